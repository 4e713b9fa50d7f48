/*
 * Holds the custom permission name strings as constants, one per permission, so code can refer to
 * them without repeating the literals.
 */
package com.galdeno.phms.jkpt.patient;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.galdeno.phms.jkpt.patient.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.galdeno.phms.jkpt.patient.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG="com.galdeno.phms.jkpt.patient.permission.RECEIVE_MSG";
  }
}
