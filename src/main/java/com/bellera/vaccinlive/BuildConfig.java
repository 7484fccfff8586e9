package com.bellera.vaccinlive;

public final class BuildConfig {
    public static final String APPLICATION_ID = "live.vaccin.android";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "1.0";
}
