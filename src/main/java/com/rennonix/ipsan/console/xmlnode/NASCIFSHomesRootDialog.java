/*
 * A modal dialog that chooses which NAS virtual device, and an optional subdirectory under it,
 * becomes the path of the CIFS homes share. It also controls whether that device's timemark
 * auto-mount time view is enabled for CIFS, and with what time-to-live. The constructor reads the
 * homes settings from the SAN bridge, builds a device table, a subdirectory field and the
 * time-view controls, then snapshots them. OK checks the input, confirms the composed path by an
 * RPC directory listing on the host, re-snapshots and hides. Cancel hides and restores the last
 * snapshot. The public accessors then report the outcome, and changeData writes the choices into
 * the share and the devices' timemark policies.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.rpc.NASGetDirListArgs;
import com.rennonix.ipsan.rpc.NASGetDirListRes;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NSMBHomes;
import com.rennonix.ipsan.xmlconfig.XAutoMountTimeView;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumnModel;

class NASCIFSHomesRootDialog
	extends FSJDialog implements ActionListener
{
	/**
	 * Fixed dialog size; the constructor applies it after pack, so it overrides the packed
	 * preferred size.
	 */
	int wid=460, hgt=380;
	Dialog m_parent=null;
	GuiNode	m_guinode = null;
	/**
	 * Homes settings from the NAS config; its share supplies the current device ID and path, and
	 * changeData writes into that share in place.
	 */
	NSMBHomes m_sh=null;

	HomesRootModel mdlHomesRoot = null;
	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
	JTextField txtSubDir = new JTextField();
	JCheckBox chkTimeView=null;
	FSNumericTextField txtTTL=null;
	JLabel lblTTL=null;

	/**
	 * Set only by an OK that passes every check and never reset, so it stays true for the rest of
	 * the dialog's life.
	 */
	boolean m_isOkClicked=false;
	/**
	 * Set by changeData whenever a timemark auto-mount view is created, toggled, given a new
	 * time-to-live or disabled on a previously used device; it is tracked apart from changes to
	 * the share itself.
	 */
	boolean m_sanChanged=false;
	
	NASCIFSHomesRootDialog(Dialog parent, GuiNode guinode)
	{
		super(parent, XmlNodeStr.NASCIFS_HomesRoot_text, true);
		m_parent = parent;
		m_guinode = guinode;

		// Read before initUI because the table, the subdirectory field and the time-view controls
		// all take their starting values from this share.
		m_sh = GuiUtil.getGuiSANBridge(m_guinode).getNASConfig().getWindowsProperties().getSMBHomes();
		initUI();

		chkTimeView.addActionListener(this);	// enabled/disabled TTL field
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);
		
		pack();
		setSize(wid, hgt);
		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);
		setDefaultCloseOperation(HIDE_ON_CLOSE);		
	}

	private void initUI()
	{
		final GridBagLayout gbl = new GridBagLayout();

		// container
		final JPanel container = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(15, 10, 15, 10);
			}
		};
		container.setBorder(BorderFactory.createEtchedBorder());
		container.setLayout(gbl);
		getContentPane().add(container, BorderLayout.CENTER);

		{
			final JTextArea txtSelectHomesRoot = new JTextArea(XmlNodeStr.NASCIFS_SelectNASForHomes_text);
			txtSelectHomesRoot.setFont(new Font("Dialog", Font.PLAIN, 12));
			txtSelectHomesRoot.setForeground(Color.black);
			txtSelectHomesRoot.setEditable(false);
			txtSelectHomesRoot.setOpaque(false);
			txtSelectHomesRoot.setLineWrap(true);
			txtSelectHomesRoot.setWrapStyleWord(true);

			GBUtil.addControl(container, gbl, txtSelectHomesRoot,
					0, 0, 0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					null);
		}

		{
			final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
			// Passing the share's current device ID makes that device's row start checked.
			mdlHomesRoot = new HomesRootModel(guisb.xsb.getNASResources(), m_sh.getNASShare().getVdevID());
			JTable tblHomesRoot = new JTable(mdlHomesRoot);
			tblHomesRoot.setBorder(BorderFactory.createEtchedBorder());
			tblHomesRoot.setRowHeight(19);
			tblHomesRoot.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			// Selection colours match the normal colours so clicking a row shows no highlight; the
			// check box in column 0 is the only visible selection.
			tblHomesRoot.setSelectionForeground(tblHomesRoot.getForeground());
			tblHomesRoot.setSelectionBackground(tblHomesRoot.getBackground());

			GBUtil.addControl(container, gbl, new JScrollPane(tblHomesRoot),
					0, 1, 0, 1,
					1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					null);

			final TableColumnModel tcm = tblHomesRoot.getColumnModel();
			// Column 0 holds only the check box, so it is pinned to 18 pixels wide.
			tcm.getColumn(0).setMinWidth(18);
			tcm.getColumn(0).setMaxWidth(18);
		}
		
		{
			final JLabel lblSubDir = new JLabel(XmlNodeStr.NASCIFS_SubDirForHomes_text);
			GBUtil.addControl(container, gbl, lblSubDir,
					0, 2, 1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(5, 0, 5, 10));

			txtSubDir.setText(getSubDirectory());
			GBUtil.addControl(container, gbl, txtSubDir,
					1, 2, 0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(5, 0, 5, 10));
		}

		{
			XVirtualDev xvd = GuiUtil.getGuiSANBridge(m_guinode).xsb.getVirtualDev(m_sh.getNASShare().getVdevID());
			XTimeMarkPolicy tmp=null;
			XAutoMountTimeView amtv=null;
			if ( xvd != null)
				tmp = xvd.getTimeMarkPolicy();
			if ( tmp != null)
				amtv = tmp.getAutoMountTimeView();

			chkTimeView = new JCheckBox(XmlNodeStr.NASCIFS_EnableAutoMountTimeView_text);
			// Checked only when the share's device has a timemark policy with an auto-mount view
			// whose CIFS flag is on; a missing device, policy or view leaves it unchecked.
			chkTimeView.setSelected(amtv!=null&&amtv.isCIFSEnabled()?true:false);
			GBUtil.addControl(container, gbl, chkTimeView,
					0, 3, 0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(5, 0, 5, 0));

			lblTTL = new JLabel(XmlNodeStr.NASCIFS_TimeToLiveForTimeView_text);
			lblTTL.setEnabled(chkTimeView.isSelected());
			GBUtil.addControl(container, gbl, lblTTL,
					0, 4, 1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(5, 20, 5, 10));

			txtTTL = new FSNumericTextField("");
			txtTTL.setEnabled(chkTimeView.isSelected());
			// The time-to-live comes from the existing auto-mount view, or the configured default
			// when there is none; it always holds an integer, which getSetting needs.
			if (amtv != null)
				txtTTL.setText(String.valueOf(amtv.getTimeToLive()));
			else
				txtTTL.setText(String.valueOf(XmlConfigConst.DEFAULT_TIME_TO_LIVE));

			GBUtil.addControl(container, gbl, txtTTL,
					1, 4, 0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(5, 0, 5, 10));
		}
		
		final JPanel buttonPanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(15, 0, 15, 0);
			}
		};
		// The button panel uses the same GridBagLayout instance as the main container.
		buttonPanel.setLayout(gbl);
		
		{
			btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
			btnOk.setMnemonic(XmlNodeStr.NASCIFSHomesRootDialog_Mnemonic_btnOk.charAt(0));
	
			GBUtil.addControl(buttonPanel, gbl, btnOk,
					0, 0, 1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0));

			btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
			btnCancel.setMnemonic(XmlNodeStr.NASCIFSHomesRootDialog_Mnemonic_btnCancel.charAt(0));

			GBUtil.addControl(buttonPanel, gbl, btnCancel,
					1, 0, 1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 20, 0, 20));
		}
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// The first snapshot records the loaded state, so a Cancel before any successful OK
		// restores exactly what was read from the configuration.
		getSetting();
	}

	/**
	 * Returns the share path relative to the device root. For example, if the slash text is "/"
	 * and the device is named vol1, the prefix is "/nas/vol1/" and a path "/nas/vol1/users" yields
	 * "users". A path without that prefix, including the bare device root, yields "".
	 */
	private String getSubDirectory()
	{
		XVirtualDev xvd = GuiUtil.getGuiSANBridge(m_guinode).xsb.getVirtualDev(m_sh.getNASShare().getVdevID());
		if ( xvd == null)
			return "";
		String dir = "/nas"+XmlNodeStr.GuiNASDevice_Slash_text+xvd.getName()+XmlNodeStr.GuiNASDevice_Slash_text;
		String path = m_sh.getNASShare().getPath();
		if ( path.startsWith(dir))
			return path.substring(dir.length());
		else
			return "";
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		// OK runs its checks in order: a device must be selected, the subdirectory must be
		// relative, and the path must exist on the host. Any failure shows an error and leaves the
		// dialog open.
		if (source == btnOk)
		{
			if (mdlHomesRoot.getSelectedDev() == null)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NASCIFS_NASResourceNeeded_text, XmlNodeStr.NASCIFS_HomesRoot_text, JOptionPane.ERROR_MESSAGE);				
				return;
			}
			String subDir = txtSubDir.getText().trim();
			// Only a leading '/' is rejected; an empty subdirectory means the device root itself.
			if ((subDir.length() != 0) && (subDir.charAt(0) == '/'))
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NASCIFS_SubDirCannotAbsolute_text, XmlNodeStr.NASCIFS_HomesRoot_text, JOptionPane.ERROR_MESSAGE);				
				txtSubDir.requestFocus();
				return;
			}
			// Safe to compose the path here because the first check guarantees a selected device.
			if ( !isValidMountPath())
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NASCIFS_InvalidPath_text, XmlNodeStr.NASCIFS_HomesRoot_text, JOptionPane.ERROR_MESSAGE);				
				txtSubDir.requestFocus();
				return;
			}
			// Only validated input is snapshotted, so a later Cancel returns to what was last
			// accepted. An empty time-to-live keeps the last accepted value.
			if (txtTTL.getText().trim().length() == 0)
				txtTTL.setText(String.valueOf(prevTTL));
			// Re-snapshot before hiding, so a later Cancel returns to this accepted state.
			getSetting();
			setVisible(false);
			m_isOkClicked=true;
		}
		else if (source == btnCancel)
		{
			setVisible(false);
			// Restores the last accepted state after hiding, so edits abandoned by Cancel are not
			// shown the next time the dialog opens.
			setSetting();
		}
		else if(source == chkTimeView)
		{
			// Turning the time view on is refused, and the box unchecked again, unless a device is
			// selected and that device has timemark enabled. Turning it off is always allowed.
			if (chkTimeView.isSelected())
			{
				XVirtualDev xvd = mdlHomesRoot.getSelectedDev();
				if (xvd == null)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NASCIFS_SelectNASFirst_text, XmlNodeStr.NASCIFS_HomesRoot_text, JOptionPane.ERROR_MESSAGE);				
					chkTimeView.setSelected(false);
					return;
				}
				else if (!xvd.isTimemarkEnabled())
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NASCIFS_NASHasNoTimemarkEnabled_text, XmlNodeStr.NASCIFS_HomesRoot_text, JOptionPane.ERROR_MESSAGE);				
					chkTimeView.setSelected(false);
					return;
				}
			}
			lblTTL.setEnabled(chkTimeView.isSelected());
			txtTTL.setEnabled(chkTimeView.isSelected());
		}
	}
	
	/**
	 * Sends the composed path as bytes in the platform default charset, with the host handle, to
	 * the host's directory-listing RPC. The path counts as valid only when the reply's msgCode is
	 * 0; any exception is printed and treated as invalid.
	 */
	private boolean isValidMountPath()
	{
		String path = getHomesPath();
		
		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
		SANHost sanHost = guisb.getHost();
		NASGetDirListArgs getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(),
																				path.getBytes());
		NASGetDirListRes getDirListRes = null;
		try
		{
			getDirListRes = sanHost.getRPCServer().
				NASConsoleRPCGetDirList_1(getDirListArgs);
		}
		catch(Exception rpcex)
		{
			rpcex.printStackTrace();
			return false;
		}
		return (getDirListRes.msgCode == 0);
	}
	
	/**
	 * Joins "/nas", the slash text, the selected device name and the trimmed subdirectory. An
	 * empty subdirectory gives the device root with no trailing separator. A device must be
	 * selected.
	 */
	private String getHomesPath()
	{
		String subDir = txtSubDir.getText().trim();
		String path = "/nas"+XmlNodeStr.GuiNASDevice_Slash_text
			+mdlHomesRoot.getSelectedDev().getName();
		if (subDir.length() > 0)
			return path + XmlNodeStr.GuiNASDevice_Slash_text + subDir;
		else
			return path;
	}
	
	public boolean isOkClicked()
	{
		return m_isOkClicked;
	}

	/**
	 * Compares the stored share path with the path composed from the current controls. Because the
	 * path contains the device name, choosing another device normally changes it too.
	 */
	public boolean isHomesRootChanged()
	{
		NNASShare ns = m_sh.getNASShare();
		return (ns.getPath().equals(getHomesPath())) ? false : true;
	}

	/**
	 * Applies the dialog to the model. On a device switch, the old device's CIFS and NFS time-view
	 * flags are turned off if CIFS was on, and the share moves to the new device. Then the path is
	 * updated, and on the new device's timemark policy an auto-mount view is created if absent and
	 * synced to the check box and time-to-live. Creating a view only sets the SAN flag; the return
	 * value covers share and time-view setting changes. It needs a selected device and an integer
	 * in the time-to-live field.
	 */
	public boolean changeData()
	{
		boolean changed = false;
		NNASShare ns = m_sh.getNASShare();
		XVirtualDev xvd = mdlHomesRoot.getSelectedDev();
		if (ns.getVdevID() != xvd.getID())
		{
			// disable automount policy for old virtual device.
			XVirtualDev oldVD = GuiUtil.getGuiSANBridge(m_guinode).xsb.getVirtualDev(ns.getVdevID());
			if (oldVD != null)
			{
				XTimeMarkPolicy tmp = oldVD.getTimeMarkPolicy();
				XAutoMountTimeView amtv=null;
				if ( tmp != null)
					amtv = tmp.getAutoMountTimeView();
				if (amtv!=null&&amtv.isCIFSEnabled())
				{
					amtv.setCIFSEnabled(false);
					amtv.setNFSEnabled(false);
					m_sanChanged=true;
				}
			}
			
			ns.setVdevID(xvd.getID());
			changed = true;
		}
		if (!ns.getPath().equals(getHomesPath()))
		{
			ns.setPath(getHomesPath());
			changed = true;
		}
		
		// automatically create auto-mount-time-view policy

		XTimeMarkPolicy tmp = xvd.getTimeMarkPolicy();
		// A device without a timemark policy keeps no time-view settings, so the check box and
		// time-to-live are ignored for it.
		if ( tmp != null)
		{
			XAutoMountTimeView amtv = tmp.getAutoMountTimeView();
			if ( amtv==null)
			{
				amtv = new XAutoMountTimeView();
				tmp.setAutoMountTimeView(amtv);
				m_sanChanged=true;
			}
			if ( amtv.isCIFSEnabled() != chkTimeView.isSelected())
			{
				// Both the CIFS and NFS flags follow the single check box.
				amtv.setCIFSEnabled(chkTimeView.isSelected());
				amtv.setNFSEnabled(chkTimeView.isSelected());
				changed=true;
				m_sanChanged=true;
			}
			if (amtv.getTimeToLive() != Integer.parseInt(txtTTL.getText()))
			{
				amtv.setTimeToLive(Integer.parseInt(txtTTL.getText()));
				changed=true;
				m_sanChanged=true;
			}
		}
		return changed;
	}

	public boolean isSANChanged()
	{
		return m_sanChanged;
	}
	
	/**
	 * Table model listing only the virtual devices that are NAS resources, with single selection
	 * kept in a boolean array parallel to the device array.
	 */
	class HomesRootModel extends FSAbstractTableModel
	{
		boolean[] selected;
		XVirtualDev[] devs;
		String[] columnName = {"*", XmlNodeStr.NASCIFS_DeviceName_text, XmlNodeStr.NASCIFS_DeviceID_text};

		public HomesRootModel(XNASResources xnr, int vid)
		{
			Vector <XVirtualDev> devList = new Vector<XVirtualDev>();
			Enumeration enumNAS = xnr.enumVirtualDevs();
			while (enumNAS.hasMoreElements())
			{
				XVirtualDev xvd = (XVirtualDev)enumNAS.nextElement();
				if (xvd.isNASResource())
				{
					devList.add(xvd);
				}
			}
			selected = new boolean[devList.size()];
			devs = new XVirtualDev[devList.size()];
			for (int i = 0; i < devList.size(); ++i)
			{
				devs[i] = devList.get(i);
				// Only a device whose ID equals vid starts checked; if none matches, nothing is
				// selected.
				selected[i] = (devs[i].getID() == vid);
			}
		}

		public int getColumnCount()
		{
			return columnName.length;
		}
		public int getRowCount()
		{
			return devs == null ? 0 : devs.length;
		}
		public void reload(){}

		public String getColumnName(int col)
		{
			return columnName[col];
		}
		public boolean isCellEditable(int row, int col)
		{
			return col == 0;
		}
		/**
		 * Takes the column class from row 0: Boolean for column 0, so JTable draws check boxes,
		 * and String for the name and ID columns.
		 */
		public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}

		public Object getValueAt(int row, int col)
		{
			if (col == 0)	// select
			{
				return new Boolean(selected[row]);
			}
			else if (col == 1)	// name
			{
				return devs[row].getName();
			}
			else if (col == 2)	// id
			{
				return "" + devs[row].getID();
			}
			return null;
		}

		/**
		 * Clears every row before setting the clicked one, so at most one row stays checked;
		 * unchecking the checked row leaves none. Any selection change also turns off and disables
		 * the time-view controls, because the new device's timemark state is unknown.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			if (col == 0)	// select
			{
				for (int i = 0; i < selected.length; ++i)
					selected[i] = false;
				selected[row] = ((Boolean)value).booleanValue();
				chkTimeView.setSelected(false);
				txtTTL.setEnabled(false);
				lblTTL.setEnabled(false);
			}
		}

		/**
		 * Returns the first checked device, or null when none is checked.
		 */
		public XVirtualDev getSelectedDev()
		{
			for (int i = 0; i < selected.length; ++i)
				if (selected[i])
					return devs[i];
			return null;
		}
		
		public int getSelectedRow()
		{
			for (int i = 0; i < selected.length; ++i)
				if (selected[i])
					return i;
			return -1;
		}

	}

	/**
	 * Snapshot of the accepted settings used by Cancel; prevDev is the selected row index, or -1
	 * when no device was selected.
	 */
	int prevDev=-1;
	String prevSubDir="";
	boolean prevAutoTV=false;
	int prevTTL=0;
	/**
	 * Integer.parseInt needs the time-to-live field to hold an integer; OK fills an empty field
	 * from prevTTL before calling this.
	 */
	private void getSetting()
	{
		prevDev = mdlHomesRoot.getSelectedRow();
		prevSubDir = txtSubDir.getText().trim();
		prevAutoTV = chkTimeView.isSelected();
		prevTTL = Integer.parseInt(txtTTL.getText());
	}

	/**
	 * With no snapshotted device, unchecks any checked row and resets the subdirectory, the time
	 * view and the default time-to-live. Otherwise it re-checks the saved row first, because
	 * setValueAt turns the time view off, and only then restores the check box, the time-to-live
	 * and the enabled states.
	 */
	private void setSetting()
	{
		if (prevDev == -1)
		{
			for(int i=0; i<mdlHomesRoot.getRowCount(); i++)
			{
				if ( ((Boolean)mdlHomesRoot.getValueAt(i,0)).booleanValue())
					mdlHomesRoot.setValueAt(Boolean.FALSE, i,0);
			}
			txtSubDir.setText("");
			chkTimeView.setSelected(false);
			txtTTL.setEnabled(false);
			txtTTL.setText(String.valueOf(XmlConfigConst.DEFAULT_TIME_TO_LIVE));
			lblTTL.setEnabled(false);
		}
		else
		{
			mdlHomesRoot.setValueAt(Boolean.TRUE, prevDev,0);
			txtSubDir.setText(prevSubDir);
			chkTimeView.setSelected(prevAutoTV);
			txtTTL.setText(String.valueOf(prevTTL));
			txtTTL.setEnabled(prevAutoTV);
			lblTTL.setEnabled(prevAutoTV);
		}
	}


}
