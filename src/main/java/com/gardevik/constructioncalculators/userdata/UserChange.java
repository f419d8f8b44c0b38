/*
 * Holds one shared, observable copy of the current user's profile and writes changes through to
 * UserDataManger's stored preferences. The model is loaded lazily from storage on first read and
 * replaced in memory and storage together by the setter. Observers are told of changes only
 * through notifyDataChange, which resetUserInfo calls after clearing and saving the profile.
 */
package com.gardevik.constructioncalculators.userdata;

import com.gardevik.constructioncalculators.location.CalcApplication;

import java.util.Observable;

public class UserChange extends Observable {
    private UserModel currentUserModel;
    private static UserChange instance = null;


    /**
     * Replaces the cached model and persists it at once, so a later cold read from storage returns
     * the same values.
     */
    public void setCurrentUserModel(UserModel currentUserModel) {
        this.currentUserModel = currentUserModel;
        UserDataManger.instance(CalcApplication.getContext()).save(currentUserModel);
    }

    public UserModel getCurrentUserModel() {
        if (currentUserModel == null)
            currentUserModel = UserDataManger.instance(CalcApplication.getContext()).read("current");
        return currentUserModel;
    }

    public static UserChange getInstance() {
        if (instance == null)
            instance = new UserChange();
        return instance;
    }

    /**
     * Changes only the in-memory flag; nothing is saved or broadcast, and with no model loaded the
     * call does nothing.
     */
    public void setVIPState(boolean v) {
        if (currentUserModel != null)
            currentUserModel.setVIP(v);

    }

    public void notifyDataChange(UserModel userModel) {
        // setChanged is required first, because Observable skips notifyObservers unless the
        // changed flag is set.
        setChanged();
        notifyObservers(userModel);
    }

    /**
     * Requires a loaded model, so getCurrentUserModel or setCurrentUserModel must have run; it
     * blanks every field, saves, then notifies observers.
     */
    public void resetUserInfo() {
        currentUserModel.setPhone("");
        currentUserModel.setCreateTime("");
        currentUserModel.setVIP(false);
        currentUserModel.setUsername("");
        currentUserModel.setAccountId("");
        currentUserModel.setTaken("");
        currentUserModel.setloaded(false);
        currentUserModel.setExpireDate("");
        currentUserModel.setUniqueStr("");
        UserDataManger.instance(CalcApplication.getContext()).save(currentUserModel);
        notifyDataChange(currentUserModel);
    }


}
