/*
 * Wizard step for user IDs that works like the group ID step: either a count of IDs is reserved
 * automatically or the wizard moves on to a panel for setting ranges by hand. The constructor
 * builds two radio buttons in one ButtonGroup, a count spinner and wrapped help text. init fetches
 * the NASInitialDataSource and may force the manual choice. goNext records on the data source
 * whether the manual path was taken, which SetGIDRangePanel.goBack reads later, and picks the next
 * panel based on share mode.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SetUIDRangePanel extends ActionPanel{
    /**
     * Assigned in init; goNext dereferences it, so init must run first.
     */
    NASInitialDataSource m_nasInitDataSource;

	private FSJSpinner  m_reservedUIDNumbersTF;
	private JRadioButton m_autoSelectionRB, m_advSelectionRB;

	public SetUIDRangePanel() {
		setPanelDefault();
		
		// Grid row counter: full-width items use gridwidth 0 (REMAINDER) and advance it, while the
		// count label and the spinner share one row.
		int row = 0;
		
        JLabel labTitle = new JLabel(NasInitialStr.UR_titleText);
        add(labTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 30, 0, 0),
            0,0));
        labTitle.setForeground(getInstructionColor());
        labTitle.setFont(getInstructionFont());
        labTitle.setOpaque(false);
        
        ButtonGroup selectionButtonGroup = new ButtonGroup();
        
        m_autoSelectionRB = new JRadioButton(NasInitialStr.UR_autoSelectUID, true);
        m_autoSelectionRB.setForeground(getInfoColor());
        m_autoSelectionRB.setFont(getInfoFont());
        selectionButtonGroup.add(m_autoSelectionRB);
        add(m_autoSelectionRB, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0),
            0,0));
        // Enables the count spinner only while automatic selection is chosen.
        m_autoSelectionRB.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				boolean selected = m_autoSelectionRB.isSelected();
				m_reservedUIDNumbersTF.setEnabled(selected);
			}});
        
        JLabel labReservedUIDNumber = new JLabel(NasInitialStr.UR_numberOfUID);
        add(labReservedUIDNumber, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 50, 0, 0), 
            0, 0));
        labReservedUIDNumber.setForeground(getInstructionColor());
        labReservedUIDNumber.setFont(getInstructionFont());
        labReservedUIDNumber.setOpaque(false);

		// The spinner starts at the default string and accepts counts from 1 through 65435.
		m_reservedUIDNumbersTF = new FSJSpinner(5,
				NasInitialStr.UR_uidDefaultNumbers, false);
		m_reservedUIDNumbersTF.setMinValue(new Integer(1));
		m_reservedUIDNumbersTF.setMaxValue(new Integer(65435));

        add(m_reservedUIDNumbersTF, new GridBagConstraints(1, row++, 1,
		1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(3, 10, 0, 200), 0, 0));
        
        JTextArea taInfoAuto = new JTextArea();
        setTextAreaProperties(taInfoAuto, NasInitialStr.UR_autoSelectUIDInfoText, false);
        add(taInfoAuto, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 50, 0, 20), 0, 0));
        
        m_advSelectionRB = new JRadioButton(NasInitialStr.UR_manuallySelectUID);
        m_advSelectionRB.setForeground(getInfoColor());
        m_advSelectionRB.setFont(getInfoFont());
        selectionButtonGroup.add(m_advSelectionRB);
        add(m_advSelectionRB, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 
            0, 0));
        // Selecting this button clears the auto button in the shared ButtonGroup, so this reads
        // false and disables the spinner.
        m_advSelectionRB.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				boolean selected = m_autoSelectionRB.isSelected();
				m_reservedUIDNumbersTF.setEnabled(selected);
			}});
    
		JTextArea taInfoManual = new JTextArea();
		setTextAreaProperties(taInfoManual,
				NasInitialStr.UR_manuallySelectUIDInfoText, false);
        add(taInfoManual, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 50, 0, 20), 
            0, 0));
        
        JLabel lblClickNext = new JLabel(WizardBaseStr.lblClickNext_text);
        // The weight of 1.0 and SOUTHWEST anchoring push the prompt to the bottom-left of the
        // spare space.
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
		return NasInitialStr.UR_heading;
	}
	
	public String getSubHeading() {
		return NasInitialStr.UR_subHeading;
	}
	
	public String getIconName(){
		return null;
	}
	
	public void init(WizardController theController) {
		super.init(theController);
        // Assumes the controller's data source is a NASInitialDataSource; any other type throws
        // ClassCastException.
        m_nasInitDataSource = (NASInitialDataSource)m_controller.getDataSource();
        NUIDRangeList resveredUIDRangeList = m_nasInitDataSource.getUIDRangeList();
        if (resveredUIDRangeList == null)
            return;
        
        // Existing user IDs lock the step to the manual path by disabling the auto button and the
        // spinner. A null list or a count of 0 leaves auto selected.
        if (resveredUIDRangeList.getTotalUIDCount() != 0) {
			m_advSelectionRB.setSelected(true);
			m_autoSelectionRB.setEnabled(false);
			m_reservedUIDNumbersTF.setEnabled(false);
		}
	}

	/**
	 * Only the base refresh runs here; unlike the group ID step, no failover check locks the
	 * controls.
	 */
	public void refreshData(boolean bBackward){
		super.refreshData(bBackward);
	}
	public String getName() {
		return "SetUIDRangePanel"; 
	}
	
	public String goBack() {
		// Back always goes to the code page panel, whatever was selected here.
		return "NASInitialCodePagePanel";
	}
	
	public String goNext() {

		if (m_autoSelectionRB.isSelected()) {
			// Example: a spinner showing 1000 parses to 1000 and is passed with true; any nonzero
			// return is treated as a refused reservation.
			int uidNumbers = Integer.parseInt(m_reservedUIDNumbersTF.getText());
			int rtn = m_nasInitDataSource.setAutoSelectUIDRange(uidNumbers,
					m_autoSelectionRB.isSelected());

			if (rtn != 0) {
				JOptionPane
						.showMessageDialog(m_controller.getWizardDialog(),
								NasInitialStr.UR_warnUIDBoundNotEnough,
								NasInitialStr.DialogTitle,
								JOptionPane.ERROR_MESSAGE);
				m_reservedUIDNumbersTF.requestFocus();
	        	// Returning null instead of a panel name keeps the user here to adjust the count.
	        	return null;
			}

			// The flag is cleared only after the reservation succeeds; a failed attempt returns
			// before this line and leaves the flag as it was.
			m_nasInitDataSource.setAdvancedUIDSetting(false);

			// Share mode skips the group ID step: isShareMode true goes straight to the final
			// panel, and false continues to SetGIDRangePanel.
			if(!m_nasInitDataSource.isShareMode())
				return "SetGIDRangePanel"; 
			else
				return "NASInitialFinalPanel"; 
		}
		
		// With the flag set to true, SetGIDRangePanel.goBack later returns to AdvancedUIDSetPanel
		// rather than to this panel.
		m_nasInitDataSource.setAdvancedUIDSetting(true);
		return "AdvancedUIDSetPanel";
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
	 * Makes the help text read-only while it still looks like normal text: it is disabled, its
	 * disabled color matches the instruction color, the selection color is set to the background,
	 * and lines wrap at word boundaries.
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
