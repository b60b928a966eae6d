package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExamPaper;

import java.util.List;

/**
 * <p>
 * 试题主表 Mapper 接口
 * </p>
 */
public interface OexExamPaperMapper extends BaseMapper<OexExamPaper> {
    //手动组卷试卷分类
    List<Long> findOexExamPaperCategory();
}
