/*
 * One sign-in row, read or written as an EasyExcel sheet whose columns follow each @ExcelProperty
 * index from zero to eight; fields marked @ExcelIgnore stay out of the sheet and travel only in
 * code or JSON.
 */
package com.garrovik.train.dto.train;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.garrovik.train.dto.train.converter.SignConverter;
import lombok.Data;

import java.util.Date;

@Data
public class SignListDTO {

    @ExcelProperty(value = "姓名", index = 0)
    private String name;

    @ExcelProperty(value = "学号", index = 1)
    private String studentNumber;


    @ExcelProperty(value = "手机号", index =2)
    private String phone;


    @ExcelProperty(value = "用户组", index = 3)
    private String groupName;


    @ExcelProperty(value ="推荐人", index = 4)
    private String referenceName;

    @ExcelProperty(value ="营服", index = 5)
    private String markserviceName;

    /**
     * The cell for this integer goes through SignConverter rather than default number handling.
     */
    @ExcelProperty(value ="是否签到", index = 6, converter = SignConverter.class)
    private Integer signState;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ExcelProperty(value ="签到时间", index = 7)
    private Date singinTime;

    @ExcelIgnore
    private String referenceId;

    @ExcelIgnore
    private Long markserviceId;

    @ExcelProperty(value ="工号", index = 8)
    private String brokerCode;

    @ExcelIgnore
    private Date signInApplicationTime;

    @ExcelIgnore
    private String signInApplicationReason;

    @ExcelIgnore
    private Integer signInApplicationResult;

    @ExcelIgnore
    private String rejectReason;
}
