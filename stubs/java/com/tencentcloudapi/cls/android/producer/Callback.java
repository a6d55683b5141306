// Stand-in for the Tencent Cloud CLS Android producer (unserved): told when a putLogs batch is done.
package com.tencentcloudapi.cls.android.producer;

public interface Callback {
    void onCompletion(Result result);
}
