/*
 * Carries the outcome of a bind attempt as a success flag and a message.
 */
package cn.selnorex.p03a.model;

public class BindResultEvent {
    public boolean success;
    public String msg;

    public BindResultEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
