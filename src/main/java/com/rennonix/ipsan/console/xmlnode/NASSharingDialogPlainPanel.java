/*
 * JPanel built with a given layout manager whose getInsets always returns zero, so no padding is
 * reserved around its children.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class NASSharingDialogPlainPanel extends JPanel {
	
	private final NASSharingDialog owner;

	NASSharingDialogPlainPanel(NASSharingDialog owner, LayoutManager layoutmanager) 
	{
		super(layoutmanager);
		this.owner	= owner;
	}

	public Insets getInsets() {
		return new Insets(0, 0, 0, 0);
	}

}
