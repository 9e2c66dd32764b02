/*
 * Holds the attention-required records fetched through one server bridge, turns them into filtered
 * table rows and passes load and clear progress to registered listeners. loadAllAttnReq fills the
 * record list through a get RPC and then fires the ready event. getAttnReqTable rebuilds the
 * row-to-ID map that getIDForTableRow reads, so row lookups match the most recent table build.
 * clearRecords fires the clearing event and sends a clear RPC. The clearing flag it sets is reset
 * only when fireAttnReqClearedEvent runs.
 */
package com.rennonix.ipsan.console.attnreq;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEAttentionRequiredRecord;
import com.rennonix.ipsan.rpc.TLEClearAttentionRequiredArgs;
import com.rennonix.ipsan.rpc.TLEClearAttentionRequiredRes;
import com.rennonix.ipsan.rpc.TLEGetAttentionRequiredArgs;
import com.rennonix.ipsan.rpc.TLEGetAttentionRequiredRes;

import java.util.Collections;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

public class AttnReqPackage {

	private GuiSANBridge m_guisb;
	private Vector<AttnReqRecord> records;
	private AttnReqComparator m_comparator;
	/**
	 * Maps a table row index to the ID of the record shown in that row; a new map replaces it on
	 * each getAttnReqTable call.
	 */
	private Hashtable<Integer, Integer> m_htIDMap;
	private Vector<AttnReqListener> m_listeners;

	private boolean m_clearingData;

	/**
	 * Category code that getAttnReqTable shows; CATEGORY_ALL lets every record through.
	 */
	private int m_filter;


	public AttnReqPackage(GuiSANBridge guisb) {

		m_guisb = guisb;
		m_comparator = new AttnReqComparator(1, false);
		records = new Vector<AttnReqRecord>();
		m_htIDMap = new Hashtable<Integer, Integer>();
		m_listeners = new Vector<AttnReqListener>();
		m_clearingData = false;
		m_filter = AttnReqRecord.CATEGORY_ALL;
	}



	public void loadAllAttnReq() {

		TLEGetAttentionRequiredRes res = getAttnReqRPC();
		
		if(res == null)	// the request failed
			return;
		
		
		// Records are appended to whatever the list already holds, and each is tagged with this
		// bridge's server name.
		for(TLEAttentionRequiredRecord r : res.rec) {

			records.add(new AttnReqRecord(r.id, r.timestamp, r.category, r.message, m_guisb.xsb.getName()));
		}



		// Listeners get the ready event only after all records are appended and this one-second
		// pause has passed.
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}


		fireAttnReqReadyEvent();
	}




	public void addRecord(int id, int timestamp, int category, String msg, String server) {

		addRecord(new AttnReqRecord(id, timestamp, category, msg, server));
	}


	public void addRecord(AttnReqRecord rec) {

		records.add(rec);
	}


	public AttnReqRecord removeRecord(int id) {

		AttnReqRecord rec = getRecord(id);

		if(rec != null) {

			records.remove(rec);
		}

		return rec;
	}


	public Vector<AttnReqRecord> removeRecordRange(int startID, int endID) {

		Vector<AttnReqRecord> removed = new Vector<AttnReqRecord>();

		// Both ends are inclusive and every ID in between is probed, so a startID greater than
		// endID yields an empty vector. Only the first record matching each ID is removed.
		for(int id = startID; id <= endID; id++) {

			AttnReqRecord rec = getRecord(id);

			if(rec != null) {

				records.remove(rec);
				removed.add(rec);
			}
		}

		return removed;
	}

	public void removeAllRecords() {
		records.clear();
	}



	/**
	 * A linear scan that returns the first record with this ID, or null, so removeRecord drops
	 * only one of several records sharing an ID.
	 */
	public AttnReqRecord getRecord(int id) {

		for(AttnReqRecord rec : records) {

			if(rec.getID() == id) {

				return rec;
			}
		}

		return null;
	}


	public Vector<AttnReqRecord> getAllRecords() {

		// Returns the internal vector itself, so changes the caller makes alter this package's
		// records.
		return records;
	}


	


	public boolean hasRecords() {

		return records.size() > 0;
	}



	public boolean isClearing() {
		return m_clearingData;
	}

	public synchronized void setClearing(boolean clearing) {
		m_clearingData = clearing;
	}



	public int getFilter() {
		return m_filter;
	}

	public void setFilter(int filter) {
		m_filter = filter;
	}
	


	// builds the table rows for the records matching the filter, then sorts the records
	public Vector<Vector> getAttnReqTable(Vector<Integer> selectedIDs) {

		m_htIDMap = new Hashtable<Integer, Integer>();
		Vector<Vector> data = new Vector<Vector>();
		int row = 0;

		TimeZone tz = ((ServerDateTime)m_guisb.getServerDateTime()).getTimeZone();
		String tzStr = " "+tz.getDisplayName(false, TimeZone.SHORT);

		for(AttnReqRecord rec : records) {

			// Example: with filter 2 over records whose categories are 1, 2, 2, two rows are
			// built, and rows 0 and 1 map to the IDs of the second and third records.
			if(m_filter == AttnReqRecord.CATEGORY_ALL || m_filter == rec.getCategory()) {
				Vector line = new Vector();

				line.add(new Boolean(selectedIDs.contains(rec.getID())));	//checkbox
				line.add(Util.getDateTimeUsingServerDateTime(m_guisb, rec.getTimestamp()) + tzStr);	//time
				line.add(rec.getCategoryStr());
				line.add(rec.getMessage());

				m_htIDMap.put(row, rec.getID());

				data.add(line);

				row++;
			}

		}
		// Sorting runs after the rows are built, so the returned rows and the ID map follow the
		// list order from before this sort; the sorted order appears on the next call.
		Collections.sort(records, m_comparator);
		return data;
	}


	public int getIDForTableRow(int row) {

		// A row not produced by the last getAttnReqTable call gives -1.
		Integer id = m_htIDMap.get(row);

		if(id == null) {

			return -1;
		}

		return id.intValue();
	}



	public void clearRecords(Vector<Integer> selectedIDs) {
		TLEClearAttentionRequiredArgs args;
		TLEClearAttentionRequiredRes res = null;
		int ids[];

		fireAttnReqClearingEvent();

		// Only the counts are compared: with 3 records and 3 selected IDs, an empty array is sent
		// instead of the IDs.
		if(records.size() == selectedIDs.size()) {

			ids = new int[0];
		} else {

			ids = new int[selectedIDs.size()];

			for(int i = 0; i < selectedIDs.size(); i++) {

				ids[i] = selectedIDs.elementAt(i).intValue();
			}
		}

		SANHost host = m_guisb.getHost();
		args = new TLEClearAttentionRequiredArgs(host.getHandle(), ids);

		try {
			res = host.getRPCServer().SANConsoleRPCTLEClearAttentionRequired_1(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A thrown exception leaves res null, so that case lands here as well.
		if(res == null || res.msgCode != 0) {
			// nothing was cleared; end the clearing state for the listeners
			fireAttnReqClearedEvent(new Vector<AttnReqRecord>());
		}
		

	}





	public void addAttnReqListener(AttnReqListener l) {

		if(!m_listeners.contains(l)) {

			m_listeners.add(l);
		}
	}


	public void removeAttnReqListener(AttnReqListener l) {

		if(m_listeners.contains(l)) {

			m_listeners.remove(l);
		}
	}

	public void cleanup() {

		m_listeners.clear();
	}



	public void fireAttnReqReadyEvent() {

		// Looping over an array copy lets a listener add or remove listeners during dispatch
		// without disturbing this loop. Each event carries the listener itself as its source.
		for(AttnReqListener arl : m_listeners.toArray(new AttnReqListener[0])) {

			arl.attnReqReady(new AttnReqEvent(arl));
		}
	}



	
	public void fireAttnReqAddedEvent(AttnReqRecord rec) {

		for(AttnReqListener arl : m_listeners.toArray(new AttnReqListener[0])) {

			arl.attnReqAdded(new AttnReqEvent(arl, rec));
		}
	}



	public void fireAttnReqClearedEvent(Vector<AttnReqRecord> records) {

		// The flag drops before any listener runs, so a listener that calls isClearing sees false.
		m_clearingData = false;
		
		for(AttnReqListener arl : m_listeners.toArray(new AttnReqListener[0])) {

			arl.attnReqCleared(new AttnReqEvent(arl, records));
		}
	}




	public void fireAttnReqClearingEvent() {

		m_clearingData = true;

		for(AttnReqListener arl : m_listeners.toArray(new AttnReqListener[0])) {

			arl.attnReqClearing(new AttnReqEvent(arl));
		}
	}
	

	private TLEGetAttentionRequiredRes getAttnReqRPC() {

		if(m_guisb == null) {

			return null;
		}

		SANHost host = m_guisb.getHost();
		TLEGetAttentionRequiredArgs args = new TLEGetAttentionRequiredArgs(host.getHandle());
		TLEGetAttentionRequiredRes res = null;
		
			try {

				res = host.getRPCServer().SANConsoleRPCTLEGetAttentionRequired_1(args);

				
				// A missing result, a missing record array or a non-zero message code all count as
				// failure, and the method returns null.
				if(res == null || res.rec == null || res.msgCode != 0) {

					return null;
				}
				
						
			} catch(Exception e) {
				
				e.printStackTrace();
			
				return null;
			}

			return res;


	}
}
