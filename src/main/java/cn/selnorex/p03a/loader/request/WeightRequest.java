/*
 * Time-stamp request for weight data that adds an integer type to the cache key.
 */
package cn.selnorex.p03a.loader.request;

import cn.selnorex.presenter.mode.TimeStampQueryMode;

public class WeightRequest extends  TimeStampRequest{

    private int mType;
    public WeightRequest(TimeStampQueryMode mode, int type){
        super(mode);
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    @Override
    public String getCacheItemKey() {
        // Example: time-stamp key "100200" with type 3 gives "1002003".
        return super.getCacheItemKey() + getType();
    }
}
