/*
 * Shows a warning message above a read-only table of active SMB share connections, with OK and
 * Cancel buttons, and records which button ended the dialog. Each constructor stores the
 * connections, message, NAS config and Windows client list in fields, builds the UI, centers the
 * dialog and calls setVisible. The caller then reads isCancelPushed. The inner table model reads
 * those outer fields on every call rather than copying them. Its column layout depends on whether
 * the NAS config reports Windows share mode.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class KillConnectionDialog extends FSJDialog
{
    /**
     * These sizes are used only by the frame-owned constructor's setSize call; the dialog-owned
     * constructor sizes itself with pack() instead.
     */
    private int width = 400;
    private int height = 250;
    /**
     * Starts true, so any way of leaving the dialog other than OK reads as a cancel; only the OK
     * handler sets it to false.
     */
    private boolean m_cancelPushed = true;
    private Container m_content;
    /**
     * Each element must be an ActiveSmbShare, because getValueAt casts it. A null array gives a
     * table with zero rows.
     */
    private Object []m_connections;
    private String m_warning;
    private NNASConfig m_nnc;
    private NWindowsClientList m_nwcl;
    private JTextArea taMessage;
    private JButton butOK;
    private JButton butCancel;
    private JPanel panButton;
    private JPanel panCentral;
    private JTable ShareConnectionTB;
    private ShareConnectionModel connectionModel;

    
    /**
     * Variant owned by another dialog: it is sized by pack() to its content's preferred size and
     * made resizable.
     */
    public KillConnectionDialog(Dialog owner, Object []active, String message, NNASConfig nnc, NWindowsClientList nwcl)
    {
        super(owner,XmlNodeStr.KCD_title, true);
        m_connections = active;
        m_warning = message;
        m_nnc = nnc;
        m_nwcl = nwcl;
        
        m_content = getContentPane();
        m_content.setLayout(new BorderLayout());
        initUI();
        setResizable(true);
        pack();
        Util.centerWindow(Global.frame, this);
        // When the dialog is modal, this call returns only after OK or Cancel hides it, so
        // m_cancelPushed already holds its final value when the constructor returns.
        setVisible(true);
        dispose();
        getRootPane().setDefaultButton(butOK); // for default button (Enter->Push) 
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
                { dispose(); }
        });
    }

    /**
     * Variant owned by the global frame: it keeps the fixed 400x250 size instead of packing.
     */
    public KillConnectionDialog(Object []active, String message, NNASConfig nnc, NWindowsClientList nwcl)
    {
        super(Global.frame, XmlNodeStr.KCD_title, true);

        m_connections = active;
        m_warning = message;
        m_nnc = nnc;
        m_nwcl = nwcl;

        setSize(width,height);

        m_content = getContentPane();
        m_content.setLayout(new BorderLayout());
        initUI();

        Util.centerWindow(Global.frame, this);
        setVisible(true);
        dispose();
        getRootPane().setDefaultButton(butOK); // for default button (Enter->Push) 
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
                { dispose(); }
        });
    }

    private void initUI()
    {
        GridBagLayout gridbag = new GridBagLayout();
        panCentral = new JPanel(gridbag)
        {
            // Adds 10 pixels of padding on every side so the message and table sit inside the
            // etched border rather than against it.
            public Insets getInsets()
                { return new Insets(10,10,10,10); }
        };
        panCentral.setBorder(BorderFactory.createEtchedBorder());

        int row = 0;
        taMessage = new JTextArea(m_warning);
        GBUtil.addControl(panCentral, gridbag, taMessage,   0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, null);
        taMessage.setFont(ConsoleFontTable.Dialog_Plain_12);
        // The text area is disabled so it takes no focus or selection. The disabled text color
        // keeps the warning in the console font color instead of the grayed default.
        taMessage.setDisabledTextColor(ConsoleFontTable.getFontColor());
        taMessage.setEditable(false);
        taMessage.setOpaque(false);
        taMessage.setEnabled(false);
        taMessage.setLineWrap(true);
        taMessage.setWrapStyleWord(true);

        connectionModel = new ShareConnectionModel();
        // reload does nothing here; the model reads m_connections, m_nnc and m_nwcl on each call,
        // so there is nothing to load in advance.
        connectionModel.reload();
        ShareConnectionTB = new JTable(connectionModel);
        ShareConnectionTB.setOpaque(false);
        ShareConnectionTB.setCellSelectionEnabled(false);
        ShareConnectionTB.setColumnSelectionAllowed(false);
        ShareConnectionTB.setRowSelectionAllowed(false);
        GBUtil.addControl(panCentral, gridbag, new JScrollPane(ShareConnectionTB),  0, row++, 1, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,5,0,5));

        m_content.add(panCentral, BorderLayout.CENTER);
        panButton = new JPanel(new FlowLayout(FlowLayout.RIGHT,15,5),true);

        butOK = new JButton(XmlNodeStr.btnOk_text);
        // charAt(0) requires a non-empty mnemonic string; an empty one throws
        // StringIndexOutOfBoundsException while the UI is built.
        butOK.setMnemonic(XmlNodeStr.KillConnectionDialog_Mnemonic_butOK.charAt(0));
        butOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            { 
                // OK is the only path that sets the flag to false.
                m_cancelPushed = false;
                setVisible(false); 
                dispose(); 
            }
        });
        panButton.add(butOK);

        butCancel = new JButton(XmlNodeStr.btnCancel_text);
        butCancel.setMnemonic(XmlNodeStr.KillConnectionDialog_Mnemonic_butCancel.charAt(0));
        butCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            { 
                m_cancelPushed = true;
                setVisible(false); 
                dispose();
            }
        });
        panButton.add(butCancel);

        m_content.add(panButton, BorderLayout.SOUTH);
    }
    
    public boolean isCancelPushed()
    {
        return m_cancelPushed;
    }

    /**
     * Chooses its column set on every call from isWindowsShareMode. In share mode there are two
     * columns, host and share. Otherwise there are three, with a user column first.
     * getColumnCount, getColumnName and getValueAt agree only as long as that mode does not change
     * while the table is shown.
     */
    class ShareConnectionModel extends FSAbstractTableModel
    {
        String []columnName = {XmlNodeStr.KCD_columnWindows, XmlNodeStr.KCD_columnHost, XmlNodeStr.KCD_columnShare};
        String []columnShareMode = {XmlNodeStr.KCD_columnHost, XmlNodeStr.KCD_columnShare};

        public void reload()
        { }
        public String getColumnName(int col)
        { 
            if (m_nnc.isWindowsShareMode()) return columnShareMode[col];
            return columnName[col]; 
        }
        public int getColumnCount()
        { 
            if (m_nnc.isWindowsShareMode()) return columnShareMode.length;
            return columnName.length; 
        }
        public int getRowCount()
        { 
            return (m_connections == null ? 0 : m_connections.length);
        }
        public Object getValueAt(int row, int col)
        {
            ActiveSmbShare active = (ActiveSmbShare)m_connections[row];
            if (m_nnc.isWindowsShareMode())
            {
                if (col == 0)
                    return active.getClientHost();
                else
                    return active.getShareName();
            }

            // Example of the user column: a client name of "root" shows "Admin User". A name such
            // as "smbuser1" that m_nwcl maps to a Windows user shows that Windows name. An
            // unmapped name is shown unchanged. getClientName must not be null, since equals is
            // called on it.
            if (col == 0)
            {
                String linuxName = active.getClientName();
                if (linuxName.equals("root"))
                    return "Admin User";
                
                NWindowsUser nwu = m_nwcl.getWindowsUserBySystemName(linuxName);
                if (nwu == null)
                    return linuxName;
                else
                    return nwu.getWindowsName();
            }
            else if (col == 1)
                return active.getClientHost();
            else
                return active.getShareName();
        }
        /**
         * Every cell is read-only, and selection is switched off above, so the table only displays
         * data.
         */
        public boolean isCellEditable(int row, int col)
            { return false; }
    }
}
