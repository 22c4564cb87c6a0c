/*
 * Callback that toasts a fixed tip on success and the error message on failure, ignoring the
 * result data and the error code.
 */
package com.pelvador.appui.baselib.core;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.vss.CallBack;

public class SimpleTipsVHCallback<T> implements CallBack<T> {
	
	private String tips;

	public SimpleTipsVHCallback(String tips) {
		this.tips = tips;
	}

	@Override
	public void onSuccess(T data) {
		VHToast.showShortToast(M.context, tips);
	}

	@Override
	public void onError(int errorCode, String msg) {
		VHToast.showShortToast(M.context, msg);
	}

}
