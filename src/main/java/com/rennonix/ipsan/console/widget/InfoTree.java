/*
 * Builds a labelled, scrollable resource tree inside a caller-supplied GridBag panel and fills it
 * from a nested TreeNodeInfoList. addResourceInfo must run first, because it creates the tree
 * model, the FSSelectorTree and the scroll pane that every later call uses. createInfoTree then
 * rebuilds the nodes under one shared root and expands every row. In multi-selection mode it
 * copies each node's stored state and enabled flag into the tree's per-row selectors. The query
 * methods walk the same root depth-first, either reading those selector states back as counts or
 * resource data lists, or finding a node by description or by data identity.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class InfoTree {
    static final int DEFAULT_MARGIN = 30;
    static final int COL_NODE_DESC = 0;
    static final int COL_NODE_COLOR = 1;
    static final int COL_NODE_ICON = 2;
    static final int COL_NODE_CHILDREN = 3;
    JPanel m_parentPanel = null;
    boolean m_forMultiSelection = false;
    JTextArea txtAreaDesc = new JTextArea();
    JScrollPane scrollPaneInfo = null;
    FSSelectorTree m_resourceTree = null;
    /**
     * Created once and reused by every createInfoTree call, which only clears its children; the
     * collapse veto compares event nodes against this exact instance.
     */
    ResourceNode m_resourceRootNode = new ResourceNode();
    DefaultTreeModel m_treeModel = null;
    /**
     * Read by addResourceInfo when it builds the insets, so changing it afterwards does not move
     * components already added.
     */
    int m_defaultMargin = DEFAULT_MARGIN;
    
    public InfoTree(JPanel parentPanel, boolean forMultiSelection) {
        m_parentPanel = parentPanel;
        m_forMultiSelection = forMultiSelection;
    }
   
    /**
     * Negative values are ignored and the previous margin stays, so zero is the smallest margin
     * accepted.
     */
    public void setDefaultMargin(int dm) {
        if (dm >= 0) {
            m_defaultMargin = dm;
        }
    }
    
    public int addResourceInfo(int row, 
            Font treeFont, Color treeForeground, Color treePanelBackground, 
            String desc, Font descFont, Color descForeground,
            int descPositionOffset) {
        return addResourceInfo(row, 
                treeFont, treeForeground, treePanelBackground, 
                desc, descFont, descForeground, descPositionOffset, null);
    }

    /**
     * Places the optional description at the given GridBag row and the tree on the next row,
     * returning the first free row. Example: row 5 with a description puts the text area at 5 and
     * the tree at 6, and returns 7; without a description the tree lands at 5 and 6 is returned;
     * with no parent panel 5 comes back and nothing is created.
     */
    public int addResourceInfo(int row, 
            Font treeFont, Color treeForeground, Color treePanelBackground,
            String desc, Font descFont, Color descForeground,
            int descPositionOffset, Insets insetTree) {

        try {

            if (m_parentPanel == null) {
                return row;
            }
            
            // Add the description to the parent panel
            if (desc != null) {
                Util.setTextAreaProperties(txtAreaDesc, desc, descFont, descForeground);
                // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the text spans the rest of
                // the row. Its left inset adds the offset to the margin: 30 plus an offset of 10
                // gives 40.
                m_parentPanel.add(txtAreaDesc, new GridBagConstraints(0, row++, 0, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, m_defaultMargin + descPositionOffset, 4, m_defaultMargin), 0, 0));            
            }
            
            // Create resource tree
            m_treeModel = new DefaultTreeModel(m_resourceRootNode);
            // With this set, the model decides leaf status from getAllowsChildren. Every
            // ResourceNode allows children, so even childless nodes are drawn as expandable
            // folders rather than leaves.
            m_treeModel.setAsksAllowsChildren(true);
            
            m_resourceTree = new FSSelectorTree(m_treeModel);
            m_resourceTree.setFont(treeFont);            
            m_resourceTree.setForeground(treeForeground);
            m_resourceTree.setBackground(treePanelBackground);
            m_resourceTree.setOpaque(true);
            // The root is the invisible holder of the top-level entries, so its checkbox is not
            // shown.
            m_resourceTree.setHideRootSelector(true);
            // In single-selection mode all selector widgets and their icons are removed, leaving a
            // plain tree; the count and data queries below then return 0 or null.
            if (!m_forMultiSelection) {
                m_resourceTree.setSelectorVisible(false);
                m_resourceTree.setSelectNoneIcon(null);
                m_resourceTree.setSelectSomeIcon(null);
                m_resourceTree.setSelectAllIcon(null);
            } else {
                m_resourceTree.setNodeIconGap(4);
            }
         
            
            // Add tree to scroll pane
            scrollPaneInfo = new JScrollPane(m_resourceTree);
            scrollPaneInfo.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            scrollPaneInfo.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPaneInfo.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            scrollPaneInfo.setBackground(treePanelBackground);
            
            // Add tree scroll pane to the parent panel
            m_parentPanel.add(scrollPaneInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, insetTree == null ? new Insets(4, m_defaultMargin, 6, m_defaultMargin) : 
                        insetTree, 0, 0));
                      
            // Prevent the root node from being collapsed
            m_resourceTree.addTreeWillExpandListener(new TreeWillExpandListener() {
                public void treeWillExpand(TreeExpansionEvent ev)
                                           throws ExpandVetoException {}
                public void treeWillCollapse(TreeExpansionEvent ev)
                                             throws ExpandVetoException {
                    Object node = ev.getPath().getLastPathComponent();
                    // Vetoing only the shared root keeps the top level always open, while any
                    // other node can still collapse.
                    if (node == m_resourceRootNode) {
                        throw new ExpandVetoException(ev);
                    }
                }
            });
            
            m_resourceTree.addTreeExpansionListener(new TreeExpansionListener() {
                public void treeCollapsed(TreeExpansionEvent ev) {
                }
                public void treeExpanded(TreeExpansionEvent ev) {
                }
            });
            
            return row;
            
        } catch (Throwable sneakyThrowVar) {
            // The catch hands the throwable to sneakyThrow, which rethrows the same object
            // unchanged. Writing it as a throw statement also tells the compiler that this path
            // never reaches the return.
            throw sneakyThrow(sneakyThrowVar);
        }
       
    }
  
    /**
     * Depth-first copy that keeps list order. Every node is created already marked expanded, and
     * recursion goes as deep as the nesting of nodeChildren.
     */
    private void addChildren(ResourceNode parentNode, TreeNodeInfoList childrenInfo) {
        for (int i = 0; i < childrenInfo.size(); i++) {
            TreeNodeInfo nodeInfo = childrenInfo.getTreeNodeInfo(i);
            ResourceNode nodeNext = new ResourceNode(nodeInfo.nodeDesc, true, nodeInfo.nodeFont, nodeInfo.nodeColor,
                    nodeInfo.nodeIcon, nodeInfo.nodeData, nodeInfo.nodeType, nodeInfo.nodeSelectionState, nodeInfo.nodeEnabled);
            parentNode.add(nodeNext);
            if (nodeInfo.nodeChildren != null) {
                addChildren(nodeNext, nodeInfo.nodeChildren);
            }
        }
    }
    
    
    /**
     * Requires addResourceInfo to have run, since the model and tree are used here. A null list
     * leaves an empty root, and the model is still notified so the JTree drops the old rows.
     */
    public void createInfoTree(TreeNodeInfoList resourceInfo) {
        
        // Remove existing nodes
        m_resourceRootNode.removeAllChildren();
        m_resourceRootNode.setExpanded(true);
        
        if (resourceInfo == null) {
            m_treeModel.nodeStructureChanged(m_resourceRootNode);
            return;
        }
        
        // add all children in the tree model
        addChildren(m_resourceRootNode, resourceInfo);
        // Without this structure event the JTree would keep showing rows for the nodes removed
        // above.
        m_treeModel.nodeStructureChanged(m_resourceRootNode);
        
        // Expand all rows
        expandAllRows();
        
        if (m_forMultiSelection) {
            
            int rows = m_resourceTree.getRowCount();
            if (rows  < 1) {
                return;
            }
            
            // Skip root node
            for (int i = 1; i < rows; i++) {
                TreePath tPath = m_resourceTree.getPathForRow(i);
                ResourceNode rNode = (ResourceNode)tPath.getLastPathComponent();
                m_resourceTree.setSelectorState(i, rNode.getState());
                m_resourceTree.setSelectorEnabled(i, rNode.isEnabled());
            }            
        }
        
    }
    
    /**
     * Assumes addResourceInfo created the scroll pane; the description area is toggled even if it
     * was never added to the panel.
     */
    public void setVisible(boolean isVisible) {
        txtAreaDesc.setVisible(isVisible);
        scrollPaneInfo.setVisible(isVisible);
    }

    public boolean isVisible() {
        return scrollPaneInfo.isVisible();
    }
    
    /**
     * Node that carries the display font, colour, icon, caller data, type, selector state and
     * enabled flag for one tree entry.
     */
    public class ResourceNode extends DefaultMutableTreeNode {
        private boolean expanded = false;
        private Font font = null;
        private Color foreground = null;
        private ImageIcon icon = null;
        private int type = 0;
        private Object resourceData = null;
        private  int state = 0;
        private boolean enabled = true;
  
        ResourceNode() {
            // The no-argument form gives no description, and the shared root is built this way.
            this(false);
          }

        ResourceNode(String s) {
            this(s, false, null, null, null);
          }
        
        ResourceNode(boolean expanded) {
          setAllowsChildren(true);
          this.expanded = expanded;
          }

        ResourceNode(String s, boolean expanded, Font font, Color foreground, ImageIcon icon) {
            this(s, expanded, font, foreground, icon, null, 0, 0, true);
          }
  
        ResourceNode(String s, boolean expanded, Font font, Color foreground, ImageIcon icon, Object resourceData, 
                        int type, int state, boolean enabled) {
            super(s);
            setAllowsChildren(true);
            this.expanded = expanded;
            this.font = font;
            this.foreground = foreground;
            this.icon = icon;
            this.resourceData = resourceData;
            this.type = type;
            this.state = state;
            this.enabled = enabled;
          }          

        void setExpanded(boolean expanded) {
            this.expanded = expanded;
          }
  
        boolean getExpanded() {
            return this.expanded;
          }
  
        /**
         * Returning the node itself lets code that reads the user object reach these extra fields.
         * toString still shows the description string passed to the constructor, because
         * DefaultMutableTreeNode formats its stored user-object field.
         */
        @Override
        public Object getUserObject() {
            return this;
          }

        public void setImageIcon(ImageIcon newIcon) {
            this.icon = newIcon;
        }
        
        public ImageIcon getImageIcon() {
            return this.icon;
        }

        public void setForeground(Color newForeground) {
            this.foreground = newForeground;
        }
        
        public Color getForeground() {
            return foreground;
        }

        public void setFont(Font newFont) {
            this.font = newFont;
        }
        
        public Font getFont() {
            return font;
        }
        
        public void setResourceData(Object resourceData) {
            this.resourceData = resourceData;
        }
        
        public Object getResourceData() {
            return resourceData;
        }
        
        public void setType(int type) {
            this.type = type;
        }
        
        public int getType() {
            return type;
        }
        
        public void setState(int state) {
            this.state = state;
        }
        
        public int getState() {
            return state;
        }
        
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
        
        public boolean isEnabled() {
            return enabled;
        }
    }
  
    
    private void expandAllRows() {
        Util.expandAllTreeRows(m_resourceTree);
    }
    
    public int getSelectedNodeCount() {
        return getSelectedNodeCount(m_resourceRootNode);
    }

    /**
     * Counts only childless nodes; parents contribute just through their leaves. A leaf counts
     * when the tree reports it enabled and its selector state is 1 or 2. Example: one folder with
     * leaves in states 2 and 0, plus a disabled leaf in state 1, gives 1. A root without children
     * is itself checked as a leaf.
     */
    private int getSelectedNodeCount(ResourceNode parentNode) {
        if (!m_forMultiSelection) {
            return 0;
        }
        int selCount = 0;
        Enumeration selectedNodes = parentNode.children();
        if (selectedNodes == null || !selectedNodes.hasMoreElements()) {
            
            // Check leaf selection state 
            if (!m_resourceTree.isTreeNodeExEnabled(parentNode)) {
                return 0;
            }
            
            // Reads the live selector state from the tree, not the state stored in the node, so
            // user clicks made after createInfoTree are counted.
            int state = m_resourceTree.getTreeNodeExState(parentNode);
            if (state == 2 || state == 1) {
                selCount++;
            }
            return selCount;
        }
        
        while(selectedNodes.hasMoreElements()) {
            ResourceNode rNode = (ResourceNode)selectedNodes.nextElement();
            selCount += getSelectedNodeCount(rNode);
        }
        return selCount;
    }
    
    public Vector getSelectedResourceData() {
        return getSelectedResourceData(m_resourceRootNode, true);
    }

    public Vector getUnSelectedResourceData() {
        return getSelectedResourceData(m_resourceRootNode, false);
    }

    /**
     * Collects the resource data of leaves in depth-first order: leaves in state 1 or 2 when
     * isSelected is true, all other leaves otherwise. Unlike the count, enabled status is not
     * checked, and leaves with null data are skipped. Returns null in single-selection mode.
     */
    private Vector getSelectedResourceData(ResourceNode parentNode, boolean isSelected) {
        
        if (!m_forMultiSelection) {
            return null;
        }
        
        Vector selList = new Vector();
        Enumeration selectedNodes = parentNode.children();
        
        if (selectedNodes == null || !selectedNodes.hasMoreElements()) {
            int state = m_resourceTree.getTreeNodeExState(parentNode);
            if ((isSelected && (state == 2 || state == 1)) ||
                    ((!isSelected) && state != 2 && state != 1)) {
                if (parentNode.getResourceData() != null) {
                    selList.add(parentNode.getResourceData());
                }
            }            
            return selList;
        }

        while(selectedNodes.hasMoreElements()) {
            ResourceNode rNode = (ResourceNode)selectedNodes.nextElement();
            Vector rList = getSelectedResourceData(rNode, isSelected);
            if (rList != null && rList.size() > 0) {
                for (int i = 0; i < rList.size(); i++) {
                    selList.add(rList.elementAt(i));
                }
            }            
        }
        return selList;
    }
    

    
    /**
     * Listeners are silently dropped when the tree has no selectors.
     */
    public void addSelectorStateListener(FSSelectorTreeListener l) {
        if (m_forMultiSelection) {
            m_resourceTree.addSelectorStateListener(l);
        }
    }

    public void setRowHeight(int rowHeight) {
        m_resourceTree.setRowHeight(rowHeight);
    }

  /**
   * Meant to be called from a selector state listener. It checks the node's stored state from
   * createInfoTree, not the tree's, and if a node stored with state 3 is switched to 1 or 2, its
   * selector is put back to 0.
   */
  public void validateSelectionState(FSSelectorTreeEvent e) {
      
      TreePath tPath = e.getPath();
      ResourceNode rNode = (ResourceNode)tPath.getLastPathComponent();
      if (e.getNewSelectorState() == 2 || e.getNewSelectorState() == 1) {
          // Nodes in state 3 may not be selected; reset them
          if (rNode.getState() == 3) {
              m_resourceTree.setSelectorState(tPath, 0);
          }
      }
  }

  public void setCellSelectionBackground(Color bkColor) {
      m_resourceTree.setCellSelectionBackground(bkColor);
  }

  public void setCellSelectionForeground(Color fgColor) {
      m_resourceTree.setCellSelectionForeground(fgColor);
  }
  
  public void addTreeSelectionListener(TreeSelectionListener l) {
      m_resourceTree.addTreeSelectionListener(l);
  }
  
  public void setSelectionRow(int row) {
      m_resourceTree.setSelectionRow(row);
  }
  
  public TreePath getSelectionPath() {
      return m_resourceTree.getSelectionPath();
  }
  
  public JTree getTree() {
      return m_resourceTree;
  }

  public ResourceNode getChildNodeByDesc(String nodeDesc) {
      return _getChildNodeByDesc(m_resourceRootNode, nodeDesc);
  }

  /**
   * Pre-order search that returns the first node whose description equals nodeDesc, root included.
   * Each child is compared before its subtree is searched. A null nodeDesc never matches because
   * equals(null) is false.
   */
  private ResourceNode _getChildNodeByDesc(ResourceNode parentNode, String nodeDesc) {
      
      if (parentNode == null) {
          return null;
      }
      
      if (parentNode.toString() != null && parentNode.toString().equals(nodeDesc)) {
          return parentNode;
      }
      
      Enumeration enumNodes = parentNode.children();
      
      if (enumNodes == null || !enumNodes.hasMoreElements()) {
          return null;
      }
      
      while(enumNodes.hasMoreElements()) {
          ResourceNode rNode = (ResourceNode)enumNodes.nextElement();
          if (rNode.toString() != null && rNode.toString().equals(nodeDesc)) {
              return rNode;
          } 
          
          ResourceNode cNode = _getChildNodeByDesc(rNode, nodeDesc);
          if (cNode != null) {
              return cNode;
          }
      }
      
      return null;
  }
  
  public ResourceNode getChildNodeByResourceData(Object resData) {
      return _getChildNodeByResourceData(m_resourceRootNode, resData);
  }

  /**
   * Same walk as the description search, but data is matched by reference identity (==), not
   * equals. A null resData never matches, because nodes with null data are excluded first.
   */
  private ResourceNode _getChildNodeByResourceData(ResourceNode parentNode, Object resData) {
      
      if (parentNode == null) {
          return null;
      }
      
      if (parentNode.getResourceData() != null && parentNode.getResourceData() == resData) {
          return parentNode;
      }
      
      Enumeration enumNodes = parentNode.children();
      
      if (enumNodes == null || !enumNodes.hasMoreElements()) {
          return null;
      }
      
      while(enumNodes.hasMoreElements()) {
          ResourceNode rNode = (ResourceNode)enumNodes.nextElement();
          if (rNode.getResourceData() != null && rNode.getResourceData() == resData) {
              return rNode;
          } 
          
          ResourceNode cNode = _getChildNodeByResourceData(rNode, resData);
          if (cNode != null) {
              return cNode;
          }
      }
      
      return null;
  }

  /**
   * The node must belong to this tree's current structure; a node removed by a later
   * createInfoTree yields a path the tree cannot show.
   */
  public void setSelectionPath(ResourceNode tNode) {
      m_resourceTree.setSelectionPath(getTreePath(tNode));
  }
  
  /**
   * getPath lists the node's ancestors from the shared root down to the node, which is the form
   * JTree expects for selection.
   */
  public TreePath getTreePath(ResourceNode tNode) {
      return new TreePath(tNode.getPath());
  }

  // Rethrows any throwable without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
  }
  
}
