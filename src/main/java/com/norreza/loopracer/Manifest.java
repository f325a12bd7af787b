/*
 * Holds the app's custom messaging permission name as a constant.
 */
package com.norreza.loopracer;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.norreza.loopracer.permission.C2D_MESSAGE";
  }
}
