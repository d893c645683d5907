/*
 * Replacement for the Android-PickerView library (not served by any registry): told the index that
 * a WheelView settles on after the user turned it.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
