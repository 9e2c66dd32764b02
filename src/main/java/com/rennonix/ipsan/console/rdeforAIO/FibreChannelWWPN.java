/*
 * Holds one Fibre Channel WWPN string with a changeable selected flag. Equality and hashing use
 * only the WWPN, so two entries with the same WWPN but different selection count as equal.
 */
package com.rennonix.ipsan.console.rdeforAIO;

public class FibreChannelWWPN
{
    private final String wwpn;
    private boolean selected;

    public FibreChannelWWPN(String argWWPN, boolean argSelected)
    {
        wwpn = argWWPN;
        selected = argSelected;
    }

    public void setSelected(boolean argSelected)
    {
        selected = argSelected;
    }

    public String getWWPN()
    {
        return wwpn;
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Selection state is ignored here, which keeps equals consistent with hashCode.
     */
    public boolean equals(Object argObject)
    {
        if ( !(argObject instanceof FibreChannelWWPN) )
            return false;

        FibreChannelWWPN fcWWPN = (FibreChannelWWPN) argObject;

        if ( fcWWPN.getWWPN().equals( getWWPN() ) )
            return true;

        return false;
    }

    public int hashCode()
    {
        return wwpn == null ? 0 : wwpn.hashCode();
    }
}
