package unnamed

import android.text.TextUtils
import com.dordefen.bonsai.Bonsai
import java.io.File

/**
 * Provides methods which helps to parse strings and extract parts of it.
 */
object ParsingUtils {

    private var logTag = "ParsingUtils"

    enum class PathSegment {
        FileNameWithExtension, Parent
    }

    /**
     * Extracts a segment of the given path: the name of the parent directory or the file name with extension.
     *
     * @param path full path of file.
     * @param segmentToExtract segment to extract.
     * @return extracted segment, or null if path is empty or extraction failed.
     */
    fun extractPathSegment(path: String?, segmentToExtract: PathSegment): String? {
        var segment: String? = null
        // A null or empty path returns null without logging.
        if (!TextUtils.isEmpty(path)) {
            try {
                val file = File(path)
                when (segmentToExtract) {
                    // A bare name such as a.txt has no parentFile, so the exception path returns
                    // null.
                    PathSegment.Parent -> segment =
                            file.parentFile.name
                    // Example: /a/b/c.txt gives c.txt here and b for Parent.
                    PathSegment.FileNameWithExtension -> segment = file.name
                }
            } catch (e: Exception) {
                Bonsai.e(logTag, "extractSegmentFromPath: error extracting parent dir!")
            }

        }
        return segment
    }
}
