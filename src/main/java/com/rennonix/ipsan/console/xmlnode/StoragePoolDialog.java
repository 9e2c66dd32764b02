/*
 * Modal dialog that either creates a new storage pool under a storage pools node or updates an
 * existing pool, picking the mode by whether the constructor got a single pool node (m_guisp
 * non-null means update). initDialog finds the SAN bridge from the pools node and builds a title
 * strip, the shared StoragePoolPanel and an OK/Cancel row, then sets the focus order. OK first
 * asks the bridge whether the configuration changed and closes if it did; otherwise
 * processStoragePool validates the panel and runs StoragePoolProcessor inside a TaskProcessDialog.
 * It then reports the single task's status through an error box or a status entry on the console
 * frame.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XStoragePool;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 *  Dialog for creating or updating a storage pool
 */
public class StoragePoolDialog extends FSJDialog {

	static final int ERROR_CONFIG_CHANGED = 1;
	static final int ERROR_BEGIN_TRANSACTION = 2;
	static final int END_PROCESSING = 3;

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    Frame m_parent = null;
    JButton OkButton = new JButton( CommonStr.btnOk_text );
	JButton cancelButton = new JButton( CommonStr.btnCancel_text );

	StoragePoolPanel m_spPanel = null;
	GuiStoragePools m_guisps = null;
	GuiStoragePool m_guisp = null;
	GuiSANBridge m_guisb = null;

	TaskProcessDialog m_taskProcessDlg = null;
	TaskInfo [] m_taskInfoList = null;

	int m_lastOperation = Global.OP_CANCELED;
	String m_strTitle = "";
	XStoragePool m_xsp = null;
	
	/**
	 * Set up while the dialog is being built by casting Global.frame to ConsoleFrame, so
	 * construction throws ClassCastException if the global frame is any other type.
	 */
	AccessibilityPackage	m_accPkg = ( (ConsoleFrame) Global.frame ).getAccessibilityPackage();
	
    /**
     * Create mode: m_guisp stays null, which selects the create title, instruction, status texts
     * and the add-to-node step in StoragePoolProcessor.
     */
    public StoragePoolDialog( Frame parentFrame, GuiStoragePools guisps ) {
        super(parentFrame, XmlNodeStr.CreateStoragePool_title, true ); 
        m_guisps = guisps;
		m_spPanel = new StoragePoolPanel( this, guisps );
		initDialog( parentFrame );
    }

	/**
	 * Update mode: the pool node's parent is cast to GuiStoragePools, which throws
	 * ClassCastException if the pool sits under any other node type.
	 */
	public StoragePoolDialog( Frame parentFrame, GuiStoragePool guisp ) {
        super(parentFrame, XmlNodeStr.CreateStoragePool_title, true );
		m_guisp = guisp;
		m_spPanel = new StoragePoolPanel( this, guisp );
		m_guisps = (GuiStoragePools)guisp.getParent();
		initDialog( parentFrame );
	}
	
	void initDialog( Frame parentFrame ) {
		m_parent = parentFrame;
		// When there is no pools node m_guisb stays null; show then refuses to open, so the OK
		// listener never runs with a null bridge.
		if ( m_guisps != null )
			m_guisb = GuiUtil.getGuiSANBridge(m_guisps);
		m_strTitle = ( m_guisp == null ? XmlNodeStr.CreateStoragePool_title : XmlNodeStr.UpdateStoragePool_title );
		setTitle( m_strTitle );
        OkButton.setMnemonic( (int) XmlNodeStr.StoragePoolDialog_Mnemonic_OkButton.charAt(0) );
		cancelButton.setMnemonic( (int) XmlNodeStr.StoragePoolDialog_Mnemonic_cancelButton.charAt(0) );

		JPanel titlePanel = new JPanel()
		{
			// Fixed padding of 10 px above and below and 5 px at the sides around the instruction
			// label.
			public Insets getInsets() {
				return new Insets( 10, 5, 10, 5);
			}
		};
		JPanel btnPanel = new JPanel();

		titlePanel.setLayout( new BorderLayout() );
		titlePanel.setOpaque( true );
		titlePanel.setBackground( m_accPkg.getDialogTitleBackgroundColor() );
		titlePanel.setBorder( BorderFactory.createEtchedBorder() );

		JLabel title = new JLabel( ( m_guisp == null ? XmlNodeStr.CreateStoragePoolInstruction_text : XmlNodeStr.UpdateStoragePoolInstruction_text ) );
		title.setIcon( Gallery.getImageIcon("tree_storage_pool.gif") );
		titlePanel.add( title, BorderLayout.CENTER );

		btnPanel.setLayout(new FlowLayout( FlowLayout.RIGHT));
		btnPanel.add( OkButton );
		btnPanel.add( cancelButton );

        getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( titlePanel, BorderLayout.NORTH );
		getContentPane().add( m_spPanel, BorderLayout.CENTER );
		getContentPane().add( btnPanel, BorderLayout.SOUTH );

		cancelButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				endDialog();
			}
		});

		OkButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// A changed configuration closes the dialog without applying the user's input.
				if ( m_guisb.isConfigChanged( StoragePoolDialog.this ) ){
					endDialog();
					return;
				}
				processStoragePool();
			}
		});

		setButtonStatus();

		getRootPane().setDefaultButton( OkButton );
		FSFocusTraversalPolicy	focusPolicy = new FSFocusTraversalPolicy();
		// Tab order runs pool name field, pool table, OK, then Cancel.
		focusPolicy.setFirstCustomFocusableComponent( m_spPanel.getStoragePoolTextField() );
		focusPolicy.setNextCustomFocusableComponent( m_spPanel.getStoragePoolTable() );
		focusPolicy.setNextCustomFocusableComponent( OkButton );
        focusPolicy.setNextCustomFocusableComponent( cancelButton );
		focusPolicy.setImplicitDownCycleTraversal( true );
		setFocusTraversalPolicy( focusPolicy );
		
		m_spPanel.getStoragePoolTextField().requestFocus();

		setResizable( true );
        pack();
	}

	void endDialog() {
        setVisible(false);
        dispose();
	}

	/**
	 * Returns silently without displaying when initDialog could not find the pools node or the
	 * bridge.
	 */
	public void show() {
		if ( m_guisps == null || m_guisb == null )
			return;
		super.show();
	}

	boolean isServerError( int err ) {
		if ( ( Util.int2long( err ) & 0xFFFFFFFF80000000L ) == 0xFFFFFFFF80000000L ) // server error code 0x8xxxxxxx
			return true;
		else
			return false;
	}

	void processStoragePool() {
		if ( !m_spPanel.validateStoragePool() )
			return;
		// One task with id 0; its m_nStatus is filled in by StoragePoolProcessor.processTask and
		// read back once show() returns.
		m_taskInfoList = new TaskInfo[]{ new TaskInfo( 0, null, ( m_guisp == null ? XmlNodeStr.CreatingStoragePool_text : XmlNodeStr.UpdatingStoragePool_text ) ) };
		StoragePoolProcessor taskProcessor = new StoragePoolProcessor();
		m_taskProcessDlg = new TaskProcessDialog( this, m_strTitle, taskProcessor, m_taskInfoList );
		m_taskProcessDlg.show();
		if ( m_taskInfoList[0].m_nStatus != 0 ) {
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
							( m_guisp == null ? XmlNodeStr.CreateStoragePoolError_text : XmlNodeStr.UpdateStoragePoolError_text ) + IPStorError.getRPCError( m_taskInfoList[0].m_nStatus ),
							m_strTitle,
							JOptionPane.ERROR_MESSAGE );
			String msg = ( m_guisp == null ? XmlNodeStr.StatusMsg_FailToCreateStoragePool_text : XmlNodeStr.StatusMsg_FailToUpdateStoragePool_text );
			// In create mode there is no pool object yet, so the trimmed name typed in the field
			// is used; update mode passes the existing name and ID joined with the same tab
			// delimiter given as the separator.
			if ( m_guisp == null )
				msg = Util.formatMessage( msg, m_spPanel.getStoragePoolTextField().getText().trim(), "\t" );
			else
				msg = Util.formatMessage( msg, m_guisp.xsp.getName()+"\t"+m_guisp.xsp.getID() , "\t" );
			( (IConsoleFrame)Global.frame ).addStatusInfo( m_guisb, msg, 2 );
			// Returns without endDialog, so the dialog stays open after a failure and the user can
			// correct the input and press OK again.
			return;
		}
		// Success path reads the pool back from the panel so the status message carries its name
		// and ID.
		XStoragePool xsp = m_spPanel.getStoragePool();
		String msg = ( m_guisp == null ? XmlNodeStr.StatusMsg_SuccessCreateStoragePool_text : XmlNodeStr.StatusMsg_SuccessUpdateStoragePool_text );
		msg = Util.formatMessage( msg, xsp.getName()+"\t"+xsp.getID(), "\t" );
        ( (IConsoleFrame)Global.frame ).addStatusInfo( m_guisb, msg, 0 );
		endDialog();
	}

	/**
	 * Task body run by TaskProcessDialog: it pushes the panel's contents through updateStoragePool
	 * and stores the resulting code in the task's status, where 0 means success.
	 */
	public class StoragePoolProcessor implements ITaskProcessor {
		int m_errorCode = 0;
		public int processTask( TaskInfo currentTaskInfo ) {
			currentTaskInfo.m_nStatus = m_spPanel.updateStoragePool();
			if ( currentTaskInfo.m_nStatus == 0 ) {
				// a newly created pool is added to the storage pools node
				if ( m_guisp == null ) {
					// Only a successful create adds a node; an update changes the existing
					// GuiStoragePool in place.
					m_guisps.addStoragePool( m_spPanel.getStoragePool() );
				}
			}
			return currentTaskInfo.m_nStatus;

		}
		public String getErrorMessage( int errorCode ) {
			return "";
		}
		public int getErrorCode() {
			return m_errorCode;		
		}
	}

	private void setButtonStatus() {
		m_spPanel.setButtonStatus();
	}

	public int getOperationStatus() {
		return m_lastOperation;
	}
}
