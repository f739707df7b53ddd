/*
 * Loads built-in icons that are packaged as Java resources beside this class and wraps them as
 * drawables.
 */
package com.lanvavex.modiview.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * SDK自带图标。jar里没有应用资源，图片以Java资源的形式放在本类旁边，文件名为key.png。
 */
public class DrawableLoader {

    /**
     * @param key ViewUtil.ICON_TYPE_OVERLAY 关闭图标；101到105 广告的mediaKey对应的小图标
     * @return 其他key返回null
     */
    public static Drawable loadDrawable(int key) throws IOException {
        // Only the overlay key and keys 101 to 105 have files; any other key returns null before a
        // stream is opened.
        if (key != ViewUtil.ICON_TYPE_OVERLAY && (key < 101 || key > 105)) {
            return null;
        }
        // A relative name resolves inside this class's package, so key 103 reads 103.png from the
        // same directory as DrawableLoader.class.
        InputStream in = DrawableLoader.class.getResourceAsStream(key + ".png");
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return new BitmapDrawable(bitmap);
        } finally {
            in.close();
        }
    }
}
