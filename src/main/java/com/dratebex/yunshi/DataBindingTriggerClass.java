/*
 * Declares an empty public class with no fields or methods.
 */
package com.dratebex.yunshi;

public class DataBindingTriggerClass {
}
