package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 评论回复（OexClassService.commentReply 只返回一个空对象）
 */
@Data
public class CommentReply {
}
