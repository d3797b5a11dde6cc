/*
 * Holds the int ID of one array resource, with prefix 0x7f03.
 */
package com.module.login;

public final class R$array
{

    public static final int array_takepic = 0x7f030002;

    private R$array()
    {
    }
}
