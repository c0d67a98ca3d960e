package work.shaggy.newsnow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "work.shaggy.newsnow";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.6";
  public static final String apiVersionURL = "https://newsnow-db.example/version.json";
  public static final String appEnvironment = "PROD";
}
