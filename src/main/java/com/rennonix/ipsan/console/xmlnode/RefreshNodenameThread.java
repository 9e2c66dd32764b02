/*
 * On its own thread, sets a tree node's label and tells Global.treeModel the node changed so the
 * tree redraws it; the one-argument constructor reuses the node's current label, and exceptions
 * from nodeChanged are discarded.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.util.Debug;

public class RefreshNodenameThread extends Thread {
	String name = null;
	GuiNode guiNode = null;
	public RefreshNodenameThread(GuiNode guiNode) {
		this(guiNode, guiNode.getLabel());
	}
	public RefreshNodenameThread(GuiNode guiNode, String name) {
		this.guiNode = guiNode;
		this.name = name;
	}
	public void run() {
		Debug.out(2, "Refrsh", "guiNode = " + guiNode);
		guiNode.setLabel(name);
		try {
			Global.treeModel.nodeChanged(guiNode);
		}
		catch(Exception e) {
		}
	}
}
