/*
 * Manages training classes and everything hung on them: creating, editing and soft-deleting
 * classes, attaching courses (train programs) and students, and building the front-end views of
 * class detail, attendance, exams, comments, Q&A and study reports. Most methods read or write
 * through MyBatis-Plus mappers and wrap their answer in a Result. List endpoints page through
 * PageHelper, which must be started directly before the first mapper query it should page.
 * relatedStu is the central write path: it rebuilds a class's student list and then brings credit
 * rows, course enrolments, exam candidates and homework assignments in line with it. Likes live in
 * per-user Redis sets keyed by user id plus USERSET; classQuestionOrAnswerThumbsUp writes them and
 * the like-state helpers read them.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.entity.response.Result;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.garrovik.chaos.enums.community.TypeEnums;
import com.garrovik.chaos.model.resp.user.ChaosStudyReport;
import com.garrovik.chaos.model.resp.user.StudyReportClassInfo;
import com.garrovik.chaos.model.resp.user.StudyReportDeatilReq;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.oceanus.model.resp.channel.OceanusChannelOrganizationDTO;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;
import com.garrovik.train.configuration.ConfigService;
import com.garrovik.train.dto.oexClass.ApplyClockinDTO;
import com.garrovik.train.dto.oexClass.ApplyClockinReq;
import com.garrovik.train.dto.oexClass.ClassAddCommentReq;
import com.garrovik.train.dto.oexClass.ClassAddReplyReq;
import com.garrovik.train.dto.oexClass.ClassAddReq;
import com.garrovik.train.dto.oexClass.ClassAnswerDTO;
import com.garrovik.train.dto.oexClass.ClassCommentAddScoreReq;
import com.garrovik.train.dto.oexClass.ClassCommentCountDTO;
import com.garrovik.train.dto.oexClass.ClassCommentDTO;
import com.garrovik.train.dto.oexClass.ClassDetailFront;
import com.garrovik.train.dto.oexClass.ClassDetailReq;
import com.garrovik.train.dto.oexClass.ClassListDTO;
import com.garrovik.train.dto.oexClass.ClassListReq;
import com.garrovik.train.dto.oexClass.ClassManagementListDTO;
import com.garrovik.train.dto.oexClass.ClassManagementListReq;
import com.garrovik.train.dto.oexClass.ClassQA;
import com.garrovik.train.dto.oexClass.ClassQADetailDTO;
import com.garrovik.train.dto.oexClass.ClassQuestionAdd;
import com.garrovik.train.dto.oexClass.ClassQuestionAndAnswerThumbsUp;
import com.garrovik.train.dto.oexClass.ClassTrainListDTO;
import com.garrovik.train.dto.oexClass.CommentReply;
import com.garrovik.train.dto.oexClass.DeleteRelatedTrainReq;
import com.garrovik.train.dto.oexClass.GetStuDTO;
import com.garrovik.train.dto.oexClass.GetStuReq;
import com.garrovik.train.dto.oexClass.HomeworkStatus;
import com.garrovik.train.dto.oexClass.OexClassRelatedCourses;
import com.garrovik.train.dto.oexClass.OexClassRelatedStudent;
import com.garrovik.train.dto.oexClass.OexTrainToSignInfo;
import com.garrovik.train.dto.oexClass.RelatedCourseListDTO;
import com.garrovik.train.dto.oexClass.RelatedCoursesReq;
import com.garrovik.train.dto.oexClass.RelatedStuAddReq;
import com.garrovik.train.dto.oexClass.RelatedStuDTO;
import com.garrovik.train.dto.oexClass.RelatedStuReq;
import com.garrovik.train.dto.oexClass.SignCount;
import com.garrovik.train.dto.oexClass.SignInApplication;
import com.garrovik.train.dto.oexClass.SignStateInfo;
import com.garrovik.train.dto.oexClass.SignTrainInfo;
import com.garrovik.train.dto.oexClass.StuSignCount;
import com.garrovik.train.dto.oexClass.StuSignInCount;
import com.garrovik.train.dto.oexClass.StudentAttendance;
import com.garrovik.train.dto.oexClass.StudentAttendanceDetail;
import com.garrovik.train.dto.oexClass.StudentReportInfo;
import com.garrovik.train.dto.oexClass.StudentSignTrainInfoReq;
import com.garrovik.train.dto.oexClass.StudyReport;
import com.garrovik.train.dto.oexClass.StudyReportDetail;
import com.garrovik.train.dto.oexClass.StudyReportReq;
import com.garrovik.train.dto.oexClass.TrainAddCommentReq;
import com.garrovik.train.dto.oexClass.TrainAttendanceInfo;
import com.garrovik.train.dto.oexClass.TrainAttendanceInfoReq;
import com.garrovik.train.dto.oexClass.TrainCommentAddScoreReq;
import com.garrovik.train.dto.oexClass.TrainCommentCountDTO;
import com.garrovik.train.dto.oexClass.TrainCommentDTO;
import com.garrovik.train.dto.oexClass.TrainDetailDTO;
import com.garrovik.train.dto.oexClass.TrainDetailReq;
import com.garrovik.train.dto.oexClass.TrainPerformanceTrackingDTO;
import com.garrovik.train.dto.oexClass.TrainScheduleDTO;
import com.garrovik.train.dto.oexClass.TrainSignInfo;
import com.garrovik.train.dto.oexClass.TrainStudentSituationDTO;
import com.garrovik.train.dto.oexClass.TrainTeacherInfo;
import com.garrovik.train.dto.req.PassStuReq;
import com.garrovik.train.dto.req.SignInApprovalReq;
import com.garrovik.train.dto.req.front.ClassQADetailReq;
import com.garrovik.train.dto.req.front.FrontClassTrainListReq;
import com.garrovik.train.dto.req.front.StudyReportStuReq;
import com.garrovik.train.dto.train.ClassRecord;
import com.garrovik.train.entity.ExamSimpleInfo;
import com.garrovik.train.entity.OexClassHomeworkMapping;
import com.garrovik.train.entity.OexCommunityQuestion;
import com.garrovik.train.entity.OexExamInfo;
import com.garrovik.train.entity.OexExamStudent;
import com.garrovik.train.entity.OexHomeWorkStudentMapping;
import com.garrovik.train.entity.OexHomework;
import com.garrovik.train.entity.OexHomeworkCheck;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexStudentCredit;
import com.garrovik.train.entity.OexSupervisor;
import com.garrovik.train.entity.OexTeacher;
import com.garrovik.train.entity.OexTrainProgram;
import com.garrovik.train.entity.OexTrainStudent;
import com.garrovik.train.entity.OexTrainStudy;
import com.garrovik.train.entity.OexTrainTeacher;
import com.garrovik.train.enums.ClassStateEnum;
import com.garrovik.train.enums.ClassTimeStateEnum;
import com.garrovik.train.enums.ExamPassStateEnum;
import com.garrovik.train.enums.SignStateEnum;
import com.garrovik.train.enums.StudyReportEnum;
import com.garrovik.train.enums.StudyReportStuEnum;
import com.garrovik.train.enums.TrainStateEnum;
import com.garrovik.train.mapper.OexClassHomeworkMappingMapper;
import com.garrovik.train.mapper.OexClassMapper;
import com.garrovik.train.mapper.OexClassRelatedCoursesMapper;
import com.garrovik.train.mapper.OexClassRelatedStudentMapper;
import com.garrovik.train.mapper.OexCommentMapper;
import com.garrovik.train.mapper.OexCommunityQuestionMapper;
import com.garrovik.train.mapper.OexExamInfoMapper;
import com.garrovik.train.mapper.OexExamResultMapper;
import com.garrovik.train.mapper.OexExamStudentMapper;
import com.garrovik.train.mapper.OexHomeWorkStudentMappingMapper;
import com.garrovik.train.mapper.OexHomeworkCheckMapper;
import com.garrovik.train.mapper.OexHomeworkMapper;
import com.garrovik.train.mapper.OexOnlineTrainMapper;
import com.garrovik.train.mapper.OexStudentCreditMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexSupervisorMapper;
import com.garrovik.train.mapper.OexTeacherMajorMapper;
import com.garrovik.train.mapper.OexTeacherMapper;
import com.garrovik.train.mapper.OexTrainProgramMapper;
import com.garrovik.train.mapper.OexTrainStudentMapper;
import com.garrovik.train.mapper.OexTrainStudyMapper;
import com.garrovik.train.mapper.OexTrainTeacherMapper;
import com.garrovik.train.service.OexClassService;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.service.OexTrainStudentService;
import com.garrovik.train.utils.RDateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class OexClassServiceImpl implements OexClassService {

    private final static Logger log = LoggerFactory.getLogger(OexClassServiceImpl.class);

    // 用户点赞记录 redis set key 后缀
    private static final String USERSET = "classQuestionOrAnswerThumbsUp";

    @Autowired
    private OexClassMapper oexClassMapper;

    @Autowired
    private OexClassRelatedCoursesMapper oexClassRelatedCoursesMapper;

    @Autowired
    private OexTrainProgramMapper oexTrainProgramMapper;

    @Autowired
    private OexTrainTeacherMapper oexTrainTeacherMapper;

    @Autowired
    private OexTrainStudyMapper oexTrainStudyMapper;

    @Autowired
    private OexStudentMapper oexStudentMapper;

    @Autowired
    private OexTrainStudentService oexTrainStudentService;

    @Autowired
    private OexTrainStudentMapper oexTrainStudentMapper;

    @Autowired
    private OexExamInfoMapper oexExamInfoMapper;

    @Autowired
    private OexClassRelatedStudentMapper oexClassRelatedStudentMapper;

    @Autowired
    private OexStudentService oexStudentService;

    @Autowired
    private OexExamStudentMapper oexExamStudentMapper;

    @Autowired
    private OexCommunityQuestionMapper oexCommunityQuestionMapper;

    @Autowired
    private OexCommentMapper oexCommentMapper;

    @Autowired
    private ConfigService configService;

    @Autowired
    private OexTeacherMajorMapper oexTeacherMajorMapper;

    /**
     * Raw RedisTemplate holding the like sets; every key is built as the user id followed by
     * USERSET, and every member as type, colon, id.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private ChaosCommonUserService chaosCommonUserService;

    @Autowired
    private OexExamResultMapper oexExamResultMapper;

    @Autowired
    private OexHomeworkMapper oexHomeworkMapper;

    @Autowired
    private OexClassHomeworkMappingMapper oexClassHomeworkMappingMapper;

    @Autowired
    private OexOnlineTrainMapper oexOnlineTrainMapper;

    @Autowired
    private OexTeacherMapper oexTeacherMapper;

    @Autowired
    private OexSupervisorMapper oexSupervisorMapper;

    @Autowired
    private OexHomeWorkStudentMappingMapper oexHomeWorkStudentMappingMapper;

    @Autowired
    private OexHomeworkCheckMapper oexHomeworkCheckMapper;

    /**
     * Avatar image URL handed to the comment and answer queries. post() sets it once, and after
     * that it is never null or empty because of the fallback default.
     */
    private String defaultImg;

    @Autowired
    private OexClassHomeworkMappingMapper classHomeworkMappingMapper;

    @Autowired
    private OexStudentCreditMapper studentCreditMapper;

    /**
     * Organisation lookup used by createClass and updateClass to find an org's rank and parent org
     * number.
     */
    @Autowired
    ChannelOrganizationService channelOrganizationService;
    /**
     * Runs after injection, because it needs configService. It reads the train.default.headImg
     * setting and keeps it unless it is null or empty, in which case a built-in image URL is used.
     */
    @PostConstruct
    public void post(){
        defaultImg = configService.getString("train.default.headImg");
        System.out.println("defaultimg-------"+defaultImg);
        defaultImg = StringUtils.defaultIfEmpty(defaultImg,"https://img.training.example/defaultImage.png");
    }

    /**
     * Rejects a start time later than the end time; equal times pass. It then looks up the
     * organisation, copies the parent org number when the org is rank 3, stamps the creation time,
     * sets step 1 and inserts the class.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result createClass(ClassAddReq param) {
        // 开班时间 开始时间必须早于结束时间
        if (param.getStartTime().after(param.getEndTime())) {
            return Result.newFailure("开班时间 开始时间必须早于结束时间");
        }
        // getData() is used directly, so the lookup is expected to return an organisation for
        // every org number the caller sends.
        Result<OceanusChannelOrganizationDTO> oceanusChannelOrganizationDTOResult = channelOrganizationService.selectAllInfoByOrgNo(param.getOrgNo());
        OceanusChannelOrganizationDTO organizationDTO = oceanusChannelOrganizationDTOResult.getData();
        // Only rank-3 organisations get a parent org number here; for other ranks the request's
        // own parentOrgNo value is inserted unchanged.
        if(organizationDTO.getOrgRank() == 3){
            param.setParentOrgNo(organizationDTO.getParentOrgNo());
        }
        param.setCreateTime(new Date());
        param.setStep(1);

        oexClassMapper.insert(param);

        // The insert fills the generated key into param, so the caller receives the new class id.
        return Result.newSuccess(param.getId());
    }



    /**
     * Returns the id of the active supervisor whose mobile equals teacherPhone, creating one from
     * the teacher row when none exists. selectOne raises an exception when more than one active
     * supervisor shares that mobile, rather than picking one.
     */
    private Long addSupervisorFromTeacher(Long teacherId, String teacherPhone) {
        QueryWrapper<OexSupervisor> wrapper = new QueryWrapper();
        wrapper.eq("mobile", teacherPhone).eq("deleted_id", "0");
        OexSupervisor oexSupervisor = oexSupervisorMapper.selectOne(wrapper);

        // 手机号没查到主任 添加一个主任
        if (oexSupervisor == null) {
            String gender = "男";
            OexTeacher oexTeacher = oexTeacherMapper.selectById(teacherId);
            oexSupervisor = new OexSupervisor();
            oexSupervisor.setCreateBy("讲师转班主任");
            // A teacher sex equal to the literal male character maps to M; any other value, null
            // included, maps to F.
            oexSupervisor.setSex(gender.equals(oexTeacher.getSex()) ? "M" : "F");
            oexSupervisor.setOrgName(oexTeacher.getOrgName());
            oexSupervisor.setOrgNo(oexTeacher.getOrgNo());
            oexSupervisor.setName(oexTeacher.getName());
            oexSupervisor.setAppUserId(oexTeacher.getUserId());
            oexSupervisor.setMobile(oexTeacher.getPhone());
            oexSupervisor.setCreateTime(new Date());

            // insert writes the generated id back into oexSupervisor, which is what the method
            // returns for a newly created supervisor.
            oexSupervisorMapper.insert(oexSupervisor);
        }
        return oexSupervisor.getId();
    }

    /**
     * Loads the active class, copies the editable fields from the request one by one, and writes
     * with updateById. Fields not copied here, such as the publish flag, step and exam id, keep
     * their stored values.
     */
    @Override
    public Result updateClass(ClassAddReq param) {
        // 开班时间 开始时间必须早于结束时间
        if (param.getStartTime().after(param.getEndTime())) {
            return Result.newFailure("开班时间 开始时间必须早于结束时间");
        }

        ClassAddReq oldClass = getClassById(param.getId());
        if (oldClass == null){
            return Result.newFailure("班级不存在");
        }
        oldClass.setName(param.getName());
        oldClass.setTypeId(param.getTypeId());
        oldClass.setOrgNo(param.getOrgNo());
        // The parent org number is recomputed from the new org number each time, following the
        // same rank-3 rule as createClass.
        OceanusChannelOrganizationDTO organizationDTO = channelOrganizationService.selectAllInfoByOrgNo(param.getOrgNo()).getData();
        if (organizationDTO.getOrgRank() == 3) {
            oldClass.setParentOrgNo(organizationDTO.getParentOrgNo());
        } else if (oldClass.getParentOrgNo() != null) {
            // updateById skips null fields, so the stale parent is cleared on its own
            oldClass.setParentOrgNo(null);
            oexClassMapper.update(null, new UpdateWrapper<ClassAddReq>().set("parent_org_no", null).eq("id", oldClass.getId()));
        }
        oldClass.setStartTime(param.getStartTime());
        oldClass.setEndTime(param.getEndTime());
        oldClass.setLocation(param.getLocation());
        oldClass.setCredit(param.getCredit());
        oldClass.setCompletionCriteria(param.getCompletionCriteria());

        oldClass.setOutline(param.getOutline());
        oldClass.setPoster(param.getPoster());
        oldClass.setPosterType(param.getPosterType());
        oldClass.setSupervisorId(param.getSupervisorId());

        // The affected-row count from updateById is returned as the success payload.
        int effectRows = oexClassMapper.updateById(oldClass);

        return Result.newSuccess(effectRows);
    }

    /**
     * Flips the publish flag with XOR 1, so 0 becomes 1 and 1 becomes 0. Only classes that are not
     * soft-deleted can be toggled.
     */
    @Override
    public Result publishSwitch(Long param) {

        ClassAddReq classAddReq = getClassById(param);

        if (classAddReq == null){
            return Result.newFailure("培训班不存在");
        }
        // Relies on the stored flag being 0 or 1. Any other value is XOR-ed bitwise, for example 2
        // becomes 3.
        classAddReq.setPublish(classAddReq.getPublish() ^ 1);
        oexClassMapper.updateById(classAddReq);

        return Result.newSuccess();
    }

    /**
     * Lookup shared by update, publish, delete and detail. A class counts as present only while
     * deleted_id is 0, so a soft-deleted class returns null.
     */
    ClassAddReq getClassById(Long param) {

        QueryWrapper<ClassAddReq> wrapper = new QueryWrapper();
        wrapper.eq("id", param)
                .eq("deleted_id", 0);

        return oexClassMapper.selectOne(wrapper);
    }

    /**
     * 软删除 培训班
     *
     * @param param
     * @return
     */
    @Override
    public Result delete(Long param) {
        ClassAddReq classById = getClassById(param);
        if (classById == null) {
            return Result.newFailure("培训班不存在");
        }
        // A soft delete stores the class's own id in deleted_id. Any non-zero value makes
        // getClassById and relatedCourses treat the class as missing, while the row itself stays
        // in the table.
        classById.setDeletedId(param);

        oexClassMapper.updateById(classById);

        return Result.newSuccess();
    }

    /**
     * 删除关联课程
     *
     * @param param
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result deleteRelatedTrain(DeleteRelatedTrainReq param) {
        // Removes the class-course link, then every homework row whose course_id is the train id,
        // then the class-homework mappings for the homework id the caller passes. All three
        // deletes share one transaction, and only the link delete count is returned.
        QueryWrapper<OexClassRelatedCourses> wrapper = new QueryWrapper();
        wrapper.eq("class_id", param.getClassId()).eq("train_id", param.getTrainId());

        // The effect count covers only the class-course link rows. A 0 here still lets the
        // homework deletes run.
        int effectRows = oexClassRelatedCoursesMapper.delete(wrapper);
        // 删除课程作业
        QueryWrapper<OexHomework> hWrapper = new QueryWrapper();
        hWrapper.eq("course_id", param.getTrainId());
        oexHomeworkMapper.delete(hWrapper);
        //不再关联到班级作业
        QueryWrapper<OexClassHomeworkMapping> hmWrapper = new QueryWrapper();
        hmWrapper.eq("homework_id", param.getHomeworkId());
        oexClassHomeworkMappingMapper.delete(hmWrapper);

        return Result.newSuccess(effectRows);
    }

    /**
     * 详情
     *
     * @param param
     * @return
     */
    @Override
    public Result classDetail(Long param) {
        ClassAddReq classById = getClassById(param);

        if (classById == null) {
            return Result.newFailure("培训班不存在");
        }

        return Result.newSuccess(classById);
    }

    /**
     * 添加关联培训计划
     *
     * @param param
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result relatedCourses(RelatedCoursesReq param) {

        if (param.getClassId() == null) {
            return Result.newFailure("培训班id不能为空");
        }

        // Uses selectById and checks deletedId itself, so a soft-deleted class is rejected just
        // like an absent one.
        ClassAddReq classAddReq = oexClassMapper.selectById(param.getClassId());
        if (classAddReq == null || classAddReq.getDeletedId() != 0) {
            return Result.newFailure("培训班不存在");
        }

        // Each call creates a new train program from the request fields. The course belongs to
        // this class link rather than being picked from existing programs.
        OexTrainProgram trainProgram = new OexTrainProgram();
        trainProgram.setTitle(param.getTitle());
        trainProgram.setStartTrainTime(param.getStartTrainTime());
        trainProgram.setEndTrainTime(param.getEndTrainTime());
        trainProgram.setCourseHour(param.getCourseHour());
        trainProgram.setCourseIntegral(param.getCourseIntegral());
        trainProgram.setSignRange(param.getSignRange());
        trainProgram.setStartSigninTime(param.getStartSigninTime());
        trainProgram.setEndSigninTime(param.getEndSigninTime());
        trainProgram.setTrainAddressDetail(param.getTrainAddressDetail());
        trainProgram.setLatitude(param.getLatitude());
        trainProgram.setLongitude(param.getLongitude());

        // The insert must come first, because the teacher links and the class link below need the
        // generated train id.
        oexTrainProgramMapper.insert(trainProgram);

        // Teachers are optional; a null or empty list creates the course with no teacher links.
        if (param.getTeachersId() != null && !param.getTeachersId().isEmpty()) {
            for (Long aLong : param.getTeachersId()) {
                OexTrainTeacher oexTrainTeacher = new OexTrainTeacher();
                oexTrainTeacher.setTeacherId(aLong);
                oexTrainTeacher.setTrainId(trainProgram.getId());
                oexTrainTeacher.setCreateTime(new Date());

                oexTrainTeacherMapper.insert(oexTrainTeacher);
            }
        }

        // The class-course link is written last. Within the transaction, a failure in any earlier
        // insert rolls back the program and teacher rows as well.
        OexClassRelatedCourses oexClassRelatedCourses = new OexClassRelatedCourses();
        oexClassRelatedCourses.setClassId(param.getClassId());
        oexClassRelatedCourses.setCreateTime(new Date());
        oexClassRelatedCourses.setTrainId(trainProgram.getId());

        oexClassRelatedCoursesMapper.insert(oexClassRelatedCourses);

        return Result.newSuccess();
    }

    /**
     * 关联的课程
     *
     * @param param
     * @return
     */
    @Override
    public Result relatedCoursesList(Long param) {

        // Returns the class's related courses exactly as the mapper builds them.
        // CoursesListWithoutHomework filters this same list.
        List<RelatedCourseListDTO> relatedCourseList = oexClassRelatedCoursesMapper.getRelatedCourseList(param);

        return Result.newSuccess(relatedCourseList);
    }

    /**
     * 根据姓名或 group_id
     *
     * @param param
     * @return
     */
    @Override
    public Result getStu(GetStuReq param) {
        // At least one filter is required: a blank name together with a null group id fails, so
        // the query is never run without a filter.
        if (StringUtils.isBlank(param.getName()) && param.getGroupId() == null) {
            return Result.newFailure("参数不能为空");
        }

        // Matching by name or group id is done inside the mapper query; the request is passed
        // through unchanged.
        List<GetStuDTO> stuByNameOrGroupId = oexClassRelatedCoursesMapper.getStuByNameOrGroupId(param);

        return Result.newSuccess(stuByNameOrGroupId);
    }

    /**
     * 关联的学员列表
     *
     * @param param
     * @return
     */
    @Override
    public Result relatedStuList(RelatedStuReq param) {

        List<RelatedStuDTO> relatedStu = oexClassRelatedCoursesMapper.getRelatedStu(param);

        return Result.newSuccess(relatedStu);
    }

    /**
     * 学员关联
     *
     * @param param
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result relatedStu(RelatedStuAddReq param) {
        // Rebuilds a class's full student list as the union of the current and incoming student
        // numbers. It then brings dependent tables in line: credit rows, course enrolments, exam
        // candidates and homework assignments. Called through the proxy, everything runs in one
        // transaction, so a failure in any sync step also rolls back the membership change.
        if (param.getClassId() == null) {
            return Result.newFailure("培训班id不能为空");
        }

        // An empty request is a no-op success; it never clears the existing students.
        if (param.getStudentNum() == null || param.getStudentNum().isEmpty()) {
            return Result.newSuccess();
        }

        // 避免前端传递重复数据 去重
        Set<String> removeDumplic = new HashSet<>(param.getStudentNum().size());
        // Deduplicating through a HashSet drops the caller's order; the list that follows is in
        // hash iteration order.
        removeDumplic.addAll(param.getStudentNum());
        List<String> distanceStuList = new ArrayList<>();
        distanceStuList.addAll(removeDumplic);

        param.setStudentNum(distanceStuList);

        List<String> relatedStuByClassId = oexClassRelatedCoursesMapper.getRelatedStuByClassId(param.getClassId());

        // Merge example: stored [A, B] and incoming [B, C]. removeAll leaves [A] and addAll gives
        // [A, B, C], so the result is the union with each incoming number once.
        if (relatedStuByClassId == null || relatedStuByClassId.isEmpty()) {
            // 首次插入
            relatedStuByClassId = param.getStudentNum();
        } else {
            // 旧数据剔除 需要插入的
            relatedStuByClassId.removeAll(param.getStudentNum());
            // 追加新学员
            relatedStuByClassId.addAll(param.getStudentNum());
        }

        // Membership is replaced wholesale. Every link row for the class is deleted and the merged
        // list is inserted again, so existing students get fresh link rows.
        oexClassRelatedCoursesMapper.deleteStuByClassId(param.getClassId());

        // effect is the batch insert count, which becomes the method's payload. It counts every
        // student in the merged list, not just the new ones.
        int effect = oexClassRelatedCoursesMapper.batchInsertStu(param.getClassId(), relatedStuByClassId);

        //学分表中 删除没有被关联的学员

        List<String> strings = studentCreditMapper.selectStuNumListByClassId(param.getClassId());
        // Credit rows follow the membership list: rows for students not in the merged list are
        // deleted. Because the merged list is a union with the old links, this only removes credit
        // rows that had no matching link before this call.
        for (String stuNum : strings) {
            if (!relatedStuByClassId.contains(stuNum)) {
                studentCreditMapper.deleteByStuNumAndClassId(stuNum,param.getClassId());
            }
        }
        //班级中。增加学员进来
        for (String s : relatedStuByClassId) {
            OexStudentCredit oexStudentCredit = studentCreditMapper.selectOneByStuNumAndClassId(s,param.getClassId());
            if(oexStudentCredit == null){
                //数据不存在。插入进表
                OexStudentCredit oexStudentCreditNew = new OexStudentCredit();
                oexStudentCreditNew.setCreateTime(new Date());
                oexStudentCreditNew.setStudentNumber(s);
                oexStudentCreditNew.setClassId(param.getClassId());
                // Only missing credit rows are created, with just the student number, class id and
                // creation time set. Existing rows, and whatever credit they hold, are left alone.
                studentCreditMapper.insert(oexStudentCreditNew);
            }
        }

        // Course enrolments are rebuilt for every course linked to the class, using the merged
        // student list.
        if (relatedStuByClassId != null) {

            // 关联班级课程 班级中学员关联课程
            QueryWrapper<OexClassRelatedCourses> wrapper = new QueryWrapper();
            wrapper.eq("class_id", param.getClassId());

            // Every course gets every class student: 2 courses and 30 students build 60 rows. A
            // class with no linked courses skips this block.
            List<OexClassRelatedCourses> oexClassRelatedCourses = oexClassRelatedCoursesMapper.selectList(wrapper);

            if (oexClassRelatedCourses != null && !oexClassRelatedCourses.isEmpty()) {
                List<OexTrainStudent> list = new ArrayList<>();
                List<Long> trains = new ArrayList<>();
                for (OexClassRelatedCourses oexClassRelatedCours : oexClassRelatedCourses) {
                    trains.add(oexClassRelatedCours.getTrainId());
                    for (String stuNum : relatedStuByClassId) {
                        OexTrainStudent oexTrainStudent = new OexTrainStudent();
                        oexTrainStudent.setTrainId(oexClassRelatedCours.getTrainId());
                        oexTrainStudent.setStudentNumber(stuNum);
                        list.add(oexTrainStudent);
                    }
                }
                // Logs the enrolment row count before the rebuild, to help trace large classes.
                log.info("relatedStu 关联train,size:{}", list.size());

                // The course ids and the full row list go to oexTrainStudentService together, so
                // all enrolments of these courses are rewritten in one call.
                oexTrainStudentService.deleteAllByTrainIdThenBatchAddStudents(trains, list);
            }
        }

        // 关联考试
        ClassAddReq classAddReq = oexClassMapper.selectById(param.getClassId());

        // When the class has an exam, its candidate list is cleared through deleteCourseStudent
        // and refilled from the merged list, one insert per student.
        if (classAddReq.getExamId() != null) {
            oexExamStudentMapper.deleteCourseStudent(classAddReq.getExamId());
            for (String s : relatedStuByClassId) {
                OexExamStudent oexExamStudent = new OexExamStudent();
                // Candidate rows are written as active by setting deleted_id to the string 0.
                oexExamStudent.setDeletedId("0");
                oexExamStudent.setExamId(classAddReq.getExamId());
                oexExamStudent.setStudentNumber(s);

                oexExamStudentMapper.insert(oexExamStudent);
            }
        }

        //判断该班级是否有作业 有则向作业中添加学生
        QueryWrapper<OexClassHomeworkMapping> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("class_id", param.getClassId());
        // For each homework tied to the class, students not yet assigned get a mapping row and a
        // check row with status 0. Students who already have the homework are untouched.
        List<OexClassHomeworkMapping> homeworkMappings = classHomeworkMappingMapper.selectList(queryWrapper);
        if (homeworkMappings != null && !homeworkMappings.isEmpty()) {
            for (OexClassHomeworkMapping homeworkMapping : homeworkMappings) {
                //获取该作业所对应的作业学员对应表
                QueryWrapper<OexHomeWorkStudentMapping> homeWorkStudentMappingQueryWrapper = new QueryWrapper<>();
                homeWorkStudentMappingQueryWrapper.eq("homework_id", homeworkMapping.getHomeworkId());
                List<OexHomeWorkStudentMapping> homeWorkStudentMappings = oexHomeWorkStudentMappingMapper.selectList(homeWorkStudentMappingQueryWrapper);
                // The assigned student numbers are read once per homework, before the loop.
                // Duplicates in the merged list would therefore each get a row, but the
                // deduplication above prevents them.
                List<String> studentNumbers = homeWorkStudentMappings.stream().map(OexHomeWorkStudentMapping::getStudentNumber).collect(Collectors.toList());
                for (String s : relatedStuByClassId) {
                    if (!studentNumbers.contains(s)){
                        OexHomeWorkStudentMapping homeWorkStudentMapping = new OexHomeWorkStudentMapping();
                        homeWorkStudentMapping.setHomeworkId(homeworkMapping.getHomeworkId());
                        homeWorkStudentMapping.setStudentNumber(s);
                        // The mapping insert must run before the check row is built, because the
                        // check row stores the mapping's generated id.
                        oexHomeWorkStudentMappingMapper.insert(homeWorkStudentMapping);
                        OexHomeworkCheck oexHomeworkCheck = new OexHomeworkCheck();
                        oexHomeworkCheck.setHomeworkId(homeworkMapping.getHomeworkId());
                        oexHomeworkCheck.setCreateTime(new Date());
                        // The check row links back to the student's mapping row rather than
                        // directly to the student number.
                        oexHomeworkCheck.setHomeworkMappingId(homeWorkStudentMapping.getId());
                        oexHomeworkCheck.setStatus(0);
                        oexHomeworkCheckMapper.insert(oexHomeworkCheck);
                    }


                }
            }
        }


        return Result.newSuccess(effect);
    }

    /**
     * 学员关联
     * 用户组中的 学员数据
     *
     * @param param
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result relatedStuByGroupId(RelatedStuAddReq param) {

        // Expands the group ids into student numbers and reuses relatedStu. That direct call runs
        // inside this method's own transaction. When there are no group ids or no students are
        // found, it returns success and changes nothing.
        if (param.getGroupId() == null || param.getGroupId().isEmpty()) {
            return Result.newSuccess();
        }

        List<String> studentNumByGroupIds = oexStudentMapper.getStudentNumByGroupIds(param.getGroupId());

        if (studentNumByGroupIds != null && !studentNumByGroupIds.isEmpty()) {

            // The group's students replace any studentNum list on the request, so group linking
            // ignores individually passed numbers.
            param.setStudentNum(studentNumByGroupIds);

            relatedStu(param);
        }

        return Result.newSuccess();
    }

    /**
     * 删除关联学员
     *
     * @param param
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result deleteRelatedStu(Long param) {
        // 班级关联的课程
        List<Long> relatedTrainById = oexClassRelatedCoursesMapper.getRelatedTrainById(param);

        // 从班级关联课程中删除该学员
        OexClassRelatedStudent oexClassRelatedStudent = oexClassRelatedStudentMapper.selectById(param);
        // param is a class-student link row id. The row supplies the student number, which is
        // removed from the courses returned by getRelatedTrainById for the same id. After that,
        // deleteRelatedStu removes the link rows.
        if (oexClassRelatedStudent == null) {
            return Result.newFailure("关联学员不存在");
        }
        // The enrolment delete runs before the link delete, because the link row is the only
        // source of the student number.
        oexTrainStudentMapper.deleteByBatchTrainIdAndStudent(relatedTrainById, oexClassRelatedStudent.getStudentNum());

        // 班级-课程-学员 所有关联删除
        int effect = oexClassRelatedCoursesMapper.deleteRelatedStu(param);
        return Result.newSuccess(effect);
    }

    /**
     * 培训班 列表
     *
     * @param param
     * @return
     */
    @Override
    public Result getClassList(ClassListReq param) {
        // PageHelper pages only the next mapper query, so startPage must stay directly before
        // getClassList. The per-row exam lookups below are not paged.
        PageHelper.startPage(param.getCurrentPage(), param.getPageSize());
        List<ClassListDTO> classList = oexClassMapper.getClassList(param);

        if (classList != null) {
            // The type label comes from the ClassStateEnum map keyed by typeId; an unknown typeId
            // leaves the label null.
            Map<Long, String> classStateMap = ClassStateEnum.getClassStateMap();
            for (ClassListDTO classListDTO : classList) {
                // 是否为补考
                OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(classListDTO.getExamId());
                // The resit flag is 1 only when the class's exam row exists and has a resit paper
                // id; otherwise it is 0.
                if (oexExamInfo != null && oexExamInfo.getResitPaperId() != null) {
                    classListDTO.setResit(1);
                }else {
                    classListDTO.setResit(0);
                }

                // 班级状态枚举
                classListDTO.setType(classStateMap.get(classListDTO.getTypeId()));
            }
        }
        // PageInfo.of reads the total counts from the Page list that PageHelper returned, so
        // classList must be passed on as returned rather than copied.
        PageInfo<ClassListDTO> of = PageInfo.of(classList);

        return Result.newSuccess(of);
    }

    /**
     * 上传学员
     *
     * @param file
     * @param classId
     * @return
     */
    @Override
    public Result uploadStu(MultipartFile file, Long classId,String groupId) {

        // The class row supplies the org number used during import. oexStudentService parses the
        // file, and the resulting student numbers are linked through relatedStu. Any exception,
        // including one raised while linking, becomes a failure Result carrying the exception
        // message.
        ClassAddReq classAddReq = oexClassMapper.selectById(classId);
        RelatedStuAddReq relatedStuAddReq;
        List<OexStudent> list;

        try {
            // 上传批量学员 拼装id
            list = oexStudentService.uploadByClass(file.getInputStream(),groupId,classAddReq.getOrgNo());
            log.info("uploadStu-backStusize:{},listDate:{}",list.size(),list);
            if (list != null && !list.isEmpty()) {
                relatedStuAddReq = new RelatedStuAddReq();

                relatedStuAddReq.setClassId(classId);

                List<String> stuNums = new ArrayList<>(list.size());
                for (OexStudent oexStudent : list) {
                    stuNums.add(oexStudent.getStudentNumber());
                }

                relatedStuAddReq.setStudentNum(stuNums);

                return relatedStu(relatedStuAddReq);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Result.newFailure(e.getMessage());
        }

        return Result.newSuccess();
    }

    /**
     * 班级管理 列表
     *
     * @param param
     * @return
     */
    @Override
    public Result classManagementList(ClassManagementListReq param) {

        PageHelper.startPage(param.getCurrentPage(), param.getPageSize());

        // startPage binds to the first query inside classManagementListExport, which is
        // getClassManagementList. The export path, called without startPage, returns every row.
        List<ClassManagementListDTO> res = classManagementListExport(param);

        PageInfo<ClassManagementListDTO> of = PageInfo.of(res);

        return Result.newSuccess(of);
    }

    /**
     * 导出 班级管理 列表
     *
     * @param param
     * @return
     */
    @Override
    public List<ClassManagementListDTO> classManagementListExport(ClassManagementListReq param) {
        // Shared by the paged list and the export, so both show the same type label, resit value
        // and exam state.
        List<ClassManagementListDTO> res = oexClassMapper.getClassManagementList(param);
        if (res!=null) {
            Map<Long, String> classStateMap = ClassStateEnum.getClassStateMap();
            for (ClassManagementListDTO re : res) {
                re.setType(classStateMap.get(re.getTypeId()));

                // Here resit holds the exam's maximum make-up count rather than a 0/1 flag, and it
                // stays unset when no exam row is found.
                OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(re.getExamId());
                if (oexExamInfo != null){
                    re.setResit(oexExamInfo.getMaxMakeup());
                }

                // The exam state text depends only on whether an exam id is set, not on whether
                // the exam row exists.
                re.setExamState(re.getExamId() != null?"有":"无");
            }
        }
        return res;
    }

    /**
     * 培训进度
     *
     * @param param
     * @return
     */
    @Override
    public Result<List<TrainScheduleDTO>> classSchedule(Long param) {
        // 课程
        List<TrainScheduleDTO> trainList = oexClassMapper.getTrainScheduleByClassId(param);

        // Rates are left unset when the class has no students, which avoids dividing by zero;
        // otherwise every course gets a rate.
        if (trainList != null) {
            int stuCountByClassId = oexClassMapper.getStuCountByClassId(param);
            if (stuCountByClassId > 0) {

                // 满勤率 = 签到学员数 / 班级学员数 * 100
                List<SignCount> signCountByClassId = oexClassMapper.getSignCountByClassId(param);
                // Sign-in counts are keyed by train id; a course missing from the query defaults
                // to 0 signed.
                Map<Long, Integer> toMap = new HashMap<>();
                if (signCountByClassId != null && !signCountByClassId.isEmpty()) {

                    for (SignCount signCount : signCountByClassId) {
                        toMap.put(signCount.getTrainId(), signCount.getSignInCount());
                    }

                }

                for (TrainScheduleDTO scheduleDTO : trainList) {
                    // 未开始的计算得 0
                    scheduleDTO.setFullAttendanceRate(0);

                    // Only courses that have already started get a computed rate; courses not yet
                    // started keep 0.
                    if (scheduleDTO.getStartTime().before(new Date())) {
                        // 签到情况
                        Integer signNum = toMap.getOrDefault(scheduleDTO.getId(), 0);
                        if (signNum == 0) {
                            scheduleDTO.setFullAttendanceRate(0);
                            continue;
                        }
                        BigDecimal bigDecimal = BigDecimal.valueOf(stuCountByClassId);
                        BigDecimal bigDecimal2 = BigDecimal.valueOf(signNum);

                        // Worked example: 7 signed out of 9 students gives 7/9, rounded half-up to
                        // 0.78, then times 100 gives 78. Rounding to two places before scaling
                        // makes the result a whole percent.
                        BigDecimal res = bigDecimal2.divide(bigDecimal, 2, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(100));

                        scheduleDTO.setFullAttendanceRate(res.intValue());
                    }
                }
            }
        }
        return Result.newSuccess(trainList);
    }

    /**
     * id 班级id
     * 班级学员详情
     *
     * @param param
     * @return
     */
    @Override
    public Result classStudentSituation(Long param) {

        // Builds per-student sign-in, exam and homework summaries for the class. Students with
        // blank numbers are left out of the lookup lists but still appear in the result.
        List<TrainStudentSituationDTO> classStuInfo = oexClassMapper.getClassStuInfoByClassId(param);

        if (classStuInfo == null || classStuInfo.isEmpty()) {
            return Result.newSuccess(classStuInfo);
        }

        // 签到情况
        List<String> stuNumList = new ArrayList<>(classStuInfo.size());
        // Only non-blank student numbers are passed to the sign and exam queries.
        for (TrainStudentSituationDTO studentSituation : classStuInfo) {
            String studentNum = studentSituation.getStudentNum();
            if (StringUtils.isNotBlank(studentNum)) {
                stuNumList.add(studentNum);
            }
        }

        // The sign-in text is signed over total courses, so 3 of 5 courses gives 3/5. It is set
        // only when at least one sign-in count comes back; otherwise the field stays unset for
        // every student.
        List<StuSignCount> stuSignCount = oexClassMapper.getStuSignCountByClassId(param, stuNumList);

        if (stuSignCount != null && !stuSignCount.isEmpty()) {
            Map<String, Integer> map = new HashMap<>(stuSignCount.size());
            for (StuSignCount signCount : stuSignCount) {
                map.put(signCount.getStudentNum(), signCount.getSignCount());
            }

            // 课程总数量
            int trainCountByClassId = oexClassMapper.getTrainCountByClassId(param);

            for (TrainStudentSituationDTO dto : classStuInfo) {
                dto.setSignInSituation(map.getOrDefault(dto.getStudentNum(), 0) + "/" + trainCountByClassId);
            }
        }
        // 考试情况
        ClassAddReq classInfo = oexClassMapper.selectById(param);
        // The value 1 selects students whose exam result is a pass. Everyone not returned is
        // marked with the UNPASS description.
        Integer pass = 1;
        List<String> examResult = oexClassMapper.getStudentNumByExamIdAndExamResult(classInfo.getExamId(), stuNumList, pass);

        for (TrainStudentSituationDTO dto : classStuInfo) {
            if (examResult.contains(dto.getStudentNum())) {
                dto.setPassExam(ExamPassStateEnum.PASS.getDesc());
            } else {
                dto.setPassExam(ExamPassStateEnum.UNPASS.getDesc());
            }
        }

        // 作业情况
        Integer finishHomework = 2;
        // Homework state 2 is the one counted. The text is counted over total, so 2 of 4 homework
        // gives 2/4.
        List<HomeworkStatus> homeworkStatusByClassIdAndState = oexClassMapper.getHomeworkStatusByClassIdAndState(param, finishHomework);

        int homeworkCount = oexClassMapper.getHomeworkCount(param);

        if (homeworkStatusByClassIdAndState != null) {
            // Collectors.toMap throws IllegalStateException if the query returns the same student
            // number twice.
            Map<String, Integer> collect = homeworkStatusByClassIdAndState.stream().collect(Collectors.toMap(HomeworkStatus::getStudentNum, HomeworkStatus::getCount));

            for (TrainStudentSituationDTO dto : classStuInfo) {
                dto.setHomeworkCount(collect.getOrDefault(dto.getStudentNum(), 0) + "/" + homeworkCount);
            }
        }

        return Result.newSuccess(classStuInfo);
    }

    /**
     * 班级学员详情
     * 分院上传的学员 绩效跟踪
     *
     * @param param
     * @return
     */
    @Override
    public Result<List<TrainPerformanceTrackingDTO>> performanceTracking(Long param) {

        // Flags each student whose broker code is among the codes returned for the 90 days after
        // the class ends. Only numeric broker codes take part in the query.
        List<TrainPerformanceTrackingDTO> stuInfo = oexClassMapper.getClassStuInfo2ByClassId(param);

        if (stuInfo == null || stuInfo.isEmpty()) {
            return Result.newSuccess(stuInfo);
        }

        List<Long> list = new ArrayList<>();

        for (TrainPerformanceTrackingDTO info : stuInfo) {
            // StringUtils.isNumeric rejects null, empty and signed values, so those students are
            // left out of the query.
            String brokerCode = info.getBrokerCode();
            if (StringUtils.isNumeric(brokerCode)) {
                list.add(Long.parseLong(brokerCode));
            }
        }

        // When no code is numeric, the rows are returned without any excellence text set.
        if (list == null || list.isEmpty()) {
            return Result.newSuccess(stuInfo);
        }

        ClassAddReq classAddReq = oexClassMapper.selectById(param);

        // The window runs from the class end time to 90 days after it.
        Date startDate = classAddReq.getEndTime();

        int addDays = 90;
        Date endDate = RDateUtils.addDays(startDate, addDays);

        // One query checks all numeric codes at once against the window.
        List<Long> excellentBrokerCode = oexClassMapper.getExcellentBrokerCode(list, startDate, endDate);

        for (TrainPerformanceTrackingDTO trackingDTO : stuInfo) {
            // Matching compares the decimal string of each returned Long with the raw broker code
            // text. Students not matched, non-numeric ones included, get 未达成.
            if (excellentBrokerCode.stream().map(String::valueOf).anyMatch(String.valueOf(trackingDTO.getBrokerCode())::equals)) {
                String reach = "达成";
                trackingDTO.setExcellent(reach);
            } else {
                String unReach = "未达成";
                trackingDTO.setExcellent(unReach);
            }
        }

        return Result.newSuccess(stuInfo);
    }

    /**
     * 审批 签到申请
     *
     * @param param
     * @return
     */
    @Override
    public Result approve(SignInApprovalReq param) {

        // The application row is updated whatever the result. Only result 2 also inserts a sign-in
        // record for the student and course, stamped with the current time and createBy 补卡.
        int effectRows = oexTrainStudyMapper.updateSignInApplication(param);
        // 通过审批 学员添加到签到
        if (param.getApprovalResult() == 2) {
            // The record carries the approval time as its sign-in time, not the original course
            // time.
            OexTrainStudy oexTrainStudy = new OexTrainStudy();
            oexTrainStudy.setStudentNumber(param.getStudentNum());
            oexTrainStudy.setCreateBy("补卡");
            oexTrainStudy.setSinginTime(new Date());
            oexTrainStudy.setCreateTime(new Date());
            oexTrainStudy.setTrainId(param.getTrainId());

            oexTrainStudyMapper.insert(oexTrainStudy);
        }

        return Result.newSuccess(effectRows);
    }

    /**
     * 申请补打卡 列表
     *
     * @param param
     * @return
     */
    @Override
    public Result applyClockinList(ApplyClockinReq param) {

        // Paged like getClassList: startPage must directly precede the list query.
        PageHelper.startPage(param.getCurrentPage(), param.getPageSize());
        List<ApplyClockinDTO> applyClockinList = oexTrainStudyMapper.getApplyClockinList(param);
        PageInfo<ApplyClockinDTO> of = PageInfo.of(applyClockinList);

        return Result.newSuccess(of);
    }

    /**
     * 当前在班 切换
     *
     * @param param
     * @return
     */
    @Override
    public Result toggleStudentPassState(PassStuReq param) {

        // The new finish state comes from the request; this method does not read the current value
        // before the mapper update.
        int effectRows = oexClassMapper.updateStudentFinishState(param);

        return Result.newSuccess(effectRows);
    }

    /**
     * 班级详情（前端）
     *
     * @param param
     * @return
     */
    @Override
    public Result classDetailFront(ClassDetailReq param) {

        // Roles are checked in order: class student, supervisor, then class teacher. The first
        // match wins, and a user matching none keeps the default 3 and is shown the student view.
        int role = 3;

        // 角色认证 学员3 主任1 班主任2
        Long relStu = oexClassMapper.checkStuInClass(param.getClassId(), param.getUserId());

        if (relStu == null || relStu == 0) {
            // 根据主任找班级
            Long relSup = oexClassMapper.checkSuperVisor(param.getClassId(), param.getUserId());
            if (relSup == null || relSup == 0) {
                // 根据讲师找班主任
                String s = oexClassMapper.checkUserIfClassTeacher(param.getClassId(), param.getUserId());
                if (StringUtils.isNotBlank(s)) {
                    role = 2;
                }
            } else {
                role = 1;
            }
        } else {
            role = 3;
        }

        ClassDetailFront classDetailFront = new ClassDetailFront();

        // In the student view, getClassDetailFront returns the user's own data; when it returns
        // null, the class-only query is used and the exam state is not filled. Course sign-in rows
        // are attached only when the user id maps to a student number.
        if (role == 3) {
            classDetailFront = oexClassMapper.getClassDetailFront(param);

            if (classDetailFront != null) {
                // 获取学生考试情况
                fixStuExamState(classDetailFront);
            } else {
                classDetailFront = oexClassMapper.getClassDetailFrontOnly(param);
            }

            // The student number is looked up separately from the role check, because the
            // course-sign query needs it.
            String stuNumberByUserId = oexStudentMapper.getStuNumberByUserId(param.getUserId());
            if (StringUtils.isNotBlank(stuNumberByUserId)) {
                List<OexTrainToSignInfo> trainToSignListByClassId = oexClassMapper.getTrainToSignListByClassId(param.getClassId(), stuNumberByUserId);
                classDetailFront.setTrainToSignList(trainToSignListByClassId);
            }

        } else {
            // Supervisor and teacher roles share one query, with no per-student exam or sign data.
            classDetailFront = oexClassMapper.getTeacherClassDetailFront(param);
        }

        // A loaded detail with a null id is reported as a missing class.
        if (classDetailFront.getId() == null) {
            return Result.newFailure("班级不存在");
        }

        classDetailFront.setRole(role);
        // Progress text is started-or-finished courses over total courses, for example 3/8.
        classDetailFront.setCourseProgress(classDetailFront.getStartOrFinishTrainCount() + "/" + classDetailFront.getTotalTrainCount());
        // Course state is worked out from the current time for each course in the list.
        List<OexTrainToSignInfo> trainToSignList = classDetailFront.getTrainToSignList();
        if (trainToSignList != null && !trainToSignList.isEmpty()) {
            for (OexTrainToSignInfo oexTrainToSignInfo : trainToSignList) {
                // 课程状态
                fixTrainState(oexTrainToSignInfo);
            }
        }

        // 班级问答
        List<ClassQA> classQAByClassId = oexCommunityQuestionMapper.getClassQAByClassId(param.getClassId());
        if (classQAByClassId != null && !classQAByClassId.isEmpty()) {
            // Like lookups use the same key and member format as classQuestionOrAnswerThumbsUp:
            // the key is the user id plus USERSET, and the member is the question type, a colon
            // and the question id.
            for (ClassQA classQA : classQAByClassId) {
                // 是否点赞
                Boolean member = redisTemplate.opsForSet().isMember(param.getUserId() + USERSET, TypeEnums.QUESTION.getType() + ":" + classQA.getQaId());
                // 0 没点赞 1点赞
                classQA.setLikeIt(0);
                if (member) {
                    classQA.setLikeIt(1);
                }
            }
        }
        classDetailFront.setQaList(classQAByClassId);

        return Result.newSuccess(classDetailFront);
    }

    /**
     * 填充班级详情页中 学生自己的考试情况
     *
     * @param classDetailFront
     */
    void fixStuExamState(ClassDetailFront classDetailFront) {
        // Maps the student's result to a status: 0 when no result exists, 1 when comSettle is 1, 2
        // when examResult is 0, and 3 otherwise. Statuses 1 to 3 copy the scores, submit time and
        // answer count. The checks run in that order, so comSettle 1 takes precedence over any
        // examResult.
        if (classDetailFront.getExamId() != null) {
            // 根据初考id号和学生的学员号
            ExamSimpleInfo examSimpleInfo = oexExamResultMapper.getExamSimpleInfoByExamIdAndStudentNumber(classDetailFront.getExamId(), classDetailFront.getStudentNumber());
            if (examSimpleInfo == null) {
                classDetailFront.setStudentExamStatus(0);
            } else if (examSimpleInfo.getComSettle() == 1) {
                classDetailFront.setStudentExamStatus(1);
                classDetailFront.setFirstScore(examSimpleInfo.getFirstScore());
                classDetailFront.setResitScore(examSimpleInfo.getResitScore());
                classDetailFront.setSubmitTime(examSimpleInfo.getSubmitTime());
                classDetailFront.setAnswerCount(examSimpleInfo.getAnswerCount());
            } else if (examSimpleInfo.getExamResult() == 0) {
                classDetailFront.setStudentExamStatus(2);
                classDetailFront.setFirstScore(examSimpleInfo.getFirstScore());
                classDetailFront.setResitScore(examSimpleInfo.getResitScore());
                classDetailFront.setSubmitTime(examSimpleInfo.getSubmitTime());
                classDetailFront.setAnswerCount(examSimpleInfo.getAnswerCount());

                // 补考次数 补考最大 - 已经考了的次数

                OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(classDetailFront.getExamId());

                // No make-up attempts are allowed, and the remaining count is 0, when maxMakeup is
                // 0 or the exam has no resit paper.
                if (oexExamInfo.getMaxMakeup() == 0 || oexExamInfo.getResitPaperId() == null) {
                    classDetailFront.setResitCount(0);
                } else {
                    // Resits left = maxMakeup + 1 - answerCount, since the first attempt is not a
                    // make-up. For example, maxMakeup 2 with 1 attempt taken gives 2 left.
                    int resitCount = oexExamInfo.getMaxMakeup() + 1 - examSimpleInfo.getAnswerCount();
                    classDetailFront.setResitCount(resitCount);
                }

            } else {
                classDetailFront.setStudentExamStatus(3);
                classDetailFront.setFirstScore(examSimpleInfo.getFirstScore());
                classDetailFront.setResitScore(examSimpleInfo.getResitScore());
                classDetailFront.setSubmitTime(examSimpleInfo.getSubmitTime());
                classDetailFront.setAnswerCount(examSimpleInfo.getAnswerCount());

            }

        }
    }

    /**
     * Sets the course state from the current time against the course's start and end times.
     */
    void fixTrainState(OexTrainToSignInfo oexTrainToSignInfo) {
        Date startTrainTime = oexTrainToSignInfo.getStartTrainTime();
        Date endTrainTime = oexTrainToSignInfo.getEndTrainTime();

        Date now = new Date();

        // Before the start it is UNSTART; strictly between start and end it is ONGOING. Everything
        // else, including the exact start or end instant, is CLOSE.
        if (now.before(startTrainTime)) {
            oexTrainToSignInfo.setState(TrainStateEnum.UNSTART.getState());
        } else if (now.after(startTrainTime) && now.before(endTrainTime)) {
            oexTrainToSignInfo.setState(TrainStateEnum.ONGOING.getState());
        } else {
            oexTrainToSignInfo.setState(TrainStateEnum.CLOSE.getState());
        }
    }

    /**
     * 根据班级id 查询的评论回复
     *
     * @param param 班级id
     * @return 班级评论
     */
    @Override
    public Result classCommentList(Long param) {

        // Root comments are those with parent id 0, and each root then gets its direct replies
        // through one query per root. The count is roots plus replies, so 3 roots with 2, 0 and 1
        // replies gives 6.
        List<ClassCommentDTO> classComment = oexCommentMapper.getClassComment(param, 0L, defaultImg);
        int i = 0;
        ClassCommentCountDTO classCommentCountDTO = new ClassCommentCountDTO();

        if (classComment != null && !classComment.isEmpty()) {
            i += classComment.size();
            for (ClassCommentDTO commentDTO : classComment) {
                // Only one level of replies is loaded; a reply to a reply is not fetched under its
                // parent.
                List<ClassCommentDTO> classComment1 = oexCommentMapper.getClassComment(param, commentDTO.getId(), defaultImg);
                i += classComment1.size();
                commentDTO.setChilds(classComment1);
            }

            // When there are no root comments, the count stays unset rather than 0.
            classCommentCountDTO.setCommentCount(i);
        }
        classCommentCountDTO.setCommentDTO(classComment);

        return Result.newSuccess(classCommentCountDTO);
    }

    /**
     * 添加评论
     *
     * @param param classId 班级id rootId 根节点id userId 用户id comment 评论内容
     * @return success/error
     */
    @Override
    public Result classAddComment(ClassAddCommentReq param) {

        // A missing rootId means a top-level comment. It is stored as 0 so that classCommentList's
        // root query finds it.
        if (param.getRootId() == null) {
            param.setRootId(0L);
        }

        if (StringUtils.isBlank(param.getComment())) {
            return Result.newFailure("评论内容不能为空");
        }

        // The comment is written as sent; only blank text is rejected beforehand.
        oexCommentMapper.addComment(param);

        return Result.newSuccess();
    }

    /**
     * 评分
     *
     * @param param
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result addScore(ClassCommentAddScoreReq param) {

        // Each user may score a class once, and an existing score blocks the call. After the
        // insert, the class average is recomputed, rounded and written to the class row.
        Double scoreByUserIdAndClassId = oexCommentMapper.getScoreByUserIdAndClassId(param.getClassId(), param.getUserId());

        if (scoreByUserIdAndClassId != null) {
            return Result.newFailure("已打分请勿重复评分");
        }

        // The new score is inserted before the average is read, so the average already includes
        // it.
        oexCommentMapper.addScore(param);

        // 更新班级评分
        // 取整 小数部分恰为0.5时保留
        Double avgByClassId = oexCommentMapper.getAvgByClassId(param.getClassId());

        // Rounding keeps exact halves: 3.7 becomes 4.0, 3.2 becomes 3.0 and 3.5 stays 3.5.
        if (avgByClassId != null) {
            double floor = Math.floor(avgByClassId);
            Double v = avgByClassId - floor;
            double num = 0.5;
            if (v > num) {
                avgByClassId = Math.ceil(avgByClassId);
            } else if (v < num) {
                avgByClassId = floor;
            }
        }

        // The average is stored as text through String.valueOf, so a whole score is written like
        // 4.0.
        oexClassMapper.updateClassScore(param.getClassId(), String.valueOf(avgByClassId));

        return Result.newSuccess();
    }

    /**
     * 更新培训班状态
     */
    @Override
    public void updateClassStateTask() {

        // Three mapper updates, each setting one time-based state; which classes each one touches
        // is decided in the mapper SQL.
        int effectRows1 = oexClassMapper.updateClassStateByTime1(ClassTimeStateEnum.UNSTART.getState());
        int effectRows2 = oexClassMapper.updateClassStateByTime2(ClassTimeStateEnum.STARTING.getState());
        int effectRows3 = oexClassMapper.updateClassStateByTime3(ClassTimeStateEnum.FINISH.getState());

        // Logs the row count of each update so that scheduled runs can be checked.
        log.info("updateClassStateTask-unstart:{},start:{},finish:{}", effectRows1, effectRows2, effectRows3);

    }

    /**
     * 课程详情
     *
     * @param param
     * @return
     */
    @Override
    public Result trainDetail(TrainDetailReq param) {

        // 课程信息
        TrainDetailDTO trainDetail = oexClassMapper.getTrainDetailByTrainId(param.getTrainId(), param.getUserId());
        // 签到时间 为空则未签到
        Date signTime = oexClassMapper.getStuSignTimeByTrainIdAndUserId(param.getTrainId(), param.getUserId());

        // The sign time is queried before this check, but a missing course still ends with 课程不存在.
        if (trainDetail == null) {
            return Result.newFailure("课程不存在");
        }

        // 我的评分
        trainDetail.setMyScore(oexClassMapper.getScoreByUserIdAndTrainId(param.getTrainId(), param.getUserId()));

        // Teacher major ids are stored comma-separated; 4,9 becomes [4, 9] and is resolved to
        // names with one query per teacher. Teachers with an empty id string get no major list.
        List<TrainTeacherInfo> trainMajorId = trainDetail.getTeacherInfos();

        if (trainMajorId != null && !trainMajorId.isEmpty()) {
            for (TrainTeacherInfo trainTeacherInfo : trainMajorId) {
                String majorId = trainTeacherInfo.getMajorIds();
                if (!StringUtils.isEmpty(majorId)) {
                    String[] majorIds = majorId.split(",");
                    List<String> majorList = new ArrayList<>(majorIds.length);
                    Collections.addAll(majorList, majorIds);
                    List<String> majorByIds = oexTeacherMajorMapper.getMajorByIds(majorList);
                    trainTeacherInfo.setMajor(majorByIds);
                }
            }
        }

        // 设置是否签到
        trainDetail.setSignState(SignStateEnum.UNSIGN.getState());
        // The state is SIGN when a sign time exists. Without one it is SIGNINAPPLICATION once the
        // sign-in window has closed, and UNSIGN while the window is open or not yet open.
        if (signTime != null) {
            trainDetail.setSignState(SignStateEnum.SIGN.getState());
        } else {
            // 判断签到是否已结束
            Date now = new Date();
            // getEndSigninTime is read without a null check, so every course needs an end sign-in
            // time.
            if (trainDetail.getEndSigninTime().before(now)) {
                trainDetail.setSignState(SignStateEnum.SIGNINAPPLICATION.getState());
            }
        }

        return Result.newSuccess(trainDetail);
    }

    /**
     * 根据课程id 查询的评论回复
     *
     * @param param 课程id
     * @return 课程评论
     */
    @Override
    public Result trainCommentList(Long param) {
        // Builds the same two-level comment tree and count as classCommentList, using course
        // comments instead of class comments.
        List<TrainCommentDTO> classComment = oexCommentMapper.getTrainComment(param, 0L, defaultImg);
        int i = 0;
        TrainCommentCountDTO trainCommentCountDTO = new TrainCommentCountDTO();
        if (classComment != null && !classComment.isEmpty()) {
            i += classComment.size();
            for (TrainCommentDTO commentDTO : classComment) {
                List<TrainCommentDTO> classComment1 = oexCommentMapper.getTrainComment(param, commentDTO.getId(), defaultImg);
                i += classComment1.size();
                commentDTO.setChilds(classComment1);
            }

            trainCommentCountDTO.setCommentCount(i);
        }
        trainCommentCountDTO.setCommentDTO(classComment);


        return Result.newSuccess(trainCommentCountDTO);
    }

    /**
     * 课程添加评论
     *
     * @param param trainId 课程id  rootId 根节点id userId 用户id comment 评论内容
     * @return success/error
     */
    @Override
    public Result trainAddComment(TrainAddCommentReq param) {
        // Follows the same rules as classAddComment: a null rootId becomes 0 and blank text is
        // rejected.
        if (param.getRootId() == null) {
            param.setRootId(0L);
        }

        if (StringUtils.isBlank(param.getComment())) {
            return Result.newFailure("评论内容不能为空");
        }

        oexCommentMapper.addTrainComment(param);

        return Result.newSuccess();
    }

    /**
     * 课程添加评分
     *
     * @param param 入参
     * @return success/error
     */
    @Override
    public Result addTrainScore(TrainCommentAddScoreReq param) {
        // Applies the same one-score-per-user rule and half-keeping rounding as addScore, and
        // writes the result to the train program row.
        Double scoreByUserIdAndTrainId = oexCommentMapper.getScoreByUserIdAndTrainId(param.getTrainId(), param.getUserId());

        if (scoreByUserIdAndTrainId != null) {
            return Result.newFailure("已打分请勿重复评分");
        }

        oexCommentMapper.addTrainScore(param);

        // 取整 小数部分恰为0.5时保留
        Double avgByClassId = oexCommentMapper.getAvgByTrainId(param.getTrainId());

        if (avgByClassId != null) {
            double floor = Math.floor(avgByClassId);
            Double v = avgByClassId - floor;
            double num = 0.5;
            if (v > num) {
                avgByClassId = Math.ceil(avgByClassId);
            } else if (v < num) {
                avgByClassId = floor;
            }
        }

        // 更新课程评分
        oexTrainProgramMapper.updateTrainScore(param.getTrainId(), String.valueOf(avgByClassId));

        return Result.newSuccess();
    }

    /**
     * 签到申请
     *
     * @param param 入参
     * @return success/error
     */
    @Override
    public Result signInApplication(SignInApplication param) {

        // Resolves the student from the user id, requires that the student is enrolled in the
        // course, then stores the reason on the enrolment. selectOne fails when the user id
        // matches more than one student.
        QueryWrapper<OexStudent> wrapper = new QueryWrapper();
        wrapper.eq("user_id", param.getUserId());

        OexStudent oexStudent = oexStudentMapper.selectOne(wrapper);

        if (oexStudent == null) {
            return Result.newFailure("学员不存在");
        }

        // The returned value is the enrolled student number; a blank value means the student is
        // not enrolled in this course.
        String studentByTrainIdAndStudentNum = oexTrainStudentMapper.getStudentByTrainIdAndStudentNum(param.getTrainId(), oexStudent.getStudentNumber());
        if (StringUtils.isBlank(studentByTrainIdAndStudentNum)) {
            return Result.newFailure("课程中学员不存在");
        }

        // The reason is written onto the enrolment row; approve later settles the application.
        oexTrainStudentMapper.updateApplyDataByTrainIdAndStudentNum(param.getTrainId(), param.getReason(), studentByTrainIdAndStudentNum);

        return Result.newSuccess();
    }

    /**
     * 问答详情
     *
     * @param param id 问题id
     * @return
     */
    @Override
    public Result classQADetail(ClassQADetailReq param) {

        // A question id that finds nothing returns a null payload, because fixAnswerList skips
        // null.
        ClassQADetailDTO classQADetailByClassId = oexCommunityQuestionMapper.getClassQADetailByClassId(param.getId());

        fixAnswerList(classQADetailByClassId, param.getUserId());

        return Result.newSuccess(classQADetailByClassId);
    }

    /**
     * 填充问题的回答、回复及点赞状态
     *
     * @param classQADetailByClassId 问答详情
     * @param userId 当前用户id
     */
    void fixAnswerList(ClassQADetailDTO classQADetailByClassId, String userId) {
        // Loads the question's answers (parent id 0) and, for each answer, its direct replies,
        // marking the like state of every item from Redis. replyCount counts answers plus replies;
        // like qaList, it is set only when at least one answer exists.
        if (classQADetailByClassId != null) {
            // 问题是否点赞
            addQuestionLikeState(classQADetailByClassId, userId);

            // 查评论
            List<ClassAnswerDTO> classComment = oexCommunityQuestionMapper.getClassCommentReplyByClassId(classQADetailByClassId.getQuestionId(), 0L, defaultImg);

            int i = 0;
            if (classComment != null && !classComment.isEmpty()) {
                i += classComment.size();
                // Each answer costs one Redis lookup and one reply query, so the number of calls
                // grows with the answer count.
                for (ClassAnswerDTO commentDTO : classComment) {
                    // 回答是否点赞
                    addLikeState(userId, commentDTO);

                    // 查回复
                    List<ClassAnswerDTO> classComment1 = oexCommunityQuestionMapper.getClassCommentReplyByClassId(commentDTO.getQuestionId(), commentDTO.getId(), defaultImg);

                    // Replies get their like state individually; their own replies are not loaded.
                    if (classComment1 != null && !classComment1.isEmpty()) {
                        for (ClassAnswerDTO answerDTO : classComment1) {
                            addLikeState(userId, answerDTO);
                        }
                    }

                    i += classComment1.size();
                    commentDTO.setChilds(classComment1);
                }
                classQADetailByClassId.setReplyCount(i);
                classQADetailByClassId.setQaList(classComment);
            }

        }
    }

    private void addQuestionLikeState(ClassQADetailDTO classQADetailByClassId, String userId) {
        // Question likes use the QUESTION type prefix, while answers and replies use REPLY, so the
        // same numeric id can be liked once under each type.
        Boolean member = redisTemplate.opsForSet().isMember(userId + USERSET, TypeEnums.QUESTION.getType() + ":" + classQADetailByClassId.getQuestionId());
        // 0 没点赞 1点赞
        classQADetailByClassId.setLikeIt(0);
        if (member) {
            classQADetailByClassId.setLikeIt(1);
        }
    }

    private void addLikeState(String userId, ClassAnswerDTO commentDTO) {
        Boolean Amember = redisTemplate.opsForSet().isMember(userId + USERSET, TypeEnums.REPLY.getType() + ":" + commentDTO.getId());
        // 0 没点赞 1点赞
        commentDTO.setLikeIt(0);
        if (Amember) {
            commentDTO.setLikeIt(1);
        }
    }

    /**
     * 添加 班级问题
     *
     * @param param 入参
     * @return success/error
     */
    @Override
    public Result addClassQuestion(ClassQuestionAdd param) {
        // Only class, author, text, types and time are set here. Like and view counters are
        // changed later by the thumbs-up and view methods.
        OexCommunityQuestion oexCommunityQuestion = new OexCommunityQuestion();
        oexCommunityQuestion.setClassId(param.getClassId());
        oexCommunityQuestion.setCreateTime(new Date());
        oexCommunityQuestion.setCreateUserId(param.getUserId());
        oexCommunityQuestion.setQuestion(param.getContent());
        oexCommunityQuestion.setTypes(param.getTypes());
        // The payload is the inserted row count, not the new question id.
        int effectRows = oexCommunityQuestionMapper.insert(oexCommunityQuestion);

        return Result.newSuccess(effectRows);
    }

    /**
     * 问题 回答 点赞
     *
     * @param param 入参
     * @return success/error
     */
    @Override
    public Result classQuestionOrAnswerThumbsUp(ClassQuestionAndAnswerThumbsUp param) {

        Integer type = param.getType();
        Long id = param.getId();
        String userId = param.getUserId();

        // Redis SADD returns how many members were new, so 0 means this user already liked the
        // item and nothing is counted again. The Redis write happens before the database
        // increment.
        Long added = redisTemplate.opsForSet().add(userId + USERSET, type + ":" + id);

        if (added == null || added == 0) {
            return Result.newFailure("您已点赞过 请勿重复点赞");
        }

        // A type that is neither QUESTION nor REPLY is still recorded in Redis but does not change
        // any counter.
        if (TypeEnums.QUESTION.getType().equals(type)) {
            oexCommunityQuestionMapper.questionThumbsUpById(id);
        } else if (TypeEnums.REPLY.getType().equals(type)) {
            oexCommunityQuestionMapper.replyThumbsUpById(id);
        }

        return Result.newSuccess("点赞成功");
    }

    /**
     * 问题浏览量
     *
     * @param id 问题id
     * @return success/error
     */
    @Override
    public Result addViewCount(Long id) {

        // Each call adds one view; views are not deduplicated per user.
        oexCommunityQuestionMapper.questionViewById(id);

        return Result.newSuccess();
    }

    /**
     * 新增 回答或评论
     * 回复或回答
     *
     * @param param
     * @return success/error
     */
    @Override
    public Result addClassAnswer(ClassAddReplyReq param) {

        // rootId 0 makes the entry an answer to the question, and a non-zero rootId makes it a
        // reply under that answer, matching how fixAnswerList loads the tree.
        if (param.getRootId() == null) {
            param.setRootId(0L);
        }

        if (StringUtils.isBlank(param.getComment())) {
            return Result.newFailure("评论内容不能为空");
        }

        oexCommunityQuestionMapper.addClassReply(param);

        return Result.newSuccess();
    }

    /**
     * 出勤缺勤情况
     *
     * @param param
     * @return
     */
    @Override
    public Result trainAttendanceInfo(TrainAttendanceInfoReq param) {

        // 缺勤
        TrainAttendanceInfo trainAttendanceInfo = new TrainAttendanceInfo();

        // Absent students are the class students minus those signed for the course.
        List<TrainSignInfo> stuSignInfoByTrainId = oexTrainStudyMapper.getStuSignInfoByTrainId(param.getTrainId());

        List<TrainSignInfo> unSignStuByClassId = oexClassRelatedStudentMapper.getUnSignStuByClassId(param.getClassId());

        // removeAll depends on TrainSignInfo equality, so only entries equal to a signed entry are
        // removed from the absence list.
        unSignStuByClassId.removeAll(stuSignInfoByTrainId);

        trainAttendanceInfo.setAttendance(stuSignInfoByTrainId);
        trainAttendanceInfo.setAbsence(unSignStuByClassId);

        return Result.newSuccess(trainAttendanceInfo);
    }

    /**
     * 学员出勤
     *
     * @param param 班级id
     * @return
     */
    @Override
    public Result classStudentAttendance(Long param) {

        // Unsigned count = total courses minus signed courses. For example, 6 courses with 4
        // sign-ins gives 2, and a student with no sign-ins gets the full total.
        List<StudentAttendance> classStudentBaseInfo = oexClassMapper.getClassStudentBaseInfo(param);

        if (classStudentBaseInfo == null || classStudentBaseInfo.isEmpty()) {
            return Result.newSuccess(classStudentBaseInfo);
        }

        // 班级总课程数
        int trainCountByClassId = oexClassMapper.getTrainCountByClassId(param);

        // Returns a map from student number to signed course count, built with one query for the
        // whole class.
        Map<String, Integer> classAttendInfo = getClassAttendInfo(param, classStudentBaseInfo);

        // 缺勤数 = 总课程数 - 已签到
        for (StudentAttendance studentAttendance : classStudentBaseInfo) {
            studentAttendance.setTrainCount(trainCountByClassId);
            // Students missing from the map count as 0 signed.
            studentAttendance.setUnSignCount(trainCountByClassId - classAttendInfo.getOrDefault(studentAttendance.getStudentNum(), 0));
        }

        return Result.newSuccess(classStudentBaseInfo);
    }

    /**
     * Collects the student numbers and turns the per-student signed counts into a map, for lookups
     * that default to 0.
     */
    private Map<String, Integer> getClassAttendInfo(Long classId, List<StudentAttendance> classStudentBaseInfo) {
        List<String> stuList = new ArrayList<>(classStudentBaseInfo.size());
        for (StudentAttendance studentAttendance : classStudentBaseInfo) {
            stuList.add(studentAttendance.getStudentNum());
        }
        // 已签到课程数
        List<StuSignInCount> classStudentAttendanceInfo = oexClassMapper.getClassStudentAttendanceInfo(classId, stuList);
        // The list's size is used before the null check, so the mapper is expected to return a
        // list, possibly empty.
        Map<String, Integer> signCountMap = new HashMap<>(classStudentAttendanceInfo.size());
        if (classStudentAttendanceInfo != null && !classStudentAttendanceInfo.isEmpty()) {
            for (StuSignInCount stuSignInCount : classStudentAttendanceInfo) {
                signCountMap.put(stuSignInCount.getStudentNum(), stuSignInCount.getSignInCount());
            }
        }
        return signCountMap;
    }

    /**
     * 学员考勤详情
     *
     * @return
     */
    @Override
    public Result studentAttendanceDetail(StudentSignTrainInfoReq param) {

        // Base info is looked up by student number alone, while the course list is limited to the
        // given class.
        StudentAttendanceDetail studentAttendanceDetail = oexClassMapper.getSingleStuBaseInfoByStudentNum(param.getStudentNum());

        if (studentAttendanceDetail != null) {
            List<SignTrainInfo> trainSignInfoByClassIdAndStudentNum = oexClassMapper.getTrainSignInfoByClassIdAndStudentNum(param.getClassId(), param.getStudentNum());
            // 签到状态
            if (trainSignInfoByClassIdAndStudentNum != null && !trainSignInfoByClassIdAndStudentNum.isEmpty()) {
                // Sign state is set only when the course list has entries; an empty list is
                // attached as is.
                fixSignState(trainSignInfoByClassIdAndStudentNum);
            }
            studentAttendanceDetail.setSignTrainInfoList(trainSignInfoByClassIdAndStudentNum);
        }

        return Result.newSuccess(studentAttendanceDetail);
    }

    /**
     * A course with a sign-in time is SIGN, and one without is UNSIGN; no time window is
     * considered here.
     */
    void fixSignState(List<SignTrainInfo> trainSignInfoByClassIdAndStudentNum) {

        for (SignTrainInfo signTrainInfo : trainSignInfoByClassIdAndStudentNum) {
            Date singinTime = signTrainInfo.getSinginTime();
            if (singinTime != null) {
                signTrainInfo.setSignState(SignStateEnum.SIGN.getState());
            } else {
                signTrainInfo.setSignState(SignStateEnum.UNSIGN.getState());
            }
        }
    }


    /**
     * 评论回复
     *
     * @param userId 用户id
     * @return success/error
     */
    @Override
    public Result commentReply(String userId) {

        List<CommentReply> list = new ArrayList<>();

        list.add(new CommentReply());

        return Result.newSuccess(list);
    }

    /**
     * 学习成效
     *
     * @param param 入参
     * @return success/error
     */
    @Override
    public Result studyReport(StudyReportReq param) {

        // Loads both class types for the org and time range, asks the remote chaos service once
        // for employed and excellent users per class, then fills counts and rates into the lists
        // in place. When the remote call fails, rates fall back to 0.
        StudyReport studyReport = new StudyReport();

        // 新人上岗培训成效
        List<StudyReportDetail> studyReportClassNewrecruitsBaseInfo = oexClassMapper.getStudyReportClassBaseInfo(param.getOrgNo(), param.getStartTime(), param.getEndTime(), ClassStateEnum.NEWRECRUITS.getId());
        // 过渡性培训成效
        List<StudyReportDetail> studyReportClassCohesiontrainingBaseInfo = oexClassMapper.getStudyReportClassBaseInfo(param.getOrgNo(), param.getStartTime(), param.getEndTime(), ClassStateEnum.COHESIONTRAINING.getId());
        // The remote report is fetched before the filling step because the rates depend on it; a
        // null report takes the zero-rate branches.
        ChaosStudyReport report = getStudyReport(studyReportClassNewrecruitsBaseInfo, studyReportClassCohesiontrainingBaseInfo);

        // 填充参训人数、就业率、考核优秀率
        fixEmployRateAndExcelRate(studyReportClassNewrecruitsBaseInfo, studyReportClassCohesiontrainingBaseInfo, report);

        studyReport.setTransitionalTraining(studyReportClassCohesiontrainingBaseInfo);
        studyReport.setNewRecruits(studyReportClassNewrecruitsBaseInfo);

        return Result.newSuccess(studyReport);
    }

    /**
     * 填充各班级的参训人数、就业率、优秀率及学员状态
     *
     * @param studyReportClassNewrecruitsBaseInfo      新人上岗培训班级
     * @param studyReportClassCohesiontrainingBaseInfo 过渡性培训班级
     * @param report                                   远程服务返回的就业、优秀学员
     */
    @SuppressWarnings("ALL")
    void fixEmployRateAndExcelRate(List<StudyReportDetail> studyReportClassNewrecruitsBaseInfo, List<StudyReportDetail> studyReportClassCohesiontrainingBaseInfo, ChaosStudyReport report) {
        // Either list may be null or empty and is then skipped, which lets studyReportStu fill one
        // type only. A rate is employed or excellent users over participants, so 3 of 4 gives
        // 0.75.
        if (studyReportClassNewrecruitsBaseInfo != null && !studyReportClassNewrecruitsBaseInfo.isEmpty()) {
            if (report != null && report.getEmployList() != null) {
                Map<Long, List<String>> employList = report.getEmployList();
                for (StudyReportDetail studyReportDetail : studyReportClassNewrecruitsBaseInfo) {
                    List<String> employUsers = employList.get(studyReportDetail.getClassId());

                    List<StudentReportInfo> studentReportInfos = studyReportDetail.getStudentReportInfos();
                    // Participants are the student rows loaded for the class; a missing list
                    // counts as 0.
                    int participateCount = studentReportInfos == null ? 0 : studentReportInfos.size();
                    int employCount = employUsers == null || employUsers.isEmpty() ? 0 : employUsers.size();

                    studyReportDetail.setParticipate(participateCount);
                    studyReportDetail.setEmploymentRate(String.valueOf(getExeRate(participateCount, employCount)));

                    fixStuEmployState(employUsers, studentReportInfos);
                }
            } else {
                // Without a remote employment map, participants are still counted and the rate is
                // 0; student states are left as loaded.
                for (StudyReportDetail studyReportDetail : studyReportClassNewrecruitsBaseInfo) {
                    List<StudentReportInfo> studentReportInfos = studyReportDetail.getStudentReportInfos();
                    int participateCount = studentReportInfos == null ? 0 : studentReportInfos.size();
                    int employCount = 0;

                    studyReportDetail.setParticipate(participateCount);
                    studyReportDetail.setEmploymentRate(String.valueOf(0));
                }
            }

        }

        if (studyReportClassCohesiontrainingBaseInfo != null && !studyReportClassCohesiontrainingBaseInfo.isEmpty()) {
            if (report != null && report.getExcellentList() != null) {
                Map<Long, List<String>> excellentList = report.getExcellentList();
                for (StudyReportDetail studyReportDetail : studyReportClassCohesiontrainingBaseInfo) {
                    // The excellent users are looked up by class id; a class the remote service
                    // did not return counts 0 excellent.
                    List<String> excellUsers = excellentList.get(studyReportDetail.getClassId());
                    List<StudentReportInfo> studentReportInfos = studyReportDetail.getStudentReportInfos();

                    int participateCount = studentReportInfos == null ? 0 : studentReportInfos.size();
                    int excellCount = excellUsers == null || excellUsers.isEmpty() ? 0 : excellUsers.size();

                    studyReportDetail.setParticipate(participateCount);
                    studyReportDetail.setExcellentRate(String.valueOf(getExeRate(participateCount, excellCount)));

                    fixStuExcellState(excellUsers, studentReportInfos);

                }
            } else {
                // Without an excellence map, every student is marked UNEXCELLENT through
                // fixStuExcellState with a null list.
                for (StudyReportDetail studyReportDetail : studyReportClassCohesiontrainingBaseInfo) {
                    List<StudentReportInfo> studentReportInfos = studyReportDetail.getStudentReportInfos();
                    int participateCount = studentReportInfos == null ? 0 : studentReportInfos.size();
                    int excellCount = 0;

                    studyReportDetail.setParticipate(participateCount);
                    studyReportDetail.setExcellentRate(String.valueOf(0));

                    fixStuExcellState(null, studentReportInfos);
                }
            }

        }
    }

    /**
     * 学员 是否优秀
     *
     * @param excellUsers
     * @param studentReportInfos
     */
    private void fixStuExcellState(List<String> excellUsers, List<StudentReportInfo> studentReportInfos) {
        // Every student starts as UNEXCELLENT and becomes EXCELLENT when their user id is in the
        // class's excellent list.
        if (studentReportInfos != null && !studentReportInfos.isEmpty()) {
            for (StudentReportInfo info : studentReportInfos) {
                info.setState(StudyReportEnum.UNEXCELLENT.getState());
                if (excellUsers != null && excellUsers.contains(info.getUserId())) {
                    info.setState(StudyReportEnum.EXCELLENT.getState());
                }
            }
        }
    }

    /**
     * 学员 是否就业
     *
     * @param employUsers
     * @param studentReportInfos
     */
    private void fixStuEmployState(List<String> employUsers, List<StudentReportInfo> studentReportInfos) {
        // Only employed students get a state set here; the others keep the state they were loaded
        // with.
        if (studentReportInfos != null && !studentReportInfos.isEmpty()) {
            for (StudentReportInfo info : studentReportInfos) {
                if (employUsers != null && employUsers.contains(info.getUserId())) {
                    info.setState(StudyReportEnum.EMPLOY.getState());
                }
            }
        }
    }

    /**
     * 比率（就业率/优秀率）
     *
     * @param complete
     * @param completeExcellent
     * @return
     */
    private float getExeRate(Integer complete, Integer completeExcellent) {
        // Returns a fraction, not a percent: 3 of 4 gives 0.75. Zero participants gives 0, which
        // avoids dividing by zero.
        if (complete != 0) {
            return (float) completeExcellent / complete;
        }
        return 0;
    }

    /**
     * 远程服务 chaos
     *
     * @param studyReportClassNewrecruitsBaseInfo      新人上岗培训时间 人均学分 学员就业情况
     * @param studyReportClassCohesiontrainingBaseInfo 过渡性培训时间 人均学分 学员优秀情况
     * @return
     */
    private ChaosStudyReport getStudyReport(List<StudyReportDetail> studyReportClassNewrecruitsBaseInfo, List<StudyReportDetail> studyReportClassCohesiontrainingBaseInfo) {
        // Sends each class's start time, class id and student user ids, grouped as employ for
        // new-recruit classes and excellent for transitional ones. The remote call is skipped when
        // both groups are empty, and any exception is printed and turned into null.
        StudyReportDeatilReq studyReportDeatilReq = new StudyReportDeatilReq();

        if (studyReportClassNewrecruitsBaseInfo != null && !studyReportClassNewrecruitsBaseInfo.isEmpty()) {
            List<StudyReportClassInfo> employList = new ArrayList<>(studyReportClassNewrecruitsBaseInfo.size());

            for (StudyReportDetail reportDetail : studyReportClassNewrecruitsBaseInfo) {
                StudyReportClassInfo studyReportReq = new StudyReportClassInfo();
                studyReportReq.setStartTime(reportDetail.getStartTime());
                studyReportReq.setClassId(reportDetail.getClassId());
                studyReportReq.setUserIds(reportDetail.getStudentUserIds());
                employList.add(studyReportReq);
            }
            studyReportDeatilReq.setEmploy(employList);
        }

        // excellent
        if (studyReportClassCohesiontrainingBaseInfo != null && !studyReportClassCohesiontrainingBaseInfo.isEmpty()) {
            List<StudyReportClassInfo> excellentList = new ArrayList<>(studyReportClassCohesiontrainingBaseInfo.size());
            for (StudyReportDetail studyReportDetail : studyReportClassCohesiontrainingBaseInfo) {
                StudyReportClassInfo studyReportReq = new StudyReportClassInfo();
                studyReportReq.setStartTime(studyReportDetail.getStartTime());
                studyReportReq.setClassId(studyReportDetail.getClassId());
                studyReportReq.setUserIds(studyReportDetail.getStudentUserIds());
                excellentList.add(studyReportReq);
            }
            studyReportDeatilReq.setExcellent(excellentList);
        }

        // An empty group leaves its field null, so one non-empty group is enough for the call to
        // go out.
        if (studyReportDeatilReq.getEmploy() != null || studyReportDeatilReq.getExcellent() != null) {
            try {
                ChaosStudyReport report = chaosCommonUserService.getStudyReport(studyReportDeatilReq);
                return report;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 学习成效 单个数据
     *
     * @param param 班级id typeId
     * @return
     */
    @Override
    public Result studyReportStu(StudyReportStuReq param) {

        // Single-class version of studyReport: it builds the report for one class and returns only
        // the first row. The new-recruit branch compares typeId with ClassStateEnum, and the
        // transitional branch compares it with StudyReportStuEnum; any other type id returns an
        // empty success.
        List<StudyReportDetail> studyReportClassBaseInfoByClassId = oexClassMapper.getStudyReportClassBaseInfoByClassId(param.getClassId(), param.getTypeId());
        if (studyReportClassBaseInfoByClassId == null || studyReportClassBaseInfoByClassId.isEmpty()) {
            return Result.newSuccess();
        }

        if (ClassStateEnum.NEWRECRUITS.getId().equals(param.getTypeId())) {
            ChaosStudyReport report = getStudyReport(studyReportClassBaseInfoByClassId, null);
            fixEmployRateAndExcelRate(studyReportClassBaseInfoByClassId, null, report);
            // Only the first row is returned, even if the query yields more than one.
            return Result.newSuccess(studyReportClassBaseInfoByClassId.get(0));

        } else if (StudyReportStuEnum.TRANSITIONALTRAINING.getType().equals(param.getTypeId())) {
            ChaosStudyReport report = getStudyReport(null, studyReportClassBaseInfoByClassId);
            fixEmployRateAndExcelRate(null, studyReportClassBaseInfoByClassId, report);
            return Result.newSuccess(studyReportClassBaseInfoByClassId.get(0));
        }
        return Result.newSuccess();
    }

    /**
     * 班级详情=》 培训课程列表（前端）
     *
     * @param param classId 班级id userId 用户id
     * @return
     */
    @Override
    public Result classTrainList(FrontClassTrainListReq param) {

        // The course list comes from the mapper; fixSignState then fills in sign state and type
        // labels in place.
        List<ClassTrainListDTO> classTrainList = oexClassMapper.getClassTrainList(param);
        fixSignState(param, classTrainList);

        return Result.newSuccess(classTrainList);
    }

    /**
     * 课程是否签到
     *
     * @param param
     * @param classTrainList
     */
    void fixSignState(FrontClassTrainListReq param, List<ClassTrainListDTO> classTrainList) {
        // Each course starts as UNSIGN. A sign row with a time makes it ALLSIGN. A row without a
        // time gives NOTSIGNTIME while now is strictly inside the sign-in window, and UNSIGN
        // otherwise. Courses with no sign row for the user stay UNSIGN.
        if (classTrainList != null && !classTrainList.isEmpty()) {
            List<Long> list = new ArrayList<>();

            // Course type labels reuse the class state enum map, keyed by each course's typeId.
            Map<Long, String> typeMap = ClassStateEnum.getClassStateMap();

            for (ClassTrainListDTO dto : classTrainList) {
                list.add(dto.getTrainId());
                // 未签到
                dto.setSignState(SignStateEnum.UNSIGN.getState());
                // 课程类型
                dto.setType(typeMap.get(dto.getTypeId()));
            }

            // One query fetches the user's sign rows for all listed courses; its size is read
            // before the null check, so it is expected to return a list.
            List<SignStateInfo> state = oexClassMapper.getSignStateByUserIdAndTrain(param.getUserId(), list);
            Map<Long, SignStateInfo> stateMap = new HashMap<>(state.size());
            if (state != null && !state.isEmpty()) {
                for (SignStateInfo signStateInfo : state) {
                    stateMap.put(signStateInfo.getTrainId(), signStateInfo);
                }

                for (ClassTrainListDTO dto : classTrainList) {
                    Long trainId = dto.getTrainId();
                    SignStateInfo signStateInfo = stateMap.get(trainId);
                    if (signStateInfo != null) {
                        Date signInTime = signStateInfo.getSignInTime();
                        if (signInTime != null) {
                            dto.setSignState(SignStateEnum.ALLSIGN.getState());
                        } else {
                            Date now = new Date();

                            // Both window bounds are exclusive, and both times must be present for
                            // any course that has a sign row without a time.
                            if (dto.getStartSignInTime().before(now) && dto.getEndSignInTime().after(now)) {
                                // 签到时间内 未签到
                                dto.setSignState(SignStateEnum.NOTSIGNTIME.getState());
                            } else {
                                dto.setSignState(SignStateEnum.UNSIGN.getState());
                            }

                        }
                    }
                }
            }

        }
    }

    /**
     * 讲师 培训班记录
     *
     * @param userId 讲师用户id
     * @return
     */
    @Override
    public Result getClassRecord(String userId) {

        // Class records for a lecturer's user id are returned as the mapper builds them.
        List<ClassRecord> classRecord = oexClassMapper.getClassRecord(userId);

        return Result.newSuccess(classRecord);
    }


    /**
     * 得到没有作业的课程列表
     * @param param
     * @return
     */
    @Override
    public Result CoursesListWithoutHomework(Long param) {
        // Keeps only related courses with no active homework, using one query per course.
        // selectOne throws if a course has more than one active homework row.
        List<RelatedCourseListDTO> relatedCourseList = oexClassRelatedCoursesMapper.getRelatedCourseList(param);
        List<RelatedCourseListDTO> result = new ArrayList<>();
        relatedCourseList.forEach(x->{
            QueryWrapper<OexHomework> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("deleted_id", "0");
            queryWrapper.eq("course_id", x.getId());
            // A course counts as free of homework only when no row with deleted_id 0 exists, so
            // soft-deleted homework does not count.
            OexHomework oexHomework = oexHomeworkMapper.selectOne(queryWrapper);
            if(oexHomework==null){
                result.add(x);
            }
        });
        return Result.newSuccess(result);
    }

    @Override
    public List<ClassAddReq> findClassBySupervisor(Long supervisorId) {
        // Returns only active classes, those with deleted_id 0, for the given supervisor, in the
        // order the query returns them.
        QueryWrapper<ClassAddReq> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("deleted_id", "0");
        queryWrapper.eq("supervisor_id", supervisorId);
        List<ClassAddReq> classAddReqs = oexClassMapper.selectList(queryWrapper);
        return classAddReqs;
    }
}
