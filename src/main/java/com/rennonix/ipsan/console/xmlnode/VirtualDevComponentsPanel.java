/*
 * Builds a properties panel that lists the physical devices behind one virtual device, plus a
 * Diagnose button that opens a modal connectivity table for those devices. The physical-device
 * table is filled once, in the constructor, from m_xvd. Diagnose first runs
 * reloadConnectivityData, whose task processor calls getDiskConnectivityInfo to fetch port
 * mappings and per-initiator SNS data and rebuild m_diskInfo. Only after that is the dialog built,
 * and its table reads m_diskInfo. The fields m_mapRes, m_initiatorSNS and m_diskInfo are shared
 * state rewritten on each reload, and the dialog's Refresh button repeats the same
 * reload-then-read order.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.GetAllPortMappingsRes;
import com.rennonix.ipsan.rpc.GetSNSInfoRes;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/*
 * Separate panel displaying the PDev/Datacells or Disks/Disks information
 * together with the connectivity diagnosing button.
 */
class VirtualDevComponentsPanel extends JPanel {
    /**
     * Texts placed in the WWPN, Port ID and Status cells of the connectivity table; STATUS_NA
     * fills the WWPN and port cells when none is known, and StatusRenderer paints cells matching
     * the offline text red.
     */
    static final String STATUS_ONLINE = XmlNodeStr.VirtualDevProperties_online_text;
    static final String STATUS_OFFLINE = XmlNodeStr.VirtualDevProperties_offline_text;
    static final String STATUS_NA = XmlNodeStr.VirtualDevProperties_NA_text;
    /**
     * Left and right inset in pixels, used by both this panel and the dialog's content panel.
     */
    static final int DEFAULT_MARGIN = 20;
    GuiNode m_guinode = null;
    XVirtualDev m_xvd = null;
    Frame m_owner = null;
    
    public VirtualDevComponentsPanel(Frame owner, GuiNode guinode) {
        m_owner = owner;
        m_guinode = guinode;
        // Only these three node types set m_xvd, and both getPDComponents and
        // getDiskConnectivityInfo read it, so the panel needs one of them.
        if (m_guinode instanceof GuiVirtualDev) {
            GuiVirtualDev guivd = (GuiVirtualDev)m_guinode;
            m_xvd = guivd.xvd;
        } else if (m_guinode instanceof GuiNASDevice) {
            GuiNASDevice guind = (GuiNASDevice)m_guinode;
            m_xvd = guind.xvd;
        } else if (m_guinode instanceof GuiReplicaDisk) {
            GuiReplicaDisk guird = (GuiReplicaDisk)m_guinode;
            m_xvd = guird.xvd;
        }
        
        setLayout(new GridBagLayout());
        // PhysicalDevice part
        // SubTitle Physical Devices
        JLabel lblSubTitle = new JLabel(XmlNodeStr.ResourcePropertiesDialog_PhysicalDevs_text);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this subtitle and the table below
        // span the whole row above the two-column Diagnose row.
        add(lblSubTitle, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, 8, 0), 0, 0));

        //PhysicalDevices table
        DataTableColumns columnsPDevices = new DataTableColumns();
        columnsPDevices.addColumn(XmlNodeStr.ResourcePropertiesDialog_Name_text, String.class, 0, 140, 140);
        columnsPDevices.addColumn(XmlNodeStr.ResourcePropertiesDialog_SCSI_text, String.class, 0, 30 , 30);
        columnsPDevices.addColumn(XmlNodeStr.ResourcePropertiesDialog_GUID_text, String.class, 0, 140, 140);

        DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPDevices, 0);
        DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

        tablePhysicalDevices.setBorder(new BevelBorder(BevelBorder.LOWERED));
        JScrollPane spanePhysicalDevices = new JScrollPane(tablePhysicalDevices);
        add(spanePhysicalDevices, new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, DEFAULT_MARGIN, 8, DEFAULT_MARGIN), 0, 0));
        
        // Set the Name column to have the PDev image with it.
        tablePhysicalDevices.setColumnRenderer(tablePhysicalDevices.getColumnIndex(XmlNodeStr.ResourcePropertiesDialog_Name_text), tablePhysicalDevices.getDefaultDataTableRenderer(Gallery.getImageIcon("tree_physical_device_18.gif")));

        // Rows are built once here and this table is not refilled later, so it shows the devices
        // as they were when the panel was created.
        Vector tableRows = getPDComponents();
        //(Physical device table) Setup the header and add all the physical devices in the table
        tablePhysicalDevices.initDataTable(tableRows);
        
        // Diagnose button
        JLabel lblDiagnose = new JLabel(XmlNodeStr.VirtualDevProperties_CheckPhysicalDevConnClickButton_text);
        add(lblDiagnose, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, DEFAULT_MARGIN, 0), 0, 0));
        JButton btnDiagnose = new JButton(XmlNodeStr.VirtualDevProperties_Diagnose_text);
        // weightx 1.0 gives this second column all spare width, while fill NONE keeps the button
        // at its natural size, anchored left next to the label.
        add(btnDiagnose, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, DEFAULT_MARGIN, DEFAULT_MARGIN, DEFAULT_MARGIN), 0, 0));

        btnDiagnose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reload must come first because the dialog's ContentPanel fills its table from
                // m_diskInfo while it is being constructed.
                reloadConnectivityData();
                PhysicalDevConnectivityDialog dlg = new PhysicalDevConnectivityDialog();
                dlg.show();
            }
        });

    }

    /**
     * @return Vector enum PD
     */
    protected Vector getPDComponents() {
        // One row per physical device, in enumeration order, holding name, SCSI address string and
        // GUID to match the three columns set up in the constructor.
        Vector infoList = new Vector();
        Enumeration enumPD = m_xvd.enumPhysicalDevices();
        while (enumPD.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
            Vector pdRow = new Vector();
            pdRow.add(xpd.getName());
            pdRow.add(getSCSIStr(xpd));
            pdRow.add(xpd.getGuid());
            infoList.add(pdRow);
        }
        return infoList;
    }
    
    protected String getSCSIStr(XPhysicalDev xpd) {
        XSCSIAddress xa = xpd.getSCSIAddress();
        // Joins adapter, channel, SCSI and LUN with colons; for example adapter 1, channel 0, SCSI
        // 3 and LUN 0 give "1:0:3:0".
        return xpd.getAdapter() + ":" + xa.getChannel() + ":" + xpd.getSCSI() + ":" + xpd.getLUN();

    }

    /**
     * Connectivity rows, each a four-element Vector matching the dialog's SCSI, WWPN, Port ID and
     * Status columns; replaced with a new Vector on every reload.
     */
    Vector m_diskInfo = null;
    public class ConnectivityProcessor implements ITaskProcessor {
        /**
         * Does the whole reload as a single step and reports 0; getErrorMessage returns an empty
         * string for any code.
         */
        public int processTask(TaskInfo currentTaskInfo) {
            getDiskConnectivityInfo();
            return 0;
        }
        public String getErrorMessage(int errorCode) {
            return "";
        }
    }
    
    protected void reloadConnectivityData() {
        TaskInfo[] connectivityTaskInfoList = new TaskInfo[1];
        // A single task, so the progress dialog has one step, which ConnectivityProcessor carries
        // out.
        connectivityTaskInfoList[0] = new TaskInfo(0, null, XmlNodeStr.VirtualDevProperties_RetrievePhysicalDevConnInfo_text);
        TaskProcessDialog connectivityTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new ConnectivityProcessor(), connectivityTaskInfoList, 2000L);
        connectivityTaskProcessDlg.show();

    }
    
    /**
     * Port-mapping response from the last reload, read by convertTargetIDToWWPN.
     */
    GetAllPortMappingsRes m_mapRes = null;
    /**
     * @param targetID
     * @return wwpn
     */
    protected byte[] convertTargetIDToWWPN(int targetID) {
        // No mapping, or a response with a nonzero msgCode, yields null without scanning.
        if ((m_mapRes == null) || (m_mapRes.msgCode != 0))
            return null;
        // Scans every port of every HBA and returns the WWPN of the first port whose targetID
        // matches, or null if none does.
        for (int i = 0; i < m_mapRes.hba.length; i++) {
            for (int j = 0; j < m_mapRes.hba[i].port.length; j++) {
                if (m_mapRes.hba[i].port[j].targetID == targetID) {
                    return m_mapRes.hba[i].port[j].WWPN;
                }
            }
        }
        return null;
    }
    
    /**
     * Per-initiator SNS data from the last reload; each element is a two-element Vector holding
     * the initiator WWPN string and its GetSNSInfoRes.
     */
    Vector m_initiatorSNS = null;
    /**
     * Looks up the switch port of the given WWPN in the SNS information.
     * @param snsRes
     * @param wwpn
     * @return the switch port, or null if not found
     */
    protected byte[] getSwitchPort(GetSNSInfoRes snsRes, byte[] wwpn) {
        if ((snsRes == null) || (snsRes.msgCode != 0))
            return null;
        // Both WWPNs go through the same hex conversion, so the string comparison matches equal
        // byte contents; the first SNS entry whose WWPN matches supplies the port.
        String str1 = Util.toHexDisplayString(Util.toHexString(wwpn));
        for (int i = 0; i < snsRes.snsInfo.length; i++) {
            String str2 = Util.toHexDisplayString(Util.toHexString(snsRes.snsInfo[i].wwpn));
            if (str1.equals(str2)) {
                return snsRes.snsInfo[i].port;
            }
        }
        return null;
    }
    
    protected void addDiskInfoEntry(String guid, String wwpn, String portID, String status) {
        Vector entry = new Vector();
        // The first argument lands in the SCSI column, and callers pass the SCSI address string
        // here.
        entry.addElement(guid);
        entry.addElement(wwpn);
        entry.addElement(portID);
        entry.addElement(status);
        // Appends to m_diskInfo, so getDiskConnectivityInfo must create that Vector before the
        // first call.
        m_diskInfo.addElement(entry);
    }
    
    protected void getDiskConnectivityInfo() {
        // Both lists are rebuilt from scratch, so a reload discards the rows and SNS data from the
        // previous run.
        m_diskInfo = new Vector();
        String wwpn;
        byte[] port;
        m_initiatorSNS = new Vector();

        m_mapRes = GuiUtil.getFCAllPortMappingRPC(m_guinode);
        XSANBridge xsb = m_xvd.getSANBridge();
        Enumeration enumInitiators = xsb.enumInitiatorWWPNs();
        // One SNS query per initiator WWPN of the virtual device's SAN bridge; this initiator
        // order is the order tried for each target below.
        while (enumInitiators.hasMoreElements()) {
            wwpn = (String)enumInitiators.nextElement();
            Vector entry = new Vector();
            entry.addElement(wwpn);
            entry.addElement(GuiUtil.getSNSInfoRPC(m_guinode, wwpn));
            m_initiatorSNS.addElement(entry);
        }
        
        Enumeration enumPD = m_xvd.enumPhysicalDevices();
        while (enumPD.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
            // not fc
            if (!"fc".equals(xpd.getConnectionType())) {
                addDiskInfoEntry(getSCSIStr(xpd), STATUS_NA, STATUS_NA, xpd.isOnline() ? STATUS_ONLINE : STATUS_OFFLINE);
                continue;
            }
            // fc type
            Vector scsis = xpd.getSCSIs();
            for (int i = 0; i < scsis.size(); i++) {
                int targetID = ((Integer)scsis.get(i)).intValue();
                byte[] b = convertTargetIDToWWPN(targetID);
                Vector sns;
                int j = 0;
                // Tries initiators in order and stops at the first whose SNS data lists the
                // target's WWPN, recording that switch port as online; j stays below the size only
                // after such a match. For example, with two initiators and the WWPN found only in
                // the second, j ends at 1 and one online row is added.
                while (j < m_initiatorSNS.size()) {
                    sns = (Vector)m_initiatorSNS.get(j);
                    port = getSwitchPort((GetSNSInfoRes)sns.get(1), b);
                    if (port == null) {
                        j++;
                        continue;
                    }
                    
                    String scsiStr = getSCSIStr(xpd);
                    // The SCSI ID suffix is added only when the device has several targets, so
                    // that rows sharing one address stay distinguishable.
                    if (scsis.size() > 1)
                        scsiStr += " (SCSI ID: " + targetID + ")";
                    addDiskInfoEntry(scsiStr, Util.toHexDisplayString(Util.toHexString(b)), Util.toHexDisplayString(Util.toHexString(port)), STATUS_ONLINE);
                    break;
                }
                // Reached with j equal to the initiator count when no initiator listed the WWPN,
                // including when there are no initiators at all; the row is then offline with no
                // WWPN or port.
                if (j >= m_initiatorSNS.size()) {
                    String scsiStr = getSCSIStr(xpd);
                    if (scsis.size() > 1)
                        scsiStr += " (SCSI ID: " + targetID + ")";
                    addDiskInfoEntry(scsiStr, STATUS_NA, STATUS_NA, STATUS_OFFLINE);
                }
            }//for scsis
        }//while enumpd
    }
    
    /*
     * Used to display the connectivity table for the disks list.
     */
    class PhysicalDevConnectivityDialog extends com.rennonix.ipsan.console.widget.FSJDialog {
        /**
         * Initial dialog size in pixels; the dialog stays resizable.
         */
        static final int DEFAULT_WIDTH = 520;
        static final int DEFAULT_HEIGHT = 360;

        
        /**
         * Created by ContentPanel and reused by the Refresh action to reload rows.
         */
        DataTable tableConnectivity = null;
        PhysicalDevConnectivityDialog() {
            super(m_owner, XmlNodeStr.GuiSANBridge_title);
            initDialog();
        }
        
        
        /**
         * Builds the dialog contents
         */
        void initDialog() {
            setModal(true);
            setResizable(true);
            // The window's own close does nothing; OptWindow routes it to my_windowClosing, so the
            // close box and OK both hide and dispose the dialog the same way.
            setDefaultCloseOperation(com.rennonix.ipsan.console.widget.FSJDialog.DO_NOTHING_ON_CLOSE);
            getContentPane().setLayout(new BorderLayout());
            setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

            // ContentPanel is built before the listeners below, so tableConnectivity is set by the
            // time Refresh can be clicked.
            com.rennonix.ipsan.console.xmlnode.VirtualDevComponentsPanel.PhysicalDevConnectivityDialog.ContentPanel contentPanel = new ContentPanel();
            getContentPane().add("Center", contentPanel);
            //Info List Button
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
            getContentPane().add("South", buttonPanel);
            //Refresh button
            JButton btnRefresh = new JButton();
            btnRefresh.setBorder(new BevelBorder(BevelBorder.RAISED));
            btnRefresh.setText(XmlNodeStr.VirtualDevProperties_Refresh_text);
            // The mnemonic is the first character of the localized string.
            btnRefresh.setMnemonic((int) XmlNodeStr.VirtualDevComponentsPanel_Mnemonic_btnRefresh.charAt(0));
            // weightx 1.0 with an EAST anchor pushes Refresh against OK, keeping both buttons on
            // the right; ipadx 54 and ipady 6 make each button wider and taller.
            buttonPanel.add(btnRefresh, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 54, 6));

            //OK button
            JButton btnOk = new JButton();
            btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
            btnOk.setText(CommonStr.btnOk_text);
            btnOk.setMnemonic((int) XmlNodeStr.VirtualDevComponentsPanel_Mnemonic_btnOk.charAt(0));
            buttonPanel.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 4, 0), 54, 6));

            // register listeners
            OptWindow aOptWindow = new OptWindow();
            addWindowListener(aOptWindow);

            //Action to refresh the data and update the data table for the disks
            btnRefresh.addActionListener(new ActionListener() { 
                public void actionPerformed(ActionEvent e) { 
                    // Same order as the Diagnose button: rebuild m_diskInfo first, then refill the
                    // table from the new Vector.
                    reloadConnectivityData();
                    tableConnectivity.initDataTable(m_diskInfo);
                } 
            });
            
            btnOk.addActionListener(new ActionListener() { 
                public void actionPerformed(ActionEvent e) { 
                    my_windowClosing();
                } 
            });
            
            // Enter triggers OK and closes the dialog.
            getRootPane().setDefaultButton(btnOk);
        }
        
        class OptWindow extends WindowAdapter {
            @Override
            public void windowClosing(WindowEvent eventObject) {
                my_windowClosing();
            }
        }    
        
        /**
         * This method is called back from the Window Adaptor, is allowed to override this method
         */
        void my_windowClosing() {
            try {
                // Any exception while hiding or disposing is ignored.
                setVisible(false);
                dispose();
            } catch (Exception ex) {
            }
        }
        
        class ContentPanel extends JPanel {
            ContentPanel() {
                // PhysicalDevice part
                // table
                setBorder(new BevelBorder(BevelBorder.RAISED));
                setLayout(new GridBagLayout());
                // SubTitle
                JLabel lblSubTitle = new JLabel(XmlNodeStr.VirtualDevProperties_PhysicalDevConnInfo_text);
                add(lblSubTitle, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, 8, 0), 0, 0));
                //PhysicalDevices table
                DataTableColumns columnsPDevices = new DataTableColumns();
                columnsPDevices.addColumn(XmlNodeStr.VirtualDevProperties_SCSI_text, String.class, 0, 80, 80);
                columnsPDevices.addColumn(XmlNodeStr.VirtualDevProperties_WWPN_text, String.class, 0, 120, 120);
                columnsPDevices.addColumn(XmlNodeStr.VirtualDevProperties_PortID_text, String.class, 0, 40, 40);
                columnsPDevices.addColumn(XmlNodeStr.VirtualDevProperties_Status_text, String.class, 0, 40, 40);

                // Same size and settings as the panel's physical-device table, but with four
                // columns matching the rows built by addDiskInfoEntry.
                DataTableInfo tableInfoConnectivity = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPDevices, 0);
                tableConnectivity = new DataTable(tableInfoConnectivity);

                tableConnectivity.setBorder(new BevelBorder(BevelBorder.LOWERED));

                // Only the Status column gets the colouring renderer; the other columns use the
                // table's default.
                tableConnectivity.setColumnRenderer(tableConnectivity.getColumnIndex(XmlNodeStr.VirtualDevProperties_Status_text), new StatusRenderer());
                JScrollPane spaneConnectivity = new JScrollPane(tableConnectivity);
                add(spaneConnectivity, new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, DEFAULT_MARGIN, 8, DEFAULT_MARGIN), 0, 0));
                // Reads m_diskInfo as it stands, so a reload must have run before the dialog is
                // created.
                tableConnectivity.initDataTable(m_diskInfo);
            }
        }   
        
        public class StatusRenderer extends DefaultTableCellRenderer  {
            //Implement the one method defined by TableCellRenderer.
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                Component c = super.getTableCellRendererComponent(table,
                        value,
                        isSelected,
                        hasFocus,
                        row,
                        column);
                JLabel l = (JLabel)c;
                // Colour is set on both branches because the renderer's label is reused for every
                // cell; setting only red would leave later cells red too. Only the offline text is
                // red, while online and N/A are black.
                if (l.getText().equals(XmlNodeStr.VirtualDevProperties_offline_text))
                    l.setForeground(Color.RED);
                else
                    l.setForeground(Color.BLACK);
                return c;
            }
        }


    }//Dialog


}//class
