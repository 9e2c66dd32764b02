/*
 * Runs a modal dialog for editing an ordered, space-separated list of WINS server addresses. The
 * constructor stores the incoming string, and initUI splits it into one list entry per address.
 * actionPerformed then reorders, adds and deletes entries in that model. OK joins the entries back
 * into m_wins through getNameResolveWINS and hides the dialog, while Cancel hides it without
 * touching m_wins. The initial string must be non-null because initUI tokenizes it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.IPTextField;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class NASCIFSWINSDialog extends FSJDialog implements ActionListener
{
	int wid = 360;
	int hgt = 240;
	
	/**
	 * Holds the space-separated addresses; it is replaced only on OK, so after Cancel or a window
	 * close getValue still returns the string passed in.
	 */
	String m_wins = null;

	Dialog m_parent = null;
	
	FSJButton btnOk		= new FSJButton( XmlNodeStr.btnOk_text );
	FSJButton btnCancel	= new FSJButton( XmlNodeStr.btnCancel_text );
	
	/**
	 * Each element is one address String, and element order is the order written back on OK.
	 */
	DefaultListModel mdlWINS = new DefaultListModel();
	JList lstWINS;

	JButton btnAdd		= new FSJButton( XmlNodeStr.NMP_addNetBiosAliasButton );
	JButton btnDelete	= new FSJButton( XmlNodeStr.NMP_deleteNetBiosAliasButton );
	
	// 0 = up arrow, 1 = down arrow
	FSDirectionButton btnUp		= new FSDirectionButton( 0 );
	FSDirectionButton btnDown	= new FSDirectionButton( 1 );

	NASCIFSWINSDialog( Dialog parent, String wins )
	{
		// The dialog is modal, so a caller's setVisible(true) blocks until OK or Cancel hides it,
		// after which getValue can be read.
		super( parent, XmlNodeStr.NASCIFS_WINS_title, true );
		m_parent = parent;
		m_wins = wins;
		
		initUI();
		
		btnOk.addActionListener( this );
		btnCancel.addActionListener( this );	

		this.pack();
		// Setting the size after pack replaces the packed size with a fixed 360 by 240 window.
		this.setSize( wid, hgt );
		Util.centerWindow( parent, this );

		getRootPane().setDefaultButton( btnOk );
		// Closing from the title bar only hides the dialog, so it behaves like Cancel and leaves
		// m_wins as it was.
		setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE );
	}

	private void initUI()
	{
		GridBagLayout gbl = new GridBagLayout();
		
		JPanel container = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets( 15, 10, 15, 10 );
			}
		};
		container.setBorder( BorderFactory.createEtchedBorder() );
		container.setLayout( gbl );
		getContentPane().add( container, BorderLayout.CENTER );

		// NetWork Address List
		JLabel lblWINS = new JLabel( XmlNodeStr.NASCIFS_WINSAddresses_text );
		GBUtil.addControl ( container, gbl, lblWINS, 0, 0, 
							GridBagConstraints.REMAINDER, 1, 
						    1.0, 0.0, 
						    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets( 5, 10, 5, 10 ) );
		
		// Repeated spaces yield no empty tokens, so "a  b" becomes two entries, "a" and "b".
		StringTokenizer st = new StringTokenizer( m_wins, " " );
		while( st.hasMoreTokens() )
			mdlWINS.addElement( st.nextToken().trim() );

		lstWINS = new JList( mdlWINS );
		lstWINS.setBorder( BorderFactory.createEtchedBorder() );
		lstWINS.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		lstWINS.setVisibleRowCount( 4 );
		// Preselecting the first row gives Delete and the arrow buttons a target right away.
		if( mdlWINS.getSize() > 0 )
			lstWINS.setSelectedIndex( 0 );
		btnDelete.setEnabled( mdlWINS.getSize() > 0 );			

		GBUtil.addControl ( container, gbl, new JScrollPane( lstWINS ), 0, 1, 
							2, 4,
							1.0, 1.0, 
							GridBagConstraints.WEST, GridBagConstraints.BOTH, 
							new Insets( 5, 10, 5, 10 ) );
		
		// With three entries and row 2 selected, Up is enabled and Down is disabled because 2 is
		// not below size-1, which is 2.
		btnUp.setEnabled( lstWINS.getSelectedIndex() > 0 );
		btnUp.addActionListener( this );
		btnDown.setEnabled( mdlWINS.size() > 0 && lstWINS.getSelectedIndex() < mdlWINS.size()-1 );	
		btnDown.addActionListener( this );
		// Keeps the arrow buttons in step when the selection changes by mouse or keyboard rather
		// than through actionPerformed.
		lstWINS.addListSelectionListener( new ListSelectionListener()
		{
			public void valueChanged( ListSelectionEvent e )
			{
				btnUp.setEnabled( lstWINS.getSelectedIndex() > 0 );
				btnDown.setEnabled( mdlWINS.size() > 0 && lstWINS.getSelectedIndex() < mdlWINS.size()-1 );
			}
		} );
		GBUtil.addControl ( container, gbl, btnUp, 2, 1, 
							1, 1, 
							0.0, 0.0, 
							GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
							new Insets( 5, 10, 5, 10 ) );
		GBUtil.addControl ( container, gbl, btnDown, 2, 2, 
							1, 1, 
							0.0, 1.0, 
							GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
							new Insets( 5, 10, 5, 10 ) );
		
		btnAdd.setMnemonic( XmlNodeStr.NASCIFSWINSDialog_Mnemonic_btnAdd.charAt(0) );
		btnAdd.addActionListener( this );
		
		btnDelete.setMnemonic( XmlNodeStr.NASCIFSWINSDialog_Mnemonic_btnDelete.charAt(0) );
		btnDelete.addActionListener( this );
		
		// Equal 0.5 weights split the row, and the EAST and WEST anchors push Add and Delete
		// together toward the middle.
		GBUtil.addControl ( container, gbl, btnAdd, 0, 5, 
						    1, 1, 
						    0.5, 0.0, 
						    GridBagConstraints.EAST, GridBagConstraints.NONE,
						    new Insets( 5, 10, 5, 10 ) );
		GBUtil.addControl ( container, gbl, btnDelete, 1, 5, 
						    1, 1, 
						    0.5, 0.0, 
						    GridBagConstraints.WEST, GridBagConstraints.NONE,
						    new Insets( 5, 10, 5, 10 ) );
		
		JPanel buttonPanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets( 15, 0, 15, 0 );
			}
		};
		buttonPanel.setLayout( gbl );
		
		btnOk.setBorder( new BevelBorder( BevelBorder.RAISED ) );
		btnOk.setMnemonic( XmlNodeStr.NASCIFSWINSDialog_Mnemonic_btnOk.charAt(0) );				
		GBUtil.addControl( buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ) );		

		btnCancel.setBorder( new BevelBorder( BevelBorder.RAISED ) );
		btnCancel.setMnemonic( XmlNodeStr.NASCIFSWINSDialog_Mnemonic_btnCancel.charAt(0) );
		GBUtil.addControl( buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 20, 0, 20 ) );	
		
		getContentPane().add( buttonPanel, BorderLayout.SOUTH );
	}

	/**
	 * List edits fall through to the arrow and scroll refresh at the end, while OK and Cancel
	 * return early because the dialog is being hidden.
	 */
	public void actionPerformed( ActionEvent e )
	{
		Object o = e.getSource();
		if( o == btnUp )
		{
			int index = lstWINS.getSelectedIndex();
			if( index > 0 )
			{
				// Swaps the selected entry with the one above it; with index 2, elements 1 and 2
				// trade places and the selection follows the moved entry to row 1.
				Object obj = mdlWINS.getElementAt( index-1 );
				mdlWINS.setElementAt( mdlWINS.getElementAt( index ), index-1 );
				mdlWINS.setElementAt( obj, index );			
				lstWINS.setSelectedIndex( index-1 );				
			}
		}
		else if( o == btnDown )
		{
			int index = lstWINS.getSelectedIndex();
			// The index >= 0 test is needed because getSelectedIndex returns -1 when nothing is
			// selected.
			if( index >= 0 && index < mdlWINS.getSize()-1 )
			{
				Object obj = mdlWINS.getElementAt( index+1 );
				mdlWINS.setElementAt( mdlWINS.getElementAt( index ), index+1 );
				mdlWINS.setElementAt( obj, index );			
				lstWINS.setSelectedIndex( index+1 );				
			}
		}
		else if( o == btnAdd )
		{
			String newIP = JOptionPane.showInputDialog( 
				m_parent,
				XmlNodeStr.NMP_WINSInputNewIP, 
				XmlNodeStr.NMP_WINSAddServer, 
				JOptionPane.PLAIN_MESSAGE );
						
			// showInputDialog returns null when the prompt is cancelled, and an empty entry is
			// ignored the same way.
			if( newIP == null || newIP.length() == 0 )
				return;
						
			if( !IPTextField.isValidIP( newIP ) )
			{
				JOptionPane.showMessageDialog( 
					m_parent,
					XmlNodeStr.NMP_WINSInvalidIP,
					XmlNodeStr.NMP_WINSAddServer,
					JOptionPane.ERROR_MESSAGE );		
				return;
			}

			// Duplicate IP Check
			for( int i=0; i<mdlWINS.getSize(); i++ )
			{
				String ip = (String) mdlWINS.getElementAt( i );
				if( newIP.equals( ip ) )
				{
					JOptionPane.showMessageDialog( 
						m_parent,
						XmlNodeStr.NMP_WINSConflictIPAddress,
						XmlNodeStr.NMP_WINSAddServer,
						JOptionPane.ERROR_MESSAGE );		
					return;
				}
			}
			mdlWINS.addElement( newIP );
			// Selecting the new last row fires the selection listener, which updates the arrow
			// buttons.
			lstWINS.setSelectedIndex( mdlWINS.getSize()-1 );			
			btnDelete.setEnabled( mdlWINS.getSize() > 0 );	
		}		
		else if( o == btnDelete )
		{
			int selected = lstWINS.getSelectedIndex();
			if( selected >= 0 )
			{
				mdlWINS.remove( selected );
				// Keeps the selection at the same position, which now holds the next entry, or
				// else moves it to the new last row. Deleting index 2 of three entries selects
				// index 1, and deleting the only entry leaves nothing selected.
				if( selected < mdlWINS.getSize() )
					lstWINS.setSelectedIndex( selected );
				else if( mdlWINS.getSize() > 0 )
					lstWINS.setSelectedIndex( mdlWINS.getSize()-1 );
			}
			btnDelete.setEnabled( mdlWINS.getSize() > 0 );			
		}
		else if( o == btnOk )
		{
			String newWINS = getNameResolveWINS();
			// Either way m_wins ends up equal to the joined list, so getValue reflects the edited
			// order.
			if( !m_wins.equals( newWINS ) )
				m_wins = newWINS;
			setVisible( false );
			return;
		}
		else if( o == btnCancel )
		{
			setVisible( false );
			return;
		}

		// Recomputes the arrow states after any edit and scrolls the selected row into the
		// four-row viewport.
		btnUp.setEnabled( lstWINS.getSelectedIndex() > 0 );
		btnDown.setEnabled( mdlWINS.size() > 0 && lstWINS.getSelectedIndex() < mdlWINS.size()-1 );	
		if( lstWINS.getSelectedIndex() >= 0 )
			lstWINS.ensureIndexIsVisible( lstWINS.getSelectedIndex() );
	}

	/**
	 * Joins the entries with single spaces and no trailing space, so ["a","b"] gives "a b" and an
	 * empty list gives "".
	 */
	private String getNameResolveWINS()
	{
		StringBuffer wins = new StringBuffer();
		for( int i=0; i<mdlWINS.getSize(); i++ )
		{
			if( i != 0 )
				wins.append( " " );
			wins.append( (String)mdlWINS.getElementAt( i ) );
		}
		return wins.toString();
	}
	
	public String getValue()
	{
		return m_wins;
	}
}
