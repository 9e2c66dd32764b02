/*
 * Holds one virtual tape library's tape caching settings in memory: the enable flag, the data
 * migration triggers and the reclamation rules. initByXML reads them from an XVirtualDev's
 * configuration tree, and copyToXML writes them back into the same tree.
 * genTLESetVLibTapeCachingPoliciesArgs packs them into RPC arguments, turning booleans into 1 or 0
 * and the weekday name into an index. Both XML methods walk bridge, logical resources, library
 * properties, caching policies, then trigger and reclamation policies. Each stops quietly at the
 * first missing node, so any setting past that point keeps its current value.
 */
package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.IntArray;
import com.rennonix.ipsan.rpc.StrArray;
import com.rennonix.ipsan.rpc.TLESetVLibTapeCachingPoliciesArgs;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XReclamationPolicies;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeCachingPolicies;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XTriggerPolicies;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.io.Serializable;

public class TapeCachingData implements Serializable {

	// ~ Variables --------------------------------------------------------------------------------
	public static boolean debug = null != System.getProperty( "TCDebug" );

	public static int DISKTHRESHOLD_DEF = 90;
	
	private boolean tapeCachingEnable = false;
	
	/**
	 * Only "and", in any letter case, is sent to the RPC as 1; any other string sends 0.
	 */
	private String combination = "And";
	private boolean withTapeFull;
	private boolean endOfBackup;
	/**
	 * A value of zero or below counts as no age trigger in copyToXML.
	 */
	private int daysOld = -1;
	private int diskPercent;
	private int startTime = 0;
	/**
	 * Must match an entry of weekdayArr in any case, or the RPC receives -1.
	 */
	private String dayOfTheWeek = "sun";
	private boolean diskCapacity;
	private int hoursOld;
	private int daysLastReferenced;

	/**
	 * Comes from the bridge-wide tape library emulation node, not from this library's properties,
	 * and is never written back to XML.
	 */
	private int reclamationDiskPercentage;
	private int retentionDays = -1;
	private boolean immediate;
	private boolean moreSpaceNeeded;
	
	
	/**
	 * The index is the number sent over RPC, so "sun" is 0 and "sat" is 6.
	 */
	static final String[] weekdayArr = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

	public synchronized void initByXML( XVirtualDev xvd ) {
		if( null == xvd ) return;
		if( false == xvd.isVirtualTapeLibrary() ) return;
		XSANBridge xsb = xvd.getSANBridge();
		if( null == xsb ) return;
		XLogicalResources xlr = xsb.getLogicalResources();
		if( null == xlr ) return;
		XTapeLibraryEmulation xtle = xlr.getTapeLibraryEmulation();
		// Loaded before library properties are checked, so it is set even when the device has no
		// properties node.
		reclamationDiskPercentage = xtle.getReclamationDiskPercentage();
		XTapeLibraryProperties xlp = xvd.getTapeLibraryProperties();
		if( null == xlp ) return;
		tapeCachingEnable = xlp.getTapeCachingEnabled();
		XTapeCachingPolicies xtcp = xlp.getTapeCachingPolicies();
		if( null == xtcp ) return;
		XTriggerPolicies xtp = xtcp.getTriggerPolicies();
		if( null == xtp ) return;
		combination = xtp.getCombination();
		endOfBackup = xtp.getEndOfBackup();
		withTapeFull = xtp.getWithTapeFull();
		daysOld = xtp.getDaysOld();
		startTime = xtp.getStartTime();
		dayOfTheWeek = xtp.getDayOfTheWeek();
		diskCapacity = xtp.getDiskCapacity();
		XReclamationPolicies xrp = xtcp.getReclamationPolicies();
		if( null == xrp ) return;
		retentionDays = xrp.getRetentionDays();
		immediate = xrp.getImmediate();
		moreSpaceNeeded = xrp.getMoreSpaceNeeded();
	}
	
	public synchronized void copyToXML( XVirtualDev xvd ) {
		if( null == xvd ) return;
		if( false == xvd.isVirtualTapeLibrary() ) return;
		XSANBridge xsb = xvd.getSANBridge();
		if( null == xsb ) return;
		XLogicalResources xlr = xsb.getLogicalResources();
		if( null == xlr ) return;
		XTapeLibraryEmulation xtle = xlr.getTapeLibraryEmulation();
		XTapeLibraryProperties xlp = xvd.getTapeLibraryProperties();
		if( null == xlp ) return;
		xlp.setTapeCachingEnabled(tapeCachingEnable);
		XTapeCachingPolicies xtcp = xlp.getTapeCachingPolicies();
		if( null == xtcp ) return;
		XTriggerPolicies xtp = xtcp.getTriggerPolicies();
		if( null == xtp ) return;
		// Reloaded from the emulation node, so a value given through setReclamationDiskPercentage
		// does not survive a copy.
		reclamationDiskPercentage = xtle.getReclamationDiskPercentage();
		// With no trigger chosen, the policy is stored as a schedule only: combination cleared,
		// flags false, daysOld 0, start time and day kept. For example, daysOld -1 with both flags
		// false takes this branch and writes 0.
		if(!endOfBackup && !diskCapacity && !(daysOld > 0)){
			xtp.setCombination("");
			xtp.setEndOfBackup(false);
			xtp.setDaysOld(0);
			xtp.setDiskCapacity(false);
			xtp.setStartTime(startTime);
			xtp.setDayOfTheWeek(dayOfTheWeek);
			xtp.setWithTapeFull(false);			
		}else{
			// With at least one trigger, the triggers are written as held and the day of the week
			// is blanked.
			xtp.setCombination(combination);
			xtp.setEndOfBackup(endOfBackup);
			xtp.setDaysOld(daysOld);
			xtp.setDiskCapacity(diskCapacity);
			xtp.setStartTime(startTime);
			xtp.setDayOfTheWeek("");
			xtp.setWithTapeFull(withTapeFull);	
		}
		XReclamationPolicies xrp = xtcp.getReclamationPolicies();
		if( null == xrp ) return;
		xrp.setRetentionDays(retentionDays);
		xrp.setImmediate(immediate);
		xrp.setMoreSpaceNeeded(moreSpaceNeeded);
	}
	
	public TLESetVLibTapeCachingPoliciesArgs genTLESetVLibTapeCachingPoliciesArgs( SANHost sanHost, XVirtualDev xvd ) {
		// Disk capacity is sent as the reclamation percentage rather than a flag: with
		// diskCapacity true and 85 held it sends 85, otherwise 0. The weekday goes through
		// getWeekDayInt, so "Tue" sends 2.
		return new TLESetVLibTapeCachingPoliciesArgs( 
				sanHost.getHandle(), xvd.getID(),
				tapeCachingEnable?1:0,
				combination.equalsIgnoreCase("and")?1:0,
				endOfBackup?1:0,
				daysOld,
				startTime,
				getWeekDayInt( dayOfTheWeek ),
				diskCapacity?reclamationDiskPercentage:0,
				retentionDays,
				immediate?1:0,
				moreSpaceNeeded?1:0, 
				withTapeFull?1:0,
				new IntArray[] {},
				new StrArray[] {} );
	}
	/**
	 * Returns -1 when the bridge or its logical resources are absent.
	 */
	public static int getReclamationDiskPercentage( GuiSANBridge guisb ) {
		XSANBridge xsb = guisb.getSANBridge();
		if( null == xsb ) return -1;
		XLogicalResources xlr = xsb.getLogicalResources();
		if( null == xlr ) return -1;
		XTapeLibraryEmulation xtle = xlr.getTapeLibraryEmulation();
		return xtle.getReclamationDiskPercentage();
	}
	
	// ====================================================================================
	public int getReclamationDiskPercentage() {return reclamationDiskPercentage;}
	public void setReclamationDiskPercentage(int val) {reclamationDiskPercentage = val;}

	public String getCombination() {return combination;}
	public void setCombination(String val) {combination = val;}
	
	public boolean getEndOfBackup() {return endOfBackup; }
	public void setEndOfBackup( boolean val ) { endOfBackup = val; }

	public boolean getWithTapeFull() {return withTapeFull; }
	public void setWithTapeFull( boolean val ) { withTapeFull = val; }
	
	public int getDaysOld() { return daysOld; }
	public void setDaysOld( int val ) { daysOld = val; }

	public int getHoursOld() { return hoursOld; }
	public void setHoursOld( int val ) { hoursOld = val; }

	public int getDaysLastReferenced() { return daysLastReferenced; }
	public void setDaysLastReferenced( int val ) { daysLastReferenced = val; }

	public boolean getDiskCapacity() { return diskCapacity; }
	public void setDiskCapacity( boolean val ) { diskCapacity = val; }
	
	public int getDiskPercent() { return diskPercent; }
	public void setDiskPercent( int val ) { diskPercent = val; }

	public int getStartTime() { return startTime; }
	public void setStartTime( int val ) { startTime = val; }

	public String getDayOfTheWeek() { return dayOfTheWeek; }
	public void setDayOfTheWeek( String val ) { dayOfTheWeek = val; }

	public int getRetentionDays() {return retentionDays;}
	public void setRetentionDays(int val) {this.retentionDays = val;}
	
	public boolean getImmediate() {return immediate;}
	public void setImmediate(boolean val) {this.immediate = val;}

	public boolean getMoreSpaceNeeded() {return moreSpaceNeeded;}
	
	public boolean isTapeCachingEnable() {
		return tapeCachingEnable;
	}
	
	public void setMoreSpaceNeeded(boolean val) {moreSpaceNeeded = val;}
	public void setTapeCachingEnable(boolean tapeCachingEnable) {this.tapeCachingEnable = tapeCachingEnable;}

	/**
	 * Inverse of getWeekDayInt: 3 gives "wed", and anything outside 0 to 6 gives "none".
	 */
	public static final String getWeekDayStr( int day ) {
		if( day < 0 || weekdayArr.length <= day ) return "none";
		return weekdayArr[ day ];
	}
	/**
	 * Case-insensitive linear search, so "SAT" gives 6; null or an unknown name matches nothing
	 * and gives -1.
	 */
	public static final int getWeekDayInt( String day ) {
		for( int i = 0; i < weekdayArr.length; i++ ) {
			if( weekdayArr[i].equalsIgnoreCase( day)) return i;
		}
		return -1;
	}
	
}
