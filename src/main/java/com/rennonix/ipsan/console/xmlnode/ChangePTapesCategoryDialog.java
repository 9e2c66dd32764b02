/*
 * Modal Swing dialog that lets the user check physical tapes by barcode and either assign them to
 * or unassign them from the virtual device's category through RPC calls on the SAN host. The
 * constructor first runs a task processor given the name of getPTapesInPoolRPC or
 * getPTapesInVTLRPC, turns the returned tlePTapeList into table rows in m_availList, and stops
 * with an error message if no rows result. Checkbox edits recount m_nSelected, which drives the
 * enabling of the buttons. OK gathers the checked barcodes into m_changeList and runs
 * assignPTapesRPC or unassignPTapesRPC the same way. Those methods fill m_succeedList by matching
 * status entries to list positions, and showResults then reports the outcome.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BarcodeList;
import com.rennonix.ipsan.rpc.CategoryInfo;
import com.rennonix.ipsan.rpc.TLEAssignPTapesToVTLCategoryArgs;
import com.rennonix.ipsan.rpc.TLEAssignPTapesToVTLCategoryRes;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPTapesInPoolArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapesInPoolRes;
import com.rennonix.ipsan.rpc.TLEPTape;
import com.rennonix.ipsan.rpc.TLEUnassignPTapesFromVTLCategoryArgs;
import com.rennonix.ipsan.rpc.TLEUnassignPTapesFromVTLCategoryRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

/**
 * This dialog is used for assigning/unassigning physical tapes to/from VTL.
 */
public class ChangePTapesCategoryDialog extends FSJDialog
{
	private static final long serialVersionUID = 1L;

	// define components
	Frame    m_parent = null;
	
	/**
	 * Starts labelled for assignment; the constructor relabels it and changes its mnemonic when
	 * m_isAssign is false.
	 */
	JButton  OKButton = new JButton(XmlNodeStr.assign_text);
	JButton  cancelButton = new JButton(XmlNodeStr.cancel_text);
	JButton  btnSelectAll = new JButton();
	JButton  btnDeSelectAll = new JButton();
	
	/**
	 * Chooses the title, labels, which listing RPC fills the table and which change RPC runs on
	 * OK.
	 */
	boolean  m_isAssign = true;
	
	DataTable dataTable = null;

	/**
	 * Supplies the xvd ID sent in every RPC and is the source from which m_guisb is resolved.
	 */
	GuiVirtualDev m_guiPLib = null;
	
	/**
	 * Editor for the checkbox column whose getCellEditorValue also recounts the selection, so it
	 * must exist before any row is toggled.
	 */
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	/**
	 * Checkbox shared by the editor and the multi-selection handling; the select and deselect all
	 * buttons consult its isSelectable for each row.
	 */
	MultiSelectionCheckBox m_chkboxSelection = null;
	
	/**
	 * Hold the colors returned by setSelectionBackground in initDataTable, later handed to the
	 * checkbox renderer.
	 */
	Color selectionBk_hasFocus = null ;
	Color selectionBk_hasNoFocus = null; 
	
	JScrollPane scrollPane = null;
	
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    
    
    TaskProcessDialog m_changeTaskProcessDlg = null;
    TaskInfo[] m_changeTaskInfoList = null;
    int m_lastOperation = Global.OP_CANCELED;
    /**
     * Set directly by the select and deselect all buttons and recomputed on each edit;
     * setButtonStatus compares it with the row count.
     */
    int m_nSelected = 0; // number of physical tapes to be selected
    
    GuiSANBridge m_guisb  = null;
    /**
     * Each row is a Vector of checked Boolean, barcode String and location text, in the same order
     * as the columns built in initDataTable.
     */
    Vector<Vector> m_availList   = new Vector<Vector>(); // rows of tapes available for the operation
    /**
     * Filled in table row order by okAction, so index j here matches status[j] in the change RPC
     * replies.
     */
    Vector<String> m_changeList   = new Vector<String>(); // barcodes to be changed
    /**
     * Appended by the change RPCs; an empty list makes showResults show the failure message.
     */
    Vector<String> m_succeedList  = new Vector<String>();// barcodes of successfully changed tapes
    
    /**
     * Set only when a listing RPC returns msgCode 0 with a non-null tape array; otherwise it stays
     * null and no rows are built.
     */
    TLEPTape[] tlePTapeList = null;  // physical tapes list

    /**
     * Gives the title background and table highlight colors; the cast requires Global.frame to be
     * a ConsoleFrame.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame)(Global.frame)).getAccessibilityPackage();
    
    // type: true=assign, false=unassign
    public ChangePTapesCategoryDialog(Frame parent, GuiVirtualDev guiplib, boolean isAssign)
    {
        // The third argument makes the dialog modal, so the setVisible(true) at the end blocks
        // until the dialog is hidden.
        super(parent, XmlNodeStr.AssignPTapesToVTLDialogTitle, true);

        m_parent = parent;
        m_guiPLib=guiplib;
        m_guisb  = GuiUtil.getGuiSANBridge(m_guiPLib);
        m_isAssign = isAssign;

        if(!m_isAssign)
        {
        	setTitle(XmlNodeStr.UnAssignPTapesFromVTLDialogTitle);
        	OKButton.setText(XmlNodeStr.unassign_text);
        	OKButton.setMnemonic((int) XmlNodeStr.Mnemonic_UnAssign.charAt(0));
        }
        else
        {
        	OKButton.setMnemonic((int) XmlNodeStr.Mnemonic_Assign.charAt(0));
        }
        
        // Check if there is available tapes
        getAvailPTapes();
        
        // With no rows the constructor returns before building any component or showing the
        // dialog, so the caller gets a dialog that is never displayed.
        if(m_availList.size() == 0)
        {
        	JOptionPane.showMessageDialog(this, isAssign ? XmlNodeStr.NoAvailablePTapesToAssign_text : XmlNodeStr.NoAvailablePTapesToUnAssign_text, this.getTitle(), JOptionPane.ERROR_MESSAGE);
        	return;
        }
        
        // No row is checked yet, so OK starts disabled; setButtonStatus keeps it in step from here
        // on.
        OKButton.setEnabled(false);
        cancelButton.setMnemonic((int) XmlNodeStr.Mnemonic_cancelButton.charAt(0));

        // Overriding getInsets pads the title by 10 pixels above and below and 5 at the sides.
        JPanel titlePanel   = new JPanel()
        {
        	private static final long serialVersionUID = 1L;

        	public Insets getInsets()
        	{
        		return new Insets(10,5,10,5);
        	}
        };

        JPanel tablePanel   = new JPanel();
        JPanel btnPanel   = new JPanel();
        JPanel optPanel = new JPanel();

        // title panel
        titlePanel.setLayout(new GridBagLayout());
        titlePanel.setOpaque(true);
        titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
        titlePanel.setBorder(BorderFactory.createEtchedBorder());

        String instr = isAssign ? XmlNodeStr.AssignPTapesInstruction : XmlNodeStr.UnassignPTapesInstruction;
        JLabel title = new JLabel(instr);
        String iconStr = "tree_physical_tape.gif";
        title.setIcon(Gallery.getImageIcon(iconStr));
        titlePanel.add(title, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        // button panel
        btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(OKButton);
        btnPanel.add(cancelButton);

        // table panel (main part)
        tablePanel.setLayout(new GridBagLayout());
        tablePanel.setBorder(etchedBorderLowered);

        // Must run before scrollPane is added below, because initDataTable creates both dataTable
        // and scrollPane.
        initDataTable();
        tablePanel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(8, 10, 0, 10), 0, 0));

        tablePanel.add(optPanel, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(8, 10, 10, 10), 0, 0));

        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);

        optPanel.setLayout(new GridBagLayout());
        optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 4, 0, 0), 0, 0));

        // Rows are loaded only after the columns, editor and renderers are set up.
        dataTable.initDataTable(m_availList);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titlePanel, BorderLayout.NORTH);
        getContentPane().add(tablePanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });

        // Counts only rows that isSelectable accepts; since it returns true for every row here, 5
        // rows give m_nSelected 5, which then disables Select All.
        btnSelectAll.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	int i, count = 0;

            	m_nSelected = 0;
            	count = dataTable.getRowCount();
            	for( i = 0; i < count; i++)
            	{
            		if(m_chkboxSelection.isSelectable(i)==false)
            			continue;
            		
            		m_nSelected++;
            		dataTable.setValueAt(Boolean.TRUE, i, dataTable.getColumnIndex(XmlNodeStr.PTapeTableColumn_PDSelected));
            	}
            	
            	setButtonStatus();
            }
        });

        // Clears every selectable row and then zeroes the count directly instead of recounting.
        btnDeSelectAll.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	int i, count = 0;

            	count = dataTable.getRowCount();
            	for( i = 0; i < count; i++)
            	{
            		if(m_chkboxSelection.isSelectable(i)==false)
            			continue;
            		
            		dataTable.setValueAt(Boolean.FALSE, i, dataTable.getColumnIndex(XmlNodeStr.PTapeTableColumn_PDSelected));
            	}
            	m_nSelected = 0;
            	setButtonStatus();
            }
        });


        // okAction runs the change RPC and shows its results before the dialog hides; only then
        // does the constructor's setVisible(true) return.
        OKButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
           		okAction();
           		setVisible(false);
            }
        });

        // With n rows and none checked, only Select All ends up enabled, and only if n is above 0.
        setButtonStatus();
        // Enter triggers OK, which does nothing while OK is disabled.
        this.getRootPane().setDefaultButton(OKButton);
        dataTable.requestFocus();

        // Custom focus order is table, OK, Cancel; the select and deselect all buttons are not
        // part of it.
        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
        focusPolicy.setFirstCustomFocusableComponent(dataTable);
        focusPolicy.setNextCustomFocusableComponent(OKButton);
        focusPolicy.setNextCustomFocusableComponent(cancelButton);
        this.setFocusTraversalPolicy(focusPolicy);
        
        this.setResizable(true);
        pack();
        Util.centerWindow(m_parent, this);
        // Blocks here until OK or Cancel hides the modal dialog.
        setVisible(true);
    }   // constructor
    
    /**
     * Example: 3 rows with 2 checked enables all three buttons; with 3 checked Select All is
     * disabled; with 0 only Select All stays enabled.
     */
    private void setButtonStatus()
    {
    	int size = dataTable.getRowCount();

    	btnSelectAll.setEnabled(m_nSelected < size);

    	btnDeSelectAll.setEnabled(m_nSelected > 0);

    	OKButton.setEnabled(m_nSelected > 0);
    }
 
    // OK button action
    //
    private void okAction()
    {
    	// Walks every row, reading the checkbox column, and adds each checked row's barcode,
    	// fetched via getValueExAt, to m_changeList in row order.
    	int nRows = dataTable.getRowCount();

    	for (int i = 0; i < nRows; i++)
    	{
    		Boolean bSelected = (Boolean)dataTable.getValueAt(i, dataTable.getColumnIndex(XmlNodeStr.PTapeTableColumn_PDSelected));
    		if(bSelected)
    		{
    			String barcode = (String)dataTable.getValueExAt(i,dataTable.getColumnIndex(XmlNodeStr.PTapeTableColumn_Barcode));
    			m_changeList.addElement(barcode);
    		}	// if
    	}
    	
    	int ret = -1;
    	if( m_isAssign )
    	{
    		ret = GuiUtil.invokeDefaultTaskProcessor(
                    this, "assignPTapesRPC", null, getTitle(), XmlNodeStr.AssignPTapesToVTL_processing_text);  	
    	}
    	else
    	{
    		ret = GuiUtil.invokeDefaultTaskProcessor(
                    this, "unassignPTapesRPC", null, getTitle(), XmlNodeStr.UnassignPTapesToVTL_processing_text);  	
    	}
    	
    	// Runs after the task processor returns, relying on the RPC method having filled
    	// m_succeedList.
    	showResults();
    }   // okAction
    
    /**
     * Wraps each barcode of m_changeList in a BarcodeList in list order and sends them with the
     * host handle and xvd ID. Returns -1 when there is no host, the reply is null, msgCode is
     * nonzero, status is null or an exception is printed; otherwise returns msgCode.
     */
    public Integer assignPTapesRPC()
    {
    	int ret = -1;
    	
    	SANHost sanHost = (SANHost)m_guisb.getSANHost();
    	if( sanHost != null )
    	{
    		BarcodeList[] barcodeList = new BarcodeList[m_changeList.size()];
    		for( int i = 0; i < m_changeList.size(); i++ )
    		{
    			barcodeList[i] = new BarcodeList(m_changeList.elementAt(i));  
    		}
    		
    		try
    		{
    			TLEAssignPTapesToVTLCategoryArgs args = new TLEAssignPTapesToVTLCategoryArgs(
    					sanHost.getHandle(), m_guiPLib.xvd.getID(), barcodeList, 
    					new CategoryInfo(0xff00, ""));
    			
    			TLEAssignPTapesToVTLCategoryRes res = sanHost.getRPCServer().SANConsoleRPCTLEAssignPTapesToVTLCategory_1(args);
    			if( res != null && res.msgCode == 0 && res.status != null )
    			{
    				ret = res.msgCode;
    				// status[j] belongs to m_changeList[j] and 0 means success; for barcodes A, B,
    				// C and status 0, 5, 0 only A and C are added.
    				for(int j = 0; j < res.status.length; j++ )
    				{
    					if(res.status[j] == 0)
    					{
    						// operation succeeds.
    						m_succeedList.addElement((m_changeList.elementAt(j)));
    					}
    				}   // for
    			}   // if     			
    		}
    		catch( Exception ex )
    		{
    			ex.printStackTrace();
    		}
    	}
    	
    	return new Integer(ret);
    }
    
    /**
     * Works like assignPTapesRPC but builds unassign arguments and calls the unassign RPC; success
     * is read per index from status the same way.
     */
    public Integer unassignPTapesRPC()
    {
    	int ret = -1;
    	SANHost sanHost = (SANHost)m_guisb.getSANHost();
    	if( sanHost != null )
    	{
    		BarcodeList[] barcodeList = new BarcodeList[m_changeList.size()];
    		for( int i = 0; i < m_changeList.size(); i++ )
    		{
    			barcodeList[i] = new BarcodeList(m_changeList.elementAt(i));  
    		}
    		
    		try
    		{
    			TLEUnassignPTapesFromVTLCategoryArgs args = new TLEUnassignPTapesFromVTLCategoryArgs(
    					sanHost.getHandle(), m_guiPLib.xvd.getID(), barcodeList, new CategoryInfo(0xff00, ""));
    			
    			TLEUnassignPTapesFromVTLCategoryRes res = sanHost.getRPCServer().SANConsoleRPCTLEUnassignPTapesFromVTLCategory_1(args);
    			if( res != null && res.msgCode == 0 && res.status != null )
    			{
    				ret = res.msgCode;
    				for(int j = 0; j < res.status.length; j++ )
    				{
    					if(res.status[j] == 0)
    					{
    						// operation succeeds.
    						m_succeedList.addElement((m_changeList.elementAt(j)));
    					}
    				}   // for
    			}   // if     			
    		}
    		catch( Exception ex )
    		{
    			ex.printStackTrace();
    		}
    	}
    	
    	return new Integer(ret);
    }
    
    /**
     * Appends rows to m_availList only when the task returned 0 and tapes came back; the vector is
     * not cleared first and is returned as is.
     */
    public Vector getAvailPTapes()
    {
    	int ret = -1;
    	if( m_isAssign )
    	{
    		// If it is doing assignment, list all tapes in scratch pool
        	ret = GuiUtil.invokeDefaultTaskProcessor(
                    this, "getPTapesInPoolRPC", null, getTitle(), XmlNodeStr.GetPTapesInPool_processing_text);      		
    	}
    	else
    	{
    		// If it is doing un-assignment, list all tapes in VTL/process
			ret = GuiUtil.invokeDefaultTaskProcessor(
                this, "getPTapesInVTLRPC", null, getTitle(), XmlNodeStr.GetPTapesInVTL_processing_text);  	
    	}
    	
    	if(ret == 0)
    	{
    		if( tlePTapeList != null && tlePTapeList.length > 0 )
    		{
    			TLEPTape tape = null;
    			for( int i = 0; i < tlePTapeList.length; i++ )
    			{
    				tape = tlePTapeList[i];
    				
    				Vector<Object> row = new Vector<Object>();
    				// Every row starts unchecked, matching m_nSelected being 0.
    				row.addElement(new Boolean(false));
    				row.addElement(new String(tape.barCode));
    				// column 2
    				if( tape.location == 1 )
					{
						// In a slot of scratch pool
    					String infoTag = m_isAssign ? 
    							XmlNodeStr.PhysicalTapesInScratchPool_txt :
    								XmlNodeStr.PhysicalTapesInSlot_txt;
    					// Location 1 shows the locationID through a formatted message with a tab
    					// argument; assignment uses the scratch pool text and unassignment the
    					// slot text.
    					row.addElement(Util.formatMessage(infoTag, ""+tape.locationID, "\t"));
					}
					else if( tape.location == 2 )
					{
						// In a drive
						row.addElement(XmlNodeStr.PhysicalTapesInDrive_txt);
					}
					else  // any other location is shown as unknown
					{
						// Writes the barcode and unmatched location code to standard output before
						// showing the unknown text.
						System.out.println(new String(tape.barCode)+ ", " + tape.location);
						row.addElement(XmlNodeStr.Unknown_text);
					}

    				m_availList.addElement(row);
    			}
    		}
    	}
    	
    	return m_availList;
    }

    /**
     * Fetches the tapes in the pool for the device's xvd ID; on msgCode 0 with tapes it stores
     * them in tlePTapeList and returns 0, otherwise -1.
     */
    public Integer getPTapesInPoolRPC()
    {
    	int ret = -1;
    	SANHost sanHost = (SANHost)m_guisb.getSANHost();
    	if( sanHost != null )
    	{
    		try
    		{
    			TLEGetPTapesInPoolArgs args = new TLEGetPTapesInPoolArgs(sanHost.getHandle(), m_guiPLib.xvd.getID());
    			TLEGetPTapesInPoolRes res = sanHost.getRPCServer().SANConsoleRPCTLEGetPTapesInPool_1(args);
    			if( res != null && res.msgCode == 0 && res.tape != null )
    			{
    				tlePTapeList = res.tape;
    				ret = res.msgCode;
    			}
    		}
    		catch(Exception ex)
    		{
    			ex.printStackTrace();
    		}    		
    	}
    	
    	return new Integer(ret);
    }
    
    /**
     * Same pattern as getPTapesInPoolRPC but uses the tape info RPC, which supplies the list when
     * unassigning.
     */
    public Integer getPTapesInVTLRPC()
    {
      	int ret = -1;
    	SANHost sanHost = (SANHost)m_guisb.getSANHost();
    	if( sanHost != null )
    	{
    		try
    		{
    			TLEGetPTapeInfoArgs args = new TLEGetPTapeInfoArgs(sanHost.getHandle(), m_guiPLib.xvd.getID());
    			TLEGetPTapeInfoRes res = sanHost.getRPCServer().SANConsoleRPCTLEGetPTapeInfo_1(args);
    			if( res != null && res.msgCode == 0 && res.tape!= null )
    			{
    				tlePTapeList = res.tape;
    				ret = res.msgCode;
    			}
    		}
    		catch(Exception ex)
    		{
    			ex.printStackTrace();
    		}    		
    	}
    	
    	return new Integer(ret);
    }
    
    // Initialize data table
    public void initDataTable()
    {
    	// Column order here must match the element order of each row built in getAvailPTapes.
    	DataTableColumns dataColumn = new DataTableColumns(); 
     	dataColumn.addColumn(XmlNodeStr.PTapeTableColumn_PDSelected, String.class, 2, 18, 18);
     	dataColumn.addColumn(XmlNodeStr.PTapeTableColumn_Barcode, String.class, 0, 120, 120);
    	dataColumn.addColumn(XmlNodeStr.PTapeTableColumn_Location, String.class, 0, 120, 120);
    	dataColumn.setVisibleColumns(dataColumn.size());
 
    	DataTableInfo tableInfo4Tapes = new DataTableInfo(
                new Dimension(512, 118),
                4, 
                1, 
                dataColumn,
                0);
    	
        // Creates the table and its scroll pane, both needed by the constructor right after this
        // call.
        dataTable = new DataTable(tableInfo4Tapes, new DataTableModel(dataColumn));
        dataTable.setBorder(bevelBorderLowered);
        scrollPane = new JScrollPane(dataTable);        
        dataTable.setRowHeight(19);
        
        // Keeps the returned colors for the checkbox renderer set up at the end of this method.
        selectionBk_hasFocus = dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        selectionBk_hasNoFocus = dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
        
        m_chkboxSelection = new MultiSelectionCheckBox(dataTable, dataTable.getColumnIndex("*")) 
        {
        	private static final long serialVersionUID = 1L;

        	// Every row counts as selectable, so select and deselect all affect all rows.
        	public boolean isSelectable(int row)
        	{
        		return true;
        	}

        	// A shift-click sets the range after the edit has stopped, so the count is taken again.
        	protected void doAfterMultiSelection()
        	{
        		cellEditorSelection.getCellEditorValue();
        	}
        };

        // here we use MultiSelectionCheckBox for multiple selection
        cellEditorSelection = new SelectionCellEditor(
                m_chkboxSelection);  
        // The checkbox column gets the counting editor, so each toggle recounts the selection and
        // updates the buttons.
        dataTable.setColumnCellEditor(dataTable.getColumnIndex(XmlNodeStr.PTapeTableColumn_PDSelected), cellEditorSelection);

        // add multi-selection listener
        m_chkboxSelection.addMultiSelectionListener();

        // Renderer for the checkbox column, built on a separate JCheckBox from the one the editor
        // uses.
        cellRendererSelection = dataTable.createSelectionCellRenderer(new JCheckBox());
        dataTable.setColumnRenderer(dataTable.getColumnIndex(XmlNodeStr.PTapeTableColumn_PDSelected), cellRendererSelection);
                
        String iconStr = "tree_physical_tape_18.gif";
        
        dataTable.setColumnRenderer( dataTable.getColumnIndex(XmlNodeStr.PTapeTableColumn_Barcode), 
        							 dataTable.getDefaultDataTableRenderer(iconStr));
        
        // One click starts editing, so a single click toggles a checkbox.
        cellEditorSelection.setClickCountToStart(1);
        
        TableColumnModel tcm = dataTable.getColumnModel();
        // Minimum and maximum both at 18 pins the checkbox column at 18 pixels.
        tcm.getColumn( dataTable.getColumnIndex(XmlNodeStr.PTapeTableColumn_PDSelected)).setMinWidth(18);
     	tcm.getColumn( dataTable.getColumnIndex(XmlNodeStr.PTapeTableColumn_PDSelected)).setMaxWidth(18);
        
        // Setting selection colors equal to the normal colors hides row highlighting; only the
        // checkbox renderer gets the stored colors below.
        dataTable.setSelectionForeground(dataTable.getForeground());
        dataTable.setSelectionBackground(dataTable.getBackground());
        
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,
                selectionBk_hasNoFocus);
    }   // init DataTable
    
    // Class Used for Multiple-Selection
    class SelectionCellEditor extends DefaultCellEditor
    {
        private static final long serialVersionUID = 1L;
        
        JCheckBox m_chkbox = null;
        
        /**
         * Builds the editor on the shared multi-selection checkbox and keeps it for reading the
         * edited row's state.
         */
        public SelectionCellEditor(JCheckBox chkbox)
        {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }

        /**
         * This has a side effect: each call recounts m_nSelected from the table, taking the
         * edited row's state from the checkbox, then refreshes the buttons. It is the only place
         * that tracks single-row toggles.
         */
        public Object getCellEditorValue()
        {
            int col = dataTable.getColumnIndex(XmlNodeStr.PTapeTableColumn_PDSelected);
            int editRow = dataTable.getEditingRow();
            m_nSelected = 0;
            for(int i = 0; i < dataTable.getRowCount(); i++)
            {
            	// Example: editing row 1 of 3 with rows 0 and 2 holding TRUE and the checkbox just
            	// cleared gives a count of 2.
            	if(i == editRow ? m_chkbox.isSelected() : Boolean.TRUE.equals(dataTable.getValueAt(i, col)))
            	{
            		m_nSelected++;
            	}
            }
            
            setButtonStatus();
            
            // The checkbox state becomes the value the table stores for the edited cell.
            return new Boolean(m_chkbox.isSelected());
        }
    }
	
    /**
     * Both callbacks are empty; the counting happens in getCellEditorValue.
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
     * Lists only the successfully changed barcodes in a ten-row scroll list; tapes that failed are
     * simply absent, and if none succeeded an error message is shown instead.
     */
    private void showResults()
    {
    	if(m_succeedList.size() > 0)
    	{	
    		JList devList = new JList<String>(m_succeedList);
    		devList.setVisibleRowCount(10);
    		devList.setRequestFocusEnabled(false);
    		JScrollPane devPane = new JScrollPane(devList)
        	{
    			private static final long serialVersionUID = 1L;

    	           public Insets getInsets()
    	           {
    	               return new Insets(5, 5, 5, 5);
    	           }
            };
            
            JPanel resultPanel = new JPanel();
            resultPanel.setLayout(new BorderLayout());
            
            String dspStr = m_isAssign ? XmlNodeStr.ResultAssignPTapesDisplayInfo_text : XmlNodeStr.ResultUnassignPTapesDisplayInfo_text;
            JLabel txtInfo = new JLabel(dspStr);
            
            resultPanel.add(txtInfo, BorderLayout.NORTH);
            resultPanel.add(devPane, BorderLayout.CENTER);
    	
    		JOptionPane.showMessageDialog(this, resultPanel, getTitle(), JOptionPane.INFORMATION_MESSAGE);
    	}
    	else
    	{
    		JOptionPane.showMessageDialog(this, m_isAssign ? XmlNodeStr.FailedAssignAllPTapes_text : XmlNodeStr.FailedUnassignAllPTapes_text, this.getTitle(), JOptionPane.ERROR_MESSAGE);
    	}
    }
}
