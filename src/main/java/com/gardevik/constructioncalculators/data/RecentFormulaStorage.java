/*
 * Keeps the most recently opened formulas, newest first and at most 20, in an eagerly created
 * singleton. The list is loaded lazily from a JSON file at GPathConfig's recent-formula path. That
 * file stores only each formula's category id and formula id, which are resolved back through
 * FormulaManager. Every add, remove or clear rewrites the file and notifies observers.
 */
package com.gardevik.constructioncalculators.data;

import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.utils.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

/**
 * recent open file storage
 *
 */
public class RecentFormulaStorage extends Observable {
	private static final RecentFormulaStorage s =  new RecentFormulaStorage();

    /**
     * Null until the first read. addRecentOpenedFile and removeRecentOpenedFormula reach it
     * through getRecentOpenedFormulas, whereas clearFormulas and saveRecentFormulaToFile use the
     * field directly and need an earlier read.
     */
    private  ArrayList<GFormula> recentOpenedformulas = null;
	private final int recentOpenedMaxSize = 20;
	public class StorageFormulaItem{//用于保存的公式
		int cId;
		int fId;
	}

	private Gson gsonParser = new Gson(); 
	private RecentFormulaStorage() {
	}

	public static RecentFormulaStorage getInstance() {
		return s;
	}

	public void addRecentOpenedFile(GFormula gFormula) {


		Iterator<GFormula> itor = getRecentOpenedFormulas().iterator();
		{
			int index = 0;
			while (itor.hasNext()) {
				// Names match ignoring case. A match already at the front returns without saving
				// or notifying; any other match is removed so it moves to the front, e.g. [A,B,C]
				// plus C gives [C,A,B].
				if (itor.next().getName().compareToIgnoreCase(gFormula.getName()) == 0) {
					// already the most recent one
					if (index == 0) {
						return;
					}else{
						itor.remove();
						break;
					}
				}
				index++;
			}
		}
		
		recentOpenedformulas.add(0, gFormula);
		if (recentOpenedformulas.size() > recentOpenedMaxSize) {
			//remove oldest file
			recentOpenedformulas.remove(recentOpenedformulas.size() - 1);
		}
		saveRecentFormulaToFile();
		
	}
	//删除一个条目
	public void removeRecentOpenedFormula(GFormula gFormula) {


		Iterator<GFormula> itor = getRecentOpenedFormulas().iterator();
			int index = 0;
			while (itor.hasNext()) {
				if (itor.next().getName().compareToIgnoreCase(gFormula.getName()) == 0) {
						
						itor.remove(); 
						break;
					
		
				}
				index++;
			}
		
				
				// Saves and notifies even when no name matched.
				saveRecentFormulaToFile();
	}

	public List<GFormula> getRecentOpenedFormulas() {
		if(recentOpenedformulas == null){
			readRecentFormulaFromFile();
		}
		
		return recentOpenedformulas;
	}

	/**
	 * read recent storaged formula from file
	 */
	public synchronized void readRecentFormulaFromFile() {
		
		ArrayList<StorageFormulaItem> stroagelist = new ArrayList<StorageFormulaItem>();
		
		try{
		String path = GPathConfig.instance().getRecentformulaFilePath();
		String formulalist = FileUtil.read(new FileInputStream(path));
		Type type = new TypeToken<ArrayList<StorageFormulaItem>>(){}.getType();
		 // A missing file or bad JSON is swallowed, leaving the empty list; fromJson may also
		 // return null, e.g. for empty input, hence the check below.
		 stroagelist = gsonParser.fromJson(formulalist, type);
		}catch (Exception e){
			
		}
		recentOpenedformulas = new ArrayList<GFormula>();
		
		if (stroagelist != null){
			for(StorageFormulaItem item: stroagelist){
				GFormula formula = FormulaManager.getInstance().getFormula(item.cId, item.fId);
				// Ids that FormulaManager no longer resolves are skipped, so the list can shrink
				// on load.
				if (formula != null){
					recentOpenedformulas.add(formula);
				}
			}
		}
	}

	/**
	 * storage recent opened formula to file
	 */
	public void saveRecentFormulaToFile() {
		ArrayList<StorageFormulaItem> stroagelist = new ArrayList<StorageFormulaItem>();
		for(GFormula formula: recentOpenedformulas){
			StorageFormulaItem item = new StorageFormulaItem();
			item.cId = formula.getCategoryId();
			item.fId = formula.getId();
			stroagelist.add(item);
		}
		
		
		Type type = new TypeToken<ArrayList<StorageFormulaItem>>(){}.getType();
		String s = gsonParser.toJson(stroagelist, type);
		String path = GPathConfig.instance().getRecentformulaFilePath();
		FileUtil.writeString(path, s);
		setChanged();
		notifyObservers();
	}
	
	public void clearFormulas(){
		if (!recentOpenedformulas.isEmpty()){
			recentOpenedformulas.clear();}
		this.saveRecentFormulaToFile();
	}

}
