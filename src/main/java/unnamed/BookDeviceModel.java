package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The book-device screen: its title and subtitle, and the first two images the screen names,
 * looked up by their ids.
 */
public class BookDeviceModel extends ScreenModel {
    private String title;
    private String subtitle;
    private Bitmap primaryImage;
    private Bitmap secondaryImage;

    @Override
    protected void onInitialize() {
        title = request.getTitle() != null ? request.getTitle().getText() : "";
        subtitle = request.getTexts() != null ? findStringItem("subtitle") : "";
        List<ImageEntry> images = request.getImageUrls();
        if (images != null && images.size() > 0) {
            primaryImage = ImageLoader.getInstance().getBitmap(images.get(0).getId());
        }
        if (images != null && images.size() > 1) {
            secondaryImage = ImageLoader.getInstance().getBitmap(images.get(1).getId());
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Bitmap getPrimaryImage() {
        return primaryImage;
    }

    public Bitmap getSecondaryImage() {
        return secondaryImage;
    }
}
