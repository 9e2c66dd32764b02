/*
 * Shows the graphs supplied by a bridge node's statistics processor, stacked one per row in a
 * grid-bag layout. load casts the tree node and passes its processor to setStatistics, which
 * rebuilds the panel from scratch on every call, and selected turns off the node's refresh action
 * once a node has been loaded.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.DynamicGraph;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.StatisticsProcessor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.tree.DefaultMutableTreeNode;

public class StatisticsTabPanel extends TabDataViewPanel {
	GuiSANBridge guisb = null;
	
	public void create() {
		setLayout(new GridBagLayout());
	}

	public void load(DefaultMutableTreeNode treeNode) {
		guisb = (GuiSANBridge)treeNode;
		StatisticsProcessor infoProcessor = guisb.getStatisticsProcessor();
		setStatistics(infoProcessor);
	}

    public void selected ()
    {
		if (this.guisb != null)
		{
    		this.guisb.enableRefreshAction(false);	
		}
    }
	
    void setStatistics(StatisticsProcessor infoProcessor)
	{
    	// Everything is removed first, so a reload never stacks new graphs under old ones; a null
    	// processor leaves the panel empty.
    	removeAll();
    	repaint();
    	
    	if (infoProcessor == null)
    	{
    		return;
    	}
    	
		DynamicGraph[] graphs = infoProcessor.getDynamicGraphs();
		if (graphs != null) {			
			for (int i=0 ; i<graphs.length ; i++){
				// Graph i goes in row i, spanning two columns with weight 1 in both directions, so
				// the rows share the height equally; three graphs fill rows 0, 1 and 2.
				add(graphs[i], new GridBagConstraints(0,i,2,1,1,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
			}

			// Graphs are painted in a second pass, only after every graph has been added to the
			// panel.
			for (int i=0 ; i<graphs.length ; i++){
				graphs[i].paintGraph();
			}
		}
	}	
    
    public boolean useExternalScrollbar() {return false;}
}
