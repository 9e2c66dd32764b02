/*
 * Shows a modal dialog for the SANBridge option of one GuiSANBridge node, used either to enable
 * the option or to edit its properties. The constructor first fetches the server list through
 * GuiUtil.invokeDefaultTaskProcessor, which calls GetServerListRPC on this dialog by its name.
 * Only if that fills serverList does the constructor build the property panel and the OK and
 * Cancel buttons and show the dialog. OK runs editSBOption, which may restart the option on the
 * node. enableSBOption runs the node's enable task and reports its result code.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rpc.SBGetServerListRes;
import com.rennonix.ipsan.console.rpc.SBServer;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

 public class SBOptionDialog extends JDialog {
	private com.rennonix.ipsan.xmlconfig.XSANBridge m_xsb;
	GuiSANBridge m_guisb = null;
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	JButton theOKButton;
	JButton theCancelButton;
	SBPropertyPanel propertyPane = null;
	/**
	 * Stays null until GetServerListRPC gets a response with msgCode 0; the constructor treats
	 * null as failure.
	 */
	Vector serverList = null; //Vector<Vector<String>(name, ip)>

	boolean enableFlag = false; //if true to create GUI for enable SANBridge Option


	public SBOptionDialog(GuiSANBridge guisb, boolean enable) {
		super(Global.frame,
			(enable ? XmlNodeStr.SBOption_Enable_Title : XmlNodeStr.SBOption_Property_Title),
			true);
		enableFlag = enable;
		setSize(440, 360);
		m_guisb = guisb;
		m_xsb = guisb.xsb;

		// The task processor's return code is ignored here; success is judged only by whether
		// serverList was filled.
		getServerList(); //get from server
		if (serverList == null) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.SBOption_FailToGetServerList_text,
				(enable ? XmlNodeStr.SBOption_Enable_Title : XmlNodeStr.SBOption_Property_Title),
			  	JOptionPane.ERROR_MESSAGE);
			// Returning here leaves the dialog without a property panel or buttons, and it is
			// never shown.
			return;
		}
		initUI();
		Util.centerWindow(Global.frame, this);
		getRootPane().setDefaultButton(theOKButton);
		// The dialog is modal, so show() blocks until OK, Cancel or the close box disposes it.
		show();
	}

	private void initUI() {
		//add property panel
		GridBagLayout gridbag = new GridBagLayout();
		propertyPane = 	new SBPropertyPanel(this, m_guisb, serverList);
		getContentPane().add(propertyPane, BorderLayout.CENTER);

		//add buttons
		JPanel bottomPane = new JPanel() { //fixed margins around the button row
			public Insets getInsets() {
				return new Insets(20, 0, 10, 0);
			}
		};
		bottomPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		theOKButton = new JButton(XmlNodeStr.btnOk_text); //"OK"
		theOKButton.setMnemonic(XmlNodeStr.SBOptionDialog_Mnemonic_theOKButton.charAt(0));
		theCancelButton = new JButton(XmlNodeStr.btnCancel_text); //"Cancel"
		theCancelButton.setMnemonic(XmlNodeStr.SBOptionDialog_Mnemonic_theCancelButton.charAt(0));
		bottomPane.add(theOKButton);
		bottomPane.add(theCancelButton);
		getContentPane().add(bottomPane, java.awt.BorderLayout.SOUTH);

		//add listeners
		theOKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//if OK button is clicked
				editSBOption();
				setVisible(false);
				dispose();
			}
		});

		theCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//if Cancel button is clicked
				setVisible(false);
				dispose();
			}
		});

		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
	}

	/**
	 * Runs setSANBridgeOptionProcess on the node with the argument true, then maps the code: 0
	 * shows a success message and returns true; -1 shows a generic failure message; any other
	 * value goes to ErrorMessageDialog as an error code. Both failure paths return false.
	 */
	public boolean enableSBOption() {
		Object[] args = {new Boolean(true)};
		int ret = GuiUtil.invokeDefaultTaskProcessor(m_guisb,
			"setSANBridgeOptionProcess",
			args,
			XmlNodeStr.SBOption_Enable_Title,
			XmlNodeStr.SBOption_Enable_Progress_text);

		if (ret == 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_EnableSANBridgeOptionSuccess_text,
				XmlNodeStr.SBOption_Enable_Title,
				JOptionPane.INFORMATION_MESSAGE);
			return true;
		} else {
			if (ret == -1) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_EnableSANBridgeOptionFailed_text,
					XmlNodeStr.SBOption_Enable_Title,
					JOptionPane.ERROR_MESSAGE);
			} else {
				new ErrorMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.SBOption_Enable_Title,
					ret);
			}
			return false;
		}
	}

	//edit SANBridge option, must be successful or showMessage
	public void editSBOption() {

		// A false result from changeData ends here with no message and no restart.
		if (!propertyPane.changeData()) {
			//successful (no message)
			return;
		}

		//no other server exists
		Vector refreshedServerList = propertyPane.getRefreshedServerList(false);
		// An empty refreshed list means there is no server to restart, which is reported as
		// information rather than as an error.
		if (refreshedServerList.size() <= 0) {
			//successful
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.SBOption_NoServerForRestart_text,
				XmlNodeStr.SBOption_Property_Title,
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		//confirm
		if (JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
			XmlNodeStr.SBOption_ConfirmToRestartServer_text,
			XmlNodeStr.SBOption_Property_Title,
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			//failure (no message)
			return;
		}
		// Reached only when the data changed, at least one server is listed and the user answered
		// Yes.
		m_guisb.restartSANBridgeOption();
	}

	public void getServerList() {
		GuiUtil.invokeDefaultTaskProcessor(this,
			"GetServerListRPC",
			null,
			(enableFlag ? XmlNodeStr.SBOption_Enable_Title : XmlNodeStr.SBOption_Property_Title),
			XmlNodeStr.SBOption_GetServerList_Progress_text);

	}


	public Integer GetServerListRPC() {
		int ret = -1;
		SANHost host = m_guisb.getHost();
		try {
			SBGetServerListRes result =  host.getRPCServer().SANConsoleRPCSBGetServerList_1(host.getHandle());
			if (result != null) {
				if (result.msgCode == 0) {
					ret = 0;
					serverList = new Vector();
					SBServer[] server = result.server;
					if (server != null) {
						for (int i = 0; i < server.length; i ++) {
							String ip = new String(server[i].ip);

							if (ip.equals("127.0.0.1")) {
								continue; //ignore 127.0.0.1;
							}
							Vector one = new Vector();
							one.add(new String(server[i].name));
							one.add(ip);
							serverList.add(one);
						}
					}
				}
			}
		} catch (Exception e) {
			ret = IPStorError.getErrorCode(e);
		}
		return new Integer(ret);
	}

}
