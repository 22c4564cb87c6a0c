package com.pelvador.appui.baselib.callback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.pelvador.appui.baselib.bean.UserInfo;

/**
 * 给插件使用的监听器
 *
 */
public interface PelvadorCallback {

    /**
     * 注册结果
     *
     * @param isSuccess 是否注册成功
     */
    void onRegisterResult(Boolean isSuccess);

    /**
     * 检查登录信息
     */
    boolean checkLogin(FragmentActivity activity);

    /**
     * 计入统计
     *
     * @param event 事件ID
     * @param desc  时间描述
     * @param attr//事件属性，json
     */
    void buriedPoint(String event, String desc, String attr);

    /**
     * 分享事件
     *
     * @param title   分享标题
     * @param summary 分享马鲁
     * @param url     分享链接
     */
    void share(String title, String summary, String url,FragmentActivity activity);

    /**
     * 竖屏商品购买
     *
     * @param itemId    商品id
     * @param itemTitle 商品标题
     * @param itemPrice 商品价格
     */
    void screenGoods(String itemId, String itemTitle, String itemPrice ,FragmentActivity activity);

    /**
     * 横屏商品购买
     *
     * @param itemId    商品id
     * @param itemTitle 商品标题
     * @param itemPrice 商品价格
     */
    void fullScreenGoods(String itemId, String itemTitle, String itemPrice,FragmentActivity activity);

    /**
     * 未登录，跳转登录
     */
    void login(FragmentActivity activity);

    /**
     * @return 返回UserInfo
     */
    UserInfo getUserInfo();


    /**
     * 检查通知权限
     */
    boolean checkNotifyPermissions(AppCompatActivity activity);

    /**
     * 打开通知权限
     */
    void openNotifyPermissions(AppCompatActivity activity);
}
