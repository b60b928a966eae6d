/*
 * Accepts one multipart file over POST and passes it, together with a configured target directory,
 * to FileUtil.uploadfile, then returns the string map that call produces inside a success Result.
 */
package com.garrovik.train.controller;

import com.entity.response.Result;
import com.garrovik.train.utils.FileUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/file")
public class OexFileUploadController {
    private final Logger log = LoggerFactory.getLogger(OexFileUploadController.class);

    /**
     * Bound from train.web.file-path, and the trailing colon makes the property optional, so the
     * context still starts when it is not configured.
     */
    @Value("${train.web.file-path:}")
    private String uploadPath;

    /**
     * 文件上传
     * @param file
     * @return
     * @throws Exception
     */
    @PostMapping("/upload")
    public Result<Map<String, String>> uploadfile(@RequestBody MultipartFile file) throws Exception{
        // Any exception from FileUtil leaves the handler through its throws clause; no failure
        // Result is built here.
        Map<String, String> fileInfo = FileUtil.uploadfile(uploadPath, file);
        return Result.newSuccess(fileInfo);
    }

}
