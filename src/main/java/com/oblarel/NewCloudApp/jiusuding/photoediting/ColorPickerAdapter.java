/*
 * Feeds a RecyclerView with round colour swatches built entirely in code, one for each entry of a
 * fixed colour list. Binding gives the first entry, value 0, a rainbow sweep background with a
 * plus sign, and every other entry a solid fill; all swatches get a 1 dp light grey outline. A tap
 * passes the tapped entry's colour value, 0 for the custom swatch, to the listener set through
 * setOnColorPickerClickListener, and does nothing while no listener is set.
 */
package com.oblarel.NewCloudApp.jiusuding.photoediting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * 颜色色块列表。第一个色块的颜色值为 0，表示打开自定义取色对话框；其余为固定颜色。
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

    /** 打开自定义取色的色块 */
    static final int CUSTOM_COLOR = 0;

    private final Context context;
    /**
     * A fixed-size list of twelve entries indexed by adapter position, read by getItemCount, the
     * binder and the click handler alike.
     */
    private final List<Integer> colorPickerColors = Arrays.asList(
            CUSTOM_COLOR,
            Color.BLACK,
            Color.WHITE,
            Color.parseColor("#FF0000"),
            Color.parseColor("#EEB353"),
            Color.parseColor("#FFFF00"),
            Color.parseColor("#3FA92B"),
            Color.parseColor("#58C7F6"),
            Color.parseColor("#3576F5"),
            Color.parseColor("#8B58F1"),
            Color.parseColor("#F395F3"),
            Color.parseColor("#EC36B5"));
    private OnColorPickerClickListener onColorPickerClickListener;

    public ColorPickerAdapter(Context context) {
        this.context = context;
    }

    public void setOnColorPickerClickListener(OnColorPickerClickListener onColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each swatch is 32 dp square with 6 dp margins on all sides, sized through RecyclerView
        // layout params.
        int size = dp(32);
        int margin = dp(6);
        TextView swatch = new TextView(context);
        swatch.setGravity(Gravity.CENTER);
        swatch.setTextColor(Color.WHITE);
        swatch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        swatch.setLayoutParams(params);
        return new ViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int color = colorPickerColors.get(position);
        GradientDrawable drawable;
        // Compared by value, so any entry equal to 0 is drawn as the custom swatch.
        if (color == CUSTOM_COLOR) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA});
            drawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
            holder.swatch.setText("+");
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(color);
            // Clearing the text matters because a recycled holder may still show the plus sign
            // from the custom swatch.
            holder.swatch.setText("");
        }
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(dp(1), Color.LTGRAY);
        holder.swatch.setBackground(drawable);
    }

    @Override
    public int getItemCount() {
        return colorPickerColors.size();
    }

    private int dp(float value) {
        // Converts dp to pixels for the current density and truncates the result; for example, 32
        // dp at density 2.0 gives 64 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView swatch;

        ViewHolder(TextView itemView) {
            super(itemView);
            swatch = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at tap time, and NO_POSITION is skipped, which
                    // can occur while adapter updates are still pending.
                    int position = getAdapterPosition();
                    if (onColorPickerClickListener != null && position != RecyclerView.NO_POSITION) {
                        onColorPickerClickListener.onColorPickerClickListener(colorPickerColors.get(position));
                    }
                }
            });
        }
    }

    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }
}
