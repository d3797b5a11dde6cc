/*
 * Holds one int constant identifying an array resource; never instantiated.
 */
package c.m.m.module;

public final class R$array {
  public static final int array_takepic = 0x7f030002;

  private R$array() {}

}
