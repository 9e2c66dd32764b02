/*
 * Hosts the console's navigation tree and turns tree selection and keyboard shortcuts into console
 * state changes. Selecting a node updates the node's menu state, the globally shared current node
 * and server, the frame's server info and, when physical components are shown, a check mark on
 * device nodes. Key releases become synthetic mouse events handed to the tree's mouse listeners or
 * the popup adapter, so keyboard users reach the same handlers as mouse users.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.util.Debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class ConsoleDataPanel extends JPanel implements TreeSelectionListener
													, KeyListener
{ 
	
	ConsoleFrame m_rootFrame = null;

	JTree 		m_xmlTree;

    PopupMenuAdapter menuAdapter;

    XMLTreePanel xmlTreePanel;

    public ConsoleDataPanel(ConsoleFrame rootFrame)
    {	
        super() ;
   
		this.m_rootFrame = rootFrame;

        setOpaque(false);
        
     	setLayout( new BorderLayout() ) ;
     	setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 5 ) ) ;

        xmlTreePanel = new XMLTreePanel(this);
        add(xmlTreePanel, BorderLayout.CENTER);

        m_xmlTree = xmlTreePanel.getTree();
        m_xmlTree.addTreeSelectionListener(this);
        m_xmlTree.addKeyListener(this);

        // Register JTree to listen for mouse event
        menuAdapter = new PopupMenuAdapter(xmlTreePanel.getTree());
   }

    public void setSelectionRow(int row)
    {
        m_xmlTree.setSelectionRow(row);
    }
    
    /**
     * These fields persist across selection events; m_prevGuiNode holds the previously selected
     * node so its menu state and check mark can be undone when the selection moves.
     */
    TreePath m_newPath = null;
	GuiNode m_guiNode = null;
	GuiNode m_prevGuiNode = null;
	
	public void valueChanged(TreeSelectionEvent e)
	{	//e.getNewLeadSelectionPath() can return null; ignore those events
		m_newPath = e.getNewLeadSelectionPath();
		if (m_newPath==null)
		{	return;
		}

		// Failures while resetting the previous node are swallowed so the new selection is still
		// applied.
		if (m_prevGuiNode!=null)
		{	try	{ m_prevGuiNode.updateMenuState(false); }
			catch (Exception ex) {}
		}
		
		if (Global.showPhysicalComponents && m_prevGuiNode!=null
			&& (m_prevGuiNode instanceof GuiVirtualDev || m_prevGuiNode instanceof GuiNASDevice || m_prevGuiNode instanceof GuiReplicaDisk))
		{	
			try {
	            GuiUtil.setChecked(m_prevGuiNode, false);
            } catch (Exception ex) {
            }
		}
		
		// The last path component is cast to GuiNode, so every node in the tree model is expected
		// to be a GuiNode.
		m_guiNode = (GuiNode)m_newPath.getLastPathComponent();

		m_guiNode.updateMenuState(true);
		Global.currentTreeNode = m_guiNode;
		
		// Server lists and groups sit above any single server, so the current server and the
		// frame's server info are cleared for them.
		if (m_guiNode instanceof GuiSANBridgeList 
			|| m_guiNode instanceof GuiGroup)
		{	
			Global.currentGuiSANBridge = null;
			m_rootFrame.setServerInfo(null);
		}
		else
		{	Global.currentGuiSANBridge = GuiUtil.getGuiSANBridge(m_guiNode);
			final GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
			
			/* a node may belong to no server */
			if (guisb!=null)
			{	guisb.resetTimeout();
				// When no server owns the node, guisb is null and the frame's server info keeps
				// its previous value; otherwise the server's timeout is reset and its info is
				// shown only while logged in.
				if ( guisb.isLoggedIn() )
					m_rootFrame.setServerInfo(guisb);
				else
					m_rootFrame.setServerInfo(null);
			}
		}
			
		m_rootFrame.nodeSwitchedTo(m_guiNode);
		Debug.out(2L,"ConsoleDataPanel",m_guiNode.toString());
					
		if (Global.showPhysicalComponents)
			if (m_guiNode instanceof GuiVirtualDev || m_guiNode instanceof GuiNASDevice || m_guiNode instanceof GuiReplicaDisk)
				GuiUtil.setChecked(m_guiNode, true);
			
		// Recorded only after the new node is fully applied, so the next event resets this node.
		m_prevGuiNode = m_guiNode;
	}

	Icon m_background = Gallery.getImageIcon("left_background.jpg");

	public void paintComponent1(Graphics g)
	{	super.paintComponent(g);
		Dimension dim = getSize();
		// Draws the icon anchored to the bottom-right corner, e.g. a 200x400 panel with a 50x60
		// icon paints it at (150, 340).
		if ((m_background != null) && (m_background.getIconWidth() > 0))
			m_background.paintIcon(this
				, g
				, dim.width - m_background.getIconWidth()
				, dim.height - m_background.getIconHeight());
	}


	public void keyPressed(KeyEvent e)
	{
		
	}

    public void keyReleased(KeyEvent e)
    {
		int key;
		
		key= e.getKeyCode();
		GuiNode guinode = (GuiNode)m_xmlTree.getLastSelectedPathComponent();

		int[] rows = m_xmlTree.getSelectionRows();

        if (rows == null || rows.length == 0) {
    		return;
        }

		// Only the first selected row is used; its centre is the synthetic click point, e.g.
		// bounds x=20, width=100, y=36, height=18 give (70, 45).
		int row = rows[0];
		Rectangle rect = m_xmlTree.getRowBounds(row);

		int x = rect.x+rect.width/2;
		int y = rect.y+rect.height/2;
		
		//Control+space - click at current node
		if (key==KeyEvent.VK_SPACE && (e.getModifiersEx()&KeyEvent.CTRL_DOWN_MASK)!=0)
		{	
			//Simulate left button single click
			MouseEvent me = new MouseEvent(	m_xmlTree
										, MouseEvent.MOUSE_CLICKED
										, 300
										, MouseEvent.BUTTON1_MASK
										, x
										, y
										, 1
										, false);
										
			// The event is passed directly to each registered listener instead of being posted to
			// the event queue, so the handlers run synchronously here.
			MouseListener[] mls = m_xmlTree.getMouseListeners();
		 	for(int i=0; mls!=null && i<mls.length;i++)
		 	{
		 		mls[i].mouseClicked(me);
		 	}
		}
		else if (key==KeyEvent.VK_ENTER && (e.getModifiersEx()&KeyEvent.CTRL_DOWN_MASK)!=0)
		{
			TreePath tp = m_xmlTree.getSelectionPath();
			TreePath ntp = null;

			if(m_xmlTree.isExpanded(tp))
				m_xmlTree.collapsePath(tp);
			else
			{
				m_xmlTree.expandPath(tp);

				if (guinode.getChildCount()>0)	//select the first child node
				{
					GuiNode child = (GuiNode)guinode.getChildAt(0);
					ntp = new TreePath(child.getPath());
					m_xmlTree.setSelectionPath(ntp);
					m_xmlTree.scrollPathToVisible(ntp);

				}
				
			}
			
			//Simulate left button double mouse  
			MouseEvent me = new MouseEvent(m_xmlTree
										, MouseEvent.MOUSE_CLICKED
										, 300
										, MouseEvent.BUTTON1_MASK
										, x
										, y
										, 2
										, false);
										
			// The double click uses x and y computed before the selection may have moved to the
			// first child, so it targets the row that was selected when the key was released.
			MouseListener[] mls = m_xmlTree.getMouseListeners();
		 	for(int i=0; mls!=null && i<mls.length;i++)
		 	{
		 		mls[i].mouseClicked(me);
		 	}
		}
		else if (key==KeyEvent.VK_F9)
		{
			//Simulate right button mouse  
			final MouseEvent me = new MouseEvent(m_xmlTree
										, MouseEvent.MOUSE_RELEASED
										, 300
										, MouseEvent.BUTTON3_MASK
										, x
										, y
										, 1
										, true);

			// F9 opens the context menu by giving a right-button release, flagged as a popup
			// trigger, to the adapter created in the constructor.
			menuAdapter.mouseReleased(me);
		}
	}
	
    public void keyTyped(KeyEvent e)
    {
		
	}
		
}
