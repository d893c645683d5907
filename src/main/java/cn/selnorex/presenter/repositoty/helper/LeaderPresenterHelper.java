/*
 * Builds leaderboard rows from the server's response for today and from the user's own cached
 * sport records. Server rows are marked as friends and sorted by steps, highest first. The user's
 * own row is built separately from its summed steps and is not marked as a friend. updateUserItem
 * renames a matching row and clears its friend flag, and the two search helpers route one input to
 * either the account search or the name search.
 */
package cn.selnorex.presenter.repositoty.helper;

import android.text.TextUtils;

import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.presenter.mode.LeaderItemViewModel;
import cn.selnorex.presenter.util.FormatUtil;
import cn.selnorex.server.mode.Leard.GetLeardTodayNet;
import cn.selnorex.server.mode.Leard.LeardTodayModel;
import cn.selnorex.server.util.ServerUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeaderPresenterHelper {


    private static final Comparator<LeaderItemViewModel> DESC_COMPARATOR = new Comparator<LeaderItemViewModel>() {
        @Override
        public int compare(LeaderItemViewModel o1, LeaderItemViewModel o2) {
            // Subtracting o1's steps from o2's puts larger step counts first.
            return o2.getStep() - o1.getStep();
        }
    };


    public static List<LeaderItemViewModel> getLeaderItemViewModelList(GetLeardTodayNet response) {
        List<LeaderItemViewModel> leaderItemViewModels = new ArrayList<>();
        List<LeardTodayModel> source = response.details;
        if (source != null) {
            for (LeardTodayModel item : source) {
                leaderItemViewModels.add(new LeaderItemViewModel(item.ddId, item.memberId, item.sportsStep, item.userName, getNetworkIconURL(item.iconUrl), true));
            }
        }
        Collections.sort(leaderItemViewModels, DESC_COMPARATOR);
        return leaderItemViewModels;
    }


    /**
     * The second id is always 0, and a null sport list counts as zero steps.
     */
    public static LeaderItemViewModel getUserLeadItem(long userID, List<SportCacheDB> sportList, String name, String iconUrl) {
        return new LeaderItemViewModel(userID, 0, getTotalStep(sportList), name, iconUrl, false);
    }

    private static int getTotalStep(List<SportCacheDB> sportList) {
        int count = 0;
        if (sportList != null) {
            for (SportCacheDB sportCacheDB : sportList) {
                count += sportCacheDB.getStep();
            }
        }
        return count;
    }


    /**
     * Only the first row whose ddId matches is changed; with no match the list stays as it is.
     */
    public static void updateUserItem(List<LeaderItemViewModel> leaderItemList, long userId, String name) {
        for (LeaderItemViewModel item : leaderItemList) {
            if (item.getDdID() == userId) {
                item.setName(name);
                item.setFriend(false);
                break;
            }
        }
    }


    /**
     * An empty icon, or one containing the text null, gives an empty string instead of a URL.
     */
    public static String getNetworkIconURL(String icon) {
        if (TextUtils.isEmpty(icon) || icon.contains("null")) {
            return "";
        }
        return ServerUrl.toServer("https://server.example/" + icon);
    }


    /**
     * Exactly one of getSearchAccount and getSearchName returns the input: text in email format
     * goes to the account search, and anything else goes to the name search.
     */
    public static String getSearchAccount(String searchEditText) {
        if (!FormatUtil.checkEmailFormat(searchEditText)) {
            return "";
        }
        return searchEditText;
    }

    public static String getSearchName(String searchEditText) {
        if (FormatUtil.checkEmailFormat(searchEditText)) {
            return "";
        }
        return searchEditText;
    }
}
