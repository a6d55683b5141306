/* Stand-in routes of the Z-camera platform (ZT) and its per-device relay hosts; not the real server. Each route keeps its state in the Store. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.ZoneId;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import standin.nativelib.ShadowDev2;

/**
 * The platform the ZtAppSdk talks to (base URL given to ZtAppSdk.initialize) and, on the same port,
 * the hosts each device names in its record: the relay (ddnsHost: settings passed to the camera,
 * wake-up, reboot, online state) and the cloud-record host (cloudHost). The camera behind the relay
 * is simulated here: it is online (1), asleep (2) or offline (0), answers "set" by keeping the
 * values and reports them to the platform (getUploadParam), answers the month query
 * (queryrec_bymonth) with the days its memory card holds, and upgrades its firmware step by step
 * while it is polled.
 *
 * <p>State in the Store: table "ztDevices" (uid -> device record as the platform lists it, plus the
 * camera's "_state", "_bound", "_params", "_capabilitySet", "_firmware", "_cloudRecords", "_presets"),
 * "ztCalls" (uid -> call), "ztModels" (model name -> its picture: name, path, "_updated" ms), "ztSettings" ("secretKeys" -> {transData, cloud}: when set, relay and
 * cloud calls must be signed with them and serverInfo is encrypted with the cloud key).
 */
public final class ZtRoutes implements StandInServer.Routes {
    public static final String DEVICES = "ztDevices";
    public static final String CALLS = "ztCalls";
    public static final String SETTINGS = "ztSettings";
    public static final String MODELS = "ztModels";

    /** Relay states of a camera. */
    public static final int OFFLINE = 0;
    public static final int ONLINE = 1;
    public static final int ASLEEP = 2;

    /**
     * Registers a camera on the platform, bound to the account, online, not subscribed to cloud
     * storage, with its relay, alarm and cloud hosts pointing at this stand-in. Returns the record
     * (changes to it are seen by the next call).
     */
    public static JsonObject addDevice(StandInServer server, String uid) {
        String host = StandInServer.url(server.zt).replaceAll("/$", "");
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(server.store.table(DEVICES).size() + 1));
        d.addProperty("uid", uid);
        d.addProperty("cameranickname", "Camera " + uid);
        d.addProperty("model", "ZT-C1");
        d.addProperty("cameraType", 1);
        d.addProperty("version", "1.0.0");
        d.addProperty("ddnsHost", host);
        d.addProperty("alarmHost", host);
        d.addProperty("cloudHost", host);
        d.addProperty("ddnsStatus", 1);
        d.addProperty("isCloud", 0);
        d.addProperty("capabilityKey", "cap-1");
        d.addProperty("_state", ONLINE);
        d.addProperty("_bound", true);
        // What a camera out of the box reports to the platform (the relay's "set" changes these).
        d.add("_params", JsonParser.parseString(
                "{\"video_flip\":0,\"video_watermark\":1,\"dev_dormancy\":0,\"anti_flicker\":50,\"dev_volume\":60,"
                        + "\"dev_indicator\":1,\"dev_mute\":0,\"nightvision_mode\":2,\"white_light\":0,\"siren\":0,"
                        + "\"change_resolution\":1,\"wifi_strength\":80,\"signal_strength\":0,\"screen_status\":1,"
                        + "\"motion_detect\":1,\"motion_sensitivity\":2,\"motion_track\":0,\"person_detect\":0,"
                        + "\"person_detect_sensitivity\":2,\"alerts_interval\":60,\"sound_light_alerts_enable\":0,"
                        + "\"sound_light_alerts_mode\":0,\"sd_status\":1,\"sd_storage_mode\":0,\"sd_total_size_mb\":30436,"
                        + "\"sd_free_size_mb\":12288,\"off_screen_cd\":60,\"SpeechRecognition\":0,\"battery_level\":100,"
                        + "\"battery_status\":1}"));
        // A mains-powered Wi-Fi pan-tilt camera without a screen: every section the platform sends
        // (tests change it for low-power or screen cameras).
        d.add("_capabilitySet", JsonParser.parseString(
                "{\"DevInfo\":{},\"FacModel\":\"ZT-C1\",\"Cap\":{\"Ver\":1,"
                        + "\"Storage\":{\"TFCard\":true,\"Cloud\":true,\"SDInfoReport\":true,\"SDRecordDownload\":true,\"SDRecordSpeed\":true},"
                        + "\"Device\":{\"IO\":{\"Siren\":true},\"Led\":{\"enable\":true,\"mode\":0},\"Lowpower\":{\"enable\":false},"
                        + "\"CanDormancy\":true,\"Show_white_led_ctl\":1,\"MuteIcon\":true},"
                        + "\"Video\":{\"Camnum\":1,\"Channelnum\":1,\"Flip\":true,\"Mirror\":true,"
                        + "\"Streams\":[{\"streamid\":0,\"channelid\":0,\"resolutions\":[\"1920x1080\",\"640x360\"],\"encodetype\":[\"H264\"],\"streamtype\":\"main\"}],"
                        + "\"VideoOut\":{\"enable\":false}},"
                        + "\"PTZ\":{\"PanTilt\":true,\"Zoom\":false,\"Cruise\":{\"enable\":true,\"MaxPresets\":6}},"
                        + "\"Alarm\":{\"MotionDetect\":true,\"PersonDetect\":true,\"SoundDetect\":false,"
                        + "\"AlertAlarm\":{\"enable\":true,\"mode\":[0,1,2],\"options\":{\"volume\":true}}},"
                        + "\"Network\":{\"NetList\":1},"
                        + "\"Audio\":{\"AudioIn\":{\"enable\":true,\"encode\":1},\"AudioOut\":{\"enable\":true,\"encode\":1}},"
                        + "\"AI\":{\"AiSuport\":[{\"channelid\":0,\"AITypes\":[\"person\"],\"SpeechRecognition\":{\"enable\":true}}]}}}"));
        server.store.put(DEVICES, uid, d);
        if (server.store.get(MODELS, "ZT-C1") == null) {
            JsonObject m = new JsonObject();
            m.addProperty("name", "ZT-C1");
            m.addProperty("path", host + "/app/assign/device/model/picture?name=ZT-C1");
            m.addProperty("_updated", System.currentTimeMillis());
            server.store.put(MODELS, "ZT-C1", m);
        }
        return d;
    }

    /** From now on relay and cloud calls must be signed with these keys (as ZtAppSdk was given). */
    public static void setSecretKeys(StandInServer server, String transDataKey, String cloudKey) {
        JsonObject keys = new JsonObject();
        keys.addProperty("transData", transDataKey);
        keys.addProperty("cloud", cloudKey);
        server.store.put(SETTINGS, "secretKeys", keys);
    }

    @Override
    public MockResponse handle(RecordedRequest request, String path, StandInServer server) throws Exception {
        Store store = server.store;
        Map<String, String> q = query(request);
        if (path.startsWith("/" + CLOUD_BUCKET + "/")) return cloudFile(request, path.substring(1), store);
        switch (path) {
            // ---- platform: devices ----
            case "/app/assign/device/listByUid": {
                if (!signedIn(request)) return tokenInvalid();
                JsonArray records = new JsonArray();
                for (JsonElement uid : body(request).getAsJsonArray("uids")) {
                    JsonObject d = store.get(DEVICES, uid.getAsString());
                    if (d != null && d.get("_bound").getAsBoolean()) records.add(listed(d));
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", records.size());
                data.add("records", records);
                return ok(data);
            }
            case "/app/assign/device/getCapabilitySet": {
                if (!signedIn(request)) return tokenInvalid();
                JsonObject d = store.get(DEVICES, q.get("uid"));
                return d == null ? fail(404, "no such device") : ok(d.get("_capabilitySet"));
            }
            case "/app/assign/device/syncModel": {
                // The model pictures changed since lastSyncTime (ms): one per model of the cameras registered here.
                if (!signedIn(request)) return tokenInvalid();
                long since = q.get("lastSyncTime") == null ? 0 : Long.parseLong(q.get("lastSyncTime"));
                JsonArray records = new JsonArray();
                for (JsonObject m : store.table(MODELS).values()) {
                    if (m.get("_updated").getAsLong() <= since) continue;
                    JsonObject r = new JsonObject();
                    r.add("name", m.get("name"));
                    r.add("path", m.get("path"));
                    records.add(r);
                }
                JsonObject data = new JsonObject();
                data.add("records", records);
                return ok(data);
            }
            case "/app/assign/device/info/v2": {
                if (!signedIn(request)) return tokenInvalid();
                JsonObject d = store.get(DEVICES, body(request).get("uid").getAsString());
                if (d == null || !d.get("_bound").getAsBoolean()) return fail(404, "no such device");
                JsonObject data = new JsonObject();
                data.add("device", listed(d));
                return ok(data);
            }
            case "/app/assign/device/getDeviceIsWarehousing-v2": {
                if (!signedIn(request)) return tokenInvalid();
                JsonObject d = store.get(DEVICES, q.get("uid"));
                JsonObject data = new JsonObject();
                data.addProperty("flag", d != null);
                if (d != null) {
                    data.addProperty("modelName", d.get("model").getAsString());
                    data.addProperty("ddnsHost", d.get("ddnsHost").getAsString());
                    data.addProperty("version", d.get("version").getAsString());
                    data.addProperty("cameraType", d.get("cameraType").getAsString());
                    data.addProperty("status", d.get("_bound").getAsBoolean() ? 1 : 0);
                }
                return ok(data);
            }
            case "/app/assign/device/unBind": {
                if (!signedIn(request)) return tokenInvalid();
                JsonObject d = store.get(DEVICES, body(request).get("uid").getAsString());
                if (d == null || !d.get("_bound").getAsBoolean()) return fail(404, "device not bound");
                d.addProperty("_bound", false);
                return ok(null);
            }
            case "/app/assign/device/getUploadParam": {
                if (!signedIn(request)) return tokenInvalid();
                JsonObject b = body(request);
                JsonObject d = store.get(DEVICES, b.get("uid").getAsString());
                if (d == null) return fail(404, "no such device");
                JsonObject params = d.getAsJsonObject("_params");
                JsonObject data = new JsonObject();
                for (JsonElement key : b.getAsJsonArray("paramKeys")) {
                    JsonElement v = params.get(key.getAsString());
                    if (v == null) continue;
                    // The platform keeps structured values as JSON text.
                    data.add(key.getAsString(), v.isJsonObject() || v.isJsonArray()
                            ? new com.google.gson.JsonPrimitive(v.toString()) : v);
                }
                return ok(data);
            }
            case "/app/assign/device/model/picture": {
                if (store.get(MODELS, q.get("name")) == null) return new MockResponse().setResponseCode(404);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", png);
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
            }
            // ---- platform: the camera's preset points (positions kept by the camera, names and pictures here) ----
            case "/app/assign/device/preset/list": {
                if (!signedIn(request)) return tokenInvalid();
                JsonObject d = store.get(DEVICES, q.get("uid"));
                if (d == null) return fail(404, "no such device");
                JsonArray records = new JsonArray();
                for (JsonElement p : presets(d)) {
                    JsonObject r = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : p.getAsJsonObject().entrySet()) {
                        if (!e.getKey().startsWith("_")) r.add(e.getKey(), e.getValue());
                    }
                    records.add(r);
                }
                JsonObject data = new JsonObject();
                data.add("records", records);
                return ok(data);
            }
            case "/app/assign/device/preset/save-v3": {
                if (!signedIn(request)) return tokenInvalid();
                Map<String, byte[]> parts = binaryParts(request);
                String uid = parts.containsKey("uid") ? new String(parts.get("uid"), StandardCharsets.UTF_8) : null;
                JsonObject d = uid == null ? null : store.get(DEVICES, uid);
                if (d == null) return fail(404, "no such device");
                int index = Integer.parseInt(new String(parts.get("index"), StandardCharsets.UTF_8));
                JsonObject p = preset(d, index);
                if (p == null) {
                    p = new JsonObject();
                    p.addProperty("id", presets(d).size() + 1);
                    p.addProperty("presetIndex", index);
                    p.addProperty("isDefault", 0);
                    presets(d).add(p);
                }
                p.addProperty("name", new String(parts.get("name"), StandardCharsets.UTF_8));
                if (parts.containsKey("file")) {
                    p.addProperty("_picture", Base64.getEncoder().encodeToString(parts.get("file")));
                    String picPath = StandInServer.url(server.zt).replaceAll("/$", "") + "/app/assign/device/preset/picture?uid=" + uid + "&index=" + index;
                    p.addProperty("file", picPath);
                    p.addProperty("picPath", picPath);
                }
                return ok(null);
            }
            case "/app/assign/device/preset/picture": {
                JsonObject d = store.get(DEVICES, q.get("uid"));
                JsonObject p = d == null ? null : preset(d, Integer.parseInt(q.get("index")));
                if (p == null || !p.has("_picture")) return new MockResponse().setResponseCode(404);
                return new MockResponse().setHeader("Content-Type", "image/jpeg")
                        .setBody(new Buffer().write(Base64.getDecoder().decode(p.get("_picture").getAsString())));
            }
            case "/app/assign/device/preset/delete":
            case "/app/assign/device/preset/updateName":
            case "/app/assign/device/preset/updateDefault": {
                if (!signedIn(request)) return tokenInvalid();
                JsonObject b = body(request);
                JsonObject d = store.get(DEVICES, b.get("uid").getAsString());
                JsonObject p = d == null ? null : preset(d, b.get("index").getAsInt());
                if (p == null) return fail(404, "no such preset");
                if (path.endsWith("delete")) presets(d).remove(p);
                else if (path.endsWith("updateName")) p.add("name", b.get("name"));
                else p.add("isDefault", b.get("isDefault"));
                return ok(null);
            }
            // ---- platform: firmware (the camera upgrades while the app polls) ----
            case "/devicemgr/app/CGI!getDeviceSoft.action":
            case "/devicemgr/app/CGI!getDeviceUpdateStatus.action":
            case "/devicemgr/app/CGI!setDeviceUpdate.action": {
                JsonObject d = store.get(DEVICES, q.get("uid"));
                if (d == null || q.get("timestamp") == null || q.get("signature") == null) return json(result(0));
                JsonObject fw = firmware(d);
                if (path.endsWith("setDeviceUpdate.action")) {
                    if (fw.get("isUpdate").getAsInt() != 1 || d.get("_state").getAsInt() == OFFLINE) return json(result(2));
                    fw.addProperty("updateStatus", 7);
                }
                int status = fw.get("updateStatus").getAsInt();
                if (path.endsWith("getDeviceUpdateStatus.action")) {
                    // Each poll reports the step the camera is at, then it goes on: waiting (7),
                    // downloading (1), downloaded (2), upgrading (4), done (5, new version).
                    if (status == 5) d.addProperty("version", fw.get("updateVersion").getAsString());
                    fw.addProperty("updateStatus", status == 7 ? 1 : status == 1 ? 2 : status == 2 ? 4 : status == 4 ? 5 : status);
                }
                JsonObject r = result(1);
                r.addProperty("version", d.get("version").getAsString());
                r.add("updateVersion", fw.get("updateVersion"));
                r.addProperty("updateStatus", status);
                r.addProperty("isUpdate", firmware(d).get("isUpdate").getAsInt());
                return json(r);
            }
            // ---- platform: calls to a screen camera ----
            case "/push/client/callDevice":
            case "/push/client/callsPhone":
            case "/push/client/getCallStatus": {
                if (!signedIn(request)) return tokenInvalid();
                Map<String, String> parts = parts(request);
                String uid = parts.get("uid");
                if (uid == null || store.get(DEVICES, uid) == null) return fail(404, "no such device");
                JsonObject call = store.get(CALLS, uid);
                if (path.endsWith("callDevice")) {
                    if (store.get(DEVICES, uid).get("_state").getAsInt() == OFFLINE) return fail(500, "device offline");
                    call = new JsonObject();
                    call.addProperty("phone", parts.get("phone"));
                    call.addProperty("status", 1);
                    store.put(CALLS, uid, call);
                    return ok(null);
                }
                if (path.endsWith("callsPhone")) {
                    call = new JsonObject();
                    call.addProperty("phone", parts.get("phone"));
                    call.addProperty("status", Integer.parseInt(parts.get("status")));
                    store.put(CALLS, uid, call);
                    return ok(null);
                }
                return ok(new com.google.gson.JsonPrimitive(call == null ? 0 : call.get("status").getAsInt()));
            }
            // ---- platform: user token ----
            case "/app/assign/user/refreshToken": {
                if (!signedIn(request)) return tokenInvalid();
                JsonObject data = new JsonObject();
                data.addProperty("token", request.getHeader("Token") + "-r");
                return ok(data);
            }
            // ---- relay (ddnsHost) ----
            case "/app/sendMsgCall": {
                JsonObject d = store.get(DEVICES, q.get("uid"));
                if (d == null) return json(result(0));
                String msg = q.get("msg");
                if (!signOk(store, "transData", q.get("sign"), "msg", msg, "time", q.get("time"), "type", q.get("type"), "uid", q.get("uid"))) {
                    return json(relayAnswer(1, -1, "sign error", null));
                }
                int state = d.get("_state").getAsInt();
                if (state != ONLINE) return json(relayAnswer(state == ASLEEP ? 2 : 0, 0, null, null));
                JsonObject m = JsonParser.parseString(msg).getAsJsonObject();
                JsonObject params = d.getAsJsonObject("_params");
                JsonObject data = m.has("data") ? m.getAsJsonObject("data") : new JsonObject();
                if ("set".equals(m.get("method").getAsString())) {
                    for (Map.Entry<String, JsonElement> e : data.entrySet()) params.add(e.getKey(), e.getValue());
                    // Formatting empties the memory card.
                    if (data.has("sd_format") && params.has("sd_total_size_mb")) params.add("sd_free_size_mb", params.get("sd_total_size_mb"));
                    return json(relayAnswer(1, 0, "success", null));
                }
                String type = m.get("type").getAsString();
                JsonObject answer = new JsonObject();
                if (params.has(type)) answer.add(type, params.get(type));
                if ("queryrec_bymonth".equals(type)) answer.add(type, cardDays(data.get(type).getAsString()));
                return json(relayAnswer(1, 0, "success", answer));
            }
            case "/ddns/CGI!getStatus2":
                return plain(stateOf(store, q.get("uid")));
            case "/ddns/getWakeupStatus":
                return plain(stateOf(store, q.get("uid")) == ONLINE ? 1 : 0);
            case "/ddns/CGI!wakeupBell.action": {
                JsonObject d = store.get(DEVICES, q.get("uid"));
                if (d == null || d.get("_state").getAsInt() == OFFLINE) return json(relayAnswer(0, 0, null, null));
                d.addProperty("_state", ONLINE);
                return json(relayAnswer(1, 0, "success", null));
            }
            case "/ddns/CGI!sendReboot.action": {
                int state = stateOf(store, q.get("uid"));
                return json(relayAnswer(state == ONLINE ? 1 : state == ASLEEP ? 2 : 0, 0, null, null));
            }
            // ---- DDNS lookup of the camera's media connection (HttpApiClient): device, media server, TCP address ----
            case "/ddns/CGI!getDeviceInfo.action": {
                int state = stateOf(store, q.get("uid"));
                JsonObject r = result(store.get(DEVICES, q.get("uid")) == null ? 0 : 1);
                JsonObject device = new JsonObject();
                device.addProperty("status", state == OFFLINE ? -1 : state);
                device.addProperty("linkTypeId", 2);
                r.add("device", device);
                JsonObject servers = new JsonObject();
                servers.addProperty("turn", "");
                servers.addProperty("stun", "");
                r.add("server", servers);
                return json(r);
            }
            case "/ddns/CGI!getMdsVersion.action":
                return new MockResponse().setBody("{result=ok}," + request.getRequestUrl().host() + ":" + request.getRequestUrl().port());
            case "/mds/getTcpInfo":
                return new MockResponse().setBody(request.getRequestUrl().host() + ":" + request.getRequestUrl().port());
            // ---- cloud-record host (cloudHost) ----
            case "/ecloud/getBatchRecordV2":
            case "/ecloud/getMonthDayRecord": {
                JsonObject d = store.get(DEVICES, q.get("uid"));
                if (d == null) return fail(404, "no such device");
                boolean batch = path.endsWith("getBatchRecordV2");
                if (!signOk(store, "cloud", q.get("sign"), "appId", q.get("appId"), "date", q.get("date"),
                        "startTime", batch ? q.get("startTime") : "", "uid", q.get("uid"))) {
                    return fail(401, "sign error");
                }
                if (d.get("isCloud").getAsInt() != 1) return fail(1001, "cloud storage not subscribed");
                JsonObject days = d.has("_cloudRecords") ? d.getAsJsonObject("_cloudRecords") : new JsonObject();
                if (!batch) {
                    JsonArray list = new JsonArray();
                    for (String day : new TreeMap<>(days.asMap()).keySet()) {
                        if (day.replace("-", "").startsWith(q.get("date"))) list.add(Integer.parseInt(day.substring(day.length() - 2)));
                    }
                    return okCloud(list);
                }
                JsonObject day = days.has(q.get("date")) ? days.getAsJsonObject(q.get("date")).deepCopy() : emptyDay();
                JsonElement servers = day.remove("cloudServer");
                String key = serverInfoKey(store);
                if (servers != null && key != null) day.addProperty("serverInfo", encrypt(servers.toString(), key));
                return okCloud(day);
            }
            default:
                return null;
        }
    }

    // ---- the camera ----

    private static int stateOf(Store store, String uid) {
        JsonObject d = store.get(DEVICES, uid);
        return d == null ? OFFLINE : d.get("_state").getAsInt();
    }

    /** The days of month "yyyyMM" its memory card (ShadowDev2's card) holds recordings of; [0] for none. */
    private static JsonArray cardDays(String month) {
        JsonArray days = new JsonArray();
        YearMonth m = YearMonth.parse(month, DateTimeFormatter.ofPattern("yyyyMM"));
        for (int day = 1; day <= m.lengthOfMonth(); day++) {
            long start = m.atDay(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            if (!ShadowDev2.recordings(start, start + 86_399).isEmpty()) days.add(day);
        }
        if (days.isEmpty()) days.add(0);
        return days;
    }

    /** The camera's preset points ("_presets": id, presetIndex, isDefault, name, file, picPath). */
    private static JsonArray presets(JsonObject d) {
        if (!d.has("_presets")) d.add("_presets", new JsonArray());
        return d.getAsJsonArray("_presets");
    }

    private static JsonObject preset(JsonObject d, int index) {
        for (JsonElement p : presets(d)) {
            if (p.getAsJsonObject().get("presetIndex").getAsInt() == index) return p.getAsJsonObject();
        }
        return null;
    }

    /** The camera's firmware: the version it could upgrade to ("_firmware".updateVersion, set by a test). */
    private static JsonObject firmware(JsonObject d) {
        if (!d.has("_firmware")) {
            JsonObject fw = new JsonObject();
            fw.addProperty("updateVersion", d.get("version").getAsString());
            fw.addProperty("updateStatus", 0);
            d.add("_firmware", fw);
        }
        JsonObject fw = d.getAsJsonObject("_firmware");
        if (!fw.has("updateStatus")) fw.addProperty("updateStatus", 0);
        fw.addProperty("isUpdate", fw.get("updateVersion").getAsString().equals(d.get("version").getAsString()) ? 0 : 1);
        return fw;
    }

    /** The record as the platform lists it: without the camera's own state. */
    private static JsonObject listed(JsonObject d) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        }
        o.addProperty("ddnsStatus", d.get("_state").getAsInt() == OFFLINE ? 0 : 1);
        return o;
    }

    private static JsonObject emptyDay() {
        JsonObject day = new JsonObject();
        day.addProperty("type", 0);
        day.add("recordFile", new JsonArray());
        return day;
    }

    // ---- cloud storage (S3-compatible, path-style, presigned GETs of signature version 2): the clips cameras uploaded ----

    public static final String CLOUD_FILES = "ztCloudFiles";
    public static final String CLOUD_BUCKET = "zt-cloud";
    private static final String CLOUD_ACCESS_KEY = "standin-access-key";
    private static final String CLOUD_ACCESS_SECRET = "standin-access-secret";
    private static final Map<Integer, byte[]> clips = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The camera uploaded a clip of the given seconds, begun at beginMs, to cloud storage: the file goes
     * into the bucket and into that day's cloud records (type 0 continuous, 1 motion, 2 person), with
     * the storage server the records name. Returns the file's key.
     */
    public static String addCloudClip(StandInServer server, String uid, long beginMs, int seconds, int type) {
        JsonObject d = server.store.get(DEVICES, uid);
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(beginMs));
        if (!d.has("_cloudRecords")) d.add("_cloudRecords", new JsonObject());
        JsonObject days = d.getAsJsonObject("_cloudRecords");
        if (!days.has(day)) {
            JsonObject s = new JsonObject();
            s.addProperty("cloudServerId", 1);
            s.addProperty("serverType", 1);
            s.addProperty("endPoint", "127.0.0.1:" + server.zt.getPort());
            s.addProperty("protocol", "http");
            s.addProperty("bucket", CLOUD_BUCKET);
            s.addProperty("signVersion", 1);
            s.addProperty("pathStyle", 1);
            s.addProperty("accessKeyId", CLOUD_ACCESS_KEY);
            s.addProperty("accessSecretKey", CLOUD_ACCESS_SECRET);
            JsonObject r = emptyDay();
            r.add("cloudServer", new JsonArray());
            r.getAsJsonArray("cloudServer").add(s);
            r.getAsJsonArray("recordFile").add(new JsonArray());
            days.add(day, r);
        }
        String key = uid + "/" + beginMs + ".ts";
        JsonObject f = new JsonObject();
        f.addProperty("beginTime", beginMs);
        f.addProperty("endTime", beginMs + seconds * 1000L);
        f.addProperty("filePath", key);
        f.addProperty("coverPath", "");
        f.addProperty("serverId", 1);
        f.addProperty("type", type);
        days.getAsJsonObject(day).getAsJsonArray("recordFile").get(0).getAsJsonArray().add(f);
        JsonObject o = new JsonObject();
        o.addProperty("seconds", seconds);
        server.store.put(CLOUD_FILES, CLOUD_BUCKET + "/" + key, o);
        return key;
    }

    /** The key serverInfo is encrypted with: "serverInfo" of the secret keys (the key the app decrypts with), else the cloud key. */
    private static String serverInfoKey(Store store) {
        String key = secretKey(store, "serverInfo");
        return key != null ? key : secretKey(store, "cloud");
    }

    /** GET bucket/key, presigned: AWSAccessKeyId, Expires (s) not passed, Signature = HMAC-SHA1 of "GET\n\n\n<Expires>\n/<bucket>/<key>". */
    private static MockResponse cloudFile(RecordedRequest request, String resource, Store store) throws Exception {
        Map<String, String> q = query(request);
        JsonObject file = store.get(CLOUD_FILES, resource);
        if (!"GET".equals(request.getMethod()) || file == null) return new MockResponse().setResponseCode(404);
        String expires = q.get("Expires");
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(CLOUD_ACCESS_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.getEncoder().encodeToString(
                mac.doFinal(("GET\n\n\n" + expires + "\n/" + resource).getBytes(StandardCharsets.UTF_8)));
        if (!CLOUD_ACCESS_KEY.equals(q.get("AWSAccessKeyId")) || expires == null || !signature.equals(q.get("Signature"))
                || Long.parseLong(expires) * 1000 < System.currentTimeMillis()) {
            return new MockResponse().setResponseCode(403).setBody("<Error><Code>AccessDenied</Code></Error>");
        }
        // A Range header is ignored here and the whole clip always comes back with status 200,
        // whereas S3 honours a Range request with a 206 answer carrying only the bytes asked for.
        return new MockResponse().setHeader("Content-Type", "video/mp2t").setBody(new Buffer().write(clip(file.get("seconds").getAsInt())));
    }

    /** A clip of the given seconds as MPEG-TS (H.264 test picture, AAC tone), made by the machine's ffmpeg program. */
    static byte[] clip(int seconds) {
        return clips.computeIfAbsent(seconds, n -> {
            try {
                Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x36:rate=15",
                        "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=8000", "-t", String.valueOf(n),
                        "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-f", "mpegts", "pipe:1")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                byte[] out = p.getInputStream().readAllBytes();
                if (p.waitFor() != 0) throw new IllegalStateException("ffmpeg failed");
                return out;
            } catch (Exception e) {
                throw new IllegalStateException("no clip: " + e, e);
            }
        });
    }

    // ---- signing: the call's parameters as name=value by name, appsecretkey=, MD5 lower-case hex ----

    private static String secretKey(Store store, String which) {
        JsonObject keys = store.get(SETTINGS, "secretKeys");
        return keys == null || !keys.has(which) ? null : keys.get(which).getAsString();
    }

    private static boolean signOk(Store store, String which, String sign, String... namesAndValues) throws Exception {
        String key = secretKey(store, which);
        if (key == null) return true;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            sb.append(namesAndValues[i]).append('=').append(namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        sb.append("appsecretkey=").append(key);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5)).equals(sign);
    }

    /** serverInfo: Base64 of AES/ECB/PKCS5Padding keyed with the MD5 of the cloud key. */
    private static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- requests and answers ----

    private static boolean signedIn(RecordedRequest request) {
        String token = request.getHeader("Token");
        return token != null && !token.isEmpty();
    }

    private static Map<String, String> query(RecordedRequest request) {
        Map<String, String> q = new HashMap<>();
        if (request.getRequestUrl() != null) {
            for (String name : request.getRequestUrl().queryParameterNames()) q.put(name, request.getRequestUrl().queryParameter(name));
        }
        return q;
    }

    private static JsonObject body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
    }

    private static Map<String, String> parts(RecordedRequest request) throws Exception {
        Map<String, String> parts = new HashMap<>();
        MediaType type = MediaType.parse(request.getHeader("Content-Type"));
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), type.parameter("boundary"))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = disposition.replaceAll(".*name=\"([^\"]*)\".*", "$1");
                parts.put(name, part.body().readUtf8());
            }
        }
        return parts;
    }

    /** Multipart parts by form name, as bytes (pictures stay intact). */
    private static Map<String, byte[]> binaryParts(RecordedRequest request) throws Exception {
        Map<String, byte[]> parts = new HashMap<>();
        MediaType type = MediaType.parse(request.getHeader("Content-Type"));
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), type.parameter("boundary"))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = disposition.replaceAll(".*name=\"([^\"]*)\".*", "$1");
                parts.put(name, part.body().readByteArray());
            }
        }
        return parts;
    }

    private static JsonObject result(int result) {
        JsonObject r = new JsonObject();
        r.addProperty("result", result);
        return r;
    }

    private static JsonObject relayAnswer(int result, int code, String message, JsonObject data) {
        JsonObject r = result(result);
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        if (message != null) msg.addProperty("message", message);
        if (data != null) msg.add("data", data);
        r.add("msg", msg);
        return r;
    }

    private static MockResponse ok(JsonElement data) {
        return envelope(200, "success", data);
    }

    private static MockResponse okCloud(JsonElement data) {
        return envelope(0, "success", data);
    }

    private static MockResponse fail(int code, String message) {
        return envelope(code, message, null);
    }

    private static MockResponse tokenInvalid() {
        return fail(401, "token invalid");
    }

    private static MockResponse envelope(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (data != null) r.add("data", data);
        return json(r);
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse plain(int value) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(new Buffer().writeUtf8(String.valueOf(value)));
    }
}
