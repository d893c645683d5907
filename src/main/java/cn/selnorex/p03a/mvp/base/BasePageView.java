/*
 * View contract for a page that receives a single data object of type T to display.
 */
package cn.selnorex.p03a.mvp.base;

import cn.selnorex.architecture.view.BaseUI;

public interface BasePageView<T> extends BaseUI {
    void updatePageData(T data);
}
