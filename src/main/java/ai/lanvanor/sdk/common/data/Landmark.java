/*
 * Holds five facial key points, each either set directly or read from a flat raw float array. Each
 * getter returns its set point if present, otherwise builds one from the matching x,y pair in raw,
 * otherwise returns null.
 */
package ai.lanvanor.sdk.common.data;

/**
 *
 *  五官定义
 *
 */
public class Landmark {

  private Point leftEye;
  private Point rightEye;
  private Point nose;
  private Point leftMouse;
  private Point rightMouse;
  /**
   * Starts empty so every getter returns null when neither a point nor raw data is set.
   */
  private float[] raw = new float[]{};

  public Point getLeftEye() {
    if (leftEye != null) {
      return leftEye;
    }
    if (raw.length >= 2) {
      // Casting truncates toward zero, so raw values 12.7 and -3.4 pass 12 and -3 to Point.
      return new Point((int) raw[0], (int) raw[1]);
    }
    return null;
  }

  public Point getRightEye() {
    if (rightEye != null) {
      return rightEye;
    }
    if (raw.length >= 4) {
      return new Point((int) raw[2], (int) raw[3]);
    }
    return null;
  }

  public Point getNose() {
    if (nose != null) {
      return nose;
    }
    if (raw.length >= 6) {
      return new Point((int) raw[4], (int) raw[5]);
    }
    return null;
  }

  public Point getLeftMouse() {
    if (leftMouse != null) {
      return leftMouse;
    }
    if (raw.length >= 8) {
      return new Point((int) raw[6], (int) raw[7]);
    }
    return null;
  }

  public Point getRightMouse() {
    if (rightMouse != null) {
      return rightMouse;
    }
    // Pairs run left eye, right eye, nose, left mouse, right mouse, so this last pair needs ten
    // values.
    if (raw.length >= 10) {
      return new Point((int) raw[8], (int) raw[9]);
    }
    return null;
  }

  public float[] getRaw() {
    return raw;
  }

  public void setLeftEye(Point leftEye) {
    this.leftEye = leftEye;
  }

  public void setRightEye(Point rightEye) {
    this.rightEye = rightEye;
  }

  public void setNose(Point nose) {
    this.nose = nose;
  }

  public void setLeftMouse(Point leftMouse) {
    this.leftMouse = leftMouse;
  }

  public void setRightMouse(Point rightMouse) {
    this.rightMouse = rightMouse;
  }

  /**
   * Points set earlier stay in place and still take precedence over raw.
   */
  public void setRaw(float[] raw) {
    this.raw = raw;
  }

}
