/*
 * Implements the exam question service over three MyBatis-Plus mappers: questions in one table,
 * their answer options in an item table linked by question_id, and banks, which are read only to
 * copy a bank name onto results. The list queries keep only questions with deleted_id "0", then
 * attach each question's items, and in getAll and findTestQuestion also its bank name, with extra
 * queries per record. importQuestion reads the first sheet of an .xls workbook, inserts each valid
 * row as a question followed by its option items, and returns the 1-based numbers of the rows it
 * could not import. The class-level @Transactional covers the public methods; findOne, getAll and
 * getQuestionDetailList are marked read-only.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamBank;
import com.garrovik.train.entity.OexExamItem;
import com.garrovik.train.entity.OexExamQuestion;
import com.garrovik.train.enums.QuestionTypeEnum;
import com.garrovik.train.mapper.OexExamBankMapper;
import com.garrovik.train.mapper.OexExamItemMapper;
import com.garrovik.train.mapper.OexExamQuestionMapper;
import com.garrovik.train.service.OexExamQuestionService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 试题题目
 */
@Service
@Transactional
public class OexExamQuestionServiceImpl implements OexExamQuestionService {

    /**
     * Only the basic CRUD and list methods write to this logger; importQuestion and
     * findTestQuestion do not log.
     */
    private final Logger log = LoggerFactory.getLogger(OexExamQuestionServiceImpl.class);

    /**
     * Holds answer options; each item row points at its question through question_id, and
     * importQuestion gives it a letter type from A to H.
     */
    @Autowired
    OexExamItemMapper oexExamItemMapper;

    @Autowired
    OexExamQuestionMapper oexExamQuestionMapper;

    /**
     * Used only to read a bank's name for display in getAll and findTestQuestion.
     */
    @Autowired
    OexExamBankMapper oexExamBankMapper;

    /**
     * Inserts the entity exactly as given: it sets no defaults such as createTime or deletedId and
     * writes no items. importQuestion fills those fields itself and calls the mapper directly.
     */
    @Override
    public int insert(OexExamQuestion oexExamQuestion) {
        log.debug("Request to save OexExamQuestion : {}", oexExamQuestion);
        return oexExamQuestionMapper.insert(oexExamQuestion);
    }

    /**
     * Update a OexExamQuestion.
     *
     * @param oexExamQuestion the entity to update
     * @return the number of updated rows
     */
    @Override
    public int update(OexExamQuestion oexExamQuestion) {
        log.debug("Request to save OexExamQuestion : {}", oexExamQuestion);
        // updateById targets the row whose id matches the entity's id and returns the affected row
        // count, which is 0 when no such row exists.
        return oexExamQuestionMapper.updateById(oexExamQuestion);
    }

    /**
     * Get the OexExamQuestion.
     *
     * @param id the id of the entity
     * @return the entity
     */
    @Override
    @Transactional(readOnly = true)
    public OexExamQuestion findOne(Long id) {
        log.debug("Request to get OexExamQuestion : {}", id);
        OexExamQuestion oexExamQuestion = oexExamQuestionMapper.selectById(id);
        // A missing id returns null before any item query runs, so callers must check for null.
        if (oexExamQuestion == null) {
            return null;
        }
        // selectByMap keys are database column names. Only items with deleted_id "0" are attached,
        // while the question itself is returned whatever its own deleted_id is, because selectById
        // adds no such condition.
        Map<String, Object> map = new HashMap<>();
        map.put("question_id", oexExamQuestion.getId());
        map.put("deleted_id", "0");
        List<OexExamItem> itemList = oexExamItemMapper.selectByMap(map);
        oexExamQuestion.setQuestionItemList(itemList);
        return oexExamQuestion;
    }

    /**
     * Get all the OexExamQuestion.
     *
     * @param page           the pagination information
     * @param oexExamQuestion the filter criteria
     * @return the list of entities
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OexExamQuestion> getAll(Page page, OexExamQuestion oexExamQuestion) {
        log.debug("Request to get all OexExamQuestion : {}", page);
        // A condition is added only for a filter field that is set: an empty name, a null bank id
        // or a null type adds nothing. An empty filter therefore pages through every undeleted
        // question, but the filter object itself must not be null.
        QueryWrapper<OexExamQuestion> queryWrapper = new QueryWrapper<>();
        if(!StringUtils.isEmpty(oexExamQuestion.getQuestionName())){
            queryWrapper.like("question_name","%"+oexExamQuestion.getQuestionName()+"%");
        }
        if(oexExamQuestion.getBankId()!=null){
            queryWrapper.eq("bank_id", oexExamQuestion.getBankId());
        }
        if(oexExamQuestion.getQuestionType()!=null){
            queryWrapper.eq("question_type", oexExamQuestion.getQuestionType());
        }
        queryWrapper.eq("deleted_id", "0");
        Page<OexExamQuestion> pageinfo = oexExamQuestionMapper.selectPage(page, queryWrapper);
        List<OexExamQuestion> records = pageinfo.getRecords();
        // Each record on the page costs one bank query and one item query, so a page of 10 runs 20
        // extra queries. A missing bank leaves bankName unset instead of failing.
        for (OexExamQuestion record : records) {
            OexExamBank oexExamBank = oexExamBankMapper.selectById(record.getBankId());
            if (oexExamBank != null) {
                record.setBankName(oexExamBank.getName());
            }
            List<OexExamItem> oexExamItems = oexExamItemMapper.selectItemByQuestionId(record.getId());
            record.setQuestionItemList(oexExamItems);
        }
        return pageinfo;
    }



    /**
     * Get a page of OexExamQuestion of a bank, each with its items.
     *
     * @param page the pagination information
     * @param bankId the id of the question bank
     * @return the list of entities
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OexExamQuestion> getQuestionDetailList(Page page, Long bankId) {
        log.debug("Request to get all OexExamQuestion : {}", page);
        QueryWrapper<OexExamQuestion> queryWrapper = new QueryWrapper<>();
        // A null bankId drops the bank condition, so undeleted questions from every bank are
        // paged.
        if (bankId != null) {
            queryWrapper.eq("bank_id", bankId);
        }
        queryWrapper.eq("deleted_id", "0");
        Page<OexExamQuestion> pageList = oexExamQuestionMapper.selectPage(page, queryWrapper);
        List<OexExamQuestion> list = pageList.getRecords();
        for(OexExamQuestion entity : list){
            // The map holds only question_id, so every item row of the question is attached
            // whatever its deleted_id; findOne narrows items to deleted_id "0".
            Map<String, Object> map = new HashMap<>();
            map.put("question_id", entity.getId());
            List<OexExamItem> itemList = oexExamItemMapper.selectByMap(map);
            entity.setQuestionItemList(itemList);
        }
        return pageList;
    }

    /**
     * delete the OexExamQuestion.
     *
     * @param oexExamQuestion the entity to delete
     */
    @Override
    public int delete(OexExamQuestion oexExamQuestion) {
        // No row is removed: the passed entity is written back through updateById, so only the
        // fields the caller has set on it change, on the row with its id. The result is the
        // updated row count.
        log.debug("Request to delete OexExamQuestion : {}", oexExamQuestion.getId());
        return oexExamQuestionMapper.updateById(oexExamQuestion);
    }

    @Override
    public List importQuestion(InputStream inputStream,Long bankId,String createBy) throws Exception {
        // HSSFWorkbook reads the binary .xls format; a stream it cannot parse makes the
        // constructor throw, and that exception leaves the method before any row is read. Only the
        // first sheet is used.
        HSSFWorkbook hssfWorkbook = new HSSFWorkbook(inputStream);
        HSSFSheet sheet = hssfWorkbook.getSheetAt(0);
        //错误的行数
        List<String> failList = new ArrayList<>();
        // Row indexes 0 and 1 are never read, so data starts at the third spreadsheet row. The
        // bound is inclusive because getLastRowNum is the last row's 0-based index. Failures are
        // recorded as i+1, the row number a user sees, so index 2 is reported as "3".
        for (int i = 2; i <= sheet.getLastRowNum(); i++) {
            try {
                HSSFRow row = sheet.getRow(i);
                // A row with no stored cells inside the range is counted as a failure, not skipped
                // silently.
                if (row == null) {
                    failList.add(String.valueOf(i+1));
                    continue;
                }
                //试题类型
                HSSFCell cell = row.getCell(0);
                if (cell == null) {
                    failList.add(String.valueOf(i+1));
                    continue;
                }
                // The type cell is forced to STRING so that it is read as text whatever the cell
                // holds, which lets the comparisons with "简答" below work.
                cell.setCellType(CellType.STRING);
                String questionType = cell.getStringCellValue();
                HSSFCell cell1 = row.getCell(1);
                // The name cell must exist, but it is read without setCellType, so a numeric name
                // cell makes getStringCellValue throw and the catch reports the row as failed.
                if (cell1 == null) {
                    failList.add(String.valueOf(i+1));
                    continue;
                }
                //试题名称
                String questionName = cell1.getStringCellValue();
                //试题解析
                String questionDesc = "";
                // Columns 2 to 4 hold the description, answer and analysis and default to empty
                // text. Whether an empty answer or analysis is accepted depends on the question
                // type below.
                HSSFCell cell2 = row.getCell(2);
                if (cell2 != null) {
                    cell2.setCellType(CellType.STRING);
                    questionDesc = cell2.getStringCellValue();
                }
                //正确答案
                String answer = "";
                HSSFCell cell3 = row.getCell(3);
                if (cell3 != null) {
                    cell3.setCellType(CellType.STRING);
                    answer = cell3.getStringCellValue();
                }
                //答案解析
                String analysis = "";
                HSSFCell cell4 = row.getCell(4);
                if (cell4 != null) {
                    cell4.setCellType(CellType.STRING);
                    analysis = cell4.getStringCellValue();
                }
                // Columns 5 to 12 hold options A to H; a missing cell leaves that option empty so
                // it is skipped later.
                String itemA = "";
                HSSFCell cell5 = row.getCell(5);
                if (cell5 != null) {
                    cell5.setCellType(CellType.STRING);
                    itemA = cell5.getStringCellValue();
                }
                String itemB = "";
                HSSFCell cell6 = row.getCell(6);
                if (cell6 != null) {
                    cell6.setCellType(CellType.STRING);
                    itemB = cell6.getStringCellValue();
                }
                String itemC = "";
                HSSFCell cell7 = row.getCell(7);
                if (cell7 != null) {
                    cell7.setCellType(CellType.STRING);
                    itemC = cell7.getStringCellValue();
                }
                String itemD="";
                HSSFCell cell8 = row.getCell(8);
                if(cell8!=null){
                    cell8.setCellType(CellType.STRING);
                    itemD=cell8.getStringCellValue();
                }
                String itemE="";
                HSSFCell cell9 = row.getCell(9);
                if(cell9!=null){
                    cell9.setCellType(CellType.STRING);
                    itemE=cell9.getStringCellValue();
                }
                String itemF="";
                HSSFCell cell10 = row.getCell(10);
                if(cell10!=null){
                    cell10.setCellType(CellType.STRING);
                    itemF=cell10.getStringCellValue();
                }
                String itemG="";
                HSSFCell cell11 = row.getCell(11);
                if(cell11!=null){
                    cell11.setCellType(CellType.STRING);
                    itemG=cell11.getStringCellValue();
                }

                String itemH="";
                HSSFCell cell12 = row.getCell(12);
                if(cell12!=null){
                    cell12.setCellType(CellType.STRING);
                    itemH=cell12.getStringCellValue();
                }


                // Any type text other than "简答" takes the option-question path. Here !isNotBlank
                // means blank, so name, answer and analysis must each contain non-whitespace text;
                // a row with a name and an answer but a blank analysis is reported as failed and
                // nothing is inserted for it.
                if (!"简答".equals(questionType)) {
                    if (!StringUtils.isNotBlank(questionName) || !StringUtils.isNotBlank(answer) || !StringUtils.isNotBlank(analysis)) {
                        failList.add(String.valueOf(i+1));
                        continue;
                    }
                    OexExamQuestion oexExamQuestion = new OexExamQuestion();
                    oexExamQuestion.setQuestionName(questionName);
                    // QuestionTypeEnum.getIndex turns the type text into the stored type code.
                    oexExamQuestion.setQuestionType(QuestionTypeEnum.getIndex(questionType));
                    oexExamQuestion.setAnswer(answer);
                    oexExamQuestion.setAnalysis(analysis);
                    oexExamQuestion.setBankId(bankId);
                    oexExamQuestion.setCreateTime(new Date());
                    oexExamQuestion.setDeletedId("0");
                    oexExamQuestion.setQuestionDesc(questionDesc);
                    oexExamQuestion.setCreateBy(createBy);
                    // The question must be inserted before its items, because each item reads
                    // oexExamQuestion.getId(), which depends on the insert writing the generated
                    // key back into the entity.
                    oexExamQuestionMapper.insert(oexExamQuestion);
                    // Each non-blank option column becomes one item typed with its letter, and
                    // blank columns are skipped. For example, a row filling only B and D gets two
                    // items typed B and D, with no A or C.
                    if (StringUtils.isNotBlank(itemA)) {
                        OexExamItem oexExamItem = new OexExamItem();
                        oexExamItem.setContent(itemA);
                        oexExamItem.setQuestionId(oexExamQuestion.getId());
                        oexExamItem.setCreateTime(new Date());
                        oexExamItem.setDeletedId("0");
                        oexExamItem.setType("A");
                        oexExamItemMapper.insert(oexExamItem);
                    }
                    if (StringUtils.isNotBlank(itemB)) {
                        OexExamItem oexExamItem = new OexExamItem();
                        oexExamItem.setContent(itemB);
                        oexExamItem.setQuestionId(oexExamQuestion.getId());
                        oexExamItem.setCreateTime(new Date());
                        oexExamItem.setDeletedId("0");
                        oexExamItem.setType("B");
                        oexExamItemMapper.insert(oexExamItem);
                    }
                    if (StringUtils.isNotBlank(itemC)) {
                        OexExamItem oexExamItem = new OexExamItem();
                        oexExamItem.setContent(itemC);
                        oexExamItem.setQuestionId(oexExamQuestion.getId());
                        oexExamItem.setCreateTime(new Date());
                        oexExamItem.setDeletedId("0");
                        oexExamItem.setType("C");
                        oexExamItemMapper.insert(oexExamItem);
                    }
                    if(StringUtils.isNotBlank(itemD)){
                        OexExamItem oexExamItem=new OexExamItem();
                        oexExamItem.setContent(itemD);
                        oexExamItem.setQuestionId(oexExamQuestion.getId());
                        oexExamItem.setCreateTime(new Date());
                        oexExamItem.setDeletedId("0");
                        oexExamItem.setType("D");
                        oexExamItemMapper.insert(oexExamItem);
                    }
                    if(StringUtils.isNotBlank(itemE)){
                        OexExamItem oexExamItem = new OexExamItem();
                        oexExamItem.setContent(itemE);
                        oexExamItem.setQuestionId(oexExamQuestion.getId());
                        oexExamItem.setCreateTime(new Date());
                        oexExamItem.setDeletedId("0");
                        oexExamItem.setType("E");
                        oexExamItemMapper.insert(oexExamItem);
                    }
                    if(StringUtils.isNotBlank(itemF)){
                        OexExamItem oexExamItem = new OexExamItem();
                        oexExamItem.setContent(itemF);
                        oexExamItem.setQuestionId(oexExamQuestion.getId());
                        oexExamItem.setCreateTime(new Date());
                        oexExamItem.setDeletedId("0");
                        oexExamItem.setType("F");
                        oexExamItemMapper.insert(oexExamItem);
                    }
                    if(StringUtils.isNotBlank(itemG)){
                        OexExamItem oexExamItem = new OexExamItem();
                        oexExamItem.setContent(itemG);
                        oexExamItem.setQuestionId(oexExamQuestion.getId());
                        oexExamItem.setCreateTime(new Date());
                        oexExamItem.setDeletedId("0");
                        oexExamItem.setType("G");
                        oexExamItemMapper.insert(oexExamItem);
                    }
                    if(StringUtils.isNotBlank(itemH)){
                        OexExamItem oexExamItem = new OexExamItem();
                        oexExamItem.setContent(itemH);
                        oexExamItem.setQuestionId(oexExamQuestion.getId());
                        oexExamItem.setCreateTime(new Date());
                        oexExamItem.setDeletedId("0");
                        oexExamItem.setType("H");
                        oexExamItemMapper.insert(oexExamItem);
                    }

                } else if ("简答".equals(questionType)) {
                    // Short-answer rows need only a non-blank name. The answer, analysis and
                    // option columns are ignored, so these questions get no items.
                    if (StringUtils.isNotBlank(questionName)) {
                        OexExamQuestion oexExamQuestion=new OexExamQuestion();
                        oexExamQuestion.setQuestionName(questionName);
                        oexExamQuestion.setQuestionType(QuestionTypeEnum.getIndex(questionType));
                        oexExamQuestion.setCreateTime(new Date());
                        oexExamQuestion.setDeletedId("0");
                        oexExamQuestion.setBankId(bankId);
                        oexExamQuestion.setQuestionDesc(questionDesc);
                        oexExamQuestion.setCreateBy(createBy);
                        oexExamQuestionMapper.insert(oexExamQuestion);
                    } else {
                        failList.add(String.valueOf(i+1));
                        continue;
                    }
                }
            } catch (Exception e) {
                // Any exception in a row is printed, that row's number is added to the list, and
                // the loop goes on to the next row. The exception is not rethrown, so rows
                // inserted earlier stay in the method's transaction.
                e.printStackTrace();
                failList.add(String.valueOf(i+1));
            }
        }

        // An empty list means every row from index 2 onward was imported; the raw List holds the
        // row numbers as strings.
        return failList;
    }

    @Override
    public List<OexExamQuestion> findTestQuestion(Long bankId) {
        QueryWrapper<OexExamQuestion> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("bank_id", bankId);
        queryWrapper.ne("question_type",3);
        queryWrapper.eq("deleted_id", "0");
        List<OexExamQuestion> questionList = oexExamQuestionMapper.selectList(queryWrapper);
        // Records are decorated as in getAll, with one bank query and one item query per question,
        // even though every record here has the same bankId.
        for(OexExamQuestion record : questionList){
            OexExamBank oexExamBank = oexExamBankMapper.selectById(record.getBankId());
            if(oexExamBank!=null){
                record.setBankName(oexExamBank.getName());
            }
            List<OexExamItem> oexExamItems = oexExamItemMapper.selectItemByQuestionId(record.getId());
            record.setQuestionItemList(oexExamItems);
        }
        return questionList;
    }
}
