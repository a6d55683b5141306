/*
 * Stand-in for the AI toy waiting to be provisioned (not a real device): it advertises a name with
 * "JL" and the service 0xAE80, sends the Wi-Fi networks it sees once the app switches notifications
 * on (0xAE82), and takes the Wi-Fi frame the app writes to 0xAE81. Frames are "JL", a 2-byte
 * length (command + JSON), the command (0x10 0x01 for Wi-Fi), the JSON, a CRC-16 (0x1021) over
 * length, command and JSON, and 0xFF. It answers status 0 with its id when it joins the router,
 * 3 for an unknown network, 4 for a wrong password.
 */
package standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class ToyBleStandIn extends BleDeviceStandIn {
    static final UUID SERVICE = UUID.fromString("0000ae80-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ae81-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ae82-0000-1000-8000-00805f9b34fb");

    private final String toyId;
    private final String routerSsid;
    private final String routerPassword;
    /** Whether the toy has joined the router. */
    public volatile boolean online;

    public ToyBleStandIn(Context context, String mac, String name, String toyId, String routerSsid, String routerPassword) {
        super(context, mac, name);
        this.toyId = toyId;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.singletonList(service(SERVICE,
                characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE),
                characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
    }

    @Override
    protected byte[] advertisement() {
        return advertising(device.getName(), serviceUuid16(0xAE80));
    }

    @Override
    protected void onNotifyEnabled(BluetoothGattCharacteristic characteristic) {
        if (!NOTIFY.equals(characteristic.getUuid())) return;
        JsonArray list = new JsonArray();
        list.add(network(routerSsid, -45));
        list.add(network("Neighbour", -80));
        JsonObject json = new JsonObject();
        json.add("wifiList", list);
        send(json);
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] f) {
        if (!WRITE.equals(characteristic.getUuid()) || f.length < 9 || f[0] != 'J' || f[1] != 'L') return;
        int length = ((f[2] & 0xFF) << 8) | (f[3] & 0xFF);
        if (f.length != length + 7 || (f[f.length - 1] & 0xFF) != 0xFF) return;
        int crc = ((f[length + 4] & 0xFF) << 8) | (f[length + 5] & 0xFF);
        byte[] checked = new byte[length + 2];
        System.arraycopy(f, 2, checked, 0, checked.length);
        if (crc != crc16(checked) || f[4] != 0x10 || f[5] != 0x01) return;
        JsonObject wifi = JsonParser.parseString(new String(f, 6, length - 2, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply = new JsonObject();
        if (!routerSsid.equals(wifi.get("ssid").getAsString())) {
            reply.addProperty("status", 3);
        } else if (!routerPassword.equals(wifi.get("pass").getAsString())) {
            reply.addProperty("status", 4);
        } else {
            online = true;
            reply.addProperty("status", 0);
            reply.addProperty("deviceId", toyId);
        }
        send(reply);
    }

    private void send(JsonObject json) {
        byte[] payload = json.toString().getBytes(StandardCharsets.UTF_8);
        int length = payload.length + 2;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(length >> 8 & 0xFF);
        body.write(length & 0xFF);
        body.write(0x10);
        body.write(0x02);
        body.write(payload, 0, payload.length);
        byte[] checked = body.toByteArray();
        int crc = crc16(checked);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write('J');
        frame.write('L');
        frame.write(checked, 0, checked.length);
        frame.write(crc >> 8 & 0xFF);
        frame.write(crc & 0xFF);
        frame.write(0xFF);
        notifyApp(SERVICE, NOTIFY, frame.toByteArray());
    }

    private static JsonObject network(String ssid, int rssi) {
        JsonObject n = new JsonObject();
        n.addProperty("ssid", ssid);
        n.addProperty("rssi", rssi);
        return n;
    }

    private static int crc16(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                crc &= 0xFFFF;
            }
        }
        return crc;
    }
}
