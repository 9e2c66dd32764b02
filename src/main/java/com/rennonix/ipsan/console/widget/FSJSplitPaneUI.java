package com.rennonix.ipsan.console.widget;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class FSJSplitPaneUI extends BasicSplitPaneUI {

    // It's necessary to hook up a UI class to any appropriate component,
    // so that when we create the component it'll have our custom UI delegate.
    public static ComponentUI createUI(JComponent c) {
        // Each component gets its own UI instance, so no divider state is shared.
        return new FSJSplitPaneUI();
    }

    // createDefaultDivider is the key override to create our custom divider.
    public BasicSplitPaneDivider createDefaultDivider() {
        // This supplies the 2-pixel divider in place of the basic one.
        return new FSJSplitPaneDivider(this);
    } 
}
