/*
 * Renders header cells by reusing one FSHeaderCellLabel for every cell. Each call resets its
 * colour, font, text and, when alignments exist, its horizontal alignment, so no setting carries
 * over from the previous cell. Alignments are stored only when a nonzero column count is given,
 * and all columns then start as LEFT.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class FSHeaderCellRenderer implements TableCellRenderer
{
	FSHeaderCellLabel label = new FSHeaderCellLabel();
	public int[]      columnAlignment = null;

	public FSHeaderCellRenderer()
	{
		this(0);
	}

	public FSHeaderCellRenderer(int columnCount)
	{
		if ( columnCount != 0 ) {
			columnAlignment = new int[columnCount];
			for ( int i = 0 ; i < columnCount ; i++ ){
				columnAlignment[i] = JLabel.LEFT;
			}
		}
	}
	
	public void setColumnAlignment(int col, int alignment)
	{
		// Needs a renderer built with a positive column count and col below that count; otherwise
		// the array is null or too short.
		columnAlignment[col] = alignment;
	}
	
	public void setColumnAlignment(String colList, int alignment)
	{
		for ( int i = 0 ;i < colList.length() ; i++ ) {
			// Each character is read as one column index, so "02" sets columns 0 and 2, only
			// columns 0–9 can be named, and a non-digit throws NumberFormatException.
			setColumnAlignment(new Integer(colList.substring(i,i+1)).intValue(), alignment);
		}
	}

	/**
	 * Sets the alignment of each column listed in cols.
	 */
	public void setColumnAlignment(int[] cols, int alignment)
	{
		for ( int i = 0 ;i < cols.length ; i++ ) {
			setColumnAlignment(cols[i], alignment);
		}
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int col)
	{
			
		label.setForeground(ConsoleFontTable.getFontColor());
		label.setFont(ConsoleFontTable.Dialog_Plain_12);
		// The value must be a String or null, because it is cast before use.
		label.setText((String) value); 
		if ( columnAlignment != null ) {
		  // col must be below the column count given at construction.
		  label.setHorizontalAlignment(columnAlignment[col]);
		}
		return label;
	}
}
