/*
 * Collects the heartbeat (monitor) IP address for each selected network adapter during failover
 * setup, and in mutual mode a second address for the secondary server. refreshData pulls the
 * current adapter's defaults from the shared SANFailOverDataSource and shapes the form for mutual
 * or non-mutual setup. goNext validates the typed addresses and stores them back through
 * setMonitorIPs. It then advances the data source's adapter counter and routes back to
 * GetFailOverVirtualIPPanel for the next adapter. Once the last adapter is done, it calls
 * postIPSettings and moves on to CreateFailOverServerPanel.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class GetFailOverMonitorIPPanel extends ActionPanel implements SupportContextHelp {
	static final int MAX_LOG_LEVEL = 10;
	static final int MAX_INTERVAL = 100000;
	static final int TEXTFIELD_WIDTH = 120;
	static final int TEXTFIELD_HEIGHT = 20;

	JLabel lblSubTitle = new JLabel();
	JLabel lblSubnetInfo = new JLabel();
	JLabel lblClickNext = new JLabel();

	JLabel lblPrimaryIP = new JLabel();
	JPanel panelPrimaryIP = new JPanel();
	IPTextField txtFldPrimaryIP = new IPTextField(16, FailOverWizardStr.lblPrimaryIP_text);

	JLabel lblSecondaryIP = new JLabel();
	JPanel panelSecondaryIP = new JPanel();
	IPTextField txtFldSecondaryIP = new IPTextField(16, FailOverWizardStr.lblSecondaryIP_text);

	JTextArea txtAreaDescForIP = new JTextArea();
	JTextArea txtAreaWarning = new JTextArea();
	SANFailOverDataSource m_SANDataSource = null;
	
	/**
	 * Holds the non-mutual heading until refreshData replaces it, so getHeading only reflects
	 * mutual mode after the first refresh.
	 */
	String m_strHeading = FailOverWizardStr.lblHeadingGetIP_text;
	String m_strSubTitle = FailOverWizardStr.lblSubTitleGetIP_text;  //By default, it is the SubTitle for non-mutual.

	public GetFailOverMonitorIPPanel() {
		// Each label shares a row with its field, so row only advances on the second component of
		// a pair.
		int row = 0;
		setPanelDefault();
		lblSubTitle.setText(FailOverWizardStr.lblSubTitleGetIP_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 6, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblSubnetInfo.setText("");
		add(lblSubnetInfo, new GridBagConstraints(0, row++, 6, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 0));
		lblSubnetInfo.setForeground(getNoteColor());
		lblSubnetInfo.setFont(getNoteFont());
		lblSubnetInfo.setOpaque(false);

		lblPrimaryIP.setText(FailOverWizardStr.lblPrimaryIP_text);
		add(lblPrimaryIP, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 2));
		lblPrimaryIP.setForeground(getInfoColor());
		lblPrimaryIP.setFont(getInfoFont());

		// Use to force the following panel be a fixed size.
		panelPrimaryIP.setBorder(null);
		panelPrimaryIP.setLayout(null);
		// The wrapper panel has a null layout and no children that report a size, so the internal
		// padding of 130 by 20 is what gives it room. The field is then placed at absolute bounds
		// of 120 by 20 inside it, which keeps the IP field from stretching.
		add(panelPrimaryIP, new GridBagConstraints(3, row++, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 0, 0, 0), TEXTFIELD_WIDTH + 10, TEXTFIELD_HEIGHT));
		txtFldPrimaryIP.setBorder(bevelBorderLowered);
		txtFldPrimaryIP.setText("");
		txtFldPrimaryIP.setBounds(2, 1, TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
		panelPrimaryIP.add(txtFldPrimaryIP);

		lblSecondaryIP.setText(FailOverWizardStr.lblSecondaryIP_text);
		add(lblSecondaryIP, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 2));
		lblSecondaryIP.setForeground(getInfoColor());
		lblSecondaryIP.setFont(getInfoFont());

		// Use to force the following panel be a fixed size.
		panelSecondaryIP.setBorder(null);
		panelSecondaryIP.setLayout(null);
		add(panelSecondaryIP, new GridBagConstraints(3, row++, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 0, 0, 0), TEXTFIELD_WIDTH + 10, TEXTFIELD_HEIGHT));
		txtFldSecondaryIP.setBorder(bevelBorderLowered);
		txtFldSecondaryIP.setText("");
		txtFldSecondaryIP.setBounds(2, 1, TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
		panelSecondaryIP.add(txtFldSecondaryIP);

		setTextAreaProperties(txtAreaDescForIP,FailOverWizardStr.txtAreaDescForIP_text);
		add(txtAreaDescForIP, new GridBagConstraints(0, row++, 6, 1, 0.0, 0.0 ,GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(2,40, 0, 30), 0, 0));

		setTextAreaProperties(txtAreaWarning, FailOverWizardStr.txtAreaWarning_text);
		txtAreaWarning.setForeground(getInfoColor());
		txtAreaWarning.setFont(getInfoFont());
		// The warning area is the only component here with vertical weight and BOTH fill, so it
		// absorbs the spare height and pushes the Click Next label to the bottom.
		add(txtAreaWarning, new GridBagConstraints(0, row++, 6, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(8, 40, 0, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(6, 30, 3, 10), 0, 2));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return m_strHeading;
	}

	public String getSubHeading() {
		return FailOverWizardStr.lblSubHeadingGetIP_text;
	}

	public String getIconName() {
		return "GetMonitorIP.gif";
	}

	public void init(WizardController theController) {
		super.init(theController);
		// The cast needs the controller's data source to be a SANFailOverDataSource; any other
		// type throws ClassCastException here.
		m_SANDataSource = (SANFailOverDataSource) m_controller.getDataSource();
		
	}

	public void refreshData(boolean bBackward) {
		// The counter is moved forward in goNext before this panel is left. Going back to this
		// panel rewinds it, so the fields show the same adapter again instead of the next one.
		if (bBackward) {
			m_SANDataSource.rewindNICNumber();
		}
		lblSubnetInfo.setText(m_SANDataSource.getSubnetInfo());
        
		m_strHeading = m_SANDataSource.isMutual()?
            FailOverWizardStr.lblHeadingGetIPForMutual_text:FailOverWizardStr.lblHeadingGetIP_text;

		m_strSubTitle = m_SANDataSource.isMutual()?
                FailOverWizardStr.lblSubTitleGetIPForMutual_text:FailOverWizardStr.lblSubTitleGetIP_text;
        lblSubTitle.setText(m_strSubTitle);
        
		lblPrimaryIP.setText(FailOverWizardStr.lblPrimaryIP_text + m_SANDataSource.getPrimaryServer());
		lblSecondaryIP.setText(FailOverWizardStr.lblSecondaryIP_text + m_SANDataSource.getSecondaryServer());
		txtFldPrimaryIP.setIP(m_SANDataSource.getPrimaryIP(), false);
		// Only the host id part of the address stays editable.
		if(!m_SANDataSource.isType1PrimaryHeartbeatIP()){
			for (int i =0; i < m_SANDataSource.getHostIdPosition(); i++){
				txtFldPrimaryIP.setEditable(i,false);
			}
			for (int i =m_SANDataSource.getHostIdPosition(); i < 4; i++){
				txtFldPrimaryIP.setEditable(i,true);
			}
		}
		
		String strDesc = m_SANDataSource.isMutual() ?
			FailOverWizardStr.txtAreaDescForMutualIP_text:FailOverWizardStr.txtAreaDescForIP_text;
		txtAreaDescForIP.setText(strDesc);
		
		String strWarning = m_SANDataSource.isMutual() ?
			FailOverWizardStr.txtAreaWarningForMutual_text:FailOverWizardStr.txtAreaWarning_text;
		txtAreaWarning.setText(strWarning);
		
		
	
		// The secondary label and field are shown and enabled only in mutual mode, and only then
		// is the field filled from the data source.
		lblSecondaryIP.setVisible(m_SANDataSource.isMutual());
		txtFldSecondaryIP.setVisible(m_SANDataSource.isMutual());
		txtFldSecondaryIP.setEnabled(m_SANDataSource.isMutual());
		
		if (m_SANDataSource.isMutual()) {
			txtFldSecondaryIP.setIP(m_SANDataSource.getSecondaryIP(), false);
			if(!m_SANDataSource.isType1SecondaryHeartbeatIP()){
				for (int i =0; i < m_SANDataSource.getHostIdPosition(); i++){
					txtFldSecondaryIP.setEditable(i,false);
				}
				for (int i =m_SANDataSource.getHostIdPosition(); i < 4; i++){
					txtFldSecondaryIP.setEditable(i,true);
				}
			}
			
		}
		// When only the mutual side is being set up, the primary address is fixed, and focus goes
		// to the secondary field if it is enabled.
		if (m_SANDataSource.isForMutualFailoverSetupOnly()) {
			txtFldPrimaryIP.setEnabled(false);
			if (txtFldSecondaryIP.isEnabled()) txtFldSecondaryIP.requestFocus();
		} else {
			if (txtFldPrimaryIP.isEnabled()) txtFldPrimaryIP.requestFocus();
		}
		
		
	}

	public String getName() {
		return "GetFailOverMonitorIPPanel";
	}

	public String goBack() {
		return "GetFailOverVirtualIPPanel";
	}

	public String goNext() {
		
		// With no adapters selected, a message is shown and null is returned in place of a next
		// panel name.
		if (m_SANDataSource.getTotalSelectedAdapters() == 0) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				FailOverWizardStr.AtLeastOneNICToFailover_text,
				m_controller.getWizardDialog().getTitle(),JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		
		// We need to know whether the current selected NIC in the source is included or not.
		boolean included = true;
		// An adapter that is not included skips validation and storage, but it still advances the
		// counter below, so it is passed over rather than blocking the wizard.
		if (!m_SANDataSource.isAdapterIncluded()) {
			included = false;
		}
		
		if (included) {
			
			String strPrimaryIP = txtFldPrimaryIP.getText().trim();
			String strSecondaryIP = txtFldSecondaryIP.getText().trim();
			
			if (!IPTextField.isValidIP(strPrimaryIP)){
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					FailOverWizardStr.Invalid_IP_text,
					m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
				txtFldPrimaryIP.requestFocus();
				return null;
			}
			
			// The secondary text is always passed to setMonitorIPs, but it is only validated in
			// mutual mode.
			if (m_SANDataSource.isMutual() && !IPTextField.isValidIP(strSecondaryIP)) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					FailOverWizardStr.Invalid_IP_text,
					m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
				txtFldSecondaryIP.requestFocus();
				return null;
			}
			int ret = m_SANDataSource.setMonitorIPs(strPrimaryIP, strSecondaryIP);
			// A non-zero result from setMonitorIPs means the data source rejected the pair, and
			// its own validation message is shown.
			if (ret != 0) {
				String errMsg = null;
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					m_SANDataSource.getValidationErrorMessage(),
					m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		// The counter must move forward before the last-adapter check, so the check sees whether
		// any adapter is left to process.
		m_SANDataSource.forwardNICNumber();

			
		if (m_SANDataSource.isLastNICNumber()) {
			// if this is the last one, call the postIPSettings().
			m_SANDataSource.postIPSettings();
			return "CreateFailOverServerPanel";
		} else {
			return "GetFailOverVirtualIPPanel";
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
	 * Makes a read-only text area look like a wrapped label. It is disabled and not editable, and
	 * its disabled text colour matches the instruction colour so it does not grey out. Its
	 * selection colour matches the background, so selecting text leaves no highlight.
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
	
	public String contextHelpURL(){
		// Joins the help directory and help file with a slash and appends a fixed anchor for this
		// panel's topic.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#8111116";
	}

}
