/*
 * Names the three period lengths: day, week and month.
 */
package cn.selnorex.presenter.field;

public enum  RangeType {
    DAY,
    WEEK,
    MONTH
}
