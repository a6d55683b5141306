// Stand-in for the JPush SDK (cn.jpush, proprietary, not served): a custom (pass-through) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;
    public String title;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', message='" + message + "', extra='" + extra + "', title='" + title + "'}";
    }
}
