/*
 * Spinner for the Windows share settings panel's connection limit; it keeps its owning panel and
 * fixes its own padding.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.console.widget.FSJSpinner;

import java.awt.Insets;

class ConnectionLimitSpinner extends FSJSpinner {

	private final WindowsShareSettingPanel owner;

	ConnectionLimitSpinner(WindowsShareSettingPanel owner, int maxDigit,
			String toolTip, boolean disableNegligeValue) {
		super(maxDigit, toolTip, disableNegligeValue);
		this.owner = owner;
	}

	/**
	 * Builds new insets on each call: no space above or below, 2 pixels on the left, 10 on the
	 * right.
	 */
	public Insets getInsets() {
		return new Insets(0, 2, 0, 10);
	}

}
