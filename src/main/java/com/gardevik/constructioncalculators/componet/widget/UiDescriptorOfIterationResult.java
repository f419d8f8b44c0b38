/*
 * Describes an iteration-result widget shown as a GIterationResult. It holds a list of related
 * names and a relation expression, both exposed to Gson, plus a visibility flag through
 * IUidDescriptorVisable.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UiDescriptorOfIterationResult extends UiDescriptor implements IUidDescriptorVisable {

    public UiDescriptorOfIterationResult(String label) {
        super(label);
        this.type = 7;
    }

    @Override
    public GBaseControlView generateView(Context context) {
        return new GIterationResult(context, this);
    }

    @Expose
    private List<String> relation;

    public void setRelation(List<String> relation){
        this.relation = relation;
    }

    public List<String> getRelation(){
        return relation;
    }

    @Expose
    private String express;

    public void setRelationExpress(String express){
        this.express = express;
    }

    public String getRelationExpress(){
        return express;
    }

    /**
     * Boxed, so a deserialized descriptor that lacks the field reads as null; isShowable treats
     * null as visible.
     */
    @Expose
    private Boolean bShow ;
    
	@Override
	public UiDescriptor setShowable(boolean b) {
		this.bShow = b;
		return this;
	}

	@Override
	public boolean isShowable() {
        // Defaults a missing flag to true and stores it, so later calls return the same value.
        if(bShow == null) bShow = true;
		return bShow;
	}
}
