package com.evvavio.pakistanikhanayreceipes;

/**
 * One row of a list: a category, a video or an app. The subtitle holds what a tap hands on (a
 * category id, a video link or an app's package).
 */
public class CategoryItem {

    private String name;
    private String description;
    private String imageUrl;
    private String subtitle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
