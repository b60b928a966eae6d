/*
 * Returns the permissions OexPermissionService finds for a user id, wrapped in a success Result.
 */
package com.garrovik.train.controller;

import com.entity.response.Result;
import com.garrovik.train.service.OexPermissionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户权限相关controller
 */
@RestController
@RequestMapping("/oexPermission")
public class OexPermissionController {

    @Autowired
    private OexPermissionService oexPermissionService;

    @GetMapping("/userPermission")
    public Result userPermission(String userId){
        return Result.newSuccess(oexPermissionService.userPermission(userId));
    }
}
