/*
 * Provides a library-creation wizard page that turns tape duplication on or off, sets how many
 * extra copies to make and, where supported, whether the copies keep the same barcode or each get
 * a one-character prefix. The constructor builds the widgets once, and init then reads the copy
 * limit and prefix support from the controller's data source. The listeners and refreshData keep
 * enabled state and the grid of prefix selectors in step with the checkbox, radio buttons and
 * spinner. goNext writes the four settings back to the data source, and loadDataFromXML sets the
 * widgets from values passed in.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.SpringUtilities;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;

/////////////////////////////////////////////////////////////////////
//          D E F I N I T I O N    O F    C L A S S               //
/////////////////////////////////////////////////////////////////////
public class EnableTapeDuplicationPanel extends ActionPanel {

  public static final int DEFAULT_VERTICAL_MARGIN = 3;
  ////////////////////////   UI Components   //////////
  private JCheckBox chkEnableTapeDuplication = new JCheckBox(CommonWizardStr.TapeDuplicationChkEnable);
  /**
   * Its text is replaced in init and loadDataFromXML when barcode prefixes are supported.
   */
  private JLabel copyNumTage = new JLabel(CommonWizardStr.extraCopyNumTagWithSameBarcode);
  /**
   * The minimum of 1 and the step of 1 stay fixed, but init lowers the maximum to the data
   * source's limit.
   */
  private FSJSpinner spinnerCopyNum = new FSJSpinner(new SpinnerNumberModel(VirtualLibraryDataSource.DEFAULT_TAPE_DUPLICATION_COPIES, 1,
      VirtualLibraryDataSource.MAX_EXTRA_COPY_NUM, 1));
  private JRadioButton btnSameBarcode = new JRadioButton(CommonWizardStr.btnSameBarcode_text);
  private JRadioButton btnBarcodePrefix = new JRadioButton(CommonWizardStr.btnBarcodePrefix_text);
  /**
   * Two-column grid of a number label and a prefix selector per extra copy, rebuilt by
   * populateBarcodeSetPanel.
   */
  private JPanel barcodeSetPanel = new JPanel(new SpringLayout());

  /**
   * Makes the two barcode modes mutually exclusive.
   */
  private ButtonGroup grpBarcodeMode = new ButtonGroup();

  /**
   * Selectors are cached across rebuilds and never removed, so lowering the copy count keeps the
   * later selectors and their choices for when the count goes back up.
   */
  private Vector<JComboBox> barcodeSet = new Vector<JComboBox>();

  ///////////////////////////        D a t a   S o u r c e          ////////////
  VirtualLibraryDataSource m_dataSource;

  /**
   * Zero until init or loadDataFromXML sets it; while below 1 the listener refuses to let the
   * checkbox be checked.
   */
  private int m_maxExtraCopies = 0;

  /////////////////////       C o n s t r u c t o r        ///////////////////
  public EnableTapeDuplicationPanel() {
    super();

    setPanelDefault();
    initPanel();
    setPreferredSize(new Dimension(500, 400));
  }

  /////////////////    I n i t i a l i z a t i o n         ////////////////////
  public void initPanel() {
    int row = 0;

    // group title
    chkEnableTapeDuplication.setForeground(getInfoColor());
    chkEnableTapeDuplication.setFont(getInfoFont());
    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the checkbox takes the rest of its
    // row.
    this.add(chkEnableTapeDuplication, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.NONE, new Insets(3, 30, 0, 4), 0, 0));

    // text area
    JTextArea txtAreaEnableTapeDupDesc = new JTextArea();
    WizardUtil.setTextAreaProperties(txtAreaEnableTapeDupDesc, CommonWizardStr.txtAreaEnableTapeDupDesc_text, getInstructionFont(),
        getInstructionColor());
    this.add(txtAreaEnableTapeDupDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL,
        new Insets(0, 50, 4, 30), 0, 0));

    // Copies to enable
    this.add(copyNumTage, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(3, 60, 4, 4),
        0, 0));
    // ipadx of 20 widens the spinner beyond its preferred width.
    this.add(spinnerCopyNum, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
        new Insets(3, 30, 4, 4), 20, 0));

    // barcode mode: same/prefix
    btnSameBarcode.setSelected(true);
    grpBarcodeMode.add(btnSameBarcode);
    grpBarcodeMode.add(btnBarcodePrefix);
    this.add(btnSameBarcode,
        new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(3, 60, 4, 4), 0, 0));
    this.add(btnBarcodePrefix,
        new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(3, 60, 0, 4), 0, 0));

    barcodeSetPanel.setPreferredSize(new Dimension(50, 300));
    this.add(barcodeSetPanel,
        new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(3, 90, 4, 4), 0, 0));

    Util.addSpaces(this, row, 0, 0);

    // action listener
    OptActionListener listener = new OptActionListener();
    btnSameBarcode.addActionListener(listener);
    btnBarcodePrefix.addActionListener(listener);
    chkEnableTapeDuplication.addActionListener(listener);

    // Every spinner value change rebuilds the prefix grid through this editor subclass's
    // stateChanged.
    spinnerCopyNum.addChangeListener(new SpinerModelChangeListener(spinnerCopyNum));

    revalidate();
    setVisible(true);
  }

  /////////////////////////////////    P u b l i c   M e t h o d s    ///////////////////
  public void init(WizardController wizardController) {
    super.init(wizardController);

    // Assumes the controller's data source is a VirtualLibraryDataSource; any other type fails the
    // cast.
    m_dataSource = (VirtualLibraryDataSource) m_controller.getDataSource();

    // Get the max extra library number
    m_maxExtraCopies = m_dataSource.getMaxExtraCopyNum();

    SpinnerNumberModel  model = (SpinnerNumberModel) spinnerCopyNum.getModel();
    // SpinnerNumberModel.setMaximum does not move the current value, so the next line clamps it to
    // the smaller of the default and the limit.
    model.setMaximum(m_maxExtraCopies);
    model.setValue(Math.min(VirtualLibraryDataSource.DEFAULT_TAPE_DUPLICATION_COPIES, m_maxExtraCopies));

    // set visible of barcode mode selection
    boolean needSpecifyBCPrefix = m_dataSource.supportBarcodePrefix();
    // When hidden, btnBarcodePrefix's visibility also makes enableComponents skip the barcode
    // controls and populateBarcodeSetPanel return at once.
    btnSameBarcode.setVisible(needSpecifyBCPrefix);
    btnBarcodePrefix.setVisible(needSpecifyBCPrefix);

    // copies to be created
    if (needSpecifyBCPrefix)
      copyNumTage.setText(CommonWizardStr.extraCopyNumTag);

  }

  public void refreshData(boolean bBackward) {
    super.refreshData(bBackward);

    // Must run before the grid rebuild, because populateBarcodeSetPanel checks whether the prefix
    // button is enabled.
    enableComponents();

    // Null means any newly created selector takes its default letter instead of a saved one.
    populateBarcodeSetPanel(null);
  }

  public String getHeading() {
    return CommonWizardStr.TapeDuplicationHeadingEnable;
  }

  public boolean hasHeader() {
    return true;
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

  public String getName() {
    return "EnableTapeDuplicationPanel";
  }

  /**
   * The previous page depends on whether tape caching is enabled.
   */
  public String goBack() {
    if (m_dataSource.hasTapeCachingEnabled())
      return "ReclamationPanel";
    else
      return "AutoArchiveInfoPanel";
  }

  public String goNext() {
    // Returns null instead of a page name when the license check fails and the checkbox has been
    // cleared.
    if (!updateEnableTapeDupl())
      return null;

    return "InputLibInfoPanel";
  }

  private boolean updateEnableTapeDupl() {
    if (chkEnableTapeDuplication.isSelected()) {
      // The license is checked only when duplication is on; on failure the controls are disabled
      // again and nothing is written.
      if (!m_dataSource.hasTapeDupLicense(true)) {
        // clear selected
        chkEnableTapeDuplication.setSelected(false);
        enableComponents();
        return false;
      }
    }

    // update data source
    m_dataSource.setTapeDuplication(getTapeDuplication());
    m_dataSource.setExtraTapeCopies(getExtraTapeCopies());
    m_dataSource.setExtraTapeBarcodeMode(getExtraTapeBarcodeMode());
    m_dataSource.setExtraTapeBarcodeSet(getExtraTapeBarcodeSet());

    return true;
  }

  public int getTapeDuplication() {
    return chkEnableTapeDuplication.isSelected() ? VirtualLibraryDataSource.TAPE_DUPLICATION_ENABLED
        : VirtualLibraryDataSource.TAPE_DUPLICATION_DISABLED;
  }

  public boolean isTapeDuplicationEnabled() {
    return getTapeDuplication() == VirtualLibraryDataSource.TAPE_DUPLICATION_ENABLED;
  }

  public int getExtraTapeCopies() {
    if (isTapeDuplicationEnabled())
      return (Integer) spinnerCopyNum.getValue();

    return 0;
  }

  public int getExtraTapeBarcodeMode() {

    if (isTapeDuplicationEnabled())
      return btnBarcodePrefix.isSelected() ? VirtualLibraryDataSource.TAPE_DUPLICATION_PREFIX_BARCODE
          : VirtualLibraryDataSource.TAPE_DUPLICATION_SAME_BARCODE;

    // Zero when duplication is off, matching neither barcode mode.
    return 0;
  }

  public String getExtraTapeBarcodeSet() {
    String bcSet = "";
    // With 3 copies and selectors showing a, b, c the result is a, b, c joined by the delimiter,
    // with none at the end; the loop relies on barcodeSet holding at least that many selectors,
    // which populateBarcodeSetPanel adds while prefix mode is selected.
    if (getExtraTapeBarcodeMode() == VirtualLibraryDataSource.TAPE_DUPLICATION_PREFIX_BARCODE) // specify barcode prefix of the extra library set
    {
      int prefixNum = getExtraTapeCopies();

      JComboBox prefix = null;
      for (int i = 0; i < prefixNum; i++) {
        prefix = barcodeSet.elementAt(i);
        bcSet += (String) prefix.getSelectedItem();
        if (i < prefixNum - 1) {
          bcSet += VirtualLibraryDataSource.TAPE_DUPLICATION_BARCODE_DELIMITER;
        }
      }
    }

    return bcSet;
  }

  ///////////////////////////////////       P r i v a t e   M e t h o d s      /////////////////////////
  private void enableComponents() {
    // The label and spinner follow the checkbox; the barcode controls are touched only when the
    // radio buttons are shown.
    boolean enabled = chkEnableTapeDuplication.isSelected();
    copyNumTage.setEnabled(enabled);
    spinnerCopyNum.setEnabled(enabled);

    if (btnBarcodePrefix.isVisible()) {
      btnSameBarcode.setEnabled(enabled);
      btnBarcodePrefix.setEnabled(enabled);

      // The prefix grid is hidden while duplication is off, and its selectors are editable only in
      // prefix mode.
      barcodeSetPanel.setVisible(enabled);
      if (barcodeSetPanel.isVisible()) {
        boolean prefixEnabled = btnBarcodePrefix.isSelected();
        for (JComboBox prefixField : barcodeSet) {
          prefixField.setEnabled(prefixEnabled);
        }
      }
    }
  }

  /*
   * One numbered prefix selector per extra copy; new selectors default to a, b, c, ...
   */
  private void populateBarcodeSetPanel(String barcodeStr) {
    // Rebuilds only in prefix mode, so in same-barcode mode the grid keeps its last contents.
    if (!btnBarcodePrefix.isVisible() || !btnBarcodePrefix.isEnabled() || !btnBarcodePrefix.isSelected())
      return;

    barcodeSetPanel.removeAll();

    // Selectors at indexes below this count are reused with their current choice; only later
    // indexes get new selectors.
    int preCopyNum = barcodeSet.size();
    int numPairs = (Integer) spinnerCopyNum.getValue();

    JComboBox textField = null;
    String[] definedPrefix = null;

    if (barcodeStr != null && barcodeStr.length() > 0) {
      // Saved prefixes apply only to selectors created in this call, not to reused ones.
      definedPrefix = Util.getTokens(barcodeStr, VirtualLibraryDataSource.TAPE_DUPLICATION_BARCODE_DELIMITER);
    }

    for (int i = 0; i < numPairs; i++) {
      // Labels number the copies from 1.
      JLabel l = new JLabel(i + 1 + "", JLabel.TRAILING);
      barcodeSetPanel.add(l);

      if (i < preCopyNum) { // reuse the newly created rather than re-create
        textField = barcodeSet.elementAt(i);
      }
      else {
        // Each new selector lists 62 choices: a to z, A to Z, then 0 to 9.
        textField = new JComboBox();
        char prefix;
        for (prefix = 'a'; prefix <= 'z'; prefix++)
          textField.addItem(prefix + "");

        for (prefix = 'A'; prefix <= 'Z'; prefix++)
          textField.addItem(prefix + "");

        for (prefix = '0'; prefix <= '9'; prefix++)
          textField.addItem(prefix + "");

        if (definedPrefix != null && definedPrefix.length > i)  {
          textField.setSelectedItem(definedPrefix[i]);
        }
        else {
          // The default is the choice at the copy's index: copy 1 gets a, copy 2 gets b, copy 27
          // gets A.
          textField.setSelectedIndex(i);
        }

        barcodeSet.add(textField);
      }

      l.setLabelFor(textField);
      barcodeSetPanel.add(textField);
    }

    // keep the controls without changing. Only adjust the spacing.
    SpringUtilities.makeCompactGrid(barcodeSetPanel, numPairs, 2, // rows, cols
        6, 6, // initX, initY
        6, 6); // xPad, yPad

    // Needed because the grid's children were removed and re-added after it was laid out.
    barcodeSetPanel.revalidate();
    barcodeSetPanel.repaint();

  }

  /////////////////////           P r i v a t e     L i s t e n e r    C l a s s e s    /////////////
  private class OptActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();

      if (source == chkEnableTapeDuplication) {
        if (chkEnableTapeDuplication.isSelected()) {
          // With no extra copies allowed, the check is undone and an error dialog explains why.
          if (m_maxExtraCopies < 1) {
            chkEnableTapeDuplication.setSelected(false);

            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CommonWizardStr.cannotEnableTapeDupWithoutExtraPLib,
                CreateLibraryWizardStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
          }
        }
      }

      // Runs for all three sources, so any change to the checkbox or a radio button refreshes
      // enabled state and the grid.
      enableComponents();
      populateBarcodeSetPanel(null);
    }
  }

  private class SpinerModelChangeListener extends javax.swing.JSpinner.NumberEditor {
    SpinerModelChangeListener(JSpinner spinner) {
      super(spinner);
    }

    /**
     * Replaces the editor's own handling so each value change rebuilds the grid.
     */
    public void stateChanged(ChangeEvent e) {
      populateBarcodeSetPanel(null);
    }
  }

  /**
   * Sets the page's widgets from passed-in settings without touching the data source; the
   * spinner's maximum is left as it is, and only m_maxExtraCopies is replaced.
   */
  public void loadDataFromXML(int tapeDup, int copies, int barcodeMode, String barcodeStr, boolean supportBarcodePrefix, int maxExtraCopies) {
    chkEnableTapeDuplication.setSelected(tapeDup == VirtualLibraryDataSource.TAPE_DUPLICATION_ENABLED);

    SpinnerNumberModel model = (SpinnerNumberModel)spinnerCopyNum.getModel();

    m_maxExtraCopies = maxExtraCopies;

    // The copy count is restored only when duplication is on; otherwise the spinner keeps its
    // current value.
    if (chkEnableTapeDuplication.isSelected())
      model.setValue(copies);

    if (barcodeMode == VirtualLibraryDataSource.TAPE_DUPLICATION_PREFIX_BARCODE)
      btnBarcodePrefix.setSelected(true);
    else
      btnSameBarcode.setSelected(true);

    // Runs before the grid rebuild so the prefix button's enabled state is current when
    // populateBarcodeSetPanel checks it.
    enableComponents();

    if (supportBarcodePrefix) {
      copyNumTage.setText(CommonWizardStr.extraCopyNumTag);
      populateBarcodeSetPanel(barcodeStr);
    }
    else {
      // Without prefix support both barcode mode buttons are hidden after their selection has
      // already been set.
      btnSameBarcode.setVisible(false);
      btnBarcodePrefix.setVisible(false);
    }
  }
}
