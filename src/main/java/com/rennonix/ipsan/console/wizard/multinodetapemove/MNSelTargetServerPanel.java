/*
 * A wizard step that lists the SAN bridges available in the group in a one-column table and lets
 * the user pick one as the target of the multi-node tape move. init fills the table from the data
 * source and preselects the default bridge, using row 0 when the default is out of range.
 * refreshData enables Next only when the table has rows. goNext hands the selected row index to
 * the data source and, if that call returns nonzero, stays on this page and shows any error
 * message. A nested renderer colors local rows navy and adds a login-state icon from
 * getServerIcon, which loads both icons once and caches them in fields.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class MNSelTargetServerPanel extends ActionPanel
{
    //=======================================================
    // Constructor
    //=======================================================
    /**
     * MNSelTargetServerPanel constructor
     */
    public MNSelTargetServerPanel()
    {
    	super();
    	
        // The grid row counter places the sub-title on row 0 and the table on row 1, because of
        // the post-increment at the first add.
        int row = 0;
        this.setPanelDefault();
        
        // ++++++++++ Sub Title ++++++++++
        lblSubTitle.setText(MNtapeMoveWizardStr.lblSubTitleGetTarget_text);
        // Spans four columns with zero vertical weight, so extra height goes to the table below,
        // which has weighty 1.0.
        add(lblSubTitle, new GridBagConstraints(0, row++, 4, 1, 1.0D, 0.0D, 
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
        		new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        
        // create bridge table
        DataTableColumns columnsBridge = new DataTableColumns();
        columnsBridge.addColumn(CommonWizardStr.BridgeColumn_BridgeName, String.class, 
        						0, 
        						184, 184);
        DataTableInfo tableInfoBridges = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsBridge, 
        					0);
        tableBridges = new DataTable(tableInfoBridges);
        tableBridges.setBorder(bevelBorderLowered);
        JScrollPane spaneBridges = new JScrollPane(tableBridges);

        // Fills both ways with full weight, so the bridge list takes all the panel space the title
        // does not use.
        add(spaneBridges, new GridBagConstraints(0, row, 3, 1, 1.0D, 1.0D, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(4, 30, 8, 4), 0, 0));
        // The column is looked up by its header text, so this header must match the one given to
        // addColumn above.
        tableBridges.setColumnRenderer(tableBridges.getColumnIndex(CommonWizardStr.BridgeColumn_BridgeName), 
        													new ServerTableCellRenderer());
    }

	public boolean hasHeader()
    {
        return true;
    }
    public String getHeading()
    {
        return MNtapeMoveWizardStr.lblHeadingGetTarget_text;
    }
    public String getSubHeading()
    {
        return MNtapeMoveWizardStr.lblSubHeadingGetTarget_text;
    }
    public String getIconName()
    {
        return "GetReplicationServer.gif";
    }

    public void init(WizardController theController)
    {
        super.init(theController);

        // m_dataSource is first set here, so goNext relies on init having run before it.
        m_dataSource = (MNtapeMoveDataSource)m_controller.getDataSource();
        // Get server name
        Vector tableRows = m_dataSource.getAvailSANBridgeNamesInTheGroup();
        if (tableRows != null)
        {
            // When the vector is null the table is left unfilled, and refreshData then sees zero
            // rows and keeps Next disabled.
            tableBridges.initDataTable(tableRows);
            if (tableRows.size() > 0)
            {
                int nBridge = m_dataSource.getDefaultSANBridge();
                // An out-of-range default falls back to the first row; for example, a default of 5
                // with 3 rows, or a default of -1, both select row 0.
                if (nBridge < 0 || nBridge >= tableRows.size())
                {
                    nBridge = 0;
                }
                tableBridges.setRowSelectionInterval(nBridge, nBridge);
            }
        }
    }

    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        // Next is enabled only when at least one bridge is listed, which matches the empty-table
        // check in goNext.
        m_controller.getWizardDialog().enableNext((tableBridges.getRowCount() > 0));
    }
    
    /**
     * Get name of this panel
     * @return a string that contains the name of panel
     */
    public String getName()
    {
        return "MNSelTargetServerPanel";
    }

    /**
     * Go back to last page
     * @return name of previous panel
     */
    public String goBack()
    {
    	return "MNtapemoveSelVirtualDevPanel";
    }

    /**
     * Go to next page
     * @return name of next panel
     */
    public String goNext()
    {
    	// An empty table gives null rather than a panel name, the same result as a failed
    	// selection below.
    	if (tableBridges.getRowCount() <= 0)
		{
	    	return null;
		}
		
    	// JTable returns -1 from getSelectedRow when no row is selected, and that value is passed
    	// on unchanged.
    	int ret = m_dataSource.setSelectedSANBridge(tableBridges.getSelectedRow(), 
        											m_controller.getWizardDialog());
        if (ret != 0)
        {
            String errMsg = "";
            errMsg = m_dataSource.getLastErrorMessage();
            // When the message is empty no dialog is shown, but null is still returned, so the
            // page stays without any notice.
            if (errMsg.length() > 0)
            {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg,
											   m_controller.getWizardDialog().getTitle(), 
											   JOptionPane.ERROR_MESSAGE);
            }
            return null;
		}
		
        // The next step is reached only when the data source accepted the selection with a return
        // of 0.
        return "MNtapemoveGetTargetServerIPPanel";
    }

    /**
     * Get text that used for Back button
     * @return the string that used for Back button
     */
    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    /**
     * Get text that used for Next button
     * @return the string that used for Next button
     */
    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * Get text that used for Final button
     * @return the string that used for Final button
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * No component takes the focus when the panel is visible.
     */
    public void setFocusToNextComponent()
    {
    }

    /**
     * Get icon according to the server status.
     * @param serverName server name
     * @param isLocal whether this is local bridge
     * @return icon
     */
    ImageIcon m_iconLogin = null;
    ImageIcon m_iconLogout = null;
    /**
     * The local bridge always gets the logged-in icon. Any other name gets the logged-in icon only
     * when the current GUI bridge can find a logged-on bridge with that name, and the logged-out
     * icon otherwise, including when there is no current bridge.
     */
    ImageIcon getServerIcon(String serverName, boolean isLocal)
    {
        ImageIcon icon = null;
        // Get icons if not yet
        if (m_iconLogin == null)
        {
            // Each icon is loaded only on first use and then reused for every rendered cell.
            m_iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
        }
        if (m_iconLogout == null)
        {
            m_iconLogout = Gallery.getImageIcon("tree_server_logged_out.gif");
        }
        // Check whether it is 'local'
        if (isLocal)
        {
            icon = m_iconLogin;
        }
        else
        {
            // Check if this bridge is logged-in
            if (Global.currentGuiSANBridge != null)
            {
                // Casts the global current bridge to GuiSANBridge and treats a non-null lookup
                // result as logged in.
                XSANBridge theServer = 
                	((GuiSANBridge)Global.currentGuiSANBridge).findLoggedOnBridge(serverName, false, true);
               	icon = (theServer == null) ? m_iconLogout : m_iconLogin;
            }
            else
            {
                icon = m_iconLogout;
            }
        }

        return icon;
    }

    class ServerTableCellRenderer extends DefaultTableCellRenderer
    {
        //=============================================================================
        // CONSTRUCTOR
        //=============================================================================
        public ServerTableCellRenderer()
        {
            super();
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
        {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            JLabel l = (JLabel)c;
            String serverName = (String) value;
            // Local rows are detected by the local-server suffix on the name. The value must be a
            // non-null String, because the cast and endsWith would throw otherwise.
            boolean isLocal = serverName.endsWith(CommonWizardStr.LocalServer_text);
            if (isLocal)
            {
                l.setForeground(ColorTable.getColor("navy"));
            }
            else
            {
                l.setForeground(Color.black);
            }

            ImageIcon icon = getServerIcon(serverName, isLocal);
            // The 10-pixel left inset indents the icon away from the cell edge.
            l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1)));
            int iconW = 0;
            if (icon != null)
            {
                iconW = icon.getIconWidth();
            }
            // The icon width plus this gap always sums to 44 pixels, so names line up whatever the
            // icon size: a 16-pixel icon gives a gap of 28, and a null icon gives 44.
            l.setIconTextGap(24 - iconW + 20);
            l.setIcon(icon);
            return c;
        }
    }

    //==============================================================
    // Basic UI components
    //==============================================================
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    DataTable  tableBridges = null;

    MNtapeMoveDataSource m_dataSource = null;
}
