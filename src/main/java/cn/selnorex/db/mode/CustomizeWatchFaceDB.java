/*
 * Plain holder for one customised watch face layout, with a field for each stored column. The
 * fields are public and also have getters and setters, so direct access and accessor calls read
 * and write the same values. Nothing here checks or converts those values.
 */
package cn.selnorex.db.mode;

/**
 * Entity mapped to table "CUSTOMIZE_WATCH_FACE_DB".
 * A user's layout of a customisable watch face: each dataN is one slot's "&"-separated
 * description (CustomizeWatchFaceUtil.getData), default1 the angle and default2 the background
 * colour, mergePath the merged preview image. userId and crcId together name the record.
 */
public class CustomizeWatchFaceDB {

    /**
     * Null until a key is assigned; this is the only field that is not a String.
     */
    public Long id;
    public String userId;
    public String crcId;
    public String mergePath;
    /**
     * Each slot holds its whole description as a single string; this class never splits it.
     */
    public String data1;
    public String data2;
    public String data3;
    public String data4;
    public String data5;
    public String data6;
    public String data7;
    public String data8;
    public String default1;
    public String default2;

    /**
     * Leaves every field null.
     */
    public CustomizeWatchFaceDB() {
    }

    /**
     * The arguments follow the field order exactly. Because thirteen of them are Strings, swapping
     * two slots, say data3 and data4, still compiles and stores them in the wrong fields.
     */
    public CustomizeWatchFaceDB(Long id, String userId, String crcId, String mergePath, String data1, String data2, String data3, String data4, String data5, String data6, String data7, String data8, String default1, String default2) {
        this.id = id;
        this.userId = userId;
        this.crcId = crcId;
        this.mergePath = mergePath;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
        this.data6 = data6;
        this.data7 = data7;
        this.data8 = data8;
        this.default1 = default1;
        this.default2 = default2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCrcId() {
        return crcId;
    }

    public void setCrcId(String crcId) {
        this.crcId = crcId;
    }

    public String getMergePath() {
        return mergePath;
    }

    public void setMergePath(String mergePath) {
        this.mergePath = mergePath;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public String getData5() {
        return data5;
    }

    public void setData5(String data5) {
        this.data5 = data5;
    }

    public String getData6() {
        return data6;
    }

    public void setData6(String data6) {
        this.data6 = data6;
    }

    public String getData7() {
        return data7;
    }

    public void setData7(String data7) {
        this.data7 = data7;
    }

    public String getData8() {
        return data8;
    }

    public void setData8(String data8) {
        this.data8 = data8;
    }

    public String getDefault1() {
        return default1;
    }

    public void setDefault1(String default1) {
        this.default1 = default1;
    }

    public String getDefault2() {
        return default2;
    }

    public void setDefault2(String default2) {
        this.default2 = default2;
    }

    /**
     * Lists every field, with Strings wrapped in single quotes, so an unset userId prints as
     * userId='null' while an unset id prints as id=null.
     */
    @Override
    public String toString() {
        // String concatenation turns each null into the text null instead of throwing.
        return "CustomizeWatchFaceDB{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", crcId='" + crcId + '\'' +
                ", mergePath='" + mergePath + '\'' +
                ", data1='" + data1 + '\'' +
                ", data2='" + data2 + '\'' +
                ", data3='" + data3 + '\'' +
                ", data4='" + data4 + '\'' +
                ", data5='" + data5 + '\'' +
                ", data6='" + data6 + '\'' +
                ", data7='" + data7 + '\'' +
                ", data8='" + data8 + '\'' +
                ", default1='" + default1 + '\'' +
                ", default2='" + default2 + '\'' +
                '}';
    }

}
