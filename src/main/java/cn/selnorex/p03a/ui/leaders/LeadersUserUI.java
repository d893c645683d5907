/*
 * Shows one leaderboard entry's avatar, step count and medal totals, and lets the user remove that
 * entry from their friends. Callers build the arguments with setArgument, and initData reads them
 * back into fields before calling loadData. loadData asks LeaderRepository for medal totals by the
 * entry id, and updateView fills the bound views with the result. The title bar's edit icon
 * becomes a delete button only when the friend flag is set; goEdit deletes by member id and then
 * returns to LeadersUI. onPause puts the regular edit icon back.
 */
package cn.selnorex.p03a.ui.leaders;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.mode.UserMedalViewModel;
import cn.selnorex.presenter.repositoty.LeaderRepository;

import com.facebook.drawee.view.SimpleDraweeView;

public class LeadersUserUI extends BaseUI {
    @BindView(R.id.tv_leadersUser_bg)
    TextView tv_bg;
    @BindView(R.id.sdv_leadersUser_img)
    SimpleDraweeView sdv_img;
    @BindView(R.id.tv_leadersUser_user_sport_value)
    TextView tv_sport_value;
    @BindView(R.id.tv_leadersUser_total_medal)
    TextView tv_total_medal;
    @BindView(R.id.tv_leadersUser_diamond_num)
    TextView tv_diamond_num;
    @BindView(R.id.tv_leadersUser_silver_num)
    TextView tv_silver_num;
    @BindView(R.id.tv_leadersUser_gold_num)
    TextView tv_gold_num;
    @BindView(R.id.tv_leadersUser_bronze_num)
    TextView tv_bronze_num;

    /**
     * Bundle keys shared by setArgument and initData; if the two sides used different keys,
     * initData would read default values instead of the caller's.
     */
    private final static String KEY_ID = "id";
    private final static String KEY_MEMBER_ID = "member_id";
    private final static String KEY_STEP = "step";
    private final static String KEY_ICON_URL = "icon";
    private final static String KEY_FRIEND = "friend";

    /**
     * Both ids start at 0. goEdit treats a member id of 0 as nothing to delete, while mDdId is the
     * id sent to queryTotalMedal.
     */
    private long mDdId = 0;
    private long mMemberId = 0;
    private int mStep;
    private String mIconUrl;

    private LeaderRepository mPresenter;

    /**
     * Packs the five values under the KEY_* names. isFriend is read only once, in initData, to
     * choose the title icon, and is not kept in a field.
     */
    public static Bundle setArgument(long id, long memberId, int step, String iconUrl ,boolean isFriend) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ID, id);
        bundle.putLong(KEY_MEMBER_ID, memberId);
        bundle.putInt(KEY_STEP, step);
        bundle.putString(KEY_ICON_URL, iconUrl);
        bundle.putBoolean(KEY_FRIEND, isFriend);
        return bundle;
    }

    public LeadersUserUI(Context context) {
        super(context, R.layout.ui_leaders_user, R.string.s_leaders, 52, 4);
        // One repository per screen, reused for both the medal query and the friend deletion.
        mPresenter = new LeaderRepository(getAppContext());
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(LeadersUI.class);
    }

    @Override
    public void goSync() {
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        loadData();
    }

    @Override
    public void onPause() {
        // Puts back the default edit icon, so the delete icon (or 0) set in initData does not stay
        // in place after this screen pauses.
        TitleManager.INSTANCE.setEditIcon(R.mipmap.title_edit);
    }

    @Override
    public void goEdit() {
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        // 0 is what initData stores when the bundle had no member id, so no delete request is sent
        // in that case.
        if(mMemberId ==0){
            return;
        }

        mPresenter.deleteFriend(mMemberId, new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog(true);
                // After a successful delete the screen leaves for the leaderboard rather than
                // showing the removed friend; on error it stays and shows the message.
                goBack();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                closeDialog();
                DialogToast.show(message);
            }
        });

    }

    @Override
    protected void initData() {
        // Without arguments there are no ids to query, so the screen returns to the leaderboard
        // instead of loading.
        if (bundle == null) {
            goBack();
            return;
        }
        mDdId = bundle.getLong(KEY_ID);
        mMemberId = bundle.getLong(KEY_MEMBER_ID);
        mStep =bundle.getInt(KEY_STEP);
        mIconUrl = bundle.getString(KEY_ICON_URL);
        boolean isFriend = bundle.getBoolean(KEY_FRIEND);

        TitleManager.INSTANCE.setTitleTextAndIcon(getContext().getString(R.string.s_leaders), 0);
        // The delete icon appears only when the friend flag is true; otherwise the icon is set to
        // 0.
        TitleManager.INSTANCE.setEditIcon(isFriend?R.mipmap.del_gray_1:0);

        // Data loads on each initData, and goSync reloads only after the network check passes.
        loadData();
    }

    private void loadData() {
        mPresenter.queryTotalMedal(mDdId, new BaseDataListener<UserMedalViewModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onNext(UserMedalViewModel userMedalViewModel) {
                super.onNext(userMedalViewModel);
                closeDialog();
                updateView(userMedalViewModel);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                closeDialog();
                DialogToast.show(message);
            }
        });
    }

    private void updateView(UserMedalViewModel model) {
        // Avatar and step count come from the bundle; only the medal numbers come from the
        // response. For example, step 8200 renders as "8200" followed by the steps label in white,
        // made three sizes smaller by the nested small tags.
        sdv_img.setImageURI(Uri.parse(mIconUrl));
        String sports = String.valueOf(mStep) + " <font color='#FFFFFF'><small><small><small>" + UIUtil.getString(R.string.s_steps) + "</small></small></small></font>";
        tv_sport_value.setText(Html.fromHtml(sports));

        String total_medal = String.valueOf(model.getTotalMedals()) + " <font color='#FFFFFF'><small><small><small>" + UIUtil.getString(R.string.s_medals) + "</small></small></small></font>";
        tv_total_medal.setText(Html.fromHtml(total_medal));

        tv_diamond_num.setText(String.valueOf(model.getDiamondSum()));
        tv_gold_num.setText(String.valueOf(model.getGoldSum()));
        tv_silver_num.setText(String.valueOf(model.getSilverSum()));
        tv_bronze_num.setText(String.valueOf(model.getBronzeSum()));
    }
}
