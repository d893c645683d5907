package cn.selnorex.presenter.mode;

import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * One unit of an AGPS package as the watch takes it, sent as its bytes in hex.
 */
public class AGpsUnitData {
    private final byte[] mData;

    public AGpsUnitData(byte[] data) {
        mData = data;
    }

    public String getContent() {
        return ParseUtil.byteArrayToHexString(mData).replace(" ", "");
    }
}
