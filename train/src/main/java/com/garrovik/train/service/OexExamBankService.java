/*
 * Declares question-bank operations: create, update, lookup by id and paged listing. Delete takes
 * the whole entity, and getBankStatic returns a list of statistic DTOs for a Long id.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.OexExamBankStaticDTO;
import com.garrovik.train.entity.OexExamBank;

import java.util.List;

/**
 * 题库 服务类
 */

public interface OexExamBankService {

    int insert(OexExamBank model);

    int update(OexExamBank model);

    OexExamBank findOne(Long id);

    Page<OexExamBank> getAll(Page<?> page, OexExamBank model);

    int delete(OexExamBank model);

    List<OexExamBankStaticDTO> getBankStatic(Long id);
}
