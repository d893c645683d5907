/*
 * Saves a share image as a PNG in the app's cache and builds an ACTION_SEND intent aimed at an app
 * picked by share type. saveImage runs first; the content Uri it returns is what getShareIntent
 * attaches and grants read access to.
 */
package cn.selnorex.presenter.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Telephony;

import androidx.core.content.FileProvider;

import cn.selnorex.presenter.PresenterAppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 运动分享：把分享图存成文件，并按分享渠道生成分享 Intent
 */
public class ShareUtil {
    public static final int SHARE_TYPE_FACEBOOK = 1;
    public static final int SHARE_TYPE_TWITTER = 2;
    public static final int SHARE_TYPE_MESSAGE = 6;

    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private static final String PACKAGE_TWITTER = "com.twitter.android";
    private static final String SHARE_DIR = "share";
    private static final String SHARE_FILE_NAME = "workout_share.png";

    /**
     * 保存到应用缓存目录（每次覆盖上一次的分享图），返回 FileProvider 的 content Uri
     */
    public static Uri saveImage(Bitmap bitmap) throws IOException {
        Context context = PresenterAppContext.INSTANCE.getContext();
        File dir = new File(context.getCacheDir(), SHARE_DIR);
        // If the directory cannot be made, the caller gets an IOException instead of a failed
        // write.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
        // A fixed name means each share overwrites the previous image, so the cache holds only
        // one.
        File file = new File(dir, SHARE_FILE_NAME);
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality 100 is ignored; compress returns false on failure.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                throw new IOException("can not write " + file);
            }
        } finally {
            // Closed in finally so the stream is released even when compress fails or throws.
            outputStream.close();
        }
        // The authority is the package name, so it must match a FileProvider declared with that
        // authority whose paths cover the cache's share folder.
        return FileProvider.getUriForFile(context, context.getPackageName(), file);
    }

    /**
     * 1 Facebook，6 短信（默认短信应用），其他为 Twitter
     */
    public static Intent getShareIntent(Context context, Uri uri, int shareType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app open the content Uri through this app's FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String packageName;
        if (shareType == SHARE_TYPE_FACEBOOK) {
            packageName = PACKAGE_FACEBOOK;
        } else if (shareType == SHARE_TYPE_MESSAGE) {
            // This is null when no default SMS app is set; the intent is then left open to any app
            // that accepts images.
            packageName = Telephony.Sms.getDefaultSmsPackage(context);
        } else {
            // Every other share type, 2 included, is sent to Twitter.
            packageName = PACKAGE_TWITTER;
        }
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return intent;
    }
}
