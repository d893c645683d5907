/*
 * Holds one workout: name, type, start date and time as strings, distance, a duration split into
 * hours, minutes and seconds, pace, exercises and notes. The no-argument constructor fills every
 * field with an empty string, zero, the current Calendar or an empty list, so no field starts
 * null. The object can cross a Parcel, but only its scalar and string fields do; the Parcel
 * constructor reads them in the order writeToParcel writes them.
 */
package cn.selnorex.p03a.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.selnorex.db.mode.Exercise;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 存放一次workouts的数据
 */
public class WorkoutsItem implements Parcelable {

    /**
     * Type codes run from 0 to 6; TYPE_DEFAULT (0) is the value a new item starts with and the one
     * isDefaultType tests.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_WALK = 1;
    public static final int TYPE_RUN = 2;
    public static final int TYPE_OUTDOOR_CYCLE = 3;
    public static final int TYPE_INDOOR_CYCLE = 4;
    public static final int TYPE_WEIGHTS = 5;
    public static final int TYPE_OTHER = 6;

    public String name;
    public int type;
    /**
     * Set by Calendar.getInstance() at construction and left out of the parcel.
     */
    public Calendar calendar;
    public String date;
    public String startTime;
    /**
     * Stored as a float; getDistance widens it to double, so 1.1f comes back as about
     * 1.100000023841858.
     */
    public float distance;
    /**
     * Duration is kept in three separate fields that are never normalized, e.g. 90 minutes stays
     * durationMin 90 unless the caller splits it.
     */
    public int durationHour;
    public int durationMin;
    public int durationSecond;
    public String pace;
    public List<Exercise> exerciseList;
    public String notes;

    public WorkoutsItem() {
        name = "";
        type = TYPE_DEFAULT;
        calendar = Calendar.getInstance();
        date = "";
        startTime = "";
        distance = 0;
        durationHour = 0;
        durationMin = 0;
        durationSecond = 0;
        pace = "";
        exerciseList = new ArrayList<>();
        notes = "";
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public double getDistance() {
        return distance;
    }

    public int getDurationHour() {
        return durationHour;
    }

    public int getDurationMin() {
        return durationMin;
    }

    public int getDurationSecond() {
        return durationSecond;
    }

    public String getPace() {
        return pace;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * True only while type is still 0, e.g. after the no-argument constructor and before any
     * setType call.
     */
    public boolean isDefaultType() {
        return type == TYPE_DEFAULT;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDurationHour(int durationHour) {
        this.durationHour = durationHour;
    }

    public void setDurationMin(int durationMin) {
        this.durationMin = durationMin;
    }

    public void setDurationSecond(int durationSecond) {
        this.durationSecond = durationSecond;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Needs the list created by the no-argument constructor; the Parcel constructor does not
     * create one.
     */
    public void addExercise(Exercise exercise) {
        exerciseList.add(exercise);
    }

    @Override
    public String toString() {
        return "WorkoutsItem{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", calendar=" + calendar +
                ", date='" + date + '\'' +
                ", startTime='" + startTime + '\'' +
                ", distance=" + distance +
                ", durationHour=" + durationHour +
                ", durationMin=" + durationMin +
                ", durationSecond=" + durationSecond +
                ", pace='" + pace + '\'' +
                ", exerciseList=" + exerciseList +
                ", notes='" + notes + '\'' +
                '}';
    }

    /**
     * Reads name, type, date, startTime, distance, the three duration parts, pace and notes in
     * writeToParcel's order; calendar and exerciseList are not in the parcel and stay null here.
     */
    protected WorkoutsItem(Parcel in) {
        name = in.readString();
        type = in.readInt();
        date = in.readString();
        startTime = in.readString();
        distance = in.readFloat();
        durationHour = in.readInt();
        durationMin = in.readInt();
        durationSecond = in.readInt();
        pace = in.readString();
        notes = in.readString();
    }

    /**
     * Parcelable factory that rebuilds items through the Parcel constructor.
     */
    public static final Creator<WorkoutsItem> CREATOR = new Creator<WorkoutsItem>() {
        @Override
        public WorkoutsItem createFromParcel(Parcel in) {
            return new WorkoutsItem(in);
        }

        @Override
        public WorkoutsItem[] newArray(int size) {
            return new WorkoutsItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(date);
        dest.writeString(startTime);
        // Written with writeFloat to match readFloat; changing the width on one side shifts every
        // later read.
        dest.writeFloat(distance);
        dest.writeInt(durationHour);
        dest.writeInt(durationMin);
        dest.writeInt(durationSecond);
        dest.writeString(pace);
        dest.writeString(notes);
    }
}
