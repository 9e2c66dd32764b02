/*
 * Shows a modal checklist of wizard steps built from a caller's int status array, where each index
 * from 1 is one step, and lets the user advance, skip, cancel or reset. initUI builds a row of
 * icon, step title and status text for each shown entry. getNextStepNum finds the first undone
 * entry, which places the arrow icon, sets the Next/Finish label through setButtons, and picks the
 * step that skipping affects. Button handlers record the outcome in flags that the caller reads
 * after the dialog closes, through isDoNext, isCancel, isChanged and isResetStatus. Skip and reset
 * change the caller's array in place, because only its reference is stored.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ShowStepStatusDialog extends FSJDialog
		implements ActionListener {
	
	public final int DEFAULT_WIDTH = 420;
	public final int DEFAULT_HEIGHT = 350;

	private Frame m_owner = null;	
	private GuiSANBridge m_guisb = null;
	/**
	 * Per-step state indexed from 1: 0 undone, 1 done, 2 skipped, 3 failed, 9 hidden from the
	 * list. Slot 0 is never shown, but getNextStepNum(true) reads it when index 1 is the next
	 * step.
	 */
	private int [] m_status = null;
	
	JButton 		btnOK = new JButton();
	JButton 		btnCancel = new JButton(XmlNodeStr.cancel_text);
	JButton 		btnSkip = new JButton(XmlNodeStr.skip_text);
	/**
	 * Parallel to m_status by index; the entries for slot 0 and for hidden steps stay null.
	 */
	JLabel[] 		stepList = null, stepStatusList = null, stepContentList = null;
	JButton 		btnResetStatus = new JButton(XmlNodeStr.resetStatus_text);
	ImageIcon 		tickIcon = Gallery.getImageIcon("Tick18.gif");
	ImageIcon 		arrowIcon = Gallery.getImageIcon("Arrow18.gif");
	ImageIcon 		blankIcon = Gallery.getImageIcon("blank18.gif");
	
	/**
	 * Becomes true only when OK is pressed while a step is still undone; Cancel, closing the
	 * window and pressing Finish all leave it false.
	 */
	private boolean bOK = false;
	private boolean m_isChanged = false;
	private boolean m_isResetStatus = false;
	private boolean m_hideSkipButton = false;
		

    /**
     * Keeps the Skip button visible.
     */
    public ShowStepStatusDialog(Frame owner, GuiSANBridge guisb, int [] status, boolean showCheckBox) {
    	this(owner, guisb, status, showCheckBox, false);
    }
    
	public ShowStepStatusDialog(Frame owner, GuiSANBridge guisb, int [] status, boolean showCheckBox, boolean hideSkipButton) {
		super(owner, XmlNodeStr.ShowStepStatusDialog_title);
		m_owner = owner;
		m_guisb = guisb;
		m_status = status;
		m_hideSkipButton = hideSkipButton;
		initUI(showCheckBox);	
	}
	
	private void initUI(boolean showCheckBox)  {
		setModal(true);
		this.getContentPane().setLayout(new BorderLayout());
		JLabel lblSubTitle = new JLabel(XmlNodeStr.ShowStepStatusDialog_subTitle);
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_14);
		
		GridBagLayout gbl = new GridBagLayout();
		JPanel infoPanel = new JPanel() {
			public Insets getInsets()	{
				return new Insets(5,10,5,10); 
			}
		};
		infoPanel.setLayout(gbl);
		
		
		int row=0;
		
		// Sized to the whole status array so that labels can be looked up by step index rather
		// than by row.
		stepList = new JLabel[m_status.length];
		stepStatusList = new JLabel[m_status.length];
		stepContentList = new JLabel[m_status.length];
		
		for(int i=1; i < m_status.length; i++) {
			if(m_status[i] != 9) { // entries with status 9 are not shown as steps
				stepList[i] = new JLabel();
				stepList[i].setIcon(blankIcon);
	
				stepStatusList[i] = new JLabel();
				// row+1 numbers only the shown steps, so hidden ones leave no gap: with statuses
				// {_,0,9,1}, index 1 reads step 1 and index 3 reads step 2.
				stepContentList[i] = new JLabel(getStepDisplayStr(i, row+1));
				Debug.out(2,"ShowSS","Display string["+i+"] = " + getStepDisplayStr(i, row+1));
				
				stepStatusList[i].setText(getStepStatusStr(m_status[i]));
				// Each row gets a status text label, but it is visible only when showCheckBox is
				// set.
				stepStatusList[i].setVisible(showCheckBox);
				
				// Any non-zero status (done, skipped, failed) gets a tick; an undone step keeps
				// the blank icon.
				if(m_status[i] != 0) {
					stepList[i].setIcon(tickIcon);
				}
				
				GBUtil.addControl(infoPanel, gbl, stepList[i],        0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,5));
				GBUtil.addControl(infoPanel, gbl, stepContentList[i], 1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,5));
				GBUtil.addControl(infoPanel, gbl, stepStatusList[i],  2, row++, 0, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,0,5));
			}
		}
		
		// The first undone step swaps its blank icon for the arrow; -1 means no entry is 0, so no
		// arrow is drawn.
		int nextStep = getNextStepNum();
		if(nextStep != -1)
			stepList[nextStep].setIcon(arrowIcon);	
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3));
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);
				
		// Runs after m_status is set, so the OK button reads Finish when nothing is left undone.
		setButtons();
		
		btnCancel.setMnemonic('C');
		btnSkip.setMnemonic('S');
		int col = 0;
		
		GBUtil.addControl(buttonPanel, gbl, btnResetStatus, col++, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,0,5,25));
		GBUtil.addControl(buttonPanel, gbl, btnOK,          col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,   GridBagConstraints.NONE, new Insets(5,5,5,5));
		GBUtil.addControl(buttonPanel, gbl, btnSkip,        col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,   GridBagConstraints.NONE, new Insets(5,5,5,5));
		GBUtil.addControl(buttonPanel, gbl, btnCancel,      col++, 0, 1, 1, 0, 0, GridBagConstraints.WEST,   GridBagConstraints.NONE, new Insets(5,5,5,5));
		
		getContentPane().add(lblSubTitle, BorderLayout.NORTH);
		getContentPane().add(infoPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		btnSkip.addActionListener(this);
		btnSkip.setVisible(!m_hideSkipButton);
		btnResetStatus.addActionListener(this);
		btnResetStatus.setVisible(showCheckBox);
		

		// Closing the window only disposes it, so bOK stays false and the caller sees a cancel.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()  {
			public void windowClosing(WindowEvent e) {
			     dispose();
			}	
		});
		setResizable(true);
		pack();
		Util.centerWindow(m_owner, this);
		
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(btnOK);
	}
	
	public final void show() {
		super.show();
	}
	
	/**
	 * Takes the labels from isFinished: when no step is undone, OK becomes Finish and Skip and
	 * Cancel are disabled; otherwise OK reads Next and both are enabled. skipAction calls this
	 * again after it changes m_status.
	 */
	public final void setButtons() {
		if(isFinished()) {
			btnOK.setText(XmlNodeStr.finish_text);
			btnOK.setMnemonic('F');
			btnSkip.setEnabled(false);
			btnCancel.setEnabled(false);
		}
		else { 
			btnOK.setText(XmlNodeStr.next_text);
			btnOK.setMnemonic('N');
			btnSkip.setEnabled(true);
			btnCancel.setEnabled(true);
		}
		
	}
	
	/**
	 * Maps a status-array index to its fixed step title, prefixed with the visible step number;
	 * for example index 5 with stepNum 3 gives the prefix, " 3: ", then prepare_disk_str. Indices
	 * outside 1..17 give an empty string.
	 */
	public final String getStepDisplayStr(int index, int stepNum) {
		
		switch(index) {
			case 1:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.network_setup_str;
			case 2:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.hostname_change_str;
			case 3:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.fc_enable_str;
			case 4:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.adapter_mode_switch_str;
			case 5:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.prepare_disk_str;
			case 6:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.vtl_enable_str;
			case 7:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.create_virtual_library_str;
			case 8:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.add_client_str;
			case 9:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.assign_vlib_to_clients_str;
			case 10:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.add_client_assignvlib_str;
			case 11:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.prepare_physical_library_devices_str;
			case 12:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.assign_physical_library_str;
			case 13:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.setGroupName;
			case 14:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.setFirstNetworkConfig;
			case 15:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.selectPartner;
			case 16:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.setSecondNetworkConfig;
			case 17:
					return XmlNodeStr.step_prefix_text + " " + stepNum + ": " + XmlNodeStr.setupFailover;
		}
		
		return "";
	}
	
	/**
	 * Any other value, including the hidden marker 9, gives an empty string.
	 */
	public final String getStepStatusStr(int status) {
		
		// 0 = undone, 1 = done, 2 = skipped, 3 = failed
		switch(status) {
			case 0:
					return XmlNodeStr.step_undone;
			case 1:
					return XmlNodeStr.step_done;
			case 2:
					return XmlNodeStr.step_skip;
			case 3:
					return XmlNodeStr.step_fail;

		}
		
		return "";
	}
	
	
    public void actionPerformed(ActionEvent e) {
        Object object = e.getSource();
        
        // While the current bridge reports config changes for this dialog, the press is ignored
        // and the dialog stays open.
        if(object == btnOK) {
            if(Global.currentGuiSANBridge != null
                    && ((GuiSANBridge) Global.currentGuiSANBridge)
                    .isConfigChanged(this)) {
                bOK = false;
            }
            else {
                exit_dialog();	
                // Pressing Finish closes the dialog with bOK false, so isDoNext is true only when
                // steps are still left.
                bOK = !isFinished();
            }
        }
        else if(object == btnCancel){
        	exit_dialog();
        	bOK = false;
        }
        else if(object == btnSkip) {
        	skipAction();
        }
        else if(object == btnResetStatus) {
        	resetStatus();
		}
		
	}
    
    /**
     * On YES (reply 0) every shown step goes back to undone, the array is passed to the bridge,
     * the reset is flagged and the dialog closes; on NO nothing changes. Slot 0 and entries with
     * status 9 are kept.
     */
    private void resetStatus() {
    	int reply = JOptionPane.showConfirmDialog(Global.frame, XmlNodeStr.needResetStepStatus_text, XmlNodeStr.ShowStepStatusDialog_title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if(reply == 0) {
			for(int i = 1; i < m_status.length; i++) {
				if(m_status[i] != 9) { // entries with status 9 are not reset
					m_status[i] = 0;
				}			
			}
			
			m_guisb.updateStepStatus(m_status);

			m_isResetStatus = true;
			exit_dialog();	
		}
    }
    
	private void exit_dialog() {
		dispose();
	}
	
	/**
	 * Marks the current next step as skipped, updates its row, refreshes the Next/Finish labels,
	 * then moves the arrow to the following undone step and flags the change. Skipping the last
	 * undone step therefore turns OK into Finish.
	 */
	private void skipAction() {
		int next = getNextStepNum();
		
		if(next == -1) {
		    
		    // -1 means we don't need do anything.
		    return;
		}
		
		if(m_status[next] == 0) {
			m_status[next] = 2;
		}
		
		// skipping step 7 also skips steps 8 and 9
		if(next == 7) {
			m_status[8] = 2;
			stepList[8].setIcon(tickIcon);
			stepStatusList[8].setText(getStepStatusStr(m_status[8]));
				
			m_status[9] = 2;
			stepList[9].setIcon(tickIcon);
			stepStatusList[9].setText(getStepStatusStr(m_status[9]));
		}
		
		setButtons();	
		
		stepList[next].setIcon(tickIcon);
		stepStatusList[next].setText(getStepStatusStr(m_status[next]));
		

		// Looked up again after the skip so the arrow lands on the next undone step: with statuses
		// {_,1,0,0}, skipping index 2 moves the arrow to 3.
		next = getNextStepNum();
		
		if(next != -1) {
			stepList[next].setIcon(arrowIcon);	
		}	
		
		m_isChanged = true;
	}
	
	
	
	/**
	 * Read once the dialog has closed.
	 */
	public boolean isDoNext() {
		return bOK;
	}
	
	public boolean isCancel() {
		return !bOK;
	}
		
	/**
	 * The no-argument lookup starts at index 1, so it returns only -1 or a positive index here;
	 * the dialog is finished when no entry is 0.
	 */
	public boolean isFinished() {
		if(getNextStepNum() <= 0) 
			return true;
		else
			return false;
	}
		
	public int getNextStepNum() {
	    return getNextStepNum(false);
	}
	
	/**
	 * Returns the lowest index from 1 whose status is 0, or -1 if there is none. With
	 * includeLastFailedStep, if the entry just before it failed (3), that earlier index is
	 * returned instead: {_,1,3,0} gives 2. For index 1 this check reads slot 0.
	 */
	public int getNextStepNum(boolean includeLastFailedStep) {
		for(int i = 1; i < m_status.length; i++) {
			if(m_status[i] == 0) {
				if (includeLastFailedStep && m_status[i - 1] == 3) {
				    return i - 1;
				}
				return i;
			}
		}
		return -1;
	}
	
	public boolean isChanged() {
		return m_isChanged;
	}
	
	/**
	 * True only after a confirmed reset; by then the caller's array has been set to undone and
	 * passed to the bridge.
	 */
	public boolean isResetStatus() {
		return m_isResetStatus;
	}
}
