/*
 * Stand-in for outside code: the maker's shared library, which no registry serves.
 * Only the members that train calls.
 */
package com.entity.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class PageReq implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer currentPage = 1;

    private Integer pageSize = 10;
}
