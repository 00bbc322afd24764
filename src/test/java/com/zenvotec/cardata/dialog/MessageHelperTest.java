/*
 * Exercises MessageHelper, CommonDialog and ProgressDialog on a StartActivity under Robolectric,
 * reading what they show from toast and dialog views by id. Each result code is checked by what it
 * displays: a toast, a dialog or nothing. The progress dialog test advances the main looper's
 * clock to follow the countdown and the completion callbacks.
 */
package com.zenvotec.cardata.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenvotec.cardata.StartActivity;
import com.zenvotec.shanjia.zhushou.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageHelperTest {
	/**
	 * Each test gets a fresh StartActivity, because JUnit builds a new instance of the class for
	 * every test method.
	 */
	private final Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
	private final MessageHelper messages = new MessageHelper();

	@Test
	public void resultToastShowsTheTextOfEachCode() {
		// A non-null message is shown as given. With null, the toast falls back to a string
		// resource followed by the code in brackets: code 3 gets result_overtime and 999 gets
		// result_fail.
		messages.showResultToast(activity, 3, "服务器忙");
		assertEquals("服务器忙", toastText());
		messages.showResultToast(activity, 3, null);
		assertEquals(activity.getString(R.string.result_overtime) + "(3)", toastText());
		messages.showResultToast(activity, 999, null);
		assertEquals(activity.getString(R.string.result_fail) + "(999)", toastText());
		messages.showToastRes(activity, R.string.scan_fail);
		assertEquals(activity.getString(R.string.scan_fail), toastText());

		// Recorded so the last check can show that codes 0 and 108 raise no toast; 0 opens no
		// dialog either, while 108 opens one with result_errcache.
		int shown = ShadowToast.shownToastCount();
		messages.showResultToast(activity, 0, null);
		assertNull(ShadowDialog.getLatestDialog());
		messages.showResultToast(activity, 108, null);
		assertEquals(activity.getString(R.string.result_errcache), dialogText(ShadowDialog.getLatestDialog()));
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void versionErrorDialogRestartsTheApp() {
		messages.showResultToast(activity, 104, null);
		Dialog dataError = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.result_errdata), dialogText(dataError));
		// Cancelling the result_errdata dialog only closes it, and no activity is started.
		dataError.findViewById(R.id.button_dialog_cancel).performClick();
		assertFalse(dataError.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		messages.showResultToast(activity, 105, null);
		Dialog versionError = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.result_errver), dialogText(versionError));
		TextView button = versionError.findViewById(R.id.button_dialog_cancel);
		assertEquals(activity.getString(R.string.confirm), button.getText().toString());
		// For code 105 the button reads confirm, and pressing it restarts StartActivity with the
		// clear-top, single-top and new-task flags.
		button.performClick();
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
				restart.getFlags());

		// A button label passed to CommonDialog replaces the default text of button_dialog_cancel.
		CommonDialog named = new CommonDialog(activity, "稍后", null, "内容");
		named.show();
		assertEquals("稍后", ((TextView) named.findViewById(R.id.button_dialog_cancel)).getText().toString());
	}

	@Test
	public void progressDialogCountsDownThenReportsTimeoutOrCancel() {
		final List<String> calls = new ArrayList<>();
		ProgressDialog.CompletionListener listener = new ProgressDialog.CompletionListener() {
			@Override
			public void onFinish2() {
				calls.add("finish");
			}

			@Override
			public void onCancel2() {
				calls.add("cancel");
			}
		};
		ProgressDialog timed = new ProgressDialog(activity, listener);
		assertEquals(activity.getString(R.string.please_wait),
				((TextView) timed.findViewById(R.id.text_title)).getText().toString());
		timed.setHintTitle("正在添加");
		TextView hint = timed.findViewById(R.id.txt_hint);
		// Before setTimeout is called, the countdown shows a 30 second default.
		assertEquals("正在添加(30s)", hint.getText().toString());
		timed.setTimeout(5000);
		// After 2100 ms of the 5000 ms timeout the hint reads 3s; five more seconds pass the
		// timeout, which closes the dialog and calls onFinish2 once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals("正在添加(3s)", hint.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(timed.isShowing());
		assertEquals(List.of("finish"), calls);

		ProgressDialog cancelled = new ProgressDialog(activity, listener);
		// After cancel, 40 seconds outlast the 30 second default, yet only onCancel2 is recorded
		// and no finish is reported.
		cancelled.cancel();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertEquals(List.of("finish", "cancel"), calls);
	}

	/**
	 * Reads the text of the latest toast from its custom common_toast_textview.
	 */
	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_textview))
				.getText().toString();
	}

	private static String dialogText(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.text_dialog_text)).getText().toString();
	}
}
