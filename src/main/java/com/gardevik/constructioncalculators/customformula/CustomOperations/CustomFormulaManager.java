/*
 * Pushes local changes to custom formulas to the formula service one at a time and tells observers
 * about each state change. uploadChanges queues a task on a single worker thread; the task
 * notifies observers and calls sendtoService according to the formula's state. On success,
 * checkSecondOperation marks the matching formula in the custom set as loaded, saves the set to
 * file and points mainFSet at the first user category. The static handleCommit flag is false from
 * the moment an upload is queued until its task finishes. instance must run before uploadChanges,
 * since it also creates the worker executor.
 */
package com.gardevik.constructioncalculators.customformula.CustomOperations;

import android.util.Log;

import com.gardevik.constructioncalculators.customformula.CustomFormulaDatas.ServiceFormulaData;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.service.http.HttpAsyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomFormulaManager extends Observable {
    private static CustomFormulaManager mInstance;
    /**
     * One worker thread, so queued uploads run strictly in submission order and never overlap.
     */
    private static ExecutorService singleThreadPool;
    /**
     * Starts true; each upload clears it when queued and each finished task sets it back, so with
     * several uploads queued it turns true as soon as the first one finishes.
     */
    private static boolean handleCommit = true;
    private List<GFormula> FormulaOperateQueue;
    private GFormulaSet mainFSet;
    private GFormulaSet handleFSet;

    /**
     * Serializes only fields marked with Gson's Expose annotation.
     */
    private static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Creates the instance and its worker executor together on the first call.
     */
    public static CustomFormulaManager instance() {
        if (mInstance == null) {
            mInstance = new CustomFormulaManager();
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        return mInstance;
    }

    public static boolean isHandleCommit() {
        return handleCommit;
    }

    public void setMainFSet(GFormulaSet mainFSet) {
        this.mainFSet = mainFSet;
    }

    public void setHandleFSet(GFormulaSet handleFSet) {
        this.handleFSet = handleFSet;
    }

    public GFormulaSet getMainFSet() {
        return mainFSet;
    }

    public GFormulaSet getHandleFSet() {
        return this.handleFSet;
    }

    /**
     * Observers are notified once before sending. When sendtoService returns null (delete, failed
     * add or modify, or an unknown state), the formula is reset to CLOADED, except that a failed
     * add or modify keeps its state, and observers are notified again.
     */
    public void uploadChanges(final GFormula customFormula) {
        handleCommit = false;
        /*数据源更改*/
        singleThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                // This first notification runs on the worker thread before the request, so
                // observers are called off the caller's thread.
                notifyDataChange(customFormula);
                String threadName = Thread.currentThread().getName();
                Log.d("kobehjk", "线程：" + threadName + "正在执行");
                // The state is read when the task runs, not when uploadChanges was called.
                GFormula formula = sendtoService(customFormula.getState(), customFormula);
                if (formula != null) {
                    checkSecondOperation(formula);
                    handleCommit = true;
                } else {
                    // Delete always lands here because sendtoService returns null for it; the
                    // formula is then reported as loaded.
                    if (customFormula.getState().equals(FormulaManager.CDELETE)) {
                        handleCommit = true;
                        customFormula.setState(FormulaManager.CLOADED);
                        notifyDataChange(customFormula);
                    } else {
                        handleCommit = true;
                        String state = customFormula.getState();
                        if (!state.equals(FormulaManager.CADD) && !state.equals(FormulaManager.CMODIFY)
                                && !state.equals(FormulaManager.CREMODIFY)) {
                            customFormula.setState(FormulaManager.CLOADED);
                        }
                        notifyDataChange(customFormula);
                    }
                }
            }
        });


    }

    private void checkSecondOperation(GFormula formula) {
        GFormula mainformula = null;
        // Reloads mainFSet from FormulaManager's custom set, so any value set through setMainFSet
        // is replaced here.
        mainFSet = FormulaManager.getInstance().getCustomFSet();
        if (mainFSet != null) {
            mainformula = mainFSet.findFormulaByID(formula.getFormulaID());
            if (mainformula != null) {
                // Matching states mean the main copy was not changed again while the request ran;
                // if they differ, the main copy keeps its state and no notification is sent for
                // it.
                if (mainformula.getState().equals(formula.getState())) {
                    Log.d("kobehjk", "文件同步完成");
                    mainformula.setState(FormulaManager.CLOADED);
                    mainformula.setCommit(false);
                    mainformula.setCreateTime(formula.getCreateTime());
                    mainformula.setUpdateTime(formula.getUpdateTime());
                    notifyDataChange(mainformula);
                }
            }
        }
        Log.d("kobehjk", "文件校对完成");
        // The set is saved whether or not a matching formula was found.
        FormulaManager.getInstance().saveFormulaSetToFile();
        setMainFSet(FormulaManager.getInstance().getUserCategorys().get(0));
    }

    private void synchizedWhenFailed(GFormula formula) {
        GFormula mainformula = null;
        if (mainFSet != null) {
            mainformula = mainFSet.findFormulaByName(formula.getName());
            if (mainformula != null) {
                if (mainformula.getUpdateTime() != null) {
                    if (mainformula.getUpdateTime().equals(formula.getUpdateTime())) {
                        mainformula.setCommit(false);
                    }
                }
            }
            FormulaManager.getInstance().saveFormulaSetToFile();
            setMainFSet(FormulaManager.getInstance().getUserCategorys().get(0));
        }
    }

    /**
     * Returns the formula for add and modify, and null when their upload fails, for delete or
     * any other state. The commit
     * flag is cleared whether the request succeeds, returns null or throws. Server times are
     * copied only on a non-null response.
     */
    private GFormula sendtoService(String status, GFormula customFormula) {
        /*返回当前公式处理结果*/
        ServiceFormulaData serviceFormulaData = new ServiceFormulaData();
        ServiceFormulaData responrseData = null;
        if (status.equals(FormulaManager.CADD)) {
            String id = customFormula.getFormulaID();
            serviceFormulaData.setFormulaID(id);
            serviceFormulaData.setFormulaName(customFormula.getName());
            // Add and modify both send status 1.
            serviceFormulaData.setStatus(1);
            serviceFormulaData.setFormulaTag(customFormula.getFormulaTag());
            try {
                // Content is the Expose-only JSON of the UI configs, URL-encoded as UTF-8.
                String jsonStr = URLEncoder.encode(gson.toJson(customFormula.getUiconfigs()), "UTF-8");
                serviceFormulaData.setFormulaContent(jsonStr);
                responrseData = HttpAsyncTask.getIns().requestSetFormula(serviceFormulaData);
                if (responrseData != null) {
                    customFormula.setCommit(false);
                    customFormula.setCreateTime(responrseData.getCreatTime());
                    customFormula.setUpdateTime(responrseData.getLastModified());
                } else {
                    customFormula.setCommit(false);
                    return null;
                }
            } catch (Exception e) {
                customFormula.setCommit(false);
                return null;
            }
        } else if (status.equals(FormulaManager.CREMODIFY) || status.equals(FormulaManager.CMODIFY)) {
            String id = customFormula.getFormulaID();
            serviceFormulaData.setFormulaID(id);
            serviceFormulaData.setFormulaName(customFormula.getName());
            serviceFormulaData.setStatus(1);
            serviceFormulaData.setFormulaTag(customFormula.getFormulaTag());
            // Modify also sends the local update time as lastModified, or null when none is
            // recorded.
            if (customFormula.getUpdateTime() != null) {
                serviceFormulaData.setLastModified(customFormula.getUpdateTime());
            } else {
                serviceFormulaData.setLastModified(null);
            }
            String jsonStr = null;
            try {
                jsonStr = gson.toJson(customFormula.getUiconfigs());
                Log.d("kobehjkjson", jsonStr);
                jsonStr = URLEncoder.encode(jsonStr, "UTF-8");
                serviceFormulaData.setFormulaContent(jsonStr);
                responrseData = HttpAsyncTask.getIns().requestSetFormula(serviceFormulaData);
                if (responrseData != null) {
                    customFormula.setCommit(false);
                    customFormula.setCreateTime(responrseData.getCreatTime());
                    customFormula.setUpdateTime(responrseData.getLastModified());
                } else {
                    customFormula.setCommit(false);
                    return null;
                }
            } catch (Exception e) {
                customFormula.setCommit(false);
                return null;
            }
        } else if (status.equals(FormulaManager.CDELETE)) {
            String id = customFormula.getFormulaID();
            // The delete response is not inspected; returning null makes uploadChanges reset the
            // formula to CLOADED.
            HttpAsyncTask.getIns().requestdeleteFormula(id);
            customFormula = null;
        } else customFormula = null;
        return customFormula;
    }

    /**
     * setChanged is needed because Observable.notifyObservers does nothing unless the changed flag
     * is set; the flag is cleared after the observers are called.
     */
    public void notifyDataChange(GFormula formula) {
        setChanged();
        notifyObservers(formula);
    }
}
