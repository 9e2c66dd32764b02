package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/**
 *  Class with static methods for creating object copies.
 */
public final class XClone {

	/**
	 * Copies an NNASConfig and each non-null child listed below. clonehsh maps each original to
	 * its copy and must be shared across one whole copy run. A fresh table per call would
	 * duplicate shared children. Fields not assigned here keep whatever the no-argument
	 * constructor sets.
	 */
	public static NNASConfig cloneObject(NNASConfig ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NNASConfig");
		if (ob == null)
			return null;
		// The Hashtable looks objects up with equals() and hashCode(), not identity. An original
		// equal to one already copied therefore gets that earlier copy back.
		NNASConfig clone = (NNASConfig) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			// The runtime class is used, so a subclass original yields a subclass copy. The class
			// needs an accessible no-argument constructor. If creation fails, the trace is printed
			// and the method returns null instead of throwing.
			clone = (NNASConfig) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			// The copy is registered before any field is copied. A child that refers back to this
			// object then finds the copy in the table instead of recursing without end.
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  instance=" + ob.instance);
			// Plain assignment, so the copy holds the same value or reference as the original.
			clone.instance = ob.instance;
			if (ob.nsfsl != null)
				clone.nsfsl = (NSupportedFileSystemList) cloneObject((Object)ob.nsfsl, clonehsh); 
			if (ob.nfsl != null)
				clone.nfsl = (NFileSystemList) cloneObject((Object)ob.nfsl, clonehsh); 
			if (ob.nnp != null)
				clone.nnp = (NNASProperties) cloneObject((Object)ob.nnp, clonehsh); 
			if (ob.nnsl != null)
				clone.nnsl = (NNASShareList) cloneObject((Object)ob.nnsl, clonehsh); 
			if (ob.nncl != null)
				clone.nncl = (NNFSClientList) cloneObject((Object)ob.nncl, clonehsh); 
			if (ob.nuql != null)
				clone.nuql = (NUserQuotaList) cloneObject((Object)ob.nuql, clonehsh); 
			if (ob.nqp != null)
				clone.nqp = (NQuotaProperties) cloneObject((Object)ob.nqp, clonehsh); 
		}
		return clone;
	}

	/**
	 * Copies only the two NLog limits. There are no child objects to recurse into.
	 */
	public static NLog cloneObject(NLog ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NLog");
		if (ob == null)
			return null;
		NLog clone = (NLog) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NLog) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  maxLogSize=" + ob.maxLogSize);
			clone.maxLogSize = ob.maxLogSize;
			Debug.out(10L, "XClone", "  maxLogAge=" + ob.maxLogAge);
			clone.maxLogAge = ob.maxLogAge;
		}
		return clone;
	}

	/**
	 * Copies an NLMHostList together with its Vector of hosts. Every list type below follows the
	 * same pattern.
	 */
	public static NLMHostList cloneObject(NLMHostList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NLMHostList");
		if (ob == null)
			return null;
		NLMHostList clone = (NLMHostList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NLMHostList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.LMHostList != null)
			{
				// The Vector itself is also a table key, so two holders sharing one Vector end up
				// with copies sharing one copied Vector. Vector equality compares contents, so any
				// two Vectors with equal elements, including two empty ones, resolve to the same
				// copy.
				if ((clone.LMHostList = (Vector) clonehsh.get(ob.LMHostList)) == null)
				{
					// Capacity starts at the original size.
					if ((clone.LMHostList = new Vector<NLMHost>(ob.LMHostList.size())) != null)
					{
						// The Vector is registered before its elements are copied. An element that
						// leads back to this Vector then reuses the copy that is still being
						// filled.
						clonehsh.put(ob.LMHostList, clone.LMHostList);
						for(int i=0;i<ob.LMHostList.size();i++)
						{
							// Null elements, and elements whose copy comes back null, are skipped.
							// The copied list can therefore be shorter than the original, and
							// later indexes shift. For example, three entries with a null in the
							// middle give a copy of two.
							NLMHost t = cloneObject((NLMHost) ob.LMHostList.elementAt(i), clonehsh);
							if (t != null)
								clone.LMHostList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NLMHost cloneObject(NLMHost ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NLMHost");
		if (ob == null)
			return null;
		NLMHost clone = (NLMHost) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NLMHost) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  name=" + ob.name);
			clone.name = cloneString(ob.name, clonehsh);
			Debug.out(10L, "XClone", "  ipAddress=" + ob.ipAddress);
			clone.ipAddress = cloneString(ob.ipAddress, clonehsh);
		}
		return clone;
	}

	public static NInterfaceList cloneObject(NInterfaceList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NInterfaceList");
		if (ob == null)
			return null;
		NInterfaceList clone = (NInterfaceList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NInterfaceList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.interfaceList != null)
			{
				if ((clone.interfaceList = (Vector) clonehsh.get(ob.interfaceList)) == null)
				{
					// The same rules as the host list apply: shared or equal Vectors map to one
					// copy, and null or failed elements are dropped.
					if ((clone.interfaceList = new Vector<NInterface>(ob.interfaceList.size())) != null)
					{
						clonehsh.put(ob.interfaceList, clone.interfaceList);
						for(int i=0;i<ob.interfaceList.size();i++)
						{
							NInterface t = cloneObject((NInterface) ob.interfaceList.elementAt(i), clonehsh);
							if (t != null)
								clone.interfaceList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NInterface cloneObject(NInterface ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NInterface");
		if (ob == null)
			return null;
		NInterface clone = (NInterface) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NInterface) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  ipAddress=" + ob.ipAddress);
			clone.ipAddress = cloneString(ob.ipAddress, clonehsh);
		}
		return clone;
	}

	public static NInfoItem cloneObject(NInfoItem ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NInfoItem");
		if (ob == null)
			return null;
		NInfoItem clone = (NInfoItem) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NInfoItem) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  name=" + ob.name);
			clone.name = cloneString(ob.name, clonehsh);
			Debug.out(10L, "XClone", "  value=" + ob.value);
			clone.value = cloneString(ob.value, clonehsh);
		}
		return clone;
	}

	public static NGroupAssignmentList cloneObject(NGroupAssignmentList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NGroupAssignmentList");
		if (ob == null)
			return null;
		NGroupAssignmentList clone = (NGroupAssignmentList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NGroupAssignmentList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.ngaList != null)
			{
				if ((clone.ngaList = (Vector) clonehsh.get(ob.ngaList)) == null)
				{
					if ((clone.ngaList = new Vector<NGroupAssigned>(ob.ngaList.size())) != null)
					{
						clonehsh.put(ob.ngaList, clone.ngaList);
						for(int i=0;i<ob.ngaList.size();i++)
						{
							NGroupAssigned t = cloneObject((NGroupAssigned) ob.ngaList.elementAt(i), clonehsh);
							if (t != null)
								clone.ngaList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NGroupAssigned cloneObject(NGroupAssigned ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NGroupAssigned");
		if (ob == null)
			return null;
		NGroupAssigned clone = (NGroupAssigned) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NGroupAssigned) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  id=" + ob.id);
			// id is assigned directly, while access goes through cloneString with the same table.
			clone.id = ob.id;
			Debug.out(10L, "XClone", "  access=" + ob.access);
			clone.access = cloneString(ob.access, clonehsh);
		}
		return clone;
	}

	public static NGIDRangeList cloneObject(NGIDRangeList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NGIDRangeList");
		if (ob == null)
			return null;
		NGIDRangeList clone = (NGIDRangeList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NGIDRangeList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.gidRangeList != null)
			{
				if ((clone.gidRangeList = (Vector) clonehsh.get(ob.gidRangeList)) == null)
				{
					if ((clone.gidRangeList = new Vector<NGIDRange>(ob.gidRangeList.size())) != null)
					{
						clonehsh.put(ob.gidRangeList, clone.gidRangeList);
						for(int i=0;i<ob.gidRangeList.size();i++)
						{
							NGIDRange t = cloneObject((NGIDRange) ob.gidRangeList.elementAt(i), clonehsh);
							if (t != null)
								clone.gidRangeList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	/**
	 * firstID and lastID are copied as they are. No ordering between them is checked here.
	 */
	public static NGIDRange cloneObject(NGIDRange ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NGIDRange");
		if (ob == null)
			return null;
		NGIDRange clone = (NGIDRange) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NGIDRange) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  firstID=" + ob.firstID);
			clone.firstID = ob.firstID;
			Debug.out(10L, "XClone", "  lastID=" + ob.lastID);
			clone.lastID = ob.lastID;
		}
		return clone;
	}

	public static NFsdsProperties cloneObject(NFsdsProperties ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFsdsProperties");
		if (ob == null)
			return null;
		NFsdsProperties clone = (NFsdsProperties) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFsdsProperties) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  fsdsType=" + ob.fsdsType);
			clone.fsdsType = cloneString(ob.fsdsType, clonehsh);
			Debug.out(10L, "XClone", "  fsdsSite=" + ob.fsdsSite);
			clone.fsdsSite = cloneString(ob.fsdsSite, clonehsh);
			Debug.out(10L, "XClone", "  fsdsBindPoint=" + ob.fsdsBindPoint);
			clone.fsdsBindPoint = cloneString(ob.fsdsBindPoint, clonehsh);
			Debug.out(10L, "XClone", "  fsdsCookie=" + ob.fsdsCookie);
			clone.fsdsCookie = cloneString(ob.fsdsCookie, clonehsh);
			// Only nfilt recurses. The four strings before it are copied first and do not depend
			// on it.
			if (ob.nfilt != null)
				clone.nfilt = (NFsdsFilterList) cloneObject((Object)ob.nfilt, clonehsh); 
		}
		return clone;
	}

	public static NFsdsFilterList cloneObject(NFsdsFilterList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFsdsFilterList");
		if (ob == null)
			return null;
		NFsdsFilterList clone = (NFsdsFilterList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFsdsFilterList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.fsdsFiltList != null)
			{
				if ((clone.fsdsFiltList = (Vector) clonehsh.get(ob.fsdsFiltList)) == null)
				{
					if ((clone.fsdsFiltList = new Vector<NFsdsFilter>(ob.fsdsFiltList.size())) != null)
					{
						clonehsh.put(ob.fsdsFiltList, clone.fsdsFiltList);
						for(int i=0;i<ob.fsdsFiltList.size();i++)
						{
							NFsdsFilter t = cloneObject((NFsdsFilter) ob.fsdsFiltList.elementAt(i), clonehsh);
							if (t != null)
								clone.fsdsFiltList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NFsdsFilter cloneObject(NFsdsFilter ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFsdsFilter");
		if (ob == null)
			return null;
		NFsdsFilter clone = (NFsdsFilter) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFsdsFilter) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  key=" + ob.key);
			clone.key = cloneString(ob.key, clonehsh);
			Debug.out(10L, "XClone", "  type=" + ob.type);
			clone.type = cloneString(ob.type, clonehsh);
			Debug.out(10L, "XClone", "  name=" + ob.name);
			clone.name = cloneString(ob.name, clonehsh);
		}
		return clone;
	}

	public static NFileSystemList cloneObject(NFileSystemList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFileSystemList");
		if (ob == null)
			return null;
		NFileSystemList clone = (NFileSystemList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFileSystemList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  defaultValue=" + ob.defaultValue);
			// defaultValue is copied before the list, even when fsList is null.
			clone.defaultValue = cloneString(ob.defaultValue, clonehsh);
			if (ob.fsList != null)
			{
				if ((clone.fsList = (Vector) clonehsh.get(ob.fsList)) == null)
				{
					if ((clone.fsList = new Vector<NFileSystem>(ob.fsList.size())) != null)
					{
						clonehsh.put(ob.fsList, clone.fsList);
						for(int i=0;i<ob.fsList.size();i++)
						{
							NFileSystem t = cloneObject((NFileSystem) ob.fsList.elementAt(i), clonehsh);
							if (t != null)
								clone.fsList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NFileSystem cloneObject(NFileSystem ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFileSystem");
		if (ob == null)
			return null;
		NFileSystem clone = (NFileSystem) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFileSystem) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  name=" + ob.name);
			clone.name = cloneString(ob.name, clonehsh);
		}
		return clone;
	}

	public static NFileSystemCommands cloneObject(NFileSystemCommands ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NFileSystemCommands");
		if (ob == null)
			return null;
		NFileSystemCommands clone = (NFileSystemCommands) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NFileSystemCommands) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			if (ob.infoItems != null)
			{
				if ((clone.infoItems = (Vector) clonehsh.get(ob.infoItems)) == null)
				{
					if ((clone.infoItems = new Vector<NInfoItem>(ob.infoItems.size())) != null)
					{
						clonehsh.put(ob.infoItems, clone.infoItems);
						for(int i=0;i<ob.infoItems.size();i++)
						{
							NInfoItem t = cloneObject((NInfoItem) ob.infoItems.elementAt(i), clonehsh);
							if (t != null)
								clone.infoItems.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NEventLog cloneObject(NEventLog ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NEventLog");
		if (ob == null)
			return null;
		NEventLog clone = (NEventLog) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NEventLog) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  softEnabled=" + ob.softEnabled);
			// softEnabled, hardEnabled and interval are assigned directly. Nothing in NEventLog
			// recurses.
			clone.softEnabled = ob.softEnabled;
			Debug.out(10L, "XClone", "  hardEnabled=" + ob.hardEnabled);
			clone.hardEnabled = ob.hardEnabled;
			Debug.out(10L, "XClone", "  interval=" + ob.interval);
			clone.interval = ob.interval;
		}
		return clone;
	}

	public static NDiskQuota cloneObject(NDiskQuota ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NDiskQuota");
		if (ob == null)
			return null;
		NDiskQuota clone = (NDiskQuota) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NDiskQuota) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  vdevID=" + ob.vdevID);
			// The quota values are copied unchanged. No check is made that softQuota and hardQuota
			// agree with each other.
			clone.vdevID = ob.vdevID;
			Debug.out(10L, "XClone", "  softQuota=" + ob.softQuota);
			clone.softQuota = ob.softQuota;
			Debug.out(10L, "XClone", "  hardQuota=" + ob.hardQuota);
			clone.hardQuota = ob.hardQuota;
		}
		return clone;
	}

	public static NClientCodePageList cloneObject(NClientCodePageList ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NClientCodePageList");
		if (ob == null)
			return null;
		NClientCodePageList clone = (NClientCodePageList) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NClientCodePageList) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  defaultValue=" + ob.defaultValue);
			// As with NFileSystemList, defaultValue is copied whether or not the code page list
			// exists.
			clone.defaultValue = cloneString(ob.defaultValue, clonehsh);
			if (ob.clientCodePageList != null)
			{
				if ((clone.clientCodePageList = (Vector) clonehsh.get(ob.clientCodePageList)) == null)
				{
					if ((clone.clientCodePageList = new Vector<NClientCodePage>(ob.clientCodePageList.size())) != null)
					{
						clonehsh.put(ob.clientCodePageList, clone.clientCodePageList);
						for(int i=0;i<ob.clientCodePageList.size();i++)
						{
							NClientCodePage t = cloneObject((NClientCodePage) ob.clientCodePageList.elementAt(i), clonehsh);
							if (t != null)
								clone.clientCodePageList.addElement(t);
						}
					}
				}
			}
		}
		return clone;
	}

	public static NClientCodePage cloneObject(NClientCodePage ob, Hashtable clonehsh)
	{
		Debug.out(10L, "XClone", "cmd=clone NClientCodePage");
		if (ob == null)
			return null;
		NClientCodePage clone = (NClientCodePage) clonehsh.get(ob);
		if (clone != null)
			return clone;

		try {
			clone = (NClientCodePage) ob.getClass().newInstance();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		if (clone != null) {
			clonehsh.put(ob, clone);
			Debug.out(10L, "XClone", "  name=" + ob.name);
			clone.name = cloneString(ob.name, clonehsh);
			Debug.out(10L, "XClone", "  code=" + ob.code);
			clone.code = cloneString(ob.code, clonehsh);
		}
		return clone;
	}

}
