package com.pelvador.appui.chat;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvador.appui.HostTest;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.chat.ChatManager;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.service.IMessage;
import com.pelvador.appui.chat.biz.ChatActivity;
import com.pelvador.appui.chat.widget.InputView;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;
import com.pelvador.httpclient.utils.OKHttpUtils;
import com.pelvador.ims.VHIM;
import com.pelvador.ims.message.IBody;
import com.pelvador.ims.message.IVHMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.pelvador.appui.watchverticallive.LiveRoomTest.*;

/**
 * Tests chat on the vertical live page and in the separate chat screen, with a second IM client
 * acting as host in room 100001. openLiveWithHost opens the room, joins the host and records each
 * raw channel message in onChannel, so a test can check both what the app sent and which rows it
 * shows. recordRequests replaces OKHttpUtils' static client by reflection with one whose
 * interceptor logs matching requests, and keeps a plain client in plainClient so close can write
 * it back. The live-page test covers sending, a blocked sensitive word and its report, whitespace
 * input, and the new-message hint after scrolling away; the other test covers the chat screen's
 * input bar.
 */
public class ChatTest extends HostTest {
    /**
     * Controllers torn down through closeAll in close; chatScreenOpensAndSends puts its chat
     * screen first.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Raw channel messages as the host client hears them, in arrival order; heard parses one of
     * them.
     */
    private final List<String> onChannel = new ArrayList<>();
    private VHIM host;
    /**
     * A freshly created plain client that close writes back into OKHttpUtils after recordRequests
     * installed the recording one. Because it is static, once set it stays set, and every later
     * close in this class writes it back again.
     */
    private static okhttp3.OkHttpClient plainClient;

    @After
    public void close() throws ReflectiveOperationException {
        closeAll(opened);
        // host is set by openLiveWithHost; null means no host joined in this test.
        if (host != null) host.leave();
        if (plainClient != null) clientField().set(null, plainClient);
    }

    private static Field clientField() throws ReflectiveOperationException {
        // The private static "client" field is read and written with a null target, since it
        // belongs to the class rather than an instance.
        Field f = OKHttpUtils.class.getDeclaredField("client");
        f.setAccessible(true);
        return f;
    }

    private View openLiveWithHost() {
        ActivityController<WatchVerticalLiveActivity> live = openRoom("100001", opened);
        host = joinAsHost(live);
        // The listener is set after joining, so only messages arriving from this point on are
        // recorded.
        host.setOnMessageListener(new VHIM.OnMessageListener() {
            @Override
            public void onMessage(String msg) {
                onChannel.add(msg);
            }

            @Override
            public void onChannelStatus(String status) {
            }
        });
        return page(live);
    }

    private void hostChats(String text) {
        // The context JSON gives the host's nickname and role_name "1", which later appear on the
        // host's chat rows.
        host.sendMsg(new IVHMessage.Builder().setIBody(new IBody.Builder().setType("text").setTextContent(text).build())
                .setContext("{\"nickname\":\"主持人小林\",\"role_name\":\"1\"}").build(), null);
        await(() -> true);
    }

    /** The text_content of a chat message heard on the channel, and its sender's nickname. */
    private static String[] heard(String msg) {
        // A channel message holds data and context as JSON strings nested inside the outer JSON,
        // so each one is parsed a second time.
        JSONObject m = JSON.parseObject(msg);
        return new String[]{JSON.parseObject(m.getString("data")).getString("text_content"),
                JSON.parseObject(m.getString("context")).getString("nickname")};
    }

    /** Records the app's requests to a path (form body and answer) by wrapping the shared HTTP client. */
    private static List<String> recordRequests(String path) {
        List<String> seen = new ArrayList<>();
        plainClient = OKHttpUtils.createOkClient();
        try {
            clientField().set(null, plainClient.newBuilder().addInterceptor(chain -> {
                // The request proceeds first so its answer can be logged beside it. peekBody
                // copies up to 4096 bytes and leaves the body for the app to read.
                okhttp3.Response r = chain.proceed(chain.request());
                // Matching on the end of the encoded path catches the endpoint under any path
                // prefix.
                if (chain.request().url().encodedPath().endsWith(path)) {
                    okio.Buffer b = new okio.Buffer();
                    chain.request().body().writeTo(b);
                    seen.add(b.readUtf8() + " -> " + r.peekBody(4096).string());
                }
                return r;
            }).build());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return seen;
    }

    private static void type(View page, String text) {
        // Resetting first means getTextOfLatestToast reflects only this send.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.et_chat)).setText(text);
        page.findViewById(R.id.chat_tv_send).performClick();
        await(() -> true);
    }

    @Test
    public void chatOnTheLivePage() {
        View page = openLiveWithHost();
        List<String> reports = recordRequests("report-filter-words");
        page.findViewById(R.id.iv_chat).performClick();
        type(page, "大家好");
        await(() -> !onChannel.isEmpty());
        // The viewer's message reaches the host with the account's nickname as sender.
        assertArrayEquals(new String[]{"大家好", AccountManager.getInstance().getNickName()}, heard(onChannel.get(0)));
        List<IMessage> rows = chatRows(page);
        IMessage mine = rows.get(rows.size() - 1);
        assertEquals("大家好", mine.getText_content());
        assertEquals(AccountManager.getInstance().getNickName(), mine.getNickname());
        // The viewer's own row carries role "2", while the host rows below carry "1".
        assertEquals("2", mine.getRoleName());

        int count = rows.size();
        type(page, "加微信聊");
        assertEquals("包含敏感词", ShadowToast.getTextOfLatestToast());
        await(() -> !reports.isEmpty());
        // The report form carries the whole typed text, URL-encoded, as keyword. The server's
        // answer names the matched word in data.
        assertTrue(reports.get(0), reports.get(0).contains("keyword=%E5%8A%A0%E5%BE%AE%E4%BF%A1%E8%81%8A") && reports.get(0).endsWith("\"data\":\"加微信\"}"));
        // the same through the room manager with no callback: nothing to hand the toast to, and no crash
        List<Throwable> thrown = new ArrayList<>();
        // This handler collects anything thrown on the current thread by the send without a
        // callback, and thrown must stay empty. The handler is cleared in finally so it does not
        // outlive the test.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            VssRoomManager.getInstance().sendMsg("加微信聊", "", null);
            // A second report shows that the room manager also filters the word before sending.
            await(() -> reports.size() == 2);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(List.of(), thrown);
        type(page, "   ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_please_input_your_send_content), ShadowToast.getTextOfLatestToast());
        // Whitespace-only input counts as empty: it shows a toast, sends nothing (onChannel still
        // holds the first message only) and adds no row.
        assertEquals(1, onChannel.size());
        assertEquals(count, rows.size());

        for (int k = 0; k < 15; k++) hostChats("第" + k + "条");
        assertEquals(count + 15, rows.size());
        assertEquals("主持人小林", rows.get(rows.size() - 1).getNickname());
        assertEquals("1", rows.get(rows.size() - 1).getRoleName());
        // Fifteen host messages arrive while the list is at its end, so rows are added without the
        // new-message hint.
        assertEquals(View.GONE, page.findViewById(R.id.new_msg).getVisibility());
        ((RecyclerView) page.findViewById(R.id.chat_list)).scrollToPosition(0);
        await(() -> true);
        // Once the list is scrolled to the top, one more host message shows the hint with a count
        // of 1.
        hostChats("还有人吗");
        assertEquals(View.VISIBLE, page.findViewById(R.id.new_msg).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_new_msg_format, "1"),
                ((TextView) page.findViewById(R.id.new_msg)).getText().toString());
    }

    @Test
    public void chatScreenOpensAndSends() {
        View page = openLiveWithHost();
        ChatManager.getInstance().startChatActivity(page.getContext(), new Bundle());
        // The chat screen is built from the intent fired by startChatActivity and put at index 0
        // of opened, so close tears it down with the rest.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, nextStarted()).setup();
        opened.add(0, chat);
        chat.get().findViewById(R.id.widget_layout_softboard).performClick();
        ViewGroup content = chat.get().findViewById(android.R.id.content);
        // The input view is the content frame's last child. Inside its bar, child 0 is the text
        // field and child 2 the send button.
        InputView input = (InputView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, input.getVisibility());
        ViewGroup bar = (ViewGroup) input.getChildAt(0);
        ((EditText) bar.getChildAt(0)).setText("  ");
        bar.getChildAt(2).performClick();
        assertEquals("请输入您要发送的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) bar.getChildAt(0)).setText("你好主持人");
        bar.getChildAt(2).performClick();
        await(() -> !onChannel.isEmpty());
        assertArrayEquals(new String[]{"你好主持人", AccountManager.getInstance().getNickName()}, heard(onChannel.get(0)));
        // A successful send hides the input view again.
        assertEquals(View.GONE, input.getVisibility());
        hostChats("欢迎");
        List<IMessage> rows = ((BaseQuickAdapter<IMessage, ?>) ((RecyclerView) chat.get().findViewById(R.id.lv_chat)).getAdapter()).getData();
        // The chat screen's list holds only the two messages sent while it was open: the viewer's
        // first, then the host's.
        assertEquals(2, rows.size());
        assertEquals("你好主持人", rows.get(0).getText_content());
        assertEquals(AccountManager.getInstance().getNickName(), rows.get(0).getNickname());
        assertEquals("欢迎", rows.get(1).getText_content());
        assertEquals("主持人小林", rows.get(1).getNickname());
        assertEquals("1", rows.get(1).getRoleName());
    }
}
