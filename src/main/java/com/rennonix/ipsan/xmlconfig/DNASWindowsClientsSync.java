/*
 * Tracks a sync of Windows users and groups: a status word, its current and previous integer
 * codes, and counts of users and groups synced and in total. Either populateAttributes overload
 * routes the status text through setSyncStatusString, which keeps the text and maps it to a code
 * via setSyncStatus. That call shifts the old code into syncStatusPrev, so callers can compare the
 * last two readings. write emits the node back as a self-closing NASWindowsClientsSync element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DNASWindowsClientsSync extends DNode
{
	/**
	 * Status words the server sends; setSyncStatusString compares them case-sensitively and maps
	 * each to the code with the matching name below.
	 */
	public static String SLEEPING_STR= "sleeping";
	public static String RUNNING_STR= "running";
	public static String EXCEED_UID_STR= "exceed_uid";
	public static String EXCEED_GID_STR= "exceed_gid";
	public static String EXCEED_UID_GID_STR= "exceed_uid_gid";
	public static String SYNC_ERROR_STR= "error";
	public static String REFRESHING_STR= "refreshing";
	
	public static int SLEEPING= 0;
	public static int RUNNING= 1;
	public static int EXCEED_UID= 2;
	public static int EXCEED_GID= 3;
	public static int EXCEED_UID_GID= 4;
    public static int SYNC_ERROR= 5;
    public static int REFRESHING= 6;

	String sync;
	int syncStatus;
	int users;
	int groups;
	int totalUsers;
	int totalGroups;
	
	/**
	 * Code held before the latest setSyncStatus call; setDefaults sets both codes to SLEEPING.
	 */
	int syncStatusPrev;

	public DNASWindowsClientsSync() {}
	protected DNASWindowsClientsSync(Node xn, DNode parent){ super(xn, parent); }
	protected DNASWindowsClientsSync(XMLNode xn, DNode parent) { super(xn, parent); }
	
	protected void setDefaults()
	{
		sync = SLEEPING_STR;
        syncStatusPrev= syncStatus= SLEEPING;
        users = 0;
        groups = 0;
        totalUsers = 0;
        totalGroups = 0;
    }

	protected void populateAttributes(XMLNode xn)
	{
		for(int i=0; i<xn.key.length; i++)
		{
		}
		
		for(int i=0; i<xn.attr.length; i++)
		{
			byte[] value = xn.attr[i].value;
			String name = new String(xn.attr[i].name);
			if(name.equalsIgnoreCase("status"))
				setSyncStatusString(getAttributeString(value));
			else if(name.equalsIgnoreCase("users"))
				setUsers(getAttributeInt(value));
			else if(name.equalsIgnoreCase("groups"))
				setGroups(getAttributeInt(value));
			else if(name.equalsIgnoreCase("totalUsers"))
				setTotalUsers(getAttributeInt(value));
			else if(name.equalsIgnoreCase("totalGroups"))
				setTotalGroups(getAttributeInt(value));
		}		
	}

	protected void traverseChildren(XMLNode xn)	{}
	protected void populateAttributes(Node xn)
	{
		// When getNamedAttributeString yields null, the previous status text and codes are kept;
		// setSyncStatusString needs a non-null string because it calls compareTo on it.
		String status = getNamedAttributeString(xn, "status");
		if(status != null)
			setSyncStatusString(status);
		setUsers(getNamedAttributeInt(xn, "users"));
		setGroups(getNamedAttributeInt(xn, "groups"));
		setTotalUsers(getNamedAttributeInt(xn, "totalUsers"));
		setTotalGroups(getNamedAttributeInt(xn, "totalGroups"));
	}
	protected void traverseChildren(Node xn)	{}

	/**
	 * Write failures are rethrown unchecked to the caller. The sync text is written as given, or
	 * empty when null.
	 */
	protected void write(Writer o, int indent)
    {
		try {
	        writeIndent(o, indent);
	        o.write("<NASWindowsClientsSync");
	        o.write(" status=\""+ (sync!=null?sync:"") + "\"");
	        o.write(" users=\""+  String.valueOf(users) + "\"");
	        o.write(" groups=\""+  String.valueOf(groups) + "\"");
	        o.write(" totalUsers=\""+  String.valueOf(totalUsers) + "\"");
	        o.write(" totalGroups=\""+  String.valueOf(totalGroups) + "\"");
	        // so far we have not any children and therefore end shall close tag
	        writeBaseAttributes(o);
	        o.write("/>\n");		
		}
		catch (Exception e) { throw new RuntimeException(e); }
    }
	
	protected void writeChildren(Writer o, int indent)	{}
	
	public String getSyncStatusString()
	{
	    return sync;
	}
	
	/**
	 * The text is stored as given even when it matches no known word, and in that case the code
	 * becomes SLEEPING. For example, "Running" with a capital R is kept as text but coded 0,
	 * because compareTo is case-sensitive.
	 */
	public void setSyncStatusString(String sync)
	{
	    this.sync= sync;
	    if( this.sync.compareTo(SLEEPING_STR)  == 0 ) {
	        setSyncStatus( SLEEPING );
	    }
	    else if ( this.sync.compareTo(RUNNING_STR)  == 0 ) {
	        setSyncStatus( RUNNING );
	    }
	    else if ( this.sync.compareTo(REFRESHING_STR)  == 0 ) {
	        setSyncStatus( REFRESHING );
	    }
	    else if ( this.sync.compareTo(EXCEED_UID_STR) == 0 ){
	    	setSyncStatus( EXCEED_UID );	    	
	    }
	    else if ( this.sync.compareTo(EXCEED_GID_STR) == 0 ){
	    	setSyncStatus( EXCEED_GID );	    	
	    }
	    else if ( this.sync.compareTo(EXCEED_UID_GID_STR) == 0 ){
	    	setSyncStatus( EXCEED_UID_GID );	    	
	    }
	    else if ( this.sync.compareTo(SYNC_ERROR_STR) == 0 ){
	    	setSyncStatus( SYNC_ERROR );	    	
	    }
        else {
            setSyncStatus( SLEEPING );
        }
	}

	public int  getPrevSyncStatus()
	{
		return syncStatusPrev;
	}

	public int  getSyncStatus()
	{
		return syncStatus;
	}


	/**
	 * Every call moves the current code into syncStatusPrev, even when the new code is the same.
	 * For example, sleeping then running leaves prev 0 and status 1, and a second running leaves
	 * both at 1.
	 */
	public void  setSyncStatus(int syncStatus)
	{
		this.syncStatusPrev= this.syncStatus;
		this.syncStatus= syncStatus;
	}
	
	public int getUsers()
	{
	    return this.users;
	}

	public void setUsers( int users )
	{
	    this.users= users;
	}
	
	public int getGroups()
	{
	    return groups;
	}

	public void setGroups( int groups )
	{
	    this.groups= groups;
	}

	public int getTotalUsers()
	{
	    return totalUsers;
	}

	public void setTotalUsers( int users )
	{
	    this.totalUsers= users;
	}
	
	public int getTotalGroups()
	{
	    return totalGroups;
	}

	public void setTotalGroups( int groups )
	{
	    this.totalGroups= groups;
	}
}
