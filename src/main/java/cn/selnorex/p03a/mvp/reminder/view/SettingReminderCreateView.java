/*
 * View callback that the reminder create presenter calls after an add, update or delete succeeds.
 */
package cn.selnorex.p03a.mvp.reminder.view;

import cn.selnorex.architecture.view.BaseUI;

public interface SettingReminderCreateView extends BaseUI {
    void onCreateReminderSuccess();
}
