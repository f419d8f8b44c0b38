/*
 * Holds an ordered list of formulas that all share one GParamsContainer, so a result stored by one
 * expression can be read by later ones. It keeps the union of result names, and separately the
 * input variables that no formula computes. Execute runs the formulas in order, and the preview
 * joins each formula's alias form.
 */
package com.gardevik.constructioncalculators.customformula;

import android.content.Context;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GExpressArray {
    private List<GExpress> mExpArray = new ArrayList<GExpress>();
    private GParamsContainer mContainer = null;

    private Set<String> mResults = new LinkedHashSet<String>(); //表达式抽取的目标变量
    private Set<String> mVariables =new LinkedHashSet<String>(); //表达式中参与运算的变量
    private GPanelUIConfig mConfig;

    public GExpressArray(GPanelUIConfig config,GParamsContainer pContainer) {
        mConfig = config;
        mContainer = pContainer;
        initExpressArray();
    }

    public GExpressArray(GParamsContainer pContainer) {
        mContainer = pContainer;
    }

    public GExpressArray() {
    }

    public List<GExpress> getExpressArray() {
        return mExpArray;
    }
    /**
     * Boolean keys get a GBooleanExpress. After each add, names that are results are removed from
     * the variables. With "b=a+1" followed by "c=b*2", the results are {b, c} and the variables
     * {a}.
     */
    public void addExpress(String key,String expStr) {
        GExpress expression;
        if( GBooleanExpress.isBooleanExpress(key) ) {
            expression = new GBooleanExpress();
        } else {
            expression = new GExpress();
        }
        expression.setParamsContainer(getParamsContainer());
        expression.setExpress(key,expStr);

        mResults.addAll(expression.getResults());
        mVariables.addAll(expression.getVariables());
        mVariables.removeAll(mResults);
        mExpArray.add(expression);
    }
    public Set<String> getResults() {
        return mResults;
    }

    public Set<String> getVariables() {
        return mVariables;
    }

    /**
     * 执行表达式，并且刷新数据容器。成功返回true，失败返回false并提示
     */
    public boolean Execute(Context context) {
        // Every expression runs even after a failure, in list order, so later ones see the results
        // stored by earlier ones. The prompt is shown once if any expression failed.
        boolean success = true;
        for( GExpress expression : mExpArray) {
            if( expression.execute() == false)
                success = false;
        }
        if(!success){
            ToastUtils.showShort(context, R.string.promptAttention);
        }
        return success;
    }

    public void initExpressArray(){
        if(mConfig!=null){
            for (String expKey:mConfig.getExpressList().keySet()){
                    String exp = mConfig.getExpressList().get(expKey);
                addExpress(expKey,exp);
            }
        }

    }

    public GParamsContainer getParamsContainer() {
        if( mContainer == null) mContainer = new GParamsContainer();
        return mContainer;
    }

    public void setParamsContainer(GParamsContainer container) {
        mContainer = container;
    }

    public String toPreviewString(boolean isHtml) {
        StringBuilder buffer = new StringBuilder();

        // The leading separator puts the first formula on its own line.
        buffer.append(isHtml?"<br/>":"\n");
        for(GExpress express: mExpArray) {
            String exprStr = express.getPreviewFormat(isHtml);
            buffer.append(exprStr);
        }

        return buffer.toString();
    }

    public boolean hasSpecialString(){
        boolean flag = false;
        for (GExpress expres:mExpArray){
            if(expres.getReplaceString(true)==null){
                flag = true;
                break;
            }
        }
        return flag;
    }
}
