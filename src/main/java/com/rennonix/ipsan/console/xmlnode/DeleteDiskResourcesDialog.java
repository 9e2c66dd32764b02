/*
 * Shows a modal dialog that lists deletable virtual disks and deletes the checked ones as a batch
 * on the SAN host. The table is filled once from the disk resource node's device list, leaving out
 * some disks. Checkbox edits, Select All and Deselect All all end in enableComps, which keeps the
 * buttons in step with the checked count. Pressing Delete asks for confirmation, then runs three
 * tasks through a TaskProcessDialog: begin a transaction, delete the disks by ID over RPC, end the
 * transaction. Each task writes its result code into the first TaskInfo, which okAction reads
 * afterward to pick the success or failure message.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.DeleteVirtualDiskArgs;
import com.rennonix.ipsan.rpc.DeleteVirtualDiskRes;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class DeleteDiskResourcesDialog extends FSJDialog {
	/**
	 * Task IDs that processTask switches on; okAction builds the task list in this order: begin,
	 * delete, end.
	 */
	private static final int TASK_BEGINTRANSACTION 	= 0;
	private static final int TASK_DELETEDISKS 		= 1;
	private static final int TASK_ENDTRANSACTION 	= 2;
	
	private JButton btnOK;
	private JButton btnCancel;
	private JButton btnSelectAll;
	private JButton btnDeSelectAll;
	
	private DataTable tblResources;
	private MultiSelectionCheckBox mscbResources;
	
	private TaskProcessDialog taskDlg;
	/**
	 * Shared between okAction and the task processor; entry 0's m_nStatus holds the result of
	 * whichever task ran last.
	 */
	private TaskInfo[] taskInfoList;
	
	/**
	 * guidr supplies the device list and name-to-device lookups; guisb supplies the host, the SIR
	 * cluster flag and the transaction calls.
	 */
	private GuiDiskResources guidr = null;
	private GuiSANBridge guisb;
	
	public DeleteDiskResourcesDialog(GuiDiskResources _guidr){
		super();
		this.guidr = _guidr;
		// The steps below must keep this order: initDialog creates the buttons and table that
		// initAction and initDataTable use, and enableComps needs the rows loaded to count checked
		// ones.
		this.guisb = GuiUtil.getGuiSANBridge(_guidr);
		this.initDialog();
		this.initAction();
		this.tblResources.initDataTable(this.getTableData());
		this.enableComps();
		this.pack();
		this.setModal(true);
		this.setResizable(false);
	}
	
	private void initDialog(){
		int row = 0;
		this.setTitle(XmlNodeStr.VirtualDisk_DeleteDisksTitle_text);
		this.setLayout(new GridBagLayout());
	
		JLabel lblSubtitle = new JLabel(XmlNodeStr.VirtualDisk_DeleteDisksSubtitle_text);
		lblSubtitle.setIcon(Gallery.getImageIcon("tree_san_resource.gif"));
		
		JPanel pnlSubtitle = new JPanel(new BorderLayout()){
			public Insets getInsets(){
				return new Insets(2, 5, 2, 5);
			}
		};
		pnlSubtitle.setOpaque(true);
		pnlSubtitle.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		pnlSubtitle.setBorder(BorderFactory.createEtchedBorder());
		pnlSubtitle.add(lblSubtitle, BorderLayout.WEST);
		// Each row index is taken from row++, so the subtitle, table and button panels stack top
		// to bottom in one column; only the table row gets vertical weight.
		this.add(pnlSubtitle, new GridBagConstraints(0, row ++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
	
		this.add(this.initTablePanel(), new GridBagConstraints(0, row ++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		
		JPanel pnlButtons = new JPanel(new GridBagLayout());
		pnlButtons.setBorder(BorderFactory.createEtchedBorder());
		btnOK = new JButton(XmlNodeStr.delete_text);
		btnCancel = new JButton(XmlNodeStr.VirtualDisk_Cancel_text);
		pnlButtons.add(btnOK, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,0,5,5), 0, 0));
		pnlButtons.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,0,5,5), 0, 0));
		this.add(pnlButtons, new GridBagConstraints(0, row ++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
	}

	private JPanel initTablePanel(){
		JPanel pnlTable = new JPanel(new GridBagLayout());
		DataTableColumns tdc = new DataTableColumns();
		// The "*" check column is added first, so it is column 0, which getSelectedCount reads
		// directly.
		tdc.addColumn("*", Boolean.class, 2, 15, 15);
		tdc.addColumn(XmlNodeStr.VirtualDisk_Name_text, String.class, 0, 150, 150);
		tdc.addColumn(XmlNodeStr.VirtualDisk_SizeMB_text, Long.class, 0, 50, 50);
		tdc.setVisibleColumns(3);
		
		DataTableInfo dti = new DataTableInfo(new Dimension(400, 120), 4, 1, tdc, 0);
		tblResources = new DataTable(dti);
		tblResources.setBorder(new BevelBorder(BevelBorder.LOWERED));
		// Both selection colours are set to the no-highlight colour, so selecting a row does not
		// tint it; the checkbox alone marks a disk for deletion.
		tblResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        tblResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
		mscbResources = new MultiSelectionCheckBox(tblResources, tblResources.getColumnIndex("*")){
			// Every listed row may be checked, because disks that must not be deleted are already
			// left out by getTableData.
			public boolean isSelectable(int row){
				return true;
			}
		};
		mscbResources.addMultiSelectionListener();	
		SelectionCellEditor editor = new SelectionCellEditor(mscbResources);
		// A single click toggles the checkbox instead of the default double click.
		editor.setClickCountToStart(1);
		tblResources.setColumnCellEditor(tblResources.getColumnIndex("*"), editor);
		DataTable.SelectionCellRenderer cbRenderer = tblResources.createSelectionCellRenderer(new JCheckBox());
		tblResources.setColumnRenderer(tblResources.getColumnIndex("*"), cbRenderer);
		TableColumnModel tcm = tblResources.getColumnModel();
		// Min and max are both 20, which pins the check column's width.
		tcm.getColumn(tblResources.getColumnIndex("*")).setMinWidth(20);
		tcm.getColumn(tblResources.getColumnIndex("*")).setMaxWidth(20);
		
		NameCellRenderer nameRenderer = new NameCellRenderer();
		tblResources.setColumnRenderer(tblResources.getColumnIndex(XmlNodeStr.VirtualDisk_Name_text), nameRenderer);
			
		JScrollPane sp = new JScrollPane(tblResources);
		pnlTable.add(sp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		btnSelectAll = new JButton(XmlNodeStr.VirtualDisk_SelectAll_text);
		btnDeSelectAll = new JButton(XmlNodeStr.VirtualDisk_DeSelectAll_text);
		pnlButtons.add(btnSelectAll);
		pnlButtons.add(btnDeSelectAll);
		pnlTable.add(pnlButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,10,5), 0, 0));
		
		return pnlTable;
	}
	
	private void initAction(){
		btnOK.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				okAction();
			}
		});
		btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				closeDialog();
			}
		});
		btnSelectAll.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				selectAllAction();
			}
		});
		btnDeSelectAll.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				deSelectAllAction();
			}
		});
	}
	
	private void okAction(){
		// Collect the names of checked rows only so the confirmation dialog can show exactly what
		// will be deleted.
		String warning = Util.formatMessage(XmlNodeStr.VirtualDisk_BatchDeleteWarning_text, "<p>", "\t");
		Vector<String> nameList = new Vector<String>();
		for(int i = 0; i < tblResources.getRowCount(); i++){
			if(((Boolean)tblResources.getValueAt(i, tblResources.getColumnIndex("*"))).booleanValue()){
				nameList.add(((String)tblResources.getValueAt(i, tblResources.getColumnIndex(XmlNodeStr.VirtualDisk_Name_text))));
			}
		}

		JList devList = new JList(nameList);
		devList.setBackground(SystemColor.control);
		devList.setVisibleRowCount(3);
		devList.setRequestFocusEnabled(false);
		JScrollPane devPane = new JScrollPane(devList){
			public Insets getInsets(){
				return new Insets(5, 5, 5, 5);
			}
		};
		ConfirmDialog confirmDlg = new ConfirmDialog(this, null, warning, devPane);
		confirmDlg.show();
		// Cancelling here returns before any transaction starts, so nothing on the host changes.
		if(confirmDlg.isOKClicked() == false)return;

		
		// Names are turned into device IDs before the tasks run, because the RPC call deletes by
		// ID.
		Vector<Integer> selectedIDs = getSelectedDiskIDs();
		
		taskInfoList = new TaskInfo[3];
		taskInfoList[0] = new TaskInfo(TASK_BEGINTRANSACTION, null, XmlNodeStr.VirtualDisk_PreparingForDeletion_text);
		// This task is given the selected count as its extra argument; deleteDisk uses
		// currTaskInfo.m_currentIteration to index the ID list.
		taskInfoList[1] = new TaskInfo(TASK_DELETEDISKS, null, "", selectedIDs.size());
		taskInfoList[2] = new TaskInfo(TASK_ENDTRANSACTION, null, "");
		taskDlg = new TaskProcessDialog(this, XmlNodeStr.VirtualDisk_DeleteDisksTitle_text, new DeleteDiskTaskProcessor(selectedIDs), taskInfoList, 0L, false);
		taskDlg.show();
		
		// Only entry 0 is checked, so the message reflects the status the last processed task
		// stored there. A null status counts as failure, as does any nonzero one.
		Integer ret = taskInfoList[0].m_nStatus;
		if(ret != null && ret.intValue() == 0) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.VirtualDisk_BatchDeleteSuccess_text, XmlNodeStr.VirtualDisk_DeleteDisksTitle_text, JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, XmlNodeStr.VirtualDisk_BatchDeleteFailed_text, XmlNodeStr.VirtualDisk_DeleteDisksTitle_text, JOptionPane.ERROR_MESSAGE);
		}
		// The dialog closes after either message, so a failed batch is not retried from the same
		// dialog.
		closeDialog();
	}

	private void selectAllAction(){
		for(int i = 0; i < tblResources.getRowCount(); i++){
			// Setting every row's check cell skips the cell editor, so enableComps is called
			// explicitly afterward.
			tblResources.setValueAt(Boolean.TRUE, i, tblResources.getColumnIndex("*"));
		}
		enableComps();
	}
	private void deSelectAllAction(){
		for(int i = 0; i < tblResources.getRowCount(); i++){
			tblResources.setValueAt(Boolean.FALSE, i, tblResources.getColumnIndex("*"));
		}
		enableComps();
	}
	private void closeDialog(){
		// Hide and then dispose, so the modal dialog returns to its caller and releases its window
		// resources.
		this.setVisible(false);
		this.dispose();
	}
	private Vector<Vector> getTableData(){
		Vector<Vector> data = new Vector<Vector>();
		// Each kept device becomes a row of [FALSE, name, size in MB], in the same order as the
		// columns defined in initTablePanel.
		Vector xvdList = guidr.xdr.getVirtualDevList();
		for(int i = 0; i < xvdList.size(); i++){
			XVirtualDev xvd = (XVirtualDev)xvdList.elementAt(i);
			// Three kinds of disk are skipped: the quorum repository, any disk with assigned
			// clients, and SIR cluster disks while the SIR cluster is enabled.
			if(xvd.isQuorumRepository() == true){		//the quorum repository shouldn't be listed
				continue;
			}
			if(xvd.getAssignedClients().size() > 0){	//if in mapping, don't list
				continue;
			}
			if(guisb.isSIRClusterEnabled() == true && xvd.isInSIRClusterDisk() == true){	//sir cluster enabled, do not list the sir disk
				continue;
			}
			Vector<Object> row = new Vector<Object>();
			row.add(Boolean.FALSE);
			row.add(xvd.getName());
			row.add(new Long(xvd.getSizeMB()));
			data.add(row);
		}
		return data;
	}

	private Vector<Integer> getSelectedDiskIDs(){
		Vector<Integer> selected = new Vector<Integer>();
		for(int i = 0; i < tblResources.getRowCount(); i++){
			if(((Boolean)tblResources.getValueAt(i, tblResources.getColumnIndex("*"))).booleanValue()){
				String name = (String)tblResources.getValueAt(i, tblResources.getColumnIndex(XmlNodeStr.VirtualDisk_Name_text));
				// The displayed name is the lookup key back into guidr.xdr, so each checked row
				// gives one device ID.
				selected.add(new Integer(guidr.xdr.getVirtualDev(name).getID()));
			}
		}
		return selected;
	}
	private void enableComps(){
		int rows = tblResources.getRowCount();
		int selected = this.getSelectedCount();
		// Example: with 3 rows and 3 checked, Delete and Deselect All are enabled and Select All
		// is disabled. With 0 checked, only Select All is enabled, provided rows exist.
		btnOK.setEnabled(selected > 0);
		btnSelectAll.setEnabled(rows > 0 && selected < rows);
		btnDeSelectAll.setEnabled(selected > 0);
	}
	private int getSelectedCount()  
	{
		int count = 0;
		// The null guard returns 0 if this runs before the table exists. With an empty table, the
		// loop is skipped and 0 is returned.
		if(tblResources == null || tblResources.getRowCount() == 0) return 0;
		for(int i = 0; i < tblResources.getRowCount(); i++)
		{
			Boolean b = (Boolean)tblResources.getValueAt(i, 0);
			if(b.booleanValue()) count++;
		}
		return count;
	}
	
	/**
	 * Runs on behalf of the TaskProcessDialog, which calls processTask with each TaskInfo from
	 * okAction; the host is captured once when the processor is built.
	 */
	class DeleteDiskTaskProcessor implements ITaskProcessor {
		private Vector<Integer> ids = new Vector<Integer>();
		private SANHost host;
		public DeleteDiskTaskProcessor(Vector<Integer> ids){
			this.ids = ids;
			this.host = guisb.getHost();
		}
		public int processTask(TaskInfo currTaskInfo) {
			switch(currTaskInfo.m_nTaskID){
			case TASK_BEGINTRANSACTION:
				// Every case stores its code into entry 0 instead of the current task's entry, so
				// okAction can read a single place for the outcome.
				taskInfoList[0].m_nStatus = guisb.beginTransaction(0, false, null, XmlNodeStr.VirtualDisk_DeleteDisksTitle_text, true);
				break;
			case TASK_DELETEDISKS:
				taskInfoList[0].m_nStatus = deleteDisk(currTaskInfo.m_currentIteration);
				break;
			case TASK_ENDTRANSACTION:
				taskInfoList[0].m_nStatus = guisb.endTransaction();
				break;
			}
			// The same code is returned to the TaskProcessDialog.
			return taskInfoList[0].m_nStatus;
		}
	
		public String getErrorMessage(int errorCode){
			// No code-to-text mapping is provided; an empty string is always returned.
			return "";
		}
		private int deleteDisk(int iteration){
			// The progress text shows the iteration number over the total count of IDs.
			taskDlg.setDialogText(XmlNodeStr.VirtualDisk_DeletingDisk_text + " " + iteration + " / " + ids.size() + " ...");
			// iteration is used as a direct index into ids, so it must be within 0 to
			// ids.size()-1.
			int id = ids.elementAt(iteration).intValue();
			DeleteVirtualDiskArgs args = new DeleteVirtualDiskArgs(host.getHandle(), id);
			DeleteVirtualDiskRes res = null;
			try{
				res = host.getRPCServer().RPCDeleteVirtualDisk_1(args);
			}catch(Exception e){
				e.printStackTrace();
				return -1;
			}
			if(res == null) return -1;
			// A null response is also reported as -1; otherwise the server's rc is returned
			// unchanged, with 0 read by okAction as success.
			return res.rc;
		}
	}
	
	class NameCellRenderer extends DefaultTableCellRenderer{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col){
			// The default renderer's label is reused, adding a small left padding and a disk icon
			// in front of the name.
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, selected, focus, row, col);
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			label.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));
			return label;
		}
	}
	
	class SelectionEditorListener implements CellEditorListener{
        public void editingStopped(ChangeEvent e)
    	{	
        	// Editing stops after each checkbox click commits, so the button states follow each
        	// check or uncheck.
        	enableComps();		//update the button states
		}
        /**
         * A cancelled edit leaves the stored value unchanged, so the buttons need no update.
         */
        public void editingCanceled(ChangeEvent e)
        {
        	
        }
	}

	class SelectionCellEditor extends DefaultCellEditor
	{
	    private JCheckBox cb = null;
	
	    public SelectionCellEditor(JCheckBox cb)
	    {
	        super(cb);
	        this.cb = cb;
	        // The listener is attached here so that each check column edit triggers enableComps.
	        this.addCellEditorListener(new SelectionEditorListener());
	    }
	
	    public Object getCellEditorValue()
	    {
	        // The value stored in the cell is taken from the checkbox's own selected state, as a
	        // Boolean to match the column's Boolean class.
	        return new Boolean(cb.isSelected());
	    }       
	}
}
