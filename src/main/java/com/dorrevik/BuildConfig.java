package com.dorrevik;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
