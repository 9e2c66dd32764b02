/*
 * Builds the wizard page where the user edits the server comment and picks a client code page,
 * plus a coding system that is shown only when the chosen page's code is "932". The constructor
 * lays out the widgets and attaches the listeners. init then binds the shared
 * NASInitialDataSource, and refreshData fills the fields from its original values the first time
 * the page is shown. goNext writes the comment, code-page code and coding system back to that data
 * source and picks the next page from its change flags. goBack picks the previous page from the
 * security mode and the AD flag.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.nas.NASData;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.NClientCodePage;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NASInitialCodePagePanel extends ActionPanel {
	/**
	 * Shared wizard data, set in init; the code-page listener, refreshData and the navigation
	 * methods all dereference it, so init must run before the page is shown or the combo fires
	 * events.
	 */
	NASInitialDataSource m_nasInitDataSource = null;

	JLabel lblServerName = new JLabel();
	JLabel lblName = new JLabel();
	JTextArea txtAreaComment = new JTextArea();
	JTextField txtComment = new JTextField();

	JTextArea txtAreaCodePage = new JTextArea();
	JComboBox cmbCodePage = new JComboBox();

	JLabel lblCodeSystem = new JLabel();
	/**
	 * Filled from NASData.CODING_SYSTEM, so combo indexes line up with that array's indexes, which
	 * the constructor and refreshData rely on when selecting by index.
	 */
	JComboBox cmbCodeSystem = new JComboBox(NASData.CODING_SYSTEM);

	JTextArea txtAreaClickNext = new JTextArea();

	/**
	 * True until the first refreshData call; later calls keep whatever the user typed or selected
	 * instead of reloading the original values.
	 */
	private boolean bFirst = true;

	public NASInitialCodePagePanel() {
		setPanelDefault();

		JLabel lblComment = new JLabel(NasInitialStr.CPP_Comment);
		add(lblComment, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(20, 30, 0, 0), 0, 0));
		lblComment.setFont(getInfoFont());
		// A gridwidth of 0 (REMAINDER) makes the field take the rest of the row after its label;
		// the combos below use the same pattern.
		add(txtComment, new GridBagConstraints(1, 0, 0, 1, 1.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(20, 30, 0, 90), 0, 0));

		add(txtAreaComment, new GridBagConstraints(0, 1, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 40, 0, 30), 0, 0));
		setTextAreaProperties(txtAreaComment, NasInitialStr.CPP_SelectCodePage);

		JLabel lblCodePage = new JLabel(NasInitialStr.CPP_ClinetCodePage);
		add(lblCodePage, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(20, 30, 0, 0), 0, 0));
		lblCodePage.setFont(getInfoFont());

		add(cmbCodePage, new GridBagConstraints(1, 2, 0, 1, 1.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(20, 30, 0, 90), 0, 0));

		lblCodeSystem = new JLabel(NasInitialStr.CPP_CodingSystem);
		add(lblCodeSystem, new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 30, 0, 0), 0, 0));
		lblCodeSystem.setFont(getInfoFont());

		add(cmbCodeSystem, new GridBagConstraints(1, 3, 0, 1, 1.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 30, 0, 90), 0, 0));

		add(txtAreaCodePage, new GridBagConstraints(0, 4, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 40, 0, 30), 0, 0));
		setTextAreaProperties(txtAreaCodePage,
				NasInitialStr.CPP_CodePageDescription);

		add(txtAreaClickNext, new GridBagConstraints(0, 5, 0, 1, 1, 1,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 10, 60), 0, 0));
		setTextAreaProperties(txtAreaClickNext, WizardBaseStr.lblClickNext_text);

		// Recomputes coding-system visibility on each code-page selection: the combo holds display
		// names, which are mapped back to their code, and only code "932" (case-insensitive) shows
		// the coding-system row.
		cmbCodePage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String selectedCodePage = (String) cmbCodePage
						.getSelectedItem();
				String code = m_nasInitDataSource
						.getCodePageCode(selectedCodePage);
				boolean visible = (code.compareToIgnoreCase("932") == 0);
				lblCodeSystem.setVisible(visible);
				cmbCodeSystem.setVisible(visible);
			}
		});

		// Selecting all text on focus lets the user replace the prefilled comment simply by
		// typing.
		txtComment.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				txtComment.selectAll();
			}
		});
		
		//set the default selected coding system
    	int defaultCSindex = 0;
		for (int i = 0; i < NASData.CODING_SYSTEM.length; i++){
			if (NASData.CODING_SYSTEM[i].compareToIgnoreCase("EUC") == 0)
				defaultCSindex = i;
		}
		
		cmbCodeSystem.setSelectedIndex(defaultCSindex);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return NasInitialStr.CPP_CommentCodePageTitle;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return null;
	}

	public void init(WizardController theController) {
		super.init(theController);
		// The cast is a precondition: the controller's data source must be a NASInitialDataSource.
		m_nasInitDataSource = (NASInitialDataSource) m_controller
				.getDataSource();
		
		lblName.setText(m_nasInitDataSource.getServerName());
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		if (bFirst) {
			bFirst = false;
			txtComment.setText(m_nasInitDataSource.getOriginalComment());

			NNASConfig nnc = m_nasInitDataSource.getNNASConfig();

			NWindowsProperties nwp = nnc.getWindowsProperties();
			String oldCodePage = m_nasInitDataSource.getOriginalCodePage();
			// Sized from the declared count and filled in enumeration order, so combo index count
			// matches the count-th enumerated code page.
			String[] codePageList = new String[nwp.getClientCodePageCount()];
			int originalCodeIndex = 0;

			Enumeration enumerate = nwp.enumerateClientCodePage();
			NClientCodePage nccp = null;
			for (int count = 0; enumerate.hasMoreElements(); count++) {
				nccp = (NClientCodePage) enumerate.nextElement();
				codePageList[count] = new String(nccp.getName());
				// The original code is matched case-sensitively against each entry's code; with no
				// match originalCodeIndex stays 0, so the first code page ends up selected.
				if ((oldCodePage != null)
						&& (oldCodePage.compareTo(nccp.getCode())) == 0)
					originalCodeIndex = count;
			}

			// The combo shows names while the data source stores codes; getCodePageCode later maps
			// a selected name back to its code.
			cmbCodePage.setModel(new DefaultComboBoxModel(codePageList));
			// With no original code page the method returns here, leaving the model's default
			// selection and the coding-system row as they are.
			if (oldCodePage == null)
				return;
			// Guards against an empty list, where setSelectedIndex(0) would throw
			// IllegalArgumentException.
			if (cmbCodePage.getItemCount() != 0) {
				cmbCodePage.setSelectedIndex(originalCodeIndex);
			}

			// For an original code of "932" the row is shown and the saved coding system, if
			// non-empty, is looked up case-insensitively; an unknown value keeps the constructor's
			// default.
			if (oldCodePage.compareToIgnoreCase("932") == 0) {
				lblCodeSystem.setVisible(true);
				cmbCodeSystem.setVisible(true);
				String oldCodingSystem = m_nasInitDataSource
						.getOriginalCodingSystem();
				if (oldCodingSystem != null && oldCodingSystem.length() != 0) {
					for (int i = 0; i < NASData.CODING_SYSTEM.length; i++) {
						if (oldCodingSystem
								.compareToIgnoreCase(NASData.CODING_SYSTEM[i]) == 0) {
							cmbCodeSystem.setSelectedIndex(i);
							break;
						}
					}
				}
			}
		}

		txtComment.requestFocus();
	}

	public String getName() {
		return "NASInitialCodePagePanel";
	}

	public String goBack() {
		// SHARE goes back to the workgroup page; any other mode, null included, lets the AD flag
		// choose between the OU page and the user page.
		if ("SHARE".equals(m_nasInitDataSource.getSecurityMode())) {
			return "NASInitialWorkgroupPanel";
		} else {
			if (m_nasInitDataSource.getADEnabled()) {
				return "NASInitialADOUPanel";
			} else {
				return "NASInitialPDCUserPanel";
			}
		}
	}

	public String goNext() {
		m_nasInitDataSource.setServerComment(txtComment.getText());

		// The coding system is stored as an empty string unless the selected code is "932", so an
		// earlier choice is not kept for other code pages.
		String codingSystem = "";

		String newCodePage = (String) cmbCodePage.getSelectedItem();
		// getSelectedItem is null when the list is empty; then no code page is stored, but the
		// empty coding system still is.
		if (newCodePage != null) {
			String code = m_nasInitDataSource.getCodePageCode(newCodePage);
			m_nasInitDataSource.setCodePage(code);

			if (code.compareToIgnoreCase("932") == 0)
				codingSystem = (String) cmbCodeSystem.getSelectedItem();
		}

		m_nasInitDataSource.setCodingSystem(codingSystem);

			// A first-time setup or any authentication-related change routes to the simple UID
			// range page; the DOMAIN, SERVER and non-SHARE guards count server, workgroup and OU
			// changes only in the modes where they apply. E.g. a reconfiguration that only edits
			// the comment gives false and goes to the advanced UID page.
			boolean setmode = m_nasInitDataSource.isInitialConfig()
					|| m_nasInitDataSource.isAuthModeChanged()
					|| (("DOMAIN".equals(m_nasInitDataSource.getSecurityMode())) && m_nasInitDataSource
							.isAuthServerChanged())
					|| (("DOMAIN".equals(m_nasInitDataSource.getSecurityMode())) && m_nasInitDataSource
							.isWorkgroupChanged())
					|| (("SERVER".equals(m_nasInitDataSource.getSecurityMode())) && m_nasInitDataSource
							.isAuthServerChanged())
					|| ((!"SHARE".equals(m_nasInitDataSource.getSecurityMode())) && m_nasInitDataSource
							.isOUChanged())
					|| m_nasInitDataSource.isADEnabledChanged();

			m_nasInitDataSource.setShouldSetMode(setmode);
			if (setmode)
				return "SetUIDRangePanel";
			else {
				// The flag tells later pages which UID page was shown; the final panel's goBack
				// reads it.
				m_nasInitDataSource.setAdvancedUIDSetting(true);
				return "AdvancedUIDSetPanel";
			}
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
	 * Turns a text area into a wrapping, read-only label: disabled so it takes no input,
	 * transparent over the panel, and with disabled and selected colors matching the instruction
	 * color so the text always looks the same.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText) {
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
