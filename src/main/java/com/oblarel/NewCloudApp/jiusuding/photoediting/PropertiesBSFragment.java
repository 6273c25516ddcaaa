/*
 * Shows a bottom sheet where the user picks a brush colour, opacity and size, and reports each
 * choice to one Properties listener. onViewCreated points both seek bars at this fragment and
 * fills a horizontal list from ColorPickerAdapter. A click in the list either reports a preset
 * colour at once or opens a colour-wheel dialog for a custom one. The listener is set from
 * outside, and every callback checks it for null, so events are dropped until it is set.
 */
package com.oblarel.NewCloudApp.jiusuding.photoediting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.oblarel.NewCloudApp.appbywta.R;

public class PropertiesBSFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Receives every colour, opacity and size change, and stays null until
     * setPropertiesChangeListener is called.
     */
    private Properties mProperties;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog_simple, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvColors = view.findViewById(R.id.rvColors);
        SeekBar sbOpacity = view.findViewById(R.id.sbOpacity);
        SeekBar sbSize = view.findViewById(R.id.sbSize);

        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);

        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvColors.setHasFixedSize(true);

        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());
        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // Without a listener, a colour click does nothing, and the sheet is not even
                // dismissed.
                if (mProperties != null) {
                    //颜色值为0时弹出自定义取色对话框
                    if (colorCode == ColorPickerAdapter.CUSTOM_COLOR) {
                        ColorPickerDialogBuilder
                                .with(getContext())
                                .setTitle("颜色选择")
                                .initialColor(ContextCompat.getColor(getContext(), R.color.black))
                                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                .density(12)
                                .setOnColorSelectedListener(new OnColorSelectedListener() {
                                    // Live selections in the wheel are ignored, and only the
                                    // confirm button reports a colour.
                                    @Override
                                    public void onColorSelected(int selectedColor) {

                                    }
                                })
                                .setPositiveButton("确认", new ColorPickerClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                        // On both the confirm path and the preset path, the sheet
                                        // is dismissed before the listener receives the colour.
                                        dismiss();
                                        mProperties.onColorChanged(selectedColor);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling also closes the sheet, and no colour is
                                        // reported.
                                        dismiss();
                                    }
                                })
                                .build()
                                .show();
                    } else {
                        dismiss();
                        mProperties.onColorChanged(colorCode);
                    }
                }
            }
        });
        rvColors.setAdapter(colorPickerAdapter);
    }

    public void setPropertiesChangeListener(Properties properties) {
        this.mProperties = properties;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both seek bars share this callback, so the view id picks which listener method gets the
        // raw progress. fromUser is not checked, so progress set in code is forwarded too.
        if (seekBar.getId() == R.id.sbOpacity) {
            if (mProperties != null) {
                mProperties.onOpacityChanged(progress);
            }
        } else if (seekBar.getId() == R.id.sbSize) {
            if (mProperties != null) {
                mProperties.onBrushSizeChanged(progress);
            }
        }
    }

    /**
     * Nothing happens at the start or end of a drag, because onProgressChanged has already
     * reported each value.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The host implements these methods to apply brush settings. Values arrive unscaled, as seek
     * bar progress or a colour int.
     */
    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }
}
