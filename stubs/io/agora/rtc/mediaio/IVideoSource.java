// Stand-in for the Agora RTC SDK (io.agora.rtc, Agora Video SDK 3.x; the real one is native code
// that talks to Agora's media servers and cannot run here). A plain stand-in for the media device
// and server: it captures, sends and receives nothing.
// Only the type is named by the app; no frame is ever taken from a source.
package io.agora.rtc.mediaio;

public interface IVideoSource {
}
