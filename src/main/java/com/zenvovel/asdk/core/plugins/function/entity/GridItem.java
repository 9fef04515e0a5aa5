/*
 * Carries a tag, a scene, content, a drawable id and a GridCallback, built through the nested
 * Builder. It has the same shape as AuthorizeItem but no request path. executeCallback replaces
 * the tag and passes the item to the callback. getMap returns the three non-tag fields as a new
 * map, and toString prints every field for logging.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import java.util.HashMap;
import java.util.Map;

public class GridItem {
    private String authTag;
    private int scene;
    private String content;
    private int drawableResId;
    private GridCallback gridCallback;

    private GridItem(Builder builder) {
        // The Builder names this value state, so whatever is passed to Builder.state becomes the
        // initial authTag.
        authTag = builder.state;
        scene = builder.scene;
        content = builder.content;
        drawableResId = builder.drawableResId;
        gridCallback = builder.gridCallback;
    }

    /**
     * Stores the tag first so the callback can read it from the item. With no callback only the
     * tag changes.
     */
    public void executeCallback(String authTag) {
        this.authTag = authTag;
        if (gridCallback != null) {
            gridCallback.onCallback(this);
        }
    }

    /**
     * Creates a fresh map on each call holding scene, content and drawableResId. authTag and the
     * callback are not included, and an unset scene or drawable id shows as 0.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", scene);
        map.put("content", content);
        map.put("drawableResId", drawableResId);
        return map;
    }

    @Override
    public String toString() {
        // The callback is printed through its own toString, so the output shows whatever the
        // callback object reports about itself rather than its behaviour.
        return "GridItem{" +
                "authTag='" + authTag + '\'' +
                ", scene=" + scene +
                ", content='" + content + '\'' +
                ", drawableResId=" + drawableResId +
                ", gridCallback=" + gridCallback +
                '}';
    }

    public String getAuthTag() {
        return authTag;
    }

    public int getScene() {
        return scene;
    }

    public String getContent() {
        return content;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public GridCallback getGridCallback() {
        return gridCallback;
    }

    public static final class Builder {
        private String state;
        private int scene;
        private String content;
        private int drawableResId;
        private GridCallback gridCallback;

        public Builder() {
        }


        /**
         * Sets the value that the GridItem constructor copies into authTag, since the Builder has
         * no method named authTag.
         */
        public Builder state(String val) {
            state = val;
            return this;
        }

        public Builder scene(int val) {
            scene = val;
            return this;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder drawableResId(int val) {
            drawableResId = val;
            return this;
        }

        public Builder gridCallback(GridCallback val) {
            gridCallback = val;
            return this;
        }

        public GridItem build() {
            return new GridItem(this);
        }
    }
}
