package com.rennonix.ipsan.console;

import java.awt.Insets;

import javax.swing.JPanel;

/**
 * <p>
 * Helper panel with a fixed margin.
 * </p>
 * 
 */
class InsetPanel extends JPanel {
	private final FindGuiNode owner;

	InsetPanel(FindGuiNode findGuiNode) {
		super();
		owner = findGuiNode;
	}

	/**
	 * Method that sets the panel's margin.
	 */
	@Override
	public Insets getInsets() {
		// A new Insets is returned on each call: 5 pixels top and bottom, 20 left and right.
		return new Insets(5, 20, 5, 20);
	}
}
