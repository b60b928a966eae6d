/*
 * Holds notification text templates with numbered placeholders such as {0} for callers to fill.
 * Each template also carries an integer type from 0 to 4, but only content has a getter.
 */
package com.garrovik.train.enums;

/**
 * 模块说明：消息内容
 */
public enum MessageContentEnum {

    BEFORE24HOURS("距《{0}》开始还有1天，请按时到场",0),
    PER3HOURS("距《{0}》开始还有{1}小时，请提前到场签到，培训地点：{2}",1),
    SERVICELEADER("您团队有{0}名代理人参与了《{1}》，距开课还有1天",2),
    ENDSIGN("您团队有{0}名代理人参与了《{1}》，其中{2}人未签到",3),
    /**
     * Here {0} is the sender and {1} the archive name, so the argument order differs from the team
     * templates above.
     */
    COMMENT("{0}通过《学员档案-{1}》给您留言",4),
    ;
    MessageContentEnum(String content, Integer type) {
        this.content = content;
        this.type = type;
    }

    private String content;

    private Integer type;

    public String getContent() {
        return content;
    }
}
