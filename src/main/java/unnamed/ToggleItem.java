/*
 * Mutable holder for a titled toggle whose checked and enabled flags both start false; enabled is
 * also public, so it can change without the setter.
 */
package unnamed;

public class ToggleItem {

	String title;
	boolean checked = false;
	public boolean enabled = false;

	public ToggleItem(String title) {
		this.title = title;
	}

	public void setChecked(boolean value) {
		checked = value;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
