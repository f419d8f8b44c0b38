/*
 * Describes a drop-down selection widget whose options are name-to-value pairs. The options, a key
 * name and a value name are stored here, and generateView builds a GCommonSelect from this
 * descriptor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.util.LinkedHashMap;

public class UiDescriptorOfSelect extends  UiDescriptor{

    /**
     * LinkedHashMap keeps options in the order addValue added them.
     */
    @Expose
    LinkedHashMap<String,String> selectMap = new LinkedHashMap<String,String>();

    String keyname ;

    public UiDescriptorOfSelect(String label) {
        super(label);
        this.type = 3;
    }

    public void addValue(String _valuename, String _value){
        // Duplicate names are ignored, so the first value wins: addValue("A","1") then
        // addValue("A","2") keeps "1".
        if(!selectMap.containsKey(_valuename)) {
            selectMap.put(_valuename,_value);
        }
    }

    public void setKeyname(String _Keyname){
        keyname = _Keyname;
    }

    /**
     * The value name is stored as the base class name, not in a field of this class.
     */
    public void setValuename(String _valuename){
    	setName(_valuename);
    }
    
    @Override
    public GBaseControlView generateView(Context context) {
        return new GCommonSelect(context, this);
    }
}
