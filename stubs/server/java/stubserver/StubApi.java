/*
 * Stand-in for the library's API server: the endpoints and the in-memory state behind them
 * (accounts, rooms, who is on the mic, likes, goods, notices, lottery), seeded from the data file.
 * Every answer is computed from the request and this state.
 * Identity: the user token (form/JSON field or header "token"; issued by auth/loginWatch or
 * console/auth/login); without it, the vss_token that inav/get issued for that user and room.
 * Missing or unknown -> code 30002. The room comes from room_id or il_id, else from the vss_token,
 * else the user's last inav/get. The IM stand-in identifies members by their access token, so the
 * paas access token handed out at access_token_url is the user's account id.
 * A call that implies a room message (mic, devices, bans, kicks, notices, likes, live state, lottery)
 * puts it in the request's push list, {channel, sender account id, data JSON}; the server sends those
 * on the room's IM channel once the answer is out.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class StubApi {

    static final int OK = 200, BAD_PARAM = 10001, NO_ROOM = 10002, FORBIDDEN = 10003, BAD_STATE = 10004,
            NO_TOKEN = 30002, NO_API = 404;
    /** 1x1 PNG served for the seed's /static/ images. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Account {
        String id, nick, phone = "", token;
        Room room;
    }

    static final class Room {
        JSONObject seed;
        String ilId, roomId, channelId, nifyChannel, hostId, mainScreen, beginLive = "", endLive = "";
        int status, like;
        final Map<String, JSONObject> speakers = new LinkedHashMap<>();
        final Set<String> applies = new HashSet<>(), invited = new HashSet<>(), allowed = new HashSet<>(),
                banned = new HashSet<>(), kicked = new HashSet<>(), joined = new HashSet<>(), adSeen = new HashSet<>();
        final List<JSONObject> notices = new ArrayList<>(), chat = new ArrayList<>(), goods = new ArrayList<>(),
                prizes = new ArrayList<>(), questions = new ArrayList<>();
        final Map<String, Integer> clicks = new HashMap<>();
        final List<Lottery> lotteries = new ArrayList<>();
    }

    static final class Lottery {
        String id, type; // type "1" open for sign-up, "2" drawn
        JSONObject prize;
        int winners;
        final Map<String, String> codes = new LinkedHashMap<>(); // account id -> lottery code
        final List<String> winnerIds = new ArrayList<>();
    }

    /** A prize won: who, in which lottery, and the winner's delivery info once given. */
    static final class Record {
        String id, accountId;
        Lottery lottery;
        Room room;
        JSONObject info;
    }

    private final String base;
    private final String appId;
    private final List<String> filterWords = new ArrayList<>();
    private final Map<String, Integer> filterHits = new HashMap<>();
    private final List<Room> rooms = new ArrayList<>();
    private final Map<String, Account> byKey = new HashMap<>(), byToken = new HashMap<>(), byId = new HashMap<>();
    private final Map<String, String[]> vssTokens = new HashMap<>(); // vss_token -> {account id, room_id}
    private final Map<String, String> vssByUserRoom = new HashMap<>(); // "account@room_id" -> vss_token
    private final Map<String, String> codes = new HashMap<>();       // phone -> login code
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final Random random = new Random();
    private int nextAccountId = 10001, nextLotteryId = 1, nextId = 1;

    StubApi(JSONObject seed, String base) {
        this.base = base;
        this.appId = seed.getString("app_id");
        for (Object w : seed.getJSONArray("filter_words")) filterWords.add(String.valueOf(w));
        for (JSONObject h : list(seed, "hosts")) {
            Account a = account("p:" + h.getString("phone"), h.getString("account_id"));
            a.nick = h.getString("nick_name");
            a.phone = h.getString("phone");
        }
        for (JSONObject s : list(seed, "rooms")) {
            Room room = new Room();
            room.seed = s;
            room.ilId = s.getString("il_id");
            room.roomId = s.getString("room_id");
            room.channelId = s.getString("channel_id");
            room.nifyChannel = s.getString("nify_channel");
            room.hostId = s.getString("host_id");
            room.mainScreen = room.hostId;
            room.status = s.getIntValue("status");
            room.like = s.getIntValue("like");
            if (room.status == 1) room.speakers.put(room.hostId, speaker(room, room.hostId));
            for (Object n : s.getJSONArray("notices")) addNotice(room, String.valueOf(n));
            for (JSONObject c : list(s, "chat")) {
                room.chat.add(obj("msg_id", "m" + nextId++, "channel", room.channelId, "sender_id", c.getString("sender_id"),
                        "nickname", c.getString("nickname"), "avatar", "", "role_name", c.getString("role_name"), "type", "text",
                        "data", obj("type", "text", "text_content", c.getString("text")),
                        "context", obj("nickname", c.getString("nickname"), "role_name", c.getString("role_name")),
                        "date_time", c.getString("date_time")));
            }
            room.goods.addAll(list(s, "goods"));
            room.prizes.addAll(list(s, "prizes"));
            for (JSONObject l : list(s, "lotteries")) {
                Lottery lottery = new Lottery();
                lottery.id = l.getString("id");
                lottery.type = l.getString("type");
                lottery.winners = l.getIntValue("winners");
                lottery.prize = prize(room, l.getString("prize_id"));
                room.lotteries.add(lottery);
                nextLotteryId = Math.max(nextLotteryId, Integer.parseInt(lottery.id) + 1);
            }
            rooms.add(room);
        }
    }

    /** Bytes for GET upload/NAME (chat uploads) and static/NAME (seed images); null if none. */
    synchronized byte[] file(String path) {
        if (path.startsWith("static/")) return PNG;
        return uploads.get(path.substring("upload/".length()));
    }

    synchronized JSONObject call(StubApiServer.Req r) {
        try {
            return obj("code", OK, "msg", "success", "data", route(r));
        } catch (ApiError e) {
            r.push.clear();
            return obj("code", e.code, "msg", e.getMessage(), "data", null);
        }
    }

    private Object route(StubApiServer.Req r) {
        return switch (r.path) {
            // accounts
            case "auth/loginWatch" -> loginWatch(r);
            case "code/send" -> sendCode(r);
            case "code/inbox" -> inbox(r);
            case "console/auth/login" -> login(r);
            // room entry
            case "inav/get" -> inavGet(me(r), r);
            case "inav/access-token" -> obj("access_token", me(r).id, "room_id", room(r, me(r)).roomId);
            case "room/list" -> roomList(me(r), r);
            case "room/online-check" -> onlineCheck(me(r), r);
            case "room/joinRoomStat" -> joinRoomStat(me(r), r);
            case "inav/save-screen-ad-status" -> screenAd(me(r), r);
            case "inav/get-user-status" -> userStatus(me(r), room(r, me(r)));
            case "room/get-attributes" -> attributes(room(r, me(r)));
            case "scrolling/info" -> scrolling(me(r), room(r, me(r)));
            // chat, likes, notices, goods
            case "filterwords/get-filter-words" -> String.join(",", filterWords);
            case "filterwords/report-filter-words" -> reportFilterWords(me(r), r);
            case "roomlike/like" -> like(me(r), r);
            case "chat/notice-lists" -> noticeList(me(r), r);
            case "inav/send-notice" -> sendNotice(me(r), r);
            case "chat/list" -> chatList(me(r), r);
            case "chat/upload" -> chatUpload(me(r), r);
            case "qa/create" -> createQa(me(r), r);
            case "goods/list" -> goodsList(me(r), r);
            case "goods/click" -> goodsClick(me(r), r);
            // lottery and prizes
            case "livePrize/getBindList" -> page(r, prizesOf(room(r, me(r))), "data");
            case "lottery/getLastLotteryId" -> lastLottery(me(r), r);
            case "lottery/checkSignUpStatus" -> checkSignUp(me(r), r);
            case "lottery/signUpLottery" -> signUp(me(r), r);
            case "lottery/getLotteryCode" -> lotteryCode(me(r), r);
            case "lottery/getWinningRecord" -> winningRecord(me(r), r);
            case "lottery/checkWinning" -> checkWinning(me(r), r);
            case "lottery/getRecordPrize" -> recordPrize(me(r), r);
            case "prize/getRecordPrizeInfo" -> recordPrizeInfo(me(r), r);
            case "lottery/checkRecordInfo" -> checkRecordInfo(me(r), r);
            case "lottery/recordWinningInfo" -> recordWinningInfo(me(r), r);
            case "lottery/add" -> addLottery(me(r), r);
            case "lottery/end" -> endLottery(me(r), r);
            // mic (inav) and live state
            case "inav/get-user-list" -> userList(room(r, me(r)));
            case "inav/apply", "inav/cancel-apply", "inav/agree-apply", "inav/reject-apply", "inav/invite", "inav/agree-invite", "inav/reject-invite",
                 "inav/speak", "inav/nospeak", "inav/unable-speak", "inav/set-device-status",
                 "inav/set-banned", "inav/set-kicked" -> mic(me(r), r);
            case "room/start-live", "room/end-live" -> live(me(r), r);
            default -> throw new ApiError(NO_API, "no such api: " + r.path);
        };
    }

    // ---------------------------------------------------------------- accounts

    private Object loginWatch(StubApiServer.Req r) {
        String member = need(r, "member_id");
        Account a = account("m:" + member, null);
        if (a.nick == null) {
            String phone = opt(r, "phone");
            a.phone = phone == null ? "" : phone;
            a.nick = phone != null && phone.length() >= 7
                    ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                    : "观众" + member.substring(Math.max(0, member.length() - 4));
        }
        return obj("nick_name", a.nick, "account_id", a.id, "token", a.token);
    }

    /** There is no SMS here: the issued code is also handed back in data. */
    private Object sendCode(StubApiServer.Req r) {
        String phone = need(r, "phone");
        if (!phone.matches("\\+?\\d{5,20}")) throw new ApiError(BAD_PARAM, "手机号格式错误");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        return obj("phone", phone, "code", code, "expire_in", 300);
    }

    /** The phone's SMS inbox (there is no SMS here): the code last sent to the phone and not yet used. */
    private Object inbox(StubApiServer.Req r) {
        String phone = need(r, "phone");
        if (!codes.containsKey(phone)) throw new ApiError(BAD_PARAM, "没有发给该手机号的验证码");
        return obj("phone", phone, "code", codes.get(phone));
    }

    private Object login(StubApiServer.Req r) {
        String phone = need(r, "phone");
        String code = need(r, "code");
        if (!code.equals(codes.get(phone))) throw new ApiError(BAD_PARAM, "验证码错误");
        codes.remove(phone);
        Account a = account("p:" + phone, null);
        a.phone = phone;
        String nick = opt(r, "nick_name");
        if (a.nick == null || (nick != null && !isHost(a))) {
            a.nick = nick != null ? nick : "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
        return obj("account_id", a.id, "nick_name", a.nick, "phone", a.phone, "token", a.token, "avatar", "",
                "anchor_id", "", "account_type", isHost(a) ? "1" : "2", "app_id", appId);
    }

    private Account account(String key, String id) {
        Account a = byKey.get(key);
        if (a == null) {
            a = new Account();
            a.id = id != null ? id : String.valueOf(nextAccountId++);
            a.token = UUID.randomUUID().toString().replace("-", "");
            byKey.put(key, a);
            byToken.put(a.token, a);
            byId.put(a.id, a);
        }
        return a;
    }

    private Account me(StubApiServer.Req r) {
        String token = r.token != null && !r.token.isEmpty() ? r.token : opt(r, "token");
        Account a = token != null ? byToken.get(token) : null;
        if (token == null) {
            String[] v = vssTokens.get(opt(r, "vss_token"));
            if (v != null) a = byId.get(v[0]);
        }
        if (a == null) throw new ApiError(NO_TOKEN, token == null ? "token missing" : "token invalid");
        return a;
    }

    private boolean isHost(Account a) {
        for (Room room : rooms) if (room.hostId.equals(a.id)) return true;
        return false;
    }

    // ---------------------------------------------------------------- rooms

    private Room room(StubApiServer.Req r, Account me) {
        String id = opt(r, "room_id") != null ? opt(r, "room_id") : opt(r, "il_id");
        if (id == null && vssTokens.containsKey(opt(r, "vss_token"))) id = vssTokens.get(opt(r, "vss_token"))[1];
        if (id == null) {
            if (me.room != null) return me.room;
            throw new ApiError(BAD_PARAM, "room_id missing");
        }
        for (Room room : rooms) if (id.equals(room.roomId) || id.equals(room.ilId)) return room;
        throw new ApiError(NO_ROOM, "房间不存在: " + id);
    }

    private Object inavGet(Account me, StubApiServer.Req r) {
        Room room = room(r, me);
        me.room = room;
        String asked = opt(r, "role_name");
        String role = room.hostId.equals(me.id) ? "1" : ("3".equals(asked) || "4".equals(asked) ? asked : "2");
        String vss = vssByUserRoom.get(me.id + "@" + room.roomId);
        if (vss == null) {
            vss = "vss_" + UUID.randomUUID().toString().replace("-", "");
            vssTokens.put(vss, new String[]{me.id, room.roomId});
            vssByUserRoom.put(me.id + "@" + room.roomId, vss);
        }
        boolean ad = room.seed.getString("start_image") != null && !room.adSeen.contains(me.id);
        return obj("room_info", roomInfo(room), "warm_info", obj("type", "0"),
                "user_online_count", String.valueOf(room.joined.size()), "type", "1", "role_name", role,
                "third_party_user_id", me.id, "access_token_url", base + "/api/inav/access-token?room_id=" + room.roomId,
                "document_exists", "0", "vss_token", vss, "is_kick_out", room.kicked.contains(me.id) ? 1 : 0,
                "is_block_speek", room.banned.contains(me.id) ? 1 : 0, "web_chat_url", "", "web_doc_url", "",
                "is_visitor", me.phone.isEmpty() ? "1" : "0", "is_screen_ad", ad ? "0" : "1");
    }

    private JSONObject roomInfo(Room room) {
        JSONObject s = room.seed;
        Lottery last = room.lotteries.isEmpty() ? null : room.lotteries.get(room.lotteries.size() - 1);
        Account host = byId.get(room.hostId);
        return obj("il_id", room.ilId, "room_id", room.roomId, "subject", s.getString("subject"),
                "introduction", s.getString("introduction"), "account_id", Integer.parseInt(room.hostId),
                "teacher_name", host != null ? host.nick : "", "inav_id", s.getString("inav_id"),
                "channel_id", room.channelId, "nify_channel", room.nifyChannel, "record_id", s.getString("record_id"),
                "status", room.status, "start_time", s.getString("start_time"), "begin_live_time", room.beginLive,
                "end_live_time", room.endLive, "cover_image", url(s.getString("cover_image")),
                "start_image", url(s.getString("start_image")), "welcome_words", s.getString("welcome_words"),
                "category", s.getIntValue("category"), "like", room.like, "is_delete", 0, "app_id", appId,
                "created_at", s.getString("start_time"), "updated_at", now(), "live_type", "1", "layout", "0",
                "mode", room.status == 2 ? "roomplayback" : "live",
                "lottery_switch", last != null ? "1" : "0", "end_lottery_switch", last != null && "2".equals(last.type) ? "1" : "0");
    }

    private Object roomList(Account me, StubApiServer.Req r) {
        List<JSONObject> all = new ArrayList<>();
        for (Room room : rooms) all.add(roomInfo(room));
        return page(r, all, "list");
    }

    private Object onlineCheck(Account me, StubApiServer.Req r) {
        String channel = need(r, "channel_id");
        for (Room room : rooms) {
            if (channel.equals(room.channelId) || channel.equals(room.nifyChannel)) {
                JSONObject out = new JSONObject(true);
                for (String id : need(r, "account_ids").split(",")) {
                    if (!id.trim().isEmpty()) out.put(id.trim(), room.speakers.containsKey(id.trim()) ? 1 : 0);
                }
                return out;
            }
        }
        throw new ApiError(NO_ROOM, "频道不存在: " + channel);
    }

    /** data 1 lets the user in; 0 when the room's max_online distinct viewers are already in. */
    private Object joinRoomStat(Account me, StubApiServer.Req r) {
        Room room = room(r, me);
        int max = room.seed.getIntValue("max_online");
        if (max > 0 && room.joined.size() >= max && !room.joined.contains(me.id)) return 0;
        room.joined.add(me.id);
        return 1;
    }

    /** Marks the room's start-image ad as shown to the user (inav/get then answers is_screen_ad "1"). */
    private Object screenAd(Account me, StubApiServer.Req r) {
        room(r, me).adSeen.add(me.id);
        return "1";
    }

    private Object userStatus(Account me, Room room) {
        return obj("is_banned", room.banned.contains(me.id) ? "1" : "0", "is_kicked", room.kicked.contains(me.id) ? "1" : "0");
    }

    private Object attributes(Room room) {
        JSONObject s = room.seed;
        return obj("is_board", "0", "is_doc", "0", "is_handsup", "1", "main_screen", room.mainScreen,
                "doc_permission", room.hostId, "speaker_list", new JSONArray(new ArrayList<>(room.speakers.values())).toJSONString(),
                "start_type", "1", "rebroadcast", "0", "all_banned", "0", "is_desktop", "0", "is_invitecard", "0",
                "rebroadcast_channel_id", "", "stream", obj("layout", "1", "definition", "720p"),
                "tool", obj("qa_open", s.getIntValue("qa_open"), "show_coupon", 0, "qa_also_ask_open", 0,
                        "live_goods_status", room.goods.isEmpty() ? 0 : 1, "vote_id", "", "in_exam", "0", "live_bid_switch_key", "1"),
                "tool_records", obj("has_exam", "0", "is_question", room.questions.isEmpty() ? "0" : "1"));
    }

    /** The room's marquee; text_type 2 appends the viewer's nickname and id. */
    private Object scrolling(Account me, Room room) {
        JSONObject s = room.seed.getJSONObject("scrolling");
        JSONObject out = s != null ? (JSONObject) s.clone() : obj("scrolling_open", 0, "text", "", "text_type", 1,
                "size", 14, "color", "#FFFFFF", "alpha", 60, "speed", 6000, "position", 1, "interval", 20);
        if (out.getIntValue("text_type") == 2) out.put("text", out.getString("text") + " " + me.nick + "(" + me.id + ")");
        return out;
    }

    // ---------------------------------------------------------------- chat, likes, notices, goods

    private Object reportFilterWords(Account me, StubApiServer.Req r) {
        String text = need(r, "keyword").toLowerCase();
        List<String> hits = new ArrayList<>();
        for (String w : filterWords) {
            if (text.contains(w.toLowerCase())) {
                hits.add(w);
                filterHits.merge(w, 1, Integer::sum);
            }
        }
        return String.join(",", hits);
    }

    private Object like(Account me, StubApiServer.Req r) {
        need(r, "room_id");
        Room room = room(r, me);
        int num;
        try {
            num = Integer.parseInt(need(r, "num"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num <= 0) throw new ApiError(BAD_PARAM, "num must be a positive number");
        room.like += num;
        push(r, me, room, false, "type", "room_like_num", "like", room.like);
        return String.valueOf(room.like);
    }

    private void addNotice(Room room, String content) {
        String json = content.trim().startsWith("{") ? content : obj("type", "text", "content", content).toJSONString();
        room.notices.add(obj("id", String.valueOf(nextId++), "room_id", room.roomId, "content", json, "created_at", now()));
    }

    private Object noticeList(Account me, StubApiServer.Req r) {
        List<JSONObject> newest = new ArrayList<>(room(r, me).notices);
        Collections.reverse(newest);
        return page(r, newest, "list");
    }

    private Object sendNotice(Account me, StubApiServer.Req r) {
        Room room = hostRoom(me, r);
        addNotice(room, need(r, "content"));
        JSONObject notice = room.notices.get(room.notices.size() - 1);
        push(r, me, room, false, "type", "room_announcement", "room_announcement_text", notice.getString("content"));
        return notice;
    }

    /** Stored messages from start_time (same "yyyy-MM-dd HH:mm:ss" form) on, oldest first. */
    private Object chatList(Account me, StubApiServer.Req r) {
        String from = opt(r, "start_time");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : room(r, me).chat) {
            if (from == null || m.getString("date_time").compareTo(from) >= 0) out.add(m);
        }
        return page(r, out, "list");
    }

    /** Multipart "file" part (or a form field "file" naming it); the url serves the stored bytes. */
    private Object chatUpload(Account me, StubApiServer.Req r) {
        String fileName = r.fileNames.get("file") != null ? r.fileNames.get("file") : need(r, "file");
        String ext = opt(r, "ext");
        if (ext == null) ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "jpg";
        String name = "u" + nextId++ + "." + ext;
        uploads.put(name, r.files.getOrDefault("file", new byte[0]));
        return obj("url", base + "/upload/" + name, "name", fileName, "size", uploads.get(name).length);
    }

    private Object createQa(Account me, StubApiServer.Req r) {
        Room room = room(r, me);
        JSONObject q = obj("question_id", String.valueOf(nextId++), "content", need(r, "content"),
                "is_show", opt(r, "is_show") != null ? opt(r, "is_show") : "1", "room_join_id", opt(r, "room_join_id"),
                "account_id", me.id, "nick_name", me.nick, "created_at", now());
        room.questions.add(q);
        return q;
    }

    private Object goodsList(Account me, StubApiServer.Req r) {
        Room room = room(r, me);
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < room.goods.size(); i++) {
            JSONObject g = (JSONObject) room.goods.get(i).clone();
            g.put("number", i + 1);
            g.put("image_url", url(g.getString("image_url")));
            g.put("click_num", room.clicks.getOrDefault(g.getString("article_id"), 0));
            all.add(g);
        }
        return page(r, all, "list");
    }

    private Object goodsClick(Account me, StubApiServer.Req r) {
        Room room = room(r, me);
        String id = need(r, "article_id");
        for (JSONObject g : room.goods) {
            if (id.equals(g.getString("article_id"))) {
                return obj("article_id", id, "click_num", room.clicks.merge(id, 1, Integer::sum));
            }
        }
        throw new ApiError(BAD_PARAM, "商品不存在: " + id);
    }

    // ---------------------------------------------------------------- lottery and prizes

    private List<JSONObject> prizesOf(Room room) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : room.prizes) out.add(prizeJson(p));
        return out;
    }

    private JSONObject prizeJson(JSONObject p) {
        JSONObject out = (JSONObject) p.clone();
        out.put("prize_img", url(p.getString("prize_img")));
        return out;
    }

    private JSONObject prize(Room room, String id) {
        for (JSONObject p : room.prizes) if (p.getString("prize_id").equals(id)) return p;
        throw new ApiError(BAD_PARAM, "奖品不存在: " + id);
    }

    private Lottery lottery(Room room, String id, boolean required) {
        for (int i = room.lotteries.size() - 1; i >= 0; i--) {
            if (id == null || id.equals(room.lotteries.get(i).id)) return room.lotteries.get(i);
        }
        if (required) throw new ApiError(BAD_STATE, "暂无抽奖");
        return null;
    }

    private Object lastLottery(Account me, StubApiServer.Req r) {
        Lottery l = lottery(room(r, me), null, true);
        return obj("id", l.id, "type", l.type, "prize_id", l.prize.getString("prize_id"), "winners", l.winners);
    }

    private Object checkSignUp(Account me, StubApiServer.Req r) {
        Lottery l = lottery(room(r, me), null, false);
        return l != null && l.codes.containsKey(me.id) ? "1" : "0";
    }

    private Object signUp(Account me, StubApiServer.Req r) {
        Lottery l = lottery(room(r, me), null, true);
        if (!"1".equals(l.type)) throw new ApiError(BAD_STATE, "抽奖已结束");
        String code = l.codes.computeIfAbsent(me.id, k -> String.format("L%s-%03d", l.id, l.codes.size() + 1));
        return obj("lottery_code", code, "lottery_id", l.id);
    }

    private Object lotteryCode(Account me, StubApiServer.Req r) {
        Lottery l = lottery(room(r, me), null, false);
        return l != null && l.codes.containsKey(me.id) ? l.codes.get(me.id) : "";
    }

    /** The winning codes of the room's last lottery, "A,B"; "" while it is open or had no winner. */
    private Object winningRecord(Account me, StubApiServer.Req r) {
        Lottery l = lottery(room(r, me), null, false);
        List<String> won = new ArrayList<>();
        if (l != null && "2".equals(l.type)) for (String id : l.winnerIds) won.add(l.codes.get(id));
        return String.join(",", won);
    }

    /** type "1" when the user won the lottery (given or last), else "2". */
    private Object checkWinning(Account me, StubApiServer.Req r) {
        Lottery l = lottery(room(r, me), opt(r, "lottery_id"), true);
        Record rec = null;
        for (Record x : records) if (x.lottery == l && x.accountId.equals(me.id)) rec = x;
        return obj("lottery_id", l.id, "record_id", rec != null ? rec.id : "", "is_entity", l.prize.getString("is_entity"),
                "type", rec != null ? "1" : "2");
    }

    /** The room's lottery records: one row per prize won, count = the number of its winners. */
    private Object recordPrize(Account me, StubApiServer.Req r) {
        Room room = room(r, me);
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (Record x : records) {
            if (x.room == room) {
                JSONObject row = rows.computeIfAbsent(x.lottery.prize.getString("prize_id"), k -> prizeJson(x.lottery.prize));
                row.put("count", row.getIntValue("count") + 1);
            }
        }
        return new JSONArray(new ArrayList<>(rows.values()));
    }

    private Object recordPrizeInfo(Account me, StubApiServer.Req r) {
        return prizeJson(lottery(room(r, me), opt(r, "lottery_id"), true).prize);
    }

    /** "1" when the user's last prize in the room has delivery info, else "0". */
    private Object checkRecordInfo(Account me, StubApiServer.Req r) {
        Room room = room(r, me);
        Record last = null;
        for (Record x : records) if (x.room == room && x.accountId.equals(me.id)) last = x;
        return last != null && last.info != null ? "1" : "0";
    }

    /** Stores the winner's info (JSON name, phone[, province, address]) on record_id or the last unfilled prize. */
    private Object recordWinningInfo(Account me, StubApiServer.Req r) {
        JSONObject info;
        try {
            info = JSON.parseObject(need(r, "info"));
        } catch (RuntimeException e) {
            throw new ApiError(BAD_PARAM, "info is not JSON");
        }
        if (info == null || info.getString("name") == null || info.getString("name").isEmpty()
                || info.getString("phone") == null || info.getString("phone").isEmpty()) {
            throw new ApiError(BAD_PARAM, "请填写姓名和手机号");
        }
        String id = opt(r, "record_id");
        Record rec = null;
        for (Record x : records) {
            if (x.accountId.equals(me.id) && (id != null ? id.equals(x.id) : x.info == null)) rec = x;
        }
        if (rec == null) throw new ApiError(BAD_STATE, "没有待领取的奖品");
        rec.info = info;
        return rec.id;
    }

    /** Host: opens a lottery on prize_id (default the room's first prize) for lottery_number winners. */
    private Object addLottery(Account me, StubApiServer.Req r) {
        Room room = hostRoom(me, r);
        Lottery last = lottery(room, null, false);
        if (last != null && "1".equals(last.type)) throw new ApiError(BAD_STATE, "已有进行中的抽奖");
        if (room.prizes.isEmpty()) throw new ApiError(BAD_STATE, "房间没有奖品");
        Lottery l = new Lottery();
        l.id = String.valueOf(nextLotteryId++);
        l.type = "1";
        l.prize = opt(r, "prize_id") != null ? prize(room, opt(r, "prize_id")) : room.prizes.get(0);
        l.winners = Math.max(1, num(r, "lottery_number", 1));
        room.lotteries.add(l);
        push(r, me, room, false, "type", "lottery_switch_push", "status", "1", "lottery_id", l.id);
        return obj("lottery_id", l.id, "type", l.type);
    }

    /** Host: draws the lottery (given or last open) among the signed-up users; answers their codes and ids. */
    private Object endLottery(Account me, StubApiServer.Req r) {
        Room room = hostRoom(me, r);
        Lottery l = lottery(room, opt(r, "lottery_id"), true);
        if (!"1".equals(l.type)) throw new ApiError(BAD_STATE, "抽奖已结束");
        List<String> pool = new ArrayList<>(l.codes.keySet());
        Collections.shuffle(pool, new Random(l.id.hashCode()));
        l.winnerIds.addAll(pool.subList(0, Math.min(l.winners, pool.size())));
        l.type = "2";
        List<String> won = new ArrayList<>();
        for (String id : l.winnerIds) {
            Record rec = new Record();
            rec.id = "r" + nextId++;
            rec.accountId = id;
            rec.lottery = l;
            rec.room = room;
            records.add(rec);
            won.add(l.codes.get(id));
        }
        push(r, me, room, false, "type", "lottery_end_switch_status", "status", "1", "lottery_id", l.id);
        // the winners, each named in one message: ids and codes comma-separated, as the page reads them
        if (!won.isEmpty()) {
            push(r, me, room, false, "type", "lottery_record_push", "lottery_id", l.id,
                    "lottery_record_user_id", String.join(",", l.winnerIds), "lottery_record_code", String.join(",", won));
        }
        return obj("lottery_id", l.id, "lottery_codes", won, "account_ids", l.winnerIds);
    }

    // ---------------------------------------------------------------- mic and live state

    private JSONObject speaker(Room room, String id) {
        Account a = byId.get(id);
        return obj("account_id", id, "nick_name", a != null ? a.nick : id, "role_name", room.hostId.equals(id) ? "1" : "2",
                "audio", "1", "video", "1");
    }

    private Object userList(Room room) {
        JSONArray out = new JSONArray();
        for (JSONObject s : room.speakers.values()) {
            JSONObject x = (JSONObject) s.clone();
            x.put("is_main_screen", s.getString("account_id").equals(room.mainScreen) ? "1" : "0");
            out.add(x);
        }
        return out;
    }

    /** Records who applied, was invited, is on the mic (with audio/video), banned or kicked. */
    private Object mic(Account me, StubApiServer.Req r) {
        Room room = room(r, me);
        String action = r.path.substring("inav/".length());
        boolean host = room.hostId.equals(me.id);
        String who = "reject-invite".equals(action) || "cancel-apply".equals(action) ? opt(r, "account_id") : opt(r, "receive_account_id");
        if (who == null || "apply".equals(action) || "speak".equals(action) || "unable-speak".equals(action)) who = me.id;
        if (!host && !who.equals(me.id)) throw new ApiError(FORBIDDEN, "没有操作他人的权限");
        switch (action) {
            case "apply":
            case "speak":
                if (room.status != 1) throw new ApiError(BAD_STATE, "直播未开始");
                if (room.kicked.contains(who)) throw new ApiError(FORBIDDEN, "已被踢出房间");
                if ("apply".equals(action)) {
                    if (room.speakers.containsKey(who)) throw new ApiError(BAD_STATE, "已在麦上");
                    room.applies.add(who);
                } else {
                    room.speakers.put(who, speaker(room, who));
                    room.applies.remove(who);
                    room.invited.remove(who);
                    room.allowed.remove(who);
                }
                break;
            case "cancel-apply":
                room.applies.remove(who);
                break;
            case "invite":
                if (!host) throw new ApiError(FORBIDDEN, "只有主持人可以邀请");
                room.invited.add(need(r, "receive_account_id"));
                push(r, me, room, false, toUser("vrtc_connect_invite", who));
                break;
            case "agree-apply":
            case "reject-apply":
                if (!host) throw new ApiError(FORBIDDEN, "只有主持人可以操作");
                if (!room.applies.remove(who)) throw new ApiError(BAD_STATE, "没有上麦申请: " + who);
                if ("agree-apply".equals(action)) room.allowed.add(who);
                push(r, me, room, false, toUser("agree-apply".equals(action) ? "vrtc_connect_agree" : "vrtc_connect_refused", who));
                break;
            case "agree-invite":
                if (!room.invited.remove(who)) throw new ApiError(BAD_STATE, "没有上麦邀请: " + who);
                room.allowed.add(who);
                break;
            case "reject-invite":
                room.invited.remove(who);
                room.allowed.remove(who);
                break;
            case "nospeak":
            case "unable-speak":
                if (room.speakers.remove(who) != null && "nospeak".equals(action)) {
                    push(r, me, room, false, toUser("vrtc_disconnect_success", who));
                }
                room.allowed.remove(who);
                if (who.equals(room.mainScreen)) room.mainScreen = room.hostId;
                break;
            case "set-device-status": {
                String device = need(r, "device");
                String status = need(r, "status");
                JSONObject s = room.speakers.get(who);
                if (s == null) throw new ApiError(BAD_STATE, "不在麦上: " + who);
                if (!device.matches("[12]") || !status.matches("[01]")) throw new ApiError(BAD_PARAM, "device 1|2, status 0|1");
                s.put("1".equals(device) ? "audio" : "video", status);
                String type = "1".equals(device) ? ("1".equals(status) ? "vrtc_mute_cancel" : "vrtc_mute")
                        : ("1".equals(status) ? "vrtc_frames_display" : "vrtc_frames_forbid");
                push(r, me, room, false, toUser(type, who));
                return s;
            }
            default: { // set-banned, set-kicked
                if (!host) throw new ApiError(FORBIDDEN, "只有主持人可以操作");
                Set<String> set = "set-banned".equals(action) ? room.banned : room.kicked;
                boolean on = "1".equals(need(r, "status"));
                if (on) set.add(who); else set.remove(who);
                if (room.kicked.contains(who)) room.speakers.remove(who);
                if ("set-banned".equals(action)) {
                    push(r, me, room, false, "type", on ? "forbidden_words" : "permit_words", "target_id", who);
                } else if (on) {
                    push(r, me, room, false, "type", "kick_out", "target_id", who);
                }
            }
        }
        return who;
    }

    /** Host: start-live sets status 1 with the host on the mic; end-live sets status 2 and clears the mic. */
    private Object live(Account me, StubApiServer.Req r) {
        Room room = hostRoom(me, r);
        if ("room/start-live".equals(r.path)) {
            room.status = 1;
            room.beginLive = now();
            room.speakers.put(room.hostId, speaker(room, room.hostId));
            push(r, me, room, true, "type", "live_start", "room_id", room.roomId);
        } else {
            room.status = 2;
            room.endLive = now();
            room.speakers.clear();
            room.applies.clear();
            room.invited.clear();
            room.allowed.clear();
            push(r, me, room, true, "type", "live_over", "room_id", room.roomId);
        }
        room.mainScreen = room.hostId;
        return obj("room_id", room.roomId, "status", room.status);
    }

    private Room hostRoom(Account me, StubApiServer.Req r) {
        Room room = room(r, me);
        if (!room.hostId.equals(me.id)) throw new ApiError(FORBIDDEN, "只有主持人可以操作");
        return room;
    }

    // ---------------------------------------------------------------- helpers

    /** A room message that follows the answer, sent as the caller on the room's channel (and its nify_channel). */
    private static void push(StubApiServer.Req r, Account from, Room room, boolean nify, Object... kv) {
        String data = obj(kv).toJSONString();
        r.push.add(new String[]{room.channelId, from.id, data});
        if (nify) r.push.add(new String[]{room.nifyChannel, from.id, data});
    }

    /** An event aimed at one user, by the ids its listeners read (target_id, user_id, room_join_id). */
    private static Object[] toUser(String type, String who) {
        return new Object[]{"type", type, "target_id", who, "user_id", who, "room_join_id", who};
    }

    private JSONObject page(StubApiServer.Req r, List<JSONObject> all, String listKey) {
        int size = Math.max(1, Math.min(100, num(r, "page_size", 10)));
        int page = Math.max(1, num(r, "page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return obj(listKey, new JSONArray(new ArrayList<>(all.subList(from, to))), "total", all.size(),
                "curr_page", page, "last_page", Math.max(1, (all.size() + size - 1) / size), "page_size", size);
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private String url(String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    private static String opt(StubApiServer.Req r, String key) {
        String v = r.p.get(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    private static String need(StubApiServer.Req r, String key) {
        String v = opt(r, key);
        if (v == null) throw new ApiError(BAD_PARAM, key + " missing");
        return v;
    }

    private static int num(StubApiServer.Req r, String key, int def) {
        try {
            return opt(r, key) == null ? def : Integer.parseInt(opt(r, key));
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAM, key + " is not a number");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
