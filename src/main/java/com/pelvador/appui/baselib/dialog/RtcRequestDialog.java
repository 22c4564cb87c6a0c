/*
 * Bottom sheet asking the user to accept or reject a request, with a 30 second countdown on the
 * agree button. show() creates the views through onCreate and starts the timer. setData fills in
 * the texts and must come after the first show(), because it uses views found in onCreate. Reject
 * and agree pass the stored UserUtils to the RtcRequestListener; if the countdown runs out, the
 * dialog closes and calls rejectInvite on VssRtcManager.
 */
package com.pelvador.appui.baselib.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.BaseBottomDialog;
import com.pelvador.appui.baselib.utils.UserUtils;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.module.rtc.VssRtcManager;

/**
 * 发流申请弹窗
 */
public class RtcRequestDialog extends BaseBottomDialog implements View.OnClickListener {
    private TextView user_name;
    private TextView reject_action;
    private TextView agree_action;
    private TextView dialog_title;
    private CountDownTimer timer;
    private RtcRequestListener mListener;
    private TextView header_icon;
    private UserUtils userUtils;
    /**
     * Format string for the agree button, filled with the whole seconds left; it is set by
     * setData.
     */
    private String agreeFormat;

    public RtcRequestDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_rtc_request_dialog_layout);
        setCancelable(true);
        // Back closes the dialog, but outside taps do not.
        setCanceledOnTouchOutside(false);
        initView();
        initListener();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        dialogWindow.setAttributes(lp);
    }

    private void initListener() {
        reject_action.setOnClickListener(this);
        agree_action.setOnClickListener(this);
        header_icon.setOnClickListener(this);
    }

    private void initView() {
        user_name = findViewById(R.id.user_name);
        reject_action = findViewById(R.id.reject_action);
        agree_action = findViewById(R.id.agree_action);
        header_icon = findViewById(R.id.header_icon);
        dialog_title = findViewById(R.id.dialog_title);
        dialog_title = findViewById(R.id.dialog_title);

        // The placeholder view is shown only when Build.MODEL is exactly this string, and hidden
        // otherwise.
        if (TextUtils.equals("PBEM00",android.os.Build.MODEL)){
            findViewById(R.id.oppo_place).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.oppo_place).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on the avatar reach here too; they notify no one but still close the dialog, just
        // as the buttons do.
        if (v == reject_action) {
            if (null != mListener) {
                mListener.onReject(userUtils);
            }
        } else if (v == agree_action) {
            if (null != mListener) {
                mListener.onAgree(userUtils);
            }
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Calling show() again replaces the countdown instead of running two timers.
        if (null != this.timer) {
            timer.cancel();
        }
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds, so 12400 ms left shows 12. Ticks are posted to the handler
                // of the creating thread, so an agreeFormat set by setData right after show() is
                // already in place for the first one.
                agree_action.setText(String.format(agreeFormat, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // A timeout counts as a refusal: rejectInvite is called, and only a failure is
                // reported, as a toast.
                dismiss();
                VssRtcManager.getInstance(getContext()).rejectInvite(new CallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        VHToast.showShortToast(msg);
                    }
                });
            }
        };
        timer.start();
    }

    @Override
    public void dismiss() {
        // Cancelling here covers every way of closing: the buttons, back and the timeout path, so
        // no late tick or timeout fires afterwards.
        super.dismiss();
        if (null != timer) {
            timer.cancel();
        }
    }

    public void setData(UserUtils userUtils, String title, String cancelTxt, String agreeTxtFormat) {
        this.userUtils = userUtils;
        this.dialog_title.setText(title);
        user_name.setText(userUtils.nickname);
        this.agreeFormat = agreeTxtFormat;
        reject_action.setText(cancelTxt);
        UserUtils.setAvatar(header_icon, userUtils.account_id, userUtils.nickname);
    }

    public void setListener(RtcRequestListener listener) {
        this.mListener = listener;
    }

    public interface RtcRequestListener {
        void onReject(UserUtils userUtils);

        void onAgree(UserUtils userUtils);
    }
}
