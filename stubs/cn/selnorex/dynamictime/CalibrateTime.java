/*
 * Stand-in for the camera-calibration SDK's frame analysis, which no served package does: it
 * reads no image. A run or test says what the camera sees with setHands (the hour and minute
 * hands' readings) or clearHands (no hands in view); each start then reports that reading
 * (code 0) or no hands found (code -1), at once, on the caller's thread.
 */
package cn.selnorex.dynamictime;

public enum CalibrateTime {
    INSTANCE;

    private int[] hands;

    public void setHands(int hour, int minute) {
        hands = new int[]{hour, minute};
    }

    public void clearHands() {
        hands = null;
    }

    /**
     * @param type the analysis mode (1 for the P02A_3PLUS face), which the stand-in doesn't use
     */
    public void start(CalibrationResult result, int type) {
        if (hands == null) {
            result.code = -1;
            result.getResult(new int[0]);
        } else {
            result.code = 0;
            result.getResult(hands.clone());
        }
    }
}
