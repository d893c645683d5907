/*
 * Click callback taking any number of untyped arguments as an Object array.
 */
package cn.selnorex.p03a.interfaces;

public interface OnClickListener {
    void onClick(Object... objects);
}
