/*
 * Implements a modal dialog that lists timemarks of one virtual device or of a snapshot group and
 * rolls the target back to the chosen one. Each constructor fixes the target and its bridge, then
 * initDialog builds the table, fills totalTMList and partialTMList through getTimeMarkInfo, and
 * turns them into rows through updateTMList. For a group, only timestamps held by every member
 * count as full; the others appear, with a warning icon, only when the checkbox is ticked, and
 * valueChanged refuses to select them. The rollback button runs checks and a confirmation, then
 * sends the request through rollbackTimeMarkRPC and records the outcome in Global.lastOperation.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.RollbackTimeMarkArgs;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

//************************************************************************
public class RollbackTimeMarkDialog extends FSJDialog implements ListSelectionListener {
//************************************************************************

	// Widgets
	JButton 		rollbackButton 	= new JButton(XmlNodeStr.rollback_text);
	JButton 		cancelButton 	= new JButton(XmlNodeStr.cancel_text);
	int			DEFAULT_MARGIN	= 30;

	DataTable 	table4Timemarks			= null;
	DataTable.SelectionCellRenderer cellRendererSelection	= null;
	int			m_nSelectedCount	= 0;
	/**
	 * Selection colours written by TimestampCellRenderer.setSelectionBkColor and read back on
	 * every render; null until a group table installs that renderer.
	 */
	Color             selectionBk_hasFocus 		= null;
	Color             selectionBk_hasNoFocus 	= null;

	JScrollPane 	spane4Timemarks		= null;

	Vector			rollbackList	= new Vector();
	BevelBorder 	bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

	int			m_nSelected 	= 0;
	GuiNode		m_guivd		= null;
	GuiSANBridge  guisb 		= null;
	XSANBridge	  xsb			= null;
	XVirtualDev	  xvd			= null;
	
	/**
	 * Group timemarks missing from at least one member; each keeps the used block count of the
	 * first member that held it.
	 */
	Vector 	partialTMList 	= new Vector();	
	/**
	 * Timemarks offered for rollback: every timemark of a single device, or for a group only those
	 * present on all members, with used blocks summed.
	 */
	Vector 	totalTMList		= new Vector();		
	
	JCheckBox	chkboxListAllTMs	= null;
	/**
	 * Set only by the group constructor, so it tells which of xvd or xsg is filled; the other
	 * stays null.
	 */
	boolean 	isInGroup 			= false;
	int 		preSelectedRow 		= -1;		
	
	GuiSnapshotGroup m_guisg = null;
	XSnapshotGroup xsg = null;

	Frame parentFrame = null;
	
	/**
	 * Timestamp of the last row passed to rollback(); stays 0 until then.
	 */
	int m_timestamp = 0;
	
	static final int ICON_WIDTH = 10;
	static final int ICON_HEIGHT = 10;
		
	/**
	 * Taken at construction, so Global.frame must already be a ConsoleFrame or the cast throws.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame) com.rennonix.ipsan.console.data.Global.frame).getAccessibilityPackage();
	
   /**
    * Virtual device variant; the node must also implement IVirtualDev, because getTimeMarkInfo
    * casts it to read the timemarks.
    */
   public RollbackTimeMarkDialog(Frame parentFrame, GuiNode m_guivd) {
	    super(parentFrame, XmlNodeStr.rollbackTimeMarkTitle_text, true);

	    this.parentFrame = parentFrame;
	    this.m_guivd = m_guivd;
	    guisb = GuiUtil.getGuiSANBridge(m_guivd);
	    xsb = (XSANBridge)guisb.getXNode();
	    xvd = (XVirtualDev)m_guivd.getXNode();
	    
	    initDialog();
   }

   public RollbackTimeMarkDialog(Frame parentFrame, GuiSnapshotGroup m_guisg) {
	    super(parentFrame, XmlNodeStr.rollbackTimeMarkTitle_text, true);

	    this.parentFrame = parentFrame;
	    this.m_guisg = m_guisg;
	    guisb = GuiUtil.getGuiSANBridge(m_guisg);
	    xsb = (XSANBridge)guisb.getXNode();
	    xsg = (XSnapshotGroup)m_guisg.getXNode();
	    
	    // Must be set before initDialog, which uses it to add the checkbox, legends and timestamp
	    // renderer.
	    isInGroup = true;
	    
	    initDialog();
   }   
   
   public void initDialog(){
	    // button
	    rollbackButton.setMnemonic((int) XmlNodeStr.RollbackTimeMarkDialog_Mnemonic_rollbackButton.charAt(0));
	    rollbackButton.setEnabled(false);
	    cancelButton.setMnemonic((int) XmlNodeStr.RollbackTimeMarkDialog_Mnemonic_cancelButton.charAt(0));

	    JPanel panel = new JPanel();
	    JPanel btnPanel = new JPanel();
	    panel.setLayout(new BorderLayout());
	    //set title panel
	    JPanel titlePanel = new JPanel();
	    titlePanel.setLayout(new BorderLayout());
	    titlePanel.setOpaque(true);
	    titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
	    titlePanel.setBorder(BorderFactory.createEtchedBorder());
	    JLabel title = new JLabel(XmlNodeStr.rollbackTimeMarkInstruction_text);
	    title.setIcon(Gallery.getImageIcon("tb_login_o.gif"));
	    titlePanel.add(title, BorderLayout.CENTER);
	    
	    btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	    btnPanel.add(rollbackButton);
	    btnPanel.add(cancelButton);
	    
	    // The table has to exist before the timemark lists are loaded into it below.
	    create4TimemarksTable();

		getTimeMarkInfo();
		// Starts with full timemarks only; partial ones are added when the checkbox is ticked.
		Vector  TimeMarkInfo = updateTMList(false);
	    if(TimeMarkInfo.size() > 0){
	    	table4Timemarks.initDataTable(TimeMarkInfo);
	    	if (TimeMarkInfo.size() > 0) {
	    		// Preselecting the first row fires valueChanged, which accepts it because full
	    		// rows are flagged true.
	    		table4Timemarks.setRowSelectionInterval(0, 0);
	    	}
	    }

	    // The button stays disabled when there is no full timemark to roll back to.
	    rollbackButton.setEnabled(table4Timemarks.getRowCount() > 0);
	    
	    panel.setLayout(new GridBagLayout());
	    int row=0;
	    panel.add(spane4Timemarks,
	    		 new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
	                                        GridBagConstraints.WEST,
											GridBagConstraints.BOTH,
	                                        new Insets(2,10,0,10), 0, 0));
	    
	    JLabel lblNormalLegend=null;
	    JLabel lblWarningLegend=null;
		if(isInGroup){
			chkboxListAllTMs = new JCheckBox(XmlNodeStr.rollbackTimeMark_ListAllTMS);
			chkboxListAllTMs.setSelected(false);	
			
			// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each of these rows spans the
			// rest of the line.
			panel.add(chkboxListAllTMs,
   		        new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
									   GridBagConstraints.HORIZONTAL,
									   new Insets(2,10,0,10), 0, 0));	
			lblWarningLegend = new JLabel();
			lblWarningLegend.setText(XmlNodeStr.lblWarningLegend_text);
			lblWarningLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
			lblWarningLegend.setIcon(null);
			panel.add(lblWarningLegend,
				       	new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
		                                       GridBagConstraints.WEST,
											   GridBagConstraints.HORIZONTAL,
											   new Insets(2,10,0,10), 0, 0));			
			lblNormalLegend = new JLabel();
			lblNormalLegend.setText(XmlNodeStr.lblNormalLegend_text);
			lblNormalLegend.setIcon(null);
			lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
			panel.add(lblNormalLegend,
			       	new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
		                                   GridBagConstraints.WEST,
										   GridBagConstraints.HORIZONTAL,
										   new Insets(2,10,0,10), 0, 0));			
		}
	    
	    getContentPane().setLayout(new BorderLayout());
	    getContentPane().add(titlePanel, BorderLayout.NORTH);
	    getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);	    

	    // listeners
	    OptAction lOptAction = new OptAction();
	    // The checkbox exists only for groups, so its listener must be guarded to avoid a null
	    // reference.
	    if(isInGroup)
	    	chkboxListAllTMs.addActionListener(lOptAction);
	    cancelButton.addActionListener( lOptAction );
	    rollbackButton.addActionListener( lOptAction );

        // make this dialog respond to the Enter key
        getRootPane().setDefaultButton( rollbackButton );
        setResizable( true );

	    pack();
        Util.centerWindow(parentFrame,this);
        
		// The legend icons use the same two colours as the timestamp renderer: warning for
		// partial, normal for full timemarks.
		if(isInGroup){
			// legend
	  	    ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT,
	  	    		ColorTable.getWarningColor(),Color.white);
	  	  lblWarningLegend.setOpaque(false);
	  	  lblWarningLegend.setIcon(icon);
	  	  
	  	    icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT,
	  	    		ColorTable.getNormalColor(), Color.white);
	  	  lblNormalLegend.setOpaque(false);
	  	  lblNormalLegend.setIcon(icon);
	  	  
		}

	    // Default outcome if the dialog is closed without a rollback; rollback() overwrites it
	    // with succeeded or failed.
	    Global.lastOperation = Global.OP_CANCELED;
	}

	//==================================================================

	class OptAction implements ActionListener {
		/**
		 * Dispatches the three controls by comparing the event source against the widget fields.
		 */
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();

			if(object == chkboxListAllTMs) {
				int row = table4Timemarks.getSelectedRow();
				Vector tableList = updateTMList(chkboxListAllTMs.isSelected());
				table4Timemarks.initDataTable(tableList);
				// Full rows always come first in the same order, so a restored index still points
				// to the same timemark; after unticking, an index beyond the shorter list is
				// simply dropped.
				if(row >= 0 && row < table4Timemarks.getRowCount())
					table4Timemarks.setRowSelectionInterval(row, row);
			
				// Needs at least one full timemark, since partial rows can never be selected for
				// rollback.
				rollbackButton.setEnabled(table4Timemarks.getRowCount() > 0 && totalTMList.size() > 0);				
			} else
			if(object == cancelButton) {
				endDialog();
			} else
			if( object == rollbackButton )
			{
				rollback();
			}
		}
	}

	//------------------------------------------------------------------

	private void endDialog() {
		// Hiding the modal dialog returns control to the code that showed it.
		this.setVisible(false);
	}
	//------------------------------------------------------------------

	private void rollback()
	{
		// Reads the integer timestamp column of the selected row; a null value is treated as no
		// selection.
		Integer nTimemarkstamp = (Integer)table4Timemarks.getValueExAt(table4Timemarks.getSelectedRow(), table4Timemarks.getColumnIndex(XmlNodeStr.TimeMarkInfo_TimestampInt));
		if(nTimemarkstamp == null){
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoAnySelectedTimeMarkMsg, XmlNodeStr.rollbackTimeMarkTitle_text, JOptionPane.ERROR_MESSAGE);
			return;
		}else{
			m_timestamp = nTimemarkstamp.intValue();
		}
		
		// For a device the check runs on that device; for a group each member is checked and the
		// first one with invalid time views stops the rollback after its own message.
		if(!isInGroup && xvd != null){
			if(hasTimeViews(xvd,m_timestamp)){
				return;
			}				
		}else{
			if(xsg != null){
				Enumeration xsgmList = xsg.enumSnapshotGroupMembers();
				while(xsgmList.hasMoreElements()){
					XSnapshotGroupMember sgm = (XSnapshotGroupMember)xsgmList.nextElement();
					XVirtualDev vdev = xsb.getVirtualDev(sgm.getID());	
					if(hasTimeViews(vdev,m_timestamp)){
						return;
					}				
				}
			}			
		}
		// check if the target is assigned to a Fibre Channel client
		XVirtualDev device = null;
		// For a group only the first member is checked for Fibre Channel assignments.
		if(isInGroup && xsg !=null){
			Enumeration xsgmList = xsg.enumSnapshotGroupMembers();
			if(xsgmList.hasMoreElements()){
				XSnapshotGroupMember sgm = (XSnapshotGroupMember)xsgmList.nextElement();
				XVirtualDev vdev = xsb.getVirtualDev(sgm.getID());	
				device = vdev;
			}			
		}else{
			device = xvd;
		}
		if(device != null){
			Vector fclist = device.getFibreChannelDeviceList();
			if(fclist.size() > 0){
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						XmlNodeStr.rollbackTimeMark_AssignedToFCC,
						XmlNodeStr.rollbackTimeMarkTitle_text, 
						JOptionPane.ERROR_MESSAGE); 
				// The dialog closes here with Global.lastOperation still set to canceled.
				setVisible(false);
				return ;				
			}			
		}

		String msg = null;		
		if(isInGroup && xsg != null){
			String membersName = ""; 
			Enumeration groupMembers = xsg.enumSnapshotGroupMembers();
			int i=0; 
			while(groupMembers.hasMoreElements()){
				XSnapshotGroupMember sgm = (XSnapshotGroupMember)groupMembers.nextElement();
				XVirtualDev member = xsb.getVirtualDev(sgm.getID());
				// Names are joined with paragraph tags for the confirmation text.
				membersName += member.getName()+"<p>";
				// Lists at most five member names, the check being made after the fifth is added,
				// then appends an ellipsis if more members remain.
				if(i == 4 && groupMembers.hasMoreElements()){
					membersName += "...<p>";
					break;
				}
				i++;
			}
			// Passes the group name and member list as two tab-separated arguments, e.g. group G
			// with A and B gives "G\tA<p>B<p>".
			msg = Util.formatMessage(XmlNodeStr.rollbackTimeMarkInGroup_Confirmation_text,xsg.getName()+"\t"+membersName,"\t");
		}else{
			msg = XmlNodeStr.rollbackTimeMark_Confirmation_text;
		}
		
		ConfirmDialog confirmDialog = new ConfirmDialog(com.rennonix.ipsan.console.data.Global.frame, msg);
		confirmDialog.setTitle(XmlNodeStr.rollbackTimeMarkTitle_text);
		confirmDialog.setResizable(false);
		// The confirmation dialog is modal, so isOKClicked is read only after the user closes it.
		confirmDialog.show();
		if (!confirmDialog.isOKClicked()) 
			return;		
		
		String str = null;


		if(rollbackTimeMark(nTimemarkstamp)) {

		  // xvd is null for a group, so only a single device is flagged as having a started
		  // timemark.
		  if(xvd != null)
			  xvd.setTimeMarkStarted(true);

		  Global.lastOperation = Global.OP_SUCCEEDED;
		  endDialog();		  

		  // Converting to long before scaling seconds to milliseconds avoids int overflow:
		  // 1,700,000,000 times 1000 exceeds 2,147,483,647.
		  String timestampStr = (new DateTimeUtil()).getDateTimeString(nTimemarkstamp.longValue() * 1000);
	      String name = (isInGroup)?xsg.getName():xvd.getName();
	      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					Util.formatMessage(XmlNodeStr.GuiVirtualDevice_RollbackProgressLocation_text,  timestampStr+"\t"+name,"\t"),
					XmlNodeStr.rollbackTimeMarkTitle_text, 
					JOptionPane.INFORMATION_MESSAGE);    
		} else {
		  // On failure the dialog stays open, so the user can pick another timemark or cancel.
		  Global.lastOperation = Global.OP_FAILED;
		}
	}

	//------------------------------------------------------------------
	
	public int hasTM(IVirtualDev vdv,int timestamp,Hashtable tmList){
		// return used blocks, -1 : no valid timemark
		Object[] tmArray = (Object[])tmList.get(vdv);
		// Returns the used blocks of the member's timemark with that timestamp, or -1 when the
		// member has no entry in tmList or no such timestamp.
		if(tmArray == null)
			return -1;
		for (int i = 0; i < tmArray.length; i++) {
			TimeMarkInfo tm = (TimeMarkInfo) tmArray[i];
			if (tm.timestamp == timestamp)
				return tm.usedBlocks;
		}		
		return -1;
	}

	//------------------------------------------------------------------
	public void getTimeMarkInfo(){
		// for SG 
		if(isInGroup){
			// Gathers every member's timemarks, removes duplicate timestamps, then checks each
			// remaining one against all members. Example: A has t1 (10 blocks) and t2 (5), B has
			// t1 (20); t1 goes to totalTMList with 30 blocks, t2 to partialTMList because B lacks
			// it.
			Object[] tmArray = null;
			Vector 	allTm = new Vector();
			Hashtable tmList = new Hashtable();
			// retrieve all timemarks for all members.
			Enumeration groupMembers = xsg.enumSnapshotGroupMembers();
			while(groupMembers.hasMoreElements()){
				XSnapshotGroupMember sgm = (XSnapshotGroupMember)groupMembers.nextElement();
				XVirtualDev member = xsb.getVirtualDev(sgm.getID());
				IVirtualDev memberObj = (IVirtualDev)member.getUserObject(); 
				// store each TM data into tmList for used blocks finding.
				Object[] eachArray = memberObj.getTimeMarkInfo();
				allTm.addAll(Arrays.asList(eachArray));
				// Keyed by member object so hasTM can look up each member's own timemark array.
				tmList.put(memberObj, eachArray);
			}
			// filter out duplicated TM timestamp
			filterRedundantTM(allTm);
			tmArray = allTm.toArray();
			if (tmArray == null)
				return;
			for (int j = 0; j < tmArray.length; j++) {
				TimeMarkInfo tm = (TimeMarkInfo) tmArray[j];
				int timestamp = tm.timestamp;
				int totalUsedBlocks = 0;
				// Create a TM timestamp list (check each TM timestamp with different TV whether it has others).
				int i = 0;
				groupMembers = xsg.enumSnapshotGroupMembers();
				while(groupMembers.hasMoreElements()){
					XSnapshotGroupMember sgm = (XSnapshotGroupMember)groupMembers.nextElement();
					XVirtualDev member = xsb.getVirtualDev(sgm.getID());
					IVirtualDev memberObj = (IVirtualDev)member.getUserObject();
					int usedBlocks = hasTM(memberObj,timestamp,tmList);
					// The first member lacking the timestamp marks it partial and ends the scan,
					// leaving i below the member count.
					if(usedBlocks == -1){
						partialTMList.addElement(tm);
						break;
					}else{
						totalUsedBlocks += usedBlocks;
						i++;
					}
				}
				// i equals the member count only when every member held the timestamp.
				if(i == xsg.getSnapshotGroupMemberCount()){
					// all members of SG has this TM
					tm.usedBlocks = totalUsedBlocks;
					totalTMList.addElement(tm);
				}
			}
		}else{
			// A single device takes all its timemarks unchanged; a null array leaves both lists
			// empty and the table blank.
			Object[] tmArray = ((IVirtualDev)m_guivd).getTimeMarkInfo();
			if (tmArray == null)
				return;
			for (int j = 0; j < tmArray.length; j++) {
				TimeMarkInfo tm = (TimeMarkInfo) tmArray[j];
				totalTMList.addElement(tm);
			}			
		}	
	}	
	
	//------------------------------------------------------------------
	
	private void filterRedundantTM(Vector tmlist){
		// Removes later entries with the same timestamp in place, keeping the first occurrence and
		// the order: [t1, t2, t1, t3, t2] becomes [t1, t2, t3].
		for(int i = 0; i < tmlist.size(); i++){
			TimeMarkInfo tm = (TimeMarkInfo)tmlist.elementAt(i);
			int j = i+1;
			while(j < tmlist.size()){
				TimeMarkInfo tm2 = (TimeMarkInfo)tmlist.elementAt(j);
				// j is not advanced after a removal because the next element shifts into position
				// j.
				if(tm2.timestamp == tm.timestamp)
					tmlist.remove(j);
				else
					j++;
			}
		}
	}
	
	//------------------------------------------------------------------	

	public boolean rollbackTimeMark(int timestamp) {
		// A negative timestamp is rejected without contacting the server.
		if(timestamp < 0 ){
			return false;
		}

		Object[] args = {new Integer(timestamp)};
		// Runs rollbackTimeMarkRPC, named here as a string, through the default task processor;
		// the name and argument types must stay in step with that method, and 0 means success.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "rollbackTimeMarkRPC", args,
											XmlNodeStr.rollbackTimeMarkTitle_text,
											XmlNodeStr.RollbackTimeMark_Progress_text);
		return (ret == 0);
	}
	//------------------------------------------------------------------	
	public Integer rollbackTimeMarkRPC(Integer timestamp) {
		SANHost sanHost = guisb.getHost();
		int ret = -1;
		// A transaction must be open before the server call; a nonzero result is returned as the
		// error code at once.
		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
			return new Integer(ret);
		
		// The server request is sent only when Global.isRemoteXML is set.
		if (Global.isRemoteXML) {
			RollbackTimeMarkArgs args = null;
			XSnapshotGroup xsgPrivate = null;
			try {
				if(isInGroup)
					args = new RollbackTimeMarkArgs(
							sanHost.getHandle(),1,xsg.getID(),timestamp.intValue());
				else{
					if (xvd == null){
						guisb.endTransaction();
						return new Integer(ret);
					}
					// A device with a private group is rolled back as that group (type 1 with the
					// group ID); otherwise as a device (type 0 with its own ID).
					xsgPrivate = xvd.getPrivateGroup();
					// object type: 0 = virtual device, 1 = snapshot group
					args = new RollbackTimeMarkArgs(
							sanHost.getHandle(), xsgPrivate==null?
								0:
								1, 
								xsgPrivate==null?
									xvd.getID():
									xsgPrivate.getID(), timestamp.intValue()); 
				}
				ret = sanHost.getRPCServer().SANConsoleRPCRollbackTimeMark_1(args);
			}
			catch (Exception e) {
				// Any exception from the call is turned into an error code, so the transaction is
				// still ended below.
				ret = IPStorError.getErrorCode(e);
			}
			guisb.endTransaction();
			// The error dialog is raised here, so callers only need to test for 0.
			if (ret != 0) {
				new ErrorMessageDialog(Global.frame, XmlNodeStr.rollbackTimeMarkTitle_text, ret);
			}
		}

		return (new Integer(ret));
	}

	public void create4TimemarksTable() {
	    DataTableInfo  tableInfo4Timemarks = null;
	    DataTableColumns	columnsTimeMark = new DataTableColumns();

		// Column order must match the order in which updateTMList adds each row's cells.
		columnsTimeMark.addColumn( XmlNodeStr.TimeMarkInfo_TimestampStr,		java.lang.String.class,	0,60,60);
		columnsTimeMark.addColumn( XmlNodeStr.TimeMarkInfo_UsedBlocks,			java.lang.String.class,	0,60,60);
		columnsTimeMark.addColumn( XmlNodeStr.TimeMarkInfo_Comment,				java.lang.String.class,	0,100,100);
		columnsTimeMark.addColumn( XmlNodeStr.TimeMarkInfo_AvailabelInGroup,	java.lang.Boolean.class,	0,30,30);
		columnsTimeMark.addColumn( XmlNodeStr.TimeMarkInfo_TimestampInt,		java.lang.Integer.class,	0,80,80);
		// The availability flag and integer timestamp are row data read back through getValueExAt
		// by rollback and isPartialTimestamp.
		columnsTimeMark.setVisibleColumns(3);
		tableInfo4Timemarks = new DataTableInfo(new Dimension(512, 118),
												4,
												1,
												columnsTimeMark,
												0);

	    table4Timemarks = new DataTable(tableInfo4Timemarks);
	    table4Timemarks.setIsManagingFocus(false);
	    table4Timemarks.setBorder(bevelBorderLowered);
		spane4Timemarks 	= new JScrollPane(table4Timemarks);

		// Only group tables get the icon renderer; both selection colours use the same
		// accessibility colour, so focus does not change the highlight.
		if(isInGroup){
			TimestampCellRenderer tmsCellRenderer = new TimestampCellRenderer();
			Color hasFocusColor = m_accPkg.getTableSelectionBackgroundColor();
			Color hasNoFocusColor = m_accPkg.getTableSelectionBackgroundColor();
			tmsCellRenderer.setSelectionBkColor(hasFocusColor, hasNoFocusColor);
			table4Timemarks.setColumnRenderer(table4Timemarks.getColumnIndex(XmlNodeStr.TimeMarkInfo_TimestampStr), tmsCellRenderer);
		}
	    // listeners
	    table4Timemarks.addListSelectionListener(this);
	}

	//------------------------------------------------------------------	
	
	public Vector updateTMList(boolean displayPartialTMs){
		// Builds one row per timemark: date text, scaled used size, comment, full flag and raw
		// timestamp; full rows come first and are flagged true, partial rows follow flagged false.
		Vector displayTMList = new Vector();
		for(int i=0; i < totalTMList.size(); i++){
			Vector row = new Vector();
			TimeMarkInfo tm = (TimeMarkInfo)totalTMList.elementAt(i);
			String timestampStr = (new DateTimeUtil()).getDateTimeString(tm.timestamp * (long)1000);
			row.add(timestampStr);
			row.add(Util.getScalableSize(tm.usedBlocks));
			// The comment is an array; a null or empty one becomes an empty cell.
			if (tm.comment != null && tm.comment.length > 0) {
				row.add(new String(tm.comment));
			}
			else {
				row.add("");
			}
			row.add(new Boolean(true));
			row.add(new Integer(tm.timestamp));
			displayTMList.add(row);
		}
		if(displayPartialTMs){
			for(int i=0; i < partialTMList.size(); i++){
				Vector row = new Vector();
				TimeMarkInfo tm = (TimeMarkInfo)partialTMList.elementAt(i);
				String timestampStr = (new DateTimeUtil()).getDateTimeString(tm.timestamp * (long)1000);
				row.add(timestampStr);
				row.add(Util.getScalableSize(tm.usedBlocks));
				if (tm.comment != null && tm.comment.length > 0) {
					row.add(new String(tm.comment));
				}
				else {
					row.add("");
				}
				row.add(new Boolean(false));
				row.add(new Integer(tm.timestamp));
				displayTMList.add(row);
			}
		}		
		return displayTMList;
	}
	
	//------------------------------------------------------------------
	class TimestampCellRenderer extends DefaultTableCellRenderer {

		public TimestampCellRenderer() {
			super();
		}

		public void setSelectionBkColor(Color hasFocus, Color hasNoFocus) {
			// Writes the outer dialog's fields, which the render method reads back on each call.
			selectionBk_hasFocus = hasFocus;
			selectionBk_hasNoFocus = hasNoFocus;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
		    Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableBackgroundColor();
			
			Color selectionBk_hasFocus = RollbackTimeMarkDialog.this.selectionBk_hasFocus;
			Color selectionBk_hasNoFocus = RollbackTimeMarkDialog.this.selectionBk_hasNoFocus;
			
			label.setForeground(m_foreground);
			label.setFont(m_fontNormal);
			if(isInGroup){				
				// set icon
				Color iconColor = ColorTable.getNormalColor(); 
				// Rows flagged partial get the warning colour; the icon background matches the
				// table so only the coloured square shows.
				if(row >=0 && isPartialTimestamp(row))
					iconColor = ColorTable.getWarningColor();
				ImageIcon icon = Util.createIcon(RollbackTimeMarkDialog.this,ICON_WIDTH, ICON_HEIGHT,iconColor,m_background);
				label.setIcon(icon);
			}

			// color setting
			if(isSelected){
				// Without both selection colours set, a selected row keeps the plain table
				// background.
				if(selectionBk_hasFocus != null && selectionBk_hasNoFocus != null) {
					label.setBackground( hasFocus? selectionBk_hasFocus : selectionBk_hasNoFocus);
				} else {
					label.setBackground(m_background);
				}
			} else {
				label.setBackground(m_background);
			}			
			return label;

		}
	}

	//------------------------------------------------------------------	
	
	public boolean isPartialTimestamp(int row){
		// A null flag would throw here; every row built by updateTMList carries a Boolean.
		Boolean isTotal = (Boolean)table4Timemarks.getValueExAt(
							row, 
							table4Timemarks.getColumnIndex(XmlNodeStr.TimeMarkInfo_AvailabelInGroup));			
		return !isTotal.booleanValue();
	}
	
	//------------------------------------------------------------------

	public void valueChanged(ListSelectionEvent e) {
		int row = table4Timemarks.getSelectedRow();
		// Ignores adjusting events and the empty selection that clearSelection itself produces, so
		// the error is shown once.
		if(!e.getValueIsAdjusting() && (row >= 0)){
			if(isPartialTimestamp(row)){
				table4Timemarks.clearSelection();
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),XmlNodeStr.rollbackErrSelection,
						XmlNodeStr.rollbackTimeMarkTitle_text,
						JOptionPane.ERROR_MESSAGE);												
			}
		}
	}
	public int getTimemarkTimestamp(){
		// Timestamp chosen in the last rollback attempt, or 0 if none was made.
		return m_timestamp;
	}
	private boolean hasTimeViews(XVirtualDev device, int timestamp){
		// Collects the time views that the XmlUtil check marks invalid for this device and
		// timestamp; if any exist, their names are listed in one error message and true tells the
		// caller to stop the rollback.
		Vector timeviewList = XmlUtil.getInvalidTimeViews(device,timestamp,0);
		if(timeviewList.size() > 0){
			String invalidTV = "";
			invalidTV += XmlNodeStr.InvalidTimeViewDesc+"\n";
			for(int i=0; i < timeviewList.size(); i++){
				XVirtualDev timeview = (XVirtualDev)timeviewList.elementAt(i);
				invalidTV += timeview.getName()+"\n";
			}
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					invalidTV, 
					XmlNodeStr.rollbackTimeMarkTitle_text, 
					JOptionPane.ERROR_MESSAGE); 
			return true;
		}
		return false;
	}
}
