/*
 * Declares the operations on classes. These cover creating, updating, publishing and deleting
 * classes; linking trainings and students to them; sign-in applications, approval and attendance;
 * comments, scores, questions, answers and thumbs-up; and study reports for both the class and the
 * student. Most methods return the shared Result wrapper, mostly untyped. Two list methods return
 * plain Lists, and the class-state update returns nothing. Spring's MultipartFile is used as the
 * parameter type for the student upload.
 */
package com.garrovik.train.service;

import com.entity.response.Result;
import com.garrovik.train.dto.oexClass.ApplyClockinReq;
import com.garrovik.train.dto.oexClass.ClassAddCommentReq;
import com.garrovik.train.dto.oexClass.ClassAddReplyReq;
import com.garrovik.train.dto.oexClass.ClassAddReq;
import com.garrovik.train.dto.oexClass.ClassCommentAddScoreReq;
import com.garrovik.train.dto.oexClass.ClassDetailReq;
import com.garrovik.train.dto.oexClass.ClassListReq;
import com.garrovik.train.dto.oexClass.ClassManagementListDTO;
import com.garrovik.train.dto.oexClass.ClassManagementListReq;
import com.garrovik.train.dto.oexClass.ClassQuestionAdd;
import com.garrovik.train.dto.oexClass.ClassQuestionAndAnswerThumbsUp;
import com.garrovik.train.dto.oexClass.DeleteRelatedTrainReq;
import com.garrovik.train.dto.oexClass.GetStuReq;
import com.garrovik.train.dto.oexClass.RelatedCoursesReq;
import com.garrovik.train.dto.oexClass.RelatedStuAddReq;
import com.garrovik.train.dto.oexClass.RelatedStuReq;
import com.garrovik.train.dto.oexClass.SignInApplication;
import com.garrovik.train.dto.oexClass.StudentSignTrainInfoReq;
import com.garrovik.train.dto.oexClass.StudyReportReq;
import com.garrovik.train.dto.oexClass.TrainAddCommentReq;
import com.garrovik.train.dto.oexClass.TrainAttendanceInfoReq;
import com.garrovik.train.dto.oexClass.TrainCommentAddScoreReq;
import com.garrovik.train.dto.oexClass.TrainDetailReq;
import com.garrovik.train.dto.oexClass.TrainPerformanceTrackingDTO;
import com.garrovik.train.dto.oexClass.TrainScheduleDTO;
import com.garrovik.train.dto.req.PassStuReq;
import com.garrovik.train.dto.req.SignInApprovalReq;
import com.garrovik.train.dto.req.front.ClassQADetailReq;
import com.garrovik.train.dto.req.front.FrontClassTrainListReq;
import com.garrovik.train.dto.req.front.StudyReportStuReq;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface OexClassService {

    Result createClass(ClassAddReq classAddReq);

    Result updateClass(ClassAddReq classAddReq);

    Result publishSwitch(Long classId);

    Result delete(Long id);

    Result deleteRelatedTrain(DeleteRelatedTrainReq req);

    Result classDetail(Long classId);

    Result relatedCourses(RelatedCoursesReq req);

    Result relatedCoursesList(Long classesId);

    Result getStu(GetStuReq req);

    Result relatedStuList(RelatedStuReq req);

    /**
     * This method and relatedStuByGroupId both take a RelatedStuAddReq. Callers choose between
     * them by the method they call, not by a different request type.
     */
    Result relatedStu(RelatedStuAddReq stuVO);

    Result relatedStuByGroupId(RelatedStuAddReq req);

    Result deleteRelatedStu(Long id);

    Result getClassList(ClassListReq req);

    /**
     * The uploaded file comes with a Long id and a String name as separate arguments, not inside a
     * request object.
     */
    Result uploadStu(MultipartFile file, Long id, String name);

    Result classManagementList(ClassManagementListReq req);

    /**
     * Takes the same ClassManagementListReq as classManagementList but returns the rows as a plain
     * List of ClassManagementListDTO instead of a Result.
     */
    List<ClassManagementListDTO> classManagementListExport(ClassManagementListReq req);

    /**
     * This and performanceTracking are the only Result returns whose payload type the interface
     * fixes. Here it is a List of TrainScheduleDTO.
     */
    Result<List<TrainScheduleDTO>> classSchedule(Long classId);

    Result classStudentSituation(Long id);

    Result<List<TrainPerformanceTrackingDTO>> performanceTracking(Long id);

    Result approve(SignInApprovalReq req);

    Result applyClockinList(ApplyClockinReq req);

    Result toggleStudentPassState(PassStuReq req);

    Result classDetailFront(ClassDetailReq req);

    Result classCommentList(Long id);

    Result trainCommentList(Long id);

    Result classAddComment(ClassAddCommentReq classAddCommentReq);

    Result addScore(ClassCommentAddScoreReq req);

    Result trainAddComment(TrainAddCommentReq trainAddCommentReq);

    Result addTrainScore(TrainCommentAddScoreReq req);

    /**
     * This is the one member with no parameters and no return value. Whatever state it changes, it
     * must find on its own and not receive from a caller.
     */
    void updateClassStateTask();

    Result trainDetail(TrainDetailReq req);

    Result signInApplication(SignInApplication req);

    Result classQADetail(ClassQADetailReq req);

    Result addClassQuestion(ClassQuestionAdd req);

    Result classQuestionOrAnswerThumbsUp(ClassQuestionAndAnswerThumbsUp req);

    Result addViewCount(Long id);

    Result addClassAnswer(ClassAddReplyReq req);

    Result trainAttendanceInfo(TrainAttendanceInfoReq req);

    Result classStudentAttendance(Long id);

    Result studentAttendanceDetail(StudentSignTrainInfoReq req);

    /**
     * Takes the id as a String, while most other id parameters in this interface are Long.
     */
    Result commentReply(String id);

    Result studyReport(StudyReportReq req);

    Result studyReportStu(StudyReportStuReq req);

    Result classTrainList(FrontClassTrainListReq req);

    Result getClassRecord(String userId);

    Result CoursesListWithoutHomework(Long id);

    /**
     * Returns a List of ClassAddReq, the same type that createClass and updateClass accept. It
     * returns that List directly, not wrapped in a Result.
     */
    List<ClassAddReq> findClassBySupervisor(Long id);
}
