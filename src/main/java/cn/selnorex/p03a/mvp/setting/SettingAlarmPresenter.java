/*
 * Empty class with no fields, methods or declared supertype.
 */
package cn.selnorex.p03a.mvp.setting;

public class SettingAlarmPresenter {
}
