/*
 * Turns one JSON response into a page of sign records: the constructor copies the top-level
 * fields, then builds one ListBean per element of the "list" array, in array order. Values are
 * read once through the lenient opt accessors, so an absent string key becomes an empty string and
 * an absent or non-numeric int key becomes 0, without throwing. The setters only overwrite fields
 * and never touch the source JSON.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseSignList implements Serializable {

    private String sort_type;
    private String bu;
    /**
     * Read with optInt, so a JSON value of 20 or the string "20" both give 20, and an absent key
     * gives 0, which looks the same as a real zero offset.
     */
    private int offset;
    private String creator_id;
    /**
     * Held as a String although offset is an int: a JSON number 20 is stored as "20" and an absent
     * key as an empty string, so parse it before doing paging arithmetic.
     */
    private String limit;
    private int count;
    private String source_id;
    private String app_id;
    /**
     * Stays null when the response has no "list" array, while an empty array gives an empty list,
     * so a null check tells "no list" apart from "no rows".
     */
    private List<ListBean> list;

    public ResponseSignList(JSONObject object) {
        sort_type = object.optString("sort_type");
        bu = object.optString("bu");
        offset = object.optInt("offset");
        creator_id = object.optString("creator_id");
        limit = object.optString("limit");
        count = object.optInt("count");
        source_id = object.optString("source_id");
        app_id = object.optString("app_id");
        // optJSONArray returns null both for a missing key and for a value that is not an array,
        // so either case skips the loop and leaves list null.
        JSONArray listArray = object.optJSONArray("list");
        if (listArray!=null){
            list = new ArrayList<>();
            for (int i=0;i<listArray.length();i++){
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * Returns the field itself, not a copy, so changes made through the returned list show in this
     * object; it can be null as noted on the field.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One sign record in which every field, ids and timestamps included, is kept as text from the
     * JSON, so created_at and show_time need parsing before they are compared or sorted.
     */
    public static class ListBean implements Serializable{

        private String show_time;
        private String bu;
        private String deleted;
        private String creator_id;
        private String created_at;
        private String id;
        private String creator_avatar;
        private String source_id;
        private String app_id;
        private String creator_nickname;


        /**
         * Copies the ten keys as strings; a missing key becomes an empty string rather than null,
         * so a null field here can only come from a setter.
         */
        public ListBean(JSONObject object) {
            show_time = object.optString("show_time");
            bu = object.optString("bu");
            deleted = object.optString("deleted");
            creator_id = object.optString("creator_id");
            created_at = object.optString("created_at");
            id = object.optString("id");
            creator_avatar = object.optString("creator_avatar");
            source_id = object.optString("source_id");
            app_id = object.optString("app_id");
            creator_nickname = object.optString("creator_nickname");
        }


        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getBu() {
            return bu;
        }

        public void setBu(String bu) {
            this.bu = bu;
        }

        public String getDeleted() {
            return deleted;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreator_avatar() {
            return creator_avatar;
        }

        public void setCreator_avatar(String creator_avatar) {
            this.creator_avatar = creator_avatar;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getCreator_nickname() {
            return creator_nickname;
        }

        public void setCreator_nickname(String creator_nickname) {
            this.creator_nickname = creator_nickname;
        }
    }
}
