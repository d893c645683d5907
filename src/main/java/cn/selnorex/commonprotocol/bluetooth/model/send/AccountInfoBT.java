package cn.selnorex.commonprotocol.bluetooth.model.send;

/**
 * The user's profile for the watch (weight in 0.1 kg, height in cm).
 */
public class AccountInfoBT {
    public int gender;
    public int age;
    public int height;
    public int weight;

    public AccountInfoBT() {
    }

    public AccountInfoBT(int gender, int age, int height, int weight) {
        this.gender = gender;
        this.age = age;
        this.height = height;
        this.weight = weight;
    }
}
