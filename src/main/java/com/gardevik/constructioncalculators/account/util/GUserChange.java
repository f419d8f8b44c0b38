/*
 * Keeps the current VIP info in a process-wide singleton and broadcasts changes to observers.
 * notifyDataChange stores the model, records through GUserDataManger whether the VIP is unexpired,
 * and always notifies observers with the model, even when it is null. restUserInfo blanks the held
 * model, clears stored login data and then runs the same notification.
 */
package com.gardevik.constructioncalculators.account.util;

import com.gardevik.constructioncalculators.location.CalcApplication;

import java.util.Observable;

public class GUserChange extends Observable {

    private static GUserChange instance = null;

    private GVIPInfoModel gvipInfoModel;

    public void setCurrentUserModel(final GVIPInfoModel vipInfoModel) {
        gvipInfoModel = vipInfoModel;
    }

    public GVIPInfoModel getGVipInfoModel() {

        return gvipInfoModel;
    }

    public static GUserChange getInstance() {
        if (instance == null) {
            instance = new GUserChange();
        }
        return instance;
    }

    public void notifyDataChange(final GVIPInfoModel mGvipInfoModel) {
        gvipInfoModel = mGvipInfoModel;

        if (mGvipInfoModel
                != null) {
            boolean isVip = false;
            // A non-null model counts as VIP exactly when isExpires is false; a null model skips
            // this stored flag entirely.
            if (!mGvipInfoModel.isExpires()) { //isExpires==true,表示该用户的VIP已过期，反之isExpires==false，表示该用户是VIP
                isVip = true;
            }
            GUserDataManger.getInstance(CalcApplication.getContext()).setBoolUserVIP(isVip);
        }

        // Without setChanged, Observable.notifyObservers does nothing.
        setChanged();
        notifyObservers(mGvipInfoModel);
    }


    /**
     * 退出登录或注销账号时，是否更多页面判断数据
     */
    public void restUserInfo(boolean isDelete) {

        if (gvipInfoModel != null) {
            gvipInfoModel.setAccountId("");
            gvipInfoModel.setExpires(true);
            gvipInfoModel.setSign("");
            gvipInfoModel.setExpiresTime("");
        }

        // isDelete true also clears the stored username.
        GUserDataManger.getInstance(CalcApplication.getContext())
                .rest(isDelete);

        notifyDataChange(gvipInfoModel);

    }
}
