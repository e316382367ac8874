/*
 * Holds one game's catalogue data as read from the server: identity, display text, image
 * references, online and download counts, rating, category and two flags. Every value is set once
 * in the constructor, and the shown code offers only getters, so an item does not change after it
 * is built. It is Serializable, so it can be put into an Intent extra or a Bundle. LibraryFragment
 * builds these items from JSON and substitutes empty strings, 0, 4.9 or a default category label
 * for missing fields.
 */
package com.evtenex.client.model;

import java.io.Serializable;

public class GameItem implements Serializable {
    private int id;
    private String title;
    private String slug;
    private String summary;
    private String coverImage;
    private String bannerImage;
    private int activeOnline;
    private int downloadCount;
    private double rating;
    private String category;
    private boolean isPvP;
    private boolean isGold;

    public GameItem(int id, String title, String slug, String summary, String coverImage, String bannerImage,
                    int activeOnline, int downloadCount, double rating, String category, boolean isPvP, boolean isGold) {
        this.id = id;
        this.title = title;
        this.slug = slug;
        this.summary = summary;
        this.coverImage = coverImage;
        this.bannerImage = bannerImage;
        this.activeOnline = activeOnline;
        this.downloadCount = downloadCount;
        this.rating = rating;
        this.category = category;
        this.isPvP = isPvP;
        this.isGold = isGold;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getSlug() { return slug; }
    public String getSummary() { return summary; }
    public String getCoverImage() { return coverImage; }
    public String getBannerImage() { return bannerImage; }
    public int getActiveOnline() { return activeOnline; }
    public int getDownloadCount() { return downloadCount; }
    public double getRating() { return rating; }
    public String getCategory() { return category; }
    public boolean isPvP() { return isPvP; }
    public boolean isGold() { return isGold; }
}
