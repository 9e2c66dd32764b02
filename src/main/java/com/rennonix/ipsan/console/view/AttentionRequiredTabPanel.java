/*
 * Shows a checkable, filterable table of AttnReq records from the GuiSANBridge behind the selected
 * tree node, with buttons to select, deselect and clear the checked records. load binds the panel
 * to that bridge's AttnReqPackage and registers it as the package's listener, and create must run
 * first because load uses the filter combo. Package events rebuild the table through refreshTable
 * and toggle the clearing indicator, while Clear hands the checked record IDs to the package on a
 * background thread. m_numSelected counts checked rows and is kept in step by the cell editor,
 * selectAll, deSelectAll and refreshTable, and enableButtons reads it to enable or disable the
 * buttons.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.attnreq.AttnReqColumns;
import com.rennonix.ipsan.console.attnreq.AttnReqEvent;
import com.rennonix.ipsan.console.attnreq.AttnReqListener;
import com.rennonix.ipsan.console.attnreq.AttnReqPackage;
import com.rennonix.ipsan.console.attnreq.AttnReqRecord;
import com.rennonix.ipsan.console.attnreq.AttnReqStr;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellBorder;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class AttentionRequiredTabPanel extends TabDataViewPanel implements AttnReqListener
{
	private FSJScrollPane      m_scrollPane      = null;
	AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();
	private DataTable          m_table           = null;
	private JButton            m_btnClear        = null;
	private JButton            m_btnSelectAll    = null;
	private JButton            m_btnDeSelectAll  = null;
	private JComboBox          m_cbFilter        = null;
	private ClearingPanel      m_cpClearing      = null;
	private MultiSelectionCheckBox m_cbMultiSelection = null;
	private ARSelectionCellRenderer m_cbCellRenderer  = null;
	private ARSelectionCellEditor   m_cbCellEditor    = null;
	private GuiNode            m_treeNode        = null;
	private GuiSANBridge	   m_guisb           = null;
	private AttnReqPackage     m_attnReq         = null;
	/**
	 * Count of rows whose "*" column is checked; enableButtons compares it with the row count, so
	 * every path that changes checks must also update it.
	 */
	private int                m_numSelected     = 0;

	public AttentionRequiredTabPanel()
	{
		super();
	}

	public void create()
	{
		// Next free grid row of this panel; the filter row, the table and the button bar each take
		// one row.
		int row = 0;
    	
    	setLayout(new GridBagLayout());
    	
    	// Must run before the scroll pane is built below, since the scroll pane wraps m_table.
    	initTable();
    	
    	JLabel lblFilter = new JLabel(AttnReqStr.AttnReq_Filter_text);
    	lblFilter.setFont(ConsoleFontTable.Dialog_BoldItalic_12);
    	m_cbFilter = new JComboBox(AttnReqRecord.getAllCategoriesStr());
    	// Set before the action listener is added, so choosing the initial item does not reach
    	// m_attnReq while it is still null.
    	m_cbFilter.setSelectedIndex(0);
		JPanel pnlFilter = new JPanel(new GridBagLayout());
		pnlFilter.setOpaque(false);
   		pnlFilter.add(lblFilter,
   				      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
   		   	               			     GridBagConstraints.WEST, GridBagConstraints.NONE,
   		   	               			     new Insets(0,0,0,0), 0, 0));
   		pnlFilter.add(m_cbFilter,
   					  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
   							  				 GridBagConstraints.WEST, GridBagConstraints.NONE,
   							  				 new Insets(0,5,0,0), 0, 0));
   		add(pnlFilter,
   				new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
   						   			   GridBagConstraints.WEST, GridBagConstraints.NONE,
   						   			   new Insets(5,5,0,0), 0, 0));
   		
    	m_scrollPane = new FSJScrollPane(m_table);
       	// Gridwidth 0 is GridBagConstraints.REMAINDER, and weighty 1.0 makes the table take all
       	// spare vertical space.
       	add(m_scrollPane,
   				new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
   									   GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
   									   new Insets(0,0,0,0), 0, 0));

       	m_btnClear = new JButton(ViewStr.SANBridge_ARTree_button_text);
       	m_btnSelectAll = new JButton(XmlNodeStr.ckSelectAll_text);
       	m_btnDeSelectAll = new JButton(XmlNodeStr.SSD_deSelectAll);
       	JPanel btnPanel = new JPanel(new GridBagLayout());
       	btnPanel.setOpaque(false);
       	btnPanel.add(m_btnSelectAll,
   				     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
   					   		                GridBagConstraints.WEST, GridBagConstraints.NONE,
   										    new Insets(0,2,0,0), 0, 0));
       	btnPanel.add(m_btnDeSelectAll,
   			    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
   							   			   GridBagConstraints.WEST, GridBagConstraints.NONE,
   							   			   new Insets(0,2,0,0), 0, 0));
       	btnPanel.add(m_btnClear,
	   			     new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
	   					   				    GridBagConstraints.WEST, GridBagConstraints.NONE,
	   					   				    new Insets(0,2,0,0), 0, 0));

       	JPanel bottomPanel = new JPanel(new GridBagLayout());
       	bottomPanel.setOpaque(false);
       	m_cpClearing = new ClearingPanel();
       	// Hidden until attnReqClearing shows it and attnReqCleared hides it again.
       	m_cpClearing.setVisible(false);
		bottomPanel.add(btnPanel,
				        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						   		               GridBagConstraints.WEST, GridBagConstraints.NONE,
						   		               new Insets(0,0,0,0), 0, 0));
		bottomPanel.add(m_cpClearing,
	     			    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
	     			    		               GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
	     			    		               new Insets(0,0,0,2), 0, 0));
    	add(bottomPanel,
   				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
   					   			       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
   					   			       new Insets(3,0,0,0), 0, 0));
    	
       	m_cbFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
		    {
				String catStr = (String)((JComboBox)e.getSource()).getSelectedItem();
				// Pushes the chosen category into the package as an int, then rebuilds the table
				// so only matching records show.
				m_attnReq.setFilter(AttnReqRecord.getCategoryInt(catStr));
				refreshTable();
		    }
    	});
       	
       	m_btnSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
		    {
				selectAll();
		    }
    	});

		m_btnDeSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
		    {
				deSelectAll();
		    }
    	});

       	m_btnClear.addActionListener(new ActionListener()
   		{
   			public void actionPerformed(ActionEvent e)
   		    {
   				clearSelected();
   		    }
   		});
	}
    
    private void initTable()
    {
		DataTableColumns dtColumns = new DataTableColumns();
		// Column 0 is the Boolean check column named "*", which other methods look up by that
		// name; the remaining columns come from AttnReqColumns starting at index 1.
		dtColumns.addColumn("*", Boolean.class, 2,
				            AttnReqColumns.getColumnWidth(0), AttnReqColumns.getColumnWidth(0));
		for (int i = 1; i < AttnReqColumns.getColumnCount(); i++)
			dtColumns.addColumn(AttnReqColumns.getColumnName(i), String.class,
					            0,
					            AttnReqColumns.getColumnWidth(i), AttnReqColumns.getColumnWidth(i));
		
		DataTableInfo dtInfo = new DataTableInfo(new Dimension(0,0), 4,
				                                 0, dtColumns,
				                                 0);
		m_table = new DataTable(dtInfo);
    	
		FSContentCellRenderer cellRenderer = new FSContentCellRenderer(true, true, dtColumns.getColumnCount());
		cellRenderer.setColumnAlignment("123", JLabel.LEFT);
		ARHeaderCellRenderer headerRenderer = new ARHeaderCellRenderer();
		
		TableColumnModel tcm = m_table.getColumnModel();
		for (int i = 0; i < dtColumns.getColumnCount(); i++)
		{
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			tcm.getColumn(i).setCellRenderer(cellRenderer);
		}
		// Equal min and max widths pin column 3 to a fixed width; with AUTO_RESIZE_OFF below, the
		// table scrolls sideways instead of squeezing it.
		tcm.getColumn(3).setMinWidth(3072);
		tcm.getColumn(3).setMaxWidth(3072);

		m_cbMultiSelection = new MultiSelectionCheckBox(m_table, m_table.getColumnIndex("*"))
		{
			// Checks cannot be changed while the package reports a clear in progress.
			public boolean isSelectable(int row)
			{
				return !m_attnReq.isClearing();
			}
		};
		m_cbCellRenderer = new ARSelectionCellRenderer(new JCheckBox());
		m_cbCellEditor   = new ARSelectionCellEditor(m_cbMultiSelection);
		// One click starts the editor, so one click toggles the check box.
		m_cbCellEditor.setClickCountToStart(1);
		m_cbMultiSelection.addMultiSelectionListener();
		
		m_table.setColumnCellEditor(0, m_cbCellEditor);
		m_table.setColumnRenderer(0, m_cbCellRenderer);
		
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    
	public void load(DefaultMutableTreeNode treeNode)
	{
		m_treeNode = (GuiNode)treeNode;
		m_guisb = GuiUtil.getGuiSANBridge(m_treeNode);
		// Checked rows belong to the old package's records; getSelectedIDs maps rows through
		// m_attnReq, so they are unchecked before the switch rather than mapped to IDs in the new
		// package.
		if (m_attnReq != null && m_attnReq != m_guisb.getAttnReqPkg())
			deSelectAll();
		// Assigned before the combo is updated so that a filter change fired by the combo acts on
		// the new package.
		m_attnReq = m_guisb.getAttnReqPkg();
		m_attnReq.addAttnReqListener(this);
		m_cbFilter.setSelectedItem(AttnReqRecord.getCategoryStr(m_attnReq.getFilter()));
		refreshTable();
	}

	/**
	 * Synchronized because it runs from the UI and from AttnReq listener callbacks. Checks survive
	 * a rebuild: the checked IDs are passed to getAttnReqTable, and the count is then recomputed
	 * from the rebuilt rows. For example, if records 7 and 9 are checked and a new record arrives,
	 * the rebuilt table still shows 7 and 9 checked and m_numSelected becomes 2.
	 */
	private synchronized void refreshTable()
	{
		// Nothing is drawn before load has bound a bridge and package, or while the bridge is
		// logged out.
		if (m_guisb == null || !m_guisb.isLoggedIn() || m_attnReq == null)
			return;
		
		Vector<Integer> selectedIDs = getSelectedIDs();
		m_table.initDataTable(m_attnReq.getAttnReqTable(selectedIDs));
		m_numSelected = 0;
		for (int i = 0; i < m_table.getRowCount(); i++)
			if ((Boolean)m_table.getValueAt(i, m_table.getColumnIndex("*"))) m_numSelected++;
		enableButtons();
	}
	
	private Vector<Integer> getSelectedIDs()
	{
		Vector<Integer> selected = new Vector<Integer>();
		if (m_table == null) return selected;
		
		for (int i = 0; i < m_table.getRowCount(); i++)
		{
			Boolean s = (Boolean)m_table.getValueAt(i, m_table.getColumnIndex("*"));
			if (s)
			{
				int id = m_attnReq.getIDForTableRow(i);
				// Rows that map to a negative ID are skipped, so they are never sent for clearing.
				if (id >= 0) selected.add(id);
			}
		}
		return selected;
	}
	
	private void enableButtons()
	{
		boolean clearing = m_attnReq.isClearing();
		boolean hasWriteAccess = m_guisb.getHost().hasWriteAccess();
		// Every button needs write access and no clear in progress. Example: with 3 rows and 3
		// checked, Clear and Deselect All are enabled and Select All is disabled; with 0 checked,
		// only Select All is enabled.
		m_btnClear.setEnabled(hasWriteAccess && !clearing && m_numSelected > 0);
		m_btnSelectAll.setEnabled(hasWriteAccess && !clearing && m_numSelected < m_table.getRowCount());
		m_btnDeSelectAll.setEnabled(hasWriteAccess && !clearing && m_numSelected > 0);
	}
	
	private void selectAll()
	{
		// Recounted from zero so the count ends equal to the row count, whatever it was before.
		m_numSelected = 0;
		for (int i = 0; i < m_table.getRowCount(); i++)
		{
			m_table.setValueAt(true, i, m_table.getColumnIndex("*"));
			m_numSelected++;
		}
		enableButtons();
	}

	private void deSelectAll()
	{
		for (int i = 0; i < m_table.getRowCount(); i++)
		{
			m_table.setValueAt(false, i, m_table.getColumnIndex("*"));
		}
		m_numSelected = 0;
		enableButtons();
	}
	
	private void clearSelected()
	{
		// IDs are collected on the calling thread, before the background thread starts, so later
		// table rebuilds do not change what is cleared.
		final Vector<Integer> selectedIDs = getSelectedIDs(); 
		// clearRecords runs off the calling thread, so the UI stays responsive; progress comes
		// back through attnReqClearing and attnReqCleared.
		Thread m_thread = new Thread(new Runnable()
		{
			public void run()
			{
				if (m_attnReq != null)
					m_attnReq.clearRecords(selectedIDs);
			}
		});
		// Names the thread after the bridge label, or "No Server" when no bridge is bound, plus
		// this class's simple name.
		m_thread.setName((m_guisb != null ? m_guisb.getLabel() : "No Server") + ": " + 
		                  this.getClass().getSimpleName());
		m_thread.start();
	}

	public void resetFilter()
	{
		// Both guards let this run before create or load; the combo and the package are each reset
		// to the first category, index 0.
		if (m_cbFilter != null)
			m_cbFilter.setSelectedIndex(0);
		if (m_attnReq != null)
			m_attnReq.setFilter(0);
	}
	
	public void attnReqReady(AttnReqEvent e)
	{
		refreshTable();
	}
	
	public void attnReqAdded(AttnReqEvent e)
	{
		refreshTable();
	}

	public void attnReqClearing(AttnReqEvent e)
	{
		// enableButtons re-reads the package's clearing state, so the buttons follow it, and the
		// progress indicator is shown.
		enableButtons();
		if (m_cpClearing != null)
			m_cpClearing.setVisible(true);
	}

	public void attnReqCleared(AttnReqEvent e)
	{
		// Waits half a second on whichever thread delivered the event before rebuilding; an
		// interrupt only shortens the wait.
		try{Thread.sleep(500);}catch(Exception ee){}
		// Zeroed before refreshTable, which recounts from the rebuilt rows anyway.
		m_numSelected = 0;
		refreshTable();
		if (m_cpClearing != null)
			m_cpClearing.setVisible(false);
	}
	
	/**
	 * One shared header panel serves every column; each call only swaps its text, which works
	 * because a renderer component is painted before the next call.
	 */
	class ARHeaderCellRenderer implements TableCellRenderer
	{
		private ARSortedHeaderPanel m_panel;
		public ARHeaderCellRenderer()
		{
			m_panel = new ARSortedHeaderPanel();
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			m_panel.setText((String)value);
			return m_panel;
		}
	}
	
	class ARSortedHeaderPanel extends JPanel
	{
		private JLabel m_lblText;
		private JLabel m_lblIcon;
		
		public ARSortedHeaderPanel()
		{
			setLayout(new GridBagLayout());
			setBorder(new FSHeaderCellBorder());
			// The panel and both labels are opaque with the same secondary table colour, so the
			// header reads as one block.
			setBackground(m_accPkg.getSecondaryViewTableColor());
			setOpaque(true);
			
			m_lblText = new JLabel();
			m_lblText.setFont(ConsoleFontTable.Dialog_Bold_12);
			m_lblText.setBackground(m_accPkg.getSecondaryViewTableColor());
			m_lblText.setOpaque(true);
			m_lblIcon = new JLabel();
			m_lblIcon.setBackground(m_accPkg.getSecondaryViewTableColor());
			m_lblIcon.setOpaque(true);
			
			add(m_lblText,
		  	    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							           GridBagConstraints.WEST, GridBagConstraints.NONE,
							           new Insets(0,0,0,0), 0, 0));
			add(m_lblIcon,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
	 			   	                   GridBagConstraints.WEST, GridBagConstraints.NONE,
			   		                   new Insets(0,5,0,0), 0, 0));
}

		public void setText(String text)
		{
			m_lblText.setText(text);
		}

		public void setIcon(Icon icon)
		{
			m_lblIcon.setIcon(icon);
		}
	}
	
	/**
	 * Draws the Boolean check column as one reused check box, striped by row parity: even rows get
	 * the primary colour and odd rows the secondary. A null value falls back to the default
	 * renderer.
	 */
	class ARSelectionCellRenderer extends DefaultTableCellRenderer
	{
		JCheckBox m_cb = null;
		public ARSelectionCellRenderer(JCheckBox cb)
		{
			super();
			m_cb = cb;
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column)
		{          
			if (m_cb != null && value != null)
			{
				m_cb.setSelected((Boolean)value);
				m_cb.setBackground(row % 2 == 0 ? m_accPkg.getPrimaryViewTableColor() :
                	                              m_accPkg.getSecondaryViewTableColor());       
				return(m_cb);
			}
			return(super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column));
		}
	}

	class ARSelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_cb = null;
		public ARSelectionCellEditor(JCheckBox cb)
        {
            super(cb);
            m_cb = cb;
		} 

		/**
		 * Swing calls this when an edit ends; it moves m_numSelected up or down by one according
		 * to the new box state and refreshes the buttons, so each completed toggle should call it
		 * once.
		 */
		public Object getCellEditorValue()
		{
			if (m_cb.isSelected())
				m_numSelected++;
			else
				m_numSelected--;
			enableButtons();
			return(m_cb.isSelected());
		} 
	}
	
	/**
	 * Label plus indeterminate progress bar, shown only while the package reports a clear in
	 * progress.
	 */
	class ClearingPanel extends JPanel
	{
		private JLabel          m_lblClearing;
		private JProgressBar    m_pbClearing;

		public ClearingPanel()
		{
			setLayout(new GridBagLayout());
			setOpaque(false);
			
			m_lblClearing = new JLabel(AttnReqStr.AttnReq_Clearing_text);
			m_lblClearing.setOpaque(false);
			m_lblClearing.setFont(ConsoleFontTable.Dialog_BoldItalic_12);
			
			m_pbClearing = new JProgressBar();
			m_pbClearing.setOpaque(false);
			m_pbClearing.setOrientation(JProgressBar.HORIZONTAL);
			m_pbClearing.setIndeterminate(true);

			add(m_lblClearing,
	            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	            		               GridBagConstraints.WEST, GridBagConstraints.NONE,
	            		               new Insets(0,0,0,5), 0, 0));
			add(m_pbClearing,
				 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
						 				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						 				new Insets(0,0,0,5), 0, 0));

		}
	}
}
