/*
 * Acts as an EasyExcel converter that writes a class time state code into a string cell as its
 * label from ClassTimeStateEnum.
 */
package com.garrovik.train.excel.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.garrovik.train.enums.ClassTimeStateEnum;

/**
 * 培训状态导出（ClassTimeStateEnum：1未开始 2进行中 3已结束），空或其他值写空串
 */
public class ClassStateConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer value, ExcelContentProperty contentProperty,
                                               GlobalConfiguration globalConfiguration) {
        String text = ClassTimeStateEnum.getDescByState(value);
        // The lookup returns null for a null or unknown code, so an empty string is written in its
        // place and the cell still holds a string. For example, 2 writes the in-progress label and
        // 7 writes an empty cell.
        return new WriteCellData<>(text == null ? "" : text);
    }
}
