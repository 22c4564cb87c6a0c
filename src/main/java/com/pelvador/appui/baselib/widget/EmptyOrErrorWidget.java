/*
 * A placeholder view holding an icon and a description, inflated into itself in init. showEmpty
 * and showComplete toggle its visibility, and setData fills it from resource ids or text.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.IBaseViewImpl;

/**
 * des 空布局
 */
public class EmptyOrErrorWidget extends IBaseViewImpl {
    private ImageView icon;
    private TextView desc;

    public EmptyOrErrorWidget(@NonNull Context context) {
        super(context);
    }

    public EmptyOrErrorWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyOrErrorWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * icon and desc are assigned only here, so setData needs init to have run first.
     */
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(getContext()).inflate(R.layout.common_empty_or_error_layout, this);
        icon = findViewById(R.id.icon);
        desc = findViewById(R.id.desc);
    }

    public void showError() {
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
    }

    public void showComplete() {
        setVisibility(GONE);
    }

    /**
     * url is a drawable resource id that is passed straight to setImageResource.
     */
    public void setData(int url, String desc) {
        icon.setImageResource(url);
        this.desc.setText(desc);
    }

    /**
     * Here desc is a string resource id, which TextView.setText resolves.
     */
    public void setData(int url, int desc) {
        icon.setImageResource(url);
        this.desc.setText(desc);
    }
}
