/*
 * Process-wide holder of the application Context and the PowerContext. Both getters return null
 * until init runs, and a later init replaces both values.
 */
package cn.selnorex.presenter;

import android.content.Context;

/**
 * Presenter 层的全局入口：应用 Context 与 PowerContext，由应用启动时 init
 */
public enum PresenterAppContext {
    INSTANCE;

    private Context mContext;
    private PowerContext mPowerContext;

    public void init(Context context, PowerContext powerContext) {
        mContext = context.getApplicationContext();
        mPowerContext = powerContext;
    }

    public Context getContext() {
        return mContext;
    }

    public PowerContext getPowerContext() {
        return mPowerContext;
    }
}
