package com.dratebex.yunshi;

public final class BuildConfig {
  /** The application id for the build. */
  public static final String APPLICATION_ID = "com.szshcykj.yunshi";

  /** Build type: "release". */
  public static final String BUILD_TYPE = "release";

  /** App type: "visioncloud". */
  public static final String APP_TYPE = "visioncloud";

  /** Build time: "2025-05-27 20:15:03". */
  public static final String BUILD_TIME = "2025-05-27 20:15:03";

  /** Debug mode: "false". */
  public static final boolean DEBUG = false;

  /** App version name: "1.0.0". */
  public static final String VERSION_NAME = "1.0.0";

  /** App version code: "1". */
  public static final int VERSION_CODE = 1;

  /** App code: "1". */
  public static final String APP_CODE = "1";

  /** App push code: "11". */
  public static final String APP_PUSH_CODE = "11";

  /** Backend url. */
  public static final String BACKEND_URL = "https://camera-api.example/";

  /** App url1. */
  public static final String URL_1 = "https://open.cloud-platform.example";

  /** App url2. */
  public static final String URL_2 = "https://open.cloud-platform.example";
}
