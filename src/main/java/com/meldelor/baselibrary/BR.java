/*
 * Holds this module's one binding-variable id constant, _all, set to zero.
 */
package com.meldelor.baselibrary;

public class BR {
  public static final int _all = 0;
}
