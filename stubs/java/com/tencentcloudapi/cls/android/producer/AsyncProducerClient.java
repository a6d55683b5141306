// Stand-in for the Tencent Cloud CLS Android producer's AsyncProducerClient (unserved; only the
// members the code calls). Nothing is sent anywhere: the log items are kept in memory, per topic,
// and the callback hears that the batch was taken.
package com.tencentcloudapi.cls.android.producer;

import com.tencentcloudapi.cls.android.producer.common.LogItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncProducerClient {

    private final Map<String, List<LogItem>> kept = new ConcurrentHashMap<>();

    public AsyncProducerClient(AsyncProducerConfig config) {
    }

    public void putLogs(String topicId, List<LogItem> logItems, Callback callback) {
        if (topicId == null || topicId.isEmpty()) {
            if (callback != null) {
                callback.onCompletion(new Result(false, "topic id is empty"));
            }
            return;
        }
        List<LogItem> topic = kept.computeIfAbsent(topicId, k -> new ArrayList<>());
        synchronized (topic) {
            topic.addAll(logItems);
        }
        if (callback != null) {
            callback.onCompletion(new Result(true, ""));
        }
    }

    /** The items kept for a topic so far. */
    public List<LogItem> getLogs(String topicId) {
        List<LogItem> topic = kept.get(topicId);
        if (topic == null) {
            return new ArrayList<>();
        }
        synchronized (topic) {
            return new ArrayList<>(topic);
        }
    }
}
