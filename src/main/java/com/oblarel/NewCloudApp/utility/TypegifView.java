/*
 * A plain View subclass that adds no state or drawing and only forwards two constructors to View.
 */
package com.oblarel.NewCloudApp.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * GIF 显示视图的类型。
 */
public class TypegifView extends View {

    public TypegifView(Context context) {
        super(context);
    }

    public TypegifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
