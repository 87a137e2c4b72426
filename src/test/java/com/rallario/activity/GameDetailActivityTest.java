/*
 * Robolectric tests of GameDetailActivity against the stub backend. They cover a full load with
 * download, share and close, the offline start, the star image for each level, which statuses
 * enable the download button, and download failures. The show helper skips the network: it puts a
 * hand-made answer into responseJson and calls loadGameInfo, so each case renders known JSON.
 * waitFor runs the main looper until the activity's background work has landed.
 */
package com.rallario.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallario.TestWait.waitFor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;

import com.rallario.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.BackendStub;
import unnamed.StorageUtil;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendStub.start();
    }

    /**
     * setup runs the activity through create, start and resume with the gameid extra.
     */
    private static GameDetailActivity open(int gameid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameid", gameid);
        return Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
    }


    /**
     * The drawable resource an image was created from, so tests can compare which picture was
     * chosen.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Wraps the info in a result-0 answer; each call replaces what was shown before.
     */
    private static void show(GameDetailActivity activity, String info) {
        activity.responseJson = "{\"result\":0,\"info\":" + info + "}";
        activity.loadGameInfo();
    }

    /**
     * With no active network the activity treats the device as offline.
     */
    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void showsTheGameDownloadsItSharesItAndCloses() throws Exception {
        GameDetailActivity activity = open(1);
        // Waits until the stub's answer for game 1 has been rendered.
        waitFor(() -> "星际矿工".equals(activity.gameNameText.getText().toString()));
        assertEquals("12580人安装", activity.downloadTimeText.getText().toString());
        assertEquals("免费", activity.freeText.getText().toString());
        assertEquals("版本:1.2.0", activity.versionText.getText().toString());
        assertEquals("8.6M", activity.appSizeText.getText().toString());
        assertTrue(activity.introText.getText().toString().startsWith("驾驶矿船"));
        // Two screenshots are expected in the scrolling strip.
        assertEquals(2, activity.scrollImgLayout.getChildCount());
        assertEquals(R.drawable.game_start4, resId(activity.starImage.getDrawable()));
        assertEquals("安装游戏", activity.downloadButton.getText().toString());

        // Any earlier download is deleted, so the byte check below reflects this click.
        File file = new File(StorageUtil.getDownloadDir() + "星际矿工.apk");
        file.delete();
        activity.downloadButton.performClick();
        String done = activity.getString(R.string.game_download_done);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must match the stub's data file byte for byte.
        assertArrayEquals(Files.readAllBytes(BackendStub.dataFile("files/game/star_miner.apk").toPath()),
                Files.readAllBytes(file.toPath()));

        activity.shareIcon.performClick();
        // The started activity wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("星际矿工"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("files/game/star_miner.apk"));

        activity.backLayout.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsAToastAndLoadsNothing() {
        // Going offline before open makes the first load see no network: content hidden, toast
        // shown, no dialog.
        goOffline();
        GameDetailActivity activity = open(1);
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        assertEquals("请检查网络连接状况", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void starsCoverLevelsZeroToFiveAndOtherLevelsKeepTheLastOne() {
        GameDetailActivity activity = open(99);
        int[] stars = {R.drawable.game_start0, R.drawable.game_start1, R.drawable.game_start2,
                R.drawable.game_start3, R.drawable.game_start4, R.drawable.game_start5};
        // Levels 0 to 5 each map to their own star image.
        for (int level = 0; level <= 5; level++) {
            show(activity, "{\"level\":" + level + "}");
            assertEquals(stars[level], resId(activity.starImage.getDrawable()));
        }
        // Level 6 leaves the image drawn for level 5 in place.
        show(activity, "{\"level\":6}");
        assertEquals(R.drawable.game_start5, resId(activity.starImage.getDrawable()));
    }

    @Test
    public void onlyInstallStatusDownloadsAndComingSoonChangesTheLook() throws Exception {
        GameDetailActivity activity = open(2);
        waitFor(() -> "即将上线".equals(activity.downloadButton.getText().toString()));
        assertEquals(R.drawable.comming_soon, resId(activity.downloadButton.getBackground()));
        // Without a listener, a click on a coming-soon game starts no download.
        assertFalse(activity.downloadButton.hasOnClickListeners());

        show(activity, "{\"status\":\"已下架\"}");
        assertEquals("已下架", activity.downloadButton.getText().toString());
        assertEquals(R.drawable.comming_soon, resId(activity.downloadButton.getBackground()));
        assertFalse(activity.downloadButton.hasOnClickListeners());

        // Only the install status gets the download background and a click listener.
        show(activity, "{\"status\":\"安装游戏\"}");
        assertEquals(R.drawable.download_btn, resId(activity.downloadButton.getBackground()));
        assertTrue(activity.downloadButton.hasOnClickListeners());
    }

    @Test
    public void downloadSaysWhenTheFileIsMissingOrTheNetworkWasGone() throws Exception {
        GameDetailActivity activity = open(99);
        // The URL names a file the stub does not have, so the failure toast is expected and no
        // file may remain.
        show(activity, "{\"status\":\"安装游戏\",\"name\":\"missing\",\"url\":\"" + BackendStub.BASE + "files/game/missing.apk\"}");
        activity.downloadButton.performClick();
        String fail = activity.getString(R.string.game_download_fail);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(StorageUtil.getDownloadDir() + "missing.apk").exists());

        // Offline is checked on the click itself, so the toast is there at once, with no waiting.
        goOffline();
        show(activity, "{\"status\":\"安装游戏\",\"name\":\"missing\",\"url\":\"" + BackendStub.BASE + "files/game/star_miner.apk\"}");
        activity.downloadButton.performClick();
        assertEquals(activity.getString(R.string.not_network_connon_msg), ShadowToast.getTextOfLatestToast());
    }
}
