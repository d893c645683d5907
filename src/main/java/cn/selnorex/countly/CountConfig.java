package cn.selnorex.countly;

/**
 * 事件统计的配置，由 App 提供
 */
public interface CountConfig {

    /**
     * @return 保存事件与会话的数据库名
     */
    String getDataBaseName();
}
