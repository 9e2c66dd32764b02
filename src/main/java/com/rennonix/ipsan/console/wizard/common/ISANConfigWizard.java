/*
 * Contract with one entry point that runs the configuration wizard for a host node, owned by a
 * parent window.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

public interface ISANConfigWizard {
    public void runSANConfigWizard(final Window parent, final XSANBridge hostnode, int type);
}
