package ai.lanvanor.sdk.common.data;

/**
 * A face's rectangle in pixels, edges inclusive.
 */
public class RectInfo {

  public int left;
  public int top;
  public int right;
  public int bottom;

}
