/*
 * Shows a modal dialog that lists the time marks of one virtual device or of a snapshot group, and
 * deletes the selected mark or contiguous range through an RPC to the SAN bridge host. On
 * construction, getTimeMarkInfo fills totalTMList, and also partialTMList for group marks that
 * some members lack. updateTMList turns these lists into table rows, and the buttons and check box
 * drive delete(). delete() runs several checks and asks for confirmation, then runs
 * DeleteTimeMarkProcessor in a TaskProcessDialog, which calls deleteTimeMark inside a bridge
 * transaction. Global.lastOperation and the getters at the end report the outcome after the dialog
 * is hidden.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.DeleteTimeMarkArgs;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.util.ConsoleFontTable;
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
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Show the delete time mark dialog
 * 
 */
public class DeleteTimeMarkDialog extends FSJDialog implements ListSelectionListener
{
  // utility operation userinterface
  JButton deleteButton = new JButton(XmlNodeStr.delete_text);
  JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
  JPanel titlePanel = new JPanel();

  Vector m_TimeMarkList = null;
  
  int DEFAULT_MARGIN = 30;
  DataTable table4Timemarks = null;
  DataTable.SelectionCellRenderer cellRendererSelection = null;
  int m_nSelectedCount = 0;
  Color selectionBk_hasFocus = null;
  Color selectionBk_hasNoFocus = null;
  JScrollPane spane4Timemarks = null;
  Vector deleteList = new Vector();
  
  // Border used for the table
  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

  int m_nSelected = 0;
  GuiNode m_guivd = null;
  ButtonGroup group;
  /**
   * Bridge node found from the device or group node; every deletion runs inside its transaction
   * and uses its host. xsb looks up group members by ID.
   */
  GuiSANBridge guisb = null;
  XSANBridge xsb = null;
  /**
   * Set only by the device constructor, so it stays null in group mode. delete() and
   * deleteTimeMark test it for null for that reason.
   */
  XVirtualDev xvd = null;
  /**
   * Timestamp of the last row in the selected interval, set by delete() and sent as the end of the
   * range in DeleteTimeMarkArgs. For a single row it equals the starting timestamp.
   */
  int toTimestamp = 0;				
  
  /**
   * Group mode only: marks missing from at least one member. They are shown only when the check
   * box is ticked, always after the complete marks.
   */
  Vector partialTMList = new Vector();
  /**
   * Marks that every group member has, with usedBlocks replaced by the sum over members. For a
   * single device, every mark it reports.
   */
  Vector totalTMList = new Vector();
  
  /**
   * Created only in group mode and null otherwise. Anything that touches it must check isInGroup
   * first.
   */
  JCheckBox chkboxListAllTMs = null;
  /**
   * Selects between the group path and the single-device path in nearly every method. Fixed by the
   * constructor that was called.
   */
  boolean isInGroup = false;
  
  GuiSnapshotGroup m_guisg = null;
  XSnapshotGroup xsg = null;

  static final int ICON_WIDTH = 10; // Width of the icons
  static final int ICON_HEIGHT = 10; // Height of the icons  
  
  Frame parentFrame = null;
  JRadioButton rbtnSimpleDelete;
  JRadioButton rbtnPreservedDelete;
  /**
   * Starting timestamp of the last deletion that passed confirmation, returned by
   * getTimemarkTimestamp. It stays 0 if the user never confirms.
   */
  int m_timestamp = 0;
  
  /**
   * Evaluated at field initialization, so Global.frame must already be a ConsoleFrame before any
   * instance is built, or the cast fails.
   */
  AccessibilityPackage m_accPkg = (((ConsoleFrame)Global.frame).getAccessibilityPackage());

  /**
   * Device mode: the bridge and XML nodes are resolved before initDialog, because initDialog reads
   * isInGroup, m_guivd and xvd through the table and list builders.
   */
  public DeleteTimeMarkDialog(Frame parentFrame, GuiNode m_guivd)
  {
    super(parentFrame, XmlNodeStr.deleteTimeMarkTitle_text, true);
    this.parentFrame = parentFrame;
    this.m_guivd = m_guivd;
    guisb = GuiUtil.getGuiSANBridge(m_guivd);
    xsb = (XSANBridge) guisb.getXNode();
    xvd = (XVirtualDev) m_guivd.getXNode();  
    this.isInGroup = false;
    
    initDialog();
  }
  
  /**
   * Group mode: m_guivd and xvd stay null, so all time marks come from the group's members.
   */
  public DeleteTimeMarkDialog(Frame parentFrame, GuiSnapshotGroup m_guisg)
  {
    super(parentFrame, XmlNodeStr.deleteTimeMarkTitle_text, true);
    this.parentFrame = parentFrame;
    this.m_guisg = m_guisg;
    guisb = GuiUtil.getGuiSANBridge(m_guisg);
    xsb = (XSANBridge) guisb.getXNode();
    xsg = (XSnapshotGroup) m_guisg.getXNode();  
    this.isInGroup = true;
    
    initDialog();
  }
  
  /**
   * Builds the whole dialog. The order matters: the table must exist before it is filled, and
   * getTimeMarkInfo must fill the lists before updateTMList reads them.
   */
  private void initDialog()
  {
	deleteButton.setMnemonic(XmlNodeStr.DeleteTimeMarkDialog_Mnemonic_deleteButton.charAt(0));
    // Kept disabled until rows are known, then switched on below only if the table has at least
    // one row.
    deleteButton.setEnabled(false);    
    cancelButton.setMnemonic(XmlNodeStr.DeleteTimeMarkDialog_Mnemonic_cancelButton.charAt(0));

    JPanel	panel = new JPanel();
    JPanel  btnPanel = new JPanel();

    panel.setLayout(	new GridBagLayout());
    // Create Instruction title panel
    titlePanel.setLayout(new BorderLayout());
    titlePanel.setOpaque(true);
    titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor() );    
    titlePanel.setBorder(BorderFactory.createEtchedBorder());
    JLabel title = new JLabel(XmlNodeStr.deleteTimeMarkInstruction_text);
    title.setIcon(Gallery.getImageIcon("tb_login_o.gif"));
    titlePanel.add(title, BorderLayout.CENTER);
    
    btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    btnPanel.add(deleteButton);
    btnPanel.add(cancelButton);
    create4TimemarksTable();
    getTimeMarkInfo();

    // false matches the check box's initial unticked state, so partial group marks start hidden.
    // An empty result leaves the table empty and the first-row selection is skipped.
    Vector TimeMarkInfo = updateTMList(false);
    
    if(TimeMarkInfo.size()>0){
      table4Timemarks.initDataTable(TimeMarkInfo);
      if( TimeMarkInfo.size() > 0 )
      {
        table4Timemarks.setRowSelectionInterval(0,0);
      }
    }
    deleteButton.setEnabled(table4Timemarks.getRowCount()>0);

    // Running GridBag row index. Each added component takes the next row, and only the table gets
    // vertical weight, so it absorbs any resizing.
    int row = 0;
    row = 0;
    panel.add(spane4Timemarks, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,10,0,10), 0,0));
    
    JLabel lblNormalLegend = null;
    JLabel lblWarningLegend = null;
    // Group mode adds the show-all check box plus two legend labels that explain the warning and
    // normal icon colors drawn by TimestampCellRenderer.
    if(isInGroup){
      chkboxListAllTMs = new JCheckBox(XmlNodeStr.rollbackTimeMark_ListAllTMS);
      chkboxListAllTMs.setSelected(false);
      panel.add(chkboxListAllTMs, new GridBagConstraints(0,row++, GridBagConstraints.REMAINDER,1,1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,10,0,10),0,0));
      
      lblWarningLegend = new JLabel();
      lblWarningLegend.setText(XmlNodeStr.lblWarningLegend_text);
      lblWarningLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
      // The legend icons are attached only after pack() at the end of this method.
      lblWarningLegend.setIcon(null);
      panel.add(lblWarningLegend, new GridBagConstraints(0,
          row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0));

      lblNormalLegend = new JLabel();
      lblNormalLegend.setText(XmlNodeStr.lblNormalLegend_text);
      lblNormalLegend.setIcon(null);
      lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
      panel.add(lblNormalLegend, new GridBagConstraints(0,
          row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0));
    }
    
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(titlePanel, BorderLayout.NORTH);
    getContentPane().add(	panel, BorderLayout.CENTER);
		getContentPane().add(	btnPanel, BorderLayout.SOUTH);

    // Add the listener
    OptAction lOptAction = new OptAction();
    // Guarded because chkboxListAllTMs is null in device mode.
    if (this.isInGroup)
    	chkboxListAllTMs.addActionListener(lOptAction);
    cancelButton.addActionListener(lOptAction);
    deleteButton.addActionListener(lOptAction);
    // Pressing Enter triggers delete() as well.
    getRootPane().setDefaultButton(deleteButton);
    setResizable(true);
    pack();
    Util.centerWindow(parentFrame, this);
    
    // Builds the two legend icons with the same colors the renderer uses for partial and complete
    // rows.
    if(isInGroup){
      ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT,
          ColorTable.getWarningColor(), Color.white);
      lblWarningLegend.setOpaque(false);
      lblWarningLegend.setIcon(icon);
      
      icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT,
          ColorTable.getNormalColor(), Color.white);
      lblNormalLegend.setOpaque(false);
      lblNormalLegend.setIcon(icon);
    }

    // Start in the canceled state. Only delete() changes it, to failed or succeeded, so closing
    // through Cancel or any early return leaves it canceled.
    Global.lastOperation = Global.OP_CANCELED;
  }

  private void endDialog()
  {
    setVisible(false);
  }

  /** Actual deletion here. */
  private void delete()
  {
    // With single-interval selection this is the first row of the selected range.
    int selectedRow = table4Timemarks.getSelectedRow();  
    
    Integer nTimemarkstamp = (Integer)table4Timemarks.getValueExAt(selectedRow,table4Timemarks.getColumnIndex(XmlNodeStr.TimeMarkInfo_TimestampInt));
        
    // A null timestamp means no usable row is selected. An error is shown and the dialog stays
    // open.
    if (nTimemarkstamp == null) 
    {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
          XmlNodeStr.NoAnySelectedTimeMarkMsg, XmlNodeStr.deleteTimeMarkTitle_text, JOptionPane.ERROR_MESSAGE);
      return;
    }
    
    // For a replica device or replica group, the row at the bottom of the table cannot be the
    // start of a deletion. The dialog stays open.
    if ((table4Timemarks.getRowCount() == (selectedRow+1)) && 
        ((xvd != null && xvd.isReplica()) || (xsg != null && xsg.isReplicaGroup())))  {
    	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
    	          XmlNodeStr.deleteTimeMark_InReplicating, XmlNodeStr.deleteTimeMarkTitle_text, JOptionPane.ERROR_MESSAGE);
    	    return;
    }
    
    // Index of the last selected row, which is then replaced by that row's timestamp. For example,
    // rows 2 to 4 selected gives 2 + 3 - 1 = 4.
    toTimestamp = table4Timemarks.getSelectedRow() + table4Timemarks.getSelectedRowCount() - 1;
    toTimestamp = (Integer)table4Timemarks.getValueExAt(toTimestamp, table4Timemarks.getColumnIndex(XmlNodeStr.TimeMarkInfo_TimestampInt));

    //Check whether exist invalid timeview or not
    //get invalid timeview list which related to this delete tm timestamp
    Vector timeviewList = new Vector();
    // A multi-row selection asks for invalid time views over the whole range; a single row uses
    // the single-timestamp query.
    if(!isInGroup){
      if(table4Timemarks.getSelectedRowCount()>1){
        timeviewList = XmlUtil.getInvalidTimeViewsInRange(xvd,nTimemarkstamp.intValue(), toTimestamp);
      }else{
        timeviewList = XmlUtil.getInvalidTimeViews(xvd,nTimemarkstamp.intValue(),2);
      }
    }else{
      // Group mode queries each member device and merges the results. contains() keeps a time view
      // found through several members from being listed twice.
      Vector vdlist = xsg.getGroupMemberDevices();
      for(int i=0; i< vdlist.size(); i++){
        XVirtualDev vd = (XVirtualDev) vdlist.elementAt(i);
        Vector tvlist;
        if(table4Timemarks.getSelectedRowCount()>1){
          tvlist = XmlUtil.getInvalidTimeViewsInRange(vd,nTimemarkstamp.intValue(), toTimestamp);
        }else{
          tvlist = XmlUtil.getInvalidTimeViews(vd,nTimemarkstamp.intValue(),2);
        }
        if(tvlist!=null && tvlist.size()>0){
          for(int j=0; j<tvlist.size(); j++){
              XVirtualDev tv = (XVirtualDev)tvlist.elementAt(j);
              if(!timeviewList.contains(tv))
                  timeviewList.add(tv);
          }
        }
      }
    }

    // Lists the affected time view names one per line in an error message. The third argument to
    // formatMessage is the separator used for the arguments.
    if(timeviewList!=null && timeviewList.size()>0){      
        String invalidTV = "";
        for(int i=0; i<timeviewList.size(); i++){
          XVirtualDev timeview = (XVirtualDev) timeviewList.elementAt(i);
          invalidTV += timeview.getName()+"\n";
        }
        String errMsg = Util.formatMessage(
            XmlNodeStr.InvalidTimeViewDescForDeleteTM, invalidTV, "\t");
        JOptionPane
            .showMessageDialog(Global.findTopMostActiveWindow(), errMsg,
                XmlNodeStr.deleteTimeMarkTitle_text,
                JOptionPane.ERROR_MESSAGE);
        
        // Aborts only if the number of invalid time views reaches selected rows times group
        // members. For example, 2 rows in a 3-member group gives 6: with 4 invalid views the
        // deletion goes on to confirmation, with 6 it stops.
        int maxAllowCount = table4Timemarks.getSelectedRowCount();          
        maxAllowCount = (isInGroup)? maxAllowCount*xsg.getSnapshotGroupMemberCount(): maxAllowCount 	;        	
        if(timeviewList.size()>=(maxAllowCount))
            return;
    }
    
    String  msg;
    // The group wording is used only when the first selected row is a complete mark. Partial group
    // marks, and device mode, fall through to the device wording.
    if (this.isInGroup && xsg != null && !isPartialTimestamp(selectedRow))
    {
      String membersName = "";
      Vector inTimeCopyList = new Vector();
      Enumeration groupMembers = xsg.enumSnapshotGroupMembers();
      int i = 0;
      while (groupMembers.hasMoreElements())
      {
        XSnapshotGroupMember sgm = (XSnapshotGroupMember)groupMembers.nextElement();
        XVirtualDev member = xsb.getVirtualDev(sgm.getID());
        // Names are listed for the first five members only. After the fifth, "..." is appended
        // if more members follow.
        if (i <= 4)
          membersName +=  member.getName() + "<p>";
        if (i == 4 && groupMembers.hasMoreElements())
          membersName += "...<p>";
        
        if (member != null && member.isTimeMarkCopySource())
        	inTimeCopyList.add(member);
        
        i++;
      }
      
      // If any member is a time-mark copy source, the copy-source wording and that list replace
      // the plain member list.
      if (inTimeCopyList.size() != 0)
      {
        String list = "";
        for (int j = 0; j < inTimeCopyList.size(); j++)
        {
          // This local xvd shadows the field inside the loop only.
          XVirtualDev xvd = (XVirtualDev)inTimeCopyList.elementAt(j);
          list += xvd.getName() + "<p>";
          // At most five copy-source names are listed, followed by "..." if more follow.
          if (j == 4 && j < inTimeCopyList.size() - 1)
          {
        	list += "...<p>";
        	break;
          }
        }
        
        // The group name and name list go in as one tab-joined string, split on the tab passed as
        // the separator.
        msg = Util.formatMessage(XmlNodeStr.deleteTimeMarkInGroup_Confirmation_inTimeMarkCopy_text,
            xsg.getName() + "\t" + list, "\t");
      }
      else
        msg = Util.formatMessage(XmlNodeStr.deleteTimeMarkInGroup_Confirmation_text,
                xsg.getName() + "\t" + membersName, "\t");
    }
    else
    {
    	if (this.xvd != null && this.xvd.isTimeMarkCopySource())
    		msg = XmlNodeStr.deleteTimeMark_Confirmation_InTimeMarkCopy_text;
    	else
    		msg = XmlNodeStr.deleteTimeMark_Confirmation_text;
    }

    ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, msg);
    confirmDialog.setTitle(XmlNodeStr.deleteTimeMarkTitle_text);
    confirmDialog.setResizable(false);
    confirmDialog.show();
    // Declining returns with the dialog still open and lastOperation still canceled.
    if (!confirmDialog.isOKClicked()) {
    	return;
    }
    
    String str = null;
    // Recorded before the task runs, so getTimemarkTimestamp reports the start even when the
    // deletion then fails.
    m_timestamp = nTimemarkstamp.intValue();
    // One-element array shared with DeleteTimeMarkProcessor. The processor writes the status into
    // element 0, and delete() reads it once the progress dialog's show() returns.
    m_deleteTMTaskInfo = new TaskInfo[] { new TaskInfo(0, null, XmlNodeStr.DeleteTimeMarkDialog_DeleteTimeMark) };
		
    // The processor receives only the starting timestamp. The end of the range comes from the
    // toTimestamp field set above.
    TaskProcessDialog deleteTMTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.deleteTimeMarkTitle_text, 
                                                                     new DeleteTimeMarkProcessor(nTimemarkstamp.intValue()),m_deleteTMTaskInfo);
    deleteTMTaskProcessDlg.show();
    
    // Any nonzero status counts as failure; the processor writes -1 on failure and 0 on success.
    if (m_deleteTMTaskInfo[0].m_nStatus != 0) {
      Global.lastOperation = Global.OP_FAILED;
      str = XmlNodeStr.DeleteTimeMarkDialog_FailMsg;
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), str, XmlNodeStr.deleteTimeMarkTitle_text, JOptionPane.ERROR_MESSAGE);
    } else {
      Global.lastOperation = Global.OP_SUCCEEDED;
    }
    
    // Reached on both outcomes, so the dialog closes whether the deletion succeeded or failed.
    endDialog();
  }

  TaskInfo[] m_deleteTMTaskInfo = null;

  /**
   * Task run by TaskProcessDialog. It ignores the TaskInfo it is passed and writes to the outer
   * m_deleteTMTaskInfo[0], so that array must be set before the task starts.
   */
  public class DeleteTimeMarkProcessor implements ITaskProcessor {
    int m_tmInstance;
    
    public DeleteTimeMarkProcessor(int tm) {
      m_tmInstance = tm;
    }

    public int processTask(TaskInfo currentTaskInfo) {
      if (!deleteTimeMark(m_tmInstance) ) {
        m_deleteTMTaskInfo[0].m_nStatus = -1;
      }
      else { 
        m_deleteTMTaskInfo[0].m_nStatus = 0;
      }
      // Returns 0 on success or -1 on failure, the same value stored in the shared status.
      return m_deleteTMTaskInfo[0].m_nStatus;
    }

    public String getErrorMessage(int errorCode){
      // No per-code text is given; every failure produces an empty string here.
      return "";
    }
  }

  /**
   * Looks up a member's time-mark array in tmList and returns usedBlocks for the mark whose
   * timestamp matches exactly. Returns -1 if the member has no array or no match, so -1 means the
   * member lacks the mark.
   */
  public int hasTM(Object memberObj, int timestamp, Hashtable tmList)
  { 
    Object[] tmArray = (Object[])tmList.get(memberObj);

    if(tmArray == null)
      return -1;

    for(int i=0; i<tmArray.length; i++)
    {
      TimeMarkInfo tm = (TimeMarkInfo) tmArray[i];
      if(tm.timestamp == timestamp)
        return tm.usedBlocks;
    }

    return -1;
  }
  /**
   * Group path runs only when the group has members. An empty group falls to the device branch,
   * where m_guivd is null, no instanceof matches, and both lists stay empty.
   */
  public void getTimeMarkInfo()
  {
    if(isInGroup && xsg.getSnapshotGroupMemberCount() > 0)
    {
      Object[] tmArray = null;
      Vector allTm = new Vector();
      Hashtable tmList = new Hashtable();
      Enumeration groupMembers = xsg.enumSnapshotGroupMembers();

      while(groupMembers.hasMoreElements())
      {
        XSnapshotGroupMember sgm = (XSnapshotGroupMember)groupMembers.nextElement();
        // Find the member device by ID.
        XVirtualDev member = xsb.getVirtualDev(sgm.getID());
        // The member's user object is both the source of its marks and the key in tmList. A member
        // whose object is none of the three node types adds nothing, so every mark becomes
        // partial.
        Object memberObj = member.getUserObject();
        Object[] eachArray = null;
        if (memberObj instanceof GuiVirtualDev)
        {
          GuiVirtualDev node = (GuiVirtualDev) memberObj;
          eachArray = node.getTimeMarkInfo();
        }
        else if (memberObj instanceof GuiNASDevice)
        {
          GuiNASDevice node = (GuiNASDevice) memberObj;
          eachArray = node.getTimeMarkInfo();
        }
        else if (memberObj instanceof GuiReplicaDisk)
        {
            GuiReplicaDisk node = (GuiReplicaDisk) memberObj;
            eachArray = node.getTimeMarkInfo();
        }
        if (eachArray != null)
        {
          allTm.addAll(Arrays.asList(eachArray));
          tmList.put(memberObj,eachArray);
        }
      }

      TimeMarkInfo tm;
      // Removed any redundant timestamp first.
      filterRedundantTM(allTm);
      tmArray = allTm.toArray();

      if(tmArray == null)
        return;

      for(int j=0; j<tmArray.length; j++)
      {
        tm = (TimeMarkInfo) tmArray[j];
        int timestamp = tm.timestamp;
        int totalUsedBlocks = 0;
        groupMembers = xsg.enumSnapshotGroupMembers();
        int i = 0;
        // Sums usedBlocks over all members and stops at the first member that lacks the mark. For
        // example, members with 5 and 7 blocks give 12; if the second lacks it, the mark goes to
        // partialTMList with its own 5.
        while(groupMembers.hasMoreElements())
        {
          XSnapshotGroupMember sgm = (XSnapshotGroupMember)groupMembers.nextElement();
          // Find the member device by ID.
          XVirtualDev member = xsb.getVirtualDev(sgm.getID());
          Object memberObj = member.getUserObject();

          int usedBlocks = hasTM(memberObj, timestamp, tmList);
          if(usedBlocks == -1)
          {
            partialTMList.addElement(tm);
            break;
          }
          totalUsedBlocks += usedBlocks;
          i++;
        }
        // i reaches the member count only when the loop ran to the end without a break. Only then
        // is the mark complete, and its usedBlocks is overwritten with the total.
        if(i == xsg.getSnapshotGroupMemberCount())
        {
          tm.usedBlocks = totalUsedBlocks;
          totalTMList.addElement(tm);
        }
      }
    }
    else 
    {
      // Device mode copies the node's marks unchanged. None go to partialTMList, so the check box
      // has nothing extra to show.
      Object[]  tmArray = null;
      if (m_guivd instanceof GuiVirtualDev)
      {
        GuiVirtualDev  node = (GuiVirtualDev) m_guivd;
        tmArray = node.getTimeMarkInfo();
      }    
      else if (m_guivd instanceof GuiNASDevice)
      {
        GuiNASDevice  node = (GuiNASDevice) m_guivd;
        tmArray = node.getTimeMarkInfo();
      }
      else if (m_guivd instanceof GuiReplicaDisk)
      {
          GuiReplicaDisk  node = (GuiReplicaDisk) m_guivd;
          tmArray = node.getTimeMarkInfo();
      }

      if (tmArray == null)
        return;

      for(int j=0; j<tmArray.length; j++)
      {
        TimeMarkInfo tm = (TimeMarkInfo) tmArray[j];
        totalTMList.addElement(tm);
      }
    }
  }

  /**
   *  Remove any repeatable timestamp.
   */
  private void filterRedundantTM(Vector tmlist)
  {
    TimeMarkInfo tm = null;
    // Keeps the first occurrence of each timestamp and removes later ones in place. For example,
    // 100,200,100,100 becomes 100,200.
    for(int i=0; i< tmlist.size(); i++)
    {
      tm = (TimeMarkInfo) tmlist.elementAt(i);

      //Check to see if there is any duplicate.
      for(int j=i+1; j< tmlist.size(); )
      {
        TimeMarkInfo tm2 = (TimeMarkInfo) tmlist.elementAt(j);
        if(tm2.timestamp == tm.timestamp)
        {
          // j is not advanced after a removal, because the next element has shifted into slot j.
          tmlist.remove(j);
        }
        else
          j++;
      }
    }
  }

  /**
   * Sends the delete RPC for timestamp through toTimestamp. A negative timestamp returns false
   * before any transaction starts. Once the transaction has begun, every path ends it exactly
   * once.
   */
  public boolean deleteTimeMark(int timestamp)
  {
    SANHost sanHost = guisb.getHost();
    int ret = -1;

    if(timestamp < 0)
      return false;

    // Begin transaction
    ret = guisb.beginTransaction(0);
    // On failure no transaction is open, so the method returns without calling endTransaction.
    if (ret != 0)
    {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CommonStr.BeginTransactionFailed_text, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
        return false;
    }
    // Only the remote-XML mode sends the RPC. Otherwise the method ends the transaction and
    // returns false.
    if (Global.isRemoteXML)
    {
        DeleteTimeMarkArgs args = null;
        try
        {
          if (this.isInGroup)
            args = new DeleteTimeMarkArgs(sanHost.getHandle(), 1, xsg.getID(), timestamp, this.toTimestamp);
          else
          {
            if (xvd == null)
            {
              guisb.endTransaction();
              return false;
            }

            XSnapshotGroup xsgPrivate = xvd.getPrivateGroup();
            // The second argument is 1 when a group ID follows and 0 when a device ID follows. A
            // device with a private group is addressed through that group.
            args = new DeleteTimeMarkArgs(sanHost.getHandle(), xsgPrivate==null ?0 :1, 
                                          xsgPrivate == null ? xvd.getID() : xsgPrivate.getID(), timestamp, this.toTimestamp);
          }

          ret = sanHost.getRPCServer().SANConsoleRPCDeleteTimeMark_1(args);
          // Only a zero RPC result counts as success. A nonzero result or an exception falls
          // through to the shared cleanup below.
          if (ret == 0)
          {
            guisb.endTransaction();
            return true;
          }
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
    }

    guisb.endTransaction();
    return false;
  }
  
  public void create4TimemarksTable()
  {
    // Row vectors built by updateTMList supply values in this exact column order.
    DataTableColumns columnsTimeMark = new DataTableColumns();

    columnsTimeMark.addColumn(XmlNodeStr.TimeMarkInfo_TimestampStr,  String.class, 0, 60, 60);
    columnsTimeMark.addColumn(XmlNodeStr.TimeMarkInfo_UsedBlocks,  String.class, 0, 60, 60);
    columnsTimeMark.addColumn(XmlNodeStr.TimeMarkInfo_Comment, String.class, 0, 100, 100);
    columnsTimeMark.addColumn(XmlNodeStr.TimeMarkInfo_AvailabelInGroup,  Boolean.class, 0, 30, 30);
    columnsTimeMark.addColumn(XmlNodeStr.TimeMarkInfo_TimestampInt,  Integer.class, 0, 80, 80);
    // With three columns set visible, the Boolean availability flag and the integer timestamp are
    // read back through getValueExAt by column header.
    columnsTimeMark.setVisibleColumns(3);

    DataTableInfo tableInfo4Timemarks = new DataTableInfo( new Dimension(512, 118), 4, 2, columnsTimeMark, 0 );

    table4Timemarks = new DataTable(tableInfo4Timemarks);
    // Single-interval selection lets delete() and valueChanged describe any selection as first row
    // plus count.
    table4Timemarks.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    table4Timemarks.setIsManagingFocus(false);
    table4Timemarks.setBorder(bevelBorderLowered);
    spane4Timemarks = new JScrollPane(table4Timemarks);

    // Only group mode installs the icon renderer, with the same selection color for focused and
    // unfocused cells.
    if (this.isInGroup)
    {
      TimestampCellRenderer tmsCellRenderer = new TimestampCellRenderer();
      
      Color hasFocusColor = m_accPkg.getTableSelectionBackgroundColor();
      Color hasNoFocusColor = m_accPkg.getTableSelectionBackgroundColor();
      tmsCellRenderer.setSelectionBkColor(hasFocusColor, hasNoFocusColor);

      table4Timemarks.setColumnRenderer(table4Timemarks.getColumnIndex(XmlNodeStr.TimeMarkInfo_TimestampStr), tmsCellRenderer);
    }

    table4Timemarks.addListSelectionListener(this);
  }

  // Button and check box listener
  class OptAction implements ActionListener
  {
    /**
     * Ticking or unticking the check box rebuilds the rows and restores the old interval only if
     * its last row still exists. For example, with 3 complete and 2 partial rows and rows 3 to 4
     * selected, unticking leaves 3 rows, so nothing is reselected.
     */
    public void actionPerformed(ActionEvent event)
    {
      Object	object = event.getSource();
      int row1, row2;
      
      if (object == chkboxListAllTMs)
      {
    	row1 = table4Timemarks.getSelectedRow();
    	row2 = row1 + table4Timemarks.getSelectedRowCount() - 1;
        Vector tableList = updateTMList(chkboxListAllTMs.isSelected());
        table4Timemarks.initDataTable(tableList);
        if (row1 >= 0 && row2 < table4Timemarks.getRowCount())
        	table4Timemarks.setRowSelectionInterval(row1, row2);
        deleteButton.setEnabled(table4Timemarks.getRowCount()>0);
      }
      else if (object == cancelButton)
      {
        endDialog();
      }	
      else if (object == deleteButton)
      {
        delete();
      }
    }
  }

  /**
   * Builds one five-value row per mark: complete marks first, flagged true, then partial marks,
   * flagged false, when requested. isPartialTimestamp and valueChanged depend on this order and
   * flag.
   */
  public Vector updateTMList( boolean displayPartialTMs ){
    TimeMarkInfo tm;
    Vector displayTMList = new Vector();

    for(int i=0; i<totalTMList.size(); i++)
    {
      Vector row = new Vector();
      tm = (TimeMarkInfo) totalTMList.elementAt(i);
      // Timestamps are in seconds. The long cast comes before the multiply, because an int
      // timestamp of 1,000,000,000 times 1000 would overflow int.
      String timestampStr = new DateTimeUtil().getDateTimeString((long)tm.timestamp*1000L);
      row.add(timestampStr);
      row.add(Util.getScalableSize(tm.usedBlocks));
      // comment is an array. A null or empty array becomes an empty string.
      if(tm.comment != null && tm.comment.length>0)
        row.add(new String(tm.comment));
      else
        row.add("");
      row.add(new Boolean(true));
      row.add(new Integer(tm.timestamp));
      displayTMList.add(row);
    }

    if(displayPartialTMs){
      for(int i=0; i<this.partialTMList.size(); i++)
      {
      	Vector row = new Vector();
	      tm = (TimeMarkInfo) this.partialTMList.elementAt(i);
	      String timestampStr = new DateTimeUtil().getDateTimeString((long)tm.timestamp*1000L);
	      row.add(timestampStr); 
	      row.add(Util.getScalableSize(tm.usedBlocks));
	      if(tm.comment != null && tm.comment.length>0)
	        row.add(new String(tm.comment));
	       else
	        row.add("");
	      row.add(new Boolean(false));// available and Unavailable
	      row.add(new Integer(tm.timestamp));
	      displayTMList.add(row);
      }
    }
    
    return displayTMList;
  }

  /**
   * Draws each timestamp cell with a small square icon: warning color for partial rows, normal
   * color otherwise. The fields here shadow the dialog's unused ones of the same name.
   */
  class TimestampCellRenderer extends DefaultTableCellRenderer
  {  
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;
    
    public TimestampCellRenderer()
    {
    }
    
    public void setSelectionBkColor(Color hasFocus, Color hasNoFocus)
    {
      selectionBk_hasFocus = hasFocus;
      selectionBk_hasNoFocus = hasNoFocus;
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int col )
    {
      JLabel label = (JLabel) super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, col );
	  Font   m_fontNormal  = ConsoleFontTable.Dialog_Plain_12 ;
      Color  m_foreground  = ConsoleFontTable.getFontColor();
      // The table background is also the icon's second color and the unselected cell background.
      Color  m_background = m_accPkg.getDataTableBackgroundColor();
      
      label.setForeground(m_foreground);
      label.setFont(m_fontNormal);
      
      if (isInGroup)
      {
        Color iconColor = ColorTable.getNormalColor();
        if( row >= 0 &&  isPartialTimestamp( row ) )
          iconColor = ColorTable.getWarningColor();
        ImageIcon icon = Util.createIcon(DeleteTimeMarkDialog.this, ICON_WIDTH, ICON_HEIGHT, iconColor, m_background );   
        label.setIcon(icon);
      }
      
      // The focus colors are used only when both are set; otherwise a selected cell keeps the
      // plain table background.
      if (isSelected && selectionBk_hasFocus != null && selectionBk_hasNoFocus != null)
      { 
        label.setBackground(hasFocus?selectionBk_hasFocus:selectionBk_hasNoFocus);
      }
      else 
        label.setBackground(m_background);
      
      return label;
    }
  }
  
  /**
   * Reads the hidden availability column, which is false only for rows added from partialTMList.
   */
  public boolean isPartialTimestamp(int row)
  {
	Boolean isTotal = (Boolean)table4Timemarks.getValueExAt(row, table4Timemarks.getColumnIndex(XmlNodeStr.TimeMarkInfo_AvailabelInGroup));
	return !isTotal;
  }
  
  /**
   * When a selection event occurred
   */
  public void valueChanged( ListSelectionEvent e )
  {
	// Index of the last row in the selected interval.
	int count = table4Timemarks.getSelectedRowCount();
	int row = table4Timemarks.getSelectedRow() + count - 1;
	// Since partial rows always follow the complete ones, the last row of a multi-row interval is
	// partial whenever any selected row is. A single partial row stays selectable.
	if( ( e == null || !e.getValueIsAdjusting() ) && row >= 0 &&  isPartialTimestamp( row ) && count > 1) 
	{
      // Clearing fires this listener again with no selection. The row is then -1, so no second
      // message appears.
      table4Timemarks.clearSelection();
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
    	          XmlNodeStr.deleteErrSelection, 
    	          XmlNodeStr.deleteTimeMarkTitle_text, 
    	          JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * Starting timestamp recorded by delete() after confirmation, or 0 if no deletion was confirmed.
   */
  public int getTimemarkTimestamp()
  {
      return m_timestamp;
  }

  public boolean isSingleDeletion()
  {
      // Reads the current table selection, so it reflects whatever is selected when it is called.
      return (table4Timemarks.getSelectedRowCount() == 1);
      
  }
}
