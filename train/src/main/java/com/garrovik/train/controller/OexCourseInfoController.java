package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexCourseInfo;
import com.garrovik.train.service.OexCourseInfoService;
import com.garrovik.train.utils.FileUtil;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 课程信息表
 */
@RestController
@RequestMapping("/oexCourseInfo")
public class OexCourseInfoController {

    private final Logger log = LoggerFactory.getLogger(OexCourseInfoController.class);

    @Autowired
    OexCourseInfoService oexCourseInfoService;

    @Value("${train.web.upload-path:}")
    private String uploadPath;

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    /**
     * POST  /oexCourseInfo/createOexCourseInfo : Create a new oexCourseInfo.
     *
     * @param oexCourseInfo the oexCourseInfo to create
     * @return the result with body the new oexCourseInfo
     */
    @PostMapping("/createOexCourseInfo")
    public Result<OexCourseInfo> createOexCourseInfo(@RequestBody OexCourseInfo oexCourseInfo) {
        log.debug("REST request to save oexCourseInfo : {}", oexCourseInfo);
        oexCourseInfo.setCreateTime(new Date());
        oexCourseInfoService.insert(oexCourseInfo);
        return Result.newSuccess(oexCourseInfo);
    }

    /**
     * POST  /oexCourseInfo/updateOexCourseInfo : Updates an existing oexCourseInfo.
     *
     * @param oexCourseInfo the oexCourseInfo to update
     * @return the result with body the updated oexCourseInfo
     */
    @PostMapping("/updateOexCourseInfo")
    public Result<OexCourseInfo> updateOexCourseInfo(@RequestBody OexCourseInfo oexCourseInfo) {
        log.debug("REST request to save oexCourseInfo : {}", oexCourseInfo);
        oexCourseInfoService.update(oexCourseInfo);
        return Result.newSuccess(oexCourseInfo);
    }

    /**
     * 课程点赞
     *
     * @param oexCourseInfo the oexCourseInfo whose id is liked
     * @return the result with body the updated oexCourseInfo, or null if it was not found
     */
    @PostMapping("/updateOexCourseInfoThumbsUp")
    public Result<OexCourseInfo> updateOexCourseInfoThumbsUp(@RequestBody OexCourseInfo oexCourseInfo) {
        log.debug("REST request to save oexCourseInfo : {}", oexCourseInfo);
        oexCourseInfo = oexCourseInfoService.findOne(oexCourseInfo.getId());
        if (oexCourseInfo != null) {
            Long thumbsUp = oexCourseInfo.getThumbsUp();
            if(null == thumbsUp){
                thumbsUp = 0L;
            }
            thumbsUp+=1;
            oexCourseInfo.setThumbsUp(thumbsUp);
            oexCourseInfoService.update(oexCourseInfo);
        }
        return Result.newSuccess(oexCourseInfo);
    }

    /**
     * GET  /oexCourseInfo/getOexCourseInfo/{id} : get the "id" oexCourseInfo.
     *
     * @param id the id of the oexCourseInfo to retrieve
     * @return the result with body the oexCourseInfo
     */
    @GetMapping("/getOexCourseInfo/{id}")
    public Result<OexCourseInfo> getOexCourseInfo(@PathVariable Long id) {
        log.debug("REST request to get oexCourseInfo : {}", id);
        OexCourseInfo oexCourseInfo = oexCourseInfoService.findOne(id);
        return Result.newSuccess(oexCourseInfo);
    }

    /**
     * GET  /oexCourseInfo/getOexCourseInfoList : get a page of oexCourseInfo.
     *
     * @param pageReq the pageable information
     * @param oexCourseInfo the query parameters
     * @return the result with body the page of oexCourseInfo
     */
    @GetMapping("/getOexCourseInfoList")
    public Result<IPage<OexCourseInfo>> getOexCourseInfoList(PageReq pageReq, OexCourseInfo oexCourseInfo) {
        Page<?> page = new Page<>(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexCourseInfo> pageList = oexCourseInfoService.getAll(page, oexCourseInfo);
        return Result.newSuccess(pageList);
    }

    /**
     * GET  /oexCourseInfo/getOexCourseInfoStudyList : get a page of courses for study.
     *
     * @param pageReq the pageable information
     * @param oexCourseInfo the query parameters
     * @return the result with body the page of oexCourseInfo
     */
    @GetMapping("/getOexCourseInfoStudyList")
    public Result<IPage<OexCourseInfo>> getOexCourseInfoStudyList(PageReq pageReq, OexCourseInfo oexCourseInfo) {
        Page<?> page = new Page<>(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexCourseInfo> pageList = oexCourseInfoService.getCourseList(page, oexCourseInfo);
        return Result.newSuccess(pageList);
    }

    /**
     * DELETE  /oexCourseInfo/deleteOexCourseInfo/{id} : delete the "id" oexCourseInfo.
     *
     * @param id the id of the oexCourseInfo to delete
     * @return the result with body the delete result
     */
    @DeleteMapping("/deleteOexCourseInfo/{id}")
    public Result<Integer> deleteOexCourseInfo(@PathVariable Long id) {
        log.debug("REST request to delete oexCourseInfo : {}", id);
        int result = oexCourseInfoService.delete(id);
        return Result.newSuccess(result);
    }

    /**
     * uploadfile 文件上传
     *
     * @param file the uploaded file
     * @return the result with body the stored file information
     */
    @PostMapping(value = "/uploadfile")
    public Result<Map<String,String>> uploadfile(@RequestBody MultipartFile file)  throws Exception{
        String filePath = uploadPath+"/uploadfile/";
        Map<String,String> fileInfo = FileUtil.uploadfile(filePath,file);
        return Result.newSuccess(fileInfo);
    }

}
