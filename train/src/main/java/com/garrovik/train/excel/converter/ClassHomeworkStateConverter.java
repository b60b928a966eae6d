/*
 * Acts as an EasyExcel converter that writes an Integer homework count into a string cell as a yes
 * or no text.
 */
package com.garrovik.train.excel.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

/**
 * 有无作业导出：作业数大于0写“有”，否则（含空）写“无”
 */
public class ClassHomeworkStateConverter implements Converter<Integer> {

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
        // Null is checked before unboxing, so a null count writes the no text instead of throwing;
        // 3 writes the yes text, while 0 or -1 writes the no text.
        return new WriteCellData<>(value != null && value > 0 ? "有" : "无");
    }
}
