/*
 * Presents a table of virtual tapes taken from the selected tree node, lets the user pick a free
 * standalone drive for each checked tape, and assigns each tape to its drive through RPC calls.
 * The constructor builds the rows with getDataTable, then sets up the columns, editors and
 * renderers in initDataTable, and then shows the dialog. The OK handler runs validation, collects
 * matching tape and drive ID vectors, and hands them to MultiMoveTapeToDriveProcessor through a
 * TaskProcessDialog. Row order, the per-row combo boxes in m_destDriveComboVec and the selection
 * counter m_nSelected are shared by the handlers, cell editors and renderers.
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
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.TLEAssignVTapeArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class MoveToDrivesDialog extends FSJDialog{

	
	static final int		SMALL_ICON_WIDTH 			= 8;
	static final int		SMALL_ICON_HEIGHT 			= 8;	
	int     DEFAULT_MARGIN 						= 30;
	
	Frame							m_parent 		= null;	
	JButton							okButton 		= new JButton( XmlNodeStr.btnOk_text );//$NON-NLS-1$
	JButton							cancelButton 	= new JButton( XmlNodeStr.btnCancel_text );//$NON-NLS-1$		
	JButton              			btnSelectAll    = new JButton();
	JButton              			btnDeSelectAll  = new JButton();
	
	DataTable 						dataTable 		= null;
	SelectionCellEditor				cellEditorSelection 		= null; 
	DataTable.SelectionCellRenderer	cellRendererSelection 		= null;	
	MultiSelectionCheckBox			m_chkboxSelection 			= null;
	
	Color							selectionBk_hasFocus 		= null;
	Color							selectionBk_hasNoFocus 		= null;
			
	JScrollPane 					scrollPane 		= null;
	BevelBorder			 			bevelBorderLowered 		= new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder					etchedBorderLowered 	= new EtchedBorder(EtchedBorder.LOWERED);
	
	/**
	 * Progress dialog created by the OK handler before processing starts; multiMoveTapeToDrive
	 * calls setDialogText on it, so it must be assigned before the processor runs.
	 */
	TaskProcessDialog				m_deleteTaskProcessDlg 	= null;
	/**
	 * Single-entry task list for the whole batch; the processor writes entry 0's m_nStatus and the
	 * OK handler reads it after the progress dialog returns.
	 */
	TaskInfo[]						m_moveTapeTaskInfoList =  null; 

	/**
	 * Outcome reported by getOperationStatus; it keeps OP_CANCELED when the user cancels and also
	 * when the task returns status 1.
	 */
	int                         	m_lastOperation 			= Global.OP_CANCELED;
	/**
	 * Number of rows getDataTable added; setButtonStatus uses it as the upper bound for
	 * m_nSelected when enabling Select All.
	 */
	int								m_allSelectable				= 0;	
	/**
	 * Count of checked rows, changed by the Select All and Deselect All handlers, by
	 * SelectionCellEditor on every toggle, and by preselection in getDataTable.
	 */
	int								m_nSelected 				= 0;
	int								m_nSelectedCount 			= 0;
	
	//store the source tape vector
	Vector							m_sourceTapeVec;
	//store the destination drive vector
	Vector							m_destDriveVec;	
	//store the destination comboBox  vector
	Vector						    m_destDriveComboVec;
	//store the source tape ID
	Vector							m_sourceTapeIdVec;
	//store the destination drive ID
	Vector							m_destDriveIdVec;
	//store the tapeID vector, in the sequence as that displayed in the table
	Vector							m_tableTapeIdVec;
	
	JComboBox	 					driveComboBox1;
	JComboBox		 				driveComboBox2;	
	DriveCellEditor		 			driveCellEditor;
	DriveCellRenderer	 			driveCellRenderer;
	Vector							m_allDriveVec = null;
	Vector							m_driveVec = null;
	
	GuiNode							m_guiNode = null;
	GuiSANBridge 					m_guisb = null;
	/**
	 * Set by getDataTable when any listed tape has a pending scheduled deletion; it controls
	 * whether the fifth column is shown and whether validation asks for confirmation.
	 */
	private boolean					hasTapeInScheduleDel = false;
	AccessibilityPackage        m_accPkg             = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	/*==============================================================
	 * Constructor	 
	 * ============================================================*/
	public MoveToDrivesDialog(Frame parentFrame, GuiNode guinode) {

		super(parentFrame, XmlNodeStr.MoveToDrivesTitle, true);
		m_parent = parentFrame;
		m_guiNode = guinode;
		// m_guisb is null-checked before barcode-sorting tests, but getDataTable and validation
		// look up the bridge again and use it without a check.
		m_guisb = GuiUtil.getGuiSANBridge( m_guiNode );
	
		okButton.setMnemonic((int) XmlNodeStr.MoveToDrivesDialog_Mnemonic_okButton.charAt(0));
		okButton.setEnabled(false);	
		
		cancelButton.setMnemonic((int) XmlNodeStr.MoveToDrivesDialog_Mnemonic_cancelButton.charAt(0));
		
		JPanel titlePanel = new JPanel() {

			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};
	
		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();
		
		titlePanel.setLayout(new BorderLayout() );
		titlePanel.setOpaque( true );
		titlePanel.setBackground( m_accPkg.getDialogTitleBackgroundColor() );
		titlePanel.setBorder(BorderFactory.createEtchedBorder());		
		JLabel title = new JLabel( XmlNodeStr.MoveToDrivesTitle );	
		title.setIcon(Gallery.getImageIcon( "tree_san_resource_18.gif" ));
		titlePanel.add(title, BorderLayout.CENTER);

		btnPanel.setLayout( new FlowLayout(FlowLayout.RIGHT) );		
		btnPanel.add( okButton );
		btnPanel.add( cancelButton );
			
		// Add components into the table panel
		tablePanel.setLayout( new GridBagLayout() );
		tablePanel.setBorder(etchedBorderLowered);
		
		// getDataTable must run before initDataTable, because it sets hasTapeInScheduleDel (which
		// fixes the visible column count) and fills m_destDriveComboVec, which the drive editor
		// and renderer read per row.
		Vector tapeList = getDataTable();
		
		// Sorting reorders the row list after m_tableTapeIdVec was filled in source order, so in
		// this mode the OK handler and getRowTape find tape IDs by name instead of by row index.
		if(m_guisb != null && m_guisb.xsb.supportSortTapeByBarcode())
			GuiUtil.sortVectorByBarcode(tapeList);
		
		initDataTable();
		dataTable.initDataTable(tapeList);
				
		tablePanel.add(scrollPane,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
			     	GridBagConstraints.WEST, 
			      	GridBagConstraints.BOTH,
			      	new Insets( 8, 10, 0, 10 ), 0, 0 ));
		tablePanel.add(optPanel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
		     	GridBagConstraints.WEST, 
		      	GridBagConstraints.BOTH,
		      	new Insets( 8, 10, 10, 10 ), 0, 0 ));
		
		btnSelectAll.setText(com.rennonix.ipsan.console.util.CommonStr.Select_All_text);
		btnDeSelectAll.setText(com.rennonix.ipsan.console.util.CommonStr.Deselect_All_text);
		
		optPanel.setLayout( new GridBagLayout() );
		optPanel.add(btnSelectAll,
	    		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	                    GridBagConstraints.WEST,
	                    GridBagConstraints.NONE,
	                    new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll,
	    		new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
	                    GridBagConstraints.WEST,
	                    GridBagConstraints.NONE,
	                    new Insets( 0, 4, 0, 0 ), 0, 0));
		
		getContentPane().setLayout( new BorderLayout() );

		getContentPane().add( titlePanel, BorderLayout.NORTH );
		getContentPane().add( tablePanel, BorderLayout.CENTER );
		getContentPane().add( btnPanel, BorderLayout.SOUTH );

		cancelButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		
		btnSelectAll.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				m_nSelected = 0;				
				int count = dataTable.getRowCount();
				for( int i = 0; i < count; ++i ) {
					// The MultiSelectionCheckBox built in initDataTable returns true for every
					// row, so this checks all rows and m_nSelected ends equal to the row count.
					if( m_chkboxSelection.isSelectable( i ) ) {						
						m_nSelected++;
						dataTable.setValueAt( new Boolean( true ), i, dataTable.getColumnIndex("*") );
					}
				}
				
				okButton.setEnabled( m_nSelected > 0 );
				// setButtonStatus then disables Select All, since m_nSelected now equals
				// m_allSelectable.
				setButtonStatus();
			}
		} );
		btnDeSelectAll.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				int count = dataTable.getRowCount();
				for( int i = 0; i < count; ++i ) {
					if( m_chkboxSelection.isSelectable( i ) ) {
						
						dataTable.setValueAt( new Boolean( false ), i, dataTable.getColumnIndex("*") );
					}
				}		
				// The counter is reset outright rather than decremented, because every row has
				// just been unchecked.
				m_nSelected = 0;
				okButton.setEnabled( m_nSelected > 0 );
				setButtonStatus();
				
			}
			
		} );
		okButton.addActionListener(new ActionListener() {
			
    		public void actionPerformed( ActionEvent e ) {            
    			boolean bSelected = false;
    			m_sourceTapeIdVec = new Vector();
    			m_destDriveIdVec = new Vector();
    			int nRows = dataTable.getRowCount();
    			int drvId = 0;

    			String tapeName = null;    
    			String tapeNameWithBarcode = null;
    			
    			// validation shows its own error or confirmation message; on false the dialog
    			// stays up so the user can correct the drive choices.
    			if( !validation() ) {
    				setVisible( true );
    				return;
    			} 
    			else {  
    				setVisible( false );
    				// Fills m_sourceTapeIdVec and m_destDriveIdVec in step, so index k of both
    				// vectors forms one tape/drive pair for the processor.
    				for (int i=0; i<nRows; i++) {
    	
    					bSelected = (Boolean) dataTable.getValueAt( i, dataTable.getColumnIndex("*") );
    					if( bSelected ) {
    						
    						drvId = getDriveId(i);
    						// validation has already rejected checked rows with no drive, so a -1
    						// here skips the row as a guard.
    						if (drvId != -1) {
    							m_destDriveIdVec.add(new Integer(drvId));
    							Integer tapeId;
    							
    							// When rows are sorted by barcode, the row index no longer matches
    							// m_tableTapeIdVec, so the ID is found from the displayed name
    							// with its "[barcode] " prefix removed.
    							if (m_guisb != null && m_guisb.xsb.supportSortTapeByBarcode()) {
    			    				tapeNameWithBarcode = (String) dataTable.getValueAt( i, dataTable.getColumnIndex(XmlNodeStr.MoveToDrivesTapeName) );

    			    				// the tape name is the text after the "[barcode] " prefix
    			    				tapeName = stripBarcode(tapeNameWithBarcode);
    			    				
    			    				tapeId = new Integer(getTapeId(tapeName.trim()));
    			    			}
    			    			else {
    			    				// Without barcode sorting, rows keep getDataTable's order, so
    			    				// the parallel ID vector can be indexed by row.
    			    				tapeId = (Integer) m_tableTapeIdVec.elementAt(i);
    			    			}
    							
    							m_sourceTapeIdVec.add(tapeId);
    							
    						}
    					}
    				}
    							
    				// One TaskInfo covers every pair, because multiMoveTapeToDrive does all
    				// assignments in one transaction.
    				m_moveTapeTaskInfoList = new TaskInfo[1];
    				m_moveTapeTaskInfoList[0] = new TaskInfo(0, null, "");
    				
    				m_deleteTaskProcessDlg  = new TaskProcessDialog(Global.frame,
    						XmlNodeStr.GuiSANBridge_title, new MultiMoveTapeToDriveProcessor(), 
    						m_moveTapeTaskInfoList );
    				// Processing has finished when show returns. Status 0 marks success. Status 1
    				// only shows the begin-transaction message and leaves m_lastOperation
    				// unchanged. Status 2 and any other value mark failure, add a status line, and
    				// open an error dialog.
    				m_deleteTaskProcessDlg.show();
    				if( m_moveTapeTaskInfoList[0].m_nStatus == 0 ) {
    					m_lastOperation = Global.OP_SUCCEEDED;
    				} else if( m_moveTapeTaskInfoList[0].m_nStatus == 1 ) {        
    					JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
    							CommonStr.BeginTransactionFailed_text, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE );
    				} else if( m_moveTapeTaskInfoList[0].m_nStatus == 2 ) {                           
    					m_lastOperation = Global.OP_FAILED;
    					Global.addStatusInfo( m_guiNode,
    							XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0 );        
    					new ErrorMessageDialog( Global.frame, XmlNodeStr.IPStorConsole_title, 150994947
    							 );
    				} else {
    					m_lastOperation = Global.OP_FAILED;
    					Global.addStatusInfo( m_guiNode,
    							XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0 );          
    					new ErrorMessageDialog( Global.frame, XmlNodeStr.IPStorConsole_title, 
    							m_moveTapeTaskInfoList[0].m_nStatus );
    				}
    			}
    		}         
    	});
		
		// Sets the first button state from any rows getDataTable preselected; for a single-tape
		// node m_nSelected is already 1, so OK starts enabled.
		setButtonStatus();
		getRootPane().setDefaultButton( okButton );
		
		dataTable.requestFocus();
		// Tab order runs from the table to OK and then to Cancel.
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();        
		focusPolicy.setFirstCustomFocusableComponent( dataTable );
		focusPolicy.setNextCustomFocusableComponent( okButton );
		focusPolicy.setNextCustomFocusableComponent( cancelButton );
		setFocusTraversalPolicy( focusPolicy );
		    
		    
		setResizable(true);
		pack();
		Util.centerWindow(parentFrame, this);
		setVisible(true);
	}
	
	/**
	 * Select All stays enabled while some row is unchecked, and both Deselect All and OK need at
	 * least one checked row; e.g. with 3 rows and 1 checked, all three buttons are enabled.
	 */
	private void setButtonStatus()
    {
 	   int nRows = dataTable.getRowCount();
	   btnSelectAll.setEnabled( ( m_nSelected < m_allSelectable ) );
       btnDeSelectAll.setEnabled( ( m_nSelected > 0 ) );        
       okButton.setEnabled( m_nSelected > 0  );
    }
	
	/**
	 * Returns the ID of the first source tape whose name matches case-insensitively, or 0 when
	 * none matches.
	 */
	private int getTapeId(String tapeName) {
		int id = 0, index=0, i;
		XVirtualDev xvt;
		
		for (i = 0 ; i < m_sourceTapeVec.size(); i++) {
			xvt = (XVirtualDev)m_sourceTapeVec.elementAt(i);
			if (xvt.getName().equalsIgnoreCase(tapeName)) {
				id = xvt.getID();
				return id;
			}
		}
		return id;
	}
	
	/**
	 * Removes a leading "[barcode] " prefix: for "[B0001] Tape-5", "] " is found at 6 and
	 * substring(8) gives "Tape-5". A suffix-form name such as "Tape-5 [B0001]" does not start with
	 * "[" and is returned unchanged.
	 */
	private String stripBarcode(String tapeNameWithBarcode) {
		int index = tapeNameWithBarcode.indexOf("] ");
		if (tapeNameWithBarcode.startsWith("[") && index >= 0)
			return tapeNameWithBarcode.substring(index + 2);
		return tapeNameWithBarcode;
	}
	
	/**
	 * Resolves a row to its source XVirtualDev using the same name-or-index rule as the OK
	 * handler; it returns null when no source tape has that ID.
	 */
	private XVirtualDev getRowTape(int row) {
		int tapeId;
		if (m_guisb != null && m_guisb.xsb.supportSortTapeByBarcode()) {
			String name = (String) dataTable.getValueAt( row, dataTable.getColumnIndex(XmlNodeStr.MoveToDrivesTapeName) );
			tapeId = getTapeId(stripBarcode(name).trim());
		}
		else {
			tapeId = ((Integer) m_tableTapeIdVec.elementAt(row)).intValue();
		}
		for (int i = 0; i < m_sourceTapeVec.size(); i++) {
			XVirtualDev xvt = (XVirtualDev)m_sourceTapeVec.elementAt(i);
			if (xvt.getID() == tapeId)
				return xvt;
		}
		return null;
	}
	
	/**
	 * Checks every checked row in three stages. First, each row needs a drive. Second, no two rows
	 * may share a drive, and each tape's media type must match its drive's. Third, the user
	 * confirms any tapes scheduled for deletion. The first conflict found shows a message and ends
	 * the check with false.
	 */
	private boolean validation()
	{
		boolean validate = true;
	
		int nRow = dataTable.getRowCount();		
		boolean selected = false;
		boolean noDesDrive = false;
		String tapeName;
		String status;
		
		String driveName;
		String driveList = "";
		int driveId = 0;
		int i = 0;
		GuiSANBridge guisb =  GuiUtil.getGuiSANBridge( m_guiNode );
		XVirtualDev xvd;
		XVirtualDev xvt;
		SANHost sh = guisb.getHost();

		Vector driveIdVec = new Vector();
		Vector noDesDriveVec = new Vector();
		Vector scheDelTapeList = new Vector();
	
		for (i=0; i<nRow; i++) {
			selected = (Boolean) dataTable.getValueAt( i, dataTable.getColumnIndex("*") );
			if( selected ) {
				tapeName = (String) dataTable.getValueAt( i, dataTable.getColumnIndex(XmlNodeStr.MoveToDrivesTapeName) );
				driveId = getDriveId(i);
				driveName = getDriveName(i);

				// Rows still showing the pick-drive entry are collected so that one message can
				// list them all.
				if (driveId == -1) {
					noDesDriveVec.add(tapeName);
					noDesDrive = true;
				}
				// Once any row lacks a drive, later rows skip the duplicate and media checks but
				// are still added to the missing-drive list.
				if (!noDesDrive) {
					// Two rows pointing at one drive ID are rejected on the second occurrence, and
					// the message names that drive.
					if (driveIdVec.contains( new Integer(driveId)) ) {
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						Util.formatMessage( XmlNodeStr.WarningMoveToDrivesTwoInOneDrive, driveName, "\t"), 
						XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE );
						return false;
					}
					else {
						driveIdVec.add(new Integer(driveId));
						xvd = guisb.getSANBridge().getVirtualDev(driveId);
						xvt = getRowTape(i);
						// A missing tape or missing tape properties gives a null source media
						// type, which is treated as a mismatch, as is any case-insensitive
						// difference.
						XTapeProperties sourceProps = (xvt == null) ? null : xvt.getTapeProperties();
						String sourceMediaType = (sourceProps == null) ? null : sourceProps.getMediaType();
						String destMediaType = xvd.getTapeProperties().getMediaType();
						if( sourceMediaType == null || !sourceMediaType.equalsIgnoreCase( destMediaType ) ) {
							String errMsg = Util.formatMessage(XmlNodeStr.TapeMediaType_NotMatch, tapeName+"\t"+xvd.getName(), "\t");
							JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
							errMsg, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE );
							return false;
						}
						// The scheduled-delete column is read only when it exists, i.e. when
						// getDataTable found such a tape.
						if (hasTapeInScheduleDel) {
							status = (String) dataTable.getValueAt( i, dataTable.getColumnIndex(XmlNodeStr.MoveToVLibScheduleDelete) );
							if (status.equals(CommonStr.yes_text)) {
								scheDelTapeList.add(tapeName);
							}
						}
					}
				}
			}
		}
			
		// The missing-drive message takes precedence, so the schedule-delete prompt appears only
		// when every checked row has a drive.
		if (noDesDrive) {
			StringBuffer tapeList = new StringBuffer();
		
			for (i = 0 ; i < noDesDriveVec.size(); i++)  {
				tapeList.append( (String) noDesDriveVec.elementAt(i) );
				tapeList.append("\n");
			}
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
			Util.formatMessage( XmlNodeStr.WarningMoveToDrivesNoDrive, tapeList.toString(), "\t"), 
			XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE );
			return false;
		}
		else if (scheDelTapeList.size()>0) {
			JList tapeList = new JList(scheDelTapeList);
			
			tapeList.setBackground(SystemColor.control);
			tapeList.setVisibleRowCount(3);
			tapeList.setRequestFocusEnabled(false);
			
			JScrollPane tapePane = new JScrollPane(tapeList) {
	    		public Insets getInsets() {
	    			return new Insets(5,5,5,5);
	    		}
			};
    		
			JPanel warningPanel = new JPanel();
			
			warningPanel.setLayout(new BorderLayout());
			JTextArea infoMsg = new JTextArea( XmlNodeStr.warningScheduleDelTapes );
    		
			infoMsg.setOpaque( false );
			warningPanel.add(infoMsg, BorderLayout.NORTH);
			warningPanel.add(tapePane, BorderLayout.CENTER);
    		
    		Object[] options = {CommonStr.btnOk_text, CommonStr.btnCancel_text};
    		int ret = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(), 
			warningPanel, XmlNodeStr.GuiVirtualDev_title, JOptionPane.DEFAULT_OPTION, 
			JOptionPane.WARNING_MESSAGE, null, options, options[0]);

			// Index 0 is the OK option; Cancel, or closing the prompt (which returns -1), makes
			// validation fail.
			if (ret == 0) 
				validate = true;
    		else
    			validate = false;
		}
		return validate;
	}
	
	/**
	 * Reads the row's own combo box. "Drive3  ID: 12" splits after the colon, giving "12" and so
	 * 12; the pick-drive entry gives -1.
	 */
	private int getDriveId(int row)
	{
		int id = 0, index=0;
		
		String content = (String)((JComboBox)m_destDriveComboVec.elementAt(row)).getSelectedItem();
		if (content.equalsIgnoreCase( XmlNodeStr.MoveToDrivesPickDrive)) {
			return -1;
		}
		else {
			// items look like "<name>  ID: <id>"
			index = content.indexOf( ":");
		    content =  content.substring( index+1 , content.length() ).trim();
			id = Integer.parseInt(content);
			return id;
		}
	}
	
	/**
	 * Returns the trimmed text before the colon ("Drive3" for "Drive3  ID: 12"), or null for the
	 * pick-drive entry.
	 */
	private String getDriveName(int row)
	{
		int index=0 ;
		String name = null;
		
		String content = (String)((JComboBox)m_destDriveComboVec.elementAt(row)).getSelectedItem();
		if (content.equalsIgnoreCase( XmlNodeStr.MoveToDrivesPickDrive)) {
			return null;
		}
		else {
			index = content.indexOf( ":");
			name = content.substring( 0 , index ).trim();
			return name;
		}
	}
	
	/**
	 * Builds the row list and, along with it, the per-row combo boxes, the source tape list and
	 * the row-order tape IDs. Each row holds the check flag, the display name, the media type, the
	 * chosen drive text and the schedule-delete flag, in the column order that initDataTable
	 * declares.
	 */
	public Vector getDataTable() {
		Vector tableList = new Vector();
		Vector row = null;
		JComboBox comboBox;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( m_guiNode );
		SANHost sh = guisb.getHost();		
		Vector freeDrives = null;
		Vector sourceTapes = null;
		XVirtualDev xvd = null;
		XVirtualDev xvt = null;
		XTapeProperties xtp = null;
		int i = 0, j = 0, sourceTapeSize = 0, destDriveSize = 0;
		String barCode = null;

		m_destDriveComboVec = new Vector();		
		m_tableTapeIdVec = new Vector();	
		m_sourceTapeVec = new Vector();		
		
		//Get the proper data for different usage	
		if (m_guiNode instanceof GuiVirtualVault) {
			Vector sourceTapeVec = null;
			
			if (guisb.is64KTapeSupport()) {
				BVirtualTapes btapes = BVTapeUtil.getBVTapesUnderNode(m_guiNode);
				Vector<BVirtualTape> bTapeVec = btapes.getVirtualTapes();
				sourceTapeVec = new Vector();
				for(j=0;j<bTapeVec.size();j++) {
					BVirtualTape btape = bTapeVec.elementAt(j);
					XVirtualDev xtape = BVTapeUtil.convertBVTtoXVD(btape,m_guiNode);
					sourceTapeVec.add(xtape);
				}
				bTapeVec.clear();
				btapes.clear();
			}
			else {
				sourceTapeVec = ((GuiVirtualVault) m_guiNode).xvts.getVirtualTapes();
			}
			if (sourceTapeVec != null && sourceTapeVec.size() > 0) {
				for (i = 0; i < sourceTapeVec.size(); i++) {
					xvt = (XVirtualDev)sourceTapeVec.elementAt(i);
					// Only tapes reporting that they are in the virtual vault become candidates.
					if (xvt.isInVirtualVault())
						m_sourceTapeVec.add(xvt);
				}
			}
			
			// The first candidate serves as the tape whose free standalone drives are queried when
			// 64K tape support is off.
			if (m_sourceTapeVec.size() > 0)
			   xvt = (XVirtualDev)m_sourceTapeVec.elementAt(0);
		}		
		else if (m_guiNode instanceof GuiVirtualDev) {
			m_sourceTapeVec = new Vector();
			xvt = ((GuiVirtualDev) m_guiNode).xvd;
			m_sourceTapeVec.add(xvt);
		}
		else if (m_guiNode instanceof GuiBVTape) {
			BVirtualTape bvt = null;
			m_sourceTapeVec = new Vector();
			bvt = ((GuiBVTape) m_guiNode).bvt();
			xvt =  BVTapeUtil.convertBVTtoXVD(bvt,m_guiNode);
			m_sourceTapeVec.add(xvt);
		}
		
		// With 64K tape support the free drives come from the bridge; otherwise they come from the
		// tape in xvt.
		if (guisb.is64KTapeSupport()) {
			m_destDriveVec = BVTapeUtil.getFreeStandaloneDrives(guisb.xsb);
		}else {
			m_destDriveVec = xvt.getFreeDrivesInStandalone();
		}
			
		// When there are no free drives, an empty list is returned, so the table has no rows,
		// m_allSelectable stays 0 and OK stays disabled.
		if (m_destDriveVec != null && m_destDriveVec.size() > 0) { 
			
			GuiUtil.getVTapesInfo( guisb, m_sourceTapeVec );
			
			sourceTapeSize = m_sourceTapeVec.size();	
			destDriveSize = m_destDriveVec.size();	
			
			for (i = 0; i<sourceTapeSize; i++) {
				xvt = (XVirtualDev)m_sourceTapeVec.elementAt(i);
				// skip shredded tapes
				if (guisb.isTapeShreddingEnabled()) {
					if (xvt.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING) {
						continue;
					}
				}
				
				row = new Vector();
				// A single-tape node opens with its only row already checked and counted.
				if (m_guiNode instanceof GuiVirtualDev) {
					row.add( new Boolean(true) );
					m_nSelected++;
				}
				else {
					row.add( new Boolean(false) );
				}
				
				barCode = xvt.getTapeBarcode();
				if (barCode != null && barCode.length() > 0) {
					// The "[barcode] name" prefix form is what stripBarcode strips to recover
					// the tape name; the suffix form is used only when barcode sorting is
					// unsupported.
					if (guisb != null && guisb.xsb.supportSortTapeByBarcode())
						row.add( "["+ barCode + "] " + xvt.getName() );
					else
						row.add( xvt.getName() + " [" + barCode +  "]" );
				}
				else
					row.add( xvt.getName() );
				// Tapes without properties show the unknown text instead of a media type.
				xtp = xvt.getTapeProperties();
				if( xtp != null )
					row.add(Util.getMediaTypeDisplayStr(xtp.getMediaType()));
				else
					row.add(XmlNodeStr.Unknown_text);
				
				// Each row gets its own combo box listing every free drive as "name  ID: id", with
				// the pick-drive entry last; getDriveId and getDriveName parse this format.
				comboBox = new JComboBox();
				for (j = 0; j < destDriveSize; j++) {
					xvd = (XVirtualDev)m_destDriveVec.elementAt(j);
					comboBox.addItem(xvd.getName() +"  ID: "+xvd.getID());
				}
				comboBox.addItem(XmlNodeStr.MoveToDrivesPickDrive);
				m_destDriveComboVec.add( comboBox );
				
				// Source tape i defaults to drive i while drives remain. For example, with 3
				// drives the combo has 4 items, so tapes 0 to 2 get drives 0 to 2 and tapes 3 and
				// later get the pick-drive entry.
				if (comboBox.getItemCount() -1 > i) {
					comboBox.setSelectedIndex(i);
					row.add( comboBox.getItemAt(i) );
				}
				else { 
					comboBox.setSelectedIndex(comboBox.getItemCount() - 1);
					row.add( comboBox.getItemAt(comboBox.getItemCount() - 1) );
				}
				
				// A positive deletion time marks the tape as scheduled for deletion and turns on
				// the extra column.
				if (xvt.getTapeTime2Del() > 0) {
					hasTapeInScheduleDel = true;
					row.add(CommonStr.yes_text);
				}
				else {
					row.add(CommonStr.no_text);
				}
					
				// Parallel to the rows in their unsorted order; used for ID lookup when barcode
				// sorting is off.
				m_tableTapeIdVec.add(new Integer(xvt.getID()));          							
				tableList.add(row);
				m_allSelectable++;
			}
			
			return tableList;
		}
		else {
			return tableList;
		}		
	}
    
	/**
	 * Defines the columns, creates the table and scroll pane, and installs the check-box and
	 * drive-column editors and renderers.
	 */
	public void initDataTable() {
	
		DataTableColumns dataColumn = new DataTableColumns();
		
		// Column order must match the row vectors from getDataTable; the "*" header is the key
		// that every getColumnIndex lookup uses for the check column.
		dataColumn.addColumn("*", Boolean.class, 2, 15, 15);
		dataColumn.addColumn(XmlNodeStr.MoveToDrivesTapeName, String.class, 0, 100, 100);	
		dataColumn.addColumn(XmlNodeStr.MoveToDrivesTapeMedia, String.class, 0, 60, 60);
		dataColumn.addColumn(XmlNodeStr.MoveToDrivesDriveName, String.class, 1, 150, 150);
		dataColumn.addColumn(XmlNodeStr.MoveToVLibScheduleDelete, String.class, 0, 50, 50);
			
		// The fifth column is shown only when getDataTable found a tape scheduled for deletion.
		dataColumn.setVisibleColumns((hasTapeInScheduleDel)? 5 : 4);
		
		DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(512, 118), 4, 1, dataColumn, 0);
		dataTable = new DataTable(tableInfo4Devices);
		dataTable.setIsManagingFocus(false);
		dataTable.setBorder(bevelBorderLowered);
		
		scrollPane = new JScrollPane( dataTable );          
		
		selectionBk_hasFocus = dataTable.setSelectionBackground( m_accPkg.getDataTableNoHighlightColor(), true );    
		selectionBk_hasNoFocus = dataTable.setSelectionBackground( m_accPkg.getDataTableNoHighlightColor(), false );
        
        // Every row is selectable, which Select All relies on.
        m_chkboxSelection = new MultiSelectionCheckBox(dataTable,dataTable.getColumnIndex("*")) {
			public boolean isSelectable( int row ) {
				return true;
			}

		};        
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        dataTable.setColumnCellEditor( dataTable.getColumnIndex("*"), cellEditorSelection );
        m_chkboxSelection.addMultiSelectionListener();
        cellRendererSelection = dataTable.createSelectionCellRenderer(new JCheckBox());
        dataTable.setColumnRenderer( dataTable.getColumnIndex("*"), cellRendererSelection );
        // A single click toggles the check box.
        cellEditorSelection.setClickCountToStart(1);            
        
        TableColumnModel tcm = dataTable.getColumnModel();
        tcm.getColumn( dataTable.getColumnIndex("*") ).setMinWidth(18);
		tcm.getColumn( dataTable.getColumnIndex("*") ).setMaxWidth(18);
        
        // Setting the selection colors equal to the normal colors stops row selection from
        // highlighting; the check-column renderer gets the no-highlight colors saved above.
        dataTable.setSelectionForeground(dataTable.getForeground());
		dataTable.setSelectionBackground(dataTable.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
            
        driveComboBox1 = new JComboBox();
        driveComboBox2 = new JComboBox();
         

        // The editor returns each row's combo box from m_destDriveComboVec, so driveComboBox1 only
        // needs to be non-null for the editor path to be used.
        driveCellEditor = new DriveCellEditor( driveComboBox1 );
        dataTable.setColumnCellEditor(dataTable.getColumnIndex(XmlNodeStr.MoveToDrivesDriveName), driveCellEditor);
		 
        // The renderer likewise draws each row's own combo box, so the table shows the drive each
        // row currently has selected.
        driveCellRenderer = new DriveCellRenderer( driveComboBox2 );
        dataTable.setColumnRenderer(dataTable.getColumnIndex(XmlNodeStr.MoveToDrivesDriveName), driveCellRenderer);
	}
    
	/**
	 * Runs the batch assignment for TaskProcessDialog and stores the result in the shared task
	 * entry for the OK handler.
	 */
	public class MultiMoveTapeToDriveProcessor implements ITaskProcessor
	{
		public int processTask( TaskInfo currentTaskInfo )
		{
			m_moveTapeTaskInfoList[0].m_nStatus = multiMoveTapeToDrive();
			
			return m_moveTapeTaskInfoList[0].m_nStatus;
		}

		/**
		 * No per-code message text is provided; the OK handler builds its own error dialog from
		 * the status.
		 */
		public String getErrorMessage( int errorCode )
		{
			return "";
		}
		
		private void removeTape(XVirtualDev xvd, GuiSANBridge guisb) {
			Vector xvtVec = xvd.getVirtualTapes(false);
			XVirtualDev xvt = (XVirtualDev)xvtVec.elementAt(0);
			GuiVirtualVault guivts = guisb.getGuiVirtualVault();
			if (guivts == null)
				return;
			
			if (xvt != null) {
				Enumeration enumVDC = xvt.enumVirtualDevConnections();
				XVirtualDevConnection xvdc;
				
				while( enumVDC.hasMoreElements() ) {
						xvdc = ( XVirtualDevConnection ) enumVDC.nextElement();
						GuiVirtualDevConnection guivdc = ( GuiVirtualDevConnection ) xvdc.getUserObject();
						
						if (guivdc == null) {
							XVirtualAdapter xva = (XVirtualAdapter)xvdc.getParent();
							xva.removeVirtualDevConnection(xvdc);
						}
						else {
							if( !guivdc.removeMyself( guisb, true ) )
								return;
						}
				}
				
				Enumeration enumFCD = xvt.enumFibreChannelDevices();
				while( enumFCD.hasMoreElements() ) {
						XFibreChannelDevice xfcd = ( XFibreChannelDevice ) enumFCD.nextElement();
						GuiFibreChannelDevice guifcd = ( GuiFibreChannelDevice ) xfcd.getUserObject();
						if( !guifcd.removeMyself( guisb, true ) )
							return;
				}
				
				XVirtualTapes xvts = guivts.xvts;
				xvts.removeVirtualDev(xvt);
			}
		}
		
		private void updateXML(XVirtualDev xvd, GuiSANBridge guisb) {
			if (m_guiNode instanceof GuiVirtualTapeDrives) {
				( ( GuiVirtualTapeDrives ) m_guiNode ).xvtds.removeVirtualTapeDrive(xvd);
			}
			if (m_guiNode instanceof GuiVirtualTapeLibrary) {
				( ( GuiVirtualTapeLibrary ) m_guiNode ).xvtl.removeVirtualTapeDrive(xvd);
			}
			XmlUtil.updateIPStorPartition( guisb.xsb );
		}
		
		private void removeFromTree(int vid) {
			GuiVirtualTapeDrive guivd = null;
			GuiNode guiNode = null;
			Enumeration enumVD = m_guiNode.children();
			while( enumVD.hasMoreElements() ) {
					guiNode = ( GuiNode ) enumVD.nextElement();
					if (guiNode instanceof GuiVirtualTapeDrive) { 
						guivd = ( GuiVirtualTapeDrive ) guiNode;
						if( guivd.xvtd.getID() == vid )
							GuiUtil.removeNodeFromTree( guivd );
					}
			}
		}
		
		/**
		 * When the XML is not remote, it only saves the configuration and returns 0 (commit) or -1
		 * (abort) without any RPC calls. Otherwise it opens one transaction, makes one assign call
		 * per collected pair, and closes the transaction.
		 */
		private int multiMoveTapeToDrive()
		{
			m_deleteTaskProcessDlg.setDialogText( XmlNodeStr.MoveTapeToStandaloneDriveProcess );
			int ret, tapeId, driveId;
			XVirtualDev xvd = null;
			int i = 0;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge( m_guiNode );
			SANHost sanHost = guisb.getHost();
			int size = 0;
			
			if( !Global.isRemoteXML ) {
				if( GuiUtil.saveConfiguration( guisb ) ) {
					guisb.commit();
					return 0;
				} else {
					guisb.abort();
					return -1;
				}
			}			
			
			ret = guisb.beginTransaction(0, false, null, 
					XmlNodeStr.GuiVirtualDev_title );
			// A non-zero result from beginTransaction is returned at once, before any assignment,
			// and endTransaction is not called.
			if( ret != 0 ) {
				return ret;
			}
			
			size = m_sourceTapeIdVec.size();
			// Each tape/drive pair is assigned in its own RPC call inside one transaction. The
			// last failing call's result is returned, or 0 when every call succeeds or there are
			// no pairs.
			int failRet = 0;
			for (i = 0 ; i < size; i++) {
				tapeId = ((Integer)m_sourceTapeIdVec.elementAt(i)).intValue();
				driveId = ((Integer)m_destDriveIdVec.elementAt(i)).intValue();
				
				// Exceptions are turned into error codes, so one failing pair does not stop the
				// remaining assignments.
				try { 
					TLEAssignVTapeArgs args = new TLEAssignVTapeArgs(sanHost.getHandle(), tapeId, driveId, 0 );
					ret = sanHost.getRPCServer().SANConsoleRPCTLEAssignVTape_1( args );
				} catch (Exception ex ) {
					ret = IPStorError.getErrorCode(ex);
				}
				if (ret != 0)
					failRet = ret;
			}
			ret = failRet;
		
			// The transaction is closed whatever the individual assignments returned.
			guisb.endTransaction();
		
			return ret;
		}
		
	}
	
	/**
	 * Check-column editor that keeps m_nSelected in step with the check boxes: each value it
	 * returns adds or subtracts one and refreshes the buttons.
	 */
	class SelectionCellEditor extends DefaultCellEditor 
    {
    	JCheckBox	m_chkbox 		= null;    
    	
        public SelectionCellEditor( JCheckBox chkbox ) {
        	super( chkbox );
        	addCellEditorListener( new SelectionEditorListener() );        	
        	m_chkbox = chkbox;            
        }
        
        /**
         * Reading the value both returns the new Boolean and changes the counter, so the counter
         * relies on this method running once per toggle.
         */
        public Object getCellEditorValue() {
        	if( m_chkbox.isSelected() ){
					m_nSelected++;
			}
			else
			{
					m_nSelected--;	
			}
				
			okButton.setEnabled( m_nSelected > 0 );
			setButtonStatus();
			return new Boolean( m_chkbox.isSelected() );
			
        }
    }
    
    /**
     * Installed by SelectionCellEditor; both callbacks do nothing.
     */
    class SelectionEditorListener implements CellEditorListener {
		
		public void editingStopped(ChangeEvent e) { }
		
		public void editingCanceled(ChangeEvent e) { }
	}
   
	public int getOperationStatus()
	{
		return m_lastOperation;
	}
	
	//JComboBox for Drive selection
	class DriveCellEditor extends DefaultCellEditor {		
		JComboBox m_cbo = null;
		
		public DriveCellEditor(JComboBox comboBox) {
			super(comboBox);			
			m_cbo = comboBox;
		}
		
		/**
		 * Returns the row's own combo box instead of the shared one, enabled only while that row
		 * is checked, so drives can be picked only for checked tapes.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {				
			
			if(m_cbo == null)
				return super.getTableCellEditorComponent(table, value, isSelected, row, column);
			
			JComboBox comboBox = (JComboBox)m_destDriveComboVec.elementAt(row);
			
			if (row > m_destDriveVec.size())
				comboBox.setSelectedIndex(comboBox.getItemCount() - 1);
			
			if ( (Boolean) dataTable.getValueAt( row, dataTable.getColumnIndex("*") ))
				comboBox.setEnabled(true);
			else
				comboBox.setEnabled(false);
			
			return comboBox;	
		}
		
		public Object getCellEditorValue() {		
			String drive = (String) m_cbo.getSelectedItem();		
			return drive;		
		}
	}
	

	class DriveCellRenderer extends DefaultTableCellRenderer{
		JComboBox m_cbo = null;
		
		public DriveCellRenderer(JComboBox cbo) {
			m_cbo = cbo;
		}
		/**
		 * Renders the drive cell with the row's own combo box, so m_destDriveComboVec needs one
		 * entry per table row.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			if(m_cbo == null)
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			return (JComboBox) m_destDriveComboVec.elementAt(row);
		}
	}
	
}
