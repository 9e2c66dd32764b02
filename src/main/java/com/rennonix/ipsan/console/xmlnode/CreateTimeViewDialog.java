/*
 * Shows the time marks of either one virtual device or every member of a snapshot group in a modal
 * table, lets the user pick one, and creates time-view devices at that mark's timestamp.
 * Construction fills commonTMList and partialTMList through getTimeMarkInfo, and
 * updateTimeMarkList turns them into table rows. The OK button leads to createTimeView, which may
 * ask for a name, opens a transaction and runs a TimeViewProcessor inside a TaskProcessDialog. The
 * processor calls saveConfiguredSANDevice for each device, and that method hands multi-drive NAS
 * resources to SaveMultiDriveTimeView. Global.lastOperation reports the outcome to the caller, and
 * m_taskProcessDlg must be set before the processor runs because the processor writes progress
 * text to it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataValidation;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.IReplicaDisk;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XTimeViewDataSet;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * A modal dialog with two modes chosen by the constructor: group mode sets isInGroup and xsg, and
 * device mode sets m_guivd and xvd. Every later method branches on these fields, so one pair stays
 * null for the life of the dialog.
 */
public class CreateTimeViewDialog extends FSJDialog
{
    
   JButton okButton = new JButton(XmlNodeStr.btnOK_text);
   JButton cancelButton = new JButton(XmlNodeStr.cancel_text);

   JPanel titlePanel = new JPanel();
   Vector m_TimeMarkList = new Vector();
   
   int DEFAULT_MARGIN = 30;

   /**
    * The table has five columns, but only the first four are shown. The hidden integer timestamp
    * column is what the OK handler reads.
    */
   DataTable table4Timemarks = null;
   DataTable.SelectionCellRenderer cellRendererSelection = null;
   int m_nSelectedCount = 0;
   Color selectionBk_hasFocus = null;
   Color selectionBk_hasNoFocus = null;
   JScrollPane spane4Timemarks = null;
   
   Vector selectList = new Vector();
   
   BevelBorder   bevelBorderLowered   = new BevelBorder(BevelBorder.LOWERED);
   int m_nSelected = 0;
   
   Vector timeMarkInfo;
   
   /**
    * This is set only by the device constructor. EnterNameDialog's duplicate-name check tests it,
    * so that check is skipped in group mode.
    */
   GuiNode m_guivd = null;
   TaskProcessDialog m_taskProcessDlg = null;
   
   GuiSANBridge guisb = null;
   /**
    * This is null in group mode. createTimeView only shows the name prompt when it is set, and
    * processTask wraps it as the only device to save.
    */
   XVirtualDev xvd = null;
   /**
    * Holds the most recently built time-view device. Each save call overwrites it, so after a
    * group run it refers only to the last one created.
    */
   XVirtualDev xtvvd = null;
   
   
   
   /**
    * Group resources.
    */
   GuiSnapshotGroup m_guisg = null;
   XSnapshotGroup xsg = null;
   /**
    * This must be set before initDialog runs, because getTimeMarkInfo and isValidTimeViews choose
    * between group and single-device logic from it.
    */
   boolean isInGroup = false;
   
   JCheckBox chkboxListAllTMs = new JCheckBox();
   
   /**
    * Records whatever timestamp createTimeView received, including a rejected negative one, for
    * callers of getTimemarkTimestamp.
    */
   int m_timestamp = 0;
   
   /**
    * commonTMList holds the marks present on every group member, with usedBlocks replaced by their
    * sum, or every mark of the single device. partialTMList is filled only in group mode and holds
    * marks that at least one member lacks.
    */
   Vector commonTMList = new Vector();
   Vector partialTMList = new Vector();
   
   Frame parentFrame = null;
   
   /**
    * Fetched when the field is initialised, so Global.frame must already be a ConsoleFrame before
    * either constructor runs.
    */
   AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();
   
   /**
    * Group-mode constructor. It takes the group's XNode as an XSnapshotGroup and finds the SAN
    * bridge before initDialog reads the members' time marks.
    */
   public CreateTimeViewDialog(Frame parentFrame, GuiSnapshotGroup m_guisg) {
	      super( parentFrame, XmlNodeStr.CreateTimeViewTitle_text, true );
	      this.parentFrame = parentFrame;
	      this.m_guisg = m_guisg;
	      this.guisb = GuiUtil.getGuiSANBridge( m_guisg );
	      this.xsg = ( XSnapshotGroup )m_guisg.getXNode();
	      
	      // Set after the fields are assigned and before initDialog, whose list building depends
	      // on it.
	      isInGroup = true;
	      
	      initDialog();
   }
   
   /**
    * Single-device constructor. The node's XNode must be an XVirtualDev, and isInGroup keeps its
    * false default.
    */
   public CreateTimeViewDialog(Frame parentFrame, GuiNode guivd )  {
      super( parentFrame, XmlNodeStr.CreateTimeViewTitle_text, true );  
      this.parentFrame = parentFrame;
      this.m_guivd = guivd;
      this.guisb = GuiUtil.getGuiSANBridge( guivd );
      this.xvd = ( XVirtualDev )guivd.getXNode();
                 
      initDialog();
   }
   
	/**
	 * The order matters here. The table must exist before rows are loaded, and getTimeMarkInfo
	 * must fill the lists before updateTimeMarkList(false) turns them into rows for available
	 * marks only.
	 */
	public void initDialog() {
		okButton.setMnemonic(XmlNodeStr.CreateTimeViewDialog_Mnemonic_okButton
				.charAt(0));
		okButton.setEnabled(false);

		cancelButton
				.setMnemonic(XmlNodeStr.CreateTimeViewDialog_Mnemonic_cancelButton
						.charAt(0));

		JPanel panel = new JPanel();
		JPanel btnPanel = new JPanel();
		panel.setLayout(new BorderLayout());

		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground( m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());

		JLabel title = new JLabel(XmlNodeStr.CreateTimeViewInstruction_text);
		title.setIcon(Gallery.getImageIcon("tb_login_o.gif"));
		titlePanel.add(title, BorderLayout.CENTER);

		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		btnPanel.add(okButton);
		btnPanel.add(cancelButton);

		create4TimemarksTable();
		getTimeMarkInfo();
		// This local shadows the field of the same name, and only the local is used for the
		// initial rows.
		Vector timeMarkInfo = updateTimeMarkList(false);

		// When there are rows, the first one is selected so that pressing OK straight away has a
		// time mark to read.
		if ((timeMarkInfo.size() > 0) == true) {
			table4Timemarks.initDataTable(timeMarkInfo);
			table4Timemarks.setRowSelectionInterval(0, 0);
		}
		// With no available marks, OK stays disabled until the checkbox brings in unavailable or
		// partial ones.
		okButton.setEnabled((table4Timemarks.getRowCount() > 0));

		panel.setLayout(new GridBagLayout());

		int row = 0;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the scroll pane spans the rest of
		// its row.
		panel.add(spane4Timemarks, new GridBagConstraints(0, row++, 0, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 10, 0, 10), 0, 0));
		chkboxListAllTMs.setText(XmlNodeStr.chkboxListAllTMs_text);

		panel.add(chkboxListAllTMs, new GridBagConstraints(0, row++, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 10, 0, 10), 0, 0));

		// Starting unchecked matches the false argument passed to updateTimeMarkList above, so the
		// checkbox and the table agree.
		chkboxListAllTMs.setSelected(false);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		// One listener handles the checkbox and both buttons by comparing the event source.
		OptAction lOptAction = new OptAction();
		chkboxListAllTMs.addActionListener(lOptAction);
		cancelButton.addActionListener(lOptAction);
		okButton.addActionListener(lOptAction);
		getRootPane().setDefaultButton(okButton);

		setResizable(true);
		pack();
		Util.centerWindow(parentFrame, this);
		// Defaults to canceled. Only createTimeView, once a transaction has started, changes this
		// to succeeded or failed.
		Global.lastOperation = Global.OP_CANCELED;
	}
	
   /**
    * Returns -1 when the node is neither an IVirtualDev nor an IReplicaDisk, or has no mark array.
    * It returns the matching mark's sector count, or 0 when no mark has that timestamp. For
    * example, marks (100, 2048 sectors) and (200, 4096 sectors) with timestamp 200 give 4096.
    */
   private final int getTotalSectorsFromTimestamp( GuiNode guivd, int timestamp ) {
      Object [] tmArray = null;
      if( guivd instanceof IVirtualDev )
         tmArray = ( ( IVirtualDev )guivd ).getTimeMarkInfo();
      else if( guivd instanceof IReplicaDisk )
         tmArray = ( ( IReplicaDisk )guivd ).getTimeMarkInfo();
      
      if( tmArray == null )
         return -1;
      int i;
      for( i = 0; i < tmArray.length; i++ ) {
         TimeMarkInfo tmi = ( TimeMarkInfo )tmArray[i];
         if( tmi.timestamp == timestamp )
            return tmi.sectors;    
      }
      
      return 0;
   }
   
   /**
    * In group mode this merges every member's marks, removes repeated timestamps, and then keeps a
    * mark as common only if each member has it. In single-device mode it copies all of the
    * device's marks into commonTMList.
    */
   public void getTimeMarkInfo() {
	      if (isInGroup == true && xsg.getSnapshotGroupMemberCount() > 0) {
	         Object [] tmArray = null;
	            // collect the time marks of all group members, then keep those common to every member
	            // and sum up their used blocks
	         Vector allTm = new Vector();
	         // Maps each member's GUI object to that member's own mark array, so hasTM can look up
	         // one member without scanning the merged list.
	         Hashtable tmList = new Hashtable();         
	         Enumeration groupMembers = xsg.enumSnapshotGroupMembers();
	         
	         while( groupMembers.hasMoreElements() ) {
	            XSnapshotGroupMember sgm = ( XSnapshotGroupMember )groupMembers.nextElement();
	            XVirtualDev member = guisb.xsb.getVirtualDev( sgm.getID() );
	            // Only the three GUI node types below supply marks. A member of any other type
	            // gets no entry in tmList, so hasTM reports -1 for it.
	            Object memberObj = member.getUserObject();  
	            Object [] eachArray = null;          
	            if( memberObj instanceof GuiVirtualDev ) {
	               GuiVirtualDev node = ( GuiVirtualDev )memberObj;
	               eachArray = node.getTimeMarkInfo();
	            }
	            else if( memberObj instanceof GuiNASDevice ) {
	               GuiNASDevice node = ( GuiNASDevice )memberObj;
	               eachArray = node.getTimeMarkInfo();
	            }
	            else if( memberObj instanceof GuiReplicaDisk ) {
	               GuiReplicaDisk node = ( GuiReplicaDisk )memberObj;
	               eachArray = node.getTimeMarkInfo();
	            }            
	            if( eachArray != null ) {
	               allTm.addAll( Arrays.asList( eachArray ) );
	               tmList.put( memberObj, eachArray );
	            }
	         } 
	         // After this call only the first TimeMarkInfo seen for each timestamp remains. That
	         // object is the same instance held in its member's array, so setting usedBlocks below
	         // also changes that array's element.
	         filterRedundantTM( allTm );
	         tmArray = allTm.toArray();
	         if( tmArray == null )
	            return;
	         int j, i;
	         for( j = 0; j < tmArray.length; j++ ) {
	            TimeMarkInfo tm = ( TimeMarkInfo )tmArray[j];
	            int timestamp = tm.timestamp;
	            
	            int totalUsedBlocks = 0;
	            int groupMemberCount = 0;
	            groupMembers = xsg.enumSnapshotGroupMembers();
	            // For each member, hasTM gives the mark's usedBlocks or -1. The first member
	            // without the mark sends it to partialTMList and stops the scan. For example, with
	            // members A (t1, t2) and B (t1), t1 becomes common with A's and B's blocks summed,
	            // and t2 becomes partial.
	            for( i = 0; groupMembers.hasMoreElements(); i++ ) {
	               XSnapshotGroupMember sgm = ( XSnapshotGroupMember )groupMembers.nextElement();
	               XVirtualDev member = guisb.xsb.getVirtualDev( sgm.getID() );
	               Object memberObj = member.getUserObject();
	               
	               int usedBlocks = hasTM( memberObj, timestamp, tmList );
	               if( usedBlocks == -1 ) { // this device does not have this tm, it is partial unavailable
	            	   partialTMList.addElement(tm);                 
	                   break;	              
	               }
	               totalUsedBlocks = totalUsedBlocks + usedBlocks;
	               groupMemberCount++;
	            }
	            // The counter reaches the member count only when the loop finished without a
	            // break, meaning every member has this timestamp.
	            if(groupMemberCount == xsg.getSnapshotGroupMemberCount()) {
	            	tm.usedBlocks = totalUsedBlocks;	               	           
	            	commonTMList.addElement(tm);
	            }
	              
	         }
	      }
	      else {
		      // The single device's marks are all treated as common, and partialTMList stays empty
		      // in this mode.
		      Object [] tmArray = null;
		      if( m_guivd instanceof IVirtualDev )
		         tmArray = ( ( IVirtualDev )m_guivd ).getTimeMarkInfo();
		      else if( m_guivd instanceof IReplicaDisk )
		         tmArray = ( ( IReplicaDisk )m_guivd ).getTimeMarkInfo();
		      
		      if( tmArray == null )
		         return;
	          int j;
	          for( j = 0; j < tmArray.length; j++ ) {
		            TimeMarkInfo tm = ( TimeMarkInfo )tmArray[j];
		            commonTMList.addElement(tm);
	          }
	      }
    }
   
   
   
   /**
    * Returns the usedBlocks of the mark with this timestamp in the member's own array. It returns
    * -1 when the member has no array entry or no such mark.
    */
   public int hasTM( Object memberObj, int timestamp, Hashtable tmList ) {
      Object [] tmArray = ( Object [] )tmList.get( memberObj );
      if( tmArray == null )
         return -1;
      
      int i;
      for( i = 0; i < tmArray.length; i++ ) {
         TimeMarkInfo tm = ( TimeMarkInfo )tmArray[i]; 
         if( tm.timestamp == timestamp )
            return tm.usedBlocks;
      }
      
      return -1;
   }
   
   /**
    * Keeps the first mark for each timestamp and removes later ones in place. j advances only when
    * nothing was removed, because a removal shifts the next element into slot j. For example,
    * timestamps [5, 7, 5, 5] become [5, 7].
    */
   private void filterRedundantTM(Vector tmlist) {
       int i;
       for( i = 0; i < tmlist.size(); i++ ) {
          TimeMarkInfo tm = ( TimeMarkInfo )tmlist.elementAt(i);
          int j;
          for( j = i+1; j < tmlist.size(); ) {
             TimeMarkInfo tm2 = ( TimeMarkInfo )tmlist.elementAt(j);
             if( tm2.timestamp == tm.timestamp ) {
                tmlist.remove(j);           
             }
             else
                j++;
          }
       }
       
   }
   
   /**
    * save time view
    */
   public void createTimeView( int timestamp ) {
	   // Stored before validation, so even a rejected value is what getTimemarkTimestamp returns
	   // afterwards.
	   m_timestamp = timestamp;
	   guisb.getHost();
	   int ret = -1;
	   // A negative timestamp reports a failure and closes the dialog without starting a
	   // transaction.
	   if( timestamp < 0 ) {
		   String str = XmlNodeStr.CreateTimeViewDialog_FailMsg;
		   JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), str, XmlNodeStr.CreateTimeViewTitle_text, JOptionPane.ERROR_MESSAGE );
		   setVisible(false);
		   return;
	   }
	   
	   // Reads the availability text from the selected row. Unavailable and partially unavailable
	   // marks show an error and return, leaving the dialog open for another choice.
	   String availability = (String)table4Timemarks.getValueExAt( table4Timemarks.getSelectedRow(), 
				                                                   table4Timemarks.getColumnIndex(XmlNodeStr.TimeMarkInfo_Availability ));
	   if (availability.equals(XmlNodeStr.TimeMarkInfo_Unavailability_txt)) {		  
		   JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), 
                   XmlNodeStr.Err_TimeMark_Unavailability_txt, 
                   XmlNodeStr.CreateTimeViewTitle_text, 
                   JOptionPane.ERROR_MESSAGE );
		   return;
	   }
	   if (availability.equals(XmlNodeStr.TimeMarkInfo_PartialUnavailability_txt)) {
		   JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), 
                   XmlNodeStr.Err_TimeMark_PartialUnavailability_txt, 
                   XmlNodeStr.CreateTimeViewTitle_text, 
                   JOptionPane.ERROR_MESSAGE );
		   return;
	   }

	   // The default name has the form date_time, with dashes inside each part. The timestamp is
	   // in seconds, and multiplying by 1000L turns it into milliseconds in long arithmetic, so
	   // large second counts do not overflow int.
	   DateTimeUtil dtu = new DateTimeUtil();
	   dtu.setDefaultDateFormat( "yyyy-MM-dd" );
	   dtu.setDefaultTimeFormat( "HH-mm-ss" );
	   String timestampStr = dtu.getDateString( timestamp*1000L ) + "_" +
	   dtu.getTimeString( timestamp*1000L );
	   String defaultName = timestampStr;
	   
	   // Only single-device mode asks for a name, starting from devicename_date_time. Cancelling
	   // the prompt returns without closing this dialog. Group mode keeps the bare date_time
	   // string, and processTask later prefixes each member's name to it.
	   if( xvd != null ) {  
		   defaultName = xvd.getName() + "_" + timestampStr;
		   EnterNameDialog dlg = new EnterNameDialog( this, guisb, defaultName );
		   dlg.show();
		   if( !dlg.clickOK() ) return;
		   if( dlg.getTimeViewName() != null )
			   defaultName = dlg.getTimeViewName();
	   }
	   
	   // A return value of 0 means the transaction started. Any other value skips the work and
	   // falls through to closing the dialog, with lastOperation still canceled.
	   ret = guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title );
	   if( ret == 0 ) {	    	   
		   TaskInfo [] taskInfoList = new TaskInfo[1];
		   String strProcess = Util.formatMessage( XmlNodeStr.CreateTimeView_text,defaultName,"\t" );
		   taskInfoList [0] = new TaskInfo( 1, null, strProcess );
		   TimeViewProcessor processor = new TimeViewProcessor( timestamp, defaultName );
		   // The dialog is assigned to the field before show, because
		   // TimeViewProcessor.processTask writes progress text through m_taskProcessDlg.
		   m_taskProcessDlg = new TaskProcessDialog( this, getTitle(), processor, taskInfoList );
		   m_taskProcessDlg.show();	
	         
		   guisb.endTransaction();
	         
		   // The single task entry's m_nStatus holds the status processTask last stored there, and
		   // any nonzero value counts as failure.
		   if(taskInfoList[0].m_nStatus != 0 ) {
		       Global.lastOperation = Global.OP_FAILED;	       
		       String str = XmlNodeStr.CreateTimeViewDialog_FailMsg;
		       JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), str, XmlNodeStr.CreateTimeViewTitle_text, JOptionPane.ERROR_MESSAGE );
		   }
	       else {
	           Global.lastOperation = Global.OP_SUCCEEDED;
	           
	           if (isInGroup  && xsg != null) {
	               InfoDialog.InfoList infoList = InfoDialog.createInfoList();
	               String strTitle = null;
	               String strList = null;
	               
	               // The success list holds every device whose save returned 0, so in group mode
	               // the summary can report how many members got a view.
	               Vector list = processor.getSuccessList();
	               strTitle = XmlNodeStr.CreateTimeViewTitle_text;
	               strList = Util.formatMessage( XmlNodeStr.CreateTimeview_Success_text, list.size()+"", "\t");
	               int iconType = 3;
	               if( list.size() > 0 ) {
	                   if( list.size() == xsg.getSnapshotGroupMemberCount() ) 
	                       iconType = 0;
	                   else
	                       iconType = 2;
	               }
	               
	               infoList.addInfo(strList, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
	               if( list.size() > 0 ) {
	                   String createdRes = "";
	                   if( list.size() > 0 ) {
	                       // The names of the created devices are joined one per line in a second
	                       // entry of the info list.
	                       for( int i = 0; i < list.size(); i++ )
	                           createdRes += ((XVirtualDev )list.elementAt(i)).getName() + "\n";
	                   }
	                   
	                   infoList.addInfo(createdRes,null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 1);
	               }
	               InfoDialog dlg = new InfoDialog(this, strTitle, infoList, InfoDialog.OK_OPTION, 3); 
	               // Widens the summary to at least 300 pixels while keeping its packed height.
	               if(dlg.getWidth() < 300)
	                   dlg.setSize( 300, dlg.getHeight() );
	               dlg.show();
	           }
	       }
	   }
	   // Reached after any started or refused transaction, so the dialog closes whether the work
	   // succeeded or failed.
	   setVisible(false);  
   }
   
   /**
    * The task body run by TaskProcessDialog. It saves a time view for the single device, or for
    * each group member, and records which devices succeeded.
    */
   public class TimeViewProcessor implements ITaskProcessor {
       int timestamp = 0;
       String resName = "";
       Vector successList = new Vector();
       
       public TimeViewProcessor( int timestamp, String resName ) {
           this.timestamp = timestamp;
           this.resName = resName;
       }
       
       public int processTask( TaskInfo currentTaskInfo ) {
           Vector vdList = new Vector();
           if( isInGroup == true && xsg != null ) {
           XSANBridge xsb = ( XSANBridge )guisb.getXNode(); 
           if( xsb == null )
               return -1;
           
           // Adding n members is rejected when total + n - 1 >= max, so it is allowed only when
           // total + n <= max. For example, with max 10 and total 8, three members give 10 and are
           // refused, while two members give 9 and are accepted.
           if( xsb.getTotalVirtualDevices() + xsg.getSnapshotGroupMemberCount() - 1 >= xsb.getMaxVDev() )
               return -1;
           vdList = xsg.getGroupMemberDevices();
           }
           else
               vdList.add(xvd);
           
           for( int i = 0; i < vdList.size(); i++ ) {
               XVirtualDev xvdDrive = ( XVirtualDev )vdList.elementAt(i);
               
               // Updates the progress text with the device currently being processed.
               m_taskProcessDlg.setDialogText( Util.formatMessage( XmlNodeStr.CreateTimeViewForDevice_text, xvdDrive.getName(), "\t" ),
                                                1000L );
               
               String defaultName = resName;
               // In group mode each view is named membername_ followed by the shared timestamp
               // name, so the views do not clash.
               if( isInGroup )
            	   defaultName = xvdDrive.getName() + "_" + resName;
               // The status is overwritten on each pass, so after the loop it holds the last
               // device's result. successList gathers every device that returned 0.
               currentTaskInfo.m_nStatus = saveConfiguredSANDevice( xvdDrive, timestamp, defaultName );
               if( currentTaskInfo.m_nStatus == 0 )
            	   successList.add( xvdDrive );
           }   
           
           // Returns 0 only if every device in the list succeeded. Otherwise it returns -1, even
           // if some views were created.
           return successList.size() == vdList.size() ? 0 : -1;
       }

    /**
     * No error text is produced for any code.
     */
    public String getErrorMessage( int err ) {
       return "";
    }
    
    public Vector getSuccessList() {
        return successList;
    }
    
    }
   
   
   /**
    * Defines the five columns in the order updateTimeMarkList fills each row. The fifth, the
    * integer timestamp, falls outside the four visible columns and is read by name in the OK
    * handler.
    */
   public void create4TimemarksTable() { 
	      DataTableColumns columnsTimeMark = new DataTableColumns();
	      columnsTimeMark.addColumn( XmlNodeStr.TimeMarkInfo_TimestampStr, String.class, 0, 60, 60 );	
	      columnsTimeMark.addColumn( XmlNodeStr.TimeMarkInfo_UsedBlocks, String.class, 0, 30, 30 );
	      columnsTimeMark.addColumn( XmlNodeStr.TimeMarkInfo_Comment, String.class, 0, 100, 100 );
	      columnsTimeMark.addColumn( XmlNodeStr.TimeMarkInfo_Availability, String.class, 0, 40, 40 );  
	      columnsTimeMark.addColumn( XmlNodeStr.TimeMarkInfo_TimestampInt, Integer.class, 0, 80, 80 );      
	      columnsTimeMark.setVisibleColumns( 4 );

	      DataTableInfo tableInfo4Timemarks = new DataTableInfo( new Dimension(512,118), 4, 1, columnsTimeMark, 0 );
	      table4Timemarks = new DataTable( tableInfo4Timemarks );
	      table4Timemarks.setIsManagingFocus( false );
	      table4Timemarks.setBorder(bevelBorderLowered);	     
	      spane4Timemarks  = new JScrollPane( table4Timemarks );
   }

   
   /**
    * Creates one NAS time view for each drive in the resource's own snapshot group. It returns -1
    * for non-NAS devices or when capacity is short, otherwise the first nonzero result from adding
    * a device, or 0.
    */
   int  SaveMultiDriveTimeView(XVirtualDev xvd, int timestamp, String timeviewName)
   {
       XSANBridge xsb = ( XSANBridge )guisb.getXNode();
       if( xsb == null )
           return -1;
       
       if (!xvd.isNAS() && !xvd.isNASReplica() )
           return -1;
       XSnapshotGroup xsgPrivate = xvd.getSnapshotGroup();
       // Uses the same capacity rule as processTask: total devices plus drive count must not
       // exceed the maximum.
       if( xsb.getTotalVirtualDevices() + xsgPrivate.getSnapshotGroupMemberCount() - 1 >= xsb.getMaxVDev() )
           return -1;
       
       XNASResources nasResources = xsb.getNASResources();
       
       int   ret = 0;
       
       Vector vdList = xsgPrivate.getGroupMemberDevices();
       
       for( int i = 0; i < vdList.size(); i++ ) {
           XVirtualDev xvdDrive = ( XVirtualDev )vdList.elementAt(i);
           
           XTimeViewDataSet xtvds = new XTimeViewDataSet(); 
           xtvds.setVid( xvdDrive.getID() );
           xtvds.setTimestamp( timestamp );
           // Each drive gets its own device. Its name is the view name followed by whatever the
           // drive's name has after the parent resource name. For example, parent NAS1, drive
           // NAS1-DATADRIVE001 and view V give V-DATADRIVE001.
           xtvvd = new XVirtualDev( xvdDrive.getCategory() );
           
           xtvvd.setTimeViewDataSet(xtvds);
           // Each drive's view takes the name with the drive's own suffix (-METADRIVE002,
           // -DATADRIVE001), as the drives were named, so the views' names and mount paths differ.
           xtvvd.setName( timeviewName + xvdDrive.getName().substring( xvdDrive.getParentResourceName().length() ) );
           
           xtvvd.setOwner( xvdDrive.getOwner() );
           
           XGeometry xgeo = xtvvd.getGeometry();
           // The sector count comes from the drive's own mark at this timestamp. A negative result
           // aborts the loop, and any drives already added in earlier passes stay added.
           long totalSectors = getTotalSectorsFromTimestamp( ( GuiNode )xvdDrive.getUserObject(), timestamp );
           if( totalSectors < 0 )
           {
               return -1;
           }
           // The ending sector is the last index, so 2048 sectors give 0 to 2047. At 512 bytes per
           // sector that is 1 MiB.
           xgeo.setEndingSector( totalSectors-1 );
           xgeo.setSectorSize( 512 );
           
           // Uses the same type value as the NAS branch of saveConfiguredSANDevice.
           xtvvd.setType(11);
           
           GuiUtil.addLoginUserToACL(xsb,xtvvd);
           
           // The drive's file system is cloned and given a mount path derived from the drive's GUI
           // node and the new device, so the view does not reuse the drive's mount point.
           XFileSystem tvfs = xvdDrive.cloneFileSystem();
           tvfs.setMountPoint( NasGuiUtil.getMountPath( ( GuiNASDevice )xvdDrive.getUserObject(), xtvvd ) );
           xtvvd.setFileSystem( tvfs );           
           xtvvd.setTimeViewInquiry( xsb );           
           // Stops at the first nonzero result and returns it. 0 is returned when every drive was
           // added or the list is empty.
           ret = ( ( GuiNASResources )nasResources.getUserObject() ).addVirtualDevEx( xtvvd );           
           if( ret != 0 )
               break;               
       }
       
       return ret;
   }
   
   /**
    * Multi-drive resources that belong to a snapshot group go to SaveMultiDriveTimeView. Every
    * other device gets a single SAN or NAS time view built here.
    */
   public int saveConfiguredSANDevice( XVirtualDev xvd, int timestamp, String timeviewName ) {
       
      if( xvd != null && xvd.isMultiDriveResource() && ( xvd != null && xvd.getSnapshotGroup() != null ) )
          return SaveMultiDriveTimeView( xvd, timestamp, timeviewName );
        
	  XSANBridge xsb = ( XSANBridge )guisb.getXNode();
      if( xsb == null )
         return -1;
      
      // A single view needs the total device count to be below the maximum. SAN sources and SAN
      // replicas also need the SAN device count to be below its own maximum.
      if( xsb.getTotalVirtualDevices() >= xsb.getMaxVDev() )
         return -1;
      if( ( xvd.isSAN() || xvd.isSANReplica() ) && xsb.getTotalSANDevices() >= xsb.getMaxSANDev() )
         return -1;
      
      // The source's GUI node supplies the mark's sector count and, for NAS, the mount path.
      GuiNode guivd = (GuiNode )xvd.getUserObject();
      int   ret = 0;
      XTimeViewDataSet xtvds = new XTimeViewDataSet(); 
      xtvds.setVid( xvd.getID() );
      xtvds.setTimestamp( timestamp );
      xtvvd = new XVirtualDev( xvd.getCategory() );
      
      xtvvd.setTimeViewDataSet(xtvds);
      xtvvd.setName( timeviewName );
      
      xtvvd.setOwner( xvd.getOwner() );
      XGeometry xgeo = xtvvd.getGeometry();
      long totalSectors = getTotalSectorsFromTimestamp( guivd, timestamp );
      if( totalSectors < 0 )
      {
          return -1;
      }
      xgeo.setEndingSector( totalSectors-1 );
      xgeo.setSectorSize( 512 );
      
      // SAN branch. It accepts only SAN resources or SAN replicas and returns a nonzero result
      // from adding the device straight to the caller.
      if (!xvd.isNAS() && !xvd.isNASReplica() )  // it is a san drive
      {
         if( !xvd.isSANResource() && !xvd.isSANReplica() )
            return -1;
         xtvvd.setType(10);         
         xtvvd.setTimeViewInquiry( xsb );
         XSANResources  sanResources = xsb.getSANResources();
         
         ret = ( ( GuiSANResources )sanResources.getUserObject() ).addVirtualDev( xtvvd, false );
         if( ret != 0 )
            return ret;
      }
      else
      {
         xtvvd.setType(11);         
           
         GuiUtil.addLoginUserToACL(xsb,xtvvd);
         XNASResources nasResources = xsb.getNASResources();

         XFileSystem tvfs = xvd.cloneFileSystem();
         tvfs.setMountPoint( NasGuiUtil.getMountPath( guivd, xtvvd ) );
         xtvvd.setFileSystem( tvfs );           
         xtvvd.setTimeViewInquiry( xsb );
         
         
         return ( ( GuiNASResources )nasResources.getUserObject() ).addVirtualDevEx( xtvvd );
      }
      
      // Reached only when the SAN add returned 0.
      return 0;
   }
   
   
   /**
    * Modal prompt for a single device's time-view name. getTimeViewName returns null unless OK
    * passed validation, and clickOK reports whether it did.
    */
   class EnterNameDialog extends FSJDialog
   {
      BevelBorder   bevelBorderLowered   = new BevelBorder(BevelBorder.LOWERED);
      BevelBorder   bevelBorderRaised   = new BevelBorder(BevelBorder.RAISED);

      JLabel          lblTimeViewNameTag      = new JLabel();
      /**
       * The field is given the same character string that is appended to the filter description
       * label below, so the label lists the characters passed to the field.
       */
      JTextField      txtFldTimeViewName   = new FSTextField( 32, "<>\"&$/\\'()%# :;|*?`" );
      JLabel          lblNameFilters       = new JLabel();
      JButton         btnOk                = new JButton();
      JButton         btnCancel            = new JButton();
      String         m_strTimeViewName     = null;
      TimeViewValidation m_dataValidation     = new TimeViewValidation();
      GuiSANBridge m_guisb = null;
      
      /**
       * Becomes true only after a non-empty, non-duplicate name is accepted. Closing the window or
       * pressing Cancel resets it to false.
       */
      boolean isOK = false;

      public EnterNameDialog( JDialog parentFrame, GuiSANBridge guisb, String name )
      {
         super( parentFrame );        
         
         m_guisb = guisb;
         setModal(true);
         setTitle( XmlNodeStr.CreateTimeViewTitle_text );
         getContentPane().setLayout(new GridBagLayout());
         setVisible( false );

         lblTimeViewNameTag.setText( XmlNodeStr.lblTimeViewNameTag_text );
         getContentPane().add( lblTimeViewNameTag, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 30, 0, 0), 0, 0) );
         lblTimeViewNameTag.setFont(ConsoleFontTable.Dialog_Plain_12);
         lblTimeViewNameTag.setForeground(ConsoleFontTable.getFontColor());

         txtFldTimeViewName.setBorder(bevelBorderLowered);
         txtFldTimeViewName.setText( name );
         getContentPane().add( txtFldTimeViewName, new GridBagConstraints(1, 0, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 0, 0, 30), 208, 0) );

         lblNameFilters.setText( XmlNodeStr.NameFilterDesc + "<>\"&$/\\'()%# :;|*?`" );
         lblNameFilters.setFont( ConsoleFontTable.Dialog_Plain_12 );
         lblNameFilters.setForeground( ConsoleFontTable.getFontColor() );
         getContentPane().add( lblNameFilters, new GridBagConstraints(0, 1, 4, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 30), 0, 0) );

         btnOk.setSelected(true);
         btnOk.setBorder(bevelBorderRaised);
         btnOk.setText( CommonStr.btnOk_text );
         btnOk.setMnemonic( XmlNodeStr.CreateTimeViewDialog_Mnemonic_btnOk.charAt( 0 ) );
         getContentPane().add( btnOk, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 0, 20, 20), 20, 6) );

         btnCancel.setBorder(bevelBorderRaised);
         btnCancel.setText( CommonStr.btnCancel_text );
         btnCancel.setMnemonic( XmlNodeStr.CreateTimeViewDialog_Mnemonic_btnCancel.charAt( 0 ) );
         getContentPane().add( btnCancel, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 0, 20, 0), 20, 6) );

         // Register DlgWindow    
         DlgWindow aDlgWindow = new DlgWindow();
         addWindowListener(aDlgWindow);

         // Register DlgAction    
         DlgAction lDlgAction = new DlgAction();
         btnOk.addActionListener(lDlgAction);
         btnCancel.addActionListener(lDlgAction);
         getRootPane().setDefaultButton(btnOk);   
         
         pack();
         
         setResizable(false);
      }

      /**
       * Centres the dialog over its parent each time it is shown.
       */
      public void setVisible( boolean b ) 
      {
         if( b )
             Util.centerWindow( getParent(), this );
         super.setVisible( b );
      }

     class DlgWindow extends WindowAdapter
     {
           /**
            * Closing the window through the window frame takes the same path as Cancel.
            */
           public void windowClosing(WindowEvent event)
           {
              Object object = event.getSource();
              if ( object == EnterNameDialog.this )
                 DlgWindow_windowClosing(event);
           }
     }

     /**
      * Hides the dialog and ignores any exception that hiding throws.
      */
     void endDialog()
     {
        try
        {
           setVisible(false);
        }
        catch (Exception e)
        {
        }
     }

     void DlgWindow_windowClosing(WindowEvent event)
     {
    	 m_strTimeViewName = null;
    	 isOK = false;
    	 btnCancel_actionPerformed( null );
     }

     class DlgAction implements java.awt.event.ActionListener
     {
           public void actionPerformed(java.awt.event.ActionEvent event)
           {
              Object object = event.getSource();
              if ( object == btnCancel )
                 btnCancel_actionPerformed(event);
              else if ( object == btnOk )
                 btnOk_actionPerformed(event);
           }
     }

     void btnCancel_actionPerformed(java.awt.event.ActionEvent event)
     {
        m_strTimeViewName = null;
        isOK   = false;
        endDialog();
     }

     /**
      * An empty name or an existing device name shows an error and keeps the dialog open with
      * focus in the field. Only a name that passes both checks sets isOK.
      */
     void btnOk_actionPerformed(java.awt.event.ActionEvent event)
     {
        m_strTimeViewName = txtFldTimeViewName.getText();
        if (m_strTimeViewName.length()<=0)
        {
           JOptionPane.showMessageDialog(this, XmlNodeStr.EmptyTimeViewName_text, XmlNodeStr.CreateTimeViewTitle_text, JOptionPane.ERROR_MESSAGE );
           txtFldTimeViewName.requestFocus();
           return;
        }

        if ( m_dataValidation.isDuplicate( m_strTimeViewName ) )
        {
           JOptionPane.showMessageDialog( null, XmlNodeStr.TimeViewExist_text, XmlNodeStr.CreateTimeViewTitle_text, JOptionPane.ERROR_MESSAGE );
           txtFldTimeViewName.requestFocus();
           return;
        }
        
        isOK = true;
        endDialog();
     }

     public String getTimeViewName()
     {
        return m_strTimeViewName;
     }
     
     class TimeViewValidation extends DataValidation
     {
      public TimeViewValidation()
      {}

     /**
      * Checks names only when the outer dialog is in single-device mode, by looking the name up in
      * the bridge's logical resources. Otherwise it reports no duplicate.
      */
     public boolean isDuplicate(Object timeviewName)
     {
        if( m_guivd != null )
        {
           XLogicalResources xlg = ( (XSANBridge)m_guisb.getXNode() ).getLogicalResources();
           if ( xlg.doesVirtualDevNameExist((String)timeviewName) )
              return true;
           else
              return false;
        }
        return false;
     }
      
     }

     /**
      * Read by createTimeView once the prompt is hidden, to decide whether to continue.
      */
     public boolean clickOK() {
	      return isOK;
     }

   }
   
   
   
   /**
    * Toggling the checkbox rebuilds the rows and re-enables OK if any rows exist. Cancel only
    * hides the dialog, and OK passes the hidden timestamp of the selected row to createTimeView.
    */
   class OptAction implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         Object object = event.getSource();

         if( object == chkboxListAllTMs ) {
	         Vector tableList = updateTimeMarkList( chkboxListAllTMs.isSelected() );
	         table4Timemarks.initDataTable( tableList );
	         okButton.setEnabled( table4Timemarks.getRowCount() > 0); 
         }
         else if( object == cancelButton )
         {
            setVisible( false );
            return;
         }
         else if( object == okButton ) {
           Integer nTimemarkstamp = ( Integer )table4Timemarks.getValueExAt( table4Timemarks.getSelectedRow(), 
                                                                            table4Timemarks.getColumnIndex(XmlNodeStr.TimeMarkInfo_TimestampInt ));
           // A null value means no timestamp could be read for the selection, so the user is told
           // to pick a mark.
           if (nTimemarkstamp == null) 
           {
		      JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), 
		                                     XmlNodeStr.NoAnySelectedTimeMarkMsg, 
		                                     XmlNodeStr.CreateTimeViewTitle_text, 
		                                     JOptionPane.ERROR_MESSAGE );
		      return;
           }
           createTimeView( nTimemarkstamp.intValue() );
          }
         }
   }
   
   /**
    * Builds one row of five values per mark, matching the column order. Common marks are listed
    * when available, or always when displayAllTMs is set. Partial marks are appended only when
    * displayAllTMs is set and are always labelled partially unavailable. For example, with one
    * available, one unavailable and one partial mark, false gives one row and true gives three.
    */
   public Vector updateTimeMarkList(boolean displayAllTMs) {
		Vector displayTMList = new Vector();
		for (int i = 0; i < commonTMList.size(); i++) {
			Vector row = new Vector();
			TimeMarkInfo tm = ((TimeMarkInfo) commonTMList.elementAt(i));		
			// Mark timestamps are in seconds and are scaled to milliseconds for formatting.
			String timestampStr = new DateTimeUtil().getDateTimeString(tm.timestamp * (long) 1000);
			row.add(timestampStr);
			row.add(Util.getScalableSize(tm.usedBlocks));

			// A null or empty comment array becomes an empty cell so that every row keeps five
			// values.
			if (tm.comment != null && tm.comment.length > 0)
				row.add(new String(tm.comment));
			else
				row.add("");
			
			boolean available = isValidTimeViews(tm.timestamp);			
			if (available) {
				row.add( XmlNodeStr.TimeMarkInfo_Availability_txt );				
			} else {				
				row.add(XmlNodeStr.TimeMarkInfo_Unavailability_txt);				
			}
			
			row.add( new Integer( tm.timestamp ) );
			
			// An unavailable common mark appears only when all marks are listed.
			if(available || (!available && displayAllTMs)) // unavailable ones only when listing all
				displayTMList.add(row);
		}	
		
        if(displayAllTMs) {
		  for (int i = 0; i < partialTMList.size(); i++) {
			Vector row = new Vector();
			TimeMarkInfo tm = ((TimeMarkInfo) partialTMList.elementAt(i));		
			String timestampStr = new DateTimeUtil().getDateTimeString(tm.timestamp * (long) 1000);
			row.add(timestampStr);
			row.add(Util.getScalableSize(tm.usedBlocks));

			if (tm.comment != null && tm.comment.length > 0)
				row.add(new String(tm.comment));
			else
				row.add("");
		    
			row.add( XmlNodeStr.TimeMarkInfo_PartialUnavailability_txt );				
			row.add( new Integer( tm.timestamp ) );			
			displayTMList.add(row);
		}
        }
		return displayTMList;

	}
   
   
   /**
    * A mark is available when XmlUtil.getInvalidTimeViews returns null or an empty list for the
    * device, or, in group mode, for each member. Any non-empty list makes it unavailable. With no
    * group and no device, the method falls through and returns true.
    */
   private boolean isValidTimeViews(int timestamp){
	   
	   Vector list = null;
       if (this.isInGroup == false && xvd != null) { 
    	   list = XmlUtil.getInvalidTimeViews(xvd, timestamp, 2) ;
    	   if(list != null && list.size() != 0 )
    		   return false;
    	   else
        	   return true;
    	   
       } else if (this.isInGroup == true) {       	   
    	   Vector vdList = xsg.getGroupMemberDevices();
    	   for( int i = 0; i < vdList.size(); i++ ) {
    		 XVirtualDev xvdDrive = ( XVirtualDev )vdList.elementAt(i);
    		 list = XmlUtil.getInvalidTimeViews(xvdDrive, timestamp, 2) ;	             
    		 if(list != null && list.size() > 0)
    			 return false;
    	   }
    	   return true;
       }
       
       
       return true;
       
   }
   
   
   /**
    * Returns the timestamp stored by the last createTimeView call, or 0 if it was never called.
    */
   public int getTimemarkTimestamp() {
	  return m_timestamp;  
   }

}
