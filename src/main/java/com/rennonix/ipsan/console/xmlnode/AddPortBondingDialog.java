/*
 * Shows a modal dialog where the user picks two or more physical NIC ports and bonds them under a
 * new IP address, netmask and, when the host answers the second enumerate RPC, a gateway. The
 * constructor first loads the port list and the existing bonds through RPCs run under progress
 * dialogs, then builds the widgets, fills the table and sets the button states. The OK action
 * validates the addresses and checks that the new subnet clashes with no port or bond. It then
 * asks for confirmation, sends the add-bond RPC (the v2 call first, then v1 if that call throws),
 * reports the return code and closes. Three fields are shared state: ports, bondsV1 and bondsV2.
 * bondsV2 being non-null is the single switch for both the gateway field and its validation.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.rpc.AddBondPort2Args;
import com.rennonix.ipsan.rpc.AddBondPort2Res;
import com.rennonix.ipsan.rpc.AddBondPortArgs;
import com.rennonix.ipsan.rpc.AddBondPortRes;
import com.rennonix.ipsan.rpc.BondPort;
import com.rennonix.ipsan.rpc.BondPort2;
import com.rennonix.ipsan.rpc.EnumBondPorts2Args;
import com.rennonix.ipsan.rpc.EnumBondPorts2Res;
import com.rennonix.ipsan.rpc.EnumBondPortsArgs;
import com.rennonix.ipsan.rpc.EnumBondPortsRes;
import com.rennonix.ipsan.rpc.EnumPhysicalNICPortsArgs;
import com.rennonix.ipsan.rpc.EnumPhysicalNICPortsRes;
import com.rennonix.ipsan.rpc.PhysicalNICPort;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * At most one of bondsV1 and bondsV2 is ever set, because loadBondPortsRPC assigns bondsV1 only in
 * its catch branch and bondsV2 only after the v2 call returned normally.
 */
public class AddPortBondingDialog extends FSJDialog {
	/**
	 * Pixel inset used around most rows of the dialog and the IP panel.
	 */
	public static final int MARGIN					= 10 ;
	
	private JButton btnOK ;
	private JButton btnCancel ;
	private JButton btnSelectAll ;
	private JButton btnDeSelectAll ;
	private IPTextField ipIPAddr ;
	private IPTextField ipNetmask ;
	private IPTextField ipGateway ;
	
	private JTable tblPorts ;
	private PortsModel mdlPorts ;
	
	private GuiSANBridge guisb ;
	/**
	 * Holds the full, unfiltered port list from the host; the subnet check uses it even though the
	 * table shows only a filtered subset.
	 */
	private PhysicalNICPort[] ports ;
	private BondPort[] bondsV1 ;
	private BondPort2[] bondsV2 ;
	
	public AddPortBondingDialog(JFrame parent, GuiSANBridge guisb) {
		super(parent, XmlNodeStr.PortBonding_title_text, true) ;
		this.guisb = guisb ;
		
		// Must run before initDialog, because initIPAddressPanel reads bondsV2 to decide whether
		// the gateway field is shown.
		loadValues() ;
		
		initDialog() ;
		initAction() ;
		// initValues needs mdlPorts, which initDialog creates. enableComps then starts with
		// nothing checked, so OK is disabled.
		initValues() ;
		enableComps() ;
		pack() ;
		setResizable(false) ;
	}
	
	/**
	 * Stacks the rows top to bottom in a single GridBag column, with row++ giving each one the
	 * next grid row. Only the table row has a vertical weight, so it takes any extra height.
	 */
	private void initDialog() {

		int row = 0 ;
		setLayout(new GridBagLayout()) ; 
			// The anonymous subclass overrides getInsets to pad the title label inside its etched
			// border.
			JPanel pnlTitle = new JPanel(new BorderLayout()) {
				public Insets getInsets() { return new Insets(2, 5, 2, 5) ; }
			} ;
			pnlTitle.setOpaque(true) ;
			pnlTitle.setBackground(m_accPkg.getDialogTitleBackgroundColor()) ;
			pnlTitle.setBorder(BorderFactory.createEtchedBorder()) ;
			
				JLabel lblTitle = new JLabel(XmlNodeStr.PortBonding_subtitle_text) ;
				lblTitle.setIcon(Gallery.getImageIcon("tree_physical_adapter.gif")) ;
				pnlTitle.add(lblTitle, BorderLayout.WEST) ;

			add(pnlTitle, 	new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)) ;
			
			JTextArea taDesc = new JTextArea() ;
			taDesc.setOpaque(false) ;
			taDesc.setText(XmlNodeStr.PortBonding_AddPortBondDesc_text) ;
			taDesc.setFont(ConsoleFontTable.Dialog_Plain_12) ;
			taDesc.setEditable(false) ;
		add(taDesc,		new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(MARGIN, MARGIN, MARGIN, MARGIN), 0, 0)) ;
			
		add(initIPAddressPanel(),
					new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, MARGIN, MARGIN, MARGIN), 0, 0)) ;
			
			mdlPorts = new PortsModel() ;
			tblPorts = new JTable(mdlPorts) ;
			// Row selection is off, so a click only toggles the check box in the first column and
			// never highlights a row.
			tblPorts.setRowSelectionAllowed(false) ;
			tblPorts.getTableHeader().setReorderingAllowed(false) ;
			tblPorts.setRowHeight(m_accPkg.getTableRowHeight());
			
			// A click count of 1 lets a single click toggle the box. The editor's listener
			// recomputes the button states when the edit stops.
			SelectionCellEditor editor = new SelectionCellEditor(new JCheckBox()) ;
			editor.setClickCountToStart(1) ;
			
			// The check box column and the port column get fixed widths (20 and 60 px), leaving
			// the remaining width to the card column.
			TableColumn cbCol = tblPorts.getColumnModel().getColumn(PortsModel.COL_STAR) ;
			cbCol.setCellRenderer(new SelectionCellRenderer()) ;

			cbCol.setCellEditor(editor) ;
			cbCol.setMinWidth(20) ;
			cbCol.setMaxWidth(20) ;
			
			TableColumn portCol = tblPorts.getColumnModel().getColumn(PortsModel.COL_PORT) ;
			portCol.setMinWidth(60) ;
			portCol.setMaxWidth(60) ;

		JScrollPane sp = new JScrollPane(tblPorts) ;
			sp.setPreferredSize(new Dimension(300, 150)) ;
		add(sp, 		new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, MARGIN, MARGIN, MARGIN), 0, 0)) ;
			
		JPanel pnlSelects = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
			btnSelectAll = new JButton(XmlNodeStr.PortBonding_SelectAll_text) ;
			btnDeSelectAll = new JButton(XmlNodeStr.PortBonding_DeSelectAll_text) ;
			pnlSelects.add(btnSelectAll) ;
			pnlSelects.add(btnDeSelectAll) ;
		add(pnlSelects, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, MARGIN, MARGIN, MARGIN), 0, 0)) ;	
	
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT)) ;
		pnlButtons.setBorder(BorderFactory.createEtchedBorder()) ;
			btnOK = new JButton(XmlNodeStr.ConfirmDialog_btnOK) ;
			btnCancel = new JButton(XmlNodeStr.ConfirmDialog_btnCancel) ;	
			pnlButtons.add(btnOK) ;
			pnlButtons.add(btnCancel) ;
		add(pnlButtons, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)) ;	
	}
	
	/**
	 * All three address fields are created here whatever the bond version. ipGateway always
	 * exists, so okAction can call getIP on it even when it is not added to the panel.
	 */
	private JPanel initIPAddressPanel() {
		JPanel pnlIP = new JPanel(new GridBagLayout()) ;
		pnlIP.setBorder(BorderFactory.createEtchedBorder()) ;

		JLabel lblIPAddr = new JLabel(XmlNodeStr.PortBonding_IPAddress_text) ;
		lblIPAddr.setFont(ConsoleFontTable.Dialog_Plain_12) ;
		ipIPAddr = new IPTextField(XmlNodeStr.PortBonding_IPAddress_text) ;
		JPanel pnlIPAddr = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
			pnlIPAddr.add(lblIPAddr) ;
			pnlIPAddr.add(ipIPAddr) ;
		pnlIP.add(pnlIPAddr, 		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, MARGIN), 0, 0)) ;
		
		JLabel lblNetmask = new JLabel(XmlNodeStr.PortBonding_Netmask_text) ;
		lblNetmask.setFont(ConsoleFontTable.Dialog_Plain_12) ;
		ipNetmask = new IPTextField(XmlNodeStr.PortBonding_Netmask_text) ;
		JPanel pnlNetmask = new JPanel(new FlowLayout()) ;
			pnlNetmask.add(lblNetmask) ;
			pnlNetmask.add(ipNetmask) ;
		pnlIP.add(pnlNetmask,		new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)) ;
		
		JLabel lblGateway = new JLabel(XmlNodeStr.PortBonding_Gateway_text) ;
		lblGateway.setFont(ConsoleFontTable.Dialog_Plain_12) ;
		ipGateway = new IPTextField(XmlNodeStr.PortBonding_Gateway_text) ;
		// the gateway is only supported by the v2 bonding RPCs
		if( bondsV2 != null ) {
			JPanel pnlGateway = new JPanel(new FlowLayout()) ;
				pnlGateway.add(lblGateway) ;
				pnlGateway.add(ipGateway) ;
			pnlIP.add(pnlGateway,		new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)) ;
		}
		return pnlIP ;
	}

	private void initAction() {
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { okAction() ; }
		}) ;
		
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { closeDialog() ; }
		}) ;
		
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { selectAllAction() ; }
		}) ;
		
		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { deSelectAllAction() ; }
		}) ;
	}
	
	/**
	 * Both progress dialogs are parented to Global.frame, since this dialog has not been laid out
	 * yet. If no port array comes back, the bonds are not loaded, both bond arrays stay null, the
	 * gateway is hidden and the bond subnet check finds nothing.
	 */
	private void loadValues() {
		ports = new SimpleTaskProcessDialog<PhysicalNICPort[]>(Global.frame,
																				null,
																				XmlNodeStr.PortBonding_RetrievingAvailPorts_text,
																				new Callable<PhysicalNICPort[]>() {
			public PhysicalNICPort[] call() { return enumPhysicalNICPortsRPC() ; }
		}).getResult() ;
		if( ports == null )
			return ;
		
		
		Integer ret = new SimpleTaskProcessDialog<Integer>(Global.frame,
														   null,
			   											   XmlNodeStr.PortBonding_RetrievingExistingBonds_text,
														   new Callable<Integer>() {
			public Integer call() { return loadBondPortsRPC() ; }
		}).getResult() ;
		
	}
	
	/**
	 * Each qualified port becomes one row: unchecked, port name, card name, and the port object
	 * itself in COL_NIC. When ports is null the table stays empty, and enableComps then disables
	 * all three action buttons (0 selected, 0 rows).
	 */
	private void initValues() {
		if( ports == null )
			return ;

		// filter out unqualified ports
		PhysicalNICPort[] ports = filterPorts(this.ports) ;

		Vector<Object[]> data = new Vector<Object[]>() ;
		for(int i=0; i<ports.length; i++) {
			Object[] row = new Object[4] ;
			row[PortsModel.COL_STAR] = Boolean.FALSE ;
			row[PortsModel.COL_PORT] = ports[i].port ;
			row[PortsModel.COL_CARD] = ports[i].cardName ;
			row[PortsModel.COL_NIC] = ports[i] ;
			
			data.add(row) ;
		}
		
		mdlPorts.setData(data) ;
	}	
	
	/**
	 * Drops any port whose card is 0 or whose isSlave is 1. For example, card 0 is dropped, card 2
	 * with isSlave 1 is dropped, and card 2 with isSlave 0 is kept, in the original order.
	 */
	private PhysicalNICPort[] filterPorts(PhysicalNICPort[] oldPorts) {
		Vector<PhysicalNICPort> newPorts = new Vector<PhysicalNICPort>() ;
		for(int i=0; i<oldPorts.length; i++) {
			if( oldPorts[i].card == 0 || oldPorts[i].isSlave == 1 )
				continue ;
			newPorts.add(oldPorts[i]) ;
		}
		return newPorts.toArray(new PhysicalNICPort[0]) ;
	}
	
	/**
	 * A validation failure or a "No" answer returns without closing, so the user can correct the
	 * input. Once the RPC has run, a result message is shown and the dialog closes whatever the
	 * outcome.
	 */
	private void okAction() {
		if( !isValidInput() )
			return ;
		
		// final confirmation
		int reply = JOptionPane.showConfirmDialog(this, 
												  XmlNodeStr.PortBonding_BondConfirm_text, 
												  XmlNodeStr.PortBonding_title_text, 
												  JOptionPane.YES_NO_OPTION);
		if( reply != JOptionPane.YES_OPTION )
			return ;
		
		final String ipaddr = ipIPAddr.getIP() ;
		final String netmask = ipNetmask.getIP() ;
		final String gateway = ipGateway.getIP() ;
		// The values are captured into finals so the Callable can use them on the task thread.
		final PhysicalNICPort[] ports = getSelectedNICPorts() ;
		
		Integer ret = new SimpleTaskProcessDialog<Integer>(this, 
														   null, 
													 	   XmlNodeStr.PortBonding_SavingBondPort_text, 
													 	   new Callable<Integer>() {
																public Integer call() {
																	return addBondPortRPC(ipaddr, netmask, gateway, ports) ;
																}
														   }).getResult() ;
		// A null result covers the task dialog giving nothing back. A nonzero result covers both a
		// host return code and the -1 from a missing reply or failed call.
		if( ret == null || ret != 0 )
			JOptionPane.showMessageDialog(this, XmlNodeStr.PortBonding_FailedBonding_test, XmlNodeStr.PortBonding_title_text, JOptionPane.ERROR_MESSAGE) ;
		else
			JOptionPane.showMessageDialog(this, XmlNodeStr.PortBonding_SuccessfullyBonded_text, XmlNodeStr.PortBonding_title_text, JOptionPane.INFORMATION_MESSAGE) ;
		closeDialog() ;
	}
	
	/**
	 * Each setValueAt fires a full table refresh. enableComps runs once after the loop.
	 */
	private void selectAllAction() {
		for(int i=0; i<mdlPorts.getRowCount(); i++)
			mdlPorts.setValueAt(Boolean.TRUE, i, PortsModel.COL_STAR) ;
		enableComps() ;
	}
	
	private void deSelectAllAction() {
		for(int i=0; i<mdlPorts.getRowCount(); i++)
			mdlPorts.setValueAt(Boolean.FALSE, i, PortsModel.COL_STAR) ;
		enableComps() ;
	}
	
	/**
	 * Bonding needs at least two checked ports. With 1 of 3 checked, OK is off while Select All
	 * and Deselect All are on. With 3 of 3, Select All turns off.
	 */
	private void enableComps() {
		int selected = getSelectedCount() ;
		btnOK.setEnabled(selected>1) ;
		btnSelectAll.setEnabled(selected<mdlPorts.getRowCount()) ;
		btnDeSelectAll.setEnabled(selected>0) ;
	}
	
	private int getSelectedCount() {
		int selected = 0 ;
		for(int i=0; i<mdlPorts.getRowCount(); i++) {
			// The unboxing cast works because every COL_STAR cell holds a Boolean, set by
			// initValues, the select buttons or the editor.
			if( (Boolean)mdlPorts.getValueAt(i, PortsModel.COL_STAR) )
				selected++ ;
		}
		return selected ;
	}
 	
	/**
	 * Returns the port objects of the checked rows in table order, which is the sorted order of
	 * port names.
	 */
	private PhysicalNICPort[] getSelectedNICPorts() {
		Vector<PhysicalNICPort> portVec = new Vector<PhysicalNICPort>() ;
		for(int i=0; i<mdlPorts.getRowCount(); i++) {
			if( !(Boolean)mdlPorts.getValueAt(i, PortsModel.COL_STAR) )
				continue ;
			
			portVec.add( (PhysicalNICPort)mdlPorts.getValueAt(i, PortsModel.COL_NIC) ) ;
		}
		
		return portVec.toArray(new PhysicalNICPort[0]) ;
	}
	
	private void closeDialog() {
		setVisible(false) ;
		dispose() ;
	}
	
	/**
	 * The checks run in a fixed order and stop at the first failure after showing its message. The
	 * gateway is validated only when bondsV2 is set, matching when its field is visible.
	 */
	private boolean isValidInput() {
		if( !IPTextField.isValidIP(ipIPAddr.getIP()) ) {
			JOptionPane.showMessageDialog(this, 
																				    XmlNodeStr.PortBonding_IPAddress_text + ": " + XmlNodeStr.PortBonding_EnterValidIP_text, 
																						XmlNodeStr.PortBonding_title_text, 
																						JOptionPane.ERROR_MESSAGE) ;
			return false ;
		}
		
		if( !IPTextField.isValidIP(ipNetmask.getIP(), 5) ) {
			JOptionPane.showMessageDialog(this, 
																				    XmlNodeStr.PortBonding_Netmask_text + ": " + XmlNodeStr.PortBonding_EnterValidIP_text, 
																						XmlNodeStr.PortBonding_title_text, 
																						JOptionPane.ERROR_MESSAGE) ;
			return false ;
		}
		
		if( bondsV2 != null && !IPTextField.isValidIP(ipGateway.getIP()) ) {
			JOptionPane.showMessageDialog(this, 
																				    XmlNodeStr.PortBonding_Gateway_text + ": " + XmlNodeStr.PortBonding_EnterValidIP_text, 
																						XmlNodeStr.PortBonding_title_text, 
																						JOptionPane.ERROR_MESSAGE) ;
			return false ;
		}

		// existing NIC port subnet?
		if( isInExistingNICSubnet(ipIPAddr.getIP(), ipNetmask.getIP()) ) {
			JOptionPane.showMessageDialog(this, 
																					XmlNodeStr.PortBonding_IPAddress_text + ": " + XmlNodeStr.PortBonding_IPCannotBeInExistingPortSubnet_text, 
																					XmlNodeStr.PortBonding_title_text, 
																					JOptionPane.ERROR_MESSAGE) ;
			return false ;
		}
		
		// existing subnet?
		if( isInExistingBondSubnet(ipIPAddr.getIP(), ipNetmask.getIP()) ) {
			JOptionPane.showMessageDialog(this, 
																					XmlNodeStr.PortBonding_IPAddress_text + ": " + XmlNodeStr.PortBonding_IPCannotBeInExistingSubnet_text, 
																					XmlNodeStr.PortBonding_title_text, 
																					JOptionPane.ERROR_MESSAGE) ;
			return false ;
		}
		
		return true ;
	}

	private boolean isInExistingBondSubnet(String ipAddr, String netmask) {
		long ip = IPTextField.convertIPStrToLong(ipAddr) ;
		long net = IPTextField.convertIPStrToLong(netmask) ;
		
		long subnet = ip & net ;
		
		if( bondsV2 != null ) {
			for(BondPort2 bond: bondsV2) {
				long bondIP = IPTextField.convertIPByteToLong(bond.ipAddress) ;
				long bondNet = IPTextField.convertIPByteToLong(bond.netmask) ;
				long bondSubnet = bondIP & bondNet ;
				
				if( subnet == bondSubnet )
					return true ;
			}
		}
		else if( bondsV1 != null ) {
			for(BondPort bond: bondsV1) {
				long bondIP = IPTextField.convertIPByteToLong(bond.ipAddress) ;
				long bondNet = IPTextField.convertIPByteToLong(bond.netmask) ;
				long bondSubnet = bondIP & bondNet ;
				
				if( subnet == bondSubnet )
					return true ;
			}
		}
		return false ;
	}
		
	/**
	 * Uses the same masking as the bond check, but runs it against the unfiltered port list, so
	 * slave ports and ports on card 0 also count. Returns false when the port list never loaded.
	 */
	private boolean isInExistingNICSubnet(String ipAddr, String netmask) {
		if( ports == null )
			return false ;
		
		long ip = IPTextField.convertIPStrToLong(ipAddr) ;
		long net = IPTextField.convertIPStrToLong(netmask) ;
		
		long subnet = ip & net ;
		
		for(PhysicalNICPort port: ports) {
			long portIP = IPTextField.convertIPByteToLong(port.ipAddress) ;
			long portNet = IPTextField.convertIPByteToLong(port.netmask) ;
			long portSubnet = portIP & portNet ;
			
			if( subnet == portSubnet )
				return true ;
		}
		return false ;
	}
	
	/**
	 * A thrown call, a null reply or a nonzero rc all yield an empty array rather than null.
	 * loadValues then still loads the bonds, and the table simply stays empty.
	 */
	private PhysicalNICPort[] enumPhysicalNICPortsRPC() {
		SANHost host = guisb.getHost() ;
		EnumPhysicalNICPortsArgs args = new EnumPhysicalNICPortsArgs(host.getHandle()) ;
		EnumPhysicalNICPortsRes res = null ;
		try {
			res = host.getRPCServer().RPCEnumPhysicalNICPorts_1(args) ;
		}
		catch(Exception e) {
			e.printStackTrace() ;
			return new PhysicalNICPort[0] ;
		}
		
		if( res == null || res.rc != 0 )
			return new PhysicalNICPort[0] ; 
		
		return res.basePort ;
	}
	
	// tries the v2 RPC first and falls back to the v1 RPC if it fails
	private Integer loadBondPortsRPC() {
		SANHost host = guisb.getHost() ;
		EnumBondPorts2Args args2 = new EnumBondPorts2Args(host.getHandle()) ;
		EnumBondPorts2Res res2 = null ;
		// Only an exception from the v2 call triggers the v1 fallback. A v2 reply with a nonzero
		// rc is returned as is, and bondsV2 stays null.
		try {
			res2 = host.getRPCServer().RPCEnumBondPorts2_1(args2) ;
		}
		catch(Exception e2) {
			EnumBondPortsArgs args = new EnumBondPortsArgs(host.getHandle()) ;
			EnumBondPortsRes res = null ;
			try {
				res = host.getRPCServer().RPCEnumBondPorts_1(args) ;
			}
			catch(Exception e) {
				e.printStackTrace() ;
				return -1 ;
			}
			
			if( res == null ) 
				return -1 ;

			// The bond list is kept only on success, so a failing rc leaves the subnet check with
			// nothing to compare.
			if( res.rc == 0 )
				bondsV1 = res.bondPort ;
			return res.rc ;
		}
		
		if( res2 == null ) 
			return -1 ;

		if( res2.rc == 0 )
			bondsV2 = res2.bondPort ;
		return res2.rc ;
	}

	
	/**
	 * Each dotted string becomes a 4-byte array. An octet such as 200 is parsed as an int and cast
	 * to the signed byte -56, which keeps the same bits. A string that does not split into exactly
	 * four parts leaves its array all zero.
	 */
	private int addBondPortRPC(String ipAddr, String netMask, String gateway, PhysicalNICPort[] ports) {
		// The dot is escaped because split takes a regular expression, and a bare "." would match
		// every character.
		String[] ipStr = ipAddr.split("\\.") ;
		byte[] ip = new byte[4] ;
		if( ipStr.length == 4 ) {
			ip[0] = (byte)Integer.parseInt(ipStr[0]) ;
			ip[1] = (byte)Integer.parseInt(ipStr[1]) ;
			ip[2] = (byte)Integer.parseInt(ipStr[2]) ;
			ip[3] = (byte)Integer.parseInt(ipStr[3]) ;
		}
		
		String[] netStr = netMask.split("\\.") ;
		byte[] net = new byte[4] ;
		if( netStr.length == 4 ) {
			net[0] = (byte)Integer.parseInt(netStr[0]) ;
			net[1] = (byte)Integer.parseInt(netStr[1]) ;
			net[2] = (byte)Integer.parseInt(netStr[2]) ;
			net[3] = (byte)Integer.parseInt(netStr[3]) ;
		}
		
		String[] gateStr = gateway.split("\\.") ;
		byte[] gate = new byte[4] ;
		if( gateStr.length == 4 ) {
			gate[0] = (byte)Integer.parseInt(gateStr[0]) ;
			gate[1] = (byte)Integer.parseInt(gateStr[1]) ;
			gate[2] = (byte)Integer.parseInt(gateStr[2]) ;
			gate[3] = (byte)Integer.parseInt(gateStr[3]) ;
		}

		SANHost host = guisb.getHost() ;
		// Only the v2 arguments carry the gateway. The v1 fallback below is tried only when this
		// call throws, not when it returns a nonzero rc.
		AddBondPort2Args args2 = new AddBondPort2Args(host.getHandle(), ip, net, new byte[4], gate, ports) ;
		AddBondPort2Res res2 = null ;
		try {
			res2 = host.getRPCServer().RPCAddBondPort2_1(args2) ;
		}
		catch(Exception e2) {
			AddBondPortArgs args = new AddBondPortArgs(host.getHandle(), ip, net, new byte[4], ports) ;
			AddBondPortRes res = null ;
			try {
				res = host.getRPCServer().RPCAddBondPort_1(args) ;
			}
			catch(Exception e) {
				e.printStackTrace() ;
				return -1 ;
			}
			
			if( res == null ) 
				return -1 ;
			
			return res.rc ;
		}
		
		if( res2 == null ) 
			return -1 ;
		
		return res2.rc ;
	}
	
	/**
	 * Rows are Object arrays with four slots, but the column count comes from colName's three
	 * names, so COL_NIC holds the port object without being shown.
	 */
	class PortsModel extends AbstractTableModel {
		public static final int COL_STAR					= 0 ;
		public static final int COL_PORT				= 1 ;
		public static final int COL_CARD					= 2 ;
		public static final int COL_NIC					= 3 ;
		
		private String[] colName = {
				"*",
				XmlNodeStr.PortBonding_Port_text,
				XmlNodeStr.PortBonding_Card_text 
		} ;
		
		private Vector<Object[]>			content = new Vector<Object[]>() ;
		
		public void setData(Vector<Object[]> content) {
			// Sorts the given vector in place by port string with String.compareTo, so "eth10"
			// comes before "eth2". The model then keeps that same vector.
			Collections.sort(content, new Comparator<Object[]>() {
				@Override
				public int compare(Object[] o1, Object[] o2) {
					String s1 = (String)o1[PortsModel.COL_PORT] ;
					String s2 = (String)o2[PortsModel.COL_PORT] ;
					return s1.compareTo(s2) ;
				}
			}) ;
			this.content = content ;
		}

		public int getColumnCount() { return colName.length ; }
		public String getColumnName(int col) {
			return colName[col] ;
		}
		
		public int getRowCount() { return content.size(); }
		public Object getValueAt(int row, int col) {
			return content.elementAt(row)[col];
		}

		/**
		 * Every write refreshes the whole table. This matters when the select buttons loop over
		 * all the rows.
		 */
		public void setValueAt(Object value, int row, int col) {
			content.elementAt(row)[col] = value ;
			fireTableDataChanged(); // refresh the entire table after update
		}
		
		public boolean isCellEditable(int row, int col) {
			// Only the check box column can be edited.
			return col == 0 ;
		}

	}
	
	/**
	 * A new check box is created on each render, and its state comes from the cell's Boolean
	 * value.
	 */
	class SelectionCellRenderer extends DefaultTableCellRenderer {
		
		@Override
		public JComponent getTableCellRendererComponent(JTable table,
				Object value, boolean selected, boolean focus, int row,
				int col) {
			JCheckBox cb = new JCheckBox() ;
			cb.setBackground(m_accPkg.getDataTableBackgroundColor()) ;
			cb.setSelected( (Boolean)value ) ;
			return cb ;
		}
		
	}
	
	/**
	 * getCellEditorValue returns a Boolean, which keeps the COL_STAR cells Boolean for the casts
	 * in the selection counters. The listener's editingStopped keeps the button states in step
	 * with single-click toggles.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		private JCheckBox cb ;
		
		public SelectionCellEditor(JCheckBox cb) {
			super(cb) ;
			this.cb = cb ;
			
			addCellEditorListener(new CellEditorListener() {
				@Override
				public void editingStopped(ChangeEvent e) {
					enableComps() ;
				}

				@Override
				public void editingCanceled(ChangeEvent e) {}
			}) ;
		}
		
		public Object getCellEditorValue() {
			return cb.isSelected() ;
		}
	}
	
}
