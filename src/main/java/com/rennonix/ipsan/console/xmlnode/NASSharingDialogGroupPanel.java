/*
 * JPanel built with a given layout manager whose getInsets always returns 5 pixels of padding on
 * every side, whatever its border.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class NASSharingDialogGroupPanel extends JPanel {
	
	private final NASSharingDialog owner;

	NASSharingDialogGroupPanel(NASSharingDialog owner, LayoutManager layoutmanager) 
	{
		super(layoutmanager);
		this.owner	= owner;
	}

	public Insets getInsets() {
		return new Insets(5, 5, 5, 5);
	}

}
