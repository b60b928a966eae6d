/*
 * Declares the MyBatis data-access calls for online training courses, on top of the single-table
 * CRUD that BaseMapper already provides for OexOnlineTrain. Each named method binds its arguments
 * by their @Param names into a mapped SQL statement, and request objects are bound as param so the
 * SQL reads their fields as param.xxx. The type, teacher, label and material link tables each get
 * a delete and a batch insert keyed by onlineTrainId, so a course's set of links can be replaced
 * by deleting by id and then inserting the new list. The other methods are read-side counts and
 * lists for course detail, listing, learning overviews, subscriptions, collections and paid
 * students. For insert and delete statements the int result is MyBatis's affected-row count.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.req.OnlineTrainLearnDataReq;
import com.garrovik.train.dto.req.OnlineTrainListReq;
import com.garrovik.train.dto.req.OnlineTrainOverviewReq;
import com.garrovik.train.dto.req.RateOfLearnReq;
import com.garrovik.train.dto.req.TeacherDetailReq;
import com.garrovik.train.dto.train.OnlineTrainDetailDTO;
import com.garrovik.train.dto.train.OnlineTrainLearnData;
import com.garrovik.train.dto.train.OnlineTrainLearningRecords;
import com.garrovik.train.dto.train.OnlineTrainListDTO;
import com.garrovik.train.dto.train.OnlineTrainOverview;
import com.garrovik.train.dto.train.OnlineTrainPurchaseOverview;
import com.garrovik.train.dto.train.OnlineTrainTypeDTO;
import com.garrovik.train.dto.train.RateOfLearnDTO;
import com.garrovik.train.dto.train.front.OnlineTrainMaterialDTO;
import com.garrovik.train.entity.OexOnlineTrain;
import com.garrovik.train.entity.vo.PayStudentVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 线上培训 Mapper 接口
 */
public interface OexOnlineTrainMapper extends BaseMapper<OexOnlineTrain> {
    /**
     * 说明 线上培训类别数据批量插入
     */
    int typeBatchInsert(@Param("list") List<Long> list, @Param("onlineTrainId") Long onlineTrainId);
    /**
     * 说明 根据线上培训Id 删除线上培训类别
     */
    int typeDelete(@Param("onlineTrainId") Long onlineTrainId);
    /**
     * 说明 线上培训讲师数据批量插入
     */
    int teacherBatchInsert(@Param("list") List<Long> list, @Param("onlineTrainId") Long onlineTrainId);
    /**
     * 说明 根据线上培训Id 删除线上培训讲师
     */
    int teacherDelete(@Param("onlineTrainId") Long onlineTrainId);
    /**
     * 说明 线上培训标签数据批量插入
     */
    int labelBatchInsert(@Param("list") List<String> list, @Param("onlineTrainId") Long onlineTrainId);
    /**
     * 说明 根据线上培训Id 删除标签
     */
    int labelDelete(@Param("onlineTrainId") Long onlineTrainId);
    /**
     * 说明 线上培训资料数据批量插入
     */
    int materialBatchInsert(@Param("list") List<Long> list, @Param("onlineTrainId") Long onlineTrainId);
    /**
     * 说明 根据线上培训Id 删除线上培训资料
     */
    int materialDelete(@Param("onlineTrainId") Long onlineTrainId);

    /**
     * 说明 通过线上培训Id来查询类别
     */
    List<OnlineTrainTypeDTO> getOnlineTrainType(@Param("onlineTrainId")Long onlineTrainId);

    /**
     * 说明 通过线上培训Id来查询资料
     */
    List<OnlineTrainMaterialDTO> getOnlineTrainMaterial(@Param("onlineTrainId")Long onlineTrainId);

    /**
     * 说明 通过线上培训Id来查询讲师
     */
    List<TeacherDetailReq> getOnlineTrainTeacher(@Param("onlineTrainId")Long onlineTrainId);

    /**
     * 说明 线上培训详情
     */
    OnlineTrainDetailDTO onlineTrainDetail(@Param("onlineTrainId")Long onlineTrainId);
    /**
     * 说明 云培训列表接口
     */
    List<OnlineTrainListDTO> getOnlineTrainList(@Param("param") OnlineTrainListReq param);
    /**
     * 说明 查询关注数量
     */
    int getTrainTrackCountByOnlineTrainId(@Param("onlineTrainId") Long onlineTrainId, @Param("state") Integer state);
    /**
     * 说明 查询完成人数
     */
    int getOnlineTrainStudentCount(@Param("onlineTrainId")Long onlineTrainId);

    /**
     * Teacher names for one course, one element per returned row; MyBatis gives an empty list, not
     * null, when nothing matches.
     */
    List<String> getTeacherName(@Param("onlineTrainId")Long onlineTrainId);

    /**
     * Declared as List<String>, so MyBatis collects every row the statement yields instead of
     * requiring a single value as getTypeNameConcat does.
     */
    List<String> getTeacherNameConcat(@Param("onlineTrainId")Long onlineTrainId);

    /**
     * 说明 通过课程id获取教师星级列表
     */
    List<String> getTeacherStarsConcat(@Param("onlineTrainId") Long onlineTrainId);

    /**
     * Type names for one course, one element per row, and an empty list when the course has no
     * types.
     */
    List<String> getTypeName(@Param("onlineTrainId")Long onlineTrainId);

    /**
     * A single String return makes MyBatis use selectOne: no row gives null, and more than one row
     * raises TooManyResultsException, so the statement has to yield at most one row per course.
     */
    String getTypeNameConcat(@Param("onlineTrainId")Long onlineTrainId);

    /**
     * Takes no parameters, so any filter is fixed inside the mapped statement rather than chosen
     * by the caller; rows map straight onto the OexOnlineTrain entity.
     */
    List<OexOnlineTrain> notPublishCourseList();

    /**
     * 说明 用户学习概览"完成百分比"模块需要
     */
    List<OnlineTrainOverview> getOnlineTrainOverview(@Param("param") OnlineTrainOverviewReq param);
    /**
     * 说明 用户概览完成百分比模块，查询完成人数
     */
    int getFinishCountById(@Param("onlineTrainId")Long onlineTrainId);
    /**
     * 说明 用户概览完成百分比模块，查询认购人数
     */
    int getSubCountById(@Param("onlineTrainId")Long onlineTrainId);
    /**
     * 说明 获取课程被收藏的数量
     */
    int getCollectionCountById(@Param("onlineTrainId")Long onlineTrainId);

    /**
     * 说明 获取用户收藏的课程数量
     */
    int getCollectionCountByUserId(@Param("userId")String userId);

    /**
     * 说明 获取用户学习完成百分比
     */
    List<RateOfLearnDTO> rateOfLearn(@Param("param") RateOfLearnReq param);

    /**
     * 说明 获取用户学习详情
     */
    List<OnlineTrainLearnData> getOnlineTrainLearnData(@Param("param") OnlineTrainLearnDataReq param);

    /**
     * Primitive int result keyed only by userId; if the statement yields no row, MyBatis throws a
     * BindingException for returning null from a primitive-typed method, so the query must always
     * produce a value.
     */
    int getStuFinishCount(@Param("userId")String userId);
    /**
     * 说明 根据用户Id和线上培训Id 查询有无收藏
     */
    int getCollectByUserIdAndTrainId(@Param("userId") String userId,@Param("trainId") Long trainId);
    /**
     * 说明 根据用户Id 查询个人学习记录
     */
    List<OnlineTrainLearningRecords> getOnlineTrainLearningRecord(@Param("userId") String userId);
    /**
     * 说明 新增线上课程预约
     */
    int addOnlineTrainSubscribe(@Param("trainId") Long trainId,@Param("userId") String userId);
    /**
     * 说明 查询线上课程预约课程
     */
    int getOnlineTrainSubscribe(@Param("trainId") Long trainId,@Param("userId") String userId);

    /**
     * 说明 查询线上课程预约人数
     */
    int getOnlineTrainSubscribeCount(@Param("trainId") Long trainId);

    /**
     * 说明 根据线上课程ID查询关注列表中用户ID
     */
    List<String> selectSubscribeUserId(@Param("trainId") Long trainId);

    /**
     * 说明 查询完成学习的线上课程ID
     */
    List<Long> selectFinishTrain();

    /**
     * Adds trainId to the userId filter used by getCollectionCountByUserId, so the count covers
     * one course instead of all of the user's collections.
     */
    int getCollectionCountByUserIdAndTrainId(@Param("userId")String userId, @Param("trainId")Long trainId);

    /**
     * 说明 金牌宣导官“用户概览”页，“购买课程占比”模块需要的数据
     */
    List<OnlineTrainPurchaseOverview> getOnlineTrainPurchaseOverview(@Param("param") OnlineTrainOverviewReq param);

    /**
     * 说明 线上课程付费学员名单
     */
    List<PayStudentVO> payStudentList(
            @Param("onlineTrainId") Long onlineTrainId, @Param("orgNo") String orgNo,
            @Param("name") String name, @Param("mobile") String mobile);

}
