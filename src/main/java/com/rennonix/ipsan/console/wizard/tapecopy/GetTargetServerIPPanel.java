package com.rennonix.ipsan.console.wizard.tapecopy;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Get the IP address of the target server.   
 *  
 * @see com.rennonix.ipsan.console.wizard.tapecopy.TapeCopyDataSource.java
 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel.java
 */
public class GetTargetServerIPPanel extends ActionPanel {
	// Width of the Text Field
	static final int TEXTFIELD_WIDTH = 120;
	// Height of the Text Field
	static final int TEXTFIELD_HEIGHT = 20;
	// Container of Logged-in Server IP 
	JPanel panelTargetServerIP = new JPanel();
	// Indicator lables
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblTargetServerNameTag = new JLabel();
	JLabel lblTargetServerName = new JLabel();
	JLabel lblTargetServerIP = new JLabel();
	// Text fields
	JTextField txtFldTargetServerIP = new JTextField();
	// Text area
	JTextArea txtAreaDescForTargetServerIP = new JTextArea();
	// Data source
	TapeCopyDataSource m_dataSource = null;
	// IP address of the target server
	String m_strTargetServerIP = "";

	/**
	 * Builds the layout of the panel.
	 */
	public GetTargetServerIPPanel() {
		this.setPanelDefault();
		// Row index in this panel
		int nextRow = 0;
		// Row index in the target server container
		int row = 0;
		// Sets Sub Title
		lblSubTitle.setText(TapeCopyWizardStr.lblSubTitleGetServerIP_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the sub-title spans the rest of its
		// row.
		add(lblSubTitle, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		// Container of the Target Server IP
		JPanel pnlTargetServerIP = new JPanel() {
			// This gives 1 pixel of padding above and below and 2 pixels left and right inside the
			// etched border.
			public Insets getInsets() {
				return new Insets(1, 2, 1, 2);
			}
		};
		pnlTargetServerIP.setLayout(new GridBagLayout());
		pnlTargetServerIP.setOpaque(true);
		pnlTargetServerIP.setBorder(etchedBorderLowered);
		pnlTargetServerIP.setFont(getInfoFont());
		pnlTargetServerIP.setForeground(getInfoColor());
		// weighty 1.0 lets this container take the panel's extra vertical space.
		add(pnlTargetServerIP, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 8, 30), 0, 0));
		// Target Server to be used
		lblTargetServerNameTag.setText(TapeCopyWizardStr.TargetServer_text);
		pnlTargetServerIP.add(lblTargetServerNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 30, 0, 0), 0, 0));
		lblTargetServerNameTag.setForeground(getInfoColor());
		lblTargetServerNameTag.setFont(getInfoFont());
		// Target Server name selected by user
		lblTargetServerName.setText("");
		// row is advanced only after the second column. Name tag and name therefore share row 0,
		// IP label and field share row 1, and the description takes row 2.
		pnlTargetServerIP.add(lblTargetServerName, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
		lblTargetServerName.setForeground(getInfoColor());
		lblTargetServerName.setFont(getInfoFont());
		// Label of IP address of target server
		lblTargetServerIP.setText(TapeCopyWizardStr.lblTargetServerIP_text);
		pnlTargetServerIP.add(lblTargetServerIP, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
		lblTargetServerIP.setForeground(getInfoColor());
		lblTargetServerIP.setFont(getInfoFont());
		// Text field to enter the IP address of target server
		txtFldTargetServerIP.setBorder(bevelBorderLowered);
		// m_strTargetServerIP is still empty here; refreshData later replaces the text from the
		// data source.
		txtFldTargetServerIP.setText(m_strTargetServerIP);
		// With fill NONE the field does not stretch. ipadx adds TEXTFIELD_WIDTH (120) pixels to
		// its preferred width.
		pnlTargetServerIP.add(txtFldTargetServerIP, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), TEXTFIELD_WIDTH, 0));
		// Text area for description of target server IP
		WizardUtil.setTextAreaProperties(txtAreaDescForTargetServerIP, TapeCopyWizardStr.txtAreaDescForTargetServerIP_text, getInstructionFont(),
				getInstructionColor());
		pnlTargetServerIP.add(txtAreaDescForTargetServerIP, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,
				30, 8, 30), 0, 0));
		txtAreaDescForTargetServerIP.setText(TapeCopyWizardStr.txtAreaDescForTargetServerIP_text);

	}

	/**
	 * Returns if the panel should be a header panel.   
	 */
	public boolean hasHeader() {
		return true;
	}

	/**
	 * Returns the heading of the panel.  
	 */
	public String getHeading() {
		return TapeCopyWizardStr.lblHeadingGetServerlIP_text;
	}

	/**
	 * Returns the sub-heading of the panel.  
	 */
	public String getSubHeading() {
		return TapeCopyWizardStr.lblSubHeadingGetServerIP_text;
	}

	/**
	 * Returns the icon of the panel.  
	 */
	public String getIconName() {
		return "GetServerIP.gif";
	}

	/**
	 * Initializes the panel with the wizard controller and its data source.  
	 */
	public void init(WizardController theController) {
		super.init(theController);

		// get data source
		m_dataSource = (TapeCopyDataSource) m_controller.getDataSource();

		// Prepare the logged in server icon.
		ImageIcon iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
		lblSubTitle.setIcon(iconLogin);
	}

	/**
	 * Refreshes the panel from the data source.  
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// Refresh Target Server name
		lblTargetServerName.setText(m_dataSource.getTargetServerName());

		// Refresh IP address of the target server text field
		String strServerIP = m_dataSource.getTargetServerIP();
		// Only null falls back to the default. An empty string from the data source is put into
		// the field as it is.
		if (strServerIP != null) {
			// Sets the IP address from user selection
			txtFldTargetServerIP.setText(strServerIP);
		} else {
			// Sets default IP address of the target server
			txtFldTargetServerIP.setText(m_dataSource.getDefaultTargetServerIP());
		}
		// The field is disabled for a restricted target server and enabled otherwise.
		txtFldTargetServerIP.setEnabled(!m_dataSource.isTargetServerIPRestricted());

		// Refresh description of target server IP
		txtAreaDescForTargetServerIP.setText(TapeCopyWizardStr.txtAreaDescForTargetServerIP_text);

		// Check if go forward
		if (!bBackward) {
			// Focus moves to the field only when arriving by Next, not by Back.
			txtFldTargetServerIP.requestFocus();
		}
	}

	/**
	 * Returns the name of the panel.  
	 */
	public String getName() {
		// Other panels navigate by this string, for example SelTapeLocationPanel.goBack, so
		// renaming it breaks navigation.
		return "GetTargetServerIPPanel";
	}

	/**
	 * Returns the name of the previous panel.  
	 */
	public String goBack() {
		// The previous panel depends on whether the target server is local; both names must match
		// registered panel names.
		if (m_dataSource.isLocalTargetServer) {
			return "TapeCopySelTargetServerTypePanel";
		} else {
			return "SelTargetServerPanel";
		}
	}

	/**
	 * Validates the input and returns the name of the next panel, or null to stay.  
	 */
	public String goNext() {
		// check input 1st - should not be empty
		m_strTargetServerIP = txtFldTargetServerIP.getText().trim();
		// The text is trimmed first, so whitespace-only input counts as empty. Returning null
		// keeps the wizard on this panel.
		if (m_strTargetServerIP.length() == 0) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), TapeCopyWizardStr.EnterTargetServerIP_text, m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			txtFldTargetServerIP.requestFocus();
			return null;
		}

		// A non-zero result means the IP was rejected. A message is shown only when one is
		// available; either way the wizard stays on this panel.
		int err = m_dataSource.setServerIP(m_strTargetServerIP, m_controller.getWizardDialog());
		if (err != 0) {
			String errMsg = m_dataSource.getLastErrorMessage();
			if (errMsg != null && errMsg.length() > 0) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			}
			return null;
		}

		// The tape location step comes before the start-time check; SelTapeLocationPanel then
		// makes the same wait-time decision.
		if (m_dataSource.isTapeLocationSupported()) {
			return "SelTapeLocationPanel";
		} else {
			// Decides to go wait time or not
			if (m_dataSource.isTapeCopyWaitTimeSupported()) {
				return "SetTapeCopyStartTimePanel";
			} else {
				return "TapeCopySetupPanel";
			}
		}
	}

	/**
	 * Returns the name of the "back" button.  
	 */
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * Returns the name of the "next" button.  
	 */
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * Returns the name of the final button.  
	 */
	public String getText4Final() {
		// On this panel the final button is labelled Cancel.
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Sets the icon of the panel.  
	 */
	public void setResourceIcon(ImageIcon icon) {
		lblSubTitle.setIcon(icon);
	}
}
