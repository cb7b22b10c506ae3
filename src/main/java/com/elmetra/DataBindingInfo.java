/*
 * Declares an empty public class with no fields or methods.
 */
package com.elmetra;

public class DataBindingInfo {
}
