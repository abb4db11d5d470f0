package models;

/**
 * A wallpaper from the server's list: its full image, its thumbnail and its category.
 */
public class WallpaperItem {
    public String fullImageUrl;
    public String thumbnailUrl;
    public String category;

    public WallpaperItem(String fullImageUrl, String thumbnailUrl, String category) {
        this.fullImageUrl = fullImageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.category = category;
    }
}
