/*
 * Accepts non-null files whose name contains "battery", ignoring case.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

public final class BatteryFileFilter implements FileFilter
{
    @Override
    public boolean accept(File pathname)
    {
        return pathname != null && !TextUtils.isEmpty(pathname.getName()) && pathname.getName().toLowerCase().contains("battery");
    }
}
