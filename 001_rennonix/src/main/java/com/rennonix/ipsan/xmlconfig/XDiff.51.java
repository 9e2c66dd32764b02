package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/*
 * Diff routines that compare new and old configuration objects and emit update
 * commands for the changed fields and nested lists.
 */
public final class XDiff {
	
	/**
	 * Shared empty list put in place of a null list so the matching loops need no null checks. It
	 * is swapped in only for the length of one list diff and put back to null by identity, so
	 * callers never keep a reference to it. Anything added to it would show up in every list that
	 * is null at that moment.
	 */
	private static final Vector	EmptyVector	= new Vector();
	
    // Class Tags
    public static String		TAG_NNetBiosAlias			= getXMLTag("NNetBiosAlias");
    public static String		TAG_NNASShareList			= getXMLTag("NNASShareList");
    public static String		TAG_NNASShare			= getXMLTag("NNASShare");
    public static String		TAG_NNASProperties			= getXMLTag("NNASProperties");
    public static String		TAG_NNASConfig			= getXMLTag("NNASConfig");
    public static String		TAG_NLog			= getXMLTag("NLog");
    public static String		TAG_NLMHostList			= getXMLTag("NLMHostList");
    public static String		TAG_NLMHost			= getXMLTag("NLMHost");
    public static String		TAG_NInterfaceList			= getXMLTag("NInterfaceList");
    public static String		TAG_NInterface			= getXMLTag("NInterface");
    public static String		TAG_NInfoItem			= getXMLTag("NInfoItem");
    public static String		TAG_NGroupAssignmentList			= getXMLTag("NGroupAssignmentList");
    public static String		TAG_NGroupAssigned			= getXMLTag("NGroupAssigned");
    
    /**
     * Builds an update command under parent for how newObj differs from oldObj. Returns the
     * command node, or null when nothing differed; in that case the node has already been taken
     * back out of parent. Every xdDiff method in this class follows this contract.
     */
    public static XMLNode xdDiffNNetBiosAlias(NNetBiosAlias newObj, NNetBiosAlias oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NNetBiosAlias> ... </NNetBiosAlias> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NNetBiosAlias);
		// The command is attached before anything is known to have changed. A null result means no
		// command was added, and the method then returns null without reading the objects.
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NNetBiosAlias);
		if (cmd != null) {
			//@name
		    Debug.out(10L, "XDiff", "  @name="+newObj.name);
			// The key goes into every command so the receiver can tell which entry is meant.
			// Writing it does not set ret, so a command that carries only its key is cancelled
			// below.
			diffAddKeyPair(cmd, "name", newObj.name);
			
			// ret is true only when a non-key field or a child produced output. Without one, the
			// command just added is removed so that no empty update reaches the parent.
			if (!ret) {
				/* cancel <NNetBiosAlias> ... </NNetBiosAlias> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * List diff. The purge step runs first and its result counts as a change. Then each new entry
     * is either diffed against the old entry with the same key or inserted whole. nextShareID is
     * compared as a plain value.
     */
    public static XMLNode xdDiffNNASShareList(NNASShareList newObj, NNASShareList oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NNASShareList> ... </NNASShareList> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NNASShareList);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NNASShareList);
		if (cmd != null) {
			//@nextShareID
			if (newObj.nextShareID != oldObj.nextShareID) {
				Debug.out(10L, "XDiff", "  nextShareID="+newObj.nextShareID);
				diffAddPair(cmd, "nextShareID", newObj.nextShareID); ret = true;
			}
			//@nsList
            if (xdPurgeNNASShareList(newObj, oldObj, cmd))
                ret = true;
			// The swap happens after the purge call, so the purge step still sees the lists as
			// they came in. Both sides are swapped so a null list acts as an empty one. A null new
			// list inserts nothing, and a null old list turns every new entry into an insert.
			if (newObj.nsList == null)
				newObj.nsList = EmptyVector;
			if (oldObj.nsList == null)
				oldObj.nsList = EmptyVector;
			for (int i = 0;  i < newObj.nsList.size();  ++i) {
				NNASShare new_NNASShare = (NNASShare)newObj.nsList.elementAt(i);
				int j;
				// This is a linear scan for each new entry, so the cost is size(new) times
				// size(old). For example, 50 shares against 50 shares means up to 2500 key
				// comparisons.
				for (j = 0;  j < oldObj.nsList.size();  ++j) {
					NNASShare old_NNASShare = (NNASShare)oldObj.nsList.elementAt(j);
					if (!xdKeyEqualsNNASShare(new_NNASShare, old_NNASShare))
						continue;
					if (xdDiffNNASShare(new_NNASShare, old_NNASShare, cmd) != null)
						ret = true;
					// Only the first old entry with an equal key is used, and later old entries
					// with that key are never compared. Two new entries with the same key are both
					// diffed against that same first old entry.
					break;
				}
				// j reaches the old size only when the scan found no key match, which marks the
				// new entry as an insert.
				if (j >= oldObj.nsList.size()) {
					xdInsertNNASShare(new_NNASShare, cmd);
					ret = true;
				}
			}
			// Restoring by identity leaves the inputs as they came in. A list that was truly empty
			// rather than null is a different object and is kept.
			if (newObj.nsList == EmptyVector)
				newObj.nsList = null;
			if (oldObj.nsList == EmptyVector)
				oldObj.nsList = null;
			
			if (!ret) {
				/* cancel <NNASShareList> ... </NNASShareList> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * Nested objects follow a three-way rule. Present only in old gives a remove, present only in
     * new gives an insert, and present in both gives a nested diff whose non-null result counts as
     * a change. Absent on both sides gives nothing.
     */
    public static XMLNode xdDiffNNASShare(NNASShare newObj, NNASShare oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NNASShare> ... </NNASShare> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NNASShare);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NNASShare);
		if (cmd != null) {
			//@shareID
		    Debug.out(10L, "XDiff", "  @shareID="+newObj.shareID);
			diffAddKeyPair(cmd, "shareID", newObj.shareID);
			//@vdevID
			if (newObj.vdevID != oldObj.vdevID) {
				Debug.out(10L, "XDiff", "  vdevID="+newObj.vdevID);
				// Only the new value is written; the old value is used just for the comparison.
				diffAddPair(cmd, "vdevID", newObj.vdevID); ret = true;
			}
			//TAG path
			if (strcmp(newObj.path, oldObj.path) != 0) {
				Debug.out(10L, "XDiff", "  path="+newObj.path);
				diffAddPair(cmd, "path", newObj.path); ret = true;
			}
			//TAG nw
		    if ((newObj.nw == null) && (oldObj.nw != null)) {
                // The old object is passed here because the new one is null.
                xdRemoveObject(oldObj.nw, cmd);
                ret = true;
		    } else if ((newObj.nw != null) && (oldObj.nw == null)) {
                xdInsertObject(newObj.nw, cmd);
                ret = true;
		    } else if ((newObj.nw != null) && (oldObj.nw != null)) {
		        if (xdDiffObject(newObj.nw, oldObj.nw, cmd) != null)
		            ret = true;
		    }
			//TAG nnca
		    if ((newObj.nnca == null) && (oldObj.nnca != null)) {
                xdRemoveObject(oldObj.nnca, cmd);
                ret = true;
		    } else if ((newObj.nnca != null) && (oldObj.nnca == null)) {
                xdInsertObject(newObj.nnca, cmd);
                ret = true;
		    } else if ((newObj.nnca != null) && (oldObj.nnca != null)) {
		        if (xdDiffObject(newObj.nnca, oldObj.nnca, cmd) != null)
		            ret = true;
		    }
			
			if (!ret) {
				/* cancel <NNASShare> ... </NNASShare> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * Two numeric settings followed by five nested objects, each handled with the three-way null
     * rule described at xdDiffNNASShare.
     */
    public static XMLNode xdDiffNNASProperties(NNASProperties newObj, NNASProperties oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NNASProperties> ... </NNASProperties> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NNASProperties);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NNASProperties);
		if (cmd != null) {
			//@syncInterval
			if (newObj.syncInterval != oldObj.syncInterval) {
				Debug.out(10L, "XDiff", "  syncInterval="+newObj.syncInterval);
				diffAddPair(cmd, "syncInterval", newObj.syncInterval); ret = true;
			}
			//@processesOfFsck
			if (newObj.processesOfFsck != oldObj.processesOfFsck) {
				Debug.out(10L, "XDiff", "  processesOfFsck="+newObj.processesOfFsck);
				diffAddPair(cmd, "processesOfFsck", newObj.processesOfFsck); ret = true;
			}
			//TAG nl
		    if ((newObj.nl == null) && (oldObj.nl != null)) {
                xdRemoveObject(oldObj.nl, cmd);
                ret = true;
		    } else if ((newObj.nl != null) && (oldObj.nl == null)) {
                xdInsertObject(newObj.nl, cmd);
                ret = true;
		    } else if ((newObj.nl != null) && (oldObj.nl != null)) {
		        if (xdDiffObject(newObj.nl, oldObj.nl, cmd) != null)
		            ret = true;
		    }
			//TAG nwp
		    if ((newObj.nwp == null) && (oldObj.nwp != null)) {
                xdRemoveObject(oldObj.nwp, cmd);
                ret = true;
		    } else if ((newObj.nwp != null) && (oldObj.nwp == null)) {
                xdInsertObject(newObj.nwp, cmd);
                ret = true;
		    } else if ((newObj.nwp != null) && (oldObj.nwp != null)) {
		        if (xdDiffObject(newObj.nwp, oldObj.nwp, cmd) != null)
		            ret = true;
		    }
			//TAG nnp
		    if ((newObj.nnp == null) && (oldObj.nnp != null)) {
                xdRemoveObject(oldObj.nnp, cmd);
                ret = true;
		    } else if ((newObj.nnp != null) && (oldObj.nnp == null)) {
                xdInsertObject(newObj.nnp, cmd);
                ret = true;
		    } else if ((newObj.nnp != null) && (oldObj.nnp != null)) {
		        if (xdDiffObject(newObj.nnp, oldObj.nnp, cmd) != null)
		            ret = true;
		    }
			//TAG nurl
		    if ((newObj.nurl == null) && (oldObj.nurl != null)) {
                xdRemoveObject(oldObj.nurl, cmd);
                ret = true;
		    } else if ((newObj.nurl != null) && (oldObj.nurl == null)) {
                xdInsertObject(newObj.nurl, cmd);
                ret = true;
		    } else if ((newObj.nurl != null) && (oldObj.nurl != null)) {
		        if (xdDiffObject(newObj.nurl, oldObj.nurl, cmd) != null)
		            ret = true;
		    }
			//TAG ngrl
		    if ((newObj.ngrl == null) && (oldObj.ngrl != null)) {
                xdRemoveObject(oldObj.ngrl, cmd);
                ret = true;
		    } else if ((newObj.ngrl != null) && (oldObj.ngrl == null)) {
                xdInsertObject(newObj.ngrl, cmd);
                ret = true;
		    } else if ((newObj.ngrl != null) && (oldObj.ngrl != null)) {
		        if (xdDiffObject(newObj.ngrl, oldObj.ngrl, cmd) != null)
		            ret = true;
		    }
			
			if (!ret) {
				/* cancel <NNASProperties> ... </NNASProperties> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * One numeric setting followed by seven nested objects, each handled with the same three-way
     * null rule. The order of the checks is the order in which child commands are added under cmd.
     */
    public static XMLNode xdDiffNNASConfig(NNASConfig newObj, NNASConfig oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NNASConfig> ... </NNASConfig> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NNASConfig);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NNASConfig);
		if (cmd != null) {
			//@instance
			if (newObj.instance != oldObj.instance) {
				Debug.out(10L, "XDiff", "  instance="+newObj.instance);
				diffAddPair(cmd, "instance", newObj.instance); ret = true;
			}
			//TAG nsfsl
		    if ((newObj.nsfsl == null) && (oldObj.nsfsl != null)) {
                xdRemoveObject(oldObj.nsfsl, cmd);
                ret = true;
		    } else if ((newObj.nsfsl != null) && (oldObj.nsfsl == null)) {
                xdInsertObject(newObj.nsfsl, cmd);
                ret = true;
		    } else if ((newObj.nsfsl != null) && (oldObj.nsfsl != null)) {
		        if (xdDiffObject(newObj.nsfsl, oldObj.nsfsl, cmd) != null)
		            ret = true;
		    }
			//TAG nfsl
		    if ((newObj.nfsl == null) && (oldObj.nfsl != null)) {
                xdRemoveObject(oldObj.nfsl, cmd);
                ret = true;
		    } else if ((newObj.nfsl != null) && (oldObj.nfsl == null)) {
                xdInsertObject(newObj.nfsl, cmd);
                ret = true;
		    } else if ((newObj.nfsl != null) && (oldObj.nfsl != null)) {
		        if (xdDiffObject(newObj.nfsl, oldObj.nfsl, cmd) != null)
		            ret = true;
		    }
			//TAG nnp
		    if ((newObj.nnp == null) && (oldObj.nnp != null)) {
                xdRemoveObject(oldObj.nnp, cmd);
                ret = true;
		    } else if ((newObj.nnp != null) && (oldObj.nnp == null)) {
                xdInsertObject(newObj.nnp, cmd);
                ret = true;
		    } else if ((newObj.nnp != null) && (oldObj.nnp != null)) {
		        if (xdDiffObject(newObj.nnp, oldObj.nnp, cmd) != null)
		            ret = true;
		    }
			//TAG nnsl
		    if ((newObj.nnsl == null) && (oldObj.nnsl != null)) {
                xdRemoveObject(oldObj.nnsl, cmd);
                ret = true;
		    } else if ((newObj.nnsl != null) && (oldObj.nnsl == null)) {
                xdInsertObject(newObj.nnsl, cmd);
                ret = true;
		    } else if ((newObj.nnsl != null) && (oldObj.nnsl != null)) {
		        if (xdDiffObject(newObj.nnsl, oldObj.nnsl, cmd) != null)
		            ret = true;
		    }
			//TAG nncl
		    if ((newObj.nncl == null) && (oldObj.nncl != null)) {
                xdRemoveObject(oldObj.nncl, cmd);
                ret = true;
		    } else if ((newObj.nncl != null) && (oldObj.nncl == null)) {
                xdInsertObject(newObj.nncl, cmd);
                ret = true;
		    } else if ((newObj.nncl != null) && (oldObj.nncl != null)) {
		        if (xdDiffObject(newObj.nncl, oldObj.nncl, cmd) != null)
		            ret = true;
		    }
			//TAG nuql
		    if ((newObj.nuql == null) && (oldObj.nuql != null)) {
                xdRemoveObject(oldObj.nuql, cmd);
                ret = true;
		    } else if ((newObj.nuql != null) && (oldObj.nuql == null)) {
                xdInsertObject(newObj.nuql, cmd);
                ret = true;
		    } else if ((newObj.nuql != null) && (oldObj.nuql != null)) {
		        if (xdDiffObject(newObj.nuql, oldObj.nuql, cmd) != null)
		            ret = true;
		    }
			//TAG nqp
		    if ((newObj.nqp == null) && (oldObj.nqp != null)) {
                xdRemoveObject(oldObj.nqp, cmd);
                ret = true;
		    } else if ((newObj.nqp != null) && (oldObj.nqp == null)) {
                xdInsertObject(newObj.nqp, cmd);
                ret = true;
		    } else if ((newObj.nqp != null) && (oldObj.nqp != null)) {
		        if (xdDiffObject(newObj.nqp, oldObj.nqp, cmd) != null)
		            ret = true;
		    }
			
			if (!ret) {
				/* cancel <NNASConfig> ... </NNASConfig> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * Two numeric limits. A change in either one keeps the command, and the command lists only the
     * values that differ.
     */
    public static XMLNode xdDiffNLog(NLog newObj, NLog oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NLog> ... </NLog> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NLog);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NLog);
		if (cmd != null) {
			//@maxLogSize
			if (newObj.maxLogSize != oldObj.maxLogSize) {
				Debug.out(10L, "XDiff", "  maxLogSize="+newObj.maxLogSize);
				diffAddPair(cmd, "maxLogSize", newObj.maxLogSize); ret = true;
			}
			//@maxLogAge
			if (newObj.maxLogAge != oldObj.maxLogAge) {
				Debug.out(10L, "XDiff", "  maxLogAge="+newObj.maxLogAge);
				diffAddPair(cmd, "maxLogAge", newObj.maxLogAge); ret = true;
			}
			
			if (!ret) {
				/* cancel <NLog> ... </NLog> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * Same list pattern as xdDiffNNASShareList, with entries matched through xdKeyEqualsNLMHost.
     * It has no scalar fields of its own, so only the purge step, a changed entry or an inserted
     * entry keeps the command.
     */
    public static XMLNode xdDiffNLMHostList(NLMHostList newObj, NLMHostList oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NLMHostList> ... </NLMHostList> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NLMHostList);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NLMHostList);
		if (cmd != null) {
			//@LMHostList
            if (xdPurgeNLMHostList(newObj, oldObj, cmd))
                ret = true;
			if (newObj.LMHostList == null)
				newObj.LMHostList = EmptyVector;
			if (oldObj.LMHostList == null)
				oldObj.LMHostList = EmptyVector;
			for (int i = 0;  i < newObj.LMHostList.size();  ++i) {
				NLMHost new_NLMHost = (NLMHost)newObj.LMHostList.elementAt(i);
				int j;
				for (j = 0;  j < oldObj.LMHostList.size();  ++j) {
					NLMHost old_NLMHost = (NLMHost)oldObj.LMHostList.elementAt(j);
					if (!xdKeyEqualsNLMHost(new_NLMHost, old_NLMHost))
						continue;
					if (xdDiffNLMHost(new_NLMHost, old_NLMHost, cmd) != null)
						ret = true;
					break;
				}
				if (j >= oldObj.LMHostList.size()) {
					xdInsertNLMHost(new_NLMHost, cmd);
					ret = true;
				}
			}
			if (newObj.LMHostList == EmptyVector)
				newObj.LMHostList = null;
			if (oldObj.LMHostList == EmptyVector)
				oldObj.LMHostList = null;
			
			if (!ret) {
				/* cancel <NLMHostList> ... </NLMHostList> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * name is the key. Only a different ipAddress can keep this command.
     */
    public static XMLNode xdDiffNLMHost(NLMHost newObj, NLMHost oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NLMHost> ... </NLMHost> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NLMHost);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NLMHost);
		if (cmd != null) {
			//@name
		    Debug.out(10L, "XDiff", "  @name="+newObj.name);
			diffAddKeyPair(cmd, "name", newObj.name);
			//@ipAddress
			if (strcmp(newObj.ipAddress, oldObj.ipAddress) != 0) {
				Debug.out(10L, "XDiff", "  ipAddress="+newObj.ipAddress);
				diffAddPair(cmd, "ipAddress", newObj.ipAddress); ret = true;
			}
			
			if (!ret) {
				/* cancel <NLMHost> ... </NLMHost> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * Same list pattern as xdDiffNNASShareList, with entries matched through
     * xdKeyEqualsNInterface. Only the purge step, a changed entry or an inserted entry keeps the
     * command.
     */
    public static XMLNode xdDiffNInterfaceList(NInterfaceList newObj, NInterfaceList oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NInterfaceList> ... </NInterfaceList> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NInterfaceList);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NInterfaceList);
		if (cmd != null) {
			//@interfaceList
            if (xdPurgeNInterfaceList(newObj, oldObj, cmd))
                ret = true;
			if (newObj.interfaceList == null)
				newObj.interfaceList = EmptyVector;
			if (oldObj.interfaceList == null)
				oldObj.interfaceList = EmptyVector;
			for (int i = 0;  i < newObj.interfaceList.size();  ++i) {
				NInterface new_NInterface = (NInterface)newObj.interfaceList.elementAt(i);
				int j;
				for (j = 0;  j < oldObj.interfaceList.size();  ++j) {
					NInterface old_NInterface = (NInterface)oldObj.interfaceList.elementAt(j);
					if (!xdKeyEqualsNInterface(new_NInterface, old_NInterface))
						continue;
					if (xdDiffNInterface(new_NInterface, old_NInterface, cmd) != null)
						ret = true;
					break;
				}
				if (j >= oldObj.interfaceList.size()) {
					xdInsertNInterface(new_NInterface, cmd);
					ret = true;
				}
			}
			if (newObj.interfaceList == EmptyVector)
				newObj.interfaceList = null;
			if (oldObj.interfaceList == EmptyVector)
				oldObj.interfaceList = null;
			
			if (!ret) {
				/* cancel <NInterfaceList> ... </NInterfaceList> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * ipAddress is written as the key pair. This entry has no other fields to compare.
     */
    public static XMLNode xdDiffNInterface(NInterface newObj, NInterface oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NInterface> ... </NInterface> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NInterface);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NInterface);
		if (cmd != null) {
			//@ipAddress
		    Debug.out(10L, "XDiff", "  @ipAddress="+newObj.ipAddress);
			diffAddKeyPair(cmd, "ipAddress", newObj.ipAddress);
			
			if (!ret) {
				/* cancel <NInterface> ... </NInterface> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * Both name and value are written as key pairs, and neither one sets ret.
     */
    public static XMLNode xdDiffNInfoItem(NInfoItem newObj, NInfoItem oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NInfoItem> ... </NInfoItem> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NInfoItem);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NInfoItem);
		if (cmd != null) {
			//@name
		    Debug.out(10L, "XDiff", "  @name="+newObj.name);
			diffAddKeyPair(cmd, "name", newObj.name);
			//@value
		    Debug.out(10L, "XDiff", "  @value="+newObj.value);
			diffAddKeyPair(cmd, "value", newObj.value);
			
			if (!ret) {
				/* cancel <NInfoItem> ... </NInfoItem> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * Same list pattern as xdDiffNNASShareList, with entries matched through
     * xdKeyEqualsNGroupAssigned. Only the purge step, a changed entry or an inserted entry keeps
     * the command.
     */
    public static XMLNode xdDiffNGroupAssignmentList(NGroupAssignmentList newObj, NGroupAssignmentList oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NGroupAssignmentList> ... </NGroupAssignmentList> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NGroupAssignmentList);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NGroupAssignmentList);
		if (cmd != null) {
			//@ngaList
            if (xdPurgeNGroupAssignmentList(newObj, oldObj, cmd))
                ret = true;
			if (newObj.ngaList == null)
				newObj.ngaList = EmptyVector;
			if (oldObj.ngaList == null)
				oldObj.ngaList = EmptyVector;
			for (int i = 0;  i < newObj.ngaList.size();  ++i) {
				NGroupAssigned new_NGroupAssigned = (NGroupAssigned)newObj.ngaList.elementAt(i);
				int j;
				for (j = 0;  j < oldObj.ngaList.size();  ++j) {
					NGroupAssigned old_NGroupAssigned = (NGroupAssigned)oldObj.ngaList.elementAt(j);
					if (!xdKeyEqualsNGroupAssigned(new_NGroupAssigned, old_NGroupAssigned))
						continue;
					if (xdDiffNGroupAssigned(new_NGroupAssigned, old_NGroupAssigned, cmd) != null)
						ret = true;
					break;
				}
				if (j >= oldObj.ngaList.size()) {
					xdInsertNGroupAssigned(new_NGroupAssigned, cmd);
					ret = true;
				}
			}
			if (newObj.ngaList == EmptyVector)
				newObj.ngaList = null;
			if (oldObj.ngaList == EmptyVector)
				oldObj.ngaList = null;
			
			if (!ret) {
				/* cancel <NGroupAssignmentList> ... </NGroupAssignmentList> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

    /**
     * id is the key. Only a different access string can keep this command.
     */
    public static XMLNode xdDiffNGroupAssigned(NGroupAssigned newObj, NGroupAssigned oldObj, XMLNode parent) {
		boolean ret = false;
		/* begin <NGroupAssigned> ... </NGroupAssigned> */
		Debug.out(10L, "XDiff", "cmd=update "+TAG_NGroupAssigned);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_NGroupAssigned);
		if (cmd != null) {
			//@id
		    Debug.out(10L, "XDiff", "  @id="+newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
			//@access
			if (strcmp(newObj.access, oldObj.access) != 0) {
				Debug.out(10L, "XDiff", "  access="+newObj.access);
				diffAddPair(cmd, "access", newObj.access); ret = true;
			}
			
			if (!ret) {
				/* cancel <NGroupAssigned> ... </NGroupAssigned> */
				diffUndoCmd(parent); cmd = null;
			}
		}
		return cmd;    
    }

}
