/*
 * Builds the wizard page where the user chooses an express expansion, sized here in MB, or a
 * custom one that is set up on later pages. The constructor lays out the widgets once. init fills
 * the descriptive text from the ExpandResourceDataSource that the controller holds. refreshData
 * recomputes the size limit and, when moving forward, resets the choice and the size field. goNext
 * stores the selected button's action command as the config mode, then either validates the size
 * and asks the data source to configure the expansion, or picks the next custom page, while
 * panelAction toggles the size field as the buttons change.
 */
package com.rennonix.ipsan.console.wizard.expand;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.ExpandResourceStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

//	Second panel of ExpandResourceWizard: SelExpandMethodPanel
public class SelExpandMethodPanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	JTextArea txtAreaOptions = new JTextArea();
	JRadioButton rbtnCustom = new JRadioButton();
	JTextArea txtAreaCustom = new JTextArea();
	JRadioButton rbtnExpress = new JRadioButton();
	JTextArea txtAreaExpress = new JTextArea();
	JLabel lblTotalAvailableSizeTag = new JLabel();
	JLabel lblSizeTag = new JLabel();
	/**
	 * Holds the express size in MB as text; goNext parses it with Long.parseLong only after
	 * isValidSize accepts it.
	 */
	NumericTextField txtFldSize = new NumericTextField();
	JLabel lblMB = new JLabel();
	//==========================================================
	ButtonGroup grpSANResMethods = new ButtonGroup();
	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");
	//==========================================================
	ExpandResourceDataSource m_dataSource = null;
	/**
	 * Upper bound in MB for the express size, set by refreshData and checked by isValidSize; for
	 * SED it is the SED maximum converted with toMB, otherwise getMaxAllowedSize as returned.
	 */
	long m_lnTotalAvailMB = 0L;
	int m_defaultSizeMB = 100;
	//==========================================================
	static final int DEFAULT_ALLOC_SIZE = 100;
	/**
	 * Left inset in pixels for the two radio buttons; the express text and the size row sit 15
	 * pixels further in.
	 */
	static final int DEFAULT_MARGIN_ = 25;
	//==========================================================
	public	SelExpandMethodPanel()
	{
		final String strTag = "";

		setPanelDefault();

		// Read from the console property Wizard.Express.Default, or DEFAULT_ALLOC_SIZE when that
		// property gives nothing.
		m_defaultSizeMB = ConsoleProperty.getParameterInt("Wizard.Express.Default", DEFAULT_ALLOC_SIZE);

		int row = 0;
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each component ends its row,
		// and row++ starts the next component on a new row.
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));


		lblSubTitle.setText(ExpandResourceStr.lblSubTitleSelExpandMethodExp_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaOptions, "", getNoteFont(), getNoteColor());
		add(txtAreaOptions, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 55, 2, 30), 0, 0));


		// getInsets is overridden so the option box uses a 6-pixel top gap and no side or bottom
		// gap in place of the etched border's own insets.
		JPanel panelOptions = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(6,0,0,0);
			}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		// weighty 1.0 with fill BOTH gives the option box all spare vertical space in the panel.
		add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 0, 30), 0, 0));
		int optionRow = 0;

		rbtnCustom.setText(CommonWizardStr.rbtnCustom_text);
		// goNext compares the group's action command with "Custom" and "Express", so these strings
		// must match the ones used there.
		rbtnCustom.setActionCommand("Custom");
		panelOptions.add(rbtnCustom, new GridBagConstraints(0, optionRow++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground(getInfoColor());
		rbtnCustom.setFont(getInfoFont());

		WizardUtil.setTextAreaProperties(txtAreaCustom, ExpandResourceStr.txtAreaCustomExp_Text, getInstructionFont(), getInstructionColor());
		panelOptions.add(txtAreaCustom, new GridBagConstraints(0, optionRow++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 10), 0, 0));


		rbtnExpress.setText(CommonWizardStr.rbtnExpress_text);
		rbtnExpress.setActionCommand("Express");
		panelOptions.add(rbtnExpress, new GridBagConstraints(0, optionRow++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground(getInfoColor());
		rbtnExpress.setFont(getInfoFont());


		WizardUtil.setTextAreaProperties(txtAreaExpress, ExpandResourceStr.txtAreaExpressExp_Text, getInstructionFont(), getInstructionColor());
		panelOptions.add(txtAreaExpress, new GridBagConstraints(0, optionRow++, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN_ + 15, 0, 10), 0, 0));

		lblSizeTag.setText(CommonWizardStr.lblSizeTag_text);
		// The label, field, MB label and total-size label share one optionRow (columns 0, 1 to 3,
		// 4 and 5), and optionRow advances only on the last of them.
		panelOptions.add(lblSizeTag, new GridBagConstraints(0, optionRow, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN_ + 15, 0, 0), 0, 6));
		lblSizeTag.setForeground(getInstructionColor());
		lblSizeTag.setFont(getInstructionFont());

		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText("");
		// With fill NONE, ipadx 50 widens the field by 50 pixels beyond its preferred width.
		panelOptions.add(txtFldSize, new GridBagConstraints(1, optionRow, 3, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 50, 6));

		lblMB.setText(CommonWizardStr.lblMB_text);
		panelOptions.add(lblMB, new GridBagConstraints(4, optionRow, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 8));
		lblMB.setForeground(getInstructionColor());
		lblMB.setFont(getInstructionFont());
		lblMB.setOpaque(false);

		lblTotalAvailableSizeTag.setFont(getInfoFont());
		lblTotalAvailableSizeTag.setForeground(getInfoColor());
		lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text);
		panelOptions.add(lblTotalAvailableSizeTag, new GridBagConstraints(5, optionRow++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0, 8));

		JTextArea	txtAreaDummy	= new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaDummy, " ", getInstructionFont(), getInstructionColor());
		panelOptions.add(txtAreaDummy, new GridBagConstraints(0, optionRow++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));	//	Filler that takes up the remaining space.

		lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// Grouping makes the buttons mutually exclusive; the group's selection stays null until
		// init or refreshData selects one.
		grpSANResMethods.add(rbtnExpress);
		grpSANResMethods.add(rbtnCustom);

		// A single listener serves both buttons and tells them apart by the event source.
		panelAction actionListener = new panelAction();
		rbtnExpress.addActionListener(actionListener);
		rbtnCustom.addActionListener(actionListener);
	}

	public	boolean	hasHeader()
	{
		return true;
	}
	public String getHeading()
	{
		return ExpandResourceStr.lblHeadingSelExpandMethodExp_text;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "SelSANResMethod.gif";
	}

	//==========================================================
	public void init(WizardController theController)
	{
		super.init(theController);

		// Every other method here reads m_dataSource, so init must run before refreshData and
		// goNext.
		m_dataSource = (ExpandResourceDataSource) m_controller.getDataSource();

		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());	//	Do not fill the contents per-so on refreshData().
		txtAreaOptions.setText(m_dataSource.getResouceOptionDesc());	//	Do not fill the contents per-so on refreshData().
		// Hides the option description when it is empty or whitespace only.
		txtAreaOptions.setVisible(txtAreaOptions.getText().trim().length() > 0);

		// Replaces the constructor's subtitle with one that includes the resource type string.
		lblSubTitle.setText(Util.formatMessage(ExpandResourceStr.lblSubTitleSelExpandMethodExp_text, m_dataSource.getResourceTypeStr(), "\t"));

		txtAreaCustom.setText(Util.formatMessage(ExpandResourceStr.txtAreaCustomExp_Text, m_dataSource.getResourceTypeStr(), "\t"));

		// Three cases set the express text. A positive replica size difference appends that
		// difference in MB, formatted with the default locale's grouping, so 2048 shows as 2,048
		// under an English locale. An SED expansion selects Express and uses the SED text. Any
		// other resource gets the plain text.
		if(m_dataSource.getSizeDiffOfReplica() > 0)
		{
			DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
			txtAreaExpress.setText(
				Util.formatMessage(ExpandResourceStr.txtAreaExpressExp_Text, m_dataSource.getResourceTypeStr(), "\t")
				+ Util.formatMessage(ExpandResourceStr.txtAreaExpressReplicaDiffSize_Text, df.format(WizardUtil.toMB(m_dataSource.getSizeDiffOfReplica())), "\t")
			);
		}
		else if(m_dataSource.isSEDExpansion())
		{
			rbtnExpress.setSelected(true);
			// Uses this class's own setTextAreaProperties, which also disables the area and wraps
			// by word; the primary disk text and the type are joined by a tab.
			setTextAreaProperties(txtAreaExpress,
				Util.formatMessage(ExpandResourceStr.txtAreaExpressExp4SED_Text,
				 CommonWizardStr.PrimaryDisk_text + "\t" + m_dataSource.getResourceTypeStr(), "\t")
			);
		}
		else
		{
			txtAreaExpress.setText(
				Util.formatMessage(ExpandResourceStr.txtAreaExpressExp_Text, m_dataSource.getResourceTypeStr(), "\t")
			);
		}
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		lblSubTitle.setIcon(m_dataSource.getPrimaryResourceIcon());

		// Moving forward resets the choice to Express; coming back keeps whatever the user left
		// selected.
		if(!bBackward)
		{
			rbtnExpress.setSelected(true);	//	Reset the defaults.
		}

		if(m_dataSource.isSEDExpansion())
		{
			// For SED, a forward entry fills the field with this whole limit and locks it, so
			// express always uses the full SED size.
			m_lnTotalAvailMB = WizardUtil.toMB(m_dataSource.getMaxSEDExpansionSize());	//	get the available expansion size.
			if(!bBackward)
			{
				rbtnExpress.setSelected(true);	//	Reset the defaults.
				txtFldSize.setText(String.valueOf(m_lnTotalAvailMB));	//	Update the text field before the expansion is configured.
				txtFldSize.setEnabled(false);
			}
		}
		else
		{
			m_lnTotalAvailMB = m_dataSource.getMaxAllowedSize();
			// For example, a limit of 5000 shows the tag text followed by 5000, a space and the MB
			// text.
			lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text + String.valueOf(m_lnTotalAvailMB) + " " + CommonWizardStr.lblMB_text);
			if(!bBackward)
			{
				// Default size is the replica size difference in MB, or the whole limit when that
				// is 0, then capped at getMAXMB_VDEV; a difference of 0, a limit of 8000 and a cap
				// of 2000 give 2000.
				long sizeMB = WizardUtil.toMB(m_dataSource.getSizeDiffOfReplica());
				if(sizeMB == 0)
				{
					sizeMB = m_lnTotalAvailMB;
				}
				if(sizeMB > m_dataSource.getMAXMB_VDEV())
				{
					sizeMB = m_dataSource.getMAXMB_VDEV();
				}

				rbtnExpress.setSelected(true);	//	Reset the defaults.
				// Enabled here because a Custom click earlier disables the field.
				txtFldSize.setEnabled(true);
				txtFldSize.setText(String.valueOf(sizeMB));	//	Update the text field before the expansion is configured.
				txtFldSize.requestFocus();
			}
		}
	}

	public String getName()
	{
		return "SelExpandMethodPanel";
	}

	/*==========================================================
	 * Return the name of which panel the wizard should go back
	 * to when clicking <Back> button for the next time
	 ============================================================*/
	public String goBack()
	{
		return "ExpandResourceWelcomePanel";
	}

	/*===========================================================
	 * Return the name of which panel the wizard should go to
	 * when clicking <Next> button for the next time
	 *==========================================================*/
	public String goNext()
	{
		// Stays null when no button is selected, when validation or configuration fails, or for
		// any other command, and null is then returned.
		String	className = null;

		ButtonModel	bm	= grpSANResMethods.getSelection();

		if(bm != null)
		{
			String	strCommand	= bm.getActionCommand();
			// The mode is stored before branching, so it is recorded even when the express size is
			// later rejected.
			m_dataSource.setConfigMode(strCommand);

			if(strCommand.equals("Express"))
			{
				if(isValidSize())
				{
					long	lnSize = Long.parseLong(txtFldSize.getText());
					DiskSelectionRules	rules = m_dataSource.getDiskSelectionRules();
					int ret = m_dataSource.configureResourceExpansion(lnSize, rules);
					// A return of 0 leads to ExpandResourcePanel; any other value shows the data
					// source's last error and keeps the user on this page with focus in the size
					// field.
					if(ret == 0)
					{
						className = "ExpandResourcePanel";
					}
					else
					{
						JOptionPane.showMessageDialog(this, m_dataSource.getLastErrorMessage(), this.m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
						txtFldSize.requestFocus();
					}
				}
			}
			else if(strCommand.equals("Custom"))
			{
				// For an SED resource, the current SED is configured before the next page is
				// chosen.
				if(m_dataSource.isCurrentResourceSED())
				{
					m_dataSource.configureCurrentSED();
				}

				// With more than one resource the path goes through CustomModeInfoPanel; a single
				// SED resource goes to disk segment configuration, and any other resource goes to
				// physical segment selection.
				if(m_dataSource.getMaxResources() > 1)
				{
					className = "CustomModeInfoPanel";
				}
				else if(m_dataSource.isCurrentResourceSED())
				{
					className = "ConfigureDiskSegmentPanel";
				}
				else
				{
					className = "SelPhysicalSegmentPanel";
				}
			}	//	if(strCommand.equals("Custom"))
		}
		return	className;
	}

	/*==================================================================
	 * Return the text of busy button while clicking <back> action button
	 ===================================================================*/
	public String getText4Back()
	{
		return BaseStr.getString("btnBack_text");
	}

	/*==================================================================
	 * Return the text of busy button while clicking <next> action button
	 ==================================================================*/
	public String getText4Next()
	{
		return BaseStr.getString("btnNext_text");
	}

	/*==================================================================
	 * Return the text of busy button while clicking <final> action button
	 ==================================================================*/
	public String getText4Final()
	{
		return BaseStr.getString("btnCancel_text");
	}

	//	=========================================================
	/**
	 *	inner class to process component actions,
	 */
	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			if(object == rbtnCustom)
			{
				txtFldSize.setEnabled(false);	//	Just set it disabled.
			}
			else if(object == rbtnExpress)
			{
				// For SED expansions the field is left untouched, so it stays disabled after
				// refreshData or a Custom click.
				if(!m_dataSource.isSEDExpansion())
				{
					txtFldSize.setEnabled(true);
					txtFldSize.requestFocus();
					// Selects the whole current text so that typing replaces it.
					txtFldSize.setSelectionStart(0);
					txtFldSize.setSelectionEnd(txtFldSize.getText().length());
				}
			}	//	else if(object == rbtnExpress)
		}	//	public void actionPerformed(ActionEvent event)
	}	//	class panelAction implements ActionListener

	/**
	 * Sets each property directly with the instruction font and colour; disabling the area, with a
	 * matching disabled text colour, keeps it read-only while it looks like normal text.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText)
	{
		txtArea.setFont(getInstructionFont());
		txtArea.setText(strText);
		txtArea.setForeground(getInstructionColor());
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(getInstructionColor());
		txtArea.setEnabled(false);
		// The selection colour matches the panel background, so a selection stays invisible.
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}

	/**
	 * On each failure it shows an error dialog and refocuses the field, so goNext only checks the
	 * returned boolean.
	 */
	private boolean isValidSize()
	{
		String	strSize	= txtFldSize.getText();

		// Empty text is rejected first, so the parse below never sees an empty string.
		if(strSize.length() <= 0)
		{
			JOptionPane.showMessageDialog(
				this,
				CommonWizardStr.invalidSize_text,
				m_controller.getWizardDialog().getTitle(),
				JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}

		long	sizeMB	= Long.parseLong(strSize);
		// Both bounds are inclusive and in MB; with a 10 MB minimum and a limit of 500, sizes 10
		// through 500 pass and the message ends with "10 - 500".
		if(sizeMB < WizardUtil.toMB(m_dataSource.getMinAllowedSize()) || sizeMB > m_lnTotalAvailMB)
		{
			String errMsg = CommonWizardStr.invalidSizeRange_text + " " + WizardUtil.toMB(m_dataSource.getMinAllowedSize()) + " - " + m_lnTotalAvailMB;

			JOptionPane.showMessageDialog(
				this,
				errMsg,
				m_controller.getWizardDialog().getTitle(),
				JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		return true;
	}
}	//	public class SelExpandMethodPanel extends ActionPanel
