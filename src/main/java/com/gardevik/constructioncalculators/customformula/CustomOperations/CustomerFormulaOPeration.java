/*
 * Merges the cloud copy of the user's custom formula set into the local one and persists the
 * result to FormulaManager's formula file. synchronizedCustomData matches formulas by ID and
 * compares their numeric update times, letting the newer side win. It marks local-only formulas
 * for upload as additions, then saves the merged set and makes FormulaManager reload it. The
 * shared instance takes the application context from CalcApplication when created.
 */
package com.gardevik.constructioncalculators.customformula.CustomOperations;

import android.content.Context;
import android.util.Log;

import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.utils.FileUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ListIterator;

public class CustomerFormulaOPeration  {
    private Context context;
    private static CustomerFormulaOPeration mInstance;

    public static synchronized CustomerFormulaOPeration instance() {
        if (mInstance == null) {
            mInstance = new CustomerFormulaOPeration();
        }
        return mInstance;
    }

    private CustomerFormulaOPeration() {
        setContext(CalcApplication.getContext());
     }

    public Context getContext() {
        return context;
    }

    public void setmInstance(CustomerFormulaOPeration mInstance) {
        CustomerFormulaOPeration.mInstance = mInstance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void localCustomSynchronization() {
        if (FormulaManager.getInstance().readFormulaSetFromFile()) {
            Log.d("kobehjk", "启动自动同步");
           
        }
    }


    /**
     * Does nothing when cloudGSet is null. sourceGSet is changed in place: the merged list keeps
     * local order, with cloud-only formulas appended.
     */
    public void synchronizedCustomData(GFormulaSet sourceGSet, GFormulaSet cloudGSet) {
        if (cloudGSet != null) {

            for (GFormula Cformula : cloudGSet.getFormulaList()) {
                ListIterator<GFormula> tempSet = sourceGSet.getFormulaList().listIterator();
                boolean isexit = false;
                while (tempSet.hasNext()) {
                    GFormula Sformula = tempSet.next();
                    if(Sformula.getFormulaID()!=null){
                        if (Sformula.getFormulaID().equals(Cformula.getFormulaID())) {
                            isexit = true;
                        }
                    }

                    if (isexit) {
                        if(Sformula.getUpdateTime()!=null){
                            // Update times are parsed as longs. Example: local 200 against cloud
                            // 150 marks the local formula CMODIFY. Local 150 against cloud 200
                            // replaces it with the cloud formula, or drops it if the cloud one is
                            // CDELETE. Equal times change nothing, and a local formula with no
                            // update time is left as is.
                            if (Long.parseLong(Sformula.getUpdateTime()) > Long.parseLong(Cformula.getUpdateTime())) {
                                Sformula.setState(FormulaManager.CMODIFY);
                                Sformula.setCommit(false);
                            }
                            if (Long.parseLong(Sformula.getUpdateTime())  < Long.parseLong(Cformula.getUpdateTime())) {

                                    if(Cformula.getState().equals(FormulaManager.CDELETE))
                                     tempSet.remove();
                                else tempSet.set(Cformula);
                            }
                        }
                        break;
                    }
                }
                if (!isexit

                       ) {
                    // Reached only after the iterator has passed the last element, so the cloud
                    // formula is added at the end; cloud deletions of formulas unknown locally are
                    // skipped.
                    if(!Cformula.getState().equals(FormulaManager.CDELETE))tempSet.add(Cformula);
                }
            }
            // Second pass: any local formula whose ID matches no cloud formula, including one with
            // a null ID, is marked CADD.
            for (GFormula Sformula : sourceGSet.getFormulaList()) {
                boolean isexit = false;
                for (GFormula Cformula : cloudGSet.getFormulaList()) {
                        if(Sformula.getFormulaID()!=null){
                            if (Sformula.getFormulaID().equals(Cformula.getFormulaID())) {
                                isexit = true;
                            }
                        }
                    if (isexit) {
                        break;
                    }

                }
                if (!isexit) {
                    Sformula.setCommit(false);
                    Sformula.setState(FormulaManager.CADD);
                }
            }

            // Saves first, then has FormulaManager read the file, so its in-memory set reflects
            // the merge.
            saveFormulaSetToFile(sourceGSet);
            FormulaManager.getInstance().readFormulaSetFromFile();
        }
    }

    /**
     * Synchronized on the instance, so two calls through this method do not write at the same
     * time; a serialization failure returns without writing.
     */
    public synchronized void saveFormulaSetToFile(GFormulaSet formulaSet) {

        Gson gsonParser = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String jsonStr = null;
        try {
            jsonStr = gsonParser.toJson(formulaSet, GFormulaSet.class);
        } catch (Exception e) {
            return;
        }
        String path = GPathConfig.instance().getUserFormulaPath();

        FileUtil.writeString(path, jsonStr);
        Log.d("kobehjk", "noreturn" + jsonStr);
    }
}
