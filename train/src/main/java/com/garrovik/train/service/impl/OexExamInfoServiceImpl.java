/*
 * Manages exams and their results: it creates exams and links students to them, lists exams by
 * time window, grades submitted answer sheets, records one result row per exam and student,
 * supports manual marking of short-answer questions, and builds statistics and class-completion
 * views. Each answer sheet is stored as one string of entries "questionId:answer" joined by ";",
 * and markExam, examResult, correctEntrance, studentExamResult and correctAnswer all parse it that
 * way. Question types 0, 1 and 2 score the paper's single, multi and judge points on an exact
 * string match; type 3 is marked by hand through OexFillReply rows keyed by answer id and question
 * id. markExam writes the answer row and creates or updates the OexExamResult, and correctAnswer
 * later adjusts both as replies arrive; comSettle 0 means settled automatically, 1 awaiting
 * marking, 2 settled after marking. The class-level @Transactional makes every public method run
 * in a Spring transaction.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.chaos.service.broker.ChaosBrokerService;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.train.dto.CorrectAnswerDTO;
import com.garrovik.train.dto.ExamGroupReq;
import com.garrovik.train.dto.oexClass.ClassAddReq;
import com.garrovik.train.entity.OexExamInfo;
import com.garrovik.train.entity.OexExamItem;
import com.garrovik.train.entity.OexExamPaper;
import com.garrovik.train.entity.OexExamQuestion;
import com.garrovik.train.entity.OexExamResult;
import com.garrovik.train.entity.OexExamStudent;
import com.garrovik.train.entity.OexFillReply;
import com.garrovik.train.entity.OexManageUser;
import com.garrovik.train.entity.OexPaperQuestionMapping;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexStudentExamAnswer;
import com.garrovik.train.entity.OexTrainStudent;
import com.garrovik.train.entity.OexUserGroup;
import com.garrovik.train.entity.vo.ExamResultVO;
import com.garrovik.train.entity.vo.ExamStatisticsVO;
import com.garrovik.train.entity.vo.MyExamVO;
import com.garrovik.train.entity.vo.QuestionAnalysisVO;
import com.garrovik.train.entity.vo.StudentExamInfoVO;
import com.garrovik.train.entity.vo.StudentExamResultVO;
import com.garrovik.train.enums.ApiDictionaryEnum;
import com.garrovik.train.mapper.OexClassMapper;
import com.garrovik.train.mapper.OexClassRelatedCoursesMapper;
import com.garrovik.train.mapper.OexClassRelatedStudentMapper;
import com.garrovik.train.mapper.OexExamBankMapper;
import com.garrovik.train.mapper.OexExamInfoMapper;
import com.garrovik.train.mapper.OexExamItemMapper;
import com.garrovik.train.mapper.OexExamQuestionMapper;
import com.garrovik.train.mapper.OexExamResultMapper;
import com.garrovik.train.mapper.OexExamStudentMapper;
import com.garrovik.train.mapper.OexFillReplyMapper;
import com.garrovik.train.mapper.OexManageUserMapper;
import com.garrovik.train.mapper.OexOnlineTrainMapper;
import com.garrovik.train.mapper.OexPaperQuestionMappingMapper;
import com.garrovik.train.mapper.OexStudentCreditMapper;
import com.garrovik.train.mapper.OexStudentExamAnswerMapper;
import com.garrovik.train.mapper.OexStudentGroupMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexTrainProgramMapper;
import com.garrovik.train.mapper.OexTrainStudentMapper;
import com.garrovik.train.mapper.OexUserGroupMapper;
import com.garrovik.train.service.OexExamInfoService;
import com.garrovik.train.service.OexExamPaperService;
import com.garrovik.train.service.OexExamStudentService;
import com.garrovik.train.service.OexOnlineTrainService;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.service.OexTrainProgramService;
import com.garrovik.train.service.OexTrainStudentService;
import com.garrovik.train.utils.MemoryPagination;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexExamInfo.
 */
@Service
@Transactional
public class OexExamInfoServiceImpl implements OexExamInfoService {

	private final Logger log = LoggerFactory.getLogger(OexExamInfoServiceImpl.class);

	@Autowired
	OexExamInfoMapper oexExamInfoMapper;

	@Autowired
	OexTrainProgramService oexTrainProgramService;

	@Autowired
	OexExamPaperService oexExamPaperService;

	@Autowired
	OexTrainStudentService oexTrainStudentService;

	@Autowired
	OexExamStudentService oexExamStudentService;

	@Autowired
	OexTrainStudentMapper oexTrainStudentMapper;

	@Autowired
	OexExamStudentMapper oexExamStudentMapper;

	@Autowired
	OexStudentService oexStudentService;

	@Autowired
	OexOnlineTrainService oexOnlineTrainService;

	@Autowired
	OexExamBankMapper oexExamBankMapper;

	@Autowired
	OexExamQuestionMapper oexExamQuestionMapper;

	@Autowired
	OexExamItemMapper oexExamItemMapper;

	@Autowired
	OexStudentExamAnswerMapper oexStudentExamAnswerMapper;

	@Autowired
	OexExamResultMapper oexExamResultMapper;

	@Autowired
	OexUserGroupMapper oexUserGroupMapper;

	@Autowired
	OexOnlineTrainMapper oexOnlineTrainMapper;

	@Autowired
	private OexStudentCreditMapper creditMapper;

	@Autowired
	private OexTrainProgramMapper programMapper;

	@Autowired
	private OexClassRelatedCoursesMapper oexClassRelatedCoursesMapper;

	@Autowired
	private OexClassMapper classMapper;

	@Autowired
	private OexStudentMapper oexStudentMapper;

	@Autowired
	private OexFillReplyMapper oexFillReplyMapper;

	@Autowired
	private OexPaperQuestionMappingMapper paperQuestionMappingMapper;

	@Autowired
	ChaosCommonUserService chaosCommonUserService;

	@Autowired
	ChaosBrokerService chaosBrokerService;

	@Autowired
	OexManageUserMapper manageUserMapper;

	@Autowired
	OexClassRelatedStudentMapper oexClassRelatedStudentMapper;

	@Autowired
	OexStudentGroupMapper oexStudentGroupMapper;
	/**
	 * Save a oexExamInfo.
	 *
	 * @param oexExamInfo the entity to save
	 * @return the number of inserted rows
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public int insert(OexExamInfo oexExamInfo) {
		log.debug("Request to save OexExamInfo : {}", oexExamInfo);
		//如果是班级结业考试则修改为马上发布
		if(oexExamInfo.getType() == 1){
			// A type 1 exam is a class completion exam and is published at once, without a
			// separate publish step.
			oexExamInfo.setPublishStatus(1);
			//判断班级是否已经绑定结业考试
			ClassAddReq classAddReq = classMapper.selectById(oexExamInfo.getClassId());
			if(classAddReq.getExamId() != null){
				return 0;
			}
		}
		// The steps below read oexExamInfo.getId() to link the class and the students, so the
		// generated id must already be on the entity when this insert returns.
		int result = oexExamInfoMapper.insert(oexExamInfo);
		if(oexExamInfo.getType() == 1){
			// A fresh object with only id and examId is passed so the class update is meant to
			// touch only the exam link, not the other class columns.
			ClassAddReq classAddReq = new ClassAddReq();
			classAddReq.setId(oexExamInfo.getClassId());
			classAddReq.setExamId(oexExamInfo.getId());
			classMapper.updateById(classAddReq);

			//获取班级下关联的学员
			List<String> relatedStuByClassId = oexClassRelatedCoursesMapper.getRelatedStuByClassId(oexExamInfo.getClassId());
			// For completion exams the student list always comes from the class roster; any list
			// the caller put on the entity is overwritten here.
			oexExamInfo.setStudentNumberList(relatedStuByClassId);
			for (String studentNumber : oexExamInfo.getStudentNumberList()) {
				// An active link (deletedId "0") is skipped so a student is not linked twice; a
				// soft-deleted link, whose deletedId holds its own row id as deleteStudent sets
				// it, does not count, and a new row is inserted beside it.
				OexExamStudent old = oexExamStudentMapper.selectByExamIdAndStudentNumber(oexExamInfo.getId(), studentNumber);
				if(old != null && old.getDeletedId().equals("0")){
					continue;
				}
				OexExamStudent oexExamStudent = new OexExamStudent();
				oexExamStudent.setStudentNumber(studentNumber);
				oexExamStudent.setExamId(oexExamInfo.getId());
				oexExamStudent.setDeletedId("0");
				oexExamStudent.setCreateTime(new Date());
				oexExamStudentMapper.insert(oexExamStudent);
			}
		}
		// The count covers only the exam row, not the class update or the student links.
		return result;
	}

	/**
	 * Update a oexExamInfo.
	 *
	 * @param oexExamInfo the entity to save
	 * @return the number of updated rows
	 */
	@Override
	public int update(OexExamInfo oexExamInfo) {
		log.debug("Request to save OexExamInfo : {}", oexExamInfo);
		// When the resit paper id is null, the mapper's cancelResit runs for this exam before the
		// general update, so clearing the resit is handled by that dedicated call.
		if (oexExamInfo.getResitPaperId() == null) {
			oexExamInfoMapper.cancelResit(oexExamInfo.getId());
		}
		return oexExamInfoMapper.updateById(oexExamInfo);
	}

	/**
	 * show the one oexexamInfo.
	 *
	 * @param id the id of the entity
	 * @return the persisted entity
	 */
	@Override
	@Transactional(readOnly = true)
	public OexExamInfo findOne(Long id) {
		log.debug("Request to get OexExamInfo : {}", id);
		OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(id);
		//关联试卷信息
		OexExamPaper oexExamPaper = oexExamPaperService.findOne(oexExamInfo.getPaperId());
		if (oexExamPaper != null) {
			oexExamInfo.setPaperName(oexExamPaper.getName());
		}
		OexExamPaper resitExamPaper = oexExamPaperService.findOne(oexExamInfo.getResitPaperId());
		if (resitExamPaper != null) {
			oexExamInfo.setResitPaperName(resitExamPaper.getName());
		}
		//关联学生
		List<OexExamStudent> oexExamStudents = oexExamStudentMapper.selectByExamId(id);
		List<OexStudent> studentList = new ArrayList<>();
		for (OexExamStudent oexExamStudent : oexExamStudents) {
			OexStudent oexStudentByStudentNumber = oexStudentService.getOexStudentByStudentNumber(oexExamStudent.getStudentNumber());
			studentList.add(oexStudentByStudentNumber);
		}
		oexExamInfo.setStudentList(studentList);
		// The manager name is only looked up when a manager id is set and the manager row exists.
		if(oexExamInfo.getManageUserId() != null){
			OexManageUser one = manageUserMapper.selectById(oexExamInfo.getManageUserId());
			if(one != null){
				oexExamInfo.setManageUserName(one.getName());
			}
		}
		return oexExamInfo;
	}

	/**
	 * Get all the oexExamInfo.
	 *
	 * @param page the pagination information
	 * @param oexExamInfo the filter conditions
	 * @return the list of entities
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OexExamInfo> getAll(Page page, OexExamInfo oexExamInfo) {
		log.debug("Request to get all OexExamInfo : {}", page);
		QueryWrapper<OexExamInfo> queryWrapper = new QueryWrapper<>();
		// Only rows whose deleted_id is "0" are listed, so soft-deleted exams never appear.
		queryWrapper.eq("deleted_id", "0");
		if(!StringUtils.isEmpty(oexExamInfo.getName())){
			queryWrapper.like("name", "%"+oexExamInfo.getName() + "%");
		}
		if(!StringUtils.isEmpty(oexExamInfo.getOrgNo())){
			queryWrapper.eq("org_no", oexExamInfo.getOrgNo());
		}
		if(null != oexExamInfo.getPublishStatus()){
			queryWrapper.eq("publish_status", oexExamInfo.getPublishStatus().intValue());
		}
		//只查询普通考试
		queryWrapper.eq("type",0);
		//根据日期过滤
		Date now = new Date();
		// Any non-empty status code that is neither the before nor the during code falls into the
		// last branch and filters for finished exams.
		String examStatus = oexExamInfo.getExamStatus();
		if(!StringUtils.isEmpty(examStatus)){
			if(ApiDictionaryEnum.ExamStatus.BEFORE_EXAM.getCode().equals(examStatus)){
				// The windows are: before when start > now; during when start <= now <= end, both
				// ends inclusive; after when end < now.
				queryWrapper.gt("start_exam_time",now);
			}else if(ApiDictionaryEnum.ExamStatus.DURING_EXAM.getCode().equals(examStatus)){
				queryWrapper.le("start_exam_time",now).ge("end_exam_time",now);
			}else{
				queryWrapper.lt("end_exam_time",now);
			}
		}
		// Records come back already paged by the database; the loop below only decorates each
		// record on the current page.
		Page iPage = oexExamInfoMapper.selectPage(page, queryWrapper);
		List<OexExamInfo> list = iPage.getRecords();
		for (OexExamInfo data : list) {
			OexExamPaper oexExamPaper = oexExamPaperService.findOne(data.getPaperId());
			if (oexExamPaper != null) {
				data.setPaperName(oexExamPaper.getName());
			}
			// Status labels use the same now as the filter, so label and filter agree; e.g. start
			// 10:00, end 11:00, now 11:00 gives the during status because both bounds are
			// inclusive.
			long startTime = data.getStartExamTime().getTime();
			long endTime = data.getEndExamTime().getTime();
			long nowTime = now.getTime();
			if(nowTime < startTime){
				data.setExamStatus(ApiDictionaryEnum.ExamStatus.BEFORE_EXAM.getCode());
			}else if(nowTime >= startTime && nowTime <= endTime){
				data.setExamStatus(ApiDictionaryEnum.ExamStatus.DURING_EXAM.getCode());
			}else{
				data.setExamStatus(ApiDictionaryEnum.ExamStatus.AFTER_EXAM.getCode());
			}
		}
		return iPage;
	}

	/**
	 * delete a oexExamInfo
	 *
	 * @param oexExamInfo the entity to mark as deleted
	 * @return the number of updated rows
	 */
	@Override
	public int delete(OexExamInfo oexExamInfo) {
		log.debug("Request to delete OexExamInfo : {}", oexExamInfo.getId());
		// Deletion is only an update with whatever fields the caller set on the entity, such as a
		// deleted marker; no row is removed here.
		return oexExamInfoMapper.updateById(oexExamInfo);
	}

	@Override
	public Result passCourse(Long examId, String studentNumber, Integer isPass) {
		OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(examId);
		// The course comes from the exam's courseId, so the pass status is written against the
		// training course linked to this exam.
		OexTrainStudent oexTrainStudent = oexTrainStudentMapper.getOexTrainStudentByCourseIdAndStudentNumber(oexExamInfo.getCourseId(), studentNumber);
		// An isPass of 2 means no review has been recorded yet; any other value returns a failure
		// without changing the row, so a review is written at most once.
		if (!oexTrainStudent.getIsPass().equals(2)) {
			return Result.newFailure("已存在结业评审记录");
		}
		oexTrainStudentMapper.updatePassStatus(oexExamInfo.getCourseId(), studentNumber, isPass);
		return Result.newSuccess();
	}

	@Override
	public Result getStudentExamInfo(String mobile, Integer status) {
		//获取学员
		OexStudent student = oexStudentService.getOexStudentByStudentPhone(mobile);
		if(student == null){
			return Result.newFailure("学员不存在");
		}
		//根据学员工号获取考试学员中间表
		List<OexExamStudent> oexExamStudents = oexExamStudentMapper.selectByStudentNumber(student.getStudentNumber());
		//根据状态过滤
		//status:0未开始 1进行中 2已结束
		if(status == 0){
			// Status 0 keeps exams not yet started (start time after now); exams whose row is
			// missing are dropped by every filter.
			oexExamStudents = oexExamStudents.stream().filter(oexExamStudent -> {
				OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(oexExamStudent.getExamId());
				if(oexExamInfo == null){
					return false;
				}
				if(oexExamInfo.getStartExamTime().getTime() > System.currentTimeMillis()){
					return true;
				}
				return false;
			}).collect(Collectors.toList());
		}
		if(status == 1){
			// Status 1 keeps running exams, with start <= now <= end inclusive, matching the
			// window used in getAll.
			oexExamStudents = oexExamStudents.stream().filter(oexExamStudent -> {
				OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(oexExamStudent.getExamId());
				if(oexExamInfo == null){
					return false;
				}
				if(oexExamInfo.getStartExamTime().getTime() <= System.currentTimeMillis() && oexExamInfo.getEndExamTime().getTime() >= System.currentTimeMillis()){
					return true;
				}
				return false;
			}).collect(Collectors.toList());
		}
		if(status == 2){
			// Status 2 keeps finished exams, end before now; any status other than 0, 1 or 2
			// leaves the list unfiltered.
			oexExamStudents = oexExamStudents.stream().filter(oexExamStudent -> {
				OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(oexExamStudent.getExamId());
				if(oexExamInfo == null){
					return false;
				}
				if(oexExamInfo.getEndExamTime().getTime() < System.currentTimeMillis()){
					return true;
				}
				return false;
			}).collect(Collectors.toList());
		}
		List<MyExamVO> result = new ArrayList<>();
		oexExamStudents.forEach(x -> {
		    //获取考试信息
            OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(x.getExamId());
            if(oexExamInfo != null){
                MyExamVO myExamVO = new MyExamVO();
                // For class completion exams the class name is looked up so the entry can show
                // which class it belongs to.
                if(oexExamInfo.getType() == 1){
                	//查询班级名称
					ClassAddReq classAddReq = classMapper.selectById(oexExamInfo.getClassId());
					myExamVO.setClassName(classAddReq.getName());
				}

                // Properties with matching names are copied from the exam into the view, including
                // publishStatus and startExamTime used by the filter and sort below.
                BeanUtils.copyProperties(oexExamInfo,myExamVO);
                // Remaining attempts: with maxMakeup 2, 0 submissions give 2, 1 gives 2, 2 gives 1
                // and 3 give 0, so the first sitting does not use up a makeup.
                int resitCount = 0;
                int submitCount = oexStudentExamAnswerMapper.examCount(x.getExamId(),x.getStudentNumber());
                if(submitCount == 0){
                    resitCount = oexExamInfo.getMaxMakeup();
                }else{
                    resitCount = oexExamInfo.getMaxMakeup() - submitCount + 1;
                }
                myExamVO.setResitCount(resitCount);
                //获取考试状态
                OexExamResult oexExamResult = oexExamResultMapper.selectByExamIdAndStudentNumber(x.getExamId(),x.getStudentNumber());
                int examStatus = 0;
                if(oexExamResult != null){
                    //未达标
                    if(oexExamResult.getExamResult() == 0){
                        examStatus = 1;
                    }
                    //已达标
                    if(oexExamResult.getExamResult() == 1){
                        examStatus = 2;
                    }
                    //未批卷
                    if(oexExamResult.getComSettle() == 1){
                        // The comSettle check runs last, so a result still awaiting manual marking
                        // shows 3 even if examResult holds 0 or 1.
                        examStatus = 3;
                    }
                }
                myExamVO.setStatus(examStatus);
                result.add(myExamVO);
            }

        });
		// Only published exams (publishStatus 1) are returned; the filter runs after all views are
		// built.
		List<MyExamVO> resultList = result.stream().filter(x -> x.getPublishStatus().equals(1)).collect(Collectors.toList());
		// The list is ordered by start time, earliest first.
		List<MyExamVO> sortList = resultList.stream().sorted(Comparator.comparing(MyExamVO::getStartExamTime)).collect(Collectors.toList());
		return Result.newSuccess(sortList);
	}

	@Override
	public Result getExamQuestionList(Long paperId) {
		//获取试卷信息
		OexExamPaper oexExamPaper = oexExamPaperService.findOne(paperId);
		// Question ids come from the paper's non-deleted question mappings, not from the question
		// rows themselves.
		QueryWrapper<OexPaperQuestionMapping> paperQuestionMappingQueryWrapper = new QueryWrapper<>();
		paperQuestionMappingQueryWrapper.eq("deleted_id", "0");
		paperQuestionMappingQueryWrapper.eq("paper_id", oexExamPaper.getId());
		List<OexPaperQuestionMapping> oexPaperQuestionMappings = paperQuestionMappingMapper.selectList(paperQuestionMappingQueryWrapper);
		List<Long> questionIds = oexPaperQuestionMappings.stream().map(x -> x.getQuestionId()).collect(Collectors.toList());
		// An empty paper returns an empty list early, so the IN query below never runs with no
		// ids.
		if (questionIds.isEmpty()){
			return Result.newSuccess(new ArrayList<OexExamQuestion>());
		}
		QueryWrapper<OexExamQuestion> questionQueryWrapper = new QueryWrapper<>();
		questionQueryWrapper.in("id", questionIds);
		List<OexExamQuestion> questionList = oexExamQuestionMapper.selectList(questionQueryWrapper);
		//查询题目关联选项
		questionList.forEach(x -> {
			//不是简答题目
			if (x.getQuestionType() != 3){
				List<OexExamItem> itemList = oexExamItemMapper.selectItemByQuestionId(x.getId());
				x.setQuestionItemList(itemList);
			}


		});
		//随机排列试题
		Collections.shuffle(questionList);
		//为每个题目设置题号
		for (int i = 0;i < questionList.size();i++) {
			questionList.get(i).setQuestionNumber(i+ 1);
		}
		return Result.newSuccess(questionList);
	}
	//考试判卷
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Result markExam(OexStudentExamAnswer oexStudentExamAnswer) {
		//获取学员
		OexStudent oexStudent = oexStudentService.getOexStudentByStudentPhone(oexStudentExamAnswer.getMobile());
		ExamResultVO examResultVO = new ExamResultVO();
		//获取考试
		OexExamInfo examInfo = oexExamInfoMapper.selectById(oexStudentExamAnswer.getExamId());
		//获取试卷
		OexExamPaper paper = oexExamPaperService.findOne(oexStudentExamAnswer.getPaperId());
		String answer = oexStudentExamAnswer.getAnswer();
		//处理学员答案转为数组
		String[] answerList = answer.split(";");
		Double score = 0.00;
		Integer correctCount = 0;
		List<QuestionAnalysisVO> recordList = new ArrayList<>();
		boolean hasCompl = false;
		QueryWrapper<OexPaperQuestionMapping> paperQuestionQueryWrapper = new QueryWrapper<>();
		paperQuestionQueryWrapper.eq("deleted_id", "0");
		paperQuestionQueryWrapper.eq("paper_id", oexStudentExamAnswer.getPaperId());
		// Ids on the paper's non-deleted mappings form the allowed set; answeredIds records ids
		// already graded in this submission.
		Set<Long> paperQuestionIds = paperQuestionMappingMapper.selectList(paperQuestionQueryWrapper).stream().map(x -> x.getQuestionId()).collect(Collectors.toSet());
		Set<Long> answeredIds = new HashSet<>();
		for (int i = 0;i < answerList.length;i++){
			//题目id:学员答案
			String[] split = answerList[i].split(":", 2);
			Long questionId = Long.valueOf(split[0]);
			String questionAnswer = split[1];
			//获取题目
			//只统计本试卷内且未重复的题目
			if (!paperQuestionIds.contains(questionId) || !answeredIds.add(questionId)){
				continue;
			}
			OexExamQuestion oexExamQuestion = oexExamQuestionMapper.selectById(questionId);
			//简答题需人工判分
			if (oexExamQuestion.getQuestionType() == 3){
				hasCompl = true;
			}else{
				//统计正确率
				//获取题目对应的题目类型，选择，多选，判断
				Integer questionScore = 0;
				QuestionAnalysisVO questionAnalysisVO = new QuestionAnalysisVO();
				questionAnalysisVO.setQuestionId(oexExamQuestion.getId());
				questionAnalysisVO.setQuestionName(oexExamQuestion.getQuestionName());
				questionAnalysisVO.setQuestionType(oexExamQuestion.getQuestionType());
				// Points per question come from the paper by type: 0 single, 1 multi, 2 judge; any
				// other type scores 0.
				if(oexExamQuestion.getQuestionType() == 0){
					questionScore = paper.getSingleScore();
				}
				if(oexExamQuestion.getQuestionType() == 1){
					questionScore = paper.getMultiScore();
				}
				if(oexExamQuestion.getQuestionType() == 2){
					questionScore = paper.getJudgeScore();
				}
				questionAnalysisVO.setCorrectAnswer(oexExamQuestion.getAnswer());
				questionAnalysisVO.setYourAnswer(questionAnswer);
				questionAnalysisVO.setAnalysis(oexExamQuestion.getAnalysis());
				// The question number is the entry's position in the answer string, counting
				// skipped entries, not the shuffled number from getExamQuestionList.
				questionAnalysisVO.setQuestionNumber(i + 1);
				List<OexExamItem> itemList = oexExamItemMapper.selectItemByQuestionId(oexExamQuestion.getId());
				questionAnalysisVO.setQuestionItemList(itemList);
				// Grading is an exact string match with the stored answer, so the answer must be
				// sent in exactly the stored form.
				if(oexExamQuestion.getAnswer().equals(questionAnswer)){
					questionAnalysisVO.setIsCorrect(1);
					score = score + questionScore;
					correctCount = correctCount + 1;
				}else{
					questionAnalysisVO.setIsCorrect(0);
				}
				recordList.add(questionAnalysisVO);
			}

		}
		examResultVO.setHasCompl(hasCompl);
		String ratio = "";
		// The ratio is only computed when there is no short answer; correctCount is divided by the
		// total number of entries in the answer string.
		if(!hasCompl){
			//计算正确率
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMaximumFractionDigits(2);
			//避免除数为0
			if(answerList.length != 0){
				// Example: 3 correct out of 4 entries gives 75, and 2 out of 3 gives 66.67,
				// formatted in the default locale with at most two fraction digits.
				ratio = numberFormat.format((float) correctCount / (float) answerList.length * 100);
			}else{
				ratio = "0";
			}
			examResultVO.setRatio(ratio + "%");
			//判卷
			//计入交卷记录,存入答案表
			oexStudentExamAnswer.setStatus(1);
			examResultVO.setComSettle(0);
		}else{
			examResultVO.setRatio("试卷存在未判分的简答题,无法判断正确率");
			examResultVO.setComSettle(1);
			oexStudentExamAnswer.setStatus(0);
			oexStudentExamAnswer.setIsPass(0);
		}
		// The count is taken before this submission is inserted, so 0 means a first sitting and
		// anything above means a resit.
		int examCount = oexStudentExamAnswerMapper.examCount(oexStudentExamAnswer.getExamId(),oexStudent.getStudentNumber());
		Double passScore = 0.00;
		//判断是否为补考
		if(examCount > 0){
            //获取补考试卷信息
            OexExamPaper oexExamPaper = oexExamPaperService.findOne(examInfo.getResitPaperId());
            // A resit is judged against the resit paper's pass score, and the answer row is marked
            // type 1 so correctAnswer later appends to resitScore.
            passScore = oexExamPaper.getPassScore();
            //设置类型为补考
			oexStudentExamAnswer.setType(1);
        }else{
            OexExamPaper oexExamPaper = oexExamPaperService.findOne(examInfo.getPaperId());
            passScore = oexExamPaper.getPassScore();
            oexStudentExamAnswer.setType(0);
        }
		oexStudentExamAnswer.setScore(score);
		oexStudentExamAnswer.setSubmitTime(new Date());
		oexStudentExamAnswer.setStudentNumber(oexStudent.getStudentNumber());
		oexStudentExamAnswer.setCreateTime(new Date());
		examResultVO.setName(examInfo.getName());
		examResultVO.setExamCount(examCount + 1);
		examResultVO.setScore(score);
		examResultVO.setDurationTime(oexStudentExamAnswer.getDurationTime());

		// A pass needs score >= pass score, e.g. 60 against 60 passes; a sheet with any short
		// answer is always recorded as not passed until it is marked.
		Integer isPass = 0;
		if (score >= passScore){
			isPass = 1;
		}
		if(hasCompl){
			isPass = 0;
		}
		oexStudentExamAnswer.setIsPass(isPass);
		// The answer row is inserted only after score, type, status and pass flag are all set.
		oexStudentExamAnswerMapper.insert(oexStudentExamAnswer);
		examResultVO.setIsPass(isPass);
		examResultVO.setRecordList(recordList);
		//记录考试结果
		OexExamResult oexExamResult = oexExamResultMapper.selectByExamIdAndStudentNumber(oexStudentExamAnswer.getExamId(),oexStudent.getStudentNumber());
		// First result for this exam and student: answerCount is examCount + 1, and firstScore and
		// checkTime are set only when the sheet was graded fully automatically.
		if(oexExamResult == null){
			oexExamResult = new OexExamResult();
			oexExamResult.setExamId(oexStudentExamAnswer.getExamId());
			oexExamResult.setPaperId(oexStudentExamAnswer.getPaperId());
			oexExamResult.setStudentNumber(oexStudent.getStudentNumber());
			oexExamResult.setScore(score);
			oexExamResult.setCreateTime(new Date());
			oexExamResult.setAnswerTime(oexStudentExamAnswer.getDurationTime());
			oexExamResult.setAnswerCount(examCount + 1);
			oexExamResult.setExamResult(isPass);
			if(hasCompl){
				oexExamResult.setComSettle(1);
			}else{
				oexExamResult.setComSettle(0);
				oexExamResult.setFirstScore(score);
				oexExamResult.setCheckTime(new Date());
				//是否通过
				if(isPass == 1){
					oexExamResult.setPassExamTime(new Date());
				}
			}
			oexExamResult.setLastTime(new Date());
			oexExamResultMapper.insert(oexExamResult);
		}else{
			// The result always shows the latest attempt's score and time, while answerCount grows
			// with each submission.
			oexExamResult.setScore(score);
			oexExamResult.setAnswerTime(oexStudentExamAnswer.getDurationTime());
			oexExamResult.setAnswerCount(examCount + 1);
			// examResult only moves from 0 to 1, never back, so a pass survives a later lower
			// attempt and passExamTime records the first pass.
			if(oexExamResult.getExamResult().equals(0) && isPass.equals(1)){
				oexExamResult.setExamResult(1);
				oexExamResult.setPassExamTime(new Date());
			}
			if(oexExamResult.getAnswerCount() > 1 && !hasCompl){
				// Resit scores accumulate as text joined by "、"; a Double concatenation gives
				// entries such as "55.0", e.g. "55.0、70.0".
				oexExamResult.setResitScore(oexExamResult.getResitScore() == null ? score + "" : oexExamResult.getResitScore() + "、" + score);
			}
			if(hasCompl){
				oexExamResult.setComSettle(1);
			}else{
				oexExamResult.setComSettle(0);
				oexExamResult.setCheckTime(new Date());
			}
			oexExamResultMapper.updateById(oexExamResult);
		}
		// Rank is the 1-based position of this student's result in the order the mapper returns;
		// if no row matches, rank stays unset.
		List<OexExamResult> oexExamResults = oexExamResultMapper.selectByExamId(oexStudentExamAnswer.getExamId());
		for (OexExamResult examResult : oexExamResults) {
			if(examResult.getStudentNumber().equals(oexStudent.getStudentNumber())){
				examResultVO.setRank(oexExamResults.indexOf(examResult) + 1);
			}
		}
		return Result.newSuccess(examResultVO);
	}

	@Override
	public Result<ExamStatisticsVO> examStatistics(Long examId, String name, Integer status, Integer isPass, Integer pageSize, Integer currentPage) {
		ExamStatisticsVO examStatisticsVO = new ExamStatisticsVO();
		examStatisticsVO.setExamId(examId);
		List<StudentExamResultVO> studentList = new ArrayList<>();
		//获取考试基本信息
		OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(examId);
		examStatisticsVO.setExamName(oexExamInfo.getName());
		//查询考试关联学员
		List<OexExamStudent> oexExamStudentList = oexExamStudentMapper.selectByExamId(examId);
		// A non-empty name keeps only linked students whose name matches the pattern among
		// non-deleted students.
		if(name != null && !name.equals("")){
			QueryWrapper<OexStudent> stuQueryWrapper = new QueryWrapper<>();
			stuQueryWrapper.eq("deleted_id", "0");
			stuQueryWrapper.like("name", "%" + name + "%");
			List<OexStudent> studentList1 = oexStudentMapper.selectList(stuQueryWrapper);
			List<String> studentNumberList = studentList1.stream().map(x -> x.getStudentNumber()).collect(Collectors.toList());
			oexExamStudentList = oexExamStudentList.stream().filter(x -> studentNumberList.contains(x.getStudentNumber())).collect(Collectors.toList());
		}
		List<OexExamResult> oexExamResultList = oexExamResultMapper.selectByExamId(examId);
		oexExamStudentList.forEach(x -> {
			StudentExamResultVO studentExamResultVO = new StudentExamResultVO();
			studentExamResultVO.setMappingId(x.getId());
			//查询学员基本信息
			OexStudent oexStudent = oexStudentService.getOexStudentByStudentNumber(x.getStudentNumber());
			//查询交卷记录
			OexStudentExamAnswer answer = oexStudentExamAnswerMapper.getByExamIdAndStudentNumber(examId, oexStudent.getStudentNumber());
			if(answer != null){
				//查询试卷基本信息
				OexExamPaper paper = oexExamPaperService.findOne(answer.getPaperId());
				studentExamResultVO.setPassScore(paper.getPassScore());
				studentExamResultVO.setAnswerId(answer.getId());
				studentExamResultVO.setSubmitTime(answer.getSubmitTime());

			}
			studentExamResultVO.setBrokerCode(oexStudent.getBrokerCode());
			studentExamResultVO.setStudentName(oexStudent.getName());
			OexExamResult oexExamResult = oexExamResultMapper.selectByExamIdAndStudentNumber(examId,oexStudent.getStudentNumber());
			//待批卷或已结算
			if(oexExamResult != null){
				// comSettle 0 (auto-settled) or 2 (settled after marking) gives status 2 with the
				// stored pass flag; any other value gives status 1, awaiting marking, and not
				// passed.
				if(oexExamResult.getComSettle() == 0 || oexExamResult.getComSettle() ==2){
					//不未判卷
					studentExamResultVO.setScore(oexExamResult.getScore());
					// For settled results the submit time taken from the answer row is replaced by
					// the result's last time.
					studentExamResultVO.setSubmitTime(oexExamResult.getLastTime());
					studentExamResultVO.setCheckTime(oexExamResult.getCheckTime());
					//已结算
					studentExamResultVO.setStatus(2);
					if(oexExamResult.getExamResult().intValue() == 1){
						studentExamResultVO.setIsPass(1);
					}else{
						studentExamResultVO.setIsPass(0);
					}
				}else{
					//未判卷
					studentExamResultVO.setStatus(1);
					studentExamResultVO.setIsPass(0);
				}
				studentExamResultVO.setResitScore(oexExamResult.getResitScore());
				studentExamResultVO.setFirstScore(oexExamResult.getFirstScore());
				//判断是否重考
				if(oexExamResult.getAnswerCount() > 1){
					OexExamPaper firstPaper = oexExamPaperService.findOne(oexExamInfo.getPaperId());
					OexExamPaper resitPaper = oexExamPaperService.findOne(oexExamInfo.getResitPaperId());
					studentExamResultVO.setSubmitedPaper(firstPaper.getName() + "," + resitPaper.getName());
				}else{
					OexExamPaper firstPaper = oexExamPaperService.findOne(oexExamInfo.getPaperId());
					studentExamResultVO.setSubmitedPaper(firstPaper.getName());
				}
			}else{
				//未交卷
				studentExamResultVO.setStatus(0);
				studentExamResultVO.setIsPass(0);
				studentExamResultVO.setSubmitedPaper("0");
			}
			studentList.add(studentExamResultVO);
		});
		List<StudentExamResultVO> filterList = studentList;
		//根据批卷状态过滤
		if(status != null){
			filterList = studentList.stream().filter(x -> x.getStatus().equals(status)).collect(Collectors.toList());
		}
		//根据是否通过过滤
		if(isPass != null){
			filterList = filterList.stream().filter(x -> x.getIsPass().equals(isPass)).collect(Collectors.toList());
		}
		examStatisticsVO.setTotal(filterList.size());
		// Paging is done in memory on the filtered list, so every linked student is loaded
		// whatever page is asked for.
		List<StudentExamResultVO> resultList = MemoryPagination.pagination(filterList, currentPage, pageSize);
		examStatisticsVO.setStudentList(resultList);
		return Result.newSuccess(examStatisticsVO);
	}

	@Override
	public MyExamVO examEntrance(String mobile, Long examId) {
		OexStudent oexStudent = oexStudentService.getOexStudentByStudentPhone(mobile);
		OexExamInfo oexExamInfo = oexExamInfoMapper.selectById(examId);
		MyExamVO myExamVO = new MyExamVO();
		BeanUtils.copyProperties(oexExamInfo,myExamVO);
		int resitCount = 0;
		int submitCount = oexStudentExamAnswerMapper.examCount(oexExamInfo.getId(),oexStudent.getStudentNumber());
		//未考,传首次考试试卷合格分数
		if(submitCount == 0){
			resitCount = oexExamInfo.getMaxMakeup();
			myExamVO.setIsResit(0);
			OexExamPaper oexExamPaper = oexExamPaperService.findOne(oexExamInfo.getPaperId());
			myExamVO.setPassScore(oexExamPaper.getPassScore());
		}else if(oexExamInfo.getMaxMakeup() == 0){
			//不允许补考
			resitCount = 0;
		}else{
			// Otherwise it is a resit: the pass score comes from the resit paper, and resitCount
			// follows the same formula as in getStudentExamInfo.
			OexExamPaper oexExamPaper = oexExamPaperService.findOne(oexExamInfo.getResitPaperId());
			myExamVO.setPassScore(oexExamPaper.getPassScore());
			resitCount = oexExamInfo.getMaxMakeup() - submitCount + 1;
			myExamVO.setIsResit(1);
		}
		// The total score is always reported as 100.0, whatever the paper's point settings.
		myExamVO.setTotalScore(100.0);
		myExamVO.setResitCount(resitCount);
		return myExamVO;
	}

	@Override
	public OexExamInfo getExamByCourseId(Long courseId) {
		return oexExamInfoMapper.getOexExamInfoByCourseId(courseId);
	}

	@Override
	public Result examResult(OexStudentExamAnswer oexStudentExamAnswer) {
		OexStudent oexStudent = oexStudentService.getOexStudentByStudentPhone(oexStudentExamAnswer.getMobile());
		ExamResultVO examResultVO = new ExamResultVO();
		//获取考试
		OexExamInfo examInfo = oexExamInfoMapper.selectById(oexStudentExamAnswer.getExamId());
		// The stored answer row for this exam and student is re-graded from scratch; no stored
		// score is read.
		OexStudentExamAnswer old = oexStudentExamAnswerMapper.getByExamIdAndStudentNumber(oexStudentExamAnswer.getExamId(),
				oexStudent.getStudentNumber());
        if(old == null){
            return Result.newFailure("未查询到考试信息");
        }
        // Points and pass score come from the paper the stored answer was made on.
        OexExamPaper oexExamPaper = oexExamPaperService.findOne(old.getPaperId());
        String answer = old.getAnswer();
		//处理学员答案转为数组
		String[] answerList = answer.split(";");
		Double score = 0.00;
		Integer correctCount = 0;
		List<QuestionAnalysisVO> recordList = new ArrayList<>();
		boolean hasCom = false;
		// Unlike markExam, entries here are not checked against the paper or for duplicates; every
		// entry is graded.
		for (int i = 0;i < answerList.length;i++){
			//题目id:学员答案
			String[] split = answerList[i].split(":", 2);
			Long questionId = Long.valueOf(split[0]);
			String questionAnswer = split[1];
			//获取题目
			OexExamQuestion oexExamQuestion = oexExamQuestionMapper.selectById(questionId);
			QuestionAnalysisVO questionAnalysisVO = new QuestionAnalysisVO();
			//统计正确率
			//获取题目对应的题目类型，选择，多选，判断
			Integer questionScore = 0;
			if(oexExamQuestion.getQuestionType() == 0){
				questionScore = oexExamPaper.getSingleScore();
			}
			if(oexExamQuestion.getQuestionType() == 1){
				questionScore = oexExamPaper.getMultiScore();
			}
			if(oexExamQuestion.getQuestionType() == 2){
				questionScore = oexExamPaper.getJudgeScore();
			}
			questionAnalysisVO.setQuestionId(oexExamQuestion.getId());
			questionAnalysisVO.setQuestionName(oexExamQuestion.getQuestionName());
			questionAnalysisVO.setQuestionType(oexExamQuestion.getQuestionType());
			questionAnalysisVO.setCorrectAnswer(oexExamQuestion.getAnswer());
			questionAnalysisVO.setYourAnswer(questionAnswer);
			questionAnalysisVO.setAnalysis(oexExamQuestion.getAnalysis());
			questionAnalysisVO.setQuestionNumber(i + 1);
			List<OexExamItem> itemList = oexExamItemMapper.selectItemByQuestionId(oexExamQuestion.getId());
			questionAnalysisVO.setQuestionItemList(itemList);
			//简答题
			if (oexExamQuestion.getQuestionType() == 3){
			    hasCom = true;
			    //简答题|得分|1、回复|2、正确
				//设置回复信息
				QueryWrapper<OexFillReply> fillReplyQueryWrapper = new QueryWrapper<>();
				fillReplyQueryWrapper.eq("question_id", questionId);
				fillReplyQueryWrapper.eq("answer_id",old.getId());
				OexFillReply oexFillReply = oexFillReplyMapper.selectOne(fillReplyQueryWrapper);
				if(oexFillReply == null){
					continue;
				}
				questionAnalysisVO.setScore(oexExamPaper.getCompletionScore());
				// isCorrect 3 marks a short answer that received any points; 0 means the reply
				// gave none.
				if(oexFillReply.getScore() > 0){
					questionAnalysisVO.setIsCorrect(3);
				}else{
					questionAnalysisVO.setIsCorrect(0);
				}
				// The reply's awarded points are added, while the question's full value shown to
				// the student is the paper's completion score.
				score = score + oexFillReply.getScore();
				questionAnalysisVO.setReply(oexFillReply.getReply());
            }else{
				if(questionAnswer.equals(oexExamQuestion.getAnswer())){
					questionAnalysisVO.setIsCorrect(1);
					score = score + questionScore;
					correctCount = correctCount + 1;
				}else{
					questionAnalysisVO.setIsCorrect(0);
				}
			}
			recordList.add(questionAnalysisVO);
		}
		//计算正确率
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		String ratio = "";
		// With any short answer no percentage is given, and the text is returned without the "%"
		// suffix.
		if(hasCom){
			ratio = "含有简答题,无正确率";
		}else{
			//避免除数为0
			if(answerList.length != 0){
				ratio = numberFormat.format((float) correctCount / (float) answerList.length * 100);
			}else{
				ratio = "0";
			}
		}
		// Unlike markExam this count already includes the stored submission, so it is reported as
		// is, without adding 1.
		int examCount = oexStudentExamAnswerMapper.examCount(oexStudentExamAnswer.getExamId(),old.getStudentNumber());
		examResultVO.setName(examInfo.getName());
		examResultVO.setExamCount(examCount);
		examResultVO.setScore(score);
		examResultVO.setRatio(hasCom ? ratio : ratio + "%");
		examResultVO.setDurationTime(old.getDurationTime());
		Integer isPass = 0;

		// Pass is recomputed from the re-graded score against the answer's paper, not read from
		// the stored result.
		if (score >= oexExamPaper.getPassScore()){
			isPass = 1;
		}
		examResultVO.setIsPass(isPass);
		examResultVO.setRecordList(recordList);
		examResultVO.setHasCompl(hasCom);
		List<OexExamResult> oexExamResults = oexExamResultMapper.selectByExamId(oexStudentExamAnswer.getExamId());
		// Settlement state and rank come from the result list, rank being the 1-based position in
		// mapper order.
		for (OexExamResult examResult : oexExamResults) {
			if(examResult.getStudentNumber().equals(oexStudent.getStudentNumber())){
				examResultVO.setComSettle(examResult.getComSettle());
				examResultVO.setRank(oexExamResults.indexOf(examResult) + 1);
			}
		}
		return Result.newSuccess(examResultVO);
	}

	@Override
	public Result bindStudent(OexExamInfo oexExamInfo) {
		// Students with an active link are skipped, so binding the same list twice adds no
		// duplicates; the method always reports success.
		for (String studentNumber : oexExamInfo.getStudentNumberList()) {
			OexExamStudent old = oexExamStudentMapper.selectByExamIdAndStudentNumber(oexExamInfo.getId(), studentNumber);
			if(old != null && old.getDeletedId().equals("0")){
				continue;
			}
			OexExamStudent oexExamStudent = new OexExamStudent();
			oexExamStudent.setStudentNumber(studentNumber);
			oexExamStudent.setExamId(oexExamInfo.getId());
			oexExamStudent.setDeletedId("0");
			oexExamStudentMapper.insert(oexExamStudent);
		}
		return Result.newSuccess();
	}

	@Override
	public void deleteStudent(Long examId, String studentNumber) {
		QueryWrapper<OexExamStudent> queryWrapper = new QueryWrapper<>();
		queryWrapper.eq("deleted_id", "0");
		queryWrapper.eq("exam_id", examId);
		queryWrapper.eq("student_number", studentNumber);
		// Only an active link (deleted_id "0") is found and soft-deleted.
		OexExamStudent oexExamStudent = oexExamStudentMapper.selectOne(queryWrapper);
		// Writing the row's own id into deleted_id hides it from queries on "0" and lets the same
		// student be linked again later.
		oexExamStudent.setDeletedId(oexExamStudent.getId().toString());
		oexExamStudentMapper.updateById(oexExamStudent);
	}

	@Override
	public void bindStudentByGroupId(ExamGroupReq examGroupReq) {
		//获取组下学员
		List<String> studentNumByGroupIds = oexStudentMapper.getStudentNumByGroupIds(examGroupReq.getGroupId());
		// A transient exam object only carries the exam id and the group's student numbers into
		// bindStudent; the exam row itself is not written.
		OexExamInfo oexExamInfo = new OexExamInfo();
		oexExamInfo.setId(examGroupReq.getExamId());
		oexExamInfo.setStudentNumberList(studentNumByGroupIds);
		bindStudent(oexExamInfo);

	}

	@Override
	public Result examStudent(Long examId) {
		List<OexExamStudent> oexExamStudents = oexExamStudentMapper.selectByExamId(examId);
		List<OexStudent> studentList = new ArrayList<>();
		for (OexExamStudent oexExamStudent : oexExamStudents) {
			OexStudent entity = oexStudentService.getOexStudentByStudentNumber(oexExamStudent.getStudentNumber());
			//获取用户组
			List<Long> groupIds = oexStudentGroupMapper.selectListByStartNumber(entity.getStudentNumber());
			List<OexUserGroup> oexUserGroupList = oexUserGroupMapper.selectByGroupIds(groupIds);
			// The level name is only fetched when both the broker code and the org number are
			// non-empty.
			if(!StringUtils.isEmpty(entity.getBrokerCode()) && !StringUtils.isEmpty(entity.getOrgNo())){
				String levelName = chaosCommonUserService.selectBrokerLevel(entity.getBrokerCode(),entity.getOrgNo());
				entity.setLevelName(levelName);
			}
			if(oexUserGroupList != null && !oexUserGroupList.isEmpty()){
				// Group names are joined with commas and the last one is cut off, so "A,B,"
				// becomes "A,B".
				String userGroupNames = "";
				for (OexUserGroup userGroup : oexUserGroupList) {
					userGroupNames = userGroupNames + userGroup.getName() + ",";
				}
				entity.setUserGroupName(userGroupNames.substring(0,userGroupNames.length() - 1));
			}
			//批改服务队名称
			entity.setMarkServiceName(oexStudentService.getTeamNameByUserId(entity.getUserId()));
			studentList.add(entity);
		}
		return Result.newSuccess(studentList);
	}

	@Override
	public Result correctEntrance(Long answerId) {
		OexStudentExamAnswer studentExamAnswer = oexStudentExamAnswerMapper.selectById(answerId);
		//获取试卷
		OexExamPaper oexExamPaper = oexExamPaperService.findOne(studentExamAnswer.getPaperId());
		String answer = studentExamAnswer.getAnswer();
		//处理学员答案转为数组
		String[] answerList = answer.split(";");
		List<QuestionAnalysisVO> recordList = new ArrayList<>();
		// Builds the marking view of one submission: every entry appears, numbered by its position
		// in the answer string.
		for (int i = 0; i < answerList.length; i++) {
			//题目id:学员答案
			String[] split = answerList[i].split(":", 2);
			Long questionId = Long.valueOf(split[0]);
			String questionAnswer = split[1];
			//获取题目
			OexExamQuestion oexExamQuestion = oexExamQuestionMapper.selectById(questionId);
			QuestionAnalysisVO questionAnalysisVO = new QuestionAnalysisVO();
			questionAnalysisVO.setQuestionId(oexExamQuestion.getId());
			questionAnalysisVO.setQuestionName(oexExamQuestion.getQuestionName());
			questionAnalysisVO.setQuestionType(oexExamQuestion.getQuestionType());
			Integer questionScore = 0;
			// Per-type points as in grading: 0 single, 1 multi, 2 judge; other types leave 0 here.
			if (oexExamQuestion.getQuestionType() == 0) {
				questionScore = oexExamPaper.getSingleScore();
			}
			if (oexExamQuestion.getQuestionType() == 1) {
				questionScore = oexExamPaper.getMultiScore();
			}
			if (oexExamQuestion.getQuestionType() == 2) {
				questionScore = oexExamPaper.getJudgeScore();
			}
			questionAnalysisVO.setQuestionNumber(i + 1);
			//非简答题
			if (!(oexExamQuestion.getQuestionType() == 3)) {
				questionAnalysisVO.setCorrectAnswer(oexExamQuestion.getAnswer());
				questionAnalysisVO.setYourAnswer(questionAnswer);
				questionAnalysisVO.setAnalysis(oexExamQuestion.getAnalysis());
				List<OexExamItem> itemList = oexExamItemMapper.selectItemByQuestionId(oexExamQuestion.getId());
				questionAnalysisVO.setQuestionItemList(itemList);
				questionAnalysisVO.setScore(questionScore);
				if (questionAnswer.equals(oexExamQuestion.getAnswer())) {
					questionAnalysisVO.setIsCorrect(1);
				} else {
					questionAnalysisVO.setIsCorrect(0);
				}
			} else {
				//简答题|得分|1、回复|2、正确
				//设置回复信息
				QueryWrapper<OexFillReply> fillReplyQueryWrapper = new QueryWrapper<>();
				fillReplyQueryWrapper.eq("question_id", questionId);
				fillReplyQueryWrapper.eq("answer_id", answerId);
				OexFillReply oexFillReply = oexFillReplyMapper.selectOne(fillReplyQueryWrapper);

				// With no reply yet, isCorrect 2 marks the short answer as unmarked and the score
				// shows the paper's full completion points.
				if(oexFillReply == null){
					questionAnalysisVO.setIsCorrect(2);
					questionAnalysisVO.setScore(oexExamPaper.getCompletionScore());
					questionAnalysisVO.setYourAnswer(questionAnswer);
				}else{
					// With a reply, goal holds the points awarded and isCorrect is 3 when they are
					// above zero, else 0.
					questionAnalysisVO.setScore(oexExamPaper.getCompletionScore());
					if(oexFillReply.getScore() > 0){
						questionAnalysisVO.setIsCorrect(3);
					}else{
						questionAnalysisVO.setIsCorrect(0);
					}
					questionAnalysisVO.setGoal(oexFillReply.getScore());
					questionAnalysisVO.setReply(oexFillReply.getReply());
					questionAnalysisVO.setYourAnswer(questionAnswer);
				}

			}
			// Sets the same number as before, so the number stays the entry's position.
			questionAnalysisVO.setQuestionNumber(i + 1);
			recordList.add(questionAnalysisVO);
		}
		return Result.newSuccess(recordList);
	}

	@Override
	public Result studentExamResult(Long answerId) {
		// Builds the student's read-only view of one submission in the same format as the marking
		// view.
		OexStudentExamAnswer studentExamAnswer = oexStudentExamAnswerMapper.selectById(answerId);
		//获取试卷
		OexExamPaper oexExamPaper = oexExamPaperService.findOne(studentExamAnswer.getPaperId());
		String answer = studentExamAnswer.getAnswer();
		//处理学员答案转为数组
		String[] answerList = answer.split(";");
		List<QuestionAnalysisVO> recordList = new ArrayList<>();
		for (int i = 0; i < answerList.length; i++) {
			//题目id:学员答案
			String[] split = answerList[i].split(":", 2);
			Long questionId = Long.valueOf(split[0]);
			String questionAnswer = split[1];
			//获取题目
			OexExamQuestion oexExamQuestion = oexExamQuestionMapper.selectById(questionId);
			QuestionAnalysisVO questionAnalysisVO = new QuestionAnalysisVO();
			questionAnalysisVO.setQuestionId(oexExamQuestion.getId());
			questionAnalysisVO.setQuestionName(oexExamQuestion.getQuestionName());
			questionAnalysisVO.setQuestionType(oexExamQuestion.getQuestionType());
			questionAnalysisVO.setQuestionNumber(i + 1);
			Integer questionScore = 0;
			if (oexExamQuestion.getQuestionType() == 0) {
				questionScore = oexExamPaper.getSingleScore();
			}
			if (oexExamQuestion.getQuestionType() == 1) {
				questionScore = oexExamPaper.getMultiScore();
			}
			if (oexExamQuestion.getQuestionType() == 2) {
				questionScore = oexExamPaper.getJudgeScore();
			}
			// Short answers get the paper's completion points as their full value, unlike the
			// marking view which sets it in both reply branches.
			if(oexExamQuestion.getQuestionType() == 3){
				questionScore = oexExamPaper.getCompletionScore();
			}
			//非简答题
			if (!(oexExamQuestion.getQuestionType() == 3)) {
				questionAnalysisVO.setCorrectAnswer(oexExamQuestion.getAnswer());
				questionAnalysisVO.setYourAnswer(questionAnswer);
				questionAnalysisVO.setAnalysis(oexExamQuestion.getAnalysis());
				List<OexExamItem> itemList = oexExamItemMapper.selectItemByQuestionId(oexExamQuestion.getId());
				questionAnalysisVO.setQuestionItemList(itemList);
				if (questionAnswer.equals(oexExamQuestion.getAnswer())) {
					questionAnalysisVO.setIsCorrect(1);
				} else {
					questionAnalysisVO.setIsCorrect(0);
				}
				questionAnalysisVO.setScore(questionScore);
			} else {
				//简答题|得分|1、回复|2、正确
				//设置回复信息
				QueryWrapper<OexFillReply> fillReplyQueryWrapper = new QueryWrapper<>();
				fillReplyQueryWrapper.eq("answer_id",answerId);
				fillReplyQueryWrapper.eq("question_id",questionId);
				OexFillReply oexFillReply = oexFillReplyMapper.selectOne(fillReplyQueryWrapper);
				// isCorrect: 2 unmarked, 3 awarded points, 0 awarded nothing; reply and goal are
				// only filled when a reply exists.
				if(oexFillReply == null){
					questionAnalysisVO.setIsCorrect(2);
					questionAnalysisVO.setYourAnswer(questionAnswer);
				}else if(oexFillReply.getScore() > 0){
					questionAnalysisVO.setIsCorrect(3);
				}else{
					questionAnalysisVO.setIsCorrect(0);
				}
				if(oexFillReply != null){
					questionAnalysisVO.setReply(oexFillReply.getReply());
					questionAnalysisVO.setGoal(oexFillReply.getScore());
				}
				questionAnalysisVO.setScore(questionScore);
			}
			recordList.add(questionAnalysisVO);
		}
		return Result.newSuccess(recordList);
	}

	@Override
	public Result correctAnswer(CorrectAnswerDTO correctAnswerDTO) {
		OexStudentExamAnswer studentExamAnswer = oexStudentExamAnswerMapper.selectById(correctAnswerDTO.getAnswerId());
		//保存回复信息
		QueryWrapper<OexFillReply> replyQueryWrapper = new QueryWrapper<>();
		replyQueryWrapper.eq("answer_id", correctAnswerDTO.getAnswerId());
		replyQueryWrapper.eq("question_id", correctAnswerDTO.getData().getQuestionId());
		// An existing reply for this answer and question means the question is being re-marked
		// rather than marked for the first time.
		OexFillReply oexFillReply = oexFillReplyMapper.selectOne(replyQueryWrapper);
		boolean isNewReply = oexFillReply == null;
		if(isNewReply){
			oexFillReply = new OexFillReply();
		}else{
			//重新判分时先扣除原得分
			studentExamAnswer.setScore(studentExamAnswer.getScore() - oexFillReply.getScore());
		}
		oexFillReply.setReply(correctAnswerDTO.getData().getReply());
		oexFillReply.setScore(correctAnswerDTO.getData().getScore());
		oexFillReply.setQuestionId(correctAnswerDTO.getData().getQuestionId());
		oexFillReply.setAnswerId(correctAnswerDTO.getAnswerId());
		// New replies are inserted, existing ones updated in place, so each answer and question
		// keeps one reply row.
		if(isNewReply){
			oexFillReplyMapper.insert(oexFillReply);
		}else{
			oexFillReplyMapper.updateById(oexFillReply);
		}
		//加分并更改考试结果
		studentExamAnswer.setScore(studentExamAnswer.getScore() + correctAnswerDTO.getData().getScore());
		//检测是否全部判分
		String answer = studentExamAnswer.getAnswer();
		String[] answerList = answer.split(";");
		Integer comCount = 0;
		List<QuestionAnalysisVO> recordList = new ArrayList<>();
		// Counts the short-answer entries in the stored sheet; only the id part of each entry is
		// used here.
		for (int i = 0; i < answerList.length; i++) {
			//题目id:学员答案
			String[] split = answerList[i].split(":");
			Long questionId = Long.valueOf(split[0]);
			//获取题目
			OexExamQuestion oexExamQuestion = oexExamQuestionMapper.selectById(questionId);
			if (oexExamQuestion.getQuestionType() == 3) {
				comCount ++;
			}
		}
		QueryWrapper<OexFillReply> fillReplyQueryWrapper = new QueryWrapper<>();
		fillReplyQueryWrapper.eq("answer_id",studentExamAnswer.getId());
		List<OexFillReply> oexFillReplyList = oexFillReplyMapper.selectList(fillReplyQueryWrapper);
		OexExamResult oexExamResult = oexExamResultMapper.selectByExamIdAndStudentNumber(studentExamAnswer.getExamId(),
				studentExamAnswer.getStudentNumber());
		//已经全部判完
		if(comCount == oexFillReplyList.size()){
			studentExamAnswer.setStatus(1);
			studentExamAnswer.setCheckTime(new Date());
			OexExamPaper one = oexExamPaperService.findOne(studentExamAnswer.getPaperId());
            // 是否合格
            if(studentExamAnswer.getScore() >= one.getPassScore()){
                studentExamAnswer.setIsPass(1);
                oexExamResult.setExamResult(1);
                //通过日期
                oexExamResult.setPassExamTime(new Date());
            }else{
                studentExamAnswer.setIsPass(0);
                oexExamResult.setExamResult(0);
            }
			oexExamResult.setCheckTime(new Date());
			oexExamResult.setScore(studentExamAnswer.getScore());
			// comSettle 2 marks a result settled after manual marking, which examStatistics and
			// classExamStudent treat like an automatic settlement.
			oexExamResult.setComSettle(2);
			// A resit (type 1) appends the score to resitScore, the first entry written as
			// whole-number text via intValue, e.g. 72.5 becomes "72"; a first sitting sets
			// firstScore instead.
			if(studentExamAnswer.getType() == 1){
				//更新补考成绩集合
				if(oexExamResult.getResitScore() != null && !"".equals(oexExamResult.getResitScore())){
					oexExamResult.setResitScore(oexExamResult.getResitScore() + "、" +studentExamAnswer.getScore());
				}else{
					oexExamResult.setResitScore(studentExamAnswer.getScore() .intValue()+ "");
				}
			}else{
				oexExamResult.setFirstScore(studentExamAnswer.getScore());
			}
			oexExamResultMapper.updateById(oexExamResult);
		}else{
			//只加分，不更改考试结果
			oexExamResult.setScore(studentExamAnswer.getScore());
			oexExamResultMapper.updateById(oexExamResult);
		}
		// The answer row is saved last, carrying the new score and, when marking is complete, its
		// status, check time and pass flag.
		oexStudentExamAnswerMapper.updateById(studentExamAnswer);
		return Result.newSuccess();
	}

	/**
	 * 获取学员交卷记录集合
	 * @param mappingId 考试学员关联id
	 * @return 交卷记录
	 */
	@Override
	public Result answerList(Long mappingId) {
		//先获取学员
		OexExamStudent examStudent = oexExamStudentMapper.selectById(mappingId);
		// Returns every answer row this student has for the exam, one per attempt.
		QueryWrapper<OexStudentExamAnswer> answerQueryWrapper = new QueryWrapper<>();
		answerQueryWrapper.eq("student_number",examStudent.getStudentNumber());
		answerQueryWrapper.eq("exam_id",examStudent.getExamId());
		List<OexStudentExamAnswer> oexStudentExamAnswers = oexStudentExamAnswerMapper.selectList(answerQueryWrapper);
		return Result.newSuccess(oexStudentExamAnswers);
	}

	/**
	 * 结业考试完结情况
	 * @param classId 班级id
	 * @return 交卷比例
	 */
	@Override
	public String examFinishRatio(Long classId) {
		//先获取班级
		ClassAddReq classAddReq = classMapper.selectById(classId);
		// null means there is nothing to report: the class has no completion exam.
		if(classAddReq.getExamId() == null){
			return null;
		}
		//获取考试
		OexExamInfo examInfo = oexExamInfoMapper.selectById(classAddReq.getExamId());
		//考试是否进行
		if(examInfo.getStartExamTime().getTime() > System.currentTimeMillis()){
			return null;
		}
		QueryWrapper<OexExamResult> examResultQueryWrapper = new QueryWrapper<>();
		examResultQueryWrapper.eq("exam_id",examInfo.getId());
		// Submissions are counted as result rows for the exam, one per student who has submitted
		// at least once.
		Integer submit = oexExamResultMapper.selectCount(examResultQueryWrapper);
		int classStuCount = classMapper.getClassStuCount(classId);
		// An empty class returns "0" so the division below never runs with a zero divisor.
		if(classStuCount == 0){
			return "0";
		}
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		// Example: 3 submissions in a class of 8 give "37.5", with at most two fraction digits in
		// the default locale.
		String result = numberFormat.format((float)submit / (float)classStuCount * 100);
		return result;
	}

	@Override
	public StudentExamInfoVO classExamStudent(Long classId, Integer status) {
		StudentExamInfoVO studentExamInfoVO = new StudentExamInfoVO();
		//根据班级id查询考试id
		ClassAddReq classAddReq = classMapper.selectById(classId);
		//获取考试结果表
		QueryWrapper<OexExamResult> examResultQueryWrapper = new QueryWrapper<>();
		// Only non-deleted result rows for the class's completion exam count as submissions.
		examResultQueryWrapper.eq("exam_id",classAddReq.getExamId());
		examResultQueryWrapper.eq("deleted_id","0");
		List<OexExamResult> oexExamResults = oexExamResultMapper.selectList(examResultQueryWrapper);
		List<String> collect = oexExamResults.stream().map(OexExamResult::getStudentNumber).collect(Collectors.toList());
		//提交考试人数
		studentExamInfoVO.setSubmitCount(oexExamResults.size());
		//获取班级人数
		int classStuCount = classMapper.getClassStuCount(classId);
		// Students not submitted is the class size minus the number of result rows.
		studentExamInfoVO.setNotSubmitCount(classStuCount - studentExamInfoVO.getSubmitCount());
		//status 0 未提交，1 已提交
		//已提交
		if(status != 0){
			for (OexExamResult result : oexExamResults) {
				OexStudent student = oexStudentService.getOexStudentByStudentNumber(result.getStudentNumber());
				result.setStudentName(student.getName());
				result.setBrokerCode(student.getBrokerCode());
				result.setPhoto(student.getPhoto());
				result.setIsPass(result.getExamResult());
				result.setSubmitTime(result.getLastTime());
				// A submitted entry shows status 1 once settled (comSettle 0 or 2) and 0 while
				// awaiting marking.
				if(result.getComSettle() != 0 && result.getComSettle() != 2){
					result.setStatus(0);
				}else{
					result.setStatus(1);
				}
			}
			studentExamInfoVO.setStudentList(oexExamResults);
		}else{
			List<OexExamResult> list = new ArrayList<>();
			//未提交
			//获取班级所有人
			List<String> studentNumberByClassId = oexClassRelatedStudentMapper.getStudentNumberByClassId(classId);
			// Students not submitted are roster members with no result row; each gets a new,
			// unsaved result object holding only display fields.
			for (String s : studentNumberByClassId) {
				if(!collect.contains(s)){
					OexExamResult result = new OexExamResult();
					OexStudent student = oexStudentService.getOexStudentByStudentNumber(s);
					result.setStudentName(student.getName());
					result.setBrokerCode(student.getBrokerCode());
					result.setPhoto(student.getPhoto());
					result.setStudentNumber(s);
					list.add(result);
				}
			}
			studentExamInfoVO.setStudentList(list);
		}
		return studentExamInfoVO;
	}
}
