/*
 * Backs a read-only Swing table of LicenseData records held in a Vector, with numRows counting the
 * real rows. getRowCount pads the table to at least START_NUM_ROWS rows, and getValueAt answers ""
 * for padded rows because the Vector lookup throws and the exception is caught. Records are keyed
 * by keyCode: addLicense appends a new key, removeLicense drops a row by index or key, and clear
 * empties the list, each firing the matching table event. Per-serial helpers sum CPU counts and OR
 * option masks over the real rows, and getOptionList turns option bits into labels.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.LicenseData;

import java.util.Objects;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class LicenseTableModel extends AbstractTableModel {
    /**
     * Minimum row count the table reports, so an empty or short list still shows blank rows; it is
     * static but not final, so a change affects every instance.
     */
    protected static int START_NUM_ROWS = 10;

    /**
     * Add and remove keep this equal to data.size(), and the loops below use it rather than
     * getRowCount so padded rows are never read.
     */
    protected int numRows = 0;
    protected Vector data = new Vector(100);
    /**
     * Matches the five headers; getValueAt also answers a hidden column 5 with the raw option
     * mask, which getAllOptions reads.
     */
    private int numColumns = 5;

    String[] columns =  { XmlNodeStr.LicenseTableKeyCode_text,
                        XmlNodeStr.LicenseTableSerial_text,
                        XmlNodeStr.LicenseTableCPU_text,
                        XmlNodeStr.LicenseTableOEM_text,
                        XmlNodeStr.LicenseTableOptions_text };

    // Return the number of columns
    @Override
	public int getColumnCount() {
        return numColumns;
    }

    // Return the number of rows
    @Override
	public int getRowCount() {
        if (numRows < START_NUM_ROWS) {
            return START_NUM_ROWS;
        }
        return numRows;
    }

    // Return the value of the specified row
    @Override
	public Object getValueAt(int row, int column) {
        try {
            LicenseData p = (LicenseData)data.elementAt(row);
            switch (column) {
            case 0:    // keyCode First Column
                return p.keyCode;
            case 1:    // serialNo
                return (new Long(p.serialNo));
            case 2:    // CPU Count
                return (new Integer(p.cpuCount));
            case 3:    // OEM Code
                return (new Integer(p.oemCode));
            case 4:    // Option List
                return getOptionList( 0, p.optionMask, ", " );
            case 5:    // Option bitmask
                return (new Long(p.optionMask));
            }
        }
        catch (Exception e) {
            return "";
        }
        return "";
    }

    // Return the value of the specified row
    public String getStringValueAt(int row, int column) {
        try {
            LicenseData p = (LicenseData)data.elementAt(row);
            switch (column) {
            case 0:    // keyCode First Column
                return p.keyCode;
            case 1:    // serialNo
                return Long.toString( p.serialNo );
            case 2:    // CPU Count
                return Integer.toString( p.cpuCount );
            case 3:    // OEM Code
                return Integer.toString( p.oemCode );
            case 4:    // Option bitmask
                return Long.toString( p.optionMask );
            }
        }
        catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * For rows with serial 42 and CPU counts 2 and 4 the result is 6; no matching row gives 0.
     */
    public int getAllCPUs( long serialNo ) {
        int t = 0;

        for ( int x = 0; x < numRows; x++ ) {
            Integer c  = (Integer)getValueAt( x, 2 );
            Long    sn = (Long)getValueAt( x, 1 );
            if ( sn.longValue() == serialNo ) {
                t += c.intValue();
            }
        }

        return t;
    }

    public String getStringAllCPUs( long serialNo ) {
        int t = 0;

        for ( int x = 0; x < numRows; x++ ) {
            Integer c  = (Integer)getValueAt( x, 2 );
            Long    sn = (Long)getValueAt( x, 1 );
            if ( sn.longValue() == serialNo ) {
                t += c.intValue();
            }
        }
        String value = Integer.toString( t );
        return value;

    }

    /**
     * Reads each mask through hidden column 5; masks 0x1 and 0x4 on the same serial combine to
     * 0x5.
     */
    public long getAllOptions( long serialNo ) {
        int t = 0;
        long value = 0;

        for ( int x = 0; x < numRows; x++ ) {
            Long om = (Long)getValueAt( x, 5 );
            Long sn = (Long)getValueAt( x, 1 );
            if ( sn.longValue() == serialNo ) {
                value |= om.longValue();
            }
        }

        return value;
    }

    /**
     * Only product code 0 has labels. The mask must equal one of eight single bits to get a label;
     * any other value, such as 0x100 or the combination 0x3, comes back as its hex digits, "100"
     * or "3".
     */
    public String getStringForProductOption( int productCode, long options ) {

        try {
            if ( productCode != 0 ) {
                return "";
            }
            else {
                if ( options == 0x000001L ) {
                    return XmlNodeStr.LicenseTableHigh_text;
                }
                else if ( options == 0x00002L ) {
                    return XmlNodeStr.LicenseTableReplication_text;
                }
                else if ( options == 0x00004L ) {
                    return XmlNodeStr.LicenseTableTimeMark_text;
                }
                else if ( options == 0x00008L ) {
                    return XmlNodeStr.LicenseTableSnapshot_text;
                }
                else if ( options == 0x00010L ) {
                    return XmlNodeStr.LicenseTableLANfree_text;
                }
                else if ( options == 0x00020L ) {
                    return XmlNodeStr.LicenseTableZero_text;
                }
                else if ( options == 0x00040L ) {
                    return XmlNodeStr.LicenseTableMirror_text;
                }
                else if ( options == 0x00080L ) {
                    return XmlNodeStr.LicenseTableNAS_text;
                }
                else {
                    return ( Long.toHexString( options ));
                }
            }

        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Tests the low 16 bits from bit 0 upward and appends each set bit's string followed by sep,
     * so options 0x5 give the 0x1 label, sep, the 0x4 label, sep, ending in a trailing separator.
     * A non-zero productCode gives "".
     */
    public String getOptionList( int productCode, long options, String sep ) {
        String optionList = "";
        String option     = "";
        long   mask       = 0x000001;

        for ( int x = 0; x < 16; x++ ) {
            if ( ( mask & options ) > 0 ) {
                option = getStringForProductOption( productCode, mask );
            }
            if ( option.length() > 0 ) {
                option = option.concat( sep );
            }
            optionList = optionList.concat( option );
            mask <<= 1;
            // Without this reset a clear bit would append the previous bit's label again.
            option = "";
        }

        return( optionList );
    }

    // Return the haeder of the spcified column
    @Override
	public String getColumnName(int columnIndex)
    {
        return(columns[columnIndex]);
    }

    // Return false so that the cells won't be editable
    @Override
	public boolean isCellEditable(int row, int column) {
        return false;
    }

    // Remove a license from the table
    public synchronized void removeLicense(int index) {
        if (index < numRows) {
            data.removeElementAt(index);
            fireTableRowsDeleted(index, index);
            numRows--;
        }
    }

    /**
     * Removes only the first row whose keyCode matches; Objects.equals lets a null name match a
     * null key. Since addLicense never adds a second row with the same key, at most one row
     * matches.
     */
    public synchronized void removeLicense(String name) {
        LicenseData p = null;
        boolean found = false;
        int i = 0;

        while (!found && i < numRows) {
            p = (LicenseData)data.elementAt(i);
            if (Objects.equals(p.keyCode, name)) {
                found = true;
                removeLicense(i);
            }
            else {
                i++;
            }
        }
    }

    /**
     * A key already present returns false and leaves the row untouched whatever noCopy was passed;
     * a new key is appended and reported as an inserted row, returning true.
     */
    public synchronized boolean addLicense(LicenseData licenseData, boolean noCopy)
    {
        String keyCode = licenseData.keyCode;
        LicenseData p = null;
        int index = -1;
        boolean found = false;
        boolean addedRow = false;

        int i = 0;

        while (!found && i < numRows) {
            p = (LicenseData)data.elementAt(i);
            if (Objects.equals(p.keyCode, keyCode)) {
                found = true;
                index = i;
            }
            else {
                i++;
            }
        }

        if (found) {
            noCopy = true;
            if (noCopy!=false) {
                return false;
            }
            else {
                data.setElementAt(licenseData, index);
            }
       }
        else {
            numRows++;
            addedRow = true;
            data.addElement(licenseData);
        }

        // numRows was already incremented, so numRows - 1 is the new row's index.
        if (addedRow)
            fireTableRowsInserted(numRows - 1, numRows - 1);
        else
            fireTableRowsUpdated(index, index);
        return true;
    }

    /**
     * After clearing, numRows is 0 and data is empty, while getRowCount still reports
     * START_NUM_ROWS blank rows. Rows past them are reported deleted and the first ones repainted.
     */
    public synchronized void clear() {
        int oldNumRows = numRows;
        numRows = 0;
        data.removeAllElements();
        // With 15 old rows, rows 10 to 14 are reported deleted and rows 0 to 9 repainted; with 10
        // or fewer only the repaint fires.
        if (oldNumRows > START_NUM_ROWS) {
            fireTableRowsDeleted(START_NUM_ROWS, oldNumRows - 1);
        }
        fireTableRowsUpdated(0, START_NUM_ROWS - 1);
    }
}
