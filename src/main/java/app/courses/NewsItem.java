/*
 * Holds one news entry's title, image URL, description and link as passed to the four-argument
 * constructor. The bitmap field is set by neither constructor and this class has no setter, so
 * getImage returns null.
 */
package app.courses;

import android.graphics.Bitmap;

public class NewsItem {
    private String title;
    private String imageUrl;

    private String description;
    private String link;
    private Bitmap image;

    public NewsItem() {
    }

    public Bitmap getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public NewsItem(String title, String imageUrl, String description, String link) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.link = link;

    }
}
