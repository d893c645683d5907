package cn.selnorex.interfaces;

/**
 * datas is null for type 1, and for type 2 when unregistered. It is an empty array when the raw
 * result was null.
 */
public interface ResultCallBack {
    public static final int RESULT_HOUR_OR_MINUTE_MOVE_ONE = 1;
    public static final int RESULT_SUCCESS = 2;
    public static final int RESULT_QR_CODE = 3;
    /**
     * 从这里拿到结果回调
     *
     * @param resultType resultType 1 时针/分针移动了某一个小时或者分钟值,进入用户交互 2是操作成功
     *                   10001~10005 为识别过程中的中间数据
     * @param datas      datas 携带的数据 成功的时候会返回 时分针的角度(未注册时为null)
     */
    public void onResult(int resultType, Object[] datas);
}
