/*
 * Shows the integer unchanged through String.valueOf, with no unit scaling.
 */
package cn.selnorex.presenter.convert;

/**
 * 默认换算器
 * <p>
 * 换算规则：纯数字显示
 *
 */
public class DefaultConvert implements Convert {

    @Override
    public CharSequence convertDisplayText(int value) {
        return String.valueOf(value);
    }
}
