/*
 * Shows a modal dialog that lets the user tick free physical devices and attach them as a mirror
 * of an existing virtual disk. On construction it builds the layout, asks the host over RPC how
 * much space each physical device has free, and stores that on the bridge's device records. It
 * then fills a table with every device that still has space. Each checkbox edit recomputes the
 * selected total and enables OK only once it covers the virtual disk's size. OK sends the ticked
 * devices' GUIDs and sector ranges in one add-mirror RPC, reports the outcome and closes the
 * dialog.
 */
package com.rennonix.ipsan.console.wizard.createvdisk;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.AddVirtualDiskMirrorArgs;
import com.rennonix.ipsan.rpc.AddVirtualDiskMirrorRes;
import com.rennonix.ipsan.rpc.AvailableDiskSpace;
import com.rennonix.ipsan.rpc.GetAvailableDiskSpaceArgs;
import com.rennonix.ipsan.rpc.GetAvailableDiskSpaceRes;
import com.rennonix.ipsan.rpc.PhysicalDevRec;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class AddDiskMirrorDialog extends FSJDialog {
	/**
	 * Outer gap in pixels used for the insets around the table panel's contents.
	 */
	public static final int MARGIN = 15;
	
	private JButton btnOK;
	private JButton btnCancel;
	private JLabel lblSelectedSpace;
	private JTable tblDevices;
	private DevicesModel mdlDevices;
	private GuiVirtualDev guivd;
	/**
	 * Bridge that owns the virtual disk; its device config is used both to look up devices and to
	 * store the available sizes fetched here.
	 */
	private GuiSANBridge guisb;
	//all available physical devices.
	private PhysicalDevices availPDs;
	
	/**
	 * The order matters: initDialog creates mdlDevices and the table, loadFreePhysicalDevices
	 * fills availPDs, and initData reads availPDs. enableComps then sets OK for an empty
	 * selection.
	 */
	public AddDiskMirrorDialog (GuiVirtualDev gvd) {
		guivd = gvd;
		guisb = GuiUtil.getGuiSANBridge(guivd);
		initDialog ();
		initAction ();
		loadFreePhysicalDevices();
		mdlDevices.initData();
		enableComps();
	}
	
	private void initDialog () {
		// Three stacked rows: the subtitle bar, the table panel (weighty 1.0, so it takes any
		// extra height) and the button bar.
		int row = 0;
		setLayout(new GridBagLayout ());
		setTitle (XmlNodeStr.VirtualDisk_AddMirror_title_text);
		
		JLabel lblSubtitle = new JLabel (XmlNodeStr.VirtualDisk_AddMirror_subtitle_text);
		lblSubtitle.setIcon (Gallery.getImageIcon("tree_san_resource.gif"));
		JPanel pnlSubtitle = new JPanel (new BorderLayout()){
			public Insets getInsets () {
				return new Insets (2,5,2,5);
			}
		};
		pnlSubtitle.setOpaque (true);
		pnlSubtitle.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		pnlSubtitle.setBorder (BorderFactory.createEtchedBorder());
		pnlSubtitle.add (lblSubtitle, BorderLayout.WEST);
		add (pnlSubtitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (0,0,0,0),0,0));
		
		add (initTablePanel(), new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets (0,0,0,0),0,0));
		
		JPanel pnlButtons = new JPanel (new GridBagLayout());
		pnlButtons.setBorder (BorderFactory.createEtchedBorder());
		btnOK = new JButton (XmlNodeStr.VirtualDisk_OK_text);
		btnCancel = new JButton (XmlNodeStr.VirtualDisk_Cancel_text);
		pnlButtons.add (btnOK, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets (2,2,2,0),0,0));
		pnlButtons.add (btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets (2,2,2,2), 0, 0));
		add (pnlButtons, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (0,0,0,0),0,0));
		setResizable (false);
		setModal (true);
		pack ();
	}
	
	private JPanel initTablePanel () {
		int row = 0;
		JPanel pnlTable = new JPanel (new GridBagLayout());
		JLabel lblInstruction = new JLabel (XmlNodeStr.VirtualDisk_AddMirror_instruction_text);
		lblInstruction.setFont (ConsoleFontTable.Dialog_Plain_12);
		// The instruction spans both columns; the label/value pairs below use column 0 for the tag
		// and column 1 for the value.
		pnlTable.add (lblInstruction, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (MARGIN,MARGIN,0,MARGIN),0,0));
		
		JLabel lblDiskSizeTag = new JLabel(CreateDiskStr.Wizard_VirtualDiskSize_text);
		lblDiskSizeTag.setFont (ConsoleFontTable.Dialog_Bold_12);
		JLabel lblDiskSize = new JLabel ("");
		lblDiskSize.setFont (ConsoleFontTable.Dialog_Plain_12);
		// The virtual disk size shown here is the same MB figure that enableComps compares against
		// the selected total.
		lblDiskSize.setText(Long.toString(guivd.xvd.getSizeMB()) + " " + CreateDiskStr.Wizard_MB_text);
		pnlTable.add (lblDiskSizeTag, new GridBagConstraints (0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (MARGIN, 25, 0, 0),0,0));
		pnlTable.add (lblDiskSize, new GridBagConstraints (1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (MARGIN, 2, 2, MARGIN),0,0));
		
		JLabel lblSpace = new JLabel (CreateDiskStr.Wizard_TotalSelectedSpace_text);
		lblSpace.setFont (ConsoleFontTable.Dialog_Bold_12);
		lblSelectedSpace = new JLabel ("0 " + CreateDiskStr.Wizard_MB_text);
		lblSelectedSpace.setFont (ConsoleFontTable.Dialog_Plain_12);
		pnlTable.add (lblSpace, new GridBagConstraints (0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (2, 25, 2, 0),0,0));
		pnlTable.add (lblSelectedSpace, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (2, 2, 2, MARGIN),0,0));
		
		mdlDevices = new DevicesModel ();
		tblDevices = new JTable ();
		tblDevices.setModel (mdlDevices);
		tblDevices.setRowHeight (m_accPkg.getTableRowHeight());
		// Column reordering is disabled, so view column indexes match model indexes; addMirrorRPC
		// relies on this when it reads column 2 through the table.
		tblDevices.getTableHeader().setReorderingAllowed (false);
		tblDevices.setRowSelectionAllowed (false);
		TableColumnModel tcm = tblDevices.getColumnModel();
		tcm.getColumn(1).setCellRenderer (new NameCellRenderer());
		tcm.getColumn(1).setPreferredWidth (200);
		tcm.getColumn(1).setMaxWidth (200);
		tcm.getColumn(1).setMinWidth (200);
		tcm.getColumn(0).setCellRenderer (new SelectionCellRenderer());
		// The checkbox column gets a custom editor whose listener refreshes the total and the OK
		// button when an edit stops.
		tcm.getColumn(0).setCellEditor (new SelectionCellEditor (new JCheckBox()));
		tcm.getColumn(0).setPreferredWidth (20);
		tcm.getColumn(0).setMaxWidth (20);
		tcm.getColumn(0).setMinWidth (20);
		tcm.getColumn(3).setCellRenderer (new SizeCellRenderer());
		
		JScrollPane sp = new JScrollPane (tblDevices);
		sp.setPreferredSize (new Dimension (450, 200));
		pnlTable.add (sp, new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets (0,MARGIN,MARGIN,MARGIN),0,0));
		return pnlTable;
	}
	
	private void initAction () {
		btnOK.addActionListener(new ActionListener (){
			public void actionPerformed (ActionEvent e) {
				okAction ();
			}
		});
		
		btnCancel.addActionListener (new ActionListener (){
			public void actionPerformed (ActionEvent e) {
				closeDialog ();
			}
		});
	}
	
	/**
	 * The RPC runs as a Callable passed to SimpleTaskProcessDialog, and its Integer result is read
	 * back. A null result or any nonzero code shows the failure message. The dialog closes in both
	 * cases.
	 */
	private void okAction () {
			Integer ret = ((Integer)new SimpleTaskProcessDialog (Global.frame, null,
				XmlNodeStr.VirtualDisk_AddMirrorProcess_text, new Callable() {
					public Object call () {
						return addMirrorRPC ();
					}
				}).getResult());
			if (ret != null && ret.intValue() == 0) {
				JOptionPane.showMessageDialog (Global.frame,
						XmlNodeStr.VirtualDisk_AddMirrorSuccess_text,
						XmlNodeStr.VirtualDisk_MenuItem_AddMirror_text,
						JOptionPane.INFORMATION_MESSAGE);
			}else{
				JOptionPane.showMessageDialog (Global.frame,
						XmlNodeStr.VirtualDisk_AddMirrorFailed_text,
						XmlNodeStr.VirtualDisk_MenuItem_AddMirror_text,
						JOptionPane.ERROR_MESSAGE);
			}
			this.closeDialog();
	}
	
	/**
	 * Builds one PhysicalDevRec per ticked row from the device's GUID and its first and last
	 * sectors. Returns -1 when the call throws or gives no response, otherwise the server's rc.
	 */
	private Integer addMirrorRPC () {
		Vector pdrec = new Vector ();
		for (int i=0;i<mdlDevices.getRowCount(); i++) {
			if (((Boolean)mdlDevices.getValueAt (i, 0)).booleanValue()) {
				// The address in column 2 has the form "0 : 1 : 2 : 3". Splitting on ":" leaves
				// padded parts such as " 1 ", so each part is trimmed before parsing.
				String [] scsi = ((String)tblDevices.getValueAt (i, 2)).split(":");
				XPhysicalDev xpd = guisb.xsb.getPhysicalDev (Integer.parseInt(scsi[0].trim()), Integer.parseInt(scsi[1].trim()), Integer.parseInt(scsi[2].trim()), Integer.parseInt(scsi[3].trim()));
				PhysicalDevice pd = PhysicalDeviceList.mapXToPD(xpd);
				pdrec.add (new PhysicalDevRec (xpd.getGuid(), pd.getFirstSector().intValue(), pd.getLastSector().intValue()));
			}
		}
		SANHost host = guisb.getHost();
		AddVirtualDiskMirrorArgs args = new AddVirtualDiskMirrorArgs (host.getHandle(), guivd.xvd.getID(), (PhysicalDevRec[])pdrec.toArray(new PhysicalDevRec[0]));
		AddVirtualDiskMirrorRes res = null;
		try {
			res = host.getRPCServer().RPCAddVirtualDiskMirror_1(args);
		}catch (Exception e) {
			e.printStackTrace();
			return Integer.valueOf(-1);
		}
		if (res == null)
			return Integer.valueOf(-1);
		return Integer.valueOf(res.rc);
	}
	
	private void closeDialog () {
		this.setVisible (false);
		this.dispose();
	}
	
	/**
	 * OK is enabled only when the ticked space reaches the disk size. For example, a 1000 MB disk
	 * with rows of 600 and 500 ticked gives 1100, which enables it; 600 alone does not.
	 */
	private void enableComps () {
		long diskSize = guivd.xvd.getSizeMB();
		long selectedSize = getTotalSelectedSpace ();
		btnOK.setEnabled (selectedSize >= diskSize);
	}
	
	private void updateSelectedSpace () {
		long total = getTotalSelectedSpace ();
		lblSelectedSpace.setText (Long.toString(total) + " " + CreateDiskStr.Wizard_MB_text);
	}
	
	/**
	 * Sums column 3, which holds available MB, over rows whose column 0 is TRUE. With no rows
	 * ticked it returns 0.
	 */
	private long getTotalSelectedSpace () {
		long space = 0;
		for (int i=0; i<mdlDevices.getRowCount(); i++)
			if (((Boolean)mdlDevices.getValueAt (i, 0)).booleanValue ())
				space +=  ((Long)mdlDevices.getValueAt (i, 3)).longValue();
		return space;
	}
	
	/**
	 * Sets every device's available size to zero first. Devices the RPC does not report then keep
	 * zero and are dropped by initData's check for a size above 0.
	 */
	private void clearOldAvailDiskSpace () {
		Enumeration enumPDs = guisb.xsb.enumPhysicalDevs ();
		while (enumPDs.hasMoreElements ())
			((XPhysicalDev)enumPDs.nextElement()).setAvailSize64 (0);
	}

	/**
	 * Copies each reported device's free space onto its config record, located by the
	 * adapter:channel:id:lun address. It then rebuilds availPDs with SANResourceUtil.findAvailPDs.
	 */
	private void loadFreePhysicalDevices () {
		clearOldAvailDiskSpace ();
		Vector sourcePDs64 = getAvailableDiskSpaceRPC ();
		// null when the RPC failed; devices then keep no available space
		if (sourcePDs64 != null) {
			for (int i=0; i<sourcePDs64.size(); i++) {
				Vector pdRow = (Vector)sourcePDs64.elementAt(i);
				// This address has no spaces around the colons because getAvailableDiskSpaceRPC
				// builds it that way, so the parts are parsed without trimming.
				String acsl = (String)pdRow.elementAt(1);
				String [] acslstrs = acsl.split (":");
				XPhysicalDev xpd = guisb.xsb.getPhysicalDev (Integer.parseInt (acslstrs[0]),
															 Integer.parseInt (acslstrs[1]),
															 Integer.parseInt (acslstrs[2]),
															 Integer.parseInt (acslstrs[3]));
				// Stores a byte count, for example 2048 sectors becomes 1048576. initData later
				// reads it back through getAvailSize64MB.
				xpd.setAvailSize64 (((Long)pdRow.elementAt (2)).longValue());
			}
		}
		availPDs = new PhysicalDevices ();
		SANResourceUtil.findAvailPDs (guisb.xsb, availPDs, 0, true, null);
	}
	
	/**
	 * Returns one row per reported device in the form [name, "a:c:i:l", bytes]. It returns null if
	 * the call failed or rc is nonzero, and an empty vector if the host reports no devices.
	 */
	private Vector getAvailableDiskSpaceRPC (){
		Vector availSpace = new Vector();
		GetAvailableDiskSpaceRes res = (GetAvailableDiskSpaceRes)new SimpleTaskProcessDialog (Global.frame, null,
				CreateDiskStr.Wizard_LoadingPhysicalDevices_text, new Callable() {
					public Object call () {
						GetAvailableDiskSpaceRes res = null;
						try {
							GetAvailableDiskSpaceArgs args = new GetAvailableDiskSpaceArgs (guisb.getHost().getHandle());
							res = guisb.getHost().getRPCServer().RPCGetAvailableDiskSpace_1(args);
						}catch (Exception e) {
							e.printStackTrace();
						}
						return res;
					}
				}).getResult();
		if (res != null && res.rc == 0) {
			for (int i=0; i<res.pdev.length; i++){
				AvailableDiskSpace ads = res.pdev[i];
				Vector row = new Vector ();
				row.add (ads.name);
				row.add (ads.adapter + ":" + ads.channel + ":" + ads.id + ":" + ads.lun);
				// Sector counts are multiplied by 512 as a long so large devices do not overflow
				// int arithmetic.
				row.add (Long.valueOf(ads.sectors * 512L));
				availSpace.add (row);
			}
			return availSpace;
		}
		return null;	
	}
	
	/**
	 * Each row is an Object[4] of selection Boolean, device name, spaced SCSI address and
	 * available MB as a Long. Only the selection column can be edited.
	 */
	class DevicesModel extends AbstractTableModel {
		public static final int COL_STAR = 0;
		public static final int COL_NAME = 1;
		public static final int COL_ADDR = 2;
		public static final int COL_SIZE = 3;
		
		private String [] colName = new String [] {
			"*", CreateDiskStr.Wizard_DeviceName_text,
			CreateDiskStr.Wizard_SCSIAddr_text,
			CreateDiskStr.Wizard_SizeMB_text
		};
		
		private Vector content = new Vector();

		/**
		 * Replaces the rows with one per device in availPDs whose available size in MB is above 0.
		 * Each new row starts unticked.
		 */
		public void initData ()  {
			content = new Vector ();
			for (int i=0; i<availPDs.size(); i++) {
				PhysicalDevice pd = (PhysicalDevice)availPDs.elementAt(i);
				XPhysicalDev xpd = guisb.xsb.getPhysicalDevByGuid (pd.getDevID());
				long availSizeMB = xpd.getAvailSize64MB();
				if (availSizeMB > 0) {
					String scsiAddr = xpd.getAdapter() + " : " + xpd.getSCSIAddress().getChannel() + " : " + xpd.getSCSI() + " : " + xpd.getLUN();
					Object [] detail = new Object [getColumnCount()];
					detail [0] = Boolean.FALSE;
					detail [1] = xpd.getName();
					detail [2] = scsiAddr;
					detail [3] = Long.valueOf(availSizeMB);
					content.add (detail);
				}
			}
		}
		
		public int getRowCount () { return content.size(); }
		
		public int getColumnCount () { return colName.length; }
		
		public String getColumnName (int col) { return colName[col]; }
		
		public Object getValueAt (int row, int col) {
			return ((Object[])content.elementAt(row))[col];
		}
		
		/**
		 * Writes straight into the row array without firing a table event; the editor listener
		 * refreshes the label and button itself.
		 */
		public void setValueAt (Object o, int row, int col) {
			((Object[])content.elementAt (row))[col] = o;
		}
		
		public boolean isCellEditable (int row, int col) {
			return (col == 0 ? true : false);
		}
		
		/**
		 * Boolean for column 0 lets the table treat it as a checkbox column, and the Long in
		 * column 3 is what getTotalSelectedSpace and SizeCellRenderer cast to.
		 */
		public Class getColumnClass (int col) {
			switch (col) {
				case COL_STAR: return Boolean.class;
				case COL_SIZE: return Long.class;
				default: return String.class;
			}
		}
	}
	
	/**
	 * Creates a new checkbox for each paint, showing the cell's Boolean with the data-table
	 * background regardless of selection or focus.
	 */
	class SelectionCellRenderer extends DefaultTableCellRenderer {
		public JComponent getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JCheckBox cb = new JCheckBox ();
			cb.setSelected (((Boolean)value).booleanValue());
			cb.setBackground (m_accPkg.getDataTableBackgroundColor());
			return cb;
		}
	}
	
	/**
	 * Draws the device name with a fixed disk icon on the data-table background.
	 */
	class NameCellRenderer extends DefaultTableCellRenderer {
		public JComponent getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel lbl = new JLabel ();
			lbl.setOpaque (true);
			lbl.setBackground (m_accPkg.getDataTableBackgroundColor());
			lbl.setText ((String)value);
			lbl.setIcon (Gallery.getImageIcon ("tree_fibre_channel_disk_18.gif"));
			return lbl;
		}
	}
	
	/**
	 * Right-aligns the MB count so the sizes line up.
	 */
	class SizeCellRenderer extends DefaultTableCellRenderer {
		public JComponent getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel lbl = new JLabel (Long.toString(((Long)value).longValue()));
			lbl.setOpaque (true);
			lbl.setBackground (m_accPkg.getDataTableBackgroundColor());
			lbl.setHorizontalAlignment (JLabel.RIGHT);
			return lbl;
		}
	}
	
	
	/**
	 * Keeps its own reference to the checkbox so getCellEditorValue can return its state as a
	 * Boolean, which the table then stores through setValueAt.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		private JCheckBox cb = null;
		public SelectionCellEditor (JCheckBox cb) {
			super (cb);
			this.cb = cb;
			this.addCellEditorListener (new SelectionEditorListener());
		}
		
		public Object getCellEditorValue () {
			return new Boolean (cb.isSelected());
		}
	}
	
	/**
	 * When a checkbox edit is committed, refreshes the total label and then re-evaluates the OK
	 * button from the new selection.
	 */
	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped (ChangeEvent e) {
			updateSelectedSpace();
			enableComps();
		}
		
		/**
		 * A cancelled edit commits no value, so the total and the button stay as they were.
		 */
		public void editingCanceled (ChangeEvent e) {
		}
	}
}
