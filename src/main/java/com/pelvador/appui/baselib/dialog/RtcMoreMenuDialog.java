/*
 * Bottom sheet that lays out interactive-live menu entries in a grid and routes taps on them.
 * Entries come from two places: the constructor copies the list from the service registered as
 * vertical_rtc_live_service when it exists, and onCreate adds four built-in entries. All entries
 * are sorted by priority, filtered by whether their service is enabled, and placed four per row.
 * Taps on the built-in keys go to the hook methods below, other entries run their own click
 * handler, and the sheet closes after every tap.
 */
package com.pelvador.appui.baselib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.ServiceManager;
import com.pelvador.appui.baselib.base.BaseBottomDialog;
import com.pelvador.appui.baselib.service.rtcLive.IRtcLiveService;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.widget.RtcMenuWidget;
import com.pelvador.appui.baselib.widget.RtcMenuWidget.IMenuInfo;
import com.pelvador.appui.baselib.widget.RtcMenuWidget.MenuInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 互动直播更多菜单
 */
public class RtcMoreMenuDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Key of the built-in room-info entry. It is the only entry shown without checking
     * ServiceManager.isEnableService.
     */
    private static final String ROOM_INFO="roomInfo";
    private FrameLayout menu_container;
    /**
     * Number of columns per row, which is also the divisor for both the cell width and the row
     * height.
     */
    private static int showCount=4;
    private List<IMenuInfo> menuInfos=new ArrayList<>();
    public RtcMoreMenuDialog(Context context) {
        super(context);
        // If the service is missing, the list stays empty here and only the built-in entries will
        // appear.
        IRtcLiveService service= (IRtcLiveService) ServiceManager.getService("vertical_rtc_live_service");
        if (null!=service){
            menuInfos.addAll(service.getRtcMoreMenu());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_rtc_more_menu_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initView();
        // Must run after initView, because it fills menu_container.
        initMenuInfos();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        dialogWindow.setAttributes(lp);
    }

    private void initMenuInfos() {
        menuInfos.add(new RtcMenuWidget.MenuInfo(R.string.base_room_info,ROOM_INFO,R.drawable.common_room_info));
        menuInfos.add(new RtcMenuWidget.MenuInfo(R.string.base_rtc_manager,"interactive_manager",R.drawable.common_rtc_manager));
        menuInfos.add(new RtcMenuWidget.MenuInfo(R.string.base_exam, "exam", R.drawable.common_rtc_exam));
        menuInfos.add(new RtcMenuWidget.MenuInfo(R.string.base_question, "question", R.drawable.common_rtc_question));
        // Sorts by ascending priority. Collections.sort is stable, so entries with equal priority
        // keep their insertion order, with service entries ahead of built-in ones.
        Collections.sort(menuInfos, new Comparator<IMenuInfo>() {
            @Override
            public int compare(IMenuInfo o1, IMenuInfo o2) {
                if (o1.getPriority()<o2.getPriority()){
                    return -1;
                }else if (o1.getPriority()>o2.getPriority()){
                    return 1;
                }else {
                    return 0;
                }
            }
        });
        // Clears old children so that a rebuild does not stack duplicates.
        menu_container.removeAllViews();
        int num=0;
        for (int i=0;i<menuInfos.size();i++){
            // Every entry must be a MenuInfo, because this cast fails on any other IMenuInfo
            // implementation.
            MenuInfo info= (MenuInfo) menuInfos.get(i);
            if (ServiceManager.isEnableService(info.service)||TextUtils.equals(ROOM_INFO,info.service)){
                RtcMenuWidget menu=new RtcMenuWidget(getContext());
                menu.setData(info);
                menu.setMenuClick(mOnMenuClick);
                info.context = mContext;
                FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(DensityUtils.getScreenWidth()/showCount,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // num counts only the entries that are shown, so hidden entries leave no gap. On a
                // 1080 px screen each cell is 270 px, and the sixth shown entry (num 5) gets
                // leftMargin 5%4*270 = 270 and topMargin 5/4*270 = 270, placing it in the second
                // column of the second row.
                params.leftMargin=num%showCount*(DensityUtils.getScreenWidth()/showCount);
                params.topMargin=num/showCount*(DensityUtils.getScreenWidth()/showCount);
                menu_container.addView(menu,params);
                num++;
            }
        }
    }

    private RtcMenuWidget.OnMenuClick mOnMenuClick =new RtcMenuWidget.OnMenuClick() {
        @Override
        public void onServiceClick(MenuInfo info) {
            // The four built-in keys go to the hook methods; every other entry needs a non-null
            // onMenuClick.
            if (TextUtils.equals(info.service,ROOM_INFO)){
                onClickRoomInfo();
            }else if (TextUtils.equals(info.service,"interactive_manager")){
                onClickRtcManager();
            }else if (TextUtils.equals(info.service,"exam")){
                onClickRtcExam();
            }else if (TextUtils.equals(info.service,"question")){
                onClickRtcQuestion();
            }else {
                info.onMenuClick.onServiceClick(info);
            }
            // Runs for every entry, after its handler.
            dismiss();
        }
    };

    private void initView() {
        menu_container=findViewById(R.id.menu_container);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * These four hooks are public and do nothing in this class; a subclass may override them to
     * act on the built-in entries.
     */
    public void onClickRoomInfo() {

    }

    public void onClickRtcQuestion() {

    }

    public void onClickRtcExam() {

    }

    public void onClickRtcManager() {
    }

}
