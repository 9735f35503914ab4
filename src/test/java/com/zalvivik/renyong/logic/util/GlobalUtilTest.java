/*
 * Checks GlobalUtil under Robolectric, against the test application and its shadows. The tests
 * cover permission checks, manifest metadata, starting activities, unzipping save data into a
 * folder, network availability and the log line for a flag array. Each test states the behaviour
 * it expects through assertions only, so GlobalUtil itself decides how each result is reached.
 */
package com.zalvivik.renyong.logic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The runner supplies the application, package manager, connectivity service and log shadows that
 * the tests change, so no device is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalUtilTest {
    /**
     * Gives each test a fresh root folder, deleted afterwards, to receive the unzipped files.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void permissionsAreGrantedOnlyWhenAllAre() {
        // Both permissions are granted first, so the check can only turn false when one of them is
        // denied.
        String[] both = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(both);
        assertTrue(GlobalUtil.isGrantExternalPermissions(app, both));
        // With one of the two denied the result must be false, so a single missing permission is
        // enough to refuse.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(GlobalUtil.isGrantExternalPermissions(app, both));
        // An empty list is expected to count as granted, since no permission in it is missing.
        assertTrue(GlobalUtil.isGrantExternalPermissions(app, new String[0]));
    }

    @Test
    public void metaDataGivesHeldStringsOnly() {
        Bundle metaData = new Bundle();
        metaData.putString("channel", "n9you");
        // The shadow package info holds the metadata that the activity's package lookup returns.
        // The test expects the stored string for a present key and null for an absent one, not an
        // empty string.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("n9you", GlobalUtil.getMetaData(activity, "channel"));
        assertNull(GlobalUtil.getMetaData(activity, "missing"));
    }

    @Test
    public void startsActivitiesByClassAndMainOneAsLauncher() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalUtil.startActivity(activity, GlobalUtilTest.class);
        // getNextStartedActivity pops the intent Robolectric recorded. The test class serves here
        // only as a class name for the component.
        assertEquals(GlobalUtilTest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        GlobalUtil.startMainActivity(activity, GlobalUtilTest.class);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(GlobalUtilTest.class.getName(), main.getComponent().getClassName());
        // assertEquals compares the whole flag set, so NEW_TASK must be the only flag on the
        // launcher intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        assertEquals(Intent.ACTION_MAIN, main.getAction());
        assertTrue(main.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void unzipWritesFoldersAndNestedFilesOverOldOnesAndEndsOnCorruptEntry() throws Exception {
        // Builds the archive in memory: a directory entry and a nested file entry holding "new".
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("save/"));
            out.putNextEntry(new ZipEntry("save/slot/data.save"));
            out.write("new".getBytes(StandardCharsets.UTF_8));
        }
        File target = new File(temp.getRoot(), "save/slot/data.save");
        // A longer file already sits at the target ("older and longer", 16 bytes). Expecting
        // exactly "new" (3 bytes) afterwards proves the file is truncated and rewritten, not
        // appended to or partly overwritten.
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), "older and longer".getBytes(StandardCharsets.UTF_8));

        GlobalUtil.unZip_data(new ByteArrayInputStream(zip.toByteArray()), temp.getRoot().getPath());
        // The "save/" entry must become a real directory.
        assertTrue(new File(temp.getRoot(), "save").isDirectory());
        assertEquals("new", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        // A wrong CRC in the entry's data descriptor makes its last read throw.
        byte[] corrupt = zip.toByteArray();
        // ZipOutputStream writes a data descriptor after each deflated entry, because it does not
        // know the sizes and CRC in advance. Scanning back from the last four bytes finds the last
        // descriptor, which belongs to data.save, and its CRC is the four bytes after the
        // signature.
        int at = corrupt.length - 4;
        while (!(corrupt[at] == 'P' && corrupt[at + 1] == 'K' && corrupt[at + 2] == 7 && corrupt[at + 3] == 8)) {
            at--;
        }
        // Flips the lowest bit of the CRC's first byte, so the stored CRC no longer matches the
        // data.
        corrupt[at + 4] ^= 1;
        // Runs the unzip on a daemon thread, so a call that never returns cannot keep the JVM
        // alive. An exception on that thread also just ends it, so the test accepts a normal
        // return or a throw and rejects only a hang.
        Thread unzip = new Thread(() -> GlobalUtil.unZip_data(new ByteArrayInputStream(corrupt), temp.getRoot().getPath()));
        unzip.setDaemon(true);
        unzip.start();
        // Waits at most 10 seconds before checking that the thread has finished.
        unzip.join(10_000);
        assertFalse(unzip.isAlive());
    }

    @Test
    public void unzipOfMissingAssetLogsAndWritesNothing() {
        // System.err is swapped to capture what is printed for the missing asset. The finally
        // block restores it even if the call throws, so later tests still print normally.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed));
        try {
            GlobalUtil.unzipDataFile(app, "missing.zip");
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("missing.zip"));
        // A missing asset must not create the app's folder under /data/data.
        assertFalse(new File("/data/data/" + app.getPackageName()).exists());
    }

    @Test
    public void networkIsAvailableOnlyWhenOneIsConnected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The default shadow state must count as available.
        assertTrue(GlobalUtil.isNetworkAvailable(activity));
        // The replacement mobile network is marked available but DISCONNECTED. The test expects
        // false, so the check goes by connection, not availability.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(GlobalUtil.isNetworkAvailable(activity));
    }

    @Test
    public void printAllLogsFlagsOnOneLine() {
        GlobalUtil.printAll(new boolean[]{true, false});
        // Each flag is expected to be followed by one space on a single line under the tag
        // "ads_switch :": {true, false} gives "true false ".
        assertEquals("true false ", ShadowLog.getLogsForTag("ads_switch :").get(0).msg);
    }
}
