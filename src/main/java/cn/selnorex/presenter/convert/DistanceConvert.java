/*
 * Scales the raw distance with DistanceUtil.unitKilo, then formats it to one decimal with
 * getFormatTextFloor.
 */
package cn.selnorex.presenter.convert;

import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.util.unit.DistanceUtil;

/**
 * 距离换算器，保留一位小数（向下取整）
 */
public class DistanceConvert implements Convert {

    @Override
    public CharSequence convertDisplayText(int value) {
        return NumberFormatUtil.getFormatTextFloor(DistanceUtil.unitKilo(value), 1);
    }
}
