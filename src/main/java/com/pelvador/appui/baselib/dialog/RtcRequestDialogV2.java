/*
 * Activity form of the request prompt, started with startDialog, which passes the user and text
 * values as Intent extras that initData reads back. initView wires up the buttons and starts a 30
 * second countdown on the agree button. On timeout the activity only finishes and does not call
 * the listener. The listener is held in a static weak reference shared by all instances, so it has
 * to be set through setListener before the user taps.
 */
package com.pelvador.appui.baselib.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.BaseActivity;
import com.pelvador.appui.baselib.dialog.RtcRequestDialog.RtcRequestListener;
import com.pelvador.appui.baselib.utils.UserUtils;

import java.lang.ref.WeakReference;

public class RtcRequestDialogV2 extends BaseActivity implements View.OnClickListener {
    private TextView user_name;
    private TextView reject_action;
    private TextView agree_action;
    private TextView dialog_title;
    private CountDownTimer timer;
    /**
     * The reference is weak, so it does not keep the listener alive; the caller must hold its own
     * strong reference or the callbacks are skipped. It is static, so the last setListener call
     * applies to every instance.
     */
    private static WeakReference<RtcRequestListener> mListener;
    private TextView header_icon;
    private UserUtils userUtils;
    private String agreeFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.common_rtc_request_dialog_layout;
    }

    @Override
    protected void initView() {
        user_name = findViewById(R.id.user_name);
        reject_action = findViewById(R.id.reject_action);
        agree_action = findViewById(R.id.agree_action);
        header_icon = findViewById(R.id.header_icon);
        dialog_title = findViewById(R.id.dialog_title);

        reject_action.setOnClickListener(this);
        agree_action.setOnClickListener(this);


        // timer is null on a fresh activity, so this cancel matters only if initView runs more
        // than once.
        if (null != this.timer) {
            timer.cancel();
        }
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds, so 12400 ms left shows 12. agreeFormat comes from the
                // agreeTxtFormat extra.
                agree_action.setText(String.format(agreeFormat, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    @Override
    protected void initData() {
        // These extra keys must match the ones startDialog writes.
        userUtils = new UserUtils(getIntent().getStringExtra("userId"), getIntent().getStringExtra("userName"));
        dialog_title.setText(getIntent().getStringExtra("title"));
        user_name.setText(userUtils.nickname);
        agreeFormat = getIntent().getStringExtra("agreeTxtFormat");
        reject_action.setText(getIntent().getStringExtra("cancelTxt"));
        UserUtils.setAvatar(header_icon, userUtils.account_id, userUtils.nickname);
    }

    public static void startDialog(Context context, String userId, String userName, String title, String cancelTxt, String agreeTxtFormat) {
        Intent intent = new Intent(context, RtcRequestDialogV2.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("title", title);
        intent.putExtra("cancelTxt", cancelTxt);
        intent.putExtra("agreeTxtFormat", agreeTxtFormat);
        context.startActivity(intent);
    }

    public static void setListener(RtcRequestListener listener) {
        mListener = new WeakReference<>(listener);
    }

    @Override
    public void onClick(View v) {
        if (v == reject_action) {
            // Both the reference and its target are checked, because the listener may never have
            // been set or may already have been collected.
            if (null != mListener && null != mListener.get()) {
                mListener.get().onReject(userUtils);
            }
            finish();
        } else if (v == agree_action) {
            if (null != mListener && null != mListener.get()) {
                mListener.get().onAgree(userUtils);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and the timeout finish() once the activity has been destroyed.
        if (null != timer) {
            timer.cancel();
        }
    }
}
