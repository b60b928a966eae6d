/*
 * Role IDs plus a HashSet of permissions, deduplicated by OexPermission's equals and hashCode.
 */
package com.garrovik.train.entity.vo;

import com.garrovik.train.entity.OexPermission;
import lombok.Data;

import java.util.HashSet;
import java.util.List;

@Data
public class PermissionVO {

    private List<Long> roleList;

    private HashSet<OexPermission> oexPermissions;
}
