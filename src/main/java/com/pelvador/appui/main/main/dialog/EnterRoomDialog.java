/*
 * Dialog for joining a room by number, with a code required only for some identities. show(int)
 * sets the identity, which decides whether the code field is visible and which label appears, and
 * then opens the dialog with both fields cleared. The join button checks the input and passes the
 * room number and code to the listener. The caller can then use setError to show a message, which
 * is hidden again on dismiss. Dismissing hides the soft keyboard first.
 */
package com.pelvador.appui.main.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.DrawableUtils;
import com.pelvador.appui.baselib.utils.VHToast;

public class EnterRoomDialog extends Dialog implements View.OnClickListener {
    public void setOnEnterBtnClickListener(OnEnterBtnClickListener listener) {
        mListener = listener;
    }

    OnEnterBtnClickListener mListener;

    /**
     * These are the identity values handled by show(int); with any other value the label and code
     * field keep their last state, and join passes the code text without requiring it.
     */
    public final static int IDEN_NORMAL = 0;
    public final static int IDEN_MVP = 1;
    Context mContext;
    TextView mCancelView;
    TextView mEnterView;
    TextView mIdenView;
    EditText mRoomNoView;
    EditText mRoomCodeView;
    TextView mErrorView;
    private int mIdentity = IDEN_NORMAL;//角色 0:普通用户 1:助理/嘉宾

    public EnterRoomDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EnterRoomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    public EnterRoomDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    /**
     * All three constructors share this setup: the views must be found before the listeners and
     * config use them. The window is then sized to 80% of the screen width, for example 864 px on
     * a 1080 px screen.
     */
    private void init() {
        setContentView(R.layout.main_list_dialog_enter_room);
        initView();
        initListener();
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.main_list_dialog_window_bg));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸;
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
        // Clearing the error on dismiss keeps a message from setError from reappearing the next
        // time the dialog opens.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mErrorView.setVisibility(View.GONE);
            }
        });
        mErrorView.setVisibility(View.GONE);
        config();
    }

    private void initListener() {
        mCancelView.setOnClickListener(this);
        mEnterView.setOnClickListener(this);
    }

    private void initView() {
        mRoomNoView = findViewById(R.id.et_room_number);
        mCancelView = findViewById(R.id.btn_cancel);
        mEnterView = findViewById(R.id.btn_join);
        mIdenView = findViewById(R.id.tv_identity);
        mRoomCodeView = findViewById(R.id.et_room_code);
        mErrorView = findViewById(R.id.tv_error);
    }

    private void config() {
        // Each array holds eight values, four corner pairs; right puts 15 dp in its fifth and
        // sixth slots and left in its last two, so the two buttons are rounded at different
        // corners.
        float[] right = new float[]{0, 0, 0, 0, DensityUtils.dpToPx(getContext(), 15), DensityUtils.dpToPx(getContext(), 15), 0, 0};
        float[] left = new float[]{0, 0, 0, 0, 0, 0, DensityUtils.dpToPx(getContext(), 15), DensityUtils.dpToPx(getContext(), 15)};
        mCancelView.setBackground(DrawableUtils.getPressShape(0, 0, 0, left, Color.parseColor("#EFEFEF")));
        mEnterView.setBackground(DrawableUtils.getPressShape(0, 0, 0, right, Color.parseColor("#EFEFEF")));
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show, once the window exists, and both fields are emptied
        // on every show so earlier input never carries over.
        if (mRoomNoView != null) {
            mRoomNoView.setFocusable(true);
            mRoomNoView.setFocusableInTouchMode(true);
            mRoomNoView.requestFocus();
        }
        mRoomCodeView.setText("");
        mRoomNoView.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v == mCancelView) {
            dismiss();
        } else if (v == mEnterView) {
            attemptJoin();
        }
    }

    public void show(int iden) {
        mIdentity = iden;
        switch (mIdentity) {
            case IDEN_NORMAL:
                mRoomCodeView.setVisibility(View.GONE);
                mIdenView.setText(R.string.main_list_viewer);
                break;
            case IDEN_MVP:
                mRoomCodeView.setVisibility(View.VISIBLE);
                mIdenView.setText(R.string.main_list_assistant_guest);
                break;
        }
        // The no-argument show runs last, so clearing the fields and taking focus happen after the
        // identity layout is set.
        show();
    }

    /**
     * An empty room number stops the join with a toast and moves focus back to that field. A
     * normal identity sends an empty code, while MVP also needs a non-empty code. Without a
     * listener, nothing is sent.
     */
    private void attemptJoin() {
        String roomNo = mRoomNoView.getText().toString();
        if (TextUtils.isEmpty(roomNo)) {
            VHToast.showShortToast(M.getString(R.string.main_list_please_input_room_id));
            mRoomNoView.requestFocus();
            return;
        }
        if (mIdentity == IDEN_NORMAL) {
            if (mListener != null) {
                mListener.onClick(roomNo, "");
            }
        } else {
            String code = mRoomCodeView.getText().toString();
            if (mIdentity == IDEN_MVP && TextUtils.isEmpty(code)) {
                VHToast.showShortToast(M.getString(R.string.main_list_please_input_pwd));
                mRoomCodeView.requestFocus();
                return;
            }
            if (mListener != null)
                mListener.onClick(roomNo, code);
        }
    }

    /**
     * The message stays visible until the dialog is dismissed; setting it does not close the
     * dialog.
     */
    public void setError(String error) {
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setText(error);
    }

    @Override
    public void dismiss() {
        // Focus is cleared and the keyboard hidden before super.dismiss, while the field still has
        // a window token to pass.
        mRoomNoView.clearFocus();
        InputMethodManager imp = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imp.hideSoftInputFromWindow(mRoomNoView.getWindowToken(), 0); //强制隐藏键盘
        super.dismiss();
    }

    public interface OnEnterBtnClickListener {
        /**
         * pwd is empty for a normal viewer and holds the entered code otherwise.
         */
        void onClick(String rooId, String pwd);
    }
}
