package ai.lanvanor.sdk.common.jni.facedetect;

import ai.lanvanor.sdk.common.data.FaceInfo;

import java.util.List;

/**
 * Static native face detection; format takes SDKConstant.IMAGE_FORMAT_RGB or
 * SDKConstant.IMAGE_FORMAT_BGR.
 */
public class NativeFaceDetect {

  static {
    // Every native wrapper loads this same library; a repeat load from the same class loader has
    // no further effect.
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
   * 检测图像中是否有人脸
   *
   * @param imgData 图像数据(RGB或BGR)
   * @param width 图像宽度
   * @param height 图像高度
   * @param format 图像格式
   * @return 是否有人脸
   */
  public static native int checkFaces(byte[] imgData, int width, int height, int format);

  /**
   * 人脸检测
   *
   * @param imgData 图像数据(RGB或BGR)
   * @param width 图像宽度
   * @param height 图像高度
   * @param format 图像格式
   * @return 人脸检测结果
   */
  public static native List<FaceInfo> detect(byte[] imgData, int width, int height, int format);

  /**
   * 释放模型
   *
   * @return 结果
   */
  public static native int release();
}
