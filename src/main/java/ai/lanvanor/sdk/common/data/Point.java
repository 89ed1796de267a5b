package ai.lanvanor.sdk.common.data;

/**
 * A pixel position in the image.
 */
public class Point {

  public int x;
  public int y;

  public Point(int x, int y) {
    this.x = x;
    this.y = y;
  }

}
