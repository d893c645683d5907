/*
 * Item click callback with only the clicked view and its position.
 */
package cn.selnorex.p03a.interfaces;

import android.view.View;

public interface OnItemSafeClickListener {
    void onItemClick(View v, int position);
}
