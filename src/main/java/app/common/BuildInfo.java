/*
 * Fixed build constants; as compile-time constants they are inlined into the classes that read
 * them.
 */
package app.common;

public final class BuildInfo {
  
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "1.5.8";
  public static final String PACKAGE_NAME = "com.privinor.staff";
}
