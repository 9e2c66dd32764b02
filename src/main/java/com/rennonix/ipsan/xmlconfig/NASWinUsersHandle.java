/*
 * Fills a caller-supplied NWindowsClientList from a SAX parse of Windows client list XML. Each
 * start tag either sets attributes on that root or creates the matching child object, links it to
 * its parent both ways, and copies its recognised attributes, logging unknown ones to standard
 * output. The lists and the current group are kept in fields so that later child elements know
 * where to attach, which means a parent element must open before its children. End tags are not
 * handled, so these fields keep pointing at the last container opened until the next one replaces
 * it.
 */
package com.rennonix.ipsan.xmlconfig;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * NAS Windows users XML handler
 * Used to parse Windows client list XML
 *
 */
final class NASWinUsersHandle extends DefaultHandler
{
	//
	//	Private data members
	//
	private NWindowsClientList		m_nwcl;
	/**
	 * Last WindowsUserList opened; every later WindowsUser is added to it, so one must have been
	 * opened first.
	 */
	private NWindowsUserList		m_nwul;
	private NWindowsGroupList		m_nwgl;
	/**
	 * Last WindowsGroup opened; a WindowsGroupMemberList attaches here, even after the group's
	 * closing tag, until another group starts.
	 */
	private NWindowsGroup			m_currentGroup;
	private NWindowsGroupMemberList	m_currentGroupMemberList;

	//
	//	NWindowsClientList specific strings
	//
	static final String WindowsClientListStr	= "WindowsClientList";
	/**
	 * Element names are matched against qName with case-sensitive equals, so "windowsuser" is not
	 * recognised and is skipped without a message.
	 */
	static final String WindowsUserListStr		= "WindowsUserList";
	static final String WindowsUserStr			= "WindowsUser";
	static final String WindowsGroupListStr		= "WindowsGroupList";
	static final String WindowsGroupStr			= "WindowsGroup";
	static final String WindowsGroupMemberListStr	= "WindowsGroupMemberList";
	static final String WindowsGroupMemberStr	= "WindowsGroupMember";

	//
	//	Global attributes
	//
	static final String WindowsUIDStr			= "windowsUID";

	//
	//	NWindowsClientList specific attributes
	//
	static final String attr_UserSyncInterval	= "userSyncInterval";
	static final String attr_WindowsServerID	= "windowsServerID";
	static final String attr_SyncSN				= "syncSN";
	static final String attr_WindowsDomainName	= "windowsDomainName";
	/**
	 * Read only on the WindowsUserList element; on WindowsClientList this name falls to the
	 * unknown-attribute branch.
	 */
	static final String attr_NextUserID			= "nextUserID";

	//
	//	NWindowsUser specific attributes
	//
	static final String attr_UserID				= "userID";
	static final String attr_SystemUID			= "systemUID";
	static final String attr_UnixUserName		= "unixUserName";
	static final String attr_WindowsName		= "windowsName";
	static final String attr_Comment			= "comment";
	static final String attr_WindowsUID			= WindowsUIDStr;	// "windowsUID";
	static final String attr_WindowsGUID		= "windowsGUID";
	static final String attr_PrimaryGroupID		= "primaryGroupID";
	static final String attr_WindowsLogonHour	= "windowsLogonHour";

	//
	//	NWindowsGroupList specific attributes
	//
	static final String attr_NextGroupID		= "nextGroupID";

	//
	//	NWindowsGroup specific attributes
	//
	static final String attr_GroupID			= "groupID";
	static final String attr_SystemGID			= "systemGID";
	static final String attr_UnixGroupName		= "unixGroupName";
	static final String attr_WindowsGID			= "windowsGID";

	/**
	 * The handler fills nwcl in place instead of creating a root; the WindowsClientList element
	 * only sets attributes on it, and both list elements attach themselves to it, so it must be
	 * non-null before those tags arrive.
	 */
	public NASWinUsersHandle(NWindowsClientList nwcl)
	{
		m_nwcl = nwcl;
	}

	public void startDocument()	throws SAXException
	{
	}

	public void endDocument() throws SAXException
	{
	}

	/**
	 * getQName returns the name as written, prefix included, so an attribute written as
	 * "ns:userID" would not equal "userID" and would be logged as unknown.
	 */
	private String getName(Attributes attributes, int index)
	{
		return attributes.getQName(index);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		int attrCount = attributes.getLength();
		String attrName, attrValue;

		// Each element name selects one branch; an element matching none, such as an unrelated
		// wrapper, is ignored without logging.
		if (qName.equals(WindowsClientListStr))
		{
			for (int attrIndex = 0; attrIndex < attrCount; attrIndex++)
			{
				attrName = getName(attributes, attrIndex);
				attrValue = attributes.getValue(attrIndex);
				if (attrName.equals(attr_UserSyncInterval))
				{
					// Integer.parseInt throws NumberFormatException for text like "60s" or an
					// empty value; the exception leaves startElement unchecked, and attributes
					// earlier in the same tag have already been applied.
					m_nwcl.setUserSyncInterval(Integer.parseInt(attrValue));
				}
				else if (attrName.equals(attr_WindowsServerID))
				{
					m_nwcl.setWindowsServerID(attrValue);
				}
				else if (attrName.equals(attr_SyncSN))
				{
					m_nwcl.setSyncSN(Integer.parseInt(attrValue));
				}
				else if (attrName.equals(attr_WindowsDomainName))
				{
					m_nwcl.setWindowsDomainName(attrValue);
				}
				else
				{
					System.out.println("NASWinUsersHandle: Element " + qName + ", unknown attribute: " + attrName);
				}
			}
		}
		else if (qName.equals(WindowsUserListStr))
		{
			// A fresh user list replaces whatever m_nwcl held before, so a second WindowsUserList
			// element drops the earlier users from the root and later users go to the new list.
			m_nwul = new NWindowsUserList();
			m_nwul.setParent(m_nwcl);
			m_nwcl.setWindowsUserList(m_nwul);
			for (int attrIndex = 0; attrIndex < attrCount; attrIndex++)
			{
				attrName = getName(attributes, attrIndex);
				attrValue = attributes.getValue(attrIndex);
				if (attrName.equals(attr_NextUserID))
				{
					m_nwul.setNextUserID(Integer.parseInt(attrValue));
				}
				else
				{
					System.out.println("NASWinUsersHandle: Element " + qName + ", unknown attribute: " + attrName);
				}
			}
		}
		else if (qName.equals(WindowsUserStr))
		{
			// The user is linked into the list before its attributes are read, so if a number
			// fails to parse, a partly filled user stays in the list.
			NWindowsUser nwu = new NWindowsUser();
			nwu.setParent(m_nwul);
			m_nwul.addWindowsUser(nwu);
			for (int attrIndex = 0; attrIndex < attrCount; attrIndex++)
			{
				attrName = getName(attributes, attrIndex);
				attrValue = attributes.getValue(attrIndex);
				if (attrName.equals(attr_UserID))
				{
					nwu.setUserID(Integer.parseInt(attrValue));
				}
				else if (attrName.equals(attr_SystemUID))
				{
					nwu.setSystemUID(Integer.parseInt(attrValue));
				}
				else if (attrName.equals(attr_UnixUserName))
				{
					nwu.setUnixName(attrValue);
				}
				else if (attrName.equals(attr_WindowsName))
				{
					nwu.setWindowsName(attrValue);
				}
				else if (attrName.equals(attr_Comment))
				{
					nwu.setComment(attrValue);
				}
				else if (attrName.equals(attr_WindowsUID))
				{
					nwu.setWindowsUID(attrValue);
				}
				else if (attrName.equals(attr_WindowsGUID))
				{
					nwu.setWindowsGUID(attrValue);
				}
				else if (attrName.equals(attr_PrimaryGroupID))
				{
					nwu.setPrimaryGroupID(Integer.parseInt(attrValue));
				}
				else if (attrName.equals(attr_WindowsLogonHour))
				{
					nwu.setWindowsLogonHour(attrValue);
				}
				else
				{
					System.out.println("NASWinUsersHandle: Element " + qName + ", unknown attribute: " + attrName);
				}
			}
		}
		else if (qName.equals(WindowsGroupListStr))
		{
			// Same replacement rule as the user list: each WindowsGroupList element installs a new
			// empty group list on the root.
			m_nwgl = new NWindowsGroupList();
			m_nwgl.setParent(m_nwcl);
			m_nwcl.setWindowsGroupList(m_nwgl);
			for (int attrIndex = 0; attrIndex < attrCount; attrIndex++)
			{
				attrName = getName(attributes, attrIndex);
				attrValue = attributes.getValue(attrIndex);
				if (attrName.equals(attr_NextGroupID))
				{
					m_nwgl.setNextGroupID(Integer.parseInt(attrValue));
				}
				else
				{
					System.out.println("NASWinUsersHandle: Element " + qName + ", unknown attribute: " + attrName);
				}
			}
		}
		else if (qName.equals(WindowsGroupStr))
		{
			NWindowsGroup	nwg = new NWindowsGroup();
			m_currentGroup = nwg;
			nwg.setParent(m_nwgl);
			m_nwgl.addWindowsGroup(nwg);
			for (int attrIndex = 0; attrIndex < attrCount; attrIndex++)
			{
				attrName = getName(attributes, attrIndex);
				attrValue = attributes.getValue(attrIndex);
				if (attrName.equals(attr_GroupID))
				{
					nwg.setGroupID(Integer.parseInt(attrValue));
				}
				else if (attrName.equals(attr_SystemGID))
				{
					nwg.setSystemGID(Integer.parseInt(attrValue));
				}
				else if (attrName.equals(attr_UnixGroupName))
				{
					nwg.setLinuxName(attrValue);
				}
				else if (attrName.equals(attr_WindowsName))
				{
					nwg.setWindowsName(attrValue);
				}
				else if (attrName.equals(attr_Comment))
				{
					nwg.setComment(attrValue);
				}
				else if (attrName.equals(attr_WindowsGID))
				{
					nwg.setWindowsGID(attrValue);
				}
				else
				{
					System.out.println("NASWinUsersHandle: Element " + qName + ", unknown attribute: " + attrName);
				}
			}
		}
		else if (qName.equals(WindowsGroupMemberListStr))
		{
			// There's no attribute, create object here and assign to parent
			NWindowsGroupMemberList	nwgml = new NWindowsGroupMemberList();
			// Any attributes on this element are neither read nor logged, unlike every other
			// element here.
			m_currentGroupMemberList = nwgml;
			// Attached to the most recently opened group, so it needs a WindowsGroup start tag
			// before it.
			nwgml.setParent(m_currentGroup);
			m_currentGroup.setMemberList(nwgml);
		}
		else if (qName.equals(WindowsGroupMemberStr))
		{
			// The member is linked into the current member list first; for example,
			// <WindowsGroupMember userID="5"/> adds a member whose user ID is 5.
			NWindowsGroupMember nwgm = new NWindowsGroupMember();
			nwgm.setParent(m_currentGroupMemberList);
			m_currentGroupMemberList.addGroupMember(nwgm);
			for (int attrIndex = 0; attrIndex < attrCount; attrIndex++)
			{
				attrName = getName(attributes, attrIndex);
				attrValue = attributes.getValue(attrIndex);
				if (attrName.equals(attr_UserID))
				{
					nwgm.setUserID(Integer.parseInt(attrValue));
				}
				else
				{
					System.out.println("NASWinUsersHandle: Element " + qName + ", unknown attribute: " + attrName);
				}
			}
		}
	}
}
