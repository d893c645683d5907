package cn.selnorex.presenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Telephony;

import cn.selnorex.presenter.PresenterAppContext;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The share image is saved where the app's FileProvider serves it, and the share intent carries it
 * to the chosen app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareUtilTest {

    @Test
    public void sharedImageIsServedByTheFileProviderAndTheIntentCarriesItToTheChosenApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PresenterAppContext.INSTANCE.init(app, null);
        Bitmap image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);

        Uri uri = ShareUtil.saveImage(image);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        // the provider's "cache" path
        assertEquals("/cache/share/workout_share.png", uri.getPath());
        Bitmap read = BitmapFactory.decodeFile(new File(app.getCacheDir(), "share/workout_share.png").getPath());
        assertNotNull(read);
        assertEquals(4, read.getWidth());

        Intent facebook = ShareUtil.getShareIntent(app, uri, ShareUtil.SHARE_TYPE_FACEBOOK);
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals(uri, facebook.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertTrue((facebook.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.twitter.android", ShareUtil.getShareIntent(app, uri, ShareUtil.SHARE_TYPE_TWITTER).getPackage());

        assertEquals(Telephony.Sms.getDefaultSmsPackage(app), ShareUtil.getShareIntent(app, uri, ShareUtil.SHARE_TYPE_MESSAGE).getPackage());
    }
}
