package com.rennonix.ipsan.xmlconfig;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Vector;

/**
 * Methods to access SANBridge object.
 */
public interface ISANBridge
{
  /**
   * Looks up an already logged-on bridge by guid; the longer form adds admin-only and error-check
   * flags.
   */
  XSANBridge findLoggedOnBridge(String guid);
  XSANBridge findLoggedOnBridge(String guid, boolean adminOnly,
                                boolean errorcheck);

  Vector getLoggedOnBridgeList();
  Vector getLoggedOnBridgeListForFailover(String guid);

  int    saveConfiguration(int flags);
    int rescanConfiguration();
    
  boolean isLoggedIn();

  /**
   * Returned as Object, so callers cast to the concrete RPC server type they expect.
   */
  Object getRPCServer();
  /**
   * Return the username used to log onto this bridge.
   */
  String getUsername();
    
    /**
     * Return the password used to log onto this bridge.
     */
    String getPassword();
    
    /**
     * Set the force login flag used to force login to the host.
     */
    void setForceLogin(boolean force);

  int getHandle();
  Object getSANHost();
  String getHostname();
  String getHostIP();
  String getHostAlias();
  
  void resetTimeout();
  void setTimeoutPartner(Object o);

  /**
   * Both write-access queries are part of the contract, so every implementation must supply each
   * of them.
   */
  boolean hasWriteAccess();
  boolean getHasWriteAccess();
  
  XNode getXNode();
  String getFailoverPartner();
  String getGuiFailoverPartner();
  XSANBridge getLoggedInFailoverPartner();
  
  XSANConfig  getSANConfig();
    
    // check if a license option is licensed
    public boolean isLicensed(int option);
    
    public String  getInvalidLicenseOptionMessage(int option);
    
    boolean checkLicense(int option, boolean checkMaxEnabled,
                         Window w, String s);

  /**
   * begin a transaction on this SAN Bridge
   * @param flags Mask of transaction flags
   * @return The transaction return code.
   */
  int    beginTransaction(int flags);

  /**
   * begin a transaction on this SAN Bridge
   * @param flags Mask of transaction flags
   * @param queryUser Whether or not to ask the user if they want to
   * commit the transaction if the current one times out.
   * @param c Component to put over as the top-level component when
   * querying.
   * @param msg Message to display.
  * @return The transaction return code.
  */
  int    beginTransaction(int flags, boolean queryUser, Component c,
                          String msg);


  /**
   * end the current transaction started on this SAN Bridge.
   * @return The return code from the XMLRPC call.
   */
  int    endTransaction();
  
    String getEntireXML();
  /**
   * commit and abort report a boolean, unlike the transaction calls above, which return an int
   * return code.
   */
  boolean commit();
  boolean abort();
  boolean  isConfigChanged(java.awt.Dialog d);
  int      enableNASForFailover(boolean isEnabled) ;
  void     addPopupWindow( Window w);
  void     removePopupWindow( Window w);
  int   saveNASSmbConfiguration(boolean isCRMenabled);
	
	public void removeWindowsClientGuiNodes();
	public boolean hasNASFO();
	public boolean hasFCFO();
	public boolean hasConfVol();
	public boolean hasActiveConfVol();
	public void restartIPStor();
	public int executeCommand(String cmd, String[] parms, boolean useCryptor);
	public String getISHOME();
	
	/**
	 * Typed as Object, while getServerTime gives the same server clock as milliseconds in a long.
	 */
	public Object getServerDateTime();
	public void refreshIPStorServer();
	public int getOptionValue(int option);
	public XNICInfoList getXNicInfoList();
	public String getNICIPString();
  int reloadWinClientConfig();
  /**
   * NAS configuration has its own commit and abort, separate from the bridge-wide commit and
   * abort.
   */
  NNASConfig getNNASConfig();
  boolean commitNASConfig();
  boolean abortNASConfig();
  NWindowsClientList getNWindowsClientList();
  

  /**
   * The two flags decide whether a dialog appears on failure and whether one appears even on
   * success.
   */
  int addSnapshotResource(java.awt.Component parent, XVirtualDev xTvd, Object src,
          boolean dialogIfFail, boolean evenDialogIfSuccessful);

  // Returns the system current time in Milliseconds.
  long getServerTime();
}
