/*
 * Stand-in for FastBle's BleScanState (com.clj.fastble, not served by Maven Central): not the
 * library itself, only what this project needs.
 */
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
