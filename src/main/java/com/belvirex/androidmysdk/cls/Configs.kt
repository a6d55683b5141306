/*
 * Per-tag monitor and burned configs; id counts burned logs from -1.
 */
package com.belvirex.androidmysdk.cls

class Configs(
    var monitorConfig: ClsEventLogManager.ClientLogConfig?,
    var burnedConfig: ClsEventLogManager.ClientLogConfig?
) {
    var id = -1
}
