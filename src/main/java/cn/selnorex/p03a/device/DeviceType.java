package cn.selnorex.p03a.device;

import cn.selnorex.presenter.interfaces.PVSPCall;

/**
 * Defines the model type strings and reports the current model by reading the type from the
 * injected PVSPCall on every call, so results follow the stored value rather than a snapshot. Each
 * check is an exact, case-sensitive match, and a null stored type gives false.
 */
public class DeviceType {

    //智能手表
    public static final String P01A = "P01A_3PLUS";
    //智能手表
    public static final String P02A = "P02A_3PLUS";
    //智能手表
    public static final String P03A = "P03A_3PLUS";
    //智能手表
    public static final String P03B = "P03B_3PLUS";
    //智能手表
    public static final String L42AP = "L42A+_3PLUS";
    //智能手表
    public static final String X11 = "X11";
    //智能手表
    public static final String S21 = "S21";

    private PVSPCall mPVSPCall;

    public DeviceType(PVSPCall mPVSPCall) {
        this.mPVSPCall = mPVSPCall;
    }


    private String getDeviceType() {
        return mPVSPCall.getDeviceType();
    }

    /**
     * 智能手表P01A
     */
    public boolean isP01() {
        return P01A.equals(getDeviceType());
    }

    /**
     * 智能手表P02A
     */
    public boolean isP02() {
        return P02A.equals(getDeviceType());
    }

    /**
     * 智能手表P03A、P03B
     */
    public boolean isP03() {
        // The stored type is read twice, and either P03 variant counts.
        return P03A.equals(getDeviceType()) || P03B.equals(getDeviceType());
    }

    /**
     * 智能手表X11
     */
    public boolean isX11() {
        return X11.equals(getDeviceType());
    }

    /**
     * 智能手表S21
     */
    public boolean isS21() {
        return S21.equals(getDeviceType());
    }

    /**
     * 智能手表L42A+
     */
    public boolean isL42AP() {
        // The constant includes the '+', so "L42A_3PLUS" does not match.
        return L42AP.equals(getDeviceType());
    }

}
