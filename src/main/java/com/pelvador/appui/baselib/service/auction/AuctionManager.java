/*
 * Singleton facade that forwards auction UI requests to the service held by SimpleManager. Each
 * show method does nothing when no service is set. The two view factories instead return a new
 * no-op SimpleDefaultView. The panel views in this package call the factories only after checking
 * isLoaded, and fall back to their own default proxy otherwise.
 */
package com.pelvador.appui.baselib.service.auction;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.pelvador.appui.baselib.core.SimpleManager;

/**
 * @describe 拍卖模块；所有入口方法
 */
public class AuctionManager extends SimpleManager<IAuctionService> {

    public static String BUNDLE_KEY_AUCTION_RESULT_INFO = "bundle_key_auction_result_info";
    public static String BUNDLE_KEY_AUCTION_INFO = "bundle_key_auction_info";
    public static String BUNDLE_KEY_SHOW_AUCTION_VIEW = "bundle_key_show_auction_view";

    /**
     * The constructor is public, so callers can create separate instances besides the one from
     * getInstance.
     */
    public  AuctionManager(){
    }

    /**
     * Volatile for the double-checked locking below, so a published instance is fully constructed.
     */
    public volatile static AuctionManager manager;
    public static AuctionManager getInstance(){
        if(null == manager){
            synchronized (AuctionManager.class){
                if(null == manager){
                    manager = new AuctionManager();
                }
            }
        }
        return manager;
    }

    @Override
    public String getComponentsName() {
        return "auction";
    }




    /**
     * @describe 展示观众竞拍列表
     *
     */
    public void showUserAuctionList(Context activityContext){
        // Null guard so a call before the auction service is set is a silent no-op.
        if(service != null){
            service.showUserAuctionList(activityContext);
        }
    }

    /**
     * @describe 展示主持端拍卖列表
     *
     */
    public void showMasterAuctionList(Context activityContext){
        if(service != null){
            service.showMasterAuctionList(activityContext);
        }
    }

    /**
     * @describe 展示拍卖结果
     *
     */
    public void showAuctionResult(Context activityContext, Bundle data){
        if(service != null){
            service.showAuctionResult(activityContext,data);
        }
    }

    /**
     * @describe 创建出价面板 view；模块未加载时返回空实现
     */
    public IAuctionUserOfferPriceView createAuctionUserOfferPricePanelView(Context activityContext,
                                                                           AttributeSet attrs, int defStyleAttr){
        // Whatever the service returns is passed on unchanged, including a non-View
        // implementation.
        if(service != null){
            return  service.createAuctionUserOfferPricePanelView(activityContext,attrs,defStyleAttr);
        }
        // A new no-op view each call, so the caller gets an object rather than null when no
        // service is set.
        return new IAuctionUserOfferPriceView.SimpleDefaultView();
    }

    /**
     * @describe 创建拍卖展示面板 view；模块未加载时返回空实现
     */
    public IAuctionShowView createAuctionShowPanelView(Context activityContext, AttributeSet attrs, int defStyleAttr){
        if(service != null){
            return  service.createAuctionShowPanelView(activityContext,attrs,defStyleAttr);
        }
        // Same fallback as the offer-price factory: a fresh no-op view.
        return new IAuctionShowView.SimpleDefaultView();
    }
}
