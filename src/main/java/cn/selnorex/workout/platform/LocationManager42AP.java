/*
 * Gets one current position and sends it on. The constructor sets up low-accuracy location with a
 * minimum accuracy of 30. Each call to sendCurrentLocationToDevice starts a request, and the first
 * update goes to the repository.
 */
package cn.selnorex.workout.platform;

import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.workout.location.LocationConfig;
import cn.selnorex.workout.location.LocationManager;
import cn.selnorex.workout.repository.RideRepository;

class LocationManager42AP {
	private RideRepository mRepository;
	private LocationManager mLocationManager;

	LocationManager42AP(LocationManager locationManager, RideRepository repository) {
		mRepository = repository;
		mLocationManager = locationManager;
		mLocationManager.setLocationConfig(new LocationConfig.Builder().setHighAccuracy(false).setMinAccuracy(30f).build());
	}

	void sendCurrentLocationToDevice() {
		mLocationManager.startRequestLocation(this::onLocationUpdate);
	}

	void onLocationUpdate(LocationMode locationMode) {
		mRepository.onCurrentLocationGet(locationMode);
		// Stopping after the first update means each request delivers a single fix.
		mLocationManager.stop();
	}
}
