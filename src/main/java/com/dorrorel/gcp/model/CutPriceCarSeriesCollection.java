package com.dorrorel.gcp.model;

/**
 * One entry of CutPriceCarSeriesCollections ("list"): a collected series under its brand, for the
 * price-cut lists. Nothing in the app reads its fields, so it declares none.
 */
public class CutPriceCarSeriesCollection {
}
