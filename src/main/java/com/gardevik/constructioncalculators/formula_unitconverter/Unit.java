/*
 * Holds one kind of measurement as an ordered table of named units, each with a factor against a
 * common base, plus a default from/to pair whose factors give the conversion ratio.
 */
package com.gardevik.constructioncalculators.formula_unitconverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Unit {
    String name;
    int    type;
    int icon_select,icon_noselect;
    private String defaultFrom,defaultTo;
    /**
     * Insertion order is kept, so getViewItemModel lists units in the order they were added;
     * re-adding a name replaces its node but keeps its position.
     */
    LinkedHashMap<String,UnitNode> table = new LinkedHashMap<String, UnitNode>();

    public class UnitNode {
        String name,alias;
        double factor;
        public UnitNode(String name, String alias, double factor) {
            this.name = name;
            this.alias = alias;
            this.factor = factor;
        }
    }

    public Unit(String name,int type) {
        this.name =name;
        this.type=type;
    }
    public int getType() {
        return type;
    }
    /**
     * Returns the from-factor divided by the to-factor, rounded half-up to 10 decimals; for
     * example, factors 1000 and 1 give 1000.0. It returns 1.0 when either default is unset or
     * missing from the table, or when the division throws, as with a to-factor of 0.
     */
    public Double getConvertFactor() {
        if(table.containsKey(defaultFrom) && table.containsKey(defaultTo)) {
            try{
                BigDecimal bdfrom = new BigDecimal(table.get(defaultFrom).factor);
                BigDecimal bdto = new BigDecimal(table.get(defaultTo).factor);
                BigDecimal bdres = bdfrom.divide(bdto,10,BigDecimal.ROUND_HALF_UP);
                return bdres.doubleValue();
            } catch (Exception e){
                return 1.0;
            }
        }
        return 1.0;
    }

    public void addUnit(String name, Double v){
        table.put(name, new UnitNode(name,"",v));
    }
    public void addUnit(String name, Double v,String alias) {
        table.put(name, new UnitNode(name,alias,v));
    }
    public ArrayList<UnitNode> getViewItemModel() {
        return new ArrayList<UnitNode>(table.values());
    }
    public void setIcon(int select,int noselect) {
        icon_noselect=noselect;
        icon_select=select;
    }
    /**
     * A null argument leaves that default unchanged.
     */
    public void setDefaultUnit(String from,String to) {
        if(from!=null) {
            defaultFrom=from;
        }
        if(to!=null) {
            defaultTo=to;
        }
    }
    public String getFromDefaultUnit() {
        return defaultFrom;
    }
    public String getToDefaultUnit() {
        return defaultTo;
    }

}
