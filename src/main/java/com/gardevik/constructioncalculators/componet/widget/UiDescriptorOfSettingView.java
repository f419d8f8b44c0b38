/*
 * Wraps a GPanelUIConfig in a descriptor whose view is a GDragSettingView; the label is empty.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;

public class UiDescriptorOfSettingView extends UiDescriptor {
    /**
     * Stored as given and read by the view in this package.
     */
    GPanelUIConfig panelUiConfig;
    public UiDescriptorOfSettingView(GPanelUIConfig config){
        super("");
        this.type = 105;
        this.panelUiConfig = config;
    }

    @Override
    public GBaseControlView generateView(Context context) {
        return new GDragSettingView(context,this);
    }
}
