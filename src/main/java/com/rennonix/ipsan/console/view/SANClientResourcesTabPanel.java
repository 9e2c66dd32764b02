/*
 * Shows, for one SAN client tree node, up to four stacked sections of attached devices (SAN-IP
 * connections, Fibre Channel devices, iSCSI devices and a SCSI view), each made of a title, a
 * read-only table and a "none" notice label. create builds the controls, layout, models and
 * renderers once. load then takes a GuiSANClient node, stores it in guisc and xsc, and shows or
 * hides each section from the client's enable flags. Each enabled section's table and inner model
 * are passed to loadAndAdjustRowCount. Every model's reload reads its device list through the
 * outer guisc field, so load must set guisc before any reload runs, and create must run before
 * load.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

class SANClientResourcesTabPanel extends TabDataViewPanel
{
	/**
	 * Set by load. Every inner model's reload reads its device enumeration through this field, so
	 * a reload before load would fail on null.
	 */
	GuiSANClient guisc = null;
	XSANClient xsc = null;
	String iconName = null;

	int m_type = 1;

	FSJNameLabelEx m_siL = null;
	FSJNameLabelEx m_fcL = null;
	FSJNameLabelEx m_isL = null;
	FSJNameLabelEx m_scL = null;

	FSJScrollPane m_siPane = null;
	FSJScrollPane m_fcPane = null;
	FSJScrollPane m_isPane = null;
	FSJScrollPane m_scPane = null;

	FSJTable m_siTable = null;
	FSJTable m_fcTable = null;
	FSJTable m_isTable = null;
	FSJTable m_scTable = null;

	/**
	 * Each model keeps its own rows. The matching notice label below is shown or hidden by that
	 * model's reload, depending on whether it ended with zero rows.
	 */
	SANIPResourceModel m_siModel = null;
	FibreChannelResourceModel m_fcModel = null;
	ISCSIResourceModel m_isModel = null;
	SCSIResourceModel m_scModel = null;

	JLabel siLabel = null;
	JLabel fcLabel = null;
	JLabel iscsiLabel = null;
	JLabel scsiLabel = null;

	/**
	 * Builds nothing itself; create must be called before load, because every control, table and
	 * model field is still null until then.
	 */
	public SANClientResourcesTabPanel()
	{
	}

	/**
	 * Creates every label, table and model that load and the models touch. Each section takes
	 * three consecutive grid rows (title, scroll pane, notice label), so row runs from 0 to 11 for
	 * the four sections and reaches 12 for the filler.
	 */
	public void create()
	{
		int row;
		int col;
		GridBagLayout gbl = new GridBagLayout();

		m_siL = new FSJNameLabelEx(ViewStr.SANClientResources_SANIP_Devices_title);
		m_fcL = new FSJNameLabelEx(ViewStr.SANClientResources_Fibre_Channel_Devices_title);
		m_isL = new FSJNameLabelEx(ViewStr.SANClientResources_iSCSI_Devices_title);
		m_scL = new FSJNameLabelEx(ViewStr.SANClientResources_SCSI_Devices_title);

		m_siTable = new FSJTable();
		m_siModel = new SANIPResourceModel();

		m_fcTable = new FSJTable();
		m_fcModel = new FibreChannelResourceModel();

		m_isTable = new FSJTable();
		m_isModel = new ISCSIResourceModel();

		m_scTable = new FSJTable();
		m_scModel = new SCSIResourceModel();

		// The notice text gets a leading space and, just below, a plain 12-point dialog font.
		siLabel = new JLabel(" "+ViewStr.SANClientResourcesTabPanel_NoSANIP_text);
		fcLabel = new JLabel(" "+ViewStr.SANClientResourcesTabPanel_NoFC_text);
		iscsiLabel = new JLabel(" "+ViewStr.SANClientResourcesTabPanel_NoiSCSI_text);
		scsiLabel = new JLabel(" "+ViewStr.SANClientResourcesTabPanel_NoSCSI_text);

		siLabel.setFont(ConsoleFontTable.Dialog_Plain_12);
		fcLabel.setFont(ConsoleFontTable.Dialog_Plain_12);
		iscsiLabel.setFont(ConsoleFontTable.Dialog_Plain_12);
		scsiLabel.setFont(ConsoleFontTable.Dialog_Plain_12);

		Insets topInset = new Insets(5, 0, 5, 0);

		row = 0;
		col = 0;

		// Title rows use no fill. Panes and notice labels fill horizontally, but only the panes
		// carry a horizontal weight of 1.0, so the tables stretch with the panel.
		GBUtil.addControl(this, gbl, m_siL, col, row++, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0));
		m_siPane = new FSJScrollPane(m_siTable);
		GBUtil.addControl(this, gbl, m_siPane, col, row++, 0, 1, 1.0d, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,10,0));
		GBUtil.addControl(this, gbl, siLabel, col, row++, 0, 1, 0.0d, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0));

		GBUtil.addControl(this, gbl, m_fcL, col, row++, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0));
		m_fcPane = new FSJScrollPane(m_fcTable);
		GBUtil.addControl(this, gbl, m_fcPane, col, row++, 0, 1, 1.0d, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,10,0));
		GBUtil.addControl(this, gbl, fcLabel, col, row++, 0, 1, 0.0d, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0));

		GBUtil.addControl(this, gbl, m_isL, col, row++, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0));
		m_isPane = new FSJScrollPane(m_isTable);
		GBUtil.addControl(this, gbl, m_isPane, col, row++, 0, 1, 1.0d, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0));
		GBUtil.addControl(this, gbl, iscsiLabel, col, row++, 0, 1, 0.0d, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0));

		GBUtil.addControl(this, gbl, m_scL, col, row++, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0));
		m_scPane = new FSJScrollPane(m_scTable);
		GBUtil.addControl(this, gbl, m_scPane, col, row++, 0, 1, 1.0d, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0));
		GBUtil.addControl(this, gbl, scsiLabel, col, row++, 0, 1, 0.0d, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0));

		// An empty filler label in row 12 with both weights at 1.0 absorbs the leftover space, so
		// the sections stay packed at the top instead of spreading down the panel.
		GBUtil.addControl(this, gbl, new JLabel(), col, row++, 0, 0, 1.0d, 1.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

		setLayout(gbl);

		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;

		iconName = "tree_san_resource_18.gif";

		// The column loops below need the table's column model to hold one column per model
		// column. In JTable, setModel creates those columns by default, which is why the models
		// are attached before any renderer is installed.
		m_siTable.setModel(m_siModel);
		m_fcTable.setModel(m_fcModel);
		m_isTable.setModel(m_isModel);
		m_scTable.setModel(m_scModel);

		// Each table gets one shared cell renderer and one shared header renderer, sized by the
		// model's column count. Both receive the same alignment arguments so cells and headers
		// line up, and the loop installs the pair on every column.
		cellRenderer = new FSContentCellRenderer(true, true, m_siModel.getColumnCount());
		cellRenderer.setColumnAlignment("1", 4);
		headerRenderer = new FSHeaderCellRenderer(m_siModel.getColumnCount());
		headerRenderer.setColumnAlignment("1", 4);
		tcm = m_siTable.getColumnModel();
		for (int i=0; i<m_siModel.getColumnCount(); i++)
		{
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}

		cellRenderer = new FSContentCellRenderer(true, true, m_fcModel.getColumnCount());
		cellRenderer.setColumnAlignment("1", 4);
		headerRenderer = new FSHeaderCellRenderer(m_fcModel.getColumnCount());
		headerRenderer.setColumnAlignment("1", 4);
		tcm = m_fcTable.getColumnModel();
		for (int i=0; i<m_fcModel.getColumnCount(); i++)
		{
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}

		cellRenderer = new FSContentCellRenderer(true, true, m_isModel.getColumnCount());
		cellRenderer.setColumnAlignment("12", 4);
		headerRenderer = new FSHeaderCellRenderer(m_isModel.getColumnCount());
		headerRenderer.setColumnAlignment("12", 4);
		tcm = m_isTable.getColumnModel();
		for (int i=0; i<m_isModel.getColumnCount(); i++)
		{
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}

		cellRenderer = new FSContentCellRenderer(true, true, m_scModel.getColumnCount());
		cellRenderer.setColumnAlignment("12345", 4);
		headerRenderer = new FSHeaderCellRenderer(m_scModel.getColumnCount());
		headerRenderer.setColumnAlignment("12345", 4);
		tcm = m_scTable.getColumnModel();
		for (int i=0; i<m_scModel.getColumnCount(); i++)
		{
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}

	/**
	 * Requires treeNode to be a GuiSANClient; any other node type fails the cast below. The four
	 * protocol checks are independent, so any mix of sections can show. A disabled section hides
	 * its title, pane and notice and is not reloaded, so it keeps whatever rows it had before.
	 */
	public void load(DefaultMutableTreeNode treeNode)
	{
		super.load(treeNode);

		guisc = (GuiSANClient)treeNode;
		xsc = guisc.xsc;

		// For an enabled section the notice is made visible first; the model's reload can then
		// hide it again when it finds rows.
		if(xsc.isSANIPEnabled())
		{
			m_siL.setVisible(true);
			m_siPane.setVisible(true);
			siLabel.setVisible(true);
			loadAndAdjustRowCount(m_siTable, m_siModel, 0);
		}
		else
		{
			m_siL.setVisible(false);
			m_siPane.setVisible(false);
			siLabel.setVisible(false);
		}

		if(xsc.isFibreChannelEnabled())
		{
			m_fcL.setVisible(true);
			m_fcPane.setVisible(true);
			fcLabel.setVisible(true);
			loadAndAdjustRowCount(m_fcTable, m_fcModel, 0);
		}
		else
		{
			m_fcL.setVisible(false);
			m_fcPane.setVisible(false);
			fcLabel.setVisible(false);
		}

		if(xsc.isiSCSIEnabled())
		{
			m_isL.setVisible(true);
			m_isPane.setVisible(true);
			iscsiLabel.setVisible(true);
			loadAndAdjustRowCount(m_isTable, m_isModel, 0);
		}
		else
		{
			m_isL.setVisible(false);
			m_isPane.setVisible(false);
			iscsiLabel.setVisible(false);
		}

		if(xsc.isSCSIEnabled())
		{
			m_scL.setVisible(true);
			m_scPane.setVisible(true);
			scsiLabel.setVisible(true);
			loadAndAdjustRowCount(m_scTable, m_scModel, 0);
		}
		else
		{
			m_scL.setVisible(false);
			m_scPane.setVisible(false);
			scsiLabel.setVisible(false);
		}

	}

	/**
	 * Rows come from the client's virtual-device connections. content holds one String[] per row
	 * and imageIconList holds that row's icon at the same index, so both vectors are cleared
	 * together and appended together.
	 */
	class SANIPResourceModel extends FSAbstractTableModel
	{
		String columnName[] = { ViewStr.SANClientResources_Column_VirtualDevice, ViewStr.SANClientResources_Column_SCSIAddress, ViewStr.SANClientResources_Column_Access };
		Vector content = new Vector();
		Vector imageIconList = new Vector();
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

		public void reload()
		{
			imageIconList.removeAllElements();
			content.removeAllElements();

			XVirtualDevConnection xvdc;
			XVirtualDev xvd;

			String detail[] = null;
			GuiNode guinode = null;

			Enumeration enumVDC = guisc.xsc.enumVirtualDevConnections();
			while (enumVDC.hasMoreElements())
			{
				xvdc = (XVirtualDevConnection) enumVDC.nextElement();

				detail = new String[getColumnCount()];
				int row = 0;

				detail[row++] = xvdc.getVDevName();

				xvd = xvdc.getVirtualDev();

				// The SCSI address is built as adapter:0:SCSI ID:LUN, with a literal 0 in the
				// second place. For example, adapter 1, SCSI ID 5 and LUN 0 give "1:0:5:0".
				detail[row++] = ""+xvdc.getAdapterNumber()+":0:"+xvdc.getSCSIID()+":"+xvdc.getLUN();
				String strAccess = XmlUtil.getAccessString(xvdc.getAccess());
				// An empty access string is shown as the not-available text rather than as a blank
				// cell.
				if (strAccess.length() > 0)
					detail[row++] = strAccess;
				else
					detail[row++] = ViewStr.SANClient_Value_NA;

				content.addElement(detail);

				// The icon comes from the GuiNode stored as the virtual device's user object. A
				// null user object still adds a null entry, which keeps the icon list aligned with
				// the rows.
				guinode = (GuiNode) xvd.getUserObject();
				ImageIcon iconImage = null;
				if (guinode != null)
					iconImage = Gallery.getImageIcon(guinode.getSmallIconName());
				imageIconList.addElement(iconImage);
			}

			// Updates this section's notice label: visible with zero rows, hidden otherwise.
			if(getRowCount() == 0)
				siLabel.setVisible(true);
			else
				siLabel.setVisible(false);

		}

		public String getColumnName(int col)
		{
			return columnName[col];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public int getRowCount()
		{
			// content is created together with the model, so this is normally its size; the null
			// check returns 0 instead of throwing.
			return (content == null ? 0 : content.size());
		}

		public Object getValueAt(int row, int col)
		{
			// A row index outside content makes Vector.elementAt throw
			// ArrayIndexOutOfBoundsException.
			String detail[] = (String[]) content.elementAt(row);
			return detail[col];
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
		/**
		 * Only the first (virtual device) column carries an icon. The returned entry may be null
		 * when the device had no GuiNode.
		 */
		public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus)
		{
			if (col == 0)
			{
				return (ImageIcon)imageIconList.elementAt(row);
			}
			return null;
		}
	}

	/**
	 * Has the same structure as the SAN-IP model, but its rows come from the client's Fibre
	 * Channel devices: name, LUN, initiator WWPN, target WWPN and access.
	 */
	class FibreChannelResourceModel extends FSAbstractTableModel
	{
		String columnName[] =
		{
			ViewStr.SANClientResources_Column_VirtualDevice, ViewStr.SANClientResources_Column_Lun, ViewStr.SANClientResources_Column_InitiatorWWPN, ViewStr.SANClientResources_Column_TargetWWPN,
				ViewStr.SANClientResources_Column_Access
		};
		Vector content = new Vector();
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		Vector imageIconList = new Vector();

		public void reload()
		{
			imageIconList.removeAllElements();
			content.removeAllElements();

			XFibreChannelDevice xfcd;
			XVirtualDev xvd;

			String detail[] = null;
			GuiNode guinode = null;

			Enumeration enumFCD = guisc.xsc.enumFibreChannelDevices();
			while (enumFCD.hasMoreElements())
			{
				xfcd = (XFibreChannelDevice) enumFCD.nextElement();

				detail = new String[getColumnCount()];
				int row = 0;

				detail[row++] = xfcd.getName();

				xvd = xfcd.getVirtualDev();

				detail[row++] = ""+xfcd.getLun();
				// Both WWPNs pass through Util.displayWWPN for display, while the LUN is shown as
				// its raw number.
				detail[row++] = Util.displayWWPN(xfcd.getInitiatorWWPN());
				detail[row++] = Util.displayWWPN(xfcd.getTargetWWPN());

				String strAccess = XmlUtil.getAccessString(xfcd.getAccess());
				if (strAccess.length() > 0)
					detail[row++] = strAccess;
				else
					detail[row++] = ViewStr.SANClient_Value_NA;

				content.addElement(detail);

				guinode = (GuiNode) xvd.getUserObject();
				ImageIcon iconImage = null;
				if (guinode != null)
					iconImage = Gallery.getImageIcon(guinode.getSmallIconName());
				imageIconList.addElement(iconImage);
			}

			if(getRowCount() == 0)
				fcLabel.setVisible(true);
			else
				fcLabel.setVisible(false);
		}

		public String getColumnName(int col)
		{
			return columnName[col];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public int getRowCount()
		{
			return (content == null ? 0 : content.size());
		}

		public Object getValueAt(int row, int col)
		{
			String detail[] = (String[]) content.elementAt(row);
			return detail[col];
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
		public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus)
		{
			if (col == 0)
			{
				return (ImageIcon)imageIconList.elementAt(row);
			}
			return null;
		}
	}

	/**
	 * Rows come from the client's iSCSI devices. Unlike the other models, the name is taken from
	 * the backing virtual device, and the access text comes from the device's iSCSI target rather
	 * than from XmlUtil.
	 */
	class ISCSIResourceModel extends FSAbstractTableModel
	{
		String columnName[] =
		{
			ViewStr.SANClientResources_Column_VirtualDevice, ViewStr.ISCSITargetList_Column_TargetID, ViewStr.SANClientResources_Column_Lun, ViewStr.SANClientResources_Column_Access
		};
		Vector content = new Vector();
		Vector imageIconList = new Vector();
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

		public void reload()
		{
			imageIconList.removeAllElements();
			content.removeAllElements();

			XISCSIVirtualDevice xisvd;
			XVirtualDev xvd;

			String detail[] = null;
			GuiNode guinode = null;

			Enumeration enumISD = guisc.xsc.enumiSCSIDevices();
			while (enumISD.hasMoreElements())
			{
				xisvd = (XISCSIVirtualDevice) enumISD.nextElement();

				detail = new String[getColumnCount()];
				int row = 0;

				xvd = xisvd.getVirtualDev();

				detail[row++] = xvd.getName();
				// The target ID here and the access text below both come from getISCSITarget; if
				// that returns null, these calls throw NullPointerException while the row is being
				// built.
				detail[row++] = ""+xisvd.getISCSITarget().getID();
				detail[row++] = ""+xisvd.getLun();

				String strAccess = xisvd.getISCSITarget().getAccessString();
				if (strAccess.length() > 0)
					detail[row++] = strAccess;
				else
					detail[row++] = ViewStr.SANClient_Value_NA;

				content.addElement(detail);

				guinode = (GuiNode) xvd.getUserObject();

				ImageIcon iconImage = null;
				if (guinode != null)
					iconImage = Gallery.getImageIcon(guinode.getSmallIconName());
				imageIconList.addElement(iconImage);
			}
			// The same notice rule applies to the iSCSI label: it is visible only when no iSCSI
			// device produced a row.
			if(getRowCount() == 0)
				iscsiLabel.setVisible(true);
			else
				iscsiLabel.setVisible(false);
		}

		public String getColumnName(int col)
		{
			return columnName[col];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public int getRowCount()
		{
			return (content == null ? 0 : content.size());
		}

		public Object getValueAt(int row, int col)
		{
			String detail[] = (String[]) content.elementAt(row);
			return detail[col];
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
		public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus)
		{
			if (col == 0)
			{
				return (ImageIcon)imageIconList.elementAt(row);
			}
			return null;
		}
	}

	/**
	 * Reads the same Fibre Channel device list as FibreChannelResourceModel but presents it in
	 * SCSI terms. The packed LUN is split into a SCSI ID and a LUN, and each WWPN is turned into a
	 * SCSI ID by XmlUtil.getSCSIIDFromWWPN.
	 */
	class SCSIResourceModel extends FSAbstractTableModel
	{
		String columnName[] =
		{
			ViewStr.SANClientResources_Column_VirtualDevice, ViewStr.SANClientResources_Column_SCSIID, ViewStr.SANClientResources_Column_Lun, ViewStr.SANClientResources_Column_InitiatorSCSI,
				ViewStr.SANClientResources_Column_TargetSCSI, ViewStr.SANClientResources_Column_Access
		};
		Vector content = new Vector();
		Vector imageIconList = new Vector();
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

		public void reload()
		{
			imageIconList.removeAllElements();
			content.removeAllElements();

			XFibreChannelDevice xfcd;
			XVirtualDev xvd;

			String detail[] = null;
			GuiNode guinode = null;

			Enumeration enumFCD = guisc.xsc.enumFibreChannelDevices();
			while (enumFCD.hasMoreElements())
			{
				xfcd = (XFibreChannelDevice) enumFCD.nextElement();

				detail = new String[getColumnCount()];
				int row = 0;

				detail[row++] = xfcd.getName();

				xvd = xfcd.getVirtualDev();

				// the LUN value packs the SCSI ID in the upper bits and the LUN in the low nibble
				detail[row++] = ""+(xfcd.getLun() >> 4);
				// Example: a stored value of 0x23 (35) shows SCSI ID 35 >> 4 = 2 and LUN 35 & 0x0f
				// = 3.
				detail[row++] = ""+(xfcd.getLun() & 0x0f);
				// String.valueOf turns each converted ID into cell text, because every column of
				// this model holds a String.
				detail[row++] = String.valueOf(XmlUtil.getSCSIIDFromWWPN(xfcd.getInitiatorWWPN()));
				detail[row++] = String.valueOf(XmlUtil.getSCSIIDFromWWPN(xfcd.getTargetWWPN()));

				String strAccess = XmlUtil.getAccessString(xfcd.getAccess());
				if (strAccess.length() > 0)
					detail[row++] = strAccess;
				else
					detail[row++] = ViewStr.SANClient_Value_NA;

				content.addElement(detail);

				guinode = (GuiNode) xvd.getUserObject();
				ImageIcon iconImage = null;
				if (guinode != null)
					iconImage = Gallery.getImageIcon(guinode.getSmallIconName());
				imageIconList.addElement(iconImage);
			}

			if(getRowCount() == 0)
				scsiLabel.setVisible(true);
			else
				scsiLabel.setVisible(false);

		}

		public String getColumnName(int col)
		{
			return columnName[col];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public int getRowCount()
		{
			return (content == null ? 0 : content.size());
		}

		public Object getValueAt(int row, int col)
		{
			String detail[] = (String[]) content.elementAt(row);
			return detail[col];
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

		/**
		 * Same rule as the other models: only column 0 returns the row's icon, which may be null.
		 */
		public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus)
		{
			if (col == 0)
			{
				return (ImageIcon)imageIconList.elementAt(row);
			}
			return null;
		}
	}
}
