/*
 * Holds the settings of a replication-policy wizard and turns them into one set-policy RPC, then
 * reports the result. The wizard pages fill the fields through setters. In edit mode, loadPolicy
 * first copies an existing policy from the server and records which tapes and replication state it
 * already had. commitSIRPolicy clears the result state and queues updateSIRPolicy as a task. That
 * task builds a VTSPolicy for each member, works out which tape replicas to add or remove against
 * the loaded state, and sends it. The result code, taken from m_updateRet or from the stored
 * response, then chooses which error dialog, if any, appears.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rde.RDEServer;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTextArea;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicies;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.SIRClusterReplica;
import com.rennonix.ipsan.rpc.SIRGetReplicationInfoRes;
import com.rennonix.ipsan.rpc.VTSFibreChannel;
import com.rennonix.ipsan.rpc.VTSGetPolicyArgs;
import com.rennonix.ipsan.rpc.VTSGetPolicyParam;
import com.rennonix.ipsan.rpc.VTSGetPolicyRes;
import com.rennonix.ipsan.rpc.VTSPolicy;
import com.rennonix.ipsan.rpc.VTSProtocol;
import com.rennonix.ipsan.rpc.VTSProtocolType;
import com.rennonix.ipsan.rpc.VTSServer;
import com.rennonix.ipsan.rpc.VTSSetPolicyArgs;
import com.rennonix.ipsan.rpc.VTSSetPolicyParam;
import com.rennonix.ipsan.rpc.VTSSetPolicyRes;
import com.rennonix.ipsan.rpc.VTSTape;
import com.rennonix.ipsan.rpc.VTSTrigger;
import com.rennonix.ipsan.rpc.VTSiSCSI;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SIRPolicyDataSource extends ConfigDataSource
{
	/**
	 * Bridge whose host receives every get-policy and set-policy RPC and every replica lookup; it
	 * is also the first entry of m_members.
	 */
	private GuiSANBridge m_guisb = null;
	/**
	 * Members that saveSIRPolicy loops over; the constructor adds only the given bridge.
	 */
	private List<GuiSANBridge> m_members = new Vector<GuiSANBridge>();

	/**
	 * Text shown for a negative result by displayMessageIfNecessary; commitSIRPolicy resets it
	 * before each run.
	 */
	private String m_msgError = null;
	/**
	 * Result code read by commitSIRPolicy: 0, or -3 after an exception in updateSIRPolicy, or the
	 * set-policy return value when no response object arrived.
	 */
	private int m_updateRet = 0;
	
	private GuiNode guiParent = null;
	
	/**
	 * Last set-policy response. It is null while no call has answered or when the call threw,
	 * which is how commitSIRPolicy and buildTapeStatusMessages tell whether a response exists.
	 */
	private VTSSetPolicyRes setPolicyRes = null;
	
	private String policyName;
	private int policyID;
	
	private RDEServer selectedCluster;
	
	private String m_fcInitiator = "";
	private String m_fcTarget = "";
	
	private String triggerType;
	private int minimumData;
	/**
	 * Seconds after midnight; loadPolicy derives it from the stored trigger time and saveSIRPolicy
	 * turns it back into a time string.
	 */
	private int startTime;
	private List<SIRPolicyTape> tapeList;
	/**
	 * Tapes the policy held when loaded; it starts empty so the comparisons in
	 * buildTapeReplicaLists see no prior tapes for a new policy.
	 */
	private VTSTape[] tapesAlreadyInPolicy = new VTSTape[0];
	private boolean isReplicationEnabled;
	/**
	 * Replication state as loaded from the server; buildTapeReplicaLists compares it with
	 * isReplicationEnabled to decide which tape replicas to add or remove.
	 */
	private boolean replicationAlreadyOnInPolicy = false;
	private String replicaSIRClusterGUID;
	/**
	 * Replica entries from the last lookup; setSelectedReplicaSIRClusterGUID picks a GUID from
	 * these by name.
	 */
	private SIRClusterReplica[] allReplicaSIRClusterReplica;
	private String selectedTargetName;
	private String selectedTargetIP;
	private int replFromHH;
	private int replFromMM;
	private int replToHH;
	private int replToMM;
	
	public SIRPolicyDataSource(GuiSANBridge guisb)
	{
		m_guisb = guisb;
		m_members.add(guisb);

		int option = guisb.getOptionValue(30);

		m_IPStorServerList = new IPStorServerList(m_guisb.xsb.getName(), (option == 0) ? 1 : 1);
	}

	public GuiSANBridge getGuiSANBridge()
	{
		
		return m_guisb;
	}

	@Override
	public int loadDataSource()
	{

		
		return 0;
	}

	@Override
	public int saveDataSource()
	{

		
		return 0;
	}
	
	/**
	 * The method name is passed as a string to OneTask in commitSIRPolicy, so a rename must be
	 * made there too. Any exception from building or sending the policy, such as a tape id that is
	 * not numeric, becomes -3 with the exception message, or the exception type when the message
	 * is null.
	 */
	public int updateSIRPolicy()
	{
		try
		{
			saveSIRPolicy();
		}catch(Exception ex)
		{
			ex.printStackTrace();
			m_msgError=ex.getMessage();
			if ( m_msgError == null )
				m_msgError = IPStorError.getExceptionType(ex);
			m_updateRet = -3;
			return -3;
		}
		return 0;
	}

	/**
	 * Builds one VTSPolicy per member from the wizard fields and sends it through setVTSPolicyRPC.
	 * tapeList and selectedCluster must be set first; otherwise a NullPointerException ends the
	 * update with -3.
	 */
	private void saveSIRPolicy() throws Exception
	{
		
		for(GuiSANBridge guisb : m_members)
		{
			setProcessorText(SIRPolicyWizardStr.UpdatingSIRPolicy_text+"\n"+Util.formatMessage(SIRPolicyWizardStr.UpdatingSIRPolicyProcess, guisb.xsb.getName(), "\t"));
			VTSPolicy policy = new VTSPolicy();
			// A new policy goes out with ID 0; edit mode reuses the ID read by loadPolicy.
			if ( bEditMode )
			{
				policy.policyID = policyID;
			}
			else
			{
				policy.policyID = 0;
			}
		
			policy.name  = policyName;
			
			VTSTrigger trigger = new VTSTrigger();
			
			// The trigger date is always today's date when saving; only the time of day comes from
			// startTime.
			DateFormat SERVER_DATE_TIME_FORMAT  = new SimpleDateFormat("yyyy-MM-dd");
			//this will get today's date in yyyy-MM-dd format
			String startDateString = SERVER_DATE_TIME_FORMAT.format(Calendar.getInstance().getTime());
			
			String startTimeString = SIRPolicySchedule.getHHMMFromTimeInt(startTime).getTimeString();
			
			trigger.dateTime = startDateString+" "+startTimeString;
			trigger.triggerType = SIRPolicySchedule.getTriggerInt(triggerType);
			trigger.minimumData = minimumData;
			
			policy.trigger = trigger;
			// Library and drive fields are always filled with fixed values, whatever the wizard
			// holds.
			policy.library = 0;
			policy.libraryName = "notapplicable";
			policy.drive = -1;
			policy.driveSN = "";
			policy.replicationEnabled = (isReplicationEnabled) ? 1 : 0;
			
			
			VTSProtocol protocol = new VTSProtocol();
			VTSProtocolType protocolType = new VTSProtocolType(selectedCluster.getProtocol());
			protocol.protocol = protocolType;
			// Both transports start as empty placeholders so the one not selected is still
			// non-null in the request; the branch below replaces only the one that matches the
			// cluster's protocol.
			VTSiSCSI iscsi = new VTSiSCSI("","","");
			VTSFibreChannel fc = new VTSFibreChannel("","");

			protocol.fc = fc;
			protocol.iscsi = iscsi;
			
			if(selectedCluster.isFCProtocol())
			{
				fc = new VTSFibreChannel(selectedCluster.getInitiatorWWPNForFC(),
						selectedCluster.getTargetWWPNForFC());
				
				protocol.fc = fc;
				
			}else if(selectedCluster.isISCSIProtocol())
			{
				iscsi = new VTSiSCSI(selectedCluster.getInitiatorForISCSI(),
						selectedCluster.getTargetForISCSI(),
						"");
				
				protocol.iscsi = iscsi;
				
			} else
			{
				// The policy is still sent in this case, carrying both empty placeholders.
				System.out.println("ERROR: protocol not scsi or fibre");
			}
			
			policy.server = new VTSServer(selectedCluster.getName(),
					"ip",
					protocol);
		
			// Each selected tape's string id is parsed to an int in list order; policy.tapes then
			// feeds buildTapeReplicaLists.
			VTSTape[] vtsTapeList = new VTSTape[tapeList.size()];
			for(int i = 0; i < tapeList.size(); i++)
			{
				SIRPolicyTape policyTape = tapeList.get(i);
				VTSTape tape = new VTSTape(Integer.parseInt(policyTape.getId()),
						                   policyTape.getName(),
						                   0, 
						                   0);
				vtsTapeList[i] = tape; 
			}
			policy.tapes = vtsTapeList;
			
			
			policy.replicationEnabled = (isReplicationEnabled) ? 1 : 0;
			policy.replicaSIRClusterGUID = replicaSIRClusterGUID;
			// Source address and name come from the member being saved; target address and name
			// come from the wizard's selected replica server.
			policy.sourceIP = guisb.getHostIP();
			policy.sourceName = guisb.getHostname();
			policy.targetIP = selectedTargetIP;
			policy.targetName = selectedTargetName;
			
			policy.replFromHH = replFromHH;
			policy.replFromMM = replFromMM;
			policy.replToHH = replToHH;
			policy.replToMM = replToMM; 
	
			// Must run after policy.tapes is set, because the add lists are built from it.
			buildTapeReplicaLists(policy);
	
			// The result is read later from setPolicyRes. When no response was received, this
			// return value is kept instead. With several members, only the last member's response remains.
			int rpcRet = setVTSPolicyRPC(policy);
			if ( setPolicyRes == null )
				m_updateRet = rpcRet;
		}
	}
	

	/**
	 * Decides which tape ids to start and stop replicating, from three inputs: edit mode,
	 * replication before (replicationAlreadyOnInPolicy) and replication now
	 * (isReplicationEnabled).
	 */
	private void buildTapeReplicaLists( VTSPolicy policy )
	{
		// Both lists start empty, and each case below replaces only what it needs. Both are
		// written to the policy on every path, so the request never carries null arrays.
		int[] tapeReplicasToAdd = new int[0];
		int[] tapeReplicasToRemove = new int[0];

		
		
		// ##############   BEGIN ADD LOGIC   ##############
		
		// New policy, replication not enabled
		if ( ( ! bEditMode) && ( ! isReplicationEnabled ) )
		{
			// no tape replicas to add or remove
			policy.tapeReplicasToAdd = tapeReplicasToAdd;
			policy.tapeReplicasToRemove = tapeReplicasToRemove;	
			return;
		}
		// New policy, replication enabled
		else if ( ( ! bEditMode ) && ( isReplicationEnabled )  )
		{
			// include all tapes in replicate policy
			int size = policy.tapes.length;
			tapeReplicasToAdd = new int[size];
			for ( int i = 0; i < size; i++ )
			{
				tapeReplicasToAdd[i] = policy.tapes[i].id;
			}
			
			policy.tapeReplicasToAdd = tapeReplicasToAdd;
			policy.tapeReplicasToRemove = tapeReplicasToRemove;	
			return;
		}
		//  Edit Policy, replication not already enabled, replication enabled ADD ALL
		else if ( ( ! replicationAlreadyOnInPolicy ) &&  ( isReplicationEnabled ) )
		{
			// include all tapes in replicate policy
			int size = policy.tapes.length;
			// Reaching this branch implies edit mode, since both non-edit cases returned above.
			// The remove blocks below then match nothing because replication was off before, so
			// only adds are sent. In edit mode with replication off both before and now, no block
			// matches and both lists stay empty.
			tapeReplicasToAdd = new int[size];
			for ( int i = 0; i < size; i++ )
			{
				tapeReplicasToAdd[i] = policy.tapes[i].id;
			}
		}
		
		// ##############   END ADD LOGIC   ##############
		// ##############   BEGIN REMOVE LOGIC   ##############
		//  Edit Policy, replication already enabled, replication not enabled REMOVE ALL
		if ( ( replicationAlreadyOnInPolicy ) &&  ( ! isReplicationEnabled ) )
		{
			// all tapes currently in policy from GUI -> are now tapes to be REMOVED
			int size = tapesAlreadyInPolicy.length;
			tapeReplicasToRemove = new int[size]; // all tapes currently in policy from GUI -> are now tapes to be REMOVED
			for ( int i= 0; i < size; i++ )
			{
				// The removal list comes from the loaded tapes, not the current selection, so
				// tapes dropped from the policy in the same edit are removed too.
				tapeReplicasToRemove[i] = tapesAlreadyInPolicy[i].id;
			}
		}
		//  Edit Policy, replication already enabled, replication enabled ADD and/or REMOVE selectively 
		if ( ( replicationAlreadyOnInPolicy ) &&  ( isReplicationEnabled ) )
		{
			
			// the counts are not known up front, so collect into lists first
			
			ArrayList<Integer> tapesToAdd = new ArrayList<Integer>();
			ArrayList<Integer> tapesToRemove = new ArrayList<Integer>();
			boolean tapeFound = false;

			// build tapesToRemove
			
			// step thru tapesAlreadyInPolicy from GUI and compare vs. tapes coming from user selection.
			// If its removed from policy, add it to remove list
			int origSize = tapesAlreadyInPolicy.length;
			// Example: loaded {1,2,3}, selected {2,3,4}. This loop finds 1 missing and lists it
			// for removal; the next loop finds 4 new and lists it for adding. Tapes 2 and 3 are
			// left untouched.
			for ( int i = 0; i < origSize; i++ )
			{
				tapeFound = false;   // reset for each tape, outer loop
				int newSize = policy.tapes.length;
				for ( int j = 0; j < newSize; j++ )
				{
					if ( tapesAlreadyInPolicy[i].id == policy.tapes[j].id )
					{
						tapeFound = true;
						break;
					}
					
				}
				// Matching is by id only; a tape whose name changed but whose id stayed the same
				// counts as unchanged.
				if ( ! tapeFound ) tapesToRemove.add(new Integer(tapesAlreadyInPolicy[i].id));
			}
			
			
			
			
			// build tapesToAdd
			
			// step through policytape list from user selection, and compare to tapeslist from the GUI
			// if a tape is not in the tapes list from the GUI, it must be a new addition, add to the add list
			
			origSize = policy.tapes.length;
			for ( int i = 0; i < origSize; i++ )
			{
				tapeFound = false;
				int newSize = tapesAlreadyInPolicy.length;
				for ( int j = 0; j < newSize; j++ )
				{
					if ( tapesAlreadyInPolicy[j].id == policy.tapes[i].id )
					{
						tapeFound = true;
						break;
					}
					
				}
				// A selected id that appears twice in policy.tapes and is absent from the loaded
				// set is added once per occurrence.
				if ( ! tapeFound ) tapesToAdd.add(new Integer(policy.tapes[i].id));

			}
			
			// The lists are copied into int arrays because the policy fields are int arrays.
			tapeReplicasToAdd = new int[tapesToAdd.size()];
			tapeReplicasToRemove = new int[tapesToRemove.size()];
			
			for ( int i = 0; i < tapesToAdd.size(); i++ )
			{
				tapeReplicasToAdd[i] = tapesToAdd.get(i).intValue();
			}
			
			for ( int i = 0; i < tapesToRemove.size(); i++ )
			{
				tapeReplicasToRemove[i] = tapesToRemove.get(i).intValue();
			}
			
			
		}
		
	    // Only the edit-mode cases reach this point; the two new-policy cases have already
	    // returned.
	    policy.tapeReplicasToAdd = tapeReplicasToAdd;
		policy.tapeReplicasToRemove = tapeReplicasToRemove;	
		
	}	


	public String getPolicyName()
	{
		
		return policyName;
	}

	/**
	 * A null name is ignored, so the previous name stays.
	 */
	public void setPolicyName(String policyName)
	{
		if ( policyName == null )
			return;
		this.policyName = policyName;
	}


	 /**
	  * Created anew by each commitSIRPolicy call; setProcessorText writes progress to it from the
	  * update task.
	  */
	 FSTaskProcessorEx processor = null;

	 /**
	  * processor must be assigned before the task runs, or setProcessorText does nothing. When the
	  * update fails without a set-policy response, the kept error code is returned and shown.
	  */
	 public int commitSIRPolicy()
	 {
		 // The task window is parented on the top-most active window; anything that is not a
		 // Dialog is cast to Frame, so that window must be one of the two.
		 Window wnd = Global.findTopMostActiveWindow();
			if ( wnd instanceof Dialog )
				processor = new FSTaskProcessorEx((Dialog)wnd, SIRPolicyWizardStr.WizardTitle_text);
			else
				processor = new FSTaskProcessorEx((Frame)wnd, SIRPolicyWizardStr.WizardTitle_text);

			String strMembers = "";
			for(GuiSANBridge guisb : m_members)
			{
				if ( strMembers.length() > 0 )
					strMembers += ", ";
				strMembers += guisb.xsb.getName();
			}
			
			// Result state is cleared before the task so values from a previous commit cannot
			// carry into this result.
			setPolicyRes = null;
			m_msgError = null;
			m_updateRet = 0;
			processor.addTask(SIRPolicyWizardStr.UpdatingSIRPolicy_text,
							new OneTask(this, "updateSIRPolicy", new Object[] {}));
			
			processor.start();
			
			// A response code is used only while m_updateRet is still 0, so the -3 set by an
			// exception takes precedence over any response.
			int ret = m_updateRet;
			if ( ret == 0 && setPolicyRes != null )
				ret = setPolicyRes.msgCode;
			
			displayMessageIfNecessary(ret);
			return ret;
	 }
	 
	 /**
	  * A result of zero shows nothing. Each code listed below picks a fixed message. Any other
	  * negative code shows m_msgError when it is present, and otherwise the generic failure text
	  * plus the RPC error text. Any other positive code shows the general error.
	  */
	 public void displayMessageIfNecessary(int ret)
	 {		
			
			if ( ret != 0 )
			{
				if( (ret == -2147285498) || (ret == -2147285500) )
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							SIRPolicyWizardStr.CannotConnectToTarget,
							SIRPolicyWizardStr.WizardTitle_text,
							JOptionPane.ERROR_MESSAGE);		
				}else if( (ret == -2130706375) || (ret == -2130706368) )
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							SIRPolicyWizardStr.SIRPolicyTapeList_GeneralError,
							SIRPolicyWizardStr.WizardTitle_text,
							JOptionPane.ERROR_MESSAGE);							
				} else if (ret == -2130706364)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							SIRPolicyWizardStr.SIRPolicyTapeList_PartialButAllTapesFailed,
							SIRPolicyWizardStr.WizardTitle_text,
							JOptionPane.ERROR_MESSAGE);							
				} else if (ret == -2130706367)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							SIRPolicyWizardStr.SIRPolicyTapeList_BadPrimaryConfig,
							SIRPolicyWizardStr.WizardTitle_text,
							JOptionPane.ERROR_MESSAGE);							
					
				} else if (ret == -2130706366)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							SIRPolicyWizardStr.SIRPolicyTapeList_ReplicaServerNotResponding,
							SIRPolicyWizardStr.WizardTitle_text,
							JOptionPane.ERROR_MESSAGE);							
					
				}  else if (ret == -2130706365)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							SIRPolicyWizardStr.SIRPolicyTapeList_ReplicaServerBusy,
							SIRPolicyWizardStr.WizardTitle_text,
							JOptionPane.ERROR_MESSAGE);						
				} else if (ret == -2130706362)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							SIRPolicyWizardStr.SIRPolicyTapeList_AllTapesFailed,
							SIRPolicyWizardStr.WizardTitle_text,
							JOptionPane.ERROR_MESSAGE);							
					
				} else if (ret == -2130706363)
				{
					// some tapes failed: list them grouped by failure status
					ArrayList<String> msgs = buildTapeStatusMessages();
					String msgString = "";
					
					if ( msgs.size()  > 0 )
					{
						msgString = SIRPolicyWizardStr.SIRPolicyTapeList_SomeTapesFailed;
						for ( String msg : msgs )
						{
							msgString += "\n\n" + msg;
						}
						
						// The text is placed in a scroll pane sized 450 by 300 so that long tape
						// lists fit in the dialog.
						FSJScrollPane jsp = new FSJScrollPane(new FSJTextArea(msgString));
						jsp.setPreferredSize(new Dimension(450,300));
						
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
								jsp,
								SIRPolicyWizardStr.WizardTitle_text,
								JOptionPane.ERROR_MESSAGE);

					}

				} 
				else if(ret < 0)
				{
					// m_msgError is set only when updateSIRPolicy catches an exception, so a plain
					// RPC failure falls back to the getRPCError text.
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							((m_msgError != null) && !m_msgError.isEmpty()) ? m_msgError : SIRPolicyWizardStr.failedSetSIRPolicy + IPStorError.getRPCError(ret),
							SIRPolicyWizardStr.WizardTitle_text,
							JOptionPane.ERROR_MESSAGE);

				
				}
				else
				{
					JOptionPane.showMessageDialog(
							Global.findTopMostActiveWindow(),
							SIRPolicyWizardStr.GeneralError,
							SIRPolicyWizardStr.WizardTitle_text,
							JOptionPane.ERROR_MESSAGE);

				}
				
			}
				
	 }

	 /**
	  * Number of tape names per line within each status group; see the wrap logic in
	  * buildTapeStatusMessages.
	  */
	 private final static int NUMBER_OF_TAPES_PER_LINE = 4;
 
	  /**
	   * Groups the failed tapes from the last response by status into one string per status, each
	   * starting with its heading. Groups come out in a fixed order, empty groups are left out,
	   * and a null response gives an empty list.
	   */
	  public ArrayList<String> buildTapeStatusMessages()
	  {
		  ArrayList<String> resultList = new ArrayList<String>();
		  
	      boolean bFoundGenericError = false;
	      boolean bFoundTapeBusy = false;
	      boolean bFoundReplAlreadyCfg = false;
	      boolean bFoundReplicaFull = false;
	      boolean bFoundReplicaServerError = false;
	      boolean bFoundPrimaryServerError = false;
	      boolean bFoundUnknownError = false;
	      
	      String sGenericError = SIRPolicyWizardStr.SIRPolicyTapeList_Status_GenericError + ":\n";
	      String sTapeBusy = SIRPolicyWizardStr.SIRPolicyTapeList_Status_TapeBusy + ":\n";
	      String sReplAlreadyCfg = SIRPolicyWizardStr.SIRPolicyTapeList_Status_ReplAlreadyCfg + ":\n";
	      String sReplicaFull = SIRPolicyWizardStr.SIRPolicyTapeList_Status_ReplicaFull + ":\n";
	      String sReplicaServerError = SIRPolicyWizardStr.SIRPolicyTapeList_Status_ReplicaServerError + ":\n";
	      String sPrimaryServerError = SIRPolicyWizardStr.SIRPolicyTapeList_Status_PrimaryServerError + ":\n";
	      String sUnknownError = SIRPolicyWizardStr.SIRPolicyTapeList_Status_UnknownError + ":\n";
	      
	      int nGenericError = 0;
	      int nTapeBusy  = 0;
	      int nReplAlreadyCfg  = 0;
	      int nReplicaFull   = 0;
	      int nReplicaServerError   = 0;
	      int nPrimaryServerError   = 0;
	      int nUnknownError = 0;
	      
		  String currTapeName;
		  
		  if ( setPolicyRes != null )
		  {
			  for ( int i = 0; i < setPolicyRes.tapesThatFailed.length; i++ )
			  {
				  currTapeName = setPolicyRes.tapesThatFailed[i].name;
				  switch(setPolicyRes.tapesThatFailed[i].status)
				  {
		                case -2147285476 :
		                case -2147285474 :
		                	if ( bFoundGenericError ) 
		                	{
		                		sGenericError += ", ";
		                		// Example with names A to E in one group: A, then ", B", ", C", ",
		                		// D". When E arrives the count is 4, so a line break follows the
		                		// comma and E starts a new line. Each line after the heading
		                		// therefore holds four names.
		                		if ( (nGenericError % NUMBER_OF_TAPES_PER_LINE) == 0 )
		                			sGenericError += "\n";
		                	}
		                	sGenericError += currTapeName;
		                	nGenericError++;
		                	bFoundGenericError = true;
		                	
		                	break;


			                case  -2147285473  :
			                	if ( bFoundReplAlreadyCfg ) 
			                	{
			                		sReplAlreadyCfg += ", ";
			                		if ( (nReplAlreadyCfg % NUMBER_OF_TAPES_PER_LINE) == 0 )
			                			sReplAlreadyCfg += "\n";
	
			                	}
			                	sReplAlreadyCfg += currTapeName;
			                	nReplAlreadyCfg++;
			                	bFoundReplAlreadyCfg = true;
			                	
			                	break;			                	

		                case -2147285478 :
		                	if ( bFoundTapeBusy ) 
		                	{
		                		sTapeBusy += ", ";
		                		if ( (nTapeBusy % NUMBER_OF_TAPES_PER_LINE) == 0 )
		                			sTapeBusy += "\n";
		                	}
		                	sTapeBusy += currTapeName;
		                	nTapeBusy++;
		                	bFoundTapeBusy = true;
		                	
		                	break;

		                case -2147285477 :
		                	if ( bFoundReplicaFull) 
		                	{
		                		sReplicaFull += ", ";
		                		if ( (nReplicaFull % NUMBER_OF_TAPES_PER_LINE) == 0 )
		                			sReplicaFull += "\n";
		                	}
		                	sReplicaFull += currTapeName;
		                	nReplicaFull++;
		                	bFoundReplicaFull = true;
		                	
		                	break;
		                	
		                case  -2147285481 :
		                	if ( bFoundReplicaServerError ) 
		                	{
		                		sReplicaServerError += ", ";
		                		if ( (nReplicaServerError % NUMBER_OF_TAPES_PER_LINE) == 0 )
		                			sReplicaServerError += "\n";

		                	}
		                	sReplicaServerError += currTapeName;
		                	nReplicaServerError++;
		                	bFoundReplicaServerError = true;
		                	
		                	break;
		                	
		               case -2147285480 :
	                	if ( bFoundPrimaryServerError) 
	                	{
	                		sPrimaryServerError += ", ";
	                		if ( (nPrimaryServerError % NUMBER_OF_TAPES_PER_LINE) == 0 )
	                			sPrimaryServerError += "\n";
	                	}
	                	sPrimaryServerError += currTapeName;
	                	nPrimaryServerError++;
	                	bFoundPrimaryServerError = true;
	                	
	                	break;
		                	
		               // Any status not listed above goes to the unknown group, so every failed
		               // tape appears somewhere.
		               default :
		            	   if ( bFoundUnknownError ) 
		            	   {
		            		   sUnknownError += ", ";
		            		   if ( (nUnknownError % NUMBER_OF_TAPES_PER_LINE) == 0 )
		            			   sUnknownError += "\n";
		            	   }
		            	   sUnknownError += currTapeName;
		            	   nUnknownError++;
		            	   bFoundUnknownError = true;
		            	   
		            	   break;
				  }
				  
			  }
		  }
	      
	      
	     // The order of these adds sets the order of the groups in the dialog.
	     if ( bFoundGenericError ) resultList.add(sGenericError);
	     if ( bFoundTapeBusy ) resultList.add(sTapeBusy);
	     if ( bFoundReplAlreadyCfg ) resultList.add(sReplAlreadyCfg);
	     if ( bFoundReplicaFull ) resultList.add(sReplicaFull);
	     if ( bFoundReplicaServerError ) resultList.add(sReplicaServerError);
	     if ( bFoundPrimaryServerError ) resultList.add(sPrimaryServerError);
	     if ( bFoundUnknownError ) resultList.add(sUnknownError);
	      
	     
	      return  resultList;
		  
	  }

	/**
	 * Does nothing until a commit has created the processor.
	 */
	public void setProcessorText(String msg)
	{
		if ( processor == null )
			return;
		processor.setTaskMessage(msg);
	}

	/**
	 * Set by the wizard; it decides whether the ID is reused and which branches
	 * buildTapeReplicaLists takes.
	 */
	private boolean bEditMode;

	public boolean isEditMode()
	{
		return bEditMode;
	}

	public void setEditMode(boolean editMode)
	{
		this.bEditMode = editMode;
	}
	
	public String getFCInitiator()
	{
		return m_fcInitiator;
	}
	public void setFCInitiator(final String initiator)
	{
		m_fcInitiator = initiator;
	}
	public String getFCTarget()
	{
		return m_fcTarget;
	}
	public void setFCTarget(final String target)
	{
		m_fcTarget = target;
	}

	public boolean isReplicationEnabled()
	{
		return isReplicationEnabled;
	}

	public void setReplicationEnabled(boolean isReplicationEnabled)
	{
		this.isReplicationEnabled = isReplicationEnabled;
	}

	public RDEServer getSelectedCluster()
	{
		return selectedCluster;
	}
	
	/**
	 * Looks up replica info for the selected cluster through m_guisb and defaults the GUID to the
	 * first replica. When the lookup returns null or no replicas, the GUID becomes empty but
	 * allReplicaSIRClusterReplica keeps its previous array.
	 */
	private void setReplicaSIRClusterGUID( )
	{
	
		
		if ( selectedCluster == null )
		{
			replicaSIRClusterGUID = "";
			return;
		}
		
		SIRGetReplicationInfoRes res = SIRPolicyUtil.getSingleSIRInfo(m_guisb, selectedCluster.getName());
				
		if ( res != null )
		{
			if ( res.info.version1.replica.length > 0 )
			{	
				replicaSIRClusterGUID = res.info.version1.replica[0].guid;
				allReplicaSIRClusterReplica = res.info.version1.replica;
			}
			else
				replicaSIRClusterGUID = "";
		}else
		{
			replicaSIRClusterGUID = "";
		}
		
		
	}
	
	public void setAllReplicaReource(SIRClusterReplica[] replica)
	{
		allReplicaSIRClusterReplica = replica;
	}

	/**
	 * Each call runs a replica lookup and overwrites any GUID chosen earlier; call
	 * setSelectedReplicaSIRClusterGUID afterwards to pick a different one.
	 */
	public void setSelectedCluster(RDEServer selectedCluster)
	{
		this.selectedCluster = selectedCluster;
		setReplicaSIRClusterGUID();
		
	}

	public String getTriggerType()
	{
		return triggerType;
	}

	public void setTriggerType(String triggerType)
	{
		this.triggerType = triggerType;
	}

	public int getStartTime()
	{
		return startTime;
	}

	public void setStartTime(int startTime)
	{
		this.startTime = startTime;
	}

	public List<SIRPolicyTape> getTapeList()
	{
		return tapeList;
	}

	public void setTapeList(List<SIRPolicyTape> tapeList)
	{
		this.tapeList = tapeList;
	}

	public int getPolicyID()
	{
		return policyID;
	}

	public void setPolicyID(int policyID)
	{
		this.policyID = policyID;
	}

	/**
	 * Sends the policy through m_guisb's host inside a transaction. On success it refreshes the
	 * tree and then ends the transaction. On an exception it ends the transaction, skips the
	 * refresh, and returns the code from IPStorError.getErrorCode while setPolicyRes stays null.
	 */
	private int setVTSPolicyRPC(VTSPolicy policy)
	{
		int retval = 0;
		SANHost host = m_guisb.getHost();
		// Cleared first so a call that throws leaves no stale response for the caller.
		setPolicyRes = null;
		m_guisb.beginTransaction(0);
		try
		{
		
			VTSSetPolicyArgs args = new VTSSetPolicyArgs();
			args.handle = host.getHandle();

			VTSSetPolicyParam param = new VTSSetPolicyParam();
		
			// The request uses parameter version 1, with the policy placed in version1.
			param.paramVersion.value = 1;

			param.version1.policy = policy;
			
			args.param = param;
			setPolicyRes = host.getRPCServer().SANConsoleRPCVTSSetPolicy_1(args);
			retval = setPolicyRes.msgCode;
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
			m_guisb.endTransaction();
			return IPStorError.getErrorCode(ex);
		}
		
		// The refresh runs whenever the call returns, even with a nonzero msgCode.
		refreshTree();
		
		m_guisb.endTransaction();
		
		
		return retval;
		
	}
	
	/**
	 * Reloads the child nodes when the parent is the policies list, or the view panel when it is a
	 * single policy; any other parent, including null, is left alone.
	 */
	private void refreshTree()
	{
		GuiNode gn = getGuiParent();
		if ( gn instanceof GuiSIRPolicies )
		{
			((GuiSIRPolicies) gn).refreshNodes();
		}
		else if ( gn instanceof GuiSIRPolicy )
		{
			gn.refreshViewPanel();
		}
		
	}

	
	/**
	 * Reads the named policy and, when msgCode is 0, copies its fields into this object and
	 * records the loaded tapes and replication state used by buildTapeReplicaLists. It returns
	 * msgCode, or the mapped error code for any exception, including a failure to parse the date.
	 */
	public int loadPolicy(String policyName)
	{	
		SANHost host = m_guisb.getHost();
		VTSGetPolicyRes res = null;
		try
		{
			VTSGetPolicyArgs args = new VTSGetPolicyArgs();
			args.handle = host.getHandle();
			VTSGetPolicyParam param = new VTSGetPolicyParam();
			param.paramVersion.value = 1;
			param.version1.policyName = policyName;
			param.version1.libraryName = "";
			args.param = param;
			res = host.getRPCServer().SANConsoleRPCVTSGetPolicy_1(args);
			int retval = res.msgCode;
					
			if(res.msgCode == 0)
			{
				VTSPolicy policy = res.policy;
				triggerType = SIRPolicySchedule.getTriggerStr(policy.trigger.triggerType);
				minimumData = policy.trigger.minimumData; 
				
				// For the two unscheduled trigger types the stored dateTime is not parsed, and
				// startTime keeps its previous value.
				if ( !triggerType.equals("no_schedule") && !triggerType.equals("end_of_backup") )
				{
				
					// Parsing with the date-only pattern gives midnight of that day. The
					// difference in milliseconds divided by 1000 is seconds since midnight; for
					// example, a stored time of 02:15:30 gives 7200 + 900 + 30 = 8130.
					Date midnight = new SimpleDateFormat("yyyy-MM-dd").parse(policy.trigger.dateTime);
					Date startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(policy.trigger.dateTime);
					startTime = (int) ((startDate.getTime() - midnight.getTime())/1000);
					
				}
				// selectedCluster is assigned directly, so unlike setSelectedCluster no replica
				// lookup runs, and the GUID comes from the stored policy.
				selectedCluster = convertVTSServerToRDEServer(policy.server, policy.name);
				isReplicationEnabled = (policy.replicationEnabled == 1) ? true : false; 
				policyID = policy.policyID;
				
				tapesAlreadyInPolicy = policy.tapes;
				
				replicationAlreadyOnInPolicy = (policy.replicationEnabled == 1) ? true : false;
				replicaSIRClusterGUID = policy.replicaSIRClusterGUID; 
				
				selectedTargetName = policy.targetName;
				selectedTargetIP = policy.targetIP;
				replFromHH = policy.replFromHH;
				replFromMM = policy.replFromMM;
				replToHH = policy.replToHH;
				replToMM = policy.replToMM;
				
				

				// With no target IP, the policy counts as not replicating both now and as loaded.
				// A later save then sends no replica changes unless replication is switched on
				// again, in which case every selected tape is added.
				if ( selectedTargetIP == null || ( selectedTargetIP != null && selectedTargetIP.length() == 0 ) )
				{
					isReplicationEnabled = false;
					replicationAlreadyOnInPolicy = false;
				}
				
			}
		
		}catch(Exception ex)
		{
			ex.printStackTrace();
			return IPStorError.getErrorCode(ex);
		}
		return res.msgCode;
	}

	/**
	 * Rebuilds a server entry from the stored policy; transport details are copied only for the FC
	 * or iSCSI protocol that the stored value selects.
	 */
	private RDEServer convertVTSServerToRDEServer(	VTSServer vtsServer, String policyName)
	{

		RDEServer rdeServer = new RDEServer(vtsServer.name, policyName);
		
		rdeServer.setIP(vtsServer.ip);
		rdeServer.setProtocol(vtsServer.protocol.protocol.value);
		
		if(rdeServer.isFCProtocol())
		{
			rdeServer.setInitiatorWWPNForFC(vtsServer.protocol.fc.initiator);
			rdeServer.setTargetWWPNForFC(vtsServer.protocol.fc.target);
			
			
		}else if(rdeServer.isISCSIProtocol())
		{
			rdeServer.setInitiatorForISCSI(vtsServer.protocol.iscsi.initiator);
			rdeServer.setTargetForISCSI("target");
		}
		
		return rdeServer;
	}

	public GuiNode getGuiParent()
	{
		return guiParent;
	}

	public void setGuiParent(GuiNode guiParent)
	{
		this.guiParent = guiParent;
	}
	
	public VTSTape[] getTapesAlreadyInPolicy()
	{
		return tapesAlreadyInPolicy;
	}

	
	public int getMinimumData()
	{
	
		return minimumData;
	}
	public void setMinimumData(int minimumData)
	{
		this.minimumData = minimumData;
	}


	public Vector getAvailSANBridges()
	{
		if ( m_IPStorServerList != null )
			return m_IPStorServerList.getAvailServers();
		return null;
	}

	public String getSelectedTargetIP()
	{
		return selectedTargetIP;
	}

	public void setSelectedTargetIP(String selectedTargetIP)
	{
		this.selectedTargetIP = selectedTargetIP;
	}

	public String getSelectedTargetName()
	{
		return selectedTargetName;
	}

	public void setSelectedTargetName(String selectedTargetName)
	{
		this.selectedTargetName = selectedTargetName;
	}

	/**
	 * Field initializers run before the constructor body, so the list assigned in the constructor
	 * is kept even though this field is declared later.
	 */
	private IPStorServerList m_IPStorServerList = null;
	
	
	/**
	 * The first entry whose name equals selectedname, or equals it with the "guigroup_" prefix,
	 * supplies the GUID. A null selectedname never matches and goes straight to the fallback.
	 */
	public void setSelectedReplicaSIRClusterGUID( String selectedname )
	{
		if (  allReplicaSIRClusterReplica != null && allReplicaSIRClusterReplica.length > 0 )
		{
			for ( int i = 0; i < allReplicaSIRClusterReplica.length; i++ )
			{
				if ( allReplicaSIRClusterReplica[i].name.equals(selectedname)  )
				{
					replicaSIRClusterGUID = allReplicaSIRClusterReplica[i].guid;
					return;
				} else if ( allReplicaSIRClusterReplica[i].name.equals("guigroup_" + selectedname)  )
				{
					replicaSIRClusterGUID = allReplicaSIRClusterReplica[i].guid;
					return;
				}
			}
		}
		
		// no match: fall back to the first replica, if any
		if (  allReplicaSIRClusterReplica != null && allReplicaSIRClusterReplica.length > 0 )
			replicaSIRClusterGUID = allReplicaSIRClusterReplica[0].guid;
		else
			replicaSIRClusterGUID = "";
	}

	public boolean isReplicationAlreadyOnInPolicy()
	{
		return replicationAlreadyOnInPolicy;
	}

	public String getReplicaSIRClusterGUID()
	{
		return replicaSIRClusterGUID;
	}
	
	public SIRClusterReplica[] getAllSIRClusteReplica()
	{
		return allReplicaSIRClusterReplica;
	}

	public int getReplFromHH()
	{
		return replFromHH;
	}

	public void setReplFromHH(int replFromHH)
	{
		this.replFromHH = replFromHH;
	}

	public int getReplFromMM()
	{
		return replFromMM;
	}

	public void setReplFromMM(int replFromMM)
	{
		this.replFromMM = replFromMM;
	}

	public int getReplToHH()
	{
		return replToHH;
	}

	public void setReplToHH(int replToHH)
	{
		this.replToHH = replToHH;
	}

	public int getReplToMM()
	{
		return replToMM;
	}

	public void setReplToMM(int replToMM)
	{
		this.replToMM = replToMM;
	}

}
