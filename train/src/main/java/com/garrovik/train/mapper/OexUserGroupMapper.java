package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexUserGroup;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 机构用户组 Mapper 接口
 * </p>
 */
public interface OexUserGroupMapper extends BaseMapper<OexUserGroup> {

    /**
     * A COUNT of the group's students, so 0 rather than null for an empty group.
     */
    Integer selectStudentCountByGroupId(@Param("groupId") Long groupId);

    /**
     * The ids are bound as "groupIds", not "list".
     */
    List<OexUserGroup> selectByGroupIds(@Param("groupIds") List<Long> groupIds);

}
