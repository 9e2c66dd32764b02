package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.RVirtualTape;

/**
 * <code>BReplicationStatus</code> represents the classes and
 * attributes for replication.
 */

public class BReplicationStatus extends BNode {

    /**
     * <i>state</i> represents a replication's state machine status.
     */
    private int m_state;

    /**
     * <i>lastCompletedTime</i> represents the absolute time when the
     * last successful synchronization was completed.
     */
    private long m_lastCompletedTime;

    /**
     * <i>startTime</i> represents the absolute time when the
     * current synchronization started.
     */
    private long m_startTime;

    /**
     * <i>nextStartTime</i> represents the absolute time when the
     * next synchronization started.
     */
    private long m_nextStartTime;

    /**
     * <i>delta</i> represents how much data the source system 
     * has written since the last successful synchronization. 
     */
    private long m_delta;
    
    /**
     * <i>deltaSent</i> represents how much data the source system 
     * has already sent to the remote server in for the current sync.
     * If the replication is active, this counter indicates the progress.
     */
    private long m_deltaSent;
    
    /**
     * <i>nextDelta</i> represents how much data the source system 
     * has written since the beginning of the current synchronization
     * and has not yet been sent to the remote system.
     */
    private long m_nextDelta;

    /**
     * <i>throughputKB</i> represents the data rate of the current synchronization
     * in kilobytes per second.
     */
    private long m_throughputKB;

    /**
     * Default constructor invokes the parent's default constructor and
     * calls <code>setDefault</code> to initialize its values.
     * The topmost parent, <code>BNode</code> is the only upper-level
     * class that doesn't need a parent node because the node
     * is a root node.
     */
    public BReplicationStatus() {
    }

    /**
     * Constructor
     *
     * @param a_parent a parent of this node.
     */
    public BReplicationStatus(BNode a_parent) {
        // The implicit super() ran setDefaults first, so all times and counters start at 0.
        setParent(a_parent);
    }

    /**
     * Copy constructor
     *
     * @param a_parent a parent of this node.
     * @param brs a <code>BReplicationStatus</code> object reference.
     */
    public BReplicationStatus(BNode a_parent, BReplicationStatus brs) {
        deepCopyBVT(brs);
        setParent(a_parent);
    }
  
    /**
     * @return a status state for the replication.
     */
    public int getState() {
        return m_state;
    }
    
    /**
     * @return a time of last completion of the replication.
     */
    public long getLastCompletedTime() {
        return m_lastCompletedTime;
    }
    
    /**
     * @return a start time of the current replication.
     */
    public long getStartTime() {
        return m_startTime;
    }
    
    /**
     * @return a start time of the next replication.
     */
    public long getNextStartTime() {
        return m_nextStartTime;
    }
 
    /**
     * @return a value indicating how much data the source system has written
     * since the last successful synchronization. 
     */
    public long getDelta() {
        return m_delta;
    }
    
    /**
     * @return a value indicating how much data the source system has already sent 
     * to the remote server in for the current sync. (If the scheduler is active)
     */
    public long getDeltaSent() {
        return m_deltaSent;
    }
    
    /**
     * @return a value indicating how much data the source system has written
     * since the beginning of the current synchronization
     * and has not sent it yet to the remote system.
     */
    public long getNextDelta() {
        return m_nextDelta;
    }
    
    
    /**
     * @return a replication throughput value in kilobytes
     * per second in the current synchronization in the 
     * current inernal.
     */
    public long getThroughputKB() {
        return m_throughputKB;
    }
    
    /**
     * @param a_state a replication state value.
     */
    public void setState(int a_state) {
        m_state = a_state;
    }

    /**
     * @param a_lastCompletedTime a replication lastCompletedTime value to be set.
     */
    public void setLastCompletedTime(long a_lastCompletedTime) {
        m_lastCompletedTime = a_lastCompletedTime;
    }
  
    /**
     * @param a_startTime a replication startTime value to be set.
     */
    public void setStartTime(long a_startTime) {
        m_startTime = a_startTime;
    }

    /**
     * @param a_nextStartTime a replication nextStartTime value to be set.
     */
    public void setNextStartTime(long a_nextStartTime) {
        m_nextStartTime = a_nextStartTime;
    }

    /**
     * @param a_delta a replication delta value to be set.
     */
    public void setDelta(int a_delta) {
        // The parameter is an int, so this setter cannot pass a delta above Integer.MAX_VALUE
        // (2,147,483,647); for example, 3,000,000,000 does not fit, even though the field is long.
        m_delta = a_delta;
    }

    /**
     * @param a_deltaSent a replication deltaSent value to be set.
     */
    public void setDeltaSent(int a_deltaSent) {
        // As with setDelta, the int parameter limits values set here to 2,147,483,647, which is
        // widened into the long field.
        m_deltaSent = a_deltaSent;
    }

    /**
     * @param a_nextDelta a replication nextDelta value to be set.
     */
    public void setNextDelta(int a_nextDelta) {
        // Also limited to the int range by the parameter type.
        m_nextDelta = a_nextDelta;
    }

    /**
     * @param a_throughputKB a replication throughputKB value to be set.
     */
    public void setThroughputKB(int a_throughputKB) {
        // Also limited to the int range by the parameter type; the stored value is in kilobytes
        // per second.
        m_throughputKB = a_throughputKB;
    }

    /**
     * Called from BNode's no-arg constructor, before any constructor body in this class runs.
     */
    protected void setDefaults() {
        m_state = 0;
        m_lastCompletedTime = 0;
        m_startTime = 0;
        m_nextStartTime = 0;
        m_delta = 0;
        m_deltaSent = 0;
        m_nextDelta = 0;
        m_throughputKB = 0;
    }
    
    /**
     * None of this class's constructors call super(rvt), so BNode's load path is not taken when
     * building it.
     */
    protected void load(RVirtualTape rvt) {
    }

    protected void deepCopyBVT(BReplicationStatus brs) {
    }

    protected void showValues() {
        System.out.println("");
        System.out.println("BReplicationStatus");
        System.out.println("------------------");
        System.out.println("m_state:             " + m_state);
        System.out.println("m_lastCompletedTime: " + m_lastCompletedTime);
        System.out.println("m_startTime:         " + m_startTime);
        System.out.println("m_nextStartTime:     " + m_nextStartTime);
        System.out.println("m_delta:             " + m_delta);
        System.out.println("m_deltaSent:         " + m_deltaSent);
        System.out.println("m_nextDelta:         " + m_nextDelta);
        System.out.println("m_throughputKB:      " + m_throughputKB);
    }
}
