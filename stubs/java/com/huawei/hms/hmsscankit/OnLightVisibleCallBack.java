// Stand-in for Huawei HMS Scan Kit's OnLightVisibleCallBack (unserved): told when the scene gets
// dark enough to offer the torch (true) or bright again (false).
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
