/*
 * Stand-in for outside code: the maker's shared library, which no registry serves.
 * Only the members that train calls.
 */
package com.entity.response;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PageResp<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer currentPage;

    private Long total;

    private List<T> dataList;
}
