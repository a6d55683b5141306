/*
 * Stand-in for a BLE device near the phone (not a real device): it advertises on Robolectric's
 * Bluetooth LE scanner, takes the GATT link the app opens (Robolectric's BluetoothGatt shadow),
 * offers its services, sees what the app writes and answers with notifications, as the device's
 * firmware would. Subclasses are the devices: a legacy Z camera, a QiaoAn camera, the AI toy.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public abstract class BleDeviceStandIn {
    /** Client Characteristic Configuration: the app writes it to switch notifications on. */
    protected static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final Handler main = new Handler(Looper.getMainLooper());
    protected final BluetoothAdapter adapter;
    protected final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    protected BleDeviceStandIn(Context context, String mac, String name) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** The GATT services the device offers, fresh for each link. */
    protected abstract List<BluetoothGattService> services();

    /** The advertising data (AD structures) the device sends. */
    protected abstract byte[] advertisement();

    /** The app wrote value to the characteristic. */
    protected abstract void onWrite(BluetoothGattCharacteristic characteristic, byte[] value);

    /** The app switched notifications of the characteristic on. */
    protected void onNotifyEnabled(BluetoothGattCharacteristic characteristic) {
    }

    /** Starts advertising: scans running now and scans started later find the device. */
    public void advertise() throws ReflectiveOperationException {
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class)
                .invoke(null, (Object) advertisement());
        ScanResult result = new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            ScanCallback callback = scan.scanCallback();
            if (callback != null && matches(scan.scanFilters(), result)) {
                main.post(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
            }
        }
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) return true;
        for (ScanFilter f : filters) {
            if (f.matches(result)) return true;
        }
        return false;
    }

    /** Sends a notification of the characteristic to the app, as the device's radio would. */
    protected void notifyApp(UUID service, UUID characteristic, byte[] value) {
        main.post(() -> {
            if (gatt == null || !shadowOf(gatt).isConnected()) return;
            BluetoothGattService s = gatt.getService(service);
            BluetoothGattCharacteristic ch = s == null ? null : s.getCharacteristic(characteristic);
            if (ch == null) return;
            ch.setValue(value);
            app.onCharacteristicChanged(gatt, ch, value);
        });
    }

    /** A new link from the app: offer the services and accept the connection. */
    private void accept(BluetoothGatt g) {
        ShadowBluetoothGatt link = shadowOf(g);
        for (BluetoothGattService s : services()) {
            link.addDiscoverableService(s);
            for (BluetoothGattCharacteristic ch : s.getCharacteristics()) {
                if ((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    link.allowCharacteristicNotification(ch);
                }
            }
        }
        gatt = g;
        app = link.getGattCallback();
        link.setGattCallback(new DeviceSide(app));
        main.post(() -> link.notifyConnection(device.getAddress()));
    }

    /** Sees the app's writes on their way, then hands every event to the app's callback. */
    private final class DeviceSide extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        DeviceSide(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] value = ch.getValue();
            onWrite(ch, value == null ? new byte[0] : Arrays.copyOf(value, value.length));
            app.onCharacteristicWrite(g, ch, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
            if (CCCD.equals(d.getUuid()) && d.getValue() != null && d.getValue().length > 0 && d.getValue()[0] != 0) {
                onNotifyEnabled(d.getCharacteristic());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
            app.onCharacteristicRead(g, ch, value, status);
        }
    }

    // ---- building blocks for the devices ----

    protected static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic ch : characteristics) s.addCharacteristic(ch);
        return s;
    }

    protected static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            ch.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return ch;
    }

    /** Flags (general discoverable, LE only) and the complete local name, plus extra AD structures. */
    protected static byte[] advertising(String name, byte[]... extra) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        for (byte[] e : extra) out.write(e, 0, e.length);
        return out.toByteArray();
    }

    /** The AD structure listing one 16-bit service UUID (e.g. 0x00FF). */
    protected static byte[] serviceUuid16(int uuid) {
        return new byte[]{3, 0x03, (byte) (uuid & 0xFF), (byte) ((uuid >> 8) & 0xFF)};
    }
}
