/*
 * Base activity that builds each screen in a fixed order during onCreate: window flags and title
 * handling, the layout from getLayoutId, status bar styling, registration with VhSdk, then
 * subclass initView and initData, registration with ActivityCollector, and finally click hooks on
 * the decor view. Subclasses tune the screen through overridable flags such as isHoldLightScreen,
 * hintBar, isUseFullScreenMode and isUseBlackFontWithStatusBar. Rx subscriptions and weakly held
 * ILifeCycleController objects collected while the activity lives are released in onDestroy. A
 * picture-in-picture static points at this activity only between onResume and onPause.
 */
package com.pelvador.appui.baselib.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.core.service.IBase;
import com.pelvador.appui.baselib.core.service.IBaseEventListener;
import com.pelvador.appui.baselib.service.language.LanguageManager;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.baselib.utils.ActivityCollector;
import com.pelvador.appui.baselib.utils.DialogUtils;
import com.pelvador.appui.baselib.utils.HookOnclickListerUtils;
import com.pelvador.appui.baselib.utils.StatusBarUtil;
import com.pelvador.appui.baselib.utils.TextViewUtil;
import com.pelvador.appui.baselib.utils.ToastUtil;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.livepreview.LivePreviewActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity implements IBase {

    /**
     * Weak references, so registering a controller here does not keep it alive; entries whose
     * target was collected are pruned on each add and on destroy.
     */
    private List<WeakReference<ILifeCycleController>> mLifeCycleControllers = new ArrayList<>();
    /**
     * Created lazily by addSubscribe and disposed in onDestroy through unSubscribe.
     */
    protected CompositeDisposable mCompositeSubscription;
    protected Context mContext;
    private Dialog dialog;
    protected IBaseEventListener mBaseEventCallBack;
    private boolean setLanguage = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isHoldLightScreen()) {
            holdLightScreenInternal();
        }
        if (hintBar()) {
            // The no-title feature has to be requested before setContentView below, otherwise the
            // framework throws; the action bar is hidden only when one exists.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            if(getSupportActionBar()!=null){
                getSupportActionBar().hide();
            }
        }

        setContentView(getLayoutId());
        setStatusBar();
        mContext = this;
        // Registered before initView and initData run; onDestroy removes it first, before
        // super.onDestroy.
        VhSdk.getInstance().addActivity(this);
        // initView and then initData run after the layout and status bar are set, so views from
        // getLayoutId can be looked up here.
        initView();
        initData();
        // The two hook calls that follow get the decor view only after initView and initData, so
        // views created there are already in the tree they receive.
        ActivityCollector.addActivity(this);
        //客户的接入  View.OnclickListener 处理
        HookOnclickListerUtils.getInstance().hookDecorViewClick(getWindow().getDecorView());
        //需要处理点击的监听
        TextViewUtil.hookDecorViewClick(BaseActivity.this, getWindow().getDecorView());
    }

    public void showToast(String msg){
        // Shows through ToastUtil with this activity's decor view, unlike baseShowToast, which
        // uses the global M.context.
        ToastUtil.showToast(mContext, msg, getWindow().getDecorView());
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new default language; no resources or views are reloaded here.
        Log.e("LocaleChangeReceiver", "onConfigurationChanged");
        Log.e("LocaleChangeReceiver", Locale.getDefault().getLanguage());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LanguageManager becomes this activity's base context, so
        // resources and strings resolved afterwards come from it.
        super.attachBaseContext(LanguageManager.attachBaseContext(newBase));
    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        // Styling applies only on API 23 and up, and is skipped entirely when hintBar returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(hintBar()){
                return;
            }
            // With the defaults (full screen true, black font true) the bar is made transparent
            // and then switched to dark icons, with the full-screen flag passed along.
            if (isUseFullScreenMode()) {
                StatusBarUtil.transparencyBar(this);
            } else {
                StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
            }

            if (isUseBlackFontWithStatusBar()) {
                StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
            }
        }
    }

    /**
     * 是否保持屏幕常亮
     *
     * @return 该页面是否保持屏幕常亮
     */
    public boolean isHoldLightScreen() {
        // Default false; returning true makes onCreate set FLAG_KEEP_SCREEN_ON on the window.
        return false;
    }

    /**
     * 保持屏幕常亮（内部方法）
     */
    private void holdLightScreenInternal() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 是否默认全屏
     *
     * @return 默认全屏：true 否则：false
     */
    protected boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * 是否隐藏标题栏
     *
     * @return 隐藏：true 否则：false
     */
    protected boolean hintBar() {
        // Default false; true requests no title, hides the action bar and skips all status bar
        // styling.
        return false;
    }
    /**
     * 获取状态栏背景色资源ID(在BaseActivity中的setStatusBar方法中被使用)
     *
     * @return 资源Id
     */
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * 是否让状态栏的字体颜色为黑色,默认是黑色(在BaseActivity中的setStatusBar方法中被使用)
     *
     * @return true then set status text color dark
     */
    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    @Override
    public Bundle call(String method, @Nullable String arg, @Nullable Bundle extras) {
        // Returns null for every method name; nothing is dispatched here.
        return null;
    }

    @Override
    public void registerBaseEventListener(IBaseEventListener baseEventCallBack) {
        // Only one listener is held; registering replaces any earlier one.
        mBaseEventCallBack = baseEventCallBack;
    }

    @Override
    public void unregisterBaseEventListener(IBaseEventListener baseEventCallBack) {
        // Clears the stored listener whatever argument is passed.
        mBaseEventCallBack = null;
    }

    /**
     * Called once each from onCreate, in this order: getLayoutId, then initView, then initData.
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void showLoadProgress() {
        showLoadProgress(false);
    }

    protected void showLoadProgress(boolean canceledOnTouchOutside){
        try {
            // A new loading dialog is made when none is held or the last one is no longer showing,
            // so repeated calls while it is visible do not stack dialogs; creation errors are
            // printed and swallowed.
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtils.showLoadingProgress(this, canceledOnTouchOutside);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideLoadProgress() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so the next showLoadProgress creates a fresh dialog.
            dialog = null;
        }
    }
    protected boolean isSign = false;
    protected boolean isSignOver =false;
    @Override
    protected void onResume() {
        super.onResume();
        // The static holds the resumed activity; onPause sets it back to null.
        PictureInPictureConstance.activity = this;
        try {
            // Every resumed screen except LivePreviewActivity asks VhSdk to close the
            // picture-in-picture view; failures are only logged.
            if (!(this instanceof LivePreviewActivity)) {
                VhSdk.getInstance().closePIPView(this);
            }
        } catch (Exception e) {
            VhLog.d(e.getMessage());
        }
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PictureInPictureConstance.activity = null;
    }

    @Override
    protected void onDestroy() {
        VhSdk.getInstance().removeActivity(this);
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ActivityCollector.removeActivity(this);
        unSubscribeLifeCycle();
    }

    public void baseShowToast(String msg) {
        VHToast.showShortToast(M.context, msg);
    }

    private void unSubscribeLifeCycle() {
        // Walks backward so that removing an entry does not shift indexes still to be visited.
        // Example: with [A, collected, B], B is unsubscribed at index 2, the collected entry is
        // removed at 1, and A is unsubscribed at 0.
        for (int i = mLifeCycleControllers.size() - 1; i >= 0; i--) {
            if (mLifeCycleControllers.get(i) == null || mLifeCycleControllers.get(i).get() == null) {
                mLifeCycleControllers.remove(i);
                continue;
            }
            if (mLifeCycleControllers.get(i) != null && mLifeCycleControllers.get(i).get() != null) {
                mLifeCycleControllers.get(i).get().unSubscribe();
            }
        }
        // The activity's own composite is disposed after all controllers.
        unSubscribe();
    }

    public void addLifeController(ILifeCycleController lifeController) {
        // Adding the same controller twice keeps two entries; the loop then drops every entry
        // whose target has been collected.
        mLifeCycleControllers.add(new WeakReference<>(lifeController));
        for (int i = mLifeCycleControllers.size() - 1; i >= 0; i--) {
            if (mLifeCycleControllers.get(i) == null || mLifeCycleControllers.get(i).get() == null) {
                mLifeCycleControllers.remove(i);
            }
        }
    }
    public void addSubscribe(Disposable subscription) {
        // Once unSubscribe has disposed the composite, the same instance stays, and RxJava
        // disposes anything added to a disposed composite at once.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    public void unSubscribe() {
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
    }

    public String getExtraString(String key) {
        Bundle bundle = getExtraBundle();
        if (bundle != null) {
            // With no "extra" bundle an empty string is returned, while a missing key inside the
            // bundle gives null.
            return bundle.getString(key);
        }
        return "";
    }

    public Serializable getExtraSerializable(String key) {
        Bundle bundle = getExtraBundle();
        if (bundle != null) {
            return bundle.getSerializable(key);
        }
        // An empty String, which is Serializable, is returned when there is no "extra" bundle; a
        // missing key gives null.
        return "";
    }

    public Bundle getExtraBundle() {
        Intent intent = getIntent();
        // Extras come from the bundle stored under "extra" in the launching intent, not from the
        // intent's top-level extras; null when absent.
        Bundle bundle = intent.getBundleExtra("extra");
        return bundle;
    }
}
