/*
 * Holds one public mutable static boolean flag for the package.
 */
package com.alibaba.sdk.android.beacon;

final class a {
    public static boolean a;
}
