/*
 * Exposes the custom JPUSH_MESSAGE permission name, scoped under the com.ws.hb package, as a
 * string constant.
 */
package com.ws.hb;

public final class Manifest {

  public static final class permission {

    public static final String JPUSH_MESSAGE = "com.ws.hb.permission.JPUSH_MESSAGE";
  }
}
