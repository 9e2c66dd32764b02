package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.DirectionKeyEvent;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.NetmaskTextField;
import com.rennonix.ipsan.rpc.GetServerWWPNsRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XBMROption;
import com.rennonix.ipsan.xmlconfig.XDHCPOption;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;
import com.rennonix.ipsan.xmlconfig.XLog;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XReport;
import com.rennonix.ipsan.xmlconfig.XSNMP;
import com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy;
import com.rennonix.ipsan.xmlconfig.XStorageOption;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class ServerOptionsDialog extends FSJDialog implements FSDirectionKeyEventListener, SupportContextHelp{

	// Storage threshold setting
	//
	JPanel storageThresholdPanel = new JPanel();
	
	/**
	 * When either flag is true, isServerOptionsUpdated reports a change once it reaches the BMR
	 * section, without comparing BMR or replication values.
	 */
	boolean m_isInitialXBoot = false;
	boolean m_isInitialBMR   = false;


	IPTextField ipTF_DNS;
	NetmaskTextField ipTF_Mask;
	IPTextField ipTF_Gateway;
	JCheckBox   m_jcbEnableDHCP = new JCheckBox(XmlNodeStr.IBMR_EnableDHCP);
	IPTextField ipTF_IPRangeStart;
	IPTextField ipTF_IPRangeEnd; 
	JRadioButton m_jrbPercentage  = new JRadioButton(XmlNodeStr.IBMR_Used_disk_size);
	JRadioButton m_jrbExactSize   = new JRadioButton(XmlNodeStr.IBMR_Original_disk_size);
	JRadioButton m_jrbSpecifySize = new JRadioButton(XmlNodeStr.IBMR_Fixed_disk_size);
	
	FSNumericTextField m_fsNumPercentage  = createFSNumericTextField("0"   , XmlNodeStr.IBMR_Original_disk_size);
	FSNumericTextField m_fsNumSpecifySize = createFSNumericTextField("1000", XmlNodeStr.IBMR_Fixed_disk_size);
	FSNumericTextField m_fsNumMaxSize     = createFSNumericTextField("0"   , XmlNodeStr.IBMR_MaximumDiskSize);
	
	FSDirectionButton btnUp = new FSDirectionButton(0);
	FSDirectionButton btnDn = new FSDirectionButton(1);
	 
	FSJSpinner txtFldMaxActivityFileSize = null;
	FSJSpinner txtFldActivityLogLife = null;
	JComboBox  comboActionsForSizeLimit = new JComboBox();

	FSJSpinner txtFldMaxReportFiles = null;
	JCheckBox chkboxAutoPurgeReports = new JCheckBox();
	FSJSpinner txtFldReportFileLife = null;
	JComboBox  comboErrorLevels = new JComboBox(errorLevels);
	JPanel m_fcTablePanel = null;
	JTextArea m_txtAreaFCPadding = null;
	JCheckBox  chkboxEnableNAS = new JCheckBox();
	JCheckBox  chkboxEnableFC = new JCheckBox();
	FSJSpinner txtFldLatency      = null;
	JTextField txtPipeSize        = null;
	FSJSpinner txtFldPipePercentage = null;
	FSJSpinner txtFldThreshold = null;

	GuiSANBridge          m_guiSANBridge    = null;
	XProperties           m_props            = null; 

	// server IPs
	Vector                m_serverIPs = new Vector();

	//FC Options
	FCOptionsModel        m_fcModel         = null;
	Vector                m_fcOptionsList  = null; // list of Object[], each object represents a fc device

	/**
	 * Taken once at construction from Global.frame, which must be a ConsoleFrame or the cast
	 * fails.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	boolean storageWarningPropertyChanged = false;
	boolean nasPropertyChanged = false;
	boolean reportPropertyChanged = false;
	boolean logPropertyChanged = false;
	private boolean isServerOptionsUpdated() {
		
		// - check property of IP aliasing option
		//
		XIPAliasing xipa = m_props.getIPAliasing();
		// Checks run in a fixed order and the method returns at the first difference, so later
		// sections are not compared and at most one of the PropertyChanged flags is set per call.
		if( !xipa.containsSameIPAddresses(m_serverIPs)  ) {
			return true;
		}

		// - check property of SNMP option
		//
		XSNMP xsnmp = m_props.getSNMP();
		final int nErrorLevel = comboErrorLevels.getSelectedIndex();
		if( xsnmp.getTrapLevel() != nErrorLevel){
			return true;
		}

		// - Updated Storage Threshold property
		//
		XStorageOption xsto = m_props.getStorageOption();
		// Integer.parseInt throws NumberFormatException on empty or non-numeric text, so every
		// numeric field read below must hold integer text before this method is called.
		int threshold = Integer.parseInt( txtFldThreshold.getText() );
		if( xsto.getThreshold() != threshold )
		{
			storageWarningPropertyChanged = true;
			return true;
		}
		
		
        // - Updated NAS property
        //
        XNASOption xno = m_props.getNASOption();
        boolean bEnableNAS = chkboxEnableNAS.isSelected();
        if( xno.getValue() != bEnableNAS )
        {
            nasPropertyChanged = true;
        	return true;
        }

        // - Updated extended Reports Option property
        //

        XReport xreport = m_props.getReport();
        
		int maxReportsToKeep = Integer.parseInt(txtFldMaxReportFiles.getText());
		boolean bAutoPurge = chkboxAutoPurgeReports.isSelected();
		
		int maxDaysToKeepReports = Integer.parseInt(txtFldReportFileLife.getText());
						
		// With auto-purge off, the day limit is compared as -1. For example, 30 days typed with
		// the box cleared still matches a stored value of -1.
		if(!bAutoPurge)
			maxDaysToKeepReports = -1;
		
		if (xreport.getMaxReportsToKeep() != maxReportsToKeep || 
				xreport.getMaxDaysToKeep() != maxDaysToKeepReports) {
			reportPropertyChanged = true;			
			return true;
		}
		
		XLog xlog = m_props.getLog();
		int logFileSize = Integer.parseInt(txtFldMaxActivityFileSize.getText());
		
		int maxDaysToKeepLog = Integer.parseInt(txtFldActivityLogLife.getText());
		
		comboActionsForSizeLimit.getSelectedIndex();

		if (xlog.getMaxDaysToKeep() != maxDaysToKeepLog || xlog.getMaxSize() != logFileSize) {
			logPropertyChanged = true;			
			return true;
		}
		
		

		// - Updated BMR Option property
		//
		if( !m_isInitialBMR && !m_isInitialXBoot )
		{
			XBMROption xbmro = m_props.getBMROption();	
			
			// - check DHCP option
			
			if( m_guiSANBridge.getSANBridge().isBMREnabled() )
			{
				if( m_props.getDHCPOption().getEnabled() != m_jcbEnableDHCP.isSelected() )
				{
					return true;
				} 
				
				// the DHCP address fields are compared only when DHCP is enabled
				//
				if( m_props.getDHCPOption().getEnabled() )
				{
					XDHCPOption xdhcpo = m_props.getDHCPOption();
					if( xdhcpo.getNameServer().compareTo( ipTF_DNS.getText() ) != 0 )
					{
						return true;
					} 
					else if( xdhcpo.getNetmask().compareTo( ipTF_Mask.getText() ) != 0 )
					{
						return true;
					}
					else if( xdhcpo.getGateway().compareTo( ipTF_Gateway.getText() ) != 0 )
					{
						return true;
					}
					else if( xdhcpo.getIPRangeStart().compareTo( ipTF_IPRangeStart.getText() ) != 0 )
					{
						return true;
					}
					else if( xdhcpo.getIPRangeEnd().compareTo( ipTF_IPRangeEnd.getText() ) != 0 )
					{
						return true;
					}
				}

				// - check self registration policy

				XSelfRegistrationPolicy xsrp = xbmro.getSelfRegistrationPolicy();

				// Radio buttons map to policy types: used size 1, original size 2, fixed size 3.
				// Type 2 has no extra value to compare, and if no button is selected only the
				// maximum size is checked.
				if( m_jrbPercentage.isSelected() )
				{
					if( xsrp.getType() != 1 )
					{
						return true;
					} 
					else if( xsrp.getUsedSizePercentage() != Integer.parseInt(m_fsNumPercentage.getText()) )
					{ 
						return true;
					}

				} else if( m_jrbExactSize.isSelected() )
				{
					if( xsrp.getType() != 2 )
					{
						return true;
					} 

				} else if( m_jrbSpecifySize.isSelected() )
				{
					if( xsrp.getType() != 3 )
					{
						return true;
					} 
					else if( xsrp.getFixedDiskSizeMB() != Integer.parseInt(m_fsNumSpecifySize.getText()) )
					{
						return true;
					}
				}
				
				// The maximum disk size is compared whichever policy type is selected.
				if( xsrp.getMaxDiskSizeMB() != Integer.parseInt(m_fsNumMaxSize.getText()) )
				{
					return true;
				}
			}
       	
       	}
		else
		{
			return true;
		}
		
       	// - Updated Replication option property
        //
		// - latency, pipe size and pipe percentage
        int latencyNew       = Integer.parseInt( txtFldLatency.getText() ); 
        String pipeSizeNew = txtPipeSize.getText();
        int pipePercentageNew = Integer.parseInt( txtFldPipePercentage.getText() ); 
        
        int latencyOld       = m_props.getReplicatonOption().getLatency(); 
        String pipeSizeOld = m_props.getReplicatonOption().getPipeSize(); 
        int pipePercentageOld = m_props.getReplicatonOption().getPipePercentage(); 
        
        // Pipe size is kept as text and compared with equals, so "100" and "0100" count as
        // different.
        if( latencyNew != latencyOld ||
            !pipeSizeNew.equals(pipeSizeOld)  ||
            pipePercentageNew != pipePercentageOld)
        {
        	return true;
        }

        return false;
	}
	
	/**
	 * The up and down buttons form a pair: the default key triggers the focused button's action,
	 * and the arrow key pointing at the other button moves focus to it.
	 */
	public void DirectionKeyPressed(DirectionKeyEvent e){
		Object o = e.getSource();
		
		if( o == btnUp ){
			if( e.isDefaultKey() )
				btnUp_actionPerformed(null);
			else if( e.getKeyCode() == KeyEvent.VK_DOWN )
				btnDn.requestFocus();
		}
		else if( o == btnDn ){
			if( e.isDefaultKey() )
				btnDn_actionPerformed(null);
			else if( e.getKeyCode() == KeyEvent.VK_UP )
				btnUp.requestFocus();
		}
	}

	/**
	 * These indexes must match the order of columnName.
	 */
	static int COL_WWPN   = 0;
	static int COL_MODE  = 1;
	String[] columnName = {
			XmlNodeStr.FCOptions_Column_WWPN,  
			XmlNodeStr.FCOptions_Column_Mode};
	class FCOptionsModel extends AbstractTableModel{
		Vector content = new Vector();

		// copies the FC options list into the model
		public void reload() {
			content.removeAllElements();
			if( m_fcOptionsList == null || m_fcOptionsList.size() == 0 ) 		    return;

			for( int i = 0 ; i < m_fcOptionsList.size(); i++ ){
				Object[] detail = (Object[]) m_fcOptionsList.elementAt(i);
				// The row arrays are added by reference, so edits made through setValueAt also
				// change the arrays held in m_fcOptionsList.
				content.add( detail );
			}
			
			fireTableChanged( new TableModelEvent(this));
		}

		public String getColumnName(int col) { return columnName[col];}
		public int getColumnCount() { return columnName.length; }
		public int getRowCount() { return content == null ? 0 : content.size();    }

		public Object getValueAt(int row, int col){
			Object[] detail = (Object[]) content.elementAt(row);
			return detail[col];
		}
		public void setValueAt(Object value, int row, int col){
			Object[] detail = (Object[]) content.elementAt(row);
			detail[col] = value;
		}
		
		/**
		 * Only the mode column can be edited; the WWPN column is read-only.
		 */
		public boolean isCellEditable(int row, int col){
			if( col == COL_MODE )
				return true;
			return false;
		}
	}
	class FCOptionsCellRenderer extends FSContentCellRenderer{
		ImageIcon m_icon = null;
		
		int[] xPts   = { 4, 10,  4 };
		int[] yPts   = { 0,  5,  9 };
		Polygon pg = new Polygon(xPts, yPts, 3);
		
		public FCOptionsCellRenderer( String iconName ){
			super(iconName);
		}
		
		public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col){ 

			// The base renderer's colours and font are replaced on every call, so table colours
			// follow the accessibility package settings and selected rows use its selection
			// background.
			JLabel label = (JLabel)super.getTableCellRendererComponent( table, value, isSelected,hasFocus,row,col);

			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground  = ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableBackgroundColor();
			Color m_selectionBackground = m_accPkg.getTableSelectionBackgroundColor();
			
			label.setForeground(m_foreground);

			if(isSelected)
				label.setBackground(m_selectionBackground);
			else
				label.setBackground(m_background);
			
			
			
			label.setFont(m_fontNormal);
			return label;
		}
	}
	private void loadFCOptionsList(){

		// The server is queried only while m_fcOptionsList is null. Once the list exists, later
		// calls return without a new query.
		if( m_fcOptionsList == null ){

			m_fcOptionsList = new Vector();
			Object[] entry = new Object[m_fcModel.getColumnCount()];


			// query the server for its FC WWPNs
			//
			SANHost sanHost = m_guiSANBridge.getHost();
			GetServerWWPNsRes res = null;
			try {
				res = sanHost.getRPCServer().SANConsoleRPCGetServerWWPNs_1(sanHost.getHandle());
				// On a null response, a nonzero msgCode or any exception, the method returns
				// before reload, so the table content is not refreshed.
				if (res == null || (res.msgCode != 0)) {
					return;
		        }
				// fill the table row:
				// entry[COL_WWPN] : WWPN display string
				// entry[COL_MODE] : mode string
				for( int i = 0; i < res.ports.length; i++){
					entry[COL_WWPN] = toHexDisplayString(toHexString(res.ports[i].WWPN));
					entry[COL_MODE] = toWWPNModeStr(res.ports[i].mode);
				}
			} catch(Exception ex) {
				ex.printStackTrace();
				return;
	        }

			m_fcModel.reload();
		}
	}
	class FCOptAction implements ActionListener{
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if( object == chkboxEnableFC )
				chkboxEnableFC_actionPerformed(event);

		}
	}

	/**
	 * The FC table and the padding text area are shown alternately, so exactly one of them is
	 * visible for either checkbox state.
	 */
	void  chkboxEnableFC_actionPerformed(ActionEvent e){
		if( chkboxEnableFC.isSelected() )
			loadFCOptionsList();

		m_fcTablePanel.setVisible( chkboxEnableFC.isSelected() );
		m_txtAreaFCPadding.setVisible( !chkboxEnableFC.isSelected() );
	}
	
	private void createStorageThresholdPanel()
	{
		// Storage threshold setting:
		//
		JLabel lblThreshold = createLabel(XmlNodeStr.lblStorageThreshold_text);
		storageThresholdPanel.setLayout( new GridBagLayout() );
		storageThresholdPanel.add( lblThreshold, 
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 20, 0, 2), 0, 0));
		
		// 90 is used when there are no properties or no storage option.
		int threshold = 90;
		if( m_props != null )
		{
			XStorageOption xsto = m_props.getStorageOption();
			if( xsto != null )
			{
				threshold = xsto.getThreshold();
			}
		}
		// txtFldThreshold is created only here, so this method must run before
		// isServerOptionsUpdated reads the field.
		txtFldThreshold = createFSJSpinner(threshold, 50, 99);
		storageThresholdPanel.add( txtFldThreshold, 
				new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 2), 0, 0));
		
		JLabel pLbl = new JLabel(XmlNodeStr.Percentage_text);
		storageThresholdPanel.add( pLbl, 
				new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 2, 2), 0, 0));
		addSpaces(storageThresholdPanel, 1, 3, 1);
	}
}
