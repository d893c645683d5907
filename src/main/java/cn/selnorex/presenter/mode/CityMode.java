/*
 * Represents a city entry that can pass between Android components as a Parcelable and can be
 * stored as one string. Type 1 marks an ordinary city built by fromString. Type 0 marks the
 * current-location entry built by createCurrentCityMode, which leaves displayText and key null.
 * toString and fromString convert to and from the form displayText&key&true or
 * displayText&key&false.
 */
package cn.selnorex.presenter.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class CityMode implements Parcelable {
    /**
     * The default of 1 is replaced by every constructor, including the Parcel one.
     */
    private int type = 1;
    private String displayText;
    private boolean selected;
    private String key;

    private CityMode(String displayText, String key, boolean selected, int type) {
        this.displayText = displayText;
        this.key = key;
        this.selected = selected;
        this.type = type;
    }

    private CityMode() {
        this.type = 0;
    }
    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCurrentLocationType() {
        return type == 0;
    }

    public String getDisplayText() {
        return displayText;
    }

    /**
     * Splits on '&', so neither displayText nor key may contain '&'. Input with fewer than three
     * parts throws ArrayIndexOutOfBoundsException. For example, "A&k&true" gives text A, key k and
     * selected true, and any third part other than "true" means false. Type is always 1, so a
     * current-location entry comes back as an ordinary city.
     */
    public static CityMode fromString(String modeString) {
        String[] snapson = modeString.split("&");
        return new CityMode(snapson[0], snapson[1], snapson[2].equals("true"), 1);
    }

    public static CityMode createCurrentCityMode() {
        return new CityMode();
    }

    @Override
    public String toString() {
        return displayText+"&"+key+"&"+(selected?"true":"false");
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: type, displayText, key, then
     * selected as a byte. Changing one order without the other mixes up the values.
     */
    protected CityMode(Parcel in) {
        type = in.readInt();
        displayText = in.readString();
        key = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(displayText);
        dest.writeString(key);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityMode> CREATOR = new Creator<CityMode>() {
        @Override
        public CityMode createFromParcel(Parcel in) {
            return new CityMode(in);
        }

        @Override
        public CityMode[] newArray(int size) {
            return new CityMode[size];
        }
    };
}
