package cn.selnorex.workout.model.bt;

/**
 * What the workout module needs of the watch: the requests of a workout that the watch runs with
 * the phone's GPS.
 */
public interface WorkoutBluetoothDevice {

    /** A workout on the watch asks for the phone's location. */
    interface IRemoteWorkoutLocationControl {
        void start(long countDown);

        void pause(long countDown, long distancePace);

        void resume(long countDown, long distancePace, long frequencyStep);

        void stop(long countDown, long locationStatus);

        void getDistance(long countDown, long distancePace, long frequencyStep);

        void prepare();

        void getCurrentLocation();
    }

    /** The watch asks for AGPS data. */
    interface AGPSControl {
    }

    void registerWorkoutLocationControl(IRemoteWorkoutLocationControl control);

    void registerAGPSControlListener(AGPSControl listener);

    boolean isSupportMultiSport();
}
