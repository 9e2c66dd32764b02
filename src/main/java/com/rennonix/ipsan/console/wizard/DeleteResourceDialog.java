/*
 * Shows a modal confirmation dialog for deleting one virtual device, then carries out the
 * deletion. The constructor finds the device's server and primary snapshot group. When a
 * replication group or a remote data set is involved, getTargetInfo also finds the target server,
 * the replica device and the replica group. loadDeleteInfo fills in or hides each text section
 * from that state and sizes the window. OK is enabled only while the typed confirmation reads YES
 * and replication removal is allowed. On OK, transactions open on the primary and, if possible,
 * the target; callDelete then leaves groups, removes replication and deletes the device, stopping
 * at the first failing step.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.NasGuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * The fields hold the device being deleted and everything found about it at construction time, and
 * the later steps read that shared state. Callers learn the outcome through isDeleted and
 * Global.lastOperation after the modal dialog returns.
 */
public class DeleteResourceDialog extends FSJDialog
{
	/**
	 * DEFAULT_WIDTH and DEFAULT_HEIGHT are the minimum size that adjustSize enforces for the
	 * extended layout. The NORMAL pair is the fixed size used when nothing beyond the plain
	 * warning is shown. DEFAULT_MARGIN is the left and right inset of most rows.
	 */
	public final static int DEFAULT_WIDTH = 540;
	public final static int DEFAULT_HEIGHT = 320;
	public final static int DEFAULT_NORMAL_WIDTH = 440;
	public final static int DEFAULT_NORMAL_HEIGHT = 230;
	public final static int DEFAULT_MARGIN = 25;
	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	JPanel panelInfo = new JPanel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	
	JLabel lblLeaveGroup = new JLabel();
	JTextArea txtAreaGroupInfo = new JTextArea();
	JLabel lblReplication = new JLabel();
	JTextArea txtAreaSetupInfo = new JTextArea();
	JCheckBox chkboxPromoteRepl = new JCheckBox();
	JTextArea txtAreaRemoveReplWarning = new JTextArea();
	JTextArea txtAreaRemoveDesc = new JTextArea();
	
	JTextArea txtAreaOptions = new JTextArea();
	
	JLabel lblWarning = new JLabel();
	JTextArea txtAreaRemoveWarning = new JTextArea();
	
	JLabel confirmL=null;
    JTextField confirmTF=null;
	
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	
	String m_strDefaultIconName = "RemoveReplication.gif";

	private Frame m_parentFrame = null;

	Color m_colorWarning = ColorTable.getErrorColor();
	Color m_colorStrongWarning = ColorTable.getErrorColor();
	Font m_fontWarning = ConsoleFontTable.Dialog_Bold_12;

    Color m_infoColor = ConsoleFontTable.getFontColor();
    Color m_instructionColor = ConsoleFontTable.getFontColor();
    Color m_noteColor = ConsoleFontTable.getFontColor();
    Font m_infoFont = ConsoleFontTable.Dialog_Bold_12;
    Font m_instructionFont = ConsoleFontTable.Dialog_Plain_12;
    Font m_noteFont = ConsoleFontTable.Dialog_Plain_11;
    Font m_strongWarningFont = ConsoleFontTable.Dialog_Bold_14;
    
	boolean bOk = true;
	ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif");

	String m_strErrorMessage="";

	/**
	 * m_xvd is the device to delete and m_SANBridge is its server. m_xsg is the primary snapshot
	 * group holding the device, or null when it is in none.
	 */
	XVirtualDev m_xvd = null;
	XSANBridge m_SANBridge = null;
	XSnapshotGroup m_xsg = null;
	/**
	 * The target server, the replica device and the replica's group are filled only by
	 * getTargetInfo. They stay null when there is no replication target or the target server is
	 * not found logged in.
	 */
	XSANBridge m_SANBridgeTarget = null;
	XVirtualDev m_replicaDev = null;
	XSnapshotGroup m_xsgReplica = null;
	/**
	 * Created by loadDeleteInfo only when the device replicates to a remote data set and the
	 * license allows it. It supplies the replication texts and performs the replication removal.
	 */
	BreakReplicationDialog dlgRemoveRepl = null;
	
	String m_strTitle = null;
	/**
	 * Set true only by callDelete when every step succeeds, and read back through isDeleted.
	 */
	boolean m_bOk = false;
	/**
	 * True when the target alias equals the local server alias. In that case no separate target
	 * transaction is begun or ended.
	 */
	boolean isLocalServer = false;
	/**
	 * Set when the user agrees to continue after the target transaction could not start. Replica
	 * group removal is then skipped and the flag is passed on to RemoveReplicationSetup.
	 */
	boolean m_bypassTarget = false;
	/**
	 * Collects newline-separated failures that happened on the target only. They are reported as a
	 * warning after an otherwise successful delete.
	 */
	String m_errMsgOnTarget = "";
	
	/**
	 * Chooses the connected-client wording for the final warning in loadDeleteInfo.
	 */
	boolean m_connected = false;
	
	/**
	 * m_canUpdateRepl comes from the primary server's license; when false, the replication section
	 * is hidden and getTargetInfo skips the target. m_canUpdateTarget comes from the target
	 * server's license.
	 */
	boolean m_canUpdateRepl = true;
	boolean m_canUpdateTarget = true;
	
	/**
	 * Return codes of RemoveReplicationSetup as compared here. A primary error stops the delete,
	 * while a target error is only recorded.
	 */
	static final int REMOVE_PRIMARY_ERROR = 1;
	static final int REMOVE_TARGET_ERROR = 2;

    public DeleteResourceDialog(
    	Frame parentFrame,
    	String strTitle,
    	XVirtualDev vdev,
		boolean connected
    )
    {
    	super(parentFrame);
		m_parentFrame=parentFrame;
		
		m_connected = connected;
    	m_xvd = vdev;
    	if ( m_xvd != null )
    	{
    		m_SANBridge = m_xvd.getSANBridge();
    		if ( m_SANBridge != null )
    		{
    			m_canUpdateRepl = GuiUtil.isReplVisibleByLicense(
		    				(GuiSANBridge)m_SANBridge.getUserObject());
    		}
    		
        	m_xsg = m_SANBridge.getSnapshotGroupList().getSnapshotGroup(m_xvd.getGroupSnapshotID());
	    	// Target lookup is needed only if the device's group replicates or the device itself
	    	// replicates to a remote data set.
	    	if ( (m_xsg != null && m_xsg.isReplicationGroup()) 
	    			|| (m_xvd.isReplicationEnabled() && m_xvd.getRemoteDataSet() != null) )
	    	{
	    		getTargetInfo();
	    	}
    	}
    	
        // The values are joined with the tab that is also passed as the delimiter argument; the
        // same pattern is used for every formatted message below.
        m_strTitle = Util.formatMessage(XmlNodeStr.DeleteResourceDialog_title, 
            SANResourceUtil.getResourceTypeString(m_xvd.getType()), "\t");
		
		setModal(true); 
		setResizable(true);
        setTitle(m_strTitle);
		// Closing the window goes through DeleteResourceAdapter, so every way out ends in
		// endDialog.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		getContentPane().setLayout(new BorderLayout());
		setVisible(false);
		
		panelInfo.setBorder(etchedBorderLowered);
		panelInfo.setLayout(new GridBagLayout());
		// Each section takes the next grid row. A gridwidth of 0 is GridBagConstraints.REMAINDER,
		// so every section spans the full row.
		int row = 0;

		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, 
			Util.formatMessage(XmlNodeStr.ResourceInfo_text, 
					SANResourceUtil.getResourceTypeString(m_xvd.getType())+"\t"+m_xvd.getName(), "\t"),
			m_infoFont, m_infoColor);
		// This initial text is replaced in loadDeleteInfo, which picks between the plain name text
		// and the detailed info text.
		panelInfo.add( txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1,1.0, 0.0 ,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(10, DEFAULT_MARGIN, 4, DEFAULT_MARGIN),0,0));
		
		// This is placeholder text; loadDeleteInfo reformats it with the group name or hides the
		// label.
		lblLeaveGroup.setText(XmlNodeStr.ResInSnapshotGroup_text);
		panelInfo.add(lblLeaveGroup, new GridBagConstraints(0, row++, 0, 1,0.0, 0.0 ,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 10+DEFAULT_MARGIN, 0, DEFAULT_MARGIN),0,0));
		lblLeaveGroup.setForeground(m_colorWarning);
		lblLeaveGroup.setFont(m_infoFont);
		lblLeaveGroup.setOpaque(false);
		
		// This area and the other empty ones below are filled, or hidden, by loadDeleteInfo and
		// updateReplMsg.
		WizardUtil.setTextAreaProperties(txtAreaGroupInfo, "", m_noteFont, m_instructionColor);
		panelInfo.add( txtAreaGroupInfo, new GridBagConstraints(0, row++, 0, 1,1.0, 0.0 ,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 25+DEFAULT_MARGIN, 0, DEFAULT_MARGIN),0,0));

		lblReplication.setText(XmlNodeStr.ResSetupForReplication_text);
		panelInfo.add(lblReplication, new GridBagConstraints(0, row++, 0, 1,1.0, 0.0 ,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 10+DEFAULT_MARGIN, 0, DEFAULT_MARGIN),0,0));
		lblReplication.setForeground(m_colorWarning);
		lblReplication.setFont(m_infoFont);
		lblReplication.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaSetupInfo, "", m_infoFont, m_infoColor);
		panelInfo.add( txtAreaSetupInfo, new GridBagConstraints(0, row++, 0, 1,1.0, 0.0 ,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(6, 25+DEFAULT_MARGIN, 0, DEFAULT_MARGIN),0,0));

		chkboxPromoteRepl.setText(XmlNodeStr.chkboxPromoteRepl_text);
		panelInfo.add(chkboxPromoteRepl, new GridBagConstraints(0, row++, 0, 1,0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 25+DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		// Selected by default; loadDeleteInfo overrides this when a replication setup exists.
		chkboxPromoteRepl.setSelected(true);

		WizardUtil.setTextAreaProperties(txtAreaRemoveDesc, "", m_instructionFont, m_instructionColor);
		panelInfo.add( txtAreaRemoveDesc, new GridBagConstraints(0, row++, 0, 1,1.0, 0.0 ,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 25+DEFAULT_MARGIN, 0, DEFAULT_MARGIN),0,0));

		WizardUtil.setTextAreaProperties(txtAreaRemoveReplWarning, "", m_infoFont, m_infoColor);
		panelInfo.add( txtAreaRemoveReplWarning, new GridBagConstraints(0, row++, 0, 1,1.0, 0.0 ,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 25+DEFAULT_MARGIN, 0, DEFAULT_MARGIN),0,0));

		WizardUtil.setTextAreaProperties(txtAreaOptions, "", m_infoFont, m_colorWarning);
		// Holds the newline-separated list of extra conditions built in loadDeleteInfo, and is
		// hidden when that list is empty.
		panelInfo.add( txtAreaOptions, new GridBagConstraints(0, row++, 0, 1,0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(2, 10+DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		
		lblWarning.setText(XmlNodeStr.Warning_text);
		lblWarning.setForeground(m_colorStrongWarning);
		lblWarning.setFont(m_fontWarning);
		panelInfo.add(lblWarning, new GridBagConstraints(0, row++, 0, 1,0.0, 0.0 ,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, DEFAULT_MARGIN, 0, DEFAULT_MARGIN),0,0));
		
		// Forty columns set the area's preferred width. Its weights of 1.0 make it take any extra
		// space when the dialog is resized.
		txtAreaRemoveWarning.setColumns(40);
		WizardUtil.setTextAreaProperties(txtAreaRemoveWarning, "", m_infoFont, m_infoColor);
		panelInfo.add( txtAreaRemoveWarning, new GridBagConstraints(0, row++, 0, 1,1.0, 1.0 ,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(2, DEFAULT_MARGIN, 2, DEFAULT_MARGIN),0,0));
		

        
        // Enter is removed from the field's keymap so the field itself does not consume the key.
        // OK is set as the root pane's default button below.
        KeyStroke enter = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 );
        
        confirmL = new JLabel(XmlNodeStr.ConfirmDialog_Confirmation_text);
        confirmL.setFont(m_infoFont);
        
        confirmTF = new JTextField(3);
        confirmTF.setFont(ConsoleFontTable.Dialog_Plain_12);
        confirmTF.getKeymap().removeKeyStrokeBinding(enter);
	
        // Selecting everything on focus means a new entry replaces any earlier text.
        confirmTF.addFocusListener( new FocusAdapter()
             	{
             		public void focusGained(FocusEvent e)
             		{
             			confirmTF.selectAll();
             		}
             	});

        Document m_confirmDoc = confirmTF.getDocument();
	
     	// Every edit re-checks the text, and OK is enabled only on a case-insensitive match. For
     	// example, "yes" and "Yes" enable it, but "YES " with a trailing space does not.
     	m_confirmDoc.addDocumentListener(new DocumentListener() 
     	 		{
	     	 		public void checkIfYES(DocumentEvent e)
	     	 		{
	     	 			btnOk.setEnabled(confirmTF.getText().equalsIgnoreCase("YES"));
	     	 		}
                 public void changedUpdate(DocumentEvent e)
                 {
                 	checkIfYES(e);
                 }
                 public void removeUpdate(DocumentEvent e)
                 {
                 	checkIfYES(e);
                 }
                 public void insertUpdate(DocumentEvent e)
                 {
                 	checkIfYES(e);
                 }
     	 		});
		
		// The label and the field share one row in columns 0 and 1, so row advances only after the
		// field is placed.
		panelInfo.add(confirmL, new GridBagConstraints( 0, row,1,1,0.0,0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets( 4, DEFAULT_MARGIN, 10, 0 ), 0, 0 ));
		panelInfo.add(confirmTF, new GridBagConstraints( 1, row++, 1,1,0.0,0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets( 4,  2, 10, DEFAULT_MARGIN ), 24, 0 ));

		getContentPane().add("Center", panelInfo);
		
		panelActions.setLayout(new GridBagLayout());
		getContentPane().add("South", panelActions);
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int)CommonStr.btnOk_text.charAt(0));

		panelActions.add(btnOk, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 20, 4));
		
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int)CommonStr.btnCancel_text.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 10), 20, 4));

		// One listener serves Cancel, OK and the promote checkbox, and it dispatches on the event
		// source.
		DeleteResourceAdapter aDeleteResource = new DeleteResourceAdapter();
		addWindowListener(aDeleteResource);
		DeleteResourceAction lDeleteResourceAction = new DeleteResourceAction();
		btnCancel.addActionListener(lDeleteResourceAction);
		btnOk.addActionListener(lDeleteResourceAction);
		chkboxPromoteRepl.addActionListener(lDeleteResourceAction);

		// This must run after every component is added, because it sets their text, visibility and
		// the window size.
		loadDeleteInfo();
		
		// OK starts disabled whatever updateReplMsg decided, since nothing has been typed yet.
		btnOk.setEnabled(false);       
        confirmTF.requestFocus();
        getRootPane().setDefaultButton(btnOk);
		
		// Preset so that closing without confirming reports a cancel. btnOk_actionPerformed later
		// switches it to failed, and callDelete switches it to succeeded.
		Global.lastOperation = Global.OP_CANCELED;

        pack();
        pack();
    }
    public void show() 
    {
    	// Centers the dialog over the parent frame each time it is shown.
    	Util.centerWindow(m_parentFrame, this);
        super.show();
    }


	/**
	 * Every exit path ends here, hiding and then disposing the dialog.
	 */
	void endDialog() 
	{
		setVisible(false);
		dispose(); 
	}

	class DeleteResourceAdapter extends WindowAdapter
	{
	
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == DeleteResourceDialog.this)
				DeleteResourceDialog_windowClosing(event);
		}
	}

	/**
	 * Any exception thrown while closing is swallowed, so the close request itself never fails.
	 */
	void DeleteResourceDialog_windowClosing(WindowEvent event)
	{
		try 
		{ 
			endDialog();
		} 
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Refreshes the replication part from the helper dialog. Action 3 is used when promotion is
	 * selected and 2 when it is not; setActionInfo reports whether removal is allowed for that
	 * choice. An empty warning or description hides its area. When removal is not allowed, the
	 * confirmation field is disabled and cleared and its label greyed, so OK cannot be enabled.
	 */
	void updateReplMsg()
	{
		if ( dlgRemoveRepl != null )
		{
			boolean removeEnabled = dlgRemoveRepl.setActionInfo(chkboxPromoteRepl.isSelected() ? 3 : 2);
			String strWarning = dlgRemoveRepl.getWarningMessage();
			String strDesc = dlgRemoveRepl.getRemoveDesc();
		
	     	if ( strWarning.length() > 0 )
	     	{
	     		txtAreaRemoveReplWarning.setVisible(true);
				txtAreaRemoveReplWarning.setText(strWarning);
	     	}
	     	else
	     	{
	     		txtAreaRemoveReplWarning.setVisible(false);
	     	}
	     	if ( strDesc.length() > 0 )
	     	{
	     		txtAreaRemoveDesc.setVisible(true);
				txtAreaRemoveDesc.setText(strDesc);
	     	}
	     	else
	     	{
	     		txtAreaRemoveDesc.setVisible(false);
	     	}
	     	
	     	confirmTF.setEnabled(removeEnabled);
	     	if ( ! removeEnabled )
	     		confirmTF.setText("");
	     	// Enablement is recomputed here because clearing the field or re-enabling it can
	     	// change whether the text reads YES.
	     	btnOk.setEnabled(confirmTF.getText().equalsIgnoreCase("YES"));
	     	
     		confirmL.setFont(removeEnabled ? m_infoFont : m_instructionFont);
     		confirmL.setForeground(removeEnabled ? ConsoleFontTable.getFontColor() : Color.gray);
		}
	}

	class DeleteResourceAction implements ActionListener
	{
	
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnCancel)
			{
				btnCancel_actionPerformed(event);
			}
			else if (object == btnOk)
			{
				// The whole deletion runs inside btnOk_actionPerformed, so the wait cursor and the
				// disabled Cancel button last until it returns.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				btnCancel.setEnabled(false);
				btnOk_actionPerformed(event);
				btnCancel.setEnabled(true);
				setCursor(null);
			}
			else if (object == chkboxPromoteRepl)
			{
				// Toggling promotion can show or hide text areas, so the messages are rebuilt and
				// the dialog is repacked.
				if ( dlgRemoveRepl != null )
				{
					updateReplMsg();
					
			    	pack();
			    	pack();
				}
			}
		}		
	}

	void btnCancel_actionPerformed(ActionEvent event) 
	{
		endDialog();
	}
	
	/**
	 * Runs the confirmed delete in a fixed order. If the server configuration changed, it closes
	 * without deleting. Next it begins the primary transaction and aborts on failure. It then
	 * tries the target transaction when a group or replication is involved and the target is
	 * known, licensed and not the local server. Only after that does it run callDelete and end the
	 * transactions that were begun.
	 */
	void btnOk_actionPerformed(ActionEvent event) 
	{
		if ( isConfigChanged() )
		{
			endDialog();
			return;
		}
		
		GuiSANBridge guisbTarget = null;

		String errMsg = "";
    	GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
    	if (guisb.beginTransaction(0, true, this, getTitle()) != 0) 
    	{
    		guisb.abort();
            endDialog();
    		return;
    	}
		
		if ( (m_xsg != null || 
				(m_xvd.isReplicationEnabled() && m_xvd.getRemoteDataSet() != null))
				&& m_SANBridgeTarget != null && m_canUpdateTarget)
		{
    		guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
    		if ( ! isLocalServer && m_canUpdateTarget)
    		{
	        	int ret = guisbTarget.beginTransaction(0, 
		    			false, this, getTitle());
		    	if (ret != 0) 
		    	{
		    		// When both a group and replication are involved, the two bypass notes are
		    		// joined by a newline into one message.
		    		String msg = m_xsg != null ? XmlNodeStr.BypassGroupForDeletion_text : "";
		    		if ( m_xvd.isReplicationEnabled() && m_xvd.getRemoteDataSet() != null )
		    		{
		    			msg += (msg.length() > 0 ? "\n" : "") + XmlNodeStr.BypassReplicaForDeletion_text;
		    		}
			    	
		    		String strType = m_xvd != null ? 
		    				XmlUtil.getVirtualDeviceLabelByType(m_xvd.getCategory(), m_xvd.getType()) : null;
			    	int reply = JOptionPane.showConfirmDialog(this, Util.formatMessage(XmlNodeStr.ContinueWithoutTarget_text, 
			    			IPStorError.getRPCError(ret, strType)+"\t"+msg, "\t"),
			    			getTitle(),
			    			JOptionPane.YES_NO_OPTION,
			    			JOptionPane.QUESTION_MESSAGE);
			    	// JOptionPane.YES_OPTION is 0, so answering No or closing the question box
			    	// aborts the primary transaction and ends the dialog.
			    	if ( reply != 0 )
			    	{
			    		guisb.abort();
			        	guisb.endTransaction();
			            endDialog();
			    		return;
			    	}
			    	m_bypassTarget = true;
		    	}
    		}
		}
    	// Failure is assumed until callDelete reports success.
    	m_bOk = false;
		Global.lastOperation = Global.OP_FAILED;		
    	             
        // callDelete is passed by its name as a string, so that name must stay in step with the
        // method below.
        GuiUtil.invokeDefaultTaskProcessor(this, "callDelete", null, getTitle(), XmlNodeStr.DeleteResource_Progress_text);
        guisb.endTransaction();
		// This condition matches the one under which the target transaction was begun. guisbTarget
		// is set only inside that branch, and a bypass means the transaction never opened.
		if ( ! isLocalServer && guisbTarget != null && ! m_bypassTarget && m_canUpdateTarget)
		{
        	guisbTarget.endTransaction();
		}

		// Target-side problems are reported only after the primary deletion succeeded.
		if ( m_bOk && m_errMsgOnTarget != null && m_errMsgOnTarget.length() > 0 )
		{
			JOptionPane.showMessageDialog(this, Util.formatMessage(XmlNodeStr.OperationOnTargetFailed_text, m_errMsgOnTarget, "\t"),
					getTitle(), JOptionPane.WARNING_MESSAGE);
		}
        endDialog();
	}
	
    /**
     * The && chain runs the steps in order and stops at the first false result. Group removal runs
     * if there is a primary group or a complete replica group and device pair. Replication removal
     * runs only for a device with a remote data set. The device deletion runs last. It returns 0
     * on full success and -1 otherwise.
     */
    public Integer callDelete() 
    {
    	int ret = -1;
    	GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
        if ( 
        	(
        		(m_xsg == null && (m_xsgReplica == null || m_replicaDev == null)) || removeFromGroup())
        	&& (! m_xvd.isReplicationEnabled() || m_xvd.getRemoteDataSet() == null || removeReplicationSetup()) 
        	&& DeleteResource(guisb) 
       )
        {
			m_bOk = true;
			ret = 0;
			Global.lastOperation = Global.OP_SUCCEEDED;
        }
        return new Integer(ret);
    }
	/**
	 * Lets the caller check, after the modal dialog closes, whether the device was actually
	 * removed.
	 */
	public boolean isDeleted()
	{
		return m_bOk;
	}
	
    public String getErrorMessage(int errorCode) 
    {
		return "";
	}
    private String getLastErrorMessage()
    {
    	return m_strErrorMessage;
    }
    
    
    /**
     * A QFS drive yields the IDs of every drive that findQFSDrives returns for it, for example
     * three IDs for a three-drive set. Any other device yields just its own ID.
     */
    int[] getMemberVids(XVirtualDev xvd)
    {
    	int count=0;
    	int[] vids = null;
    	if ( xvd.isQFSDrive() )
    	{
    		Vector drList = xvd.findQFSDrives();
    		vids = new int[drList.size()];
    		for ( int i=0; i<drList.size(); i++)
    		{
    			vids[i] = ((XVirtualDev)drList.elementAt(i)).getID();
    		}
    	}
    	else
    	{
    		vids = new int[1];
    		vids[0] = xvd.getID();
    	}
    	return vids;
    }

	/**
	 * Removes the replica from its target group first, then the device from its primary group. The
	 * primary removal runs only while ret is still 0, so a target failure records m_errMsgOnTarget
	 * and skips it without a dialog. It returns true on every path, so failures here never stop
	 * callDelete.
	 */
	boolean removeFromGroup()
	{
		if ( m_xsg != null || (m_xsgReplica != null && m_replicaDev != null))
		{
			String  errMsg = "";
        	int ret = 0;
        	
        	if ( m_xsgReplica != null && m_SANBridgeTarget != null && ! m_bypassTarget && m_canUpdateTarget )
			{
				GuiSnapshotGroup guisgReplica = (GuiSnapshotGroup)m_xsgReplica.getUserObject();
				// Without a resolved replica device, the remote data set's device ID is used as
				// the single member to remove.
				int rvid = m_replicaDev != null ? m_replicaDev.getID() : m_xvd.getRemoteDataSet().getVirtualDeviceID();
			
				int[] rvids = null;
				if ( m_replicaDev != null )
				{
					rvids = getMemberVids(m_replicaDev);
				}
				else
				{
					rvids = new int[1];
					rvids[0] = rvid;
				}
	        	ret = guisgReplica.removeSnapshotGroupMembers(rvids, false);
	        	if ( ret != 0 )
	        	{
	        		m_errMsgOnTarget = XmlNodeStr.RemoveReplicaFromGroupFailed_text;
	        	}
			}
			
			if ( ret == 0 && m_xsg != null )
			{
	        	GuiSnapshotGroup guisg = (GuiSnapshotGroup)m_xsg.getUserObject();
        		int vids[] = getMemberVids(m_xvd);
	        	ret = guisg.removeSnapshotGroupMembers(vids, false);
	        	
	        	if ( ret != 0 )
	        	{
	        		errMsg = Util.formatMessage(SnapshotGroupStr.RemoveFromSnapshotGroupFailed_text, 
	        				m_SANBridge.getName()+"\t"+IPStorError.getRPCError(ret), "\t");
	        	}
			}
        	
        	if ( ret != 0 )
        	{
	        	if ( errMsg != null && errMsg.length() > 0 )
	        	{
				    JOptionPane.showMessageDialog(this, errMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
	        	}
        	}
		}
		return true;
	}

	/**
	 * Uses the same action code as updateReplMsg: 3 when promotion is selected and 2 when it is
	 * not. Only REMOVE_PRIMARY_ERROR makes this return false; a target error is appended to
	 * m_errMsgOnTarget. With no helper dialog there is nothing to remove, and it returns true.
	 */
	boolean removeReplicationSetup()
	{

		if ( dlgRemoveRepl != null )
		{
			int ret = dlgRemoveRepl.RemoveReplicationSetup(this, 
					chkboxPromoteRepl.isSelected() ? 3 : 2,
					false, false, m_bypassTarget);
			if ( ret == REMOVE_TARGET_ERROR )
			{
        		m_errMsgOnTarget += (m_errMsgOnTarget.length() > 0 ? "\n" : "") + XmlNodeStr.RemoveReplicaFailed_text;
			}
			return ret != REMOVE_PRIMARY_ERROR;
		}
		return true;
	}

	/**
	 * Deletes the device by kind: the whole QFS drive set, a single NAS device, or a plain virtual
	 * device. A negative result opens an error dialog, and any nonzero final result returns false.
	 */
	boolean DeleteResource(GuiSANBridge guisb)
	{
		int ret = 0;
		if ( m_xvd.isQFSDrive() )
		{
        	XSnapshotGroup xsgPrivate = m_xvd.getPrivateGroup();
        	XVirtualDev xvdParent = null;
        	XSANBridge xsb = m_xvd.getSANBridge();
        	// Every drive sharing this QFS GUID is deleted. A failing drive shows an error but the
        	// loop goes on, so ret ends up holding only the most recent call's result.
        	Vector qfsDrives = xsb.findQFSDrives(m_xvd.getQFSGuid());
        	for ( int i=0; i<qfsDrives.size(); i++ )
        	{
            	XVirtualDev xvdDrive = (XVirtualDev)qfsDrives.elementAt(i);
	        	if ( xvdDrive.isQFSParentDrive() && xvdParent == null )
	        	{
	        		// the parent drive is deleted after all the others
	        		xvdParent = xvdDrive;
	        		continue;
	        	}
            	GuiNASDevice guind = (GuiNASDevice)xvdDrive.getUserObject();
	        	ret = guind.deleteSelf_new();
            	if ( ret < 0 )
            	{
            		new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, ret);
            	}
        	}
        	// Deleting the parent is held back until all the other drives in the set are gone.
        	if ( xvdParent != null )
        	{
            	GuiNASDevice guind = (GuiNASDevice)xvdParent.getUserObject();
	        	ret = guind.deleteSelf_new();
            	if ( ret < 0 )
            	{
            		new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, ret);
            	}
        	}
        	// The private group is emptied locally and then removed, and its result becomes the
        	// value this method reports.
        	if ( xsgPrivate != null )
        	{
        		GuiSnapshotGroup guisg = (GuiSnapshotGroup)xsgPrivate.getUserObject();
        		xsgPrivate.removeAllMembers();
        		ret = guisg.removeMySelf();
        	}
        	
		}
		else if (m_xvd.isNAS() || m_xvd.isNASTimeView())
		{
        	GuiNASDevice guind = (GuiNASDevice)m_xvd.getUserObject();
        	ret = guind.deleteSelf_new();
	    	if ( ret < 0 )
	    	{
	    		new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, ret);
	    	}
		}
		else
		{
        	GuiVirtualDev guivd = (GuiVirtualDev)m_xvd.getUserObject();
        	ret =  guivd.removeMyself();
	    	if ( ret < 0 )
	    	{
	    		new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret);
	    	}
		}
    	
    	return ret == 0;
	}
	
	/**
	 * Finds the replication target. It is skipped entirely when the primary license hides
	 * replication. The server name and alias come from the remote data set first, then from the
	 * replication group. The replica group comes from the group's remote ID, or else from the
	 * replica disk's own group. As a last resort it searches the replica group for the disk. The
	 * return value is ignored by the constructor.
	 */
	private boolean getTargetInfo()
	{
		if ( ! m_canUpdateRepl )
		{
			m_canUpdateTarget = false;
			return false;
		}
    
   		if ( ( (m_xsg != null && m_xsg.isReplicationGroup()) 
					|| (m_xvd.isReplicationEnabled() && m_xvd.getRemoteDataSet() != null)
		) && m_SANBridgeTarget == null )
		{
			String serverName = null;
			String serverAlias = null;
			if ( m_xvd.getRemoteDataSet() != null )
			{
				serverName = m_xvd.getRemoteDataSet().getServerName();
				serverAlias = m_xvd.getRemoteDataSet().getServerAlias();
			}
			else if ( m_xsg != null && m_xsg.isReplicationGroup() )
			{
				serverName = m_xsg.getRemoteServerName();
				serverAlias = m_xsg.getRemoteServerAlias();
			}
			if ( serverAlias.equals(SANResourceUtil.getLocalServerAlias(m_SANBridge)) )
			{
				isLocalServer = true;
			}
			// May return null when the target is not logged in, and in that case all target-side
			// steps are skipped.
			m_SANBridgeTarget = IPStorServerList.getLoggedInServer(m_SANBridge, serverName, serverAlias);
			if ( m_SANBridgeTarget != null )
			{
				if ( m_xsg != null && m_xsg.isReplicationGroup() )
				{
					m_xsgReplica = m_SANBridgeTarget.getSnapshotGroupList().getSnapshotGroup(m_xsg.getRemoteGroupID());
				}
				if ( m_xvd.getRemoteDataSet() != null )
				{
					m_replicaDev = m_SANBridgeTarget.getReplicaDisk(m_xvd.getRemoteDataSet().getVirtualDeviceID());
					// The replica disk's own group is used only when the replication group did not
					// already supply one.
					if ( m_replicaDev != null && m_replicaDev.getSnapshotGroupID() > 0 && m_xsgReplica == null )
					{
						m_xsgReplica = m_SANBridgeTarget.getSnapshotGroupList().getSnapshotGroup(m_replicaDev.getSnapshotGroupID());
					}
				}
					
				// Reached when the remote data set's ID did not resolve to a replica disk
				// directly; the replica group's members are searched instead.
				if ( m_xsg != null && m_xsg.isReplicationGroup() && m_xsgReplica != null && m_xvd.getRemoteDataSet() != null
						&& m_replicaDev == null )
				{
					// find the replica VirtualDev in this group
					m_replicaDev = findReplicaDiskByPrimaryID(m_xsgReplica, m_SANBridgeTarget, 
							m_xvd.getRemoteDataSet().getVirtualDeviceID());
				}
			}
		}
		
		// Runs even when the target was resolved earlier, so m_canUpdateTarget always follows the
		// current target's license.
		if ( m_SANBridgeTarget != null )
		{
			m_canUpdateTarget = GuiUtil.isReplVisibleByLicense(
					(GuiSANBridge)m_SANBridgeTarget.getUserObject());
		}
		
		return m_SANBridgeTarget != null;
	}
	
	/**
	 * Fills each section from the state found at construction. The group section prefers the
	 * primary group, falls back to the replica group, and is otherwise hidden. The replication
	 * section appears only when the helper dialog is created. Each extra condition adds a line to
	 * txtAreaOptions. The final warning text and the window size depend on whether any of this
	 * applies.
	 */
	void loadDeleteInfo()
	{
		if ( m_xsg != null )
		{
			lblLeaveGroup.setText(Util.formatMessage(XmlNodeStr.ResInSnapshotGroup_text,
					m_xsg.getName(), "\t"));
			txtAreaGroupInfo.setText(SnapshotGroupUtil.getGroupDescription(m_xsg, m_xvd.getType(),
					false, false, true, false));
		}
		else if ( m_xsgReplica != null && m_replicaDev != null )
		{
			lblLeaveGroup.setText(Util.formatMessage(XmlNodeStr.ReplicaInReplicaGroup_text,
					m_xsgReplica.getName(), "\t"));
			txtAreaGroupInfo.setText(SnapshotGroupUtil.getGroupDescription(m_xsgReplica, m_replicaDev.getType(),
					false, false, true, false));
		}
		else
		{
			lblLeaveGroup.setVisible(false);
			txtAreaGroupInfo.setVisible(false);
		}
			
		if ( m_xvd.isReplicationEnabled() && m_xvd.getRemoteDataSet() != null && m_canUpdateRepl )
		{
	    	dlgRemoveRepl = new BreakReplicationDialog(m_xvd);

			txtAreaSetupInfo.setText(dlgRemoveRepl.getSetupInfo());
	    	// Promotion can be changed only when the replica disk is available and the target can
	    	// be updated. It is preselected only when the replica disk is valid and the target can
	    	// be updated.
	    	chkboxPromoteRepl.setEnabled(dlgRemoveRepl.isReplicaDiskAvailable() 
	    			&& dlgRemoveRepl.canUpdateTarget());
	    	chkboxPromoteRepl.setSelected(dlgRemoveRepl.isReplicaDiskValid() 
	    			&& dlgRemoveRepl.canUpdateTarget());
	    	updateReplMsg();
		}
		else
		{
			lblReplication.setVisible(false);
			txtAreaSetupInfo.setVisible(false);
			chkboxPromoteRepl.setVisible(false);
			txtAreaRemoveReplWarning.setVisible(false);
			txtAreaRemoveDesc.setVisible(false);
		}
		
		// Each condition appends one line, with a newline only between lines, so a device with a
		// snapshot resource and timemarks enabled gets two lines.
		String message = "";
		if ( m_xvd.isSAN() || m_xvd.isSANTimeView() )
		{
            // All three connection kinds are checked; any single connection adds the connection
            // notice.
            Enumeration enumVDC = m_xvd.enumVirtualDevConnections();
            Enumeration enumFC = m_xvd.enumFCVirtualDevConnections();
            Enumeration enumISVDC = m_xvd.enumISCSIVirtualDevices();
            if ( enumVDC.hasMoreElements() || enumFC.hasMoreElements() || enumISVDC.hasMoreElements() )
            {
            	message += (message.length() > 0 ? "\n" : "") + XmlNodeStr.HasConnection_text;
            }
		}
		
		if ( m_xvd.getSnapshotResource() != null )
		{
        	message += (message.length() > 0 ? "\n" : "") + XmlNodeStr.DeleteSnapshotResourceCreated_text;
		}
		if ( m_xvd.getCacheResource() != null )
		{
        	message += (message.length() > 0 ? "\n" : "") + XmlNodeStr.DeleteCacheResourceCreated_text;
		}
		if ( m_xvd.getHotZoneResource() != null )
		{
        	message += (message.length() > 0 ? "\n" : "") + XmlNodeStr.DeleteHotZoneResourceCreated_text;
		}
		
		if ( m_xvd.getTimemarkEnabled() )
		{
        	message += (message.length() > 0 ? "\n" : "") + XmlNodeStr.DeleteTimemarkEnabled_text;
		}
		
		if ( m_xvd.getBackupEnabled() )
		{
        	message += (message.length() > 0 ? "\n" : "") + XmlNodeStr.DeleteBackupEnabled_text;
		}
		
		if ( m_xvd.isSnapCopySource() || m_xvd.isSnapCopyTarget() )
		{
        	message += (message.length() > 0 ? "\n" : "") + XmlNodeStr.InSnapShot_text;
		}
		
		if ( m_xvd.isTimeMarkCopySource() || m_xvd.isTimeMarkCopyTarget() )
		{
        	message += (message.length() > 0 ? "\n" : "") + XmlNodeStr.InTimeMark_text;
		}
		
		if ( m_xvd.isTimeMarkRollbackInProgress() )
		{
        	message += (message.length() > 0 ? "\n" : "") + XmlNodeStr.InTimeMarkRollback_text;
		}
		
		if ( m_xvd.isNAS() || m_xvd.isNASTimeView() )
		{
			GuiNASDevice guind = (GuiNASDevice)m_xvd.getUserObject();
			// Only shares on this device's mount path that have a non-empty Windows share name are
			// checked for active SMB connections. For example, two active connections add the
			// message with the count "2".
			LinkedList list  = guind.getNASConfig().getSharesOfPath(guind.getMountPath());
			LinkedList shareNameList = new LinkedList();
			
			for( int i = 0; i < list.size(); i++ )
			{
				NNASShare ns = (NNASShare)list.get(i);
				String shareName = ns.getWindowsShareName();
				if( shareName != null && shareName.length() != 0 )
				{
					shareNameList.add(shareName);
				}
			}
			
			if( shareNameList.size() != 0 )
			{
				Object [] active = NasGuiUtil.getSmbConnectionBySharesName( guind, shareNameList );
	
				if( active.length != 0 )
				{
					message += (message.length() > 0 ? "\n" : "") 
					+ Util.formatMessage(XmlNodeStr.deleteNASResWithWinConnections_text, 
							String.valueOf(active.length), "\t");
				}
			}
		}
		if ( message.length() == 0 )
			txtAreaOptions.setVisible(false);
		else
			txtAreaOptions.setText(message);
			
		String strWarning = "";
		
		// This is the plain case: no primary group, replication absent or unlicensed, and no extra
		// conditions. It shows the name text without the DeleteWarning prefix. Every other case
		// prefixes that warning.
		if ( m_xsg == null && 
				(
					( ! m_xvd.isReplicationEnabled() || 
							(m_xvd.getRemoteDataSet() == null) || ! m_canUpdateRepl )
				 && message.length() <= 0
				)
			)
		{
			txtAreaResourceInfo.setText(
				Util.formatMessage(XmlNodeStr.ResourceName_text, 
						SANResourceUtil.getResourceTypeString(m_xvd.getType())+"\t"+m_xvd.getName(), "\t"));
			txtAreaResourceInfo.setFont(m_infoFont);
			
		}
		else
		{
			strWarning = XmlNodeStr.DeleteWarning_text;
			txtAreaResourceInfo.setText(
				Util.formatMessage(XmlNodeStr.ResourceInfo_text, 
						SANResourceUtil.getResourceTypeString(m_xvd.getType())+"\t"+m_xvd.getName(), "\t"));
			txtAreaResourceInfo.setFont(m_infoFont);
		}
		
		// Direct and service-enabled devices get their own explanation and no separate warning
		// label.
		if ( m_xvd.isDirectDevice() || m_xvd.isServiceEnabledDisk() )
		{
			txtAreaRemoveWarning.setText(strWarning+
					Util.formatMessage(XmlNodeStr.DeleteDirectInfo_text, 
							getDeviceTypeStr(), "\t"));
			lblWarning.setVisible(false);
		}
		else
		{
			if( m_connected )
			{
				txtAreaRemoveWarning.setText( strWarning +
					Util.formatMessage(XmlNodeStr.VTapeConnectedToClient_Confirmation, 
						getDeviceTypeStr(), "\t"));
			}
			else
			{
				txtAreaRemoveWarning.setText( strWarning +
			    		Util.formatMessage(XmlNodeStr.DeleteInfo_text, 
			    			getDeviceTypeStr(), "\t"));
			}
			
			lblWarning.setVisible(true);
			lblWarning.setForeground(m_colorStrongWarning);
		}
		
		// This is the same plain-case test as above. The plain case gets the fixed small size, and
		// every other case gets the enforced minimum from adjustSize.
		if ( m_xsg == null && 
    			(
    				( ! m_xvd.isReplicationEnabled() || 
    						(m_xvd.getRemoteDataSet() == null) || ! m_canUpdateRepl )
    			 && message.length() <= 0
    			)
    		)
		{
			setSize(DEFAULT_NORMAL_WIDTH, DEFAULT_NORMAL_HEIGHT);
		}
		else
		{
			adjustSize();
		}
		
	}

	/**
	 * A direct device takes precedence over a service-enabled disk, and anything else counts as a
	 * virtual device.
	 */
	private String getDeviceTypeStr()
	{
		if (m_xvd.isDirectDevice())
		{
			return XmlNodeStr.GuiVirtualDev_DeleteDevice_DirectDevice;
		}
		else
		{
			if (m_xvd.isServiceEnabledDisk())
			{
				return XmlNodeStr.GuiVirtualDev_DeleteDevice_ServiceEnabledDevice;
			}
			else
			{
				return XmlNodeStr.GuiVirtualDev_DeleteDevice_VirtualDevice;
			}
		}
	}
	
	/**
	 * Packs first, then raises the size to a minimum. The group section adds 40 pixels of height
	 * and the replication section adds 160. For example, with both visible the minimum height is
	 * 320 + 200 = 520, so a packed 400x450 window becomes 540x520.
	 */
	void adjustSize()
	{
		pack();
		int factor = 0;
		if ( lblLeaveGroup.isVisible() )
			factor += 40;
		if ( lblReplication.isVisible() )
			factor += 160;
		if ( getWidth() < DEFAULT_WIDTH || getHeight() < DEFAULT_HEIGHT+factor )
		{
			int w = getWidth();
			if ( w < DEFAULT_WIDTH )
				w = DEFAULT_WIDTH;
			int h = getHeight();
			if ( h < DEFAULT_HEIGHT+factor )
				h = DEFAULT_HEIGHT+factor;
			setSize(w, h);
		}
	}
	
	/**
	 * Returns true when validateServerConfig rejects the current configuration of the primary and,
	 * if known, the target server. That makes OK close the dialog without deleting. A missing
	 * bridge is passed as null.
	 */
	boolean isConfigChanged()
	{
		GuiSANBridge guisbPrimary = null;
		if (m_SANBridge != null) 
     	{
     		guisbPrimary = (GuiSANBridge)m_SANBridge.getUserObject();
     	}
     	
     	GuiSANBridge guisbTarget = null;
		if (m_SANBridgeTarget != null) 
     	{
     		guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject();
     	}
     	
		if ( ! IPStorServerList.validateServerConfig(guisbPrimary, guisbTarget, 
				5, this, getTitle()) )
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Walks the replica group's members and returns the first replica disk whose remote-accessed
	 * disk has primaryVid as its ID. It returns null when either input is null or nothing matches.
	 */
	XVirtualDev findReplicaDiskByPrimaryID(
		XSnapshotGroup xsgReplica, 
		XSANBridge bridgeTarget,
		int primaryVid /* primary virtual device id */)
	{
		if ( xsgReplica == null || bridgeTarget == null )
			return null;
			
		Enumeration enumMembers = xsgReplica.enumSnapshotGroupMembers();
		while ( enumMembers.hasMoreElements() )
		{
			int vid = ((XSnapshotGroupMember)enumMembers.nextElement()).getID();
			XVirtualDev replica = bridgeTarget.getReplicaDisk(vid);
			if ( replica != null && replica.getRemoteAccessedDisk() != null &&
							replica.getRemoteAccessedDisk().getVirtualDeviceID() == primaryVid )
			{
				return replica;
			}
		}
		return null;
	}
}
