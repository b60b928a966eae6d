/*
 * Links a user id to the display name and profile picture shown for that user.
 */
package com.garrovik.train.dto.train.front;

import lombok.Data;

/**
 * 用户姓名及头像
 */
@Data
public class UserInfo {

    private String userId;

    private String name;

    private String profilePicture;//头像
}
