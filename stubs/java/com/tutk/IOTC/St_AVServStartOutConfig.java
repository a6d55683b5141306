/*
 * Stand-in for the TUTK/Kalay SDK's St_AVServStartOutConfig, not the real SDK: what a started AV
 * server reports back.
 */
package com.tutk.IOTC;

public class St_AVServStartOutConfig {
    public int resend;
    public int two_way_streaming;
    public int auth_type;
}
