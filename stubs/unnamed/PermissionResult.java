package unnamed;

/*
 * Stand-in (with PermissionRequest): the result PermissionRequest emits; the same answer as
 * ActivityEvent2, under the name the activity uses.
 */
public class PermissionResult extends ActivityEvent2 {

    public PermissionResult(String name, boolean granted) {
        super(name, granted);
    }
}
