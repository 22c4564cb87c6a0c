/*
 * Dialog base that fills the screen, anchors to the bottom end with a slide animation and a
 * transparent background, all set from the constructor. It can show its own loading dialog over an
 * Activity context and keeps weakly referenced ILifeCycleController objects, whose unSubscribe
 * runs when the dialog is dismissed, after which the loading dialog is closed too.
 */
package com.pelvador.appui.baselib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.utils.DialogUtils;
import com.pelvador.appui.baselib.utils.TextViewUtil;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBottomDialog extends Dialog implements ILifeCycleController {

    private List<WeakReference<ILifeCycleController>> mLifeCycleControllers = new ArrayList<>();
    private Dialog dialog;
    protected Context mContext;

    public BaseBottomDialog(Context context) {
        super(context);
        mContext = context;
        // init runs inside the constructor, so an override of init in a subclass executes before
        // that subclass's field initializers.
        init();
    }

    public void setContentView(int layoutResID) {
        // Inflated with no parent, so layout params on the XML root are not applied; the view goes
        // to TextViewUtil before it becomes the content.
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        TextViewUtil.hookDecorViewClick(getContext(), view);
        super.setContentView(view);
    }

    public void show() {
        super.show();

    }

    protected void showLoadProgress() {
        showLoadProgress(false);
    }

    protected void showLoadProgress(boolean canceledOnTouchOutside){
        try {
            // mContext must be an Activity; any other context throws ClassCastException here,
            // which is caught and printed, and no loading dialog appears.
            Activity activity= (Activity) mContext;
            // No new loading dialog while one is held or the activity is finishing; only
            // hideLoadProgress clears the field.
            if (dialog == null&&activity!=null&&!activity.isFinishing()) {
                dialog = DialogUtils.showLoadingProgress(activity,canceledOnTouchOutside);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void hideLoadProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected void init() {
        Window win = getWindow();
        //去除padding
        win.getDecorView().setPadding(0, 0, 0, 0);

        // Zero decor padding plus a MATCH_PARENT width and height lets the content layout reach
        // every window edge.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogBottomInAndOutStyle;
        lp.gravity = Gravity.BOTTOM | Gravity.END;

        win.setAttributes(lp);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        this.onWindowAttributesChanged(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addSubscribe(Disposable s) {

    }

    /**
     * 取消订阅
     */
    public void dismiss() {
        // Runs after the window is dismissed: controllers are unsubscribed, then any loading
        // dialog is closed.
        super.dismiss();
        unSubscribeLifeCycle();
        hideLoadProgress();
    }
    @Override
    public void unSubscribe() {
        for (int i = mLifeCycleControllers.size() - 1; i >= 0; i--) {
            // An entry is removed only when the reference itself is null; a reference whose target
            // was collected stays in the list and is skipped by the get() check below.
            if (mLifeCycleControllers.get(i) == null || mLifeCycleControllers.get(i) == null) {
                mLifeCycleControllers.remove(i);
            }
            if (mLifeCycleControllers.get(i) != null && mLifeCycleControllers.get(i).get() != null) {
                mLifeCycleControllers.get(i).get().unSubscribe();
            }
        }
    }

    @Override
    public void addILifeCycleController(ILifeCycleController controller) {
        // Held weakly so the dialog does not keep controllers alive; entries with collected
        // targets are pruned after each add.
        mLifeCycleControllers.add(new WeakReference<>(controller));
        for (int i = mLifeCycleControllers.size() - 1; i >= 0; i--) {
            if (mLifeCycleControllers.get(i) == null || mLifeCycleControllers.get(i).get() == null) {
                mLifeCycleControllers.remove(i);
            }
        }
    }
    private void unSubscribeLifeCycle() {
        for (int i = mLifeCycleControllers.size() - 1; i >= 0; i--) {
            if (mLifeCycleControllers.get(i) == null || mLifeCycleControllers.get(i) == null) {
                mLifeCycleControllers.remove(i);
            }
            if (mLifeCycleControllers.get(i) != null && mLifeCycleControllers.get(i).get() != null) {
                mLifeCycleControllers.get(i).get().unSubscribe();
            }
        }
    }
}
