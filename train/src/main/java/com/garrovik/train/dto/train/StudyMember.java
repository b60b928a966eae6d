/*
 * Lombok data holder for a member's state, name and phone, plus the references contact's name and
 * phone.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 顾问团成员
 */
@Data
public class StudyMember {
	//顾问团特使
	private Integer studentState;
	private String stuName;
	private String stuPhoneNum;
	//主管
	private String ReferencesName;
	private String ReferencesPhoneNum;
}
