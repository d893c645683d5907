/*
 * Drives MapFragment on its own in a bare FragmentActivity under a plain Application, with no
 * server. show() attaches the fragment with a two-line, four-point ride, and the fragment's
 * map-loaded callback calls setUp, so drawing starts only once the map reports it is loaded. The
 * tests then read the chosen map view, its map's polylines, markers and camera, and the
 * screenshot. A ride near 52.52° N gets GoogleMapView and is drawn without animation, and one near
 * 39.90° N gets AMapView and is animated.
 */
package cn.selnorex.p03a.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.maplibrary.amap.AMapView;
import cn.selnorex.maplibrary.google.GoogleMapView;
import cn.selnorex.workout.data.RideDetailModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * MapFragment's own work on the map stand-ins: the map is chosen from the first point, the track is
 * drawn as polylines with start, end and anchor markers, the camera frames the track's bounds, the
 * animation draws it point by point, and the screenshot comes back for sharing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapFragmentTest {

    private static RideDetailModel ride(double lat, double lng) {
        // Two lines of two points each; newLine() closes the first. From lat and lng the points
        // rise by up to 0.004 in latitude and span −0.001 to +0.002 in longitude, which gives the
        // bounds checked below.
        RideDetailModel ride = new RideDetailModel();
        ride.addLocation(new LocationMode(1000L, lat, lng, 0, 1, 5f));
        ride.addLocation(new LocationMode(2000L, lat + 0.001, lng + 0.002, 0, 1, 5f));
        ride.newLine();
        ride.addLocation(new LocationMode(90000L, lat + 0.003, lng - 0.001, 0, 1, 5f));
        ride.addLocation(new LocationMode(91000L, lat + 0.004, lng, 0, 1, 5f));
        return ride;
    }

    private static MapFragment show(RideDetailModel ride, boolean animate) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // replace() needs a container id, and generateViewId gives one that does not clash with
        // resource ids.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        MapFragment fragment = new MapFragment();
        fragment.setData(ride);
        fragment.setOnMapLoadedListener(() -> fragment.setUp(animate));
        // commitNow attaches the fragment synchronously; the idle then runs the work it posted,
        // including the map-loaded callback.
        activity.getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void trackOutsideChinaIsDrawnOnTheGoogleMapAndItsScreenshotComesBack() throws Exception {
        MapFragment fragment = show(ride(52.52, 13.40), false);

        Object mapView = field(fragment, "mMapView");
        assertTrue(mapView instanceof GoogleMapView);
        Object map = field(mapView, "mGoogleMap");
        List<Object> lines = field(map, "mPolylines");
        assertEquals(2, lines.size());
        // The second polyline holds the third and fourth points.
        assertEquals(2, ((List<?>) field(lines.get(1), "mPoints")).size());
        // the anchor, the start and the end
        assertEquals(3, ((List<?>) field(map, "mMarkers")).size());
        // For ride(52.52, 13.40): southwest is (52.52, 13.40 − 0.001 = 13.399) and northeast is
        // (52.52 + 0.004 = 52.524, 13.40 + 0.002 = 13.402).
        Object bounds = field(field(map, "mCamera"), "bounds");
        Object southwest = field(bounds, "southwest");
        Object northeast = field(bounds, "northeast");
        assertEquals(52.52, (double) field(southwest, "latitude"), 1e-9);
        assertEquals(13.399, (double) field(southwest, "longitude"), 1e-9);
        assertEquals(52.524, (double) field(northeast, "latitude"), 1e-9);
        assertEquals(13.402, (double) field(northeast, "longitude"), 1e-9);
        assertEquals(145, (int) field(field(map, "mCamera"), "padding"));

        // The one-element array receives the bitmap, since a lambda cannot assign to a local; the
        // callback is delivered on the looper, hence the idle.
        Bitmap[] shot = new Bitmap[1];
        fragment.getMapScreenShot(bitmap -> shot[0] = bitmap);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shot[0]);
    }

    @Test
    public void trackInChinaIsAnimatedOnTheAMapInItsCoordinates() throws Exception {
        MapFragment fragment = show(ride(39.90, 116.40), true);

        Object mapView = field(fragment, "mMapView");
        assertTrue(mapView instanceof AMapView);
        Object map = field(mapView, "mAMap");
        // Six seconds of looper time let the animation add every point before the lists are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        List<Object> lines = field(map, "mPolylines");
        assertEquals(2, lines.size());
        assertEquals(3, ((List<?>) field(map, "mMarkers")).size());
        List<Object> firstLine = field(lines.get(0), "mPoints");
        assertEquals(2, firstLine.size());
        // GPS points reach AMap shifted into its coordinates; the anchor ends on the last point
        assertNotEquals(39.90, (double) field(firstLine.get(0), "latitude"), 1e-5);
        // Marker 0 is taken as the anchor; after the animation it sits on the last point of the
        // last line.
        Object anchor = ((List<?>) field(map, "mMarkers")).get(0);
        List<Object> lastLine = field(lines.get(1), "mPoints");
        assertEquals((double) field(lastLine.get(1), "latitude"), (double) field(field(anchor, "mPosition"), "latitude"), 1e-9);
    }
}
