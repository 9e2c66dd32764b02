package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents the list of file systems of an NNASConfig object.
 * 
 */

public class NFileSystemList extends NNode
{
	/**
	 * Type codes run consecutively from 100, and FS_TYPE_END is one past the last. This order
	 * fixes each type's slot in m_supportedFSTypes (code minus FS_TYPE_EXT2); for example XFS is
	 * 103, which is slot 3.
	 */
	public static final int FS_TYPE_START = 100;
	public static final int FS_TYPE_EXT2 = FS_TYPE_START;
	public static final int FS_TYPE_REISERFS = FS_TYPE_EXT2 + 1;
	public static final int FS_TYPE_JFS = FS_TYPE_REISERFS + 1;
	public static final int FS_TYPE_XFS = FS_TYPE_JFS + 1;
	public static final int FS_TYPE_EXT3 = FS_TYPE_XFS + 1;
	public static final int FS_TYPE_UFS_SUN = FS_TYPE_EXT3 + 1;
	public static final int FS_TYPE_VXFS = FS_TYPE_UFS_SUN + 1;
	public static final int FS_TYPE_QFS = FS_TYPE_VXFS + 1;

	public static final int FS_TYPE_END = FS_TYPE_QFS + 1;

	/**
	 * These names are matched to the codes ignoring case in getFSConstByFSName.
	 */
	public static final String FS_STR_EXT2 = "EXT2";
	public static final String FS_STR_REISERFS = "ReiserFS";
	public static final String FS_STR_JFS = "JFS";
	public static final String FS_STR_XFS = "XFS";
	public static final String FS_STR_EXT3 = "EXT3";
	public static final String FS_STR_UFS_SUN = "UFS";
	public static final String FS_STR_VXFS = "VXFS";
	public static final String FS_STR_QFS = "QFS";

	/**
	 * One flag per type code. A flag is set when a matching FileSystem is loaded from DOM or added
	 * over RPC, and cleared when it is deleted over RPC.
	 */
	private boolean[] m_supportedFSTypes;
	protected String defaultValue;
	protected Vector fsList;

	/** Creates an empty NFileSystemList object. */
	public NFileSystemList()
	{
	}

	/**
	 * Creates a new NFileSystemList object that optionally is associated with
	 * the dom node parent.
	 * 
	 * @param domNode
	 *            optional Node object that represents the file system list node.
	 * @param owner
	 *            is the parent node of this object.
	 */
	public NFileSystemList(Node domNode, NNode owner)
	{
		super(domNode, owner);
	}

	/**
	 * Creates a new NFileSystemList object that optionally is associated with
	 * the rpcNode parameter.
	 * 
	 * @param rpcNode
	 *            is the XML representation of the xmlconfig node.
	 * @param owner
	 *            is the parent node of this object.
	 */
	public NFileSystemList(XMLNode rpcNode, NNode owner)
	{
		super(rpcNode, owner);
	}

	protected void setDefaults()
	{
		fsList = new Vector();
		defaultValue = "";
		// Length is FS_TYPE_QFS - FS_TYPE_EXT2 + 1 = 107 - 100 + 1 = 8, one slot per code. A type
		// added after QFS needs this length and the isXxxSupported indices changed to match.
		m_supportedFSTypes = new boolean[FS_TYPE_QFS - FS_TYPE_EXT2 + 1];
	}

	protected void populateAttributes(XMLNode rpcNode)
	{
		for (int ii = 0; ii < rpcNode.attr.length; ii++)
		{
			String name = new String(rpcNode.attr[ii].name);
			byte[] value = rpcNode.attr[ii].value;
			if (name.equalsIgnoreCase("defaultValue"))
			{
				setDefaultFileSystem(getAttributeString(value));
			}
		}
	}

	/**
	 * Add appends the entry and sets its type flag, and update is ignored. Delete finds an
	 * existing entry by name ignoring case, removes it and clears its flag.
	 */
	protected void traverseChildren(XMLNode rpcNode)
	{
		for (int ii = 0; ii < rpcNode.subNode.length; ii++)
		{
			XMLNode node = rpcNode.subNode[ii];
			String objType = new String(node.objType);
			if (objType.equals("FileSystem"))
			{
				if (node.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					NFileSystem nfs = new NFileSystem(node, this);
					fsList.addElement(nfs);
					// -1 means the name matches no known type; the entry stays in fsList but sets
					// no flag.
					int fsIndex = getFSConstByFSName(nfs.getName());
					if (fsIndex != -1)
					{
						m_supportedFSTypes[fsIndex - FS_TYPE_EXT2] = true;
					}
				}
				else if (node.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
				}
				else if (node.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					NFileSystem nfs = new NFileSystem(node, this);

					// The node-built object serves only as a search key. The stored instance found
					// by name is the one removed.
					NFileSystem fs = getFileSystem(nfs);
					if (fs != null)
					{
						fsList.remove(fs);
						int fsIndex = getFSConstByFSName(fs.getName());
						if (fsIndex != -1)
						{
							m_supportedFSTypes[fsIndex - FS_TYPE_EXT2] = false;
						}
					}
				}
			}
		}
	}

	/**
	 * The DOM reader uses the attribute "default", while the RPC reader uses "defaultValue"; write
	 * picks one of the two names.
	 */
	protected void populateAttributes(Node domNode)
	{
		setDefaultFileSystem(getNamedAttributeString(domNode, "default"));
	}

	protected void traverseChildren(Node domNode)
	{
		NodeList children = domNode.getChildNodes();
		for (int ii = 0; ii < children.getLength(); ii++)
		{
			Node node = children.item(ii);
			String name = node.getNodeName();
			if (name.equals("FileSystem"))
			{
				NFileSystem nfs = new NFileSystem(node, this);
				fsList.addElement(nfs);
				int fsIndex = getFSConstByFSName(nfs.getName());
				if (fsIndex != -1)
				{
					m_supportedFSTypes[fsIndex - FS_TYPE_EXT2] = true;
				}
			}
		}
	}

	public void write(Writer writer, int indent)
	{
		try
		{
			writeIndent(writer, indent);

			writer.write("<FileSystemList");
			{
				// With XML diff support the attribute is written as defaultValue, matching the RPC
				// reader; otherwise it is written as default, matching the DOM reader.
				NNASConfig nnc = getNASConfig();
				if (nnc.supportXMLDiff() == false)
				{
					writer.write(" default=\"" + defaultValue + "\"");
				}
				else
				{
					writer.write(" defaultValue=\"" + defaultValue + "\"");
				}
			}
			// The element is always written as an open and close pair, even when the list holds no
			// file systems.
			writer.write(">\n");

			writeChildren(writer, indent + 1);

			writeIndent(writer, indent);
			writer.write("</FileSystemList>\n");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer writer, int indent)
	{
		for (int ii = 0; ii < fsList.size(); ii++)
		{
			((NFileSystem) fsList.elementAt(ii)).write(writer, indent);
		}
	}

	/**
	 * Sets the default file system
	 * @param fs String the default file system
	 */
	public final void setDefaultFileSystem(String fs)
	{
		defaultValue = fs;
		Debug.out(2, "NFSL  ", "The default file system for NAS is " +
				defaultValue);
	}

	/**
	 * Gets default file system
	 * @return String - default file system
	 */
	public final String getDefaultFileSystem()
	{
		return defaultValue;
	}

	/**
	 * Gets the number of supported file systems
	 * @return int - count of file systems
	 */
	public final int getFileSystemCount()
	{
		return fsList.size();
	}

	/**
	 * Enumerates the file systems
	 * @return Enumeration - file systems
	 */
	public final Enumeration enumerateQuota()
	{
		return fsList.elements();
	}

	/**
	 * Returns the SupportedFSType in FullNames in a array.
	 * 
	 * @return a String array.
	 */
	public final String[] getSupportedFSTypeFullName()
	{
		// Names come back in list order, one per entry, duplicates included.
		String[] rtn = new String[fsList.size()];
		for (int m = 0; m < fsList.size(); m++)
		{
			rtn[m] = new String(((NFileSystem) fsList.elementAt(m)).getName());
		}
		return rtn;
	}

	/**
	 * Is Ext2 file system supported
	 * @return boolean 
	 */
	public final boolean isExt2Supported()
	{
		// Slots follow type code order: 0 EXT2, 1 ReiserFS, 2 JFS, 3 XFS, 4 EXT3, 5 UFS, 6 VXFS, 7
		// QFS.
		return m_supportedFSTypes[0];
	}

	/**
	 * Is ReiserFS file system supported
	 * @return boolean 
	 */
	public final boolean isReiserSupported()
	{
		return m_supportedFSTypes[1];
	}

	/**
	 * Returns whether JFS is supported or not.
	 * 
	 * @return a boolean object, true for supported, false for not.
	 */
	public final boolean isJFSSupported()
	{
		return m_supportedFSTypes[2];
	}

	/**
	 * Returns whether XFS is supported or not.
	 * 
	 * @return a boolean object, true for supported, false for not.
	 */
	public final boolean isXFSSupported()
	{
		return m_supportedFSTypes[3];
	}
	
	/**
	 * Returns whether QFS is supported or not.
	 * 
	 * @return a boolean object, true for supported, false for not.
	 */
	public final boolean isQFSSupported()
	{
		return m_supportedFSTypes[7];
	}

	/**
	 * Returns whether EXT3 is supported or not.
	 * 
	 * @return a boolean object, true for supported, false for not.
	 */
	public final boolean isExt3Supported()
	{
		return m_supportedFSTypes[4];
	}

	/**
	 * Returns whether UFS is supported or not.
	 * 
	 * @return a boolean object, true for supported, false for not.
	 */
	public final boolean isUFSSupported()
	{
		return m_supportedFSTypes[5];
	}

	/**
	 * Returns whether VXFS is supported or not.
	 * 
	 * @return a boolean object, true for supported, false for not.
	 */
	public final boolean isVXFSSupported()
	{
		return m_supportedFSTypes[6];
	}

	/**
	 * Returns the file system type constant(an integer value as integer
	 * constants declared in this class) depending on a String object of the
	 * file system type's name.
	 * 
	 * @param fs
	 *            the name of the file system which in String type.
	 * @return the integer constant.
	 */
	public static final int getFSConstByFSName(String fs)
	{
		// Returns -1 for null or for an unrecognized name. Comparisons ignore case, so "ext3"
		// gives FS_TYPE_EXT3 (104).
		if (fs == null)
		{
			return -1;
		}
		if (fs.compareToIgnoreCase(NFileSystemList.FS_STR_EXT2) == 0)
		{
			return NFileSystemList.FS_TYPE_EXT2;
		}
		else if (fs.compareToIgnoreCase(NFileSystemList.FS_STR_REISERFS) == 0)
		{
			return NFileSystemList.FS_TYPE_REISERFS;
		}
		else if (fs.compareToIgnoreCase(NFileSystemList.FS_STR_JFS) == 0)
		{
			return NFileSystemList.FS_TYPE_JFS;
		}
		else if (fs.compareToIgnoreCase(NFileSystemList.FS_STR_XFS) == 0)
		{
			return NFileSystemList.FS_TYPE_XFS;
		}
		else if (fs.compareToIgnoreCase(NFileSystemList.FS_STR_QFS) == 0)
		{
			return NFileSystemList.FS_TYPE_QFS;
		}
		else if (fs.compareToIgnoreCase(NFileSystemList.FS_STR_EXT3) == 0)
		{
			return NFileSystemList.FS_TYPE_EXT3;
		}
		else if (fs.compareToIgnoreCase(NFileSystemList.FS_STR_UFS_SUN) == 0)
		{
			return NFileSystemList.FS_TYPE_UFS_SUN;
		}
		else if (fs.compareToIgnoreCase(NFileSystemList.FS_STR_VXFS) == 0)
		{
			return NFileSystemList.FS_TYPE_VXFS;
		}
		else
			return -1;
	}

	/**
	 * Returns an empty string for any code without a case here, including -1.
	 */
	public static final String getDefaultMountOption(int fs_nas)
	{
		String retValue = "";
		switch (fs_nas)
		{
			case FS_TYPE_EXT2:
				retValue = "rw,check=none,usrquota,nosuid";
				break;
			case FS_TYPE_REISERFS:
				retValue = "rw,nosuid";
				break;
			case FS_TYPE_JFS:
				retValue = "rw,nosuid";
				break;
			case FS_TYPE_XFS:
				retValue = "rw,usrquota,nosuid";
				break;
			case FS_TYPE_QFS:
				retValue = "rw,nosuid,quota";
				break;
			case FS_TYPE_EXT3:
				retValue = "rw,check=none,usrquota,nosuid";
				break;
			case FS_TYPE_UFS_SUN:
				retValue = "rw,nosuid,quota";
				break;
			case FS_TYPE_VXFS:
				retValue = "rw,nosuid";
				break;
		}
		return retValue;
	}

	/**
	 * Is specify File system supported
	 * @return boolean
	 */
	public boolean isFilesystemSupported(String fs)
	{
		// Matches against the names in the loaded list ignoring case, not against the type flags,
		// so a name with no type code still counts.
		String[] filesystems = this.getSupportedFSTypeFullName();
		for (int m = 0; m < filesystems.length; m++)
		{
			Debug.out(2, "NFSLst", "filename = " + filesystems[m]);
			if (fs.compareToIgnoreCase(filesystems[m]) == 0)
				return true;
		}
		return false;
	}

	/**
	 * Add a file system to the list
	 * @param nfs NFileSystem New FIle System
	 */
	public void addFileSystem(NFileSystem nfs)
	{
		// Unlike loading, this appends without setting a type flag, so the isXxxSupported methods
		// do not reflect the new entry.
		fsList.addElement(nfs);
	}

	/**
	 * Get a file system from the list
	 * @param filesystem NFileSystem Search FIle System
	 * @return File System object
	 */
	public NFileSystem getFileSystem(NFileSystem filesystem)
	{
		// Returns the first entry whose name equals the given name ignoring case, or null if there
		// is none.
		Enumeration enumFS = fsList.elements();
		while (enumFS.hasMoreElements())
		{
			NFileSystem nfs = (NFileSystem) enumFS.nextElement();
			if (nfs.getName().equalsIgnoreCase(filesystem.getName()))
			{
				return nfs;
			}
		}

		return null;
	}

}
