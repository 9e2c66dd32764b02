package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.XFibreChannelOption;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;
import com.rennonix.ipsan.xmlconfig.XISCSIOption;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ServerOptionsDialog extends FSJDialog implements FSDirectionKeyEventListener, SupportContextHelp
{	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

	JTabbedPane serverOptionsTabbedPane = new JTabbedPane();
	JPanel nasParamsPanel = new JPanel();
	JPanel fcOptionsPanel = new JPanel();
	JPanel iscsiParamsPanel = new JPanel();
	JPanel nasActivityLogPanel = new JPanel();
	
	JCheckBox m_jcbSelfReg = new JCheckBox(XmlNodeStr.IBMR_ClientSelfRegistration);
	JRadioButton m_jrbSpecifySize = new JRadioButton(XmlNodeStr.IBMR_Fixed_disk_size);
	final JTable m_tableSNMP = new FSJTable();
	final MyTableModel m_snmpModel = new MyTableModel();
	FSNumericTextField m_fsNumSpecifySize = createFSNumericTextField("1000", XmlNodeStr.IBMR_Fixed_disk_size);
	/**
	 * 0 here means no maximum is enforced (see validateValues).
	 */
	FSNumericTextField m_fsNumMaxSize = createFSNumericTextField("0", XmlNodeStr.IBMR_MaximumDiskSize);

	// NAS Activity Log parameter
	FSJSpinner txtFldNASMaxActivityFileSize = null;
	FSJSpinner txtFldNASActivityLogLife = null;
	
	//Fibre Channel Option
	FSJTable m_tableFC = null;
	JPanel m_fcTablePanel = null;
	JTextArea m_txtAreaFCPadding = null;
	
	JCheckBox chkboxEnableNAS = new JCheckBox();
	JCheckBox chkboxEnableFC = new JCheckBox();
	JTextField txtPipeSize = null;
	GuiSANBridge m_guiSANBridge = null;
	XSANBridge m_SANBridge = null;
	XProperties m_props = null;
	
	Vector m_serverIPs = new Vector();
	
	FCOptionsModel m_fcModel = null;
	
	// iSNS option
	JCheckBox m_chkboxUseISNS = null;
	IPTextField m_txtFldISNSIP = null;
	
	class FCOptAction implements ActionListener {
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			// Only events from the FC checkbox are forwarded; other sources are dropped.
			if ( object == chkboxEnableFC ) {
				chkboxEnableFC_actionPerformed(event);
			}
		}
	}

	/**
	 * Nothing happens without a selected row (getSelectedRow returns -1) or if the user declines
	 * the confirmation.
	 */
	public void deleteServerActionPerformed(ActionEvent ae) {
	    int row = m_tableSNMP.getSelectedRow();
	    if ( row >= 0 ) {
	       	int reply = JOptionPane.showConfirmDialog(this, XmlNodeStr.DeleteServer_Alert_dlgMessage_text, "Confirm", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	       	if ( reply == JOptionPane.YES_OPTION ) {
        		m_snmpModel.deleteRow(row);
	       	}
	    }
    }

	public void setColumnRenderer(int nCol, TableCellRenderer cellRenderer, JTable table) {
	    // Out-of-range column indexes are ignored silently.
	    if ( nCol >= 0 && nCol < table.getModel().getColumnCount() ) {
	        TableColumnModel tcm = table.getColumnModel();
	        if ( tcm != null ) {
	            TableColumn tc = tcm.getColumn(nCol);
	            if ( tc != null ) {
	                tc.setCellRenderer(cellRenderer);
	            }
	        }
	    }
	}
	
	void createISCSIParamsPanel() {
		iscsiParamsPanel.setLayout(new GridBagLayout());
		String iSNS = null;
		if(m_props != null)
		{
			XISCSIOption iscsiOption = m_props.getISCSIOption();
			if(iscsiOption != null)
				iSNS = iscsiOption.getiSNS();
		}
		int row = 0;
		m_chkboxUseISNS = new JCheckBox(XmlNodeStr.ISNSServerDialog_chkboxUseISNS_text);
		
		JTextArea m_txtAreaDesc = new JTextArea();
		m_txtFldISNSIP = new IPTextField(16, "");
		iscsiParamsPanel.add(m_chkboxUseISNS,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(15, 20, 0, 2), 0, 0));
		iscsiParamsPanel.add(m_txtFldISNSIP,
				new GridBagConstraints(1, row ++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(15, 5, 0, 10), 50, 4));
		Util.setTextAreaProperties(m_txtAreaDesc, XmlNodeStr.ISNSServerDialog_iSNSOptionInfo_text, ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor() );
		m_txtAreaDesc.setColumns(50);
		m_txtAreaDesc.setRows(6);
		// Width and height of 0 (REMAINDER) let the description take the rest of the row and the
		// rest of the column.
		iscsiParamsPanel.add(m_txtAreaDesc, 
				new GridBagConstraints(0, row, 0, 0, 1.0, 1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(10, 30, 10, 20), 0, 0));
		
		m_chkboxUseISNS.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					setISNSIPEnabled(m_chkboxUseISNS.isSelected());
				}
			}
		);

		// The item listener is registered above, so setSelected(true) also fires it and enables
		// the field. A null or empty iSNS value leaves the box unchecked and the field disabled.
		if(iSNS != null && iSNS.length() > 0) {
			setISNSIPEnabled(true);
			m_txtFldISNSIP.setIP(iSNS, false);
			m_chkboxUseISNS.setSelected(true);
		} else {
			setISNSIPEnabled(false);
		}
		addSpaces(iscsiParamsPanel, row, 2, 2);
	}
	
	/**
	 * Does nothing until createISCSIParamsPanel has built the IP field.
	 */
	void setISNSIPEnabled(boolean enable) {
		if ( m_txtFldISNSIP == null )
			return;
		m_txtFldISNSIP.setEnabled(enable);
	}
	
	void createNASParamPanel() {
		nasParamsPanel.setLayout(new GridBagLayout());
		boolean bEnableNAS = false;
	
		if(m_props != null)
		{
			XNASOption xno = m_props.getNASOption();
		
			if(xno != null)
				bEnableNAS = xno.getValue();
		}
		chkboxEnableNAS.setText(XmlNodeStr.chkboxEnableNAS_text);
		chkboxEnableNAS.setSelected(bEnableNAS);
		nasParamsPanel.add(chkboxEnableNAS,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 20, 0, 2), 0, 0));

		
		addSpaces(nasParamsPanel, 1, 2, 2);
		//disable the NAS Option if the server is in takeover or taken-over state.
		chkboxEnableNAS.setEnabled(!m_SANBridge.isInTakeoverState() && !m_SANBridge.isInTakenoverState());
	}
	
	void createFCOptionsPanel() {
		fcOptionsPanel.setLayout(new GridBagLayout());
		boolean bEnableFC = false;
	
		if(m_props != null)
		{
			XFibreChannelOption xfco = m_props.getFibreChannelOption();
		
			if(xfco != null)
				bEnableFC = xfco.getEnabled();
		}
		chkboxEnableFC.setText(XmlNodeStr.chkboxEnableFC_text);
		chkboxEnableFC.setSelected(bEnableFC);
		fcOptionsPanel.add(chkboxEnableFC, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 20), 0, 0));
		
		m_tableFC = new FSJTable();
		m_tableFC.setRowSelectionAllowed(true);
		m_tableFC.setPreferredScrollableViewportSize(new Dimension(500, 300));

		m_tableFC.getSelectionModel();
		
		
		FCOptionsCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		
		m_fcModel = new FCOptionsModel();
		m_tableFC.setModel(m_fcModel);
		String iconName = "";
		cellRenderer = new FCOptionsCellRenderer(iconName);
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_tableFC.getColumnModel();
		
		for (int i = 0; i < m_fcModel.getColumnCount(); i++) {
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			tcm.getColumn(i).setCellRenderer(cellRenderer);
		 }
		
		// The FC list is only filled when FC is already enabled at open time.
		if(bEnableFC)
			loadFCOptionsList();
		
		m_fcTablePanel = new JPanel();
		m_fcTablePanel.setLayout(new BorderLayout());
		m_fcTablePanel.setBorder(bevelBorderLowered);
		m_fcTablePanel.add(new FSJScrollPane(m_tableFC), "Center");
		fcOptionsPanel.add(m_fcTablePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
						GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 20, 10, 20), 0, 0));

		m_txtAreaFCPadding = new JTextArea();
		m_txtAreaFCPadding.setText(" ");
		m_txtAreaFCPadding.setBorder( null );
		m_txtAreaFCPadding.setOpaque(false);
		m_txtAreaFCPadding.setEditable(false);
		m_txtAreaFCPadding.setEnabled(false);
		// The padding area also has weight 1.0, so it holds the checkbox at the top while the
		// table is hidden.
		fcOptionsPanel.add(m_txtAreaFCPadding, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 
										GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		FCOptAction fcOptAction = new FCOptAction();
		chkboxEnableFC.addActionListener(fcOptAction);
		// The table and the padding area are shown one at a time, depending on the FC checkbox.
		m_fcTablePanel.setVisible((chkboxEnableFC.isSelected()) ? true : false );
		m_txtAreaFCPadding.setVisible((chkboxEnableFC.isSelected()) ? false : true );
	}
	
	void createNASActivityLogPanel() {
		nasActivityLogPanel.setLayout(new GridBagLayout());
		// Needs m_guiSANBridge and its NNAS config. The spinners start from the current maximum
		// log size in MB and the maximum age in days.
		NNASProperties np = m_guiSANBridge.getNNASConfig().getNASProperties();
		int row = 0;
		
		JLabel lblMaxActivityFileSize = createLabel(XmlNodeStr.ServerOptions_MaxActivityFileSize_text);
		nasActivityLogPanel.add(lblMaxActivityFileSize,
			new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(15, 20, 0, 2), 0, 0));
		txtFldNASMaxActivityFileSize = createFSJSpinner(String.valueOf(np.getLog().getMaxLogSize()));
		nasActivityLogPanel.add(txtFldNASMaxActivityFileSize,
			new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(15, 10, 0, 2), 20, 4));
		JLabel lblMB = createLabel(CommonStr.MB_text);
		// gridwidth 0 (REMAINDER) ends the first row after the MB label.
		nasActivityLogPanel.add(lblMB,
			new GridBagConstraints(3, row, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(15, 2, 0, 2), 0, 0));
		row ++;
		JLabel lblActivityLogLife = createLabel(XmlNodeStr.ServerOptions_MaxDaysToKeep_text);
		nasActivityLogPanel.add(lblActivityLogLife,
			new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(6, 20, 0, 2), 0, 0));
		txtFldNASActivityLogLife = createFSJSpinner(String.valueOf(np.getLog().getMaxLogAge()));
		nasActivityLogPanel.add(txtFldNASActivityLogLife,
			new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(6, 10, 0, 2), 20, 4));

		row++;
		addSpaces(nasActivityLogPanel, row, 4, 1);
	}
	
	// Adds an invisible filler that takes up the remaining space of the panel
	private void addSpaces(JPanel parentPanel, int row, int width, int height) {
		JTextArea txtAreaDummy = new JTextArea();
		txtAreaDummy.setText(" ");
		txtAreaDummy.setBorder( null );
		txtAreaDummy.setBackground(parentPanel.getBackground());
		txtAreaDummy.setOpaque( false );
		txtAreaDummy.setEditable( false );
		txtAreaDummy.setEnabled( false );
		parentPanel.add(txtAreaDummy,
			new GridBagConstraints(0, row, width, height, 1.0, 1.0,
					GridBagConstraints.WEST,
					GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Checks run in order and stop at the first failure: disk-size policy, then iSNS address, then
	 * pipe size. Each failure warns and moves focus to the offending field.
	 */
	private boolean validateValues() {
		// A maximum size of 0 skips the comparison, so any fixed size passes. For example, fixed
		// 1000 with max 500 fails, while fixed 1000 with max 0 passes.
		if ( m_jcbSelfReg.isSelected() && m_jrbSpecifySize.isSelected() 
				&& Integer.parseInt(m_fsNumMaxSize.getText()) != 0) {
			if ( Integer.parseInt(m_fsNumSpecifySize.getText()) > Integer.parseInt(m_fsNumMaxSize.getText()) ) {
				showWarning(XmlNodeStr.IBMR_DiskCreationPolicyError);
				m_fsNumSpecifySize.requestFocus();
				return false;
			}
		}
		
		if ( m_txtFldISNSIP != null && m_chkboxUseISNS != null ) {
			// The iSNS address is only checked when the checkbox is selected; otherwise whatever
			// the field holds is ignored.
			if ( m_chkboxUseISNS.isSelected() ) {
				String strIP = m_txtFldISNSIP.getText().trim();
				if ( strIP == null || !IPTextField.isValidIP(strIP) ) {
					showWarning(XmlNodeStr.ISNSServerDialog_InvalidIP_txt);
					m_txtFldISNSIP.requestFocus();
					return false;
				}
			}
		}
		
		if( txtPipeSize != null) {
			boolean valid = true;
			try {
				float f = Float.parseFloat(txtPipeSize.getText());
				// Unparsable or negative pipe sizes are rejected. For EMC servers anything above
				// 1000 is also rejected, so 1000 passes and 1000.5 fails.
				if(f < 0) {
					valid = false;
				}
				if(m_guiSANBridge != null && m_guiSANBridge.isEMC() && f > 1000) {
					valid = false;
				}
			} catch (NumberFormatException e) {
				valid = false;
			}

			if ( !valid ) {
				int index = 
					serverOptionsTabbedPane.indexOfTab(
						XmlNodeStr.Performance_ParamsPanelTab_text );
				// Focus only moves when the Performance tab exists, but the warning below is shown
				// either way.
				if ( index >= 0 ) {
					serverOptionsTabbedPane.setSelectedIndex(index);
					txtPipeSize.requestFocus();
					txtPipeSize.selectAll();
				}
				if(m_guiSANBridge != null && m_guiSANBridge.isEMC()) {

					// The 1000 filled into the EMC message is the same limit tested above; keep
					// the two in step.
					showWarning(
							Util.formatMessage(
									XmlNodeStr.PerformanceDialog_InvalidPipeSize_EMC_txt,
									"1000\t", "\t") );
				} else {
					showWarning( XmlNodeStr.PerformanceDialog_InvalidPipeSize_txt );
				}
			}
			return valid;
		}
		return true;
	}
	/**
	 * Reports a change when the counts differ or any listed IP is missing from the server's
	 * aliasing. Duplicates can hide a change: server A,B against list A,A has equal counts and
	 * both found, so it returns false. Needs m_props and its IP aliasing to be non-null.
	 */
	private boolean hasIPAliasingChanged() {
		XIPAliasing xipa = m_props.getIPAliasing();
		if(xipa.getIPCount() != m_serverIPs.size())
			return true;
		for(int i = 0;i < m_serverIPs.size(); i++) {
			if(xipa.findIPAddress((String)m_serverIPs.elementAt(i)) == null) {
				return true;
			}
		}
		return false;
	}
}
