/*
 * Lists the lock entries for scheduled jobs, each with a key prefix, a readable label and an
 * expiry amount plus its TimeUnit. getKey adds a business key to the prefix to form the full key.
 * The expiry amount only makes sense when read together with its unit.
 */
package com.garrovik.train.enums;

import java.util.concurrent.TimeUnit;

public enum TrainLockModuleEnum {

    EXAM_PUBLISH("locks:train:publishexam:","定时任务-发布考试",50,TimeUnit.SECONDS),
    STUDENT_CREDIT("locks:train:studentcredit:","定时任务-学分结算",1,TimeUnit.HOURS),
    HOMEWORK_PUBLISH("locks:train:publishhomework:","定时任务-发布作业",50,TimeUnit.SECONDS),
    KPI_UPDATE("locks:train:updatekpi:","定时任务-kpi数据",50,TimeUnit.SECONDS),
    STUDENT_UPDATE("locks:train:updatestudent:","定时任务-更新学员",20,TimeUnit.MINUTES),
    CLASS_UPDATE("locks:train:updateclass:","定时任务-更新班级",50,TimeUnit.SECONDS),
    ONLINE_UPDATE("locks:train:updateonline:","定时任务-更新线上课",50,TimeUnit.SECONDS),
    TRAIN_UPDATE("locks:train:updatetrain:","定时任务-更新线下课",50,TimeUnit.SECONDS);


    /**
     * 缓存key
     */
    private String lockKey ;

    /**
     * 获取锁名称
     */
    private String name;

    /**
     * 超时时间
     */
    private long expireTimeOut ;

    /**
     * 超时时间单位
     */
    private TimeUnit expireTimeUnit ;

    /**
     * timeOut is stored as expireTimeOut and is counted in timeUnit, so the 1 in STUDENT_CREDIT
     * means one hour while the 50 in EXAM_PUBLISH means fifty seconds.
     */
    TrainLockModuleEnum(String lockKey , String name , long timeOut, TimeUnit timeUnit){
        this.lockKey = lockKey ;
        this.name = name ;
        this.expireTimeOut = timeOut ;
        this.expireTimeUnit = timeUnit ;
    }
    /**
     * 组装lockKey
     * @param bizKey 业务key
     */
    public String getKey(String bizKey){
        // A null bizKey falls back to "1", so EXAM_PUBLISH.getKey(null) returns
        // locks:train:publishexam:1 and getKey("42") returns locks:train:publishexam:42.
        if(null == bizKey){
            bizKey = "1";
        }
        return  lockKey+bizKey;
    }

    public String getLockKey() {
        return lockKey;
    }

    public String getName() {
        return name;
    }

    public long getExpireTimeOut() {
        return expireTimeOut;
    }

    public TimeUnit getExpireTimeUnit() {
        return expireTimeUnit;
    }
}
