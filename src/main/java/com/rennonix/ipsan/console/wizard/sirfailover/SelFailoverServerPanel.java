/*
 * Shows a wizard page listing the SAN bridges that the failover data source offers, so the user
 * can pick one as failover standby or log in to another and add it. init fills the table and
 * selects the first row, and refreshData and the Add handler enable Next only while the table has
 * rows. goNext stores the choice in the data source, then runs a chain of checks; each failing
 * check shows an error dialog and returns null to keep the wizard on this page. A cell renderer
 * gives each row a login-state icon and colors local entries navy.
 */
package com.rennonix.ipsan.console.wizard.sirfailover;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SIRUtil;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterDataSource;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class SelFailoverServerPanel extends ActionPanel	{
	/**
	 * Loaded once when the class initializes and shared by every instance; init puts it on the
	 * subtitle label.
	 */
	static ImageIcon serversIcon = com.rennonix.ipsan.console.util.Gallery.getImageIcon("tree_servers.gif");

	// build controls ...
	JLabel 			lblSubTitle = new JLabel();
	JButton			btnAdd = new JButton();
	/**
	 * Single-column table of bridge names; its row indexes are what goNext and the Add handler
	 * pass to the data source.
	 */
	DataTable		tableBridges = null;

	/**
	 * Null until init casts the controller's data source into it, so goNext and the Add handler
	 * rely on init having run first.
	 */
	EnableSIRFailoverDataSource m_DataSource = null;

    public SelFailoverServerPanel() {
		int row = 0;

		setPanelDefault();

		// Select Failover Server
		lblSubTitle.setText( EnableSIRFailoverWizardStr.SelectFailoverStandbyServer_text );
		// row++ puts the subtitle in grid row 0 and moves on, so the table and Add button share
		// row 1; width 4 spans the table's three columns plus the button's column.
		add(lblSubTitle, new GridBagConstraints(0, row++, 4, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 20, 0), 0, 0));
		lblSubTitle.setForeground( getInstructionColor() );
		lblSubTitle.setFont( getInstructionFont() );

		// Failover Server Table
		DataTableColumns columnsBridge = new DataTableColumns();
		columnsBridge.addColumn( CommonWizardStr.BridgeColumn_BridgeName, String.class, 0, 184, 184);
		DataTableInfo tableInfoBridges = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsBridge, 0);
		tableBridges = new DataTable(tableInfoBridges);
		tableBridges.setBorder(bevelBorderLowered);
		JScrollPane spaneBridges = new JScrollPane(tableBridges);
		// Weights of 1 in both directions let the scroll pane take all spare space, while the
		// button in column 3 keeps its own size.
		add(spaneBridges, new GridBagConstraints(0, row, 3, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 10, 4), 0, 0));
		tableBridges.setRowHeight(24);
		// Only the name column gets the custom renderer, which adds per-row icons and local-server
		// coloring.
		tableBridges.setColumnRenderer(tableBridges.getColumnIndex(CommonWizardStr.BridgeColumn_BridgeName), new ServerTableCellRenderer());

		btnAdd.setText("Add");
		add(btnAdd, new GridBagConstraints(3, row++, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 30), 6, 2));

		AddAction loginAction = new AddAction();
		btnAdd.addActionListener(loginAction);
    }

    public boolean hasHeader() {
		return true;
    }

    public String getHeading() {
		return EnableSIRFailoverWizardStr.SelectFailoverServer_title;
    }

	public String getSubHeading()	{
		return "";
	}

    public String getIconName() {
		return "GetReplicationServer.gif";
    }

    public void init(WizardController theController) {
		super.init(theController);
		m_DataSource = (EnableSIRFailoverDataSource)m_controller.getDataSource();
		lblSubTitle.setIcon( serversIcon );

		// A null result leaves the table as constructed; the size check avoids selecting row 0 of
		// an empty table, which JTable rejects with IllegalArgumentException.
		Vector tableRows = m_DataSource.getAvailSANBridges();

		if ( tableRows != null )	{
			tableBridges.initDataTable(tableRows);
			if (tableRows.size() > 0)
				tableBridges.setRowSelectionInterval(0, 0);
		}
    }

	public void refreshData(boolean bBackward)	{
		super.refreshData(bBackward);

		// An empty list leaves no bridge to pick, so Next is disabled; goNext still checks the row
		// count itself and returns null in that case.
		m_controller.getWizardDialog().enableNext(tableBridges.getRowCount() > 0);
	}

    public String getName() {
		return "SelFailoverServerPanel";
    }

	public String goBack()	{
		return "EnableSIRFailoverWelcomePanel";
	}

    public String goNext()	{
        if (tableBridges.getRowCount() <= 0)
			return null;

		// The selection is handed to the data source before any validation, so the call has
		// already been made even when a check below fails; ret is only acted on at the end.
		// getSelectedRow gives -1 when no row is selected.
		boolean ret = m_DataSource.setSelectedSANBridge(tableBridges.getSelectedRow());

		// The checks read the bridge back from the data source, not from the table, in this order:
		// SIR already enabled, fibre channel, initiator-mode adapter, target-mode adapter, then
		// the physical device connection against the SIR group's members.
		GuiSANBridge guisb = m_DataSource.getSIRFailoverSANBridge();
		if ( guisb.xsb.isSIREnabled()) {
			 JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											EnableSIRFailoverWizardStr.CannotBeFailoverStandby,
											m_controller.getWizardDialog().getTitle(),
											JOptionPane.ERROR_MESSAGE );
			return null;
		}

		// validate the fibre channel modules
		if (!EnableSIRClusterDataSource.isFibreChannelEnabled(guisb))	{
			JOptionPane.showMessageDialog(	Global.findTopMostActiveWindow(),
											Util.formatMessage(EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_FibreChannelNotEnabled, guisb.xsb.getName(), "\t"),
											m_controller.getWizardDialog().getTitle(),
											JOptionPane.ERROR_MESSAGE );
			return null;
		}
		if (!EnableSIRClusterDataSource.hasInitiatorModeAdapter(guisb))	{
			JOptionPane.showMessageDialog(	Global.findTopMostActiveWindow(),
											Util.formatMessage(EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_FibreChannelInitiatorNotEnabled, guisb.xsb.getName(), "\t"),
											m_controller.getWizardDialog().getTitle(),
											JOptionPane.ERROR_MESSAGE );
			return null;
		}
		if (!EnableSIRClusterDataSource.hasTargetModeAdapter(guisb))	{
			JOptionPane.showMessageDialog(	Global.findTopMostActiveWindow(),
											Util.formatMessage(EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_FibreChannelTargetNotEnabled, guisb.xsb.getName(), "\t"),
											m_controller.getWizardDialog().getTitle(),
											JOptionPane.ERROR_MESSAGE );
			return null;
		}

		try {
			// Any exception from the connection check is shown by its message alone and keeps the
			// wizard on this page.
			SIRUtil.checkSIRPhysicalDevConnection(m_DataSource.getGuiSIRGroup().enumMembers(), guisb);
		} catch (Exception ex) {
			 JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											ex.getMessage(),
											m_controller.getWizardDialog().getTitle(),
											JOptionPane.ERROR_MESSAGE );
			return null;
		}

		// Reached only after every check passes; a false result from setSelectedSANBridge still
		// keeps the page.
		return ret ? "FailoverIdentityPanel" : null;
    }

	public String getText4Back()	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()	{
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * On this page the final button carries the Cancel text.
	 */
	public String getText4Final()	{
		return WizardBaseStr.btnCancel_text;
	}

	class AddAction implements ActionListener	{
		public void actionPerformed(ActionEvent event)	{
			Object object = event.getSource();
			// loginToBridge(null) runs before updateSANBridgeList re-reads the list; a negative
			// index from that call leaves the table as it was.
			if (object == btnAdd )	{
				((IConsoleFrame)Global.frame).loginToBridge( null );

				int nIndex = m_DataSource.updateSANBridgeList();
				if (nIndex >= 0)	{
					Vector tableRows = m_DataSource.getAvailSANBridges();
					if ( tableRows != null )	{
						tableBridges.initDataTable(tableRows);
						// The index from updateSANBridgeList becomes the selected row, e.g. 2
						// selects the third row, so the row that call reported is preselected.
						if (tableRows.size() > 0)
							tableBridges.setRowSelectionInterval(nIndex, nIndex);
					}
				}

				// Runs whether or not the list changed, so Next reflects the current row count
				// after every Add.
				m_controller.getWizardDialog().enableNext(tableBridges.getRowCount() > 0);
			}
		}
	}

	/**
	 * Initial focus goes to the Add button rather than the table.
	 */
	public void setFocusToNextComponent()	{
		btnAdd.requestFocus();
	}

	ImageIcon m_iconLogin = null;
	ImageIcon m_iconLogout = null;

	/**
	 * Precedence: a bridge that GuiUtil finds gives its status icon; otherwise a local entry
	 * counts as logged in; otherwise the current bridge is asked for a logged-on bridge of that
	 * name, giving the login or logout icon; with no current bridge the logout icon is used. The
	 * two fallback icons are loaded on first call and cached in the fields above.
	 */
	ImageIcon getServerIcon( String serverName, boolean isLocal )	{
		ImageIcon icon = null;
		if ( m_iconLogin == null )		m_iconLogin  = com.rennonix.ipsan.console.util.Gallery.getImageIcon("tree_server_logged_in.gif");
		if ( m_iconLogout == null )		m_iconLogout = com.rennonix.ipsan.console.util.Gallery.getImageIcon("tree_server_logged_out.gif");

		GuiSANBridge guisb = GuiUtil.findGuiSANBridge( serverName );
		if ( guisb != null )	{
			return GuiUtil.getStatusIcon( guisb );
		}

		if ( isLocal )
			icon = m_iconLogin;
		else if ( Global.currentGuiSANBridge != null )	{
			XSANBridge theServer = ((ISANBridge)Global.currentGuiSANBridge).findLoggedOnBridge( serverName, false, true );
			icon = theServer == null ? m_iconLogout : m_iconLogin;
		} else
			icon = m_iconLogout;

		return icon;
	}

	class ServerTableCellRenderer extends DefaultTableCellRenderer	{
		public ServerTableCellRenderer()	{
		}

		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )	{
			Component c = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );

			JLabel l = (JLabel)c;
			String serverName = (String)value;
			// A name ending with the local-server text marks the local entry; this one flag picks
			// both the navy color and the logged-in fallback icon.
			boolean isLocal = serverName.endsWith( CommonWizardStr.LocalServer_text );

			// set local bridge name to navy
			l.setForeground( isLocal ? ColorTable.getColor("navy") : Color.black );

			ImageIcon icon = getServerIcon( serverName, isLocal );
			l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1)));
			int iconW = 0;
			if ( icon != null )
				iconW = icon.getIconWidth();
			// When an icon is set, the 10-pixel left border plus its width plus a gap of 44 minus
			// that width puts the text 54 pixels in for any icon width, e.g. a 16-pixel icon gets
			// a gap of 28.
			l.setIconTextGap( 24 - iconW + 20 );
			l.setIcon( icon );

			return c;
		}
	}
}
