/*
 * Shows a modal dialog that lists the reports on the SAN host in a two-column table, with a
 * checkbox column named "*" and a name column, and deletes the checked reports. The constructor
 * builds the table with create4ReportsTable and fills it from getReportsInfo, which also fills
 * m_reportList in the same row order. The Delete handler uses that list to turn checked row
 * indexes back into report names. The deletion itself runs inside a TaskProcessDialog, which calls
 * MultiDelReportsProcessor to pass every name at once to the loader of the reports node.
 * m_nSelected counts checked rows and controls whether Delete is enabled; the select-all button,
 * the deselect-all button and the cell editor all update it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.EnumReportsRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class DeleteReportsDialog extends FSJDialog
{
	Frame m_parent = null;
	GuiSANBridge m_guisb = null;
	GuiNode m_guir = null;	// a reports node (GuiReports, GuiJFReports) or a category node under one
	
	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);

	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	
	/**
	 * Number of checked rows as tracked by the buttons and the cell editor; Delete is enabled only
	 * while this is above zero.
	 */
	int m_nSelected = 0;

	DataTable table4Reports = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;

	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
	
	JScrollPane spane4Reports = null;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	TaskProcessDialog m_deleteTaskProcessDlg = null;
	/**
	 * Holds a single entry for the whole batch; the processor writes the delete result into its
	 * status.
	 */
	TaskInfo[] m_deleteTaskInfoList = null;
	int m_lastOperation = Global.OP_CANCELED;
	/**
	 * Report names in table row order, so table row i matches element i; getReportsInfo rebuilds
	 * it on every call.
	 */
	Vector m_reportList = null;
	/**
	 * Names of the rows checked when Delete was pressed; deleteAllReportsAtOnce reads this field.
	 */
	Vector m_deletedList = null; 
	AccessibilityPackage m_accPkg;
	/**
     * Construct Dialog
     */
    public DeleteReportsDialog(Frame parentFrame, GuiSANBridge guisb, GuiNode guir)
    {
        super(parentFrame, XmlNodeStr.DeleteReportsTitle_text, true);
        m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
        m_parent = parentFrame;
        m_guisb = guisb;
		m_guir = guir; 
        // The mnemonic is the first character of the localized string.
        deleteButton.setMnemonic(XmlNodeStr.DeleteReportsDialog_Mnemonic_deleteButton.charAt(0));
        // Delete starts disabled and becomes enabled once at least one row is checked.
        deleteButton.setEnabled(false);
        cancelButton.setMnemonic(XmlNodeStr.DeleteReportsDialog_Mnemonic_cancelButton.charAt(0));
        
        // Overriding getInsets pads the title by 10 px at the top and bottom and 5 px at the left
        // and right.
        JPanel titlePanel = new JPanel()
        {  
    		public Insets getInsets() 
			{  
    			return new Insets(10, 5, 10, 5);  
    		}  
    	};
    	JPanel tablePanel = new JPanel();
    	JPanel btnPanel = new JPanel();
    	JPanel optPanel = new JPanel();
    	titlePanel.setLayout(new BorderLayout());
    	titlePanel.setOpaque(true);
    	titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
        
    	titlePanel.setBorder(BorderFactory.createEtchedBorder());
        JLabel title = new JLabel(XmlNodeStr.DeleteReportsInstruction_text);
        titlePanel.add(title, BorderLayout.CENTER);
        
        btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(deleteButton);
        btnPanel.add(cancelButton);
        
        // The table and its scroll pane must exist before initDataTable runs and before
        // spane4Reports is added to tablePanel.
        create4ReportsTable();
        Vector reportsInfo = getReportsInfo();
        if (reportsInfo != null) table4Reports.initDataTable(reportsInfo);
        tablePanel.setLayout(new GridBagLayout());
        tablePanel.setBorder(etchedBorderLowered);
        // The scroll pane has weights 1,1 and takes all extra space, while the option row below it
        // has weight 0 and keeps its preferred height.
        tablePanel.add(spane4Reports, new GridBagConstraints(0, 0, 1, 1, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 0, 10), 0, 0));
        tablePanel.add(optPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 10, 10), 0, 0));

        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);
        
        optPanel.setLayout(new GridBagLayout());
        optPanel.add(btnSelectAll, new GridBagConstraints
            (0, 0, 1, 1, 0, 0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The weightx of 1 on the second button takes the spare width, which keeps both buttons at
        // the left.
        optPanel.add(btnDeSelectAll, new GridBagConstraints
             (1, 0, 1, 1, 1, 0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
 
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titlePanel, BorderLayout.NORTH);
        getContentPane().add(tablePanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        // Cancel only hides the dialog, so nothing is deleted.
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });
        
        btnSelectAll.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent e)
    		{
    			// The count is rebuilt from zero, so with three selectable rows it ends at 3
    			// whatever its earlier value.
    			m_nSelected = 0;
    			int count = table4Reports.getRowCount();
    			int i;
    			for (i = 0; i < count; i++)
    			{
    				// The override in create4ReportsTable returns true for every row, so every row
    				// gets checked.
    				if (!m_chkboxSelection.isSelectable(i))
    					continue;
    				m_nSelected++;
    				table4Reports.setValueAt(Boolean.TRUE, i, table4Reports.getColumnIndex("*"));
    			} 
    			deleteButton.setEnabled(m_nSelected > 0);
    		}
    	});
    	
    	btnDeSelectAll.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent e)
    		{
    			int count = table4Reports.getRowCount();
    			int i;
    			for (i = 0; i < count; i++)
    			{
    				if (!m_chkboxSelection.isSelectable(i))
    					continue;
    				table4Reports.setValueAt(Boolean.FALSE, i, table4Reports.getColumnIndex("*"));
    			}
    			// All selectable rows are now unchecked, so the count goes back to zero and Delete
    			// is disabled.
    			m_nSelected = 0;
    			deleteButton.setEnabled(m_nSelected > 0);
    		}
    	});
        
        deleteButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	int i;
            	
                // The dialog is hidden before the config check, so if that check returns early the
                // dialog is still closed and nothing is deleted.
                setVisible(false);
                
                // If the current bridge reports a changed configuration, the delete is abandoned.
                if (Global.currentGuiSANBridge != null &&
                		((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(DeleteReportsDialog.this))
                	return;
                
                m_deletedList = new Vector(); 
                int nRows = table4Reports.getRowCount();
                // Checked rows are mapped to names by index; for example, if rows 0 and 2 of three
                // are checked, m_deletedList holds m_reportList elements 0 and 2.
                for (i = 0; i < nRows; i++) {
                	Boolean bSelected = (Boolean)table4Reports.getValueAt(i, table4Reports.getColumnIndex("*"));
                	if (bSelected.booleanValue())
                		m_deletedList.add(m_reportList.elementAt(i));	
                }
                m_deleteTaskInfoList = new TaskInfo[] {
                        new TaskInfo(0, null, "")
                    };
                // The progress dialog drives MultiDelReportsProcessor over the single TaskInfo.
                m_deleteTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
                        new MultiDelReportsProcessor(m_deletedList),
                        m_deleteTaskInfoList, 0, true);
                m_deleteTaskProcessDlg.show();
            }
        });


        // Pressing Enter triggers Delete, but only while Delete is enabled.
        getRootPane().setDefaultButton(deleteButton);
        table4Reports.requestFocus();
        
        // Sets the focus order to the table, then Delete, then Cancel.
        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(table4Reports);
		focusPolicy.setNextCustomFocusableComponent(deleteButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		setResizable(true);
		
        pack();
        Util.centerWindow(parentFrame, this);
        setVisible(true);
    }
    
    /**
     * Get info of all reports
     */
    public Vector getReportsInfo()
    {
    	// A new list is made on each call so its indexes match the rows returned this time.
    	m_reportList = new Vector();
    	
    	SANHost sanHost = (SANHost)m_guisb.getSANHost();
        Vector reports = new Vector();
		Vector report;
        
        try
        {
            // One RPC call with the host handle returns the whole report list.
            EnumReportsRes enumRes = sanHost.getRPCServer().SANConsoleRPCEnumReports_1(sanHost.getHandle());
          
            for (int i = 0; i < enumRes.list.length; i++)
            {
				report = new Vector();
	
				// The name list is filled in the same iteration as the row, which keeps the two
				// lists in step.
				m_reportList.add(new String(enumRes.list[i].name));
                // First column is '*' for selection:
                report.add(new Boolean(false));
                report.add(new String(enumRes.list[i].name));

				reports.add(report);
            }
        }
        catch (Exception e)
        {
            // On failure the rows built so far are returned, so a failed RPC call leaves the table
            // partial or empty.
            e.printStackTrace();
        }

        // m_nSelected is still zero during construction, so this leaves Delete disabled.
        deleteButton.setEnabled(m_nSelected > 0);

        return reports;
    }


	/**
	 * Task processor that TaskProcessDialog runs; it deletes every chosen report with a single
	 * loader call.
	 */
	public class MultiDelReportsProcessor implements ITaskProcessor
	{
		Vector delReports;
		
		public MultiDelReportsProcessor(Vector delReports)
		{
			this.delReports = delReports;
		}
		
		public int processTask(TaskInfo currentTaskInfo)
		{
			// The result is stored in the one TaskInfo and also returned; deleteAllReportsAtOnce
			// always gives 0.
			m_deleteTaskInfoList[0].m_nStatus = deleteAllReportsAtOnce();
      		return m_deleteTaskInfoList[0].m_nStatus;
		}
		
		public String getErrorMessage(int errorCode)
		{
			// Returns an empty message for every error code.
			return "";
		}
		
		private int deleteAllReportsAtOnce()
		{
			// Copies the names into an array because the loader methods take a String[].
			String[] deletedList = new String[m_deletedList.size()]; 
			for (int i = 0; i < m_deletedList.size(); i++)
		    {  
				deletedList[i] = (String) m_deletedList.elementAt(i);
			} 
			// A category node is replaced by its parent reports node; for example, a category
			// under a GuiJFReports resolves to that GuiJFReports, and deleteReportList is then
			// called on its loader.
			GuiNode guir = (m_guir instanceof GuiReports || m_guir instanceof GuiJFReports) ? m_guir : (GuiNode) m_guir.getParent();
			if (guir instanceof GuiJFReports)
				((GuiJFReports) guir).getLoader().deleteReportList(deletedList);
			else
				((GuiReports) guir).m_pageLoader.deletePageList(deletedList);
			
			return 0;
		}
	}
    
    public void create4ReportsTable()
    { 
    	DataTableColumns columnsReports = new DataTableColumns();
        // The "*" name is the key that every getColumnIndex call uses to find the Boolean checkbox
        // column.
        columnsReports.addColumn("*", Boolean.class, 2,
            15, 15);
        columnsReports.addColumn(XmlNodeStr.Column_Reports_text, String.class, 0,
            50, 50);
        
        // The preferred viewport size is 512 by 118 pixels.
        DataTableInfo tableInfo4Reports = new DataTableInfo
            (new Dimension(512, 118),
             4,
             1, columnsReports, 0);
        table4Reports = new DataTable(tableInfo4Reports);
        table4Reports.setIsManagingFocus(false);
        
        table4Reports.setBorder(bevelBorderLowered);
        spane4Reports = new JScrollPane(table4Reports);
        
        // Both calls return colors that are later given to the renderer; setting both to the
        // no-highlight color keeps checked rows from looking highlighted.
        selectionBk_hasFocus = table4Reports.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        selectionBk_hasNoFocus = table4Reports.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

        m_chkboxSelection = new MultiSelectionCheckBox(table4Reports,
            table4Reports.getColumnIndex("*"))
        {
            // Every row can be selected, so select-all checks all of them.
            public boolean isSelectable(int row)
            {
                return true;
            }
        };
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        table4Reports.setColumnCellEditor(table4Reports.getColumnIndex("*"),
            cellEditorSelection);
        m_chkboxSelection.addMultiSelectionListener();
        
        cellRendererSelection = table4Reports.createSelectionCellRenderer(new JCheckBox());
        table4Reports.setColumnRenderer(
            table4Reports.getColumnIndex("*"), cellRendererSelection);
        // A single click starts editing, so one click toggles the checkbox.
        cellEditorSelection.setClickCountToStart(1);
        
        TableColumnModel tcm = table4Reports.getColumnModel();
        // Setting both the minimum and maximum width to 15 stops the checkbox column from being
        // resized.
        tcm.getColumn(table4Reports.getColumnIndex("*")).setMinWidth(15);
        tcm.getColumn(table4Reports.getColumnIndex("*")).setMaxWidth(15);
        
        // The selection colors are set equal to the normal colors, so row selection does not show
        // visually.
        table4Reports.setSelectionForeground(table4Reports.getForeground());
        table4Reports.setSelectionBackground(table4Reports.getBackground());
        cellRendererSelection.setSelectionBackgrounds
            (selectionBk_hasFocus, selectionBk_hasNoFocus);
    }

    /**
     * Cell editor for the "*" column that updates the checked-row count and the Delete button
     * whenever a value is committed.
     */
    class SelectionCellEditor extends DefaultCellEditor
    {
    	JCheckBox m_chkbox = null;
    	
        public SelectionCellEditor(JCheckBox chkbox)
        {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }

        /**
         * Each call moves m_nSelected up or down by one depending on the checkbox; for example,
         * checking a row when two are already checked gives 3 and enables Delete.
         */
        public Object getCellEditorValue()
        {
        	if (m_chkbox.isSelected())
        		m_nSelected++;
        	else
        		m_nSelected--;
        
        	deleteButton.setEnabled(m_nSelected > 0);
            
        	return new Boolean(m_chkbox.isSelected());
        }
    }
    
    /**
     * Registered by SelectionCellEditor; both of its callbacks do nothing.
     */
    class SelectionEditorListener implements CellEditorListener 
    {
        public void editingStopped(ChangeEvent e)
        {
        }
        
        public void editingCanceled(ChangeEvent e)
        {
        
        }
    } 
    
    /**
     * Returns m_lastOperation, which starts as Global.OP_CANCELED.
     */
    public int getOperationStatus()
    {
    	return m_lastOperation;
    }
}
