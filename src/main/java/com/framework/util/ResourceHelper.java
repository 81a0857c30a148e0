package com.framework.util;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the host application's package.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * Falls back to a drawable of the same name, where the loading gif is declared.
     */
    public static int getRawId(Context context, String name) {
        int id = getIdentifier(context, name, "raw");
        // getIdentifier returns 0 for an unknown name, which is what triggers the fallback.
        return id != 0 ? id : getDrawableId(context, name);
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Looks in the host's package, so the resources must be merged into it under these exact
        // names.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
