/*
 * Computes CRC-16 checksums of strings or byte arrays through OtaUtil.crc16 and returns the
 * checksum bytes as an int. Strings are first encoded either as UTF-16 little-endian without a
 * byte-order mark or as UTF-8. In the string methods, any exception, such as one from a null
 * string, is printed and gives -1.
 */
package cn.selnorex.presenter.util;

import cn.selnorex.ota.util.OtaUtil;

public class CRCUtil {

    public static int stringToCRC16(String str){
        byte[] data ;
        int ret = -1;
        try {
            // "UnicodeLittleUnmarked" is Java's name for UTF-16LE with no byte-order mark, so "A"
            // becomes the bytes 0x41 0x00.
            data = str.getBytes("UnicodeLittleUnmarked");
            byte[] newData = new byte[data.length];
            System.arraycopy(data, 0, newData, 0, newData.length);
            ret = byteToCRC16(newData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static int stringUTF8ToCRC16(String str){
        byte[] data ;
        int ret = -1;
        try {
            data = str.getBytes("UTF-8");
            byte[] newData = new byte[data.length];
            System.arraycopy(data, 0, newData, 0, newData.length);
            ret = byteToCRC16(newData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static int byteToCRC16(byte[] data){
        int ret ;
        byte[] byteData = OtaUtil.crc16(data) ;
        // Reads all the returned bytes with index 0 as the least significant, so {0x34, 0x12}
        // gives 0x1234.
        ret = (int)bytesToLong(byteData, 0, byteData.length-1);
        return ret ;
    }

    private static long bytesToLong(byte[] bData, int start, int end) {
        long mask = 0xff;
        long temp;
        long res = 0;
        int j = 0;
        // An empty array makes end -1, so -1 is returned.
        if(start> end){
            return -1;
        }
        for (int i = start; i < end+1; i++) {
            temp = mask & bData[i];
            res += temp << j * 8;
            j++;
        }
        return res;
    }
}
