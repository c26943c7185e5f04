package com.velnemex.httplibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    // Fields from build type: release
    public static final String LIBRARY_PACKAGE_NAME = "com.velnemex.httplibrary";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String BUILD_TYPE = "release";
    // Fields from the variant
    public static final boolean IS_DEBUG = false;
    public static final boolean TOAST = true;
    public static final boolean HTTP_LOG = true;
}
