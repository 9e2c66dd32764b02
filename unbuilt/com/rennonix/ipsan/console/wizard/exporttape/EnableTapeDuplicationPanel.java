/*
 * Builds and drives the wizard step where the user turns on tape duplication for an export and
 * picks how many extra copies to make. When the data source supports it, the user also chooses
 * whether those copies reuse the original barcode or each get a typed barcode. init must run
 * before the panel is used, because it fetches the ExportTapeDataSource from the controller and
 * caps the spinner at that source's extra-copy limit. The checkbox, radio buttons and spinner all
 * feed two helpers: enableComponents greys out controls to match the checkbox, and
 * populateBarcodeSetPanel rebuilds one numbered text field per extra copy. goNext validates those
 * fields, checks the license, then writes the four chosen values back to the data source.
 */
package com.rennonix.ipsan.console.wizard.exporttape;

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
import javax.swing.event.ChangeEvent;

public class EnableTapeDuplicationPanel extends ActionPanel {
    public static final int DEFAULT_VERTICAL_MARGIN = 3;
    private JCheckBox chkEnableTapeDuplication = new JCheckBox(CommonWizardStr.TapeDuplicationChkEnable);
    private JLabel copyNumTage = new JLabel(CommonWizardStr.extraCopyNumTagWithSameBarcode);
    /**
     * Starts at the default copy count with a floor of 1 and a step of 1; the ceiling here is the
     * global maximum, and init later lowers it to the data source's limit.
     */
    private FSJSpinner spinnerCopyNum = new FSJSpinner(new SpinnerNumberModel(ExportTapeDataSource.DEFAULT_TAPE_DUPLICATION_COPIES, 1, ExportTapeDataSource.MAX_EXTRA_COPY_NUM, 1));
    private JRadioButton btnSameBarcode = new JRadioButton(CommonWizardStr.btnSameBarcode_text);
    private JRadioButton btnSpecificBarcode = new JRadioButton(CommonWizardStr.btnSpecificBarcode_text);
    private JPanel barcodeSetPanel = new JPanel(new SpringLayout());
    private ButtonGroup grpBarcodeMode = new ButtonGroup();
    /**
     * Text fields for specific barcodes, where index i backs row i+1. The vector only grows, so
     * when the copy count drops, the extra fields stay here with their text and are simply not
     * shown, validated or read.
     */
    private Vector<BarcodeTextField> barcodeSet = new Vector<BarcodeTextField>();

    ExportTapeDataSource m_dataSource;
    /**
     * Stays 0 until init reads the data source's limit; while it is below 1, the checkbox listener
     * refuses to turn duplication on.
     */
    private int m_maxExtraCopies= 0;

    public EnableTapeDuplicationPanel() {
        super();
        setPanelDefault();
        initPanel();
    }

    public void initPanel() {
        int row = 0;
        //ROW1: enable tape duplication
        chkEnableTapeDuplication.setForeground(getInfoColor());
        chkEnableTapeDuplication.setFont(getInfoFont());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the component fills the rest of its
        // row; the growing left insets (30, 50, 60, 90) indent each row under the control it
        // depends on.
        add(chkEnableTapeDuplication, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(DEFAULT_VERTICAL_MARGIN, 30, 0, 4), 0, 0));
        //ROW2: description
        JTextArea txtAreaEnableTapeDupDesc = new JTextArea();
        WizardUtil.setTextAreaProperties(txtAreaEnableTapeDupDesc, CommonWizardStr.txtAreaEnableTapeDupDesc_text, getInstructionFont(), getInstructionColor());
        add(txtAreaEnableTapeDupDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,GridBagConstraints.HORIZONTAL, new Insets(0, 50, 4, 30), 0, 0));
        //ROW3: specific # of extra copies
        add(copyNumTage, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(DEFAULT_VERTICAL_MARGIN, 60, 4, 4), 0, 0));
        // The spinner sits in column 1 beside its label, and an ipadx of 20 makes it 20 pixels
        // wider than its minimum width.
        add(spinnerCopyNum, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(DEFAULT_VERTICAL_MARGIN, 30, 4, 4), 20, 0));
        //ROW4 barcode option for extra tapes
        btnSameBarcode.setSelected(true);
        grpBarcodeMode.add(btnSameBarcode);
        grpBarcodeMode.add(btnSpecificBarcode);
        add(btnSameBarcode, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(DEFAULT_VERTICAL_MARGIN, 60, 4, 4), 0, 0));
        //ROW5 specific barcode selection option
        add(btnSpecificBarcode, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(DEFAULT_VERTICAL_MARGIN, 60, 0, 4), 0, 0));
        barcodeSetPanel.setPreferredSize(new Dimension(50, 300));
        //ROW6: specific barcode set
        add(barcodeSetPanel, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_VERTICAL_MARGIN, 90, 4, 4), 0, 0));
        Util.addSpaces(this, row, 0, 0);
        // One listener serves the checkbox and both radio buttons; every action re-runs
        // enableComponents and populateBarcodeSetPanel.
        OptActionListener listener = new OptActionListener();
        btnSameBarcode.addActionListener(listener);
        btnSpecificBarcode.addActionListener(listener);
        chkEnableTapeDuplication.addActionListener(listener);
        spinnerCopyNum.addChangeListener(new SpinerModelChangeListener(spinnerCopyNum));
        revalidate();
        setVisible(true);
    }

    @Override
    public void init(WizardController wizardController) {
        super.init(wizardController);
        // The cast requires the controller's data source to be an ExportTapeDataSource; every
        // later use of m_dataSource depends on this assignment.
        m_dataSource = (ExportTapeDataSource) m_controller.getDataSource();
        m_maxExtraCopies = m_dataSource.getMaxExtraCopyNum();

        SpinnerNumberModel model = (SpinnerNumberModel) spinnerCopyNum.getModel();
        model.setMaximum(m_maxExtraCopies);
        // Clamps the starting value to the limit: with a default of 2 and a limit of 1, for
        // example, the spinner starts at 1.
        model.setValue(Math.min(ExportTapeDataSource.DEFAULT_TAPE_DUPLICATION_COPIES, m_maxExtraCopies));
        // Both radio buttons are shown only when the data source allows per-copy barcodes;
        // enableComponents and populateBarcodeSetPanel test this visibility to decide whether
        // barcode controls apply at all.
        boolean needSpecifyBCPrefix = m_dataSource.supportSpecifyBarcode();
        btnSameBarcode.setVisible(needSpecifyBCPrefix);
        btnSpecificBarcode.setVisible(needSpecifyBCPrefix);
        if(needSpecifyBCPrefix)
            copyNumTage.setText(CommonWizardStr.extraCopyNumTag);
    }

    @Override
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
        // Enabling state is set before populating, since populateBarcodeSetPanel returns early
        // unless the specific-barcode button is enabled.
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
        return WizardBaseStr.btnCancel_text;
    }

    @Override
    public String getName() {
        return "EnableTapeDuplicationPanel";
    }

    @Override
    public String goBack() {
        return "SelExportTapeModePanel";
    }

    @Override
    public String goNext() {
        // Returns null instead of the next panel's name unless both the barcode check and the
        // license check pass.
        if(! validateData(m_controller.getWizardDialog(), m_controller.getWizardDialog().getTitle()) )
            return null;
        if(! updateEnableTapeDupl())
            return null;
        return "SelExportTapePanel";
    }

    private boolean updateEnableTapeDupl() {
        // If duplication is checked but hasTapeDupLicense(true) fails, the box is unchecked and
        // the controls greyed out, so nothing is stored; a second Next then passes with
        // duplication off.
        if (chkEnableTapeDuplication.isSelected() && !m_dataSource.hasTapeDupLicense(true)) {
            //Don't allow to enable Tape Duplication.
            chkEnableTapeDuplication.setSelected(false);
            enableComponents();
            return false;
        }
        else {
            //Update tape duplication option
            m_dataSource.setTapeDuplication(getTapeDuplication());
            m_dataSource.setExtraTapeCopies(getExtraTapeCopies());
            m_dataSource.setExtraTapeBarcodeMode(getExtraTapeBarcodeMode());
            m_dataSource.setExtraTapeBarcodeSet(getExtraTapeBarcodeSet());

            return true;
        }
    }

    private boolean validateData(Component parentDlg, String title){
        // Only the specific-barcode mode needs checking; disabled or same-barcode mode always
        // passes.
        if(getExtraTapeBarcodeMode() != ExportTapeDataSource.TAPE_DUPLICATION_SPECIFIC_BARCODE)
            return true;
        int specificNum = getExtraTapeCopies();
        BarcodeTextField specific = null;
        // Only the first N fields count, N being the current copy number; barcodeSet must already
        // hold that many, which populateBarcodeSetPanel ensures while specific mode is selected.
        // The first empty field shows an error and stops the check.
        for (int i = 0; i < specificNum; i++) {
            specific = (BarcodeTextField)barcodeSet.elementAt(i);
            if(specific.getText().isEmpty()){
                JOptionPane.showMessageDialog(parentDlg, CommonWizardStr.warningEnterAllSpecificBarcodes, title, JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;
    }

    public int getTapeDuplication(){
        return chkEnableTapeDuplication.isSelected() ? ExportTapeDataSource.TAPE_DUPLICATION_ENABLED : ExportTapeDataSource.TAPE_DUPLICATION_DISABLED;
    }

    public boolean isTapeDuplicationEnabled(){
        return getTapeDuplication() == ExportTapeDataSource.TAPE_DUPLICATION_ENABLED;
    }

    public int getExtraTapeCopies() {
        return isTapeDuplicationEnabled() ? (Integer) spinnerCopyNum.getValue() : 0;
    }

    public int getExtraTapeBarcodeMode(){
        return isTapeDuplicationEnabled() ? 
            (btnSpecificBarcode.isSelected() ? ExportTapeDataSource.TAPE_DUPLICATION_SPECIFIC_BARCODE : ExportTapeDataSource.TAPE_DUPLICATION_SAME_BARCODE)
            : 0;
    }

    public String getExtraTapeBarcodeSet(){
        String bcSet = "";
        if(getExtraTapeBarcodeMode() != ExportTapeDataSource.TAPE_DUPLICATION_SPECIFIC_BARCODE)
            return bcSet;
        int specificNum = getExtraTapeCopies();
        BarcodeTextField specific = null;
        // Joins the first N field texts with the delimiter between them and none at the end: for 3
        // copies holding A, B and C, it yields A, delimiter, B, delimiter, C.
        for (int i = 0; i < specificNum; i++) {
            specific = (BarcodeTextField) barcodeSet.elementAt(i);
            bcSet += specific.getText();
            if (i < specificNum - 1)
                bcSet += ExportTapeDataSource.TAPE_DUPLICATION_BARCODE_DELIMITER;
        }
        return bcSet;
    }

    //
    // --- UI event handlers ---
    //
    private class OptActionListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            // Turning duplication on is undone, with an error, when init found a limit below 1
            // extra copy.
            if (source == chkEnableTapeDuplication) {
                if(chkEnableTapeDuplication.isSelected() && m_maxExtraCopies < 1){
                    chkEnableTapeDuplication.setSelected(false);
                    JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.cannotEnableTapeDupWithoutExtraPLib, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                }
            }
            // enableComponents must run first, because populateBarcodeSetPanel checks whether the
            // specific button is enabled before rebuilding rows.
            enableComponents();
            populateBarcodeSetPanel(null);
        }
    }

    /**
     * JSpinner.NumberEditor is a ChangeListener, so overriding stateChanged lets this class
     * rebuild the barcode rows on each copy-count change; it is registered as a listener, never
     * installed as the spinner's editor.
     */
    private class SpinerModelChangeListener extends JSpinner.NumberEditor {
        SpinerModelChangeListener (JSpinner spinner) {
            super(spinner);
        }
        public void stateChanged(ChangeEvent e) {
            populateBarcodeSetPanel(null);
        }
    }

    private void enableComponents() {
        boolean enabled = chkEnableTapeDuplication.isSelected();
        copyNumTage.setEnabled(enabled);
        spinnerCopyNum.setEnabled(enabled);
        // Radio buttons and the barcode panel are only touched when init made the buttons visible,
        // that is, when specific barcodes are supported.
        if (btnSpecificBarcode.isVisible()) {
            btnSameBarcode.setEnabled(enabled);
            btnSpecificBarcode.setEnabled(enabled);
            barcodeSetPanel.setVisible(enabled);
            // Fields created later by populateBarcodeSetPanel start enabled, which matches this
            // rule, since that method only creates them while the specific button is selected.
            if (barcodeSetPanel.isVisible()) {
                boolean specificEnabled = btnSpecificBarcode.isSelected();
                for (BarcodeTextField specificField : barcodeSet) {
                    specificField.setEnabled(specificEnabled);
                }
            }
        }
    }

    private void populateBarcodeSetPanel(String barcodeStr){
        // Nothing is rebuilt unless specific barcodes are supported, duplication is enabled and
        // the specific choice is selected. Switching to same barcode therefore leaves the old rows
        // in place, disabled by enableComponents.
        if (!btnSpecificBarcode.isVisible() || !btnSpecificBarcode.isEnabled() || !btnSpecificBarcode.isSelected())
            return;
        // Removing every label and field and re-adding them in order keeps the panel at exactly
        // numPairs rows.
        barcodeSetPanel.removeAll();
        //if span size has grown from previous one, add just new pairs. 
        int preCopyNum = barcodeSet.size();
        int numPairs = (Integer)spinnerCopyNum.getValue();
        BarcodeTextField textField = null;
        String[] definedPrefix = null;
        // An optional delimiter-separated string prefills only newly created fields, with token i
        // going to field i; with null or empty input, new fields start blank.
        if(barcodeStr != null && barcodeStr.length() > 0){
            definedPrefix = Util.getTokens(barcodeStr, ExportTapeDataSource.TAPE_DUPLICATION_BARCODE_DELIMITER);
        }
        for (int i = 0; i < numPairs; i++) {
            JLabel l = new JLabel(i+1+"", JLabel.TRAILING);
            barcodeSetPanel.add(l);
            if(i < preCopyNum){
                textField = barcodeSet.elementAt(i);
            }
            else {
                textField = new BarcodeTextField();
                if(definedPrefix != null && definedPrefix.length > i)
                    textField.setText(definedPrefix[i]);
                else
                    textField.setText("");
                barcodeSet.add(textField);
            }
            l.setLabelFor(textField);
            barcodeSetPanel.add(textField);
        }
        // Lays out numPairs rows of two columns, label then field, as a compact SpringLayout grid;
        // revalidate and repaint follow because components were swapped while the panel may
        // already be showing.
        SpringUtilities.makeCompactGrid(barcodeSetPanel, numPairs, 2, 6, 6, 30, 6);
        barcodeSetPanel.revalidate();
        barcodeSetPanel.repaint();
    }
}
