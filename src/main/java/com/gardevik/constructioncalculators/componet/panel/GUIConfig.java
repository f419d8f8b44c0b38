/*
 * Base settings shared by panel and tab configs: title, intro text, picture id list, a single
 * imageid and a record flag. Gson filtered on @Expose carries only the title, the intro text and
 * the picture id list, while imageid and hasRecord are plain public fields set directly.
 */
package com.gardevik.constructioncalculators.componet.panel;

import com.gardevik.constructioncalculators.utils.StringUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class GUIConfig implements Serializable {

	private static final long serialVersionUID = 2L;

	public int imageid = 0;
	@Expose
	private List<String> cImageIdList;
	@Expose
	private String introText = "";
	@Expose
	private String title = null;
	public boolean hasRecord = false;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setRecordable(boolean bRec) {
		hasRecord = bRec;
	}

	public void setIntroText(String content) {
		introText = content;
	}

	public String getIntroText() {
		// Anything StringUtils.isEmpty reports as empty comes back as an empty string.
		return StringUtils.isEmpty(introText) ? "" : introText;
	}

	public List<String> getcImageIdList() {
		return cImageIdList;
	}

	public void setcImageIdList(List<String> cImageIdList) {
		this.cImageIdList = cImageIdList;
	}

}
