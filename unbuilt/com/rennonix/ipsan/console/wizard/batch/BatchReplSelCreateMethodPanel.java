/*
 * Builds a wizard page in the batch replication flow where the user picks the Express or Custom
 * way of creating resources. The constructor stacks a hidden info area, a subtitle, an etched
 * options panel (two radio buttons, each followed by its description, then a filler) and a "click
 * next" label in a GridBag layout. init takes the data source from the controller and hides the
 * Custom option when it is unsupported. refreshData fills the descriptions and, on forward entry,
 * selects Express. goNext stores the chosen mode in the data source and names the next panel, so
 * init must run before the other calls that use m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class BatchReplSelCreateMethodPanel extends ActionPanel implements SupportContextHelp {

	/**
	 * Action commands set on the radio buttons; goNext matches the selection against them and
	 * passes the match to setConfigMode.
	 */
	public static final String CreateRes_Express = "Express";
	public static final String CreateRes_Custom = "Custom";

	static final int DEFAULT_ALLOC_SIZE = 100;
	static final int DEFAULT_MARGIN_ = 25;
	static final int DIFF_DRIVE = 1;
	static final int DIFF_CHANNEL = 2;
	static final int ANY_DRIVE = 3;

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JTextArea txtAreaResourceInfo = new JTextArea();
	JRadioButton rbtnCustom = new JRadioButton();
	JTextArea txtAreaCustom = new JTextArea();
	JRadioButton rbtnExpress = new JRadioButton();
	JTextArea txtAreaExpress = new JTextArea();

	ButtonGroup grpCreateMethods = new ButtonGroup();

	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");

	/**
	 * Null until init runs, so refreshData, goBack and goNext throw NullPointerException if called
	 * earlier.
	 */
	BatchResDataSource m_dataSource = null;

	public BatchReplSelCreateMethodPanel() {

		String strTag = "";
		int row = 0;

		setPanelDefault();

		// txtAreaResourceInfo
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, strTag,
				getInfoFont(), getInfoColor());
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each component fills the rest
		// of its row; row++ then stacks the next one beneath it.
		add(
				txtAreaResourceInfo,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
								8, 30, 2, 30), 0, 0));

		// lblSubTitle
		lblSubTitle.setText(CreateResourceStr.lblSubTitleSelCreateMethod_text);
		add(lblSubTitle,
				new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
								8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// panel within which the options are stacked
		JPanel panelOptions = new JPanel() {
			// Overriding getInsets fixes the inner padding at 4 pixels on top and none on the
			// other sides, whatever the border set below would report.
			public Insets getInsets() {
				return new Insets(4, 0, 0, 0);
			}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);

		// Weights of 1.0 with BOTH fill let the options panel take all spare space in the page.
		add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, 30, 4, 30), 0, 0));

		int row2 = 0;
		// button: customed resource
		rbtnCustom.setText(CreateResourceStr.rbtnCustom_text);
		rbtnCustom.setActionCommand(CreateRes_Custom);
		panelOptions.add(rbtnCustom, new GridBagConstraints(0, row2++, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 25, 0, 0), 0, 0));
		rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground(getInfoColor());
		rbtnCustom.setFont(getInfoFont());

		// desc of customed resource creation
		WizardUtil.setTextAreaProperties(txtAreaCustom,
				CreateResourceStr.txtAreaCustom_Text, getInstructionFont(),
				getInstructionColor());
		panelOptions.add(txtAreaCustom, new GridBagConstraints(0, row2++, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 10), 0, 0));

		// button: quick resource
		rbtnExpress.setText(CreateResourceStr.rbtnExpress_text);
		rbtnExpress.setActionCommand(CreateRes_Express);
		panelOptions.add(rbtnExpress, new GridBagConstraints(0, row2++, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 25, 0, 0), 0, 0));
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground(getInfoColor());
		rbtnExpress.setFont(getInfoFont());

		// desc of quick resource creation
		WizardUtil.setTextAreaProperties(txtAreaExpress,
				CreateResourceStr.txtAreaExpress_Text, getInstructionFont(),
				getInstructionColor());
		panelOptions.add(txtAreaExpress, new GridBagConstraints(0, row2++, 0,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 10), 0, 0));

		// The filler has weights of 1.0 and BOTH fill, so it absorbs leftover height and keeps the
		// options packed at the top of panelOptions.
		JTextArea txtAreaDummy = new JTextArea();
		txtAreaDummy.setText(" ");
		WizardUtil.setTextAreaProperties(txtAreaDummy, " ", getInstructionFont(),
				getInstructionColor());
		panelOptions.add(txtAreaDummy, new GridBagConstraints(0, row2++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 5, 0, 5), 0, 0));

		// label: "click next to continue creation"
		lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// Group buttons
		grpCreateMethods.add(rbtnExpress);
		grpCreateMethods.add(rbtnCustom);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CreateResourceStr.lblHeadingSelCreateMethod_text;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "SelSANResMethod.gif";
	}

	/**
	 * The default text takes two tab-separated values; resource type 23 replaces it with the
	 * VTL_DB text, which takes a single value.
	 */
	void setCustomModeDesc() {

		txtAreaCustom.setText(Util.formatMessage(
				CreateResourceStr.txtAreaCustom_Text,
				"Virtual device\tVirtual device", "\t"));

		if (m_dataSource.getResourceType() == 23) { // VTL_DB
			txtAreaCustom.setText(Util.formatMessage(
					CreateResourceStr.txtAreaCustomVTLDB_Text,
					"Virtual device", "\t"));
		}

	}

	void setExpressModeDesc() {

		txtAreaExpress.setText(Util.formatMessage(
				CreateResourceStr.txtAreaExpress_Text, "Virtual dev", "\t"));
	}

	/**
	 * The cast requires the controller's data source to be a BatchResDataSource, else a
	 * ClassCastException is thrown; if Custom is unsupported, only Express stays visible.
	 */
	public void init(WizardController theController) {

		super.init(theController);
		m_dataSource = (BatchResDataSource)m_controller.getDataSource();

		if (!m_dataSource.isCustomModeSupported()) {
			rbtnCustom.setVisible(false);
			txtAreaCustom.setVisible(false);
		}

	}


	/**
	 * When bBackward is false the descriptions are rebuilt and Express is preselected; when true,
	 * the user's earlier selection is left as it was.
	 */
	public void refreshData(boolean bBackward) {

		super.refreshData(bBackward);

		// The info area is built with empty text and is hidden on every refresh.
		txtAreaResourceInfo.setVisible(false);

		lblSubTitle.setIcon(m_dataSource.getResourceIcon());

		if (!bBackward) {
			setCustomModeDesc();
			setExpressModeDesc();

			rbtnExpress.setSelected(true);
		}

	}

	public String getName() {
		return "BatchReplSelCreateMethodPanel";
	}

	/**
	 * The previous page depends on the server kind: a local or single AIO server goes back to the
	 * timeout policy page, any other goes back to the transmission options page.
	 */
	public String goBack() {
		if(m_dataSource.isLocalServer() || m_dataSource.isOneAIOServer())
			return "SetReplicationTimeoutPolicyPanel";
		else
			return "DataTransmissionOptionPanel";
	}

	/**
	 * Returns the selected button's action command, or an empty string when nothing is selected.
	 */
	protected String getSelectedMethod() {
		String strCommand = "";
		ButtonModel bm = grpCreateMethods.getSelection();
		if (bm != null) {
			strCommand = bm.getActionCommand();
		}
		return strCommand;
	}

	/**
	 * Example: on forward entry Express is preselected, so the mode "Express" is stored and
	 * "CreateResourcesPanel" is returned. Choosing Custom leads to "SelPhysicalResourcesPanel".
	 */
	public String goNext() {

		String strCommand = getSelectedMethod();

		if (strCommand != null && strCommand.length() > 0) {

			// The mode is recorded before branching, so the data source holds the choice whichever
			// page follows.
			m_dataSource.setConfigMode(strCommand);

			if (strCommand.equals(CreateRes_Express)) {
				return "CreateResourcesPanel";
			}
			else if (strCommand.equals(CreateRes_Custom)) {

				return "SelPhysicalResourcesPanel";
			}

		}

		// Reached only when no button is selected or the command matches neither constant.
		return null;
	}

	public String getText4Back() {
		return BaseStr.getString("btnBack_text");
	}

	public String getText4Next() {

		return BaseStr.getString("btnNext_text");
	}

	/**
	 * The final-action button of this page carries the cancel label.
	 */
	public String getText4Final() {
		return BaseStr.getString("btnCancel_text");
	}

	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(),
				getInstructionColor());
	}

	/**
	 * Joins the global help directory and help file with a slash and adds a fixed anchor within
	 * that file.
	 */
	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1084730";
	}

}
