/*
 * Keeps the console tree's SAN client list node in step with an XSANClientList model and lets the
 * user add clients to it. Each model client gets a GuiSANClient. Clients that are the bridge's own
 * local client (when Global.displayLocalClient is false), remote-local, TLE or not user-created
 * only get this node as parent; the rest are added to the tree as visible children. setXNode and
 * the refreshXNode methods rebind existing nodes to a new or changed model, and replace xscl only
 * at the end because hidden nodes are found through the old list's user objects. The addSANClient
 * overloads lead into one method that updates the model, saves the configuration and builds the
 * tree node.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.rpc.AddClientArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/*
 * The GUI tree node wrapping an XSANClientList.
 */
public class GuiSANClientList extends GuiNode implements ISANClientList {

  /**
   * The model this node mirrors; its user object points back here, and it is null after cleanup.
   */
  public XSANClientList xscl = null;
  public GuiSANClientList() {}

  /**
   * The visibility test below is repeated in setXNode and in both refreshXNode methods, so a
   * change to which clients are hidden must be made in all four places.
   */
  public GuiSANClientList(XSANClientList xscl) {
    this.xscl =  xscl;
    // Registering this node as the model's user object lets later code get from the XSANClientList
    // back to its GUI node.
    xscl.setUserObject(this);


    GuiNode guiNode = null;

    XSANBridge xsb = xscl.getSANBridge();
    for (Enumeration enumSC = xscl.enumSANClients(); enumSC.hasMoreElements();) {
      XSANClient xsc = (XSANClient) enumSC.nextElement();
      guiNode = new GuiSANClient(xsc);

      
      // The first matching test wins; for example, the bridge's own client is hidden here only
      // when Global.displayLocalClient is false, and otherwise it falls through to the remaining
      // tests.
      if ((xsc.getName().equals(xsb.getName())) && (!Global.displayLocalClient)){ 
			// The children() loops in setXNode and refreshXNode handle these hidden clients
			// separately and reach their nodes through the XSANClient user object.
			guiNode.setParent(this);
		}
      else if(xsb.isRemoteLocalClient(xsc.getName()))
    	  guiNode.setParent(this);
      else if(xsb.isTLEClient(xsc.getName()))
    	  guiNode.setParent(this);
      else if(!xsc.isUserCreated())  
    	  guiNode.setParent(this);
      else{	  
    	  GuiUtil.addChildNodeToTree(guiNode, this, true, false);
      }

    }
  }

  public XNode getXNode() {
    return xscl;
  }

  /**
   * Only rebinds the model and its back-reference; unlike setXNode, it leaves child nodes bound to
   * their old clients.
   */
  public final void resetXNode(XSANClientList xscl) {
    this.xscl = xscl;
    xscl.setUserObject(this);
  }

  /**
   * The first pass rebinds each GuiSANClient child to the client with the same ID in the new list.
   * The second pass handles hidden clients: their GUI node is found through the old list
   * (this.xscl) and its user object.
   */
  public final void setXNode(XSANClientList xscl) {
    GuiNode guinode;
    for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
    	guinode = (GuiNode)enumChild.nextElement();
    	
    	if(guinode instanceof GuiSANClient ){
			GuiSANClient guisc = (GuiSANClient) guinode;
			XSANClient xsc = xscl.getSANClient(guisc.xsc.getID());
			guisc.setXNode(xsc);
    	}
    }
    
    XSANBridge xsb = xscl.getSANBridge();
    for (Enumeration enumSC = xscl.enumSANClients(); enumSC.hasMoreElements();) {
      XSANClient xsc = (XSANClient) enumSC.nextElement();
      
      if ((xsc.getName().equals(xsb.getName())) && (!Global.displayLocalClient)) { // Local client
    	  XSANClient localxsc = this.xscl.getSANClient(xsc.getID());
    	  ((GuiSANClient)localxsc.getUserObject()).setXNode(xsc);
      }
      else if(xsb.isRemoteLocalClient(xsc.getName())){
    	  // The lookup by ID can miss, for example for a remote-local client that is new in this
    	  // list, so such a client is skipped rather than rebound.
    	  XSANClient remotexsc = this.xscl.getSANClient(xsc.getID());
          
          if(remotexsc != null)
        	  ((GuiSANClient)remotexsc.getUserObject()).setXNode(xsc);
      }
      else if(xsb.isTLEClient(xsc.getName())) {
    	  XSANClient tlexsc = this.xscl.getSANClient(xsc.getID());
    	  if(tlexsc != null)
    	    ((GuiSANClient)tlexsc.getUserObject()).setXNode(xsc);
      }
      else if(!xsc.isUserCreated()){
    	  XSANClient remotexsc = this.xscl.getSANClient(xsc.getID());
          
          if(remotexsc != null)
        	  ((GuiSANClient)remotexsc.getUserObject()).setXNode(xsc);
      }
    }

    // Replacing the model last matters because the lookups above read this.xscl as the old list.
    this.xscl = xscl;
    xscl.setUserObject(this);
  }

  /**
   * Each subNode whose objType is "SANClient" carries an add, update or delete command and is
   * parsed into a temporary XSANClient that is used only for its ID and name; other object types
   * are ignored. With resetGuiXMLRelationOnly true, nodes are only rebound, no node is added to or
   * removed from this list, and no status message is posted.
   */
  public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly) {

    for(int i=0; i < node.subNode.length; i++) {
      XMLNode subNode = node.subNode[i];
      String type = new String(subNode.objType);

      if(type.equals("SANClient")) {
	XSANClient clt = new XSANClient(subNode, null, false);
	if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
		if(resetGuiXMLRelationOnly){
			GuiSANClient guisc = findGuiSANClient(clt.getID());
			if(guisc != null) {
				// Rebinds to the client held by xscl, not to the parsed copy clt, so the node
				// keeps pointing at the shared model object.
				guisc.resetXNode(xscl.getSANClient(clt.getID()));
				guisc.refreshXNode(subNode, resetGuiXMLRelationOnly);
				}
		} 
		else {
		  Debug.out(5, "SANXMLNode", " Add Gui SANClient");

        GuiSANClient guisc;

        XSANBridge xsb = xscl.getSANBridge();
        // The model list must already contain the added client, since the node is built from
        // xscl's object and not from clt.
        XSANClient xsc = xscl.getSANClient(clt.getID());
        guisc = new GuiSANClient(xsc);
        
        if ((xsc.getName().equals(xsb.getName())) && (!Global.displayLocalClient)){ 
			guisc.setParent(this);
		}
        else if(xsb.isRemoteLocalClient(xsc.getName()))
      	  guisc.setParent(this);
        
        else if(xsb.isTLEClient(xsc.getName()))
      	  guisc.setParent(this);
        else if(!xsc.isUserCreated())  
      	  guisc.setParent(this);
        else{
        	  GuiUtil.addChildNodeToTree(guisc, this, true, false);
        	  // Only visible clients produce a status message; its argument is the name and ID
        	  // joined by a tab, e.g. "host1\t5".
        	  String msg = Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_SANClientAdded_text, clt.getName()+"\t" +clt.getID(),
        			  "\t");
        	  Global.addStatusInfo(this, msg, 0);
        }
        
		}
      }
      else {
        // Updates and deletes can only find clients among this node's children; if no child
        // matches the ID, the subNode is skipped.
        GuiSANClient guisc = findGuiSANClient(clt.getID());
        if(guisc != null) {
          if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
            Debug.out(5, "SANXMLNode", " Update Gui SANClient");

            guisc.refreshXNode(subNode, resetGuiXMLRelationOnly);
          }
          else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
        	  if(!resetGuiXMLRelationOnly){
		        Debug.out(5, "SANXMLNode", " Delete Gui SANClient");
		        GuiUtil.removeNodeFromTree(guisc);
	      	    String clientName;
	      	    // The delete subNode may carry no name, so the name falls back to the existing
	      	    // node's client; e.g. an empty name with ID 7 reports the old node's name and 7.
	      	    if(clt.getName()==null || clt.getName().length()==0)
	      	       clientName = guisc.xsc.getName();
	      		else
	      		   clientName = clt.getName();
	      		String msg = Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_SANClientDeleted_text, clientName+"\t" +clt.getID(),
	      					"\t");
	      		Global.addStatusInfo(this, msg, 0);
        	  }
          }
        }
      }
      }
    }
  }

  /**
   * Linear scan of children for the first GuiSANClient whose client ID equals id; returns null
   * when none matches.
   */
  private GuiSANClient findGuiSANClient(int id) {
    // Search the GuiNode for this Client ID
	GuiNode guinode;
    for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
    	guinode = (GuiNode)enumChild.nextElement();
    	if(guinode instanceof GuiSANClient ){
			GuiSANClient guisc = (GuiSANClient) guinode;
			if(guisc.xsc.getID() == id) return guisc;
    	}
    }
    return null;
  }

  /**
   * In the first pass, each GuiSANClient child is refreshed if its ID still exists, or is queued
   * for removal. In the second pass, every client in the new list is either refreshed through an
   * existing node or given a new one.
   */
  public final void refreshXNode(XSANClientList xscl) {
    XSANClient xsc;
    GuiSANClient guisc;

    XSANBridge xsb = xscl.getSANBridge();
    Vector removeList = new Vector();
    Vector refreshedList = new Vector();
    GuiNode guinode;

    for (Enumeration enumChild = children(); enumChild.hasMoreElements();) {
    	guinode = (GuiNode)enumChild.nextElement();
    	if(guinode instanceof GuiSANClient ){
    		guisc = (GuiSANClient) guinode;
			xsc = xscl.getSANClient(guisc.xsc.getID());
			if (xsc != null) {
				refreshedList.add(xsc);
				guisc.refreshXNode(xsc);
				continue;
			}
			removeList.add(guisc);
		}
	}

    // Removal waits until the children() enumeration is finished, so the child list is not changed
    // while it is being walked.
    for (int i = 0; i < removeList.size(); i++) {
      GuiUtil.removeNodeFromTree((GuiNode) removeList.elementAt(i));
    }

    // refreshedList holds only clients matched to visible children. The hidden local client's old
    // node is refreshed below; the other hidden kinds are unmatched and receive a new GuiSANClient.
    for (Enumeration enumSC = xscl.enumSANClients(); enumSC.hasMoreElements();) {
		xsc = (XSANClient) enumSC.nextElement();
		if ((xsc.getName().equals(xsb.getName())) && (!Global.displayLocalClient)) { // Local client
			XSANClient localxsc = this.xscl.getSANClient(xsc.getID());
			((GuiSANClient)localxsc.getUserObject()).refreshXNode(xsc);
		}
		else if (!refreshedList.contains(xsc)) {
			guisc = new GuiSANClient(xsc);
			if(xsb.isRemoteLocalClient(xsc.getName()))
				guisc.setParent(this);
			else if(xsb.isTLEClient(xsc.getName()))
				guisc.setParent(this);
			else if (!xsc.isUserCreated())
				guisc.setParent(this);
			else
				GuiUtil.addChildNodeToTree(guisc, this, true, false);
		} 
		else {
			if(xsb.isRemoteLocalClient(xsc.getName())) {
				// The matching GUI node is found through the old list's user object, because
				// this.xscl has not been replaced yet.
				XSANClient remotexsc = this.xscl.getSANClient(xsc.getID());
				((GuiSANClient)remotexsc.getUserObject()).refreshXNode(xsc);
			}
			else if(xsb.isTLEClient(xsc.getName())) {
				XSANClient tlexsc = this.xscl.getSANClient(xsc.getID());
				((GuiSANClient)tlexsc.getUserObject()).refreshXNode(xsc);
			} 
			else if(!xsc.isUserCreated()) {
				XSANClient remotexsc = this.xscl.getSANClient(xsc.getID());
				if(null != remotexsc) ((GuiSANClient)remotexsc.getUserObject()).refreshXNode(xsc);
			}
		}
    }

    this.xscl = xscl;
    xscl.setUserObject(this);
  }

  public String getLabel() { return XmlNodeStr.GuiSANClientList_Label; }

  /**
   * Returned as a string literal, so renaming that panel class would not be caught by the
   * compiler.
   */
  public String getClassName() { return "com.rennonix.ipsan.console.view.SANClientListPanel"; }

  public String getIconName() { return "tree_san_clients.gif"; }

  public final String contextHelpURL() { return "SANClients.html"; }

  /**
   * The list node itself only supports adding: refresh and delete stay disabled, and add needs the
   * node to be selected and the bridge to have limited write access. When no bridge is found, the
   * method returns and leaves the actions as they were.
   */
  public void updateMenuState(boolean selected) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null)
      return;
    
    boolean hasWriteAccess = guisb.hasLimitedWriteAccess(); 
    addAction.setEnabled(selected && hasWriteAccess);
    refreshAction.setEnabled(false);
    deleteAction.setEnabled(false);
    super.updateMenuState(selected);
  }

  /**
   * Static, so one menu item and one item array are shared by every GuiSANClientList;
   * getPopupMenuItemList sets the enabled state again on each call.
   */
  static JMenuItem addMI = new PopupMenuItem(XmlNodeStr.GuiSANClientList_MenuItem_Add,
      "tb_add_san_client.gif");
  static JMenuItem item[] = { addMI };

  public Object[] getPopupMenuItemList() {
    // Without limited write access, every item is disabled but the array is still returned, so
    // Swing shows the items greyed out.
    if (!GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess())  {
      for (int i = 0; i < item.length; i += 1)
        item[i].setEnabled(false);
      return item;
    }

    addMI.setEnabled(true);
    return item;
  }

  public void actionPerformed(ActionEvent e) {
    JMenuItem mi = (JMenuItem) e.getSource();

    if (mi == addMI) {
      // Set before the add runs, so a value left over from an earlier operation is not carried
      // into this one.
      Global.lastOperation = Global.OP_CANCELED;
      addNewClient();

      // Both the success text and the failure text are formatted with clientNameStr, the hostname
      // last accepted by addNewClient_OLD.
      Global.addStatusMessage(this,
          Util.formatMessage(XmlNodeStr.StatusMsg_AddSANClientSuccess_text, clientNameStr, "\t"),
          Util.formatMessage(XmlNodeStr.StatusMsg_FailToAddSANClient_text, clientNameStr, "\t"));
    }
  }

  public final void addNewClient() {
    // Runs the add-client wizard action with no event, then refreshes the view panel.
    addClientWizardAction.actionPerformed(null);
    refreshViewPanel();
  }
  /**
   * The trimmed hostname from the last addNewClient_OLD dialog that passed the OK check; null
   * before that.
   */
  String clientNameStr = null;
  public final void addNewClient_OLD() {
    AddSANClientDialog theDialog = null;
    theDialog = new AddSANClientDialog (Global.frame, this);
    theDialog.setVisible(true);

    if (!theDialog.isOKClicked()) {
      return;
    }

    clientNameStr = theDialog.getHostname().trim();
    if(this.xscl.doesClientNameExist(clientNameStr)) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
          XmlNodeStr.GuiSANClientList_DuplicateClientHostname_text, XmlNodeStr.GuiSANClientList_title,
          JOptionPane.ERROR_MESSAGE);
      return;
    }

    // The TLE client's name is reserved, so it is rejected just like a duplicate name.
    if(clientNameStr.equals(XmlUtil.getTLEClientName(this.xscl.getSANBridge()))) {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiSANClientList_InvalidClientHostname_text, XmlNodeStr.GuiSANClientList_title,
            JOptionPane.ERROR_MESSAGE);
        return;
      }


    // Add the SAN CLient
    XSANClient xsc = new XSANClient();
    xsc.setName(clientNameStr);
    // At most one protocol is enabled, checked in the order SAN IP, Fibre Channel, SCSI, iSCSI.
    // For example, with Fibre Channel and iSCSI both set only Fibre Channel is enabled, and with
    // none set no protocol is enabled.
    if(theDialog.isSANIPEnabled)
      xsc.enableSANIPProtocol();
    else if(theDialog.isFibreChannelEnabled)
      xsc.enableFibreChannelProtocol();
    else if(theDialog.isSCSIEnabled)
      xsc.enableSCSIProtocol();
    else if(theDialog.isiSCSIEnabled)
      xsc.enableiSCSIProtocol();

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(GuiSANClientList.this);

    int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
				     XmlNodeStr.GuiVirtualDev_title);
    // A nonzero result returns before addSANClient or endTransaction runs.
    if(ret != 0)
      return;

    // Uses every default: save to server, create the GUI node, show errors and insert sorted.
    boolean bOk = addSANClient(xsc);

    guisb.endTransaction();
    // The transaction is ended in either case, but it is committed only after a successful add.
    if(bOk) {
      guisb.commit();
      refreshViewPanel();
    }

    Global.lastOperation = bOk ? Global.OP_SUCCEEDED : Global.OP_FAILED;
  }

  /**
   * Shortest add path: no trim, no TLE name check and no GUI node. The client goes straight into
   * the model, then the configuration is saved and the bridge committed.
   */
  public final void addNewClientOld() {
    String client = JOptionPane.showInputDialog(Global.tree,
        XmlNodeStr.GuiSANClientList_EnterClientName_text, XmlNodeStr.GuiSANClientList_title,
        JOptionPane.PLAIN_MESSAGE);
    if(client == null) {
      return;
    }

    if(this.xscl.doesClientNameExist(client)) {
      JOptionPane.showMessageDialog(Global.tree,
          XmlNodeStr.GuiSANClientList_DuplicateClientHostname_text, XmlNodeStr.GuiSANClientList_title,
          JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Add the SAN CLient
    XSANClient xsc = new XSANClient();
    xsc.setName(client);

    this.xscl.addClient (xsc);
    GuiUtil.saveConfiguration(GuiSANClientList.this);
    this.xscl.getSANBridge().commit();

  }

  public final boolean addSANClient(XSANClient xsc) {
    return addSANClient(xsc, true);
  }

  public final boolean addSANClient(XSANClient xsc, boolean saveToServer) {
    return addSANClient(xsc, saveToServer, true);
  }

  public final boolean addSANClient(XSANClient xsc, boolean saveToServer, boolean createGuiNode) {
      // Each shorter overload passes true for the next flag; this one turns the int result into a
      // boolean that is true only for 0.
      return addSANClient(xsc, saveToServer, createGuiNode, true) == 0;
    }

  public final int addSANClient(XSANClient xsc, boolean saveToServer, boolean createGuiNode, boolean dispMsg) {
    return addSANClient(xsc, saveToServer, createGuiNode, dispMsg, true);
  }

  /**
   * Returns 0 on success, or a nonzero error code. With saveToServer false nothing is saved, and
   * the result is 0. With sorted, the new client's node goes in label order among its siblings.
   */
  public final int addSANClient(XSANClient xsc, boolean saveToServer, boolean createGuiNode, boolean dispMsg, boolean sorted) {
    GuiSANClient guisc;
    // Add the client to the SANBridge XML Node
    if(xsc.isUserCreated()) {
      xscl.addClient(xsc);
    }
    else {
      xsc.setUserCreated(true);
    }

    // Save the configuration
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(GuiSANClientList.this);
    if (saveToServer) {
	    // With remote XML, the whole configuration is sent by RPC together with the client ID;
	    // otherwise it is saved locally, and a failed save returns 259.
	    if (Global.isRemoteXML) {
	    	SANHost sanHost = guisb.getHost();
	    	try {
				String xml = GuiUtil.getEntireXML(guisb);
	
				// A null XML becomes an exception, so it takes the same abort and error path as an
				// RPC failure.
				if(xml==null) throw new Exception();
	
				// getBytes() without a charset encodes with the platform default.
				AddClientArgs args = new AddClientArgs(sanHost.getHandle(), xsc.getID(), xml.getBytes());
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddClient_1(args);
				// A negative RPC result is returned as the error code after the transaction is
				// aborted; zero or a positive result commits.
				if(nRet<0){
				    guisb.abort();
					if(dispMsg){
						new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANClientList_title, nRet);
					}
					return nRet;			
				} else {
					guisb.commit(); // commit the transaction
				}
			} catch (Exception ex) {
				guisb.abort();
				if(dispMsg){
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANClientList_title, ex);
				}
				return IPStorError.getErrorCode(ex);
			}
	    } 
	    else if(!GuiUtil.saveConfiguration(guisb)) {
				// Every failure return comes before the GUI node is built, so a failed save adds
				// nothing to the tree.
				return 259;
	    }
    }

    // Create the GUI node for the client
    guisc = new GuiSANClient(xsc);
    // Add it to the GUI tree only when requested
    if(createGuiNode)
	    GuiUtil.addChildNodeToTree(guisc, GuiSANClientList.this, sorted);
    
    return 0;
  }
  
  /**
   * Drops the model reference before the superclass cleanup runs.
   */
  public final void cleanup() {
	  xscl = null;
	  super.cleanup();
  }
}
