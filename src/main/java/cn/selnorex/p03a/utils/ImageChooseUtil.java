/*
 * Checks image paths against a suffix whitelist and reads the display name behind a content Uri.
 * isImageUrlInWhiteList cuts the text from the last dot and passes it to isImageTypeInWhiteList,
 * which lowercases it before an exact match.
 */
package cn.selnorex.p03a.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

public class ImageChooseUtil {

    private static final String[] WHITE_LIST_IMG_TYPE = {".png", ".jpeg", ".jpg", ".bmp"};
    /**
     * 验证imageUrl是否在白名单类型中
     *
     * @param imgUrl 不为空的图片全路径 比如 /xxx/xxxx.jpg
     */
    public static boolean isImageUrlInWhiteList(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        } else if (imgUrl.contains(".")) {
            // The suffix runs from the last dot to the end. "/x/pic.JPG" yields ".JPG" and passes,
            // while "/a.b/file" yields ".b/file" and fails.
            String lastImgType = imgUrl.substring(imgUrl.lastIndexOf("."));
            return isImageTypeInWhiteList(lastImgType);
        } else {
            return false;
        }
    }

    /**
     * 验证后缀类型是否在白名单类型中
     *
     * @param type 不为空的后缀 比如 .jpg
     */
    private static boolean isImageTypeInWhiteList(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        type = type.toLowerCase();
        for (String whiteType : WHITE_LIST_IMG_TYPE) {
            if (whiteType.equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过uri获得真实文件名
     */
    public static String getFileRealNameFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        DocumentFile documentFile =
                DocumentFile.fromSingleUri(context, uri);

        // Null is returned for a null context or Uri, or when no DocumentFile can be built.
        if (documentFile == null) {
            return null;
        } else {
            return documentFile.getName();
        }
    }
}
