/*
 * Handles homework review records under /oexTrainHomeworkCheck with create, update and lookup by
 * id, each passing through to OexHomeworkCheckService and returning the entity in a Result. The
 * controller keeps only the injected service and logger, so the handlers are independent of one
 * another.
 */
package com.garrovik.train.controller;

import com.entity.response.Result;
import com.garrovik.train.entity.OexHomeworkCheck;
import com.garrovik.train.service.OexHomeworkCheckService;

import java.util.Date;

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
 * @ClassName : OexTrainHomeworkCheckController
 * @Description : 作业批阅
 */
@RestController
@RequestMapping("/oexTrainHomeworkCheck")
public class OexTrainHomeworkCheckController {

    private final Logger log = LoggerFactory.getLogger(OexTrainHomeworkCheckController.class);

    @Autowired
    private OexHomeworkCheckService oexHomeworkCheckService;

    /**
     * 创建oexHomeworkCheck
     *
     * @param oexHomeworkCheck
     * @return
     */
    @PostMapping("/createOexTrainHomeworkCheck")
    public Result<OexHomeworkCheck> createOexTrainHomeworkCheck(@RequestBody OexHomeworkCheck oexHomeworkCheck) {
        log.debug("REST request to save OexHomeworkCheck : {}", oexHomeworkCheck);

        // The creation time is set from the server clock just before insert, replacing any value
        // in the request; the update handler does not reset it.
        oexHomeworkCheck.setCreateTime(new Date());
        oexHomeworkCheckService.insert(oexHomeworkCheck);

        // The reply is the object given to insert, carrying the stamped time and any fields the
        // service set on it.
        return Result.newSuccess(oexHomeworkCheck);
    }

    /**
     * 修改oexHomeworkCheck
     *
     * @param oexHomeworkCheck
     * @return
     */
    @PostMapping("/updateOexTrainHomeworkCheck")
    public Result<OexHomeworkCheck> updateOexTrainHomeworkCheck(@RequestBody OexHomeworkCheck oexHomeworkCheck) {
        log.debug("REST request to save oexHomeworkCheck : {}", oexHomeworkCheck);
        // The client's object is passed to update and echoed back as is, so the reply does not
        // show what was actually stored.
        oexHomeworkCheckService.update(oexHomeworkCheck);
        return Result.newSuccess(oexHomeworkCheck);
    }

    /**
     * 按id查询oexHomeworkCheck
     *
     * @param id
     * @return
     */
    @GetMapping("/getOexTrainHomeworkCheck/{id}")
    public Result<OexHomeworkCheck> getOexTrainHomeworkCheck(@PathVariable Long id) {
        log.debug("REST request to get OexHomeworkCheck : {}", id);
        // Whatever findOne returns, including nothing for an unknown id, is sent back inside a
        // success result.
        OexHomeworkCheck oexHomeworkCheck = oexHomeworkCheckService.findOne(id);

        return Result.newSuccess(oexHomeworkCheck);
    }

}
