/*
 * Collects, in plain get/set fields, a state, a status, a message code, an exception category and
 * an optional error text. Unlike the XDR types beside it, it has no encode or decode methods, so
 * callers fill it from other results and read it back. Setters accept any int without checking it
 * against the constants below.
 */
package com.rennonix.ipsan.console.rpc;

public final class NASDiskState 
{
    // ######################################################################
    // ## PRIVATE ATTRIBUTE FIELDS							             ##
    // ######################################################################
    private int m_state   = STATE_NONE;
    /**
     * Starts at 0, which none of the STATUS_ constants use, until setDiskStatus is called.
     */
    private int m_status  = 0;
    /**
     * Starts at 0, outside the MSG_ range of 200 to 205.
     */
    private int m_message = 0;
    private int m_exception = EXCEPTION_NORMAL;
    /**
     * Null until setErrorMsg is called.
     */
    private java.lang.String m_errorMsg;
    
    // ######################################################################
    // ## PUBLIC STATIC FIELDS							                 ##
    // ######################################################################
    public static final int STATE_NONE 		= 0;
    /**
     * STATE_ values other than STATE_NONE run from 100 to 106 and MSG_ values from 200 to 205, so
     * the two groups never share a number.
     */
    public static final int STATE_MOUNT 	= 100;
    public static final int STATE_UMOUNT 	= 101;
    public static final int STATE_FORMAT 	= 102;
    public static final int STATE_FSCK 		= 103;
    public static final int STATE_EXPAND 	= 104;
    public static final int STATE_NOFORMAT  = 105;
    public static final int STATE_SNAPCOPY  = 106;
 
    public static final int STATUS_OK 		= 1;
    public static final int STATUS_FAIL 	= 2;
    public static final int STATUS_NONE 	= 3;
    
    public static final int MSG_ARG_ERROR 		= 200;
    public static final int MSG_DISK_MISSING 	= 201;
    public static final int MSG_FORK_ERROR 		= 202;
    public static final int MSG_PROCESS_ERROR 	= 203;
    public static final int MSG_MOUNT_ERROR 	= 204;
    public static final int MSG_INVALID_DISK 	= 205;
    
    // exception state, to indicate the exception circumstance
    public static final int EXCEPTION_NORMAL	= 0;
    public static final int EXCEPTION_RTNNULL	= 1;
    public static final int EXCEPTION_RPCERROR	= 2;
    public static final int EXCEPTION_FAIL		= 3;
    public static final int EXCEPTION_UNKNOWN	= 4;	
    
    
	public NASDiskState() {
	}
	
	public void setDiskState( int state ){
		m_state = state;
	}
	
	public int getDiskState(){
		return m_state;
	}
	
	public void setDiskStatus( int status ){
		m_status = status;
	}
	
	public int getDiskStatus(){
		return m_status;
	}

	public void setMessage( int message ){
		m_message = message;
	}
	
	public int getMessage(){
		return m_message;
	}
	
	public int getException(){
		return m_exception;
	}
	
	public void setException( int excep ){
		m_exception = excep;
	}
	
    public void setErrorMsg( java.lang.String str )
    {
        m_errorMsg = str;        
    }
    
    
    public java.lang.String getErrorMsg()
    {
        return m_errorMsg;
    }
}
