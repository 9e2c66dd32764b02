/*
 * Declares a SANInfoPanel subclass with no members, so everything it does comes from SANInfoPanel.
 */
package com.rennonix.ipsan.console.view;

public class ReportsPanel extends SANInfoPanel 
{
}
