/*
 * Inserts student group rows through the mapper inside a transaction.
 */
package com.garrovik.train.service.impl;

import com.garrovik.train.entity.OexStudentGroup;
import com.garrovik.train.mapper.OexStudentGroupMapper;
import com.garrovik.train.service.OexStudentGroupService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OexStudentGroupServiceImpl implements OexStudentGroupService {

    private final Logger log = LoggerFactory.getLogger(OexStudentGroupServiceImpl.class);

    @Autowired
    OexStudentGroupMapper oexStudentGroupMapper;

    /**
     * rollbackFor = Exception.class makes checked exceptions roll back too, which Spring's default
     * rule would not; the mapper's affected-row count is returned.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int insert(OexStudentGroup oexStudentGroup) throws Exception {
        return oexStudentGroupMapper.insert(oexStudentGroup);
    }
}
