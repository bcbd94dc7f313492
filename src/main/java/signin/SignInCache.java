/*
 * getInstance lazily creates one shared instance under a static lock and always builds it from the
 * application context. getSignInAccount performs two preference reads through readString. The
 * first read yields a value that is built into the key for the second read.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Reads a cached sign-in account from a private preferences file; one instance is shared.
 */
public class SignInCache {
  /**
   * Created on the first getInstance call and never replaced afterwards.
   */
  private static SignInCache instance;
  private static final Lock instanceLock = new ReentrantLock();
  /**
   * Per-instance lock that serialises readString calls on the shared object.
   */
  private final Lock prefsLock = new ReentrantLock();
  private final SharedPreferences prefs;

  SignInCache(Context context) {
    this.prefs =
        context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
  }

  /**
   * The context from the first call decides the preferences; later contexts are only null-checked,
   * and a null one fails that check before the lock is taken.
   */
  public static SignInCache getInstance(Context context) {
    Preconditions.checkNotNull(context);
    instanceLock.lock();
    try {
      if (instance == null) {
        instance = new SignInCache(context.getApplicationContext());
      }
      return instance;
    } finally {
      instanceLock.unlock();
    }
  }

  /**
   * Example: makeKey("googleSignInAccount", "abc") returns "googleSignInAccount:abc".
   */
  private static final String makeKey(String valueName, String accountName) {
    return valueName + ":" + accountName;
  }

  /**
   * Returns null when the default entry is empty or absent, when no entry exists under the
   * combined key, or when GoogleSignInAccount.zab throws JSONException.
   */
  public GoogleSignInAccount getSignInAccount() {
    String cache = readString("defaultGoogleSignInAccount");
    if (TextUtils.isEmpty(cache)) {
      return null;
    }
    // The stored default becomes the second half of the key; a default of abc leads to reading
    // googleSignInAccount:abc.
    String json = readString(makeKey("googleSignInAccount", cache));
    if (json != null) {
      try {
        return GoogleSignInAccount.zab(json);
      } catch (JSONException e) {
        return null;
      }
    }
    return null;
  }

  /**
   * Returns null for a key with no stored value, because null is passed as the default.
   */
  protected final String readString(String key) {
    this.prefsLock.lock();
    try {
      return this.prefs.getString(key, null);
    } finally {
      this.prefsLock.unlock();
    }
  }
}
