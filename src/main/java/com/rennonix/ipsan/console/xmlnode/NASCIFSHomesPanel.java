/*
 * Edits the share that exposes user home directories over CIFS: whether it is enabled, its comment
 * and its connection limit, with sub-dialogs for the root path, audit and extra permissions.
 * actionPerformed routes all control events. It keeps the dependent controls enabled only while
 * the checkbox is ticked, and creates each sub-dialog on first use and then reuses it. changeData
 * writes the checkbox and field values into the NSMBHomes entry and pulls results from whichever
 * sub-dialogs were opened. isSANChanged and needRestartHomesConnection report side effects for the
 * caller to act on.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NSMBHomes;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.XAutoMountTimeView;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NASCIFSHomesPanel extends JPanel implements ActionListener
{
	JDialog				m_dlg					= null;
	GuiNode				m_guinode				= null;

	NNASConfig			m_nnc					= null;
	NSMBHomes			m_sh					= null;
	NWindowsClientList	m_wcl					= null;

	/**
	 * Sub-dialogs stay null until first opened; changeData reads only the ones that exist, so the
	 * settings an unopened dialog covers are left as stored.
	 */
	NASWindowsAuditDialog	m_auditDlg			= null;
	NASCIFSHomesRootDialog	m_rootDlg			= null;
	NASPermissionDialog		m_permissionDialog	= null;

	JCheckBox		chkHomes;
	FSJButton		btnAudit, btnHomesRoot, btnAddPerm;

	JTextField		txtShareName, txtComment;
	FSJSpinner		txtUserLimit;

	/**
	 * Set by changeData when disabling the share also switches off CIFS and NFS in the auto-mount
	 * view of the share's virtual device.
	 */
	boolean			m_sanChanged = false;

	NASCIFSHomesPanel( JDialog dlg, GuiNode guinode )
	{
		//Initialize data------------------------------------------------------------------------
		chkHomes = new JCheckBox( XmlNodeStr.NASCIFS_ShareOutUserHomeDir_text );
		btnAudit = new FSJButton( XmlNodeStr.NASCIFS_Audit_text );
		btnHomesRoot = new FSJButton( XmlNodeStr.NASCIFS_HomesRoot_title );
		btnAddPerm = new FSJButton( XmlNodeStr.NASCIFS_AdditionalPermission_text );

		txtShareName = null;
		txtComment = null;
		txtUserLimit = null;

		m_dlg = dlg;
		m_guinode = guinode;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( m_guinode );
		m_nnc = guisb.getNASConfig( );
		m_wcl = guisb.getNWindowsClientList( );
		m_sh = m_nnc.getWindowsProperties( ).getSMBHomes( );

		initUI( );
	}

	private void initUI( )
	{
		NWindowsShare nws = m_sh.getNASShare( ).getWindowsShare( );

		GridBagLayout gbl = new GridBagLayout( );
		setLayout( gbl );

		// The dependent controls start enabled only if the share is enabled in the stored
		// configuration.
		chkHomes.setSelected( m_sh.getEnabled( ) );
		GBUtil.addControl( this, gbl, chkHomes, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 5, 0 ) );

		btnHomesRoot.setEnabled( chkHomes.isSelected( ) );
		GBUtil.addControl( this, gbl, btnHomesRoot, 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets( 5, 20, 5, 0 ) );

		btnAudit.setEnabled( chkHomes.isSelected( ) );
		GBUtil.addControl( this, gbl, btnAudit, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets( 5, 20, 5, 0 ) );

		btnAddPerm.setEnabled( chkHomes.isSelected( ) );
		GBUtil.addControl( this, gbl, btnAddPerm, 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets( 5, 20, 5, 0 ) );

		JLabel lblComment = new JLabel( XmlNodeStr.lblComments_text );
		GBUtil.addControl( this, gbl, lblComment, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 5, 0 ) );

		txtComment = new JTextField( );
		txtComment.setText( nws.getComment( ) );
		txtComment.setEnabled( chkHomes.isSelected( ) );
		GBUtil.addControl( this, gbl, txtComment, 1, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets( 5, 20, 5, 0 ) );

		JLabel lblUserLimit = new JLabel( XmlNodeStr.lblUserLimitMaximum_text );
		GBUtil.addControl( this, gbl, lblUserLimit, 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 5, 0 ) );

		txtUserLimit = new FSJSpinner( );
		txtUserLimit.setText( String.valueOf( nws.getMaxConnect( ) ) );
		txtUserLimit.setEnabled( chkHomes.isSelected( ) );
		txtUserLimit.setMinValue( new Integer( 0 ) );
		GBUtil.addControl( this, gbl, txtUserLimit, 1, 4, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets( 5, 20, 5, 0 ) );

		JTextArea dummy = new JTextArea( "" );
		dummy.setEditable( false );
		dummy.setOpaque( false );
		// Empty, transparent, read-only filler added last with BOTH fill.
		GBUtil.addControl( this, gbl, dummy, 0, 6, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, null );

		chkHomes.addActionListener( this );
		btnAudit.addActionListener( this );
		btnHomesRoot.addActionListener( this );
		btnAddPerm.addActionListener( this );
	}

	public void actionPerformed( ActionEvent event )
	{
		Object source = event.getSource( );

		if( source == chkHomes )
		{
			// Ticking the box forces the root-path dialog to open. If that dialog closes without
			// OK, the tick is undone and the method returns, so the dependent controls stay
			// disabled.
			if( chkHomes.isSelected( ) )
			{
				// In case of user disable then enable the homes, pop up root path dialog.
				if( m_rootDlg == null )
				{
					m_rootDlg = new NASCIFSHomesRootDialog( m_dlg, m_guinode );
				}
				m_rootDlg.show( );

				if( !m_rootDlg.isOkClicked( ) )
				{
					chkHomes.setSelected( false );
					return;
				}
			}

			btnAudit.setEnabled( chkHomes.isSelected( ) );
			btnHomesRoot.setEnabled( chkHomes.isSelected( ) );
			btnAddPerm.setEnabled( chkHomes.isSelected( ) );

			txtComment.setEnabled( chkHomes.isSelected( ) );
			txtUserLimit.setEnabled( chkHomes.isSelected( ) );
		}
		else if( source == btnAudit )
		{
			if( m_auditDlg == null )
			{
				// The audit and permission dialogs receive the same NNASShare object that m_sh
				// holds and that changeData later updates.
				m_auditDlg = new NASWindowsAuditDialog( m_dlg, m_nnc, m_sh.getNASShare( ) );
			}

			m_auditDlg.show( );
		}
		else if( source == btnHomesRoot )
		{
			if( m_rootDlg == null )
			{
				m_rootDlg = new NASCIFSHomesRootDialog( m_dlg, m_guinode );
			}
			m_rootDlg.show( );
		}
		else if( source == btnAddPerm )
		{
			if( m_permissionDialog == null )
			{
				m_permissionDialog = new NASPermissionDialog( m_dlg, m_sh.getNASShare( ), m_wcl );
			}
			m_permissionDialog.show( );
		}
	}

	public Insets getInsets( )
	{
		return new Insets( 20, 10, 20, 10 );
	}

	/**
	 * True once changeData has disabled the share while CIFS auto-mount was on, or when the root
	 * dialog reports its own SAN change.
	 */
	public boolean isSANChanged( )
	{
		return m_sanChanged || ( m_rootDlg != null && m_rootDlg.isSANChanged( ) );
	}

	public boolean needRestartHomesConnection( )
	{
		// Compares the checkbox with m_sh's stored flag, so it must be called before changeData
		// copies the checkbox into m_sh; after that, only a root-path change can make it true.
		// Unticking a share that was enabled gives true.
		boolean flag = !chkHomes.isSelected( ) && m_sh.getEnabled( );
		if( m_rootDlg != null )
			flag = flag || m_rootDlg.isHomesRootChanged( );

		return flag;
	}

	public boolean changeData( )
	{
		boolean changed = false;
		// Three cases: if the state changed it is stored; if it is unchanged and unticked, nothing
		// else is read and false is returned; if it is unchanged and ticked, control falls through
		// to the field checks.
		if( chkHomes.isSelected( ) != m_sh.getEnabled( ) )
		{
			m_sh.setEnabled( chkHomes.isSelected( ) );

			if( !chkHomes.isSelected( ) )
			{
				NNASShare ns = m_sh.getNASShare( );

				// In case of user disabled sharing of the homes,
				// if it is already shared out to CIFS, then disable the sharing
				// accordingly. Others, do as user selection.
				m_rootDlg = null;

				// Nulling m_rootDlg above means the later root-dialog changeData call is skipped,
				// so any root path picked in that dialog is dropped. The old device's auto-mount
				// view has CIFS and NFS turned off only if CIFS was on.
				XVirtualDev oldVD = GuiUtil.getGuiSANBridge( m_guinode ).xsb.getVirtualDev( ns.getVdevID( ) );
				if( oldVD != null )
				{
					XTimeMarkPolicy tmp = oldVD.getTimeMarkPolicy( );
					XAutoMountTimeView amtv = null;

					if( tmp != null )
					{
						amtv = tmp.getAutoMountTimeView( );
					}

					if( amtv != null && amtv.isCIFSEnabled( ) )
					{
						amtv.setCIFSEnabled( false );
						amtv.setNFSEnabled( false );

						m_sanChanged = true;
					}
				}

				// Reset root path if is disabled.
				ns.setVdevID( 0 );
				// Device ID 0 and an empty path detach the disabled share from its root; since
				// m_rootDlg is now null, ticking the box again opens a fresh root dialog.
				ns.setPath( "" );
			}

			changed = true;
		}
		else if( !chkHomes.isSelected( ) )
		{
			return changed;
		}

		// Reached when the share is ticked or has just been switched off, so comment, limit, audit
		// and permission edits are stored in the disabling case too.
		NWindowsShare nws = m_sh.getNASShare( ).getWindowsShare( );

		String newComment = txtComment.getText( ).trim( );
		if( !newComment.equals( nws.getComment( ) ) )
		{
			nws.setComment( newComment );
			changed = true;
		}

		// The spinner's minimum is 0; parseInt throws NumberFormatException out of this method for
		// non-numeric text.
		int newConnect = Integer.parseInt( txtUserLimit.getText( ) );
		if( newConnect != nws.getMaxConnect( ) )
		{
			nws.setMaxConnect( newConnect );
			changed = true;
		}

		if( m_auditDlg != null )
		{
			boolean newAuditEnabled = m_auditDlg.getAuditEnabled( );
			String newAuditPath = m_auditDlg.getAuditPath( );

			if( newAuditEnabled != nws.getAudit( ) )
			{
				nws.setAudit( newAuditEnabled );
				changed = true;
			}
			if( !newAuditPath.equals( nws.getAuditPath( ) ) )
			{
				nws.setAuditPath( newAuditPath );
				changed = true;
			}
		}

		// The root dialog's changeData runs whenever the dialog exists, regardless of whether
		// earlier steps already set changed.
		if( m_rootDlg != null && m_rootDlg.changeData( ) )
		{
			changed = true;
		}

		// Permissions are applied only if that dialog was confirmed with OK: existing Windows
		// assignments are revoked first, then the dialog's settings are applied.
		if( m_permissionDialog != null && m_permissionDialog.isOK( ) )
		{
			changed = true;

			m_permissionDialog.revokeWindowsAssign( );
			m_permissionDialog.applySetting( );
		}

		return changed;
	}
}
