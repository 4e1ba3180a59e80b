/*
 * Drives the ad units of AdManager2 under Robolectric. Each test makes a unit and lets its update
 * step start a load, then runs the main looper so queued callbacks land. It then shows the unit
 * and checks what the listener heard. The banner goes through the manager, while the interstitial
 * and rewarded units are built directly over the same manager. Listener calls are logged by name
 * in one list, so the assertions check both which calls came and their order.
 */
package se.braravo.android.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import se.braravo.android.ads.banner.AdUnit;
import se.braravo.android.ads.banner.BannerUnitProxy;
import se.braravo.android.ads.interstitial.InterstitialUnit;
import se.braravo.android.ads.rewarded.RewardedUnit;
import se.braravo.android.ads.rewarded.RewardedUnitListener;
import se.braravo.android.test.Calls;

@RunWith(RobolectricTestRunner.class)
public class AdUnitsTest {

	/**
	 * JUnit makes a fresh instance for each test method, so every test gets its own activity and
	 * manager.
	 */
	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	private final AdManager2 mManager = AdManager2.createInstance();
	/**
	 * Names of listener calls in arrival order; every test starts with it empty.
	 */
	private final List<String> mCalls = new ArrayList<>();

	/**
	 * Runs what is queued on the main looper, so callbacks that an activation, load or show posted
	 * have run before the next assertion.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initialisesAndActivatesBanner() {
		mManager.initialize(mActivity, "app", "pub", true, false);
		assertTrue(mManager.isInitialized());
		RelativeLayout layout = new RelativeLayout(mActivity);
		BannerUnitProxy banner = mManager.createBannerAd(mActivity, "banner", AdUnit.AdType.Banner, layout);
		// Activation is only checked after idle(), so the unit is expected to become active
		// through queued work, not within this call.
		mManager.activateUnit(banner);
		idle();
		assertTrue(banner.getUnit().isActive());
		assertEquals(View.VISIBLE, layout.getVisibility());
		// The ad view is expected as the layout's second child, index 1; the check depends on that
		// position.
		assertEquals(View.VISIBLE, ((o2.AdView) layout.getChildAt(1)).getVisibility());
	}

	@Test
	public void interstitialLoadsShowsAndCloses() {
		InterstitialUnit unit = new InterstitialUnit(mActivity, mManager, "inter", 20, 20, 3600, new AdRequestBuilder(false));
		// 31 passes the 30 s refresh tick, so this update is what starts the load.
		unit.update(31);
		idle();
		assertTrue(unit.isReadyToShow());
		unit.show(() -> mCalls.add("closed"));
		idle();
		assertEquals(List.of("closed"), mCalls);
	}

	@Test
	public void interstitialWithoutRequestShowsTheHouseAd() throws InterruptedException {
		InterstitialUnit unit = new InterstitialUnit(mActivity, mManager, "inter", 20, 20, 3600, null);
		unit.update(31);
		// Readiness is polled with sleeps rather than by idling the looper: up to 100 rounds of 10
		// ms, about one second, before the assertion below.
		for (int i = 0; i < 100 && !unit.isReadyToShow(); i++) {
			Thread.sleep(10);
		}
		assertTrue(unit.isReadyToShow());
		unit.show(() -> mCalls.add("closed"));
		idle();
		// Dismissing the latest alert dialog plays the user closing the house ad; the close
		// callback is expected only after the idle that follows.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idle();
		assertEquals(List.of("closed"), mCalls);
	}

	@Test
	public void rewardedReportsRewardThenClosed() {
		RewardedUnit unit = new RewardedUnit(mActivity, mManager, "rewarded", new AdRequestBuilder(false), 240, null);
		unit.update(31);
		idle();
		assertTrue(unit.isReadyToShow());
		// The recorder proxy logs each listener method by name, so the assertion below fixes the
		// order as reward first, then close.
		unit.show(Calls.<RewardedUnitListener>recorder(mCalls, RewardedUnitListener.class));
		idle();
		assertEquals(List.of("onUserEarnedReward", "onRewardedAdClosed"), mCalls);
	}
}
