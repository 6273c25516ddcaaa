/*
 * Shows a full-screen dialog where the user types text and picks its color and font, then hands
 * text, color and typeface back through the TextEditor callback when Done is tapped. The static
 * show() puts the text and color into the fragment arguments and the typeface into a static field,
 * and onViewCreated reads all three into the EditText. The palette, the seek bar, the color wheels
 * and the row of up to five recent colors all write mColorCode, and font choices write mTypeface.
 * A background task fetches the font catalogue for the typeface row, and a second task downloads a
 * chosen font file into app storage before applying it.
 */
package com.oblarel.NewCloudApp.jiusuding.photoediting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.HttpDataUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextEditorDialogFragment extends DialogFragment {

    /**
     * Used both as the fragment-manager tag in show() and as the log tag.
     */
    public static final String TAG = "TextEditorDialogFragment";
    /**
     * Argument keys read back in onViewCreated. A Typeface can't travel in the Bundle, so it goes
     * through sTypeface instead.
     */
    public static final String EXTRA_INPUT_TEXT = "extra_input_text";
    public static final String EXTRA_COLOR_CODE = "extra_color_code";
    private EditText mAddTextEditText;
    private TextView mAddTextDoneTextView;
    private InputMethodManager mInputMethodManager;

    private RecyclerView addTextTypefaceRecyclerView;

    /**
     * Color passed to onDone. It starts from the argument and is overwritten by whichever color
     * control the user touched last.
     */
    private int mColorCode;
    /**
     * Static hand-off from show() to the new instance, read once in onViewCreated. A second show()
     * before that view exists replaces the first typeface for both fragments.
     */
    public static Typeface sTypeface;
    /**
     * Typeface passed to onDone. It starts as sTypeface and is replaced by a downloaded font or an
     * asset font.
     */
    private Typeface mTypeface;

    private TextEditor mTextEditor;
    /**
     * Both lists are filled in the same loop by the font-list task, so entry i of each describes
     * the same font. typefaces holds the preview image path the adapter loads, and typefacesPath
     * holds the full download URL.
     */
    private List<String> typefaces;
    private List<String> typefacesPath;

    /**
     * Row of recent-color swatches, built from the "jsdcolor" preferences.
     */
    private LinearLayout ll_recently_used;


    /**
     * Receives the result only when the text is non-empty at Done.
     */
    public interface TextEditor {
        void onDone(String inputText, int colorCode, Typeface typeface);
    }


    /**
     * Adds the fragment with commitAllowingStateLoss, so the call does not throw if the activity
     * has already saved its state. Set the listener on the returned fragment with
     * setOnTextEditorListener; otherwise Done only closes the dialog.
     */
    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity, @NonNull String inputText, @ColorInt int colorCode, Typeface typeface) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        sTypeface = typeface;
        appCompatActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return fragment;
    }


    /**
     * Opens with empty text, the black color resource and no typeface.
     */
    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity) {
        return TextEditorDialogFragment.show(appCompatActivity, "", ContextCompat.getColor(appCompatActivity, R.color.black), null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs once the dialog window exists. Stretching the window to the screen and clearing its
        // background lets the layout draw edge to edge instead of inside the default dialog frame.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because DialogFragment places the view into its dialog
        // itself.
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mAddTextEditText = view.findViewById(R.id.add_text_edit_text);

        // requireNonNull fails fast if the fragment is no longer attached to an activity.
        mInputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        mAddTextDoneTextView = view.findViewById(R.id.add_text_done_tv);

        ll_recently_used = view.findViewById(R.id.ll_recently_used);

        ImageView colorPickerIcon = view.findViewById(R.id.iv_color_picker);
        ImageView typefaceIcon = view.findViewById(R.id.iv_typeface);



        view.findViewById(R.id.iv_horizontal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses the vertical layout by deleting every line break, so "a\nb\nc" becomes
                // "abc". The cursor then moves to the end.
                String input = mAddTextEditText.getText().toString().replaceAll("\n", "");
                mAddTextEditText.setText(input);
                mAddTextEditText.setSelection(input.length());
            }
        });

        view.findViewById(R.id.iv_vertical).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts one character per line. Newlines are stripped first, then each character
                // except the last gets a trailing break, so "abc" becomes "a\nb\nc". If nothing
                // remains after stripping, the field is left untouched, which also keeps
                // charAt(length - 1) from running on an empty string.
                String input = mAddTextEditText.getText().toString().replaceAll("\n", "");
                StringBuffer sb = new StringBuffer();
                if (!input.isEmpty()) {
                    for (int i = 0; i < input.length() - 1; i++) {
                        sb.append(input.charAt(i));
                        sb.append("\n");
                    }
                    sb.append(input.charAt(input.length() - 1));
                    mAddTextEditText.setText(sb);
                    mAddTextEditText.setSelection(sb.length());
                }
            }
        });

        typefaceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows or hides the font row. The row is assigned further down in onViewCreated,
                // and that happens before any click can reach this listener.
                if (addTextTypefaceRecyclerView.getVisibility() == View.GONE) {
                    addTextTypefaceRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    addTextTypefaceRecyclerView.setVisibility(View.GONE);
                }
            }
        });


        colorPickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Wheel picker whose confirmed color is applied and also recorded among the recent
                // colors. The palette's custom entry below applies its color without recording it.
                ColorPickerDialogBuilder
                        .with(Objects.requireNonNull(getContext()))
                        .setTitle("颜色选择")
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(14)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("确认", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {


                                mColorCode = selectedColor;

                                mAddTextEditText.setTextColor(selectedColor);

                                // Five slots keyed "1" to "5", with slot 1 the newest and 0
                                // marking an empty slot.
                                SharedPreferences sharedPreferences = getContext().getSharedPreferences("jsdcolor", Context.MODE_PRIVATE);

                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                // shift the recent colors down one slot and store the new one first
                                for (int i = 5; i > 1; i--) {
                                    // Reads come from the stored values, not from this editor's
                                    // pending puts. So slot 5 gets the old slot 4, slot 4 the old
                                    // slot 3, and so on, and the old slot 5 is dropped. Picking
                                    // the same color twice leaves it in two slots.
                                    editor.putInt(i + "", sharedPreferences.getInt((i - 1) + "", 0));
                                }
                                editor.putInt(1 + "", selectedColor);

                                // apply() updates the in-memory values at once, so the rebuild
                                // below already sees the new order while the disk write finishes
                                // in the background.
                                editor.apply();

                                // The swatches are rebuilt from scratch instead of being shifted
                                // in place.
                                ll_recently_used.removeAllViews();

                                // Stops at the first empty slot, so there are at most five
                                // swatches. A stored color whose int value is 0 (fully
                                // transparent) also ends the row.
                                for (int i = 1; i < 6 && sharedPreferences.getInt(i + "", 0) != 0; i++) {


                                    View view = new View(getContext());

                                    // The swatch reads its slot at click time, so it applies
                                    // whatever that slot holds then. Both reads use the same slot,
                                    // so the text color and mColorCode stay equal.
                                    final int k = i;
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mAddTextEditText.setTextColor(sharedPreferences.getInt(k + "", R.color.black));
                                            mColorCode = sharedPreferences.getInt(k + "", R.color.black);
                                        }
                                    });

                                    Log.d(TAG, "onViewCreated: " + sharedPreferences.getInt(i + "", 0));

                                    // addView must come first, because a new view only gets
                                    // LinearLayout params once it has a parent. Before that,
                                    // getLayoutParams returns null.
                                    ll_recently_used.addView(view);

                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

                                    // The size and margin are raw pixels, not dp.
                                    layoutParams.height = 65;
                                    layoutParams.width = 65;
                                    layoutParams.setMarginStart(20);

                                    view.setBackgroundColor(sharedPreferences.getInt(i + "", 0));
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();

            }
        });

        // Builds the recent-color row when the view opens, using the same slot rules as the
        // rebuild in the wheel picker's confirm handler.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("jsdcolor", Context.MODE_PRIVATE);

        for (int i = 1; i < 6 && sharedPreferences.getInt(i + "", 0) != 0; i++) {

            View v = new View(getContext());

            Log.d(TAG, "onViewCreated: " + sharedPreferences.getInt(i + "", 0));

            ll_recently_used.addView(v);

            final int finalI = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddTextEditText.setTextColor(sharedPreferences.getInt(finalI + "", R.color.black));
                    mColorCode = sharedPreferences.getInt(finalI + "", R.color.black);
                }
            });

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();

            layoutParams.height = 65;
            layoutParams.width = 65;
            layoutParams.setMarginStart(20);

            v.setBackgroundColor(sharedPreferences.getInt(i + "", 0));
        }


        RecyclerView addTextColorPickerRecyclerView = view.findViewById(R.id.add_text_color_picker_recycler_view);


        // Horizontal palette of preset colors plus a custom entry.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        addTextColorPickerRecyclerView.setLayoutManager(layoutManager);
        addTextColorPickerRecyclerView.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());


        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // CUSTOM_COLOR opens a wheel that starts at white, and its confirmed color is not
                // stored among the recent colors. Any other code is taken as the color itself.
                if (colorCode == ColorPickerAdapter.CUSTOM_COLOR) {


                    ColorPickerDialogBuilder
                            .with(getContext())
                            .setTitle("颜色选择")
                            .initialColor(ContextCompat.getColor(getContext(), R.color.white))
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(14)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {

                                }
                            })
                            .setPositiveButton("确认", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                    mColorCode = selectedColor;

                                    mAddTextEditText.setTextColor(selectedColor);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .build()
                            .show();

                } else {
                    mColorCode = colorCode;
                    mAddTextEditText.setTextColor(colorCode);
                }
            }

        });
        addTextColorPickerRecyclerView.setAdapter(colorPickerAdapter);


        // The font row stays empty until the font-list task gives it an adapter.
        addTextTypefaceRecyclerView = view.findViewById(R.id.add_text_typeface_recycler_view);
        LinearLayoutManager typefaceLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        addTextTypefaceRecyclerView.setLayoutManager(typefaceLayoutManager);
        addTextTypefaceRecyclerView.setHasFixedSize(true);
        typefaces = new ArrayList<>();
        typefacesPath = new ArrayList<>();

        // Fetches the font list off the main thread. The row gets its adapter in the task's
        // onPostExecute.
        new GetTypefaceTask().execute();

        SeekBar seekBar = view.findViewById(R.id.color_seekbar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar position to one of fourteen fixed colors in bands of about ten, so
                // progress 25 gives "#FF0000". fromUser is not checked, so changes made in code
                // also replace mColorCode.
                mColorCode = Color.parseColor(getSeekBarColor(progress));
                mAddTextEditText.setTextColor(Color.parseColor(getSeekBarColor(progress)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // getArguments() is filled by show(), so this expects the fragment to come from there.
        mAddTextEditText.setText(getArguments().getString(EXTRA_INPUT_TEXT));
        final int colorCode = getArguments().getInt(EXTRA_COLOR_CODE);
        mColorCode = colorCode;
        mTypeface = sTypeface;
        mAddTextEditText.setTextColor(colorCode);
        mAddTextEditText.setTypeface(mTypeface);
        // Forces the soft keyboard open so typing can start at once. Done hides it again.
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        mAddTextDoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and the dialog dismissed before reporting, so empty text
                // simply closes the editor without calling onDone.
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dismiss();
                String inputText = mAddTextEditText.getText().toString();
                if (!TextUtils.isEmpty(inputText) && mTextEditor != null) {
                    mTextEditor.onDone(inputText, mColorCode, mTypeface);
                }
            }
        });
        mAddTextEditText.requestFocus();
    }

    /**
     * Call this right after show().
     */
    public void setOnTextEditorListener(TextEditor textEditor) {
        mTextEditor = textEditor;
    }


    /**
     * Returns a hex string for Color.parseColor. 0 to 10 gives white and 11 to 19 black. From 20,
     * each band of ten has its own color, with the last band 130 to 140 inclusive, and anything
     * above 140 is white. Negative values fall into the second branch, so -5 gives black.
     */
    public String getSeekBarColor(int progress) {

        String color = null;
        if (progress >= 0 && progress <= 10) {
            color = "#FFFFFF";
        } else if (progress < 20) {
            color = "#000000";
        } else if (progress >= 20 && progress < 30) {
            color = "#FF0000";
        } else if (progress >= 30 && progress < 40) {
            color = "#EEB353";
        } else if (progress >= 40 && progress < 50) {
            color = "#FFFF00";
        } else if (progress >= 50 && progress < 60) {
            color = "#BAF14D";
        } else if (progress >= 60 && progress < 70) {
            color = "#3FA92B";
        } else if (progress >= 70 && progress < 80) {
            color = "#58C7F6";
        } else if (progress >= 80 && progress < 90) {
            color = "#3576F5";
        } else if (progress >= 90 && progress < 100) {
            color = "#1035C2";
        } else if (progress >= 100 && progress < 110) {
            color = "#8B58F1";
        } else if (progress >= 110 && progress < 120) {
            color = "#F395F3";
        } else if (progress >= 120 && progress < 130) {
            color = "#EF698E";
        } else if (progress >= 130 && progress <= 140) {
            color = "#EC36B5";
        } else {
            color = "#FFFFFF";
        }
        return color;
    }


    /**
     * Downloads the font catalogue as JSON. Then, on the main thread, it fills the two font lists
     * and installs the font row's adapter.
     */
    class GetTypefaceTask extends AsyncTask<Integer, Integer, JSONObject> {

        private JSONObject jsonData;

        @Override
        protected JSONObject doInBackground(Integer... integers) {


            String url = "http://api.cover.example/api/v1/cover/font";

            // The result is kept in a field as well as returned, and onPostExecute reads the
            // field.
            jsonData = HttpDataUtils.getJsonObject(url);
            return jsonData;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            // A null result skips everything and leaves the row empty. getActivity() is null once
            // the fragment is detached, and the adapter needs the activity.
            if (jsonData != null && getActivity() != null) {
                try {
                    // status is compared as text, and org.json's getString converts a numeric 200
                    // to "200" as well.
                    if (jsonData.getString("status").equals("200")) {
                        // data is read as a string and parsed again. This works whether the server
                        // sends an array or a string holding one.
                        JSONArray dataarr = new JSONArray(jsonData.getString("data"));
                        for (int i = 0; i < dataarr.length(); i++) {
                            JSONObject font = dataarr.getJSONObject(i);
                            // row is the preview path the adapter loads. path is prefixed with the
                            // same host as the catalogue request to form the download URL.
                            typefaces.add(font.getString("row"));
                            typefacesPath.add("http://api.cover.example" + font.getString("path"));
                        }


                        TypefaceAdapter typefaceAdapter = new TypefaceAdapter(getActivity(), typefaces, typefacesPath);

                        typefaceAdapter.setOnTypefaceClickListener(new TypefaceAdapter.OnTypefaceClickListener() {
                            @Override
                            public void onTypefaceClickListener(String typefacePath) {
                                // Asset form: the path is taken as an asset name.
                                mTypeface = Typeface.createFromAsset(getActivity().getAssets(), typefacePath);
                                mAddTextEditText.setTypeface(mTypeface);
                            }

                            @Override
                            public void onTypefaceClickListener(String typefacePath, String fileName) {
                                // Download form, which the adapter's row click calls. fileName is
                                // the URL's last segment and becomes the local file name.
                                new TextAsyncTask().execute(typefacePath, fileName);
                            }
                        });


                        addTextTypefaceRecyclerView.setAdapter(typefaceAdapter);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Downloads one font file into the app's files directory and applies it once the file exists.
     * The arguments are the URL and then the local file name.
     */
    class TextAsyncTask extends AsyncTask<String, Integer, String> {

        ProgressDialog progressDialog;
        // taken while the dialog is open: after the editor closes getContext() is null, the download still runs
        File filesDir = getContext().getFilesDir();

        @Override
        protected void onPreExecute() {
            // Back or an outside tap hides the dialog but does not stop the task, so the download
            // goes on and the font is still applied when it finishes.
            progressDialog = ProgressDialog.show(getActivity(), "", "正在下载字体,请稍后…");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }

        @Override
        protected void onPostExecute(String s) {
            // The user may already have dismissed the dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            // The path comes back even when nothing was written, so the file's existence decides.
            // A fresh download or a file kept from an earlier download is applied, and a failed
            // first download changes nothing.
            File file = new File(s);
            if (file.exists()) {


                mTypeface = Typeface.createFromFile(s);
                Log.d(TAG, "onPostExecute: " + s);
                mAddTextEditText.setTypeface(mTypeface);

            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }


        @Override
        protected String doInBackground(String... strings) {

            HttpClient httpClient = new DefaultHttpClient();

            HttpGet httpGet = new HttpGet(strings[0]);

            FileOutputStream fileOutputStream = null;
            try {
                // The request runs even when the file is already stored, and in that case the body
                // is left unread.
                org.apache.http.HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream inputStream = httpEntity.getContent();


                if (inputStream != null) {
                    // The local name is the URL's last segment, so two URLs ending in the same
                    // name share one file and the second is never downloaded.
                    File file = new File(filesDir, strings[1]);
                    // an error page (a font the server no longer has) is not saved as the font
                    if (!file.exists() && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        fileOutputStream = new FileOutputStream(file);
                        // Copies in 1 KB chunks. read returns the number of bytes actually filled,
                        // and only that many are written.
                        byte[] buf = new byte[1024];
                        int ch;
                        while ((ch = inputStream.read(buf)) != -1) {

                            fileOutputStream.write(buf, 0, ch);
                        }
                    }
                }

                // Only set when a file was opened. If the file already existed or the status was
                // not 200, there is nothing to close.
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }

            } catch (Exception e) {

                e.printStackTrace();
                // a download cut off midway leaves no partial file to block the next one
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                    new File(filesDir, strings[1]).delete();
                }
            }
            // Releases the client's connections after success and failure alike.
            httpClient.getConnectionManager().shutdown();
            // The same path as the file opened above, built from the directory's path string.
            return filesDir + "/" + strings[1];
        }
    }
}
