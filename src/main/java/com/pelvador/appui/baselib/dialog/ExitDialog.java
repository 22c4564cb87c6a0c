/*
 * Two-button confirmation dialog for leaving. Cancel only dismisses, while confirm calls the
 * OnCommitListener, if one is set, and then dismisses. Every constructor calls init(), which sets
 * the content view at once, so setType and setListener work straight after construction, before
 * show(). setType chooses the prompt text from one of the two TYPE constants.
 */
package com.pelvador.appui.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.DrawableUtils;

/**
 * 退出弹框提示
 */
public class ExitDialog extends Dialog {
    /**
     * These are the values setType accepts: TYPE_OWNER selects the exit-live text and TYPE_UPPER
     * the exit-room text.
     */
    public static final int TYPE_OWNER = 0;
    public static final int TYPE_UPPER = 1;
    TextView mCancelBtn;
    TextView mCommitBtn;
    Context mContext;
    TextView mContentView;
    /**
     * May be null, in which case confirm only dismisses the dialog.
     */
    private OnCommitListener mListener;

    public void setListener(OnCommitListener listener) {
        mListener = listener;
    }

    public ExitDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ExitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    /**
     * Runs from the constructor, so the views come from the layout set here rather than from
     * onCreate. The window width is also fixed here, before the first show.
     */
    private void init() {
        setContentView(R.layout.exit_login_dialog);
        mCancelBtn = findViewById(R.id.cancel_action);
        mCommitBtn = findViewById(R.id.confirm_action);
        // Only the third pair is 15dp here, while the left array sets only the fourth pair, so the
        // two buttons get mirrored rounding.
        float[] right = new float[]{
                0, 0,
                0, 0,
                DensityUtils.dpToPx(getContext(), 15), DensityUtils.dpToPx(getContext(), 15),
                0, 0,
        };
        float[] left = new float[]{
                0, 0,
                0, 0,
                0, 0,
                DensityUtils.dpToPx(getContext(), 15), DensityUtils.dpToPx(getContext(), 15),
        };
        mCancelBtn.setBackground(DrawableUtils.getPressShape(GradientDrawable.RECTANGLE, 0, 0, left, Color.parseColor("#EFEFEF")));
        mCommitBtn.setBackground(DrawableUtils.getPressShape(GradientDrawable.RECTANGLE, 0, 0, right, Color.parseColor("#EFEFEF")));
        mContentView = findViewById(R.id.tips);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so the dialog is still showing while it
                // runs.
                if (mListener != null) {
                    mListener.onCommit();
                }
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_dialog_window_bg));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The integer division comes first: a 1080 px screen gives 216 * 4 = 864 px.
        lp.width = (int) (d.widthPixels / 5) * 4; // 宽度为屏幕宽度的80%
        dialogWindow.setAttributes(lp);
    }

    /**
     * Any value other than the two TYPE constants leaves the text unchanged.
     */
    public void setType(int type) {
        switch (type) {
            case TYPE_OWNER:
                mContentView.setText(R.string.base_confirm_exit_live);
                break;
            case TYPE_UPPER:
                mContentView.setText(R.string.base_confirm_exit_room);
                break;

        }
    }

    public interface OnCommitListener {
        void onCommit();
    }
}
