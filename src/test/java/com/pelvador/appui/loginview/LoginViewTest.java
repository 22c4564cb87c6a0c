package com.pelvador.appui.loginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.login.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tests the SMS login view that AccountManager builds, shown inside a plain AppCompatActivity.
 * logIn walks the whole flow as a person would: fill in a nickname and phone, request a code, read
 * the code from the local server's inbox endpoint, sign in, and wait for the screen to close. It
 * is public and static so other tests can log in the same way. The other test feeds invalid fields
 * and a wrong code, and checks each toast and that no login took place.
 */
public class LoginViewTest extends HostTest {

    /** A host screen showing the login view. */
    private static ActivityController<AppCompatActivity> showLoginView() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The view AccountManager returns becomes the whole content of the empty activity; its
        // second argument is null here.
        host.get().setContentView(AccountManager.getInstance().loginView(host.get(), null));
        return host;
    }

    private static void type(AppCompatActivity host, String nickname, String phone, String code) {
        ((EditText) host.findViewById(R.id.nickname)).setText(nickname);
        ((EditText) host.findViewById(R.id.phone)).setText(phone);
        ((EditText) host.findViewById(R.id.code)).setText(code);
    }

    /** The code in the phone's SMS inbox at the stand-in server. */
    private static String sms(String phone) {
        // A separate OkHttpClient, outside the app's own, posts to the inbox on the port from the
        // stub.server.port system property. Try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + Integer.getInteger("stub.server.port") + "/api/code/inbox")
                .post(new FormBody.Builder().add("phone", phone).build()).build()).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data").getString("code");
        } catch (Exception e) {
            // IO and parse failures are rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the login view as a person would; the host screen closes itself. */
    public static void logIn(String nickname, String phone) {
        ActivityController<AppCompatActivity> controller = showLoginView();
        AppCompatActivity host = controller.get();
        // The code is left empty until the server has sent one.
        type(host, nickname, phone, "");
        TextView getCode = host.findViewById(R.id.btn_getcode);
        getCode.performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once a code is sent, the button is disabled and shows a seconds countdown such as "60s".
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        ((EditText) host.findViewById(R.id.code)).setText(sms(phone));
        host.findViewById(R.id.btn_signin).performClick();
        await(host::isFinishing);
        // Destroys the finished host screen; the login state stays in AccountManager.
        controller.pause().stop().destroy();
    }

    @Test
    public void logsInWithAnSmsCode() {
        logIn("小明01", "13912340001");
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("小明01", AccountManager.getInstance().getNickName());
        assertFalse(AccountManager.getInstance().getToken().isEmpty());
    }

    @Test
    public void refusesEmptyOrInvalidInput() {
        ActivityController<AppCompatActivity> controller = showLoginView();
        AppCompatActivity host = controller.get();
        View signIn = host.findViewById(R.id.btn_signin);
        // Each row is nickname, phone, code and the expected toast. Each row breaks one field
        // while the other fields stay valid: empty nickname, a nickname that is too long, one with
        // a space, empty phone, a badly formed phone, then an empty code.
        String[][] cases = {
                {"", "13912340002", "1", "请输入昵称"},
                {"小明012345678901234", "13912340002", "1", "昵称长度不符合要求"},
                {"小 明", "13912340002", "1", "昵称含有不支持的字符"},
                {"小明", "", "1", "请输入手机号"},
                {"小明", "12912340002", "1", "手机号格式不正确"},
                {"小明", "13912340002", "", "请输入验证码"},
        };
        for (String[] c : cases) {
            type(host, c[0], c[1], c[2]);
            signIn.performClick();
            // The assertion message names the inputs so a failing row can be told apart from the
            // others.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
        // a code the server never sent
        type(host, "小明", "13912340002", "000000");
        signIn.performClick();
        // A code the server never sent is refused only once the server answers, so the toast is
        // awaited rather than read at once.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(host.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
        controller.pause().stop().destroy();
    }
}
