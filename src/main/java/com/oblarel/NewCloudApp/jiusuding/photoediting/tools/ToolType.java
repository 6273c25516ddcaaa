/*
 * Editing tools a photo editing screen can offer the user.
 */
package com.oblarel.NewCloudApp.jiusuding.photoediting.tools;

public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER,
    UNDO,
    REDO,
    RESET,
    PICTURE,
    CAMERA,
    ROTATE;
}
