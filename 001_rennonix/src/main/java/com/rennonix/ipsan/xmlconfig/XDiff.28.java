package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/*
 * Key-comparison, removal and purge routines for the NGIDRange, NFsds, NFileSystem, NEventLog,
 * NDiskQuota and NClientCodePage config types.
 */
public final class XDiff {

	/**
	 * Shared empty list used in place of a null list only while a purge runs. Nothing here adds to
	 * it, and every purge puts null back before returning.
	 */
	private static final Vector EmptyVector = new Vector();

	// XML tags
	public static String TAG_NGIDRange = getXMLTag("NGIDRange");
	public static String TAG_NFsdsProperties = getXMLTag("NFsdsProperties");
	public static String TAG_NFsdsFilterList = getXMLTag("NFsdsFilterList");
	public static String TAG_NFsdsFilter = getXMLTag("NFsdsFilter");
	public static String TAG_NFileSystemList = getXMLTag("NFileSystemList");
	public static String TAG_NFileSystem = getXMLTag("NFileSystem");
	public static String TAG_NFileSystemCommands = getXMLTag("NFileSystemCommands");
	public static String TAG_NEventLog = getXMLTag("NEventLog");
	public static String TAG_NDiskQuota = getXMLTag("NDiskQuota");
	public static String TAG_NClientCodePageList = getXMLTag("NClientCodePageList");
	public static String TAG_NClientCodePage = getXMLTag("NClientCodePage");

	// NGIDRangeList - generate REMOVE for unreferenced NGIDRange object
	public static boolean xdPurgeNGIDRangeList(NGIDRangeList obj_new, NGIDRangeList obj_old, XMLNode parent){
		// True once any REMOVE was attempted. A null or empty old list gives false; a null or
		// empty new list makes every old entry a REMOVE.
		boolean ret = false;
		if (obj_new.gidRangeList == null)
			obj_new.gidRangeList = EmptyVector;
		if (obj_old.gidRangeList == null)
			obj_old.gidRangeList = EmptyVector;
		// Each old range with no key match in the new list gets one REMOVE under parent. Ranges
		// only in the new list are left alone here. A key listed twice in the old list but absent
		// from the new yields two REMOVEs. Cost is old size times new size key comparisons.
		for (int i = 0; i < obj_old.gidRangeList.size(); ++i){
			NGIDRange old_NGIDRange = (NGIDRange) obj_old.gidRangeList.elementAt(i);
			int j = 0;
			for (; j<obj_new.gidRangeList.size(); ++j){
				NGIDRange new_NGIDRange = (NGIDRange) obj_new.gidRangeList.elementAt(j);
				if ( xdKeyEqualsNGIDRange(new_NGIDRange, old_NGIDRange) ) break;
			}
			if ( j >= obj_new.gidRangeList.size() ){
				// The old entry is passed, so the REMOVE carries the key as it stood in the old
				// config.
				xdRemoveNGIDRange(old_NGIDRange, parent);
				// Set even when the remove adds nothing because diffAddCmd returned null.
				ret = true;
			}
		}
		// Puts null back where the list was null on entry. The caller then sees its field
		// unchanged, and no object keeps the shared instance, where one add would show up in every
		// other list that was null.
		if (obj_new.gidRangeList == EmptyVector)
			obj_new.gidRangeList = null;
		if (obj_old.gidRangeList == EmptyVector)
			obj_old.gidRangeList = null;
		return ret;
	}
	// NGIDRange - key comparison
	public static boolean xdKeyEqualsNGIDRange(NGIDRange obj_new, NGIDRange obj_old){
		// Both bounds form the key, so a range whose lastID changed counts as a different range:
		// 100..199 against 100..250 gives a REMOVE for 100..199.
		if (obj_new.firstID != obj_old.firstID) return false;
		if (obj_new.lastID != obj_old.lastID) return false;
		return true;
	}
	// NGIDRange - generate REMOVE xml
	public static XMLNode xdRemoveNGIDRange(NGIDRange obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NGIDRange );
		// When diffAddCmd returns null, no key attributes are written and null goes back to the
		// caller.
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NGIDRange);
		if (cmd != null){
			Debug.out(10L, "XDiff", "  @firstID=" + obj_new.firstID );
			diffAddKeyPair(cmd, "firstID", obj_new.firstID );
			Debug.out(10L, "XDiff", "  @lastID=" + obj_new.lastID );
			diffAddKeyPair(cmd, "lastID", obj_new.lastID );
		}
		return cmd;
	}
	// NFsdsProperties - key comparison
	public static boolean xdKeyEqualsNFsdsProperties(NFsdsProperties obj_new, NFsdsProperties obj_old){
		// Always false, so no two NFsdsProperties ever count as the same key.
		return false;
	}
	// NFsdsProperties - generate REMOVE xml
	public static XMLNode xdRemoveNFsdsProperties(NFsdsProperties obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NFsdsProperties );
		// No key pair is added; the REMOVE carries only the tag.
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NFsdsProperties);
		return cmd;
	}
	// NFsdsFilterList - key comparison
	public static boolean xdKeyEqualsNFsdsFilterList(NFsdsFilterList obj_new, NFsdsFilterList obj_old){
		// Always false, as for NFsdsProperties.
		return false;
	}
	// NFsdsFilterList - generate REMOVE xml
	public static XMLNode xdRemoveNFsdsFilterList(NFsdsFilterList obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NFsdsFilterList );
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NFsdsFilterList);
		return cmd;
	}
	// NFsdsFilterList - generate REMOVE for unreferenced NFsdsFilter object
	public static boolean xdPurgeNFsdsFilterList(NFsdsFilterList obj_new, NFsdsFilterList obj_old, XMLNode parent){
		boolean ret = false;
		if (obj_new.fsdsFiltList == null)
			obj_new.fsdsFiltList = EmptyVector;
		if (obj_old.fsdsFiltList == null)
			obj_old.fsdsFiltList = EmptyVector;
		// Same purge rule as xdPurgeNGIDRangeList, keyed by the filter key.
		for (int i = 0; i < obj_old.fsdsFiltList.size(); ++i){
			NFsdsFilter old_NFsdsFilter = (NFsdsFilter) obj_old.fsdsFiltList.elementAt(i);
			int j = 0;
			for (; j<obj_new.fsdsFiltList.size(); ++j){
				NFsdsFilter new_NFsdsFilter = (NFsdsFilter) obj_new.fsdsFiltList.elementAt(j);
				if ( xdKeyEqualsNFsdsFilter(new_NFsdsFilter, old_NFsdsFilter) ) break;
			}
			if ( j >= obj_new.fsdsFiltList.size() ){
				xdRemoveNFsdsFilter(old_NFsdsFilter, parent);
				ret = true;
			}
		}
		if (obj_new.fsdsFiltList == EmptyVector)
			obj_new.fsdsFiltList = null;
		if (obj_old.fsdsFiltList == EmptyVector)
			obj_old.fsdsFiltList = null;
		return ret;
	}
	// NFsdsFilter - key comparison
	public static boolean xdKeyEqualsNFsdsFilter(NFsdsFilter obj_new, NFsdsFilter obj_old){
		// Keys match only when strcmp returns 0. Other filter fields do not take part, so a filter
		// changed under the same key is not purged.
		if (strcmp(obj_new.key, obj_old.key) != 0) return false;
		return true;
	}
	// NFsdsFilter - generate REMOVE xml
	public static XMLNode xdRemoveNFsdsFilter(NFsdsFilter obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NFsdsFilter );
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NFsdsFilter);
		if (cmd != null){
			Debug.out(10L, "XDiff", "  @key=" + obj_new.key );
			diffAddKeyPair(cmd, "key", obj_new.key );
		}
		return cmd;
	}
	// NFileSystemList - key comparison
	public static boolean xdKeyEqualsNFileSystemList(NFileSystemList obj_new, NFileSystemList obj_old){
		return false;
	}
	// NFileSystemList - generate REMOVE xml
	public static XMLNode xdRemoveNFileSystemList(NFileSystemList obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NFileSystemList );
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NFileSystemList);
		return cmd;
	}
	// NFileSystemList - generate REMOVE for unreferenced NFileSystem object
	public static boolean xdPurgeNFileSystemList(NFileSystemList obj_new, NFileSystemList obj_old, XMLNode parent){
		boolean ret = false;
		if (obj_new.fsList == null)
			obj_new.fsList = EmptyVector;
		if (obj_old.fsList == null)
			obj_old.fsList = EmptyVector;
		// Same purge rule as xdPurgeNGIDRangeList, keyed by file system name.
		for (int i = 0; i < obj_old.fsList.size(); ++i){
			NFileSystem old_NFileSystem = (NFileSystem) obj_old.fsList.elementAt(i);
			int j = 0;
			for (; j<obj_new.fsList.size(); ++j){
				NFileSystem new_NFileSystem = (NFileSystem) obj_new.fsList.elementAt(j);
				if ( xdKeyEqualsNFileSystem(new_NFileSystem, old_NFileSystem) ) break;
			}
			if ( j >= obj_new.fsList.size() ){
				xdRemoveNFileSystem(old_NFileSystem, parent);
				ret = true;
			}
		}
		if (obj_new.fsList == EmptyVector)
			obj_new.fsList = null;
		if (obj_old.fsList == EmptyVector)
			obj_old.fsList = null;
		return ret;
	}
	// NFileSystem - key comparison
	public static boolean xdKeyEqualsNFileSystem(NFileSystem obj_new, NFileSystem obj_old){
		// Only the name is compared; a file system with the same name but other changes still
		// matches and is not purged.
		if (strcmp(obj_new.name, obj_old.name) != 0) return false;
		return true;
	}
	// NFileSystem - generate REMOVE xml
	public static XMLNode xdRemoveNFileSystem(NFileSystem obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NFileSystem );
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NFileSystem);
		if (cmd != null){
			Debug.out(10L, "XDiff", "  @name=" + obj_new.name );
			diffAddKeyPair(cmd, "name", obj_new.name );
		}
		return cmd;
	}
	// NFileSystemCommands - key comparison
	public static boolean xdKeyEqualsNFileSystemCommands(NFileSystemCommands obj_new, NFileSystemCommands obj_old){
		return false;
	}
	// NFileSystemCommands - generate REMOVE xml
	public static XMLNode xdRemoveNFileSystemCommands(NFileSystemCommands obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NFileSystemCommands );
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NFileSystemCommands);
		return cmd;
	}
	// NFileSystemCommands - generate REMOVE for unreferenced NInfoItem object
	public static boolean xdPurgeNFileSystemCommands(NFileSystemCommands obj_new, NFileSystemCommands obj_old, XMLNode parent){
		boolean ret = false;
		if (obj_new.infoItems == null)
			obj_new.infoItems = EmptyVector;
		if (obj_old.infoItems == null)
			obj_old.infoItems = EmptyVector;
		// Old entries are matched with xdKeyEqualsNInfoItem and removed with xdRemoveNInfoItem,
		// following the same rule as the other purges.
		for (int i = 0; i < obj_old.infoItems.size(); ++i){
			NInfoItem old_NInfoItem = (NInfoItem) obj_old.infoItems.elementAt(i);
			int j = 0;
			for (; j<obj_new.infoItems.size(); ++j){
				NInfoItem new_NInfoItem = (NInfoItem) obj_new.infoItems.elementAt(j);
				if ( xdKeyEqualsNInfoItem(new_NInfoItem, old_NInfoItem) ) break;
			}
			if ( j >= obj_new.infoItems.size() ){
				xdRemoveNInfoItem(old_NInfoItem, parent);
				ret = true;
			}
		}
		if (obj_new.infoItems == EmptyVector)
			obj_new.infoItems = null;
		if (obj_old.infoItems == EmptyVector)
			obj_old.infoItems = null;
		return ret;
	}
	// NEventLog - key comparison
	public static boolean xdKeyEqualsNEventLog(NEventLog obj_new, NEventLog obj_old){
		return false;
	}
	// NEventLog - generate REMOVE xml
	public static XMLNode xdRemoveNEventLog(NEventLog obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NEventLog );
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NEventLog);
		return cmd;
	}
	// NDiskQuota - key comparison
	public static boolean xdKeyEqualsNDiskQuota(NDiskQuota obj_new, NDiskQuota obj_old){
		// vdevID alone is the key; a quota whose other fields changed still matches.
		if (obj_new.vdevID != obj_old.vdevID) return false;
		return true;
	}
	// NDiskQuota - generate REMOVE xml
	public static XMLNode xdRemoveNDiskQuota(NDiskQuota obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NDiskQuota );
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NDiskQuota);
		if (cmd != null){
			Debug.out(10L, "XDiff", "  @vdevID=" + obj_new.vdevID );
			diffAddKeyPair(cmd, "vdevID", obj_new.vdevID );
		}
		return cmd;
	}
	// NClientCodePageList - key comparison
	public static boolean xdKeyEqualsNClientCodePageList(NClientCodePageList obj_new, NClientCodePageList obj_old){
		return false;
	}
	// NClientCodePageList - generate REMOVE xml
	public static XMLNode xdRemoveNClientCodePageList(NClientCodePageList obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NClientCodePageList );
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NClientCodePageList);
		return cmd;
	}
	// NClientCodePageList - generate REMOVE for unreferenced NClientCodePage object
	public static boolean xdPurgeNClientCodePageList(NClientCodePageList obj_new, NClientCodePageList obj_old, XMLNode parent){
		boolean ret = false;
		if (obj_new.clientCodePageList == null)
			obj_new.clientCodePageList = EmptyVector;
		if (obj_old.clientCodePageList == null)
			obj_old.clientCodePageList = EmptyVector;
		// Same purge rule as xdPurgeNGIDRangeList, keyed by code page name.
		for (int i = 0; i < obj_old.clientCodePageList.size(); ++i){
			NClientCodePage old_NClientCodePage = (NClientCodePage) obj_old.clientCodePageList.elementAt(i);
			int j = 0;
			for (; j<obj_new.clientCodePageList.size(); ++j){
				NClientCodePage new_NClientCodePage = (NClientCodePage) obj_new.clientCodePageList.elementAt(j);
				if ( xdKeyEqualsNClientCodePage(new_NClientCodePage, old_NClientCodePage) ) break;
			}
			if ( j >= obj_new.clientCodePageList.size() ){
				xdRemoveNClientCodePage(old_NClientCodePage, parent);
				ret = true;
			}
		}
		if (obj_new.clientCodePageList == EmptyVector)
			obj_new.clientCodePageList = null;
		if (obj_old.clientCodePageList == EmptyVector)
			obj_old.clientCodePageList = null;
		return ret;
	}
	// NClientCodePage - key comparison
	public static boolean xdKeyEqualsNClientCodePage(NClientCodePage obj_new, NClientCodePage obj_old){
		if (strcmp(obj_new.name, obj_old.name) != 0) return false;
		return true;
	}
	// NClientCodePage - generate REMOVE xml
	public static XMLNode xdRemoveNClientCodePage(NClientCodePage obj_new, XMLNode parent){
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_NClientCodePage );
		XMLNode cmd = diffAddCmd(parent, 2, TAG_NClientCodePage);
		if (cmd != null){
			Debug.out(10L, "XDiff", "  @name=" + obj_new.name );
			diffAddKeyPair(cmd, "name", obj_new.name );
		}
		return cmd;
	}
}
