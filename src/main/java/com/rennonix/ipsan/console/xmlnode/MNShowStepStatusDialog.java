/*
 * Shows a modal list of the steps of a multi-step operation with a status for each, taken from a
 * caller-supplied int array that the dialog changes in place. Status 0 is not done, 1 done, 2
 * skipped, 3 failed, and 9 marks a step with no row; the first 0 is the next step and gets an
 * arrow, while other shown non-zero steps get a tick. Step text comes from either a server vector
 * or a wrapped-element vector, chosen by the constructor. The buttons set flags that the caller
 * reads after the dialog closes, through isDoNext, isCancel, isAllInOne, isChanged and
 * isResetStatus.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveWrappedElement;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class MNShowStepStatusDialog extends FSJDialog implements ActionListener{
	public final int        DEFAULT_WIDTH  = 420;
	public final int        DEFAULT_HEIGHT = 350;
	private Frame           m_owner        = null;
	private GuiSANBridge	m_guisb		   = null;
	/**
	 * Holds the caller's array itself, so the writes in skipAction and resetStatus are seen by the
	 * caller.
	 */
	private int[]			m_status	   = null;
	

	JButton btnOK = new JButton();
	JButton btnCancel = new JButton(XmlNodeStr.cancel_text);
    JButton btnSkip = new JButton(XmlNodeStr.skip_text);
	JButton btnAllInOne = new JButton("All One Step");
	/**
	 * Sized to m_status and indexed by status index; slots for status 9 stay null.
	 */
	JLabel [] stepList = null;
	JLabel [] stepStatusList = null;
	JLabel [] stepContentList = null;
	JButton   btnResetStatus = new JButton(XmlNodeStr.resetStatus_text);
	
	ImageIcon tickIcon = Gallery.getImageIcon("Tick18.gif");
    ImageIcon arrowIcon = Gallery.getImageIcon("Arrow18.gif");
    ImageIcon blankIcon = Gallery.getImageIcon("blank18.gif");
	
	/**
	 * True means the caller should run the next step; only OK and All One Step set it true.
	 */
	private boolean bOK = false;
	private boolean bAllInOne = false;
	private boolean m_isChanged=false;
	private boolean m_isResetStatus=false;
	private boolean m_hideSkipButton=false;	 // boolean to hide the skip operation
	
    private		Vector<GuiSANBridge>          	  guiSanbridgeVectorInGroup = null;    // GuiSANBridge instances of the servers in the group
    private 	String							  groupName                 = null;
    private 	String							  groupMember               = null;
    private 	int								  groupTimeStamp            = 0;
    private 	int								  operationID		        = 0;
	/**
	 * Selects which vector getStepDisplayStr reads for step text.
	 */
	private		boolean				  		 	  m_bFlagMNtapemoveWrappedElement  = false;
	Vector<MNtapemoveWrappedElement> m_vectorWrappedElement    = new Vector<MNtapemoveWrappedElement>();
	 
	
	/**
	 * Same as the five-argument form with the Skip button shown.
	 */
	public MNShowStepStatusDialog(Frame owner,GuiSANBridge guisb,int [] status,boolean showCheckBox){
		this(owner,guisb,status,showCheckBox,false);
	}
	
    public MNShowStepStatusDialog(Frame owner,GuiSANBridge guisb,int [] status,boolean showCheckBox,boolean hideSkipButton){
		super(owner,XmlNodeStr.ShowStepStatusDialog_title);
		m_owner=owner;
		m_guisb=guisb;
		m_status=status;
		m_hideSkipButton=hideSkipButton;
		m_bFlagMNtapemoveWrappedElement = false;
		initUI(showCheckBox);
    }
    
    public MNShowStepStatusDialog(Frame owner,GuiSANBridge guisb,int [] status,boolean showCheckBox,boolean hideSkipButton, Vector<GuiSANBridge> a_guiSanbridgeVectorInGroup, String a_groupName, String a_groupMember, int a_groupTimeStamp, int a_operationID){
		super(owner,XmlNodeStr.ShowStepStatusDialog_title);
		m_owner=owner;
		m_guisb=guisb;
		m_status=status;
		m_hideSkipButton=hideSkipButton;
		m_bFlagMNtapemoveWrappedElement = false;
		guiSanbridgeVectorInGroup	= a_guiSanbridgeVectorInGroup;
		groupName = a_groupName;
		groupMember = a_groupMember;
		groupTimeStamp = a_groupTimeStamp;
		operationID = a_operationID;
		initUI(showCheckBox);
    }

    /**
     * Wrapped-element form: m_guisb is null, so a reset does not push statuses to a bridge.
     */
    public MNShowStepStatusDialog(Frame owner,int [] status,boolean showCheckBox,boolean hideSkipButton, Vector<MNtapemoveWrappedElement> a_guiSanbridgeVectorInGroup){
		super(owner,XmlNodeStr.ShowStepStatusDialog_title);
		m_owner=owner;
		m_status=status;
		m_hideSkipButton=hideSkipButton;
		m_bFlagMNtapemoveWrappedElement = true;
		m_vectorWrappedElement      = a_guiSanbridgeVectorInGroup;
		m_guisb						= null;
		guiSanbridgeVectorInGroup = null;
		groupName = "";
		groupMember ="";
		groupTimeStamp = -1;
		operationID = -1;
		initUI(showCheckBox);
    }
    
    /**
     * Runs last in each constructor because it reads m_status, the vectors and the flags set
     * before it.
     */
    private void initUI(boolean showCheckBox){
        setModal(true);
        final    int xPad = 10;
        final    int yPad = 5;

        getContentPane().setLayout( new BorderLayout() );  // Dialog Box

        // Instruction
        JLabel lblSubTitle = new JLabel( XmlNodeStr.ShowStepStatusDialog_subTitle );		
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_14);

        GridBagLayout gbl = new GridBagLayout();

        JPanel infoPanel = new JPanel() {
            @Override
			public Insets getInsets() {
                return new Insets(yPad, xPad, yPad, xPad);
            }
        };
        infoPanel.setLayout( gbl );
        // Counts rows actually shown, so displayed step numbers skip status-9 entries: with
        // statuses {1,9,0}, index 0 is Step 1 and index 2 is Step 2, whose text reads vector
        // element 1.
        int row = 0;
        stepList = new JLabel[m_status.length];
        stepStatusList = new JLabel[m_status.length];
        stepContentList = new JLabel[m_status.length];
        for (int i=0;i<m_status.length;i++){
        	if (m_status[i] != 9) // 9 marks an undefined step
        	{
	        	stepList[i] = new JLabel();
    	        stepList[i].setIcon(blankIcon);        	    
        	    stepStatusList[i] = new JLabel();
        	    stepContentList[i] = new JLabel(getStepDisplayStr(i,row+1));
        	    Debug.out(2L, "ShowSS", "Display string["+i+"] = "+getStepDisplayStr(i,row+1));
        	    stepStatusList[i].setText(getStepStatusStr(m_status[i]));
        	    stepStatusList[i].setVisible(showCheckBox);
        	    // Any non-zero status, including skipped and failed, starts with a tick.
        	    if (m_status[i]!=0) stepList[i].setIcon(tickIcon);
        	    GBUtil.addControl( infoPanel, gbl, stepList[i], 0, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( yPad, 5, 0, 5 ) );
        	    GBUtil.addControl( infoPanel, gbl, stepContentList[i], 1, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( yPad, 5, 0, 5 ) );
        	    GBUtil.addControl( infoPanel, gbl, stepStatusList[i], 2, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( yPad, 5, 0, 5 ) );
       	    }
        }
        // The next step always has status 0, never 9, so its label exists here.
        int nextStep = getNextStepNum();
        if (nextStep!=-1) stepList[nextStep].setIcon(arrowIcon);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,3,5,3));
        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);

        // Sets OK to Next or Finish and enables or disables the other buttons from the current
        // statuses.
        setButtons();
        btnCancel.setMnemonic('C');
        btnSkip.setMnemonic('S');
        int col=0;
        GBUtil.addControl( buttonPanel, gbl, btnResetStatus, col++, 0, 1,  1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( yPad, 0, yPad, 5*yPad ) );
        GBUtil.addControl( buttonPanel, gbl, btnOK, col++, 0, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(yPad, yPad, yPad, yPad) );
        GBUtil.addControl( buttonPanel, gbl, btnSkip, col++, 0, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(yPad, yPad, yPad, yPad) );
        GBUtil.addControl( buttonPanel, gbl, btnCancel, col++, 0, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(yPad, yPad, yPad, yPad) );
        GBUtil.addControl( buttonPanel, gbl, btnAllInOne, col++, 0, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(yPad, yPad, yPad, yPad) );

        getContentPane().add( lblSubTitle , BorderLayout.NORTH );
		getContentPane().add( infoPanel		, BorderLayout.CENTER );
		getContentPane().add( buttonPanel	, BorderLayout.SOUTH );
		btnOK.addActionListener(this);
        btnCancel.addActionListener(this);
        btnSkip.addActionListener(this);
        btnAllInOne.addActionListener( this );
        btnSkip.setVisible(!m_hideSkipButton);
        btnResetStatus.addActionListener( this );
        // The reset button is laid out but starts hidden.
        btnResetStatus.setVisible(false);

        // Closing the window only disposes, and bOK is still false then, so the caller sees a
        // cancel.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter(){
	        @Override
	        public void windowClosing(WindowEvent e){
	            dispose();
	        }
	    });

        setResizable(true);
        pack();
        Util.centerWindow( m_owner, this );
        // Enter presses the Next or Finish button.
        getRootPane().setDefaultButton(btnOK);
	}
			
	@Override
	public final void show() {
        super.show();
    }
    
    /**
     * Finished means no status 0 is left; OK then reads Finish and is the only one of these four
     * buttons left enabled.
     */
    public final void setButtons(){
    	if (isFinished()){
    		btnOK.setText(XmlNodeStr.finish_text);
    		btnOK.setMnemonic('F');
    		btnSkip.setEnabled(false);
    		btnCancel.setEnabled(false);
    		btnAllInOne.setEnabled(false);
    	}
    	else {
    		btnOK.setText(XmlNodeStr.next_text);
    		btnOK.setMnemonic('N');
    		btnSkip.setEnabled(true);
    		btnCancel.setEnabled(true);
    		btnAllInOne.setEnabled(true);
    	}
    }
    
    /**
     * StepNum is 1-based into the element or server vector, and out of range gives "". On the
     * non-wrapped path a null guiSanbridgeVectorInGroup also gives "".
     */
    public final String getStepDisplayStr(int index,int StepNum){
    	if( m_bFlagMNtapemoveWrappedElement ) {
    		if( StepNum <= this.m_vectorWrappedElement.size() && StepNum > 0 ) {    			
    			GuiSANBridge guisb_temp = this.m_vectorWrappedElement.elementAt( StepNum - 1 ).getGuiSanbridge();
    			int op_id               = this.m_vectorWrappedElement.elementAt( StepNum - 1 ).getOperationID();
    			
    			// The switch has only a default case, so every operation id gets the same text.
    			switch (op_id) {
    			default:
    				return XmlNodeStr.step_prefix_text+" "+StepNum+": " + "Setting group for server " + guisb_temp.getHostname() +"[" + guisb_temp.getHostIP() + "] ...... ";
    			}
    		}
    		else {
    			return "";
    		}
    	}
    	else {
    		if( this.guiSanbridgeVectorInGroup != null && StepNum <= this.guiSanbridgeVectorInGroup.size() && StepNum > 0 ) {
    			GuiSANBridge guisb_temp = this.guiSanbridgeVectorInGroup.elementAt( StepNum - 1 );
    	    
		    	switch (operationID) {
			    default:
		    		
			    	return XmlNodeStr.step_prefix_text+" "+StepNum+": " + "Setting group for server " + guisb_temp.getHostname() +"[" + guisb_temp.getHostIP() + "] ...... ";
			    }
    		}
    		else {
    			return "";
    		}
    	}
    }
    
    /**
     * Other values, such as 9, give "".
     */
    public final String getStepStatusStr(int status){
        switch(status){
	    case 0: return XmlNodeStr.step_undone;
	    case 1: return XmlNodeStr.step_done;
	    case 2: return XmlNodeStr.step_skip;
	    case 3: return XmlNodeStr.step_fail;
	    default: return "";
        }
    }
    
    /**
     * OK stays open with bOK false while the current bridge reports a config change for this
     * dialog; otherwise it closes, and bOK is true only if steps remain, so Finish leaves isDoNext
     * false. All One Step sets both flags the same way. Skip keeps the dialog open, and Cancel
     * closes with bOK false.
     */
    public void actionPerformed(ActionEvent e){
	    Object object = e.getSource();
	    if ( object == btnOK )
	    {
	        if ( Global.currentGuiSANBridge!=null && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(this) )
	        {
	          bOK = false;
	        }
	        else
	        {
	          exit_dialog();
	          bOK = !isFinished();
	        }
	    }
	    else if ( object == btnCancel )
	    {
	    	exit_dialog();
	    	bOK = false;
	    }
	    else if ( object == btnSkip )
	    {
	    	skipAction();
	    }
	    else if ( object == btnAllInOne )
	    {
	    	exit_dialog();
	    	bOK = !isFinished();
	    	bAllInOne = !isFinished();
	    }
	    else if ( object == btnResetStatus ) {
	        resetStatus();
	    }
	}
    
    /**
     * After a Yes, every status from index 1 on that is not 9 goes back to 0 while index 0 is
     * kept, so {1,1,3,9} becomes {1,0,0,9}. The new statuses go to m_guisb when there is one, and
     * the dialog closes.
     */
    private void resetStatus() {
        int reply = JOptionPane.showConfirmDialog(Global.frame, XmlNodeStr.needResetStepStatus_text, XmlNodeStr.ShowStepStatusDialog_title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
        if (reply == JOptionPane.YES_OPTION) {
            // reset all non-N/A step to 0 (not started yet )
            for (int i=1; i<m_status.length; i++)
                if (m_status[i] != 9)
                    m_status[i] = 0;
                
            if (null!=m_guisb)
                m_guisb.updateStepStatus( m_status );
            m_isResetStatus = true;
    	    exit_dialog();
        }       
    }
    
    private void exit_dialog()
    {
    	dispose();
    }
    
    /**
     * Marks the first not-done step as skipped, updates its row and moves the arrow to the next
     * not-done step; with no step left it does nothing.
     */
    private void skipAction(){
    	int next = getNextStepNum();
    	if (next==-1) return;
    	if (m_status[next]==0){
    		m_status[next]=2;  // skip this step
    	}
    	// Skipping step 7 also skips steps 8 and 9 while they are not done. This needs at least 10
    	// statuses.
    	if (next==7){
    		for (int j=8;j<=9;j++) if (m_status[j]==0){
    			m_status[j]=2;
    			stepList[j].setIcon(tickIcon);
    			stepStatusList[j].setText(getStepStatusStr(m_status[j]));
    		}
    	}

        // Runs after the status changes so that skipping the last step turns OK into Finish.
        setButtons();
        
        stepList[next].setIcon(tickIcon);
        stepStatusList[next].setText(getStepStatusStr(m_status[next]));
    	next = getNextStepNum();
        if (next!=-1) stepList[next].setIcon(arrowIcon);
    	m_isChanged=true;
    }
    
    public boolean isAllInOne(){return bAllInOne;}
    public boolean isDoNext() { return bOK; }
    /**
     * Simply the negation of isDoNext, so after Finish isCancel also returns true.
     */
    public boolean isCancel() { return !bOK; }
    public boolean isFinished() { 
    	return getNextStepNum()<0?true:false; 
    }
    public int getNextStepNum(){
    	return getNextStepNum(false);
    }
    /**
     * Returns the index of the first status 0. With includeLastFailedStep it returns the step
     * before it instead when that one failed: {1,3,0} gives 1, or 2 without the flag. An empty
     * array or one with no 0 gives -1.
     */
    public int getNextStepNum(boolean includeLastFailedStep){
    	for (int i=0;i<m_status.length;i++){
    		if (m_status[i]==0) 
    		{
    			if (i>=1&&includeLastFailedStep&&m_status[i-1] == 3)  // return the previous step that is failed
    				return i-1;
    			else
    				return i;
    		}
    	}
    	return -1;
    }
    /**
     * True only after at least one skip.
     */
    public boolean isChanged(){
    	return m_isChanged;
    }
    
    /**
     * True only after a confirmed reset.
     */
    public boolean isResetStatus() {
        return m_isResetStatus;
    }
        
}
