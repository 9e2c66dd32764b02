/*
 * Shows a copy manager tree node as two tabs, General and Client Information, placed ahead of the
 * info tab that the DataViewPanel constructor adds. DataViewPanel creates each tab on its first
 * selection and then loads it with the current node, so each inner panel's create runs before its
 * load. Both tabs store the node in the shared guicm field. The client tab's create fills the
 * outer layout fields (gbl, fsjpane, lblEmptyTable, space), and its model's reload later uses them
 * to show either the table or an empty-table message.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiCopyManager;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class CopyManagerPanel extends DataViewPanel {

	/**
	 * The node being shown. It is set by whichever tab loads, and the client model's reload reads
	 * its device data from here.
	 */
	GuiCopyManager guicm = null;
	XVirtualDev xvd = null;
	/**
	 * Icon name of a SAN client, set in the client tab's create and passed to that tab's content
	 * renderer.
	 */
	String iconName = null;

	GeneralInformationTabPanel giTabPanel = null;
	ClientInformationTabPanel ciTabPanel = null;

	/** reference to GridBagLayout object */
	private GridBagLayout gbl = null;
	
	/**
	 * Scroll pane around the client table. Reload re-sets its grid-bag constraints after each
	 * load.
	 */
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	/**
	 * Invisible filler in the last grid row, with weighty 1. It is shown together with the empty
	 * message so that it takes the leftover height instead of the table.
	 */
	private JLabel space = null; 

	/**
	 * Vertical weight for the client scroll pane, rewritten by each reload: 0 when the table is
	 * empty, 1 when it has rows.
	 */
	private double weighty = 0.0;
	
	/**
	 * Adds the general information and client information tabs.
	 */
	public void create() {
		giTabPanel = new GeneralInformationTabPanel();
		ciTabPanel = new ClientInformationTabPanel();

		// DataViewPanel.addTab inserts at the info tab's index and then selects index 0, so after
		// both calls the order is General, Client Information, info, and General is selected.
		addTab(ViewStr.VirtualDev_General_tab_text, giTabPanel);
		addTab(ViewStr.VirtualDev_ClientInfo_tab_text, ciTabPanel);
	}

	/**
	 * Stores the node. Once the tabbed pane exists, it also clears the set of loaded tabs and
	 * replays the selection change, so only the visible tab loads now and the other tab loads the
	 * next time it is selected.
	 */
	public void load(final DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
	}

	/**
	 * Reuses one label for every header cell. The header value must be a String or the cast fails.
	 */
	class HeaderRenderer implements TableCellRenderer {

	    FSHeaderCellLabel label = new FSHeaderCellLabel();

	    public HeaderRenderer() {	}

	    public Component
		getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	    	label.setText((String) value);
	    	return label;
	    }
	}

    public String getPanelTitle() {
        return "";
    }
    
	/**
	 * DataViewPanel.paintComponent looks up this name when background images are enabled.
	 */
	public String getBackgroundIconName() {
		return null;
	}

    class GeneralInformationTabPanel extends TabDataViewPanel {

        FSJTable m_giTable = null;
		GeneralInformationModel m_giModel = null;
		
		GuiSANBridge guisb = null;
		SANHost sanHost = null;

        public void create() {
            setLayout(new BorderLayout());
            
            m_giTable = new FSJTable();
			m_giModel = new GeneralInformationModel();
                        
            add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);
            // A 100 by 100 viewport preference stops the scroll pane from asking for the full
            // table height.
            m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
            
            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;
            
            // The model is set before the columns are fetched because the table builds its column
            // model from the model. The loop below relies on there being one column per name.
            m_giTable.setModel(m_giModel);

            cellRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_giTable.getColumnModel();

            for (int i = 0; i < m_giModel.getColumnCount(); i++) {
            	tcm.getColumn(i).setCellRenderer(cellRenderer);
            	tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }
        
		/**
		 * The cast fails if the node is not a GuiCopyManager. The shared guicm and xvd fields are
		 * set here before the single row is refreshed.
		 */
		public void load(final DefaultMutableTreeNode treeNode) {
			guicm = (GuiCopyManager) treeNode;
	    	guisb = GuiUtil.getGuiSANBridge(guicm);
	    	sanHost = guisb.getHost();
			xvd = guicm.xvd;
			m_giModel.reload();
		}

		class GeneralInformationModel extends AbstractTableModel {
	        String[] columnName = {
	        		ViewStr.VirtualDev_Column_Name, ViewStr.VirtualDev_Column_Value
	        };
	        
	        String[][] content = {
	        		{ViewStr.VirtualDev_Column_Category, ""}
	        };
	            
	        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
	        
	        public GeneralInformationModel() { }

            public void reload() {
                int row = 0;

                // Row 0 is the category row. Its value column is set to fixed text, whatever the
                // node holds.
                content[row++][1] = "Copy Manager";
            }

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return content.length;
            }

            public Object getValueAt(int row, int col) {
                return content[row][col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        }
    }
    
    class ClientInformationTabPanel extends TabDataViewPanel {

		FSJTable m_ciTable = null;
		ClientInformationModel m_ciModel = null;

		public void create() {

			// The layout is kept in the outer class so that the model's reload can later change
			// the scroll pane's constraints.
			gbl = new GridBagLayout();
			
			m_ciTable = new FSJTable();
			m_ciModel = new ClientInformationModel();
			
			// the initial constraint positions
			int row = 0;

			fsjpane = new FSJScrollPane(m_ciTable);
			// Grid rows are: 0 for the table (weighty 0 until reload), 1 for the empty message, 2
			// for a spacer with weighty 1. A gridwidth of 0 is GridBagConstraints.REMAINDER, so
			// each control spans the whole row.
			GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 0.00, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0));
			
			lblEmptyTable = new JLabel(" " + ViewStr.ClientInformationTabPanel_EmptyTable_text);
			lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
			lblEmptyTable.setVisible(false);
			GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1.0, 0.00, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0));
			
			space = new JLabel();
			space.setVisible(false);
			GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1.00, 1.00, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0));
			
			this.setLayout(gbl);

			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			iconName = (new GuiSANClient()).getIconName();
			m_ciTable.setModel(m_ciModel);
			cellRenderer = new FSContentCellRenderer(iconName, m_ciModel.getColumnCount());
			// Right alignment is keyed by the text VirtualDev_Numeric3_text, and it is set in both
			// the content and the header renderer.
			cellRenderer.setColumnAlignment(ViewStr.VirtualDev_Numeric3_text, SwingConstants.RIGHT);
			headerRenderer = new FSHeaderCellRenderer(m_ciModel.getColumnCount());
			headerRenderer.setColumnAlignment(ViewStr.VirtualDev_Numeric3_text, SwingConstants.RIGHT);
			tcm = m_ciTable.getColumnModel();

			for (int i = 0; i < m_ciModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		/**
		 * guicm is set first because ClientInformationModel.reload takes its device from guicm,
		 * not from a parameter.
		 */
		public void load(final DefaultMutableTreeNode treeNode) {
			super.load(treeNode);
			guicm = (GuiCopyManager) treeNode;
			loadAndAdjustRowCount(m_ciTable, m_ciModel);
		}

		class ClientInformationModel extends FSAbstractTableModel {
			String[] columnName = {
					ViewStr.VirtualDev_Column_Name,
					ViewStr.VirtualDev_Column_Adapter,
					ViewStr.VirtualDev_Column_SCSI,
					ViewStr.VirtualDev_Column_LUN,
					ViewStr.VirtualDev_Column_Access,
					ViewStr.VirtualDev_Column_ConnectionAccess,
			};

			/**
			 * Holds one String[] of six cells per connection. It is null until the first reload,
			 * and getRowCount reports that as zero rows.
			 */
			Vector content = null;

			public ClientInformationModel() {
				super();
			}

			/**
			 * Rebuilds every row from scratch, so a connection no longer listed by the device
			 * disappears on reload.
			 */
			public void reload() {
				content = new Vector();
				String[] detail = null;
				// This local xvd hides the outer field and is read from guicm, which the loading
				// tab has just set.
				XVirtualDev xvd = guicm.xvd;
				// Connection details are requested through guicm only when hasClientConnectionInfo
				// is false, before the connections are enumerated.
				if (!xvd.hasClientConnectionInfo()) {
					guicm.getClientConnectionInfo();
				}
				Enumeration enumVDC = xvd.enumVirtualDevConnections();
				XVirtualDevConnection xvdc = null;
				while (enumVDC.hasMoreElements()) {
					xvdc = (XVirtualDevConnection) enumVDC.nextElement();
					// The counter named row steps through the six columns. Each branch below fills
					// exactly one cell, so every array ends up full.
					detail = new String[getColumnCount()];
					int row = 0;
					detail[row++] = xvdc.getClientName();
					detail[row++] = "" + xvdc.getAdapterNumber();
					detail[row++] = "" + xvdc.getSCSIID();
					detail[row++] = "" + xvdc.getLUN();
					detail[row++] = XmlUtil.getAccessString(xvdc.getAccess());
					String connAccessStr = XmlUtil.getAccessString(xvdc.getConnAccess());
					// An empty access string means the code has no name, and the fallback text
					// then depends on the raw code.
					if (connAccessStr.length() > 0) {
						detail[row++] = connAccessStr;
					} else {
						// -1 marks a connection that is not connected
						if (xvdc.getConnAccess() == -1) {
							detail[row++] = ViewStr.VirtualDev_Value_NotConnected;
						} else {
							detail[row++] = ViewStr.VirtualDev_Value_NA;
						}
					}
					content.addElement(detail);
				}
				
				// The viewport preference follows the table's own preferred size, so the scroll
				// pane grows or shrinks with the row count.
				m_ciTable.setPreferredScrollableViewportSize(m_ciTable.getPreferredSize());
				
				// With no connections, the message and spacer are shown and the scroll pane gets
				// weighty 0, so the spacer takes the leftover height. With three connections, both
				// are hidden and weighty 1 lets the table fill the tab.
				if (getRowCount() == 0) {
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					weighty = 0.00;
				} else {
					lblEmptyTable.setVisible(false);
					space.setVisible(false);
					weighty = 1.00;
				}
				// These constraints match row 0 from create except for weighty. They must be set
				// on gbl again because changing the weighty field alone does not affect the
				// layout; revalidate then lays the panel out again.
				GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, weighty, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0);
				gbl.setConstraints(fsjpane, gbc);
				revalidate();
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				return (content == null) ? 0 : content.size();
			}

			public Object getValueAt(int row, int col) {
				// Rows only come from getRowCount, which is zero until reload has filled content.
				return ((String[]) content.elementAt(row))[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}
    }
    
}
