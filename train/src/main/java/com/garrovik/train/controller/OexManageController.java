/*
 * Routes the management-user endpoints to OexManageService and returns the Result that service
 * builds, unchanged, so every success or failure decision, message and payload comes from the
 * service. The handlers add no logging, validation or defaulting of their own. Two overloads named
 * manageList exist: one takes a filter object in a POST body, and the other takes an organization
 * number from the path.
 */
package com.garrovik.train.controller;

import com.entity.response.Result;
import com.garrovik.train.dto.manage.ManageUserReq;
import com.garrovik.train.entity.OexManageUser;
import com.garrovik.train.service.OexManageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @describe: 培训系统-管理表
 */
@RestController
@RequestMapping("/manage")

public class OexManageController {

    /**
     * Field-injected; it is the only collaborator of this controller.
     */
    @Autowired
    private OexManageService oexManageService;

    /**
     * 管理人员列表
     * @param param
     * @return
     */
    @PostMapping("/list")
    public Result manageList(@RequestBody ManageUserReq param) {
        // The body is bound to ManageUserReq and its filtering and paging are applied entirely in
        // the service.
        return oexManageService.manageList(param);
    }

    /**
     * 更新管理人员
     * @param param
     * @return
     */
    @PostMapping("/update")
    public Result updateManage(@RequestBody OexManageUser param) {
        return oexManageService.update(param);
    }

    /**
     * 新增管理人员
     * @param param
     * @return
     */
    @PostMapping("/add")
    public Result save(@RequestBody OexManageUser param) {
        return oexManageService.save(param);
    }

    /**
     * Naming the path variable explicitly keeps the binding working even when parameter names are
     * not kept in the compiled class.
     */
    @GetMapping("/detail/{id}")
    public Result findOne(@PathVariable("id") Long id) {
        return oexManageService.findOne(id);
    }

    @GetMapping("/delete/{id}")
    public Result delete(@PathVariable("id") Long id) {
        return oexManageService.delete(id);
    }

    /**
     * 角色列表
     * @return
     */
    @GetMapping("/roleList")
    public Result roleList() {
        return oexManageService.roleList();
    }

    /**
     * 按机构查询管理人员
     * @return
     */
    @GetMapping("/manageList/{orgNo}")
    public Result manageList(@PathVariable("orgNo") String orgNo) {
        // Java picks this overload by its String parameter, while Spring reaches it through the
        // distinct /manageList/{orgNo} path.
        return oexManageService.manageList(orgNo);
    }
}
