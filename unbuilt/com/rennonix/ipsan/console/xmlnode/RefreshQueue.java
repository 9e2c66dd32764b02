/*
 * Fetches a queue of change events from the host over RPC and applies each one to the console
 * tree. The events cover tape counts, tapes entering or leaving drives, database health, replica
 * counts, and a tape's name, times and allocation size. setInitialServerState resets the sequence
 * to 0, requests the initial state, then calls refreshObjectQueue, which sends m_currSeq with its
 * request. refresh dispatches each object by cmd, skips objects meant for other hosts, and moves
 * m_currSeq past the batch. Each handler parses its arguments from obj.arg[i].line strings and
 * refreshes a view panel only when the affected node is Global.currentTreeNode.
 */
package com.rennonix.ipsan.console.xmlnode;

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

public class RefreshQueue {

	/**
	 * A queue object with this handle applies to whichever host is connected, so refresh never
	 * filters it out.
	 */
	private static final int ANY_SERVER_HANDLE = -1;

	/**
	 * These cmd codes are dispatched by refresh and named by getCommandString.
	 */
	public static final int TAPE_COUNT_IN_LIBRARY      = 1;
	public static final int TAPE_COUNT_IN_VAULT        = 2;
	public static final int TAPE_MOVED_TO_DRIVE        = 3;
	public static final int TAPE_MOVED_OUT_OF_DRIVE    = 4;
	public static final int DATABASE_HEALTH			   = 5;
	public static final int REPLICA_UPDATED			   = 6;
	public static final int TAPE_RENAMED			   = 7;
	public static final int TAPE_MODIFIED_TIME_UPDATED = 8;
	public static final int TAPE_MIGRATED_TIME_UPDATED = 9;
	public static final int TAPE_ALLOCATIONSIZE_UPDATED = 15;

	private GuiSANBridge m_guisb = null;
	/**
	 * The sequence sent with each queue request; refresh moves it one past the last seq it
	 * handled.
	 */
	private int m_currSeq;
	/**
	 * Static, so it is shared by every instance. It switches on the console output in debugOut and
	 * getServerQueueObjects.
	 */
	private static boolean m_debug = false;

	public RefreshQueue(GuiSANBridge guisb) {
		m_guisb = guisb;
		m_currSeq = 0;
	}

	public static void setDebug(boolean debug) {
		m_debug = debug;
	}
	public static boolean isDebug() {
		return m_debug;
	}
	public int getCurrSeq() {
		return m_currSeq;
	}
	public void setCurrSeq(int currSeq) {
		m_currSeq = currSeq;
	}

	public void setInitialServerState() {
		// Reset before the initial-state call so the next queue request sends 0.
		m_currSeq = 0;

		GetInitialServerStateRes ires = getInitialServerState();
		// The queue is not fetched if the initial-state call failed or returned no object.
		if (ires == null ||
				ires.obj == null) {
			return;
		}

		refreshObjectQueue();
	}
	public void refreshObjectQueue() {
		GetQueueObjectsRes res = getServerQueueObjects();

		// A failed or empty fetch returns before refresh, so m_currSeq is left unchanged.
		if (res == null ||
				res.obj == null ||
				res.obj.length == 0) {
			return;
		}

		refresh(res.obj);
	}

	private void refresh(QueueObject[] object) {
		// Objects are handled in array order. Afterwards m_currSeq comes from the last element: a
		// last seq of 41 means the next request sends 42.
		for (int i = 0; i < object.length; i++) {
			QueueObject obj = object[i];

			// With a host handle of 7, objects with handle -1 or 7 are applied; one with handle 3
			// is logged as filtered and skipped.
			if (obj.handle != ANY_SERVER_HANDLE &&
					obj.handle != m_guisb.getHost().getHandle()) {
				debugOut(obj, true);
			}
			else {
				debugOut(obj, false);

				// A failing handler, for example on a missing argument or a NumberFormatException,
				// is printed, and the loop moves on to the next object.
				try {
					// A cmd with no matching case is skipped without effect.
					switch(obj.cmd) {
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
					case TAPE_ALLOCATIONSIZE_UPDATED:
						updateTapeAllocationSize(obj);
						break;
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

		// After processing a list of object, set currseq to
		// ensure we don't get the same values coming back

		m_currSeq = object[object.length - 1].seq + 1;
		// The whole tree is repainted once per batch, not once per object.
		Global.tree.repaint();
	}

	private void updateTapeCountInLibrary(QueueObject obj) {
		// arg[0] is the library VID and arg[1] is the new tape count.
		int libVID = Integer.parseInt(obj.arg[0].line);
		int tapeCount = Integer.parseInt(obj.arg[1].line);

		XVirtualDev xvtl =
				m_guisb.xsb.getVirtualDev(libVID);
		// Devices whose user object is not a tape library are ignored.
		if (xvtl != null &&
				xvtl.getUserObject() instanceof GuiVirtualTapeLibrary) {
			GuiVirtualTapeLibrary guivtl =
					(GuiVirtualTapeLibrary)xvtl.getUserObject();
			guivtl.setNumTapesInLib(tapeCount);
			// The tapes panel is refreshed only while the user is viewing it.
			if( Global.currentTreeNode == guivtl.guivts )
				guivtl.guivts.refreshViewPanel();
		}
	}

	private void updateTapeCountInVault(QueueObject obj) {
		int tapeCount = Integer.parseInt(obj.arg[0].line);

		GuiVirtualVault guivv =
				m_guisb.getGuiVirtualVault();
		guivv.setNumTapesInVault(tapeCount);
		if(Global.currentTreeNode == guivv)
			guivv.refreshViewPanel();
	}

	private void updateTapeMovedToDrive(QueueObject obj) {
		int libVID = Integer.parseInt(obj.arg[0].line);
		int driveVID = Integer.parseInt(obj.arg[1].line);
		int tapeVID = Integer.parseInt(obj.arg[2].line);
		// Eleven arguments are expected in fixed order: library, drive, tape, name, barcode, then
		// four 0/1 flags and two times.
		String name = obj.arg[3].line;
		String barcode = obj.arg[4].line;
		int isIncomplete = Integer.parseInt(obj.arg[5].line);
		int isDATape = Integer.parseInt(obj.arg[6].line);
		int isTCTape = Integer.parseInt(obj.arg[7].line);
		int isStubTape = Integer.parseInt(obj.arg[8].line);
		long modifiedTime = Long.parseLong(obj.arg[9].line);
		long migratedTime = Long.parseLong(obj.arg[10].line);

		// A new tape object is built from the event data; each flag counts as true only when its
		// value is 1.
		BVirtualTape bvt = new BVirtualTape();
		BTapeProperties btp = bvt.getTapeProperties();
		BTLEStatus btles = bvt.getTLEStatus();
		btles.setParentLibVID(libVID);
		btles.setLocationVID(driveVID);
		// The long times are cast to int, so values beyond int range wrap.
		btles.setModifiedTime((int)modifiedTime);
		btles.setMigratedTime((int)migratedTime);
		bvt.setVID(tapeVID);
		bvt.setName(name);
		bvt.setBarcode(barcode);
		bvt.setIsIncomplete(isIncomplete==1);
		bvt.setIsStub(isStubTape==1);
		// The type code is 17 when isDATape is 1 and 16 otherwise.
		btp.setType(
				isDATape==1?17:16);
		btp.setTapeCachingEnabled(isTCTape==1);

		XVirtualDev xvtd =
				m_guisb.xsb.getVirtualDev(driveVID);

		GuiVirtualTapeDrive guivtd =
				(GuiVirtualTapeDrive)xvtd.getUserObject();
		guivtd.addTapeNodeUnderDrive(bvt);

		XVirtualDev xvtl =
				m_guisb.xsb.getVirtualDev(libVID);
		if (xvtl != null) {
			// The library's tapes node is used only when the user object is a
			// GuiVirtualTapeLibrary.
			GuiNode guivts =
					(GuiNode)xvtl.getUserObject();
			if(guivts instanceof GuiVirtualTapeLibrary) {
				guivts = ((GuiVirtualTapeLibrary)xvtl.getUserObject()).guivts;

				if(Global.currentTreeNode == guivts)
					guivts.refreshViewPanel();
			}
		}
	}

	private void updateTapeMovedOutOfDrive(QueueObject obj) {
		int libVID = Integer.parseInt(obj.arg[0].line);
		int driveVID = Integer.parseInt(obj.arg[1].line);
		int tapeVID = Integer.parseInt(obj.arg[2].line);

		XVirtualDev xvtd =
				m_guisb.xsb.getVirtualDev(driveVID);

		if (xvtd != null) {
			GuiVirtualTapeDrive guivtd =
					(GuiVirtualTapeDrive)xvtd.getUserObject();
			// Whatever tape node sits under the drive is removed.
			guivtd.removeTapeNodeUnderDrive();
		}

		XVirtualDev xvtl =
				m_guisb.xsb.getVirtualDev(libVID);
		if (xvtl != null) {
			GuiNode guivts =
					(GuiNode)xvtl.getUserObject();
			if(guivts instanceof GuiVirtualTapeLibrary) {
				guivts = ((GuiVirtualTapeLibrary)xvtl.getUserObject()).guivts;

				if(Global.currentTreeNode == guivts)
					guivts.refreshViewPanel();
			}
		}
	}
	private void updateDatabaseHealth(QueueObject obj) {
		// Ignored when TLE is not enabled on the host.
		if (!m_guisb.xsb.isTLEEnabled())return;
		int health  = Integer.parseInt(obj.arg[0].line);
		XVirtualDev db = m_guisb.xsb.getTLERepository();
		// A health value of 1 means healthy; any other value sets it unhealthy.
		db.setDatabaseHealth(health==1);
	}

	private void updateReplica(QueueObject obj) {
		int count = Integer.parseInt(obj.arg[0].line);

		GuiReplicaResources guirr = m_guisb.guilr.guirr;
		guirr.setNumReplicas(count);
		if(Global.currentTreeNode == guirr)
			guirr.refreshViewPanel();
	}

	private void updateTapeRenamed(QueueObject obj) {
		int locationVID = Integer.parseInt(obj.arg[0].line);
		int tapeVID = Integer.parseInt(obj.arg[1].line);
		String name = obj.arg[2].line;

		XVirtualDev xvd = m_guisb.xsb.getVirtualDev(locationVID);
		// The location may be a drive or a library. For a drive, the tape in it is renamed; for a
		// library, only the view refresh follows.
		GuiNode guiNode = (GuiNode)xvd.getUserObject();
		GuiVirtualTapes guivts = null;
		if (guiNode instanceof GuiVirtualTapeDrive) {
			GuiVirtualTapeDrive guivtd =
					(GuiVirtualTapeDrive)xvd.getUserObject();
			GuiBVTape tape = guivtd.getTapeInDrive();

			BVirtualTape bvt = tape.bvt();
			bvt.setName(name);

			// A drive's grandparent in the tree is checked for the owning library.
			if (guiNode.getParent().getParent() instanceof GuiVirtualTapeLibrary) {
				guivts =
						((GuiVirtualTapeLibrary)guiNode.getParent().getParent()).guivts;
			}
		}
		else if (guiNode instanceof GuiVirtualTapeLibrary) {
			guivts = ((GuiVirtualTapeLibrary)guiNode).guivts;
		}

		if (guivts != null &&
				Global.currentTreeNode == guivts) {
			guivts.refreshViewPanel();
		}
	}

	private void updateTapeModifiedTime(QueueObject obj) {
		int locationVID = Integer.parseInt(obj.arg[0].line);
		int tapeVID = Integer.parseInt(obj.arg[1].line);
		long modifiedTime = Long.parseLong(obj.arg[2].line);

		XVirtualDev xvd = m_guisb.xsb.getVirtualDev(locationVID);
		GuiNode guiNode = (GuiNode)xvd.getUserObject();
		GuiVirtualTapes guivts = null;
		GuiBVTape guibvt = null;
		if (guiNode instanceof GuiVirtualTapeDrive) {
			guibvt = ((GuiVirtualTapeDrive)guiNode).getTapeInDrive();
			BTLEStatus btles = guibvt.bvt().getTLEStatus();
			// Records the drive as the tape's location along with the new modified time, which is
			// narrowed to int.
			btles.setLocationVID(locationVID);
			btles.setModifiedTime((int)modifiedTime);

			GuiNode gparent = (GuiNode)guiNode.getParent().getParent();
			if ( gparent instanceof GuiVirtualTapeLibrary ) {
				guivts = ((GuiVirtualTapeLibrary)gparent).guivts;
			}
		}
		else if (guiNode instanceof GuiVirtualTapeLibrary) {
			guivts = ((GuiVirtualTapeLibrary)guiNode).guivts;
		}

		if (guivts != null &&
				Global.currentTreeNode == guivts) {
			guivts.refreshViewPanel();
		}
	}
	/**
	 * Updates the migrated time of the tape held in a drive and refreshes the library view.
	 */
	private void updateTapeMigratedTime(QueueObject obj) {
		int locationVID = Integer.parseInt(obj.arg[0].line);
		int tapeVID = Integer.parseInt(obj.arg[1].line);
		long migratedTime = Long.parseLong(obj.arg[2].line);

		XVirtualDev xvd = m_guisb.xsb.getVirtualDev(locationVID);
		GuiNode guiNode = (GuiNode)xvd.getUserObject();
		GuiVirtualTapes guivts = null;
		if (guiNode instanceof GuiVirtualTapeDrive) {
			GuiBVTape guibvt = ((GuiVirtualTapeDrive)guiNode).getTapeInDrive();
			// An empty drive ends the update with no refresh.
			if (guibvt == null) {
				return;	// the drive holds no tape
			}
			BTLEStatus btles = guibvt.bvt().getTLEStatus();
			btles.setMigratedTime((int)migratedTime);

			GuiNode gparent = (GuiNode)guiNode.getParent().getParent();
			if ( gparent instanceof GuiVirtualTapeLibrary ) {
				guivts = ((GuiVirtualTapeLibrary)gparent).guivts;
			}
		}
		else if (guiNode instanceof GuiVirtualTapeLibrary) {
			guivts = ((GuiVirtualTapeLibrary)guiNode).guivts;
		}

		if (guivts != null &&
				Global.currentTreeNode == guivts) {
			guivts.refreshViewPanel();
		}
	}

	private void updateTapeAllocationSize(QueueObject obj) {
		int locationVID = Integer.parseInt(obj.arg[0].line);
		int tapeVID = Integer.parseInt(obj.arg[1].line);
		int allocationSizeMB = Integer.parseInt(obj.arg[2].line);

		XVirtualDev xvd = m_guisb.xsb.getVirtualDev(locationVID);
		// An unknown location is ignored.
		if (xvd == null) {
			return;
		}

		GuiNode guiNode = (GuiNode)xvd.getUserObject();

		GuiVirtualTapes guivts = null;
		if (guiNode instanceof GuiVirtualTapeDrive) {
			GuiBVTape guibvt = ((GuiVirtualTapeDrive)guiNode).getTapeInDrive();

			// The update is ignored if the drive is empty or holds another tape, for example when
			// the event names tape 12 but the drive holds tape 9.
			if (	guibvt == null ||
					guibvt.bvt().getVID() != tapeVID) {
				return;
			}

			BTapeProperties btp = guibvt.bvt().getTapeProperties();
			btp.setAllocationSizeMB(allocationSizeMB);

			GuiNode gparent = (GuiNode)guiNode.getParent().getParent();
			if ( gparent instanceof GuiVirtualTapeLibrary ) {
				guivts = ((GuiVirtualTapeLibrary)gparent).guivts;
			}
		}
		else if (guiNode instanceof GuiVirtualTapeLibrary) {
			guivts = ((GuiVirtualTapeLibrary)guiNode).guivts;
		}

		if (guivts != null &&
				Global.currentTreeNode == guivts) {
			guivts.refreshViewPanel();
		}
	}

	/*
	 *  RPC
	 */
	private GetInitialServerStateRes getInitialServerState() {
		// Without a bridge there is no host, and the null result makes the caller return.
		if (m_guisb == null) return null;
		SANHost host = m_guisb.getHost();

		GetInitialServerStateArgs args =
				new GetInitialServerStateArgs(host.getHandle());
		GetInitialServerStateRes res = null;

		try {
			// An RPC failure is printed, and null is returned as if there were no state.
			res = host.getRPCServer().RPCTLEGetInitialServerState_1(args);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}

		return res;
	}

	private GetQueueObjectsRes getServerQueueObjects() {
		if (m_guisb == null) return null;
		SANHost host = m_guisb.getHost();

		GetQueueObjectsArgs args =
				new GetQueueObjectsArgs(host.getHandle(), m_currSeq);
		GetQueueObjectsRes res = null;

		try {
			res = host.getRPCServer().RPCTLEGetQueueObjects_1(args);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		if (m_debug) System.out.println("ObjectQueue: <" + m_guisb.xsb.getName() + "> GetQueueObjects Called");
		return res;
	}

	/*
	 *  Debugging
	 */
	private void debugOut(QueueObject obj, boolean filtered) {
		// Prints nothing unless setDebug(true) was called.
		if (m_debug == false) return;

		if (filtered == false) {
			String seq = Integer.toString(obj.seq);
			String cmd = getCommandString(obj.cmd);
			String values = "";
			for (int j = 0; j < obj.arg.length; j++) {
				// Each argument is followed by a comma, so the arguments "3" and "5" print as
				// "3,5,".
				values = values + obj.arg[j].line + ",";
			}
			String msg = "(seq:" + seq + ")[" + cmd + "]\t" + values;
			System.out.println("ObjectQueue: <" + m_guisb.xsb.getName()+"> " + msg);
		}
		else {

			System.out.println("ObjectQueue: <" + m_guisb.xsb.getName()+"> " +
					"Filtered out (seq:" + obj.seq + ") (handle:" +
					obj.handle + ") [" + getCommandString(obj.cmd)+ "]");
		}
	}
	private String getCommandString(int cmd) {
		// The numeric code is prefixed, so 5 gives "5:Database Health" and 12 gives "12:Unknown".
		String cmdStr = Integer.toString(cmd) + ":";

		switch (cmd) {
		case TAPE_COUNT_IN_LIBRARY:
			return cmdStr + "Tape Count In Library";
		case TAPE_COUNT_IN_VAULT:
			return cmdStr + "Tape Count In Vault";
		case TAPE_MOVED_TO_DRIVE:
			return cmdStr + "Tape Moved To Drive";
		case TAPE_MOVED_OUT_OF_DRIVE:
			return cmdStr + "Tape Moved Out Of Drive";
		case DATABASE_HEALTH:
			return cmdStr + "Database Health";
		case REPLICA_UPDATED:
			return cmdStr + "Replica Updated";
		case TAPE_RENAMED:
			return cmdStr + "Tape Renamed";
		case TAPE_MODIFIED_TIME_UPDATED:
			return cmdStr + "Tape Modified Time Updated";
		case TAPE_MIGRATED_TIME_UPDATED:
			return cmdStr + "Tape Migrated Time Updated";
		case TAPE_ALLOCATIONSIZE_UPDATED:
			return cmdStr + "Tape Allocation Size Updated";
		default:
			return cmdStr + "Unknown";
		}
	}
}
