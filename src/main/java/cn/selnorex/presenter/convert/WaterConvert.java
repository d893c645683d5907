/*
 * Converts the raw amount into the configured water unit with WaterUtil and appends the unit text
 * inside four nested small tags, which Html.fromHtml renders as a Spanned.
 */
package cn.selnorex.presenter.convert;

import android.text.Html;
import android.text.Spanned;

import cn.selnorex.presenter.util.WaterUtil;

/**
 * 饮水量换算器，数值后附加缩小显示的单位文字
 */
public class WaterConvert implements Convert {

    private int waterUnit;
    private String unitText;

    public WaterConvert(int waterUnit, String unitText) {
        this.waterUnit = waterUnit;
        this.unitText = unitText;
    }

    @Override
    public CharSequence convertDisplayText(int value) {
        return stringToSub(String.valueOf(WaterUtil.getUnitWater(value, waterUnit)), unitText);
    }

    public Spanned stringToSub(String first, String second) {
        // Both strings are inserted as HTML, so any markup characters in the unit text are parsed
        // rather than shown literally.
        return Html.fromHtml(first + "<small><small><small><small>" + second + "</small></small></small></small>");
    }
}
