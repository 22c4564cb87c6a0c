/*
 * Describes a user record with account id, nickname, phone number, token and avatar as paired
 * getters and setters. Every method defaults to null or a no-op, so an implementation that
 * overrides only getters ignores writes.
 */
package com.pelvador.appui.baselib.service.login;

public interface IUser {

    default String getAccountId()
    {
        return null;
    }

    default  void setAccountId(String accountId)
    {

    }

    default String getNickName()
    {
        return null;
    }

    default void setNickName(String nickName)
    {

    }

    default String getPhoneNum()
    {
        return  null;
    }

    default void setPhoneNum(String phoneNum)
    {

    }

    default  String getToken()
    {
        return null;
    }

    default  void  setToken(String token)
    {

    }
    default  String getAvatar()
    {
        return null;
    }

    default  void  setAvatar(String avatar)
    {

    }

}
