/*
 * Leader screen view contract; it declares nothing beyond BaseUI.
 */
package cn.selnorex.p03a.mvp.leader;

import cn.selnorex.architecture.view.BaseUI;

public interface LeaderView extends BaseUI {

}
