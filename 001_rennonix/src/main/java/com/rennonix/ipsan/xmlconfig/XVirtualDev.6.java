package com.rennonix.ipsan.xmlconfig;
import java.util.Enumeration;
import java.util.Vector;

public class XVirtualDev extends XNode implements ICacheSource
{
    protected int             parentVID;
    protected String          name;
    protected int             type;
    protected XSnapshotPolicy xssp;
    protected XCacheProperty  xcp;
    protected XHotZonePolicy  xhzp;
    protected XFileSystem     xfs;
    protected XTimeViewDataSet xtvds;
    protected Vector          xldsList;    
    private   boolean needRefresh = false;
    private   boolean snapcopyStarted = false;
    private DVirtualDev m_dvd;
    
    /**
     * Returns the first problem found, checked in this order: time view source, primary data set
     * and its umap segment, section numbering, then cache, snapshot and hot zone links. When every
     * check passes, the segment-missing text is still returned.
     */
    public final String getIncompleteReason()
    {
        XSANBridge xsb = getSANBridge();
        // A time view has no data sets of its own to check, so the answer comes from its source
        // device. If that source cannot be found, the time mark error is returned.
        if (isTimeViewDevice()) {
            int srcvid = xtvds.getVid();
            XVirtualDev svd = xsb.getVirtualDev(srcvid);
            if (svd == null) return XmlConfigStr.XVirtualDev_TimeMarkSourceNotFound_Error;
            return svd.getIncompleteReason();
        }

        XLocalDataSet lds = getPrimaryDataSet();
        if (lds == null) return XmlConfigStr.XVirtualDev_UmapSegmentIsMissing_Error;
        if (lds.getUmapSegment() == null) return XmlConfigStr.XVirtualDev_UmapSegmentIsMissing_Error;

        Enumeration enumPDS = lds.enumPDevSections();
        // Sections must be numbered 1, 2, 3 and so on, in the order they are enumerated. For
        // example, 1, 3 fails at the second section.
        int seqno = 1;
        XPDevSection xpds = null;
        while (enumPDS.hasMoreElements()) {
            xpds = (XPDevSection) enumPDS.nextElement();
            if (xpds.getSeqNo() != seqno) return XmlConfigStr.XVirtualDev_SegmentIsMissing_Error;
            seqno++;
        }

        XVirtualDev otherVDev = null;
        // Each enabled feature needs its property, and the property's vid must resolve to a device
        // whose guid agrees with this one.
        if (isCacheEnabled()) {
            if (xcp == null) return XmlConfigStr.XVirtualDev_CachePropertyMissing;
            otherVDev = xsb.getVirtualDev(xcp.getVid());
            if (otherVDev == null) return XmlConfigStr.XVirtualDev_CacheResourceIsMissing_Error;
            if (!XmlUtil.doesCacheAndSourceGuidAgree(xsb, otherVDev, this))
                return XmlConfigStr.XVirtualDev_CacheGuidMismatch;
        }

        if (isSnapshotEnabled()) {
            if (xssp == null) return XmlConfigStr.XVirtualDev_SnapshotPolicyMissing;
            otherVDev = xsb.getVirtualDev(xssp.getVid());
            if (otherVDev == null) return XmlConfigStr.XVirtualDev_SnapshotResourceIsMissing_Error;
            if (!XmlUtil.doesSnapShotAndSourceGuidAgree(xsb, otherVDev, this))
                return XmlConfigStr.XVirtualDev_SnapshotGuidMismatch;
        }

        if (isHotZoneEnabled()) {
            if (xhzp == null) return XmlConfigStr.XVirtualDev_HotZonePropertyMissing;
            otherVDev = xsb.getVirtualDev(xhzp.getVid());
            if (otherVDev == null) return XmlConfigStr.XVirtualDev_HotZoneResourceIsMissing_Error;
            if (!XmlUtil.doesHotZoneAndSourceGuidAgree(xsb, otherVDev, this))
                return XmlConfigStr.XVirtualDev_HotZoneGuidMismatch;
        }

        return XmlConfigStr.XVirtualDev_SegmentIsMissing_Error;
    }

    public final boolean isMirrorComplete()
    {
        // For a QFS drive, the mirror state is judged over all of its pool's drives. A null or
        // empty drive list counts as incomplete.
        if (isQFSDrive())
        {
            int count = 0;
            Vector drList = findQFSDrives();
            if (drList == null || drList.size() <= 0)
                return false;

            for (int i = 0; i < drList.size(); i++)
            {
                XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
                if (_hasMirror(xvdDrive))
                    count++;
            }
            
            // QFS pool is complete only if ALL drives have mirrors
            return (count == drList.size());
        }
        else
        {
            return _hasMirror(this);
        }
    }
    
    public final boolean hasMirror()
    {
        // A QFS meta or data drive counts as mirrored if it has a mirror itself, or if every drive
        // in its pool does.
        if (isQFSDrive()) //metadrive or datadrive
        {
            if(_hasMirror(this) == true)
                return true;
            else
                return isMirrorComplete();
        }
        else
        {
            return _hasMirror(this);
        }
    }
        
    protected static final boolean _hasMirror(XVirtualDev xvd)
    {
        Enumeration enumDSs = xvd.enumDataSets();
        while (enumDSs.hasMoreElements())
        {
            XLocalDataSet xlds = (XLocalDataSet)enumDSs.nextElement();
            if (xlds.isMirror())
                return true;
        }
        return false;
    }

    public final void removeMirrorDataSet()
    {
        // Only the first mirror data set is removed. Returning right away avoids skipping an
        // element after the index shift. With no mirror present, neither the list nor the mirror
        // status changes.
        for (int i=0; i<xldsList.size(); i++)
        {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            if (xlds.isMirror())
            {
                xldsList.removeElementAt(i);
                m_dvd.getMirrorStatus().setState(1);                
                return;
            }
        }        
    }
    
    public final XLocalDataSet getPrimaryDataSet()
    {
        // Returns the first primary data set in list order, or null if there is none.
        for (int i=0; i<xldsList.size(); i++)
        {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            if (xlds.isPrimary())
                return xlds;
        }
        return null;
    }
    
    public final XLocalDataSet getMirrorDataSet()
    {        
        Enumeration enumDS = enumDataSets();
        while (enumDS.hasMoreElements())
        {
            XLocalDataSet xlds = (XLocalDataSet)enumDS.nextElement();
            if (xlds.isMirror())
                return xlds;
        }
        return null;
    }
    
    public final Enumeration enumMirrorPDevSections()
    {
        // Returns null, not an empty enumeration, when there is no mirror.
        if ( !hasMirror() )
            return null;
        XLocalDataSet xlds = getMirrorDataSet();
        return xlds.enumPDevSections();
    }    
        
    public final int getDeviceType()
    {        
        // The type comes from the physical device of the first section of the primary data set.
        XLocalDataSet xlds = getPrimaryDataSet();        
        if (xlds != null)
        {
            Enumeration enumPDS = xlds.enumPDevSections();            
            if (enumPDS.hasMoreElements())
            {
                XPDevSection xpds = (XPDevSection) enumPDS.nextElement();
                XPhysicalDev pdev = xpds.getPhysicalDev();
                if (pdev != null)
                    return pdev.getDeviceType();
            }
        }
        // A time view with no physical section reports 0, so isHarddisk is true for it. Anything
        // else without one reports -1.
        if (isTimeViewDevice())
            return 0;   
        return -1;
    }
    
    public final void updateTimestamp()
    {
        // The timestamp is in whole seconds since the epoch, not milliseconds.
        updateTimestamp(System.currentTimeMillis()/1000);
    }
    
    public final void updateTimestamp(long timestamp)
    {
        Enumeration enumUS = enumUmapSegments();
        while (enumUS.hasMoreElements())
        {
            XUmapSegment xus = (XUmapSegment) enumUS.nextElement();
            xus.setTimestamp(timestamp);
        }
        Enumeration enumPDS = enumAllPDevSections();
        while (enumPDS.hasMoreElements())
        {
            XPDevSection xpds = (XPDevSection) enumPDS.nextElement();
            xpds.setTimestamp(timestamp);
        }
    }

    /**
     * Every status setter sets needRefresh, which stays set until resetRefresh is called.
     */
    public final void setShutdownState(int state){
    	m_dvd.getMirrorStatus().setShutdownState(state);
    	markRefresh();}

    public final void setSwapState(int stat){
    	m_dvd.getMirrorStatus().setSwapState(stat);
    	markRefresh();}
    
    public final void setState(int sta){
    	m_dvd.getMirrorStatus().setState(sta);
    	markRefresh();}
    
    public final void setSyncedSectors(long cursect){
    	m_dvd.getMirrorStatus().setSyncedSectors(cursect);
    	markRefresh();}
    
    public final int getShutdownState() { return m_dvd.getMirrorStatus().getShutdownState();}
    public final int getMirrorSwapState(){ return m_dvd.getMirrorStatus().getSwapState();}   
    public final int getState() { return m_dvd.getMirrorStatus().getState();}
    
    public final boolean isOutOfSync()
    {
        // Any status other than 1 counts as out of sync, including 2, which means a sync is in
        // progress.
        return (getMirrorSyncStatus() != 1);
    }
    
    public final boolean isInSync()
    {
        return (getMirrorSyncStatus() == 1);
    }
    
    public final boolean syncInProgress()
    {
        return (getMirrorSyncStatus() == 2);
    }
    
    public final boolean isHarddisk()
    {
        return (getDeviceType() == 0);
    }
    
    public final boolean needResync()
    {
        // Out of sync but not already syncing, so a sync in progress is not started again.
        return (isOutOfSync() && getMirrorSyncStatus() != 2);
    }
    
    public final long getSyncedSectors()
    {
        return m_dvd.getMirrorStatus().getSyncedSectors();
    }    
    
    public final void swapMirror()
    {
        // With no mirror this does nothing. Only the type labels are swapped; the order in
        // xldsList stays the same.
        XLocalDataSet mirrorDS = getMirrorDataSet();
        if (mirrorDS == null)
            return;
        
        XLocalDataSet primaryDS = getPrimaryDataSet();
        primaryDS.setType("mirror");
        mirrorDS.setType("primary");        
    }
    
    public final int getReplicationStatus()
    {
        return m_dvd.getReplicationStatus().getState();
    }
    
    public final boolean isScanning()
    {
        // Scanning means the next delta is 1 and a delta is present.
        return (getReplicationNextDelta() == 1 && getReplicationDelta() != 0);
    }
    
    public final boolean isMerging()
    {
        // Merging is signalled by a next delta of 2 or by a non-empty merge guid.
        return (getReplicationNextDelta() == 2 || (getReplicationGuidMerge() != null && getReplicationGuidMerge().length() != 0));
    }

    public final boolean isReplicating()
    {
        // Replicating is the remaining active case: not scanning, not merging, and a delta is
        // present.
        return (getReplicationNextDelta() != 1 && !isMerging() && getReplicationDelta() != 0);        
    }
    
    public final String getReplicationStatusString()
    {
        String msg = "";
        // Precedence is merging, then scanning, then a recorded start time, then the stored state.
        if (isMerging()) {
            msg = XmlConfigStr.VirtualDev_ReplicationStatus_Merging_text;
        } else if (getReplicationNextDelta() == 1) {
            msg = XmlConfigStr.VirtualDev_ReplicationStatus_Scanning_text;
        } else if (getReplicationStartTime() != 0) {
            msg = XmlConfigStr.VirtualDev_ReplicationStatus_Replicating_text;
        } else {
            int st = m_dvd.getReplicationStatus().getState();
            
            // Idle and new are returned without a suffix. Any other state falls through with an
            // empty prefix, giving just " " and the suffix.
            if (st == 1)
                return XmlConfigStr.VirtualDev_ReplicationStatus_Idle_text;
            else if (st == -1)
                return XmlConfigStr.VirtualDev_ReplicationStatus_New_text;
        }

        msg += " ";
        // A zero delta marks the run as failed. For example, merging with delta 0 gives the
        // merging text, a space, then the failed text.
        if (getReplicationDelta() == 0) {
            msg += XmlConfigStr.VirtualDev_ReplicationStatus_Failed_text;
        } else {
            msg += XmlConfigStr.VirtualDev_ReplicationStatus_InProgress_text;
        }

        return msg;
    }
    
    public final long getLastReplicationCompletionTime()
    {
        return m_dvd.getReplicationStatus().getLastCompleted();
    }
    
    public final long getReplicationStartTime()
    {
        return m_dvd.getReplicationStatus().getStartTime();
    }
    
    public final long getReplicationDelta()
    {
        return m_dvd.getReplicationStatus().getDelta();
    }
    
    public final long getReplicationDeltaSent()
    {
        return m_dvd.getReplicationStatus().getDeltaSent();
    }
    
    public final long getReplicationNextDelta()
    {        
        return m_dvd.getReplicationStatus().getNextDelta();
    }
    
    public final String getReplicationGuidMerge()
    {
        return m_dvd.getReplicationStatus().getGuidMerge();
    }
    
    public final void setReplicationStatus(int sta){ 
    	m_dvd.getReplicationStatus().setState(sta);
    	markRefresh();
    }
    
    public final void setLastReplicationCompletionTime(long time){
    	m_dvd.getReplicationStatus().setLastCompleted(time);
    	markRefresh();
    }
    
    public final void setReplicationStartTime(long time){
    	m_dvd.getReplicationStatus().setStartTime(time);
    	markRefresh();
    }
    
    public final void setReplicationDelta(long delta){
    	m_dvd.getReplicationStatus().setDelta(delta);
    	markRefresh();
    }
    
    public final void setReplicationDeltaSent(long delta){
    	m_dvd.getReplicationStatus().setDeltaSent(delta);
    	markRefresh();
    }
    
    public final void setReplicationGuidMerge(String merge){
    	m_dvd.getReplicationStatus().setGuidMerge(merge);
    	markRefresh();
    }
    
    public final void setReplicationNextDelta(long delta){
    	m_dvd.getReplicationStatus().setNextDelta(delta);
    	markRefresh(); 
    }
    
    public final void setSnapCopyStartTime(long time){
    	m_dvd.getSnapCopyStatus().setStartTime(time);
    	markRefresh();
    }
    
    public final long getSnapCopyStartTime(){
    	return m_dvd.getSnapCopyStatus().getStartTime();
    }
    
    public final void setSnapCopyEndTime(long time){
    	m_dvd.getSnapCopyStatus().setEndTime(time);
    	markRefresh();
    }

    public final long getSnapCopyEndTime(){
    	return m_dvd.getSnapCopyStatus().getEndTime();
    }
    public final boolean isSnapCopyFinished()
    {
        // Finished once the status is non-zero or an end time has been recorded.
        return ( getSnapCopyStatus() != 0 || getSnapCopyEndTime() != 0 );
    }
    
    final public void setSnapCopyKBytesCopied(long data){
    	m_dvd.getSnapCopyStatus().setKBytesCopied(data);
    	markRefresh();
    }
    
    final public long getSnapCopyKBytesCopied(){
    	return m_dvd.getSnapCopyStatus().getKBytesCopied();
    }
    
    final public void setSnapCopySourceID(int id){
    	m_dvd.getSnapCopyStatus().setSourceID(id);
    	markRefresh();
    }
    
    final public int getSnapCopySourceID(){
    	return m_dvd.getSnapCopyStatus().getSourceID();
    }
    
    final public int getSnapCopyPrevSourceID(){
    	return m_dvd.getSnapCopyStatus().getPrevSourceID();
    }
    
    final public void setSnapCopyTargetID(int id){
    	m_dvd.getSnapCopyStatus().setTargetID(id);
    	markRefresh();
    }
    
    final public int getSnapCopyTargetID(){
    	return m_dvd.getSnapCopyStatus().getTargetID();
    }
    
    final public int getSnapCopyPrevTargetID(){
    	return m_dvd.getSnapCopyStatus().getPrevTargetID();
    }

    final public void setSnapCopyStatus(int status){
    	m_dvd.getSnapCopyStatus().setStatus(status);
    	markRefresh();
    }
    
    final public int getSnapCopyStatus(){
    	return m_dvd.getSnapCopyStatus().getStatus();
    }
    
    /**
     * This flag is held only in this object. It is not written to m_dvd and does not mark a
     * refresh.
     */
    final public void setSnapStarted(boolean val) { snapcopyStarted = val; }
    final public boolean isSnapStarted() { return snapcopyStarted; }
    final public void setWriteCacheEnabled(boolean val) {
    	m_dvd.setWriteCacheEnabled(val); 
        markRefresh();
    }
    final public boolean isWriteCacheEnabled()  { return m_dvd.isWriteCacheEnabled(); }
    final public void setCompressed(boolean val){  
    	m_dvd.setCompressed(val);
    	markRefresh();
    }
    final public boolean isCompressed() { return m_dvd.isCompressed(); }
    
    public final void resetRefresh() {needRefresh = false;}
    
    public final boolean needRefresh() {return needRefresh;}
    
    final public void markRefresh() {needRefresh = true;}
    
    final public boolean isSnapCopySource()
    {
        // A source only while the copy is unfinished and its status is still 0.
        if ( getSnapCopySourceID() == getID() && !isSnapCopyFinished()
                && getSnapCopyStatus() == 0 )
            return true;
        else
            return false;
    }

    final public boolean isSnapCopyTarget()
    {
        if ( getSnapCopyTargetID() == getID() && !isSnapCopyFinished() )
            return true;
        else
            return false;
    }
    
    /**
     * Remove all data sets
     */
    public final void removeAllLocalDataSets()    
    {
        // The old list is replaced rather than cleared. The mirror status in m_dvd is not touched.
        xldsList = new Vector();
    }
    
    /**
     * Returns true if guid is null, or if the segment with the given guid and
     * first sector belongs to the primary data set.
     */
    public final boolean isPrimarySegment(String guid, long sector)
    {
        // Both the guid and the first sector must match, first against the umap segment and then
        // against each physical section.
        if ( guid == null )
            return true;
        
        XLocalDataSet xlds = getPrimaryDataSet();
        if ( xlds == null )
            return false;

        XUmapSegment xus = xlds.getUmapSegment();
        if ( xus != null && 
             xus.getGuid().equals(guid) && xus.getFirstSector() == sector )
            return true;

        Enumeration enumPDS = xlds.enumPDevSections();
        while ( enumPDS.hasMoreElements() )
        {
            XPDevSection xpds = (XPDevSection) enumPDS.nextElement();
            if (xpds.getGuid().equals(guid) && xpds.getFirstSector() == sector )
                return true;
        }
        return false;
    }

    /**
     * Several predicates below test the same type code under different names, for example isSAN
     * and isSANResource both test 1. Changing one leaves the others as they are.
     */
    public final boolean isSANReplica() {return type==3;}    
    public final boolean isNASReplica() {return type==4;}    
    public final boolean isBMRReplica() {return type==30;}
    public final boolean isTAPEReplica() {return type==31;}

    public final boolean isXBootSAN(){
        return type == 32;
    }

    public final boolean isSAN(){
        return (type==1);
    }
    public final boolean isSANResource(){
    	return type==1;
    }

    public final boolean isBMR(){
        return type == 28;
    }
    public final boolean isBMRResource(){
    	return type == 28;
    }

    public final boolean isNAS(){
        return type == 2;
    }

    public final boolean isNASResource(){
    	return type==2;
    }
    
    public final boolean isNASDevice(){
        return type==2;
    }

    public final boolean isXBootSANResource() {return type==32;}

    public final boolean isTimeViewResource(){
    	return (type==10) ||
               (type==29) ||
               (type==11);
    }

    public final boolean isTimeViewDevice(){
        return (type==10) || 
        	   (type==29) ||
        	   (type==11);
    }
    
    public final boolean isSANTimeView(){
    	return (type==10);
    }
    
    public final boolean isBMRTimeView(){
    	return (type==29);
    }

    public final boolean isNASTimeView(){
        return (type==11);
    }

    public final boolean isNASTimeViewDevice(){
        return type==11;
    }
    
    public final boolean isNASTimeViewResource(){
    	return type==11;
    }
    
    public final boolean isSnapshot() {return (type==9);}
    public final boolean isSnapshotResource() {return (type==9);}
    public final boolean isSnapshotDevice() {return (type==9);}

    public final boolean isCache() {return (type==19);}    
    public final boolean isCacheResource() {return (type==19);}
    public final boolean isCacheDevice() {return (type==19);}
    
    public final boolean isHotZone() {return (type==20);}        
    public final boolean isHotZoneDevice() {return (type==20);}
    public final boolean isHotZoneResource() {return (type==20);}

    public final boolean isTape() { return (type==24); }

    public final boolean isDirectAccessTape() { return (type==25); }

    public final boolean isPhysicalTapeLibrary() { return parentVID==XmlConfigConst.VID_PHYSICAL_TAPE_LIBRARIES; }

    public final boolean isPhysicalTapeDrive() { return parentVID==XmlConfigConst.VID_PHYSICAL_TAPE_DRIVES; }

    public final boolean isRegularDrive()
    {
        // Only devices under XSANResources can qualify.
        if (!(getParent() instanceof XSANResources))
            return false;

        // A regular drive either sits directly under the regular drives vid or has a parent that
        // does. Only one level of parents is followed.
        if (parentVID <= XmlConfigConst.VID_REGULAR_DRIVES)
            return true;

        XSANBridge xsb = getSANBridge();
        XVirtualDev dev = xsb.getVirtualDev(getParentVID());
        if (dev == null)
            return false;

        return dev.getParentVID() <= XmlConfigConst.VID_REGULAR_DRIVES;
    }

    public final boolean isStandaloneRegularDrive()
    {
        return (getParent() instanceof XSANResources &&
                parentVID <= XmlConfigConst.VID_REGULAR_DRIVES);
    }

    public final boolean isStandaloneDrive()
    {
        return (getParent() instanceof XSANResources &&
                ( isStandaloneRegularDrive() || isPhysicalTapeLibrary() || isPhysicalTapeDrive() ));
    }

	public final boolean isDirectAccessVirtualTape() { return (getType()==25); }
    public final boolean isDATape() { return (getType()==25); }
   	public final boolean isVirtualTapeLibrary() { return (getType()==26); }
   	public final boolean isVirtualTapeDrive() { return (getType()==27); }

   	public final boolean isStandaloneVirtualTapeDrive() {
		boolean ret = false;
		// Unlike the predicates above, this one tests getType() rather than the type field.
		if ( isVirtualTapeDrive() && getParent() instanceof XVirtualTapeDrives )
			ret = true;
		
		return ret;
	}

    @Override
    final public void cleanup()
    {
        super.cleanup();
    }
    
    public final XFileSystem getFileSystem()    {        return xfs;    }
    
    /**
     * The back link is set before the file system is stored. Passing null leaves the parent of the
     * previous file system unchanged.
     */
    public final void setFileSystem(XFileSystem xfs)
    {
        if (xfs != null)
            xfs.parent = this;
        this.xfs = xfs;
    }
    
    public final String getDefaultTimemarkDeviceName()
    {
        // For example, ID 42 gives "__SNAPSHOT__42". The cache and hot zone names follow the same
        // pattern.
        return "__SNAPSHOT__" +
               String.valueOf(getID());
    }

    public final String getDefaultCacheResourceName()
    {
        return "__CACHE__" +
                String.valueOf(getID());
    }

    public final String getDefaultHotZoneResourceName()
    {
        return "__HOTZONE__" +
               String.valueOf(getID());
    }

    public final String getDefaultMetaDriveName(int idx) 
    {
        // The index is padded to the last three digits. Index 7 gives "NAME-METADRIVE007" and 1234
        // gives "...234", so indexes at or above 1000 can collide.
        String s2 = "000" + String.valueOf(idx);
        return getName() + "-" + "METADRIVE" + 
                                 s2.substring(s2.length() - 3);
    }
    public final String getDefaultDataDriveName(int idx)
    {
        String s2 = "000" + String.valueOf(idx);
        return getName() + "-" + "DATADRIVE" + 
                                 s2.substring(s2.length() - 3);
    }
    public final String getParentResourceName()
    {
        int idx;
        // This reverses the default drive names by cutting at the first suffix match in name. If
        // there is no match, getName() is returned.
        if ( isQFSMetaDrive() ) {
            idx = name.indexOf("-METADRIVE");
            if ( idx >= 0 )
                return name.substring(0, idx);
        }
        if ( isQFSDataDrive() ) {
            idx = name.indexOf("-DATADRIVE");
            if ( idx >= 0 )
                return name.substring(0, idx);
        }
        return getName();
    }
    
    public final void setTmOperationStartTime(long time){
    	m_dvd.getTimeMarkStatus().setStartTime(time);
    	markRefresh();
    }
    
    public final long getTmOperationStartTime(){
    	return m_dvd.getTimeMarkStatus().getStartTime();
    }
    
    public final void setTmOperationEndTime(long time){
    	m_dvd.getTimeMarkStatus().setEndTime(time);
    	markRefresh();
    }

    public final long getTmOperationEndTime(){
    	return m_dvd.getTimeMarkStatus().getEndTime();
    }
    public final boolean isTmOperationFinished()
    {
        // Finished once the status is non-zero or an end time has been recorded, the same rule as
        // for snap copy.
        return ( getTmOperationStatus() != 0 || getTmOperationEndTime() != 0 );
    }
    
    final public void setTmOperationKBytesCopied(long data){
    	m_dvd.getTimeMarkStatus().setKBytesCopied(data);
    	markRefresh();
    }
    
    final public long getTmOperationKBytesCopied(){
    	return m_dvd.getTimeMarkStatus().getKBytesCopied();
    }
    
    final public void setTmOperationTargetID(int id){
    	m_dvd.getTimeMarkStatus().setTargetID(id);
    	markRefresh();
    }
}
