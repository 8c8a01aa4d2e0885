// Stand-in for the carrier billing SDK's GameInterface. Billing is not rebuilt: every purchase
// answers unpaid, unless a test sets another result code.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	// The player's sound choice; only tests turn it off.
	public static boolean musicEnabled = true;
	// 1 paid, 2 failed, 3 cancelled by the player; only tests set another code than 2.
	public static int resultCode = 2;
	// Items that can be bought once and were paid.
	public static final Set<String> activated = new HashSet<String>();

	/**
	 * Does nothing in this stub, unlike the SDK, which starts its billing setup here.
	 */
	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		if (resultCode == 1 && !isRepeated) {
			activated.add(billingIndex);
		}
		callback.onResult(resultCode, billingIndex, null);
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activated.contains(billingIndex);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("确定要退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}
}
