/*
 * Manages homework for classes and courses through MyBatis-Plus mappers and the related services.
 * Creating a homework writes the homework row, its class link, each content row with a content
 * link, and, for every student tied to the class, a student mapping plus a first check row at
 * status 0. Reads rebuild the contents by following the live content links. A deleted_id of "0"
 * marks a live row, and soft deletion copies the row's own id into that column. The statistics
 * methods pair each student mapping with its latest check record to count submissions, split
 * students by status and compute completion.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.train.dto.oexClass.ClassAddReq;
import com.garrovik.train.dto.train.TrainDetailDTO;
import com.garrovik.train.entity.OexClassHomeworkMapping;
import com.garrovik.train.entity.OexHomeWorkStudentMapping;
import com.garrovik.train.entity.OexHomework;
import com.garrovik.train.entity.OexHomeworkCheck;
import com.garrovik.train.entity.OexHomeworkContent;
import com.garrovik.train.entity.OexHomeworkContentMapping;
import com.garrovik.train.entity.OexOnlineTrain;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexTrainProgram;
import com.garrovik.train.entity.OexUserGroup;
import com.garrovik.train.entity.vo.ClassHomeworkVO;
import com.garrovik.train.entity.vo.HomeworkRecordVO;
import com.garrovik.train.entity.vo.HomeworkStatisticsVO;
import com.garrovik.train.entity.vo.HomeworkStudentVO;
import com.garrovik.train.entity.vo.HomeworkVO;
import com.garrovik.train.mapper.OexClassHomeworkMappingMapper;
import com.garrovik.train.mapper.OexClassMapper;
import com.garrovik.train.mapper.OexClassRelatedCoursesMapper;
import com.garrovik.train.mapper.OexHomeWorkStudentMappingMapper;
import com.garrovik.train.mapper.OexHomeworkCheckMapper;
import com.garrovik.train.mapper.OexHomeworkContentMapper;
import com.garrovik.train.mapper.OexHomeworkContentMappingMapper;
import com.garrovik.train.mapper.OexHomeworkMapper;
import com.garrovik.train.mapper.OexOnlineTrainMapper;
import com.garrovik.train.mapper.OexStudentGroupMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexTrainProgramMapper;
import com.garrovik.train.mapper.OexUserGroupMapper;
import com.garrovik.train.service.OexHomeWorkStudentMappingService;
import com.garrovik.train.service.OexHomeworkCheckService;
import com.garrovik.train.service.OexHomeworkService;
import com.garrovik.train.service.OexOnlineTrainService;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.service.OexTrainProgramService;
import com.garrovik.train.service.OexTrainStudentService;
import com.garrovik.train.service.OexUserGroupService;
import com.garrovik.train.utils.MemoryPagination;
import com.util.DateUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexHomework.
 */
@Service
public class OexHomeworkServiceImpl implements OexHomeworkService {

    private final Logger log = LoggerFactory.getLogger(OexHomeworkServiceImpl.class);

    @Autowired
    private OexHomeworkMapper oexHomeworkMapper;

    @Autowired
    private OexTrainProgramService oexTrainProgramService;

    @Autowired
    private OexTrainStudentService oexTrainStudentService;

    @Autowired
    private OexHomeworkCheckService oexHomeworkCheckService;

    @Autowired
    private OexHomeWorkStudentMappingMapper oexHomeWorkStudentMappingMapper;

    @Autowired
    private OexStudentService oexStudentService;

    @Autowired
    private OexUserGroupService oexUserGroupService;

    @Autowired
    private OexHomeWorkStudentMappingService oexHomeWorkStudentMappingService;

    @Autowired
    private OexOnlineTrainService oexOnlineTrainService;

    @Autowired
    private OexTrainProgramMapper oexTrainProgramMapper;

    @Autowired
    private OexOnlineTrainMapper oexOnlineTrainMapper;

    @Autowired
    private OexClassHomeworkMappingMapper mappingMapper;

    @Autowired
    private OexHomeworkContentMapper homeworkContentMapper;

    @Autowired
    private OexHomeworkContentMappingMapper contentMappingMapper;

    @Autowired
    private OexHomeworkCheckMapper oexHomeworkCheckMapper;

    @Autowired
    private OexClassMapper oexClassMapper;

    @Autowired
    private OexClassRelatedCoursesMapper oexClassRelatedCoursesMapper;

    @Autowired
    private OexStudentMapper oexStudentMapper;

    /**
     * Same mapper type as mappingMapper, injected a second time; only homeworkFinishRatio uses
     * this field.
     */
    @Autowired
    private OexClassHomeworkMappingMapper classHomeworkMappingMapper;

    @Autowired
    private OexStudentGroupMapper oexStudentGroupMapper;

    @Autowired
    private OexUserGroupMapper oexUserGroupMapper;

    /**
     * Returns 0 and writes nothing when a live homework already exists for the course; otherwise
     * it returns the count from the homework insert. Every later step reads oexHomework.getId(),
     * so it relies on the mapper insert filling in the generated key.
     */
    @Override
    public int insert(OexHomework oexHomework) {
        log.debug("Request to save OexHomework : {}", oexHomework);

        QueryWrapper<OexHomework> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("deleted_id","0");
        queryWrapper.eq("course_id",oexHomework.getCourseId());

        // MyBatis-Plus selectOne throws when more than one row matches, so this check assumes a
        // course has at most one live homework.
        OexHomework one = oexHomeworkMapper.selectOne(queryWrapper);
        if (null != one){
            return 0;
        }
        int result = oexHomeworkMapper.insert(oexHomework);

        //作业班级关联
        OexClassHomeworkMapping mapping = new OexClassHomeworkMapping();
        mapping.setClassId(oexHomework.getClassId());
        mapping.setHomeworkId(oexHomework.getId());
        mapping.setDeletedId("0");
        // Only the class link is written here; getAll and classHomeworkList later find homework
        // through class_id and this link table.
        mappingMapper.insert(mapping);


        //作业内容
        for (OexHomeworkContent content : oexHomework.getHomeworkContents()){
            // Each content inherits the homework's creator and gets the live marker and the
            // current time; the content link below needs the id that this insert assigns.
            content.setCreateBy(oexHomework.getCreateBy());
            content.setDeletedId("0");
            content.setCreateTime(new Date());
            homeworkContentMapper.insert(content);

            OexHomeworkContentMapping contentMapping = new OexHomeworkContentMapping();
            contentMapping.setContentId(content.getId());
            contentMapping.setHomeworkId(oexHomework.getId());
            contentMapping.setDeletedId("0");
            contentMappingMapper.insert(contentMapping);
        }

        // Every student tied to the class gets its own student mapping. The check row refers to
        // that mapping's id, so the mapping has to be inserted first. Status 0 is the
        // not-submitted state that homeworkStatistics and homeworkStudent read back.
        List<String> relatedStuByClassId = oexClassRelatedCoursesMapper.getRelatedStuByClassId(oexHomework.getClassId());
        for(String s : relatedStuByClassId){
            OexHomeWorkStudentMapping homeWorkStudentMapping=new OexHomeWorkStudentMapping();
            homeWorkStudentMapping.setHomeworkId(oexHomework.getId());
            homeWorkStudentMapping.setStudentNumber(s);
            oexHomeWorkStudentMappingMapper.insert(homeWorkStudentMapping);
            OexHomeworkCheck oexHomeworkCheck=new OexHomeworkCheck();
            oexHomeworkCheck.setHomeworkId(oexHomework.getId());
            oexHomeworkCheck.setCreateTime(new Date());
            oexHomeworkCheck.setHomeworkMappingId(homeWorkStudentMapping.getId());
            oexHomeworkCheck.setStatus(0);
            oexHomeworkCheckService.insert(oexHomeworkCheck);
        }
        return result;
    }

    @Override
    public int update(OexHomework oexHomework) {
        // Only the homework row is updated; the class link and the student mappings stay
        // unchanged.
        oexHomeworkMapper.updateById(oexHomework);

        for (OexHomeworkContent content : oexHomework.getHomeworkContents()){
            // A content with an id is updated in place; one without an id is inserted and linked
            // exactly as in insert. Contents missing from the list are not touched here; removal
            // goes through deleteHomeworkContent.
            if (content.getId() != null){
                homeworkContentMapper.updateById(content);
            }else {
                content.setCreateBy(oexHomework.getCreateBy());
                content.setDeletedId("0");
                content.setCreateTime(new Date());
                homeworkContentMapper.insert(content);

                OexHomeworkContentMapping contentMapping = new OexHomeworkContentMapping();
                contentMapping.setContentId(content.getId());
                contentMapping.setHomeworkId(oexHomework.getId());
                contentMapping.setDeletedId("0");
                contentMappingMapper.insert(contentMapping);
            }

        }
        // Returns 1 whatever counts the updates report.
        return 1;
    }

    @Override
    public OexHomework findOne(Long id) {
        log.debug("Request to get OexHomework : {}", id);
        OexHomework oexHomework = oexHomeworkMapper.selectById(id);
        // The course name comes from the training program service and stays unset when no program
        // is found.
        TrainDetailDTO train = oexTrainProgramService.findOne(oexHomework.getCourseId());
        if (train != null){
            oexHomework.setCourseName(train.getTitle());
        }
        //作业组装
        QueryWrapper<OexHomeworkContentMapping> contentMappingQueryWrapper = new QueryWrapper<>();
        contentMappingQueryWrapper.eq("deleted_id","0");
        contentMappingQueryWrapper.eq("homework_id",oexHomework.getId());
        // Contents are loaded one by one through the live links, in the order the link query
        // returns them, with one selectById per link.
        List<OexHomeworkContentMapping> contentMappings = contentMappingMapper.selectList(contentMappingQueryWrapper);

        List<OexHomeworkContent> homeworkContents = new ArrayList<>();
        for (OexHomeworkContentMapping contentMapping : contentMappings){
            OexHomeworkContent oexhomeworkcontent = homeworkContentMapper.selectById(contentMapping.getContentId());
            homeworkContents.add(oexhomeworkcontent);
        }
        oexHomework.setHomeworkContents(homeworkContents);
        return oexHomework;
    }

    @Override
    public IPage<OexHomework> getAll(Page page, OexHomework oexHomework) {
        log.debug("Request to get all OexHomework : {}", page);

        QueryWrapper<OexHomework> queryWrapper = new QueryWrapper<>();
        // The title filter, course filter and date overlap are optional; the class and live-row
        // conditions below are always added.
        if(!StringUtils.isEmpty(oexHomework.getTitle())){
            queryWrapper.like("title", "%" + oexHomework.getTitle() + "%");
        }
        // Spring's StringUtils.isEmpty takes any Object, so the numeric course id is skipped only
        // when it is null.
        if(!StringUtils.isEmpty(oexHomework.getCourseId())){
            queryWrapper.eq("course_id",oexHomework.getCourseId());
        }

        // A homework matches the date range in four cases: it starts at or before the range start and
        // ends at or after the range end, it starts inside the range and ends after it, it starts
        // before the range and ends inside it, or it lies wholly inside the range.
        if(oexHomework.getStartTime() != null && oexHomework.getEndTime()!=null){
            queryWrapper.and(
                wrapper ->
                    wrapper.le("start_Time", oexHomework.getStartTime()).ge("end_time",oexHomework.getEndTime()).or().gt("start_time", oexHomework.getStartTime()).lt("start_time", oexHomework.getEndTime())
                            .gt("end_time",oexHomework.getEndTime()).or().lt("start_time", oexHomework.getStartTime()).gt("end_time", oexHomework.getStartTime()).lt("end_time", oexHomework.getEndTime())
                            .or().ge("start_time", oexHomework.getStartTime()).le("end_time", oexHomework.getEndTime())
            );
        }

        queryWrapper.eq("class_id",oexHomework.getClassId());
        queryWrapper.eq("deleted_id","0");
        queryWrapper.orderByDesc("start_time");

        // selectPage fills the page's records and total; each record on the current page is then
        // enriched, which costs several extra queries per row.
        Page pageInfo = oexHomeworkMapper.selectPage(page, queryWrapper);

        List<OexHomework> records = pageInfo.getRecords();

        for (OexHomework record : records){
            // Submit and check counts are read per homework from the check table through mapper
            // queries.
            int submitCount = oexHomeworkCheckMapper.selectSubmitCount(record.getId());
            int checkCount = oexHomeworkCheckMapper.selectCheckCount(record.getId());
            record.setSubmitCount(submitCount);
            record.setCheckCount(checkCount);

            TrainDetailDTO train = oexTrainProgramService.findOne(record.getCourseId());
            if (train != null){
                record.setCourseName(train.getTitle());
            }

            // The duration is the start and end time, each formatted as yyyy-MM-dd HH:mm:ss and
            // joined by "~".
            String duration = DateUtils.formate(record.getStartTime(), "yyyy-MM-dd HH:mm:ss") + "~" + DateUtils.formate(record.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            record.setDuration(duration);

            //作业内容作业方式
            QueryWrapper<OexHomeworkContentMapping> contentMappingQueryWrapper = new QueryWrapper<>();
            contentMappingQueryWrapper.eq("deleted_id","0");
            contentMappingQueryWrapper.eq("homework_id",record.getId());
            List<OexHomeworkContentMapping> contentMappings = contentMappingMapper.selectList(contentMappingQueryWrapper);

            // Each content adds a label for its way (0, 1 or 2) followed by "、", and the last
            // separator is then cut off. Contents with way 0 and 2 give "纯文本、文本+图片或视频". Other way
            // values add nothing, and a homework with no contents keeps an empty string.
            String wayStr = "";

            List<OexHomeworkContent> homeworkContents = new ArrayList<>();
            for (OexHomeworkContentMapping contentMapping : contentMappings){
                OexHomeworkContent oexhomeworkcontent = homeworkContentMapper.selectById(contentMapping.getContentId());
                homeworkContents.add(oexhomeworkcontent);
                if (oexhomeworkcontent.getWay() == 0){
                    wayStr += "纯文本、";
                }
                if (oexhomeworkcontent.getWay() == 1){
                    wayStr += "图片或视频、";
                }
                if (oexhomeworkcontent.getWay() == 2){
                    wayStr += "文本+图片或视频、";
                }
            }
            if (wayStr.length() > 0){
                wayStr = wayStr.substring(0,wayStr.length()-1);
            }

            record.setHomeworkContents(homeworkContents);
            record.setWayStr(wayStr);
        }
        return pageInfo;
    }

    @Override
    public int delete(OexHomework oexHomework) {
        // Delete is a plain update by id, so the outcome depends on the fields the caller set on
        // the passed entity, such as deleted_id.
        return oexHomeworkMapper.updateById(oexHomework);
    }

    @Override
    public HomeworkStatisticsVO homeworkStatistics(Long homeworkId, String name, Long groupId, Integer status, Integer pageSize, Integer currentPage) {
        HomeworkStatisticsVO result=new HomeworkStatisticsVO();
        OexHomework oexHomework = oexHomeworkMapper.selectById(homeworkId);
        // The student count comes from the class and does not depend on the search or status
        // filters.
        int stuCountByClassId = oexClassMapper.getStuCountByClassId(oexHomework.getClassId());
        result.setStudentCount(stuCountByClassId);
        result.setHomeworkTitle(oexHomework.getTitle());
        List<OexHomeWorkStudentMapping> list=oexHomeWorkStudentMappingMapper.findByHomeworkId(homeworkId);
        //进行用户名和分组搜索
        if(org.apache.commons.lang3.StringUtils.isNotBlank(name) || groupId != null){
            //获取所有符合条件的学员编号
            List<String> stuNumList = oexClassMapper.selectStuNumListByClassIdAndName(oexHomework.getClassId(), name, groupId);
            // An empty result from the name or group search leaves no student.
            if(stuNumList != null){
                list = list.stream().filter(x ->
                        stuNumList.contains(x.getStudentNumber())
                ).collect(Collectors.toList());
            }
        }
        List<HomeworkRecordVO> detailList=new ArrayList<>();
        list.stream().forEach(x->{
            OexStudent oexStudent = oexStudentService.getOexStudentByStudentNumber(x.getStudentNumber());
            HomeworkRecordVO one=new HomeworkRecordVO();
            one.setStudentNumber(x.getStudentNumber());
            one.setBrokerCode(oexStudent.getBrokerCode());
            one.setStudentName(oexStudent.getName());
            // Group names are joined with commas and the trailing comma is dropped, so groups "A"
            // and "B" give "A,B"; the field stays unset when the student has no groups.
            List<Long> groupIds = oexStudentGroupMapper.selectListByStartNumber(oexStudent.getStudentNumber());
            List<OexUserGroup> oexUserGroupList = oexUserGroupMapper.selectByGroupIds(groupIds);
            if (oexUserGroupList != null && !oexUserGroupList.isEmpty()) {
                String userGroupNames = "";
                for (OexUserGroup oexUserGroup : oexUserGroupList) {
                    userGroupNames += (oexUserGroup.getName() + ",");
                }
                one.setGroupName(userGroupNames.substring(0, userGroupNames.length() -1));
            }

            // The latest check per mapping decides the status and check time; insert creates one
            // at status 0 for each mapping.
            OexHomeworkCheck oexHomeworkCheck=oexHomeworkCheckService.getLatestOne(x.getId());
            one.setHomeworkCheckId(oexHomeworkCheck.getId());
            List<OexHomeworkCheck> byMappingId = oexHomeworkCheckMapper.findByMappingId(x.getId());
            one.setCheckTime(oexHomeworkCheck.getCheckTime());
            // When the latest check has status 1 and the mapping has more than one check, the
            // check time is taken from the second element that findByMappingId returns. Which
            // check that is depends on that query's ordering.
            if(oexHomeworkCheck.getStatus()==1 && byMappingId != null && byMappingId.size()>1){
                one.setCheckTime(byMappingId.get(1).getCheckTime());
            }
            // Stored statuses 0 and 1 are kept as they are, and any other value becomes 2; a
            // stored 3 is reported as 2. A submit time is set only for a non-zero status.
            Integer homeworkStatus=0;
            if(oexHomeworkCheck.getStatus()==0|| oexHomeworkCheck.getStatus()==1){
                homeworkStatus=oexHomeworkCheck.getStatus();
            }else{
                homeworkStatus=2;
            }
            one.setStatus(homeworkStatus);
            if(homeworkStatus!=0){
                one.setSubmitTime(oexHomeworkCheck.getSubmitTime());
            }
            // The status filter compares against the normalized value, so asking for 2 matches
            // every stored status other than 0 and 1; a null filter keeps all records.
            if(status!=null){
                if(status.equals(homeworkStatus)){
                    detailList.add(one);
                }
            }else{
                detailList.add(one);
            }
        });
        // The total and the finished count are taken from the whole filtered list before paging.
        // With 30 matches and a page size of 10, the total is 30 while the data list holds at most
        // 10.
        result.setTotal(detailList.size());
        List<HomeworkRecordVO> resultList=MemoryPagination.pagination(detailList,currentPage,pageSize);
        result.setDataList(resultList);
        // Finished means any non-zero normalized status, counted over the filtered list.
        Long finish=detailList.stream().filter(x->x.getStatus()!=0).count();
        result.setHomeworkCount(finish.intValue());
        return result;
    }

    @Override
    public void cancelPublish(OexHomework oexHomework) {
        // Delegates entirely to the mapper's cancelPublish with the homework id.
        oexHomeworkMapper.cancelPublish(oexHomework.getId());
    }

    @Override
    public Result courseList(Integer eventType) {

        // An eventType of 1 returns training programs from notPublishHomeworkList; any other value
        // returns online trains from notPublishCourseList. A null eventType fails on unboxing
        // here.
        if (eventType == 1){
            List<OexTrainProgram> oexTrainPrograms =oexTrainProgramMapper.notPublishHomeworkList();
            return Result.newSuccess(oexTrainPrograms);
        }

        List<OexOnlineTrain> oexOnlineTrains = oexOnlineTrainMapper.notPublishCourseList();
        return Result.newSuccess(oexOnlineTrains);
    }

    /**
     * Soft deletes the link between one homework and one content, then the content itself, by
     * writing each row's own id into deleted_id. Both rows then stop matching the "0" filter used
     * by every read in this class. Both rows must exist.
     */
    @Override
    public void deleteHomeworkContent(OexHomeworkContentMapping mapping) {
        //删除关联
        QueryWrapper<OexHomeworkContentMapping> contentMappingQueryWrapper = new QueryWrapper<>();
        contentMappingQueryWrapper.eq("deleted_id","0");
        contentMappingQueryWrapper.eq("homework_id",mapping.getHomeworkId());
        contentMappingQueryWrapper.eq("content_id",mapping.getContentId());

        OexHomeworkContentMapping selectOne = contentMappingMapper.selectOne(contentMappingQueryWrapper);
        selectOne.setDeletedId(selectOne.getId().toString());
        contentMappingMapper.updateById(selectOne);

        //删除内容
        OexHomeworkContent oexHomeworkContent = homeworkContentMapper.selectById(mapping.getContentId());
        oexHomeworkContent.setDeletedId(oexHomeworkContent.getId().toString());
        homeworkContentMapper.updateById(oexHomeworkContent);

    }

    /**
     * Returns null when the class has no live homework links. Otherwise it splits the homework
     * into not-ended and ended by end time against the current time. The status argument chooses
     * the list to return (0 for not ended, any other value for ended), while both counts are
     * always filled.
     */
    @Override
    public ClassHomeworkVO classHomeworkList(Long classId, Integer status) {

        ClassAddReq classAddReq = oexClassMapper.selectById(classId);
        int classStuCount = oexClassMapper.getClassStuCount(classId);

        ClassHomeworkVO classHomeworkVO = new ClassHomeworkVO();

        //获取班级作业
        QueryWrapper<OexClassHomeworkMapping> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("class_id",classId);
        queryWrapper.eq("deleted_id","0");
        List<OexClassHomeworkMapping> oexClassHomeworkMappings = mappingMapper.selectList(queryWrapper);
        List<Long> collect = oexClassHomeworkMappings.stream().map(OexClassHomeworkMapping::getHomeworkId).collect(Collectors.toList());
        if(null == collect || collect.size() == 0){
            return null;
        }
        QueryWrapper<OexHomework> homeworkQueryWrapper = new QueryWrapper<>();
        // Only the link's deleted_id is checked; the homework rows themselves are fetched by id
        // alone.
        homeworkQueryWrapper.in("id",collect);
        List<OexHomework> oexHomeworks = oexHomeworkMapper.selectList(homeworkQueryWrapper);

        // Each filter reads the clock separately, and a homework whose end time equals the current
        // millisecond falls into neither list.
        List<OexHomework> notEndList = oexHomeworks.stream().filter(x -> x.getEndTime().getTime() > System.currentTimeMillis()).collect(Collectors.toList());
        List<OexHomework> endList = oexHomeworks.stream().filter(x -> x.getEndTime().getTime() < System.currentTimeMillis()).collect(Collectors.toList());
        List<OexHomework> recordList;
        if (status==0){
            recordList = notEndList;
        }else {
            recordList = endList;
        }
        List<HomeworkVO> list = new ArrayList<>();
        for (OexHomework oexHomework : recordList){
            HomeworkVO homeworkVO = new HomeworkVO();
            homeworkVO.setTitle(oexHomework.getTitle());
            homeworkVO.setHomeworkId(oexHomework.getId());
            homeworkVO.setClassName(classAddReq.getName());

            // The duration is cut to the hour here, unlike the seconds shown by getAll.
            String start = DateUtils.formate(oexHomework.getStartTime(), "yyyy-MM-dd HH");
            String end = DateUtils.formate(oexHomework.getEndTime(), "yyyy-MM-dd HH");
            homeworkVO.setDuration(start + "~" + end);

            homeworkVO.setStudentCount(classStuCount);
            int i = oexHomeworkCheckMapper.selectSubmitCount(oexHomework.getId());
            homeworkVO.setSubmitCount(i);

            // A record gets status 0 only when the homework has started and not yet ended; a
            // homework that has not started yet gets 1 even when it is in the not-ended list.
            if(oexHomework.getStartTime().getTime() < System.currentTimeMillis() && oexHomework.getEndTime().getTime() > System.currentTimeMillis()){
                homeworkVO.setStatus(0);
            }else{
                homeworkVO.setStatus(1);
            }

            list.add(homeworkVO);

        }
        classHomeworkVO.setHomeworkList(list);
        classHomeworkVO.setNotEndCount(notEndList.size());
        classHomeworkVO.setEndCount(endList.size());

        return classHomeworkVO;
    }

    @Override
    public HomeworkStudentVO homeworkStudent(Long classId, Long homeworkId, Integer status) {
        HomeworkStudentVO homeworkStudentVO = new HomeworkStudentVO();
        int classStuCount = oexClassMapper.getClassStuCount(classId);
        int i = oexHomeworkCheckMapper.selectSubmitCount(homeworkId);
        homeworkStudentVO.setSubmitCount(i);
        homeworkStudentVO.setNotSubmitCount(classStuCount - i);

        // The student mappings are selected by homework id only, with no deleted_id condition.
        QueryWrapper<OexHomeWorkStudentMapping> mappingQueryWrapper = new QueryWrapper<>();
        mappingQueryWrapper.eq("homework_id",homeworkId);
        List<OexHomeWorkStudentMapping> studentMappings = oexHomeWorkStudentMappingMapper.selectList(mappingQueryWrapper);
        List<OexHomeworkCheck> homeworkChecks = new ArrayList<>();
        for (OexHomeWorkStudentMapping studentMapping : studentMappings){
            // Each latest check is decorated in place with the student's name, broker code and
            // photo before it is collected.
            OexHomeworkCheck latestOne = oexHomeworkCheckMapper.getLatestOne(studentMapping.getId());
            OexStudent student = oexStudentService.getOexStudentByStudentNumber(studentMapping.getStudentNumber());
            latestOne.setName(student.getName());
            latestOne.setBrokerCode(student.getBrokerCode());
            latestOne.setPhoto(student.getPhoto());
            homeworkChecks.add(latestOne);
        }
        List<OexHomeworkCheck> result = new ArrayList<>();
        // A status of 1 keeps checks with any non-zero status; any other value keeps status 0,
        // that is, not submitted.
        if (status == 1){
            result = homeworkChecks.stream().filter(x -> x.getStatus() != 0).collect(Collectors.toList());
        }else {
            result = homeworkChecks.stream().filter(x -> x.getStatus() == 0).collect(Collectors.toList());
        }

        homeworkStudentVO.setStudentList(result);
        return homeworkStudentVO;
    }

    @Override
    public String homeworkFinishRatio(Long classId) {

        QueryWrapper<OexClassHomeworkMapping> classHomeworkMappingQueryWrapper = new QueryWrapper<>();
        classHomeworkMappingQueryWrapper.eq("class_id",classId);
        classHomeworkMappingQueryWrapper.eq("deleted_id","0");

        List<OexClassHomeworkMapping> oexClassHomeworkMappings = classHomeworkMappingMapper.selectList(classHomeworkMappingQueryWrapper);
        int classStuCount = oexClassMapper.getClassStuCount(classId);

        // No live homework yields null, while a class with homework but no students yields the
        // formatted 0 below.
        if(oexClassHomeworkMappings == null || oexClassHomeworkMappings.size() == 0){
            return null;
        }

        int submit = 0;
        for(OexClassHomeworkMapping x : oexClassHomeworkMappings){
            int submitCount = oexHomeworkCheckMapper.selectSubmitCount(x.getHomeworkId());
            submit += submitCount;
        }

        //创建一个数值格式化对象
        NumberFormat numberformat = NumberFormat.getInstance();
        //设置精确到小数点后2位
        numberformat.setMaximumFractionDigits(2);

        if (classStuCount == 0){
            return numberformat.format(0);
        }
        // 提交总数 / (班级人数 * 作业数)
        String result1 = numberformat.format(((float)submit / ((float) classStuCount * (float) oexClassHomeworkMappings.size())) * 100);
        return result1;
    }

    /**
     * Finds the live homework for a course and returns null when there is none. It attaches the
     * contents the same way findOne does but does not set the course name.
     */
    @Override
    public OexHomework courseHomework(Long courseId) {
        QueryWrapper<OexHomework> homeworkQueryWrapper = new QueryWrapper<>();
        homeworkQueryWrapper.eq("course_id",courseId);
        homeworkQueryWrapper.eq("deleted_id","0");
        OexHomework oexHomework = oexHomeworkMapper.selectOne(homeworkQueryWrapper);
        if (oexHomework == null){
            return null;
        }
        //作业内容作业方式
        QueryWrapper<OexHomeworkContentMapping> contentMappingQueryWrapper = new QueryWrapper<>();
        contentMappingQueryWrapper.eq("deleted_id","0");
        contentMappingQueryWrapper.eq("homework_id",oexHomework.getId());
        List<OexHomeworkContentMapping> contentMappings = contentMappingMapper.selectList(contentMappingQueryWrapper);

        List<OexHomeworkContent> homeworkContents = new ArrayList<>();
        for (OexHomeworkContentMapping contentMapping : contentMappings){
            OexHomeworkContent oexhomeworkcontent = homeworkContentMapper.selectById(contentMapping.getContentId());
            homeworkContents.add(oexhomeworkcontent);
        }

        oexHomework.setHomeworkContents(homeworkContents);
        return oexHomework;
    }
}
