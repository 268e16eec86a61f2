/*
 * Drives the login and home screens through the AppTest helpers against the mock server. Each test
 * types into the fields and clicks, then checks what LocalDataStore holds, which screen was asked
 * for next and what the server received. The reply under "login" acts as the server's answer, and
 * a key left unset gets a 404. One test also listens on the java.util.logging logger named
 * okhttp3.OkHttpClient to see what the HTTP client wrote.
 */
package com.quasanor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quasanor.app.activity.LoginActivity;
import com.quasanor.app.activity.MainActivity;
import com.quasanor.app.utils.LocalDataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void anEmptyPasswordIsRefusedWithoutARequest() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ed_user, "staff");
        // A password of one space counts as empty. An empty requests list shows the refusal comes
        // before any call is made.
        type(login, R.id.ed_password, " ");
        click(login, R.id.btn_login);
        assertEquals("Password Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndLeavesTheFlagFalse() {
        replies.put("login", "{\"success\":false,\"message\":\"Wrong password\"}");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ed_user, "staff");
        type(login, R.id.ed_password, "guess");
        click(login, R.id.btn_login);
        // awaitMessage waits past the progress dialog, so this is the server's message shown as
        // is.
        assertEquals("Wrong password", awaitMessage());
        // A refusal must leave the stored login flag false and start no screen, so opened returns
        // null.
        assertFalse(LocalDataStore.getDraftLogin(login));
        assertNull(opened(login));
    }

    @Test
    public void aSuccessSetsTheFlagOpensHomeAndLogsNoPassword() throws Exception {
        List<String> log = new ArrayList<>();
        // The handler collects every message logged under this logger name while the test runs.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        replies.put("login", "{\"success\":true,\"message\":\"Welcome\"}");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ed_user, "staff");
        type(login, R.id.ed_password, "survey123");
        click(login, R.id.btn_login);
        // The flag is set when the reply comes back from the server thread, so the test polls with
        // await instead of one idle.
        await(() -> LocalDataStore.getDraftLogin(login));
        assertEquals("staff", LocalDataStore.getDraftName(login));
        assertEquals(".activity.MainActivity", opened(login));
        assertEquals("username=staff&password=survey123", body(0));
        // The log must hold the form body with the password masked as four stars, and the real
        // password must appear nowhere in it.
        assertTrue(log.contains("username=staff&password=****"));
        assertFalse(String.join("\n", log).contains("survey123"));
    }

    @Test
    public void eachHomeTileOpensItsScreen() {
        MainActivity home = start(MainActivity.class);
        // opened takes the next started intent off the queue, so the second check sees only the
        // second tap's screen.
        tapItem(home.findViewById(R.id.recycler_view), 0);
        assertEquals(".activity.SurveyActivity", opened(home));
        tapItem(home.findViewById(R.id.recycler_view), 1);
        assertEquals(".activity.RegisterActivity", opened(home));
    }
}
