/*
 * REST endpoints for exam question banks. Handlers bind JSON bodies or query parameters into an
 * exam bank entity, hand it to the injected bank service, and wrap whatever comes back in a
 * Result. Besides create, update, lookup, paged listing and delete, one endpoint returns per-bank
 * statistics rows. Deletion reports failure when the service deletes nothing.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.dto.OexExamBankStaticDTO;
import com.garrovik.train.entity.OexExamBank;
import com.garrovik.train.service.OexExamBankService;

import java.util.Date;
import java.util.List;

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
@RequestMapping("/oexExamBank")
public class OexExamBankController {
    private final Logger log = LoggerFactory.getLogger(OexExamBankController.class);    @Autowired
    OexExamBankService oexExamBankService;

    @PostMapping("/createOexExamBank")
    public Result<OexExamBank> createOexExamBank(@RequestBody OexExamBank oexExamBank) {
        log.debug("REST request to save oexExamBank : {}", oexExamBank);
        // The server sets the creation time before the insert, overriding any value from the
        // client.
        oexExamBank.setCreateTime(new Date());
        oexExamBankService.insert(oexExamBank);
        return Result.newSuccess(oexExamBank);
    }

    @PostMapping("/updateOexExamBank")
    public Result<OexExamBank> updateOexExamBank(@RequestBody OexExamBank oexExamBank) {
        log.debug("REST request to save oexExamBank : {}", oexExamBank);
        oexExamBankService.update(oexExamBank);
        return Result.newSuccess(oexExamBank);
    }
    
    @GetMapping("/getOexExamBank/{id}")
    public Result<OexExamBank> getOexExamBank(@PathVariable Long id) {
        log.debug("REST request to get oexExamBank : {}", id);
        OexExamBank oexExamBank = oexExamBankService.findOne(id);
        return Result.newSuccess(oexExamBank);
    }
    
    @GetMapping("/getOexExamBankList")
    public Result<IPage<OexExamBank>> getOexExamBankList(PageReq pageReq,OexExamBank oexExamBank){
        // MyBatis-Plus pages start at 1, so currentPage 1 with pageSize 20 returns the first 20
        // rows. The bank bound from query parameters acts as the filter.
        Page<OexExamBank> page = new Page<>(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexExamBank> pageList = oexExamBankService.getAll(page, oexExamBank);
        return Result.newSuccess(pageList);
    }

    @GetMapping("/getOexExamBankStatic/{id}")
    public Result<List<OexExamBankStaticDTO>> getOexExamBankStatic(@PathVariable Long id){
        // The path id selects the bank whose statistics rows are returned, and the list is wrapped
        // as a success unchanged.
        List<OexExamBankStaticDTO> list = oexExamBankService.getBankStatic(id);
        return Result.newSuccess(list);
    }

    @PostMapping("/deleteOexExamBank")
    public Result<Integer> deleteOexExamBank(@RequestBody OexExamBank oexExamBank) {
        log.debug("REST request to delete oexExamBank : {}", oexExamBank.getId());
        int result = oexExamBankService.delete(oexExamBank);
        // Zero deleted rows means the delete was refused, and the failure message says the bank is
        // bound to an exam paper and cannot be removed.
        if(result == 0){
            return Result.newFailure("该题库已绑定试卷,无法删除");
        }
        return Result.newSuccess(result);
    }

}
