/*
 * Immutable medal counts by tier, plus a total, all fixed at construction.
 */
package cn.selnorex.presenter.mode;

public class UserMedalViewModel {

   private int diamondSum;

   private int goldSum;

   private int silverSum;

  private int bronzeSum;

   private int totalMedals;


    /**
     * totalMedals is stored as passed and is not computed from the four tier counts, so the caller
     * decides what it includes.
     */
    public UserMedalViewModel(int diamondSum, int goldSum, int silverSum, int bronzeSum,int totalMedals) {
        this.diamondSum = diamondSum;
        this.goldSum = goldSum;
        this.silverSum = silverSum;
        this.bronzeSum = bronzeSum;
        this.totalMedals = totalMedals;
    }

    public int getDiamondSum() {
        return diamondSum;
    }

    public int getGoldSum() {
        return goldSum;
    }

    public int getSilverSum() {
        return silverSum;
    }

    public int getBronzeSum() {
        return bronzeSum;
    }

    public int getTotalMedals() {
        return totalMedals;
    }

}
