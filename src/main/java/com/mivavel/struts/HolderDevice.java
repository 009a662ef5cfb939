/*
 * Container for the views of one displayed item: a layout, two text views and a button, each with
 * a plain getter and setter. No view is created or looked up here; every reference stays null
 * until its setter is called, and callers fill it from an inflated layout.
 */
package com.mivavel.struts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class HolderDevice
{
    private View layout;
    private TextView textView;
    private TextView stateView;
    private Button bEditView_btn;
    
    public Button getbEditView_btn()
    {
        return bEditView_btn;
    }
    
    public void setbEditView_btn(Button bEditView_btn)
    {
        this.bEditView_btn = bEditView_btn;
    }
    
    public View getLayout()
    {
        return layout;
    }
    
    public void setLayout(View layout)
    {
        this.layout = layout;
    }
    
    public TextView getTextView()
    {
        return textView;
    }
    
    public void setTextView(TextView textView)
    {
        this.textView = textView;
    }
    
    public TextView getStateView()
    {
        return stateView;
    }
    
    public void setStateView(TextView stateView)
    {
        this.stateView = stateView;
    }
    
}
