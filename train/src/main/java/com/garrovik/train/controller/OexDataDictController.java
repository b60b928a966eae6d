package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexDataDict;
import com.garrovik.train.service.OexDataDictService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/oexDataDict")
public class OexDataDictController {

    private final Logger log = LoggerFactory.getLogger(OexDataDictController.class);

    @Autowired
    OexDataDictService oexDataDictService;

    /**
     * POST  /oexDataDict/createOexDataDict : Create a new oexDataDict.
     *
     * @param oexDataDict the oexDataDict to create
     * @return the result with body the new oexDataDict
     */
    @PostMapping("/createOexDataDict")
    public Result<OexDataDict> createOexDataDict(@RequestBody OexDataDict oexDataDict) {
        log.debug("REST request to save oexDataDict : {}", oexDataDict);
        oexDataDictService.insert(oexDataDict);
        return Result.newSuccess(oexDataDict);
    }

    /**
     * POST  /oexDataDict/updateOexDataDict : Updates an existing oexDataDict.
     *
     * @param oexDataDict the oexDataDict to update
     * @return the result with body the updated oexDataDict
     */
    @PostMapping("/updateOexDataDict")
    public Result<OexDataDict> updateOexDataDict(@RequestBody OexDataDict oexDataDict) {
        log.debug("REST request to save oexDataDict : {}", oexDataDict);
        oexDataDictService.update(oexDataDict);
        return Result.newSuccess(oexDataDict);
    }

    /**
     * GET  /oexDataDict/getOexDataDict/{id} : get the "id" oexDataDict.
     *
     * @param id the id of the oexDataDict to retrieve
     * @return the result with body the oexDataDict
     */
    @GetMapping("/getOexDataDict/{id}")
    public Result<OexDataDict> getOexDataDict(@PathVariable Long id) {
        log.debug("REST request to get oexDataDict : {}", id);
        OexDataDict oexDataDict = oexDataDictService.findOne(id);
        return Result.newSuccess(oexDataDict);
    }

    /**
     * GET  /oexDataDict/getOexDataDictList : get a page of oexDataDict.
     *
     * @param pageReq the pageable information
     * @param oexDataDict the query parameters
     * @return the result with body the page of oexDataDict
     */
    @GetMapping("/getOexDataDictList")
    public Result<IPage<OexDataDict>> getOexDataDictList(PageReq pageReq,OexDataDict oexDataDict) {
        Page<?> page = new Page<>(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexDataDict> pageList = oexDataDictService.getAll(page,oexDataDict);
        return Result.newSuccess(pageList);
    }

    /**
     * DELETE  /oexDataDict/deleteOexDataDict/{id} : delete the "id" oexDataDict.
     *
     * @param id the id of the oexDataDict to delete
     * @return the result with body the delete result
     */
    @DeleteMapping("/deleteOexDataDict/{id}")
    public Result<Integer> deleteOexDataDict(@PathVariable Long id) {
        log.debug("REST request to delete oexDataDict : {}", id);
        int result = oexDataDictService.delete(id);
        return Result.newSuccess(result);
    }

}
