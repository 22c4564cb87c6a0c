/*
 * Service contract that builds an ICountDown from a context, optional attributes and a default
 * style; the default returns null.
 */
package com.pelvador.appui.baselib.service.countdown;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface ICountDownService extends IBaseService {

    /**
     * 创建View
     * @param context 当前上下文
     * @return 显示的View
     */
    default ICountDown createCountDown(Context context, @Nullable AttributeSet attrs, int def){
        return null;
    }
}
