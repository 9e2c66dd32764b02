/*
 * Shows a read-only two-column table of a virtual device's prefetch settings as name/value rows.
 * create builds the table, its model and renderers. load resolves the selected tree node to a SAN
 * bridge and an XVirtualDev, and stores the host and prefetch properties in the panel's fields. It
 * then refreshes the table with the model locked. PrefetchModel.reload reads those fields back
 * through its panel reference, so load must set them first; cleanup clears them again.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.xmlconfig.XPrefetchProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class PrefetchTabPanel extends TabDataViewPanel 
{
	public void create()
	{
		// Axis 1 is BoxLayout.Y_AXIS, so the scroll pane stacks vertically and fills the panel.
		setLayout(new BoxLayout(this, 1));

		this.m_pfTable = new FSJTable();
		this.m_pfModel = new PrefetchModel(this);

		this.m_pfTable.setPreferredScrollableViewportSize(new Dimension(100, 100));

		Insets pfTableInsets = new Insets(5, 0, 5, 0);
		int row = 0;

		add(new FSJScrollPane(this.m_pfTable));

		FSContentCellRenderer contentCellRenderer = new FSContentCellRenderer();

		FSHeaderCellRenderer headerCellRenderer = new FSHeaderCellRenderer();

		this.m_pfTable.setModel(this.m_pfModel);

		// The column model is read after setModel, so it holds one column per model column and
		// each gets both renderers.
		TableColumnModel col = this.m_pfTable.getColumnModel();
		for (int i = 0; i < this.m_pfModel.getColumnCount(); i++)
		{
			col.getColumn(i).setCellRenderer(contentCellRenderer);
			col.getColumn(i).setHeaderRenderer(headerCellRenderer);
		}
	}

	public void load(DefaultMutableTreeNode node)
	{
		super.load(node);

		// Each accepted branch sets both guisb and xvd. Any other node type returns before the
		// fields are touched, so values from an earlier load stay in place.
		if ((node instanceof GuiVirtualDev))
		{
			GuiVirtualDev guivd = (GuiVirtualDev)node;
			this.guisb = GuiUtil.getGuiSANBridge(guivd);
			this.xvd = guivd.xvd;
		}
		else if ((node instanceof GuiNASDevice))
		{
			GuiNASDevice naDevice = (GuiNASDevice)node;
			this.guisb = GuiUtil.getGuiSANBridge(naDevice);
			this.xvd = naDevice.xvd;
		}
		else if ((node instanceof GuiSnapshotGroupMember))
		{
			GuiSnapshotGroupMember vPersGM = (GuiSnapshotGroupMember)node;

			// A snapshot group member is resolved through its device's user object to the concrete
			// GUI node for its kind (SAN, NAS or replica). Any other kind returns without loading.
			this.xvd = vPersGM.getXVirtualDev();

			if (this.xvd.isSAN())
			{
				GuiVirtualDev gvd = (GuiVirtualDev)this.xvd.getUserObject();
				this.guisb = GuiUtil.getGuiSANBridge(gvd);
				this.xvd = gvd.xvd;
			}
			else if (this.xvd.isNAS())
			{
				GuiNASDevice naDevice = (GuiNASDevice)this.xvd.getUserObject();
				this.guisb = GuiUtil.getGuiSANBridge(naDevice);
				this.xvd = naDevice.xvd;
			}
			else if (this.xvd.isReplica())
			{
				GuiReplicaDisk replicaDisk = (GuiReplicaDisk)this.xvd.getUserObject();
				this.guisb = GuiUtil.getGuiSANBridge(replicaDisk);
				this.xvd = replicaDisk.xvd;
			}
			else
			{
				return;
			}
		}
		else
		{
			return;
		}

		this.sanHost = this.guisb.getHost();
		this.xpfp = this.xvd.getPrefetchProperties();

		// Locking the model keeps the row refresh from running at the same time as other code that
		// synchronizes on the same model.
		synchronized (this.m_pfModel)
		{
			loadAndAdjustRowCount(this.m_pfTable, this.m_pfModel, 1, 0);
		}
	}

	public void cleanup()
	{
		// Fields are cleared before the base cleanup runs, so a later reload finds xpfp null and
		// keeps its rows.
		this.guisb = null;
		this.sanHost = null;
		this.xvd = null;
		this.xpfp = null;

		super.cleanup();
	}

	FSJTable m_pfTable = null;
	PrefetchModel m_pfModel = null;
	GuiSANBridge guisb = null;
	SANHost sanHost = null;
	XVirtualDev xvd = null;
	XPrefetchProperties xpfp = null;

	static class PrefetchModel extends FSAbstractTableModel 
	{
		public PrefetchModel(PrefetchTabPanel tabPanel)
		{
			this.tabPanel = tabPanel;

			this.columnName = new String[] { ViewStr.VirtualDev_Column_Name, ViewStr.VirtualDev_Column_Value };

			this.content = new Vector();
			this.detail = null;
		}

		public void reload()
		{
			// With no properties loaded, the previous rows are left unchanged.
			if (this.tabPanel.xpfp == null) {
				return;
			}
			// Each reload builds a new vector of four rows in fixed order, so the earlier rows are
			// never mutated.
			this.content = new Vector();

			this.detail = new String[getColumnCount()];
			this.detail[0] = ViewStr.Prefetch_Column_MaxChains;
			this.detail[1] = (this.tabPanel.xpfp.getMaxChains() + " ");
			this.content.addElement(this.detail);

			this.detail = new String[getColumnCount()];
			this.detail[0] = ViewStr.Prefetch_Column_MaxReadahead;
			// The value counts 512-byte units, and the long factor keeps the product from
			// overflowing int; for example, 256 becomes 131072 bytes before toKBMB formats it.
			this.detail[1] = Util.toKBMB(this.tabPanel.xpfp.getMaxReadahead() * 512L);
			this.content.addElement(this.detail);

			this.detail = new String[getColumnCount()];
			this.detail[0] = ViewStr.Prefetch_Column_Readahead;
			this.detail[1] = Util.toKBMB(this.tabPanel.xpfp.getReadahead() * 512L);
			this.content.addElement(this.detail);

			this.detail = new String[getColumnCount()];
			this.detail[0] = ViewStr.Prefetch_Column_ChainTimeout;
			// The chain timeout is passed to the converter as milliseconds.
			this.detail[1] = Util.convertMilliSecondsToStr(this.tabPanel.xpfp.getChainTimeout());
			this.content.addElement(this.detail);
		}

		public String getColumnName(int col)
		{
			return this.columnName[col];
		}

		public int getColumnCount()
		{
			return this.columnName.length;
		}

		public int getRowCount()
		{
			return this.content.size();
		}

		public Object getValueAt(int row, int col)
		{
			Object ret = null;
			Object obj = null;
			// A row past the end yields null instead of throwing.
			if (row >= this.content.size()) {
				return ret;
			}
			Object v = this.content.elementAt(row);
			// A row may be a Vector or a String[], although reload only adds String[] rows.
			if ((v instanceof Vector)) {
				obj = ((Vector)v).elementAt(col);
			}
			else {
				obj = ((String[])v)[col];
			}
			// A progress bar cell is returned as the component itself; any other value is cast to
			// String.
			if ((obj instanceof JProgressBar)) {
				return (JProgressBar)obj;
			}
			return (String)obj;
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

		/**
		 * detail only refers to the row most recently built by reload.
		 */
		String[] columnName;
		Vector content;
		String[] detail;
		private final PrefetchTabPanel tabPanel;
	}

	/**
	 * Switching tabs triggers no reload or cleanup here.
	 */
	public void tabSwitchIn() {}

	public void tabSwitchOut() {}
}
