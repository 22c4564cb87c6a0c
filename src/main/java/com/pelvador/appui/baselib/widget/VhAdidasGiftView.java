/*
 * Bottom dialog shown for a prize win. In onCreate, the isAddress flag from the constructor
 * chooses between two buttons: a disabled, recoloured button saying the claim details are already
 * filled in, or an enabled button that leads to filling them in. Tapping the enabled button runs
 * the optional CallBack and then closes the dialog, while the close view only closes it.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.BaseBottomDialog;

public class VhAdidasGiftView extends BaseBottomDialog {
    private boolean isAddress = false;

    public VhAdidasGiftView(Context context, boolean isAddress) {
        super(context);
        this.isAddress = isAddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key cancels the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.gift_dialog);
        if (isAddress) {
            findViewById(R.id.edit_address).setEnabled(false);
            findViewById(R.id.edit_address).setBackgroundColor(Color.parseColor("#C8CBCC"));
            ((TextView) findViewById(R.id.edit_address)).setText("已填写领奖信息");
            ((ImageView) findViewById(R.id.img1)).setBackgroundResource(R.drawable.wining_true);
        } else {
            findViewById(R.id.edit_address).setEnabled(true);
            findViewById(R.id.edit_address).setBackgroundColor(Color.parseColor("#000000"));
            ((TextView) findViewById(R.id.edit_address)).setText("开心收下，去填写信息");
            ((ImageView) findViewById(R.id.img1)).setBackgroundResource(R.drawable.live_coupon_right);
        }
        findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        //填写地址
        findViewById(R.id.edit_address).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.callBack();
            }
            dismiss();
        });

    }

    private CallBack callBack;

    /**
     * Returns the dialog for chaining. A null callback is skipped and the button still dismisses
     * the dialog.
     */
    public BaseBottomDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public interface CallBack {
        void callBack();
    }

    @Override
    public void show() {
        super.show();
    }


}
