package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.DeleteResourceDialog;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.NASDeleteLocalUserArgs;
import com.rennonix.ipsan.rpc.NASDeleteShareArgs;
import com.rennonix.ipsan.rpc.NASDeleteVirtualDeviceArgs;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NSMBHomes;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionListener;

public class GuiNASDevice extends GuiNode
	implements IVirtualDev, TreeExpansionListener, INASDevice, ISnapshotGroupMember
{

	private String m_mountPath = "";
	public XVirtualDev xvd;


	/**
	 * Uses the ID of the given xvd, not the field. The server's result decides the outcome: 0
	 * commits the pending bridge changes, and any other code or exception rolls them back. Without
	 * remote XML the configuration is saved locally instead.
	 */
	public final void removeVirtualDevFromXML( XVirtualDev xvd )
	{
		if( Global.isRemoteXML )
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
			SANHost sanHost = guisb.getHost();
			DelVirtualDevArgs args =
				new DelVirtualDevArgs( sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML( guisb ).getBytes() );
			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1( args );
				if( nRet == 0 )
				{
					guisb.commit();
					return;
				}
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
			}
			guisb.abort();
		}
		else
			GuiUtil.saveConfiguration( this );
	}

	public final void removeVirtualDev()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		// The partition info is updated before the XML is built, so the server receives the
		// changed layout.
		XmlUtil.updateIPStorPartition( guisb.xsb );
		if( Global.isRemoteXML )
		{
			SANHost sanHost = guisb.getHost();
			DelVirtualDevArgs args =
				new DelVirtualDevArgs( sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML( guisb ).getBytes() );
			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1( args );
				if( nRet == 0 )
				{
					guisb.commit();
					return;
				}
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
			}
			guisb.abort();
		}
		else
			GuiUtil.saveConfiguration( this );
	}

	public final boolean delete()
	{
		return delete( true );
	}

	public final boolean delete( boolean needConfirm )
	{
		// always delete single resouce from gui.
		return delete( needConfirm, false );
	}

	/**
	 * The checks below run only when needConfirm is set. Without it, the delete dialog opens
	 * directly.
	 */
	public final boolean delete( boolean needConfirm, boolean multithread )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if( guisb == null )
			return false;
		if( needConfirm )
		{
			NNASConfig nnc = guisb.getNNASConfig();
			NNASProperties nnp = (NNASProperties) nnc.getNASProperties();
			NWindowsProperties nwp = (NWindowsProperties) nnp.getWindowsProperty();
			NSMBHomes nsh = (NSMBHomes) nwp.getSMBHomes();
			// The device holding the SMB homes root share cannot be deleted while homes are
			// enabled.
			if( nsh.getEnabled() )
			{
				NNASShare ns = (NNASShare) nsh.getNASShare();
				if( ns.getVdevID() == xvd.getID() )
				{
					JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.GuiNASDevice_CannotDelteHomesRootResouce, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE );
					return false;
				}
			}
			
			// Shares whose audit path lies under this mount path are listed for the user.
			// Cancelling the dialog cancels the delete.
			if(nwp.getAuditEnabled())
			{
				NNASShareList nnsl = (NNASShareList) nnc.getNASShareList();
				LinkedList auditList = nnsl.getShareByPrefixAuditPath( m_mountPath );
				if( auditList.size() != 0 )
				{
					Object[] shares = auditList.toArray();
					RemoveAuditPathDialog removeAuditPathDialog =  new RemoveAuditPathDialog( shares,
							XmlNodeStr.GuiNASDevice_deleteAuditPathConfirm );
							if( !removeAuditPathDialog.isOKPressed() )
								return false;
				}
			}
			
			XSANBridge xsb = (XSANBridge) guisb.getXNode();
			Vector tvList = xsb.getTimeViewList( xvd.getID() );
			// Any TimeView resource of this device blocks deletion. Their names are shown one per
			// line.
			if( tvList.size() > 0 )
			{
				XVirtualDev xvdTV;
				String strTVList = "";
				for( int i = 0; i < tvList.size(); i++ )
				{
					xvdTV = (XVirtualDev) tvList.elementAt( i );
					strTVList += "\n" + xvdTV.getName();
				}
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.TimeViewResourceExist_text + strTVList, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		DeleteResourceDialog dlg = new DeleteResourceDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, xvd, false ); //single thread
		dlg.show();
		return dlg.isDeleted();
	}

	/**
	 * Returns 0 on success, the server's nonzero code on failure, or one of the fixed RPC failure
	 * codes below.
	 */
	public final int deleteSelf_new()
	{
		GuiSANBridge guisb = (GuiSANBridge) xvd.getSANBridge().getUserObject();
		NNASConfig nnc = guisb.getNNASConfig();
		NNASShareList nnsl = (NNASShareList) nnc.getNASShareList();
		
		// A QFS-only drive has no shares, quotas or audit paths to clear.
		if( !xvd.isQFSDriveOnly() )
		{
			LinkedList list = getNASConfig().getSharesOfPath( m_mountPath );
			NNASShare nns = null;
			xvd.getName();
			for( int i = 0; i < list.size(); i++ )
			{
				nns = (NNASShare) list.get( i );
				// Permissions are reset before each share is removed from the list.
				nns.resetWindowsSharePermission();
				nns.resetNFSHostPermission();
				nnsl.removeShareByPath( nns.getPath() );
			}
			nnc.removeQuotaByVdevID( xvd.getID() );
			NNASProperties nnp = (NNASProperties) nnc.getNASProperties();
			NWindowsProperties nwp  = 	(NWindowsProperties) nnp.getWindowsProperty();
			if(nwp.getAuditEnabled())
			{
				LinkedList auditList = nnsl.getShareByPrefixAuditPath( m_mountPath );
				if( auditList.size() != 0 )
				{
					Object[] shares = auditList.toArray();
					for( int i=0;i<shares.length;i++)
					{
						nns = (NNASShare) shares[i];
						NWindowsShare nws = (NWindowsShare)nns.getWindowsShare();
						nws.setAudit(false);
						nws.setAuditPath("");
					}
				}
			}
		}
		
		Enumeration enumVDC = xvd.enumVirtualDevConnections();
		while( enumVDC.hasMoreElements() )
		{
			XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC.nextElement();
			XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
			xva.removeVirtualDevConnection( xvdc );
		}
		// Each attached snapshot, cache and hot-zone resource is removed from its pool before its
		// flags are cleared, so no pool keeps an entry for a deleted device.
		if( xvd.isSnapshotEnabled() )
		{
			XSANBridge xsb = (XSANBridge) guisb.getXNode();
			XSnapshotResources xssr = xsb.getLogicalResources().getSnapshotResources();
			if( xssr != null )
			{
				XVirtualDev xvdSnapshot = xvd.getSnapshotResource();
				xssr.removeVirtualDev( xvdSnapshot );
			}
			xvd.setSnapshotEnabled( false );
			xvd.setSnapshotPolicy( null );
		}
		if( xvd.isCacheEnabled() )
		{
			XSANBridge xsb = xvd.getSANBridge();
			XCacheResources xcr = xsb.getLogicalResources().getCacheResources();
			if( xcr != null )
			{
				XVirtualDev xvdCache = xvd.getCacheResource();
				xcr.removeVirtualDev( xvdCache );
			}
			xvd.setCacheProperty( null );
			xvd.setCacheEnabled( false );
		}
		if( xvd.isHotZoneEnabled() )
		{
			XSANBridge xsb = xvd.getSANBridge();
			XHotZoneResources xhzr = xsb.getLogicalResources().getHotZoneResources();
			if( xhzr != null )
			{
				XVirtualDev xvdHotZone = xvd.getHotZoneResource();
				xhzr.removeVirtualDev( xvdHotZone );
			}
			xvd.setHotZonePolicy( null );
			xvd.setHotZoneEnabled( false );
		}
		// The device itself is removed only after its connections and attached resources are gone.
		XNASResources xsr = (XNASResources) xvd.getParent();
		xsr.removeVirtualDev( xvd );

		XmlUtil.updateIPStorPartition( xsr.getSANBridge() );

		int ret = 0;
		if( Global.isRemoteXML )
		{
			SANHost sanHost = guisb.getHost();
			NASDeleteVirtualDeviceArgs args =
				new NASDeleteVirtualDeviceArgs(
					sanHost.getHandle(),
					xvd.getID(),
					GuiUtil.getEntireNASXML( guisb ),
					GuiUtil.getEntireXML( guisb ).getBytes() );
			try
			{
				ret = sanHost.getRPCServer().NASConsoleRPCNASDeleteVirtualDevice_1( args );
			}
			// RPC failure codes: timeout, RPC error, other error
			catch( RPCTimeoutException ex )
			{
				return 150994945;
			}
			catch( RPCException ex )
			{
				return 150994946;
			}
			catch( Exception rpcex )
			{
				return 150994947;
			}
		}
		else
		{
			ret = GuiUtil.saveServerConfiguration( this );
			if( ret == 0 )
				ret = GuiUtil.saveLocalNASConfiguration( this );
		}

		// On failure both the SAN XML and the NAS config are rolled back, and the NAS objects are
		// fetched again from the bridge.
		if( ret != 0 )
		{
			Global.lastOperation = Global.OP_FAILED;
			guisb.abort();
			guisb.abortNASConfig();
			nnc = guisb.getNNASConfig();
			nnsl = (NNASShareList) nnc.getNASShareList();
			return ret;
		}
		guisb.commit();
		guisb.commitNASConfig();
		guisb.guinm.refreshNNode();

		updateMenuState( false );
		// The parent row is read while the node is still in the tree, so selection can move there
		// after removal.
		int row = GuiUtil.getParentRowByNode( this );
		if( Global.showPhysicalComponents )
		{
			GuiUtil.setChecked( this, false );
		}
		Global.tree.setSelectionRow( row );
		try
		{
			GuiUtil.removeNodeFromTree( this );
		}
		catch( Exception e )
		{
			// If tree removal fails, the node is at least detached from its parent.
			setParent( null );
		}
		// Deleting a NAS device frees a slot, so the limit flag is cleared.
		if( guisb.guilr.guinr.isNASResLimitReached() )
			guisb.guilr.guinr.setNASResLimitReached( false );
		Global.lastOperation = Global.OP_SUCCEEDED;
		return 0;
	}

	/**
	 * Returns -2 if no transaction could be started, -1 if the delete failed, and 0 on success.
	 */
	public final int groupingDelete()
	{
		int row = GuiUtil.getParentRowByNode( this );
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		int ret = guisb.beginTransaction( 0, false, null, XmlNodeStr.GuiVirtualDev_title );
		if( ret != 0 )
			return -2;
		if( deleteSelf_new() != 0 )
		{
			guisb.endTransaction();
			return -1;
		}
		guisb.endTransaction();
		Global.tree.setSelectionRow( row );
		return 0;
	}
	/**
	 * Returns 0 when there is nothing to remove or on success, and -1 on any failure. A
	 * transaction is opened only when requestTransaction is set. A caller passing false must
	 * already hold one.
	 */
	public final int removeSharesOfTheDevice( boolean requestTransaction )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if( guisb == null )
			return -1;
		NNASConfig nnc = guisb.getNNASConfig();
		NNASShareList nnsl = (NNASShareList) nnc.getNASShareList();
		
		NNASProperties nnp = (NNASProperties) nnc.getNASProperties();
		NWindowsProperties nwp  = 	(NWindowsProperties) nnp.getWindowsProperty();
		Object[] shares = null;
		if(nwp.getAuditEnabled())
		{
			LinkedList auditList = nnsl.getShareByPrefixAuditPath( m_mountPath );
			if( auditList.size() != 0 )
				shares = auditList.toArray();
		}
		LinkedList list = getNASConfig().getSharesOfPath( m_mountPath + "/" );
		// Returns early without a transaction or RPC when there are neither shares nor audit
		// paths.
		if( list.size() == 0  && shares==null)
		{
			return 0; //no share exists.
		}
		if(nwp.getAuditEnabled() && shares!=null)
		{
			for( int i=0;i<shares.length;i++)
			{
				NNASShare nns = (NNASShare) shares[i];
				NWindowsShare nws = (NWindowsShare)nns.getWindowsShare();
				nws.setAudit(false);
				nws.setAuditPath("");
			}
		}
		NNASShare ns;
		LinkedList shareNameList = new LinkedList();
		for( int i = 0; i < list.size(); i++ )
		{
			ns = (NNASShare) list.get( i );
			shareNameList.add( ns.getWindowsShareName() );
		}
		// Active SMB connections are looked up by share name before the shares are deleted, so
		// their processes can be ended after the commit.
		Object[] active = NasGuiUtil.getSmbConnectionBySharesName( this, shareNameList );
		if( requestTransaction )
		{ //only request transaction if needed.
			int ret =
				guisb.beginTransaction(
					0,
					true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title );
			if( ret != 0 )
				return -1;
		}

		NWindowsClientList nwcl = guisb.getNWindowsClientList();
		for( int i = 0; i < list.size(); i++ )
		{
			ns = (NNASShare) list.get( i );
			
			ns.resetNFSHostPermission();
			NWindowsShare nws = ns.getWindowsShare();
			if( nws != null
				&& nws.getShareName() != null
				&& nws.getShareName().length() != 0 )
			{
				ns.resetWindowsSharePermission();
				if( getNASConfig().isWindowsShareMode() )
				{
					// In share mode each share has a read-write and a read-only local user. Each
					// one is deleted when its ID resolves to a system name.
					int id = nws.getReadWriteUserIDIfShareMode();
					String user = nwcl.getUserSystemNameByID( id );
					if( user != null )
						deleteShareModeLocalUser( user );
					id = nws.getReadOnlyUserIDIfShareMode();
					user = nwcl.getUserSystemNameByID( id );
					if( user != null )
						deleteShareModeLocalUser( user );
				}
				deleteWindowsShare( ns.getWindowsShareName(), ns.getPath() );
			}
			// The share list is fetched again on every pass rather than reused.
			nnsl = (NNASShareList) getNASConfig().getNASShareList();
			nnsl.removeShareByPath( ns.getPath() );
		}

		SANHost sanHost = guisb.getHost();
		NASSetXMLConfigArgs nasSetXMLConf =
			new NASSetXMLConfigArgs(
				sanHost.getHandle(),
				GuiUtil.getEntireNASXML( guisb ),
				1,
				1,
				0 );

		int rtn = 0;
		try
		{
			rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1( nasSetXMLConf );
		}
		catch( Exception rpcex )
		{
			rpcex.printStackTrace();
			// The transaction is ended only if this call started it.
			if( requestTransaction )
				guisb.endTransaction();
			guisb.abortNASConfig();
			nnc = guisb.getNNASConfig();
			nnsl = (NNASShareList) nnc.getNASShareList();
			return -1;
		}

		if( rtn != 0 )
		{
			if( requestTransaction )
				guisb.endTransaction();
			guisb.abortNASConfig();
			nnc = guisb.getNNASConfig();
			nnsl = (NNASShareList) nnc.getNASShareList();
			new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, rtn );
			return -1;
		}
		guisb.commitNASConfig();
		// Several shares can be served by one process, so duplicate process IDs are dropped. For
		// example, connections from processes 12, 12 and 40 give pids {12, 40}.
		LinkedList pidList = new LinkedList();
		for( int i = 0; i < active.length; i++ )
		{
			String pid = ( (ActiveSmbShare) active[i] ).getProcessID();
			if( !pidList.contains( pid ) )
				pidList.add( pid );
		}
		int[] pids = new int[pidList.size()];
		for( int i = 0; i < pidList.size(); i++ )
			pids[i] = Integer.parseInt( (String) pidList.get( i ) );
		GuiUtil.killNASConnection( this, pids );
		if( requestTransaction )
			guisb.endTransaction();
		guisb.guinm.refreshNNode();
		removeFolderNodes();
		return 0;
	}

	private boolean deleteWindowsShare( String shareName, String pathName )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		SANHost sanHost = guisb.getHost();
		byte[] shareNameBA = null, sharePath = null;
		// Names are sent as UTF-8 when i18n is supported. Otherwise, or if the encoding returns
		// null, the platform default charset is used.
		if( Global.i18nSupported )
		{
			shareNameBA = Util.UTF8Encoding( shareName );
			sharePath = Util.UTF8Encoding( pathName );
		}
		if( shareNameBA == null )
			shareNameBA = shareName.getBytes();
		if( sharePath == null )
			sharePath = pathName.getBytes();

		NASDeleteShareArgs delShareArgs =
			new NASDeleteShareArgs( sanHost.getHandle(), shareNameBA, sharePath );
		int delRtn = 0;

		try
		{
			delRtn = sanHost.getRPCServer().NASConsoleRPCDeleteShare_1( delShareArgs );
		}
		catch( Exception rpcex )
		{
			rpcex.printStackTrace();
		}

		// A nonzero server code is shown to the user and returns false.
		if( delRtn != 0 )
		{
			new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiNASDevice_title, delRtn );
			return false;
		}
		return true;
	}

	private int deleteShareModeLocalUser( String unixUsername )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		int result = 0;

		// Delete the share mode local user on the server.
		SANHost selfSANHost = guisb.getHost();
		NASDeleteLocalUserArgs deleteArgs =
			new NASDeleteLocalUserArgs( selfSANHost.getHandle(), unixUsername.getBytes() );
		try
		{
			result = selfSANHost.getRPCServer().NASConsoleRPCDeleteLocalUser_1( deleteArgs );

		}
		catch( Exception ex )
		{
			System.out.println( ex );
		}
		return result;
	}

	public final void rename()
	{
		Global.tree.startEditingAtPath( GuiUtil.getTreePath( this ) );
	}

	/**
	 * Returns -1 when the node has no SAN bridge. Otherwise the result of the write-cache call is
	 * returned.
	 */
	public final int enableWriteCache()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if( guisb == null )
			return -1;
		return GuiUtil.enableWriteCache( guisb, xvd.getID() );
	}

	public final int disableWriteCache()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if( guisb == null )
			return -1;
		return GuiUtil.disableWriteCache( guisb, xvd.getID() );
	}
}
