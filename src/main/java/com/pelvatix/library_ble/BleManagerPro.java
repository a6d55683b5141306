/*
 * Wraps the FastBle library's singleton BleManager to scan for devices whose advertisement carries
 * a ZTAC_ marker and to send a framed JSON request over a characteristic. init must run first: it
 * sets the timeouts, reconnect policy and scan rule used by later scan and connect calls.
 * startScan decodes each scan record and reports matching devices together with their
 * marker-stripped code. Each write method picks a service and a characteristic whose UUID contains
 * 2b11, builds the JSON with a token from buildToken, cuts it into frames with splitIntoPackets
 * and hands the first frame to a SplitWriteCallback, which sends the rest one after another.
 */
package com.pelvatix.library_ble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BleManagerPro {

    /**
     * Call once with the application before any scan, connect or write; reconnects are tried up to
     * 3 times with 5000 ms between tries, and both connection and operation time out after 10
     * seconds.
     */
    public void init(Application application) {
        BleManager.getInstance().init(application);
        // The split size of 20 equals the longest frame splitIntoPackets builds, 15 data bytes
        // plus 5 framing bytes.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(3, 5000)
                .setSplitWriteNum(20) // 拆包大小
                .setConnectOverTime(10000)
                .setOperateTimeout(10000);
        // Filtering by the ZTAC_ marker is done in onScanning rather than in this rule; a scan
        // ends after 15 seconds and connections use autoConnect false.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(null)
                .setDeviceName(true, null)   // 只扫描指定广播名的设备，可选
                .setDeviceMac("")                  // 只扫描指定mac的设备，可选
                .setAutoConnect(false)      // 连接时的autoConnect参数，可选
                .setScanTimeOut(15000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

    }

    public static String getVersion() {
        return "1.0.0.0";
    }

    /**
     * The JVM initializes the holder class only on its first access, so the single instance is
     * created lazily and exactly once.
     */
    public static BleManagerPro getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isConnected(BleDevice bleDevice) {
        return BleManager.getInstance().isConnected(bleDevice);
    }

    public void connect(BleDevice bleDevice, BleGattCallback bleGattCallback) {
        BleManager.getInstance().connect(bleDevice, bleGattCallback);
    }

    public static class SingletonHolder {
        private static final BleManagerPro INSTANCE = new BleManagerPro();

        private SingletonHolder() {
        }
    }

    /*扫描*/
    public void startScan(BleScanCallbackPro bleScanCallbackPro) {
        // Every callback checks bleScanCallbackPro for null, so passing null still runs the scan
        // but reports nothing.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // 开始扫描
                if (bleScanCallbackPro!=null)
                    bleScanCallbackPro.onScanStarted(success);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // 扫描到一个符合扫描规则的BLE设备
                // 扫描蓝牙
                if (bleDevice != null) {
                    // 解析广播数据
                    Beacon beacon = new Beacon(bleDevice.getScanRecord());
                    // The decoded record's text form is searched for ZTAC_; devices with no name
                    // or no marker are dropped without any report.
                    String recordStr = beacon.toString();
                    //判断是否为ZTAC_设备
                    if (bleDevice.getName()!= null && recordStr.contains("ZTAC_")) {
                        Log.e("BleManagerPro", "扫描到蓝牙 --> " + bleDevice.getName() + " recordStr:" + recordStr);

                        String nameStr ="";
                        //取识别码
                        List<BeaconItem> itemList=beacon.mItems;
                        // Keeps the name of the last item containing ZTAC_; this value is only
                        // logged.
                        for (BeaconItem beaconItem : itemList) {
                            Log.d("ScanningCodeActivity", "getAssignName: "+beaconItem.nameToString());
                            if (beaconItem.nameToString().contains("ZTAC_"))
                                nameStr=beaconItem.nameToString();
                        }

                        Log.e("BleManagerPro", "裁剪字符串 --> " +nameStr );

                        //裁剪识别码
                        List<BeaconItem> itemList1=beacon.mItems;
                        String beaconItemStr ="";
                        // The code forwarded to the caller is the last matching item's name, and
                        // it stays empty if no item name contains ZTAC_.
                        for (BeaconItem beaconItem : itemList1) {
                            Log.d("ScanningCodeActivity", "getAssignName: "+beaconItem.nameToString());
                            if (beaconItem.nameToString().contains("ZTAC_")) {
                                beaconItemStr = beaconItem.nameToString();
                            }
                        }
                        // Removes every ZTAC_ occurrence, so ZTAC_A1B2 becomes A1B2.
                        beaconItemStr=beaconItemStr.replace("ZTAC_","");
                        if (bleScanCallbackPro!=null)
                            bleScanCallbackPro.onScanning(bleDevice, beaconItemStr);

                    }
                }
            }

            // The library's result list is not passed on; callers collect devices as they arrive
            // in onScanning.
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // 扫描结束，列出所有扫描到的符合扫描规则的BLE设备
                if (bleScanCallbackPro!=null)
                    bleScanCallbackPro.onScanFinished();
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }
        });
    }

    public void disconnectAllDevice() {
        BleManager.getInstance().disconnectAllDevice();
    }

    public void destroy() {
        BleManager.getInstance().destroy();
    }

    public void stopScan() {
        BleManager.getInstance().cancelScan();
    }

    /**
     * 分包写入请求数据
     */
    public void write(BleDevice device, BluetoothGatt gatt, String appSid,String pwdStr, BleWriteCallback bleWriteCallback) {

        // gatt must already hold discovered services; with an empty list nothing is sent and the
        // failure goes straight to bleWriteCallback.
        if (gatt.getServices().isEmpty()) {
            if (bleWriteCallback != null) {
                bleWriteCallback.onWriteFailure(new OtherException("the list of GATT services offered by the remote device is empty"));
            }
            return;
        }

        String uuid_write = "";
        String uuid_service = "";
        // Every pass reads the last service the device offers, so uuid_service always ends as that
        // service; the loop stops as soon as a characteristic whose UUID text contains 2b11 is
        // found in it.
        for (int i = 0; i < gatt.getServices().size() && uuid_write.isEmpty(); i++) {
            BluetoothGattService gattService = gatt.getServices().get(gatt.getServices().size() - 1);

            //取最后一个服务

            uuid_service = gattService.getUuid().toString();
            Log.e("BleManagerPro", "连接成功_uuid_service:" + uuid_service);

            //取特征uuid
            if (!gattService.getCharacteristics().isEmpty()) {
                for (BluetoothGattCharacteristic ble : gattService.getCharacteristics()) {
                    if (ble.getUuid().toString().contains("2b11")) {
                        uuid_write = ble.getUuid().toString();
                        Log.e("BleManagerPro", "uuidWrite=" + uuid_write);
                        break;
                    }
                }
            }
        }
        // Without such a characteristic no frame is written and the caller receives the failure.
        if (uuid_write.isEmpty()) {
            if (bleWriteCallback != null) {
                bleWriteCallback.onWriteFailure(new OtherException("characteristic uuid not contain 2b11"));
            }
            return;
        }

        String token = buildToken();
        JSONObject json = new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever keys were added
        // before it.
        try {
            json.put("t", token);
            json.put("p", pwdStr);
            json.put("s", appSid);
            json.put("m", "swifireq");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = json.toString();
        //数据分包
        ArrayList bytesArray = splitIntoPackets(jsonStr);
        // Sending starts with frame 0; SplitWriteCallback writes frame index+1 after each success
        // and reports success to bleWriteCallback only after the last frame.
        int index = 0;
        BleManager.getInstance().write(
                device,
                uuid_service,
                uuid_write,
                (byte[]) bytesArray.get(index),
                new SplitWriteCallback(this, index, bytesArray, bleWriteCallback, device, uuid_service, uuid_write));
    }

    /**
     * 分包写入请求数据，附带 "a" 字段
     */
    public void write(BleDevice device, BluetoothGatt gatt, String appSid,String pwdStr, String deviceRestart, BleWriteCallback bleWriteCallback) {

        // Follows the same steps as the write overload without deviceRestart; the request
        // additionally carries deviceRestart under key a.
        if (gatt.getServices().isEmpty()) {
            if (bleWriteCallback != null) {
                bleWriteCallback.onWriteFailure(new OtherException("the list of GATT services offered by the remote device is empty"));
            }
            return;
        }

        String uuid_write = "";
        String uuid_service = "";
        for (int i = 0; i < gatt.getServices().size() && uuid_write.isEmpty(); i++) {
            BluetoothGattService gattService = gatt.getServices().get(gatt.getServices().size() - 1);

            //取最后一个服务
            uuid_service = gattService.getUuid().toString();
            Log.e("BleManagerPro", "连接成功_uuid_service:" + uuid_service);
            //取特征uuid
            if (!gattService.getCharacteristics().isEmpty()) {
                for (BluetoothGattCharacteristic ble : gattService.getCharacteristics()) {
                    if (ble.getUuid().toString().contains("2b11")) {
                        uuid_write = ble.getUuid().toString();
                        Log.e("BleManagerPro", "uuidWrite=" + uuid_write);
                        break;
                    }
                }
            }
        }
        if (uuid_write.isEmpty()) {
            if (bleWriteCallback != null) {
                bleWriteCallback.onWriteFailure(new OtherException("characteristic uuid not contain 2b11"));
            }
            return;
        }

        String token = buildToken();
        JSONObject json = new JSONObject();
        try {
            json.put("t", token);
            json.put("p", pwdStr);
            json.put("s", appSid);
            json.put("m", "swifireq");
            json.put("a", deviceRestart);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = json.toString();
        //数据分包
        ArrayList bytesArray = splitIntoPackets(jsonStr);
        int index = 0;
        BleManager.getInstance().write(
                device,
                uuid_service,
                uuid_write,
                (byte[]) bytesArray.get(index),
                new SplitWriteCallback(this, index, bytesArray, bleWriteCallback, device, uuid_service, uuid_write));
    }

    /**
     * 生成token
     */
    public static String buildToken(){
        // randNum is an integer from 0 to 9, giving a 14-character token such as 11312345678901
        // when randNum is 3.
        int randNum = (int)(Math.random()*10);
        Log.e("BleManagerPro","random:" + randNum);
        String token = "11" + randNum + "12345678901";
        Log.e("BleManagerPro","token:" + token);
        int tokenLen = token.length();
        String[] BleAcCGarr = new String[]{"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
        String tempStr = "";
        // The first three digits map straight to letters (0 is a), and later digits are shifted by
        // randNum, at most 9+9 = 18, which stays inside the 26 letters; for randNum 3 the result
        // is bbdefghijklmde.
        for (int i = 0; i < tokenLen; i++) {
            String str = token.substring(i, i+1);
            if (i < 3) {
                tempStr += BleAcCGarr[Integer.parseInt(str)];
            } else {
                tempStr += BleAcCGarr[randNum+ Integer.parseInt(str)];
            }
        }
        return tempStr;
    }

    //每包数据字节数
    private static final int iNumOneTime = 15;

    /**数据分包：帧头0x5A、长度、命令字0x41、总包数(高4位)与包序号(低4位)、数据、异或校验*/
    public static ArrayList<byte[]> splitIntoPackets(String jsonStr) {
        // Example: 40 UTF-8 bytes give iTotalPacket 3 (40/15 = 2, remainder 10); frames 0 and 1
        // are 20 bytes, and frame 2 holds 10 data bytes in 15 bytes, with byte 1 = 0x40|14 = 0x4E
        // and byte 3 = 3<<4|2 = 0x32. An empty string yields an empty list.
        ArrayList<byte[]> bytesArray = new ArrayList<>();
        byte[] buffer =jsonStr.getBytes(StandardCharsets.UTF_8);
        int iTotalPacket = buffer.length / iNumOneTime;
        if (buffer.length % iNumOneTime > 0) {
            iTotalPacket = iTotalPacket + 1;
        }

        int index = 0;//包序号
        for (int iC = 0; iC < buffer.length; iC += iNumOneTime) {
            int iStart = iC;
            int iEnd = iC + iNumOneTime;
            int iCount = iNumOneTime;
            // Because of >=, a length that is an exact multiple of 15 also ends here: 30 bytes
            // finish with a full 20-byte frame whose iCount is 15.
            if (iEnd >= buffer.length) {
                //最后一包，长度按剩余数据
                byte outBuffer[] = new byte[buffer.length - iC + 5];
                // index numbers frames from 0 and is raised before every frame except the first.
                if (iC > 0) {
                    ++index;
                }
                iCount = buffer.length - iC;
                try {
                    outBuffer[0] = 0x5a;
                    outBuffer[1] = (byte) (0x00 | 0x40 | (iCount + 4));
                    outBuffer[2] = 0x41;
                    outBuffer[3] = (byte) ((byte) iTotalPacket << 4 | (byte) index);
                    int index1 = 0;
                    for (int i = iStart; i < iStart + iCount; i++) {
                        outBuffer[index1 + 4] = buffer[i];
                        index1++;
                    }

                    // The checksum is the XOR of every header and data byte, positions 0 through
                    // iCount+3, and is stored in the final byte.
                    byte nCheck = outBuffer[0];
                    for (int i = 1; i < (iCount + 4); i++) {
                        nCheck ^= outBuffer[i];
                    }
                    outBuffer[(iCount + 4)] = nCheck;

                    bytesArray.add(outBuffer);
                } catch (Exception e) {
                    //出错的包跳过
                }
            } else {
                if (iC > 0) {
                    ++index;
                }
                // Full frames always carry 15 data bytes and are 20 bytes long, with byte 1 =
                // 0x40|19 = 0x53.
                byte outBuffer[] = new byte[iNumOneTime + 5];
                try {
                    outBuffer[0] = 0x5a;
                    outBuffer[1] = 0x00 | 0x40 | (byte) (iNumOneTime + 4);
                    outBuffer[2] = 0x41;
                    outBuffer[3] = (byte) ((byte) iTotalPacket << 4 | (byte) index);

                    int index1 = 0;
                    for (int i = iStart; i < iStart + iCount; i++) {
                        outBuffer[index1 + 4] = buffer[i];
                        index1++;
                    }

                    byte nCheck = outBuffer[0];
                    for (int i = 1; i < (iNumOneTime + 4); i++) {
                        nCheck ^= outBuffer[i];
                    }
                    outBuffer[(iNumOneTime + 4)] = nCheck;

                    // outBuffer is already 20 bytes long, so this copy yields an identical 20-byte
                    // array.
                    byte[] ucCommand = new byte[20];
                    System.arraycopy(outBuffer, 0, ucCommand, 0, outBuffer.length);
                    bytesArray.add(ucCommand);
                } catch (Exception e) {
                    //出错的包跳过
                }
            }

        }
        return bytesArray;
    }

}
