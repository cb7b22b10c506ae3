package com.elmetra;

/**
 * Permission names carry the com.elmetra.sports2b prefix, not this class's package.
 */
public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.elmetra.sports2b.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.elmetra.sports2b.permission.PROCESS_PUSH_MSG";
  }
}
