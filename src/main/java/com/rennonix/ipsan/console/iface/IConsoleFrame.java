/*
 * Declares the services a console main frame offers other console components: logging in to a
 * bridge host, reacting to tree-node switches, toggling a busy state, posting status messages,
 * listing known hostnames and saving the console configuration. The many loginToBridge overloads
 * differ in how the host is given (object, name, or name with credentials) and in which optional
 * flags are passed, and all of them return an int status. The frame owns the UI state that these
 * calls change.
 */
package com.rennonix.ipsan.console.iface;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public interface IConsoleFrame
{
    // methods to maintain login calls.
    public int loginToBridge(Object objHostname);
    public int loginToBridge(Object objHostname, boolean bSkipLog);
    public int loginToBridge(String strHostname);
    public int loginToBridge( String strHostname, String strLoginName, String strLoginPassword, String strBankMail);
    public int loginToBridge( String strHostname, String strLoginName, String strLoginPassword, String strBankMail, boolean bForceReleaseLogin, boolean bSkipLog);
    public int loginToBridge( String strHostname, String strLoginName, String strLoginPassword, String strBankMail, boolean bForceReleaseLogin, boolean bSkipLog, boolean bShowMessage);
    public int loginToBridge( Object objHostname, boolean bForceReleaseLogin, boolean bSkipLog, boolean bResetUI, boolean bNotifyTree, boolean bNotifyUI, String strNodeId);
    /**
     * Takes an int login status, the same type that every loginToBridge overload returns.
     */
    public void loginPopupMessageIfAny(int nLoginStatus);
    
    public void nodeSwitchedTo(DefaultMutableTreeNode atn);
    public void setBusy(boolean bBusy);
    public Enumeration getHostnameList();
    public void setCurrentPanelView(String strViewName);
    /**
     * The addStatusInfo overloads cover each combination of an optional node object, an int
     * message type and a delay-refresh flag around the same message text.
     */
    public void addStatusInfo(String strInfo);
    public void addStatusInfo(String strInfo, int nMsgType);
    public void addStatusInfo(String strInfo, boolean bDelayRefresh);
    public void addStatusInfo(String strInfo, int nMsgType, boolean bDelayRefresh);
    public void addStatusInfo(Object nodeObj, String strInfo);
    public void addStatusInfo(Object nodeObj, String strInfo, int nMsgType);
    public void addStatusInfo(Object nodeObj, String strInfo, boolean bDelayRefresh);
    public void addStatusInfo(Object nodeObj, String strInfo, int nMsgType, boolean bDelayRefresh);
    public void saveConsoleConfigurationFile();
    /**
     * Takes an int selection index rather than a host, and returns an int status like the other
     * login calls.
     */
    public int singleLoginToBridge(int nSelectedIndex);

    // methods to maintain multinode login.
    public int loginToBridgeWithMNloginSelection( Object node, boolean bForceRelease, boolean bSelectAll);
} // interface IConsoleFrame
