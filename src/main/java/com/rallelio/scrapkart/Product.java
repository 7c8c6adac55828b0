/*
 * Holds one row of the sell list; the constructor sets it once and it is only read afterwards.
 */
package com.rallelio.scrapkart;

/**
 * One material on the sell screen: its name, its rate as shown, and its image.
 */
public class Product {
    private String title;
    /**
     * Display text only, such as a price per kilogram or per bottle, never parsed as a number.
     */
    private String rate;
    private int image;

    public Product(String title, String rate, int image) {
        this.title = title;
        this.rate = rate;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getRate() {
        return rate;
    }

    /** A drawable resource id. */
    public int getImage() {
        return image;
    }
}
