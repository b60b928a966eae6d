/*
 * EasyExcel write converter that turns a publish-state code into Chinese text for an export
 * column. The code-to-text mapping is written out in the switch here rather than taken from an
 * enum, so adding a state means adding a case.
 */
package com.garrovik.train.dto.train.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

/**
 * 发布状态导出转换：0未发布 1已发布 2预热中
 */
public class PublishStateConverter implements Converter<Integer> {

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
        // This check has to come before the switch, because switching on a null Integer unboxes it
        // and throws a NullPointerException.
        if (value == null) {
            return new WriteCellData<>("");
        }
        switch (value) {
            case 0:
                return new WriteCellData<>("未发布");
            case 1:
                return new WriteCellData<>("已发布");
            case 2:
                return new WriteCellData<>("预热中");
            default:
                // Codes outside 0 to 2 are written as their digits, so 5 becomes "5";
                // YesNoConverter leaves such values blank instead.
                return new WriteCellData<>(String.valueOf(value));
        }
    }
}
