/*
 * Sport data request over a time range that adds a range type, a sport type and a cache type to
 * the time-stamp query.
 */
package cn.selnorex.p03a.loader.request;

import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.TimeStampQueryMode;

public class SportRequest extends TimeStampRequest {
    private int sportType;
    private RangeType rangeType;
    private int cacheType;

    public SportRequest(TimeStampQueryMode mode, RangeType rangeType, int sportType, int cacheType) {
        super(mode);
        this.rangeType = rangeType;
        this.sportType = sportType;
        this.cacheType = cacheType;
    }

    public int getSportType() {
        return sportType;
    }

    public RangeType getRangeType() {
        return rangeType;
    }

    @Override
    public String getCacheItemKey() {
        // The key is the time-stamp key followed by rangeType's string form and then cacheType,
        // with no separator between the parts.
        return super.getCacheItemKey() + rangeType + cacheType;
    }
}
