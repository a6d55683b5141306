/*
 * Stand-in for FastBle's BleManager (com.clj.fastble, not served by Maven Central): not the library
 * itself, a small replacement with only the members this project calls, written from its callers.
 * The work is done by Android's own Bluetooth LE API (BluetoothAdapter, BluetoothLeScanner,
 * BluetoothGatt); every callback reaches the caller on the main thread.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final String TAG = "FastBle";
    /** Client Characteristic Configuration descriptor: switches notifications on. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Handler handler;
    private Context context;
    private BluetoothAdapter adapter;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private ScanCallback leScanCallback;
    private Runnable scanTimeout;
    private final LinkedHashMap<String, BleDevice> scanned = new LinkedHashMap<>();

    /** One GATT link per device address. */
    private final Map<String, Link> links = new HashMap<>();

    private static final class Holder {
        static final BleManager INSTANCE = new BleManager();
    }

    public static BleManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each call replaces the context, handler and adapter, so a second init call binds the manager
     * again; FastBle's own init only takes effect the first time, while its context is still
     * unset.
     */
    public void init(Application app) {
        context = app;
        handler = new Handler(Looper.getMainLooper());
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    /** A failed connect is tried again count more times, interval ms apart. */
    public BleManager setReConnectCount(int count, long interval) {
        // A count above 10 is kept as given here, unlike FastBle, which lowers it to 10; a
        // negative count or interval becomes zero.
        reConnectCount = Math.max(0, count);
        reConnectInterval = Math.max(0, interval);
        return this;
    }

    /** The largest packet a split write sends. */
    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        if (time > 0) {
            connectOverTime = time;
        }
        return this;
    }

    public BleManager setOperateTimeout(int time) {
        if (time > 0) {
            operateTimeout = time;
        }
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    // ---------------------------------------------------------------- scan

    public void scan(BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        BluetoothLeScanner scanner = isBlueEnable() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            log("scan refused: " + (scanner == null ? "Bluetooth not enabled" : "already scanning"));
            callback.onScanStarted(false);
            return;
        }
        scanned.clear();
        scanCallback = callback;
        scanState = BleScanState.STATE_SCANNING;
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                ScanCallback self = this;
                handler.post(() -> onScanResultMain(self, result));
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed: " + errorCode);
                handler.post(BleManager.this::cancelScan);
            }
        };
        List<ScanFilter> filters = null;
        UUID[] uuids = scanRule.getServiceUuids();
        if (uuids != null && uuids.length > 0) {
            filters = new ArrayList<>();
            for (UUID uuid : uuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        callback.onScanStarted(true);
        scanner.startScan(filters,
                new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                leScanCallback);
        if (scanRule.getScanTimeOut() > 0) {
            scanTimeout = this::cancelScan;
            handler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
        }
    }

    private void onScanResultMain(ScanCallback from, ScanResult result) {
        if (from != leScanCallback || scanCallback == null) {
            return;   // a result of a scan that has ended
        }
        BluetoothDevice device = result.getDevice();
        if (device == null || !matchesRule(device)) {
            return;
        }
        BleDevice bleDevice = new BleDevice(device,
                result.getScanRecord() != null ? result.getScanRecord().getBytes() : null);
        scanCallback.onLeScan(bleDevice);
        if (scanCallback != null && !scanned.containsKey(device.getAddress())) {
            scanned.put(device.getAddress(), bleDevice);
            scanCallback.onScanning(bleDevice);
        }
    }

    private boolean matchesRule(BluetoothDevice device) {
        String mac = scanRule.getDeviceMac();
        if (mac != null && !mac.isEmpty() && !mac.equalsIgnoreCase(device.getAddress())) {
            return false;
        }
        String[] names = scanRule.getDeviceNames();
        if (names == null || names.length == 0) {
            return true;
        }
        String name = device.getName();
        for (String rule : names) {
            if (rule == null) {
                return true;
            }
            if (name != null && (scanRule.isFuzzy() ? name.contains(rule) : name.equals(rule))) {
                return true;
            }
        }
        return false;
    }

    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        if (scanTimeout != null) {
            handler.removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(leScanCallback);
        }
        leScanCallback = null;
        scanState = BleScanState.STATE_IDLE;
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        callback.onScanFinished(new ArrayList<>(scanned.values()));
    }

    // ---------------------------------------------------------------- connection

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new OtherException("Bluetooth not enable!"));
            return null;
        }
        if (bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(bleDevice, new OtherException("Not Found Device Exception Occurred!"));
            return null;
        }
        Link old = links.remove(bleDevice.getMac());
        if (old != null) {
            old.close();
        }
        // Any number of devices may stay linked at once in this stub, unlike FastBle, which keeps
        // its connections in a least-recently-used map capped by setMaxConnectCount (7 by default)
        // and disconnects the oldest beyond that.
        Link link = new Link(bleDevice, callback, reConnectCount);
        links.put(bleDevice.getMac(), link);
        callback.onStartConnect();
        return link.open();
    }

    public boolean isConnected(BleDevice bleDevice) {
        Link link = bleDevice != null ? links.get(bleDevice.getMac()) : null;
        return link != null && link.connected;
    }

    public void disconnect(BleDevice bleDevice) {
        Link link = bleDevice != null ? links.get(bleDevice.getMac()) : null;
        if (link != null) {
            link.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            link.disconnect();
        }
    }

    /** Ends the scan and every link at once, without further callbacks. */
    public void destroy() {
        cancelScan();
        for (Link link : links.values()) {
            link.close();
        }
        links.clear();
    }

    public void clearCharacterCallback(BleDevice bleDevice) {
        Link link = bleDevice != null ? links.get(bleDevice.getMac()) : null;
        if (link != null) {
            link.clearOperations();
        }
    }

    // ---------------------------------------------------------------- GATT operations

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        Link link = connectedLink(bleDevice);
        if (link == null) {
            callback.onSetMTUFailure(new OtherException("This device not connect!"));
            return;
        }
        link.mtuCallback = callback;
        if (!link.gatt.requestMtu(mtu)) {
            link.mtuCallback = null;
            callback.onSetMTUFailure(new OtherException("gatt requestMtu fail"));
            return;
        }
        handler.postDelayed(() -> {
            if (link.mtuCallback == callback) {
                link.mtuCallback = null;
                callback.onSetMTUFailure(timeoutError());
            }
        }, operateTimeout);
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Link link = connectedLink(bleDevice);
        if (link == null) {
            callback.onNotifyFailure(new OtherException("This device not connect!"));
            return;
        }
        BluetoothGattCharacteristic ch = link.characteristic(uuidService, uuidNotify);
        int props = ch != null ? ch.getProperties() : 0;
        // A characteristic with only the indicate property passes this check and gets the
        // indication value below, unlike FastBle, whose notify accepts only PROPERTY_NOTIFY and
        // leaves indications to its separate indicate method.
        if ((props & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            callback.onNotifyFailure(new OtherException("this characteristic not support notify!"));
            return;
        }
        if (!link.gatt.setCharacteristicNotification(ch, true)) {
            callback.onNotifyFailure(new OtherException("gatt setCharacteristicNotification fail"));
            return;
        }
        BluetoothGattDescriptor descriptor = ch.getDescriptor(CCCD);
        if (descriptor == null) {
            callback.onNotifyFailure(new OtherException("descriptor equals null"));
            return;
        }
        byte[] value = (props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        UUID uuid = ch.getUuid();
        link.notifyPending.put(uuid, callback);
        boolean sent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            sent = link.gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
        } else {
            descriptor.setValue(value);
            sent = link.gatt.writeDescriptor(descriptor);
        }
        if (!sent) {
            link.notifyPending.remove(uuid);
            callback.onNotifyFailure(new OtherException("gatt writeDescriptor fail"));
            return;
        }
        handler.postDelayed(() -> {
            if (link.notifyPending.remove(uuid, callback)) {
                callback.onNotifyFailure(timeoutError());
            }
        }, operateTimeout);
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        write(bleDevice, uuidService, uuidWrite, data, true, callback);
    }

    /** With split, data longer than the split size goes as several packets, each after the last succeeded. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      BleWriteCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleWriteCallback can not be Null!");
        }
        if (data == null) {
            callback.onWriteFailure(new OtherException("data is Null!"));
            return;
        }
        Link link = connectedLink(bleDevice);
        if (link == null) {
            callback.onWriteFailure(new OtherException("This device not connect!"));
            return;
        }
        BluetoothGattCharacteristic ch = link.characteristic(uuidService, uuidWrite);
        if (ch == null || (ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(new OtherException("this characteristic not support write!"));
            return;
        }
        List<byte[]> packets;
        if (split && data.length > splitWriteNum) {
            packets = new ArrayList<>();
            for (int i = 0; i < data.length; i += splitWriteNum) {
                packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + splitWriteNum)));
            }
        } else {
            packets = Collections.singletonList(data);
        }
        Write write = new Write(link, ch, packets, callback);
        link.writes.put(ch.getUuid(), write);
        write.next();
    }

    // ---------------------------------------------------------------- internals

    private Link connectedLink(BleDevice bleDevice) {
        Link link = bleDevice != null ? links.get(bleDevice.getMac()) : null;
        return link != null && link.connected ? link : null;
    }

    private static BleException timeoutError() {
        return new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!");
    }

    private void log(String msg) {
        if (log) {
            Log.d(TAG, msg);
        }
    }

    /** One packet sequence being written to one characteristic. */
    private final class Write {
        final Link link;
        final BluetoothGattCharacteristic ch;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int index;
        final Runnable timeout = this::timedOut;

        Write(Link link, BluetoothGattCharacteristic ch, List<byte[]> packets, BleWriteCallback callback) {
            this.link = link;
            this.ch = ch;
            this.packets = packets;
            this.callback = callback;
        }

        void next() {
            byte[] packet = packets.get(index);
            boolean sent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                sent = link.gatt.writeCharacteristic(ch, packet, ch.getWriteType()) == BluetoothStatusCodes.SUCCESS;
            } else {
                ch.setValue(packet);
                sent = link.gatt.writeCharacteristic(ch);
            }
            if (!sent) {
                finish();
                callback.onWriteFailure(new OtherException("gatt writeCharacteristic fail"));
                return;
            }
            handler.postDelayed(timeout, operateTimeout);
        }

        void onWritten(int status) {
            handler.removeCallbacks(timeout);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                finish();
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT,
                        "Gatt Exception Occurred! status=" + status));
                return;
            }
            byte[] packet = packets.get(index);
            index++;
            if (index >= packets.size()) {
                finish();
            }
            callback.onWriteSuccess(index, packets.size(), packet);
            if (index < packets.size() && link.writes.get(ch.getUuid()) == this) {
                next();
            }
        }

        void timedOut() {
            finish();
            callback.onWriteFailure(timeoutError());
        }

        void finish() {
            handler.removeCallbacks(timeout);
            link.writes.remove(ch.getUuid(), this);
        }
    }

    /** The GATT link to one device: connecting (with retries), connected, and its pending operations. */
    private final class Link {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        int retriesLeft;
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        /** The connect time-out. */
        Runnable timeout;
        final Map<UUID, Write> writes = new HashMap<>();
        final Map<UUID, BleNotifyCallback> notifyPending = new HashMap<>();
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        BleMtuChangedCallback mtuCallback;

        Link(BleDevice bleDevice, BleGattCallback callback, int retries) {
            this.bleDevice = bleDevice;
            this.callback = callback;
            this.retriesLeft = retries;
        }

        BluetoothGatt open() {
            BluetoothDevice device = bleDevice.getDevice();
            gatt = device.connectGatt(context, scanRule.isAutoConnect(), gattCallback, BluetoothDevice.TRANSPORT_LE);
            if (gatt == null) {
                failOrRetry(new OtherException("GATT connect exception occurred!"));
                return null;
            }
            timeout = () -> {
                closeGatt();
                failOrRetry(timeoutError());
            };
            handler.postDelayed(timeout, connectOverTime);
            return gatt;
        }

        void failOrRetry(BleException e) {
            cancelTimeout();
            if (links.get(bleDevice.getMac()) != this) {
                return;
            }
            if (retriesLeft > 0) {
                retriesLeft--;
                log("connect failed (" + e.getDescription() + "), retrying " + bleDevice.getMac());
                handler.postDelayed(() -> {
                    if (links.get(bleDevice.getMac()) == this) {
                        open();
                    }
                }, reConnectInterval);
                return;
            }
            links.remove(bleDevice.getMac());
            callback.onConnectFail(bleDevice, e);
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            try {
                BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
                return service != null ? service.getCharacteristic(UUID.fromString(uuidCharacteristic)) : null;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        void disconnect() {
            activeDisconnect = true;
            if (connected) {
                gatt.disconnect();   // onDisConnected follows with the state change
            } else {
                links.remove(bleDevice.getMac(), this);
                close();
            }
        }

        void close() {
            cancelTimeout();
            clearOperations();
            closeGatt();
            connected = false;
        }

        void closeGatt() {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        void clearOperations() {
            for (Write write : writes.values()) {
                handler.removeCallbacks(write.timeout);
            }
            writes.clear();
            notifyPending.clear();
            notifies.clear();
            mtuCallback = null;
        }

        void cancelTimeout() {
            if (timeout != null) {
                handler.removeCallbacks(timeout);
                timeout = null;
            }
        }

        boolean current(BluetoothGatt g) {
            return g == gatt && links.get(bleDevice.getMac()) == this;
        }

        final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                handler.post(() -> {
                    if (g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (!connected && !g.discoverServices()) {
                            closeGatt();
                            failOrRetry(new OtherException("GATT discover services exception occurred!"));
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        if (connected) {
                            links.remove(bleDevice.getMac(), Link.this);
                            close();
                            callback.onDisConnected(activeDisconnect, bleDevice, g, status);
                        } else {
                            closeGatt();
                            failOrRetry(new BleException(BleException.ERROR_CODE_GATT,
                                    "Gatt Exception Occurred! status=" + status));
                        }
                    }
                });
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                handler.post(() -> {
                    if (!current(g) || connected) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cancelTimeout();
                        connected = true;
                        callback.onConnectSuccess(bleDevice, g, status);
                    } else {
                        closeGatt();
                        failOrRetry(new BleException(BleException.ERROR_CODE_GATT,
                                "Gatt Exception Occurred! status=" + status));
                    }
                });
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                handler.post(() -> {
                    Write write = current(g) ? writes.get(ch.getUuid()) : null;
                    if (write != null) {
                        write.onWritten(status);
                    }
                });
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                handler.post(() -> {
                    if (!current(g) || !CCCD.equals(descriptor.getUuid())) {
                        return;
                    }
                    UUID uuid = descriptor.getCharacteristic().getUuid();
                    BleNotifyCallback cb = notifyPending.remove(uuid);
                    if (cb == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        notifies.put(uuid, cb);
                        cb.onNotifySuccess();
                    } else {
                        cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT,
                                "Gatt Exception Occurred! status=" + status));
                    }
                });
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
                handler.post(() -> {
                    BleNotifyCallback cb = current(g) ? notifies.get(ch.getUuid()) : null;
                    if (cb != null) {
                        cb.onCharacteristicChanged(value);
                    }
                });
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
                // Android before 13 calls only this form; the value is read at once, before the next one.
                onCharacteristicChanged(g, ch, ch.getValue());
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                handler.post(() -> {
                    BleMtuChangedCallback cb = current(g) ? mtuCallback : null;
                    if (cb == null) {
                        return;
                    }
                    mtuCallback = null;
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onMtuChanged(mtu);
                    } else {
                        cb.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT,
                                "Gatt Exception Occurred! status=" + status));
                    }
                });
            }
        };
    }
}
