/*
 * JPanel built with a given layout manager whose getInsets always returns 10 pixels of padding on
 * every side, whatever its border.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class NASSharingDialogContentPanel extends JPanel {
	
	private final NASSharingDialog owner;

	NASSharingDialogContentPanel(NASSharingDialog owner, LayoutManager layoutmanager) 
	{
		super(layoutmanager);
		this.owner	= owner;
	}

	public Insets getInsets() {
		return new Insets(10, 10, 10, 10);
	}

}
