/*
 * REST endpoints under /oexExamQuestion for exam questions and their answer options: create,
 * update, read, page, list by bank, delete one or several, import from an Excel sheet and download
 * the import template. A question's options travel inside it as questionItemList and are stored
 * separately through OexExamItemService, each tied to the question by its id, so the question is
 * written first. Question data goes through OexExamQuestionService; the bank mapper is read only
 * to put the bank name on a newly created question. The template download builds an HSSF workbook
 * and sends it as an attachment through setResponseHeader.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamBank;
import com.garrovik.train.entity.OexExamItem;
import com.garrovik.train.entity.OexExamQuestion;
import com.garrovik.train.mapper.OexExamBankMapper;
import com.garrovik.train.service.OexExamItemService;
import com.garrovik.train.service.OexExamQuestionService;
import com.garrovik.train.utils.ExportUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/oexExamQuestion")
public class OexExamQuestionController {

    private final Logger log = LoggerFactory.getLogger(OexExamQuestionController.class);

    @Autowired
    OexExamQuestionService oexExamQuestionService;
    @Autowired
    OexExamItemService oexExamItemService;

    /**
     * Used only by create, to look up the bank name by the question's bankId.
     */
    @Autowired
    OexExamBankMapper oexExamBankMapper;
    /**
     * {@code POST  /oexExamQuestion/createOexExamQuestion} : Create a new oexExamQuestion with its items.
     *
     * @param oexExamQuestion the oexExamQuestion to create.
     * @return the {@link Result} with the new oexExamQuestion.
     */
    @PostMapping("/createOexExamQuestion")
    public Result<OexExamQuestion> createOexExamQuestion(@RequestBody OexExamQuestion oexExamQuestion) {
        log.debug("REST request to save oexExamQuestion : {}", oexExamQuestion);
        // The create time is stamped here and the author is copied from createBy, so any author
        // the client sends is replaced.
        oexExamQuestion.setCreateTime(new Date());
        oexExamQuestion.setAuthor(oexExamQuestion.getCreateBy());
        // The items below read getId() after this call, so the insert has to come before them.
        oexExamQuestionService.insert(oexExamQuestion);
        //将题库名称写入题目
        OexExamBank oexExamBank = oexExamBankMapper.selectById(oexExamQuestion.getBankId());
        // The bank name is set after the insert and nothing is written afterwards, so it appears
        // only in the returned object; an unknown bankId just leaves it unset.
        if (oexExamBank != null) {
            oexExamQuestion.setBankName(oexExamBank.getName());
        }

        List<OexExamItem> list = oexExamQuestion.getQuestionItemList();
        // A null item list creates the question alone; each item gets its own create time and the
        // new question id before its insert.
        if (list != null) {
            for(OexExamItem item :list){
                item.setCreateTime(new Date());
                item.setQuestionId(oexExamQuestion.getId());
                oexExamItemService.insert(item);
            }
        }
        return Result.newSuccess(oexExamQuestion);
    }

    /**
     * {@code POST  /oexExamQuestion/updateOexExamQuestion} : Updates an existing oexExamQuestion and replaces its items.
     *
     * @param oexExamQuestion the oexExamQuestion to update.
     * @return the {@link Result} with the updated oexExamQuestion.
     */
    @PostMapping("/updateOexExamQuestion")
    public Result<OexExamQuestion> updateOexExamQuestion(@RequestBody OexExamQuestion oexExamQuestion) {
        log.debug("REST request to save oexExamQuestion : {}", oexExamQuestion);
        // The question fields are updated first; items are touched only when the body carries a
        // list.
        oexExamQuestionService.update(oexExamQuestion);

        //先删除旧的,再新增
        List<OexExamItem> list = oexExamQuestion.getQuestionItemList();
        // A null list keeps the stored items, while an empty list deletes them all and adds none,
        // because the delete runs before the loop.
        if (list != null) {
            oexExamItemService.deleteByQuestionId(oexExamQuestion.getId());
            for(OexExamItem item :list){
                // Unlike create, no create time is stamped on the re-inserted items.
                item.setQuestionId(oexExamQuestion.getId());
                oexExamItemService.insert(item);
            }
        }

        return Result.newSuccess(oexExamQuestion);
    }

    /**
     * {@code GET  /oexExamQuestion/getOexExamQuestion/:id} : get the "id" oexExamQuestion.
     *
     * @param id the id of the oexExamQuestion to retrieve.
     * @return the {@link Result} with the oexExamQuestion.
     */
    @GetMapping("/getOexExamQuestion/{id}")
    public Result<OexExamQuestion> getOexExamQuestion(@PathVariable Long id) {
        log.debug("REST request to get oexExamQuestion : {}", id);
        OexExamQuestion oexExamQuestion = oexExamQuestionService.findOne(id);
        return Result.newSuccess(oexExamQuestion);
    }

    /**
     * {@code GET  /oexExamQuestion/getOexExamQuestionList} : get a page of oexExamQuestions.
     *
     * @param pageReq the pagination information.
     * @param oexExamQuestion query.
     * @return the {@link Result} with the page of oexExamQuestions.
     */
    @GetMapping("/getOexExamQuestionList")
    public Result<IPage<OexExamQuestion>> getOexExamQuestionList(PageReq pageReq, OexExamQuestion oexExamQuestion) {
        // The filter fields arrive as request parameters bound into an OexExamQuestion; the Page
        // is applied by the pagination interceptor.
        Page<?> page = new Page<>(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexExamQuestion> pageList = oexExamQuestionService.getAll(page,oexExamQuestion);
        return Result.newSuccess(pageList);
    }

    /**
     * 获取题库下的题目详情列表
     * @param pageReq
     * @param bankId
     * @return
     */
    @GetMapping("/getOexExamQuestionDetailList")
    public Result<IPage<OexExamQuestion>> getOexExamQuestionDetailList(PageReq pageReq,Long bankId) {
        Page<?> page = new Page<>(pageReq.getCurrentPage(), pageReq.getPageSize());
        // Pages the questions of one bank with their details; a missing bankId arrives as null and
        // is passed on.
        IPage<OexExamQuestion> pageList = oexExamQuestionService.getQuestionDetailList(page,bankId);
        return Result.newSuccess(pageList);
    }

    /**
     * {@code POST  /oexExamQuestion/deleteOexExamQuestion} : delete the oexExamQuestion.
     *
     * @param oexExamQuestion the oexExamQuestion
     * @return the {@link Result} with the delete count.
     */
    @PostMapping("/deleteOexExamQuestion")
    public Result<Integer> deleteOexExamQuestion(@RequestBody OexExamQuestion oexExamQuestion) {
        log.debug("REST request to delete oexExamQuestion : {}", oexExamQuestion.getId());
        // The whole body goes to the service and its count is sent back as is.
        int result = oexExamQuestionService.delete(oexExamQuestion);
        return Result.newSuccess(result);
    }

    /**
     * 导入试题
     * @param file
     * @param bankId
     * @param createBy
     * @return
     */
    @PostMapping("/upload")
    public Result upload(@RequestParam("file") MultipartFile file,@RequestParam("bankId") Long bankId,@RequestParam("createBy") String createBy) {
        try {
            InputStream inputStream = file.getInputStream();
            // Every returned entry is a question that failed to import; they are joined with
            // commas into the failure text, e.g. entries 3 and 7 give 以下题目未导入成功,请检查:3,7, while an
            // empty list means success.
            List list = oexExamQuestionService.importQuestion(inputStream ,bankId,createBy);
            if(!list.isEmpty()){
                String errorList = String.join(",", list);
                return  Result.newFailure("以下题目未导入成功,请检查:" + errorList);
            }
            return  Result.newSuccess();
        } catch (Exception e) {
            // Any exception is printed and answered with 导入失败 (import failed) rather than
            // rethrown.
            e.printStackTrace();
            return  Result.newFailure("导入失败");
        }
    }

    /**
     * 批量删除
     * @param id 逗号分隔的题目id
     * @return
     */
    @GetMapping("/batchDelete")
    public  Result batchDelete(@RequestParam("id") String id){
        // Ids are comma-separated and deleted one at a time, e.g. 12,15 deletes 12 then 15; a
        // piece that is not a plain number, such as one with a space, throws NumberFormatException
        // and ends the loop with the earlier deletes already done.
        String[] split = id.split(",");
        for(String s: split) {
            OexExamQuestion oexExamQuestion = new OexExamQuestion();
            oexExamQuestion.setId(Long.parseLong(s));
            oexExamQuestion.setDeletedId(s);
            oexExamQuestionService.delete(oexExamQuestion);
        }
        return  Result.newSuccess();
    }

    /**
     * 获取题目导入模板
     */
    @GetMapping(value = "/downloadTemplate")
    public void getExportTemplet(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String fileName = "试题导入模板.xls";
        // Thirteen columns: type, stem, description, answer, analysis, then options A to H; the
        // headers mark type and stem as required and say answer and analysis stay empty for
        // short-answer questions.
        String[] title = {"题目类型(必填)","题干（必填）","题目描述","题目答案（简答题不填，其他题型必填）","题目解析（简答题题不填，其他题型必填）",
                "选项A","选项B","选项C","选项D","选项E","选项F","选项G","选项H"};
        // The workbook is built in memory before any header is set, so a failure here leaves the
        // response untouched.
        HSSFWorkbook wb = ExportUtils.getQuestionTemplate(title, fileName,null );
        try {
            // Headers go first because they are sent ahead of the body written to the output
            // stream.
            setResponseHeader(response, fileName);
            OutputStream os = response.getOutputStream();
            wb.write(os);
            os.flush();
            os.close();
        } catch (Exception e) {
            log.error("获取试题导入模板失败", e);
            // The error is logged and rethrown, so the request fails instead of ending quietly.
            throw e;
        }
    }

    /**
     * Marks the response as a download named fileName and turns off caching; any failure is
     * printed, never thrown.
     */
    public void setResponseHeader(HttpServletResponse response, String fileName) {
        try {
            try {
                // Re-reading the UTF-8 bytes as ISO-8859-1 turns each byte of a Chinese name into
                // one header character that goes out unchanged; both charsets are always present
                // in Java, so the catch below never runs.
                fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            response.setContentType("application/octet-stream;charset=ISO8859-1");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
            response.addHeader("Pragma", "no-cache");
            response.addHeader("Cache-Control", "no-cache");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




}
