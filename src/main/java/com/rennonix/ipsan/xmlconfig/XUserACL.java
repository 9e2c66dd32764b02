/*
 * Keeps an ordered list of XUser entries for a UserACL element. Loading from a DOM Node replaces
 * the list with one XUser per User child. An rpc XMLNode instead applies per-user add, update and
 * delete commands to the existing list, matching users by case-insensitive name. addUser and
 * removeUser also record each change through addAddedNode and addRemovedNode, and write emits the
 * users nested inside a UserACL element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XUserACL extends XNode
{
  /**
   * Raw Vector holding only XUser objects; writeChildren and the lookups cast each element to
   * XUser.
   */
  protected Vector userList;

  public XUserACL()
  {
  }

  protected XUserACL(Node xmlNode, XNode parent)
  {
    super(xmlNode, parent);
  }
  
  protected XUserACL(XMLNode snNode, XNode parent)
  {
    super(snNode, parent);
  }


  protected void setDefaults()
  {
    userList = new Vector();
  }

  
/* overridden */
  @Override
  protected void populateAttributes(XMLNode snXMLNode)
  {
  }

  @Override
  protected void traverseChildren(XMLNode snNode)
  {
    int i;
    for (i=0; i<snNode.subNode.length; i++)
    {
      XMLNode xNode = snNode.subNode[i];
      final String objType = new String(xNode.objType);
      // Sub-nodes of any other objType are ignored.
      if (objType.equals("User"))
      {
        if (xNode.cmd == XMLNodeParser.CMD_TYPE_ADD) 
        {
          Debug.out(5L, "SANXMLNode", " Add User");
          // Added without a name check, so an ADD for an existing name leaves two entries, and
          // getUser finds only the first.
          XUser xu = new XUser(xNode, this);
          userList.addElement(xu);
        }
        else 
        {
          // This temporary XUser only supplies the name to look up and is never added to the list.
          XUser xu = new XUser(xNode, this, false);
          XUser xUser = getUser(xu.getName());
          // An update or delete for an unknown name, or any other cmd value, changes nothing.
          if (xUser != null)
          {
            if (xNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
            {
              Debug.out(5L, "SANXMLNode", " Update User");
              xUser.updateXNode(xNode);
            }
            else if (xNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
            {
              Debug.out(5L, "SANXMLNode", " Delete User");
              removeUser(xUser);
            }
          }
        }
      }
    }   
  }
  
  
  @Override
  protected void populateAttributes(Node xmlNode)
  {
  }
  
  @Override
  protected void traverseChildren(Node xmlNode)
  {
    // The list is rebuilt from scratch, so users from an earlier load are dropped; non-User
    // children such as whitespace text nodes are skipped.
    userList = new Vector();
    NodeList nl = xmlNode.getChildNodes();
    int i;
    for (i=0; i<nl.getLength(); i++)
    {
      Node child = nl.item(i);
      final String name = child.getNodeName();
      if (name.equals("User"))
      {
        XUser xu = new XUser(child, this);
        userList.addElement(xu);
      }
    }   
  }

  @Override
  protected void write(Writer w, int indentLevel)
  {
    try
    {
      writeIndent(w, indentLevel);
      w.write("<UserACL");
      writeBaseAttributes(w);
      w.write(">\n");
      writeChildren(w, indentLevel+1);
      writeIndent(w, indentLevel);
      w.write("</UserACL>\n");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  @Override
  protected void writeChildren(Writer w, int indentLevel)
  {
    for (int i=0; i<userList.size(); i++)
    {
      XUser u = (XUser)userList.elementAt(i);
      u.write(w, indentLevel);
    }   
  }


  public final Enumeration enumUsers()
  {
    return userList.elements();
  }

  public final Vector getUsers()
  {
    // Returns the live Vector itself, so changes made through it bypass addAddedNode and
    // addRemovedNode.
    return userList;
  }

  public final int getUserCount()
  {
    return userList.size();
  }
  
  public final void addUser(XUser user)
  {
    user.parent = this;
    userList.addElement(user);
    addAddedNode(this, user);
  }

  public final void removeUser(XUser user)
  {
    userList.removeElement(user);
    addRemovedNode(user);
  }
  
  public boolean doesUserNameExist(String name)
  {
  	XUser xUser = null;
  	for (Enumeration eIS=userList.elements(); eIS.hasMoreElements();)
  	{
  		xUser = (XUser) eIS.nextElement();
  		if (xUser.getName().equalsIgnoreCase(name))
  		{
  			return true;
  		}
  	}
  	return false;
  }
  
  public XUser getUser(String name)
  {
  	XUser xUser = null;
  	for (Enumeration eIS=userList.elements(); eIS.hasMoreElements();)
  	{
  		xUser = (XUser) eIS.nextElement();
  		if (xUser.getName().equalsIgnoreCase(name))
  		{
  			return xUser;
  		}
  	}
  	return null;
  }
  
  public void removeAllUsers()
  {
  	// Clears the list without calling addRemovedNode, unlike removeUser.
  	userList.removeAllElements();
  }
}
