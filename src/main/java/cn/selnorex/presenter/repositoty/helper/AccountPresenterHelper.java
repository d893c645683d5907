/*
 * Converts an AccountInfo into the AccountInfoBT sent over Bluetooth by rounding height, scaling
 * weight and turning a birth timestamp into an age; a null input yields null.
 */
package cn.selnorex.presenter.repositoty.helper;

import cn.selnorex.commonprotocol.bluetooth.model.send.AccountInfoBT;
import cn.selnorex.presenter.account.AccountInfo;

import java.util.Calendar;

public class AccountPresenterHelper
{
    public static final AccountInfoBT getAccountInfoBTWithAccountInfo(AccountInfo info) {
        if (info == null) {
            return null;
        }
        int height = Math.round(info.getHeight());
        //设备那边存进去的体重精确为0.1，设备需要*10，然后四舍五入取整
        int weight = Math.round(info.getWeight() * 10);
        Calendar calendar = Calendar.getInstance();
        int currentYEAR = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(info.getBirthDay());
        // Age is only the difference of calendar years, so a birthday still to come this year
        // already counts as a full year.
        int ageYear = currentYEAR - calendar.get(Calendar.YEAR);
        return new AccountInfoBT(info.getGender(), ageYear, height, weight);
    }

}
