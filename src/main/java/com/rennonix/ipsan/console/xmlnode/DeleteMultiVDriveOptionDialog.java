/*
 * A modal dialog that lists the names of the given virtual devices and asks whether to delete
 * their tapes or move them to a vault or a library. The constructor builds the dialog and shows it
 * through initDialog. Because the dialog is modal, construction returns only after OK or Cancel
 * hides it, and the caller then reads isOk and getDeleteOption. The selected radio button's action
 * command is mapped to an option number when OK is pressed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DeleteMultiVDriveOptionDialog extends FSJDialog
{
	JLabel lblDescription = new JLabel();
	JRadioButton rbtnDelete = new JRadioButton();
	JTextArea txtAreaDelete = new JTextArea();
	JRadioButton rbtnMove = new JRadioButton();
	JTextArea txtAreaMove = new JTextArea();
	JComboBox comboSlots = new JComboBox();
	ButtonGroup grpType = new ButtonGroup();
	ImageIcon iconW = WizardUtil.getWizardIcon( "SelSANResMethod.gif" );
	JButton okButton = new JButton( XmlNodeStr.OkButton );
	JButton cancelButton = new JButton( XmlNodeStr.CancelButton );
	JPanel btnPanel = new JPanel( );
	Frame parentFrame = null;
	/**
	 * Every element is cast to XVirtualDev in initDialog, so any other element type throws
	 * ClassCastException there.
	 */
	Vector m_guiNodeVec;
	/**
	 * 1 means delete and 0 means move. It keeps its initial 0 if the user cancels.
	 */
	private int m_option = 0;
	private boolean m_ok = false;
	/**
	 * Chooses the move option's label: vault when true, library when false.
	 */
	private boolean m_standAlone = false;

	/**
	 * Does not return until the dialog is hidden, because initDialog makes this modal dialog
	 * visible.
	 */
	public DeleteMultiVDriveOptionDialog( Frame parentFrame, Vector guiNodeVec, boolean standAlone )
	{
		super( parentFrame, XmlNodeStr.DelVLibDialogTitle, true );
		this.parentFrame = parentFrame;
		m_guiNodeVec = guiNodeVec;
		m_standAlone = standAlone;
		initDialog( );
	}

	public void initDialog( )
	{
		setModal( true );
		getContentPane( ).setLayout( new BorderLayout( ) );
		
		int row = 0;
		String param = "";
		// Builds one name per line, so devices A and B give "A\nB\n", and an empty vector gives an
		// empty text area.
		for( int i=0; i<m_guiNodeVec.size( ); i++ )
		{
			param += ( (XVirtualDev)m_guiNodeVec.elementAt( i ) ).getName( ) + "\n";
		}
	    String des = param;
		JTextArea description = new JTextArea( des );
	    
	    JScrollPane scrollPane = new JScrollPane( description );
	    
		lblDescription.setText( XmlNodeStr.DeleteMultiVDriveOption );
		getContentPane().add( lblDescription, BorderLayout.NORTH );
		
		JPanel panelOptions = new JPanel( );
		panelOptions.setLayout( new GridBagLayout() );
		panelOptions.setOpaque( true );
		getContentPane().add( panelOptions, BorderLayout.CENTER );
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each component fills the rest
		// of its row and the next one starts below.
		panelOptions.add( scrollPane, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 10, 10, 10 ), 0, 0 ) );
		
		rbtnDelete.setText( XmlNodeStr.DeleteTape_text );
		rbtnDelete.setActionCommand( "delete" );
		rbtnDelete.setOpaque( false );
		rbtnDelete.setSelected( true );
		panelOptions.add( rbtnDelete, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 10, 0, 10 ), 0, 0 ) );

		if( m_standAlone )
			rbtnMove.setText( XmlNodeStr.DeleteVDriveMoveTapeToVault_text );
		else
			rbtnMove.setText( XmlNodeStr.DeleteVDriveMoveTapeToVLib_text );

		rbtnMove.setActionCommand( "move" );
		panelOptions.add( rbtnMove, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 10, 0, 10 ), 0, 0 ) );
	
		okButton.setMnemonic( (int) XmlNodeStr.DeleteMultiVDriveOptionDialog_Mnemonic_okButton.charAt( 0 ) ); 
		okButton.setEnabled( true );
		okButton.addActionListener( new OptAction() );
		getRootPane().setDefaultButton( okButton );
		
		cancelButton.setMnemonic( (int) XmlNodeStr.DeleteMultiVDriveOptionDialog_Mnemonic_cancelButton.charAt( 0 ) ); 
		cancelButton.setEnabled( true );
		// Both buttons share one OptAction class, which tells them apart by the event source.
		cancelButton.addActionListener( new OptAction() );
		btnPanel.setLayout( new FlowLayout( FlowLayout.CENTER ) );
		btnPanel.add( okButton );
		btnPanel.add( cancelButton );
		getContentPane().add( btnPanel, BorderLayout.SOUTH );
		
		// Grouping the radio buttons makes them mutually exclusive.
		grpType.add( rbtnDelete );
		grpType.add( rbtnMove );
		
		setResizable( true );
		pack( );
		Util.centerWindow( parentFrame, this );

		// Blocks here until OptAction hides the dialog.
		setVisible( true );
	}

	class OptAction implements ActionListener
	{
		public void actionPerformed( ActionEvent event )
		{
			Object object = event.getSource( );
			if( object == okButton )
			{
				m_ok = true;
				m_option = getSelectedMode( );
				// Hides instead of disposing, which ends the modal wait in the constructor.
				setVisible( false );
			}
			else if( object == cancelButton )
			{
				// Cancel leaves m_option unchanged.
				m_ok = false;
				setVisible( false );
			}
		}
	}

	public int getDeleteOption( )
	{
		return m_option;
	}

	/**
	 * A missing selection yields an empty command, which falls through to 0, the same value as
	 * move.
	 */
	protected int getSelectedMode( )
	{
		String strCommand = "";
		ButtonModel bm = grpType.getSelection( );
		if( bm != null ) 
			strCommand = bm.getActionCommand( );
		
		if( strCommand.equalsIgnoreCase( "delete" ) )
			return 1;
		else if( strCommand.equalsIgnoreCase( "move" ) )
			return 0;
		
		return 0;
	}
	
	/**
	 * True only if the dialog was closed with OK.
	 */
	public boolean isOk( )
	{
		return m_ok;
	}
}
