/*
 * Builds and maintains the console tree node for a host's physical devices. It has one category
 * child per connection type: fc always, and ipsan, block, ram and stripe when the host reports
 * support for them. refreshXNode(XMLNode, boolean) applies add, delete and update commands from a
 * server message. Each device node is placed both under its connection category and under the
 * storage pools branch held by the parent GuiPhysicalResources. Tree nodes are matched to model
 * devices by key (ignoring case) plus adapter, channel, SCSI id and LUN.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;

public class GuiPhysicalDevs extends GuiNode
{
	/**
	 * Category nodes, one per connection type. Each stays null unless the constructor created it,
	 * and the lookup helpers treat a null category as holding no devices.
	 */
	GuiPhysicalDevCategory guifc = null;
	GuiPhysicalDevCategory guiscsi = null;
	GuiPhysicalDevCategory guiipsan = null;
	GuiPhysicalDevCategory guiblock = null;
	GuiPhysicalDevCategory guiram = null;
	GuiPhysicalDevCategory guistripe = null;
	
	/**
	 * Model node this tree node mirrors; its user object points back here, so both links are set
	 * together in the constructor, resetXNode and refreshXNode(XPhysicalDevs).
	 */
	public XPhysicalDevs xpds = null;
	/**
	 * Host read once in the constructor; findGuiPhysicalDev and refreshXNode(XPhysicalDevs)
	 * re-read it through the bridge for the block, ram and stripe checks.
	 */
	SANHost m_host = null;

	public GuiPhysicalDevs()
	{
	}

	public GuiPhysicalDevs(XPhysicalDevs xpds)
	{
		this.xpds = xpds;
		xpds.setUserObject(this);

		// Only the fc category is created without a check, and only getGuiPhysicalDevInFC, which
		// accepts null, reads the other category fields without the capability check that created
		// them.
		guifc = new GuiPhysicalDevCategory(xpds, "fc"); 
		GuiUtil.addChildNodeToTree(guifc, this, false, false);
		
		if (hasSCSIPDevs( ))
		{
			guiscsi = new GuiPhysicalDevCategory(xpds, "scsi");
			GuiUtil.addChildNodeToTree(guiscsi, this, false, false);
		}	

		XSANBridge xsb = xpds.getSANBridge( ); 
		// Precondition: the bridge model must already carry its GuiSANBridge as user object, since
		// the cast result is dereferenced on the next line.
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject( );
		m_host = guisb.getHost( );
		
		if ( m_host.hasSANIP( ) )
		{
			guiipsan = new GuiPhysicalDevCategory(xpds, "ipsan"); 
			GuiUtil.addChildNodeToTree(guiipsan, this, false, false);
		}
		
		if ( m_host.isSupportBlockDev( ) )
		{
			guiblock = new GuiPhysicalDevCategory(xpds, "block"); 
			GuiUtil.addChildNodeToTree(guiblock, this, false, false);
		}
		
		if ( m_host.isSupportRamDev( ) )
		{
			guiram = new GuiPhysicalDevCategory(xpds, "ram"); 
			GuiUtil.addChildNodeToTree(guiram, this, false, false);
		}
		
		if ( m_host.isSupportStripeDev( ) )
		{
			guistripe = new GuiPhysicalDevCategory(xpds, "stripe"); 
			GuiUtil.addChildNodeToTree(guistripe, this, false, false);
		}
	}
	public XNode getXNode()
	{
		return xpds;
	}

	/**
	 * Rebinds to a new model object without touching the child categories, unlike
	 * refreshXNode(XPhysicalDevs), which also refreshes each category.
	 */
	public final void resetXNode(XPhysicalDevs xpds)
	{
		this.xpds = xpds;
		xpds.setUserObject(this);
	}

	public final void setXNode(XPhysicalDevs xpds)
	{
	}

	/**
	 * Processes each child of a server message in order. A PhysicalDev entry is parsed into a
	 * temporary device used only for its identity, and adds and updates then act on the live
	 * device found in xpds, so the model must already hold it. When resetGuiXMLRelationOnly is
	 * true, deletes leave the tree untouched while adds and updates are still applied.
	 */
	public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly)
	{
		for( int i=0; i<node.subNode.length; i++ )
		{
			XMLNode subNode = node.subNode[i];

			String type = new String(subNode.objType);

			if( type.equals("PhysicalDev") )
			{
				XPhysicalDev xpd = new XPhysicalDev(subNode, null, false);
				if( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "GuiPhysicalDevs", " Add PhysicalDev" );
					XPhysicalDev dev = xpds.getPhysicalDev( xpd.getKey( ), xpd.getAdapter( ), xpd.getChannel( ), xpd.getSCSI( ), xpd.getLUN( ) );
					// An add whose device is not in the model is skipped with no status message.
					if (  dev != null )
					{
						updateGuiPhysicalDevInPhysicalDevs( dev );
						updateGuiPhysicalDevInStoragePools( dev );
						// The five identity fields are joined with tab characters, and the tab is
						// also passed to formatMessage as the separator.
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_PhysicalDevAdded_text, 
								xpd.getKey() +
								"\t" + xpd.getAdapter() + 
								"\t" + xpd.getChannel() + 
								"\t" + xpd.getSCSI() + 
								"\t" + xpd.getLUN(), "\t" ), 0 );
					}
				}
				else if( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					if ( !resetGuiXMLRelationOnly )
					{
						// Both removals match tree nodes by the identity fields of the message
						// copy rather than by a model lookup.
						removeGuiPhysicalDevFromStoragePools( xpd );
						removeGuiPhysicalDevFromPhysicalDevs( xpd );					
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_PhysicalDevDeleted_text, 
								xpd.getKey() +
								"\t" + xpd.getAdapter() + 
								"\t" + xpd.getChannel() + 
								"\t" + xpd.getSCSI() + 
								"\t" + xpd.getLUN(), "\t" ), 0 );
					}
				}
				else if( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					XPhysicalDev dev = xpds.getPhysicalDev( xpd.getKey( ), xpd.getAdapter( ), xpd.getChannel( ), xpd.getSCSI( ), xpd.getLUN( ) );
					if ( dev == null )
					{
						// Updates for devices absent from the model are ignored.
						continue;
					}
					// Each check only tests whether the attribute name is present in the update,
					// not whether its value differs. An update carrying both serial and
					// connectionType rebuilds the category node twice.
					if ( isSerialChanged( subNode ) )
					{
						updateGuiPhysicalDevInPhysicalDevs( dev );
					}
					if ( isConnectionTypeChanged( subNode ) )
					{
						updateGuiPhysicalDevInPhysicalDevs( dev );
					}
					if ( isStoragePoolChanged( subNode ) )
					{
						updateGuiPhysicalDevInStoragePools( dev );					
					}
				}
			} 
			else if( type.equals("StoragePool") )
			{
				// Requires the parent to be GuiPhysicalResources. The whole message, not just this
				// entry, goes to the storage pools node, once for each StoragePool child present.
				GuiPhysicalResources guipr = (GuiPhysicalResources)getParent( );
				guipr.guisps.refreshXNode(node);
			}
		}
	}		

	/**
	 * True when the update carries a poolID, category or owner attribute, with names compared
	 * ignoring case; values are not examined, and an empty attribute array gives false.
	 */
	protected boolean isStoragePoolChanged( XMLNode node )
	{
		for( int i=0; i<node.attr.length; i++ )
		{
			String attrName = new String( node.attr[i].name );
			byte[] attrValue = node.attr[i].value;
			if(attrName.equalsIgnoreCase("poolID"))
			{
				return true;
			}
			else if( attrName.equalsIgnoreCase("category") )
			{
				return true;
			}
			else if( attrName.equalsIgnoreCase("owner") )
			{
				return true;
			} 
		}
		return false;
	}
	/**
	 * Re-places a device's node in the storage pools branch; hosted backup devices are skipped
	 * unless Global allows enlisting them. Any existing pool-side node is detached first and
	 * reused below, so the device moves rather than being duplicated.
	 */
	private void updateGuiPhysicalDevInStoragePools( XPhysicalDev xpd )
	{
		if ( xpd.isHostedBackupDevice( )
				&& !Global.allowEnlistingHostedBackupDevice )
		{
			return;
		}
		GuiPhysicalDev guipd =(GuiPhysicalDev)xpd.getStoragePoolObject();
		if ( guipd != null )
		{
			GuiUtil.removeNodeFromTree(guipd);
		}
		// Only non-foreign devices that are virtual, service-enabled or direct are listed; any
		// other device has its pool-side reference cleared in the else branch.
		if ( !xpd.isForeign( ) && 
			(xpd.isVirtualDisk( ) 
				|| xpd.isServiceEnabledDisk( )
				|| xpd.isDirectDisk( )
			) 
		)
		{
			// With no pool for the device's pool ID, the device goes directly under the storage
			// pools node.
			XStoragePool xsp = xpds.getStoragePool( xpd.getPoolID( ) );
			if ( xsp == null )
			{
				if ( guipd == null )
				{
					guipd = new GuiPhysicalDev( xpd, true );
				}
				GuiUtil.addChildNodeToTree(guipd, ((GuiPhysicalResources)getParent( )).guisps, true );
			}
			else
			{
				GuiStoragePool guisp = (GuiStoragePool)xsp.getUserObject();
				if ( guisp == null )
				{
					// When the pool has no GUI node yet, only the pool node is added here; this
					// branch adds no device node itself.
					guisp = new GuiStoragePool(xsp);
					GuiUtil.addChildNodeToTree(guisp, ((GuiPhysicalResources)getParent( )).guisps, true );
				}
				else
				{
					// A node already present under the pool for the same device is rebound with
					// resetXNode instead of adding a second one.
					GuiPhysicalDev guipd1 = getGuiPhysicalDev( guisp, xpd );			
					if( guipd1 == null )
					{
						if ( guipd == null )
						{
							guipd = new GuiPhysicalDev( xpd, true );
						}
						GuiUtil.addChildNodeToTree(guipd, guisp, true);
					}
					else
					{	
						guipd1.resetXNode(xpd, true);
					}
				}				
			}
		}
		else
		{
			xpd.setStoragePoolObject(null);
		}
	}
	/**
	 * Searches the storage pools node's direct device children and one level into each pool, stops
	 * at the first hit, then detaches that node and clears its model's pool-side reference.
	 * Children of a pool are cast to GuiPhysicalDev, so pools must hold only device nodes.
	 */
	private void removeGuiPhysicalDevFromStoragePools( XPhysicalDev xpd )
	{
		GuiPhysicalDev guipd = null;
		GuiStoragePools guisps = ((GuiPhysicalResources)getParent( )).guisps;
		// A host without storage pools has no Storage Pools node.
		if ( guisps == null )
		{
			return;
		}
		Enumeration enumSP = guisps.children();
		while (enumSP.hasMoreElements())
		{
			GuiNode guinode = (GuiNode) enumSP.nextElement();
			if ( guinode instanceof GuiPhysicalDev )
			{
				GuiPhysicalDev guiPDev = (GuiPhysicalDev)guinode;
				if (	guiPDev.xpd.getKey().equalsIgnoreCase(xpd.getKey()) &&
						guiPDev.xpd.getAdapter() == xpd.getAdapter() &&
						guiPDev.xpd.getChannel() == xpd.getChannel() &&
						guiPDev.xpd.getSCSI() == xpd.getSCSI() &&
						guiPDev.xpd.getLUN() == xpd.getLUN() )
				{
					guipd = guiPDev;
					break;
				}
			}
			else if ( guinode instanceof GuiStoragePool )
			{
				GuiStoragePool guisp = (GuiStoragePool)guinode; 
				Enumeration enumPD = guisp.children();
				while (enumPD.hasMoreElements())
				{
					GuiPhysicalDev guiPDev = (GuiPhysicalDev) enumPD.nextElement();
					if (	guiPDev.xpd.getKey().equalsIgnoreCase(xpd.getKey()) &&
							guiPDev.xpd.getAdapter() == xpd.getAdapter() &&
							guiPDev.xpd.getChannel() == xpd.getChannel() &&
							guiPDev.xpd.getSCSI() == xpd.getSCSI() &&
							guiPDev.xpd.getLUN() == xpd.getLUN() )
					{
						// No break inside a pool, so the last matching child there wins; the check
						// after the inner loop ends the outer search.
						guipd = guiPDev;
					}
				}
				if ( guipd != null )
				{
					break;
				}
			}
		}
	
		if( guipd != null )
		{
			GuiUtil.removeNodeFromTree(guipd);
			guipd.xpd.setStoragePoolObject(null);
		}
	}		
	/**
	 * True when the update carries a serial attribute (name compared ignoring case); an empty
	 * attribute array gives false.
	 */
	protected boolean isSerialChanged( XMLNode node )
	{
		for( int i=0; i<node.attr.length; i++ )
		{
			String attrName = new String( node.attr[i].name );
			byte[] attrValue = node.attr[i].value;
			if(attrName.equalsIgnoreCase("serial"))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Same presence test as isSerialChanged, for the connectionType attribute.
	 */
	protected boolean isConnectionTypeChanged( XMLNode node )
	{
		for( int i=0; i<node.attr.length; i++ )
		{
			String attrName = new String( node.attr[i].name );
			byte[] attrValue = node.attr[i].value;
			if(attrName.equalsIgnoreCase("connectionType"))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Moves a device's node to the category for its connection type, skipping hosted backup
	 * devices unless allowed. When both the bridge check and the device's controller check hold,
	 * fc devices are grouped under a per-serial node, created on demand under the fc category.
	 */
	private void updateGuiPhysicalDevInPhysicalDevs( XPhysicalDev xpd )
	{
		if ( xpd.isHostedBackupDevice( )
				&& !Global.allowEnlistingHostedBackupDevice )
		{
			return;
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		boolean isInSerial =
				GuiUtil.isEMC(guisb) && xpd.isClariionController();

		GuiNode guinode = (GuiNode)xpd.getUserObject();
		if(guinode != null)
		{
			if( guinode.getParent( ) instanceof GuiPhysicalDevSerial )
			{
				GuiPhysicalDevSerial guipds = (GuiPhysicalDevSerial)guinode.getParent( );
				// A count of 1 means the node about to be removed is the group's last child, so
				// the emptied group is removed first.
				if( guipds.getChildCount( ) == 1 )
				{
					GuiUtil.removeNodeFromTree(guipds);
				}
			}			
			GuiUtil.removeNodeFromTree(guinode);
		}

		SANHost m_host = guisb.getHost( );
		
		String connectionType = xpd.getConnectionType();
		GuiNode guiParent = null;
		if( connectionType == "fc" )
		{
			if ( isInSerial )
			{
				GuiPhysicalDevSerial guipds = guifc.getGuiPhysicalDevSerial( xpd.getSerial( ) );
				if ( guipds == null )
				{
					guipds = new GuiPhysicalDevSerial( xpds, xpd.getSerial( ), false );
					GuiUtil.addChildNodeToTree(guipds, guifc, true);
				}
				guiParent = guipds;				
				
			}
			else
			{
				guiParent = guifc;
			}
		}
		else if( connectionType == "scsi" )
		{
			guiParent = guiscsi;
		}		
		else if( connectionType == "ipsan" )
		{
			guiParent = guiipsan;
		}
                else if ( m_host.isSupportBlockDev( ) && connectionType == "block" )
                {
                    guiParent = guiblock;
                }
                else if ( m_host.isSupportRamDev( ) && connectionType == "ram" )
                {
                    guiParent = guiram;
                }
                else if ( m_host.isSupportStripeDev( ) && connectionType == "stripe" )
                {
                    guiParent = guistripe;
                }

		// getGuiPhysicalDevInFC serves every category because it also looks one level into serial
		// groups. A node already matching under the target is rebound; otherwise the detached node
		// is reused, or a new one is built if none existed.
		if( guiParent != null )
		{
			GuiPhysicalDev guipd = getGuiPhysicalDevInFC( guiParent, xpd );			
			if( guipd == null )
			{
				if( guinode == null )
				{
					guinode = new GuiPhysicalDev(xpd);
				}
				
				GuiUtil.addChildNodeToTree(guinode, guiParent, true);
			}
			else
			{
				guipd.resetXNode(xpd, false);
			}
		}
		else
		{
			// For an unmatched or unsupported connection type, the device's old node has already
			// been removed and no new parent receives it.
			System.out.println("GuiPDs.updateGuiPhysicalDev(): Cannot location parent GuiNode");
		}
	}		
	private void removeGuiPhysicalDevFromPhysicalDevs( XPhysicalDev xpd )
	{
		// Removes the category-side node; a serial group left with no children is removed with it,
		// checked while it still holds this one child.
		GuiPhysicalDev guipd = findGuiPhysicalDev( xpd );			
		if( guipd != null )
		{
			Debug.out(5L, "SANXMLNode"," Delete Gui PhysicalDev" );

			if( guipd.getParent( ) instanceof GuiPhysicalDevSerial )
			{
				GuiPhysicalDevSerial guipds = (GuiPhysicalDevSerial)guipd.getParent( );
				if( guipds.getChildCount( ) == 1 )
				{
					GuiUtil.removeNodeFromTree(guipds);
				}
			}			
			GuiUtil.removeNodeFromTree(guipd);
		}
	}		
	/**
	 * Checks categories in the fixed order fc, scsi, ipsan, block, ram, stripe and returns the
	 * first match. Only fc is searched through serial groups; the others are expected to hold
	 * device nodes only.
	 */
	private GuiPhysicalDev findGuiPhysicalDev( XPhysicalDev xpd )
	{
		GuiPhysicalDev guipd = null;

		guipd = getGuiPhysicalDevInFC(guifc, xpd);
		if (guipd != null )
			return guipd;
		
		if ( hasSCSIPDevs( ) )
		{
			guipd = getGuiPhysicalDev(guiscsi, xpd);
			if (guipd != null )
				return guipd;			
		}

		if (m_host.hasSANIP( ))
		{
			guipd = getGuiPhysicalDev(guiipsan, xpd);
			if (guipd != null )
				return guipd;			
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		SANHost m_host = guisb.getHost( );
		if ( m_host.isSupportBlockDev( ) )
		{
			guipd = getGuiPhysicalDev(guiblock, xpd);
			if (guipd != null )
				return guipd;
		}
		if ( m_host.isSupportRamDev( ) )
		{
			guipd = getGuiPhysicalDev(guiram, xpd);
			if (guipd != null )
				return guipd;
		}
		if ( m_host.isSupportStripeDev( ) )
		{
			guipd = getGuiPhysicalDev(guistripe, xpd);
			if (guipd != null )
				return guipd;		
		}
		return null;
	}		

	/**
	 * Scans direct children: serial group nodes are searched one level deeper, plain device nodes
	 * are compared by identity, and nodes of any other type are skipped. A null parent yields
	 * null.
	 */
	private GuiPhysicalDev getGuiPhysicalDevInFC( GuiNode guinode, XPhysicalDev xpd )
	{
		if( guinode == null )
		{
			return null;
		}
		
		Enumeration enumChild = guinode.children();
		while (enumChild.hasMoreElements()) 
		{
			GuiNode node = (GuiNode) enumChild.nextElement();
			if ( node instanceof GuiPhysicalDevSerial )
			{
				GuiPhysicalDev guipd = getGuiPhysicalDev(node, xpd);
				if (guipd != null )
					return guipd;
			}
			else if ( node instanceof GuiPhysicalDev )
			{
				GuiPhysicalDev guipd = (GuiPhysicalDev)node;
				if(	guipd.xpd.getKey().equalsIgnoreCase(xpd.getKey()) &&
					guipd.xpd.getAdapter() == xpd.getAdapter() &&
					guipd.xpd.getChannel() == xpd.getChannel() &&
					guipd.xpd.getSCSI() == xpd.getSCSI() &&
					guipd.xpd.getLUN() == xpd.getLUN() )
				{
					return guipd;
				}
			}
		}

		return null;
	}
	/**
	 * Every child is cast to GuiPhysicalDev, so this suits only parents whose children are all
	 * device nodes; a null parent yields null.
	 */
	private GuiPhysicalDev getGuiPhysicalDev( GuiNode guinode, XPhysicalDev xpd )
	{
		if( guinode == null )
		{
			return null;
		}
		
		Enumeration enumChild = guinode.children();

		while (enumChild.hasMoreElements()) 
		{
			GuiPhysicalDev guipd = (GuiPhysicalDev) enumChild.nextElement();
			if(	guipd.xpd.getKey().equalsIgnoreCase(xpd.getKey()) &&
				guipd.xpd.getAdapter() == xpd.getAdapter() &&
				guipd.xpd.getChannel() == xpd.getChannel() &&
				guipd.xpd.getSCSI() == xpd.getSCSI() &&
				guipd.xpd.getLUN() == xpd.getLUN() )
			{
				return guipd;
			}
		}

		return null;
	}

	/**
	 * Pushes a replacement model into each existing category under the same capability checks as
	 * the constructor, then rebinds this node and the back-link.
	 */
	public final void refreshXNode(XPhysicalDevs xpds)
	{
		guifc.refreshXNode(xpds);
		if ( hasSCSIPDevs( ) )
		{
			guiscsi.refreshXNode(xpds);
		}

		if ( m_host.hasSANIP( ) )
		{
			guiipsan.refreshXNode(xpds);
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		SANHost m_host = guisb.getHost( );
		if ( m_host.isSupportBlockDev( ) )
		{
			guiblock.refreshXNode( xpds );
		}
		if ( m_host.isSupportRamDev( ) )
		{
			guiram.refreshXNode( xpds );
		}
		if ( m_host.isSupportStripeDev( ) )
		{
			guistripe.refreshXNode( xpds );
		}
		this.xpds = xpds;
		 xpds.setUserObject(this);
	}

	public final GuiPhysicalDevCategory getGuiPhysicalDevCategoryFC()
	{
		return guifc;
	}

	public final String getLabel()
	{
		return XmlNodeStr.GuiPhysicalDevs_Label;
	}

	public final String getClassName()
	{
		return "com.rennonix.ipsan.console.view.PhysicalDevsPanel";
	}

	public final String getIconName() 
	{ 
		return "tree_storage_devices.gif";
	}

	public final String contextHelpURL()
	{
		return "StorageDevices.html";
	}

	/**
	 * The menu item and its array are static, so every instance shares them; actionPerformed
	 * recognises the item by reference identity.
	 */
	static JMenuItem prepareMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalResources_MenuItem_PrepareDisks );
	static JMenuItem[] item = 
	{	
		prepareMI
	};

	public void updateMenuState(boolean selected)
	{
		super.updateMenuState(selected);	
	}

	/**
	 * Returns null, meaning no menu, when storage pools are unsupported. Otherwise Prepare is
	 * enabled only for a logged-in host with write access, evaluated each time the menu is
	 * requested.
	 */
	public Object[] getPopupMenuItemList( )
	{
		if ( ! Global.supportStoragePool )
			return null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost host = guisb.getHost( );
		prepareMI.setEnabled( host.isLoggedIn( ) && host.hasWriteAccess( ) );
		return item;
	}

	public void actionPerformed( ActionEvent e )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Any menu action counts as activity and resets the bridge's timeout before dispatch.
		guisb.resetTimeout( );
		JMenuItem mi = (JMenuItem)e.getSource( );
		if ( mi == prepareMI )
			prepareDisks( );
	}

	public final void cleanup()
	{
		xpds = null;

		super.cleanup();
	}

	public final void prepareDisks( )
	{
		// Runs the shared disk preparation wizard action with a null event.
		diskPreparationWizardAction.actionPerformed( null );
	}

	public final void addPhysicalDev( XPhysicalDev xpd )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Partition data is updated before the node is added, and the new node goes directly under
		// this node rather than under a category.
		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		GuiPhysicalDev guipd = new GuiPhysicalDev(xpd);
		GuiUtil.addChildNodeToTree(guipd, this, true, false);
	}

	/**
	 * Each wrapper passes its fixed connection type to virutalizeBlockDevice; e.g.
	 * virtualizeRamDisk(0, 1, ...) looks up the "ram" device at SCSI id 0, LUN 1.
	 */
	public final int virtualizeRamDisk( int scsi, int lun, boolean showMessage, boolean requestTransaction)
	{
		return virutalizeBlockDevice( "ram", scsi, lun, showMessage, requestTransaction );
	}

	public final int virtualizeStripeDisk( int scsi, int lun, boolean showMessage, boolean requestTransaction)
	{
		return virutalizeBlockDevice( "stripe", scsi, lun, showMessage, requestTransaction );
	}

	public final int virtualizeBlockDisk( int scsi, int lun, boolean showMessage, boolean requestTransaction)
	{
		return virutalizeBlockDevice( "block", scsi, lun, showMessage, requestTransaction );
	}

	// Returns 1092 when the device is not found, 1093 when it has no GUI node
	final int virutalizeBlockDevice( final String connectionType, final int scsi, final int lun, boolean showMessage, boolean requestTransaction)
	{
		// Starts at -1, but each path below sets or returns another value.
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Taken from the bridge's current model rather than this node's xpds field.
		XPhysicalDevs xpds = guisb.xsb.getPhysicalResources( ).getPhysicalDevs( );
		if ( xpds == null )
			return 1092;
		XPhysicalDev xpd = xpds.getPhysicalDevByBlockDeviceTypeAndSL( connectionType, scsi, lun );
		if ( xpd == null )
			ret = 1092;
		else if (!xpd.isReserved( ))
		{
			return 0;
		}
		else
		{
			GuiPhysicalDev guipd = findGuiPhysicalDev( xpd );			
			if( guipd == null )
			{
				ret = 1093;
			}
			else
			{
				// A reserved device is prepared as a virtual device through its category node, and
				// that call's result code is returned.
				ret = guipd.prepareDisk( XNode.sVIRTUAL_DEVICE, true, showMessage, requestTransaction);
			}
		}
		return ret;
	}
	/**
	 * Gate for the scsi category, checked in the constructor, findGuiPhysicalDev and
	 * refreshXNode(XPhysicalDevs) alike.
	 */
	private boolean hasSCSIPDevs()
	{
		return false;
	}
}
