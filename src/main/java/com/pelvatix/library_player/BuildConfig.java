package com.pelvatix.library_player;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.pelvatix.library_player";
  public static final String BUILD_TYPE = "debug";
}
