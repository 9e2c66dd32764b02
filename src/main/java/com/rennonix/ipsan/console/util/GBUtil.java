package com.rennonix.ipsan.console.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * GridBagLayout helper: places one component in a container with the given constraints.
 */
public class GBUtil {

    /**
     * Sets the constraints of comp in gbl and adds comp to container. A null insets keeps the
     * GridBagConstraints default (no margins).
     */
    public static void addControl(Container container, GridBagLayout gbl, Component comp,
                                  int gridx, int gridy, int gridwidth, int gridheight,
                                  double weightx, double weighty, int anchor, int fill,
                                  Insets insets) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.anchor = anchor;
        gbc.fill = fill;
        if (insets != null)
            gbc.insets = insets;
        gbl.setConstraints(comp, gbc);
        container.add(comp);
    }
}
