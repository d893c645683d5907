/*
 * Converts a value in seconds to hours through SleepTimeUtil, then formats it to one decimal with
 * getFormatTextFloor.
 */
package cn.selnorex.presenter.convert;

import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.presenter.util.SleepTimeUtil;

/**
 * 睡眠换算器，秒转换为小时，保留一位小数（向下取整）
 */
public class SleepConvert implements Convert {

    @Override
    public CharSequence convertDisplayText(int value) {
        return NumberFormatUtil.getFormatTextFloor(SleepTimeUtil.getHourBySeconds(value), 1);
    }
}
