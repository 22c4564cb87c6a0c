/*
 * Lays out the room's live streams as swipeable pages inside one container. setData orders the
 * streams and moves a desktop-share stream onto its own first page. It splits the rest into grid
 * pages and hands them to a ViewPager that is built fresh on each call. Up to three radio buttons
 * follow the current page in both directions, through onCheckedChanged and onPageSelected. A map
 * of user info keyed by account id is shared by all pages; processStreams fills it from stream
 * attributes, pullInteractiveInfo replaces it with the server list, and refreshPageUserInfo hands
 * it to every page. Mute and video messages from the room listener registered in init reach every
 * page by user id.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.IBaseViewImpl;
import com.pelvador.appui.baselib.base.IDevice;
import com.pelvador.appui.baselib.bean.AttributesBean;
import com.pelvador.appui.baselib.bean.User;
import com.pelvador.appui.baselib.net.ApiCallBack;
import com.pelvador.appui.baselib.net.bean.IBaseRequestBean;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.network.bean.InteractiveListResponseBean;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.module.room.ProxyVssMessageListener;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.vhallrtc.client.Stream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class InteractiveCellPageContainers extends IBaseViewImpl implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {
    private FrameLayout interactive_container;
    private RadioGroup page_indicator;
    private ViewPager viewPager;
    /**
     * Pages in display order; the adapter reads this list directly, so changing it without a new
     * or notified adapter leaves the ViewPager out of step with its data.
     */
    private List<IInteractivePage> pages = new ArrayList<>();
    Map<String, Stream> mStreams;
    MyAdapter adapter;
    /**
     * User info keyed by account id and shared with every page; a later entry with the same
     * account id replaces the earlier one.
     */
    private Map<String, InteractiveListResponseBean> mInteractiveListResponseBeanMap = new HashMap<>();


    /**
     * Only three indicator buttons exist, so pages past the third have none; pageIndicators holds
     * them in page order for index lookups.
     */
    private RadioButton indicator1, indicator2, indicator3;
    private List<RadioButton> pageIndicators;
    private ShareDesktopWidget shareDesktopWidget;

    public InteractiveCellPageContainers(@NonNull Context context) {
        super(context);
    }

    public InteractiveCellPageContainers(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveCellPageContainers(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(getContext()).inflate(R.layout.interactive_cell_page_containers_layout, this);
        initView();
        // The container's height comes from DensityUtils.getScreenWidth() while its width matches
        // the parent, which gives a square area when the parent spans the screen width.
        interactive_container.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenWidth()
        ));
        page_indicator = findViewById(R.id.page_indicator);
        // Indicator taps move the pager here, and onPageSelected checks the matching button back,
        // which re-enters onCheckedChanged with that page already current.
        page_indicator.setOnCheckedChangeListener(this);

        // Room messages pass through the proxy to RoomListenerInternalImpl, which turns mute and
        // video events into cell updates.
        listener = new ProxyVssMessageListener(new RoomListenerInternalImpl());
        listener.setFilterOtherMsg(false);
        VssRoomManager.getInstance().setVssMessageListener(listener);
    }

    private void initView() {
        interactive_container = findViewById(R.id.interactive_container);
        pageIndicators = new ArrayList<>();
        indicator1 = findViewById(R.id.page1);
        indicator2 = findViewById(R.id.page2);
        indicator3 = findViewById(R.id.page3);
        pageIndicators.add(indicator1);
        pageIndicators.add(indicator2);
        pageIndicators.add(indicator3);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // only the first three pages have an indicator
        if (position < pageIndicators.size()) {
            pageIndicators.get(position).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Rebuilds everything from scratch, and old pages are released first, so each call replaces
     * the pages rather than adding to them. Example: ten streams, one a desktop share, give the
     * share page at index 0, then the grid pages built from the other nine, and min(3, page count)
     * indicators.
     */
    public void setData(Map<String, Stream> streams, ResponseRoomInfo responseRoomInfo) {
        releaseRenderView();
        mStreams = streams;
        List<Stream> currentStreams = processStreams(streams);
        Stream shareStream = null;
        // stream type 3 is a desktop share
        for (Stream item : currentStreams) {
            if (item.getStreamType() == 3) {
                shareStream = item;
                break;
            }
        }
        if (null != shareStream) {
            shareDesktopWidget = new ShareDesktopWidget(getContext());
            shareDesktopWidget.setData(shareStream);
            // The share stream is taken out of the grid list so it appears only on its own page.
            currentStreams.remove(shareStream);
        }
        // splitList with size 4 produces the groups for the grid pages; each InteractivePageWidget
        // has four slots, so no group may hold more than four streams.
        List<List<Stream>> streams1 = InternalUtils.splitList(currentStreams, 4);
        for (List<Stream> streamList : streams1) {
            InteractivePageWidget interactivePageWidget = new InteractivePageWidget(getContext());
            interactivePageWidget.setData(streamList);
            pages.add(interactivePageWidget);
        }
        if (null != shareStream) {
            // Inserted after the grid pages are built, so the share page sits at index 0.
            pages.add(0, shareDesktopWidget);
        }
        showIndicator(pages.size());
        interactive_container.removeAllViews();
        adapter = new MyAdapter();
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new ViewPager is created on every call after removeAllViews dropped the old one, so
        // the pager always opens on page 0 of the new list.
        viewPager = new ViewPager(getContext());
        viewPager.setLayoutParams(layoutParams);
        interactive_container.addView(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Pushes the info map, just filled by processStreams, to the new pages.
        refreshPageUserInfo();
    }

    /**
     * Each page frees its render views before the list is emptied; the released pages are not
     * reused.
     */
    private void releaseRenderView() {
        if (pages.size() > 0) {
            for (IInteractivePage iInteractivePage : pages) {
                iInteractivePage.release();
            }
        }
        pages.clear();
    }

    /**
     * Hides all three buttons, then shows one per page up to three, and none for a single page or
     * no pages. Example: a count of 5 shows three buttons, a count of 1 shows none.
     */
    public void showIndicator(int count) {
        for (RadioButton pageIndicator : pageIndicators) {
            pageIndicator.setVisibility(GONE);
        }
        if (count > 1) {
            count = Math.min(3, count);
            for (int i = 0; i < count; i++) {
                pageIndicators.get(i).setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Returns the streams with the main-screen user's stream first, and on the way records one
     * info entry per stream in the shared map. A stream whose processing throws is still kept in
     * the list; only its map entry is skipped.
     */
    private List<Stream> processStreams(Map<String, Stream> streams) {
        List<Stream> list = new ArrayList<>(streams.values());
        List<Stream> mList = new ArrayList<>();
        String mainScreenId = VssRoomManager.getInstance().getMainScreenId();
        for (Stream stream : list) {
            try {
                String customAttr = stream.getAttributes();
                AttributesBean customAttrBean = JSON.parseObject(customAttr, AttributesBean.class);
                if (null == customAttrBean) {
                    customAttrBean = new AttributesBean();
                }
                String video = "1";
                String audio = "1";
                // A missing remote mute state marks the local stream: its identity comes from the
                // locally stored user and its mute flags from muteStream.
                if (stream.remoteMuteStream == null) {
                    customAttrBean.setAccount_id(User.getFromLocal(getContext()).account_id);
                    customAttrBean.setNick_name(User.getFromLocal(getContext()).nick_name);
                    if (stream.muteStream != null) {
                        // A true mute flag maps to "0" and false or absent to "1", so "1" means
                        // the device is on; both stay "1" when there is no mute object.
                        video = stream.muteStream.optBoolean("video") ? "0" : "1";
                        audio = stream.muteStream.optBoolean("audio") ? "0" : "1";
                    }
                } else {
                    // Remote streams keep the account id from their attributes and fall back to
                    // the stream's userId only when it is empty.
                    if (TextUtils.isEmpty(customAttrBean.getAccount_id())) {
                        customAttrBean.setAccount_id(stream.userId);
                    }
                    JSONObject object = stream.remoteMuteStream;
                    video = object.optBoolean("video") ? "0" : "1";
                    audio = object.optBoolean("audio") ? "0" : "1";
                }
                // Main-screen status here compares the account id, while the ordering below
                // compares the stream's userId.
                boolean isMainScreen = TextUtils.equals(customAttrBean.getAccount_id(), VssRoomManager.getInstance().getMainScreenId()) ? true : false;
                // Keyed by account id, so two streams with the same account id leave one entry;
                // the + "" turns null fields into the text "null".
                mInteractiveListResponseBeanMap.put(customAttrBean.getAccount_id(), new InteractiveListResponseBean(
                        customAttrBean.getAccount_id() + "",
                        customAttrBean.getNick_name() + "",
                        customAttrBean.getRole_name() + "",
                        video + "",
                        audio + "",
                        isMainScreen
                ));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Inserting at index 0 puts the main-screen stream first; if several streams match,
            // the last one seen ends up first.
            if (TextUtils.equals(stream.userId, mainScreenId)) {
                mList.add(0, stream);
                continue;
            }
            mList.add(stream);
        }
        return mList;
    }

    private Disposable disposable;

    /**
     * Cancels any request still running, then fetches the user list from the server. On a
     * non-empty result it swaps the whole info map for the server's entries and refreshes every
     * page. An empty or failed result leaves the current map as it is.
     */
    private void pullInteractiveInfo() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Observable.just("pullData")
                .delay(2, TimeUnit.SECONDS);
        Observable.create(new ObservableOnSubscribe<List<InteractiveListResponseBean>>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<List<InteractiveListResponseBean>> emitter) throws Exception {
                        // The network callback is bridged into the emitter: success emits the list
                        // once and completes, and failure surfaces as an error carrying the server
                        // message.
                        CommonManagerNetWrapper.getInteractiveUserList(new IBaseRequestBean(), new CallBack<ArrayList<InteractiveListResponseBean>>() {
                            @Override
                            public void onSuccess(ArrayList<InteractiveListResponseBean> t) {
                                emitter.onNext(t);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                emitter.onError(new Exception(msg));
                            }
                        });
                    }

                }).
                subscribe(new ApiCallBack<List<InteractiveListResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so the next call can cancel this request.
                        disposable = d;
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(List<InteractiveListResponseBean> interactiveListResponseBeans) {
                        super.onNext(interactiveListResponseBeans);
                        if (InternalUtils.isNotEmpty(interactiveListResponseBeans)) {
                            // The map is cleared only when the list has entries, so the
                            // stream-derived entries survive an empty response.
                            mInteractiveListResponseBeanMap.clear();
                            for (InteractiveListResponseBean interactiveListResponseBean : interactiveListResponseBeans) {
                                mInteractiveListResponseBeanMap.put(interactiveListResponseBean.getAccount_id(), interactiveListResponseBean);
                            }
                            refreshPageUserInfo();
                        }
                    }
                });
    }

    private void refreshPageUserInfo() {
        for (IInteractivePage pageWidget : pages) {
            pageWidget.refreshUserInfo(mInteractiveListResponseBeanMap);
        }
    }

    /**
     * Adapter over the pages list; the page views themselves serve as the pager items.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every item as gone makes the pager rebuild all pages whenever it is told
            // the data changed.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the stored page view and returns that same view as the item key, so
            // isViewFromObject can match by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pages.get(position));
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each indicator button to the page with the same index; any other id is ignored.
        if (checkedId == R.id.page1) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.page2) {
            viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.page3) {
            viewPager.setCurrentItem(2);
        }
    }


    private ProxyVssMessageListener listener;

    /**
     * Frees every page, removes the pager and hides all indicators; a later setData builds fresh
     * pages.
     */
    public void destroy() {
        releaseRenderView();
        interactive_container.removeAllViews();
        showIndicator(0);
    }


    /**
     * Handles the four device-state message types; other types and errors are dropped.
     */
    private class RoomListenerInternalImpl implements IVssMessageListener {

        @Override
        public void onMessage(MessageData msg) {
            switch (msg.getType()) {
                case "vrtc_mute":
                    scheduleDeviceStatus(msg, IDevice.Device.Audio, false);
                    break;
                case "vrtc_mute_cancel":
                    scheduleDeviceStatus(msg, IDevice.Device.Audio, true);
                    break;
                case "vrtc_frames_forbid":
                    scheduleDeviceStatus(msg, IDevice.Device.Video, false);
                    break;
                case "vrtc_frames_display":
                    scheduleDeviceStatus(msg, IDevice.Device.Video, true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int code, String msg) {

        }
    }

    /**
     * The message payload must be a JSONObject carrying user_id, and a null payload does nothing.
     * The device parameter named audio may be audio or video, and every page receives the event
     * together with the user id.
     */
    private void scheduleDeviceStatus(MessageData msg, IDevice.Device audio, boolean open) {
        JSONObject object = (JSONObject) msg.getT();
        if (object != null) {
            String userId = object.optString("user_id");
            for (IInteractivePage pageWidget : pages) {
                pageWidget.refreshPageCells(audio, open, userId);
            }
        }
    }


}
