package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.train.dto.CorrectAnswerDTO;
import com.garrovik.train.dto.ExamGroupReq;
import com.garrovik.train.entity.OexExamInfo;
import com.garrovik.train.entity.OexStudentExamAnswer;
import com.garrovik.train.entity.vo.ExamStatisticsVO;
import com.garrovik.train.entity.vo.MyExamVO;
import com.garrovik.train.entity.vo.StudentExamInfoVO;

/**
 * Exam operations. Ids differ in type by method: courseId is a Long in passCourse, an Integer in
 * getStudentExamInfo and a String in examEntrance, so callers convert per method.
 */
public interface OexExamInfoService {

    int insert(OexExamInfo examInfo);

    int update(OexExamInfo examInfo);

    OexExamInfo findOne(Long examId);

    /**
     * The page argument is a wildcard Page, while the result is typed to OexExamInfo.
     */
    Page<OexExamInfo> getAll(Page<?> page, OexExamInfo examInfo);

    /**
     * delete takes the whole entity, not only an id.
     */
    int delete(OexExamInfo examInfo);


    /**
     * type is a boxed Integer, so it can be null at the call site.
     */
    Result passCourse(Long courseId, String studentUserId,Integer type);

    /**
     * 描述   根据userId searchCode获取学员考试类
     * @param userId 用户Id
     * @param courseId  课程Id
     * */
    Result getStudentExamInfo(String userId, Integer courseId);

    /**
     * getExamByCourseId reads by course id, while findOne reads by exam id.
     */
    Result getExamQuestionList(Long courseId);

    Result markExam(OexStudentExamAnswer studentExamAnswer);

    /**
     * Every filter is a boxed Integer or a String, so any of them can be passed as null.
     */
    Result<ExamStatisticsVO> examStatistics(Long courseId, String searchName, Integer orderType, Integer teacherId, Integer year, Integer month);

    /**
     * 描述  学生考试接口
     * @param courseId 考试ID
     * @param studentId 用户ID
     * */
    MyExamVO examEntrance(String courseId, Long studentId);

    /**
     * 描述   根据课程Id查询考试类
     * @param courseId  课程Id
     * */
    OexExamInfo getExamByCourseId(Long courseId);

    /**
     * 描述  考试结果统计
     * @param answer
     * */
    Result examResult(OexStudentExamAnswer answer);

    /**
     * 描述    绑定考试学生
     * @param examInfo 考试信息
     */
    Result bindStudent(OexExamInfo examInfo);

    /**
     * 删除学生
     * @param examId
     * @param userId
     */
    void deleteStudent(Long examId, String userId);

    /**
     * 通过分组名称绑定学生
     * @param examGroupReq 分组信息
     */
    void bindStudentByGroupId(ExamGroupReq examGroupReq);

    /**
     * 考试结果接口
     * @param examId
     * @return
     */
    Result examStudent(Long examId);

    /**
     * 答案批改列表
     * @param examId 课程ID
     * @return
     */
    Result correctEntrance(Long examId);

    /**
     * 修改学生成绩(多选题) 试卷(考试)打包统计
     * @param examId 课程ID
     * @return
     */
    Result studentExamResult(Long examId);

    /**
     * 批改试卷
     * @param correctAnswerDTO 修改试题学生id集合
     * @return 修改结果
     */
    Result correctAnswer(CorrectAnswerDTO correctAnswerDTO);

    /**
     * 描述    已交考试列表
     * @param examId 考试ID
     */
    Result answerList(Long examId);

    /**
     * 描述  查询考试完成率
     * @param id    考试id
     * @return 考试完成率
     */
    String examFinishRatio(Long id);

    /**
     * 查询考试班级信息
     */
    StudentExamInfoVO classExamStudent(Long orDefault, Integer professionType);

}
