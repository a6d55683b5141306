/*
 * Turns the outcome of an asynchronous connect into the manager callback's connect success or
 * failure, logging either outcome.
 */
package app.mqtt;

import android.util.Log;

import com.syrano.mqtt.manager.MqttManager;
import com.syrano.mqtt.manager.MqttMessageCallback;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public final class MqttConnectListener implements IMqttActionListener {

    public final MqttManager manager;

    public MqttConnectListener(MqttManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(IMqttToken token, Throwable error) {
        Log.e("MqttManager", "连接失败重试 --> " + error.getMessage());
        // Only the error message is logged; the token and throwable go no further, and a null
        // callback means nothing is notified.
        MqttMessageCallback callback = manager.messageCallback;
        if (null != callback) {
            callback.onConnectFailed();
        }
    }

    @Override
    public final void onSuccess(IMqttToken token) {
        Log.e("MqttManager", "连接成功");
        MqttMessageCallback callback = manager.messageCallback;
        if (null != callback) {
            callback.onConnectSuccess();
        }
    }
}
