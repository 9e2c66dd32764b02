/*
 * Shows NAS account information in a tabbed panel: a general settings table built from the NAS
 * configuration, Windows user and group lists, and three status tables for connections, shares and
 * open files parsed from a text report fetched over RPC. load() reads the configuration from the
 * tree node's SAN bridge, adds or removes the Users and Groups tabs to match the share mode,
 * fetches the report into olStatus when the node asks for CIFS status, and starts, resumes or
 * stops a Refresher thread. retrieveStatus() splits olStatus into token arrays that each status
 * table model reads by column offset. The Refresher repeats the fetch and reloads the status tabs
 * on the Swing event thread, and cleanup() pauses or stops it when another tree node becomes
 * current.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASAccount;
import com.rennonix.ipsan.console.xmlnode.GuiNASGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNASUser;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.NASGetStatusRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.DNASWindowsClientsSync;
import com.rennonix.ipsan.xmlconfig.NClientCodePageList;
import com.rennonix.ipsan.xmlconfig.NFsdsProperties;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNetBiosAlias;
import com.rennonix.ipsan.xmlconfig.NNetBiosAliasList;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupList;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASAccountPanel extends DataViewPanel {
    /**
     * Tree node last passed to load(); the Refresher and cleanup() read its refresh settings, and
     * cleanup() compares it with Global.currentTreeNode.
     */
    private GuiNASAccount m_guiNasAccount;
    /**
     * NAS configuration taken from the node's SAN bridge; its share mode decides which tabs, rows
     * and columns appear.
     */
    private NNASConfig              m_nnc;
    /**
     * Windows client list holding the user and group lists and the sync counters; the status
     * models map short user names to long names through it.
     */
    private NWindowsClientList     m_nwcl;

    /**
     * Tab panels built once by create(); load() and the Refresher reload them in place rather than
     * rebuilding them.
     */
    SystemGeneralTabPanel sysgTabPanel;
    SmbUsersTabPanel suTabPanel;
    SmbGroupsTabPanel sgTabPanel;
    ActiveConnectionsTabPanel acTabPanel;
    ActiveSharesTabPanel asTabPanel;
    ActiveFilesTabPanel afTabPanel;
    /**
     * fresher is non-null only between a Refresher being started by load() and being stopped;
     * autoRefresh records that one was started for the current auto-refresh session, and
     * refreshInterval holds the seconds it was started with, or -1 when none runs.
     */
    private Refresher       fresher;
    private boolean         autoRefresh = false;
    private int             refreshInterval = -1;

    /**
     * Builds all six tab panels but adds only four; the Users and Groups panels are inserted at
     * indices 1 and 2 by load() outside share mode, so the order then becomes General, Users,
     * Groups, Connections, Shares, Open Files.
     */
    public void create() {
        sysgTabPanel = new SystemGeneralTabPanel();
        suTabPanel = new SmbUsersTabPanel();
        sgTabPanel = new SmbGroupsTabPanel();
        acTabPanel = new ActiveConnectionsTabPanel();
        asTabPanel = new ActiveSharesTabPanel();
        afTabPanel = new ActiveFilesTabPanel();
        
        // Add TabPanels into parent
        addTab(ViewStr.NASManagement_General_tab_text, sysgTabPanel);
        addTab(ViewStr.NASStatus_Connections_tab_text, acTabPanel);
        addTab(ViewStr.NASStatus_Shares_tab_text, asTabPanel);
        addTab(ViewStr.NASStatus_OpenFiles_tab_text, afTabPanel);
    }

    /**
     * @return ""; no title needed for this panel.
     */
    public String getTitleString() {
        return "";
    }

    /**
     * @return null; no specific background icons for container.
     */
    public String getBackgroundIconName() {
        return null;
    }

    public void load(DefaultMutableTreeNode treeNode) {
        // The cast requires the node to be a GuiNASAccount; the bridge found from it supplies the
        // configuration and client list that every tab model reads.
        m_guiNasAccount = (GuiNASAccount) treeNode;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(treeNode);
        m_nnc = guisb.getNNASConfig();
        m_nwcl = guisb.getNWindowsClientList();
        
        // In share mode, drop the Users and Groups tabs when they sit at indices 1 and 2; removal
        // goes by title so each call looks up the current index after the first removal shifts the
        // tabs.
        if(m_nnc.isWindowsShareMode() && getTitleAt(1).compareTo(ViewStr.Users_tab_text)==0 && getTitleAt(2).compareTo(ViewStr.Groups_tab_text)==0){
        	this.removeTab(this.indexOfTab(ViewStr.Users_tab_text));
        	this.removeTab(this.indexOfTab(ViewStr.Groups_tab_text));
        }
        
        // Outside share mode, put the panels back at 1 and 2 only when neither slot holds its tab,
        // so a second load does not insert them again.
        if(!m_nnc.isWindowsShareMode() && getTitleAt(1).compareTo(ViewStr.Users_tab_text)!=0 && getTitleAt(2).compareTo(ViewStr.Groups_tab_text)!=0){
        	this.insertTab(ViewStr.Users_tab_text, null, suTabPanel, "", 1);
        	this.insertTab(ViewStr.Groups_tab_text, null, sgTabPanel, "", 2);
        }
        
        // Without a CIFS status request olStatus is not refreshed and the refresher is neither
        // started, resumed nor stopped.
        if (!m_guiNasAccount.getRefreshCIFSStatus())
        {
            super.load(treeNode);
            
            return;
        }
        
        // Only a successful fetch (0) changes the refresher state; on -1 a running Refresher keeps
        // whatever state it has.
        int rtn = requestLatestData();
        if (rtn == 0)
        {
            if (m_guiNasAccount.isAutoRefresh())
            {
                // One Refresher is started per auto-refresh session; the interval is read only
                // here, so a changed interval takes effect after auto refresh has been turned off
                // and on again.
                if (!autoRefresh)
                {
                    autoRefresh = true;
                    refreshInterval = m_guiNasAccount.getRefreshInterval();
                    fresher = new Refresher(refreshInterval);
                    fresher.start();
                }
                else
                {
                    // A refresher paused by cleanup() is resumed when this node is loaded again.
                    if (fresher != null && fresher.isPause())
                    {
                        fresher.setPause(false);
                    }
                }
            }
            else
            {
                // Auto refresh is off: setWorking(false, ...) ends the thread's loop after its
                // current fetch or sleep and, when the node's clear status is set, replaces
                // olStatus with headers that hold no entries.
                if(fresher != null){
                    fresher.setWorking(false, m_guiNasAccount.clearStatus());
                    if (m_guiNasAccount.clearStatus())
                    {
                        m_guiNasAccount.setClearStatus(true);
                    }
                    fresher = null;
                }
                autoRefresh = false;
                refreshInterval = -1;
            }
        }
        
        super.load(treeNode);
    }

    /**
     * Pauses or stops the running refresher when another tree node
     * is the current one.
     */
    public void cleanup() {
        // Acts only when another node has become current; with auto refresh on, the thread is
        // paused so a later load() can resume it, otherwise it is stopped, dropped and the node's
        // auto-refresh flag cleared.
        if(fresher != null && Global.currentTreeNode != m_guiNasAccount){
            if (m_guiNasAccount.isAutoRefresh())
            {
                fresher.setPause(true);
            }
            else
            {
                fresher.setWorking(false, m_guiNasAccount.clearStatus());
                if (m_guiNasAccount.clearStatus())
                {
                    m_guiNasAccount.setClearStatus(true);
                }
                fresher = null;
                autoRefresh = false;
                m_guiNasAccount.setAutoRefresh(false);
            }
        }
    }

    /**
     * Two-column name and value table of the general Windows settings, filled from m_nnc by
     * NASInfoModel.reload().
     */
    class SystemGeneralTabPanel extends TabDataViewPanel {

        FSJTable m_srTable;
        /**
         * Created with the panel; create() binds the table to it before the renderers are set up.
         */
        NASInfoModel m_srModel = new NASInfoModel();
        String iconName = null;

        @Override
        public void create() {
            setLayout(new BorderLayout());
            m_srTable = new FSJTable();
            m_srTable.setBorder(null);
            add(new FSJScrollPane(m_srTable), BorderLayout.CENTER);
            
            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            m_srTable.setModel(m_srModel);

            TableColumnModel tcm = null;

            // One content renderer and one header renderer instance are shared by every column;
            // iconName is still null here, so no icon name is passed.
            cellRenderer = new FSContentCellRenderer(iconName, m_srModel.getColumnCount());
            headerRenderer = new FSHeaderCellRenderer(m_srModel.getColumnCount());
            tcm = m_srTable.getColumnModel();
            for (int i = 0; i < m_srModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }

        @Override
        public void load(DefaultMutableTreeNode treeNode) {
            // The model is refilled first so loadAndAdjustRowCount works on the new row count.
            m_srModel.reload();
            loadAndAdjustRowCount(m_srTable, m_srModel);
        }

        /**
         * Read-only table model over a fixed name and value array that reload() refills in place.
         */
        class NASInfoModel extends FSAbstractTableModel {
            //column header and content setup
            String[] columnName =
            {
                ViewStr.NASManagement_Column_Name,
                ViewStr.NASManagement_Column_Value
            };

            /**
             * Row order is fixed because getValueAt indexes this array directly and getRowCount
             * hides trailing rows: index 8, the sync status, is cut in share mode, and index 9 is
             * never included in the row count.
             */
            String[][] content =
            {
                {ViewStr.NASManagement_Column_ServerName, ""},
                {ViewStr.NASManagement_Column_NetBiosName, ""},
                {ViewStr.NASManagement_Column_Comment, ""},
                {ViewStr.NASManagement_Column_Domain, ""},
                {ViewStr.NASManagement_Column_AuthenticationServer, ""},
                {ViewStr.NASManagement_Column_BackAuthServer, ""},
                {ViewStr.NASManagement_Column_AuthenticationMode, ""},              
                {ViewStr.NASManagement_Column_ClientCodePage, ""},
                {ViewStr.NASManagement_Column_AccountSyncStatus, ""},
                {ViewStr.NASManagement_Column_UGIDStatus, ""},
            };
            
            boolean isUIDGIDExceed = false;

            public void reload() {
                // Values are written into the shared content array; where a getter returns null
                // the cell keeps the text from the previous reload, which is empty on the first.
                NWindowsProperties nwp 
                    = m_nnc.getNASProperties().getWindowsProperty();

                //Server Name 
                String strtmp = nwp.getNetBiosName();
                if(strtmp != null) {
                    content[0][1] = strtmp;
                }

                StringBuffer nbBfr = new StringBuffer();
                // Joins alias names with the delimiter between them and none after the last:
                // aliases A and B give A, delimiter, B; no aliases give an empty string.
                NNetBiosAliasList nnbal = nwp.getNetBiosAliasList();
                Enumeration nbEnum = nnbal.enumnetNetBiosAlias();
                while(nbEnum.hasMoreElements()) {
                    NNetBiosAlias nnba = (NNetBiosAlias) nbEnum.nextElement();
                    nbBfr.append(nnba.getName());

                    if(nbEnum.hasMoreElements()) {
                        nbBfr.append(ViewStr.NASManagement_NetBiosName_delimit_symbol);
                    }
                }
                content[1][1] = nbBfr.toString();

                strtmp = nwp.getComment();
                if(strtmp != null) {
                    content[2][1] = strtmp;
                }

                strtmp = nwp.getWorkGroup();
                if(strtmp != null) {
                    content[3][1] = strtmp;
                }

                //Authentication Server 
                if(m_nnc.isWindowsShareMode()){
                    // Share mode has no authentication server, so the primary and backup rows both
                    // show N/A without reading the password server.
                    content[4][1] = ViewStr.Value_NA;
                    content[5][1] = ViewStr.Value_NA;
                }
                else {                
                    // The password server may name a backup after a comma: "srv1,srv2" gives
                    // primary srv1 and backup srv2, "srv1" gives backup N/A, and null or empty
                    // gives N/A for both.
                    strtmp = nwp.getPasswdServer();
                    if(strtmp != null && strtmp.length() != 0) {
                        // Only the first comma splits, so "a,b,c" gives primary a and backup
                        // "b,c".
                        int i = strtmp.indexOf(',');            
                        if(i == -1) {
                            content[4][1] = strtmp;
                            content[5][1] = ViewStr.Value_NA;
                        }
                        else {
                            content[4][1] = strtmp.substring(0, i);
                            content[5][1] = strtmp.substring(i+1);
                        }
                    }
                    else {
                        content[4][1] = ViewStr.Value_NA;
                        content[5][1] = ViewStr.Value_NA;
                    }
                }

                //Authentication Mode
                content[6][1] = nwp.getSecurity();
				
				// An Active Directory type appends its label after the security mode, separated by
				// one space.
				NFsdsProperties fsds = nwp.getFsdsProperties();
				if(fsds != null && fsds.isTypeActiveDirectory()) {
					content[6][1] += " " + ViewStr.NASAccount_ActiveDirectory;
				}

                //Client Code Page
                String code = nwp.getClientCodePage();
                // The cell reads name(code); only code "932" gets " - ", the coding-system label
                // and nwp.getCodingSystem() appended. The code and the name looked up for it must
                // be non-null, since compareTo and the StringBuffer constructor are called on
                // them.
                NClientCodePageList nccpl = nwp.getClientCodePageList();
                String name = nccpl.getCodePageNameFromCode(code);
                StringBuffer strbfr = new StringBuffer(name);
                strbfr.append('(');
                strbfr.append(code);
                strbfr.append(')');
                if(code.compareTo("932") == 0) { //if Japanese, add Coding System
                    strbfr.append(" - ");
                    strbfr.append( ViewStr.NASManagement_Column_CodingSystem );
                    strbfr.append(nwp.getCodingSystem());
                }
                content[7][1] = strbfr.toString();
                
                // Sync account user list info
                if ( !m_nnc.isWindowsShareMode() && m_nwcl != null)
                {
                    
                    // The sync row is refreshed only outside share mode, where getRowCount shows
                    // it; a status matching none of the constants leaves the previous text.
                    int status = m_nwcl.getNASSyncStatus();
                    
                    if (status == DNASWindowsClientsSync.SLEEPING)
                    {
                        content[8][1] = ViewStr.NASManagement_Column_valueStopped;
                    }
                    else if (status == DNASWindowsClientsSync.RUNNING)
                    {
                        // Built from the counters: 40 users of 100 and 3 groups of 5 give Running
                        // - Users 40 / 100  Groups 3 / 5; a negative total drops its " / total"
                        // part, and a group count of 0 drops the whole group part.
                        content[8][1] = ViewStr.NASManagement_Column_valueRunning + " - " + ViewStr.NASManagement_Column_Users + " " + m_nwcl.getNASUsers();
                        
                        if (m_nwcl.getNASTotalUsers() >= 0)
                        {
                            content[8][1] += " / " + m_nwcl.getNASTotalUsers();
                        }
                        
                        if (m_nwcl.getNASGroups() > 0)
                        {
                            content[8][1] += "  " + ViewStr.NASManagement_Column_Groups+ " " + m_nwcl.getNASGroups();
                            if (m_nwcl.getNASTotalGroups() >= 0)
                            {
                                content[8][1] += " / " + m_nwcl.getNASTotalGroups();
                            }
                        }
                    }
                    else if(status == DNASWindowsClientsSync.EXCEED_UID)
                    {
                        content[8][1] = ViewStr.NASManagement_Column_valueUIDExceed;
                    }
                    else if(status == DNASWindowsClientsSync.EXCEED_GID)
                    {
                        content[8][1] = ViewStr.NASManagement_Column_valueGIDExceed;
                    }
                    else if(status == DNASWindowsClientsSync.EXCEED_UID_GID)
                    {
                        content[8][1] = ViewStr.NASManagement_Column_valueUGIDExceed;
                    }
                    else if(status == DNASWindowsClientsSync.SYNC_ERROR)
                    {
                        content[8][1] = ViewStr.NASManagement_Column_valueSyncError;
                    }
                    else if(status == DNASWindowsClientsSync.REFRESHING)
                    {
                    	content[8][1] = ViewStr.NASManagement_Column_valueSyncRefreshing;
                    }
                }
            }

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                // Share mode shows rows 0 to 7 (eight rows); otherwise rows 0 to 8 (nine rows),
                // adding the sync status.
                if(m_nnc.isWindowsShareMode()){
                    return content.length-2;
                }
                else {
                    return content.length-1;
                }
            }

            public Object getValueAt(int row, int col) {
                return content[row][col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        }

        /**
         * @return ""; This panel contains FSJTable; no title needed.
         */
        public String getTitleString() {
            return "";
        }

        /**
         * @return null; no specific background icons for this class
         */
        public String getBackgroundIconName() {
            return null;
        }
    }

    /**
     * Lists the Windows users from m_nwcl; below the table sit an empty-list label and a stretch
     * filler that are shown only when there are no rows.
     */
    class SmbUsersTabPanel extends TabDataViewPanel {

        FSJTable m_auTable = null;
        /**
         * Built with the panel; the table is bound to it in create().
         */
        NASAllUserModel m_auModel = new NASAllUserModel();
        String iconName = null;

        private GridBagLayout gbl = null;
        private FSJScrollPane fsjpane = null;
        private JLabel lblEmptyTable = null;
        private JLabel space = null;
        private double weighty = 0.0;

        @Override
        public void create() {
            gbl = new GridBagLayout();

            m_auTable = new FSJTable();

            int row = 0;
            fsjpane = new FSJScrollPane(m_auTable);
            // Grid row 0 is the scroll pane, starting with no vertical weight; reload() replaces
            // its constraints.
            GBUtil.addControl(this,gbl,fsjpane,0,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0));

            lblEmptyTable = new JLabel(" "+ViewStr.SmbUsersTabPanel_EmptyTable_text);
            lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this,gbl,lblEmptyTable,0,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,0));

            space = new JLabel();
            space.setVisible(false);
            // Grid row 2 is an invisible filler with vertical weight 1 that takes the spare height
            // when the list is empty, keeping the label just under the table.
            GBUtil.addControl(this,gbl,space,0,row++,0,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0));

            setLayout(gbl);

            TableColumnModel tcm = null;

            m_auTable.setModel(m_auModel);

            // The user icon is given to the shared content renderer built below.
            iconName = "tree_nas_user_18.gif";

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;

            cellRenderer = new FSContentCellRenderer(iconName, m_auModel.getColumnCount());
            headerRenderer = new FSHeaderCellRenderer(m_auModel.getColumnCount());
            tcm = m_auTable.getColumnModel();
            for (int i = 0; i < m_auModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }

        GuiNASUser guinu = null;

        @Override
        public void load(DefaultMutableTreeNode treeNode) {
            // With more than one child, child 0 is taken as the user node.
            if(treeNode.getChildCount()>1){
                guinu = (GuiNASUser)(treeNode.getChildAt(0));
            }
            m_auModel.reload();
        }

        /**
         * Rows come straight from the Windows user list; reload() also switches the layout between
         * the table and the empty-list label.
         */
        class NASAllUserModel extends FSAbstractTableModel {

            String[] columnName = { ViewStr.NASAccount_Column_UserName,
                            ViewStr.NASAccount_Column_Description };

            NWindowsUserList    nwul;
            
            public void reload() 
            {
              // In share mode nothing is fetched and the layout is left as it is; getRowCount also
              // returns 0 there.
              if (m_nnc.isWindowsShareMode())
              {
                return;
              }

              // nwul must be set before the getRowCount call below, which returns 0 while it is
              // null.
              nwul = m_nwcl.getWindowsUserList();
              // Sizes the viewport to the table's preferred size so a short or empty list does not
              // reserve extra height.
              m_auTable.setPreferredScrollableViewportSize(m_auTable.getPreferredSize());
              
              GridBagConstraints gbc = null;

              // Empty list: show label and filler and give the pane no vertical weight, so the
              // filler absorbs the extra height; otherwise hide them and let the pane take all
              // spare height with weight 1.
              if(getRowCount()==0){
                      lblEmptyTable.setVisible(true);
                      space.setVisible(true);
                      weighty = 0.0;
              }
              else{
                      lblEmptyTable.setVisible(false);
                      space.setVisible(false);
                      weighty = 1.0;
              }

              // Rebuilds the pane's constraints at grid 0,0 with the chosen weight; revalidate()
              // then lays the panel out again with them.
              gbc = new GridBagConstraints(0,0,0,1,1.0,weighty,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
              gbl.setConstraints(fsjpane,gbc);

              revalidate();
            }

            public String getColumnName(int col) {
              return columnName[col];
            }

            public int getColumnCount() {
              return columnName.length;
            }
            
            public int getRowCount() 
            {
              // No rows are shown while the node reports an account sync in progress, before the
              // first reload and in share mode.
              if (nwul==null || m_nnc.isWindowsShareMode() || m_guiNasAccount.isSyncingAccount()) 
              {
                return 0;
              }
              
              return nwul.getUserCount();
            }

            public Object getValueAt(int row, int col) 
            {
              // Column 0 is the Windows name; any other column shows the comment.
              NWindowsUser nwu =  nwul.getNWindowsUserByIndex(row);
              return col==0 ? nwu.getWindowsName() : nwu.getComment();
            }
            
            public boolean isCellEditable(int row, int col) 
            {
              return false;
            }
          }

        @Override
        public String getTitleString() {
            return ViewStr.NASAccount_Users_title;
        }

        @Override
        public String getBackgroundIconName() {
            return null;
        }
    }

    /**
     * Same layout and reload logic as the users tab, applied to the Windows group list.
     */
    class SmbGroupsTabPanel extends TabDataViewPanel {

        String iconName = null;
        FSJTable m_agTable;
        NASAllGroupModel m_agModel = new NASAllGroupModel();

        private GridBagLayout gbl = null;
        private FSJScrollPane fsjpane = null;
        private JLabel lblEmptyTable = null;
        private JLabel space = null;
        private double weighty = 0.0;
        private GuiNASGroup guiNasAccntMgt;

        @Override
        public void create() {
            gbl = new GridBagLayout();

            m_agTable = new FSJTable();
            m_agTable.setModel(m_agModel);

            int row = 0;
            fsjpane = new FSJScrollPane(m_agTable);
            GBUtil.addControl(this,gbl,fsjpane,0,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0));

            lblEmptyTable = new JLabel(" "+ViewStr.SmbGroupsTabPanel_EmptyTable_text);
            lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this,gbl,lblEmptyTable,0,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,0));

            space = new JLabel();
            space.setVisible(false);
            GBUtil.addControl(this,gbl,space,0,row++,0,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0));

            setLayout(gbl);

            TableColumnModel tcm = null;

            iconName = "tree_nas_group_18.gif";

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;

            cellRenderer = new FSContentCellRenderer(iconName,m_agModel.getColumnCount());
            headerRenderer = new FSHeaderCellRenderer(m_agModel.getColumnCount());
            tcm = m_agTable.getColumnModel();
            for (int i = 0; i < m_agModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }

        }

        @Override
        public void load(DefaultMutableTreeNode treeNode) {
            if(treeNode.getChildCount()>1){
                // With more than one child, child 1 is taken as the group node.
                guiNasAccntMgt = (GuiNASGroup)(treeNode.getChildAt(1));
            }
            m_agModel.reload();
        }


        @Override
        public String getTitleString() {
            return ViewStr.NASAccount_Groups_title;
        }

        @Override
        public String getBackgroundIconName() {
            return null;
        }

        /**
         * Model on the content of this panel.
         *
         */
        class NASAllGroupModel extends FSAbstractTableModel {

          String[] columnName = { ViewStr.NASAccount_Column_GroupName,
                          ViewStr.NASAccount_Column_Description };

          NWindowsGroupList   nwgl;

          public void reload() {
            if (m_nnc.isWindowsShareMode())
            {
              return;
            }
            
            // nwgl must be set before the getRowCount call below, which returns 0 while it is
            // null.
            nwgl = m_nwcl.getWindowsGroupList();
            m_agTable.setPreferredScrollableViewportSize(m_agTable.getPreferredSize());

            GridBagConstraints gbc = null;

            // Same weight switch as the users tab: an empty list shows label and filler with pane
            // weight 0, otherwise the pane gets weight 1.
            if(getRowCount()==0){
                    lblEmptyTable.setVisible(true);
                    space.setVisible(true);
                    weighty = 0.0;
            }
            else{
                    lblEmptyTable.setVisible(false);
                    space.setVisible(false);
                    weighty = 1.0;
            }

            gbc = new GridBagConstraints(0,0,0,1,1.0,weighty,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
            gbl.setConstraints(fsjpane,gbc);

            revalidate();
          }

          public String getColumnName(int col) {
            return columnName[col];
          }

          public int getColumnCount() {
            return columnName.length;
          }
          
          public int getRowCount() 
          {
            // No rows are shown while an account sync is in progress, before the first reload and
            // in share mode.
            if (nwgl==null || m_nnc.isWindowsShareMode() || m_guiNasAccount.isSyncingAccount())
            {
              return 0;
            }
            
            return nwgl.getGroupCount();
          }

          public Object getValueAt(int row, int col) 
          {
            NWindowsGroup nwg =  nwgl.getNWindowsGroupByIndex(row);
            return col==0 ? nwg.getWindowsName() : nwg.getComment();
          }
          
          public boolean isCellEditable(int row, int col) 
          {
            return false;
          }
        }
    }


    /**
     * Held by the outer panel so the Refresher can see whether this tab's create() has run before
     * loading it.
     */
    FSJTable m_acTable = null;
    /**
     * Active connection table whose rows come from the connections section of olStatus.
     */
    class ActiveConnectionsTabPanel extends TabDataViewPanel {

        ActiveConnectionModel m_acModel = new ActiveConnectionModel();
        String iconName = null;

        private GridBagLayout gbl = null;
        private FSJScrollPane fsjpane = null;
        private JLabel lblEmptyTable = null;
        private JLabel space = null;
        private double weighty = 0.0;

        @Override
        public void create() {
            gbl = new GridBagLayout();

            m_acTable = new FSJTable();
            m_acTable.setModel(m_acModel);

            int row = 0;
            fsjpane = new FSJScrollPane(m_acTable);
            GBUtil.addControl(this,gbl,fsjpane,0,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0));

            lblEmptyTable = new JLabel(" "+ViewStr.ActiveConnectionsTabPanel_EmptyTable_text);
            lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this,gbl,lblEmptyTable,0,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,0));

            space = new JLabel();
            space.setVisible(false);
            GBUtil.addControl(this,gbl,space,0,row++,0,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0));

            setLayout(gbl);

            TableColumnModel tcm = null;

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;

            // iconName stays null for the status tables, so no row icon name is given to the
            // renderer.
            cellRenderer = new FSContentCellRenderer(iconName, m_acModel.getColumnCount());
            headerRenderer = new FSHeaderCellRenderer(m_acModel.getColumnCount());
            tcm = m_acTable.getColumnModel();
            for (int i = 0; i < m_acModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }

        @Override
        public void load(DefaultMutableTreeNode treeNode) {
            // reload() parses the olStatus already held; it does not fetch new data.
            m_acModel.reload();
            loadAndAdjustRowCount(m_acTable,m_acModel);
        }

        /**
         * Rows are token arrays parsed from the connections section of olStatus.
         */
        class ActiveConnectionModel extends FSAbstractTableModel {

            String[] columnName = {
                ViewStr.NASStatus_Column_User,
                ViewStr.NASStatus_Column_Client,
                ViewStr.NASStatus_Column_Date,
            };
            
            /**
             * Each element is a String[4] from retrieveStatus: token 0 is the pid that
             * OpenFileModel matches on, and tokens 1 to 3 feed the three columns.
             */
            public Vector  content = new Vector();

            NWindowsUserList nwul;

            public void reload() {
                nwul = m_nwcl.getWindowsUserList();
                // Parsing happens here, before getRowCount below decides between the table and the
                // empty-list label.
                content = retrieveStatus(StateAC);
                m_acTable.setPreferredScrollableViewportSize(m_acTable.getPreferredSize());

                GridBagConstraints gbc = null;

                if(getRowCount()==0){
                        lblEmptyTable.setVisible(true);
                        space.setVisible(true);
                        weighty = 0.0;
                }
                else{
                        lblEmptyTable.setVisible(false);
                        space.setVisible(false);
                        weighty = 1.0;
                }

                gbc = new GridBagConstraints(0,0,0,1,1.0,weighty,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
                gbl.setConstraints(fsjpane,gbc);

                revalidate();
            }

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return content==null ? 0 : content.size();
            }

            /**
             * Column c shows token c+1, skipping the pid: for tokens {pid, user, client, date}
             * column 0 is the long name looked up for user, or empty when unknown, column 1 the
             * client and column 2 the date. Share mode leaves the user column blank.
             */
            public Object getValueAt(int row, int col) {
                if(m_nnc.isWindowsShareMode()) {
                    return col==0 ? "" : ((String[])content.get(row))[col+1];
                }
                else {
                    if(col==0) {
                        String userLongName = nwul.getWindowsName(((String[])content.get(row))[col+1]);
                        return userLongName==null ? "" : userLongName;
                    }
                    else {
                        return ((String[])content.get(row))[col+1];
                    }
                }
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

        } // Model ends.

        /**
         * @return ""; This panel contains FSJTable; no title needed.
         */
        public String getTitleString() {
            return "";
        }

        /**
         * @return null; no specific background icons for this class
         */
        public String getBackgroundIconName() {
            return null;
        }

    }


    /**
     * Held by the outer panel for the Refresher's null check; this is the shares tab's table.
     */
    FSJTable m_afTable = null;
    /**
     * Active shares table built from the shares section of olStatus.
     */
    class ActiveSharesTabPanel extends TabDataViewPanel {

        ActiveFolderModel m_afModel = new ActiveFolderModel();
        String iconName = null;

        private GridBagLayout gbl = null;
        private FSJScrollPane fsjpane = null;
        private JLabel lblEmptyTable = null;
        private JLabel space = null;
        private double weighty = 0.0;

        @Override
        public void create() {
            gbl = new GridBagLayout();

            m_afTable = new FSJTable();
            m_afTable.setModel(m_afModel);

            int row = 0;
            fsjpane = new FSJScrollPane(m_afTable);
            GBUtil.addControl(this,gbl,fsjpane,0,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0));
            lblEmptyTable = new JLabel(" "+ViewStr.ActiveSharesTabPanel_EmptyTable_text);
            lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this,gbl,lblEmptyTable,0,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,0));

            space = new JLabel();
            space.setVisible(false);
            GBUtil.addControl(this,gbl,space,0,row++,0,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0));

            setLayout(gbl);

            TableColumnModel tcm = null;

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;

            cellRenderer = new FSContentCellRenderer(iconName, m_afModel.getColumnCount());
            headerRenderer = new FSHeaderCellRenderer(m_afModel.getColumnCount());
            tcm = m_afTable.getColumnModel();
            for (int i = 0; i < m_afModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }

        @Override
        public void load(DefaultMutableTreeNode treeNode) {
            m_afModel.reload();
            loadAndAdjustRowCount(m_afTable,m_afModel);
        }
        /**
         * Rows are six-token arrays parsed from the shares section of olStatus.
         */
        class ActiveFolderModel extends FSAbstractTableModel {

            String[] columnName = {
                ViewStr.NASStatus_Column_ShareName,
                ViewStr.NASStatus_Column_User,
                ViewStr.NASStatus_Column_Group,
                ViewStr.NASStatus_Column_Client,
                ViewStr.NASStatus_Column_Date,
            };
            
            Vector content = new Vector();

            NWindowsUserList    nwul;
            
            public void reload() {
                // Without a client list nothing is parsed and the previous rows and layout stay.
                if(m_nwcl!=null) {
                    nwul = m_nwcl.getWindowsUserList();
                    content = retrieveStatus(StateAS);
                    m_afTable.setPreferredScrollableViewportSize(m_afTable.getPreferredSize());
                    GridBagConstraints gbc = null;

                    if(getRowCount()==0){
                            lblEmptyTable.setVisible(true);
                            space.setVisible(true);
                            weighty = 0.0;
                    }
                    else{
                            lblEmptyTable.setVisible(false);
                            space.setVisible(false);
                            weighty = 1.0;
                    }

                    gbc = new GridBagConstraints(0,0,0,1,1.0,weighty,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
                    gbl.setConstraints(fsjpane,gbc);

                    revalidate();
                }
            }

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return content==null ? 0 : content.size();
            }

            // In share mode the user column is left blank; otherwise
            // the user column shows the Windows long name.
            public Object getValueAt(int row, int col) {
                // Rows hold six tokens for five columns: columns 0 to 2 show tokens 0 to 2 and
                // columns 3 and 4 show tokens 4 and 5, so token 3 is never shown. Column 1 shows
                // the long name for token 1, or empty when unknown, and is blank in share mode.
                if(m_nnc.isWindowsShareMode()) {
                    if(col==0) {
                      return ((String[])content.get(row))[col];
                    }
                    else if(col==1) {
                        return "";
                    }
                    else if(col==2) {
                        return ((String[])content.get(row))[col];
                    }
                    else {
                        return ((String[])content.get(row))[col+1];
                    }
                }
                else {
                    if(col<=2) {
                        if(col == 1) {
                            String userLongName = nwul.getWindowsName(((String[])content.get(row))[col]);
                            return userLongName==null ? "" : userLongName;
                        }
                        else {
                            return ((String[])content.get(row))[col];
                        }
                    }
                    else {
                        return ((String[])content.get(row))[col+1];
                    }
                }
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

        } // Model ends.
    }

    /**
     * Open files table, held by the outer panel for the Refresher's null check.
     */
    FSJTable m_ofTable = null;
    /**
     * Trimmed status report from the last successful fetch, empty after a failed reply, or headers
     * with no entries after the Refresher stops with clear set; read by retrieveStatus().
     */
    private String         olStatus;

    /**
     * Open files table; each row joins an open-file entry with the connection that has the same
     * pid.
     */
    class ActiveFilesTabPanel extends TabDataViewPanel {

        OpenFileModel m_ofModel = new OpenFileModel();
        String iconName = null;

        private GridBagLayout gbl = null;
        private FSJScrollPane fsjpane = null;
        private JLabel lblEmptyTable = null;
        private JLabel space = null;
        private double weighty = 0.0;

        @Override
        public void create() {
            gbl = new GridBagLayout();

            m_ofTable = new FSJTable();
            m_ofTable.setModel(m_ofModel);

            int row = 0;
            fsjpane = new FSJScrollPane(m_ofTable);
            GBUtil.addControl(this,gbl,fsjpane,0,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0));

            lblEmptyTable = new JLabel(" "+ViewStr.ActiveFilesTabPanel_EmptyTable_text);
            lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this,gbl,lblEmptyTable,0,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,0));

            space = new JLabel();
            space.setVisible(false);
            GBUtil.addControl(this,gbl,space,0,row++,0,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0));

            setLayout(gbl);

            TableColumnModel tcm = null;

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;

            cellRenderer = new FSContentCellRenderer(iconName, m_ofModel.getColumnCount());
            headerRenderer = new FSHeaderCellRenderer(m_ofModel.getColumnCount());
            tcm = m_ofTable.getColumnModel();
            for (int i = 0; i < m_ofModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }

        @Override
        public void load(DefaultMutableTreeNode treeNode) {
            m_ofModel.reload();
            loadAndAdjustRowCount(m_ofTable,m_ofModel);
        }

        class OpenFileModel extends FSAbstractTableModel {

            String[] columnName = {
                ViewStr.NASStatus_Column_User,
                ViewStr.NASStatus_Column_Client,
                ViewStr.NASStatus_Column_File,
                ViewStr.NASStatus_Column_Date,
            };
            /**
             * content holds the open-file entries (String[6]) and connections the connection
             * entries (String[4]), both parsed from the same report.
             */
            Vector content = new Vector();
            Vector connections = new Vector();

            /**
             * For each open-file row, the index of its connection in connections, or -1; rebuilt
             * by every reload so its length matches content.
             */
            int[] index = new int[0];

            NWindowsUserList    nwul;
            
            public void reload() {
                nwul = m_nwcl.getWindowsUserList();
                // Both sections are parsed from the same olStatus, so the pids refer to one
                // report.
                content = retrieveStatus(StateOF);
                connections = retrieveStatus(StateAC);

                // Token 0 of each connection serves as its pid.
                String[] connectionsPid = new String[connections.size()];
                for(int i=0;i<connections.size();i++) {
                    String pid = ((String[])connections.get(i))[0];
                    connectionsPid[i] = pid;
                }

                // Map each open file to the connection with the same pid, -1 if none
                int connectCount = content.size();
                index = new int[connectCount];
                // A linear search takes the first connection with an equal pid: file pids {7, 9}
                // against connection pids {9, 7} give index {1, 0}; a pid absent from connections
                // leaves -1.
                for(int i=0; i<connectCount; i++) {
                    String pid = ((String[])content.get(i))[0];
                    index[i] = -1;
                    for(int j=0; j<connectionsPid.length; j++) {
                        if(pid.compareTo(connectionsPid[j])==0) {
                            index[i] = j;
                            break;
                        }
                        else {
                            index[i] = -1;
                        }
                    }
                }

                m_ofTable.setPreferredScrollableViewportSize(m_ofTable.getPreferredSize());
                GridBagConstraints gbc = null;

                if(getRowCount()==0){
                        lblEmptyTable.setVisible(true);
                        space.setVisible(true);
                        weighty = 0.0;
                }
                else{
                        lblEmptyTable.setVisible(false);
                        space.setVisible(false);
                        weighty = 1.0;
                }

                gbc = new GridBagConstraints(0,0,0,1,1.0,weighty,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
                gbl.setConstraints(fsjpane,gbc);

                revalidate();
            }

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            /**
             * Counts every open-file entry, including those without a matching connection.
             */
            public int getRowCount() {
                return content==null ? 0 : content.size();
            }

            // User and client come from the matching connection,
            // file name and date from the open file entry.
            // In share mode the user column is left blank.
            public Object getValueAt(int row, int col) {
                // A file with no matching connection shows an empty cell in every column.
                if(index[row]==-1) {
                    return "";
                }
                else {
                    if(m_nnc.isWindowsShareMode()) {
                        if(col==0) {
                          return "";
                        }
                        else if(col==1) {
                            // The client comes from token 2 of the matching connection.
                            return ((String[])connections.get(index[row]))[2];
                        }
                        else {
                            // col+2 maps columns 2 and 3 to tokens 4 and 5 of the open-file entry,
                            // the file name and date.
                            return ((String[])content.get(row))[col+2];
                        }
                    }
                    else {
                        if(col == 0) {
                            // The user short name is token 1 of the matching connection; its long
                            // name is shown, or empty when unknown.
                            String sname = ((String[])connections.get(index[row]))[col+1];
                            String lname = nwul.getWindowsName(sname);
                            if(lname!=null){
                              return lname;
                            }
                            return "";
                        }
                        else if(col == 1) {
                            return ((String[])connections.get(index[row]))[col+1];
                        }
                        else {
                            return ((String[])content.get(row))[col+2];
                        }
                    }
                }
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        } // Model ends.
    }

    /**
     * Send RPC call to the server to request status including following status/info.
     * <ol> 
     * <li> Active Connection
     * <li> Active Shares
     * <li> Open Files
     * </ol>
     */
    private int requestLatestData()  {
        // Returns 0 on success and -1 on any failure; olStatus changes only when a reply arrives,
        // so a missing bridge, missing RPC server or exception keeps the previous report.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNasAccount);
        if(guisb==null)
            return -1;
        SANHost sanHost = guisb.getHost();
        if(sanHost.getRPCServer()==null) {
            return -1;
        }
        NASGetStatusRes statusRes = null;
        try {
            // Any exception from the call is printed and counts as a failure.
            statusRes = sanHost.getRPCServer().NASConsoleRPCGetStatus_1(sanHost.getHandle());
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return -1;
        }

        // A nonzero message code or missing data empties olStatus, so the next parse gives no rows
        // in any status table.
        if(statusRes.msgCode!=0) {
            olStatus = "";
            return -1;
        }
        if(statusRes.data == null) {
          olStatus = new String("");
          
          return -1;
        }

        // Logs the previous report here and the new one after it has been stored and trimmed.
        Debug.out(2L, "NASAP ", olStatus + "\n" + "***");
        // Trimming removes blank lines and spaces at both ends of the report.
        olStatus = new String(statusRes.data);
        olStatus = olStatus.trim();
        Debug.out(2L, "NASAP ", olStatus + "\n" + "***");
        return 0;
    }

    /**
     * Reader, current line and tokenizer used by retrieveStatus(); each call assigns them before
     * reading, so nothing carries over between calls.
     */
    private BufferedReader  fin = null;
    private String          tmpstr = null;
    StringTokenizer         stk = null;

    /**
     * Retrieve the status, <code>connection</code>, <code>share</code>
     * and/or <code>openfile</code> from the status response.
     */
    private static final    String[] StateMAP =
    {
    	ViewStr.NASStatus_StateMap_ActiveConnections,
    	ViewStr.NASStatus_StateMap_ActiveShares,
    	ViewStr.NASStatus_StateMap_OpenFiles
    };
    /**
     * Token count per entry for each section, indexed by StateAC, StateAS and StateOF; a line with
     * fewer tokens is padded with empty strings and extra tokens are dropped.
     */
    private static final    int[]   StateSizeMAP =
    {
      4, // Number of tokens for an active connection 
      6, // Number of tokens for an active share 
      6, // Number of tokens for an open file 
    };
    /**
     * Section indices into StateMAP and StateSizeMAP.
     */
    private static final    int StateAC = 0;
    private static final    int StateAS = 1;
    private static final    int StateOF = 2;
    /**
     * Scans olStatus line by line; each line that, trimmed, equals the section header starts a run
     * of entry lines that ends at an empty line, a line starting with '[' or '.', or the end of
     * the text. A null olStatus gives an empty Vector.
     */
    private Vector retrieveStatus(int state) {
        Vector      vecRtn = new Vector();
        String[]    strAry = null;

        if(olStatus == null) {
            return vecRtn;
        }
        fin = new BufferedReader(new StringReader(olStatus));

        try {
            while((tmpstr=fin.readLine())!= null) {
                tmpstr = tmpstr.trim();
                if(tmpstr.compareTo(StateMAP[state]) == 0) {
                    tmpstr = fin.readLine();
                    // Entry lines are not trimmed before these checks, so a line with a leading
                    // space still counts as an entry.
                    while( tmpstr != null 
                                    && tmpstr.length()   != 0  
                                    && tmpstr.charAt(0) != '['
                                    && tmpstr.charAt(0) != '.' )
                    {
                        // Each character of the delimiter string separates tokens and empty tokens
                        // are skipped; in the connections section a line yielding three tokens
                        // becomes {t1, t2, t3, ""}.
                        stk = new StringTokenizer(tmpstr, ViewStr.NASStatus_SingleQuote_text);
                        strAry = new String[StateSizeMAP[state]];
                        for(int i=0; i<StateSizeMAP[state]; i++) {
                            try {
                                strAry[i] = stk.nextToken().trim();
                            }
                            catch(NoSuchElementException nseEx) {
                                strAry[i] = "";
                            }
                        }
                        vecRtn.add(strAry);
                        // The line that ends a run is not compared with the header, because the
                        // outer loop reads the next line before its check.
                        tmpstr = fin.readLine();
                    }
                }
            }
            fin.close();
        }
        catch(IOException ioex) {
            // On a read error the entries parsed so far are returned.
            ioex.printStackTrace();
        }

        return vecRtn;
    }



    /**
     * Refresh the status tabs of <code>NASAccountPanel</code>
     * periodically. The interval is given in seconds.
     */
    class Refresher extends Thread {
        /**
         * Sleep step in milliseconds: the constructor sets it to the interval in seconds times
         * 1000, so 5 gives 5000; an interval of 0 keeps 100 ms.
         */
        private int     timetick = 100;
        private boolean working = false;
        private boolean pause = false;
        public Refresher(int time) {
            if(time!=0) {
                timetick = time * 1000;
            }
            working = true;
            pause = false;
        }

        public void run() {
            // Each pass fetches the report, posts a reload of the three status tabs if it
            // succeeded, then sleeps one step and keeps sleeping in steps while paused; clearing
            // working stops the loop at the next check.
            while(working){
                int rtn = requestLatestData();

                if (!working)
                {
                    // If stopped during the fetch, the new report is replaced by a text whose
                    // lines all start with '[', so no entries are parsed and the tabs show empty
                    // tables.
                    olStatus = new String("[Active Connections]\n[Active Shares]\n[Open Files]\n");
                }
                
                if(rtn == 0) {
                    // The tabs are loaded on the event thread, as load() loads them. Each check
                    // guards the table that panel's load uses; a table stays null until its tab's
                    // create() has run.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if(m_acTable!=null)
                                acTabPanel.load(treeNode);
                            if(m_afTable!=null)
                                asTabPanel.load(treeNode);
                            if(m_ofTable!=null)
                                afTabPanel.load(treeNode);
                        }
                    });
                }
                try {
                    sleep(timetick);
                    while(pause)
                        sleep(timetick);
                }
                catch(InterruptedException itrpt) {
                    // An interrupt only prints the trace; the loop goes on while working is set.
                    itrpt.printStackTrace();
                }
            }
        }
        
        public void setWorking(boolean b, boolean clear)
        {
            // Setting false ends run() after its current fetch or sleep; with clear also set,
            // olStatus becomes headers with no entries, so later parses give empty tables.
            working = b;
            
            if (!b && clear)
            {
                olStatus = new String("[Active Connections]\n[Active Shares]\n[Open Files]\n");
            }
        }
        
        public void setPause(boolean p)
        {
            // While true, run() keeps sleeping in timetick steps without fetching, and resumes
            // within one step after it is cleared.
            pause = p;
        }
        
        public boolean isPause()
        {
            return pause;
        }
    }
}
