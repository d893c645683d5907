package cn.selnorex.bluetooth.mode;

/**
 * One quick reply kept on the watch, with the CRC16 of its UTF-8 text.
 */
public class Customize {
    public int crc;
    public String content;

    public Customize() {
    }

    public Customize(int crc, String content) {
        this.crc = crc;
        this.content = content;
    }
}
