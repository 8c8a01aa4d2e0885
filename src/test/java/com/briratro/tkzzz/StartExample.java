/*
 * Runs the same steps as MainActivityTest but prints each result instead of asserting it: the app
 * label, the content view's class, the shop title and rows, the toast for the chosen row, the exit
 * question and the cancel toast. It reuses MainActivityTest's helpers but not its capture of
 * System.out, so native-side lines are printed among these. The result code is left at the stub
 * default, so the purchase prints the failure toast.
 */
package com.briratro.tkzzz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Starts the game as Android and the game's native side do: mvn -q test -Dtest=StartExample [-Drow=N]
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		MainActivity activity = MainActivityTest.launch();
		System.out.println("label: " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("content view: " + content.getChildAt(0).getClass().getSimpleName());

		AlertDialog shop = MainActivityTest.openShop();
		System.out.println("shop: " + shadowOf(shop).getTitle());
		for (CharSequence item : shadowOf(shop).getItems()) {
			// Joins multi-line row labels so each row fits on one output line.
			System.out.println("  " + item.toString().replace('\n', ' '));
		}
		// -Drow picks the row and defaults to 0; a value that is not a number throws
		// NumberFormatException.
		int row = Integer.parseInt(System.getProperty("row", "0"));
		shadowOf(shop).clickOnItem(row);
		System.out.println("row " + row + ": " + MainActivityTest.click(shop, DialogInterface.BUTTON_POSITIVE));

		MainActivity.exitApp();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("exit: " + shadowOf(exit).getMessage());
		// Cancel is pressed rather than confirm, because confirming calls System.exit and would
		// end the JVM.
		System.out.println("cancel: " + MainActivityTest.click(exit, DialogInterface.BUTTON_NEGATIVE));
	}
}
