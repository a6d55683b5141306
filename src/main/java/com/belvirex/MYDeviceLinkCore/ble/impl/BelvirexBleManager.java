/*
 * Drives Bluetooth GATT for provisioning through one shared instance. connect opens a Connection
 * per device MAC, and that Connection's GATT callback reports state and starts service discovery;
 * setMtu, enableNotify and write then act on the connected entry. write splits UTF-8 text into
 * MTU-sized packets and sends them one at a time, starting each packet from the previous packet's
 * write confirmation. The public methods are synchronized on the manager, while the GATT callbacks
 * run on Android's Bluetooth threads and take no lock.
 */
package com.belvirex.MYDeviceLinkCore.ble.impl;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.belvirex.MYDeviceLinkCore.ble.IBleConnectCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleDevice;
import com.belvirex.MYDeviceLinkCore.ble.IBleMtuCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleNotifyCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleWriteCallback;
import com.belvirex.sdk.logger.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 配网用的蓝牙 GATT 管理：连接设备、设置 MTU、开启通知，并按 MTU 分包写特征值。
 * 同时保持的连接数不超过 setMaxConnectCount，超出时断开最早的连接。
 */
@SuppressLint("MissingPermission")
public class BelvirexBleManager {
    private static final String TAG = "MYSDK-LINK_BelvirexBleManager";
    /**
     * This is the standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it makes the peer send notifications.
     */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** ATT 头占 3 字节 */
    private static final int ATT_HEADER = 3;
    /**
     * The BLE default ATT MTU, used until onMtuChanged succeeds; after the 3-byte header it leaves
     * 20 bytes per packet.
     */
    private static final int DEFAULT_MTU = 23;
    public static final int ERROR_NOT_CONNECTED = 101;
    public static final int ERROR_NO_CHARACTERISTIC = 102;
    public static final int ERROR_WRITE = 103;

    private static final BelvirexBleManager INSTANCE = new BelvirexBleManager();

    /**
     * Ordered by insertion and keyed by MAC, so the first key is the oldest connection; putting an
     * existing MAC again replaces the value but keeps its original place.
     */
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private int maxConnectCount = 7;

    public static BelvirexBleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clamps the limit to at least 1 and evicts from the front. Evicted entries get disconnect
     * without the active flag, so their callback later sees onDisconnected with
     * isActiveDisConnected false, and their GATT is closed when that event arrives.
     */
    public synchronized void setMaxConnectCount(int count) {
        maxConnectCount = Math.max(1, count);
        while (connections.size() > maxConnectCount) {
            String oldest = connections.keySet().iterator().next();
            Connection c = connections.remove(oldest);
            if (c != null) c.gatt.disconnect();
        }
    }

    /** 连接设备；连上后自动发现服务，结果回调 [callback] */
    public synchronized void connect(Context context, IBleDevice device, IBleConnectCallback callback) {
        // onConnecting fires before connectGatt, so a null GATT shows up as onConnecting followed
        // by onConnectFailure.
        callback.onConnecting();
        Connection connection = new Connection(device, callback);
        BluetoothGatt gatt = device.getDevice().connectGatt(context.getApplicationContext(), false, connection.gattCallback);
        if (gatt == null) {
            callback.onConnectFailure(device, ERROR_NOT_CONNECTED, "connectGatt failed");
            return;
        }
        connection.gatt = gatt;
        // A second connect to the same MAC closes the previous GATT outright, without calling
        // disconnect.
        Connection old = connections.put(device.getMac(), connection);
        if (old != null) {
            old.gatt.close();
        }
        // Applying the limit again evicts the oldest entry if this one made the map overflow.
        setMaxConnectCount(maxConnectCount);
    }

    public synchronized void disconnect(IBleDevice device) {
        // The entry is removed before disconnecting, so setMtu and write no longer find it; an
        // unknown MAC does nothing.
        Connection c = connections.remove(device.getMac());
        if (c != null) {
            // Set before disconnect so the later STATE_DISCONNECTED event reports an active
            // disconnect.
            c.activeDisconnect = true;
            c.connectCallback.onDisconnecting(device, c.gatt);
            c.gatt.disconnect();
        }
    }

    public synchronized void setMtu(IBleDevice device, int mtu, IBleMtuCallback callback) {
        Connection c = connections.get(device.getMac());
        // Needs a connected entry; the granted MTU only changes the packet size of later write
        // calls.
        if (c == null || !c.connected) {
            callback.onMtuSetFailed(ERROR_NOT_CONNECTED, "not connected");
            return;
        }
        // Stored before the request so onMtuChanged can find it, and cleared again if the stack
        // refuses.
        c.mtuCallback = callback;
        if (!c.gatt.requestMtu(mtu)) {
            c.mtuCallback = null;
            callback.onMtuSetFailed(ERROR_WRITE, "requestMtu failed");
        }
    }

    public synchronized void enableNotify(IBleDevice device, String serviceUuid, String notifyUuid, IBleNotifyCallback callback) {
        Connection c = connections.get(device.getMac());
        // No entry gives ERROR_NOT_CONNECTED, while a missing service or characteristic, including
        // before discovery finishes, gives ERROR_NO_CHARACTERISTIC.
        BluetoothGattCharacteristic ch = c == null ? null : c.characteristic(serviceUuid, notifyUuid);
        if (ch == null) {
            callback.onNotifyEnableFailed(c == null ? ERROR_NOT_CONNECTED : ERROR_NO_CHARACTERISTIC, "no characteristic " + notifyUuid);
            return;
        }
        if (!c.gatt.setCharacteristicNotification(ch, true)) {
            callback.onNotifyEnableFailed(ERROR_WRITE, "setCharacteristicNotification failed");
            return;
        }
        // Set before the descriptor write so onDescriptorWrite can confirm it, and kept afterward
        // so notifications keep reaching onCharacteristicChanged.
        c.notifyCallback = callback;
        BluetoothGattDescriptor descriptor = ch.getDescriptor(CCC_DESCRIPTOR);
        // Without a CCC descriptor, success is reported right away and no descriptor is written.
        if (descriptor == null) {
            callback.onNotifyEnabled();
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!c.gatt.writeDescriptor(descriptor)) {
            callback.onNotifyEnableFailed(ERROR_WRITE, "writeDescriptor failed");
        }
    }

    /** 把 [data]（UTF-8）按 MTU 分包写到特征值，逐包回调结果 */
    public synchronized void write(IBleDevice device, String serviceUuid, String writeUuid, String data, IBleWriteCallback callback) {
        // A null device, an unknown MAC or a dropped link all give ERROR_NOT_CONNECTED.
        Connection c = device == null ? null : connections.get(device.getMac());
        if (c == null || !c.connected) {
            callback.onWriteFailure(ERROR_NOT_CONNECTED, "device not connected");
            return;
        }
        BluetoothGattCharacteristic ch = c.characteristic(serviceUuid, writeUuid);
        if (ch == null) {
            callback.onWriteFailure(ERROR_NO_CHARACTERISTIC, "no characteristic " + writeUuid);
            return;
        }
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        // Example: MTU 23 gives size 20, and 45 bytes give total (45 + 19) / 20 = 3 packets of 20,
        // 20 and 5 bytes. Empty data still yields one empty packet, and an MTU of 3 or less falls
        // back to 1-byte packets.
        int size = Math.max(1, c.mtu - ATT_HEADER);
        int total = Math.max(1, (bytes.length + size - 1) / size);
        byte[][] packets = new byte[total][];
        for (int i = 0; i < total; i++) {
            packets[i] = Arrays.copyOfRange(bytes, i * size, Math.min(bytes.length, (i + 1) * size));
        }
        // Starting a write while another is in progress replaces its packets and callback, so the
        // earlier callback hears nothing more.
        c.startWrite(ch, packets, callback);
    }

    /**
     * Holds one device's state: the GATT handle, connection flags, current MTU, the pending
     * callbacks and the cursor of the write in progress. It stays in connections after the link
     * drops until it is removed, replaced or evicted.
     */
    private final class Connection {
        final IBleDevice device;
        final IBleConnectCallback connectCallback;
        BluetoothGatt gatt;
        volatile boolean connected;
        boolean activeDisconnect;
        int mtu = DEFAULT_MTU;
        IBleMtuCallback mtuCallback;
        IBleNotifyCallback notifyCallback;
        private BluetoothGattCharacteristic writing;
        private byte[][] packets;
        private int next;
        private IBleWriteCallback writeCallback;

        Connection(IBleDevice device, IBleConnectCallback connectCallback) {
            this.device = device;
            this.connectCallback = connectCallback;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String uuid) {
            // Returns null until services are discovered; a malformed UUID string makes
            // UUID.fromString throw IllegalArgumentException.
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
        }

        void startWrite(BluetoothGattCharacteristic ch, byte[][] packets, IBleWriteCallback callback) {
            this.writing = ch;
            this.packets = packets;
            this.next = 0;
            this.writeCallback = callback;
            writeNext();
        }

        private void writeNext() {
            writing.setValue(packets[next]);
            // The default write type asks for a response, and the onCharacteristicWrite for that
            // response is what sends the next packet.
            writing.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            if (!gatt.writeCharacteristic(writing)) {
                IBleWriteCallback cb = writeCallback;
                // Cleared first so a late onCharacteristicWrite is ignored; the error message
                // gives the packet number counted from 1.
                writeCallback = null;
                if (cb != null) cb.onWriteFailure(ERROR_WRITE, "writeCharacteristic failed at packet " + (next + 1));
            }
        }

        final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    connected = true;
                    connectCallback.onConnectSuccess(device, g, status);
                    if (!g.discoverServices()) connectCallback.onServiceDiscoveryFailed(device, g, "discoverServices failed");
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A disconnect before any connect is reported as onConnectFailure with the
                    // GATT status as its code; otherwise onDisconnected is called. Either way the
                    // GATT is closed here.
                    boolean wasConnected = connected;
                    connected = false;
                    if (wasConnected) {
                        connectCallback.onDisconnected(device, g, status, activeDisconnect);
                    } else {
                        connectCallback.onConnectFailure(device, status, "connect failed");
                    }
                    g.close();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connectCallback.onServiceDiscoverySucceed(device, g, status);
                } else {
                    connectCallback.onServiceDiscoveryFailed(device, g, "status " + status);
                }
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
                // Taken and cleared first so each request is answered at most once; the MTU is
                // updated even when no request is waiting.
                IBleMtuCallback cb = mtuCallback;
                mtuCallback = null;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtu = newMtu;
                    if (cb != null) cb.onMtuChanged(newMtu);
                } else if (cb != null) {
                    cb.onMtuSetFailed(status, "mtu status " + status);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                IBleNotifyCallback cb = notifyCallback;
                if (cb == null || !CCC_DESCRIPTOR.equals(descriptor.getUuid())) return;
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onNotifyEnabled();
                else cb.onNotifyEnableFailed(status, "descriptor status " + status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                IBleNotifyCallback cb = notifyCallback;
                if (cb != null) cb.onCharacteristicChanged(characteristic.getValue());
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                IBleWriteCallback cb = writeCallback;
                if (cb == null || characteristic != writing) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writeCallback = null;
                    cb.onWriteFailure(status, "write status " + status);
                    return;
                }
                // Example: three packets give onWriteSuccess(1, 3), (2, 3) and (3, 3), and each
                // call except the last is followed by the next packet.
                byte[] justWrite = packets[next];
                next++;
                cb.onWriteSuccess(next, packets.length, justWrite);
                if (next < packets.length) {
                    writeNext();
                } else {
                    writeCallback = null;
                    LogUtils.d(TAG, "write finished: " + packets.length + " packets");
                }
            }
        };
    }
}
