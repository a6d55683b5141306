/*
 * Stand-in for a QiaoAn (Q) camera waiting to be provisioned (not a real device): it advertises the
 * provisioning service 0x00FF over BLE, takes the "cmd=1" Wi-Fi message the belvirex SDK writes to
 * 0xFF01, and answers on the same characteristic: with the router's network and password it joins
 * (its MQTT client, QCameraStandIn, comes onto the broker, so the Q platform reports it online) and
 * sends its ids; with a wrong password it reports that and stays offline.
 */
package standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class QCameraBleStandIn extends BleDeviceStandIn {
    static final UUID SERVICE = UUID.fromString("000000ff-0000-1000-8000-00805f9b34fb");
    static final UUID DATA = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");

    private final StandInServer server;
    private final String tutkId;
    private final String id2Id;
    private final String routerSsid;
    private final String routerPassword;
    private final StringBuilder message = new StringBuilder();

    /** A camera with these ids, advertised as "IPC-<tutkId>", within reach of the router. */
    public QCameraBleStandIn(Context context, StandInServer server, String mac, String tutkId, String id2Id,
                             String routerSsid, String routerPassword) {
        super(context, mac, "IPC-" + tutkId);
        this.server = server;
        this.tutkId = tutkId;
        this.id2Id = id2Id;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.singletonList(service(SERVICE, characteristic(DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
    }

    @Override
    protected byte[] advertisement() {
        return advertising("IPC-" + tutkId, serviceUuid16(0x00FF));
    }

    /** The message comes in MTU-sized pieces; "type=" is its last field. */
    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!DATA.equals(characteristic.getUuid())) return;
        message.append(new String(value, StandardCharsets.UTF_8));
        int type = message.indexOf("\rtype=");
        if (type < 0 || message.length() <= type + 6) return;
        Map<String, String> fields = new HashMap<>();
        for (String f : message.toString().split("\r")) {
            int eq = f.indexOf('=');
            if (eq > 0) fields.put(f.substring(0, eq), f.substring(eq + 1));
        }
        message.setLength(0);
        if (!"1".equals(fields.get("cmd"))) return;
        if (!routerSsid.equals(fields.get("ssid"))) {
            reply("result=0&networkstate=-1&mqttstatus=0");
        } else if (!routerPassword.equals(fields.get("key"))) {
            reply("result=0&networkstate=-1&mqttstatus=0&password=incorrect");
        } else {
            QCameraStandIn.start(server, tutkId);
            reply("response=1&status_code=0&tutkid=" + tutkId + "&id2_id=" + id2Id
                    + "&firmware_solution=BELVIREX&end=1");
        }
    }

    private void reply(String text) {
        notifyApp(SERVICE, DATA, text.getBytes(StandardCharsets.UTF_8));
    }
}
