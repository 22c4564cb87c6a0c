/*
 * Shows a non-cancellable end-of-live prompt whose single button runs a click listener supplied by
 * the caller. Dialog runs onCreate on the first show(), and that is where the layout is inflated
 * and styled. setOnExitClickListener stores the listener in a field, so it is attached whether it
 * is set before or after that point.
 */
package com.pelvador.appui.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.DrawableUtils;

/***********************************<body>
 * <p>
 * 描述: 结束直播提示弹窗
 * <p>
 ************************************</body>
 */
public class EndDialog extends Dialog {
    private TextView cancel_action;
    private View view;
    /**
     * Keeps the listener so that onCreate can attach one that was set before the views existed.
     */
    private View.OnClickListener onClickListener;

    public EndDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither back nor an outside touch closes the dialog, so it closes only when code calls
        // dismiss(), for example from the button listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        view = LayoutInflater.from(getContext()).inflate(R.layout.end_live_dialog, null);
        cancel_action = (TextView) view.findViewById(R.id.cancel_action);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_dialog_window_bg));
        // The integer division happens first. A 1080 px screen gives 1080/5 = 216, times 4 = 864
        // px; on widths not divisible by 5 the remainder is dropped before scaling.
        lp.width = (int) (d.widthPixels / 5) * 4; // 宽度为屏幕宽度的80%
        dialogWindow.setAttributes(lp);
        cancel_action.setOnClickListener(onClickListener);
        // Eight values in four pairs. Only the last two pairs are set, each to 15dp converted to
        // pixels; the rest are 0.
        float[] right = new float[]{
                0, 0,
                0, 0,
                DensityUtils.dpToPx(getContext(), 15), DensityUtils.dpToPx(getContext(), 15),
                DensityUtils.dpToPx(getContext(), 15), DensityUtils.dpToPx(getContext(), 15),
        };
        cancel_action.setBackground(DrawableUtils.getPressShape(GradientDrawable.RECTANGLE, 0, 0, right, Color.parseColor("#EFEFEF")));
    }

    public void setOnExitClickListener(View.OnClickListener onExitClickListener) {
        this.onClickListener = onExitClickListener;
        // The button is null until onCreate has run. After that the listener has to be attached
        // directly, because onCreate will not run again.
        if (cancel_action != null) {
            cancel_action.setOnClickListener(onExitClickListener);
        }
    }
}
