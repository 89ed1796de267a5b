package ai.lanvanor.sdk.common.jni.facequality;

import ai.lanvanor.sdk.common.data.RectInfo;

public class NativeQuality {

  static {
    try {
      // 加载动态库
      System.loadLibrary("pessdkjni");
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * 初始化
   *
   * @param modelDir 模型路径
   * @param numThreads 线程数
   * @return 初始化结果
   */
  public static native int init(String modelDir, int numThreads);

  /**
   * Scores the face region given by rectInfo, such as FaceInfo.rect, and returns a float.
   */
  public static native float judge(byte[] imgData, int width, int height, int format,
      RectInfo rectInfo);

  /**
   * 释放模型
   *
   * @return 结果
   */
  public static native int release();
}
