/*
 * Lets the user pick a new category for one physical device and reports the choice back to the
 * caller. Both constructors pass straight to init, which builds the title, combo box and button
 * panels and fills the combo from the device and server state. It then either accepts a lone
 * choice at once or shows the modal dialog and blocks until the dialog closes. After init returns,
 * the caller reads isOKClicked and, when that is true, getCategory, which turns the displayed
 * label into an internal category value. isConfVolume separately tells whether the device is the
 * server's configuration volume.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.XConfVol;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class DiskPreparationDialog extends FSJDialog {

    SANHost m_host = null;
    private JComboBox m_categoryCB = null;

    FSJButton theOKButton = null;
    FSJButton theCancelButton = null;

    /**
     * Set to true only on the accepting paths: OK after any license and confirmation checks, or
     * the single-choice shortcut. Cancel and window close leave it false.
     */
    private boolean bOk = false;

    private Window m_owner = null;
    private XPhysicalDev m_xpd = null;
    /**
     * Display string of the category the device has when init starts. The initial OK state and the
     * item listener compare the selection against its external form.
     */
    private String m_oldCategory = null;
    private boolean justPopup = true;
    GridBagLayout gbl = null;
    AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

    public DiskPreparationDialog(Dialog owner, XPhysicalDev xpd) {

        super(owner, XmlNodeStr.DiskPreparationDialog_title);
        init(owner, xpd);
    }

    public DiskPreparationDialog(Frame owner, XPhysicalDev xpd) {
        super(owner, XmlNodeStr.DiskPreparationDialog_title);
        init(owner, xpd);
    }

    /**
     * Fills the category list from the device and its server. For an IPStor-supported device with
     * exactly one choice it accepts that choice at once; otherwise it shows the modal dialog. An
     * IPStor-supported device must have a SANBridge whose user object is a GuiSANBridge.
     */
    public final void init(Window owner, XPhysicalDev xpd) {
        JLabel m_categoryL;

        boolean bSecondaryFOServer = false;
        m_owner = owner;
        m_xpd = xpd;
        // Captured before the combo is built so the current category can be preselected and
        // compared against later.
        m_oldCategory = xpd.getCategoryDisplayStr();

        // Modal, so the setVisible(true) call at the end of init blocks until one of the handlers
        // disposes the dialog.
        setModal(true);

        // Set the dialog layout
        getContentPane().setLayout(new BorderLayout());

        //
        // Title Panel
        //
        JPanel titlePanel = new JPanel() {

            public Insets getInsets() {
                return new Insets(5, 10, 5, 10);
            }
        };
        titlePanel.setLayout(new BorderLayout());
        titlePanel.setOpaque(true);
        titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
        titlePanel.setBorder(BorderFactory.createEtchedBorder());
        JLabel title = new JLabel(XmlNodeStr.DiskPreparation_lblSelectCategory);
        title.setIcon(Gallery.getImageIcon("tb_login_o.gif"));
        titlePanel.add(title, BorderLayout.CENTER);

        // Add title panel to north part of the main panel
        getContentPane().add(titlePanel, BorderLayout.NORTH);

        //
        // Main panel
        //
        JPanel basePanel = new JPanel() {

            public Insets getInsets() {
                return new Insets(5, 5, 5, 5);
            }
        };

        basePanel.setOpaque(false);
        basePanel.setBorder(BorderFactory.createEtchedBorder());

        gbl = new GridBagLayout();
        m_categoryL = new JLabel(XmlNodeStr.DiskPreparation_lblDeviceCategory);
        m_categoryCB = new JComboBox();

        if (xpd.isIPStorSupportedDevice()) {
            XSANBridge xsb = xpd.getSANBridge();

            // True only for the secondary of a failover pair that is not active-active. On such a
            // server no branch below adds an item, so the combo stays empty and no current
            // selection is set.
            bSecondaryFOServer =
                (xsb.hasFailoverSetup() && xsb.isFailoverSecondary())
                    && !xsb.isActiveActiveFailoverSetup();

            // Host of the server that owns the device; it decides whether the direct and
            // service-enabled choices are offered.
            SANHost m_host = ((GuiSANBridge) xsb.getUserObject()).getHost();

            // hard disk and must be fixed disk
            if (xpd.isHarddisk() && xpd.isFixedDisk()) {
                // No categories are offered on a failover secondary
                if (!bSecondaryFOServer) {
                    // A reserved disk is offered the virtual category and any other disk the
                    // reserved one. Direct is added next unless the VTL application is enabled on
                    // the host.
                    if (m_xpd.isReserved()) {
                        m_categoryCB.addItem(XNode.PD_VIRTUAL_DEVICE);
                    } else {
                        m_categoryCB.addItem(XNode.PD_RESERVED_DEVICE);
                    }

                    if (!m_host.isVTLApplEnabled()) {
                        m_categoryCB.addItem(XNode.PD_DIRECT_DEVICE);
                    }

                    // Add the Service enabled option only if guiSanBridge on which the physical
                    // device is lying is licensed for service enabled storage and it supports
                    // self encrypted disks
                    m_host = ((GuiSANBridge) xsb.getUserObject()).getHost();
                    GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
                    // Service enabled is offered only when the host supports SED, option 46 is
                    // enabled on the bridge, and the device reports that it can serve as such a
                    // disk.
                    if (m_host.isSupportSED()
                        && guisb.isOptionEnabled(46)) {
                        if (xpd.canBeUsedAsServiceEnabledDisk()) {
                            m_categoryCB.addItem(XNode.PD_SERVICE_ENABLED_DEVICE);
                        }
                    }
                }
            } else if (!bSecondaryFOServer) {
                if (m_xpd.isReserved()) {
                    m_categoryCB.addItem(XNode.PD_DIRECT_DEVICE);
                } else {
                    m_categoryCB.addItem(XNode.PD_RESERVED_DEVICE);
                }
            }
        } else {
            // non-ipstor device
            m_categoryCB.addItem(XNode.PD_NON_IPSTOR_DEVICE);
        }
        // set to current mode
        if (!bSecondaryFOServer)
            m_categoryCB.setSelectedItem(XmlUtil
               .convertCategoryFromInternalToExternal(m_oldCategory));

        m_categoryCB.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                // process ItemEvent only for selection
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String category = (String) m_categoryCB.getSelectedItem();
                    theOKButton.setEnabled(!category
                       .equals(XmlUtil
                          .convertCategoryFromInternalToExternal(m_oldCategory)));
                }
            }
        });

        // Add controls
        GBUtil.addControl(
            basePanel,
            gbl,
            m_categoryL,
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            null);

        GBUtil.addControl(
            basePanel,
            gbl,
            m_categoryCB,
            1,
            0,
            0,
            1,
            1.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            null);

        // Set the main panel to the dialog
        basePanel.setLayout(gbl);
        getContentPane().add(basePanel, BorderLayout.CENTER);

        //
        // Button Panel
        //
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));

        gbl = new GridBagLayout();
        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);

        // OK button
        theOKButton = new FSJButton(XmlNodeStr.DiskPreparation_btnOK);
        theOKButton.setMnemonic(XmlNodeStr
           .DiskPreparationDialog_Mnemonic_theOKButton
           .charAt(0));
        // A null selection, which only the empty combo of a failover secondary gives, leaves OK
        // enabled. Otherwise OK is disabled while the starting category is selected. The two
        // overrides below run after this, and the non-IPStor one, coming last, wins.
        theOKButton.setEnabled(m_categoryCB.getSelectedItem() == null
            || !m_categoryCB.getSelectedItem().equals(XmlUtil
               .convertCategoryFromInternalToExternal(m_oldCategory)));

        // Enable the OK button for a failover secondary
        if (bSecondaryFOServer) {
            theOKButton.setEnabled(true);
        }

        if (!xpd.isIPStorSupportedDevice()) {
            theOKButton.setEnabled(false);
        }

        // Cancel button
        FSJButton theCancelButton = new FSJButton(XmlNodeStr.DiskPreparation_btnCancel);
        theCancelButton.setMnemonic(
            XmlNodeStr.DiskPreparationDialog_Mnemonic_theCancelButton.charAt(0));

        // Add buttons to button panel
        GBUtil.addControl(
            buttonPanel,
            gbl,
            theOKButton,
            0,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5));

        GBUtil.addControl(
            buttonPanel,
            gbl,
            theCancelButton,
            1,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5));

        // Add button panel to the south part of the main panel
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        //
        // Finally add listeners for the buttons
        //
        theOKButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // With an empty combo, OK just closes and leaves bOk false, so nothing is
                // accepted.
                if (m_categoryCB.getSelectedItem() == null) {
                    dispose();
                    return;
                }
                XSANBridge xsb = m_xpd.getSANBridge();
                // The service-enabled category needs a passing license check first. A failed check
                // returns early, so the dialog stays open.
                if (XNode.sSERVICE_ENABLED_DEVICE == getCategory()) {
                    GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
                    if (!guisb.checkLicense(
                        4096,
                        true,
                        Global.frame,
                        XmlNodeStr.DiskPreparationDialog_title)) {
                        return;
                    }
                }

                // The virtual category needs an explicit confirmation. Declining keeps the dialog
                // open so another item can be picked.
                if (XNode.sVIRTUAL_DEVICE.equals(getCategory())) {
                    ConfirmDialog confirmDialog =
                        new ConfirmDialog(
                            Global.frame,
                            XmlNodeStr.DiskPreparation_Virtualize_Confirmation_text);
                    confirmDialog.show();
                    if (!confirmDialog.isOKClicked()) {
                        return;
                    }
                }
                bOk = true;
                dispose();
            }
        });

        theCancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dispose();
                bOk = false;
            }
        });

        // Set close operation
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Together with DO_NOTHING_ON_CLOSE, closing the window only disposes the dialog, so bOk
        // keeps its value of false.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });

        // With a single choice on an IPStor-supported device, take it without showing the dialog
        if (m_categoryCB.getItemCount() == 1 && xpd.isIPStorSupportedDevice()) {
            m_categoryCB.setSelectedIndex(0);
            if (XNode.sVIRTUAL_DEVICE.equals(getCategory())) {
                ConfirmDialog confirmDialog =
                    new ConfirmDialog(
                        Global.frame,
                        XmlNodeStr.DiskPreparation_Virtualize_Confirmation_text);
                confirmDialog.show();
                if (!confirmDialog.isOKClicked()) {
                    return;
                }
            }
            bOk = true;
            dispose();
            return;
        }

        // Resizable
        setResizable(true);
        pack();

        Util.centerWindow(m_owner, this);

        getRootPane().setDefaultButton(theOKButton);

        // The dialog is registered as a popup of the owning server's GUI bridge only while it is
        // visible. Because the dialog is modal, removePopupWindow runs after the dialog closes.
        GuiPhysicalDev guipd = (GuiPhysicalDev) xpd.getUserObject();
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guipd);
        guisb.addPopupWindow(this);
        setVisible(true);
        guisb.removePopupWindow(this);
    }

    public void setVisible(boolean vis) {
        if (vis)
            justPopup = true;
        super.setVisible(vis);
    }

    /**
     * Maps the displayed label to the internal category, and any label that matches none of the
     * three, including reserved, becomes sRESERVED. The selection must be non-null; the OK handler
     * checks this before calling.
     */
    public final String getCategory() {
        String category = (String) m_categoryCB.getSelectedItem();

        if (category.equals(XNode.PD_DIRECT_DEVICE)) {
            return XNode.sDIRECT_DEVICE;
        } else if (category.equals(XNode.PD_VIRTUAL_DEVICE)) {
            return XNode.sVIRTUAL_DEVICE;
        } else if (category.equals(XNode.PD_SERVICE_ENABLED_DEVICE)) {
            return XNode.sSERVICE_ENABLED_DEVICE;
        } else {
            return XNode.sRESERVED;
        }
    }

    public final boolean isOKClicked() {
        return bOk;
    }

    /**
     * Compares the device GUID with the GUID of the server's configuration volume, and returns
     * false when the server has no configuration volume.
     */
    public final boolean isConfVolume() {
        XConfVol xcf = m_xpd.getSANBridge().getProperties().getConfVol();
        if (xcf == null)
            return false;

        String guid = xcf.getGuid();
        if (m_xpd.getGuid().compareTo(guid) == 0)
            return true;

        return false;
    }
}
