/*
 * Declares an empty public class with no fields or methods.
 */
package com.meldelor;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {}
