/*
 * Tests SignInCache, a singleton that reads a stored sign-in account from the
 * "com.google.android.gms.signin" preference file. The "defaultGoogleSignInAccount" key holds an
 * id, and "googleSignInAccount:<id>" holds that account's JSON. Because the singleton would
 * otherwise outlive a test, its static field is cleared before each one.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInCacheTest {
    /**
     * The smallest account JSON the tests need; only its email is asserted.
     */
    private static final String ACCOUNT =
            "{\"email\":\"a@b.de\",\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"x\"}";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSingleton() throws Exception {
        // The private static "instance" field is cleared through reflection, so renaming it breaks
        // every test here.
        Field instance = SignInCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void store(Context context, String def, String json) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("com.google.android.gms.signin", 0).edit();
        // A null def leaves the default key unset, so there is no id to look the account up by.
        if (def != null) editor.putString("defaultGoogleSignInAccount", def);
        editor.putString("googleSignInAccount:abc", json).commit();
    }

    @Test
    public void returnsTheDefaultAccount() {
        store(app, "abc", ACCOUNT);
        assertEquals("a@b.de", SignInCache.getInstance(app).getSignInAccount().getEmail());
    }

    @Test
    public void missingDefaultOrUnparseableJsonGivesNull() {
        store(app, null, ACCOUNT);
        assertNull(SignInCache.getInstance(app).getSignInAccount());
        // The default id now exists, but its JSON does not parse, which must also give null rather
        // than throw.
        store(app, "abc", "{not json");
        assertNull(SignInCache.getInstance(app).getSignInAccount());
    }

    @Test
    public void onlyTheFirstCallersContextIsKept() {
        // Two wrappers with separate preference files; only the first holds an account.
        Context first = new Prefixed(app, "first.");
        Context second = new Prefixed(app, "second.");
        store(first, "abc", ACCOUNT);
        SignInCache cache = SignInCache.getInstance(first);
        // The second context is ignored: the same cache comes back and still reads the first
        // context's file.
        assertSame(cache, SignInCache.getInstance(second));
        assertEquals("a@b.de", cache.getSignInAccount().getEmail());
    }

    /** Its own application context, with preference files of its own. */
    private static class Prefixed extends ContextWrapper {
        private final String prefix;

        Prefixed(Context base, String prefix) {
            super(base);
            this.prefix = prefix;
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }

        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            // Prefixing the file name gives each wrapper its own preferences on top of the same
            // application.
            return super.getSharedPreferences(prefix + name, mode);
        }
    }
}
