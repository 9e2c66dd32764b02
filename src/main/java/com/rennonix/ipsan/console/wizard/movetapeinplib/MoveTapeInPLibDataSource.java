/*
 * Holds the state for a wizard that moves physical tapes inside a physical tape library and runs
 * the RPCs behind it. loadAllPTapes fills m_pTapeArray, which the tape getters turn into table
 * rows by location code (1 slot, 2 drive, TAPE_LOC_IN_IESLOT). The drive getters rebuild m_pDrives
 * in row order, so the index-based drive setters and getSourceDriveName depend on the last list
 * built. Panels store their choices through the setters and setMoveCommand, after which
 * getVerifyInfo summarises the move and moveTape runs it in a TaskProcessDialog through
 * LoadInfoProcessor.
 */
package com.rennonix.ipsan.console.wizard.movetapeinplib;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEMoveTapeFromDriveToSlotArgs;
import com.rennonix.ipsan.rpc.TLEMoveTapeFromSlotToDriveArgs;
import com.rennonix.ipsan.rpc.TLEMoveTapeFromSlotToSlotArgs;
import com.rennonix.ipsan.rpc.TLEPTape;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.rpc.RPCException;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class MoveTapeInPLibDataSource extends ConfigDataSource
{
	/**
	 * getTapesInIESlot picks tapes with this code, while slot and drive tapes are matched on the
	 * literal codes 1 and 2.
	 */
	public static final int TAPE_LOC_IN_IESLOT		= 4;
	/**
	 * Compared case-insensitively with m_moveCommand, next to the literal commands "todrive",
	 * "toslot" and "fromslottoslot".
	 */
	public final static String CMD_SLOTTOIESLOT		= "fromSlotToIESlot";
	public final static String CMD_IESLOTTOSLOT		= "fromIESlotToSlot";
	GuiVirtualDev m_guiptls;
	XVirtualDev m_xvd;
	
	/**
	 * Tapes from the last accepted loadAllPTapes reply; after that call it is never null, so the
	 * getters can read its length.
	 */
	TLEPTape[] 	m_pTapeArray;
	/**
	 * XVirtualDev objects of the last drive list built, in the same order as that list's rows, so
	 * a row index picks the drive.
	 */
	Vector m_pDrives;
	int m_selectedTapeRow = 0;
	int m_selectedDriveRow = 0;
	int m_selectedSlotRow = 0;
	
	String m_moveCommand;
	/**
	 * Source slot, drive VID, destination slot and drive name feed the move RPC arguments and the
	 * task and verify messages.
	 */
	int m_sourceSlot;
	int m_driveVID;
	int m_desSlot;
	String m_sourceDriveName;
	private GuiSANBridge m_guiSANBridge;
	private SANHost m_sanHost;
	/**
	 * Drive IDs that getTapesInDrive adds in row order, read back by getTapeInDriveID.
	 */
	Vector m_driveIDVector;
	private TaskInfo[] m_loadInfoList = null;
	/**
	 * Set from the library info only when getPLibInfoRPC succeeds; stays 0 until then.
	 */
	private int m_ieSlots = 0;
	
	public MoveTapeInPLibDataSource(GuiNode guiptls)
	{
		// The node must be a GuiVirtualDev or this cast throws; the host found through its SAN
		// bridge serves every RPC in this class.
		m_guiptls= (GuiVirtualDev)guiptls;
		m_xvd =m_guiptls.xvd;
		m_guiSANBridge =  GuiUtil.getGuiSANBridge(guiptls);
		m_sanHost = m_guiSANBridge.getHost();
	}
	
    /**
     * Returns the server msgCode, or -1 when there is no host or no result. An exception shows a
     * dialog and returns -1.
     */
    public int loadAllPTapes(Dialog wizardDialog)
    {
		int ret =0;
		if (m_xvd!=null)    
		{
	    	try
			{	
			if (m_sanHost != null)
			{
				TLEGetPTapeInfoArgs args = new TLEGetPTapeInfoArgs(m_sanHost.getHandle(), m_xvd.getID());
				TLEGetPTapeInfoRes res =  m_sanHost.getRPCServer().SANConsoleRPCTLEGetPTapeInfo_1(args);			

           	// An empty tape list with an error code keeps whatever array an earlier call loaded.
           	if (res != null && (res.tape.length>0 || res.msgCode == 0))
			{
	    					m_pTapeArray = res.tape;
	    				 }	
           	if (res != null )
           	{
           		ret = res.msgCode;
           	}
           	else
           	{
           		ret = -1;
           	}
        }
           	else ret = -1;
							
			} 	
			catch (RPCException rpc)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), IPStorError.getExceptionType (rpc), CommonWizardStr.lblMoveTapeInPLib_text,JOptionPane.ERROR_MESSAGE);
				ret = -1;
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), IPStorError.getExceptionType (ex), CommonWizardStr.lblMoveTapeInPLib_text,JOptionPane.ERROR_MESSAGE);
				ret = -1;
			}			
			finally
			{
									
			}
		   }
			if ( ret == 0 && supportMoveIESlot() )
			{
			}
		
			// Leaves an empty array when nothing was loaded yet (no host, an error reply or an
			// exception), so the getters loop over nothing.
			if ( m_pTapeArray == null )
			{
				m_pTapeArray = new TLEPTape[0];
			}
			
			return ret;
	}
	
	public void setSourceSlot(int slot)
	{
		m_sourceSlot = slot;
	}
	public void setDesSlot(int slot)
	{
		m_desSlot = slot;
	}
	public void setDriveVID(int index)
	{
		// Maps a drive table row to that drive's ID through m_pDrives, so a drive list must be
		// built first.
		m_driveVID = ((XVirtualDev)m_pDrives.elementAt(index)).getID();
	}
	
	public void setDriveVID(int vid, boolean isID)
	{
		// Stores the value only when isID is true; with false the call changes nothing.
		if ( isID )
		m_driveVID = vid;
	}
	
	public void setSourceDriveName(int index)
	{
		// Same row-to-drive mapping as setDriveVID(int), taking the drive's name instead.
		m_sourceDriveName = ((XVirtualDev)m_pDrives.elementAt(index)).getName();
	}
	
	public void setSourceDriveName(String name)
	{
		m_sourceDriveName = name;
	}
	
	public void setMoveCommand(String move)
	{
		m_moveCommand = move;
	}
	public void setSelectedSlotRow(int row)
	{
		m_selectedSlotRow = row;
	}
	public void setSelectedTapeRow(int row)
	{
		m_selectedTapeRow = row;
	}
	public void setSelectedDriveRow(int row)
	{
		m_selectedDriveRow = row;
	}
	// moving the tape..
	public void moveTape(Dialog wizardDialog)
	{
		// Raises the host timeout to 300 for the move; resetTimeout at the end restores it.
		m_sanHost.setTimeout(300);
		// Each branch builds one TaskInfo whose text comes from formatMessage with tab-separated
		// values and "\t" as separator, e.g. slot 3 to drive D1 passes "3\tD1"; the
		// slot-to-IE-slot text gets only the source slot.
		if (m_moveCommand.equalsIgnoreCase("todrive") )
		{
			m_loadInfoList =
            new TaskInfo[] {
                new TaskInfo(0, 
                    		 		null, 
                    		 		Util.formatMessage(CommonWizardStr.ToDrive_text, m_sourceSlot + "\t" + m_sourceDriveName,  "\t")) };
		}
		else if (m_moveCommand.equalsIgnoreCase("toslot"))
		{
			m_loadInfoList =
	            new TaskInfo[] {
	                new TaskInfo(0, 
	                    		 		null, 
	                    		 		Util.formatMessage(CommonWizardStr.ToSlot_text,  m_sourceDriveName + "\t" + m_desSlot,  "\t"))};
		}
		else if (m_moveCommand.equalsIgnoreCase("fromslottoslot"))
		{
			m_loadInfoList =
	            new TaskInfo[] {
	                new TaskInfo(0, 
	                    		 		null, 
	                    		 		Util.formatMessage(CommonWizardStr.FromSlotToSlot_text, m_sourceSlot + "\t" + m_desSlot,  "\t"))};
		}
		else if (m_moveCommand.equalsIgnoreCase("fromIESlotToSlot"))
		{
			m_loadInfoList =
	            new TaskInfo[] {
	                new TaskInfo(0, 
	                    		 		null, 
	                    		 		Util.formatMessage(MovePTapeWizardStr.taskInfoMsg_FromIESlotToSlot, m_sourceSlot + "\t" + m_desSlot,  "\t"))};
		}
		else if (m_moveCommand.equalsIgnoreCase("fromSlotToIESlot"))
		{
			m_loadInfoList =
	            new TaskInfo[] {
	                new TaskInfo(0, 
	                    		 		null, 
	                    		 		Util.formatMessage(MovePTapeWizardStr.taskInfoMsg_FromSlotToIESlot, m_sourceSlot + "\t",  "\t"))};
		}
		
        // The dialog runs LoadInfoProcessor over this list; processTask writes its result into
        // m_nStatus, and a nonzero status is then shown as an RPC error titled like the wizard.
        TaskProcessDialog taskProcessDlg =
            new TaskProcessDialog(Global.frame, 
                    				 CommonWizardStr.IPStorConsoleTitle, 
                    				 new LoadInfoProcessor(),
                    				 m_loadInfoList);
        
        taskProcessDlg.show();
        if(m_loadInfoList[0].m_nStatus != 0)
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), IPStorError.getRPCError(m_loadInfoList[0].m_nStatus), wizardDialog.getTitle(),JOptionPane.ERROR_MESSAGE);
		m_sanHost.resetTimeout();
        
	}
	
	/**
	 * Issues the move RPC chosen by m_moveCommand, using the slot and drive fields the panels set
	 * before moveTape.
	 */
	public class LoadInfoProcessor implements ITaskProcessor
    {
		public int processTask(TaskInfo currentTaskInfo)
        {
			// Starts at -1; RPC and other exceptions become error codes through IPStorError, and
			// whatever ends up here becomes the task's status.
			int ret = -1;
			try
			{
				
				if (m_moveCommand.equalsIgnoreCase("todrive") )
				{
						// Slot to drive sends the library ID, drive VID and source slot; drive to
						// slot sends the drive VID and destination slot; slot to slot sends both
						// slots.
						TLEMoveTapeFromSlotToDriveArgs args = new TLEMoveTapeFromSlotToDriveArgs
																			(m_sanHost.getHandle(), m_xvd.getID(),
																			m_driveVID, m_sourceSlot);
						ret =  m_sanHost.getRPCServer().SANConsoleRPCTLEMoveTapeFromSlotToDrive_1(args); 							
				}
				else if (m_moveCommand.equalsIgnoreCase("toslot"))
				{
						TLEMoveTapeFromDriveToSlotArgs args = new TLEMoveTapeFromDriveToSlotArgs
																				(m_sanHost.getHandle(), m_xvd.getID(),
																				m_driveVID, m_desSlot);
						ret =  m_sanHost.getRPCServer().SANConsoleRPCTLEMoveTapeFromDriveToSlot_1(args); 								
				}
				else if (m_moveCommand.equalsIgnoreCase("fromslottoslot"))
				{
						TLEMoveTapeFromSlotToSlotArgs args = new TLEMoveTapeFromSlotToSlotArgs
																(m_sanHost.getHandle(), m_xvd.getID(),
																m_sourceSlot, m_desSlot);
						ret =  m_sanHost.getRPCServer().SANConsoleRPCTLEMoveTapeFromSlotToSlot_1(args);							
				}
				else if ( m_moveCommand.equalsIgnoreCase(CMD_IESLOTTOSLOT) )
				{
				}
				else if ( m_moveCommand.equalsIgnoreCase(CMD_SLOTTOIESLOT) )
				{
				}
			}
			catch (RPCException rpc)
			{
				ret = IPStorError.getErrorCode(rpc);
				
			}
			catch (Exception ex)
			{
				ret = IPStorError.getErrorCode(ex);
			}			
			currentTaskInfo.m_nStatus = ret;
			
        	return ret;
        }
        
		 public java.lang.String getErrorMessage(int errorCode)
        {        	
            return "";
        }
    }
	
	public String getMoveCommand()
	{
		return m_moveCommand;
	}
	
	public String getSourceDriveName(int vid)
	{
		// Linear search of m_pDrives by ID; returns "" when no drive matches, and needs a drive
		// list built first.
		int i=0;
		int driveVID = 0;
		String driveName ="";
		for(i=0; i<m_pDrives.size();i++)
		{
			driveVID = ((XVirtualDev)m_pDrives.elementAt(i)).getID();
			 if (driveVID == vid )
			 {
			 	driveName = ((XVirtualDev)m_pDrives.elementAt(i)).getName();
			 	break;
			 }
		}
		return driveName;
	}
	
	public int getSelectedSlotRow()
	{
		return m_selectedSlotRow; 
	}
	
	public int getSelectedDriveRow()
	{
		return m_selectedDriveRow; 
	}
	
	public String getVerifyInfo()
	{
		// Builds the confirmation line for the current command; an unrecognised command yields "".
		// A null m_moveCommand throws here, as it does in moveTape.
		String strInfo  = "";
		if (m_moveCommand.equalsIgnoreCase("todrive") )
		{
			strInfo = strInfo + CommonWizardStr.lblMoveToDriveFromSlot +" " + m_sourceSlot+ "  "  + CommonWizardStr.lblMoveToDriveToDrive +" " +  m_sourceDriveName+"\n";
			
		}
		else if (m_moveCommand.equalsIgnoreCase("toslot"))
		{
			strInfo = strInfo + CommonWizardStr.lblMoveFromDrive +" " +  m_sourceDriveName+ "  "  + CommonWizardStr.lblMoveFromDriveToSlot +" " + m_desSlot+"\n";
		}
		else if (m_moveCommand.equalsIgnoreCase("fromslottoslot"))
		{
			strInfo = strInfo +  CommonWizardStr.lblMoveFromSlotToSlotFrom +" " + m_sourceSlot+ "  "+  CommonWizardStr.lblMoveFromSlotToSlotTo +" " +  m_desSlot+"\n";
		}
		else if (m_moveCommand.equalsIgnoreCase("fromIESlotToSlot"))
		{
			strInfo = strInfo + Util.formatMessage(MovePTapeWizardStr.moveFromIESlotToSlotInfo, m_sourceSlot + "\t" + m_desSlot,  "\t")+"\n";
		}
		else if (m_moveCommand.equalsIgnoreCase("fromSlotToIESlot"))
		{
			strInfo = strInfo + Util.formatMessage(MovePTapeWizardStr.moveFromSlotToIESlotInfo, m_sourceSlot + "\t",  "\t")+"\n";
		}
		return strInfo;
	}
	
	public Vector getFreeSlotsInThePLib()
	{
		// Lists the slots holding no tape as one-string rows. With 4 slots and tapes at slot
		// locations 1 and 3, the rows are "0" and "2".
		Vector slotVec = new Vector();
		if (m_xvd!=null)    
		{
	    	try
			{	
			if (m_sanHost == null )
				return slotVec ;
			TLEGetPLibInfoArgs args = new TLEGetPLibInfoArgs(m_sanHost.getHandle(), m_xvd.getID());
			TLEGetPLibInfoRes res =  m_sanHost.getRPCServer().SANConsoleRPCTLEGetPLibInfo_1(args); 
			Vector row = null;
    		if (res == null ||  res.slots<=0)
    		{
    			return slotVec;
    	        
    		 }	
    		int i=0;
		   	 // Slot numbers run from 0 to slots-1 as the rows are built.
		   	 for ( i=0; i<(res.slots); i++)
		           {
		               		row = new Vector();
		               		row.add(Integer.toString(i));
		               		slotVec.add(row);     
		           }
					
		   	 // Relies on loadAllPTapes having set m_pTapeArray; only tapes with location code 1
		   	 // occupy a slot.
		   	 for ( i=0; i<(m_pTapeArray.length); i++)
	           {
	        	 if (m_pTapeArray[i].location ==  1)
	        	 {
	        		 row = new Vector();
	            	 row.add(Integer.toString(m_pTapeArray[i].locationID));
	            	 // removeElement uses Vector.equals, which compares contents, so a fresh
	            	 // one-string row removes the row built for that slot number.
	            	 slotVec.removeElement(row);     	 
	        	 }	
	           } 
		     return slotVec;
			} 	
			catch (RPCException rpc)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), IPStorError.getExceptionType (rpc), CommonWizardStr.lblMoveTapeInPLib_text,JOptionPane.ERROR_MESSAGE);
				return slotVec;
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), IPStorError.getExceptionType (ex), CommonWizardStr.lblMoveTapeInPLib_text,JOptionPane.ERROR_MESSAGE);
				return slotVec;
			}			
			finally
			{
									
			}
		   }
		return slotVec;
	}
	
	public Vector getAllDrivesInThePLib()
	{
		// Lists every device on the SAN bridge whose parent VID is this library's ID as a one-name
		// row and rebuilds m_pDrives in the same order; a device that is not a physical tape
		// library gets an empty list.
		Vector driveVec = new Vector();
		m_pDrives = new Vector();
		if (m_guiptls.xvd.isPhysicalTapeLibrary())
		{
			
			Enumeration enumVD =  m_guiSANBridge.guilr.xlr.enumVirtualDevs();
			XVirtualDev xvd = null;
			Vector row = null;
			while ( enumVD.hasMoreElements() )
			{
				row = new Vector();
				xvd = (XVirtualDev)enumVD.nextElement();
				if ( xvd.getParentVID() == m_guiptls.xvd.getID() )
				{
					row.add(xvd.getName());
					driveVec.add(row);
					m_pDrives.add(xvd);
				}
			}
		
		}
		return driveVec;
	}
	
	 public Vector getAvailableDrivesInThePLib()
	    {
		// Builds the list from the library's own drive list, asking each drive's status by RPC; a
		// drive whose RPC throws or returns a nonzero msgCode is left out, as is one whose status
		// string equals the loaded-drive text.
		Vector driveVec = new Vector();
		m_pDrives = new Vector();
		if (m_guiptls.xvd.isPhysicalTapeLibrary())			
		{
			Vector driveList = m_guiptls.xvd.getDrivesInPhysicalTapeLib();			
			XVirtualDev xvd = null;
			if ( driveList != null && driveList.size()>0 )
			{
				Vector row = null;
				TLEGetPDriveInfoRes res = null;
				for (int i=0; i<driveList.size(); i++)
				{
					row = new Vector();
					xvd = (XVirtualDev)driveList.elementAt(i);
					try
					{
						 TLEGetPDriveInfoArgs args = new TLEGetPDriveInfoArgs(m_sanHost.getHandle(), xvd.getID());
						 res = m_sanHost.getRPCServer().SANConsoleRPCTLEGetPDriveInfo_1(args);
					}
					catch ( Exception ex )
					{
						res = null;
					}
					
					if ( res != null && res.msgCode==0 )
					{
						// Stores the fetched status on the device so that getPTapeDriveStatusStr
						// reads it.
						xvd.setTLEStatus(res.status);
						if ( !xvd.getPTapeDriveStatusStr().equals(XmlConfigStr.PDrive_Stat_Loaded_text) )
						{
							row.add(xvd.getName());
							driveVec.add(row);
							m_pDrives.add(xvd);
						}
					}
				}
			}
		}
		return driveVec;
	    }
	 
	public int getSelectedTapeRow()
	{
		return m_selectedTapeRow;
	}

	public Vector getTapesInSlot()
	{
		// One row per tape in a slot: its barcode and the slot label with the slot number, e.g.
		// "[5]" for slot 5.
		Vector result = new Vector();
		if ( m_pTapeArray.length>0 )
		{
			TLEPTape tape = null;
			for (int i=0; i<m_pTapeArray.length; i++)
			{
				tape  = m_pTapeArray[i];
				if ( tape.location ==  1)
				{			
				 	Vector row = new Vector();
					row.add( new String(tape.barCode) );
					row.add( new String(CommonWizardStr.strInSlot_text+"["+ Integer.toString(tape.locationID))+"]" );
					result.add(row);
				}
				 
			}
		}
		return result;
	}
	
	public Vector getTapesInDrive()
	{
		// Rows for tapes in a drive; locationID is the drive's VID, looked up on the SAN bridge
		// for its name and ID, and that ID goes into m_driveIDVector in row order.
		Vector result = new Vector();
		m_driveIDVector = new Vector();
		
        if (m_guiSANBridge == null)
        {
        	m_guiSANBridge =  GuiUtil.getGuiSANBridge(m_guiptls);
        }
		XSANBridge xSanBridge = m_guiSANBridge.xsb;
		
		
		if ( m_pTapeArray.length>0 )
		{
			TLEPTape tape = null;
			for (int i=0; i<m_pTapeArray.length; i++)
			{
				tape  = m_pTapeArray[i];
				if ( tape.location ==  2)
				{			
				 	Vector row = new Vector();
					row.add( new String(tape.barCode) );
					String driveName = xSanBridge.getVirtualDev(tape.locationID).getName();
					int driveId  = xSanBridge.getVirtualDev(tape.locationID).getID();
					m_driveIDVector.add(new Integer(driveId));
					row.add( new String(CommonWizardStr.strInDrive_text+"["+ driveName+"]") );
					result.add(row);
				}
			}
		}
		return result;
	}
	
	public Vector getAllPTapes()
	{
		// One row per tape in m_pTapeArray order: barcode plus a slot or drive label; any other
		// location code leaves a barcode-only row.
		Vector result = new Vector();
		Vector row = null;
		int i=0;
		int j=0;
		int slot=0;
		if (m_guiSANBridge == null)
        {
        	m_guiSANBridge =  GuiUtil.getGuiSANBridge(m_guiptls);
        }
		XSANBridge xSanBridge = m_guiSANBridge.xsb;
	   	if ( m_pTapeArray.length>0 )
		{
			TLEPTape tape = null;
				
			for (i=0; i<m_pTapeArray.length; i++)
			{
			row = new Vector();
			tape  = m_pTapeArray[i];
				row.add( new String(tape.barCode) );
				if (tape.location ==  1)
				{			
				 	
					row.add( new String(CommonWizardStr.strInSlot_text+"["+ Integer.toString(tape.locationID))+"]" );
				}
				else if (tape.location ==  2)
				{
					String driveName = xSanBridge.getVirtualDev(tape.locationID).getName();
					row.add( new String(CommonWizardStr.strInDrive_text+"["+ driveName+"]") );
				}
				result.add(row);
			}
		}
		return result;
	}
	
	public int getTapeLocationID(int index)
	{
		// The index counts into m_pTapeArray, which lines up with getAllPTapes rows; filtered
		// lists such as getTapesInSlot skip tapes, so their row numbers do not map here.
		return m_pTapeArray[index].locationID;
	}
	
	public int getTapeInDriveID(int index)
	{
		return ((Integer)m_driveIDVector.elementAt(index)).intValue();
	}
	
	public int loadDataSource() 
	{
		return 0;
	}

	public int saveDataSource()
	{
		return 0;
	}
	
    protected boolean supportMoveIESlot()
    {
		return false;
    }
    
	protected boolean hasIESlot() 
	{
		// Runs getPLibInfoRPC, named here by string, through the default task processor, then
		// reports whether the stored IE slot count is above 0; a failed call leaves the earlier
		// count.
		GuiUtil.invokeDefaultTaskProcessor( this, "getPLibInfoRPC", null, CommonWizardStr.IPStorConsoleTitle, MovePTapeWizardStr.getPLibInfo_processing_text );
		return (m_ieSlots > 0);
	}
	
	public int getPLibInfoRPC() 
	{
		// Returns 0 and records ieSlots only when a reply arrives with msgCode 0; any exception is
		// swallowed and -1 returned.
		int ret = -1;
		
		try
		{
			TLEGetPLibInfoArgs args = new TLEGetPLibInfoArgs(m_sanHost.getHandle(), m_xvd.getID());
			TLEGetPLibInfoRes res = m_sanHost.getRPCServer().SANConsoleRPCTLEGetPLibInfo_1(args);
			
			if (res != null && res.msgCode==0)
			{
				ret = 0;
				m_ieSlots = res.ieSlots;
			}
		}
		catch (Exception ex)
		{
		}
		
		return ret;
	}
	
	public Vector getTapesInIESlot()
	{
		// Works like getTapesInDrive but picks tapes with TAPE_LOC_IN_IESLOT and labels them with
		// the IE slot text and slot number.
		Vector result = new Vector();
		m_driveIDVector = new Vector();
		
        if (m_guiSANBridge == null)
        {
        	m_guiSANBridge =  GuiUtil.getGuiSANBridge(m_guiptls);
        }
		XSANBridge xSanBridge = m_guiSANBridge.xsb;
		
		
		if ( m_pTapeArray.length>0 )
		{
			TLEPTape tape = null;
			for (int i=0; i<m_pTapeArray.length; i++)
			{
				tape  = m_pTapeArray[i];
				if ( tape.location ==  TAPE_LOC_IN_IESLOT )
				{			
				 	Vector row = new Vector();
					row.add( new String(tape.barCode) );
					row.add( new String(MovePTapeWizardStr.strInIESlot_text+"["+ Integer.toString(tape.locationID))+"]" );
					result.add(row);
				}
			}
		}
		return result;
	}
}
