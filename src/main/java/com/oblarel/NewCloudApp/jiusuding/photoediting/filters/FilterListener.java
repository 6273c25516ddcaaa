/*
 * Callback that passes the filter the user picked to the code that applies it.
 */
package com.oblarel.NewCloudApp.jiusuding.photoediting.filters;

import com.oblarel.NewCloudApp.photoeditor.PhotoFilter;

public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
