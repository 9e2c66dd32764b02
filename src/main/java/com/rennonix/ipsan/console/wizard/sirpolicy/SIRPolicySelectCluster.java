/*
 * Wizard step that shows servers in a single-selection list and stores the chosen one in the
 * wizard's shared data source. `init` gets the data source from the controller, builds the list
 * panel, then fills the list. For a new policy it uses `ServerFinder.getServersFromIMA`; in edit
 * mode it uses an RPC that returns server names for the policy name. A nonzero error code from
 * loading is shown in a dialog. `goNext` will not name the next panel until a row is selected, and
 * `goBack` names the info panel.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rde.RDEServer;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.ServerFinder;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.rpc.RDEGetServerNamesArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StringResponseWithErrCode;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class SIRPolicySelectCluster extends ActionPanel
{
    /**
     * Assigned in `init` from the controller and null before that, so `goNext` and `loadServers`
     * depend on `init` having run first.
     */
    SIRPolicyDataSource m_DataSource = null;

    /**
     * Placed into this panel's grid by the constructor but filled only later, when `init` calls
     * `setupSelectClusterPanel`.
     */
    private JComponent serversTabContainer = new JPanel(new BorderLayout(10, 10));
    /**
     * Backing store for `serverList`; `addServer` and `removeServer` push this vector back into
     * the list with `setListData`, so changes should go through them to keep the display in step.
     */
    private Vector<RDEServer> servers = new Vector<RDEServer>();
    private JList serverList = new JList(servers);


    /**
     * Puts the description above a scrolled list and sets the custom renderer and single
     * selection. It adds a new inner container each time, so it is meant to run once, from `init`.
     */
    private void setupSelectClusterPanel()
    {
        this.serversTabContainer.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        Container serverContainer = new JPanel(new BorderLayout(15, 5));
        serversTabContainer.add(serverContainer, BorderLayout.CENTER);

        JLabel descriptionLabel = new JLabel(SIRPolicyWizardStr.SIRPolicySelectCluster_description);
        descriptionLabel.setFont(getInstructionFont());
        descriptionLabel.setForeground(getInstructionColor());
        serverContainer.add(descriptionLabel, BorderLayout.NORTH);

        serverContainer.add(new JScrollPane(serverList), BorderLayout.CENTER);

        ListCellRenderer serverListCellRenderer = new ServerListCellRenderer();
        this.serverList.setCellRenderer(serverListCellRenderer);
        this.serverList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    }

    public SIRPolicySelectCluster()
    {
        super();
        setPanelDefault();

        // Define the form. All controls are on the left side.
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        // Servers container
        GBUtil.addControl( this, gbl, this.serversTabContainer, 0, 1,1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 20, 0, 0) );


        // Add filler to occupy space at bottom.
        GBUtil.addControl( this, gbl, new JLabel(""), 0, 5,0,1, 1,1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 0, 15) );

    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return SIRPolicyWizardStr.SIRPolicySelectCluster_title;
    }

    public String getIconName()
    {
        return null;
    }

    /**
     * Order matters: `super.init` supplies `m_controller`, which gives the data source, whose edit
     * flag picks the loading path (not edit mode means discovery, edit mode means the RPC).
     */
    public void init(WizardController theController)
    {
        super.init(theController);
        m_DataSource = (SIRPolicyDataSource) m_controller.getDataSource();
        setupSelectClusterPanel();
        int ret = loadServerInfo(!m_DataSource.isEditMode());
        if (ret != 0)
        {
            // The code is turned into a message; any servers added before the failure stay in the
            // list.
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    IPStorError.getRPCError(ret),
                    SIRPolicyWizardStr.WizardTitle_text,
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    public String getName()
    {
        return "SIRPolicySelectCluster";
    }

    public String goBack()
    {
        return "SIRPolicyInfoPanel";
    }

    public String goNext()
    {
        // Null when no row is selected, for example when loading found no servers, since otherwise
        // `loadServerInfo` selects row 0.
        if (getCurrentRDEServer() == null)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    SIRPolicyWizardStr.SIRPolicySelectCluster_NoClusterSelected,
                    m_controller.getWizardDialog().getTitle(),
                    JOptionPane.ERROR_MESSAGE);
            this.serverList.requestFocus();
            return null;
        }

        // The choice is written to the shared data source before the next panel is named.
        m_DataSource.setSelectedCluster(getCurrentRDEServer());
        return "SIRPolicySchedule";
    }

    /**
     * Returns the text to be placed on the "Back" button.
     */
    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    /**
     * Returns the text to be placed on the "Next" button.
     */
    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * Returns the text to be placed on the "Cancel" button.
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Selects the first row only on success. For example, in edit mode an RPC response of "a,b"
     * gives two rows with "a" selected and returns 0.
     */
    public int loadServerInfo(boolean newPolicy)
    {
        int ret = 0;
        if (newPolicy)
        {
            ret = loadIMAServers();
            if (ret != 0)
            {
                return ret;
            }
        }
        else
        {
            ret = loadServers();
            if (ret != 0)
            {
                return ret;
            }
        }
        // On either path a nonzero code is returned before any row is selected.
        if (this.serverList.getModel().getSize() > 0)
        {
            this.serverList.setSelectedIndex(0);
        }
        return ret;
    }

    public void addServer(RDEServer server)
    {
        this.servers.add(server);
        // The whole vector is handed back to the list on every add, so N servers cause N model
        // replacements.
        this.serverList.setListData(this.servers);
    }

    public void removeServer(RDEServer server)
    {
        // `Vector.remove(Object)` drops only the first element equal to `server`; afterwards row 0
        // is reselected if any rows remain.
        this.servers.remove(server);
        this.serverList.setListData(this.servers);
        server = null;
        if (this.serverList.getModel().getSize() > 0)
        {
            this.serverList.setSelectedIndex(0);
            server = getCurrentRDEServer();
        }
    }

    private RDEServer getCurrentRDEServer()
    {
        // Checking the index first means the cast runs only when a row is really selected.
        return (this.serverList.getSelectedIndex() >= 0) ? (RDEServer) this.serverList.getSelectedValue() : null;
    }

    /**
     * Checks whether a server with the given name is already in the list.
     */
    private boolean containsServer(String serverName)
    {
        // Linear, case-sensitive name comparison; `serverName` must not be null or `equals`
        // throws.
        for (int i = 0; i < servers.size(); ++i)
        {
            RDEServer server = servers.get(i);
            if (serverName.equals(server.getName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Load the VTSs by the IMA.
     */
    private int loadIMAServers()
    {
        try
        {
            // get servers from IMA
            Collection c = ServerFinder.getServersFromIMA(5);

            // Names already listed are skipped, so repeated servers from discovery keep their
            // first occurrence.
            for (Iterator iterator = c.iterator(); iterator.hasNext();)
            {
                RDEServer server = (RDEServer) iterator.next();
                if (containsServer(server.getName()))
                {
                    continue;
                }
                addServer(server);
            }
        }
        catch (Exception ex)
        {
            // Any failure is logged and mapped to an error code, and servers added before it stay
            // listed.
            System.out.println("Cannot get VTS servers");
            ex.printStackTrace();

            return IPStorError.getErrorCode(ex);
        }
        return 0;
    }

    private int loadServers()
    {
        try
        {
            // The RPC takes the bridge handle and the policy name; its error code and
            // comma-separated name string come back in `res`.
            SANConsoleRPC rpc = (SANConsoleRPC) m_DataSource.getGuiSANBridge().getRPCServer();
            RDEGetServerNamesArgs args = new RDEGetServerNamesArgs(m_DataSource.getGuiSANBridge().getHandle(), m_DataSource.getPolicyName());
            StringResponseWithErrCode res = new StringResponseWithErrCode();
            rpc.call(1212, args, res);

            if (res.errCode != 0)
            {
                return res.errCode;
            }

            // Empty pieces are skipped, so "a,,b" yields two servers. If the response is null, the
            // resulting exception is caught and mapped to an error code.
            String[] serverNames = res.response.split(",");
            for (int i = 0; i < serverNames.length; i++)
            {
                if (!serverNames[i].equals(""))
                {
                    // Each server is built from its name and the policy name, so it is tied to the
                    // policy being edited.
                    RDEServer server = new RDEServer(serverNames[i], m_DataSource.getPolicyName());
                    addServer(server);

                    // Initiator and target are overwritten for each FC server, so with several FC
                    // servers the last one's WWPNs remain.
                    if (server.isFCProtocol())
                    {
                        m_DataSource.setFCInitiator(server.getInitiatorWWPNForFC());
                        m_DataSource.setFCTarget(server.getTargetWWPNForFC());
                    }
                }
            }
        }
        catch (Exception ex)
        {
            return IPStorError.getErrorCode(ex);
        }
        return 0;
    }

    /**
     * One opaque `JLabel` is reused to paint every row; only its icon, text and colours are reset
     * for each cell.
     */
    static class ServerListCellRenderer extends JLabel implements ListCellRenderer
    {
        private static URL imgURL = ServerListCellRenderer.class.getResource("/com/rennonix/ipsan/console/images/tree_server_logged_out.gif");
        private static URL imgBad = ServerListCellRenderer.class.getResource("/com/rennonix/ipsan/console/images/bad_server.gif");
        public static Icon serverIcon = new ImageIcon(imgURL);
        public static Icon badIcon = new ImageIcon(imgBad);
        private static Color selectionColor = new Color(50, 0, 255);

        public ServerListCellRenderer()
        {
            setOpaque(true);
        }
        /**
         * The text comes from the value's `toString`, so `value` must not be null. Selected rows
         * get white text on the custom blue, and others get black on white.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            setIcon(serverIcon);
            setText(value.toString());
            setBackground(isSelected ? selectionColor : Color.white);
            setForeground(isSelected ? Color.white : Color.black);
            return this;
        }
    }

}
