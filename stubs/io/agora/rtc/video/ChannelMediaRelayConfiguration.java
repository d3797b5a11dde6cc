// Stand-in for the Agora RTC SDK (io.agora.rtc, Agora Video SDK 3.x; the real one is native code
// that talks to Agora's media servers and cannot run here). A plain stand-in for the media device
// and server: it captures, sends and receives nothing.
// Only the type is passed around by the app; no media is relayed.
package io.agora.rtc.video;

public class ChannelMediaRelayConfiguration {
}
