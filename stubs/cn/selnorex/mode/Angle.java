/*
 * Part of the stand-in for the camera-calibration SDK: a group of hand readings within a few
 * degrees of each other and their average.
 */
package cn.selnorex.mode;

import java.util.ArrayList;
import java.util.List;

public class Angle {
    public List<Integer> angleList = new ArrayList<>();
    public double avgAngle;

    public Angle(int angle) {
        angleList.add(angle);
        avgAngle = angle;
    }

    public void countAvg() {
        double sum = 0;
        for (Integer angle : angleList) {
            sum += angle;
        }
        avgAngle = sum / angleList.size();
    }

    @Override
    public String toString() {
        return "Angle{avgAngle=" + avgAngle + ", angleList=" + angleList + '}';
    }
}
