package app.agora;

/**
 * 说话者音量信息
 */

public class VolumeInfo {

  /**
   * 说话者音量信息
   */
  public Object speakerInfos;

  /**
   * 总音量
   */
  public int totalVolume;
}
