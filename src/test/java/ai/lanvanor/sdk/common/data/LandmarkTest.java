/*
 * Checks that Landmark getters read x,y pairs from the raw array, cutting 12.7 to 12, unless a
 * point was set.
 */
package ai.lanvanor.sdk.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LandmarkTest {

  @Test
  public void gettersReadRawUnlessSet() {
    Landmark landmark = new Landmark();
    landmark.setRaw(new float[]{12.7f, 3.2f, 20f, 4f, 15f, 9.9f});
    assertEquals(12, landmark.getLeftEye().x);
    assertEquals(9, landmark.getNose().y);
    Point eye = new Point(1, 2);
    landmark.setRightEye(eye);
    assertSame(eye, landmark.getRightEye());
    // With only six raw values, the left mouth reads as null.
    assertNull(landmark.getLeftMouse());
  }

}
