/*
 * Implements ICgiSettingService by launching each request as a coroutine in the scope
 * LifecycleScopes.of returns for the owner, then calling a matching *Request function that reports
 * through the listener. Every method returns as soon as the coroutine is launched, so results
 * arrive later. Overloads without an owner forward with a null owner, and LifecycleScopes decides
 * what scope that yields. setLocalRtspAuthKey alone builds its query map here.
 */
package com.belvirex.androidmysdk.cgi

import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.cgi.bean.DeviceWifi
import com.belvirex.androidmysdk.cgi.listener.CallCgiResultListener
import com.belvirex.androidmysdk.cgi.listener.DeviceInfoListener
import com.belvirex.androidmysdk.cgi.listener.DeviceNetworkStateListener
import com.belvirex.androidmysdk.cgi.listener.PlatformResultListener
import com.belvirex.androidmysdk.cgi.listener.SendWifiInfoResultListener
import com.belvirex.androidmysdk.cgi.listener.SetAuthKeyResultListener
import com.belvirex.androidmysdk.cgi.listener.SetRtspKeyListener
import com.belvirex.androidmysdk.cgi.listener.SupportResultListener
import com.belvirex.androidmysdk.util.CommonUtil

import kotlinx.coroutines.launch

class CgiSettingService : ICgiSettingService {
    companion object {
        const val TAG = "MYSDK-CigSettingService"
    }

    override fun getDeviceInfo(url: String, params: Map<String, String>, listener: DeviceInfoListener?) {
        getDeviceInfo(null, url, params, listener)
    }

    override fun callCig(
        url: String,
        params: Map<String, String>?,
        listener: CallCgiResultListener?
    ) {
        callCig(null, url, params, listener)
    }

    override fun getAPLanP2PSupport(lifecycleOwner: LifecycleOwner?, listener: SupportResultListener?) {
        // Only getAPLanP2PSupport has no owner-less variant and sends no parameters.
        LifecycleScopes.of(lifecycleOwner).launch {
            getAPLanP2PSupportRequest(listener)
        }
    }


    override fun getDeviceNetworkState(userKey: String?, listener: DeviceNetworkStateListener?) {
        getDeviceNetworkState(null, userKey, listener)
    }

    override fun getDevicePlatformInfo(
        deviceWifi: DeviceWifi,
        regionId: String?,
        domain: String?,
        listener: PlatformResultListener?
    ) {
        getDevicePlatformInfo(null, deviceWifi, regionId, domain, listener)
    }

    override fun sendWifiInfoToDevice(uid: String?, wifiSsid: String, wifiPwd: String, userId: String, userRegion: String,
        userKey: String?, listener: SendWifiInfoResultListener?) {
        sendWifiInfoToDevice(null, uid, wifiSsid, wifiPwd, userId, userRegion, userKey, listener)
    }

    override fun setDeviceLanP2PAuthKey(old: String?, newKey: String, userKey: String?, listener: SetAuthKeyResultListener?) {
        setDeviceLanP2PAuthKey(null, old, newKey, userKey, listener)
    }

    override fun setLocalRtspAuthKey(uid: String, oldKey: String?, newKey: String, listener: SetRtspKeyListener?,
        owner: LifecycleOwner?) {
        // LinkedHashMap keeps insertion order, so iterating it yields the keys in the order set
        // below.
        val urlParams = LinkedHashMap<String, String?>()
        urlParams["singleCMD"] = "RtspConf"
        urlParams["authset"] = "3"
        urlParams["userset"] = "admin"
        urlParams["userid"] = "admin"
        urlParams["keyset"] = newKey
        // A null or empty old key is replaced by a fixed default. The old key, not the new one, is
        // what gets hashed into userkey, while newKey goes into keyset as given.
        var newUserId = oldKey
        if (oldKey == null || oldKey.isEmpty()) {
            newUserId = "admin123"
        }
        urlParams["userkey"] = CommonUtil.md5(newUserId)

        // uid and newKey are passed to the request function alongside the map, which already holds
        // newKey under keyset.
        LifecycleScopes.of(owner).launch {
            setLocalRtspAuthKeyRequest(uid, newKey, listener, urlParams)
        }
    }

    override fun getDeviceNetworkState(owner: LifecycleOwner?, userKey: String?, listener: DeviceNetworkStateListener?) {
        LifecycleScopes.of(owner).launch {
            getDeviceNetworkStateRequest(userKey, listener)
        }
    }

    override fun getDevicePlatformInfo(owner: LifecycleOwner?, deviceWifi: DeviceWifi, regionId: String?, domain: String?, listener: PlatformResultListener?) {
        LifecycleScopes.of(owner).launch {
            getDevicePlatformInfoRequest(deviceWifi, regionId, domain, listener)
        }
    }

    override fun sendWifiInfoToDevice(owner: LifecycleOwner?, uid: String?, wifiSsid: String, wifiPwd: String, userId: String, userRegion: String, userKey: String?, listener: SendWifiInfoResultListener?) {
        LifecycleScopes.of(owner).launch {
            // Arguments are reordered, with uid moving from first to after userKey, so match the
            // callee's order when editing.
            sendWifiInfoToDeviceRequest(wifiSsid, wifiPwd, userId, userRegion, userKey, uid, listener)
        }
    }

    override fun setDeviceLanP2PAuthKey(
        owner: LifecycleOwner?,
        oldKey: String?,
        newKey: String,
        userKey: String?,
        listener: SetAuthKeyResultListener?
    ) {
        LifecycleScopes.of(owner).launch {
            // oldKey is forwarded as given; unlike setLocalRtspAuthKey, this class applies no
            // default or hashing.
            setDeviceLanP2PAuthKeyRequest(oldKey, newKey, userKey, listener)
        }
    }

    override fun getDeviceInfo(
        owner: LifecycleOwner?,
        url: String,
        params: Map<String, String>,
        listener: DeviceInfoListener?
    ) {
        LifecycleScopes.of(owner).launch {
            // The listener comes first here, unlike in the public signature.
            getDeviceInfoRequest(listener, url, params)
        }
    }

    override fun callCig(
        owner: LifecycleOwner?,
        url: String,
        params: Map<String, String>?,
        listener: CallCgiResultListener?
    ) {
        LifecycleScopes.of(owner).launch {
            // The callee takes listener, params, url, the reverse of this method's url, params
            // order.
            callCigRequest(listener, params, url)
        }
    }
}
