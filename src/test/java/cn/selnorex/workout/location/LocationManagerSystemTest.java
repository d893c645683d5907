/*
 * Drives LocationManagerSystem against Robolectric's shadow of Android's LocationManager. The test
 * grants fine location, enables the GPS provider, sets a 50 m accuracy limit and starts the
 * manager with a list as callback. Fixes are injected through the shadow, and the main looper is
 * idled before each count so that callbacks posted there have run. One good and one poor fix give
 * one delivery, and a good fix after stop gives none.
 */
package cn.selnorex.workout.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import cn.selnorex.commonmodel.model.LocationMode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's own location through Android's LocationManager: fixes arrive as LocationMode until
 * stop, those less accurate than the configured limit are dropped, and the last one is remembered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationManagerSystemTest {

    private static Location fix(double lat, double lng, float accuracy) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        // Each fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void gpsFixesWithinTheAccuracyLimitReachTheCallbackUntilStop() {
        Application app = RuntimeEnvironment.getApplication();
        // The grant is made before the manager is built, because Robolectric's application holds
        // no runtime permissions until they are granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager system = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);

        LocationManagerSystem manager = new LocationManagerSystem(app);
        // With a limit of 50 m, the 10 m fixes pass and the 80 m fix is dropped.
        manager.setLocationConfig(new LocationConfig.Builder().setHighAccuracy(true).setMinAccuracy(50f).build());
        List<LocationMode> received = new ArrayList<>();
        manager.startRequestLocation(received::add);
        assertTrue(manager.isEnable());
        assertTrue(manager.isWorking());

        shadowOf(system).simulateLocation(fix(52.52, 13.40, 10f));
        shadowOf(system).simulateLocation(fix(52.53, 13.41, 80f));
        // Both fixes are injected before one idle, so the count below covers everything that
        // either fix queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(52.52, received.get(0).getLatitude(), 1e-9);
        // The last known location is the accepted 10 m fix, not the later 80 m fix that was
        // dropped.
        assertEquals(52.52, manager.getLastKnowLocation().getLatitude(), 1e-9);

        manager.stop();
        assertFalse(manager.isWorking());
        // After stop, even a fix within the limit must not reach the callback.
        shadowOf(system).simulateLocation(fix(52.54, 13.42, 10f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
