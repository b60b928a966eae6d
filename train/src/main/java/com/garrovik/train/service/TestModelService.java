/*
 * Reads TestModel rows with id above a bound one page at a time through PageHelper, and inserts
 * single rows in a transaction. The async job reuses the paging method to log the first page on a
 * background pool.
 */
package com.garrovik.train.service;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.garrovik.train.mapper.TestModelMapper;
import com.garrovik.train.model.TestModel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TestModelService {

    private static final Logger log = LoggerFactory.getLogger(TestModelService.class);

    @Autowired
    private TestModelMapper testModelMapper;

    public Page<TestModel> findByIdGreaterThanWithPage(Integer minId, int page, int pageSize) {
        // startPage binds paging to this thread for the next mapper query only, so it must sit
        // directly before the call; the cast relies on PageHelper returning its Page list.
        PageHelper.startPage(page, pageSize);
        return (Page<TestModel>) testModelMapper.findByIdGreaterThan(minId);
    }

    /**
     * Runs on the asyncPool executor; with minid 0 and pageSize 10 it logs at most ten rows with
     * id above 0.
     */
    @Async("asyncPool")
    public void asyncBussiness() {
        int minid = 0;
        int pageSize = 10;
        List<TestModel> modelList = findByIdGreaterThanWithPage(minid,1,pageSize).getResult();
        for (TestModel model : modelList) {
            log.info(model.toString());
        }
    }

    /**
     * rollbackFor Exception rolls back on checked exceptions too, not only unchecked ones.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public int addTestModel(TestModel testModel) throws Exception{
        int insert = testModelMapper.insert(testModel);
        return insert;
    }

}
