/*
 * Runs the training module's periodic jobs as Spring cron tasks: publishing exams and homework
 * whose time has come, settling class credits, syncing student profiles from the user service, and
 * triggering service-side updates of KPI, class, live-preheat and training states. Each job first
 * takes a Redis lock keyed by its own TrainLockModuleEnum value and calls unLock at the end of the
 * body. When lock returns false, that run is skipped until the next tick. Jobs share no mutable
 * fields; they only use the injected mappers and services.
 */
package com.garrovik.train.utils;

import com.garrovik.chaos.model.user.ChaosUserDTO;
import com.garrovik.chaos.service.agenda.AgendaService;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.train.configuration.ConfigService;
import com.garrovik.train.dto.oexClass.ClassAddReq;
import com.garrovik.train.dto.req.CourseInfoReq;
import com.garrovik.train.entity.OexExamInfo;
import com.garrovik.train.entity.OexHomework;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexStudentCredit;
import com.garrovik.train.enums.TrainLockModuleEnum;
import com.garrovik.train.mapper.OexClassMapper;
import com.garrovik.train.mapper.OexClassRelatedCoursesMapper;
import com.garrovik.train.mapper.OexExamInfoMapper;
import com.garrovik.train.mapper.OexExamStudentMapper;
import com.garrovik.train.mapper.OexHomeWorkStudentMappingMapper;
import com.garrovik.train.mapper.OexHomeworkMapper;
import com.garrovik.train.mapper.OexOnlineTrainMapper;
import com.garrovik.train.mapper.OexStudentCreditMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexSupervisorMapper;
import com.garrovik.train.mapper.OexTeacherMapper;
import com.garrovik.train.mapper.OexTrainProgramMapper;
import com.garrovik.train.mapper.OexTrainStudentMapper;
import com.garrovik.train.mapper.OexTrainTeacherMapper;
import com.garrovik.train.service.OexClassService;
import com.garrovik.train.service.OexMessageService;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.service.OexTrainProgramService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
@EnableScheduling
public class ScheduleTask {

    private final Logger log = LoggerFactory.getLogger(ScheduleTask.class);

    @Autowired
    OexExamInfoMapper oexExamInfoMapper;

    @Autowired
    OexTrainStudentMapper trainStudentMapper;

    @Autowired
    private OexTrainProgramService programService;

    @Autowired
    private OexTrainProgramMapper trainProgramMapper;

    @Autowired
    private OexStudentMapper oexStudentMapper;

    @Autowired
    ChaosCommonUserService chaosCommonUserService;

    @Autowired
    private OexHomeworkMapper oexHomeworkMapper;

    @Autowired
    private OexStudentService oexStudentService;

    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    private OexClassService oexClassService;

    @Autowired
    private OexTrainProgramService oexTrainProgramService;

    @Autowired
    OexClassMapper oexClassMapper;

    @Autowired
    OexTrainTeacherMapper trainTeacherMapper;

    @Autowired
    OexTeacherMapper teacherMapper;

    @Autowired
    private OexMessageService oexMessageService;

    @Autowired
    private OexOnlineTrainMapper oexOnlineTrainMapper;

    @Autowired
    private OexExamStudentMapper oexExamStudentMapper;

    @Autowired
    OexSupervisorMapper oexSupervisorMapper;

    @Autowired
    OexHomeWorkStudentMappingMapper homeWorkStudentMappingMapper;
    @Autowired
    OexStudentCreditMapper creditMapper;

    @Autowired
    OexClassRelatedCoursesMapper classRelatedCoursesMapper;

    @Autowired
    AgendaService agendaService;

    @Autowired
    ConfigService configService;

    /**
     * 定时任务发布考试
     */
    @Scheduled(cron = "0 0/1 * * * ?")
    public void publishExam() {
        // Fires at second 0 of every minute; EXAM_PUBLISH keeps this job's lock separate from the
        // other jobs' locks.
        TrainLockModuleEnum moduleEnum = TrainLockModuleEnum.EXAM_PUBLISH;
        if(redisUtils.lock(moduleEnum,null)) {
            // The mapper query picks which exams are due; this loop only marks each returned row
            // as published.
            List<OexExamInfo> oexExamInfoMappers = oexExamInfoMapper.timePublishExam();
            for (OexExamInfo oexExamInfo : oexExamInfoMappers) {
                log.info("执行定时任务,修改考试状态");
                // Publish status 1 is written back row by row with updateById, so each exam is its
                // own update.
                oexExamInfo.setPublishStatus(1);
                oexExamInfoMapper.updateById(oexExamInfo);
            }
            redisUtils.unLock(moduleEnum,null);
        }
    }


    /**
     * 学生班级学分，班级结束后结算
     */
    @Scheduled(cron = "0 0 1 * * ?")
    public void studentClassCredit(){
        TrainLockModuleEnum moduleEnum = TrainLockModuleEnum.STUDENT_CREDIT;
        if(redisUtils.lock(moduleEnum,null)) {
            // Runs daily at 01:00 and loads credit rows the mapper reports as not yet settled.
            List<OexStudentCredit> studentCredits = creditMapper.selectNotSettled();
            for (OexStudentCredit studentCredit : studentCredits) {
                // The credit amount comes from the class itself, looked up by the credit row's
                // class id.
                ClassAddReq classAddReq = oexClassMapper.selectById(studentCredit.getClassId());

                // Credit is settled only once the class end time is earlier than now. A class
                // ending at 18:00 today stays unsettled tonight at 01:00 if its end is still
                // ahead, and is retried on later nightly runs.
                if(classAddReq.getEndTime().getTime() < System.currentTimeMillis()){
                    log.info("执行定时任务,更新学分");
                    // Writes the class's credit for this student and class pair; the mapper
                    // decides how the row becomes settled.
                    creditMapper.updateCredit(classAddReq.getCredit(),studentCredit.getStudentNumber(),studentCredit.getClassId());
                }

            }
            redisUtils.unLock(moduleEnum,null);
        }
    }

    /**
     * 定时任务发布作业
     */
    @Scheduled(cron = "0 0/1 * * * ?")
    public void publishHomework() {
        TrainLockModuleEnum moduleEnum = TrainLockModuleEnum.HOMEWORK_PUBLISH;
        if (redisUtils.lock(moduleEnum,null)) {
            // Same pattern as exam publishing: the query selects homework due for publication and
            // the loop sets status 1 on each.
            List<OexHomework> list = oexHomeworkMapper.getNotPublishedHomework();
            for (OexHomework oexHomework : list) {
                log.info("执行定时任务,修改作业发布状态");
                oexHomework.setStatus(1);
                oexHomeworkMapper.updateById(oexHomework);
            }
            redisUtils.unLock(moduleEnum,null);
        }
    }

    /**
    * @Description: 定时更新调用KPI
    */
    @Scheduled(cron="0 0/2 * * * ? ")
    public void updateKPI() {
        TrainLockModuleEnum moduleEnum = TrainLockModuleEnum.KPI_UPDATE;
        // Fires every two minutes on even minutes; the lock stops a second run of the KPI task
        // from starting while lock returns false.
        if(redisUtils.lock(moduleEnum,null)){
            log.info("执行定时任务,updateKPI");
            // An empty CourseInfoReq is passed, so the task runs with no filter fields set on the
            // request.
            programService.courseInformationTask(new CourseInfoReq());
            redisUtils.unLock(moduleEnum,null);
        }
    }

    /**
    * @Description: 每半小时定时更新学生头像、姓名、机构和经纪人编码信息
    */
    @Scheduled(cron="0 0/30 * * * ?")
    public void updateStudentBrokerCode() {

        TrainLockModuleEnum moduleEnum = TrainLockModuleEnum.STUDENT_UPDATE;
        if(redisUtils.lock(moduleEnum,null)){
            // Fires at minute 0 and 30 of each hour; the mapper chooses which students to refresh.
            List<OexStudent> studentList = oexStudentMapper.selectStudentTask();
            studentList.forEach(x->{
                // Students are matched to the user service by phone number; students with no match
                // are left unchanged.
                ChaosUserDTO chaosUserDTO = chaosCommonUserService.selectByMobile(x.getPhone());

                if(chaosUserDTO != null){
                    // Photo and name are copied only when the remote value is non-null and
                    // differs, so null values never erase local data.
                    if(chaosUserDTO.getProfilePicture() != null && !chaosUserDTO.getProfilePicture().equals(x.getPhoto())) {
                        x.setPhoto(chaosUserDTO.getProfilePicture());
                    }
                    if(chaosUserDTO.getRealName() != null && !chaosUserDTO.getRealName().equals(x.getName())){
                        x.setName(chaosUserDTO.getRealName());
                    }
                    // Organisation number also ignores empty strings, so a blank remote value
                    // keeps the student's current one.
                    if(chaosUserDTO.getOrgNo() != null && !"".equals(chaosUserDTO.getOrgNo()) && !chaosUserDTO.getOrgNo().equals(x.getOrgNo())){
                        x.setOrgNo(chaosUserDTO.getOrgNo());
                    }
                    // Broker code is overwritten whenever the remote value is non-empty, without
                    // comparing it to the stored one.
                    if(!StringUtils.isEmpty(chaosUserDTO.getBrokerCode())){
                        x.setBrokerCode(chaosUserDTO.getBrokerCode());
                    }
                    // The update runs for every matched student, even when no field changed.
                    oexStudentMapper.updateById(x);
                }
            });
            redisUtils.unLock(moduleEnum,null);
        }
    }

    @Scheduled(cron="0 0/1 * * * ? ")
    public void updateClassState() {
        TrainLockModuleEnum moduleEnum = TrainLockModuleEnum.CLASS_UPDATE;
        // Fires every minute; the class state rules live in OexClassService.
        if(redisUtils.lock(moduleEnum,null)){
            log.info("执行定时任务,updateKPI");
            oexClassService.updateClassStateTask();
            redisUtils.unLock(moduleEnum,null);
        }
        
    }

    /**
    * @Description: 每分钟定时检测直播预热状态
    */
    @Scheduled(cron="0 0/1 * * * ? ")
    public void updatePreHeatState() {
         TrainLockModuleEnum moduleEnum = TrainLockModuleEnum.ONLINE_UPDATE;
        if(redisUtils.lock(moduleEnum,null)){
            // Fires every minute; the service decides which online trainings change preheat state.
            oexTrainProgramService.updateOnlineTrainPreHeatState();
            redisUtils.unLock(moduleEnum,null);
        }
    }

    /**
    * @Description: 定时更新培训状态
    */
    @Scheduled(cron="0 0/1 * * * ? ")
    public void updateTrainState() {
        TrainLockModuleEnum moduleEnum = TrainLockModuleEnum.TRAIN_UPDATE;
        // Fires every minute; training state transitions are computed in the program service.
        if(redisUtils.lock(moduleEnum,null)){
            oexTrainProgramService.updateTrainState();
            redisUtils.unLock(moduleEnum,null);
        }
    }

    /**
     * Returns the current time moved back by min minutes. Calendar is lenient by default, so a
     * negative minute carries into the hour: at 10:00 with min 1, the minute becomes -1 and the
     * result is 09:59.
     */
    public Date beforeOneMinute(int min){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - min);
        return calendar.getTime();
    }


}
