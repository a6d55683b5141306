/* Stand-in routes of the Q-camera platform (MY); not the real server. Each route keeps its state in the Store. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Q platform that PublicService talks to (its base URL comes from the setting q.platform.url,
 * with or without the "openapi/" segment). Every call is a POST of a JSON body whose "header"
 * names the user (user_id) and, for device calls, the device (device_list). Answers carry
 * error_code "0", or the platform's error code and error_msg.
 *
 * <p>State in the Store: "qDevices" (device id -> the device as the platform lists it, plus
 * "_owner", "_firmware" and "_vas"), "qProperties" (device id -> the properties the camera
 * reported; QCameraStandIn writes them), "qShares" (device|user -> share), "qEvents" (device id
 * -> {"events": [...]}), "qVoicePackets" (device id -> {"list": [...]}), "qCallAccounts" (device id
 * -> push-call accounts); alarm events are marked read (event_update) and deleted (event_del) there. Cloud storage is "unpaid" and no package can be claimed unless a test
 * puts one in the device's "_vas" ({"claimable": "&lt;subscribe id&gt;"}).
 */
public final class MyRoutes implements StandInServer.Routes {
    public static final String DEVICES = "qDevices";
    public static final String PROPERTIES = "qProperties";
    public static final String SHARES = "qShares";
    public static final String EVENTS = "qEvents";
    public static final String VOICE_PACKETS = "qVoicePackets";
    public static final String CALL_ACCOUNTS = "qCallAccounts";

    /**
     * Registers a camera bound to the user: online, on the stand-in broker's cluster, cloud storage
     * not open. Returns the record (changes to it are seen by the next call).
     */
    public static JsonObject addDevice(StandInServer server, String deviceId, String ownerUserId) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", deviceId);
        d.addProperty("status", 1);
        d.addProperty("solution", "BELVIREX");
        d.addProperty("deviceVersion", "1.0.0");
        d.addProperty("devicePwd", "pwd-" + deviceId);
        d.addProperty("p2pPwd", "p2p-" + deviceId);
        d.addProperty("clusterId", "c1");
        d.addProperty("mongoClusterId", "m1");
        // The MQTT cluster as the platform names it: host:port, reached over TLS (the SDK adds ssl://).
        d.addProperty("clusterUrl", "127.0.0.1:" + server.mqttTlsPort());
        d.addProperty("csDisplay", "UN_OPEN");
        d.addProperty("csClaimStatus", "false");
        d.addProperty("sharing", false);
        JsonObject info = new JsonObject();
        info.addProperty("relationType", 1);
        info.addProperty("isOnline", "Y");
        info.addProperty("deviceModel", "Q-C1");
        info.addProperty("nickName", "Camera " + deviceId);
        d.add("belvirexDeviceInfo", info);
        d.addProperty("_owner", ownerUserId);
        server.store.put(DEVICES, deviceId, d);
        return d;
    }

    @Override
    public MockResponse handle(RecordedRequest request, String path, StandInServer server) {
        String p = path.startsWith("/openapi/") ? path.substring("/openapi".length()) : path;
        if (p.equals("/vas/purchase")) {
            return new MockResponse().setBody("<html><body>Cloud storage: unpaid</body></html>");
        }
        if (p.startsWith("/cs/") && "GET".equals(request.getMethod())) return eventClip(server, p);
        if (!"POST".equals(request.getMethod())) return null;
        JsonObject body = JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject header = body.has("header") ? body.getAsJsonObject("header") : new JsonObject();
        String user = str(header, "user_id");
        String deviceId = firstDevice(header);
        Store store = server.store;
        switch (p) {
            case "/v5/am/queryDeviceList":
            case "/v5/am/queryOfflineDeviceList": {
                boolean offline = p.endsWith("OfflineDeviceList");
                JsonArray rows = new JsonArray();
                for (JsonObject d : store.table(DEVICES).values()) {
                    JsonObject row = asSeenBy(store, d, user);
                    if (row != null && (!offline || d.get("status").getAsInt() == 0)) rows.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("rows", rows);
                data.addProperty("count", rows.size());
                return ok("data", data);
            }
            case "/v5/da/queryDeviceInfo": {
                JsonArray list = new JsonArray();
                for (String id : devices(header)) {
                    JsonObject d = store.get(DEVICES, id);
                    JsonObject row = d == null ? null : asSeenBy(store, d, user);
                    if (row == null) continue;
                    JsonObject detail = new JsonObject();
                    detail.add("deviceListInfo", row);
                    detail.add("deviceSettingsInfo", settings(store, id));
                    list.add(detail);
                }
                return ok("data", list);
            }
            case "/v5/da/queryDeviceSettings": {
                JsonObject d = store.get(DEVICES, deviceId);
                if (d == null || asSeenBy(store, d, user) == null) return error("E_DEVICE_NOT_FOUND", "no device " + deviceId);
                return ok("data", settings(store, deviceId));
            }
            case "/v5/da/queryDeviceP2pPwd": {
                JsonObject d = store.get(DEVICES, deviceId);
                if (d == null || asSeenBy(store, d, user) == null) return error("E_DEVICE_NOT_FOUND", "no device " + deviceId);
                JsonObject r = new JsonObject();
                r.addProperty("p2pPwd", str(d, "p2pPwd"));
                return ok(r);
            }
            case "/v5/da/query_device_vendor": {
                JsonObject r = new JsonObject();
                r.addProperty("vendor", store.get(DEVICES, deviceId) != null ? 1 : 0);
                return ok(r);
            }
            case "/v3/am/query_device_access_progress": {
                JsonObject r = new JsonObject();
                r.addProperty("progress", QCameraStandIn.isOnline(deviceId) ? "0" : "2");
                return ok(r);
            }
            case "/v3/am/device_bind_unbind":
                return bindUnbind(server, body, user, str(body, "device_id"));
            case "/v3/am/modify_device_alias_name": {
                JsonObject d = store.get(DEVICES, deviceId);
                if (d == null || !user.equals(str(d, "_owner"))) return error("E_NO_PERMISSION", "not the owner");
                d.getAsJsonObject("belvirexDeviceInfo").addProperty("nickName", str(body, "alias_name"));
                return ok(new JsonObject());
            }
            case "/v3/am/query_voice_packet": {
                JsonObject packets = store.get(VOICE_PACKETS, deviceId);
                return ok("voice_packet_list", packets == null ? new JsonArray() : packets.getAsJsonArray("list"));
            }
            case "/api/do/deviceUpgrade/v3/getUpgradeConfig": {
                JsonObject d = store.get(DEVICES, deviceId);
                if (d == null) return error("E_DEVICE_NOT_FOUND", "no device " + deviceId);
                JsonObject task = new JsonObject();
                task.addProperty("deviceId", deviceId);
                task.addProperty("deviceVersion", str(d, "deviceVersion"));
                JsonObject main = d.has("_firmware") ? d.getAsJsonObject("_firmware").deepCopy() : new JsonObject();
                main.addProperty("hasPackage", main.has("targetVersion")
                        && !main.get("targetVersion").getAsString().equals(str(d, "deviceVersion")));
                task.add("mainUpgrade", main);
                JsonArray tasks = new JsonArray();
                tasks.add(task);
                return new MockResponse().setBody(tasks.toString());
            }
            case "/v2/pay/vas_page": {
                JsonObject page = new JsonObject();
                page.addProperty("page_name", "cloud_storage");
                page.addProperty("title", "Cloud storage");
                page.addProperty("page_url", StandInServer.url(server.my) + "vas/purchase?device_id=" + deviceId);
                return ok("body_info", page);
            }
            case "/v2/pay/claim_vas_pkg": {
                JsonObject vas = vas(store, deviceId);
                if (vas == null || !vas.has("claimable")) return error("E_NO_PACKAGE", "no package to claim");
                JsonObject r = new JsonObject();
                r.addProperty("subscribe_id", vas.remove("claimable").getAsString());
                vas.addProperty("claimed", r.get("subscribe_id").getAsString());
                return ok("body_info", r);
            }
            case "/v2/pay/vas_open": {
                JsonObject vas = vas(store, deviceId);
                String subscribeId = str(body, "subscribe_id");
                if (vas == null || subscribeId.isEmpty() || !subscribeId.equals(str(vas, "claimed"))) {
                    return error("E_UNPAID", "unpaid");
                }
                store.get(DEVICES, deviceId).addProperty("csDisplay", "OPEN");
                return ok(new JsonObject());
            }
            case "/v3/fc/claim_flow_pkg":
                return error("E_NO_PACKAGE", "no package to claim");
            case "/v2/event/list_warn_msg":
            case "/v4/event/listWarnMsg": {
                JsonObject list = new JsonObject();
                list.add("warn_msg_list", events(store, deviceId, str(body, "warn_date")));
                return ok("body_info", list);
            }
            case "/v2/event/event_update":
            case "/v2/event/event_del": {
                // Marks the listed alarm events read (flag 1), or removes them.
                JsonObject events = store.get(EVENTS, deviceId);
                for (JsonElement item : body.has("event_list") ? body.getAsJsonArray("event_list") : new JsonArray()) {
                    String id = str(item.getAsJsonObject(), "event_id");
                    JsonArray list = events == null ? new JsonArray() : events.getAsJsonArray("events");
                    for (int i = list.size() - 1; i >= 0; i--) {
                        JsonObject event = list.get(i).getAsJsonObject();
                        if (!str(event, "event_id").equals(id)) continue;
                        if (p.endsWith("event_del")) list.remove(i);
                        else event.addProperty("event_status", 1);
                    }
                }
                return ok(new JsonObject());
            }
            case "/v2/cs/get_event_images": {
                JsonArray images = events(store, deviceId, str(body, "date"));
                JsonObject r = new JsonObject();
                r.add("image_info", images);
                r.addProperty("image_size", images.size());
                return ok(r);
            }
            case "/v2/cs/get_event_video": {
                // The event's clip, as a playlist in the cloud storage, once the device's cloud storage is open.
                JsonObject d = store.get(DEVICES, deviceId);
                if (d == null || !"OPEN".equals(str(d, "csDisplay"))) return error("E_UNPAID", "unpaid");
                for (JsonElement e : events(store, deviceId, str(body, "date"))) {
                    JsonObject event = e.getAsJsonObject();
                    if (str(event, "event_id").equals(str(body, "event_id"))) {
                        JsonObject index = new JsonObject();
                        index.addProperty("play_info", "");
                        index.addProperty("play_url", server.qcloudUrl() + "cs/" + deviceId + "/" + str(event, "event_id") + "/index.m3u8");
                        index.addProperty("play_duration", String.valueOf(CLIP_SEGMENTS * SEGMENT_SECONDS));
                        index.addProperty("play_url_header", "");
                        return ok("index_info", index);
                    }
                }
                return error("E_EVENT_NOT_FOUND", "no event " + str(body, "event_id"));
            }
            case "/api/cs/storage/v4/calendarExistence": {
                JsonArray dates = new JsonArray();
                JsonObject events = store.get(EVENTS, deviceId);
                if (events != null) {
                    for (JsonElement e : events.getAsJsonArray("events")) {
                        JsonObject item = new JsonObject();
                        item.addProperty("date", str(e.getAsJsonObject(), "date").replace("-", ""));
                        item.addProperty("exists", true);
                        if (!dates.contains(item)) dates.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("dateList", dates);
                return ok("data", data);
            }
            case "/v3/am/device_share":
                return share(store, body, user, deviceId);
            case "/v5/vas/queryCallInfo": {
                JsonObject call = new JsonObject();
                call.addProperty("deviceId", deviceId);
                call.addProperty("status", "0");
                call.addProperty("leftCallCount", 0);
                return ok("data", call);
            }
            case "/v3/am/set_push_call_account": {
                JsonObject d = store.get(DEVICES, deviceId);
                if (d == null || !user.equals(str(d, "_owner"))) return error("E_NO_PERMISSION", "not the owner");
                JsonObject accounts = new JsonObject();
                accounts.addProperty("call_model", str(body, "call_model"));
                accounts.add("call_account", JsonParser.parseString(str(body, "call_account")));
                accounts.add("call_device", JsonParser.parseString(str(body, "call_device")));
                store.put(CALL_ACCOUNTS, deviceId, accounts);
                return ok(new JsonObject());
            }
            case "/v3/am/query_device_bind_info": {
                JsonArray list = new JsonArray();
                JsonObject accounts = store.get(CALL_ACCOUNTS, deviceId);
                if (accounts != null && accounts.get("call_account").isJsonArray()) {
                    for (JsonElement account : accounts.getAsJsonArray("call_account")) {
                        JsonObject row = new JsonObject();
                        row.addProperty("device_id", deviceId);
                        row.addProperty("user_id", account.isJsonPrimitive() ? account.getAsString() : account.toString());
                        list.add(row);
                    }
                }
                return ok("device_info_list", list);
            }
            case "/v5/am/queryUserVideoDevice": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonObject> e : store.table(CALL_ACCOUNTS).entrySet()) {
                    if (e.getValue().toString().contains("\"" + user + "\"")) {
                        JsonObject row = new JsonObject();
                        row.addProperty("deviceId", e.getKey());
                        list.add(row);
                    }
                }
                return ok("data", list);
            }
            case "/api/am/userMqttConfig/v3/assignUserCluster": {
                JsonObject data = new JsonObject();
                data.addProperty("clusterId", "c1");
                data.addProperty("mqttUrl", "127.0.0.1:" + server.mqttTlsPort());
                return ok("data", data);
            }
            default:
                return null;
        }
    }

    static final int CLIP_SEGMENTS = 2;
    static final int SEGMENT_SECONDS = 2;

    /**
     * The cloud storage (StandInServer.qcloud, HTTPS): GET cs/{device}/{event}/index.m3u8 is the
     * event's clip as an HLS playlist of CLIP_SEGMENTS segments, cs/{device}/{event}/{n}.ts a
     * segment (MPEG-TS made with ffmpeg) as the camera uploads it.
     */
    private static MockResponse eventClip(StandInServer server, String path) {
        String[] part = path.split("/");
        JsonObject event = null;
        for (JsonElement e : part.length == 5 ? events(server.store, part[2], "") : new JsonArray()) {
            if (str(e.getAsJsonObject(), "event_id").equals(part[3])) event = e.getAsJsonObject();
        }
        if (event == null) return new MockResponse().setResponseCode(404);
        if (part[4].equals("index.m3u8")) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS + "\n");
            for (int i = 0; i < CLIP_SEGMENTS; i++) {
                m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n")
                        .append(server.qcloudUrl()).append("cs/").append(part[2]).append('/').append(part[3]).append('/').append(i).append(".ts\n");
            }
            return new MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(m3u8 + "#EXT-X-ENDLIST\n");
        }
        if (!part[4].matches("[0-" + (CLIP_SEGMENTS - 1) + "]\\.ts")) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", "video/mp2t").setBody(sealed(part[2], str(event, "event_time")));
    }

    /**
     * A segment sealed with AES-GCM under SHA-256(enc_key&device&start cut as the SDK cuts it), the
     * IV from the device, that key and start; a footer after it names enc_key, the tag and start
     * (JSON, its length in four digits, "BELVIREX").
     */
    private static okio.Buffer sealed(String deviceId, String start) {
        try {
            String encKey = java.util.UUID.randomUUID().toString().replace("-", "");
            char last = start.isEmpty() ? '0' : start.charAt(start.length() - 1);
            int n = Character.isDigit(last) && last != '0' ? last - '0' : 10;
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("SHA-256");
            byte[] key = sha.digest((encKey + "&" + deviceId + "&" + start.substring(0, Math.min(n, start.length()))).getBytes(StandardCharsets.UTF_8));
            java.util.HexFormat hex = java.util.HexFormat.of();
            byte[] iv = java.util.Arrays.copyOf(sha.digest((deviceId + "&" + hex.formatHex(key) + "&" + start).getBytes(StandardCharsets.UTF_8)), 16);
            javax.crypto.Cipher gcm = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            gcm.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"), new javax.crypto.spec.GCMParameterSpec(128, iv));
            byte[] sealed = gcm.doFinal(ZtRoutes.clip(SEGMENT_SECONDS));
            JsonObject footer = new JsonObject();
            footer.addProperty("enc_key", encKey);
            footer.addProperty("enc_tag", hex.formatHex(sealed, sealed.length - 16, sealed.length));
            footer.addProperty("start_time", start);
            byte[] json = footer.toString().getBytes(StandardCharsets.UTF_8);
            return new okio.Buffer().write(sealed, 0, sealed.length - 16).write(json)
                    .writeUtf8(String.format("%04d", json.length)).writeUtf8("BELVIREX");
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException("cannot seal the clip", e);
        }
    }

    /**
     * Binding takes a free device for the user (and tells the backend, BackendRoutes.addQBinding);
     * unbinding lets the owner remove it, a sharee leave it.
     */
    private static MockResponse bindUnbind(StandInServer server, JsonObject body, String user, String deviceId) {
        Store store = server.store;
        JsonObject d = store.get(DEVICES, deviceId);
        if ("1".equals(str(body, "bind_type"))) {
            if (d == null) return error("E_DEVICE_NOT_FOUND", "no device " + deviceId);
            if (user.equals(str(d, "_owner"))) {
                store.remove(DEVICES, deviceId);
                store.table(SHARES).keySet().removeIf(k -> k.startsWith(deviceId + "|"));
            } else if (store.remove(SHARES, deviceId + "|" + user) == null) {
                return error("E_NO_PERMISSION", "device not bound to this user");
            }
            return ok("body_info", new JsonObject());
        }
        if (d != null && !user.equals(str(d, "_owner"))) return error("E_DEVICE_BOUND", "device bound to another user");
        if (d == null) d = addDevice(server, deviceId, user);
        d.getAsJsonObject("belvirexDeviceInfo").addProperty("nickName", str(body, "device_name"));
        BackendRoutes.addQBinding(server, user, deviceId, str(body, "device_name"));
        JsonObject bound = new JsonObject();
        bound.addProperty("owner_user_id", user);
        bound.addProperty("owner_account", user);
        return ok("body_info", bound);
    }

    /**
     * Operation 0 adds a share, 1 changes its permissions, 2 is the owner cancelling it, 3 the user
     * it was shared with leaving it.
     */
    private static MockResponse share(Store store, JsonObject body, String user, String deviceId) {
        JsonObject d = store.get(DEVICES, deviceId);
        if (d == null) return error("E_DEVICE_NOT_FOUND", "no device " + deviceId);
        int op = body.get("operation_type").getAsInt();
        String shareUser = str(body, "share_user");
        String key = deviceId + "|" + shareUser;
        boolean owner = user.equals(str(d, "_owner"));
        if (op == 3) {
            if (!user.equals(shareUser) || store.remove(SHARES, key) == null) return error("E_SHARE_NOT_FOUND", "no such share");
            return ok(new JsonObject());
        }
        if (!owner) return error("E_NO_PERMISSION", "only the owner shares the device");
        if (op == 2) {
            if (store.remove(SHARES, key) == null) return error("E_SHARE_NOT_FOUND", "no such share");
            return ok(new JsonObject());
        }
        if (op == 1 && store.get(SHARES, key) == null) return error("E_SHARE_NOT_FOUND", "no such share");
        if (shareUser.isEmpty() || shareUser.equals(user)) return error("E_SHARE_USER", "cannot share with this user");
        JsonObject share = new JsonObject();
        share.addProperty("device_id", deviceId);
        share.addProperty("share_user", shareUser);
        share.add("permission", permissions(str(body, "share_permission")));
        store.put(SHARES, key, share);
        JsonObject r = new JsonObject();
        r.addProperty("isDncrypt", 0);
        return ok(r);
    }

    /** The device as the user sees it: the owner's own, a sharee's with its permissions; else null. */
    private static JsonObject asSeenBy(Store store, JsonObject d, String user) {
        String id = str(d, "uid");
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            if (!e.getKey().startsWith("_")) row.add(e.getKey(), e.getValue().deepCopy());
        }
        if (user.equals(str(d, "_owner"))) {
            boolean shared = store.table(SHARES).keySet().stream().anyMatch(k -> k.startsWith(id + "|"));
            row.addProperty("sharing", shared);
            return row;
        }
        JsonObject share = store.get(SHARES, id + "|" + user);
        if (share == null) return null;
        row.getAsJsonObject("belvirexDeviceInfo").addProperty("relationType", 2);
        row.add("permissionId", share.get("permission"));
        return row;
    }

    private static JsonObject settings(Store store, String deviceId) {
        JsonObject s = new JsonObject();
        JsonObject properties = store.get(PROPERTIES, deviceId);
        s.add("properties", properties == null ? new JsonObject() : properties.deepCopy());
        return s;
    }

    private static JsonObject vas(Store store, String deviceId) {
        JsonObject d = store.get(DEVICES, deviceId);
        return d == null ? null : d.getAsJsonObject("_vas");
    }

    private static JsonArray events(Store store, String deviceId, String date) {
        JsonArray result = new JsonArray();
        JsonObject events = store.get(EVENTS, deviceId);
        if (events == null) return result;
        for (JsonElement e : events.getAsJsonArray("events")) {
            if (date.isEmpty() || date.equals(str(e.getAsJsonObject(), "date"))) result.add(e);
        }
        return result;
    }

    private static JsonArray permissions(String json) {
        JsonArray codes = new JsonArray();
        if (json.isEmpty()) return codes;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) codes.add(e.getAsInt());
        return codes;
    }

    private static String firstDevice(JsonObject header) {
        String[] ids = devices(header);
        return ids.length == 0 ? "" : ids[0];
    }

    private static String[] devices(JsonObject header) {
        JsonElement list = header.get("device_list");
        if (list == null || list.isJsonNull()) return new String[0];
        if (list.isJsonPrimitive()) return new String[] {list.getAsString()};
        String[] ids = new String[list.getAsJsonArray().size()];
        for (int i = 0; i < ids.length; i++) ids[i] = list.getAsJsonArray().get(i).getAsString();
        return ids;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static MockResponse ok(String key, JsonElement value) {
        JsonObject r = new JsonObject();
        r.add(key, value);
        return ok(r);
    }

    private static MockResponse ok(JsonObject r) {
        r.addProperty("error_code", "0");
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(r.toString());
    }

    private static MockResponse error(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("error_code", code);
        r.addProperty("error_msg", message);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(r.toString());
    }
}
