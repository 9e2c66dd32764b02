package com.rennonix.ipsan.console.view;

/**
 * Lower half of a split view while its list has no single node selected (SplitViewPanel's
 * default): the info tab of the split view's own node. Everything else comes from DataViewPanel.
 */
public class DefaultSplitLowerPanel extends DataViewPanel {

	public String getBackgroundIconName() {
		return null;
	}

}
