package com.pelvador.appui.baselib.base;

import android.content.Context;

/**
 * Description : View的基类
 */
public interface IBaseView<T> {

    /**
     * Set the presenter 设置 presenter  [一般再Activity中的初始化]
     * @param   presenter
     */
    void setPresenter(T presenter);

    /**
     * Toasts 提示框
     */
    void showToast(String systemInfo);

    /**
     * View of context
     * @return Return a Context of View
     */
    Context getContext();

}
