/*
 * Exposes banner administration under /trainBanner: add, delete, detail, update, paged listing,
 * publish toggling and reordering, each delegated to OexTrainBannerService. Most handlers ignore
 * the service's return and answer with an empty success. The list and publish handlers instead
 * pass on what the service gives them.
 */
package com.garrovik.train.controller;

import com.entity.response.Result;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.TrainBannerReq;
import com.garrovik.train.entity.OexTrainBanner;
import com.garrovik.train.entity.vo.BannerListReq;
import com.garrovik.train.service.OexTrainBannerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Banner相关业务
 */
@RestController
@RequestMapping("/trainBanner")
public class OexTrainBannerController {

    @Autowired
    private OexTrainBannerService oexTrainBannerService;

    /**
     * 创建Banner
     *
     * @param param
     * @return
     */
    @PostMapping("/add")
    public Result addBanner(@RequestBody OexTrainBanner param) {
        // The response carries no data, so the id of the new banner is not returned to the client.
        oexTrainBannerService.insert(param);
        return Result.newSuccess();
    }

    /**
     * 删除Banner
     *
     * @param id
     * @return
     */
    @GetMapping("/delete/{id}")
    public Result deleteBanner(@PathVariable("id") Long id) {
        // Deletion is mapped to GET with the id in the path, and success is reported unless delete
        // throws.
        oexTrainBannerService.delete(id);
        return Result.newSuccess();
    }

    /**
     * 查询Banner
     *
     * @param id
     * @return
     */
    @GetMapping("/detail/{id}")
    public Result detail(@PathVariable("id") Long id) {
        OexTrainBanner one = oexTrainBannerService.findOne(id);
        // The banner from findOne is wrapped as success without a null check, so an unknown id
        // still returns success.
        return Result.newSuccess(one);
    }

    /**
     * 更新Banner
     *
     * @param param
     * @return
     */
    @PostMapping("/update")
    public Result updateBanner(@RequestBody OexTrainBanner param) {
        oexTrainBannerService.update(param);
        return Result.newSuccess();
    }

    /**
     * 分页查询Banner
     *
     * @return
     */
    @PostMapping("/list")
    public Result bannerList(@RequestBody BannerListReq param) {
        // Paging criteria arrive in a JSON body. The service returns a PageHelper PageInfo of
        // TrainBannerReq rows, not banner entities.
        PageInfo<TrainBannerReq> list = oexTrainBannerService.bannerList(param);
        return Result.newSuccess(list);
    }

    /**
     * 发布/撤回
     *
     * @param id
     * @return
     */
    @GetMapping("/publishToggle/{id}")
    public Result publish(@PathVariable("id") Long id) {
        // The service builds the Result itself here, so its success or failure reaches the caller
        // unchanged.
        return oexTrainBannerService.publishToggle(id);
    }

    /**
     * 修改banner顺序
     * @param param
     * @return
     */
    @PostMapping("/changeOrder")
    public Result changeOrder(@RequestBody ChangeOrderReq param) {
        // The reorder request is handed to the service as is, and the reply carries no data.
        oexTrainBannerService.changeOrder(param);
        return Result.newSuccess();
    }
}
