/*
 * Wizard page that collects a virtual tape library's barcode range and slot count, plus an
 * import/export slot count in wizard mode or a serial number in change-properties mode. The
 * constructor picks the mode, and initPanel lays out only the rows that mode needs. In wizard
 * mode, init supplies the shared VirtualLibraryDataSource. refreshData then fills the widgets from
 * it, and goNext validates the input and writes it back before naming the next page. In
 * change-properties mode, values come from an XVirtualDev instead and are read back through the
 * public getters. A spinner change listener keeps both slot counts inside their limits as the user
 * edits them.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.AlphaNumericTextField;
import com.rennonix.ipsan.console.widget.BarcodeTextField;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class InputLibInfoPanel extends ActionPanel implements SupportContextHelp
{
	JLabel			lblSubTitle		= new JLabel();
	/**
	 * The device-name tag carries the virtual tape library tree icon beside its text.
	 */
	JLabel			lblNameTag		= new JLabel(Gallery.getImageIcon("tree_virtual_tape_library.gif"));
	JLabel			lblTypeTag		= new JLabel();
	JLabel			lblName			= new JLabel();
	JLabel			lblType			= new JLabel();
	JLabel			lblDriveNumTag	= new JLabel();
	JLabel			lblIESlotNumTag	= new JLabel();
	JLabel			lblSlotNumTag	= new JLabel();
	JLabel			lblBarcodeBeginTag	= new JLabel();
	JLabel			lblBarcodeEndTag	= new JLabel();
	JLabel			lblClickNext	= new JLabel();
	JLabel			lblBarcodeDesc	= new JLabel();
	JLabel 			lblSerialNumTag = new JLabel();
	JCheckBox 		chkExport		= new JCheckBox();
	
	/**
	 * Both models are replaced each time refreshData runs, and the change listener compares the
	 * event source against these fields, so only the current models are clamped.
	 */
	SpinnerNumberModel txtIESlotNumModel;
	SpinnerNumberModel txtSlotNumModel;
	/**
	 * The import/export spinner is added to the layout only in wizard mode.
	 */
	FSJSpinner		txtIESlotNum		= new FSJSpinner();
	FSJSpinner		txtSlotNum		= new FSJSpinner();
	
	BarcodeTextField	txtBarcodeBegin	= new BarcodeTextField();
	BarcodeTextField	txtBarcodeEnd	= new BarcodeTextField();
	/**
	 * Used only in change-properties mode, where it is limited to 12 characters and upper-cased by
	 * BarcodeListener.
	 */
	AlphaNumericTextField serialNum    = new AlphaNumericTextField();
	
	/**
	 * Set by init from the wizard controller and stays null until then, so every wizard-mode path
	 * that reads it needs init to have run first.
	 */
	VirtualLibraryDataSource	m_dataSource	= null;
	/**
	 * Chooses the layout and the data path; initPanel reads it, so it must be set before initPanel
	 * runs.
	 */
	boolean				m_changeProperties = false;
	XVirtualDev			m_xvtl = null;
	/**
	 * Upper bound for the slot spinner, applied only in change-properties mode.
	 */
	int					m_maxSlots = 0;
	
	/**
	 * Wizard-mode constructor: only the layout is built here, and the values arrive later through
	 * refreshData once init has supplied the data source.
	 */
	public InputLibInfoPanel()
    {
		setPanelDefault();
		initPanel();
    }
	
	/**
	 * The mode and device are stored before initPanel because initPanel chooses its rows by mode.
	 * refreshData(false) then fills the widgets from xvtl, and that path returns before
	 * m_dataSource is touched.
	 */
	public InputLibInfoPanel(boolean changeProperties, XVirtualDev xvtl, int maxSlots)
    {
        setPanelDefault();
        m_changeProperties = changeProperties;
        m_xvtl = xvtl;
        m_maxSlots = maxSlots;
        initPanel();
       
        if(m_changeProperties)
        	refreshData(false);
    }
	
	/**
	 * Each row places a tag in column 0 and its value widget in column 1, and row advances only
	 * after the value widget, so both share one grid row.
	 */
	public void initPanel()
	{
		int        row = 0;
		int        row2 = 0;
		
		// The subtitle row exists only in wizard mode, so the rows below it shift up by one in
		// change-properties mode.
		if(!m_changeProperties)
		{
			lblSubTitle.setText(CommonWizardStr.SubTitleInputLibraryInfo_text);
			lblSubTitle.setForeground(getInstructionColor());
			lblSubTitle.setFont(getInstructionFont());
			
			add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		}

		lblNameTag.setText(CommonWizardStr.lblDeviceName);
		lblNameTag.setForeground(getTagColor());
		lblNameTag.setFont(getTagFont());
		add(lblNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
		
		lblName.setText("");
		lblName.setForeground(getDataEntryColor());
		lblName.setFont(getDataEntryFont());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, which lets the value stretch across
		// the rest of the row.
		add(lblName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 20, 0));
		
		lblBarcodeBeginTag.setText(CommonWizardStr.lblBarcodeBegin_text);
		lblBarcodeBeginTag.setForeground(getTagColor());
		lblBarcodeBeginTag.setFont(getTagFont());
		add(lblBarcodeBeginTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 30, 8, 0), 0, 0));
		add(txtBarcodeBegin, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
		
		lblBarcodeEndTag.setText(CommonWizardStr.lblBarcodeEnd_text);
		lblBarcodeEndTag.setForeground(getTagColor());
		lblBarcodeEndTag.setFont(getTagFont());
		add(lblBarcodeEndTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 30, 8, 0), 0, 0));
		add(txtBarcodeEnd, new GridBagConstraints(1, row++, GridBagConstraints.WEST, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
					
		lblSlotNumTag.setText(CommonWizardStr.lblSlot_text);
		lblSlotNumTag.setForeground(getTagColor());
		lblSlotNumTag.setFont(getTagFont());
		add(lblSlotNumTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 30, 0, 0), 0, 0));
		txtSlotNum.setForeground(getDataEntryColor());
		txtSlotNum.setFont(getDataEntryFont());
		txtSlotNum.setBorder(bevelBorderLowered);
		txtSlotNum.setPreferredSize(new Dimension(60,25));
		add(txtSlotNum, new GridBagConstraints(1, row++, GridBagConstraints.WEST, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 10, 0));
		
		// Added only in change-properties mode, with weighty 1.0 and BOTH fill, to take up the
		// leftover height and push the rows to the top; in wizard mode lblClickNext takes that
		// vertical weight instead.
		JTextArea	padding = new JTextArea();
		padding.setOpaque(false);
		
		if(!m_changeProperties)
		{
			chkExport.setForeground(getTagColor());
			chkExport.setFont(getTagFont());
			chkExport.setText(CommonWizardStr.lblExport_text);
			add(chkExport, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 30, 0, 30), 0, 0));
			
			lblIESlotNumTag.setText(CommonWizardStr.lblExportTapeSlot_text);
			lblIESlotNumTag.setForeground(getTagColor());
			lblIESlotNumTag.setFont(getTagFont());
			add(lblIESlotNumTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 30, 8, 0), 0, 0));
		
			txtIESlotNum.setForeground(getDataEntryColor());
			txtIESlotNum.setFont(getDataEntryFont());
			// Starts disabled; in wizard mode, refreshData enables it through enableExport.
			txtIESlotNum.setEnabled(false);
			txtIESlotNum.setPreferredSize(new Dimension(60,25));
			add(txtIESlotNum, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 10, 0));
		
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
	        add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHWEST,
	                        GridBagConstraints.HORIZONTAL, new Insets(5, 30, 3, 0), 0, 8));
			lblClickNext.setForeground(getInfoColor());
			lblClickNext.setFont(getInstructionFont());
	        
	        chkBoxAction action = new chkBoxAction();
	        chkExport.addActionListener(action);
        }
		
		if (m_changeProperties) {
			lblSerialNumTag.setText(XmlNodeStr.lblLibSerialNumber);
			lblSerialNumTag.setForeground(getTagColor());
			lblSerialNumTag.setFont(getTagFont());
			
			add(lblSerialNumTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 30, 10, 0), 0, 0));
			
			serialNum.setText("");
			serialNum.setMaxLen(12);
			serialNum.setForeground(getTagColor());
			serialNum.setFont(getDataEntryFont());
			// Upper-cases the serial number after each key release.
			serialNum.addKeyListener(new BarcodeListener(serialNum));
			serialNum.setMaximumSize(new Dimension(50, 25));
			serialNum.setMinimumSize(new Dimension(50, 25));
			serialNum.setPreferredSize(new Dimension(80, 25));
			serialNum.setHorizontalAlignment(SwingConstants.LEFT);
			
			add(serialNum, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 20, 0));
			
			add(padding, new GridBagConstraints(0, row++, 0, 1, 0.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(10, 6, 0, 0), 20, 0));
		}

		// The checkbox is hidden in both modes, but its selected state is still set by refreshData
		// and read by validateDataSource and updateDataSource.
		chkExport.setVisible(false);
	}
	
	/**
	 * Builds a new slot model on every call, so the values come either from m_xvtl
	 * (change-properties mode) or from m_dataSource (wizard mode). Setting a value fires
	 * SpinerModelChangeListener, which clamps it.
	 */
	public void refreshData(boolean bBackward)
	{
		if(!m_changeProperties)
			super.refreshData(bBackward);
		
		txtSlotNumModel = new SpinnerNumberModel();
		txtSlotNumModel.addChangeListener(new SpinerModelChangeListener());
    	txtSlotNum.setModel(txtSlotNumModel);

		if(m_changeProperties)
		{
			if(m_xvtl != null)
			{
				XTapeLibraryProperties xlp = m_xvtl.getTapeLibraryProperties();
				lblName.setText(m_xvtl.getName());
				// If the device has no properties object, only the name is filled and the spinner
				// keeps the new model's default of 0.
				if(xlp != null)
				{
					// This fires the listener, which clamps to 1..m_maxSlots: 500 slots with
					// m_maxSlots 200 shows 200.
					txtSlotNumModel.setValue(new Integer(xlp.getSlots()));
					lblType.setText(Util.convertVTypeToString(xlp.getType()));
					txtBarcodeBegin.setText(xlp.getBarcodeBegin());
					txtBarcodeEnd.setText(xlp.getBarcodeEnd());
					txtBarcodeBegin.requestFocus();
				}
			}
			else
			{
				// With no device, the fields are reset to an empty barcode range and a zero slot
				// count.
				txtSlotNumModel.setValue(new Integer(0));
				txtBarcodeBegin.setText("");
				txtBarcodeEnd.setText("");
				txtBarcodeBegin.requestFocus();
			}
			return;
		}
		
		if(!m_changeProperties)
		{
			chkExport.setSelected(m_dataSource.getExport());
	
			enableExport();
			
			// The listener is attached before setValue, so the stored import/export count is
			// clamped at once to 1..getDefaultMaxIESlotNumber.
			txtIESlotNumModel = new SpinnerNumberModel();
			txtIESlotNumModel.addChangeListener(new SpinerModelChangeListener());
	    	txtIESlotNum.setModel(txtIESlotNumModel);
			txtIESlotNumModel.setValue(new Integer(m_dataSource.getIESlotNumber()));
		}
		
		lblName.setText(m_dataSource.getLibraryName());
		lblType.setText(Util.convertVTypeToString(m_dataSource.getLibraryTypeI()));
		
		txtSlotNumModel.setValue(new Integer(m_dataSource.getSlotNumber()));
		// The slot cap depends on whether the library may exceed its default maximum. Example:
		// default max 100, available 300, max virtual tapes 500. If exceeding is supported, the
		// cap is min(500, 300) = 300; if not, it is min(500, min(100, 300)) = 100.
		int	defaultMaxSlots = m_dataSource.getDefaultMaxSlotNumber();
		int availSlotsInVTL = m_dataSource.getAvailSlotsInVTL();
		defaultMaxSlots = Math.min(defaultMaxSlots, availSlotsInVTL);
		int limitedNum = m_dataSource.isSupportExceedMaxDriveNSlotInlib() ? Math.min(m_dataSource.getMaxVTapes(), availSlotsInVTL) : Math.min(m_dataSource.getMaxVTapes(), defaultMaxSlots);
		txtSlotNum.setMaxValue(new Integer(limitedNum));    	
		
		txtBarcodeBegin.setText(m_dataSource.getBarcodeBegin());
		txtBarcodeEnd.setText(m_dataSource.getBarcodeEnd());
		txtBarcodeBegin.requestFocus();
	}
	
	public boolean hasHeader(){
		return true;
	}
	
	public String getName() {
		return "InputLibInfoPanel";
	}

	/**
	 * Saves the widgets without validating them, so that going back keeps unfinished input. It
	 * returns to the reclamation page only when both tape-caching flags are on.
	 */
	public String goBack() {
		updateDataSource();
		if(m_dataSource.isTapeCachingEnabled() && m_dataSource.tcd.isTapeCachingEnable())
			return "ReclamationPanel";
		else
			return "AutoArchiveInfoPanel";
	}

	/**
	 * Returns null when validation fails. Otherwise it saves the input and picks the
	 * tape-properties page for advanced creation; for other cases it turns on tape-on-demand and
	 * goes to the verify page.
	 */
	public String goNext() {
		if(validateDataSource()){
			updateDataSource();
			if (m_dataSource.isAdvancedTapeCreation())
				return "InputTapePropertiesPanel";
			else {
				m_dataSource.setTapeOnDemand(true);
				return "VerifyLibInfoPanel";
			}
		}
		else
			return null;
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

	public String getIconName() {
		return "";
	}

	/**
	 * Runs the checks in order. The first failure shows an error dialog and returns false, so the
	 * user sees one problem at a time.
	 */
	public boolean validateDataSource()
	{
		// A positive slot count is required only while export is selected.
		if(chkExport.isSelected() && ((Integer)txtSlotNum.getValue()).intValue() <= 0)
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					CommonWizardStr.warningInputSlotNumber, CommonWizardStr.DialogTitleSlot, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(!m_dataSource.isValidBarcodeLen(txtBarcodeBegin) || !m_dataSource.isValidBarcodeLen(txtBarcodeEnd))
		{
			// The message is filled from two tab-separated arguments: the fixed 6 and the data
			// source's maximum barcode length.
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
			Util.formatMessage(XmlNodeStr.warningInvalidBarcodeLength, "6\t"+m_dataSource.getMaxBarcodeLen(), "\t"),
					CommonWizardStr.DialogTitleBarcodeRange, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(txtBarcodeBegin.isClnBarcode() || txtBarcodeEnd.isClnBarcode())
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					XmlNodeStr.warningInvalidBarcodePrefix, CommonWizardStr.DialogTitleBarcodeRange, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// The end barcode must compare strictly greater, so an equal begin and end is rejected as
		// well.
		if(txtBarcodeEnd.compareTo(txtBarcodeBegin) <= 0)
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					CommonWizardStr.warningInputTapeBarcodeRange, CommonWizardStr.DialogTitleBarcodeRange, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(txtBarcodeEnd.getLength() != txtBarcodeBegin.getLength())
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					CommonWizardStr.warningBarcodeNoEqual, CommonWizardStr.DialogTitleBarcodeRange, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// Soft limit: when the library may exceed its default slot maximum, a count above that
		// maximum needs confirmation. showOptionDialog returns the index of the chosen button, so
		// only the first button (OK, index 0, equal to YES_OPTION) lets it pass; Cancel or closing
		// the dialog blocks it.
		int	defaultMaxSlots = m_dataSource.getDefaultMaxSlotNumber();
		int slotNum = ((Integer)txtSlotNumModel.getValue()).intValue();
		if (m_dataSource.isSupportExceedMaxDriveNSlotInlib() && slotNum > defaultMaxSlots) {
			Object[] options = { CommonStr.btnOk_text, CommonStr.btnCancel_text };
			int ret = JOptionPane.showOptionDialog(m_controller.getWizardDialog(), Util.formatMessage(CreateLibraryWizardStr.exceedLibSupportedSlots, slotNum + "\t" + defaultMaxSlots, "\t"),
					CommonWizardStr.IPStorConsoleTitle, JOptionPane.DEFAULT_OPTION,
					JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			if (ret != JOptionPane.YES_OPTION)
				return false;
		}
		return true;
	}
	
	/**
	 * Copies the widget values into the data source. It reads both spinner models, so refreshData
	 * must have created them first.
	 */
	public void updateDataSource()
	{
		m_dataSource.setSelectedExport(chkExport.isSelected());
		m_dataSource.setSlotNumber(((Integer)txtSlotNumModel.getValue()).intValue());
		m_dataSource.setBarcodeBegin(txtBarcodeBegin.getText());
		m_dataSource.setBarcodeEnd(txtBarcodeEnd.getText());
		m_dataSource.setSlotNumber(((Integer)txtSlotNum.getValue()).intValue());
		m_dataSource.setIESlotNumber(((Integer)txtIESlotNumModel.getValue()).intValue());
	}
	
	public String getHeading() {
		return CommonWizardStr.lblInputVirtualLibraryInfo_text;
	}

	public String getSubHeading() {
		return "";
	}

	/**
	 * Caches the controller's data source as a VirtualLibraryDataSource; in wizard mode this must
	 * happen before refreshData.
	 */
	public void init(WizardController wizardController)
	{
		super.init(wizardController);
		m_dataSource	= ((VirtualLibraryDataSource) m_controller.getDataSource());
	}
	
    public void enableExport()
    {
		txtIESlotNum.setEnabled(true);
    }
    
    /**
     * Restores the stored import/export count before disabling, so the greyed-out spinner shows
     * the saved value.
     */
    public void disableExport()
	{
		txtIESlotNum.setValue(new Integer(m_dataSource.getIESlotNumber()));
		txtIESlotNum.setEnabled(false);
	}
    
	class chkBoxAction implements ActionListener
	{
	    public void actionPerformed(ActionEvent event)
	    {
	    	event.getSource();
	    }
	}
	
	/**
	 * Clamps spinner edits. Because setValue fires this listener again at once, a clamped value
	 * comes back through and takes the in-range branch.
	 */
	class SpinerModelChangeListener implements ChangeListener {
		public SpinerModelChangeListener() {}
		
		public void stateChanged(ChangeEvent e)
		{
			int value = 0;
			
			// Example: with a maximum of 4, typing 9 sets 4, and the repeated event then marks the
			// import/export count as entered; typing 0 sets 1.
			if (e.getSource() == txtIESlotNumModel)
			{
				 value = ((Integer)txtIESlotNumModel.getValue()).intValue();
				if(value > m_dataSource.getDefaultMaxIESlotNumber())
					txtIESlotNumModel.setValue(new Integer(m_dataSource.getDefaultMaxIESlotNumber()));
				else if(value < 1)
					txtIESlotNumModel.setValue(new Integer(1));
				else
					m_dataSource.setIESlotEntered(true);
			}

			if (e.getSource() == txtSlotNumModel)
			{
				value = ((Integer)txtSlotNumModel.getValue()).intValue();
				
				// In change-properties mode the slot count is held to 1..m_maxSlots, and nothing
				// is written to the data source.
				if(m_changeProperties)
				{
					if(value > m_maxSlots)
						txtSlotNumModel.setValue(new Integer(m_maxSlots));
					else if(value < 1)
						txtSlotNumModel.setValue(new Integer(1));
					return;
				}
				
				// Uses the same cap as refreshData. An over-limit value is not cut down to the
				// cap; it reverts to the slot count already stored in the data source.
				int	defaultMaxSlots = m_dataSource.getDefaultMaxSlotNumber();
				int availSlotsInVTL = m_dataSource.getAvailSlotsInVTL();
				defaultMaxSlots = Math.min(defaultMaxSlots, availSlotsInVTL);
				int limitedNum = m_dataSource.isSupportExceedMaxDriveNSlotInlib() ? Math.min(m_dataSource.getMaxVTapes(), availSlotsInVTL) : Math.min(m_dataSource.getMaxVTapes(), defaultMaxSlots);
				
				if(value > limitedNum)
					txtSlotNumModel.setValue(new Integer(m_dataSource.getSlotNumber()));
				else if(value < 1)
					txtSlotNumModel.setValue(new Integer(1));
				else
					m_dataSource.setSlotEntered(true);
			}
		}
	}
	/**
	 * Key listener that upper-cases the serial number field as the user types.
	 */
	class BarcodeListener implements KeyListener {
		AlphaNumericTextField txtField = null;
		BarcodeListener(AlphaNumericTextField field) {
			txtField = field;
		}
		public void keyTyped(KeyEvent e) {}
		public void keyPressed(KeyEvent e) {}
		/**
		 * The field is rewritten in upper case on key release only when the text changes, keeping
		 * the caret position. This listener is attached only to the serial number field.
		 */
		public void keyReleased(KeyEvent e) {
			String text = txtField.getText();
			String upper = text.toUpperCase();
			if (!upper.equals(text)) {
				int caret = txtField.getCaretPosition();
				txtField.setText(upper);
				txtField.setCaretPosition(Math.min(caret, upper.length()));
			}
		}		
	}
	/**
	 * Getters for reading values back in change-properties mode; getSlots reads the model that
	 * refreshData creates.
	 */
	public int getSlots() {
		return ((Integer) txtSlotNumModel.getValue()).intValue();
	}
	public String getBarcodeBegin() {
		return txtBarcodeBegin.getText();
	}
	public String getBarcodeEnd() {
		return txtBarcodeEnd.getText();
	}
	public String getSerialNum() {
		return serialNum.getText();
	}
	
	/**
	 * Builds the help location from the global help directory and the virtual library help file,
	 * with a fixed anchor in that file.
	 */
	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#1084661";
	}   
}
