/*
 * Bottom dialog that lists a room's goods in pages of ten, with pull-to-refresh and load-more.
 * onCreate wires the views and listeners, then calls autoRefresh, which runs onRefresh, resets
 * page to 1 and calls getData. Each load-more raises page before calling getData. getData fills
 * GoodsAdapter and reports the total through NumCallback. Tapping a row or its pay button passes
 * the item to NumCallback.openFloat, reports the click through goodsClick and closes the dialog.
 * With a null roomInfo, neither network call is made.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.base.BaseBottomDialog;
import com.pelvador.appui.baselib.base.MyBaseViewHolder;
import com.pelvador.appui.baselib.net.bean.GoodsResultBean;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.main.network.MainListWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VhGoodsListView extends BaseBottomDialog {
    private RecyclerView goods_recycler_view;
    private SmartRefreshLayout refresh_layout;
    private ResponseRoomInfo roomInfo;
    private FragmentActivity activity;
    /**
     * Page for the next getData request, counted from 1. onRefresh resets it, onLoadMore raises it
     * before the request, and getData lowers it again when a later page comes back empty.
     */
    private int page = 1;
    /**
     * Set through setNumCallBack. While it is null, row and pay taps do nothing and no total is
     * reported.
     */
    private NumCallback callback;
    private GoodsAdapter adapter;
    /**
     * Empty-state image. A successful response fades it and then hides it, but only if it is
     * visible when that response arrives.
     */
    private ImageView none_data_bg;

    public VhGoodsListView(Context context,ResponseRoomInfo roomInfo,FragmentActivity activity) {
        super(context);
        this.roomInfo = roomInfo;
        this.activity = activity;
    }

    /**
     * Returns this so the setter can be chained onto the constructor call.
     */
    public BaseBottomDialog setNumCallBack(NumCallback numCallBack){
        this.callback = numCallBack;
        return this;
    }

    /**
     * callback receives the total from each non-empty page response. openFloat receives the tapped
     * item just before the dialog closes.
     */
    public interface NumCallback{
        void callback(int total);
        void openFloat(GoodsResultBean.ListBean item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.good_lisst_dialog);
        findViewById(R.id.view_top).setOnClickListener(v -> dismiss());
        goods_recycler_view = (RecyclerView) findViewById(R.id.goods_recycler_view);
        none_data_bg = (ImageView) findViewById(R.id.none_data_bg);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        goods_recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GoodsAdapter();
        goods_recycler_view.setAdapter(adapter);
        // Both handlers end in getData and differ only in the page value they leave behind.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsResultBean.ListBean item = (GoodsResultBean.ListBean) adapter.getItem(position);
                // Without a callback the tap is ignored: no click is reported and the dialog stays
                // open.
                if(callback!=null){
                    callback.openFloat(item);
                    goodsClick(item.getArticle_id());
                    dismiss();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only goods_pay reacts here; convert registers it with addOnClickListener. The
                // item also needs a non-empty article id, the SDK's pelvadorCallback and an activity.
                if(view.getId() == R.id.goods_pay){
                    GoodsResultBean.ListBean item = (GoodsResultBean.ListBean) adapter.getItem(position);
                    if(item!=null&& !TextUtils.isEmpty(item.getArticle_id())){
                        if(VhSdk.getInstance().pelvadorCallback!=null&&activity!=null&&null!=activity){
                            if(callback!=null){
                                callback.openFloat(item);
                                goodsClick(item.getArticle_id());
                                dismiss();
                            }
                        }
                    }
                }
            }
        });

        // Comes after the refresh listener is registered, so the triggered refresh runs onRefresh
        // and loads page 1 as the dialog is created.
        refresh_layout.autoRefresh();
    }

    /**
     * Reports a goods click for the current room. The response and any error are only logged, so a
     * failed report leaves the UI unchanged.
     */
    private void goodsClick(String article_id) {
        if(roomInfo == null){
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("room_id", roomInfo.getRoom_id());
        param.put("article_id", article_id);
        MainListWrapper.getGoodsClick(param, new CoreNetCallback<String>(new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                VhLog.d(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                VhLog.d(msg);
            }
        }));
    }

    private void getData() {
        if(roomInfo == null){
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomInfo.getRoom_id());
        // Sent as a string, so page 2 goes out as "2".
        params.put("page", page+"");
        params.put("page_size", "10");
        CommonManagerNetWrapper.getGoodsList(params, new CallBack<GoodsResultBean>() {
            @Override
            public void onSuccess(GoodsResultBean result) {
                // Both indicators are finished on every success because this handler serves
                // refresh and load-more alike.
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                // Fades the empty placeholder from full to 40% opacity over 500 ms, after which
                // the listener hides it and shows the list. If the placeholder is not visible, the
                // animation never starts and the listener never runs.
                AlphaAnimation disappearAnimation = new AlphaAnimation(1f, 0.4f);
                disappearAnimation.setDuration(500);
                if (none_data_bg.getVisibility() == View.VISIBLE) {
                    none_data_bg.startAnimation(disappearAnimation);
                }
                disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        refresh_layout.setVisibility(View.VISIBLE);
                        none_data_bg.setVisibility(View.GONE);
                        refresh_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Page 1 replaces the list and later pages append. On an empty result, page 1
                // clears the rows. A later page steps back, so the same page is asked for
                // again: page 3, load-more makes 4, 4 is empty, page returns to 3.
                if(result!=null&&result.getList()!=null&&result.getList().size()>0){
                    if(callback!=null){
                        // The total comes from the response, not from the number of rows added.
                        callback.callback(result.getTotal());
                    }
                    List<GoodsResultBean.ListBean> data = result.getList();
                    if (page == 1) {
                        adapter.setNewData(data);
                    } else {
                        adapter.addData(data);
                    }
                }else {
                    if (page > 1) {
                        page--;
                    } else {
                        adapter.setNewData(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onError(int eventCode, String msg) {
                VhLog.d(msg);
                // On failure the indicators stop and the message appears as a long toast. page
                // keeps whatever value it already had.
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                VHToast.showLongToast(M.context, msg);
            }
        });
    }

    /**
     * Binds one goods_item row per ListBean. Rows are recycled, so convert resets every view state
     * it touches on each bind.
     */
    public class GoodsAdapter extends BaseQuickAdapter<GoodsResultBean.ListBean, MyBaseViewHolder> {

        public GoodsAdapter() {
            super(R.layout.goods_item);
        }

        @Override
        protected void convert(@NonNull MyBaseViewHolder helper, GoodsResultBean.ListBean item) {

            TextView histroy_price = helper.getView(R.id.histroy_price);
            // Reapplied on every bind because a recycled view may come from another row.
            histroy_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

            // Short counts get wider padding: 7 becomes "  7  ", while 42 and 150 both get one
            // space on each side, giving " 42 " and " 150 ".
            if (item.getNumber() < 10) {
                helper.setText(R.id.goods_num, "  " + item.getNumber() + "  ");
            } else if (item.getNumber() >= 10 && item.getNumber() < 100) {
                helper.setText(R.id.goods_num, " " + item.getNumber() + " ");
            } else {
                helper.setText(R.id.goods_num, " " + item.getNumber() + " ");
            }
            DecimalFormat df = new DecimalFormat("0.00");
            helper.setText(R.id.goods_titile, item.getArticle_name() + "");
            helper.setText(R.id.goods_desc, item.getSub_title() + "");
            // Prices arrive as strings and must parse as doubles. For example, "12.5" is shown as
            // "¥ 12.50".
            helper.setText(R.id.current_price, "¥ " + df.format(Double.parseDouble(item.getDiscount_price())) + "");
            helper.setText(R.id.histroy_price, "¥ " + df.format(Double.parseDouble(item.getSale_price())) + "");
            // Compares the raw strings, so "10" and "10.00" count as different and the struck-out
            // price is shown.
            if(TextUtils.equals(item.getDiscount_price(),item.getSale_price())){
                helper.setVisible(R.id.histroy_price,false);
                helper.setTextColor(R.id.current_price,Color.parseColor("#000000"));
            }else {
                helper.setVisible(R.id.histroy_price,true);
                helper.setTextColor(R.id.current_price, Color.parseColor("#D83F56"));
                helper.setTextColor(R.id.histroy_price,Color.parseColor("#000000"));
            }
            // Registers goods_pay with the child-click listener set up in onCreate.
            helper.addOnClickListener(R.id.goods_pay);
            // The count and pay button are hidden for a row whose image fails to load and shown
            // again once an image arrives. Both handlers return false, so Glide still updates the
            // target itself.
            Glide.with(mContext).load(item.getImage_url())
                    //设置加载结果监听
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            helper.getView(R.id.goods_num).setVisibility(View.GONE);
                            helper.getView(R.id.goods_pay).setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            helper.getView(R.id.goods_num).setVisibility(View.VISIBLE);
                            helper.getView(R.id.goods_pay).setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into((ImageView) helper.getView(R.id.goods_iv));

        }
    }
}
