/*
 * Shows a swipeable pager of GIFs and lets the user save, share or set the current one as
 * wallpaper, while running banner and interstitial ads from two networks. onCreate picks the path
 * list, wires the pager and buttons, and loads one banner chosen by AdConfig.useAdMob. A save goes
 * through saveCurrentImage, a Glide download, readFileBytes and saveGifToGallery. That last step
 * writes into an app-named folder on external storage and then runs the action held in
 * pendingAction. Interstitials load on page changes and show on page changes and on back, with
 * adLoading and AdConfig.reloadInterstitial shared across the callbacks of both networks.
 */
package free.photos.videos.apps.KissGIF;

import base.BaseActivity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import listener.BannerAdListener;
import listener.SetWallpaperClickListener;
import listener.ShareClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import common.AdConfig;

import adapter.ImagePagerAdapter;

public class ImageViewPagerActivity extends BaseActivity {
    /**
     * The pendingAction value that means save only, with no share or wallpaper step after it.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Read once a file is in place: 0 only saves, 1 passes the saved file to shareImage, 2 passes
     * it to setAsWallpaper. The save button resets it to 0 before each save.
     */
    public int pendingAction = DEFAULT_CODE;
    /**
     * Created by saveCurrentImage when a download starts and closed by the Glide failure callback
     * or by saveGifToGallery. Either may find it null or already dismissed, so each checks first.
     */
    public ProgressDialog progressDialog;
    public ImageView saveButton, shareButton, setWallButton;
    public AdView facebookBanner;
    public ViewPager viewPager;
    /**
     * One path or URL per pager page; the index from viewPager.getCurrentItem() indexes straight
     * into this list.
     */
    public ArrayList<String> imagePaths;
    public ImagePagerAdapter pagerAdapter;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public InterstitialAd admobInterstitial;
    public com.google.android.gms.ads.AdView mAdView;
    public FrameLayout adContainer;
    /**
     * Set while a Facebook interstitial load runs, so loadFacebookInterstitial does not start a
     * second one; load, error and dismiss callbacks of both networks clear it.
     */
    public boolean adLoading = false;
    /**
     * Overlay shown during the 500 ms pause before an interstitial, with dialogText telling the
     * user an ad is coming.
     */
    public LinearLayout loadingBar;
    public TextView dialogText;

    /**
     * Adds an AdMob banner to adContainerView, sized as an anchored adaptive banner as wide as the
     * screen. Called from onCreate when AdConfig.useAdMob is set, and as the fallback when the
     * Facebook banner fails.
     */
    public final void loadAdmobBanner() {
        adContainer = findViewById(R.id.adContainerView);
        mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdUnitId(AdConfig.adMobBannerId);
        adContainer.addView(mAdView);
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("YOUR_TEST_DEVICE_ID");
        // This configuration applies to every later AdMob request in the process, not only this
        // banner.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Get a display object.
        Display display = getWindowManager().getDefaultDisplay();

        // Calculate the width of the ad in dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        // Adaptive sizes take their width in dp. For example, a 1080 px wide screen at density 3.0
        // gives 1080 / 3.0 = 360 dp, and the cast drops any fraction.
        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        mAdView.setAdSize(adSize);


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mAdView.setAdListener(new BannerAdListener(this));
    }

    /**
     * Saves the current page's GIF into the app folder. It returns true when a file of that name
     * is already there, after running the pending action on it at once. It returns false when a
     * download has started, and the action then runs later from saveGifToGallery. The check is by
     * file name only, so another GIF with the same name counts as saved.
     */
    public final boolean saveCurrentImage() {
        File selectedFile = new File(imagePaths.get(viewPager.getCurrentItem()));
        // For example, a page path ending in abc.gif maps to <external
        // storage>/<app_name>/abc.gif, the same place saveGifToGallery writes to.
        File destFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name) + "/" + selectedFile.getName());
        if(destFile.exists()) {
            if(pendingAction == DEFAULT_CODE)
                Toast.makeText(this, "GIF Is Saved!!", Toast.LENGTH_SHORT).show();
            else if(pendingAction == 1)
                shareImage(destFile.getPath());
            else if(pendingAction == 2)
                setAsWallpaper(destFile.getPath());
            return true;
        } else {
            progressDialog = new ProgressDialog(ImageViewPagerActivity.this);
            progressDialog.setMessage("Saving... Please Wait...");
            progressDialog.show();
            // The application context ties the download to the application's lifecycle rather than
            // this activity's, so it can outlive the screen.
            RequestManager requestManager = Glide.with(this.getApplicationContext());
            String imagePath = imagePaths.get(viewPager.getCurrentItem());
            // downloadOnly yields the File of the original data in Glide's disk cache instead of a
            // decoded image, so the GIF bytes are copied unchanged.
            RequestBuilder<File> requestBuilder = requestManager.downloadOnly();
            requestBuilder.load(imagePath);
            RequestListener<File> listener = new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(GlideException glideException, Object model, Target<File> target, boolean isFirstResource) {
                    // Returning true marks the failure as handled, so the target is not told. The
                    // user sees only the dialog closing, with no message.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // Reads the whole cached file into memory before writing it out; a read
                        // error is only printed.
                        byte[] data = readFileBytes(resource);
                        // The name is taken from the page that was current when the save started,
                        // even if the user has swiped since.
                        File currentFile = new File(imagePath);
                        saveGifToGallery(getApplicationContext(), data, currentFile.getName());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Returning true keeps the result from the target, since all the work is done
                    // here.
                    return true;
                }
            };
            requestBuilder.listener(listener);
            // submit starts the request without a view target, and this method returns before the
            // request completes.
            requestBuilder.submit();
            // false tells the caller that the file is not in place yet.
            return false;

        }
    }

    /**
     * Shows whichever interstitial is loaded. Only null versus non-null matters for targetClass:
     * null finishes the activity, as onBackPressed needs, while the pager passes this class so the
     * activity stays. With an ad ready, the overlay shows and the steps wait 500 ms on a Handler;
     * otherwise the same steps run at once.
     */
    public final void showInterstitialAd(final Class targetClass) {
        if (
                (admobInterstitial != null && admobInterstitial.isLoaded()) ||
                        (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
        )
        {
            loadingBar.setVisibility(View.VISIBLE);
            dialogText.setText(getResources().getString(R.string.showinngads));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(targetClass == null) {
                        finish();
                    }
                    // If both networks have an ad loaded, both show calls run, AdMob first.
                    if (admobInterstitial != null && admobInterstitial.isLoaded())
                        admobInterstitial.show();
                    showFacebookInterstitial();
                    loadingBar.setVisibility(View.GONE);
                }
            }, 500);
            return;
        }
        // Reached only when neither ad is loaded. The show calls below then find nothing to show,
        // so the only effect is the finish for a null target.
        if(targetClass == null) {
            finish();
        }
        if (admobInterstitial != null && admobInterstitial.isLoaded())
            admobInterstitial.show();
        showFacebookInterstitial();
        return;

    }

    /**
     * Writes the bytes into the app folder, registers the file with MediaStore, closes the
     * progress dialog, then runs the pending action. On failure the dialog closes with a toast and
     * the pending action is skipped.
     */
    public void saveGifToGallery(Context context, byte[] data, String filename) {

        try {
            String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File storageDir = new File(storagePath);

            //create storage directories, if they don't exist
            File appDir = new File(storageDir, this.getResources().getString(R.string.app_name));

            // The result of mkdirs is not checked; the exists test below decides instead. mkdirs
            // also creates any missing parent folders.
            if (!appDir.exists())
                appDir.mkdirs();


            // If the folder could not be created, nothing is written and the failure is shown below.
            if (appDir.exists()) {

                // Any existing file of this name is overwritten.
                File f = new File(appDir, filename);
                FileOutputStream fo = new FileOutputStream(f);
                // close in finally releases the stream even when write fails; the exception still
                // reaches the outer catch.
                try {
                    fo.write(data);
                    fo.flush();
                } finally {
                    fo.close();
                }

                // These values register the file as an image so gallery apps list it; TITLE and
                // DISPLAY_NAME both use the file name.
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.TITLE, f.getName());
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
                values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
                values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                // Points the MediaStore row at the absolute path of the file just written, so the
                // gallery can find it there. From Android 10 the media store sets that path itself
                // and refuses it from apps.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                    values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
                // The Uri returned by insert is not kept; the share and wallpaper steps use the
                // file path instead.
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // This point is reached only after a successful write and insert, so share and
                // wallpaper always get a file that exists.
                if(pendingAction == DEFAULT_CODE)
                    return;
                else if(pendingAction == 1) {
                    shareImage(f.getPath());
                }
                else if(pendingAction == 2)
                    setAsWallpaper(f.getPath());

            } else {
                // Thrown to reach the catch below, which treats this case like any write or insert
                // failure.
                throw new IOException("Could not create " + appDir);
            }
        } catch (Exception e) {

            // The catch takes any Exception, so MediaStore errors land here as well as I/O errors.
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // Glide runs the save on its own thread; a toast needs the main one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ImageViewPagerActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Hands the file to any app that accepts ACTION_ATTACH_DATA, such as a wallpaper picker. It
     * passes a content Uri from the FileProvider with authority <package>.provider, and the read
     * grant flag lets the receiving app open that Uri.
     */
    public final void setAsWallpaper(String path)
    {
        // setting image as wallpaper

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_ATTACH_DATA);
            File photoFile = new File(path);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            // For example, a path ending in abc.gif gives extension "gif" and MIME type image/gif.
            // An unknown extension leaves mimeType null, and the intent then carries data without
            // a type.
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            String mimeType = null;
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            intent.setDataAndType(photoURI, mimeType);
            startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            // Only a missing handler is caught here; other errors leave the method.
            Toast.makeText(this, "Exception generated", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        // Any banner error is swallowed so the pager still opens without an ad.
        try {
            if(AdConfig.useAdMob) {
                loadAdmobBanner();
            } else {
                loadFacebookBanner();
            }
        } catch (Exception ignore) {}

        try {
            viewPager = findViewById(R.id.viewPager);
            // Holds the same list object as the source activity. fromSavedGifs picks the saved
            // GIFs over the wallpaper URLs.
            imagePaths = WallpaperListActivity.fromSavedGifs ? SavedImageActivity.gifPaths : WallpaperListActivity.wallpaperUrls;
            pagerAdapter = new ImagePagerAdapter(this, imagePaths);
            viewPager.setAdapter(pagerAdapter);
            // selectedPosition is read for either source, so it has to index whichever list was
            // chosen.
            viewPager.setCurrentItem(WallpaperListActivity.selectedPosition);
            ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                // Runs on every page change, so an ad that has finished loading shows at the next
                // swipe.
                @Override
                public void onPageSelected(int position) {

                    // Shows a loaded interstitial if there is one. Otherwise a new load starts
                    // only while AdConfig.reloadInterstitial is set, using the network chosen by
                    // AdConfig.useAdMob.
                    if ((facebookInterstitial != null && facebookInterstitial.isAdLoaded()) || (admobInterstitial != null && admobInterstitial.isLoaded()))
                        showInterstitialAd(ImageViewPagerActivity.class);
                    else {
                        // No interstitial ready: start loading one if a show is pending
                        if (AdConfig.reloadInterstitial) {
                            if (AdConfig.useAdMob) {
                                // Since && binds tighter than ||, this loads when
                                // facebookInterstitial is null, or when it is not loaded and no
                                // Facebook load is marked running.
                                if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded() && !adLoading) {
                                    loadAdmobInterstitial(ImageViewPagerActivity.this);
                                }
                                // The return keeps the Facebook branch below from also running
                                // when AdMob is the chosen network.
                                return;
                            }
                            // By the same precedence, this loads when admobInterstitial is null,
                            // or when it is neither loaded nor loading.
                            if (admobInterstitial == null || !admobInterstitial.isLoaded() && !admobInterstitial.isLoading()) {
                                loadFacebookInterstitial();
                            }
                        }
                    }
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            loadingBar = findViewById(R.id.loadingbar);
            dialogText = findViewById(R.id.dialogText);
            // Kept hidden until showInterstitialAd needs it.
            loadingBar.setVisibility(View.GONE);
            saveButton = findViewById(R.id.save);
            shareButton = findViewById(R.id.share);
            setWallButton = findViewById(R.id.setwall);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets any action left over from an earlier share or set-wallpaper, so this
                    // save only saves.
                    pendingAction = DEFAULT_CODE;
                    saveCurrentImage();
                }
            });
            // Share and set-wallpaper clicks are handled by listener classes that receive this
            // activity.
            shareButton.setOnClickListener(new ShareClickListener(this));
            setWallButton.setOnClickListener(new SetWallpaperClickListener(this));
        } catch (Exception e) {
            // Any failure during setup shows a toast and closes the activity rather than leaving a
            // half-built screen.
            Toast.makeText(ImageViewPagerActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            ImageViewPagerActivity.this.finish();
        }
    }

    /**
     * Adds a 50 dp high Facebook banner to banner_container. On a load error it falls back to
     * loadAdmobBanner, but only when AdConfig.useAdMob is off, which is the case where onCreate
     * chose this banner.
     */
    public final void loadFacebookBanner() {
        facebookBanner = new AdView(this, AdConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(facebookBanner);
        facebookBanner.loadAd(facebookBanner.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (!AdConfig.useAdMob) {
                    loadAdmobBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());
        facebookBanner.loadAd();
    }

    /**
     * Reads a whole file into one array. A single read may return fewer bytes than asked, so the
     * loop keeps reading until the array is full or the stream ends.
     */
    public byte[] readFileBytes(File file) throws IOException {
        // Get and check length
        long longlength = file.length();
        // Arrays are indexed by int, so a file over Integer.MAX_VALUE bytes cannot fit in one.
        if (longlength > Integer.MAX_VALUE)
            throw new IOException("File is too large!");
        int length = (int) longlength;

        // Read file and return data
        byte[] data = new byte[length];
        int offset = 0;
        InputStream stream = new FileInputStream(file);
        try {
            int read;
            // For example, a 3000-byte file read as 1024, 1024, then 952 bytes moves offset
            // through 0, 1024, 2048 and 3000, and the loop stops. A -1 from read at the end of the
            // stream also stops it. An empty file skips the loop and returns an empty array.
            while (offset < length && (read = stream.read(data, offset, length - offset)) >= 0) {
                offset += read;
            }
        } finally {
            stream.close();
        }
        // An offset short of length means the stream ended early, for example because the file
        // shrank after length() was taken.
        if (offset < length)
            throw new IOException("Could not completely read file " + file.getName());
        return data;
    }


    /**
     * Creates the AdMob interstitial and its listener on the first call, then asks
     * reloadAdmobInterstitial to load it.
     */
    public final void loadAdmobInterstitial(Context context) {
        // There are three cases. A null ad is created here. An existing ad that is loaded or
        // loading returns at once. An existing ad that is neither skips this block and goes
        // straight to the reload.
        if (admobInterstitial == null || admobInterstitial.isLoaded() || (admobInterstitial.isLoading())) {
            if (admobInterstitial != null)
                return;
            admobInterstitial = new InterstitialAd(context);
            admobInterstitial.setAdUnitId(AdConfig.adMobInterstitialId);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed AdMob load clears adLoading and, when AdMob is the chosen network,
                    // tries a Facebook interstitial next.
                    adLoading = false;
                    if (AdConfig.useAdMob)
                        loadFacebookInterstitial();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // reloadInterstitial is cleared before AdConfig.onInterstitialClosed runs. If
                    // that call throws, the flag is set back so the next page change starts a load
                    // again.
                    try {
                        AdConfig.reloadInterstitial = false;
                        AdConfig.onInterstitialClosed();
                    } catch (Exception e) {
                        AdConfig.reloadInterstitial = true;
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // A finished load clears both flags, so onPageSelected stops requesting new
                    // loads.
                    adLoading = false;
                    AdConfig.reloadInterstitial = false;
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            });
        }
        reloadAdmobInterstitial();
    }

    /**
     * Starts a Facebook interstitial load unless one is loaded or marked as running. The first
     * call creates the ad and attaches its listener without setting adLoading. Later calls reuse
     * the ad with a plain loadAd after setting adLoading.
     */
    public final void loadFacebookInterstitial() {
        if (facebookInterstitial != null && !facebookInterstitial.isAdLoaded() && !adLoading) {
            adLoading = true;
            facebookInterstitial.loadAd();
        } else if (facebookInterstitial == null) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, AdConfig.fbInterstitialId);
            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(
                    new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            try {
                                adLoading = false;
                                AdConfig.reloadInterstitial = false;
                                AdConfig.onInterstitialClosed();
                            } catch (Exception e) {
                                AdConfig.reloadInterstitial = true;
                            }

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // When Facebook is the chosen network, an error falls back to AdMob;
                            // otherwise it only clears adLoading.
                            if (!AdConfig.useAdMob) {
                                loadAdmobInterstitial(ImageViewPagerActivity.this);
                            } else {
                                adLoading = false;
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            adLoading = false;
                            AdConfig.reloadInterstitial = false;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    }
            ).build());
        }
    }

    /**
     * Requests a new AdMob ad only when the current one is neither loaded nor loading, so repeated
     * calls do not stack requests. It does nothing while admobInterstitial is null.
     */
    public final void reloadAdmobInterstitial() {
        if (admobInterstitial != null && !admobInterstitial.isLoaded() && !admobInterstitial.isLoading()) {
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Opens the system chooser to share the GIF, with text naming the app and its store page. From
     * API 23 the stream is a FileProvider content Uri with authority <package>.provider; below
     * that a file Uri is used.
     */
    public final void shareImage(String path) {
        File file = new File(path);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/gif");
        String shareBody = "Download *" + this.getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n\nhttps://play.google.com/store/apps/details?id="+getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, getPackageName() + ".provider", file) : Uri.fromFile(file));
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * The loaded and not-invalidated checks make calls with nothing ready do nothing.
     */
    public final void showFacebookInterstitial() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
            facebookInterstitial.show();
        }
    }

    @Override
    public void onBackPressed() {
        // With an interstitial ready, leaving goes through showInterstitialAd(null), which
        // finishes after the 500 ms pause; otherwise the activity finishes at once.
        if((facebookInterstitial != null && facebookInterstitial.isAdLoaded()) || (admobInterstitial != null && admobInterstitial.isLoaded()))
            showInterstitialAd(null);
        else
            finish();
        return;
    }

    @Override
    public void onDestroy() {
        // The banners and the Facebook interstitial are released here before the activity is
        // torn down.
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
