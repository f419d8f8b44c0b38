/*
 * Describes a tabbed panel: an optional shared panel config and one panel config per tab, in
 * order.
 */
package com.gardevik.constructioncalculators.componet.panel;

import java.util.ArrayList;
import java.util.List;

public class GTabUIConfig extends GUIConfig {

	public GPanelUIConfig commonpanel;
	public List<GPanelUIConfig> tabpages = new ArrayList<GPanelUIConfig>();

	public void addPage(GPanelUIConfig uiConfig) {
		tabpages.add(uiConfig);
	}
}
