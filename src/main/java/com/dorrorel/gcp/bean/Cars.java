/*
 * Holds one trim's details as text plus a made-in-China flag. getEngine_Trans is the only value
 * derived here: it joins the trimmed engine and gearbox texts with a single space. Every other
 * accessor simply stores or returns its field.
 */
package com.dorrorel.gcp.bean;

import java.io.Serializable;

/**
 * A car (trim) of a series: id, name, prices, engine and gearbox, picture; the name shown with its series, and whether it is made in China (for the insurance sums).
 */
public class Cars implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String price;
    private String guidePrice;
    private String engine;
    private String transmission;
    private String imgUrl;
    private String showingName;
    /**
     * False until setMadeInChina is called.
     */
    private boolean madeInChina;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShowingName() {
        return showingName;
    }

    public void setShowingName(String showingName) {
        this.showingName = showingName;
    }

    public void setMadeInChina(boolean madeInChina) {
        this.madeInChina = madeInChina;
    }

    /**
     * Engine and gearbox in one line, e.g. "2.0T 6挡自动"; either may be missing.
     */
    public String getEngine_Trans() {
        StringBuilder sb = new StringBuilder();
        // A null, empty or whitespace-only engine adds nothing. Only the trimmed text is appended.
        if (engine != null && engine.trim().length() > 0) {
            sb.append(engine.trim());
        }
        if (transmission != null && transmission.trim().length() > 0) {
            // The space goes in only when both parts are present. Engine "2.0T " with transmission
            // " CVT" gives "2.0T CVT", while transmission alone gives "CVT" with no leading space.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(transmission.trim());
        }
        // Gives an empty string, never null, when both parts are missing.
        return sb.toString();
    }
}
