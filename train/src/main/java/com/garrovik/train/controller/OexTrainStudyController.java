/*
 * Exposes REST endpoints for training sign-in records and delegates each one to the injected
 * OexTrainStudyService. Sign-in and sign-out turn the service's int code into a message through
 * SignInfoEnum, and a blank message counts as success. The list, sign-info and membership queries
 * return the service's result directly or wrap it as success. Two GET exports stream an .xlsx file
 * from EasyExcel straight into the servlet response. When writing fails, one export rewrites the
 * response as a JSON failure and the other falls back to an error status.
 */
package com.garrovik.train.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.entity.response.Result;
import com.garrovik.train.dto.req.SignListReq;
import com.garrovik.train.dto.req.StudyIsMemberReq;
import com.garrovik.train.dto.req.StudySignInfoReq;
import com.garrovik.train.dto.req.TrainSignReq;
import com.garrovik.train.dto.train.SignListDTO;
import com.garrovik.train.dto.train.StudyMember;
import com.garrovik.train.dto.train.StudySignInfoDTO;
import com.garrovik.train.entity.OexTrainStudy;
import com.garrovik.train.enums.SignInfoEnum;
import com.garrovik.train.service.OexTrainStudyService;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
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

/**
 * @Description: 培训报名信息接口
 */

@RestController
@RequestMapping("/oexTrainStudy")
public class OexTrainStudyController {

    private final Logger log = LoggerFactory.getLogger(OexTrainStudyController.class);

    /**
     * Injected by Spring, and every endpoint below depends on it.
     */
    @Autowired
    OexTrainStudyService oexTrainStudyService;

    /**
     * POST  /createOexTrainStudy : 签到.
     *
     * @param oexTrainStudy the sign-in request
     * @return success, or failure with the sign-in message
     */
    @PostMapping("/createOexTrainStudy")
    public Result createOexTrainStudy(@RequestBody TrainSignReq oexTrainStudy) {
        log.debug("REST request to save oexTrainStudy : {}", oexTrainStudy);
        // Any code for which SignInfoEnum.getMsg gives null, empty or whitespace is treated as
        // success. Any other code is returned as a failure carrying that message.
        int signin = oexTrainStudyService.signin(oexTrainStudy);
        String msg = SignInfoEnum.getMsg(signin);
        if (StringUtils.isBlank(msg)){
            return Result.newSuccess();
        }
            return Result.newFailure(msg);
    }

    /**
     * POST  /updateOexTrainStudy : 签退.
     *
     * @param oexTrainStudy the sign-out request
     * @return success, or failure with the sign-out message
     */
    @PostMapping("/updateOexTrainStudy")
    public Result updateOexTrainStudy(@RequestBody TrainSignReq oexTrainStudy) {
        log.debug("REST request to save oexTrainStudy : {}", oexTrainStudy);
        // Uses the same code-to-message rule as sign-in, applied to the sign-out result.
        int signout = oexTrainStudyService.signout(oexTrainStudy);
        String msg = SignInfoEnum.getMsg(signout);
        if (StringUtils.isBlank(msg)){
            return Result.newSuccess();
        }
        return Result.newFailure(msg);
    }

    /**
     * GET  /getOexTrainStudy/{id} : get the "id" oexTrainStudy.
     *
     * @param id the id of the oexTrainStudy to retrieve
     * @return the oexTrainStudy
     */
    @GetMapping("/getOexTrainStudy/{id}")
    public Result<OexTrainStudy> getOexTrainStudy(@PathVariable Long id) {
        log.debug("REST request to get oexTrainStudy : {}", id);
        // The record is wrapped as success without any check on what the service returned.
        OexTrainStudy oexTrainStudy = oexTrainStudyService.findOne(id);
        return Result.newSuccess(oexTrainStudy);
    }

    /**
     * POST  /getOexTrainStudyList : 按培训查询签到列表.
     *
     * @param param the query conditions
     * @return the page of sign records
     */
    @PostMapping("/getOexTrainStudyList")
    public Result<IPage<OexTrainStudy>> getOexTrainStudyList(@RequestBody SignListReq param) {
        // The service builds the whole Result, so success, failure and paging are all decided
        // there. The raw Result is returned as the generic page type without a check.
        Result result = oexTrainStudyService.trainListByTrainId(param);
        return result;
    }
    /**
     * The query is bound from request parameters, not a body. The data is fetched before the try
     * block, so an exception from the service is not turned into the JSON failure below.
     */
    @GetMapping("download/OexTrainStudyList")
    public void downLoadGetOexTrainStudyList(HttpServletResponse response, SignListReq param) throws IOException {
        List<SignListDTO> signListDTOS = oexTrainStudyService.downloadTrainListByTrainId(param);
        // Stream auto-closing is turned off for the write below, so the output stays open and the
        // catch block can still write a JSON error to the same response.
        try {
            response.setContentType("application/vnd.ms-excel");
            response.setCharacterEncoding("utf-8");
            // The non-ASCII file name is URL-encoded so that it can be carried in the
            // Content-disposition header.
            String fileName = URLEncoder.encode("签到统计数据表", "UTF-8");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
            // 写excel, 失败时改为返回json
            EasyExcel.write(response.getOutputStream(), SignListDTO.class).registerWriteHandler(new LongestMatchColumnWidthStyleStrategy()).autoCloseStream(Boolean.FALSE).sheet("签到统计").doWrite(signListDTOS);
        } catch (Exception e) {
            // Reset discards the Excel headers and any buffered bytes, so the JSON error is not
            // mixed with a partial spreadsheet.
            response.reset();
            response.setContentType("application/json");
            response.setCharacterEncoding("utf-8");
            // The exception message is appended to the fixed failure text and serialized with
            // fastjson as the response body.
            response.getWriter().println(JSON.toJSONString(Result.newFailure("下载文件失败" + e.getMessage())));
        }
    }

    /**
     * A second export of the same query type, filled by getSignExcel. It sets no content type and,
     * on failure, reports only an HTTP status.
     */
    @GetMapping("/trainStudyList/excel")
    public void getOexTrainStudyList(SignListReq param, HttpServletResponse response) {
        List<SignListDTO> signExcel = oexTrainStudyService.getSignExcel(param);

        //导出
        try {
            // A new SimpleDateFormat is made on each call because the class is not thread-safe.
            // The pattern gives twelve digits at minute precision, so exports made in the same
            // minute get the same name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            String date = sdf.format(new Date());
            String fileName = "Sign" + date + ".xlsx";
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);

            // 写excel
            EasyExcel.write(response.getOutputStream(), SignListDTO.class).sheet("模板").doWrite(signExcel);
        } catch (Exception e) {
            // Failures here are logged. While the response is not yet committed, the file headers
            // and buffered bytes are cleared and an error status is returned instead.
            log.error("告警信息下载失败" + e.getMessage(), e);
            if (!response.isCommitted()) {
                response.reset();
                response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }

    }


    /**
     * DELETE  /deleteOexTrainStudy/{id} : delete the "id" oexTrainStudy.
     *
     * @param id the id of the oexTrainStudy to delete
     * @return the number of deleted records
     */
    @DeleteMapping("/deleteOexTrainStudy/{id}")
    public Result<Integer> deleteOexTrainStudy(@PathVariable Long id){
        log.debug("REST request to delete oexTrainStudy : {}", id);
        // The deleted count is returned as success even when it is 0.
        int result = oexTrainStudyService.delete(id);
        return Result.newSuccess(result);
    }

    /**
     * 判断用户是否为培训成员
     */
    @PostMapping("/isMember")
    public Result<StudyMember> isMember(@RequestBody StudyIsMemberReq param){
        StudyMember result = oexTrainStudyService.isStudyMember(param);
        return Result.newSuccess(result);
    }

    /**
     * 签到表搜索条件
     */
    @PostMapping("/signInfo")
    public Result<StudySignInfoDTO> signInfo(@RequestBody StudySignInfoReq param){


        // The service returns the complete Result, so failures come from there unchanged.
        return oexTrainStudyService.getSignInfo(param);
    }
}
