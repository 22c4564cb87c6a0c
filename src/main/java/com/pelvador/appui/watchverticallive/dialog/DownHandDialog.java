package com.pelvador.appui.watchverticallive.dialog;

import android.content.Context;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.dialog.ExitDialog;

/**
 * 下麦确认弹框: the cancel/confirm dialog of ExitDialog with the lower-hand question; confirm runs
 * downHand() and closes the dialog, cancel only closes it.
 */
public abstract class DownHandDialog extends ExitDialog {

    public DownHandDialog(Context context) {
        super(context);
        ((TextView) findViewById(R.id.tips)).setText(R.string.watch_vertical_confirm_down_hand);
        setListener(this::downHand);
    }

    public abstract void downHand();
}
