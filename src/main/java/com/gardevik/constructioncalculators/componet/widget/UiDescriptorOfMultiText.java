/*
 * Describes a multi-text widget driven by a floor expression, a ceiling expression, a step, a
 * variable, an expression and a prefix format. All are stored as strings for GMultiTextView, which
 * generateView builds from this descriptor. A result callback can be set for that view.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

public class UiDescriptorOfMultiText extends UiDescriptor {

    public void setResultListener(GMultiTextView.IResultCallBack callback) {
        this.resultCallBack = callback;
    }

    /**
     * Set through setResultListener; stays null until then.
     */
    protected GMultiTextView.IResultCallBack resultCallBack;
    protected String step;
    protected String floorExp;
    protected String ceilExp;
    protected String prefix_format;
    protected String express;
    protected String var;

    /**
     * Leaves every range field null so subclasses can fill them.
     */
    protected UiDescriptorOfMultiText(String label) {
        super(label);
        this.type = 100;
    }

    public UiDescriptorOfMultiText(String label, String floorExp, String ceilExp, String step, String var, String express, String prefix_format) {
        super(label);
        this.type = 100;
        this.floorExp = floorExp;
        this.ceilExp = ceilExp;
        this.step = step;
        this.prefix_format = prefix_format;
        this.express = express;
        this.var = var;
    }

    /**
     * Only the ceiling can be replaced after construction; the other range fields are fixed by the
     * constructor.
     */
    public void setCeilExp(String ceil) {
        this.ceilExp = ceil;
    }

    @Override
    public GBaseControlView generateView(Context context) {
        return new GMultiTextView(context, this);
    }
}
