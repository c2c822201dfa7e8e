package com.velmerex.kylin;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
