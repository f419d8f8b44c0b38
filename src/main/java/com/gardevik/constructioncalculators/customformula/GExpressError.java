/*
 * Pairs the failing expression text with a message; testExpress and checkFormat in GExpress return
 * it.
 */
package com.gardevik.constructioncalculators.customformula;

public class GExpressError {
    private String errorExpress;
    private String errorMsg;

    public String getErrorExpress() {
        return errorExpress;
    }

    public void setErrorExpress(String errorExpress) {
        this.errorExpress = errorExpress;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
