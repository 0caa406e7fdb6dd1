/*
 * Checks the app's entry point without signing in: the package manager's launch intent must
 * resolve to LoginActivity, and the activity built from that intent must show the user name,
 * password and sign-in views.
 */
package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.miredor.asx.quanrizhi.app.android.pad.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher that the manifest names opens the login form. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void launcherShowsLoginForm() {
        // This resolves the launcher activity declared in the merged manifest; null would mean no
        // launcher is declared.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so isShown
        // reflects the laid-out form.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.user_name, R.id.password, R.id.email_sign_in_button}) {
            View view = activity.findViewById(id);
            assertNotNull(view);
            assertTrue(view.isShown());
        }
    }
}
