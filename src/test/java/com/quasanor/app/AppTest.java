package com.quasanor.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quasanor.app.retrofit.ApiHelper;
import com.quasanor.app.utils.AppUntil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Base of the screen tests: one MockWebServer for the whole run (RetrofitClient keeps the first
 * base URL), answering each path under /api/v1.0/ with the reply a test puts in replies, and the
 * taps, waits and looks that a person's use of a screen comes to. The launcher uses the helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final Map<String, String> replies = new ConcurrentHashMap<>();
    protected static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** A reply that drops the connection, so the request fails as with no network. */
    protected static final String DROP = "drop";
    private static MockWebServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    requests.add(request);
                    String reply = replies.get(request.getRequestUrl().encodedPath().substring("/api/v1.0/".length()));
                    if (DROP.equals(reply)) {
                        return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                    }
                    return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
                }
            });
            server.start();
            ApiHelper.BASE_URL = server.url("/api/v1.0/").toString();
        }
        replies.clear();
        requests.clear();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** An activity to reach the app's stored data before the screen under test starts. */
    public static Activity store() {
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as a reply from the server arrives. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the item of the shown list dialog at that index. */
    public static void pick(int which) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the message dialog that follows a request's progress dialog; returns its message. */
    public static String awaitMessage() {
        await(() -> dialog() != null && dialog() != AppUntil.progressDialog && dialog().isShowing());
        return shadowOf(dialog()).getMessage().toString();
    }

    /** The body of the request at that index, url-decoded. */
    public static String body(int index) throws UnsupportedEncodingException {
        return URLDecoder.decode(requests.get(index).getBody().readUtf8(), "UTF-8");
    }

    /** A finger's tap in the middle of a grid tile: down, then up. */
    public static void tapItem(RecyclerView recyclerView, int position) {
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The multipart body of the request at that index, each part as name, blank line, content. */
    public static String multipart(int index) {
        return requests.get(index).getBody().readString(StandardCharsets.ISO_8859_1)
                .replaceAll("\r\nContent-(Type|Length|Transfer-Encoding): [^\r]*", "");
    }

    /** The class of the screen the activity asked Android to open last, or null. */
    public static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }
}
