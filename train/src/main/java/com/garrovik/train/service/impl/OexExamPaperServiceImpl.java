/*
 * Manages exam papers and the paper-to-question mapping table: creating and updating papers,
 * syncing a paper's question list, and reading papers enriched with category name, bank name and
 * per-type question counts. Counts flow through questionTypeStatistics, which getAll and
 * getOexExamPaperDetail call with a comma-joined id string built from the live mappings. Mapping
 * rows are soft-deleted by setting deleted_id to their own id, and the queries here keep only rows
 * whose deleted_id is "0". Question types 0 to 3 map to single, multi, judge and completion counts
 * and scores throughout.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamBank;
import com.garrovik.train.entity.OexExamInfo;
import com.garrovik.train.entity.OexExamPaper;
import com.garrovik.train.entity.OexExamPaperCategory;
import com.garrovik.train.entity.OexExamQuestion;
import com.garrovik.train.entity.OexPaperQuestionMapping;
import com.garrovik.train.entity.vo.QuestionTypeStatistics;
import com.garrovik.train.enums.QuestionTypeEnum;
import com.garrovik.train.mapper.OexExamBankMapper;
import com.garrovik.train.mapper.OexExamInfoMapper;
import com.garrovik.train.mapper.OexExamPaperCategoryMapper;
import com.garrovik.train.mapper.OexExamPaperMapper;
import com.garrovik.train.mapper.OexExamQuestionMapper;
import com.garrovik.train.mapper.OexPaperQuestionMappingMapper;
import com.garrovik.train.service.OexExamPaperService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 试卷记录表
 */
@Service
@Transactional
public class OexExamPaperServiceImpl implements OexExamPaperService {

    private final Logger log = LoggerFactory.getLogger(OexExamPaperServiceImpl.class);

    @Autowired
    OexExamPaperMapper oexExamPaperMapper;

    @Autowired
    OexExamBankMapper oexExamBankMapper;

    @Autowired
    OexExamPaperCategoryMapper oexExamPaperCategoryMapper;

    @Autowired
    OexPaperQuestionMappingMapper paperQuestionMappingMapper;

    @Autowired
    OexExamQuestionMapper questionMapper;

    @Autowired
    OexExamInfoMapper oexExamInfoMapper;

    @Override
    public int insert(OexExamPaper oexExamPaper) {
        log.debug("Request to save OexExamPaper : {}", oexExamPaper);
        // New papers always start live (deleted_id "0") and at status 0, whatever the caller
        // passed.
        oexExamPaper.setDeletedId("0");
        oexExamPaper.setStatus(0);
        return oexExamPaperMapper.insert(oexExamPaper);
    }

    @Override
    public void bindQuestion(OexExamPaper oexExamPaper) {
        // bindQuestion treats getQuestionId as the full desired list: ids missing from the live
        // mappings are inserted, and live mappings missing from the list are soft-deleted.
        // Example: live mappings for 1 and 2 with input "2,3" insert 3, leave 2 and retire 1; an
        // empty string retires all of them.
        QueryWrapper<OexPaperQuestionMapping> mappingQueryWrapper = new QueryWrapper<>();
        mappingQueryWrapper.eq("deleted_id","0");
        mappingQueryWrapper.eq("paper_id",oexExamPaper.getId());
        List<OexPaperQuestionMapping> oexPaperQuestionMappings = paperQuestionMappingMapper.selectList(mappingQueryWrapper);

        List<Long> questionIdList = oexPaperQuestionMappings.stream().map(OexPaperQuestionMapping::getQuestionId).collect(Collectors.toList());
        //需要插入的试题ID数组
        String[] split = oexExamPaper.getQuestionId().isEmpty() ? new String[0] : oexExamPaper.getQuestionId().split(",");
        // Each entry must be plain digits with no spaces, or Long.parseLong throws
        // NumberFormatException. questionIdList is not updated inside this loop, so an id repeated
        // in the input gets one mapping per repetition.
        for(String s : split){
            if(!questionIdList.contains(Long.parseLong(s))){
                OexPaperQuestionMapping mapping = new OexPaperQuestionMapping();
                mapping.setDeletedId("0");
                mapping.setPaperId(oexExamPaper.getId());
                mapping.setQuestionId(Long.parseLong(s));
                paperQuestionMappingMapper.insert(mapping);
            }
        }
        //需要删除的试题ID
        List<String> paramList = Arrays.asList(split);
        // Comparison is by string, so the Long is turned into text to match the split entries.
        for(Long aLong : questionIdList){
            if(!paramList.contains(aLong.toString())){
                QueryWrapper<OexPaperQuestionMapping> queryWrapper = new QueryWrapper<>();
                queryWrapper.eq("deleted_id","0");
                queryWrapper.eq("paper_id",oexExamPaper.getId());
                queryWrapper.eq("question_id",aLong);
                OexPaperQuestionMapping mapping = paperQuestionMappingMapper.selectOne(queryWrapper);
                // Setting deleted_id to the row's own id keeps the row but moves it out of every
                // deleted_id = "0" query.
                mapping.setDeletedId(mapping.getId().toString());
                paperQuestionMappingMapper.updateById(mapping);
            }
        }
    }

    @Override
    public int update(OexExamPaper oexExamPaper) {
        log.debug("Request to save OexExamPaper : {}", oexExamPaper);

        // Only a status of 0 in the request triggers the reference check; any other status is
        // written without it.
        if(0 == oexExamPaper.getStatus()){
            //已被考试引用的试卷不更新
            QueryWrapper<OexExamInfo> oexExamInfoQueryWrapper = new QueryWrapper<>();
            oexExamInfoQueryWrapper.eq("deleted_id","0");
            // The and(...) wraps the two paper columns in parentheses so the live condition
            // applies to both: deleted_id = '0' AND (paper_id = id OR resit_paper_id = id).
            oexExamInfoQueryWrapper.and(w -> w.eq("paper_id",oexExamPaper.getId())
                    .or().eq("resit_paper_id",oexExamPaper.getId()));
            List<OexExamInfo> oexExamInfos = oexExamInfoMapper.selectList(oexExamInfoQueryWrapper);
            // Returns 0 and writes nothing when a live exam uses the paper, first or resit.
            if(oexExamInfos != null && oexExamInfos.size() > 0){
                return 0;
            }else{
                return oexExamPaperMapper.updateById(oexExamPaper);
            }
        }
        return oexExamPaperMapper.updateById(oexExamPaper);

    }

    @Override
    @Transactional(readOnly = true)
    public OexExamPaper findOne(Long id) {
        log.debug("Request to get OexExamPaper : {}", id);
        OexExamPaper oexExamPaper = oexExamPaperMapper.selectById(id);
        // Category and bank names are looked up by the paper's foreign keys and filled in only
        // when those rows exist. A missing paper gives null.
        if(oexExamPaper != null){
            OexExamPaperCategory oexExamPaperCategory = oexExamPaperCategoryMapper.selectById(oexExamPaper.getCategoryId());
            if(oexExamPaperCategory != null){
                oexExamPaper.setCategoryName(oexExamPaperCategory.getName());
            }
            OexExamBank oexExamBank1 = oexExamBankMapper.selectById(oexExamPaper.getBankId());
            if(oexExamBank1 != null){
                oexExamPaper.setBankName(oexExamBank1.getName());
            }
            return oexExamPaper;
        }else{
            return null;
        }

    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexExamPaper> getAll(Page page,OexExamPaper oexExamPaper) {
        log.debug("Request to get all OexExamPaper : {}", page);

        QueryWrapper<OexExamPaper> queryWrapper = new QueryWrapper<OexExamPaper>();

        // Filters combine with AND: name is a partial match, org_no is exact, and category and
        // status apply only when non-null.
        if(!StringUtils.isEmpty(oexExamPaper.getName())){
            queryWrapper.like("name","%" + oexExamPaper.getName() + "%");
        }
        if(!StringUtils.isEmpty(oexExamPaper.getOrgNo())){
            queryWrapper.eq("org_no", oexExamPaper.getOrgNo());
        }
        if(oexExamPaper.getCategoryId() != null){
            queryWrapper.eq("category_id",oexExamPaper.getCategoryId());
        }
        if(oexExamPaper.getStatus() != null){
            queryWrapper.eq("status",oexExamPaper.getStatus());
        }
        queryWrapper.eq("deleted_id", "0");
        IPage<OexExamPaper> pageList = oexExamPaperMapper.selectPage(page, queryWrapper);
        // Each record on the page costs a category lookup and a mapping query, then one question
        // lookup per mapped id inside questionTypeStatistics.
        for(OexExamPaper entity : pageList.getRecords()){
            OexExamPaperCategory oexExamPaperCategory = oexExamPaperCategoryMapper.selectById(entity.getCategoryId());
            if(oexExamPaperCategory != null){
                entity.setCategoryName(oexExamPaperCategory.getName());
            }
            QueryWrapper<OexPaperQuestionMapping> questionMappingQueryWrapper = new QueryWrapper<>();
            questionMappingQueryWrapper.eq("paper_id",entity.getId());
            questionMappingQueryWrapper.eq("deleted_id","0");
            List<OexPaperQuestionMapping> oexPaperQuestionMappings = paperQuestionMappingMapper.selectList(questionMappingQueryWrapper);
            String questionIds = "";
            for (OexPaperQuestionMapping oexPaperQuestionMapping : oexPaperQuestionMappings){
                questionIds += oexPaperQuestionMapping.getQuestionId() + ",";
            }
            // The ids are joined with a trailing comma, which is cut off before counting; for
            // mappings to questions 3 and 8 the string goes from "3,8," to "3,8". A paper with no
            // mappings gets four zero counts.
            if(questionIds.length() > 0){
                questionIds = questionIds.substring(0,questionIds.length() - 1);
                QuestionTypeStatistics questionTypeStatistics = questionTypeStatistics(null, 1,questionIds);
                entity.setSingleCount(questionTypeStatistics.getSingleCount());
                entity.setMultiCount(questionTypeStatistics.getMultiCount());
                entity.setJudgeCount(questionTypeStatistics.getJudgeCount());
                entity.setCompletionCount(questionTypeStatistics.getCompletionCount());
            }else{
                entity.setSingleCount(0);
                entity.setMultiCount(0);
                entity.setJudgeCount(0);
                entity.setCompletionCount(0);
            }
        }
        // The cast holds because selectPage returns the Page it was given.
        return (Page) pageList;
    }

    @Override
    public int delete(OexExamPaper oexExamPaper) {
        log.debug("Request to delete OexExamPaper : {}", oexExamPaper.getId());
        // Like update, this writes the caller's fields by id, so the paper leaves getAll only when
        // the caller has set deleted_id away from "0".
        return oexExamPaperMapper.updateById(oexExamPaper);

    }

    @Override
    public Integer totalScoreCal(Integer singleCount, Integer singleScore, Integer multiCount, Integer multiScore, Integer judgeCount, Integer judgeScore, Integer completionCount, Integer completionScore) {
        // The total is the sum of count times score for each type, in int arithmetic. Example: 10
        // single at 2, 5 multi at 4, 10 judge at 1 and no completion give 20 + 20 + 10 = 50.
        int total = singleCount*singleScore+multiCount*multiScore+judgeCount*judgeScore+completionCount*completionScore;
        return total;
    }
    @Override
    public QuestionTypeStatistics questionTypeStatistics(Long bankId,Integer type,String questionId) {
        QuestionTypeStatistics count = new QuestionTypeStatistics();
        // type 为 0 时按题库统计，否则按给定的试题ID统计
        if(type.intValue() == 0) {
            QueryWrapper<OexExamQuestion> questionQueryWrapper = new QueryWrapper<>();
            questionQueryWrapper.eq("deleted_id","0");
            questionQueryWrapper.eq("bank_id",bankId);
            List<OexExamQuestion> oexExamQuestions = questionMapper.selectList(questionQueryWrapper);

            // Grouping by question type lets each count be the size of its group, with a missing
            // group read as 0. Types outside 0 to 3 are grouped but never counted.
            Map<Integer, List<OexExamQuestion>> collect = oexExamQuestions.stream().collect(Collectors.groupingBy(OexExamQuestion::getQuestionType));
            count.setSingleCount(collect.get(0) == null ? 0 : collect.get(0).size());
            count.setMultiCount(collect.get(1) == null ? 0 : collect.get(1).size());
            count.setJudgeCount(collect.get(2) == null ? 0 : collect.get(2).size());
            count.setCompletionCount(collect.get(3) == null ? 0 : collect.get(3).size());
       } else {
            int singleCount = 0;
            int multiCount = 0;
            int judgeCount = 0;
            int completionCount = 0;
            // Here bankId is ignored and each id is fetched one by one. Example: "5,7,9" where the
            // questions have types 0, 0 and 2 gives single 2, multi 0, judge 1, completion 0.
            String[] split = questionId.split(",");
            for(String s:split){
                OexExamQuestion oexExamQuestion = questionMapper.selectById(Long.parseLong(s));
                if(oexExamQuestion.getQuestionType() == 0){
                    singleCount++;
                }
                if(oexExamQuestion.getQuestionType() == 1){
                    multiCount++;
                }
                if(oexExamQuestion.getQuestionType() == 2){
                    judgeCount++;
                }
                if(oexExamQuestion.getQuestionType() == 3){
                    completionCount++;
                }
            }
            count.setSingleCount(singleCount);
            count.setMultiCount(multiCount);
            count.setJudgeCount(judgeCount);
            count.setCompletionCount(completionCount);
        }
        return count;
    }

    @Override
    public OexExamPaper getOexExamPaperDetail(Long id) {
        // Unlike findOne, this adds per-type counts from the live mappings but no bank name.
        OexExamPaper oexExamPaper = oexExamPaperMapper.selectById(id);
        QueryWrapper<OexPaperQuestionMapping> mappingQueryWrapper = new QueryWrapper<>();
        mappingQueryWrapper.eq("deleted_id", "0");
        mappingQueryWrapper.eq("paper_id", id);
        List<OexPaperQuestionMapping> oexPaperQuestionMappings = paperQuestionMappingMapper.selectList(mappingQueryWrapper);

        OexExamPaperCategory oexExamPaperCategory = oexExamPaperCategoryMapper.selectById(oexExamPaper.getCategoryId());
        if (oexExamPaperCategory != null) {
            oexExamPaper.setCategoryName(oexExamPaperCategory.getName());
        }

        // This is the same join-and-trim as in getAll: the id string is rebuilt from the mappings
        // and counted, or all counts are set to 0 when the paper has none.
        String questionId = "";
        for (OexPaperQuestionMapping oexPaperQuestionMapping : oexPaperQuestionMappings) {
            questionId += oexPaperQuestionMapping.getQuestionId() + ",";
        }
        if (questionId.length() > 0) {
            questionId = questionId.substring(0, questionId.length() - 1);
            QuestionTypeStatistics statistics = questionTypeStatistics(null, 1, questionId);
            oexExamPaper.setSingleCount(statistics.getSingleCount());
            oexExamPaper.setMultiCount(statistics.getMultiCount());
            oexExamPaper.setJudgeCount(statistics.getJudgeCount());
            oexExamPaper.setCompletionCount(statistics.getCompletionCount());
        } else {
            oexExamPaper.setSingleCount(0);
            oexExamPaper.setMultiCount(0);
            oexExamPaper.setJudgeCount(0);
            oexExamPaper.setCompletionCount(0);
        }
        return oexExamPaper;

    }

    @Override
    public void deletePaperQuestion(Long mappingId) {
        OexPaperQuestionMapping mapping = paperQuestionMappingMapper.selectById(mappingId);
        // Removal keeps the row and marks it with its own id as deleted_id, the same convention
        // bindQuestion uses.
        mapping.setDeletedId(mappingId.toString());
        paperQuestionMappingMapper.updateById(mapping);
    }

    @Override
    public IPage<OexExamQuestion> getQuestionList(Long id, Integer currentPage, Integer pageSize) {

        OexExamPaper paper = oexExamPaperMapper.selectById(id);

        // Paging runs over the live mapping rows, not the questions, so currentPage and pageSize
        // count mappings.
        Page page = new Page(currentPage,pageSize);

        QueryWrapper<OexPaperQuestionMapping> mappingQueryWrapper = new QueryWrapper<>();
        mappingQueryWrapper.eq("deleted_id", "0");
        mappingQueryWrapper.eq("paper_id", id);
        Page<OexPaperQuestionMapping> pageResult = paperQuestionMappingMapper.selectPage(page, mappingQueryWrapper);

        List<OexExamQuestion> questionList = new ArrayList<>();
        for(OexPaperQuestionMapping mapping : pageResult.getRecords()){
            OexExamQuestion question = questionMapper.selectById(mapping.getQuestionId());

            OexExamBank bank = oexExamBankMapper.selectById(question.getBankId());
            question.setBankName(bank.getName());
            question.setQuestionTypeName(QuestionTypeEnum.getName(question.getQuestionType()));
            // mappingId carries the mapping row's id so a caller can pass it back to
            // deletePaperQuestion.
            question.setMappingId(mapping.getId());
            questionList.add(question);

            // A question's score is the paper's per-type score, and a type outside 0 to 3 scores
            // 0.
            if(question.getQuestionType() == 0){
                question.setScore(paper.getSingleScore());
            }else if (question.getQuestionType() == 1){
                question.setScore(paper.getMultiScore());
            }else if (question.getQuestionType() == 2) {
                question.setScore(paper.getJudgeScore());
            }else if (question.getQuestionType() == 3){
                question.setScore(paper.getCompletionScore());
            }else{
                question.setScore(0);
            }
        }

        // Only current, records and total are copied from the mapping page into the result.
        Page<OexExamQuestion> result = new Page<>();
        result.setCurrent(pageResult.getCurrent());
        result.setRecords(questionList);
        result.setTotal(pageResult.getTotal());
        return result;
    }

}
