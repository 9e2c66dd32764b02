/*
 * Declares adding a virtual tape and reserving or releasing a virtual library for the local
 * system; the latter two take identical flag sets.
 */
package com.rennonix.ipsan.xmlconfig;

public interface IVirtualTapeContainer
{
    public int addVirtualTape(XVirtualDev vtape);
    public int reserveVLibForLocalSystem(boolean allowAllLocal, boolean allowRemoteTakeover, 
            String groupName, boolean allowLogin, boolean localOnly);
    public int releaseVLibFromLocalSystem(boolean allowAllLocal, boolean allowRemoteTakeover, 
            String groupName, boolean allowLogin, boolean localOnly);
    
}
