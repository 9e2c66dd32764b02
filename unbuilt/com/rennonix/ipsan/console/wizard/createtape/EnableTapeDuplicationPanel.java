/*
 * Builds a tape-creation wizard page where the user either inherits the tape duplication policy or
 * sets one of their own. With their own policy, the user chooses whether duplication is on, how
 * many extra copies to make, and whether the copies share the barcode or each get a specific one.
 * The constructor builds the widgets once, and init binds the page to a CreateTapeDataSource and
 * caps the copy count. Every listener and refreshData calls enableComponents and then
 * populateBarcodeSetPanel, which keeps the enabled states and the barcode grid in step with the
 * current choices. goNext validates the page, checks the license and writes four values to the
 * data source. loadDataFromXML puts saved values back into the widgets.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.BarcodeTextField;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.SpringUtilities;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

/**
 * Controls are placed with GridBagConstraints on the ActionPanel. Nesting is shown only by left
 * insets of 10, 30, 60 and 90 pixels.
 */
public class EnableTapeDuplicationPanel extends ActionPanel {

    public static final int DEFAULT_VERTICAL_MARGIN = 3;

    /* Policy buttons */
    private JRadioButton btnInheritTD = new JRadioButton(
            CommonWizardStr.btnInheritTapeDuplication);
    private JRadioButton btnSetOwnTD = new JRadioButton(
            CommonWizardStr.btnSetOwnTapeDuplication);
    private ButtonGroup grpTDPolicy = new ButtonGroup();

    /* Tape Duplication settings */
    private JCheckBox chkEnableTapeDuplication = new JCheckBox(
            CommonWizardStr.TapeDuplicationChkEnable);
    private JLabel copyNumTage = new JLabel(CommonWizardStr.extraCopyNumTagWithSameBarcode);
    /**
     * The spinner starts at the default copy count, with a minimum of 1 and a step of 1. init
     * later replaces its maximum with the data source's limit.
     */
    private FSJSpinner spinnerCopyNum = new FSJSpinner(new SpinnerNumberModel(
            CreateTapeDataSource.DEFAULT_TAPE_DUPLICATION_COPIES, 1,
            CreateTapeDataSource.MAX_EXTRA_COPY_NUM, 1));
    private JRadioButton btnSameBarcode = new JRadioButton(
            CommonWizardStr.btnSameBarcode_text);
    private JRadioButton btnSpecificBarcode = new JRadioButton(
            CommonWizardStr.btnSpecificBarcode_text);
    /**
     * Rebuilt by populateBarcodeSetPanel as a two-column SpringLayout grid, with a number label on
     * the left and a barcode field on the right.
     */
    private JPanel barcodeSetPanel = new JPanel(new SpringLayout());
    private ButtonGroup grpBarcodeMode = new ButtonGroup();
    /**
     * This vector only grows. Fields past the current spinner value are kept, so text typed there
     * returns if the count goes back up. Readers use only the first getExtraTapeCopies entries.
     */
    private Vector<BarcodeTextField> barcodeSet = new Vector<BarcodeTextField>();

    CreateTapeDataSource m_dataSource;
    /**
     * Stays 0 until init or loadDataFromXML sets it. A value below 1 makes OptActionListener
     * refuse to tick the enable checkbox.
     */
    private int m_maxExtraCopies = 0;

    /* Constructor */
    public EnableTapeDuplicationPanel() {
        super();
        setPanelDefault();
        initPanel();
        setPreferredSize(new Dimension(500, 400));
    }

    public void initPanel() {

        int row = 0;

        /* TAPE DUPLICATION POLICY GROUP */
        btnInheritTD.setForeground(getInfoColor());
        btnInheritTD.setFont(getInfoFont());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each full-width control takes the
        // rest of its row.
        add(btnInheritTD, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(DEFAULT_VERTICAL_MARGIN, 10, 0, 4), 0, 0));
        btnSetOwnTD.setForeground(getInfoColor());
        btnSetOwnTD.setFont(getInfoFont());
        add(btnSetOwnTD, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(DEFAULT_VERTICAL_MARGIN, 10, 0, 4), 0, 0));
        // Inherit is preselected, so getTapeDuplication returns TAPE_DUPLICATION_INHERIT until the
        // user picks the other option.
        btnInheritTD.setSelected(true);
        grpTDPolicy.add(btnInheritTD);
        grpTDPolicy.add(btnSetOwnTD);

        chkEnableTapeDuplication.setForeground(getInfoColor());
        chkEnableTapeDuplication.setFont(getInfoFont());
        add(chkEnableTapeDuplication, new GridBagConstraints(0, row++, 0, 1,
                0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(DEFAULT_VERTICAL_MARGIN, 30, 0, 4), 0, 0));

        JTextArea txtAreaEnableTapeDupDesc = new JTextArea();
        WizardUtil.setTextAreaProperties(txtAreaEnableTapeDupDesc,
                CommonWizardStr.txtAreaEnableTapeDupDesc_text, getInstructionFont(),
                getInstructionColor());
        add(txtAreaEnableTapeDupDesc, new GridBagConstraints(0, row++, 0, 1,
                1.0, 0.0, GridBagConstraints.PAGE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 50, 4, 30), 0, 0));

        // The label and the spinner share one row. The label goes in column 0 and the spinner in
        // column 1, and row only advances after the spinner.
        add(copyNumTage, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(DEFAULT_VERTICAL_MARGIN, 60, 4, 4), 0, 0));
        add(spinnerCopyNum, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(DEFAULT_VERTICAL_MARGIN, 30, 4, 4), 20, 0));

        btnSameBarcode.setSelected(true);
        grpBarcodeMode.add(btnSameBarcode);
        grpBarcodeMode.add(btnSpecificBarcode);
        add(btnSameBarcode, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(DEFAULT_VERTICAL_MARGIN, 60, 4, 4), 0, 0));
        add(btnSpecificBarcode, new GridBagConstraints(0, row++, 0, 1, 0.0,
                0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(DEFAULT_VERTICAL_MARGIN, 60, 0, 4), 0, 0));

        // The fixed 300-pixel height reserves room for the barcode grid whatever the number of
        // rows.
        barcodeSetPanel.setPreferredSize(new Dimension(50, 300));
        add(barcodeSetPanel, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(DEFAULT_VERTICAL_MARGIN, 90, 4, 4), 0, 0));

        Util.addSpaces(this, row, 0, 0);

        OptActionListener theOptActionListener = new OptActionListener();
        btnSameBarcode.addActionListener(theOptActionListener);
        btnSpecificBarcode.addActionListener(theOptActionListener);
        chkEnableTapeDuplication.addActionListener(theOptActionListener);
        // The listener's stateChanged override rebuilds the barcode grid whenever the spinner
        // value changes.
        spinnerCopyNum.addChangeListener(new SpinerModelChangeListener(
                spinnerCopyNum));
        btnInheritTD.addActionListener(theOptActionListener);
        btnSetOwnTD.addActionListener(theOptActionListener);

        revalidate();
        setVisible(true);
    }

    @Override
    public void init(WizardController wizardController) {
        super.init(wizardController);
        // m_controller is set by super.init, so this line has to follow it. The cast expects this
        // wizard's data source to be a CreateTapeDataSource.
        m_dataSource = (CreateTapeDataSource) m_controller.getDataSource();

        m_maxExtraCopies = m_dataSource.getMaxExtraCopyNum();
        SpinnerNumberModel model = (SpinnerNumberModel) spinnerCopyNum
                .getModel();
        model.setMaximum(m_maxExtraCopies);
        // Math.min keeps the value within the new maximum. For example, a limit of 0 gives a value
        // of 0, and OptActionListener then blocks enabling duplication.
        model.setValue(Math.min(
                CreateTapeDataSource.DEFAULT_TAPE_DUPLICATION_COPIES,
                m_maxExtraCopies));

        boolean needSpecifyBCPrefix = m_dataSource.supportSpecifyBarcode();
        // Hiding both barcode radios also turns off the barcode branch in enableComponents, which
        // checks btnSpecificBarcode's visibility.
        btnSameBarcode.setVisible(needSpecifyBCPrefix);
        btnSpecificBarcode.setVisible(needSpecifyBCPrefix);

        if (needSpecifyBCPrefix)
            copyNumTage.setText(CommonWizardStr.extraCopyNumTag);
    }

    @Override
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
        // enableComponents runs first because it sets barcodeSetPanel's visibility and the radios'
        // enabled state. populateBarcodeSetPanel checks both before it rebuilds.
        enableComponents();
        populateBarcodeSetPanel(null);
    }

    @Override
    public String getHeading() {
        return CommonWizardStr.TapeDuplicationHeadingEnable;
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    @Override
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    @Override
    public String getText4Final() {
        // The final button on this page is labelled as cancel.
        return WizardBaseStr.btnCancel_text;
    }

    @Override
    public String getName() {
        return "EnableTapeDuplicationPanel";
    }

    @Override
    public String goBack() {
        return "";
    }

    @Override
    public String goNext() {
        // Validation runs before the license check, so empty barcode fields are reported before
        // any license prompt. Either failure returns null instead of the empty string.
        if (!validateData(m_controller.getWizardDialog(), m_controller
                .getWizardDialog().getTitle()))
            return null;
        if (!updateEnableTapeDupl())
            return null;
        return "";
    }

    /**
     * If duplication is ticked but hasTapeDupLicense(true) fails, this unticks the box, refreshes
     * the enabled states and returns false without writing anything. Otherwise it stores the four
     * getter results, and each of them is 0 or "" when duplication is not enabled.
     */
    private boolean updateEnableTapeDupl() {
        if (chkEnableTapeDuplication.isSelected()
                && !m_dataSource.hasTapeDupLicense(true)) {
            chkEnableTapeDuplication.setSelected(false);
            enableComponents();
            return false;
        }
        m_dataSource.setTapeDuplication(getTapeDuplication());
        m_dataSource.setExtraTapeCopies(getExtraTapeCopies());
        m_dataSource.setExtraTapeBarcodeMode(getExtraTapeBarcodeMode());
        m_dataSource.setExtraTapeBarcodeSet(getExtraTapeBarcodeSet());
        return true;
    }

    public int getTapeDuplication() {
        // Inherit takes priority: the checkbox is then ignored even if it stays ticked. Under the
        // own policy, the checkbox decides between ENABLED and DISABLED.
        return btnInheritTD.isSelected() ? CreateTapeDataSource.TAPE_DUPLICATION_INHERIT
                : (chkEnableTapeDuplication.isSelected() ? CreateTapeDataSource.TAPE_DUPLICATION_ENABLED
                        : CreateTapeDataSource.TAPE_DUPLICATION_DISABLED);
    }

    public boolean isTapeDuplicationEnabled() {
        return getTapeDuplication() == CreateTapeDataSource.TAPE_DUPLICATION_ENABLED;
    }

    public int getExtraTapeCopies() {
        if (isTapeDuplicationEnabled())
            return (Integer) spinnerCopyNum.getValue();
        return 0;
    }

    public int getExtraTapeBarcodeMode() {
        if (isTapeDuplicationEnabled())
            return btnSpecificBarcode.isSelected() ? CreateTapeDataSource.TAPE_DUPLICATION_SPECIFIC_BARCODE
                    : CreateTapeDataSource.TAPE_DUPLICATION_SAME_BARCODE;
        // Gives 0 instead of a barcode mode constant when duplication is off or inherited.
        return 0;
    }

    // delimited list of the specific barcodes for the extra copies
    public String getExtraTapeBarcodeSet() {
        // For 3 copies with fields "A", "B" and "C", the result is A, delimiter, B, delimiter, C,
        // with no delimiter at the end. It is empty unless specific mode is active. The loop
        // relies on barcodeSet holding at least that many fields.
        String bcSet = "";
        if (getExtraTapeBarcodeMode() == CreateTapeDataSource.TAPE_DUPLICATION_SPECIFIC_BARCODE) {
            int specificNum = getExtraTapeCopies();
            BarcodeTextField specific = null;
            for (int i = 0; i < specificNum; ++i) {
                specific = barcodeSet.elementAt(i);
                bcSet = bcSet + specific.getText();
                if (i < specificNum - 1)
                    bcSet = bcSet
                            + CreateTapeDataSource.TAPE_DUPLICATION_BARCODE_DELIMITER;
            }
        }
        return bcSet;
    }

    private void enableComponents() {
        // The checkbox can only be changed under the own policy, but its ticked state is kept
        // while it is disabled.
        chkEnableTapeDuplication.setEnabled(btnSetOwnTD.isSelected());

        boolean enabled = btnSetOwnTD.isSelected()
                && chkEnableTapeDuplication.isSelected();
        copyNumTage.setEnabled(enabled);
        spinnerCopyNum.setEnabled(enabled);

        // The visibility of the specific-barcode radio marks whether the data source supports
        // specific barcodes. Without that support, the barcode controls are left untouched.
        if (btnSpecificBarcode.isVisible()) {
            btnSameBarcode.setEnabled(enabled);
            btnSpecificBarcode.setEnabled(enabled);
            barcodeSetPanel.setVisible(enabled);

            if (barcodeSetPanel.isVisible()) {
                // In same-barcode mode the fields stay visible but disabled. They keep whatever
                // text they had.
                boolean specificEnabled = btnSpecificBarcode.isSelected();
                for (BarcodeTextField specificField : barcodeSet)
                    specificField.setEnabled(specificEnabled);
            }
        }
    }

    private void populateBarcodeSetPanel(String barcodeStr) {
        // Rebuilds only when the grid is shown and specific mode is both enabled and selected.
        // Otherwise the existing grid is left as it is.
        if (!barcodeSetPanel.isVisible() || !btnSpecificBarcode.isEnabled()
                || !btnSpecificBarcode.isSelected())
            return;

        barcodeSetPanel.removeAll();
        // Existing fields are reused, so barcodeStr only fills newly created ones. For example,
        // with 2 stored fields and a spinner value of 4, fields 1 and 2 are kept and fields 3 and
        // 4 take tokens 3 and 4 if present, otherwise empty text.
        int preCopyNum = barcodeSet.size();

        int numPairs = (Integer) spinnerCopyNum.getValue();
        JLabel l = null;
        BarcodeTextField textField = null;
        String[] definedBarcode = null;
        if (barcodeStr != null && barcodeStr.length() > 0)
            definedBarcode = Util.getTokens(barcodeStr,
                    CreateTapeDataSource.TAPE_DUPLICATION_BARCODE_DELIMITER);
        for (int i = 0; i < numPairs; ++i) {
            // Labels are numbered from 1 to match the copy numbers shown to the user.
            l = new JLabel(i + 1 + "", SwingConstants.TRAILING);
            barcodeSetPanel.add(l);

            if (i < preCopyNum) {
                textField = barcodeSet.elementAt(i);
            } else {
                textField = new BarcodeTextField();
                if (definedBarcode != null && definedBarcode.length > i)
                    textField.setText(definedBarcode[i]);
                else
                    textField.setText("");
                barcodeSet.add(textField);
            }
            // Links the label to its field so the number identifies the field for focus and
            // accessibility.
            l.setLabelFor(textField);
            barcodeSetPanel.add(textField);
        }

        // Lay out the panel.
        SpringUtilities.makeCompactGrid(barcodeSetPanel, numPairs, 2, // rows,
                                                                      // cols
                6, 6, // initX, initY
                30, 6); // xPad, yPad

        // removeAll and add change the component tree after the page is shown, so layout and
        // painting must be redone.
        barcodeSetPanel.revalidate();
        barcodeSetPanel.repaint();
    }

    private class OptActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            // Ticking the checkbox when the allowed maximum is below 1 is undone at once, and an
            // error dialog opens over the top-most active window.
            if (source == chkEnableTapeDuplication
                    && chkEnableTapeDuplication.isSelected()
                    && m_maxExtraCopies < 1) {
                chkEnableTapeDuplication.setSelected(false);
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        CommonWizardStr.cannotEnableTapeDupWithoutExtraPLib,
                        CommonWizardStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
            }
            // Every radio or checkbox action goes through these two calls in this order, so the
            // enabled states are settled before the grid is rebuilt.
            enableComponents();
            populateBarcodeSetPanel(null);
        }
    }

    /**
     * Subclasses a spinner editor only to reuse its change-listener role. The editor itself is
     * never set on the spinner.
     */
    private class SpinerModelChangeListener extends JSpinner.NumberEditor {
        SpinerModelChangeListener(JSpinner spinner) {
            super(spinner);
        }

        public void stateChanged(ChangeEvent e) {
            populateBarcodeSetPanel(null);
        }
    }

    public void loadDataFromXML(int tapeDup, int copies, int barcodeMode,
            String barcodeStr, boolean supportSpecifyBarcode,
            int maxExtraCopies) {

        // Only the stored limit changes here. The spinner model's maximum keeps whatever init gave
        // it.
        m_maxExtraCopies = maxExtraCopies;

        if (tapeDup == CreateTapeDataSource.TAPE_DUPLICATION_INHERIT)
            btnInheritTD.setSelected(true);
        else {
            btnSetOwnTD.setSelected(true);
            chkEnableTapeDuplication
                    .setSelected(tapeDup == CreateTapeDataSource.TAPE_DUPLICATION_ENABLED);
            SpinnerNumberModel model = (SpinnerNumberModel) spinnerCopyNum
                    .getModel();

            // A saved copy count is applied only when duplication was enabled. Otherwise the
            // spinner keeps its earlier value.
            if (chkEnableTapeDuplication.isSelected())
                model.setValue(copies);

            if (barcodeMode == CreateTapeDataSource.TAPE_DUPLICATION_SPECIFIC_BARCODE)
                btnSpecificBarcode.setSelected(true);
            else
                btnSameBarcode.setSelected(true);
        }

        // Called after the selections are restored, so the enabled states reflect the loaded
        // values before the grid is built.
        enableComponents();

        if (supportSpecifyBarcode) {
            copyNumTage.setText(CommonWizardStr.extraCopyNumTag);
            // The saved barcodes fill only the fields created in this call. Fields already in
            // barcodeSet keep their current text.
            populateBarcodeSetPanel(barcodeStr);
        } else {
            btnSameBarcode.setVisible(false);
            btnSpecificBarcode.setVisible(false);
        }
    }

    public boolean validateData(Component parentDlg, String title) {
        // Only specific-barcode mode needs checking. Inherit, disabled and same-barcode settings
        // always pass.
        if (getExtraTapeBarcodeMode() != CreateTapeDataSource.TAPE_DUPLICATION_SPECIFIC_BARCODE)
            return true;

        int specificNum = getExtraTapeCopies();
        BarcodeTextField specific = null;
        for (int i = 0; i < specificNum; ++i) {
            specific = barcodeSet.elementAt(i);

            // The first empty field among the active copies stops the check and shows one error
            // for all of them.
            if (specific.getText().isEmpty()) {
                JOptionPane.showMessageDialog(parentDlg,
                        CommonWizardStr.warningEnterAllSpecificBarcodes, title,
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;
    }
}
