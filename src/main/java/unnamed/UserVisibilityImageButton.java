package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Keeps apart the visibility the user asked for and changes made internally, so a temporary hide
 * can later be undone.
 */
public class UserVisibilityImageButton extends ImageButton {

// ============================================================================================
// Fields
// ============================================================================================

    private int userSetVisibility;

// ============================================================================================
// Constructors
// ============================================================================================

    public UserVisibilityImageButton (Context context) {
        this (context, null);
    }

    public UserVisibilityImageButton (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // The visibility after construction is taken as the initial user-set value
    public UserVisibilityImageButton (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Captures any visibility applied from XML attributes during super construction.
        userSetVisibility = this.getVisibility();
    }
    
// ============================================================================================
// Methods
// ============================================================================================
    
    // Visibility set through this method is remembered as set by the user
    @Override
    public void setVisibility (int visibility) {
        // Every external call counts as user-set; internal code must call setVisibilityInternal
        // with false to keep the remembered value.
        setVisibilityInternal(visibility, true);
    }
    
    // Sets the visibility and remembers it only when it comes from the user
    final void setVisibilityInternal (int visibility, boolean fromUser) {
        // The view changes either way; only the remembered value depends on fromUser.
        super.setVisibility(visibility);
        if (fromUser) {
            userSetVisibility = visibility; // user changed, must update
        }
    }
    
    // Returns the last visibility remembered as set by the user
    public final int getUserSetVisibility () {
        // May differ from getVisibility() after an internal change.
        return userSetVisibility;
    }
    
}
