/*
 * Shows a modal dialog with one tab holding the BMR property panel for a single SAN client, and
 * saves the edited values to the server on OK. The constructor resolves the client's bridge and
 * calls initDialog, which builds the heading, tab and OK/Cancel row and enforces a minimum size.
 * initDialog also presets Global.lastOperation to canceled. show() loads the panel from the client
 * and centers the dialog. OK first checks the bridge for changed configuration, then validates
 * with goNext, then saves inside a bridge transaction and records success or failure in
 * Global.lastOperation. Cancel and closing the window only dispose the dialog, leaving the
 * canceled result.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.addclient.AddClientStr;
import com.rennonix.ipsan.console.wizard.addclient.SetBMRPropertyPanel;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.BMRSetClientPropertiesArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * To configure BMR client options or just reference the information for already configured client
 */
public class BMRClientPropertiesDialog extends JDialog
{
	// Default size of the dialog
	public static final int		DEFAULT_WIDTH					= 540;
	/**
	 * DEFAULT_WIDTH and DEFAULT_HEIGHT are the minimum size enforced after pack in initDialog.
	 */
	public static final int		DEFAULT_HEIGHT					= 420;

	// Constants for the panels
	static final int					DEFAULT_BTN_PANEL_HEIGHT		= 50;
	static final int					PANEL_MARGIN					= 10;
	static final int					TEXTFIELD_WIDTH					= 50;
	static final int					NUMERICFIELD_WIDTH				= 20;

	static final int					DEFAULT_HEADING_HEIGHT			= 58;
	static final int					DEFAULT_TAB_PANEL_WIDTH			= 520;
	static final int					DEFAULT_TAB_PANEL_HEIGHT		= 262;

	ImageIcon							iconClient						= WizardUtil.getWizardIcon("tree_san_client.gif");

	BevelBorder							bevelBorderLowered				= new BevelBorder(BevelBorder.LOWERED);
	BevelBorder							bevelBorderRaised				= new BevelBorder(BevelBorder.RAISED);
	EtchedBorder						etchedBorderLowered				= new EtchedBorder(EtchedBorder.LOWERED);

	ActionHeaderPanel					panelHeading					= null;

	JTabbedPane							BMRClientPropertyTabbedPane		= new JTabbedPane();

	JPanel								panelActions					= new JPanel();

	JButton								btnOk							= new JButton();
	JButton								btnCancel						= new JButton();

	/**
	 * Created in initDialog for the client; goNext validates its input and saveBMRProperties
	 * writes it into the client during the save transaction.
	 */
	SetBMRPropertyPanel					m_setBMRPropertyPanel			= null;

	private Frame						m_parentFrame					= null;

	/**
	 * When null, show() returns without loading the panel or displaying the dialog.
	 */
	GuiSANClient						m_guisc							= null;
	
	/**
	 * Resolved from the client in the constructor; it provides the changed-configuration check,
	 * the transaction, the full XML and the RPC host used by saveBMRClientProperties.
	 */
	GuiSANBridge						m_guisb							= null;

	// Fonts to use
	Font								m_font							= ConsoleFontTable.Dialog_Plain_12;
	Font								m_boldfont						= ConsoleFontTable.Dialog_Bold_12;

	// Text color to use
	Color								m_textColor						= ConsoleFontTable.getFontColor();

	/**
	 * The constructor
	 */
	public BMRClientPropertiesDialog(Frame parentFrame, GuiSANClient guisc)
	{
		super(parentFrame);
		
		m_parentFrame = parentFrame;

		m_guisc = guisc;
		
		m_guisb = GuiUtil.getGuiSANBridge(guisc);

		initDialog();
	}

	/**
	 * Initialize the dialog and all components
	 */
	void initDialog()
	{
		setModal(true);
		setResizable(true);
		setTitle(AddClientStr.SetBMRPropertyPanel_BMR_Client_Properties);
		// Closing the window is left to OptWindow, which routes it through exitDialog so it
		// behaves like Cancel.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		setVisible(false);
		
		panelHeading = new ActionHeaderPanel("", "", "", new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), null);
		getContentPane().add("North", panelHeading);
		panelHeading.setHeading(getHeading());
		panelHeading.setSubHeading(getSubHeading());

		BMRClientPropertyTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		getContentPane().add("Center", BMRClientPropertyTabbedPane);
		
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		panelActions.setBounds(10, BMRClientPropertyTabbedPane.getHeight() + PANEL_MARGIN, 510, 50);
		getContentPane().add("South", panelActions);

		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		// The mnemonic is the first character of the localized string, so that string must not be
		// empty.
		btnOk.setMnemonic((int) CommonWizardStr.BMRClientPropertiesDialog_Mnemonic_btnOk.charAt(0));
		// OK takes all extra horizontal weight and anchors east, while Cancel has none, so both
		// buttons sit together at the right edge.
		panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) CommonWizardStr.BMRClientPropertiesDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));

		m_setBMRPropertyPanel = new SetBMRPropertyPanel(false, m_guisc);
		BMRClientPropertyTabbedPane.add(AddClientStr.SetBMRPropertyPanel_BMR_Client_Properties, m_setBMRPropertyPanel);

		OptWindow aOptWindow = new OptWindow();
		this.addWindowListener(aOptWindow);
				
		OptAction lOptAction = new OptAction();
		btnCancel.addActionListener(lOptAction);
		btnOk.addActionListener(lOptAction);

		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(btnOk);
		pack();
		
		// Example: if pack yields 500x380, setSize(540, 420) is applied; if it yields 600x380,
		// setSize(600, 420) is applied.
		if (getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH)
		{
			int h = getHeight();
			int w = getWidth();
			if (h < DEFAULT_HEIGHT)
				h = DEFAULT_HEIGHT;

			if (w < DEFAULT_WIDTH)
				w = DEFAULT_WIDTH;

			setSize(w, h);
		}

		// Canceled is the default outcome; only the OK path overwrites it, so Cancel and window
		// close report OP_CANCELED.
		Global.lastOperation = Global.OP_CANCELED;
	}

	/**
	 * Make the dialog visible here
	 */
	public void show()
	{
		// Cannot invoke if there is not enough data
		if (m_guisc == null)
		{
			return;
		}

		// The panel is reloaded from the client each time the dialog is shown, before it becomes
		// visible.
		m_setBMRPropertyPanel.initPanel();

		// Center the dialog on parent
		Util.centerWindow(m_parentFrame, this);
		// The dialog is modal, so this call returns only after endDialog hides it, when
		// Global.lastOperation holds the outcome.
		super.show();
	}

	/**
	 * To take care of closing window event
	 */
	class OptWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Only closing events from this dialog itself are handled.
			if (object == BMRClientPropertiesDialog.this)
				BMRClientPropertiesDialog_windowClosing(event);
		}
	}

	void BMRClientPropertiesDialog_windowClosing(WindowEvent event)
	{
		try
		{
			exitDialog();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * To take care of events by listening all actions performed here
	 */
	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
		}
	}

	void btnCancel_actionPerformed(ActionEvent event)
	{
		exitDialog();
	}

	void btnOk_actionPerformed(ActionEvent event)
	{
		// If the bridge reports changed configuration, the dialog closes without validating or
		// saving, and lastOperation stays OP_CANCELED.
		if (m_guisb.isConfigChanged(this))
		{
			exitDialog();
			return;
		}
		
		// If anything is invalid, then do nothing
		if (m_setBMRPropertyPanel.goNext() == null)
			return;
		
		// Save all changes to configuration
		Global.lastOperation = saveBMRClientProperties() ? Global.OP_SUCCEEDED : Global.OP_FAILED;

		// We're done
		endDialog();
	}

	void exitDialog()
	{
		try
		{
			endDialog();
		}
		catch (Exception e)
		{
		}
	}

	void endDialog()
	{
		this.setVisible(false);
		this.dispose();
	}
	
	String getHeading()
	{
		return AddClientStr.SetBMRPropertyPanel_BMR_Client_Properties;
	}
	
	String getSubHeading()
	{
		return " ";
	}
	
	private boolean saveBMRClientProperties()
	{
		// A non-zero result means no transaction was started, so there is nothing to abort or end.
		int ret = m_guisb.beginTransaction(0, true, this, AddClientStr.SetBMRPropertyPanel_BMR_Client_Properties);
		
		if (ret != 0)
			return false;
		
		// This runs inside the transaction, before the bridge XML is serialized. A non-zero result
		// aborts and ends the transaction, and nothing is sent.
		ret = m_setBMRPropertyPanel.saveBMRProperties(m_guisc);
		if (ret != 0)
		{
			m_guisb.abort();
			m_guisb.endTransaction();
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), getTitle(), ret);
			return false;
		}
		
		try 
		{
			// The arguments carry the host handle, the client ID and the bytes of the whole bridge
			// XML, which by now includes the panel's changes. The bytes use the platform default
			// charset.
			BMRSetClientPropertiesArgs args = 
				new BMRSetClientPropertiesArgs(
						m_guisb.getHost().getHandle(), 
						m_guisc.xsc.getID(),
						m_guisb.getEntireXML().getBytes());
			ret = m_guisb.getHost().getRPCServer().SANConsoleRPCBMRSetClientProperties_1(args);
			// A negative RPC result aborts the local changes. A positive non-zero result continues
			// to the commit and is reported as a failure afterwards.
			if (ret < 0)
			{
				m_guisb.abort();
				m_guisb.endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), getTitle(), ret);
				return false;
			}
		}
		catch (Exception e) 
		{
			m_guisb.abort();
			m_guisb.endTransaction();
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), getTitle(), e);
			return false;
		}
					
		// Each failure path above pairs abort with endTransaction; on this path the changes are
		// committed before the transaction ends.
		m_guisb.commit();
		
		m_guisb.endTransaction();
		
		// Example: an RPC result of 3 commits the local changes, then shows the update-failed text
		// with IPStorError.getRPCError(3) and returns false, so OK records OP_FAILED.
		if (ret != 0)
			javax.swing.JOptionPane.showMessageDialog(this, AddClientStr.SetBMRPropertyPanel_Update_Client_Fail + "\n" + IPStorError.getRPCError(ret),
													  getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
		return (ret == 0);
	}
}
