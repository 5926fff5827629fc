/*
 * Tests SDKManager under Robolectric. It checks that init builds ten SDKs in a fixed order and
 * starts Bugly, and that the channel Walle reads from a hand-built APK decides which app-log SDK
 * starts. It also checks that the debug switch survives the next init and that permission results
 * and destroy reach every SDK. The private static sdks list is reached by reflection so a
 * recording SDK can be appended.
 */
package com.game.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.lib.Bugly.BuglySDK;
import com.game.lib.Utility.SysTools;
import com.game.lib.Walle.WalleSDK;
import com.game.lib.alipay.AlipayMain;
import com.game.lib.appLog.AppLogUtil;
import com.game.lib.appLog.KSApplogUtil;
import com.game.lib.oaid.OAIDSdk;
import com.game.lib.opInstall.OpenInstallHelper;
import com.game.lib.wechat.WXMain;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    private static Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the live static list itself, so adding to it changes what SDKManager's later loops
     * visit.
     */
    @SuppressWarnings("unchecked")
    private static List<ISDKInterface> sdks() throws Exception {
        Field field = SDKManager.class.getDeclaredField("sdks");
        field.setAccessible(true);
        return (List<ISDKInterface>) field.get(null);
    }

    /** Records each call SDKManager hands on, appended behind the ten SDKs. */
    private static class RecordingSDK implements ISDKInterface {
        final List<String> calls = new ArrayList<>();

        @Override
        public void init(Activity gmActivity) {
            calls.add("init");
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            calls.add("permissions " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }
    }

    @Test
    public void initCreatesTheTenSdksInListOrderAndStartsBugly() throws Exception {
        SDKManager.init(newActivity());

        List<Class<?>> order = new ArrayList<>();
        sdks().forEach(s -> order.add(s.getClass()));
        assertEquals(Arrays.asList(SysTools.class, UnityMessage.class, AlipayMain.class, WXMain.class, OAIDSdk.class,
                OpenInstallHelper.class, WalleSDK.class, AppLogUtil.class, KSApplogUtil.class, BuglySDK.class), order);
        // The public fields must be the same objects as the list entries, in the same order.
        assertEquals(Arrays.asList(SDKManager.toolsSDK, SDKManager.messageSDK, SDKManager.aliSDK, SDKManager.wechatSDK,
                SDKManager.oaidSdk, SDKManager.openInstallSDK, SDKManager.walleSDK, SDKManager.dyAppLogSDK,
                SDKManager.ksAppLogSDK, SDKManager.buglySDK), sdks());
        // Shows BuglySDK.init ran with the app ID.
        assertEquals(ConstDefine.BUGLY_APP_ID, CrashReport.getAppID());
    }

    /** An APK whose Signing Block, just before the central directory, holds Walle's channel JSON. */
    private static File apkWithChannel(String channel) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
        }
        byte[] plain = zipBytes.toByteArray();
        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        // With no channel, the plain ZIP is written untouched, so the reader finds no signing
        // block.
        if (channel == null) {
            Files.write(apk.toPath(), plain);
            return apk;
        }
        byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
        // The size counts the pair length, ID, value, trailing size and magic. For "10001" the
        // JSON is 19 bytes, so blockSize is 55; with the leading size copy the buffer is 63.
        long blockSize = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        // The layout is the leading size, one ID-value pair under Walle's ID, the size again, then
        // the 16-byte magic, all little-endian as the reader expects.
        block.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));

        ByteBuffer zip = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN);
        // ZipOutputStream writes no archive comment, so the End of Central Directory record is the
        // last 22 bytes, and its central directory offset sits 16 bytes in.
        int centralDirOffset = zip.getInt(plain.length - 22 + 16);
        // wrap shares the array, so this patches plain itself: the central directory moves later
        // by the block's length.
        zip.putInt(plain.length - 22 + 16, centralDirOffset + block.capacity());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the local entries, then the block, then the central directory and EOCD, so the
        // block ends just where the patched offset points.
        out.write(plain, 0, centralDirOffset);
        out.write(block.array());
        out.write(plain, centralDirOffset, plain.length - centralDirOffset);
        Files.write(apk.toPath(), out.toByteArray());
        return apk;
    }

    private static void initWithApk(File apk) {
        // Walle reads the APK at sourceDir, so pointing it at the temp file sets the channel that
        // init sees.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        SDKManager.init(newActivity());
    }

    @Test
    public void dyChannelInTheApkStartsOnlyTheDyAppLog() throws Exception {
        initWithApk(apkWithChannel(ConstDefine.DY_CHANNEL_ID));

        assertEquals("10001", SDKManager.walleSDK.getChannelId());
        assertEquals("10001", SDKManager.dyAppLogSDK.GetChanelID());
        // The DY branch must leave the KS SDK unstarted, so its channel is still null.
        assertNull(SDKManager.ksAppLogSDK.GetKSChannel());
    }

    @Test
    public void ksChannelInTheApkStartsOnlyTheKsAppLog() throws Exception {
        initWithApk(apkWithChannel(ConstDefine.KS_CHANNEL_ID));

        assertEquals("10002", SDKManager.ksAppLogSDK.GetKSChannel());
        assertNull(SDKManager.dyAppLogSDK.GetChanelID());
    }

    @Test
    public void apkWithoutTheBlockOrNoApkGivesTheDefaultChannelAndStartsNeither() throws Exception {
        initWithApk(apkWithChannel(null));
        assertEquals(ConstDefine.DEFAULT_CHANNEL_ID, SDKManager.walleSDK.getChannelId());
        // Neither app-log SDK starts when the channel is the default.
        assertNull(SDKManager.dyAppLogSDK.GetChanelID());
        assertNull(SDKManager.ksAppLogSDK.GetKSChannel());

        // A null sourceDir makes the reader return the default before opening any file; this works
        // without another init because getChannelId reads on every call.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = null;
        assertEquals(ConstDefine.DEFAULT_CHANNEL_ID, SDKManager.walleSDK.getChannelId());
    }

    @Test
    public void debugSwitchIsSavedAndRestoredByTheNextInit() {
        SDKManager.init(newActivity());
        // Nothing is saved yet in this test's fresh preferences, so init yields false.
        assertFalse(SDKManager.DebugOpen);

        SDKManager.SetDebug(true);
        // Clearing the field alone, without SetDebug, shows that the next init reloads the saved
        // value rather than keeping the field.
        SDKManager.DebugOpen = false;
        SDKManager.init(newActivity());
        assertTrue(SDKManager.DebugOpen);
    }

    @Test
    public void pkgNameIsTheRunningAppsPackage() {
        SDKManager.init(newActivity());

        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), SDKManager.PkgName());
    }

    @Test
    public void permissionResultsAreHandedToEverySdk() throws Exception {
        SDKManager.init(newActivity());
        // The recorder is added after init, so it sees no init call, only what follows.
        RecordingSDK recorder = new RecordingSDK();
        sdks().add(recorder);

        SDKManager.onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"}, new int[] {0});

        // Arrays.toString renders the arrays, giving exactly one entry for the one forwarded call.
        assertEquals(Arrays.asList("permissions 7 [android.permission.CAMERA] [0]"), recorder.calls);
    }

    @Test
    public void onDestroyIsHandedToEverySdk() throws Exception {
        SDKManager.init(newActivity());
        RecordingSDK recorder = new RecordingSDK();
        sdks().add(recorder);

        // onDestroy is an instance method, yet a fresh SDKManager still reaches the static list
        // that holds the recorder.
        new SDKManager().onDestroy();

        assertEquals(Arrays.asList("destroy"), recorder.calls);
    }
}
