/*
 * Click and long-click callbacks, each given a view and two ints named parent and position.
 */
package cn.selnorex.p03a.interfaces;

import android.view.View;

public interface OnListViewItemClickCallBack {
    void onItemClick(View v, int parent, int position);

    void onItemLongClick(View v, int parent, int position);
}
