/*
 * Filters and sorts lists of tape records by barcode criteria held in the inherited criteria map.
 * Setters store each criterion under its own key. applySearchCriteria keeps only the records that
 * meet every criterion that is set. applySort orders them by the column and direction kept in the
 * fields, which the inner comparator reads during each comparison.
 */
package com.rennonix.ipsan.console.view.ptape;

import com.rennonix.ipsan.console.view.SearchCriteria;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class PTapeSearchCriteria extends SearchCriteria {

	// Hashmap Keys
	private static final String HM_BARCODE_SINGLE		= "barcodeSingle";
	private static final String HM_BARCODE_PREFIX		= "barcodePrefix";
	private static final String HM_BARCODE_CONTAINS		= "barcodeContains";
	private static final String HM_BARCODE_RANGE		= "barcodeRange";

	// Search/Selection Constants
	private static final int SORT_COL_BARCODE			= 0;
	private static final int SORT_COL_LOCATION			= 1;

	/**
	 * PTapeComparator reads sortColumn and sortAscending at each comparison, so changing them
	 * between applySort calls changes the resulting order.
	 */
	private int sortColumn = SORT_COL_BARCODE;
	private boolean sortAscending = true;

	public PTapeSearchCriteria() {
	}
	
	/**
	 * Returns the given vector itself when no criterion is set. Otherwise it returns a new vector
	 * of the records that pass every criterion that is set, so the criteria combine with AND.
	 */
	public Vector<PTapeData> applySearchCriteria(Vector<PTapeData> oldData) {
		if (!hasBarcode())
			return oldData;
		
		Vector<PTapeData> newData = new Vector<PTapeData> ();
		
		for (PTapeData data : oldData) {    // loop through collection
			// For each condition - add it to the collection if it meets the criteria
			if (getBarcodeSingle() != null && !searchBarcodeSingle(data)) 
				continue;

			if (getBarcodePrefix() != null && !searchBarcodePrefix(data)) 
				continue;

			if (getBarcodeContains() != null && !searchBarcodeContains(data)) 
				continue;

			if (getBarcodeRange() != null && !searchBarcodeRange(data)) 
				continue;

			newData.add(data);
		}
		return newData;
	}
	
	/**
	 * Sorts the passed vector in place and returns that same vector.
	 */
	public Vector<PTapeData> applySort(Vector<PTapeData> data) {
		Collections.sort(data, new PTapeComparator());
		return data;
	}
	
	/**
	 * True when at least one of the four criteria has a value.
	 */
	private boolean hasBarcode() {
		return (!(getBarcodeSingle() == null 
					&& getBarcodePrefix() == null 
					&& getBarcodeContains() == null
					&& getBarcodeRange() == null ));
	}
	
	
	private boolean searchBarcodeSingle(PTapeData data) {
		String single = getBarcodeSingle();
		// Only the record's barcode is upper-cased; the criterion is compared as stored, so
		// matching ignores case only if the criterion was set in upper case.
		String barcode = data.getBarcode().toUpperCase();
		
		return (single != null && barcode.equals(single));
	}
	
	private boolean searchBarcodePrefix(PTapeData data) {
		String prefix = getBarcodePrefix();
		String barcode = data.getBarcode().toUpperCase();
		return (prefix != null && barcode.startsWith(prefix));
	}

	
	private boolean searchBarcodeContains(PTapeData data) {
		String contains = getBarcodeContains();
		String barcode = data.getBarcode().toUpperCase();
		return (contains != null && barcode.contains(contains));
	}
	
	private boolean searchBarcodeRange(PTapeData data) {
		String [] range = getBarcodeRange();
		boolean barcodeValid = false;

		String barcode = data.getBarcode().toUpperCase();

		if ( range == null) 
			return false;

		// Both ends are inclusive and compared as strings: with a range of A100 to A200, A150
		// passes but A2000 fails, since it sorts after A200.
		barcodeValid = (barcode.compareTo(range[0]) >= 0 && barcode.compareTo(range[1]) <= 0);
		return barcodeValid;
	}
	
	public String getBarcodeSingle() {
		return getString(HM_BARCODE_SINGLE);
	}

	public String getBarcodePrefix() {
		return getString(HM_BARCODE_PREFIX);
	}

	public String getBarcodeContains() {
		return getString(HM_BARCODE_CONTAINS);
	}

	public String[] getBarcodeRange() {
		return getStringRange(HM_BARCODE_RANGE);
	}
	
	public int getSortColumn() {
		return sortColumn;
	}

	public boolean getSortAscending() {
		return sortAscending;
	}

	public void setBarcodeSingle(String single) {
		m_hmCriteria.put(HM_BARCODE_SINGLE, single);
	}
	
	public void setBarcodePrefix(String prefix) {
		m_hmCriteria.put(HM_BARCODE_PREFIX, prefix);
	}

	public void setBarcodeContains(String contains) {
		m_hmCriteria.put(HM_BARCODE_CONTAINS, contains);
	}
	
	/**
	 * Both ends are stored as one string joined by ";", which getStringRange reads back.
	 */
	public void setBarcodeRange(String from, String to) {
		m_hmCriteria.put(HM_BARCODE_RANGE, from + ";" + to);
	}

	/**
	 * Choosing the current column again flips the direction; a different column keeps the current
	 * direction.
	 */
	public void setSortColumn(int sortColumn) {
		if (this.sortColumn == sortColumn)
			sortAscending = !sortAscending;
		this.sortColumn = sortColumn;
	}

	public void setSortAscending(boolean sortAscending) {
		this.sortAscending = sortAscending;
	}

	class PTapeComparator implements Comparator<PTapeData> {		
		public int compare(PTapeData p1, PTapeData p2) {
			String s1 = "", s2 = "";
			// A column other than the two constants leaves both strings empty, so every pair
			// compares equal and the stable Collections.sort keeps the existing order.
			switch (sortColumn) {
				case SORT_COL_BARCODE:
					s1 = p1.getBarcode(); s2 = p2.getBarcode(); break;
				case SORT_COL_LOCATION:
					s1 = p1.getLocationStr(); s2 = p2.getLocationStr(); break;
			};
			return sortAscending ? s1.compareTo(s2) : s2.compareTo(s1);
		}
	}
}
