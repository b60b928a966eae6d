/*
 * Records attendance for trainings and registers students who sign up through a class sign-in
 * form. Sign-in and sign-out find a student by user id, or by phone when no user id is given,
 * check the student is on the training's roster, and then insert or update one attendance row,
 * returning negative codes for each refusal. The list methods read attendance rows, derive a sign
 * state for each, filter by that state and fill in service names looked up by broker code.
 * getSignInfo validates referrer data, reuses or creates a student, binds it to a class through
 * OexClassService and returns the training's sign-in details.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.garrovik.chaos.model.resp.user.TrainReferencesInfo;
import com.garrovik.chaos.model.resp.user.TrainReferencesReq;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.train.dto.BrokerMarkServiceInfo;
import com.garrovik.train.dto.oexClass.RelatedStuAddReq;
import com.garrovik.train.dto.req.SignListReq;
import com.garrovik.train.dto.req.StudyIsMemberReq;
import com.garrovik.train.dto.req.StudySignInfoReq;
import com.garrovik.train.dto.req.TrainSignReq;
import com.garrovik.train.dto.train.SignListDTO;
import com.garrovik.train.dto.train.StudentInfo;
import com.garrovik.train.dto.train.StudyMember;
import com.garrovik.train.dto.train.StudySignInfoDTO;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexTrainStudent;
import com.garrovik.train.entity.OexTrainStudy;
import com.garrovik.train.enums.RefErrorEnum;
import com.garrovik.train.enums.SignInApplicationResultEnum;
import com.garrovik.train.enums.SignStateEnum;
import com.garrovik.train.enums.StudentStateEnum;
import com.garrovik.train.mapper.OexStudentCreditMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexTrainProgramMapper;
import com.garrovik.train.mapper.OexTrainStudentMapper;
import com.garrovik.train.mapper.OexTrainStudyMapper;
import com.garrovik.train.service.OexClassService;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.service.OexTrainStudyService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class OexTrainStudyServiceImpl implements OexTrainStudyService {

    private final Logger log = LoggerFactory.getLogger(OexTrainStudyServiceImpl.class);

    @Autowired
    OexTrainStudyMapper oexTrainStudyMapper;

    @Autowired
    OexStudentMapper oexStudentMapper;

    /**
     * Answers roster questions for both trainings and classes; its lookups return the student
     * number when the student belongs, or a blank value when not.
     */
    @Autowired
    private OexTrainStudentMapper trainStudentMapper;

    @Autowired
    private OexStudentCreditMapper creditMapper;

    @Autowired
    private OexTrainProgramMapper programMapper;

    @Autowired
    OexStudentService oexStudentService;

    @Autowired
    ChaosCommonUserService chaosCommonUserService;

    @Autowired
    private OexClassService oexClassService;

    /**
     * Save a oexTrainStudy.
     *
     * @param param the sign-in request
     * @return the number of rows inserted; -1 if no student was found, -2 if the student is not in the training,
     *         -3 if the student has already signed in
     */
    @Override
    public int signin(TrainSignReq param) {
        log.debug("Request to save OexTrainStudy : {}", param);
        //查询参数
        Long trainId = param.getTrainId();
        String phone = param.getPhone();
        String userId = param.getUserId();
        // With both identifiers blank no student can be looked up, so this returns the same -1 as
        // an unknown student.
        if (StringUtils.isBlank(userId) && StringUtils.isBlank(phone)) {
            return -1;
        }

        //根据用户id或手机号构建查询条件
        Map<String, Object> columnMap = getSignParam(null, phone, userId);
        //根据用户id或手机号查询是否存在这个人
        List<OexStudent> oexStudentList = oexStudentMapper.selectByMap(columnMap);
        // If several students match the user id or phone, only the first row returned is used.
        if(oexStudentList != null && !oexStudentList.isEmpty()){
            OexStudent oexStudent = oexStudentList.get(0);

            // A blank result means the student is not on this training's roster, which gives -2.
            String studentNum = trainStudentMapper.getStudentByTrainIdAndStudentNum(trainId,oexStudent.getStudentNumber());

            if(StringUtils.isBlank(studentNum)){
                return -2;
            }

            // The record is only built here; nothing is written until the duplicate check below
            // passes and insert runs.
            OexTrainStudy oexTrainStudy = new OexTrainStudy();
            oexTrainStudy.setStudentNumber(oexStudent.getStudentNumber());
            oexTrainStudy.setStudentName(oexStudent.getName());
            // The creator of the attendance row is copied from the student record, not taken from
            // the request.
            oexTrainStudy.setCreateBy(oexStudent.getCreateBy());
            oexTrainStudy.setLongitude(param.getLongitude());
            oexTrainStudy.setLatitude(param.getLatitude());
            oexTrainStudy.setSignAddressDetail(param.getSignAddressDetail());
            oexTrainStudy.setSinginTime(new Date());
            oexTrainStudy.setCreateTime(new Date());
            oexTrainStudy.setTrainId(trainId);
            // The phone is stored as sent, so it may be null when the caller identified the
            // student by user id only.
            oexTrainStudy.setPhone(phone);
            //查询签到表中是否已经签过到了
            Map<String, Object> columnMap1 = new HashMap<>();
            // Duplicates are detected by training id and student number, so any earlier row for
            // the pair, signed out or not, gives -3.
            columnMap1.put("train_id",param.getTrainId());
            columnMap1.put("student_number",oexStudent.getStudentNumber());
            List<OexTrainStudy> oexTrainStudyList = oexTrainStudyMapper.selectByMap(columnMap1);
            if(oexTrainStudyList.size() > 0  ){
                return -3;
            }

            //获取培训课程的学分
            programMapper.getCourseIntegralByTrainId(trainId);

            // Returns the insert row count, which the caller sees as a positive result, unlike the
            // negative refusal codes.
            return oexTrainStudyMapper.insert(oexTrainStudy);
        }else{
            return -1;
        }
    }

    @Override
    public int signout(TrainSignReq param) {
        log.debug("Request to sign out OexTrainStudy : {}", param);
        // Return codes as SignInfoEnum: -1 no student, -2 not enrolled, -4 not signed in, -3 already signed out.
        if (StringUtils.isBlank(param.getUserId()) && StringUtils.isBlank(param.getPhone())) {
            return -1;
        }
        // Uses the same lookup rule as signin, preferring user id over phone.
        List<OexStudent> oexStudentList = oexStudentMapper.selectByMap(getSignParam(null, param.getPhone(), param.getUserId()));
        if (oexStudentList == null || oexStudentList.isEmpty()) {
            return -1;
        }
        OexStudent oexStudent = oexStudentList.get(0);
        if (StringUtils.isBlank(trainStudentMapper.getStudentByTrainIdAndStudentNum(param.getTrainId(), oexStudent.getStudentNumber()))) {
            return -2;
        }
        //签到记录
        Map<String, Object> columnMap = new HashMap<>();
        columnMap.put("train_id", param.getTrainId());
        columnMap.put("student_number", oexStudent.getStudentNumber());
        List<OexTrainStudy> oexTrainStudyList = oexTrainStudyMapper.selectByMap(columnMap);
        // Sign-out needs an existing sign-in row for this training and student; without one the
        // result is -4.
        if (oexTrainStudyList.isEmpty()) {
            return -4;
        }
        // signin refuses a second row for the same pair, so the first row is the one created by
        // sign-in.
        OexTrainStudy oexTrainStudy = oexTrainStudyList.get(0);
        // A set sign-out time means this row was already signed out, so the result is -3 and
        // nothing is changed.
        if (oexTrainStudy.getSingoutTime() != null) {
            return -3;
        }
        oexTrainStudy.setSignoutLongitude(param.getSignoutLongitude());
        oexTrainStudy.setSignoutLatitude(param.getSignoutLatitude());
        oexTrainStudy.setSignoutAddressDetail(param.getSignoutAddressDetail());
        oexTrainStudy.setSingoutTime(new Date());
        // The sign-out fields are written onto the same row as the sign-in, so one row holds both
        // events.
        return oexTrainStudyMapper.updateById(oexTrainStudy);
    }

    /**
     * Builds the equality map for selectByMap. A non-blank user id wins over the phone: user id
     * "u1" with any phone gives {user_id=u1, deleted_id=0}. A passed map is extended in place. If
     * both are blank only deleted_id is set, which is why both callers reject that case first.
     */
    private Map<String, Object> getSignParam(Map<String, Object> param, String phone, String userId) {
        if (param == null) {
            param = new HashMap<>();
        }
        if (StringUtils.isNotBlank(userId)) {
            param.put("user_id", userId);
        } else if (StringUtils.isNotBlank(phone)) {
            param.put("phone", phone);
        }
        param.put("deleted_id", "0");
        return param;
    }

    /**
     * Get one oexTrainStudy by id.
     *
     * @param id the id of the entity
     * @return the entity
     */
    @Override
    @Transactional(readOnly = true)
    public OexTrainStudy findOne(Long id) {
        log.debug("Request to get OexTrainStudy : {}", id);
        return oexTrainStudyMapper.selectById(id);
    }

    /**
     * Get all the oexTrainStudies.
     *
     * @param page the pagination information
     * @return the list of entities
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OexTrainStudy> getAll(Page page,OexTrainStudy oexTrainStudy) {
        log.debug("Request to get all OexTrainStudy : {}", page);
        Map<String,Object> params = new HashMap<>();
        // Filtering by the fields of the given entity happens inside the mapper's getStudyList
        // query.
        return  oexTrainStudyMapper.getStudyList(page,oexTrainStudy);

    }

    /**
     * Delete the oexTrainStudy by id.
     *
     * @param id the id of the entity
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexTrainStudy : {}", id);
        return oexTrainStudyMapper.deleteById(id);
    }

    @Override
    public Result trainListByTrainId(SignListReq param) {
        // PageHelper pages the next query run on this thread, which is getSignList inside the call
        // below. The sign-state filter runs after paging, so a page can hold fewer than pageSize
        // rows and the total counts rows before that filter.
        PageHelper.startPage(param.getCurrentPage(),param.getPageSize());
        List<SignListDTO> signList = downloadTrainListByTrainId(param);
        PageInfo<SignListDTO> pageInfo=PageInfo.of(signList);
        return  Result.newSuccess(pageInfo);

    }

    @Override
    public  List<SignListDTO> downloadTrainListByTrainId(SignListReq param) {

        List<SignListDTO> signList =  oexTrainStudyMapper.getSignList(param);
        ArrayList<String> params = new ArrayList<>();
        for (SignListDTO signListDTO : signList) {
            if(signListDTO != null){
                //设置签到状态
                if(signListDTO.getSinginTime() != null){
                    signListDTO.setSignState(SignStateEnum.SIGN.getState());
                }else{
                    Integer signInApplicationResult = signListDTO.getSignInApplicationResult();
                   if (signInApplicationResult.equals(SignInApplicationResultEnum.UNAPPLY.getState())) {
                        signListDTO.setSignState(SignStateEnum.UNSIGN.getState());
                   } else if (signInApplicationResult.equals(SignInApplicationResultEnum.APPLY.getState())){
                        signListDTO.setSignState(SignStateEnum.SIGNINAPPLICATION.getState());
                   }else {
                        signListDTO.setSignState(SignStateEnum.ACCEPTSIGNINAPPLICATION.getState());
                   }
                }
                // Non-blank broker codes are gathered for one batched service-name lookup;
                // repeated codes are kept in the list.
                String brokerCode = signListDTO.getBrokerCode();
                if (StringUtils.isNotBlank(brokerCode)) {
                    params.add(brokerCode);
                }
            }
        }
        //按照签到状态过滤
        if (param.getSignState() != null&& param.getSignState() ==0) {
            signList.removeIf(x -> !x.getSignState().equals(SignStateEnum.UNSIGN.getState()));
        }
        if (param.getSignState() != null&& param.getSignState() == 1) {
            signList.removeIf(x -> !x.getSignState().equals(SignStateEnum.SIGN.getState()));
        }
        if (param.getSignState() != null&& param.getSignState() == 2) {
            signList.removeIf(x -> !x.getSignState().equals(SignStateEnum.SIGNINAPPLICATION.getState()));
        }
        if (param.getSignState() != null&& param.getSignState() == 3) {
            signList.removeIf(x -> !x.getSignState().equals(SignStateEnum.ACCEPTSIGNINAPPLICATION.getState()));
        }

        if (params != null && !params.isEmpty()) {
            //根据集合查询需要返回的参数MarkServiceInfo
            List<BrokerMarkServiceInfo> brokerMarkServiceInfo = oexTrainStudyMapper.getBrokerMarkServiceInfo(params);
            if(brokerMarkServiceInfo != null && !brokerMarkServiceInfo.isEmpty()){
                // Collectors.toMap throws IllegalStateException if the lookup returns one broker
                // code twice, and NullPointerException if a service name is null.
                Map<String,String> collect = brokerMarkServiceInfo.stream().collect(Collectors.toMap(BrokerMarkServiceInfo::getBrokerCode, BrokerMarkServiceInfo::getServiceName));
                for (SignListDTO signListDTO : signList) {
                    String brokerCode = signListDTO.getBrokerCode();
                    if (StringUtils.isNotBlank(brokerCode)) {
                        // Codes missing from the lookup result get a null service name.
                        signListDTO.setMarkserviceName(collect.get(brokerCode));
                    }
                }
            }
        }
        return  signList;
    }

    @Override
    public StudyMember isStudyMember(StudyIsMemberReq param) {
        // No student for the user id gives NOTMEMBER. Otherwise the student's details are copied,
        // and the class roster check decides between STUDENT and NOTASTUDENT.
        StudentInfo studentByUserId = trainStudentMapper.getStudentByUserId(param.getUserId());
        StudyMember studyMember = new StudyMember();
        if (studentByUserId == null) {
            studyMember.setStudentState(StudentStateEnum.NOTMEMBER.getState());
        } else {
            studyMember.setReferencesName(studentByUserId.getReferenceName());
            studyMember.setStuPhoneNum(studentByUserId.getPhone());
            studyMember.setStuName(studentByUserId.getName());
            String studentByClassIdAndStudentNum = trainStudentMapper.getStudentByClassIdAndStudentNum(param.getClassId(), studentByUserId.getStudentNumber());
            if(StringUtils.isNotBlank(studentByClassIdAndStudentNum)){
                studyMember.setStudentState(StudentStateEnum.STUDENT.getState());
            } else {
                studyMember.setStudentState(StudentStateEnum.NOTASTUDENT.getState());
            }
        }
        return studyMember;
    }

    /**
     * Rolls back on checked and unchecked exceptions alike, which is why binding and insert
     * failures below are thrown rather than returned. Failure Results returned without an
     * exception keep any writes already made.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Result getSignInfo(StudySignInfoReq param) {
        //读取数据
        String stuPhoneNum = param.getStuPhoneNum();
        String stuName = param.getStuName();
        String referencesName = param.getReferencesName();
        String referencesPhoneNum = param.getReferencesPhoneNum();
        String userId = param.getUserId();
        Long classId = param.getClassId();

        //校验数据
        if (StringUtils.isBlank(userId)) {
            // Validation failures return before anything is written.
            return Result.newFailure("userId 不能为null");
        }

        if (classId == null) {
            return Result.newFailure("classId 不能为null");
        }
        // stuNum stays null when no student phone is given; registration is then skipped, and the
        // sign lookup at the end runs with a null student number.
        String stuNum = null;

        if (StringUtils.isNotBlank(stuPhoneNum)) {

            // Referrer and user data come from the user service, keyed by the referrer's phone and
            // the user id, and may be null.
            TrainReferencesInfo refInfo = getRefInfo(referencesPhoneNum, userId);
            // When refInfo is present, a null referencesName gives REFNAMEUNMATCH.
            // stuPhoneNum is already non-blank here.
            RefErrorEnum refErrorEnumRes = checkRef(refInfo, referencesName, stuName, stuPhoneNum);
            // Any mismatch ends the call with that enum's message before any write.
            if (refErrorEnumRes != RefErrorEnum.MATCH) {
                return Result.newFailure(refErrorEnumRes.getMsg());
            }

            //id 是否存在
            //存在就直接添加
            StudentInfo studentByUserId = trainStudentMapper.getStudentByUserId(userId);
            if (studentByUserId != null) {
                //姓名为纯数字时用填写的姓名更新
                Matcher isNum = NUMBER_PATTERN.matcher(studentByUserId.getName());
                if(isNum.matches()){
                    OexStudent byStudentNumber = oexStudentMapper.findByStudentNumber(studentByUserId.getStudentNumber());
                    byStudentNumber.setName(stuName);
                    oexStudentMapper.updateById(byStudentNumber);
                    // The submitted name is also pushed to the user service so both systems hold
                    // the same real name.
                    chaosCommonUserService.updateRealNameByTrain(stuName,userId);
                }

                // 直接绑定 班级
                RelatedStuAddReq relatedStuAddReq = new RelatedStuAddReq();
                relatedStuAddReq.setClassId(classId);
                List<String> list = new ArrayList<>(1);
                list.add(studentByUserId.getStudentNumber());
                relatedStuAddReq.setStudentNum(list);
                // relatedStu takes a list of student numbers, so a one-element list binds just
                // this student to the class.
                Result result = oexClassService.relatedStu(relatedStuAddReq);
                if (!result.isSuccess()) {
                    // Throwing rolls back the name update made above in this transaction.
                    throw  new RuntimeException(result.getMsg());
                }
                stuNum = studentByUserId.getStudentNumber();
            } else {
                //不存在就添加到学员池
                stuNum = getNewId();
                OexStudent oexStudent = getNewOexStudent(stuPhoneNum, stuName, userId, refInfo, stuNum, referencesPhoneNum);

                // A row count below 1 and any exception from the insert both end as a
                // RuntimeException with a fixed message, after the request parameters are logged.
                try {
                    int insert = oexStudentService.insert(oexStudent);
                    int effectRow = 1;
                    if (insert < effectRow) {
                        throw new RuntimeException("添加学员池失败,请联系管理员");
                    }
                } catch (Exception e) {
                    log.info("添加学员池失败");
                    e.printStackTrace();
                    log.info("getSignInfo param: {}", param.toString());
                    throw new RuntimeException("添加学员池失败");
                }
                //直接绑定班级
                RelatedStuAddReq relatedStuAddReq = new RelatedStuAddReq();
                relatedStuAddReq.setClassId(classId);
                List<String> list = new ArrayList<>(1);
                list.add(stuNum);
                relatedStuAddReq.setStudentNum(list);
                Result result = oexClassService.relatedStu(relatedStuAddReq);
                if (!result.isSuccess()) {
                    throw  new RuntimeException(result.getMsg());
                }
            }
        }
        //返回值构建
        //直接返回培训信息Dto
        //返回签到信息
        if (param.getTrainId() == null) {
            return Result.newSuccess();
        }
        StudySignInfoDTO signInfoByTrainId =  oexTrainStudyMapper.getSignInfoByTrainId(param.getTrainId());
        if (signInfoByTrainId == null) {
           // The registration above stays saved even though this returns a failure, since no
           // exception is thrown.
           return Result.newFailure("培训不存在");
        }


        // When the student has a sign-in row, its location and time are copied onto the training
        // info; otherwise the training info is returned without sign-in details.
        StudySignInfoDTO isSignByTrainId = oexTrainStudyMapper.getIsSignByTrainId(param.getTrainId(), stuNum);
        if (isSignByTrainId != null) {
            signInfoByTrainId.setStudentNumber(isSignByTrainId.getStudentNumber());
            signInfoByTrainId.setSignAddressDetail(isSignByTrainId.getSignAddressDetail());
            signInfoByTrainId.setSignInLongitude(isSignByTrainId.getSignInLongitude());
            signInfoByTrainId.setSignInLatitude(isSignByTrainId.getSignInLatitude());
            signInfoByTrainId.setSinginTime(isSignByTrainId.getSinginTime());
        }


        return Result.newSuccess(signInfoByTrainId);
    }


    /**
     * The id is the millisecond timestamp followed by a suffix from 1 to 10. The random value is
     * in [0,1), so 1 + r*10 is in [1,11), and the int cast gives 1..10. For example, millis 1000
     * with suffix 7 gives "10007", and suffix 10 gives "100010". The method is synchronized, so the
     * 1 ms sleep makes two calls in this instance see different timestamps.
     */
    private synchronized String getNewId() {
        //用当前时间戳加随机数生成学员编号
        String stuNum = String.valueOf(System.currentTimeMillis()) + (int) (1 + Math.random() * (10));
        try {
            TimeUnit.MILLISECONDS.sleep(1L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return stuNum;
    }

    /**
     * Compiled once for all calls; because of the star quantifier, the empty string also counts as
     * a number.
     */
    private static Pattern NUMBER_PATTERN = Pattern.compile("[0-9]*");

    /**
     * refInfo is non-null here because checkRef returns MATCH only for a present refInfo. The mark
     * service id comes from the user when set, else from the referrer, else stays unset.
     */
    private OexStudent getNewOexStudent(String stuPhoneNum, String stuName, String userId, TrainReferencesInfo refInfo, String newStuNum, String referencesPhoneNum) {
        OexStudent oexStudent = new OexStudent();
        oexStudent.setCreateTime(new Date());
        if (refInfo.getUserMarkServiceId() != null) {
            oexStudent.setMarkServiceId(refInfo.getUserMarkServiceId());
        } else if (refInfo.getReferenceMarkServiceId() != null) {
            oexStudent.setMarkServiceId(refInfo.getReferenceMarkServiceId());
        }
        oexStudent.setCreateBy("签到录入");
        oexStudent.setName(stuName);
        oexStudent.setPhone(stuPhoneNum);
        oexStudent.setPhoto(refInfo.getUserProfilePicture());
        oexStudent.setReferenceMobile(referencesPhoneNum);
        oexStudent.setReferenceId(refInfo.getReferenceId());
        oexStudent.setReferenceName(refInfo.getReferenceName());
        oexStudent.setBrokerCode(refInfo.getUserBrokerCode());
        oexStudent.setStudentNumber(newStuNum);
        oexStudent.setUserId(userId);
        return oexStudent;
    }

    /**
     * Checks run in order: missing info gives REFNULL, then the referrer name must equal the
     * stored one exactly (null fails), then the student phone must equal the phone on record. For
     * example, names "A" and "A" with equal phones give MATCH.
     */
    private RefErrorEnum checkRef(TrainReferencesInfo refInfo, String referencesName, String stuName, String stuPhoneNum) {
        if (refInfo == null) {
            return RefErrorEnum.REFNULL;
        }
        String refName = refInfo.getReferenceName();
        if (referencesName == null || !referencesName.equals(refName)) {
            return RefErrorEnum.REFNAMEUNMATCH;
        }
        if (!stuPhoneNum.equals(refInfo.getUserPhone())) {
            return RefErrorEnum.USERNAMEUNMATCH;
        }
        return RefErrorEnum.MATCH;
    }

    /**
     * Returns whatever the user service returns, including null, which checkRef turns into
     * REFNULL.
     */
    private TrainReferencesInfo getRefInfo(String referencesPhoneNum, String userId) {
        TrainReferencesReq trainReferencesReq = new TrainReferencesReq();
        trainReferencesReq.setReferencesPhone(referencesPhoneNum);
        trainReferencesReq.setUserId(userId);
        TrainReferencesInfo trainReferencesInfo = chaosCommonUserService.getTrainReferencesInfo(trainReferencesReq);

        return trainReferencesInfo;
    }

    /**
     * Builds an unsaved training-roster entry stamped with the current time.
     */
    private OexTrainStudent getOexTrainStudent(Long trainId, String studentNumber) {
        OexTrainStudent oexTrainStudent = new OexTrainStudent();
        oexTrainStudent.setCreateTime(new Date());
        oexTrainStudent.setStudentNumber(studentNumber);
        oexTrainStudent.setTrainId(trainId);


        return oexTrainStudent;
    }

    /**
     * Like downloadTrainListByTrainId, but only SIGN or UNSIGN are derived from the sign-in time,
     * there is no state filter and no paging, and no application result is read.
     */
    @Override
    public List<SignListDTO> getSignExcel(SignListReq param) {
        List<SignListDTO> signList =  oexTrainStudyMapper.getSignList(param);

        ArrayList<String> params = new ArrayList<>();
        for (SignListDTO signListDTO : signList) {
            if(signListDTO != null){
                //设置签到状态
                if(signListDTO.getSinginTime() != null){
                    signListDTO.setSignState(SignStateEnum.SIGN.getState());
                }else{
                    signListDTO.setSignState(SignStateEnum.UNSIGN.getState());
                }
                String brokerCode = signListDTO.getBrokerCode();
                // Every broker code is added, blank or null included, but names are only assigned
                // below to rows with a non-blank code.
                params.add(brokerCode);
            }
        }

        if (params != null && !params.isEmpty()) {
            //根据集合查询需要返回的参数MarkServiceInfo
            List<BrokerMarkServiceInfo> brokerMarkServiceInfo = oexTrainStudyMapper.getBrokerMarkServiceInfo(params);
            if(brokerMarkServiceInfo != null && !brokerMarkServiceInfo.isEmpty()){
                // As in the paged list, a repeated broker code or a null service name in the
                // lookup result makes toMap throw.
                Map<String,String> collect = brokerMarkServiceInfo.stream().collect(Collectors.toMap(BrokerMarkServiceInfo::getBrokerCode, BrokerMarkServiceInfo::getServiceName));
                for (SignListDTO signListDTO : signList) {
                    String brokerCode = signListDTO.getBrokerCode();
                    if (StringUtils.isNotBlank(brokerCode)) {
                        signListDTO.setMarkserviceName(collect.get(brokerCode));
                    }
                }
            }
        }
        return  signList;
    }


}
