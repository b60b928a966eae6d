/*
 * Stand-in for outside code: the maker's shared library, which no registry serves.
 * Only the members that train calls.
 */
package com.exception;

public class BaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }
}
