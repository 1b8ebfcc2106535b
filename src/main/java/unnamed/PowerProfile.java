package unnamed;

import com.dordefen.yosoku.reflection.powerProfile.PowerProfileAdapter;

/**
 * The diagnostics SDK's name for the power profile adapter: the same four calls over the platform's profile.
 */
public abstract class PowerProfile extends PowerProfileAdapter {
}
