package cn.selnorex.server.util;

import android.content.Context;

/**
 * Server 模块持有的应用 Context（网络检测用）。init 之前 getContext 返回 null。
 */
public enum ServerAppContext {
    INSTANCE;

    private Context mContext;

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
