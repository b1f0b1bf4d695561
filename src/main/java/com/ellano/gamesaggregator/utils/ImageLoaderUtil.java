/*
 * Wraps the Universal Image Loader singleton for the app. init must run once before any load: it
 * records the screen size and installs a configuration with a weak memory cache. Shared option
 * presets are built when the class loads; they cache in memory and on disk and decode as RGB_565.
 * The plain loadImage overloads all funnel into one displayImage call. The zoom, GIF and scale
 * variants add listeners that resize the target view's layout params once the image arrives, and
 * the GIF paths reopen the disk-cached file to build an animated drawable.
 */
package com.ellano.gamesaggregator.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrovio.utils.AppUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.gamecircle.SupportGifPhotoView;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 图片加载工具类
 */

public class ImageLoaderUtil {
	/**
	 * Library singleton; it loads nothing until init hands it a configuration.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static ImageLoaderConfiguration imageLoaderConfiguration;
	/**
	 * Screen size in pixels, set by init and read only by loadScaleImage; both stay 0 until init
	 * runs.
	 */
	private static int winWidth;
	private static int winHeight;

	/**
	 * Built during class loading, so this preset exists before init, which installs it as the
	 * loader's default options.
	 */
	public static DisplayImageOptions defaultOptions = createDisplayOptions(R.drawable.btn_home_image_default_1);

	/**
	 * Same placeholder drawable as defaultOptions, plus corners rounded by a 20-pixel radius.
	 */
	public static DisplayImageOptions roundedOptions = createRoundedDisplayOptions(R.drawable.btn_home_image_default_1);

	public static DisplayImageOptions contentOptions = createDisplayOptions(R.drawable.img_content_default);

	public static void releaseMemory() {
		imageLoader.clearMemoryCache();
	}

	/**
	 * One drawable each for an empty or null URI, a failed load and an image still loading. Disk
	 * caching matters beyond speed: loadGifImage and loadScaleImage read the cached file back from
	 * disk. RGB_565 takes 2 bytes per pixel instead of 4, and IN_SAMPLE_INT lets the decoder
	 * shrink by whole-number factors. resetViewBeforeLoading(false) leaves the view's current
	 * image in place until the new one is shown.
	 */
	public static DisplayImageOptions createDisplayImageOptions(int emptyResId,
			int failResId, int loadingResId) {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(emptyResId).showImageOnFail(failResId)
				.showImageOnLoading(loadingResId).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(false).build();
	}

	/**
	 * Same caching and decoding as createDisplayImageOptions, but with no placeholder images.
	 */
	public static DisplayImageOptions createSimpleDisplayImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(false).build();
	}
	
	/**
	 * Identical to createDisplayImageOptions except that bitmaps are drawn with corners rounded by
	 * a 20-pixel radius.
	 */
	public static DisplayImageOptions createRoundedDisplayImageOptions(int emptyResId,
			int failResId, int loadingResId) {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(emptyResId).showImageOnFail(failResId)
				.showImageOnLoading(loadingResId).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(false)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	/**
	 * Uses one resource for all three placeholder states; the overloads that take a resource id
	 * call this and build a fresh options object on every call.
	 */
	public static DisplayImageOptions createDisplayOptions(int defaultResid) {
		return createDisplayImageOptions(defaultResid, defaultResid,
				defaultResid);
	}
	
	public static DisplayImageOptions createRoundedDisplayOptions(int defaultResid) {
		return createRoundedDisplayImageOptions(defaultResid, defaultResid,
				defaultResid);
	}
	

	/**
	 * Must run before any load method here, since the loader has no configuration until
	 * imageLoader.init below.
	 */
	public static void init(Context ctx) {
		// 窗口宽度和高度
		DisplayMetrics metrics = AppUtil.getDisplayMetrics(ctx.getApplicationContext());
		winWidth = metrics.widthPixels;
		winHeight = metrics.heightPixels;
		
		// WeakMemoryCache holds bitmaps only through weak references, so the garbage collector can
		// reclaim them under memory pressure.
		imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(ctx)
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions).build();
		imageLoader.init(imageLoaderConfiguration);
	}

	public static void loadImage(String url, ImageView imageView,
			DisplayImageOptions options, ImageLoadingListener listener) {
		// A null options argument falls back to defaultOptions; the listener may be null, which is
		// what the shorter overloads pass.
		imageLoader.displayImage(url, imageView, options == null ? defaultOptions : options,
				listener);
	}

	public static void loadImage(String url, ImageView imageView,
			DisplayImageOptions options) {
		loadImage(url, imageView, options, null);
	}

	public static void loadImage(String url, ImageView imageView, int loadingResId) {
		loadImage(url, imageView, createDisplayOptions(loadingResId));
	}
	
	public static void loadImage(String url, ImageView imageView) {
		loadImage(url, imageView, defaultOptions);
	}
	
	/**
	 * Same as the three-argument form with options and view swapped; loadImageAutoType calls this
	 * order.
	 */
	public static void loadImage(String url, DisplayImageOptions options, ImageView imageView) {
		loadImage(url, imageView, options);
	}
	
	public static void loadRoundedImage(String url, ImageView imageView) {
		loadImage(url, imageView, roundedOptions);
	}
	
	public static void loadRoundedImage(String url, ImageView imageView, int loadingResId) {
		loadImage(url, imageView, createRoundedDisplayOptions(loadingResId));
	}
	
	/**
	 * 单独的加载图片方法，等比例放大或者缩小
	 * @param uri
	 * @param options
	 * @param imageView
	 */
	public static void zoomloadImage(String uri,
			DisplayImageOptions options, final ImageView imageView) {
		// Goes through loadImage, so null options become defaultOptions, and the bitmap is already
		// displayed when the listener resizes the view.
		loadImage(uri, imageView, options, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// set zoom
				int w = loadedImage.getWidth();
				int h = loadedImage.getHeight();
				// Sizes start as the bitmap's own. Images at least 150 wide or high, under 560
				// wide and under 500 high keep their size.
				int dstW = w;
				int dstH = h;
				// 小于最小的
				if (dstW < 150 && h < 150) {
					// Both sides under 150: width becomes 150 and height scales with it, e.g.
					// 100x80 becomes 150x120.
					dstW = 150;
					dstH = h * dstW / w;
				}
				// 大于最大限制
				else if (dstW >= 560) {
					// A width of 560 or more is capped at 560 and the height rescaled, then a
					// height of 500 or more is capped in turn. For example, 1000x1200 gives
					// 560x672, then 500 high and 1000*500/1200 = 416 wide by integer division.
					dstW = 560;
					dstH = h * dstW / w;
					if (dstH >= 500) {
						dstH = 500;
						dstW = w * dstH / h;
					}
				} else if (h >= 500) {
					// Narrower than 560 but 500 or more high: height is capped at 500, e.g.
					// 300x1000 becomes 150x500.
					dstH = 500;
					dstW = w * dstH / h;
				}

				ImageView imageView = (ImageView) view;
				// Expects the view to already carry LayoutParams; the size set here replaces
				// whatever width and height the layout gave it.
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.width = dstW;
				params.height = dstH;
				imageView.setLayoutParams(params);
				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}
	
	public static void loadImageAutoType(String imageUrl, DisplayImageOptions options, boolean isZoom,
			ImageView imageView) {
		// A null URL loads nothing and leaves the view as it is.
		if (imageUrl != null) {
			int i = imageUrl.lastIndexOf(".");
			boolean isGif = false;
			if (i != -1) {
				// Compares everything from the last dot onward, case-insensitively: "a/b.GIF"
				// counts as GIF, while "a.gif?x=1" and a URL with no dot do not.
				if (imageUrl.substring(i, (imageUrl.length())).equalsIgnoreCase(".gif")) {
					isGif = true;
				}
			}
			if (isGif) {
				// For GIF URLs the caller must pass a GifImageView, or this cast throws
				// ClassCastException.
				loadGifImage(imageUrl, options, isZoom, (GifImageView) imageView);
			} else {
				if (isZoom) {
					zoomloadImage(imageUrl, options, imageView);
				} else {
					loadImage(imageUrl, options, imageView);
				}
			}
		}
	}
	
	
	public static void loadGifImage(String url, DisplayImageOptions options,
            final boolean isZoom, final GifImageView gifImageView) {
        // Loads without a target view, so the decoded bitmap is never shown; the call only makes
        // sure the file sits in the disk cache, which is then reopened as an animated drawable.
        imageLoader.loadImage(url, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String uri, View view) {
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                HashCodeFileNameGenerator hashCodeFileNameGenerator = new HashCodeFileNameGenerator();
                String fmd5 = hashCodeFileNameGenerator.generate(uri);
                // The cache file name is rebuilt from the URI with hash-code naming, so the file
                // is found only when the options cache on disk and the disk cache names its files
                // the same way.
                File gifFile = new File(imageLoader.getDiskCache().getDirectory(), fmd5);
                try {
                    GifDrawable gifFromFile = new GifDrawable(gifFile);
                    gifImageView.setImageDrawable(gifFromFile);
                    // Applies the same three sizing rules as zoomloadImage, but to the GIF's
                    // intrinsic size.
                    if (isZoom) {
                        // set zoom
                        int w = gifFromFile.getIntrinsicWidth();
                        int h = gifFromFile.getIntrinsicHeight();
                        int dstW = w;
                        int dstH = h;
                        // 小于最小的
                        if (dstW < 150 && h < 150) {
                            dstW = 150;
                            dstH = h * dstW / w;
                        }
                        // 大于最大限制
                        else if (dstW >= 560) {
                            dstW = 560;
                            dstH = h * dstW / w;
                            if (dstH >= 500) {
                                dstH = 500;
                                dstW = w * dstH / h;
                            }
                        } else if (h >= 500) {
                            dstH = 500;
                            dstW = w * dstH / h;
                        }

                        ViewGroup.LayoutParams params = gifImageView.getLayoutParams();
                        params.width = dstW;
                        params.height = dstH;
                        gifImageView.setLayoutParams(params);
                    }
                } catch (IOException e) {
                    // On a read failure the trace is printed and the view keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
            }
        });
    }
	
	public static void loadScaleImage(String uri,
			DisplayImageOptions displayImageOptions,
			final SupportGifPhotoView imageView) {
		// Like loadGifImage, this loads without a view and sets the image itself: for .gif URIs a
		// GifDrawable built from the cached file, otherwise the bitmap.
		imageLoader.loadImage(uri, displayImageOptions, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// set scalable
				int w = loadedImage.getWidth();
				int h = loadedImage.getHeight();


                // Width is scaled to fill the screen, e.g. winWidth 1080 and a 540x960 bitmap give
                // scale 2.0 and 1080x1920. The bitmap size already reflects any in-sample
                // reduction, so the result is still about the screen width.
                float scale = (float)winWidth/w;

                int scaleWidth = Math.round(w * scale);
                int scaleHeight = Math.round(h * scale);

                //gif priority
                int i = imageUri.lastIndexOf(".");
                boolean isGif = false;
                if (i != -1) {
                    // Same suffix test as loadImageAutoType: case-insensitive, from the last dot
                    // to the end.
                    if (imageUri.substring(i, (imageUri.length())).equalsIgnoreCase(".gif")) {
                        isGif = true;
                    }
                }
                if (isGif) {
                    HashCodeFileNameGenerator hashCodeFileNameGenerator = new HashCodeFileNameGenerator();
                    String fmd5 = hashCodeFileNameGenerator.generate(imageUri);
                    File gifFile = new File(imageLoader.getDiskCache().getDirectory(), fmd5);
                    try {
                        GifDrawable gifFromFile = new GifDrawable(gifFile);
                        imageView.setImageDrawable(gifFromFile);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    imageView.setImageBitmap(loadedImage);
                }

				// set params
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The view gets the scaled width. Its height never drops below winHeight, e.g. a
                // 1080x600 result on a 1920-high screen becomes 1080x1920.
                params.width = scaleWidth;
                // 最小高度，保证垂直居中
                if (scaleHeight < winHeight)
                    scaleHeight = winHeight;
                params.height = scaleHeight;
                imageView.setLayoutParams(params);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}
}
