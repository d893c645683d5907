/*
 * Adds no methods to BaseUI and serves as PairL38IPresenter's view type.
 */
package cn.selnorex.p03a.mvp.pair.view;

import cn.selnorex.architecture.view.BaseUI;

public interface PairL38IView extends BaseUI {
}
