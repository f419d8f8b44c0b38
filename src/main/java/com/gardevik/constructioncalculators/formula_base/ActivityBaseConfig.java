/*
 * Base for formula screen configurations, created by class name, that fill a list of panel UI
 * configs in StartConfig and may adjust the built panel in EndConfig. The host activity creates
 * one with builder and reads getConfigList and getCommonpanel to build its panel. It then hands
 * the panel back through setPanel before calling EndConfig. The context set by builder backs the
 * toast and resource helpers.
 */
package com.gardevik.constructioncalculators.formula_base;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class  ActivityBaseConfig {
     protected GBasePanel mPanel;
     protected  List<GPanelUIConfig>  configs = new ArrayList<GPanelUIConfig>();
    private Context mContext;
    protected GPanelUIConfig  commonpanel=null;

     public  abstract  void  StartConfig();
     public  void  EndConfig(){}

     public void setPanel(GBasePanel panel) {
         this.mPanel = panel;
     }
 
    public void setContext(Context context)
    {
        mContext=context;
    }

    public Context getContext()
    {
        return mContext;
     }

    public  GPanelUIConfig  getCommonpanel()
    {
        return commonpanel;
    }

    protected void  addTabCommonpanel(GPanelUIConfig panel)
    {
        commonpanel = panel;
    }

    /**
     * A common panel makes the host build a tabbed panel that calculates its pages together.
     */
    public  boolean HasTabCommonpanel()
    {
        return commonpanel != null;
    }
    
    public void addConfig(GPanelUIConfig config) {
     configs.add(config);
    }
    
    public List<GPanelUIConfig> getConfigList()
    {
        return configs;
    }

    protected void pushToast()
    {
        Toast.makeText(getContext(), R.string.promptAttention, Toast.LENGTH_SHORT).show();
    }

    public  String getResourceString(int resId)
    {
        return getContext().getResources().getString(resId);
    }

    protected void pushToast(int resId)
    {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Instantiates the named class through its public no-argument constructor. Any failure,
     * including a class that is not an ActivityBaseConfig, is logged and yields null, so callers
     * must check the result.
     */
    public static  ActivityBaseConfig builder(Context context,String formulaConifg)
     {
         ActivityBaseConfig activitConfig = null;
         try {
             Class c = Class.forName(formulaConifg);
             activitConfig = (ActivityBaseConfig) c.newInstance();
             if (activitConfig != null) {
                  activitConfig.setContext(context);
              }
         } catch (Exception e) {
             Log.e("ActivityBaseConfig", "Cannot create config " + formulaConifg, e);
         }
         return activitConfig;
     }
}
