/*
 * One strength exercise that can travel in a Parcel. writeToParcel writes name, reps and weight,
 * and the Parcel constructor reads them back in that same order, so the two must stay matched.
 * isAvailable tells whether all three are filled.
 */
package cn.selnorex.workout.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 力量训练的一项锻炼：名称、次数、重量
 */
public class WorkoutExerciseModel implements Parcelable {
    private String name;
    private int reps;
    private float weight;

    public WorkoutExerciseModel() {
    }

    public WorkoutExerciseModel(String name, int reps, float weight) {
        this.name = name;
        this.reps = reps;
        this.weight = weight;
    }

    protected WorkoutExerciseModel(Parcel in) {
        name = in.readString();
        reps = in.readInt();
        weight = in.readFloat();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<WorkoutExerciseModel> CREATOR = new Creator<WorkoutExerciseModel>() {
        @Override
        public WorkoutExerciseModel createFromParcel(Parcel in) {
            return new WorkoutExerciseModel(in);
        }

        @Override
        public WorkoutExerciseModel[] newArray(int size) {
            return new WorkoutExerciseModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * 名称、次数、重量都填写了才算完整
     */
    public boolean isAvailable() {
        // TextUtils.isEmpty treats null and an empty name alike; for example, name "Squat", reps
        // 10 and weight 0 is still incomplete because weight must be above zero.
        return !TextUtils.isEmpty(name) && reps > 0 && weight > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(reps);
        dest.writeFloat(weight);
    }
}
