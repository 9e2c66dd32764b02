/*
 * Shows the virtual devices of a BMR resources node as a read-only table inside a single tab.
 * create builds the tab, and the tab's create lays out the scroll pane, an empty-table label and a
 * filler label in one GridBagLayout. These are kept in fields of the outer panel so the nested
 * table model can reach them. load stores the tree node in guibr, which the model's reload reads
 * to fill rows and then adjust the layout. Each row carries a hidden icon slot beyond the three
 * visible columns, and a non-empty table ends with a blank row and a total row.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiBMRResources;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XBMRResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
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

public class BMRResourcesPanel extends DataViewPanel {
	/**
	 * File name of the base device icon; the model merges status stickers onto it to build its row
	 * icons.
	 */
	String iconName = "tree_san_resource_18.gif";
	VirtualDeviceTabPanel m_vdPanel = null;
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	/**
	 * Vertical weight for the scroll pane, set by reload: 0.0 when there are no devices so the
	 * filler label takes the spare height, 1.0 otherwise so the table does.
	 */
	private double weighty = 0.0;
	/**
	 * Node being shown; reload reads its xbr field, so it must be assigned before the model
	 * reloads.
	 */
	GuiBMRResources guibr = null;

	@Override
	public void create() {
		// This panel has one tab, and that tab holds the device table.
		m_vdPanel = new VirtualDeviceTabPanel();
		addTab(ViewStr.BMRResources_Label, m_vdPanel);

	}

	@Override
	public void load(DefaultMutableTreeNode treeNode) {

		super.load(treeNode);
	}

	class VirtualDeviceTabPanel extends TabDataViewPanel {

		FSJTable m_vdTable = null;
		VirtualDeviceModel m_vdModel = null;

		@Override
		public void create() {
			// gbl, fsjpane, lblEmptyTable and space belong to the outer panel because reload
			// changes their visibility and constraints after this method has run.
			gbl = new GridBagLayout();
			m_vdTable = new FSJTable();

			int row = 0;
			fsjpane = new FSJScrollPane(m_vdTable);
			GBUtil.addControl(this, gbl, fsjpane,
					0, row++, 0, 1, 1.00, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

			// Hidden until reload finds no devices; the leading space pads the text away from the
			// edge.
			lblEmptyTable = new JLabel(" " + ViewStr.BMRResourcesPanel_EmptyTable_text);
			lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
			lblEmptyTable.setVisible(false);
			GBUtil.addControl(this, gbl, lblEmptyTable,
					0, row++, 0, 1, 1.00, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));

			// Filler label, shown together with the empty-table label so the remaining height sits
			// below the message.
			space = new JLabel();
			space.setVisible(false);
			GBUtil.addControl(this, gbl, space,
					0, row++, 0, 1, 1.00, 1.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

			setLayout(gbl);

			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;

			m_vdModel = new VirtualDeviceModel();
			m_vdTable.setModel(m_vdModel);

			// One cell renderer and one header renderer are shared by every column; only column 2,
			// the size column, is given its own alignment.
			cellRenderer = new FSContentCellRenderer(true, true, m_vdModel.getColumnCount());

			cellRenderer.setColumnAlignment("2", 4);

			headerRenderer = new FSHeaderCellRenderer(m_vdModel.getColumnCount());

			headerRenderer.setColumnAlignment("2", 4);

			tcm = m_vdTable.getColumnModel();
			for (int i = 0; i < m_vdModel.getColumnCount(); i++) {

				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		@Override
		public void load(DefaultMutableTreeNode treeNode) {
			// Assigned before the row count is adjusted because the model's reload reads guibr.
			guibr = (GuiBMRResources) treeNode;

			this.loadAndAdjustRowCount(m_vdTable, m_vdModel);
		}

		class VirtualDeviceModel extends FSAbstractTableModel {

			String[] columnName = { ViewStr.BMRResources_Column_Name,
					ViewStr.BMRResources_Column_AllocationType,
					ViewStr.BMRResources_Column_SizeMB };
			Vector content = null;
			/**
			 * The icon fields are built once per model from the base icon, and each merge overlays
			 * a different sticker image.
			 */
			ImageIcon iconImage = Gallery.getImageIcon(iconName);
			ImageIcon incompleteIconImage = Util.mergeImages(iconImage,
					Gallery.getImageIcon("sticker_offline.gif"),
					3);
			ImageIcon warningIconImage = Util.mergeImages(iconImage,
					Gallery.getImageIcon("sticker_warning.gif"),
					3);
			ImageIcon blankImage = Util.mergeImages(iconImage,
					Gallery.getImageIcon("blank18.gif"), 3);

			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

			@Override
			public void reload() {
				// A fresh Vector on each reload, so rows from a previous node never carry over.
				content = new Vector();

				XBMRResources xbr = guibr.xbr;

				Enumeration enumVD = xbr.enumVirtualDevs();
				Object[] detail = null;
				XVirtualDev xvd = null;
				long totalSize = 0;
				int totalDevs = 0;
				while (enumVD.hasMoreElements()) {
					xvd = (XVirtualDev) enumVD.nextElement();
					// Slot 3 holds the row icon that getIconAt reads, while getValueAt serves
					// columns 0 to 2.
					detail = new Object[this.getColumnCount() + 1]; // extra one
																	// image
																	// column

					detail[0] = xvd.getName();
					detail[1] = XmlUtil.getVirtualDevTypeStr(xvd);
					detail[2] = df.format(Util.toMB(xvd.getSize()));

					// The total is summed from raw sizes and converted to MB once, rather than
					// added up from the formatted row values.
					totalSize += xvd.getSize();
					// The first matching state wins: an incomplete device gets the offline sticker
					// even if it is also offline, an offline device gets the warning sticker, and
					// a mirrored device gets the warning sticker only when it is out of sync.
					if (xvd.isIncomplete()) {
						detail[3] = this.incompleteIconImage;
					} else if (xvd.isOffline()) {
						detail[3] = this.warningIconImage;
					} else if (xvd.hasMirror() && xvd.isOutOfSync()) {
						detail[3] = this.warningIconImage;
					} else {
						detail[3] = this.iconImage;
					}

					content.addElement(detail);
					totalDevs++;
				}

				// Set the preferred size of this table's viewport.
				m_vdTable.setPreferredScrollableViewportSize(m_vdTable
						.getPreferredSize());

				// Checked before the summary rows are appended, so getRowCount counts devices only
				// here; with 2 devices the table ends with 4 rows: the two devices, a blank spacer
				// and a total row showing 2.
				if (this.getRowCount() == 0) {
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					weighty = 0.0;
				} else {
					lblEmptyTable.setVisible(false);
					space.setVisible(false);
					weighty = 1.0;
					detail = new Object[this.getColumnCount() + 1];
					detail[0] = "";
					detail[1] = "";
					detail[2] = "";
					detail[3] = blankImage;
					content.addElement(detail);

					detail = new Object[this.getColumnCount() + 1];
					detail[0] = ViewStr.Value_Total + ": " + totalDevs;
					detail[1] = "";
					detail[2] = df.format(Util.toMB(totalSize));
					detail[3] = blankImage;
					content.addElement(detail);
				}

				// gridwidth 0 is GridBagConstraints.REMAINDER, and only weighty differs between
				// calls; replacing the scroll pane's constraints and then revalidating makes the
				// new weight take effect.
				GridBagConstraints gbc = new GridBagConstraints(0,
						0, 0, 1, 1, weighty, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
				gbl.setConstraints(fsjpane, gbc);
				VirtualDeviceTabPanel.this.revalidate();
			}

			@Override
			public String getColumnName(int col) {
				return columnName[col];
			}

			@Override
			public int getColumnCount() {
				return columnName.length;
			}

			@Override
			public int getRowCount() {
				return (content == null) ? 0 : content.size();
			}

			@Override
			public Object getValueAt(int row, int col) {
				// Expects row below getRowCount and col from 0 to 3.
				return ((Object[]) content.elementAt(row))[col];
			}

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}

			@Override
			public ImageIcon getIconAt(int row, int col, boolean isSelected,
					boolean hasFocus) {
				// Only the name column shows an icon, taken from the slot just after the visible
				// columns, index 3.
				if (col > 0)
					return null;
				return (ImageIcon) ((Object[]) content.elementAt(row))[this
						.getColumnCount()];
			}
		}
	}



	/**
	 * getPanelTitle and getTitleString return the same string, so changing one without the other
	 * makes them differ.
	 */
	public String getPanelTitle() {
		return ViewStr.BMRResources_Panel_Title;
	}

	@Override
	public String getTitleString() {
		return ViewStr.BMRResources_Panel_Title;
	}

	@Override
	public String getBackgroundIconName() {
		return null;
	}
}
