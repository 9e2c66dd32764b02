/*
 * JPanel built with a given layout manager whose getInsets always returns no top padding and 10
 * pixels on the left, right and bottom.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class NASSharingDialogButtonPanel extends JPanel {
	
	private final NASSharingDialog owner;

	NASSharingDialogButtonPanel(NASSharingDialog owner, LayoutManager layoutmanager) 
	{
		super(layoutmanager);
		this.owner	= owner;
	}

	public Insets getInsets() {
		return new Insets(0, 10, 10, 10);
	}

}
