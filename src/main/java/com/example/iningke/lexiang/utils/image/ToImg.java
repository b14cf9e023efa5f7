/*
 * Downscales a photo by a power-of-two sample size until its long side is at most MAX_SIDE. It
 * then writes the result as JPEG at QUALITY into a new file in the cache directory. scal returns a
 * File object whether or not anything was written to it.
 */
package com.example.iningke.lexiang.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalvirex.baseproject.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @description描述: 上传前压缩图片
 */
public class ToImg {

    /** 压缩后长边不超过这个像素数 */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    /**
     * A counter added to the file name, so two calls in the same millisecond still get distinct
     * files.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * 按 inSampleSize 缩小 path 的图片, 用 JPEG 压缩存到缓存目录的新文件里.
     * path 为空或读不出图片时返回的文件不存在 (length() 为 0), 调用处用它清掉图片位置.
     */
    public static File scal(String path) {
        File out = new File(UIUtils.getContext().getCacheDir(),
                "scal_" + System.currentTimeMillis() + "_" + COUNT.incrementAndGet() + ".jpg");
        if (path == null || path.length() == 0) {
            return out;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or non-image file leaves the sizes unset, so the unwritten file is returned.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return out;
        }
        int sampleSize = 1;
        // Doubles the sample size until the long side fits. For 4000x3000 the long side goes 4000,
        // 2000, then 1000 at sampleSize 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return out;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (IOException e) {
            // A failed write removes the partial file, so the caller sees no file.
            out.delete();
        } finally {
            // Frees the bitmap pixels whether or not the write worked.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    out.delete();
                }
            }
        }
        return out;
    }
}
