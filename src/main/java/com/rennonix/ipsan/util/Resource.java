/*
 * ResourceBundles are loaded by class name and each is kept in a static Hashtable, so later
 * lookups reuse it. Every getString overload ends in the bundle-based one, which never throws for
 * a missing key. It returns the given default instead, or the tag itself when no default is given.
 */
package com.rennonix.ipsan.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

// ResourceBundle cache
public class Resource {
    // Resource class and resource handle 
    private static Hashtable m_resourceCache = new Hashtable();
    private static String     strCommonBundleClass = "com.rennonix.ipsan.console.util.CommonStrConst";

    public static ResourceBundle getResourceHandle(String resourceClass)
    {
        ResourceBundle resBundle = (ResourceBundle) m_resourceCache.get(resourceClass);
        if (resBundle == null)
        {
            try {
                // If loading for the default locale throws, Locale.US is tried. A failure there
                // propagates to the caller, and nothing is cached.
                resBundle = ResourceBundle.getBundle(resourceClass, Locale.getDefault());
                m_resourceCache.put(resourceClass, resBundle);
            } catch(Exception e) {
                resBundle = ResourceBundle.getBundle(resourceClass, Locale.US);
                m_resourceCache.put(resourceClass, resBundle);
            }
        }

        return resBundle;
    }

    // Obtain resource from common resource bundle.
    public static String getString(String strTag)
    {
        return getString(strCommonBundleClass, strTag);
    }

    // Obtain a resource tag specified by resourceBundle, resource class and name tag.
    public static String getString(ResourceBundle resBundle, String strTag, String strDefault)
    {
        try {
            if (resBundle != null)
                return resBundle.getString(strTag);
        }
        catch(Exception e) { }
        
        // For example, a missing tag "Foo" with a null default returns "Foo".
        return strDefault == null ? strTag : strDefault;
    }
    public static String getString(ResourceBundle resBundle, String strTag)
    {
        return getString(resBundle, strTag, null);
    }

    // Obtain a resource tag specified by resource class and name tag.
    public static String getString(String resourceClass, String strTag)
    {
        return getString(resourceClass, strTag, null);
    }
    public static String getString(String resourceClass, String strTag, String strDefault)
    {
        ResourceBundle resBundle = getResourceHandle(resourceClass);            
        return getString(resBundle, strTag, strDefault);
    }
}
