/*
 * Declares one insert for OexStudentGroup records, returning an int and declaring throws
 * Exception.
 */
package com.garrovik.train.service;

import com.garrovik.train.entity.OexStudentGroup;

public interface OexStudentGroupService {

    int insert(OexStudentGroup req) throws Exception;

}
