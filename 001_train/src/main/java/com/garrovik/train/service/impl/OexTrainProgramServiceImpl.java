package com.garrovik.train.service.impl;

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
import com.garrovik.train.dto.train.OrgRatio;
import com.garrovik.train.dto.train.StuExeRateDTO;
import com.garrovik.train.dto.train.ThirdOrg;
import com.garrovik.train.dto.train.TrainDTO;
import com.garrovik.train.dto.train.TrainDetailDTO;
import com.garrovik.train.dto.train.front.LiveBroadcastDTO;
import com.garrovik.train.dto.train.front.OnlineTrainDTO;
import com.garrovik.train.dto.train.front.OnlineTrainSubscribeDTO;
import com.garrovik.train.entity.OexKpiTrainInfo;
import com.garrovik.train.entity.OexPartRatio;
import com.garrovik.train.entity.OexTrainProgram;
import com.garrovik.train.entity.OexTrainStudent;
import com.garrovik.train.entity.OexTrainTeacher;
import com.garrovik.train.entity.OexTrainType;
import com.garrovik.train.enums.PublishStateEnum;
import com.garrovik.train.enums.UnDeleteStateEnum;
import com.garrovik.train.mapper.OexPartRatioMapper;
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
    private static final String NOTICE_3 = "noticeMessage3";
    private static final String NOTICE_END_SIGN = "noticeMessageEndSign";

    private static final long ONE_HOUR = 60 * 60 * 1000L;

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
    private OexTrainStudentService oexTrainStudentService;

    @Autowired
    private MQservice mQservice;

    @Autowired
    private MqConfig mqConfig;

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

        if (trainAddReq.getStudentNumbers() != null) {
            deleteAndAddStudent(trainAddReq.getStudentNumbers(), oexTrainProgram.getId());
        }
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

        return oexTrainProgramMapper.selectPage(new Page<OexTrainProgram>(page.getCurrent(), page.getSize()), queryWrapper);
    }

    /**
     * 删除培训（逻辑删除，deleted_id 记为培训id）
     */
    @Override
    public int delete(Long id) {
        OexTrainProgram oexTrainProgram = oexTrainProgramMapper.selectById(id);
        if (oexTrainProgram == null || !UnDeleteStateEnum.UNDELETE.getState().equals(oexTrainProgram.getDeletedId())) {
            return 0;
        }
        oexTrainProgram.setDeletedId(id.intValue());
        return oexTrainProgramMapper.updateById(oexTrainProgram);
    }

    /**
     * 培训计划列表
     */
    @Override
    public Result trainList(TrainListReq trainListReq) {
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
        int effectRows = oexTrainProgramMapper.tooglePublishState(id);
        if (effectRows == 0) {
            return Result.newFailure("培训不存在");
        }

        OexTrainProgram oexTrainProgram = oexTrainProgramMapper.selectById(id);
        if (PublishStateEnum.PUBLISH.getState().equals(oexTrainProgram.getPublishState())
                && oexTrainProgram.getStartTrainTime() != null) {
            long startTime = oexTrainProgram.getStartTrainTime().getTime();
            byte[] body = (id + "#" + startTime).getBytes();

            // 已过的提醒时间不再发送
            sendNotice(body, NOTICE_24, startTime - 24 * ONE_HOUR);
            sendNotice(body, NOTICE_3, startTime - 3 * ONE_HOUR);
            if (oexTrainProgram.getEndTrainTime() != null) {
                sendNotice(body, NOTICE_END_SIGN, oexTrainProgram.getEndTrainTime().getTime());
            }
        }

        return Result.newSuccess(oexTrainProgram.getPublishState());
    }

    private void sendNotice(byte[] body, String tag, long deliverTime) {
        if (deliverTime > System.currentTimeMillis()) {
            mQservice.sendTimeMsg(mqConfig.getTopic(), body, tag, deliverTime);
        }
    }

    /**
     * 替换培训的报名学员
     */
    @Override
    public void deleteAndAddStudent(List<String> students, Long id) {
        oexTrainStudentService.deleteAllByTrainIdThenBatchAddStudents(id, buildStudents(students, id));
    }

    private List<OexTrainStudent> buildStudents(List<String> studentNumbers, Long trainId) {
        List<OexTrainStudent> students = new ArrayList<>();
        if (studentNumbers != null) {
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
        Integer trainCount = oexTrainProgramMapper.getTrainByTypeId(id);
        if (trainCount != null && trainCount > 0) {
            return Result.newFailure("该培训类型已被培训使用，不能删除");
        }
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
        Calendar calendar = Calendar.getInstance();
        if (oexPartRatio.getYear() == null) {
            oexPartRatio.setYear(calendar.get(Calendar.YEAR));
        }
        if (oexPartRatio.getQuarter() == null) {
            oexPartRatio.setQuarter(calendar.get(Calendar.MONTH) / 3 + 1);
        }

        OexPartRatio partRatio = oexPartRatioMapper.selectByOrgNoAndTime(oexPartRatio);
        if (partRatio != null) {
            return partRatio;
        }

        Integer attendance = oexTeacherMapper.selectAttendanceTeacherCount(oexPartRatio);
        Integer parttime = oexTeacherMapper.selectPartTimeTeacherCount(oexPartRatio);
        oexPartRatio.setAttendance(attendance == null ? 0 : attendance);
        oexPartRatio.setParttime(parttime == null ? 0 : parttime);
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
        List<CourseInformationDTO> courses = oexTrainProgramMapper.getCourseBaseInfo(courseInfoReq);
        if (courses == null || courses.isEmpty()) {
            return;
        }

        // 各课程的学员，以课程在列表中的序号为 key 查询学习报告
        List<List<CourseOtherInfo>> courseStudents = new ArrayList<>();
        List<StudyReportClassInfo> classInfos = new ArrayList<>();
        for (int i = 0; i < courses.size(); i++) {
            CourseInformationDTO course = courses.get(i);
            List<CourseOtherInfo> students = course.getClassId() != null
                    ? oexTrainProgramMapper.getCoursePtherInfo2(course.getClassId())
                    : oexTrainProgramMapper.getCourseOtherInfo(course.getTrainId());
            courseStudents.add(students);

            List<String> userIds = new ArrayList<>();
            for (CourseOtherInfo student : students) {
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
        studyReportDeatilReq.setExcellent(classInfos);
        ChaosStudyReport studyReport = chaosCommonUserService.getStudyReport(studyReportDeatilReq);

        // 有业绩（已销售）的经纪人
        BrokerPerformanceReq brokerPerformanceReq = new BrokerPerformanceReq();
        brokerPerformanceReq.setCurrentPage(1);
        brokerPerformanceReq.setPageSize(10000);
        PageResp<BrokerPerformanceResp> performance = chaosBrokerService.getBrokerPerformance(brokerPerformanceReq);
        Set<String> soldUserIds = new HashSet<>();
        if (performance != null && performance.getDataList() != null) {
            for (BrokerPerformanceResp resp : performance.getDataList()) {
                if (resp.getPrem() != null && resp.getPrem().signum() > 0) {
                    soldUserIds.add(resp.getUserId());
                }
            }
        }

        for (int i = 0; i < courses.size(); i++) {
            CourseInformationDTO course = courses.get(i);
            List<String> employ = listOrEmpty(studyReport == null ? null : studyReport.getEmployList(), (long) i);
            List<String> excellent = listOrEmpty(studyReport == null ? null : studyReport.getExcellentList(), (long) i);

            int participate = 0, complete = 0, completeThenJoin = 0, completeBeforeJoin = 0, completeExcellent = 0, sold = 0;
            for (CourseOtherInfo student : courseStudents.get(i)) {
                participate++;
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
            kpiTrainInfo.setEmploymentRate(rate(completeThenJoin, complete));
            kpiTrainInfo.setExcellentRate(rate(completeExcellent, complete));
            kpiTrainInfo.setUpdateTime(new Date());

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
        return RDateUtils.percentFormat(num == null ? 0 : num, total) + "%";
    }

    @Override
    public KPICourseInformationDTO getKpiCourseInfo(CourseInfoReq courseInfoReq) {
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
        stuExeRate.setFloatRate(sold == 0 ? 0F : (float) completeExcellent / sold);
        return stuExeRate;
    }

    /**
     * 机构KPI，按开始时间所在年度、季度的机构比例（oex_part_ratio）为权重降序
     */
    @Override
    public List<KpiOrgInfo> kpiOrgInfo(OrgInfoReq orgInfoReq) throws ParseException {
        Calendar calendar = Calendar.getInstance();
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
            kpiOrgInfo.setWeightRate(ratios.get(kpiOrgInfo.getOrgNo()));
            kpiOrgInfo.setOrgName(getOrgName(kpiOrgInfo.getOrgNo()));
        }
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
        if (StringUtils.isBlank(orgNo)) {
            return null;
        }
        OceanusOrganizationResp resp = channelOrganizationService.selectOrgInfo(orgNo);
        return resp == null ? null : resp.getOrgName();
    }

    /**************************************************************on-line******************************************************************/

    @Override
    public Result trainingCampList(String bankId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainInfoList(TrainInfoReq trainInfoReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainTracks(String bankId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result MyCollection(String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addTracks(OnlineTracksReq onlineTracksReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addCollection(OnlineTrainCollectionReq onlineTrainCollectionReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result deleteCollectionById(Long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result deleteCollectionById(DeleteCollectionReq deleteCollectionReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result typeList(String bankId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainList(FrontOnlineTrainReq frontOnlineTrainReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result hotList() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result onlineTrainDetail(FrontTrainDetailReq frontTrainDetailReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result onlineTrainMaterial(Long trainId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result getOnlineTrainComment(Long trainId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addScore(FrontAddScoreReq frontAddScoreReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addShareTimesByTrainId(Long trainId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addComment(FrontAddCommentReq frontAddCommentReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addPlayTimes(Long trainId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result onlineTrainInfoByTeacher(FrontTrainInfoReq frontTrainInfoReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result getOnlineTrainByName(String userName, Long loginTypeId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result getLiveBroadcast(LiveBroadcastDTO liveBroadcastDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result onlineTrainSubscribe(OnlineTrainSubscribeDTO onlineTrainSubscribeDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result getOnlineTrainSubscribeByUser(OnlineTrainSubscribeDTO onlineTrainSubscribeDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<OnlineTrainDTO> getTeacherOnlineTrain(FrontTeacherOnlineTrainReq frontTeacherOnlineTrainReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateOnlineTrainPreHeatState() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateTrainState() {
        int effectRows1 = oexTrainProgramMapper.updateTrainStateByTime1();
        int effectRows2 = oexTrainProgramMapper.updateTrainStateByTime2();
        int effectRows3 = oexTrainProgramMapper.updateTrainStateByTime3();

        log.info("updateTrainState-unstart:{},start:{},finish:{}", effectRows1, effectRows2, effectRows3);
    }

}
