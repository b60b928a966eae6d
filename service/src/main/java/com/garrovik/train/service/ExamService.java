/*
 * Declares one exam listing operation keyed by the current user's mobile, returning a String.
 */
package com.garrovik.train.service;

public interface ExamService {
    String list(String currentUserMobile);
}
