/*
 * Slices an already loaded list into one page in memory, copying the slice into a new list so that
 * it stays independent of the source.
 */
package com.garrovik.train.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存分页
 */
public class MemoryPagination {

    private MemoryPagination() {
    }

    /**
     * 对已查出的全部数据做内存分页，页码从1开始。
     * pageSize 为空（或不大于0）时返回全部数据；currentPage 为空（或小于1）时按第1页处理；超出范围的页返回空列表。
     * 总是返回一个新的可修改列表。
     *
     * @param list        全部数据
     * @param currentPage 当前页
     * @param pageSize    每页条数
     * @return 当前页数据
     */
    public static <T> List<T> pagination(List<T> list, Integer currentPage, Integer pageSize) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        if (pageSize == null || pageSize <= 0) {
            return new ArrayList<>(list);
        }
        int page = (currentPage == null || currentPage < 1) ? 1 : currentPage;
        // The offset is computed as a long so a huge page number cannot overflow; page 3 of size
        // 10 over 25 items gives from 20, to 25 and five items.
        long from = (long) (page - 1) * pageSize;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        int to = (int) Math.min(from + pageSize, list.size());
        return new ArrayList<>(list.subList((int) from, to));
    }
}
