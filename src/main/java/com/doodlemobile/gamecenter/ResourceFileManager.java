package com.doodlemobile.gamecenter;

/**
 * Finds a resource id by name in the host app's R class.
 */
public final class ResourceFileManager {
	public static int getResourceId(String packageName, String type, String name) {
		try {
			return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
