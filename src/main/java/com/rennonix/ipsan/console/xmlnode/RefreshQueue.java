/*
 * Polls a server-side event queue over RPC and applies each queued event to the console's tree of
 * GUI nodes. setInitialServerState resets the sequence to 0 and asks the server for its initial
 * state; only if that reply carries an object does it fetch the queue from m_currSeq. refresh
 * keeps events meant for this host or for any host, sends each to a handler by command code, moves
 * m_currSeq past the batch and repaints Global.tree. Handlers parse positional string arguments,
 * find devices by VID through m_guisb.xsb, update the model, and redraw a view panel only when
 * that node is the one currently shown.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.attnreq.AttnReqPackage;
import com.rennonix.ipsan.console.attnreq.AttnReqRecord;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.GetInitialServerStateArgs;
import com.rennonix.ipsan.rpc.GetInitialServerStateRes;
import com.rennonix.ipsan.rpc.GetQueueObjectsArgs;
import com.rennonix.ipsan.rpc.GetQueueObjectsRes;
import com.rennonix.ipsan.rpc.QueueObject;
import com.rennonix.ipsan.xmlconfig.BTLEStatus;
import com.rennonix.ipsan.xmlconfig.BTapeProperties;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Vector;

public class RefreshQueue
{
	/**
	 * An event whose handle equals this value is accepted by every host; refresh compares it with
	 * each object's handle.
	 */
	private static final int ANY_SERVER_HANDLE = -1;

	/**
	 * Command codes matched against QueueObject.cmd in refresh and getCommandString; a code with
	 * no case here, such as 10, is logged by debugOut but changes nothing.
	 */
	public static final int TAPE_COUNT_IN_LIBRARY = 1;
	public static final int TAPE_COUNT_IN_VAULT = 2;
	public static final int TAPE_MOVED_TO_DRIVE = 3;
	public static final int TAPE_MOVED_OUT_OF_DRIVE = 4;
	public static final int DATABASE_HEALTH = 5;
	public static final int REPLICA_UPDATED = 6;
	public static final int TAPE_RENAMED = 7;
	public static final int TAPE_MODIFIED_TIME_UPDATED = 8;
	public static final int TAPE_MIGRATED_TIME_UPDATED = 9;

	public static final int ATTENTION_REQUIRED_ADD = 13;
	public static final int ATTENTION_REQUIRED_REMOVE = 14;
	public static final int TAPE_ALLOCATIONSIZE_UPDATED = 15;

	/**
	 * Supplies the host handle, the RPC server, the device lookup (xsb), the vault, replica and
	 * attention-required objects used by every handler.
	 */
	private GuiSANBridge m_guisb = null;

	// used to track the event in the server side
	private int m_currSeq;
	/**
	 * Static, so one setDebug call turns tracing on or off for every instance.
	 */
	private static boolean m_debug = false;

	public RefreshQueue(GuiSANBridge guisb)
	{
		m_guisb = guisb;
		m_currSeq = 0;
	}

	public static void setDebug(boolean debug) {
		m_debug = debug;
	}

	public static boolean isDebug() {
		return m_debug;
	}

	public int getCurrSeq()
	{
		return m_currSeq;
	}

	/**
	 * The next refreshObjectQueue asks the server for objects starting at this value.
	 */
	public void setCurrSeq(int currSeq) {
		m_currSeq = currSeq;
	}

	/**
	 * The sequence is reset before the RPC, so the following fetch starts from 0; if the RPC fails
	 * or returns no object, nothing is fetched and the sequence stays 0.
	 */
	public void setInitialServerState()
	{
		// reset seq
		m_currSeq = 0;

		GetInitialServerStateRes ires = getInitialServerState();

		if( (ires != null) && (ires.obj != null) )
		{
			refreshObjectQueue();
		}
	}


	/**
	 * A null or empty reply skips refresh and leaves m_currSeq unchanged, so the next call asks
	 * for the same position again; the length check also matters because refresh reads the last
	 * element.
	 */
	public void refreshObjectQueue()
	{
		GetQueueObjectsRes res = getServerQueueObjects();

		if( (res != null) && (res.obj != null) && res.obj.length != 0)
		{
			refresh( res.obj );
		}
	}


	/**
	 * Requires a non-empty array. After the loop m_currSeq becomes the last element's seq plus
	 * one, counting filtered and failed objects too: objects with seq 5, 6 and 7 leave m_currSeq
	 * at 8.
	 */
	private void refresh(QueueObject[] object)
	{
		for(int i=0; i<object.length; i++)
		{
			// An object passes only when its handle is -1 or equals this host's handle; any other
			// handle is logged as filtered and skipped.
			QueueObject obj = object[i];

			// only response for command created from the same server
			// or ANY server
			if( (obj.handle != ANY_SERVER_HANDLE) &&
					(obj.handle != m_guisb.getHost().getHandle()))
			{
				debugOut(obj, true);
				continue;
			}
			else
			{
				debugOut(obj, false);
			}

			// A parse error, short argument list or failed cast in one handler is printed and the
			// loop goes on, so later events still run and the sequence still advances.
			try
			{
				switch(obj.cmd)
				{
				case TAPE_COUNT_IN_LIBRARY:
					updateTapeCountInLibrary(obj);
					break;

				case TAPE_COUNT_IN_VAULT:
					updateTapeCountInVault(obj);
					break;

				case TAPE_MOVED_TO_DRIVE:
					updateTapeMovedToDrive(obj);
					break;

				case TAPE_MOVED_OUT_OF_DRIVE:
					updateTapeMovedOutOfDrive(obj);
					break;

				case DATABASE_HEALTH:
					updateDatabaseHealth(obj);
					break;

				case REPLICA_UPDATED:
					updateReplica(obj);
					break;

				case TAPE_RENAMED:
					updateTapeRenamed(obj);
					break;

				case TAPE_MODIFIED_TIME_UPDATED:
					updateTapeModifiedTime(obj);
					break;

				case TAPE_MIGRATED_TIME_UPDATED:
					updateTapeMigratedTime(obj);
					break;

				case ATTENTION_REQUIRED_ADD:
					addAttentionRequired(obj);
					break;

				case ATTENTION_REQUIRED_REMOVE:
					removeAttentionRequired(obj);
					break;

				case TAPE_ALLOCATIONSIZE_UPDATED:
					updateTapeAllocationSize(obj);
					break;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		// set seq number
		m_currSeq = object[object.length-1].seq + 1;

		// Repainted once per batch rather than per event.
		Global.tree.repaint();
	}


	/**
	 * Arguments: library VID, then tape count. Returns quietly when the bridge, the device or a
	 * library user object is missing.
	 */
	private void updateTapeCountInLibrary(QueueObject obj)
	{
		int libVID  = Integer.parseInt(obj.arg[0].line);
		int tapeCount = Integer.parseInt(obj.arg[1].line);


		if( (m_guisb==null) || (m_guisb.xsb==null) )
			return;

		// virtual tape library vdev
		XVirtualDev         xvtl = m_guisb.xsb.getVirtualDev(libVID);

		if(xvtl == null)
			return;

		if(!(xvtl.getUserObject() instanceof GuiVirtualTapeLibrary))
			return;

		GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary)xvtl.getUserObject();

		// update tape library number
		guivtl.setNumTapesInLib( tapeCount );

		// Only the library's tapes view is redrawn, and only while it is the displayed node.
		if( Global.currentTreeNode == guivtl.guivts )
			guivtl.guivts.refreshViewPanel();
	}


	/**
	 * Argument: tape count for the vault held by the bridge.
	 */
	private void updateTapeCountInVault(QueueObject obj)
	{
		int tapeCount = Integer.parseInt(obj.arg[0].line);

		GuiVirtualVault guivv = m_guisb.getGuiVirtualVault();
		guivv.setNumTapesInVault( tapeCount );

		if( Global.currentTreeNode == guivv)
			guivv.refreshViewPanel();
	}


	/**
	 * Eleven arguments: library VID, drive VID, tape VID, name, barcode, then incomplete, DA, TC
	 * and stub flags where 1 means true, then modified and migrated times.
	 */
	private void updateTapeMovedToDrive(QueueObject obj)
	{
		int libVID = Integer.parseInt(obj.arg[0].line);
		int driveVID = Integer.parseInt(obj.arg[1].line);
		int tapeVID = Integer.parseInt(obj.arg[2].line);
		String name = obj.arg[3].line;
		String barcode = obj.arg[4].line;
		int isIncomplete = Integer.parseInt(obj.arg[5].line);
		int isDATape = Integer.parseInt(obj.arg[6].line);
		int isTCTape = Integer.parseInt(obj.arg[7].line);
		int isStubTape = Integer.parseInt(obj.arg[8].line);
		long modifiedTime = Long.parseLong(obj.arg[9].line);
		long migratedTime = Long.parseLong(obj.arg[10].line);



		// tape node to be added
		BVirtualTape         bvt = new BVirtualTape();
		BTapeProperties    btp = bvt.getTapeProperties();
		BTLEStatus         btles = bvt.getTLEStatus();

		btles.setParentLibVID(libVID);
		btles.setLocationVID(driveVID);
		// The times are parsed as long and narrowed with an int cast, which keeps only the low 32
		// bits.
		btles.setModifiedTime((int)modifiedTime);
		btles.setMigratedTime((int)migratedTime);

		bvt.setVID(tapeVID);
		bvt.setName(name);
		bvt.setBarcode(barcode);
		bvt.setIsIncomplete(isIncomplete == 1 ? true : false);
		bvt.setIsStub(isStubTape == 1 ? true : false);

		// Type code picked by the DA flag: 1 gives 17, any other value gives 16.
		btp.setType(isDATape == 1 ? 17 : 16);
		btp.setTapeCachingEnabled(isTCTape == 1? true : false);



		// get tape drive
		XVirtualDev         xvtd = m_guisb.xsb.getVirtualDev(driveVID);

		// The new tape model is attached under the drive's GUI node; the drive's user object is
		// cast to GuiVirtualTapeDrive.
		if( (xvtd != null) )
		{
			GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive)xvtd.getUserObject();
			guivtd.addTapeNodeUnderDrive(bvt);
		}

		// get virtual tape library
		XVirtualDev         xvtl = m_guisb.xsb.getVirtualDev(libVID);
		GuiNode              guivts = null;

		// The library lookup serves only to redraw its tapes view when that view is current.
		if(xvtl != null)
		{
			guivts = (GuiNode)xvtl.getUserObject();

			if(guivts instanceof GuiVirtualTapeLibrary)
			{
				guivts = ((GuiVirtualTapeLibrary)xvtl.getUserObject()).guivts;

				if( Global.currentTreeNode == guivts)
					guivts.refreshViewPanel();
			}
		}
	}


	/**
	 * Arguments: library VID, drive VID, tape VID. The drive node drops the tape it holds; the
	 * tape VID is not compared.
	 */
	private void updateTapeMovedOutOfDrive(QueueObject obj)
	{
		int libVID = Integer.parseInt(obj.arg[0].line);
		int driveVID = Integer.parseInt(obj.arg[1].line);
		int tapeVID = Integer.parseInt(obj.arg[2].line);


		// get tape drive
		XVirtualDev         xvtd = m_guisb.xsb.getVirtualDev(driveVID);

		if(xvtd != null)
		{
			GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive)xvtd.getUserObject();
			guivtd.removeTapeNodeUnderDrive();
		}


		// get virtual tape library
		XVirtualDev         xvtl = m_guisb.xsb.getVirtualDev(libVID);
		GuiNode              guivts = null;

		if(xvtl != null)	{
			guivts = (GuiNode)xvtl.getUserObject();

			if(guivts instanceof GuiVirtualTapeLibrary)
			{
				guivts = ((GuiVirtualTapeLibrary)xvtl.getUserObject()).guivts;

				if( Global.currentTreeNode == guivts )
					guivts.refreshViewPanel();
			}
		}
	}


	/**
	 * Ignored unless TLE is enabled; an argument of 1 marks the repository healthy, any other
	 * value unhealthy.
	 */
	private void updateDatabaseHealth(QueueObject obj)
	{
		if(!m_guisb.xsb.isTLEEnabled())
			return;

		int health  = Integer.parseInt(obj.arg[0].line);
		XVirtualDev db = m_guisb.xsb.getTLERepository();

		db.setDatabaseHealth(health == 1 ? true : false);
	}


	/**
	 * Argument: replica count, stored on the replica resources node reached through guilr.
	 */
	private void updateReplica(QueueObject obj)
	{
		int count  = Integer.parseInt(obj.arg[0].line);

		GuiReplicaResources guirr =  m_guisb.guilr.guirr;

		guirr.setNumReplicas(count);

		if( Global.currentTreeNode == guirr)
			guirr.refreshViewPanel();
	}


	/**
	 * Arguments: location VID (a drive or a library), tape VID, new name. Only the drive case
	 * changes the model, renaming the tape in the drive; the library case just redraws its tapes
	 * view.
	 */
	private void updateTapeRenamed(QueueObject obj)
	{
		int locationVID = Integer.parseInt(obj.arg[0].line);
		int tapeVID = Integer.parseInt(obj.arg[1].line);
		String name = obj.arg[2].line;

		XVirtualDev         xvd = m_guisb.xsb.getVirtualDev( locationVID );
		GuiNode              guiNode = (GuiNode)xvd.getUserObject();

		GuiVirtualTapes guivts = null;

		if( guiNode instanceof GuiVirtualTapeDrive )
		{
			GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive)xvd.getUserObject();
			GuiBVTape              tape = guivtd.getTapeInDrive();
			BVirtualTape              bvt = tape.bvt();

			bvt.setName(name);

			// The drive node's grandparent is tested as the owning library to find the tapes view
			// to redraw.
			if(guiNode.getParent().getParent() instanceof GuiVirtualTapeLibrary)
				guivts = ((GuiVirtualTapeLibrary)guiNode.getParent().getParent()).guivts;

		}
		else if(guiNode instanceof GuiVirtualTapeLibrary)
		{
			guivts = ((GuiVirtualTapeLibrary)guiNode).guivts;
		}

		if( (guivts != null) && (Global.currentTreeNode == guivts) )
		{
			guivts.refreshViewPanel();
		}
	}


	/**
	 * Same argument layout and location handling as a rename, with a modified time in place of the
	 * name; the drive case also sets the tape's location VID to that drive.
	 */
	private void updateTapeModifiedTime(QueueObject obj)
	{
		int locationVID = Integer.parseInt(obj.arg[0].line);
		int tapeVID = Integer.parseInt(obj.arg[1].line);
		long modifiedTime = Long.parseLong(obj.arg[2].line);


		XVirtualDev         xvd = m_guisb.xsb.getVirtualDev( locationVID );
		GuiNode              guiNode = (GuiNode)xvd.getUserObject();
		GuiNode              gparent = null;
		BTLEStatus         btles = null;

		GuiVirtualTapes     guivts = null;
		GuiBVTape           guibvt = null;


		if( guiNode instanceof GuiVirtualTapeDrive )
		{
			guibvt = ((GuiVirtualTapeDrive)guiNode).getTapeInDrive();
			btles = guibvt.bvt().getTLEStatus();

			btles.setLocationVID(locationVID);
			btles.setModifiedTime((int)modifiedTime);
			gparent = (GuiNode)guiNode.getParent().getParent();

			if(gparent instanceof GuiVirtualTapeLibrary)
				guivts = ((GuiVirtualTapeLibrary)gparent).guivts;

		}
		else if(guiNode instanceof GuiVirtualTapeLibrary)
		{
			guivts = ((GuiVirtualTapeLibrary)guiNode).guivts;
		}

		if( (guivts != null) &&
				(Global.currentTreeNode == guivts) )
		{
			guivts.refreshViewPanel();
		}
	}


	/**
	 * Same layout as the modified-time event; an empty drive ends the method before any update or
	 * redraw.
	 */
	private void updateTapeMigratedTime(QueueObject obj)
	{
		int locationVID = Integer.parseInt(obj.arg[0].line);
		int tapeVID = Integer.parseInt(obj.arg[1].line);
		long migratedTime = Long.parseLong(obj.arg[2].line);


		XVirtualDev         xvd = m_guisb.xsb.getVirtualDev( locationVID );
		GuiNode              guiNode = (GuiNode)xvd.getUserObject();

		GuiVirtualTapes     guivts = null;


		if( guiNode instanceof GuiVirtualTapeDrive )
		{
			GuiBVTape guibvt = ((GuiVirtualTapeDrive)guiNode).getTapeInDrive();
			if( guibvt == null )
				return;	// the drive holds no tape
			guibvt.bvt().getTLEStatus().setMigratedTime((int)migratedTime);
			GuiNode gparent = (GuiNode)guiNode.getParent().getParent();

			if(gparent instanceof GuiVirtualTapeLibrary)
				guivts = ((GuiVirtualTapeLibrary)gparent).guivts;
		}
		else if(guiNode instanceof GuiVirtualTapeLibrary)
		{
			guivts = ((GuiVirtualTapeLibrary)guiNode).guivts;
		}

		if( (guivts != null) &&
				(Global.currentTreeNode == guivts) )
		{
			guivts.refreshViewPanel();
		}
	}



	/**
	 * Arguments: record id, timestamp, category, message. The record is tagged with the server
	 * name and stored before the event fires, so listeners find it in the package.
	 */
	private void addAttentionRequired(QueueObject obj)
	{
		int id = Integer.parseInt(obj.arg[0].line);
		int timestamp = Integer.parseInt(obj.arg[1].line);
		int category = Integer.parseInt(obj.arg[2].line);
		String msg = obj.arg[3].line;

		AttnReqPackage attnReq = m_guisb.getAttnReqPkg();
		AttnReqRecord record = new AttnReqRecord(id, timestamp, category, msg, m_guisb.xsb.getName());

		attnReq.addRecord(record);
		attnReq.fireAttnReqAddedEvent(record);
	}


	/**
	 * arg[0] is either the literal text "null", meaning clear every record, or colon-separated ids
	 * and "start-end" ranges: "3:7-9" calls removeRecord(3) and then removeRecordRange(7, 9). One
	 * cleared event reports all removed records.
	 */
	private void removeAttentionRequired(QueueObject obj)
	{
		String[] ranges = null;
		String[] ids = null;

		AttnReqPackage attnReq = m_guisb.getAttnReqPkg();
		Vector<AttnReqRecord> records = new Vector<AttnReqRecord>();

		if (obj.arg[0].line.equals("null"))
		{
			// Records are copied out before removeAllRecords so the cleared event can still list
			// them.
			records.addAll(attnReq.getAllRecords());
			attnReq.removeAllRecords();
		}
		else
		{
			ranges = obj.arg[0].line.split(":");
			for (String r : ranges) {
				ids = r.split("-");
				if(ids.length == 1) {
					int id = Integer.parseInt(ids[0]);
					records.add(attnReq.removeRecord(id));
				} else {
					int startID = Integer.parseInt(ids[0]);
					int endID = Integer.parseInt(ids[1]);
					records.addAll(attnReq.removeRecordRange(startID, endID));
				}
			}
		}
		attnReq.fireAttnReqClearedEvent(records);
	}


	/**
	 * Arguments: location VID, tape VID, allocation size in MB. In the drive case the size is
	 * applied only when the drive holds a tape whose VID matches arg[1]; otherwise the event is
	 * dropped.
	 */
	private void updateTapeAllocationSize( QueueObject obj)
	{
		int locationVID = Integer.parseInt(obj.arg[0].line);
		int tapeVID = Integer.parseInt(obj.arg[1].line);
		int allocationSizeMB = Integer.parseInt(obj.arg[2].line);

		XVirtualDev xvd = m_guisb.xsb.getVirtualDev( locationVID );
		if( xvd == null )
			return;

		GuiNode	guiNode = (GuiNode)xvd.getUserObject();
		GuiNode	gparent = null;

		GuiBVTape	guibvt = null;
		BTapeProperties btp = null;

		GuiVirtualTapes     guivts = null;

		if( guiNode instanceof GuiVirtualTapeDrive )
		{
			guibvt = ((GuiVirtualTapeDrive)guiNode).getTapeInDrive();
			if( guibvt == null || guibvt.bvt().getVID() != tapeVID )
				return;	// ignore

			btp = guibvt.bvt().getTapeProperties();
			btp.setAllocationSizeMB(allocationSizeMB);

			gparent = (GuiNode)guiNode.getParent().getParent();

			if(gparent instanceof GuiVirtualTapeLibrary)
				guivts = ((GuiVirtualTapeLibrary)gparent).guivts;
		}
		else if(guiNode instanceof GuiVirtualTapeLibrary)
		{
			guivts = ((GuiVirtualTapeLibrary)guiNode).guivts;
		}

		if( (guivts != null) &&
				(Global.currentTreeNode == guivts) )
		{
			guivts.refreshViewPanel();
		}
	}



	/**
	 * Sends this host's handle; a null bridge or an RPC exception yields null, which
	 * setInitialServerState treats as no state.
	 */
	private GetInitialServerStateRes getInitialServerState()
	{
		if(m_guisb == null)
			return null;

		SANHost                   host = m_guisb.getHost();
		GetInitialServerStateArgs args = new GetInitialServerStateArgs(host.getHandle());
		GetInitialServerStateRes   res = null;

		try
		{
			res = host.getRPCServer().RPCTLEGetInitialServerState_1(args);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return res;
	}



	/**
	 * Sends the host handle and m_currSeq, so the reply covers objects from that sequence onward;
	 * failures return null after printing the trace.
	 */
	private GetQueueObjectsRes getServerQueueObjects()
	{
		if(m_guisb == null)
			return null;

		SANHost                host = m_guisb.getHost();
		GetQueueObjectsArgs args = new GetQueueObjectsArgs(host.getHandle(), m_currSeq);
		GetQueueObjectsRes   res = null;

		try
		{
			res = host.getRPCServer().RPCTLEGetQueueObjects_1(args);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}

		if(m_debug)
			System.out.println("ObjectQueue: <" + m_guisb.xsb.getName() + "> GetQueueObjects Called");

		return res;
	}


	/**
	 * Prints only in debug mode: accepted objects show seq, command label and every argument
	 * followed by a comma; filtered ones show seq, handle and command label.
	 */
	private void debugOut(QueueObject obj, boolean filtered) {
		if (m_debug) {
			if (!filtered) {
				String seq = Integer.toString(obj.seq);
				String cmd = getCommandString(obj.cmd);
				String values = "";

				for (int j=0; j<obj.arg.length; j++)
					values += obj.arg[j].line + ",";

				String msg = "(seq:" + seq + ")[" + cmd + "]\t" + values;
				System.out.println("ObjectQueue: <" + m_guisb.xsb.getName() + "> " + msg);
			}
			else {
				System.out.println("ObjectQueue: <" + m_guisb.xsb.getName() + "> "
						+ "Filtered out (seq:" + obj.seq + ") (handle:"+obj.handle+") [" + getCommandString(obj.cmd) + "]");
			}
		}
	}


	/**
	 * Label is the code, a colon and a name: 7 gives "7:Tape Renamed", 11 gives "11:Unknown".
	 */
	private String getCommandString(int cmd) {
		String cmdStr = Integer.toString(cmd) + ":";
		switch(cmd)
		{
		case TAPE_COUNT_IN_LIBRARY:		return cmdStr + "Tape Count In Library";
		case TAPE_COUNT_IN_VAULT:		return cmdStr + "Tape Count In Vault";
		case TAPE_MOVED_TO_DRIVE:		return cmdStr + "Tape Moved To Drive";
		case TAPE_MOVED_OUT_OF_DRIVE:	return cmdStr + "Tape Moved Out Of Drive";
		case DATABASE_HEALTH:			return cmdStr + "Database Health";
		case REPLICA_UPDATED:			return cmdStr + "Replica Updated";
		case TAPE_RENAMED:				return cmdStr + "Tape Renamed";
		case TAPE_MODIFIED_TIME_UPDATED:		return cmdStr + "Tape Modified Time Updated";
		case TAPE_MIGRATED_TIME_UPDATED:	return cmdStr + "Tape Migrated Time Updated";
		case ATTENTION_REQUIRED_ADD:	return cmdStr + "Add Attention Required";
		case ATTENTION_REQUIRED_REMOVE:	return cmdStr + "Remove Attention Required";
		case TAPE_ALLOCATIONSIZE_UPDATED:	return cmdStr + "Tape Allocation Size Updated";
		default:					return cmdStr + "Unknown";
		}
	}
}
