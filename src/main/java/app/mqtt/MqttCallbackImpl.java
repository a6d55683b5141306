/*
 * Relays Paho client events to the manager's message callback, logging each one: a lost connection
 * reaches it as a connect failure, a finished delivery as publish complete, and an arriving
 * message as its string form.
 */
package app.mqtt;

import android.util.Log;

import com.syrano.mqtt.manager.MqttManager;
import com.syrano.mqtt.manager.MqttMessageCallback;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public final class MqttCallbackImpl implements MqttCallback {

    public final MqttManager manager;

    public MqttCallbackImpl(MqttManager manager) {
        this.manager = manager;
    }

    @Override
    public final void connectionLost(Throwable throwable) {
        Log.e("MqttManager", "connectionLost");
        // The callback is read from the manager on every event, so it may be set or cleared after
        // this object is created; while it is null, events are only logged.
        MqttMessageCallback callback = manager.messageCallback;
        if (null != callback) {
            callback.onConnectFailed();
        }
    }

    @Override
    public final void deliveryComplete(IMqttDeliveryToken deliveryToken) {
        Log.e("MqttManager", "deliveryComplete");
        MqttMessageCallback callback = manager.messageCallback;
        if (null != callback) {
            callback.onPublishComplete();
        }
    }

    @Override
    public final void messageArrived(String topic, MqttMessage mqttMessage) {
        Log.e("MqttManager", mqttMessage.toString());
        MqttMessageCallback callback = manager.messageCallback;
        if (null != callback) {
            callback.onMessage(mqttMessage.toString());
        }
    }
}
