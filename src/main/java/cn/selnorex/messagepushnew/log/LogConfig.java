/*
 * Filters the push module's log. A LogConfig is built once through Builder and then only read: e
 * always reaches the logger, d only when debug is set, and with no logger set both do nothing.
 */
package cn.selnorex.messagepushnew.log;

/**
 * The push module's log: errors always go to the logger, debug lines only when debug is on.
 */
public class LogConfig {
    private final boolean mDebug;
    private final MessagePushLogger mLogger;

    private LogConfig(Builder builder) {
        mDebug = builder.mDebug;
        mLogger = builder.mLogger;
    }

    public void d(String message) {
        if (mDebug && mLogger != null) {
            mLogger.d(message);
        }
    }

    public void e(String message) {
        if (mLogger != null) {
            mLogger.e(message);
        }
    }

    public static class Builder {
        private boolean mDebug;
        private MessagePushLogger mLogger;

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder setMessagePushLogger(MessagePushLogger logger) {
            mLogger = logger;
            return this;
        }

        /**
         * The builder's defaults are debug off and no logger, so a plain build() logs nothing at
         * all.
         */
        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
