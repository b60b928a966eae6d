/*
 * Enumerates four class categories, each with a display name and a numeric id starting at 1001.
 * Two static helpers turn the constants into either a list of ClassState objects or an id-to-name
 * map.
 */
package com.garrovik.train.enums;

import com.garrovik.train.dto.oexClass.ClassState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块说明： 班级状态枚举
 */
public enum ClassStateEnum {
    /**
     * 状态枚举
     */
    NEWRECRUITS("新人入职",1001L),
    COHESIONTRAINING("衔接训练",1002L),
    PARTNERTRAINING("合伙人培训",1003L),
    TRAININGCAMP("特色训练营",1004L),
    ;

    ClassStateEnum(String name, Long id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Builds a fresh list in declaration order on every call, for example 1001 "新人入职" first. The
     * initial capacity of 4 matches the current constant count.
     */
    public static List<ClassState> getClassStateList(){
        ClassStateEnum[] values = ClassStateEnum.values();
        List<ClassState> res = new ArrayList<>(4);
        for (ClassStateEnum value : values) {
            res.add(new ClassState(value.id,value.name));
        }
        return res;
    }

    /**
     * Each id is distinct, so no entry overwrites another. A fresh mutable map is returned on
     * every call.
     */
    public static Map<Long,String> getClassStateMap(){
        Map<Long,String> map = new HashMap<>(4);
        ClassStateEnum[] values = ClassStateEnum.values();
        for (ClassStateEnum value : values) {
            map.put(value.id,value.name);
        }
        return map;
    }

    private String name;
    private Long id;

    public Long getId() {
        return id;
    }
}
