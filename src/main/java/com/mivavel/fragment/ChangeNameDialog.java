/*
 * An empty DialogFragment subclass, annotated for API level 11.
 */
package com.mivavel.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DialogFragment;

@TargetApi(11) @SuppressLint("NewApi") 
public class ChangeNameDialog extends DialogFragment {

}
