/*
 * Implements the chat service. It launches ChatActivity with the caller's bundle, builds the chat
 * panel and bottom-control views, and uploads local images through ChatNetWrapper, passing the
 * collected URLs to a callback. It also keeps a set of chat interceptors and the service names
 * they report, so callers can ask whether an event type has one registered.
 */
package com.pelvador.appui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.chat.IChatBottomControl;
import com.pelvador.appui.baselib.service.chat.IChatPanel;
import com.pelvador.appui.baselib.service.chat.IChatService;
import com.pelvador.appui.baselib.service.chat.processor.IVHChatInterceptor;
import com.pelvador.appui.baselib.utils.ListUtils;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.widget.ChatBottomControlView;
import com.pelvador.appui.chat.biz.ChatActivity;
import com.pelvador.appui.chat.network.ChatNetWrapper;
import com.pelvador.appui.chat.widget.ChatPanelView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatServiceImpl extends BaseServiceImpl implements IChatService {
    @Override
    public void startChatActivity(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, ChatActivity.class);
        // A non-Activity context has no task to start into, and Android's startActivity requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The caller's bundle travels as one nested extra named "extra" and is not merged into the
        // intent's own extras.
        intent.putExtra("extra", bundle);
        activity.startActivity(intent);
    }

    @Override
    public String getVersion() {
        return "1.2.9";
    }

    @Override
    public IChatPanel createChatPanel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        ChatPanelView view = new ChatPanelView(context, attrs, defStyle);
        return view;
    }

    @Override
    public IChatBottomControl createChatView(Context activityContext, @Nullable AttributeSet attrs, int defStyle) {
        ChatBottomControlView chatView = new ChatBottomControlView(activityContext, attrs, defStyle);
        return chatView;
    }

    @Override
    public void uploadImage(final List<String> images, final CallBack<List<String>> callBack) {
        final List<String> urls = new ArrayList<>();
        // An empty list returns without calling the callback at all.
        if (ListUtils.isEmpty(images)) {
            return;
        }
        // With no scheduler set, subscribe() runs on the calling thread and starts each file's
        // upload in turn. The upload callbacks then decide between completion and error.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<String> emitter) {
                // ext is set per file from the name after the last '/'. A name with no dot
                // falls back to "jpg".
                for (int i = 0; i < images.size(); i++) {
                    String file = images.get(i);
                    String ext = "jpg";
                    // "/a/b/photo.final.png" gives the name "photo.final.png" and the ext "png",
                    // while "/a/b/photo" keeps "jpg".
                    String name = file.substring(file.lastIndexOf('/') + 1);
                    if (name.contains(".")) {
                        String[] split = name.split("\\.");
                        // A name made only of dots, such as "...", splits into zero parts and
                        // keeps "jpg".
                        if (split.length > 0) {
                            ext = split[split.length - 1];
                        }
                    }
                    ChatNetWrapper.chatUpload(file, ext, new CallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String url = jsonObject.optString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    // URLs are collected in the order the success callbacks
                                    // arrive.
                                    urls.add(url);
                                } else {
                                    if (callBack != null && !emitter.isDisposed()) {
                                        emitter.onError(new Exception("empty url"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e);
                                }
                            }
                            // Completion fires once the URL count reaches the input size; with
                            // three images, the third stored URL triggers onComplete and then
                            // callBack.onSuccess(urls).
                            if (urls.size() == images.size()) {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            // After the emitter has terminated, later failures are dropped instead
                            // of being emitted a second time.
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Exception(msg));
                            }
                        }
                    });
                }

            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull String s) {

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                e.printStackTrace();
                if (callBack != null) {
                    // Callers receive the Throwable's hashCode as the error code and its message
                    // as the text.
                    callBack.onError(e.hashCode(), e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (callBack != null) {
                    callBack.onSuccess(urls);
                }
            }
        });

    }

    /**
     * Service names of the registered interceptors, used only by isAddedChatEventInterceptor().
     */
    private Set<String> mInteractiveChatServiceNames = new HashSet<>();
    private Set<IVHChatInterceptor> mVHChatInterceptors = new HashSet<>();

    @Override
    public void addVHChatInterceptor(IVHChatInterceptor chatInterceptor) {
        // Null is ignored, and both sets drop duplicates, so adding the same interceptor twice
        // keeps one entry.
        if (null != chatInterceptor) {
            mInteractiveChatServiceNames.add(chatInterceptor.getServiceName());
            mVHChatInterceptors.add(chatInterceptor);
        }
    }

    @Override
    public List<IVHChatInterceptor> getVHChatInterceptors() {
        // Returns a new list each time, in HashSet iteration order, so callers can change it
        // without touching the registry.
        return new ArrayList<>(mVHChatInterceptors);
    }

    @Override
    public boolean isAddedChatEventInterceptor(String eventType) {
        return mInteractiveChatServiceNames.contains(eventType);
    }
}
