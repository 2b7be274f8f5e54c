/*
 * Application subclass that keeps the app-wide state screens share through the static instance:
 * gallery images grouped by bucket, the chosen images, paths, music and theme, and several flags.
 * onCreate stores that instance, sets up the ad manager, analytics and push services, and loads
 * the gallery only when storage permission is already held. It then starts loading the FFmpeg
 * binary that matches the device ABI. The "service_validation" preferences written at startup are
 * cleared again in onTerminate.
 */
package com.selnetro.photovideomakerwithsong.Application;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.selnetro.photovideomakerwithsong.Model.FolderData;
import com.selnetro.photovideomakerwithsong.Model.ImageData;
import com.selnetro.photovideomakerwithsong.Model.MusicData;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import app.ffmpeg.android.loader.CpuArchitecture;
import app.ffmpeg.android.loader.FfmpegLoader;
import app.ffmpeg.android.loader.FfmpegLog;
import app.ffmpeg.android.loader.LoadBinaryTask;
import app.ffmpeg.android.loader.LoadResponseHandler;
import app.ffmpeg.android.loader.exceptions.UnsupportedDeviceException;
import app.theme.VideoTheme;
import app.util.AdManager;
import app.util.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MyApplication extends Application {

    /**
     * One entry per bucket id met by loadGalleryImages; it is static and is only appended to here,
     * so each call adds its newly seen folders to what is already there.
     */
    public static ArrayList<FolderData> folderDataList = new ArrayList<>();
    /**
     * Assigned in onCreate, so it is set before any activity runs.
     */
    public static MyApplication instance;
    public static boolean isPaused;
    public static boolean isReady=false;


    public Marker audioHandler;
    public Marker progressScreen;
    public ArrayList<String> folderIds;
    /**
     * Maps a MediaStore bucket id to that bucket's images, newest first because the query is
     * sorted by DATE_TAKEN descending.
     */
    public HashMap<String, ArrayList<ImageData>> imagesByFolder;
     public Context appContext;
    public int selectedIndex=-1;
    public boolean isBusy=false;
    public boolean musicReady=false;
    public MusicData selectedMusic;
    /**
     * Integer.MAX_VALUE means no selection limit until a caller lowers it.
     */
    public int maxSelectable=Integer.MAX_VALUE;
    public float zoomFactor=1.5f;
    public String currentFolderId ="";
    public final ArrayList<ImageData> selectedImages = new ArrayList<>();
   public VideoTheme theme= VideoTheme.Shine3;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public String metricaApiKey="YOUR_APPMETRICA_API_KEY";
    /**
     * Reads the persisted theme name from the "theme" preferences and falls back to Shine3's name;
     * it does not read or update the theme field.
     */
    public String getCurrentTheme(){
       return getSharedPreferences("theme",Context.MODE_PRIVATE).getString("current_theme",VideoTheme.Shine3.toString());
    }

    /**
     * Rebuilds folderIds and imagesByFolder from one MediaStore query over external images, with
     * one pass that groups each row by BUCKET_ID.
     */
    public void loadGalleryImages() {

        folderIds = new ArrayList<>();
        imagesByFolder = new HashMap<>();

        String[] projection = { MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media.BUCKET_ID,
                                MediaStore.Images.Media.DATE_TAKEN };
        String order = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, order);

        // An empty result adds nothing and leaves currentFolderId at its previous value.
        if (cursor.moveToFirst()) {

            int bucketCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int dateCol = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

            // Preselects the bucket of the first row, which is the most recently taken image; it
            // is read before the GIF check, so it can be a GIF's bucket.
            currentFolderId = cursor.getString(bucketIdCol);

            do {

                ImageData model = new ImageData();
                model.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Inside do-while, continue jumps to the moveToNext() condition, so GIF rows are
                // skipped without ending the loop.
                if (model.imagePath.endsWith(".gif")) {
                    continue;
                }
                String folderName = cursor.getString(dateCol);
                folderName = cursor.getString(bucketCol);
                String folderId = cursor.getString(bucketIdCol);

                // The first row for a bucket registers the folder, storing the display name as its
                // name and the bucket id as its path.
                if (folderIds.contains(folderId)) {
                } else {
                    folderIds.add(folderId);
                    FolderData folderModel = new FolderData();
                    folderModel.setFolderName(folderName);
                    folderModel.setFolderpath(folderId);
                    folderDataList.add(folderModel);
                }

                // The bucket's list is created on first use; put stores it again under the same
                // key, which has no further effect once it is there.
                ArrayList<ImageData> folderImages = imagesByFolder.get(folderId);
                if (folderImages == null) {
                    folderImages = new ArrayList<>();
                }

                model.folderName = folderName;
                folderImages.add(model);

                imagesByFolder.put(folderId, folderImages);

            }
            while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Never returns null: an unknown id gets a fresh empty list, which is not stored in the map.
     */
    public ArrayList<ImageData> getImagesForFolder(String folderId) {

        ArrayList<ImageData> data = imagesByFolder.get(folderId);

        if (data == null) {

            data = new ArrayList<>();
        }

        return data;
    }

    /**
     * Picks the FFmpeg asset folder for Build.CPU_ABI and starts an asynchronous LoadBinaryTask;
     * ABIs other than the four listed reach UnsupportedDeviceException.
     */
    public final void initFfmpeg() throws UnsupportedDeviceException {
        if (FfmpegLoader.instance == null) {
            FfmpegLoader.instance = new FfmpegLoader(this);
        }

        FfmpegLoader loader = FfmpegLoader.instance;
        // The handler overrides nothing, so the load runs with the interface's default callbacks.
        LoadResponseHandler responseHandler=new LoadResponseHandler() {
        };


        Objects.requireNonNull(loader);

        CpuArchitecture cpuArchNameFromAbi;

        String cpuAbi = Build.CPU_ABI;
        if (cpuAbi.equals("x86")) {
            FfmpegLog.debug("kkk--x86CpuAbi");
            cpuArchNameFromAbi = CpuArchitecture.x86;
        } else if (cpuAbi.equals("x86_64")) {
            FfmpegLog.debug("kkk--x86_64");
            cpuArchNameFromAbi = CpuArchitecture.x86_64;
        } else if (cpuAbi.equals("armeabi-v7a")) {
            FfmpegLog.debug("kkk--Armeabiv7CpuAbi");
            cpuArchNameFromAbi = CpuArchitecture.ARMv7;
        } else if (cpuAbi.equals("arm64-v8a")) {
            FfmpegLog.debug("kkk--Arm64Cpu--1--");
            cpuArchNameFromAbi = CpuArchitecture.ARMv8;
        } else {
            cpuArchNameFromAbi = CpuArchitecture.NONE;
        }

        // Branches on the enum ordinal, so which folder is chosen depends on the order in which
        // CpuArchitecture declares its constants; ordinal 4 throws.
        int ordinal = cpuArchNameFromAbi.ordinal();
        String ffmpegBinaryAssetsPath;
        if (ordinal == 0) {
            FfmpegLog.info("kkk--Loading FFmpeg for x86 CPU");
            ffmpegBinaryAssetsPath = "x86";
        } else if (ordinal == 1) {
            FfmpegLog.info("kkk--Loading FFmpeg for armv7 CPU");
            ffmpegBinaryAssetsPath = "armeabi-v7a";
        } else if (ordinal == 2) {
            FfmpegLog.info("kkk-- Loading FFmpeg for arm64-v8a CPU");
            ffmpegBinaryAssetsPath = "arm64-v8a";
        } else if (ordinal == 3) {
            FfmpegLog.info("kkk--Loading FFmpeg for x86_64 CPU");
            ffmpegBinaryAssetsPath = "x86_64";
        } else if (ordinal != 4) {
            ffmpegBinaryAssetsPath = null;
        } else {
            throw new UnsupportedDeviceException("Device not supported");
        }
        // Ordinals above 4 leave the path null and are rejected here.
        if (TextUtils.isEmpty(ffmpegBinaryAssetsPath)) {
            throw new UnsupportedDeviceException("Device not supported");
        }

        // execute starts the task in the background, so the binary may not be ready yet when this
        // method returns.
        loader.loadTask = new LoadBinaryTask(loader.context, ffmpegBinaryAssetsPath, responseHandler);
        loader.loadTask.execute(new Void[0]);
    }
    public void removeImageAt(int position){
        // Only indices below the size are removed; the removed item's imageCount is decremented.
        if(position<selectedImages.size()){
            selectedImages.remove(position).imageCount--;
        }
    }

    public void setSelectedMusic(MusicData selectedMusic){
        // Setting a new track clears musicReady, so the flag has to be raised again for this
        // track.
        musicReady=false;
        this.selectedMusic=selectedMusic;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // commit writes the value synchronously before any other setup; onTerminate clears this
        // file again.
        getSharedPreferences("service_validation",Context.MODE_PRIVATE).edit().putFloat("second",1).commit();
        instance=this;
        appContext=getApplicationContext();
        if(AdManager.instance==null)AdManager.instance=new AdManager(appContext);
        AdManager.appContext=appContext;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Creating an extended library configuration.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(metricaApiKey).build();
// Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), config);
// Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Below API 23 the permission counts as granted, since it is granted at install; on newer
        // versions a missing runtime grant skips the gallery load.
        boolean isPermissionMissing = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

        if (!isPermissionMissing) {
            loadGalleryImages();
        }
        // An unsupported ABI is only printed, and startup carries on without starting the FFmpeg
        // load.
        try {
            initFfmpeg();
        } catch (UnsupportedDeviceException e) {
            e.printStackTrace();
        }

        // Verbose output goes to logcat, with no log alert dialogs.
        OneSignal.LOG_LEVEL logLevel = OneSignal.LOG_LEVEL.VERBOSE;
        OneSignal.LOG_LEVEL visualLogLevel = OneSignal.LOG_LEVEL.NONE;

        // Sets the minimum logging levels for Logcat and for alert dialogs
        OneSignal.setLogLevel(logLevel, visualLogLevel);

        OneSignal.initWithContext(this);

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Removes everything in "service_validation", including the value written in onCreate.
        getSharedPreferences("service_validation",Context.MODE_PRIVATE).edit().clear().commit();
    }
}
