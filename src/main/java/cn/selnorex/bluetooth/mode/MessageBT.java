/*
 * Builds one message record and flattens it into the byte array that getBytes returns. A Builder
 * collects a required id and operation byte plus an optional type, title, content, time and phone
 * number, and build copies them into a MessageBT. getBytes first measures every optional field and
 * sizes the array from those measurements. It then writes a header of length, id and operation,
 * followed by each present field in a fixed order. Fields that are empty, null or -1 are left out
 * of both the size sum and the output.
 */
package cn.selnorex.bluetooth.mode;

import android.text.TextUtils;

import cn.selnorex.bluetooth.util.ParseUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageBT {
    /**
     * 增加
     */
    public static final byte CRUD_ADD = 0;
    /**
     * 编辑
     */
    public static final byte CRUD_EDIT = 1;
    /**
     * 删除一个
     */
    public static final byte CRUD_DEL_ONE = 2;
    /**
     * 删除全部
     */
    public static final byte CRUE_DEL_ALL = 3;
    /**
     * 提醒（增删改）的ID
     */
    public int id;


    /**
     * Operation byte written straight after the id; the constants above give its values 0 to 3.
     */
    public byte crud;


    /**
     * A value of -1, the Builder default, drops the four-byte type block from the output.
     */
    public byte messageType;


    public String title;


    public String content;


    /**
     * Null leaves the date field out; otherwise it is sent as text in dateTimeFormat's pattern.
     */
    public Date dateTime;


    public String phoneNumber;

    public MessageBT() {
    }

    /**
     * Fields are assigned, not cloned, so the builder and this message hold the same Date object.
     */
    public MessageBT(Builder b) {
        id = b.id;
        crud = b.crud;
        messageType = b.messageType;
        title = b.title;
        content = b.content;
        dateTime = b.dateTime;
        phoneNumber = b.phoneNumber;
    }

    /**
     * Each call overwrites title, content and phoneNumber with the result of
     * ParseUtil.getContentAddDot, so the instance itself changes. String.getBytes() without a
     * charset uses the platform default, so a field's byte count can exceed its character count.
     */
    public byte[] getBytes() {
        byte[] titleByte = null;
        if(!TextUtils.isEmpty(title)){
            title = ParseUtil.getContentAddDot(title, 90);
            titleByte = title.getBytes();
        }

        byte[] contentByte = null;
        if(!TextUtils.isEmpty(content)){
            content = ParseUtil.getContentAddDot(content, 240);
            contentByte = content.getBytes();
        }

        String dateTimeStr = "";
        if(dateTime != null){
            dateTimeStr = dateTimeFormat.format(dateTime);
        }

        byte[] phoneNumberByte = null;
        if(!TextUtils.isEmpty(phoneNumber)){
            phoneNumber = ParseUtil.getContentAddDot(phoneNumber, 90);
            phoneNumberByte = phoneNumber.getBytes();
        }
        // The fixed 7 is a 2-byte length prefix, a 4-byte id and 1 crud byte. Each text field adds
        // 2 length bytes and 1 tag byte to its payload, and the date adds 3 plus 15. Example:
        // messageType 5 and title "Hi" only gives 4 + 7 + 5 = 16 bytes.
        int totalLength = (messageType == -1 ? 0 : 4)
              + 7
                + (titleByte == null ? 0 : titleByte.length+3)
                + (contentByte == null ? 0 : contentByte.length+3)
                + (TextUtils.isEmpty(dateTimeStr) ? 0 : 18)
                + (phoneNumberByte == null ? 0 : phoneNumberByte.length+3);

        byte[] data = new byte[totalLength];
        int position = 0;
        byte[] tempData;
        // The prefix counts every byte after itself, so it is 14 for the 16-byte example.
        tempData = ParseUtil.intToByteArray(totalLength - 2, 2);
        arrayCopy(data, tempData, position, tempData.length);
        position += tempData.length;
        tempData = ParseUtil.intToByteArray(id, 4);
        arrayCopy(data, tempData, position, tempData.length);
        position += tempData.length;
        data[position++] = crud;


        // Four bytes, matching the 4 counted in totalLength.
        if (messageType != -1) {
            data[position++] = 0x2;
            data[position++] = 0x0;
            data[position++] = 0x1;
            data[position++] = messageType;
        }

        //标题
        if(titleByte != null){
            // Each variable field is a 2-byte length covering the tag byte plus payload, then the
            // tag, then the bytes. The tags are 2 for title, 3 for content, 4 for date and 5 for
            // phone.
            tempData = ParseUtil.intToByteArray(titleByte.length+1, 2);
            arrayCopy(data, tempData, position, tempData.length);
            position += tempData.length;
            data[position++] = 0x2;
            arrayCopy(data, titleByte, position, titleByte.length);
            position += titleByte.length;
        }

        //内容
        if(contentByte != null){
            tempData = ParseUtil.intToByteArray(contentByte.length+1, 2);
            arrayCopy(data, tempData, position, tempData.length);
            position += tempData.length;
            data[position++] = 0x3;
            arrayCopy(data, contentByte, position, contentByte.length);
            position += contentByte.length;
        }

        //日期
        if(!TextUtils.isEmpty(dateTimeStr)){
            byte[] dateTimeByte  = dateTimeStr.getBytes();
            tempData = ParseUtil.intToByteArray(dateTimeByte.length+1, 2);
            arrayCopy(data, tempData, position, tempData.length);
            position += tempData.length;
            data[position++] = 0x4;
            arrayCopy(data, dateTimeByte, position, dateTimeByte.length);
            position += dateTimeByte.length;
        }

        //电话号码
        if(phoneNumberByte != null){
            tempData = ParseUtil.intToByteArray(phoneNumberByte.length+1, 2);
            arrayCopy(data, tempData, position, tempData.length);
            position += tempData.length;
            data[position++] = 0x5;
            arrayCopy(data, phoneNumberByte, position, phoneNumberByte.length);
            position += phoneNumberByte.length;
        }


        if (position > 0) {
            return data;
        }


        return null;
    }


    /**
     * Each instance has its own formatter. Locale.US keeps the digits ASCII, so the date is always
     * the 15 bytes counted in totalLength.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss",Locale.US);

    /**
     * Takes the destination first, unlike System.arraycopy, and always reads src from index 0.
     */
    private void arrayCopy(byte[] dest, byte[] src, int offset, int length) {
        System.arraycopy(src, 0, dest, offset, length);

    }

    /**
     * The defaults mark each optional field as absent: -1 for the type, empty strings and a null
     * date. Passing null for a string has the same effect, because TextUtils.isEmpty treats null
     * as empty.
     */
    public static class Builder {
        public int id;
        public byte crud;
        public byte messageType = -1;
        public String title = "";
        public String content = "";
        public Date dateTime = null;
        public String phoneNumber = "";


        /**
         * id and crud are required because the header always carries them.
         */
        public Builder(int id, byte crud) {
            this.id = id;
            this.crud = crud;
        }

        public MessageBT build() {
            return new MessageBT(this);
        }

        public Builder messageType(byte messageType) {
            this.messageType = messageType;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder dateTime(Date dateTime) {
            this.dateTime = dateTime;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }
    }
}
