/*
 * Runs the app inside Robolectric as an interactive session. main passes the server address
 * through a system property because JUnitCore creates the test class itself. run sets the address,
 * opens the splash, then applies each input line to the current screen through AppTest helpers.
 * After every action, settle advances the main looper, prints any new toast or dialog, and follows
 * the next started activity. An explicit intent becomes the new current screen, while one without
 * a component is kept as the pending picker that the image action answers.
 */
package com.quasanor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasanor.app.activity.SplashScreenActivity;
import com.quasanor.app.retrofit.ApiHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app with Robolectric as its host (not a test: the test run skips it; the README shows how to run it). It points
 * ApiHelper.BASE_URL at the address given on the command line, opens SplashScreenActivity, and
 * opens each screen the app asks for as Android would, printing it. Then it reads a person's
 * actions from standard input, one a line:
 *   type ID TEXT | click ID | tap N (grid tile) | pick N (list dialog item) |
 *   press positive|negative (dialog button) | image FILE (answers the photo picker) | restart
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private Activity current;
    private Intent picker;
    private Dialog shownDialog;
    private Toast shownToast;

    public static void main(String[] args) {
        // args[0] must be given; run reads it back as "app.api".
        System.setProperty("app.api", args[0]);
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status is 0 only when run finished without a failure, and each failure's stack
        // trace is printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Set before the first screen is opened.
        ApiHelper.BASE_URL = System.getProperty("app.api");
        open(new Intent(Intent.ACTION_MAIN).setClassName("com.quasanor.app", SplashScreenActivity.class.getName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // At most three words, so TEXT keeps its spaces: "type ed_box1 a b c" gives the id
            // name "ed_box1" and the text "a b c".
            String[] words = line.trim().split(" ", 3);
            System.out.println("> " + line);
            switch (words[0]) {
                case "type":
                    // A type action with no text enters "".
                    AppTest.type(current, id(words[1]), words.length > 2 ? words[2] : "");
                    break;
                case "click":
                    AppTest.click(current, id(words[1]));
                    break;
                case "tap":
                    AppTest.tapItem(current.findViewById(R.id.recycler_view), Integer.parseInt(words[1]));
                    break;
                case "pick":
                    AppTest.pick(Integer.parseInt(words[1]));
                    break;
                case "press":
                    AppTest.press(words[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
                    break;
                case "image":
                    // Delivers the file to the current screen as the answer to the last intent
                    // that had no component; InfoActivity reads it in onActivityResult.
                    shadowOf(current).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(words[1]))));
                    break;
                case "restart":
                    open(new Intent(Intent.ACTION_MAIN).setClassName("com.quasanor.app", SplashScreenActivity.class.getName()));
                    break;
                default:
                    System.out.println("unknown action");
            }
            settle();
        }
    }

    private int id(String name) {
        // Resolves an id name such as "btn_next" to its resource id; an unknown name gives 0.
        return current.getResources().getIdentifier(name, "id", "com.quasanor.app");
    }

    private void open(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume, so the toolbar and tiles
        // exist before they are read.
        current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Toolbar toolbar = current.findViewById(R.id.toolbar);
        System.out.println("screen: " + current.getClass().getSimpleName() + (toolbar == null ? "" : " \"" + toolbar.getTitle() + "\""));
        RecyclerView tiles = current.findViewById(R.id.recycler_view);
        if (tiles != null) {
            for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
                // Prints the tv_title text of each tile in adapter order.
                System.out.println("  tile " + i + ": " + ((TextView) tiles.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_title)).getText());
            }
        }
        settle();
    }

    /** Lets time pass (the splash's second, the server's replies), then shows what came of it. */
    private void settle() throws Exception {
        // Fifteen rounds give 1.5 seconds of looper time, which covers the splash's second, and
        // 1.5 real seconds for the network threads to answer and post back to the main thread.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Compared with the last printed toast, so the same toast is not printed again after every
        // action.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // isShowing skips a dialog that was already dismissed, and shownDialog keeps one from
        // being printed twice.
        if (dialog != null && dialog != shownDialog && dialog.isShowing() && dialog instanceof AlertDialog) {
            shownDialog = dialog;
            System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage());
            ListView items = ((AlertDialog) dialog).getListView();
            for (int i = 0; items != null && items.getAdapter() != null && i < items.getAdapter().getCount(); i++) {
                System.out.println("  item " + i + ": " + items.getAdapter().getItem(i));
            }
        }
        Intent next = shadowOf(current).getNextStartedActivity();
        // The picker intent from InfoActivity carries only an action and a type, so it has no
        // component and is kept for the image action.
        if (next != null && next.getComponent() == null) {
            picker = next;
            System.out.println("asks Android for: " + next.getAction() + " " + next.getType());
        } else if (next != null) {
            // open calls settle again, so a chain of screens, such as the splash starting the next
            // one, is followed until a screen starts nothing more.
            open(next);
        }
    }
}
