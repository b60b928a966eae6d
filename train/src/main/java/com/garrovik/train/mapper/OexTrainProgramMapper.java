/*
 * Central course data access for the admin side and the front end: course lists and details, KPI
 * and organisation statistics, training camps and classes, viewing tracks, collections, scores,
 * comments, play and share counters, prices, and a stored mapping between client user ids and XET
 * user ids. Request objects bind as param, ids mostly as trainId or id, and id lists as list.
 * Several actions take more than one call here; for example, adding a collection and changing the
 * course's collection counter are separate statements, so they have to share a transaction if they
 * must not drift apart. Boxed Double and Integer results come back as null when no row matches.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.oexClass.ClassAddReq;
import com.garrovik.train.dto.oexClass.ClassCampDTO;
import com.garrovik.train.dto.req.CourseInfoReq;
import com.garrovik.train.dto.req.OnlineTracksReq;
import com.garrovik.train.dto.req.OnlineTrainCollectionReq;
import com.garrovik.train.dto.req.OrgInfoReq;
import com.garrovik.train.dto.req.StuExeRateReq;
import com.garrovik.train.dto.req.SupervisorInfoReq;
import com.garrovik.train.dto.req.TrainInfoReq;
import com.garrovik.train.dto.req.TrainListReq;
import com.garrovik.train.dto.req.front.FrontAddCommentReq;
import com.garrovik.train.dto.req.front.FrontAddScoreReq;
import com.garrovik.train.dto.req.front.FrontOnlineTrainReq;
import com.garrovik.train.dto.req.front.FrontTeacherOnlineTrainReq;
import com.garrovik.train.dto.train.CourseInformationDTO;
import com.garrovik.train.dto.train.CourseOtherInfo;
import com.garrovik.train.dto.train.KPISupervisorInfoDTO;
import com.garrovik.train.dto.train.KpiOrgInfo;
import com.garrovik.train.dto.train.MyCollectionDTO;
import com.garrovik.train.dto.train.MyTracksDTO;
import com.garrovik.train.dto.train.OnlineTrainChargeDTO;
import com.garrovik.train.dto.train.OnlineTrainTypeDTO;
import com.garrovik.train.dto.train.OrgRatio;
import com.garrovik.train.dto.train.SignNumParNumDTO;
import com.garrovik.train.dto.train.StuExeRateDTO;
import com.garrovik.train.dto.train.ThirdOrg;
import com.garrovik.train.dto.train.TrainDTO;
import com.garrovik.train.dto.train.TrainDetailDTO;
import com.garrovik.train.dto.train.TrainInfoByTrainTypeId;
import com.garrovik.train.dto.train.TrainingCampDTO;
import com.garrovik.train.dto.train.front.FrontOnlineTrainDetailDTO;
import com.garrovik.train.dto.train.front.FrontOnlineTrainHotDTO;
import com.garrovik.train.dto.train.front.FrontOnlineTrainSimpleDTO;
import com.garrovik.train.dto.train.front.FrontTrainInfoByTeacherId;
import com.garrovik.train.dto.train.front.OnlineTrainCommentDTO;
import com.garrovik.train.dto.train.front.OnlineTrainDTO;
import com.garrovik.train.dto.train.front.OnlineTrainMaterialDTO;
import com.garrovik.train.dto.train.front.TrainSignInfo;
import com.garrovik.train.dto.train.front.UserInfo;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexTrainProgram;
import com.garrovik.train.entity.OnlineTrainChargeSimpleInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 课程信息表 Mapper 接口
 * </p>
 */
public interface OexTrainProgramMapper extends BaseMapper<OexTrainProgram> {

    List<TrainDTO> getTrainListByParam(@Param("param") TrainListReq req);

    /**
     * The Long is bound under the name param, so the statement refers to it as param itself, not
     * param.id; the int is the number of rows changed.
     */
    int tooglePublishState(@Param("param") Long id);

    TrainDetailDTO getTrainDetail(@Param("trainId") Long trainId);

    String getCreditByTrainId(@Param("trainId") Long trainId);

    /**
     * typeId is a String here, unlike the Long ids elsewhere, and the Integer result may be null.
     */
    Integer getTrainByTypeId(@Param("typeId") String typeId);

    List<ThirdOrg> getThirdOrg();

    List<OexTrainProgram> findTrainProgramBySupervisor(Long userId);

    List<CourseInformationDTO> getCourseBaseInfo(@Param("param")CourseInfoReq param);

    List<CourseOtherInfo> getCourseOtherInfo(@Param("trainId")Long trainId);

   /**
    * Keyed by classId instead of trainId, returning the same CourseOtherInfo shape as
    * getCourseOtherInfo.
    */
   List<CourseOtherInfo> getCoursePtherInfo2(@Param("classId")Long classId);

    List<CourseInformationDTO> getKpiCourseInfo(@Param("param") CourseInfoReq param);

    /**
     * Same CourseInfoReq filter as getKpiCourseInfo but a single-row result: null on no row,
     * TooManyResultsException on several.
     */
    CourseInformationDTO getKpiAllCourseInfo(@Param("param") CourseInfoReq param);

    List<KPISupervisorInfoDTO> getKpiSupervisorInfo(@Param("param") SupervisorInfoReq param);

    StuExeRateDTO getStuExeRate(@Param("param") StuExeRateReq req);

    List<KpiOrgInfo> getKpiOrgInfo(@Param("param") OrgInfoReq req);

    List<OrgRatio> getOrgRatio(@Param("year") Integer year,@Param("quarter") Integer quarter);

    List<String> getStudentUserIdByCourseTimeAndOrg(@Param("param") StuExeRateReq req);

    List<TrainingCampDTO> trainingCampList(@Param("userId") String userId);

    List<ClassCampDTO> classCampListByStu(@Param("userId")String userId);

    List<ClassCampDTO> classCampListBySupervisor(@Param("userId")String userId);

    List<ClassCampDTO> classCampListByTeacher(@Param("userId")String userId);

    int classCampStuCount(@Param("id") Long classId);

    List<TrainInfoByTrainTypeId> getTrainInfoByTrainTypeId(@Param("param") TrainInfoReq param);

    /**
     * Fetches counts for many schedule ids in one round trip instead of one query per id.
     */
    List<SignNumParNumDTO> batchGetSignNumParNum(@Param("list")List<Long> scheduleIdList);

    List<MyCollectionDTO> getCollectionByUserId(@Param("userId")String userId);

    List<MyTracksDTO> gettracksByUserId(@Param("userId")String userId);

    int addTracks(@Param("param")OnlineTracksReq onlineTracksReq);

    int finishTrainCount(@Param("trainId") Long id);

    int viewCount(@Param("trainId") Long id);

    int repeatViewCount(@Param("trainId") Long id);

    int addCollection(@Param("param") OnlineTrainCollectionReq onlineTrainCollectionReq);

    /**
     * The Java argument increase binds as num, which is the name the statement sees.
     */
    int updateTrainCollection(@Param("id") Long trainId, @Param("num")Integer increase);

    /**
     * Boxed Long, so a missing collection gives null rather than an exception; this id is the key
     * deleteCollectionById takes.
     */
    Long getCollectionIdByUserIdAndTrainId(@Param("id") Long trainId, @Param("userId") String userId);

    /**
     * void drops the row count; deleteCollectionByOnlineTrainIdAndUserId removes by course and
     * user in one call and does return it.
     */
    void deleteCollectionById(@Param("id")Long collectionId);

    int deleteCollectionByOnlineTrainIdAndUserId(@Param("id") Long onlineTrainId, @Param("userId") String userId);

    List<OnlineTrainTypeDTO> trainTypeList(@Param("list") List<Long> labelIds);

    List<OnlineTrainDTO> onlineTrainList(@Param("param") FrontOnlineTrainReq frontOnlineTrainReq);

    List<OnlineTrainChargeSimpleInfo> onlineTrainListWithPrice(@Param("param") FrontOnlineTrainReq frontOnlineTrainReq);

    List<OnlineTrainChargeSimpleInfo> onlineTrainListSimpleWithPrice(@Param("param") FrontOnlineTrainReq frontOnlineTrainReq);

    List<FrontOnlineTrainHotDTO> hotList();

    FrontOnlineTrainDetailDTO getOnlineTrainDetailById(@Param("id") Long trainId);

    List<OnlineTrainMaterialDTO> getOnlineTrainMaterialById(@Param("id") Long trainId);

    /**
     * Besides the course id, rootId and the defaultImg string are bound into the statement;
     * getSignUserPhoto takes defaultImg the same way.
     */
    List<OnlineTrainCommentDTO> getOnlineTrainComment(@Param("id") Long trainId,@Param("rootId")Long rootId,@Param("defaultImg") String defaultImg);

    /**
     * Null when no row matches, so unboxing the result without a check throws
     * NullPointerException.
     */
    Double getScoreByUserIdAndTrainId(@Param("id") Long trainId, @Param("userId") String userId);

    int getCollectionTimesByTrainId(@Param("id") Long id);

    int addScore(@Param("param") FrontAddScoreReq score);

    /**
     * The score travels as a String into two parallel updates, this one and
     * updateOnlineTrainScore, and each returns its own affected-row count.
     */
    int updateTrainScore(@Param("id") Long trainId, @Param("score") String score);

    int updateOnlineTrainScore(@Param("id") Long trainId, @Param("score") String score);

    int addShareTimesByTrainId(@Param("id") Long id);

    int addComment(@Param("param") FrontAddCommentReq addCommentReq);

    /**
     * Counter change keyed only by course id; it returns 0 when the id matches no row.
     */
    int addPlayTimes(@Param("id") Long trainId);

    List<FrontTrainInfoByTeacherId> onlineTrainInfoByTeacher(@Param("param") FrontOnlineTrainReq frontOnlineTrainReq);

    Integer getOnlineTrainCountByTeacherId(@Param("id") Long teacherId);

    List<String> selectRebelByTrainId(@Param("id") Long trainId);

    Double getAvgByTrainId(@Param("id") Long trainId);

    /**
     * deleteState comes from the caller rather than being fixed in the statement.
     */
    List<FrontOnlineTrainSimpleDTO> getOnlineTrainByName(@Param("name") String name,@Param("deleteState") Long deleteState);

    Integer getOnlineTrainDurationById(@Param("trainId") Long id);

    String getCourseIntegralByTrainId(@Param("trainId") Long id);

    UserInfo getUserNameAndProf(@Param("userId") String userId);

    List<TrainSignInfo> getSignUserPhoto(@Param("list") List<Long> scheduleId,@Param("defaultImg") String defaultImg);

    Integer getTrackViewTimeByUserIdAndTrainId(@Param("trainId") Long trainId, @Param("userId") String userId);

    List<OexTrainProgram> notPublishHomeworkList();

    /**
     * Returns null when no mapping exists for the client user id; addXETMapping stores a new pair
     * and updateXETUserId moves a value from oldTarget to newTarget.
     */
    String getXETUserIdByClientUserId(@Param("userId")String userId);

    int addXETMapping(@Param("clientUserId")String clientUserId,@Param("xetUserId") String xingExamTheUserId);

    int updateXETUserId(@Param("newTarget") String newTarget,@Param("oldTarget") String oldTarget);

    List<OnlineTrainDTO> getTeacherOnlineTrainList(@Param("param") FrontTeacherOnlineTrainReq frontTeacherOnlineTrainReq);

    Double getTrainOtherPrice(@Param("id") Long id);

    List<OnlineTrainChargeSimpleInfo> getTeacherOnlineTrainPrice(@Param("param") FrontTeacherOnlineTrainReq frontTeacherOnlineTrainReq);

    /**
     * No parameters, so which rows change is decided entirely inside the statement; the int counts
     * them.
     */
    int updateOnlineTrainPreHeatState();

    /**
     * 说明 发送动态查询关注用户数量
     */
    int getOnlineSubCountById(@Param("classId") Long classId);

    List<OexStudent> selectNotSignInStudent(@Param("trainId") Long id);

    /**
     * One of three separate timed state statements; each call runs on its own and returns its own
     * count.
     */
    int updateTrainStateByTime1();

    int updateTrainStateByTime2();

    int updateTrainStateByTime3();

    List<Long> getTypesListByTrainId(@Param("trainId")Long id);

    int getStudentOnlineCount(@Param("studentNumber")String studentNumber);

    /**
     * Primitive int, so a statement that yields no row or a null value makes MyBatis throw a
     * BindingException instead of returning 0.
     */
    int getStudentOnlineViewTime(@Param("studentNumber")String studentNumber);

    List<OexTrainProgram> getTeacherTrainTeachCount(@Param("teacherId") Long teacherId);

    /**
     * Single-row result in ClassAddReq form: null on no match, TooManyResultsException on several.
     */
    ClassAddReq getClassByTrainId(@Param("trainId") Long id);

    /**
     * Primitive int for one course and user; a missing row makes MyBatis throw rather than return
     * 0.
     */
    int getTrainPurchaseResult(@Param("trainId") Long onlineTrainId, @Param("userId") String userId);

    /**
     * The whole OnlineTrainChargeDTO is bound as param; the boxed Double is null when no row
     * matches.
     */
    Double getUserOnlineTrainPrice(@Param("param") OnlineTrainChargeDTO onlineTrainChargeDTO);
}
