package work.shaggy.newsnow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name is the application ID plus a fixed suffix.
     */
    public static final String C2D_MESSAGE = "work.shaggy.newsnow.permission.C2D_MESSAGE";
  }
}
