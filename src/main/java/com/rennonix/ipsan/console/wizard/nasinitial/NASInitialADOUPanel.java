/*
 * Shows a checkbox tree of OU paths under the data source's bind point, lets the user tick OUs,
 * and saves the ticked paths when the wizard moves on. init must run first, because it fetches the
 * data source that every later step uses. On each forward arrival, refreshData rebuilds the tree
 * from the data source's entries and ticks the first-stored original OUs. Expanding a node that
 * has not been loaded yet fetches its children on demand. goNext walks the selector states and
 * turns each ticked node back into a slash-joined path string.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSSelectorTree;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class NASInitialADOUPanel extends ActionPanel
{

	/**
	 * Stays null until init runs, so refreshData and goNext both depend on init having been
	 * called.
	 */
	NASInitialDataSource m_nasInitDataSource=null;
	/**
	 * The same Vector is cleared and refilled by every goNext, and that instance is what gets
	 * handed to the data source.
	 */
	Vector m_selectedOU=new Vector();
	/**
	 * Filled once on the first forward refresh and kept after that, so later refreshes tick the
	 * same original paths.
	 */
	Vector m_originalOU=null;
	FSSelectorTree m_ouTree=null;
	OUNode m_rootNode=null;
	DefaultTreeModel m_treeModel=null;
	public NASInitialADOUPanel()
	{
		// The root is created before the model and listeners so they all share this one node;
		// refreshData later sets the bind point as its user object.
		m_rootNode=new OUNode();
		try
        {
			setPanelDefault();
			
			
			m_treeModel = new DefaultTreeModel(m_rootNode);
			// Leaf status now comes from getAllowsChildren, which OUNode always sets to true, so
			// every node gets an expand handle and can be loaded on demand.
			m_treeModel.setAsksAllowsChildren(true);
			m_ouTree = new FSSelectorTree(m_treeModel);
			FSJScrollPane scrollPane=new FSJScrollPane(m_ouTree)
			{
				public Insets getInsets()
				{
					return new Insets(10,10,0,0);
				}
			};
			scrollPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			// The root shows its own selector so the whole bind point can be ticked.
			m_ouTree.setHideRootSelector(false);
			JLabel lblSelectOU=new JLabel(NasInitialStr.OU_SelectOrgnizationUnit);
			add(lblSelectOU,new GridBagConstraints(0,0,1,1,0d,0d,0x11,0x1,new Insets(10,30,0,30),0,0));
			add(scrollPane,new GridBagConstraints(0,1,1,1,1d,1d,0x11,0x1,new Insets(5,30,0,30),0,0));
			JTextArea txtAreaOU=new JTextArea();
			add(txtAreaOU,new GridBagConstraints(0,2,1,1,0d,0d,0x11,0x2,new Insets(10,30,30,30),0,0));
			setTextAreaProperties(txtAreaOU,NasInitialStr.OU_OrgnizationUnitDescription);
			
			m_ouTree.addTreeWillExpandListener(new TreeWillExpandListener()
			{

				public void treeWillExpand(TreeExpansionEvent event)
						throws ExpandVetoException
				{
				}

				// Throwing the veto when the root is the target keeps the root permanently
				// expanded.
				public void treeWillCollapse(TreeExpansionEvent event)
						throws ExpandVetoException
				{
					Object node=event.getPath().getLastPathComponent();
					if(node==m_rootNode)
					{
						throw new ExpandVetoException(event);
					}
				}
				
			});

			m_ouTree.addTreeExpansionListener(new TreeExpansionListener()
			{

				public void treeCollapsed(TreeExpansionEvent event)
				{
				}

				public void treeExpanded(final TreeExpansionEvent event)
				{
					// The expanded flag marks nodes whose children are already loaded, so each
					// node fetches from the data source at most once.
					final OUNode node=(OUNode)event.getPath().getLastPathComponent();
					if(node.getExpanded())
						return;
					
					Object path[]=event.getPath().getPath();
					
					// The path joins node names with '/' and skips the separator when the text
					// already ends in one. Example: root "DC/", then "Sales", then "East" gives
					// "DC/Sales/East", and a root of "DC" gives the same result.
					StringBuffer strPath=new StringBuffer(path[0].toString());
					for(int i=1;i<path.length;i++)
					{
						if(strPath.charAt(strPath.length()-1)!='/')
						{
							strPath.append("/");
						}
						strPath.append(path[i].toString());
					}
					
					refreshOUTreeNode(node,strPath.toString());
					
				}
				
			});
        }
        catch(Throwable e)
        {
        	// rethrow lets checked throwables from construction pass out unwrapped.
        	throw rethrow(e);
        }
       
	}
	public boolean hasHeader()
	{
		return true;
	}

    public String getHeading()
    {
        return NasInitialStr.OU_OrgnizationUnitTitle;
    }

    public String getSubHeading()
    {
        return "";
    }

    public String getIconName()
    {
        return null;
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        m_nasInitDataSource = (NASInitialDataSource)m_controller
                .getDataSource();

    }
    public void refreshData(boolean bBackward)
    {
    	super.refreshData(bBackward);
    	// Going back leaves the tree and the user's ticks untouched; only forward arrival rebuilds
    	// them.
    	if(!bBackward)
    	{
    		m_rootNode.setUserObject(m_nasInitDataSource.getADBindPoint());
    		createOUTree();
			// The children were replaced directly on the node, so the model must tell the tree
			// that the whole structure changed.
			m_treeModel.nodeStructureChanged(m_rootNode);
			if(m_originalOU==null)
			{
				m_originalOU=m_nasInitDataSource.getOriginalOU();
			}
			// This must follow createOUTree, because original paths can only resolve against the
			// rebuilt nodes.
			expandSelectedOU();
			
    	}

	
    }	

	/**
     * Get the panel name.
     *
     * @return the panel name
     */
    public String getName()
    {
        return "NASInitialADOUPanel";
    }

    /**
     * Get the name of the panel to go to after this one, when going 'back'.
     * @return the name of the back panel
     */
    public String goBack()
    {
        return "NASInitialADUserPanel";
    }

    /**
     * Store the selected OUs and get the name of the panel to go to after
     * this one, when going 'next'.
     * @return the name of the next panel
     */
    public String goNext()
    {
    	// Fills m_selectedOU before it is handed to the data source.
    	getSelectedOU();
    	m_nasInitDataSource.setSelectedOU(m_selectedOU);
        return "NASInitialCodePagePanel";
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final()
    {
        return  WizardBaseStr.btnCancel_text;
    }
	private void setTextAreaProperties(JTextArea txtArea,String strText)
    {
    	txtArea.setFont(getInstructionFont());
    	txtArea.setText(strText);
    	txtArea.setForeground(getInstructionColor());
    	txtArea.setEditable(false);
    	txtArea.setOpaque(false);
    	txtArea.setDisabledTextColor(getInstructionColor());
    	txtArea.setEnabled(false);
    	txtArea.setSelectionColor(getBackground());
    	txtArea.setSelectedTextColor(getInstructionColor());
    	txtArea.setLineWrap(true);
    	txtArea.setWrapStyleWord(true);   	
    }
	private void createOUTree()
	{
		Vector ous=m_nasInitDataSource.getOUEntries();
		m_rootNode.removeAllChildren();
		m_rootNode.setExpanded(true);
		if(ous==null)
		{
			return;
		}
		
		OUNode current;
		// Each entry is treated as starting with the bind point and is cut by length only.
		// Example: bind point "DC/" and entry "DC/Sales/East" give "Sales/East", which becomes the
		// tokens Sales and East.
		int prefixLen=m_nasInitDataSource.getADBindPoint().length();

		for(int i=0;i<ous.size();i++)
		{
			if(ous.get(i)==null)
				continue;
			StringTokenizer st=new StringTokenizer(((String)ous.get(i)).substring(prefixLen),"/");
			current=m_rootNode;
			while(st.hasMoreTokens())
			{
				String token=st.nextToken();
				// Reusing an existing child means entries that share a prefix merge into one
				// branch.
				OUNode node=getChildNode(current,token);
				if(node==null)
				{
					node=new OUNode(token);
					current.add(node);
				}
				current=node;
			}
		}
		
		java.util.Enumeration enumNodes=m_rootNode.breadthFirstEnumeration();
		while(enumNodes.hasMoreElements())
		{
			OUNode node=(OUNode)enumNodes.nextElement();
			// Nodes that got children here count as loaded. Leaves stay unloaded, so expanding a
			// leaf asks the data source for its children.
			node.setExpanded(node.getChildCount()>0?true:false);
		}
	}	
	private OUNode getChildNode(OUNode node, String nodeName)
	{
		if(node==null)
			return null;
		java.util.Enumeration en=node.children();
		while(en.hasMoreElements())
		{
			OUNode child=(OUNode)en.nextElement();
			// Names match case-insensitively, so "Sales" and "sales" resolve to the same node.
			if(child.toString().equalsIgnoreCase(nodeName))
				return child;
		}
		return null;
	}
	private void getSelectedOU()
	{
		m_selectedOU.removeAllElements();
		// When nothing is ticked, the whole bind point becomes the single selection.
		if(!m_ouTree.isAnyNodeSelected())
		{
			m_selectedOU.add(m_rootNode.getUserObject().toString());
		}else
		{
			collectNodeState(m_rootNode);
		}
	}
	private void collectNodeState(OUNode node)
	{
		int state=m_ouTree.getSelectorState(new TreePath(node.getPath()));
		// A node in state 2 contributes its own path and its subtree is not visited. States 0, 1
		// and 3 recurse into the children. Any other state skips the whole subtree.
		if(state==2)
		{
			addSelectedOU(node);
		}else if(state==0 || state==1 || state==3)
		{
			java.util.Enumeration en=node.children();
			while(en.hasMoreElements())
			{
				OUNode child=(OUNode)en.nextElement();
				collectNodeState(child);
			}
		}
	}	
	private void addSelectedOU(OUNode node)
	{
		// Builds the path with the same joining rule that treeExpanded uses.
		TreeNode nodeArray[]=node.getPath();
		StringBuffer str=new StringBuffer(nodeArray[0].toString());
		for(int i=1;i<nodeArray.length;i++)
		{
			if(str.charAt(str.length()-1)!='/')
			{
				str.append("/");
			}
			str.append(nodeArray[i].toString());
		}
		m_selectedOU.add(str.toString());	
	}	
	private OUNode getTreeNode(String path)
	{
		if(m_rootNode==null)
			return null;

		OUNode current;
		String bp=m_rootNode.toString();
		// The path must begin with the root's text, compared without regard to case. A shorter
		// path or a different prefix yields null.
		if(path.length()<bp.length() || !bp.equalsIgnoreCase(path.substring(0,bp.length())))
			return null;
		StringTokenizer st=new StringTokenizer(path.substring(bp.length()),"/");
		current=m_rootNode;
		while(st.hasMoreTokens())
		{
			String token=st.nextToken();
			OUNode node=getChildNode(current,token);
			if(node==null)
				return null;
			current=node;
		}
		return current;
	}
	private void expandSelectedOU()
	{
		boolean hasSelectedOU=false;
		for(int i=0;i<m_originalOU.size();i++)
		{
			String path=(String)m_originalOU.elementAt(i);
			OUNode node=getTreeNode(path);
			if(node!=null)
			{
				TreeNode[] treeNodes=node.getPath();
				// Expands every ancestor path from the root down, leaving out the node itself, so
				// the ticked node becomes visible.
				for(int m=0;m<treeNodes.length-1;m++)
				{
					Object[] o = new Object[m+1];
					for (int n = 0; n < m+1; ++n)
						o[n] = treeNodes[n];
					m_ouTree.expandPath(new TreePath(o));	
				}
				TreePath tp=new TreePath(treeNodes);
				
				// Sets state 2 only when the node is not already in it.
				if(m_ouTree.getSelectorState(tp)!=2)
				{
					m_ouTree.setSelectorState(tp,2);
				}
				hasSelectedOU=true;
			}
		}
		// If no original path resolves to a node, the root is ticked and expanded instead, which
		// matches getSelectedOU's default.
		if(!hasSelectedOU)
		{
			TreePath rootPath=new TreePath(m_rootNode.getPath());
			m_ouTree.setSelectorState(rootPath,2);
			m_ouTree.expandPath(rootPath);
		}
	}
	private void refreshOUTreeNode(OUNode node, String path)
	{
		node.removeAllChildren();
		// The node is marked loaded before the fetch, so a null result leaves it empty and it is
		// not fetched again.
		node.setExpanded(true);
		Vector ous=new Vector();
		String entries[]=m_nasInitDataSource.getOUEntriesFirstTime(path);
		if(entries==null)
			return;
		for(int i=0;i<entries.length;i++)
		{
			String child=null;
			// Only the last '/'-separated token becomes the child's name. An entry that is empty
			// or made only of slashes adds no node.
			StringTokenizer st=new StringTokenizer(entries[i],"/");
			while(st.hasMoreTokens())
				child=st.nextToken();
			if(child!=null)
			{
				// insertNodeInto notifies the model, so the expanded node shows each new child
				// right away.
				m_treeModel.insertNodeInto(new OUNode(child),node,node.getChildCount());
			}
		}	
	}
	/**
	 * Rethrows any throwable without wrapping it or declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased, so the original throwable is thrown unchanged while the
		// compiler treats it as unchecked.
		throw (T) thrown;
	}
	/**
	 * All of the OU nodes use the inherited methods from
	 * DefaultMutableTreeNode EXCEPT that all OU nodes can have children.
	 */
	class OUNode extends DefaultMutableTreeNode
	{
		/**
		 * True once this node's children are loaded, which stops treeExpanded from fetching them a
		 * second time.
		 */
		private boolean expanded=false;
		OUNode()
		{
			this(false);
		}
		OUNode(String s)
		{
			this(s, false);
		}
		OUNode(boolean expanded)
		{
			setAllowsChildren(true);
			this.expanded=expanded;
		}
		OUNode(String s, boolean expanded)
		{
			super(s);
			setAllowsChildren(true);
			this.expanded=expanded;
		}
		void setExpanded(boolean exp)
		{
			expanded=exp;
		}
		boolean getExpanded()
		{
			return expanded;
		}
	}
}
