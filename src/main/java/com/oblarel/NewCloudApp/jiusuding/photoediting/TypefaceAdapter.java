/*
 * Binds a horizontal list of font previews. Each row loads an image with Glide from the host plus
 * its entry in typefaces, and a click reports the matching entry in typefacesPath together with
 * its file name. The two lists are index-aligned and held by reference, so the adapter sees
 * whatever the caller adds to them. The listener is optional, and without one clicks do nothing.
 */
package com.oblarel.NewCloudApp.jiusuding.photoediting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.oblarel.NewCloudApp.appbywta.R;

import java.util.ArrayList;
import java.util.List;

public class TypefaceAdapter extends RecyclerView.Adapter<TypefaceAdapter.ViewHolder> {

    private List<String> typefaces;
    private List<String> typefacesPath;
    private LayoutInflater inflater;
    private Context context;
    private OnTypefaceClickListener onTypefaceClickListener;


    /**
     * Keeps the caller's lists as given. Both must have the same length, because rows are counted
     * from typefaces but clicks index typefacesPath.
     */
    TypefaceAdapter(Context context, List<String> typefaces, List<String> typefacesPath) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.typefaces = typefaces;
        this.typefacesPath = typefacesPath;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.typeface_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // a recycled row drops its earlier load, so that preview can't land in it late
        Glide.with(context).clear(holder.target);
        // Loads into a custom target instead of the ImageView directly. The target is kept in the
        // holder so the next bind can clear it.
        holder.target = Glide.with(context).asBitmap().load("http://api.cover.example/" + typefaces.get(position)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                holder.typefaceView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Called when the load is cleared, for example by the clear at the next bind, so
                // the row drops the old preview.
                holder.typefaceView.setImageDrawable(placeholder);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows typefaces only.
        return typefaces.size();
    }

    public void setOnTypefaceClickListener(OnTypefaceClickListener onTypefaceClickListener) {
        this.onTypefaceClickListener = onTypefaceClickListener;
    }

    /**
     * Holds the preview view and the Glide target of its latest bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        ImageView typefaceView;
        CustomTarget<Bitmap> target;

        public ViewHolder(View itemView) {
            super(itemView);
            typefaceView = itemView.findViewById(R.id.typeface_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTypefaceClickListener != null) {
                        // Passes the full URL and the text after its last '/', so
                        // ".../fonts/abc.ttf" gives "abc.ttf". A path with no '/' is passed whole,
                        // since lastIndexOf returns -1.
                        onTypefaceClickListener.onTypefaceClickListener(typefacesPath.get(getAdapterPosition()), typefacesPath.get(getAdapterPosition()).substring(typefacesPath.get(getAdapterPosition()).lastIndexOf("/") + 1));
                    }
                }
            });
        }
    }

    /**
     * Two forms: an asset path alone, or a download URL with the local file name. The click
     * handler above calls the second.
     */
    public interface OnTypefaceClickListener {
        void onTypefaceClickListener(String typefacePath);

        void onTypefaceClickListener(String typefacePath, String fileName);
    }


    // Method to retrieve default font list
    public static List<String> getDefaultTypeface(Context context) {

        // Returns a new, empty, modifiable list on every call, and context is not read.
        List<String> typefaces = new ArrayList<>();

        return typefaces;
    }

    public static List<String> getDefaultTypefacePath(Context context) {

        // Likewise returns a new empty list, so the two defaults stay the same length.
        List<String> typefaces = new ArrayList<>();

        return typefaces;
    }
}
