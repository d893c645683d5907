/*
 * Holds one exercise set as a name, a weight and a repetition count, linked by sportId to its
 * parent workout row. It implements Serializable, so Java serialization writes all five fields.
 */
package cn.selnorex.db.mode;

import java.io.Serializable;

/**
 * Entity mapped to table "EXERCISE".
 * One strength exercise of a workout; SPORT_ID is the id of its RealTimeSportDB.
 */
public class Exercise implements Serializable {

    /**
     * A Long so that null can stand for a set that has no key yet.
     */
    private Long id;
    /**
     * A primitive, so it is never null; the no-argument constructor leaves it 0.
     */
    private long sportId;
    private String name;
    private float weight;
    private int reps;

    /**
     * Leaves name and id null and sportId, weight and reps at 0.
     */
    public Exercise() {
    }

    public Exercise(Long id, long sportId, String name, float weight, int reps) {
        this.id = id;
        this.sportId = sportId;
        this.name = name;
        this.weight = weight;
        this.reps = reps;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSportId() {
        return sportId;
    }

    public void setSportId(long sportId) {
        this.sportId = sportId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

}
