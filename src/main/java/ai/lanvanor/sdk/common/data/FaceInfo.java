/*
 * Pairs one detected face's bounding rectangle with its landmark points.
 */
package ai.lanvanor.sdk.common.data;

public class FaceInfo {

  /**
   * 坐标位置
   */
  public RectInfo rect;
  /**
   * 特征点位置
   */
  public Landmark landmark;

}
