/*
 * Lets the user of the export-tape wizard choose copy or move mode, a delay before deletion in
 * move mode, an eject option, and optional encryption with a named key. init hides the options the
 * data source does not support. refreshData loads the stored values into the controls and reads
 * the key list only once. updateDataSource writes the controls back, and goNext then picks the
 * next panel. The data source holds the delay in minutes, while the spinner shows it in the unit
 * selected in the combo box, so values are divided when loaded and multiplied when saved.
 * panelAction enables the delay controls only in move mode and clears the encryption checkbox when
 * no license is found.
 */
package com.rennonix.ipsan.console.wizard.exporttape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelExportTapeModePanel
    extends ActionPanel implements SupportContextHelp{
	/**
	 * Upper limit in minutes when the minute unit is selected: 6*3600 = 21600 minutes, which is 15
	 * days and matches the 15 allowed in the day unit.
	 */
	final int MAX_AUTOMOVE_DELAY_DELETE_MINS = 6*3600;
	final String DEFAULT_TIME_UNIT = CommonStr.Minute_text;

	static final String[] TIME_UNIT = {CommonStr.Minute_text,
		CommonStr.Hour_text,
		CommonStr.Day_text};

	static final int DEFAULT_MARGIN = 25;
	//================================================
	//field definitions
	//================================================
	//labels
	JLabel lblClickNext = new JLabel();

	//controls
	JRadioButton rbtnCopy = new JRadioButton();
	JTextArea txtAreaCopy = new JTextArea();
	JRadioButton rbtnMove = new JRadioButton();
	JTextArea txtAreaMove = new JTextArea();
	ButtonGroup grpType = new ButtonGroup();

	//image icon
	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");

	JCheckBox chkBoxEjectIESlots = new JCheckBox();
	JTextArea txtAreaEjectIESlots = new JTextArea();
	JLabel lblDelayMoveTag= new JLabel();
	FSJSpinner txtDelayMove = new FSJSpinner();
	JComboBox comboTMUnit4Move = new JComboBox();
	/**
	 * The unit that was selected before the latest change. setMaxDelay4Move reads it to convert
	 * the old spinner value into the new unit.
	 */
	String prevTMUnit4Move = null;

	//encryption
	JCheckBox chkboxEncryptData = new JCheckBox(CommonWizardStr.EncryptExportData_text);
	JLabel lblExportKey = new JLabel(CommonWizardStr.SelectKey_text);
	JComboBox comboKeyNames = new JComboBox();
	/**
	 * Set once the key list has been loaded, so that going Back and Next again does not add the
	 * same key names to the combo a second time.
	 */
	boolean bInitKeys = false;

	/**
	 * Obtained from the controller in init, so it is null until init has run. Every method that
	 * reads it assumes init came first.
	 */
	ExportTapeDataSource m_dataSource = null;

    /**
     * This public method initializes this ActionPanel
     */
    public SelExportTapeModePanel() {
    	setPanelDefault();

    	int row = 0;

    	JPanel panelOptions = new JPanel();
    	panelOptions.setLayout(new GridBagLayout());
    	panelOptions.setOpaque(true);
    	panelOptions.setBorder(etchedBorderLowered);
    	// A gridwidth of 0 (REMAINDER) gives the options panel the whole row. Its weighty of 1.0
    	// lets it take up the spare height.
    	this.add(panelOptions, new GridBagConstraints(
                0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(6, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
    	{
	    	int row2 = 0;

	    	rbtnCopy.setText(CommonWizardStr.lblCopyMode_text);
	    	rbtnCopy.setActionCommand(CommonWizardStr.comandCopyMode_text);
	    	rbtnCopy.setForeground(getInfoColor());
	    	rbtnCopy.setFont(getInfoFont());
	    	rbtnCopy.setOpaque(false);
	    	// Copy is the default mode, so getSelectedMode returns 1 until the user picks move.
	    	rbtnCopy.setSelected(true);
	    	panelOptions.add(rbtnCopy,
	    			   new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
			                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			                   new Insets(2, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
	    	WizardUtil.setTextAreaProperties(txtAreaCopy, CommonWizardStr.lblCopyText_text,
	    			getInstructionFont(), getInstructionColor());
	    	panelOptions.add(txtAreaCopy,
	    			new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
			                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			                   new Insets(2, DEFAULT_MARGIN+15, 0, DEFAULT_MARGIN), 0, 0));

	    	rbtnMove.setText(CommonWizardStr.lblMoveMode_text);
	    	rbtnMove.setActionCommand(CommonWizardStr.comandMoveMode_text);
	    	rbtnMove.setForeground(getInfoColor());
	    	rbtnMove.setFont(getInfoFont());
	    	panelOptions.add(rbtnMove,
	    			   new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
			                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			                   new Insets(2, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
	    	WizardUtil.setTextAreaProperties(txtAreaMove, CommonWizardStr.lblMoveText_text,
	    			getInstructionFont(), getInstructionColor());
	    	panelOptions.add(txtAreaMove,
	    			new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
			                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			                   new Insets(2, DEFAULT_MARGIN+15, 0, DEFAULT_MARGIN), 0, 0));

	    	// Grouping the two radio buttons makes them exclusive. getSelectedMode reads the
	    	// selected button's action command through this group.
	    	grpType.add(rbtnCopy);
	    	grpType.add(rbtnMove);

	    	lblDelayMoveTag.setText(ExportTapeWizardStr.lblDelayDel_text);
	    	lblDelayMoveTag.setForeground(getTagColor());
			lblDelayMoveTag.setFont(getTagFont());
	    	panelOptions.add(lblDelayMoveTag,
	    			new GridBagConstraints(0, row2, 2, 1, 0.0, 0.0,
		                GridBagConstraints.WEST, GridBagConstraints.NONE,
		                new Insets(2, DEFAULT_MARGIN+15, 0, 0), 0, 0));

		    txtDelayMove.setForeground(getDataEntryColor());
	        txtDelayMove.setFont(getDataEntryFont());
	        txtDelayMove.setBorder(bevelBorderLowered);
	        txtDelayMove.setPreferredSize(new Dimension(60, 25));
		    // The spinner starts at a range of 0 to 15, the range setMaxDelay4Move uses for the
		    // day unit.
		    txtDelayMove.setMinValue(new Integer(0));
			txtDelayMove.setMaxValue(new Integer(15));

		    panelOptions.add(txtDelayMove,
	    			   new GridBagConstraints(2, row2, 1, 1, 1.0, 0.0,
			                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			                   new Insets(0, 2, 0, 0), 15, 0));
	    	// Only the day unit is added to the combo, so the delay is shown and entered in days
	    	// unless other items are added.
	    	comboTMUnit4Move.addItem(CommonStr.Day_text);
	    	comboTMUnit4Move.setSelectedItem(CommonStr.Day_text);
	    	prevTMUnit4Move = CommonStr.Minute_text;
		    comboTMUnit4Move.setForeground(getTagColor());
		    comboTMUnit4Move.setFont(getTagFont());
		    panelOptions.add(comboTMUnit4Move,
	    			   new GridBagConstraints(3, row2++, 1, 1, 1.0, 0.0,
			                   GridBagConstraints.WEST, GridBagConstraints.NONE,
			                   new Insets(2, 2, 0, DEFAULT_MARGIN), 25, 0));


	    	chkBoxEjectIESlots.setText(ExportTapeWizardStr.chkBoxEjectIESlots);
	    	chkBoxEjectIESlots.setForeground(getInfoColor());
	    	chkBoxEjectIESlots.setFont(getInfoFont());
	    	panelOptions.add(chkBoxEjectIESlots,
	    			   new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
			                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			                   new Insets(8, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
            WizardUtil.setTextAreaProperties(txtAreaEjectIESlots, ExportTapeWizardStr.DescEjectIESlots_text,
                                                                 getInstructionFont(), getInstructionColor());
            panelOptions.add(txtAreaEjectIESlots,
                            new GridBagConstraints(0, row2++, 0, 1, 1.0, 1.0,
                                                   GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                   new Insets(2, DEFAULT_MARGIN+15, 0, DEFAULT_MARGIN), 0, 0));

            chkboxEncryptData.setForeground(getInfoColor());
	    	chkboxEncryptData.setFont(getInfoFont());
	    	panelOptions.add(chkboxEncryptData,
	    			   new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
			                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			                   new Insets(0, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

	    	lblExportKey.setForeground(getInstructionColor());
	    	lblExportKey.setFont(getInstructionFont());
            panelOptions.add(lblExportKey,
                             new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                    new Insets(2, DEFAULT_MARGIN+25, 6, 0), 0, 0));
            comboKeyNames.setForeground(getTagColor());
            comboKeyNames.setFont(getTagFont());
            // The key combo is usable only while the encryption box is ticked. panelAction and
            // refreshData keep this in step.
            comboKeyNames.setEnabled(chkboxEncryptData.isSelected());
	    	panelOptions.add(comboKeyNames,
	    			   new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0,
			                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			                   new Insets(2, 2, 6, DEFAULT_MARGIN), 0, 0));
    	}

    	// One listener serves the mode buttons and the encryption checkbox, and it tells them
    	// apart by the event source.
    	panelAction lpanelAction = new panelAction();
    	rbtnCopy.addActionListener(lpanelAction);
	    rbtnMove.addActionListener(lpanelAction);
	    chkboxEncryptData.addActionListener(lpanelAction);

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        this.add(lblClickNext,
                 new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
                                        new Insets(5, DEFAULT_MARGIN, 3, 0), 0, 8));
    }

    public boolean hasHeader()
    {
        return true;
    }


    public String getHeading()
    {
        return CommonWizardStr.lblExportTapeSelMode_text;
    }


    public String getSubHeading()
    {
        return "";
    }


    public String getIconName()
    {
        return "SelSANResMethod.gif";
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        m_dataSource = (ExportTapeDataSource)m_controller.getDataSource();

        // Options the data source does not support are hidden. Hidden controls are later read as
        // "off" by refreshData and updateDataSource, because both check isVisible.
        if(!m_dataSource.supportAutoArchiveEject()) {
			chkBoxEjectIESlots.setVisible(false);
			txtAreaEjectIESlots.setVisible(false);
        }

        if(!m_dataSource.supportMoveDelayDel()) {
	    	lblDelayMoveTag.setVisible(false);
		    txtDelayMove.setVisible(false);
		    comboTMUnit4Move.setVisible(false);
        }else{
			// With delay support present, the delay controls start out enabled or disabled to
			// match the selected mode.
			setDelayDelComponents();
        }
    }


    public void refreshData(boolean bBackward)
    {
    	super.refreshData(bBackward);
		// The encryption options are set up only on the first visit. After that the user's choices
		// survive going Back and Next again.
		if(!bInitKeys){
		    if(m_dataSource.supportTapeEncryption() && m_dataSource.isTapeEncryptionVisible()){
				Vector keyNames = m_dataSource.getKeyNames(m_controller.getWizardDialog());
		        // Encryption can be chosen only when at least one key name exists. With a null or
		        // empty list, the checkbox is cleared and disabled.
		        if(keyNames != null && keyNames.size() > 0){
	                chkboxEncryptData.setSelected(m_dataSource.getDefaultEncryptDataOption(m_controller.getWizardDialog()));
	                comboKeyNames.setEnabled(chkboxEncryptData.isSelected());
				    for(int i = 0; i < keyNames.size(); i++){
				    	String keyName = (String)keyNames.elementAt(i);
				    	comboKeyNames.addItem(keyName);
				    }
				    // The first key is preselected, so the combo never holds a null selection when
				    // keys exist.
				    comboKeyNames.setSelectedIndex(0);
		        }else{
		        	chkboxEncryptData.setSelected(false);
		        	chkboxEncryptData.setEnabled(false);
		        	comboKeyNames.setEnabled(false);
		        }
            }else{
                // Without encryption support or visibility, all three encryption controls are
                // hidden, and updateDataSource then skips setExportKeyInfo.
                chkboxEncryptData.setVisible(false);
                lblExportKey.setVisible(false);
                comboKeyNames.setVisible(false);
            }
			bInitKeys = true;
		}


    	// Exporting to a drive hides the eject option on every refresh, and the option is then
    	// treated as unticked.
    	if(m_dataSource.getToDrive()) {
    		chkBoxEjectIESlots.setVisible(false);
    		txtAreaEjectIESlots.setVisible(false);
    	}

    	if( chkBoxEjectIESlots.isVisible())
    		chkBoxEjectIESlots.setSelected(m_dataSource.isAutoArchiveEject());
    	else
    		chkBoxEjectIESlots.setSelected(false);

    	// The stored delay is in minutes and is converted to the selected unit with integer
    	// division. For example, 2880 minutes in days is 2880/60/24 = 2, and 150 minutes in hours
    	// is 150/60 = 2, with the remainder lost.
    	if(txtDelayMove.isVisible() && rbtnMove.isSelected()) {
    		int delayTime = m_dataSource.getDelayDelTime();

    		if(comboTMUnit4Move.getSelectedItem().equals(CommonStr.Hour_text)) {
    				delayTime /= 60;
    		}else if(comboTMUnit4Move.getSelectedItem().equals(CommonStr.Day_text)){
    				delayTime = delayTime/60/24;
    		}
    		txtDelayMove.setValue(new Integer(delayTime));
       	}else{
       		// Copy mode, or a hidden spinner, always shows a delay of 0.
       		txtDelayMove.setValue(new Integer(0));
       	}
    }


    public String getName()
    {
        return "SelExportTapeModePanel";
    }


    public String goBack()
    {
        return "SelExportPhyLibPanel";
    }


    /**
     * Maps the selected radio button to the export mode. No selection or an unknown command falls
     * back to 1, copy mode.
     */
    protected int getSelectedMode() {
		String strCommand = "";
		ButtonModel bm = grpType.getSelection();
		if (bm != null) { strCommand = bm.getActionCommand(); }
		// 1 = copy mode, 2 = move mode
		if (strCommand.equalsIgnoreCase(CommonWizardStr.comandCopyMode_text)) {
			return 1;
		} else if (strCommand.equalsIgnoreCase(CommonWizardStr.comandMoveMode_text)) {
			return 2;
		} else {
			return 1;
		}
	}

    public String goNext()
    {
    	// Returning null keeps the wizard on this panel when the data source rejects the key
    	// information.
    	if(!updateDataSource())
    		return null;

    	// The target chosen earlier decides the next panel: the drive panel for a drive export,
    	// otherwise the tape panel.
    	if(m_dataSource.getToDrive())
    		return "SelExportToDrivePanel";
    	else
    		return "SelExportTapePanel";
    }


    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }


    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }


    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Copies the controls into the data source. It returns false only when setExportKeyInfo fails,
     * and goNext relies on that result.
     */
    public boolean updateDataSource () {
		m_dataSource.setExportMode(getSelectedMode());
		
		// A hidden eject box is saved as false, whatever state it was left in.
		if(chkBoxEjectIESlots.isVisible())
			m_dataSource.setAutoArchiveEject(chkBoxEjectIESlots.isSelected());
		else
			m_dataSource.setAutoArchiveEject(false);

		// The delay is saved in minutes only in move mode with the spinner visible. Otherwise 0 is
		// saved.
		if(txtDelayMove.isVisible() && rbtnMove.isSelected()) {
		    m_dataSource.setDelayDelTime(getDelayDelTime());
		}else{
			m_dataSource.setDelayDelTime(0);
		}

		if(chkboxEncryptData.isVisible()){
            // The key name is the combo's current item, which may be null when the combo is empty.
            // The encryption flag tells the data source whether to use it.
            return m_dataSource.setExportKeyInfo(m_controller.getWizardDialog(), chkboxEncryptData.isSelected(), (String)comboKeyNames.getSelectedItem());
		}
    	return true;
    }

    /**
     * Handles the mode buttons, the unit combo and the encryption checkbox, all identified by
     * their event source.
     */
    class panelAction implements ActionListener {
    	public void actionPerformed(ActionEvent e) {
    		Object object = e.getSource();
    		if (object == rbtnCopy || object == rbtnMove) {
    			setDelayDelComponents();
    			// Switching to move mode with a zero delay sets the spinner to 1, so move mode
    			// starts with a delay of at least one unit.
    			if(rbtnMove.isSelected() && getDelayDelTime() == 0){
    				txtDelayMove.setValue(new Integer(1));
    			}
    		}else if(object == comboTMUnit4Move){
    			// The combo has no listener added in the shown code, so this branch runs only if
    			// one is registered elsewhere.
    			setMaxDelay4Move();
    		}

    		if(object == chkboxEncryptData){
                // Ticking the box without a tape encryption license unticks it again. The key
                // combo is then disabled to match.
                if(chkboxEncryptData.isSelected() && !m_dataSource.hasTapeEncryptionLicense(m_controller.getWizardDialog())){
                	chkboxEncryptData.setSelected(false);
                }
                comboKeyNames.setEnabled(chkboxEncryptData.isSelected());
            }
    	}
    }

    private void setTextAreaProperties(JTextArea txtArea, String strText){
    	WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
    }

    /**
     * Enables the delay label, spinner and unit combo in move mode and disables them in copy mode.
     * Their visibility is left unchanged.
     */
    private void setDelayDelComponents( ) {
    	boolean isMoveMode = rbtnMove.isSelected();

    	lblDelayMoveTag.setEnabled(isMoveMode);
    	txtDelayMove.setEnabled(isMoveMode);
    	comboTMUnit4Move.setEnabled(isMoveMode);
    }
    /**
     * Changes the spinner's upper limit to fit the newly selected unit and converts an
     * out-of-range value. It then records the unit in prevTMUnit4Move for the next change.
     */
    protected void setMaxDelay4Move() {
    	int maxVal = 0;
    	int delayTime = ((Integer)txtDelayMove.getValue()).intValue();

    	if(comboTMUnit4Move.getSelectedItem().equals(CommonStr.Day_text)) {
    		maxVal = 15;
    		// A value above 15 is taken to be in the previous unit. For example, 48 hours gives
    		// 48/24 = 2 days, and 2880 minutes gives 2880/60/24 = 2 days.
    		if ( delayTime > maxVal )  {
				if(prevTMUnit4Move.equals(CommonStr.Hour_text)){
    				delayTime /= 24;
    			}else{
    				delayTime = delayTime/60/24;
    			}

    			// A value that rounds down to 0 days becomes 1, so the converted delay is never
    			// zero.
    			if(delayTime == 0)
					delayTime = 1;
    		}
    	}else if(comboTMUnit4Move.getSelectedItem().equals(CommonStr.Hour_text)) {
    		maxVal = 360;
    		if ( delayTime > maxVal )  {
				// A value above 360 is taken to be in minutes. For example, 600 becomes 600/60 =
				// 10 hours.
				delayTime /= 60;
    		}

    		// In the hour unit, a zero value is raised to 1, whether or not it was converted.
    		if(delayTime == 0)
				delayTime = 1;
    	}else{
    		maxVal = MAX_AUTOMOVE_DELAY_DELETE_MINS;
    		if ( delayTime > maxVal )  {
    			// In the minute unit, the value is clamped rather than converted, so 30000 becomes
    			// 21600.
    			delayTime = maxVal;
    		}
    	}
    	txtDelayMove.setMaxValue(new Integer (maxVal));
    	txtDelayMove.setValue(new Integer(delayTime));

    	prevTMUnit4Move = (String)comboTMUnit4Move.getSelectedItem();
    }
    /**
     * Returns the spinner value converted to minutes, or 0 when copy mode is selected. For
     * example, 2 days gives 2*24*60 = 2880 and 3 hours gives 180.
     */
    private int getDelayDelTime(){
    	int delayTm = 0;
    	if(rbtnMove.isSelected()){
	    	delayTm = ((Integer)txtDelayMove.getValue()).intValue();

	    	if(comboTMUnit4Move.getSelectedItem().equals(CommonStr.Hour_text)) {
	    		delayTm *= 60;
	    	}else if(comboTMUnit4Move.getSelectedItem().equals(CommonStr.Day_text)){
	    		delayTm *= 24*60;
	    	}
    	}
    	return delayTm;
    }

    /**
     * Builds the help location from the help directory and help file in Global, with a fixed
     * anchor after the '#'.
     */
    public String contextHelpURL (){
    	return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#"+1476944;
    }
}
