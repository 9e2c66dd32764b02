/*
 * Shows a modal dialog that gives a physical SAN device an extra SCSI address (adapter, channel,
 * SCSI ID, LUN) as an alias and applies it to the configuration model. The constructor reads the
 * device's current address into the m_ fields and prefills four numeric fields with it. It builds
 * the panels and then blocks in setVisible(true) until the dialog closes. The OK handler validates
 * the input and rejects the primary's own address, an unknown adapter or an alias that is already
 * listed. It then records the alias in the device's aliasing list, finds or creates a device at
 * the new address, and propagates the alias to the other devices of the group. Finally it either
 * sends the whole XML to the server inside a bridge transaction or saves locally, then updates the
 * tree and refreshes the server view.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rpc.AddSCSIAliasArgs;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.xmlconfig.XComments;
import com.rennonix.ipsan.xmlconfig.XConfPartition;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment;
import com.rennonix.ipsan.xmlconfig.XIPStorPartition;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XSCSIAliasing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Callers construct the dialog and read isOKClicked once the constructor returns. The constructor
 * ends with setVisible(true) on a modal dialog, which does not return until the dialog is disposed
 * or hidden.
 */
public class AddSCSIAliasDialog extends JDialog {

    /**
    * NumericTextField for adapter.
    */
    NumericTextField m_adapterNF = null;

    /**
    * NumericTextField for the channel.
    */
    private NumericTextField m_channelNF = null;

    /**
    * NumericTextField for the SCSI ID.
    */
    NumericTextField m_scsiidNF = null;

    /**
    * NumericTextField for the LUN.
    */
    NumericTextField m_lunNF = null;

    /**
     * The OK button is the root pane's default button, so Enter in a field that no longer binds
     * Enter reaches it and runs the handler below.
     */
    FSJButton theOKButton = null;
    /**
     * This flag is set true only as the last statement of the OK handler, after every step
     * succeeded. Every early return, and Cancel, leaves it false.
     */
    private boolean bOk = false;

    /**
     * The owner frame is used only to center the dialog after pack().
     */
    private Frame m_owner = null;

    /**
     * The -1 and 0 initializers of these four address fields are overwritten in the constructor
     * before any use. The OK handler compares the input against them and, in remote mode, sends
     * them to the server as the old address.
     */
    private int m_adapter = -1;

    private int m_channel = 0;

    private int m_scsiID = -1;

    private int m_lun = -1;

    /**
     * This is the model node behind m_guispd. Its aliasing list receives the new alias, and it is
     * the template copied when a device must be created at the alias address.
     */
    private XPhysicalDev m_xpd = null;
    /**
     * The layout field is reassigned for the button panel after the address panel is set up, so
     * afterwards it refers only to the button panel's layout.
     */
    GridBagLayout gbl = null;

    GuiPhysicalDev m_guispd = null;

    /**
     * The address is copied out of the device before any field exists, because each
     * NumericTextField is seeded from those values. For example, a device at adapter 0, channel 0,
     * ID 1, LUN 0 opens with 0, 0, 1, 0 prefilled.
     */
    public AddSCSIAliasDialog(Frame owner, GuiPhysicalDev guispd) {
        super(owner, XmlNodeStr.AddSCSIAliasTitle_text);
        m_guispd = guispd;
        m_xpd = (XPhysicalDev) m_guispd.getXNode();
        m_owner = owner;

        m_adapter = m_xpd.getAdapter();
        m_scsiID = m_xpd.getSCSI();
        m_lun = m_xpd.getLUN();
        m_channel = m_xpd.getChannel();

        // Modality is what makes the setVisible(true) at the end of this constructor block the
        // caller.
        setModal(true);
        getContentPane().setLayout(new BorderLayout());

        // This anonymous subclass overrides getInsets to pad the instruction text, 5 pixels above
        // and below and 20 at the sides.
        JPanel instructionPanel = new JPanel() {

                public Insets getInsets() {

                    return new Insets(5, 20, 5, 20);

                }

            };
        instructionPanel.setLayout(new BorderLayout());
        instructionPanel.setOpaque(true);
        instructionPanel.setBackground(java.awt.Color.white);
        instructionPanel.setBorder(BorderFactory.createEtchedBorder());

        JLabel label = new JLabel(
                XmlNodeStr.AddSCSIAliasInstruction_text);
        instructionPanel.add(label, BorderLayout.CENTER);
        getContentPane().add(instructionPanel, BorderLayout.NORTH);

        // The address panel likewise overrides getInsets to keep a 15-pixel margin around the four
        // labelled fields.
        JPanel scsiaddressPanel = new JPanel() {

                public Insets getInsets() {

                    return new Insets(15, 15, 15, 15);

                }

            };

        scsiaddressPanel.setOpaque(false);
        scsiaddressPanel.setBorder(BorderFactory.createEtchedBorder());

        // This layout object is handed to every GBUtil.addControl call for the address panel and
        // is installed with setLayout once all controls are added.
        gbl = new GridBagLayout();
        // first row
        JLabel adapterLabel = new JLabel(XmlNodeStr.ChangeSCSIAddress_lblAdapter);
        m_adapterNF = new NumericTextField(m_adapter, 4);
        m_adapterNF.setMinValue(new Integer(0));
        // The adapter, channel and SCSI ID fields get a length limit of 2 and the LUN field 5. The
        // minimum value is 0 in each case.
        m_adapterNF.setMaxLen(2);
        m_adapterNF.setBackground(Color.white);
        // Selecting all the text on focus lets the user overwrite the prefilled adapter number by
        // typing.
        m_adapterNF.addFocusListener(new FocusAdapter() {

                public void focusGained(FocusEvent e) {

                    m_adapterNF.requestFocus();
                    m_adapterNF.selectAll();

                }

            });

        // Removing the text field's own Enter binding lets the keystroke reach the root pane's
        // default button, so Enter submits the dialog.
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        m_adapterNF.getKeymap().removeKeyStrokeBinding(enter);

        JLabel channelLabel = new JLabel(XmlNodeStr.ChangeSCSIAddress_lblChannel);
        m_channelNF = new NumericTextField(m_channel, 4);
        m_channelNF.setMinValue(new Integer(0));
        m_channelNF.setMaxLen(2);
        m_channelNF.setBackground(Color.white);

        // second row
        JLabel scsiID = new JLabel(XmlNodeStr.ChangeSCSIAddress_lblSCSIID);
        m_scsiidNF = new NumericTextField(m_scsiID, 4);
        m_scsiidNF.setMinValue(new Integer(0));
        m_scsiidNF.setMaxLen(2);
        m_scsiidNF.setBackground(Color.white);

        m_scsiidNF.addFocusListener(new FocusAdapter() {

                public void focusGained(FocusEvent e) {

                    m_scsiidNF.requestFocus();
                    m_scsiidNF.selectAll();

                }

            });
        // The same Enter keystroke is built again and then reused for the LUN field below.
        enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        m_scsiidNF.getKeymap().removeKeyStrokeBinding(enter);

        JLabel lunLabel = new JLabel(XmlNodeStr.ChangeSCSIAddress_lblLUN);
        m_lunNF = new NumericTextField(m_lun, 4);
        m_lunNF.setMinValue(new Integer(0));
        m_lunNF.setMaxLen(5);
        m_lunNF.setBackground(Color.white);
        m_lunNF.getKeymap().removeKeyStrokeBinding(enter);
        m_lunNF.addFocusListener(new FocusAdapter() {

                public void focusGained(FocusEvent e) {

                    m_lunNF.selectAll();

                }

            });

        // Each call adds one label or field to the address panel with grid bag placement values.
        // The adapter and channel pair sits in the first row, and the SCSI ID and LUN pair in the
        // second.
        GBUtil.addControl(scsiaddressPanel, gbl, adapterLabel, 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, null);
        GBUtil.addControl(scsiaddressPanel, gbl, m_adapterNF, 1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
        GBUtil.addControl(scsiaddressPanel, gbl, channelLabel, 2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, null);
        GBUtil.addControl(scsiaddressPanel, gbl, m_channelNF, 3, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);

        GBUtil.addControl(scsiaddressPanel, gbl, scsiID, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, null);
        GBUtil.addControl(scsiaddressPanel, gbl, m_scsiidNF, 1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
        GBUtil.addControl(scsiaddressPanel, gbl, lunLabel, 2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, null);
        GBUtil.addControl(scsiaddressPanel, gbl, m_lunNF, 3, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
        scsiaddressPanel.setLayout(gbl);
        getContentPane().add(scsiaddressPanel, BorderLayout.CENTER);

        JPanel p = new JPanel();
        p.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));

        // A new grid bag layout is used for the OK and Cancel row in the south region.
        gbl = new GridBagLayout();
        p.setLayout(gbl);
        p.setOpaque(false);

        theOKButton = new FSJButton(XmlNodeStr.ChangeSCSIAddress_btnOK);
        theOKButton.setMnemonic(XmlNodeStr.AddSCSIAliasDialog_Mnemonic_Ok.charAt(0));
        theOKButton.setEnabled(false);
        // The enabled state depends only on whether the SCSI ID and LUN fields hold text when the
        // dialog is built. A prefilled device address therefore normally enables the button.
        theOKButton.setEnabled(m_scsiidNF.getText().length() != 0
                && m_lunNF.getText().length() != 0);

        FSJButton cancelButton = new FSJButton(XmlNodeStr.ChangeSCSIAddress_btnCancel);
        cancelButton.setMnemonic(XmlNodeStr.AddSCSIAliasDialog_Mnemonic_Cancel.charAt(0));

        GBUtil.addControl(p, gbl, theOKButton, 0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
        GBUtil.addControl(p, gbl, cancelButton, 1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5));

        getContentPane().add(p, BorderLayout.SOUTH);

        theOKButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    // The checks run in order: adapter, SCSI ID, LUN, then channel. Each catches the
                    // NumberFormatException from getNumber, reports it and puts focus back on the
                    // bad field. The first failure stops the handler before any configuration is
                    // touched.
                    try {

                        m_adapterNF.getNumber();

                    } catch (NumberFormatException nfe) {

                        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                XmlNodeStr.ChangeSCSIAddress_InvalidAdapter_text,
                                XmlNodeStr.AddSCSIAliasTitle_text, JOptionPane.ERROR_MESSAGE);
                        m_adapterNF.requestFocus();
                        return;

                    }

                    try {

                        m_scsiidNF.getNumber();

                    } catch (NumberFormatException nfe) {

                        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                XmlNodeStr.ChangeSCSIAddress_InvalidSCSIID_text,
                                XmlNodeStr.AddSCSIAliasTitle_text, JOptionPane.ERROR_MESSAGE);
                        m_scsiidNF.requestFocus();
                        return;

                    }

                    try {

                        m_lunNF.getNumber();

                    } catch (NumberFormatException nfe) {

                        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ChangeSCSIAddress_InvalidLUN_text,
                                XmlNodeStr.AddSCSIAliasTitle_text,
                                JOptionPane.ERROR_MESSAGE);
                        m_lunNF.requestFocus();
                        return;

                    }

                    try {

                        m_channelNF.getNumber();

                    } catch (NumberFormatException nfe) {

                        // Unlike the other three checks, an invalid channel is reported with the
                        // exception's own text rather than a prepared message string.
                        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), nfe.toString(),
                                XmlNodeStr.AddSCSIAliasTitle_text,
                                JOptionPane.ERROR_MESSAGE);
                        m_channelNF.requestFocus();
                        return;

                    }

                    // All four fields were checked above, so the values are read directly here.
                    int newadapter = getAdapter();
                    int newscsiid = getSCSIID();
                    int newlun = getLUN();
                    int newchannel = getChannel();
                    // The host stays null in local mode. It is only read inside the later
                    // isRemoteXML branches, which first assign it.
                    SANHost host = null;
                    // an alias may not use the primary device's own address
                    if (m_adapter == newadapter && m_scsiID == newscsiid && m_lun == newlun && m_channel == newchannel) {

                        // For example, a primary at 0:0:1:0 with the fields left unchanged lands
                        // here. Nothing has been modified and no transaction has been opened yet.
                        JOptionPane.showMessageDialog(AddSCSIAliasDialog.this,
                                XmlNodeStr.AddSCSIAlias_SameACSLAsPrimary_err,
                                XmlNodeStr.AddSCSIAliasTitle_text,
                                JOptionPane.ERROR_MESSAGE);
                        m_adapterNF.requestFocus();
                        return;

                    }

                    // The bridge that owns this device supplies the physical resources, the
                    // transaction and the save path used for the rest of the handler.
                    GuiSANBridge guibridge = GuiUtil.getGuiSANBridge(m_guispd);

                    // The adapter number must match an adapter known to the bridge's physical
                    // resources. Otherwise the alias is refused before any transaction starts.
                    if (null == guibridge.getSANBridge().getPhysicalResources().getPhysicalAdapter(newadapter)) {

                        JOptionPane.showMessageDialog(AddSCSIAliasDialog.this,
                                XmlNodeStr.AddSCSIAlias_AdapterDoesNotExist_err,
                                XmlNodeStr.AddSCSIAliasTitle_text,
                                JOptionPane.ERROR_MESSAGE);
                        m_adapterNF.requestFocus();
                        return;

                    }

                    if (Global.isRemoteXML) {

                        host = guibridge.getHost();
                        // In remote mode a transaction is opened before the XML model is edited. A
                        // nonzero result stops the handler with nothing changed.
                        int result = guibridge.beginTransaction(0, true,
                                Global.findTopMostActiveWindow(),
                                XmlNodeStr.AddSCSIAliasTitle_text);
                        if (result != 0) {

                            return;

                        }

                    }

                    // The aliasing list of the primary device is both searched for duplicates and
                    // extended with the new alias below.
                    XSCSIAliasing xalias = m_xpd.getXSCSIAliasing();

                    // before adding this alias into xml,
                    // check if this alias already exists. if it does, popup a message saying "alias already exists..."

                    if (xalias.getDeviceAliasCount() > 0) { // if there are existing aliases

                        // The new address is compared with every existing alias on all four parts.
                        // The first full match ends the handler.
                        Enumeration enumdevalias = xalias.enumDeviceAliases();
                        XDeviceAlias devalias = null;
                        int alias_adap;
                        int alias_chan;
                        int alias_scsi;
                        int alias_lun;
                        Vector aliases = new Vector();

                        while (enumdevalias.hasMoreElements()) {

                            devalias = (XDeviceAlias) enumdevalias.nextElement();

                            alias_adap = devalias.getAdapter();
                            alias_chan = devalias.getChannel();
                            alias_scsi = devalias.getID();
                            alias_lun = devalias.getLUN();

                            if ((alias_adap == newadapter) && (alias_chan == newchannel)
                                    && (alias_scsi == newscsiid)
                                    && (alias_lun == newlun)) {

                                JOptionPane.showMessageDialog(AddSCSIAliasDialog.this,
                                        XmlNodeStr.AddSCSIAlias_AliasAlreadyExist_err,
                                        XmlNodeStr.AddSCSIAliasTitle_text,
                                        JOptionPane.ERROR_MESSAGE);
                                // The transaction opened above is aborted and ended here, so a
                                // rejected duplicate leaves no open transaction behind.
                                if (Global.isRemoteXML) {

                                    guibridge.abort();
                                    guibridge.endTransaction();

                                }
                                m_adapterNF.requestFocus();
                                return;

                            }

                        }

                    } else { // no existing aliases

                        // When the device has no aliases yet, its own address is recorded as the
                        // first alias. This uses the m_ fields, not the input, so the list then
                        // holds both the original and the new address.
                        XDeviceAlias xdevalias = new XDeviceAlias();

                        xdevalias.setWwid(m_xpd.getWwid());
                        xdevalias.setName(m_xpd.getName());
                        xdevalias.setGuid(m_xpd.getGuid());
                        xdevalias.setAdapter(m_adapter);
                        xdevalias.setID(m_scsiID);
                        xdevalias.setLUN(m_lun);
                        xdevalias.setChannel(m_channel);
                        xalias.addDeviceAlias(xdevalias); // add the old

                    }

                    // The new alias copies name and GUID from the primary device but gets the
                    // literal WWID "user added" instead of the device's WWID.
                    XDeviceAlias alias = new XDeviceAlias();
                    alias.setWwid("user added");
                    alias.setName(m_xpd.getName());
                    alias.setGuid(m_xpd.getGuid());
                    alias.setAdapter(newadapter);
                    alias.setID(newscsiid);
                    alias.setLUN(newlun);
                    alias.setChannel(newchannel);
                    xalias.addDeviceAlias(alias); // add the new

                    // This runs after the alias was added to m_xpd's list, so a freshly created
                    // device copies that list including the new alias. The result is null only
                    // when no device exists at the address and the bridge has no GUI adapter for
                    // it.
                    XPhysicalDev aDev = createAliasPhysicalDevice(guibridge, alias, m_xpd);

                    // we already know who the other aliases are, if any
                    // so alias the newly add alias to them
                    updateAllAliases(guibridge, alias, m_xpd);

                    if (Global.isRemoteXML) {

                        // commit and save configuration
                        int result = 1;
                        // The server receives the host handle, the old address and the new address
                        // in the same adapter, channel, ID, LUN order, plus the complete edited
                        // XML as bytes.
                        AddSCSIAliasArgs arg = new AddSCSIAliasArgs(host.getHandle(),
                                m_adapter, m_channel,
                                m_scsiID, m_lun, newadapter,
                                newchannel, newscsiid,
                                newlun, GuiUtil.getEntireXML(guibridge).getBytes());
                        try {

                            // A nonzero return code is shown through ErrorMessageDialog and the
                            // transaction is aborted. An exception is shown with its text and also
                            // aborts.
                            result = host.getRPCServer().SANConsoleRPCAddSCSIAlias_1(arg);
                            if (result != 0) {

                                guibridge.abort();
                                new ErrorMessageDialog(Global.frame, XmlNodeStr.AddSCSIAliasTitle_text, result);
                                return;

                            }

                        } catch (Exception e2) {

                            guibridge.abort();
                            JOptionPane.showMessageDialog(AddSCSIAliasDialog.this,
                                    e2.toString(),
                                    XmlNodeStr.AddSCSIAliasTitle_text,
                                    JOptionPane.ERROR_MESSAGE);
                            return;

                        }

                        // The commit happens only after the server accepted the change. It is
                        // followed by ending the transaction.
                        guibridge.commit();
                        guibridge.endTransaction();

                    } else {

                        // In local mode no transaction exists, and the edited configuration is
                        // saved directly through the bridge.
                        GuiUtil.saveConfiguration(guibridge);

                    }

                    // The adapter node is selected first, and then a tree node for the alias
                    // device is added under it.
                    if (aDev != null) {

                        //To update the GUITree by adding a node for the newly added alias of a the same device
                        GuiPhysicalAdapter gtpback
                                = guibridge.getGuiPhysicalAdapter(aDev.getAdapter());
                        Global.tree.setSelectionPath(GuiUtil.getTreePath(gtpback));
                        GuiUtil.addChildNodeToTree(new GuiPhysicalDev(aDev), gtpback,
                                true, false);
                    }

                    // The server view is refreshed after the configuration was committed or saved.
                    guibridge.refreshIPStorServer(true);

                    // The dispose call ends the modal wait, and bOk then marks success for
                    // isOKClicked.
                    AddSCSIAliasDialog.this.dispose();
                    bOk = true;

                }

            });

        // Cancel disposes the dialog and leaves bOk false, so isOKClicked reports false to the
        // caller.
        cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    AddSCSIAliasDialog.this.dispose();
                    bOk = false;
                    setVisible(false);

                }

            }

        );

        // The window is sized before centering, because centering relies on its final size.
        pack();

        Util.centerWindow(m_owner, this);

        // Registering OK as the default button is what makes Enter submit from the fields whose
        // Enter binding was removed.
        getRootPane().setDefaultButton(theOKButton);

        // This call blocks the constructor until the dialog is closed, because the dialog is
        // modal.
        setVisible(true);

    }

    public void setVisible(boolean b) {

        super.setVisible(b);

    }

    /**
     * Each getter returns the field's current number. NumberFormatException is what the OK handler
     * catches from getNumber, and the handler calls these getters only after all four checks have
     * passed.
     */
    public final int getAdapter() {

        return m_adapterNF.getNumber();

    }

    public final int getSCSIID() {

        return m_scsiidNF.getNumber();

    }

    public final int getLUN() {

        return m_lunNF.getNumber();

    }

    /**
     * This reports true only if the OK handler ran to its end.
     */
    public boolean isOKClicked() {

        return bOk;

    }

    /**
     * Accessor.
     */
    public int getChannel() {

        return m_channelNF.getNumber();

    }

    /**
     * The method returns the device at the alias address, creating it when needed. A device
     * already registered there is reused unchanged. Otherwise a new offline device is built from
     * newpd's identity, partitions, geometry and alias list, and is attached to the alias
     * adapter's model node. It returns null when no GUI adapter exists for that adapter number.
     */
    private XPhysicalDev createAliasPhysicalDevice(GuiSANBridge guibridge, XDeviceAlias alias, XPhysicalDev newpd) {

        int adapter = alias.getAdapter();
        int channel = alias.getChannel();
        int scsiid = alias.getID();
        int lun = alias.getLUN();

        // reuse a device already present at the alias address
        XPhysicalDev xphysicaldev = guibridge.getSANBridge().getPhysicalDev(adapter, channel, scsiid, lun);
        // A null result means no device is registered at this address yet, so one has to be built.
        if (xphysicaldev == null) {

            GuiPhysicalAdapter gtpback
                    = guibridge.getGuiPhysicalAdapter(adapter);

            // Without a GUI adapter there is no model node to attach the new device to, so nothing
            // is created.
            if (gtpback == null) {

                return null;

            }
            xphysicaldev = new XPhysicalDev();
            xphysicaldev.setName(newpd.getName());
            xphysicaldev.setType(newpd.getDeviceTypeString());
            // The new device is marked offline, and its SCSI address is set from the alias rather
            // than from newpd.
            xphysicaldev.setIsOnline(false);
            xphysicaldev.setCategory(newpd.getCategory());
            xphysicaldev.setGuid(newpd.getGuid());
            xphysicaldev.setWwid(newpd.getWwid());
            xphysicaldev.setFsid(newpd.getFsid());
            xphysicaldev.setIsNewDevice(newpd.isNewDevice());
            xphysicaldev.setOwner(newpd.getOwner());
            xphysicaldev.setDevName(newpd.getDevName());

            // The configuration partition's first sector, last sector and timestamp are taken from
            // newpd when it has one. Otherwise an empty partition object is used.
            XConfPartition confPartition = new XConfPartition();
            XConfPartition nConfPartition = newpd.getConfPartition();
            if (nConfPartition != null) {

                confPartition.setFirstSector(nConfPartition.getFirstSector());
                confPartition.setLastSector(nConfPartition.getLastSector());
                confPartition.setTimestamp(nConfPartition.getTimestamp());

            }

            // The checksum and each dynamic disk segment enumerated from newpd's partition are
            // added to the new partition object.
            XIPStorPartition iParition = new XIPStorPartition();
            XIPStorPartition niParition = newpd.getIPStorPartition();
            if (niParition != null) {

                iParition.setCheckSum(niParition.getCheckSum());
                Enumeration enumDDISeg = niParition.enumDynamicDiskSegments();
                while (enumDDISeg.hasMoreElements()) {

                    XDynamicDiskSegment xDDiskSeg = (XDynamicDiskSegment) enumDDISeg.nextElement();
                    iParition.addDynamicDiskSegment(xDDiskSeg);

                }

            }

            XSCSIAddress scsiAddr = new XSCSIAddress();
            scsiAddr.setAdapter(adapter);
            scsiAddr.setID(scsiid);
            scsiAddr.setLUN(lun);
            scsiAddr.setChannel(channel);

            // The aliases listed on newpd are added one by one. When called from the OK handler,
            // that list already contains the new alias.
            XSCSIAliasing scsiAlias = new XSCSIAliasing();
            XSCSIAliasing nscsiAlias = newpd.getXSCSIAliasing();
            if (nscsiAlias != null) {

                Enumeration enumAliases = nscsiAlias.enumDeviceAliases();
                while (enumAliases.hasMoreElements()) {

                    XDeviceAlias alias2 = (XDeviceAlias) enumAliases.nextElement();
                    scsiAlias.addDeviceAlias(alias2);

                }

            }

            // A fresh, empty comments object is attached, so the new device starts without newpd's
            // comments.
            xphysicaldev.setConfPartition(confPartition);
            xphysicaldev.setIPStorPartition(iParition);
            xphysicaldev.setSCSIAddress(scsiAddr);
            xphysicaldev.setXSCSIAliasing(scsiAlias);
            xphysicaldev.setGeometry(newpd.getGeometry());
            xphysicaldev.setInquiryString(newpd.getInquiryString());
            xphysicaldev.setComments(new XComments());
            ((XPhysicalAdapter) gtpback.getXNode()).addPhysicalDev(xphysicaldev);
            // The device is added to the adapter's list and its parent is set to the same adapter
            // node.
            xphysicaldev.setParent((XPhysicalAdapter) gtpback.getXNode());
        }

        return xphysicaldev;

    }

    /**
     * This method builds the same device as createAliasPhysicalDevice from the alias address and
     * newpd. It also inserts a GuiPhysicalDev node under the adapter in the tree. It returns false
     * only when the GUI adapter is missing, and true both when a device already existed and when
     * one was created.
     */
    private boolean addPhysicalDeviceNode(GuiSANBridge guibridge, XDeviceAlias alias, XPhysicalDev newpd) {
        int adapter = alias.getAdapter();
        int channel = alias.getChannel();
        int scsiid = alias.getID();
        int lun = alias.getLUN();

        // reuse a device already present at the alias address
        XPhysicalDev xphysicaldev = guibridge.getSANBridge().getPhysicalDev(adapter, channel, scsiid, lun);
        if (xphysicaldev == null) {

            GuiPhysicalAdapter gtpback
                    = guibridge.getGuiPhysicalAdapter(adapter);

            if (gtpback == null) {

                return false;

            }
            // The device is filled in the same way as in createAliasPhysicalDevice: offline,
            // newpd's identity and partitions, and the SCSI address taken from the alias.
            xphysicaldev = new XPhysicalDev();
            xphysicaldev.setName(newpd.getName());
            xphysicaldev.setType(newpd.getDeviceTypeString());
            xphysicaldev.setIsOnline(false);
            xphysicaldev.setCategory(newpd.getCategory());
            xphysicaldev.setGuid(newpd.getGuid());
            xphysicaldev.setWwid(newpd.getWwid());
            xphysicaldev.setFsid(newpd.getFsid());
            xphysicaldev.setIsNewDevice(newpd.isNewDevice());
            xphysicaldev.setOwner(newpd.getOwner());
            xphysicaldev.setDevName(newpd.getDevName());

            XConfPartition confPartition = new XConfPartition();
            XConfPartition nConfPartition = newpd.getConfPartition();
            if (nConfPartition != null) {

                confPartition.setFirstSector(nConfPartition.getFirstSector());
                confPartition.setLastSector(nConfPartition.getLastSector());
                confPartition.setTimestamp(nConfPartition.getTimestamp());

            }

            XIPStorPartition iParition = new XIPStorPartition();
            XIPStorPartition niParition = newpd.getIPStorPartition();
            if (niParition != null) {

                iParition.setCheckSum(niParition.getCheckSum());
                Enumeration enumDDISeg = niParition.enumDynamicDiskSegments();
                while (enumDDISeg.hasMoreElements()) {

                    XDynamicDiskSegment xDDiskSeg = (XDynamicDiskSegment) enumDDISeg.nextElement();
                    iParition.addDynamicDiskSegment(xDDiskSeg);

                }

            }

            XSCSIAddress scsiAddr = new XSCSIAddress();
            scsiAddr.setAdapter(adapter);
            scsiAddr.setID(scsiid);
            scsiAddr.setLUN(lun);
            scsiAddr.setChannel(channel);

            XSCSIAliasing scsiAlias = new XSCSIAliasing();
            XSCSIAliasing nscsiAlias = newpd.getXSCSIAliasing();
            if (nscsiAlias != null) {

                Enumeration enumAliases = nscsiAlias.enumDeviceAliases();
                while (enumAliases.hasMoreElements()) {

                    XDeviceAlias alias2 = (XDeviceAlias) enumAliases.nextElement();
                    scsiAlias.addDeviceAlias(alias2);

                }

            }

            xphysicaldev.setConfPartition(confPartition);
            xphysicaldev.setIPStorPartition(iParition);
            xphysicaldev.setSCSIAddress(scsiAddr);
            xphysicaldev.setXSCSIAliasing(scsiAlias);
            xphysicaldev.setGeometry(newpd.getGeometry());
            xphysicaldev.setInquiryString(newpd.getInquiryString());
            xphysicaldev.setComments(new XComments());
            ((XPhysicalAdapter) gtpback.getXNode()).addPhysicalDev(xphysicaldev);
            xphysicaldev.setParent((XPhysicalAdapter) gtpback.getXNode());
            // The adapter node is selected before the child is added, the same order the OK
            // handler uses for its own tree update.
            GuiPhysicalDev gtsdev = new GuiPhysicalDev(xphysicaldev);
            Global.tree.setSelectionPath(GuiUtil.getTreePath(gtpback));
            GuiUtil.addChildNodeToTree(gtsdev, gtpback, true, false);
        }

        return true;

    }

    /**
     * The method walks xpd's alias list and adds new_alias to the aliasing list of each other
     * device registered at one of those addresses. It returns true on every path.
     */
    private boolean updateAllAliases(GuiSANBridge guibridge, XDeviceAlias new_alias, XPhysicalDev xpd) {
        // add new_alias to every other device that is an alias of xpd

        // Device Alias list for the original device we are aliasing
        Enumeration enumOrigAlias = xpd.getXSCSIAliasing().enumDeviceAliases();

        XPhysicalDev aDev = null;
        int adapter;
        int channel;
        int scsi_id;
        int lun;

        while (enumOrigAlias.hasMoreElements()) {

            XDeviceAlias origAlias = (XDeviceAlias) enumOrigAlias.nextElement();
            //now check against each of the origAlias
            adapter = origAlias.getAdapter();
            channel = origAlias.getChannel();
            scsi_id = origAlias.getID();
            lun = origAlias.getLUN();

            // Alias addresses that have no registered device are skipped.
            aDev = guibridge.getSANBridge().getPhysicalDev(adapter, channel, scsi_id, lun);
            if (aDev == null) {

                continue;

            }    // nothing to do

            // The primary already received new_alias in the OK handler, so it is skipped here.
            if (aDev == xpd) {

                continue;

            }                 // we don't need to update ourselves

            XSCSIAliasing scsi_aliases = aDev.getXSCSIAliasing();
            // The alias is added only when hasDeviceAlias reports it absent. A device created by
            // createAliasPhysicalDevice copied xpd's list after the new alias was added, so the
            // check guards against adding it a second time there.
            if (!scsi_aliases.hasDeviceAlias(new_alias)) {

                scsi_aliases.addDeviceAlias(new_alias);

            }                           //add  the new alias

        }

        return true;

    }

}
