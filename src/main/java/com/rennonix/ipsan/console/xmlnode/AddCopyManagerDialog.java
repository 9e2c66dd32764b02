/*
 * Shows a modal dialog in which the user picks a copy manager vendor, then reports the choice
 * through isOKClicked and getVendor. init builds the title, a vendor combo box and OK/Cancel
 * buttons, registers the dialog as a popup window of the SAN bridge that owns the copy manager
 * resources node, and blocks in setVisible until a button or the window close disposes it. OK is
 * accepted only when the current SAN bridge does not report a configuration change.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Callers read the result after construction returns, since init shows the dialog modally.
 */
public class AddCopyManagerDialog
		extends FSJDialog
{
	SANHost	m_host	= null;

	private JComboBox	m_vendorCB	= null;

	FSJButton	theOKButton		= null;
	FSJButton	theCancelButton	= null;

	private boolean bOk				= false;

	private Window m_owner = null;

	private GuiCopyManagerResources guicmr = null;

	private String m_oldCategory = null;

	private boolean justPopup	= true;

	GridBagLayout gbl = null;

	AccessibilityPackage m_accPkg	= ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * Both constructors pass the same title and differ only in owner type; init takes either as a
	 * Window for centering.
	 */
	public AddCopyManagerDialog( Dialog owner,
			GuiCopyManagerResources guicmr)
	{
		super(owner, XmlNodeStr.AddCopyManagerDialog_title);
		init(owner, guicmr);
	}

	public AddCopyManagerDialog( Frame owner,
			GuiCopyManagerResources guicmr)
	{
		super( owner,XmlNodeStr.AddCopyManagerDialog_title );
		init(owner, guicmr);
	}

	/**
	 * Runs from the constructors and does not return until the dialog is disposed.
	 */
	public final void init( Window owner,
		GuiCopyManagerResources guicmr )
	{
		m_owner = owner;
		this.guicmr = guicmr;

		setModal(true);

		getContentPane().setLayout(new BorderLayout());

		JLabel title = null;

		// add title panel
		JPanel titlePanel = new JPanel() {
			public Insets getInsets(){
				return new Insets(5,10,5,10);
			}
		};
		titlePanel.setLayout( new BorderLayout() );
		titlePanel.setOpaque( true );
		titlePanel.setBackground( m_accPkg.getDialogTitleBackgroundColor() );
		titlePanel.setBorder( BorderFactory.createEtchedBorder() );

		title = new JLabel(XmlNodeStr.AddCopyManager_lblSelectVendor);
		title.setIcon(Gallery.getImageIcon("tb_login_o.gif"));

		titlePanel.add( title, BorderLayout.CENTER );
		getContentPane().add(titlePanel,BorderLayout.NORTH);

		// add vendor selection
		JPanel basePanel = new JPanel()
		{
			public Insets getInsets(){
				return new Insets( 5,5,5,5 );
			}
		};
		basePanel.setOpaque(false);
		basePanel.setBorder(BorderFactory.createEtchedBorder());

		gbl = new GridBagLayout();

		JLabel m_vendorL	= new JLabel( XmlNodeStr.AddCopyManager_lblVendor );
		                m_vendorCB	= new JComboBox();
		                // The list holds one vendor entry, preselected, so getVendor returns that
		                // entry.
		                m_vendorCB.addItem("PATHLIGHT");
                        m_vendorCB.setSelectedItem("PATHLIGHT");
                        m_vendorCB.addItemListener( new ItemListener() {
							public void itemStateChanged(ItemEvent e) {
								if( e.getStateChange() == ItemEvent.SELECTED )
									return;
							}
						});

		GBUtil.addControl(
				basePanel, gbl,
		        m_vendorL,
				0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE, null);

		GBUtil.addControl(
		        basePanel, gbl,
		        m_vendorCB,
				1, 0, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, null);

		basePanel.setLayout(gbl);

		getContentPane().add(basePanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder( BorderFactory.createEmptyBorder(3,3,5,3) );
		gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);

		theOKButton = new FSJButton(XmlNodeStr.AddCopyManager_btnOK);
		theOKButton.setMnemonic(XmlNodeStr.AddCopyManagerDialog_Mnemonic_theOKButton.charAt(0));

		FSJButton theCancelButton = new FSJButton(XmlNodeStr.AddCopyManager_btnCancel);
		theCancelButton.setMnemonic(XmlNodeStr.AddCopyManagerDialog_Mnemonic_theCancelButton.charAt(0));

		GBUtil.addControl(
				buttonPanel, gbl,
				theOKButton,
				0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5));

		GBUtil.addControl(
				buttonPanel, gbl,
				theCancelButton,
				1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5));

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		theOKButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// When a current SAN bridge exists and isConfigChanged returns true for this
				// dialog, the dialog closes with bOk false; without a current bridge OK is
				// accepted.
				if( Global.currentGuiSANBridge != null && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged( AddCopyManagerDialog.this ) )
				{
					bOk = false;
					dispose();
					return;
				}

				bOk = true;
				dispose();
			}
		});

		// Cancel leaves bOk false.
		theCancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
				bOk = false;
			}
		});

		// Closing from the title bar is routed to the listener below, which disposes without
		// setting bOk, so the result reads as not OK.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				dispose();
			}
		});

		setResizable(true);

		pack();

		Util.centerWindow( m_owner,this );
		this.getRootPane().setDefaultButton(theOKButton);

		// show this dialog
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( guicmr );
		// The dialog is registered with the bridge only while shown; setVisible blocks because the
		// dialog is modal, so removal runs after it is disposed.
		guisb.addPopupWindow( this );
		setVisible(true);
		guisb.removePopupWindow( this );
	}

	public void setVisible(boolean vis) {
		if( vis==true )
			justPopup = true;
		super.setVisible(vis);
	}

	/**
	 * Returns the selected combo item cast to String.
	 */
	public final String getVendor() {
		return (String)m_vendorCB.getSelectedItem();
	}

	/**
	 * True only after OK with no configuration change reported.
	 */
	public final boolean isOKClicked() {
		return bOk;
	}
}
