/*
 * Gives each task a 30-second timeout on a Handler: each TaskInterrupter is posted delayed and
 * also kept in a list. Every method is synchronized, so the list and the posted callbacks change
 * together.
 */
package cn.selnorex.presenter.store.bluetooth;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BluetoothWatchDog {

    private Handler                   mHandler;
    private List<TaskInterrupter> mWatchingTaskList;

    public BluetoothWatchDog(Handler handler) {
        this.mHandler = handler;
        mWatchingTaskList = new ArrayList<>();
    }

    public synchronized void stopWatch(TaskInterrupter interrupter) {
        // Removes the pending post and the list entry, then releases the interrupter.
        mHandler.removeCallbacks(interrupter);
        mWatchingTaskList.remove(interrupter);
        interrupter.release();
    }

    public synchronized void resetWatch(TaskInterrupter interrupter){
        // Re-arms only interrupters still tracked, so a late progress tick after stopWatch posts
        // nothing.
        if (mWatchingTaskList.contains(interrupter)) {
            mHandler.removeCallbacks(interrupter);
            mHandler.postDelayed(interrupter, 30000);
        }
    }

    public synchronized void startWatch(TaskInterrupter interrupter) {
        // No duplicate check: a second start for the same interrupter posts it again and adds a
        // second list entry.
        mHandler.postDelayed(interrupter, 30000); // 三十秒后执行该 Runner
        mWatchingTaskList.add(interrupter);
    }

    public synchronized void onBluetoothClosed() {
        Iterator<TaskInterrupter> iterator = mWatchingTaskList.iterator();
        while (iterator.hasNext()) {
            TaskInterrupter next = iterator.next();
            // Interrupts every tracked task and empties the list; posted callbacks are not removed
            // here.
            next.interruptTask();
            iterator.remove();
            next.release();
        }
    }

}
