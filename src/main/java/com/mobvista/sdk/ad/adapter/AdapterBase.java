/*
 * Base list adapter that keeps the Context its subclasses use for inflating layouts and resolving
 * resource ids by name.
 */
package com.mobvista.sdk.ad.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.HashSet;

public abstract class AdapterBase extends BaseAdapter {
    protected Context context;
    private int pageSize = 10;
    private HashSet<String> usedKeys = new HashSet<String>();

    public AdapterBase(Context context) {
       this.context = context;
    }
}
