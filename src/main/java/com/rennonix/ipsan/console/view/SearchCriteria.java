/*
 * Collects tape search criteria as string key/value pairs in one map and turns them into a
 * StringPair array. Setters encode each criterion as text: numbers in decimal, ranges as two ends
 * joined by a semicolon, switches as true or false, and some options as a key whose mere presence
 * turns them on. Getters read the map back, parsing numbers and ranges, and return null when a key
 * is missing or cannot be parsed. setPrevSearch compares this search with an earlier one. When
 * this one holds all of the earlier entries plus more keys, getStringPairs outputs only the added
 * entries.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.rpc.StringPair;
import com.rennonix.ipsan.util.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SearchCriteria
{ 
	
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

	/**
	 * Joins the two ends of a range; a value that itself contains this character splits into more
	 * than two parts, and the range getters then return null.
	 */
	public static final String SEPARATOR = ";";
	
	private int smCriteria = 0;
	
	/**
	 * Every criterion lives here under one of the HM_ keys; equality, containment, difference and
	 * the StringPair output all work on this map alone.
	 */
	protected HashMap<String, String> m_hmCriteria = new HashMap<String, String>();
	
	public void setBarcodePrefix(String prefix)
	{
		// Stored upper-cased; a null prefix throws NullPointerException from toUpperCase.
		m_hmCriteria.put(HM_BARCODE_PREFIX, prefix.toUpperCase());
		return;
	}
	
	public void setNamePrefix(String prefix)
	{
		m_hmCriteria.put(HM_NAME_PREFIX, prefix.toUpperCase());
		return;
	}
	
	public void setID(int id)
	{
		m_hmCriteria.put(HM_ID, "" + id);
		return;
	}
	
	public void setMediaType(int type)
	{
		m_hmCriteria.put(HM_MEDIA_TYPE, "" + type);
		return;
	}
	
	public void setEmptyTape()
	{
		m_hmCriteria.put(HM_EMPTY_TAPE, "true");
		return;
	}
	
	/**
	 * Example: setUsedSize(10, 200) stores "10;200", which getUsedSizeRange returns as {10, 200}.
	 */
	public void setUsedSize(int min, int max)
	{
		m_hmCriteria.put(HM_USED_SIZE, min + SEPARATOR + max);
		return;
	}
	
	public void setAvailSize(int min, int max)
	{
		m_hmCriteria.put(HM_AVAIL_SIZE, min + SEPARATOR + max);
		return;
	}
	
	// Stored upper-cased as "from;to"
	//
	public void setBarcodeRange(String from, String to)
	{
		m_hmCriteria.put(HM_BARCODE_RANGE, from.toUpperCase() + SEPARATOR + to.toUpperCase());
	}

	public void setParentLib(int id)
	{
		m_hmCriteria.put(HM_PARENT_VLIB_ID, ""+id);
		return;
	}
	
	public void setOwner(int id)
	{
		m_hmCriteria.put(HM_OWNER, ""+id);
		return;
	}
	
	public void setReplication(boolean b)
	{
		m_hmCriteria.put(HM_REPLICATION, b? "true" : "false");
		return;
	}
	
	public void setTapeCaching(boolean b)
	{
		m_hmCriteria.put(HM_TAPE_CACHING, b? "true" : "false");
		return;
	}
		
	public void setAutoArchive(boolean b)
	{
		m_hmCriteria.put(HM_AUTO_ARCHIVE, b? "true" : "false");
		return;
	}
	
	public void setDLTape()
	{
		m_hmCriteria.put(HM_DIRECT_LINK, "true");
		return;
	}
	
	public void setDATape()
	{
		m_hmCriteria.put(HM_DIRECT_ACCESS, "true");
		return;
	}
	
	public void setUnmigratedTape(boolean b)
	{
		m_hmCriteria.put(HM_UNMIGRATED_TAPE, b? "true" : "false");
		return;
	}
	
	public void setCreationTime(int from, int to)
	{
		m_hmCriteria.put(HM_CREATION_TIME, from + SEPARATOR + to);
		return;
	}
	
	public void setLastModTime(int from, int to)
	{
		m_hmCriteria.put(HM_LAST_MODIFIED_TIME, from + SEPARATOR + to);
		return;
	}

	public void setVidRange(int from, int to)
	{
		m_hmCriteria.put(HM_VID_RANGE, from + SEPARATOR + to);
		return;
	}
	
	public int[] getVidRange()
	{		
		return getIntRange(HM_VID_RANGE);		
	}
	
	public int[] getUsedSizeRange()
	{
		int[] ret = getIntRange(HM_USED_SIZE);
		if (ret == null)
			return null;

		return new int[]{ret[0], ret[1]};
	}
	
	public int[] getAvailSizeRange()
	{
		int[] ret = getIntRange(HM_AVAIL_SIZE);
		if (ret == null)
			return null;

		return new int[]{ret[0], ret[1]};
	}	
	
	protected Boolean getBoolean(String type)
	{
		// A missing key gives null; stored text other than "true" in any letter case parses as
		// false.
		String val = m_hmCriteria.get(type);
		if (val == null)
			return null;

		return Boolean.parseBoolean(val);
	}
	
	protected String getString(String type)
	{
		return m_hmCriteria.get(type);
	}
	
	protected Integer getInteger(String type)
	{
		// Returns null both when the key is missing and when the stored text is not a decimal int.
		String val = m_hmCriteria.get(type);
		if (val == null)
			return null;
		
		try
		{
			return Integer.parseInt(val);
			
		} catch (NumberFormatException e)
		{
			return null; // error
		}
	}
	
	// 0 is from, 1 is to string
	//
	protected String[] getStringRange(String type)
	{
		String range = m_hmCriteria.get(type);
		if (range == null)
			return null;

		// String.split drops trailing empty parts, so "AB;" yields one part and null is returned,
		// while ";CD" yields two parts with an empty start.
		String [] fromto =range.split(SEPARATOR);

		if (fromto.length != 2)
			return null;

		return new String[]{fromto[0], fromto[1]};
	}
	
	// 0 is from, 1 is to
	//
	protected int[] getIntRange(String type)
	{
		String range = m_hmCriteria.get(type);
		if (range == null)
			return null;

		// Example: "-5;40" gives {-5, 40}; "5" has one part and gives null; "5;x" fails to parse
		// and gives null.
		String [] fromto =range.split(SEPARATOR);

		if (fromto.length != 2)
			return null;

		try
		{
			int from = Integer.parseInt(fromto[0]);
			int to = Integer.parseInt(fromto[1]);
			return new int[]{from, to};
			
		} catch (NumberFormatException e)
		{
			return null; // Because passed in range is not parsable integer.
		}
	}	

	// 0 is from, 1 is to
	public int[] getCreationTimeRange()
	{
		return getIntRange(HM_CREATION_TIME);
	}

	// 0 is from, 1 is to
	public int[] getLastModTimeRange()
	{
		return getIntRange(HM_LAST_MODIFIED_TIME);
	}

	public Integer getMediaType()
	{
		return getInteger(HM_MEDIA_TYPE);
	}
	
	public boolean getEmptyTape()
	{
		return isOptionOn(HM_EMPTY_TAPE);
	}
	
	public boolean getDLTape()
	{
		return isOptionOn(HM_DIRECT_LINK);
	}
	
	public void setWriteProtected()
	{
		m_hmCriteria.put(HM_WRITE_PROTECTED, "true");
	}
	
	public boolean getDATape()
	{
		return isOptionOn(HM_DIRECT_ACCESS);
	}	
	
	public boolean getWriteProtected()
	{
		return isOptionOn(HM_WRITE_PROTECTED);
	}
	
	public void setSharedTapesEnabled()
	{
		m_hmCriteria.put(HM_SHARED_TAPE, "true");
	}

	public boolean getSharedTapesEnabled()
	{
		return isOptionOn(HM_SHARED_TAPE);
	}

	public void setBorrowedTapesEnabled()
	{
		m_hmCriteria.put(HM_BORROWED_TAPE, "true");
	}

	public boolean getBorrowedTapesEnabled()
	{
		return isOptionOn(HM_BORROWED_TAPE);
	}

	public boolean getUnmigratedTape()
	{
		return isOptionOn(HM_UNMIGRATED_TAPE);
	}
	
	/**
	 * True whenever the replication key is set at all, even after setReplication(false);
	 * getReplStatus returns the stored value. The two getters below work the same way for their
	 * keys.
	 */
	public boolean getRepliEnabled()
	{
		return isOptionOn(HM_REPLICATION);
	}
	
	public boolean getTapeCachingEnabled()
	{
		return isOptionOn(HM_TAPE_CACHING);
	}
	
	public boolean getAutoArchiveEnabled()
	{
		return isOptionOn(HM_AUTO_ARCHIVE);
	}
	
	public Integer getParentLib()
	{
		return getInteger(HM_PARENT_VLIB_ID);
	}
	
	public Boolean getReplStatus()
	{
		return getBoolean(HM_REPLICATION);
	}
	
	public Boolean getTapeCachingStatus()
	{
		return getBoolean(HM_TAPE_CACHING);
	}
	
	public Boolean getAutoArchiveStatus()
	{
		return getBoolean(HM_AUTO_ARCHIVE);
	}
	
	class StringRange
	{
		String from ="";
		String to =  "";
		
		public StringRange(String f, String t)
		{
			from = f;
			to = t;
		}
		
		/**
		 * Compares both ends without regard to letter case.
		 */
		public boolean equals(StringRange sr)
		{
			return (from.equalsIgnoreCase(sr.from) && to.equalsIgnoreCase(sr.to));
		}
		
		
	}
	// 0 is from, 1 is to string
	//
	public String[] getBarcodeRange()
	{
		return getStringRange(HM_BARCODE_RANGE);
	}
	
	public String getBarcodePrefix()
	{
		return getString(HM_BARCODE_PREFIX);
	}	
	
	public boolean sameString(String str1, String str2)
	{
		// False when either argument is null, so two nulls do not count as the same.
		return (str1 != null && str2 != null && str1.equalsIgnoreCase(str2));
	}
	
	public String getNamePrefix()
	{
		return getString(HM_NAME_PREFIX);
	}
	
	public Integer getOwner()
	{
		return getInteger(HM_OWNER);
	}
	
	public boolean isRepliEnabled()
	{
		// The option must be set first: with the key absent, getBoolean returns null and unboxing
		// it throws NullPointerException, as in the two methods below.
		return getBoolean(HM_REPLICATION);
	}
	
	public boolean isTapeCachingEnabled()
	{
		return getBoolean(HM_TAPE_CACHING);
	}
	
	public boolean isAutoArchiveEnabled()
	{
		return getBoolean(HM_AUTO_ARCHIVE);
	}
	
	public boolean equals(SearchCriteria cmp)
	{
		// A null cmp throws NullPointerException here; otherwise the search is equal only when
		// both key sets match and each key maps to an equal string.
		HashMap alienMap = cmp.getMap();
		// Key sets differ
		if (!m_hmCriteria.keySet().containsAll(alienMap.keySet()) ||
				!alienMap.keySet().containsAll(m_hmCriteria.keySet()) )
			return false;
		
		Iterator<String> iter = alienMap.keySet().iterator();
		
		while(iter.hasNext())
		{
			String key = iter.next();
			if (!alienMap.get(key).equals(m_hmCriteria.get(key)) )
				return false;
		}
		
		return true;
	}
	
	// An option is on when its key is present
	protected boolean isOptionOn(String option)
	{
		return m_hmCriteria.containsKey(option);
	}
	
	private HashMap getMap()
	{
		return m_hmCriteria;
	}
	
	// True if this one has all of cmp's entries with the same values, plus more keys
	//
	private boolean contains(SearchCriteria cmp)
	{
		HashMap alienMap = cmp.getMap();
		// Not a strict superset of cmp's keys
		if (!m_hmCriteria.keySet().containsAll(alienMap.keySet()) ||
				alienMap.keySet().containsAll(m_hmCriteria.keySet()) )
			return false;
		
		// Example: this {owner:3, mediaType:2} contains cmp {owner:3}; against {owner:4, ...} the
		// value check fails; against {owner:3} alone the key test fails because the key sets are
		// the same.
		Iterator<String> iter = alienMap.keySet().iterator();
		
		while(iter.hasNext())
		{
			String key = iter.next();
			if (!alienMap.get(key).equals(m_hmCriteria.get(key)) )
				return false;
		}
		
		return true;
	}	
	
	/**
	 * Earlier search that this one extends; while it is set, getStringPairs outputs only the keys
	 * added since then.
	 */
	private SearchCriteria prevSearch = null;

	public boolean setPrevSearch(SearchCriteria prev)
	{
		// Returns false for exactly the same criteria, so a repeated search can be recognised.
		// Otherwise it records prev only when this one strictly extends it, and returns true. A
		// null prev throws from equals.
		if (this.equals(prev))
			return false;

		if (this.contains(prev))
		{
			prevSearch = prev;
		}
		else
			prevSearch = null;

		return true;
	}
	
	public boolean isSuperSearch()
	{
		return (prevSearch != null);
	}
	
	public void cleanupPrevSearch()
	{
		prevSearch = null;
	}

	// Entries of this one whose keys cmp does not have
	//
	private HashMap<String, String> getDifference(SearchCriteria cmp)
	{
		// With no earlier search the live map itself is returned, not a copy.
		if (cmp == null)
			return m_hmCriteria;

		HashMap<String, String> ret = new HashMap<String, String>();
		HashMap alienMap = cmp.getMap();
		Iterator<String> iter = m_hmCriteria.keySet().iterator();

		while(iter.hasNext())
		{
			String key = iter.next();
			if (!alienMap.containsKey(key))
			{
				ret.put(key, m_hmCriteria.get(key));
			}
		}

		return ret;
	}
	
	public boolean hasSearchStuff()
	{
		return !m_hmCriteria.isEmpty();
	}

	// Removes every criterion; the same object stays in use
	public void clearAll()
	{
		m_hmCriteria.clear();
	}

	// Adds cmp's entries to this one; a key both have takes cmp's value
	public void append(SearchCriteria cmp)
	{
		m_hmCriteria.putAll(cmp.getMap());
	}

	public StringPair[] getStringPairs()
	{
		// Shared keys have equal values once setPrevSearch has recorded an earlier search, so only
		// the added entries are output.
		return getStringPairs(getDifference(prevSearch));
	}

	private StringPair[] getStringPairs(HashMap<String, String> my_hmCriteria)
	{
		Iterator<String> iter = my_hmCriteria.keySet().iterator();
		ArrayList<StringPair> pairs = new ArrayList<StringPair>();	
		Debug.out(3L, "SearchCriteria::getStringPairs", "***********************************");
		while(iter.hasNext())
		{
			String key = iter.next();
			pairs.add(new StringPair(key, my_hmCriteria.get(key)));
			Debug.out(3L, "SearchCriteria::getStringPairs", key + ": " + my_hmCriteria.get(key) );
		}
		Debug.out(3L, "SearchCriteria::getStringPairs", "***********************************");
		// The pairs come in HashMap iteration order, not in the order the setters were called.
		return pairs.toArray(new StringPair[0]);
	}

}
