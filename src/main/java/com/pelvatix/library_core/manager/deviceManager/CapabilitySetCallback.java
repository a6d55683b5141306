/*
 * Completes one device's part of a device-list capability lookup once the server answers. It
 * attaches the fetched capability set to the device model, stores the set's JSON in the LitePal
 * Capability table under the device's uid and key, and counts down the counter it shares with
 * DeviceListCapabilityObserver.
 */
package com.pelvatix.library_core.manager.deviceManager;

import com.pelvatix.library_core.callback.IDeviceCapabilityCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.Capability;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;

import org.litepal.LitePal;

class CapabilitySetCallback implements IDeviceCapabilityCallback {
    private final DeviceListCapabilityObserver observer;
    private final GetDeviceListRes.CameraModel model;

    public CapabilitySetCallback(DeviceListCapabilityObserver observer, GetDeviceListRes.CameraModel model) {
        this.observer = observer;
        this.model = model;
    }

    @Override
    public void onSuccess(DeviceCapabilitySet capabilitySet) {
        model.setDeviceCapabilitySet(capabilitySet);
        // Reuses the row already stored for this uid when one exists, so save() overwrites that
        // row instead of adding a second one for the same device.
        Capability capability = LitePal.where("uid = ?", model.getUid()).findFirst(Capability.class);
        if (capability == null) {
            capability = new Capability();
        }
        capability.setUid(model.getUid());
        // The key stored here is the model's key after the observer turned a null key into
        // "firstInit", so later list loads compare against that same value.
        capability.setCapabilityKey(model.getCapabilityKey());
        capability.setCapabilityJson(capabilitySet.getSelf());
        capability.save();
        // Whichever decrement reaches zero, here or in the observer's cache-hit path, delivers the
        // whole list exactly once.
        if (observer.count.decrementAndGet() == 0) {
            observer.callback.onSuccess(observer.res.getData());
        }
    }

    @Override
    public void onError(int code, String error) {
        // A failed fetch still counts down and still reports success, so one device's error leaves
        // only that model without a capability set and never stalls the list.
        if (observer.count.decrementAndGet() == 0) {
            observer.callback.onSuccess(observer.res.getData());
        }
        ZtLog.getInstance().e(DeviceManagerManager.TAG, "getCapabilitySet uid=" + model.getUid() + ",onError code=" + code + ",error=" + error);
    }
}
