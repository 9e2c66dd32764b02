package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.DataValidation;
import com.rennonix.ipsan.rpc.AddIPStorUserArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.IPStorError;

import java.util.Vector;

/**
 *  This class is used to validate user's name when the user create a new IPStor user.
 */
public class UserNameValidation extends DataValidation
{
    /** This constant stands for the index of User Name column in the data vector.*/
    public static final int COL_USERNAME = 0;
    /** This constant stands for the index of Password column in the data vector.*/
    public static final int COL_PASSWORD = 1;
    /** This constant stands for the index of Group column in the data vector.*/
    public static final int COL_GROUP = 2;
    
    public static final int DUPLICATE_IPSTOR_USER = 10000;
    public static final int DUPLICATE_FO_IPSTOR_USER = 10001;
    
    GuiSANBridge m_guisb = null;
    Vector userNames = null;
    
    // Failover
    GuiSANBridge m_guisbPartner = null;    
    Vector userNamesPartner = null;
    boolean m_isFOSecondaryOnly = false;
    
    /**
     *  Constructs the user name validation.
     *
     *  @param uNames The Vector object which used to save all the user names which are all ready exist.
     */
    public UserNameValidation(Vector uNames, GuiSANBridge guisb, Vector uNamesPartner, GuiSANBridge guisbPartner)
    {
    	userNames = uNames;
    	m_guisb = guisb;

    	// The partner list and bridge are kept only when failover is set up. Otherwise both stay
    	// null, and no partner check or partner add ever runs.
    	if( m_guisb.xsb.hasFailoverSetup() )
    	{
    		userNamesPartner = uNamesPartner;
    		m_guisbPartner = guisbPartner;
    		
    		// This is true when this server is not the failover primary and a partner bridge was
    		// given. The partner is then skipped both in the duplicate check and in the add.
    		if ( m_guisb.xsb.hasFailoverSetup() && (!m_guisb.xsb.isFailoverPrimary()) && m_guisbPartner != null)
    		{
    			m_isFOSecondaryOnly = true;
    		}
    	}
    }
    
    /**
     * The entry is a Vector holding name, password and group at the COL_ indexes. Returns
     * DUPLICATE_IPSTOR_USER or DUPLICATE_FO_IPSTOR_USER for a name already known, 0 when not in
     * remote XML mode, and otherwise the result of the add.
     */
    public int validateEntry(Object entry)
    {
    	Vector userInfo = (Vector) entry;
    	
    	String strUserName = (String)userInfo.elementAt(COL_USERNAME);
    	String strPassword = (String)userInfo.elementAt(COL_PASSWORD);
    	Integer nGroup = (Integer)userInfo.elementAt(COL_GROUP);
    	
        if (isUserInTheList(strUserName, userNames))
        {
        	return DUPLICATE_IPSTOR_USER;
        }
        else if( m_guisbPartner != null && m_isFOSecondaryOnly == false && userNamesPartner != null)
        {
            if (isUserInTheList(strUserName, userNamesPartner))
            {
            	return DUPLICATE_FO_IPSTOR_USER;
            }
        }
        
        // Outside remote XML mode only the duplicate check is done and no user is created.
        if(Global.isRemoteXML == false)
        {
        	return 0;
        }
        
		int ret = this.addUserRPC(m_guisb, strUserName, strPassword, nGroup);
		
		// The partner is called only when the local add returned 0, so a local error is returned
		// unchanged.
		if( ret == 0 && m_guisbPartner != null && m_isFOSecondaryOnly == false)
		{
			ret = this.addUserRPC(m_guisbPartner, strUserName, strPassword, nGroup);
		}
		
		return ret;
    }
    
    private int addUserRPC(GuiSANBridge guisb, String strUserName, String strPassword, Integer nGroup)
    {
    	int ret = 0;
    	
    	SANHost sanHost = guisb.getHost();
    	
		try
		{
			// getBytes() encodes with the platform default charset.
			AddIPStorUserArgs addUserArgs = new AddIPStorUserArgs(sanHost.getHandle(), strUserName.getBytes(), strPassword.getBytes(), nGroup.intValue());

			ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCAddIPStorUser_1(addUserArgs);
		}
		catch (Exception e)
		{
			// Any exception is turned into an error code, so callers always get an int back.
			ret = IPStorError.getErrorCode(e);
		}
		
		return ret;
    }
    
    /**
     * Compares the name exactly and case-sensitively against element 0 of each row Vector. An
     * empty list gives false.
     */
    private boolean isUserInTheList(String userName, Vector userList)
    {
        for(int i = 0; i<userList.size(); i++)
        {
        	Vector theUser = (Vector)userList.elementAt(i);
            String name = (String)theUser.elementAt(0);
            if(name.equals(userName))
            {
            	return true;
            }
        }

        return false;
    }
}
