/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.rennonix.ipsan.console.view;

class SANBridgePanel$1 {}
