package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.RVirtualTape;

/**
 * <code>BReplicationPolicy</code> represents the configuration values
 * for replication.
 */
public class BReplicationPolicy extends BNode {
    /**
     * <i>compression</i> flag to indicate the compression state.
     * false (=0): not to compress; true (=1): do compress.
     */
    private boolean m_compression;
    
   /**
    * <i>encrytion</i> flag to indicate the encryption state.
    * false (=0): not to encrypt; true (=1): do encrypt.
    */
    private boolean m_encryption;
    
    /**
     * <i>suspended</i> flag is on (= 1) when the replication is
     * susendet.  If it is off (= 0), it is not in suspension.
     */
    private boolean m_suspended;
    
    /**
     * <i>watermark</i> represents a threashold for the source side's
     * cache disk.
     */
    private int m_watermark;
    
    /**
     * <i>watermarkRetry</i> specifies how many times the data
     * replication can be retried before giving up.
     */
    private int m_watermarkRetry;
    
    /**
     * <i>interval</i> specifies how long to wait before the next
     * scheduled replication session, in the time unit given by <i>unit</i>.
     */
    private int m_interval;
    
    /**
     * <i>unit</i> is a time unit of the parameter, <i>interval</i>.
     */
    private int m_unit;
    
    /**
     * <i>timeout</i> represents the maximum time allowed for each
     * individual replication session.
     */
    private int m_timeout;
    
    /**
     * <i>retryInterval</i> specifies how long to wait before
     * the next retry for the data replication.
     */
    private int m_retryInterval;
    
    /**
     * <i>retryCount</i> represents the number of retrys for the data
     * replication if it failed.
     */
    private int m_retryCount;
    
    /**
     * <i>timeOfDay</i> : time of day to run the replication, as a string.
     */
    private String m_timeOfDay;
    
    /**
     * Default constructor invokes the parent's default constructor and
     * calls <code>setDefault</code> to initialize its values.
     * The topmost parent, <code>BNode</code> is the only upper-level
     * class that doesn't need a parent node because the node
     * is a root node.
     */
    public BReplicationPolicy() {
    }

    /**
     * Constructor
     *
     * @param parentNode a parent of this node.
     */
    public BReplicationPolicy(BNode parentNode) {
        // The implicit super() already ran setDefaults: flags are false, numbers are 0 and
        // timeOfDay is "".
        setParent(parentNode);
    }

    /**
     * Constructor
     *
     * @param parentNode a parent of this node.
     * @param rvt an <code>RVirtualTape</code> object reference.
     */
    public BReplicationPolicy(BNode parentNode, RVirtualTape rvt) {
        // load runs before setParent. When rvt or rds is null, every field keeps Java's zero value
        // and timeOfDay is null, not "".
        super(rvt);
        setParent(parentNode);
    }
    
    /**
     * Copy constructor
     *
     * @param parent a parent of this node.
     * @param brp a <code>BReplicationPolicy</code> object reference.
     */
    public BReplicationPolicy(BNode parent, BReplicationPolicy brp) {
        // Only values are copied from brp; its parent is not taken over, and the new parent is
        // given separately.
        deepCopyBVT(brp);
        setParent(parent);
    }
    
    /**
     * @return a compression value for the replication.
     */
    public boolean getCompression() {
        return m_compression;
    }
    
    /**
     * @return an encryption value for the replication.
     */
    public boolean getEncryption() {
        return m_encryption;
    }
    
    /**
     * @return a suspended flag value for the replication.
     */
    public boolean getSuspended() {
        return m_suspended;
    }
    /**
     * @return a watermark value for the replication.
     */
    public int getWatermark() {
        return m_watermark;
    }
    
    /**
     * @return a watermarkRetry value for the replication.
     */
    public int getWatermarkRetry() {
        return m_watermarkRetry;
    }
    
    /**
     * @return an interval value for the replication.
     */
    public int getInterval() {
        return m_interval;
    }

    /**
     * @return a time unit value for the replication.
     */
    public int getUnit() {
        return m_unit;
    }
    
    /**
     * @return a timeout value.
     */
    public int getTimeout() {
        return m_timeout;
    }
    
    /**
     * @return a retryInterval value.
     */
    public int getRetryInterval() {
        return m_retryInterval;
    }

    /**
     * @return a retryCount value.
     */
    public int getRetryCount() {
        return m_retryCount;
    }

    /**
     * @return a time value to run replication based on timestamp
     */
    public String getTimeOfDay() {
        return m_timeOfDay;
    }

    /**
     * @param compression flag value for the replication.
     */
    public void setCompression(boolean compression) {
        m_compression = compression;
    }
    
    /**
     * @param encryption flag value for the replication.
     */
    public void setEncryption(boolean encryption) {
        m_encryption = encryption;
    }
    
    /**
     * @param suspended flag value for the replication.
     */
    public void setSuspended(boolean suspended) {
        m_suspended = suspended;
    }
    
    /**
     * @param watermark value for the replication.
     */
    public void setWatermark(int watermark) {
        m_watermark = watermark;
    }

    /**
     * @param watermarkRetry value for the replication.
     */
    public void setWatermarkRetry (int watermarkRetry) {
        m_watermarkRetry = watermarkRetry;
    }

    /**
     * @param interval value for the replication.
     */
    public void setInterval(int interval) {
        m_interval = interval;
    }

    /**
     * @param unit value for the replication.
     */
    public void setUnit(int unit) {
        m_unit = unit;
    }
    
    /**
     * @param timeout value for the replication.
     */
    public void setTimeout(int timeout) {
        m_timeout = timeout;
    }
    
    /**
     * @param retryInterval value for the replication.
     */
    public void setRetryInterval(int retryInterval) {
        m_retryInterval = retryInterval;
    }

    /**
     * @param retryCount value for the replication.
     */
    public void setRetryCount(int retryCount) {
        m_retryCount = retryCount;
    }

    /**
     * @param timeOfDay value for the replication.
     */
    public void setTimeOfDay(String timeOfDay) {
        m_timeOfDay = timeOfDay;
    }

    /**
     * Declared public here although protected in BNode; a Java override may widen access. It
     * resets every value field but not the parent or the user object.
     */
    public void setDefaults() {
        m_compression = false;
        m_encryption = false;
        m_suspended = false;
        m_watermark = 0;
        m_watermarkRetry = 0;
        m_interval = 0;
        m_unit = 0;
        m_timeout = 0;
        m_retryInterval = 0;
        m_retryCount = 0;
        m_timeOfDay = "";
    }
    
    protected void load(RVirtualTape rvt) {
        if (rvt == null || rvt.rds == null)
            return;
        // Only the integer 1 maps to true; 0, 2 or -1 all give false. The same rule applies to
        // encryption and suspended.
        m_compression = rvt.rds.compression == 1
            ? true : false;
        m_encryption = rvt.rds.encryption == 1
            ? true : false;
        m_suspended = rvt.rds.suspended == 1
            ? true : false;
        m_watermark = rvt.rds.watermark;
        m_watermarkRetry = rvt.rds.watermarkRetry;
        m_interval = rvt.rds.interval;
        // unit is stored as received; interval is not converted into any fixed time unit here.
        m_unit = rvt.rds.unit;
        m_timeout = rvt.rds.timeout;
        m_retryInterval = rvt.rds.retryInterval;
        m_retryCount = rvt.rds.retryCount;
        // The reference is taken as is, so it may be null when the source field is null.
        m_timeOfDay = rvt.rds.timeOfDay;
    }

    protected void deepCopyBVT(BReplicationPolicy brp) {
        m_compression = brp.getCompression();
        m_encryption = brp.getEncryption();
        m_suspended = brp.getSuspended();
        m_watermark = brp.getWatermark();
        m_watermarkRetry = brp.getWatermarkRetry();
        m_interval = brp.getInterval();
        m_unit = brp.getUnit();
        m_timeout = brp.getTimeout();
        m_retryInterval = brp.getRetryInterval();
        m_retryCount = brp.getRetryCount();
        // Strings are immutable, so sharing the reference keeps the copy independent of brp.
        m_timeOfDay = brp.getTimeOfDay();
    }
    
    protected void showValues() {
        System.out.println("");
        System.out.println("BReplicationPolicy");
        System.out.println("------------------");
        System.out.println("m_compression:    " + m_compression);
        System.out.println("m_encryption:     " + m_encryption);
        System.out.println("m_suspended:      " + m_suspended);
        System.out.println("m_watermark:      " + m_watermark);
        System.out.println("m_watermarkRetry: " + m_watermarkRetry);
        System.out.println("m_interval:       " + m_interval);
        System.out.println("m_unit:           " + m_unit);
        System.out.println("m_timeout:        " + m_timeout);
        System.out.println("m_retryInterval:  " + m_retryInterval);
        System.out.println("m_retryCount:     " + m_retryCount);
        System.out.println("m_timeOfDay       " + m_timeOfDay);
    }

    public final String getReplicationScheduleStatus() {
        // The status depends only on the suspended flag; interval, timeOfDay and the retry
        // settings are not consulted.
        if(m_suspended)
            return XmlConfigStr.Suspended_in_the_Future;
        else
            return XmlConfigStr.On_Schedule;
    }
}
