/*
 * Splits a formula such as "y=2a+b" into symbol tokens, registers each variable it finds as a
 * parameter in a GParamsContainer, and evaluates the formula after substituting parameter values.
 * Parse scans the text and hands each name or number run to matcherKeyword. matcherKeyword splits
 * off leading numbers and function names and inserts implicit multiplications. execute rebuilds
 * the text from current values and writes a finite result back into the container. When the
 * container is shared, one expression's result can feed another.
 */
package com.gardevik.constructioncalculators.customformula;

import com.gardevik.constructioncalculators.calculator.Logic;
import com.gardevik.constructioncalculators.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.javia.arity.SyntaxException;

public class GExpress {
    /**
     * Scanner states for Parse: ISOPR after an operator was emitted, ISVAR inside a name or number
     * run, and ISNORM right after a run was flushed, so that the operator is rescanned.
     */
    public static final int ISVAR = 2;
    public static final char SUB = '\u2212';
    public static final char MUL = '\u00D7';
    public static final char DIV = '\u00F7';
    public static final char PI = '\u03C0';
    public static final char SQRT = '\u221A';
    public static final int ISOPR = 4;
    public static final int ISNORM = 0;
    public static final int ISNUM = 3; //描述:标记符号，变量，数字




    private Set<String> mVariables;

    /**
     * Token sequence built by Parse; for example "2a+b" becomes 2, ×, a, +, b. Parse appends to it
     * without clearing, so a re-parse must clear it first, as replace does.
     */
    protected List<String> mSymbolList = new ArrayList<String>();


    /**
     * When unset, getParamsContainer lazily creates a new container; when shared, parameters added
     * here are visible to every expression using it.
     */
    private GParamsContainer mContainer = null;
    /**
     * Result names in insertion order; getResult, and so execute, use only the first.
     */
    private Set<String> mResults = new LinkedHashSet<String>(1);

    public GExpress() {
    }

    public GExpress(GParamsContainer paramContainer, String express) {
        setParamsContainer(paramContainer);
        setExpress(express);
    }
    public String getKey() {
        return getResult();
    }
    public String getValue() {
        return getExpressStr();
    }
    public void setExpress(String expressStr) {
        Parse(expressStr);
    }
    /**
     * Splits on a single "=" into result name and right-hand side, so "y=(a+b" registers y and
     * parses "(a+b)". With no "=" or several, the whole text is parsed and each "=" becomes an
     * operator token.
     */
    public void setExpressWithSeparator(String expressStr){
        String equlsSplit = "=";
        if( GExpressUtils.getKeywordCount(expressStr, equlsSplit)==1 ) {
            String [] t = expressStr.split(equlsSplit);
            if (t.length >= 2) {
                String resultKey = t[0];
                expressStr = t[1];
                if( !StringUtils.isEmpty(resultKey) ) {
                    mResults.add(resultKey);
                    getParamsContainer().addParam(resultKey);
                }
            } else {
                // Reached when String.split drops the trailing empty part, as for "y=", leaving
                // only the name.
                expressStr = "";
            }
        }

        String expr = (!isRightLeft(expressStr)) ? repairBracket(expressStr) : expressStr;
        Parse(expr);
    }
    public String getExpressWithSeparator() {
        return getKey()+"="+getValue();
    }

    /**
     * Parses first, then registers resultVar both as a result and as a container parameter, even
     * if it does not appear on the right-hand side.
     */
    public void setExpress(String resultVar, String expressStr) {
        Parse(expressStr);

        mResults.add(resultVar);
        getParamsContainer().addParam(resultVar);
    }

    public String getResult() {
        return mResults.isEmpty() ? "" : mResults.iterator().next();
    }

    public void setParamsContainer(GParamsContainer containter) {
        mContainer = containter;
    }

    public void addVariables(String var) {
        if( mVariables == null)
            mVariables = new HashSet<String>();

        if( mVariables != null && !mVariables.contains(var) )
            mVariables.add(var);

    }
    public Set<String> getVariables() {
        if( mVariables == null) mVariables = new HashSet<String>();
        return mVariables;
    }

    public Set<String> getResults() {
        return mResults;
    }

    public GParamsContainer getParamsContainer() {
        if( mContainer == null) mContainer = new GParamsContainer();
        return mContainer;
    }

    public Map<String, GParam> getParams() {
        return getParamsContainer().getParams();
    }


    //词法分析
    public boolean Parse(String express) {
        if( StringUtils.isEmpty(express) )
            return false;

        // Scanning works on the trimmed text after StringUtils.replaceBlank; all indexes below
        // refer to strright.
        String strright = StringUtils.replaceBlank(express.trim());
        char chString[] = strright.toCharArray();

        int scanerIndex = 0;
        int beginIndex = 0;
        int formatStatus = 0;
        boolean backStatus = false;
        int strLength = chString.length;
        // Operators are emitted at once, and other characters extend the current run. For "2a+b",
        // reaching '+' flushes "2a" as 2, ×, a. The index then steps back so '+' is read again in
        // ISNORM and emitted, and "b" is flushed after the loop.
        for (; scanerIndex <strLength; scanerIndex++) {
            switch (chString[scanerIndex]) {
                case '%': case '(': case ')': case '!': case '&':
                case SUB:  case MUL: case DIV: case PI: case SQRT:
                case '*': case '+': case ',': case '-':
                case '/': case '<':case '=':case '>':case'≠':case'≡':case'≤':case'≥':case'^':case'|':
                    // An operator that ends a run sets backStatus, so the run is flushed below
                    // before the operator is emitted on the rescan.
                    if (formatStatus == ISVAR)
                        backStatus = true;
                    if(!backStatus) {
                        mSymbolList.add(String.valueOf(chString[scanerIndex]));
                        beginIndex = scanerIndex + 1;

                        formatStatus = ISOPR;
                    }
                    break;
                default: {
                    // Implicit multiplication: a run right after ')' or π gets a × first, so
                    // "(a)b" yields (, a, ), ×, b.
                    if(formatStatus == ISOPR && scanerIndex-1>=0 && (chString[scanerIndex-1] == ')' || chString[scanerIndex-1] ==PI)) {
                        mSymbolList.add(String.valueOf(MUL));
                    }
                    if(!backStatus ) {
                        formatStatus = ISVAR;
                    }
                    break;
                }
            }
            if (backStatus) {
                if (formatStatus == ISVAR) matcherKeyword(strright, beginIndex, scanerIndex);
                if (formatStatus == ISNUM) {
                    String lexical = strright.substring(beginIndex, scanerIndex);
                    mSymbolList.add(lexical);
                }
                // Stepping back one lets the loop increment revisit the operator that ended the
                // run.
                beginIndex = scanerIndex; //回头一位
                scanerIndex--;
                formatStatus = ISNORM;
                backStatus = false;
            }
        }
        // Flushes a run that reaches the end of the text; here scanerIndex equals strLength, which
        // matcherKeyword reads as end of string.
        if (beginIndex < strLength) {
            if (formatStatus == ISVAR) matcherKeyword(strright, beginIndex, scanerIndex);
            if (formatStatus == ISNUM) {
                String lexical = strright.substring(beginIndex);
                mSymbolList.add(lexical);
            }
        }
        return true;
    }

    /**
     * Shows each parameter token by its alias, or by its id when the alias is empty; other tokens
     * pass through unchanged.
     */
    public String getReplaceStringWithAlias() {
        StringBuffer buffer = new StringBuffer();
        Map<String, GParam> allParams = getParams();
        for( String item:mSymbolList) {
            if( allParams.containsKey(item) ) {
                GParam param = allParams.get(item);
                String aliasName = param.getParamAlias();
                if( StringUtils.isEmpty(aliasName) )
                    aliasName = param.getId();

                buffer.append(aliasName);
            } else {
                buffer.append(item);
            }
        }
        return buffer.toString();
    }



    /**
     * String values replace their tokens, and a value starting with "-" is bracketed, so "2^x"
     * with x = "-3" gives "2^(-3)". Array values become "$" plus the id. A parameter with neither
     * kind of value makes the call return null when bAllowNull is false, and stays as its name
     * when it is true.
     */
    public String getReplaceString(boolean bAllowNull) {
        StringBuffer buffer = new StringBuffer();
        Map<String, GParam> allParams = getParams();
        for( String item:mSymbolList) {
            if( allParams.containsKey(item) ) {
                GParam param = allParams.get(item);
                String value = null;
                if( param.isString() ) {
                    value = param.asString();
                    if(value.indexOf("-")==0){
                        value = "("+value+")";
                    }
                }
                if( param.isArray()) {
                    value = "$"+param.getId();
                }

                if( bAllowNull==false && value != null)
                    item = value;

                if( bAllowNull==false && value == null)
                    return null;

                if( bAllowNull==true && value != null)
                    item = value;
            }
            buffer.append(item);
        }
        return buffer.toString();
    }
    /**
     * After checkFormat, evaluates a copy with every parameter replaced by 1, so "a/b" becomes
     * "1/1" and only the syntax is tested.
     */
    public GExpressError testExpress() {
        GExpressError error;
        if((error = checkFormat())!=null) {
            return error;
        } else {
            StringBuffer buffer = new StringBuffer();
            Map<String, GParam> allParams = getParams();
            for( String item:mSymbolList) {
                if( allParams.containsKey(item) )
                    item = "1";

                buffer.append(item);
            }

            Double retNum = eval(buffer.toString());
            if( retNum == null) {
                error = new GExpressError();
                error.setErrorExpress(getExpressStr());
                error.setErrorMsg("表达式输入有误,请检查格式！");
                return error;
            }
        }
        return null;
    }

    /**
     * If both problems occur, the numeric-result error, set second, is the one returned.
     */
    public GExpressError checkFormat() {
        GExpressError error = null;
        String testStr = getExpressStr();
        if(GExpressUtils.getKeywordCount(testStr, "=")>1) {
            error = new GExpressError();
            error.setErrorExpress(testStr);
            error.setErrorMsg("等号只能输入一次，格式有误!");
        }

        String resultStr = getResult();
        if( !StringUtils.isEmpty(resultStr) && StringUtils.isNumeric(resultStr) ) {
            error = new GExpressError();
            error.setErrorExpress(resultStr+"="+testStr);
            error.setErrorMsg("数字不能作为表达式左边的变量名，请修改！");
        }

        return error;
    }

    /**
     * Applies Logic.angleAllReplace first; an engine SyntaxException becomes null.
     */
    public Double eval( String expressStr ) {
        if( StringUtils.isEmpty(expressStr) )
         return null;

        expressStr = Logic.angleAllReplace(expressStr);
        Double aa = 0.0;
        try {
            aa = GExpressUtils.expressEngine().eval(expressStr);
        } catch (SyntaxException ex) {
            aa = null;
        }
        return aa;
    }

    public Double eval() {
        return eval(getReplaceString(false));
    }

    /**
     * Text containing "$" refers to an array parameter. It is not evaluated; instead it is stored
     * with FUNCTION_PREFIX in the parameter "<result>_func", for example "y_func", and
     * GParam.setValue strips the prefix again.
     */
    public boolean execute() {
        boolean success = false;

        String replaceStr = getReplaceString(false);
        if( !StringUtils.isEmpty(replaceStr) ) {
            if(replaceStr.indexOf("$")>=0) {
                String funId = String.format("%s_func", getResult());
                replaceStr = GParam.FUNCTION_PREFIX + replaceStr;
                getParamsContainer().getParam(funId).setValue(replaceStr);
                success = true;
            } else {
                // NaN or infinite results, for example from dividing by zero, are not written and
                // count as failure.
                Double result = eval(replaceStr);
                if (result != null && !(result.isNaN() || result.isInfinite())) {
                    getParamsContainer().setValue(getResult(), result);
                    success = true;
                }
            }
        }

        return success;
    }

    //过滤一些不支持的函数表达式
    public boolean doFilter(String express) {
        // True when sin, cos or tan appears anywhere in the text, including inside longer names.
        Pattern p = Pattern.compile(GExpressUtils.FilterRegex);
        Matcher matcher = p.matcher(express);
        return matcher.matches();
    }
    //字符关键词匹配
    private void matcherKeyword(String strright,int beginIndex,int scanerIndex) {
        // Classifies the run strright[beginIndex, scanerIndex) and appends its tokens; the
        // character at scanerIndex decides whether an implicit × follows.
        String lexical ;
        if (scanerIndex>=strright.length()){
            lexical = strright.substring(beginIndex);
        } else {
            lexical = strright.substring(beginIndex, scanerIndex);
        }

        // A plain number is followed by × when π or "(" comes next, so "2(x)" reads 2×(x).
        if( GExpressUtils.isRealNumber(lexical) ) {
            mSymbolList.add(lexical);
            if(scanerIndex<strright.length()&& (strright.charAt(scanerIndex)==PI? true:strright.charAt(scanerIndex)=='(')?true:false){
                mSymbolList.add(String.valueOf(MUL));
            }
        } else {
            String varString = lexical;
            MatcherRegion firstNumberRegion = GExpressUtils.findFirstOfNumber(lexical);
            // A leading number is split off with a ×, so "3ab" yields 3, ×, ab.
            if( firstNumberRegion.isMatcher() && firstNumberRegion.getStart()==0 ) {
                String numberString = lexical.substring(firstNumberRegion.getStart(), firstNumberRegion.getEnd());
                mSymbolList.add(numberString);
                mSymbolList.add(String.valueOf(MUL));

                varString = lexical.substring(firstNumberRegion.getEnd());
                lexical = varString;
            }

            // A function name that ends the run right before "(" is split off, so "xsin(" yields
            // x, ×, sin. "2sin(" yields 2, ×, sin, and no variable is registered.
            MatcherRegion lastKeywordRegion = GExpressUtils.findLastOfKeyword(lexical);
            if( lastKeywordRegion.getEnd() == lexical.length() && scanerIndex<strright.length()&&strright.charAt(scanerIndex)=='('?true:false){
                varString = lexical.substring(0, lastKeywordRegion.getStart());
                if(!StringUtils.isEmpty(varString)) {
                    mSymbolList.add(varString);
                    mSymbolList.add(String.valueOf(MUL));
                }
                mSymbolList.add(lexical.substring(lastKeywordRegion.getStart()));
            } else {
                // Otherwise the rest is one variable, followed by × when π or "(" comes next.
                mSymbolList.add(varString);
                if(scanerIndex<strright.length()&&(strright.charAt(scanerIndex)==PI? true:strright.charAt(scanerIndex)=='(')?true:false){
                    mSymbolList.add(String.valueOf(MUL));
                }
            }


            if(!StringUtils.isEmpty(varString) && !GExpressUtils.isRealNumber(varString)) {
                getParamsContainer().addParam(varString);
                addVariables(varString);
            }
        }
    }

    public String getExpressStr() {
        StringBuilder express = new StringBuilder();
        for(String item:mSymbolList) {
            express.append(item);
        }
        return express.toString();
    }

    /**
     * Replaces each token equal to var, then clears the list and re-parses the joined text.
     * Replacing b with "c+1" in a+b gives a, +, c, +, 1, and c becomes a parameter.
     */
    public void replace(String var, String value) {
        for(String item:mSymbolList) {
            if( item.equals(var) ) {
                mSymbolList.set(mSymbolList.indexOf(item), value);
            }
        }

        String expressStr = getExpressStr();
        mSymbolList.clear();
        setExpress(expressStr);
    }

    //没有结果项时，补齐缺省结果项
    public void fillResult() {
        // Only when no result exists: picks an unused alias as the result name and makes sure a
        // parameter exists for it.
        if( mResults.size() == 0) {
            Set<String> allAlias = getParams().keySet();
            String alias = getAliasOfResult(allAlias);
            getParamsContainer().getOrCreateParam(alias);
            mResults.add(alias);
        }
    }

    //获取合法的结果别名，并且没有被使用
    protected String getAliasOfResult(Set<String> allAlias) {
        // Takes the first alias character that is not already a parameter key; if every one is
        // taken, the last is returned anyway.
        CharSequence AliasStr = GAlias.getAliasString();
        String alias = "";
        for(int i=0; i< AliasStr.length();i++) {
            alias = String.valueOf(AliasStr.charAt(i));
            if( !allAlias.contains(alias)) {
                break;
            }
        }
        return alias;
    }
    /**
     * Compares bracket counts only, so ")(" also counts as balanced.
     */
    public boolean isRightLeft(String str){
        char ch[] = str.toCharArray();
        int leftbrackets=0,rightbrackets=0;
        for(int i=0;i < ch.length ;i++){
            if(ch[i]=='('){
                leftbrackets++;
            }
            if(ch[i]==')'){
                rightbrackets++;
            }
        }
        if(leftbrackets==rightbrackets){
            return true;
        }else{
            return false;
        }
    }
    public String repairBracket(String str){
        char ch[] = str.toCharArray();
        int leftbrackets=0,rightbrackets=0;
        for(int i=0;i < ch.length ;i++){
            if(ch[i]=='('){
                leftbrackets++;
            }
            if(ch[i]==')'){
                rightbrackets++;
            }
        }
        // Appends one ")" per unmatched "(", so "(a+(b" becomes "(a+(b))". With more ")" than "(",
        // the text is returned unchanged.
        int resultnum = leftbrackets - rightbrackets;
        //大于0说明比右括号多
        if(resultnum>=0){
            for(int i=1;i<resultnum+1;i++){
                str+=")";
            }
        }
        return str;
    }

    /**
     * Produces "alias=expression" with aliases on both sides; the HTML form colours the result
     * name.
     */
    public String getPreviewFormat(boolean isHtml) {
        String expression = getReplaceStringWithAlias();
        String varName = getParamsContainer().getParamAlias(getResult() );

        return isHtml ? String.format("<font color='red'>%s</font>=%s<br/>", varName, expression) :
                String.format("%s=%s\n", varName, expression);
    }

}
