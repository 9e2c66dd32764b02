/*
 * Pairs one server with the user entries collected for it, kept in a vector in insertion order.
 * addOneUser rejects blank names or groups and names already present. Lookups by name, by
 * position, or by name plus group scan the vector and compare trimmed strings. The vector is
 * exposed directly by getUsersVector and can be replaced through setUsersVector, even with null.
 * Lookups treat a null vector as holding no users, and getUsersNumber reports it as -1.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.util.Vector;

public class MNGuiGroupServerUser
{
    public GuiSANBridge m_guisb = null;

    public Vector<MNGuiGroupServeruserElement> m_users = null;

    /**
     * Package-private; starts with an empty user vector, so the count is 0 rather than -1.
     */
    MNGuiGroupServerUser(GuiSANBridge a_GuiSANBridge)
    {
        m_guisb = a_GuiSANBridge;
        m_users = new Vector<MNGuiGroupServeruserElement>();
    }


    public int getUsersNumber()
    {
        // -1 tells a vector set to null apart from an empty one, which gives 0.
        if (null == m_users) return -1;
        else return m_users.size();
    }

    public boolean addOneUser(String a_userName, String a_userPassword, String a_userGroup)
    {
        MNGuiGroupServeruserElement element_temp = null;


        // Name and group must be non-blank after trimming. The password is not checked here, but
        // it must be non-null, because the element copies it with new String.
        if ((null == a_userName) || (a_userName.trim().length() <= 0) || (null == a_userGroup) || (a_userGroup.trim().length() <= 0))
            return false;

        // Names are unique per server and the group plays no part here: " admin" is refused if
        // "admin" exists, since the comparison trims both sides.
        if (isHaveTheUser(a_userName))
            return false;

        element_temp = new MNGuiGroupServeruserElement(a_userName, a_userPassword, a_userGroup);

        m_users.add(element_temp);
        return true;
    }


    public boolean isHaveTheUser(String  a_userName)
    {
        MNGuiGroupServeruserElement element_temp = null;
        int i = 0;

        if ((null == m_users)  ||  (null == a_userName)  ||  (m_users.size() <= 0) || (a_userName.length() <= 0))
            return false;

        for (i=0; i<m_users.size(); i++)
        {
            element_temp = m_users.elementAt(i);

            // Entries with a null name are skipped; a match needs equal trimmed names, compared
            // case-sensitively.
            if ((null != element_temp)  && (null != element_temp.getUserName())  &&  ( element_temp.getUserName().trim().equals( a_userName.trim()) ))
                {
                  return true;
                }
        }//for

        return false;
    }


    /**
     * A null vector is replaced by a new one; otherwise it is cleared in place, so a vector
     * obtained earlier from getUsersVector is emptied too.
     */
    public void emptyUsers()
    {
        if (null == m_users)
            m_users = new Vector<MNGuiGroupServeruserElement>();
        else if (m_users.size() > 0)
            m_users.clear();
    }




        public MNGuiGroupServeruserElement getTheUser(String  a_userName)
        {
            MNGuiGroupServeruserElement element_temp = null;
            int i = 0;

            if ((null == m_users)  ||  (null == a_userName)  ||  (m_users.size() <= 0) || (a_userName.length() <= 0))
                return null;

            for (i=0; i<m_users.size(); i++)
            {
                element_temp = m_users.elementAt(i);

                if ((null != element_temp)  && (null != element_temp.getUserName())  &&  ( element_temp.getUserName().trim().equals( a_userName.trim()) ))
                {
                  return element_temp;
                }
            }//for

            return null;
        }



        public MNGuiGroupServeruserElement getTheUserAt(int iPosition)
        {
            MNGuiGroupServeruserElement element_temp = null;

            if ( (null == m_users)  ||  (m_users.size() <= 0))
                return null;

            // Out-of-range positions return null instead of throwing.
            if ( (iPosition >= m_users.size()) || (iPosition < 0))
                return null;

            element_temp = m_users.elementAt(iPosition);
            return (element_temp);
        }

        /**
         * Uses the same trimmed-name match as getTheUser and returns the index, or -1.
         */
        public int getTheUserPosition(String a_userName)
        {
             MNGuiGroupServeruserElement element_temp = null;
            int i = 0;

            if ((null == m_users)  ||  (null == a_userName)  ||  (m_users.size() <= 0) || (a_userName.length() <= 0))
                return -1;


             for (i=0; i<m_users.size(); i++)
            {
                element_temp = m_users.elementAt(i);

                if ((null != element_temp)  &&  (null != element_temp.getUserName())  &&  ( element_temp.getUserName().trim().equals( a_userName.trim()) ))
                {
                  return i;
                }
            }//for

             return -1;
        }

        public GuiSANBridge getGuiSanbridge()
        {
            return m_guisb;
        }

        public void setGuiSanbridge(GuiSANBridge a_GuiSANBridge)
        {
            m_guisb = a_GuiSANBridge;
        }


        /**
         * Returns the live vector, not a copy, so changes made through it affect this object.
         */
        public Vector<MNGuiGroupServeruserElement> getUsersVector()
        {
           return m_users;
        }

        public void setUsersVector(Vector<MNGuiGroupServeruserElement> a_vector)
        {
             m_users = a_vector;
        }


    /**
     * Stricter variant: one entry must match both the trimmed name and the trimmed group, so a
     * user with that name in another group gives false.
     */
    public boolean isHaveTheUser(String  a_userName, String  a_user_group)
    {
        MNGuiGroupServeruserElement element_temp = null;
        int i = 0;

        if ((null == m_users)  ||  (null == a_userName)  ||  (m_users.size() <= 0) || (a_userName.length() <= 0)|| (null == a_user_group)  ||  (a_user_group.length() <= 0))
            return false;

        for (i=0; i<m_users.size(); i++)
        {
            element_temp = m_users.elementAt(i);

            if ((null != element_temp)  && (null != element_temp.getUserName())  &&  ( element_temp.getUserName().trim().equals( a_userName.trim()) ) && (null != element_temp.getUserGroup())  &&  ( element_temp.getUserGroup().trim().equals( a_user_group.trim()) )   )
                {
                  return true;
                }
        }//for

        return false;
    }


}
