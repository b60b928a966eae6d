package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.OexTypeReq;
import com.garrovik.train.entity.OexType;

/**
 * Mixes two paging libraries: getAll returns a MyBatis-Plus Page, while oexTypeList returns a
 * PageHelper PageInfo, so results cannot be passed between them.
 */
public interface OexTypeService {
    /**
     * 保存
     * @param : [type]
     * @return : int
     */
    int insert(OexType type);

    /**
     * 更新类型
     * @param : [type]
     * @return : int
     */
    int update(OexType type);

    /**
     * 根据id查询
     * @param id
     * @return : com.garrovik.train.entity.OexType
     */
    OexType findOne(Long id);

    /*
     * @param : [page, type]
     * @return : com.baomidou.mybatisplus.extension.plugins.pagination.Page<com.garrovik.train.entity.OexType>
     */
    Page<OexType> getAll(Page<?> page, OexType type);

    /**
     * 根据id删除
     * @param : [id]
     * @return : int
     */
    int delete(Long id);

    /**
     * 查询方案类型列表
     * @param oexTypeReq
     * @return
     */
    PageInfo<OexType> oexTypeList(OexTypeReq oexTypeReq);

    /**
     * 更改排序
     * @param changeOrderReq
     */
    void changeOrder(ChangeOrderReq changeOrderReq);

}
