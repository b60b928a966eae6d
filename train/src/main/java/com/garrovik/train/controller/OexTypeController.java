package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.OexTypeReq;
import com.garrovik.train.entity.OexType;
import com.garrovik.train.enums.OexTypeEnum;
import com.garrovik.train.service.OexTypeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 课程目录接口
 */

@RestController
@RequestMapping("/oexType")
public class OexTypeController {

    /**
     * Class-scoped logger; all request logging here is at debug level.
     */
    private final Logger log = LoggerFactory.getLogger(OexTypeController.class);

    @Autowired
    OexTypeService oexTypeService;

    /**
     * POST  /createOexType : 创建一个oexType.
     *
     * @param oexType the oexType to create
     * @return the created oexType
     */
    @PostMapping("/createOexType")
    public Result<OexType> createOexType(@RequestBody OexType oexType) {
        log.debug("REST request to save oexType : {}", oexType);
        // Both orderNum and type are overwritten regardless of the request. orderNum takes the
        // current epoch milliseconds, so a type created later gets a larger order value than
        // earlier ones.
        oexType.setOrderNum(System.currentTimeMillis());
        //创建的是线上培训
        oexType.setType(OexTypeEnum.ONLINETRAIN.getDesc());
        oexTypeService.insert(oexType);
        return Result.newSuccess(oexType);
    }

    /**
     * POST  /updateOexType : 更新一个oexType.
     *
     * @param oexType the oexType to update
     * @return the updated oexType
     */
    @PostMapping("/updateOexType")
    public Result<OexType> updateOexType(@RequestBody OexType oexType) {
        log.debug("REST request to save oexType : {}", oexType);
        oexTypeService.update(oexType);
        return Result.newSuccess(oexType);
    }

    /**
     * GET  /getOexType/{id} : get the "id" oexType.
     *
     * @param id the id of the oexType to retrieve
     * @return the oexType
     */
    @GetMapping("/getOexType/{id}")
    public Result<OexType> getOexType(@PathVariable Long id) {
        log.debug("REST request to get oexType : {}", id);
        OexType oexType = oexTypeService.findOne(id);
        return Result.newSuccess(oexType);
    }

    /**
     * GET  /getOexTypeList : 分页查询oexType.
     *
     * @param pageReq the paging parameters
     * @return the page of oexType
     */
    @GetMapping("/getOexTypeList")
    public Result<IPage<OexType>> getOexTypeList(PageReq pageReq, OexType oexType) {
        IPage<OexType> pageList;
        // pageSize is unboxed with intValue, so a missing page size throws NullPointerException.
        Page page = new Page(pageReq.getCurrentPage(),pageReq.getPageSize().intValue());
        pageList = oexTypeService.getAll(page, oexType);
        return Result.newSuccess(pageList);
    }

    /**
     * 课程类别管理中的查询
     */
    @PostMapping("/oexTypeList")
    public Result oexTypeList(@RequestBody OexTypeReq oexType){
        // This listing pages through the PageHelper PageInfo, not the MyBatis-Plus IPage used by
        // getOexTypeList.
        PageInfo<OexType> oexTypePageInfo = oexTypeService.oexTypeList(oexType);
        return Result.newSuccess(oexTypePageInfo);
    }
    /**
     * GET  /deleteOexType/{id} : delete the "id" oexType.
     *
     * @param id the id of the oexType to delete
     * @return the number of deleted records, or failure if nothing was deleted
     */
    @GetMapping("/deleteOexType/{id}")
    public Result<Integer> deleteOexType(@PathVariable Long id){
        log.debug("REST request to delete oexType : {}", id);
        int result = oexTypeService.delete(id);
        // Any zero count is reported as the type still being bound to courses. That includes an id
        // that matches nothing.
        if (result == 0) {
            return Result.newFailure("已绑定课程,无法删除");
        }
        return Result.newSuccess(result);
    }

    /**
     * 修改排序
     */
    @PostMapping("/changeOrder")
    public Result changeOrder (@RequestBody ChangeOrderReq param){
        // Ordering is handled entirely by the service; this endpoint always answers success if no
        // exception is thrown.
        oexTypeService.changeOrder (param);
        return Result.newSuccess();
    }
}
