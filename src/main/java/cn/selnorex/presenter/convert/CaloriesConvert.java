/*
 * Scales the raw calorie value with DistanceUtil.unitKilo, then formats it through
 * NumberFormatUtil.getNoPointValueTextIfNeed.
 */
package cn.selnorex.presenter.convert;

import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.util.unit.DistanceUtil;

/**
 * 卡路里换算器
 *
 */
public class CaloriesConvert implements Convert {
    @Override
    public CharSequence convertDisplayText(int value) {
        return NumberFormatUtil.getNoPointValueTextIfNeed(DistanceUtil.unitKilo(value));
    }
}
