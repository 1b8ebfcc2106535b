/*
 * Callback contract for code that receives and handles an Intent.
 */
package unnamed;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
