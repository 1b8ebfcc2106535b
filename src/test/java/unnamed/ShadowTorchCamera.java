package unnamed;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** A camera whose flash has a torch mode, which Robolectric's camera lacks. */
@Implements(Camera.class)
public class ShadowTorchCamera extends ShadowCamera {

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        parameters.set("flash-mode-values", "off,torch");
        return parameters;
    }
}
