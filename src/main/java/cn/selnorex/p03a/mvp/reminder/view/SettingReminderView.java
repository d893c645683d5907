/*
 * Page view receiving a List of ReminderMode, plus two calls that choose where the add control is
 * placed.
 */
package cn.selnorex.p03a.mvp.reminder.view;

import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.presenter.mode.ReminderMode;

import java.util.List;

public interface SettingReminderView extends BasePageView<List<ReminderMode>> {
    void showBottomAddView();

    void showMidAddView();
}
