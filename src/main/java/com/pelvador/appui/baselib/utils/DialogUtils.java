/*
 * Builds and shows the app's dialogs and hands button taps back through callbacks. Most builders
 * follow one pattern: a Dialog with progress_dialog_style, a layout inflated with no parent, click
 * hooking through TextViewUtil, and show() only when the context, cast to Activity, is not
 * destroyed. The dialog is returned even when it was not shown. showInvited keeps its AlertDialog
 * in one static field, so a new invitation replaces the old one.
 */
package com.pelvador.appui.baselib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.SpacesItemDecoration1;
import com.pelvador.appui.baselib.callback.VhCallBack;
import com.pelvador.appui.baselib.dialog.EndDialog;
import com.pelvador.appui.baselib.dialog.ExitDialog;
import com.pelvador.appui.baselib.service.broadcast.HomeMemberAction;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.data.ResponseSignListUser;
import com.pelvador.appui.baselib.widget.StreamItem;
import com.pelvador.appui.lottey.LottetCodeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /**
     * The context must be an Activity because of the cast. isCancelable only sets whether a touch
     * outside closes the dialog.
     */
    public static Dialog showLoadingProgress(Context context, boolean isCancelable) {
        Dialog progressDialog = new Dialog(context, R.style.progress_dialog_style);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_progress, null);
        TextViewUtil.hookDecorViewClick(context, view);
        progressDialog.setContentView(view);
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        // The check keeps show() off a destroyed Activity; the caller still gets the unshown
        // dialog.
        if (!((Activity) context).isDestroyed()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * Lists each code in a RecyclerView through LottetCodeAdapter. Outside touches do not close
     * it, so the confirm button dismisses it.
     */
    public static Dialog showLotteyCode(Context context, String[] lottet_code) {
        Dialog progressDialog = new Dialog(context, R.style.progress_dialog_style);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.lottet_code_recy, null);
        RecyclerView code_rec = view.findViewById(R.id.code_rec);
        code_rec.setLayoutManager(new LinearLayoutManager(context));
        ArrayList<String> list = new ArrayList<>();
        // Copies the array into a list; appending "" turns a null entry into the text "null".
        for (int i = 0; i < lottet_code.length; i++) {
            list.add(lottet_code[i] + "");
        }
        LottetCodeAdapter lottetCodeAdapter = new LottetCodeAdapter(list);
        code_rec.addItemDecoration(new SpacesItemDecoration1(18, 0));
        code_rec.setAdapter(lottetCodeAdapter);
        view.findViewById(R.id.confirm).setOnClickListener(view1 -> progressDialog.dismiss());
        progressDialog.setContentView(view);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!((Activity) context).isDestroyed()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * Two-choice dialog: update_address reports error("") and submit_address reports success().
     * Each handler calls back first and then dismisses.
     */
    public static Dialog showAddressDialog(Context context, VhCallBack callBack) {
        Dialog progressDialog = new Dialog(context, R.style.progress_dialog_style);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.address_layout_dialog, null);
        TextViewUtil.hookDecorViewClick(context, view);
        view.findViewById(R.id.update_address).setOnClickListener(view1 -> {
            callBack.error("");
            progressDialog.dismiss();
        });
        view.findViewById(R.id.submit_address).setOnClickListener(view1 -> {
            callBack.success();
            progressDialog.dismiss();
        });
        progressDialog.setContentView(view);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!((Activity) context).isDestroyed()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * msg, no and yes fill the tips, close and open views. close reports error("") and open
     * reports success(). Closing with the back key is left to the Dialog default and fires neither
     * callback.
     */
    public static Dialog showAdidasDialog(Context context, String msg, String no, String yes, boolean isCancelable, VhCallBack callBack) {
        Dialog progressDialog = new Dialog(context, R.style.progress_dialog_style);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.floating_dialog, null);
        TextViewUtil.hookDecorViewClick(context, view);
        TextView tips = view.findViewById(R.id.tips);
        tips.setText(msg);
        TextView close = view.findViewById(R.id.close);
        close.setText(no);
        TextView open = view.findViewById(R.id.open);
        open.setText(yes);
        view.findViewById(R.id.close).setOnClickListener(view1 -> {
            callBack.error("");
            progressDialog.dismiss();
        });
        view.findViewById(R.id.open).setOnClickListener(view1 -> {
            callBack.success();
            progressDialog.dismiss();
        });
        progressDialog.setContentView(view);
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        if (!((Activity) context).isDestroyed()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * 优惠券
     *
     * @param context
     * @return
     */
    public static Dialog showLiveCoupons(Context context, String pic_url, CallBack callBack) {
        // A null or empty picture URL shows nothing: callBack.onSuccess("") runs at once and null
        // is returned, so callers must allow a null dialog.
        if (TextUtils.isEmpty(pic_url)) {
            callBack.onSuccess("");
            return null;
        }
        Dialog progressDialog = new Dialog(context, R.style.progress_dialog_style);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.live_coupons_dialog, null);
        TextViewUtil.hookDecorViewClick(context, view);
        ImageView coupon_img = view.findViewById(R.id.coupon_img);
        // Glide loads the picture without animation, applying CornerTransformUtil with radius 0f.
        Glide.with(context).load(pic_url).dontAnimate().apply(new RequestOptions().transforms(new CornerTransformUtil(context, 0f))).into(coupon_img);
        // The close button is the only handler here, and it reports success rather than error.
        view.findViewById(R.id.close).setOnClickListener(view1 -> {
            callBack.onSuccess("");
            progressDialog.dismiss();
        });
        progressDialog.setContentView(view);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!((Activity) context).isDestroyed()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * 退出直播间
     *
     * @param context
     * @param type
     * @param onCommitListener
     * @return
     */
    public static ExitDialog showLeaveRoom(Context context, int type, ExitDialog.OnCommitListener onCommitListener) {
        // Unlike the Dialog builders above, this shows without checking whether the Activity is
        // destroyed. type and the listener are passed straight to ExitDialog.
        ExitDialog mExitDialog = new ExitDialog(context);
        mExitDialog.setType(type);
        mExitDialog.setListener(onCommitListener);
        mExitDialog.show();
        return mExitDialog;
    }

    /**
     * Shared across calls so that at most one invitation dialog is on screen. The button handlers
     * set it back to null after dismissing.
     */
    private static AlertDialog mDialog;

    public static AlertDialog showInvited(Context context, final OnAlertDialogClickListener listener) {
        // A still-showing earlier invitation is dismissed first, and its listener is not told.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        mDialog = builder.setTitle("\u9080\u8bf7\u4e0a\u9ea6")
                .setMessage("\u4e3b\u64ad\u9080\u8bf7\u60a8\u4e0a\u9ea6\uff0c\u662f\u5426\u540c\u610f\uff01")
                .setNegativeButton("\u62d2\u7edd", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called before the dialog is dismissed and the static
                        // field cleared.
                        listener.onNegativeButton();// 拒绝 监听
                        mDialog.dismiss();
                        mDialog = null;
                    }
                })
                .setPositiveButton("\u540c\u610f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same order as the negative button: listener, then dismiss, then clear
                        // the field.
                        listener.onPositiveButton();//同意 监听
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }).create();
        mDialog.show();

        return mDialog;
    }

    /**
     * The exit button dismisses the end dialog before calling listener, so listener runs with the
     * dialog already closed.
     */
    public static Dialog showBroadcastFinish(Context context, final View.OnClickListener listener) {
        EndDialog mEndDialog = new EndDialog(context);
        mEndDialog.setOnExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEndDialog.dismiss();
                listener.onClick(v);
            }
        });
        mEndDialog.show();
        return mEndDialog;
    }

    public static Dialog showStreamActionDialog(Context context, StreamItem data, String broadcast_role) {
        return null;
    }

    public static Dialog showMemberActionDialog(Context context, UserUtils userUtils, boolean isOnline,
                                                boolean hasAudioPermission,
                                                boolean hasVideoPermission, HomeMemberAction.UserActionListener userActionListener) {
        return null;
    }

    public static Dialog showUserSignDialog(Context context, String msg, int type) {

        return null;
    }

    public static Dialog showUserListSignDialog(Context context, List<ResponseSignListUser.ListBean> list) {

        return null;
    }

    public static Dialog showAdvShowDialog(Context context, ResponseRoomInfo.AdvertInfoBean advert_info) {

        return null;
    }

    /**
     * Receives the two button choices of showInvited; one method runs per button tap.
     */
    public interface OnAlertDialogClickListener {
        void onNegativeButton();

        void onPositiveButton();
    }

}
