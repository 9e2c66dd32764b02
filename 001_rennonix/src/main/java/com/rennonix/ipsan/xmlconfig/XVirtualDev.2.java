package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import org.w3c.dom.Node;

/**
 * The XVirtualDev class represents a Virtual device.
 */


public class XVirtualDev extends XNode implements ICacheSource
{	
	/**
	 * Set from the "id" attribute. It keys the LocalDataSet and VirtualDev lookups by ID and the
	 * next-ID check for child devices.
	 */
	protected int 		           id; 
	
	/* objects 'owned' by this object */
	protected XTimeMarkPolicy	   xtmp;
	/**
	 * These single-valued children stay null until an add command for their kind arrives, and go
	 * back to null on delete.
	 */
	protected XBackupPolicy		   xbp;
	protected XSnapshotPolicy	   xssp;
	protected XCacheProperty	   xcp;
	protected XFileSystem 		   xfs;
	protected XHotZonePolicy	   xhzp;
	protected XRemoteDataSet 	   xrds;
	protected XRemoteAccessedDisk  xrad;
	protected XUserACL			   xuacl;
	protected XTapeDriveProperties xtdp;
	protected XTapeLibraryProperties xtlp;
	protected XTapeProperties	   xtp;
	protected XTimeViewDataSet	   xtvds;
	protected XGeometry			   xgeo;
	protected XInquiryString	   xinq;

	protected int				   type;

	/**
	 * Recomputed at the end of every traverseChildren call. It is null when this device has no
	 * primary dataset.
	 */
	private XLocalDataSet 	   pds = null;
	
	/**
	 * Traverse the children of this XVirtualDevice
	 * @param node the XMLNode containing the children of this object
	 */
	@Override
	protected void traverseChildren(XMLNode node)
	{
		// Children are applied in array order, so later entries win. For example, an add followed
		// by a delete of the same kind leaves the field null. An objType matching none of the
		// names below is ignored.
		for(int i=0; i < node.subNode.length; i++)
		{
			XMLNode subNode = node.subNode[i];
			// Child kinds are told apart by comparing this string exactly, so the case must match
			// the names below.
			String  type 	= new String(subNode.objType);

			if(type.equals("LocalDataSet"))
			{				
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add LocalDataSet");
					addLocalDataSet(new XLocalDataSet(subNode, this) );
				}
				else
				{
					// This instance is only used to read the ID of the target dataset and is then
					// dropped. The stored dataset is the one changed or removed.
					XLocalDataSet newLDS = new XLocalDataSet(subNode, this, false);
					// An update or delete naming an ID with no stored dataset has no effect. A
					// command other than update or delete also does nothing here.
					XLocalDataSet oldLDS = getLocalDataSet(newLDS.getID());
					
					if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
					{
						if( oldLDS != null )
						{						
							Debug.out(5L, "XVDev ", " Update LocalDataSet");
							oldLDS.updateXNode(subNode);
						}
					}
					else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
					{
						if(oldLDS != null)
						{
							Debug.out(5L, "XVDev ", " Delete LocalDataSet");
							removeLocalDataSet(oldLDS);
						}
					}
				}
			}
			else if(type.equals("TimeViewDataSet"))
			{
				// For single-valued children, add replaces any existing object outright instead of
				// merging into it.
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add TimeViewDataSet");
					xtvds = new XTimeViewDataSet(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update TimeViewDataSet");
					xtvds.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete TimeViewDataSet");
					xtvds = null;
				}
			}
			else if(type.equals("RemoteDataSet"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add RemoteDataSet");
					xrds = new XRemoteDataSet(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update RemoteDataSet");
					xrds.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete RemoteDataSet");
					xrds = null;
				}
			}
			else if(type.equals("RemoteAccessedDisk"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add RemoteAccessedDisk");
					xrad = new XRemoteAccessedDisk(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update RemoteAccessedDisk");
					xrad.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete RemoteAccessedDisk");
					xrad = null;
				}
			}
			else if(type.equals("JFSFileSystem"))
			{
				// Every file system kind below shares the single xfs field. Adding one kind
				// replaces any other, and a delete of any kind clears xfs whatever subclass it
				// holds.
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add JFSFileSystem");
					xfs = new XJFSFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update JFSFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete JFSFileSystem");
					xfs = null;
				}
			}
			else if(type.equals("EXT2FileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add EXT2FileSystem");
					xfs = new XEXT2FileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update EXT2FileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete EXT2FileSystem");
					xfs = null;
				}
			}
			else if(type.equals("EXT3FileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add EXT3FileSystem");
					xfs = new XEXT3FileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update EXT3FileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete EXT3FileSystem");
					xfs = null;
				}
			}		
			else if(type.equals("QFSFileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add QFSFileSystem");
					xfs = new XQFSFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update QFSFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete QFSFileSystem");
					xfs = null;
				}
			}	
			else if(type.equals("XFSFileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add XFSFileSystem");
					xfs = new XXFSFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update XFSFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete XFSFileSystem");
					xfs = null;
				}
			}
			else if(type.equals("ReiserFileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add ReiserFileSystem");
					xfs = new XReiserFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update ReiserFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete ReiserFileSystem");
					xfs = null;
				}
			}
			else if(type.equals("UFSSUNFileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add UFSSUNFileSystem");
					xfs = new XUFSSUNFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update UFSSUNFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete UFSSUNFileSystem");
					xfs = null;
				}
			}
			else if(type.equals("VXFSFileSystem"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add VXFSFileSystem");
					xfs = new XVXFSFileSystem(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update VXFSFileSystem");
					xfs.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete VXFSFileSystem");
					xfs = null;
				}
			}	
			else if(type.equals("InfoItem"))
			{
				// Built before the command is checked, because the delete branch uses it as the
				// lookup key as well as the add branch.
				XInfoItem newItem = new XInfoItem(subNode, this);

				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add InfoItem");	
					addInfoItem(newItem);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update InfoItem");
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{	
					// Does it exist? If not, ignore it.
					
					XInfoItem oldItem = getInfoItem(newItem.getName(), newItem.getValue());
					
					if( oldItem != null )
					{
						Debug.out(5L, "XVDev ", " Delete InfoItem");
						removeInfoItem(oldItem);	
					}
				}
			}
			else if(type.equals("Geometry"))
			{
				
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{	
					Debug.out(5L, "XVDev ", " Add Geometry");
					xgeo = new XGeometry(subNode,this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update Geometry");
					xgeo.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{	
					Debug.out(5L, "XVDev ", " Delete Geometry");
					xgeo = null;
				}
				
			}
			else if(type.equals("InquiryString"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add InquiryString");
					xinq = new XInquiryString(subNode,this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update InquiryString");
					xinq.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete InquiryString");
					xinq = null;
				}				
			}
			else if( type.equals("SnapshotPolicy"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev ", " Add " + "SnapshotPolicy");
					xssp = new XSnapshotPolicy(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update " + "SnapshotPolicy");
					xssp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete " + "SnapshotPolicy");
					xssp = null;
				}
			}
			else if(type.equals("CacheProperty"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add CacheProperty");
					xcp = new XCacheProperty(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update CacheProperty");
					xcp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete CacheProperty");
					xcp = null;
				}
			}
			else if(type.equals("TimeMarkPolicy"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add TimeMarkPolicy");
					xtmp = new XTimeMarkPolicy(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update TimeMarkPolicy");
					xtmp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete TimeMarkPolicy");
					xtmp = null;
				}
			}
			else if(type.equals("BackupPolicy"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add BackupPolicy");
					xbp = new XBackupPolicy(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update BackupPolicy");
					xbp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete BackupPolicy");
					xbp = null;
				}
			}
			else if(type.equals("HotZonePolicy"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add HotZonePolicy");
					xhzp = new XHotZonePolicy(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update HotZonePolicy");
					xhzp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete HotZonePolicy");
					xhzp = null;
				}
			}
			else if(type.equals("UserACL"))
			{				
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add UserACL");
					xuacl = new XUserACL(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update UserACL");
					xuacl.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete UserACL");
					xuacl = null;
				}
			}
			else if( type.equals("TapeProperties") )
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add TapeProperties");
					xtp = new XTapeProperties(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update TapeProperties");
					xtp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete TapeProperties");
					xtp = null;					
				}
			}
			else if( type.equals("TapeDriveProperties"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add TapeDriveProperties");
					xtdp = new XTapeDriveProperties(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update TapeDriveProperties");
					xtdp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete TapeDriveProperties");
					xtdp = null;
				}
			}
			else if( type.equals("TapeLibraryProperties"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "XVDev ", " Add TapeLibraryProperties");
					xtlp = new XTapeLibraryProperties(subNode, this);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XVDev ", " Update TapeLibraryProperties");
					xtlp.updateXNode(subNode);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XVDev ", " Delete TapeLibraryProperties");
					xtlp = null;
				}
				
			}
			else if(type.equals("VirtualDev"))
			{
				// Fetched once per VirtualDev child. Both the add and the update/delete paths go
				// through its xlr.
				XSANBridge xsb = this.getSANBridge();
				
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XVDev", " Add VirtualDev");
					// A child VirtualDev is stored through addVirtualTapeDrive, not as a separate
					// field.
					XVirtualDev xvd = new XVirtualDev(subNode, this);
					
					// Keeps the next free virtual device ID above every ID seen. For example, with
					// a next ID of 10, a child with ID 12 moves it to 13, while a child with ID 7
					// leaves it at 10. The step is skipped when xlr is null.
					if(xsb.xlr != null  && xvd.id >= xsb.xlr.getNextVDevID() )
						xsb.xlr.setNextVDevID( xvd.id + 1);

					/* Virtual tape drives are added as children of this device */
					addVirtualTapeDrive(xvd);
				}
				else
				{
					XVirtualDev newVD = new XVirtualDev(subNode, this, false);
					// The existing device is looked up through the bridge's xlr by ID, not among
					// this device's own children.
					XVirtualDev oldVD = xsb.xlr.getVirtualDev(newVD.getID());
	
					if( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
					{
						if( oldVD != null )
						{
							Debug.out(5L, "XVDev", " Update VirtualDev");	
							oldVD.updateXNode(subNode);
						}
					}
					else if( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
					{
						if(oldVD != null) 
						{
							Debug.out(5L, "XVDev", " Delete VirtualDev");
							removeVirtualTapeDrive(oldVD);
						}
					}
				}
			}
		}

		/* Set the category of the device by looking up the Primary Dataset */
		pds = getPrimaryDataSet();
		
		// The category comes from the primary dataset only; other LocalDataSets do not affect it.
		if(pds != null)
			setCategory(pds.getCategory());
	}

	/**
	 * Populate the attributes for this XVirtualDev node
	 * @param node the DOM node
	 */
	@Override
	protected void populateAttributes( Node node)
	{
		// Each attribute is read by its exact name in the DOM node. Renaming one here without
		// changing the XML leaves that property at whatever the getter returns for a missing
		// attribute.
		setName( getNamedAttributeString( node, "name"));
		setPolicyID( getNamedAttributeInt( node, "policyID"));
	
		setID(getNamedAttributeInt(node, "id"));
		setParentVID(getNamedAttributeInt(node, "parentVID"));
		setGuid(getNamedAttributeString(node, "guid"));
		setDatasetGuid(getNamedAttributeString(node, "datasetGuid"));
		setType(getNamedAttributeString(node, "type"));
		setIsForeign( getNamedAttributeBoolean( node, "isForeign"));
		setOwner(getNamedAttributeString(node, "owner"));
		// The XML attribute is "snapshotGroupID", while the setter is named the other way round.
		// Keep the attribute name as the XML sends it.
		setGroupSnapshotID(getNamedAttributeInt(node, "snapshotGroupID"));
	
		setRawDevice(getNamedAttributeString(node, "rawDevice"));
		setTimemarkEnabled( getNamedAttributeBoolean( node, "timemarkEnabled"));
		setBackupEnabled( getNamedAttributeBoolean( node, "backupEnabled"));
		setSnapshotEnabled( getNamedAttributeBoolean( node, "snapshotEnabled"));
		setCacheEnabled( getNamedAttributeBoolean( node, "cacheEnabled"));
		setReplicationEnabled( getNamedAttributeBoolean( node, "replicationEnabled"));
		// The attribute name is all lower case after "hot", unlike the setter. Attribute names are
		// matched exactly.
		setHotZoneEnabled( getNamedAttributeBoolean( node, "hotzoneEnabled"));
		setSEDPDGuid(getNamedAttributeString(node, "sedPDGuid"));
		setQFSGuid(getNamedAttributeString(node, "qfsguid"));
		setQFSType(getNamedAttributeString(node, "qfstype"));
		setVDSeqNo(getNamedAttributeInt(node, "vdSeqNo"));		
		setIsLastVD(getNamedAttributeBoolean(node, "isLastVD"));		
		setSCSIType(getNamedAttributeInt( node, "scsiType"));
		setWritePreAck(getNamedAttributeBoolean(node, "writePreAck"));
		setBMREnabled(getNamedAttributeBoolean(node, "bmrEnabled"));
		setXBootEnabled(getNamedAttributeBoolean(node, "xBootEnabled"));
		setOSType(getNamedAttributeString(node, "osType"));
		setComment(getNamedAttributeString(node, "comment"));
		setStatus(getNamedAttributeString(node, "status"));
		setIsStub(getNamedAttributeBoolean(node, "isStub"));
	}
}
