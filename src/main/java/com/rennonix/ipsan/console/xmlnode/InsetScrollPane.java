/*
 * Wraps a given view in a scroll pane whose insets are fixed at five pixels on each side.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JScrollPane;

class InsetScrollPane extends JScrollPane
{
    private final GuiSANBridge guiSANBridge;

    InsetScrollPane(GuiSANBridge guiSANBridge, Component view)
    {
        super(view);
        this.guiSANBridge = guiSANBridge;
    }

    public Insets getInsets()
    {
        // A new object per call, so callers that change the returned insets cannot affect later
        // layouts.
        return new Insets(5, 5, 5, 5);
    }
}
