package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexOnlineTrain;
import com.garrovik.train.entity.OexType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 产品标签
 */
public interface OexTypeMapper extends BaseMapper<OexType> {

    /**
     * 通过标签名字搜索
     * @param name 标签名字
     * @return 标签名字对应的标签
     */
    List<OexType> getOexTypeListByName(@Param("name") String name);


    /**
     * 根据标签查询数字课程课堂列表
     * @param trainTypeId 标签id
     * @return 标签id对应的标签课程
     */
    List<OexOnlineTrain> selectTrainListByTypeId(@Param("typeId") Long trainTypeId);
}
