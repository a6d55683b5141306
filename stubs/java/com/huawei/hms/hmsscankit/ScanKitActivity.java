// Stand-in for Huawei HMS Scan Kit's scanning screen (unserved): a full-screen camera RemoteView;
// the first code found is returned as the ScanUtil.RESULT extra with RESULT_OK.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Shows only the camera preview; the library's default scanning screen also draws a viewfinder
 * frame and a torch button.
 */
public class ScanKitActivity extends Activity {

    private RemoteView remoteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteView = new RemoteView(this, getIntent().getIntExtra(ScanUtil.EXTRA_SCAN_TYPES, HmsScan.ALL_SCAN_TYPE));
        remoteView.setOnResultCallback(result -> {
            setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, result[0]));
            finish();
        });
        remoteView.onCreate(savedInstanceState);
        setContentView(remoteView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        remoteView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        remoteView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        remoteView.onDestroy();
        super.onDestroy();
    }
}
