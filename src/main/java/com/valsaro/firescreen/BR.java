/*
 * Data binding id table; the id 0 refers to all bindable properties.
 */
package com.valsaro.firescreen;

public class BR {
  public static final int _all = 0;
}
