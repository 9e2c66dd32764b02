/*
 * Shows a modal dialog listing the given tapes by name, ID and barcode, and on Delete removes them
 * all within one transaction on the GuiSANBridge that GuiUtil.getGuiSANBridge finds for the given
 * node. The delete runs under a TaskProcessDialog. Its processor writes the result into the single
 * TaskInfo in m_deleteTaskInfoList, which deleteStubTapes then reads to post status messages or
 * show an error. Depending on what the server supports, the processor either asks the server to
 * delete by ID, or removes the nodes locally and then saves or sends the whole configuration. The
 * outcome ends in m_status for getOperationStatus.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BatchDelVirtualDevArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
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
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

/**
 * Dialog class for deleting stub tapes.
 *
 * @see com.rennonix.ipsan.console.widget.FSJDialog
 *
 */

public class DeleteStubTapesDialog extends FSJDialog
{
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;
	JPanel m_titlePanel = null;
	JPanel m_tablePanel = null;
	JPanel m_buttonPanel = null;	
	JScrollPane m_sPane = null;

	JButton m_deleteButton = null;
	JButton m_cancelButton = null;
	JTextArea m_txtAreaWarningDesc = null;
	JLabel m_title = null;
	
	DataTable m_deviceTable = null;

	GuiSANBridge m_guisb = null;
	GuiNode m_guiNode = null;

	/**
	 * XVirtualDev elements; the table rows, the success messages and the delete processor all walk
	 * this Vector in the same order.
	 */
	Vector m_tapes = null;  

	TaskProcessDialog m_deleteTaskProcessDlg = null;
	/**
	 * One TaskInfo shared by deleteStubTapes and the processor; its m_nStatus carries the delete
	 * result code.
	 */
	TaskInfo[] m_deleteTaskInfoList = null;
	
	/**
	 * Set to Global.OP_SUCCEEDED or Global.OP_FAILED by the button handlers, and stays 0 if
	 * neither handler runs.
	 */
	int m_status = 0;

	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * Initializes the dialog.
	 */
	public DeleteStubTapesDialog(Frame a_parentFrame, Vector a_tapes, GuiNode a_guiNode)
	{	
		super(a_parentFrame,  XmlNodeStr.deleteTapeTitle_text, true);

		m_tapes = a_tapes;
		m_guiNode = a_guiNode;
		
		buildDialog();

		Vector info = getVirtualTapesInfo();
		// Has to follow buildDialog, because m_deviceTable is created there by
		// createTableWithDevices.
		m_deviceTable.initDataTable(info);

		pack();
		
		Util.centerWindow(a_parentFrame, this);
		setResizable(false);		
		setVisible(true);
	}

	/**
	 * Build dialog.
	 */
	private void buildDialog()
 	{
		m_deleteButton = new JButton(XmlNodeStr.btnDelete_text);   
	  m_cancelButton = new JButton(XmlNodeStr.btnCancel_text);
		
		m_tablePanel = new JPanel();
		m_buttonPanel = new JPanel();


		// Overriding getInsets gives 10 pixels above and below and 5 at each side, replacing the
		// etched border's own insets.
		m_titlePanel = new JPanel()
		{
			@Override
			public Insets getInsets()
			{
				return new Insets(10, 5, 10, 5);
			}
		};

		m_titlePanel.setLayout(new BorderLayout());
		m_titlePanel.setOpaque(true);
		m_titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		m_titlePanel.setBorder(BorderFactory.createEtchedBorder());

		m_title = new JLabel(XmlNodeStr.deleteStubTapes_text);
		m_title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));
		m_titlePanel.add(m_title, BorderLayout.CENTER);



		m_buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

	  m_buttonPanel.add(m_deleteButton);
	  m_buttonPanel.add(m_cancelButton);

		createTableWithDevices();	

		
		int row = 0;

		m_tablePanel.setLayout(new GridBagLayout());
		m_tablePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

		m_txtAreaWarningDesc = new JTextArea();
		
		Util.setTextAreaProperties(m_txtAreaWarningDesc, XmlNodeStr.deleteStubTapesInstruction_text,
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor());
		
		// Both rows span the full width; the weights 1.0 and 4.0 give the table four times the
		// text area's share of spare vertical space.
		m_tablePanel.add(m_txtAreaWarningDesc, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		m_tablePanel.add(m_sPane, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 4.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 10, 0, 10), 0, 0));


	 	getContentPane().setLayout(new BorderLayout());
	  getContentPane().add(m_titlePanel, BorderLayout.NORTH);
     	getContentPane().add(m_tablePanel, BorderLayout.CENTER);
	  getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);

		//  Add the action listeners

	  m_deleteButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent a_event)
			{  
				// The dialog is hidden before the delete starts, so only the progress dialog is on
				// screen while it runs.
				setVisible(false);
				
				if(deleteStubTapes())
				{
					m_status = Global.OP_SUCCEEDED;			
				}
				else
				{
					m_status = Global.OP_FAILED;
				}
			} 
		});		

		m_cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent a_event)
			{
				setVisible(false);
				// Cancel records the same status as a failed delete, so the two cannot be told
				// apart by status alone.
				m_status = Global.OP_FAILED;
			} 
		});		
	} 

	/**
	 * Creates the table listing the tapes to be deleted.
	 */
	private void createTableWithDevices()
	{
    	int nameColWidth = 220;
    	int idColWidth = 30;
    	int barcodeColWidth = 100;

    	DataTableColumns deviceTableColumns = new DataTableColumns();
    	deviceTableColumns.addColumn(XmlNodeStr.Name_text, String.class, 0, nameColWidth,nameColWidth);
    	deviceTableColumns.addColumn("ID", String.class, 0, idColWidth, idColWidth);
    	deviceTableColumns.addColumn("Barcode", String.class, 0, barcodeColWidth, barcodeColWidth);

    	DataTableInfo deviceTableInfo = new DataTableInfo(new Dimension(512, 118), 4, 1, deviceTableColumns, 0);

    	m_deviceTable = new DataTable(deviceTableInfo);

    	m_sPane = new JScrollPane(m_deviceTable);
	}
	


	/**
	 * Gets all the information of the virtual tapes that will be deleted.
	 */
    	
	private Vector getVirtualTapesInfo()
	{

		Vector vTapes = new Vector();
		
		// One row per tape, in m_tapes order, as [name, ID as text, barcode] to match the three
		// columns.
		for(int i = 0; i<m_tapes.size(); i++)
		{
			XVirtualDev xvdev = (XVirtualDev)m_tapes.elementAt(i);

			Vector row = new Vector();
			String name = xvdev.getName();
			Integer intId = new Integer(xvdev.getID());
			String id = intId.toString();
			String barcode = xvdev.getTapeBarcode();

			row.add(name);
			row.add(id);
			row.add(barcode);
			
			vTapes.add(row);
		}

		
	
		return vTapes;
	}

	private boolean deleteStubTapes()
	{
		m_deleteTaskInfoList = new TaskInfo[] {new TaskInfo(0, null, "")};

		// deleteMultiTapes calls setDialogText through m_deleteTaskProcessDlg, so the field is
		// assigned here before show() is called.
		m_deleteTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new DeleteMultiTapesProcessor(m_tapes), m_deleteTaskInfoList);
		m_deleteTaskProcessDlg.show();

		
		// Result codes: 0 means deleted, 1 means the transaction could not begin, 2 is shown with
		// a fixed error code, and any other value is shown with that code.
		if (m_deleteTaskInfoList[0].m_nStatus == 0)
		{

			for(int i = 0; i<m_tapes.size(); i++)
			{
				XVirtualDev xvdev = (XVirtualDev)m_tapes.elementAt(i);

				// On success each tape gets its own status entry on its tree object, with name and
				// ID joined by a tab.
				Global.addStatusInfo(xvdev.getUserObject(), Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteSAN_text, xvdev.getName() + "\t" + xvdev.getID(), "\t"), 0);
			}

			return true;
	  }
	  else if (m_deleteTaskInfoList[0].m_nStatus == 1)
	  {
      	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
        	    CommonStr.BeginTransactionFailed_text,
          	XmlNodeStr.IPStorConsole_title,
          	JOptionPane.ERROR_MESSAGE);
    }
		else if (m_deleteTaskInfoList[0].m_nStatus == 2)
 		{
			// Status 2 is shown with the same fixed code that the processor's exception paths
			// return.
			Global.addStatusInfo(m_guiNode, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
			new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, 150994947);
		}
		else
		{
			Global.addStatusInfo(m_guiNode, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
			// Remaining codes, such as -1 from a failed local save, are passed to the error dialog
			// as returned.
			new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, m_deleteTaskInfoList[0].m_nStatus);
		}

		return false;
	}
	
	public int getOperationStatus()
	{
		return m_status;
	}

	/**
	 * Runs the whole delete as one task, storing the result in m_deleteTaskInfoList[0] as well as
	 * returning it.
	 */
	private class DeleteMultiTapesProcessor implements ITaskProcessor
	{
		Vector m_devices = null;
		
		public DeleteMultiTapesProcessor(Vector a_devices)
		{
			m_devices = a_devices;
			
		}

    	public int processTask(TaskInfo a_currentTaskInfo)
    	{	
			m_deleteTaskInfoList[0].m_nStatus = deleteMultiTapes();

			return m_deleteTaskInfoList[0].m_nStatus;
    	}

    	public String getErrorMessage(int a_errorCode)
    	{
			// Returns an empty message for every code; deleteStubTapes does the error reporting.
			return "";
    	}			

		private int deleteMultiTapes()
		{
			
			
			m_deleteTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANResources_MultiDelete_msg);
			
			GuiSANBridge guisb =GuiUtil.getGuiSANBridge(m_guiNode);
			
			SANHost sanHost = guisb.getHost();
			int ret = guisb.beginTransaction(0, false, null, XmlNodeStr.GuiVirtualDev_title);
					
			// Any nonzero result from beginTransaction becomes 1, reported as a failed transaction
			// start; the timeout has not been changed yet, so nothing needs undoing.
			if(ret !=0){
					return 1;
			}
	
			// set timeout.
			int timeout = Math.max(m_devices.size() * 3, sanHost.getDefaultTimeout());
			// Example: 50 tapes give 150, which is used unless the host's default timeout is
			// larger.
			sanHost.setTimeout(timeout);			
			
			// The finally block ends the transaction and restores the timeout even if either
			// delete path throws.
			try {
			// When the server supports batch deletion it does the removal itself; otherwise the
			// console edits its own tree and configuration first.
			if(guisb.xsb.supportBatchSANDeletionOnServer())
				ret = deleteFromServer(guisb);
			else
				ret = deleteFromConsole(guisb);
			} finally {
			guisb.endTransaction();
			sanHost.resetTimeout();
			}
			
			return ret;		
		
		}
			  	
		private int deleteFromServer(GuiSANBridge a_guisb)
		{
			int[] id = new int[m_devices.size()];
			for(int i = 0;i<m_devices.size();i++)
			{
				XVirtualDev xvdev = (XVirtualDev)m_devices.elementAt(i);
				id[i] = xvdev.getID();
			}
				
			int ret = 0;	
			SANHost sanHost = a_guisb.getHost();
			
				// Only the IDs go here, with an empty configuration payload; the remote-console
				// path sends the full XML in that argument instead.
				BatchDelVirtualDevArgs args = new BatchDelVirtualDevArgs(sanHost.getHandle(), id, "".getBytes());				
				
				try {
					ret = sanHost.getRPCServer().SANConsoleRPCBatchDelVirtualDev_1(args);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed RPC call becomes the same fixed code that deleteStubTapes shows for
					// status 2.
					ret = 150994947;
				} 
			
				if(ret == 0)
				{
					// After a successful delete the XML is resynced; a sync failure is only
					// printed, and ret stays 0.
					try{
						a_guisb.syncXML();				
					}
					catch (Exception e) {
						e.printStackTrace();
			        }
				}
							
				return ret;
		}
		
		/**
		 * Returns 0 on success, -1 when the local save fails, or in remote mode the RPC result or
		 * the fixed failure code.
		 */
		private int deleteFromConsole(GuiSANBridge a_guisb)
		{
			// Each element is an XVirtualDev; its GuiVirtualDev node is removed locally before the
			// change is saved or sent.
			int[] id = new int[m_devices.size()];
			for(int i = 0;i<m_devices.size();i++)						
			{
				XVirtualDev xvdev = (XVirtualDev)m_devices.elementAt(i);
				GuiVirtualDev guivd = (GuiVirtualDev)xvdev.getUserObject();
				guivd.removeMyself(false);
				id[i] = xvdev.getID();
			}
				
			// Without remote XML, the save result alone decides between commit and abort.
			if (!Global.isRemoteXML)
					{
						if (GuiUtil.saveConfiguration(a_guisb))
						{
							a_guisb.commit();
							return 0;
						}
						else
						{
							a_guisb.abort();
							return -1;
						}
					}
					else
					{
						int ret = 0;	
						SANHost sanHost = a_guisb.getHost();
						
						try{
							// A null XML is turned into an exception so it takes the same
							// fixed-code path as a failed RPC.
							String xml = GuiUtil.getEntireXML(a_guisb);
							
							if (xml == null)
							{
								throw new Exception();
							}
							
							BatchDelVirtualDevArgs args = new BatchDelVirtualDevArgs(sanHost.getHandle(), id, xml.getBytes());
							
							ret = sanHost.getRPCServer().SANConsoleRPCBatchDelVirtualDev_1(args);
						} catch (Exception e) {
							e.printStackTrace();
							ret = 150994947;
						} 
						
						// Commits only on a zero RPC result; any other result aborts the
						// transaction.
						if (ret != 0)
							a_guisb.abort();
						else
							a_guisb.commit();
						
						return ret;
					}	
		}
	}
}
