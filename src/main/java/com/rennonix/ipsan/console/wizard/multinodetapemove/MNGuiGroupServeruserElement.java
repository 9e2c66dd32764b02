/*
 * Holds one user entry as three strings (name, password and group), all empty by default. The
 * three-argument constructor and every setter store a new String copy of the argument, so passing
 * null throws NullPointerException.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

public class MNGuiGroupServeruserElement
{
    String   userName = "";
    String   userPassword = "";
    String   userGroup = "";

    public MNGuiGroupServeruserElement()
    {
        userName = "";
        userPassword  =  "";
        userGroup = "";
    }


    public MNGuiGroupServeruserElement(String a_userName, String a_userPassword, String a_userGroup)
    {
        userName = new String(a_userName);
        userPassword  =  new String(a_userPassword);
        userGroup = new String(a_userGroup);
    }


    public String getUserName()
    {
        return userName;
    }


    public void setUserName(String a_str)
    {
        userName = new String(a_str);
    }


    public String getUserPassword()
    {
        return userPassword;
    }


    public void setUserPassword(String a_str)
    {
        userPassword = new String(a_str);
    }


    public String getUserGroup()
    {
        return userGroup;
    }


    public void setUserGroup(String a_str)
    {
        userGroup = new String(a_str);
    }


}//class MNGuiGroupServeruserElement
