/*
 * Reports RAM and external storage figures and runs two cleanups. The RAM getters refill one
 * shared MemoryInfo from the ActivityManager on each call, and the storage getters query StatFs on
 * the external storage root when it is mounted and return 0 otherwise. killProcessList asks the
 * system to kill the background processes of every other installed package, reporting start,
 * progress and finish to the MemoryClean listener that only the two-argument constructor sets.
 * clearStorage deletes empty top-level entries of external storage and then the cache folders
 * under Android/data.
 */
package com.renrenex.cleanupme.uiutils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.renrenex.cleanupme.MemoryClean;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class MemoryUtil {
    private ActivityManager actManager;
    private ActivityManager.MemoryInfo memInfo;
    private Context context;
    private final int onehundred = 100;
    private final int divider = 1024;
    private MemoryClean events;

    public MemoryUtil(Context c) {
        context = c;
        actManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        memInfo = new ActivityManager.MemoryInfo();
    }

    public MemoryUtil(Context c, MemoryClean events) {
        context = c;
        actManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        memInfo = new ActivityManager.MemoryInfo();
        this.events = events;
    }

    public long getTotalRAM() {
        // Refilling the shared memInfo here makes the value reflect the moment of this call.
        actManager.getMemoryInfo(memInfo);
        return memInfo.totalMem;
    }

    public long getFreeRAM() {
        actManager.getMemoryInfo(memInfo);
        return memInfo.availMem;
    }

    public long getUsedRAM() {
        // Each getter refills memInfo on its own, so total and free come from two separate
        // readings.
        return getTotalRAM() - getFreeRAM();
    }

    public double getFreeRAMPercent() {
        // For example 1 GiB free out of 4 GiB gives 0.25 * 100 = 25.0.
        return ((double) getFreeRAM() / getTotalRAM()) * 100D;
    }

    public double getUsedRAMPercent() {
        return onehundred - getFreeRAMPercent();
    }

    /**
     * Convert memory amount from system to data amount for human.
     *
     * @param amount
     * @param measure can be one of three value: kb, mb, gb
     * @return type Double
     */
    public double convertToHuman(long amount, String measure) {
        String[] scales = new String[]{"kb", "mb", "gb"};
        double value;
        for (int i = 0; i < scales.length; i++) {
            try {
                if (measure.equals(scales[i])) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The shift gives 1024 for kb, 1048576 for mb and 1073741824 for gb; for
                    // example 3145728 with "mb" gives 3.0, and any other measure falls through to
                    // return 0.
                    value = amount / (double) (divider << (i * 10));
                    // DecimalFormat follows the default locale and may write a comma as the
                    // decimal separator; swapping it for a dot lets parseDouble read the value,
                    // now rounded to two decimals.
                    String v = df.format(value).replace(",", ".");
                    return Double.parseDouble(v);
                }
            } catch (NumberFormatException nfe) {
                return 0;
            }
        }
        return 0;
    }

    public void killProcessList() {
        // events is set only by the two-argument constructor, so this method needs a MemoryUtil
        // built with a MemoryClean listener.
        events.onStartClean();
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String myPackage = context.getApplicationContext().getPackageName();
        for (int i = 0; i < packages.size(); i++) {
            if (!packages.get(i).packageName.equals(myPackage)) {
                mActivityManager.killBackgroundProcesses(packages.get(i).packageName);
                // The reported progress is the package index i, from 0 up to size minus 1, and the
                // index of this app's own package is skipped.
                events.onChangeProgress(i);
            }
        }
        events.onFinishClean();
        Log.d("@@@@@@@@@@@", "DEBUG2");
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getPublicExternalStorageBaseDir() {
        if (MemoryUtil.isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }
        return "";
    }

    public long getTotalStorage() {
        if (isExternalStorageMounted()) {
            StatFs stat = new StatFs(getPublicExternalStorageBaseDir());
            // Total bytes are block count times block size; for example 1,000,000 blocks of 4096
            // bytes give 4,096,000,000.
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        }
        return 0;
    }

    public long getFreeStorage() {
        if (isExternalStorageMounted()) {
            StatFs stat = new StatFs(getPublicExternalStorageBaseDir());
            // Counts only the blocks available to apps, which may be fewer than all free blocks.
            return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        }
        return 0;
    }

    public long getUsedStorage() {
        return getTotalStorage() - getFreeStorage();

    }

    public double getFreeStoragePercent() {
        return ((double) getFreeStorage() / getTotalStorage()) * 100D;
    }

    public double getUsedStoragePercent() {
        return onehundred - getFreeStoragePercent();
    }

    public int clearStorage() {
        File path = new File(getPublicExternalStorageBaseDir());
        try {
            // A null listing throws NullPointerException, which ends only this first pass.
            // One listing is walked, so a deletion does not shift the entries still to visit.
            File[] entries = path.listFiles();
            for (int i = 0; i < entries.length; i++) {
                File f = entries[i];
                // The Android folder is skipped here; only the cache folders under its data folder
                // are removed, in the second pass.
                if (f.getName().equals("Android")) {
                    continue;
                }
                // A file counts by its own length; a folder by the files under it, so this is also
                // true for folders that contain only empty files.
                if ((f.isFile() ? f.length() : folderSize(f)) == 0) {
                    removeRecursive(f);
                }
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        // This second pass runs even if the first pass ended early.
        String pathAndroidDataDir = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data";
        File fileFolder = new File(pathAndroidDataDir);
        File[] list = fileFolder.listFiles();
        if (list == null) {
            // Returns 1 when Android/data cannot be listed, and 0 once every cache folder has been
            // visited.
            return 1;
        }
        for (File file : list) {
            if (file.getName().equals(".nomedia")) {
                continue;
            }
            // Removes each app folder's cache subfolder with everything in it; where none exists,
            // the delete simply does nothing.
            removeRecursive(new File(file.getPath() + "/cache"));
        }
        return 0;
    }

    private long folderSize(File folder) {
        long length = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File aFiles : files) {
                // Sums file lengths through all subfolders; a folder that cannot be listed adds 0.
                length += aFiles.isFile() ? aFiles.length() : folderSize(aFiles);
            }
        }
        return length;
    }

    private void removeRecursive(File path) {
        if (path.isDirectory()) {
            File[] children = path.listFiles();
            // listFiles() returns null for directories that cannot be read
            if (children != null)
                for (File child : children)
                    removeRecursive(child);
        }
        // Runs after the children are gone, since File.delete removes a directory only when it is
        // empty.
        path.delete();
    }
}
