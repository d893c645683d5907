/*
 * Callbacks for the phone-finding cycle: start, pause, resume and end, each a separate no-argument
 * notice.
 */
package cn.selnorex.p03a.manager.listener;

public interface OnDeviceFindPhoneListener {

    /**
     * 查找手机开始
     */
    void onFindPhoneStart();

    /**
     * 查找手机暂停
     */
    void onFindPhonePause();

    /**
     * 查找手机继续
     */
    void onFindPhoneResume();

    /**
     * 查找手机结束
     */
    void onFindPhoneEnd();
}
