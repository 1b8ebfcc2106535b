package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import java.util.Calendar;

/**
 * Media library scan (990): counts the photos and videos in the media store, in all and added since midnight.
 */
public class MediaLibraryScanAction extends Action<Object, MediaScanResults> {
    private final String actionName = "MediaLibraryScanAction";

    @Override
    protected void onCancel() {
    }

    @Override
    public void performAction() {
        MediaScanResults results = new MediaScanResults();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        String since = String.valueOf(midnight.getTimeInMillis() / 1000);
        Uri photos = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        results.photoCount = count(photos, null, null);
        results.videoCount = count(videos, null, null);
        results.dailyPhotos = count(photos, MediaStore.MediaColumns.DATE_ADDED + ">=?", new String[]{since});
        results.dailyVideos = count(videos, MediaStore.MediaColumns.DATE_ADDED + ">=?", new String[]{since});
        this.actionResults = results;
    }

    private int count(Uri uri, String selection, String[] args) {
        ContentResolver resolver = DiagnosticsSDK.getContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns._ID}, selection, args, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (Exception e) {
            Bonsai.e(actionName, "count " + uri, e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void generateReportEvent(ActionResults results) {
    }

    @Override
    protected Long getTimeEstimation() {
        return 1000l;
    }
}
