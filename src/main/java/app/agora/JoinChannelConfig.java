/*
 * Describes one channel join. The engine keeps the accepted config and updates its muted and
 * speaker flags after the engine accepts a change.
 */
package app.agora;

public class JoinChannelConfig extends JoinConfig {

    public String token;
    public int uid;
    public String channelName = "";
    public String profile;
    public boolean localAudioMuted = false;
    public boolean speakerOn ;
    public boolean videoEnabled = false;
    /**
     * 1 sends (broadcaster), 2 only listens (audience).
     */
    public int role = 1;

}
