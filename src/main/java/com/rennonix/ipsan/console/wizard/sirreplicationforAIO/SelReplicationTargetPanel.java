/*
 * Wizard step that lists candidate replication targets from the shared
 * EnableSIRReplicationDataSource and lets the user pick one. init fills the table from
 * getAvailTargets and wires the add-server button, which opens a bridge login and reloads the
 * table. Both refreshData and the button enable Next only while the table has rows. goNext checks
 * the selected GuiGroup or GuiSIRGroup for root login, for complete cluster membership (SIR groups
 * only) and for an existing replica relation with the source. It then stores the target on the
 * data source and moves to the protocol panel; a failed check shows an error dialog and keeps the
 * wizard on this step.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationforAIO;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.SirReplica;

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

public class SelReplicationTargetPanel extends ActionPanel
{
	/**
	 * Loaded once for the class and shared by every instance. init sets it as the subtitle icon.
	 */
	static ImageIcon serversIcon = Gallery.getImageIcon("tree_servers.gif");
    JLabel lblSubTitle = new JLabel();
	/**
	 * Column 0 holds the node objects themselves (GuiGroup or GuiSIRGroup);
	 * TargetTableCellRenderer turns them into text.
	 */
	DataTable tableTargets = null;
	/**
	 * Stays null until init runs. AddAction checks for null before using it.
	 */
	EnableSIRReplicationDataSource m_DataSource = null;
	private JButton btnAdd = new JButton();

	/**
	 * Grid layout: the subtitle takes row 0 across 4 columns. The table takes row 1 across columns
	 * 0–2, and the add button sits in column 3 of that same row, since row is incremented only
	 * after the button is placed.
	 */
	public SelReplicationTargetPanel()
	{
		int row=0;
		setPanelDefault();
        lblSubTitle.setText(EnableSIRReplicationWizardStr.SelectReplicationTarget_text_forVTR);

		add(lblSubTitle, new GridBagConstraints(0, row++, 4, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(8, 30, 20, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		DataTableColumns  columnsTarget = new DataTableColumns();
		columnsTarget.addColumn(EnableSIRReplicationWizardStr.Column_Cluster_text_forVTR, String.class, 0, 184, 184);
		DataTableInfo tableInfoTargets = new DataTableInfo(new Dimension(512, 118), 4, 1,
															columnsTarget, 0);
		tableTargets = new DataTable(tableInfoTargets);
        tableTargets.setBorder(bevelBorderLowered);


		JScrollPane spaneTargets = new JScrollPane(tableTargets);
		add(spaneTargets, new GridBagConstraints(0, row, 3, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(4, 30, 10, 30), 0, 0));
        tableTargets.setRowHeight(24);
        // Replacing the default renderer lets GuiGroup rows show a hostname and an icon instead of
        // the object's plain text.
        tableTargets.setColumnRenderer(tableTargets.getColumnIndex(EnableSIRReplicationWizardStr.Column_Cluster_text_forVTR),
                new TargetTableCellRenderer());

		btnAdd.setText(EnableSIRReplicationWizardStr.btnAddServer_text_forVTR);
		add(btnAdd, new GridBagConstraints(3, row++, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
			 GridBagConstraints.NONE, new Insets(4, 4, 0, 30), 6, 2));
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return EnableSIRReplicationWizardStr.SelectReplicationServer_title;
	}

	public String getSubHeading()
	{
		return  "";
	}

	public String getIconName()
	{
		return "GetReplicationServer.gif";
	}

	/**
	 * Must run before refreshData or goNext, since it fetches the data source they rely on. The
	 * first row is preselected so that Next can proceed without a click.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);
		m_DataSource = (EnableSIRReplicationDataSource) m_controller.getDataSource();
        lblSubTitle.setIcon(serversIcon);
		// A null result leaves the table empty, so refreshData keeps Next disabled.
		Vector tableRows =  m_DataSource.getAvailTargets();
		if(tableRows !=null)
		{
            tableTargets.initDataTable(tableRows);
            if(tableRows.size()>0)
			tableTargets.setRowSelectionInterval(0, 0);
		}
        AddAction  loginAction = new AddAction();
        btnAdd.addActionListener(loginAction);

	}


    /**
     * Enables Next whenever the table has at least one row. Whether a row is selected is checked
     * later, in goNext.
     */
    public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
        m_controller.getWizardDialog().enableNext(tableTargets.getRowCount() > 0);

	}

	public String getName()
	{
		return "SelReplicationTargetPanel";
	}

	public String goBack()
	{
		return  "EnableSIRReplicationWelcomePanel";
	}

	/**
	 * Returning null keeps the wizard on this panel; each failed check returns null after showing
	 * its error dialog.
	 */
	public String goNext()
	{
		if(tableTargets.getRowCount() <= 0 || tableTargets.getSelectedRow() < 0)
			return null;
        Object selectnode = tableTargets.getValueAt(tableTargets.getSelectedRow(), 0);
        if(selectnode instanceof GuiGroup){
            GuiGroup guiTargetGroup = (GuiGroup)selectnode;
            if (!guiTargetGroup.allRootLoggedIn())
            {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), EnableSIRReplicationWizardStr.NotRootLoggedIn_forVTR,
                        EnableSIRReplicationWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
                return null;
            }
            // The source type decides which replica list is searched: for AIO sources, the
            // GuiGroup's; otherwise, the GuiSIRGroup's.
            if(m_DataSource.getSourceType()==EnableSIRReplicationDataSource.SERVER_TYPE_AIO){
                GuiGroup guig=m_DataSource.getGuiGroup();

                if(isInReplicaList(guiTargetGroup.getGuid(),guig.getSirReplica()))
                {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), EnableSIRReplicationWizardStr.HasReplicationRelation,
                        EnableSIRReplicationWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
                    return null;
                }

            }else{
                GuiSIRGroup guig=m_DataSource.getGuiSIRGroup();
                if(isInReplicaList(guiTargetGroup.getGuid(),guig.getSirReplica()))
                {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), EnableSIRReplicationWizardStr.HasReplicationRelation,
                        EnableSIRReplicationWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            }
            // Exactly one of the two target arguments is non-null, which tells the data source
            // which kind of target was chosen.
            m_DataSource.setSelectedTarget(guiTargetGroup,null);
        }else if(selectnode instanceof GuiSIRGroup){
            GuiSIRGroup guiTargetGroup = (GuiSIRGroup)selectnode;
            if (!guiTargetGroup.allRootLoggedIn())
            {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), EnableSIRReplicationWizardStr.NotAllRootLoggedIn,
                        EnableSIRReplicationWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
                return null;
            }
            if(!guiTargetGroup.isClusterMemberComplete())
            {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSIRGroup_ClusterMemberIncomplete,
                        EnableSIRReplicationWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
                return null;
            }
            if(m_DataSource.getSourceType()==EnableSIRReplicationDataSource.SERVER_TYPE_AIO){
                GuiGroup guig=m_DataSource.getGuiGroup();
                if(isInReplicaList(guiTargetGroup.getGuid(),guig.getSirReplica()))
                {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), EnableSIRReplicationWizardStr.HasReplicationRelation,
                        EnableSIRReplicationWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
                    return null;
                }

            }else{
                GuiSIRGroup guig=m_DataSource.getGuiSIRGroup();
                if(isInReplicaList(guiTargetGroup.getGuid(),guig.getSirReplica()))
                {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), EnableSIRReplicationWizardStr.HasReplicationRelation,
                        EnableSIRReplicationWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            }
            m_DataSource.setSelectedTarget(null,guiTargetGroup);

        }
		// A selected value of neither type stores no target but still advances to the protocol
		// panel.
		return "EnableSIRReplicationProtocolPanel";
	}

    /**
     * Matches by guid string equality. replicas must be non-null; an empty array yields false. For
     * example, guid "A" against replicas with guids "B" and "A" returns true on the second entry.
     */
    private boolean isInReplicaList(String guid,SirReplica[] replicas){
        for(SirReplica replica : replicas){
            if(replica.guid.equals(guid)){
                return true;
            }
        }

        return false;
    }

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		// The final button of this step is labeled Cancel.
		return WizardBaseStr.btnCancel_text;
	}
    
    /**
     * Draws each target cell with an icon and a fixed text offset, using the default renderer's
     * label as a base.
     */
    class TargetTableCellRenderer extends DefaultTableCellRenderer {
        public TargetTableCellRenderer() {
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {

            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            JLabel l = (JLabel) c;
            ImageIcon icon = null;

            // A GuiGroup shows the hostname of its VTR bridge. Any other value keeps the text set
            // by the superclass and gets the cluster icon.
            if(value instanceof GuiGroup) {
                l.setText(((GuiGroup)value).getVTRRealGUISANBridge().getHostname());
                icon = Gallery.getImageIcon("tree_server.gif");
            } else {
                icon = Gallery.getImageIcon("tree_sir_cluster.gif");
            }

            l.setForeground(Color.black);
            l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1 )));
            int iconW = 0;
            if (icon != null)
            {
               iconW = icon.getIconWidth();
            }
            // The gap is 44 minus the icon width, so icon plus gap always spans 44 pixels and text
            // lines up across rows. For example, a 16-pixel icon gets a gap of 28.
            l.setIconTextGap(24-iconW + 20);
            l.setIcon(icon);

            return c;
        }
    }
    /**
     * Handles the add-server button: it runs a bridge login through the console frame, then
     * reloads the targets.
     */
    class AddAction implements  ActionListener
    {
         public AddAction()
         {

         }
         public void actionPerformed (ActionEvent  event)
         {
            Object    object = event.getSource();
            if (object == btnAdd && m_DataSource != null)
            {                
                IConsoleFrame frame = (IConsoleFrame)Global.frame;
                // Once the login call returns, the available targets are fetched again so that
                // newly reachable servers appear.
                frame.loginToBridge(null);
                // nIndex is fixed at 0, so after a reload the first row is selected.
                int nIndex = 0;
                if(nIndex >=0)
                {
                    Vector  tableRows =  m_DataSource.getAvailTargets();
                    if(tableRows !=null)
                    {
                        tableTargets.initDataTable(tableRows);
                        if(tableRows.size()>0)
                        tableTargets.setRowSelectionInterval(nIndex, nIndex);
                    }
                }
                // Re-evaluates Next after the reload, by the same rule refreshData uses.
                m_controller.getWizardDialog().enableNext(tableTargets.getRowCount() > 0);
            }
         }
    }

}
