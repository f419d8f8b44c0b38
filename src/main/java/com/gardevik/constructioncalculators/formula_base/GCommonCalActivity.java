/*
 * Generic formula screen whose inputs come from an ActivityBaseConfig subclass named in the launch
 * extras. setupContentView builds that config, turns its panel configs into a single panel or a
 * tabbed panel, and wires the panel's calculator. The lifecycle and click hooks then delegate
 * calculate, clear, record and destroy to the panel. The panel's inputs are saved and restored
 * under a key derived from the formula's identity.
 */
package com.gardevik.constructioncalculators.formula_base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GCommonPanel;
import com.gardevik.constructioncalculators.componet.panel.GCommonTabPanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.panel.GTabUIConfig;
import com.gardevik.constructioncalculators.componet.panel.GUIConfig;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GCommonCalActivity extends FormulaActivity {
    protected Button mShowformulaBtn;
    protected GBasePanel mPanel;
    protected GParamsContainer mParamsContainer=new GParamsContainer();
    protected GPanelUIConfig commonpanel=null;
    protected List<GPanelUIConfig> configs = new ArrayList<GPanelUIConfig>();

    @Override
    protected View onCreateView() {
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(
                R.layout.activity_common_layout, null);
        setupContentView(root);
        // setupContentView must have assigned mPanel before this line; the panel's keyboard is
        // added below the content.
        root.addView(mPanel.getKeyBoard());
        return root;
    }

    //点查看公式按钮事件
    public void onClickShowFormula(View view)
    {
        int formulastrId =0;
        String formulaname="";

        // Dialog text comes from the string resource id in the extras; setupContentView hides this
        // button when that id is 0.
        formulastrId= params.getInt("formulastr",0);
        formulaname = params.getString("formulaname");
        String formulastr = getString( formulastrId );

        GFormulaDialog.startDialog(getApplicationContext(),formulaname,formulastr,1);
    }

    protected void setupContentView(ViewGroup root)
    {
        LinearLayout panelLayout = (LinearLayout) root.findViewById(R.id.calpanel);
        mShowformulaBtn = (Button)root.findViewById(R.id.btnShowformula);
        int formulastrId = params.getInt("formulastr",0);
        if (formulastrId==0)
        {
            mShowformulaBtn.setVisibility(View.GONE);
        }
        String formulaConifg = params.getString("formulaConifg");
        String formulaName =params.getString("formulaname");

        setTitleFormulaName(formulaName);
        ActivityBaseConfig activitConfig =   ActivityBaseConfig.builder(this,formulaConifg);
        if (activitConfig != null )
        {
            activitConfig.StartConfig();

            // Exactly one config gives a plain panel and must be a GUIConfig. Zero or several
            // configs give a tab panel with one page per config, in list order.
            if (activitConfig.getConfigList().size()==1)
            {
            mPanel = new GCommonPanel(this,(GUIConfig) activitConfig.getConfigList().get(0));
                mPanel.setParamsContainer(mParamsContainer);
            }
            else
            {
                GTabUIConfig tabConfig = new GTabUIConfig();
                if (activitConfig.HasTabCommonpanel())
                {
                    tabConfig.commonpanel=activitConfig.getCommonpanel();
                }
                for (GPanelUIConfig config : activitConfig.getConfigList()) {
                    tabConfig.addPage(config);
                }
                mPanel = new GCommonTabPanel(this,tabConfig);
                // With a shared common panel, the tab panel is set to calculate its pages
                // together.
                if (activitConfig.HasTabCommonpanel())
                {
                    ((GCommonTabPanel)mPanel).setCalTogether(true);
                }
            }

            // The panel is handed back before EndConfig so the config can adjust it. The config
            // becomes the calculator only if it implements GBasePanel.ICalculate.
            activitConfig.setPanel(mPanel);
            if (activitConfig instanceof GBasePanel.ICalculate)
            {
                mPanel.setCalculator((GBasePanel.ICalculate) activitConfig);
            }
            activitConfig.EndConfig();
            // setupUi runs after EndConfig, so any changes EndConfig made are in place before the
            // UI is built.
            mPanel.setupUi();
            panelLayout.addView(mPanel.getView());
        }
    }

    @Override
    protected void onCaluculate() {
        // The base call hides the soft keyboard and logs the event; the panel's own keyboard is
        // then hidden before calculating.
        super.onCaluculate();
        mPanel.getKeyBoard().showKeyboard(false);
        mPanel.Calculate();
    }

    @Override
    protected void onClear() {
        mPanel.clear();
    }

    @Override
    protected void onRecord(View fromView) {
        closedBoard();
        mPanel.getKeyBoard().showRecord();

    }

    @Override
    protected void onStart() {
        super.onStart();
        String category = params.getString("category");
        String name = params.getString("formulaname");
        String tag = params.getString("formulatag");
        boolean istest = params.getBoolean("istest", false);
        if(!istest) {

            // The state key is the MD5 of category, tag and name concatenated, so a formula
            // restores the inputs saved under the same key in onStop. Null extras concatenate as
            // "null". Test launches skip both loading and saving.
            String unicode = category + tag + name;
            String ret = StringUtils.stringToMD5(unicode);
            if (ret != null) {
                mPanel.loadStatus(ret);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        String category = params.getString("category");
        String name = params.getString("formulaname");
        String tag = params.getString("formulatag");
        boolean istest = params.getBoolean("istest", false);
        if(!istest) {

            String unicode = category + tag + name;
            String ret = StringUtils.stringToMD5(unicode);
            if (ret != null) {
                mPanel.saveStatus(ret);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPanel.destroy();
    }

    /**
     * Ad callbacks that this screen leaves without handling.
     */
    @Override
    public void onVideoCached() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
