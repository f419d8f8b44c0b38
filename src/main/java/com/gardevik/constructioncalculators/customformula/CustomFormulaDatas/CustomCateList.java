/*
 * Groups the formulas of the first user formula set by their tag into two parallel lists: a list
 * of distinct tags, and a list of the formulas under each tag. Both are held in one shared, lazily
 * created instance. Each getter rebuilds both lists from FormulaManager before returning, by
 * clearing and refilling the same list objects. A list returned earlier therefore changes whenever
 * either getter is called again.
 */
package com.gardevik.constructioncalculators.customformula.CustomFormulaDatas;

import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;

import java.util.ArrayList;
import java.util.List;

public class CustomCateList {
    /**
     * Distinct tags in first-seen order; entry i names the group stored at index i of iData.
     */
    private ArrayList<String> gData = new ArrayList<String>();
    private ArrayList<ArrayList<GFormula>> iData = new ArrayList<ArrayList<GFormula>>();

    public static CustomCateList getIntance() {

        return SingleHolder.sInstance;
    }

    public ArrayList<String> getgData() {
        getmSourceList();
        return gData;
    }

    public ArrayList<ArrayList<GFormula>> getiData() {
        getmSourceList();
        return iData;
    }

    /**
     * Example: tags A, B, A give gData [A, B] and iData [[first, third], [second]]. A null source
     * gives two empty lists, and only element 0 of the user category list is read.
     */
    private void getmSourceList() {
        gData.clear();
        iData.clear();
        List<GFormula> forlist = null;

        List<GFormulaSet> list = FormulaManager.getInstance().getUserCategorys();
        if (list == null) {
            forlist = new ArrayList<GFormula>();
        } else {
            forlist = list.get(0).getFormulaList();
        }
        ArrayList<GFormula> cateList = new ArrayList<GFormula>();
        /*只获取类别存储*/
        for (GFormula gFormula : forlist) {
            // cateList only marks that the first formula was taken; that formula's tag is added
            // without the duplicate scan.
            if (cateList.size() == 0) {
                cateList.add(gFormula);
                gData.add(gFormula.getFormulaTag());
            } else {
                boolean isexit = false;
                for (String cateName : gData) {
                    if (gFormula.getFormulaTag().equals(cateName)) {
                        isexit = true;
                        break;
                    }
                }
                if (isexit == false) {
                    gData.add(gFormula.getFormulaTag());
                }
            }
        }
        /*按类别存储对应公式*/
        for (String cateName : gData) {
            ArrayList<GFormula> perCateList = new ArrayList<GFormula>();
            for (GFormula formula : forlist) {
                if (formula.getFormulaTag().equals(cateName)) {
                    perCateList.add(formula);
                }
            }
            iData.add(perCateList);
        }
    }

    /**
     * Holder class: the instance is created on first access through getIntance, and class
     * initialization makes that creation happen once.
     */
    private static class SingleHolder {
        private static final CustomCateList sInstance = new CustomCateList();
    }

    private CustomCateList() {

    }

}
