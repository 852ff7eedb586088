/*
 * Holds one binding-variable id constant, _all, set to zero.
 */
package com.meldelor;

public class BR {
  public static final int _all = 0;
}
