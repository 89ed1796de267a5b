package ai.lanvanor.sdk.common;

/**
 *
 *  常量定义
 *
 */
public class SDKConstant {
    /**
     * RGB格式
     */
    public static int IMAGE_FORMAT_RGB = 0;
    /**
     * BGR格式
     */
    public static int IMAGE_FORMAT_BGR = 1;
}
