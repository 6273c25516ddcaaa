// Stand-in for QuadFlask colorpicker's OnColorSelectedListener (not served here): called when a colour is picked.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
