/*
 * Shows a snapshot group tree node as a tabbed panel. The General tab lists each member virtual
 * device's name and ID, resolved through the logical resources of the group's SAN bridge. On each
 * load, Cache Resource, TimeMark, Backup and Replication tabs are added or removed to match the
 * group's enabled flags. The Backup tab renders the group's backup policy as five name/value rows.
 * The outer guisg field and the layout fields are shared between the General tab's create and its
 * model's reload, so create must run before reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Panel whose General tab is added in create and whose optional tabs are managed in load.
 */
public class SnapshotGroupPanel extends DataViewPanel {
	String iconName = "tree_snapshot_group_18.gif";
	/**
	 * Current group node; written by both the outer load and the General tab's load, and read by
	 * GeneralInformationModel.reload.
	 */
	GuiSnapshotGroup guisg = null;
	GeneralInformationTabPanel giTabPanel = null;
	BackupTabPanel bkTabPanel = null;
	TimeMarkTabPanel tmTabPanel = null;
	ReplicationTabPanel rTabPanel = null;
	CacheResourceTabPanel crTabPanel = null;
    /**
     * Layout, scroll pane, empty-table label and filler label belong to the outer class but are
     * set by GeneralInformationTabPanel.create and changed by its model's reload.
     */
    private GridBagLayout gbl = null;
    private FSJScrollPane fsjpane = null;
    private JLabel lblEmptyTable =null;
    private JLabel space =null;
    private double weighty = 0;

	/**
	 * Only the General tab is created here; the optional tabs are created lazily in load.
	 */
	public void create() {
		giTabPanel = new GeneralInformationTabPanel();
		this.addTab(ViewStr.SnapshotGroup_Column_General, giTabPanel);
	}

	/**
	 * Member list tab: a table over the group's members, with a label for the empty case and an
	 * invisible filler row.
	 */
	class GeneralInformationTabPanel extends TabDataViewPanel {
		FSJTable m_giTable = null;
		GeneralInformationModel m_giModel = new GeneralInformationModel();

		GeneralInformationTabPanel() {
			super();
		}

		/**
		 * Builds three grid rows: the scroll pane (row 0), the empty-table label (row 1) and a
		 * filler label (row 2). The filler is the only row given a vertical weight of 1.0, so it
		 * absorbs spare height when visible.
		 */
		public void create() {
			gbl = new GridBagLayout();
            m_giTable = new FSJTable();
            // Sizes the viewport to the table's current preferred size; reload repeats this after
            // the rows change.
            m_giTable.setPreferredScrollableViewportSize(m_giTable.getPreferredSize());
            int row = 0;
            fsjpane = new FSJScrollPane(m_giTable);
            GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0));

            lblEmptyTable = new JLabel(" "+ViewStr.SnapshotGroupPanel_EmptyTable_text);
            lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1.0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 0, 0, 0));
            
            space = new JLabel();
            space.setVisible(false);
            GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0));
            
			setLayout(gbl);
			FSContentCellRenderer cellRenderer = null;
	        FSHeaderCellRenderer headerRenderer = null;
	        TableColumnModel tcm = null;

			m_giTable.setModel(m_giModel);
            cellRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_giTable.getColumnModel();
            // One renderer instance of each kind is shared by every column.
            for (int i = 0; i < m_giModel.getColumnCount(); i++) {
            	tcm.getColumn(i).setCellRenderer(cellRenderer);
            	tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
		}

		/**
		 * Writes the outer guisg field, not a local, because the model's reload reads that field.
		 */
		public void load(DefaultMutableTreeNode treeNode) {
			guisg = (GuiSnapshotGroup) treeNode;
			m_giModel.reload();
		}

		class GeneralInformationModel extends AbstractTableModel {
			String[] columnName = {
				ViewStr.SnapshotGroup_Column_VirtualDevMember,
				ViewStr.SnapshotGroup_Column_VirtualDevID
			};
			Vector content = new Vector();
			String[] detail = null;

			public GeneralInformationModel() {}

			/**
			 * Rebuilds the rows in place from the group's member list, then switches the layout
			 * between the empty and non-empty states.
			 */
			public void reload() {
				content.removeAllElements();
				XSnapshotGroup xsg = guisg.xsg;
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guisg);
				// Member entries hold only IDs, so names come from the logical resources of the
				// SAN bridge that owns this group.
				XLogicalResources xlr = guisb.xsb.getLogicalResources();
				Enumeration enumSGM = xsg.enumSnapshotGroupMembers();
				XSnapshotGroupMember xsgm = null;
				StringBuffer size = new StringBuffer();
				while (enumSGM.hasMoreElements()) {
					xsgm = (XSnapshotGroupMember) enumSGM.nextElement();
					XVirtualDev vd = xlr.getVirtualDev(xsgm.getID());
					// A new array per member is required; content keeps references, so reusing one
					// array would make every row show the last member.
					detail = new String[this.getColumnCount()];
					detail[0] = vd.getName();
					detail[1] = ""+vd.getID();
					content.addElement(detail);
				}
	            m_giTable.setPreferredScrollableViewportSize(m_giTable.getPreferredSize( ));
	            // With no members, show the empty-table label and let the table stop growing vertically
	        	if(this.getRowCount() == 0){
	        		lblEmptyTable.setVisible(true);
	        		space.setVisible(true);
	        		weighty = 0;
	        	}
	        	else{
	        		lblEmptyTable.setVisible(false);
	        		space.setVisible(false);
	        		weighty = 1;
	        	}
	    		// Gridwidth 0 is GridBagConstraints.REMAINDER. With members, weighty 1 lets the
	    		// scroll pane take all spare height. With zero members, weighty 0 keeps the pane
	    		// at its preferred height, and the now-visible filler takes the rest, so the label
	    		// sits just below the header.
	    		GridBagConstraints gbc = new GridBagConstraints(0,0,0,1,1.0,weighty,GridBagConstraints.WEST,GridBagConstraints.BOTH,
	    				new Insets(0,0,0,0),0,0);
	    		// setConstraints stores a copy, so the new weight only takes effect after the
	    		// revalidate below.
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
				return content == null ? 0 : content.size();
			}

			public Object getValueAt(int row, int col) {
				// Each row is a String[] in column order: name, then ID.
				return ((String[]) content.elementAt(row))[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}
	}

    /**
     * Backup tab: a fixed-size name/value table over the group's backup policy.
     */
    class BackupTabPanel extends TabDataViewPanel {
        FSJTable m_bkTable = null;
        BackupModel m_bkModel = null;
        XBackupPolicy xbkp = null;
        
        public BackupTabPanel() {
            super();
        }

        public void create() {
            setLayout(new BorderLayout());
            m_bkTable = new FSJTable();
            m_bkModel = new BackupModel();
            add(new FSJScrollPane(m_bkTable), BorderLayout.CENTER);
            m_bkTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;

            m_bkTable.setModel(m_bkModel);
            cellRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_bkTable.getColumnModel();
            for (int i = 0; i < m_bkModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }

        public void load(DefaultMutableTreeNode treeNode) {
			super.load(treeNode);
			// This local guisg shadows the outer field, so loading the Backup tab leaves the outer
			// field unchanged.
			GuiSnapshotGroup guisg = (GuiSnapshotGroup) treeNode;
			XSnapshotGroup xsg = guisg.xsg;
            // A null policy leaves the table with zero rows, because reload returns early.
            xbkp = xsg.getBackupPolicy();
            m_bkModel.reload();
        }
        
        class BackupModel extends AbstractTableModel {
            String[] columnName = {
            	ViewStr.Backup_Column_Name,
            	ViewStr.Backup_Column_Value
            };
            Vector content = new Vector();
            String[] detail = null;
            DecimalFormat df;
            DateFormat datef;
            
            public BackupModel() {
                df = (DecimalFormat) DecimalFormat.getInstance();
                datef = DateFormat.getDateTimeInstance();
                new Font("Dialog", Font.BOLD, 11);
            }

            /**
             * Replaces content rather than clearing it, then appends five rows in a fixed order:
             * inactivity timeout, close-snapshot-after, snapshot action, window and duration.
             */
            public void reload() {
            	content = new Vector();
            	if(xbkp == null)
            		return;
            	
            	detail = new String[this.getColumnCount()];
            	detail[0] = ViewStr.Backup_Column_InactivityTimeout;
            	// A timeout of 0 shows the disabled text; any other value is passed as a string to
            	// the InactivityTimeout message.
            	if(xbkp.getInactivityTimeout() == 0){
            		detail[1] = ViewStr.Backup_Disable_text;
            	}
            	else{
            		detail[1] = Util.formatMessage(
            				ViewStr.InactivityTimeout, 
            				xbkp.getInactivityTimeout()+"",
							"\t");
            	}
				content.addElement(detail);
            	
            	detail = new String[this.getColumnCount()];
            	detail[0] = ViewStr.Backup_Column_CloseSnapshotAfter;
            	detail[1] = Util.formatMessage(
        				ViewStr.CloseSnapshotAfter, 
        				xbkp.getCloseSnapshotAfter()+"",
        				"\t");
				content.addElement(detail);
            	
            	detail = new String[this.getColumnCount()];
            	detail[0] = ViewStr.Backup_Column_SnapshotAction;
				// Action 0 shows the use-existing description; every other value shows the create
				// description.
				if (xbkp.getSnapshotAction() == 0) {
					detail[1] = ViewStr.Backup_Action_UseExistedDesc;
				} else
					detail[1] = ViewStr.Backup_Action_CreateDesc;
				content.addElement(detail);
            	
            	detail = new String[this.getColumnCount()];
            	detail[0] = ViewStr.Backup_Column_Window;
            	// Identical start and end values mean there is no window. Otherwise both values
            	// are joined with the same tab character that is passed as the separator argument.
            	if(xbkp.getWindowStart().equals(xbkp.getWindowEnd())){
            		detail[1] = ViewStr.Backup_Disable_text;
            	}
            	else{
            		detail[1] = Util.formatMessage(
            				ViewStr.BackupWindow, 
							xbkp.getWindowStart()+"\t"+xbkp.getWindowEnd(),
							"\t");
            	}
				content.addElement(detail);
            	
            	detail = new String[this.getColumnCount()];
            	detail[0] = ViewStr.Backup_Column_Duration;
            	// A duration of 0 shows the disabled text. Otherwise the number is followed by a
            	// space and the unit text: for example, a duration of 3 becomes "3 " followed by
            	// what getDurationUnitStr returns for the stored unit.
            	if(xbkp.getDuration() == 0){
            		detail[1] = ViewStr.Backup_Disable_text;
            	}
            	else{
            		detail[1] = xbkp.getDuration() + " " +
            		XBackupPolicy.getDurationUnitStr(xbkp.getDurationUnit());
            	}
				content.addElement(detail);
            }

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return content == null ? 0 : content.size();
            }

            /**
             * Accepts Vector or String[] rows, though reload only adds String[]. JProgressBar
             * values pass through; any other value is cast to String, so another type would throw
             * ClassCastException.
             */
            public Object getValueAt(int row, int col) {
                Object value = null;
                Object rowval = content.elementAt(row);
                if (rowval instanceof Vector) {
                    value = ((Vector) rowval).elementAt(col);
                } else {
                    value = ((String[]) rowval)[col];
                }
                if (value instanceof JProgressBar) {
                    return (JProgressBar) value;
                } else {
                    return (String) value;
                }
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        }
    }

    public SnapshotGroupPanel() {
        super();
    }

	public String getTitleString() {
		return "";
	}

	public String getBackgroundIconName() {
		return null;
	}

	/**
	 * For each optional feature, a disabled feature's tab is removed if present, and an enabled
	 * feature's tab is added if absent. Tabs are found by title, so the four titles must differ.
	 * The tab set is settled before delegating to super.load(treeNode).
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		getSelectedComponent();
		guisg = (GuiSnapshotGroup)treeNode;
		XSnapshotGroup xsg = guisg.xsg;
		if (!xsg.isCacheEnabled() && this.indexOfTab(ViewStr.VirtualDev_CacheResource_tab_text) >= 0) {
            this.removeTab(ViewStr.VirtualDev_CacheResource_tab_text);
		} else if (xsg.isCacheEnabled() && this.indexOfTab(ViewStr.VirtualDev_CacheResource_tab_text) < 0) {
            // Tab panels are created once and reused, so re-enabling a feature re-adds the same
            // panel instance.
            if (crTabPanel == null) {
                crTabPanel = new CacheResourceTabPanel();
            }
            this.addTab(ViewStr.VirtualDev_CacheResource_tab_text, crTabPanel);
		}

		if (!xsg.isTimemarkEnabled() && this.indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) >= 0) {
            this.removeTab(ViewStr.VirtualDev_TimeMark_tab_text);
		} else if (xsg.isTimemarkEnabled() && this.indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) < 0) {
            if (tmTabPanel == null) {
                tmTabPanel = new TimeMarkTabPanel();
            }
            this.addTab(ViewStr.VirtualDev_TimeMark_tab_text, tmTabPanel);
		}

		if (!xsg.isBackupEnabled() && this.indexOfTab(ViewStr.VirtualDev_Backup_tab_text) >= 0) {
            this.removeTab(ViewStr.VirtualDev_Backup_tab_text);
		} else if (xsg.isBackupEnabled() && this.indexOfTab(ViewStr.VirtualDev_Backup_tab_text) < 0) {
            if (bkTabPanel == null) {
                bkTabPanel = new BackupTabPanel();
            }
            this.addTab(ViewStr.VirtualDev_Backup_tab_text, bkTabPanel);
		}

		if (!xsg.isReplicationEnabled() && this.indexOfTab(ViewStr.VirtualDev_Replication_tab_text) >= 0) {
            this.removeTab(ViewStr.VirtualDev_Replication_tab_text);
		} else if (xsg.isReplicationEnabled() && this.indexOfTab(ViewStr.VirtualDev_Replication_tab_text) < 0) {
            if (rTabPanel == null) {
                rTabPanel = new ReplicationTabPanel();
            }
            this.addTab(ViewStr.VirtualDev_Replication_tab_text, rTabPanel);
		}
		super.load(treeNode);
	}
}
