/*
 * Shows a small popup with no background that counts down 30 seconds each time it is shown. If the
 * count reaches zero it cancels the pending apply through VssRtcManager and closes itself. The
 * overridden show methods and show(View) start one reused CountDown. Dismissing the popup cancels
 * that timer, so a closed popup never fires the cancel later.
 */
package com.pelvador.appui.watchverticallive.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.vss.module.rtc.VssRtcManager;

public class CountDownPopu extends PopupWindow {
    TextView mSecondsView;
    View root;
    Context context;
    public CountDownPopu(Context context) {
        super(context);
        this.context=context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        //设置PopupWindow是否能响应外部点击事件
        setOutsideTouchable(false);
        //设置PopupWindow是否能响应点击事件
        setFocusable(false);
        root = View.inflate(context, R.layout.count_down_layout,null);
        // Measuring with unspecified sizes gives the content a measured height before it is shown,
        // which show(View) needs to place the popup.
        root.measure(0,0);
        setContentView(root);
        mSecondsView = root.findViewById(R.id.tv_seconds);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(mCount != null) mCount.cancel();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startCountDown();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        startCountDown();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        startCountDown();
    }

    private void startCountDown() {
        // Created on first use with 30,000 ms and 1,000 ms ticks; cancelling before start makes a
        // second show restart from the full 30 seconds instead of continuing.
        if(mCount == null) mCount = new CountDown(30 * 1000, 1000);
        mCount.cancel();
        mCount.start();
    }

    CountDown mCount;
    class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 29,600 ms left shows "29s".
            mSecondsView.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // 超时未同意：撤回上麦申请
            VssRtcManager.getInstance(context).cancelApply(null);
            // dismiss also cancels this timer and closes the popup once the cancel request has
            // been sent.
            dismiss();
        }
    }

    public void show(View v) {
        // A negative y offset lifts the popup above the anchor: with an anchor 100 px high and
        // content 60 px high, y is 160 and the popup moves up 170 px and 18 px left.
        int y = (int) v.getHeight() + getContentView().getMeasuredHeight();
        Log.i("popu","v:"+v.getHeight()+" root:"+ getContentView().getMeasuredHeight());
        showAsDropDown(v, -18,-y - 10);
    }
}
