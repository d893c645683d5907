/*
 * Plain mutable holder for one workout's display values: setters store what they are given and
 * getters return it, with no checks and no conversion between fields.
 */
package cn.selnorex.workout.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次运动的展示数据。时间以秒为单位，距离以米为单位，配速为每公里秒数，卡路里以卡为单位
 */
public class WorkoutDetailModel {
    private String name;
    private int type;
    private long startTime;
    private long endTime;
    private int duration;
    private float distance;
    /**
     * Pace and speed are stored as given; nothing here recomputes them from distance and duration,
     * so callers must keep them consistent.
     */
    private float pace;
    private float speed;
    private int heartRate;
    private int calories;
    private int step;
    private String note;
    private boolean fromDevice;
    private boolean hasGpsData;
    /**
     * Starts as an empty list, so readers get a list rather than null unless setExerciseModelList
     * passes null; the getter returns this list itself, so changes made through it alter the
     * model.
     */
    private List<WorkoutExerciseModel> exerciseModelList = new ArrayList<>();
    /**
     * Null until set; hasGpsData is a separate flag and is not derived from whether this track
     * exists or has points.
     */
    private RideDetailModel rideDetailModel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getPace() {
        return pace;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isFromDevice() {
        return fromDevice;
    }

    public void setFromDevice(boolean fromDevice) {
        this.fromDevice = fromDevice;
    }

    public boolean isHasGpsData() {
        return hasGpsData;
    }

    public void setHasGpsData(boolean hasGpsData) {
        this.hasGpsData = hasGpsData;
    }

    public List<WorkoutExerciseModel> getExerciseModelList() {
        return exerciseModelList;
    }

    /**
     * Replaces the list reference, dropping the default empty list, and accepts null as is.
     */
    public void setExerciseModelList(List<WorkoutExerciseModel> exerciseModelList) {
        this.exerciseModelList = exerciseModelList;
    }

    public RideDetailModel getRideDetailModel() {
        return rideDetailModel;
    }

    public void setRideDetailModel(RideDetailModel rideDetailModel) {
        this.rideDetailModel = rideDetailModel;
    }
}
