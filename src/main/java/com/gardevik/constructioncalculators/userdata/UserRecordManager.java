/*
 * Singleton, created on first use, that wraps LitePal queries on UserRecord rows and notifies
 * Observers after changes. Reads swallow exceptions and return 0, an empty list or false.
 * Observers receive the saved UserRecord on add, Boolean true when coordinate records are first
 * detected, and no argument on delete.
 */
package com.gardevik.constructioncalculators.userdata;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.litepal.crud.DataSupport;

/**
 * 一个单例管理存储记录的经理，在这里面进行对存储的增删改查等操作
 */
public class UserRecordManager extends Observable {
    /**
     * Caches whether any coordinate record exists: null means unknown and triggers a query, while
     * true or false is reused until a delete resets it.
     */
    private Boolean hasCoordRecord = null;

    private static UserRecordManager mInstance;

    private UserRecordManager() {

    }

    public static UserRecordManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserRecordManager();
        }
        return mInstance;
    }

    public int getRecordCount() {
        int count = 0;
        try {
            count = DataSupport.count(UserRecord.class);
        } catch (Exception e) {

        }
        return count;
    }

    public List<UserRecord> getAllUserRecord() {
        List<UserRecord> recordlist = new ArrayList<>();
        try {
            // Records come newest first by createtime; if the query fails, the empty list created
            // above is returned.
            recordlist = DataSupport.order("createtime desc").find(UserRecord.class);
        } catch (Exception e) {

        }

        return recordlist;
    }

    public boolean hasCoordRecord() {
        boolean result = false;
        try {
            if (hasCoordRecord == null) {
                UserRecord record = DataSupport.where("valuetype = ?", String.valueOf(UserConst.RECORD_COORD)).findFirst(UserRecord.class);
                if (record != null) {
                    hasCoordRecord = true;
                    setChanged();
                    // Observers hear about coordinate records only on the lookup that first finds
                    // one, not on later calls answered from the cache.
                    notifyObservers(true);
                } else {
                    hasCoordRecord = false;
                }
            }
            result = hasCoordRecord.booleanValue();

        } catch (Exception e) {

        }
        return result;
    }

    public boolean addUserRecord(UserRecord record) {
        boolean flag = false;
        if (record != null) {
            try {
                flag = record.saveFast();
                if (flag) {
                    setChanged();
                    notifyObservers(record);
                    if (record.getValuetype() == UserConst.RECORD_COORD) {
                        // Keeps the cache current without a query; saving a value record leaves
                        // the cache unchanged.
                        hasCoordRecord = true;
                    }
                }

            } catch (Exception e) {
                flag = false;
            }

        }
        return flag;
    }

    public void deleteUserRecord(long id) {
        // Exceptions from this delete are not caught here and reach the caller. The cache is reset
        // because the removed row may have been the last coordinate record.
        DataSupport.delete(UserRecord.class, id);
        hasCoordRecord = null;
        setChanged();
        notifyObservers();
    }

    public List<UserRecord> getCoordRecord() {
        List<UserRecord> recordList = new ArrayList<>();
        try {
            // Returns at most the 500 newest coordinate records; older ones are not loaded.
            recordList = DataSupport.where("valuetype = ?", String.valueOf(UserConst.RECORD_COORD)).order("createtime desc").limit(500).find(UserRecord.class);
            return recordList;
        } catch (Exception e) {

        }
        return recordList;

    }

    public List<UserRecord> getValueRecord() {
        List<UserRecord> recordList = new ArrayList<>();
        try {
            recordList = DataSupport.where("valuetype = ?", String.valueOf(UserConst.RECORD_VALUE)).order("createtime desc").limit(500).find(UserRecord.class);
            return recordList;
        } catch (Exception e) {

        }
        return recordList;
    }


}
