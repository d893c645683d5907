/*
 * Pairs a destination type with an optional file path. VLog checks the type and, for TYPE_SDCARD,
 * appends to the path returned by getLogFile.
 */
package cn.selnorex.presenter.log;

/**
 * 日志的目标。方便进行日志的打印
 */
public class LogDestination {
    public static final int TYPE_LOGCAT = 0;
    /**
     * Only this type causes file output; any other value means logcat only.
     */
    public static final int TYPE_SDCARD = 1;
    
    /**保存到sd卡的文件路径*/
    private String logFile;
    
    private int type;

    public LogDestination(int type){
        this.type = type;
    }
    
    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }
    
    /**
     * @return 获取日志记录的类型
     */
    public int getType(){
        return type;
    }
    
    /**
     * @return 日志文件路径
     */
    public String getLogFile() {
        return logFile;
    }
}
