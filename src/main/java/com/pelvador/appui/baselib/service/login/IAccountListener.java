/*
 * Callback for login and logout events; both methods default to no-ops, so implementers override
 * only what they need.
 */
package com.pelvador.appui.baselib.service.login;

import android.os.Bundle;

public interface IAccountListener {
    default void  loginSuccess(Bundle optin)
    {}
    default void  loginOut(Bundle optin)
    {}
}
