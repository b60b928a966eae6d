/*
 * Numbers three training stages from 1 to 3, exposing only the step number through a getter.
 */
package com.garrovik.train.enums;

public enum TrainStepEnum {
    FIRST(1,"第一阶段"),

    SECOND(2,"第二节点"),

    THIRD(3,"第三阶段"),;

    TrainStepEnum(Integer step, String desc) {
        this.step = step;
        this.desc = desc;
    }

    private Integer step;

    private String desc;

    public Integer getStep() {
        return step;
    }
}
