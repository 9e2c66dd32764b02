/*
 * Lets the user choose how the Snapcopy target is obtained: Express, Custom or Select, offered as
 * three grouped radio buttons. `init` adapts the Select description and the source-disk label to
 * the primary resource type. `refreshData` defaults to Express on a fresh entry and reloads
 * available physical devices every time. `goNext` branches on the selected button's action
 * command, checking resource limits, space or available virtual devices. It records a create
 * method for Custom and Select and returns the next panel name, or null after showing an error.
 */
package com.rennonix.ipsan.console.wizard.snapcopy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * <code>SelCreateTargetMethodPanel</code> is the class for
 * the Select Create Target Method panel in the Snapcopy wizard.
 *
 */

public class SelCreateTargetMethodPanel extends ActionPanel {

	/**
	 * These strings are the radio buttons' action commands, and `goNext` compares against them. A
	 * button's command and its branch must stay identical.
	 */
	static final String
		Snapcopy_Express = "Express",
		Snapcopy_Custom = "Custom",
		Snapcopy_Select = "Select";
	static final int
    	DEFAULT_ALLOC_SIZE = 100,
        DIFF_DRIVE = 1,
		DIFF_CHANNEL = 2,
		ANY_DRIVE = 3;

	JLabel
		lblSubTitle = new JLabel(),
		lblClickNext = new JLabel();
	JRadioButton
		rbtnExpress = new JRadioButton();
	JTextArea
		txtAreaExpress = new JTextArea();
	JLabel
		lblSourceDiskInfo = new JLabel();
	JRadioButton
		rbtnCustom = new JRadioButton();
	JTextArea
		txtAreaCustom = new JTextArea();
	JRadioButton
		rbtnSelect = new JRadioButton();
	JTextArea
		txtAreaSelect = new JTextArea();
    /**
     * Selecting one grouped button deselects the others. The buttons are grouped at the end of the
     * constructor, after layout.
     */
    ButtonGroup
    	grpSnapcopyMethods = new ButtonGroup();

	ImageIcon
		iconW = WizardUtil.getWizardIcon("SelCreateTargetMethod.gif");

	SnapcopyDataSource
		m_SANDataSource = null;

/**
 * Constructs a <code>SelCreateTargetMethodPanel</code>
 */
	public SelCreateTargetMethodPanel() {
		setPanelDefault();

		int
			row = 0;

		lblSubTitle.setText( SnapcopyWizardStr.lblSubTitleSelCreateTargetMethod_text );
		add( lblSubTitle,
			new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0)
		);
		lblSubTitle.setForeground( getInstructionColor() );
		lblSubTitle.setFont( getInstructionFont() );
        lblSubTitle.setOpaque(false);

		// This text is only a placeholder; `init` replaces it with a resource-type prefix plus the
		// data source's source disk info.
		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(SnapcopyWizardStr.lblSourceDiskInfo_text);
		add(lblSourceDiskInfo,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0)
		);

		// On screen, Custom is laid out above Express and Select, so the visual order differs from
		// the default choice (Express).
		rbtnCustom.setText( SnapcopyWizardStr.rbtnCustom_text );
		rbtnCustom.setActionCommand( Snapcopy_Custom );
		add( rbtnCustom,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 0)
		);
        rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground( getInfoColor() );
		rbtnCustom.setFont( getInfoFont() );

		// Each description sits under its button, indented 55 pixels against the buttons' 40.
		WizardUtil.setTextAreaProperties(txtAreaCustom,
									  SnapcopyWizardStr.txtAreaCustom_Text,
									  getInstructionFont(),
									  getInstructionColor());
		add( txtAreaCustom,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0)
		);

		rbtnExpress.setText( SnapcopyWizardStr.rbtnExpress_text );
		rbtnExpress.setActionCommand( Snapcopy_Express );
		add( rbtnExpress,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 0)
		);
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground( getInfoColor() );
		rbtnExpress.setFont( getInfoFont() );

		WizardUtil.setTextAreaProperties(txtAreaExpress,
									  SnapcopyWizardStr.txtAreaExpress_Text,
									  getInstructionFont(),
									  getInstructionColor());
		add( txtAreaExpress,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0)
		);

		rbtnSelect.setText( SnapcopyWizardStr.rbtnSelect_text );
		rbtnSelect.setActionCommand( Snapcopy_Select );
		add( rbtnSelect,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 0)
		);
		rbtnSelect.setOpaque(false);
		rbtnSelect.setForeground( getInfoColor() );
		rbtnSelect.setFont( getInfoFont() );

		WizardUtil.setTextAreaProperties(txtAreaSelect,
									  SnapcopyWizardStr.txtAreaSelect_Text,
									  getInstructionFont(),
									  getInstructionColor());
		add( txtAreaSelect,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0)
		);

		lblClickNext.setText( SnapcopyWizardStr.lblClickNext_text );
		add( lblClickNext,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(4, 30, 4, 0), 0, 0)
		);
		lblClickNext.setForeground( getInfoColor() );
		lblClickNext.setFont( getInstructionFont() );

		grpSnapcopyMethods.add( rbtnExpress );
		grpSnapcopyMethods.add( rbtnCustom );
		grpSnapcopyMethods.add( rbtnSelect );
	}

	public boolean  hasHeader() { return( true ); }

	public String   getHeading() {
		return( SnapcopyWizardStr.lblHeadingSelCreateTargetMethod_text );
	}

	public String   getSubHeading() {
		return( SnapcopyWizardStr.lblSubHeadingSelCreateTargetMethod_text );
	}

	public String   getIconName() { return( "SelCreateTargetMethod.gif" ); }

    public void init(WizardController controller) {
        super.init(controller);
		// Resource type 2 selects the 4NAS Select description. The source-disk label instead tests
		// for type 1: type 1 gets the plain prefix, and every other type, including 2, gets the
		// 4NAS prefix.
		m_SANDataSource = (SnapcopyDataSource) m_controller.getDataSource();
		String tmpStr = (m_SANDataSource.getPrimaryResourceType() == 2)
			? SnapcopyWizardStr.txtAreaSelect4NAS_Text : SnapcopyWizardStr.txtAreaSelect_Text;
		txtAreaSelect.setText(tmpStr);
		tmpStr = (m_SANDataSource.getPrimaryResourceType() == 1)
			? SnapcopyWizardStr.lblSourceDiskInfo_text : SnapcopyWizardStr.lblSourceDiskInfo4NAS_text;
		lblSourceDiskInfo.setText(tmpStr+m_SANDataSource.getSourceDiskInfo());
	}

	public void refreshData(boolean isResume) {
		super.refreshData(isResume);
		if ( !isResume ) {
			// A fresh entry resets the choice to Express; on resume the earlier choice is kept.
			rbtnExpress.setSelected(true);
		}

		// Runs on every refresh, resumed or not, so the available physical devices are reloaded
		// each time the panel is shown.
		m_SANDataSource.loadAvailPDs();
	}

    public String getName() {
        return "SelCreateTargetMethodPanel";
    }

	public String   goBack() { return( "SnapcopyWelcomePanel" ); }

	public String   goNext() {
		// Evaluated before branching, so it is computed even for Select, which never uses it.
		boolean hasEnoughSpaceForTarget = m_SANDataSource.hasEnoughSpaceForTarget();
        ButtonModel selectedModel = grpSnapcopyMethods.getSelection();
        // With no selected button, no branch runs and null is returned at the end.
        if (selectedModel != null) {
            String  selectedChoice = selectedModel.getActionCommand();
	        if (selectedChoice.equals(Snapcopy_Express)) {
				// Express and Custom both check the resource limit first and then the space check.
				// Express then configures a virtual device with the disk selection rules, and only
				// a result of 0 moves on to InputTargetDiskNamePanel.
				if (!m_SANDataSource.checkMaxResourceAllowed(m_controller.getWizardDialog()))
					return(null);
				if(hasEnoughSpaceForTarget) {
					int tmpInt = m_SANDataSource.configureVirtualDevice(m_SANDataSource.getDiskSelectionRules());
					if(tmpInt == 0)
						return( "InputTargetDiskNamePanel" );
					else {
						// A non-zero configure result shows the data source's last error message
						// and returns null.
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(),m_SANDataSource.getLastErrorMessage(), m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
						return(null);
					}
				}
				else{
					// Lack of space is reported with the data source's last error message as well.
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(),m_SANDataSource.getLastErrorMessage(),m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
					return(null);
				}
	        }
            else if (selectedChoice.equals(Snapcopy_Custom)) {
				if (!m_SANDataSource.checkMaxResourceAllowed(m_controller.getWizardDialog()))
					return(null);
				if(hasEnoughSpaceForTarget) {
					// Create method 1 is what InputTargetDiskNamePanel.goBack maps back to
					// ConfigureTargetDiskPanel.
					m_SANDataSource.setCreateMethod(1);
					return( "SelPhysicalDiskPanel" );
				}
				else {
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(),m_SANDataSource.getLastErrorMessage(),m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
					return(null);
				}
	        }
            else if (selectedChoice.equals(Snapcopy_Select)) {
				// Select needs at least one available virtual device and skips the resource-limit
				// and space checks. Create method 3 sends InputTargetDiskNamePanel's Back to
				// SelTargetDiskPanel.
				if(m_SANDataSource.getAvailVirtualDeviceCount() > 0) {
					m_SANDataSource.setCreateMethod(3);
					return( "SelTargetDiskPanel" );
				}
				else {
					// The message is built with the resource type's display string and a tab as
					// format arguments.
					JOptionPane.showMessageDialog(
					m_controller.getWizardDialog(),
					Util.formatMessage(SnapcopyWizardStr.NoVirtualDeviceAvailable_text,
					XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t"),
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE );
					return(null);
				}
	        }
        }
		return( null );
	}

	public String   getText4Back() { return( WizardBaseStr.btnBack_text ); }
	public String   getText4Next() { return( WizardBaseStr.btnNext_text ); }
	public String   getText4Final() { return( WizardBaseStr.btnCancel_text ); }
}
