/*
 * Replacement for the Android-PickerView library (not served by any registry): the items that a
 * WheelView shows. Only the members that the app calls.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
