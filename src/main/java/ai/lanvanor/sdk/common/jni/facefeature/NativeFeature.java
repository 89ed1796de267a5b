package ai.lanvanor.sdk.common.jni.facefeature;

/**
 * Native feature extraction; features come back as byte arrays, not float arrays.
 */
public class NativeFeature {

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
   * @param numThread 线程数
   * @return 初始化结果
   */
  public static native int init(String modelDir, int numThread);

  /**
   * 提取人脸特征
   *
   * @param imgData 图像数据(RGB或BGR)
   * @param width 图像宽度
   * @param height 图像高度
   * @param format 图像格式
   * @param landmark5 人脸的五官关键点
   * @return 特征提取
   */
  public static native byte[] extract2(byte[] imgData, int width, int height, int format,
      float[] landmark5, int dim);


  /**
   * Same arguments as extract2 except that there is no dim value.
   */
  public static native byte[] extract(byte[] imgData, int width, int height, int format,
      float[] landmark5);

  /**
   * 释放模型
   *
   * @return 结果
   */
  public static native int release();
}
