/*
 * Buffers student rows from an Excel read and prints them in batches. EasyExcel calls invoke once
 * per parsed row, which appends the row and prints and replaces the buffer each time it reaches
 * BATCH_COUNT; doAfterAllAnalysed prints what is left. onException only logs, and since it returns
 * without rethrowing, the reader goes on to the next row.
 */
package com.garrovik.train.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.excel.exception.ExcelDataConvertException;
import com.garrovik.train.excel.model.UploadStuDTO;
import com.garrovik.train.service.OexClassService;
import com.garrovik.train.service.OexStudentService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 学生导入 Excel 解析监听器
 */
public class UploadStuListener extends AnalysisEventListener<UploadStuDTO> {

    private static final Logger log = LoggerFactory.getLogger(UploadStuListener.class);

    /**
     * Rows per flush, and also the starting capacity of each new buffer, so a buffer never resizes
     * before it is flushed.
     */
    private static final int BATCH_COUNT = 3000;

    private OexStudentService oexStudentService;
    private OexClassService oexClassService;

    public UploadStuListener(OexStudentService oexStudentService,OexClassService oexClassService){
        this.oexStudentService = oexStudentService;
        this.oexClassService = oexClassService;
    }

    private List<UploadStuDTO> listBuffer = new ArrayList<>(BATCH_COUNT);

    /**
     * 解析成功每一行数据后会调用的方法
     */
    @Override
    public void invoke(UploadStuDTO uploadStuDTO, AnalysisContext analysisContext) {
        log.info("一行excel 让子弹飞一会~");
        listBuffer.add(uploadStuDTO);
        // With 7000 rows, flushes happen at 3000 and 6000, and the last 1000 rows are left for
        // doAfterAllAnalysed.
        if (listBuffer.size() >= BATCH_COUNT) {
            System.out.println(listBuffer);
            listBuffer = new ArrayList<>(BATCH_COUNT);
        }
    }
    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        // This prints an empty list when the row count is zero or an exact multiple of 3000.
        System.out.println(listBuffer);
    }
    @Override
    public void onException(Exception exception, AnalysisContext context) throws Exception {
        log.error("解析失败，但是继续解析下一行:{}", exception.getMessage());
        if (exception instanceof ExcelDataConvertException) {
            ExcelDataConvertException excelDataConvertException = (ExcelDataConvertException) exception;
            log.error("第{}行，第{}列解析异常", excelDataConvertException.getRowIndex(), excelDataConvertException.getColumnIndex());
        }
    }

    private void upload(List<UploadStuDTO> list){

    }
}
