/*
 * Full-screen, bottom-anchored AlertDialog base with the same window setup as BaseBottomDialog but
 * no loading dialog. Controllers registered through addILifeCycleController are held weakly and
 * have unSubscribe called when the dialog is dismissed.
 */
package com.pelvador.appui.baselib.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelvador.appui.baselib.R;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBottomV2Dialog extends AlertDialog implements ILifeCycleController {

    private List<WeakReference<ILifeCycleController>> mLifeCycleControllers = new ArrayList<>();


    public BaseBottomV2Dialog(Context context) {
        super(context);
        // Window attributes are applied in the constructor, so an override of init runs before
        // subclass fields are initialized.
        init();
    }


    protected void init() {
        Window win = getWindow();
        //去除padding
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogBottomInAndOutStyle;
        lp.gravity = Gravity.BOTTOM | Gravity.END;

        win.setAttributes(lp);
        // Full-size window, zero padding and a transparent background leave placement of visible
        // content to the layout itself.
        win.setBackgroundDrawableResource(android.R.color.transparent);
        this.onWindowAttributesChanged(lp);
    }

    @Override
    public void addSubscribe(Disposable s) {

    }

    /**
     * 取消订阅
     */
    public void dismiss() {
        super.dismiss();
        // Controllers are unsubscribed only after the window is dismissed.
        unSubscribeLifeCycle();
    }
    @Override
    public void unSubscribe() {
        // Same backward walk as dismiss: an entry is dropped only if the reference itself is null,
        // while collected targets are skipped.
        for (int i = mLifeCycleControllers.size() - 1; i >= 0; i--) {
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
        // Weak references are pruned after every add, so collected controllers do not pile up.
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
