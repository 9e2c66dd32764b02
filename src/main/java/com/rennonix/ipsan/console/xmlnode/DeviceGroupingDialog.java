/*
 * Shows a modal dialog in which the user ticks which drives should sit under one virtual device,
 * then applies only the ticks that changed. The constructor stores the parent frame, the target
 * device and the drive rows, and initUI builds the table, fills it through loadDataTable, wires
 * the buttons and shows the dialog. On OK, changed compares each table tick with the original
 * Boolean in m_drives. If any differ, done opens a TaskProcessDialog whose processor runs
 * deviceGrouping, which sets parent IDs inside a bridge transaction, saves the server
 * configuration and, on success, moves the tree nodes. enableBtn recomputes the Select All and
 * Deselect All states after every selection change.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

@SuppressWarnings("unchecked")
public class DeviceGroupingDialog extends FSJDialog
{
	FSJButton	btnOk	     	= new FSJButton(XmlNodeStr.OkButton);
	FSJButton	btnCancel		= new FSJButton(XmlNodeStr.CancelButton);
	FSJButton	btnSelectAll	= new FSJButton(XmlNodeStr.Select_All_text);
	FSJButton	btnDeSelectAll = new FSJButton(XmlNodeStr.Deselect_All_text);

	private DataTable m_tblDrives = null;
	private Frame         m_parent = null;
	private GuiVirtualDev	m_guivd = null;
	/**
	 * Each element is a Vector holding the original Boolean selection at index 0 and the
	 * XVirtualDev at index 1. Row i of the table is built from element i, and changed and
	 * deviceGrouping match the two by that index.
	 */
	private Vector        m_drives = null;	
	/**
	 * Both are set in done before the task dialog runs, and DeviceGroupingProcessor reads them
	 * while processing.
	 */
	TaskProcessDialog m_deviceGroupingTaskProcessDlg = null;
	TaskInfo[] 	m_deviceGroupingTaskInfoList = null;
	
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

/**
 * DeviceGroupingDialog constructor.
 * @param parent java.awt.Frame
 * @param guivd the virtual device the selected drives are grouped under
 * @param drives rows of (Boolean selected, XVirtualDev drive)
 */
public DeviceGroupingDialog(Frame parent, GuiVirtualDev guivd, Vector drives ) 
{
	// The third argument makes the dialog modal.
	super(parent, XmlNodeStr.DeviceGroupingDialog_title, true);
	m_parent = parent;
	m_guivd = guivd;
	m_drives = drives;
    
    initUI();
}

private void initUI()
{
    GridBagLayout  gbl = new GridBagLayout();

    JPanel container = new JPanel()         // panel with margin
    {
        public Insets getInsets() 
        {
            return new Insets(10, 5, 10, 5);
        }
    };
    container.setBorder(new BevelBorder(BevelBorder.RAISED));
    container.setLayout(gbl);
    getContentPane().add(container, BorderLayout.CENTER);

    JLabel lblTitle = new JLabel(XmlNodeStr.DeviceGroupingDialog_SelectDeviceToJoin_text);
    // A span of 0 is GridBagConstraints.REMAINDER, so the title runs to the end of its row.
    GBUtil.addControl(container, gbl, lblTitle,
        0, 0, 0, 1,   // grid (x, y): (0, 0), span (wide, height) : (0, 1),
        1.0, 0.0,  // weight : x 1.0, y: 0.0
        GridBagConstraints.WEST,  // anchor
        GridBagConstraints.HORIZONTAL,  // fill
        new Insets(10, 10, 10, 10));

    DataTableColumns columns = new DataTableColumns();
    // The "*" column holds the selection checkboxes. Its header text is also the key that every
    // getColumnIndex("*") lookup in this class depends on, so renaming it would break those
    // lookups.
    columns.addColumn( "*", String.class, 2, 18, 18 );
    columns.addColumn( XmlNodeStr.DeviceGroupingDialog_Name_text, String.class,
                       0, 180, 180 );
    columns.addColumn( XmlNodeStr.DeviceGroupingDialog_ID_text, String.class,
                        0, 60, 60);

    DataTableInfo info = new DataTableInfo( new Dimension( 512, 118 ), 4, 2, columns, 0 );
    
    m_tblDrives = new DataTable( info );
    m_tblDrives.setRowHeight(21);
    
	TableColumnModel tcm = m_tblDrives.getColumnModel();
	// Setting both the minimum and the maximum to 18 pins the checkbox column at 18 pixels,
	// whatever the table's resize behaviour.
	tcm.getColumn(m_tblDrives.getColumnIndex( "*" )).setMinWidth(18);
	tcm.getColumn(m_tblDrives.getColumnIndex( "*" )).setMaxWidth(18);

	// setup selection editor and renderer
	MultiSelectionCheckBox multiSelChkBox = new MultiSelectionCheckBox( m_tblDrives, m_tblDrives.getColumnIndex( "*" ))
	{
	    public boolean isSelectable( int row )
	    {
	        return true;
	    }
	    
	    // Runs after a multi-row toggle so the button states follow the new selection count.
	    protected void doAfterMultiSelection()
	    {
	        enableBtn();
	    }
	};
	multiSelChkBox.addMultiSelectionListener();
	
	// A single click starts the editor (set below), so one click toggles a tick. The editor's stop
	// listener then refreshes the buttons.
	SelectionCellEditor cellEditorSelection = new SelectionCellEditor(multiSelChkBox);
	m_tblDrives.setColumnCellEditor( m_tblDrives.getColumnIndex( "*" ), cellEditorSelection );
	
	DataTable.SelectionCellRenderer cellRendererSelection = m_tblDrives.createSelectionCellRenderer(new JCheckBox());
	m_tblDrives.setColumnRenderer( m_tblDrives.getColumnIndex( "*" ), cellRendererSelection );
	cellEditorSelection.setClickCountToStart(1);
    
    // The rows are loaded before the table goes into its scroll pane and before enableBtn counts
    // the ticks.
    loadDataTable();
    GBUtil.addControl( container, gbl, new JScrollPane( m_tblDrives ),
        0, 1, 0, 1,   // grid (x, y): (0, 1), span (wide, height) : (0, 1),
        1.0, 1.0,  // weight : x 1.0, y: 1.0
        GridBagConstraints.WEST,  // anchor
        GridBagConstraints.BOTH,  // fill
        new Insets(5, 10, 10, 10));

    btnSelectAll.setText(CommonStr.Select_All_text);
    GBUtil.addControl( container, gbl, btnSelectAll,
    	0, 2, 1, 1,   // grid (x, y): (0, 2), span (wide, height) : (1, 1),
    	0.0, 0.0,  // weight : x 0.0, y: 0.0
    	GridBagConstraints.WEST,  // anchor
    	GridBagConstraints.NONE,  // fill
    	new Insets(5, 10, 10, 10));
    
    btnDeSelectAll.setText(CommonStr.Deselect_All_text);
    // A width of 0 (REMAINDER) with weight x 1.0 lets Deselect All take the rest of the row, which
    // keeps both buttons packed to the left.
    GBUtil.addControl( container, gbl, btnDeSelectAll,
    	1, 2, 0, 1,   // grid (x, y): (1, 2), span (wide, height) : (0, 1),
        1.0, 0.0,  // weight : x 1.0, y: 0.0
        GridBagConstraints.WEST,  // anchor
        GridBagConstraints.NONE,  // fill
        new Insets(5, 10, 10, 10));
    
    btnSelectAll.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent ae)
        {
            WizardUtil.SelectAll( m_tblDrives, true );
            enableBtn();
        }
    });

    btnDeSelectAll.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent ae)
        {
            WizardUtil.SelectAll( m_tblDrives, false );
            enableBtn();
        }
    });

    // Bottom panel inc. OK & Cancel buttons
    JPanel buttonPanel = new JPanel()
    {
        public Insets getInsets() 
        {
            return new Insets(15, 0, 15, 0);
        }
    };
    buttonPanel.setLayout(gbl);

    btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
    btnOk.setMnemonic(XmlNodeStr.DeviceGroupingDialog_Mnemonic_btnOk.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnOk,
        0, 0, 1, 1,   // grid (x, y): (0, 0), span (wide, height) : (1, 1),
        1.0, 0.0,  // weight : x 1.0, y: 0.0
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0));
    // Pressing Enter triggers OK.
    getRootPane().setDefaultButton(btnOk);

    btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
    btnCancel.setMnemonic(XmlNodeStr.DeviceGroupingDialog_Mnemonic_btnCancel.charAt(0));
    GBUtil.addControl(buttonPanel, gbl, btnCancel,
        1, 0, 1, 1,
        0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 20, 0, 20));

    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    btnOk.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent ae)
        {
            // When no tick differs from its original value, the dialog closes without starting a
            // task or touching the server.
            if ( changed() )
            {
                done();
            }
            DeviceGroupingDialog.this.dispose();
        }
    });

    btnCancel.addActionListener(new ActionListener()
    {
        @Override
		public void actionPerformed(ActionEvent e)
        {
            dispose();
        }
    });

    // Sets the initial button states from the ticks that were loaded.
    enableBtn();
    setResizable(true);
    pack();
    Util.centerWindow(m_parent, this);
    setVisible(true);   
}

/**
 * Builds one table row per drive as (Boolean tick, name, ID as text). For example, a drive with ID
 * 7 gives the row (true, name, "7"). Index 0 of each drive row must be a Boolean, or the cast
 * fails.
 */
private void loadDataTable()
{
    Vector data = new Vector();

    for ( int i = 0; i < m_drives.size(); ++i )
    {
    	Vector row = new Vector();
        Vector info = (Vector)m_drives.get( i );
        row.add((Boolean)info.get(0));
        
        XVirtualDev xvd = (XVirtualDev)info.get(1);
        row.add( xvd.getName() );
        
        row.add( xvd.getID()+"" );
        
        data.add(row);
    }
    m_tblDrives.initDataTable(data);
}

void btnSelectAll_actionPerformed(ActionEvent event)
{
    enableBtn();
}

void btnDeSelectAll_actionPerformed(ActionEvent event)
{
    enableBtn();
}

/**
 * For example, with 3 rows and 3 ticked, Select All is disabled and Deselect All enabled. With
 * none ticked the states reverse. An empty table disables both buttons, because 0 < 0 and 0 > 0
 * are both false.
 */
void enableBtn()
{
    int nSelectedCount = getSelectionCount();
        
    btnSelectAll.setEnabled( nSelectedCount < m_tblDrives.getRowCount() );
    btnDeSelectAll.setEnabled( nSelectedCount > 0 );
}

private int getSelectionCount()
{
    int nSelectedCount = 0;
    for ( int i = 0; i < m_tblDrives.getRowCount(); ++i )
    {
        // A null cell value would throw here, so every row must hold a Boolean in the "*" column.
        Boolean bSelected = (Boolean)(m_tblDrives.getValueExAt( i, m_tblDrives.getColumnIndex( "*" )));
        if ( bSelected.booleanValue() ) {
            nSelectedCount++;
        }
    }
    return nSelectedCount;
}

/**
 * Returns true at the first row whose tick differs from the original Boolean in m_drives. It
 * returns false for an empty table.
 */
private boolean changed() 
{
    for ( int i = 0; i < m_tblDrives.getRowCount(); ++i ) 
    {
        Boolean oldValue = (Boolean)((Vector)m_drives.get(i)).get(0);
        Boolean newValue = (Boolean)(m_tblDrives.getValueExAt( i, m_tblDrives.getColumnIndex( "*" )));
        if(oldValue.booleanValue() != newValue.booleanValue())
        	return true;
    }
    return false;
}

private void done()
{
	// The list holds a single task with ID 0, so processTask's index m_nTaskID reaches element 0.
	m_deviceGroupingTaskInfoList = new TaskInfo[] { new TaskInfo( 0, null, " " )};
	m_deviceGroupingTaskProcessDlg = new TaskProcessDialog( Global.frame, XmlNodeStr.GuiSANBridge_title, new DeviceGroupingProcessor(), m_deviceGroupingTaskInfoList );
	m_deviceGroupingTaskProcessDlg.show();
}

/**
 * Runs the grouping as the dialog's single task. processTask stores deviceGrouping's return code
 * as that task's status and returns it, where 0 means success. getErrorMessage returns an empty
 * string for every code; deviceGrouping shows its own error dialogs.
 */
public class DeviceGroupingProcessor implements ITaskProcessor 
{
    public int processTask( TaskInfo currentTaskInfo )
    {
    	m_deviceGroupingTaskProcessDlg.setDialogText( XmlNodeStr.DeviceGroupingDialog_TaskProcess_text );
    	m_deviceGroupingTaskInfoList[ currentTaskInfo.m_nTaskID ].m_nStatus = deviceGrouping();
    	return m_deviceGroupingTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus;
    }

    public String getErrorMessage( int errorCode )
    {
		return "";
    }
}

private int deviceGrouping()
{
	// Every change goes through the SAN bridge that owns the target device, inside one
	// transaction.
	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
	
	int ret = guisb.beginTransaction(0,true,Global.findTopMostActiveWindow(),XmlNodeStr.GuiVirtualDev_title);
	// When the transaction cannot start, an error dialog is shown and the code is returned before
	// any drive is changed.
	if(ret != 0)
	{
		new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title, ret);
		return ret;
	}
	
    for ( int i = 0; i < m_tblDrives.getRowCount(); ++i ) 
    {
        Boolean oldValue = (Boolean)((Vector)m_drives.get(i)).get(0);
        Boolean newValue = (Boolean)(m_tblDrives.getValueExAt( i, m_tblDrives.getColumnIndex( "*" )));
        // Only rows whose tick changed are touched. A newly ticked drive gets this device's ID as
        // its parent, and an unticked one gets VID_REGULAR_DRIVES.
        if(oldValue.booleanValue() != newValue.booleanValue()) 
        {
            XVirtualDev xvd = (XVirtualDev)((Vector)m_drives.get(i)).get(1);
            if (newValue.booleanValue() == true)
            	xvd.setParentVID(m_guivd.xvd.getID());
            else
            	xvd.setParentVID(XmlConfigConst.VID_REGULAR_DRIVES);
        }
    }
    
	ret = GuiUtil.saveServerConfiguration(m_guivd);
	// If the save fails, the transaction is ended and the error shown, and the tree nodes are left
	// where they were.
	if(ret != 0) 
	{
		guisb.endTransaction();
		new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title, ret);
	}
	else
	{
		// Once the save succeeds, each changed drive's tree node is removed and then re-added. It
		// goes under this device if ticked, or under the bridge's SAN resources node if not.
		for ( int i = 0; i < m_tblDrives.getRowCount(); ++i ) 
		{
		    Boolean oldValue = (Boolean)((Vector)m_drives.get(i)).get(0);
		    Boolean newValue = (Boolean)(m_tblDrives.getValueExAt( i, m_tblDrives.getColumnIndex( "*" )));
		    if(oldValue.booleanValue() != newValue.booleanValue()) 
		    {
		        XVirtualDev xvd = (XVirtualDev)((Vector)m_drives.get(i)).get(1);
		        GuiVirtualDev guivd =(GuiVirtualDev)xvd.getUserObject();
		        GuiUtil.removeNodeFromTree(guivd);
		        if (newValue.booleanValue() == true)
		        	GuiUtil.addChildNodeToTree(guivd, m_guivd, true, false);
		        else
		        	GuiUtil.addChildNodeToTree(guivd, guisb.getGuiSANResources(), true, false);
		    }
		}
		// Ends the transaction in this branch too, so both save outcomes end it.
		guisb.endTransaction();
	}
	return ret;
}

/**
 * A checkbox cell editor whose value is a Boolean of the checkbox state. Its editingStopped
 * listener calls enableBtn so the buttons track single-cell edits, while a cancelled edit leaves
 * them as they are.
 */
class SelectionCellEditor extends DefaultCellEditor
{
	JCheckBox chkbox = null;

	public SelectionCellEditor(JCheckBox chkbox)
	{
		super(chkbox);
		addCellEditorListener(new CellEditorListener()
		{
		    public void editingStopped(ChangeEvent e)
		    {
		        enableBtn();
		    }
	
		    public void editingCanceled(ChangeEvent e)
		    {
		    }
		});
	    this.chkbox = chkbox;
	}

	public Object getCellEditorValue()
	{
	    return new Boolean(chkbox.isSelected());
	}
}
}
