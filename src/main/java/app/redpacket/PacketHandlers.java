/*
 * Static entry points that receive a red packet rain callback at event begin and end.
 */
package app.redpacket;

public final class PacketHandlers {

  public static void onEventBegin(RedPacketRainController.RainCallback callback) {

  }

  public static void onEventEnd(RedPacketRainController.RainCallback callback) {

  }

}
