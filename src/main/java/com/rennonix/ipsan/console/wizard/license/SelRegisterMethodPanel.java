/*
 * Lets the user choose online or offline license registration and, when online is chosen, runs the
 * whole online exchange. goNext either moves to the offline panel or calls onlineRegistration,
 * which runs onlineRegistrationRPC through TaskCall. That method asks the storage server over RPC
 * for registration data and posts it as a form to a registration web service. It then checks the
 * reply line carrying an errorcode and a signature, rebuilds a signature string from the request
 * and the reply, and sends that string back to the server over RPC. The two string fields carry
 * the request body and the reply between these steps, so the steps must run in that order.
 */
package com.rennonix.ipsan.console.wizard.license;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.LicenseUtil;
import com.rennonix.ipsan.rpc.GetLicRegistrationDataRes;
import com.rennonix.ipsan.rpc.KeycodeSignatureArgs;
import com.rennonix.ipsan.rpc.LicKeycodeArgs;
import com.rennonix.ipsan.rpc.LicKeycodeSumRes;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class  SelRegisterMethodPanel extends ActionPanel {
	/**
	 * Target of the form POST in getURLPostString.
	 */
	private static String REGISTRATION_URL = "https://register.vendor.example/cgi-bin/licenseReg.cgi";

	/**
	 * Stays null until init runs; both RPC helpers dereference it, so they work only after init.
	 */
	RegisterLicenseDataSource m_DataSource = null;
	JRadioButton rbtnOnline = new JRadioButton();
	JRadioButton rbtnOffline = new JRadioButton();
	/**
	 * Built by getRegistrationDataRPC; used as the POST body and later split again by
	 * convertSignature.
	 */
	String m_registrationData = "";
	/**
	 * Filled by getURLPostString with the last reply line that contains "signature".
	 */
	String m_registrationSignature = "";
	public SelRegisterMethodPanel() {
		super();
		setPanelDefault();

		// The four controls stack in rows 0 to 3 of one column, each filling the width.
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		rbtnOnline.setText(RegisterLicenseWizardStr.OnlineRegistry_text);
		rbtnOnline.setOpaque(false);
		rbtnOnline.setForeground(getInfoColor());
		rbtnOnline.setFont(getInfoFont());
		GBUtil.addControl(this, gbl, rbtnOnline, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 20, 0, 15));

		JTextArea txtAreaOnline = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaOnline, RegisterLicenseWizardStr.OnlineRegistryExplanation_text, getInstructionFont(), getInfoColor());

		GBUtil.addControl(this, gbl, txtAreaOnline, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 15));

		rbtnOffline.setText(RegisterLicenseWizardStr.OfflineRegistry_text);
		rbtnOffline.setOpaque(false);
		rbtnOffline.setForeground(getInfoColor());
		rbtnOffline.setFont(getInfoFont());
		GBUtil.addControl(this, gbl, rbtnOffline, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(30, 20, 0, 15));

		JTextArea txtAreaOffline = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaOffline, RegisterLicenseWizardStr.OfflineRegistryExplanation_text, getInstructionFont(), getInfoColor());

		// Only this row has weighty 1.0 and BOTH fill, so it absorbs any extra height and keeps
		// the rows above it at the top.
		GBUtil.addControl(this, gbl, txtAreaOffline, 0, 3, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 30, 0, 15));

		// The group makes the two buttons exclusive, and preselecting online means goNext always
		// finds exactly one choice set.
		ButtonGroup grpRegisterMethod = new ButtonGroup();
		grpRegisterMethod.add(rbtnOnline);
		grpRegisterMethod.add(rbtnOffline);
		rbtnOnline.setSelected(true);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return RegisterLicenseWizardStr.SelRegisterMethodPanel_Title;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return null;
	}

	public void init(WizardController theController) {
		super.init(theController);
		// Throws ClassCastException if the controller's data source is of another type.
		m_DataSource = ((RegisterLicenseDataSource) m_controller
				.getDataSource());
	}

	@Override
	public void refreshData(boolean bBackward) {
	}

	public String getName() {
		return "SelRegisterMethodPanel";
	}

	public String goBack() {
		return "RegisterLicenseWelcomePanel";
	}

	public String goNext() {
		if(rbtnOnline.isSelected()) {
//  Online Registration Code is here
			int ret = onlineRegistration(m_controller.getWizardDialog().getTitle());
			// Negative codes come from RPC errors and are shown here. Positive codes 1 to 7 come
			// from onlineRegistrationRPC, which has already shown its own dialog.
			if(ret < 0) {
				new ErrorMessageDialog(m_controller.getWizardDialog(), m_controller.getWizardDialog().getTitle(), ret);
				return null;
			} else if(ret == 0) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), RegisterLicenseWizardStr.SucceedToRegister_text, 
				m_controller.getWizardDialog().getTitle(), JOptionPane.INFORMATION_MESSAGE);
			}
			// Returned for both success and a positive failure code, since any message has already
			// been shown.
			return "";
		}
		return "OfflineRegistrationPanel";
	}

	public int onlineRegistration(String title) {
		int ret = 0;

		try {
			// Runs onlineRegistrationRPC by name, with the dialog title and a progress text, and
			// unboxes its Integer result.
			ret = TaskCall.call(this, "onlineRegistrationRPC", title, RegisterLicenseWizardStr.OnlineRegistration_text);
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
			String errMsg = RegisterLicenseWizardStr.failedRegister_text;
			String tmpMsg = IPStorError.getRPCError(ret);
			// Detail text is appended only when the lookup finds text that does not start with the
			// generic error-code prefix.
			if(tmpMsg != null && !tmpMsg.startsWith(ErrMsgStr.STR_ERROR_CODE)) errMsg += ("\n"+tmpMsg);
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
										  errMsg, 
									      RegisterLicenseWizardStr.WizardTitle_text, 
									      JOptionPane.ERROR_MESSAGE);			
		}
		return ret;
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
	
	private int getRegistrationDataRPC() {
		GuiSANBridge guisb = m_DataSource.getGuiSANBridge();		
		GetLicRegistrationDataRes res = null;
		try {
			LicKeycodeArgs args = new LicKeycodeArgs(guisb.getHost().getHandle(), m_DataSource.getKeycode());					
			res = guisb.getHost().getRPCServer().SANConsoleRPCGetLicRegistrationData_1(args);
			if (res.msgCode == 0) {
				m_registrationData = "request=registerKeycode&keycode="+LicenseUtil.toASCIIString(m_DataSource.getKeycode())+"&info="+res.regData;
			}
		} catch (Exception ex) {
			return IPStorError.getErrorCode(ex);
		}	
		// On a non-zero code, m_registrationData keeps whatever it held before.
		return res.msgCode;
	}

	private int sendRegistrationSignatureRPC(String signature) {
		GuiSANBridge guisb = m_DataSource.getGuiSANBridge();		
		LicKeycodeSumRes res = null;
		try {
			KeycodeSignatureArgs args = new KeycodeSignatureArgs(guisb.getHost().getHandle(), m_DataSource.getKeycode(), signature);					
			res = guisb.getHost().getRPCServer().SANConsoleRPCRegisterLicKeycodeOffline_1(args);
			// The data source gets the new keycode summary only on success.
			if (res.msgCode == 0) {
			   m_DataSource.setNewKeycodeSummary(res);
			}
		} catch (Exception ex) {
			return IPStorError.getErrorCode(ex);
		}
		return res.msgCode;
	}

	public Integer onlineRegistrationRPC() {
		// Fetching the data must come first, because the POST below sends m_registrationData.
		int ret = getRegistrationDataRPC();
		if(ret != 0) {
			String errMsg = RegisterLicenseWizardStr.failedRegister_text;
			String tmpMsg = IPStorError.getRPCError(ret);
			if(tmpMsg != null && !tmpMsg.startsWith(ErrMsgStr.STR_ERROR_CODE)) errMsg += ("\n"+tmpMsg);
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
										  errMsg, 
									      RegisterLicenseWizardStr.WizardTitle_text, 
									      JOptionPane.ERROR_MESSAGE);			
			return ret;		    	
		}
		// 0 means a reply was read, 1 a connection or I/O failure, a value above 200 an HTTP
		// status, and any other value an errorcode from the reply.
		ret = getURLPostString(REGISTRATION_URL, m_registrationData);
		try {
			if(ret == 1) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
											  RegisterLicenseWizardStr.FailedToConnectToRegistrationServer_text, 
										      m_controller.getWizardDialog().getTitle(),
										      JOptionPane.ERROR_MESSAGE);
				return 1;
			}
			// Any status above 200 is reported as an HTTP error and mapped to local code 2.
			if(ret > 200) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
											  "HTTP Error: "+ret, 
										      m_controller.getWizardDialog().getTitle(),
										      JOptionPane.ERROR_MESSAGE);
				return 2;
			}
			// Negative server codes get their text from getSignatureErrorMsg.
			if(ret < 0) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
											  getSignatureErrorMsg(ret), 
									          m_controller.getWizardDialog().getTitle(),
									          JOptionPane.ERROR_MESSAGE);
				return 3;
			}

			// The reply line must contain both "errorcode" and "signature" somewhere in it,
			// otherwise it is rejected with code 4.
			if(m_registrationSignature.indexOf("errorcode") < 0 || m_registrationSignature.indexOf("signature") < 0) {
				System.out.println("Signature: " + m_registrationSignature);
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
											  RegisterLicenseWizardStr.SignatureFormatIsWrong_text, 
										      m_controller.getWizardDialog().getTitle(),
										      JOptionPane.ERROR_MESSAGE);
				return 4;
			}

			// Yields -1 when the errorcode value cannot be parsed, and that is shown with the
			// generic system-error text.
			ret = getErrorcode(m_registrationSignature);			 
			if(ret != 0) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
											  RegisterLicenseWizardStr.GetSignatureError_text+ret+
											  "\n    "+getSignatureErrorMsg(ret), 
										      m_controller.getWizardDialog().getTitle(),
										      JOptionPane.ERROR_MESSAGE);
				return 5;
			}
			// Given data "request=registerKeycode&keycode=K&info=I" and reply
			// "errorcode=0&signature=S", this yields
			// "response=signature&keycode=K&info=I&errorcode=0&signature=S".
			String signature = convertSignature(m_registrationData, m_registrationSignature);
			if(signature == null) {
	        	System.out.println("Data     : "+m_registrationData);
	        	System.out.println("Signature: "+m_registrationSignature);

				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
											  RegisterLicenseWizardStr.SignatureFormatIsWrong_text, 
										      m_controller.getWizardDialog().getTitle(),
										      JOptionPane.ERROR_MESSAGE);
				return 6;
			}
	        // The server's code is returned unchanged; 0 means the keycode was registered and its
	        // summary stored.
	        ret = sendRegistrationSignatureRPC(signature);
			if(ret != 0) {
				String errMsg = RegisterLicenseWizardStr.failedRegister_text;
				String tmpMsg = IPStorError.getRPCError(ret);
				if(tmpMsg != null && !tmpMsg.startsWith(ErrMsgStr.STR_ERROR_CODE)) errMsg += ("\n"+tmpMsg);
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
											  errMsg, 
										      RegisterLicenseWizardStr.WizardTitle_text, 
										      JOptionPane.ERROR_MESSAGE);			
			}
			return ret;
		} catch (Exception ex) {
			// Any exception in the steps above becomes code 7, with no dialog.
			return 7;
		}
	}

    private String getSignatureErrorMsg(int code) {
    	// Only these three codes have their own text; every other code is printed to the console
    	// and gets the generic system-error text.
    	if(code == -114) {
    		return RegisterLicenseWizardStr.DatabaseError_text;
    	} else if(code == -115) {
    		return RegisterLicenseWizardStr.CannotFindKey_text;
    	} else if(code == -116) {
    		return RegisterLicenseWizardStr.RegistrationOverLimit_text;
    	}
    	System.out.println("Error Code = "+code);
    	return RegisterLicenseWizardStr.SystemError_text;
    }
    
    private String convertSignature(String data, String online) {
    	// The keycode and info parts are copied unchanged from the request body.
    	String[] array = data.split("&");
    	String signature = "response=signature";
    	String keycode = getItem("keycode", array);
    	if(keycode == null)
    		return null;
    	signature += ("&"+keycode);
    	
    	String info  = getItem("info", array);
    	if(info == null)
    		return null;
    	signature += ("&"+info);
    	signature += ("&"+ online);
    	return signature;
    }
    
    private String getItem(String item, String[] array) {
    	// Returns the first part that starts with the prefix, so "info" would also match a part
    	// such as "infoX"; returns null when no part matches.
    	for(String member : array) {
    		if(member.startsWith(item)) 
    			return member;
    	}
    	return null;
    }
    
    private int getErrorcode(String responds) {		
		// For "errorcode=0&signature=S", the part found is "errorcode=0", which splits on "=" to
		// give 0.
		String[] array1 = responds.split("&");
		String errorcode = getItem("errorcode", array1);
		String[] array2 = errorcode.split("=");
		try {
			// A part with nothing after "=" or a non-numeric value throws here and yields -1.
			return Integer.parseInt(array2[1]);
		} catch (Exception ex) {
			return -1;
		}
    }
    
    // Returns 0 on success, 1 if the connection fails, the HTTP status if above 200,
    // or a non-zero error code reported by the server.
    private int getURLPostString(String website, String body) {
    	String newline = "\n";
    	try {
    		newline = System.getProperty("line.separator");
    	} catch (Exception ex) {
    		
    	}
    	try {
            URL url = new URL(website);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("POST"); 
            conn.setAllowUserInteraction(false);

            // Output must be enabled before getOutputStream can send the form body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-length", Integer.toString(body.length()));

            java.io.OutputStream rawOutStream = conn.getOutputStream();
            java.io.PrintWriter pw = new java.io.PrintWriter(rawOutStream);
            pw.print(body);
            pw.flush();
            pw.close();

            // The status is checked both before and after the input stream is opened, and either
            // check returns it when it is above 200.
            int ret = conn.getResponseCode();
            if (ret > 200)
            	return ret;

            java.io.InputStream rawInStream = conn.getInputStream();
            ret = conn.getResponseCode();
            if (ret > 200)
            	return ret;
            java.io.BufferedReader rdr = new java.io.BufferedReader(new java.io.InputStreamReader(rawInStream));
            String line;
            // Cleared before reading so that a reply from an earlier attempt cannot be reused.
            m_registrationSignature = "";
            while ((line = rdr.readLine()) != null) {
            	// The first line with a non-zero errorcode stops reading, and that code is
            	// returned.
            	if(line.indexOf("errorcode") >= 0) {
            		int code = getErrorcode(line);
            		if(code != 0)
            			return code;
            	}
            	// When several lines mention "signature", the last one is kept.
            	if(line.indexOf("signature") >= 0)
            		m_registrationSignature = line;
            }
    		return 0;
        } catch (Exception e) {
           // Any exception from the URL, the connection or the streams is reported as 1, the same
           // code as a connection failure.
           return 1;
        }    	
	}
}
