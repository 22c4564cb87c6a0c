/*
 * Countdown view that shows the hours, minutes and seconds left until a target date, using four
 * inflated item views in a row. The caller stores the target with setShowTime; onStart then
 * computes the time left and runs a one-second CountDownTimer. Each tick splits the remaining
 * milliseconds, updates the items and sends the day count to the callback. The callback's onFinish
 * fires at the end, or at once when less than a second remains, and onDestroy cancels the timer.
 */
package com.pelvador.appui.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.countdown.ICountDown;
import com.pelvador.appui.baselib.service.countdown.ICountDownTimeCallBack;

import java.util.Date;
import java.util.Locale;

class CountDownView extends RelativeLayout implements ICountDown {
    private Context mContext;
    private LinearLayout llTimeShow;
    private View day;
    private View hour;
    private View minute;
    private View second;
    /**
     * White is the default for the three color fields; it is declared first because field
     * initializers run in order.
     */
    int baseColor = Color.parseColor("#ffffff");
    private String topString;
    private int topStringVisibility;
    private int topStringColor = baseColor;
    private int topStringSize;

    private int timeNumColor = baseColor;
    private int timeTextColor = baseColor;

    private CountDownTimer countDownTimer;
    /**
     * Target end time: it is null until setShowTime, and onStart does nothing while it is null.
     */
    private Date date;
    private ICountDownTimeCallBack countDownTimeCallBack;
    private String endShowText;

    @Override
    public void setCountDownTimeCallBack(ICountDownTimeCallBack countDownTimeCallBack) {
        this.countDownTimeCallBack = countDownTimeCallBack;
    }


    public CountDownView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        initView();
        initData(attrs);

    }

    private void initData(AttributeSet attrs) {
        // A null attrs, as passed by the one-argument constructor, makes every lookup below return
        // its default.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        topString = ta.getString(R.styleable.CountDownView_topText);
        topStringVisibility = ta.getInt(R.styleable.CountDownView_topTextVisibility, VISIBLE);
        topStringColor = ta.getColor(R.styleable.CountDownView_topTextColor, baseColor);
        topStringSize = ta.getDimensionPixelSize(R.styleable.CountDownView_topTextSize,
                mContext.getResources().getDimensionPixelSize(R.dimen.top_text_size));
        timeNumColor = ta.getColor(R.styleable.CountDownView_timeNumColor, baseColor);
        timeTextColor = ta.getColor(R.styleable.CountDownView_timeTextColor, baseColor);
        ta.recycle();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children here, which is what lets
        // findViewById find ll_time_show next.
        LayoutInflater.from(getContext()).inflate(R.layout.count_down_view_layout, this);
        llTimeShow = findViewById(R.id.ll_time_show);
        // Each item is inflated separately with no parent, giving four independent copies of the
        // same layout, each with its own tv_num and tv_text.
        day = LayoutInflater.from(getContext()).inflate(R.layout.count_down_time_item, null);
        hour = LayoutInflater.from(getContext()).inflate(R.layout.count_down_time_item, null);
        minute = LayoutInflater.from(getContext()).inflate(R.layout.count_down_time_item, null);
        second = LayoutInflater.from(getContext()).inflate(R.layout.count_down_time_item, null);
        llTimeShow.removeAllViews();
        llTimeShow.setOrientation(LinearLayout.HORIZONTAL);
        llTimeShow.addView(day);
        llTimeShow.addView(hour);
        llTimeShow.addView(minute);
        llTimeShow.addView(second);
    }


    @Override
    public void setShowTime(Date date) {
        this.date = date;
    }

    @Override
    public void onStart() {
        if (date == null) {
            return;
        }
        initTask();
    }

    private void setTimeShow(View rootView, String time, String text) {
        TextView tvTime = rootView.findViewById(R.id.tv_num);
        TextView tvText = rootView.findViewById(R.id.tv_text);
        tvTime.setTextColor(timeNumColor);
        tvTime.setText(time);
        tvText.setTextColor(timeTextColor);
        tvText.setText(text);
    }


    @Override
    public void onDestroy() {
        // Cancelling does not call the timer's onFinish, so the callback hears nothing on destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initTask() {
        // Any earlier timer is cancelled first, so calling onStart again restarts the countdown
        // instead of leaving two timers on the same views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long millisInFuture = getMillisInFuture();
        // With under one second left, including past targets clamped to 0, the countdown finishes
        // at once: for example, a target 500 ms ahead calls the callback's onFinish and starts no
        // timer.
        if (millisInFuture < 1000) {
            if (countDownTimeCallBack != null) {
                countDownTimeCallBack.onFinish();
            }
            return;
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (countDownTimeCallBack != null) {
                    countDownTimeCallBack.onFinish();
                }
            }
        };
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private long getMillisInFuture() {
        Date date = new Date(System.currentTimeMillis());
        return Math.max(this.date.getTime() - date.getTime(), 0);
    }

    /**
     * 将剩余毫秒数拆分为天、时、分、秒并更新显示
     */
    private void countTime(long l) {
        // The day count goes only to the callback; the day item in the row is not written here.
        long day = l / (24 * 60 * 60 * 1000);
        if (countDownTimeCallBack != null) {
            countDownTimeCallBack.setDayText(day);
        }
        // Worked example: 90,061,000 ms gives day 1 (86,400,000), leaving 3,661,000, so hour 1,
        // then minute 1 from 61,000 and second 1 from the last 1,000.
        long hour = (l % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (l % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / (60 * 1000);
        long second = (l % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) % (60 * 1000) / 1000;

        // %02d pads to two digits, so 5 shows as "05"; hour and minute get a colon after them and
        // seconds get none.
        setTimeShow(this.hour, String.format(Locale.CHINA, "%02d", hour), ":");
        setTimeShow(this.minute, String.format(Locale.CHINA, "%02d", minute), ":");
        setTimeShow(this.second, String.format(Locale.CHINA, "%02d", second), "");

    }


}
