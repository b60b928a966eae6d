/*
 * Serves the online course endpoints under /onlineTrain, each handler passing its bound request to
 * OexOnlineTrainService and returning a Result. Handlers whose service call returns nothing or a
 * plain value wrap it in Result.newSuccess. The publishToggle, overview, rateOfLearn and
 * learning-data handlers return the Result the service builds, so failures there come from the
 * service. The two download handlers instead fetch a row list and stream it to the response as an
 * xlsx sheet with EasyExcel, falling back to a JSON failure Result if writing fails.
 */
package com.garrovik.train.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import com.alibaba.fastjson.JSON;
import com.entity.response.Result;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.OnlineTrainLearnDataReq;
import com.garrovik.train.dto.req.OnlineTrainListReq;
import com.garrovik.train.dto.req.OnlineTrainOverviewReq;
import com.garrovik.train.dto.req.OnlineTrainReq;
import com.garrovik.train.dto.req.RateOfLearnReq;
import com.garrovik.train.dto.train.OnlineTrainDetailDTO;
import com.garrovik.train.dto.train.OnlineTrainLearnData;
import com.garrovik.train.dto.train.OnlineTrainListPageDTO;
import com.garrovik.train.dto.train.OnlineTrainOverview;
import com.garrovik.train.entity.OexOnlineTrainAccess;
import com.garrovik.train.service.OexOnlineTrainService;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/onlineTrain")
public class OexOnlineTrainController {

    @Autowired
    private OexOnlineTrainService oexOnlineTrainService;

    /**
     * 新增一个课程
     */
    @PostMapping("/add")
    public Result add(@RequestBody OnlineTrainReq param) {
        // The service returns the new course's id, which is handed back as the success payload.
        Long insertId = oexOnlineTrainService.insert(param);
        return Result.newSuccess(insertId);
    }

    @GetMapping("/delete/{id}")
    public Result delete(@PathVariable("id") Long id){
        oexOnlineTrainService.delete(id);
        return Result.newSuccess();
    }

    @GetMapping("/detail/{id}")
    public Result detail(@PathVariable("id") Long id){
        OnlineTrainDetailDTO one = oexOnlineTrainService.findOne(id);
        return Result.newSuccess(one);
    }

    @PostMapping("/update")
    public Result updateBanner(@RequestBody OnlineTrainReq param){
        oexOnlineTrainService.update(param);
        return Result.newSuccess();
    }

    @PostMapping("/list")
    public Result bannerList(@RequestBody OnlineTrainListReq param){
        OnlineTrainListPageDTO list = oexOnlineTrainService.list(param);
        return Result.newSuccess(list);
    }

    @GetMapping("/publishToggle/{id}")
    public Result publish(@PathVariable("id") Long id){
        // The service decides both the new state and the Result, so this handler adds nothing to
        // it.
        return oexOnlineTrainService.publishToggle(id);
    }

    @PostMapping("/changeOrder")
    public Result changeOrder(@RequestBody ChangeOrderReq param){
        oexOnlineTrainService.changeOrder(param);
        return Result.newSuccess();
    }

    @PostMapping("/accessOnlineTrain")
    public Result accessOnlineTrain(@RequestBody OexOnlineTrainAccess param) {
        oexOnlineTrainService.accessOnlineTrain(param);
        return Result.newSuccess();
    }

    /**
     * 获取指定线上课程的数据及该用户的有关该课程的专属数据 (观看, 考试等)
     */
    @PostMapping("/overview")
    public Result overview(@RequestBody OnlineTrainOverviewReq param) {
        return oexOnlineTrainService.getOnlineTrainOverview(param);
    }

    /**
     * 获取指定线上课程的所有人的平均学习进度,累积观看课程数
     */
    @PostMapping("/rateOfLearn")
    public Result overview(@RequestBody RateOfLearnReq param) {
        return oexOnlineTrainService.rateOfLearn(param);
    }

    /**
     * 线上课程学习情况列表
     */
    @PostMapping("/onlineTrainLearnData")
    public Result overview(@RequestBody OnlineTrainLearnDataReq param) {
        return oexOnlineTrainService.getOnlineTrainLearnData(param);
    }

    /**
     * 获取指定线上课程的所有会员的学习进度(参训人)
     */
    @GetMapping("/onlineTrainLearningRecord/{id}")
    public Result onlineTrainLearningRecord(@PathVariable("id") String param) {
        return oexOnlineTrainService.getOnlineTrainLearningRecord(param);
    }

    /**
     * 线上课程数据下载
     */
    @GetMapping("download/overview")
    public void downLoadOverview(HttpServletResponse response, OnlineTrainOverviewReq param) throws IOException {
        // Fetched outside the try, so a service exception propagates as usual instead of being
        // turned into the JSON failure below.
        List<OnlineTrainOverview> onlineTrainOverviews = oexOnlineTrainService.getOnlineTrainOverviews(param);
        try {
            response.setContentType("application/vnd.ms-excel");
            response.setCharacterEncoding("utf-8");
            // URL-encoding turns the non-ASCII file name into UTF-8 percent escapes so it can
            // travel in the Content-disposition header.
            String fileName = URLEncoder.encode("线上课程数据表", "UTF-8");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
            // Columns come from the row class, widths are fitted to the longest cell, and the
            // servlet stream is left open for the container to close.
            EasyExcel.write(response.getOutputStream(), OnlineTrainOverview.class).registerWriteHandler(
                    new LongestMatchColumnWidthStyleStrategy())
                    .autoCloseStream(Boolean.FALSE).sheet("线上课程数据").doWrite(onlineTrainOverviews);
        } catch (Exception e) {
            // 重置response
            response.reset();
            // The reset just above discards the spreadsheet headers and buffered bytes so the JSON
            // failure replaces them; it only works while the response is uncommitted, otherwise it
            // throws IllegalStateException out of this method.
            response.setContentType("application/json");
            response.setCharacterEncoding("utf-8");
            response.getWriter().println(JSON.toJSONString(Result.newFailure("下载文件失败" + e.getMessage())));
        }
    }

    /**
     * 线上课程人员个人学习情况表下载
     */
    @GetMapping("download/learnData")
    public void downLoadLearnData(HttpServletResponse response, OnlineTrainLearnDataReq param) throws IOException {
        // Same flow as the overview download: rows are fetched first, outside the try, from
        // query-bound parameters.
        List<OnlineTrainLearnData> onlineTrainLearnData = oexOnlineTrainService.getOnlineTrainLearnDataList(param);
        try {
            response.setContentType("application/vnd.ms-excel");
            response.setCharacterEncoding("utf-8");
            String fileName = URLEncoder.encode("线上个人学习情况表", "UTF-8");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
            // Uses the learning-data row class as the column layout, with the same width and
            // stream-closing settings as the overview sheet.
            EasyExcel.write(response.getOutputStream(), OnlineTrainLearnData.class).registerWriteHandler(
                    new LongestMatchColumnWidthStyleStrategy())
                    .autoCloseStream(Boolean.FALSE).sheet("线上个人学习情况").doWrite(onlineTrainLearnData);
        } catch (Exception e) {
            // 重置response
            response.reset();
            response.setContentType("application/json");
            response.setCharacterEncoding("utf-8");
            response.getWriter().println(JSON.toJSONString(Result.newFailure("下载文件失败" + e.getMessage())));
        }
    }
}
