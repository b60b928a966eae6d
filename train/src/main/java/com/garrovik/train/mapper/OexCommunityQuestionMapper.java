/*
 * Mapper for questions asked in classes: it lists and counts a class's questions, loads one
 * question's detail and its reply thread, raises thumbs-up and view counts, and inserts replies.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.oexClass.ClassAddReplyReq;
import com.garrovik.train.dto.oexClass.ClassAnswerDTO;
import com.garrovik.train.dto.oexClass.ClassQA;
import com.garrovik.train.dto.oexClass.ClassQADetailDTO;
import com.garrovik.train.entity.OexCommunityQuestion;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 问题主表 Mapper 接口
 * </p>
 *
 */
public interface OexCommunityQuestionMapper extends BaseMapper<OexCommunityQuestion> {
    //班级问答
    List<ClassQA> getClassQAByClassId(@Param("classId") Long classId);

    int getQuestionCountByClassId(@Param("classId") Long classId);

    /**
     * The Java argument is a question id, but the SQL receives it under the name classId.
     */
    ClassQADetailDTO getClassQADetailByClassId(@Param("classId") Long questionId);

    /**
     * The ossUrl argument reaches the SQL as defaultImg, the same name the comment mapper uses for
     * its default image.
     */
    List<ClassAnswerDTO> getClassCommentReplyByClassId(@Param("id") Long id, @Param("rootId") Long rootId, @Param("defaultImg") String ossUrl);
    //提问点赞
    int questionThumbsUpById(@Param("id") Long questionId);
    //回复点赞
    int replyThumbsUpById(@Param("id") Long questionId);
    //浏览
    int questionViewById(@Param("id") Long questionId);

    int addClassReply(@Param("param")ClassAddReplyReq addReplyReq);
}
