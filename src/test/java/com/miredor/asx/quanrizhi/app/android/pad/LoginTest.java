/*
 * Covers the login screen against the test server: the IP setting, a good sign-in and where it
 * routes each account type, a refused password, the empty-name check, the forced logout pushed
 * over the WebSocket, and auto login. Results are read from preferences through SpUtil, from the
 * Api host fields, from the server's request log, from toasts and from the next started activity.
 */
package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.CurriculumActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.StudentManagementActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.IpSettingActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.LoginActivity;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: log in (IP setting, remembered name and password, auto login, wrong password), forced logout. */
public class LoginTest extends AppTestBase {

    @Test
    public void ipSettingIsSavedAndUsedForTheLogin() throws Exception {
        // The stored address is emptied first, so the value checked later can only have come from
        // the setting screen.
        SpUtil.writeString("Ip", "");
        Activity login = launch();
        click(login.findViewById(R.id.setting_img));
        Intent setting = shadowOf(login).getNextStartedActivity();
        assertEquals(IpSettingActivity.class.getName(), setting.getComponent().getClassName());
        // The server's HTTP URL is typed into the address field of the setting screen.
        Activity ip = start(setting);
        ((EditText) ip.findViewById(R.id.ip_edit)).setText(server.getHttpUrl());
        click(ip.findViewById(R.id.ip_save));
        // Saving stores the address under Ip and closes the setting screen.
        assertEquals(server.getHttpUrl(), SpUtil.readString("Ip"));
        assertTrue(ip.isFinishing());

        Intent next = signIn(launch(), "student", "123456");
        assertEquals(CurriculumActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one login request shows that the sign-in reached the address just saved.
        assertEquals(1, server.requests("login").size());
    }

    @Test
    public void signInSavesTheUserAndRoutesByType() throws Exception {
        Intent next = signIn(launch(), "student", "123456");
        assertEquals(CurriculumActivity.class.getName(), next.getComponent().getClassName());
        // A good sign-in remembers the name and password and turns auto login on.
        assertEquals("student", SpUtil.readString("userName"));
        assertEquals("123456", SpUtil.readString("password"));
        assertTrue(SpUtil.readBoolean("auto_login"));
        // The API host fields take the server's HTTP and WebSocket URLs after the sign-in.
        assertEquals(server.getHttpUrl(), Api.HTTP_HOST);
        assertEquals(server.getWsUrl(), Api.WS_HOST_2);

        // Auto login is switched off again so the next launch shows the form instead of signing in
        // the student by itself.
        SpUtil.writeBoolean("auto_login", false);
        next = signIn(launch(), "monitor", "123456");
        // The monitor account routes to StudentManagementActivity rather than the timetable.
        assertEquals(StudentManagementActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Activity login = launch();
        // A refused password starts no activity, so signIn gives null, and the server's message is
        // shown as a toast.
        assertNull(signIn(login, "student", "654321"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyNameIsRefusedBeforeAnyRequest() {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.user_name)).setText("");
        // With an empty name, the field gets an error and no login request is made.
        click(login.findViewById(R.id.email_sign_in_button));
        assertNotNull(((EditText) login.findViewById(R.id.user_name)).getError());
        assertTrue(server.requests("login").isEmpty());
    }

    @Test
    public void forcedLogoutBringsBackTheLoginWithItsMessage() throws Exception {
        Activity main = start(signIn(launch(), "student", "123456"));
        until("the main WebSocket", () -> server.wsClients() == 1);
        // The logout push arrives on the main socket opened after the sign-in.
        server.push(server.pushJson("logout"));
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] next = new Intent[1];
        // The login screen comes back carrying the server's text as the msg extra.
        until("the login screen", () -> (next[0] = app.getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("账号已在其他设备登录", next[0].getStringExtra("msg"));
        assertTrue(main.isFinishing());
        // Auto login is turned off so that relaunching does not sign the user straight back in.
        assertFalse(SpUtil.readBoolean("auto_login"));
        Activity login = start(next[0]);
        // The login screen shows the msg extra as a toast.
        assertEquals("账号已在其他设备登录", ShadowToast.getTextOfLatestToast());

        // Signing in again connects the main WebSocket again.
        start(signIn(login, "student", "123456"));
        // The socket count back at 1 shows that a new main socket opened after the logout.
        until("the main WebSocket again", () -> server.wsClients() == 1);
    }

    @Test
    public void autoLoginSignsInByItselfAndAFailedOneClearsThePassword() throws Exception {
        SpUtil.writeString("userName", "student");
        SpUtil.writeString("password", "123456");
        SpUtil.writeBoolean("auto_login", true);
        Activity login = launch();
        // Any started activity shows that the stored name and password were used without a tap.
        until("auto login", () -> shadowOf(login).getNextStartedActivity() != null);

        // With a wrong stored password, the auto login fails.
        SpUtil.writeString("password", "654321");
        Activity again = launch();
        // A failed auto login turns auto login off, empties the stored password and finishes the
        // login screen.
        until("the failed auto login", () -> !SpUtil.readBoolean("auto_login"));
        assertEquals("", SpUtil.readString("password"));
        assertTrue(again.isFinishing());
    }
}
