/*
 * Shows the user's rooms in a scrolling list with pull-to-refresh, load-more paging and an empty
 * view, and lets the user open a room from the list or by typing its id. The view creates its
 * presenter, which registers itself back through setPresenter, and then asks it for page 1.
 * Results return through getRoomListFinish, which reads the shared page counter to choose between
 * replacing and appending rows. Opening a room, from a list tap or through the identity popup and
 * enter dialog, first passes a permission check and then calls getRoomInfo. A room-created event
 * reloads page 1.
 */
package com.pelvador.appui.main.main.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.base.MyBaseViewHolder;
import com.pelvador.appui.baselib.core.service.IComponentEventListener;
import com.pelvador.appui.baselib.service.createroom.CreateRoomManager;
import com.pelvador.appui.baselib.utils.GlideRoundTransform;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.vss.data.RoomInfo;
import com.pelvador.appui.baselib.widget.MyImageSpan;
import com.pelvador.appui.main.main.dialog.CheckIdentityPopu;
import com.pelvador.appui.main.main.dialog.EnterRoomDialog;
import com.pelvador.appui.main.main.present.IMainFragmentContract;
import com.pelvador.appui.main.main.present.MainFragmentPresent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MainFragment extends BaseFragment implements IMainFragmentContract.IMainFragmentView {
    private RecyclerView recyclerView;
    private View empty_container;
    private ImageView mEnterBtn;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Page counter shared by the request and result paths. It must be set before getRoomList is
     * called, because getRoomListFinish reads it to decide whether a reply replaces the list (page
     * 1) or is appended.
     */
    private int page = 1;
    private IMainFragmentContract.IMainFragmentPresent present;
    private RoomListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.main_list_fragment, null);
        recyclerView = inflate.findViewById(R.id.recycle_view);
        empty_container = inflate.findViewById(R.id.empty_container);
        mEnterBtn = inflate.findViewById(R.id.iv_enter);
        refreshLayout = inflate.findViewById(R.id.refresh_layout);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new RoomListAdapter();
        recyclerView.setAdapter(adapter);
        // Constructing the presenter is enough: its constructor calls setPresenter, which fills
        // present before onActivityCreated requests the first page.
        new MainFragmentPresent(this);
        CreateRoomManager.getInstance().registerComponentEventListener(mComponentEventListener);
        return inflate;
    }

    /**
     * When CreateRoomManager reports createRoomSuccess, reloads page 1 with the full-screen
     * progress; other events are ignored.
     */
    private IComponentEventListener mComponentEventListener = new IComponentEventListener() {
        @Override
        public void onEvent(String method, String args, Bundle extra) {
            if (TextUtils.equals("createRoomSuccess", method)) {
                refreshPage(true);
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load uses page 1, the counter's starting value.
        present.getRoomList(page);
        mEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckPopu(mEnterBtn);

            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage(false);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increment before the request so the result is appended rather than replacing the
                // list.
                page++;
                present.getRoomList(page);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // Emits only when getPushPermission(2, activity) returns true. Otherwise
                        // the stream completes without an item, so the lookup below is skipped.
                        if (InternalUtils.getPushPermission(2, (AppCompatActivity) getActivity())) {
                            emitter.onNext("success");
                        } else {
                            emitter.onComplete();
                        }
                    }
                }).doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A missing item, or one without an il_id, shows an error toast instead of
                        // sending a request.
                        RoomInfo info = (RoomInfo) adapter.getItem(position);
                        if (info == null || TextUtils.isEmpty(info.getIl_id())) {
                            baseShowToast(M.getString(R.string.main_list_room_id_error));
                        } else {
                            // List taps send an empty password, role "1" and dialog false, so
                            // errors appear as toasts and success takes the broadcast path.
                            present.getRoomInfo(false, info.getIl_id(), "", "1");
                        }
                    }
                }).subscribe();
                // The subscription is handed to addSubscribe from the base fragment.
                addSubscribe(disposable);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                RoomInfo info = (RoomInfo) adapter.getItem(position);
                // Only the settings button is handled; it is registered as a clickable child in
                // convert.
                if (id == R.id.room_setting) {
                    CreateRoomManager.getInstance().changeRoom(info, getActivity());
                }
            }
        });
    }

    /**
     * Resets to page 1 so the reply replaces the list. The full-screen progress appears only when
     * the list is empty and showProgress is true; a swipe passes false because the refresh spinner
     * is already showing.
     */
    private void refreshPage(boolean showProgress) {
        if (adapter.getData().size() == 0 && showProgress) {
            showLoadProgress();
        }
        page = 1;
        present.getRoomList(page);
    }

    private CheckIdentityPopu mCheckPopu;

    @Override
    public void getRoomListFinish(List<RoomInfo> roomListInfo, boolean isEnd) {
        hideLoadProgress();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (page == 1) {
            adapter.setNewData(roomListInfo);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
        } else {
            if (roomListInfo != null && roomListInfo.size() > 0) {
                adapter.addData(roomListInfo);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreComplete();
            }
        }
        // The empty view follows the adapter's data after the update, not the reply, so an empty
        // later page keeps the earlier rows visible.
        empty_container.setVisibility(InternalUtils.isEmpty(adapter.getData()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEnterDialogError(String msg) {
        hideLoadProgress();
        // Both dialog methods leave a dialog that was never created untouched, but still hide the
        // progress.
        if (mEnterDialog != null) {
            mEnterDialog.setError(msg);
        }
    }

    @Override
    public void dismissEnterDialog() {
        hideLoadProgress();
        if (mEnterDialog != null) {
            mEnterDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(IMainFragmentContract.IMainFragmentPresent presenter) {
        this.present = presenter;
    }

    /**
     * Used for errors and end-of-list notices alike, so it also stops the refresh spinner and ends
     * any running load-more. The presenter's empty-page path calls this before getRoomListFinish.
     */
    @Override
    public void showToast(String msg) {
        hideLoadProgress();
        baseShowToast(msg);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // 结束正在进行的加载更多
        if (adapter.isLoading()) {
            adapter.loadMoreEnd(true);
        }
    }

    private EnterRoomDialog mEnterDialog;

    public void showCheckPopu(View v) {
        // The popup and its listener are built once and reused; choosing an identity closes the
        // popup and opens the enter dialog with that choice.
        if (mCheckPopu == null) {
            mCheckPopu = new CheckIdentityPopu(getContext());
            mCheckPopu.setOnCheckListener(new CheckIdentityPopu.CheckListener() {
                @Override
                public void onChecked(int iden) {
                    mCheckPopu.dismiss();
                    showEnterDialog(iden);
                }

            });
        }
        mCheckPopu.show(v);
    }

    public void showEnterDialog(int iden) {
        // Built once; later calls only show it again with the new identity.
        if (mEnterDialog == null) {
            mEnterDialog = new EnterRoomDialog(getContext());
            mEnterDialog.setOnEnterBtnClickListener(new EnterRoomDialog.OnEnterBtnClickListener() {
                @Override
                public void onClick(String roomId, String code) {
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            if (InternalUtils.getPushPermission(2, (AppCompatActivity) getActivity())) {
                                emitter.onNext("success");
                            } else {
                                emitter.onComplete();
                            }
                        }
                    }).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // The role comes from the code, not the identity: an empty code sends
                            // "2" and any code sends an empty role. Passing dialog true routes
                            // errors into the dialog and lets a success close it.
                            present.getRoomInfo(true, roomId, code, TextUtils.isEmpty(code) ? "2" : "");
                        }
                    });
                    addSubscribe(disposable);
                }
            });
        }
        mEnterDialog.show(iden);
    }

    class RoomListAdapter extends BaseQuickAdapter<RoomInfo, MyBaseViewHolder> {

        public RoomListAdapter() {
            super(R.layout.main_list_item_room);
        }

        @Override
        protected void convert(@NonNull MyBaseViewHolder helper, RoomInfo item) {
            ImageView ivCover = helper.getView(R.id.cover_im);

            // Loads the cover through processImageUrl with rounded corners of radius 10, using the
            // poster drawable while loading and on error.
            Glide.with(mContext)
                    .load(InternalUtils.processImageUrl(item.getCover_image()))
                    .apply(new RequestOptions().transforms(new GlideRoundTransform(mContext, 10)).placeholder(R.drawable.common_poster).error(R.drawable.common_poster)
                    ).into(ivCover);

            if (item.getStatus() == 1) {
                helper.getView(R.id.tv_tag).setBackgroundResource(R.drawable.main_list_shape_list_live);
                //设置一个直播的图标
                MyImageSpan imageSpan = new MyImageSpan(mContext, R.drawable.main_list_icon_live);
                // Two leading spaces: the image span replaces the first character (0 to 1) with
                // the live icon, and the second keeps a gap before the text.
                SpannableString spanString = new SpannableString("  " + getString(R.string.main_list_live));
                spanString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_tag, spanString);
            } else if (item.getStatus() == 0) {
                helper.setText(R.id.tv_tag, getString(R.string.main_list_preview));
                helper.getView(R.id.tv_tag).setBackgroundResource(R.drawable.main_list_shape_list_foreshow);
            } else if (item.getStatus() == 2) {
                helper.setText(R.id.tv_tag, getString(R.string.main_list_room_live_end));
                helper.getView(R.id.tv_tag).setBackgroundResource(R.drawable.main_list_shape_gray);
            }
            helper.setText(R.id.tv_time, item.getStart_time());
            helper.setText(R.id.tv_title, String.format("%s", item.getSubject()));
            // Makes the settings button report through onItemChildClick.
            helper.addOnClickListener(R.id.room_setting);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreateView so the manager no longer calls into this
        // fragment.
        CreateRoomManager.getInstance().unregisterComponentEventListener(mComponentEventListener);
    }

    @Override
    public void showProgress() {
        showLoadProgress();
    }

    @Override
    public void hideProgress() {
        hideLoadProgress();
    }

}
