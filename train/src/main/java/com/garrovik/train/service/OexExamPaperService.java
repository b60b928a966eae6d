package com.garrovik.train.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamPaper;
import com.garrovik.train.entity.OexExamQuestion;
import com.garrovik.train.entity.vo.QuestionTypeStatistics;

/**
 * In totalScoreCal, single and multi put their count first, while judgeJudge comes before
 * judgeCount and blankScore before blankCount. Match arguments by name, not by position. All eight
 * are boxed Integers and can be null.
 */
public interface OexExamPaperService {

    int insert(OexExamPaper examPaper);

    int update(OexExamPaper examPaper);

    OexExamPaper findOne(Long examPaperId);

    Page<OexExamPaper> getAll(Page<?> page, OexExamPaper examPaper);

    int delete(OexExamPaper examPaper);

    /**
     * 计算总分
     * @param singleCount
     * @param singleSingle
     * @param multiCount
     * @param multiMulti
     * @param judgeJudge
     * @param judgeCount
     * @param blankScore
     * @param blankCount
     * @return
     */
    Integer totalScoreCal(Integer singleCount, Integer singleSingle, Integer multiCount, Integer multiMulti, Integer judgeJudge, Integer judgeCount, Integer blankScore, Integer blankCount);

    /**
     * 查询试卷题目
     * @param examId 试卷Id
     * @param source
     * @param topicType
     * @return 单个题型 的数目 与 总分
     */
    QuestionTypeStatistics questionTypeStatistics(Long examId, Integer source, String topicType);

    /**
     * 查询试卷详情
     * @param paperId 试卷 id
     * @return 试卷详情
     */
    OexExamPaper getOexExamPaperDetail(Long paperId);

    /**
     * Takes a question id, not a paper id, and returns nothing.
     */
    void deletePaperQuestion(Long questionId);

    /**
     * 查询试卷包含得题目列表
     * @param paperId 试卷id
     * @return 试卷题目信息
     */
    IPage<OexExamQuestion> getQuestionList(Long paperId, Integer pageNum, Integer pageSize);

    /**
     * 绑定试卷题目
     * @param examPaper 试卷 + 题目集合
     */
    void bindQuestion(OexExamPaper examPaper);

}
