/*
 * Builds the leaf tree node for one virtual tape under a SIR policy, holding the tape record and
 * its statistics for the tape info panel. It takes its server bridge from the parent policy node,
 * and cleanup drops both bridge references before the superclass cleanup.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.RVirtualTape;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import javax.swing.tree.TreeNode;

public class GuiSIRPolicyTape extends GuiNode
{
    public XSANBridge xsb = null;
    private RVirtualTape virtualPolicyTape = null;
    private TapeStat tapeStats = null;

    public GuiSIRPolicyTape()
    {
    }

    public GuiSIRPolicyTape(GuiSIRPolicy guiSIRPolicy, RVirtualTape policyTape, TapeStat tapeStats)
    {
        m_parent = guiSIRPolicy;
        // The bridge comes from the parent policy node; when the parent has none, xsb stays null.
        m_guisb = guiSIRPolicy.m_guisb;
        if (m_guisb != null)
            xsb = m_guisb.getSANBridge();
        virtualPolicyTape = policyTape;
        this.tapeStats = tapeStats;
    }

    public XNode getXNode()
    {
        return xsb;
    }

    public String getLabel()
    {
        // The label is the tape record's name field, so only nodes built with the three-argument
        // constructor have a label.
        return virtualPolicyTape.name;
    }

    public String getClassName()
    {
        return "com.rennonix.ipsan.console.view.SIRPolicyTapeInfoPanel";
    }

    public String getIconName()
    {

        return "tree_sirpolicy.gif";

    }

    public final String contextHelpURL()
    {
        return "SIRPolicyTapeList.html";
    }

    public RVirtualTape getTape()
    {
        return virtualPolicyTape;
    }

    public TapeStat getTapeStats()
    {
        return tapeStats;
    }

    public final void cleanup()
    {
        xsb = null;
        m_guisb = null;
        super.cleanup();
    }

    public TreeNode getParent()
    {
        return m_parent;
    }
}
