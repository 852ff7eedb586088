/*
 * Holds the binding-variable ids for this module; only _all, with value 0, is defined.
 */
package com.meldelor.login;

public class BR {
  public static final int _all = 0;
}
