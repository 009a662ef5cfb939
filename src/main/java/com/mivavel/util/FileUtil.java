/*
 * Returns the text after a path's last dot, or an empty string when there is no dot.
 */
package com.mivavel.util;

public class FileUtil {

	/**
	 * 文件扩展名（不含点），没有时为""
	 */
	public static String getExtensionName(String path) {
		int dot = path.lastIndexOf('.');
		return dot >= 0 ? path.substring(dot + 1) : "";
	}
}
