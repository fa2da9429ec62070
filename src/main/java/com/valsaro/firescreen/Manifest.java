/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package com.valsaro.firescreen;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.valsaro.firescreen.permission.C2D_MESSAGE";
  }
}
