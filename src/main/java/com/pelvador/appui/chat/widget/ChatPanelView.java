package com.pelvador.appui.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.IBaseViewImpl;
import com.pelvador.appui.baselib.service.chat.ChatManager;
import com.pelvador.appui.baselib.service.chat.IChatBottomControl;
import com.pelvador.appui.baselib.service.chat.IChatPanel;
import com.pelvador.appui.baselib.service.chat.IMessageMenuListener;
import com.pelvador.appui.baselib.service.chat.OnItemChildClickListener;
import com.pelvador.appui.baselib.service.chat.OnItemChildLongClickListener;
import com.pelvador.appui.baselib.service.chat.OnItemClickListener;
import com.pelvador.appui.baselib.service.chat.processor.IChatProcessor;
import com.pelvador.appui.baselib.service.chat.processor.IVHChatInterceptor;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.service.sensitivewords.IFilterSensitiveWordsListener;
import com.pelvador.appui.baselib.service.sensitivewords.SensitiveWordsManager;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.utils.ListUtils;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.service.IMessage;
import com.pelvador.appui.baselib.widget.FadingEdgeTopRecyclerView;
import com.pelvador.appui.baselib.widget.pushView.PushViewUtils;
import com.pelvador.appui.chat.ChatAdapter;
import com.pelvador.appui.chat.TopMessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 聊天面板View
 */
public class ChatPanelView extends IBaseViewImpl implements IChatPanel, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private FadingEdgeTopRecyclerView chat_list;
    private ChatAdapter chatAdapter;

    private LinearLayoutManager mLayoutManager;


    public ChatPanelView(@NonNull Context context) {
        super(context);
    }

    public ChatPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void init() {
        super.init();
        LayoutInflater.from(getContext()).inflate(R.layout.chat_panel_layout, this);
        initView();
        initData();
    }


    private void initData() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Stacking from the end keeps a short list pinned to the bottom, so the newest message
        // always sits just above the input area.
        mLayoutManager.setStackFromEnd(true);
        chat_list.setLayoutManager(mLayoutManager);
        chatAdapter = new ChatAdapter(R.layout.chat_item_layout, getContext());
        chat_list.setAdapter(chatAdapter);

        // No layout has run yet, so both positions are normally RecyclerView.NO_POSITION (-1) and
        // the adapter starts with (-1, -1).
        lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        chatAdapter.setCurrentPosition(firstVisibleItem, lastItemPosition);
        chatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener != null) {
                    mListener.onItemClick(adapter, view, position);
                }
            }
        });
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onItemChildClickListener != null) {
                    if (view.getId() == R.id.tv_avatar) {
                        onItemChildClickListener.onItemClick(adapter, view, position);
                    }
                }
            }
        });
        configListener();
        // configListener must run first, because it is what creates mOnScrollListener.
        chat_list.setOnScrollListener(mOnScrollListener);
        //敏感词过滤监听
        SensitiveWordsManager.getInstance().addOnFilterSensitiveWordsListener(mSensitiveWordsListener);
        //置顶消息
        List<TextView> views = new ArrayList<>();
        // The order of this list is the order in which TopMessageManager receives the two pinned
        // slots.
        views.add(tv_top1);
        views.add(tv_top2);
        // Without LinkMovementMethod, clickable spans in the pinned messages would not react to
        // taps.
        tv_top1.setMovementMethod(LinkMovementMethod.getInstance());
        tv_top2.setMovementMethod(LinkMovementMethod.getInstance());
        mTopMessageManager = new TopMessageManager(views);

    }

    private RecyclerView.OnScrollListener mOnScrollListener;
    int lastItemPosition;

    /**
     * 配置 listener
     */
    private void configListener() {
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //找到当前的数据
                    lastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    chatAdapter.setCurrentPosition(firstVisibleItem, lastItemPosition);
                    // Once the last data index is visible, the user has reached the bottom and the
                    // unread hint is cleared. For example, with 50 items, a last visible position
                    // of 49 hides it.
                    if (lastItemPosition >= chatAdapter.getData().size() - 1) {
                        hideNewMsg();
                    }
                }
            }


        };
        //敏感词过滤
        mSensitiveWordsListener = new IFilterSensitiveWordsListener.SimpleFilterSensitiveWordsListener() {
            @Override
            public void onPreFilterMessage(IMessage fakeMessage) {
                // The message received before filtering is added to the list right away.
                addMessage(fakeMessage);
            }
        };


    }


    private IFilterSensitiveWordsListener mSensitiveWordsListener;//敏感词过滤监听

    private int currentPage = 1;

    @Override
    public void onRefresh() {
        // Swipe refresh is disabled in initView, so this only stops the indicator.
        hideProgress();
    }

    /**
     * 延迟到显示数据
     */
    private void notifyDataChanged() {
        // Posting delays the scroll until the adapter change has been laid out, and the size is
        // read when the runnable runs, not when it is posted.
        post(new Runnable() {
            @Override
            public void run() {
                //去adapter的最后一个位置
                mLayoutManager.scrollToPositionWithOffset(chatAdapter.getData().size() - 1, 0);

            }
        });
    }

    private void hideProgress() {
        refresh_layout.setRefreshing(false);
    }


    /**
     * 处理 聊天消息
     */
    private void handleMessage(String title, IMessage message) {
        mItemMenu.dismiss();
        mChatBottomControl.showKeyboard();
        // title must hold one %s, which is filled with the message's user id.
        mChatBottomControl.setSendMessage(String.format(title, message.getUserId()));
    }


    private PopupWindow mItemMenu;//消息菜单

    private TextView push_view;
    private SwipeRefreshLayout refresh_layout;
    private PushViewUtils pushViewUtils;
    private TextView tv_top1;
    private TextView tv_top2;
    private TopMessageManager mTopMessageManager;

    private void initView() {
        chat_list = findViewById(R.id.chat_list);
        refresh_layout = findViewById(R.id.refresh_layout);
        tv_top1 = findViewById(R.id.tv_top1);
        tv_top2 = findViewById(R.id.tv_top2);





        refresh_layout.setOnRefreshListener(this);
        // Pull-to-refresh is turned off; the listener stays attached but cannot be triggered by a
        // swipe.
        refresh_layout.setEnabled(false);
        push_view = findViewById(R.id.push_view);
        pushViewUtils = new PushViewUtils(getContext());
        pushViewUtils.setDismissCallBack(new PushViewUtils.DismissCallBack() {
            @Override
            public void viewDismiss() {
                push_view.setVisibility(GONE);

            }
        });
        pushViewUtils.setShowCallBack(new PushViewUtils.ShowCallBack() {
            @Override
            public void viewShow(View view, Object showData) {
                // showData is cast to String, so any other type throws ClassCastException.
                push_view.setText((String) showData);
            }
        });
    }


    @Override
    public void onClick(View v) {


    }

    /**
     * 点击消息提示，将消息滚动到最后
     */
    @Override
    public void click() {
        // setNewMessage must have been called before click, because the callback is not
        // null-checked here.
        newMessageCallback.click();
        notifyDataChanged();
        hideNewMsg();
    }

    @Override
    public void setNewMessage(NewMessageCallback newMessageCallback) {
        this.newMessageCallback = newMessageCallback;
    }


    /**
     * The interceptor list is fetched once, when the view is constructed.
     */
    private List<IVHChatInterceptor> mInterceptors = ChatManager.getInstance().getVHChatInterceptors();

    @Override
    public void addSpecialMessage(MessageData messageData) {
        // Every interceptor that accepts the message processes it, so one message can be handled
        // more than once.
        for (IVHChatInterceptor interceptor : mInterceptors) {
            if (interceptor.onMessage(messageData)) {
                processSpecialImpl(messageData, interceptor);
            }
        }
    }

    /**
     * 特殊消息处理
     *
     * @param messageData
     * @param interceptor
     */
    private void processSpecialImpl(MessageData messageData, IVHChatInterceptor interceptor) {
        List<IChatProcessor> processorList = interceptor.getChatProcessor(messageData);
        if (InternalUtils.isNotEmpty(processorList)) {
            for (IChatProcessor chatProcessor : processorList) {
                if (chatProcessor != null) {
                    // Pinned processors go only to the top area with their own duration and never
                    // enter the chat list.
                    if (chatProcessor.isShowInTop()) {
                        //置顶
                        mTopMessageManager.addMessage(new TopMessageManager.TopMsg(chatProcessor.getShowDuration(), chatProcessor.getShowText(), chatProcessor));
                    } else {
                        IMessage msg = chatProcessor.getChatMessage();
                        if (msg != null) {
                            addMessage(msg);
                        }
                    }
                }
            }
        }
    }


    private int count;

    @Override
    public void addMessage(IMessage message) {
        lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
        //判断，是否要刷新
        boolean refreshList = InternalUtils.isEmpty(chatAdapter.getData()) || TextUtils.equals(message.getUserId(), AccountManager.getInstance().getUserId()) || lastItemPosition == chatAdapter.getData().size() - 1;
        //最多保留200条，超出时移除最早的一条
        if (!ListUtils.isEmpty(chatAdapter.getData())) {
            // The oldest entry is removed before the add, so the list never grows past 200, and
            // every existing position shifts down by one.
            if (chatAdapter.getData().size() >= 200) {
                chatAdapter.remove(0);
            }
        }
        chatAdapter.addData(message);
        processAtOrReplyMessage(message);
        if (refreshList) {
            notifyDataChanged();
            hideNewMsg();
        } else {
            showNewMsg();
            // A count above 99 produces "99+"; for example, 120 gives "99+".
            String title = String.valueOf(count);
            if (count > 99) {
                title = String.format("%s+", 99);
            }
        }
        //找到当前的数据
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        chatAdapter.setCurrentPosition(firstVisibleItem, lastItemPosition);

    }


    @Override
    public void addMessage(List<IMessage> listDatas) {

    }

    /**
     * @ 我或回复我的消息，弹出提示
     *
     * @param message
     */
    private void processAtOrReplyMessage(IMessage message) {
        if (message instanceof VssMessageChatData) {
            VssMessageChatData mMessageChatData = ((VssMessageChatData) message);
            // 1：@消息
            if (((IMessage) message).getMsgType() == 1) {
                // receiver_id wraps each id in asterisks, so matching "*id*" avoids partial hits.
                // For example, "*12*" does not match inside "*123*".
                if (((VssMessageChatData) mMessageChatData).getReceiver_id().contains("*" + AccountManager.getInstance().getUserId() + "*")) {
                    pushViewUtils.intoShowEnter(push_view, String.format("%s @了你", message.getNickname()));
                }
            // 2：回复消息
            } else if (((IMessage) message).getMsgType() == 2 && mMessageChatData.getReplyMsg() != null) {
                // A reply only triggers the prompt when the quoted message was sent by the current
                // user.
                if (TextUtils.equals(AccountManager.getInstance().getUserId(), mMessageChatData.getReplyMsg().getSendId())) {
                    pushViewUtils.intoShowEnter(push_view, String.format("%s 回复了你", message.getNickname()));
                }
            }
        }
    }


    /**
     * 隐藏 NewMessageCallback
     */
    private void hideNewMsg() {
        if (newMessageCallback != null) {
            // The counter is reset only while a callback is set.
            count = 0;
            // Treats everything up to the current last index as seen.
            lastItemPosition = chatAdapter.getData().size() - 1;
            newMessageCallback.hide();
        }
    }

    /**
     * 显示 NewMessageCallback
     */
    private void showNewMsg() {
        if (newMessageCallback != null) {
            // The count grows by one for each message that arrives while the user is scrolled away
            // from the bottom.
            count++;
            newMessageCallback.show(count);
        }
    }

    /**
     * Receives the unread-message hint: show with the running count, hide when caught up, and
     * click to jump to the bottom.
     */
    public interface NewMessageCallback {
        void hide();

        void show(int count);

        void click();
    }

    private IMessageMenuListener messageMenuListener;
    private NewMessageCallback newMessageCallback;
    private IChatBottomControl mChatBottomControl;


    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    private OnItemClickListener mListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;

    @Override
    public void setOnItemChildLongClickListener(OnItemChildLongClickListener onItemChildLongClickListener) {
        this.onItemChildLongClickListener = onItemChildLongClickListener;
    }

    @Override
    public void OnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public void removeMessage(IMessage message) {
        if (InternalUtils.isNotEmpty(chatAdapter.getData())) {
            // indexOf relies on equals, and only the first matching entry is removed.
            int position = chatAdapter.getData().indexOf(message);
            if (message != null && position >= 0) {
                chatAdapter.getData().remove(position);
                chatAdapter.notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setMessageMenuListener(IMessageMenuListener messageMenuListener) {
        this.messageMenuListener = messageMenuListener;
    }

    @Override
    public void setBottomControl(IChatBottomControl chatBottomControl) {
        this.mChatBottomControl = chatBottomControl;
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        // This must pair with the registration in initData; otherwise SensitiveWordsManager keeps
        // a reference to this view.
        SensitiveWordsManager.getInstance().removeFilterSensitiveWordsListener(mSensitiveWordsListener);
    }


}
