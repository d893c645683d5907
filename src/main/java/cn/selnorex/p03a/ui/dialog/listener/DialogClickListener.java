package cn.selnorex.p03a.ui.dialog.listener;

/**
 * Called when a dialog button (OK or cancel) is pressed, before the dialog closes.
 */
public interface DialogClickListener {
    void onClick();
}
