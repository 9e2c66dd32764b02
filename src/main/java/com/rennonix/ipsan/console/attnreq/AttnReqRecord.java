/*
 * Carries one attention-required entry (ID, timestamp, category code, message and server name) and
 * converts between category codes and their localized display texts. The static map is filled from
 * AttnReqStr when the class loads. It is keyed by code, so iteration runs in ascending code order.
 */
package com.rennonix.ipsan.console.attnreq;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class AttnReqRecord {

	/**
	 * Category codes 0 to 6. Code 0 is the match-everything filter value in AttnReqPackage and
	 * also the fallback result of getCategoryInt.
	 */
	public static final int CATEGORY_ALL = 0;
	public static final int CATEGORY_IMPORTEXPORT = 1;
	public static final int CATEGORY_REPLICATION = 2;
	public static final int CATEGORY_TRESPASS = 3;
	public static final int CATEGORY_TAPELIBRARY = 4;
	public static final int CATEGORY_HARDWARE = 5;
	public static final int CATEGORY_TAPEALERT = 6;

	private int m_id;
	private int m_timestamp;
	private int m_category;
	private String m_message;

	private String m_server;	//name of the server the record belongs to
	
	//helper map contains text for the categories
	private static TreeMap<Integer, String> tmCategories = new TreeMap<Integer, String>();
	static {
		tmCategories.put(new Integer(CATEGORY_ALL), AttnReqStr.AttnReqCategory_All_text);
		tmCategories.put(new Integer(CATEGORY_IMPORTEXPORT), AttnReqStr.AttnReqCategory_ImportExport_text);
		tmCategories.put(new Integer(CATEGORY_REPLICATION), AttnReqStr.AttnReqCategory_Replication_text);
		tmCategories.put(new Integer(CATEGORY_TRESPASS), AttnReqStr.AttnReqCategory_Trespass_text);
		tmCategories.put(new Integer(CATEGORY_TAPELIBRARY), AttnReqStr.AttnReqCategory_TapeLibrary_text);
		tmCategories.put(new Integer(CATEGORY_HARDWARE), AttnReqStr.AttnReqCategory_Hardware_text);
		tmCategories.put(new Integer(CATEGORY_TAPEALERT), AttnReqStr.AttnReqCategory_TapeAlert_text);
	}



	public AttnReqRecord(int id, int timestamp, int category, String msg, String server) {

		m_id = id;
		m_timestamp = timestamp;
		m_category = category;
		m_message = msg;
		m_server = server;
	}
	
	public int getID() { return m_id; }
	public int getTimestamp() { return m_timestamp; }
	public int getCategory() { return m_category; }
	public String getMessage() { return m_message; }
	public String getServer () {return m_server; }
	
	public void setID(int id) { m_id = id; }
	public void setTimestamp(int timestamp) { m_timestamp = timestamp; }
	public void setCategory(int category) { m_category = category; }
	public void setMessage(String msg) { m_message = msg; }
	public void setServer (String server) {m_server =  server; }
	
	/**
	 * Returns null for a code outside 0 to 6, because the map has no such key.
	 */
	public String getCategoryStr() {

		return tmCategories.get(new Integer(m_category));
	}
	
	public static String getCategoryStr(int category) {
		return tmCategories.get(new Integer(category));
	}
	
	
	/**
	 * Texts come out in ascending code order, so the list holds seven entries and the CATEGORY_ALL
	 * text comes first.
	 */
	public static Vector<String> getAllCategoriesStr() {

		Vector<String> cats = new Vector<String>();

		for(Iterator iter = tmCategories.keySet().iterator(); iter.hasNext();) {

			cats.add(tmCategories.get((Integer)iter.next()));
		}

		return cats;
	}

	/**
	 * Reverse lookup by exact text match that returns the lowest code whose text equals s. Unknown
	 * text, null and the CATEGORY_ALL text all give 0, so callers can't tell these cases apart by
	 * the result.
	 */
	public static int getCategoryInt(String s) {

		Integer key;

		for(Iterator iter = tmCategories.keySet().iterator(); iter.hasNext();) {

			key = (Integer)iter.next();
			
			if(tmCategories.get(key).equals(s)) {

				return key.intValue();
			}
		}

		return CATEGORY_ALL;
	}
	
	
	
	
	
}
