package com.rennonix.ipsan.console.resource;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class ResourceRetriever {
	/**
	 * Bundles are cached by the short file name, so each one is loaded once and reused; entries
	 * are never removed.
	 */
	private static Map bundleMap;

	static {
		bundleMap = new HashMap();
	}

	/**
	 * Gets specific value from the property file by the key.
	 * 
	 * @param propertyFileName
	 *            The name of the property file
	 * @param key
	 *            The key
	 * @return The string associated with the key.
	 */
	public static String getString(String propertyFileName, String key) {
		ResourceBundle bundle = (ResourceBundle) bundleMap.get(propertyFileName);
		if (bundle == null) {
			// A short name such as "schedule" is resolved inside this package, as
			// com.rennonix.ipsan.console.resource.schedule.
			bundle = ResourceBundle.getBundle("com.rennonix.ipsan.console.resource." + propertyFileName);
			bundleMap.put(propertyFileName, bundle);
		}
		return bundle.getString(key);
	}

	/**
	 * Gets specific file from the property file by the key.
	 * 
	 * @param propertyFileName
	 *            The name of the property file
	 * @param filePathKey
	 *            The key related to a path
	 * @return The File associated with the key, or throw
	 *         FileNotFoundException
	 * @see #getString(String, String)
	 */
	public static File getFile(String propertyFileName, String filePathKey)
			throws FileNotFoundException {
		String classHierarchyPath = getString(propertyFileName, filePathKey);
		// A value starting with "/" is looked up from the classpath root; any other value is
		// relative to this class's package.
		URL url = ResourceRetriever.class.getResource(classHierarchyPath);
		if (url == null) {
			throw new FileNotFoundException("resource:" + classHierarchyPath
					+ " not found");
		}
		String filePath;
		try {
			filePath = url.toURI().getSchemeSpecificPart();
		} catch (URISyntaxException e) {
			filePath = url.getFile();
		}
		File f = new File(filePath);
		if (!f.exists()) {
			throw new FileNotFoundException("file:" + filePath
					+ " not found\nit was constructed by "
					+ classHierarchyPath);
		}
		return f;
	}

	/**
	 * Gets file path from the property file by the key.
	 * 
	 * @param propertyFileName
	 *            The name of the property file
	 * @param filePathKey
	 *            The key related to a path
	 * @return The File path associated with the key, or throw
	 *         FileNotFoundException.
	 * @see #getFile(String, String)
	 */
	public static String getFilePath(String propertyFileName, String filePathKey)
			throws FileNotFoundException {
		return getFile(propertyFileName, filePathKey).getPath();
	}
}
