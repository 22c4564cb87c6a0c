/*
 * Fragment base that hooks click handling on the host activity's decor view at creation and on its
 * own view at each resume, and turns setUserVisibleHint into first-visible, visible and
 * not-visible callbacks. It can show one loading dialog on the host activity and keeps Rx
 * subscriptions and weakly held ILifeCycleController objects, releasing all of them in onDestroy.
 */
package com.pelvador.appui.baselib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.core.service.IBase;
import com.pelvador.appui.baselib.core.service.IBaseEventListener;
import com.pelvador.appui.baselib.utils.DialogUtils;
import com.pelvador.appui.baselib.utils.HookOnclickListerUtils;
import com.pelvador.appui.baselib.utils.TextViewUtil;
import com.pelvador.appui.baselib.utils.VHToast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment implements IBase {
    protected Activity mContext;
    private Dialog dialog;
    private boolean firstVisible = true;
    private List<WeakReference<ILifeCycleController>> mLifeCycleControllers = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other context throws ClassCastException on attach.
        mContext = (Activity) context;
    }
    /**
     * Created lazily by addSubscribe and disposed in onDestroy through unSubscribe.
     */
    protected CompositeDisposable mCompositeSubscription;
    public void back() {

    }

    public void refreshRoom() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getActivity() is set here because onAttach has already run; the hook below gets the
        // host's whole decor view, not just this fragment's view.
        super.onCreate(savedInstanceState);
        //客户的接入  View.OnclickListener 处理
        HookOnclickListerUtils.getInstance().hookDecorViewClick(getActivity().getWindow().getDecorView());
    }

    @Override
    public void onResume() {
        // Runs on every resume with getView(), which is null when onCreateView returned no view.
        super.onResume();
        //需要处理点击的监听
        TextViewUtil.hookDecorViewClick(getActivity(), getView());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the first true hint calls onFirstVisible and then onVisible; a later false
        // calls onUnVisible; another true calls only onVisible.
        if (isVisibleToUser) {
            if (firstVisible) {
                onFirstVisible();
                firstVisible = false;
            }
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onUnVisible();
        }
    }

    /**
     * 可见状态下,第一次显示的回调
     */
    public void onFirstVisible() {
    }

    /**
     * 可见 每次可见时的回调
     */
    public void onVisible() {
    }

    /**
     * 不可见
     */
    public void onUnVisible() {
    }

    protected void showLoadProgress() {
        showLoadProgress(false);
    }

    protected void showLoadProgress(boolean canceledOnTouchOutside){
        try {
            // Only the null field is checked, so a held dialog is never replaced even after it
            // stops showing; hideLoadProgress clears it.
            if (dialog == null) {
                dialog = DialogUtils.showLoadingProgress(getActivity(), canceledOnTouchOutside);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed after super.onDestroy, then controllers and the
        // fragment's own subscriptions are released.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        unSubscribeLifeCycle();
    }

    private void unSubscribeLifeCycle() {
        for (int i = mLifeCycleControllers.size() - 1; i >= 0; i--) {
            // Backward walk: only null reference entries are removed, collected targets are
            // skipped, and the fragment's composite is disposed afterwards.
            if (mLifeCycleControllers.get(i) == null || mLifeCycleControllers.get(i) == null) {
                mLifeCycleControllers.remove(i);
            }
            if (mLifeCycleControllers.get(i) != null && mLifeCycleControllers.get(i).get() != null) {
                mLifeCycleControllers.get(i).get().unSubscribe();
            }
        }
        unSubscribe();
    }

    protected IBaseEventListener mIBaseEventListener;

    public void baseShowToast(String msg) {
        VHToast.showShortToast(M.context, msg);
    }
    public void baseShowToast(int msg) {
        // Both overloads go through VHToast with the global M.context rather than mContext.
        VHToast.showShortToast(M.context, msg);
    }
    @Override
    public Bundle call(String method, @Nullable String arg, @Nullable Bundle extras) {
        // Returns null for every method name.
        return null;
    }

    @Override
    public void registerBaseEventListener(IBaseEventListener callBack) {
        mIBaseEventListener = callBack;
    }

    @Override
    public void unregisterBaseEventListener(IBaseEventListener callBack) {
        // Clears the stored listener whatever argument is passed.
        mIBaseEventListener = null;
    }
    public void addLifeCycleController(ILifeCycleController controller) {
        mLifeCycleControllers.add(new WeakReference<>(controller));
        // Weak references are pruned after each add; adding one controller twice keeps two
        // entries.
        for (int i = mLifeCycleControllers.size() - 1; i >= 0; i--) {
            if (mLifeCycleControllers.get(i) == null || mLifeCycleControllers.get(i).get() == null) {
                mLifeCycleControllers.remove(i);
            }
        }
    }

    public void addSubscribe(Disposable subscription) {
        if (mCompositeSubscription == null) {
            // A composite already disposed by unSubscribe is reused, and RxJava disposes anything
            // added to it at once.
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    public void unSubscribe() {
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
    }

    public int getExtraInt(String key, int defaultVal) {
        // defaultVal is returned when there are no arguments or the key is missing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getInt(key,defaultVal);
        }
        return defaultVal;
    }
}
