/*
 * Answers the /onlineTrainType endpoints with fixed success Results without calling any service;
 * the class is marked @Deprecated.
 */
package com.garrovik.train.controller;

import com.entity.request.PageReq;
import com.entity.response.Result;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.OnlineTrainHotReq;
import com.garrovik.train.dto.train.OnlineTrainHotDTO;

import java.util.ArrayList;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/onlineTrainType")
@Deprecated
public class OexOnlineTrainTypeController {

    @PostMapping("/add")
    public Result add(@RequestBody OnlineTrainHotReq param){
        // Replies success with no payload regardless of param; delete and changeOrder below do the
        // same.
        return Result.newSuccess();
    }

    @GetMapping("/delete/{id}")
    public Result delete(@PathVariable("id") Long id){
        return Result.newSuccess();
    }

    @PostMapping("/list")
    public Result list(@RequestBody PageReq param){
        // Builds a one-item list whose entry has a fixed name and two fixed type strings; the
        // PageReq body is not read.
        ArrayList<OnlineTrainHotDTO> arrayList = new ArrayList<>();
        OnlineTrainHotDTO trainBannerReq = new OnlineTrainHotDTO();
        trainBannerReq.setName("jjj");
        ArrayList<String> objects = new ArrayList<>();
        objects.add("aaa");
        objects.add("bbb");
        trainBannerReq.setTypes(objects);
        arrayList.add(trainBannerReq);
        // PageInfo.of wraps the plain list, so the page describes just this one entry rather than
        // any query result.
        PageInfo of = PageInfo.of(arrayList);
        return  Result.newSuccess(of);
    }

    @PostMapping("/changeOrder")
    public Result changeOrder(@RequestBody ChangeOrderReq param){
        return Result.newSuccess();
    }
}
