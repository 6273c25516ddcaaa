/*
 * Shows a swipeable gallery of images taken from a JSON list in the launching intent, with one
 * prebuilt page per image, and opens on the page whose URL matches the "imgurl" extra. Selecting a
 * page (setposition) points the shared image, progress, url and bitmap fields at that page and
 * fetches its bitmap through AsyncImage. setVision then fits and centers the bitmap with a Matrix.
 * Touches on the ViewPager drive double-tap zoom, one-finger drag and two-finger pinch on that one
 * matrix, and boundary, slideJudge and CheckView keep the image on screen and decide whether the
 * page or the pager handles the gesture. The adapter only adds and removes views already held in
 * arrayList, so setImages must fill that list before any setposition call.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.oblarel.NewCloudApp.ansyimage.AbstractFileCache;
import com.oblarel.NewCloudApp.ansyimage.MemoryCache;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.ImageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情图片显示页面
 * 
 * 布局：show_webimage.xml
 */
public class ShowWebImageActivity extends Activity implements View.OnTouchListener {
	/**
	 * Pager adapter over the page views in arrayList; its setImages builds one page per image.
	 */
	private ViewPagerAdapter adapter;

	private TextView imageTextView = null;

	private String imagePath = null;

	/**
	 * Parsed images; index i here matches page index i in arrayList, and setposition relies on
	 * that pairing.
	 */
	List<ImageInfo> myListImage = new ArrayList<ImageInfo>();
	List<ImageInfo> imageList = new ArrayList<ImageInfo>();
	/**
	 * Inflated pages, built once by setImages and reused by the adapter for the whole life of the
	 * activity.
	 */
	ArrayList<View> arrayList = new ArrayList<View>();
	ImageInfo imageInfo = null;
	ViewPager viewPager;

	ImageView back;

	RectF rect;
	DisplayMetrics dm;
	private Matrix matrixInit = new Matrix();
	static final float MAX_SCALE = 3f;
	/**
	 * Touch modes held in mode: NONE ignores moves, DRAG pans by the finger offset from prev, and
	 * ZOOM scales by the finger-spacing ratio around mid.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Snapshot of matrix taken at gesture start; each move rebuilds from it, so offsets are
	 * measured from the start instead of accumulating per event.
	 */
	Matrix savedMatrix = new Matrix();
	int mode = NONE;
	PointF prev = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger spacing when the second pointer went down; pinch scale is measured against it.
	 */
	float dist = 1f;

	AsyncImage asyncImageLoader;
	Bitmap bitmap;
	/**
	 * Time of the previous down event; two downs less than DOUBLE_CLICK_TIME_SPACE (300 ms) apart
	 * count as a double tap.
	 */
	long lastClickTime = 0;
	static final int DOUBLE_CLICK_TIME_SPACE = 300;
	/**
	 * Double-tap zoom factor, applied about the tap point.
	 */
	float scale = 4.0f;
	/**
	 * Set by a double-tap zoom-in or any pinch move; it gates DRAG and decides which way a double
	 * tap toggles.
	 */
	boolean zoomed;
	/**
	 * URL of the page last selected; it stays null when no item matched, which triggers the
	 * fallback to page 0 in onCreate.
	 */
	String url = null;

	/**
	 * Last horizontal drag direction, set only during DRAG moves and read by slideJudge on every
	 * event.
	 */
	private String slide_dire = "INMOVE";
	private final String SLIDE_RIGHT = "SLIDE_RIGHT";
	private final String SLIDE_LEFT = "SLIDE_LEFT";
	private final String INMOVE = "INMOVE";

	boolean edit;

	LayoutInflater mInflater;

	/**
	 * Transform of the current page's ImageView, recreated by setVision and mutated by every touch
	 * handler.
	 */
	private Matrix matrix;

	/** 当前缩小的尺寸 */
	float minScaleR;
	LinearLayout progress;
	ProgressBar pro;
	int pos;
	ImageLoder1 imageloader;
	int itemposition;
	String imagurl;
	boolean dragging = true;
	private long startTimeMills;
	private long waittime = 8000;

	String[] shareStr;
	String[] shareImg;
	int position = 0;

	TextView tv;
	View view;
	private ViewTreeObserver viewTreeObserver;
	float textSize;
	float dis;

	/**
	 * 页左右滑动事件监听
	 */
	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int selected) {
			// Loads the newly selected page, then flips title bar visibility on each page change.
			setposition(selected);
			if (titleBar.getVisibility() == View.INVISIBLE) {
				titleBar.setVisibility(View.VISIBLE);
			} else {
				titleBar.setVisibility(View.INVISIBLE);
			}
		}
	};
	RelativeLayout titleBar;

	public MemoryCache memoryCache = new MemoryCache();
	private Map<Bitmap, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<Bitmap, String>());

	private ExecutorService executorService;
	private AbstractFileCache fileCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.show_webimage);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		titleBar = (RelativeLayout) findViewById(R.id.layout_text);
		back = (ImageView) findViewById(R.id.image);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The "imagjason" extra holds a bare JSON array of URL strings; otherwise "image" holds an
		// object with a "root" array. getImageJson checks the same extra to pick its parser.
		if (getIntent().hasExtra("imagjason")) {
			imagePath = getIntent().getStringExtra("imagjason");
		} else {
			imagePath = getIntent().getStringExtra("image");
		}

		imagurl = getIntent().getStringExtra("imgurl");
		asyncImageLoader = new AsyncImage(this);

		myListImage = getImageJson(imagePath);

		imageloader = new ImageLoder1(this);

		adapter = new ViewPagerAdapter(this);
		viewPager.setAdapter(adapter);

		// Must run before setposition, which reads page views from arrayList by index.
		adapter.setImages(myListImage);

		// Matching ignores case and the first match wins; with no match the pager stays on page 0.
		for (int i = 0; i < myListImage.size(); i++) {
			if (myListImage.get(i).getUrl().equalsIgnoreCase(imagurl)) {
				setposition(i);
				viewPager.setCurrentItem(i);
				break;
			}
		}
		if (url == null && !myListImage.isEmpty()) {
			setposition(0);
		}
		// With a single image there is no page change to listen for.
		if (myListImage.size() > 1) {
			viewPager.setOnPageChangeListener(pageChangeListener);
		}
	}

	ImageView image;

	@SuppressWarnings("deprecation")
	public void setcenter() {
		minZoom();

		/** 未居中的居中显示 */
		center();
		image.setImageMatrix(matrix);
	}

	/**
	 * Redirects the shared image, progress, url and bitmap fields to page i. The title is blanked
	 * when missing, and the counter shows i+1 of the page count, e.g. i=2 of 5 pages gives "3/5".
	 */
	public void setposition(int i) {

		if (myListImage.get(i).getUrl() != null) {
			url = myListImage.get(i).getUrl();
			image = (ImageView) (arrayList.get(i)).findViewById(R.id.iv);
			progress = (LinearLayout) arrayList.get(i)
					.findViewById(R.id.progress);
			// A non-null return is used at once; on null the progress view is shown and the
			// callback finishes the same setup when the bitmap arrives, if this page is still the
			// one shown (else the page takes it from the cache when it is shown again).
			final ImageView pageImage = image;
			Bitmap cached = asyncImageLoader.loaDrawable(url,
					new AsyncImage.ImageCallBack() {

						@Override
						public void imageLoaded(Bitmap imageDrawable) {
							if (pageImage != image) {
								return;
							}
							bitmap = imageDrawable;

							if (bitmap != null) {
								setVision();
								viewPager.setOnTouchListener(ShowWebImageActivity.this);
							}

						}
					});
			if (cached == null) {
				progress.setVisibility(View.VISIBLE);

			} else {
				bitmap = cached;
				setVision();
				viewPager.setOnTouchListener(ShowWebImageActivity.this);
			}
		}
		if (myListImage.get(i).getTitle() != null) {
			TextView tv = (TextView) findViewById(R.id.tv_title);
			tv.setText(myListImage.get(i).getTitle());
		} else {
			((TextView) findViewById(R.id.tv_title)).setText("");
		}
		((TextView) findViewById(R.id.tv_count)).setText((i + 1) + "/"
				+ arrayList.size());
	}

	public void setVision() {
		matrix = new Matrix();
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		// The viewport is the full display size from dm, not the ImageView's measured size.
		float vWidth = dm.widthPixels;
		float vHeight = dm.heightPixels;
		float ratioX = vWidth / bitmapWidth;
		float ratioY = vHeight / bitmapHeight;
		float fitScale = Math.min(ratioX, ratioY);
		float x = 0;
		float y = 0;
		// Only small bitmaps are scaled up. Example: a 540x480 bitmap on 1080x1920 gives ratioX 2
		// and ratioY 4, so fitScale is 2 (1080x960), and y = (1920-480)/2 = 720. center later
		// shifts by (1920-960)/2 - 720 = -240, so the top ends at 480.
		if (fitScale > 1) {
			matrix.postScale(fitScale, fitScale);
			RectF rect = new RectF(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			recfheight = rect.height();
			recfwidth = rect.width();
			matrix.mapRect(rect);
			if (fitScale == ratioX) {
				if (bitmapHeight < vHeight) {
					y = (vHeight - bitmapHeight) / 2 - rect.top;
				}
			} else if (fitScale == ratioY) {
				if (bitmapWidth < vWidth) {
					x = (vWidth - bitmapWidth) / 2 - rect.left;
				}
			}
		}
		matrix.postTranslate(x, y);

		image.setImageBitmap(bitmap);

		progress.setVisibility(View.GONE);
		setcenter();
	}

	/**
	 * The cast needs a BitmapDrawable; any other drawable throws ClassCastException, and null
	 * yields null.
	 */
	public Bitmap drawToBmp(Drawable drawable) {
		Bitmap bmp;
		if (drawable != null) {
			BitmapDrawable draw = (BitmapDrawable) drawable;
			bmp = draw.getBitmap();
			return bmp;
		} else {
			return null;
		}
	}

	/**
	 * 解析图集JSON串
	 * 
	 * @param imagePath
	 * @return List<ImageInfo>
	 */
	private List<ImageInfo> getImageJson(String imagePath) {
		// On a parse error the stack trace is printed and the entries read before it are returned,
		// so bad input can give an empty gallery.
		List<ImageInfo> list = new ArrayList<ImageInfo>();

		if (getIntent().hasExtra("imagjason")) {
			try {
				JSONArray array = new JSONArray(imagePath);
				for (int i = 0; i < array.length(); i++) {

					imageInfo = new ImageInfo();
					imageInfo.setUrl(array.get(i).toString());

					list.add(imageInfo);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				JSONObject json = new JSONObject(imagePath);
				Log.i("tag", json.toString());
				// "root" is read as a string and parsed again; each entry needs "url", while
				// "title" is optional.
				JSONArray array = new JSONArray(json.getString("root"));

				for (int i = 0; i < array.length(); i++) {
					JSONObject object = (JSONObject) array.get(i);
					imageInfo = new ImageInfo();
					if (object.has("title")) {
						imageInfo.setTitle(object.getString("title"));
					}

					imageInfo.setUrl(object.getString("url"));

					list.add(imageInfo);
				}
				Log.i("size", "" + list.size());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	public View setview() {
		// Besides returning the page, this points image and progress at it, so after setImages
		// they refer to the last page built until setposition runs.
		View pageView = getLayoutInflater().inflate(R.layout.page_test, null);
		image = (ImageView) pageView.findViewById(R.id.iv);
		progress = (LinearLayout) pageView.findViewById(R.id.progress);
		return pageView;
	}

	boolean panImage;

	float bitmapHeight;
	float bitmapWidth;
	float x;
	float y;
	float x0;
	float y0;
	float x2;
	float y2;
	float recfheight;
	float recfwidth;
	float oldscale = 0;
	float newscale = 0;

	/**
	 * Clamps only while pinching. Example: with minScaleR 0.5, a pinch down to 0.3 is replaced by
	 * setScale(0.5), which also drops any translation. Above 8, the matrix reverts to the
	 * pinch-start snapshot. Centering then runs in every mode.
	 */
	private void CheckView() {
		float p[] = new float[9];
		matrix.getValues(p);

		if (mode == ZOOM) {
			if (p[Matrix.MSCALE_X] < minScaleR) {
				oldscale = 0;
				matrix.setScale(minScaleR, minScaleR);// 设置尺寸
			}

			if (p[Matrix.MSCALE_X] > 8) {
				matrix.set(savedMatrix);
			}
		}

		center();
	}

	/**
	 * 最小缩放比例，最大为100%
	 */
	private void minZoom() {
		// Example: a 2160x3840 bitmap on 1080x1920 gives min(0.5, 0.5) = 0.5 and is scaled down to
		// fit. Bitmaps that already fit leave minScaleR at 1 or more and are not scaled.
		minScaleR = Math.min((float) dm.widthPixels / bitmap.getWidth(),
				(float) dm.heightPixels / bitmap.getHeight());
		if (minScaleR < 1.0) {
			matrix.postScale(minScaleR, minScaleR);
		}
	}

	private void center() {
		center(true, true);
	}

	/**
	 * 横竖居中准备
	 */
	protected void center(boolean horizontal, boolean vertical) {
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		if (vertical) {
			int screenHeight = dm.heightPixels;
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = screenHeight - rect.bottom;
			}
		}

		if (horizontal) {
			float screenWidth = dm.widthPixels;
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 两个触点间的距离
	 */
	private float spacing(MotionEvent event) {
		// Uses pointers 0 and 1 only, so callers need at least two pointers down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 两个触点的中点
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Every down resets mode. lastClickTime is updated on every down, so a third quick tap also
	 * counts as a double tap.
	 */
	public void mouseDown(MotionEvent event) {
		mode = NONE;
		if (event.getPointerCount() == 1) {
			if (event.getEventTime() - lastClickTime < DOUBLE_CLICK_TIME_SPACE) {
				changeSize(scale, scale, event.getX(), event.getY());
			} else {
				if (zoomed) {
					mode = DRAG;
					savedMatrix.set(matrix);
					prev.set(event.getX(), event.getY());
				}
			}
		}
		lastClickTime = event.getEventTime();
	}

	/**
	 * 双击变化尺寸
	 * 
	 * @param x
	 *            双击点x坐标
	 * @param y
	 *            双击点y坐标
	 */
	private void changeSize(float sx, float sy, float x, float y) {
		// Zooming out resets to minScaleR with no translation; onTouch's boundary and CheckView
		// then re-place the image. Zooming in scales by the scale field about the tap point.
		if (zoomed) {
			matrix.reset();
			matrix.postScale(minScaleR, minScaleR);
			zoomed = false;
			oldscale = 0;
		} else {
			oldscale = 3;
			matrix.postScale(scale, scale, x, y);
			zoomed = true;
		}

		image.setImageMatrix(matrix);
	}

	boolean isfirst = true; // 判断手势是否重开

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking strips the pointer-index bits from multi-touch actions so POINTER_DOWN and
		// POINTER_UP match their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mouseDown(event);
			break;
		// Second finger down: snapshot spacing, matrix and midpoint, then switch to pinch.
		case MotionEvent.ACTION_POINTER_DOWN:
			dist = spacing(event);
			savedMatrix.set(matrix);
			midPoint(mid, event);
			mode = ZOOM;
			isfirst = false;
			break;
		// Every lift flips the title bar, so a tap, the end of a drag and a double tap each toggle
		// it.
		case MotionEvent.ACTION_UP:
			oldscale = newscale;
			if (titleBar.getVisibility() == View.INVISIBLE) {
				titleBar.setVisibility(View.VISIBLE);
			} else {
				titleBar.setVisibility(View.INVISIBLE);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - prev.x, event.getY()
						- prev.y);
				if (event.getX() - prev.x < 0) {
					slide_dire = SLIDE_LEFT;
				} else if (event.getX() - prev.x > 0) {
					slide_dire = SLIDE_RIGHT;
				} else {
					slide_dire = INMOVE;
				}
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				matrix.set(savedMatrix);
				// Scale is relative to the pinch start, e.g. fingers 200 px apart at start and 300
				// px now give 1.5 times the saved matrix.
				float tScale = newDist / dist;
				matrix.postScale(tScale, tScale, mid.x, mid.y);
				zoomed = true;
			}
			break;
		}

		// After every event: clamp to the screen, decide ownership, apply the matrix, then clamp
		// zoom and recenter.
		if (bitmap != null) {
			boundary();
			slideJudge(slide_dire);
			image.setImageMatrix(matrix);
			CheckView();
		}
		// True consumes the event so the ViewPager does not page; false lets it swipe.
		return panImage;
	}

	/**
	 * 边界判断
	 */
	private void boundary() {
		// Unlike center, an oversize axis runs both edge checks, so the bottom or right correction
		// wins when both apply, and horizontal checks include equality.
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(rect);
		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;
		int screenHeight = dm.heightPixels;
		float screenWidth = dm.widthPixels;
		if (height < screenHeight) {
			deltaY = (screenHeight - height) / 2 - rect.top;
			System.out.println("位移：" + deltaY);
		} else {
			if (rect.top > 0) {
				deltaY = -rect.top;
			}
			if (rect.bottom < screenHeight) {
				deltaY = screenHeight - rect.bottom;
			}
		}

		if (width < screenWidth) {
			deltaX = (screenWidth - width) / 2 - rect.left;
		} else {
			if (rect.left >= 0) {
				deltaX = -rect.left;
			}
			if (rect.right <= screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 拖动判断：根据图片相对屏幕的位置和滑动方向，决定是否由当前页消费触摸事件，
	 * 否则交给ViewPager翻页
	 */
	private void slideJudge(String dire) {
		// Get the current screen parameters
		int screenHeight = dm.heightPixels;
		float screenWidth = dm.widthPixels;

		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(rect);

		float width = rect.width();
		// Only an image wider than the screen can keep the gesture. Overhanging both edges always
		// pans. With the left edge flush (left 0) and a rightward drag, false lets the pager go
		// back. With the right edge flush, a rightward drag pans and a leftward drag returns false
		// so the pager moves on.
		if (width > screenWidth && rect.left < 0 && rect.right > screenWidth) {

			panImage = true;

		} else if (width > screenWidth && rect.left > 0
				&& dire.equals(SLIDE_LEFT)) {
			panImage = true;
		} else if (width > screenWidth && rect.left >= 0
				&& dire.equals(SLIDE_RIGHT)) {
			panImage = false;
		} else if (width > screenWidth && rect.right <= screenWidth
				&& dire.equals(SLIDE_RIGHT)) {
			panImage = true;
		} else if (width > screenWidth && rect.right <= screenWidth
				&& dire.equals(SLIDE_LEFT)) {

			panImage = false;
		} else if (width <= screenWidth) {

			panImage = false;
		} else {

			panImage = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Only the bitmap of the page currently selected is recycled; the adapter is then detached
		// from the pager.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		viewPager.setAdapter(null);
		System.gc();
		super.onDestroy();
	}

	public class ViewPagerAdapter extends PagerAdapter {
		Context context;
		String categoryId;

		public ViewPagerAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Removes the view from the pager but keeps it in arrayList, so instantiateItem can add
		 * the same view again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(arrayList.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// The count follows the built pages, not the image list.
			if (arrayList != null) {

				return arrayList.size();
			} else {
				return 0;
			}

		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(arrayList.get(position));
			return arrayList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		/**
		 * Builds every page up front, one per image, appending to arrayList. A second call would
		 * append duplicates after the first set.
		 */
		public void setImages(List<ImageInfo> list) {
			imageList = list;
			for (int i = 0; i < imageList.size(); i++) {
				arrayList.add(setview());
			}
			notifyDataSetChanged();
		}
	}
}
