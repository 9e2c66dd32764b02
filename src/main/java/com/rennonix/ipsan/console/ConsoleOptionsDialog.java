/*
 * Builds a modal preferences dialog that copies Global settings into checkboxes, numeric spinners
 * and a radio group, then writes them back when OK is pressed. The constructor stores the owner
 * and the current SAN bridge before calling initUI, which builds every control in initDialog, and
 * show then packs the dialog and centres it over the owner. On OK the fields are parsed and stored
 * in Global in a fixed order. A notice appears if the timeout, log option or accessibility scan
 * changed, and the options are saved through GuiUtil before the dialog is disposed. Cancel and
 * window close only hide and dispose. The log choice passes between radio buttons and the integers
 * 1–3 through the setter and getter pair.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Dialog is used to set user preferences. These include:
 * <ul>
 * <li>Sets the state of the 'Remember Password' flag.
 * <li>Sets the console timeout.
 * <li>Sets the IP trunk information refresh options.
 * <li>Sets the welcome screen, advanced mode and accessibility scan flags.
 * <li>Sets the console log file option.
 * </ul>
 *
 */
public class ConsoleOptionsDialog extends FSJDialog implements SupportContextHelp
{
	private JCheckBox m_rememberPasswordCB = null;
	/**
	 * Holds the server timeout, shown next to a minutes label and parsed back to an int on OK.
	 */
	private FSJSpinner m_timeoutNF = null;
	/**
	 * Holds the update frequency, shown next to a seconds label; its minimum is 1.
	 */
	private FSJSpinner m_frequencyNF = null;
	FSJButton theOKButton = null;
	FSJButton theCancelButton = null;
	/**
	 * Log option captured when the dialog opens, so OK can tell whether the user changed it.
	 */
	int m_formerLogOption;
	JRadioButton m_logOverwrite,m_logAppend,m_logNowrite; 
	private JCheckBox m_autoRefreshIPTrunkInfo = null;
	private FSJSpinner m_IPTrunkInfoRefreshInterval = null;
	private JCheckBox m_disableWelcomeScreen =  null;
	private JCheckBox m_isAdvancedMode = null;
	private JCheckBox cbAllowAccScan = null;
	/**
	 * Kept only so show can centre the dialog over the owner.
	 */
	private java.awt.Frame m_owner = null;
	/**
	 * Reassigned in initDialog: it first lays out the option and log panels, then is replaced by a
	 * fresh layout for the button row.
	 */
	GridBagLayout gbl = null;
	/**
	 * Bridge whose option flags decide whether the IP trunk controls are shown; null hides and
	 * disables them.
	 */
	GuiSANBridge guisb = null;
	
	/**
	 * Field initialisers run before the constructor body, so this is set before initUI uses it;
	 * Global.frame must already be a ConsoleFrame or the cast throws ClassCastException.
	 */
	AccessibilityPackage m_accPkg =  (	(ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * Creates the console preferences dialog
	 * @param owner Reference to the owning frame
	 */
	public ConsoleOptionsDialog(java.awt.Frame owner)
	{
		super(owner, ConsoleStr.ConsoleOptionsDialog_title);
		m_owner = owner;
	   // Must be assigned before initUI, because initDialog reads guisb when it decides the
	   // visibility of the IP trunk controls.
	   guisb=(GuiSANBridge)Global.currentGuiSANBridge;
		initUI();

	}
   public void initDialog()
   {
	 // Modal, so super.show in show blocks until OK, Cancel or window close hides the dialog.
	 setModal(true);
	 getContentPane().setLayout(new BorderLayout());

	 // The anonymous subclass overrides getInsets, so the layout pads the title by a fixed 5/10
	 // pixels instead of using the etched border's own insets.
	 JPanel titlePanel= new JPanel()
							    {
								    public Insets getInsets()
									{
									    return new Insets(5,10,5,10);
                                    }
							    };
	 titlePanel.setLayout(new BorderLayout());
	 titlePanel.setOpaque(true);
	 titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
	 titlePanel.setBorder(BorderFactory.createEtchedBorder());
     JLabel title =new JLabel(ConsoleStr.ConsoleOptions_lblSubTitle);
	 titlePanel.add(title,BorderLayout.CENTER);
	 getContentPane().add(titlePanel,BorderLayout.NORTH);

	 JPanel basePanel = new JPanel()
								   {
									 public Insets getInsets()
										{
											return new Insets(10,20,10,20);
									 }
								  };
	 basePanel.setOpaque(false);
	 basePanel.setBorder(BorderFactory.createEtchedBorder());
     gbl = new GridBagLayout();

     m_rememberPasswordCB = new JCheckBox(ConsoleStr.ConsoleOptions_lblRememberPassword);
     m_rememberPasswordCB.setSelected(Global.rememberPassword);

     JLabel m_timeoutL = new JLabel(ConsoleStr.ConsoleOptions_lblServerTimeout);
     m_timeoutNF = createFSJSpinner(String.valueOf(Global.timeoutInterval));
     m_timeoutNF.setMinValue(new Integer(0));
     m_timeoutNF.setMaxLen(2);
     JLabel m_minutesL = new JLabel(ConsoleStr.ConsoleOptions_lblMinutes);

     JLabel m_frequencyL = new JLabel(ConsoleStr.ConsoleOptions_lblUpdateFrequency);
     m_frequencyNF = createFSJSpinner(String.valueOf(Global.updateFrequency));
     m_frequencyNF.setMinValue(new Integer(1));
     m_frequencyNF.setMaxLen(2);
     JLabel m_secondsL = new JLabel(ConsoleStr.ConsoleOptions_lblSeconds);

     m_autoRefreshIPTrunkInfo = new JCheckBox( ConsoleStr.ConsoleOptions_lblAutoRefreshIPTrunk);
     m_autoRefreshIPTrunkInfo.setSelected(Global.autoRefreshIPTrunkInfo);
      
     m_IPTrunkInfoRefreshInterval = createFSJSpinner(String.valueOf(Global.IPTrunkInfoRefreshInterval));
     m_IPTrunkInfoRefreshInterval.setMinValue(new Integer(1));
     m_IPTrunkInfoRefreshInterval.setMaxLen(3);
     m_IPTrunkInfoRefreshInterval.setEnabled(Global.autoRefreshIPTrunkInfo);

     JLabel refreshSecondsL = new JLabel(ConsoleStr.ConsoleOptions_lblSeconds);

     //Hide or disable the IP trunk refresh controls when
     //the IPTrunking option (capability 49) is not visible or not enabled on the server.

     boolean isIPTrunkingVisible = (guisb != null) && guisb.isOptionVisible(49);
     // When guisb is null, both flags are false, so the checkbox, spinner and seconds label are
     // hidden and disabled.
     boolean isIPTrunkingEnabled = (guisb != null) && guisb.isOptionEnabled(49);

     m_autoRefreshIPTrunkInfo.setVisible(isIPTrunkingVisible);
     m_autoRefreshIPTrunkInfo.setEnabled(isIPTrunkingEnabled);

     m_IPTrunkInfoRefreshInterval.setVisible(isIPTrunkingVisible);
     // Enabled only when the option is enabled on the server and auto refresh is on.
     m_IPTrunkInfoRefreshInterval.setEnabled(isIPTrunkingEnabled && Global.autoRefreshIPTrunkInfo);

     refreshSecondsL.setVisible(isIPTrunkingVisible);
     refreshSecondsL.setEnabled(isIPTrunkingEnabled);

	 m_disableWelcomeScreen  = new JCheckBox(ConsoleStr.ConsoleOptions_chkboxDisableWelcomeScreen);
	 m_disableWelcomeScreen.setSelected(Global.DisableWelcomeScreen);
	 
	 m_isAdvancedMode = new JCheckBox(ConsoleStr.ConsoleOptions_chkboxAdvancedTapeCreation);
	 m_isAdvancedMode.setSelected(Global.isAdvancedMode);

     // row advances only after the last cell of a line, giving rows 0 for password, 1 for timeout,
     // 2 for IP trunk, 3 for welcome, 4 for advanced mode, 5 for accessibility scan and 6 for the
     // log panel.
     int row = 0;
     GBUtil.addControl(basePanel, gbl, m_rememberPasswordCB, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
     GBUtil.addControl(basePanel, gbl, m_timeoutL, 0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
     GBUtil.addControl(basePanel, gbl, m_timeoutNF,1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
     GBUtil.addControl(basePanel, gbl, m_minutesL, 2, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
     GBUtil.addControl(basePanel, gbl, m_autoRefreshIPTrunkInfo, 0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
     GBUtil.addControl(basePanel, gbl, m_IPTrunkInfoRefreshInterval, 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
     GBUtil.addControl(basePanel, gbl, refreshSecondsL, 2, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);

     // The checkbox is disabled when the server option is not enabled, so the user can toggle it
     // and reach this listener only when the spinner may legitimately be enabled.
     m_autoRefreshIPTrunkInfo.addActionListener(new ActionListener()
     {
    	 public void actionPerformed(ActionEvent ae)
        {
    		 m_IPTrunkInfoRefreshInterval.setEnabled(m_autoRefreshIPTrunkInfo.isSelected());
        }
     });
     GBUtil.addControl(basePanel, gbl, m_disableWelcomeScreen, 0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
     GBUtil.addControl(basePanel, gbl, m_isAdvancedMode, 0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
     
	 cbAllowAccScan = new JCheckBox("Scan for accessibility themes");
	 cbAllowAccScan.setSelected(AccessibilityPackage.isEnableScan());
     GBUtil.addControl(basePanel, gbl, cbAllowAccScan, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);


     JPanel logPanel = new JPanel();
     logPanel.setLayout(gbl);
     logPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(ConsoleStr.Status_ConsoleLogOptions_text), BorderFactory.createEmptyBorder(5,5,5,5)));
     m_logOverwrite = new JRadioButton(ConsoleStr.Status_OverwriteLog_text);
     m_logAppend = new JRadioButton(ConsoleStr.Status_AppendToLog_text);
     m_logNowrite = new JRadioButton(ConsoleStr.Status_NotWriteToLog_text);          
     ButtonGroup group = new ButtonGroup();

     group.add(m_logOverwrite);
     group.add(m_logAppend);
     group.add(m_logNowrite);

     // Snapshot taken before the radios are set, so it matches what Global held when the dialog
     // opened.
     m_formerLogOption=Global.newConsoleLogFileOption;

     // With a new group, a value of 2, for example, selects only Append; a value outside 1–3
     // leaves all three radios unselected.
     setConsoleLogFileOption(Global.newConsoleLogFileOption);

     // Rows start at 1 inside the log panel's own grid; gridwidth 0 equals
     // GridBagConstraints.REMAINDER, so each radio fills its row.
     GBUtil.addControl(logPanel, gbl, m_logOverwrite, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
     GBUtil.addControl(logPanel, gbl, m_logAppend, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
     GBUtil.addControl(logPanel, gbl, m_logNowrite, 0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
     GBUtil.addControl(basePanel, gbl, logPanel, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);

     basePanel.setLayout(gbl);


	 getContentPane().add(basePanel,BorderLayout.CENTER);

	 JPanel buttonPanel = new JPanel();
	 buttonPanel.setBorder( BorderFactory.createEmptyBorder(3,3,5,3) );
	 gbl = new GridBagLayout();
	 buttonPanel.setLayout(gbl);
	 buttonPanel.setOpaque(false);

	 theOKButton = new FSJButton(CommonStr.btnOk_text);
	 theOKButton.setMnemonic(ConsoleStr.ConsoleOptionsDialog_Mnemonic_theOKButton.charAt(0));
	 theOKButton.setEnabled(true);

	 theCancelButton = new FSJButton(CommonStr.btnCancel_text);
	 theCancelButton.setMnemonic(ConsoleStr.ConsoleOptionsDialog_Mnemonic_theCancelButton.charAt(0));

     GBUtil.addControl(buttonPanel, gbl, theOKButton, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5));
     GBUtil.addControl(buttonPanel, gbl, theCancelButton, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5));

	 getContentPane().add(buttonPanel,BorderLayout.SOUTH);

		// Fields are read in a fixed order, and any parse failure shows an error, focuses that
		// field and returns with the dialog still open. Values read before the failing field have
		// already been written to Global.
		theOKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				boolean timeoutChanged = false;
				Global.rememberPassword = m_rememberPasswordCB.isSelected();

				if (!Global.rememberPassword) {
					// Unchecking Remember Password also drops any stored password.
					Global.password = "";
				}

				try {
					int interval = Integer.parseInt(m_timeoutNF.getText());
					// Compares before assigning: changing 5 to 10 sets timeoutChanged and later
					// adds the timeout notice, while re-entering 5 does not.
					if (interval != Global.timeoutInterval) {
						timeoutChanged = true;
					}
					Global.timeoutInterval = interval;
				} catch (NumberFormatException e) {
					JOptionPane.showMessageDialog(Global.frame,
							ConsoleStr.ConsoleOptions_InvalidValue_text,
							ConsoleStr.ConsoleOptionsDialog_title,
							JOptionPane.ERROR_MESSAGE);
					m_timeoutNF.requestFocus();
					return;
				}

				try{
					Global.updateFrequency =Integer.parseInt(m_frequencyNF.getText());
				}catch(NumberFormatException e){
					JOptionPane.showMessageDialog(Global.frame,ConsoleStr.ConsoleOptions_InvalidValue_text,
							ConsoleStr.ConsoleOptionsDialog_title,JOptionPane.ERROR_MESSAGE);
					m_frequencyNF.requestFocus();
					return;
				}

				Global.autoRefreshIPTrunkInfo = m_autoRefreshIPTrunkInfo.isSelected();
				// The interval is parsed only when auto refresh is on; otherwise
				// Global.IPTrunkInfoRefreshInterval keeps its previous value.
				if (Global.autoRefreshIPTrunkInfo)
				{
					try{
						Global.IPTrunkInfoRefreshInterval =Integer.parseInt(m_IPTrunkInfoRefreshInterval.getText());
					}catch(NumberFormatException e){
						JOptionPane.showMessageDialog(Global.frame,ConsoleStr.ConsoleOptions_InvalidValue_text,
								ConsoleStr.ConsoleOptionsDialog_title,JOptionPane.ERROR_MESSAGE);
						m_IPTrunkInfoRefreshInterval.requestFocus();
						return;
					}
				}

				Global.DisableWelcomeScreen = m_disableWelcomeScreen.isSelected();
				Global.isAdvancedMode = m_isAdvancedMode.isSelected();
				
				// Captured before setEnableScan so a change in the scan flag can be detected
				// below.
				boolean previousEnableScan = AccessibilityPackage.isEnableScan();
				AccessibilityPackage.setEnableScan(cbAllowAccScan.isSelected());

				// so far, everything is read and stored on Global.
				// about to leave this page, set dialog invisible
				setVisible(false);
											
				// The log option is read after hiding; getConsoleLogFileOption returns 0 if no
				// radio is selected.
				Global.newConsoleLogFileOption=getConsoleLogFileOption();
				String msg = null;
				if (timeoutChanged) {
					msg = ConsoleStr.ConsoleOptions_Timeout_Changed_text;
				}

				// A change to either the log option or the scan flag uses the same console-log
				// notice. If the timeout also changed, that notice is appended to the timeout text
				// so one message box shows both.
				if ((m_formerLogOption != Global.newConsoleLogFileOption) || (previousEnableScan != AccessibilityPackage.isEnableScan()))
				{
					if (msg == null)
					{
						msg = ConsoleStr.ConsoleOptions_ConsoleLog_Changed_text;
					}
					else
					{
						msg += ConsoleStr.ConsoleOptions_ConsoleLog_Changed_text;
					}
				}

				if (msg != null)
					JOptionPane.showMessageDialog(Global.frame, msg, ConsoleStr.ConsoleOptionsDialog_title, JOptionPane.INFORMATION_MESSAGE);

				// save user options

				GuiUtil.saveConsoleOptions();

				dispose();
			}
		});

		theCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// Closing through the window frame is routed to the listener below, which behaves like
		// Cancel and leaves Global untouched.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// Pressing Enter anywhere in the dialog triggers the OK listener.
		getRootPane().setDefaultButton(theOKButton);

   }

	/**
	 * This method is set to show current dialog.
	 */
	public void show() {
		setResizable(true);
		// pack must run before centring so the window size is known when its position is computed.
		pack();
		Util.centerWindow(m_owner,this);
		super.show();
   }

   /**
    * Shared factory for the three numeric fields; the text is set from the current Global value
    * and parsed back with Integer.parseInt on OK.
    */
   private FSJSpinner createFSJSpinner(String strText){
	   FSJSpinner txtFldNum = new FSJSpinner();
	   txtFldNum.setText(strText);

	   txtFldNum.setOpaque(true);

	  return txtFldNum;
   }
   // log file options: 1 = overwrite, 2 = append, 3 = do not write, 0 = none selected
   public void setConsoleLogFileOption(int option)
   {
	   m_logOverwrite.setSelected(option == 1);
	   m_logAppend.setSelected(option == 2);
	   m_logNowrite.setSelected(option == 3);

   }
   public int getConsoleLogFileOption()
   {
   	// Checks run in a fixed order, so the first selected radio wins; 0 comes back only when none
   	// is selected.
   	if (m_logOverwrite.isSelected())
   		return 1;
   	else if (m_logAppend.isSelected())
   		return 2;
   	else if (m_logNowrite.isSelected())
   		return 3;
   	return 0;

   }
	public String contextHelpURL() {
		// Joins the help directory, the help file name and a fixed anchor into the context help
		// location.
		return Global.contextSensitiveHelpDirectory+"/"+
			   Global.vtlHelpFile+"#1286449";
	}
	protected void initUI() {

		// Called from the constructor, so the whole UI exists as soon as the dialog is constructed
		// and before show is called.
		initDialog();

	}


}
