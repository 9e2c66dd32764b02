/*
 * Modal dialog that edits one NFS setting for a NAS node: the nfsd count held in an NNFSProperties
 * object. initUI loads the current count into a spinner that cannot go above MAX_NFSD. On OK,
 * changeData copies a changed value back into that same NNFSProperties. The save task then runs
 * saveNASConfig, and the node's GUI bridge commits or aborts the NAS configuration depending on
 * the task result. If the value did not change, the dialog closes without saving.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.xmlconfig.NNFSProperties;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class NASNFSPropertiesDialog extends FSJDialog 
{
    private int wid =340;
    private int hgt =260;

    /**
     * Upper bound for the spinner, applied as its max value in initUI.
     */
    private final int MAX_NFSD = 1000;

    private FSJButton btnOk         = new FSJButton(XmlNodeStr.btnOk_text);
    private FSJButton btnCancel     = new FSJButton(XmlNodeStr.btnCancel_text);
    private FSJSpinner m_txtNfsd   = new FSJSpinner();

    GuiNode m_guinode = null;
    NNFSProperties m_nnp = null;

    public NASNFSPropertiesDialog(
            Frame parent, 
            GuiNode guinode, 
            NNFSProperties nnp) 
    {
        super(parent,
              XmlNodeStr.NNPD_NFSProperties_title,
              true);

        m_guinode = guinode;
        m_nnp = nnp;

        initUI();

        btnOk.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent ae)
            {
                // changeData both detects and applies the edit. When it returns false, nothing was
                // written to m_nnp, so no save runs and neither commit nor abort is issued.
                if( !changeData() ) {
                    dispose();
                    return;
                }

                // The string matches the public saveNASConfig method below, so keep the two in
                // step if either is renamed.
                int ret = GuiUtil.invokeDefaultTaskProcessor(
                        NASNFSPropertiesDialog.this,
                        "saveNASConfig",
                        null,
                        XmlNodeStr.NNPD_NFSProperties_title,
                        XmlNodeStr.NNPD_SetNFSProperties);

                GuiSANBridge guisb = 
                    GuiUtil.getGuiSANBridge(m_guinode);

                // Any nonzero result rolls back the pending NAS configuration through the bridge
                // and reports the failure; only 0 commits. The dialog is disposed in both cases.
                if(ret != 0) {
                    guisb.abortNASConfig();
                    JOptionPane.showMessageDialog(
                            NASNFSPropertiesDialog.this,
                            XmlNodeStr.NNPD_FailToSetProperties,
                            XmlNodeStr.NNPD_NFSProperties_title,
                            JOptionPane.ERROR_MESSAGE);
                }
                else {
                    guisb.commitNASConfig();
                }

                dispose();
            }
        });
        
        btnCancel.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        
        // pack lays the components out first, then setSize replaces the packed size with the fixed
        // 340 by 260.
        pack();
        this.setSize(wid, hgt);
        Util.centerWindow(parent, this);
        this.getRootPane().setDefaultButton(btnOk);
        // Closing through the window frame only hides the dialog and leaves m_nnp untouched, the
        // same effect on the data as Cancel.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /**
     * Returns the status of NasGuiUtil.saveNASConfig for m_guinode, boxed as an Integer. It is
     * reached through the task processor call in the OK handler.
     */
    public Integer saveNASConfig()
    {
        return new Integer(
                NasGuiUtil.saveNASConfig(m_guinode, 0, 0, 0));
    }

    private void initUI() 
    {
        JTabbedPane tabPane = new JTabbedPane();
        getContentPane().add(tabPane, BorderLayout.CENTER);

        //============= General Tab
        GridBagLayout gbl = new GridBagLayout();
        JPanel paneGeneral = new JPanel() {
            public Insets getInsets() {
                return new Insets(10, 5, 10, 5);
            }
        };
        tabPane.addTab(XmlNodeStr.NMP_General, paneGeneral);
        paneGeneral.setLayout(gbl);
        
        JLabel lblNfsd = new JLabel(XmlNodeStr.NNPD_NumberOfNfsd);
        GBUtil.addControl(paneGeneral, gbl,
            lblNfsd, 0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(15, 10, 0, 20));
        
        // The spinner starts from the current nfsd count and is capped at MAX_NFSD (1000).
        m_txtNfsd.setText(Integer.toString(m_nnp.getNfsd()));
        m_txtNfsd.setMaxValue(new Integer(MAX_NFSD));

        GBUtil.addControl(paneGeneral, gbl,
            m_txtNfsd, 1, 0, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(15, 0, 0, 10));

        // An empty, disabled text area in row 1 takes all the spare vertical weight (1.0). This
        // pushes the label and spinner to the top of the tab.
        JTextArea txtDummy = new JTextArea(" ");
        txtDummy.setEditable(false);
        txtDummy.setOpaque(false);
        txtDummy.setEnabled(false);
        GBUtil.addControl(paneGeneral, gbl,
            txtDummy, 0, 1, 0, 0, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0));

        //================= Button panel
        JPanel buttonPanel = new JPanel() {
            public Insets getInsets() {
                return new Insets(15, 0, 15, 0);
            }
        }; 
        // The button panel reuses the same GridBagLayout instance as the General tab.
        buttonPanel.setLayout(gbl);

        btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
        btnOk.setMnemonic(
            XmlNodeStr.NASNFSPropertiesDialog_Mnemonic_btnOk.charAt(0));
        // OK has x weight 1.0 and anchors EAST, so its cell absorbs extra width while the button
        // itself sits right next to Cancel.
        GBUtil.addControl(buttonPanel, gbl, btnOk,
                          0, 0, 1, 1, 1.0, 0.0,
                          GridBagConstraints.EAST, GridBagConstraints.NONE,
                          new Insets(0, 0, 0, 0));
        
        btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
        btnCancel.setMnemonic(
            XmlNodeStr.NASNFSPropertiesDialog_Mnemonic_btnCancel.charAt(0));
        GBUtil.addControl(buttonPanel, gbl, btnCancel,
                          1, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                          new Insets(0, 20, 0, 20));

        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Parses the spinner text and writes it to m_nnp only when it differs from the stored count,
     * returning true exactly when it wrote. Example: stored 8 and spinner 16 gives setNfsd(16) and
     * true; stored 8 and spinner 8 gives false.
     */
    private boolean changeData()
    {
        boolean changed = false;

        int nfsd = Integer.parseInt(m_txtNfsd.getText());
        if( nfsd != m_nnp.getNfsd() ) {
            m_nnp.setNfsd(nfsd);
            changed = true;
        }

        return changed;
    }
}
