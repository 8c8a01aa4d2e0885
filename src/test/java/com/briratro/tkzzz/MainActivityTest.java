package com.briratro.tkzzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// What the native stand-in prints: the calls that reach the game's native side.
	private final ByteArrayOutputStream nativeSide = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;

	@Before
	public void captureNativeSide() {
		// Autoflush makes each println reach the buffer before an assertion reads it.
		System.setOut(new PrintStream(nativeSide, true));
	}

	@After
	public void putBack() {
		System.setOut(stdout);
		// Restores the stub defaults: sound on, purchases answering failed (2), and no once-only
		// item recorded as paid.
		GameInterface.musicEnabled = true;
		GameInterface.resultCode = 2;
		GameInterface.activated.clear();
	}

	static MainActivity launch() {
		// setup() runs onCreate, so the Cocos2dxActivity base sets the GL view as the content
		// before the test looks at it.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// As the game's shop button does.
	static AlertDialog openShop() {
		MainActivity.buybuybuy(false, false, false, false);
		// Runs all work queued on the main looper before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// Clicks are posted to the main looper; returns the toast that comes back.
	static String click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static String buy(int row) {
		AlertDialog shop = openShop();
		// Rows count from zero; per these tests, row 3 is the 2080-coin item and row 0 is the gift
		// pack.
		shadowOf(shop).clickOnItem(row);
		// The toast text depends on the GameInterface.resultCode the test set beforehand.
		return click(shop, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void launchShowsTheGameViewAndTellsTheSoundSetting() {
		MainActivity activity = launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		GameInterface.musicEnabled = false;
		launch();
		// Both launches write into the same buffer, so the expected text shows the first launch
		// (sound on) followed by the second (sound off).
		assertEquals("setStartSoundOn\nsetStartSoundOff\n", nativeSide.toString());
	}

	@Test
	public void shopBillsTheChosenRowAndAnswersUnpaid() {
		launch();
		AlertDialog shop = openShop();
		assertEquals("请您选择购买的套餐", shadowOf(shop).getTitle());
		assertEquals(9, shop.getListView().getCount());
		// The default result code 2 gives the failure toast, and nothing containing Success is
		// printed.
		assertEquals("购买道具：[2080个金币] 失败！", buy(3));
		assertFalse(nativeSide.toString().contains("Success"));
	}

	@Test
	public void paidGrantsTheItemAndCancelledDoesNot() {
		launch();
		GameInterface.resultCode = 1;
		assertEquals("购买道具：[2080个金币] 成功！", buy(3));
		assertTrue(nativeSide.toString().contains("buy2080CoinSuccess\n"));
		// Clears the buffer so the cancel check sees only output from the second purchase.
		nativeSide.reset();
		GameInterface.resultCode = 3;
		assertEquals("购买道具：[2080个金币] 取消！", buy(3));
		assertFalse(nativeSide.toString().contains("Success"));
	}

	@Test
	public void giftPackCanBeBoughtOnce() {
		launch();
		GameInterface.resultCode = 1;
		assertEquals("购买道具：[豪华限购礼包1] 成功！", buy(0));
		assertTrue(nativeSide.toString().contains("buy3000Coin3PlaneSuccess\n"));
		nativeSide.reset();
		// The paid first purchase left this billing index in GameInterface.activated, and a second
		// attempt gets the once-only toast with no grant.
		assertEquals("该商品只能购买一次", buy(0));
		assertFalse(nativeSide.toString().contains("Success"));
	}

	@Test
	public void exitAsksAndQuitsOnlyWhenConfirmed() {
		MainActivity activity = launch();
		MainActivity.exitApp();
		assertEquals("取消退出", click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());
		MainActivity.exitApp();
		// Turns System.exit into a SecurityException so the test JVM survives the confirm path,
		// and checkPermission is left empty so every other check passes, including setting the
		// manager back to null.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
			fail("System.exit was not called");
		} catch (SecurityException exit) {
			// The confirm path exits with status 0.
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// finish() ran before the exit call was intercepted.
		assertTrue(activity.isFinishing());
	}
}
