/*
 * Static Android helpers shared by the game code: a runtime-permission check, a sleep that
 * swallows interruption, a manifest meta-data lookup, activity launching, ad-switch logging,
 * network detection, and extraction of a zip bundled in assets. Extraction runs through
 * unzipDataFile or unzipExtDataFile, which open the asset and close it afterwards, into
 * unZip_data, which walks the entries and hands each file entry to copyFile2where for the byte
 * copy. Every method is static and keeps no state between calls.
 */
package com.zalvivik.renyong.logic.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GlobalUtil {

    /**
     * Returns true only when every listed permission is granted. Below API 23 (M), permissions are
     * granted at install, so the check is skipped and true comes back at once.
     */
    public static boolean isGrantExternalPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // An empty array yields true here, which is what the loop below would return as well.
        if (permissions.length == 0) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blocks the calling thread for millis. An interrupt ends the wait early and is only logged,
     * so the caller cannot tell a full sleep from a shortened one.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a string from the application's manifest meta-data. It returns null when the name has
     * no value, or when the package lookup throws NameNotFoundException.
     */
    public static String getMetaData(Activity activity, String name) {
        String value = null;
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * NEW_TASK lets the launch work from any context, and the MAIN action with the LAUNCHER
     * category makes the intent match the app's entry point.
     */
    public static void startMainActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_MAIN);//设置为主界面
        intent.addCategory(Intent.CATEGORY_LAUNCHER);//设置在程序启动列表里
        activity.startActivity(intent);
    }

    /**
     * Logs the switches separated by spaces at error level. For example, {true, false} logs "true
     * false ".
     */
    public static void printAll(boolean[] switches) {
        StringBuilder ads_switch = new StringBuilder();
        for (boolean adSwitch : switches) {
            ads_switch.append(adSwitch).append(" ");
        }
        Log.e("ads_switch :", ads_switch.toString());
    }

    /**
     * Extracts the named asset zip under the external-storage data folder for this package. If the
     * asset can't be opened, the error is only logged, and the stream is closed in finally either
     * way.
     */
    public static void unzipExtDataFile(Context context, String dataFileName) {
        Log.e("GlobalUtil ", "copy data.save");

        InputStream is = null;
        try {
            is = context.getAssets().open(dataFileName);
            unZip_data(is,"/sdcard/Android/data/" + context.getPackageName());
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as unzipExtDataFile, but the target root is the package's internal data directory.
     */
    public static void unzipDataFile(Context context, String dataFileName) {
        Log.e("GlobalUtil ", "copy data.save");

        InputStream is = null;
        try {
            is = context.getAssets().open(dataFileName);
            unZip_data(is,"/data/data/" + context.getPackageName());
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry names are appended to path as they stand, so nested entries land in matching
     * subfolders. A failure on one file is logged and the loop moves on to the next entry; one
     * that stops the next entry from being read ends the loop. Closing inZip also closes the
     * stream passed in.
     */
    public static void unZip_data(InputStream is, String path) {
        ZipInputStream inZip = null;
        ZipEntry zipEntry = null;
        inZip = new ZipInputStream(is);
        File output = new File(path);
        if (!output.exists() && output.isDirectory()) {
            output.mkdirs();
        }
        try {
            // If reading the first entry fails, zipEntry stays null, so the loop is skipped and
            // nothing is written.
            zipEntry = inZip.getNextEntry();
        } catch (IOException e) {
            e.printStackTrace();
        }
        while (zipEntry != null) {
            String szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                File folder = new File(path + File.separator + szName);
                folder.mkdirs();
            } else {
                String filePath = path + File.separator + zipEntry.getName();
                File file = new File(filePath);
                // Parent folders are created even when the zip lists no directory entry for them.
                // For example, "a/b/c.txt" creates path/a/b before the copy.
                File pfile = new File(file.getParent());
                if (!pfile.exists())
                    pfile.mkdirs();
                try {
                    // copyFile2where reads inZip only up to the end of the current entry, because
                    // ZipInputStream.read returns -1 at each entry boundary. The getNextEntry
                    // below then moves on to the next entry.
                    copyFile2where(inZip, path + File.separator + zipEntry.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                zipEntry = inZip.getNextEntry();
            } catch (IOException e) {
                e.printStackTrace();
                zipEntry = null;
            }
        }
        try {
            inZip.closeEntry();
            inZip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream into the file at fileDicPath, creating parent directories first and
     * overwriting any existing file. The input stream is left open, which lets unZip_data keep
     * reading later entries from the same ZipInputStream. The output is closed even when a read or
     * write throws, and the exception then propagates to the caller.
     */
    public static void copyFile2where(InputStream is, String fileDicPath) throws Exception {
        File file = new File(fileDicPath);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();//如果父目录不存在，创建父目录
        }
        OutputStream os = new FileOutputStream(fileDicPath);
        try {
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
                os.flush();
            }
        } finally {
            os.close();
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Activity activity) {

        // Returns true as soon as any network reported by the connectivity service is CONNECTED,
        // printing each network's state and type to stdout along the way. No service, or no
        // networks, gives false.
        ConnectivityManager cm = (ConnectivityManager) activity
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        } else {

            NetworkInfo[] netinfo = cm.getAllNetworkInfo();

            if (netinfo != null && netinfo.length > 0) {
                for (int i = 0; i < netinfo.length; i++) {
                    System.out.println(i + "===状态===" + netinfo[i].getState());
                    System.out.println(i + "===类型===" + netinfo[i].getTypeName());

                    if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
