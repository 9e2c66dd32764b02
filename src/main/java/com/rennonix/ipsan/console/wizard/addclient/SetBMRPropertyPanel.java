/*
 * Builds a wizard or settings panel where the user picks how a BMR client's disk is created (the
 * original disk size, a percentage of used disk size, or a fixed size in MB) and an optional
 * maximum size, then stores the choice in an XBMRProperties object. The constructors load or
 * create that object, and createPanel lays out the widgets and sets their starting state from the
 * object's self-registration policy. In wizard mode, init wires the panel to the
 * AddClientDataSource. refreshData and goNext copy the widgets back into the policy through
 * updateSelection and setSelfReg, and goNext hands the result to the data source. Outside the
 * wizard, saveBMRProperties writes the object onto a GuiSANClient.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XBMROption;
import com.rennonix.ipsan.xmlconfig.XBMRProperties;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class SetBMRPropertyPanel extends ActionPanel {

    static final int WWPN_LEN = 8;
    static final int ICON_WIDTH = 10;
    static final int ICON_HEIGHT = 10;
    static final int TOP_INSET = 6;
    static final int SMALL_VERTICAL_SPACE = 5;

    static final String THE_LATEST_VERSION = "The Latest Version";
    static final String THE_BASE_DISK = "The Base Disk";

    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();

    ImageIcon iconClient = WizardUtil.getWizardIcon("tree_san_client.gif");

    Font m_font = ConsoleFontTable.Dialog_Plain_12;
    Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
    Color m_textColor = ConsoleFontTable.getFontColor();

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    JCheckBox m_jcbEnableLocalDisk = new JCheckBox(
            AddClientStr.SetBMRPropertyPanel_Boot_from_Local_Disk);

    /**
     * Set only by init, so it stays null in update mode.
     */
    GuiSANBridge m_guisb;
    /**
     * In update mode this comes from the client passed to the constructor, and createSelfRegPanel
     * uses it as a fallback policy source. In wizard mode it is set only in init, which runs after
     * the panel has been built.
     */
    XSANBridge m_xsb;
    /**
     * The properties object that every read and write of the widgets goes through. createPanel
     * replaces null with a fresh object, so later methods can assume it is non-null.
     */
    XBMRProperties m_xbmrp = null;
    String m_diskName = null;

    String m_strTitle = AddClientStr.SetBMRPropertyPanel_BMR_Client_Properties;

    JPanel m_jpSelfReg = new JPanel();

    JRadioButton m_jrbPercentage = new JRadioButton(
            XmlNodeStr.IBMR_Used_disk_size);
    JRadioButton m_jrbExactSize = new JRadioButton(
            XmlNodeStr.IBMR_Original_disk_size);
    JRadioButton m_jrbSpecifySize = new JRadioButton(
            XmlNodeStr.IBMR_Fixed_disk_size);

    /**
     * Groups the three radios so selecting one clears the others.
     */
    ButtonGroup m_diskBG = new ButtonGroup();

    /**
     * Field initializers run before any constructor body, so these fields already exist when
     * createPanel lays them out.
     */
    FSNumericTextField m_fsNumPercentage = createFSNumericTextField("20");
    FSNumericTextField m_fsNumSpecifySize = createFSNumericTextField("1000");
    FSNumericTextField m_fsNumMaxSize = createFSNumericTextField("0");

    AddClientDataSource m_dataSource = null;
    /**
     * True when the panel runs inside the add-client wizard. False when it edits an existing
     * client, where no controller or data source is attached.
     */
    boolean bWizardMode = true;

    /**
     * Lets initPanel do its one-time setup only on the first call.
     */
    boolean bInit = false;

    /**
     * Builds a wizard-mode panel with a fresh, empty XBMRProperties.
     */
    public SetBMRPropertyPanel() {
        this(true);
    }

    /**
     * Update-mode constructor. It reads the client's existing BMR properties and SAN bridge before
     * building, so createSelfRegPanel can show the stored policy.
     */
    public SetBMRPropertyPanel(boolean bWizardMode, GuiSANClient guisc) {
        this.bWizardMode = bWizardMode;

        m_xbmrp = guisc.xsc.getBootProperties().getBMRProperties();
        m_xsb = guisc.xsc.getSANBridge();
        Debug.out(3L, "SetBMRPropertyPanel", "new() m_xbmrp " + m_xbmrp);
        createPanel();
    }

    public SetBMRPropertyPanel(boolean bWizardMode) {
        this.bWizardMode = bWizardMode;
        createPanel();
    }

    /**
     * Must run after m_xbmrp and m_xsb are set, because createSelfRegPanel reads both to pick the
     * starting radio and field values.
     */
    private void createPanel() {
        // Covers the no-client constructors, and a client whose boot properties hold no BMR
        // properties.
        if (m_xbmrp == null) {
            m_xbmrp = new XBMRProperties();

        }

        Debug.out(3L, "SetBMRPropertyPanel", "createPanel() bWizardMode "
                + bWizardMode);

        setPanelDefault();

        int row = 0;

        lblSubTitle.setText(AddClientStr.SetBMRPropertyPanel_BMR_Client_Properties);
        add(lblSubTitle,
                new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(8, 30, 0, 0), 0, 4));
        lblSubTitle.setFont(getInstructionFont());

        // Need to re-set the selection status named "Boot from Local Disk",
        // Selection to be true every time when it's entered.

        m_jcbEnableLocalDisk.setSelected(true);
        // The disk policy group goes in the row after the subtitle.
        createSelfRegPanel();
        add(m_jpSelfReg, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(8, 30, 30, 30), 0, 0));

        //
        // Use wizardPanel
        //
        if (bWizardMode) {
            lblClickNext.setText(WizardBaseStr.lblClickNext_text);
            add(lblClickNext,
                    new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                            new Insets(2, 30, 4, 0), 0,
                            0));
            lblClickNext.setForeground(getInstructionColor());
            lblClickNext.setFont(getInstructionFont());

        }

    }

    //
    // WizardBasePanel stuff
    //

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return AddClientStr.SetBMRPropertyPanel_BMR_Client_Properties;
    }

    public String getSubHeading() {
        return "";
    }

    public String getIconName() {
        return "PhysicalDevices.gif";
    }

    //
    // WizardPanel stuff
    //

    public void init(WizardController theController) {
        // Must run before initPanel in wizard mode, since getClientIcon reads m_dataSource there.
        super.init(theController);
        Debug.out(3L, "SetBMRPropertyPanel", "init() bWizardMode "
                + bWizardMode);

        // Assumes the controller's data source is an AddClientDataSource; any other type fails
        // this cast.
        m_dataSource = (AddClientDataSource) m_controller.getDataSource();

        m_guisb = m_dataSource.getGuiSANBridge();
        m_xsb = m_guisb.xsb;

    }

    public void initPanel() {
        //
        // If already initialized, return and do nothing.
        //
        if (!bInit) {
            lblSubTitle.setIcon(getClientIcon());
            // Does nothing at present.
            enableNext();
            bInit = true;
        }
    }

    /**
     * Writes the current widget state into m_xbmrp each time the panel is refreshed, whichever way
     * the wizard is moving.
     */
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
        initPanel();
        updateSelection(m_xbmrp);
        enableNext();
    }

    public String getName() {
        return "SetBMRPropertyPanel";
    }

    /**
     * Wizard panels are found by name. This must match the getName of the boot-selection panel.
     */
    public String goBack() {
        return "SelBMRXBootPanel";
    }

    /**
     * Saves the widgets into m_xbmrp and passes it on before moving to the panel named
     * "AddClientPanel". m_dataSource is null if init never ran, and then the data source is
     * skipped.
     */
    public String goNext() {

        updateSelection(m_xbmrp);
        if (m_dataSource != null) {

            m_dataSource.setBMRProperties(m_xbmrp);

        }

        return "AddClientPanel";
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    //
    // For internal use
    //

    private void enableNext() {

    }

    /**
     * Reuses the existing policy object when there is one, so values that setSelfReg leaves alone
     * survive. For example, a type that stays unchanged when no radio is selected, or a number
     * kept when its field does not parse.
     */
    private void updateSelection(XBMRProperties xbmrp) {

        XSelfRegistrationPolicy xsrp = xbmrp.getSelfRegistrationPolicy();
        if (xsrp == null) {
            xsrp = new XSelfRegistrationPolicy();
        }

        setSelfReg(xsrp);
        // Needed when a new policy was created above, so that it is attached to the properties.
        xbmrp.setSelfRegistrationPolicy(xsrp);

    }

    //
    // Utility functions
    //

    public Dialog getParentDialog() {
        // Outside the wizard init has not run, so m_controller and m_dataSource may be unset.
        // These getters return fallbacks instead of reading them.
        if (bWizardMode) {
            return m_controller.getWizardDialog();
        } else {
            return null;
        }
    }

    public String getClientName() {
        if (bWizardMode) {
            return m_dataSource.getClientName();
        } else {
            return "";
        }
    }

    public ImageIcon getClientIcon() {
        if (bWizardMode) {
            return m_dataSource.getClientIcon();
        } else {
            return iconClient;
        }
    }

    /**
     * Creates the field empty, then sets the starting text. The field is right-aligned like a
     * number column.
     */
    private FSNumericTextField createFSNumericTextField(String strText) {
        FSNumericTextField txtFldNum = new FSNumericTextField("");
        txtFldNum.setText(strText);
        txtFldNum.setOpaque(true);
        txtFldNum.setHorizontalAlignment(SwingConstants.RIGHT);
        return txtFldNum;
    }

    /**
     * Layout rows: 0 is original size, 1 is the percentage radio with its field and label, 2 is
     * the fixed-size radio with its field and "MB", and 3 is the maximum-size field with its note.
     */
    private void createSelfRegPanel() {
        int rowReg = 0;

        XSelfRegistrationPolicy xsrp = m_xbmrp.getSelfRegistrationPolicy();

        TitledBorder titledBorder = BorderFactory
                .createTitledBorder(etchedBorderLowered,
                        XmlNodeStr.IBMR_DiskCreationPolicy);
        m_jpSelfReg.setBorder(titledBorder);
        m_jpSelfReg.setLayout(new GridBagLayout());

        m_jpSelfReg
                .add(
                        m_jrbExactSize,
                        new GridBagConstraints(0, rowReg++, 3, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                new Insets(5, 20, 0, 0), 0, 0));
        // All three radios share the same listener logic: only the text field of the selected
        // radio is enabled. Original size has no field, so choosing it disables both fields.
        m_jrbExactSize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
                m_fsNumSpecifySize
                        .setEnabled(m_jrbSpecifySize.isSelected());
            }
        });

        m_jpSelfReg
                .add(
                        m_jrbPercentage,
                        new GridBagConstraints(0, rowReg, 2, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                new Insets(5, 20, 0, 0), 0, 0));
        m_jrbPercentage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
                m_fsNumSpecifySize
                        .setEnabled(m_jrbSpecifySize.isSelected());
            }
        });

        m_jpSelfReg.add(m_fsNumPercentage, new GridBagConstraints(2, rowReg, 1,
                1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));

        // Caps the percentage at 100 and three characters.
        m_fsNumPercentage.setMaxValue(new Integer(100));
        m_fsNumPercentage.setMaxLen(3);

        m_jpSelfReg.add(createLabel(XmlNodeStr.IBMR_Percentage_of_used_disk_size),
                new GridBagConstraints(3, rowReg++, 1, 1, 5.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 20), 0, 0));

        m_jpSelfReg
                .add(
                        m_jrbSpecifySize,
                        new GridBagConstraints(0, rowReg, 2, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                new Insets(5, 20, 0, 0), 0, 0));

        m_jrbSpecifySize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
                m_fsNumSpecifySize
                        .setEnabled(m_jrbSpecifySize.isSelected());

            }
        });

        m_jpSelfReg.add(m_fsNumSpecifySize, new GridBagConstraints(2, rowReg,
                1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));
        m_fsNumSpecifySize.setMaxLen(6);
        // The fixed size has a lower bound of 100 and at most six digits.
        m_fsNumSpecifySize.setMinValue(new Integer(100));

        m_jpSelfReg.add(createLabel("MB"), new GridBagConstraints(3, rowReg++, 1,
                1, 5.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 20), 0, 0));

        m_jpSelfReg.add(createLabel(XmlNodeStr.IBMR_MaximumDiskSize),
                new GridBagConstraints(0, rowReg, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(15, 20, 10, 5), 0, 0));

        // The note beside this field says that 0 means no limit, which is why its starting value
        // is "0".
        m_fsNumMaxSize.setMaxLen(6);
        m_jpSelfReg.add(m_fsNumMaxSize, new GridBagConstraints(2, rowReg, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(15, 0, 10, 0), 0, 0));

        m_jpSelfReg.add(createLabel(XmlNodeStr.IBMR_0MeansNoLimitation),
                new GridBagConstraints(3, rowReg++, 2, 1, 5.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(15, 5, 10, 20), 0, 0));

        m_diskBG.add(m_jrbPercentage);
        m_diskBG.add(m_jrbExactSize);
        m_diskBG.add(m_jrbSpecifySize);

        // A new client in the wizard, or a client without a policy, always starts on original size
        // with the default field values 20, 1000 and 0.
        if (bWizardMode || xsrp == null) {
            m_jrbExactSize.setSelected(true);
        } else {

            // Default in update mode, use the policy from the BMR option.
            if (xsrp.getType() == 0 && m_xsb != null) {
                XProperties xpro = m_xsb.getProperties();
                XBMROption xbmro = xpro.getBMROption();
                xsrp = xbmro.getSelfRegistrationPolicy();

            }
            // Type 1 selects percentage and type 2 selects original size. Any other type,
            // including 0 when there is no bridge to fall back on, selects fixed size.
            if (xsrp.getType() == 1) {
                m_jrbPercentage.setSelected(true);
            } else if (xsrp.getType() == 2) {
                m_jrbExactSize.setSelected(true);
            } else {
                m_jrbSpecifySize.setSelected(true);
            }

            // Max Disk Size
            m_fsNumMaxSize.setText(String.valueOf(xsrp.getMaxDiskSizeMB()));
            // Percent used is in percentage - not in gigabytes
            m_fsNumPercentage.setText(String.valueOf(xsrp
                    .getUsedSizePercentage()));

            m_fsNumSpecifySize.setText(String.valueOf(xsrp
                    .getFixedDiskSizeMB()));

        }

        // To make the m_fsNum... enable or not, based the correspond above radio button.
        m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
        m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
    }

    private JLabel createLabel(String strText) {
        JLabel lblDesc = new JLabel();
        lblDesc.setText(strText);
        Util.setLabelFont(lblDesc);
        return lblDesc;
    }

    /**
     * These type codes must stay the same as the ones createSelfRegPanel reads. For example,
     * percentage selected with fields "35", "1000" and "0" gives type 1, used size 35, fixed size
     * 1000 and maximum 0.
     */
    private void setSelfReg(XSelfRegistrationPolicy xsrp) {
        // If no radio is selected, the stored type is left as it was. A field that does not hold
        // an integer leaves its stored value as it was.
        if (m_jrbPercentage.isSelected()) {
            xsrp.setType(1);
        } else if (m_jrbExactSize.isSelected()) {
            xsrp.setType(2);
        } else if (m_jrbSpecifySize.isSelected()) {
            xsrp.setType(3);
        }
        xsrp.setUsedSizePercentage(parseField(m_fsNumPercentage,
                xsrp.getUsedSizePercentage()));

        xsrp.setFixedDiskSizeMB(parseField(m_fsNumSpecifySize, xsrp.getFixedDiskSizeMB()));
        xsrp.setMaxDiskSizeMB(parseField(m_fsNumMaxSize, xsrp.getMaxDiskSizeMB()));

    }

    /**
     * Falls back to the current value on any text Integer.parseInt rejects. For example, "" or
     * "12a" keep current, while "500" gives 500.
     */
    private int parseField(FSNumericTextField field, int current) {
        try {
            return Integer.parseInt(field.getText());
        } catch (NumberFormatException e) {
            return current;
        }
    }

    /**
     * Stores m_xbmrp as it stood after the last updateSelection, so the widgets must have been
     * synced first. Always returns 0.
     */
    public int saveBMRProperties(GuiSANClient guisc) {

        guisc.xsc.getBootProperties().setBMRProperties(m_xbmrp);

        return 0;
    }
}
