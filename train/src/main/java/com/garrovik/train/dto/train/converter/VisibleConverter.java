/*
 * EasyExcel write converter for course visibility codes. It is declared for Integer fields and
 * string cells, and it writes the description that OnlineTrainVisibleEnum.getDescByState gives for
 * the code.
 */
package com.garrovik.train.dto.train.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.garrovik.train.enums.OnlineTrainVisibleEnum;

/**
 * 导出: 课程可见性 1全员可见/0部分可见
 */
public class VisibleConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    /**
     * 空值或未知值输出空单元格
     */
    @Override
    public WriteCellData<?> convertToExcelData(Integer value, ExcelContentProperty contentProperty,
            GlobalConfiguration globalConfiguration) {
        // The raw value, null included, goes straight to the enum lookup; any null result is
        // turned into "" on the next line.
        String text = OnlineTrainVisibleEnum.getDescByState(value);
        return new WriteCellData<>(text == null ? "" : text);
    }
}
