/*
 * Stand-in for a Q camera (not a real device): an MQTT client on the stand-in broker that takes the
 * app's commands on qaiot/mqtt/{deviceId} and answers each on qaiot/mqtt/user/{deviceId} with the
 * same cmd and status 0, as the camera does.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The camera keeps what it is told, so a read sees the last write: the fields of each command are
 * kept per cmd (Store table "qCameras": device id -> {"cmd_N": fields, "presets": [...]}) and come
 * back with every later answer to that cmd. A setting the platform lists among the device's
 * properties is reported there too (MyRoutes.PROPERTIES), under the property's name and in its
 * form, as the camera reports it to the cloud; its P2P side (TutkCameraStandIn) reads the same
 * settings (value()). Presets are a list: 66485 adds one, 66489 renames, 66490 deletes, 66486 lists
 * them. A PTZ calibration (66559) ends at once: ptz_is_calibrate 1.
 */
public final class QCameraStandIn implements MqttCallback {
    public static final String CAMERAS = "qCameras";

    /** cmd -> the key of the property it sets, as the platform lists the device's properties. */
    private static final Map<Integer, String> PROPERTY_OF = Map.ofEntries(
            Map.entry(66436, "person_detect"), Map.entry(66338, "mdsensitivity"), Map.entry(66390, "led"),
            Map.entry(66392, "buzzer"), Map.entry(66402, "autotrack"), Map.entry(66352, "flipmirror"),
            Map.entry(66434, "yellowlight"), Map.entry(66435, "floodlight"), Map.entry(66433, "alarmsoundselect"),
            Map.entry(66528, "alarm_volume"), Map.entry(66419, "CryDetection"), Map.entry(66541, "CrySensitivity"),
            Map.entry(66537, "PetsDetect"), Map.entry(66538, "PetsDetectSensitivity"), Map.entry(66592, "parcel_detect"),
            Map.entry(66593, "parcel_det_sensitivity"), Map.entry(66586, "fire_detect"), Map.entry(66562, "FaceDetEnable"),
            Map.entry(66467, "DetectType"), Map.entry(66479, "person_track_enable"), Map.entry(66523, "power_saving_mode"),
            Map.entry(66513, "alarm_light_switch"), Map.entry(66514, "alarm_light_mode"), Map.entry(66557, "anti_flicker_mode"),
            Map.entry(66554, "lcd_rotation"), Map.entry(66540, "hdr_mode"), Map.entry(88009, "pdsensitivity"),
            Map.entry(66437, "vehicle_detect"), Map.entry(88010, "vdsensitivity"), Map.entry(66476, "video_standard_red"),
            Map.entry(66721, "video_on_off_switch"), Map.entry(88008, "intelligent_linkage"), Map.entry(66387, "mdarea"));

    /** cmd -> the other fields of its request that the camera reports, each "field" or "field:property". */
    private static final Map<Integer, List<String>> FIELDS_OF = Map.of(
            66466, List.of("voice_id:alarmsoundselect"),
            66454, List.of("msgpush_enable", "newmsg_push_schedule"),
            66528, List.of("alarm_volume"),
            66534, List.of("lcd_display_type", "lcd_auto_lock", "lcd_wallpaper_id", "lcd_wallpaper_type"));

    private static final Map<String, QCameraStandIn> RUNNING = new ConcurrentHashMap<>();

    private final StandInServer server;
    private final String deviceId;
    private final MqttAsyncClient client;
    /** The cmd of every command received, in arrival order. */
    public final List<Integer> commands = new CopyOnWriteArrayList<>();

    private QCameraStandIn(StandInServer server, String deviceId) throws MqttException {
        this.server = server;
        this.deviceId = deviceId;
        client = new MqttAsyncClient(server.mqttUrl(), "camera-" + deviceId, new MemoryPersistence());
        client.setCallback(this);
        client.connect().waitForCompletion(10_000);
        client.subscribe("qaiot/mqtt/" + deviceId, 1).waitForCompletion(10_000);
    }

    /** The camera of this device, connected to the running stand-in broker (one per device). */
    public static synchronized QCameraStandIn start(StandInServer server, String deviceId) {
        QCameraStandIn camera = RUNNING.get(deviceId);
        if (camera != null && camera.client.isConnected()) return camera;
        try {
            camera = new QCameraStandIn(server, deviceId);
        } catch (MqttException e) {
            throw new IllegalStateException("camera " + deviceId + " did not reach the broker", e);
        }
        RUNNING.put(deviceId, camera);
        return camera;
    }

    /** Whether the camera of this device is on the broker (the platform then reports it online). */
    public static boolean isOnline(String deviceId) {
        QCameraStandIn camera = RUNNING.get(deviceId);
        return camera != null && camera.client.isConnected();
    }

    /** The value this camera was last given with cmd (0 if never), as its P2P side reports it. */
    public static int value(String deviceId, int cmd) {
        QCameraStandIn camera = RUNNING.get(deviceId);
        if (camera == null) return 0;
        synchronized (camera.server.store) {
            JsonObject state = camera.server.store.get(CAMERAS, deviceId);
            JsonObject last = state == null ? null : state.getAsJsonObject("cmd_" + cmd);
            return last != null && last.has("value") ? last.get("value").getAsInt() : 0;
        }
    }

    public synchronized void stop() throws MqttException {
        RUNNING.remove(deviceId, this);
        client.disconnect().waitForCompletion(10_000);
        client.close();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws MqttException {
        JsonObject request = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        commands.add(request.get("cmd").getAsInt());
        JsonObject reply = answer(request.get("cmd").getAsInt(), request);
        client.publish("qaiot/mqtt/user/" + deviceId, reply.toString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    private JsonObject answer(int cmd, JsonObject request) {
        Store store = server.store;
        synchronized (store) {
            JsonObject state = store.get(CAMERAS, deviceId);
            if (state == null) {
                state = new JsonObject();
                state.add("presets", new JsonArray());
                store.put(CAMERAS, deviceId, state);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("cmd", cmd);
            reply.addProperty("status", 0);
            JsonArray presets = state.getAsJsonArray("presets");
            switch (cmd) {
                case 66485: {
                    int id = presets.size() == 0 ? 1 : presets.get(presets.size() - 1).getAsJsonObject().get("coordinateID").getAsInt() + 1;
                    JsonObject preset = new JsonObject();
                    preset.addProperty("coordinateID", id);
                    preset.add("name", request.get("name"));
                    presets.add(preset);
                    preset.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
                    return reply;
                }
                case 66489:
                case 66490: {
                    JsonElement target = request.get("coordinateID");
                    for (int i = 0; i < presets.size(); i++) {
                        JsonObject preset = presets.get(i).getAsJsonObject();
                        if (!preset.get("coordinateID").equals(target)) continue;
                        if (cmd == 66490) presets.remove(i);
                        else preset.add("name", request.get("name"));
                        reply.add("coordinateID", target);
                        return reply;
                    }
                    reply.addProperty("status", 1);
                    return reply;
                }
                case 66486:
                    reply.add("ptz_coordinate", presets.deepCopy());
                    return reply;
                case 66559:
                    reply.addProperty("ptz_is_calibrate", 1);
                    return reply;
                default:
                    break;
            }
            JsonObject fields = request.deepCopy();
            fields.remove("cmd");
            if (fields.size() > 0) {
                state.add("cmd_" + cmd, fields);
                JsonObject properties = store.get(MyRoutes.PROPERTIES, deviceId);
                if (properties == null) {
                    properties = new JsonObject();
                    store.put(MyRoutes.PROPERTIES, deviceId, properties);
                }
                String property = PROPERTY_OF.get(cmd);
                if (property != null && fields.has("value")) {
                    JsonElement value = fields.get("value");
                    // The picture is reported flipped (1) or not (0), whichever flip mode was set.
                    if (cmd == 66352) value = new JsonPrimitive(value.getAsInt() != 0 ? 1 : 0);
                    properties.add(property, value);
                }
                for (String field : FIELDS_OF.getOrDefault(cmd, List.of())) {
                    String[] names = field.split(":");
                    if (fields.has(names[0])) properties.add(names[names.length - 1], fields.get(names[0]));
                }
            }
            JsonObject last = state.getAsJsonObject("cmd_" + cmd);
            if (last != null) last.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
            return reply;
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        RUNNING.remove(deviceId, this);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
