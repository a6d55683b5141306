// Stand-in for the JPush SDK (cn.jpush, proprietary, not served): the service the app declares
// for the push SDK; the local stand-in needs no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
