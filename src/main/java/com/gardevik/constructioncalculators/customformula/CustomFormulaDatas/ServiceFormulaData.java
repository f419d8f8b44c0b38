/*
 * Plain holder for one formula's fields as sent to and returned from the formula service.
 * CustomFormulaManager fills the ID, name, tag, status and content before a request, and reads the
 * creation and last-modified times from the response.
 */
package com.gardevik.constructioncalculators.customformula.CustomFormulaDatas;

public class ServiceFormulaData {

    private String formulaID = null;
    private String formulaName = null;
    /**
     * Holds the formula's UI configuration as JSON, URL-encoded in UTF-8 by CustomFormulaManager
     * before sending.
     */
    private String formulaContent = null;
    private String createTime = null;
    private String lastModified = null;
    private String formulaTag = null;
    /**
     * Defaults to 0 until set; uploads in CustomFormulaManager set it to 1.
     */
    private int status;

    public void setFormulaTag(String cateName) {
        this.formulaTag = cateName;
    }

    public String getFormulaTag() {
        return formulaTag;
    }

    public void setFormulaID(String formulaID) {
        this.formulaID = formulaID;
    }

    public void setFormulaName(String formulaName) {
        this.formulaName = formulaName;
    }

    /**
     * Stores into createTime despite the spelling; getCreatTime reads the same field.
     */
    public void setCreatTime(String creatTime) {
        this.createTime = creatTime;
    }

    public void setFormulaContent(String formulaContent) {
        this.formulaContent = formulaContent;
    }

    public String getFormulaContent() {
        return formulaContent;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public int getStatus() {
        return status;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getCreatTime() {
        return createTime;
    }

    public String getFormulaName() {
        return formulaName;
    }

    public String getFormulaID() {
        return formulaID;
    }
}
