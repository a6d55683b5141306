/*
 * Fills in the capability set of every device in a fetched list, using cached JSON when the
 * device's capability key matches the cached one and asking the server otherwise. The single
 * onNext call loads all cached Capability rows once, then walks the records. Cache hits decrement
 * the shared counter directly. Misses hand the model to a CapabilitySetCallback, which decrements
 * the counter when the server answers. Whichever decrement reaches zero delivers res.getData(), so
 * the caller may be called on the io thread or on the thread the server callback uses.
 */
package com.pelvatix.library_core.manager.deviceManager;

import com.pelvatix.library_core.callback.IDeviceListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.Capability;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.litepal.LitePal;

/**
 * Fields are package-visible so CapabilitySetCallback can read the shared counter, the response
 * and the caller's callback.
 */
class DeviceListCapabilityObserver implements Observer {
    private final DeviceManagerManager manager;
    final GetDeviceListRes res;
    /**
     * Starts at the number of records, and each record decrements it once, either here or from its
     * CapabilitySetCallback.
     */
    final AtomicInteger count;
    final IDeviceListCallback callback;

    public DeviceListCapabilityObserver(DeviceManagerManager manager, GetDeviceListRes res, AtomicInteger count, IDeviceListCallback callback) {
        this.manager = manager;
        this.res = res;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        ZtLog.getInstance().e(DeviceManagerManager.TAG, "getDeviceList LitePal.findAll before deviceList size = " + res.getData().getRecords().size());
        List<Capability> capabilityList;
        // Reads every cached row in one query instead of querying once per device.
        capabilityList = LitePal.findAll(Capability.class);
        ZtLog.getInstance().e(DeviceManagerManager.TAG, "getDeviceList LitePal.findAll after capabilityList size = " + capabilityList.size());

        for (GetDeviceListRes.CameraModel model : res.getData().getRecords()) {
            // A device without a key is treated as having the key "firstInit". That is also the
            // value CapabilitySetCallback stores, so a keyless device finds a cache hit on the
            // next load.
            if (model.getCapabilityKey() == null) {
                model.setCapabilityKey("firstInit");
            }
            Capability currentCapability = null;
            // Linear scan for the first cached row with this uid. Rows with a null uid are
            // skipped.
            for (int i = 0; i < capabilityList.size(); i++) {
                if (capabilityList.get(i).getUid() != null && capabilityList.get(i).getUid().equals(model.getUid())) {
                    currentCapability = capabilityList.get(i);
                    break;
                }
            }
            // Example: a cached key "v2" and a device key "v2" use the cache. An empty cached key,
            // a different key, or no row at all goes to the server.
            if (currentCapability != null && currentCapability.getCapabilityKey() != null && !currentCapability.getCapabilityKey().isEmpty() && currentCapability.getCapabilityKey().equals(model.getCapabilityKey())) {
                ZtLog.getInstance().e(DeviceManagerManager.TAG, "能力集没有变化,直接取数据库能力集字符串转化" + " --> count = " + count.get());
                Gson gson = new Gson();
                // Rebuilds the set from the JSON that an earlier CapabilitySetCallback saved from
                // getSelf().
                DeviceCapabilitySet deviceCapabilitySet = gson.fromJson(currentCapability.getCapabilityJson(), DeviceCapabilitySet.class);
                model.setDeviceCapabilitySet(deviceCapabilitySet);
                if (count.decrementAndGet() == 0) {
                    if (callback != null) {
                        callback.onSuccess(res.getData());
                    }
                }
            } else {
                //首次或能力集变动
                ZtLog.getInstance().e(DeviceManagerManager.TAG, "首次或能力集有变化");
                // The fetch answers after this loop has moved on, so records finish in any order.
                // The counter, not the loop, decides when the list is complete.
                manager.getCapabilitySet(model.getUid(), new CapabilitySetCallback(this, model));
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
