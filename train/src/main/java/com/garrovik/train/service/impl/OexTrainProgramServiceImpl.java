/*
 * Serves offline training programs and online courses. For offline programs it covers create and
 * update with their student and teacher links, soft delete, and publishing, which schedules timed
 * reminder messages. It also covers training types and KPI figures: a task computes them from
 * local attendance, study reports and broker performance, stores them in KPI rows, and the KPI
 * read methods use them. For online courses it covers camps, tracks, collections, comments,
 * scores, per-user prices and login to the live platform over HTTP. getOrgName adds org names, and
 * each paged query depends on PageHelper.startPage running right before it.
 */
package com.garrovik.train.service.impl;

import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.PageResp;
import com.entity.response.Result;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.garrovik.chaos.model.req.broker.BrokerPerformanceReq;
import com.garrovik.chaos.model.resp.broker.BrokerPerformanceResp;
import com.garrovik.chaos.model.resp.user.ChaosStudyReport;
import com.garrovik.chaos.model.resp.user.KpiUserLevelTransfer;
import com.garrovik.chaos.model.resp.user.StudyReportClassInfo;
import com.garrovik.chaos.model.resp.user.StudyReportDeatilReq;
import com.garrovik.chaos.service.broker.ChaosBrokerService;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.oceanus.model.resp.channel.OceanusOrganizationResp;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;
import com.garrovik.train.configuration.ConfigService;
import com.garrovik.train.dto.oexClass.ClassCampDTO;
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
import com.garrovik.train.dto.train.CourseInformationDTO;
import com.garrovik.train.dto.train.CourseOtherInfo;
import com.garrovik.train.dto.train.KPICourseInformationDTO;
import com.garrovik.train.dto.train.KPISupervisorInfoDTO;
import com.garrovik.train.dto.train.KpiOrgInfo;
import com.garrovik.train.dto.train.OnlineTrainChargeDTO;
import com.garrovik.train.dto.train.OrgRatio;
import com.garrovik.train.dto.train.SignNumParNumDTO;
import com.garrovik.train.dto.train.StuExeRateDTO;
import com.garrovik.train.dto.train.ThirdOrg;
import com.garrovik.train.dto.train.TrainDTO;
import com.garrovik.train.dto.train.TrainDetailDTO;
import com.garrovik.train.dto.train.TrainInfoByTrainTypeId;
import com.garrovik.train.dto.train.TrainingCampListDTO;
import com.garrovik.train.dto.train.front.FrontOnlineTrainDetailDTO;
import com.garrovik.train.dto.train.front.FrontTrainInfoByTeacherId;
import com.garrovik.train.dto.train.front.LiveBroadcastDTO;
import com.garrovik.train.dto.train.front.LoginData;
import com.garrovik.train.dto.train.front.OnlineTrainCommentCountDTO;
import com.garrovik.train.dto.train.front.OnlineTrainCommentDTO;
import com.garrovik.train.dto.train.front.OnlineTrainDTO;
import com.garrovik.train.dto.train.front.OnlineTrainSubscribeDTO;
import com.garrovik.train.dto.train.front.TargetUserData;
import com.garrovik.train.dto.train.front.TrainSignInfo;
import com.garrovik.train.dto.train.front.UserInfo;
import com.garrovik.train.entity.OexExamInfo;
import com.garrovik.train.entity.OexHomework;
import com.garrovik.train.entity.OexKpiTrainInfo;
import com.garrovik.train.entity.OexOnlineTrain;
import com.garrovik.train.entity.OexPartRatio;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexStudentGroup;
import com.garrovik.train.entity.OexTrainProgram;
import com.garrovik.train.entity.OexTrainStudent;
import com.garrovik.train.entity.OexTrainTeacher;
import com.garrovik.train.entity.OexTrainType;
import com.garrovik.train.entity.OnlineTrainChargeSimpleInfo;
import com.garrovik.train.enums.OnlineTrainChargeTypeEnum;
import com.garrovik.train.enums.PublishStateEnum;
import com.garrovik.train.enums.SignStateEnum;
import com.garrovik.train.enums.TrainStateEnum;
import com.garrovik.train.enums.UnDeleteStateEnum;
import com.garrovik.train.mapper.OexExamInfoMapper;
import com.garrovik.train.mapper.OexHomeworkMapper;
import com.garrovik.train.mapper.OexOnlineTrainMapper;
import com.garrovik.train.mapper.OexPartRatioMapper;
import com.garrovik.train.mapper.OexStudentGroupMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexTeacherMapper;
import com.garrovik.train.mapper.OexTrainProgramMapper;
import com.garrovik.train.mapper.OexTrainStudentMapper;
import com.garrovik.train.mapper.OexTrainTeacherMapper;
import com.garrovik.train.mapper.OexTrainTypeMapper;
import com.garrovik.train.mapper.OexkpiTrainInfoMapper;
import com.garrovik.train.mq.MQservice;
import com.garrovik.train.mq.MqConfig;
import com.garrovik.train.service.OexTrainProgramService;
import com.garrovik.train.service.OexTrainStudentService;
import com.garrovik.train.utils.RDateUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 培训基础信息
 */
@Service
public class OexTrainProgramServiceImpl implements OexTrainProgramService {

    private final static Logger log = LoggerFactory.getLogger(OexTrainProgramServiceImpl.class);

    /**
     * 培训开始前24小时、3小时的提醒，培训结束后的未签到提醒（MqTimeMessageListener 按 tag 处理）
     */
    private static final String NOTICE_24 = "noticeMessage24";
    /**
     * The three tags go with the same message body, so a consumer tells the reminders apart only
     * by tag.
     */
    private static final String NOTICE_3 = "noticeMessage3";
    private static final String NOTICE_END_SIGN = "noticeMessageEndSign";

    /**
     * One hour in milliseconds (3,600,000), used to work out reminder delivery times from a start
     * time in epoch milliseconds.
     */
    private static final long ONE_HOUR = 60 * 60 * 1000L;

    /**
     * 直播平台：用户不存在
     */
    private static final int XET_USER_NOT_FOUND = 404;

    @Autowired
    private OexTrainProgramMapper oexTrainProgramMapper;

    @Autowired
    private OexTrainStudentMapper oexTrainStudentMapper;

    @Autowired
    private OexTrainTeacherMapper oexTrainTeacherMapper;

    @Autowired
    private OexTrainTypeMapper oexTrainTypeMapper;

    @Autowired
    private OexPartRatioMapper oexPartRatioMapper;

    @Autowired
    private OexTeacherMapper oexTeacherMapper;

    @Autowired
    private OexkpiTrainInfoMapper oexkpiTrainInfoMapper;

    @Autowired
    private OexOnlineTrainMapper oexOnlineTrainMapper;

    @Autowired
    private OexStudentMapper oexStudentMapper;

    @Autowired
    private OexStudentGroupMapper oexStudentGroupMapper;

    @Autowired
    private OexHomeworkMapper oexHomeworkMapper;

    @Autowired
    private OexExamInfoMapper oexExamInfoMapper;

    @Autowired
    private OexTrainStudentService oexTrainStudentService;

    @Autowired
    private MQservice mQservice;

    /**
     * Supplies the topic that every reminder from publishTrain is sent to.
     */
    @Autowired
    private MqConfig mqConfig;

    /**
     * Provides the live platform base URL and the default head image read by this class.
     */
    @Autowired
    private ConfigService configService;

    @Autowired
    private ChannelOrganizationService channelOrganizationService;

    @Autowired
    private ChaosCommonUserService chaosCommonUserService;

    @Autowired
    private ChaosBrokerService chaosBrokerService;

    /**
     * 新建培训，保存报名学员和培训老师
     *
     * @param oexTrainProgram 培训
     * @param studentNumbers  学员编号（控制器传入 studentNumbers）
     * @param teacherIds      老师id（控制器传入 teacherList）
     * @return 培训id
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long insert(OexTrainProgram oexTrainProgram, List<String> studentNumbers, List<Long> teacherIds) {
        oexTrainProgramMapper.insert(oexTrainProgram);

        // Student rows are written only for a non-empty list, while an empty or null teacher list
        // is skipped inside addTeachers.
        if (studentNumbers != null && !studentNumbers.isEmpty()) {
            oexTrainStudentMapper.addStudentBatch(buildStudents(studentNumbers, oexTrainProgram.getId()));
        }
        addTeachers(teacherIds, oexTrainProgram.getId());

        return oexTrainProgram.getId();
    }

    @Override
    public int update(OexTrainProgram oexTrainProgram) {
        return oexTrainProgramMapper.updateById(oexTrainProgram);
    }

    /**
     * 修改培训：请求中不为空的字段覆盖原值，学员、老师列表不为空时整体替换
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int update(TrainAddReq trainAddReq) throws IllegalAccessException {
        OexTrainProgram oexTrainProgram = oexTrainProgramMapper.selectById(trainAddReq.getId());
        if (oexTrainProgram == null || !UnDeleteStateEnum.UNDELETE.getState().equals(oexTrainProgram.getDeletedId())) {
            return 0;
        }

        // 同名字段且值不为空才复制
        for (Field field : TrainAddReq.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(trainAddReq);
            // Null request values are skipped, so a caller cannot set a column to null through
            // this method.
            if (value == null) {
                continue;
            }
            try {
                Field target = OexTrainProgram.class.getDeclaredField(field.getName());
                if (target.getType().equals(field.getType())) {
                    target.setAccessible(true);
                    target.set(oexTrainProgram, value);
                }
            } catch (NoSuchFieldException e) {
                // studentNumbers、teacherList 不在培训表中
            }
        }

        int effectRows = oexTrainProgramMapper.updateById(oexTrainProgram);

        // A non-null student list replaces the whole enrolment, and an empty list passes an empty
        // batch to the replace call.
        if (trainAddReq.getStudentNumbers() != null) {
            deleteAndAddStudent(trainAddReq.getStudentNumbers(), oexTrainProgram.getId());
        }
        // A non-null teacher list first deletes every teacher link of the train, so an empty list
        // leaves the train with no teachers.
        if (trainAddReq.getTeacherList() != null) {
            QueryWrapper<OexTrainTeacher> wrapper = new QueryWrapper<>();
            wrapper.eq("train_id", oexTrainProgram.getId());
            oexTrainTeacherMapper.delete(wrapper);
            addTeachers(trainAddReq.getTeacherList(), oexTrainProgram.getId());
        }

        return effectRows;
    }

    /**
     * 培训详情，培训不存在时为null
     */
    @Override
    public TrainDetailDTO findOne(Long id) {
        // Returns null when the mapper finds no detail. The org name is only looked up for a found
        // detail.
        TrainDetailDTO trainDetail = oexTrainProgramMapper.getTrainDetail(id);
        if (trainDetail != null) {
            trainDetail.setOrgName(getOrgName(trainDetail.getOrgNo()));
        }
        return trainDetail;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexTrainProgram> getAll(Page<?> page, OexTrainProgram oexTrainProgram) {
        QueryWrapper<OexTrainProgram> queryWrapper = new QueryWrapper<>();
        // Deleted trains are always excluded, and each optional filter below is added only when
        // its value is set. Title uses a LIKE match and the others use equality.
        queryWrapper.eq("deleted_id", UnDeleteStateEnum.UNDELETE.getState());

        if (oexTrainProgram.getId() != null) {
            queryWrapper.eq("id", oexTrainProgram.getId());
        }
        if (StringUtils.isNotBlank(oexTrainProgram.getTitle())) {
            queryWrapper.like("title", oexTrainProgram.getTitle());
        }
        if (oexTrainProgram.getPublishState() != null) {
            queryWrapper.eq("publish_state", oexTrainProgram.getPublishState());
        }
        if (StringUtils.isNotBlank(oexTrainProgram.getOrgNo())) {
            queryWrapper.eq("org_no", oexTrainProgram.getOrgNo());
        }
        if (oexTrainProgram.getSupervisorId() != null) {
            queryWrapper.eq("supervisor_id", oexTrainProgram.getSupervisorId());
        }
        queryWrapper.orderByDesc("id");

        // A new MyBatis-Plus page is built from the requested current page and size, newest id
        // first.
        return oexTrainProgramMapper.selectPage(new Page<OexTrainProgram>(page.getCurrent(), page.getSize()), queryWrapper);
    }

    /**
     * 删除培训（逻辑删除，deleted_id 记为培训id）
     */
    @Override
    public int delete(Long id) {
        OexTrainProgram oexTrainProgram = oexTrainProgramMapper.selectById(id);
        // A missing or already deleted train returns 0, so deleting twice does not change the
        // marker a second time.
        if (oexTrainProgram == null || !UnDeleteStateEnum.UNDELETE.getState().equals(oexTrainProgram.getDeletedId())) {
            return 0;
        }
        // The deleted_id is set to the train's own id, which takes the row out of every query that
        // filters on the UNDELETE state.
        oexTrainProgram.setDeletedId(id.intValue());
        return oexTrainProgramMapper.updateById(oexTrainProgram);
    }

    /**
     * 培训计划列表
     */
    @Override
    public Result trainList(TrainListReq trainListReq) {
        // PageHelper pages only the next query, so the org names are filled in afterwards for just
        // the rows on this page.
        PageHelper.startPage(trainListReq.getCurrentPage(), trainListReq.getPageSize());
        List<TrainDTO> trainList = oexTrainProgramMapper.getTrainListByParam(trainListReq);
        PageInfo<TrainDTO> pageInfo = PageInfo.of(trainList);

        for (TrainDTO trainDTO : pageInfo.getList()) {
            trainDTO.setOrgName(getOrgName(trainDTO.getOrgNo()));
        }

        return Result.newSuccess(pageInfo);
    }

    /**
     * 发布、关闭培训。发布时按培训时间发送定时提醒消息，消息体：培训id#开始时间
     */
    @Override
    public Result publishTrain(Long id) {
        // A count of 0 means no train has this id. The train is read again afterwards because the
        // mapper changes the publish state in the database and the new value is needed here.
        int effectRows = oexTrainProgramMapper.tooglePublishState(id);
        if (effectRows == 0) {
            return Result.newFailure("培训不存在");
        }

        OexTrainProgram oexTrainProgram = oexTrainProgramMapper.selectById(id);
        // Reminders are scheduled only when the train is now in the published state and has a
        // start time. Moving a train out of that state schedules nothing.
        if (PublishStateEnum.PUBLISH.getState().equals(oexTrainProgram.getPublishState())
                && oexTrainProgram.getStartTrainTime() != null) {
            long startTime = oexTrainProgram.getStartTrainTime().getTime();
            // The message body is the train id, "#", and the start time in epoch milliseconds, so
            // a consumer can split it on "#".
            byte[] body = (id + "#" + startTime).getBytes();

            // 已过的提醒时间不再发送
            sendNotice(body, NOTICE_24, startTime - 24 * ONE_HOUR);
            // Times are relative to the start. Publishing five hours before the start skips the
            // 24-hour reminder because that time has passed, and still sends the 3-hour reminder
            // and the end-of-training reminder.
            sendNotice(body, NOTICE_3, startTime - 3 * ONE_HOUR);
            if (oexTrainProgram.getEndTrainTime() != null) {
                sendNotice(body, NOTICE_END_SIGN, oexTrainProgram.getEndTrainTime().getTime());
            }
        }

        return Result.newSuccess(oexTrainProgram.getPublishState());
    }

    private void sendNotice(byte[] body, String tag, long deliverTime) {
        // A delivery time at or before now is dropped, so no reminder is sent for a moment that
        // has already passed.
        if (deliverTime > System.currentTimeMillis()) {
            mQservice.sendTimeMsg(mqConfig.getTopic(), body, tag, deliverTime);
        }
    }

    /**
     * 替换培训的报名学员
     */
    @Override
    public void deleteAndAddStudent(List<String> students, Long id) {
        // Deduplicates the student numbers and hands the replace step to the train student
        // service.
        oexTrainStudentService.deleteAllByTrainIdThenBatchAddStudents(id, buildStudents(students, id));
    }

    private List<OexTrainStudent> buildStudents(List<String> studentNumbers, Long trainId) {
        List<OexTrainStudent> students = new ArrayList<>();
        if (studentNumbers != null) {
            // The HashSet removes duplicate student numbers, so a number listed twice gives one
            // row. The row order then follows the set, not the input list.
            for (String studentNumber : new HashSet<>(studentNumbers)) {
                OexTrainStudent oexTrainStudent = new OexTrainStudent();
                oexTrainStudent.setTrainId(trainId);
                oexTrainStudent.setStudentNumber(studentNumber);
                oexTrainStudent.setCreateTime(new Date());
                students.add(oexTrainStudent);
            }
        }
        return students;
    }

    /**
     * One insert per teacher id, with no deduplication, so a repeated id gives repeated links.
     */
    private void addTeachers(List<Long> teacherIds, Long trainId) {
        if (teacherIds != null && !teacherIds.isEmpty()) {
            for (Long teacherId : teacherIds) {
                OexTrainTeacher oexTrainTeacher = new OexTrainTeacher();
                oexTrainTeacher.setTeacherId(teacherId);
                oexTrainTeacher.setTrainId(trainId);
                oexTrainTeacher.setCreateTime(new Date());

                oexTrainTeacherMapper.insert(oexTrainTeacher);
            }
        }
    }

    @Override
    public Result trainTypeList(PageReq pageReq) {
        PageHelper.startPage(pageReq.getCurrentPage(), pageReq.getPageSize());
        List<OexTrainType> typeList = oexTrainTypeMapper.getTypeList();
        return Result.newSuccess(PageInfo.of(typeList));
    }

    /**
     * 删除培训类型，有培训使用该类型时不能删除
     */
    @Override
    public Result trainTypeDelete(String id) {
        // Any train using the type blocks the delete. A null count from the mapper is treated as
        // none.
        Integer trainCount = oexTrainProgramMapper.getTrainByTypeId(id);
        if (trainCount != null && trainCount > 0) {
            return Result.newFailure("该培训类型已被培训使用，不能删除");
        }
        // A result of 0 or null from the soft-delete update means no type has this id.
        Integer effectRows = oexTrainTypeMapper.updateDelete(id);
        if (effectRows == null || effectRows == 0) {
            return Result.newFailure("培训类型不存在");
        }
        return Result.newSuccess(effectRows);
    }

    @Override
    public Result trainTypeUpdate(TrainTypeUpdateReq trainTypeUpdateReq) {
        if (StringUtils.isBlank(trainTypeUpdateReq.getName())) {
            return Result.newFailure("培训类型名称不能为空");
        }
        Integer effectRows = oexTrainTypeMapper.updateName(trainTypeUpdateReq.getId(), trainTypeUpdateReq.getName());
        if (effectRows == null || effectRows == 0) {
            return Result.newFailure("培训类型不存在");
        }
        return Result.newSuccess(effectRows);
    }

    @Override
    public Result trainTypeAdd(TrainTypeAddReq trainTypeAddReq) {
        if (StringUtils.isBlank(trainTypeAddReq.getName())) {
            return Result.newFailure("培训类型名称不能为空");
        }
        OexTrainType oexTrainType = new OexTrainType();
        oexTrainType.setName(trainTypeAddReq.getName());
        oexTrainType.setCreateTime(new Date());
        // The deleted flag is stored as the string form of the UNDELETE state.
        oexTrainType.setDeletedId(String.valueOf(UnDeleteStateEnum.UNDELETE.getState()));
        oexTrainTypeMapper.insert(oexTrainType);
        return Result.newSuccess(oexTrainType);
    }

    @Override
    public List<ThirdOrg> getThirdOrg() {
        return oexTrainProgramMapper.getThirdOrg();
    }

    /**
     * 机构某季度出勤讲师数与兼岗讲师数的比例，未保存时按讲师数据计算并保存；未给年度、季度时取当前季度
     */
    @Override
    public OexPartRatio selectPartRatio(OexPartRatio oexPartRatio) {
        // A missing year or quarter is taken from the current date. Calendar.MONTH counts from 0,
        // so August (7) gives 7 / 3 + 1 = quarter 3.
        Calendar calendar = Calendar.getInstance();
        if (oexPartRatio.getYear() == null) {
            oexPartRatio.setYear(calendar.get(Calendar.YEAR));
        }
        if (oexPartRatio.getQuarter() == null) {
            oexPartRatio.setQuarter(calendar.get(Calendar.MONTH) / 3 + 1);
        }

        // A stored ratio for this org and period is returned as is. Only a missing one is computed
        // and inserted, so later calls read the saved value.
        OexPartRatio partRatio = oexPartRatioMapper.selectByOrgNoAndTime(oexPartRatio);
        if (partRatio != null) {
            return partRatio;
        }

        Integer attendance = oexTeacherMapper.selectAttendanceTeacherCount(oexPartRatio);
        Integer parttime = oexTeacherMapper.selectPartTimeTeacherCount(oexPartRatio);
        oexPartRatio.setAttendance(attendance == null ? 0 : attendance);
        oexPartRatio.setParttime(parttime == null ? 0 : parttime);
        // The ratio is attendance divided by part-time count, rounded half-up to 4 decimals. For
        // example 2 / 3 gives 0.6667, and a part-time count of 0 gives 0.
        oexPartRatio.setRatio(oexPartRatio.getParttime() == 0 ? 0D
                : new BigDecimal(oexPartRatio.getAttendance()).divide(new BigDecimal(oexPartRatio.getParttime()), 4, BigDecimal.ROUND_HALF_UP).doubleValue());
        oexPartRatioMapper.insert(oexPartRatio);

        return oexPartRatio;
    }

    @Override
    public List<OexTrainProgram> findTrainProgramBySupervisor(Long supervisorId) {
        return oexTrainProgramMapper.findTrainProgramBySupervisor(supervisorId);
    }

    /**
     * 培训手册合作机构信息推送定时任务：按已发布的培训、培训班统计学员的完训、入司、绩优、销售人数，保存到 oex_kpi_train_info
     * 完训：签到并签退；入司、绩优：chaos 的学习报告（经纪人，开课后有绩优业绩）；销售：chaos 中有业绩的经纪人
     */
    @Override
    public void courseInformationTask(CourseInfoReq courseInfoReq) {
        // Nothing is computed or written when no course matches the request.
        List<CourseInformationDTO> courses = oexTrainProgramMapper.getCourseBaseInfo(courseInfoReq);
        if (courses == null || courses.isEmpty()) {
            return;
        }

        // 各课程的学员，以课程在列表中的序号为 key 查询学习报告
        List<List<CourseOtherInfo>> courseStudents = new ArrayList<>();
        List<StudyReportClassInfo> classInfos = new ArrayList<>();
        // Each course's position in the list is used as its classId in the study report request,
        // so the report maps returned by the chaos service are keyed by that index and not by the
        // real class id.
        for (int i = 0; i < courses.size(); i++) {
            CourseInformationDTO course = courses.get(i);
            // A course with a class id takes its students from the class, and one without takes
            // them from the train.
            List<CourseOtherInfo> students = course.getClassId() != null
                    ? oexTrainProgramMapper.getCoursePtherInfo2(course.getClassId())
                    : oexTrainProgramMapper.getCourseOtherInfo(course.getTrainId());
            courseStudents.add(students);

            List<String> userIds = new ArrayList<>();
            for (CourseOtherInfo student : students) {
                // Blank user ids are left out of the report request, but those students are still
                // counted as participants below.
                if (StringUtils.isNotBlank(student.getUserId())) {
                    userIds.add(student.getUserId());
                }
            }
            StudyReportClassInfo classInfo = new StudyReportClassInfo();
            classInfo.setClassId((long) i);
            classInfo.setStartTime(course.getStartTrainTime());
            classInfo.setUserIds(userIds);
            classInfos.add(classInfo);
        }

        StudyReportDeatilReq studyReportDeatilReq = new StudyReportDeatilReq();
        studyReportDeatilReq.setEmploy(classInfos);
        // The same class list is sent for both the employment part and the excellent part of the
        // report.
        studyReportDeatilReq.setExcellent(classInfos);
        ChaosStudyReport studyReport = chaosCommonUserService.getStudyReport(studyReportDeatilReq);

        // 有业绩（已销售）的经纪人
        BrokerPerformanceReq brokerPerformanceReq = new BrokerPerformanceReq();
        // Reads every page of broker performance, 10,000 rows at a time. A null page or data list
        // stops the loop, and so does a page shorter than the page size, which marks the last
        // page.
        brokerPerformanceReq.setPageSize(10000);
        Set<String> soldUserIds = new HashSet<>();
        for (int page = 1; ; page++) {
            brokerPerformanceReq.setCurrentPage(page);
            PageResp<BrokerPerformanceResp> performance = chaosBrokerService.getBrokerPerformance(brokerPerformanceReq);
            if (performance == null || performance.getDataList() == null) {
                break;
            }
            for (BrokerPerformanceResp resp : performance.getDataList()) {
                // Only a premium greater than zero marks a user as having sold, so zero or null
                // premiums are ignored.
                if (resp.getPrem() != null && resp.getPrem().signum() > 0) {
                    soldUserIds.add(resp.getUserId());
                }
            }
            if (performance.getDataList().size() < brokerPerformanceReq.getPageSize()) {
                break;
            }
        }

        for (int i = 0; i < courses.size(); i++) {
            CourseInformationDTO course = courses.get(i);
            // A missing report or a missing entry for this index gives an empty list, which makes
            // every student count as not joined and not excellent.
            List<String> employ = listOrEmpty(studyReport == null ? null : studyReport.getEmployList(), (long) i);
            List<String> excellent = listOrEmpty(studyReport == null ? null : studyReport.getExcellentList(), (long) i);

            int participate = 0, complete = 0, completeThenJoin = 0, completeBeforeJoin = 0, completeExcellent = 0, sold = 0;
            for (CourseOtherInfo student : courseStudents.get(i)) {
                participate++;
                // A student completed only with both a sign-in and a sign-out time. Joining after
                // completing and joining without completing are counted in separate totals.
                boolean completed = student.getSinginTime() != null && student.getSingoutTime() != null;
                boolean joined = student.getUserId() != null && employ.contains(student.getUserId());
                if (completed) {
                    complete++;
                    if (joined) {
                        completeThenJoin++;
                    }
                    if (student.getUserId() != null && excellent.contains(student.getUserId())) {
                        completeExcellent++;
                    }
                } else if (joined) {
                    // 未完训即入司（特殊入司）
                    completeBeforeJoin++;
                }
                // Sold counts only students who also joined. For example, a user with premium who
                // is not in the employment list for this course adds nothing here.
                if (joined && soldUserIds.contains(student.getUserId())) {
                    sold++;
                }
            }

            QueryWrapper<OexKpiTrainInfo> wrapper = new QueryWrapper<>();
            wrapper.eq("deleted_id", UnDeleteStateEnum.UNDELETE.getState());
            if (course.getClassId() != null) {
                wrapper.eq("class_id", course.getClassId());
            } else {
                wrapper.eq("train_id", course.getTrainId());
            }
            // Any existing non-deleted KPI row for the class, or for the train when there is no
            // class, is reused so the task updates it instead of adding a duplicate. When several
            // match, the first is used.
            List<OexKpiTrainInfo> stored = oexkpiTrainInfoMapper.selectList(wrapper);
            OexKpiTrainInfo kpiTrainInfo = stored.isEmpty() ? new OexKpiTrainInfo() : stored.get(0);

            kpiTrainInfo.setTrainId(course.getTrainId());
            kpiTrainInfo.setClassId(course.getClassId());
            kpiTrainInfo.setSupervisorId(course.getSupervisorId());
            kpiTrainInfo.setSupervisor(course.getSupervisor());
            kpiTrainInfo.setParticipate(participate);
            kpiTrainInfo.setComplete(complete);
            kpiTrainInfo.setCompleteThenJoin(completeThenJoin);
            kpiTrainInfo.setCompleteBeforeJoin(completeBeforeJoin);
            kpiTrainInfo.setCompleteExcellent(completeExcellent);
            kpiTrainInfo.setSold(sold);
            // Both rates use completed students as the denominator. For example, 3 joined out of 5
            // completed gives the text from RDateUtils.percentFormat(3, 5) followed by "%".
            kpiTrainInfo.setEmploymentRate(rate(completeThenJoin, complete));
            kpiTrainInfo.setExcellentRate(rate(completeExcellent, complete));
            kpiTrainInfo.setUpdateTime(new Date());

            // A new row gets its create time and the UNDELETE flag and is inserted, while an
            // existing row is only updated.
            if (kpiTrainInfo.getId() == null) {
                kpiTrainInfo.setCreateTime(new Date());
                kpiTrainInfo.setDeletedId(UnDeleteStateEnum.UNDELETE.getState());
                oexkpiTrainInfoMapper.insert(kpiTrainInfo);
            } else {
                oexkpiTrainInfoMapper.updateById(kpiTrainInfo);
            }
        }
        log.info("courseInformationTask courses:{}", courses.size());
    }

    /**
     * Guards against both a null map and a missing key, so callers can use the returned list
     * without a null check.
     */
    private static List<String> listOrEmpty(Map<Long, List<String>> map, Long key) {
        if (map == null || map.get(key) == null) {
            return Collections.emptyList();
        }
        return map.get(key);
    }

    /**
     * 百分比，如 "60%"；分母为0时 "0%"
     */
    private static String rate(Integer num, Integer total) {
        // A null numerator counts as 0. The denominator is passed to RDateUtils.percentFormat as
        // is, and "%" is appended to whatever it returns.
        return RDateUtils.percentFormat(num == null ? 0 : num, total) + "%";
    }

    @Override
    public KPICourseInformationDTO getKpiCourseInfo(CourseInfoReq courseInfoReq) {
        // PageHelper pages only the course query. The totals query below runs without paging, so
        // its rates cover every matching course and not just this page.
        PageHelper.startPage(courseInfoReq.getCurrentPage(), courseInfoReq.getPageSize());
        List<CourseInformationDTO> courses = oexTrainProgramMapper.getKpiCourseInfo(courseInfoReq);
        PageInfo<CourseInformationDTO> pageInfo = PageInfo.of(courses);
        for (CourseInformationDTO course : pageInfo.getList()) {
            course.setOrgName(getOrgName(course.getOrgNo()));
        }

        KPICourseInformationDTO kpiCourseInformationDTO = new KPICourseInformationDTO();
        kpiCourseInformationDTO.setCourses(pageInfo.getList());
        kpiCourseInformationDTO.setTotal(pageInfo.getTotal());

        // 全部课程合计的上岗率、绩优率
        CourseInformationDTO all = oexTrainProgramMapper.getKpiAllCourseInfo(courseInfoReq);
        // An empty totals result becomes a blank DTO, so both total rates are built from null
        // counts.
        if (all == null) {
            all = new CourseInformationDTO();
        }
        kpiCourseInformationDTO.setTotalEmploymentRate(rate(all.getCompleteThenJoin(), all.getComplete()));
        kpiCourseInformationDTO.setTotalExcellentRate(rate(all.getCompleteExcellent(), all.getComplete()));

        return kpiCourseInformationDTO;
    }

    /**
     * 班主任排行：上岗率 =（完训入司 + 特殊入司）/ 完训
     */
    @Override
    public List<KPISupervisorInfoDTO> kpiSupervisorInfo(SupervisorInfoReq kpiReq) {
        List<KPISupervisorInfoDTO> supervisorInfos = oexTrainProgramMapper.getKpiSupervisorInfo(kpiReq);
        for (KPISupervisorInfoDTO supervisorInfo : supervisorInfos) {
            // Joined counts both those who joined after completing and those who joined without
            // completing. For example, 4 + 1 over 10 completed gives the rate for 5 / 10.
            int join = nullToZero(supervisorInfo.getCompleteThenJoin()) + nullToZero(supervisorInfo.getCompleteBeforeJoin());
            supervisorInfo.setNumRate(rate(join, supervisorInfo.getComplete()));
            supervisorInfo.setOrgName(getOrgName(supervisorInfo.getOrgNo()));
        }
        return supervisorInfos;
    }

    /**
     * 完训绩优人数 / 已销售人数
     */
    @Override
    public StuExeRateDTO kpiStuExeRate(StuExeRateReq kpiReq) {
        StuExeRateDTO stuExeRate = oexTrainProgramMapper.getStuExeRate(kpiReq);
        if (stuExeRate == null) {
            stuExeRate = new StuExeRateDTO();
        }
        int completeExcellent = nullToZero(stuExeRate.getCompleteExcellent());
        int sold = nullToZero(stuExeRate.getSold());
        stuExeRate.setCompleteExcellent(completeExcellent);
        stuExeRate.setSold(sold);
        stuExeRate.setRate(rate(completeExcellent, sold));
        // The float rate is a plain division. For example, 3 excellent over 12 sold gives 0.25,
        // and 0 sold gives 0.
        stuExeRate.setFloatRate(sold == 0 ? 0F : (float) completeExcellent / sold);
        return stuExeRate;
    }

    /**
     * 机构KPI，按开始时间所在年度、季度的机构比例（oex_part_ratio）为权重降序
     */
    @Override
    public List<KpiOrgInfo> kpiOrgInfo(OrgInfoReq orgInfoReq) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // The year and quarter come from the request's start time, parsed as "yyyy-MM-dd
        // HH:mm:ss", or from now when it is blank. A badly formatted time throws ParseException to
        // the caller.
        if (StringUtils.isNotBlank(orgInfoReq.getStartTime())) {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(orgInfoReq.getStartTime()));
        }
        int year = calendar.get(Calendar.YEAR);
        int quarter = calendar.get(Calendar.MONTH) / 3 + 1;

        List<KpiOrgInfo> kpiOrgInfos = oexTrainProgramMapper.getKpiOrgInfo(orgInfoReq);
        Map<String, Double> ratios = new HashMap<>();
        for (OrgRatio orgRatio : oexTrainProgramMapper.getOrgRatio(year, quarter)) {
            ratios.put(orgRatio.getOrgNo(), orgRatio.getRatio());
        }
        for (KpiOrgInfo kpiOrgInfo : kpiOrgInfos) {
            // An org with no stored ratio for that year and quarter gets a null weight.
            kpiOrgInfo.setWeightRate(ratios.get(kpiOrgInfo.getOrgNo()));
            kpiOrgInfo.setOrgName(getOrgName(kpiOrgInfo.getOrgNo()));
        }
        // The order is whatever KpiOrgInfo's own compareTo defines.
        Collections.sort(kpiOrgInfos);
        return kpiOrgInfos;
    }

    /**
     * 机构网点转化率：期间内培训学员的职级变化（chaos）
     */
    @Override
    public KpiUserLevelTransfer translationRate(StuExeRateReq orgInfoReq) {
        List<String> userIds = oexTrainProgramMapper.getStudentUserIdByCourseTimeAndOrg(orgInfoReq);
        return chaosCommonUserService.getKpiUserLevelTransfer(userIds, orgInfoReq.getStartTime(), orgInfoReq.getEndTime());
    }

    private static int nullToZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * 机构名称（oceanus），机构号为空或不存在时为null
     */
    private String getOrgName(String orgNo) {
        // Blank org codes skip the remote call. A null response gives a null name instead of an
        // exception.
        if (StringUtils.isBlank(orgNo)) {
            return null;
        }
        OceanusOrganizationResp resp = channelOrganizationService.selectOrgInfo(orgNo);
        return resp == null ? null : resp.getOrgName();
    }

    /**************************************************************on-line******************************************************************/

    /**
     * 训练营列表：用户参加的已发布培训按培训类型归集；用户作为学员、班主任或讲师所在的培训班（去重）及其学员数
     */
    @Override
    public Result trainingCampList(String bankId) {
        TrainingCampListDTO trainingCampListDTO = new TrainingCampListDTO();
        trainingCampListDTO.setTrainCamps(oexTrainProgramMapper.trainingCampList(bankId));

        List<ClassCampDTO> classCamps = new ArrayList<>();
        // Collects classes where the user is a student, then a supervisor, then a teacher.
        List<ClassCampDTO> all = new ArrayList<>(oexTrainProgramMapper.classCampListByStu(bankId));
        all.addAll(oexTrainProgramMapper.classCampListBySupervisor(bankId));
        all.addAll(oexTrainProgramMapper.classCampListByTeacher(bankId));
        for (ClassCampDTO classCampDTO : all) {
            // contains relies on ClassCampDTO.equals, so a class found through more than one role
            // is kept once, with the first copy found. Student count and org name are looked up
            // only for kept copies.
            if (!classCamps.contains(classCampDTO)) {
                classCampDTO.setStuCount(oexTrainProgramMapper.classCampStuCount(classCampDTO.getClassId()));
                classCampDTO.setOrgName(getOrgName(classCampDTO.getOrgNo()));
                classCamps.add(classCampDTO);
            }
        }
        trainingCampListDTO.setClassCamps(classCamps);

        return Result.newSuccess(trainingCampListDTO);
    }

    /**
     * 训练营下用户的培训：老师、报名及签到人数、学员（签到的另列）、培训状态和用户的签到状态
     */
    @Override
    public Result trainInfoList(TrainInfoReq trainInfoReq) {
        List<TrainInfoByTrainTypeId> trainInfos = oexTrainProgramMapper.getTrainInfoByTrainTypeId(trainInfoReq);
        if (trainInfos.isEmpty()) {
            return Result.newSuccess(trainInfos);
        }

        List<Long> ids = new ArrayList<>();
        for (TrainInfoByTrainTypeId trainInfo : trainInfos) {
            ids.add(trainInfo.getId());
        }
        // Sign-in counts and students for every train on the list are fetched in one batch each
        // and grouped by train id, so the loop below makes no per-train queries.
        Map<Long, SignNumParNumDTO> signNums = new HashMap<>();
        for (SignNumParNumDTO signNumParNumDTO : oexTrainProgramMapper.batchGetSignNumParNum(ids)) {
            signNums.put(signNumParNumDTO.getId(), signNumParNumDTO);
        }
        Map<Long, List<TrainSignInfo>> students = new HashMap<>();
        for (TrainSignInfo trainSignInfo : oexTrainProgramMapper.getSignUserPhoto(ids, getDefaultImg())) {
            students.computeIfAbsent(trainSignInfo.getTrainId(), k -> new ArrayList<>()).add(trainSignInfo);
        }

        Date now = new Date();
        for (TrainInfoByTrainTypeId trainInfo : trainInfos) {
            SignNumParNumDTO signNum = signNums.get(trainInfo.getId());
            trainInfo.setStudentCount(signNum == null ? 0 : signNum.getParNum());
            trainInfo.setSignInCount(signNum == null ? 0 : signNum.getSignNum());
            // Completion is an integer percentage rounded down. For example, 7 signed in out of 9
            // enrolled gives 700 / 9 = 77, and 0 enrolled gives 0.
            trainInfo.setCourseCompletion(trainInfo.getStudentCount() == 0 ? 0 : trainInfo.getSignInCount() * 100 / trainInfo.getStudentCount());

            List<TrainSignInfo> allStu = students.getOrDefault(trainInfo.getId(), new ArrayList<>());
            List<TrainSignInfo> signUsers = new ArrayList<>();
            for (TrainSignInfo trainSignInfo : allStu) {
                if (SignStateEnum.SIGN.getState().equals(trainSignInfo.getSignState())) {
                    signUsers.add(trainSignInfo);
                }
            }
            trainInfo.setAllStu(allStu);
            trainInfo.setSignUsers(signUsers);

            // The state comes from the current time: before the start is not started, before the
            // end is ongoing, and otherwise closed. Both times must be non-null for these
            // comparisons.
            if (now.before(trainInfo.getStartTrainTime())) {
                trainInfo.setTrainState(TrainStateEnum.UNSTART.getState());
            } else if (now.before(trainInfo.getEndTrainTime())) {
                trainInfo.setTrainState(TrainStateEnum.ONGOING.getState());
            } else {
                trainInfo.setTrainState(TrainStateEnum.CLOSE.getState());
            }
            // The user's own sign state depends only on whether a sign-in time exists for them.
            trainInfo.setSignState(trainInfo.getSinginTime() != null ? SignStateEnum.SIGN.getState() : SignStateEnum.UNSIGN.getState());
        }

        return Result.newSuccess(trainInfos);
    }

    @Override
    public Result trainTracks(String bankId) {
        return Result.newSuccess(oexTrainProgramMapper.gettracksByUserId(bankId));
    }

    @Override
    public Result MyCollection(String userId) {
        return Result.newSuccess(oexTrainProgramMapper.getCollectionByUserId(userId));
    }

    /**
     * 学习足迹：每个用户每门课一条，再次学习时累计次数
     */
    @Override
    public Result addTracks(OnlineTracksReq onlineTracksReq) {
        // A blank user id or a null course id is rejected before the mapper is called.
        if (StringUtils.isBlank(onlineTracksReq.getUserId()) || onlineTracksReq.getOnlineTrainId() == null) {
            return Result.newFailure("用户id和课程id不能为空");
        }
        oexTrainProgramMapper.addTracks(onlineTracksReq);
        return Result.newSuccess();
    }

    /**
     * 收藏，每个用户每门课一次，课程的收藏数随之增加
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result addCollection(OnlineTrainCollectionReq onlineTrainCollectionReq) {
        // A user who has already collected the course gets a failure, so the counter below is
        // raised only for a new collection.
        Long collectionId = oexTrainProgramMapper.getCollectionIdByUserIdAndTrainId(onlineTrainCollectionReq.getOnlineTrainId(), onlineTrainCollectionReq.getUserId());
        if (collectionId != null) {
            return Result.newFailure("已收藏该课程");
        }
        oexTrainProgramMapper.addCollection(onlineTrainCollectionReq);
        // The collection row and the counter change are in one transaction, so a failure in either
        // undoes both.
        oexTrainProgramMapper.updateTrainCollection(onlineTrainCollectionReq.getOnlineTrainId(), 1);
        return Result.newSuccess();
    }

    @Override
    public Result deleteCollectionById(Long id) {
        oexTrainProgramMapper.deleteCollectionById(id);
        return Result.newSuccess();
    }

    /**
     * 取消收藏，课程的收藏数随之减少
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result deleteCollectionById(DeleteCollectionReq deleteCollectionReq) {
        int effectRows = oexTrainProgramMapper.deleteCollectionByOnlineTrainIdAndUserId(deleteCollectionReq.getOnlineTrainId(), deleteCollectionReq.getUserId());
        if (effectRows > 0) {
            // The counter drops by the number of rows actually deleted, so cancelling a collection
            // that does not exist leaves it unchanged.
            oexTrainProgramMapper.updateTrainCollection(deleteCollectionReq.getOnlineTrainId(), -effectRows);
        }
        return Result.newSuccess(effectRows);
    }

    /**
     * 论道课程类型（目录）
     */
    @Override
    public Result typeList(String bankId) {
        // The bankId argument is not passed on, so every user gets the same type list.
        return Result.newSuccess(oexTrainProgramMapper.trainTypeList(null));
    }

    /**
     * 论道课程列表，价格为该用户的价格
     */
    @Override
    public Result trainList(FrontOnlineTrainReq frontOnlineTrainReq) {
        // Fills in the user's org, service and group ids before the list and price queries,
        // because both queries filter or price by them.
        fillUserCharge(frontOnlineTrainReq);

        // PageHelper pages only the course list. The price query runs unpaged and is joined by
        // course id in memory, and a course with no price entry gets a null amount.
        PageHelper.startPage(frontOnlineTrainReq.getCurrentPage(), frontOnlineTrainReq.getPageSize());
        List<OnlineTrainDTO> onlineTrains = oexTrainProgramMapper.onlineTrainList(frontOnlineTrainReq);
        PageInfo<OnlineTrainDTO> pageInfo = PageInfo.of(onlineTrains);

        Map<Long, Double> prices = new HashMap<>();
        for (OnlineTrainChargeSimpleInfo price : oexTrainProgramMapper.onlineTrainListWithPrice(frontOnlineTrainReq)) {
            prices.put(price.getId(), price.getAmount());
        }
        for (OnlineTrainDTO onlineTrainDTO : pageInfo.getList()) {
            onlineTrainDTO.setAmount(prices.get(onlineTrainDTO.getId()));
        }
        return Result.newSuccess(pageInfo);
    }

    /**
     * 用户所在机构、营服、职级分类未传时按学员信息补全
     */
    private void fillUserCharge(FrontOnlineTrainReq req) {
        // Does nothing without a user id or a matching student. Values the caller already supplied
        // are never overwritten.
        if (StringUtils.isBlank(req.getUserId())) {
            return;
        }
        OexStudent student = getStudentByUserId(req.getUserId());
        if (student == null) {
            return;
        }
        if (StringUtils.isBlank(req.getOrgNo())) {
            req.setOrgNo(student.getOrgNo());
        }
        if (req.getMarkserviceId() == null) {
            req.setMarkserviceId(student.getMarkServiceId());
        }
        // An empty group list counts as missing, just like null, so the student's groups are
        // loaded.
        if (req.getGroupId() == null || req.getGroupId().isEmpty()) {
            req.setGroupId(getStudentGroupIds(student.getStudentNumber()));
        }
    }

    private OexStudent getStudentByUserId(String userId) {
        QueryWrapper<OexStudent> wrapper = new QueryWrapper<>();
        // When several non-deleted students share the user id, the one with the highest id is
        // used.
        wrapper.eq("user_id", userId).eq("deleted_id", "0").orderByDesc("id");
        List<OexStudent> students = oexStudentMapper.selectList(wrapper);
        return students.isEmpty() ? null : students.get(0);
    }

    private List<Long> getStudentGroupIds(String studentNumber) {
        QueryWrapper<OexStudentGroup> wrapper = new QueryWrapper<>();
        wrapper.eq("student_number", studentNumber).eq("deleted_id", 0);
        List<Long> groupIds = new ArrayList<>();
        for (OexStudentGroup oexStudentGroup : oexStudentGroupMapper.selectList(wrapper)) {
            groupIds.add(oexStudentGroup.getGroupId());
        }
        return groupIds;
    }

    @Override
    public Result hotList() {
        return Result.newSuccess(oexTrainProgramMapper.hotList());
    }

    /**
     * 论道课程详情：我的评分、收藏、购买（已支付）与预约状态、观看时长、用户价格、课程作业和考试
     */
    @Override
    public Result onlineTrainDetail(FrontTrainDetailReq frontTrainDetailReq) {
        Long trainId = frontTrainDetailReq.getOnlineTrainId();
        String userId = frontTrainDetailReq.getUserId();
        FrontOnlineTrainDetailDTO detail = oexTrainProgramMapper.getOnlineTrainDetailById(trainId);
        if (detail == null) {
            return Result.newFailure("课程不存在");
        }

        detail.setMyScore(oexTrainProgramMapper.getScoreByUserIdAndTrainId(trainId, userId));
        detail.setCollectionTimes(oexTrainProgramMapper.getCollectionTimesByTrainId(trainId));
        // The flags are 1 or 0 depending on whether a collection row, a paid purchase or a
        // subscription exists for this user.
        detail.setMyCollection(oexTrainProgramMapper.getCollectionIdByUserIdAndTrainId(trainId, userId) == null ? 0 : 1);
        detail.setTypeIds(oexTrainProgramMapper.getTypesListByTrainId(trainId));
        detail.setIsPurchase(oexTrainProgramMapper.getTrainPurchaseResult(trainId, userId) > 0 ? 1 : 0);
        detail.setSubcount(oexTrainProgramMapper.getOnlineSubCountById(trainId));
        detail.setSubState(oexOnlineTrainMapper.getOnlineTrainSubscribe(trainId, userId) > 0 ? 1 : 0);
        Integer viewTime = oexTrainProgramMapper.getTrackViewTimeByUserIdAndTrainId(trainId, userId);
        detail.setViewTime(viewTime == null ? 0 : viewTime);

        // A fresh request is built from the user id alone, so the price depends only on the
        // student's stored org, service and groups.
        FrontOnlineTrainReq charge = new FrontOnlineTrainReq();
        charge.setUserId(userId);
        fillUserCharge(charge);
        detail.setAmount(userPrice(trainId, detail.getFree(), detail.getAmount(), charge));

        QueryWrapper<OexHomework> homeworkWrapper = new QueryWrapper<>();
        // Only the newest non-deleted homework and exam of the course are attached, or null when
        // there is none.
        homeworkWrapper.eq("course_id", trainId).eq("deleted_id", "0").orderByDesc("id");
        List<OexHomework> homeworks = oexHomeworkMapper.selectList(homeworkWrapper);
        detail.setOexHomework(homeworks.isEmpty() ? null : homeworks.get(0));
        QueryWrapper<OexExamInfo> examWrapper = new QueryWrapper<>();
        examWrapper.eq("course_id", trainId).eq("deleted_id", "0").orderByDesc("id");
        List<OexExamInfo> exams = oexExamInfoMapper.selectList(examWrapper);
        detail.setOexExamInfo(exams.isEmpty() ? null : exams.get(0));

        return Result.newSuccess(detail);
    }

    /**
     * 用户的价格：免费为0，统一收费为课程价格，差异化收费按用户的机构、营服、职级分类匹配收费模板（取最低价），未匹配时取其他人员价格
     */
    private Double userPrice(Long trainId, Integer free, Double amount, FrontOnlineTrainReq charge) {
        // Free courses cost 0. Any charge type other than differentiated uses the course amount as
        // is.
        if (OnlineTrainChargeTypeEnum.FREE.getType().equals(free)) {
            return 0D;
        }
        if (!OnlineTrainChargeTypeEnum.DIFFERENTIATIONCHARGE.getType().equals(free)) {
            return amount;
        }
        OnlineTrainChargeDTO onlineTrainChargeDTO = new OnlineTrainChargeDTO();
        onlineTrainChargeDTO.setOnlineTrainId(trainId);
        onlineTrainChargeDTO.setOrgNo(charge.getOrgNo());
        onlineTrainChargeDTO.setMarkserviceId(charge.getMarkserviceId());
        onlineTrainChargeDTO.setGroupId(charge.getGroupId());
        // The charge template that matches the user is tried first, then the price for other
        // users, then the course amount. For example, with no matching template and no other
        // price, the course amount is returned.
        Double price = oexTrainProgramMapper.getUserOnlineTrainPrice(onlineTrainChargeDTO);
        if (price == null) {
            price = oexTrainProgramMapper.getTrainOtherPrice(trainId);
        }
        return price == null ? amount : price;
    }

    @Override
    public Result onlineTrainMaterial(Long trainId) {
        return Result.newSuccess(oexTrainProgramMapper.getOnlineTrainMaterialById(trainId));
    }

    /**
     * 评论及其回复
     */
    @Override
    public Result getOnlineTrainComment(Long trainId) {
        String defaultImg = getDefaultImg();
        // Root comments use parent id 0. Each root then gets its direct replies, one query per
        // root, and replies to replies are not loaded.
        List<OnlineTrainCommentDTO> comments = oexTrainProgramMapper.getOnlineTrainComment(trainId, 0L, defaultImg);
        int i = 0;
        OnlineTrainCommentCountDTO onlineTrainCommentCountDTO = new OnlineTrainCommentCountDTO();
        if (comments != null && !comments.isEmpty()) {
            // The count adds roots and their direct replies. For example, 3 roots with 2, 0 and 1
            // replies give 6.
            i += comments.size();
            for (OnlineTrainCommentDTO commentDTO : comments) {
                List<OnlineTrainCommentDTO> childs = oexTrainProgramMapper.getOnlineTrainComment(trainId, commentDTO.getId(), defaultImg);
                i += childs.size();
                commentDTO.setChilds(childs);
            }
        }
        onlineTrainCommentCountDTO.setCommentCount(i);
        onlineTrainCommentCountDTO.setCommentDTO(comments);

        return Result.newSuccess(onlineTrainCommentCountDTO);
    }

    /**
     * 评分，每个用户一次；课程评分为平均分（取整，小数部分恰为0.5时保留）
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result addScore(FrontAddScoreReq frontAddScoreReq) {
        // A user who has already scored the course gets a failure, so each user adds one score.
        Double score = oexTrainProgramMapper.getScoreByUserIdAndTrainId(frontAddScoreReq.getOnlineTrainId(), frontAddScoreReq.getUserId());
        if (score != null) {
            return Result.newFailure("已打分请勿重复评分");
        }

        oexTrainProgramMapper.addScore(frontAddScoreReq);

        Double avg = oexTrainProgramMapper.getAvgByTrainId(frontAddScoreReq.getOnlineTrainId());
        if (avg != null) {
            // Averages are rounded to a whole number except exactly .5. For example, 3.7 becomes
            // 4.0, 3.2 becomes 3.0 and 3.5 stays 3.5. A null average is saved as the string
            // "null".
            double floor = Math.floor(avg);
            Double v = avg - floor;
            double num = 0.5;
            if (v > num) {
                avg = Math.ceil(avg);
            } else if (v < num) {
                avg = floor;
            }
        }

        oexTrainProgramMapper.updateOnlineTrainScore(frontAddScoreReq.getOnlineTrainId(), String.valueOf(avg));

        return Result.newSuccess(avg);
    }

    @Override
    public Result addShareTimesByTrainId(Long trainId) {
        // A result of 0 rows means no course has this id, so the failure is reported instead of
        // success.
        if (oexTrainProgramMapper.addShareTimesByTrainId(trainId) == 0) {
            return Result.newFailure("课程不存在");
        }
        return Result.newSuccess();
    }

    @Override
    public Result addComment(FrontAddCommentReq frontAddCommentReq) {
        // A missing root id becomes 0, which marks the comment as top-level.
        if (frontAddCommentReq.getRootId() == null) {
            frontAddCommentReq.setRootId(0L);
        }

        if (StringUtils.isBlank(frontAddCommentReq.getComment())) {
            return Result.newFailure("评论内容不能为空");
        }

        oexTrainProgramMapper.addComment(frontAddCommentReq);

        return Result.newSuccess();
    }

    @Override
    public Result addPlayTimes(Long trainId) {
        if (oexTrainProgramMapper.addPlayTimes(trainId) == 0) {
            return Result.newFailure("课程不存在");
        }
        return Result.newSuccess();
    }

    /**
     * 讲师的论道课程，带讲师课程数和课程标签
     */
    @Override
    public Result onlineTrainInfoByTeacher(FrontTrainInfoReq frontTrainInfoReq) {
        FrontTeacherOnlineTrainReq req = new FrontTeacherOnlineTrainReq();
        req.setTeacherId(frontTrainInfoReq.getTeacherId());
        req.setUserId(frontTrainInfoReq.getUserId());

        PageHelper.startPage(frontTrainInfoReq.getCurrentPage(), frontTrainInfoReq.getPageSize());
        List<FrontTrainInfoByTeacherId> trainInfos = oexTrainProgramMapper.onlineTrainInfoByTeacher(req);
        PageInfo<FrontTrainInfoByTeacherId> pageInfo = PageInfo.of(trainInfos);

        // The teacher's total course count is queried once and set on every row of the page.
        // Labels are looked up per course.
        Integer trainCount = oexTrainProgramMapper.getOnlineTrainCountByTeacherId(frontTrainInfoReq.getTeacherId());
        for (FrontTrainInfoByTeacherId trainInfo : pageInfo.getList()) {
            trainInfo.setTrainCount(trainCount);
            trainInfo.setLabels(oexTrainProgramMapper.selectRebelByTrainId(trainInfo.getId()));
        }
        return Result.newSuccess(pageInfo);
    }

    /**
     * 按名称查询论道课程（控制器传入名称和删除标记）
     */
    @Override
    public Result getOnlineTrainByName(String name, Long deleteState) {
        return Result.newSuccess(oexTrainProgramMapper.getOnlineTrainByName(name, deleteState));
    }

    /**
     * 直播地址：用户在直播平台的账号（首次时注册并保存对应关系，平台已无该账号时重新注册），登录后跳转直播地址；收费课程须已购买
     */
    @Override
    public Result getLiveBroadcast(LiveBroadcastDTO liveBroadcastDTO) {
        String userId = liveBroadcastDTO.getUserId();
        if (StringUtils.isBlank(userId)) {
            return Result.newFailure("用户id不能为空");
        }
        // The course must exist with deleted id 0. A non-free course also needs a purchase by this
        // user.
        OexOnlineTrain onlineTrain = liveBroadcastDTO.getOnlineTrainId() == null ? null : oexOnlineTrainMapper.selectById(liveBroadcastDTO.getOnlineTrainId());
        if (onlineTrain == null || onlineTrain.getDeletedId() == null || onlineTrain.getDeletedId() != 0) {
            return Result.newFailure("课程不存在");
        }
        if (!OnlineTrainChargeTypeEnum.FREE.getType().equals(onlineTrain.getFree())
                && oexTrainProgramMapper.getTrainPurchaseResult(onlineTrain.getId(), userId) == 0) {
            return Result.newFailure("请先购买该课程");
        }

        // The first call for a user registers them on the live platform and stores the mapping
        // between the two ids. Later calls reuse the stored id.
        String xetUserId = oexTrainProgramMapper.getXETUserIdByClientUserId(userId);
        if (xetUserId == null) {
            xetUserId = registerXETUser(userId);
            oexTrainProgramMapper.addXETMapping(userId, xetUserId);
        }

        LoginData loginData = new LoginData();
        loginData.setLogin_type(1);
        loginData.setRedirect_uri(liveBroadcastDTO.getRedirectUri());
        JSONObject login = xetLogin(xetUserId, loginData);
        // If the platform answers 404 for the stored id, the user is registered again, the stored
        // mapping is switched from the old id to the new one, and login is tried once more with
        // the new id.
        if (XET_USER_NOT_FOUND == login.getIntValue("code")) {
            String newXetUserId = registerXETUser(userId);
            oexTrainProgramMapper.updateXETUserId(newXetUserId, xetUserId);
            login = xetLogin(newXetUserId, loginData);
        }
        // Any non-zero code after the possible retry is a failure that carries the platform's
        // message. On success only data.login_url is returned.
        if (login.getIntValue("code") != 0) {
            return Result.newFailure("获取直播地址失败:" + login.getString("msg"));
        }
        return Result.newSuccess(login.getJSONObject("data").getString("login_url"));
    }

    /**
     * 在直播平台注册用户（姓名、头像取自学员），返回平台用户id
     */
    private String registerXETUser(String userId) {
        // Nickname and avatar are sent as null when no user info is found. A non-zero code throws
        // IllegalStateException, which reaches getLiveBroadcast's caller instead of becoming a
        // failure Result.
        UserInfo userInfo = oexTrainProgramMapper.getUserNameAndProf(userId);
        JSONObject body = new JSONObject();
        body.put("resource_user_id", userId);
        body.put("nickname", userInfo == null ? null : userInfo.getName());
        body.put("avatar", userInfo == null ? null : userInfo.getProfilePicture());
        JSONObject result = JSONObject.parseObject(HttpUtil.post(configService.getString("train.config.live.url") + "/api/user/register", body.toJSONString()));
        if (result.getIntValue("code") != 0) {
            throw new IllegalStateException("直播平台注册用户失败:" + result.getString("msg"));
        }
        TargetUserData targetUserData = result.getObject("data", TargetUserData.class);
        return targetUserData.getTarget_user_id();
    }

    private JSONObject xetLogin(String xetUserId, LoginData loginData) {
        JSONObject body = new JSONObject();
        body.put("user_id", xetUserId);
        body.put("data", loginData);
        // The response text is parsed as JSON as is, so callers read its "code" field to tell
        // success from failure.
        return JSONObject.parseObject(HttpUtil.post(configService.getString("train.config.live.url") + "/api/user/login", body.toJSONString()));
    }

    /**
     * 购课订阅，每个用户每门课一次
     */
    @Override
    public Result onlineTrainSubscribe(OnlineTrainSubscribeDTO onlineTrainSubscribeDTO) {
        if (StringUtils.isBlank(onlineTrainSubscribeDTO.getUserId()) || onlineTrainSubscribeDTO.getOnlineTrainId() == null) {
            return Result.newFailure("用户id和课程id不能为空");
        }
        // A user already subscribed to this course gets a failure, so at most one subscription row
        // is added per user and course.
        if (oexOnlineTrainMapper.getOnlineTrainSubscribe(onlineTrainSubscribeDTO.getOnlineTrainId(), onlineTrainSubscribeDTO.getUserId()) > 0) {
            return Result.newFailure("已预约该课程");
        }
        oexOnlineTrainMapper.addOnlineTrainSubscribe(onlineTrainSubscribeDTO.getOnlineTrainId(), onlineTrainSubscribeDTO.getUserId());
        return Result.newSuccess();
    }

    /**
     * 用户是否已预约（订阅购课）该课程：1是 0否
     */
    @Override
    public Result getOnlineTrainSubscribeByUser(OnlineTrainSubscribeDTO onlineTrainSubscribeDTO) {
        int count = oexOnlineTrainMapper.getOnlineTrainSubscribe(onlineTrainSubscribeDTO.getOnlineTrainId(), onlineTrainSubscribeDTO.getUserId());
        return Result.newSuccess(count > 0 ? 1 : 0);
    }

    /**
     * 讲师的课程列表，价格为该用户的价格
     */
    @Override
    public List<OnlineTrainDTO> getTeacherOnlineTrain(FrontTeacherOnlineTrainReq frontTeacherOnlineTrainReq) {
        fillUserCharge(frontTeacherOnlineTrainReq);

        // PageHelper pages only the teacher's course list. Prices come from an unpaged query and
        // are matched by course id, and a course with no price entry gets a null amount.
        PageHelper.startPage(frontTeacherOnlineTrainReq.getCurrentPage(), frontTeacherOnlineTrainReq.getPageSize());
        List<OnlineTrainDTO> onlineTrains = oexTrainProgramMapper.getTeacherOnlineTrainList(frontTeacherOnlineTrainReq);

        Map<Long, Double> prices = new HashMap<>();
        for (OnlineTrainChargeSimpleInfo price : oexTrainProgramMapper.getTeacherOnlineTrainPrice(frontTeacherOnlineTrainReq)) {
            prices.put(price.getId(), price.getAmount());
        }
        for (OnlineTrainDTO onlineTrainDTO : onlineTrains) {
            onlineTrainDTO.setAmount(prices.get(onlineTrainDTO.getId()));
        }
        return onlineTrains;
    }

    /**
     * 预热时间已到的预热课程改为已发布
     */
    @Override
    public void updateOnlineTrainPreHeatState() {
        int effectRows = oexTrainProgramMapper.updateOnlineTrainPreHeatState();
        log.info("updateOnlineTrainPreHeatState:{}", effectRows);
    }

    private String getDefaultImg() {
        // A value for train.default.headImg that is missing or empty falls back to the built-in
        // image address.
        return StringUtils.defaultIfEmpty(configService.getString("train.default.headImg"), "https://img.training.example/defaultImage.png");
    }

    @Override
    public void updateTrainState() {
        // Runs the three time-based state updates one after another, and their counts are logged
        // as not started, started and finished.
        int effectRows1 = oexTrainProgramMapper.updateTrainStateByTime1();
        int effectRows2 = oexTrainProgramMapper.updateTrainStateByTime2();
        int effectRows3 = oexTrainProgramMapper.updateTrainStateByTime3();

        log.info("updateTrainState-unstart:{},start:{},finish:{}", effectRows1, effectRows2, effectRows3);
    }

}
