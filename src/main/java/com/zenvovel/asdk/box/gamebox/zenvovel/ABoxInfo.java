/*
 * Holds one game entry, parsed from the page's JSON or assembled with Builder, and derives where
 * its APK is stored on disk. Missing JSON keys become 0 or empty strings, while unparseable JSON
 * leaves every field at its Java default. getFileChildPath nests the file under md5, package name
 * and index folders inside the app's external Downloads directory. ABoxActivity and ABoxReceiver
 * later split that path back apart to recover those values. getDEventInfo reduces the entry to the
 * tracker's event record.
 */
package com.zenvovel.asdk.box.gamebox.zenvovel;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.zenvovel.asdk.box.tracker.BoxEventInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ABoxInfo {
    private int id;
    /**
     * Forms one folder level of the stored path, so entries sharing md5 and package but differing
     * in index are kept in separate folders.
     */
    private int index;
    private String game_name;
    private String game_summary;
    private String package_name;
    /**
     * The top folder level of the stored path, and the value handed back to the page when a
     * download finishes.
     */
    private String md5;
    private String icon_path;
    private String download_url;
    private long size;
    private int enabled;
    private int sort_weight;
    private String remark;
    /**
     * Passed to guessFileName, so it influences the stored file name and its extension.
     */
    private String mime;
    private String created_at;
    private String updated_at;

    /**
     * The opt getters turn absent keys into 0, 0L or "" instead of throwing; only text that is not
     * a JSON object reaches the catch, leaving strings null and numbers zero.
     */
    public ABoxInfo(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            this.id = jo.optInt("id");
            this.index = jo.optInt("index");
            this.game_name = jo.optString("game_name");
            this.game_summary = jo.optString("game_summary");
            this.package_name = jo.optString("package_name");
            this.md5 = jo.optString("md5");
            this.icon_path = jo.optString("icon_path");
            this.download_url = jo.optString("download_url");
            this.size = jo.optLong("size");
            this.enabled = jo.optInt("enabled");
            this.sort_weight = jo.optInt("sort_weight");
            this.remark = jo.optString("remark");
            this.mime = jo.optString("mime");
            this.created_at = jo.optString("created_at");
            this.updated_at = jo.optString("updated_at");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each Builder field one to one; only Builder.build calls it.
     */
    private ABoxInfo(Builder builder) {
        id = builder.id;
        index = builder.index;
        game_name = builder.game_name;
        game_summary = builder.game_summary;
        package_name = builder.package_name;
        md5 = builder.md5;
        icon_path = builder.icon_path;
        download_url = builder.download_url;
        size = builder.size;
        enabled = builder.enabled;
        sort_weight = builder.sort_weight;
        remark = builder.remark;
        mime = builder.mime;
        created_at = builder.created_at;
        updated_at = builder.updated_at;
    }

    /**
     * Only package, md5, size and index go into the event; every other field is left out.
     */
    public BoxEventInfo getDEventInfo() {
        return new BoxEventInfo.Builder()
                .package_name(this.package_name)
                .md5(this.md5)
                .size(this.size)
                .index(this.index)
                .build();
    }

    /**
     * Both the download and later existence checks derive the name here, so the same url, package
     * and mime always map to the same file name.
     */
    public String getFileName() {
        return URLUtil.guessFileName(this.download_url, this.package_name, this.mime);
    }

    /**
     * With md5 abc123, package com.game, index 2 and file game.apk this yields
     * abc123/com.game/2/game.apk. ABoxReceiver.getDEventInfo reads back the last four segments in
     * exactly this order.
     */
    public String getFileChildPath() {
        return this.md5 + File.separator +
                this.package_name + File.separator +
                this.index + File.separator +
                getFileName();
    }

    /**
     * A null context yields null, which onDownloadClicked treats like a missing file and starts a
     * download.
     */
    public File getDownloadFile(Context context) {
        if (context == null) {
            return null;
        }
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), this.getFileChildPath());
    }

    public Uri getDownloadUri() {
        return Uri.parse(this.download_url);
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getMd5() {
        return md5;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public String getDownload_url() {
        return download_url;
    }

    public long getSize() {
        return size;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getSort_weight() {
        return sort_weight;
    }

    public String getRemark() {
        return remark;
    }

    public String getMime() {
        return mime;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "id=" + id +
                ", index=" + index +
                ", game_name='" + game_name + '\'' +
                ", game_summary='" + game_summary + '\'' +
                ", package_name='" + package_name + '\'' +
                ", md5='" + md5 + '\'' +
                ", icon_path='" + icon_path + '\'' +
                ", download_url='" + download_url + '\'' +
                ", size=" + size +
                ", enabled=" + enabled +
                ", sort_weight=" + sort_weight +
                ", remark='" + remark + '\'' +
                ", mime='" + mime + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }


    /**
     * Mirrors ABoxInfo's fields; any setter not called leaves its field null or 0 after build.
     */
    public static final class Builder {
        private int id;
        private int index;
        private String game_name;
        private String game_summary;
        private String package_name;
        private String md5;
        private String icon_path;
        private String download_url;
        private long size;
        private int enabled;
        private int sort_weight;
        private String remark;
        private String mime;
        private String created_at;
        private String updated_at;

        public Builder() {
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder index(int val) {
            index = val;
            return this;
        }

        public Builder game_name(String val) {
            game_name = val;
            return this;
        }

        public Builder game_summary(String val) {
            game_summary = val;
            return this;
        }

        public Builder package_name(String val) {
            package_name = val;
            return this;
        }

        public Builder md5(String val) {
            md5 = val;
            return this;
        }

        public Builder icon_path(String val) {
            icon_path = val;
            return this;
        }

        public Builder download_url(String val) {
            download_url = val;
            return this;
        }

        public Builder size(long val) {
            size = val;
            return this;
        }

        public Builder enabled(int val) {
            enabled = val;
            return this;
        }

        public Builder sort_weight(int val) {
            sort_weight = val;
            return this;
        }

        public Builder remark(String val) {
            remark = val;
            return this;
        }

        public Builder mime(String val) {
            mime = val;
            return this;
        }

        public Builder created_at(String val) {
            created_at = val;
            return this;
        }

        public Builder updated_at(String val) {
            updated_at = val;
            return this;
        }

        public ABoxInfo build() {
            return new ABoxInfo(this);
        }
    }
}
