/*
 * Declares the training-program service: admin operations on programs, their students and training
 * types, KPI reporting queries, and the on-line front-end operations for collections, tracks,
 * comments, scores, subscriptions and scheduled state updates. Most admin and front-end operations
 * return the shared Result wrapper, while the KPI and lookup methods return typed DTOs or
 * entities. Several names are overloaded, such as update, trainList and deleteCollectionById, so
 * the argument's static type picks which one runs.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.chaos.model.resp.user.KpiUserLevelTransfer;
import com.garrovik.train.dto.req.CourseInfoReq;
import com.garrovik.train.dto.req.OnlineTracksReq;
import com.garrovik.train.dto.req.OnlineTrainCollectionReq;
import com.garrovik.train.dto.req.OrgInfoReq;
import com.garrovik.train.dto.req.StuExeRateReq;
import com.garrovik.train.dto.req.SupervisorInfoReq;
import com.garrovik.train.dto.req.TrainAddReq;
import com.garrovik.train.dto.req.TrainInfoReq;
import com.garrovik.train.dto.req.TrainListReq;
import com.garrovik.train.dto.req.TrainTypeAddReq;
import com.garrovik.train.dto.req.TrainTypeUpdateReq;
import com.garrovik.train.dto.req.front.DeleteCollectionReq;
import com.garrovik.train.dto.req.front.FrontAddCommentReq;
import com.garrovik.train.dto.req.front.FrontAddScoreReq;
import com.garrovik.train.dto.req.front.FrontOnlineTrainReq;
import com.garrovik.train.dto.req.front.FrontTeacherOnlineTrainReq;
import com.garrovik.train.dto.req.front.FrontTrainDetailReq;
import com.garrovik.train.dto.req.front.FrontTrainInfoReq;
import com.garrovik.train.dto.train.KPICourseInformationDTO;
import com.garrovik.train.dto.train.KPISupervisorInfoDTO;
import com.garrovik.train.dto.train.KpiOrgInfo;
import com.garrovik.train.dto.train.StuExeRateDTO;
import com.garrovik.train.dto.train.ThirdOrg;
import com.garrovik.train.dto.train.TrainDetailDTO;
import com.garrovik.train.dto.train.front.LiveBroadcastDTO;
import com.garrovik.train.dto.train.front.OnlineTrainDTO;
import com.garrovik.train.dto.train.front.OnlineTrainSubscribeDTO;
import com.garrovik.train.entity.OexPartRatio;
import com.garrovik.train.entity.OexTrainProgram;

import java.text.ParseException;
import java.util.List;

/**
 * 培训基础信息
 */
public interface OexTrainProgramService {

    /**
     * Returns a Long, unlike update and delete, which return an int row count. Supervisors are
     * passed as String values and students as Long values, so callers must supply each list in its
     * own type.
     */
    Long insert(OexTrainProgram oexTrainProgram, List<String> supervisors, List<Long> students);

    /**
     * Update a OexTrainProgram.
     *
     * @param oexTrainProgram the entity to update
     * @return the number of updated rows
     */
    int update(OexTrainProgram oexTrainProgram);

    /**
     * This overload takes the request DTO instead of the entity and declares the checked
     * IllegalAccessException, so every caller must catch it or rethrow it. The entity overload
     * above declares nothing.
     */
    int update(TrainAddReq trainAddReq) throws IllegalAccessException;

    /**
     * Get the OexTrainProgram.
     *
     * @param id the id of the entity
     * @return the entity
     */
    TrainDetailDTO findOne(Long id);

    /**
     * Get all the OexTrainProgram.
     *
     * @param page     the pagination information
     * @param oexTrainProgram the filter criteria
     * @return the list of entities
     */
    Page<OexTrainProgram> getAll(Page<?> page, OexTrainProgram oexTrainProgram);

    /**
     * delete the OexTrainProgram.
     *
     * @param id the id of the entity
     */
    int delete(Long id);

    /**
     * This overload takes TrainListReq; a second trainList further down takes FrontOnlineTrainReq.
     * Because Java picks the overload from the static argument type, a bare null argument would
     * not compile as ambiguous.
     */
    Result trainList(TrainListReq trainListReq);

    /**
     * Takes only the program id and reports its outcome through Result rather than a row count.
     */
    Result publishTrain(Long id);

    /**
     * Students arrive as String values here, while insert takes them as Long values, so ids must
     * be converted to match whichever method is called.
     */
    void deleteAndAddStudent(List<String> students,Long id);

    /**
     * Paging comes from the generic PageReq, with no type-specific filter fields in the signature.
     */
    Result trainTypeList(PageReq pageReq);

    /**
     * The type id is a String, whereas the program-level delete takes a Long.
     */
    Result trainTypeDelete(String id);

    /**
     * Takes a dedicated update request rather than the add request, so fields accepted on add and
     * on update can differ.
     */
    Result trainTypeUpdate(TrainTypeUpdateReq trainTypeUpdateReq);

    /**
     * Takes the add request and returns the outcome wrapped in Result.
     */
    Result trainTypeAdd(TrainTypeAddReq trainTypeAddReq);

    /**
     * Takes no arguments, so whatever it returns does not depend on a caller-supplied filter.
     */
    List<ThirdOrg> getThirdOrg();

    /**
     * Takes an OexPartRatio as the criteria object and returns a single entity rather than a list.
     */
    OexPartRatio selectPartRatio(OexPartRatio oexPartRatio);

    /**
     * The supervisor is identified by a Long here, while insert receives supervisors as String
     * values.
     */
    List<OexTrainProgram> findTrainProgramBySupervisor(Long supervisorId);
    /**
     * 培训手册合作机构信息推送定时任务
     * */
    void courseInformationTask(CourseInfoReq courseInfoReq);
    /**
     * 培训手册合作机构信息推送 (数据查询)
     * */
    KPICourseInformationDTO getKpiCourseInfo(CourseInfoReq courseInfoReq);
    /**
     * @Description: kpi督导信息
     */
    List<KPISupervisorInfoDTO> kpiSupervisorInfo(SupervisorInfoReq kpiReq);

    /**
     * @Description: kpi学员执行率
     */
    StuExeRateDTO kpiStuExeRate(StuExeRateReq kpiReq);


    /**
     * KPI-讲师内部转化率
     *
     * @param orgInfoReq KPI-讲师内部转化率对象
     * @return 返回转化率信息
     */
    List<KpiOrgInfo> kpiOrgInfo(OrgInfoReq orgInfoReq) throws ParseException;

    /**
     * KPI-机构网点转化率
     *
     * @param orgInfoReq KPI-机构网点转化率对象
     * @return 返回转化率信息
     */
    KpiUserLevelTransfer translationRate(StuExeRateReq orgInfoReq);


    /**************************************************************on-line******************************************************************/
    //训战营列表
    Result trainingCampList(String bankId);

    //获取培训项目列表
    Result trainInfoList(TrainInfoReq trainInfoReq);

    //学习轨迹
    Result trainTracks(String bankId);

    //获取我的收藏列表
    Result MyCollection(String userId);

    //添加轨迹接口
    Result addTracks(OnlineTracksReq onlineTracksReq);

    //添加收藏
    Result addCollection(OnlineTrainCollectionReq onlineTrainCollectionReq);

    //删除收藏
    Result deleteCollectionById(Long id);

    //删除我的足迹
    Result deleteCollectionById(DeleteCollectionReq deleteCollectionReq);

    //获取类型列表
    Result typeList(String bankId);

    //获取培训项目列表
    Result trainList(FrontOnlineTrainReq frontOnlineTrainReq);

    //获取热门培训推荐
    Result hotList();

    //培训项目详情
    Result onlineTrainDetail(FrontTrainDetailReq frontTrainDetailReq);

    //获取培训资料
    Result onlineTrainMaterial(Long trainId);

    //获取培训评论
    Result getOnlineTrainComment(Long trainId);

    //操作评分
    Result addScore(FrontAddScoreReq frontAddScoreReq);

    //操作分享
    Result addShareTimesByTrainId(Long trainId);

    //添加评论
    Result addComment(FrontAddCommentReq frontAddCommentReq);

    //增加访问
    Result addPlayTimes(Long trainId);

    //通过域账号获取讲师培训列表
    Result onlineTrainInfoByTeacher(FrontTrainInfoReq frontTrainInfoReq);

    //域账号查询讲师信息
    Result getOnlineTrainByName(String userName, Long loginTypeId);

    //推送直播链接
    Result getLiveBroadcast(LiveBroadcastDTO liveBroadcastDTO);

    //购课订阅，添加购课记录
    Result onlineTrainSubscribe(OnlineTrainSubscribeDTO onlineTrainSubscribeDTO);
    //查询用户购买该培训的记录
    Result getOnlineTrainSubscribeByUser(OnlineTrainSubscribeDTO onlineTrainSubscribeDTO);
    //根据讲师查询培训
    List<OnlineTrainDTO> getTeacherOnlineTrain(FrontTeacherOnlineTrainReq frontTeacherOnlineTrainReq);
    //更新培训预热状态
    void updateOnlineTrainPreHeatState();
    //更新培训状态
    void updateTrainState();

}
