/*
 * Stand-in for the Branch SDK's content object (see io.branch.referral.Branch). A link carries the
 * object's title, image, description, metadata and the link properties as query parameters.
 */
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {

    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

    private String title;
    private String imageUrl;
    private String description;
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    private final Map<String, String> metadata = new LinkedHashMap<>();

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        this.indexMode = indexMode;
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    /**
     * This stub builds a long link that carries every property as a query parameter, then calls
     * back at once with no error. The Branch SDK instead asks its servers for a short link and
     * reports it through the callback once the request finishes.
     */
    public void generateShortUrl(Context context, LinkProperties linkProperties, Branch.BranchLinkCreateListener callback) {
        Uri.Builder link = Uri.parse("https://shop-compare.app.link/").buildUpon();
        append(link, "~feature", linkProperties.getFeature());
        for (Map.Entry<String, String> parameter : linkProperties.getControlParameters().entrySet()) {
            append(link, parameter.getKey(), parameter.getValue());
        }
        append(link, "$og_title", title);
        append(link, "$og_image_url", imageUrl);
        append(link, "$og_description", description);
        append(link, "$publicly_indexable", String.valueOf(indexMode == CONTENT_INDEX_MODE.PUBLIC));
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            append(link, entry.getKey(), entry.getValue());
        }
        callback.onLinkCreate(link.build().toString(), null);
    }

    private static void append(Uri.Builder link, String key, String value) {
        if (value != null) {
            link.appendQueryParameter(key, value);
        }
    }
}
