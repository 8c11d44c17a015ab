package com.denzcoskun.imageslider.models;

/** Stand-in for com.denzcoskun.imageslider.models.SlideModel (the image-slider library is not served): one slide's image URL. */
public class SlideModel {
    private final String imageUrl;

    public SlideModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
