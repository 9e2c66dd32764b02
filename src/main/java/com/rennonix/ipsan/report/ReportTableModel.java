/*
 * Base Swing table model for reports. It skips the leading request lines of the report text and
 * turns each later line into one row by splitting it on ";". Subclasses convert individual cells
 * by overriding toObject. Sorting is kept in a private TableRowSorter, and getValueAt reads
 * through it.
 */
package com.rennonix.ipsan.report;

import java.util.ArrayList;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public abstract class ReportTableModel extends DefaultTableModel {

	private TableRowSorter<DefaultTableModel> m_sorter = null;

	public ReportTableModel() {
		super();
	}
	
	public ReportTableModel(String[] reportData, String[] columnIdentifier) {
		super();
		setDataVector(reportData, columnIdentifier);
	}

	public void setDataVector(String[] reportData, String[] columnIdentifier) {
		// With fewer lines than the request header needs, the model is left as it was. Otherwise
		// the first REQUEST_LINES lines are skipped, so 8 lines give 3 rows.
		if ( reportData.length < ReportData.REQUEST_LINES ) return;
		
		int	cols = columnIdentifier.length;
		int rows = reportData.length-ReportData.REQUEST_LINES;
 		Object[][] dataVector = new Object[rows][cols];
		
		for ( int row=ReportData.REQUEST_LINES; row<reportData.length; row++ ) {
			String[] rowData = split(reportData[row], cols, ReportData.ELEMENT_SEPARATOR);
			
			for ( int col=0; col<cols; col++ ) {
				try {
					dataVector[row-ReportData.REQUEST_LINES][col] = toObject(col, rowData);
				} catch (Exception e) {
					dataVector[row-ReportData.REQUEST_LINES][col] = null;
				}
			}
		}
		
		super.setDataVector(dataVector, columnIdentifier);
	}
	
	protected Object toObject(int col, String[] rowData) throws Exception {
		return rowData[col];
	}
	
	@Override
	public Object getValueAt(int row, int column) {
		int r = row;
		// Row indexes are treated as view indexes while a sorter is set, and are mapped to the
		// underlying model row.
		if ( m_sorter != null ) {
			r = m_sorter.convertRowIndexToModel(row);
		}
		
		return super.getValueAt(r, column);
	}
	
	public void sort(int col, SortOrder sortOrder) {
		ArrayList<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
		keys.add(new RowSorter.SortKey(col, sortOrder));
		sort(keys);
	}
	
	public void sort(ArrayList<RowSorter.SortKey> keys) {
		m_sorter = null;
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(this);
		sorter.setSortKeys(keys);
		m_sorter = sorter;
	}	
	
	/**
	 * Resizes the split result to exactly cols entries. Extra fields are dropped and missing ones
	 * stay null. String.split also drops trailing empty fields, so "a;b;;" becomes
	 * ["a","b",null,null] when cols is 4.
	 */
	private String[] split(String rowData, int cols, String regex) {
		String[] result = rowData.split(regex);
		if ( result.length == cols ) return result;
		
		String[] resultFilled = new String[cols];
		for ( int i=0; i<result.length && i<cols; i++ ) {
			resultFilled[i] = result[i];
		}
		for ( int i=result.length; i<cols; i++ ) {
			resultFilled[i] = null;
		}
		
		return resultFilled;
	}
}
