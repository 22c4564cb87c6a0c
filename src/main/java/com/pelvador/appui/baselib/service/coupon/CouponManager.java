/*
 * Singleton bridge to the component registered as coupon, forwarding requests to show a user's
 * coupon dialog when an ICouponService is bound.
 */
package com.pelvador.appui.baselib.service.coupon;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

/**
 * 优惠券管理器
 */
public class CouponManager extends SimpleManager<ICouponService> {
    public static CouponManager getInstance() {
        return MEMBER_MANAGER.get();
    }

    private static final Singleton<CouponManager> MEMBER_MANAGER = new Singleton<CouponManager>() {
        @Override
        protected CouponManager create() {
            return new CouponManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "coupon";
    }

    /**
     * Does nothing when service is null, so callers need not check whether the coupon component is
     * present; metaData is passed on as given.
     */
    public void popUserCouponDialog(Context uiContext, Bundle metaData){
        if(service != null){
            service.popUserCouponDialog(uiContext, metaData);
        }
    }

}
