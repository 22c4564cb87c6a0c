/*
 * Login form with nickname, phone and verification-code fields that validates input locally and
 * hands requests to a LoginPresent, which attaches itself through setPresenter during initView.
 * Each edit of the phone field keeps the get-code button enabled only while the number matches and
 * no countdown is running. Requesting a code starts a 60 s countdown that shows the remaining
 * seconds on the button. Signing in shows a loading dialog, and results come back through the view
 * callbacks: showToast, which also hides that dialog, or userLoginFinish, which opens the main
 * screen and finishes the hosting Activity.
 */
package com.pelvador.appui.loginview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.app.AppManager;
import com.pelvador.appui.baselib.utils.DialogUtils;
import com.pelvador.appui.loginview.present.ILoginContract;
import com.pelvador.appui.loginview.present.LoginPresent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面布局
 */
public class LoginView extends FrameLayout implements ILoginContract.ILoginView {
    private static final String TAG = "LoginView";
    private Context mContext;
    private TextView mSignInBtn;
    private EditText mPhoneView;
    private EditText mNicknameView;
    private EditText mCodeView;
    private TextView mGetCodeBtn;
    private ILoginContract.ILoginPresent mLoginPresent;
    /**
     * True while the phone text matches mPhoneRegex; recomputed on every edit.
     */
    private boolean isPhoneEnable = false;
    /**
     * Set by each countdown tick and cleared in onFinish; while true the get-code button stays
     * disabled whatever the phone text is.
     */
    private boolean isCounting = false;
    /**
     * Created on the first code request and reused, so later requests restart the same timer.
     */
    private GetCodeCount mCount;
    private View mDivider;
    /**
     * Loading dialog; non-null only while it is showing, which keeps showLoadProgress from
     * stacking a second one.
     */
    private Dialog dialog;

    public LoginView(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void showLoadProgress() {
        // If building the dialog throws, the error is printed and dialog stays null, so the form
        // keeps working without a spinner.
        try {
            if (dialog == null) {
                dialog = DialogUtils.showLoadingProgress(mContext, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideLoadProgress() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets the next showLoadProgress create a fresh dialog.
            dialog = null;
        }
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.login_view, this);
        // the presenter registers itself through setPresenter
        new LoginPresent(this);
        mNicknameView = (EditText) findViewById(R.id.nickname);
        mPhoneView = (EditText) findViewById(R.id.phone);
        mCodeView = (EditText) findViewById(R.id.code);
        mSignInBtn = (TextView) findViewById(R.id.btn_signin);
        mGetCodeBtn = (TextView) findViewById(R.id.btn_getcode);
        mDivider = findViewById(R.id.divider);
        mPhoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = s.toString();
                // Validates with show set to false so no toast appears on each keystroke while the
                // number is still incomplete.
                if (isPhoneValid(phoneNumber, false)) {
                    isPhoneEnable = true;
                } else {
                    isPhoneEnable = false;
                }
                setGetCodeBtnStatus();
            }
        });
        mCodeView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    // The soft keyboard's Done action comes with a null event; a hardware Enter
                    // arrives as both down and up, and only the down starts a login, so one press
                    // logs in once.
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        attemptLogin();
                    }
                    // Both the down and up events are consumed, so Enter does nothing else in this
                    // field.
                    return true;
                }
                return false;
            }
        });
        mSignInBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        mGetCodeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptGetCode();
            }
        });
    }

    /**
     * The divider is shown exactly when the button is disabled, so the two always change together.
     */
    private void setGetCodeBtnStatus() {
        if (isPhoneEnable && !isCounting) {
            mGetCodeBtn.setEnabled(true);
            mDivider.setVisibility(GONE);
        } else {
            mGetCodeBtn.setEnabled(false);
            mDivider.setVisibility(VISIBLE);
        }
    }

    /**
     * Checks run in the order nickname, phone, code; the first failure toasts its message and
     * stops, and only when all pass is the loading dialog shown and the presenter called.
     */
    private void attemptLogin() {
        String nickName = mNicknameView.getText().toString();
        String phone = mPhoneView.getText().toString();
        String code = mCodeView.getText().toString();
        if (!isNicknameValid(nickName)) {
            return;
        }
        if (!isPhoneValid(phone, true)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(M.getString(R.string.login_view_error_invalid_code_empty));
            return;
        }
        showLoadProgress();
        mLoginPresent.userLogin(nickName, phone, code);
    }

    private void attemptGetCode() {
        String phone = mPhoneView.getText().toString();
        // The countdown starts right after the request is handed to the presenter, without waiting
        // for getVerificationCodeFinish.
        if (isPhoneValid(phone, true)) {
            mLoginPresent.getVerificationCode(phone);
            startCountDown();
        } else {
            mPhoneView.requestFocus();
        }
    }

    /**
     * Letters, digits and CJK ideographs in the range U+4E00 to U+9FA5 only; "ab_1" fails on the
     * underscore.
     */
    private static final String mNicknameRegex = "^[A-Za-z0-9\u4e00-\u9fa5]+$";
    /**
     * Compared with String.length(), which counts UTF-16 units, so 17 characters are rejected and
     * 16 pass.
     */
    private static final int mNicknameMaxLength = 16;

    private boolean isNicknameValid(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            showToast(M.getString(R.string.login_view_error_invalid_nickname_empty));
            return false;
        }
        if (nickName.length() > mNicknameMaxLength) {
            showToast(M.getString(R.string.login_view_error_invalid_nickname_length));
            return false;
        }
        Pattern pattern = Pattern.compile(mNicknameRegex);
        Matcher matcher = pattern.matcher(nickName);
        if (!matcher.matches()) {
            showToast(M.getString(R.string.login_view_error_invalid_nickname));
            return false;
        }
        return true;
    }

    /**
     * Eleven digits, starting with 1 and then 3 to 9: a number beginning 13 with nine more digits
     * passes, while one beginning 12 or with ten digits in all fails.
     */
    private static final String mPhoneRegex = "^(1[3-9])\\d{9}$";

    private boolean isPhoneValid(String phone, boolean show) {
        if (TextUtils.isEmpty(phone)) {
            if (show)
                showToast(M.getString(R.string.login_view_error_invalid_phone_empty));
            return false;
        }
        Pattern pattern = Pattern.compile(mPhoneRegex);
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            if (show)
                showToast(M.getString(R.string.login_view_error_invalid_phone));
            return false;
        }
        return true;
    }


    private boolean isCodeValid(String code) {
        if (TextUtils.isEmpty(code)) {
            showToast(M.getString(R.string.login_view_error_invalid_code_empty));
            return false;
        }
        return true;
    }


    /**
     * 倒计时 60s 再次请求
     */
    private void startCountDown() {
        // The button is locked here directly because isCounting only becomes true at the first
        // onTick.
        mGetCodeBtn.setEnabled(false);
        mDivider.setVisibility(VISIBLE);
        if (mCount == null) {
            mCount = new GetCodeCount(60 * 1000, 1000);
        }
        mCount.start();
    }

    /**
     * 获取验证码计时
     */
    class GetCodeCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        GetCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isCounting = true;
            // Integer division truncates, so 59 500 ms left shows as "59s".
            mGetCodeBtn.setText(String.format("%ss", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            isCounting = false;
            // Re-enables the button only if the current phone text is still valid.
            setGetCodeBtnStatus();
            mGetCodeBtn.setText(getResources().getString(R.string.login_view_action_get_code));
        }
    }


    @Override
    public void getVerificationCodeFinish() {
        showToast(M.getString(R.string.login_view_send_msg_success));
    }

    @Override
    public void userLoginFinish() {
        hideLoadProgress();
        AppManager.getInstance().startMain(mContext, new Bundle());
        // Requires the view to have been built with an Activity context; any other context makes
        // this cast throw.
        Activity activity = (Activity) mContext;
        if (mCount != null) {
            // Stops the timer so its callbacks no longer touch this view after the Activity
            // finishes.
            mCount.cancel();
        }
        activity.finish();
    }

    @Override
    public void setPresenter(ILoginContract.ILoginPresent loginPresent) {
        mLoginPresent = loginPresent;
    }

    @Override
    public void showToast(String msg) {
        // Any message, including a validation error, also dismisses the loading dialog.
        hideLoadProgress();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
