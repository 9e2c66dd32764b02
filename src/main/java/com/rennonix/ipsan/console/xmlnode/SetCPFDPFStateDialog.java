/*
 * Shows a modal dialog for turning CPF/DPF on or off on a server and its failover partner. The
 * constructor first reads the current state of both servers. It stops there if either read fails;
 * otherwise it builds and shows the options. Each read and write is passed by method name, with
 * its arguments, to GuiUtil.invokeDefaultTaskProcessor, which reports an int result where 0 means
 * success. getCPFDPFStateRPC stores the two states in the int fields that initDialog and
 * okButtonAction later compare against.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJTextArea;
import com.rennonix.ipsan.rpc.GetCPFDPFStateArgs;
import com.rennonix.ipsan.rpc.GetCPFDPFStateRes;
import com.rennonix.ipsan.rpc.SetCPFDPFStateArgs;
import com.rennonix.ipsan.rpc.SetCPFDPFStateRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The dialog is modal, so the constructor does not return until the user closes it, unless the
 * state read fails first.
 */
public class SetCPFDPFStateDialog extends FSJDialog {

	
	/**
	 * Both options go into one ButtonGroup in initDialog, so at most one can be selected.
	 */
	JRadioButton	chkEnableCPFDPF 	 														= new JRadioButton(XmlNodeStr.EnableCPFDPF);
	JRadioButton	chkDisableCPFDPF 														= new JRadioButton(XmlNodeStr.DisableCPFDPF);
	
	JButton okButton            = new JButton(XmlNodeStr.OkButton);
    JButton cancelButton        = new JButton(XmlNodeStr.CancelButton);
    
	
	Frame parentFrame 		= null;
	GuiSANBridge m_guisb 	= null;
	/**
	 * This is the failover partner of m_guisb. Both bridges are used on every read and every
	 * write.
	 */
	GuiSANBridge m_guisb2 	= null;
	
	/**
	 * Holds the primary's state as read from the server: 1 means enabled and 0 means disabled.
	 * m_CPFDPFEnabled_2 holds the same for the partner. Each keeps its initial 0 unless a read
	 * succeeds.
	 */
	int m_CPFDPFEnabled_1 = 0;
	int m_CPFDPFEnabled_2 = 0;	
	
	/**
     * SetCPFDPFStateDialog構造子。
     *
     * @param parentFrame
     * @param guisb
     */
    public SetCPFDPFStateDialog(Frame parentFrame, GuiSANBridge guisb)     
    {
        super(parentFrame, XmlNodeStr.SetCPFDPFStateDialogTitle, true);
        this.parentFrame = parentFrame;
        this.m_guisb = guisb;				//primary server
        m_guisb2 = guisb.getFailoverPartnerGuiNode();
        
        // The reads run before any UI is built, so the visibility choices in initDialog see real
        // states.
        if(!getCPFDPFState())				//Get primary server data first and set m_CPFDPFEnabled_1 then second server data and set m_CPFDPFEnabled_2
        {
        	// Returning here skips initDialog, so nothing is shown after the error dialog from
        	// getCPFDPFState.
        	return;
        }
        
        initDialog();
    }
   
    /**
     * Initialize dialog UI.
     */
    private void initDialog()
    {
    	setModal(true);
        getContentPane().setLayout(new BorderLayout());
        
        int row = 0;
        JPanel panelOptions = new JPanel();
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);
        
        FSJTextArea txtAreaCurrentState = new FSJTextArea();
		// When both servers agree, only the option that changes the state is shown. For example,
		// if both are 1, only Disable is visible. When they differ, both options are shown.
		if(m_CPFDPFEnabled_1 == m_CPFDPFEnabled_2)
		{
			txtAreaCurrentState.setText(XmlNodeStr.sameCPFDPFState+" "+(m_CPFDPFEnabled_1 == 1 ?  XmlNodeStr.isEnabled_text : XmlNodeStr.isDisabled_text));
			
			chkEnableCPFDPF.setVisible(m_CPFDPFEnabled_1 == 0);		//CPF is disabled, can be enabled
			chkDisableCPFDPF.setVisible(m_CPFDPFEnabled_1 == 1);	//CPF is enabled,	can be disabled
		}
		else
		{
			txtAreaCurrentState.setText(XmlNodeStr.differentCPFDPFState + " "+m_guisb.getLabel()+":"+(m_CPFDPFEnabled_1 == 1 ?  XmlNodeStr.isEnabled_text : XmlNodeStr.isDisabled_text)+m_guisb2.getLabel()+":"+(m_CPFDPFEnabled_2 == 1 ?  XmlNodeStr.isEnabled_text : XmlNodeStr.isDisabled_text));
			
			chkEnableCPFDPF.setVisible(true);	// User can enable CPF
			chkDisableCPFDPF.setVisible(true);  // User can disable CPF
		}
		
		panelOptions.add(txtAreaCurrentState, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 4, 10, 10), 0, 0));
		
		chkEnableCPFDPF.setFont(ConsoleFontTable.Dialog_Bold_12);		
		chkEnableCPFDPF.setForeground(ConsoleFontTable.getFontColor());		
		// Neither option starts selected. Pressing OK without choosing one applies nothing and
		// simply closes the dialog.
		chkEnableCPFDPF.setSelected(false);
		
		chkDisableCPFDPF.setFont(ConsoleFontTable.Dialog_Bold_12);		
		chkDisableCPFDPF.setForeground(ConsoleFontTable.getFontColor());				
		chkDisableCPFDPF.setSelected(false);
				
		ButtonGroup groupCompModeBtns = new ButtonGroup();
		groupCompModeBtns.add(chkEnableCPFDPF);
		groupCompModeBtns.add(chkDisableCPFDPF);

		//dont display option that is already in use, as CPF currently enabled(if enabled=1), why would user need the option to enabled it again?
		panelOptions.add(chkEnableCPFDPF, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 4, 10, 10), 0, 0));            
		
		//dont display option that is already in use, as CPF currently disabled(if enabled=0), why would user need the option to disabled it again?
		panelOptions.add(chkDisableCPFDPF, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 4, 10, 10), 0, 0));            
		
		
		okButton.setMnemonic(XmlNodeStr.ChangeTLEPropertiesDialog_Mnemonic_okButton.charAt(0));		
		okButton.setEnabled(true);		
		        
		cancelButton.setMnemonic(XmlNodeStr.ChangeTLEPropertiesDialog_Mnemonic_cancelButton.charAt(0));
		cancelButton.setEnabled(true);

       	OptAction listener = new OptAction();		
		okButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
		
		// Pressing Enter triggers OK, which runs okButtonAction.
		this.getRootPane().setDefaultButton( okButton );
		
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);
		btnPanel.setBorder(BorderFactory.createEtchedBorder());
		
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		getContentPane().add(panelOptions, BorderLayout.CENTER);		
		setResizable(true);
		
		pack();
		
		Util.centerWindow(this.parentFrame, this);
		// Because the dialog is modal, this call blocks until the dialog is hidden.
		setVisible(true);
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exitDialog();
			}
			
			public void windowClosed(WindowEvent e) {
				exitDialog();
			}
		});
    }
    
    /**
     * Exit dialog.
     */
    private void exitDialog()
    {		
		setVisible(false);
    }
    
    /**
     * OptAction
     * Input: ActionEvent
     * Output: none
     */
    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();            
            // The dialog closes only when okButtonAction returns true. After a failure it stays
            // open so the user can retry or cancel.
            if (object == okButton)
            {
                if (okButtonAction()) 
                {
                    exitDialog();
                }
            }
            else if (object == cancelButton)
            {
            	exitDialog();
            }            
        }
    }  
    
    /**
     * Apply the selected CPF/DPF state to each server whose state differs.
     * Input: none
     * Output: boolean: true if nothing failed
     */
    private boolean okButtonAction()
    {    	
    	if(chkEnableCPFDPF.isSelected() || chkDisableCPFDPF.isSelected())
		{     		
	    	// The chosen target state uses the same encoding as the state fields, 1 or 0.
	    	Integer enabled = null;
	    	if(chkEnableCPFDPF.isSelected())
	    	{
	    		enabled = new Integer(1);
	    	}
	    	else
	    	{
	    		enabled = new Integer(0);
	    	}
	    	
			Object[] object = null;
	    	
			int ret = 0;
			String failedServerName = "";
			// A server is contacted only if its state differs from the target. For example, with
			// states 1 and 0 and Disable chosen, only the primary (1 != 0) is called, and the
			// partner (0 == 0) is skipped.
			if(m_CPFDPFEnabled_1 != enabled.intValue())
			{		
				object = new Object[] {m_guisb, enabled};

				// The string "setCPFDPFStateRPC" has to match the public method below, and object
				// supplies its two arguments in order.
				ret = GuiUtil.invokeDefaultTaskProcessor(this, "setCPFDPFStateRPC", object, XmlNodeStr.SetCPFDPFStateDialogTitle,
														 Util.formatMessage(XmlNodeStr.SetCPFDPFStateProcess, m_guisb.getLabel(), "\t"));

				if(ret != 0)
				{
					failedServerName = m_guisb.getLabel();
				}
			}

			// The partner is tried only if the primary succeeded or was skipped. A failure on the
			// primary therefore leaves the partner unchanged.
			if(ret == 0 && m_CPFDPFEnabled_2 != enabled.intValue())
			{			
				object = new Object[] {m_guisb2, enabled};
				
				ret = GuiUtil.invokeDefaultTaskProcessor(this, "setCPFDPFStateRPC", 
														 object, XmlNodeStr.SetCPFDPFStateDialogTitle,
														 Util.formatMessage(XmlNodeStr.SetCPFDPFStateProcess, m_guisb2.getLabel(), "\t"));

				if(ret != 0)
				{
					failedServerName = m_guisb2.getLabel();
				}		
			}
			
			// ret holds the last call's result, and failedServerName names the server that
			// produced it.
			if(ret != 0)
			{
				String defaultErrMsg = Util.formatMessage(XmlNodeStr.FailedSetCPFDPFState, failedServerName, "\t");
				
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SetCPFDPFStateDialogTitle, defaultErrMsg, ret);
			}
			    	
			return ret == 0;
		}
    	
        // No selection counts as success, so the dialog closes.
        return true;
    }
    
	/**
	 * setCPFDPFState
	 * Input: GuiSANBridge, Integer
	 * Output: Integer
	 */
	public Integer setCPFDPFStateRPC(GuiSANBridge guisb, Integer enabled)throws RPCException, IOException     
	{		
		// A missing host gives -1 without any RPC call.
		SANHost host = guisb.getHost();
		if (host == null)
			return new Integer(-1); 
		
		int ret = -1;
		try {
			SetCPFDPFStateArgs args = new SetCPFDPFStateArgs( host.getHandle(), enabled.intValue() );
			SetCPFDPFStateRes res = host.getRPCServer().RPCSetCPFDPFState_1( args );
			// The server's rc is returned as it is, so 0 means success.
			ret = res.rc;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// A thrown exception is turned into an error code, so callers only ever see an Integer
			// and never an exception from this body.
			ret = IPStorError.getErrorCode(ex);
		}

		return new Integer(ret);
	}
	
	/**
	 * getCPFDPFState
	 * Input: none
	 * Output: boolean
	 */
	private boolean getCPFDPFState()
	{
		//Get Primary server
		Object[] object = new Object[] {m_guisb, new Boolean(false)};

		// The Boolean argument false sends the result to m_CPFDPFEnabled_1. The second call passes
		// true, which sends it to m_CPFDPFEnabled_2.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "getCPFDPFStateRPC", object, XmlNodeStr.SetCPFDPFStateDialogTitle,
												 Util.formatMessage(XmlNodeStr.GetCPFDPFStateProcess, m_guisb.getLabel(), "\t"));
		
		String failedServerName = "";
		// The partner is read only after the primary read succeeds, so failedServerName names
		// whichever read failed first.
		if(ret == 0)
		{			
			object = new Object[] {m_guisb2,  new Boolean(true)};		//Get Secondary server
			ret = GuiUtil.invokeDefaultTaskProcessor(this, "getCPFDPFStateRPC", 
													 object, XmlNodeStr.SetCPFDPFStateDialogTitle, 
													 Util.formatMessage(XmlNodeStr.GetCPFDPFStateProcess, m_guisb2.getLabel(), "\t"));
			
			if(ret != 0)
			{
				failedServerName = m_guisb2.getLabel();
			}
		}
		else
		{
			failedServerName = m_guisb.getLabel();
		}
		
		if(ret != 0)
		{
			String defaultErrMsg = Util.formatMessage(XmlNodeStr.FailedGetCPFDPFState, failedServerName, "\t");
			
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SetCPFDPFStateDialogTitle, defaultErrMsg, ret);		
		}
		
		// Returns true only when both reads returned 0.
		return ret == 0;
		
	} /* getCPFDPFState */
	
	/**
	 * getCPFDPFStateRPC
	 * Input: GuiSANBridge, Boolean: if it is second server
	 * Output: Integer: result from RPCGetCPFDPFState
	 */
	public Integer getCPFDPFStateRPC(GuiSANBridge guisb, Boolean isSecond)throws RPCException, IOException 
	{
		SANHost host = guisb.getHost();
		if (host == null)
			return new Integer(-1); 
		
		int ret = -1;
		try {
			GetCPFDPFStateArgs args = new GetCPFDPFStateArgs( host.getHandle() );
			GetCPFDPFStateRes res = host.getRPCServer().RPCGetCPFDPFState_1( args );

			ret = res.rc;
			// The state fields are updated only on rc 0. After a failed read, a field keeps its
			// earlier value.
			if(ret == 0)
			{				
				// isSecond chooses which field receives the result. This is how one RPC method
				// fills both fields.
				if(!isSecond)	//Primary server
				{
					m_CPFDPFEnabled_1 = res.enabled;				
				}
				else			//Second server
				{
					m_CPFDPFEnabled_2 = res.enabled;
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}

		return new Integer(ret);
	}

}
