/*
 * Lets an operator choose which NAS shares one client (an NFS host, a Windows user or a Windows
 * group) is assigned to, and with what access settings. The constructor sizes the window for the
 * client kind, builds a table backed by ShareOfAccountModel, and loads one row per share the
 * issuing node may write to, with a row preselected when the client already holds that share. OK
 * runs enableNewSetting, which for Windows clients first offers to kill SMB connections that would
 * lose access. It then opens a SAN bridge transaction, revokes all of the client's assignments,
 * re-adds the selected rows, sends the full NAS XML over RPC, and commits or aborts. m_ownedShares
 * is the row list shared by the model, the select-all box and the apply methods.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.xmlconfig.INASClient;
import com.rennonix.ipsan.xmlconfig.NGroupAssigned;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNFSClientAssignment;
import com.rennonix.ipsan.xmlconfig.NUserAssigned;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public
class AssignShareDialog extends FSJDialog
implements java.awt.event.ActionListener, Comparator 
{
    /**
     * Widths in pixels. The NFS table has eight columns, so it needs more room than the
     * three-column Windows table; the Solaris width is 70 less (586 - 516) because the 70-pixel
     * all-squash column is collapsed there.
     */
    private int widNFS = 586;
    private int solaris_widNFS = 516;
    private int widWin = 430;
    private int hgt = 330;
    Container content;
    JPanel panButton;
    JPanel panCenter;

    JButton butOK;
    JButton butCancel;
    JCheckBox cbSelectAll;

    INASClient m_nasClient;
    NNASConfig m_nasConfig;
    private GuiNode m_issueNode;
    /**
     * Set when the client is an NNFSClient. It selects the column set, resize mode, sort
     * comparator, revoke/assign branch and RPC flags.
     */
    boolean m_isNFSAccount = false;

    private int sharesCount = 0;

    public 
    AssignShareDialog(Frame parent, INASClient nasClient,
                    NNASConfig nasConfig, GuiNode node)
    {
	// Modal, so the caller blocks until the dialog is disposed.
	super( parent, XmlNodeStr.AssignShareDialog_title, true );

	m_nasClient = nasClient;
	m_nasConfig = nasConfig;
	m_issueNode = node;

	if( nasClient instanceof NNFSClient )
	    m_isNFSAccount = true;
	else
	    m_isNFSAccount = false;

	NNASShareList nnsl = m_nasConfig.getNASShareList();
	sharesCount = nnsl.getSharesCount();

	if( nasClient instanceof NNFSClient ) {
        	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		if( guisb.isSolaris() )
        	    setSize( solaris_widNFS, hgt );
		else
        	    setSize( widNFS, hgt );
	}
	else
            setSize( widWin, hgt );

        // Order matters: initCenterPanel creates m_shareAccountModel, which initShareData then
        // fills, and initButtonPanel must create butOK before it is made the default button.
        content = getContentPane();
        content.setLayout( new BorderLayout() );
        initCenterPanel();
        initButtonPanel();

        initShareData();

        setResizable(true);
        Util.centerWindow( parent, this );
	getRootPane().setDefaultButton(butOK);
	// Closing from the title bar only hides the dialog; enableNewSetting is not run.
	setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void initCenterPanel() {
        GridBagLayout gridbag = new GridBagLayout();
        panCenter = new JPanel(gridbag){
            public Insets getInsets(){ return new Insets(10,10,10,10); }
	};
        panCenter.setBorder(BorderFactory.createEtchedBorder());

        int row = 0;
        GBUtil.addControl(panCenter, gridbag, new JLabel(XmlNodeStr.lblAssignSharePrompt),
                                     0, row++, 0, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                     GridBagConstraints.NONE, null);

        // The model reads m_ownedShares, which stays empty until initShareData runs after this
        // panel is built.
        m_shareAccountModel = new ShareOfAccountModel();
        m_shareAccountTB = new JTable( m_shareAccountModel );
	FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal( m_shareAccountTB );
        m_shareAccountTB.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	// For NFS, automatic resizing is turned off so the fixed column widths below hold and the
	// scroll pane scrolls sideways instead.
	if( m_isNFSAccount )
            m_shareAccountTB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_shareAccountTB.setRowHeight(19);
	m_shareAccountTB.setOpaque(false);

        JComboBox<String> comboBox = new JComboBox<String>();
        comboBox.addItem("ReadWrite");
        comboBox.addItem("ReadOnly");

        TableColumnModel tcm = m_shareAccountTB.getColumnModel();
	// Column 0 is the selection check box; its width is pinned at 18 pixels.
	tcm.getColumn(0).setMinWidth(18);
	tcm.getColumn(0).setMaxWidth(18);

	TableColumn column;
	if( m_isNFSAccount ) {
		// The access-right column is the last one: index 7 in the NFS layout and index 2 in the
		// Windows layout. It gets the combo-box editor and renderer below.
		column = tcm.getColumn(7);

		tcm.getColumn(1).setMinWidth(120);

		tcm.getColumn(2).setMinWidth(65);
		tcm.getColumn(2).setMaxWidth(65);

		tcm.getColumn(3).setMinWidth(70);
		tcm.getColumn(3).setMaxWidth(70);

		// the all-squash column is hidden on Solaris
        	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		if( guisb.isSolaris() ) {
			// Min and max width of zero collapse the all-squash column. It still exists in the
			// model, so the column indexes stay the same on both platforms.
			tcm.getColumn(4).setMinWidth(0);
			tcm.getColumn(4).setMaxWidth(0);
		} else {
			tcm.getColumn(4).setMinWidth(70);
			tcm.getColumn(4).setMaxWidth(70);
		}

		tcm.getColumn(5).setMinWidth(50);
		tcm.getColumn(5).setMaxWidth(50);

		tcm.getColumn(6).setMinWidth(70);
		tcm.getColumn(6).setMaxWidth(70);
	} else {
		column = tcm.getColumn(2);
	}
	column.setMinWidth(90);
	column.setMaxWidth(90);

        column.setCellEditor(new DefaultCellEditor(comboBox));

        JComboBox<String> comboBoxCR = new JComboBox<String>();
        comboBoxCR.addItem("ReadWrite");
        comboBoxCR.addItem("ReadOnly");
        // A separate combo box is used for rendering, so the renderer never shares the component
        // the editor is showing.
        column.setCellRenderer(new ComboBoxCellRenderer(comboBoxCR));

        GBUtil.addControl( panCenter, gridbag, new JScrollPane( m_shareAccountTB ),
                                       0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH, new Insets(5,0,0,0) );


	cbSelectAll = new JCheckBox(XmlNodeStr.ckSelectAll_text);
	// Select-all writes isSelected straight into every row, bypassing setValueAt, and then
	// refreshes the whole table once. Unchecking a single row through the table clears this box
	// again (see setValueAt).
	cbSelectAll.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
		ShareOfAccount soa = null;
		if( cbSelectAll.isSelected() ) {
			for( int i = 0; i < m_ownedShares.size(); i++ ) {
		    		soa = (ShareOfAccount) m_ownedShares.get(i);
				if( soa.isSelected == false )
					soa.isSelected = new Boolean(true);
			}
		} else {
			for( int i = 0; i < m_ownedShares.size(); i++ ) {
		    		soa = (ShareOfAccount) m_ownedShares.get(i);
				if( soa.isSelected == true )
					soa.isSelected = new Boolean(false);
			}
		}
        	m_shareAccountModel.fireTableDataChanged();
	    }
	});
        GBUtil.addControl( panCenter, gridbag, cbSelectAll,
                                       0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE, new Insets(5,10,0,0) );

        content.add( panCenter, BorderLayout.CENTER );
    }

    private void initButtonPanel() {
        panButton = new JPanel( new FlowLayout(FlowLayout.RIGHT, 10 ,0), true ){
            public Insets getInsets(){ return new Insets(10,10,10,10); } };

        butOK = new JButton( XmlNodeStr.btnOk_text );
        butOK.setMnemonic( XmlNodeStr.AssignShareDialog_Mnemonic_butOK.charAt(0) );
        butOK.addActionListener(this);
        panButton.add( butOK );

        butCancel = new JButton( XmlNodeStr.btnCancel_text );
        butCancel.setMnemonic( XmlNodeStr.AssignShareDialog_Mnemonic_butCancel.charAt(0) );
        butCancel.addActionListener(this);
        panButton.add( butCancel );

        content.add( panButton, BorderLayout.SOUTH );
    }

    ShareOfAccountModel m_shareAccountModel;
    private void initShareData() {
        m_shareAccountModel.loadData();
    }

    JTable m_shareAccountTB;

    public void actionPerformed(ActionEvent e)
    {
	int ret;
	Object obj = e.getSource();
	if( obj == butOK ) {
	    // Runs enableNewSetting by name. A nonzero result, including the -1 it returns when the
	    // user cancels the kill-connection warning, shows the failure message.
	    ret = GuiUtil.invokeDefaultTaskProcessor( this, "enableNewSetting", null,
                                           XmlNodeStr.AssignShareDialog_title,
                                           XmlNodeStr.AssignShareDialog_AssignShare );
	    if( ret != 0 )
		JOptionPane.showMessageDialog( this, XmlNodeStr.AssignShareDialog_FailToAssignShare,
				               XmlNodeStr.AssignShareDialog_title,
					       JOptionPane.ERROR_MESSAGE);
            // The dialog is disposed whether the apply succeeded or not.
            dispose();
	} else if( obj == butCancel ) {
            setVisible(false);
            dispose();
	}
    }

    /**
     * Returns 0 on success and -1 on any failure or cancel. The Windows release checks run before
     * the transaction begins, so a cancel there leaves nothing to undo.
     */
    public Integer enableNewSetting() {
	Integer intErr = new Integer(-1);
	Integer intZero = new Integer(0);

	if( m_nasClient instanceof NWindowsUser ) {
	    if( intersectReleaseShare() == false )
		return intErr;
	} else if( m_nasClient instanceof NWindowsGroup ) {
	    if( intersectReleaseGroupShare() == false )
		return intErr;
	}

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
        // Every later failure path calls endTransaction, so the transaction is always closed once
        // it has begun.
        int ret = guisb.beginTransaction(0, true,
                                     this, XmlNodeStr.GuiVirtualDev_title);
	if( ret != 0 ) return intErr;

	//  remove all old assigned client
	NNASShareList nnsl = m_nasConfig.getNASShareList(); 
	// The client is revoked from every share first and then re-added only to selected rows.
	// Deselected rows therefore lose the assignment, and selected rows get exactly the settings
	// now in the table.
	if( m_isNFSAccount )
	    	nnsl.revokeNFSHostByID(((NNFSClient)m_nasClient).getClientID());
	else if( m_nasClient instanceof NWindowsUser )
	    	nnsl.revokeWinUserByID(m_nasClient.getClientXmlID());
	else if( m_nasClient instanceof NWindowsGroup )
	    	nnsl.revokeWinGroupByID(m_nasClient.getClientXmlID());

	// assign client to selected shares
	NNASShare ns = null;
	if( m_isNFSAccount ) {
            for( int i = 0; i < m_ownedShares.size(); i++ ) {
                ShareOfAccount soa = (ShareOfAccount) m_ownedShares.get(i);
		if( soa.isSelected ) { 
                    ns = soa.ns;
		    NNFSClientAssignment nnca = new NNFSClientAssignment();
		    nnca.setNFSHostID( ((NNFSClient)m_nasClient).getClientID() );
		    nnca.setNFSAccessPermission(soa.right);
		    nnca.setNFSSquash(soa.squash);
		    // The table keeps an insecure flag, while the assignment stores secure, so the value
		    // is inverted here and again when loading.
		    nnca.setNFSSecure(!soa.insecure);
		    nnca.setNFSSync(soa.sync);
		    nnca.setNoWDelay(soa.no_wdelay);
		    ns.assignNFSClient(nnca);
		}
           }
	}
	else if( m_nasClient instanceof NWindowsUser ) {
            for( int i = 0; i < m_ownedShares.size(); i++ ) {
                ShareOfAccount soa = (ShareOfAccount) m_ownedShares.get(i);
		if( soa.isSelected ) {
                    ns = soa.ns;
		    NUserAssigned nua = new NUserAssigned();
		    nua.setID( m_nasClient.getClientXmlID() );
		    nua.setAccess(soa.right);
                    ns.addNewUserAssign(nua);
	        }
            }
	} else {
            for( int i = 0; i < m_ownedShares.size(); i++ ) {
                ShareOfAccount soa = (ShareOfAccount) m_ownedShares.get(i);
		if( soa.isSelected ) {
                    ns = soa.ns;
		    NGroupAssigned nga = new NGroupAssigned();
		    nga.setID( m_nasClient.getClientXmlID() );
		    nga.setAccess(soa.right);
                    ns.addNewGroupAssign(nga);
	        }
            }
	}

        SANHost sanHost = guisb.getHost();
        NASSetXMLConfigArgs nasSetXMLConf =
                                        new NASSetXMLConfigArgs( sanHost.getHandle(),
					 GuiUtil.getEntireNASXML(guisb),
					 m_isNFSAccount?0:1, m_isNFSAccount?1:0, 0 );
        int rtn = 0;
        try{
            rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
        } catch( Exception rpcex ) {
            rpcex.printStackTrace();
            guisb.endTransaction();
            guisb.abortNASConfig();
	    return intErr;
        }
        if( rtn != 0 ) {
            guisb.endTransaction();
            guisb.abortNASConfig();
            new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, rtn);
	    return intErr;
        }
        // Connections are killed only after a successful commit and only for Windows clients,
        // while the transaction is still open.
        guisb.commitNASConfig();

	if( m_isNFSAccount == false )
	    killConnectionQueue();
        guisb.endTransaction();

	return intZero;
    }

    // active SMB connections to kill once the new setting is committed
    Object[] waitedKillQueue = null;
    /**
     * Ends the SMB sessions queued by the release checks. Duplicate process IDs are dropped before
     * parsing, so three connections with IDs "812", "812" and "907" give pids {812, 907}.
     */
    private void
    killConnectionQueue()
    {
	if( waitedKillQueue == null )
	    return;

	LinkedList pidList = new LinkedList();
	for( int i = 0; i < waitedKillQueue.length; i++ ) {
	    String pid = ((ActiveSmbShare) waitedKillQueue[i]).getProcessID();
	    if( pidList.contains(pid) == false )
	    	pidList.add(pid);
	}
        GuiNode guisb = GuiUtil.getGuiSANBridge(m_issueNode);

        int[] pids = new int[pidList.size()];
        for( int i = 0; i < pidList.size(); i++ )
	    pids[i] = Integer.parseInt( (String)pidList.get(i) );

        GuiUtil.killNASConnection( guisb, pids );

	// Clearing the queue means a second call kills nothing.
	waitedKillQueue = null;
    }

    /**
     * Returns false only when the user cancels the warning. oldList starts as the shares the user
     * holds now, and each selected share whose access right is unchanged is removed. What remains
     * are the shares the user loses or whose right changes. Example: the user held A ReadWrite and
     * B ReadOnly, and the table now selects A ReadWrite, B ReadWrite and C, so only B remains and
     * only B's connections are checked.
     */
    private boolean
    intersectReleaseShare() 
    {
	LinkedList oldList = null;
	oldList = m_nasConfig.getSharesByWinUser( (NWindowsUser) m_nasClient );

        for( int i = 0; i < m_ownedShares.size(); i++ ) {
            ShareOfAccount soa = (ShareOfAccount) m_ownedShares.get(i);
            if( soa.isSelected ) {
		int index = oldList.indexOf(soa.ns);
		if( index != -1 ) {
		    NNASShare nns = (NNASShare) oldList.get(index);
		    NUserAssigned nua = nns.getNUserAssignedByID(m_nasClient.getClientXmlID());
		    // The == test covers both rights being null; equals covers equal non-null strings.
		    if( soa.right == nua.getAccess() ||
		        (soa.right != null && soa.right.equals(nua.getAccess())) )
            		oldList.remove(index);
		}
	    }
        }
	if( oldList.size() == 0 ) return true;

	String[] shareNameAry = new String[oldList.size()];
	for( int i = 0; i < oldList.size(); i++ ) {
	    shareNameAry[i] = ((NNASShare) oldList.get(i)).getWindowsShareName();
	}

        // Active connections are looked up by the user's Unix name on the remaining shares'
        // Windows names.
        Object[] active = NasGuiUtil.getSmbConnectionByShares(m_issueNode,
                                         ((NWindowsUser)m_nasClient).getUnixName(),
                                         shareNameAry );
	if( active.length == 0 ) return true;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
	NWindowsClientList nwcl = guisb.getNWindowsClientList();

        KillConnectionDialog warnDialog = new KillConnectionDialog(
                                  active, XmlNodeStr.ASD_warnRelease, m_nasConfig, nwcl);

	if( warnDialog.isCancelPushed() )
	    return false;

	// Connections are not killed here; they are queued until enableNewSetting has committed the
	// new configuration.
	waitedKillQueue = active;

	return true;
    }

    /**
     * Same release check for a group. Connections are matched against every user in the group, so
     * the active-share list is filtered by two sorted name arrays.
     */
    private boolean
    intersectReleaseGroupShare() 
    {
	LinkedList oldList = null;
	oldList = m_nasConfig.getSharesByWinGroup( (NWindowsGroup) m_nasClient );

        for( int i = 0; i < m_ownedShares.size(); i++ ) {
            ShareOfAccount soa = (ShareOfAccount) m_ownedShares.get(i);
            if( soa.isSelected ) {
		int index = oldList.indexOf(soa.ns);
		if( index != -1 ) {
		    NNASShare nns = (NNASShare) oldList.get(index);
		    NGroupAssigned nga = nns.getNGroupAssignedByID(m_nasClient.getClientXmlID());
		    if( soa.right == nga.getAccess() ||
		        (soa.right != null && soa.right.equals(nga.getAccess())) )
            		oldList.remove(index);
		}
	    }
        }

	if( oldList.size() == 0 ) return true;

	String[] shareNameAry = new String[oldList.size()];
	for( int i = 0; i < oldList.size(); i++ ) {
	    shareNameAry[i] = ((NNASShare) oldList.get(i)).getWindowsShareName();
	}
	// Both arrays are sorted because Arrays.binarySearch needs sorted input. On unsorted input it
	// can miss names that are present.
	Arrays.sort(shareNameAry);

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
	NWindowsClientList nwcl = guisb.getNWindowsClientList();

	LinkedList usersList = nwcl.getWindowsUserOfGroup(
					((NWindowsGroup)m_nasClient).getGroupID());
	String[] usersName = new String[usersList.size()];
	for( int i = 0; i < usersList.size(); i++ ) {
	    usersName[i] = ((NWindowsUser)usersList.get(i)).getUnixName();
	}
	usersList = null;
	Arrays.sort(usersName);

	LinkedList activeResultList = new LinkedList();
	LinkedList activeList = NasGuiUtil.getActiveShares(guisb);
	// A connection is kept only when its client name belongs to a group member and its share name
	// is one the group is losing or changing. Example: members {alice, bob}, shares left {B}: bob
	// on B is kept, while bob on A and carol on B are not.
	for( int i = 0; i < activeList.size(); i++ ) {
	    ActiveSmbShare active = (ActiveSmbShare)activeList.get(i);
	    String linuxName = active.getClientName();
	    int index = Arrays.binarySearch(usersName, linuxName);
	    if( index >= 0 ) {
	    	String share = active.getShareName();
            	index = Arrays.binarySearch(shareNameAry, share);
	        if( index >= 0 ) {
		    activeResultList.add(active);
		}
	    }
	}
	usersName = null;

	Object[] active = activeResultList.toArray();
	if( active.length == 0 ) return true;

        KillConnectionDialog warnDialog = new KillConnectionDialog( active,
                                  XmlNodeStr.ASD_warnRelease, m_nasConfig, nwcl );

	if( warnDialog.isCancelPushed() )
	    return false;

	waitedKillQueue = active;

	return true;
    }

    /**
     * False when there is no bridge or the share's virtual device is not found. Otherwise the
     * share is listed only if the bridge reports write access to that device.
     */
    private boolean
    hasResourceAccess(NNASShare nasShare)
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);

	if( guisb == null ) return false;

        XVirtualDev xvd = guisb.xsb.getVirtualDev( nasShare.getVdevID() );
	if( xvd != null)
            return guisb.hasResourceWriteAccess(xvd, true);
	else
	    return false;
    }

    /**
     * One ShareOfAccount per table row, in table-row order after sorting.
     */
    private LinkedList m_ownedShares = new LinkedList();
    /**
     * The table model over m_ownedShares. Columns are chosen by m_isNFSAccount: eight for NFS and
     * three for Windows.
     */
    class ShareOfAccountModel extends FSAbstractTableModel {
        String[] windowsColumnName = { XmlNodeStr.ASD_columnStarSign,
                                       XmlNodeStr.columnASDwinName,
                                       XmlNodeStr.columnASDwinRight
	};
        String[] nfsColumnName = { XmlNodeStr.ASD_columnStarSign,
                                       XmlNodeStr.columnASDnfsExport,
                                       "Insecure",
                                       XmlNodeStr.columnASDnfsRootSquash,
                                       XmlNodeStr.columnASDnfsAllSquash,
                                       "Sync",
                                       "No_wdelay",
                                       XmlNodeStr.columnASDnfsRight };

        /**
         * Builds the rows. Each row starts unselected with ReadWrite and root squash, and is
         * overwritten from the client's existing assignment on that share if one exists.
         */
        public void
        loadData(){

            NNASShareList nnsl = m_nasConfig.getNASShareList();

            NNASShare nasShare = null;
            Enumeration sharesEnu = nnsl.getNASShareList();
            NNFSClientAssignment nfsClientAssign = null;
            NUserAssigned userAssigned = null;
            NGroupAssigned groupAssigned = null;

            while ( sharesEnu.hasMoreElements() ) {
                nasShare  = (NNASShare) sharesEnu.nextElement();
		if( hasResourceAccess(nasShare) == false )
		    continue;

                ShareOfAccount soa = new ShareOfAccount(nasShare);
                if ( m_isNFSAccount ) {
                    nfsClientAssign = nasShare.getNNFSClientAssignmentByID( m_nasClient.getClientXmlID() );
                    if ( nfsClientAssign != null ) {
                        soa.isSelected = new Boolean(true);
                        soa.right = nfsClientAssign.getNFSAccessPermission();
                        soa.squash = nfsClientAssign.getNFSSquash();
                        // The stored secure flag is inverted into the table's insecure column.
                        soa.setNFSInsecure(new Boolean(!nfsClientAssign.isNFSSecure()));
                        soa.sync = new Boolean(nfsClientAssign.isNFSSync());
                        soa.no_wdelay = new Boolean(nfsClientAssign.isNoWDeley());
		    }
                } else {
		    // For Windows clients, shares without a Windows share name are left out, since users
		    // and groups can only be assigned to shares that have one.
		    if( nasShare.getWindowsShareName() == null ||
		        nasShare.getWindowsShareName().length() == 0 ) {
			continue;
		    }

                    if ( m_nasClient instanceof NWindowsUser ) {
                        userAssigned = nasShare.getNUserAssignedByID( m_nasClient.getClientXmlID() );
                        if ( userAssigned != null ) {
                            soa.isSelected = new Boolean(true);
                            soa.right = userAssigned.getAccess();
                        }
                    } else {
                        groupAssigned = nasShare.getNGroupAssignedByID( m_nasClient.getClientXmlID() );
                        if ( groupAssigned != null ) {
                            soa.isSelected = new Boolean(true);
                            soa.right = groupAssigned.getAccess();
                        }
                    }
                }
                m_ownedShares.add(soa);
            }
            // NFS rows sort by path. Windows rows sort by displayed share name, using this dialog
            // as the comparator.
            if( m_isNFSAccount )
                 Collections.sort( m_ownedShares, new NfsComparator() );
            else
                 Collections.sort( m_ownedShares, AssignShareDialog.this );
        }

        /**
         * Only re-sorts the rows. It fires no table event, so the caller must refresh the view.
         */
        public void reload(){
            if( m_isNFSAccount )
                 Collections.sort( m_ownedShares, new NfsComparator() );
            else
                 Collections.sort( m_ownedShares, AssignShareDialog.this );
        }

        public String getColumnName(int col){
            if( m_isNFSAccount )
                return nfsColumnName[col];
            else
                return windowsColumnName[col];
        }

        public int getColumnCount(){
            if( m_isNFSAccount )
                return nfsColumnName.length;
            else
                return windowsColumnName.length;
        }

        public int getRowCount(){
            return m_ownedShares == null ? 0 : m_ownedShares.size();
        }

        /**
         * Columns 3 and 4 are derived from the single squash string: "all" shows both boxes
         * checked, "root" shows only root squash, and any other value such as "no" shows neither.
         */
        public Object getValueAt(int row, int col){
            ShareOfAccount share = (ShareOfAccount)m_ownedShares.get(row);
	    if( col == 0 )
		return share.isSelected;

            if( col == 1 ) {
                if( m_isNFSAccount )
                    return share.getFullPath();
                else
                    return share.getShareName();
            }

	    if( m_isNFSAccount ) {
		if( col == 2 ) {
                    return share.insecure;
		} else if( col == 3 ) {
		    return getRootSquash(share.squash);
		} else if( col == 4 ) {
		    return getAllSquash(share.squash);
		} else if( col == 5 ) {
                    return share.sync;
		} else if( col == 6 ) {
                    return share.no_wdelay;
                } else
	            return share.right;
            }
	    else
	        return share.right;
        }

	/**
	 * Edits keep the NFS options consistent and select the row whenever a setting is turned on or
	 * a right is changed. Unchecking a row also clears the select-all box.
	 */
	public void setValueAt(Object value, int row, int col) {
            ShareOfAccount share = (ShareOfAccount)m_ownedShares.get(row);
	    if( col == 0 ) {
		share.isSelected = (Boolean)value;
		if( share.isSelected == false ) {
		    if( cbSelectAll.isSelected() )
		    	cbSelectAll.setSelected(false);
		}
	    } else {
		if( m_isNFSAccount ) {
		    if( col == 2 ) {
                    	share.insecure = (Boolean) value;
		    	if( share.insecure ) {
		    	    if( share.isSelected == false ) {
				share.isSelected = new Boolean(true);
				m_shareAccountModel.fireTableDataChanged();
			    }
			}
		    }
		    else if( col == 3 ) {
			if ( ((Boolean) value).booleanValue() )
			    share.squash = "root";
			else {
			    // Unchecking root squash while squash is "all" recurses with TRUE, which sets
			    // squash to "root". The all-squash box clears and root squash stays checked.
			    if ("all".equals(share.squash))
			    	setValueAt(Boolean.TRUE,row,col);
			    else
			    	share.squash = "no";
			}
		    }
		    else if( col == 4 ) {
			// Checking all squash first runs the root-squash path (squash becomes "root") and then
			// sets "all". Unchecking it falls back to "root".
			if ( ((Boolean) value).booleanValue() ) {
			    setValueAt(value,row,col-1);
		            share.squash = "all";
			}
			else
			    share.squash = "root";
		    }
		    else if( col == 5 ) {
                        Boolean boolV = (Boolean)value;
			// Turning sync off also turns no_wdelay off, so no_wdelay is never left on without
			// sync.
			if( boolV.booleanValue() == false ) {
			    if(((Boolean)getValueAt(row, col+1)).booleanValue())
                            	setValueAt(Boolean.FALSE, row, col+1);
			}
                        share.sync = boolV;
			if( boolV.booleanValue() == true ) {
			    if( share.isSelected == false ) {
				share.isSelected = new Boolean(true);
				m_shareAccountModel.fireTableDataChanged();
			    }
			}
		    }
		    else if( col == 6 ) {
                        Boolean boolV = (Boolean)value;
			if( boolV.booleanValue() == true ) {
			    // Turning no_wdelay on while sync is off asks first. If the answer is not yes,
			    // nothing changes. On yes, sync is switched on through setValueAt, which also
			    // selects the row.
			    if(((Boolean)getValueAt(row, col-1)).booleanValue()==false) {
                		int confirm = JOptionPane.showConfirmDialog(
					AssignShareDialog.this,
			                    XmlNodeStr.ASD_txtWarnSelectNoWdelay,
					    XmlNodeStr.NormalDialog_title,
					    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
                     		if(confirm != JOptionPane.YES_OPTION)
				    return;
				setValueAt(Boolean.TRUE, row, col-1);
			    	if( share.isSelected == false ) {
				    share.isSelected = new Boolean(true);
				    m_shareAccountModel.fireTableDataChanged();
			        }
			    }
			}
                        share.no_wdelay = boolV;
		    }
		    else {//col == 7
			// Choosing an access right selects the row, so picking a right alone is enough to
			// assign the share.
			if( share.isSelected == false ) {
			    share.isSelected = new Boolean(true);
			    m_shareAccountModel.fireTableDataChanged();
			}
			share.right = (String)value;
		    }
		}
		else {
		    if( share.isSelected == false ) {
			share.isSelected = new Boolean(true);
			m_shareAccountModel.fireTableDataChanged();
		    }
		    share.right = (String)value;
		}
	    }
	}

        /**
         * Only the share name or path column is read-only; the selection box and all settings can
         * be edited.
         */
        public boolean isCellEditable(int row, int col) {
            if( col == 1 )
                return false;
            else
                return true;
        }

	public Class getColumnClass(int c) {
	    // The class comes from row 0's value, so Boolean columns get check-box rendering and
	    // String columns are shown as text.
	    return getValueAt(0, c).getClass();
	}

// for NFS protocol
    private Boolean getRootSquash(String squash){
	if ("root".equals(squash) || "all".equals(squash))
	    return Boolean.TRUE;
	else
	    return Boolean.FALSE;
    }
    private Boolean getAllSquash(String squash){
	if ("all".equals(squash))
	    return Boolean.TRUE;
	else
	    return Boolean.FALSE;
    }
    }

    /**
     * Orders Windows rows by the name getShareName shows, which falls back to the path when there
     * is no Windows name.
     */
    public int
    compare(Object o1, Object o2)
    {
        String str1 = ((ShareOfAccount)o1).getShareName();
        String str2 = ((ShareOfAccount)o2).getShareName();

        return str1.compareTo( str2 );
    }

    /**
     * Orders NFS rows by export path.
     */
    class NfsComparator implements Comparator {
        public int compare(Object o1, Object o2)
        {
            String str1 = ((ShareOfAccount)o1).getFullPath();
            String str2 = ((ShareOfAccount)o2).getFullPath();

            return str1.compareTo( str2 );
        }
        public boolean equals(Object obj) {return super.equals(obj);}
    }


//  ShareOfAccount class is used to record the association
//  between share and user or group.
    class ShareOfAccount {
        public Boolean isSelected;
        public NNASShare ns;
        /**
         * Access right as shown in the combo box: "ReadWrite" or "ReadOnly".
         */
        public String right;
        /**
         * Squash mode as a string: "root", "all", or "no" once root squash is unchecked.
         */
        public String squash;
        public Boolean insecure;
        public Boolean sync, no_wdelay;
        public ShareOfAccount(NNASShare ns) {
            this(ns, "ReadWrite", "root");
        }
        public ShareOfAccount(NNASShare ns, String r) {
            this(ns, r, "root");
        }
        /**
         * All check-box fields start FALSE. The one-argument constructor also gives ReadWrite and
         * "root".
         */
        public ShareOfAccount(NNASShare ns, String r, String squash) {
            this.ns = ns;
            this.right = r;
            this.squash = squash;
            insecure = Boolean.FALSE;
            isSelected = Boolean.FALSE;
            this.sync = Boolean.FALSE;
	    this.no_wdelay = Boolean.FALSE;
        }
        public void setNFSInsecure(Boolean b) {
            insecure = b;
	}
        /**
         * Returns the Windows share name if it is set and non-empty, otherwise the share's path.
         */
        public String getShareName() {
            NWindowsShare nws = ns.getWindowsShare();
            if( nws != null ) {
                String winShareName = nws.getShareName();
                if( winShareName != null &&
		    winShareName.length() != 0 )
                    return winShareName;
	    }
            return ns.getPath();
	}
        public String getFullPath() {
            return ns.getPath();
	}
    }
}
