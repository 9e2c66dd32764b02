/*
 * A wizard page that asks the user to choose between two options, each a radio button with a
 * description text area below it, held in one button group. The constructor builds the layout and
 * selects the first option. init must run before goNext, because it fetches the data source that
 * goNext calls. init then shows, hides, enables and reselects the options from that data source.
 * goNext hands the selected action command to setClientTypeEx and returns a follow-up panel name
 * only when that call accepts it; goBack always returns a fixed panel name.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelBMRXBootPanel extends ActionPanel implements ActionListener {
	/**
	 * Left inset for the radio buttons; their text areas use this plus 15 (40 pixels) so each
	 * description sits indented under its button label.
	 */
	static final int DEFAULT_MARGIN_ = 25; // Default margin for option text
											// controls
	// Instructions
	JLabel lblSubTitle = new JLabel();

	// Option Radio Buttons
	JRadioButton rbtnBMR = new JRadioButton();

	JTextArea txtAreaBMR = new JTextArea();

	JRadioButton rbtnXBoot = new JRadioButton();

	JTextArea txtAreaXBoot = new JTextArea();

	/**
	 * Keeps the two radio buttons mutually exclusive; goNext reads the chosen option from this
	 * group rather than from the buttons.
	 */
	ButtonGroup grpSANResTypes = new ButtonGroup();

	// Bottom Instructions
	JLabel lblClickNext = new JLabel();

	/**
	 * Stays null until init assigns it, so goNext relies on init having run first.
	 */
	AddClientDataSource m_dataSource = null;

	/**
	 * Constructor
	 */
	public SelBMRXBootPanel() {
		// General panel completed setting
		setPanelDefault();

		int row = 0;

		lblSubTitle.setText(AddClientStr.lblSubTitleSelClientTypeEx_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each row spans the full width;
		// row++ puts the subtitle at row 0, the options panel at row 1 and the bottom label at row
		// 2.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// The getInsets override returns a fixed 6 pixels top and 2 bottom, in place of the insets
		// the etched border would otherwise supply to the layout.
		JPanel panelOptions = new JPanel() {
			public Insets getInsets() {
				return new Insets(6, 0, 2, 0);
			}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);

		// Weights of 1.0 in both directions let the options panel take all spare space, so the
		// labels above and below keep their natural height.
		add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,
						30, 0, 30), 0, 0));

		// Reinitialize row for next options panel
		int row2 = 0;

		rbtnBMR.setText(AddClientStr.rbtnBMR_text);
		// This action command is what goNext passes to the data source and compares against to
		// choose the next panel.
		rbtnBMR.setActionCommand(AddClientDataSource.CLIENT_TYPE_BMR);
		panelOptions.add(rbtnBMR, new GridBagConstraints(0, row2++, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnBMR.setOpaque(false);

		rbtnBMR.setForeground(getInfoColor());
		rbtnBMR.setFont(getInfoFont());
		setTextAreaProperties(txtAreaBMR, AddClientStr.txtAreaBMR_Text);

		panelOptions.add(txtAreaBMR, new GridBagConstraints(0, row2++, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_ + 15, 0, 10), 0, 0));

		rbtnXBoot.setText(AddClientStr.rbtnXBOOT_text);
		rbtnXBoot.setActionCommand(AddClientDataSource.CLIENT_TYPE_XBOOT);
		panelOptions.add(rbtnXBoot, new GridBagConstraints(0, row2++, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnXBoot.setOpaque(false);

		rbtnXBoot.setForeground(getInfoColor());
		rbtnXBoot.setFont(getInfoFont());
		setTextAreaProperties(txtAreaXBoot, AddClientStr.txtAreaXBOOT_Text);
		// Only this last text area has weighty 1.0 and BOTH fill, so it absorbs leftover height
		// and keeps the rows above packed at the top.
		panelOptions.add(txtAreaXBoot, new GridBagConstraints(0, row2++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, DEFAULT_MARGIN_ + 15, 0, 10), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 6));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// Register radio buttons
		grpSANResTypes.add(rbtnBMR);
		grpSANResTypes.add(rbtnXBoot);
		rbtnBMR.addActionListener(this);
		rbtnXBoot.addActionListener(this);

		// Default selection
		rbtnBMR.setSelected(true);
	}

	public void actionPerformed(ActionEvent e) {
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return AddClientStr.lblHeadingSelClientTypeEx_text;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "";
	}

	public void init(WizardController theController) {
		super.init(theController);

		// The cast requires the controller's data source to be an AddClientDataSource.
		m_dataSource = (AddClientDataSource) m_controller.getDataSource();
		lblSubTitle.setIcon(m_dataSource.getClientIcon());
		// Each radio button and its description are hidden or shown together, from the same
		// data-source answer.
		rbtnBMR.setVisible(m_dataSource.canBMRBeVisible());
		txtAreaBMR.setVisible(m_dataSource.canBMRBeVisible());
		rbtnXBoot.setVisible(m_dataSource.canXBootBeVisible());
		txtAreaXBoot.setVisible(m_dataSource.canXBootBeVisible());

		rbtnBMR.setEnabled(m_dataSource.isBMREnabled());
		rbtnXBoot.setEnabled(m_dataSource.isXBootEnabled());

		// Selects BMR when it is enabled and otherwise XBoot; selecting through the button updates
		// the group, so goNext sees this choice.
		JRadioButton rbtn = rbtnBMR.isEnabled() ? rbtnBMR : rbtnXBoot;
		rbtn.setSelected(true);
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
	}

	/**
	 * Return this panel's name.
	 * 
	 * @return the panel name
	 */
	public String getName() {
		return "SelBMRXBootPanel";
	}

	public String goBack() {
		return "InputClientNamePanel";
	}

	public String goNext() {
		// getSelection is null when no button in the group is selected, in which case goNext
		// returns null.
		ButtonModel bm = grpSANResTypes.getSelection();
		if (bm != null) {
			String strCommand = bm.getActionCommand();

			// Navigation proceeds only when the data source accepts the command; a false result
			// falls through to return null.
			if (m_dataSource
					.setClientTypeEx(m_controller.getWizardDialog(),
							strCommand)) {
				// For example, a BMR command goes to "SetBMRPropertyPanel", while any other
				// accepted command goes to "SetXBootPropertyPanel".
				if (strCommand.equals(AddClientDataSource.CLIENT_TYPE_BMR)) {
					return "SetBMRPropertyPanel";
				}
				return "SetXBootPropertyPanel";
			}
		}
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

	/**
	 * Delegates to WizardUtil with this panel's instruction font and colour, so both descriptions
	 * are styled the same way.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(),
				getInstructionColor());
	}
}
