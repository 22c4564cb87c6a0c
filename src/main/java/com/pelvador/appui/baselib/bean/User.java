/*
 * User model implementing IUser, with static helpers that persist one user to the private "user"
 * SharedPreferences file. saveToLocal writes avatar, id, nickname, phone and token. getFromLocal
 * reads them back and returns null when no id is stored, and clearLocalInfo wipes the file. The
 * remaining fields exist in memory only. Equality depends on account_id alone.
 */
package com.pelvador.appui.baselib.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.service.login.IUser;

import java.io.Serializable;

/**
 * user
 *
 */
public class User implements IUser, Serializable {


    /**
     * token  接口秘钥
     */
    public String account_id = "";
    public String anchor_id = "";
    public String nick_name = "";

    /**
     * Has no initializer, so unlike the other string fields it starts as null on a new User.
     */
    public String avatar;
    public String phone = "";
    public String token = "";
    //房间中显示的状态
    public int userStatus = -1;


    @Override
    public String getAccountId() {
        return account_id;
    }

    @Override
    public String getNickName() {
        return nick_name;
    }

    @Override
    public String getPhoneNum() {
        return phone;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setAccountId(String accountId) {
        this.account_id = accountId;
    }

    @Override
    public void setNickName(String nickName) {
        nick_name = nickName;
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        this.phone = phoneNum;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * None of these three is written by saveToLocal, so they are lost when a user is rebuilt with
     * getFromLocal.
     */
    public String account_type;
    public String app_id;
    public String save_user_url;


    public User() {
    }

    public User(String account_id, String nick_name) {
        this.account_id = account_id;
        this.nick_name = nick_name;
    }

    public User(String account_id, String nick_name, int userStatus) {
        this.account_id = account_id;
        this.nick_name = nick_name;
        this.userStatus = userStatus;
    }

    public User(String account_id, String nick_name, String phone, String token) {
        this.account_id = account_id;
        this.nick_name = nick_name;
        this.phone = phone;
        this.token = token;
    }

    @Nullable
    public static User getFromLocal(Context context) {
        // Returns null when the stored id is missing or empty, so callers must null-check. Every
        // other key is read with an empty default. For example, a user saved with a null avatar
        // has that key removed by putString and reloads with avatar "".
        User mUser = null;
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sp.getString("userid", "");
        if (!TextUtils.isEmpty(userId)) {
            String nickname = sp.getString("nickname", "");
            String phone = sp.getString("phone", "");
            String token = sp.getString("token", "");
            String avatar = sp.getString("avatar", "");
            mUser = new User(userId, nickname, phone, token);
            mUser.setAvatar(avatar);
        }
        return mUser;
    }

    public static void clearLocalInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // clear() removes every key in the "user" file, not only the ones saveToLocal writes.
        edit.clear();
        edit.commit();
    }

    public static void saveToLocal(IUser user, Context context) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("avatar", user.getAvatar());
        edit.putString("userid", user.getAccountId());
        edit.putString("nickname", user.getNickName());
        edit.putString("phone", user.getPhoneNum());
        edit.putString("token", user.getToken());
        // commit() writes synchronously on the calling thread.
        edit.commit();
    }


    private static final String DEFAULT_NICKNAME = "未知";

    public static String getNickname(String nickname) {
        // A null or empty name is replaced by DEFAULT_NICKNAME.
        return TextUtils.isEmpty(nickname) ? DEFAULT_NICKNAME : nickname;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof User) {
            User user = (User) obj;
            // Only account_id is compared, so two Users with different nicknames or tokens but the
            // same id are equal. A non-User argument, including null, gives false.
            if (user.account_id.equals(this.account_id)) return true;
        }
        return false;
    }
}
