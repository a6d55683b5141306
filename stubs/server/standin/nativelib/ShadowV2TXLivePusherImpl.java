/*
 * Stand-in for the LiteAV native engine behind V2TXLivePusherImpl (libliteavsdk), not the real one:
 * under Robolectric (the shadowed class is instrumented, robolectric.properties lists the shadow) the pusher's
 * audio/video engine can't load, so this shadow keeps the pusher's camera, microphone, beauty and push
 * state itself. The push still goes through the SDK's own licence check (LicenceCheck), which refuses
 * without a licence: startPush then answers V2TXLIVE_ERROR_INVALID_LICENSE as on a phone.
 */
package standin.nativelib;

import android.content.Context;
import com.tencent.liteav.basic.license.LicenceCheck;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.live2.V2TXLiveCode;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = V2TXLivePusherImpl.class, isInAndroidSdk = false)
public class ShadowV2TXLivePusherImpl {
    private Context context;
    public TXCloudVideoView view;
    public boolean camera, frontCamera, microphone;
    public String pushUrl;
    /** The beauty settings last made (setBeautyLevel -> 9.0, ...). */
    public final Map<String, Object> beauty = new ConcurrentHashMap<>();

    @Implementation
    protected void __constructor__(Context context, V2TXLiveDef.V2TXLiveMode mode) {
        this.context = context.getApplicationContext();
    }

    @Implementation public int setRenderView(TXCloudVideoView view) { this.view = view; return 0; }
    @Implementation public int startCamera(boolean front) { camera = true; frontCamera = front; return 0; }
    @Implementation public int stopCamera() { camera = false; return 0; }
    @Implementation public int startMicrophone() { microphone = true; return 0; }
    @Implementation public int stopMicrophone() { microphone = false; return 0; }

    @Implementation
    public int startPush(String url) {
        if (LicenceCheck.a().b(null, context) != 0) return V2TXLiveCode.V2TXLIVE_ERROR_INVALID_LICENSE;
        pushUrl = url;
        return 0;
    }

    @Implementation public int stopPush() { pushUrl = null; return 0; }
    @Implementation public int isPushing() { return pushUrl != null ? 1 : 0; }

    @Implementation
    public TXBeautyManager getBeautyManager() {
        return (TXBeautyManager) Proxy.newProxyInstance(TXBeautyManager.class.getClassLoader(),
                new Class<?>[]{TXBeautyManager.class}, (p, m, args) -> {
                    if (args != null && args.length == 1) beauty.put(m.getName(), args[0]);
                    return m.getReturnType() == int.class ? 0 : null;
                });
    }

    @Implementation
    public TXDeviceManager getDeviceManager() {
        return (TXDeviceManager) Proxy.newProxyInstance(TXDeviceManager.class.getClassLoader(),
                new Class<?>[]{TXDeviceManager.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "isFrontCamera": return frontCamera;
                        case "switchCamera": frontCamera = (Boolean) args[0]; return 0;
                        default: return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
                    }
                });
    }
}
