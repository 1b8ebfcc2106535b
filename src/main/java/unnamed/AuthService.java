package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;

import rx.Observer;
import rx.functions.Action1;

/**
 * Logs in with a code at the session server (HTTP, message type 4) and keeps the accepted code for
 * the next start's silent login.
 */
public class AuthService {
    private static final String KEY_TOKEN = "token";

    private final Context context;
    private final SharedPreferences prefs;

    public AuthService(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
    }

    /** 0: a code is stored (silent login), 1: the user must type one. */
    public int getAuthStatus() {
        return getStoredToken() != null ? 0 : 1;
    }

    public String getStoredToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void authenticate(final String token, final Action1<AuthenticationResponse> onSuccess, final Action1<Throwable> onError) {
        AuthenticationRequest request = new AuthenticationRequest();
        request.code = token;
        request.deviceId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
        NetworkFacade.getInstance().sendObserved(4, request, new Observer<AuthenticationResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onError.call(new AuthException(-1, e));
            }

            @Override
            public void onNext(AuthenticationResponse response) {
                if (response.errorCode == 0) {
                    prefs.edit().putString(KEY_TOKEN, token).apply();
                    onSuccess.call(response);
                } else {
                    prefs.edit().remove(KEY_TOKEN).apply();
                    onError.call(new AuthException(response.errorCode, null));
                }
            }
        });
    }
}
