/*
 * Declares an empty final class with no fields or methods.
 */
package org.pelrirel.android.v6.distribution;

public final class ObbHelper {


}
