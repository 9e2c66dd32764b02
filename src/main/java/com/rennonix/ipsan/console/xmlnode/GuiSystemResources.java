/*
 * Shows the system resources node of the console tree and binds it to its XSystemResources object
 * as that object's user object. Its only possible child is a copy manager resources node. That
 * child is built when the configuration has copy manager resources and the host's option 17 is 0.
 * The node has no popup menu and ignores actions.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.xmlconfig.XCopyManagerResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSystemResources;

import java.awt.event.ActionEvent;

public class GuiSystemResources extends GuiNode {
    public XSystemResources xsysr = null;
    public XCopyManagerResources xcmr = null;

    public GuiSystemResources() {}

    public GuiSystemResources(XSystemResources xsysr) {
        this.xsysr = xsysr;
        xsysr.setUserObject(this);

        GuiNode guiNode = null;
        // The owning SAN bridge must already have its GUI node as its user object, because its
        // host is read from that node.
        xcmr = xsysr.getCopyManagerResources();
        if (xcmr != null) {
			XSANBridge xsb = xsysr.getSANBridge();
			GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
			SANHost m_host = guisb.getHost();
			if (m_host.getOptionValue(17) == 0) {
				guiNode = new GuiCopyManagerResources(xcmr);
	            GuiUtil.addChildNodeToTree(guiNode, this);
			}
        }
    }

    // XNode
    public XNode getXNode() {
        return xsysr;
    }

    final public void resetXNode(XSystemResources xsysr) {
        this.xsysr = xsysr;
        xsysr.setUserObject(this);
    }

    final public void setXNode(XSystemResources xsysr) {
        this.xsysr = xsysr;
        xsysr.setUserObject(this);
    }

    // User action
    public String getLabel() {
        return XmlNodeStr.GuiSystemResources_Label;
    }

    public String getClassName() {
        return "com.rennonix.ipsan.console.view.SystemResourcesPanel";
    }

    public String getIconName() {
        return "tree_san_resources.gif";
    }

    // Notify
    final public String contextHelpURL() {
        return "SystemResources.html";
    }

    public void updateMenuState(boolean selected) {
        super.updateMenuState(selected);
    }

    // Action & Event
    public Object[] getPopupMenuItemList() {
        // Returning null gives this node no popup menu items.
        return null;
    }

    public void actionPerformed(ActionEvent e) {}

    // cleanup
    final public void cleanup() {
        // Both configuration references are cleared before the superclass cleanup runs.
        xsysr = null;
        xcmr = null;
        super.cleanup();
    }
}
