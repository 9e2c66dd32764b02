/*
 * Modal Swing dialog that ends a replication pair between a primary server's virtual device and
 * its replica on a target server: it removes the setup and deletes or promotes the replica, or,
 * for virtual tapes, promotes it in test mode. Constructors load one side and find the partner
 * through IPStorServerList, filling shared bridge, device and name fields; setButtonState turns
 * them into a warning, a description and the OK state. OK confirms, takes transactions and shows a
 * TaskProcessDialog that calls processTask for the three steps in m_taskInfoList order. The
 * is64KTapeSupport flag, set only by the BVirtualTape constructors, routes work to the
 * FOR64KREPLICATION_ members.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.DelClientArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.GetVDevInfo2Res;
import com.rennonix.ipsan.rpc.RollbackTimeMarkArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class BreakReplicationDialog extends FSJDialog implements ITaskProcessor, SupportContextHelp
{
	/**
	 * Task IDs for the three steps. processTask stores each status at index ID minus 1, so these
	 * must stay 1, 2 and 3 and keep the same order as the entries in m_taskInfoList.
	 */
	static final int UPDATE_PRIMARY_XML = 1;
	static final int UPDATE_SECONDARY_XML = 2;
	static final int CONFIRM_PRIMARY_XML = 3;


	/**
	 * Operation codes given to the constructors. Remove lets the user choose delete or convert
	 * with radio buttons, while the others are fixed. Test-mode promotion gets its own title and
	 * text only in the BVirtualTape frame constructor; the XVirtualDev frame constructor sends it
	 * to the convert title through its default case.
	 */
	public static final int OPERATION_REMOVE_REPLICATION = 1;
	public static final int OPERATION_DELETE_REPLICA = 2;
	public static final int OPERATION_CONVERT_REPLICA = 3;
	public static final int OPERATION_TESTMODE_PROMOTION= 4;
	
	//Dimension
	public static final int DEFAULT_WIDTH = 540; 
	public static final int DEFAULT_HEIGHT = 460;
	public static final int DEFAULT_HEADING_HEIGHT = 58;
	public static final int DEFAULT_MARGIN = 25;
	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    ActionHeaderPanel panelHeading = null;
		
	JPanel panelInfo = new JPanel();
	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaSetupInfo = new JTextArea();
	JTextArea txtAreaRemoveDesc = new JTextArea();
	JLabel lblWarning = new JLabel();
	JTextArea txtAreaRemoveWarning = new JTextArea();

	JPanel panelActions = new JPanel();
	JButton btnLogin = new JButton();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	
	JRadioButton rbtnDelete = new JRadioButton();
	JRadioButton rbtnConvert = new JRadioButton();
    ButtonGroup grpReplicaRemoveOptions = new ButtonGroup();

	JTextArea txtAreaDelete = new JTextArea();
	JTextArea txtAreaConvert = new JTextArea();
	
	String m_strDefaultIconName = "RemoveReplication.gif";
	
	/**
	 * Parent used for centering and for the confirmation boxes. It stays null under the frameless
	 * constructors, which call no super constructor with a frame.
	 */
	private Frame m_parentFrame = null;
    /**
     * Bridges to the primary and target servers. The opened side's bridge comes from the device
     * itself; the partner's stays null until IPStorServerList.getLoggedInServer returns it. A null
     * partner bridge is what shows the Login button and the not-logged-in warnings.
     */
    XSANBridge m_SANBridgePrimary = null;
    XSANBridge m_SANBridgeTarget = null;
    /**
     * Replication records on each side: m_remoteDataSet hangs off the primary device and names the
     * target, m_remoteAccessedDisk hangs off the replica and names the primary. The partner
     * lookups null out a record together with its device when the record does not point back at
     * the other side.
     */
    XRemoteDataSet m_remoteDataSet = null;
    XVirtualDev m_primaryVdev = null;
    XRemoteAccessedDisk m_remoteAccessedDisk = null;
    XVirtualDev m_replicaVdev = null;

	/**
	 * Partner names and aliases are copied from the replication records even when the partner
	 * could not be logged in or the record is imported, so getSetupInfo can still show who the
	 * partner is.
	 */
	String m_primaryServerName = "";
	String m_targetServerName = "";
	String m_primaryServerAlias = "";
	String m_targetServerAlias = "";
	/**
	 * True when the dialog was opened on the primary device, which happens only for the remove
	 * operation, and false when opened on the replica. It picks which side's checks setButtonState
	 * runs and which partner Login looks up.
	 */
	boolean m_isPrimary = true;
	/**
	 * Update rights per side. The opened side starts true; the partner side is set from
	 * GuiUtil.isReplVisibleByLicense after the lookup. A false value keeps that server out of the
	 * transactions and makes its update step skip work.
	 */
	boolean m_canUpdatePrimary = true;
	boolean m_canUpdateTarget = true;
	
	String m_strTitle = "";
	/**
	 * One of the OPERATION_ codes. setActionInfo and BATCH_FOR64KREPLICATION_setActionInfo
	 * overwrite it with the chosen action, which then steers getAction and therefore the task
	 * steps.
	 */
	int m_nOperation = 0;
	
	Color m_colorWarning = Color.red;
	Font m_fontWarning = ConsoleFontTable.Dialog_Bold_12;

	Color m_infoColor = ConsoleFontTable.getFontColor();
	Color m_instructionColor = ConsoleFontTable.getFontColor();
	Color m_noteColor = ConsoleFontTable.getFontColor();
	Font m_infoFont = ConsoleFontTable.Dialog_Bold_12;
	Font m_instructionFont = ConsoleFontTable.Dialog_Plain_12;
	Font m_noteFont = ConsoleFontTable.Dialog_Bold_11;

    /**
     * Cleared when any task reports a nonzero status after OK; isReplicaDeleted returns it, so it
     * stays true when OK was never pressed.
     */
    boolean bOk = true;
    
    //TaskProcess
    ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif");
    /**
     * Steps shown by TaskProcessDialog and run through processTask. Each entry's m_nStatus is
     * written by processTask and scanned afterwards by the OK handlers and RemoveReplicationSetup
     * to find the first failure.
     */
    TaskInfo m_taskInfoList[] = {new TaskInfo(UPDATE_PRIMARY_XML, iconServers, ReplicationWizardStr.updatePrimaryXML_text),
   		 new TaskInfo(UPDATE_SECONDARY_XML, iconServers, ReplicationWizardStr.updateTargetXML_text),
   		 new TaskInfo(CONFIRM_PRIMARY_XML, iconServers, ReplicationWizardStr.confirmPrimaryXML_text)};
     
    /**
     * Text of the most recent failure, set by an update method just before it returns a nonzero
     * code; it is the message shown for the first failing step.
     */
    String m_strErrorMessage = "";
     
	//Constuctor
	public BreakReplicationDialog(XVirtualDev vdev)
	{
		// Frameless constructor for remove. It builds no layout or listeners and only loads the
		// pair, so callers use setActionInfo, RemoveReplicationSetup and the getters rather than
		// showing it.
		m_nOperation = OPERATION_REMOVE_REPLICATION;
		
		loadReplicationInfo(vdev);
	}
	
	//Constuctor
	public BreakReplicationDialog(XVirtualDev vdev, boolean autoLogin, int operation)
	{
		// Frameless constructor for any operation. autoLogin is stored before loading, because the
		// partner lookup inside loadReplicationInfo passes it to getLoggedInServer.
		m_nOperation = operation;
		m_autoLogin = autoLogin;
		
		loadReplicationInfo(vdev);
	}	
	
	/**
	 * Builds the full dialog for an XVirtualDev. The pair is loaded before any widget text is set,
	 * because getSetupInfo, getNewTypeString and setButtonState all read the loaded fields.
	 */
	public BreakReplicationDialog(Frame parentFrame, XVirtualDev vdev, int nOperation)
	{
		super(parentFrame);
		m_parentFrame = parentFrame;
		m_nOperation = nOperation;
		
		loadReplicationInfo(vdev);
		

		String strHeading = "";
		String strSetupInfo = "";
		// OPERATION_TESTMODE_PROMOTION and any unknown code fall into the convert title and
		// heading.
		switch (nOperation)
		{
			case OPERATION_REMOVE_REPLICATION:
				m_strTitle = ReplicationWizardStr.RemoveReplicationSetup_title;
				strHeading = ReplicationWizardStr.lblHeadingRemoveReplicationSetup_text;
				break;
			case OPERATION_DELETE_REPLICA:	//Delete the Disk
				m_strTitle = ReplicationWizardStr.DeleteReplica_title;
				strHeading = ReplicationWizardStr.lblHeadingDeleteReplica_text;
				break;
			case OPERATION_CONVERT_REPLICA:	//Convert to destination
			default:
				m_strTitle = ReplicationWizardStr.ConvertReplica_title;
				strHeading = ReplicationWizardStr.lblHeadingConvertReplica_text;
		}	
		
		setModal(true);
		setResizable(true);
		setTitle(m_strTitle);
		// The title-bar close does nothing by itself; the Replication window listener added below
		// is what hides and disposes the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		setVisible(false);

		panelHeading = new ActionHeaderPanel("", "", "", new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), m_strDefaultIconName);
		getContentPane().add(BorderLayout.NORTH, panelHeading);

		panelHeading.setHeading(strHeading + "     ");
		panelHeading.setSubHeading(" ");
		
		panelInfo.setBorder(etchedBorderLowered);
		panelInfo.setLayout(new GridBagLayout());
		int row = 0;


		// Util.formatMessage receives its arguments as one tab-separated string with a tab as the
		// separator, the same pattern as every formatMessage call in this class.
		lblSubTitle.setText(Util.formatMessage(ReplicationWizardStr.lblReplicationSetupInfo_text, SANResourceUtil.getResourceTypeDisplayString(vdev.getType()), "\t"));
		panelInfo.add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN/3, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		lblSubTitle.setForeground(m_instructionColor);
		lblSubTitle.setFont(m_instructionFont);
		lblSubTitle.setOpaque(false);

        WizardUtil.setTextAreaProperties(txtAreaSetupInfo, getSetupInfo(), m_infoFont, m_infoColor);
		panelInfo.add(txtAreaSetupInfo, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, DEFAULT_MARGIN + 10, 0, DEFAULT_MARGIN), 0, 0));

		  
        // Remove shows the generic description and delete or convert replace it. setButtonState
        // rewrites this text again at the end of construction and after each Login or radio
        // change.
        String strRemoveDesc = Util.formatMessage(ReplicationWizardStr.RemoveReplicationDesc_text, getNewTypeString(), "\t");
        if(m_nOperation == OPERATION_DELETE_REPLICA)
        {
        	strRemoveDesc = ReplicationWizardStr.DeleteReplicaDesc_text;
        }
        else if(m_nOperation == OPERATION_CONVERT_REPLICA)
        {
        	strRemoveDesc = Util.formatMessage(ReplicationWizardStr.ConvertReplicaDesc_text, getNewTypeString(), "\t");
        }
        
        WizardUtil.setTextAreaProperties(txtAreaRemoveDesc, strRemoveDesc, m_instructionFont, m_instructionColor);
        panelInfo.add(txtAreaRemoveDesc, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
        
        // The radio choice exists only for remove. Convert starts selected, and getAction honours
        // a radio only while it is visible, enabled and selected.
        if (m_nOperation == OPERATION_REMOVE_REPLICATION)
        {
        	rbtnDelete.setText(ReplicationWizardStr.rbtnDelete_text);
        	rbtnDelete.setActionCommand(ReplicationWizardStr.rbtnDelete_text);
	        panelInfo.add(rbtnDelete, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN/9, DEFAULT_MARGIN + 10, 0, 0), 0, 3));
			rbtnDelete.setOpaque(false);
			rbtnDelete.setForeground(m_infoColor);
			rbtnDelete.setFont(m_infoFont);
			
	        rbtnConvert.setText(ReplicationWizardStr.rbtnConvert_text);
	        rbtnConvert.setActionCommand(ReplicationWizardStr.rbtnConvert_text);
	        panelInfo.add(rbtnConvert, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN/9, DEFAULT_MARGIN + 10, 0, 0), 0, 3));
			rbtnConvert.setOpaque(false);
			rbtnConvert.setForeground(m_infoColor);
			rbtnConvert.setFont(m_infoFont);
			
	        grpReplicaRemoveOptions.add(rbtnDelete);
	        grpReplicaRemoveOptions.add(rbtnConvert);
	        
	        rbtnConvert.setSelected(true);
        }
		
        lblWarning.setText(ReplicationWizardStr.lblWarning_text);
        lblWarning.setForeground(m_colorWarning);
        lblWarning.setFont(m_fontWarning);
		panelInfo.add(lblWarning, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaRemoveWarning, "", m_infoFont, m_infoColor);
		// Only this last row has a vertical weight of 1.0, so extra height given to the dialog
		// goes to the warning text.
		panelInfo.add(txtAreaRemoveWarning, new GridBagConstraints(0, 
				row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(DEFAULT_MARGIN/9, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		

		getContentPane().add(BorderLayout.CENTER, panelInfo);
		
		panelActions.setLayout(new GridBagLayout());
		getContentPane().add(BorderLayout.SOUTH, panelActions);
		
		btnLogin.setBorder(bevelBorderRaised);
		btnLogin.setText(ReplicationWizardStr.btnLogin_text);
		btnLogin.setMnemonic((int)(ReplicationWizardStr.btnLogin_text.charAt(0)));
		panelActions.add(btnLogin, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 20, 4));
		
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int)(CommonStr.btnOk_text.charAt(0)));
		panelActions.add(btnOk, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 20, 4));
		getRootPane().setDefaultButton(btnOk);
		
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int)(ReplicationWizardStr.btnCancel_text.charAt(0)));
		panelActions.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 10), 20, 4));
		
		//Add listeners
		Replication aReplication = new Replication();
		addWindowListener(aReplication);
		ReplicationAction lReplicationAction = new ReplicationAction();
		btnCancel.addActionListener(lReplicationAction);
		btnLogin.addActionListener(lReplicationAction);
		btnOk.addActionListener(lReplicationAction);
		rbtnDelete.addActionListener(lReplicationAction);
        rbtnConvert.addActionListener(lReplicationAction);
		
		// The preferred size is set before pack so the packed dialog comes out at DEFAULT_WIDTH by
		// DEFAULT_HEIGHT.
		setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		pack();
		
		// Runs once after the widgets exist to fill the warning, Login visibility, radio state, OK
		// state and description for the loaded pair.
		setButtonState();

		// Global.lastOperation stays OP_CANCELED unless the OK path reaches the point where it
		// records success or failure.
		Global.lastOperation = Global.OP_CANCELED;
	}

	
	public void show()
	{
		// Centers over m_parentFrame before the modal show blocks the caller until endDialog.
		Util.centerWindow(m_parentFrame, this);

                    
		super.show();
	}
	
	void endDialog() 
	{
		 // Hides and then releases the dialog's window resources; every exit path, including
		 // Cancel and a failed configuration check, goes through here.
		 setVisible(false); dispose();
	 }
	 
	 //Adapter class for Events happened on BreakReplicationDialog
	class Replication extends WindowAdapter 
	{
		public void windowClosing(WindowEvent event)
		{
			// Only closing events from this dialog itself are handled.
			Object object = event.getSource();
			if (object == BreakReplicationDialog.this)
				BreakReplicationDialog_windowClosing(event);
		}
	 }

	 //Event occurs when window is closing
	void BreakReplicationDialog_windowClosing(WindowEvent event)
	{
		// Any exception while disposing is swallowed, so a close never raises to the window
		// system.
		try
		{
			endDialog();
		}
		catch (Exception e)
		{
		}
	}
	
	//Action Listener
	class ReplicationAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event) 
		{
			Object object = event.getSource();
			if (object == btnCancel)
			{
				btnCancel_actionPerformed(event);
			}
			else if (object == btnLogin)
			{
				btnLogin_actionPerformed(event);
			}
			else if (object == btnOk)
			{
				
				// The OK handler runs on the event thread and blocks it; the wait cursor and
				// disabled Cancel cover that time and are restored once the handler returns.
				BreakReplicationDialog.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				btnCancel.setEnabled(false);
				btnOk_actionPerformed(event);
				btnCancel.setEnabled(true);
				BreakReplicationDialog.this.setCursor(null);
			
			}
            else if (object == rbtnDelete || object == rbtnConvert)
            {
                // Switching between delete and convert changes getAction, so the warning, OK state
                // and description are recomputed.
                setButtonState();
            }

		}
	}
	
	//Cancel the wizard
	void btnCancel_actionPerformed(ActionEvent event)
	{
		endDialog();
	}
	
	//Login
	void btnLogin_actionPerformed(ActionEvent event)
	{
		// If validateServerConfig fails for either side, the dialog closes instead of logging in.
		if (isConfigChanged())
		{
			endDialog();
			return;
		}
		
		// Looks up the partner of whichever side the dialog was opened on, then refreshes the UI.
		// A failed login leaves the bridge null, so the Login button keeps showing.
		if (m_isPrimary)
		{
			getTargetInfo();
		}
		else
		{
			getPrimaryInfo();
		}
		
		setButtonState();
	}
	
	/**
	 * Resolves the effective action. In remove mode the radio choice wins; example: target not
	 * logged in leaves m_replicaVdev null, setButtonState disables both radios, and the result is
	 * OPERATION_REMOVE_REPLICATION, so the target step neither deletes nor converts. Every other
	 * mode returns m_nOperation unchanged.
	 */
	private int getAction()
	{
		if (m_nOperation == OPERATION_REMOVE_REPLICATION)
		{
			if(rbtnDelete.isVisible() && rbtnDelete.isEnabled() && rbtnDelete.isSelected())
				return OPERATION_DELETE_REPLICA;
			else if(rbtnConvert.isVisible() && rbtnConvert.isEnabled() && rbtnConvert.isSelected())
				return OPERATION_CONVERT_REPLICA;
			else
				return OPERATION_REMOVE_REPLICATION;
		}
		else
		{
			return m_nOperation;
		}
	}
	
	//Remove Replication
	void btnOk_actionPerformed(ActionEvent event)
	{
		// isConfirmed records that the sync-bypass ConfirmDialog was accepted, so the later
		// invalid-state question is not asked a second time.
		boolean isConfirmed = false;
		
		// A failed configuration check closes the dialog without running any step.
		if (isConfigChanged())
		{
			endDialog();
			return;
		}
		
		int nAction = getAction();

		// A promotion that fails isValidPromotion is explained to the user, who may still go on.
		// The whole block is skipped when the target cannot be updated.
		if (nAction == OPERATION_CONVERT_REPLICA  
				&& m_canUpdateTarget 
				&& !isValidPromotion())
		{
            String strInvalid = "";
			// When the pair still matches from the primary side, a ConfirmDialog shows the
			// replica's replication status and asks whether to go on without synchronizing.
			if (canBeSynchronized()) {
				ConfirmDialog confirmDialog = new ConfirmDialog(this, 
						Util.formatMessage(ReplicationWizardStr.BypassSyncReplicaConfirmation_text, 
								m_replicaVdev.getReplicationStatusString(), "\t"));
				confirmDialog.setResizable(false);
				confirmDialog.show();
				
				if (!confirmDialog.isOKClicked())
				{
					return;
				} else {
					isConfirmed = true;
				}
			}

			
			// A replica with status 0 and a time mark on the target is offered a rollback instead
			// of promotion. Whatever rollbackReplica returns, the dialog then closes without
			// promoting.
			if(canBeRolledBack()) {
				String strRollback = "";
				// The question differs when the primary is not logged in.
				if(m_SANBridgePrimary == null)
					strRollback = ReplicationWizardStr.RollbackReplicaLoginToPrimaryFirst_text;
				else strRollback = ReplicationWizardStr.RollbackReplica_text;
				
		        int reply = JOptionPane.showConfirmDialog(
		        		m_parentFrame,
		        		strRollback, m_strTitle,
		        		JOptionPane.YES_NO_OPTION,
		        		JOptionPane.QUESTION_MESSAGE);

		        if (reply != JOptionPane.YES_OPTION)
		        {
		        	return;
				}
		        
				rollbackReplica();
				
				endDialog();
				return;
			}
			
            // Chooses the reason text: primary not logged in, imported replica, replica in an
            // invalid state, or no replication record on the replica.
            if(m_SANBridgePrimary == null) {
            	strInvalid = ReplicationWizardStr.ReplicaInvalidLoginToPrimaryFirst_text;
            }
            else {
            	if(m_remoteAccessedDisk != null)
            	{
                	if(m_remoteAccessedDisk.isImported())
                	{
                		strInvalid = Util.formatMessage(ReplicationWizardStr.PromoteImportedReplica_text, m_replicaVdev.getName(), "\t"); 
                	}
                	else {
 		        		strInvalid = Util.formatMessage(ReplicationWizardStr.PromoteReplicaInInvalidState_text, m_replicaVdev.getReplicationStatusString(), "\t"); 
                	}
             	}
            	else {
            		strInvalid = Util.formatMessage(ReplicationWizardStr.PromoteInvalidReplicaDisk_text, m_replicaVdev.getName(), "\t");
            	}
            }
            
			// Asked only when the sync-bypass dialog was not already accepted; a No answer leaves
			// the dialog open.
			if (!isConfirmed) {
		        int reply = JOptionPane.showConfirmDialog(
		        		m_parentFrame,
		        		strInvalid, m_strTitle,
		        		JOptionPane.YES_NO_OPTION,
		        		JOptionPane.QUESTION_MESSAGE);
		        
		         if(reply != JOptionPane.YES_OPTION)
		         {
		        	 return;
		         }
			}
		}
		
		
		// A second confirmation appears for any delete, or when a partner that could be logged in
		// is missing.
		if(((m_SANBridgePrimary == null || m_SANBridgeTarget == null) && canLoginToPartner())
	         		||(nAction == OPERATION_DELETE_REPLICA))
		{

		        String strFormat = null;
		        String strParams = null;
		        
				// The plain delete text is used when both servers are present or the partner
				// cannot be logged in; otherwise the text is chosen by which bridge is missing
				// and, with only the primary missing, by whether the action is delete or promote.
				if(m_SANBridgePrimary != null && m_SANBridgeTarget != null || !canLoginToPartner())
				{
		        	strFormat = ReplicationWizardStr.DeleteConfirmation_text;
				}
				else
	    		{
					if(m_SANBridgeTarget == null)
					{
		        		strFormat = ReplicationWizardStr.RemoveWithoutLogin_text;
					}
					else if(nAction == OPERATION_DELETE_REPLICA)
	        		{
	        			strFormat = ReplicationWizardStr.DeleteWithoutRemove_text;
	        		}
	        		else
	        		{
	        			strFormat = ReplicationWizardStr.PromoteWithoutRemove_text;
	        		}
	    		}
		        
		        // strParams stays null on every path here, so the chosen format string is shown as
		        // it is.
		        String strConfirm = strParams != null? Util.formatMessage(strFormat, strParams, "\t") : strFormat;
		        int reply = JOptionPane.showConfirmDialog(
	        		m_parentFrame,
	        		strConfirm, m_strTitle,
	        		JOptionPane.YES_NO_OPTION,
	        		JOptionPane.QUESTION_MESSAGE);
		        
		        if(reply != JOptionPane.YES_OPTION)
		        {
		        	return;
		        }
		}
		
		
		if(openClients())
        {
			// A promotion with an updatable primary goes through beginTransactionForPromotion,
			// which may let the user bypass a locked primary. A refusal or failure resets
			// m_bypassPrimary and stops before any step runs.
			if (nAction == OPERATION_CONVERT_REPLICA && m_SANBridgePrimary != null  && m_canUpdatePrimary) {
				if (!beginTransactionForPromotion()) {
					closeClients();
					m_bypassPrimary = false;
					return;
				}				
			}
			else
            {               
                // Every other action locks only the updatable servers together, passing null for a
                // side that cannot be updated; any nonzero result stops before a step runs.
                int ret = IPStorServerList.beginTransaction(
                		m_canUpdatePrimary ? m_SANBridgePrimary : null, 
                		m_canUpdateTarget ? m_SANBridgeTarget : null, 
						60,
						5, 
						this,
						m_strTitle);
                
    			if(ret != 0)
    	        {
    				closeClients();
    				return;
    	        }
            }
			
			getNewTypeString();
			
            // TaskProcessDialog calls processTask for each entry of m_taskInfoList; the statuses
            // are read after show returns.
            TaskProcessDialog taskProcessDlg = new TaskProcessDialog(this, m_strTitle, this, m_taskInfoList);
            taskProcessDlg.show();
            
    		// Transactions are ended on the servers that were locked: the primary is left out when
    		// it was bypassed or cannot be updated.
    		IPStorServerList.endTransaction(
    				(m_bypassPrimary || !m_canUpdatePrimary) ? null : m_SANBridgePrimary,
    				m_canUpdateTarget ? m_SANBridgeTarget : null);
    		
    		// Only the first failing step is reported, using the text the failing update method
    		// stored.
    		for(int i = 0; i < m_taskInfoList.length; i++)
    		{
    			if(m_taskInfoList[i].m_nStatus != 0)
    			{
    				String errMsg = getLastErrorMessage();
    	    		JOptionPane.showMessageDialog(this, errMsg, m_strTitle,
    	    				JOptionPane.ERROR_MESSAGE);
    	    		bOk = false;
    	    		break;
    			}
    		}
    		
    		if(bOk)
    		{
    			String strOK = "";
    			// The success text follows m_nOperation, not nAction, so a remove where the user
    			// chose delete or convert still shows the remove message.
    			if(m_nOperation == OPERATION_DELETE_REPLICA)
    			{
    				strOK = ReplicationWizardStr.DeleteReplicaSuccessful_text;
    			}
    			else if(m_nOperation == OPERATION_CONVERT_REPLICA)
    			{
    				strOK = Util.formatMessage(ReplicationWizardStr.ConvertReplicaSuccessful_text, getNewTypeString(), "\t");
    			}
    			else
    			{
    				strOK = ReplicationWizardStr.RemoveReplicationSuccessful_text;
    			}

    			JOptionPane.showMessageDialog(this, strOK, m_strTitle,
    					JOptionPane.INFORMATION_MESSAGE);
    		}
    		
    		Global.lastOperation = bOk ? Global.OP_SUCCEEDED : Global.OP_FAILED;
    		
            closeClients();
        }
		
        endDialog();
	}
	
	/**
	 * Tells setButtonState whether to warn about the replica's state before promotion. It is false
	 * with no replica, and false when status is 1, the target NAS check passes and the replica is
	 * either not a tape replica or a tape replica neither scanning nor replicating; every other
	 * case gives true. Example: status 1, tape replica still scanning, gives true.
	 */
	boolean showPromoteReplicaStatus()
	{
		if(m_replicaVdev == null)
			return false;
		
		if(m_replicaVdev.getReplicationStatus() == 1
    	    			&& isTargetNASOptionEnabled())
		{
		  if (!m_replicaVdev.isTAPEReplica() )
			return false;
			
		  if (!m_replicaVdev.isScanning() && !m_replicaVdev.isReplicating())
		    return false;
		  
		}
		
		return true;
	}
	
	/**
	 * Recomputes warning text, OK state, Login visibility, radio state and description from the
	 * loaded fields. Checks run in priority order, and most later ones run only while OK is still
	 * allowed, overwriting the warning, so the last warning set is the one shown.
	 */
	private void setButtonState()
	{
		String strWarning = "";
		boolean bEnableRemove = true;
		
		// NAS replicas can be promoted only when the target's NAS option is on and its NAS device
		// count is within the limit. m_SANBridgeTarget is set whenever m_replicaVdev is, because
		// the replica is only ever taken from the target bridge or from the device that supplies
		// it.
		if(m_replicaVdev != null && getAction() == OPERATION_CONVERT_REPLICA)
		{
			if(m_replicaVdev.isNASReplica())
			{
				if(!isTargetNASOptionEnabled())
				{
					strWarning = Util.formatMessage(ReplicationWizardStr.NASNotEnabledOnTarget_Warning, m_SANBridgeTarget.getName(), "\t");
					bEnableRemove = false;
				}
				else if(m_SANBridgeTarget.getTotalNASDevices() > m_SANBridgeTarget.getMaxNASDiskAllowed())
				{
					strWarning = Util.formatMessage(ReplicationWizardStr.MaxNASDiskReachedLimit_text, "" + m_SANBridgeTarget.getMaxNASDiskAllowed(), "\t");
					bEnableRemove = false;
				}
			}
		}
		
		// Replica-side checks run only when opened from the replica and no NAS warning was set.
		if(!m_isPrimary && strWarning.length() == 0)
		{
			if(m_remoteAccessedDisk != null)
	        {
	        	if(!m_remoteAccessedDisk.isImported())
	        	{
	        		// Without the primary, a finished rollback to the newest time mark is reported
	        		// as success; otherwise the user is told the primary is not logged in.
	        		if(m_SANBridgePrimary == null)
	        		{
	        			if(isLastTimeMarkTimestampRollback())
	        				strWarning = ReplicationWizardStr.ReplicaRollbackSuccessful_text;
	        			else
	        				strWarning = ReplicationWizardStr.ReplicationPrimaryNotLoggedIn_text;
	        		}
	        		else if(getAction() == OPERATION_CONVERT_REPLICA && showPromoteReplicaStatus())
	        		{
	        			if(canBeSynchronized())
	        			{
	        				strWarning = Util.formatMessage(ReplicationWizardStr.ReplicaInvalidSyncFirst_Warning, m_replicaVdev.getReplicationStatusString(), "\t");
	        				bEnableRemove = !m_replicaVdev.isScanning() && !m_replicaVdev.isReplicating();
	        				// Disable remove if snapshot is undergoing sync or replication.
	        				if (bEnableRemove)
	        				{
	        					if(isLastTimeMarkTimestampRollback())
	        						strWarning = ReplicationWizardStr.ReplicaRollbackSuccessful_text;
	        				}
	        			}
	        			else 
	        			{
	        				strWarning = Util.formatMessage(ReplicationWizardStr.PromoteReplicaInInvalidState_Warning, m_replicaVdev.getReplicationStatusString(), "\t");
	        				bEnableRemove = !m_replicaVdev.isScanning() && !m_replicaVdev.isReplicating();
	        			}
	        		}
	        	}
	        	else 
	        	{
	        		// An imported replica always warns, with a promote-only text for convert; OK
	        		// stays enabled.
	        		if(getAction() == OPERATION_CONVERT_REPLICA)
	        			strWarning = Util.formatMessage(ReplicationWizardStr.ImportedReplicaPromoteOnly_text, m_remoteAccessedDisk.getServerName(), "\t");
	        		else strWarning = Util.formatMessage(ReplicationWizardStr.ImportedReplica_text, m_remoteAccessedDisk.getServerName(), "\t");
	        	}
	        }
			else
				if(getAction() == OPERATION_CONVERT_REPLICA)
	        		strWarning = ReplicationWizardStr.invalidReplicaPromoteOnly_text;
		}
	        
		// Primary-side checks: an imported or missing replication record, or a target not logged
		// in, gives a warning, and only when none of those apply does the replica state check
		// below run.
		if(m_isPrimary && strWarning.length() == 0)
        {
        	if(m_remoteDataSet != null)
        	{
        		if(!m_remoteDataSet.isImported())
        		{
        			if(m_SANBridgeTarget == null)
            		{
	        			strWarning = ReplicationWizardStr.ReplicationTargetNotLoggedIn_text;
            		}
        		}
        		else
            	{
	        		strWarning = Util.formatMessage(ReplicationWizardStr.ImportedPrimary_text, m_remoteDataSet.getServerName(), "\t");
            	}
        	}
        	else
        	{
        		strWarning = ReplicationWizardStr.invalidPrimaryRemoveOnly_text;
        	}
        	
        	if(strWarning == null || strWarning.length() == 0)
        	{
	        	if(m_remoteAccessedDisk != null)
	            {
	            	if(getAction() == OPERATION_CONVERT_REPLICA && showPromoteReplicaStatus())
	            	{
	            		if(canBeSynchronized())
	            		{
	            			strWarning = Util.formatMessage(ReplicationWizardStr.ReplicaInvalidSyncFirst_Warning, m_replicaVdev.getReplicationStatusString(), "\t");
	            			bEnableRemove = !m_replicaVdev.isScanning() && !m_replicaVdev.isReplicating();
	            			// Disable remove if snapshot is undergoing sync or replication.
	            			if (bEnableRemove)
	            			{
		    					if(isLastTimeMarkTimestampRollback())
		    						strWarning = ReplicationWizardStr.ReplicaRollbackSuccessful_text;
	            			}
	            				
	            		}
	            		else 
	            		{
	            			strWarning = Util.formatMessage(ReplicationWizardStr.PromoteReplicaInInvalidState_Warning, m_replicaVdev.getReplicationStatusString(), "\t");
	            			bEnableRemove = !m_replicaVdev.isScanning() && !m_replicaVdev.isReplicating();
	            		}
	            	}
	            }
	            else 
		        	if(getAction() == OPERATION_CONVERT_REPLICA)
		        		strWarning = ReplicationWizardStr.invalidReplicaPromoteOnly_text;
        	}
        }	        

		// With both servers present, OK needs limited write access on each. The warning names the
		// primary when it lacks access, otherwise the target.
		if(m_SANBridgePrimary != null && m_SANBridgeTarget != null && bEnableRemove)
		{
			if(!((GuiSANBridge)m_SANBridgePrimary.getUserObject()).hasLimitedWriteAccess() 
			|| !((GuiSANBridge)m_SANBridgeTarget.getUserObject()).hasLimitedWriteAccess())
			{
				bEnableRemove = false;
			}
			
			if(!bEnableRemove)
			{
				strWarning = Util.formatMessage(ReplicationWizardStr.ReplicationServerNoWriteAccess_text, 
						(!((GuiSANBridge)m_SANBridgePrimary.getUserObject()).hasLimitedWriteAccess())? ReplicationWizardStr.PrimaryServer_text: 
							(!((GuiSANBridge)m_SANBridgeTarget.getUserObject()).hasLimitedWriteAccess())? ReplicationWizardStr.TargetServer_text : "", "\t");
			}
			else if(m_replicaVdev == null)
			{
				txtAreaRemoveDesc.setText(ReplicationWizardStr.ReplicaDiskNoLongerExist_text);
				btnLogin.setVisible(false);
				btnOk.setEnabled(true);
				rbtnDelete.setVisible(false);
				rbtnConvert.setVisible(false);
		        lblWarning.setVisible(false);
		        txtAreaRemoveWarning.setText(" ");
				return;
			}
		}
		
		// A primary device in a snapshot group that has replication enabled and is not private
		// blocks OK.
		if(m_SANBridgePrimary != null && m_primaryVdev != null && bEnableRemove)
		{
			XSnapshotGroup xsg = m_SANBridgePrimary.getSnapshotGroupByVID(m_primaryVdev.getID());
			if(xsg != null && xsg.isReplicationEnabled() && !xsg.isPrivateGroup())
			{
				strWarning = Util.formatMessage(ReplicationWizardStr.PrimaryDiskInSnapshotGroup_text, 
						xsg.getName() + "\t" + m_SANBridgePrimary.getName(), "\t");
				bEnableRemove = false;
			}
		}

		// A replica in any non-private snapshot group on the target blocks OK.
		if(m_SANBridgeTarget != null && m_replicaVdev != null  && bEnableRemove)
		{
			XSnapshotGroup xsgReplica = m_SANBridgeTarget.getSnapshotGroupByVID(m_replicaVdev.getID());
			if(xsgReplica != null && !xsgReplica.isPrivateGroup())
			{
				strWarning = Util.formatMessage(ReplicationWizardStr.ReplicaDiskInSnapshotGroup_text, 
						xsgReplica.getName() + "\t" + m_SANBridgeTarget.getName(), "\t");
				bEnableRemove = false;
			}
		}

		// On the primary side the delete and convert choice needs a replica. Without one, delete
		// is selected but disabled, so getAction falls back to remove.
		if(m_isPrimary)
		{
			rbtnDelete.setEnabled(m_replicaVdev != null);
			rbtnConvert.setEnabled(m_replicaVdev != null);
			
			if(!rbtnConvert.isEnabled())
			{
				rbtnDelete.setSelected(true);
			}
		}
		
		// Delete checks on a non-imported replica: backup enabled only warns, a time mark with any
		// TimeView blocks OK, and a time mark without TimeViews warns but keeps OK enabled.
		// Warnings are joined with a newline.
		if(bEnableRemove && m_SANBridgeTarget != null && m_replicaVdev != null && m_remoteAccessedDisk != null
				&& !m_remoteAccessedDisk.isImported() 
				&& (m_nOperation == OPERATION_DELETE_REPLICA || 
						m_nOperation == OPERATION_REMOVE_REPLICATION && rbtnDelete.isSelected()))
		{
			if(m_replicaVdev.isBackupEnabled())
			{
				strWarning = ReplicationWizardStr.NoDelete_BackupEnabledOnReplica_text;
				bEnableRemove = true;
			}
			
			if(m_replicaVdev.isTimemarkEnabled())
			{
				if(m_SANBridgeTarget.hasAnyTimeView(m_replicaVdev.getID()))
				{
					strWarning = strWarning + (strWarning.length() > 0?"\n":"")+ ReplicationWizardStr.NoDelete_HasTimeViewOnReplica_text;
					bEnableRemove = false;
				}
				else
				{
					strWarning = strWarning + (strWarning.length() > 0?"\n":"")+ ReplicationWizardStr.NoDelete_TimeMarkEnabledOnReplica_text;
					bEnableRemove = true;
				}
			}
		}

		// The warning label shows only when there is text; an empty warning is written to the area
		// as a single space.
		boolean bEnable = strWarning.length() > 0;
		lblWarning.setVisible(bEnable);
		btnLogin.setVisible((m_SANBridgePrimary == null || m_SANBridgeTarget == null) && canLoginToPartner());
		btnLogin.setEnabled((m_SANBridgePrimary == null || m_SANBridgeTarget == null) && canLoginToPartner());
		if(!bEnable)
		{
			strWarning = " ";
		}
		txtAreaRemoveWarning.setText(strWarning);
		btnOk.setEnabled(bEnableRemove);

        // The prefix says whether the primary will be updated or skipped. Test mode replaces it
        // with fixed text, while delete and convert append their own text.
        String strRemoveDesc = "";
		if(m_SANBridgePrimary != null)
		{
			if(m_canUpdatePrimary)
			{
				strRemoveDesc = ReplicationWizardStr.RemoveReplicationOnPrimaryDesc_text + " ";
			}
			else
			{
				strRemoveDesc = ReplicationWizardStr.SkipRemoveReplicationOnPrimaryDesc_text + " ";
			}
		}
		
		if(OPERATION_TESTMODE_PROMOTION == m_nOperation) {
			strRemoveDesc = "The replication configuration will be kept on the primary server.";
		} else if(m_nOperation == OPERATION_DELETE_REPLICA)
		{
			strRemoveDesc = strRemoveDesc + ReplicationWizardStr.DeleteReplicaDesc_text;
		}
		else if(m_nOperation == OPERATION_CONVERT_REPLICA)
		{
			strRemoveDesc = strRemoveDesc + Util.formatMessage(ReplicationWizardStr.ConvertReplicaDesc_text, getNewTypeString(), "\t");
		}
        else if(m_nOperation == OPERATION_REMOVE_REPLICATION && m_SANBridgeTarget != null)
        {
        	if(!m_canUpdateTarget)
        	{
        		rbtnDelete.setSelected(true);
        		rbtnConvert.setSelected(false);
 		        rbtnDelete.setEnabled(false);
  		        rbtnConvert.setEnabled(false);
  		        strRemoveDesc = strRemoveDesc + ReplicationWizardStr.SkipDeleteReplicaDesc_text;
        	}
        	else
        	{
					if(rbtnDelete.isEnabled() && rbtnDelete.isVisible() && rbtnDelete.isSelected())
					{
						strRemoveDesc = strRemoveDesc + ReplicationWizardStr.DeleteReplicaDesc_text;
					}
					if(rbtnConvert.isEnabled() && rbtnConvert.isVisible() && rbtnConvert.isSelected())
					{
						strRemoveDesc = strRemoveDesc + Util.formatMessage(ReplicationWizardStr.ConvertReplicaDesc_text, getNewTypeString(), "\t");
					}
        	}
        }
        
        txtAreaRemoveDesc.setText(strRemoveDesc);
	}

	/**
	 * Remove starts from the primary device and every other operation starts from the replica. The
	 * opened side's bridge, names and update flag are set first, because the partner lookup reads
	 * them.
	 */
	private void loadReplicationInfo(XVirtualDev vdev)
	{
		if(m_nOperation == OPERATION_REMOVE_REPLICATION)
		{
			m_isPrimary = true;
			m_primaryVdev = vdev;
			m_SANBridgePrimary = vdev.getSANBridge();
			m_primaryServerName = m_SANBridgePrimary.getName();
			m_primaryServerAlias = ((GuiSANBridge)m_SANBridgePrimary.getUserObject()).getHostAlias();
			m_remoteDataSet = m_primaryVdev.getRemoteDataSet();
			m_canUpdatePrimary = true;
			getTargetInfo();
		}
		else 
		{
			m_isPrimary = false;
			m_replicaVdev = vdev;
			m_SANBridgeTarget = vdev.getSANBridge();
			m_targetServerName = m_SANBridgeTarget.getName();
			m_targetServerAlias = ((GuiSANBridge)m_SANBridgeTarget.getUserObject()).getHostAlias();
			m_remoteAccessedDisk = m_replicaVdev.getRemoteAccessedDisk();
			m_canUpdateTarget = true;
			
			getPrimaryInfo();
		}
	}
	
	/**
	 * Finds the primary for a replica. Only a non-imported record triggers the lookup, which may
	 * log in when m_autoLogin is set. The found device's data set must point back at this
	 * replica's ID when its recorded ID is positive, and at this target's name, or both are
	 * dropped. Example: recorded ID 12 with replica ID 15 clears both; recorded ID 0 skips the ID
	 * test and checks only the name.
	 */
	protected void getPrimaryInfo()
	{
        if(m_remoteAccessedDisk != null)
    	{
	    	if(!m_remoteAccessedDisk.isImported())
	    	{
		        m_SANBridgePrimary = IPStorServerList.getLoggedInServer(m_SANBridgeTarget, 
		        		m_remoteAccessedDisk.getServerName(), m_remoteAccessedDisk.getServerAlias(), m_autoLogin);
		        if(m_SANBridgePrimary != null)
		        {
		        	m_primaryVdev = m_SANBridgePrimary.getVirtualDev(m_remoteAccessedDisk.getVirtualDeviceID());
		        	if(m_primaryVdev != null)
		        	{
		        		m_remoteDataSet = m_primaryVdev.getRemoteDataSet();
		        	}
		        	
		        	if(m_remoteDataSet != null &&
		        		(m_remoteDataSet.getVirtualDeviceID() > 0 && m_remoteDataSet.getVirtualDeviceID() != m_replicaVdev.getID()
		        		|| !m_remoteDataSet.getServerName().equals(m_SANBridgeTarget.getName())))
		        	{
		        		m_remoteDataSet = null;
		        		m_primaryVdev = null;
		        	}
		        	// The update right is set whenever the primary bridge was found, even if its
		        	// device was dropped above.
		        	m_canUpdatePrimary = GuiUtil.isReplVisibleByLicense((GuiSANBridge)m_SANBridgePrimary.getUserObject());
		        }
	    	}
	        // Names come from the record even when it is imported or the login failed.
	        m_primaryServerName = m_remoteAccessedDisk.getServerName();
	        m_primaryServerAlias = m_remoteAccessedDisk.getServerAlias();
    	}
    }
	
	/**
	 * Finds the target and replica for a primary, mirroring getPrimaryInfo. The replica is fetched
	 * by the data set's device ID and must point back at this primary's ID and name. m_primaryVdev
	 * is set here, because this is only reached from the primary side.
	 */
	protected void getTargetInfo()
	{
		if(m_remoteDataSet != null)
		{
			if(!m_remoteDataSet.isImported())
			{
	            m_SANBridgeTarget = IPStorServerList.getLoggedInServer(m_SANBridgePrimary, 
	            		m_remoteDataSet.getServerName(), m_remoteDataSet.getServerAlias(), m_autoLogin);
	            if(m_SANBridgeTarget != null)
		        {
	            	m_replicaVdev = m_SANBridgeTarget.getReplicaDisk(m_remoteDataSet.getVirtualDeviceID());
		        	if(m_replicaVdev != null)
		        	{
		        		m_remoteAccessedDisk = m_replicaVdev.getRemoteAccessedDisk();
		        	}
		        	
		        	if(m_remoteAccessedDisk != null &&
			        		(m_remoteAccessedDisk.getVirtualDeviceID() > 0 && m_remoteAccessedDisk.getVirtualDeviceID() != m_primaryVdev.getID()
			        		|| !m_remoteAccessedDisk.getServerName().equals(m_SANBridgePrimary.getName())))
			        	{
			        		m_remoteAccessedDisk = null;
			        		m_replicaVdev = null;
			        	}
		        	m_canUpdateTarget = GuiUtil.isReplVisibleByLicense((GuiSANBridge)m_SANBridgeTarget.getUserObject());
		        }
	            
			}
    		m_targetServerName = m_remoteDataSet.getServerName();
    		m_targetServerAlias = m_remoteDataSet.getServerAlias();
		}
	}
	
	private boolean openClients()
	{
		return true;
	}
    
    private void closeClients()
    {
    }

    /**
     * Builds the pair summary from server names and device names, using the tape fields when
     * is64KTapeSupport is set. A missing device falls back to its ID from the other side's record;
     * the tape branch further shows N/A for blank names. Opened on a replica with no record, the
     * text only says there is no replication info.
     */
    public String getSetupInfo()
	{
        if(is64KTapeSupport()) {
		String strSetupInfo = "";
		if(!m_isPrimary && FOR64KREPLICATION_m_remoteAccessedDisk == null)
		{
				strSetupInfo = ReplicationWizardStr.NoReplicationInfo_text;
		}
		else
		{
			// Example: a replica that is not loaded but whose ID the data set records as 7 is
			// shown as VirtualDeviceID_text formatted with 7.
			String primaryDiskName = FOR64KREPLICATION_m_primaryVdev != null ? FOR64KREPLICATION_m_primaryVdev.getName() :
				(FOR64KREPLICATION_m_remoteAccessedDisk != null ? Util.formatMessage(ReplicationWizardStr.VirtualDeviceID_text, 
						"" + FOR64KREPLICATION_m_remoteAccessedDisk.getVirtualDeviceID(), "\t") : " ");
			String replicaDiskName = FOR64KREPLICATION_m_replicaVdev != null ? FOR64KREPLICATION_m_replicaVdev.getName() : 
				(FOR64KREPLICATION_m_remoteDataSet != null ? Util.formatMessage(ReplicationWizardStr.VirtualDeviceID_text, 
						"" + FOR64KREPLICATION_m_remoteDataSet.getVirtualDeviceID(), "\t") : " ");

			   if (primaryDiskName == null || primaryDiskName.trim().length() <= 0) {
				   primaryDiskName = "N/A";
			   }
			   if (replicaDiskName == null || replicaDiskName.trim().length() <= 0) {
				   replicaDiskName = "N/A";
			   }
			   String primaryServerName = "N/A";
			   String targetServerName = "N/A";
			   if (null != m_primaryServerName && m_primaryServerName.trim().length() > 0) {
				   primaryServerName = m_primaryServerName;
			   }
			   if (null != m_targetServerName && m_targetServerName.trim().length() > 0) {
				   targetServerName = m_targetServerName;
			   }
				strSetupInfo = Util.formatMessage(ReplicationWizardStr.ReplicationSetupInfo_text, 
						primaryServerName + "\t" + primaryDiskName + "\t" + 
						targetServerName + "\t" + replicaDiskName, "\t");
		}
        return strSetupInfo;
        } else {
		String strSetupInfo = "";
		if(!m_isPrimary && m_remoteAccessedDisk == null)
		{
			strSetupInfo = ReplicationWizardStr.NoReplicationInfo_text;
		}
		else
		{
			String primaryDiskName = m_primaryVdev != null ? m_primaryVdev.getName() :
									(m_remoteAccessedDisk != null ? Util.formatMessage(ReplicationWizardStr.VirtualDeviceID_text, 
																		"" + m_remoteAccessedDisk.getVirtualDeviceID(), "\t") : "");
			String replicaDiskName = m_replicaVdev != null ? m_replicaVdev.getName() : 
									(m_remoteDataSet != null ? Util.formatMessage(ReplicationWizardStr.VirtualDeviceID_text, 
																		"" + m_remoteDataSet.getVirtualDeviceID(), "\t") : "");
			strSetupInfo = Util.formatMessage(ReplicationWizardStr.ReplicationSetupInfo_text, 
					m_primaryServerName + "\t" + primaryDiskName + "\t" + 
					m_targetServerName + "\t" + replicaDiskName, "\t");
		}
        return strSetupInfo;
        }
	}
	
    /**
     * Dispatches by task ID and stores the status in the entry at index ID minus 1 (ID 2 goes to
     * index 1) before returning it, so the callers' loops over m_taskInfoList see each result. An
     * unknown ID returns 0.
     */
    public int processTask(TaskInfo currentTaskInfo)
    {
		switch(currentTaskInfo.m_nTaskID)
		{
		case UPDATE_PRIMARY_XML:
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = updatePrimaryServerXML();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
			
		case UPDATE_SECONDARY_XML:
			if(is64KTapeSupport())
			{
				m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = FOR64KREPLICATION_updateTargetServerXML();
			}
			else
			{
				m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = updateTargetServerXML();
			}
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
			
		case CONFIRM_PRIMARY_XML:
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = updatePrimaryConfirmation();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		}
		
		return 0;
    }
    /**
     * Returns an empty string for every code; failure text is kept in m_strErrorMessage instead.
     */
    public String getErrorMessage(int errorCode)
    {
    	return "";
    }
    
    /**
     * Primary step. Returns 0 on success or when skipped, and 1006 on failure with
     * m_strErrorMessage set. Work is skipped when the primary is bypassed, cannot be updated, is
     * missing, or lacks the device or its replication record.
     */
    private int updatePrimaryServerXML()
    {
		if(is64KTapeSupport())
		{
			// Test-mode promotion keeps replication configured and only suspends it on the
			// primary. Without a logged-in, updatable and not bypassed primary or its GUI wrapper,
			// the step is skipped and counts as success.
			if (OPERATION_TESTMODE_PROMOTION == m_nOperation) {
				if (null == m_SANBridgePrimary || m_bypassPrimary || !m_canUpdatePrimary) {
					return 0;
				}
				
				GuiSANBridge guisb_temp = (GuiSANBridge)m_SANBridgePrimary.getUserObject(); 
				if (null == guisb_temp ) {
					return 0;
				}

				int ret_temp = GuiUtil.FOR64KREPLICATION_suspendReplicationForTestMode(FOR64KREPLICATION_m_primaryVdev, false, XmlNodeStr.GuiVirtualDev_title, guisb_temp);
				
				if (0 != ret_temp) {
					m_strErrorMessage = ReplicationWizardStr.testmode_suspend_primary_failure_text + m_SANBridgePrimary.getName()
					+ " " + " " + ReplicationWizardStr.Failed_text;
					return 1006;
				}
			} else {
				
				// Batch removal on the primary with a one-tape list. An empty reply list counts as
				// failure even when the call returns zero.
				if (!m_bypassPrimary && m_canUpdatePrimary &&  m_SANBridgePrimary != null && FOR64KREPLICATION_m_primaryVdev != null && FOR64KREPLICATION_m_remoteDataSet != null)
				{
					Vector<BVirtualTape> bvt_primary = new Vector<BVirtualTape>();
					Vector<BVirtualTape> bvt_reply = new Vector<BVirtualTape>();
					bvt_primary.add(FOR64KREPLICATION_m_primaryVdev);
					GuiSANBridge guisb_temp = (GuiSANBridge)m_SANBridgePrimary.getUserObject(); 
					int iRet = ServerResources.FOR64KREPLICATION_removeReplicationOnPrimaryServerInBatch(guisb_temp, bvt_primary, bvt_reply);
					if(iRet != 0 || bvt_reply.size() <= 0)
					{
						m_strErrorMessage = ReplicationWizardStr.updatePrimaryXML_text + m_SANBridgePrimary.getName()
						+ " " + " " + ReplicationWizardStr.Failed_text;
						return 1006;
					}
				}
			}
			
		}
		else 
		{
				if(!m_bypassPrimary && m_canUpdatePrimary &&  m_SANBridgePrimary != null && m_primaryVdev != null && m_remoteDataSet != null)
				{
					// The non-tape path asks the device's IVirtualDev wrapper to remove
					// replication.
					boolean bRet = ((IVirtualDev)m_primaryVdev.getUserObject()).removeReplication();
					if(!bRet)
					{
						m_strErrorMessage = ReplicationWizardStr.updatePrimaryXML_text + m_SANBridgePrimary.getName()
						+ " " + " " + ReplicationWizardStr.Failed_text;
						return 1006;
					}
				}
		}
		
    	return 0;
    }
    
    /**
     * Target step for XVirtualDev replicas. Returns 1005 when delete or convert fails or throws,
     * otherwise 0. With target, replica and update right all present it also drops the primary
     * server as a SAN client on the target, even for a remove where neither delete nor convert
     * applies.
     */
    private int updateTargetServerXML()
    {
    	int nAction = getAction();
		if(m_SANBridgeTarget != null && m_replicaVdev != null && m_canUpdateTarget)
        {
        	GuiSANBridge guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
        	GuiReplicaDisk guiReplicaDisk = (GuiReplicaDisk)m_replicaVdev.getUserObject();
        	
        	if(guiReplicaDisk != null)
        	{
        		m_replicaVdev.getID();
	        	if (nAction == OPERATION_DELETE_REPLICA)
	        	{
                   try
                   {
                	   if(!guiReplicaDisk.deleteReplicaDisk())
	                   {  
                           m_strErrorMessage = ReplicationWizardStr.updateTargetXML_text + m_SANBridgeTarget.getName()
                           + " " + " " + ReplicationWizardStr.Failed_text;
                           return 1005; 
                       }
                   }
                   catch(Exception e)
                   {
                       m_strErrorMessage = ReplicationWizardStr.updateTargetXML_text + m_SANBridgeTarget.getName()
                       + " " + " " + ReplicationWizardStr.Failed_text;
                       return 1005;
                   }
                   
	        	}
	        	else if (nAction == OPERATION_CONVERT_REPLICA)
	        	{
	        		// The clone is taken only when the replica has no filesystem and the primary
	        		// has one; otherwise the replica keeps its own.
	        		if (m_replicaVdev.isNASReplica() &&
	        				m_replicaVdev.getFileSystem() == null &&
	        				m_primaryVdev != null &&
	        				m_primaryVdev.getFileSystem() != null) {
	        			// Populate the replica with the primary's filesystem
	            		m_replicaVdev.setFileSystem(m_primaryVdev.cloneFileSystem());
	        		}
	        		
	        		try
	        		{
	        			boolean convertOK = false;
	        			
	        			// The primary's filesystem, or null without a primary device, is passed to
	        			// the conversion.
	        			if(!guiReplicaDisk.convertReplicaDisk(true, m_primaryVdev!=null ? m_primaryVdev.getFileSystem() : null))
		                {
	        				m_strErrorMessage = ReplicationWizardStr.updateTargetXML_text + m_SANBridgeTarget.getName()
		                    + " " + " " + ReplicationWizardStr.Failed_text;
		                    return 1005;
		                }
	        		}
	        		catch(Exception e)
	        		{
	        			m_strErrorMessage = ReplicationWizardStr.updateTargetXML_text + m_SANBridgeTarget.getName()
	        			+ " " + " " + ReplicationWizardStr.Failed_text;
	        			return 1005;
	        		}
	        	}
	        	
            }
            
        	// Rebinds m_SANBridgeTarget to the wrapper's current XNode;
        	// removePrimaryServerAsClient then reads the rebound bridge.
        	m_SANBridgeTarget = (XSANBridge)guisbTarget.getXNode();
        	
			removePrimaryServerAsClient();
			
			return 0;
        }
		
		
    	return 0;
    }
    
    /**
     * Third step. Only in tape mode, and only when the tape OK handler built m_rec, it writes that
     * event record to the target server and returns -1 if that fails. Without a target, or in any
     * other case, it reports success.
     */
    private int updatePrimaryConfirmation()
    {
		if(is64KTapeSupport() && m_rec !=null)
    	{
    		boolean bRet = true;
				
			if(m_SANBridgeTarget != null)
            {
            	bRet = WizardUtil.AddEventLog(
            			m_SANBridgeTarget, m_rec);
            }

    		return (bRet)?0:-1;
    	}
    		
    	return 0;
    }
    
    private String getLastErrorMessage()
    {
		return m_strErrorMessage;
    }
    
    /**
     * Display name of the type the replica becomes. Tape mode always uses type 24. Otherwise the
     * replica type maps 4 to 2, 30 to 28, 31 to 24 and anything else to 1; with no replica the
     * primary's own type is used, and with neither, 1.
     */
    private String getNewTypeString()
    {
    	 if (is64KTapeSupport()) {
    		 int newType = 24;
    		 return SANResourceUtil.getResourceTypeDisplayString(newType);
    	 }
    	// Default
    	int newType = 1;
    	if (m_replicaVdev != null)
		{
			newType = m_replicaVdev.getType() == 4? 2: m_replicaVdev.getType() == 30? 28: m_replicaVdev.getType() == 31? 24: 1;
		}
		else if (m_primaryVdev != null)
		{
			newType = m_primaryVdev.getType();
		}
		return SANResourceUtil.getResourceTypeDisplayString(newType);
    }
    
    /**
     * Deletes the primary server's SAN client entry on the target. Returns 0 with nothing to do
     * when there is no target, the target is the primary itself, the primary is a remote local
     * client, or no such client exists.
     */
    private int removePrimaryServerAsClient()
	{
		if(m_SANBridgeTarget == null)
		{
			return 0;
		}
		
		if(m_SANBridgeTarget.getName().equals(m_primaryServerName))
		{
			return 0;
		}
		
		if (m_SANBridgeTarget.isRemoteLocalClient(m_primaryServerName)) {
			return 0;
		}
		
		XSANClientList xscl = m_SANBridgeTarget.getSANClientList();		
		XSANClient xclient = m_SANBridgeTarget.getClient(m_primaryServerName);
		if(xclient == null)
		{
			return 0;
		}
		
		// The client is removed from the local list first. In remote XML mode the whole XML and
		// the client ID then go to the DelClient RPC: a negative result or exception aborts the
		// wrapper's changes, shows an error and returns -1, while success commits.
		xscl.removeClient(xclient);
		int ret = 0;
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
		if (Global.isRemoteXML) 
		{
			String xml = guisb.getEntireXML();
			if (xml == null) 
			{
				guisb.abort();
				JOptionPane.showMessageDialog(this, ReplicationWizardStr.RemoveSANClient_Error_text, m_strTitle,
						JOptionPane.ERROR_MESSAGE);
				return -1;
			}

			DelClientArgs args = new DelClientArgs(guisb.getHandle(), xclient.getID(),
					xml.getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCDelClient_1(args);
				if (ret < 0) {
					guisb.abort();
					JOptionPane.showMessageDialog(this, ReplicationWizardStr.RemoveSANClient_Error_text, m_strTitle,
							JOptionPane.ERROR_MESSAGE);
					return -1;
				}
				else
				{
					guisb.commit();
					return 0;
				}
			} catch (Exception ex) {
				guisb.abort();
				JOptionPane.showMessageDialog(this, ReplicationWizardStr.RemoveSANClient_Error_text,
						m_strTitle, JOptionPane.ERROR_MESSAGE);
				return -1;
			}
		}
		else
		{
			// Outside remote XML mode the configuration is saved and that result returned.
			return guisb.saveConfiguration(0);
		}
	}
    
    public boolean isReplicaDeleted()
    {
    	return bOk;
    }

    
    /**
     * Checks that the target has the option the replica type needs: NAS, BMR or TLE. Other types
     * pass, and a missing target or replica fails.
     */
    private boolean isTargetOptionEnabled()
    {
    	if(m_SANBridgeTarget == null || m_replicaVdev == null)
    		return false;
    	
		if(m_replicaVdev.isNASReplica())
		{
			return isTargetNASOptionEnabled();
		}
		else if(m_replicaVdev.isBMRReplica())
		{
			return m_SANBridgeTarget.isBMREnabled();
		}
		else if(m_replicaVdev.isTAPEReplica())
		{
			return m_SANBridgeTarget.isTLEEnabled();
		}
				
		return true;
    }    
    
    /**
     * Only type 4 replicas need the target's NAS option; any other type passes. For type 4 a
     * missing target, properties or option counts as off.
     */
    private boolean isTargetNASOptionEnabled()
    {
		if(m_replicaVdev.getType() != 4)
			return true;
		
		boolean bEnableNAS = false;
		if (m_SANBridgeTarget != null) {
			XProperties m_props = m_SANBridgeTarget.getProperties();
			if (m_props != null) {
				XNASOption xno = m_props.getNASOption();
				if (xno != null) {
					bEnableNAS = xno.getValue();
				}
			}
		}
		
    	return bEnableNAS;
    }
    
    /**
     * Asks IPStorServerList to validate both servers' configurations, either of which may be null.
     * A failure makes the callers close the dialog without doing anything.
     */
    boolean isConfigChanged()
    {
    	GuiSANBridge guisbPrimary = null;
		if(m_SANBridgePrimary != null)
		{
				guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		}
		
		GuiSANBridge guisbTarget = null;
		if(m_SANBridgeTarget != null)
		{
			guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
		}
		
	    if(!IPStorServerList.validateServerConfig(guisbPrimary, guisbTarget, 5, this, getTitle()))
    	{
    		return true;
    	}
    	
		return false;
    }
    
    boolean canBePromoted()
    {
	  if(m_SANBridgeTarget != null && m_replicaVdev != null && m_remoteAccessedDisk != null 
			&& !m_remoteAccessedDisk.isImported() 
			&& m_replicaVdev.getReplicationStatus() == 1 
			&& isTargetOptionEnabled())
	     return true;
	  else 
		 return false;
    }
    
    /**
     * Valid when the replica has a non-imported record, replication enabled, status 1 and the
     * target option on. A replica whose last time-mark rollback finished successfully also counts
     * as valid.
     */
    boolean isValidPromotion()
    {
	  if(m_SANBridgeTarget != null && m_replicaVdev != null && m_remoteAccessedDisk != null
			&& !m_remoteAccessedDisk.isImported() 
			&& m_replicaVdev.isReplicationEnabled()
			&& m_replicaVdev.getReplicationStatus() == 1 
			&& isTargetOptionEnabled())
	   return true;
	 
	  if(isLastTimeMarkTimestampRollback())
		  return true;
	  
	  return false;
    }
    
    /**
     * Status 0 with the target option on and a time mark. hasTimeMark caches the time-mark info
     * that rollbackReplica reads, so this check must run before a rollback.
     */
    boolean canBeRolledBack()
    {
	     if(m_SANBridgeTarget != null && m_replicaVdev != null && m_remoteAccessedDisk != null
			&& m_replicaVdev.getReplicationStatus() == 0 
			&& isTargetOptionEnabled()
			&& hasTimeMark())
		   return true;
		 
		 return false;
    }
     
    
    /**
     * True when both sides are loaded, the primary has replication enabled, and its data set's
     * device ID equals the replica's ID, so the pair still matches from the primary side.
     */
    boolean canBeSynchronized()
    {
    	if(m_SANBridgePrimary != null && m_primaryVdev != null && m_primaryVdev.isReplicationEnabled() 
    			&& m_primaryVdev.getRemoteDataSet() != null
    			&& m_SANBridgeTarget != null && m_replicaVdev != null
    			&& m_replicaVdev.getRemoteAccessedDisk() != null
    			&& m_primaryVdev.getRemoteDataSet().getVirtualDeviceID() == m_replicaVdev.getID())
    		return true;
    	
    	return false;
    }
    
    boolean isRollbackInProgress()
    {
    	if(m_SANBridgeTarget != null && m_replicaVdev != null)
    	{
    		return m_replicaVdev.isTimeMarkRollbackInProgress();
    	}
    	
    	return false;
    }

    /**
     * Detects a finished, successful rollback to the newest time mark: status not 1, a positive
     * newest timestamp, no rollback running, and the replica's last time-mark operation is 1 on
     * that same timestamp, finished with status 0. Example: newest timestamp 500 and last
     * operation on 500 with status 0 gives true; an operation on 499 gives false.
     */
    boolean isLastTimeMarkTimestampRollback()
    {
    	if(m_replicaVdev == null)
    		return false;
    	
    	if(m_replicaVdev.getReplicationStatus() == 1)
    		return false;
    	
    	if(!hasTimeMark())
    		return false;
    	
    	long lastTimestamp = getLastTimeMarkTimestamp();
    	if(lastTimestamp <= 0)
    		return false;
    	
    	if(isRollbackInProgress())
    	{
    		return false;
    	}
    	
        if(m_replicaVdev.getTimeMarkOperation() == 1
        		&& m_replicaVdev.getTimeMarkStamp() == lastTimestamp
        		&& m_replicaVdev.isTmOperationFinished()
        		&& m_replicaVdev.getTmOperationStatus() == 0)
        	return true;
        else
        return false;
    }
    
    /**
     * The newest time mark is the last entry of tmInfo. m_gtmi is only kept when hasTimeMark found
     * at least one entry; without it the result is 0.
     */
    long getLastTimeMarkTimestamp()
    {
    	if(m_gtmi != null)
    		return m_gtmi.tmInfo[m_gtmi.tmInfo.length - 1].timestamp;
    	
    	return 0;
    }
    
    /**
     * Time-mark info for the replica, fetched once by hasTimeMark and reused afterwards. It is
     * null when nothing was found or outside remote XML mode.
     */
    GetTimeMarkInfoRes m_gtmi = null;
    /**
     * Uses the cache when set. Otherwise, in remote XML mode, queries the target by RPC and keeps
     * the result only when its code is 0 and the newest timestamp is positive; any other outcome,
     * including an exception, clears the cache and returns false.
     */
    boolean hasTimeMark()
    {
    	if(m_SANBridgeTarget != null && m_replicaVdev != null)
    	{
    		if(m_gtmi != null)
    			return true;
    		
    		GuiSANBridge guisb = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
    		int ret = -1;
    		
    		if(Global.isRemoteXML)
    		{
    			GetTimeMarkInfoArgs gtmarg = new GetTimeMarkInfoArgs(guisb.getHandle(), m_replicaVdev.getID());
    			try
    			{
    				m_gtmi = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCGetTimeMarkInfo_1(gtmarg);
    				if (m_gtmi.msgCode == 0 && m_gtmi.tmInfo.length > 0
    						&& m_gtmi.tmInfo[m_gtmi.tmInfo.length - 1].timestamp > 0)
    				{
    					return true;
    				}
    			}
    			catch(Exception ex)
    			{
    			}
    		}
    		
    		m_gtmi = null;
    		return false;
    	}
    	
    	return false;
    }
    
    /**
     * Rolls the replica back to the given time mark inside a transaction on the target. A negative
     * timestamp or failed transaction returns false at once. In remote XML mode an RPC error or
     * exception ends the transaction, builds an ErrorMessageDialog and returns false; outside that
     * mode no RPC is made and true is returned after ending the transaction.
     */
    public boolean rollbackTimeMark(GuiSANBridge guisb, int timestamp, int vid)
    {
        if (timestamp < 0) {
            return false;
        }
        
        int ret = guisb.beginTransaction(0,
                true, this, m_strTitle);
        if(ret != 0)
        	return false;

        
		if (Global.isRemoteXML) 
		{
			try
			{
				RollbackTimeMarkArgs args = new RollbackTimeMarkArgs(guisb.getHandle(), 0, vid, timestamp);
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCRollbackTimeMark_1(args);
				if (ret != 0) {
					guisb.endTransaction();
					ErrorMessageDialog errDlg = new ErrorMessageDialog(this, m_strTitle, ret);
					return false;
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				guisb.endTransaction();
				ErrorMessageDialog errDlg = new ErrorMessageDialog(this, m_strTitle, ex);
				return false;
				
			}
		}

		guisb.endTransaction();
        return true;
    }

    
    /**
     * Starts a rollback to the newest time mark, reading m_gtmi filled by canBeRolledBack. If one
     * is already running, or after starting one, it shows the in-progress notice. It returns true
     * only when isReplicaValid does, which is checked before any rollback.
     */
    boolean rollbackReplica()
    {
    	long syncTimeout = 300000; // Default timeout for synchronizing data is 300 seconds
        boolean isValid = false;
        
        isValid = isReplicaValid();
    	
    	if(isValid)
    		return true;
    		
    	if(isRollbackInProgress())
    	{
    		JOptionPane.showMessageDialog(
    				this,
    				ReplicationWizardStr.ReplicaRollbackInProgress_text,
    				m_strTitle,
    				JOptionPane.INFORMATION_MESSAGE);
    		return false;
    	}
    	
    	GuiSANBridge guisb = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
    	int timestamp = m_gtmi.tmInfo[m_gtmi.tmInfo.length - 1].timestamp;
    	if(!rollbackTimeMark(guisb, timestamp, m_replicaVdev.getID()))
    		return false;

        JOptionPane.showMessageDialog(
				this,
				ReplicationWizardStr.ReplicaRollbackInProgress_text,
				m_strTitle,
				JOptionPane.INFORMATION_MESSAGE);
        
        return false;
    }
    
    boolean isReplicaValid()
    {
    	return false;
    }
    
    /**
     * Modal progress box that polls isReplicaValid on a worker thread and closes itself when the
     * replica stops being valid, the timeout runs out or Cancel is pressed.
     */
    public class RollbackDataDialog extends JDialog implements Runnable
    {
    	static final int PAGE_WIDTH = 260;
    	static final int PAGE_HEIGHT = 110;
    	static final int SYNC_WAIT_TIME = 100;
    	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	    JLabel lblIcon = new JLabel();
	    JTextArea txtAreaMessage = new JTextArea();
	    JButton btnCancel = new JButton();
	    Window m_parentWindow = null;
		Color m_textColor = ConsoleFontTable.getFontColor();
		Font m_textFont = ConsoleFontTable.Dialog_Plain_12;
		long m_processTimeout = 300000;
		boolean m_isValid = false;
		long m_checkInterval = SYNC_WAIT_TIME;
		boolean m_stop = false;
	    
	    /**
	     * A timeout below 1000 ms or an interval below 10 ms is ignored and the defaults of 300000
	     * and 100 are kept. Example: a timeout of 500 keeps 300000.
	     */
	    public RollbackDataDialog(Window parentWindow, String strTitle, long processTimeout, long checkInterval)
	    {
	    	m_parentWindow = parentWindow;
	    	if(processTimeout >= 1000)
	    		m_processTimeout = processTimeout;
	    	if(checkInterval >= 10)
	    		m_checkInterval = checkInterval;
	    	
	    	setModal(true);
	    	if(strTitle != null)
	    		setTitle(strTitle);
	    	setVisible(false);

		    setSize(PAGE_WIDTH, PAGE_HEIGHT);
		    getContentPane().setLayout(new GridBagLayout());

		    lblIcon.setOpaque(false);
		    getContentPane().add(lblIcon, 
		    		new GridBagConstraints(9, 0, 1, 2, 0.0, 0.0,
			    	GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN/10, 0, 0, DEFAULT_MARGIN/10), 0, 0));
		    
		    txtAreaMessage.setFont(m_textFont);
		    txtAreaMessage.setText(ReplicationWizardStr.SynchronizeDataTask_text);
		    txtAreaMessage.setForeground(m_textColor);
		    txtAreaMessage.setEditable(false);
		    txtAreaMessage.setOpaque(false);
		    txtAreaMessage.setDisabledTextColor(m_textColor);
		    txtAreaMessage.setEnabled(false);
		    txtAreaMessage.setSelectionColor(m_textColor);
		    txtAreaMessage.setSelectedTextColor(m_textColor);
		    txtAreaMessage.setLineWrap(true);
		    txtAreaMessage.setWrapStyleWord(true);
		    getContentPane().add(txtAreaMessage, 
		    		new GridBagConstraints(0, 1, 10, 1, 1.0, 1.0,
		    		GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10,
		    				10, 10, 0), 0, 0));

		    btnCancel.setText(CommonStr.btnCancel_text);
			getContentPane().add(btnCancel, new GridBagConstraints(0, 2, 10, 1, 0.0, 1.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 20, 10), 0, 0));
			
			DlgWindow aDlgWindow = new DlgWindow();
			addWindowListener(aDlgWindow);
			DiagAction lDiagAction = new DiagAction();
			btnCancel.addActionListener(lDiagAction);
			
			invalidate();
	    }
	    
	    /**
	     * Adds no action on window closing; stopping the poll is done through Cancel.
	     */
	    class DlgWindow extends WindowAdapter 
		{
		  public void windowClosing(WindowEvent event) 
		  { 
		  }
	    }
		
	    void endDialog() 
	    {
	    	try
	    	{
	    		setVisible(false); 
	    		dispose();
	    	}
	    	catch(Exception e)
	    	{
	    	}
	    }
	    
	    public void show()
	    {
	        Util.centerWindow(m_parentWindow, this);

	        // The worker thread starts before the modal show blocks, so polling runs while the box
	        // is on screen.
	        startProcessing();

	        super.show();
	    }

	    public boolean getStatus()
	    {
	    	return m_isValid;
	    }
	    
	    class DiagAction implements ActionListener
	    {
	      public void actionPerformed(ActionEvent event)
	      {
	    	Object object = event.getSource();
	        if(object == btnCancel)
	          btnCancel_actionPerformed(event);
	      }
	    }

	    void btnCancel_actionPerformed(ActionEvent event)
	    {
	    	// Only raises the flag; run sees it on its next pass and closes the box.
	    	m_stop = true;
	    }

	    void startProcessing() 
	    {
		    	Thread startThread = new Thread(this);
		    	startThread.start();
	    }

	    /**
	     * Loops while valid, with time left and not stopped, sleeping m_checkInterval and
	     * subtracting it from the remaining timeout. Example: timeout 1000 and interval 300 give
	     * four checks after the first, with 1000, 700, 400 and 100 left before each sleep, then
	     * stop at -200. An interrupted sleep ends the loop.
	     */
	    public void run()
	    {
	    	m_isValid = isReplicaValid();
	    	
	    	while (m_isValid && m_processTimeout > 0 && !m_stop)
	    	  {
				try 
				{
					Thread.sleep(m_checkInterval);
			    	m_isValid = isReplicaValid();
			    	m_processTimeout -= m_checkInterval;
				} 
				catch (Exception e) {break;}
	    	  }
	    	
            endDialog();
	    }
    }

    /**
     * Login is possible only when the opened side's device has a partner record that is not
     * imported.
     */
    boolean canLoginToPartner()
    {
    	if(m_isPrimary)
    	{
    		if(m_primaryVdev == null || m_primaryVdev.getRemoteDataSet() == null
    				|| m_primaryVdev.getRemoteDataSet().isImported())
    			return false;
    	}
    	else
    	{
    		if (m_replicaVdev == null || m_replicaVdev.getRemoteAccessedDisk() == null
    				|| m_replicaVdev.getRemoteAccessedDisk().isImported()) 
    			return false;
    	}

    	return true;
    }
    
    /**
     * Locks the primary, then the target, for a promotion. If the primary cannot be locked and the
     * target is the same server, it fails with a lock error; otherwise the user may bypass the
     * primary, which sets m_bypassPrimary. The target is locked separately only when it is another
     * server, and if that fails without a bypass the primary transaction is ended. The result
     * reflects the last attempt.
     */
    boolean beginTransactionForPromotion() {
		GuiSANBridge guisbPrimary = null;
		GuiSANBridge guisbTarget = null;
        guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
        guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
        int ret = RPC.call.TaskDlgBeginTransaction(guisbPrimary, 60, false, this, m_strTitle, true);
        if (ret != 0) {
        	if (isLocalServer()) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK, getTitle(),
				JOptionPane.ERROR_MESSAGE);
				return false;
        	}
        	
            ConfirmDialog confirmDialog = new ConfirmDialog(this,
                    Util.formatMessage(ReplicationWizardStr.BypassPrimaryConfirmation_text, 
                    		m_SANBridgePrimary.getName() + "\t" + IPStorError.getRPCError(ret), "\t"));
            confirmDialog.setResizable(false);
            confirmDialog.show();
            if (!confirmDialog.isOKClicked()) {
				return false;
			} else {
				m_bypassPrimary = true;
			}
        }

		if (!isLocalServer()) {
	        ret = RPC.call.TaskDlgBeginTransaction(guisbTarget, 60, false, this, m_strTitle, true);
	        if (ret != 0 && !m_bypassPrimary) {
	        	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK, getTitle(),
				JOptionPane.ERROR_MESSAGE);
				guisbPrimary.endTransaction();
			}
		}

        return (ret == 0);
	}
    
    
    /**
     * Set when the user agrees to promote without the primary's lock; the primary step then skips
     * its work and the primary transaction is not ended. The promotion callers clear it when the
     * transaction setup fails.
     */
    boolean m_bypassPrimary = false;
    /**
     * Passed to getLoggedInServer during partner lookups. Field initializers run before any
     * constructor body, so a constructor's assignment is not overwritten despite this late
     * declaration.
     */
    boolean m_autoLogin = true;
    /**
     * Results of setActionInfo and BATCH_FOR64KREPLICATION_setActionInfo for callers that do not
     * show the dialog.
     */
    boolean m_bEnableRemove = true;
    String m_strWarning = "";
    String m_strRemoveDesc = "";
    public XSANBridge getPrimaryBridge()
    {
    	return m_SANBridgePrimary;
    }
    
    public XSANBridge getTargetBridge()
    {
    	return m_SANBridgeTarget;
    }
    
    public boolean isRemoveEnabled()
    {
    	return m_bEnableRemove;
    }
    
    public String getWarningMessage()
    {
    	return m_strWarning;
    }
    
    public String getRemoveDesc()
    {
    	return m_strRemoveDesc;
    }
    
    public boolean isReplicaDiskAvailable()
    {
    	if(is64KTapeSupport())
    	{
    		return FOR64KREPLICATION_m_replicaVdev != null;
    	}
    	
    	return m_replicaVdev != null;
    }
    
    /**
     * Promotable now: the replica exists, its status or tape state is 1 and the target option is
     * on, checked on the tape fields in tape mode.
     */
    public boolean isReplicaDiskValid()
    {
    	if(is64KTapeSupport())
    	{
    		return FOR64KREPLICATION_m_replicaVdev != null 
    			&& FOR64KREPLICATION_m_replicaVdev.getReplicationStatus_state() == 1
    			&& FOR64KREPLICATION_isTargetOptionEnabled();
    	}
    	return m_replicaVdev != null 
    			&& m_replicaVdev.getReplicationStatus() == 1
    			&& isTargetOptionEnabled();
    }
    
    /**
     * UI-free counterpart of setButtonState for a given action. It fills m_bEnableRemove,
     * m_strWarning and m_strRemoveDesc and returns the enable flag, then stores action in
     * m_nOperation so getAction and the task steps use it.
     */
    public boolean setActionInfo(int action)
    {
		m_bEnableRemove = true;
		m_strWarning = "";
		// Any target option that is off is reported with the NAS text, whatever the replica type.
		if(m_replicaVdev != null 
				&& action == OPERATION_CONVERT_REPLICA)
		{
				if(!isTargetOptionEnabled())
				{
					m_strWarning = Util.formatMessage(ReplicationWizardStr.NASNotEnabledOnTarget_Warning, m_SANBridgeTarget.getName(), "\t");
					m_bEnableRemove = false;
				}
				else if(m_replicaVdev.isNASReplica() && m_SANBridgeTarget.getTotalNASDevices() > m_SANBridgeTarget.getMaxNASDiskAllowed())
				{
					m_strWarning = Util.formatMessage(ReplicationWizardStr.MaxNASDiskReachedLimit_text, "" + m_SANBridgeTarget.getMaxNASDiskAllowed(), "\t");
					m_bEnableRemove = false;
				}
		}
		
		if(!m_isPrimary && m_strWarning.length() == 0)
		{
			if(m_remoteAccessedDisk != null)
	        {
	        	if(!m_remoteAccessedDisk.isImported())
	        	{
	        		if(m_SANBridgePrimary == null)
	        		{
	        			if(isLastTimeMarkTimestampRollback())
	        				m_strWarning = ReplicationWizardStr.ReplicaRollbackSuccessful_text;
	        			else m_strWarning = ReplicationWizardStr.ReplicationPrimaryNotLoggedIn_text;
	        		}
	        		else if(action == OPERATION_CONVERT_REPLICA && showPromoteReplicaStatus())
	        		{
	        			if(canBeSynchronized())
	        			{
	        				m_strWarning = Util.formatMessage(ReplicationWizardStr.ReplicaInvalidSyncFirst_Warning, m_replicaVdev.getReplicationStatusString(), "\t");
	        				m_bEnableRemove = !m_replicaVdev.isScanning() && !m_replicaVdev.isReplicating();
	        				// Disable remove if snapshot is undergoing sync or replication.
	        				if (m_bEnableRemove)
	        				{
		    					// Unlike setButtonState, a rollback that is still running gets its
		    					// own warning here.
		    					if(isLastTimeMarkTimestampRollback())
		    						m_strWarning = ReplicationWizardStr.ReplicaRollbackSuccessful_text;
		    					else if(isRollbackInProgress())
		    						m_strWarning = ReplicationWizardStr.ReplicaRollbackInProgressWarning_text;
	        				}
	        			}
	        			else 
	        			{
	        				m_strWarning = Util.formatMessage(ReplicationWizardStr.PromoteReplicaInInvalidState_Warning, m_replicaVdev.getReplicationStatusString(), "\t");
	        				m_bEnableRemove = !m_replicaVdev.isScanning() && !m_replicaVdev.isReplicating();
	        			}
	        		}
	        	}
	        	else 
	        	{
	        		if(action == OPERATION_CONVERT_REPLICA)
	        			m_strWarning = Util.formatMessage(ReplicationWizardStr.ImportedReplicaPromoteOnly_text, m_remoteAccessedDisk.getServerName(), "\t");
	        		else m_strWarning = Util.formatMessage(ReplicationWizardStr.ImportedReplica_text, m_remoteAccessedDisk.getServerName(), "\t");
	        	}
	        }
			else
				if(action == OPERATION_CONVERT_REPLICA)
	        		m_strWarning = ReplicationWizardStr.invalidReplicaPromoteOnly_text;
		}
	        
		if(m_isPrimary && m_strWarning.length() == 0)
        {
        	if(m_remoteDataSet != null)
        	{
        		if(!m_remoteDataSet.isImported())
        		{
        			if(m_SANBridgeTarget == null)
            		{
	        			m_strWarning = ReplicationWizardStr.ReplicationTargetNotLoggedIn_text;
            		}
        		}
        		else
            	{
	        		m_strWarning = Util.formatMessage(ReplicationWizardStr.ImportedPrimary_text, m_remoteDataSet.getServerName(), "\t");
            	}
        	}
        	else
        	{
        		m_strWarning = ReplicationWizardStr.invalidPrimaryRemoveOnly_text;
        	}
        	
        	if(m_strWarning == null || m_strWarning.length() == 0)
        	{
	        	if(m_remoteAccessedDisk != null)
	            {
	            	if(action == OPERATION_CONVERT_REPLICA && showPromoteReplicaStatus())
	            	{
	            		if(canBeSynchronized())
	            		{
	            			m_strWarning = Util.formatMessage(ReplicationWizardStr.ReplicaInvalidSyncFirst_Warning, m_replicaVdev.getReplicationStatusString(), "\t");
	            			m_bEnableRemove = !m_replicaVdev.isScanning() && !m_replicaVdev.isReplicating();
	            			// Disable remove if snapshot is undergoing sync or replication.
	            			if (m_bEnableRemove)
	            			{
		    					if(isLastTimeMarkTimestampRollback())
		    						m_strWarning = ReplicationWizardStr.ReplicaRollbackSuccessful_text;
		    					else if(isRollbackInProgress())
		    						m_strWarning = ReplicationWizardStr.ReplicaRollbackInProgressWarning_text;
	            			}
	            				
	            		}
	            		else 
	            		{
	            			m_strWarning = Util.formatMessage(ReplicationWizardStr.PromoteReplicaInInvalidState_Warning, m_replicaVdev.getReplicationStatusString(), "\t");
	            			m_bEnableRemove = !m_replicaVdev.isScanning() && !m_replicaVdev.isReplicating();
	            		}
	            	}
	            }
	            else 
		        	if(action == OPERATION_CONVERT_REPLICA)
		        		m_strWarning = ReplicationWizardStr.invalidReplicaPromoteOnly_text;
        	}
        }	        
        
		if(m_SANBridgePrimary != null && m_SANBridgeTarget != null && m_bEnableRemove)
		{
			if(!((GuiSANBridge)m_SANBridgePrimary.getUserObject()).hasLimitedWriteAccess() 
			|| !((GuiSANBridge)m_SANBridgeTarget.getUserObject()).hasLimitedWriteAccess())
			{
				m_bEnableRemove = false;
			}
			
			if(!m_bEnableRemove)
			{
				m_strWarning = Util.formatMessage(ReplicationWizardStr.ReplicationServerNoWriteAccess_text, 
						(!((GuiSANBridge)m_SANBridgePrimary.getUserObject()).hasLimitedWriteAccess())? ReplicationWizardStr.PrimaryServer_text: 
							(!((GuiSANBridge)m_SANBridgeTarget.getUserObject()).hasLimitedWriteAccess())? ReplicationWizardStr.TargetServer_text : "", "\t");
			}
			else if(m_replicaVdev == null)
			{
				m_strWarning = ReplicationWizardStr.ReplicaDiskNoLongerExist_text;
				m_bEnableRemove = true;
			}
		}
		
		// Delete checks run only for an explicit delete action. Backup or a time mark without
		// TimeViews only warn; a TimeView blocks removal.
		if(m_bEnableRemove && m_SANBridgeTarget != null && m_replicaVdev != null && m_remoteAccessedDisk != null
				&& !m_remoteAccessedDisk.isImported() 
				&& (action == OPERATION_DELETE_REPLICA))
		{
			if(m_replicaVdev.isBackupEnabled())
			{
				m_strWarning = ReplicationWizardStr.Delete_BackupEnabledOnReplica_text;
				m_bEnableRemove = true;
			}
			
			if(m_replicaVdev.isTimemarkEnabled())
			{
				if(m_SANBridgeTarget.hasAnyTimeView(m_replicaVdev.getID()))
				{
					m_strWarning = m_strWarning + (m_strWarning.length() > 0?"\n":"")+ ReplicationWizardStr.NoDelete_HasTimeViewOnReplica_text;
					m_bEnableRemove = false;
				}
				else
				{
					m_strWarning = m_strWarning + (m_strWarning.length() > 0?"\n":"")+ ReplicationWizardStr.Delete_TimeMarkEnabledOnReplica_text;
					m_bEnableRemove = true;
				}
			}
		}
		

        m_strRemoveDesc = "";
		if(m_SANBridgePrimary != null)
		{
			if(m_canUpdatePrimary)
			{
				m_strRemoveDesc = ReplicationWizardStr.RemoveReplicationOnPrimaryDesc_text + " ";
			}
			else
			{
				m_strRemoveDesc = ReplicationWizardStr.SkipRemoveReplicationOnPrimaryDesc_text + " ";
			}
		}
		
		if(m_SANBridgeTarget != null)
		{
			if(m_canUpdateTarget)
			{
				if(action == OPERATION_DELETE_REPLICA)
				{
					m_strRemoveDesc = m_strRemoveDesc + ReplicationWizardStr.DeleteReplicaDesc_text;
				}
				else if(action == OPERATION_CONVERT_REPLICA)
				{
					m_strRemoveDesc = m_strRemoveDesc + Util.formatMessage(ReplicationWizardStr.ConvertReplicaDesc_text, getNewTypeString(), "\t");
				}
			}
			else
			{
				m_strRemoveDesc = m_strRemoveDesc + ReplicationWizardStr.SkipDeleteReplicaDesc_text;
			}
        }
		
		m_nOperation = action;
		
		
		return m_bEnableRemove;
    }
    
    /**
     * Runs the three steps directly, in processTask order, for a caller's batch dialog, prefixing
     * each step's text with strBaseMsg. It returns the first nonzero status and skips the
     * remaining steps.
     */
    public int RemoveReplicationSetupTask(TaskProcessDialog batchTaskProcessDlg, String strBaseMsg)
    {
    	int ret = 0;
		
        if(batchTaskProcessDlg != null)
		{
       		batchTaskProcessDlg.setDialogText((strBaseMsg == null? "":strBaseMsg) + ReplicationWizardStr.updatePrimaryXML_text);
		}
        if( ( ret = updatePrimaryServerXML() ) != 0 )
        	return ret;
        
        if(batchTaskProcessDlg != null)
		{
       		batchTaskProcessDlg.setDialogText((strBaseMsg == null? "":strBaseMsg) + ReplicationWizardStr.updateTargetXML_text);
		}
        if( ( ret = (is64KTapeSupport() ? FOR64KREPLICATION_updateTargetServerXML() : updateTargetServerXML()) ) != 0 )
        	return ret;
        
    	if(batchTaskProcessDlg != null)
		{
       		batchTaskProcessDlg.setDialogText((strBaseMsg == null? "":strBaseMsg) + ReplicationWizardStr.confirmPrimaryXML_text);
		}
        if( ( ret = updatePrimaryConfirmation() ) != 0 )
        	return ret;
        
        return 0;
    }
    
    public int RemoveReplicationSetup(Dialog parentDialog, int Operation, boolean requestTransaction, boolean showConfirmMessage, boolean bypassTarget)
    {
    	return RemoveReplicationSetup(parentDialog, Operation, requestTransaction, showConfirmMessage, bypassTarget, null, null);
    }
    
	/**
	 * Removes the setup without this dialog's UI. parentDialog supplies the title and must be
	 * non-null unless a batch dialog is given and no transaction is requested. Returns 0 on
	 * success or when no side can be updated, 1 when the transaction cannot be had or the failing
	 * status was 1006, and 2 for any other failure.
	 */
	public int RemoveReplicationSetup(Dialog parentDialog, int Operation, boolean requestTransaction, boolean showConfirmMessage, boolean bypassTarget, 
			TaskProcessDialog batchTaskProcessDlg, String strBaseMsg)
    {
    	int ret = -1;
		
    	boolean bOk = true;
    	
    	// Clearing the bridge keeps the target out of the transaction and makes the target step
    	// return 0.
    	if(bypassTarget)
    	{
    		m_SANBridgeTarget = null;
    	}

        if(m_SANBridgePrimary != null && m_canUpdatePrimary 
        		|| m_SANBridgeTarget != null && m_canUpdateTarget)
        {
        	if(requestTransaction)
        	{
        		ret = IPStorServerList.beginTransactionWithRetries(
                		m_canUpdatePrimary ? m_SANBridgePrimary : null, 
                		m_canUpdateTarget ? m_SANBridgeTarget : null, 
        				60,
        				5, 
        				parentDialog,
        				parentDialog.getTitle());

        		if(ret != 0)
		        {
		        	closeClients();
		        	return 1;
		        	
		        }
        	}
        	
    		int err = 0;
           
    		getNewTypeString();
    		
    		if(batchTaskProcessDlg == null)
    		{
                TaskProcessDialog taskProcessDlg = new TaskProcessDialog(parentDialog, parentDialog.getTitle(), this, m_taskInfoList);
                taskProcessDlg.show();
    		}
    		else
    		{
    			// The batch path runs the steps itself, so bOk comes straight from its status.
    			err = RemoveReplicationSetupTask(batchTaskProcessDlg, strBaseMsg);
    			bOk = (err == 0);
    		}
            
    		if(requestTransaction)
    		{
	    		IPStorServerList.endTransaction(
	    				m_canUpdatePrimary ? m_SANBridgePrimary : null,
	    				m_canUpdateTarget ? m_SANBridgeTarget : null);
    		}
    		
    		// On the TaskProcessDialog path the statuses are read back from m_taskInfoList.
    		if(batchTaskProcessDlg == null)
    		{
	    		for(int i = 0; i < m_taskInfoList.length; i++)
	    		{
	    			if(m_taskInfoList[i].m_nStatus != 0)
	    			{
	    				String errMsg = getLastErrorMessage();
	    	    		JOptionPane.showMessageDialog(parentDialog, errMsg, parentDialog.getTitle(),
	    	    				JOptionPane.ERROR_MESSAGE);
	    	    		err = m_taskInfoList[i].m_nStatus;
	    	    		bOk = false;
	    	    		break;
	    			}
	    		}
    		}
    		if(bOk && showConfirmMessage && batchTaskProcessDlg == null)
    		{
    			String strOK = "";
    			if(Operation == OPERATION_DELETE_REPLICA)
    			{
    				strOK = ReplicationWizardStr.DeleteReplicaSuccessful_text;
    			}
    			else if(Operation == OPERATION_CONVERT_REPLICA)
    			{
    				strOK = Util.formatMessage(ReplicationWizardStr.ConvertReplicaSuccessful_text, getNewTypeString(), "\t");
    			}
    			else
    			{
    				strOK = ReplicationWizardStr.RemoveReplicationSuccessful_text;
    			}

                JOptionPane.showMessageDialog(parentDialog, strOK, parentDialog.getTitle(),
	    				JOptionPane.INFORMATION_MESSAGE);
                
    		
    		}
    		// Example: a primary step failing with 1006 gives 1; a target step failing with 1005
    		// or a confirmation failing with -1 gives 2.
    		return bOk ? 0 : ((err == 1006)? 1 : 2);
    	}
    	return 0;
    }
    
    /**
     * True when the target bridge's name equals the primary server name, so both sides are one
     * server.
     */
    boolean isLocalServer()
    {
    	if (null != m_SANBridgeTarget 
    			&& null != m_primaryServerName 
    			&& null != m_SANBridgeTarget.getName())
    	{
    		return m_SANBridgeTarget.getName().equals(m_primaryServerName);
    	}
    	return false;
    }
    
    public boolean canUpdatePrimary() {
    	return m_canUpdatePrimary;
    }
    
    public boolean canUpdateTarget() {
    	return m_canUpdateTarget;
    }
    
    /**
     * Help page for this dialog inside Global.vtlHelpFile at a fixed anchor.
     */
    public String contextHelpURL()
    {
    	return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1176923";
    }
    
    /**
     * Set only by the BVirtualTape constructors; wherever both paths exist it selects the
     * FOR64KREPLICATION_ fields and methods.
     */
    boolean is64KTapeSupport = false;
	/**
	 * Tape-mode counterparts of the device and record fields; the XVirtualDev fields stay null in
	 * that mode.
	 */
	BVirtualTape FOR64KREPLICATION_m_primaryVdev = null;	
	BRemoteDataSet FOR64KREPLICATION_m_remoteDataSet = null;	
	BVirtualTape FOR64KREPLICATION_m_replicaVdev = null;	
	BRemoteAccessedDisk FOR64KREPLICATION_m_remoteAccessedDisk = null;	
	String FOR64KREPLICATION_eventlog = null;
	/**
	 * Event record built by the tape OK handler and written by updatePrimaryConfirmation. It is
	 * cleared at the start of each tape OK.
	 */
	AddEventLogRec m_rec = null;
	public boolean is64KTapeSupport()
	{		
		return is64KTapeSupport;
	}	 
	
	/**
	 * Same dispatch as ReplicationAction, routed to the tape handlers.
	 */
	class FOR64KREPLICATION_ReplicationAction implements ActionListener
	{
		
		public void actionPerformed(ActionEvent event) 
		{
			Object object = event.getSource();
			if (object == btnCancel)
			{
				btnCancel_actionPerformed(event);
			}
			else if (object == btnLogin)
			{
				FOR64KREPLICATION_btnLogin_actionPerformed(event);
			}
			else if (object == btnOk)
			{
				
				BreakReplicationDialog.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				btnCancel.setEnabled(false);
				FOR64KREPLICATION_btnOk_actionPerformed(event);
				btnCancel.setEnabled(true);
				BreakReplicationDialog.this.setCursor(null);
			
			}
            else if (object == rbtnDelete || object == rbtnConvert)
            {
                FOR64KREPLICATION_setButtonState();
            }

		}
	}
	
	
	
	void FOR64KREPLICATION_btnLogin_actionPerformed(ActionEvent event)
	{
		
		// Unlike the XVirtualDev Login, no configuration check runs before the lookup.
		if (m_isPrimary)
		{
			FOR64KREPLICATION_getTargetInfo();
		}
		else
		{
			FOR64KREPLICATION_getPrimaryInfo();
		}
		
		FOR64KREPLICATION_setButtonState();
	}
            	
	
	/**
	 * Tape version of getPrimaryInfo: finds the tape by ID through the primary's GUI wrapper,
	 * refreshes its device info from the server, and cross-checks the pair by VID instead of ID.
	 */
	protected void FOR64KREPLICATION_getPrimaryInfo()
	{
        if(FOR64KREPLICATION_m_remoteAccessedDisk != null)
    	{
	    	if(!FOR64KREPLICATION_m_remoteAccessedDisk.isImported())
	    	{
		        m_SANBridgePrimary = IPStorServerList.getLoggedInServer(m_SANBridgeTarget, 
		        		FOR64KREPLICATION_m_remoteAccessedDisk.getServerName(), FOR64KREPLICATION_m_remoteAccessedDisk.getServerAlias(), m_autoLogin);
		        if(m_SANBridgePrimary != null)
		        {		        	
		        	GuiSANBridge guisb_primary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		        	if (null != guisb_primary) {
		        		FOR64KREPLICATION_m_primaryVdev = BVTapeUtil.getSingleBVirtualTapeByID(guisb_primary, FOR64KREPLICATION_m_remoteAccessedDisk.getVirtualDeviceID());
		        	}

		        	if(FOR64KREPLICATION_m_primaryVdev != null)
		        	{
		        		FOR64KREPLICATION_m_remoteDataSet = FOR64KREPLICATION_m_primaryVdev.getRemoteDataSet();
		        		GetVDevInfo2Res vdevres = null;
		            	vdevres = ServerResources.getVdevInfo2(m_SANBridgePrimary, FOR64KREPLICATION_m_primaryVdev.getVID());
		            	// The refresh is applied only when the first returned entry has the same
		            	// VID; otherwise the tape keeps the info it had.
		            	if (null != vdevres && null != vdevres.vdev && vdevres.vdev.length > 0 &&
		            			vdevres.vdev[0].vid == FOR64KREPLICATION_m_primaryVdev.getVID()) {
		            		FOR64KREPLICATION_m_primaryVdev.set_vdevinfo(vdevres.vdev[0]);
		            	}
		        	}	 
		        	
		        	if(FOR64KREPLICATION_m_remoteDataSet != null &&
			            (FOR64KREPLICATION_m_remoteDataSet.getVirtualDeviceID() > 0 && FOR64KREPLICATION_m_remoteDataSet.getVirtualDeviceID() != FOR64KREPLICATION_m_replicaVdev.getVID()
			            || !FOR64KREPLICATION_m_remoteDataSet.getServerName().equals(m_SANBridgeTarget.getName())))
			        {
			        	FOR64KREPLICATION_m_remoteDataSet = null;
			        	FOR64KREPLICATION_m_primaryVdev = null;
			        }			        	
			        m_canUpdatePrimary = GuiUtil.isReplVisibleByLicense((GuiSANBridge)m_SANBridgePrimary.getUserObject());
		        }
	    	}
	        m_primaryServerName = FOR64KREPLICATION_m_remoteAccessedDisk.getServerName();
	        m_primaryServerAlias = FOR64KREPLICATION_m_remoteAccessedDisk.getServerAlias();
    	}
    }
	
	/**
	 * Tape version of getTargetInfo, with the same lookup, refresh and VID cross-check on the
	 * target side.
	 */
	protected void FOR64KREPLICATION_getTargetInfo()
	{
		if(FOR64KREPLICATION_m_remoteDataSet != null)
		{
			if(!FOR64KREPLICATION_m_remoteDataSet.isImported())
			{
	            m_SANBridgeTarget = IPStorServerList.getLoggedInServer(m_SANBridgePrimary, 
	            		FOR64KREPLICATION_m_remoteDataSet.getServerName(), FOR64KREPLICATION_m_remoteDataSet.getServerAlias(), m_autoLogin);
	            if(m_SANBridgeTarget != null)
		        {
	            	GuiSANBridge guisb_target = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
	            	if (null != guisb_target) {
	            		FOR64KREPLICATION_m_replicaVdev = BVTapeUtil.getSingleBVirtualTapeByID(guisb_target, FOR64KREPLICATION_m_remoteDataSet.getVirtualDeviceID());
	            	}	            	
		        	if(FOR64KREPLICATION_m_replicaVdev != null)
		        	{
		        		FOR64KREPLICATION_m_remoteAccessedDisk = FOR64KREPLICATION_m_replicaVdev.getRemoteAccessedDisk();
		        		GetVDevInfo2Res vdevres = null;
		            	vdevres = ServerResources.getVdevInfo2(m_SANBridgeTarget, FOR64KREPLICATION_m_replicaVdev.getVID());
		            	if (null != vdevres && null != vdevres.vdev && vdevres.vdev.length > 0 &&
		            			vdevres.vdev[0].vid == FOR64KREPLICATION_m_replicaVdev.getVID()) {
		            		FOR64KREPLICATION_m_replicaVdev.set_vdevinfo(vdevres.vdev[0]);
		            	}
		        	}
		        	
		        	if(FOR64KREPLICATION_m_remoteAccessedDisk != null &&
			        		(FOR64KREPLICATION_m_remoteAccessedDisk.getVirtualDeviceID() > 0 && FOR64KREPLICATION_m_remoteAccessedDisk.getVirtualDeviceID() != FOR64KREPLICATION_m_primaryVdev.getVID()
			        		|| !FOR64KREPLICATION_m_remoteAccessedDisk.getServerName().equals(m_SANBridgePrimary.getName())))
			        	{
			        		FOR64KREPLICATION_m_remoteAccessedDisk = null;
			        		FOR64KREPLICATION_m_replicaVdev = null;
			        	}		        	
		        	m_canUpdateTarget = GuiUtil.isReplVisibleByLicense((GuiSANBridge)m_SANBridgeTarget.getUserObject());
		        }	            
			}
    		m_targetServerName = FOR64KREPLICATION_m_remoteDataSet.getServerName();
    		m_targetServerAlias = FOR64KREPLICATION_m_remoteDataSet.getServerAlias();
		}

	}

	/**
	 * Same split as loadReplicationInfo, plus a device-info refresh of the opened tape before the
	 * partner lookup.
	 */
	private void FOR64KREPLICATION_loadReplicationInfo(BVirtualTape vdev)
	{
		if(m_nOperation == OPERATION_REMOVE_REPLICATION)
		{
			m_isPrimary = true;
			FOR64KREPLICATION_m_primaryVdev = vdev;
			m_SANBridgePrimary = vdev.getSANBridge();
			m_primaryServerName = m_SANBridgePrimary.getName();
			m_primaryServerAlias = ((GuiSANBridge)m_SANBridgePrimary.getUserObject()).getHostAlias();
			FOR64KREPLICATION_m_remoteDataSet = FOR64KREPLICATION_m_primaryVdev.getRemoteDataSet();
			m_canUpdatePrimary = true;
			GetVDevInfo2Res vdevres = null;
        	vdevres = ServerResources.getVdevInfo2(m_SANBridgePrimary, vdev.getVID());
        	if (null != vdevres && null != vdevres.vdev && vdevres.vdev.length > 0 &&
        			vdevres.vdev[0].vid == vdev.getVID()) {
        		FOR64KREPLICATION_m_primaryVdev.set_vdevinfo(vdevres.vdev[0]);
        	}
			FOR64KREPLICATION_getTargetInfo();
		}
		else 
		{
			m_isPrimary = false;
			FOR64KREPLICATION_m_replicaVdev = vdev;
			m_SANBridgeTarget = vdev.getSANBridge();
			m_targetServerName = m_SANBridgeTarget.getName();
			m_targetServerAlias = ((GuiSANBridge)m_SANBridgeTarget.getUserObject()).getHostAlias();
			FOR64KREPLICATION_m_remoteAccessedDisk = FOR64KREPLICATION_m_replicaVdev.getRemoteAccessedDisk();
			m_canUpdateTarget = true;
			GetVDevInfo2Res vdevres = null;
        	vdevres = ServerResources.getVdevInfo2(m_SANBridgeTarget, vdev.getVID());
        	if (null != vdevres && null != vdevres.vdev && vdevres.vdev.length > 0 &&
        			vdevres.vdev[0].vid == vdev.getVID()) {
        		FOR64KREPLICATION_m_replicaVdev.set_vdevinfo(vdevres.vdev[0]);
        	}
			FOR64KREPLICATION_getPrimaryInfo();
		}
	}	

	public BreakReplicationDialog(BVirtualTape vdev, boolean autoLogin, int operation)
	{
		m_nOperation = operation;
		m_autoLogin = autoLogin;
		// The flag is set before loading so every later call takes the tape path.
		is64KTapeSupport = true;
		
		FOR64KREPLICATION_loadReplicationInfo(vdev);
	}	
	
	public BreakReplicationDialog(BVirtualTape vdev)
	{
		m_nOperation = OPERATION_REMOVE_REPLICATION;
		is64KTapeSupport = true;
		
		FOR64KREPLICATION_loadReplicationInfo(vdev);
	}
	
	/**
	 * Tape dialog. It differs from the XVirtualDev frame constructor by its test-mode title and
	 * description, the tape type string in the subtitle, and the tape listener.
	 */
	public BreakReplicationDialog(Frame parentFrame, BVirtualTape vdev, int nOperation)
	{	
		super(parentFrame);
		m_parentFrame = parentFrame;
		m_nOperation = nOperation;
		is64KTapeSupport = true;
		FOR64KREPLICATION_loadReplicationInfo(vdev);

		String strHeading = "";
		switch (nOperation)
		{
			case OPERATION_REMOVE_REPLICATION:
				m_strTitle = ReplicationWizardStr.RemoveReplicationSetup_title;
				strHeading = ReplicationWizardStr.lblHeadingRemoveReplicationSetup_text;
				break;
			case OPERATION_DELETE_REPLICA:	//Delete the Disk
				m_strTitle = ReplicationWizardStr.DeleteReplica_title;
				strHeading = ReplicationWizardStr.lblHeadingDeleteReplica_text;
				break;
			case OPERATION_TESTMODE_PROMOTION:
				m_strTitle = ReplicationWizardStr.lblHeadingTestModePromotion_title;
				strHeading = ReplicationWizardStr.lblHeadingTestModePromotion_text;
				break;				
			case OPERATION_CONVERT_REPLICA:	//Convert to destination
			default:
				m_strTitle = ReplicationWizardStr.ConvertReplica_title;
				strHeading = ReplicationWizardStr.lblHeadingConvertReplica_text;
		}	
		
		setModal(true);
		setResizable(true);
		setTitle(m_strTitle);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setVisible(false);

		panelHeading = new ActionHeaderPanel("", "", "", new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), m_strDefaultIconName);
		getContentPane().add(BorderLayout.NORTH, panelHeading);

		panelHeading.setHeading(strHeading + "     ");
		panelHeading.setSubHeading(" ");
		
		panelInfo.setBorder(etchedBorderLowered);
		panelInfo.setLayout(new GridBagLayout());
		int row = 0;


		lblSubTitle.setText(Util.formatMessage(ReplicationWizardStr.lblReplicationSetupInfo_text, FOR64KREPLICATION_getNewTypeString(), "\t"));
		panelInfo.add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN/3, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		lblSubTitle.setForeground(m_instructionColor);
		lblSubTitle.setFont(m_instructionFont);
		lblSubTitle.setOpaque(false);

        WizardUtil.setTextAreaProperties(txtAreaSetupInfo, getSetupInfo(), m_infoFont, m_infoColor);
		panelInfo.add(txtAreaSetupInfo, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, DEFAULT_MARGIN + 10, 0, DEFAULT_MARGIN), 0, 0));

		  
        String strRemoveDesc = Util.formatMessage(ReplicationWizardStr.RemoveReplicationDesc_text, getNewTypeString(), "\t");
        if(m_nOperation == OPERATION_DELETE_REPLICA)
        {
        	strRemoveDesc = ReplicationWizardStr.DeleteReplicaDesc_text;
        }
        else if(m_nOperation == OPERATION_CONVERT_REPLICA)
        {
        	strRemoveDesc = Util.formatMessage(ReplicationWizardStr.ConvertReplicaDesc_text, getNewTypeString(), "\t");
        } else if (m_nOperation == OPERATION_TESTMODE_PROMOTION) {
           	strRemoveDesc = "The virtual tape replica on the target server will be promoted to a virtual tape in Test Mode.";	

        }
        
        WizardUtil.setTextAreaProperties(txtAreaRemoveDesc, strRemoveDesc, m_instructionFont, m_instructionColor);
        panelInfo.add(txtAreaRemoveDesc, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
        
        if (m_nOperation == OPERATION_REMOVE_REPLICATION)
        {
        	rbtnDelete.setText(ReplicationWizardStr.rbtnDelete_text);
        	rbtnDelete.setActionCommand(ReplicationWizardStr.rbtnDelete_text);
	        panelInfo.add(rbtnDelete, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN/9, DEFAULT_MARGIN + 10, 0, 0), 0, 3));
			rbtnDelete.setOpaque(false);
			rbtnDelete.setForeground(m_infoColor);
			rbtnDelete.setFont(m_infoFont);
			
	        rbtnConvert.setText(ReplicationWizardStr.rbtnConvert_text);
	        rbtnConvert.setActionCommand(ReplicationWizardStr.rbtnConvert_text);
	        panelInfo.add(rbtnConvert, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN/9, DEFAULT_MARGIN + 10, 0, 0), 0, 3));
			rbtnConvert.setOpaque(false);
			rbtnConvert.setForeground(m_infoColor);
			rbtnConvert.setFont(m_infoFont);
			
	        grpReplicaRemoveOptions.add(rbtnDelete);
	        grpReplicaRemoveOptions.add(rbtnConvert);
	        
	        rbtnConvert.setSelected(true);
        }
		
        lblWarning.setText(ReplicationWizardStr.lblWarning_text);
        lblWarning.setForeground(m_colorWarning);
        lblWarning.setFont(m_fontWarning);
		panelInfo.add(lblWarning, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaRemoveWarning, "", m_infoFont, m_infoColor);
		panelInfo.add(txtAreaRemoveWarning, new GridBagConstraints(0, 
				row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(DEFAULT_MARGIN/9, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		

		getContentPane().add(BorderLayout.CENTER, panelInfo);
		
		panelActions.setLayout(new GridBagLayout());
		getContentPane().add(BorderLayout.SOUTH, panelActions);
		
		btnLogin.setBorder(bevelBorderRaised);
		btnLogin.setText(ReplicationWizardStr.btnLogin_text);
		btnLogin.setMnemonic((int)(ReplicationWizardStr.btnLogin_text.charAt(0)));
		panelActions.add(btnLogin, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 20, 4));
		
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int)(CommonStr.btnOk_text.charAt(0)));
		panelActions.add(btnOk, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 20, 4));
		getRootPane().setDefaultButton(btnOk);
		
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int)(ReplicationWizardStr.btnCancel_text.charAt(0)));
		panelActions.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 10), 20, 4));
		
		//Add listeners
		Replication aReplication = new Replication();
		addWindowListener(aReplication);
		FOR64KREPLICATION_ReplicationAction lReplicationAction = new FOR64KREPLICATION_ReplicationAction();
		btnCancel.addActionListener(lReplicationAction);
		btnLogin.addActionListener(lReplicationAction);
		btnOk.addActionListener(lReplicationAction);
		rbtnDelete.addActionListener(lReplicationAction);
        rbtnConvert.addActionListener(lReplicationAction);
		
		setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		pack();
		
		FOR64KREPLICATION_setButtonState();

		Global.lastOperation = Global.OP_CANCELED;		
	}	
	

	
	/**
	 * Warns about replica state when the replication state is not 1, or when the tape is a replica
	 * still scanning or replicating. Example: state 1, a replica, neither scanning nor
	 * replicating, gives false.
	 */
	boolean FOR64KREPLICATION_showPromoteReplicaStatus()
	{
		if(FOR64KREPLICATION_m_replicaVdev == null)
			return false;
		
		if(FOR64KREPLICATION_m_replicaVdev.getReplicationStatus_state() != 1)
		{
			return true;
		}
		
		// In case the Scanner etc are still running now.
		if (FOR64KREPLICATION_m_replicaVdev.isReplica()
				&& (FOR64KREPLICATION_m_replicaVdev.isScanning() || FOR64KREPLICATION_m_replicaVdev.isReplicating())) 
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Tape version: requires replication already set up and enabled on the primary tape, both
	 * sides loaded, and the data set's device ID equal to the replica's VID.
	 */
	boolean FOR64KREPLICATION_canBeSynchronized()
	{
    	if(m_SANBridgePrimary != null 
    			&& FOR64KREPLICATION_m_primaryVdev != null 
    			&& FOR64KREPLICATION_m_primaryVdev.isReplicationAlreadySetupEnabled() 
    			&& FOR64KREPLICATION_m_primaryVdev.getRemoteDataSet() != null
    			&& m_SANBridgeTarget != null 
    			&& FOR64KREPLICATION_m_replicaVdev != null
    			&& FOR64KREPLICATION_m_replicaVdev.getRemoteAccessedDisk() != null
    			&& FOR64KREPLICATION_m_primaryVdev.getRemoteDataSet().getVirtualDeviceID() == FOR64KREPLICATION_m_replicaVdev.getVID())
    		return true;
    	
    	return false;
	}
	
    boolean FOR64KREPLICATION_canLoginToPartner()
    {
    	if(m_isPrimary)
    	{
    		if(FOR64KREPLICATION_m_primaryVdev == null || FOR64KREPLICATION_m_primaryVdev.getRemoteDataSet() == null
    				|| FOR64KREPLICATION_m_primaryVdev.getRemoteDataSet().isImported())
    			return false;
    	}
    	else
    	{
    		if (FOR64KREPLICATION_m_replicaVdev == null || FOR64KREPLICATION_m_replicaVdev.getRemoteAccessedDisk() == null
    				|| FOR64KREPLICATION_m_replicaVdev.getRemoteAccessedDisk().isImported()) 
    			return false;
    	}

    	return true;
    }
    
    private String FOR64KREPLICATION_getNewTypeString()
    {
    	int newType = 24;
		return SANResourceUtil.getResourceTypeDisplayString(newType);	
    }	

    
	/**
	 * Tape version of setButtonState with fewer checks: no NAS, snapshot-group, rollback or
	 * delete-specific checks.
	 */
	private void FOR64KREPLICATION_setButtonState()
	{
		String strWarning = "";
		boolean bEnableRemove = true;
		
		if(!m_isPrimary && strWarning.length() == 0)
		{
			if(FOR64KREPLICATION_m_remoteAccessedDisk != null)
	        {
	        	if(!FOR64KREPLICATION_m_remoteAccessedDisk.isImported())
	        	{
	        		if(m_SANBridgePrimary == null)
	        		{
	        			strWarning = ReplicationWizardStr.ReplicationPrimaryNotLoggedIn_text;
	        		}
	        		else if(getAction() == OPERATION_CONVERT_REPLICA && FOR64KREPLICATION_showPromoteReplicaStatus())
	        		{
	        			if(FOR64KREPLICATION_canBeSynchronized())
	        			{
	        				strWarning = Util.formatMessage(ReplicationWizardStr.ReplicaInvalidSyncFirst_Warning, FOR64KREPLICATION_m_replicaVdev.getReplicationStatusString(), "\t");
	        				bEnableRemove = !FOR64KREPLICATION_m_replicaVdev.isScanning() && !FOR64KREPLICATION_m_replicaVdev.isReplicating();
	        			}
	        			else 
	        			{
	        				strWarning = Util.formatMessage(ReplicationWizardStr.PromoteReplicaInInvalidState_Warning, FOR64KREPLICATION_m_replicaVdev.getReplicationStatusString(), "\t");
	        				bEnableRemove = !FOR64KREPLICATION_m_replicaVdev.isScanning() && !FOR64KREPLICATION_m_replicaVdev.isReplicating();
	        			}
	        		}
	        	}
	        	else 
	        	{
	        		if(getAction() == OPERATION_CONVERT_REPLICA)
	        			strWarning = Util.formatMessage(ReplicationWizardStr.ImportedReplicaPromoteOnly_text, FOR64KREPLICATION_m_remoteAccessedDisk.getServerName(), "\t");
	        		else strWarning = Util.formatMessage(ReplicationWizardStr.ImportedReplica_text, FOR64KREPLICATION_m_remoteAccessedDisk.getServerName(), "\t");
	        	}
	        }
			else
				if(getAction() == OPERATION_CONVERT_REPLICA)
	        		strWarning = ReplicationWizardStr.invalidReplicaPromoteOnly_text;
		}
	        
		if(m_isPrimary && strWarning.length() == 0)
        {
        	if(FOR64KREPLICATION_m_remoteDataSet != null)
        	{
        		if(!FOR64KREPLICATION_m_remoteDataSet.isImported())
        		{
        			if(m_SANBridgeTarget == null)
            		{
	        			strWarning = ReplicationWizardStr.ReplicationTargetNotLoggedIn_text;
            		}
        		}
        		else
            	{
	        		strWarning = Util.formatMessage(ReplicationWizardStr.ImportedPrimary_text, FOR64KREPLICATION_m_remoteDataSet.getServerName(), "\t");
            	}
        	}
        	else
        	{
        		strWarning = ReplicationWizardStr.invalidPrimaryRemoveOnly_text;
        	}
        	
        	if(strWarning == null || strWarning.length() == 0)
        	{
	        	if(FOR64KREPLICATION_m_remoteAccessedDisk != null)
	            {
	            	if(getAction() == OPERATION_CONVERT_REPLICA && FOR64KREPLICATION_showPromoteReplicaStatus())
	            	{
	            		if(FOR64KREPLICATION_canBeSynchronized())
	            		{
	            			strWarning = Util.formatMessage(ReplicationWizardStr.ReplicaInvalidSyncFirst_Warning, FOR64KREPLICATION_m_replicaVdev.getReplicationStatusString(), "\t");
	            			bEnableRemove = !FOR64KREPLICATION_m_replicaVdev.isScanning() && !FOR64KREPLICATION_m_replicaVdev.isReplicating();
	            		}
	            		else 
	            		{
	            			strWarning = Util.formatMessage(ReplicationWizardStr.PromoteReplicaInInvalidState_Warning, FOR64KREPLICATION_m_replicaVdev.getReplicationStatusString(), "\t");
	            			bEnableRemove = !FOR64KREPLICATION_m_replicaVdev.isScanning() && !FOR64KREPLICATION_m_replicaVdev.isReplicating();
	            		}
	            	}
	            }
	            else 
		        	if(getAction() == OPERATION_CONVERT_REPLICA)
		        		strWarning = ReplicationWizardStr.invalidReplicaPromoteOnly_text;
        	}
        }	        
		
		if(m_SANBridgePrimary != null && m_SANBridgeTarget != null && bEnableRemove)
		{
			if(!((GuiSANBridge)m_SANBridgePrimary.getUserObject()).hasLimitedWriteAccess() 
			|| !((GuiSANBridge)m_SANBridgeTarget.getUserObject()).hasLimitedWriteAccess())
			{
				bEnableRemove = false;
			}
			
			if(!bEnableRemove)
			{
				strWarning = Util.formatMessage(ReplicationWizardStr.ReplicationServerNoWriteAccess_text, 
						(!((GuiSANBridge)m_SANBridgePrimary.getUserObject()).hasLimitedWriteAccess())? ReplicationWizardStr.PrimaryServer_text: 
							(!((GuiSANBridge)m_SANBridgeTarget.getUserObject()).hasLimitedWriteAccess())? ReplicationWizardStr.TargetServer_text : "", "\t");
			}
			else if(FOR64KREPLICATION_m_replicaVdev == null)
			{
				txtAreaRemoveDesc.setText(ReplicationWizardStr.ReplicaDiskNoLongerExist_text);
				btnLogin.setVisible(false);
				btnOk.setEnabled(true);
				rbtnDelete.setVisible(false);
				rbtnConvert.setVisible(false);
		        lblWarning.setVisible(false);
		        txtAreaRemoveWarning.setText(" ");
		        return;
			}
		}		

		if(m_isPrimary)
		{
			rbtnDelete.setEnabled(FOR64KREPLICATION_m_replicaVdev!= null);
			rbtnConvert.setEnabled(FOR64KREPLICATION_m_replicaVdev != null);
			
			if(!rbtnConvert.isEnabled())
			{
				rbtnDelete.setSelected(true);
			}
		}
		
		boolean bEnable = strWarning.length() > 0;
		lblWarning.setVisible(bEnable);
		btnLogin.setVisible((m_SANBridgePrimary == null || m_SANBridgeTarget == null) && FOR64KREPLICATION_canLoginToPartner());
		btnLogin.setEnabled((m_SANBridgePrimary == null || m_SANBridgeTarget == null) && FOR64KREPLICATION_canLoginToPartner());
		if(!bEnable)
		{
			strWarning = " ";
		}
		txtAreaRemoveWarning.setText(strWarning);
		btnOk.setEnabled(bEnableRemove);

        String strRemoveDesc = "";
		if(m_SANBridgePrimary != null)		
		{
			if(m_canUpdatePrimary)
			{
				strRemoveDesc = ReplicationWizardStr.RemoveReplicationOnPrimaryDesc_text + " ";
			}
			else
			{
				strRemoveDesc = ReplicationWizardStr.SkipRemoveReplicationOnPrimaryDesc_text + " ";
			}
		}	
		
			
			
		if(OPERATION_TESTMODE_PROMOTION == m_nOperation) {
			strRemoveDesc = "The replication configuration will be kept on the primary server.";
		} else if(m_nOperation == OPERATION_DELETE_REPLICA)
		{
			strRemoveDesc = strRemoveDesc + ReplicationWizardStr.DeleteReplicaDesc_text;
		}
		else if(m_nOperation == OPERATION_CONVERT_REPLICA)
		{
			strRemoveDesc = strRemoveDesc + Util.formatMessage(ReplicationWizardStr.ConvertReplicaDesc_text, FOR64KREPLICATION_getNewTypeString(), "\t");
		}
        else if(m_nOperation == OPERATION_REMOVE_REPLICATION && m_SANBridgeTarget != null)
        {
        	if(!m_canUpdateTarget)
        	{
        		rbtnDelete.setSelected(true);
        		rbtnConvert.setSelected(false);
 		        rbtnDelete.setEnabled(false);
  		        rbtnConvert.setEnabled(false);
  		        strRemoveDesc = strRemoveDesc + ReplicationWizardStr.SkipDeleteReplicaDesc_text;
        	}
        	else
        	{
					if(rbtnDelete.isEnabled() && rbtnDelete.isVisible() && rbtnDelete.isSelected())
					{
						strRemoveDesc = strRemoveDesc + ReplicationWizardStr.DeleteReplicaDesc_text;
					}
					if(rbtnConvert.isEnabled() && rbtnConvert.isVisible() && rbtnConvert.isSelected())
					{
						strRemoveDesc = strRemoveDesc + Util.formatMessage(ReplicationWizardStr.ConvertReplicaDesc_text, FOR64KREPLICATION_getNewTypeString(), "\t");
					}
        	}
        }
        
        txtAreaRemoveDesc.setText(strRemoveDesc);
	}
	
    
    /**
     * A tape that is a replica needs TLE on the target; anything else passes, and a missing target
     * or replica fails.
     */
    private boolean FOR64KREPLICATION_isTargetOptionEnabled()
    {
    	if(m_SANBridgeTarget == null || FOR64KREPLICATION_m_replicaVdev == null)
    		return false;
    	
		if(FOR64KREPLICATION_m_replicaVdev.isReplica())
		{
			return m_SANBridgeTarget.isTLEEnabled();
		}
		else
		{
		  return true;
		}
                
    }    
    

    boolean FOR64KREPLICATION_isValidPromotion()
    {

	  if(m_SANBridgeTarget != null && FOR64KREPLICATION_m_replicaVdev != null && FOR64KREPLICATION_m_remoteAccessedDisk != null
			&& !FOR64KREPLICATION_m_remoteAccessedDisk.isImported() 
			&& FOR64KREPLICATION_m_replicaVdev.getReplicationStatus_state() == 1 
			&& FOR64KREPLICATION_isTargetOptionEnabled())
	   return true;
	  else 
		 return false;
    }     
    
    boolean FOR64KREPLICATION_canBePromoted()
    {
	  if(m_SANBridgeTarget != null && FOR64KREPLICATION_m_replicaVdev != null && FOR64KREPLICATION_m_remoteAccessedDisk != null
			&& !FOR64KREPLICATION_m_remoteAccessedDisk.isImported() 
			&& FOR64KREPLICATION_m_replicaVdev.getReplicationStatus_state() == 1 
			&& FOR64KREPLICATION_isTargetOptionEnabled())
	     return true;
	  else 
		 return false;
    }    
    

	 
/**
 * Tape OK handler. Beyond the XVirtualDev flow it blocks newly created replicas, builds event
 * records for promotions, checks test-mode validity and reports a lock failure from the retrying
 * transaction.
 */
void FOR64KREPLICATION_btnOk_actionPerformed(ActionEvent event)
{
	// Cleared first so a record from an earlier attempt is never written.
	m_rec = null;
	boolean isConfirmed = false;
	
	if(isConfigChanged())
	{
		endDialog();
		return;
	}
	
	int nAction = getAction();
    
	// A newly created replica cannot be promoted yet.
	if ((OPERATION_TESTMODE_PROMOTION == m_nOperation || nAction == OPERATION_CONVERT_REPLICA)
			&& FOR64KREPLICATION_m_replicaVdev != null 
			&& FOR64KREPLICATION_m_replicaVdev.getRemoteAccessedDisk() != null 
			&& (FOR64KREPLICATION_m_replicaVdev.getReplicationStatus_state() == -1 || 0L == FOR64KREPLICATION_m_replicaVdev.getSize())) {
         JOptionPane.showMessageDialog(this, ReplicationWizardStr.alg2_text_newcreatedreplica,
	               m_strTitle, JOptionPane.ERROR_MESSAGE);
         return;		
	}

	// For convert on an updatable target: an invalid promotion is confirmed as in the XVirtualDev
	// flow, a valid one with a matching primary asks only when the primary tape has dirty sectors,
	// and a valid one without a matching primary always asks.
	if (nAction == OPERATION_CONVERT_REPLICA && m_canUpdateTarget)
	{
		if (!FOR64KREPLICATION_isValidPromotion())
		{
			String strInvalid = "";
			if (FOR64KREPLICATION_canBeSynchronized()) {
				ConfirmDialog confirmDialog = new ConfirmDialog(this, 
						Util.formatMessage(ReplicationWizardStr.BypassSyncReplicaConfirmation_text, 
								FOR64KREPLICATION_m_replicaVdev.getReplicationStatusString(), "\t"));
				confirmDialog.setResizable(false);
				confirmDialog.show();
				
				if (!confirmDialog.isOKClicked())
				{
					return;
				}
				isConfirmed = true;
			}
			
            if(m_SANBridgePrimary == null) {
            	strInvalid = ReplicationWizardStr.ReplicaInvalidLoginToPrimaryFirst_text;
            }
            else if(FOR64KREPLICATION_m_remoteAccessedDisk != null)
            {
            	if(FOR64KREPLICATION_m_remoteAccessedDisk.isImported())
            	{
            		strInvalid = Util.formatMessage(ReplicationWizardStr.PromoteImportedReplica_text, FOR64KREPLICATION_m_replicaVdev.getName(), "\t"); 
            	}
            	else {
            		strInvalid = Util.formatMessage(ReplicationWizardStr.PromoteReplicaInInvalidState_text, FOR64KREPLICATION_m_replicaVdev.getReplicationStatusString(), "\t"); 
            	}
            }
            else {
            	strInvalid = Util.formatMessage(ReplicationWizardStr.PromoteInvalidReplicaDisk_text, FOR64KREPLICATION_m_replicaVdev.getName(), "\t");
            }
            
			if (!isConfirmed) {
		        int reply = JOptionPane.showConfirmDialog(
		        		m_parentFrame,
		        		strInvalid, m_strTitle,
		        		JOptionPane.YES_NO_OPTION,
		        		JOptionPane.QUESTION_MESSAGE);
		        
		         if(reply != JOptionPane.YES_OPTION)
		         {
		        	 return;
		         }
			}
		}
		else if (FOR64KREPLICATION_canBeSynchronized())
		{
			if (FOR64KREPLICATION_m_primaryVdev.get_vdevinfo() != null
					&& FOR64KREPLICATION_m_primaryVdev.get_vdevinfo().dirty_sectors != 0)
			{	            	
				int reply = JOptionPane.showConfirmDialog(
			    		Global.findTopMostActiveWindow(),
			    		ReplicationWizardStr.alg2_text_withprimarytape_notification, 
			    		m_strTitle,
			    		JOptionPane.YES_NO_OPTION,
			    		JOptionPane.QUESTION_MESSAGE);
				
				if ( reply != JOptionPane.YES_OPTION) {
					return;
				}	

				// After confirmation the event record names both servers and tapes, once as the
				// message and once as four byte arguments.
				String msg = Util.formatMessage(ReplicationWizardStr.alg2_text_withprimarytape, 
		            			m_SANBridgePrimary.getName() + "\t" + FOR64KREPLICATION_m_primaryVdev.getVID()
		            			+ "\t" + m_SANBridgeTarget.getName() + "\t" + FOR64KREPLICATION_m_replicaVdev.getVID(), "\t");
		        	
				Arg[] args = new Arg[4];
				args[0] = new Arg(m_SANBridgePrimary.getName().getBytes());
				args[1] = new Arg(String.valueOf(FOR64KREPLICATION_m_primaryVdev.getVID()).getBytes());
				args[2] = new Arg(m_SANBridgeTarget.getName().getBytes());
				args[3] = new Arg(String.valueOf(FOR64KREPLICATION_m_replicaVdev.getVID()).getBytes());
				
		    	// The time is given in whole seconds; example: 5250 ms gives 5.
		    	m_rec = new AddEventLogRec((int)(System.currentTimeMillis()/1000),
		    			73, 19000, 19000, msg.getBytes(), args);            
			}
		}
		else
		{
			int reply = JOptionPane.showConfirmDialog(
		    		Global.findTopMostActiveWindow(),
		    		ReplicationWizardStr.alg2_text_noprimarytape_notification, 
		    		m_strTitle,
		    		JOptionPane.YES_NO_OPTION,
		    		JOptionPane.QUESTION_MESSAGE);
			
			if ( reply != JOptionPane.YES_OPTION) {
				return;
			}
			
			// Made only when the dialog was not opened for remove; the primary name and VID are
			// left as blanks.
			if (m_nOperation != OPERATION_REMOVE_REPLICATION)
			{
				String msg = Util.formatMessage(ReplicationWizardStr.alg2_text_withprimarytape, 
						" \t \t" + m_SANBridgeTarget.getName() + "\t" + FOR64KREPLICATION_m_replicaVdev.getVID(), "\t");
				
				Arg[] args = new Arg[4];
				args[0] = new Arg(" ".getBytes());
				args[1] = new Arg(" ".getBytes());
				args[2] = new Arg(m_SANBridgeTarget.getName().getBytes());
				args[3] = new Arg(String.valueOf(FOR64KREPLICATION_m_replicaVdev.getVID()).getBytes());
				
		    	m_rec = new AddEventLogRec((int)(System.currentTimeMillis()/1000),
		    			73, 19000, 19000, msg.getBytes(), args);
			}
		}
	}
	
	// Test mode needs both a matching primary and a promotable replica.
	if (OPERATION_TESTMODE_PROMOTION == m_nOperation
			&& (!FOR64KREPLICATION_canBeSynchronized() || !FOR64KREPLICATION_canBePromoted())) {
		JOptionPane.showMessageDialog(this,
				"The primary server, tape and the target server, replica should be valid for the Testing Promotion",
				m_strTitle, JOptionPane.INFORMATION_MESSAGE);
		return;
	}

    
    if(((m_SANBridgePrimary == null || m_SANBridgeTarget == null) && FOR64KREPLICATION_canLoginToPartner())
         		||(nAction == OPERATION_DELETE_REPLICA))
	{

	        String strFormat = null;
	        String strParams = null;
	        
			if(m_SANBridgePrimary != null && m_SANBridgeTarget != null || !FOR64KREPLICATION_canLoginToPartner())
			{
	        	strFormat = ReplicationWizardStr.DeleteConfirmation_text;
			}
			else
    		{
				if(m_SANBridgeTarget == null)
				{
	        		strFormat = ReplicationWizardStr.RemoveWithoutLogin_text;
				}
				else if(nAction == OPERATION_DELETE_REPLICA)
        		{
        			strFormat = ReplicationWizardStr.DeleteWithoutRemove_text;
        		}
        		else
        		{
        			strFormat = ReplicationWizardStr.PromoteWithoutRemove_text;
        		}
    		}
	        
	        String strConfirm = strParams != null? Util.formatMessage(strFormat, strParams, "\t") : strFormat;
	        int reply = JOptionPane.showConfirmDialog(
        		m_parentFrame,
        		strConfirm, m_strTitle,
        		JOptionPane.YES_NO_OPTION,
        		JOptionPane.QUESTION_MESSAGE);
	        
	        if(reply != JOptionPane.YES_OPTION)
	        {
	        	return;
	        }
	}
	
	
	if(openClients())
    {
		// Test mode and convert with an updatable primary both use beginTransactionForPromotion;
		// every other case locks through the retrying task processor.
		if (nAction == OPERATION_TESTMODE_PROMOTION && m_SANBridgePrimary != null && m_canUpdatePrimary) {
			if (!beginTransactionForPromotion()) {
				closeClients();
				m_bypassPrimary = false;
				return;
			}			
		}
		else if (nAction == OPERATION_CONVERT_REPLICA && m_SANBridgePrimary != null && m_canUpdatePrimary) {
			if (!beginTransactionForPromotion()) {
				closeClients();
				m_bypassPrimary = false;
				return;
			}			
		}
		else
        {
            int ret = tskDialogbeginServerReplTransactionWithRetries(this, m_strTitle);
            
			if(ret != 0)
	        {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK, getTitle(),
						JOptionPane.ERROR_MESSAGE);
				closeClients();
				return;
	        }

        }        	        			
		
		getNewTypeString();
		
        TaskProcessDialog taskProcessDlg = new TaskProcessDialog(this, m_strTitle, this, m_taskInfoList);
        taskProcessDlg.show();
        
        IPStorServerList.endTransaction(
        		(m_bypassPrimary || !m_canUpdatePrimary) ? null : m_SANBridgePrimary,
        		m_canUpdateTarget ? m_SANBridgeTarget : null);
        
		for(int i = 0; i < m_taskInfoList.length; i++)
		{
			if(m_taskInfoList[i].m_nStatus != 0)
			{
				String errMsg = getLastErrorMessage();
	    		JOptionPane.showMessageDialog(this, errMsg, m_strTitle,
	    				JOptionPane.ERROR_MESSAGE);
	    		bOk = false;
	    		break;
			}
		}
		if(bOk)
		{
			String strOK = "";
			if(m_nOperation == OPERATION_TESTMODE_PROMOTION)
			{
				strOK = "Successfully promote the replica into the testmode virtual tape";
			}else if(m_nOperation == OPERATION_DELETE_REPLICA)
			{
				strOK = ReplicationWizardStr.DeleteReplicaSuccessful_text;
			}
			else if(m_nOperation == OPERATION_CONVERT_REPLICA)
			{
				strOK = Util.formatMessage(ReplicationWizardStr.ConvertReplicaSuccessful_text, FOR64KREPLICATION_getNewTypeString(), "\t");
			}
			else
			{
				strOK = ReplicationWizardStr.RemoveReplicationSuccessful_text;
			}

			JOptionPane.showMessageDialog(this, strOK, m_strTitle,
    				JOptionPane.INFORMATION_MESSAGE);
		}
		
		Global.lastOperation = bOk ? Global.OP_SUCCEEDED : Global.OP_FAILED;
		
        closeClients();
    }
	
    endDialog();
	}
   

	/**
	 * Tape target step: sends the replica as a one-element batch with 8, 9 or 13 for delete,
	 * convert or test mode, and fails with 1005 on a nonzero result or an empty result list. A
	 * missing wrapper or any other action returns 0, and no SAN client is removed on this path.
	 */
	private int FOR64KREPLICATION_updateTargetServerXML()
    {
    	int nAction = getAction();
		if(m_SANBridgeTarget != null && FOR64KREPLICATION_m_replicaVdev != null && m_canUpdateTarget)
        {
        	GuiSANBridge guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
        	if (null == guisbTarget) {
        		return 0;
        	}
        	
        	if(nAction == OPERATION_DELETE_REPLICA)
            {
        		Vector<BVirtualTape> xvdReplicaList = new Vector<BVirtualTape>();
            	Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();
            	xvdReplicaList.add(FOR64KREPLICATION_m_replicaVdev);
            	
            	int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch(guisbTarget,
            			xvdReplicaList, createdResources, 8, "deleteReplicaInBatch", false);
            	
            	if( (  ! (retCode == 0)  ) || ((retCode == 0) && (createdResources.size() <= 0 ))){
                    m_strErrorMessage = ReplicationWizardStr.updateTargetXML_text + m_SANBridgeTarget.getName()
                    + " " + " " + ReplicationWizardStr.Failed_text;
                    return 1005; 
                }

            }
            else if (nAction == OPERATION_CONVERT_REPLICA)
            {
            	Vector<BVirtualTape> xvdReplicaList = new Vector<BVirtualTape>();
            	Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();
            	xvdReplicaList.add(FOR64KREPLICATION_m_replicaVdev);
            
            	int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch(guisbTarget,
            			xvdReplicaList, createdResources, 9, "promoteReplicaInBatch", false);
            	
            	if( (  ! (retCode == 0)  ) || ((retCode == 0) && (createdResources.size() <= 0 ))){
                    m_strErrorMessage = ReplicationWizardStr.updateTargetXML_text + m_SANBridgeTarget.getName()
                    + " " + " " + ReplicationWizardStr.Failed_text;
                    return 1005; 
                }

            }
            else if(nAction == OPERATION_TESTMODE_PROMOTION)
            {
        		Vector<BVirtualTape> xvdReplicaList = new Vector<BVirtualTape>();
            	Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();
            	xvdReplicaList.add(FOR64KREPLICATION_m_replicaVdev);
            	
            	int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch(guisbTarget,
            			xvdReplicaList, createdResources, 13, "promoteReplicaInBatch", false);
            	
            	if( (  ! (retCode == 0)  ) || ((retCode == 0) && (createdResources.size() <= 0 ))){
                    m_strErrorMessage = ReplicationWizardStr.updateTargetXML_text + m_SANBridgeTarget.getName()
                    + " " + " " + ReplicationWizardStr.Failed_text;
                    return 1005; 
                }

            }
            
        	return 0;
        }
		
		
    	return 0;
    }

    /**
     * Tape counterpart of setActionInfo. A primary tape that is not the tape owner blocks removal
     * with the ShadowModeTape text before other checks. It has no delete or rollback checks and
     * also ends by storing action in m_nOperation.
     */
    public boolean BATCH_FOR64KREPLICATION_setActionInfo(int action)
    {
		m_bEnableRemove = true;
		m_strWarning = "";
		if(FOR64KREPLICATION_m_primaryVdev != null && !FOR64KREPLICATION_m_primaryVdev.isTapeOwner())
		{
			m_strWarning = ReplicationWizardStr.ShadowModeTape;
			m_bEnableRemove = false;
		}
		else if(FOR64KREPLICATION_m_replicaVdev != null && action == OPERATION_CONVERT_REPLICA
				&& !FOR64KREPLICATION_isTargetOptionEnabled())
		{
			m_strWarning = Util.formatMessage(ReplicationWizardStr.NASNotEnabledOnTarget_Warning, m_SANBridgeTarget.getName(), "\t");
			m_bEnableRemove = false;
		}
		
		if(!m_isPrimary && m_strWarning.length() == 0)
		{
			if(FOR64KREPLICATION_m_remoteAccessedDisk != null)
	        {
	        	if(!FOR64KREPLICATION_m_remoteAccessedDisk.isImported())
	        	{
	        		if(m_SANBridgePrimary == null)
	        		{
	        			m_strWarning = ReplicationWizardStr.ReplicationPrimaryNotLoggedIn_text;
	        		}
	        		else if(action == OPERATION_CONVERT_REPLICA && FOR64KREPLICATION_showPromoteReplicaStatus())
	        		{
	        			if(FOR64KREPLICATION_canBeSynchronized())
	        			{
	        				m_strWarning = Util.formatMessage(ReplicationWizardStr.ReplicaInvalidSyncFirst_Warning, FOR64KREPLICATION_m_replicaVdev.getReplicationStatusString(), "\t");
	        				m_bEnableRemove = !FOR64KREPLICATION_m_replicaVdev.isScanning() && !FOR64KREPLICATION_m_replicaVdev.isReplicating();
	        			}
	        			else 
	        			{
	        				m_strWarning = Util.formatMessage(ReplicationWizardStr.PromoteReplicaInInvalidState_Warning, FOR64KREPLICATION_m_replicaVdev.getReplicationStatusString(), "\t");
	        				m_bEnableRemove = !FOR64KREPLICATION_m_replicaVdev.isScanning() && !FOR64KREPLICATION_m_replicaVdev.isReplicating();
	        			}
	        		}
	        	}
	        	else 
	        	{
	        		if(action == OPERATION_CONVERT_REPLICA)
	        			m_strWarning = Util.formatMessage(ReplicationWizardStr.ImportedReplicaPromoteOnly_text, FOR64KREPLICATION_m_remoteAccessedDisk.getServerName(), "\t");
	        		else m_strWarning = Util.formatMessage(ReplicationWizardStr.ImportedReplica_text, FOR64KREPLICATION_m_remoteAccessedDisk.getServerName(), "\t");
	        	}
	        }
			else
				if(action == OPERATION_CONVERT_REPLICA)
	        		m_strWarning = ReplicationWizardStr.invalidReplicaPromoteOnly_text;
		}
	        
		if(m_isPrimary && m_strWarning.length() == 0)
        {
        	if(FOR64KREPLICATION_m_remoteDataSet != null)
        	{
        		if(!FOR64KREPLICATION_m_remoteDataSet.isImported())
        		{
        			if(m_SANBridgeTarget == null)
            		{
	        			m_strWarning = ReplicationWizardStr.ReplicationTargetNotLoggedIn_text;
            		}
        		}
        		else
            	{
	        		m_strWarning = Util.formatMessage(ReplicationWizardStr.ImportedPrimary_text, FOR64KREPLICATION_m_remoteDataSet.getServerName(), "\t");
            	}
        	}
        	else
        	{
        		m_strWarning = ReplicationWizardStr.invalidPrimaryRemoveOnly_text;
        	}
        	
        	if(m_strWarning == null || m_strWarning.length() == 0)
        	{
	        	if(FOR64KREPLICATION_m_remoteAccessedDisk != null)
	            {
	            	if(action == OPERATION_CONVERT_REPLICA && FOR64KREPLICATION_showPromoteReplicaStatus())
	            	{
	            		if(FOR64KREPLICATION_canBeSynchronized())
	            		{
	            			m_strWarning = Util.formatMessage(ReplicationWizardStr.ReplicaInvalidSyncFirst_Warning, FOR64KREPLICATION_m_replicaVdev.getReplicationStatusString(), "\t");
	            			m_bEnableRemove = !FOR64KREPLICATION_m_replicaVdev.isScanning() && !FOR64KREPLICATION_m_replicaVdev.isReplicating();
	            		}
	            		else 
	            		{
	            			m_strWarning = Util.formatMessage(ReplicationWizardStr.PromoteReplicaInInvalidState_Warning, FOR64KREPLICATION_m_replicaVdev.getReplicationStatusString(), "\t");
	            			m_bEnableRemove = !FOR64KREPLICATION_m_replicaVdev.isScanning() && !FOR64KREPLICATION_m_replicaVdev.isReplicating();
	            		}
	            	}
	            }
	            else 
		        	if(action == OPERATION_CONVERT_REPLICA)
		        		m_strWarning = ReplicationWizardStr.invalidReplicaPromoteOnly_text;
        	}
        }	        
        
		if(m_SANBridgePrimary != null && m_SANBridgeTarget != null && m_bEnableRemove)
		{
			if(!((GuiSANBridge)m_SANBridgePrimary.getUserObject()).hasLimitedWriteAccess() 
			|| !((GuiSANBridge)m_SANBridgeTarget.getUserObject()).hasLimitedWriteAccess())
			{
				m_bEnableRemove = false;
			}
			
			if(!m_bEnableRemove)
			{
				m_strWarning = Util.formatMessage(ReplicationWizardStr.ReplicationServerNoWriteAccess_text, 
						(!((GuiSANBridge)m_SANBridgePrimary.getUserObject()).hasLimitedWriteAccess())? ReplicationWizardStr.PrimaryServer_text: 
							(!((GuiSANBridge)m_SANBridgeTarget.getUserObject()).hasLimitedWriteAccess())? ReplicationWizardStr.TargetServer_text : "", "\t");
			}
			else if(FOR64KREPLICATION_m_replicaVdev == null)
			{
				m_strWarning = ReplicationWizardStr.ReplicaDiskNoLongerExist_text;
				m_bEnableRemove = true;
			}
		}

        m_strRemoveDesc = "";
		if(m_SANBridgePrimary != null)
		{
			if(m_canUpdatePrimary)
			{
				m_strRemoveDesc = ReplicationWizardStr.RemoveReplicationOnPrimaryDesc_text + " ";
			}
			else
			{
				m_strRemoveDesc = ReplicationWizardStr.SkipRemoveReplicationOnPrimaryDesc_text + " ";
			}
		}
		
		if(m_SANBridgeTarget != null)
		{
			if(m_canUpdateTarget)
			{
				if(action == OPERATION_DELETE_REPLICA)
				{
					m_strRemoveDesc = m_strRemoveDesc + ReplicationWizardStr.DeleteReplicaDesc_text;
				}
				else if(action == OPERATION_CONVERT_REPLICA)
				{
					m_strRemoveDesc = m_strRemoveDesc + Util.formatMessage(ReplicationWizardStr.ConvertReplicaDesc_text, getNewTypeString(), "\t");
				}
			}
			else
			{
				m_strRemoveDesc = m_strRemoveDesc + ReplicationWizardStr.SkipDeleteReplicaDesc_text;
			}
        }
		
		m_nOperation = action;
		
		return m_bEnableRemove;
    }
    
    /**
     * Runs the three steps through a TaskProcessDialog. It begins no transaction and shows no
     * success message, and it maps the first failure to 1 for 1006 or to 2 otherwise. bypassTarget
     * and the nothing-to-update case behave as in RemoveReplicationSetup.
     */
    public int FOR64KREPLICATION_RemoveReplicationSetup(Dialog parentDialog, int Operation, boolean requestTransaction, boolean showConfirmMessage, boolean bypassTarget)
    {
    	int ret = -1;
    	
    	boolean bOk = true;
    	
    	if(bypassTarget)
    	{
    		m_SANBridgeTarget = null;
    	}

        if(m_SANBridgePrimary != null && m_canUpdatePrimary 
        		|| m_SANBridgeTarget != null && m_canUpdateTarget)
        {
    		int err = 0;
    		
    		getNewTypeString();
    		
            TaskProcessDialog taskProcessDlg = new TaskProcessDialog(parentDialog, parentDialog.getTitle(), this, m_taskInfoList);
            taskProcessDlg.show();
            
    		for(int i = 0; i < m_taskInfoList.length; i++)
    		{
    			if(m_taskInfoList[i].m_nStatus != 0)
    			{
    				String errMsg = getLastErrorMessage();
    	    		JOptionPane.showMessageDialog(parentDialog, errMsg, parentDialog.getTitle(),
    	    				JOptionPane.ERROR_MESSAGE);
    	    		err = m_taskInfoList[i].m_nStatus;
    	    		bOk = false;
    	    		break;
    			}
    		}
    		return bOk ? 0 : ((err == 1006)? 1 : 2);
        }
        return 0;
    }
    
    /**
     * Returns the processor's result code, which the tape OK handler treats as a lock failure when
     * nonzero. The name string passed must match TaskDlgBeginTransactionRPC.
     */
    public int tskDialogbeginServerReplTransactionWithRetries(Dialog parentWindow, String strTitle)
    {
    	// Runs TaskDlgBeginTransactionRPC, looked up by name, under the default task processor.
    	Object[] args = new Object[0];
    	int retCode = GuiUtil.invokeDefaultTaskProcessor(this, "TaskDlgBeginTransactionRPC", args,
    			XmlNodeStr.GuiSANBridge_title, XmlNodeStr.GuiSANBridge_BeginTransaction_processing);
    	return retCode;
    }
    
    /**
     * Locks the updatable servers with retries and no parent window, passing null for a side that
     * cannot be updated.
     */
    public int TaskDlgBeginTransactionRPC()
    {
    	int ret = IPStorServerList.beginTransactionWithRetries(
    			m_canUpdatePrimary ? m_SANBridgePrimary : null,
    			m_canUpdateTarget ? m_SANBridgeTarget : null,
    			60,
    			5,
    			null,
    			m_strTitle);
    	return ret;
    }
     
}
