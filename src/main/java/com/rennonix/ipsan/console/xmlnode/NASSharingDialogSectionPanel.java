/*
 * JPanel built with a given layout manager whose getInsets always returns 5 pixels top and bottom
 * and 15 pixels left and right.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class NASSharingDialogSectionPanel extends JPanel {
	
	private final NASSharingDialog owner;

	NASSharingDialogSectionPanel(NASSharingDialog owner, LayoutManager layoutmanager) 
	{
		super(layoutmanager);
		this.owner	= owner;
	}

	public Insets getInsets() {
		return new Insets(5, 15, 5, 15);
	}

}
