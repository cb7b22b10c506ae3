package com.elmetra.sports2b.tim;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  @Deprecated
  public static final String APPLICATION_ID = "com.elmetra.sports2b.tim";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final String LIBRARY_PACKAGE_NAME = "com.elmetra.sports2b.tim";

  public static final Long HW_PUSH_BUZID = Long.valueOf(7123L);

  public static final Long MZ_PUSH_BUZID = Long.valueOf(0L);

  public static final Long OPPO_PUSH_BUZID = Long.valueOf(0L);

  public static final Long VIVO_PUSH_BUZID = Long.valueOf(0L);

  public static final Long XM_PUSH_BUZID = Long.valueOf(7122L);
}
