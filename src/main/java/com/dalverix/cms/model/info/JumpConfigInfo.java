/*
 * Describes a jump target as a url, schema, path and a string-to-string query map. Gson fills it
 * from JSON through the SerializedName keys, and it passes between components as a Parcelable. In
 * the parcel, the three strings come first, then the query as a count followed by alternating key
 * and value strings. The Parcel constructor and readFromParcel both decode it in that layout.
 */
package com.dalverix.cms.model.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class JumpConfigInfo implements Parcelable {
    @SerializedName("url")
    private String url;
    @SerializedName("schema")
    private String schema;
    @SerializedName("path")
    private String path;
    @SerializedName("query")
    private Map<String, String> query;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, String> getQuery() {
        return query;
    }

    public void setQuery(Map<String, String> query) {
        this.query = query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.schema);
        dest.writeString(this.path);
        // The pair count is written before the pairs so readers know how many key/value strings
        // follow. A null query is written as zero pairs.
        dest.writeInt(this.query == null ? 0 : this.query.size());
        if (this.query != null) {
            // The map's iteration order sets the order of pairs in the parcel. Readers do not
            // depend on that order, because each pair carries its own key.
            for (Map.Entry<String, String> entry : this.query.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }

    }

    public void readFromParcel(Parcel source) {
        this.url = source.readString();
        this.schema = source.readString();
        this.path = source.readString();
        // Reading always produces a non-null map: a null query was written as zero pairs, so after
        // a round trip it comes back as an empty HashMap, not null. For example, a query {a=1,
        // b=2} is read as count 2, then "a", "1", "b", "2".
        int querySize = source.readInt();
        this.query = new HashMap<String, String>(querySize);
        for (int i = 0; i < querySize; i++) {
            String key = source.readString();
            String value = source.readString();
            // If a key repeats, put keeps the last value. A map written by writeToParcel has
            // unique keys, so this does not happen for such data.
            this.query.put(key, value);
        }
    }

    public JumpConfigInfo() {
    }

    /**
     * Same decoding as readFromParcel, including the non-null map; CREATOR uses it to build a new
     * instance.
     */
    protected JumpConfigInfo(Parcel in) {
        this.url = in.readString();
        this.schema = in.readString();
        this.path = in.readString();
        int querySize = in.readInt();
        this.query = new HashMap<String, String>(querySize);
        for (int i = 0; i < querySize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.query.put(key, value);
        }
    }

    public static final Parcelable.Creator<JumpConfigInfo> CREATOR = new Parcelable.Creator<JumpConfigInfo>() {
        @Override
        public JumpConfigInfo createFromParcel(Parcel source) {
            return new JumpConfigInfo(source);
        }

        @Override
        public JumpConfigInfo[] newArray(int size) {
            return new JumpConfigInfo[size];
        }
    };
}
