package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.NetmaskTextField;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XBMROption;
import com.rennonix.ipsan.xmlconfig.XDHCPOption;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class ServerOptionsDialog extends FSJDialog implements FSDirectionKeyEventListener, SupportContextHelp {
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	boolean m_isInitialXBoot = false;

	JPanel remoteBootPanel = new JPanel();
	IPTextField ipTF_DNS;
	NetmaskTextField ipTF_Mask;
	IPTextField ipTF_Gateway;
	JCheckBox m_jcbEnableDHCP = new JCheckBox(XmlNodeStr.IBMR_EnableDHCP);
	IPTextField ipTF_IPRangeStart;
	IPTextField ipTF_IPRangeEnd;
	JCheckBox m_jcbSelfReg = new JCheckBox(XmlNodeStr.IBMR_ClientSelfRegistration);
	JPanel m_jpSelfReg = new JPanel();
	JRadioButton m_jrbPercentage = new JRadioButton(XmlNodeStr.IBMR_Used_disk_size);
	JRadioButton m_jrbExactSize = new JRadioButton(XmlNodeStr.IBMR_Original_disk_size);
	JRadioButton m_jrbSpecifySize = new JRadioButton(XmlNodeStr.IBMR_Fixed_disk_size);
	ButtonGroup m_diskBG = new ButtonGroup();

	/**
	 * These starting texts are replaced in createBMRPanel.
	 */
	FSNumericTextField m_fsNumPercentage = createFSNumericTextField("0", XmlNodeStr.IBMR_Original_disk_size);
	FSNumericTextField m_fsNumSpecifySize = createFSNumericTextField("1000", XmlNodeStr.IBMR_Fixed_disk_size);
	FSNumericTextField m_fsNumMaxSize = createFSNumericTextField("0", XmlNodeStr.IBMR_MaximumDiskSize);

	GuiSANBridge m_guiSANBridge = null;
	XSANBridge m_SANBridge = null;
	XProperties m_props = null;

	boolean m_isInitialBMR = false;


	/**
	 * Builds the remote boot panel from m_props, m_SANBridge and m_guiSANBridge, which start as
	 * null and must be set before this is called. It fills the DHCP fields and the
	 * self-registration disk policy.
	 */
	void createBMRPanel() {
		remoteBootPanel.setLayout(new GridBagLayout());

		XBMROption  xbmro = m_props.getBMROption();

		// get DNS server address
		// So we can get private address: (SANBridge IP) + 1.1
		String serverIPPrefix = "10.10."; // default value
		ipTF_DNS = new IPTextField(XmlNodeStr.IBMR_DNSServerLabel);
		XDHCPOption     xdhcpo = m_props.getDHCPOption ();
		String dns  = xdhcpo.getNameServer ();
		if( dns.length() == 0 ) { // nothing is specified
			String serverIP = m_SANBridge.getIPAddr();
			int index = serverIP.indexOf('.');
			// check if the SANBridge IP is legal
			if( index != -1 && serverIP.length() > index + 1 ) {
				// there is more than one '.'.
				index = serverIP.indexOf('.', index+1);
				if( index != -1 ) {
					serverIPPrefix = serverIP.substring( 0, index + 1 );
					ipTF_DNS.setIP (serverIPPrefix + "1.1");
				}
			}
		} else {
			ipTF_DNS.setIP(dns);
		}

		// get IP address of Mask
		ipTF_Mask = new NetmaskTextField(XmlNodeStr.IBMR_Netmask);
		String netmask = xdhcpo.getNetmask ();

		// Whether to use the default mask depends on the stored name server being empty, not the
		// stored netmask, so a stored netmask is shown only when a name server is also stored.
		if( dns.length() == 0 )
			ipTF_Mask.setText (XmlNodeStr.IBMR_DefaultNetMaskValue);
		else
			ipTF_Mask.setText(netmask);
		// get Address of  Gateway
		ipTF_Gateway = new IPTextField (XmlNodeStr.IBMR_GatewayLabel);
		String gateway = xdhcpo.getGateway ();
		if( gateway.length() == 0 ) {
			if( serverIPPrefix != null ) {
				ipTF_Gateway.setText (serverIPPrefix + "1.254");
			}
		} else {
			ipTF_Gateway.setIP (gateway);
		}

		// get IP address of IPRange
		ipTF_IPRangeStart = new IPTextField(XmlNodeStr.IBMR_IPRangeBegin);
		if( xdhcpo.getIPRangeStart().length() == 0 ) {
			if( serverIPPrefix != null ) {
				ipTF_IPRangeStart.setText (serverIPPrefix + "1.2");
			}
		} else {
			ipTF_IPRangeStart.setIP( xdhcpo.getIPRangeStart(), false);
		}

		// get IP address of IPRangeEnd
		ipTF_IPRangeEnd = new IPTextField(XmlNodeStr.IBMR_IPRangeEnd);
		if( xdhcpo.getIPRangeEnd().length() == 0 ) {
			if( serverIPPrefix != null ) {
				ipTF_IPRangeEnd.setText (serverIPPrefix + "1.250");
			}
		} else {
			Debug.out( 3L, "ServerOptionsDialog", "xbmro.getIPRangeEnd() = "+xdhcpo.getIPRangeEnd () );
			ipTF_IPRangeEnd.setIP (xdhcpo.getIPRangeEnd(), false);
		}

		XSelfRegistrationPolicy xsrp = xbmro.getSelfRegistrationPolicy ();
		// On first BMR setup the stored percentage and fixed size are replaced by 20 and 2000. The
		// maximum size is always taken from the stored policy.
		if( m_isInitialBMR ) {
			m_fsNumPercentage.setText ("20");
			m_fsNumSpecifySize.setText ("2000");
		} else {
			m_fsNumPercentage.setText (String.valueOf(xsrp.getUsedSizePercentage ()));
			m_fsNumSpecifySize.setText (String.valueOf(xsrp.getFixedDiskSizeMB ()));
		}
		m_fsNumMaxSize.setText (String.valueOf(xsrp.getMaxDiskSizeMB ()));

		int row = 0;
		// Set Dhcp
		if( m_isInitialBMR || m_isInitialXBoot ) {
			JLabel lblEnableBMR = createLabel(XmlNodeStr.ServerOptionsDialog_SetDHCP);
		  // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the component spans the rest of
		  // its row.
		  remoteBootPanel.add( lblEnableBMR, new GridBagConstraints(0,row++,0,1,1.0,0.0,
		    GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,20,0,20),0,0) );
		}

		// Enable DHCP
		remoteBootPanel.add( m_jcbEnableDHCP, new GridBagConstraints(0,row++,0,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,20,0,20),0,0) );

		// DNS server address label
		JLabel lblDNS = createLabel(XmlNodeStr.IBMR_DNSServerLabel);
		remoteBootPanel.add( lblDNS, new GridBagConstraints(0,row,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,20,0,2),0,0) );
		remoteBootPanel.add( ipTF_DNS, new GridBagConstraints(1,row++,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,140),0,2) );

		// Netmask address label
		JLabel lblMask = createLabel(XmlNodeStr.IBMR_Netmask);
		remoteBootPanel.add( lblMask, new GridBagConstraints(0,row,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,20,0,2),0,0) );
		remoteBootPanel.add( ipTF_Mask, new GridBagConstraints(1,row++,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,140),0,2) );

		// Gateway address label
		JLabel lblGateway = createLabel(XmlNodeStr.IBMR_GatewayLabel);
		remoteBootPanel.add( lblGateway, new GridBagConstraints(0,row,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,20,0,2),0,0) );

		remoteBootPanel.add( ipTF_Gateway, new GridBagConstraints(1,row++,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,140),0,2) );

		// IPRange label
		JLabel lblIPStart = createLabel(XmlNodeStr.IBMR_IPRangeBegin);
		remoteBootPanel.add( lblIPStart, new GridBagConstraints(0,row,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,20,0,2),0,0) );
		remoteBootPanel.add( ipTF_IPRangeStart, new GridBagConstraints
			(1,row++,1,1,1.0,0.0,GridBagConstraints.WEST,
			 GridBagConstraints.HORIZONTAL,new Insets(5,0,0,140),0,2) );

		// IPRangeEnd label
		JLabel lblIPEnd = createLabel(XmlNodeStr.IBMR_IPRangeEnd);
		remoteBootPanel.add( lblIPEnd, new GridBagConstraints(0,row,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,20,10,2),0,0) );


		remoteBootPanel.add( ipTF_IPRangeEnd, new GridBagConstraints(1,row++,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,10,140),0,2) );

		// add action listener
		m_jcbEnableDHCP.addActionListener ( new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				ipTF_DNS.setEnabled ( m_jcbEnableDHCP.isSelected() );
				ipTF_Mask.setEnabled ( m_jcbEnableDHCP.isSelected() );
				ipTF_Gateway.setEnabled ( m_jcbEnableDHCP.isSelected() );
				ipTF_IPRangeStart.setEnabled ( m_jcbEnableDHCP.isSelected() );
				ipTF_IPRangeEnd.setEnabled ( m_jcbEnableDHCP.isSelected() );
			}
		});
		// setSelected fires no ActionEvent, so the listener above does not run here. The fields
		// are enabled by hand to match the initial state.
		m_jcbEnableDHCP.setSelected ( m_props.getDHCPOption().getEnabled() );
		ipTF_DNS.setEnabled ( m_jcbEnableDHCP.isSelected() );
		ipTF_Mask.setEnabled ( m_jcbEnableDHCP.isSelected() );
		ipTF_Gateway.setEnabled ( m_jcbEnableDHCP.isSelected() );
		ipTF_IPRangeStart.setEnabled ( m_jcbEnableDHCP.isSelected() );
		ipTF_IPRangeEnd.setEnabled ( m_jcbEnableDHCP.isSelected() );

		remoteBootPanel.add( m_jcbSelfReg, new GridBagConstraints(0,row++,2,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(15,20,0,20),0,0) );
		m_jcbSelfReg.addActionListener ( new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				enableSelfReg (m_jcbSelfReg.isSelected());
			}
		});

	  TitledBorder title1 = BorderFactory.createTitledBorder( etchedBorderLowered, XmlNodeStr.IBMR_DefaultDiskCreationPolicy);

	  m_jpSelfReg.setBorder (title1);
	  m_jpSelfReg.setLayout(new GridBagLayout());

		// The policy panel is filled below in every case, but it is placed in the dialog only
		// outside XBoot setup, and only when BMR is already enabled or being set up.
		if( !m_isInitialXBoot && (m_guiSANBridge.xsb.isBMREnabled() || m_isInitialBMR) ) {
			remoteBootPanel.add( m_jpSelfReg, new GridBagConstraints(0,row++,0,1,2.0,2.0,
					GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,20,5,80),0,0) );
		}

		int rowReg = 0;
	  m_jpSelfReg.add( m_jrbExactSize, new GridBagConstraints(0,rowReg++,3,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,20,0,0),0,0) );
		// Every radio listener resets both numeric fields, so only the field of the selected
		// option stays editable.
		m_jrbExactSize.addActionListener ( new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				m_fsNumPercentage.setEnabled (m_jrbPercentage.isSelected ());
				m_fsNumSpecifySize.setEnabled (m_jrbSpecifySize.isSelected ());
			}
		});

	  // The radio button, its field and the label share one row, and rowReg advances only when the
	  // label is added.
	  m_jpSelfReg.add( m_jrbPercentage, new GridBagConstraints(0,rowReg,2,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,20,0,0),0,0) );
		m_jrbPercentage.addActionListener ( new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				m_fsNumPercentage.setEnabled (m_jrbPercentage.isSelected ());
				m_fsNumSpecifySize.setEnabled (m_jrbSpecifySize.isSelected ());
			}
		});

	  m_jpSelfReg.add( m_fsNumPercentage, new GridBagConstraints(2,rowReg,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,0),0,0) );
		// Percentage is capped at 100 and three digits.
		m_fsNumPercentage.setMaxValue (new Integer(100));
		m_fsNumPercentage.setMaxLen (3);

		m_jpSelfReg.add( createLabel(XmlNodeStr.IBMR_Percentage_of_used_disk_size), new GridBagConstraints(3,rowReg++,1,1,5.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,20),0,0) );

	  m_jpSelfReg.add( m_jrbSpecifySize, new GridBagConstraints(0,rowReg,2,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,20,0,0),0,0) );
		m_jrbSpecifySize.addActionListener ( new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				m_fsNumPercentage.setEnabled (m_jrbPercentage.isSelected ());
				m_fsNumSpecifySize.setEnabled (m_jrbSpecifySize.isSelected ());
			}
		});

	  m_jpSelfReg.add( m_fsNumSpecifySize, new GridBagConstraints(2,rowReg,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,0),0,0));
		m_fsNumSpecifySize.setMaxLen (6);
		m_jpSelfReg.add( createLabel("MB"), new GridBagConstraints(3,rowReg++,1,1,5.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,20),0,0) );

		m_jpSelfReg.add( createLabel(XmlNodeStr.IBMR_MaximumDiskSize), new GridBagConstraints(0,rowReg,2,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,20,10,5),0,0) );

		m_fsNumMaxSize.setMaxLen (6);
		m_jpSelfReg.add( m_fsNumMaxSize, new GridBagConstraints(2,rowReg,1,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(10,0,10,0),0,0) );
		m_jpSelfReg.add( createLabel(XmlNodeStr.IBMR_0MeansNoLimitation), new GridBagConstraints(3,rowReg++,2,1,5.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(10,5,10,20),0,0) );

		m_diskBG.add (m_jrbPercentage);
		m_diskBG.add (m_jrbExactSize);
		m_diskBG.add (m_jrbSpecifySize);
		// policy types 0 and 1 select the percentage option, type 2 the original size
		if( m_isInitialBMR )
			m_jrbExactSize.setSelected (true);
	 	else if( xsrp.getType () == 0 || xsrp.getType () == 1 ) {
			m_jrbPercentage.setSelected (true);
		} else if( xsrp.getType () == 2 ) {
			m_jrbExactSize.setSelected (true);
		} else {
			m_jrbSpecifySize.setSelected( true );
		}
	  // Selecting a radio button in code fires no action, so the fields are synced here as well as
	  // in the listeners.
	  m_fsNumPercentage.setEnabled (m_jrbPercentage.isSelected ());
	  m_fsNumSpecifySize.setEnabled (m_jrbSpecifySize.isSelected ());

		// Self-registration is forced on and its checkbox is hidden. enableSelfReg is called
		// directly because setSelected does not trigger the listener.
		m_jcbSelfReg.setSelected (true);
		m_jcbSelfReg.setVisible (false);
		enableSelfReg (m_jcbSelfReg.isSelected());

	  addSpaces(remoteBootPanel, row, 0,1);
	} // createBMRPanel


	//  SNMP Trap Target Handling


	Vector content = new Vector();
	Vector m_serverList = null;

	/**
	 * Column indexes are positions in each row's Object[] array.
	 */
	static int COL_SERVER=0;
	static int COL_COMMUNITY=1;
	String [] snmpTableColumnName = {
		 	XmlNodeStr.ServerOptions_Column_Server,
			XmlNodeStr.ServerOptions_Column_Community
		};

/**
 * Table model over content. Each row is an Object[] holding the server and community in the COL_
 * order.
 */
class MyTableModel extends AbstractTableModel
  {

    public void reload()
    {
      content.removeAllElements();
      // A change event is fired only when the list has entries.
      if (m_serverList != null && m_serverList.size() != 0) {
	for (int i=0; i<m_serverList.size(); i++) {
	  Object[] snmpDetails = ((Object[])m_serverList.elementAt(i));
	  // Each row is a clone of the array, so cell edits change content but not the arrays held in
	  // m_serverList. The objects inside the arrays are still shared.
	  content.add(snmpDetails.clone());
	}
	fireTableChanged( new TableModelEvent(this) );
      }
    }

    public int getColumnCount(){
      return snmpTableColumnName.length;
    }

    public int getRowCount(){
	return content==null?0:content.size();
    }

    // get name of column
    public String getColumnName(int col)
      {
	return snmpTableColumnName[col];
      }

    public Object getValueAt(int row, int col)
      {
	Object[] snmpDetails = ((Object[])content.elementAt(row));
	return snmpDetails[col];
      }

    public Class getColumnClass(int c)
      {
	// Needs at least one row, because the class is read from the cell in row 0.
	return getValueAt(0, c).getClass();
      }

    public boolean isCellEditable(int row, int col)
      {
	// Only the community column can be edited.
	if(col==COL_SERVER)   //user can't edit 'server' cell
	  return false;
	else
	  return true;
      }

    public void setValueAt(Object value, int row, int col)
      {
	Object[] snmpDetails = ((Object[])content.elementAt(row));
	snmpDetails[col]=value;
      }

    public void addRow(Object[] value)
      {
	content.add( value );
	fireTableRowsInserted(1,getRowCount());
      }

    public void deleteRow(int row)
      {
	content.removeElementAt(row);
	fireTableRowsDeleted(1,getRowCount());
      }

  }// end of MyTableModel
}
