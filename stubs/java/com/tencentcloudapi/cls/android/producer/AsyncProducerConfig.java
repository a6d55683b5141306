// Stand-in for the Tencent Cloud CLS Android producer (unserved; only the members the code calls):
// where and as whom the producer would send. The stand-in sends nothing, so it keeps none of it.
package com.tencentcloudapi.cls.android.producer;

import android.content.Context;

public class AsyncProducerConfig {

    public AsyncProducerConfig(Context context, String endpoint, String accessKeyId, String accessKeySecret,
                               String securityToken, String sourceIp) {
    }
}
