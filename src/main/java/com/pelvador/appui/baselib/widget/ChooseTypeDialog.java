/*
 * A bottom dialog offering up to three text choices taken from a list. onCreate writes the first
 * three strings into tv_1 to tv_3 and makes them visible. Tapping one reports its 1-based position
 * to the optional listener and dismisses the dialog, while the root and cancel views only dismiss
 * it.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.BaseBottomDialog;

import java.util.List;

public class ChooseTypeDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Only the first three entries are shown and any extras are ignored.
     */
    private List<String> stringList;


    public void setOnItemClickLister(onItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    /**
     * This is optional, and when it is null a tapped choice just dismisses the dialog.
     */
    private onItemClickLister onItemClickLister;

    public ChooseTypeDialog(Context context, List<String> stringList) {
        super(context);
        this.stringList = stringList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key cancels the dialog, but the dialog's own outside-touch cancel is off.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_broadcast_type);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_1).setOnClickListener(this);
        findViewById(R.id.tv_2).setOnClickListener(this);
        findViewById(R.id.tv_3).setOnClickListener(this);
        findViewById(R.id.root).setOnClickListener(this);
        // Listeners are attached before this early return, so with a null or empty list cancel and
        // root still dismiss the dialog.
        if (stringList == null || stringList.size() < 1) {
            return;
        }
        // Index i maps to tv_(i+1): a two-item list shows tv_1 and tv_2 and leaves tv_3 as the
        // layout defines it.
        for (int i = 0; i < stringList.size(); i++) {
            if (i == 0) {
                ((TextView) findViewById(R.id.tv_1)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_1)).setText(stringList.get(i));
            } else if (i == 1) {
                ((TextView) findViewById(R.id.tv_2)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_2)).setText(stringList.get(i));
            } else if (i == 2) {
                ((TextView) findViewById(R.id.tv_3)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_3)).setText(stringList.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Positions are 1-based, so tv_1 reports 1.
        if (id == R.id.tv_1) {
            if (onItemClickLister != null) {
                onItemClickLister.onItemClick(1);
            }
            dismiss();
        } else if (id == R.id.tv_2) {
            if (onItemClickLister != null) {
                onItemClickLister.onItemClick(2);
            }
            dismiss();
        } else if (id == R.id.tv_3) {
            if (onItemClickLister != null) {
                onItemClickLister.onItemClick(3);
            }
            dismiss();
        } else if (id == R.id.root) {
            dismiss();

        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }


    @Override
    public void show() {
        super.show();
    }


    /**
     * The position passed is 1, 2 or 3, matching tv_1 to tv_3.
     */
    public interface onItemClickLister {
        void onItemClick(int position);
    }

}
