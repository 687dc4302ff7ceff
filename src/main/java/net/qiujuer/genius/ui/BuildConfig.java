package net.qiujuer.genius.ui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "net.qiujuer.genius.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1808121406;
  public static final String VERSION_NAME = "2.1.1";
}
