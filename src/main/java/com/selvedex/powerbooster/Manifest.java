package com.selvedex.powerbooster;

/**
 * Contains the permission for C2DM messaging
 */

public final class Manifest {

  /**
   * Permission that a C2D message must hold in order to receive it.
   */
  public static final class permission {

    /**
     * Must equal the permission name declared in the app manifest, which is the package name plus
     * ".permission.C2D_MESSAGE".
     */
    public static final String C2D_MESSAGE = "com.selvedex.powerbooster.permission.C2D_MESSAGE";
  }
}
