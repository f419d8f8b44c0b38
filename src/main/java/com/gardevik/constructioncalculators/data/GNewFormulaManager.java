/*
 * Tracks, per category, which formulas are flagged as new, and persists every flagged name as one
 * comma-separated string under NEWFORMULASET in the NewFormulas SharedPreferences file. The first
 * instance() call resets that string to the defaults when the stored app version name differs from
 * the running one. It then parses the string into GNewFormula objects grouped by category and
 * binds a GBadgeView to each. Lookups reparse the stored string only after saveFormulas sets
 * mbChange, and removal edits one category's list and writes all lists back.
 */
package com.gardevik.constructioncalculators.data;

import android.content.SharedPreferences;

import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.ui.GBadgeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GNewFormulaManager {
	public static final String REGEX = ",";
	private static GNewFormulaManager mInstance = null;
	private static List<GNewFormula> mNewFormulas = null;
	/**
	 * Starts true so the first loadFormulas parses the stored string; saveFormulas sets it again
	 * so the next lookup reparses.
	 */
	private static boolean mbChange = true;
	private static final String NEWFORMULAS = "NewFormulas";
	private static final String NEWFORMULASET = "NewFormulaSet";//新增公式列表
	private static final String NEWFORMULASETVER = "NewFormulaSetVer";//新增公式表版本
	private static ArrayList<GBadgeView> mBadgeViews = null;//未读标识
	

	
	public static GNewFormulaManager instance(){
		if (mInstance == null){
			mInstance = new GNewFormulaManager();
			readDateFromSp();
		}
		
		return mInstance;
	}

	public static void readDateFromSp(){
		// Runs its body only once, so badge views are created only for the categories present
		// after this first load.
		if (mNewFormulas == null){
			mNewFormulas = new ArrayList<GNewFormula>();
			// Must run before loadFormulas so that, after a version change, the defaults are what
			// gets parsed.
			NewVersionUpdate();
			loadFormulas();
			
			if (mBadgeViews == null){
				mBadgeViews = new ArrayList<GBadgeView>();
			
				for(GNewFormula neformula: mNewFormulas){
					//放到各自的分类上
					GBadgeView bageView = new GBadgeView();
					bageView.bindFormula(neformula);
					
					mBadgeViews.add(bageView);
				}
			}
		}
	}
	
	public  GBadgeView findBageViewByTag(String tag){
		  for (GBadgeView badegeview :mBadgeViews){
			  if (badegeview != null){
				  if(badegeview.getTag().equals(tag)){
					  return badegeview;
				  }
			  }
			  
		  }
		  return null;
	}
	public GNewFormula findFormulaByName(String  fomulaname){
		// Reparses preferences only if a save happened since the last load; otherwise it searches
		// the objects already in memory.
		loadFormulas();
		GNewFormula findnewformula = null;
		
		  for (GNewFormula newformula : mNewFormulas){
			  if (newformula != null){
				  if(newformula.ContainFormula(fomulaname)){
					  findnewformula = newformula;
					  break;
				  }
			  }
			  
		  }
		 
		return findnewformula;
	}
	public void removeformula(String fomulaname){
		GNewFormula gformula = findFormulaByName(fomulaname);
		if (gformula != null){
			gformula.removeFormula(fomulaname);
			// Saving sets mbChange, so the next lookup rebuilds the lists from the string just
			// written.
			saveFormulas();
		}
	}
	
	public boolean ContainFormula(String fomulaname){
		GNewFormula gformula = findFormulaByName(fomulaname);
		return (gformula != null);
	}
	
	public static void NewVersionUpdate(){
	     SharedPreferences settings = CalcApplication.getInstance().getSharedPreferences(NEWFORMULAS, 0);
	     String appInfo = getAppVersion();
	     
	     String formulasetver = settings.getString(NEWFORMULASETVER, "");
	     // On a version mismatch the stored list is overwritten with the defaults, so removals
	     // made under another version are lost.
	     if (!formulasetver.equals(appInfo)){
	    	 
	    	 SharedPreferences.Editor ed = settings.edit();
	    	 ed.putString(NEWFORMULASET, getDefaultNewFormulas());	
	    	 ed.putString(NEWFORMULASETVER, appInfo);	
	    	 ed.commit();
	     }
		
	}
	//更新mNewFormulas
	public static void CreateNewFormulas(String unit){
		String[] formulas = unit.split(REGEX);

		 
		Map<String,String>  tmpTable = new LinkedHashMap<String,String> ();
		String name2 = "";
		for (String name : formulas){
			//name 就是公式名字，判断 category
			GFormula gformula = FormulaManager.getInstance().findFormula(name);
			// Parsing stops at the first name FormulaManager cannot find, so every later name,
			// known or not, is dropped.
			if (gformula == null){
				break;
			}else{
				String categoryName = gformula.getCategory();
				// Groups names by category in first-seen order: "a,b,c," with a and c in X and b
				// in Y yields X="a,c," and Y="b,".
				if (!tmpTable.containsKey(categoryName)){
					name2 = name;
				}else{
					name2 = tmpTable.get(categoryName);
					name2 = name2+name;
				}
				name2 = name2 + REGEX;
				tmpTable.put(categoryName,name2);
			}
		}
		
		
		name2 = "";
		 Iterator  iter = tmpTable.entrySet().iterator();
		 while (iter.hasNext()) {//遍历一次
			 boolean bNewCategory = true;
		        Map.Entry entry = (Map.Entry)iter.next();//一个键的数据[key=?,value=?]
		         
		        String category = (String)entry.getKey();
		        name2 = (String)entry.getValue();
		        
		        // An existing entry of the same category gets its list replaced, which notifies
		        // its observers if the list changed; a category with no entry gets a new one.
		        // Categories absent from unit keep their current list.
		        for (GNewFormula neformula: mNewFormulas){
		        	if (neformula.getCategory().equals(category)){
		        		neformula.setformulas(name2);
		        		bNewCategory = false;
		        	}
		        }
		        //新增一个分类
		        if (bNewCategory){
		        	GNewFormula formula = new GNewFormula(category,name2);
		        	mNewFormulas.add(formula);
		        }
		   }
		
	}
	
	public static void loadFormulas() {
		if (mbChange){
			SharedPreferences settings = CalcApplication.getInstance().getSharedPreferences(NEWFORMULAS, 0);
			String unitstr = settings.getString(NEWFORMULASET, getDefaultNewFormulas());	
			CreateNewFormulas(unitstr);
			
			
		}
		mbChange = false;
	}
	
	public void saveFormulas(){
		String unitstr = "";
		for (GNewFormula newformula : mNewFormulas){
			// Each list already ends with the separator, so plain concatenation gives a valid
			// stored string.
			unitstr += newformula.getFormulas();
		}
		 
	     SharedPreferences settings = CalcApplication.getInstance().getSharedPreferences(NEWFORMULAS, 0);
	     SharedPreferences.Editor ed = settings.edit();
	     ed.putString(NEWFORMULASET, unitstr);	

	     ed.commit();
		mbChange = true;
	}
	
	
	public static String getAppVersion(){
		String appVersion = "";
		try {
			String pkName = CalcApplication.getInstance().getPackageName();
			appVersion = CalcApplication.getInstance().getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (Exception e) {
		}	
		
		return appVersion;
	}	
	
	public static String getDefaultNewFormulas(){
		String  defaultnewformuas = "";
		for (String str : FormulaListStorage.addNewFormulas){
			defaultnewformuas +=str;
			defaultnewformuas = defaultnewformuas + ",";
		}
		
		for (String str : FormulaListStorage.banjinFormulas){
			defaultnewformuas +=str;
			defaultnewformuas = defaultnewformuas + ",";
		}
		
		return defaultnewformuas;
	}
	
}
