/*
 * Callback contract through which the sleep presenter pushes a loaded model and its range.
 */
package cn.selnorex.p03a.mvp.active;

import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.SportViewModel;

public interface SleepView extends BaseUI {

    void updatePageData(long timeStamp, RangeType mRangeType, SportViewModel sportViewModel);
}
