/*
 * A FrameLayout base view that collects RxJava Disposables and weakly held child lifecycle
 * controllers so they can all be released together. Each constructor builds the child list and
 * then calls init. init registers the view with a BaseActivity context and passes it to the
 * HookOnclickListerUtils and TextViewUtil hookDecorViewClick helpers. unSubscribe disposes the
 * lazily created composite, then cascades to each live child and empties the list.
 */
package com.pelvador.appui.baselib.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.service.IBase;
import com.pelvador.appui.baselib.core.service.IBaseEventListener;
import com.pelvador.appui.baselib.utils.HookOnclickListerUtils;
import com.pelvador.appui.baselib.utils.TextViewUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IBaseViewImpl extends FrameLayout implements ILifeCycleController, IBase {
    private CompositeDisposable mCompositeSubscription;
    protected IBaseEventListener mIBaseEventListener;

    /**
     * Held weakly so a child controller that nothing else references can be garbage-collected;
     * cleared entries are pruned on each add.
     */
    private List<WeakReference<ILifeCycleController>> mLifeCycleControllers;

    public IBaseViewImpl(@NonNull Context context) {
        super(context);
        mLifeCycleControllers = new ArrayList<>();
        init();
    }

    public IBaseViewImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLifeCycleControllers = new ArrayList<>();
        init();
    }

    public IBaseViewImpl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLifeCycleControllers = new ArrayList<>();
        init();
    }

    /**
     * Runs from the constructors, before any subclass field initializers. Registration happens
     * only when the context is itself a BaseActivity, not a wrapper around one.
     */
    public void init() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).addLifeController(this);
        }
        HookOnclickListerUtils.getInstance().hookDecorViewClick(this);
        TextViewUtil.hookDecorViewClick(getContext(), this);
    }

    @Override
    public void addSubscribe(Disposable subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // The composite is never reset to null, so once it is disposed, any Disposable added later
        // through addSubscribe is disposed at once.
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
        // The loop runs backwards so remove(i) keeps the indices still to visit valid. Every entry
        // is removed, and only the live ones are told to unSubscribe.
        for (int i = mLifeCycleControllers.size() - 1; i >= 0; i--) {
            if (mLifeCycleControllers.get(i) != null && mLifeCycleControllers.get(i).get() != null) {
                mLifeCycleControllers.get(i).get().unSubscribe();
            }
            mLifeCycleControllers.remove(i);
        }
    }

    public void onEvent(String event, String des, Bundle bundle) {

    }

    @Override
    public void addILifeCycleController(ILifeCycleController controller) {
        // Appends first, then sweeps backwards dropping collected references; the new entry
        // survives because the caller still holds it. Duplicates are not filtered, so a controller
        // added twice gets two unSubscribe calls.
        mLifeCycleControllers.add(new WeakReference<ILifeCycleController>(controller));
        for (int i = mLifeCycleControllers.size() - 1; i >= 0; i--) {
            if (mLifeCycleControllers.get(i) == null || mLifeCycleControllers.get(i).get() == null) {
                mLifeCycleControllers.remove(i);
            }
        }
    }

    @Override
    public Bundle call(String methodName, @Nullable String des, @Nullable Bundle bundle) {
        return null;
    }

    @Override
    public void registerBaseEventListener(IBaseEventListener listener) {
        // One slot only; a later registration replaces the earlier listener.
        mIBaseEventListener = listener;
    }

    @Override
    public void unregisterBaseEventListener(IBaseEventListener listener) {
        mIBaseEventListener = null;
    }

}
