/*
 * Holds the user's profile fields. It also gives a default profile for new accounts, a
 * field-by-field copy, and a check that the body data the watch needs is present. The birthday has
 * two getter/setter pairs, and both read and write the same field.
 */
package cn.selnorex.presenter.account;

/**
 * The signed-in user's profile: e-mail, names, picture, gender (0 male, 1 female), birthday
 * (milliseconds), height (cm) and weight (kg).
 */
public class AccountInfo {
    private String email;
    private String name;
    private String firstName;
    private String lastName;
    private String imagePath;
    private int gender;
    private long birthDay;
    private float height;
    private float weight;

    public AccountInfo() {
    }

    /**
     * The profile a new account starts from: male, born 1 January 1990, 170 cm, 65 kg.
     */
    public static AccountInfo createDefaultInstance() {
        // gender stays at 0, which is male. email, firstName and lastName stay null, while name
        // and imagePath start empty.
        AccountInfo info = new AccountInfo();
        info.name = "";
        info.imagePath = "";
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // clear() zeroes every calendar field, including the time of day, so the birthday is
        // midnight of that date in the default time zone instead of carrying the current time.
        calendar.clear();
        calendar.set(1990, java.util.Calendar.JANUARY, 1);
        info.birthDay = calendar.getTimeInMillis();
        info.height = 170;
        info.weight = 65;
        return info;
    }

    /**
     * Copies every field. Strings are immutable, so sharing them does not tie the copy to the
     * source.
     */
    public AccountInfo(AccountInfo source) {
        this.email = source.email;
        this.name = source.name;
        this.firstName = source.firstName;
        this.lastName = source.lastName;
        this.imagePath = source.imagePath;
        this.gender = source.gender;
        this.birthDay = source.birthDay;
        this.height = source.height;
        this.weight = source.weight;
    }

    /**
     * Whether the profile the watch needs (birthday, height and weight) has been filled in.
     */
    public boolean hasAccountInfo() {
        // A birthday of 0 counts as unset, and height and weight must be positive. A profile made
        // with new AccountInfo() fails this check, while createDefaultInstance() passes it.
        return birthDay != 0 && height > 0 && weight > 0;
    }

    public boolean isFemale() {
        // Any gender other than 1 reads as not female, including values other than 0 and 1.
        return gender == 1;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * Same field as getBirthDay; both pairs read and write birthDay.
     */
    public long getBirthDayMills() {
        return birthDay;
    }

    public void setBirthDayMills(long birthDayMills) {
        this.birthDay = birthDayMills;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
