/*
 * EasyExcel write converter for sign-in state codes. It looks up the Integer through
 * SignStateEnum.getDescByState and writes whatever description comes back into a text cell.
 */
package com.garrovik.train.dto.train.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.garrovik.train.enums.SignStateEnum;

/**
 * 签到状态导出：按 SignStateEnum 写出描述（如 1 签到、0 未签到），空或未知状态写空串
 */
public class SignConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        // Declared as a string cell, because the written value is always a String.
        return CellDataTypeEnum.STRING;
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer value, ExcelContentProperty contentProperty,
                                               GlobalConfiguration globalConfiguration) {
        String desc = SignStateEnum.getDescByState(value);
        // Replacing null with "" keeps the cell's value non-null when the lookup finds nothing.
        return new WriteCellData<>(desc == null ? "" : desc);
    }
}
