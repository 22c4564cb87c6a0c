/*
 * Pairs the login presenter, which takes code and login requests, with the view it reports
 * completion to; the view is handed its presenter through setPresenter.
 */
package com.pelvador.appui.loginview.present;

import com.pelvador.appui.baselib.base.IBaseView;

public interface ILoginContract {
    interface ILoginPresent {
        void getVerificationCode(String phone);

        void userLogin(String nickname, String phone, String code);
    }

    interface ILoginView extends IBaseView<ILoginPresent> {
        void getVerificationCodeFinish();

        void userLoginFinish();
    }
}
