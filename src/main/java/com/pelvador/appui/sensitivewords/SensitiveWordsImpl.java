/*
 * Holds a lowercase keyword list fetched from the server and checks messages against it, reporting
 * the whole message back to the server when a keyword appears. requestSensitiveWords must finish
 * before filtering can find anything; until its callback succeeds, the array stays empty and every
 * message passes. filterSensitiveWords scans on the calling thread. It then hands the matched
 * keyword, or an empty string for no match, to the listener on the Android main thread.
 */
package com.pelvador.appui.sensitivewords;

import android.text.TextUtils;

import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.sensitivewords.IFilterSensitiveWordsListener;
import com.pelvador.appui.baselib.service.sensitivewords.IFilterSensitiveWordsResultListener;
import com.pelvador.appui.baselib.service.sensitivewords.ISensitiveWordsService;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.service.IMessage;
import com.pelvador.appui.sensitivewords.bean.RequestReportSensitiveBean;
import com.pelvador.appui.sensitivewords.network.SensitiveNetWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SensitiveWordsImpl extends BaseServiceImpl implements ISensitiveWordsService {

    /**
     * Replaced as a whole array on each request; empty means no word is blocked.
     */
    private String keyWords[] = new String[]{};
    private List<IFilterSensitiveWordsListener> mFakeMessageListeners = new ArrayList<>();

    @Override
    public void requestSensitiveWords() {
        // Clearing first means that between this call and a successful reply, or after an error,
        // filtering lets everything through.
        keyWords = new String[]{};
        SensitiveNetWrapper.getSensitiveWords(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (o == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(o.toString());
                    // Example: a data value "Foo,Bar" becomes ["foo","bar"]; an empty or missing
                    // value leaves the list empty.
                    String s = data.optString("data");
                    if (!TextUtils.isEmpty(s)) {
                        keyWords = s.split(",");
                        for (int i = 0; i < keyWords.length; i++) {
                            keyWords[i] = keyWords[i].toLowerCase();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void addOnFilterSensitiveWordsListener(IFilterSensitiveWordsListener listener) {
    }

    @Override
    public void removeFilterSensitiveWordsListener(IFilterSensitiveWordsListener listener) {
    }

    @Override
    public void filterSensitiveWords(final String message, final IFilterSensitiveWordsResultListener listener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                // Only the first matching keyword in list order is emitted. After onComplete the
                // emitter drops the trailing empty string, so doOnNext sees exactly one value
                // either way.
                for (String k : keyWords) {
                    // Both sides are lowercase, so "BAR" in a message matches the keyword "bar".
                    if (message.toLowerCase().contains(k)) {
                        e.onNext(k);
                        e.onComplete();
                        if (listener != null) {
                            listener.showToast("包含敏感词");
                        }
                        break;
                    }
                }
                e.onNext("");
                e.onComplete();
            }
        }).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (listener != null) {
                    // The first argument is true when the message passed; a match on "bar" gives
                    // onFilterResult(false, message, "bar").
                    listener.onFilterResult(TextUtils.isEmpty(s), message, s);
                }
                if (!TextUtils.isEmpty(s)) {
                    // The report carries the full message text, not the matched keyword.
                    RequestReportSensitiveBean requestReportSensitiveBean = new RequestReportSensitiveBean(message);
                    SensitiveNetWrapper.reportSensitiveWords(requestReportSensitiveBean);
                }
            }
        }).subscribe();
    }

    /**
     * Wraps the text in a SimpleMessage and notifies the listeners from the last one added to the
     * first.
     */
    private void preFilterSensitiveWords(String message) {
        IMessage fakeMessage = new IMessage.SimpleMessage(message);
        for (int i = mFakeMessageListeners.size() - 1; i >= 0; i--) {
            mFakeMessageListeners.get(i).onPreFilterMessage(fakeMessage);
        }
    }

    @Override
    public String getServiceName() {
        return "sensitive_words";
    }

    @Override
    public String getVersion() {
        return "1.2.9";
    }
}
