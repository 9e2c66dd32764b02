/*
 * Contract for panels that move focus forward or back between components and expose a next action.
 */
package com.rennonix.ipsan.console.widget;

public interface IActionPanel
{
	public abstract void setFocusToNextComponent();
	public abstract void setFocusToPrevComponent();
	public void doNext();
}
