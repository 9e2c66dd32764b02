/*
 * Shows a modal dialog in which the user picks one NAS home path from a table built from the SAN
 * bridge's NAS virtual devices. PathModel turns each NAS-flagged device into a path string and
 * keeps one checkbox flag per row. It pre-checks the row equal to the path passed in. OK copies
 * the checked path into m_path and hides the dialog, or shows an error when nothing is checked.
 * Callers read getValue and getVdevID after the modal dialog returns.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumnModel;

class NASCIFSPathDialog
	extends FSJDialog
	implements ActionListener
{
	int wid = 420;
	int hgt = 300;

	String m_path = null;
	Dialog m_parent = null;
	GuiNode m_guinode = null;  
	PathModel mdlPath = null;

	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text); 
	
	/**
	 * mdlPath exists only after initUI runs, so getVdevID and the OK handler depend on the
	 * constructor having finished.
	 */
	NASCIFSPathDialog(Dialog   parent, 
		            String   path, 
					GuiNode  guinode)
	{
		super(parent, XmlNodeStr.NASCIFS_Path_title, true);
		m_parent   = parent;
		m_path     = path;
		m_guinode  = guinode;
		
		initUI();
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);
		pack();
		// setSize runs after pack, so the dialog opens at 420 by 300 whatever size pack computed.
		setSize(wid, hgt);
		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);
		// Closing the window only hides it, so m_path keeps its last value, the same as pressing
		// Cancel.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);	
	} 

	private void initUI()
	{
		GridBagLayout gbag = new GridBagLayout();

		JPanel panel = new JPanel()
			{
				public Insets getInsets()
				{
					return new Insets(15, 10, 15, 10);
				}
			};

		panel.setBorder(BorderFactory.createEtchedBorder());
		panel.setLayout(gbag);
		getContentPane().add(panel, BorderLayout.CENTER);
		
		JTextArea txtStyle = new JTextArea(XmlNodeStr.NASCIFS_SelectPath_text);
		txtStyle.setFont(new Font("Dialog", Font.PLAIN, 12));
		txtStyle.setForeground(Color.black);
		txtStyle.setEditable(false);
		txtStyle.setOpaque(false);
		txtStyle.setLineWrap(true);
		txtStyle.setWrapStyleWord(true);
		GBUtil.addControl(panel, gbag, txtStyle,
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);		
		
		// table
		GuiSANBridge sanBridge = GuiUtil.getGuiSANBridge(m_guinode);
		mdlPath = new PathModel(this, sanBridge.xsb.getNASResources(), m_path);
		JTable tblPath = new JTable(mdlPath);
		tblPath.setBorder(BorderFactory.createEtchedBorder());
		tblPath.setRowHeight(19);
		tblPath.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Selected rows are drawn in the normal colours, so the checkbox is the only visible sign
		// of the choice.
		tblPath.setSelectionForeground(tblPath.getForeground());
		tblPath.setSelectionBackground(tblPath.getBackground());
		GBUtil.addControl(panel, gbag, new JScrollPane(tblPath),
				0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
		TableColumnModel tbm = tblPath.getColumnModel();
		// Min and max are both 18, which pins the checkbox column to 18 pixels while the path
		// column takes the rest.
		tbm.getColumn(0).setMinWidth(18);
		tbm.getColumn(0).setMaxWidth(18);
		
		JPanel pnSouth = new JPanel()
			{
				public Insets getInsets()
				{
					return new Insets(15, 0, 15, 0);
				}
			};
		pnSouth.setLayout(gbag);

		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASCIFSPathDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(pnSouth, gbag, btnOk,
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASCIFSPathDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(pnSouth, gbag, btnCancel,
				1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));

		getContentPane().add(pnSouth, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object obj = evt.getSource();
		if (obj == btnOk)
		{
			// m_path is overwritten before the null check, so after a rejected OK, a Cancel leaves
			// getValue returning null rather than the original path.
			m_path = mdlPath.getSelectedPath();
			if (m_path == null)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.NASCIFS_MustSelectPath_text,
					XmlNodeStr.NASCIFS_Path_title,
					JOptionPane.ERROR_MESSAGE);
			}
			else
				setVisible(false);
			return;
		}
		else if (obj == btnCancel)
		{
			setVisible(false);
			return;
		}
	}

	public String getValue()
	{
		return m_path;
	}	
	
	public int getVdevID()
	{
		return mdlPath.getDeviceID();
	}
	
	/**
	 * Three parallel arrays share one index per NAS device: the path shown, the device, and its
	 * checkbox flag.
	 */
	static class PathModel
		extends FSAbstractTableModel
	{ 
		String[] homePathes;
		XVirtualDev[] devs;
		String columnName[];
		boolean[] selected;
		private final NASCIFSPathDialog dialog;
	
		public PathModel(NASCIFSPathDialog _dialog, XNASResources nasResource, String path)
		{
			dialog = _dialog;
			// Column 0 is the checkbox column, since getColumnClass reports Boolean for it and
			// only it is editable.
			columnName = new String[] {"*", XmlNodeStr.NASCIFS_Path_text};
			Vector v = new Vector();
			for (Enumeration e = nasResource.enumVirtualDevs(); e.hasMoreElements();)
			{
				XVirtualDev dev = (XVirtualDev)e.nextElement();
				// Only devices flagged as NAS resources become rows; the rest are skipped.
				if (dev.isNASResource())
					v.add(dev);
			}
			selected  = new boolean[v.size()];
			homePathes = new String[v.size()];
			devs = new XVirtualDev[v.size()];
			for (int i=0; i<v.size(); i++)
			{
				devs[i] = (XVirtualDev)v.get(i);
				StringBuffer sb = new StringBuffer();
				// A device named vol1 yields "/nas", then the separator text, then "vol1", and
				// that row starts checked only if it equals the given path exactly.
				sb.append("/nas");
				sb.append(XmlNodeStr.GuiNASDevice_Slash_text);
				sb.append(devs[i].getName());
				homePathes[i] = sb.toString();
				selected[i] = path.equals(homePathes[i]);
			}
		}

		public int getColumnCount() { return columnName.length; }
		public int getRowCount() { return homePathes.length; }
		public void reload() {}

		public String getColumnName(int x)
		{
			return columnName[x];
		}

		public boolean isCellEditable(int row, int col)
		{
			return col == 0;
		}

		public Class getColumnClass(int col)
		{
			return getValueAt(0, col).getClass();
		}

		public Object getValueAt(int row, int col)
		{
			switch (col)
			{
				case 0:
					return new Boolean(selected[row]);

				case 1:
					return homePathes[row];

				default:
					return null;
			}
		}

		public void setValueAt(Object value, int row, int col)
		{
			switch (col)
			{
				case 0:
					// All flags are cleared before the clicked row is set, so at most one row is
					// ever checked, while unchecking a row leaves none.
					for (int i=0; i<homePathes.length; i++)
						selected[i] = false;
					selected[row] = ((Boolean)value).booleanValue();
					return;

				default:
					return;
			}
		}

		/**
		 * Returns the first checked row's path, or null when no row is checked, which the OK
		 * handler treats as no choice.
		 */
		public String getSelectedPath()
		{
			for (int i=0; i<homePathes.length; i++)
			{
				if (selected[i])
					return homePathes[i];
			}
			return null;
		}
		
		/**
		 * Returns 0 when no row is checked, so callers cannot tell that case from a device whose
		 * ID is 0.
		 */
		public int getDeviceID()
		{
			for (int i=0; i<homePathes.length; i++)
			{
				if (selected[i])
					return devs[i].getID();
			}
			return 0;
		}
	}
	
}
