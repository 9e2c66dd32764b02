/*
 * Builds the offline licence registration step of the wizard. The user picks a file, asks the
 * server for registration data and writes it there, then later picks a signature file whose first
 * line is sent back to the server to register the keycode. Before either server call, the typed
 * path is validated and made canonical by checkSaveFilename or checkSendFilename, which share
 * getCanonicalFilename and rewrite the text field when they succeed. The server calls live in
 * getRegistrationDataRPC and sendRegistrationSignatureRPC, which
 * GuiUtil.invokeDefaultTaskProcessor is given by name, and a result of 0 is treated as success.
 * The data source is taken from the controller in init, so init must run before any button
 * handler.
 */
package com.rennonix.ipsan.console.wizard.license;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.LicenseUtil;
import com.rennonix.ipsan.rpc.GetLicRegistrationDataRes;
import com.rennonix.ipsan.rpc.KeycodeSignatureArgs;
import com.rennonix.ipsan.rpc.LicKeycodeArgs;
import com.rennonix.ipsan.rpc.LicKeycodeSumRes;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class OfflineRegistrationPanel extends ActionPanel
{
    /**
     * Set only in init from the wizard controller; every button handler and both RPC methods
     * dereference it, so it is null until init has run.
     */
    private RegisterLicenseDataSource m_DataSource = null;
	private JTextField      txtSaveFilename = new JTextField();
	private JTextField      txtSendFilename = new JTextField();
	private FSJButton       btnFileSave = new FSJButton("...");
	private FSJButton       btnFileSend = new FSJButton("...");
	private FSJButton       btnSave = new FSJButton(RegisterLicenseWizardStr.OfflineRegistrationPanel_Save);
	private FSJButton       btnSend = new FSJButton(RegisterLicenseWizardStr.OfflineRegistrationPanel_Send);

	/**
	 * Filled by getRegistrationDataRPC only when the server answers 0, then written out by
	 * btnSave_actionPerformed; a failed later request leaves the previous text in place.
	 */
	String                  m_registrationData = "";

	public OfflineRegistrationPanel()
	{
		setPanelDefault();

		// Rows run top to bottom: instruction, step 1, the save-file row, steps 2 to 4, the
		// send-file row, then a filler. Each file row holds a label, the path field, a browse
		// button and an action button in columns 0 to 3.
		GridBagLayout gbl = new GridBagLayout();
		setLayout( gbl );

		// Instruction
		JTextArea txtAreaInstruction = new JTextArea();
        WizardUtil.setTextAreaProperties(txtAreaInstruction, RegisterLicenseWizardStr.OfflineRegistrationExplanation_text, getInstructionFont(), getInfoColor());
		GBUtil.addControl(this, gbl, txtAreaInstruction, 0, 0, 0, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 20, 0, 20));

		JTextArea txtAreaStep1 = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaStep1, RegisterLicenseWizardStr.OfflineRegistrationExplanationStep1_text, getInstructionFont(), getInfoColor());
		GBUtil.addControl(this, gbl, txtAreaStep1, 0, 1, 0, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 30, 0, 20));

		JLabel lblFilenameSave = new JLabel(RegisterLicenseWizardStr.OfflineRegistrationPanel_Filename);
		GBUtil.addControl(this, gbl, lblFilenameSave, 0, 2, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0));
		GBUtil.addControl(this, gbl, txtSaveFilename, 1, 2, 1, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0));
		GBUtil.addControl(this, gbl, btnFileSave, 2, 2, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0));
		GBUtil.addControl(this, gbl, btnSave, 3, 2, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 20));

		JTextArea txtAreaStep2 = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaStep2, RegisterLicenseWizardStr.OfflineRegistrationExplanationStep2_text, getInstructionFont(), getInfoColor());
		GBUtil.addControl(this, gbl, txtAreaStep2, 0, 3, 0, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 30, 0, 20));

		JTextArea txtAreaStep3 = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaStep3, RegisterLicenseWizardStr.OfflineRegistrationExplanationStep3_text, getInstructionFont(), getInfoColor());
		GBUtil.addControl(this, gbl, txtAreaStep3, 0, 4, 0, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 30, 0, 20));

		JTextArea txtAreaStep4 = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaStep4, RegisterLicenseWizardStr.OfflineRegistrationExplanationStep4_text, getInstructionFont(), getInfoColor());
		GBUtil.addControl(this, gbl, txtAreaStep4, 0, 5, 0, 1, 1, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 30, 0, 20));

		JLabel lblFilenameSend = new JLabel(RegisterLicenseWizardStr.OfflineRegistrationPanel_Filename);
		GBUtil.addControl(this, gbl, lblFilenameSend, 0, 6, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0));
		GBUtil.addControl(this, gbl, txtSendFilename, 1, 6, 1, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0));
		GBUtil.addControl(this, gbl, btnFileSend, 2, 6, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0));
		GBUtil.addControl(this, gbl, btnSend, 3, 6, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 20));

		// Dummy Component to fill up the whole panel.
		JTextArea txtDummy = new JTextArea();
        WizardUtil.setTextAreaProperties(txtDummy, "", getInstructionFont(), getInfoColor());
		GBUtil.addControl(this, gbl, txtDummy, 0, 7, 0, 1, 1, 1,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0));

		btnFileSave.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnFileSave_actionPerformed(e);
			}
		});
		btnFileSend.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnFileSend_actionPerformed(e);
			}
		});
		btnSave.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSave_actionPerformed(e);
			}
		});
		btnSend.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSend_actionPerformed(e);
			}
		});
	}

	/**
	 * Proposes the keycode plus ".dat" as the file name. On approval the field gets the chooser's
	 * current directory joined with the chosen name; nothing is written until Save is pressed.
	 */
	private void btnFileSave_actionPerformed(ActionEvent e)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile( new File( m_DataSource.getKeycode() + ".dat" ) );
		int ret = chooser.showOpenDialog( m_controller.getWizardDialog() );
		if( ret == JFileChooser.APPROVE_OPTION ) {
			File file = new File(
				chooser.getCurrentDirectory(),
				chooser.getSelectedFile().getName() );
			txtSaveFilename.setText( file.getAbsolutePath() );
		}
	}

	/**
	 * Validation runs first because it may show dialogs and replaces the field text with the
	 * canonical path. Only then is the server asked for data, and the file is written only when
	 * that call returns 0.
	 */
	private void btnSave_actionPerformed(ActionEvent e)
	{
		if( ! checkSaveFilename(txtSaveFilename.getText().trim()) ) {
			return; // invalid user input
		}

        // The string names the method the task processor runs, so renaming getRegistrationDataRPC
        // means changing this literal too; no argument array is passed, matching that method's
        // empty parameter list.
        String dialogTitle = m_controller.getWizardDialog().getTitle();
        int ret = GuiUtil.invokeDefaultTaskProcessor( this,
                                                      "getRegistrationDataRPC",
                                                      null,
                                                      dialogTitle,
                                                      RegisterLicenseWizardStr.GetRegistrationData_text);
		if( ret == 0 ) {
			try {
				// Reads the field again rather than the trimmed input because checkSaveFilename
				// has just replaced it with the canonical path. Overwriting an existing file was
				// already confirmed there, and FileWriter replaces its content.
				FileWriter out = new FileWriter( new File(txtSaveFilename.getText()) );
				out.write( m_registrationData, 0, m_registrationData.length() );
				out.close();

				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					RegisterLicenseWizardStr.SucceedtoWriteFile_text, m_controller.getWizardDialog().getTitle(), JOptionPane.INFORMATION_MESSAGE);
			}
			catch (IOException ex) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					RegisterLicenseWizardStr.FailedToWriteFile_text, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
            // A nonzero result, whether a server msgCode or an exception code from the RPC method,
            // is shown in an error dialog built from that code.
            new ErrorMessageDialog(m_controller.getWizardDialog(), dialogTitle, ret);
		}
	}

	/**
	 * Unlike the save browser, no name is proposed; this only fills the send path field, and the
	 * file is read when Send is pressed.
	 */
	private void btnFileSend_actionPerformed(ActionEvent e)
	{
		JFileChooser chooser = new JFileChooser();
		int ret = chooser.showOpenDialog( m_controller.getWizardDialog() );
		if( ret == JFileChooser.APPROVE_OPTION ) {
			File file = new File(
				chooser.getCurrentDirectory(),
				chooser.getSelectedFile().getName() );
			txtSendFilename.setText( file.getAbsolutePath() );
		}
	}

	/**
	 * The file must pass checkSendFilename's existence and size checks before it is opened, and
	 * the field then holds its canonical path.
	 */
	private void btnSend_actionPerformed(ActionEvent e)
	{
		if( ! checkSendFilename(txtSendFilename.getText().trim()) ) {
			return; // invalid user input
		}

		String signature;
		try {
			// Only the first line of the file is taken as the signature and the rest is ignored; a
			// read failure ends the action before any server call.
			BufferedReader reader = new BufferedReader( new FileReader(txtSendFilename.getText().trim()) );
			signature = reader.readLine();
			reader.close();
		}
		catch( IOException ex ) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				RegisterLicenseWizardStr.FailedToReadFile_text, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		}

        String dialogTitle = m_controller.getWizardDialog().getTitle();
        // The signature goes as the single element of the argument array, matching
        // sendRegistrationSignatureRPC's one String parameter, whose name the literal below must
        // match.
        Object [] arg = {signature};
        int ret = GuiUtil.invokeDefaultTaskProcessor( this,
                                                      "sendRegistrationSignatureRPC",
                                                      arg,
                                                      dialogTitle,
                                                      RegisterLicenseWizardStr.SendRegistrationSignature_text);
		// On success the RPC method has already stored the new keycode summary through the data
		// source.
		if( ret == 0 ) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				RegisterLicenseWizardStr.SucceedToRegister_text, m_controller.getWizardDialog().getTitle(), JOptionPane.INFORMATION_MESSAGE);
		}
		else {
            new ErrorMessageDialog(m_controller.getWizardDialog(), dialogTitle, ret);
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// Function:	checkSendFilename
	// Description: check the entered send filename and
	//				popup the dialog to indicate the result.
	//				Note: if pass the check, user input will be changed
	//					  to a corrected one
	//
	// Arguments:	filename
	//
	// Returns: TRUE - valid user input
	//          FALSE - invalid user input
	///////////////////////////////////////////////////////////////////////////////
	private boolean checkSendFilename( String filename )
	{
		// Checks run in order: path form, existence, then size. The first failure shows its own
		// message and returns false without touching the field. Example: a 2000-byte file passes
		// the first two checks and is rejected at the size check.
		String dialogTitle = m_controller.getWizardDialog().getTitle();

		filename = getCanonicalFilename(filename);
		if( filename == null ) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				RegisterLicenseWizardStr.OfflineRegistrationPanel_InvalidFilename, dialogTitle, JOptionPane.ERROR_MESSAGE);
			return false; // invalid file path format
		}
		File file = new File(filename);
		if( !file.exists() ) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				RegisterLicenseWizardStr.OfflineRegistrationPanel_FileNotExist, dialogTitle, JOptionPane.ERROR_MESSAGE);
			return false; // file not exist
		}
		// Any file larger than 1500 bytes is refused here with the not-a-signature-file message.
		if( file.length() > 1500 ) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				RegisterLicenseWizardStr.NotSignatureFile_text, dialogTitle, JOptionPane.ERROR_MESSAGE);
			return false; // file size abnormal
		}

		// Update the entry (of user input) only when all checks are passed.
		txtSendFilename.setText(filename);

		return true; // passed the test
	}

	///////////////////////////////////////////////////////////////////////////////
	// Function:	checkSaveFilename
	// Description: check the entered save filename and
	//				popup the dialog to indicate the result.
	//				Note: if pass the check, user input will be changed
	//					  to a corrected one
	//
	// Arguments:	filename
	//
	// Returns: TRUE - valid user input
	//          FALSE - invalid user input
	///////////////////////////////////////////////////////////////////////////////
	private boolean checkSaveFilename( String filename )
	{
		// An existing file is accepted only if the user answers Yes to overwriting it
		// (showConfirmDialog returns 0 for Yes). A missing file is accepted only if its parent
		// directory exists.
		String dialogTitle = m_controller.getWizardDialog().getTitle();

		filename = getCanonicalFilename(filename);
		if( filename == null ) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				RegisterLicenseWizardStr.OfflineRegistrationPanel_InvalidFilename, dialogTitle, JOptionPane.ERROR_MESSAGE);
			return false; // invalid file path format
		}
		File file = new File(filename);
		if( file.exists() ) {
			int ret = JOptionPane.showConfirmDialog(m_controller.getWizardDialog(),
				RegisterLicenseWizardStr.OfflineRegistrationPanel_FileOverwritten, dialogTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if( 0 != ret ) {
				return false; // 'No' - don't overwrite the file
			}
		}
		else {
			// Check the existance of parent directory
			String splitor = System.getProperty("file.separator");
			if( splitor.equals("\\") ) {
				splitor = "\\\\"; // because 'split' matches with regex in string format
			}
			if( splitor != null && splitor.length() != 0 ) {
				String[] pieces = filename.split(splitor);
				String dir = pieces[0];
				for( int i=1; i<pieces.length-1; i++ ) {
					dir = dir + splitor + pieces[i];
				}
				File dirFile = new File(dir);
				if( !dirFile.exists() ) {
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						RegisterLicenseWizardStr.OfflineRegistrationPanel_PathNotExist, dialogTitle, JOptionPane.ERROR_MESSAGE);
					return false; // path not exist
				}
			}
		}

		// Update the entry (of user input) only when all checks are passed.
		txtSaveFilename.setText(filename);

		return true; // passed the test
	}

	/**
	 * Turns user input into an absolute canonical path, or null when it cannot name a plain file:
	 * empty input, a trailing slash or backslash, a path the platform cannot canonicalise, any of
	 * < > | ? * on Windows, or an existing directory. A relative name is placed under the user's
	 * home directory; for example lic.dat with home /home/u becomes /home/u/lic.dat before
	 * canonicalisation.
	 */
	private String getCanonicalFilename( String filename )
	{
		if( filename.length() == 0 ) {
			return null; // invalid entry
		}

		File file = new File(filename);
		if( !file.isAbsolute() ) {
			String home = System.getProperty("user.home");
			if( home != null && home.length() != 0 ) {
				filename = home + System.getProperty("file.separator") + filename;
				file = new File(filename);
			}
		}

		// Checked after the home prefix is added, so relative input such as "out/" is rejected the
		// same way as an absolute directory path.
		if( filename.endsWith( "/" ) || filename.endsWith( "\\" ) ) {
			return null; // filename should be specified and the name should not be a directory
		}

		try {
			// Windows is detected from an os.name prefix in three letter cases; a missing or any
			// other name takes the plain canonicalisation branch.
			String os = System.getProperty("os.name");
			if( (os == null || os.length() == 0) ||
				(!os.startsWith("Window") && !os.startsWith("window") && !os.startsWith("WINDOW")) )
			{
				filename = file.getCanonicalPath();
			}
			else {
				// special check for windows for illegal characters in file name
				if( filename.indexOf("<") >= 0 ||
					filename.indexOf(">") >= 0 ||
					filename.indexOf("|") >= 0 ||
					filename.indexOf("?") >= 0 ||
					filename.indexOf("*") >= 0 )
				{
					// Throwing here reuses the catch below, so these characters give the same null
					// as a failed getCanonicalPath.
					throw new IOException();
				}
				filename = file.getCanonicalPath();
			}
		}
		catch( IOException e ) {
			return null;
		}

		// get a new 'file' instance due to the file name may have been changed by 'getCanonicalPath'.
		file = new File(filename);
		if( file.exists() && file.isDirectory() ) {
			return null; // specified file is actually a directory
		}

		return filename; // passed the basic test
	}

	///////////////////////////////////////////////////////////////////////////////
	// Function:	getRegistrationDataRPC
	// Description: get registration data
	//
	// Arguments:	
	//
	// Returns: IPStorError
	///////////////////////////////////////////////////////////////////////////////
	public Integer getRegistrationDataRPC()
	{
	    // Sends the host handle and keycode to the server. On msgCode 0 it builds
	    // m_registrationData as request=registerKeycode&keycode=<ASCII form of the
	    // keycode>&info=<server data>, the text later written to the file. An exception prints its
	    // stack trace and is turned into a code by IPStorError; otherwise the server's msgCode is
	    // returned unchanged.
	    GuiSANBridge guisb = m_DataSource.getGuiSANBridge();
	    GetLicRegistrationDataRes res = null;

		try {
            LicKeycodeArgs args = new LicKeycodeArgs(guisb.getHost().getHandle(), m_DataSource.getKeycode());
            res = guisb.getHost().getRPCServer().SANConsoleRPCGetLicRegistrationData_1(args);

			if( res.msgCode == 0 ) {
				m_registrationData =
					"request=registerKeycode&" +
					"keycode=" + LicenseUtil.toASCIIString(m_DataSource.getKeycode()) + "&" +
					"info="    + res.regData;
			}
		} catch (Exception ex) {
		    ex.printStackTrace();
			return IPStorError.getErrorCode(ex);
		}
		
        return res.msgCode;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Function:	sendRegistrationSignatureRPC
	// Description: send registration signature to get an activated keycode summary
	//
	// Arguments:	signature - registration signature
	//
	// Returns: IPStorError
	///////////////////////////////////////////////////////////////////////////////
	public Integer sendRegistrationSignatureRPC(String signature)
	{
	    // Sends the host handle, keycode and signature to the server. Only a msgCode of 0 stores
	    // the returned summary in the data source, which also passes it to the bridge. An
	    // exception becomes an IPStorError code.
	    GuiSANBridge guisb = m_DataSource.getGuiSANBridge();
	    LicKeycodeSumRes res = null;
	    
		try {
            KeycodeSignatureArgs args = new KeycodeSignatureArgs(guisb.getHost().getHandle(),
                                                                 m_DataSource.getKeycode(),
                                                                 signature);
            res = guisb.getHost().getRPCServer().SANConsoleRPCRegisterLicKeycodeOffline_1(args);
            if( res.msgCode == 0 )
                m_DataSource.setNewKeycodeSummary(res);
        }
		catch( Exception ex ) {
            return IPStorError.getErrorCode(ex);
		}
		
		return res.msgCode;
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return RegisterLicenseWizardStr.OfflineRegistrationPanel_Heading;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName() { return null; }

	/**
	 * The cast expects the controller's data source to be a RegisterLicenseDataSource; any other
	 * type throws ClassCastException here.
	 */
	public void init (WizardController theController)
	{
		super.init(theController);
		m_DataSource = (RegisterLicenseDataSource)m_controller.getDataSource();
	}

	public void refreshData( boolean bBackward ) {}

	public String getName()
	{
		return "OfflineRegistrationPanel";
	}

	/**
	 * Back returns to the registration-method panel, which is identified by its name string.
	 */
	public String goBack()
	{
		return "SelRegisterMethodPanel";
	}

	/**
	 * No following panel is named; getText4Next gives this button the btnFinish_text label.
	 */
	public String goNext()
	{
		return "";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}
