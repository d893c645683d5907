/*
 * Contract for turning an int value into display text.
 */
package cn.selnorex.presenter.convert;

public interface Convert {

    CharSequence convertDisplayText(int value);
}
