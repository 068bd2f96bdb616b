/*
 * Holds Open Graph metadata read from a JSON object with og:title, og:url and og:description
 * strings and an og:image sub-object. toJson writes the data back under the same keys. Missing
 * keys become null fields, and null fields are left out of the output, so writing keeps only what
 * was present. equals and hashCode use all four fields, and toString lists them in order.
 */
package com.sendbird.android;

import android.text.TextUtils;

import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

import java.util.Objects;

import text.StringBuilders;

public class OgMetaData {
    public final String title;
    public final String url;
    public final String description;
    public final OgImage ogImage;

    public OgMetaData(JsonObject jsonObject) {
        String str = null;
        // Each key is checked with has before it is read; a missing key leaves the field null.
        this.title = jsonObject.has("og:title") ? jsonObject.get("og:title").getAsString() : null;
        this.url = jsonObject.has("og:url") ? jsonObject.get("og:url").getAsString() : null;
        this.description = jsonObject.has("og:description") ? jsonObject.get("og:description").getAsString() : str;
        // og:image is read only when its value is a JSON object. A string, a missing key or any
        // other value leaves ogImage null.
        this.ogImage = jsonObject.get("og:image") instanceof JsonObject ? new OgImage(jsonObject.get("og:image").getAsJsonObject()) : null;
    }

    public JsonElement toJson() {
        JsonObject jsonObject = new JsonObject();
        String str = this.title;
        if (str != null) {
            JsonElement element = jsonObject.v(str);
            // Each present field is stored in members under the same og: key the constructor
            // reads, so the output can be parsed back by this class.
            jsonObject.members.put("og:title", element);
        }
        String str2 = this.url;
        if (str2 != null) {
            JsonElement element = jsonObject.v(str2);
            jsonObject.members.put("og:url", element);
        }
        String str3 = this.description;
        if (str3 != null) {
            JsonElement element = jsonObject.v(str3);
            jsonObject.members.put("og:description", element);
        }
        OgImage ogImage = this.ogImage;
        if (ogImage != null) {
            Objects.requireNonNull(ogImage);
            JsonObject imageObject = new JsonObject();
            String imageUrl = ogImage.url;
            if (imageUrl != null) {
                JsonElement element = imageObject.v(imageUrl);
                imageObject.members.put("url", element);
            }
            String secureUrl = ogImage.secureUrl;
            if (secureUrl != null) {
                JsonElement element = imageObject.v(secureUrl);
                imageObject.members.put("secure_url", element);
            }
            String type = ogImage.type;
            if (type != null) {
                JsonElement element = imageObject.v(type);
                imageObject.members.put("type", element);
            }
            int width = ogImage.width;
            // A width or height of 0 is left out. For example, width 1200 with height 0 writes
            // only a width key.
            if (width != 0) {
                JsonElement element = imageObject.v(width);
                imageObject.members.put("width", element);
            }
            int height = ogImage.height;
            if (height != 0) {
                JsonElement element = imageObject.v(height);
                imageObject.members.put("height", element);
            }
            String alt = ogImage.alt;
            if (alt != null) {
                JsonElement element = imageObject.v(alt);
                imageObject.members.put("alt", element);
            }
            // The image object is added even when all its fields were skipped, which produces an
            // empty og:image object.
            jsonObject.members.put("og:image", imageObject);
        }
        return jsonObject;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OgMetaData)) {
            return false;
        }
        OgMetaData other = (OgMetaData) obj;
        // TextUtils.equals treats two nulls as equal, so a field missing on both sides counts as a
        // match.
        if (!TextUtils.equals(this.title, other.title) || !TextUtils.equals(this.url, other.url) || !TextUtils.equals(this.description, other.description)) {
            return false;
        }
        OgImage ogImage = this.ogImage;
        OgImage ogImage2 = other.ogImage;
        // A null image matches only another null image; otherwise the comparison goes to
        // OgImage.equals.
        return (ogImage == null ? ogImage2 == null : ogImage.equals(ogImage2));
    }

    @Override
    public int hashCode() {
        // Passes the same four fields that equals compares to the hash helper.
        return androidx.compose.ui.platform.e2_2.b(this.title, this.url, this.description, this.ogImage);
    }

    @Override
    public String toString() {
        // Each appendField call is given the next field's label, so the output runs title, url,
        // description and then ogImage, closed by a brace.
        StringBuilder builder = android.support.v4.media.a_2.b("OGMetaData{title='");
        StringBuilders.appendField(builder, this.title, '\'', ", url='");
        StringBuilders.appendField(builder, this.url, '\'', ", description='");
        StringBuilders.appendField(builder, this.description, '\'', ", ogImage=");
        builder.append(this.ogImage);
        builder.append('}');
        return builder.toString();
    }
}
