/*
 * Holds one audio mixing request. startAudioMixing reads its getters in the order file path,
 * loopback, replace and cycle count.
 */
package app.agora;

public class MusicConfig {

    public String filePath;
    public boolean loopback = false;
    public boolean replace = false;
    /**
     * Defaults to 1 and is replaced by the constructor's count.
     */
    public int cycle = 1;


    public MusicConfig(String filePath, int count) {
        this.filePath = filePath;
        cycle = count;
    }
    
    public boolean getLoopback() {
        return loopback;
    }


    public boolean isReplace() {
        return replace;
    }


    public String getFilePath() {
        return filePath;
    }


    public int getCycle() {
        return cycle;
    }

}
