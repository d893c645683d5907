package cn.selnorex.bluetooth.mode;

/**
 * What a watch button (the crown is button 3) does when pressed.
 */
public class CustomizeButtonBT {
    public int buttonID;
    public int function;
    public boolean isChecked;
}
