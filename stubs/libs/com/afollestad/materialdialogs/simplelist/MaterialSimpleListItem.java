// Stand-in for material-dialogs commons' MaterialSimpleListItem: an icon, a text and a background colour.
package com.afollestad.materialdialogs.simplelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class MaterialSimpleListItem {
    private final Builder builder;

    private MaterialSimpleListItem(Builder builder) {
        this.builder = builder;
    }

    public Drawable getIcon() {
        return builder.icon;
    }

    public CharSequence getContent() {
        return builder.content;
    }

    public int getBackgroundColor() {
        return builder.backgroundColor;
    }

    public static class Builder {
        private final Context context;
        private Drawable icon;
        private CharSequence content;
        private int backgroundColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder icon(int iconRes) {
            icon = ContextCompat.getDrawable(context, iconRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public MaterialSimpleListItem build() {
            return new MaterialSimpleListItem(this);
        }
    }
}
