/*
 * Serves the friends leaderboard and friend management by calling remote services and the local
 * database, with each result turned into view models by LeaderPresenterHelper. The leaderboard
 * load first fetches the user's DDID, saves it into the account, and then queries today's rankings
 * with it. Search and follow read that saved DDID back from the account, so they depend on it
 * having been stored. A local-only load gives an immediate one-row list from today's cached sport
 * data. Every public method wraps a remote or database call in an Observable and passes it to
 * subscribe with the listener.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.mode.JoinItemViewModel;
import cn.selnorex.presenter.mode.LeaderItemViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.mode.UserMedalViewModel;
import cn.selnorex.presenter.repositoty.helper.LeaderPresenterHelper;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.UriUtils;
import cn.selnorex.server.mode.Leard.FollowFriendNet;
import cn.selnorex.server.mode.Leard.GetLeardTodayNet;
import cn.selnorex.server.mode.Leard.JoinModel;
import cn.selnorex.server.mode.Leard.QueryJoinNet;
import cn.selnorex.server.mode.Leard.QueryTotalMedalNet;
import cn.selnorex.server.mode.Leard.UserDDIDNet;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LeaderRepository extends RepositoryP03 {
    public LeaderRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * 获取好友列表
     *
     * @param listener 数据返回接口
     * @return 数据注册绑定
     */
    public Disposable getLeaderListData(BaseDataListener<List<LeaderItemViewModel>> listener) {
        // subscribeOn moves the DDID query onto the io scheduler, and its reply feeds the flatMap
        // that loads the rankings.
        Observable<UserDDIDNet> setDDIDCMD = Observable.just(new Object())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Object, ObservableSource<UserDDIDNet>>() {
                    @Override
                    public ObservableSource<UserDDIDNet> apply(Object o) throws Exception {
                        return getPresenterContext().getRemoteStore().queryDDID();
                    }
                });
        Observable<List<LeaderItemViewModel>> result = setDDIDCMD.flatMap(new Function<UserDDIDNet, ObservableSource<List<LeaderItemViewModel>>>() {
            @Override
            public ObservableSource<List<LeaderItemViewModel>> apply(UserDDIDNet userDDIDNet) throws Exception {
                // 获取到DDID保存到本地
                Account account = getAccount();
                // The DDID is saved into the account and persisted before the ranking query is
                // built, so later getAccount().getDdId() reads in search and follow see it.
                account.setDdId(userDDIDNet.ddId);
                getPresenterContext().getAccountManger().updateAccount(account);

                // 查询其他好友数据
                long ddId = userDDIDNet.ddId;
                return getOthersModelList(ddId);
            }
        });
        return subscribe(result, listener);
    }

    /**
     * 获取本地数据构建数据（查看server数据之前，先显示本地当天数据到领袖列表上，然后再替换server数据到领袖列表上）
     *
     * @param listener 数据返回接口
     * @return 数据注册绑定
     */
    public Disposable getLocalLeadData(BaseDataListener<List<LeaderItemViewModel>> listener) {
        // The start and end of the current day come from the calendar helper and bound the sport
        // cache query.
        long timeStamp = System.currentTimeMillis();
        long startTimeStamp = CalendarUtilHelper.getFirstDayTimeStamp(timeStamp);
        long endTimeStamp = CalendarUtilHelper.getLastDayTimeStamp(timeStamp);
        TimeStampQueryMode timeStampQueryMode = new TimeStampQueryMode(startTimeStamp, endTimeStamp);
        return subscribe(Observable.just(timeStampQueryMode).map(new Function<TimeStampQueryMode, List<LeaderItemViewModel>>() {
            @Override
            public List<LeaderItemViewModel> apply(TimeStampQueryMode timeStampQueryMode) throws Exception {
                List<LeaderItemViewModel> result = new ArrayList<>();
                // Today's cached sport rows are the only data source here; no remote call is made.
                List<SportCacheDB> sportCacheDBS = getPresenterContext().getDataBaseStore().getSportCacheList(timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndTimeStamp());
                String name = getPresenterContext().getString(R.string.s_you);
                String iconURL = UriUtils.getUserIconURL(getPresenterContext().getAccount().getAccountInfo().getImagePath());
                // The list always holds exactly one item: the current user, labeled with the
                // localized "you" string and their icon URL.
                LeaderItemViewModel leaderItemViewModel = LeaderPresenterHelper.getUserLeadItem(getAccount().getDdId(), sportCacheDBS, name, iconURL);
                result.add(leaderItemViewModel);
                return result;
            }
        }), listener);
    }

    /**
     * 获取他人列表
     *
     * @param ddId
     * @return 数据注册绑定
     */
    private Observable<List<LeaderItemViewModel>> getOthersModelList(final long ddId) {
        // 获取其他好友(依次从DDID获取当日数据,获取到ranking error-code uid)领袖列表
        final String name = getPresenterContext().getString(R.string.s_you);
        // The same formatted current date is passed as both date arguments to the ranking query.
        final String timeStamp = TimeFormatter.formatYYMMDD(System.currentTimeMillis());
        return getPresenterContext().getRemoteStore().queryLeadToday(ddId, "", timeStamp, timeStamp, 1, Integer.MAX_VALUE)
                .map(new Function<GetLeardTodayNet, List<LeaderItemViewModel>>() {
                    @Override
                    public List<LeaderItemViewModel> apply(GetLeardTodayNet getLeardTodayNet) throws Exception {
                        List<LeaderItemViewModel> leaderItemViewModels = LeaderPresenterHelper.getLeaderItemViewModelList(getLeardTodayNet);
                        // The helper marks the row whose ddId matches the user's and gives it the
                        // localized "you" name.
                        LeaderPresenterHelper.updateUserItem(leaderItemViewModels, ddId, name);
                        return leaderItemViewModels;
                    }
                });
    }

    /**
     * 模糊搜索账号信息
     *
     * @param listener 数据返回接口
     * @return 数据注册绑定
     */
    public Disposable searchJoinListData(String key, BaseDataListener<List<JoinItemViewModel>> listener) {
        return subscribe(Observable.just(key)
                .flatMap(new Function<String, ObservableSource<QueryJoinNet>>() {
                    @Override
                    public ObservableSource<QueryJoinNet> apply(String key) throws Exception {
                        // The key is split by helpers into a phone part and a name part. The
                        // searcher's ddId is read from the account, where getLeaderListData stores
                        // it.
                        String phone = LeaderPresenterHelper.getSearchAccount(key);
                        String name = LeaderPresenterHelper.getSearchName(key);
                        long ddId = getAccount().getDdId();
                        return getPresenterContext().getRemoteStore().queryJoin(phone, name, ddId);
                    }
                })
                .map(new Function<QueryJoinNet, List<JoinItemViewModel>>() {
                    @Override
                    public List<JoinItemViewModel> apply(QueryJoinNet queryJoinNet) throws Exception {
                        List<JoinItemViewModel> result = new ArrayList<>();
                        List<JoinModel> list = queryJoinNet.accounts;
                        // A null or empty accounts list gives an empty result rather than an
                        // error.
                        if (list != null && !list.isEmpty()) {
                            for (JoinModel joinModel : list) {
                                String userIcon = LeaderPresenterHelper.getNetworkIconURL(joinModel.iconUrl);
                                // Any isFriend value above 0 counts as already followed; 0 or a
                                // negative value does not.
                                boolean follow = joinModel.isFriend > 0;
                                JoinItemViewModel item = new JoinItemViewModel(joinModel.ddId, userIcon, joinModel.userName, follow);
                                result.add(item);
                            }
                        }
                        return result;
                    }
                }), listener);
    }

    /**
     * 加入好友
     *
     * @param userDdId 被加入好友的DD ID
     * @param listener 数据返回接口
     * @return 数据注册绑定
     */
    public Disposable followFriend(long userDdId, BaseDataListener<Long> listener) {
        return subscribe(Observable.just(userDdId)
                .flatMap(new Function<Long, ObservableSource<FollowFriendNet>>() {
                    @Override
                    public ObservableSource<FollowFriendNet> apply(Long aLong) throws Exception {
                        long myDD = getAccount().getDdId();
                        return getPresenterContext().getRemoteStore().followFriend(myDD, userDdId);
                    }
                })
                .map(new Function<FollowFriendNet, Long>() {
                    @Override
                    public Long apply(FollowFriendNet followFriendNet) throws Exception {
                        // The response body is ignored; the listener receives the ddId it asked to
                        // follow so it can tell which row changed.
                        return userDdId;
                    }
                }), listener);
    }

    /**
     * 查询总勋章数
     *
     * @param userDdId 被查询用户的DD ID
     * @param listener 数据返回接口
     * @return 数据注册绑定
     */
    public Disposable queryTotalMedal(long userDdId, BaseDataListener<UserMedalViewModel> listener) {
        return subscribe(Observable.just(userDdId)
                .flatMap(new Function<Long, ObservableSource<QueryTotalMedalNet>>() {
                    @Override
                    public ObservableSource<QueryTotalMedalNet> apply(Long aLong) throws Exception {

                        // aLong is the same value as userDdId, emitted by just.
                        return getPresenterContext().getRemoteStore().queryTotalMedal(aLong);
                    }
                })
                .map(new Function<QueryTotalMedalNet, UserMedalViewModel>() {
                    @Override
                    public UserMedalViewModel apply(QueryTotalMedalNet net) throws Exception {
                        // The medal counts and total are copied straight from the server reply
                        // into the view model.
                        return new UserMedalViewModel(net.diamondSum, net.goldSum, net.silverSum, net.bronzeSum, net.total);
                    }
                }), listener);
    }

    /**
     * 删除好友
     *
     * @param userDdId 被删除好友的DD ID
     * @param listener 数据返回接口
     * @return 数据注册绑定
     */
    public Disposable deleteFriend(long userDdId, BaseDataListener<Object> listener) {
        // userDdId and 3 are passed unchanged. The response is discarded, and on success the
        // listener gets a new placeholder Object.
        return subscribe(getPresenterContext().getRemoteStore().deleteFriend(userDdId, 3)
                .map(new Function<BaseResponse, Object>() {
                    @Override
                    public Object apply(BaseResponse baseResponse) throws Exception {
                        return new Object();
                    }
                }), listener);
    }
}
