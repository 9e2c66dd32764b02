/*
 * Table model base that adds an abstract reload and per-cell icon hooks; both icon methods return
 * null unless a subclass overrides them.
 */
package com.rennonix.ipsan.console.widget;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public abstract class FSAbstractTableModel
		extends AbstractTableModel {
	public abstract void reload();
	public String getIconNameAt(int rowIndex, int colIndex, boolean isSelected, boolean hasFocus) {
		return null;
	}
	public ImageIcon getIconAt(int rowIndex, int colIndex, boolean isSelected, boolean hasFocus) {
		return null;
	}
}
