/*
 * Links students to trains and stores comments about students, handing all database work to a
 * MyBatis-Plus mapper. The class-level transaction covers every public method; read methods narrow
 * it to read-only, and the batch methods widen rollback to checked exceptions. Inserts run a
 * lookup first and skip duplicates. The batch methods delete a train's rows before adding the new
 * list, so the result is a full replacement. Comment creation turns a student number into a user
 * id before storing, and comment listing loads top-level comments and then attaches their direct
 * replies.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.exception.BaseException;
import com.garrovik.train.dto.req.AtInfoReq;
import com.garrovik.train.dto.req.CommentListReq;
import com.garrovik.train.dto.train.AtInfoDTO;
import com.garrovik.train.dto.train.CommentDTO;
import com.garrovik.train.dto.train.CommentListDTO;
import com.garrovik.train.dto.train.MessageDTO;
import com.garrovik.train.dto.train.StudentListDTO;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexTrainStudent;
import com.garrovik.train.enums.MessageContentEnum;
import com.garrovik.train.enums.MsgExtraTypeEnum;
import com.garrovik.train.enums.ReplyUserTypeEnum;
import com.garrovik.train.mapper.OexTrainStudentMapper;
import com.garrovik.train.service.OexMessageService;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.service.OexTrainStudentService;

import java.text.MessageFormat;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexTrainStudent.
 */
@Service
@Transactional
public class OexTrainStudentServiceImpl implements OexTrainStudentService {

    private final Logger log = LoggerFactory.getLogger(OexTrainStudentServiceImpl.class);
    @Autowired
    OexTrainStudentMapper oexTrainStudentMapper;
    @Autowired
    OexMessageService oexMessageService;
    @Autowired
    OexStudentService oexStudentService;
    /**
     * Used as a MessageFormat pattern in sendNotice, where {0} is the student number, {1} the
     * train id and {2} the user id.
     */
    @Value("${comment.jumpUrl}")
    private String commentJumpUrl;

    /**
     * Save a oexTrainStudent unless the student is already in the train.
     *
     * @param oexTrainStudent the entity to save
     * @return the number of rows inserted, 0 if a matching record already exists
     */
    @Override
    public int insert(OexTrainStudent oexTrainStudent) {
        log.debug("Request to save OexTrainStudent : {}", oexTrainStudent);
        // Builds the duplicate check only from the fields that are set. With both empty the
        // wrapper has no conditions, so any existing row blocks the insert.
        QueryWrapper<OexTrainStudent> queryWrapper = new QueryWrapper<>();
        if(!StringUtils.isEmpty(oexTrainStudent.getTrainId())){
            queryWrapper.eq("train_id", oexTrainStudent.getTrainId());
        }
        if (!StringUtils.isEmpty(oexTrainStudent.getStudentNumber())) {
            queryWrapper.eq("student_number", oexTrainStudent.getStudentNumber());
        }
        List<OexTrainStudent> list = oexTrainStudentMapper.selectList(queryWrapper);
        // Any match, for example train 5 with student number S01 already present, returns 0 and
        // skips the insert.
        if(list!=null&&!list.isEmpty()){
            return 0;
        }
        return oexTrainStudentMapper.insert(oexTrainStudent);
    }

    /**
     * Update a oexTrainStudent.
     *
     * @param oexTrainStudent the entity to update
     * @return the number of rows updated
     */
    @Override
    public int update(OexTrainStudent oexTrainStudent) {
        log.debug("Request to save OexTrainStudent : {}", oexTrainStudent);
        // updateById normally writes only the non-null fields, so unset properties keep their
        // stored values.
        return oexTrainStudentMapper.updateById(oexTrainStudent);
    }

    /**
     * Get one oexTrainStudent by id.
     *
     * @param id the id of the entity
     * @return the entity
     */
    @Override
    @Transactional(readOnly = true)
    public OexTrainStudent findOne(Long id) {
        log.debug("Request to get OexTrainStudent : {}", id);
        return oexTrainStudentMapper.selectById(id);
    }

    /**
     * Get all the oexTrainStudents.
     *
     * @param page the pagination information
     * @param oexTrainStudent the filter conditions
     * @return the page of entities
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OexTrainStudent> getAll(Page page, OexTrainStudent oexTrainStudent) {
        log.debug("Request to get all OexTrainStudent : {}", page);
        QueryWrapper<OexTrainStudent> queryWrapper = new QueryWrapper<>();
        // Spring's isEmpty(Object) is true for null or an empty string, so a non-null Long id
        // always adds a filter.
        if ( !StringUtils.isEmpty(oexTrainStudent.getId())) {
            queryWrapper.eq("id", oexTrainStudent.getId());
        }
        if ( !StringUtils.isEmpty(oexTrainStudent.getTrainId())) {
            queryWrapper.eq("train_id", oexTrainStudent.getTrainId());
        }
        if ( !StringUtils.isEmpty(oexTrainStudent.getStudentNumber())) {
            // The search text is matched against both number and name. Wrapping the OR in and(...)
            // keeps it in parentheses: train 3 with text "li" gives train_id = 3 AND
            // (student_number LIKE '%li%' OR student_name LIKE '%li%').
            queryWrapper.and(wrapper ->
                wrapper.like("student_number",oexTrainStudent.getStudentNumber())
                        .or().like("student_name",oexTrainStudent.getStudentNumber())
            );

        }
        if ( !StringUtils.isEmpty(oexTrainStudent.getCreateTime())) {
            queryWrapper.eq("create_time", oexTrainStudent.getCreateTime());
        }


        return oexTrainStudentMapper.selectPage(page,queryWrapper);
    }

    /**
     * Delete the oexTrainStudent by id.
     *
     * @param id the id of the entity
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexTrainStudent : {}", id);
        return oexTrainStudentMapper.deleteById(id);
    }

    @Override
    public List<OexTrainStudent> getOexTrainStudentByTrainId(Long trainId) {
        return oexTrainStudentMapper.getOexTrainStudentByTrainId(trainId);
    }

    /**
     * rollbackFor Exception makes checked exceptions undo the delete as well, so a failed insert
     * never leaves the trains emptied.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deleteAllByTrainIdThenBatchAddStudents(List<Long> trainIds, List<OexTrainStudent> param) {
        // The delete runs even when param is null or empty, so an empty list just clears every
        // listed train.
        oexTrainStudentMapper.deleteStudentByBatchTrainId(trainIds);
        if(param!=null&&!param.isEmpty()){
            oexTrainStudentMapper.addStudentBatch(param);
        }

    }

    /**
     * Same replacement as the list version, but for one train id.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deleteAllByTrainIdThenBatchAddStudents(Long trainIds, List<OexTrainStudent> param) {
        oexTrainStudentMapper.deleteStudentByTrainId(trainIds);
        if(param!=null&&!param.isEmpty()){
            oexTrainStudentMapper.addStudentBatch(param);
        }
    }

    @Override
    public void addStudentBatch(List<OexTrainStudent> param) {
        if(param!=null&&!param.isEmpty()){
            oexTrainStudentMapper.addStudentBatch(param);
        }
    }

    @Override
    public void deleteByTrainId(Long trainId) {
        oexTrainStudentMapper.deleteStudentByTrainId(trainId);
    }

    @Override
    public List<StudentListDTO> getStudentListByTrainId(Long trainId) {
        return oexTrainStudentMapper.getStudentListByTrainId(trainId);
    }

    @Override
    public Result commentStudent(CommentDTO param) {
        // The reply target's id arrives as a student number. It is swapped for the student's user
        // id so that stored comments refer to user ids.
        if(ReplyUserTypeEnum.STUDENT.getType().equals(param.getReplyUserType())){
            //被回复人是学员，需要转一下userId
            OexStudent byStudentNumber = oexStudentService.getOexStudentByStudentNumber(param.getReplyUserId());
            // Returns a failure result instead of throwing, so nothing has been written yet when
            // this path is taken.
            if(byStudentNumber==null||StringUtils.isEmpty(byStudentNumber.getUserId())){
                return Result.newFailure("学员不存在或userid为空");
            }
            param.setReplyUserId(byStudentNumber.getUserId());
        }
        // A missing reply id marks a top-level comment. It is stored with parent id 0, which is
        // how these comments are found as roots.
        if (param.getReplyId()==null){
            //首条评论，父id为0， 此时无需做任何检查
            Long firstComment = 0L;
            param.setReplyId(firstComment);
        }else {
            //检查是否回复自己
            String replyUserId = param.getReplyUserId();
            Long replyId = param.getReplyId();
            // Runs after the user id conversion above, so the lookup uses the user id. Any
            // non-null result rejects the reply and no comment is added.
            Long commentByReplyIdAndUserId = oexTrainStudentMapper.getCommentByReplyIdAndUserId(replyId,replyUserId);
            if(commentByReplyIdAndUserId!=null){
                return Result.newFailure("不能回复自己");
            }
        }
        oexTrainStudentMapper.addComment(param);
        return Result.newSuccess();
    }

    /**
     * Builds a comment notification for the commented student and sends it through the message
     * service. Lookup failures throw BaseException instead of returning a failure result.
     */
    private void sendNotice(CommentDTO param) {
        Long trainId = null;
        String studentNum = param.getStudentNum();
        String replyName = param.getReplyName();
        //需要获取userId
        OexStudent oexStudentByStudentNumber = oexStudentService.getOexStudentByStudentNumber(studentNum);
        if(oexStudentByStudentNumber==null){
            throw new BaseException("学员不存在");
        }
        String userId = oexStudentByStudentNumber.getUserId();
        // Checks with commons-lang3 isBlank, so a user id made only of spaces is also rejected.
        if(org.apache.commons.lang3.StringUtils.isBlank(userId)){
            throw new BaseException("通知学员userId为空");
        }
        String name = oexStudentByStudentNumber.getName();
        //组装
        MessageDTO messageDTO = new MessageDTO();
        messageDTO.setExtraType(MsgExtraTypeEnum.COMMENT.getType());
        // The extra content joins train id and student number with '#'. trainId is null here, so
        // its text form "null" comes first.
        messageDTO.setExtraContent(trainId+"#"+studentNum);
        // The content template gets the replier's name as {0} and the student's name as {1}.
        messageDTO.setContent(MessageFormat.format(MessageContentEnum.COMMENT.getContent()
                ,replyName
                ,name));
        String format = MessageFormat.format(commentJumpUrl, studentNum, trainId, userId);
        messageDTO.setJumpUrl(format);
        messageDTO.setUserId(userId);
        oexMessageService.sendMessage(messageDTO);
    }

    /**
     * Loads top-level comments for a class and student, then fills in their replies in place
     * before returning the same list.
     */
    @Override
    public List<CommentListDTO> commentList(CommentListReq param) {
        //classId, studentNum
        List<CommentListDTO> commentListByStuAndTrain = oexTrainStudentMapper.getCommentListByStuAndTrain(param.getClassId(),param.getStudentNum());
        // An empty or null result is returned as it came from the mapper, without running the
        // child lookup.
        if (commentListByStuAndTrain!=null&&!commentListByStuAndTrain.isEmpty()){
            getCommentChild(commentListByStuAndTrain);
        }
        return commentListByStuAndTrain;
    }

    /**
     * Runs one child query per top-level comment, so the number of queries grows with the number
     * of roots.
     */
    private void getCommentChild(List<CommentListDTO> commentListByStuAndTrain) {
        if (commentListByStuAndTrain==null||commentListByStuAndTrain.isEmpty()){
            return;
        }
        for (CommentListDTO commentListDTO : commentListByStuAndTrain) {
            // A root's own id is its root id. Children are fetched with that same id as their
            // reply id.
            commentListDTO.setRootId(commentListDTO.getId());
            List<CommentListDTO> commentChildsListByReplyId =
                    oexTrainStudentMapper.getCommentChildsListByReplyId(commentListDTO.getId());
            // When there are no replies, childs is left as the mapper set it instead of being
            // given an empty list.
            if (commentChildsListByReplyId==null||commentChildsListByReplyId.isEmpty()){
                continue;
            }
            //only the direct replies are attached, no deeper levels
            commentListDTO.setChilds(commentChildsListByReplyId);
        }
    }

    @Override
    public List<AtInfoDTO> getAtInfo(AtInfoReq param) {
        // Passes the whole request to the mapper, which looks up entries by organisation number
        // and name.
        return oexTrainStudentMapper.getStuOrSurByOrgNoAndName(param);
    }
}
