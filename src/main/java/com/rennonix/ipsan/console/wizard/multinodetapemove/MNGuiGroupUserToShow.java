/*
 * Holds a user for display: a name and a group plus three owner strings, userOwners,
 * userOnwerNames and userOnwerIPs. Every field starts empty. The two-argument constructor fills
 * only the name and group, while the five-argument one fills all five. Constructors and setters
 * copy each argument with new String, so a null argument throws NullPointerException.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

public class MNGuiGroupUserToShow
{

    String   userName = "";
    String   userGroup = "";
    String   userOwners = "";

    String   userOnwerNames = "";
    String  userOnwerIPs =  "";


    public MNGuiGroupUserToShow()
    {
        userName = "";
        userGroup = "";
        userOwners = "";
        userOnwerNames = "";
        userOnwerIPs = "";
    }

    /**
     * The owner fields stay empty here until the setters fill them.
     */
    public MNGuiGroupUserToShow(String a_userName, String a_userGroup)
    {
        userName = new String(a_userName);
        userGroup = new String(a_userGroup);
        userOwners = "";
        userOnwerNames = "";
        userOnwerIPs = "";

    }

    public MNGuiGroupUserToShow(String a_userName, String a_userGroup, String a_userOwners, String a_userOnwerNames, String a_userOnwerIPs)
    {
        userName = new String(a_userName);
        userGroup = new String(a_userGroup);
        userOwners = new String(a_userOwners);
        userOnwerNames = new String(a_userOnwerNames);
        userOnwerIPs = new String(a_userOnwerIPs);
    }

    /**
     * getUserOwnerIPs and setUserOwnerIPs read and write userOnwerIPs; the owner-name accessors
     * below likewise use userOnwerNames.
     */
    public String getUserOwnerIPs()
    {
        return userOnwerIPs;
    }


    public void setUserOwnerIPs(String a_str)
    {
        userOnwerIPs = new String(a_str);
    }


    public String getUserOwnerNames()
    {
        return userOnwerNames;
    }


    public void setUserOwnerNames(String a_str)
    {
        userOnwerNames = new String(a_str);
    }


    public String getUserOwners()
    {
        return userOwners;
    }


    public void setUserOwners(String a_str)
    {
        userOwners = new String(a_str);
    }

    public String getUserName()
    {
        return userName;
    }


    public void setUserName(String a_str)
    {
        userName = new String(a_str);
    }


    public String getUserGroup()
    {
        return userGroup;
    }


    public void setUserGroup(String a_str)
    {
        userGroup = new String(a_str);
    }

}//class MNGuiGroupUserToShow
