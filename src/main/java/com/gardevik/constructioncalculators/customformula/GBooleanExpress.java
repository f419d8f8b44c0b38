/*
 * Models a conditional block in a custom formula: an "if:" condition line, then braces around
 * ordinary expressions and nested conditional blocks. setExpressWithSeparator splits the condition
 * from the body. setExpress then strips the keyword, parses the condition through the inherited
 * Parse, and hands the body to ParseBooleanExpress, which makes a child expression for each line
 * or nested block. Children share this block's parameter container, and their results and
 * variables merge into this block's sets. execute evaluates the condition with Rhino after
 * logicSymbolReplace rewrites it as JavaScript, and runs the children only when it holds.
 */
package com.gardevik.constructioncalculators.customformula;

import com.gardevik.constructioncalculators.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public class GBooleanExpress extends GExpress {

    /**
     * Matches lazily from "if:" to the first newline, so it covers only the condition line.
     */
    public static final String LOGIC_REGX = "if:.*?\\n";
    public static final String NEST_LOGIC_START_REGX = "if:.*?\\n\\{";
    public static final String SEPARATOR = "\n";
    public static final String KEYWORD = "if:";
    public static final String LEFT_CODE_BORDER = "{";
    public static final String RIGHT_CODE_BORDER = "}";
    public static final String LEFTBOUNDREGX = "\\n\\{\\n";
    public static final String RIGHTBOUNDREGX = "\\n\\}\\n";

    /**
     * Maps calculator symbols to JavaScript so Rhino can run the condition; & and | become the
     * logical && and ||.
     */
    public static HashMap<String, String> ConvertSymbol = new HashMap<String, String>() {{
        put("√", "Math.sqrt");//开平方调整
        put("π", "Math.PI");
        put("−", "-");//减号调整
        put("÷", "/");//除号调整
        put("×", "*");//乘号调整
        put("≡", "==");//等于调整
        put("≤", "<=");//小等于调整
        put("≠", "!=");//不等于调整
        put("≥", ">=");//大等于调整
        put("&","&&");
        put("|","||");
    }};

    /**
     * Produces an empty block, "\nif:\n{\n\n\n}\n": an empty condition followed by empty braces.
     */
    public static String getTemplate() {
        StringBuilder ssb = new StringBuilder();
        ssb.append("\n");
        ssb.append("if:");
        ssb.append("\n");
        ssb.append("{");
        ssb.append("\n");
        ssb.append("\n");
        ssb.append("\n");
        ssb.append("}");
        ssb.append("\n");
        return ssb.toString();
    }

    /**
     * Operator characters. logicSymbolReplace puts parentheses around the operands on each side of
     * them.
     */
    public static Set<String> logicSymbol = new HashSet<String>() {{
        add("≡");
        add("≠");
        add("≤");
        add("≥");
        add(">");
        add("<");
        add("&");
        add("|");
    }};

    @Override
    public String getKey() {
        return this.getExpressStr();
    }

    /**
     * Joins each child's text on its own line inside braces, so getExpressWithSeparator yields
     * text that setExpressWithSeparator parses back. For condition x>1 and one child rendering as
     * y=2, the full text is "if:x>1\n\n{\ny=2\n}".
     */
    @Override
    public String getValue() {
        return "\n{" + this.getNestExpressString() + "\n}";
    }

    /**
     * Children in body order; execute, fillResult, testExpress and the previews walk them in this
     * order.
     */
    List<GExpress> mExpressList = new ArrayList<>();

    public List<GExpress> getExpressArray() {
        return mExpressList;
    }


    @Override
    public void setExpress(String key, String value) {
        // A key without the keyword is ignored, which leaves the block with no condition and no
        // children.
        String booleanKeyStr = getBooleanExpress(key);//截取出关键字后的内容
        if (booleanKeyStr != null) {
            Parse(booleanKeyStr);
            ParseBooleanExpress(value);
        }
    }

    private void ParseBooleanExpress(String value) {
        // Works line by line. Outside a nested block, lone braces are skipped. An if: line opens a
        // nested block, and the lines after it, including its "{", are collected until a line that
        // is exactly "}". The collected text is then parsed by a child GBooleanExpress.
        String expressArray[] = value.trim().split(SEPARATOR);
        GExpress normExpress;
        GBooleanExpress booleanExpress;
        boolean isNestBoolean = false;
        String nestBooleanKey = null;//当前,如果长度大于0,表明有内嵌boolean算式需要解析
        StringBuilder nestBooleanExpr = new StringBuilder();
        for (String express : expressArray) {
            if (express.equals(RIGHT_CODE_BORDER) && !isNestBoolean) {//略过最外层右边花括号
                continue;
            }
            if (express.equals(LEFT_CODE_BORDER) && !isNestBoolean) {//略过最外层左边花括号
                continue;
            }
            if (!express.equals(RIGHT_CODE_BORDER) && isNestBoolean) {//只要当前不是内嵌算式的终结点 加入当前to be parsed 内嵌算式
                nestBooleanExpr.append(express).append(SEPARATOR);
            } else if (express.equals(RIGHT_CODE_BORDER) && isNestBoolean) {//内嵌boolean算式终结标志
                nestBooleanExpr.append(RIGHT_CODE_BORDER);//进行到这,说明内嵌的boolean算式已经收集完毕
                booleanExpress = new GBooleanExpress();
                // The child shares the parameter container, so its names resolve against the same
                // store.
                booleanExpress.setParamsContainer(getParamsContainer());
                booleanExpress.setExpress(nestBooleanKey, nestBooleanExpr.toString());
                getResults().addAll(booleanExpress.getResults());
                getVariables().addAll(booleanExpress.getVariables());
                // Names assigned inside the block are removed from the variables so they are not
                // counted as inputs.
                getVariables().removeAll(getResults());
                mExpressList.add(booleanExpress);
                nestBooleanExpr.delete(0, nestBooleanExpr.length());
                nestBooleanKey = null;
                isNestBoolean = false;
            } else if (isBooleanExpress(express)) {//嵌套的boolean算式起始行
                nestBooleanKey = express;
                isNestBoolean = true;
            } else {
                // Blank lines, such as the empty one that getValue and the template leave, are
                // skipped.
                if (StringUtils.isEmpty(express)) continue;//非嵌套条件的普通算式,进行这里要保证已经闭合内嵌算式
                normExpress = new GExpress();
                normExpress.setParamsContainer(getParamsContainer());
                normExpress.setExpressWithSeparator(express);
                getResults().addAll(normExpress.getResults());
                getVariables().addAll(normExpress.getVariables());
                getVariables().removeAll(getResults());
                mExpressList.add(normExpress);
            }
        }
    }


    @Override
    public void setExpressWithSeparator(String collectedExpress) {
        Pattern ps = Pattern.compile(LOGIC_REGX);
        Matcher ms = ps.matcher(collectedExpress);
        if (ms.find(0)) {//判断是否是本条件算式
            // The key runs from the start of the text to just before the newline, and the value is
            // everything after the newline. Text with no if: line is ignored.
            String key = collectedExpress.substring(0, ms.end() - 1);
            String value = collectedExpress.substring(ms.end(), collectedExpress.length());
            this.setExpress(key, value);
        }
    }

    @Override
    public String getExpressWithSeparator() {
        return this.getKey() + SEPARATOR + this.getValue();
    }


    @Override
    public boolean execute() {
        // Inherited eval(). A value above zero means the condition held.
        Double result = eval();
        // A false or unevaluable condition returns true without running any child. When the
        // condition holds, one failing child makes the result false.
        if (result != null && result > 0) {
            boolean bSucess=true;
            for (GExpress express : mExpressList) {
                if (!express.execute()) bSucess=false;//不return 全部执行
            }
            if (!bSucess) return false;
        }
        return true;
    }

    @Override
    public Double eval(String express) {
        // Returns 1.0 for true and 0.0 for false. A numeric result, an empty input or a script
        // exception yields null, which execute treats as not met.
        Double result = null;
        if (StringUtils.isEmpty(express)) {
            result = null;
        } else {
            String tempmsg = logicSymbolReplace(express);
            Context rhino = Context.enter();
            Object ox = null;
            try {
                ScriptableObject scope = rhino.initStandardObjects();
                // Level -1 makes Rhino interpret the script instead of compiling it to JVM
                // bytecode, which Android cannot load.
                rhino.setOptimizationLevel(-1);
                ox = rhino.evaluateString(scope, tempmsg, "JavaScript", 1, null);
            } catch (Exception e) {
                ox = null;
            } finally {
                // Each Context.enter must be paired with exit on the same thread, even when
                // evaluation throws.
                Context.exit();
            }
            if(ox!=null){
	            if (ox instanceof Boolean){
	            	Boolean temp = (Boolean) ox;
	                result = temp == Boolean.FALSE ? 0.0 : 1.0;
	            }
	            else if (ox instanceof Double){
	            	result = null;
	            }
            }
        }
        return result;
    }


    @Override
    public GExpressError testExpress() {
        // Checks the condition first, then each child in order, and returns the first error found,
        // or null if there is none.
        GExpressError errorExpress = super.testExpress();
        if (errorExpress == null) {//外部算式没有问题,进入内嵌算式检查
            for (GExpress express : mExpressList) {
                errorExpress = express.testExpress();
                if (errorExpress != null) break;
            }
        }
        return errorExpress;
    }

    @Override
    public GExpressError checkFormat() {
        return null;
    }

    @Override
    public void fillResult() {
        for (GExpress express : mExpressList) {
            express.fillResult();
        }
    }

    @Override
    public String getPreviewFormat(boolean isHtml) {
        StringBuilder ssb = new StringBuilder();
        String logicStr = this.getExpressStr();
        // Only the condition is escaped here; each child renders its own preview.
        if (isHtml) logicStr = logicStr.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
        ssb.append(logicStr).append(isHtml ? "<br/>{<br/>" : "\n{\n");
        if (mExpressList.isEmpty()) {
            ssb.append(isHtml ? "<br/>" : "\n");//没内容时补一个换行,使{和}分行显示
        }
        for (GExpress express : mExpressList) {
            ssb.append(express.getPreviewFormat(isHtml));
        }
        ssb.append(isHtml ? "}<br/>" : "}\n");
        return ssb.toString();
    }

    @Override
    public String getExpressStr() {
        return KEYWORD + super.getExpressStr();
    }

    /**
     * Each child is prefixed with a newline, so the result starts with "\n" unless the list is
     * empty.
     */
    private String getNestExpressString() {
        String expressStr = "";
        for (GExpress express : this.mExpressList) {
            expressStr += "\n" + express.getExpressWithSeparator();
        }
        return expressStr;
    }

    /**
     * True when if: appears anywhere in the string, not only at its start.
     */
    public static boolean isBooleanExpress(String expressStr) {
        return expressStr.indexOf(KEYWORD) >= 0;
    }

    /**
     * Wraps the whole condition in parentheses and closes and reopens a group around each
     * operator. Trace for "a+1≥b&c<2": "(a+1)>=(b)&&(c)<(2)". An empty input returns an empty
     * string.
     */
    private String logicSymbolReplace(String orginString) {
        String convertString = "";
        if (StringUtils.isEmpty(orginString)) {
            return convertString;
        }
        StringBuilder ssb = new StringBuilder();
        char ch;
        int contentLenth = orginString.length();
        ssb.append("(");
        for (int i = 0; i < contentLenth; i++) {
            ch = orginString.charAt(i);
            String appendStr = String.valueOf(ch);


            // An operator after the first character closes the operand before it.
            if ((i - 1 >= 0) && logicSymbol.contains(String.valueOf(ch)))
                ssb.append(")");
            if (ConvertSymbol.containsKey(appendStr))
                appendStr = ConvertSymbol.get(appendStr);

            // "π(" becomes "Math.PI*(", because π is converted first and the parenthesis gains a
            // multiplication sign.
            if ((i - 1 >= 0) && (ch == '(') && (orginString.charAt(i - 1) == 'π'))//π后面紧跟括号时补上乘号
                appendStr = "*(";
            // "(a)π" becomes "(a)*Math.PI": the closing parenthesis gains the sign, and π is
            // converted on the next pass.
            if ((i + 1 < contentLenth) && (ch == ')') && (orginString.charAt(i + 1) == 'π'))//括号后面紧跟π时补上乘号
                appendStr = ")*";

            ssb.append(appendStr);
            // Opens the operand that follows, unless the operator is the last character.
            if ((i + 1 < contentLenth) && logicSymbol.contains(String.valueOf(ch)))
                ssb.append("(");
        }
        ssb.append(")");
        convertString = ssb.toString();
        return convertString;
    }


    /**
     * Drops the first three characters whenever if: appears anywhere, so it assumes the keyword
     * starts the string.
     */
    private String getBooleanExpress(String expressBody) {
        if (isBooleanExpress(expressBody)) {
            return expressBody.substring(KEYWORD.length(), expressBody.length());
        } else return null;
    }


}
