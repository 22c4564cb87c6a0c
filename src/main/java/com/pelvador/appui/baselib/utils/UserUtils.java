/*
 * Builds chat avatars and nickname labels: a one-character avatar taken from the nickname, a
 * background color chosen from the user id, and a nickname that falls back to a default. Instances
 * also serve as user keys holding account_id and nickname. Equality and hash code depend on
 * account_id alone, so two instances with the same id and different nicknames count as one user in
 * sets and maps.
 */
package com.pelvador.appui.baselib.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.widget.emoji.EmojiUtils;

/**
 * 用户头像和昵称的工具类
 */
public  class UserUtils {
    /**
     * Used whenever a nickname is null or empty, so getAvatarText always has a first character to
     * take.
     */
    private static final String DEFAULT_NICKNAME = "未知";
    public String account_id = "";
    public String nickname = "";

    public UserUtils(String account_id, String nickname) {
        this.account_id = account_id;
        this.nickname = nickname;
    }


    /**
     * 获取昵称，未设置时显示默认昵称
     *
     * @return
     */
    public static String getNickname(String nickname) {
        return TextUtils.isEmpty(nickname) ? DEFAULT_NICKNAME : nickname;
    }

    /**
     * 获取头像的字符串，取第一位
     *
     * @return
     */
    public static String getAvatarText(String nickname) {
        // E.g. "Alice" gives "A", and a null nickname gives the first character of the default
        // nickname.
        return String.valueOf(getNickname(nickname).charAt(0));
    }

    /**
     * 根据userId取模分配头像颜色
     *
     * @return
     */
    public static int getColor(String userid) {
        // An empty id gets the first color at once; a non-numeric id fails to parse, keeps id 0
        // and so also gets the first color.
        if (TextUtils.isEmpty(userid)) {
            return R.color.avatar_color_one;
        }
        int id = 0;
        try {
            id = Integer.parseInt(userid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Example: "12" gives 2 and avatar_color_three. "9" gives 4, which reaches default and
        // keeps avatar_color_one, as do negative ids whose remainder is negative.
        int number = id % 5;
        int color = R.color.avatar_color_one;
        switch (number) {
            case 0:
                color = R.color.avatar_color_one;
                break;
            case 1:
                color = R.color.avatar_color_two;
                break;
            case 2:
                color = R.color.avatar_color_three;
                break;
            case 3:
                color = R.color.avatar_color_four;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * 聊天设置头像和用户名
     *
     * @param avatarTextView 设置头像的显示TextView
     * @param nickTextView   昵称显示的TextView
     */
    public static void setChatAvatarAndNickname(TextView avatarTextView, TextView nickTextView, String userId, String nickname,String content, Context mContext) {
        // The color comes from the user id and the letter from the nickname; the avatar view's
        // background must be a GradientDrawable or the cast fails.
        int avatarColor = getColor(userId);
        if (avatarTextView != null) {
            avatarTextView.setText(getAvatarText(nickname));
            //通过GradientDrawable子类修改背景色
            GradientDrawable gradientDrawable = (GradientDrawable) avatarTextView.getBackground();
            gradientDrawable.setColor(mContext.getResources().getColor(avatarColor));
        }
        if (nickTextView != null) {
            String nick = getNickname(nickname);
            // The label is the nickname, two spaces and then the message content, passed through
            // EmojiUtils.getEmojiText before being shown.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(nick);
            builder.append("  ");
            builder.append(content);

            nickTextView.setText(EmojiUtils.getEmojiText(mContext, builder));
        }
    }

    /**
     * 聊天设置头像
     *
     * @param avatarTextView 设置头像的显示TextView
     */
    public static void setAvatar(TextView avatarTextView, String userId, String nickname) {
        int avatarColor = getColor(userId);
        if (avatarTextView != null) {
            avatarTextView.setText(getAvatarText(nickname));
            //通过GradientDrawable子类修改背景色
            GradientDrawable gradientDrawable = (GradientDrawable) avatarTextView.getBackground();
            // Resources come from the TextView itself, so this variant needs no context.
            gradientDrawable.setColor(avatarTextView.getResources().getColor(avatarColor));
        }
    }


    /**
     * 聊天设置头像和用户名
     *
     * @param avatarTextView 设置头像的显示TextView
     * @param nickTextView   昵称显示的TextView
     */
    public static void setAvatarAndNickname(TextView avatarTextView, TextView nickTextView, String userId, String nickname, Context mContext) {
        int avatarColor = getColor(userId);
        if (avatarTextView != null) {
            avatarTextView.setText(getAvatarText(nickname));
            //通过GradientDrawable子类修改背景色
            GradientDrawable gradientDrawable = (GradientDrawable) avatarTextView.getBackground();
            gradientDrawable.setColor(mContext.getResources().getColor(avatarColor));
        }
        if (nickTextView != null) {
            nickTextView.setText(getNickname(nickname));
            // The nickname is tinted with the same color as the avatar background, so a name
            // matches its avatar.
            nickTextView.setTextColor(mContext.getResources().getColor(avatarColor));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UserUtils) {
            // Only account_id is compared; nickname plays no part.
            if (((UserUtils) o).account_id.equals(account_id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes account_id alone to match equals, so equal users share a hash code; a null id
        // hashes to 0.
        return account_id == null ? 0 : account_id.hashCode();
    }
}
