package com.eltara.airplanes_mod_mcpe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltara.airplanes_mod_mcpe";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1053;
  public static final String VERSION_NAME = "1.0.53";
}
