/*
 * Checks proposed IPStor user and group names and wraps the console RPC calls that list, add,
 * update and delete users, change or reset their passwords, and list groups. Each RPC wrapper
 * builds an argument object from the handle of guisb.getHost(), calls that host's RPC server, and
 * returns the server's retCode, or an IPStorError code when the call throws. Results go into lists
 * the caller supplies, or into a Holder for a new user. The validators return 0 when a name is
 * acceptable, otherwise one numeric message code. Name-order sorting uses one shared comparator
 * instance per type.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.AddISUserArgs;
import com.rennonix.ipsan.rpc.AddISUserRes;
import com.rennonix.ipsan.rpc.DeleteISUserArgs;
import com.rennonix.ipsan.rpc.EnumISGroupArgs;
import com.rennonix.ipsan.rpc.EnumISGroupRes;
import com.rennonix.ipsan.rpc.EnumISUserArgs;
import com.rennonix.ipsan.rpc.EnumISUserRes;
import com.rennonix.ipsan.rpc.ISGroupMember;
import com.rennonix.ipsan.rpc.ISUser;
import com.rennonix.ipsan.rpc.ISUserGroup;
import com.rennonix.ipsan.rpc.ResetISUserPasswordArgs;
import com.rennonix.ipsan.rpc.SetISUserPasswordArgs;
import com.rennonix.ipsan.rpc.UpdateISUserArgs;
import com.rennonix.ipsan.util.IPStorError;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class ISUserUtil
{
    /**
     * Upper bound on the trimmed name length that both validators check against: a 32-character
     * name passes, 33 fails.
     */
    private static int MAX_USER_LENGTH = 32;
    private static int MAX_GROUP_LENGTH = 32;
    
    /**
     * Return codes of validateUsername are in the 100s; 0 means the name is valid.
     */
    private static int MSG_USERNAME_LENGTH_OUTOF_BOUND = 100;
    private static int MSG_INVALID_USERNAME_PREFIX = 101;
    private static int MSG_DUPLICATE_USERNAME = 102;
    private static int MSG_USERNAME_ILLEGAL_CHAR = 103;
    
    /**
     * Group-name codes mirror the user codes in the 200s.
     */
    private static int MSG_GROUPNAME_LENGTH_OUTOF_BOUND = 200;
    private static int MSG_INVALID_GROUPNAME_PREFIX = 201;
    private static int MSG_DUPLICATE_GROUPNAME = 202;
    private static int MSG_GROUPNAME_ILLEGAL_CHAR = 203;
    
    /**
     * Any of these characters anywhere in a name is rejected; because names are trimmed first, the
     * space only catches interior blanks such as "a b".
     */
    private static String USERNAME_FILTER = "~`!@#$%^&*()+={}[]|\\/?:;<>,\"' ";
    private static String GROUPNAME_FILTER = "~`!@#$%^&*()+={}[]|\\/?:;<>,\"' ";

    /**
     * value is the numeric code exchanged with the server, and type is the display label; all (0)
     * is used here only as the filter for enumerating every user.
     */
    public static enum UserType
    {
        all(0, "All"),
        admin(1, "IPStor Admin"),
        user(2, "IPStor User");
        
        private final int value;
        private final String type;

        UserType(int value, String type)
        {
            this.value = value;
            this.type = type;
        }
        
        public int value()
        {
            return value;
        }
        
        public String type()
        {
            return type;
        }
    }
    
    /**
     * Out-parameter that lets an RPC wrapper return its status code and also hand back an object;
     * addISUserRPC sets it only on success, so get() stays null after a failure.
     */
    public static class Holder<E>
    {
        private E e = null;
        
        public Holder()
        {       
        }
        
        public void set(E e)
        {
            this.e = e;
        }
        
        public E get()
        {
            return e;
        }
    };
    

    /**
     * Checks run in a fixed order and the first failure wins: "1abc" yields 101 before any
     * duplicate test, and a name that duplicates an existing one and also contains '@' yields 102.
     * The duplicate test compares the trimmed name case-sensitively, so "Bob" does not clash with
     * "bob".
     */
    public static int validateUsername(final String username, final List<ISUser> users)
    {
        String u = username.trim();

        if (u.length() <= 0 ||
            u.length() > MAX_USER_LENGTH)
        {
            return MSG_USERNAME_LENGTH_OUTOF_BOUND;
        }
        
        // Only an ASCII letter or underscore may start a name, so digits and accented letters fail
        // here.
        final char ch = u.charAt(0);
        if ( ! ( ('A' <= ch && ch <= 'Z')  ||
                 ('a' <= ch && ch <= 'z') ||
                  ch == '_'     ) )
        {
            return MSG_INVALID_USERNAME_PREFIX;
        }
        
        for(final ISUser user : users)
        {
            if(u.equals(user.name))
            {
                return MSG_DUPLICATE_USERNAME;
            }
        }
        
        for (final char c : USERNAME_FILTER.toCharArray())
        {
            if (u.indexOf(c) >= 0)
            {
                return MSG_USERNAME_ILLEGAL_CHAR;
            }
        }
        
        return 0;       
    }
    
    /**
     * Same ordering and rules as validateUsername, applied to the names of the supplied groups.
     */
    public static int validateGroupName(final String groupname, final List<ISUserGroup> groups)
    {
        String g = groupname.trim();

        if (g.length() <= 0 ||
            g.length() > MAX_USER_LENGTH)
        {
            return MSG_GROUPNAME_LENGTH_OUTOF_BOUND;
        }
        
        final char ch = g.charAt(0);
        if ( ! ( ('A' <= ch && ch <= 'Z')  ||
                 ('a' <= ch && ch <= 'z') ||
                  ch == '_'     ) )
        {
            return MSG_INVALID_GROUPNAME_PREFIX;
        }
        
        for(final ISUserGroup group : groups)
        {
            if(g.equals(group.name))
            {
                return MSG_DUPLICATE_GROUPNAME;
            }
        }

        for (final char c : GROUPNAME_FILTER.toCharArray())
        {
            if (g.indexOf(c) >= 0)
            {
                return MSG_GROUPNAME_ILLEGAL_CHAR;
            }
        }
        
        return 0;

    }

 
    /**
     * Only the user and admin codes map to an enum; 0 (all) and unknown codes return null, which
     * callers must handle.
     */
    public static UserType getUserTypeByValue(final int type){
    	if( type == UserType.user.value() ) return UserType.user;
    	if( type == UserType.admin.value() ) return UserType.admin;
    	return null;
    	
    }
    /**
     * Matches the display label exactly and case-sensitively; "All" or "ipstor admin" return null.
     */
    public static UserType getUserTypeByName(final String name){
    	if( name.equals(UserType.user.type()) ) return UserType.user;
    	if( name.equals(UserType.admin.type()) ) return UserType.admin;
    	return null;
    	
    }
    /**
     * Unmatched codes, including 0, give the literal "none" rather than null.
     */
    public static String getUserTypeName(int i){
    	if( UserType.user.value() == i ){
    		return UserType.user.type();
    	}else if( UserType.admin.value() == i ){
    		return UserType.admin.type();
    	}else{
    		return "none";
    	}
    }

    /**
     * Returns the first group, in list order, whose members include the user id, or null when no
     * group contains it; a user in several groups is reported only for the earliest.
     */
    public static ISUserGroup getISGroupByUser(final int user, final List<ISUserGroup> groups)
    {
        for (ISUserGroup group : groups)
        {
            for (ISGroupMember m : group.member)
            {
                if (m.id == user)
                {
                    return group;
                }
            }           
        }
        
        return null;
    }

    public static boolean isGroupMember(final int user, final ISUserGroup group)
    {
        for(ISGroupMember m : group.member)
        {
            if(m.id == user)
            {
                return true;
            }           
        }
        
        return false;
    }

    /**
     * A user counts as an admin only when its type equals the admin code (1).
     */
    public static boolean isAdminUser(final ISUser user)
    {
        if(user.type == UserType.admin.value())
        {
            return true;
        }       
        
        return false;
    }
    
    /**
     * Lists users with iSCSI-mapped users skipped, then appends only the admins to the caller's
     * list without clearing it; on a nonzero code the admins list is left unchanged.
     */
    public static int enumAdimUser(final GuiSANBridge guisb, final List<ISUser> admins)
    {
        final List<ISUser> users = new Vector<ISUser>();
        
        // Collected into a private list first, so a failed enumeration adds nothing to admins.
        final int ret = enumISUserRPC(guisb, users);
        
        if(ret != 0) return ret;
        
        for(ISUser user : users)
        {
            if(isAdminUser(user))
            {
                admins.add(user);
            }
        }
        
        return ret;
    }
    
    public static int enumISUserRPC(final GuiSANBridge guisb, final List<ISUser> users)
    {
    	// skips iSCSI target mapped users
    	return enumISUserRPC(guisb, users, true);
    }
    
    /**
     * @param skipISCSI	skip iSCSI target mapped user if true
     */
    public static int enumISUserRPC(final GuiSANBridge guisb, final List<ISUser> users, final boolean skipISCSI)
    {
        // res is null only when the call throws, and that path returns from the catch block, so
        // the final res.retCode is read only after a completed call.
        EnumISUserRes res = null;
        
        try
        {
            // The all code asks the server for every user type; filtering by type happens on the
            // client.
            EnumISUserArgs arg = 
                new EnumISUserArgs(guisb.getHost().getHandle(), UserType.all.value());
            
            res = guisb.getHost().getRPCServer().SANConsoleRPCEnumISUser_1(arg);
            
            // Users are appended only when the server reports 0, so a nonzero retCode leaves the
            // caller's list as it was.
            if(res.retCode == 0)          
            {
                for(ISUser user : res.user)
                {
                	// status 5 marks an iSCSI target mapped user
                	if (!skipISCSI || user.status != 5)
                	{
                		users.add(user);
                	}
                }
                
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            
            return IPStorError.getErrorCode(ex);
        }       
        
        return res.retCode;
    }
    
    /**
     * On success the Holder receives a user object built locally from the server-assigned id and
     * the supplied name, type and quota; the password is not kept in it.
     */
    public static int addISUserRPC(final GuiSANBridge guisb, final Holder<ISUser> holder, 
                                  final String username, final String password, final UserType type, final long quota)
    {
        AddISUserRes res = null;
            
        try
        {
        	// The 0 passed before the username is the id argument, since the server assigns the
        	// real id returned in res.id.
        	AddISUserArgs arg = new AddISUserArgs(guisb.getHost().getHandle(), 0, username, password, type.value(), quota);
            
            res = guisb.getHost().getRPCServer().SANConsoleRPCAddISUser_1(arg);
        
            if(res.retCode == 0)
            {
                ISUser user = new ISUser(res.id, username, type.value(), quota, 0);
                holder.set(user);                               
            }        
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            
            return IPStorError.getErrorCode(ex);
        }   

        return res.retCode;
    }

    /**
     * The RPC result itself is the status code, so no response object needs checking.
     */
    public static int deleteISUserRPC(final GuiSANBridge guisb, final int id, final String username)
    {
        try
        {        
            DeleteISUserArgs arg = new DeleteISUserArgs(guisb.getHost().getHandle(), id, username);            
            return guisb.getHost().getRPCServer().SANConsoleRPCDeleteISUser_1(arg);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            
            return IPStorError.getErrorCode(ex);
        }   
    }

    /**
     * Requires a non-null type, because type.value() is called before the RPC and a null type
     * would throw inside the try and come back as an IPStorError code.
     */
    public static int updateISUserRPC(final GuiSANBridge guisb, final int id, final String username, 
                               final UserType type, final long quota)
    {
        try
        {        
            UpdateISUserArgs arg = new UpdateISUserArgs(guisb.getHost().getHandle(), id, username, type.value(), quota);             
            return guisb.getHost().getRPCServer().SANConsoleRPCUpdateISUser_1(arg);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            
            return IPStorError.getErrorCode(ex);
        }
    }

    /**
     * Sends the old password along with the new one; resetISUserPasswordRPC below sets a password
     * without it.
     */
    public static int setISUserPasswordRPC(final GuiSANBridge guisb, final int id, final String username,
                                    final String passwd, final String oldpasswd)
    {
        try
        {        
            SetISUserPasswordArgs arg = new SetISUserPasswordArgs(guisb.getHost().getHandle(), 
                                                                  id, username, passwd, oldpasswd);             
            return guisb.getHost().getRPCServer().SANConsoleRPCSetISUserPassword_1(arg);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            
            return IPStorError.getErrorCode(ex);
        }
    }

    public static int resetISUserPasswordRPC(final GuiSANBridge guisb, final int id, final String username,
                                    final String passwd)
    {
        try
        {        
            ResetISUserPasswordArgs arg = new ResetISUserPasswordArgs(guisb.getHost().getHandle(), 
                                                                  id, username, passwd);             
            return guisb.getHost().getRPCServer().SANConsoleRPCResetISUserPassword_1(arg);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            
            return IPStorError.getErrorCode(ex);
        }
    }


    /**
     * Appends every group the server returns, only when retCode is 0, following the same pattern
     * as user enumeration.
     */
    public static int enumISGroupRPC(final GuiSANBridge guisb, final List<ISUserGroup> groups)
    {
        EnumISGroupRes res = null;
        
        try
        {
            EnumISGroupArgs arg = new EnumISGroupArgs(guisb.getHost().getHandle());            
            res = guisb.getHost().getRPCServer().SANConsoleRPCEnumISGroup_1(arg);
            
            if(res.retCode == 0)
            {
                for(ISUserGroup group : res.group)
                {
                    groups.add(group);
                }
            }
                
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            
            return IPStorError.getErrorCode(ex);
        }       
        
        return res.retCode;
    }
    
    /**
     * Sorts in place by String.compareTo on the name, which is case-sensitive: "Zed" sorts before
     * "alice".
     */
    public static void sortUsers(final List<ISUser> users)
    {
        Collections.sort(users, uc);   
    }
    
    public static void sortGroups(final List<ISUserGroup> groups)
    {
        Collections.sort(groups, gc);
    }

    /**
     * The comparator holds no state, so a single shared instance serves every sort.
     */
    private static final UserComparator uc = new UserComparator();
    
    private static class UserComparator implements Comparator<ISUser>
    {
        public int compare(ISUser u1, ISUser u2)
        {
            return u1.name.compareTo(u2.name);
        }

        /**
         * Two comparators are equal only when they are the same instance.
         */
        public boolean equals(Object obj)
        {
            return this == obj;
        }        
    }

    private static final GroupComparator gc = new GroupComparator();

    private static class GroupComparator implements Comparator<ISUserGroup>
    {
        public int compare(ISUserGroup g1, ISUserGroup g2)
        {
            return g1.name.compareTo(g2.name);
        }

        public boolean equals(Object obj)
        {
            return this == obj;
        }        
    }
    
    /**
     * Pairs a numeric message id with its text.
     */
    private static class Message
    {
        int id;
        String msg;
        
        Message(int id, String msg)
        {
            this.id = id;
            this.msg = msg;
        }
    }
    
    /**
     * Private constructor stops instantiation, since every member is static.
     */
    private ISUserUtil()
    {
    }
}
