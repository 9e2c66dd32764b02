/*
 * An ActionListener that forwards each action event to the dialog's ButtonMakeKey_actionPerformed,
 * whose body is empty.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputKeyDialog_ButtonMakeKey_actionAdapter implements ActionListener{
	InputKeyDialog adaptee;

	InputKeyDialog_ButtonMakeKey_actionAdapter(InputKeyDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.ButtonMakeKey_actionPerformed(e);
	}
}
