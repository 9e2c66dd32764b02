/*
 * One JLabel instance paints every cell of the table it serves, so each call resets the icon,
 * text, enabled state and both colours, and nothing from the previous cell carries over. View
 * indexes are mapped to model indexes before the owner check asks
 * TapeTableModel.isUsedByOtherPolicies.
 */
package com.rennonix.ipsan.console.rde;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a tape cell: the tape name column (column 1 of a TapeTableModel, column 0 otherwise)
 * gets the virtual tape icon. Rows of tapes held by other policies are greyed out.
 */
public class TapeTableCellRenderer extends JLabel implements TableCellRenderer {

	private static URL imgURL = TapeTableCellRenderer.class.getResource("/com/rennonix/ipsan/console/images/tree_virtual_tape.gif");
	/**
	 * Null when the image resource is missing, in which case name cells show text only.
	 */
	public static Icon tapeIcon = imgURL == null ? null : new ImageIcon(imgURL);

	private static Color selectionColor = new Color(0, 50, 255);

	public TapeTableCellRenderer() {
		// A JLabel skips painting its background unless opaque, so the selection and white colours
		// would not show without this.
		this.setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		int modelColumn = table.convertColumnIndexToModel(column);
		int modelRow = table.convertRowIndexToModel(row);
		boolean tapeModel = table.getModel() instanceof TapeTableModel;
		int nameColumn = tapeModel ? 1 : 0;

		this.setIcon(modelColumn == nameColumn ? tapeIcon : null);
		this.setText(value == null ? "" : value.toString());

		boolean usedByOthers = tapeModel && ((TapeTableModel) table.getModel()).isUsedByOtherPolicies(modelRow);
		this.setEnabled(!usedByOthers);
		this.setBackground(isSelected ? selectionColor : Color.white);
		this.setForeground(isSelected ? Color.white : (usedByOthers ? Color.gray : Color.black));

		return this;
	}
}
