/*
 * Camera helpers: one picks a preview size that fits a surface, and the other rotates an NV21
 * frame clockwise by 90 degrees.
 */
package com.cybevio.common.Utils;

import android.hardware.Camera;

import java.util.List;

/**
 * 相机工具：预览大小的选择、NV21 帧的旋转
 */
public class CameraUtils {

    /**
     * 从相机支持的预览大小中选出和画面最接近的
     *
     * @param isPortrait 竖屏时相机的宽高和画面的宽高对调
     */
    public static Camera.Size getCloselyPreSize(boolean isPortrait, int surfaceWidth, int surfaceHeight, List<Camera.Size> preSizeList) {
        // In portrait the surface's sides swap, so a 1080x1920 surface asks for a size 1920 wide
        // and 1080 high.
        int reqWidth = isPortrait ? surfaceHeight : surfaceWidth;
        int reqHeight = isPortrait ? surfaceWidth : surfaceHeight;
        // 先找大小一样的
        for (Camera.Size size : preSizeList) {
            if (size.width == reqWidth && size.height == reqHeight) {
                return size;
            }
        }
        // 再找宽高比最接近的
        float reqRatio = ((float) reqWidth) / reqHeight;
        float minDelta = Float.MAX_VALUE;
        Camera.Size closely = null;
        for (Camera.Size size : preSizeList) {
            float delta = Math.abs(reqRatio - ((float) size.width) / size.height);
            if (delta < minDelta) {
                minDelta = delta;
                closely = size;
            }
        }
        return closely;
    }

    /**
     * NV21 帧顺时针旋转 90 度，旋转后宽是原来的高，高是原来的宽
     */
    public static byte[] rotateYUV420Degree90(byte[] data, int imageWidth, int imageHeight) {
        int ySize = imageWidth * imageHeight;
        // NV21 is a full-size Y plane followed by interleaved VU bytes at quarter resolution, so
        // the buffer is 1.5 times the pixel count; a 4x2 frame needs 12 bytes.
        byte[] yuv = new byte[ySize * 3 / 2];
        int i = 0;
        // Y：新图的第 x 行是原图的第 x 列，自下而上
        for (int x = 0; x < imageWidth; x++) {
            for (int y = imageHeight - 1; y >= 0; y--) {
                // Reading each source column from bottom to top gives one output row, which turns
                // the image clockwise.
                yuv[i++] = data[y * imageWidth + x];
            }
        }
        // VU：两个字节一组，同样旋转
        for (int x = 0; x < imageWidth; x += 2) {
            // Chroma has imageHeight/2 rows of imageWidth bytes. Each V,U pair moves together, so
            // the output keeps the VU byte order.
            for (int y = imageHeight / 2 - 1; y >= 0; y--) {
                yuv[i++] = data[ySize + y * imageWidth + x];
                yuv[i++] = data[ySize + y * imageWidth + x + 1];
            }
        }
        return yuv;
    }
}
