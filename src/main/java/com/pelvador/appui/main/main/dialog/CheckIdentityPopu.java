/*
 * Drop-down popup offering two identity choices; tapping one reports 0 or 1 to the registered
 * CheckListener. The content is inflated and measured once in the constructor, and show places it
 * under a given anchor view.
 */
package com.pelvador.appui.main.main.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelvador.appui.baselib.R;

public class CheckIdentityPopu extends PopupWindow {
    public void setOnCheckListener(CheckListener listener) {
        mListener = listener;
    }

    CheckListener mListener;
    Context context;
    View root;

    public CheckIdentityPopu(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, together with outside-touchable, lets a tap outside the
        // content close the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        root = View.inflate(context, R.layout.main_list_popu_check_identity, null);
        // Measuring with unspecified specs gives the content a measured height before it is first
        // shown, which show then logs.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(root);
        root.findViewById(R.id.guanzhong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnCheckListener must have been called before either option is tapped.
                mListener.onChecked(0);
            }
        });
        root.findViewById(R.id.jiabin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onChecked(1);
            }
        });
    }

    public void show( View v) {
        Log.i("popu", "v:" + v.getHeight() + " root:" + getContentView().getMeasuredHeight());
        // The popup shifts left by half the anchor's width and up by 20 px; for example, a 200 px
        // wide anchor gives an x offset of -100.
        showAsDropDown(v, -v.getWidth() / 2, -20);
    }

    public interface CheckListener {
        public void onChecked(int identity);
    }
}
