/*
 * EasyExcel write converter for charge-type codes. It passes the Integer to
 * OnlineTrainChargeTypeEnum.getDescByType and writes the returned description into the export
 * column as text, so the sheet shows a label instead of the raw number.
 */
package com.garrovik.train.dto.train.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.garrovik.train.enums.OnlineTrainChargeTypeEnum;

/**
 * 导出: 课程定价 1免费/0收费/2差异化收费
 */
public class FreeConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        // Cells are declared as strings, matching the String text handed to WriteCellData below.
        return CellDataTypeEnum.STRING;
    }

    /**
     * 空值或未知值输出空单元格
     */
    @Override
    public WriteCellData<?> convertToExcelData(Integer value, ExcelContentProperty contentProperty,
            GlobalConfiguration globalConfiguration) {
        String text = OnlineTrainChargeTypeEnum.getDescByType(value);
        // A null description becomes "", so the cell is written as blank text rather than holding
        // a null value.
        return new WriteCellData<>(text == null ? "" : text);
    }
}
