package cn.selnorex.sp;

/**
 * The preferences' shared values.
 */
public class SPManager {

    /**
     * What an int preference reads as while it was never set.
     */
    public static final int DEFAULT_INT_VALUE = -1;
}
