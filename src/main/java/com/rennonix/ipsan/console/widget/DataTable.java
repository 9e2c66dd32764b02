/*
 * Extends JTable into a table whose columns, preferred size, widths and selection mode come from a
 * DataTableInfo, and whose data sits in a DataTableModel that callers load through initDataTable.
 * Colours and row height come from the shared AccessibilityPackage; resetUI reapplies them when
 * the look changes. Inner renderer classes either draw plain labels with column alignment and
 * grouped numbers, or reuse one caller-supplied widget for every cell. The cell renderer calls
 * updateSelectionBackground on each paint, so the two stored selection colours take effect while
 * the table is drawn.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DataTable extends JTable 
{
	public final static int DEFAULT_ROW_HEIGHT = 19;
	private Font m_fontHeader = ConsoleFontTable.Dialog_Plain_12;
	private Color m_headerForeground = ConsoleFontTable.getFontColor();
    /**
     * Selection colours for when the table, the rendered cell or a column editor has focus, and
     * for when none does; updateSelectionBackground picks between them.
     */
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;

    
    private boolean isManagingFocusFlag = true;

    /**
     * Stays null when the table is built with a null DataTableInfo; the methods that check for
     * null then do nothing.
     */
    public DataTableModel m_dataTableModel = null;
	DataTableInfo			m_dataTableInfo = null;
	
	AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();
	
	/**
	 * Latches to true the first time the selection background is set to the no-highlight colour
	 * and is never reset; resetUI then keeps using the no-highlight colour.
	 */
	private boolean m_isClearSelection = false;
	
	public DataTable(DataTableInfo tableInfo)
	{
        this(tableInfo, null);
	}
	
	/**
	 * With a null tableInfo no model or layout is applied and the table keeps JTable's default
	 * model; only the focus traversal keys are set.
	 */
	public DataTable(DataTableInfo tableInfo, DataTableModel dataTableModel)
	{
        if (tableInfo != null) {
        	m_dataTableInfo = tableInfo;
            if (dataTableModel != null && dataTableModel instanceof DataTableModel) {
                m_dataTableModel = dataTableModel;
            } else {
                // Without a supplied model, a new one is built from the column descriptions so
                // model and column info share the same DataTableColumns.
                m_dataTableModel = new DataTableModel(tableInfo.m_dataTableColumns);
            }
            setModel(m_dataTableModel);
            // Must follow setModel, because it styles and sizes the TableColumns that the new
            // model creates.
            setTableInfo();
        }
        FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(this);
    }

	public void setTableInfo()
	{
		if (m_dataTableInfo == null)
			return;
		
		setPreferredScrollableViewportSize(m_dataTableInfo.m_dimPreferredSize);
		setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		// This second call replaces the mode set on the line above with the one from the table
		// info.
		setAutoResizeMode(m_dataTableInfo.m_tableResizeMode);
		
		// Fits columns to the table width before the model's preferred widths are applied by
		// setColumnWidths below.
		sizeColumnsToFit(-1);
		getTableHeader().setReorderingAllowed(false);
		
		setColumnWidths();
		// Type 1 gives single-row selection, type 2 gives multiple-interval row selection, and any
		// other value turns off row, column and cell selection, which makes isSelectionAllowed
		// false.
		switch (m_dataTableInfo.m_nSelectionType)
		{
        case 1:
        	setRowSelectionAllowed(true);
        	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        	break;
        case 2:
        	setRowSelectionAllowed(true);
        	setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        	break;
        default:
    		setRowSelectionAllowed(false);
    		setColumnSelectionAllowed(false);
    		setCellSelectionEnabled(false);
    		break;
		}
		setOpaque(false);
        setRowHeight(m_accPkg.getTableRowHeight());
        setFont(ConsoleFontTable.Dialog_Plain_12);
        setForeground(ConsoleFontTable.getFontColor());
        setBackground(m_accPkg.getDataTableBackgroundColor());
        selectionBk_hasFocus = m_accPkg.getTableSelectionBackgroundColor();
        selectionBk_hasNoFocus = m_accPkg.getTableSelectionBackgroundColor();
        setSelectionForeground(m_accPkg.getTableSelectionForegroundColor());
        setSelectionBackground(m_accPkg.getTableSelectionBackgroundColor());
		// One renderer instance is shared by every column, so per-cell settings it makes are
		// redone on each render call.
		DefaultTableCellRenderer defCellRenderer = getDefaultDataTableRenderer();
        for (int i = 0; i < getColumnCount(); i++)
            setColumnRenderer(i, defCellRenderer);
	}

    /**
     * Returns 0, not -1, when there is no model, so a caller cannot tell that case from the first
     * column.
     */
    public int getColumnIndex(String strColumnName)
	{
		if (m_dataTableModel != null)
			return m_dataTableModel.findColumnIndex(strColumnName);
		
		return 0;
	}
	
    public void setColumnCellEditor(int nCol, DefaultCellEditor theCellEditor)
    {
        // The cast selects the TableCellEditor overload; without it this call would resolve back
        // to this method and recurse.
        setColumnCellEditor(nCol, (TableCellEditor) theCellEditor);
    }

    /**
     * Out-of-range column indexes are ignored without error; the index is a view column index in
     * the column model.
     */
    public void setColumnCellEditor(int nCol, TableCellEditor theCellEditor)
    {
        if (nCol < 0 || nCol >= getColumnCount())
            return;
        TableColumnModel tcm = getColumnModel();
        if (tcm == null)
            return;
        TableColumn tc = tcm.getColumn(nCol);
        if (tc == null)
            return;
        else
            tc.setCellEditor(theCellEditor);
    }

    public void setColumnRenderer(int nCol, TableCellRenderer cellRenderer)
    {
        if (nCol < 0 || nCol >= getColumnCount())
            return;
        TableColumnModel tcm = getColumnModel();
        if (tcm == null)
            return;
        TableColumn tc = tcm.getColumn(nCol);
        if (tc == null)
            return;
        else
            tc.setCellRenderer(cellRenderer);
    }

    public void setColumnHeaderRenderer(int nCol, TableCellRenderer headerRenderer)
    {
        if (nCol < 0 || nCol >= getColumnCount())
            return;
        TableColumnModel tcm = getColumnModel();
        if (tcm == null)
            return;
        TableColumn tc = tcm.getColumn(nCol);
        if (tc == null)
            return;
        else
        	tc.setHeaderRenderer(headerRenderer);

    }

	/**
	 * Widths are applied again after the rows are loaded so the columns keep the widths the model
	 * reports.
	 */
	public void initDataTable(Vector rowData)
	{
		if (m_dataTableModel != null)
		{
			m_dataTableModel.initDataTable(rowData);
			setColumnWidths();
		}
	}
	
	public void addDataChangeListener(TableModelListener tml)
	{
		if (m_dataTableModel != null)
			m_dataTableModel.addTableModelListener(tml);
	}
	
	/**
	 * Registers a listener on the table's selection model.
	 * 
	 * @param l
	 *            ListSelectionListener
	 */
	public void addListSelectionListener(ListSelectionListener l)
	{
		ListSelectionModel selModel = getSelectionModel();
        selModel.addListSelectionListener(l);
	}

	/**
	 * Reads straight from the DataTableModel using model indexes, without converting view indexes.
	 */
	public Object getValueExAt(int nRow, int nCol)
	{
		return m_dataTableModel.getValueAt(nRow, nCol);
	}
	
	public void setValueExAt(Object value, int nRow, int nCol)
	{
		m_dataTableModel.setValueAt(value, nRow, nCol);
	}

	/**
	 * Walks the model's columns and gives each view column the model's width; column i of the
	 * model is assumed to be view column i, which holds because reordering is turned off in
	 * setTableInfo.
	 */
	private void setColumnWidths()
	{
		TableColumnModel tcm = getColumnModel();
		if (tcm == null)
			return;

		for (int i = 0; i < m_dataTableModel.getColumnCount(); i++)
		{
			TableColumn tc = tcm.getColumn(i);
			if (tc != null)
				tc.setPreferredWidth(m_dataTableModel.getColumnWidth(i));
		}
	}

    public DefaultTableCellRenderer getDefaultDataTableRenderer()
    {
        return new DataTableCellRenderer();
    }

    public DefaultTableCellRenderer getDefaultDataTableRenderer(String iconName)
    {
        return new DataTableCellRenderer(iconName);
    }

    public DefaultTableCellRenderer getDefaultDataTableRenderer(ImageIcon icon)
    {
        return new DataTableCellRenderer(icon);
    }

    /**
     * Label renderer that adds padding, per-column or numeric alignment, thousands grouping for
     * whole numbers and an optional icon to every non-null cell.
     */
    public class DataTableCellRenderer extends DefaultTableCellRenderer
    {
        ImageIcon m_icon = null;

        public DataTableCellRenderer()
        {
            super();
        }
        
        public DataTableCellRenderer(String iconName)
        {
            super();
            if (iconName != null)
                m_icon = Gallery.getImageIcon(iconName);
        }
        
        public DataTableCellRenderer(ImageIcon icon)
        {
            super();
            if (icon != null)
                m_icon = icon;
        }
        
        /**
         * For a null value the label from the superclass is returned at once, so the border,
         * alignment and icon left by the previous cell drawn with this renderer stay in place.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            // First superCall
            Component c = super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            if (value == null)
            {
                return c;
            } else
            {
                if (c instanceof JComponent)
                {
                    JComponent j = (JComponent) c;
                    j.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
                }
            }

            // Painting a cell also updates the table's selection background from the focus state,
            // which goes through the overridden setSelectionBackground below.
            updateSelectionBackground(hasFocus);

            // A column alignment other than DEFAULT_ALIGNMENT wins; otherwise Integer and Long
            // values are right-aligned and everything else is left-aligned.
            int alignment = DataTableColumn.DEFAULT_ALIGNMENT;
            if (m_dataTableInfo != null &&
            		m_dataTableInfo.m_dataTableColumns != null)
            {
            	DataTableColumn dt = m_dataTableInfo.m_dataTableColumns.getColumnAt(column);
            	if (dt != null &&
            			dt.m_alignment != DataTableColumn.DEFAULT_ALIGNMENT)
            	{
            		alignment = dt.m_alignment;
            	}
            }
            JLabel l = (JLabel) c;
            if (alignment != DataTableColumn.DEFAULT_ALIGNMENT)
            {
            	l.setHorizontalAlignment(alignment);
            }
            else if (value instanceof java.lang.Integer ||
                value instanceof java.lang.Long)
            {
                l.setHorizontalAlignment(JLabel.RIGHT);
                long lValue = 0;
                if (value instanceof java.lang.Long)
                {
                    lValue = ((Long) value).longValue();
                }
                else if (value instanceof java.lang.Integer)
                {
                    lValue = ((Integer) value).longValue();
                }
                // Uses the default locale's grouping, so under an English locale the Long 1234567
                // is shown as "1,234,567".
                DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
                String strNum = df.format(lValue);
                l.setText(strNum);
            }
            else
                l.setHorizontalAlignment(JLabel.LEFT);
                
            l.setIcon(m_icon); // If it is null, then do not display.
            
            return c;
        }
    }
    
    /**
     * Reuses one transparent label for every header cell, with the table's header font and colour;
     * header values must be Strings or null because of the cast.
     */
    public class HeaderCellRenderer implements TableCellRenderer
    {
        JLabel label = new JLabel();

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            label.setOpaque(false);
            label.setForeground(DataTable.this.m_headerForeground);
            label.setFont(DataTable.this.m_fontHeader);
            label.setText((String)value);
            return label;
        }
    }


    /**
     * Draws a non-null String value with the caller's combo box, reused for every cell; null
     * values or a null combo fall back to the plain label.
     */
    public class comboBoxCellRenderer extends DefaultTableCellRenderer
    {
        JComboBox m_cbo = null;

        public comboBoxCellRenderer(JComboBox cbo)
        {
            super();
            m_cbo = cbo;
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (m_cbo != null)
            {
                if (value != null)
                {
                    String s;
                    String strValue = (String) value;
                    // Selects the first item equal to the value; when none matches, the combo
                    // keeps the selection from the last cell it drew.
                    for (int i = 0; i < m_cbo.getItemCount(); i++)
                    {
                        s = (String) m_cbo.getItemAt(i);
                        if (strValue.equals(s))
                        {
                            m_cbo.setSelectedIndex(i);
                            break;
                        }
                    }
                    
                    m_cbo.setFont(table.getFont());
                    // Selected cells take the focus or no-focus selection colour of the table;
                    // unselected cells, or any cell while either colour is null, get the data
                    // table background.
                    if (isSelected && selectionBk_hasFocus != null
                            && selectionBk_hasNoFocus != null)
                    {
                        m_cbo.setBackground(hasFocus ? selectionBk_hasFocus : selectionBk_hasNoFocus);
                    }
                    else
                    {
                        m_cbo.setBackground(m_accPkg.getDataTableBackgroundColor());
                    }
                    
                    return m_cbo;
                }
            }
           
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    
    public comboBoxCellRenderer createComboBoxCellRenderer(JComboBox cbo)
    {
        return new comboBoxCellRenderer(cbo);
    }


    /**
     * Draws a Boolean value with the caller's check box, reused for every cell; the value must be
     * a Boolean or null.
     */
    public class SelectionCellRenderer extends DefaultTableCellRenderer
    {
        JCheckBox m_chkboxSelectionValue = null;
        Color m_selectionBk_hasFocus = null;
        Color m_selectionBk_hasNoFocus = null;
        
        public SelectionCellRenderer(JCheckBox chkbox)
        {
            super();
            m_chkboxSelectionValue = chkbox;
            // Copies the table's colours as they stand when the renderer is created; later changes
            // on the table are not copied here.
            m_selectionBk_hasFocus = DataTable.this.selectionBk_hasFocus;
            m_selectionBk_hasNoFocus = DataTable.this.selectionBk_hasNoFocus;
        }
        
        public void setSelectionBackgrounds(Color bkHasFocus, Color bkHasNoFocus)
        {
            m_selectionBk_hasFocus = bkHasFocus;
            m_selectionBk_hasNoFocus = bkHasNoFocus;
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (m_chkboxSelectionValue != null)
            {
                if (value != null)
                {
                    Boolean bValue = ((Boolean) value).booleanValue();
                    m_chkboxSelectionValue.setSelected(bValue);
                    
                    if (isSelected && selectionBk_hasFocus != null
                            && selectionBk_hasNoFocus != null)
                    {
                        m_chkboxSelectionValue.setBackground(hasFocus ? selectionBk_hasFocus : selectionBk_hasNoFocus);
                    }
                    else
                    {
                        m_chkboxSelectionValue.setBackground(m_accPkg.getDataTableBackgroundColor());
                    }
                    return m_chkboxSelectionValue;
                }
            }
           
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    
    public SelectionCellRenderer createSelectionCellRenderer(JCheckBox chkbox)
    {
        return new SelectionCellRenderer(chkbox);
    }

    
    /**
     * Returns the same button for every cell, whatever the value, selection or focus.
     */
    public class ButtonCellRenderer extends DefaultTableCellRenderer
    {
        JButton 	m_btnValue = null;
        Color 		m_selectionBk_hasFocus = null;
        Color		m_selectionBk_hasNoFocus = null;
        
        public ButtonCellRenderer(JButton btn) 
        {
            super();
            m_btnValue = btn;
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value,
	            boolean isSelected, boolean hasFocus, int row, int column)
	    {
            if(m_btnValue == null)
            {            	
            	return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
            else
            {
	            m_btnValue.repaint();
	            return m_btnValue;
            }
        }
    }
    
    
    /**
     * Shows an Integer, or a String parsed as a decimal integer, in the caller's spinner; any
     * other value, including null, is shown as 0.
     */
    public class FSJSpinnerCellRenderer extends DefaultTableCellRenderer
    {
        FSJSpinner m_numFld;
        
        public FSJSpinnerCellRenderer(FSJSpinner numFld) 
        {
            super();
            m_numFld = numFld;
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value,
	            boolean isSelected, boolean hasFocus, int row, int column)
	    {
            if(m_numFld == null)
            {            	
            	return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
            
            int iValue = 0;
            if (value instanceof Integer)
            	iValue = ((Integer) value).intValue();
            else if (value instanceof String)
            	iValue = Integer.parseInt((String) value);
            
            m_numFld.setText(String.valueOf(iValue));
            m_numFld.repaint();
            return m_numFld;
        }
    }
    
    /**
     * Puts the cell's String value into the one caller-supplied text field and returns that field
     * for every cell.
     */
    public class FSTextFieldCellRenderer extends DefaultTableCellRenderer
    {
        FSTextField m_txtFld = null;
        
        public FSTextFieldCellRenderer(FSTextField txtFld) 
        {
            super();
            m_txtFld = txtFld;
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value,
	            boolean isSelected, boolean hasFocus, int row, int column)
	    {
            if(m_txtFld == null)
            {            	
            	return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
            
            m_txtFld.setText((String) value);
            m_txtFld.repaint();
            return m_txtFld;
        }
    }
    
    /**
     * Same approach as the text field renderer, using a BarcodeTextField.
     */
    public class BarcodeTextFieldCellRenderer extends DefaultTableCellRenderer
    {
        BarcodeTextField 	m_txtFld = null;
                
        public BarcodeTextFieldCellRenderer(BarcodeTextField txtFld) 
        {
            super();
            m_txtFld = txtFld;
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value,
	            boolean isSelected, boolean hasFocus, int row, int column)
	    {
            if(m_txtFld == null)
            {            	
            	return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
            
            m_txtFld.setText((String) value);
            m_txtFld.repaint();
            return m_txtFld;
        }
    }
    
    public ButtonCellRenderer  createButtonCellRenderer(JButton btn)
    {
        return new ButtonCellRenderer (btn);
    }
    
    public FSJSpinnerCellRenderer  createFSJSpinnerCellRenderer(FSJSpinner numFld)
    {
        return new FSJSpinnerCellRenderer (numFld);
    }
    
    public FSTextFieldCellRenderer  createFSTextFieldCellRenderer(FSTextField txtFld)
    {
        return new FSTextFieldCellRenderer (txtFld);
    }
    
    public BarcodeTextFieldCellRenderer  createBarcodeTextFieldCellRenderer(BarcodeTextField txtFld)
    {
        return new BarcodeTextFieldCellRenderer (txtFld);
    }

    
    /**
	 * Stores whether this table is managing the focus for its cell editor / renderer.
	 * @param flag the flag specifying whether this table is managing or not 
	 * managing its cell editor/renderer's focus.
     */
    public void setIsManagingFocus(boolean flag)
	{
		isManagingFocusFlag = flag;
	}

    /**
     * Return the background color to be used for selected cells depending on
     * whether the table or a cell editor/renderer has focus. 
     * @param hasFocus the flag specifying whether to return the 'highlight' 
     * background color or the 'no highlight' background color.
     * @return the background color to be used for selected rows/cells. 
     */
	public Color getSelectionBackground(boolean hasFocus)
	{
		return hasFocus ? selectionBk_hasFocus : selectionBk_hasNoFocus;
	}
	
	/**
	 * Stores the selection background color depending on the passed flag. If the
	 * passed flag is true then the 'highlight' background color is set, otherwise
	 * the 'no highlight' background color is set. The method returns the previous
	 * background color.
	 * @param background the new background color to set in the table.
	 * @param hasFocus the flag specifying if the color to set is the 'highlight' or 
	 * 'no highlight' background color.
	 * @return the previous background color.
	 */
	public Color setSelectionBackground(Color background, boolean hasFocus)
	{
		Color prevBackground = null;
		if (hasFocus)
		{
			prevBackground = selectionBk_hasFocus;
			selectionBk_hasFocus = background;
		}
		else
		{
			prevBackground = selectionBk_hasNoFocus;
			selectionBk_hasNoFocus = background;
		}
		return prevBackground;
	}

	/**
	 * If the current table or a cell editor/renderer has the focus then set the selection
     * background to the 'highlight' background color, otherwise set it to the 
     * 'no highlight' background color.
	 * @param cellHasFocus flag to determine whether the cell under consideration has focus.
	 */
	public void updateSelectionBackground(boolean cellHasFocus)
	{
		if (isSelectionAllowed())
		{
			{
    			if (!hasFocus() && !cellHasFocus && !anyCellHasFocus())
    	        	setSelectionBackground(selectionBk_hasNoFocus);
    			else 
    				setSelectionBackground(selectionBk_hasFocus);
			}
		}
	}

	public void updateSelectionForeground(boolean cellHasFocus)
	{
		if (!isSelectionAllowed())
			return;

		// Both branches set the same accessibility foreground colour.
		if (!hasFocus() && !cellHasFocus && !anyCellHasFocus())
			setSelectionForeground(m_accPkg.getTableSelectionForegroundColor());
		else 
			setSelectionForeground(m_accPkg.getTableSelectionForegroundColor());
	}
	
	/**
	 * Goes three containers up the parent chain and returns the third only when it implements
	 * IActionPanel, else null.
	 */
	private IActionPanel getActionPanel()
	{
		Container v = getParent();
		Container s = null;
		Container a = null;
		
		if (v != null)
			s = v.getParent();
		if (s != null)
			a = s.getParent();
		if (a != null &&
				a instanceof IActionPanel)
		{
			IActionPanel pl = (IActionPanel) a;
			if (pl != null)
				return pl;
		}
		return null;
	}
	
	/**
	 * Check whether selection is allowed in this table.
	 * @return a flag TRUE/FALSE indicating whether selection
	 * is allowed in this table based on the getRowSelectionAllowed, 
	 * getColumnSelectionAllowed, getCellSelectionEnabled settings.
	 */
	private boolean isSelectionAllowed()
	{
		if (!getRowSelectionAllowed() && 
				!getColumnSelectionAllowed() &&
				!getCellSelectionEnabled())
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Examine all the cell editors/renderers to be used in this table, and return 'true'
	 * if the editor/renderer of any cell has focus in it, otherwise return 'false'.
	 * @return flag to determine whether the cell under consideration has focus.
	 */
	private boolean anyCellHasFocus()
	{
		TableColumnModel tcm = getColumnModel();
		if (tcm != null)
		{
			for (int i = 0; i < getColumnCount(); i++)
			{
				TableColumn tc = tcm.getColumn(i);
				AbstractCellEditor cellEditor = null;
				if (tc != null)
				{
					cellEditor = (AbstractCellEditor)tc.getCellEditor();
					if (cellEditor != null &&
							cellEditor instanceof DefaultCellEditor)
					{
						Component c = ((DefaultCellEditor)cellEditor).getComponent();
						if (c != null &&
								c.hasFocus())
							return true;
					}
				}
			}
		}
		return false;
	}

    public DataTableModel getDataTableModel()
    {
        return m_dataTableModel;
    }
    
	/* (non-Javadoc)
	 * @see javax.swing.JTable#setSelectionBackground(java.awt.Color)
	 */
	public void setSelectionBackground(Color a_selectionBackground)
	{
		// Covers calls that arrive before this class's field initializers have run, such as from
		// the JTable constructor.
		if (m_accPkg == null)
		{
			m_accPkg = AccessibilityPackage.getInstance();
		}
		if (!m_isClearSelection)
		{
			m_isClearSelection = a_selectionBackground.equals(m_accPkg.getDataTableNoHighlightColor());
		}
		super.setSelectionBackground(a_selectionBackground);
	}
	
    /**
     * Reapplies colours and row height from the current accessibility settings, for example after
     * a theme change.
     */
    public final void resetUI()
    {
		// With the theme on, both selection colours come from the accessibility package; otherwise
		// both use the "paleblue" entry of ColorTable.
		if (m_accPkg.isThemeOn())
		{
	        selectionBk_hasFocus = m_accPkg.getTableSelectionBackgroundColor();
	        selectionBk_hasNoFocus = m_accPkg.getTableSelectionBackgroundColor();
		}
		else
		{
	        selectionBk_hasFocus = ColorTable.getColor("paleblue");
	        selectionBk_hasNoFocus = ColorTable.getColor("paleblue");
		}
		if (m_isClearSelection)
		{
	        selectionBk_hasFocus = m_accPkg.getDataTableNoHighlightColor();
	        selectionBk_hasNoFocus = m_accPkg.getDataTableNoHighlightColor();
		}
        // Passing true always picks the focus colour, and both stored colours are the same at this
        // point anyway.
        updateSelectionBackground(true);
		if (m_isClearSelection)
		{
			Color fgColor = ConsoleFontTable.getFontColor();
	        // Builds a new Color from the font colour's red, green and blue parts only, leaving
	        // out any alpha.
	        setSelectionForeground(new Color(fgColor.getRed(), fgColor.getGreen(), fgColor.getBlue()));
		}
		else
		{
	        updateSelectionForeground(true);
		}
        setBackground(m_accPkg.getDataTableBackgroundColor());
        setRowHeight(m_accPkg.getTableRowHeight());
        // Revalidates so the new row height changes the table's layout size.
        this.revalidate();
    }
}
