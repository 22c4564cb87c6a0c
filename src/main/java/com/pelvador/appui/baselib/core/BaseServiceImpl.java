/*
 * Base service that supplies a default empty name and a call() that returns null. It also keeps a
 * listener list, which subclasses and callers reach through getComponentEventListeners().
 */
package com.pelvador.appui.baselib.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.baselib.core.service.IComponentEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseServiceImpl implements IBaseService {
    protected List<IComponentEventListener> mComponentEventListeners = new ArrayList<>();

    @Override
    public String getServiceName() {
        return "";
    }

    @Override
    public void registerComponentEventListener(IComponentEventListener iComponentEventListener) {
        // Duplicates are kept, so a listener added twice is held twice, and each remove call drops
        // only one copy.
        mComponentEventListeners.add(iComponentEventListener);
    }

    @Override
    public void unregisterComponentEventListener(IComponentEventListener iComponentEventListener) {
        mComponentEventListeners.remove(iComponentEventListener);
    }

    @Override
    public Bundle call(String method, @Nullable String arg, @Nullable Bundle extras) {
        return null;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter registration.
     */
    public List<IComponentEventListener> getComponentEventListeners() {
        return mComponentEventListeners;
    }
}
