/*
 * Declares six private fields, one of them a list of integers, and has no constructor or
 * accessors.
 */
package cn.selnorex.presenter.mode;

import java.util.List;

public class CalendarModel {
    private String content;
    private List<Integer> reminderList;
    private String erea;
    private String displayName;
    private String name;
    private String id;
}
