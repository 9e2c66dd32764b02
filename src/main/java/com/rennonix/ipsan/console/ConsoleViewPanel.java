/*
 * Shows, in the right-hand pane, one data view for the node picked in the tree. nodeSwitchedTo
 * cleans up and removes the current view, then finds a cached view by the node's class name or
 * builds one by reflection. It then initializes and loads that view, adds it, and attaches a new
 * ServerTimeoutHandler. b4Load records whether the node differs from the previous one, and views
 * can read this through isTreeNodeChanged.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleDataNode;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.ServerTimeoutHandler;
import com.rennonix.ipsan.console.view.DataViewPanel;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.TitlePanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class ConsoleViewPanel extends JPanel
{
	ConsoleFrame rootFrame = null;
	/**
	 * Maps a view class name to the component shown for it, either the DataViewPanel itself or the
	 * FSJScrollPane that wraps it.
	 */
	Hashtable m_viewPanelHT = new Hashtable();
	DataViewPanel m_currentPanel = null;
	FSJScrollPane m_scrollPane = null;
	JComponent m_viewPanel = null;
	TitlePanel m_titlePanel = null;
	ServerTimeoutHandler m_serverTimeoutHandler = null;
	
	public ConsoleViewPanel(ConsoleFrame frame)
	{
		rootFrame = frame;
		setLayout(new BorderLayout());
		// One title panel, handed to every view this class creates.
		m_titlePanel = new TitlePanel(" ");
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
	}
	
	public void setCurrentPanelView(String strViewTitle)
	{
		if (m_currentPanel != null)
			m_currentPanel.setSelectedView(strViewTitle);
	}
	
	private DefaultMutableTreeNode lastTreeNode =  null;
	private boolean isTreeNodeChanged = true;
	
	public void b4Load(DefaultMutableTreeNode treeNode)
	{		
		// Compares references, so loading the same node object again gives false.
		isTreeNodeChanged = (treeNode != lastTreeNode);
		lastTreeNode = treeNode;
	}
	
	public boolean isTreeNodeChanged()
	{
		return isTreeNodeChanged;
	}
	
	
	public void nodeSwitchedTo(GuiNode treeNode)
	{
		Global.currentTreeNode = treeNode;
		
		// check if we are switching away
		if (m_viewPanel != null)
		{
			// The component on screen may be the scroll wrapper, so the view is taken from its
			// viewport before cleanup.
			if (m_viewPanel instanceof FSJScrollPane)
			{
				m_scrollPane = (FSJScrollPane)m_viewPanel;
				m_currentPanel = (DataViewPanel)m_scrollPane.getViewport().getView();
			}
			else
			{
				m_currentPanel = (DataViewPanel)m_viewPanel;
			}
			
			// stop the server timeout handler while switching away;
			// a new one is created once the panel is loaded.
			if (m_serverTimeoutHandler != null)
			{
				m_serverTimeoutHandler.cleanupActions();
				m_serverTimeoutHandler = null;
			}
			
			m_currentPanel.cleanup();
			remove(m_viewPanel);
		}
		// instantiate viewPanel if needed.
		IConsoleDataNode dataNode = (IConsoleDataNode)treeNode;
		// Keyed by class name, so every node of one type shares a single view instance.
		m_viewPanel = (JComponent)m_viewPanelHT.get(dataNode.getClassName());
		if (m_viewPanel == null)
		{
			m_currentPanel = null;
			try
			{
				Class clazz = Class.forName(dataNode.getClassName());
				m_currentPanel = (DataViewPanel)clazz.newInstance();
				m_currentPanel.setTitlePanel(m_titlePanel);
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			
			// Any reflection failure leaves m_currentPanel null, and the method returns with the
			// old view already removed, leaving the pane empty.
			if (m_currentPanel == null)
				return;
			
			// do any create tasks here
			m_currentPanel.create();
	
			// When the view asks for an external scrollbar, the wrapper is cached, not the panel,
			// which is why both lookup paths unwrap it.
			if (m_currentPanel.useExternalScrollbar())
			{
				m_scrollPane = new FSJScrollPane(m_currentPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				m_scrollPane.setBorder(null);
				
				// register a new viewPanel for this node type
				m_viewPanelHT.put(dataNode.getClassName(), m_scrollPane);
				
				m_viewPanel = m_scrollPane;
			}
			else
			{
				// register a new viewPanel for this node type
				m_viewPanelHT.put(dataNode.getClassName(), m_currentPanel);
				
				m_viewPanel = m_currentPanel;
			}
		}
		else
		{
			if (m_viewPanel instanceof FSJScrollPane)
			{
				m_scrollPane = (FSJScrollPane)m_viewPanel;
				m_currentPanel = (DataViewPanel)m_scrollPane.getViewport().getView();
			}
			else
			{
				m_currentPanel = (DataViewPanel)m_viewPanel;
			}
		}
	
		Global.currentRHP = m_viewPanel;
		
        // call reload for this type of data node
		m_currentPanel.initialize();
		try
		{
			// Runs before load so the view can call isTreeNodeChanged while loading.
			b4Load(treeNode);
			m_currentPanel.load(treeNode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		add(m_viewPanel, BorderLayout.CENTER);
		
		m_serverTimeoutHandler = null;
		m_serverTimeoutHandler = new ServerTimeoutHandler(m_currentPanel);
		m_serverTimeoutHandler.setDefaultActions();
		// Queued on the event thread so repaint, tree refresh and relayout run after the new
		// component has been added.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				m_viewPanel.repaint();
				Global.treeModel.nodeChanged(Global.currentTreeNode);
				invalidate();
				validate();
			}
		});
	}
	
	Icon m_background = Gallery.getImageIcon("right_background.jpg");
	public void paintComponent1(Graphics g)
	{
		super.paintComponent(g);
		
		Dimension dim = getSize();
		// A zero width skips an image that did not load. The icon sits at the bottom left: with a
		// panel 600 high and an icon 200 high, it is drawn at y 400.
		if (m_background != null && m_background.getIconWidth() > 0)
			m_background.paintIcon(this, g, 0, dim.height-m_background.getIconHeight());
	}
	
	public DataViewPanel getCurrentPanelView()
	{
		return m_currentPanel;
	}
	
	// Drops all cached view panels so they are recreated, e.g. with
	// high contrast colors.
	public final void resetViewPanelsForHighContrast()
	{
		// Cached views are dropped without cleanup. The view on screen stays until the next
		// switch, which then creates a fresh view.
		m_viewPanelHT = new Hashtable();
	}

}
