/*
 * Modal dialog that collects DHCP settings (name server, gateway and an address range) for one of
 * the server's network interfaces, using the network configuration passed in. The constructor
 * stores the inputs and calls init, which builds the form and lists the interfaces. When an
 * existing option is given, init also preselects the interface that matches its gateway and
 * netmask. Choosing an interface runs initNICInfo, which prefills and locks the octets fixed by
 * the netmask. OK closes only after every address parses and checkDHCPConfig passes; Cancel or
 * closing the window leaves a null result.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.GetNetworkConfigRes;
import com.rennonix.ipsan.rpc.IPAddress;
import com.rennonix.ipsan.rpc.NIC;
import com.rennonix.ipsan.rpc.Netmask;
import com.rennonix.ipsan.rpc.VirtualIP;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XDHCPOption;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

class AddDHCPDialog extends FSJDialog
{

    /**
     * All components and vectors are created before init runs, because init lays them out and
     * fills them. The configuration must be non-null and carry a nic array, since init and
     * checkDHCPConfig dereference it without checks. xdhcpo may be null for a new option, and then
     * the fields start from the selected interface's subnet prefix.
     */
    public AddDHCPDialog(Dialog dialog, XDHCPOption xdhcpo, GetNetworkConfigRes getnetworkconfigres)
    {
        super(dialog);
        this.lblServerIPTag = new JLabel();
        this.txtFldServerIP = new IPTextField(16);
        this.btnOk = new JButton();
        this.btnCancel = new JButton();
        this.ipTF_DNS = new IPTextField();
        this.ipTF_Gateway = new IPTextField();
        this.ipTF_IPRangeStart = new IPTextField();
        this.ipTF_IPRangeEnd = new IPTextField();
        this.m_cmbNIC = new JComboBox();
        this.m_cmbNICVector = new Vector();
        this.m_cmbNIC_IPVector = new Vector();
        this.m_labNicIP = new JLabel();
        this.m_labNetmask = new JLabel();
        m_parentDlg = null;
        m_xdhcpo = null;
        m_xdhcpoResult = new XDHCPOption();
        m_networkRes = null;
        m_parentDlg = dialog;
        m_xdhcpo = xdhcpo;
        m_networkRes = getnetworkconfigres;
        init();
    }

    /**
     * Builds the form one row at a time. Each label goes in column 0 and each value spans columns
     * 1 and 2, and i moves to the next grid row after each pair. The OK and Cancel buttons share
     * the row after the range end.
     */
    void init()
    {
        setResizable(false);
        setModal(true);
        setTitle(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GetIPDialog_title);
        getContentPane().setLayout(new GridBagLayout());
        setSize(300, 300);
        setVisible(false);
        Util.setLabelFont(lblServerIPTag);
        int i = 0;
        JLabel jlabel = createLabel(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_NetworkInterface);
        getContentPane().add(jlabel, new GridBagConstraints(0, i, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 2), 0, 0));
        getContentPane().add(m_cmbNIC, new GridBagConstraints(1, i++, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 20), 0, 2));
        // One combo entry is added per virtual IP whose number is negative, so a NIC appears once
        // for each such address. m_cmbNIC_IPVector and m_cmbNICVector get one element per entry,
        // keeping both vectors index-aligned with the combo box.
        for(int nicIndex = 0; nicIndex < m_networkRes.config.nic.length; nicIndex++)
        {
            NIC nic = m_networkRes.config.nic[nicIndex];
            for(int ipIndex = 0; ipIndex < nic.virtualIP.length; ipIndex++)
                if(nic.virtualIP[ipIndex].number < 0)
                {
                    final String s = new String(nic.name);
                    // The item only supplies the NIC name as display text. Two entries from the
                    // same NIC show the same label but stay separate objects, so selection is by
                    // index.
                    m_cmbNIC.addItem(new Object() {
                        public String toString()
                        {
                            return s;
                        }
                    });
                    m_cmbNIC_IPVector.add(nic.virtualIP[ipIndex]);
                    m_cmbNICVector.add(nic);
                }

        }

        // Registered only after the items are added, so filling the combo box does not trigger
        // initNICInfo.
        m_cmbNIC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent)
            {
                initNICInfo();
            }
        });
        getContentPane().add(createLabel(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_NICIPAddress), new GridBagConstraints(0, i, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 2), 0, 0));
        getContentPane().add(m_labNicIP, new GridBagConstraints(1, i++, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 70), 0, 2));
        JLabel netmaskLabel = createLabel(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.IBMR_Netmask);
        getContentPane().add(netmaskLabel, new GridBagConstraints(0, i, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 2), 0, 0));
        getContentPane().add(m_labNetmask, new GridBagConstraints(1, i++, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 20), 0, 2));
        JLabel dnsLabel = createLabel(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.IBMR_DNSServerLabel);
        getContentPane().add(dnsLabel, new GridBagConstraints(0, i, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 2), 0, 0));
        getContentPane().add(ipTF_DNS, new GridBagConstraints(1, i++, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 20), 0, 2));
        JLabel gatewayLabel = createLabel(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.IBMR_GatewayLabel);
        getContentPane().add(gatewayLabel, new GridBagConstraints(0, i, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 2), 0, 0));
        getContentPane().add(ipTF_Gateway, new GridBagConstraints(1, i++, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 20), 0, 2));
        JLabel rangeBeginLabel = createLabel(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.IBMR_IPRangeBegin);
        getContentPane().add(rangeBeginLabel, new GridBagConstraints(0, i, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 2), 0, 0));
        getContentPane().add(ipTF_IPRangeStart, new GridBagConstraints(1, i++, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 20), 0, 2));
        JLabel rangeEndLabel = createLabel(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.IBMR_IPRangeEnd);
        getContentPane().add(rangeEndLabel, new GridBagConstraints(0, i, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 10, 2), 0, 0));
        getContentPane().add(ipTF_IPRangeEnd, new GridBagConstraints(1, i++, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 10, 20), 0, 2));
        // Editing an existing option: its values are shown first, then the gateway and the saved
        // netmask are parsed into bytes to choose the matching interface.
        if(m_xdhcpo != null)
        {
            ipTF_DNS.setIP(m_xdhcpo.getNameServer());
            m_labNetmask.setText(m_xdhcpo.getNetmask());
            ipTF_Gateway.setIP(m_xdhcpo.getGateway());
            ipTF_IPRangeStart.setIP(m_xdhcpo.getIPRangeStart());
            ipTF_IPRangeEnd.setIP(m_xdhcpo.getIPRangeEnd());
            IPAddress ipaddress = new IPAddress();
            Netmask netmask = new Netmask();
            convertIP(ipaddress, ipTF_Gateway.getText());
            convertNetmask(netmask, m_labNetmask.getText());
            Enumeration enumeration = m_cmbNIC_IPVector.elements();
            boolean flag = false;
            int index = 0;
            // select the interface whose subnet and netmask match the configured gateway
            if(enumeration != null)
                for(; enumeration.hasMoreElements(); index++)
                {
                    VirtualIP virtualip = (VirtualIP)enumeration.nextElement();
                    if(((virtualip.ip.ip[0] ^ ipaddress.ip[0]) & netmask.ip[0]) != 0 || ((virtualip.ip.ip[1] ^ ipaddress.ip[1]) & netmask.ip[1]) != 0 || ((virtualip.ip.ip[2] ^ ipaddress.ip[2]) & netmask.ip[2]) != 0 || ((virtualip.ip.ip[3] ^ ipaddress.ip[3]) & netmask.ip[3]) != 0 || (virtualip.netmask.ip[0] ^ netmask.ip[0]) != 0 || (virtualip.netmask.ip[1] ^ netmask.ip[1]) != 0 || (virtualip.netmask.ip[2] ^ netmask.ip[2]) != 0 || (virtualip.netmask.ip[3] ^ netmask.ip[3]) != 0)
                        continue;
                    flag = true;
                    break;
                }

            // index is the matching position in the combo box only when flag is set. With no match
            // the selection is cleared, so initNICInfo returns early and the saved values from
            // above stay in the fields.
            if(flag)
                m_cmbNIC.setSelectedIndex(index);
            else
                m_cmbNIC.setSelectedIndex(-1);
        }
        // Also covers the case with no existing option. Adding the first item to an empty
        // JComboBox selects it, so the form starts from the first listed interface.
        initNICInfo();
        // initNICInfo overwrites the DNS, gateway and range fields with the subnet prefix, so the
        // saved values are applied again afterwards. The netmask label is left as initNICInfo set
        // it, which equals the saved netmask because the selection matched it exactly.
        if(m_xdhcpo != null && m_cmbNIC.getSelectedIndex() >= 0)
        {
            ipTF_DNS.setIP(m_xdhcpo.getNameServer());
            ipTF_Gateway.setIP(m_xdhcpo.getGateway());
            ipTF_IPRangeStart.setIP(m_xdhcpo.getIPRangeStart());
            ipTF_IPRangeEnd.setIP(m_xdhcpo.getIPRangeEnd());
        }
        btnOk.setSelected(true);
        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        btnOk.setMnemonic(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_Mnemonic_Ok.charAt(0));
        Util.setButtonFont(btnOk);
        getContentPane().add(btnOk, new GridBagConstraints(1, i, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 4), 20, 6));
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_Mnemonic_Cancel.charAt(0));
        Util.setButtonFont(btnCancel);
        getContentPane().add(btnCancel, new GridBagConstraints(2, i, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 10, 10), 20, 6));
        Util.setButtonFont(btnOk);
        Util.setButtonFont(btnCancel);
        addWindowListener(new DlgWindow(this));
        DlgAction dlgaction = new DlgAction();
        btnOk.addActionListener(dlgaction);
        btnCancel.addActionListener(dlgaction);
        // Enter triggers OK through the default button.
        getRootPane().setDefaultButton(btnOk);
        pack();
    }

    /**
     * The dialog is centered on its parent before it becomes visible. It is modal, so showing it
     * blocks the caller until endDialog hides it.
     */
    public void setVisible(boolean flag)
    {
        if(flag)
            Util.centerWindow(getParent(), this);
        super.setVisible(flag);
    }

    /**
     * The size is read before super.addNotify creates the native peer, whose insets are then
     * known. The insets are added to the size and every child is shifted by them, so content
     * clears the frame. The flag limits this adjustment to one time.
     */
    public void addNotify()
    {
        Dimension dimension = getSize();
        super.addNotify();
        if(fComponentsAdjusted)
            return;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + dimension.width, insets.top + insets.bottom + dimension.height);
        Component acomponent[] = getContentPane().getComponents();
        for(int i = 0; i < acomponent.length; i++)
        {
            Point point = acomponent[i].getLocation();
            point.translate(insets.left, insets.top);
            acomponent[i].setLocation(point);
        }

        fComponentsAdjusted = true;
    }

    /**
     * Any exception from hiding or disposing is ignored, so both Cancel and a successful OK always
     * end here without propagating errors.
     */
    void endDialog()
    {
        try
        {
            setVisible(false);
            dispose();
        }
        catch(Exception exception) { }
    }

    /**
     * Centers on the stored parent dialog rather than getParent(), then shows the dialog modally.
     */
    public void show()
    {
        Util.centerWindow(m_parentDlg, this);
        super.show();
    }

    private JLabel createLabel(String s)
    {
        JLabel jlabel = new JLabel();
        jlabel.setText(s);
        Util.setLabelFont(jlabel);
        return jlabel;
    }

    /**
     * Builds multi-line text listing each NIC, numbered from 1, followed by each of its virtual
     * IPs' address and netmask on separate indented lines.
     */
    private String getNetworkString()
    {
        StringBuffer stringbuffer = new StringBuffer("");
        for(int i = 0; i < m_networkRes.config.nic.length; i++)
        {
            stringbuffer.append((new StringBuffer()).append(" ").append(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_NetworkInterface).append(i + 1).append(":\n").toString());
            NIC nic = m_networkRes.config.nic[i];
            for(int ipIndex = 0; ipIndex < nic.virtualIP.length; ipIndex++)
            {
                stringbuffer.append((new StringBuffer()).append("        ").append(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_IPAddress).append(Util.getText(nic.virtualIP[ipIndex].ip)).append("    \n").toString());
                stringbuffer.append((new StringBuffer()).append("        ").append(com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_Netmask).append(Util.getText(nic.virtualIP[ipIndex].netmask)).append("    \n").toString());
            }

        }

        return stringbuffer.toString();
    }

    /**
     * Util.IPAddressToChar fills four chars from the dotted text, and each char is narrowed to a
     * byte. A value such as 200 is therefore stored as -56, which the callers' XOR and mask tests
     * and the & 255 in initNICInfo account for.
     */
    private void convertIP(IPAddress ipaddress, String s)
    {
        char ac[] = new char[4];
        Util.IPAddressToChar(s, ac);
        ipaddress.ip[0] = (byte)ac[0];
        ipaddress.ip[1] = (byte)ac[1];
        ipaddress.ip[2] = (byte)ac[2];
        ipaddress.ip[3] = (byte)ac[3];
    }

    /**
     * Same conversion as convertIP, but it writes into a Netmask.
     */
    private void convertNetmask(Netmask netmask, String s)
    {
        char ac[] = new char[4];
        Util.IPAddressToChar(s, ac);
        netmask.ip[0] = (byte)ac[0];
        netmask.ip[1] = (byte)ac[1];
        netmask.ip[2] = (byte)ac[2];
        netmask.ip[3] = (byte)ac[3];
    }

    /**
     * Checks run in order, and the first failure shows its message and returns false. The range
     * start must share the gateway's subnet, and so must the range end. The end must not sort
     * before the start by Util.compareTo. Finally, the gateway subnet with this netmask must equal
     * a server address's subnet. The netmask comes from the label, which holds the selected
     * interface's mask.
     */
    public boolean checkDHCPConfig()
    {
        IPAddress ipaddress = new IPAddress();
        IPAddress rangeStart = new IPAddress();
        IPAddress rangeEnd = new IPAddress();
        Netmask netmask = new Netmask();
        convertIP(ipaddress, ipTF_Gateway.getText());
        convertIP(rangeStart, ipTF_IPRangeStart.getText());
        convertIP(rangeEnd, ipTF_IPRangeEnd.getText());
        convertNetmask(netmask, m_labNetmask.getText());
        Debug.out(3L, "AddDHCPDialog", (new StringBuffer()).append("ipGateway.getText() ").append(Util.getText(ipaddress)).append(" netmask.getText() ").append(Util.getText(netmask)).toString());
        if(((rangeStart.ip[0] ^ ipaddress.ip[0]) & netmask.ip[0]) != 0 || ((rangeStart.ip[1] ^ ipaddress.ip[1]) & netmask.ip[1]) != 0 || ((rangeStart.ip[2] ^ ipaddress.ip[2]) & netmask.ip[2]) != 0 || ((rangeStart.ip[3] ^ ipaddress.ip[3]) & netmask.ip[3]) != 0)
        {
            JOptionPane.showMessageDialog(this, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_IPRangeBeginError, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GetIPDialog_title, JOptionPane.ERROR_MESSAGE);
            ipTF_IPRangeStart.requestFocus();
            return false;
        }
        if(((rangeEnd.ip[0] ^ ipaddress.ip[0]) & netmask.ip[0]) != 0 || ((rangeEnd.ip[1] ^ ipaddress.ip[1]) & netmask.ip[1]) != 0 || ((rangeEnd.ip[2] ^ ipaddress.ip[2]) & netmask.ip[2]) != 0 || ((rangeEnd.ip[3] ^ ipaddress.ip[3]) & netmask.ip[3]) != 0)
        {
            JOptionPane.showMessageDialog(this, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_IPRangeEndError, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GetIPDialog_title, JOptionPane.ERROR_MESSAGE);
            ipTF_IPRangeEnd.requestFocus();
            return false;
        }
        if(Util.compareTo(rangeEnd, rangeStart) < 0)
        {
            JOptionPane.showMessageDialog(this, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_IPRangeError, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GetIPDialog_title, JOptionPane.ERROR_MESSAGE);
            ipTF_IPRangeEnd.requestFocus();
            return false;
        }
        // the gateway must lie in the subnet of one of the server's addresses
        boolean flag = false;
        // Unlike the combo box, this search covers every virtual IP of every NIC, whatever its
        // number. It uses the same match rule as init: same subnet bits and an identical netmask.
        for(int i = 0; i < m_networkRes.config.nic.length; i++)
        {
            NIC nic = m_networkRes.config.nic[i];
            for(int ipIndex = 0; ipIndex < nic.virtualIP.length; ipIndex++)
            {
                if(((nic.virtualIP[ipIndex].ip.ip[0] ^ ipaddress.ip[0]) & netmask.ip[0]) != 0 || ((nic.virtualIP[ipIndex].ip.ip[1] ^ ipaddress.ip[1]) & netmask.ip[1]) != 0 || ((nic.virtualIP[ipIndex].ip.ip[2] ^ ipaddress.ip[2]) & netmask.ip[2]) != 0 || ((nic.virtualIP[ipIndex].ip.ip[3] ^ ipaddress.ip[3]) & netmask.ip[3]) != 0 || (nic.virtualIP[ipIndex].netmask.ip[0] ^ netmask.ip[0]) != 0 || (nic.virtualIP[ipIndex].netmask.ip[1] ^ netmask.ip[1]) != 0 || (nic.virtualIP[ipIndex].netmask.ip[2] ^ netmask.ip[2]) != 0 || (nic.virtualIP[ipIndex].netmask.ip[3] ^ netmask.ip[3]) != 0)
                    continue;
                flag = true;
                break;
            }

        }

        if(!flag)
        {
            JOptionPane.showMessageDialog(this, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.AddDHCPDialog_DHCPsettingError, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GetIPDialog_title, JOptionPane.ERROR_MESSAGE);
            ipTF_IPRangeEnd.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Works only with a valid selection, since the index is used in both parallel vectors. It
     * shows the interface's address and netmask, then rebuilds the subnet prefix that is placed
     * into all four address fields.
     */
    private void initNICInfo()
    {
        Debug.out(3L, "AddDHCPDialog::initNICInfo()", (new StringBuffer()).append("m_cmbNIC.getSelectedIndex() ").append(m_cmbNIC.getSelectedIndex()).toString());
        if(m_cmbNIC.getSelectedIndex() < 0)
            return;
        NIC nic = (NIC)m_cmbNICVector.elementAt(m_cmbNIC.getSelectedIndex());
        VirtualIP virtualip = (VirtualIP)m_cmbNIC_IPVector.elementAt(m_cmbNIC.getSelectedIndex());
        if(virtualip == null || nic == null)
            return;
        m_labNicIP.setText(Util.getText(virtualip.ip));
        m_labNetmask.setText(Util.getText(virtualip.netmask));
        String s = " . . . ";
        // Every octet is unlocked first, so that locks left by a previously chosen interface with
        // a longer mask do not carry over.
        for(int i = 0; i <= 3; i++)
        {
            ipTF_Gateway.setEditable(i, true);
            ipTF_IPRangeStart.setEditable(i, true);
            ipTF_IPRangeEnd.setEditable(i, true);
        }

        // prefill and lock every octet covered by a full 255 netmask byte
        int octet0 = virtualip.ip.ip[0] & virtualip.netmask.ip[0] & 255;
        if((virtualip.netmask.ip[0] & 255) == 255)
        {
            s = (new StringBuffer()).append(octet0).append(". . . ").toString();
            ipTF_Gateway.setEditable(0, false);
            ipTF_IPRangeStart.setEditable(0, false);
            ipTF_IPRangeEnd.setEditable(0, false);
            int octet1 = virtualip.ip.ip[1] & virtualip.netmask.ip[1] & 255;
            if((virtualip.netmask.ip[1] & 255) == 255)
            {
                s = (new StringBuffer()).append(octet0).append(".").append(octet1).append(". . ").toString();
                ipTF_Gateway.setEditable(1, false);
                ipTF_IPRangeStart.setEditable(1, false);
                ipTF_IPRangeEnd.setEditable(1, false);
                int octet2 = virtualip.ip.ip[2] & virtualip.netmask.ip[2] & 255;
                if((virtualip.netmask.ip[2] & 255) == 255)
                {
                    s = (new StringBuffer()).append(octet0).append(".").append(octet1).append(".").append(octet2).append(". ").toString();
                    ipTF_Gateway.setEditable(2, false);
                    ipTF_IPRangeStart.setEditable(2, false);
                    ipTF_IPRangeEnd.setEditable(2, false);
                    int octet3 = virtualip.ip.ip[3] & virtualip.netmask.ip[3] & 255;
                    if((virtualip.netmask.ip[3] & 255) == 255)
                    {
                        s = (new StringBuffer()).append(octet0).append(".").append(octet1).append(".").append(octet2).append(".").append(octet3).toString();
                        ipTF_Gateway.setEditable(3, false);
                        ipTF_IPRangeStart.setEditable(3, false);
                        ipTF_IPRangeEnd.setEditable(3, false);
                    }
                }
            }
        }
        Debug.out(3L, "AddDHCPDialog::initNICInfo()", (new StringBuffer()).append("subnet ").append(s).toString());
        // The same prefix also goes into the DNS field, although that field's octets are never
        // locked here.
        ipTF_Gateway.setIP(s, false);
        ipTF_IPRangeStart.setIP(s, false);
        ipTF_IPRangeEnd.setIP(s, false);
        ipTF_DNS.setIP(s, false);
    }

    /**
     * Returns null after Cancel or a window close; otherwise it returns the values entered when OK
     * was last pressed.
     */
    public XDHCPOption getXDHCPOptionResult()
    {
        return m_xdhcpoResult;
    }

    BevelBorder bevelBorderLowered = new BevelBorder(1);
    BevelBorder bevelBorderRaised = new BevelBorder(0);
    EtchedBorder etchedBorderLowered = new EtchedBorder(1);
    JLabel lblServerIPTag;
    IPTextField txtFldServerIP;
    JButton btnOk;
    JButton btnCancel;
    static final int DEFAULT_WIDTH = 500;
    static final int DEFAULT_HEIGHT = 350;
    static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
    static final int PANEL_MARGIN = 10;
    static final int VERTICAL_SPACE = 15;
    static final int SMALL_VERTICAL_SPACE = 5;
    static final int BIG_RIGHT_MARGIN = 20;
    static final int TEXTFIELD_WIDTH = 50;
    static final int NUMERICFIELD_WIDTH = 20;
    static final int STATISTIC_MAX_INTERVAL = 30;
    static final int DEFAULT_TAB_PANEL_WIDTH = 480;
    static final int DEFAULT_TAB_PANEL_HEIGHT = 250;
    static final int DATAFIELD_TYPE_ALPHANUMERIC = 0;
    static final int DATAFIELD_TYPE_PASSWORD = 1;
    static final int DATAFIELD_TYPE_NUMERIC = 2;
    static final int DATAFIELD_TYPE_NUMERIC_WITH_SPIN = 3;
    static final int DATAFIELD_TYPE_IP = 4;
    static final int DATAFIELD_TYPE_DATE = 5;
    static final int DATAFIELD_TYPE_TIME = 6;
    IPTextField ipTF_DNS;
    IPTextField ipTF_Gateway;
    IPTextField ipTF_IPRangeStart;
    IPTextField ipTF_IPRangeEnd;
    JComboBox m_cmbNIC;
    Vector m_cmbNICVector;
    Vector m_cmbNIC_IPVector;
    JLabel m_labNicIP;
    JLabel m_labNetmask;
    /**
     * When true, addNotify skips the inset adjustment. addNotify sets it to true after adjusting.
     */
    boolean fComponentsAdjusted = true;
    Dialog m_parentDlg;
    /**
     * The option being edited, or null when adding one. It is only read and never written.
     */
    XDHCPOption m_xdhcpo;
    /**
     * Starts as an empty option and is filled on OK. Cancel and window closing set it to null to
     * signal that nothing was chosen.
     */
    XDHCPOption m_xdhcpoResult;
    GetNetworkConfigRes m_networkRes;

    /**
     * Static nested class, so it holds the dialog explicitly. Closing the window is treated
     * exactly like Cancel.
     */
    static class DlgWindow extends WindowAdapter
    {

        public void windowClosing(WindowEvent windowevent)
        {
            if(windowevent.getSource() == dialog)
            {
                dialog.m_xdhcpoResult = null;
                dialog.endDialog();
            }
        }

        private final AddDHCPDialog dialog;

        DlgWindow(AddDHCPDialog adddhcpdialog)
        {
            dialog = adddhcpdialog;
        }
    }


    /**
     * One listener serves both buttons and dispatches by event source.
     */
    class DlgAction
        implements ActionListener
    {

        public void actionPerformed(ActionEvent actionevent)
        {
            Object obj = actionevent.getSource();
            if(obj == btnCancel)
                btnCancel_actionPerformed(actionevent);
            else
            if(obj == btnOk)
                btnOk_actionPerformed(actionevent);
        }

        DlgAction()
        {
        }
    }


    void btnCancel_actionPerformed(ActionEvent actionevent)
    {
        m_xdhcpoResult = null;
        endDialog();
    }

    /**
     * The result is filled before any validation. If a check fails, the dialog stays open while
     * the result already holds the rejected text, and the next OK overwrites it.
     */
    void btnOk_actionPerformed(ActionEvent actionevent)
    {
        m_xdhcpoResult.setNameServer(ipTF_DNS.getText());
        m_xdhcpoResult.setNetmask(m_labNetmask.getText());
        m_xdhcpoResult.setGateway(ipTF_Gateway.getText());
        m_xdhcpoResult.setIPRangeStart(ipTF_IPRangeStart.getText());
        m_xdhcpoResult.setIPRangeEnd(ipTF_IPRangeEnd.getText());
        // Each field must parse as an address before the subnet checks, because convertIP relies
        // on well-formed dotted text. The first invalid field receives focus.
        if(!IPTextField.isValidIP(ipTF_DNS.getText()))
        {
            JOptionPane.showMessageDialog(this, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.Invalid_IP_text, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GetIPDialog_title, JOptionPane.ERROR_MESSAGE);
            ipTF_DNS.requestFocus();
            return;
        }
        if(!IPTextField.isValidIP(ipTF_Gateway.getText()))
        {
            JOptionPane.showMessageDialog(this, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.Invalid_IP_text, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GetIPDialog_title, JOptionPane.ERROR_MESSAGE);
            ipTF_Gateway.requestFocus();
            return;
        }
        if(!IPTextField.isValidIP(ipTF_IPRangeStart.getText()))
        {
            JOptionPane.showMessageDialog(this, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.Invalid_IP_text, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GetIPDialog_title, JOptionPane.ERROR_MESSAGE);
            ipTF_IPRangeStart.requestFocus();
            return;
        }
        if(!IPTextField.isValidIP(ipTF_IPRangeEnd.getText()))
        {
            JOptionPane.showMessageDialog(this, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.Invalid_IP_text, com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GetIPDialog_title, JOptionPane.ERROR_MESSAGE);
            ipTF_IPRangeEnd.requestFocus();
            return;
        }
        // The dialog closes only when checkDHCPConfig accepts the values. Otherwise it stays open
        // with its error already shown.
        if(!checkDHCPConfig())
        {
            return;
        } else
        {
            endDialog();
            return;
        }
    }
}
