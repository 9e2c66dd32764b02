package com.rennonix.ipsan.console.view;

import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Table UI put on a table while it only shows its "empty table" placeholder row (see
 * FSLoadTableThread.runAfterWhile). It paints like BasicTableUI but takes no mouse or keyboard
 * input, so the placeholder row can't be selected or edited. Callers swap a BasicTableUI back in
 * before they set a model with real rows.
 */
public class FSDummyTableUI extends BasicTableUI
{
    protected MouseInputListener createMouseInputListener()
    {
        return new MouseInputAdapter() {};
    }

    protected void installKeyboardActions()
    {
    }

    protected void uninstallKeyboardActions()
    {
    }
}
