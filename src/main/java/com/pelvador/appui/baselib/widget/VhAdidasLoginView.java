/*
 * Bottom dialog asking the viewer to log in. In onCreate, the isOpenGift flag picks the prompt
 * text: viewing the draw result or joining the draw. The login button works only when VhSdk's
 * pelvadorCallback is set, and then it runs the optional ClickLogin and closes the dialog.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.base.BaseBottomDialog;

public class VhAdidasLoginView extends BaseBottomDialog {
    private boolean isOpenGift = false;

    public VhAdidasLoginView(Context context, boolean isOpenGift) {
        super(context);
        this.isOpenGift = isOpenGift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.gift_login_dialog);
        if (isOpenGift) {
            ((TextView) findViewById(R.id.tips_tv2)).setText("登录账户查看抽奖结果");
        } else {
            ((TextView) findViewById(R.id.tips_tv2)).setText("登录账户参与抽奖");
        }
        // With no pelvadorCallback on the SDK, the tap neither calls clickLogin nor dismisses, so
        // the dialog stays open.
        findViewById(R.id.login_tv).setOnClickListener(v -> {
            if (VhSdk.getInstance().pelvadorCallback != null) {
                if (clickLogin != null) {
                    clickLogin.onClick();
                }
                dismiss();
            }
        });
        findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
    }

    ClickLogin clickLogin;

    public BaseBottomDialog setClickLogin(ClickLogin clickLogin) {
        this.clickLogin = clickLogin;
        return this;
    }

    public interface ClickLogin {
        void onClick();
    }

    @Override
    public void show() {
        super.show();
    }
}
