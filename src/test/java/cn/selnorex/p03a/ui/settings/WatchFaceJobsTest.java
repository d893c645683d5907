package cn.selnorex.p03a.ui.settings;

import static cn.selnorex.p03a.AppDriver.open;
import static cn.selnorex.p03a.AppDriver.waitUntil;
import static cn.selnorex.p03a.AppDriver.waitForPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.db.mode.CustomizeWatchFaceDB;
import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.common.CommonEditImageUI;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomView;
import cn.selnorex.p03a.ui.dialog.DialogUpdateImage;
import cn.selnorex.p03a.ui.watchface.SettingWatchFaceS21UI;
import cn.selnorex.p03a.resource.watchface.WatchFaceFormatInfo;
import cn.selnorex.p03a.resource.WatchFaceResource;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;

import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The watch-face pages of each model, from MainActivity, against the watch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceJobsTest extends AppJobsBase {
    @Test
    public void p03aFaceChosenGoesToTheWatchAndIsTheCurrentOneWhenReopened() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #5C21", "C0:11:22:33:44:91", "P03A_3PLUS", "W0091", "A1.2b3_R1.0");
        // Index 5 is 3, so the page is expected to open on pager item 3. Index 0 is 1, and the
        // test later checks that the save keeps it.
        watch.putSetting("timeSurface", new int[]{1, 0, 255, 255, 255, 3, 255, 255});
        app.startPairedWith(watch, "face03@example.com");

        SettingsWatchFaceP03UI page = open(SettingsWatchFaceP03UI.class);
        waitUntil(() -> page.vp_img.getCurrentItem() == 3);
        assertEquals("Current watch face", page.mFaceTextView.getText().toString());

        // Switching without animation changes the label at once, so it can be asserted without
        // waiting.
        page.vp_img.setCurrentItem(6, false);
        assertEquals("New watch face selected", page.mFaceTextView.getText().toString());
        page.goSave();
        // Only index 5 is expected to change, from 3 to 6; index 0 is checked below to stay 1.
        waitUntil(() -> watch.getSetting("timeSurface").getAsJsonArray().get(5).getAsInt() == 6);
        assertEquals(1, watch.getSetting("timeSurface").getAsJsonArray().get(0).getAsInt());
        waitUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        open(SettingsUI.class);
        SettingsWatchFaceP03UI again = open(SettingsWatchFaceP03UI.class);
        waitUntil(() -> again.vp_img.getCurrentItem() == 6);
        assertEquals("Current watch face", again.mFaceTextView.getText().toString());
    }
    @Test
    public void p03aComplicationEditedGoesToTheWatchWithTheEditableFace() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #5C22", "C0:11:22:33:44:92", "P03A_3PLUS", "W0092", "A1.2b3_R1.0");
        // Pager item 14 is the face whose database key is p03_watch_face_15. The same one-higher
        // naming holds for 25→26 and 27→28 below.
        openP03FaceEditor(watch, 14, "face03edit@example.com");
        waitForPage(SettingsWatchFaceP03EditUI.class);
        SettingsWatchFaceP03EditUI edit = (SettingsWatchFaceP03EditUI) UIManager.INSTANCE.currentUI;
        // The view is sized 900×900, twice the 450-unit space in which face places are given, so
        // touch points are doubled: (129, 271) becomes (258, 542).
        int size = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
        edit.tv_img.measure(size, size);
        edit.tv_img.layout(0, 0, 900, 900);
        // face 15's first complication, the battery, sits at (129, 271) of 450
        edit.tv_img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 258, 542, 0));
        SettingsJobsTest.chooseInDialog(7); // heart rate
        edit.goSave();
        waitForPage(SettingsWatchFaceP03UI.class);

        UIManager.INSTANCE.currentUI.goSave();
        waitUntil(() -> watch.getRawCommands().size() == 1);
        byte[] sent = watch.getRawCommands().get(0);
        // The command's first four bytes carry the pager index in the fourth byte: 14 here, 25 and
        // 27 in the tests below.
        assertArrayEquals(new byte[]{0, 0, 0, 14}, Arrays.copyOf(sent, 4));
        assertEquals(0, sent[4]); // the heart rate's place comes first
        waitUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The edited complication is kept in the account's row for face 15, whose data1 the test
        // expects to contain &I0.
        assertTrue(AppDriver.appContext().getDataBaseStore().getCustomizeWatchFace(
                AppDriver.appContext().getAccount().getAccountId(), "p03_watch_face_15").data1.contains("&I0"));
    }
    @Test
    public void p03aFace26SlotChosenIsMergedAndGoesToTheWatch() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #5C26", "C0:11:22:33:44:96", "P03A_3PLUS", "W0096", "A1.2b3_R1.0");
        openP03FaceEditor(watch, 25, "face26@example.com");
        waitForPage(SettingsWatchFaceP03Edit26UI.class);
        // Tapping the left slot opens the complication dialog; the choice is made from the dialog.
        app.click(R.id.iv_settingsWatchFaceEdit26_left_icon);
        SettingsJobsTest.chooseInDialog(7); // heart rate
        UIManager.INSTANCE.currentUI.goSave();
        waitForPage(SettingsWatchFaceP03UI.class);
        CustomizeWatchFaceDB kept = AppDriver.appContext().getDataBaseStore().getCustomizeWatchFace(
                AppDriver.appContext().getAccount().getAccountId(), "p03_watch_face_26");
        assertTrue(kept.data1.contains("&I0&"));
        // The saved row points at a merged picture file, which must exist and have content.
        assertTrue(new File(kept.mergePath).length() > 0);

        UIManager.INSTANCE.currentUI.goSave();
        waitUntil(() -> watch.getRawCommands().size() == 1);
        assertArrayEquals(new byte[]{0, 0, 0, 25}, Arrays.copyOf(watch.getRawCommands().get(0), 4));
        waitUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
    }
    /** Pairs the P03A watch given, which shows that face, and opens the face's editor from the face page. */
    private static SettingsWatchFaceP03UI openP03FaceEditor(StandInWatch watch, int face, String email) throws InterruptedException {
        // Index 5 carries the face under test, so the pager can start on it and its customize link
        // can show.
        watch.putSetting("timeSurface", new int[]{0, 0, 255, 255, 255, face, 255, 255});
        app.startPairedWith(watch, email);
        SettingsWatchFaceP03UI page = open(SettingsWatchFaceP03UI.class);
        // The customize link is clicked only after both the face and the link's visibility are in
        // place.
        waitUntil(() -> page.vp_img.getCurrentItem() == face && page.tv_customize.getVisibility() == View.VISIBLE);
        app.click(R.id.tv_settingsWatchFace_customize);
        return page;
    }

    /** A photo of the phone's album, as the album app hands it back. */
    private static Uri albumPhoto() throws Exception {
        // A solid 400×300 bitmap is stored as a PNG in MediaStore, and the content Uri is returned
        // as the picker's result data.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "album.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Closing the stream in try-with-resources means the PNG is fully written before the Uri
        // is handed to the page.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    /** Picks the album in the photo dialog and hands the page the photo chosen there. */
    private void pickAlbumPhoto() throws Exception {
        AppDriver.dialogView(R.id.tv_dialogSelectPhoto_album).performClick();
        // The album choice must start an ACTION_PICK for a result; the photo Uri goes back as that
        // result's data.
        ShadowActivity.IntentForResult pick = app.nextStartedForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(albumPhoto()));
        // Idling runs the main-looper work that the result triggers before the caller checks the
        // next page.
        AppDriver.idle();
    }

    private static ProgressBar uploadProgress() {
        // Returns the progress bar of a showing DialogUpdateImage, or null when none has a view
        // yet.
        for (Fragment fragment : UIManager.INSTANCE.getFragmentManager().getFragments()) {
            if (fragment instanceof DialogUpdateImage && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.pd_dialogUpdateImage_progress);
            }
        }
        return null;
    }

    /**
     * Saves the page's face while the watch takes the image chunk by chunk (the test holding the
     * watch holds its link), and returns the progress that DialogUpdateImage shows on the way.
     */
    private static int saveAndWatchTheProgress(BaseUI page, StandInWatch watch) throws InterruptedException {
        ProgressBar bar;
        synchronized (watch) {
            page.goSave();
            waitUntil(() -> uploadProgress() != null);
            bar = uploadProgress();
            // A max of 100 means the progress reads as a percentage.
            assertEquals(100, bar.getMax());
        }
        // Each try takes the lock briefly so a reading falls between chunks, then releases it for
        // about 0.2 ms. That is at most 100000 tries, roughly 20 s of sleeping. It returns the
        // first positive progress seen, or 0 if none is ever seen.
        for (int i = 0; i < 100000; i++) {
            synchronized (watch) {
                if (bar.getProgress() > 0) return bar.getProgress();
            }
            Thread.sleep(0, 200000);
        }
        return 0;
    }

    @Test
    public void p01OwnPhotoIsCroppedAndUploadedWithItsProgressShown() throws Exception {
        StandInWatch watch = new StandInWatch("Hybrid #1A01", "C0:11:22:33:44:93", "P01A_3PLUS", "W0093", "A1.2b3_R1.0");
        watch.putSetting("timeSurface", new int[]{0, 0, 255, 255, 255, 15, 255, 255});
        watch.putSetting("watchFaceAddress", 0x1000);
        StandInWatchBridge.install(watch);
        // Robolectric reports external storage as mounted for the rest of this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.startAtModelChoice("face01@example.com");
        // Row 2 of the model list is the P01 row here.
        app.pairByScan(2);
        SettingsWatchFaceP01UI page = open(SettingsWatchFaceP01UI.class);
        waitUntil(() -> page.vp_img.getCurrentItem() == 15 && page.tv_customize.getVisibility() == View.VISIBLE);

        app.click(R.id.tv_settingsWatchFace_customize);
        pickAlbumPhoto();
        waitForPage(CommonEditImageUI.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the crop frame gets its size
        // Saving the crop writes the 240-pixel custom face file, whose length is checked once the
        // face page is back.
        UIManager.INSTANCE.currentUI.goSave();
        waitForPage(SettingsWatchFaceP01UI.class);
        assertTrue(new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_240).length() > 0);

        int progress = saveAndWatchTheProgress(page, watch);
        // A value strictly between 0 and 100 shows that the dialog displayed a mid-transfer value.
        assertTrue(progress > 0 && progress < 100);
        waitUntil(() -> "Successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, watch.getUploads("image").size());
        // A 240×240 image at two bytes per pixel is 115200 bytes.
        assertEquals(240 * 240 * 2, watch.getUploads("image").get(0).length);
        // The progress dialog is gone once the upload has finished.
        assertEquals(null, AppDriver.findDialogView(R.id.pd_dialogUpdateImage_progress));
    }
    @Test
    public void l42apSecondCityFaceGoesToTheWatchWithTheCityChosenOnIt() throws Exception {
        StandInWatch watch = new StandInWatch("Vibe #4A01", "C0:11:22:33:44:94", "L42A+_3PLUS", "W0094", "A1.2b3_R1.0");
        watch.putSetting("timeSurface", new int[]{0, 0, 255, 255, 255, 2, 255, 255});
        StandInWatchBridge.install(watch);
        app.startAtModelChoice("face42@example.com");
        app.pairByScan(1);
        SettingsWatchFaceL42APUI page = open(SettingsWatchFaceL42APUI.class);
        waitUntil(() -> page.vp_img.getCurrentItem() == 2);

        // Item 7 is the face whose editor has the city places.
        page.vp_img.setCurrentItem(7, false);
        app.click(R.id.tv_settingsWatchFace_customize);
        waitForPage(SettingsWatchFaceL42APEditUI.class);
        SettingsWatchFaceL42APEditUI edit = (SettingsWatchFaceL42APEditUI) UIManager.INSTANCE.currentUI;
        int size = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
        edit.tv_img.measure(size, size);
        edit.tv_img.layout(0, 0, 900, 900);
        // the second city's place: (165..285, 316..422) of 450
        edit.tv_img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 450, 740, 0));
        RecyclerView cities = AppDriver.dialogView(R.id.rv_dialogCityTimeZone_list);
        // A 50000-pixel-tall layout binds every city row, so the loop can reach any position
        // without a null view holder.
        cities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1080, 50000);
        for (int i = 0; i < cities.getAdapter().getItemCount(); i++) {
            TextView city = cities.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_customCityTimeZone_city);
            // Clicks the first city whose label starts with Tokyo and stops.
            if (city.getText().toString().startsWith("Tokyo")) {
                city.performClick();
                break;
            }
        }
        AppDriver.dialogView(R.id.tv_dialogCityTimeZone_ok).performClick();
        // the page's save less its preview picture, which Robolectric's legacy graphics can't scale
        edit.tv_img.saveSP();
        edit.goBack();
        waitForPage(SettingsWatchFaceL42APUI.class);

        page.goSave();
        // Both the face index and the city list must have arrived before the list is read.
        waitUntil(() -> watch.getSetting("timeSurface").getAsJsonArray().get(5).getAsInt() == 7
                && watch.getSetting("cityTimeZone").isJsonObject());
        JsonArray sent = watch.getSetting("cityTimeZone").getAsJsonObject().getAsJsonArray("cityTimeZoneList");
        // The first city stays LON; the second is HND with offset 9 × 3600 = 32400 seconds.
        assertEquals("LON", sent.get(0).getAsJsonObject().get("city").getAsString());
        assertEquals("HND", sent.get(1).getAsJsonObject().get("city").getAsString());
        assertEquals(9 * 3600, sent.get(1).getAsJsonObject().get("offset").getAsInt());
        waitUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
    }
    /**
     * Lays out the S21 face grid tall enough to bind every position and returns the item view at
     * that position.
     */
    private static View s21Face(int position) {
        RecyclerView faces = app.activity.findViewById(R.id.recycler_view);
        faces.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        faces.layout(0, 0, 1080, 50000);
        return faces.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void s21FaceChosenGoesToTheWatchAndIsMarkedWhenReopened() throws Exception {
        // S21 has no row of its own: a watch found under the first row binds as an S21
        StandInWatch watch = new StandInWatch("Helio #5S21", "C0:11:22:33:44:95", "S21", "W0095", "A1.2b3_R1.0");
        watch.putSetting("timeSurface", new int[]{5, 0, 0, 255, 255, 1, 255, 255});
        app.startPairedWith(watch, "face21@example.com");
        open(SettingWatchFaceS21UI.class);
        // The entry at index 3 of the face list gives the values expected at indexes 5, 0, 1 and 2
        // of timeSurface after the click.
        WatchFaceFormatInfo third = WatchFaceResource.getWatchFaceList()[3].getFaceFormatInfo();

        // On this page a click sends the face at once; there is no separate save.
        s21Face(3).performClick();
        waitUntil(() -> watch.getSetting("timeSurface").getAsJsonArray().get(5).getAsInt() == third.getBackgroundId());
        JsonArray sent = watch.getSetting("timeSurface").getAsJsonArray();
        assertEquals(third.getDateFormat(), sent.get(0).getAsInt());
        assertEquals(third.getTimeFormat(), sent.get(1).getAsInt());
        assertEquals(third.getBatteryFormat(), sent.get(2).getAsInt());
        // Waits until the page stops loading before leaving, so reopening starts from a settled
        // state.
        AppDriver.waitWhileLoading();

        open(SettingsUI.class);
        open(SettingWatchFaceS21UI.class);
        // Only the chosen position shows the selected mark on reopening; position 0 stays GONE.
        waitUntil(() -> s21Face(3).findViewById(R.id.v_watch_face_selected).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, s21Face(0).findViewById(R.id.v_watch_face_selected).getVisibility());
    }
    @Test
    public void l38ipPresetFaceChosenGoesToTheWatchAndIsTheCurrentOneWhenReopened() throws Exception {
        // found under the first row, the watch binds as the L38IP it says it is
        StandInWatch watch = new StandInWatch("Helio #38I1", "C0:11:22:33:44:96", "L38IP_3PLUS", "W0096", "A1.2b3_R1.0");
        watch.putSetting("timeSurface", new int[]{0, 0, 255, 255, 255, 1, 255, 255});
        app.startPairedWith(watch, "face38@example.com");
        SettingsWatchFaceL38IPUI page = open(SettingsWatchFaceL38IPUI.class);
        waitUntil(() -> page.vp_img.getCurrentItem() == 1);
        // On preset face 1 the customize link is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page.tv_customize.getVisibility());

        page.vp_img.setCurrentItem(8, false);
        page.goSave();
        waitUntil(() -> watch.getSetting("timeSurface").getAsJsonArray().get(5).getAsInt() == 8);
        waitUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        open(SettingsUI.class);
        SettingsWatchFaceL38IPUI again = open(SettingsWatchFaceL38IPUI.class);
        waitUntil(() -> again.vp_img.getCurrentItem() == 8);
        assertEquals("Current watch face", again.mFaceTextView.getText().toString());
    }
    @Test
    public void p02PresetFaceChosenGoesToTheWatchAndIsTheCurrentOneWhenReopened() throws Exception {
        StandInWatch watch = new StandInWatch("Callie #2B01", "C0:11:22:33:44:97", "P02A_3PLUS", "W0097", "A1.2b3_R1.0");
        watch.putSetting("timeSurface", new int[]{0, 0, 255, 255, 255, 2, 255, 255});
        StandInWatchBridge.install(watch);
        app.startAtModelChoice("face02@example.com");
        // Row 3 of the model list is the P02 row here.
        app.pairByScan(3);
        SettingsWatchFaceP02UI page = open(SettingsWatchFaceP02UI.class);
        waitUntil(() -> page.vp_img.getCurrentItem() == 2);

        page.vp_img.setCurrentItem(4, false);
        page.goSave();
        waitUntil(() -> watch.getSetting("timeSurface").getAsJsonArray().get(5).getAsInt() == 4);
        waitUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        open(SettingsUI.class);
        SettingsWatchFaceP02UI again = open(SettingsWatchFaceP02UI.class);
        waitUntil(() -> again.vp_img.getCurrentItem() == 4);
        assertEquals("Current watch face", again.mFaceTextView.getText().toString());
    }
    @Test
    public void p03aColourCardColourGoesToTheWatchWithFace28() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #5C28", "C0:11:22:33:44:98", "P03A_3PLUS", "W0098", "A1.2b3_R1.0");
        // Customising face item 27 opens the colour-card page instead of an editor.
        SettingsWatchFaceP03UI page = openP03FaceEditor(watch, 27, "face28@example.com");
        waitForPage(SettingsWatchFaceP03ColorCardUI.class);
        SettingsWatchFaceP03ColorCardUI card = (SettingsWatchFaceP03ColorCardUI) UIManager.INSTANCE.currentUI;
        int size = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
        card.cwfcc_c.measure(size, size);
        card.cwfcc_c.layout(0, 0, 900, 900);
        // a quarter turn of the ring, from its top to its right
        card.cwfcc_c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 450, 20, 0));
        card.cwfcc_c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 880, 450, 0));
        card.goSave();
        waitForPage(SettingsWatchFaceP03UI.class);
        String colour = AppDriver.appContext().getDataBaseStore().getCustomizeWatchFace(
                AppDriver.appContext().getAccount().getAccountId(), "p03_watch_face_28").default2;
        // The stored colour must differ from #00FFF5 after the drag.
        assertTrue(colour, !colour.equalsIgnoreCase("#00FFF5"));

        page.goSave();
        waitUntil(() -> watch.getRawCommands().size() == 1);
        byte[] sent = watch.getRawCommands().get(0);
        assertArrayEquals(new byte[]{0, 0, 0, 27}, Arrays.copyOf(sent, 4));
        // The colour's red, green, blue and alpha bytes are expected right after bytes 11 and 4.
        // ISO-8859-1 maps each byte to one char, so the byte run can be searched for as a string.
        int c = Color.parseColor(colour);
        byte[] rgba = {(byte) Color.red(c), (byte) Color.green(c), (byte) Color.blue(c), (byte) Color.alpha(c)};
        assertTrue(new String(sent, StandardCharsets.ISO_8859_1).contains(
                new String(new byte[]{11, 4}, StandardCharsets.ISO_8859_1) + new String(rgba, StandardCharsets.ISO_8859_1)));
    }
    @Test
    public void l42apOwnColourFaceGoesToTheWatch() throws Exception {
        StandInWatch watch = new StandInWatch("Vibe #4A02", "C0:11:22:33:44:99", "L42A+_3PLUS", "W0099", "A1.2b3_R1.0");
        watch.putSetting("timeSurface", new int[]{0, 0, 255, 255, 255, 2, 255, 255});
        StandInWatchBridge.install(watch);
        app.startAtModelChoice("face42own@example.com");
        app.pairByScan(1);
        SettingsWatchFaceL42APUI page = open(SettingsWatchFaceL42APUI.class);
        waitUntil(() -> page.vp_img.getCurrentItem() == 2);

        page.vp_img.setCurrentItem(12, false);
        app.click(R.id.tv_settingsWatchFace_customize);
        waitForPage(SettingsWatchFaceL42APCustomStep1UI.class);
        // Choosing a colour rather than a picture leads to step 2/3 with no photo to upload.
        app.click(R.id.tv_settingWatchFaceL42APCustomStep1_color_select);
        app.click(R.id.tv_settingWatchFaceL42APCustomStep1_next);
        waitForPage(SettingsWatchFaceL42APCustomStep23UI.class);
        UIManager.INSTANCE.currentUI.goSave();

        waitUntil(() -> watch.getRawCommands().size() == 1);
        // the channel of a face without a picture, then the background colour (white) as mode 11
        assertArrayEquals(new byte[]{0, 0, 0, 0x7F, 1, 11, 2, 4, -1, -1, -1, -1}, watch.getRawCommands().get(0));
        waitUntil(() -> "Successful".equals(ShadowToast.getTextOfLatestToast()));
    }
    @Test
    public void l42apOwnPhotoFaceWithAComplicationIsUploadedToTheAddressTheWatchGives() throws Exception {
        StandInWatch watch = new StandInWatch("Vibe #4A03", "C0:11:22:33:44:9A", "L42A+_3PLUS", "W009A", "A1.2b3_R1.0");
        watch.putSetting("timeSurface", new int[]{0, 0, 255, 255, 255, 2, 255, 255});
        watch.putSetting("watchFaceAddress", 0x2000);
        StandInWatchBridge.install(watch);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.startAtModelChoice("face42photo@example.com");
        app.pairByScan(1);
        SettingsWatchFaceL42APUI page = open(SettingsWatchFaceL42APUI.class);
        waitUntil(() -> page.vp_img.getCurrentItem() == 2);

        page.vp_img.setCurrentItem(12, false);
        app.click(R.id.tv_settingsWatchFace_customize);
        waitForPage(SettingsWatchFaceL42APCustomStep1UI.class);
        app.click(R.id.tv_settingWatchFaceL42APCustomStep1_img_select);
        pickAlbumPhoto();
        // the phone's crop app writes the square it was asked for where it was told, and says done
        ShadowActivity.IntentForResult crop = app.nextStartedForResult();
        // The crop request names its output Uri. The test writes a 320×320 JPEG at that path,
        // creating parent folders first because FileOutputStream fails without them.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap square = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        new File(out.getPath()).getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // An empty result Intent is enough because the cropped file is already at the output path.
        shadowOf(app.activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        app.click(R.id.tv_settingWatchFaceL42APCustomStep1_next);
        waitForPage(SettingsWatchFaceL42APCustomStep23UI.class);
        SettingsWatchFaceL42APCustomStep23UI layout = (SettingsWatchFaceL42APCustomStep23UI) UIManager.INSTANCE.currentUI;
        int size = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
        layout.cwv_img.measure(size, size);
        layout.cwv_img.layout(0, 0, 900, 900);
        RecyclerView layouts = layout.rv_layout_color;
        // A wide layout binds the first layout-colour icon, whose click places a complication on
        // the face view.
        layouts.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layouts.layout(0, 0, 5000, 300);
        layouts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_watchFaceL42APLayoutColor_icon).performClick();
        CustomWatchFaceL42APCustomView.Mode placed = layout.cwv_img.getModeList().get(0);
        float x = placed.rectF.centerX();
        float y = placed.rectF.centerY();
        // Tapping the centre of the placed complication, down then up, opens the dialog where
        // option 1 gives it an icon type.
        layout.cwv_img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.cwv_img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        SettingsJobsTest.chooseInDialog(1);
        assertTrue(placed.iconType >= 0);

        layout.goSave();
        // The raw command arrives before the image upload, which the progress dialog shows.
        waitUntil(() -> watch.getRawCommands().size() == 1 && AppDriver.findDialogView(R.id.pd_dialogUpdateImage_progress) != null);
        // the image's check value, then the complication placed: its id, icon and coordinate
        String sent = new String(watch.getRawCommands().get(0), StandardCharsets.ISO_8859_1);
        assertTrue(sent.contains(new String(new byte[]{1, (byte) placed.iconType, 0, 4}, StandardCharsets.ISO_8859_1)));
        // Advancing the main-looper clock by one second lets timed work queued by the upload run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> "Successful".equals(ShadowToast.getTextOfLatestToast()));
        // 6 + 320 × 256 × 2 = 163846 bytes are expected in the upload.
        assertEquals(6 + 320 * 256 * 2, watch.getUploads("image").get(0).length);
    }
}
