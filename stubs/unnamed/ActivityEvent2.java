package unnamed;

/*
 * Stand-in (with PermissionRequest): the answer for one runtime permission.
 */
public class ActivityEvent2 {
    public final String name;
    public final boolean granted;

    public ActivityEvent2(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    public String getPermission() {
        return name;
    }

    public boolean getGranted() {
        return granted;
    }
}
