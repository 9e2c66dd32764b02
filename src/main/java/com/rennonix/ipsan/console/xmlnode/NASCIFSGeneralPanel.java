/*
 * Edits the general CIFS settings of the NAS configuration: the Windows comment, the client code
 * page, a coding system used only with the Japanese Shift-JIS code page, and the sync interval.
 * The constructor fetches the NAS config and its Windows properties once, and initUI fills the
 * controls from them. changeData compares each control with its stored value, writes back only the
 * values that differ and reports whether anything changed. Picking a code page shows or hides the
 * coding-system row, which is visible only for code "932".
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.nas.NASData;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.xmlconfig.NClientCodePage;
import com.rennonix.ipsan.xmlconfig.NClientCodePageList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NASCIFSGeneralPanel extends JPanel
{
	/**
	 * Code that switches on the coding-system row; it is compared against code page codes, not
	 * display names.
	 */
	final String	CodePage_JapaneseSJIS	= "932";

	GuiNode			m_guinode				= null;

	JTextField		txtComment				= null;
	JComboBox		cmbCodePage				= null;
	JLabel			lblCodingSystem			= null;
	JComboBox		cmbCodingSystem			= null;
	FSJSpinner		txtSyncInterval			= null;

	NNASConfig				m_nnc	= null;
	NWindowsProperties		m_nwp	= null;

	NASCIFSGeneralPanel( GuiNode guinode )
	{
		m_guinode = guinode;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( m_guinode );

		m_nnc = guisb.getNASConfig( );
		m_nwp = m_nnc.getWindowsProperties( );

		initUI( );
	}

	private void initUI( )
	{
		GridBagLayout gbl = new GridBagLayout( );
		setLayout( gbl );

		JLabel lblComment = new JLabel( XmlNodeStr.NMP_hostComment );
		GBUtil.addControl( this, gbl, lblComment, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets( 0, 0, 5, 0 ) );

		txtComment = new JTextField( );
		txtComment.setText( m_nnc.getWindowsComment( ) );
		GBUtil.addControl( this, gbl, txtComment, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets( 0, 30, 5, 0 ) );

		txtComment.addFocusListener( new FocusAdapter( )
		{
			public void focusGained( FocusEvent e )
			{
				txtComment.selectAll( );
			}
		} );

		JLabel lblCodePage = new JLabel( XmlNodeStr.NMP_clientCodePage );
		GBUtil.addControl( this, gbl, lblCodePage, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets( 5, 0, 5, 0 ) );

		cmbCodePage = new JComboBox( );

		String[] codePageList = new String[m_nwp.getClientCodePageCount( )];
		Enumeration enumCP = m_nwp.enumerateClientCodePage( );
		String orgCodePage = m_nnc.getWindowsClientCodePage( );

		// Index of the entry whose code matches the stored code page; it stays 0 when nothing
		// matches or no code page is stored, so the first entry is selected. For example, stored
		// "932" matching the third entry gives 2.
		int originalCodeIndex = 0;
		int count = 0;
		while( enumCP.hasMoreElements( ) )
		{
			NClientCodePage nccp = (NClientCodePage) enumCP.nextElement( );
			codePageList[count] = new String( nccp.getName( ) );
			if( orgCodePage != null && orgCodePage.equals( nccp.getCode( ) ) )
				originalCodeIndex = count;
			count++;
		}
		cmbCodePage.setModel( new DefaultComboBoxModel( codePageList ) );

		// Japanese code page support
		if( cmbCodePage.getItemCount( ) != 0 )
		{
			// The selection is set before the listener below is added, so the listener cannot run
			// while lblCodingSystem and cmbCodingSystem are still null.
			cmbCodePage.setSelectedIndex( originalCodeIndex );
		}
		cmbCodePage.addActionListener( new ActionListener( )
		{
			public void actionPerformed( ActionEvent e )
			{
				String cp = (String)cmbCodePage.getSelectedItem();

				NClientCodePageList
				    nccpl = m_nwp.getClientCodePageList();
				// Maps the chosen display name back to its code, then shows the coding-system row
				// only when that code is "932".
				String code = nccpl.getCodePageCodeFromName( cp );
				lblCodingSystem.setVisible( code.equals( CodePage_JapaneseSJIS ) );
				cmbCodingSystem.setVisible( code.equals( CodePage_JapaneseSJIS ) );
			}
		} );
		GBUtil.addControl( this, gbl, cmbCodePage, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets( 5, 30, 5, 0 ) );

		// Japanese code page support
		lblCodingSystem = new JLabel( XmlNodeStr.NMP_codingSystem );
		GBUtil.addControl( this, gbl, lblCodingSystem, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets( 5, 0, 5, 0 ) );

		cmbCodingSystem = new JComboBox( NASData.CODING_SYSTEM );
		int defaultCSindex = 0;

		String codingSystem = m_nwp.getCodingSystem( );
		// With no stored coding system, the default is the entry equal to "EUC" ignoring case; if
		// the search finds no match, index 0 is used.
		if( codingSystem == null || codingSystem.length( ) == 0 )
		{
			for( int i = 0; i < NASData.CODING_SYSTEM.length; i++ )
			{
				if( NASData.CODING_SYSTEM[i].compareToIgnoreCase( "EUC" ) == 0 )
				{
					defaultCSindex = i;
					break;
				}
			}
		}
		else
		{
			for( int i = 0; i < NASData.CODING_SYSTEM.length; i++ )
			{
				if( NASData.CODING_SYSTEM[i].compareToIgnoreCase( codingSystem ) == 0 )
				{
					defaultCSindex = i;
					break;
				}
			}
		}

		cmbCodingSystem.setSelectedIndex( defaultCSindex );
		GBUtil.addControl( this, gbl, cmbCodingSystem, 1, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets( 5, 30, 5, 0 ) );

		// Initial visibility follows the stored code page, because the listener was not attached
		// when the combo selection was set.
		lblCodingSystem.setVisible( CodePage_JapaneseSJIS.equals( orgCodePage ) );
		cmbCodingSystem.setVisible( CodePage_JapaneseSJIS.equals( orgCodePage ) );

		JLabel lblSyncInterval = new JLabel( XmlNodeStr.NMP_syncIntervalL_text );
		txtSyncInterval = new FSJSpinner( );
		txtSyncInterval.setText( String.valueOf( m_nnc.getNASProperties( ).getSyncInterval( ) ) );
		txtSyncInterval.setHorizontalAlignment( SwingConstants.RIGHT );
		GBUtil.addControl( this, gbl, lblSyncInterval, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets( 5, 0, 5, 0 ) );
		GBUtil.addControl( this, gbl, txtSyncInterval, 2, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets( 5, 30, 5, 0 ) );

		//NASCIFS sync interval
		lblSyncInterval.setVisible( !m_nnc.isWindowsShareMode( ) );
		// The sync interval row is hidden in Windows share mode, but changeData still reads and
		// compares its value.
		txtSyncInterval.setVisible( !m_nnc.isWindowsShareMode( ) );

		// Empty, transparent, read-only text area added last as a filler below the controls.
		JTextArea dummy = new JTextArea( "" );
		dummy.setEditable( false );
		dummy.setOpaque( false );
		GBUtil.addControl( this, gbl, dummy, 0, 4, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, null );
	}

	/**
	 * Fixed margins: 20 pixels top and bottom, 10 left and right.
	 */
	public Insets getInsets( )
	{
		return new Insets( 20, 10, 20, 10 );
	}

	/**
	 * Writes each setting only when it differs from the stored value, and returns true if at least
	 * one was written.
	 */
	public boolean changeData( )
	{
		boolean changed = false;
		String newComment = txtComment.getText( ).trim( );

		String newCodePage = m_nwp.getClientCodePageList( ).getCodePageCodeFromName(
				(String) cmbCodePage.getSelectedItem( ) );
		String newCodingSystem = (String) cmbCodingSystem.getSelectedItem( );

		if( !m_nnc.getWindowsComment( ).equals( newComment ) )
		{
			changed = true;
			m_nnc.setWindowsComment( newComment );
		}

		if( !newCodePage.equals( m_nnc.getWindowsClientCodePage( ) ) )
		{
			changed = true;
			m_nnc.setWindowsClientCodePage( newCodePage );
		}


		// Japanese code page support
		if( newCodePage.compareTo( CodePage_JapaneseSJIS ) == 0 )
		{
			// Under Shift-JIS the selected coding system is stored. For any other code page, a
			// non-empty stored coding system is cleared to the empty string, so it does not remain
			// after switching away.
			if( !newCodingSystem.equals( m_nwp.getCodingSystem( ) ) )
			{
				changed = true;

				m_nwp.setCodingSystem( newCodingSystem );
			}
		}
		else
		{
			if( m_nwp.getCodingSystem( ) != null && !m_nwp.getCodingSystem( ).equals( "" ) )
			{
				changed = true;

				m_nwp.setCodingSystem( "" );
			}
		}

		NNASProperties nnp = m_nnc.getNASProperties( );
		// Integer.parseInt throws NumberFormatException out of this method if the spinner text is
		// not a whole number.
		int newInterval = Integer.parseInt( txtSyncInterval.getText( ) );
		if( nnp.getSyncInterval( ) != newInterval )
		{
			changed = true;
			nnp.setSyncInterval( newInterval );
		}

		return changed;
	}

	/**
	 * Uses the same comparison as changeData without writing anything, so it is only meaningful
	 * before changeData stores the new interval.
	 */
	public boolean isSyncIntervalChanged( )
	{
		NNASProperties nnp = m_nnc.getNASProperties( );
		return( nnp.getSyncInterval( ) != Integer.parseInt( txtSyncInterval.getText( ) ) );
	}
}
