/*
 * Drives the native face jobs with synthetic images: draw paints two flat face blocks on grey, the
 * right one with a blue band. Each test detects first and passes the returned rectangles and raw
 * landmarks to the quality, mask and feature calls.
 */
package ai.lanvanor.sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.lanvanor.sdk.common.data.FaceInfo;
import ai.lanvanor.sdk.common.data.RectInfo;
import ai.lanvanor.sdk.common.jni.facedetect.NativeFaceDetect;
import ai.lanvanor.sdk.common.jni.facefeature.NativeFeature;
import ai.lanvanor.sdk.common.jni.facequality.NativeQuality;
import ai.lanvanor.sdk.common.jni.maskdetect.NativeMask;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class NativeJobsTest {

  static final int W = 120;
  static final int H = 70;

  /** Grey background; a bare face and one with a blue band over its mouth, moved by d. */
  static byte[] draw(int d, boolean faces, boolean bgr) {
    byte[] img = new byte[W * H * 3];
    for (int i = 0; i < W * H; i++) {
      // Subtracting d shifts the picture right and down; d=7 moves the left face's corner to
      // column 17, row 12.
      int x = i % W - d;
      int y = i / W - d;
      int[] c = {90, 90, 90};
      if (faces && y >= 5 && y <= 55 && (x >= 10 && x <= 50 || x >= 55 && x <= 95)) {
        // Only the right face, x above 50, gets the band, over rows 30 to 50.
        c = x > 50 && y >= 30 && y <= 50 ? new int[]{0, 0, 200} : new int[]{200, 120, 90};
      }
      for (int k = 0; k < 3; k++) {
        // BGR reverses the channel index, so the same colours are stored in reverse order.
        img[3 * i + k] = (byte) c[bgr ? 2 - k : k];
      }
    }
    return img;
  }

  @Test
  public void detectFindsFacesAndPoints() {
    List<FaceInfo> faces = NativeFaceDetect.detect(draw(0, true, false), W, H, 0);
    RectInfo r = NativeFaceDetect.detect(draw(0, true, true), W, H,
        SDKConstant.IMAGE_FORMAT_BGR).get(1).rect;
    assertEquals(2, faces.size());
    // The right face's inclusive edges match the drawn block, even from BGR input.
    assertEquals("55 5 95 55", r.left + " " + r.top + " " + r.right + " " + r.bottom);
    assertEquals(22, faces.get(0).landmark.getLeftEye().x);
    byte[] none = draw(0, false, false);
    assertTrue(NativeFaceDetect.detect(none, W, H, 0).isEmpty());
    assertEquals(0, NativeFaceDetect.checkFaces(none, W, H, 0));
  }

  @Test
  public void qualityMaskAndFeatureReadThePixels() {
    byte[] img = draw(0, true, false);
    List<FaceInfo> faces = NativeFaceDetect.detect(img, W, H, 0);
    RectInfo bg = new RectInfo();
    // An all-zero rectangle stands for background and must score below the face.
    assertTrue(NativeQuality.judge(img, W, H, 0, faces.get(0).rect) > NativeQuality.judge(img, W, H,
        0, bg));
    float[] bare = faces.get(0).landmark.getRaw();
    float[] masked = faces.get(1).landmark.getRaw();
    assertTrue(NativeMask.detect(img, masked, W, H, 0) > NativeMask.detect(img, bare, W, H, 0));
    byte[] feature = NativeFeature.extract(img, W, H, 0, masked);
    assertEquals(512, feature.length);
    assertEquals(100, NativeFeature.extract2(img, W, H, 0, masked, 100).length);
    assertFalse(Arrays.equals(feature, NativeFeature.extract(img, W, H, 0, bare)));
    byte[] moved = draw(7, true, false);
    float[] there = NativeFaceDetect.detect(moved, W, H, 0).get(1).landmark.getRaw();
    // After a 7-pixel shift and fresh detection, the masked face yields identical feature bytes.
    assertArrayEquals(feature, NativeFeature.extract(moved, W, H, 0, there));
  }

  @Test
  public void initNeedsAModelDirectory() {
    // A missing directory makes face detection init return nonzero.
    assertEquals(0, NativeMask.init("target", 1));
    assertTrue(NativeFaceDetect.init("no/such/dir", 1) != 0);
  }
}
