/*
 * Abstract BaseAdapter subtype that adds no members of its own.
 */
package com.dorrorel.gcp.ui.cutprice.adapter;

import android.widget.BaseAdapter;

public abstract class SeriesCutPriceBaseAdapter extends BaseAdapter {
}
