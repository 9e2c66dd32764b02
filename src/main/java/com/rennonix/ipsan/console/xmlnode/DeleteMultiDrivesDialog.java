/*
 * Shows the caller's virtual drives as a checkbox table and deletes the checked ones, each inside
 * one server transaction. The constructor builds the table from getDrivesInfo, whose rows follow
 * the order of the source vector, so the delete handler maps row i back to source element i. Each
 * finished checkbox edit reaches setButtonStatus through the cell editor listener, which recounts
 * checked rows and enables or disables the buttons. Delete runs MultiDeleteDriveProcessor in a
 * TaskProcessDialog. Its status lands in the shared m_deleteTaskInfoList[0], is read once the
 * progress dialog returns, and is then reported and recorded for getOperationStatus.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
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
import com.rennonix.ipsan.rpc.TLEDeleteVDriveArgs;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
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

public class DeleteMultiDrivesDialog extends FSJDialog
{
	Frame m_parent = null;
	
	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	JPanel btnPanel = new JPanel();

	DataTable dataTable = null;
	DataTableColumns dataTableColumns = null;
	DataTableInfo dataTableInfo = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;

	JPanel tablePanel = new JPanel();
	JCheckBox chkBox = new JCheckBox();
    MultiSelectionCheckBox multiSelChkBox = null;
    
	JButton btnSelectAll = new JButton(XmlNodeStr.Select_All_text);
	JButton btnDeSelectAll = new JButton(XmlNodeStr.Deselect_All_text);
	JPanel btnSelectPanel = new JPanel();
	JPanel optPanel = new JPanel();
    JScrollPane scrollPane ;
    
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);   
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);    
	
	TaskProcessDialog m_deleteTaskProcessDlg = null;
	TaskInfo[] m_deleteTaskInfoList = null;
	GuiNode m_guiNode;
	Vector m_deletedList = null;  // drives to be deleted, vector of XVirtualDev
	/**
	 * Caller's vector of XVirtualDev; table row i is built from element i, and the delete handler
	 * relies on that one-to-one order.
	 */
	Vector m_sourceDriveList;
	/**
	 * Row vectors built by getDrivesInfo; null until that runs, so setButtonStatus, which reads
	 * its size, must not be called before the table is filled.
	 */
	Vector m_tableDriveList = null;
	/**
	 * Stays OP_CANCELED unless a delete ends with status 0 (OP_SUCCEEDED) or with status 2 or a
	 * negative status (OP_FAILED).
	 */
	int m_lastOperation = Global.OP_CANCELED;
	int m_allSelectable = 0;
	int m_nSelected = 0;
	/**
	 * Drive count given by the caller, which can exceed the table's row count; it guards against
	 * deleting every drive and keeps Select All enabled.
	 */
	int m_totalDrives = 0;
	int DEFAULT_MARGIN = 30;
	/**
	 * Sent to the server with each drive; when it is 1, the first virtual tape of each drive is
	 * also removed together with its connections and FC mappings.
	 */
	int m_deleteType = 0;
	/**
	 * Casts Global.frame to ConsoleFrame when the dialog is built, so construction fails if the
	 * global frame is another type.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	//-----------------------------------------------------------
	public DeleteMultiDrivesDialog(Frame parentFrame, Vector drivesVec, int driveCount, GuiNode guiNode,int deleteType)
	{
		super(parentFrame, XmlNodeStr.SubDeleteMultiDrive, true);
		
		int row = 0;
		m_parent = parentFrame;

		m_sourceDriveList = drivesVec;
		m_guiNode = guiNode;
		m_totalDrives = driveCount;
		m_deleteType = deleteType;		

		// Uses the first character of the localized string, so an empty mnemonic string would
		// throw here.
		deleteButton.setMnemonic((int)XmlNodeStr.DeleteMultiDrivesDialog_Mnemonic_deleteButton.charAt(0));
		// Stays disabled until a row is checked; setButtonStatus decides this after each edit.
		deleteButton.setEnabled(false);

		cancelButton.setMnemonic((int)XmlNodeStr.DeleteMultiDrivesDialog_Mnemonic_cancelButton.charAt(0));

		//--------------------------------------
		// Title Panel
		//--------------------------------------
		JPanel titlePanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(10, 5, 10, 5);
			}
		};

		// Replaces the panels made by the field initializers; only these new instances are laid
		// out below.
		tablePanel = new JPanel();
		btnPanel = new JPanel();
		optPanel = new JPanel();

		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());

		JLabel title = new JLabel(XmlNodeStr.DeleteMultiDrivesInstruction);
		title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));
		titlePanel.add(title, BorderLayout.CENTER);

		//--------------------------------------
		// Table Panel 
		//--------------------------------------
		dataTableColumns = new DataTableColumns();
		// Boolean checkbox column; every lookup in this class finds it by the header "*", so
		// changing that header breaks selection, counting and deletion.
		dataTableColumns.addColumn("*", Boolean.class, 2, 18, 18);
		dataTableColumns.addColumn(XmlNodeStr.DeleteDriveName, String.class, 0, 120, 120);
		dataTableColumns.addColumn(XmlNodeStr.DeleteDriveType, String.class, 0, 120, 120);
		dataTableColumns.addColumn(XmlNodeStr.DeleteDriveID, String.class, 0, 40, 40);
		dataTableInfo = new DataTableInfo(new Dimension(512, 118), 4, 1, dataTableColumns, 0);

		dataTable = new DataTable(dataTableInfo);
		// getDrivesInfo also fills m_tableDriveList as a side effect, which setButtonStatus
		// depends on.
		dataTable.initDataTable(getDrivesInfo());

		dataTable.getSelectionModel();
		TableColumnModel tcm = dataTable.getColumnModel();

		// Minimum and maximum are both 18, pinning the checkbox column to the width given in its
		// definition.
		tcm.getColumn(dataTable.getColumnIndex("*")).setMinWidth(18);
		tcm.getColumn(dataTable.getColumnIndex("*")).setMaxWidth(18);

        // Every row is selectable; Deselect All consults isSelectable, so narrowing this would
        // leave those rows checked after Deselect All.
        multiSelChkBox =  new MultiSelectionCheckBox(dataTable, dataTable.getColumnIndex("*")) 
		  {
			  public  boolean isSelectable(int row)
			  {//tape drive in same virtual tape library can be selected
				  return true;
			  }
		  	};
		// The editor's listener calls setButtonStatus when an edit stops, which keeps the counts
		// and buttons in step with the checkboxes.
		cellEditorSelection = new SelectionCellEditor(multiSelChkBox);
		multiSelChkBox.addMultiSelectionListener();

		dataTable.setColumnCellEditor(dataTable.getColumnIndex("*"), cellEditorSelection);
		cellRendererSelection = dataTable.createSelectionCellRenderer(chkBox);
		dataTable.setColumnRenderer(dataTable.getColumnIndex("*"), cellRendererSelection);

		// A single click toggles a checkbox instead of the default double click.
		cellEditorSelection.setClickCountToStart(1);

		dataTable.setBorder(bevelBorderLowered);
		scrollPane = new JScrollPane(dataTable); 

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);

		// Gridwidth 0 is GridBagConstraints.REMAINDER, so the table spans the row; row++ puts the
		// table in row 0 and the option buttons in row 1.
		tablePanel.add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0,0));

        btnDeSelectAll.setText(XmlNodeStr.Deselect_All_text);

		optPanel.setLayout(new GridBagLayout());	
        // Select All exists only under the tape drives node; elsewhere Deselect All is the lone
        // button, and its weightx of 1.0 keeps it pushed left.
        if(m_guiNode instanceof GuiVirtualTapeDrives )
        {
        	btnSelectAll.setText(XmlNodeStr.Select_All_text);
			optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));    
			optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 10), 0, 0));
        }
        else
        {
			optPanel.add(btnDeSelectAll, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 10), 0, 0));
        }

		tablePanel.add(optPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, DEFAULT_MARGIN, 10, DEFAULT_MARGIN), 0, 0));

		//--------------------------------------
		// Button Panel
		//--------------------------------------
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);

		//--------------------------------------
		// adding into main frame
		//--------------------------------------
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(titlePanel, BorderLayout.NORTH);
		this.getContentPane().add(tablePanel, BorderLayout.CENTER);
		this.getContentPane().add(btnPanel, BorderLayout.SOUTH);


		//-----------------------------------------------------
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Only hides the dialog, so m_lastOperation keeps OP_CANCELED.
				setVisible(false);
			}
		});

		// The listener is registered only in the branch where the button was added to the panel.
		if(m_guiNode instanceof GuiVirtualTapeDrives )
		{
		btnSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Counts every row it checks; setButtonStatus then recounts from the table, so the
				// final number comes from the cells.
				m_nSelected = 0;
				int count = dataTable.getRowCount();
				for (int i = 0; i < count; i++)
				{
					dataTable.setValueAt(Boolean.TRUE, i, dataTable.getColumnIndex("*"));
                    m_nSelected++;
				}
				deleteButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}
		});
		}
		
		btnDeSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int count = dataTable.getRowCount();
				for (int i = 0; i < count; i++)
				{
					// Only rows that isSelectable accepts are cleared before the count drops to
					// zero.
					if(multiSelChkBox.isSelectable(i))
						dataTable.setValueAt(Boolean.FALSE, i, dataTable.getColumnIndex("*"));
				}
				m_nSelected = 0;
				deleteButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}
		});

		deleteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// If the bridge reports a changed configuration, the handler stops without
				// deleting and the dialog stays open.
				if (Global.currentGuiSANBridge != null)
				{
					if (((GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(DeleteMultiDrivesDialog.this))
						return;
				}
				StringBuffer warning = new StringBuffer();
				m_deletedList = new Vector();
				Vector nameList = new Vector();

				int nRows = dataTable.getRowCount();
				Boolean bSelected = null;
				XVirtualDev xvd = null;
				
				for (int i = 0; i < nRows; i++)
				{
                    
					// Unboxing relies on every cell in this column holding a Boolean, which
					// getDrivesInfo and SelectionCellEditor both supply.
					bSelected = (Boolean)dataTable.getValueAt(i, dataTable.getColumnIndex("*"));
					if (bSelected)
					{
						// Row i maps to source element i, so the table rows must keep their
						// original order for the right drives to be deleted.
						xvd = (XVirtualDev)m_sourceDriveList.elementAt(i);
						m_deletedList.add(xvd);
						nameList.add(xvd.getName());
					}
				}

				// outside the tape drives node, do not allow to delete all drives
		  		if ((m_deletedList.size() == nRows) && (m_deletedList.size() == m_totalDrives) && !(m_guiNode instanceof GuiVirtualTapeDrives))
		  		{
					JOptionPane.showMessageDialog
								(
						        Global.findTopMostActiveWindow(),
								XmlNodeStr.WarningCanNotDeleteAllDrives,
								XmlNodeStr.DeleteVDriveDialogTitle,
								JOptionPane.ERROR_MESSAGE
								);
					
						// Either way the handler returns without deleting, and the dialog stays
						// available for a new choice.
						if(nRows == 1) return;  // do not allow to delete tape library with only one drive
						setVisible(true);
		                return;
	                }
	              else					
		   		       setVisible(false);

				String str = null;
				if(warning.length() == 0)
				   str = Util.formatMessage(XmlNodeStr.DeleteDrivesConfirmation_text,"<p>","\t");

				JList devList = new JList(nameList);
                devList.setBackground(SystemColor.control);
				devList.setVisibleRowCount(3);
				devList.setRequestFocusEnabled(false);
				new JScrollPane(devList)
				{
					public Insets getInsets()
					{
						return new Insets(5, 5, 5, 5);
					}
				};

				{

					// One TaskInfo shared with the processor, which writes its result into element
					// 0's m_nStatus.
					m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0, null, "") };
					m_deleteTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new MultiDeleteDriveProcessor(m_deletedList), m_deleteTaskInfoList);

					// The status checks below read m_nStatus after show returns, so they reflect
					// what processTask stored.
					m_deleteTaskProcessDlg.show();

					// Status codes come from multiDeleteDrive. 0 is success, 1 means the
					// transaction failed to start, 2 means an exception or a connection/mapping
					// removal failure, and a negative value is a save or server error. Any other
					// positive value matches no branch.
					if (m_deleteTaskInfoList[0].m_nStatus == 0)
					{
						// One status line per deleted drive, naming it as name and ID joined by a
						// tab.
						for(int i=0;i<m_deletedList.size();i++)
						{
						   xvd = (XVirtualDev)m_deletedList.elementAt(i);
                           Global.addStatusInfo(Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteSAN_text,xvd.getName() + "\t"+xvd.getID(),"\t"),
                                                   0);
						}
						m_lastOperation = Global.OP_SUCCEEDED;						
					}
					else if (m_deleteTaskInfoList[0].m_nStatus == 1)
					{
						// Status 1 shows an error but leaves m_lastOperation at OP_CANCELED,
						// because no drive was touched.
						JOptionPane.showMessageDialog
						(	
								Global.findTopMostActiveWindow(),
								XmlNodeStr.BeginTransactionFailed_text,
								XmlNodeStr.DeleteVDriveDialogTitle,
								JOptionPane.ERROR_MESSAGE 
						);

					}
					else if (m_deleteTaskInfoList[0].m_nStatus == 2)
					{
						m_lastOperation = Global.OP_FAILED;
						Global.addStatusInfo(m_guiNode, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
						new ErrorMessageDialog(Global.frame, XmlNodeStr.DeleteMultipleDrivesMenu, 150994947);
					}
					else if (m_deleteTaskInfoList[0].m_nStatus < 0)
					{
						m_lastOperation = Global.OP_FAILED;
						Global.addStatusInfo(m_guiNode, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
						// The negative status itself is passed to the error dialog.
						new ErrorMessageDialog(Global.frame, XmlNodeStr.DeleteMultipleDrivesMenu, m_deleteTaskInfoList[0].m_nStatus);
					}
				}
			}
		});

		// Sets the starting state: with nothing checked, Delete and Deselect All are disabled, and
		// Select All is enabled if the table has rows.
		setButtonStatus();

		// Enter triggers Delete, but only while that button is enabled.
		getRootPane().setDefaultButton(deleteButton);
		setResizable(true);
        
        pack();
		com.rennonix.ipsan.console.util.Util.centerWindow(parentFrame, this);
        
		// The constructor shows the dialog itself; callers read getOperationStatus after this
		// returns.
		setVisible(true);
	}

	//-----------------------------------------------------------
	private int getSelectionCount()
	{
		// Counts checked cells from scratch, so it stays correct whatever path changed them.
		int nSelectedCount = 0;
		int nRows = dataTable.getRowCount();
		Boolean bSelected = null;

		for (int i = 0; i < nRows; i++)
		{
			bSelected = (Boolean)dataTable.getValueExAt(i, dataTable.getColumnIndex("*"));
			if (bSelected)
				nSelectedCount++;
		}
		return nSelectedCount;
	}

	//-----------------------------------------------------------
	private void setButtonStatus()
	{
		int size = 0;
		
		// Example: a table of 4 rows out of 6 total drives with all 4 checked gives 4 < 4 false
		// but 4 < 6 true, so Select All stays enabled.
		size = m_tableDriveList.size();
        
		m_allSelectable = size; 
		// Overwrites any running count kept by the Select All or editor code.
		m_nSelected = getSelectionCount();
		deleteButton.setEnabled(m_nSelected > 0);

		if(m_guiNode instanceof GuiVirtualTapeDrives )
        btnSelectAll.setEnabled(m_nSelected < m_allSelectable || m_nSelected < m_totalDrives );

		btnDeSelectAll.setEnabled(m_nSelected > 0);
	}

    //-----------------------------------------------------------
	public Vector getDrivesInfo()
	{
		// Rebuilt on each call; the row layout matches the four columns: unchecked flag, name,
		// type text, ID text.
		m_tableDriveList = new Vector();

		int i = 0;
		Vector row = null;
		XVirtualDev xvd = null;
		XTapeProperties xtp = null;

		for (i = 0; i < m_sourceDriveList.size(); i++)
		{
			row = new Vector();
			xvd = (XVirtualDev)m_sourceDriveList.elementAt(i);
            xtp = xvd.getTapeProperties();
			row.add(new Boolean(false));
			row.add(xvd.getName());
            // Tape drives show their media type; other devices fall back to their numeric type as
            // text.
            if(xtp != null)
			     row.add(xtp.getMediaType());
            else
			     row.add(new Integer(xvd.getType()).toString());
			row.add(new Integer(xvd.getID()).toString());

			m_tableDriveList.add(row);
		}

		return m_tableDriveList;
	}

	//-----------------------------------------------------------------
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox chkbox = null;
      //-----------------------------------------------------
		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			this.chkbox = chkbox;
			// Counts a checkbox that is already checked when the editor is made; setButtonStatus
			// later replaces this with a full recount.
			if (this.chkbox.isSelected())
			{
				m_nSelected ++;
				deleteButton.setEnabled(m_nSelected > 0);
			}
		}

		//-----------------------------------------------------
		public Object getCellEditorValue()
		{
			// Reports the checkbox state as a new Boolean, which is what the table stores in the
			// "*" column.
			return new Boolean(chkbox.isSelected());
		}
	}

	//-----------------------------------------------------------------
	class SelectionEditorListener implements CellEditorListener
	{
		/**
		 * Each committed checkbox edit refreshes the counts and button states; a cancelled edit
		 * changes nothing.
		 */
		public void editingStopped(ChangeEvent e)
		{
			setButtonStatus();
		}
		public void editingCanceled(ChangeEvent e)
		{ }
	}

    //------------------------------------------------------------------------------------------
	public class MultiDeleteDriveProcessor implements ITaskProcessor
	{
		/**
		 * Holds the list passed in, though multiDeleteDrive walks the dialog's m_deletedList,
		 * which is the same vector the delete handler passes.
		 */
		Vector devices;

		public MultiDeleteDriveProcessor(Vector devices)
		{
			this.devices = devices;
		}

		public int processTask(TaskInfo currentTaskInfo)
		{
			// Stores the result in the shared task info so the dialog can read it after the
			// progress dialog closes, and also returns it.
			m_deleteTaskInfoList[0].m_nStatus = multiDeleteDrive();
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode)
		{
			return "";
		}

		/**
		 * One transaction is opened for the whole run; each drive is then committed or aborted on
		 * its own, and the transaction is ended once at the end.
		 */
		private int multiDeleteDrive()
        {
	    	int i = 0;

            int vid = 0;
		    int ret;
		    int failedRet = 0;
		    int deleteType = 0;

			GuiNode guiNode = null;
	        XVirtualDev xvd = null;
	        XVirtualDev xvt = null;

	        GuiVirtualTapeDrive guivd = null;

		    TLEDeleteVDriveArgs  args = null;

                m_deleteTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANResources_MultiDelete_msg);

                int[] id = new int[m_deletedList.size()];
                GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
                XSANBridge xsb = guisb.xsb;
                SANHost sanHost = guisb.getHost();


	            // If the transaction cannot begin, returns 1 before any drive is touched.
	            ret = guisb.beginTransaction(0, false, null, XmlNodeStr.GuiVirtualDev_title);
		        if (ret != 0)
			        return 1;

                while (i < m_deletedList.size())
		        {
		            xvd = (XVirtualDev)m_deletedList.elementAt(i);

	                vid = xvd.getID();
	                
		            Vector vtList = xvd.getVirtualTapes(false);
		            // Starts each drive as failed, so it counts as a success only when the server
		            // or save sets 0.
		            ret = -1;

				// With delete type 1, the drive's first virtual tape is stripped of its
				// connections and FC mappings and then removed from the vault.
				if (m_deleteType == 1)
				{
					if (vtList.size() > 0)
					{   	
					 xvt = (XVirtualDev)(xvd.getVirtualTapes(false)).elementAt(0);
                     GuiVirtualVault guivts = guisb.getGuiVirtualVault();

					if (guivts != null && xvt != null)
					{
					  // remove connection
					  Enumeration enumVDC = xvt.enumVirtualDevConnections();
					  while (enumVDC.hasMoreElements())
					  {
						XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();

						GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();
						// A connection with no GUI node is removed directly from its parent
						// adapter in the XML.
						if (guivdc == null)
						{
							XVirtualAdapter xva = (XVirtualAdapter)xvdc.getParent();
							xva.removeVirtualDevConnection(xvdc);
						}
						else if (!guivdc.removeMyself(guisb, true))
						{
						  // Returns 2 immediately, so the drives after this one are not processed.
						  guisb.abort();
						  guisb.endTransaction();
						  return 2;
						}
					  }

					  // remove FC mapping
					  Enumeration enumFCD = xvt.enumFibreChannelDevices();
					  while (enumFCD.hasMoreElements())
					  {
						XFibreChannelDevice xfcd = (XFibreChannelDevice)enumFCD.nextElement();
						GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)xfcd.getUserObject();

						if (!guifcd.removeMyself(guisb, true))
						{
						   guisb.abort();
						   guisb.endTransaction();
						   return 2;
						}
					  }

					  // remove virtual tape
					  XVirtualTapes xvts = guivts.xvts;
					  // The tape leaves the vault XML before the partition data is refreshed from
					  // the bridge configuration.
					  xvts.removeVirtualDev(xvt);
					  XmlUtil.updateIPStorPartition(guisb.xsb);
                      }
					}
				}
                
                // Removes the drive from whichever XML parent matches the node kind, so the XML
                // captured below already lacks it.
                if(m_guiNode instanceof GuiVirtualTapeDrives )
                  {
                    ((GuiVirtualTapeDrives)m_guiNode).xvtds.removeVirtualTapeDrive(xvd);
	              }
	            if(m_guiNode instanceof GuiVirtualTapeLibrary)
	               {
	                 ((GuiVirtualTapeLibrary)m_guiNode).xvtl.removeVirtualTapeDrive(xvd);
					}

	            try
		            {
		                // A null XML is routed through the exception path and becomes status 2.
		                String xml = GuiUtil.getEntireXML(guisb);
						if (xml == null)
							throw new Exception();

					             
                        args = new TLEDeleteVDriveArgs(sanHost.getHandle(),vid, m_deleteType, xml.getBytes());
	                
						guiNode = null;
						// Without remote XML, the configuration is saved instead, giving 0 or -1.
						ret = Global.isRemoteXML ? sanHost.getRPCServer().SANConsoleRPCTLEDeleteVDrive_1(args)
								: (GuiUtil.saveConfiguration(guisb) ? 0 : -1);
					            
	                    // Tree nodes are removed only after the server or the local save returns 0.
	                    // They are matched by drive ID, not by object.
	                    if(ret == 0)
	                      {
                          // Scans the node's direct children only; a drive node elsewhere in the
                          // tree is not removed here.
                          Enumeration enumVD = m_guiNode.children();
                          while (enumVD.hasMoreElements())
                          {
                             guiNode = ((GuiNode)enumVD.nextElement());
							 if (guiNode instanceof GuiVirtualTapeDrive)
							 {
							   guivd = (GuiVirtualTapeDrive)guiNode;
							   if (guivd.xvtd.getID() == vid)
							   {
								   GuiUtil.removeNodeFromTree(guivd);
							   }
							 } 
						  }            
                        }
	            	}
                catch (Exception ex)
                {
                    // Any exception while building or sending the request turns into status 2 for
                    // this drive.
                    ex.printStackTrace();
	                ret = 2;
                }
	           // Example: drives A, B and C give -1, 0 and 2; A is aborted, B is committed, C is
	           // aborted, and 2 is returned as the last failure.
	           if(ret != 0)
	           {
				   guisb.abort();
				   failedRet = ret;
	           }
	            else
	               guisb.commit();

	            i++;
	       }
	          // Ends the transaction once, after every drive has been committed or aborted.
	          guisb.endTransaction();
	          // Returns the result of the last drive that failed, or 0 when every drive
	          // succeeded. An empty list returns 0.
	          return failedRet;
         }
	}
	//-----------------------------------------
	public int getOperationStatus()
	{
		// OP_CANCELED, OP_SUCCEEDED or OP_FAILED, depending on how the dialog was left.
		return m_lastOperation;
	}

}
