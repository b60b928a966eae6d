/*
 * Keeps the training system's student records: it creates, updates and soft-deletes them, imports
 * them from spreadsheets, and builds profile, exam-history and comment-reply views. Creation paths
 * first resolve the phone number through the user services, registering a new user when
 * checkUserExist reports none. They then copy that user's id, org, broker and reference data onto
 * the local student row and write student-group link rows keyed by student number. Read paths load
 * rows through MyBatis-Plus mappers or PageHelper-paged mapper queries, then enrich each row with
 * further calls for team name, org name, level name, counts and group names. Apart from injected
 * collaborators and a logger, the class keeps no state between calls.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.garrovik.chaos.model.req.user.TrainRegisterReq;
import com.garrovik.chaos.model.resp.user.TrainReferenceResp;
import com.garrovik.chaos.model.user.ChaosUserDTO;
import com.garrovik.chaos.service.broker.ChaosBrokerService;
import com.garrovik.chaos.service.login.ChaosLoginService;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.oceanus.model.resp.channel.OceanusChannelOrganizationDTO;
import com.garrovik.oceanus.model.resp.channel.OceanusOrganizationResp;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;
import com.garrovik.train.dto.BrokerMarkServiceInfo;
import com.garrovik.train.dto.oexClass.ClassAddReq;
import com.garrovik.train.dto.oexStudent.StudentManagementListReq;
import com.garrovik.train.dto.req.StudentListReq;
import com.garrovik.train.dto.req.StudentSignInfoReq;
import com.garrovik.train.dto.train.StudentListDTO;
import com.garrovik.train.dto.train.StudentTrainSignInfo;
import com.garrovik.train.entity.OexExamInfo;
import com.garrovik.train.entity.OexExamResult;
import com.garrovik.train.entity.OexExamStudent;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexStudentGroup;
import com.garrovik.train.entity.OexTeacher;
import com.garrovik.train.entity.OexUserGroup;
import com.garrovik.train.entity.vo.CommentVO;
import com.garrovik.train.entity.vo.MyCommentVO;
import com.garrovik.train.entity.vo.MyInfoVO;
import com.garrovik.train.entity.vo.StudentExamRecord;
import com.garrovik.train.mapper.OexClassMapper;
import com.garrovik.train.mapper.OexCommentMapper;
import com.garrovik.train.mapper.OexExamInfoMapper;
import com.garrovik.train.mapper.OexExamResultMapper;
import com.garrovik.train.mapper.OexExamStudentMapper;
import com.garrovik.train.mapper.OexStudentCreditMapper;
import com.garrovik.train.mapper.OexStudentGroupMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexTeacherMapper;
import com.garrovik.train.mapper.OexTrainProgramMapper;
import com.garrovik.train.mapper.OexTrainStudyMapper;
import com.garrovik.train.mapper.OexUserGroupMapper;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.utils.MemoryPagination;
import com.util.DateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexStudent.
 */
@Service
public class OexStudentServiceImpl implements OexStudentService {

    private final Logger log = LoggerFactory.getLogger(OexStudentServiceImpl.class);

    @Autowired
    OexStudentMapper oexStudentMapper;
    @Autowired
    OexUserGroupMapper oexUserGroupMapper;
    @Autowired
    ChaosBrokerService chaosBrokerService;
    @Autowired
    OexTrainStudyMapper oexTrainStudyMapper;
    @Autowired
    OexStudentCreditMapper oexStudentCreditMapper;

    @Autowired
    ChaosCommonUserService chaosCommonUserService;

    @Autowired
    ChaosLoginService chaosLoginService;

    @Autowired
    ChannelOrganizationService channelOrganizationService;

    @Autowired
    OexExamStudentMapper oexExamStudentMapper;

    @Autowired
    OexExamInfoMapper oexExamInfoMapper;

    @Autowired
    OexClassMapper classMapper;

    @Autowired
    OexExamResultMapper oexExamResultMapper;
    @Autowired
    OexCommentMapper oexCommentMapper;

    @Autowired
    private OexTeacherMapper oexTeacherMapper;
    @Autowired
    private OexTrainProgramMapper trainProgramMapper;
    /**
     * Link rows pairing a student number with a user-group id, with deletedId 0 on every row this
     * class writes; insert, update and the import methods write it, and the group-name lookups
     * read it.
     */
    @Autowired
    private OexStudentGroupMapper oexStudentGroupMapper;

    /**
     * Runs in one transaction that rolls back on any Exception, checked ones included, such as the
     * InterruptedException the sleep below can throw. Returns the row count from the student
     * insert, or 4 without writing anything when checkUserExist reports neither 0 nor 1 users.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int insert(OexStudent oexStudent) throws Exception {

        // Resolves the org number as submitted, before the registration branches below may replace
        // orgNo; parentOrgNo therefore always reflects the submitted org.
        Result<OceanusChannelOrganizationDTO> oceanusChannelOrganizationDTOResult = channelOrganizationService.selectAllInfoByOrgNo(oexStudent.getOrgNo());
        if(oceanusChannelOrganizationDTOResult!=null && oceanusChannelOrganizationDTOResult.getData()!=null){
            OceanusChannelOrganizationDTO organizationDTO = oceanusChannelOrganizationDTOResult.getData();
            // For a rank-3 org the parent org number is stored as well, so the org filter in
            // getAll (org_no or parent_org_no) also finds this student under the parent org.
            if(organizationDTO.getOrgRank() == 3){
                //如果传进来是的团队码直接保存
                oexStudent.setParentOrgNo(organizationDTO.getParentOrgNo());
            }
        }

        log.debug("Request to save OexStudent : {}", oexStudent);
        // A caller-supplied student number is kept; only a blank one is generated here.
        if (StringUtils.isEmpty(oexStudent.getStudentNumber())) {
            // The suffix is (int)(1 + random*10), an integer from 1 to 10, appended as text.
            // Example: millis 1700000000000 and random 0.42 give 1 + 4.2 = 5.2, cast to 5, so the
            // number is "17000000000005".
            String studentNumber = String.valueOf(System.currentTimeMillis()) + (int) (1+ (Math.random() * 10));
            // Sleeping one millisecond moves the clock forward, so a following number generated in
            // this thread starts from a later millisecond value.
            TimeUnit.MILLISECONDS.sleep(1);
            oexStudent.setStudentNumber(studentNumber);
        }

        // The count decides the branch: 0 registers a new user, 1 reuses the existing user, and
        // any other value ends the method with 4.
        int i = chaosCommonUserService.checkUserExist(oexStudent.getPhone());
        if (i == 0) {
            //如果没注册 就注册
            if (org.apache.commons.lang3.StringUtils.isNotBlank(oexStudent.getReferenceMobile())) {
                //如果推荐人号码不为空 就注册新用户
                TrainReferenceResp trainReferenceResp = chaosCommonUserService.queryReferenceRespInfo(oexStudent.getReferenceMobile());
                // When the referrer lookup returns null, nothing is registered and the student is
                // inserted without a userId set in this branch.
                if (trainReferenceResp != null) {
                    // The new user is registered under the referrer's channel and org, with the
                    // referrer as parent user. The student then takes the referrer's org,
                    // mark-service id and user id as reference.
                    TrainRegisterReq trainRegisterReq = new TrainRegisterReq();
                    trainRegisterReq.setMobile(oexStudent.getPhone());
                    trainRegisterReq.setName(oexStudent.getName());
                    trainRegisterReq.setChannelNo(trainReferenceResp.getChannelNo());
                    trainRegisterReq.setOrgNo(trainReferenceResp.getOrgNo());
                    trainRegisterReq.setParentUserId(trainReferenceResp.getUserId());
                    ChaosUserDTO chaosUserDTO = chaosLoginService.registerByTrain(trainRegisterReq);
                    oexStudent.setUserId(chaosUserDTO.getUserId());
                    oexStudent.setMarkServiceId(trainReferenceResp.getMarkServiceId());
                    oexStudent.setReferenceId(trainReferenceResp.getUserId());
                    oexStudent.setOrgNo(trainReferenceResp.getOrgNo());
                }

            } else {
                //如果推荐人为空就注册到默认渠道和机构
                TrainRegisterReq trainRegisterReq = new TrainRegisterReq();
                // With no referrer the user is registered under the fixed channel and org
                // constants written below, and the student's orgNo is overwritten with the same
                // org value.
                trainRegisterReq.setMobile(oexStudent.getPhone());
                trainRegisterReq.setName(oexStudent.getName());
                trainRegisterReq.setChannelNo("8d90f6887b2c11eba6d67cd30aeb1984");
                trainRegisterReq.setOrgNo("18");
                trainRegisterReq.setParentUserId("userId");
                ChaosUserDTO chaosUserDTO = chaosLoginService.registerByTrain(trainRegisterReq);
                oexStudent.setUserId(chaosUserDTO.getUserId());
                oexStudent.setOrgNo("18");
            }

        }else if (i==1){
            // For an existing user, reference info queried by the student's own phone supplies the
            // mark-service id. The user record supplies the user id, org, broker code and parent
            // user. selectByMobile's result is dereferenced directly, so this branch relies on
            // count 1 meaning the user can be loaded.
            TrainReferenceResp self = chaosCommonUserService.queryReferenceRespInfo(oexStudent.getPhone());
            ChaosUserDTO chaosUserDTO = chaosCommonUserService.selectByMobile(oexStudent.getPhone());
            // Fills in the real name only when the user has none, so an existing real name is
            // never replaced by the submitted one.
            if(StringUtils.isEmpty(chaosUserDTO.getRealName())){
                chaosCommonUserService.updateRealNameByTrain(oexStudent.getName(),chaosUserDTO.getUserId());
            }

            oexStudent.setUserId(chaosUserDTO.getUserId());
            if(self!=null){
                oexStudent.setMarkServiceId(self.getMarkServiceId());
            }
            oexStudent.setOrgNo(chaosUserDTO.getOrgNo());
            oexStudent.setBrokerCode(chaosUserDTO.getBrokerCode());
            oexStudent.setReferenceId(chaosUserDTO.getParentUserId());
        }else {
            return 4;
        }



        // Group links are written before the student row but inside the same transaction; each
        // carries the student number and deletedId 0. A null or empty group list writes no links.
        if (oexStudent.getGroupId() != null && !oexStudent.getGroupId().isEmpty()) {
            for (Long l : oexStudent.getGroupId()) {
                OexStudentGroup oexStudentGroup = new OexStudentGroup();
                oexStudentGroup.setGroupId(l);
                oexStudentGroup.setDeletedId(0L);
                oexStudentGroup.setCreateTime(new Date());
                oexStudentGroup.setStudentNumber(oexStudent.getStudentNumber());
                oexStudentGroupMapper.insert(oexStudentGroup);
            }
        }

        return oexStudentMapper.insert(oexStudent);
    }

    /**
     * Makes sure a live student row exists for the mobile, returning at once if
     * getOexStudentByStudentPhone finds one. Otherwise it builds a new row from the user service's
     * data. The user must already exist there, because the selectByMobile result is used without a
     * null check.
     */
    @Override
    public void checkAndRegister(String mobile) {

        OexStudent old = getOexStudentByStudentPhone(mobile);
        QueryWrapper<OexTeacher> teacherQueryWrapper=new QueryWrapper<OexTeacher>();
        teacherQueryWrapper.eq("deleted_id","0");
        teacherQueryWrapper.eq("phone",mobile);

        if(old!=null){
            return;

        }
        //不存在该手机号的学员则注册一个学员
        OexStudent oexStudent = new OexStudent();
        oexStudent.setPhone(mobile);
        // Same number scheme as in insert: current milliseconds followed by an integer from 1 to
        // 10.
        String studentNumber = String.valueOf(System.currentTimeMillis()) + (int) (1+ (Math.random() * 10));
        try {
                TimeUnit.MILLISECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            oexStudent.setStudentNumber(studentNumber);
            ChaosUserDTO chaosUserDTO = chaosCommonUserService.selectByMobile(mobile);
            TrainReferenceResp trainReferenceResp = chaosCommonUserService.queryReferenceRespInfo(mobile);
            oexStudent.setUserId(chaosUserDTO.getUserId());
             if(trainReferenceResp!=null){
                    oexStudent.setMarkServiceId(trainReferenceResp.getMarkServiceId());
                }
            // Name precedence is nickname, then real name, then mobile. Example: nickname "" and
            // real name "Li" give "Li"; nickname "" and real name "" give the mobile number.
            if (!StringUtils.isEmpty(chaosUserDTO.getNickName())) {
                oexStudent.setName(chaosUserDTO.getNickName());
            } else {

                if (!StringUtils.isEmpty(chaosUserDTO.getRealName())) {
                    oexStudent.setName(chaosUserDTO.getRealName());
                }

                if (StringUtils.isEmpty(chaosUserDTO.getRealName())) {
                    oexStudent.setName(chaosUserDTO.getMobile());
                }

            }
            // Org comes from the user record; a rank-3 org also gets its parent org number stored,
            // as in insert.
            oexStudent.setOrgNo(chaosUserDTO.getOrgNo());
            Result<OceanusChannelOrganizationDTO> oceanusChannelOrganizationDTOResult = channelOrganizationService.selectAllInfoByOrgNo(oexStudent.getOrgNo());
            if(oceanusChannelOrganizationDTOResult!=null && oceanusChannelOrganizationDTOResult.getData()!=null){
                OceanusChannelOrganizationDTO organizationDTO = oceanusChannelOrganizationDTOResult.getData();
                if(organizationDTO.getOrgRank() == 3){
                    //如果传进来是的团队码直接保存
                    oexStudent.setParentOrgNo(organizationDTO.getParentOrgNo());
                }
            }
            oexStudent.setBrokerCode(chaosUserDTO.getBrokerCode());
            oexStudent.setPhoto(chaosUserDTO.getProfilePicture());
            oexStudent.setUserId(chaosUserDTO.getUserId());
            oexStudent.setCreateTime(new Date());
            oexStudent.setCreateBy(chaosUserDTO.getNickName());
            // "0" marks the row as live, the value the phone and user-id lookups filter on.
            oexStudent.setDeletedId("0");
            oexStudentMapper.insert(oexStudent);
    }



    /**
     * Replaces the student's group links instead of merging them: all links for the student number
     * are deleted first, then one link per id is inserted. A null or empty group list therefore
     * leaves the student with no links. Returns the updateById row count.
     */
    @Override
    public int update(OexStudent oexStudent) {
        log.debug("Request to save OexStudent : {}", oexStudent);
        oexStudentGroupMapper.deleteStudentGroupByNumber(oexStudent.getStudentNumber());
        if(oexStudent.getGroupId()!=null&&!oexStudent.getGroupId().isEmpty()){
            for(Long gId : oexStudent.getGroupId()){
                OexStudentGroup p = new OexStudentGroup();
                p.setGroupId(gId);
                p.setStudentNumber(oexStudent.getStudentNumber());
                p.setDeletedId(0L);
                p.setCreateTime(new Date());
                oexStudentGroupMapper.insert(p);
            }
        }
        return oexStudentMapper.updateById(oexStudent);
    }

    /**
     * Read-only transaction. The id must exist, since the selected entity is dereferenced without
     * a check.
     */
    @Override
    @Transactional(readOnly = true)
    public OexStudent findOne(Long id) {
        log.debug("Request to get OexStudent : {}", id);

        OexStudent entity = oexStudentMapper.selectById(id);
        // Group ids come from the link table by student number; their names are then loaded in one
        // query.
        List<Long> ids=oexStudentGroupMapper.selectListByStartNumber(entity.getStudentNumber());
        List<OexUserGroup> oexUserGroups=oexUserGroupMapper.selectByGroupIds(ids);

        // The level name needs both broker code and org number; otherwise levelName stays unset.
        if(!StringUtils.isEmpty(entity.getBrokerCode())&&!StringUtils.isEmpty(entity.getOrgNo())){
            String levelName = chaosCommonUserService.selectBrokerLevel(entity.getBrokerCode(), entity.getOrgNo());
            entity.setLevelName(levelName);
        }

        if(oexUserGroups!=null&&!oexUserGroups.isEmpty()){
            String userGroupNames="";
            for(OexUserGroup userGroup:oexUserGroups){

                // Joins names with a trailing comma that substring then drops. Example: groups "A"
                // and "B" build "A,B," and give "A,B". The non-empty check above guarantees at
                // least one comma to remove.
                userGroupNames=userGroupNames+userGroup.getName()+",";

            }
            entity.setUserGroupName(userGroupNames.substring(0,userGroupNames.length()-1));
        }

        entity.setMarkServiceName(getTeamNameByUserId(entity.getUserId()));

        return entity;
    }

    /**
     * Builds the profile view: team name, org name from selectOrgInfo, credit sum, online course
     * count and total viewing time. The id must exist and selectOrgInfo must return an object,
     * because both are dereferenced directly.
     */
    @Override
    public OexStudent baseInfo(Long id) {

        OexStudent entity = oexStudentMapper.selectById(id);
        entity.setMarkServiceName(getTeamNameByUserId(entity.getUserId()));

        OceanusOrganizationResp resp = channelOrganizationService.selectOrgInfo(entity.getOrgNo());

        entity.setOrgName(resp.getOrgName());

        int credit = oexStudentCreditMapper.selectCreditSumByStudentNumber(entity.getStudentNumber());
        entity.setCredit(credit);
        int studentOnlineCount = trainProgramMapper.getStudentOnlineCount(entity.getStudentNumber());
        int viewTime = trainProgramMapper.getStudentOnlineViewTime(entity.getStudentNumber());
        entity.setOnlineStudyCount(studentOnlineCount);
        // Viewing time is stored in seconds and shown as a clock string. Example: 3725 seconds
        // becomes "01:02:05".
        entity.setOnlineStudyTime(getFormatTime(viewTime));

        return entity;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexStudent> getAll(Page page, OexStudent oexStudent) {
        log.debug("Request to get all OexStudent : {}", page);

        QueryWrapper<OexStudent> queryWrapper = new QueryWrapper<>();
        if(!StringUtils.isEmpty(oexStudent.getName())){
            queryWrapper.like("name", "%" + oexStudent.getName() + "%");
        }
        // Group filtering resolves student numbers first. When no student belongs to the groups,
        // the always-false "1 = 0" condition returns an empty page instead of dropping the group
        // filter.
        if(oexStudent.getGroupId()!=null&&!oexStudent.getGroupId().isEmpty()){
            List<String> numbers = oexStudentMapper.getStudentNumByGroupIds(oexStudent.getGroupId());
            if(numbers.isEmpty()){
                queryWrapper.apply("1 = 0");
            }else{
                queryWrapper.in("student_number", numbers);
            }
        }
        if(!StringUtils.isEmpty(oexStudent.getOrgNo())){
            // Wrapping the OR inside and(...) keeps it parenthesised, giving (org_no = x OR
            // parent_org_no = x) AND the other filters. This also matches students of rank-3 teams
            // whose parent org is x.
            queryWrapper.and(wrapper -> wrapper.eq("org_no",oexStudent.getOrgNo()).or().eq("parent_org_no",oexStudent.getOrgNo()));
        }
        if (!StringUtils.isEmpty(oexStudent.getBrokerCode())){
            queryWrapper.eq("broker_code",oexStudent.getBrokerCode());
        }
        if (!StringUtils.isEmpty(oexStudent.getPhone())){
            queryWrapper.eq("phone",oexStudent.getPhone());
        }
        if(oexStudent.getMarkServiceId()!=null){
            queryWrapper.eq("markservice_id",oexStudent.getMarkServiceId());
        }
        queryWrapper.eq("deleted_id","0");
        queryWrapper.orderByDesc("create_time");
        Page<OexStudent> pageList = oexStudentMapper.selectPage(page, queryWrapper);
        List<OexStudent> list = pageList.getRecords();

        // Each record on the page triggers about six further lookups: team name, org info, online
        // count, train count, partner count and group links. Cost therefore grows linearly with
        // page size, and selectOrgInfo must return an object for every row's org.
        for (OexStudent entity : list) {
            entity.setMarkServiceName(getTeamNameByUserId(entity.getUserId()));

            OceanusOrganizationResp resp = channelOrganizationService.selectOrgInfo(entity.getOrgNo());

            entity.setOrgName(resp.getOrgName());

            int studentOnlineCount = trainProgramMapper.getStudentOnlineCount(entity.getStudentNumber());
            entity.setOnlineCount(studentOnlineCount);
            int trainCount = oexStudentMapper.selectTrainCount(entity.getStudentNumber());
            entity.setTrainCount(trainCount);
            int patnerCount = oexStudentMapper.selectPatnerCount(entity.getStudentNumber());
            entity.setPartnerCount(patnerCount);
            List<OexStudentGroup> oexStudentGroups = oexStudentGroupMapper.selectStudentGroupListByStartNumber(entity.getStudentNumber());
            entity.setGroups(oexStudentGroups);
        }
        return pageList;
    }

    @Override
    public Result getOexStudentListOfPage(StudentManagementListReq param) {
        PageHelper.startPage(param.getCurrentPage(), param.getPageSize());
        List<OexStudent> list = oexStudentMapper.getStudentManagementList(param);
        for (OexStudent entity : list) {
            entity.setMarkServiceName(getTeamNameByUserId(entity.getUserId()));

            OceanusOrganizationResp resp = channelOrganizationService.selectOrgInfo(entity.getOrgNo());

            entity.setOrgName(resp.getOrgName());

            int studentOnlineCount = trainProgramMapper.getStudentOnlineCount(entity.getStudentNumber());
            entity.setOnlineCount(studentOnlineCount);
            int trainCount = oexStudentMapper.selectTrainCount(entity.getStudentNumber());
            entity.setTrainCount(trainCount);
            int patnerCount = oexStudentMapper.selectPatnerCount(entity.getStudentNumber());
            entity.setPartnerCount(patnerCount);
            List<OexStudentGroup> oexStudentGroups = oexStudentGroupMapper.selectStudentGroupListByStartNumber(entity.getStudentNumber());
            entity.setGroups(oexStudentGroups);
        }
        // PageInfo.of reads the total from the paged list PageHelper returned. The enriched fields
        // appear in the result because the loop changed those same objects in place.
        PageInfo<OexStudent> of = PageInfo.of(list);
        return Result.newSuccess(of);
    }

    /**
     * Deletes nothing: the given entity is written through updateById. A caller marks a student as
     * deleted by setting fields such as deletedId before calling.
     */
    @Override
    public int delete(OexStudent oexStudent) {
        log.debug("Request to delete OexStudent : {}", oexStudent);
        return oexStudentMapper.updateById(oexStudent);
    }

    @Override
    public OexStudent getOexStudentByStudentNumber(String studentNumber) {
        QueryWrapper<OexStudent> queryWrapper=new QueryWrapper();
        queryWrapper.eq("student_number",studentNumber);
        List<OexStudent> list = oexStudentMapper.selectList(queryWrapper);
        if(list.size()>0){
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the first live student with this phone, enriched with group names and level name, or
     * null when none exists. The import methods call it for every row.
     */
    @Override
    public OexStudent getOexStudentByStudentPhone(String phone) {
        QueryWrapper<OexStudent> queryWrapper=new QueryWrapper();
        queryWrapper.eq("phone",phone);
        queryWrapper.eq("deleted_id","0");

        List<OexStudent> list = oexStudentMapper.selectList(queryWrapper);
        if(list!=null&&list.size()>0){
            OexStudent entity= list.get(0);
            List<Long>  ids =oexStudentGroupMapper.selectListByStartNumber(entity.getStudentNumber());
            if(ids!=null&&!ids.isEmpty()){
                String groupNames="";
                // Groups are loaded one by one, and an id whose group no longer exists is skipped.
                // Example: ids 3 and 7, where only 3 exists as "A", build "A," and give "A". The
                // isNotBlank guard turns the all-missing case into "" instead of calling substring
                // on an empty string.
                for(Long groupId : ids){
                    OexUserGroup oexUserGroup=oexUserGroupMapper.selectById(groupId);
                    if(oexUserGroup!=null){
                        groupNames=groupNames+oexUserGroup.getName()+",";
                    }
                }
                entity.setUserGroupName(org.apache.commons.lang3.StringUtils.isNotBlank(groupNames)?groupNames.substring(0,groupNames.length()-1):"");
            }


            if(!StringUtils.isEmpty(entity.getBrokerCode())&&!StringUtils.isEmpty(entity.getOrgNo())){
                String levelName = chaosCommonUserService.selectBrokerLevel(entity.getBrokerCode(), entity.getOrgNo());
                entity.setLevelName(levelName);
            }

            return entity;
        }
        return null;
    }

    @Override
    public List<StudentListDTO> studentList(StudentListReq param) {
        return oexStudentMapper.studentList(param);
    }

    /**
     * startPage must come directly before the mapper query it pages; PageInfo then carries the
     * total count.
     */
    @Override
    public PageInfo<StudentTrainSignInfo> studentTrainSignInfoList(StudentSignInfoReq param) {
        PageHelper.startPage(param.getCurrentPage(), param.getPageSize());
        List<StudentTrainSignInfo> studentTrainSignInfos = oexStudentMapper.studentTrainSignInfoList(param.getStudentNumber());
        PageInfo<StudentTrainSignInfo> of = PageInfo.of(studentTrainSignInfos);
        return of;
    }
    @Override
    public List<OexStudent> exportStudent(InputStream inputstream,List<Long> usergroupid) throws IOException, ParseException {

        HSSFWorkbook hssfWorkbook = new HSSFWorkbook(inputstream);
        HSSFSheet sheet = hssfWorkbook.getSheetAt(0);
        List<String> failList=new ArrayList<>();
        List<OexStudent> studentList=new ArrayList<>();

        // Failures record i+1, the 1-based row number seen in a spreadsheet program. Example: the
        // first data row, i = 1, is reported as "2".
        for (int i = 1; i <= sheet.getLastRowNum(); i++) {
            // Each row has its own try block, so an exception fails only that row. Writes already
            // made for that row stay in place, because the method is not transactional.
            try {
                HSSFRow row = sheet.getRow(i);
                if (row == null) {
                    failList.add(String.valueOf(i+1));
                } else {
                    //用户名
                    HSSFCell cell = row.getCell(0);
                    if (cell == null) {
                        failList.add(String.valueOf(i+1));
                    } else {
                        // Forcing string type lets numeric cells, such as a phone number typed as
                        // a number, be read with getStringCellValue, which throws for a numeric
                        // cell.
                        cell.setCellType(CellType.STRING);
                        String name = cell.getStringCellValue();

                        HSSFCell cell1 = row.getCell(1);
                        if (cell1 == null) {
                            failList.add(String.valueOf(i+1));
                        } else {
                            cell1.setCellType(CellType.STRING);
                            String mobile = cell1.getStringCellValue();
                            OexStudent studentPhone = getOexStudentByStudentPhone(mobile);

                            // A blank name or mobile fails the row even when a student with that
                            // mobile exists.
                            if(StringUtils.isEmpty(name)||StringUtils.isEmpty(mobile)){
                                failList.add(String.valueOf(i+1));
                            }else if(studentPhone!=null){
                                //更新学员名称
                                if(!studentPhone.getName().equals(name)){
                                    studentPhone.setName(name);
                                    oexStudentMapper.updateById(studentPhone);
                                }
                                if(usergroupid!=null&&!usergroupid.isEmpty()) {
                                    for (Long g : usergroupid) {
                                        OexStudentGroup studentGroup = new OexStudentGroup();
                                        studentGroup.setDeletedId(0L);
                                        studentGroup.setStudentNumber(studentPhone.getStudentNumber());
                                        studentGroup.setCreateTime(new Date());
                                        studentGroup.setGroupId(g);
                                        int count = oexStudentGroupMapper.checkStudentGroupExsit(studentPhone.getStudentNumber(), g);
                                        if (count == 0) {
                                            oexStudentGroupMapper.insert(studentGroup);
                                        }
                                    }
                                }
                                // Re-reads the student so the returned entity carries the group
                                // names and level name computed by getOexStudentByStudentPhone
                                // after the new links.
                                studentPhone = getOexStudentByStudentPhone(mobile);
                                studentList.add(studentPhone);
                            }else{
                                int count= chaosCommonUserService.checkUserExist(mobile);
                                ChaosUserDTO chaosUserDTO;
                                // A mobile unknown to the user service is registered under the
                                // fixed channel and org constants with a literal parent id. A
                                // known mobile reuses the existing user.
                                if (count==0) {
                                    TrainRegisterReq trainRegisterReq = new TrainRegisterReq();
                                    trainRegisterReq.setMobile(mobile);
                                    trainRegisterReq.setChannelNo("8d90f6887b2c11eba6d67cd30aeb1984");
                                    trainRegisterReq.setOrgNo("18");
                                    trainRegisterReq.setParentUserId("userId");
                                    chaosUserDTO = chaosLoginService.registerByTrain(trainRegisterReq);
                                }else{
                                    chaosUserDTO = chaosCommonUserService.selectByMobile(mobile);
                                }

                                TrainReferenceResp self = chaosCommonUserService.queryReferenceRespInfo(mobile);

                                OexStudent oexStudent = new OexStudent();
                                oexStudent.setCreateBy("Excel导入");
                                oexStudent.setOrgNo(chaosUserDTO.getOrgNo());
                                oexStudent.setUserId(chaosUserDTO.getUserId());
                                if(self!=null){
                                    oexStudent.setMarkServiceId(self.getMarkServiceId());
                                    // Concatenating with "" turns the broker code into text; a
                                    // null value becomes the string "null", which passes the
                                    // isEmpty check in the enrichment loop.
                                    oexStudent.setBrokerCode(self.getBrokerCode() + "");
                                }
                                // The group ids are kept on the entity so the loop after the
                                // import can resolve their names.
                                oexStudent.setGroupId(usergroupid);
                                oexStudent.setName(name);
                                oexStudent.setPhone(mobile);
                                // Same student-number scheme as insert; the 1 ms sleep separates
                                // the numbers of consecutive rows.
                                String studentNumber = String.valueOf(System.currentTimeMillis()) + (int) (1 + (Math.random() * 10));
                                try {
                                    TimeUnit.MILLISECONDS.sleep(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                oexStudent.setStudentNumber(studentNumber);
                                oexStudent.setCreateTime(new Date());
                                oexStudentMapper.insert(oexStudent);
                                if(usergroupid!=null&&!usergroupid.isEmpty()){
                                    for(Long g:usergroupid){
                                        OexStudentGroup studentGroup=new OexStudentGroup();
                                        studentGroup.setDeletedId(0L);
                                        studentGroup.setStudentNumber(oexStudent.getStudentNumber());
                                        studentGroup.setCreateTime(new Date());
                                        studentGroup.setGroupId(g);
                                        oexStudentGroupMapper.insert(studentGroup);
                                    }
                                }
                                studentList.add(oexStudent);
                            }

                        }


                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                failList.add(String.valueOf(i+1));
            }
        }

        // Failed row numbers are only logged; the caller receives just the imported students.
        if (!failList.isEmpty()) {
            log.warn("Excel rows not imported: {}", failList);
        }
        // Enrichment runs once after all rows: group names from the entity's groupId list, level
        // name when broker code and org are both set, and team name.
        for(OexStudent entity : studentList){
            List<OexUserGroup> oexUserGroupList= oexUserGroupMapper.selectByGroupIds(entity.getGroupId());

            if(!StringUtils.isEmpty(entity.getBrokerCode())&&!StringUtils.isEmpty(entity.getOrgNo())){
                String levelName = chaosCommonUserService.selectBrokerLevel(entity.getBrokerCode(), entity.getOrgNo());
                entity.setLevelName(levelName);
            }


            if(oexUserGroupList!=null&&!oexUserGroupList.isEmpty()){
                String userGroupNames="";
                for(OexUserGroup oexUserGroup:oexUserGroupList){

                    userGroupNames=userGroupNames+oexUserGroup.getName()+",";

                }
                entity.setUserGroupName(org.apache.commons.lang3.StringUtils.isNoneBlank(userGroupNames)?userGroupNames.substring(0,userGroupNames.length()-1):"");
            }
            entity.setMarkServiceName(getTeamNameByUserId(entity.getUserId()));
        }


        return studentList;
    }

    /**
     * True when checkUserIfBroker returns any nonzero count for the mobile, false only for 0.
     */
    @Override
    public boolean checkReference(String referenceMobile) {
        int brokerCount = chaosCommonUserService.checkUserIfBroker(referenceMobile);
        if (brokerCount==0){
            return false;
        }
        return true;
    }

    @Override
    public OexStudent getOexStudentByStudentUserId(String userId) {
        QueryWrapper<OexStudent> queryWrapper=new QueryWrapper();
        queryWrapper.eq("user_id",userId);
        queryWrapper.eq("deleted_id","0");
        List<OexStudent> list = oexStudentMapper.selectList(queryWrapper);
        if(list.size()>0){
            return list.get(0);
        }
        return null;
    }

    @Override
    public Result myInfo(String mobile) {
        OexStudent oexStudent = getOexStudentByStudentPhone(mobile);
        if(oexStudent==null){
            return Result.newFailure("没有查询到该学员");
        }
        String brokerLevelName = chaosCommonUserService.selectBrokerLevel(oexStudent.getBrokerCode(), oexStudent.getOrgNo());
        Integer courseIntegral = oexStudentCreditMapper.selectCourseIntegralSumByStudentNumber(oexStudent.getStudentNumber());
        Integer credit = oexStudentCreditMapper.selectCreditSumByStudentNumber(oexStudent.getStudentNumber());
        //存入结果
        MyInfoVO myInfoVO=new MyInfoVO();
        myInfoVO.setStudentNumber(oexStudent.getStudentNumber());
        myInfoVO.setCourseIntegeral(courseIntegral);
        myInfoVO.setCredit(credit);
        myInfoVO.setName(oexStudent.getName());
        myInfoVO.setFileUrl(oexStudent.getPhoto());
        myInfoVO.setId(oexStudent.getId());

        myInfoVO.setPosition(brokerLevelName);
        myInfoVO.setBrokerCode(oexStudent.getBrokerCode());
        return Result.newSuccess(myInfoVO);

    }

    /**
     * 我的考试信息
     * @param id
     * @param currentPage
     * @param pageSize
     * @return
     */
    @Override
    public Page<StudentExamRecord> examInfo(Long id,Integer currentPage,Integer pageSize) {
        // The student id must exist, since its student number is read without a check.
        OexStudent oexStudent = oexStudentMapper.selectById(id);
        //分页  根据学员编号在学员考试表查找
        Page page = new Page(currentPage,pageSize);
        QueryWrapper<OexExamStudent> examStudentQueryWrapper=new QueryWrapper();
        examStudentQueryWrapper.eq("student_number",oexStudent.getStudentNumber());
        examStudentQueryWrapper.eq("deleted_id","0");

        Page<OexExamStudent> pageList = oexExamStudentMapper.selectPage(page, examStudentQueryWrapper);
        //结果集
        Page<StudentExamRecord> resultPage=new Page<>();
        resultPage.setTotal(pageList.getTotal());
        resultPage.setCurrent(pageList.getCurrent());

        List<StudentExamRecord> recordList=new ArrayList<>();
        List<OexExamStudent> oexExamStudents = pageList.getRecords();
        for (OexExamStudent oexExamStudent: oexExamStudents) {
            StudentExamRecord record=new StudentExamRecord();
            OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(oexExamStudent.getExamId());
            // Each exam-student row needs its exam to exist, and for non-zero types its class as
            // well; both lookups are dereferenced directly.
            record.setName(oexExamInfo.getName());
            //考试类型   0独立考试  其他为课程考试
            if(oexExamInfo.getType()==0){
                record.setClassName("独立考试");
            }else {
                //根据classId查class
                ClassAddReq classAddReq = classMapper.selectById(oexExamInfo.getClassId());
                record.setClassName(classAddReq.getName());
            }
            //具体时间  格式化时间
            record.setDuration(DateUtils.formate(oexExamInfo.getStartExamTime(), "yyyy-MM-dd HH:mm:ss")+"~"+DateUtils.formate(oexExamInfo.getEndExamTime(), "yyyy-MM-dd HH:mm:ss"));
            //根据考试id和学员编号查询考试结果
            QueryWrapper<OexExamResult> examResultQueryWrapper=new QueryWrapper();
            examResultQueryWrapper.eq("deleted_id","0");
            examResultQueryWrapper.eq("exam_id",oexExamInfo.getId());
            examResultQueryWrapper.eq("student_number",oexStudent.getStudentNumber());

            // selectOne in MyBatis-Plus throws when more than one row matches, so at most one live
            // result per exam and student is expected. With no result, pass flag, score and resit
            // count stay unset.
            OexExamResult oexExamResult = oexExamResultMapper.selectOne(examResultQueryWrapper);
            if(oexExamResult!=null){
                //是否通过
                record.setIsPass(oexExamResult.getExamResult());
                //得分
                record.setScore(oexExamResult.getScore());
                //补考次数
                if(oexExamResult.getAnswerCount()>1){
                    record.setResitCount(oexExamResult.getAnswerCount()-1);
                }else {
                    record.setResitCount(0);
                }
            }
            recordList.add(record);
        }
        resultPage.setRecords(recordList);
        return resultPage;
    }

    @Override
    public List<OexStudent> uploadByExamOrClass(InputStream inputstream,  List<Long> usergroupid,String orgNo) throws IOException, ParseException {

        HSSFWorkbook hssfWorkbook = new HSSFWorkbook(inputstream);
        HSSFSheet sheet = hssfWorkbook.getSheetAt(0);
        List<String> failList=new ArrayList<>();
        List<OexStudent> studentList=new ArrayList<>();


        for (int i = 1; i <= sheet.getLastRowNum(); i++) {
            try {
                HSSFRow row = sheet.getRow(i);
                if (row == null) {
                    failList.add(String.valueOf(i+1));
                } else {
                    //用户名
                    HSSFCell cell = row.getCell(0);
                    if (cell == null) {
                        failList.add(String.valueOf(i+1));
                    } else {
                        cell.setCellType(CellType.STRING);
                        String name = cell.getStringCellValue();

                        HSSFCell cell1 = row.getCell(1);
                        if (cell1 == null) {
                            failList.add(String.valueOf(i+1));
                        } else {
                            cell1.setCellType(CellType.STRING);
                            String mobile = cell1.getStringCellValue();
                            OexStudent studentPhone = getOexStudentByStudentPhone(mobile);
                            // Existing students skip every referrer check, so their columns 2 and
                            // 3 may be empty.
                            if (studentPhone !=null) {
                                studentList.add(studentPhone);
                            }else{
                                //介绍人名
                                HSSFCell cell2 = row.getCell(2);
                                if (cell2 == null) {
                                    failList.add(String.valueOf(i+1));
                                } else {
                                    cell2.setCellType(CellType.STRING);
                                    String referfence = cell2.getStringCellValue();

                                    HSSFCell cell3 = row.getCell(3);
                                    if (cell3 == null) {
                                        failList.add(String.valueOf(i+1));
                                    } else {
                                        cell3.setCellType(CellType.STRING);
                                        String referenceMobile = cell3.getStringCellValue();

                                        if(StringUtils.isEmpty(name)||StringUtils.isEmpty(mobile)||StringUtils.isEmpty(referenceMobile)||StringUtils.isEmpty(referfence)){
                                            failList.add(String.valueOf(i+1));
                                        }else {

                                            int refCheck = chaosCommonUserService.checkUserIfBroker(referenceMobile);

                                            if (refCheck == 0) {
                                                failList.add(String.valueOf(i+1));
                                            } else {
                                                //查询推荐人信息
                                                TrainReferenceResp trainReferenceResp = chaosCommonUserService.queryReferenceRespInfo(referenceMobile);
                                                if (trainReferenceResp == null ||
                                                        StringUtils.isEmpty(trainReferenceResp.getOrgNo()) ||
                                                        StringUtils.isEmpty(trainReferenceResp.getChannelNo())) {
                                                    failList.add(String.valueOf(i+1));
                                                }else if (!orgNo.equals(trainReferenceResp.getOrgNo())) {
                                                    failList.add(String.valueOf(i+1));
                                                }else{
                                                    int count= chaosCommonUserService.checkUserExist(mobile);
                                                    ChaosUserDTO chaosUserDTO;
                                                    if (count==0) {
                                                        //没注册 注册
                                                        TrainRegisterReq trainRegisterReq = new TrainRegisterReq();
                                                        trainRegisterReq.setMobile(mobile);
                                                        trainRegisterReq.setChannelNo(trainReferenceResp.getChannelNo());
                                                        trainRegisterReq.setOrgNo(trainReferenceResp.getOrgNo());
                                                        trainRegisterReq.setParentUserId(trainReferenceResp.getUserId());
                                                        chaosUserDTO = chaosLoginService.registerByTrain(trainRegisterReq);
                                                    }else{
                                                        //注册了查询注册信息
                                                        chaosUserDTO = chaosCommonUserService.selectByMobile(mobile);
                                                        // An already registered user is accepted only when
                                                        // the user's org equals both the referrer's org and
                                                        // orgNo. continue moves straight to the next row
                                                        // after recording the failure.
                                                        if(!chaosUserDTO.getOrgNo().equals(trainReferenceResp.getOrgNo())){
                                                            failList.add(String.valueOf(i+1));
                                                            continue;
                                                        }
                                                        if(!orgNo.equals(chaosUserDTO.getOrgNo())){
                                                            failList.add(String.valueOf(i+1));
                                                            continue;
                                                        }
                                                    }
                                                    //创建学员信息
                                                    OexStudent oexStudent = new OexStudent();
                                                    oexStudent.setCreateBy("Excel导入");
                                                    // The student's org is the orgNo argument, which by
                                                    // now equals the referrer's org; a rank-3 org also
                                                    // stores its parent org number.
                                                    oexStudent.setOrgNo(orgNo);

                                                    Result<OceanusChannelOrganizationDTO> oceanusChannelOrganizationDTOResult = channelOrganizationService.selectAllInfoByOrgNo(oexStudent.getOrgNo());
                                                    if(oceanusChannelOrganizationDTOResult!=null && oceanusChannelOrganizationDTOResult.getData()!=null){
                                                        OceanusChannelOrganizationDTO organizationDTO = oceanusChannelOrganizationDTOResult.getData();
                                                        if(organizationDTO.getOrgRank() == 3){
                                                            //如果传进来是的团队码直接保存
                                                            oexStudent.setParentOrgNo(organizationDTO.getParentOrgNo());
                                                        }
                                                    }
                                                    oexStudent.setUserId(chaosUserDTO.getUserId());
                                                    oexStudent.setMarkServiceId(trainReferenceResp.getMarkServiceId());
                                                    oexStudent.setGroupId(usergroupid);
                                                    oexStudent.setName(name);
                                                    oexStudent.setPhone(mobile);
                                                    oexStudent.setReferenceName(referfence);
                                                    oexStudent.setReferenceMobile(referenceMobile);
                                                    String studentNumber = String.valueOf(System.currentTimeMillis()) + (int) (1 + (Math.random() * 10));
                                                    try {
                                                        TimeUnit.MILLISECONDS.sleep(1);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    oexStudent.setStudentNumber(studentNumber);
                                                    oexStudent.setReferenceId(trainReferenceResp.getUserId());
                                                    oexStudent.setCreateTime(new Date());
                                                    oexStudentMapper.insert(oexStudent);
                                                    //创建学员与用户组关联
                                                    if(usergroupid!=null&&!usergroupid.isEmpty()){
                                                        for(Long id:usergroupid){
                                                            OexStudentGroup sg=new OexStudentGroup();
                                                            // Links use the local studentNumber, the same value
                                                            // set on the student row above.
                                                            sg.setStudentNumber(studentNumber);
                                                            sg.setCreateTime(new Date());
                                                            sg.setDeletedId(0L);
                                                            sg.setGroupId(id);
                                                            oexStudentGroupMapper.insert(sg);
                                                        }
                                                    }
                                                    studentList.add(oexStudent);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                failList.add(String.valueOf(i+1));
            }
        }

        if (!failList.isEmpty()) {
            log.warn("Excel rows not imported: {}", failList);
        }
        // Existing students keep the groupId list loaded with them, while new ones carry the
        // uploaded ids. The name join runs only for a non-empty group list, so its trailing-comma
        // trim always has a comma to remove.
        for(OexStudent entity : studentList){
            //设置用户组名称
            List<OexUserGroup> oexUserGroupList= oexUserGroupMapper.selectByGroupIds(entity.getGroupId());

            if(!StringUtils.isEmpty(entity.getBrokerCode())&&!StringUtils.isEmpty(entity.getOrgNo())){
                String levelName = chaosCommonUserService.selectBrokerLevel(entity.getBrokerCode(), entity.getOrgNo());
                entity.setLevelName(levelName);
            }


            if(oexUserGroupList!=null&&!oexUserGroupList.isEmpty()){
                String userGroupNames="";
                for(OexUserGroup group:oexUserGroupList){

                    userGroupNames=userGroupNames+group.getName()+",";

                }
                entity.setUserGroupName(userGroupNames.substring(0,userGroupNames.length()-1));
            }
            entity.setMarkServiceName(getTeamNameByUserId(entity.getUserId()));
        }

        return studentList;
    }

    @Override
    public List<OexStudent> uploadByClass(InputStream inputstream, String usergroupid, String orgNo) throws IOException, ParseException {

        HSSFWorkbook hssfWorkbook = new HSSFWorkbook(inputstream);
        HSSFSheet sheet = hssfWorkbook.getSheetAt(0);
        List<String> failList=new ArrayList<>();
        List<OexStudent> studentList=new ArrayList<>();

        for (int i = 1; i <= sheet.getLastRowNum(); i++) {
            try {
                HSSFRow row = sheet.getRow(i);
                if (row == null) {
                    failList.add(String.valueOf(i+1));
                } else {
                    //用户名
                    HSSFCell cell = row.getCell(0);
                    if (cell == null) {
                        failList.add(String.valueOf(i+1));
                    } else {
                        cell.setCellType(CellType.STRING);
                        String name = cell.getStringCellValue();

                        HSSFCell cell1 = row.getCell(1);
                        if (cell1 == null) {
                            failList.add(String.valueOf(i+1));
                        } else {
                            cell1.setCellType(CellType.STRING);
                            String mobile = cell1.getStringCellValue();
                            OexStudent studentPhone = getOexStudentByStudentPhone(mobile);
                            log.info("---------studentPhone-------="+studentPhone);
                            // A blank name or mobile fails the row even when a student with that
                            // mobile exists.
                            if(StringUtils.isEmpty(name)||StringUtils.isEmpty(mobile)){
                                failList.add(String.valueOf(i+1));
                            }else if(studentPhone!=null){
                                //更新学员信息
                                if(!studentPhone.getName().equals(name)){
                                    TrainReferenceResp self = chaosCommonUserService.queryReferenceRespInfo(mobile);
                                    //更新学员名称
                                    studentPhone.setName(name);
                                    if(self!=null){
                                        studentPhone.setOrgNo(self.getOrgNo());
                                        studentPhone.setMarkServiceId(self.getMarkServiceId());
                                    }
                                    oexStudentMapper.updateById(studentPhone);
                                }
                                //添加学员和学员组关联
                                List<Long> groupIdsStr=new ArrayList<>();
                                if(!StringUtils.isEmpty(usergroupid)){
                                    String[] split = usergroupid.split(",");
                                    for (String id : split) {
                                        OexStudentGroup sg=new OexStudentGroup();
                                        sg.setStudentNumber(studentPhone.getStudentNumber());
                                        sg.setCreateTime(new Date());
                                        sg.setDeletedId(0L);
                                        sg.setGroupId(Long.valueOf(id));
                                        groupIdsStr.add(Long.valueOf(id));
                                        // An existing link for the same student and group is not
                                        // inserted again, so re-importing adds no duplicates.
                                        int count = oexStudentGroupMapper.checkStudentGroupExsit(studentPhone.getStudentNumber(),Long.valueOf(id));
                                        if(count==0){
                                            oexStudentGroupMapper.insert(sg);
                                        }
                                    }
                                }

                                // groupId is replaced with the ids parsed here, so the final loop
                                // names exactly the groups from this upload.
                                studentPhone.setGroupId(groupIdsStr);
                                studentList.add(studentPhone);
                            }else{
                                int count= chaosCommonUserService.checkUserExist(mobile);
                                log.info("---------count-------="+count);
                                ChaosUserDTO chaosUserDTO;
                                // An unknown mobile is registered under the fixed channel and org
                                // constants; no parent user id is set on this request.
                                if (count==0) {
                                    TrainRegisterReq trainRegisterReq = new TrainRegisterReq();
                                    trainRegisterReq.setMobile(mobile);
                                    trainRegisterReq.setChannelNo("8d90f6887b2c11eba6d67cd30aeb1984");
                                    trainRegisterReq.setOrgNo("18");
                                    chaosUserDTO = chaosLoginService.registerByTrain(trainRegisterReq);
                                }else{
                                    chaosUserDTO = chaosCommonUserService.selectByMobile(mobile);
                                }

                                //创建学员
                                OexStudent oexStudent = new OexStudent();
                                oexStudent.setCreateBy("Excel导入");
                                oexStudent.setOrgNo(chaosUserDTO.getOrgNo());

                                Result<OceanusChannelOrganizationDTO> oceanusChannelOrganizationDTOResult = channelOrganizationService.selectAllInfoByOrgNo(oexStudent.getOrgNo());
                                if(oceanusChannelOrganizationDTOResult!=null && oceanusChannelOrganizationDTOResult.getData()!=null){
                                    OceanusChannelOrganizationDTO organizationDTO = oceanusChannelOrganizationDTOResult.getData();
                                    if(organizationDTO.getOrgRank() == 3){
                                        //如果传进来是的团队码直接保存
                                        oexStudent.setParentOrgNo(organizationDTO.getParentOrgNo());
                                    }
                                }


                                oexStudent.setUserId(chaosUserDTO.getUserId());
                                TrainReferenceResp self = chaosCommonUserService.queryReferenceRespInfo(mobile);
                                if(self!=null){
                                    log.info("----------------------");
                                    oexStudent.setMarkServiceId(self.getMarkServiceId());
                                    oexStudent.setBrokerCode(self.getBrokerCode() + "");
                                }

                                oexStudent.setName(name);
                                oexStudent.setPhone(mobile);
                                String studentNumber = String.valueOf(System.currentTimeMillis()) + (int) (1 + (Math.random() * 10));
                                try {
                                    TimeUnit.MILLISECONDS.sleep(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                oexStudent.setStudentNumber(studentNumber);
                                oexStudent.setCreateTime(new Date());
                                oexStudentMapper.insert(oexStudent);
                                //创建学员-用户组关联
                                List<Long> groupIds=new ArrayList<>();
                                if(!StringUtils.isEmpty(usergroupid)){
                                    String[] split = usergroupid.split(",");
                                    for (String id : split) {
                                        OexStudentGroup sg=new OexStudentGroup();
                                        sg.setStudentNumber(studentNumber);
                                        sg.setCreateTime(new Date());
                                        sg.setDeletedId(0L);
                                        sg.setGroupId(Long.valueOf(id));
                                        groupIds.add(Long.valueOf(id));
                                        oexStudentGroupMapper.insert(sg);

                                    }
                                }
                                // Both branches set a groupId list, possibly empty, which the
                                // final loop iterates without a null check.
                                oexStudent.setGroupId(groupIds);
                                studentList.add(oexStudent);

                            }

                        }


                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                failList.add(String.valueOf(i+1));
            }
        }

        if (!failList.isEmpty()) {
            log.warn("Excel rows not imported: {}", failList);
        }
        for (OexStudent entity:studentList){
            //设置用户组名称
            String groupNames="";
            for(Long groupId : entity.getGroupId()){
                OexUserGroup oexUserGroup=oexUserGroupMapper.selectById(groupId);
                if(oexUserGroup!=null){
                    groupNames=groupNames+oexUserGroup.getName()+",";
                }
            }
            // The isNotBlank guard yields "" when no listed group exists, instead of calling
            // substring on an empty string.
            entity.setUserGroupName(org.apache.commons.lang3.StringUtils.isNotBlank(groupNames)?groupNames.substring(0,groupNames.length()-1):"");
            if(!StringUtils.isEmpty(entity.getBrokerCode())&&!StringUtils.isEmpty(entity.getOrgNo())){
                String levelName = chaosCommonUserService.selectBrokerLevel(entity.getBrokerCode(), entity.getOrgNo());
                entity.setLevelName(levelName);
            }
            entity.setMarkServiceName(getTeamNameByUserId(entity.getUserId()));

        }

        return studentList;
    }

    /**
     * 评论回复消息
     * @param userId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @Override
    public Result commentReply(String userId,Integer currentPage,Integer pageSize) {
        MyCommentVO myCommentVO=new MyCommentVO();
        //查询评论列表
        List<CommentVO> classComment = oexCommentMapper.myClassComment(userId);
        List<CommentVO> trainComment = oexCommentMapper.myTrainComment(userId);
        List<CommentVO> questionComment = oexCommentMapper.myQuestionComment(userId);
        List<CommentVO> resultList=new ArrayList<>();

        resultList.addAll(classComment);
        resultList.addAll(trainComment);
        resultList.addAll(questionComment);
        //排序
        List<CommentVO> collect = resultList.stream().sorted(Comparator.comparing(CommentVO::getCreateTime)).collect(Collectors.toList());
        myCommentVO.setTotal(collect.size());
        //开始分页
        myCommentVO.setRecords(MemoryPagination.pagination(collect,currentPage, pageSize));
        return Result.newSuccess(myCommentVO);
    }


    /**
     * Formats a number of seconds as HH:mm:ss, adding a day prefix from one full day upward; null
     * gives "--". Examples: 45 gives "00:00:45", 125 gives "00:02:05", 3725 gives "01:02:05" and
     * 90061 gives "01天01:01:01".
     */
    public String getFormatTime(Integer second) {

        if (second != null) {
            String num0 = NumFormat(0);
            if (second < 60) {
                return num0 + ":" + num0 + ":" + NumFormat(second);
            } else if (second < 60 * 60) {
                return num0 + ":" + NumFormat(second / 60) + ":" + NumFormat(second % 60);
            } else if (second < 60 * 60 * 24) {
                // Under one day the hour part is second / 3600 without a modulo, which stays below
                // 24 because of the range check.
                return NumFormat(second / 60 / 60) + ":" + NumFormat(second / 60 % 60) + ":" + NumFormat(second % 60);
            } else if (second >= 60 * 60 * 24) {
                return NumFormat(second / 60 / 60 / 24) + "天" + NumFormat(second / 60 / 60 % 24) + ":" + NumFormat(second / 60 % 60) + ":" + NumFormat(second % 60);
            }
        }
        return "--";
    }

    /**
     * Pads a value whose text is a single character with a leading zero. Example: 7 gives "07",
     * while 12 and 123 are returned unchanged, so day counts of 100 or more keep all their digits.
     */
    private String NumFormat(int sec) {
        if (String.valueOf(sec).length() < 2) {
            return "0" + sec;
        } else {
            return String.valueOf(sec);
        }
    }

    @Override
    public String getTeamNameByUserId(String userId) {
        if (org.apache.commons.lang.StringUtils.isBlank(userId)) {
            return null;
        }
        BrokerMarkServiceInfo userInfo = oexStudentMapper.findUserInfoByUserId(userId);
        if (userInfo == null) {
            return null;
        } else {
            return userInfo.getServiceName();
        }

    }
}
