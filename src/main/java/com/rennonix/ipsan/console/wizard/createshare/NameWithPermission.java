/*
 * Mutable holder that pairs an INASClient with an access right, an integer attribute, a squash
 * value, three option flags and a selected flag; the shorter constructors fill omitted options
 * with defaults.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.xmlconfig.INASClient;

class NameWithPermission
{
    public INASClient  client;
    public String  right;
    public int          attribute;
    public String       squash;
    public Boolean      insecure;
    public Boolean      sync;
    public Boolean      no_wdelay;
    
    public  boolean     selected = false;
    
    /**
     * Shortest form: squash "root" and insecure FALSE, then sync and no_wdelay FALSE through the
     * five-argument constructor.
     */
    public NameWithPermission( INASClient c, final String r, final int a )
    {
    	this( c, r, a, "root", Boolean.FALSE);
    }
    
    public NameWithPermission( INASClient c, final String r, final int a, String sq )
    {
        this( c, r, a, sq, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE );
    }
    
    public NameWithPermission( INASClient c, final String r, final int a, String sq, Boolean in )
    {
        this( c, r, a, sq, in, Boolean.FALSE, Boolean.FALSE );
    }
    
    public NameWithPermission( INASClient c, final String r, final int a, String sq, Boolean in, Boolean sy, Boolean nowdelay)
    {
        client      = c;
        right       = r;
        attribute   = a;
        squash      = sq;
        insecure    = in;
        sync        = sy;
        no_wdelay   = nowdelay;
    }
    
    public void setInsecure(Boolean B)
    {
        insecure = B;
    }
    
    /**
     * Reads the display name from client on every call, so client must be non-null.
     */
    public String getClientName()
    {
    	return client.getClientDisplayName();
    }
}
