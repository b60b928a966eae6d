/*
 * Mapper for exam question banks: per-bank statistics, the category ids used for manual paper
 * assembly, and a count of papers for a bank.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.OexExamBankStaticDTO;
import com.garrovik.train.entity.OexExamBank;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 试卷题库表 Mapper 接口
 * </p>
 */
public interface OexExamBankMapper extends BaseMapper<OexExamBank> {
    List<OexExamBankStaticDTO> getBankStatic(@Param("bankId") Long bankId);

    //手动组卷试卷分类
    List<Long> findOexExamBankCategory();
    //选择组卷试卷多少套试卷
    int selectPaperCount(@Param("bankId") Long bankId);

}
