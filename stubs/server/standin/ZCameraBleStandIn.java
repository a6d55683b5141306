/*
 * Stand-in for a legacy Z camera waiting to be provisioned (not a real device): it advertises
 * "ZTAC_<serial>" over BLE, takes the Wi-Fi request the app writes in 0x5A packets, and when the
 * network and password are those of the router it can reach, it joins and comes online at the
 * Z-platform stand-in (its relay then answers); with wrong ones it stays offline.
 */
package standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class ZCameraBleStandIn extends BleDeviceStandIn {
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /** The Wi-Fi request goes to the characteristic whose UUID holds "2b11". */
    static final UUID WIFI = UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb");

    private final StandInServer server;
    private final String serial;
    private final String routerSsid;
    private final String routerPassword;
    private final ByteArrayOutputStream request = new ByteArrayOutputStream();
    /** The last Wi-Fi request the camera took (ssid "s", password "p"), or null. */
    public volatile JsonObject lastRequest;

    /** A camera with this serial, within reach of the router routerSsid/routerPassword. */
    public ZCameraBleStandIn(Context context, StandInServer server, String mac, String serial,
                             String routerSsid, String routerPassword) {
        super(context, mac, "ZTAC_" + serial);
        this.server = server;
        this.serial = serial;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.singletonList(service(SERVICE, characteristic(WIFI,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)));
    }

    @Override
    protected byte[] advertisement() {
        return advertising("ZTAC_" + serial);
    }

    /**
     * A packet: 0x5A, 0x40|(data length + 4), command 0x41, total packets (high nibble) and index
     * (low nibble), the data, then the XOR of all bytes before it. Packets that fail the check are
     * dropped; the last one completes the JSON request.
     */
    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] p) {
        if (!WIFI.equals(characteristic.getUuid()) || p.length < 6 || p[0] != 0x5A || p[2] != 0x41) return;
        int count = (p[1] & 0x3F) - 4;
        if (count < 1 || p.length < count + 5) return;
        byte check = 0;
        for (int i = 0; i < count + 4; i++) check ^= p[i];
        if (check != p[count + 4]) return;
        int total = (p[3] >> 4) & 0x0F;
        int index = p[3] & 0x0F;
        if (index == 0) request.reset();
        request.write(p, 4, count);
        if (index == total - 1) {
            String text = new String(request.toByteArray(), StandardCharsets.UTF_8);
            request.reset();
            onRequest(JsonParser.parseString(text).getAsJsonObject());
        }
    }

    private void onRequest(JsonObject req) {
        if (!"swifireq".equals(req.get("m").getAsString()) || !validToken(req.get("t").getAsString())) return;
        lastRequest = req;
        boolean joins = routerSsid.equals(req.get("s").getAsString()) && routerPassword.equals(req.get("p").getAsString());
        JsonObject d = server.store.get(ZtRoutes.DEVICES, serial);
        if (joins && d != null) d.addProperty("_state", ZtRoutes.ONLINE);
    }

    /**
     * The app's token: "11" + r + "12345678901", the first three digits as letters a.., each later
     * digit d as the letter r + d.
     */
    private static boolean validToken(String t) {
        if (t.length() != 14 || t.charAt(0) != 'b' || t.charAt(1) != 'b') return false;
        int r = t.charAt(2) - 'a';
        String digits = "12345678901";
        for (int i = 0; i < digits.length(); i++) {
            if (t.charAt(3 + i) != (char) ('a' + r + (digits.charAt(i) - '0'))) return false;
        }
        return true;
    }
}
