/*
 * Both public methods end in save: Base64 text is decoded straight to bytes, while a file is first
 * downscaled and recompressed, as PNG only for a "png" extension and otherwise as JPEG at quality
 * 90.
 */
package com.mivavel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.mivavel.application.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 图片文件：都写在应用缓存目录，文件名为内容的MD5。
 */
public class MediaUtil {

	private static final int MAX_SIDE = 640;

	/**
	 * Base64文本解码成图片文件
	 */
	public static File stringtoBitmapFile(String base64) {
		return save(Base64.decode(base64, Base64.DEFAULT), "jpg");
	}

	/**
	 * 缩小到长边不超过640像素后另存，文件名为md5(内容).ext
	 */
	public static File getScaledImageFileWithMD5(File file, String ext) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		decodeScaled(file.getAbsolutePath()).compress("png".equalsIgnoreCase(ext)
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		return save(out.toByteArray(), ext);
	}

	static Bitmap decodeScaled(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Halves by powers of two until the long side fits. A 3000×2000 image goes 3000, 1500,
		// 750, then 375 at sample 8. A 1280 side stops at sample 2, because 640 is not above 640.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE)
			sample *= 2;
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	private static File save(byte[] data, String ext) {
		try {
			// %032x restores leading zeros that BigInteger drops, so every name has 32 hex digits;
			// identical bytes reuse and overwrite the same file.
			String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
			File file = new File(MyApplication.getInstance().getCacheDir(), md5 + "." + ext);
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(data);
			}
			return file;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
