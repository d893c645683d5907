package cn.selnorex.workout.model.bt;

/**
 * What the workout module needs of the watch: the requests of a workout that the watch runs with
 * the phone's GPS.
 */
public interface WorkoutBluetoothDevice {

    /** A workout on the watch asks for the phone's location. */
    interface IRemoteWorkoutLocationControl {
        void start(long taskStamp);

        void pause(long taskStamp, long pauseTimeStamp);

        void resume(long taskStamp, long startTimeStamp, long resumeTimeStamp);

        void stop(long taskStamp, long finishTimeStamp);

        void getDistance(long taskStamp, long activityId, long distance);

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
