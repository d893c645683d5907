/*
 * Load request whose cache key comes only from the start and end second time stamps of its query
 * mode.
 */
package cn.selnorex.p03a.loader.request;

import cn.selnorex.presenter.mode.TimeStampQueryMode;

public class TimeStampRequest implements LoadRequest {
    private TimeStampQueryMode timeStampQueryMode;

    public TimeStampRequest(TimeStampQueryMode timeStampQueryMode) {
        this.timeStampQueryMode = timeStampQueryMode;
    }

    @Override
    public String getCacheItemKey() {
        // The leading empty string makes both values join as text with no separator: start 100 and
        // end 200 give "100200".
        return "" + timeStampQueryMode.getStartSecondTimeStamp() + timeStampQueryMode.getEndSecondTimeStamp();
    }

    public TimeStampQueryMode getTimeStampQueryMode() {
        return timeStampQueryMode;
    }
}
