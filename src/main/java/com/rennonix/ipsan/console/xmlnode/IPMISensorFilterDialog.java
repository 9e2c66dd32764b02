/*
 * Lets the user edit the IPMI sensor filter in a FilterPanel built from the sensors passed in,
 * then sends the panel's result to the SAN host over RPC. OK calls doOk, and the dialog closes
 * only when the RPC returns zero. Cancel closes the dialog without contacting the host. Closing
 * the window hides the dialog rather than disposing it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.IPMISensor;
import com.rennonix.ipsan.rpc.SetIPMISensorFilterArgs;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

public class IPMISensorFilterDialog extends FSJDialog implements ActionListener{
	int wid = 360, hgt = 340;
	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
	FilterPanel m_filterPanel = null;
	/**
	 * Initial filter state handed to FilterPanel when the UI is built; it is not sent back
	 * directly.
	 */
	IPMISensor[] m_filter = null;
	GuiSANBridge m_guisb = null;
	
	public IPMISensorFilterDialog(Frame parent, GuiSANBridge guisb, IPMISensor[] filter){
		super(parent, XmlNodeStr.IPStorConsole_title, true);
		m_guisb = guisb;
		m_filter = filter;
		// initUI must run before the listeners and pack so that the filter panel exists and is
		// sized with the dialog.
		initUI();
        btnOk.addActionListener(this);
		btnCancel.addActionListener(this);

		pack();
		setSize(wid, hgt);	     
		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}

	private void initUI(){	
        // add main panel
		m_filterPanel = new FilterPanel(this, m_filter);
		m_filterPanel.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().add(m_filterPanel, BorderLayout.CENTER);

        // add buttons panel
		JPanel buttonPanel = new JPanel(){
			public Insets getInsets(){
				return new Insets(15, 0, 15, 0);
			}
		};
		GridBagLayout gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		// add OK button
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.btnOk_text.charAt(0));		
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,0,0));
		// add Cancel button
		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.btnCancel_text.charAt(0));		
		GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,20,0,20));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();	
		if(source == btnOk){
			// dispose runs only when doOk succeeds. On failure an error dialog has already
			// been shown and this dialog stays open.
			if(doOk())
				dispose();
		}
		else if( source == btnCancel){
			dispose();
		}
    }

	private boolean doOk(){
    	SANHost sanHost = m_guisb.getHost();
    	// The filter sent to the host is read from the panel when OK is pressed, not from
    	// m_filter.
    	SetIPMISensorFilterArgs arg = new SetIPMISensorFilterArgs(sanHost.getHandle(), m_filterPanel.getIPMISensor());
    	int res;
		try{
			res = sanHost.getRPCServer().SANConsoleRPCSetIPMISensorFilter_1(arg);
			if(res == 0)
				return true;
			else{
				// A non-zero code is shown to the user, parented to the global frame rather than
				// to this dialog, and false keeps the dialog open.
				new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, res);
				return false;
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
			// RPC exceptions are shown to the user in the same way as failure codes, so doOk never
			// throws.
			new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, ex);
			return false;
		}
	}
}
