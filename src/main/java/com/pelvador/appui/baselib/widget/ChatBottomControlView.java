/*
 * Provides a chat input bar that rides above the soft keyboard and sends its text as a plain chat
 * message, an @-mention, a reply, or a Q&A question, depending on showType. HeightProvider reports
 * keyboard height changes; the bar's bottom margin and visibility follow those reports, and each
 * open or close is passed to the IInputListener. show() focuses the field and raises the keyboard.
 * processSendMsg() routes the text, then clears the field and hides the bar. For mention and reply
 * modes, setShowData must be called first so that message holds the target. On success, sendMsg
 * hands a locally built VssMessageChatData to the SendMsgCallBack.
 */
package com.pelvador.appui.baselib.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.IBaseViewImpl;
import com.pelvador.appui.baselib.config.PelvadorComponentConfig;
import com.pelvador.appui.baselib.service.chat.IChatBottomControl;
import com.pelvador.appui.baselib.service.chat.IInputListener;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.utils.KeyboardManager;
import com.pelvador.appui.baselib.utils.ListUtils;
import com.pelvador.appui.baselib.utils.ToastUtil;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.EnumRoleName;
import com.pelvador.appui.baselib.vss.data.ResponseChatInfo;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.module.chat.IAuditMessage;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.service.IMessage;
import com.pelvador.appui.baselib.widget.emoji.KeyBoardManager;
import com.pelvador.framework.PelvadorSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is inflated into this view itself, so rootView and this are the same object, and
 * rootView.setVisibility goes through the setVisibility override below.
 */
public class ChatBottomControlView extends IBaseViewImpl implements View.OnClickListener, TextView.OnEditorActionListener, IChatBottomControl {
    private Context context;
    private View rootView;
    private EditText etChat;
    /**
     * When false, processSendMsg sends nothing in any mode except Q&A and only shows hintContent
     * as a toast.
     */
    private boolean chatAble = true;//是否能聊天
    private String hintContent = "";//不能聊天的提示内容
    private ImageView tv_send;
    /**
     * Mode 1 also raises the length cap to qaMaxCount and routes through sendQaAn; modes 2 and 3
     * read the message field, so setShowData must supply it.
     */
    private int showType = 0;// 0 默认发送消息，1 发送qa消息 ,2@消息 ,3回复消息
    /**
     * Forwarded unchanged to sendQuestionAnswer.
     */
    private String qaIsShow = "0";
    /**
     * Length cap in Q&A mode; every other mode is capped at 50 characters.
     */
    private int qaMaxCount = 500;

    /**
     * Last keyboard height above 100 reported by HeightProvider; it stays 0 until the first
     * opening, and showKeyboardView treats 0 as unknown.
     */
    private int keyboardHeight;
    /**
     * Fallback bottom margin used while keyboardHeight is 0. Each opening copies the previous
     * keyboardHeight here, so the first opening sets it to 0 and the default of 900 only applies
     * before then.
     */
    private int historyKeyboardHeight = 900;


    /**
     * Changes only the mode and the hint text (Q&A prompt or normal prompt); it leaves message
     * untouched.
     */
    public void setShowType(int showType) {
        this.showType = showType;
        if (showType == 1) {
            etChat.setHint(context.getString(R.string.qa_hint));
        } else {
            etChat.setHint(context.getString(R.string.chat_you_want_send_msg));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            findViewById(R.id.line1).setVisibility(View.GONE);
            KeyboardManager.hintKeyboard(this, getContext());
        }
    }

    private IMessage message;

    /**
     * For modes 2 and 3 the hint becomes "<at> nickname" or "<reply> nickname", so chatData must
     * be non-null there. For other modes the values are only stored.
     */
    public void setShowData(int showType, IMessage chatData) {
        this.message = chatData;
        this.showType = showType;
        if (showType == 2) {
            etChat.setHint(String.format("%s %s", context.getString(R.string.at), chatData.getNickname()));
        } else if (showType == 3) {
            etChat.setHint(String.format("%s %s", context.getString(R.string.reply), chatData.getNickname()));
        }
    }

    public void setQaIsShow(String qaIsShow) {
        this.qaIsShow = qaIsShow;
    }

    /**
     * All three constructors funnel into initView with whatever attrs and style they received.
     */
    public ChatBottomControlView(Context context) {
        super(context);
        initView(context, null, 0);

    }

    public ChatBottomControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ChatBottomControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private SendMsgCallBack sendMsgCallBack;


    /**
     * Time of the last length-limit toast, used to show it at most once per 2500 ms.
     */
    private long lastClickTime = 0;


    /**
     * Example: a truncation at time T shows the toast, one at T+1000 is suppressed, and one at
     * T+3000 shows it again. The starting value of 0 means the first call always shows it.
     */
    private void showErrrorToast() {

        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime > 2500) {
            ToastUtil.showToast(context, "超过50字不可发送", rootView);
            lastClickTime = currentClickTime;
        }
    }

    /**
     * Request code passed with the storage permission request made in initView.
     */
    private static final int REQUEST_CODE = 0x11;// 请求码

    private static final int PERMISSION_WRITE_EXTERNAL_REQUEST_CODE = 0x11;
    /**
     * Created only when the context is an Activity; released in unSubscribe.
     */
    private HeightProvider heightProvider;

    /**
     * Inflates the layout and wires the send button, the background tap, the editor action and the
     * text watcher. It requests storage permission if needed and, for Activity contexts, starts
     * keyboard height tracking.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.base_chat_view_layout, this);
        etChat = rootView.findViewById(R.id.et_chat);
        tv_send = rootView.findViewById(R.id.chat_tv_send);

        tv_send.setOnClickListener(this);
        rootView.findViewById(R.id.chat_bg).setOnClickListener(this);
        etChat.setOnEditorActionListener(this);

        // Tapping the field runs show again so the bar is repositioned over the keyboard.
        etChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatBottomControlView.this.show(false);
            }
        });

        // Checked once per construction. The request is only made when the context is an Activity,
        // because ActivityCompat needs one.
        int hasWriteExternalPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        }

        // Keeps the send icon in step with the content and enforces the length cap after every
        // edit.
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field holding only spaces shows the inactive icon.
                if (etChat.getText().toString().trim().length() > 0) {
                    tv_send.setImageResource(R.drawable.tv_chat_send);
                } else {
                    tv_send.setImageResource(R.drawable.un_tv_chat_send);

                }
                // Q&A mode uses qaMaxCount; every other mode uses a fixed 50.
                if (showType != 1) {
                    if (s.length() > 50) {
                        // setText re-enters this watcher with exactly 50 characters, which passes
                        // the check, so the recursion ends after one round. Example: pasting 60
                        // characters leaves the first 50, puts the cursor at the end, and shows
                        // the toast.
                        etChat.setText(s.subSequence(0, 50));
                        Selection.setSelection(etChat.getText(), 50);
                        showErrrorToast();
                    }
                } else {
                    if (s.length() > qaMaxCount) {
                        etChat.setText(s.subSequence(0, qaMaxCount));
                        Selection.setSelection(etChat.getText(), qaMaxCount);
                        showErrrorToast();
                    }
                }

            }
        });
        // Without an Activity no HeightProvider exists, so the bar never moves or hides in
        // response to the keyboard.
        if (context instanceof Activity){
            heightProvider = new HeightProvider((Activity) context).init().setHeightListener(new HeightProvider.HeightListener() {
                @Override
                public void onHeightChanged(int height) {
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    MarginLayoutParams marginParams;
                    if (params instanceof MarginLayoutParams) {
                        marginParams = (MarginLayoutParams) params;
                    } else {
                        marginParams = new MarginLayoutParams(params);
                    }

                    Bundle bundle = new Bundle();
                    if (height > 100) {
                        // 如果height是正值 则说明键盘弹出
                        historyKeyboardHeight = keyboardHeight;

                        // The previous height is saved before it is overwritten, so
                        // historyKeyboardHeight always lags one opening behind.
                        keyboardHeight = height;
                        setVisibility(VISIBLE);
                        etChat.setVisibility(View.VISIBLE);
                        tv_send.setVisibility(View.VISIBLE);
                        // Openings report an empty bundle; only closings carry the draft text.
                        mInputListener.onKeyBordOpen("", new Bundle());

                    } else {
                        // On close the height is reset to wrap_content, and the bottom margin
                        // becomes the small reported height.
                        marginParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        setVisibility(GONE);

                        // The draft is passed out under "content" and is not cleared here, so it
                        // survives the bar being hidden.
                        bundle.putString("content", etChat.getText().toString());
                        mInputListener.onKeyBordClose("", bundle);

                    }
                    // The bottom margin equals the keyboard height, which lifts the bar to sit on
                    // top of the keyboard. For example, a height of 800 moves it up 800 px.
                    marginParams.setMargins(0, 0, 0, height);
                    rootView.setLayoutParams(marginParams);
                }
            });
        }
    }

    /**
     * Pager adapter over a fixed list of prebuilt page views; each page's key object is its view.
     */
    public class EmojiPagerAdapter extends PagerAdapter {
        private List<View> views;

        public EmojiPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL && event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // The keyboard's send action, or Enter key down, sends. Any other action returns false and
        // gets default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
            processSendMsg();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_bg) {
            show(false);
            setVisibility(GONE);
        } else if (v.getId() == R.id.chat_tv_send) {

            // An exact comparison, so whitespace-only text still reaches processSendMsg, where the
            // trimmed check shows an empty-input toast.
            if (etChat.getText().toString().equals("")) {
                return;
            }
            processSendMsg();
        }
    }


    /**
     * Focuses the field before opening the keyboard so the keyboard attaches to it.
     */
    public void show(boolean isShowEmoji) {
        etChat.requestFocus();
        showKeyboardView();
        findViewById(R.id.line1).setVisibility(GONE);

    }

    /**
     * 显示键盘
     */
    private void showKeyboardView() {
        // The cast requires this view to be laid out inside a ConstraintLayout.
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
        // keyboardHeight is still 0 until HeightProvider first reports an opening, so the guessed
        // historyKeyboardHeight is used as the margin.
        if (keyboardHeight == 0) {
            KeyBoardManager.openKeyboard(etChat, context);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    params.setMargins(0, 0, 0, historyKeyboardHeight);
                    rootView.setLayoutParams(params);
                    rootView.setVisibility(VISIBLE);
                }
            }, 30);

            return;
        }
        // The margin is set on the shared params object before branching, so both branches below
        // apply the same height.
        params.setMargins(0, 0, 0, keyboardHeight);
        if (rootView.getVisibility() == View.VISIBLE) {
            rootView.setLayoutParams(params);
            findViewById(R.id.line1).setVisibility(View.GONE);
            rootView.setVisibility(View.VISIBLE);
            KeyBoardManager.openKeyboard(etChat, context);
            KeyBoardManager.openKeyboard(etChat, context);

        } else {
            // While hidden, the layout change, the visibility change and the keyboard request are
            // deferred 30 ms on a Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.setLayoutParams(params);
                    findViewById(R.id.line1).setVisibility(View.GONE);
                    rootView.setVisibility(View.VISIBLE);

                    KeyBoardManager.openKeyboard(etChat, context);

                }
            }, 30);

        }


    }


    /**
     * Whatever the outcome (sent, empty-input toast, or chat disabled), the field is cleared, the
     * keyboard is hidden and the bar is hidden, so the draft is discarded.
     */
    private void processSendMsg() {
        String messageString = etChat.getText().toString().trim();
        // Q&A mode ignores chatAble and only checks for empty text.
        if (showType == 1) {
            if (TextUtils.isEmpty(messageString)) {
                VHToast.showShortToast(R.string.qa_an_input_empty);
            } else {
                sendQaAn(messageString);
            }
        } else {

            if (chatAble) {
                if (TextUtils.isEmpty(messageString)) {
                    VHToast.showShortToast(R.string.chat_please_input_your_send_content);
                } else {
                    sendMsg(messageString, null);
                }
            } else {

                // An empty hint falls back to the generic disabled text. The disable_chat_all hint
                // is replaced by disable_chat_all1 and stored, so later attempts show the
                // replacement directly.
                if (TextUtils.isEmpty(hintContent)) {
                    hintContent = context.getString(R.string.disable_chat);
                } else if (hintContent.equals(context.getString(R.string.disable_chat_all))) {
                    hintContent = context.getString(R.string.disable_chat_all1);
                }
                VHToast.showShortToast(hintContent);
            }
        }
        findViewById(R.id.line1).setVisibility(View.GONE);

        // Clearing fires the text watcher, which switches the send icon back to inactive.
        etChat.setText("");
        etChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The hide is posted 50 ms after the field is cleared.
                hintKeyboard();
            }
        }, 50);
        rootView.setVisibility(GONE);
    }

    /**
     * 发送普通聊天消息和图片消息
     *
     * @param msg 消息内容
     */
    private void sendMsg(String msg, List<String> image) {
        // Stays empty if the user-info block below throws, and the local echo then has no avatar
        // or name.
        JSONObject jsonObject = new JSONObject();
        // When the can_speak config is on, any role other than host is refused here before
        // anything is sent.
        String canSpeak = (String) PelvadorComponentConfig.share().getVal("can_speak", "0");
        if (InternalUtils.convertBoolean(canSpeak) && !EnumRoleName.isHost(InternalUtils.strToInt(VssRoomManager.getInstance().getRoomInfo().getRole_name()))) {
            VHToast.showShortToast(R.string.disable_chat);
            return;
        }

        try {
            // Works on a copy of the SDK user-info JSON. The atList and replyMsg left from the
            // previous send are removed first, so each message carries only its own mention or
            // reply.
            JSONObject objCon = new JSONObject(PelvadorSDK.getInstance().getmUserInfo());

            if (objCon.has("atList")) {
                objCon.remove("atList");
            }
            if (objCon.has("replyMsg")) {
                objCon.remove("replyMsg");
            }
            // A mention adds one atList entry at index 0 and prefixes the text with "***nick ".
            // For nick "Ann" and text "hi", the message sent is "***Ann hi", and
            // getChatMessageData turns the echo into "@Ann hi".
            if (showType == 2) {
                JSONArray jsonAtArray = new JSONArray();
                JSONObject at = new JSONObject();
                at.put("accountId", message.getUserId());
                at.put("nickName", message.getNickname());
                at.put("index", 0);
                jsonAtArray.put(at);
                objCon.put("atList", jsonAtArray);
                msg = String.format("***%s %s", message.getNickname(), msg);

            } else if (showType == 3) {
                // The reply type is text or image depending on whether the target has image URLs.
                // Its content repeats the target's text as a single text entry plus any image
                // URLs.
                JSONObject replyMsg = new JSONObject();
                if (ListUtils.isEmpty(message.getImage_urls())) {
                    replyMsg.put("type", "text");
                } else {
                    replyMsg.put("type", "image");
                }
                replyMsg.put("avatar", message.getAvatar());
                replyMsg.put("sendId", message.getUserId());
                replyMsg.put("nickName", message.getNickname());
                replyMsg.put("roleName", message.getRoleName());
                replyMsg.put("client", "android");
                replyMsg.put("isHistoryMsg", false);
                JSONObject replyContent = new JSONObject();
                if (ListUtils.isEmpty(message.getImage_urls())) {
                    replyContent.put("type", "text");
                } else {
                    replyContent.put("type", "image");
                }
                replyContent.put("avatar", message.getAvatar());
                replyContent.put("nick_name", message.getNickname());
                JSONObject text_content_json = new JSONObject();
                text_content_json.put("msgType", "text");
                text_content_json.put("msgCont", message.getText_content());
                JSONArray text_content = new JSONArray();
                text_content.put(text_content_json);
                replyContent.put("text_content", text_content);
                if (!ListUtils.isEmpty(message.getImage_urls())) {
                    JSONArray image_urls = new JSONArray();
                    for (int i = 0; i < message.getImage_urls().size(); i++) {
                        String imageUrl = message.getImage_urls().get(i);
                        image_urls.put(imageUrl);
                    }
                    replyContent.put("image_urls", image_urls);
                }
                replyMsg.put("content", replyContent);
                objCon.put("replyMsg", replyMsg);
            }
            // 通过反射把带有@和回复信息的用户上下文写回SDK
            Field field = PelvadorSDK.class.getDeclaredField("mUserInfo");
            field.setAccessible(true);
            field.set(PelvadorSDK.getInstance(), objCon.toString());
            // Reached only when every step above succeeded.
            jsonObject = objCon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passed as the audit flag of the audit message.
        String msgType = "0";
        // A null or empty image list takes the text path with an audit message; otherwise the
        // image path is used.
        if (ListUtils.isEmpty(image)) {
            int roleName = 0;
            try {
                // The role defaults to 0 if reading the room's role name throws.
                roleName = InternalUtils.strToInt(VssRoomManager.getInstance().getRoomInfo().getRole_name());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The audit context carries the same mention or reply data as objCon, built again into
            // the builder.
            IAuditMessage.AuditMessageContextBuilder builder = new IAuditMessage.AuditMessageContextBuilder()
                    .setRoleName(roleName)
                    .setNickName(AccountManager.getInstance().getNickName());
            if (showType == 2) {
                try {
                    JSONArray jsonAtArray = new JSONArray();
                    JSONObject at = new JSONObject();
                    at.put("accountId", message.getUserId());
                    at.put("nickName", message.getNickname());
                    at.put("index", 0);
                    jsonAtArray.put(at);
                    builder.setAtList(jsonAtArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (showType == 3) {
                try {
                    JSONObject replyMsg = new JSONObject();
                    if (ListUtils.isEmpty(message.getImage_urls())) {
                        replyMsg.put("type", "text");
                    } else {
                        replyMsg.put("type", "image");
                    }
                    replyMsg.put("avatar", message.getAvatar());
                    replyMsg.put("sendId", message.getUserId());
                    replyMsg.put("nickName", message.getNickname());
                    replyMsg.put("roleName", message.getRoleName());
                    replyMsg.put("client", "android");
                    replyMsg.put("isHistoryMsg", false);
                    JSONObject replyContent = new JSONObject();
                    if (ListUtils.isEmpty(message.getImage_urls())) {
                        replyContent.put("type", "text");
                    } else {
                        replyContent.put("type", "image");
                    }
                    replyContent.put("avatar", message.getAvatar());
                    replyContent.put("nick_name", message.getNickname());
                    JSONObject text_content_json = new JSONObject();
                    text_content_json.put("msgType", "text");
                    text_content_json.put("msgCont", message.getText_content());
                    JSONArray text_content = new JSONArray();
                    text_content.put(text_content_json);
                    replyContent.put("text_content", text_content);
                    if (!ListUtils.isEmpty(message.getImage_urls())) {
                        JSONArray image_urls = new JSONArray();
                        for (int i = 0; i < message.getImage_urls().size(); i++) {
                            String imageUrl = message.getImage_urls().get(i);
                            image_urls.put(imageUrl);
                        }
                        replyContent.put("image_urls", image_urls);
                    }
                    replyMsg.put("content", replyContent);
                    builder.setReplayMsg(replyMsg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            IAuditMessage auditMessage = new IAuditMessage.AuditMessageBuilder()
                    .setAudit(msgType)
                    .setContext(builder.build().buildJsonContext().toString())
                    .setMessageText(msg).build();
            // Effectively-final copies so the anonymous callback can capture them.
            JSONObject finalJsonObject1 = jsonObject;
            String finalMsg1 = msg;
            // On success the bar is hidden and the sender's own message is echoed locally through
            // the callback. On error only a toast is shown.
            VssRoomManager.getInstance().sendMsg(msg, "", new CallBack() {
                @Override
                public void onSuccess(Object result) {
                    rootView.setVisibility(GONE);
                    if (sendMsgCallBack != null) {
                        VssMessageChatData vssMessageChatData = getChatMessageData(finalJsonObject1, ListUtils.isEmpty(image) ? "text" : "image", finalMsg1, image);
                        sendMsgCallBack.addChatMsg(vssMessageChatData);
                    }
                }

                @Override
                public void onError(int eventCode, String errorMsg) {
                    VHToast.showShortToast(errorMsg);
                }
            }, auditMessage);
        } else {
            JSONObject finalJsonObject = jsonObject;
            String finalMsg = msg;
            // The image path sends without an audit message. Because the list is non-empty here,
            // the echo's type is "image".
            VssRoomManager.getInstance().sendImageMsg(msg, image, new CallBack() {
                @Override
                public void onSuccess(Object result) {
                    rootView.setVisibility(GONE);
                    if (sendMsgCallBack != null) {
                        VssMessageChatData vssMessageChatData = getChatMessageData(finalJsonObject, ListUtils.isEmpty(image) ? "text" : "image", finalMsg, image);

                        sendMsgCallBack.addChatMsg(vssMessageChatData);
                    }
                }

                @Override
                public void onError(int eventCode, String errorMsg) {
                    VHToast.showShortToast(errorMsg);

                }
            });
        }
    }

    /**
     * Builds the local echo from the user-info JSON. The name comes from "nickname" when non-empty
     * and from "nick_name" otherwise. replyMsg and atList are parsed with fastjson, and the text,
     * URLs, time and ownership are filled in.
     */
    private VssMessageChatData getChatMessageData(JSONObject objCon, String type, String text, List<String> urls) {
        VssMessageChatData data = new VssMessageChatData();
        List<ResponseChatInfo.ContextBean.AtListBean> atlist = new ArrayList<ResponseChatInfo.ContextBean.AtListBean>();
        if (objCon != null) {
            data.setAvatar(objCon.optString("avatar"));
            data.setRoom_id(objCon.optString("room_id"));
            data.setRoleName(objCon.optString("role_name"));
            if (!TextUtils.isEmpty(objCon.optString("nickname"))) {
                data.setNickname(objCon.optString("nickname"));
            } else {
                data.setNickname(objCon.optString("nick_name"));
            }
            // optString turns a nested JSONObject into its text, so a stored reply object starts
            // with "{". Empty text or an array is only logged and leaves the reply unset.
            String replyMsg = objCon.optString("replyMsg").trim();
            if (TextUtils.isEmpty(replyMsg) || replyMsg.startsWith("[")) {
                Log.i("message", "error replyMsg");
            } else if (replyMsg.startsWith("{")) {
                VssMessageChatData.ReplyMsgBean replyMsgBean = JSON.parseObject(replyMsg, VssMessageChatData.ReplyMsgBean.class);
                data.setReplyMsg(replyMsgBean);
            }
            JSONArray atListArray = objCon.optJSONArray("atList");
            if (atListArray != null && atListArray.length() > 0) {
                atlist = JSON.parseArray(atListArray.toString(), ResponseChatInfo.ContextBean.AtListBean.class);
                data.setAtlist(atlist);
            }
        }
        data.setImage_urls(urls);
        // The local clock time in milliseconds, as a string.
        data.setTime(System.currentTimeMillis() + "");
        data.setType(type);
        String textContent = text;
        // Each mention's "***nick" marker is rewritten to "@nick" in the displayed text.
        if (atlist.size() > 0) {
            for (ResponseChatInfo.ContextBean.AtListBean bean : atlist) {
                textContent = textContent.replace("***" + bean.getNickName(), "@" + bean.getNickName());
            }
        }
        data.setText_content(textContent);
        data.setUserId(AccountManager.getInstance().getUserId());
        // Marks the echo as the current user's own message; msg_id is left empty.
        data.setMy(true);
        data.setMsg_id("");
        return data;
    }


    /**
     * 发送问答消息
     *
     * @param msg 消息内容
     */
    private void sendQaAn(String msg) {
        // Refuses with a toast until VssRoomManager.enter is true. A successful send does nothing
        // further.
        if (!VssRoomManager.enter) {
            VHToast.showShortToast(R.string.chat_please_init_room_info);
            return;
        }
        VssRoomManager.getInstance().sendQuestionAnswer(msg, qaIsShow, new CallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(int eventCode, String errorMsg) {
                VHToast.showShortToast(errorMsg);
            }
        });
    }

    @Override
    public void showKeyboard() {
        tv_send.setVisibility(View.VISIBLE);
        KeyboardManager.showKeyboard(etChat, (Activity) context);
    }

    @Override
    public void hintKeyboard() {
        KeyboardManager.hintKeyboard(etChat, (Activity) context);
    }


    /**
     * 设置当前视图样式是否可聊天
     *
     * @param chatAble    是否能聊天
     * @param hintContent 不能聊天时的提示
     */
    @Override
    public void setChatAble(boolean chatAble, String hintContent) {
        // Also overwrites any Q&A, mention or reply hint. An empty hintContent falls back to the
        // default prompt.
        this.chatAble = chatAble;
        this.hintContent = hintContent;
        if (!TextUtils.isEmpty(hintContent)) {
            etChat.setHint(hintContent);
        } else {
            etChat.setHint(context.getString(R.string.input_content_to_send));
        }
    }

    /**
     * 聊天控制从属布局是否可见
     */
    @Override
    public boolean isChatControlVisible() {
        // isShown is true only when this view and all its ancestors are visible and it is attached
        // to a window.
        return isShown();
    }

    @Override
    public void setSendMessage(String message) {
        if (message != null) {
            etChat.setText(message);
            etChat.setSelection(message.length());
        }
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        if (heightProvider != null){
            heightProvider .destroyed();
        }
    }

    /**
     * Starts with a default instance, and setInputListener ignores null, so onHeightChanged always
     * has a listener to call.
     */
    private IInputListener mInputListener = new IInputListener.SimpleInputListener();

    @Override
    public void setInputListener(IInputListener inputListener) {
        if (inputListener != null) {
            this.mInputListener = inputListener;
        }
    }


    /**
     * Receives the locally built copy of a message once the server call succeeds.
     */
    public interface SendMsgCallBack {
        void addChatMsg(VssMessageChatData data);
    }

    /**
     * May be null, in which case successful sends are not echoed.
     */
    public void setSendMsgCallBack(SendMsgCallBack sendMsgCallBack) {
        this.sendMsgCallBack = sendMsgCallBack;
    }
}
