/*
 * Translates between device button settings (CustomizeButtonBT) and four setting ids, and from
 * those ids back to device function codes. For the four codes 9, 20, 14 and 12 the two methods are
 * inverses of each other.
 */
package cn.selnorex.presenter.repositoty.helper;

import cn.selnorex.bluetooth.mode.CustomizeButtonBT;

public class CrownSettingPresenterHelper {

    public static final int ID_NONE = 0;
    public static final int ID_TIMEZONE = 1;
    public static final int ID_DATE = 2;
    public static final int ID_STEP_GOAL = 3;
    public static final int ID_STOP_WATCH = 4;

    /**
     * An unchecked button, or a checked one with any other function code, yields ID_NONE.
     */
    public static int getSettingId(CustomizeButtonBT bt) {
        if (bt.isChecked) {
            if (bt.function == 9) {
                return ID_TIMEZONE;
            } else if (bt.function == 20) {
                return ID_DATE;
            } else if (bt.function == 14) {
                return ID_STEP_GOAL;
            } else if (bt.function == 12) {
                return ID_STOP_WATCH;
            }
        }
        return ID_NONE;
    }

    /**
     * ID_NONE and any unknown id both give function 0.
     */
    public static int getSettingFunction(int settingId) {
        int settingFunction;
        if (settingId == ID_TIMEZONE) {
            settingFunction = 9;
        } else if (settingId == ID_DATE) {
            settingFunction = 20;
        } else if (settingId == ID_STEP_GOAL) {
            settingFunction = 14;
        } else if (settingId == ID_STOP_WATCH) {
            settingFunction = 12;
        } else {
            settingFunction = 0;
        }
        return settingFunction;
    }
}
