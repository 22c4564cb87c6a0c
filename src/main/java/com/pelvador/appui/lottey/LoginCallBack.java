/*
 * Callback for logging in and for signing up with a phone number.
 */
package com.pelvador.appui.lottey;

public interface LoginCallBack {
    public  void login();
    public  void singUp(String phone);
}
