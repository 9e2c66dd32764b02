/*
 * Collects a resource policy name and an optional device name prefix for the
 * create-resource-policy wizard, then chooses the next wizard panel. The constructor lays out the
 * components. `init` binds the panel to the controller's `CreateResourcePolicyDataSource` and
 * applies resource-type length limits and filters. `refreshData` loads the stored policy name when
 * the panel is entered moving forward. `goNext` validates both names, stores them, and routes NAS
 * and tape policies straight to allocation. The Next button is re-evaluated from the trimmed
 * policy name on Enter, on focus loss and on every key event in either name field. `init` must run
 * before `refreshData` or `goNext`, because `m_dataSource` stays null until then.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class SetDefaultNamesPanel extends ActionPanel
{
	String policyTypes [] ={"SAN", "NAS", "Replica"};

	// GUI component declaration
	JLabel lblSubTitle = new JLabel();

	JLabel lblPolicyNameTag = new JLabel();
    /**
     * The length of 64 and the filter string set here are replaced in `init` by values derived
     * from the data source's resource type; the same holds for `txtFldDeviceName`.
     */
    NameTextField txtFldPolicyName = new NameTextField(64, "<>\"&$/\\'");
    JLabel lblPolicyNameFilters = new JLabel();

    /**
     * Selecting this box enables `txtFldDeviceName`, and only while it is selected does `goNext`
     * read and require the prefix.
     */
    JCheckBox chkboxDeviceName = new JCheckBox();
    NameTextField txtFldDeviceName = new NameTextField(64, "<>\"&$/\\'");
    JTextArea deviceNameDesc = new JTextArea();
    JLabel lblDeviceNameFilters = new JLabel();

    JLabel lblClickNext = new JLabel();

	/**
	 * Copied from the data source each time the panel is entered moving forward.
	 */
	int m_policyType;
	/**
	 * Stays null until `init` runs.
	 */
	CreateResourcePolicyDataSource m_dataSource = null;

	/////////////////////////////////////////////////////////////////////////////////////

	public SetDefaultNamesPanel(int type)
	{
		super();

		setPanelDefault();

		// Prepare to layout GUI components

		int j = 0;

        // Instruction label
		lblSubTitle.setText(ResourcePolicyStr.lblSubTitleInputPolicyName_text);

		// `j` is the grid row. A gridwidth of 0 is `GridBagConstraints.REMAINDER`, so the
		// component fills the rest of its row. The row advances only after the last component of a
		// row, which gives: 0 subtitle, 1 name tag and field, 2 name filters, 3 checkbox and
		// prefix field, 4 prefix filters, 5 description, 6 click-next label.
		add(lblSubTitle, new GridBagConstraints(
				0, j++, 0, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

        // 	Input Resource Policy Name label
		lblPolicyNameTag.setText(ResourcePolicyStr.lblPolicyNameTag_text);
		add(lblPolicyNameTag, new GridBagConstraints(
				0, j, 1, 1, 0.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 50, 0, 0), 0, 0));
		lblPolicyNameTag.setForeground(getTagColor());
		lblPolicyNameTag.setFont(getTagFont());
		// Resource Policy Name TextField
		txtFldPolicyName.setText("");
		// An ipadx of 200 widens the field by 200 pixels beyond its minimum size, because fill is
		// `NONE` and weightx is 0.
		add(txtFldPolicyName, new GridBagConstraints(
				1, j++, 0, 1, 0.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 5, 0, 0), 200, 0));
		txtFldPolicyName.setForeground(getDataEntryColor());
		txtFldPolicyName.setFont(getDataEntryFont());
		txtFldPolicyName.setBorder(bevelBorderLowered);

		// Policy Name Filters label
		lblPolicyNameFilters.setText(SANResourceUtil.getNameFilterDesc());
		lblPolicyNameFilters.setFont(getInstructionFont());
		lblPolicyNameFilters.setForeground(getInstructionColor());
		add(lblPolicyNameFilters, new GridBagConstraints(
				0, j++, 0, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 50, 0, 0), 0, 0));

        // 	Device Name check box
		chkboxDeviceName.setText(ResourcePolicyStr.chkboxDeviceNameTag_text);
		add(chkboxDeviceName, new GridBagConstraints(
				0, j, 1, 1, 0.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(20, 50, 0, 0), 0, 0));
		chkboxDeviceName.setForeground(getTagColor());
		chkboxDeviceName.setFont(getTagFont());
		// 	Device Name prefix Textfield
        txtFldDeviceName.setText("");
		add(txtFldDeviceName, new GridBagConstraints(
				1, j++, 0, 1, 0.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(20, 5, 0, 0), 200, 0));
		txtFldDeviceName.setForeground(getDataEntryColor());
		txtFldDeviceName.setFont(getDataEntryFont());
		txtFldDeviceName.setBorder(bevelBorderLowered);
		// The field starts disabled to match the unchecked box; `PanelAction` keeps the two in
		// step.
		txtFldDeviceName.setEnabled(false);

		// Device Name Filters label
		lblDeviceNameFilters.setText(SANResourceUtil.getNameFilterDesc());
		lblDeviceNameFilters.setFont(getInstructionFont());
		lblDeviceNameFilters.setForeground(getInstructionColor());
		add(lblDeviceNameFilters, new GridBagConstraints(
				0, j++, 0, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 50, 0, 0), 0, 0));
		// 	Device Name prefix text area
        String volStr = XmlUtil.resourceTypeToString(type);
        String strDesc = Util.formatMessage(ResourcePolicyStr.txtAreaDeviceNameDesc_text,
            volStr + "\t" + volStr, "\t");

        WizardUtil.setTextAreaProperties(deviceNameDesc, strDesc,
            getInstructionFont(), getInfoColor());

		// Weighty 1.0 with `BOTH` lets the description absorb spare vertical space, so the
		// click-next label stays at the bottom.
		add(deviceNameDesc, new GridBagConstraints(
				0, j++, 0, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 30, 2, 20), 0, 0));

		// Next label
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(
				   0, j++, 2, 1, 0.0, 0,
		           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		           new Insets(4, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
  
        // One listener serves both the name field's action events and the checkbox. Only the
        // policy name field gets the focus handler.
        PanelAction action = new PanelAction();
		txtFldPolicyName.addActionListener(action);
		chkboxDeviceName.addActionListener(action);
		FocusHandler focusHandler = new FocusHandler();
		txtFldPolicyName.addFocusListener(focusHandler);
	}

	public boolean hasHeader() {
	    return true;
	}

	public String getHeading() {
	    return ResourcePolicyStr.lblHeadingChooseOptions_text;
	}

	public String getSubHeading() {
	    return ResourcePolicyStr.lblSubHeadingChooseOptions_text;
	}

	public String getIconName() {
	    return "InputSANDeviceName.gif";
	}

	/**
	 * `super.init` must come first, because it supplies the `m_controller` used on the next line.
	 * Both name fields get the same max length and filters for the resource type.
	 */
	public void init(WizardController theController) {
	    super.init(theController);
        m_dataSource = (CreateResourcePolicyDataSource) m_controller.getDataSource();
        txtFldPolicyName.setMaxLen(
            SANResourceUtil.getMaxResourceNameLen(m_dataSource.getResourceType()));
        txtFldPolicyName.setFilters(
        SANResourceUtil.getResourceNameFilters(m_dataSource.getResourceType()));
        lblPolicyNameFilters.setText(
            SANResourceUtil.getResourceNameFilterDesc(m_dataSource.getResourceType()));
        txtFldDeviceName.setMaxLen(SANResourceUtil.getMaxResourceNameLen(m_dataSource.getResourceType()));
        txtFldDeviceName.setFilters(
            SANResourceUtil.getResourceNameFilters(m_dataSource.getResourceType()));
        lblDeviceNameFilters.setText(
            SANResourceUtil.getResourceNameFilterDesc(m_dataSource.getResourceType()));
	}

	//////////////////////////////////////////////////////////////////////////////////////

	public void refreshData(boolean bBackward)
	{
	    super.refreshData(bBackward);

		// Only forward entry reloads the stored name and selects all of it, so typing replaces it.
		// Coming back from a later panel keeps whatever is in the field.
		if (!bBackward) {
			txtFldPolicyName.setText(m_dataSource.getPolicyName());
			txtFldPolicyName.requestFocus();
			txtFldPolicyName.setSelectionStart(0);
			txtFldPolicyName.setSelectionEnd(txtFldPolicyName.getText().length());

			m_policyType = m_dataSource.getPolicyType();
		}

		// A name of only spaces, such as "   ", trims to length 0 and leaves Next disabled.
		m_controller.getWizardDialog().enableNext(
		    txtFldPolicyName.getText().trim().length() > 0);
	}

	public String getName() {
		return "SetDefaultNamesPanel";
	}

	public String goBack() {
        // A data source that implements `IPanelDispatcher` chooses the previous panel, with the
        // welcome panel as its default.
        if (m_dataSource instanceof IPanelDispatcher) {
            return m_dataSource.getPrevPanel(getName(),
                    "CreateResourcePolicyWelcomePanel");
        }
        return "CreateResourcePolicyWelcomePanel";
	}

	/**
	 * Returning null keeps the wizard on this panel after the error dialog. A non-null result is
	 * the name of the next panel.
	 */
	public String goNext() {
		String strPolicyName = txtFldPolicyName.getText();
		// Like the Next button, this check trims, so a blank name is rejected here.
		if (strPolicyName.trim().length() <= 0)
		{
			JOptionPane.showMessageDialog(this,
				ResourcePolicyStr.EmptyPolicyName_text,
				ResourcePolicyStr.CreateResourcePolicyWizard_title,
				JOptionPane.ERROR_MESSAGE);
			txtFldPolicyName.requestFocus();
			return null;
		}

		// `strDeviceName` stays null when the box is unchecked, so `setDefaultNames` receives null
		// rather than the field's text.
		String strDeviceName = null;
		if (chkboxDeviceName.isSelected()) {
			strDeviceName = txtFldDeviceName.getText();
			// The length is tested on untrimmed text, so only a completely empty prefix is
			// rejected here.
			if (strDeviceName.length() <= 0) {
				JOptionPane.showMessageDialog(this,
					ResourcePolicyStr.EmptyDeviceNamePrefix_text,
					ResourcePolicyStr.CreateResourcePolicyWizard_title,
					JOptionPane.ERROR_MESSAGE);
				txtFldDeviceName.requestFocus();
				return null;
			}
		}

		// The policy name is stored untrimmed, exactly as typed.
		m_dataSource.setDefaultNames(strPolicyName, strDeviceName);

        String defaultPanel = null;
		// Only policies that are neither NAS nor tape go to device-category selection. The others
		// set allocate type 0 and go straight to `SetAllocationPanel`.
		if (!m_dataSource.isNASPolicy() && !m_dataSource.isTapePolicy()) {
		    defaultPanel = "ChooseDeviceCategoryPanel";
		}
		else {
		    m_dataSource.setAllocateType(0);
		    defaultPanel = "SetAllocationPanel";
		}

        // A dispatching data source may override the chosen panel, receiving `defaultPanel` as its
        // fallback.
        if (m_dataSource instanceof IPanelDispatcher) {
            return m_dataSource.getNextPanel(getName(), defaultPanel);
        }

        return defaultPanel;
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
	 *	PanelAction
	 */

	class PanelAction implements ActionListener
	{
		/**
		 * For the name field, an action event re-evaluates Next. For the checkbox, the prefix
		 * field's enabled state mirrors the selection, and any typed prefix is kept while the
		 * field is disabled.
		 */
		public void actionPerformed(ActionEvent e)
		{
			Object object = e.getSource();

			if (object == txtFldPolicyName) {
				m_controller.getWizardDialog().enableNext(
				    txtFldPolicyName.getText().trim().length() > 0);
		    }
		    else if (object == chkboxDeviceName) {
		        boolean newEnabled = chkboxDeviceName.isSelected();

			    txtFldDeviceName.setEnabled(newEnabled);
		    }
		}
	}

    /**
     *	FocusHandler
     */

    class FocusHandler extends FocusAdapter
    {
	    public void focusGained(FocusEvent e) {
		    super.focusGained(e);
	    } //end method focusGained(FocusEvent)

        public void focusLost(FocusEvent e)
        {
            super.focusLost(e);
            Object object = e.getSource();

			// The `m_controller` null check covers focus changes that happen before `init` has
			// run.
			if (object == txtFldPolicyName) {
				if (m_controller != null)
					m_controller.getWizardDialog().enableNext(
					    txtFldPolicyName.getText().trim().length() > 0);
		    }
        }
    }

	public void setFocusToPrevComponent() {
		txtFldPolicyName.requestFocus();
	} //end method setFocusToPrevComponent()


	/**
	 * An inner class, so each instance reads the enclosing panel's `txtFldPolicyName`. Key events
	 * in the device prefix field therefore also recompute Next from the policy name.
	 */
	class NameTextField extends FSTextField {
        public NameTextField() {
            super();
        }

        public NameTextField(int nMaxLen) {
            super(nMaxLen);
        }

        public NameTextField(int nMaxLen, String strFilters) {
            super(nMaxLen, strFilters);
        }

		/**
		* Pressing ENTER with a non-empty policy name advances the wizard;
		* all other keys are handled normally and refresh the Next button.
		*/

		protected void processComponentKeyEvent(KeyEvent e)
		{
		    // Events forwarded from other sources are dropped without any processing.
		    if (e.getSource() != this) return;

		    // ENTER pressed while this field has the focus
			if ((e.getKeyCode() == KeyEvent.VK_ENTER)
			    && (e.isControlDown() == false) && 
			            (e.getID() == KeyEvent.KEY_PRESSED) && hasFocus()) {
				m_controller.getWizardDialog().enableNext(
				    txtFldPolicyName.getText().trim().length() > 0);

				// With a non-blank name, Enter is consumed and Next is activated directly,
				// skipping normal key handling. With a blank name, Enter falls through to normal
				// processing.
				if (txtFldPolicyName.getText().trim().length() > 0) {
                    e.consume();
                    m_controller.getWizardDialog().activateNext();
                    return;
                }
			}
            // Next is re-evaluated after the default processing, so the state reflects the text as
            // edited by this key.
            super.processComponentKeyEvent(e);
            m_controller.getWizardDialog().enableNext(
                txtFldPolicyName.getText().trim().length() > 0);
		}
	}
}
