/*
 * Stand-in for outside code: the maker's shared library, which no registry serves.
 * Only the members that train calls.
 */
package com.entity.response;

import lombok.Data;

import java.io.Serializable;

@Data
public class Result<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;

    private String msg;

    private T data;

    public static <T> Result<T> newSuccess() {
        return newSuccess(null);
    }

    public static <T> Result<T> newSuccess(T data) {
        Result<T> result = new Result<>();
        result.setSuccess(true);
        result.setData(data);
        return result;
    }

    public static <T> Result<T> newFailure(String msg) {
        Result<T> result = new Result<>();
        result.setMsg(msg);
        return result;
    }
}
