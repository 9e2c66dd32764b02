/*
 * Builds the virtual tape library view as a tabbed panel: create adds a library tab and a tape
 * caching tab, and load shows the caching tab only while the SAN bridge host has tape caching
 * enabled. The inner GeneralInfoTabPanel lists each library's name, ID, slot count and drive count
 * in a read-only table. Its model's reload switches between showing that table and an empty-table
 * message. The layout, scroll pane, labels and weight are fields of the outer class, written by
 * GeneralInfoTabPanel.create and read by reload, so create must run before any reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibraries;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualTapeLibrariesPanel extends DataViewPanel {

  String iconName = new GuiVirtualDev().getIconName(true);
  VirtualLibraryTabPanel m_vlPanel = null;
  GuiVirtualTapeLibraries guivtls = null;
  TapeCachingTabPanel m_tcPanel = null;
  /**
   * Shared with the inner table panel: reload changes the scroll pane's constraints in this
   * layout, so it has to be the one that create installed.
   */
  private GridBagLayout gbl = null;
  private FSJScrollPane fsjpane = null;
  private JLabel lblEmptyTable = null;
  private JLabel space = null;
  /**
   * Vertical weight given to the scroll pane by the last reload: 1 when rows exist, 0 when the
   * table is empty.
   */
  private double weighty = 0;

  public void create() {
	m_vlPanel = new VirtualLibraryTabPanel();
	addTab(ViewStr.VirtualTapeLibrary_Panel_Title, m_vlPanel);
	m_tcPanel = new TapeCachingTabPanel();
	addTab(ViewStr.TapeCaching_tab_title, m_tcPanel);
  }

  public void load(DefaultMutableTreeNode treeNode) {
	// The base load runs first; the SAN bridge is then found from the same node to decide whether
	// the caching tab belongs.
	super.load(treeNode);
	// Get the SAN bridge of this node
	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(treeNode);
	boolean isTapeCachingEnabled = guisb.getHost().isTapeCachingEnabled();
	// The caching tab is removed only if present and added only if absent, so repeated loads with
	// the same setting change nothing; its panel is recreated if the reference is null.
	if (!isTapeCachingEnabled && indexOfTab(ViewStr.TapeCaching_tab_title) >= 0) {
	  removeTab(ViewStr.TapeCaching_tab_title);
	} else if (isTapeCachingEnabled && indexOfTab(ViewStr.TapeCaching_tab_title) < 0) {
	  if (m_tcPanel == null) {
		m_tcPanel = new TapeCachingTabPanel();
	  }
	  addTab(ViewStr.TapeCaching_tab_title, m_tcPanel);
	}
  }

  /**
   * Virtual Tape Library Table Panel
   */
  class GeneralInfoTabPanel extends TabDataViewPanel {

	FSJTable m_vlTable = null;
	GeneralInfoModel m_vlModel = null;

	public void create() {

	  gbl = new GridBagLayout();
	  m_vlTable = new FSJTable();
	  int row = 0;
	  fsjpane = new FSJScrollPane(m_vlTable);
	  // The scroll pane sits at the top; reload later replaces these constraints to switch its
	  // vertical weight.
	  GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
	      new Insets(0, 0, 0, 0));
	  lblEmptyTable = new JLabel(" " + ViewStr.VirtualTapeLibrariesPanel_EmptyTable_text);
	  lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
	  lblEmptyTable.setVisible(false);
	  GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	      new Insets(5, 0, 0, 0));
	  space = new JLabel();
	  space.setVisible(false);
	  GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
	      new Insets(0, 0, 0, 0));
	  setLayout(gbl);

	  FSContentCellRenderer cellRenderer = null;
	  FSHeaderCellRenderer headerRenderer = null;
	  TableColumnModel tcm = null;

	  m_vlModel = new GeneralInfoModel();
	  m_vlTable.setModel(m_vlModel);
	  cellRenderer = new FSContentCellRenderer(true, true, m_vlModel.getColumnCount());
	  cellRenderer.setColumnAlignment("1", SwingConstants.RIGHT);

	  headerRenderer = new FSHeaderCellRenderer(m_vlModel.getColumnCount());
	  headerRenderer.setColumnAlignment("1", SwingConstants.RIGHT);

	  tcm = m_vlTable.getColumnModel();
	  for (int i = 0; i < m_vlModel.getColumnCount(); i++) {
		tcm.getColumn(i).setCellRenderer(cellRenderer);
		tcm.getColumn(i).setHeaderRenderer(headerRenderer);
	  }

	}

	public void load(DefaultMutableTreeNode treeNode) {
      // The node is kept for the model's reload; a node of another type fails this cast with
      // ClassCastException.
      guivtls = (GuiVirtualTapeLibraries)treeNode;
	  loadAndAdjustRowCount(m_vlTable, m_vlModel);
	}

	class GeneralInfoModel extends FSAbstractTableModel {

	  String[] columnName = { ViewStr.Column_Name, ViewStr.Column_ID, ViewStr.Column_Slots, ViewStr.Column_Drives };
	  Vector content = new Vector();
	  String[] detail = null;

	  public void reload() {

		content = new Vector();
		String[] detail = null;
		// A null library list leaves the table empty, which brings up the empty-table message
		// below.
		XVirtualTapeLibraries xvtls = guivtls.xvtls;
		if (xvtls != null) {
		  Enumeration enumVL = xvtls.enumVirtualTapeLibraries();
		  XVirtualDev xvtl = null;
		  while (enumVL.hasMoreElements()) {
			detail = new String[this.getColumnCount()];
			// If reading any field fails, all four cells become the not-available value, and
			// finally adds the row either way, so each enumerated library yields exactly one row.
			try {
			  xvtl = (XVirtualDev) enumVL.nextElement();
			  detail[0] = xvtl.getName();
			  detail[1] = new Integer(xvtl.getID()).toString();
			  detail[2] = new Integer(xvtl.getTapeLibraryProperties().getSlots()).toString();
			  detail[3] = new Integer(xvtl.getVirtualTapeDriveCount()).toString();
			} catch (Exception ex) {
			  detail[0] = ViewStr.Value_NA;
			  detail[1] = ViewStr.Value_NA;
			  detail[2] = ViewStr.Value_NA;
			  detail[3] = ViewStr.Value_NA;
			} finally {
			  content.addElement(detail);
			}

		  }

		}
		// Setting the viewport to the table's preferred size makes the scroll pane ask for the
		// height of the current rows rather than a default viewport.
		m_vlTable.setPreferredScrollableViewportSize(m_vlTable.getPreferredSize());
		// An empty table shows the message label and lets the spacer take the extra height
		if (this.getRowCount() == 0) {
		  lblEmptyTable.setVisible(true);
		  space.setVisible(true);
		  weighty = 0;
		} else {
          lblEmptyTable.setVisible(false);
          space.setVisible(false);
          weighty = 1;
		}
		// Width 0 is GridBagConstraints.REMAINDER, so the pane still spans the row; with weighty 1
		// it takes the extra height when rows exist, and with 0 the shown spacer takes it instead.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, weighty, GridBagConstraints.WEST,
		    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		gbl.setConstraints(fsjpane, gbc);
		// revalidate makes the new constraints and label visibility take effect in the layout.
		revalidate();
	  }

	  public String getColumnName(int col) {
		return columnName[col];
	  }

	  public int getColumnCount() {
		return columnName.length;
	  }

	  public int getRowCount() {
		return (content == null ? 0 : content.size());
	  }

	  public Object getValueAt(int row, int col) {
		return ((String[]) content.elementAt(row))[col];
	  }

	  /**
	   * Every cell is read-only.
	   */
	  public boolean isCellEditable(int row, int col) {
		return false;
	  }
	}

  }

  public String getPanelTitle() {
	return ViewStr.VirtualTapeLibrary_Panel_Title;
  }

  /**
   * Returns null, so this panel supplies no background icon name.
   */
  public String getBackgroundIconName() {
	return null;
  }

  public String getTitleString() {
	return ViewStr.VirtualTapeLibrary_Panel_Title;
  }

}
