/*
 * Holds the filter settings for a virtual tape search as string values in the inherited
 * m_hmCriteria map, keyed by the HM_ constants. Setters encode each filter as text: flags as
 * "true" or "false", numbers as decimal strings, ranges as "from;to", and name and barcode text in
 * upper case. Getters read these strings back through the inherited typed helpers, and
 * getStringPairs flattens the whole map into StringPair objects from the rpc package. A key exists
 * only once its setter has run, so an unset filter is absent rather than holding a default.
 */
package com.rennonix.ipsan.console.view.vtape;

import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.rpc.StringPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TapeSearchCriteria extends SearchCriteria {

	/**
	 * These strings are the map keys, and so also the keys in the pairs returned by
	 * getStringPairs.
	 */
	public static final String HM_BARCODE_PREFIX = "barcodePrefix";
	public static final String HM_NAME_PREFIX = "namePrefix";
	public static final String HM_ID = "id";
	public static final String HM_MEDIA_TYPE = "mediaType";
	public static final String HM_EMPTY_TAPE = "emptyTape";
	public static final String HM_USED_SIZE = "usedSizeMB";
	public static final String HM_AVAIL_SIZE = "availSize";
	public static final String HM_BARCODE_RANGE = "barcode";
	public static final String HM_PARENT_VLIB_ID = "parentVlib";
	public static final String HM_OWNER = "owner";

	public static final String HM_REPLICATION = "replicationEnabled";
	public static final String HM_TAPE_CACHING = "tapeCachingEnabled";
	public static final String HM_AUTO_ARCHIVE = "autoArchiveEnabled";
	public static final String HM_DIRECT_LINK = "directLinkTape";
	public static final String HM_DIRECT_ACCESS = "directAccessTape";
	public static final String HM_UNMIGRATED_TAPE = "unmigratedTape";
	public static final String HM_CREATION_TIME = "creationTime";
	public static final String HM_LAST_MODIFIED_TIME = "lastModificationTime";

	public static final String HM_VID_RANGE = "vid";
	public static final String HM_WRITE_PROTECTED = "writeProtected";
	public static final String HM_SHARED_TAPE = "sharedTape";
	public static final String HM_BORROWED_TAPE = "borrowedTape";
	public static final String HM_SIR_POLICY = "sirPolicy";
	public static final String HM_SIR_VIT = "sirVIT";
	public static final String HM_SIR_MIXED_VIT = "sirMixedVIT";
	
	/* Start - Setters */
	public void setBarcodePrefix(String barcodePrefix) {
		// Upper-casing makes the stored prefix independent of the case the user typed. A null
		// argument throws NullPointerException before anything is stored.
		m_hmCriteria.put(HM_BARCODE_PREFIX, barcodePrefix.toUpperCase());
	}

	public void setNamePrefix(String namePrefix) {
		m_hmCriteria.put(HM_NAME_PREFIX, namePrefix.toUpperCase());
	}

	public void setID(int id) {
		m_hmCriteria.put(HM_ID, "" + id);
	}

	public void setMediaType(int mediaType) {
		m_hmCriteria.put(HM_MEDIA_TYPE, "" + mediaType);
	}

	/**
	 * Flag-only setters like this one store just "true". No setter in this class writes "false"
	 * for these keys, so once such a flag is set it stays set on this object.
	 */
	public void setEmptyTape() {
		m_hmCriteria.put(HM_EMPTY_TAPE, "true");
	}

	public void setUsedSize(int min, int max) {
		// Ranges are joined with a semicolon: setUsedSize(10, 500) stores "10;500". Calling the
		// setter again replaces the earlier range, because the map holds one value per key.
		m_hmCriteria.put(HM_USED_SIZE, min + ";" + max);
	}

	public void setAvailSize(int min, int max) {
		m_hmCriteria.put(HM_AVAIL_SIZE, min + ";" + max);
	}

	public void setBarcodeRange(String fromBC, String toBC) {
		// Both ends are upper-cased, so setBarcodeRange("ab100", "ab199") stores "AB100;AB199".
		m_hmCriteria.put(HM_BARCODE_RANGE, fromBC.toUpperCase() + ";"
				+ toBC.toUpperCase());
	}

	public void setParentLib(int id) {
		m_hmCriteria.put(HM_PARENT_VLIB_ID, "" + id);
	}

	public void setOwner(int serverID) {
		m_hmCriteria.put(HM_OWNER, "" + serverID);
	}

	public void setReplication(boolean status) {
		// These setters write "false" explicitly. A false value is therefore still a present
		// criterion, which differs from never calling the setter.
		m_hmCriteria.put(HM_REPLICATION, status ? "true" : "false");
	}

	public void setTapeCaching(boolean status) {
		m_hmCriteria.put(HM_TAPE_CACHING, status ? "true" : "false");
	}

	public void setAutoArchive(boolean status) {
		m_hmCriteria.put(HM_AUTO_ARCHIVE, status ? "true" : "false");
	}

	public void setDirectLinkTape(boolean status) {
		m_hmCriteria.put(HM_DIRECT_LINK, status ? "true" : "false");
	}
	
	public void setSharedTapesEnabled(){
		m_hmCriteria.put(HM_SHARED_TAPE, "true");
	}
	
	public void setBorrowedTapesEnabled(){
		m_hmCriteria.put(HM_BORROWED_TAPE, "true");
	}
	
	public void setSIRPolicy(int policy){
		// 0 is the value the SIR criteria panel writes for "no SIR policy".
		m_hmCriteria.put(HM_SIR_POLICY, Integer.toString(policy));
	}
	
	public void setVIT(){
		m_hmCriteria.put(HM_SIR_VIT, "true");
	}
	
	public void setMixedVIT(){
		m_hmCriteria.put(HM_SIR_MIXED_VIT, "true");
	}

	public void setWriteProtected() {
		m_hmCriteria.put(HM_WRITE_PROTECTED, "true");
	}

	public void setDirectAccessTape(boolean status) {
		m_hmCriteria.put(HM_DIRECT_ACCESS, status ? "true" : "false");
	}

	public void setUnmigratedTape(boolean status) {
		m_hmCriteria.put(HM_UNMIGRATED_TAPE, status ? "true" : "false");
	}

	public void setCreationTime(int from, int to) {
		m_hmCriteria.put(HM_CREATION_TIME, from + ";" + to);
	}

	public void setLastModTime(int from, int to) {
		m_hmCriteria.put(HM_LAST_MODIFIED_TIME, from + ";" + to);
	}

	public void setVidRange(int from, int to) {
		m_hmCriteria.put(HM_VID_RANGE, from + ";" + to);
	}

	/* End - Setters */

	/* Start - Getters */
	public int[] getVidRange() {
		return getIntRange(HM_VID_RANGE);
	}

	public int[] getUsedSizeRange() {
		int[] ret = getIntRange(HM_USED_SIZE);
		// Copies the first two elements into a new array, so the caller gets exactly a min and max
		// pair. A null from getIntRange is passed straight through.
		return ret == null ? null : new int[] { ret[0], ret[1] };
	}

	public int[] getAvailSizeRange() {
		int[] ret = getIntRange(HM_AVAIL_SIZE);
		return ret == null ? null : new int[] { ret[0], ret[1] };
	}

	public int[] getCreationTimeRange() {
		return getIntRange(HM_CREATION_TIME);
	}

	public int[] getLastModTimeRange() {
		return getIntRange(HM_LAST_MODIFIED_TIME);
	}

	public Integer getMediaType() {
		return getInteger(HM_MEDIA_TYPE);
	}
	
	public Integer getSIRPolicy(){
		return getInteger(HM_SIR_POLICY);
	}
	public boolean getVIT(){
		return isOptionOn(HM_SIR_VIT);
	}
	public boolean getMixedVIT(){
		return isOptionOn(HM_SIR_MIXED_VIT);
	}
	public boolean getEmptyTape() {
		return isOptionOn(HM_EMPTY_TAPE);
	}

	public boolean getDirectLinkTape() {
		return isOptionOn(HM_DIRECT_LINK);
	}

	public boolean getDirectAccessTape() {
		return isOptionOn(HM_DIRECT_ACCESS);
	}

	public boolean getWriteProtected() {
		return isOptionOn(HM_WRITE_PROTECTED);
	}
	
	public boolean getSharedTapesEnabled() {
		return isOptionOn(HM_SHARED_TAPE);
	}
	
	public boolean getBorrowedTapesEnabled(){
		return isOptionOn(HM_BORROWED_TAPE);
	}
	
	public boolean getUnmigratedTape() {
		return isOptionOn(HM_UNMIGRATED_TAPE);
	}

	public boolean getRepliEnabled() {
		return isOptionOn(HM_REPLICATION);
	}

	public boolean getTapeCachingEnabled() {
		return isOptionOn(HM_TAPE_CACHING);
	}

	public boolean getAutoArchiveEnabled() {
		return isOptionOn(HM_AUTO_ARCHIVE);
	}

	public Integer getParentLib() {
		return getInteger(HM_PARENT_VLIB_ID);
	}

	public Boolean getReplStatus() {
		return getBoolean(HM_REPLICATION);
	}

	public Boolean getTapeCachingStatus() {
		return getBoolean(HM_TAPE_CACHING);
	}

	public Boolean getAutoArchiveStatus() {
		return getBoolean(HM_AUTO_ARCHIVE);
	}

	/**
	 * Pairs two strings as a range, and equals compares both ends ignoring case. Its parameter
	 * type is StringRange, so it overloads Object.equals and is chosen only when the argument's
	 * static type is StringRange.
	 */
	class StringRange {
		String from = "";
		String to = "";

		public StringRange(String f, String t) {
			this.from = f;
			this.to = t;
		}

		public boolean equals(StringRange sr) {
			return this.from.equalsIgnoreCase(sr.from)
					&& this.to.equalsIgnoreCase(sr.to);
		}
	}

	public String[] getBarcodeRange() {
		return getStringRange(HM_BARCODE_RANGE);
	}

	public String getBarcodePrefix() {
		return getString(HM_BARCODE_PREFIX);
	}

	public boolean sameString(String a, String b) {
		// A null on either side gives false, even when both are null. Otherwise case is ignored,
		// so "ab1" and "AB1" match.
		return (a == null || b == null) ? false : a.equalsIgnoreCase(b);
	}

	public String getNamePrefix() {
		return getString(HM_NAME_PREFIX);
	}


	public Integer getOwner() {
		return getInteger(HM_OWNER);
	}

	public boolean isRepliEnabled() {
		// Unboxes the same lookup that getReplStatus returns as a Boolean; if getBoolean yields
		// null, the unboxing throws NullPointerException.
		return getBoolean(HM_REPLICATION);
	}

	public boolean isTapeCachingEnabled() {
		return getBoolean(HM_TAPE_CACHING);
	}

	public boolean isAutoArchiveEnabled() {
		return getBoolean(HM_AUTO_ARCHIVE);
	}

	public StringPair[] getStringPairs() {
		return getStringPairs(m_hmCriteria);
	}

	/**
	 * Builds one StringPair per map entry, and an empty map gives an empty array. Order follows
	 * HashMap iteration, not the order the setters were called.
	 */
	private StringPair[] getStringPairs(HashMap<String, String> my_hmCriteria) {
		Iterator<String> iter = my_hmCriteria.keySet().iterator();
		ArrayList<StringPair> pairs = new ArrayList<StringPair>();
		while (iter.hasNext()) {
			String key = iter.next();
			pairs.add(new StringPair(key, my_hmCriteria.get(key)));
		}
		return pairs.toArray(new StringPair[0]);
	}

	/* End - Getters */
}
