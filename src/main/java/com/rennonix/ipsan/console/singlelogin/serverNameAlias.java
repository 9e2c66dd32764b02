/*
 * Pairs a server name with an alias. The constructors and setters turn null into an empty string
 * and store a new String copy of any other value.
 */
package com.rennonix.ipsan.console.singlelogin;

public class serverNameAlias
{
    public serverNameAlias()
    {
        this.serverName = "";
        this.serverAlias = "";
    }
    
    public serverNameAlias(String a_name, String a_ip)
    {
        if (null != a_name)
            this.serverName = new String(a_name);
        else
            this.serverName = "";
        
        if (null != a_ip)
            this.serverAlias = new String(a_ip);
        else
            this.serverAlias = "";
    }
    
    /**
     * Sets only the alias; the name is left empty.
     */
    public serverNameAlias(String a_ip)
    {
        this.serverName = "";
        
        if (null != a_ip)
            this.serverAlias = new String(a_ip);
        else
            this.serverAlias = "";
    }
    
    public String getServerName(){
    	return serverName;
    }
    
    public String getServerAlias(){
    	return serverAlias;
    }
    
    public void setServerName(String a_name){
    	if (null != a_name)
            this.serverName = new String(a_name);
        else
            this.serverName = "";
    }
    
    public void setServerAlias(String a_ip){
    	if (null != a_ip)
            this.serverAlias = new String(a_ip);
        else
            this.serverAlias = "";
    }
    
    
    /**
     * Both fields are public, so writing them directly skips the null-to-empty handling and can
     * store null.
     */
    public String serverName;
    public String serverAlias;
}
