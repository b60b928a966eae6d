/*
 * Handles homework check records over REST, forwarding each request to OexHomeworkCheckService and
 * replying with a success Result. Create fixes two server-side fields, the creation time and a
 * starting status of 0, before inserting. Update passes the body through as received. Delete
 * differs from the other handlers in that it takes the whole entity in a POST body rather than an
 * id in the path.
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

@RestController
@RequestMapping("/oexHomeworkCheck")
public class OexHomeworCheckController {

    private final Logger log = LoggerFactory.getLogger(OexHomeworCheckController.class);

    /**
     * Injected by Spring and shared by all four handlers.
     */
    @Autowired
    private OexHomeworkCheckService oexHomeworkCheckService;

    @PostMapping("/createOexHomeworkCheck")
    public Result<OexHomeworkCheck> createOexHomeworkCheck(@RequestBody OexHomeworkCheck oexHomeworkCheck) {
        log.debug("REST request to save oexHomeworkCheck : {}", oexHomeworkCheck);
        // The creation time and the status are both overwritten here, so whatever the client sends
        // for either field is ignored and each new record is inserted with status 0.
        oexHomeworkCheck.setCreateTime(new Date());
        oexHomeworkCheck.setStatus(0);
        oexHomeworkCheckService.insert(oexHomeworkCheck);
        return Result.newSuccess(oexHomeworkCheck);
    }

    @PostMapping("/updateOexHomeworkCheck")
    public Result<OexHomeworkCheck> updateOexHomework(@RequestBody OexHomeworkCheck oexHomeworkCheck) {
        log.debug("REST request to save OexHomeworkCheck : {}", oexHomeworkCheck);
        // No fields are forced on update, so a client can change status through this endpoint.
        oexHomeworkCheckService.update(oexHomeworkCheck);
        return Result.newSuccess(oexHomeworkCheck);
    }

    /**
     * 根据主键查询作业批改
     * @param id
     * @return
     */
    @GetMapping("/getOexHomeworkCheck/{id}")
    public Result<OexHomeworkCheck> getOexHomeworkCheck(@PathVariable Long id){
        log.debug("REST request to get OexHomeworkCheck : {}", id);
        // The service result is wrapped directly and not checked here.
        OexHomeworkCheck oexHomeworkCheck = oexHomeworkCheckService.findOne(id);
        return Result.newSuccess(oexHomeworkCheck);
    }


    /**
     * 删除作业批改
     * @param oexHomeworkCheck
     * @return
     */
    @PostMapping("/deleteOexHomeworkCheck")
    public Result<Integer> deleteOexHomeworkCheck(@RequestBody OexHomeworkCheck oexHomeworkCheck){
        // Only the id is logged, but the full deserialized entity goes to the service, which
        // decides which of its fields drive the delete.
        log.debug("REST request to delete OexHomeworkCheck : {}", oexHomeworkCheck.getId());
        int result = oexHomeworkCheckService.delete(oexHomeworkCheck);
        return Result.newSuccess(result);
    }



}
