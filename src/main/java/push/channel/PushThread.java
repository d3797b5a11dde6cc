/*
 * Thread subclass declaring no members, so it behaves as Thread.
 */
package push.channel;

public class PushThread extends Thread {

}
