/*
 * Wizard step where the user picks how group IDs are reserved: automatically by count, or by hand
 * on a later panel. The constructor lays out two radio buttons in one ButtonGroup, a count spinner
 * and wrapped help text. init must run before the other calls, because it fetches the
 * NASInitialDataSource that refreshData, goBack and goNext all read. init and refreshData may lock
 * the controls based on that data source. goNext writes the choice back to it and returns the next
 * panel's name, or null when the automatic reservation fails.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SetGIDRangePanel extends ActionPanel{
    /**
     * Assigned in init from the controller and null until then, so any method that dereferences it
     * depends on init having run.
     */
    NASInitialDataSource m_nasInitDataSource;

	private FSJSpinner  m_reservedGIDNumbersTF;
	private JRadioButton m_autoSelectionRB, m_advSelectionRB;

	public SetGIDRangePanel() {
		setPanelDefault();
		
		// Grid row counter: each full-width item uses gridwidth 0 (GridBagConstraints.REMAINDER)
		// and advances it, except the count label, which shares its row with the spinner.
		int row = 0;
		
        JLabel labTitle = new JLabel(NasInitialStr.GR_titleText);
        add(labTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 30, 0, 0),
            0,0));
        labTitle.setForeground(getInstructionColor());
        labTitle.setFont(getInstructionFont());
        labTitle.setOpaque(false);
        
        ButtonGroup selectionButtonGroup = new ButtonGroup();
        
        m_autoSelectionRB = new JRadioButton(NasInitialStr.GR_autoSelectGID, true);
        m_autoSelectionRB.setForeground(getInfoColor());
        m_autoSelectionRB.setFont(getInfoFont());
        selectionButtonGroup.add(m_autoSelectionRB);
        add(m_autoSelectionRB, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0),
            0,0));
        // Enables the count spinner only while the automatic option is selected.
        m_autoSelectionRB.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				boolean selected = m_autoSelectionRB.isSelected();
				m_reservedGIDNumbersTF.setEnabled(selected);
			}});
        
        JLabel labReservedGIDNumber = new JLabel(NasInitialStr.GR_numberOfGID);
        add(labReservedGIDNumber, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 50, 0, 0), 
            0, 0));
        labReservedGIDNumber.setForeground(getInstructionColor());
        labReservedGIDNumber.setFont(getInstructionFont());
        labReservedGIDNumber.setOpaque(false);

		// The spinner starts at the default string and accepts counts from 1 through 65435.
		m_reservedGIDNumbersTF = new FSJSpinner(5,
				NasInitialStr.GR_gidDefaultNumbers, false);
		m_reservedGIDNumbersTF.setMinValue(new Integer(1));
		m_reservedGIDNumbersTF.setMaxValue(new Integer(65435));

        add(m_reservedGIDNumbersTF, new GridBagConstraints(1, row++, 1,
		1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(3, 10, 0, 200), 0, 0));
        
        JTextArea taInfoAuto = new JTextArea();
        setTextAreaProperties(taInfoAuto, NasInitialStr.GR_autoSelectGIDInfoText, false);
        add(taInfoAuto, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 50, 0, 20), 0, 0));
        
        m_advSelectionRB = new JRadioButton(NasInitialStr.GR_manuallySelectGID);
        m_advSelectionRB.setForeground(getInfoColor());
        m_advSelectionRB.setFont(getInfoFont());
        selectionButtonGroup.add(m_advSelectionRB);
        add(m_advSelectionRB, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 
            0, 0));
        // Both buttons share one ButtonGroup, so picking this one clears the auto button;
        // isSelected then returns false and the spinner is disabled.
        m_advSelectionRB.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				boolean selected = m_autoSelectionRB.isSelected();
				m_reservedGIDNumbersTF.setEnabled(selected);
			}});
    
		JTextArea taInfoManual = new JTextArea();
		setTextAreaProperties(taInfoManual,
				NasInitialStr.GR_manuallySelectGIDInfoText, false);
        add(taInfoManual, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 50, 0, 20), 
            0, 0));
        
        JLabel lblClickNext = new JLabel(WizardBaseStr.lblClickNext_text);
        // Vertical weight 1.0 gives this last row all spare height, and SOUTHWEST anchoring pins
        // the prompt to the bottom-left, with ipady adding 8 pixels of height.
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
    	        GridBagConstraints.SOUTHWEST,
    	        GridBagConstraints.NONE,
    	        new Insets(8, 30, 3, 0),
    	        0,
    	        8));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() { return true; }
	
	public String getHeading() {
		return NasInitialStr.GR_heading;
	}
	
	public String getSubHeading() {
		return NasInitialStr.GR_subHeading;
	}
	
	public String getIconName() {
		return null;
	}
	
	public void init(WizardController theController) {
		super.init(theController);
        // Assumes the controller's data source is a NASInitialDataSource; any other type throws
        // ClassCastException here.
        m_nasInitDataSource = (NASInitialDataSource)m_controller.getDataSource();
        NGIDRangeList resveredGIDRangeList = m_nasInitDataSource.getGIDRangeList();
        if(resveredGIDRangeList == null)
        	return;

		// A list that already holds group IDs forces the manual path: manual is selected and both
		// the auto button and the spinner are disabled, so the user cannot switch back. A null
		// list or a count of 0 keeps the default auto choice.
		if (resveredGIDRangeList.getTotalGIDCount() != 0) {
			m_advSelectionRB.setSelected(true);
			m_autoSelectionRB.setEnabled(false);
			m_reservedGIDNumbersTF.setEnabled(false);
		}
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		
		// When hasFaiolver is true and isFaiolverSyncServer is false, both buttons and the spinner
		// are disabled, and goNext follows whichever button was already selected.
		if (m_nasInitDataSource.hasFaiolver()
				&& !m_nasInitDataSource.isFaiolverSyncServer()) {
			m_advSelectionRB.setEnabled(false);
			m_autoSelectionRB.setEnabled(false);
			m_reservedGIDNumbersTF.setEnabled(false);
		}
	}

	public String getName() {
		return "SetGIDRangePanel"; 
	}
	
	public String goBack() {
		// SetUIDRangePanel.goNext sets this flag to true only on its manual path, so Back returns
		// to whichever panel led here.
		if (m_nasInitDataSource.isAdvancedUIDSetting())
			return "AdvancedUIDSetPanel";

		return "SetUIDRangePanel";
	}
	
	public String goNext() {

		if (m_autoSelectionRB.isSelected()) {
			m_nasInitDataSource.setAdvancedGIDSetting(false);
			// Example: a spinner showing 500 parses to 500, which is passed with true as the auto
			// flag; a nonzero result from setAutoSelectGIDRange counts as a failed reservation.
			int gidNumbers = Integer.parseInt(m_reservedGIDNumbersTF.getText());
			int rtn = m_nasInitDataSource.setAutoSelectGIDRange(gidNumbers,
					m_autoSelectionRB.isSelected());
			if (rtn != 0) {
				JOptionPane
						.showMessageDialog(m_controller.getWizardDialog(),
								NasInitialStr.GR_wannGIDBoundNotEnough,
								NasInitialStr.DialogTitle,
								JOptionPane.ERROR_MESSAGE);
				m_reservedGIDNumbersTF.requestFocus();
	        	// Returning null instead of a panel name, with focus back on the spinner, lets the
	        	// user change the count and try again.
	        	return null;
			}
			return "NASInitialFinalPanel"; 
		}
		
		// On the manual path the flag is set to true and no count is sent.
		m_nasInitDataSource.setAdvancedGIDSetting(true);
		return "AdvancedGIDSetPanel";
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
	
	/**
	 * Gives the help text its read-only look: it is disabled, but its disabled text color matches
	 * the normal color, so it still reads as plain text, and a selection color equal to the panel
	 * background hides any highlight. The note flag chooses the info font over the instruction
	 * font, and every call here passes false.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText, boolean note) {
		if (note)
			txtArea.setFont(getInfoFont());
		else
			txtArea.setFont(getInstructionFont());
		txtArea.setText(strText);
		txtArea.setForeground(getInstructionColor());
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(getInstructionColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}
}
