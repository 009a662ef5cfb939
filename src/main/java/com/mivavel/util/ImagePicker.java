/*
 * pickImage starts this Activity for result under the caller's requestCode. onCreate launches the
 * system picker, and onActivityResult copies the chosen content, sets the result and finishes. The
 * fragment then reads the path in its own onActivityResult.
 */
package com.mivavel.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图：打开图库，把选中的图片复制到缓存目录，以"file_path"返回给调用的Fragment。
 */
public class ImagePicker extends Activity {

	public static void pickImage(Fragment fragment, int requestCode, View anchor) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), ImagePicker.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only on first creation, so a recreated Activity doesn't open a second picker.
		if (savedInstanceState == null)
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			// The file name is always the same, so each pick overwrites the previous copy.
			File file = new File(getCacheDir(), "picked.jpg");
			try (InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
				setResult(RESULT_OK, new Intent().putExtra("file_path", file.getAbsolutePath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Finishes on every path; after a cancel or a failed copy the result stays RESULT_CANCELED
		// with no data.
		finish();
	}
}
