/*
 * RecyclerView adapter that shows each string of the given list as a centred 16 sp TextView row.
 * The list is stored as passed, not copied, so later changes to it show up once the adapter is
 * notified.
 */
package com.pelvador.appui.lottey;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One centred text row per lottery code (DialogUtils.showLotteyCode).
 */
public class LottetCodeAdapter extends RecyclerView.Adapter<LottetCodeAdapter.CodeHolder> {
    private final ArrayList<String> codes;

    public LottetCodeAdapter(ArrayList<String> codes) {
        this.codes = codes;
    }

    @NonNull
    @Override
    public CodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is a bare TextView that becomes the holder's itemView; onBindViewHolder casts it
        // back to set the code.
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        return new CodeHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull CodeHolder holder, int position) {
        ((TextView) holder.itemView).setText(codes.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, or this call throws.
        return codes.size();
    }

    static class CodeHolder extends RecyclerView.ViewHolder {
        CodeHolder(TextView itemView) {
            super(itemView);
        }
    }
}
