/*
 * Bottom dialog shown when the viewer has no prize. The flag, set through setEnd, picks in
 * onCreate between an "event ended" layout and a "waiting for the result" layout. Each branch sets
 * the title, description and background image, then resizes the background view and title margin
 * in dp, converted to pixels by DensityUtils.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.BaseBottomDialog;
import com.pelvador.appui.baselib.utils.DensityUtils;

public class VhAdidasNoneGiftView extends BaseBottomDialog {

    public VhAdidasNoneGiftView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.gift_none_dialog);
        findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        // The ended layout hides tips_tv1 and uses a 238dp background, a 60dp title margin and a
        // 65dp image margin. The waiting branch keeps tips_tv1 and uses a 298dp background and a
        // 56dp title margin, leaving the image margin as the layout sets it.
        if (flag) {
            findViewById(R.id.tips_tv1).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title)).setText("本轮抽奖已结束");
            ((TextView) findViewById(R.id.desc)).setText("请关注后续直播活动参与抽奖");
            ((ImageView) findViewById(R.id.gift_img_bg)).setBackgroundResource(R.drawable.gift_end);
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.view_bg).getLayoutParams();
            layoutParams.height = DensityUtils.dpToPxInt(238);
            findViewById(R.id.view_bg).setLayoutParams(layoutParams);
            // The cast works only if the title sits directly inside a ConstraintLayout.
            // setLayoutParams is called again so that the changed margin is applied.
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) ((TextView) findViewById(R.id.title)).getLayoutParams();
            layoutParams1.topMargin = DensityUtils.dpToPxInt(60);
            ((TextView) findViewById(R.id.title)).setLayoutParams(layoutParams1);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) ((ImageView) findViewById(R.id.gift_img_bg)).getLayoutParams();
            layoutParams2.topMargin = DensityUtils.dpToPxInt(65);
            ((ImageView) findViewById(R.id.gift_img_bg)).setLayoutParams(layoutParams2);
        } else {
            ((TextView) findViewById(R.id.title)).setText("请等待开奖结果，祝你好运！");
            ((TextView) findViewById(R.id.desc)).setText("请留意主播口播及页面提示");
            ((ImageView) findViewById(R.id.gift_img_bg)).setBackgroundResource(R.drawable.iv_gift_none);
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.view_bg).getLayoutParams();
            layoutParams.height = DensityUtils.dpToPxInt(298);
            findViewById(R.id.view_bg).setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) ((TextView) findViewById(R.id.title)).getLayoutParams();
            layoutParams1.topMargin = DensityUtils.dpToPxInt(56);
            ((TextView) findViewById(R.id.title)).setLayoutParams(layoutParams1);
        }

    }

    /**
     * Defaults to false, which gives the waiting-for-result layout.
     */
    boolean flag = false;

    /**
     * Returns the dialog for chaining. onCreate reads flag only when the dialog is first created,
     * so set it before the first show.
     */
    public BaseBottomDialog setEnd(boolean flag) {
        this.flag = flag;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
