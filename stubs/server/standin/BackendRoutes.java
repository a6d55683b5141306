/* Stand-in routes of the app's own backend (BE): login, devices, messages, settings, WebSocket; not the real server. Each route keeps its state in the Store. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The backend the app's Retrofit client (ShiyunNetworkApi) talks to. NetUrl sends every call of
 * that client here when the setting yunshi.backend.url names this server, the login calls too:
 * their paths stay as the API names them. Answers are the app's envelope
 * {"code", "message", "data"}: 200 is success, 300 tells the app that the account was signed in
 * elsewhere (its token is no longer the current one), other codes are errors the app shows.
 * Every call but the three login calls and the files must carry a current "loginToken" header.
 *
 * <p>State in the Store: "beCodes" (phone -> the SMS code sent last), "beAccounts" (phone -> the
 * account as login returns it: tokens, userId, userConfig, plus "_tokens", the tokens it was given
 * before), "beDevices" (device id -> the device as the list shows it, plus "_owner", the phone),
 * "beWarnings" (device id -> {"count"}: alarms not yet read), "beSysMessages" and "beNotices"
 * (id -> message), "beFeedback" (id -> what was sent), "beAds" ("splash" -> the flash-sale
 * popup), "beAdTrace" (n -> {adId, action}), "beLive" ("current" -> the live session shown on the
 * home page; "operator" -> the operator's session: product, price, stock, cover, sold),
 * "beProducts" (product id -> product detail), "beFiles" (path -> {"base64", "type"}: files
 * served as they are, the update APK among them).
 */
public final class BackendRoutes implements StandInServer.Routes {
    public static final String CODES = "beCodes";
    public static final String ACCOUNTS = "beAccounts";
    public static final String DEVICES = "beDevices";
    public static final String WARNINGS = "beWarnings";
    public static final String SYS_MESSAGES = "beSysMessages";
    public static final String NOTICES = "beNotices";
    public static final String FEEDBACK = "beFeedback";
    public static final String ADS = "beAds";
    public static final String AD_TRACE = "beAdTrace";
    public static final String LIVE = "beLive";
    public static final String PRODUCTS = "beProducts";
    public static final String FILES = "beFiles";
    /** AI toys: device id -> what the toy reports (online_status, power_percent, firmware_version, diaries). */
    public static final String TOYS = "beToys";
    /** Shares of cameras: share id -> share (device_id, shared_with_user_id, phone_number, control_permission, remark). */
    public static final String SHARES = "beShares";

    /** The path the app's WebSocket connects to (the wsUrl login hands out). */
    public static final String WS_PATH = "/ws";
    /** The path of the update APK (latestAndroidUrl). */
    public static final String APK_PATH = "/download/app-release.apk";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<WebSocket> SOCKETS = new ArrayList<>();

    /**
     * Sends a message to every WebSocket the app holds open, as the backend pushes alarms, calls
     * and online/offline notices. Returns how many sockets took it.
     */
    public static int push(String message) {
        int n = 0;
        synchronized (SOCKETS) {
            for (WebSocket ws : SOCKETS) {
                if (ws.send(message)) n++;
            }
        }
        return n;
    }

    /** Puts a device of the account's in the device list (type 100: Q camera, 200: AI toy, others: Z camera). */
    public static JsonObject addDevice(StandInServer server, String phone, String deviceId, String name, int type) {
        JsonObject d = new JsonObject();
        d.addProperty("device_id", deviceId);
        d.addProperty("device_name", name);
        d.addProperty("device_type", type);
        d.addProperty("has_cloud_storage", 0);
        d.addProperty("owner_type", 1);
        d.addProperty("permission", "all");
        d.addProperty("status", 1);
        d.addProperty("bind_time", "2025-01-01 08:00:00");
        d.addProperty("_owner", phone);
        server.store.put(DEVICES, deviceId, d);
        return d;
    }

    /**
     * The Q platform's word that its user bound a camera: the camera joins the device list (type
     * 100) of the account whose Q user that is, as the platforms tell the backend.
     */
    public static void addQBinding(StandInServer server, String qUserId, String deviceId, String name) {
        for (JsonObject a : new ArrayList<>(server.store.table(ACCOUNTS).values())) {
            if (qUserId.equals(str(a.getAsJsonObject("qiaoAn"), "userId"))) addDevice(server, str(a, "phone_number"), deviceId, name, 100);
        }
    }

    /**
     * Opens the phone's account as a first sign-in does (the program's start binds devices to it
     * before the app signs in). Returns the account.
     */
    public static JsonObject addAccount(StandInServer server, String phone) {
        JsonObject account = newAccount(server, phone);
        server.store.put(ACCOUNTS, phone, account);
        return account;
    }

    /** Serves bytes at path (for instance APK_PATH) until replaced. */
    public static void putFile(StandInServer server, String path, byte[] bytes, String contentType) {
        JsonObject f = new JsonObject();
        f.addProperty("base64", Base64.getEncoder().encodeToString(bytes));
        f.addProperty("type", contentType);
        server.store.put(FILES, path, f);
    }

    @Override
    public MockResponse handle(RecordedRequest request, String path, StandInServer server) throws Exception {
        Store store = server.store;
        JsonObject file = store.get(FILES, path);
        if (file != null && "GET".equals(request.getMethod())) {
            byte[] bytes = Base64.getDecoder().decode(str(file, "base64"));
            return new MockResponse().setHeader("Content-Type", str(file, "type")).setBody(new Buffer().write(bytes));
        }
        switch (path) {
            case "/user/get_verification_code":
                return sendCode(store, query(request, "phone_number"));
            case "/user/register":
                return register(server, JsonParser.parseString(body(request)).getAsJsonObject());
            case "/mall/index.html":
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><head><title>Mall</title></head><body><h1>Mall</h1></body></html>");
            case "/licence/live.licence":
                // The live streaming licence server: no licence is ever granted here.
                return new MockResponse().setResponseCode(403).setBody("licence refused");
            default:
                break;
        }

        String token = request.getHeader("loginToken");
        JsonObject account = accountOf(store, token);
        if (account == null) {
            return wasIssued(store, token) ? fail(300, "账号已在其他设备登录") : fail(401, "未登录");
        }
        String phone = str(account, "phone_number");

        if (path.equals(WS_PATH)) {
            return new MockResponse().withWebSocketUpgrade(new AppSocket());
        }
        switch (path) {
            case "/user/refresh_token":
                return ok(visible(account));
            case "/user/logout":
                account.addProperty("loginToken", "");
                return ok(null);
            case "/user/deactivate": {
                for (String id : new ArrayList<>(store.table(DEVICES).keySet())) {
                    if (phone.equals(str(store.get(DEVICES, id), "_owner"))) store.remove(DEVICES, id);
                }
                store.remove(ACCOUNTS, phone);
                return ok(null);
            }
            case "/ucfg/settings": {
                JsonObject item = JsonParser.parseString(body(request)).getAsJsonObject();
                String key = str(item, "key");
                String value = str(item, "value");
                JsonObject config = account.getAsJsonObject("userConfig");
                String field = camel(key);
                if (!config.has(field)) return fail(400, "unknown setting " + key);
                if (config.get(field).isJsonPrimitive() && config.get(field).getAsJsonPrimitive().isNumber()) {
                    try {
                        config.addProperty(field, Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        return fail(400, "bad value " + value);
                    }
                } else {
                    config.addProperty(field, value);
                }
                return ok(null);
            }
            case "/device/device_list": {
                JsonArray list = new JsonArray();
                for (JsonObject d : store.table(DEVICES).values()) {
                    if (phone.equals(str(d, "_owner"))) list.add(visible(d));
                }
                return ok(list);
            }
            case "/device/bind_device": {
                JsonObject bo = JsonParser.parseString(body(request)).getAsJsonObject();
                String id = str(bo, "device_id");
                if (id.isEmpty()) return fail(400, "device_id missing");
                JsonObject d = store.get(DEVICES, id);
                if (d != null && !phone.equals(str(d, "_owner"))) return fail(409, "设备已被其他账号绑定");
                // The app's BindDevice names the device type "cameraType" (1 and 2: Z cameras, 200: AI toy).
                int type = bo.has("type") ? bo.get("type").getAsInt() : bo.has("cameraType") ? bo.get("cameraType").getAsInt() : 0;
                addDevice(server, phone, id, bo.has("name") ? str(bo, "name") : id, type);
                return ok(null);
            }
            case "/device/change_name": {
                JsonObject bo = JsonParser.parseString(body(request)).getAsJsonObject();
                JsonObject d = ownDevice(store, phone, str(bo, "device_id"));
                if (d == null) return fail(404, "no such device");
                d.addProperty("device_name", str(bo, "device_name"));
                return ok(null);
            }
            case "/device/delete": {
                JsonObject d = ownDevice(store, phone, query(request, "device_id"));
                if (d == null) return fail(404, "no such device");
                store.remove(DEVICES, str(d, "device_id"));
                store.remove(WARNINGS, str(d, "device_id"));
                return ok(null);
            }
            case "/msg/sys":
                return ok(store.all(SYS_MESSAGES));
            case "/msg/my_notice_list":
                return ok(store.all(NOTICES));
            case "/msg/device/warning_flag_list": {
                JsonArray list = new JsonArray();
                for (JsonObject d : store.table(DEVICES).values()) {
                    if (!phone.equals(str(d, "_owner"))) continue;
                    JsonObject w = store.get(WARNINGS, str(d, "device_id"));
                    JsonObject row = new JsonObject();
                    row.addProperty("device_id", str(d, "device_id"));
                    row.addProperty("device_name", str(d, "device_name"));
                    row.addProperty("has_message", w != null && w.get("count").getAsInt() > 0 ? 1 : 0);
                    list.add(row);
                }
                return ok(list);
            }
            case "/feedback/submit":
                return feedback(store, request, phone);
            case "/ad/splash": {
                JsonObject ad = store.get(ADS, "splash");
                return ok(ad != null ? ad : null);
            }
            case "/ad/trace": {
                JsonObject t = new JsonObject();
                t.addProperty("adId", query(request, "adId"));
                t.addProperty("action", query(request, "action"));
                store.put(AD_TRACE, String.valueOf(store.table(AD_TRACE).size() + 1), t);
                return ok(null);
            }
            case "/live-c/index_live": {
                JsonObject live = store.get(LIVE, "current");
                return ok(live != null ? live : null);
            }
            case "/live-b/start_live":
                return startLive(server, account);
            case "/mall/v2/product/list":
                return productList(store, query(request, "searchName"));
            case "/live-b/add_live_product":
                return addLiveProduct(store, account, JsonParser.parseString(body(request)).getAsJsonObject());
            case "/live-b/current_live_sold_quantity": {
                if (!operator(account)) return fail(403, "不是直播运营");
                JsonObject s = operatorSession(store);
                JsonObject amount = new JsonObject();
                amount.addProperty("soldQuantity", s.has("sold") ? s.get("sold").getAsInt() : 0);
                amount.addProperty("gmv", s.has("gmv") ? s.get("gmv").getAsDouble() : 0.0);
                return ok(amount);
            }
            case "/live-b/current_live_session_infor": {
                if (!operator(account)) return fail(403, "不是直播运营");
                JsonObject s = operatorSession(store);
                JsonObject info = new JsonObject();
                for (String k : new String[]{"coverImageUrl", "livePrice", "liveStock", "mainImage", "productId",
                        "productName", "skuId", "skuName"}) {
                    if (s.has(k)) info.add(k, s.get(k));
                }
                return ok(info);
            }
            case "/upload/uploadImage":
                return uploadImage(server, request);
            case "/cloud-storage/device_cloud_storage_status": {
                // The subscription the Z platform keeps (isCloud, as its cloud-record host reads it); the
                // pages to buy or manage it are the account's cloud storage page.
                JsonObject z = store.get(ZtRoutes.DEVICES, query(request, "device_id"));
                if (z == null) return fail(404, "no such device");
                String page = str(account.getAsJsonObject("userConfig"), "myCloudStorageUrl");
                JsonObject status = new JsonObject();
                status.addProperty("device_id", str(z, "uid"));
                status.addProperty("vip_flag", z.get("isCloud").getAsInt() == 1 ? 1 : 0);
                status.addProperty("previous_vip_flag", 0);
                status.addProperty("is_expired", 0);
                status.addProperty("app_command_text", "");
                status.addProperty("device_infor_h5_url", page);
                status.addProperty("new_package_h5_url", page);
                for (String k : new String[]{"current_package", "current_package_name", "end_time", "previous_package",
                        "previous_package_name"}) {
                    status.add(k, null);
                }
                return ok(status);
            }
            default:
                break;
        }
        if (path.startsWith("/live-b/end_live/")) {
            String id = path.substring("/live-b/end_live/".length());
            JsonObject live = store.get(LIVE, "current");
            if (live == null || !id.equals(live.get("liveSessionId").getAsString())) return fail(404, "no such live session");
            store.remove(LIVE, "current");
            return ok(null);
        }
        if (path.startsWith("/live-b/remove_live_product/")) {
            if (!operator(account)) return fail(403, "不是直播运营");
            JsonObject s = operatorSession(store);
            String sku = path.substring("/live-b/remove_live_product/".length());
            if (!s.has("skuId") || !sku.equals(s.get("skuId").getAsString())) return fail(404, "该商品不在直播间");
            store.put(LIVE, "operator", keepCover(s));
            return ok(null);
        }
        MockResponse alarmOrCall = alarmsAndCalls(server, request, phone, path);
        if (alarmOrCall != null) return alarmOrCall;
        if (path.startsWith("/mall/v2/product/detail/")) {
            JsonObject p = store.get(PRODUCTS, path.substring("/mall/v2/product/detail/".length()));
            return p == null ? fail(404, "商品不存在") : ok(p);
        }
        if (path.startsWith("/ai-toy/")) {
            return toy(server, request, phone, path.substring("/ai-toy/".length()));
        }
        if (path.startsWith("/device-call/") || path.startsWith("/share/") || path.startsWith("/user/get_virtual_number/")) {
            return share(server, request, account, path);
        }
        return null;
    }

    // ---- AI toys ----

    /** What the toy reports to the backend: online, battery (0-100, -1 unknown), firmware. */
    public static JsonObject putToy(StandInServer server, String deviceId, boolean online, int battery, String firmware) {
        JsonObject t = server.store.get(TOYS, deviceId);
        if (t == null) {
            t = new JsonObject();
            t.add("diaries", new JsonArray());
        }
        t.addProperty("online_status", online ? 1 : 0);
        t.addProperty("power_percent", battery);
        t.addProperty("firmware_version", firmware);
        server.store.put(TOYS, deviceId, t);
        return t;
    }

    /** A diary the toy wrote (newest first in the latest-diary list). */
    public static void addToyDiary(StandInServer server, String deviceId, String title, String content, String createdAt) {
        JsonObject t = server.store.get(TOYS, deviceId);
        if (t == null) t = putToy(server, deviceId, false, -1, "");
        JsonObject d = new JsonObject();
        d.addProperty("device_id", deviceId);
        d.addProperty("diary_title", title);
        d.addProperty("diary_content", content);
        d.addProperty("created_at", createdAt);
        JsonArray diaries = new JsonArray();
        diaries.add(d);
        diaries.addAll(t.getAsJsonArray("diaries"));
        t.add("diaries", diaries);
    }

    /** infor/{id}, latest_diary/{id}, netease_qrcode/{id}, netease_unbind/{id}: only for the owner's toys. */
    private static MockResponse toy(StandInServer server, RecordedRequest request, String phone, String rest) {
        Store store = server.store;
        int slash = rest.indexOf('/');
        if (slash < 0) return null;
        String route = rest.substring(0, slash);
        String id = rest.substring(slash + 1);
        JsonObject d = ownDevice(store, phone, id);
        if (d == null || d.get("device_type").getAsInt() != 200) return fail(404, "玩具不存在");
        JsonObject t = store.get(TOYS, id);
        switch (route) {
            case "infor": {
                JsonObject info = new JsonObject();
                info.addProperty("device_id", id);
                info.addProperty("device_name", str(d, "device_name"));
                info.addProperty("online_status", t == null ? 0 : t.get("online_status").getAsInt());
                info.addProperty("power_percent", t == null ? -1 : t.get("power_percent").getAsInt());
                info.addProperty("device_type", 200);
                info.addProperty("firmware_version", t == null ? "" : str(t, "firmware_version"));
                info.addProperty("has_diary", t != null && t.getAsJsonArray("diaries").size() > 0 ? 1 : 0);
                return ok(info);
            }
            case "latest_diary":
                return ok(t == null ? new JsonArray() : t.getAsJsonArray("diaries").deepCopy());
            case "netease_qrcode": {
                // The code the NetEase app scans to pair with this toy; one per toy until it is unbound.
                if (t == null) t = putToy(server, id, false, -1, "");
                if (!t.has("_neteaseCode")) {
                    t.addProperty("_neteaseCode", "netease-toy:" + id + ":" + UUID.randomUUID());
                }
                return ok(t.get("_neteaseCode"));
            }
            case "netease_unbind":
                store.remove(DEVICES, id);
                store.remove(TOYS, id);
                return ok(null);
            default:
                return null;
        }
    }

    // ---- sharing ----

    /** Shares the device with the account of phone (as add_share_user does); returns the share id. */
    public static int addShare(StandInServer server, String deviceId, String phone, String remark) {
        Store store = server.store;
        int id = 1 + store.table(SHARES).keySet().stream().mapToInt(Integer::parseInt).max().orElse(0);
        JsonObject s = new JsonObject();
        s.addProperty("share_id", id);
        s.addProperty("device_id", deviceId);
        s.addProperty("shared_with_user_id", store.get(ACCOUNTS, phone).get("userId").getAsInt());
        s.addProperty("phone_number", phone);
        s.addProperty("control_permission", "");
        s.addProperty("remark", remark);
        s.addProperty("create_time", "2025-01-01 08:00:00");
        store.put(SHARES, String.valueOf(id), s);
        return id;
    }

    /**
     * The owner's camera shares: the list (the owner first, then each user it is shared with, and
     * who gets its calls), the call recipient, adding, changing and removing a share, and the
     * QiaoAn virtual number of a user (for type-100 cameras, whose shares the Q platform keeps too).
     */
    private static MockResponse share(StandInServer server, RecordedRequest request, JsonObject account, String path) {
        Store store = server.store;
        String phone = str(account, "phone_number");
        int userId = account.get("userId").getAsInt();
        if (path.startsWith("/user/get_virtual_number/")) {
            JsonObject user = store.get(ACCOUNTS, path.substring("/user/get_virtual_number/".length()));
            return user == null ? fail(404, "该用户未注册") : ok(user.get("virtual_phone_number"));
        }
        if (path.startsWith("/device-call/share_list/")) {
            JsonObject d = ownDevice(store, phone, path.substring("/device-call/share_list/".length()));
            if (d == null) return fail(404, "no such device");
            int notify = d.has("_notifyUser") ? d.get("_notifyUser").getAsInt() : userId;
            JsonArray list = new JsonArray();
            JsonObject owner = new JsonObject();
            owner.addProperty("share_id", 0);
            owner.addProperty("shared_with_user_id", userId);
            owner.addProperty("phone_number", phone);
            owner.addProperty("control_permission", "all");
            owner.addProperty("remark", "");
            owner.addProperty("create_time", str(d, "bind_time"));
            owner.addProperty("can_be_called", notify == userId ? 1 : 0);
            list.add(owner);
            for (JsonObject s : store.table(SHARES).values()) {
                if (!str(s, "device_id").equals(str(d, "device_id"))) continue;
                JsonObject row = visible(s);
                row.remove("device_id");
                row.addProperty("can_be_called", notify == s.get("shared_with_user_id").getAsInt() ? 1 : 0);
                list.add(row);
            }
            return ok(list);
        }
        if (path.startsWith("/device-call/set_notify_user/")) {
            String[] ids = path.substring("/device-call/set_notify_user/".length()).split("/");
            JsonObject d = ids.length == 2 ? ownDevice(store, phone, ids[0]) : null;
            if (d == null) return fail(404, "no such device");
            int notify = Integer.parseInt(ids[1]);
            boolean sharee = store.table(SHARES).values().stream().anyMatch(s ->
                    str(s, "device_id").equals(ids[0]) && s.get("shared_with_user_id").getAsInt() == notify);
            if (notify != userId && !sharee) return fail(404, "该用户不在分享列表中");
            d.addProperty("_notifyUser", notify);
            return ok(null);
        }
        if (path.startsWith("/share/device_share/delete/")) {
            String id = path.substring("/share/device_share/delete/".length());
            JsonObject s = store.get(SHARES, id);
            if (s == null || ownDevice(store, phone, str(s, "device_id")) == null) return fail(404, "分享不存在");
            store.remove(SHARES, id);
            JsonObject d = store.get(DEVICES, str(s, "device_id"));
            if (d.has("_notifyUser") && d.get("_notifyUser").getAsInt() == s.get("shared_with_user_id").getAsInt()) {
                d.remove("_notifyUser");
            }
            return ok(null);
        }
        if (path.equals("/share/add_share_user")) {
            JsonObject bo = JsonParser.parseString(body(request)).getAsJsonObject();
            if (ownDevice(store, phone, str(bo, "device_id")) == null) return fail(404, "no such device");
            String with = str(bo, "shared_with_user_phone");
            JsonObject user = store.get(ACCOUNTS, with);
            if (user == null) return fail(404, "该用户未注册");
            if (with.equals(phone)) return fail(400, "不能分享给自己");
            for (JsonObject s : store.table(SHARES).values()) {
                if (str(s, "device_id").equals(str(bo, "device_id")) && str(s, "phone_number").equals(with)) {
                    return fail(409, "已分享给该用户");
                }
            }
            int id = addShare(server, str(bo, "device_id"), with, str(bo, "remark"));
            store.get(SHARES, String.valueOf(id)).addProperty("control_permission", str(bo, "control_permission"));
            return ok(new com.google.gson.JsonPrimitive(id));
        }
        if (path.equals("/share/device_share/update")) {
            JsonObject bo = JsonParser.parseString(body(request)).getAsJsonObject();
            JsonObject s = store.get(SHARES, str(bo, "share_id"));
            if (s == null || ownDevice(store, phone, str(s, "device_id")) == null) return fail(404, "分享不存在");
            s.addProperty("control_permission", str(bo, "control_permission"));
            s.addProperty("remark", str(bo, "remark"));
            return ok(null);
        }
        return null;
    }

    // ---- camera alarm messages, call status ----

    /** Alarm messages of the cameras: message id -> record as the list shows it, plus "_time" (epoch s) and "_alarm_type" (1 person, 2 motion). */
    public static final String ALARMS = "beAlarms";

    /** An alarm the camera reported (its snapshot at imageUrl); returns the message id. */
    public static int addAlarm(StandInServer server, String deviceId, String title, String imageUrl, long epochSeconds, int alarmType) {
        Store store = server.store;
        int id = 1 + store.table(ALARMS).keySet().stream().mapToInt(Integer::parseInt).max().orElse(0);
        JsonObject a = new JsonObject();
        a.addProperty("message_id", id);
        a.addProperty("device_id", deviceId);
        a.addProperty("device_name", str(store.get(DEVICES, deviceId), "device_name"));
        a.addProperty("title", title);
        a.addProperty("content", imageUrl);
        a.addProperty("content_type", 1);
        a.addProperty("send_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date(epochSeconds * 1000)));
        a.addProperty("has_read", 0);
        a.addProperty("_time", epochSeconds);
        a.addProperty("_alarm_type", alarmType);
        store.put(ALARMS, String.valueOf(id), a);
        return id;
    }

    /**
     * The owner's alarm list of one camera (newest first, 10 a page; alarm_type 0 is every type, a
     * start_time above 0 keeps [start_time, end_time)), deleting alarms, and the call state the call
     * screen reports (kept as the device's "_callStatus").
     */
    private static MockResponse alarmsAndCalls(StandInServer server, RecordedRequest request, String phone, String path) {
        Store store = server.store;
        if (path.startsWith("/msg/device/warning_detail_list/")) {
            String id = path.substring("/msg/device/warning_detail_list/".length());
            if (ownDevice(store, phone, id) == null) return fail(404, "no such device");
            long start = Long.parseLong(query(request, "start_time").isEmpty() ? "0" : query(request, "start_time"));
            long end = Long.parseLong(query(request, "end_time").isEmpty() ? "0" : query(request, "end_time"));
            int type = Integer.parseInt(query(request, "alarm_type").isEmpty() ? "0" : query(request, "alarm_type"));
            int page = Math.max(1, Integer.parseInt(query(request, "page_index").isEmpty() ? "1" : query(request, "page_index")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : store.table(ALARMS).values()) {
                long t = a.get("_time").getAsLong();
                if (!str(a, "device_id").equals(id) || (type != 0 && a.get("_alarm_type").getAsInt() != type)) continue;
                if (start > 0 && (t < start || t >= end)) continue;
                rows.add(a);
            }
            rows.sort((x, y) -> Long.compare(y.get("_time").getAsLong(), x.get("_time").getAsLong()));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(rows.size(), page * 10); i++) data.add(visible(rows.get(i)));
            JsonObject po = new JsonObject();
            po.addProperty("total_page", (rows.size() + 9) / 10);
            po.addProperty("page_index", page);
            po.addProperty("page_size", 10);
            po.add("data", data);
            return ok(po);
        }
        if (path.startsWith("/msg/device/delete_alarm_picture/")) {
            String[] parts = path.substring("/msg/device/delete_alarm_picture/".length()).split("/");
            if (parts.length != 2 || ownDevice(store, phone, parts[0]) == null) return fail(404, "no such device");
            for (String m : parts[1].split(",")) {
                JsonObject a = store.get(ALARMS, m);
                if (a == null || !str(a, "device_id").equals(parts[0])) return fail(404, "消息不存在");
                store.remove(ALARMS, m);
            }
            return ok(null);
        }
        if (path.equals("/device/sync_device_status")) {
            JsonObject d = store.get(DEVICES, query(request, "device_id"));
            if (d == null) return fail(404, "no such device");
            d.addProperty("_callStatus", Integer.parseInt(query(request, "status")));
            return ok(null);
        }
        return null;
    }

    // ---- login ----

    private static MockResponse sendCode(Store store, String phone) {
        if (!phone.matches("1[3-9]\\d{9}")) return fail(400, "手机号格式不正确");
        JsonObject c = new JsonObject();
        c.addProperty("code", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000)));
        store.put(CODES, phone, c);
        return ok(null);
    }

    /** Signs the phone in with the code sent to it, creating the account on first use. */
    private static MockResponse register(StandInServer server, JsonObject user) {
        Store store = server.store;
        String phone = str(user, "phone_number");
        JsonObject sent = store.get(CODES, phone);
        if (sent == null || !str(sent, "code").equals(str(user, "verification_code"))) {
            return fail(400, "验证码错误");
        }
        store.remove(CODES, phone);
        JsonObject account = store.get(ACCOUNTS, phone);
        if (account == null) {
            account = newAccount(server, phone);
            store.put(ACCOUNTS, phone, account);
        } else {
            // A new sign-in takes over: the previous token now answers 300.
            account.getAsJsonArray("_tokens").add(str(account, "loginToken"));
        }
        account.addProperty("loginToken", "lt-" + UUID.randomUUID());
        return ok(visible(account));
    }

    private static JsonObject newAccount(StandInServer server, String phone) {
        String backend = StandInServer.url(server.backend);
        int userId = 10000 + server.store.table(ACCOUNTS).size() + 1;
        JsonObject a = new JsonObject();
        a.addProperty("phone_number", phone);
        a.addProperty("userId", userId);
        a.addProperty("camToken", "ct-" + UUID.randomUUID());
        a.addProperty("virtual_phone_number", "170" + phone.substring(3));
        JsonObject q = new JsonObject();
        q.addProperty("appId", "yunshi");
        q.addProperty("userId", "q" + userId);
        q.addProperty("token", "qt-" + UUID.randomUUID());
        q.addProperty("camToken", "");
        a.add("qiaoAn", q);
        JsonObject c = new JsonObject();
        c.addProperty("disableOwnAd", 0);
        c.addProperty("disableSdkAd", 0);
        c.addProperty("enableMall", 1);
        c.addProperty("enableMsgPush", 1);
        c.addProperty("enableMyCloudStorage", 1);
        c.addProperty("enableMyOrder", 1);
        c.addProperty("mallUrl", backend + "mall/index.html");
        c.addProperty("myCloudStorageUrl", backend + "mall/index.html#cloud-storage");
        c.addProperty("orderUrl", backend + "mall/index.html#orders");
        c.addProperty("wsIntervalSeconds", 30);
        c.addProperty("wsUrl", backend.replaceFirst("^http", "ws") + WS_PATH.substring(1));
        c.addProperty("latestVersion", "3.2.0");
        c.addProperty("latestAndroidUrl", backend + APK_PATH.substring(1));
        c.addProperty("needForceUpdate", 0);
        c.addProperty("enableVideoPage", 0);
        c.addProperty("disableSplashAd", 0);
        c.addProperty("disableInterstitialAd", 0);
        c.addProperty("disableFeedAd", 0);
        c.add("adRewardVideoList", new JsonArray());
        c.addProperty("isLiveStreamer", 0);
        c.addProperty("isLiveOperator", 0);
        // The live licence: no key is handed out, and its server refuses.
        c.addProperty("licenseKey", "");
        c.addProperty("licenseUrl", backend + "licence/live.licence");
        a.add("userConfig", c);
        a.add("_tokens", new JsonArray());
        return a;
    }

    private static JsonObject accountOf(Store store, String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonObject a : store.table(ACCOUNTS).values()) {
            if (token.equals(str(a, "loginToken"))) return a;
        }
        return null;
    }

    private static boolean wasIssued(Store store, String token) {
        if (token == null || token.isEmpty()) return false;
        for (JsonObject a : store.table(ACCOUNTS).values()) {
            for (JsonElement t : a.getAsJsonArray("_tokens")) {
                if (token.equals(t.getAsString())) return true;
            }
        }
        return false;
    }

    // ---- feedback, upload ----

    private static MockResponse feedback(Store store, RecordedRequest request, String phone) throws Exception {
        JsonObject f = new JsonObject();
        f.addProperty("phone", phone);
        JsonArray images = new JsonArray();
        try (MultipartReader reader = multipart(request)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = param(disposition, "name");
                if ("images".equals(name)) {
                    JsonObject image = new JsonObject();
                    image.addProperty("filename", param(disposition, "filename"));
                    image.addProperty("size", part.body().readByteArray().length);
                    images.add(image);
                } else if (name != null) {
                    f.addProperty(name, part.body().readUtf8());
                }
            }
        }
        if (!f.has("content") || str(f, "content").isEmpty()) return fail(400, "反馈内容不能为空");
        f.add("images", images);
        int id = store.table(FEEDBACK).size() + 1;
        store.put(FEEDBACK, String.valueOf(id), f);
        JsonObject po = new JsonObject();
        po.addProperty("id", id);
        return new MockResponse().setBody(envelope(200, "提交成功", po).toString());
    }

    private static MockResponse uploadImage(StandInServer server, RecordedRequest request) throws Exception {
        String name = "image-" + UUID.randomUUID() + ".png";
        byte[] bytes = null;
        try (MultipartReader reader = multipart(request)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                if ("file".equals(param(part.headers().get("Content-Disposition"), "name"))) {
                    bytes = part.body().readByteArray();
                } else {
                    part.body().readByteArray();
                }
            }
        }
        if (bytes == null || bytes.length == 0) return fail(400, "没有图片");
        String path = "/upload/" + name;
        putFile(server, path, bytes, "image/png");
        JsonObject po = new JsonObject();
        po.addProperty("size_bytes", bytes.length);
        po.addProperty("url", StandInServer.url(server.backend) + path.substring(1));
        JsonObject s = operatorSession(server.store);
        s.addProperty("coverImageUrl", str(po, "url"));
        server.store.put(LIVE, "operator", s);
        return ok(po);
    }

    // ---- live ----

    private static MockResponse startLive(StandInServer server, JsonObject account) {
        if (account.getAsJsonObject("userConfig").get("isLiveStreamer").getAsInt() != 1) {
            return fail(403, "不是主播");
        }
        Store store = server.store;
        if (store.get(LIVE, "current") != null) return fail(409, "直播已在进行中");
        int id = 1000 + store.table(LIVE).size() + 1;
        JsonObject live = new JsonObject();
        live.addProperty("liveSessionId", id);
        live.addProperty("title", "Live " + id);
        live.addProperty("coverUrl", StandInServer.url(server.backend) + "live/cover.png");
        live.addProperty("playUrl", StandInServer.url(server.backend) + "live/" + id + ".html");
        store.put(LIVE, "current", live);
        JsonObject po = new JsonObject();
        po.addProperty("liveSessionId", String.valueOf(id));
        po.addProperty("playUrl", str(live, "playUrl"));
        po.addProperty("pushUrl", "rtmp://127.0.0.1/live/" + id);
        return ok(po);
    }

    private static MockResponse productList(Store store, String search) {
        JsonArray list = new JsonArray();
        for (JsonObject p : store.table(PRODUCTS).values()) {
            if (!str(p, "name").contains(search)) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"description", "discount", "main_image", "market_price", "min_price",
                    "name", "product_id", "specs", "sub_title"}) {
                row.add(k, p.get(k));
            }
            row.addProperty("price_discount_value", 0);
            row.add("sku_id", p.get("min_price_sku_id"));
            row.addProperty("special_offer_progress_percent", 0);
            row.add("tags", new JsonArray());
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total_page", 1);
        page.addProperty("page_index", 1);
        page.addProperty("page_size", list.size());
        page.add("data", list);
        return ok(page);
    }

    private static MockResponse addLiveProduct(Store store, JsonObject account, JsonObject bo) {
        if (!operator(account)) return fail(403, "不是直播运营");
        int skuId = bo.get("skuId").getAsInt();
        for (JsonObject p : store.table(PRODUCTS).values()) {
            for (JsonElement e : p.getAsJsonArray("specs")) {
                JsonObject spec = e.getAsJsonObject();
                if (spec.get("id").getAsInt() != skuId) continue;
                int stock = bo.get("liveStock").getAsInt();
                if (stock <= 0 || stock > spec.get("stock").getAsInt()) return fail(400, "库存不足");
                JsonObject s = keepCover(operatorSession(store));
                s.add("productId", p.get("product_id"));
                s.add("productName", p.get("name"));
                s.add("mainImage", p.get("main_image"));
                s.addProperty("skuId", skuId);
                s.add("skuName", spec.get("name"));
                s.addProperty("livePrice", bo.get("livePrice").getAsDouble());
                s.addProperty("liveStock", stock);
                s.addProperty("sold", 0);
                s.addProperty("gmv", 0.0);
                store.put(LIVE, "operator", s);
                return ok(null);
            }
        }
        return fail(404, "商品规格不存在");
    }

    private static boolean operator(JsonObject account) {
        return account.getAsJsonObject("userConfig").get("isLiveOperator").getAsInt() == 1;
    }

    private static JsonObject operatorSession(Store store) {
        JsonObject s = store.get(LIVE, "operator");
        return s != null ? s : new JsonObject();
    }

    private static JsonObject keepCover(JsonObject session) {
        JsonObject s = new JsonObject();
        if (session.has("coverImageUrl")) s.add("coverImageUrl", session.get("coverImageUrl"));
        return s;
    }

    // ---- WebSocket ----

    /** The app's socket: answers "ping" with "pong" and takes what push() sends. */
    private static final class AppSocket extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (SOCKETS) {
                SOCKETS.add(webSocket);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if ("ping".equals(text)) webSocket.send("pong");
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            forget(webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            forget(webSocket);
        }

        private static void forget(WebSocket webSocket) {
            synchronized (SOCKETS) {
                SOCKETS.remove(webSocket);
            }
        }
    }

    // ---- helpers ----

    /** A copy without the stand-in's own "_" fields. */
    private static JsonObject visible(JsonObject o) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) r.add(e.getKey(), e.getValue().deepCopy());
        }
        return r;
    }

    private static JsonObject ownDevice(Store store, String phone, String deviceId) {
        JsonObject d = store.get(DEVICES, deviceId);
        return d != null && phone.equals(str(d, "_owner")) ? d : null;
    }

    /** "enable_msg_push" -> "enableMsgPush", the userConfig field a setting key names. */
    private static String camel(String key) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : key.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return b.toString();
    }

    private static MultipartReader multipart(RecordedRequest request) throws Exception {
        MediaType type = MediaType.parse(request.getHeader("Content-Type"));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) throw new IllegalArgumentException("not multipart");
        return new MultipartReader(request.getBody(), boundary);
    }

    private static String param(String disposition, String name) {
        if (disposition == null) return null;
        for (String p : disposition.split(";")) {
            String t = p.trim();
            if (t.startsWith(name + "=")) return t.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static String body(RecordedRequest request) {
        return request.getBody().readString(StandardCharsets.UTF_8);
    }

    private static String query(RecordedRequest request, String name) {
        String v = request.getRequestUrl() == null ? null : request.getRequestUrl().queryParameter(name);
        return v == null ? "" : v;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (data != null) r.add("data", data);
        return r;
    }

    private static MockResponse ok(JsonElement data) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(envelope(200, "success", data).toString());
    }

    private static MockResponse fail(int code, String message) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(envelope(code, message, null).toString());
    }

    // ---- live shelf: mall products ----

    /** A mall product with one spec (sku), as the product list and detail show it; prices in cents. */
    public static JsonObject addProduct(StandInServer server, int productId, String name, int skuId, String skuName, int price, int stock) {
        JsonObject spec = new JsonObject();
        spec.addProperty("id", skuId);
        spec.addProperty("market_price", price);
        spec.addProperty("name", skuName);
        spec.addProperty("price", price);
        spec.addProperty("stock", stock);
        JsonArray specs = new JsonArray();
        specs.add(spec);
        JsonObject p = new JsonObject();
        p.addProperty("description", name);
        p.add("detail_images", new JsonArray());
        p.addProperty("discount", 1.0);
        p.addProperty("flash_sale_time_left_seconds", 0);
        p.addProperty("main_image", StandInServer.url(server.backend) + "mall/" + productId + ".png");
        p.addProperty("market_price", price);
        p.addProperty("min_price", price);
        p.addProperty("min_price_sku_id", skuId);
        p.addProperty("min_price_sku_name", skuName);
        p.addProperty("name", name);
        p.addProperty("product_id", productId);
        p.addProperty("product_type", 0);
        p.add("roll_images", new JsonArray());
        p.addProperty("sales_count", 0);
        p.add("specs", specs);
        p.addProperty("sub_title", name);
        server.store.put(PRODUCTS, String.valueOf(productId), p);
        return p;
    }
}
