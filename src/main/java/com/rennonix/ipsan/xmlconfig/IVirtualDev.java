package com.rennonix.ipsan.xmlconfig;

/**
 * This methods that are only appropriate to virtual devs are stored here.
 */
public interface IVirtualDev extends IVirtualDevBase
{

    /**
     *  add replica
     */
    public boolean addReplica(boolean bIsPrimary);
  
    /**
     * Reports a boolean, while the setup and create methods below return int codes.
     */
    public boolean removeReplication();
    
    /**
     *  convert to ReplicaDisk
     */
    public boolean convertToReplicaDisk(boolean bReplace, boolean isThreePhase );

    /**
     *  Change this vdev to a snapshot copy
     */
    public int setupSnapshotcopy(XVirtualDev xParent, boolean copyFlag);
    
    /**
     *  Change this vdev to a time mark copy
     */
    public boolean setupTimemarkcopy(int  nTimemarkID, 
                                                                  XVirtualDev xvd, int nTlesid);
                                        
    /**
     * Get information about this time mark copy.  
     * 
     * @return          if error null else
     *  returns tleid int, started Date, completed Date
     *  and percentage which is given as a string.
     */
    public Object[] getTimeMarkInfo();
    
    /**
     *  start replication
     */    
    public void startReplication(boolean isSync);
    
    /**
     * expand a timemark
     *
     */
    public boolean expandTimeMark( XVirtualDev xVDev);
    
    /**
     * creates snapshot resource
     *
     */
    public int createSnapshotResource( XVirtualDev xVDev);
    
    /**
     * Create a Hotzone resource.
     *
     */
    public int createHotZoneResource( XVirtualDev xVDev);    
    
    /**
     * Add hotzone mirror
     */
    public boolean addHotZoneMirrorDataSet(XLocalDataSet ds);

    /**
     * Differs from setupTimemarkcopy only in letter case. This one takes a boolean altTLESid
     * instead of a TLE id and returns int, so pick by signature.
     */
    public int setupTimemarkCopy(int nTimemarkID, 
                                    XVirtualDev parent, boolean altTLESid); 
        
    /**
     * Returns an int code rather than a boolean.
     */
    public int deleteMyself();
   
}
