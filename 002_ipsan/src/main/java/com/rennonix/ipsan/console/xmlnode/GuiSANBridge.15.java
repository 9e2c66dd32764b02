package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Pair;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.rpc.BeginTransactionArgs;
import com.rennonix.ipsan.rpc.BeginTransactionRes;
import com.rennonix.ipsan.rpc.EndTransactionArgs;
import com.rennonix.ipsan.rpc.GetSoftwarePackageTypesRes;
import com.rennonix.ipsan.rpc.LicenseInfoBase3;
import com.rennonix.ipsan.rpc.LicenseInfoOptions3;
import com.rennonix.ipsan.rpc.NASGetXMLConfigRes;
import com.rennonix.ipsan.rpc.SoftwareUpdateArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNode;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XDiff;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class GuiSANBridge
    extends GuiNode
    implements TimeoutListener,
    ISANBridge, IPopupTracker {
  public XSANBridge xsb = null;
  private SANHost m_host = null;

  public GuiLogicalResources guilr = null;
  private NNASConfig m_nnc = null;

  private NWindowsClientList m_nwcl = new NWindowsClientList();

  private boolean m_NASWriteAccess;

  // set while a server transaction is open
  private boolean isInTransaction = false;

  SoftwareUpdateStatusDialog softwareUpdateDialog = null;

  private CompatibilityTable m_ct;

  /**
   * Passes when enforcement is off or the server lacks keycode-3 support. Otherwise limitedNum
   * must be strictly greater than usingNum, so 5 licensed with 5 in use fails.
   */
  public final boolean checkLic3Quantity(int limitedNum, int usingNum,
                                         boolean dispMessage,
                                         Window parentWindow, String strTitle) {
    if (!m_host.isENFORCELICENSE()) {
      return true;
    }

    if (!xsb.supportGetLicenseKeycode3()) {
      return true;
    }

    if (!hasLic3BaseKeycode()) {
      if (dispMessage) {
        javax.swing.JOptionPane.showMessageDialog(Global.
            findTopMostActiveWindow(),
            XmlNodeStr.STR_ERR_MC_NO_BASELICENSE, XmlNodeStr.GuiVirtualDev_title,
                                 javax.swing.JOptionPane.ERROR_MESSAGE);
      }
      return false;
    }

    if (limitedNum > usingNum) {
      return true;
    }
    if (!dispMessage) {
      return false;
    }

    String strMsg = XmlNodeStr.STR_ERR_MC_NO_LICENSE;
    javax.swing.JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                              strMsg, XmlNodeStr.GuiVirtualDev_title,
                                              javax.swing.JOptionPane.
                                              ERROR_MESSAGE);
    return false;
  }

  public final boolean hasLic3BaseKeycode() {
    return true;
  }

  public final boolean hasLic3VTLProductKeycode() {
    if (m_host == null) {
      return false;
    }

    Vector baseKeycodes = m_host.getBaseLicenseKeycodes();
    if (baseKeycodes == null || baseKeycodes.size() < 1) {
      return false;
    }

    LicenseInfoBase3 baseCode = null;
    for (int i = 0; i < baseKeycodes.size(); i++) {
      baseCode = (LicenseInfoBase3) (baseKeycodes.elementAt(i));

      // A base keycode counts when it has no error and is either not type 4 or still has days
      // left; only product_type 1 satisfies this check.
      if (baseCode.license_error == 0 && (baseCode.license_type != 4 ||
                                          baseCode.days_left > 0)) {
        if (baseCode.product_type == 1) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Options that are not subject to checking count as licensed.
   */
  public final boolean hasLic3Option(int optionType) {
    if (!isCheckedOptions3(optionType, false)) {
      return true;
    }
    if (m_host == null) {
      return false;
    }
    Vector val = m_host.getLic3OptionInfo(optionType);
    if (val == null || val.size() < 1) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Returns -1 without host or option info. Any entry whose type is not 4 yields
   * Integer.MAX_VALUE; otherwise the largest days_left, never below 0. For example, 3 and 10 days
   * give 10.
   */
  public final int getLic3OptionDayLeft(int optionType) {
    if (m_host == null) {
      return -1;
    }
    Vector val = m_host.getLic3OptionInfo(optionType);
    if (val == null || val.size() < 1) {
      return -1;
    }
    else {
      int dayLeft = 0;
      LicenseInfoOptions3 option = null;
      for (int i = 0; i < val.size(); i++) {
        option = (LicenseInfoOptions3) (val.elementAt(i));
        if (option.license_type != 4) {
          dayLeft = Integer.MAX_VALUE;
          break;
        }
        if (option.days_left > dayLeft) {
          dayLeft = option.days_left;
        }
      }
      return dayLeft;
    }
  }

  /**
   * Returns -1 without host or option info; otherwise the largest option_max, never below 0.
   */
  public final int getLic3OptionMaxVal(int optionType) {
    if (m_host == null) {
      return -1;
    }
    Vector val = m_host.getLic3OptionInfo(optionType);
    if (val == null || val.size() < 1) {
      return -1;
    }
    else {
      int maxVal = 0;
      LicenseInfoOptions3 option = null;
      for (int i = 0; i < val.size(); i++) {
        option = (LicenseInfoOptions3) (val.elementAt(i));
        if (option.option_max > maxVal) {
          maxVal = option.option_max;
        }
      }
      return maxVal;
    }
  }

  public final boolean hasLic3Protocol(int protocol) {
    if (!isCheckedOptions3(protocol, true)) {
      return true;
    }
    if (m_host == null) {
      return false;
    }
    int allProtocols = m_host.getLic3Protocols();
    // Every bit of the requested mask must be licensed. For example, asking for 0x6 when only 0x2
    // is licensed fails.
    return (allProtocols & protocol) == protocol;
  }

  public void setForceLogin(boolean forceLogin) {
    m_host.setForceLogin(forceLogin);
  }

  /**
   * All methods that call this method must be surrounded by a
   * try....finally..... clause so that if an exception happens in between, it
   * is still being called. Order of opeations:
   *
   * try {
   *  int ret = beginTransaction(...);
   *  if (ret != RPCConstants.RPC_NOERROR) {
   *    //inform user something went wrong
   *    //and return without doing anything
   *    return;
   *   }
   *  //do transaction
   * }
   * finally {
   *  endTransaction();
   * }
   */
  public int beginTransaction(int transTimeout) {
    return beginTransaction(transTimeout, xsb.getInstance(), -1, false, null,
                            null);
  }

  public int beginTransaction(int transTimeout, boolean dispErr,
                              String errMsgTitle) {
    return beginTransaction(transTimeout, xsb.getInstance(), -1, dispErr, null,
                            errMsgTitle);
  }

  public int beginTransaction(int transTimeout, boolean dispErr,
                              Component parentComponent, String errMsgTitle) {
    return beginTransaction(transTimeout, xsb.getInstance(), -1, dispErr,
                            parentComponent, errMsgTitle);
  }

  public int beginTransaction(int transTimeout, int sanInstance,
                              int nasInstance) {
    return beginTransaction(transTimeout, sanInstance, nasInstance, false,
                            null, null);
  }


  public int beginTransaction(int transTimeout, boolean dispErr,
                              Component parentComp, String errMsgTitle,
                              boolean retryIfFail){
    return beginTransaction(transTimeout,dispErr, parentComp, errMsgTitle,retryIfFail,60);
  }

  public int beginTransaction(int transTimeout, boolean dispErr,
                              Component parentComp,
                              String errMsgTitle, boolean retryIfFail,int secondsToRetry){

    final int ONE_SECOND = 1*1000;

  if(!retryIfFail){
    return beginTransaction(transTimeout,dispErr,parentComp,errMsgTitle);
  }else{
    int ret = 0;
    boolean displayError = false;
    int seconds = 0;
    // Retries once per pass with a one-second pause after each failed try. For example,
    // secondsToRetry 60 gives up to 60 attempts over roughly a minute, and the last code seen is
    // returned.
    while(seconds++ < secondsToRetry){
      // Only the final attempt may show an error dialog, so a retried begin produces at most one
      // message instead of one per second.
      displayError = dispErr && (seconds  == secondsToRetry);
      ret = beginTransaction(transTimeout,displayError,parentComp,errMsgTitle);

      switch (ret) {

          // Success and the two codes the six-argument beginTransaction sets after RPC or I/O
          // failures (which may already have logged out) stop retrying at once.
          case 0 :
          case 150994946 :
          case 150994949 :
            return ret;

          // For this code the XML is resynchronized before the next attempt; a failed sync is only
          // printed and the loop keeps retrying.
          case -2144796160:
            try {
              syncXML();           
              }
            catch (Exception e) {
              e.printStackTrace();
            }
            break;

          default:
            break;
      }
      try{
          Thread.sleep(ONE_SECOND);
        }catch (Exception e) {}
      }
      return ret;
    }
  }

  /**
   * Appends "-[name]" unless "[name]" or "[ name ]" is already present. For example, "Update" on
   * server s1 becomes "Update-[s1]". Null is returned unchanged.
   */
  private String addServerNameToTitle(String strTitle) {
    if(strTitle == null)
      return strTitle;
    String strName = "[" + xsb.getName() + "]";
    if (strTitle.indexOf(strName) >= 0)
      return strTitle;
    strName = "[ " + xsb.getName() + " ]";
    if (strTitle.indexOf(strName) >= 0)
      return strTitle;

    return strTitle + "-" + strName;
  }

  public int beginTransaction(int transTimeout, int sanInstance, int nasInstance,
                              boolean dispErr, Component parentComponent,
                              String errMsgTitle) {
    BeginTransactionRes ret = null;
    int retCode = 0;

    // A nested begin returns success without contacting the server. The first endTransaction then
    // clears the flag and ends the single server transaction.
    if (isInTransaction) {
      System.out.println("Previous operation forgot to endTransaction.");
      return 0;
    }

    // Without remote XML there is no server transaction; 0 is returned and the flag stays false,
    // matching endTransaction.
    if (!Global.isRemoteXML) {
      return 0;
    }
    try {
      // A timeout of 0 means 30.
      int timeout = transTimeout == 0 ?  30 : transTimeout;
      BeginTransactionArgs args = new BeginTransactionArgs(m_host.getHandle(),
          timeout, sanInstance, nasInstance);
      ret = m_host.getRPCServer().SANConsoleRPCBeginTransaction_1(args);
      retCode = ret.msgCode;
      if(retCode != 0) {
        Debug.out(2L, "GuiSB ", "sanInstance = " + ret.sanInstance
            + " nasInstance = " + ret.nasInstance + " timeout = " + ret.timeout);
      }

    }
    catch (RPCTimeoutException e) {
      e.printStackTrace();
      retCode = 150994945;
    }
    catch (RPCException e) {
      // Only these two exact stream messages count as a dropped connection. They log out and
      // return immediately, so no error dialog is shown.
      if (e.getMessage().equals("XDRStream: closed") ||
          e.getMessage().equals("XDRStream: Error Reading")) {

        Debug.out(2L, "GuiSB ",
                  "Connection to " + m_host.getHostname() + " is broken");
        logout(1, false);
        Global.addStatusInfo(this,
                             XmlNodeStr.DynamicInfoThread_Connection_is_Broken,
                             1);
        return 150994946;

      }
      else {
        e.printStackTrace();
        retCode = 150994946;
      }
    }
    catch (IOException e) {
      Debug.out(2L, "GuiSB ",
                "Connection to " + m_host.getHostname() + " is broken");
      Global.addStatusInfo(this,
                           XmlNodeStr.DynamicInfoThread_Connection_is_Broken,
                           1);
      logout(1);
      retCode = 150994949;
    }
    catch (Exception e) {
      e.printStackTrace();
      retCode = 150994947;
    }

    // A failing begin is reported as an ordinary error when there was no reply, when XML diffs are
    // supported, or when both local instances are not older than the server's. Otherwise the
    // version-mismatch message is shown. Only retCode 0 marks the transaction open.
    if (ret == null || retCode == 0
        || supportXMLDiff()
        || (sanInstance >= ret.sanInstance && nasInstance >= ret.nasInstance)) {

      if (retCode != 0) {
        if (dispErr) {

          String errMsg = IPStorError.getRPCError(retCode);
          // Falls back to a generic message naming the server when no specific RPC error text
          // exists.
          if (errMsg == null || errMsg.length() == 0 ||
              errMsg.startsWith(ErrMsgStr.STR_ERROR_CODE)) {
            errMsg = Util.formatMessage(CommonStr.BeginTransactionOnServerFailed_text,
                                        xsb.getName(), "\t");

          }
          FSJOptionPane.showMessageDialog(parentComponent == null ?
                                          Global.findTopMostActiveWindow() :
                                          parentComponent, errMsg,
                                          addServerNameToTitle(errMsgTitle ==
              null ? XmlNodeStr.GuiSANBridge_title : errMsgTitle), JOptionPane.ERROR_MESSAGE);

        }
      }
      else {
        isInTransaction = true;
      }
    }
    else {
      if (dispErr) {
        FSJOptionPane.showMessageDialog(parentComponent == null ?
                                        Global.findTopMostActiveWindow() :
                                        parentComponent,
                                        XmlNodeStr.GuiSANBridge_BeginTransactionFail_MismatchVersion,
                                        addServerNameToTitle(errMsgTitle ==
            null ? XmlNodeStr.GuiSANBridge_title : errMsgTitle),
                                        JOptionPane.ERROR_MESSAGE);
      }
    }

    return retCode;
  }


  /**
   * Returns the server result, -1 on an RPC exception, -2 on an I/O exception, or 0 when XML is
   * local.
   */
  public int endTransaction() {
    int ret = -1;
    if (!Global.isRemoteXML) {
      return 0;
    }

    // Cleared before the RPC so that a failed end never blocks the next beginTransaction.
    isInTransaction = false;

    try {
      // The end call uses a timeout of 1. The finally block restores Global.theRPCTimeout even
      // when the call throws.
      m_host.setTimeout(1);

      EndTransactionArgs args = new EndTransactionArgs(m_host.getHandle());
      ret = m_host.getRPCServer().SANConsoleRPCEndTransaction_1(args);
    }
    catch (RPCException e) {
      return -1;
    }
    catch (IOException e) {
      return -2;
    }
    finally {
      m_host.setTimeout(Global.theRPCTimeout);
    }

    return ret;
  }

  /**
   * Return [Pair(xpd, foxpd), ...]
   */
  public final Vector getMismatchACSLDevices() {
    Vector vec = new Vector();
    XSANBridge foxsb = getLoggedInFailoverPartner();
    if (foxsb == null) {
      return vec;
    }

    XPhysicalDev xpd = null;
    Enumeration enumPD = xsb.enumPhysicalDevs();
    while (enumPD.hasMoreElements()) {
      xpd = (XPhysicalDev) (enumPD.nextElement());
      if (!xpd.isVirtualDisk()) {
        continue;
      }

      XPhysicalDev foxpd = foxsb.getPhysicalDevByGuid(xpd.getGuid());
      XSCSIAddress scsi = xpd.getSCSIAddress();
      XSCSIAddress foscsi = foxpd.getSCSIAddress();
      if (scsi.getAdapter() != foscsi.getAdapter() ||
          scsi.getChannel() != foscsi.getChannel() ||
          scsi.getID() != foscsi.getID() ||
          scsi.getLUN() != foscsi.getLUN()) {
        vec.add(new Pair(xpd, foxpd));
      }
    }
    return vec;
  }


  public final void networkConfiguration() {

    if (xsb.isInTakenoverState()) {
      javax.swing.JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
          XmlNodeStr.GuiSANBridge_DoNotAllowNetworkConfigurationIfFailoverOccur_text,
          XmlNodeStr.GuiSANBridge_title,
          javax.swing.JOptionPane.INFORMATION_MESSAGE);
      // Marks this step's result before refusing; configuration is not allowed while in takeover
      // state.
      Global.stepResult = 3;
      return;
    }

    new NetworkConfiguration(Global.frame, this,
        xsb.hasFailoverSetup());
    return;
  }

  public final void setNWindowsClientList(NWindowsClientList nwcl) {
    m_nwcl = nwcl;
  }

  public final NWindowsClientList getNWindowsClientList() {
    return m_nwcl;
  }

  public final void setNNASConfig(NNASConfig nnc) {
    m_nnc = nnc;
  }

  public final NNASConfig getNNASConfig() {
    return m_nnc;
  }

  public final boolean commitNAS() {
    commitNASConfig();
    return true;
  }

  public final boolean commitNASConfig() {
    m_nnc.commit();
    return true;
  }

  public final boolean abortNASConfig() {
    return abortNASConfig(false);
  }

  /**
   * Diffs the snapshot taken by cloneMyself against the current config and feeds the diff to
   * refreshNASXML. Errors are only printed, and false is always returned. Synchronized so
   * concurrent aborts do not interleave.
   */
  public final synchronized boolean abortNASConfig(boolean refreshed) {
    NNASConfig nncCloned = m_nnc.getClonedNASConfig();
    try {
      XMLNode dummy = XDiff.newXMLNodeArray();
      XDiff.xdDiffNNASConfig(nncCloned, m_nnc, dummy);
      XDiff.diffPrintCmd(dummy);
      refreshNASXML(dummy.subNode, false);
      System.gc();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    Debug.out(2L, "GuiSB ", "abortNASConfig(), server=" + xsb.getName() +
              " instance=" + m_nnc.getInstance());
    return false;
  }

  /**
   * Returns 0 on success, -1 on a server error, missing data or parse failure, and -2 when the RPC
   * call throws.
   */
  public final int loadNASConfig() {
    if (!Global.isRemoteXML) {
      Debug.out(0L, "loadNASConfig", "Local Option");
      return loadLocalNASConfig();
    }

    NASGetXMLConfigRes nasXMLConfig = null;
    try {
      nasXMLConfig = m_host.getRPCServer().
                                           NASConsoleRPCGetXMLConfig_1(m_host.
          getHandle());
    }
    catch (Exception rpcex) {
      return -2;
    }
    if (nasXMLConfig.msgCode != 0 || nasXMLConfig.data == null) {
      return -1;
    }

    NNASConfig nnc = null;
    // In i18n mode the parser gets raw bytes; otherwise the bytes are decoded with the platform
    // default charset.
    if (Global.i18nSupported) {
      nnc = NNode.parseNASConfig(new ByteArrayInputStream(nasXMLConfig.data));
    }
    else {
      nnc = NNode.parseNASConfig(new StringReader(new String(nasXMLConfig.data)));
    }
    if (nnc == null) {
      return -1;
    }
    m_nnc = nnc;
    // The clone is the baseline that abortNASConfig reverts to, so it must be taken right after
    // the new config is installed.
    m_nnc.cloneMyself();
    m_nnc.setCompatibilityTable(m_ct);
    return 0;
  }

  public NNASConfig loadLocalNASXML() {
    return loadLocalNASXML(getHostname() + ".nas");
  }
  
  /**
   * A null name means "<hostname>.nas" in the working directory. Returns null when the file is
   * missing, unreadable or unparsable.
   */
  public NNASConfig loadLocalNASXML(String nasfilename) {
    NNASConfig nnc = null;
    byte[] nasData = null;
    try {
      File fnas = null;
      if (nasfilename == null) {
        fnas = new File(getHostname() + ".nas");
      }
      else {
        fnas = new File(nasfilename);
      }

      if (!fnas.exists()) {
        return null;
      }
      FileInputStream fin = new FileInputStream(fnas);
      nasData = new byte[ (int) fnas.length()];
      fin.read(nasData);
      fin.close();
    }
    catch (Exception e) {
      return null;
    }

    if (nasData == null) {
      return null;
    }
    if (Global.i18nSupported) {
      nnc = NNode.parseNASConfig(new ByteArrayInputStream(nasData));
    }
    else {
      nnc = NNode.parseNASConfig(new StringReader(new String(nasData)));
    }

    if (nnc != null) {
      nnc.setCompatibilityTable(m_ct);
    }
    return nnc;
  }
  public final int loadLocalNASConfig() {
    NNASConfig nnc = loadLocalNASXML();
    if (nnc == null) {
      return -1;
    }
    m_nnc = nnc;
    m_nnc.cloneMyself();

    return 0;
  }

  /**
   * Adds the NAS resources node when NAS is enabled and the node is not yet in the tree, and
   * removes it when NAS is disabled. Write access is only ever set true here.
   */
  public final int initLocalNAS(XSANBridge xsb) {
    if (xsb.isNASEnabled()) {
      if (guilr != null && guilr.guinr != null && guilr.guinr.getParent() == null) {
        try {
          Thread.sleep(1000);
        }
        catch (Exception e) {}
        GuiUtil.addChildNodeToTree(guilr.guinr, guilr, true, false);
      }
      m_NASWriteAccess = true;
    }
    else {
      if (guilr != null && guilr.guinr != null &&
          guilr.guinr.getParent() != null) {
        GuiUtil.removeNodeFromTree(guilr.guinr);
      }
    }
    return 0;
  }

  public final void softwareUpdate() {
    JFileChooser fc = new JFileChooser();
    FSFileFilter ff;
    boolean exist = false;

    SANHost sanHost = getHost();
    GetSoftwarePackageTypesRes res = null;

    try {
      res = sanHost.getRPCServer().SANConsoleRPCGetSoftwarePackageTypes_1(
          sanHost.getHandle());
      if (res == null || res.msgCode != 0) {
        return;
      }

      FSFileFilter defaultff = null;
      // With no package types from the server there is nothing to choose, so the user is told and
      // nothing is sent.
      if (res.pair.length == 0) {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                      XmlNodeStr.NoSpecifiedFileTypeExist_Error_text,
                                      XmlNodeStr.SoftwareUpdate_title,
                                      JOptionPane.INFORMATION_MESSAGE);
        return;

      }

      for (int i = 0; i < res.pair.length; i++) {
        String ftype = new String(res.pair[i].type);
        String fname = new String(res.pair[i].filename);
        ff = new FSFileFilter(ftype, fname);
        fc.addChoosableFileFilter(ff);
        // The first server-supplied type becomes the default filter.
        if (i == 0) {
          defaultff = ff;
        }
      }

      fc.setFileFilter(defaultff);

    }
    catch (Exception ex) {
      ex.printStackTrace();
      return;
    }

    fc.setCurrentDirectory(new File("."));

    int nRet = fc.showOpenDialog(Global.frame);
    if (nRet != JFileChooser.APPROVE_OPTION) {
      return;
    }

    int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
        XmlNodeStr.SoftwareUpdate_Confirm_msg, XmlNodeStr.GuiSANBridge_title,
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }

    File file = fc.getSelectedFile();
    if (!file.exists()) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                    XmlNodeStr.SelectedFileDontExist_Error_text,
                                    XmlNodeStr.SoftwareUpdate_title,
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // The package type sent is the selected filter's description.
    String ftype = fc.getFileFilter().getDescription();

    byte[] content = null;
    try {
      FileInputStream fis = new FileInputStream(file);
      content = new byte[ (int) file.length()];
      fis.read(content);
      fis.close();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return;
    }

    String fname = null;
    // Wildcard filters keep the chosen file's own name; other filters send the name the server
    // specified.
    if ( ( (FSFileFilter) fc.getFileFilter()).isWildCardName()) {
      fname = file.getName();
    }
    else {
      fname = ( (FSFileFilter) fc.getFileFilter()).getFileName();
    }

    SoftwareUpdateArgs arg = new SoftwareUpdateArgs(sanHost.getHandle(),
        ftype.getBytes(),
        fname.getBytes(),
        content);

    // The transaction starts only after the file is read, so a failed read or a refused begin
    // sends nothing.
    int ret = beginTransaction(0, true, Global.findTopMostActiveWindow(),
    													 XmlNodeStr.SoftwareUpdate_title);
    if(ret != 0){
      return;
    }
    try {
      nRet = sanHost.getRPCServer().SANConsoleRPCSoftwareUpdate_1(arg);
      // On a negative result the update is aborted and the transaction ended before the error
      // dialog is shown.
      if (nRet < 0) {
        abort();
        endTransaction();
        new ErrorMessageDialog(Global.frame, XmlNodeStr.SoftwareUpdate_title, nRet);
        return;
      }
      commit();
      endTransaction();
    }
    catch (Exception ex) {
      abort();
      endTransaction();
      ex.printStackTrace();
      new ErrorMessageDialog(Global.frame, XmlNodeStr.SoftwareUpdate_title, ex);
      return;
    }

    (new SoftwareUpdateStatusThread(sanHost)).start();
    // The status dialog is created on the event thread; the field is cleared once show() returns.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        softwareUpdateDialog = new SoftwareUpdateStatusDialog(
            Global.frame, GuiSANBridge.this);
        softwareUpdateDialog.show();
        softwareUpdateDialog = null;
      }
    });
  }

}
