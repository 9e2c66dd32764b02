/*
 * Wizard page that collects a primary and an optional backup authentication server name, validates
 * them and stores them in the shared NASInitialDataSource. The controller given to init supplies
 * both the dialog whose Next button is toggled and the data source, so init must run before
 * refreshData or any text change. refreshData loads the stored names once and keeps Next enabled
 * only while the primary is nonblank and differs from the server's own name, and the backup
 * differs from both. goNext refuses IP addresses, queries the primary over RPC for Active
 * Directory or PDC information, checks the backup against the derived workgroup and the primary,
 * and picks the next page by AD mode.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.rpc.NASAdInfoRes;
import com.rennonix.ipsan.rpc.NASGetPDCInfoRes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class NASInitialAuthServerPanel extends ActionPanel {
	/**
	 * Cast from the controller's data source in init; it is null until then, and every check below
	 * reads it.
	 */
	NASInitialDataSource m_nasInitDataSource = null;
	
	JTextField txtPrimaryAuthServer = new JTextField();
	JTextField txtBackupAuthServer = new JTextField();

	/**
	 * Cleared on the first refreshData so stored server names are copied into the fields only
	 * once; later visits, such as coming back from the next page, keep what the user typed.
	 */
	private boolean bFirst = true;

	public NASInitialAuthServerPanel() {
		setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);

		int row = 0;
		// Primary Authentication server
		JLabel lblPrimaryAuthServer = new JLabel(NasInitialStr.WP_PrimaryAuthenticationServer);
		lblPrimaryAuthServer.setFont(getInfoFont());
		GBUtil.addControl(this, gbl, lblPrimaryAuthServer, 0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(10, 30, 0, 0));
		
		GBUtil.addControl(this, gbl, txtPrimaryAuthServer, 1, row, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(10, 30, 0, 60));
		
		row++;
		JTextArea txtAreaPrimaryAuthServer = new JTextArea();
		GBUtil.addControl(this, gbl, txtAreaPrimaryAuthServer, 0, row, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5,40, 0, 60));
		setTextAreaProperties(txtAreaPrimaryAuthServer, NasInitialStr.WP_PrimaryAuthenticationServerDescription);

		row++;
		// Backup Authentication server
		JLabel lblBackupAuthServer = new JLabel(NasInitialStr.WP_BackupAuthenticationServer);
		lblBackupAuthServer.setFont(getInfoFont());
		GBUtil.addControl(this, gbl, lblBackupAuthServer, 0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(10, 30, 0, 0));
		
		GBUtil.addControl(this, gbl, txtBackupAuthServer, 1, row, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(10, 30, 0, 60));
		
		row++;
		JTextArea txtAreaBackupAuthServer = new JTextArea();
		GBUtil.addControl(this, gbl, txtAreaBackupAuthServer, 0, row, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5,40, 0, 60));
		setTextAreaProperties(txtAreaBackupAuthServer, NasInitialStr.WP_BackupAuthenticationServerDescription);
		
		row++;
		JTextArea txtAreaClickNext = new JTextArea();
		GBUtil.addControl(this, gbl, txtAreaClickNext, 0, row, 0, 0, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(0,20, 10, 0));
		
		setTextAreaProperties(txtAreaClickNext, WizardBaseStr.lblClickNext_text);

		Document primAuthDocument = txtPrimaryAuthServer.getDocument();
		primAuthDocument.addDocumentListener(new DocumentListener() {
			// Recomputes the Next-button state on every edit of the primary field; the same rule
			// is repeated in the backup listener and in refreshData, so editing either field or
			// loading text keeps Next in step. Despite its name it checks content, not only
			// length.
			public void checkLength(DocumentEvent doc){
				m_controller.getWizardDialog().enableNext((isPrimaryAuthServer(txtPrimaryAuthServer.getText()) && isBackupAuthServer(txtPrimaryAuthServer.getText(), txtBackupAuthServer.getText())));
	        }
			public void changedUpdate(DocumentEvent doc) {
				checkLength(doc);
	        }
			public void removeUpdate(DocumentEvent doc) {
				checkLength(doc);
	        }
	        public void insertUpdate(DocumentEvent doc) {
	        	checkLength(doc);
	        }
	    });
		Document bkupAuthDocument = txtBackupAuthServer.getDocument();
		bkupAuthDocument.addDocumentListener(new DocumentListener() {
			// Same rule as the primary listener, so a change to the backup alone can enable or
			// disable Next; for example primary "dc1" with backup "DC1" disables it because the
			// names match ignoring case.
			public void checkLength(DocumentEvent doc){
				m_controller.getWizardDialog().enableNext((isPrimaryAuthServer(txtPrimaryAuthServer.getText()) && isBackupAuthServer(txtPrimaryAuthServer.getText(), txtBackupAuthServer.getText())));
	        }
			public void changedUpdate(DocumentEvent doc) {
				checkLength(doc);
	        }
			public void removeUpdate(DocumentEvent doc) {
				checkLength(doc);
	        }
	        public void insertUpdate(DocumentEvent doc) {
	        	checkLength(doc);
	        }
	    });
		// Selecting all text on focus lets a typed name replace the loaded one instead of being
		// added to it.
		txtPrimaryAuthServer.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e){
				txtPrimaryAuthServer.selectAll();
			}
		});
		txtBackupAuthServer.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e){
				txtBackupAuthServer.selectAll();
			}
		});
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return NasInitialStr.WP_SelectAuthServer;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return null;
	}

	public void init(WizardController theController) {
		super.init(theController);
		// Must run before refreshData and goNext, which both read m_nasInitDataSource, and before
		// any field edit, since the document listeners read m_controller.
		m_nasInitDataSource = (NASInitialDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		if(bFirst){
			bFirst = false;
			// A null stored name leaves the field as it is.
			String authServertr = m_nasInitDataSource.getOriginnalAuthServer();
			if(authServertr!=null)
				txtPrimaryAuthServer.setText(authServertr);
			authServertr = m_nasInitDataSource.getOriginalBackupAuthServer();
			if(authServertr!=null)
				txtBackupAuthServer.setText(authServertr);

			// With failover present on a node that is not the sync server, both fields are locked;
			// goNext then skips all validation and storage for this page.
			if(m_nasInitDataSource.hasFaiolver() && !m_nasInitDataSource.isFaiolverSyncServer()){
				txtPrimaryAuthServer.setEnabled(false);
				txtBackupAuthServer.setEnabled(false);
			}
		}
		// Evaluated on every visit, since setText above fires the listeners only when a stored
		// value exists.
		m_controller.getWizardDialog().enableNext((isPrimaryAuthServer(txtPrimaryAuthServer.getText()) && isBackupAuthServer(txtPrimaryAuthServer.getText(), txtBackupAuthServer.getText())));
		txtPrimaryAuthServer.requestFocus();
	}

	public String getName() {
		return "NASInitialAuthServerPanel";
	}

	public String goBack() {
		return "NASInitialModeSelectionPanel";
	}

	/**
	 * Returns null to keep the wizard on this page after showing a warning and focusing the field
	 * at fault, or the name of the next panel on success.
	 */
	public String goNext() {
		String primAuthServer = "", backupAuthServer = "";

		primAuthServer = txtPrimaryAuthServer.getText().trim();
		// The backup is read only when a primary is given; a blank primary forces the backup to be
		// empty too.
		if(primAuthServer.length()!=0){
			backupAuthServer = txtBackupAuthServer.getText().trim();
		}else
			backupAuthServer = "";

		int ret = 0;
		if(!m_nasInitDataSource.hasFaiolver() || m_nasInitDataSource.isFaiolverSyncServer()){
			// IP addresses are refused for the primary; a host name is required.
			if(Util.isIPAddress(primAuthServer)){
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), NasInitialStr.CM_warnAuthServerisIP, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
				txtPrimaryAuthServer.requestFocus();
				return null;
			}
			
			if(m_nasInitDataSource.getADEnabled()){
				// The AD RPC result has three cases: below zero means the call failed, zero means
				// the server is not Microsoft AD, and anything above zero continues.
				ret = m_nasInitDataSource.getNASAdInfoRPC(primAuthServer);
				if(ret<0){
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(), NasInitialStr.CS_MicrosoftADRPCFail, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
					txtPrimaryAuthServer.requestFocus();
					return null;
				}
				else if(ret==0){
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(), NasInitialStr.CS_NotMicrosoftAD, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
					txtPrimaryAuthServer.requestFocus();
					return null;
				}

				// In AD mode the PDC query result is not checked here; only the non-AD branch
				// fails on it and shows the data source's last error.
				m_nasInitDataSource.getNASPDCInfoRPC(primAuthServer);
			}
			else{
				if(!m_nasInitDataSource.getNASPDCInfoRPC(primAuthServer)){
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), NasInitialStr.DialogTitle, m_nasInitDataSource.getLastError());
					txtPrimaryAuthServer.requestFocus();
					return null;
				}
			}
			// Stored once the primary passed the checks above and before any backup check, so a
			// later backup failure still leaves this primary stored.
			m_nasInitDataSource.setAuthServer(primAuthServer);
	
			if(backupAuthServer.length()!=0){
				if(Util.isIPAddress(backupAuthServer)){
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(), NasInitialStr.CM_warnAuthServerisIP, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
					txtBackupAuthServer.requestFocus();
					return null;
				}
	
				String workgroup = null;
				String contextName = null;
				
				// get AD Domain from Active Directory Information
				if(m_nasInitDataSource.getADEnabled()){
					NASAdInfoRes res = m_nasInitDataSource.getNASAdInfo();
					if(res!=null) contextName = new String(res.ctx_name);
				}
				else{
					NASGetPDCInfoRes res = m_nasInitDataSource.getNASPDCInfo();
					if(res!=null)	contextName = new String(res.domain);
				}
	
				if(contextName!=null){
					// The workgroup is the first label of the name in upper case, e.g.
					// "sales.local" yields "SALES" and "lab" yields "LAB".
					int theDot = contextName.indexOf('.');
					if(theDot==-1)
						workgroup = contextName.toUpperCase();
					else
						workgroup = contextName.substring(0, theDot).toUpperCase();
				}
				else{
					workgroup = "";
				}
				
				// checkAuthServer returns -1 for a dotted IPv4 address and -2 when the data source
				// rejects the server for this security mode and workgroup; each maps to its own
				// warning below.
				ret = checkAuthServer(m_nasInitDataSource.getSecurityMode(), backupAuthServer, workgroup);
				if(ret != 0){
					if(ret == -1)
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(), NasInitialStr.CM_warnAuthServerisIP, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
					else
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(), NasInitialStr.CM_warnFailedCheckBackupServer, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
					txtBackupAuthServer.requestFocus();
					return null;
				}

				// The pair check runs only after the backup passed on its own; a failure is
				// reported on the primary field.
				if(!checkAuthServerPair(primAuthServer, backupAuthServer)){
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(), NasInitialStr.CM_warnPDCandBDCnotPair, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
					txtPrimaryAuthServer.requestFocus();
					return null;
				}
			}
			// Also reached with an empty backup, which is then stored as empty.
			m_nasInitDataSource.setBackupAuthServer(backupAuthServer);
		}
		
		// The next page depends on AD mode; it is also taken when failover locks this page.
		return (m_nasInitDataSource.getADEnabled()?"NASInitialADUserPanel":"NASInitialPDCUserPanel");
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button on this page is labelled Cancel.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Styles a text area as wrapped instruction text: disabled so it takes no focus or edits, with
	 * the disabled text color set so it is not grayed, and selection colors matching the
	 * background so a selection stays invisible.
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
		txtArea.setSelectedTextColor(this.getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}
	
	/**
	 * True when the trimmed name is nonblank and differs, ignoring case, from the data source's
	 * server name.
	 */
	private boolean isPrimaryAuthServer(String primary){
		primary = primary.trim();
		return (primary.length()!=0 && (primary.compareToIgnoreCase(m_nasInitDataSource.getServerName()) != 0));
	}

	private boolean isBackupAuthServer(String primary, String backup){
		primary = primary.trim();
		backup = backup.trim();
		// An empty backup passes as long as it differs from the server name and the primary; case
		// is ignored in both comparisons.
		return (backup.compareToIgnoreCase(m_nasInitDataSource.getServerName()) != 0) && (backup.compareToIgnoreCase(primary) != 0);
	}
	
	// Returns false only when the text is a dotted IPv4 address
	private boolean checkAuthServerText(String serverText){
		int dotInt = (int)('.');
		int firstDot = serverText.indexOf(dotInt);
		if(firstDot == -1) return true;
		
		int secondDot = serverText.indexOf(dotInt, firstDot+1);
		if(secondDot == -1) return true;
		
		int thirdDot = serverText.indexOf(dotInt, secondDot+1);
		if(thirdDot == -1) return true;
		
		String octetText = serverText.substring(0, firstDot);
		try{
			int octet1 = Integer.parseInt(octetText);
			if(octet1<0 || octet1>255) return true;
		}
		catch(NumberFormatException nfe){return true;}
		
		octetText = serverText.substring(firstDot+1, secondDot);
		try{
			int octet2 = Integer.parseInt(octetText);
			if(octet2<0 || octet2>255) return true;
		}
		catch(NumberFormatException nfe){return true;}
		
		octetText = serverText.substring(secondDot+1, thirdDot);
		try{
			int octet3 = Integer.parseInt(octetText);
			if(octet3<0 || octet3>255) return true;
		}
		catch(NumberFormatException nfe){return true;}
		
		// The last part runs to the end, so "1.2.3.4.5" leaves "4.5", which fails to parse and is
		// treated as a host name.
		octetText = serverText.substring(thirdDot+1);
		try{
			int octet4 = Integer.parseInt(octetText);
			if(octet4<0 || octet4>255) return true;
		}
		catch(NumberFormatException nfe){return true;}
		
		return false;
	}
	
	/**
	 * Converts the text check and the data source check into one code for goNext: 0 passes, -1 is
	 * an IP address, -2 is a rejected server.
	 */
	private int checkAuthServer(String nasMode, String authServer, String domain){
		if(!checkAuthServerText(authServer)) return -1;
		return (m_nasInitDataSource.checkAuthServerValid(nasMode, authServer, domain)?0:-2);
	}

	private boolean checkAuthServerPair(String primary, String backup){
		return m_nasInitDataSource.checkAuthServerPair(primary, backup);
	}
}
