/*
 * Shows up to four streams in a two-by-two grid, one CellStreamWidget per slot, filled in the
 * order top left, top right, bottom left, bottom right. setData releases and removes the previous
 * cells before adding new ones. The two refresh methods pass user info and device-state changes on
 * to the cells the page holds.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.IDevice;
import com.pelvador.appui.baselib.network.bean.InteractiveListResponseBean;
import com.pelvador.vhallrtc.client.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InteractivePageWidget extends IInteractivePage {
    private ViewGroup top_left, top_right, bottom_left, bottom_right;
    private List<ViewGroup> containers;

    public InteractivePageWidget(@NonNull Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(getContext()).inflate(R.layout.interactive_page_widget_layout, this);
        top_left = findViewById(R.id.top_left);
        top_right = findViewById(R.id.top_right);
        bottom_left = findViewById(R.id.bottom_left);
        bottom_right = findViewById(R.id.bottom_right);
        // The order of this list decides which slot the i-th stream lands in during setData.
        containers = new ArrayList<>();
        containers.add(top_left);
        containers.add(top_right);
        containers.add(bottom_left);
        containers.add(bottom_right);
    }

    private List<CellStreamWidget> childCells = new ArrayList<>();

    @Override
    public void setData(List<Stream> list) {
        // The old cells are released before their views are taken out of the slots, cell i from
        // slot i.
        release();
        for (int i = 0; i < childCells.size(); i++) {
            containers.get(i).removeView(childCells.get(i));
        }
        childCells.clear();
        // The list must hold at most four streams, one per slot; a fifth would index past the slot
        // list.
        for (int i = 0; i < list.size(); i++) {
            Stream stream = list.get(i);
            CellStreamWidget cellStreamWidget = new CellStreamWidget(getContext());
            cellStreamWidget.setData(stream);
            childCells.add(cellStreamWidget);
            containers.get(i).addView(cellStreamWidget);
        }
    }

    @Override
    public void refreshUserInfo(Map<String, InteractiveListResponseBean> map) {
        for (CellStreamWidget cellSteamWidget : childCells) {
            // Cells whose user id has no entry in the map keep what they already show.
            if (map.containsKey(cellSteamWidget.getUserId())) {
                cellSteamWidget.refreshCell(map.get(cellSteamWidget.getUserId()));
            }
        }
    }

    @Override
    public void refreshPageCells(IDevice.Device audio, boolean open, String userId) {
        // Every cell gets the event along with the user id; the page does no filtering itself.
        for (CellStreamWidget cellSteamWidget : childCells) {
            cellSteamWidget.setDeviceStatus(audio, open, userId);
        }
    }

    @Override
    public void release() {
        // Frees each cell's resources from last to first but leaves the cells in place; setData
        // removes them afterwards.
        for (int i = childCells.size() - 1; i >= 0; i--) {
            childCells.get(i).release();
        }
    }
}
