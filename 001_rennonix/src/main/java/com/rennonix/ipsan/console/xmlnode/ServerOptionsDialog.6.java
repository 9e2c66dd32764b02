package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.NetmaskTextField;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.ISCSISetPropertyArgs;
import com.rennonix.ipsan.rpc.SNMPSetTrapSink2Args;
import com.rennonix.ipsan.rpc.SNMPSetTrapSinkArgs;
import com.rennonix.ipsan.rpc.SetAutoSaveConfigOption2Args;
import com.rennonix.ipsan.rpc.SetServerPropertyArgs;
import com.rennonix.ipsan.rpc.TrapSink;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.util.UUEncode;
import com.rennonix.ipsan.xmlconfig.XAutoSaveConfigOption;
import com.rennonix.ipsan.xmlconfig.XBMROption;
import com.rennonix.ipsan.xmlconfig.XDHCPOption;
import com.rennonix.ipsan.xmlconfig.XIPAddress;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;
import com.rennonix.ipsan.xmlconfig.XISCSIOption;
import com.rennonix.ipsan.xmlconfig.XLog;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XReport;
import com.rennonix.ipsan.xmlconfig.XSNMP;
import com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy;
import com.rennonix.ipsan.xmlconfig.XStorageOption;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Dialog for editing server properties. Edits go into m_props first and are then sent to the
 * server in separate groups: properties, SNMP trap sinks, iSCSI, and auto-save configuration.
 */
public class ServerOptionsDialog extends FSJDialog implements FSDirectionKeyEventListener,
                                      SupportContextHelp { 

	// setting server properties
	XProperties		m_props						= null;
	/**
	 * Each element is a String IP address. On save, this list replaces the IP aliasing entries in
	 * m_props.
	 */
	Vector			m_serverIPs					= new Vector(); 	// element of type
																	// String

	static int		COL_SERVER = 0;
	static int		COL_COMMUNITY = 1;
	
	/**
	 * Each row is an Object[] holding the server at COL_SERVER and the community at COL_COMMUNITY.
	 */
	Vector content = new Vector();
	
	boolean m_isInitialXBoot = false;
	
	// diskless server properties dialog
	boolean m_isInitialBMR = false;		
	IPTextField					ipTF_DNS;
	NetmaskTextField			ipTF_Mask;
	IPTextField					ipTF_Gateway;
	JCheckBox					m_jcbEnableDHCP								= new JCheckBox(
																					XmlNodeStr.IBMR_EnableDHCP);
	IPTextField					ipTF_IPRangeStart;
	IPTextField					ipTF_IPRangeEnd;

	JCheckBox					m_jcbSelfReg								= new JCheckBox(
																					XmlNodeStr.IBMR_ClientSelfRegistration);
	JRadioButton				m_jrbPercentage								= new JRadioButton(
																					XmlNodeStr.IBMR_Used_disk_size);
	JRadioButton				m_jrbExactSize								= new JRadioButton(
																					XmlNodeStr.IBMR_Original_disk_size);
	JRadioButton				m_jrbSpecifySize							= new JRadioButton(
																					XmlNodeStr.IBMR_Fixed_disk_size);
	FSNumericTextField			m_fsNumPercentage							= createFSNumericTextField(
																					"0",
																					XmlNodeStr.IBMR_Original_disk_size);
	FSNumericTextField			m_fsNumSpecifySize							= createFSNumericTextField(
																					"1000",
																					XmlNodeStr.IBMR_Fixed_disk_size);
	FSNumericTextField			m_fsNumMaxSize								= createFSNumericTextField(
																					"0",
																					XmlNodeStr.IBMR_MaximumDiskSize);
	/**
	 * Server Properties
	 */
	// activity log section
	FSJSpinner					txtFldMaxActivityFileSize							= null;
	FSJSpinner					txtFldActivityLogLife								= null;
	JComboBox					comboActionsForSizeLimit					= new JComboBox();
	FSJSpinner					txtFldMaxReportFiles								= null;
	JCheckBox					chkboxAutoPurgeReports						= new JCheckBox();
	FSJSpinner					txtFldReportFileLife								= null;
	JComboBox					comboErrorLevels							= new JComboBox(
																					errorLevels);
	JTextField 					txtSysName									= new JTextField(20); 
	JTextField 					txtSysLocation								= new JTextField(20);
	JTextField 					txtSysContact								= new JTextField(20);
	
	// Add Auto Save Config option into SNMP Panel
	final JCheckBox 			chkAutoSave									= new JCheckBox(
																					XmlNodeStr.chkEnableAutoSaveConfig_text);
	final JTextField 			txtTargetName								= new JTextField(
																					20);
	final JTextField 			txtFtpPort									= new JTextField(
																					3);
	final JTextField 			txtTargetDir								= new JTextField(
																					20);
	final JTextField 			txtUsername1 								= new JTextField(
																					20);
	/**
	 * Both password fields start with this text. On save, a field still equal to it means the
	 * stored password from the cookie is kept.
	 */
	JPasswordField 			txtPassword1								= new JPasswordField(
																					"sometwentycharacters", 23);
	JPasswordField 			txtConfirm1									= new JPasswordField(
																					"sometwentycharacters", 23);
	final FSJSpinner 			txtNumCopies								= new FSJSpinner();
	final JComboBox 			comboIntervalValues							= new JComboBox();
	final JComboBox 			comboInterval								= new JComboBox();

	// replication section
	FSJSpinner					txtFldLatency										= null;
	JTextField					txtPipeSize											= null;
	FSJSpinner					txtFldPipePercentage								= null;
	FSJSpinner					txtFldThreshold											= null;
	GuiSANBridge		m_guiSANBridge										= null;									

	// iscsi panel
	JCheckBox					m_chkboxUseISNS 									= null;
	IPTextField					m_txtFldISNSIP										= null;

	// which property groups were changed, for the event log
	boolean storageWarningPropertyChanged = false;
	boolean nasPropertyChanged = false;
	boolean reportPropertyChanged = false;
	boolean logPropertyChanged = false;
	
	/**
	 * Each group is saved only if its own "updated" check passes, in this order: properties, trap
	 * sinks, iSCSI, auto-save. Returns false on a validation, transaction or RPC failure. Groups
	 * already committed before that point stay committed.
	 */
	private boolean saveServerOptions()
	{
		// Evaluated before the alias list in m_props is rebuilt below, so the check sees the state
		// from before this save.
		boolean bUpdateClientIPAliasing = hasIPAliasingChanged();
		
		// Get server handle
		SANHost sanHost = m_guiSANBridge.getHost();
		
		int nRet = 0;
		String xml = "";
		
		if(isServerOptionsUpdated()){
			
			XLog xlog = m_props.getLog();
			XReport xreport = m_props.getReport();
			XSNMP xsnmp = m_props.getSNMP();
			XIPAliasing xipa = m_props.getIPAliasing();
			XStorageOption xsto = m_props.getStorageOption();

			// set error level
			int nErrorLevel = comboErrorLevels.getSelectedIndex();
			xsnmp.setTrapLevel(nErrorLevel);
			
			// Integer.parseInt throws NumberFormatException on non-numeric text, and nothing in
			// this method catches it.
			int threshold = Integer.parseInt(txtFldThreshold.getText());
			xsto.setThreshold(threshold);
			
			// server ip
			xipa.removeAllIPAddresses();
			for (int i = 0; i < m_serverIPs.size(); i++) {
				XIPAddress xip = new XIPAddress();
				xip.setIPAddress((String) m_serverIPs.elementAt(i));
				xipa.addIPAddress(xip);
			}
			
			// number of max reports
			int maxReportsToKeep = Integer.parseInt(txtFldMaxReportFiles.getText());

			// auto purge report
			boolean bAutoPurge = chkboxAutoPurgeReports.isSelected();

			// days to keep report
			int maxDaysToKeepReports = Integer.parseInt(txtFldReportFileLife.getText());
			// When auto purge is off, -1 days is stored instead of the field value.
			if (!bAutoPurge)
				maxDaysToKeepReports = -1;
			
			xreport.setMaxReportsToKeep(maxReportsToKeep);
			xreport.setMaxDaysToKeep(maxDaysToKeepReports);
			
			// max action log to keep
			int logFileSize = Integer.parseInt(txtFldMaxActivityFileSize.getText());

			// max days to keep activity log files
			int maxDaysToKeepLog = Integer.parseInt(txtFldActivityLogLife.getText());
			// action to take
			int actionToTake = comboActionsForSizeLimit.getSelectedIndex();
			
			// update data
			xlog.setMaxDaysToKeep(maxDaysToKeepLog);
			xlog.setMaxSize(logFileSize);
			// The combo index is shifted down by one, so index 0 is stored as -1 and index 1 as 0.
			xlog.setActionWhenSizeExceeded(actionToTake - 1);
			
			
			// Set XBMRO
			XBMROption xbmro = m_props.getBMROption();
			if (xbmro != null)
			{
				// The DHCP enabled flag is always written. The address fields are written only
				// when DHCP is enabled, so the old values stay when it is off.
				m_props.getDHCPOption().setEnabled(m_jcbEnableDHCP.isSelected());
				if (m_jcbEnableDHCP.isSelected())
				{
					XDHCPOption xdhcpo = m_props.getDHCPOption();
					xdhcpo.setNameServer(ipTF_DNS.getText());
					xdhcpo.setNetmask(ipTF_Mask.getText());
					xdhcpo.setGateway(ipTF_Gateway.getText());
					xdhcpo.setIPRangeStart(ipTF_IPRangeStart.getText());
					xdhcpo.setIPRangeEnd(ipTF_IPRangeEnd.getText());
				}
				
				if (m_jcbSelfReg.isSelected())
				{
					XSelfRegistrationPolicy xsrp = xbmro.getSelfRegistrationPolicy();
					// Types are 1 for used size, 2 for original size and 3 for fixed size. If no
					// button is selected, the type is left as it was, but all three sizes are
					// still written.
					if (m_jrbPercentage.isSelected())
						xsrp.setType(1);
					else if (m_jrbExactSize.isSelected())
						xsrp.setType(2);
					else if (m_jrbSpecifySize.isSelected())
						xsrp.setType(3);
					
					xsrp.setUsedSizePercentage(Integer.parseInt(m_fsNumPercentage.getText()));
					xsrp.setFixedDiskSizeMB(Integer.parseInt(m_fsNumSpecifySize.getText()));
					xsrp.setMaxDiskSizeMB(Integer.parseInt(m_fsNumMaxSize.getText()));
				}
			}

			Debug.out(3L, "ServerOptionsDialog", "set xbmro to " + xbmro);

			// In the initial BMR or XBoot flow, only m_props is updated. Replication, the RPCs and
			// every later group are skipped.
			if (m_isInitialBMR || m_isInitialXBoot)
			{
				Global.lastOperation = Global.OP_SUCCEEDED;
				return true;
			}

			int latency = Integer.parseInt(txtFldLatency.getText());
			String pipeSize = txtPipeSize.getText();
			int pipePercentage = Integer.parseInt(txtFldPipePercentage.getText());

			m_props.getReplicatonOption().setLatency(latency);
			m_props.getReplicatonOption().setPipeSize(pipeSize);
			m_props.getReplicatonOption().setPipePercentage(pipePercentage);

			// In this branch the configuration is saved through the bridge, and the method returns
			// at once. SNMP, iSCSI, auto-save and client IP aliasing are not processed.
			if (!Global.isRemoteXML) { // bridge mode
				m_guiSANBridge.saveConfiguration(0);
				return true;
			} else { // if not bridge mode, set property, aka apply
						
				// Be on the safe side: check to see if the server is already busy
				if (m_guiSANBridge.beginTransaction(0, true,
						Global.findTopMostActiveWindow(),
						XmlNodeStr.ServerOptionsDialog_title) != 0)
					return false;
				
				xml = GuiUtil.getEntireXML(m_guiSANBridge);
				if (xml == null)
					nRet = IPStorError.getErrorCode(new Exception()); // unknown error								
				
				if (nRet == 0)
				{
					SetServerPropertyArgs arg = new SetServerPropertyArgs(sanHost.getHandle(), xml.getBytes());
					Object[] args = {arg, sanHost};
					nRet = GuiUtil.invokeDefaultTaskProcessor(this, "setServerPropertyRPC",
							 args, XmlNodeStr.ServerOptionsDialog_title,
							XmlNodeStr.SetServerProperty_Progress_text);
				}				
				// Any non-zero result aborts the transaction before ending it, shows the error,
				// and stops the whole save.
				if (nRet != 0) {
					m_guiSANBridge.abort(); // release transaction
					m_guiSANBridge.endTransaction();
					new ErrorMessageDialog(this,
							XmlNodeStr.ServerOptionsDialog_title, nRet);
					return false;
				}
				
				// Event log entries are written only after the RPC succeeded and before the
				// commit. Each entry is written only if its flag is set.
				addEventLog(storageWarningPropertyChanged, XmlNodeStr.ServerProperty_StorageWarning_text);				
				addEventLog(nasPropertyChanged, XmlNodeStr.ServerProperty_NAS_text);
				addEventLog(reportPropertyChanged, XmlNodeStr.ServerProperty_Report_text);				
				addEventLog(logPropertyChanged, XmlNodeStr.ServerProperty_Log_text);
				
				m_guiSANBridge.commit();
				m_guiSANBridge.endTransaction();
				
			} // end else
		} // end if
		
		// Save SNMP
		if(isSnmpTrapSinkUpdated()) {			
			// go grab the content out of VectorTable
			int MAX = content.size();
			// One TrapSink per table row. An empty table sends an empty array.
			TrapSink[] trapsink = new TrapSink[MAX];
				
			for (int i = 0; i < content.size(); i++) {
				Object[] record = (Object[]) content.elementAt(i);
				trapsink[i] = new TrapSink();
				trapsink[i].server = (String) record[COL_SERVER];
				trapsink[i].community = (String) record[COL_COMMUNITY];
			}
	
			// call rpc function
		    if (m_guiSANBridge.xsb != null && m_guiSANBridge.xsb.getTrapSinkGeneration() == 2 ) {
				SNMPSetTrapSink2Args trapsinkArg = new SNMPSetTrapSink2Args(sanHost.getHandle(),trapsink,txtSysName.getText(),
			    		txtSysLocation.getText(),txtSysContact.getText());
				Object[] argList = { trapsinkArg, sanHost };
				nRet = GuiUtil.invokeDefaultTaskProcessor(this,"setSnmpTrapSink2RPC", argList,XmlNodeStr.ServerOptionsDialog_title, XmlNodeStr.SetServerProperty_Progress_text);
			}
		    else {
		    	 SNMPSetTrapSinkArgs trapsinkArg = new SNMPSetTrapSinkArgs(sanHost.getHandle(), trapsink);
		    	 Object[] argList = { trapsinkArg, sanHost };
		    	 nRet = GuiUtil.invokeDefaultTaskProcessor(this, "setSnmpTrapSinkRPC",argList, XmlNodeStr.ServerOptionsDialog_title, XmlNodeStr.SetServerProperty_Progress_text);
		    }	
			// Any non-zero result is reported as an unresolvable server name. The save continues
			// with the next groups.
			if (nRet != 0) {
				// some server name not resolvable
				JOptionPane.showMessageDialog(
						this,
						XmlNodeStr.ServerOptionsDialog_ServerNameNotResolvable_text,
						XmlNodeStr.IPStorConsole_title,
						JOptionPane.ERROR_MESSAGE);
			}
		}
		
		// 	Save ISCSI Panel
		if(isISCSIPanelUpdated()) {
			boolean biSCSIOptionUpdated = false;
			
			XISCSIOption xiscsi = m_props.getISCSIOption();		
			if(xiscsi.isEnabled()) {
				// The iSNS value is an empty string when the checkbox is off. It is compared and
				// updated only while iSCSI is enabled.
				if(!xiscsi.getiSNS().equals(m_chkboxUseISNS.isSelected() ?  m_txtFldISNSIP.getIP().trim() : "") )
					{
					xiscsi.setiSNS(m_chkboxUseISNS.isSelected() ? m_txtFldISNSIP.getIP().trim() : "");
					biSCSIOptionUpdated = true;
					}				
			}
			// A transaction is opened and the RPC is sent even when the iSNS value was not
			// changed.
			if (m_guiSANBridge.beginTransaction(0, true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.ServerOptionsDialog_title) != 0)
				return false;			
			
			ISCSISetPropertyArgs arg1 = new ISCSISetPropertyArgs(sanHost.getHandle(), GuiUtil.getEntireXML(m_guiSANBridge).getBytes());
			Object[] argList = {arg1};
			nRet = GuiUtil.invokeDefaultTaskProcessor(this,
						"setISCSIPropertyRPC", argList,
						XmlNodeStr.ServerOptionsDialog_title,
						XmlNodeStr.SetISCSIProperty_Progress_text);
			
			// Here only a negative result counts as a failure. A positive result falls through to
			// commit.
			if(nRet < 0) {				
				m_guiSANBridge.abort(); // release transaction
				m_guiSANBridge.endTransaction();
				new ErrorMessageDialog(this,
						XmlNodeStr.ServerOptionsDialog_title, nRet);
				return false;
			}
			
			m_guiSANBridge.commit();
			m_guiSANBridge.endTransaction();
		}
		
		
		// Save Auto Save Configuration Options
		if(isAutoSaveOptionsUpdated())
		{
			XAutoSaveConfigOption xasco = m_props.getAutoSaveConfigOption();
			String newCookieStr = "";
			Cookie ascookie = null;
			
			//UI Validations
			if(txtTargetName.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.AutoSaveConfig_InvalidTargetName_text,
						XmlNodeStr.ServerOptionsDialog_title,
										JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			String name = txtUsername1.getText();
			
			if(name.trim().equals("")) {
			
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.AutoSaveConfig_InvalidUsername_text,
						XmlNodeStr.ServerOptionsDialog_title,
										JOptionPane.ERROR_MESSAGE);
						return false;
			}
			
			String passwd = String.copyValueOf(txtPassword1.getPassword());

			if (passwd.equals("sometwentycharacters")) {
				// A blank cookie means no password was stored, so passwd keeps the field's initial
				// text.
				String currCookieStr = xasco.getcookie();
				// A blank cookie indicates a null password
				if (!currCookieStr.equals("")) {
					ascookie = new Cookie();
					ascookie.setCookie(UUEncode.uudecode(currCookieStr.getBytes()));
					passwd = ascookie.getPassword();
				}
			} else if (passwd.equals("")) {
				passwd = new String("sometwentycharacters");
			}
			
			String confirm = String.copyValueOf(txtConfirm1.getPassword());

			// The confirm field is resolved the same way as the password field, so two untouched
			// fields compare equal.
			if (confirm.equals("sometwentycharacters")) {
				String currCookieStr = xasco.getcookie();
				// A blank cookie indicates a null password
				if (!currCookieStr.equals("")) {
					ascookie = new Cookie();
					ascookie.setCookie(UUEncode.uudecode(currCookieStr.getBytes()));
					confirm = ascookie.getPassword();
				}
			}

			if (!confirm.equals(passwd)) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.AutoSaveConfig_PasswdMisMatch,
						XmlNodeStr.ServerOptionsDialog_title,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// The cookie holds the username and password. It is uuencoded into the string sent to
			// the server.
			ascookie = new Cookie(name, passwd);
			newCookieStr = new String(UUEncode.uuencode(ascookie.getCookie()));
			// interval in minutes
			int newInterval = 0;
			// The interval is converted to minutes: index 0 is days, index 1 hours, index 2
			// minutes. For example, "3" days gives 3 * 1440 = 4320. When the values combo is
			// disabled, the interval stays 0.
			if(comboIntervalValues.isEnabled()){
				if (comboInterval.getSelectedIndex() == 0)
					newInterval = Integer.parseInt((String) comboIntervalValues
									.getSelectedItem())
									* 1440;
				else if (comboInterval.getSelectedIndex() == 1)
					newInterval = Integer.parseInt((String) comboIntervalValues
									.getSelectedItem())
									* 60;
				else if (comboInterval.getSelectedIndex() == 2)
					newInterval = Integer.parseInt((String) comboIntervalValues
									.getSelectedItem());
			}
			int newNumCopies = ((Integer) txtNumCopies.getValue()).intValue();
			// An empty port field falls back to 21.
			int ftpPort=21;
			
			if(!txtFtpPort.getText().equals(""))
				ftpPort = Integer.parseInt(txtFtpPort.getText());
			
				
			// Be on the safe side: check to see if the server is already busy
			if (m_guiSANBridge.beginTransaction(0, true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.ServerOptionsDialog_title) != 0)
				return false;
			
			SetAutoSaveConfigOption2Args autoSave2Arg = new SetAutoSaveConfigOption2Args(sanHost.getHandle(), (chkAutoSave.isSelected() ? 1 : 0), txtTargetName.getText().trim(), ftpPort, txtTargetDir.getText().trim(), newCookieStr, newInterval, newNumCopies);
			Object[] argList = {autoSave2Arg};
			nRet = GuiUtil.invokeDefaultTaskProcessor(this,
						"setAutoSaveConfig2RPC", argList,
						XmlNodeStr.ServerOptionsDialog_title,
						XmlNodeStr.ServerOptionsDialog_AutoSaveProgress_text);
			if(nRet < 0)
			{				
				m_guiSANBridge.abort(); // release transaction
				m_guiSANBridge.endTransaction();
				new ErrorMessageDialog(this,
						XmlNodeStr.ServerOptionsDialog_title, nRet);
				return false;
			}
			
			m_guiSANBridge.commit();
			m_guiSANBridge.endTransaction();
			// try to sync the xml file
            try {
                  // The settings are already committed at this point, so a failed XML sync is
                  // ignored.
                  m_guiSANBridge.syncXML(false, 1, 1, 1, 1);
            } catch (Exception ex) {
                  // do nothing
            }
		}
		
		// Reached only if no group above returned false.
		if (bUpdateClientIPAliasing) {
			m_guiSANBridge.spawnClientsIPAliasing();
		}

		return true;
	}
	
	/**
	 * Writes one event log record for a changed property group, and does nothing when changed is
	 * false. The timestamp is in seconds since the epoch.
	 */
	private void addEventLog(boolean changed, String typeStr) {
		if (changed) {
			Arg[] e_args = new Arg[1];
			e_args[0] = new Arg(typeStr.getBytes());
			// The group name and a second argument are tab-separated in the formatted message.
			String msg = Util.formatMessage(XmlNodeStr.ServerProperty_Changed_text, typeStr + "\t", "\t");
			AddEventLogRec rec = new AddEventLogRec((int)(System.currentTimeMillis() / 1000L),
					73,
	                11912,
	                11912, msg.getBytes(), e_args);
			WizardUtil.AddEventLog(m_guiSANBridge.getSANBridge(), rec);
		}
	}
}
