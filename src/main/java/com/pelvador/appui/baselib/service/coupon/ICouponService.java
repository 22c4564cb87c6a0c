/*
 * Coupon service contract whose one operation, showing the user coupon dialog from a UI context
 * with extra Bundle data, defaults to a no-op.
 */
package com.pelvador.appui.baselib.service.coupon;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface ICouponService extends IBaseService {

    /**
     * 弹出用户优惠券对话框
     */
    default void popUserCouponDialog(Context uiContext, Bundle metaData){

    }

}
