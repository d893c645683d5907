/*
 * Wraps a list of social media entries together with a notification switch, with in-place update
 * and delete by index and a value comparison for spotting changes. The list may start null.
 * addSocialMediaModel creates it on first use, while update and delete do nothing on a null or
 * empty list.
 */
package cn.selnorex.presenter.mode;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaListModel  implements Cloneable {
    public boolean isAllowNotification ;

    public void setAllowNotification(boolean isAllow){
        isAllowNotification = isAllow;
    }

    public List<SocialMediaModel> mSocialMediaListModel ;



    public SocialMediaListModel(List<SocialMediaModel> model){
        this.mSocialMediaListModel = model;

    }


    public void addSocialMediaModel(SocialMediaModel model){
        if(mSocialMediaListModel == null){
            mSocialMediaListModel = new ArrayList<>();
        }
        mSocialMediaListModel.add(model);
    }

    public void updateSocialMediaModel(int position, SocialMediaModel model){
        if( mSocialMediaListModel == null || mSocialMediaListModel.size() == 0){
            return;
        }
        // Removing and then inserting at the same index replaces the entry. An index outside the
        // list makes List.remove throw IndexOutOfBoundsException.
        mSocialMediaListModel.remove(position);
        mSocialMediaListModel.add(position,model);

    }

    public void deleteSocialMediaModel(int position){
        if( mSocialMediaListModel == null || mSocialMediaListModel.size() == 0){
            return;
        }
        mSocialMediaListModel.remove(position);

    }


    /**
     * Two models match when their notification flags agree, both lists exist with the same size,
     * and each position has the same isEnable value. Other entry fields are not compared.
     */
    @Override
    public boolean equals(Object obj) {

        if(obj == null){
            return false;
        }

        if(!(obj instanceof SocialMediaListModel)){
            return false;
        }

        SocialMediaListModel tempModel = (SocialMediaListModel) obj;

        if(tempModel.isAllowNotification != isAllowNotification){
            return false;
        }

        List<SocialMediaModel> temp = tempModel.mSocialMediaListModel;
        if(temp == null){
            return false;
        }

        if(mSocialMediaListModel == null || temp.size() != mSocialMediaListModel.size()){
            return false;
        }

        for(int i = 0; i < mSocialMediaListModel.size(); i ++){
            if(tempModel.mSocialMediaListModel.get(i).isEnable() != mSocialMediaListModel.get(i).isEnable()){
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        if(mSocialMediaListModel == null){
            return 0;
        }
        return mSocialMediaListModel.hashCode()+mSocialMediaListModel.hashCode();
    }

    /**
     * Object.clone copies fields, so the copy refers to the same list object. The class implements
     * Cloneable, so Object.clone does not reach the catch branch that returns this instance.
     */
    @Override
    public SocialMediaListModel clone() {
        SocialMediaListModel temp = null;
        try {
            temp = (SocialMediaListModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }

        return temp;
    }
}
