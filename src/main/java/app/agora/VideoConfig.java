package app.agora;

/**
 * The music file the engine mixes into the channel, with its play mode as the play count.
 */
public class VideoConfig extends MusicConfig {

    public VideoConfig(String filePath, int count) {
        super(filePath, count);
    }
}
