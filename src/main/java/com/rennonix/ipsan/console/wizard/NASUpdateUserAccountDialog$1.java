/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.rennonix.ipsan.console.wizard;

class NASUpdateUserAccountDialog$1
{

}
