package com.pelvador.appui.baselib.vss.net;

import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.vss.CallBack;

/**
 * Callback of the vss requests sent with VHNetApi.doPost(IVHRequest, ...): the same envelope
 * handling as CoreNetCallback.
 */
public class VssNetCallback<T> extends CoreNetCallback<T> {

    public VssNetCallback(CallBack<T> callBack) {
        super(callBack);
    }

    public VssNetCallback(CallBack<T> callBack, Class<T> clazz) {
        super(callBack, clazz);
    }
}
