/*
 * Names the database in which the event counting library keeps the app's counted events.
 */
package cn.selnorex.p03a;

import cn.selnorex.countly.CountConfig;

/**
 * App 的事件统计配置
 */
public class AppEventConfig implements CountConfig {

    @Override
    public String getDataBaseName() {
        return "count_event";
    }
}
