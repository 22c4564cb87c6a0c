/*
 * A single tappable menu entry made of an icon and a label, filled from a MenuInfo. A tap on the
 * widget hands the bound MenuInfo to the listener set through setMenuClick. getService returns the
 * service string of the last bound entry.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.IBaseViewImpl;

public class RtcMenuWidget extends IBaseViewImpl implements View.OnClickListener {
    private ImageView icon;
    private TextView menu;
    private String service;
    private MenuInfo info;

    public RtcMenuWidget(@NonNull Context context) {
        super(context);
    }

    public RtcMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RtcMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(getContext()).inflate(R.layout.common_rtc_menu_layout, this);
        menu = (TextView) findViewById(R.id.menu);
        icon = (ImageView) findViewById(R.id.icon);
        setOnClickListener(this);
    }

    /**
     * init must have run first, because it finds the label and icon views; strId and drawableId
     * are resource ids passed to setText and setImageResource.
     */
    public void setData(MenuInfo info) {
        menu.setText(info.strId);
        service = info.service;
        this.info = info;
        icon.setImageResource(info.drawableId);
    }

    @Override
    public void onClick(View v) {
        // Passes the MenuInfo from the last setData call, which is null if setData was never
        // called.
        menuClick.onServiceClick(info);
    }

    public interface OnMenuClick {
        void onServiceClick(MenuInfo service);
    }

    /**
     * The no-op default lets onClick run without a null check before setMenuClick is called.
     */
    private OnMenuClick menuClick = new OnMenuClick() {
        @Override
        public void onServiceClick(MenuInfo service) {

        }
    };

    public void setMenuClick(OnMenuClick menuClick) {
        this.menuClick = menuClick;
    }

    public String getService() {
        return service;
    }

    /**
     * Entries that don't set their own priority report 0.
     */
    public interface IMenuInfo {
        default int getPriority() {
            return 0;
        }
    }

    /**
     * Plain holder for one menu entry; the widget reads strId, service and drawableId from it.
     */
    public static class MenuInfo implements IMenuInfo {
        public Context context;
        public int strId;
        public String service;
        public int drawableId;
        public int priority;
        public OnMenuClick onMenuClick;

        @Override
        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public MenuInfo() {
        }

        public MenuInfo(int strId, String service, int drawableId, int priority, OnMenuClick onMenuClick) {
            this.strId = strId;
            this.service = service;
            this.drawableId = drawableId;
            this.onMenuClick = onMenuClick;
            this.priority = priority;
        }

        /**
         * Leaves priority at 0 and onMenuClick null.
         */
        public MenuInfo(int strId, String service, int drawableId) {
            this.strId = strId;
            this.service = service;
            this.drawableId = drawableId;
        }
    }
}
