/*
 * Starts the game at its main menu through GameHost and taps each menu button and the popups
 * behind it, checking what a player would see: level start and restore, about, rating, help pages,
 * stats, settings persistence, privacy link, exit, chest and store purchases, rewarded ads, the
 * daily bonus, Google Play Games sign-in and social links. Each test calls start() first, which
 * caches the controller, the game context and the main menu dialog. The static switches
 * PaidBilling and PrivacyOptions are set by some tests before start() and put back after every
 * test. Settings and the restore point are stored through ByteArrayDistorter, so the tests write
 * and read those files with the same distort and undistort calls.
 */
package se.braravo.asteroidshooter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.asteroids.screens.AsteroidsController;
import app.consent.MainMenuDialog;
import app.dialogs.AboutPopup;
import app.dialogs.DailyBonusPopup;
import app.dialogs.GooglePlayGamesPopup;
import app.dialogs.HelpPopup;
import app.dialogs.InventoryPopup;
import app.dialogs.SettingsPopup;
import app.dialogs.StorePopup;
import app.game.GameContext;
import billing.PaidBilling;
import l4.PrivacyOptions;
import l4.v_2;
import se.braravo.android.ads.rewarded.RewardedUnitProxy;
import se.braravo.android.billing5.StoreItem;
import se.braravo.android.test.ShadowXml;
import se.braravo.android.utils.ByteArrayDistorter;

/** Every button of the main menu and the popups behind it, tapped like a player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
    private GameHost host;
    private AsteroidsController game;
    private GameContext context;
    private MainMenuDialog menu;

    private void start() {
        host = GameHost.atMenu();
        game = host.game();
        context = host.activity.gameContext;
        menu = game.menuState.mainMenu;
    }

    /**
     * PaidBilling and PrivacyOptions hold their switches statically, beyond one test instance, so
     * both go back to false after each test and later tests stay on their default path.
     */
    @After
    public void resetStandIns() {
        PaidBilling.set(false);
        PrivacyOptions.set(false);
    }

    private void tap(int menuButton) {
        host.tap(menu.getView().findViewById(menuButton));
    }

    /**
     * Runs tasks posted to the main looper first, then 30 frames, so posted callbacks such as ad
     * and billing results land and the UI catches up before assertions.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        host.frames(30);
    }

    /**
     * Robolectric removes the intent it returns, so each call consumes one launch in order; only
     * the intent's data URI is returned.
     */
    private Uri started() {
        return shadowOf(host.activity).getNextStartedActivity().getData();
    }

    /**
     * Reads the message of the most recent alert dialog, so it reflects only the last one shown.
     */
    private String alertText() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The refresh thread's 15 s tick, long enough for the rewarded ad to load. */
    private void adLoads(RewardedUnitProxy ad) {
        // The load result arrives through posted work, so idle() runs before readiness is checked.
        ad.getUnit().update(31);
        idle();
        assertTrue(ad.isReadyToShow());
    }

    private void untilGame() {
        // Waits up to 30 frames for the game state to be on top with its level intro open.
        assertTrue(host.framesUntil(() -> game.getTopState() == game.gameState && game.gameState.levelIntroPopup.isOpen(), 30));
    }

    private void playUntilGame() {
        host.playToIntro();
    }

    /** Play, then leave the game the way its exit does, back to the reopened menu. */
    private void playAndReturn() {
        playUntilGame();
        // Taking the game state off the stack must bring the menu back on top and open within ten
        // frames; the extra 30 frames let popups that open on returning to the menu appear.
        game.popPresentState();
        assertTrue(host.framesUntil(() -> game.getTopState() == game.menuState && menu.isOpen(), 10));
        host.frames(30);
    }

    private void saveGameAtLevelIndex(int index) throws Exception {
        // Only the version and a zero-based level index are written, passed through
        // ByteArrayDistorter.distort; for example, index 2 makes the restore popup offer level 3.
        try (FileOutputStream out = host.activity.openFileOutput("RESTORE_POINT", Context.MODE_PRIVATE)) {
            out.write(ByteArrayDistorter.distort(("{\"mRestorePointVersion\":1,\"mLevelIndex\":" + index + "}").getBytes(StandardCharsets.UTF_8)));
        }
    }

    @Test
    public void playStartsLevelOneAndTakesTheMenuBannerAway() {
        start();
        ViewGroup bannerSlot = host.activity.findViewById(R.id.mainDialog_adInMenu);
        // The banner is active and its slot visible while the menu is up; starting level index 0
        // deactivates the banner unit.
        assertTrue(game.menuState.bannerUnit.getUnit().isActive());
        assertEquals(View.VISIBLE, bannerSlot.getVisibility());
        playUntilGame();
        assertEquals(0, game.gameState.simulation.levelSelector.index);
        assertFalse(game.menuState.bannerUnit.getUnit().isActive());
    }

    @Test
    public void savedGameAsksAndYesContinuesIt() throws Exception {
        start();
        // The save is written after start(), so it is found only when Play is tapped, which opens
        // the restore popup.
        saveGameAtLevelIndex(2);
        tap(R.id.gameMainMenu_playButton);
        assertTrue(menu.restorePopup.isOpen());
        assertEquals("Continue from level 3", menu.restorePopup.levelText.getText().toString());
        host.tap(menu.restorePopup.yesButton);
        untilGame();
        // Yes resumes at the saved index, while No in the next test starts at index 0 despite the
        // save.
        assertEquals(2, game.gameState.simulation.levelSelector.index);
    }

    @Test
    public void savedGameAskedAndNoStartsAnew() throws Exception {
        start();
        saveGameAtLevelIndex(2);
        tap(R.id.gameMainMenu_playButton);
        host.tap(menu.restorePopup.noButton);
        untilGame();
        assertEquals(0, game.gameState.simulation.levelSelector.index);
    }

    @Test
    public void aboutShowsChangeLogOtherProductsAndRates() {
        start();
        tap(R.id.gameMainMenu_aboutButton);
        AboutPopup about = menu.aboutPopup;
        assertTrue(about.isOpen());
        host.tap(about.getView().findViewById(R.id.info_versionChangeLog));
        Dialog changeLog = ShadowDialog.getLatestDialog();
        assertTrue(changeLog.isShowing());
        // The change log's first panel entry is expected to mention version 1.0.0.
        assertTrue(((TextView) ((ViewGroup) changeLog.findViewById(R.id.changeLog_Panel)).getChildAt(0)).getText().toString().contains("1.0.0"));
        changeLog.findViewById(R.id.changeLog_OkButton).performClick();

        host.tap(about.getView().findViewById(R.id.info_companyProducts));
        AlertDialog products = ShadowAlertDialog.getLatestAlertDialog();
        // The products list has two entries; picking the second opens its store page through a
        // market URI.
        assertEquals(2, products.getListView().getAdapter().getCount());
        shadowOf(products).clickOnItem(1);
        assertEquals("market://details?id=se.braravo.cargorun", started().toString());
        products.dismiss();

        View rate = about.getView().findViewById(R.id.info_rateAction);
        // Rating opens the app's own store page, then hides the rate action and records BB_RATED
        // in the BB_RATING preferences, so the offer does not come back.
        host.tap(rate);
        assertEquals("market://details?id=se.braravo.asteroidshooter", started().toString());
        assertEquals(View.GONE, rate.getVisibility());
        assertTrue(host.activity.getSharedPreferences("BB_RATING", Context.MODE_PRIVATE).getBoolean("BB_RATED", false));
    }

    @Test
    public void rateWithoutStoreAppOpensTheWebPage() {
        start();
        String web = "http://play.google.com/store/apps/details?id=se.braravo.asteroidshooter";
        // With checkActivities on, Robolectric starts only intents that resolve; only the web URL
        // gets a resolver here, so the market URI fails and the rate action must fall back to the
        // web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        tap(R.id.gameMainMenu_aboutButton);
        host.tap(menu.aboutPopup.getView().findViewById(R.id.info_rateAction));
        assertEquals(web, started().toString());
    }

    @Test
    public void helpPagesTurnForwardBackAndExit() {
        start();
        tap(R.id.gameMainMenu_helpButton);
        HelpPopup help = menu.helpPopup;
        assertEquals(View.VISIBLE, help.pages[0].getVisibility());
        assertEquals(View.INVISIBLE, help.prevButton.getVisibility());
        // Six pages are indexed 0 to 5; five taps reach the last page, where next is hidden, just
        // as prev is hidden on page 0.
        for (int i = 0; i < 5; i++) {
            host.tap(help.nextButton);
        }
        assertEquals(View.VISIBLE, help.pages[5].getVisibility());
        assertEquals(View.INVISIBLE, help.pages[4].getVisibility());
        assertEquals(View.INVISIBLE, help.nextButton.getVisibility());
        host.tap(help.prevButton);
        assertEquals(View.VISIBLE, help.pages[4].getVisibility());
        host.tap(help.getView().findViewById(R.id.gameHelp_exitButton));
        assertFalse(help.isOpen());
    }

    @Test
    public void statsShowTheEightCounters() {
        start();
        // Each counter gets a distinct value from 1 to 8 in row order, so the loop below catches
        // swapped or missing rows.
        context.statistics.numPlayedGames = 1;
        context.statistics.highscore = 2;
        context.statistics.highestLevelReached = 3;
        context.statistics.numCollectedCoins = 4;
        context.statistics.numCollectedPowerUps = 5;
        context.statistics.numDestroyedAsteroids = 6;
        context.statistics.numDestroyedEnemies = 7;
        context.statistics.numDestroyedBosses = 8;
        tap(R.id.gameMainMenu_statsButton);
        for (int i = 0; i < 8; i++) {
            assertEquals("" + (i + 1), menu.statsPopup.rows[i].getText().toString());
        }
    }

    @Test
    public void settingsAreSavedAndApplied() throws Exception {
        start();
        tap(R.id.gameMainMenu_settingsButton);
        SettingsPopup settings = menu.settingsPopup;
        // Without the privacy requirement the link stays hidden; music starts checked, so the taps
        // below turn sounds and music off.
        assertEquals(View.GONE, settings.privacyLinkView.getVisibility());
        assertTrue(settings.playMusicBox.isChecked());
        // One tap each flips the four check boxes and selects the point-controls and
        // all-time-highscore radios.
        for (View box : new View[] { settings.playSoundsBox, settings.playMusicBox, settings.transparentBox, settings.hideBackgroundsBox,
                settings.pointControlsRadio, settings.alltimeHighscoreRadio }) {
            host.tap(box);
        }
        assertFalse(context.mEngineContext.mMusicManager.isPlaying());
        assertFalse(context.mEngineContext.mSoundManager.isSoundsEnabled());
        // Back closes the settings and is expected to write them to the asteroids_settings file,
        // read below after undistort.
        host.activity.onBackPressed();
        host.frames(30);
        assertFalse(settings.isOpen());
        JSONObject saved;
        try (FileInputStream in = host.activity.openFileInput("asteroids_settings")) {
            saved = new JSONObject(new String(ByteArrayDistorter.undistort(in.readAllBytes()), StandardCharsets.UTF_8));
        }
        assertFalse(saved.getBoolean("mPlaySounds"));
        assertFalse(saved.getBoolean("mPlayMusic"));
        assertFalse(saved.getBoolean("mTransparentButtons"));
        assertTrue(saved.getBoolean("mHideButtonBackgrounds"));
        assertTrue(saved.getBoolean("mUsePointControls"));
        // Choosing point controls leaves dynamic controls off, and the all-time radio is stored as
        // 2.
        assertFalse(saved.getBoolean("mUseDynamicControls"));
        assertEquals(2, saved.getInt("mPlayAgainstHighscore"));

        // Reopening shows the saved state, and checking music again restarts playback at once.
        tap(R.id.gameMainMenu_settingsButton);
        assertFalse(settings.playMusicBox.isChecked());
        assertTrue(settings.alltimeHighscoreRadio.isChecked());
        host.tap(settings.playMusicBox);
        assertTrue(context.mEngineContext.mMusicManager.isPlaying());
    }

    @Test
    public void privacyLinkShowsWhenRequiredAndOpensTheForm() {
        // Set before start(), so the menu sees the privacy requirement from the beginning.
        PrivacyOptions.set(true);
        start();
        tap(R.id.gameMainMenu_settingsButton);
        View link = menu.settingsPopup.privacyLinkView;
        assertEquals(View.VISIBLE, link.getVisibility());
        host.tap(link);
        assertNull(v_2.a(host.activity).c().d.get());
    }

    @Test
    public void exitAsksAndYesFinishesTheActivity() {
        start();
        tap(R.id.gameMainMenu_exitButton);
        // No closes only the exit popup and keeps the menu open; back on the menu then reopens the
        // same popup, and yes finishes the activity within ten frames.
        host.tap(menu.exitPopup.noButton);
        assertFalse(menu.exitPopup.isOpen());
        assertTrue(menu.isOpen());
        host.activity.onBackPressed();
        host.frames(30);
        assertTrue(menu.exitPopup.isOpen());
        host.tap(menu.exitPopup.yesButton);
        assertTrue(host.framesUntil(() -> host.activity.isFinishing(), 10));
    }

    /** Opens the chest and its store; returns the store's rows. */
    private ViewGroup openStore() {
        tap(R.id.gameMainMenu_chestButton);
        host.tap(menu.chestPopup.getView().findViewById(R.id.gameInventory_purchaseButton));
        StorePopup store = menu.chestPopup.purchasePopup;
        assertTrue(store.isOpen());
        return store.itemTable;
    }

    @Test
    public void chestShowsCoinsAndBuyingEndsUnpaid() {
        start();
        context.dataStore.addCoins(3000);
        ViewGroup rows = openStore();
        // The chest shows the 3000 coins added; the store lists four rows, the first carrying the
        // coin5k item in its tag.
        assertEquals("3000", menu.chestPopup.amountText.getText().toString());
        assertEquals(4, rows.getChildCount());
        assertEquals("coin5k", ((StoreItem) rows.getChildAt(0).getTag()).getProductID());
        // With billing left unpaid, buying the first row ends with the cancelled alert and leaves
        // coins at 3000.
        host.tap(rows.getChildAt(0));
        idle();
        assertEquals("The purchase was cancelled.", alertText());
        assertEquals(3000, context.dataStore.coins);

        // With 100000 more coins, 103000 in all, the fourth row asks for confirmation first; after
        // yes the purchase still ends cancelled and the balance stays 103000.
        context.dataStore.addCoins(100000);
        host.tap(rows.getChildAt(3));
        assertEquals("Do you want to buy this item?", alertText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("The purchase was cancelled.", alertText());
        assertEquals(103000, context.dataStore.coins);
    }

    @Test
    public void paidCoinPackArrivesInTheInventory() {
        // Paid billing is switched on before start(), so the purchase below completes.
        PaidBilling.set(true);
        start();
        ViewGroup rows = openStore();
        host.tap(rows.getChildAt(1));
        idle();
        // The second row is expected to add 10000 coins both in memory and in the gameinventory
        // preferences under mNumCoins.
        assertEquals(10000, context.dataStore.coins);
        assertEquals(10000, host.activity.getSharedPreferences("gameinventory", Context.MODE_PRIVATE).getInt("mNumCoins", 0));
        assertTrue(menu.chestPopup.purchasePopup.messagePopup.isOpen());
        // The two back presses are expected to leave the chest showing the new balance.
        host.activity.onBackPressed();
        host.frames(30);
        host.activity.onBackPressed();
        host.frames(30);
        assertEquals("10000", menu.chestPopup.amountText.getText().toString());
    }

    @Test
    public void watchAdInTheChestGrants1500Coins() {
        start();
        InventoryPopup chest = menu.chestPopup;
        // The ad is loaded before the chest opens, so its watch-ad button is visible.
        adLoads(chest.rewardedAd);
        tap(R.id.gameMainMenu_chestButton);
        assertEquals(View.VISIBLE, chest.watchAdButton.getVisibility());
        host.tap(chest.watchAdButton);
        idle();
        // Coins start at zero, so the 1500 reward is the whole balance, and the info popup states
        // the same amount.
        assertEquals(1500, context.dataStore.coins);
        assertEquals("1500", chest.amountText.getText().toString());
        assertTrue(chest.infoPopup.isOpen());
        assertEquals("1500 coins awarded for watching the ad.", chest.infoPopup.text.getText().toString());
    }

    @Test
    public void rewardedAdOnTheMenuGrants2000Coins() {
        start();
        // The menu's rewarded view stays hidden at launch and, once loaded, shows only after a
        // game has been played and the menu reopened.
        assertEquals(View.INVISIBLE, menu.rewardedAdView.getVisibility());
        adLoads(menu.rewardedAd);
        playAndReturn();
        assertEquals(View.VISIBLE, menu.rewardedAdView.getVisibility());
        host.tap(menu.rewardedAdView);
        idle();
        // 2000 coins from a zero balance, with a popup naming the same amount.
        assertEquals(2000, context.dataStore.coins);
        assertTrue(menu.rewardPopup.isOpen());
        assertEquals("2000 coins awarded for watching the ad.", menu.rewardPopup.text.getText().toString());
    }

    @Test
    public void dailyBonusPaysOnceADayIntoTheInventory() {
        // The stored date is yesterday with 2 bonus days, so today is the next day in the run;
        // Calendar.MONTH is zero-based and is stored as it comes.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        SharedPreferences daily = RuntimeEnvironment.getApplication().getSharedPreferences("DailyPreferences", Context.MODE_PRIVATE);
        daily.edit().putInt("storedYear", yesterday.get(Calendar.YEAR)).putInt("storedMonth", yesterday.get(Calendar.MONTH))
                .putInt("storedDay", yesterday.get(Calendar.DAY_OF_MONTH)).putInt("bonusDays", 2).commit();
        start();
        DailyBonusPopup bonus = menu.dailyBonusPopup;
        // The popup does not open at launch, only on returning to the menu after a game.
        assertFalse(bonus.isOpen());
        playAndReturn();
        assertTrue(bonus.isOpen());
        // With 2 bonus days stored, day slot 2 is labelled Today.
        assertEquals("Today", bonus.dayNames[2].getText().toString());
        host.tap(bonus.collectButton);
        assertFalse(bonus.isOpen());
        // Collecting pays 1200 coins from a zero balance.
        assertEquals(1200, context.dataStore.coins);
        // A second return the same day shows no popup, bonusDays is now 3 and the balance stays
        // 1200, so the bonus is paid once per day.
        playAndReturn();
        assertFalse(bonus.isOpen());
        assertEquals(3, daily.getInt("bonusDays", 0));
        assertEquals(1200, context.dataStore.coins);
    }

    @Test
    public void playGamesSignsInAndOpensTheLeaderboard() throws Exception {
        start();
        // A player not yet signed in; the stand-in signs everyone in when the menu resumes the services.
        java.lang.reflect.Field signedIn = context.gameServices.getClass().getDeclaredField("mSignedIn");
        signedIn.setAccessible(true);
        signedIn.set(context.gameServices, false);
        tap(R.id.gameMainMenu_openGooglePlayGames);
        GooglePlayGamesPopup games = menu.gamesPopup;
        assertEquals(View.VISIBLE, games.signInBar.getVisibility());
        assertFalse(games.leaderboardsButton.isEnabled());
        // Signing in hides the bar and enables leaderboards; opening them starts an activity for
        // result with request code 9004.
        host.tap(games.signInButton);
        assertEquals(View.INVISIBLE, games.signInBar.getVisibility());
        assertTrue(games.leaderboardsButton.isEnabled());
        host.tap(games.leaderboardsButton);
        assertEquals(9004, shadowOf(host.activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void facebookAndYouTubeOpenTheirPages() {
        start();
        tap(R.id.gameMainMenu_facebookButton);
        assertEquals("https://www.facebook.com/examplestudio", started().toString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(host.activity.getPackageManager()).installPackage(facebook);
        tap(R.id.gameMainMenu_facebookButton);
        assertEquals("fb://page/100000000000001", started().toString());
        tap(R.id.gameMainMenu_youtubeButton);
        assertEquals("https://www.youtube.com/c/ExampleStudio", started().toString());
    }
}
