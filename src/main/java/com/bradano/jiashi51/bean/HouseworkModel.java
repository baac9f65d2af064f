/*
 * Holds the data for one housework-service detail view as a tree of plain objects. The root
 * gathers image entries, two comment lists, an attribute block and a goods-info record, and each
 * nested type is a field holder with matching getters and setters. Setters store the given objects
 * and lists by reference and getters return them as they are, so a list changed through a getter
 * changes the model itself. Of all these types only GoodsInfoEntity implements Parcelable, so it
 * alone can be written into a Parcel. The root and its other nested types carry no Parcel support
 * and no validation.
 */
package com.bradano.jiashi51.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 家政服务详情页实体类
 */
public class HouseworkModel {

    /**
     * Each entry pairs a thumbnail string with an original-image string. Nothing here checks that
     * either one is set.
     */
    private List<AlbumListEntity> album_list;
    /**
     * Elements are ServiceCommentsModel.CommentsEntity, a type declared outside this class.
     * goods_comments below uses this class's own GoodsCommentsEntity, so the two comment lists
     * hold different element types.
     */
    private List<ServiceCommentsModel.CommentsEntity> service_comments;
    private List<GoodsCommentsEntity> goods_comments;
    /**
     * A single object rather than a list, although its own fields include lists.
     */
    private AttrListEntity attr_list;
    private GoodsInfoEntity goods_info;

    /**
     * Stores the list itself without copying it. Passing null makes getAlbum_list return null, so
     * readers must handle a missing list.
     */
    public void setAlbum_list (List<AlbumListEntity> album_list) {
        this.album_list = album_list;
    }

    public void setService_comments (List<ServiceCommentsModel.CommentsEntity> service_comments) {
        this.service_comments = service_comments;
    }

    public void setGoods_comments (List<GoodsCommentsEntity> goods_comments) {
        this.goods_comments = goods_comments;
    }

    public void setAttr_list (AttrListEntity attr_list) {
        this.attr_list = attr_list;
    }

    public void setGoods_info (GoodsInfoEntity goods_info) {
        this.goods_info = goods_info;
    }

    public List<AlbumListEntity> getAlbum_list () {
        return album_list;
    }

    public List<ServiceCommentsModel.CommentsEntity> getService_comments () {
        return service_comments;
    }

    public List<GoodsCommentsEntity> getGoods_comments () {
        return goods_comments;
    }

    public AttrListEntity getAttr_list () {
        return attr_list;
    }

    public GoodsInfoEntity getGoods_info () {
        return goods_info;
    }

    /**
     * Two independent strings per image; the class does not derive one from the other.
     */
    public static class AlbumListEntity {
        private String thumb_img;
        private String original_img;

        public void setThumb_img (String thumb_img) {
            this.thumb_img = thumb_img;
        }

        public void setOriginal_img (String original_img) {
            this.original_img = original_img;
        }

        public String getThumb_img () {
            return thumb_img;
        }

        public String getOriginal_img () {
            return original_img;
        }
    }

    /**
     * Every field, ids and add_time included, is kept as a String. Any numeric comparison or date
     * handling must parse these values where they are used.
     */
    public static class GoodsCommentsEntity {
        private String content;
        private String uid;
        private String id;
        private String user_name;
        private String order_goods_id;
        private String add_time;

        public void setContent (String content) {
            this.content = content;
        }

        public void setUid (String uid) {
            this.uid = uid;
        }

        public void setId (String id) {
            this.id = id;
        }

        public void setUser_name (String user_name) {
            this.user_name = user_name;
        }

        public void setOrder_goods_id (String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public void setAdd_time (String add_time) {
            this.add_time = add_time;
        }

        public String getContent () {
            return content;
        }

        public String getUid () {
            return uid;
        }

        public String getId () {
            return id;
        }

        public String getUser_name () {
            return user_name;
        }

        public String getOrder_goods_id () {
            return order_goods_id;
        }

        public String getAdd_time () {
            return add_time;
        }
    }

    /**
     * Mixes single values (batch, service_date) with lists (service_time, card_type,
     * service_area). No field has an initializer, so a list that was never set stays null rather
     * than empty.
     */
    public static class AttrListEntity {
        private String batch;
        private String service_date;
        private List<String> service_time;
        private List<String> card_type;
        private List<ServiceAreaEntity> service_area;

        public void setService_time (List<String> service_time) {
            this.service_time = service_time;
        }

        public void setCard_type (List<String> card_type) {
            this.card_type = card_type;
        }

        public void setService_area (List<ServiceAreaEntity> service_area) {
            this.service_area = service_area;
        }

        public void setBatch (String batch) {
            this.batch = batch;
        }

        public void setService_date (String service_date) {
            this.service_date = service_date;
        }

        public List<String> getService_time () {
            return service_time;
        }

        public List<String> getCard_type () {
            return card_type;
        }

        public List<ServiceAreaEntity> getService_area () {
            return service_area;
        }

        public String getBatch () {
            return batch;
        }

        public String getService_date () {
            return service_date;
        }

        /**
         * Each area carries region_id and region_name as separate strings plus a prompt string.
         * Nothing here ties the id to the name.
         */
        public static class ServiceAreaEntity {
            private String region_name;
            private String prompt;
            private String region_id;

            public void setRegion_name (String region_name) {
                this.region_name = region_name;
            }

            public void setRegion_id (String region_id) {
                this.region_id = region_id;
            }

            public void setPrompt (String prompt) {
                this.prompt = prompt;
            }

            public String getRegion_name () {
                return region_name;
            }

            public String getRegion_id () {
                return region_id;
            }

            public String getPrompt () {
                return prompt;
            }
        }
    }

    /**
     * Flattened by writeToParcel and rebuilt by the private Parcel constructor through CREATOR.
     * The 21 fields (16 Strings, 1 double and 4 ints) go out and come back in one fixed order.
     */
    public static class GoodsInfoEntity implements Parcelable {
        private String goods_unit;
        private String promote_end_date;
        private String promote_start_date;
        /**
         * A primitive double, so an unset value reads as 0.0 instead of null, unlike the String
         * fields around it.
         */
        private double save;
        private String goods_number;
        /**
         * promote_start, promote_lefttime, avg_comment_rank and is_collected are ints and read 0
         * when never set. The other flag-like fields, such as is_promote and promote_status, are
         * Strings and read null.
         */
        private int promote_start;
        private int promote_lefttime;
        private String goods_name;
        private String is_promote;
        private String point_get;
        private String type_id;
        private String promote_price;
        private String content;
        private String cat_id;
        private String goods_price;
        private String promote_status;
        private String market_price;
        private int avg_comment_rank;
        private String goods_id;
        private int is_collected;
        private String goods_type;

        public void setGoods_unit (String goods_unit) {
            this.goods_unit = goods_unit;
        }

        public void setPromote_end_date (String promote_end_date) {
            this.promote_end_date = promote_end_date;
        }

        public void setPromote_start_date (String promote_start_date) {
            this.promote_start_date = promote_start_date;
        }

        /**
         * The boxed Double is unboxed into the primitive field, so passing null throws
         * NullPointerException. Any non-null value is stored as its double.
         */
        public void setSave (Double save) {
            this.save = save;
        }

        public void setGoods_number (String goods_number) {
            this.goods_number = goods_number;
        }

        public void setPromote_start (int promote_start) {
            this.promote_start = promote_start;
        }

        public void setPromote_lefttime (int promote_lefttime) {
            this.promote_lefttime = promote_lefttime;
        }

        public void setGoods_name (String goods_name) {
            this.goods_name = goods_name;
        }

        public void setIs_promote (String is_promote) {
            this.is_promote = is_promote;
        }

        public void setPoint_get (String point_get) {
            this.point_get = point_get;
        }

        public void setType_id (String type_id) {
            this.type_id = type_id;
        }

        public void setPromote_price (String promote_price) {
            this.promote_price = promote_price;
        }

        public void setContent (String content) {
            this.content = content;
        }

        public void setCat_id (String cat_id) {
            this.cat_id = cat_id;
        }

        public void setGoods_price (String goods_price) {
            this.goods_price = goods_price;
        }

        public void setPromote_status (String promote_status) {
            this.promote_status = promote_status;
        }

        public void setMarket_price (String market_price) {
            this.market_price = market_price;
        }

        public void setAvg_comment_rank (int avg_comment_rank) {
            this.avg_comment_rank = avg_comment_rank;
        }

        public void setGoods_id (String goods_id) {
            this.goods_id = goods_id;
        }

        public void setIs_collected (int is_collected) {
            this.is_collected = is_collected;
        }

        public void setGoods_type (String goods_type) {
            this.goods_type = goods_type;
        }

        public String getGoods_unit () {
            return goods_unit;
        }

        public String getPromote_end_date () {
            return promote_end_date;
        }

        public String getPromote_start_date () {
            return promote_start_date;
        }

        public double getSave () {
            return save;
        }

        public String getGoods_number () {
            return goods_number;
        }

        public int getPromote_start () {
            return promote_start;
        }

        public int getPromote_lefttime () {
            return promote_lefttime;
        }

        public String getGoods_name () {
            return goods_name;
        }

        public String getIs_promote () {
            return is_promote;
        }

        public String getPoint_get () {
            return point_get;
        }

        public String getType_id () {
            return type_id;
        }

        public String getPromote_price () {
            return promote_price;
        }

        public String getContent () {
            return content;
        }

        public String getCat_id () {
            return cat_id;
        }

        public String getGoods_price () {
            return goods_price;
        }

        public String getPromote_status () {
            return promote_status;
        }

        public String getMarket_price () {
            return market_price;
        }

        public int getAvg_comment_rank () {
            return avg_comment_rank;
        }

        public String getGoods_id () {
            return goods_id;
        }

        public int getIs_collected () {
            return is_collected;
        }

        public String getGoods_type () {
            return goods_type;
        }

        @Override
        public int describeContents () {
            // 0 means the written data holds no file descriptors, the special content this bitmask
            // reports.
            return 0;
        }

        @Override
        public void writeToParcel (Parcel dest, int flags) {
            // Fields are written by position with no names or tags, so this sequence must stay in
            // step with the Parcel constructor; flags is not used. A new field needs a write here
            // and a read at the same position there. Otherwise every later read lands on the wrong
            // data: an extra string written before save would make readDouble consume string
            // bytes.
            dest.writeString(this.goods_unit);
            dest.writeString(this.promote_end_date);
            dest.writeString(this.promote_start_date);
            // save is the fourth value written and the only double, so the constructor must read
            // it with readDouble at that same fourth position.
            dest.writeDouble(this.save);
            dest.writeString(this.goods_number);
            dest.writeInt(this.promote_start);
            dest.writeInt(this.promote_lefttime);
            dest.writeString(this.goods_name);
            dest.writeString(this.is_promote);
            dest.writeString(this.point_get);
            dest.writeString(this.type_id);
            dest.writeString(this.promote_price);
            dest.writeString(this.content);
            dest.writeString(this.cat_id);
            dest.writeString(this.goods_price);
            dest.writeString(this.promote_status);
            dest.writeString(this.market_price);
            dest.writeInt(this.avg_comment_rank);
            dest.writeString(this.goods_id);
            dest.writeInt(this.is_collected);
            dest.writeString(this.goods_type);
        }

        /**
         * Leaves all Strings null, save at 0.0 and the four ints at 0 until the setters fill them.
         */
        public GoodsInfoEntity () {
        }

        /**
         * Reads in exactly the order writeToParcel writes: readString for the Strings, readDouble
         * for save and readInt for the four ints. A String written as null comes back as null.
         */
        private GoodsInfoEntity (Parcel in) {
            this.goods_unit = in.readString();
            this.promote_end_date = in.readString();
            this.promote_start_date = in.readString();
            this.save = in.readDouble();
            this.goods_number = in.readString();
            this.promote_start = in.readInt();
            this.promote_lefttime = in.readInt();
            this.goods_name = in.readString();
            this.is_promote = in.readString();
            this.point_get = in.readString();
            this.type_id = in.readString();
            this.promote_price = in.readString();
            this.content = in.readString();
            this.cat_id = in.readString();
            this.goods_price = in.readString();
            this.promote_status = in.readString();
            this.market_price = in.readString();
            this.avg_comment_rank = in.readInt();
            this.goods_id = in.readString();
            this.is_collected = in.readInt();
            this.goods_type = in.readString();
        }

        /**
         * Android reads this public static field named CREATOR to recreate instances from a
         * Parcel. createFromParcel hands the Parcel to the private constructor. newArray returns
         * an array of the requested size whose slots are all null.
         */
        public static final Creator<GoodsInfoEntity> CREATOR = new Creator<GoodsInfoEntity>() {
            @Override
            public GoodsInfoEntity createFromParcel (Parcel source) {
                return new GoodsInfoEntity(source);
            }

            @Override
            public GoodsInfoEntity[] newArray (int size) {
                return new GoodsInfoEntity[size];
            }
        };
    }
}
