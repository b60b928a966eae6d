/*
 * Mapper for comments and scores on classes and on training courses. Most operations come in a
 * class form and a train form with matching parameters: reading a comment thread under a root id
 * with a default image string, adding a comment, adding a score, reading one user's score, and
 * averaging scores. Three more methods list one user's class, train and question comments, and
 * CRUD on OexClassComment comes from BaseMapper.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.oexClass.ClassAddCommentReq;
import com.garrovik.train.dto.oexClass.ClassCommentAddScoreReq;
import com.garrovik.train.dto.oexClass.ClassCommentDTO;
import com.garrovik.train.dto.oexClass.TrainAddCommentReq;
import com.garrovik.train.dto.oexClass.TrainCommentAddScoreReq;
import com.garrovik.train.dto.oexClass.TrainCommentDTO;
import com.garrovik.train.entity.OexClassComment;
import com.garrovik.train.entity.vo.CommentVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 评论表 Mapper 接口
 * </p>
 *
 */
public interface OexCommentMapper extends BaseMapper<OexClassComment> {
    //班级评论信息
    List<ClassCommentDTO> getClassComment(@Param("id") Long classId, @Param("rootId") Long rootId, @Param("defaultImg") String defaultImg);
    //课程评论信息
    List<TrainCommentDTO> getTrainComment(@Param("id") Long trainId, @Param("rootId") Long rootId, @Param("defaultImg") String defaultImg);

    //班级评论
    int addComment(@Param("param") ClassAddCommentReq addCommentReq);
    //课程评论
    int addTrainComment(@Param("param") TrainAddCommentReq addCommentReq);

    /**
     * These return a boxed Double, so a caller that unboxes it must handle null when the query
     * finds no row.
     */
    Double getScoreByUserIdAndClassId(@Param("id") Long classId,@Param("userId") String userId);
    Double getScoreByUserIdAndTrainId(@Param("id") Long trainId,@Param("userId") String userId);

    //班级评分
    int addScore(@Param("param") ClassCommentAddScoreReq addScoreReq);
    //课程评分
    int addTrainScore(@Param("param") TrainCommentAddScoreReq addScoreReq);

    /**
     * An SQL average over no rows is NULL, so these can also return null for a class or train with
     * no scores.
     */
    Double getAvgByClassId(@Param("id") Long classId);
    Double getAvgByTrainId(@Param("id") Long trainId);

    //我的评论
    List<CommentVO> myClassComment(@Param("userId") String userId);
    /**
     * All three per-user listings map to CommentVO, so one view type covers class, train and
     * question comments.
     */
    List<CommentVO> myTrainComment(@Param("userId") String userId);
    List<CommentVO> myQuestionComment(@Param("userId") String userId);
}
