/*
 * Bean for the current user's context with snake_case fields, read and written by fastjson through
 * its getters and setters. The no-argument constructor is the one that parsing uses.
 */
package com.pelvador.appui.baselib.vss.data;

/**
 * 当前用户的上下文，VssSdk 以 JSON 形式保存（fastjson 读写，字段名即 JSON 键）。
 */
public class UserInfoData {
    private String third_party_user_id;
    private String role_name;
    private String nickname;
    private String device_type;
    private String device_status;
    /**
     * Kept as text rather than a boolean, so the saved JSON holds whatever value was set.
     */
    private String is_banned;

    public UserInfoData() {
    }

    /**
     * Fills only the identity fields, with the account id stored in third_party_user_id;
     * device_type, device_status and is_banned stay null until they are set.
     */
    public UserInfoData(String accountId, String roleName, String nickname) {
        this.third_party_user_id = accountId;
        this.role_name = roleName;
        this.nickname = nickname;
    }

    public String getThird_party_user_id() {
        return third_party_user_id;
    }

    public void setThird_party_user_id(String third_party_user_id) {
        this.third_party_user_id = third_party_user_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }

    public String getIs_banned() {
        return is_banned;
    }

    public void setIs_banned(String is_banned) {
        this.is_banned = is_banned;
    }
}
