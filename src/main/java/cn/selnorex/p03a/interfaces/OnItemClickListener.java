package cn.selnorex.p03a.interfaces;

import android.view.View;

/**
 * Item 点击回调
 * @param <T> Item 的数据类型
 */
public interface OnItemClickListener<T> {
    /**
     * Item 点击事件的回调
     *
     * @param v         Item 的 View
     * @param position  点击项
     * @param itemValue 点击项的值
     */
    void onItemClick(View v, int position, T itemValue);
}
