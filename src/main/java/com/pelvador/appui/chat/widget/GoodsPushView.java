package com.pelvador.appui.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.watchverticallive.network.bean.ResponsePushGoodsScreenBean;

import java.text.DecimalFormat;

public class GoodsPushView extends FrameLayout {
    private Context mContext;
    private View view;
    private TextView goods_push_desc;
    private TextView goods_push_title;
    private TextView goods_push_num;
    private TextView current_price;
    private TextView history_price;
    private ResponsePushGoodsScreenBean goodsInfo;
    private ImageView goods_push_img;


    public ResponsePushGoodsScreenBean getGoodsInfo() {
        return goodsInfo;
    }

    public GoodsPushView(@NonNull Context context) {
        this(context, null);
    }

    public GoodsPushView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsPushView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        // With a null root, layout attributes on the inflated root are ignored, and addView then
        // applies FrameLayout's default params.
        view = LayoutInflater.from(mContext).inflate(R.layout.goods_push_view, null);
        goods_push_desc = (TextView) view.findViewById(R.id.goods_push_desc);
        goods_push_title = (TextView) view.findViewById(R.id.goods_push_title);
        goods_push_num = (TextView) view.findViewById(R.id.goods_push_num);
        goods_push_img = (ImageView) view.findViewById(R.id.goods_push_img);
        history_price = (TextView) view.findViewById(R.id.history_price);
        current_price = (TextView) view.findViewById(R.id.current_price);
        //原价加删除线
        history_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        view.findViewById(R.id.close).setOnClickListener(v -> {
            setVisibility(GONE);
        });

        this.addView(view);
    }

    public void setText(TextView view,String str) {
        view.setText(str);
        // The line count is 0 before the view has been laid out, so text is only cut once a layout
        // exists.
        if (view.getLineCount() > 2) {
            // getLineEnd(1) is the end of the second line. The text is cut one character before it
            // and "..." is appended; for example, an end of 20 keeps 19 characters.
            int lineEndIndex = view.getLayout().getLineEnd(1);
            String text = view.getText().subSequence(0, lineEndIndex - 1) + "...";
            view.setText(text);
        }
    }

    private static String formatPrice(DecimalFormat df, String price) {
        try {
            return df.format(Double.parseDouble(price));
        } catch (NumberFormatException | NullPointerException e) {
            return price == null ? "" : price;
        }
    }

    public void setBackGround(int id) {
        try {
            view.findViewById(R.id.layout_bg).setBackgroundResource(id);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    public void setGoodsInfo(ResponsePushGoodsScreenBean goodsInfo) {
        this.goodsInfo = goodsInfo;
        // A null field is shown as empty text.
        setText(goods_push_desc,goodsInfo.getSub_title() == null ? "" : goodsInfo.getSub_title());
        setText(goods_push_title,goodsInfo.getArticle_name() == null ? "" : goodsInfo.getArticle_name());

        DecimalFormat df = new DecimalFormat("0.00");
        // A null or non-numeric price is shown as given. The "0.00" pattern always shows two
        // decimals, so 12.5 becomes "12.50".
        String discountPrice = formatPrice(df, goodsInfo.getDiscount_price());
        String salePrice = formatPrice(df, goodsInfo.getSale_price());
        setText(current_price,"¥ " + discountPrice + "");
        setText(history_price,"¥ " + salePrice + "");
        // The formatted prices are compared, so "10" and "10.00" count as the same price and the
        // struck-through original is hidden.
        if (TextUtils.equals(discountPrice, salePrice)) {
            history_price.setVisibility(GONE);
            current_price.setTextColor(Color.parseColor("#000000"));
        } else {
            history_price.setVisibility(VISIBLE);
            current_price.setTextColor(Color.parseColor("#D83F56"));
            history_price.setTextColor(Color.parseColor("#000000"));
        }

        Glide.with(mContext)
                .load(goodsInfo.getImage_url() + "")
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false lets Glide carry on with its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        goods_push_num.setVisibility(View.VISIBLE);


                        //图片加载完成后再展示序号
                        if (InternalUtils.strToInt(goodsInfo.getNumber()) < 10) {
                            goods_push_num.setText(goodsInfo.getNumber() + "");

                        } else {
                            goods_push_num.setText(" " + goodsInfo.getNumber() + " ");

                        }
                        return false;
                    }
                })
                .into(goods_push_img);
    }

}
