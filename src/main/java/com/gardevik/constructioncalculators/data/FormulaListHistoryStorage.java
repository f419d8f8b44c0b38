/*
 * Keeps one app-wide list of recent calculations, newest first, stored in the CalDatabase shared
 * preferences as a single serialized string under CalList. Every change goes through
 * saveCalFormulas, which rewrites the stored string and then notifies observers with no argument.
 * getSPFormulas reloads the list from storage and replaces the in-memory one.
 */
package com.gardevik.constructioncalculators.data;

import android.content.SharedPreferences;

import com.gardevik.constructioncalculators.calculator.CalHistory;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.utils.SerializationUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

public class FormulaListHistoryStorage extends Observable {

    public static final String CALLIST = "CalList";
    public static final String CALDATABASE = "CalDatabase";

    private final int recentCalMaxSize = 500;
    private List<CalHistory> recentCalformulas = new ArrayList<>();
    private static final FormulaListHistoryStorage storage = new FormulaListHistoryStorage();

    private FormulaListHistoryStorage() {
    }

    public static FormulaListHistoryStorage getInstance() {
        return storage;
    }

    public List<CalHistory> getRecentCalFormulas() {
        // Returns the list itself, not a copy.
        return recentCalformulas;
    }


    public void addRecentCalFormulas(CalHistory calHistory) {
        int size = recentCalformulas.size();
        // At the cap, the entry at the end, which is the oldest, is dropped before the new one
        // goes to the front; with 500 entries, the 500th is removed and the count stays at 500.
        if (size >= recentCalMaxSize) {
            recentCalformulas.remove(size - 1);
        }
        recentCalformulas.add(0, calHistory);
        saveCalFormulas();
    }

    public void saveCalFormulas() {
        SharedPreferences sp = CalcApplication.getInstance().getSharedPreferences(CALDATABASE, CalcApplication.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear wipes every key in this preferences file, not only CalList, before the list is
        // written back.
        editor.clear();

        ArrayList<CalHistory> arrayList = new ArrayList<CalHistory>(recentCalformulas);
        String callist = SerializationUtil.objectToSerializableString(arrayList);
        editor.putString(CALLIST, callist);
        editor.commit();
        this.setChanged();
        this.notifyObservers();
    }


    public Object getSPFormulas() {
        SharedPreferences sp = CalcApplication.getInstance().getSharedPreferences(CALDATABASE, CalcApplication.MODE_PRIVATE);
        String openedlist = sp.getString(CALLIST, "");
        // An empty stored string gives an empty list, and so does a null result from
        // deserialization.
        if (openedlist.equals("")) {
            recentCalformulas = new LinkedList<CalHistory>();
        } else {
            List<CalHistory> getCalRecent = (List<CalHistory>) SerializationUtil.stringToList(openedlist);
            recentCalformulas = getCalRecent;
            if (recentCalformulas == null) {
                recentCalformulas = new ArrayList<CalHistory>();
            }
        }
        return recentCalformulas;
    }

    /**
     * 清空记录
     */
    public void clearFormulas() {
        recentCalformulas.clear();
        saveCalFormulas();
    }


}
