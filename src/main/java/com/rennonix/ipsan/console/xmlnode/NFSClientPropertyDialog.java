/*
 * Edits the label, machine address and comment of one NFS client in a modal dialog and saves the
 * result through the NAS configuration. The constructor loads the client's current values through
 * initData and centres the window but does not show it, so the caller must make it visible. OK
 * trims the three fields and hands them to modifyProperty. modifyProperty validates them against
 * the configuration and closes without saving when nothing changed. Otherwise it writes the values
 * into the client found by ID and runs saveNASConfig through the default task processor.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSLimitedTextField;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNFSClientList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class NFSClientPropertyDialog extends FSJDialog
{
    private FSLimitedTextField m_hostnameTF = null;
    private FSLimitedTextField m_ipAddressTF = null;
    private FSLimitedTextField m_commentTF = null;
    /**
     * Filled by the OK handler just before modifyProperty reads them; always trimmed, never null.
     */
    private String m_newHostName;
    private String m_newIpAddr;
    private String m_newComment;
    /**
     * Handed to NasGuiUtil.saveNASConfig when the change is saved.
     */
    private GuiNode m_issueNode;
    /**
     * The client being edited; reference comparison against it lets the client keep its own
     * machine name during the duplicate check.
     */
    NNFSClient m_nnc;
    NNASConfig m_nasConfig;

    public NFSClientPropertyDialog(NNASConfig nasConfig, NNFSClient nnc, GuiNode node)
    {
        // Modal Dialog, parent is Global.frame
        super(Global.frame, XmlNodeStr.NCP_title, true);
        m_nasConfig = nasConfig;
        m_nnc = nnc;
        m_issueNode = node;

        getContentPane().setLayout(new BorderLayout(10, 0));
        JPanel basePanel = new JPanel()
        {
            // These fixed 10-pixel insets on every side replace the insets the etched border would
            // otherwise report.
            public Insets getInsets()
            {
                return new Insets(10, 10, 10, 10);
            }
        };
        basePanel.setOpaque(false);
        GridBagLayout gbl = new GridBagLayout();
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);

        JLabel m_hostnameL = new JLabel(XmlNodeStr.lblNfsHostName_text);
        m_hostnameTF = new FSLimitedTextField(36);
        JLabel m_ipAddressL = new JLabel(XmlNodeStr.lblNfsHostIP_text);
        m_ipAddressTF = new FSLimitedTextField(64);
        JLabel m_commentL = new JLabel(XmlNodeStr.lblNfsHostComment_text);
        m_commentTF = new FSLimitedTextField(128);

        // row advances after each field, so each label and field pair gets its own row. The
        // comment row uses REMAINDER height and weighty 1.0, so it takes the remaining vertical
        // space.
        int row = 0;
        GBUtil.addControl(basePanel, gbl, m_hostnameL, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, null);
        GBUtil.addControl(basePanel, gbl, m_hostnameTF, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 0));

        GBUtil.addControl(basePanel, gbl, m_ipAddressL, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, null);
        GBUtil.addControl(basePanel, gbl, m_ipAddressTF, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 0));

        GBUtil.addControl(basePanel, gbl, m_commentL, 0, row, 1, GridBagConstraints.REMAINDER, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, null);
        GBUtil.addControl(basePanel, gbl, m_commentTF, 1, row++, GridBagConstraints.REMAINDER,
                GridBagConstraints.REMAINDER, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0));

        basePanel.setLayout(gbl);
        basePanel.setBorder(BorderFactory.createEtchedBorder());
        getContentPane().add(basePanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

        JButton theOKButton = new JButton(XmlNodeStr.btnOk_text);
        theOKButton.setMnemonic(XmlNodeStr.NFSClientPropertyDialog_Mnemonic_theOKButton.charAt(0));
        JButton theCancelButton = new JButton(XmlNodeStr.btnCancel_text);
        theCancelButton.setMnemonic(XmlNodeStr.NFSClientPropertyDialog_Mnemonic_theCancelButton.charAt(0));

        buttonPanel.add(theOKButton);
        buttonPanel.add(theCancelButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        theOKButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Trimming first means a whitespace-only host name or address fails the empty
                // checks, and edge spaces never reach checkValidMachine.
                m_newHostName = m_hostnameTF.getText().trim();
                m_newIpAddr = m_ipAddressTF.getText().trim();
                m_newComment = m_commentTF.getText().trim();
                modifyProperty();
            }
        });

        theCancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
                dispose();
            }
        });

        // Closing the window disposes it without saving, the same as Cancel.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setSize(350, 200);
        initData();
        Util.centerWindow(Global.frame, this);
        this.getRootPane().setDefaultButton(theOKButton);
    }

    /**
     * The values loaded here are the baseline that modifyProperty compares against to decide
     * whether anything changed.
     */
    private void initData()
    {
        m_hostnameTF.setText(m_nnc.getLabel());
        m_ipAddressTF.setText(m_nnc.getMachine());
        m_commentTF.setText(m_nnc.getComment());
    }

    /**
     * Checks run in a fixed order. The first failure shows a warning and returns with the dialog
     * still open so the user can correct the entry.
     */
    private void modifyProperty()
    {
        if (m_newHostName.length() == 0)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.txtNoHostName_text,
                    XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
            return;
        }

        // A label already in the configuration is rejected unless it equals the client's current
        // label, so keeping the name unchanged passes.
        if (m_nasConfig.containsNFSLabel(m_newHostName) && m_newHostName.compareTo(m_nnc.getLabel()) != 0)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.txtDuplicateLabel_text,
                    XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (m_newIpAddr.length() == 0)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.txtNoIPAddress_text,
                    XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
            return;
        }

        if ( !checkValidMachine(m_newIpAddr)) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),XmlNodeStr.ANH_MachineNameError,
                    XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
            return;
        }

        NNFSClientList nncl = m_nasConfig.getNFSClientList();
        // A different client object with the same machine name is a duplicate; finding m_nnc
        // itself is allowed.
        NNFSClient nnc = nncl.getNFSClientByMachineName(m_newIpAddr);
        if (nnc != null && nnc != m_nnc)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.txtDuplicateMachine_text,
                    XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Any one differing field is enough; for example, editing only the comment sets modified
        // and triggers a save.
        boolean modified = false;
        if (m_newHostName.compareTo(m_nnc.getLabel()) != 0)
        {
            modified = true;
        }
        if (m_newIpAddr.compareTo(m_nnc.getMachine()) != 0)
        {
            modified = true;
        }
        if (m_newComment.compareTo(m_nnc.getComment()) != 0)
        {
            modified = true;
        }

        if (!modified)
        {
            // With nothing changed, the dialog closes without touching the configuration or
            // starting a task.
            setVisible(false);
            dispose();
            return;
        }

        // The new values are written to the client fetched from the configuration by ID, not to
        // m_nnc directly, so the configuration that gets saved carries them.
        NNFSClient nnclient = m_nasConfig.getNFSClientByID(m_nnc.getClientID());
        nnclient.setLabel(m_newHostName);
        nnclient.setMachine(m_newIpAddr);
        nnclient.setComment(m_newComment);

        LinkedList list = m_nasConfig.getSharesByNFSClient(m_nnc);
        // The flag is 1 when any share uses this client and 0 otherwise; it reaches saveNASConfig
        // as its Integer argument.
        int nfsd = (list.size() != 0) ? 1 : 0;
        Object[] args =
        { new Integer(nfsd) };
        // saveNASConfig is named only by this string, so renaming it or changing its parameter
        // type would not be caught by the compiler.
        GuiUtil.invokeDefaultTaskProcessor(this, "saveNASConfig", args, XmlNodeStr.NormalDialog_title,
                XmlNodeStr.NCP_SetProperties);

        setVisible(false);
        dispose();
    }

    public Integer saveNASConfig(Integer nfs)
    {
        // Unwraps the flag, forwards it with the issuing node, and boxes the int result for the
        // task processor.
        return new Integer(NasGuiUtil.saveNASConfig(m_issueNode, 0, nfs.intValue(), 0));
    }

    private boolean checkValidMachine(String machine)
    {
        char illegalChar[] = {'(',')',',',' '};
        int check = -1;

        for (int i = 0; i < illegalChar.length; i++)
        {
                 check = machine.indexOf(illegalChar[i]);
                 if ( check != -1) return false;
        }
        return true;
    }
}
