/*
 * Drives the login screen by turning a phone number, or a nickname, phone and code, into request
 * beans and posting them to the paths in UrlConstants. A successful code request only tells the
 * view it has finished. A successful login first stores the returned User through UserManager and
 * then tells the view. Any error from either call is shown as a toast carrying the error's
 * message.
 */
package com.pelvador.appui.loginview.present;

import com.pelvador.appui.baselib.bean.User;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.loginview.UserManager;
import com.pelvador.appui.loginview.bean.RequestCodeBean;
import com.pelvador.appui.loginview.bean.RequestLoginBean;
import com.pelvador.httpclient.api.VHNetApi;

import static com.pelvador.appui.baselib.net.utils.BaseNetwork.getBaseRequest;
import static com.pelvador.appui.loginview.network.UrlConstants.LOGIN_API;
import static com.pelvador.appui.loginview.network.UrlConstants.PHONE_CODE_API;

public class LoginPresent implements ILoginContract.ILoginPresent {
    private ILoginContract.ILoginView loginView;

    public LoginPresent(ILoginContract.ILoginView loginView) {
        this.loginView = loginView;
        // The presenter registers itself with the view here, so the view can call it as soon as
        // this constructor returns.
        loginView.setPresenter(this);
    }

    @Override
    public void getVerificationCode(String phone) {
        //Param
        RequestCodeBean bean = new RequestCodeBean(phone);
        //Request
        VHNetApi.getNetApi().doPost(getBaseRequest(bean.fieldsToMap(), PHONE_CODE_API), new CoreNetCallback<>(new CallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                loginView.getVerificationCodeFinish();
            }

            @Override
            public void onError(int code, String s) {
                loginView.showToast(s);
            }
        }));
    }

    @Override
    public void userLogin(String nickname, String phone, String code) {
        // The login type sent by this presenter is fixed at "1".
        RequestLoginBean bean = new RequestLoginBean(nickname, phone, code, "1");
        VHNetApi.getNetApi().doPost(getBaseRequest(bean.fieldsToMap(), LOGIN_API), new CoreNetCallback<>(new CallBack<User>() {
            @Override
            public void onSuccess(User user) {
                UserManager.refreshUser(user);
                loginView.userLoginFinish();
            }

            @Override
            public void onError(int code, String s) {
                loginView.showToast(s);
            }
        }, User.class));
    }
}
