package com.selvenex.ipcam.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.selvenex.ipcam.sdk";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "acmeArm7";
    public static final String BUILD_TIMESTAMP = "2025-10-29 01:55:53";
    // Field from product flavor: cpuArch
    public static final String FLAVOR_cpuArch = "arm7";
    // Field from product flavor: company
    public static final String FLAVOR_company = "acme";
}
