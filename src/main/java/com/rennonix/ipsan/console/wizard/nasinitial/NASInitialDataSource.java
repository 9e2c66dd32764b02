/*
 * Holds the state of the NAS authentication wizard. The constructor copies mode, servers, AD
 * credentials, workgroup, code page, OUs and UID/GID ranges from an NNASConfig into paired
 * original and new fields. Setters change the new fields, and saveDataSource writes them back and
 * pushes the whole NAS XML by RPC inside a transaction. Later saves compare originals with new
 * values to choose a mode change, an auth change or a plain update, and update a logged-in
 * failover partner first. Free UID/GID blocks at or below 65435 come from used-ID lists fetched
 * under a progress dialog, and further RPC helpers check servers and browse AD.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.NASData;
import com.rennonix.ipsan.console.rpc.NASCheckEDirArgs;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.NASAdConn;
import com.rennonix.ipsan.rpc.NASAdInfoRes;
import com.rennonix.ipsan.rpc.NASAdSiteArgs;
import com.rennonix.ipsan.rpc.NASAuthPDCUserArgs;
import com.rennonix.ipsan.rpc.NASBrowseOuArgs;
import com.rennonix.ipsan.rpc.NASBrowseOuRes;
import com.rennonix.ipsan.rpc.NASChkBDCArgs;
import com.rennonix.ipsan.rpc.NASChkSrvArgs;
import com.rennonix.ipsan.rpc.NASGetPDCInfoArgs;
import com.rennonix.ipsan.rpc.NASGetPDCInfoRes;
import com.rennonix.ipsan.rpc.NASGetUnixUsedGidListRes;
import com.rennonix.ipsan.rpc.NASGetUnixUsedUidListRes;
import com.rennonix.ipsan.rpc.NASSetModeArgs;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.UUEncode;
import com.rennonix.ipsan.xmlconfig.NClientCodePageList;
import com.rennonix.ipsan.xmlconfig.NFsdsFilter;
import com.rennonix.ipsan.xmlconfig.NFsdsFilterList;
import com.rennonix.ipsan.xmlconfig.NFsdsProperties;
import com.rennonix.ipsan.xmlconfig.NGIDRange;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;
import com.rennonix.ipsan.xmlconfig.NInfoItem;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NNetBiosAlias;
import com.rennonix.ipsan.xmlconfig.NNetBiosAliasList;
import com.rennonix.ipsan.xmlconfig.NSMBHomes;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

public class NASInitialDataSource extends ConfigDataSource {
	public final static int SET_UID_RANGE			=	0;
	public final static int SET_GID_RANGE			=	1;
	/**
	 * Result codes of the save paths. The -100x values report a failed step on this server and the
	 * -101x values the same step on the failover partner. -1100 means beginTransaction refused.
	 * -1101 is the join-domain result of setNASAuthMode, which the save methods turn into a
	 * _PRIMARY or _SECONDARY code. -2000 means the failover partner is no longer logged in.
	 */
	public final static int ERROR_SET_MODE_PRIMARY = -1001;
	public final static int ERROR_SET_CONFIG_PRIMARY = -1002;
	public final static int ERROR_JOIN_DOMAIN_PRIMARY = -1003;
	public final static int ERROR_CHANGE_AUTH_PRIMARY = -1004;
	public final static int ERROR_SET_MODE_SECONDARY = -1011;
	public final static int ERROR_SET_CONFIG_SECONDARY = -1012;
	public final static int ERROR_JOIN_DOMAIN_SECONDARY = -1013;
	public final static int ERROR_CHANGE_AUTH_SECONDARY = -1014;
	public final static int ERROR_START_TRANSACTION = -1100;
	public final static int ERROR_JOIN_DOMAIN  = 	-1101;
	public final static int ERROR_LIGIN_SECONDARY = -2000;
	
	/**
	 * Bridge whose user object is the GuiSANBridge that supplies the RPC server, session handle,
	 * hostname, properties and logged-in failover partner for every RPC made here.
	 */
	XSANBridge		m_xsb;
	/**
	 * Configuration being edited. Its properties object m_nnp is taken once in the constructor,
	 * and the save methods write both directly.
	 */
	private NNASConfig			m_nnc = null;
	private NNASProperties		m_nnp = null;
	private NUIDRangeList       m_nUidRangeList;
	private NGIDRangeList       m_nGidRangeList;
	/**
	 * Chooses the save path: true makes saveDataSource write everything without comparing, false
	 * sends it to saveDataSourceNotFirstTime.
	 */
	private boolean m_initialConfig;
	/**
	 * Set to true only after a save path finishes without error; read through isCompleted.
	 */
	private boolean m_completed = false;
	/**
	 * Fixed at construction. It is true only when a failover partner was logged in and the bridge
	 * reported NAS failover. It makes saves update the partner first and makes the used-ID lists
	 * include the partner's IDs.
	 */
	private boolean m_withFailover = false;

	/**
	 * Snapshot taken in the constructor and not changed afterwards; each field is compared with
	 * its m_new counterpart to decide whether and how to save.
	 */
	private String  m_originalMode;
	private String	m_originalComment;
	private String  m_originalAuthServer;
	private String  m_originalBackAuthServer;
	private String  m_originalCodePage;
	private String  m_originalCodingtSystem;
	private String  m_originalWorkgroup;
	private String  m_originalADUser;
	private String  m_originalADPasswd;
	private String  m_origADBindPoint;
	private String  m_origDefaultWorkgroup;
	private String  m_origSID;

	/**
	 * Working values that start equal to the originals and change through the setters; the save
	 * methods write these into the configuration.
	 */
	private String  m_newMode;
	private String  m_newComment;
	private String  m_newAuthServer;
	private String  m_newBackAuthServer;
	private String	m_newCodePage;
	private String	m_newCodingSystem;
	private String  m_newWorkgroup;
	private String  m_newADUser;
	private String  m_newADPasswd;
	private String  m_newADBindPoint;
	private String  m_newDefaultWorkgroup;
	private String  m_newSID;
	/**
	 * m_originalOU holds the names of the AD filters found at construction. setSelectedOU replaces
	 * m_selectedOU as a whole, and a save turns it into the new filter list.
	 */
	private Vector  m_originalOU = new Vector();
	private Vector  m_selectedOU = new Vector();
	private boolean m_originalADEnabled;
	private boolean m_newADEnabled;
	/**
	 * Range objects present at construction; when the auth mode changes, the range lists are
	 * rebuilt from these.
	 */
	private LinkedList m_originalUIDRanges = new LinkedList();
	private LinkedList m_originalGIDRanges = new LinkedList();
	
	/**
	 * Null until setNewUIRanges, setNewGIRanges or an auto-select call fills them. The change
	 * checks and the save methods call size() on them, so they must be set before saving.
	 */
	private LinkedList m_newUIDRanges;
	private LinkedList m_newGIDRanges;
	
	/**
	 * Count requested by the last auto-select call; the allocation counts down from it.
	 */
	private int m_reservedUIDNumber = 0;
	private int m_reservedGIDNumber = 0;
	
	private boolean m_advancedUIDSetting = false;
	private boolean m_advancedGIDSetting = false;
	
	/**
	 * Last results of getNASAdInfoRPC and getNASPDCInfoRPC, kept so the wizard pages can read them
	 * afterwards.
	 */
	private NASAdInfoRes		m_AdInfo = null;
	private NASGetPDCInfoRes	m_PDCInfo = null;

	private boolean		m_setMode = false;
	
	/**
	 * Aliases chosen in the wizard; elements are cast to String. Null means the alias list was not
	 * edited, so isNetBiosNameChanged reports no change and the saves leave the stored list alone.
	 */
	private Object[]	m_netBiosAlias = null;

	private Vector 	m_ouEntries = new Vector();
	/**
	 * Error code from the last failing PDC-info, OU-browse or PDC-user RPC; an RPC exception in
	 * those helpers stores the fixed code 150994947 here.
	 */
	private int     m_lastError;

	/**
	 * Copies every setting out of nnc into both the original and the new field. Until a setter
	 * runs, all change checks therefore report no change. initial selects the save path used
	 * later.
	 */
	public NASInitialDataSource(NNASConfig nnc, XSANBridge xsb, boolean initial) {
		m_xsb = xsb;
		m_nnc = nnc;
		m_nnp = m_nnc.getNASProperties();
		m_originalMode = m_newMode = nnc.getWindowsAuthMode();
		// AD counts as enabled when the stored fsds type is ActiveDirectory.
		m_originalADEnabled = m_newADEnabled = (nnc.getFsdsType() == "ActiveDirectory");
		// get the authentication server(s).
		String tempstr = null;
		// Outside Windows share mode, the server list comes from the AD site field and the
		// credentials from the stored cookie. In share mode only the Windows auth server field is
		// read, and the AD user, password and bind point stay null.
		if(!nnc.isWindowsShareMode()) {
			tempstr = nnc.getActiveDirSite();
			// decode the stored AD credentials.
			Cookie cookie = new Cookie();
			// The stored cookie text is uudecoded into bytes and handed to Cookie, which yields
			// the user and password read below.
			cookie.setCookie(UUEncode.uudecode(nnc.getActiveDirCookie().getBytes()));
			m_originalADUser = m_newADUser = cookie.getUsername();
			m_originalADPasswd = m_newADPasswd = cookie.getPassword();
			m_newADBindPoint = m_origADBindPoint = nnc.getActiveDirBindPoint();
			
			NFsdsFilterList fl = nnc.getActiveDirFilters();
			NFsdsFilter 	  f = null;
			
			// A missing filter list leaves m_originalOU empty.
			if(fl != null) {
				for(Enumeration filters = fl.enumerateFsdsFilters(); filters.hasMoreElements();) {
					f = (NFsdsFilter) filters.nextElement();
					m_originalOU.add(f.getName());
				}
			}
		} else {
			tempstr = nnc.getWindowsAuthServer();
		}

		// Null becomes empty, so the split below yields an empty primary and an empty backup
		// server.
		if(tempstr == null)
			tempstr = "";

		// Splits at the first comma: "pdc1,bdc1" gives primary "pdc1" and backup "bdc1", and
		// "a,b,c" gives "a" and "b,c". Text without a comma becomes the primary with an empty
		// backup. The save methods rebuild the same form by joining with a comma.
		int index = 0;
		if((index = tempstr.indexOf(',')) != -1) {
			m_originalAuthServer = m_newAuthServer = tempstr.substring(0, index);
			m_originalBackAuthServer = m_newBackAuthServer = tempstr.substring(index+1);
		} else {
			m_newAuthServer = tempstr;
			m_originalAuthServer = tempstr;
			m_newBackAuthServer = "";
			m_originalBackAuthServer = "";
		}
		
		m_originalComment = m_newComment = nnc.getWindowsComment();
		m_originalCodePage = m_newCodePage = nnc.getWindowsClientCodePage();
		m_originalCodingtSystem = m_newCodingSystem = nnc.getWindowsCodingSystrem();
		m_originalWorkgroup = m_newWorkgroup = nnc.getWindowsWorkgroup();
		m_origDefaultWorkgroup = m_newDefaultWorkgroup = nnc.getWindowsProperties().getDefaultWorkgroup();	
		m_origSID = m_newSID = nnc.getWindowsProperties().getSID();
		m_initialConfig = initial;
		// check whether a failover partner is logged in and NAS failover is configured.
		GuiSANBridge isb = (GuiSANBridge) xsb.getUserObject();
		// Failover handling needs both a logged-in partner and hasNASFO; this decision is not
		// re-evaluated later.
		XSANBridge    xsbFP = isb.getLoggedInFailoverPartner();
		if(xsbFP != null && isb.hasNASFO())
			m_withFailover = true;
		
		// Either list may be null. The originals then stay empty, and getGIDRangesCount returns 0
		// for a null GID list.
		m_nUidRangeList = m_nnp.getUIDRangeList();
		m_nGidRangeList = m_nnp.getGIDRangeList();
		if(m_nUidRangeList != null) { 
			Enumeration rangeEnu = m_nUidRangeList.enumUIDRanges();
			while(rangeEnu.hasMoreElements()) {
				m_originalUIDRanges.add(rangeEnu.nextElement());
			}
		}
		
		if(m_nGidRangeList != null) { 
			Enumeration rangeEnu = m_nGidRangeList.enumGIDRanges();
			while(rangeEnu.hasMoreElements()) {
				m_originalGIDRanges.add(rangeEnu.nextElement());
			}
		}
	}
	
	// function to get the current nns object. This method is to be used by other task menu
	// which needs to access the current nns;
	public NNASConfig getNNASConfig() {
		return m_nnc;
	}
	
	/**
	 * Hostname as reported by the bridge's GuiSANBridge at call time.
	 */
	public String getServerName() {
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
		return isb.getHostname();
	}
	
	// return original auth mode.
	public String getOriginalAuthMode() {
		return m_originalMode;
	}

	// return original comment.
	public String getOriginalComment() {
		return m_originalComment;
	}
	
	// return original auth server.
	public String getOriginnalAuthServer() {
		return m_originalAuthServer;
	}
	
	// return original back auth server.
	public String getOriginalBackupAuthServer() {
		return m_originalBackAuthServer;
	}

	// return original code page
	public String getOriginalCodePage() {
		return m_originalCodePage;
	}
	
	// return original coding system.
	public String getOriginalCodingSystem() {
		return m_originalCodingtSystem;
	}
	
	// return original workgroup.
	public String getOriginalWorkgroup() {
		return m_originalWorkgroup;
	}
	
	// return original AD user name.
	public String getOriginalADUser() {
		return m_originalADUser;
	}
	
	// return original AD passwd.
	public String getOriginalADPasswd() {
		return m_originalADPasswd;
	}
	
	// return original AD Bind Point.
	public String getOriginalADBindPoint() {
		return m_origADBindPoint;
	}
	
	// return original ADEnabled flag
	public boolean getOriginalADEnabled() {
		return m_originalADEnabled;
	}
	
	// return if this is initial configuration.
	public boolean isInitialConfig() {
		return m_initialConfig;
	}
	
	// return original ou list.
	public Vector getOriginalOU() {
		return m_originalOU;
	}
	
	// return UIDRangeList 
    public NUIDRangeList getUIDRangeList() {
    	return m_nUidRangeList;
    }
    
    // return Original uid ranges.
    public LinkedList getOriginalUIDRangeList() {
    	// Returns the field itself, so changes made by the caller are seen by the range rebuilds
    	// on save.
    	return m_originalUIDRanges;
    }
    
    // return original gid ranges.
    public LinkedList getOriginalGIDRangeList() {
    	return m_originalGIDRanges;
    }
    
    // set new uid ranges 
    public void setNewUIRanges(LinkedList list) {
    	// Replaces any ranges computed by setAutoSelectUIDRange; saving adds exactly these objects
    	// to the UID range list.
    	m_newUIDRanges = list;
    }
    
    public void setAdvancedUIDSetting(boolean set) {
    	m_advancedUIDSetting = set;
    }
    
    public boolean isAdvancedUIDSetting() {
    	return m_advancedUIDSetting;
    }
    
    public void setAdvancedGIDSetting(boolean set) {
    	m_advancedGIDSetting = set;
    }

    public boolean isAdvancedGIDSetting() {
    	return m_advancedGIDSetting;
    }

    public boolean getShouldSetMode() {
    	return m_setMode;
    }
    
    public void setShouldSetMode(boolean shouldSet) {
    	m_setMode = shouldSet;
    }

    public void setNetBiosAlias(Object[] alias) {
    	m_netBiosAlias = alias;
    }

    public Object[] getNetBiosAlias() {
    	return m_netBiosAlias;
    }
    
    /**
     * Returns the live vector that addOUEntry and clearOUEntries modify.
     */
    public Vector getOUEntries() {
    	return m_ouEntries;
    }
    
    public void addOUEntry(Object entry) {
    	m_ouEntries.addElement(entry);
    }
    
    public void clearOUEntries() {
    	m_ouEntries.removeAllElements();
    }
    
    // below is to automatically assign uid/ranges.
    public int setAutoSelectUIDRange(int number, boolean auto) {
        // Reserves number free UIDs at or below 65435, taken from the top down. The used UIDs are
        // fetched (auto only picks the progress text), and the gaps between the sorted values
        // become inclusive free ranges. The method finds the range holding 65435, takes what it
        // needs from that range's top, then moves to lower ranges. Returns 0 when all IDs were
        // found, and -1 when the fetch failed, no range was usable or the free space ran out.
        m_reservedUIDNumber = number;
        int reservedUIDMaxBound = 65435;
        
    	// Each call starts a new list, discarding ranges set earlier through setNewUIRanges or a
    	// previous call.
    	m_newUIDRanges = new LinkedList();
    	// get uid list used.
    	int[] usedUID  = getUsedUID(auto);
    	// Null means the fetch failed on this server or, with failover, on the partner.
    	if(usedUID == null)
    		return -1;
    	// Sorting lets each gap be read between neighbours. Duplicates merged from two servers
    	// differ by 0 and so create no range.
    	Arrays.sort(usedUID);
    	int maxBoundIndex = 0;
    	Vector freeIDRangeVector = new Vector();
    	FreeIDRange freeIDRange = null;
    	// Worked example: used [0, 500, 1000, 65000] yields the free ranges (1,499), (501,999) and
    	// (1001,64999), plus the tail (65001,65435). Index 3 holds the bound, so maxBoundIndex
    	// becomes 3.
    	for(int i = 0; i < usedUID.length; i++) {
    		if(i + 1 == usedUID.length) {
    			// compute whether it is enough to reserve?
    			if(reservedUIDMaxBound-usedUID[i] > 1) {
    				// The tail above the last used ID is added only when at least two IDs separate
    				// that ID from 65435, that is, when the last used ID is 65433 or less.
    				freeIDRange = new FreeIDRange(usedUID[i] + 1, reservedUIDMaxBound);
    				freeIDRangeVector.add(freeIDRange);			    				
    			}
				// compute the max bound that the free uid clause scope.
				if(freeIDRange != null && freeIDRange.startID <= reservedUIDMaxBound && freeIDRange.endID >= reservedUIDMaxBound) {// max bound is within this free id range.
					// When no tail was added, freeIDRange is still the last gap, which was already
					// tested when it was created.
					maxBoundIndex = freeIDRangeVector.size() - 1;
				}    	
    		} else if(usedUID[i+1] - usedUID[i] > 1) {
				// Gaps above 65435 are collected too. Allocation starts at maxBoundIndex and only
				// walks down, so those gaps are never taken.
				freeIDRange = new FreeIDRange( usedUID[i] + 1, usedUID[i+1] - 1);
				freeIDRangeVector.add(freeIDRange);
				// compute the max bound that the free uid clause scope.
				if(freeIDRange.startID <= reservedUIDMaxBound && freeIDRange.endID >= reservedUIDMaxBound) {// max bound is within this free id range.
					maxBoundIndex = freeIDRangeVector.size() - 1;
				}
			}
    		// compute whether it is max bound is within the last used id scope.
			if(usedUID[i] == reservedUIDMaxBound) {
				// When 65435 itself is used, the range just below it is chosen. If a gap after it
				// was added in this same step, that gap is last in the vector, so the index steps
				// back two instead of one. A used 65435 with no free range below it gives a
				// negative index.
				maxBoundIndex = freeIDRangeVector.size() - ((i + 1 < usedUID.length && usedUID[i+1] - usedUID[i] > 1) ? 2 : 1);
			}
    	}
    	
    	// An empty used list produces no ranges and also fails here.
    	if(maxBoundIndex < 0 || freeIDRangeVector.isEmpty())
    		return -1;
    	int remainder = m_reservedUIDNumber;
    	freeIDRange = (FreeIDRange) freeIDRangeVector.get(maxBoundIndex);
    	
    	NUIDRange nUIDRange = new NUIDRange();
    	// A gap spanning the bound can reach past 65435, so its top is clipped to 65435.
    	if(freeIDRange.endID >= reservedUIDMaxBound) { 
    		nUIDRange.setLastID(reservedUIDMaxBound);
    	} else {
    		nUIDRange.setLastID(freeIDRange.endID);
    	} 
    	
    	// Takes the whole range if it is not larger than the remainder, otherwise only its top
    	// remainder IDs. Example: (65001,65435) holds 435, so a request of 100 gives 65336..65435
    	// and returns 0.
    	if(nUIDRange.getLastID()-freeIDRange.startID+1 > remainder) {
    		nUIDRange.setFirstID(nUIDRange.getLastID()-remainder+1);
    	} else {
    		nUIDRange.setFirstID(freeIDRange.startID);
    	}
    	
    	remainder = remainder - (nUIDRange.getLastID()-nUIDRange.getFirstID()+1);
    	// Inserting at the front keeps the list ascending while ranges are taken from high to low.
    	m_newUIDRanges.add(0, nUIDRange);
    	if(remainder == 0) {
    		return 0;
    	}
    	
    	// loop through the ids before maxBound
    	for(int i = maxBoundIndex - 1; i >= 0; i--) {
    		// Continuing the example with a request of 500: 435 IDs come from (65001,65435) and
    		// the remaining 65 from the top of (1001,64999). The result is [64935..64999,
    		// 65001..65435].
    		freeIDRange = (FreeIDRange) freeIDRangeVector.get(i);
    		nUIDRange = new NUIDRange();
    		// get the endID of this range.
    		nUIDRange.setLastID(freeIDRange.endID);

    		// compute the first id.
    		if(nUIDRange.getLastID() - freeIDRange.startID + 1> remainder) {
    			nUIDRange.setFirstID(nUIDRange.getLastID()-remainder+1);
    		} else {
    			nUIDRange.setFirstID(freeIDRange.startID);
    		}
    		
    		m_newUIDRanges.add(0, nUIDRange);
    		remainder = remainder - (nUIDRange.getLastID()-nUIDRange.getFirstID()+1);
    		if(remainder == 0)
    			break;
    	}
    	
    	// The ranges taken so far remain in m_newUIDRanges when -1 is returned here.
    	if(remainder > 0) { // not sufficient
    		return -1; // not sufficient to reserve number.
    	}
    	
    	return 0;
    }
        
    // below is to automatically group ranges.
    public int setAutoSelectGIDRange(int number, boolean auto) {
		// Same allocation as setAutoSelectUIDRange, run on the used GID list and stored into a new
		// m_newGIDRanges. The bound, the order from high to low and the failure cases are
		// identical.
		m_reservedGIDNumber = number;
		int reservedGIDMaxBound = 65435;
		m_newGIDRanges = new LinkedList();
    	// get gid list used.
    	int[] usedGID  = getUsedGID(auto);
    	if(usedGID == null)
    		return -1;
    	// Duplicates from the two servers sort next to each other and create no gap.
    	Arrays.sort(usedGID);
    	int maxBoundIndex = 0;
    	Vector freeIDRangeVector = new Vector();
    	FreeIDRange freeIDRange = null;
    	for(int i = 0; i < usedGID.length; i++) {
    		if(i + 1 == usedGID.length) {
    			// compute whether it is enough to reserve?
    			if(reservedGIDMaxBound-usedGID[i] > 1) {
    				freeIDRange = new FreeIDRange( usedGID[i] + 1, reservedGIDMaxBound);
    				freeIDRangeVector.add(freeIDRange);		    				
    			}
    			// compute the max bound that the free gid clause scope.
    			if(freeIDRange != null && freeIDRange.startID <= reservedGIDMaxBound && freeIDRange.endID >= reservedGIDMaxBound) {// max bound is within this free id range.
    				maxBoundIndex = freeIDRangeVector.size() - 1;
    			}   	
    		} else if(usedGID[i+1] - usedGID[i] > 1) {
    			freeIDRange = new FreeIDRange( usedGID[i] + 1, usedGID[i+1] - 1);
    			freeIDRangeVector.add(freeIDRange);
    			// compute the max bound that the free gid clause scope.
    			if(freeIDRange.startID <= reservedGIDMaxBound && freeIDRange.endID >= reservedGIDMaxBound) {// max bound is within this free id range.
    				maxBoundIndex = freeIDRangeVector.size() - 1;
    			}
    		}
    		// compute whether it is max bound is within the last used id scope.
    		if(usedGID[i] == reservedGIDMaxBound) {
    			// Steps back past a gap added after a used 65435 in the same step, as in the UID
    			// version.
    			maxBoundIndex = freeIDRangeVector.size() - ((i + 1 < usedGID.length && usedGID[i+1] - usedGID[i] > 1) ? 2 : 1);
    		}
    	}
    	
    	if(maxBoundIndex < 0 || freeIDRangeVector.isEmpty())
    		return -1;
    	int remainder = m_reservedGIDNumber;
    	freeIDRange = (FreeIDRange) freeIDRangeVector.get(maxBoundIndex);
    	
    	NGIDRange nGIDRange = new NGIDRange();
    	if(freeIDRange.endID >= reservedGIDMaxBound) { 
    		nGIDRange.setLastID(reservedGIDMaxBound);
    	} else {
    		nGIDRange.setLastID(freeIDRange.endID);
    	} 
    	
    	if(nGIDRange.getLastID()-freeIDRange.startID+1 > remainder) {
    		nGIDRange.setFirstID(nGIDRange.getLastID()-remainder+1);
    	} else {
    		nGIDRange.setFirstID(freeIDRange.startID);
    	}
    	
    	remainder = remainder - (nGIDRange.getLastID()-nGIDRange.getFirstID()+1);
    	m_newGIDRanges.add(0, nGIDRange);
    	if(remainder == 0) {
    		return 0;
    	}
    	
    	// loop through the ids before maxBound
    	for(int i = maxBoundIndex - 1; i >= 0; i--) {
    		freeIDRange = (FreeIDRange) freeIDRangeVector.get(i);
    		nGIDRange = new NGIDRange();
    		// get the endID of this range.
    		nGIDRange.setLastID(freeIDRange.endID);

    		// compute the first id.
    		if(nGIDRange.getLastID() - freeIDRange.startID + 1> remainder) {
    			nGIDRange.setFirstID(nGIDRange.getLastID()-remainder+1);
    		} else {
    			nGIDRange.setFirstID(freeIDRange.startID);
    		}
    		
    		m_newGIDRanges.add(0, nGIDRange);
    		remainder = remainder - (nGIDRange.getLastID()-nGIDRange.getFirstID()+1);
    		if(remainder == 0)
    			break;
    	}
    	
    	if(remainder > 0) { // not sufficient
    		return -1; // not sufficient to reserve number.
    	}
    	
    	return 0;
    }
    
    
    
   
    // return made uid ranges. 
    public  LinkedList getNewUIRanges() {
    	return m_newUIDRanges;
    }
    // return GIDRangeList;
    public NGIDRangeList getGIDRangeList() {
    	return m_nGidRangeList;
    }
    
    // return total count of the GIDRanges.
    public int getGIDRangesCount() {
    	// No GID list at construction gives 0; otherwise the count is whatever the list reports.
    	if(m_nGidRangeList == null)
    		return 0;
    	return m_nGidRangeList.getTotalGIDCount();
    }

    // set new gid ranges
    public void setNewGIRanges(LinkedList list) {
    	m_newGIDRanges = list;
    }

    // return new gid ranges
    public  LinkedList getNewGIRanges() {
    	return m_newGIDRanges;
    }
 
    //return failover status
    public boolean hasFaiolver() {
    	// Reports the failover decision made in the constructor.
    	return m_withFailover;
    }
    
    // return whether the server is the failover partner which synchronized configuration with.
    public boolean isFaiolverSyncServer() {
    	// Reads the primary flag from this bridge's NAS option at call time, not from a snapshot.
    	XNASOption xnasdpt = m_xsb.getProperties().getNASOption();
    	return xnasdpt.isPrimary();
    }
    
	/**
	 * Loads nothing, since the constructor already captured all state.
	 */
	public int loadDataSource() {
		return 0;
	}
	
	public boolean isCompleted() {
		return m_completed;
	}
	
	public void setCompleted(boolean flag) {
		m_completed = flag;
	}
	
	// set new workgroup name.
	public void setWorkgroup(String work) {
		m_newWorkgroup = work;
	}
	
	// get new workgroup name.
	public String getWorkgroup() {
		return m_newWorkgroup;
	}	
	
	// set new ad user.
	public void setADUser(String user) {
		m_newADUser = user;
	}
	
	// get new ad user.
	public String getADUser() {
		return m_newADUser;
	}
	
	// set new ad passwd.
	public void setADPasswd(String passwd) {
		m_newADPasswd = passwd;
	}

	// get new ad passwd.
	public String getADPasswd() {
		return m_newADPasswd;
	}

	// set new ad Bind point.
	public void setADBindPoint(String bindPoint) {
		// Normalizes to a leading slash and no trailing slash: " ou=x/ " becomes "/ou=x", and null
		// or blank becomes "/". Only one trailing slash is removed, so "x//" becomes "/x/", and
		// "/" alone is kept.
		if(bindPoint != null &&  bindPoint.trim().length() != 0 ){
			m_newADBindPoint = bindPoint.trim();
			if(m_newADBindPoint.charAt(0) != '/')
				m_newADBindPoint = '/' + m_newADBindPoint;
			if(m_newADBindPoint.length() > 1 && m_newADBindPoint.charAt(m_newADBindPoint.length() - 1) == '/') 
				m_newADBindPoint = m_newADBindPoint.substring(0, m_newADBindPoint.length() - 1);			
		} else {
			m_newADBindPoint = "/";
		}
		
	}
	
	// get new ad Bind Point.
	public String getADBindPoint() {
		return m_newADBindPoint;
	}
	
	// set new ad Enabled Flag.
	public void setADEnabled(boolean enabled) {
		m_newADEnabled = enabled;
	}
	
	// get new ad Enabled flag.
	public boolean getADEnabled() {
		return m_newADEnabled;
	}
	
	// set new auth Server.
	public void setAuthServer(String authserver) {
		m_newAuthServer = authserver;
	}	
	
	// get new auth Server.
	public String getAuthServer()	 {
		return m_newAuthServer;
	}

	// set new auth backup Server.
	public void setBackupAuthServer(String bdc) {
		m_newBackAuthServer = bdc;
	}	
	
	// get new auth backup Server.
	public String getBackupAuthServer() {
		return m_newBackAuthServer;
	}
		
	// set new security mode.
	public void setSecurityMode(String mode) {
		// The mode tests in this class compare against "SHARE" and "DOMAIN".
		m_newMode = mode;
	}

	// get new auth Mode.
	public String getSecurityMode()	 {
		return m_newMode;
	}

	// set new server comment.
	public void setServerComment(String comment) {
		m_newComment = comment;
	}

	// get new server comment.
	public String getServerComment()	 {
		return m_newComment;
	}

	//set code page.
	public void setCodePage(String codepage) {
		m_newCodePage = codepage;
	}

	public String getCodePage() {
		return m_newCodePage;
	}
	
	// set new coding system.
	public void setCodingSystem(String cs) {
		m_newCodingSystem = cs;
	}

	public String getCodingSystem() {
		return m_newCodingSystem;
	}
	
	/**
	 * Stores the caller's vector itself. It becomes the new OU filter list on save and is the
	 * input to isOUChanged.
	 */
	public void setSelectedOU(Vector ou) {
		m_selectedOU = ou;
	}
	
	public Vector getSelectedOU() {
		return m_selectedOU;
	}
	public void setDefaultWorkgroup(String dwg){
		m_newDefaultWorkgroup = dwg;
	}
	public String getDefaultWorkgroup(){
		return m_newDefaultWorkgroup;
	}
	public void setSID(String sid){
		m_newSID = sid;
	}
	
	public String getSID(){
		return m_newSID;
	}
		
	/**
	 * Compares the stored NetBIOS aliases with m_netBiosAlias, ignoring case. Any stored alias
	 * missing from the new array, or a different count, means changed. Example: stored [SRV1,
	 * SRV2] against new [srv2, srv1] is unchanged, while against [SRV1, SRV2, SRV3] the counts 2
	 * and 3 differ.
	 */
	private boolean isNetBiosNameChanged() {
		if(m_netBiosAlias == null) // we do not set it.
			return false;

		NWindowsProperties nwp = m_nnc.getWindowsProperties();
		NNetBiosAliasList nnbal = nwp.getNetBiosAliasList();
		
		Enumeration aliasEnum = nnbal.enumnetNetBiosAlias();
		NNetBiosAlias nnba = null;
		String name = null;
		boolean flag = false;
		
		int count = 0;
		while(aliasEnum.hasMoreElements()) {
			count++;
			nnba = (NNetBiosAlias) aliasEnum.nextElement();
			flag = false;
			for(int i = 0; i < m_netBiosAlias.length; i++) {
				name = (String) m_netBiosAlias[i];
				// The inner loop keeps scanning after a match; flag only records that a match was
				// found.
				if(name.compareToIgnoreCase(nnba.getName()) == 0) {
					flag = true;
				}
			}
			if(!flag) { // this alias name is removed from the new alias list.
				return true;
			}
		}
		
		// below to check is whether all the items in population are included.
		
		if(count != m_netBiosAlias.length)
			return true;
		
		return false;
	}
	
	/**
	 * Decides whether anything differs enough to rewrite the configuration. Servers, workgroups,
	 * code page and coding system compare without case, while the comment compares exactly. The AD
	 * flag, default workgroup, SID, server and OU checks apply only outside share mode. Through
	 * isUGIDChanged it also reads the new range lists.
	 */
	private boolean needToSaveSmbConf() {
		if(isNetBiosNameChanged())
			return true;
		if(isAuthModeChanged())
			return true;
		if(!isShareMode()){	
			if(isADEnabledChanged())
				return true;
			if(!m_origDefaultWorkgroup.equalsIgnoreCase(m_newDefaultWorkgroup))
				return true;
			if(!m_origSID.equalsIgnoreCase(m_newSID))
				return true;			
			if(m_originalAuthServer != null && m_originalAuthServer.compareToIgnoreCase(m_newAuthServer) != 0) 
				return true;
			
			// The backup server is compared only when both the old and the new value are non-null.
			if(m_originalBackAuthServer != null && m_newBackAuthServer != null && m_originalBackAuthServer.compareToIgnoreCase(m_newBackAuthServer) != 0) 
				return true;
			// OU differences matter only when AD is enabled in the new settings.
			if(getADEnabled() && isOUChanged())
				return true;
					
		}
		
		if(m_originalComment.compareTo(m_newComment) != 0)
			return true;
		
		if(m_originalCodePage.compareToIgnoreCase(m_newCodePage) != 0)
			return true;
		
		if(m_originalCodingtSystem.compareToIgnoreCase(m_newCodingSystem) != 0)
			return true;

		if(m_originalWorkgroup.compareToIgnoreCase(m_newWorkgroup) != 0)
			return true;
		
		if(isUGIDChanged())
			return true;
		
		// everything is the same.
		return false;
	}

	/**
	 * Narrower than needToSaveSmbConf. It checks the mode, the two servers outside share mode, the
	 * workgroup and the ID ranges. It ignores the comment, code page, coding system, aliases, AD
	 * flag, OUs, default workgroup and SID.
	 */
	private boolean needToUpdareFOPartner() {
		if(m_originalMode != m_newMode) // the mode is different.
			return true;
	
		if(!isShareMode()) {
			if(m_originalAuthServer != null && m_originalAuthServer.compareToIgnoreCase(m_newAuthServer) != 0) 
				return true;
			
			if(m_originalBackAuthServer != null && m_newBackAuthServer != null && m_originalBackAuthServer.compareToIgnoreCase(m_newBackAuthServer) != 0) 
				return true;
		}

		if(m_originalWorkgroup.compareToIgnoreCase(m_newWorkgroup) != 0)
			return true;	
		
		if(isUGIDChanged())
			return true;
	
		return false;
	}
	
	/**
	 * Both mode tests read the new mode, not the original.
	 */
	public boolean isShareMode() { 
		return ("SHARE".equals(m_newMode)); 
	}
	
	public boolean isDomainMode() {
		return ("DOMAIN".equals(m_newMode)); 
	}
	
	/**
	 * Null-safe: two nulls are equal, and a null original with a non-null new mode counts as
	 * changed.
	 */
	public boolean isAuthModeChanged() {
		return m_originalMode == null ? m_newMode != null : !m_originalMode.equals(m_newMode);
	}
	
	/**
	 * Case-insensitive, so "DC1" and "dc1" count as the same server; the original must be
	 * non-null.
	 */
	public boolean isAuthServerChanged() {
		return m_originalAuthServer.compareToIgnoreCase(m_newAuthServer) != 0 ;
	}
	public boolean isWorkgroupChanged() {
		return m_originalWorkgroup != m_newWorkgroup;
	}
	
	/**
	 * Vectors of different size differ. Otherwise each original OU must have a case-insensitive
	 * match among the selected ones. Matching runs only from original to selected, so [a, a]
	 * against [a, b] reports unchanged.
	 */
	public boolean isOUChanged() {
		if(m_originalOU.size() != m_selectedOU.size()) 
			return true;
		int size = m_originalOU.size();
		String ou1, ou2;
		for(int i = 0; i < size; i ++) {
			ou1 = (String) m_originalOU.elementAt(i);
			int j = 0;
			for(j = 0; j < size; j++) {
				ou2 = (String) m_selectedOU.elementAt(j);
				if(ou1.compareToIgnoreCase(ou2) == 0) break;
			}
			if(j == size) 
				return true;
		}
		return false;
	}
	
	/**
	 * A change of auth mode always counts as an ID change. Otherwise any new UID range counts, and
	 * new GID ranges count only outside share mode.
	 */
	private boolean isUGIDChanged() {
		if(isAuthModeChanged())
			return true;
		if(m_newUIDRanges.size() != 0)
			return true;
		if(!isShareMode() && m_newGIDRanges.size() != 0)
			return true;
		
		return false;
	}

	public boolean isADEnabledChanged() {
		return m_originalADEnabled != m_newADEnabled;
	}

	/**
	 * Writes every new value into the configuration without comparing, then sends the whole NAS
	 * XML through setNASAuthMode. Saves after the first go to saveDataSourceNotFirstTime instead.
	 * Returns 0, ERROR_START_TRANSACTION, ERROR_JOIN_DOMAIN_PRIMARY or ERROR_SET_MODE_PRIMARY.
	 */
	public int saveDataSource() {
		// if it is the first save, just save everything. No other further check is required.
		
		if(!isInitialConfig()) {
			return saveDataSourceNotFirstTime();
		}
		
		// save the netbioslist?
		if(m_netBiosAlias != null) {
			NWindowsProperties nwp = m_nnp.getWindowsProperty();

			NNetBiosAliasList nnbal = nwp.getNetBiosAliasList();
			nnbal.removeAllNetBiosAlias();
		
			// Sorts the caller's array in place, so the aliases are stored in sorted order and
			// m_netBiosAlias stays sorted afterwards.
			Arrays.sort(m_netBiosAlias);
		
			for(int i = 0; i < m_netBiosAlias.length; i++) {
				NNetBiosAlias nnba = new NNetBiosAlias();
				nnba.setName((String) m_netBiosAlias[i]);
				nnbal.addNetBiosAlias(nnba);
			}
		}

		// New ranges are appended to the existing list; a list is created first if the
		// configuration had none.
		NUIDRangeList nUidList = m_nnp.getUIDRangeList();
		if(nUidList == null) {
			nUidList = new NUIDRangeList();
			m_nnp.setUIDRangeList(nUidList);
		}
		for(int i = 0; i < m_newUIDRanges.size(); i++) {
			nUidList.addUIDRange((NUIDRange) m_newUIDRanges.get(i));
	    }
		
		// GID ranges are written only outside share mode.
		if(!isShareMode()) {
			NGIDRangeList nGidList = m_nnp.getGIDRangeList();
			if(nGidList == null) {
				nGidList = new NGIDRangeList();
				m_nnp.setGIDRangeList(nGidList);
			}
			for(int i = 0; i < m_newGIDRanges.size(); i++) {
				nGidList.addGIDRange((NGIDRange) m_newGIDRanges.get(i));
		    }
		}
		
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();	
		int saveSmb = 0;

		// populate the data to the nns object.
		m_nnc.setWindowsAuthMode(m_newMode);
		// Three layouts. With AD enabled, type ActiveDirectory is written with credentials, bind
		// point, OU filters and servers. Otherwise a non-share mode writes PDC with servers and
		// credentials, and share mode writes None with an empty site and an empty-credential
		// cookie. Both non-AD layouts clear the bind point and the filters.
		if(getADEnabled()) {
			m_nnc.setFsdsType("ActiveDirectory");
			Cookie cookie = new Cookie(m_newADUser, m_newADPasswd);
			// The credentials are stored as the uuencoded cookie bytes, the reverse of the
			// decoding in the constructor.
			m_nnc.setActiveDirCookie(new String(UUEncode.uuencode(cookie.getCookie())));
			m_nnc.setActiveDirBindPoint(m_newADBindPoint);
			if(m_newBackAuthServer != null && m_newBackAuthServer.length() != 0 )  {
				// Joined as "primary,backup" only when a backup exists, matching the split done in
				// the constructor.
				m_nnc.setActiveDirSite(m_newAuthServer + "," + m_newBackAuthServer);
			} else {
				m_nnc.setActiveDirSite(m_newAuthServer);			
			}
			
			NFsdsFilterList fl = new NFsdsFilterList();
			NFsdsFilter     f  = null;
			String          ou = null;
			
			// Each selected OU name becomes one NFsdsFilter built with the tag "OU" and the name
			// passed twice.
			for(int i = 0; i < m_selectedOU.size(); i++) {
				ou = (String) m_selectedOU.elementAt(i);
				f  = new NFsdsFilter("OU", ou, ou);
				fl.addFilter(f);
			}
			
			m_nnc.setActiveDirFilters(fl);
			if(m_newBackAuthServer != null && m_newBackAuthServer.length() != 0) {
				m_nnc.setWindowsAuthServer(m_newAuthServer + "," + m_newBackAuthServer);				
			} else {
				m_nnc.setWindowsAuthServer(m_newAuthServer);
			}
			m_nnc.setWindowsWorkgroup(m_newWorkgroup);
		} else {
			if(!isShareMode()) {
				m_nnc.setFsdsType("PDC");	
				if(m_newBackAuthServer != null && m_newBackAuthServer.length() != 0 )  {
					m_nnc.setActiveDirSite(m_newAuthServer + "," + m_newBackAuthServer);
				} else {
					m_nnc.setActiveDirSite(m_newAuthServer);			
				}
				Cookie cookie = new Cookie(m_newADUser, m_newADPasswd);
				m_nnc.setActiveDirCookie(new String(UUEncode.uuencode(cookie.getCookie())));
				
			} else {
				m_nnc.setFsdsType("None");
				m_nnc.setActiveDirSite("");
				Cookie cookie = new Cookie("", "");
				m_nnc.setActiveDirCookie(new String(UUEncode.uuencode(cookie.getCookie())));
			}

			m_nnc.setActiveDirBindPoint("");
			m_nnc.setActiveDirFilters(new NFsdsFilterList());
			if(m_newBackAuthServer != null && m_newBackAuthServer.length() != 0) {
				m_nnc.setWindowsAuthServer(m_newAuthServer + "," + m_newBackAuthServer);				
			} else {
				m_nnc.setWindowsAuthServer(m_newAuthServer);
			}
			m_nnc.setWindowsWorkgroup(m_newWorkgroup);
		}
		
		// now set Comment information.
		m_nnc.setWindowsComment(m_newComment);
		
		m_nnc.setWindowsClientCodePage(m_newCodePage);

		m_nnc.setWindowsCodingSystrem(m_newCodingSystem);

		saveSmb = setNASAuthMode(isb);
		
		// ERROR_JOIN_DOMAIN becomes its _PRIMARY form and every other nonzero result becomes
		// ERROR_SET_MODE_PRIMARY, so the raw server code is not returned.
		if(saveSmb == NASInitialDataSource.ERROR_START_TRANSACTION)
			return NASInitialDataSource.ERROR_START_TRANSACTION;
		else if (saveSmb == NASInitialDataSource.ERROR_JOIN_DOMAIN) 
			return NASInitialDataSource.ERROR_JOIN_DOMAIN_PRIMARY;
		else if (saveSmb != 0) 
			return NASInitialDataSource.ERROR_SET_MODE_PRIMARY;
		
		// Reached only after the server accepted the mode.
		setCompleted(true);
		m_nnc.isConfigured(true);
			
		return 0;	
	}
	
	/**
	 * Updates the failover partner first when its settings differ, and returns the partner's error
	 * without touching this server. Then, only if needToSaveSmbConf finds a change, it writes the
	 * new values and makes one of three server calls. With nothing changed it writes nothing, yet
	 * it still marks the wizard completed.
	 */
	public int saveDataSourceNotFirstTime() {
		// first check whether the failover partner's mode need change first.
		if(m_withFailover && needToUpdareFOPartner()) {
			int updateSecondary = updateFailoverPartnerMode();
			if(updateSecondary != 0 )
				return updateSecondary;
		}
		
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
		
		int saveSmb = 0;
		
		// The writes below mirror the first-time save, except that the aliases, default workgroup
		// and SID are also written here.
		if(needToSaveSmbConf()) {
			m_nnc.setWindowsAuthMode(m_newMode);
			if(getADEnabled()) {
				m_nnc.setFsdsType("ActiveDirectory");
				Cookie cookie = new Cookie(m_newADUser, m_newADPasswd);
				m_nnc.setActiveDirCookie(new String(UUEncode.uuencode(cookie.getCookie())));
				m_nnc.setActiveDirBindPoint(m_newADBindPoint);
				if(m_newBackAuthServer != null && m_newBackAuthServer.length() != 0 )  {
					m_nnc.setActiveDirSite(m_newAuthServer + "," + m_newBackAuthServer);
				} else {
					m_nnc.setActiveDirSite(m_newAuthServer);			
				}
				
				NFsdsFilterList fl = new NFsdsFilterList();
				NFsdsFilter     f  = null;
				String          ou = null;
				
				for(int i = 0; i < m_selectedOU.size(); i++) {
					ou = (String) m_selectedOU.elementAt(i);
					f  = new NFsdsFilter("OU", ou, ou);
					fl.addFilter(f);
				}
				
				m_nnc.setActiveDirFilters(fl);
				if(m_newBackAuthServer != null && m_newBackAuthServer.length() != 0) {
					m_nnc.setWindowsAuthServer(m_newAuthServer + "," + m_newBackAuthServer);				
				} else {
					m_nnc.setWindowsAuthServer(m_newAuthServer);
				}
				m_nnc.setWindowsWorkgroup(m_newWorkgroup);
			} else {
				if(!isShareMode()) {
					m_nnc.setFsdsType("PDC");	
					if(m_newBackAuthServer != null && m_newBackAuthServer.length() != 0 )  {
						m_nnc.setActiveDirSite(m_newAuthServer + "," + m_newBackAuthServer);
					} else {
						m_nnc.setActiveDirSite(m_newAuthServer);			
					}
					Cookie cookie = new Cookie(m_newADUser, m_newADPasswd);
					m_nnc.setActiveDirCookie(new String(UUEncode.uuencode(cookie.getCookie())));
					
				} else {
					m_nnc.setFsdsType("None");
					m_nnc.setActiveDirSite("");
					Cookie cookie = new Cookie("", "");
					m_nnc.setActiveDirCookie(new String(UUEncode.uuencode(cookie.getCookie())));
				}

				m_nnc.setActiveDirBindPoint("");
				m_nnc.setActiveDirFilters(new NFsdsFilterList());
				if(m_newBackAuthServer != null && m_newBackAuthServer.length() != 0) {
					m_nnc.setWindowsAuthServer(m_newAuthServer + "," + m_newBackAuthServer);				
				} else {
					m_nnc.setWindowsAuthServer(m_newAuthServer);
				}
				m_nnc.setWindowsWorkgroup(m_newWorkgroup);
			}
		
			// save the netbioslist?
			if(m_netBiosAlias != null) {
				NWindowsProperties nwp = m_nnp.getWindowsProperty();

				NNetBiosAliasList nnbal = nwp.getNetBiosAliasList();
				nnbal.removeAllNetBiosAlias();
			
				Arrays.sort(m_netBiosAlias);
			
				for(int i = 0; i < m_netBiosAlias.length; i++) {
					NNetBiosAlias nnba = new NNetBiosAlias();
					nnba.setName((String) m_netBiosAlias[i]);
					nnbal.addNetBiosAlias(nnba);
				}
			}
			
			// The default workgroup and SID are written only outside share mode.
			if(!isShareMode()) {
				m_nnc.getWindowsProperties().setDefaultWorkgroup(m_newDefaultWorkgroup);
				m_nnc.getWindowsProperties().setSID(m_newSID);	
			}
		
			// now set Comment information.
			m_nnc.setWindowsComment(m_newComment);
			
			m_nnc.setWindowsClientCodePage(m_newCodePage);
		
			m_nnc.setWindowsCodingSystrem(m_newCodingSystem);

			// save the new uid/gid ranges.
			updateUGIDRange();
			
			// A mode change, or outside share mode a new primary server, disables SMB homes if it
			// was on and resets the Windows permissions of its share.
			if(isAuthModeChanged() || (!isShareMode() && isAuthServerChanged())) {
				NWindowsProperties nwp = m_nnp.getWindowsProperty();
				NSMBHomes nsmbh = nwp.getSMBHomes();
				if(nsmbh.getEnabled()) { // if the previous enable flag is on, we should reset it.
					nsmbh.setEnabled(false);
					NNASShare nns = nsmbh.getNASShare();
					if(nns != null)
						nns.resetWindowsSharePermission();
				}
			}			
			
			// set the mode.
			if(isAuthModeChanged()) {
				// On a mode change, user quotas are reset unless the old mode was SHARE. Then
				// shares, admin users and the mode are reset and sent. Join-domain failures map to
				// ERROR_JOIN_DOMAIN_PRIMARY and other failures to ERROR_SET_MODE_PRIMARY.
				if(!"SHARE".equals(m_originalMode))
					m_nnc.resetUserQuota();

				resetShareAssignment(isb);
				removeAdminUsers();
				saveSmb = setNASAuthMode(isb);
				if(saveSmb == NASInitialDataSource.ERROR_START_TRANSACTION)
					return NASInitialDataSource.ERROR_START_TRANSACTION;
				else if (saveSmb == NASInitialDataSource.ERROR_JOIN_DOMAIN) 
					return NASInitialDataSource.ERROR_JOIN_DOMAIN_PRIMARY;
				else if (saveSmb != 0) 
					return NASInitialDataSource.ERROR_SET_MODE_PRIMARY;
			} else if(!isShareMode() && (m_originalAuthServer.compareToIgnoreCase(m_newAuthServer) != 0 || isADEnabledChanged() || ( getADEnabled() && isOUChanged() ))) {
				resetShareAssignment(isb);
				m_nnc.resetUserQuota();
				removeAdminUsers();
				saveSmb = setNASAuthMode(isb);
				if(saveSmb == NASInitialDataSource.ERROR_START_TRANSACTION)
					return NASInitialDataSource.ERROR_START_TRANSACTION;
				else if (saveSmb == NASInitialDataSource.ERROR_JOIN_DOMAIN) 
					return NASInitialDataSource.ERROR_JOIN_DOMAIN_PRIMARY;
				else if (saveSmb != 0) 
					return NASInitialDataSource.ERROR_CHANGE_AUTH_PRIMARY;
			} else {
				// Every other change is sent as a configuration update without a mode change.
				saveSmb = setNASConfig(isb);				
				if(saveSmb == NASInitialDataSource.ERROR_START_TRANSACTION)
					return NASInitialDataSource.ERROR_START_TRANSACTION;
				else if (saveSmb != 0) 
					return NASInitialDataSource.ERROR_SET_CONFIG_PRIMARY;
			} 
		}
			
		setCompleted(true);
		m_nnc.isConfigured(true);
		return 0;
	}
	
	/**
	 * Clears the Windows share settings of the given bridge's configuration and drops every share
	 * with no NFS client assigned. If that bridge's tree node is expanded, the NAS device children
	 * are collapsed first and then the node itself. It acts on guisb's configuration, so it serves
	 * both this server and the failover partner.
	 */
	private void resetShareAssignment(GuiSANBridge guisb){
		NNASConfig nnc = guisb.getNNASConfig();
		
		NNASShare ns = null;
		nnc.clearWindowsShare();
		NNASShareList nsl = nnc.getNASShareList();
		
		// remove the share which do not have client assigned for it.
		for(Enumeration enumNSL = nsl.getNASShareList(); enumNSL.hasMoreElements();) {
			ns = (NNASShare) enumNSL.nextElement();
			if(ns.getNFSClientAssignedCount() == 0) {
				nsl.removeNASShareByID(ns.getShareID());
			}
		}
		
		// Tree collapsing happens only when the bridge's node is currently expanded.
		if(Global.tree.isExpanded(GuiUtil.getTreePath(guisb.guilr.guinr))) {
			// first collapse all expanded node.
			GuiNode guinode = null;
			for(Enumeration enumChildren = guisb.guilr.guinr.children(); enumChildren.hasMoreElements(); ) {
				guinode = (GuiNode) enumChildren.nextElement();
				if(guinode instanceof GuiNASDevice) {
					Global.tree.collapsePath(GuiUtil.getTreePath(guinode));
				}
			}
			
			Global.tree.collapsePath(GuiUtil.getTreePath(guisb.guilr.guinr));
		}
	}
	
	/**
	 * Copies the mode, servers, workgroup, ID ranges and, outside share mode, the default
	 * workgroup and SID into the partner's configuration, then sends it. The three-way choice
	 * matches the primary save, with error codes from the _SECONDARY set. Whether to write is
	 * decided by needToSaveSmbConf on this server's values. The comment, code page and AD settings
	 * are not copied.
	 */
	private int updateFailoverPartnerMode() {
        GuiSANBridge guisbPrimary = (GuiSANBridge) m_xsb.getUserObject();
        XSANBridge   xsbSecondary = guisbPrimary.getLoggedInFailoverPartner(); //logged in secondary.
        // Returned when the partner logged out after construction.
        if(xsbSecondary == null) 
        	return ERROR_LIGIN_SECONDARY;
        
		GuiSANBridge guisbSecondary = (GuiSANBridge) xsbSecondary.getUserObject();
		NNASConfig nncSecondary = guisbSecondary.getNNASConfig();
		
		int saveSmb = 0;
		
		// The test compares this server's originals with the new values; the partner's own current
		// settings are not read.
		if(needToSaveSmbConf()) {
			nncSecondary.setWindowsAuthMode(m_newMode);
			if(m_newBackAuthServer != null && m_newBackAuthServer.length() != 0) {
				nncSecondary.setWindowsAuthServer(this.m_newAuthServer + "," + m_newBackAuthServer);
		    } else {
		    	 nncSecondary.setWindowsAuthServer(m_newAuthServer);
		    }
		    
		    nncSecondary.setWindowsWorkgroup(m_newWorkgroup);
			// save the new uid/gid ranges.
		    updateUIDGIDRangeofFailoverPartner();

		    if(!isShareMode()) {
		    	nncSecondary.getWindowsProperties().setDefaultWorkgroup(m_newDefaultWorkgroup);
		    	nncSecondary.getWindowsProperties().setSID(m_newSID);	
		    }
		    
			// and change mode to secondary.
			if(isAuthModeChanged()) {
				if(m_originalMode != "SHARE")
					nncSecondary.resetUserQuota();

				resetShareAssignment(guisbSecondary);
				saveSmb = setNASAuthMode(guisbSecondary);
				if(saveSmb == NASInitialDataSource.ERROR_START_TRANSACTION)
					return NASInitialDataSource.ERROR_START_TRANSACTION;
				else if (saveSmb == NASInitialDataSource.ERROR_JOIN_DOMAIN) 
					return NASInitialDataSource.ERROR_JOIN_DOMAIN_SECONDARY;
				else if (saveSmb != 0) 
					return NASInitialDataSource.ERROR_SET_MODE_SECONDARY;			
			} else if(!isShareMode() && m_originalAuthServer.compareToIgnoreCase(m_newAuthServer) != 0) {
				// Unlike the primary path, a changed AD flag or OU list alone does not lead here;
				// only the primary server name does.
				nncSecondary.resetUserQuota();
				resetShareAssignment(guisbSecondary);
				saveSmb = setNASAuthMode(guisbSecondary);
				if(saveSmb == NASInitialDataSource.ERROR_START_TRANSACTION)
					return NASInitialDataSource.ERROR_START_TRANSACTION;
				else if (saveSmb == NASInitialDataSource.ERROR_JOIN_DOMAIN) 
					return NASInitialDataSource.ERROR_JOIN_DOMAIN_SECONDARY;
				else if (saveSmb != 0) 
					return NASInitialDataSource.ERROR_CHANGE_AUTH_SECONDARY;
			} else {
				saveSmb = setNASConfig(guisbSecondary);				
				if(saveSmb == NASInitialDataSource.ERROR_START_TRANSACTION)
					return NASInitialDataSource.ERROR_START_TRANSACTION;
				else if (saveSmb != 0) 
					return NASInitialDataSource.ERROR_SET_CONFIG_SECONDARY;
			} 
		}
			
		// Completion is marked here already, before the primary save runs.
		setCompleted(true);
		nncSecondary.isConfigured(true);

		
		return 0;
    }
    
    
	/**
	 * Writes ID ranges into this server's properties. On a mode change the UID list is rebuilt
	 * from the construction-time ranges plus the new ones, and the GID list is emptied for share
	 * mode or rebuilt the same way otherwise. Without a mode change the new ranges are appended.
	 * Example: original UID [1000..1999] and new [65336..65435] after a mode change leave exactly
	 * those two. Always returns 0.
	 */
	private int updateUGIDRange() {
		if(isAuthModeChanged()) { // mode changed: rebuild the reservation.
			NUIDRangeList nUidList = m_nnp.getUIDRangeList();
			if(nUidList == null) {
				nUidList = new NUIDRangeList();
				m_nnp.setUIDRangeList(nUidList);
			} else {
				nUidList.removeAllUIDRange();
			}
			for(int i = 0; i < m_originalUIDRanges.size(); i ++) {
				nUidList.addUIDRange((NUIDRange) m_originalUIDRanges.get(i));
		    }

			for(int i = 0; i < m_newUIDRanges.size(); i++) {
				nUidList.addUIDRange((NUIDRange) m_newUIDRanges.get(i));
		    }
	
			if(isShareMode()) { // change to share mode
				NGIDRangeList nGidList = m_nnp.getGIDRangeList();
				if(nGidList == null) {
					nGidList = new NGIDRangeList();
					m_nnp.setGIDRangeList(nGidList);
				} else {
					nGidList.removeAllGIDRange();
				}
			} else {
				// the result mode is not windows share mode, so we copy the previous reservation first.
				NGIDRangeList nGidList = m_nnp.getGIDRangeList();
				if(nGidList == null) {
					nGidList = new NGIDRangeList();
					m_nnp.setGIDRangeList(nGidList);
				} else {
					nGidList.removeAllGIDRange();
				}
				for(int i = 0; i < m_originalGIDRanges.size(); i ++) {
					nGidList.addGIDRange((NGIDRange) m_originalGIDRanges.get(i));
				}
				for(int i = 0; i < m_newGIDRanges.size(); i++) {
					nGidList.addGIDRange((NGIDRange) m_newGIDRanges.get(i));
			    }
			}
		} else { // mode not changed.
			// uid ranges: just add in the new ranges.
			NUIDRangeList nUidList = m_nnp.getUIDRangeList();
			if(nUidList == null) {
				nUidList = new NUIDRangeList();
				m_nnp.setUIDRangeList(nUidList);
			}
			for(int i = 0; i < m_newUIDRanges.size(); i++) {
				nUidList.addUIDRange((NUIDRange) m_newUIDRanges.get(i));
		    }

			if(!isShareMode()) { // not in windows share mode, we create more group id ranges.
				NGIDRangeList nGidList = m_nnp.getGIDRangeList();
				if(nGidList == null) {
					nGidList = new NGIDRangeList();
					m_nnp.setGIDRangeList(nGidList);
				}
				for(int i = 0; i < m_newGIDRanges.size(); i++) {
					nGidList.addGIDRange((NGIDRange) m_newGIDRanges.get(i));
			    }
			}
		}
		return 0;
	}

	/**
	 * Same range update as updateUGIDRange, but on the partner's properties and seeded with this
	 * server's original ranges. Returns 0 without changes when no partner is logged in.
	 */
	private int updateUIDGIDRangeofFailoverPartner() {
        GuiSANBridge guisbPrimary = (GuiSANBridge) m_xsb.getUserObject();
        XSANBridge   xsbSecondary = guisbPrimary.getLoggedInFailoverPartner(); //logged in secondary.
        if(xsbSecondary == null) 
        	return 0;
        
		GuiSANBridge guisbSecondary = (GuiSANBridge) xsbSecondary.getUserObject();
		NNASConfig nncSecondary = guisbSecondary.getNNASConfig();
		NNASProperties nnpSecondary = nncSecondary.getNASProperties();
		
		if(isAuthModeChanged()) { // mode changed: rebuild the reservation.
			NUIDRangeList nUidList = nnpSecondary.getUIDRangeList();
			if(nUidList == null) {
				nUidList = new NUIDRangeList();
				nnpSecondary.setUIDRangeList(nUidList);
			} else {
				nUidList.removeAllUIDRange();
			}
		
			for(int i = 0; i < m_originalUIDRanges.size(); i ++) {
				nUidList.addUIDRange((NUIDRange) m_originalUIDRanges.get(i));
		    }

			for(int i = 0; i < m_newUIDRanges.size(); i++) {
				nUidList.addUIDRange((NUIDRange) m_newUIDRanges.get(i));
		    }
		
			if(isShareMode()) { // change to share mode
				NGIDRangeList nGidList = nnpSecondary.getGIDRangeList();
				if(nGidList == null) {
					nGidList = new NGIDRangeList();
					nnpSecondary.setGIDRangeList(nGidList);
				} else {
					nGidList.removeAllGIDRange();
				}
			} else {
				// the result mode is not windows share mode, so we copy the previous reservation first.
				NGIDRangeList nGidList = nnpSecondary.getGIDRangeList();
				if(nGidList == null) {
					nGidList = new NGIDRangeList();
					nnpSecondary.setGIDRangeList(nGidList);
				} else {
					nGidList.removeAllGIDRange();
				}
				for(int i = 0; i < m_originalGIDRanges.size(); i ++) {
					nGidList.addGIDRange((NGIDRange) m_originalGIDRanges.get(i));
				}
				for(int i = 0; i < m_newGIDRanges.size(); i++) {
					nGidList.addGIDRange((NGIDRange) m_newGIDRanges.get(i));
			    }
			}
		} else { // mode not changed.
			// uid ranges: just add in the new ranges.
			NUIDRangeList nUidList = nnpSecondary.getUIDRangeList();
			if(nUidList == null) {
				nUidList = new NUIDRangeList();
				nnpSecondary.setUIDRangeList(nUidList);
			}
			for(int i = 0; i < m_newUIDRanges.size(); i++) {
				nUidList.addUIDRange((NUIDRange) m_newUIDRanges.get(i));
		    }

			if(!isShareMode()) { // not in windows share mode, we create more group id ranges.
				NGIDRangeList nGidList = nnpSecondary.getGIDRangeList();
				if(nGidList == null) {
					nGidList = new NGIDRangeList();
					nnpSecondary.setGIDRangeList(nGidList);
				}
				for(int i = 0; i < m_newGIDRanges.size(); i++) {
					nGidList.addGIDRange((NGIDRange) m_newGIDRanges.get(i));
			    }
			}
		}
		return 0;
	}

	//
    // get a list of used UID
    //
	int[] m_usedUID = null;
    /**
     * Runs GetUsedUIDProcessor under a TaskProcessDialog and returns what the processor stored in
     * m_usedUID, which is null after any failure. auto only chooses the text shown for the task.
     */
    public int[] getUsedUID(boolean auto) {

    	TaskInfo[] taskInfo = new TaskInfo[1];
		if(auto)
			taskInfo[0] = new TaskInfo(0, null, XmlNodeStr.AssignUserIDList_text);
		else
			taskInfo[0] = new TaskInfo(0, null, XmlNodeStr.RetrievUserIDList_text);
		
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(
				Global.frame, XmlNodeStr.GuiSANBridge_title, new GetUsedUIDProcessor(),
				 taskInfo, (long)2000);

		taskProcessDlg.show();
		
		return m_usedUID;
    }
    
	/**
	 * Task run by the dialog. It fetches this server's used UIDs by RPC and, with failover,
	 * appends the partner's, so allocation avoids IDs used on either server.
	 */
	class GetUsedUIDProcessor implements ITaskProcessor {

		/**
		 * @see com.rennonix.ipsan.console.widget.ITaskProcessor#processTask(TaskInfo)
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
			SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();
			NASGetUnixUsedUidListRes getUidRes = null;
			try {
				getUidRes = scrpc.NASConsoleRPCGetUnixUsedUidList_1(isb.getHandle());
			} catch (Exception ex) {
				ex.printStackTrace();
				m_usedUID = null;
				return -1;
			}
			
			// A nonzero msgCode counts as failure and leaves no list.
			if(getUidRes.msgCode != 0) {
				m_usedUID = null;
				return -1;
			}
			
			// With failover the partner list is required; if it cannot be read, the whole result
			// is null and the auto-select fails. The lists are joined without removing duplicates,
			// which the later sort and gap test tolerate.
			if(m_withFailover) {
				int[] usedUIDofFP = getFailoverPartnerUsedUID();
				if(usedUIDofFP != null) {
					int[] rtnUID = new int[getUidRes.uid.length + usedUIDofFP.length];
					System.arraycopy(getUidRes.uid, 0, rtnUID, 0, getUidRes.uid.length);
					System.arraycopy(usedUIDofFP, 0, rtnUID, getUidRes.uid.length, usedUIDofFP.length);
					m_usedUID = rtnUID;
					return 0;
				}					
				m_usedUID = null;
				return -1;
			}
			
			m_usedUID = getUidRes.uid;
			return 0;
			
		}

		/**
		 * @see com.rennonix.ipsan.console.widget.ITaskProcessor#getErrorMessage(int)
		 */
		public String getErrorMessage(int errorCode) {
			// Returns an empty message for every code.
			return "";
		}

	}
	
    //
    // get a list of used GID
    //
	 
	int[] m_usedGID = null;
    /**
     * Same flow as getUsedUID for group IDs, with the result in m_usedGID.
     */
    public int[] getUsedGID(boolean auto) {

    	TaskInfo[] taskInfo = new TaskInfo[1];
		if(auto)
			taskInfo[0] = new TaskInfo(0, null, XmlNodeStr.AssignGroupIDList_text);
		else
			taskInfo[0] = new TaskInfo(0, null, XmlNodeStr.RetrievGroupIDList_text);
		
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(
				Global.frame, XmlNodeStr.GuiSANBridge_title, new GetUsedGIDProcessor(),
				 taskInfo, (long)2000);

		taskProcessDlg.show();
		
		return m_usedGID;
    }
    
	/**
	 * Group-ID counterpart of GetUsedUIDProcessor, including the merge with the partner's list.
	 */
	class GetUsedGIDProcessor implements ITaskProcessor {

		/**
		 * @see com.rennonix.ipsan.console.widget.ITaskProcessor#processTask(TaskInfo)
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
			SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();
			NASGetUnixUsedGidListRes getGidRes = null;
			try {
				getGidRes = scrpc.NASConsoleRPCGetUnixUsedGidList_1(isb.getHandle());
			} catch (Exception ex) {
				ex.printStackTrace();
				m_usedGID = null;
				return -1;
			}
			
			if(getGidRes.msgCode != 0) {
				m_usedGID = null;
				return -1;
			}
			
			if(m_withFailover) {
				int[] usedGIDofFP = getFailoverPartnerUsedGID();
				if(usedGIDofFP != null) {
					int[] rtnGID = new int[getGidRes.gid.length + usedGIDofFP.length];
					System.arraycopy(getGidRes.gid, 0, rtnGID, 0, getGidRes.gid.length);
					System.arraycopy(usedGIDofFP, 0, rtnGID, getGidRes.gid.length, usedGIDofFP.length);
					m_usedGID = rtnGID;
					return 0;
				}
				m_usedGID = null;
				return -1;
			}
			
			m_usedGID = getGidRes.gid;
			return 0;
		}

		/**
		 * @see com.rennonix.ipsan.console.widget.ITaskProcessor#getErrorMessage(int)
		 */
		public String getErrorMessage(int errorCode) {
			return "";
		}

	}
	
    // -- helper functio to get the used uid from failover partner.
	private int[] getFailoverPartnerUsedUID() {
		// Reads used UIDs through the partner's own RPC server and handle. Returns null when
		// failover is off, the RPC throws, or msgCode is nonzero.
		if(!m_withFailover)
			return null;
		
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
		XSANBridge   xsbFP = isb.getLoggedInFailoverPartner(); //logged in secondary.
		GuiSANBridge isbFP = (GuiSANBridge) xsbFP.getUserObject();
		
		SANConsoleRPC scrpcFP = (SANConsoleRPC) isbFP.getRPCServer();
		NASGetUnixUsedUidListRes getUidResFP = null;
		try {
			getUidResFP = scrpcFP.NASConsoleRPCGetUnixUsedUidList_1(isbFP.getHandle());
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	
		if(getUidResFP.msgCode != 0) {
			return null;
		}
		
		return getUidResFP.uid;
	}

	// -- helper functio to get the used gid from failover partner.
	private int[] getFailoverPartnerUsedGID() {
		// Group-ID counterpart of getFailoverPartnerUsedUID with the same null results.
		if(!m_withFailover)
			return null;
		
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
		XSANBridge   xsbFP = isb.getLoggedInFailoverPartner(); //logged in secondary.
		GuiSANBridge isbFP = (GuiSANBridge) xsbFP.getUserObject();
		
		SANConsoleRPC scrpcFP = (SANConsoleRPC) isbFP.getRPCServer();
		NASGetUnixUsedGidListRes getGidResFP = null;
		try {
			getGidResFP = scrpcFP.NASConsoleRPCGetUnixUsedGidList_1(isbFP.getHandle());
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	
		if(getGidResFP.msgCode != 0) {
			return null;
		}
		
		return getGidResFP.gid;
	}	
	
	//
	// check the authentication server information.
	//
	public boolean checkAuthServerValid(String mode, String server, String domain) {
		// Asks the server to check an auth server for the given mode and domain. Returns true only
		// for a 0 result and false on any exception. Both strings are sent as bytes in the
		// platform default charset, so they must be non-null.
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
		SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();
		NASChkSrvArgs args = new NASChkSrvArgs(isb.getHandle(), NASData.getModeInt(mode), server.getBytes(), domain.getBytes());
		int ret = 0;
		
		try {
			ret = scrpc.NASConsoleRPCChkSrv_1(args);
			return (ret == 0);
		} catch (Exception ex) {
			return false;
		}
	}

	//
	// check the LDAP (eDirectory) server with the bind user, password and bind point.
	//
	public int checkEDirectory() {
		// Sends the new primary and backup servers, AD user, password and bind point for a
		// server-side check and returns the status unchanged. An RPC exception returns the fixed
		// code 150994947 that the other helpers store in m_lastError.
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
		SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();
		NASCheckEDirArgs args = new NASCheckEDirArgs(isb.getHandle(), m_newAuthServer, m_newBackAuthServer, m_newADUser, m_newADPasswd, m_newADBindPoint);
		
		try {
			return scrpc.NASConsoleRPCCheckEDir_1(args).status;
		} catch (Exception ex) {
			ex.printStackTrace();
			return 150994947;
		}
	}
	
	/**
	 * Sends the given bridge's whole NAS XML as a mode change inside a transaction opened on that
	 * bridge, which the finally block always ends. Returns ERROR_START_TRANSACTION, -1 on an RPC
	 * exception (with neither commit nor abort), ERROR_JOIN_DOMAIN for one specific server code,
	 * or the server result.
	 */
	public int  setNASAuthMode(GuiSANBridge isb) {
		int ret = isb.beginTransaction(0);
		if( ret != 0) //start the transaction.
			return ERROR_START_TRANSACTION;

		SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();
		NASSetModeArgs args = new NASSetModeArgs(isb.getHandle(), GuiUtil.getEntireNASXML(isb));
		int setModeRet = 0;
		
		try {
			setModeRet = scrpc.NASConsoleRPCSetMode_1(args);
		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		} finally {
			isb.endTransaction();
		}
		
		// Any nonzero result aborts the pending config, including the join-domain code tested
		// next. That test uses Integer.toHexString, which gives the unsigned form, so a negative
		// code is compared as eight hex digits.
		if(setModeRet != 0) {
			isb.abortNASConfig(true);
		} 
		else {
			isb.commitNASConfig();		
		}
		
		 // see if the mode change is succeed, and the join domain fails.
		if(Integer.toHexString(setModeRet).compareTo("80268007") == 0)
			return ERROR_JOIN_DOMAIN;
			
		return setModeRet;	
	}

	/**
	 * Like setNASAuthMode, but sends the XML as a configuration update. Here an RPC exception
	 * becomes -1 and does abort the pending config. Returns ERROR_START_TRANSACTION or the server
	 * result.
	 */
	public int setNASConfig(GuiSANBridge isb) {
		int ret = isb.beginTransaction(0);
		if( ret != 0) //start the transaction.
			return ERROR_START_TRANSACTION;
	
		SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();
		NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(isb.getHandle(), GuiUtil.getEntireNASXML(isb), 1, 0, 0);
		int rtn = 0;

		try {
			rtn = scrpc.NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
		} catch (Exception rpcex) {
			rpcex.printStackTrace();
			rtn = -1;
		} finally {
			isb.endTransaction();
		}

		if(rtn != 0) {
			isb.abortNASConfig(true);
		} else {
			isb.commitNASConfig();
		}
		
		return rtn;
	}
	
	/**
	 * True only when the server returns 0 for the primary and backup pair; any exception gives
	 * false.
	 */
	public boolean checkAuthServerPair(String authServer, String backAuthServer) {
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
		SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();
		NASChkBDCArgs args = new NASChkBDCArgs(isb.getHandle(), authServer.getBytes(), backAuthServer.getBytes());
		int chkPairRet = 0;

		try {
			chkPairRet = scrpc.NASConsoleRPCChkBDC_1(args);
		} catch (Exception ex) {
			return false;
		}	

		if(chkPairRet != 0) {
			return false;
		} 
		return true;
	}
	
	/**
	 * Both code page lookups go through the client code page list of the Windows properties.
	 */
	public String getCodePageCode(String name) {
		NWindowsProperties nwp = m_nnp.getWindowsProperty();
		NClientCodePageList nccpl = nwp.getClientCodePageList();
		
		return nccpl.getCodePageCodeFromName(name);
	}
	
	public String getCodePageName(String code) {
		NWindowsProperties nwp = m_nnp.getWindowsProperty();
		NClientCodePageList nccpl = nwp.getClientCodePageList();
		
		return nccpl.getCodePageNameFromCode(code);
	}

	// return the AD information from the the inserted AD server.
	public NASAdInfoRes getNASAdInfo() {
		return m_AdInfo;
	}

	// rpc call to get the AD information.
	public int getNASAdInfoRPC(String site) {
		// Fetches AD information for the site into m_AdInfo. Returns -1 on an exception or a
		// negative status, otherwise the is_ms_ad field. After an exception m_AdInfo keeps its
		// previous value.
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();

		// call the rpc...
		SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();

		NASAdSiteArgs args = new NASAdSiteArgs(isb.getHandle(), site.getBytes());
		try {
			m_AdInfo = scrpc.NASConsoleRPCGetAdInfo_1(args);
		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}

		return m_AdInfo.status < 0 ? -1: m_AdInfo.is_ms_ad;
	}

	// return the PDC information from the the inserted PDC server.
	public NASGetPDCInfoRes getNASPDCInfo() {
		return m_PDCInfo;
	}
	
	/**
	 * True when PDC information comes back with a non-negative status. On failure m_PDCInfo is
	 * cleared and m_lastError holds the status or the fixed exception code.
	 */
	public boolean getNASPDCInfoRPC(String site) {
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();

		// call the rpc...
		SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();

		NASGetPDCInfoArgs args = new NASGetPDCInfoArgs(isb.getHandle(), site.getBytes());

		try {
			m_PDCInfo = scrpc.NASConsoleRPCGetPDCInfo_1(args);
		} catch (Exception ex) {
			ex.printStackTrace();
			m_lastError = 150994947;
			m_PDCInfo = null;
			return false;
		}

		if(m_PDCInfo.status < 0) {
			m_lastError = m_PDCInfo.status;
			m_PDCInfo = null;
			return false;
		}

		return true;

	}
	
	/**
	 * The two entry points differ only in the text passed as the connection's last field: "wipe"
	 * for the first browse and empty for later ones.
	 */
	public String[] getOUEntriesFirstTime(String dirName) {
		return getActiveDirOUEntries(dirName, "wipe");
	}
	
	public String[] getOUEntriesSecondTime(String dirName) {
		return getActiveDirOUEntries(dirName, "");
	}
	
	/**
	 * Browses OUs under dirName with the new primary server, AD user and password, and returns the
	 * OU names decoded with the platform default charset. Returns null on an exception, a negative
	 * msgCode or a null OU array.
	 */
	private String[] getActiveDirOUEntries(String dirName, String times) {
		String[] entries = null;
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
		SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();
		NASAdConn conn = new NASAdConn(getAuthServer().getBytes(), getADUser().getBytes(), getADPasswd().getBytes(), times.getBytes());
		
		NASBrowseOuArgs args = new NASBrowseOuArgs(isb.getHandle(), conn, dirName.getBytes());
		NASBrowseOuRes res = null;
		try {
			res = scrpc.NASConsoleRPCBrowseOu_1(args);
		} catch (Exception ex) {
			ex.printStackTrace();
			m_lastError = 150994947;
			return null;
		}
		
		// m_lastError receives msgCode, which can be non-negative when only the OU array was
		// missing.
		if(res.msgCode < 0 || res.ous == null) {
			m_lastError = res.msgCode;
			return null;
		} 

		entries = new String[res.ous.length];
		for(int i = 0; i < res.ous.length; i++) {
			entries[i] = new String(res.ous[i].name);
		}
		
		return entries;
	}

	/**
	 * True when the server result is non-negative; a negative result is also stored in
	 * m_lastError.
	 */
	public boolean authenticatePDCUser() {
		GuiSANBridge isb = (GuiSANBridge) m_xsb.getUserObject();
		SANConsoleRPC scrpc = (SANConsoleRPC) isb.getRPCServer();
		NASAuthPDCUserArgs args = new NASAuthPDCUserArgs(isb.getHandle(), getAuthServer().getBytes(), getADUser().getBytes(), getADPasswd().getBytes());
		int res = -1;
		try {
			res = scrpc.NASConsoleRPCAuthPDCUser_1(args);
			if(res < 0) m_lastError = res;
		} catch (Exception ex) {
			ex.printStackTrace();
			m_lastError = 150994947;
			return false;
		}
		return res >= 0;
	}
	
	/**
	 * Sets the fsds type of the bridge's configuration to ActiveDirectory and makes sure a filter
	 * list exists, creating an empty one when absent; no OU names are added here.
	 */
	public void populateOUToXML() {
		NNASConfig config = ((GuiSANBridge)m_xsb.getUserObject()).getNNASConfig();
		NNASProperties np = config.getNASProperties();
		NWindowsProperties wp = np.getWindowsProperty();
		NFsdsProperties fsds = wp.getFsdsProperties();
		fsds.setType("ActiveDirectory");
		NFsdsFilterList list = null;
		if(fsds.getFsdsFilterList() == null) {
			list = new NFsdsFilterList();
			fsds.setFsdsFilterList(list);
		} else {
			list = fsds.getFsdsFilterList();
		}
	}
	public int getLastError() {
		return m_lastError;
	}
	/**
	 * Blanks the value of each Windows info item named by NasInitialStr.AdminUsers_text. It runs
	 * on auth changes of this server only, not on the partner.
	 */
	private void removeAdminUsers(){
		NWindowsProperties nwp = m_nnc.getWindowsProperties();
		NInfoItem item;
		for (Enumeration enumItems = nwp.getInfoItemList(); enumItems.hasMoreElements();) {
			item = (NInfoItem) enumItems.nextElement();
			if(item.getName().equals(NasInitialStr.AdminUsers_text)){
				item.setValue("");
			}
		}
	}
	/**
	 * Inclusive span of free IDs; numbers is fixed at construction, so (1, 499) holds 499 IDs.
	 */
	class FreeIDRange {
		public int startID;
		public int endID;
		int numbers;
		
		public FreeIDRange(int start, int end) {
			startID = start;
			endID = end;
			// Computed once, so later changes to startID or endID are not reflected in
			// getRangeSize.
			numbers = endID - startID + 1;
		}
		
		public int getRangeSize() {
			return numbers;
		}
	}
}
