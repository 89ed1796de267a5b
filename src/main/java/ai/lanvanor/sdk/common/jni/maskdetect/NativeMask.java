package ai.lanvanor.sdk.common.jni.maskdetect;

/**
 * In detect, landmarks come right after imgData and before width and height, unlike the argument
 * order of the other wrappers.
 */
public class NativeMask {

  static {
    try {
      // 加载动态库
      System.loadLibrary("pessdkjni");
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * 口罩检测模型初始化
   *
   * @param modelDir 模型文件夹
   * @param numThread 线程数
   * @return 初始化结果
   */
  public static native int init(String modelDir, int numThread);

  /**
   * 检测口罩
   *
   * @param imgData 图像数据(RGB或BGR)
   * @param landmarks 人脸的五官关键点
   * @param width 图像宽度
   * @param height 图像高度
   * @param format 图像格式
   * @return 检测结果
   */
  public static native float detect(byte[] imgData, float[] landmarks, int width, int height,
      int format);

  /**
   * 释放口罩模型
   *
   * @return 结果
   */
  public static native int release();
}
