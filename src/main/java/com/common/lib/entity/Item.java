/*
 * Parcelable record of one item's id, name, categories, list, pricing, discount, index, quantity
 * and brand data, so it can be passed between Android components inside a Parcel or Bundle.
 * writeToParcel writes the nineteen fields in a fixed order and the Parcel constructor reads them
 * back in that same order; nothing but that shared order ties the two together. CREATOR lets the
 * platform call that constructor, and the getters and setters store values without checks.
 */
package com.common.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    private String item_id;
    private String item_name;
    private String item_category;
    private String affiliation;
    private String coupon;
    /**
     * discount, price, index and quantity are primitives, so they read 0 or 0.0 until set, and a
     * Parcel always carries a number for them.
     */
    private double discount;
    private int index;
    private String item_list_name;
    private String item_list_id;
    private String currency;
    private double price;
    private int quantity;
    private String location_id;
    private String item_variant;
    private String item_brand;
    private String item_category2;
    private String item_category3;
    private String item_category4;
    private String item_category5;

    /**
     * Empty constructor for building an item field by field through the setters; strings start
     * null and numbers 0.
     */
    public Item() {
    }


    /**
     * Reads in exactly the order writeToParcel writes, which is not declaration order. Moving,
     * adding or removing a read without the matching write shifts every later value, for example
     * reading the discount double where a string was written.
     */
    protected Item(Parcel in) {
        item_id = in.readString();
        item_name = in.readString();
        // affiliation is read third here to match its third write, although it is declared fourth.
        affiliation = in.readString();
        coupon = in.readString();
        currency = in.readString();
        discount = in.readDouble();
        index = in.readInt();
        item_brand = in.readString();
        item_category = in.readString();
        item_category2 = in.readString();
        item_category3 = in.readString();
        item_category4 = in.readString();
        item_category5 = in.readString();
        item_list_id = in.readString();
        item_list_name = in.readString();
        item_variant = in.readString();
        location_id = in.readString();
        price = in.readDouble();
        quantity = in.readInt();
    }

    /**
     * Android finds this public static field by name when unparcelling, so it must be called
     * CREATOR and be a Parcelable.Creator.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        // Used by the platform to size arrays of items taken from a Parcel; the slots start null.
        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public String getAffiliation() {
        return affiliation;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCurrency() {
        return currency;
    }

    public double getDiscount() {
        return discount;
    }

    public int getIndex() {
        return index;
    }

    public String getItem_brand() {
        return item_brand;
    }

    public String getItem_category() {
        return item_category;
    }

    public String getItem_category2() {
        return item_category2;
    }

    public String getItem_category3() {
        return item_category3;
    }

    public String getItem_category4() {
        return item_category4;
    }

    public String getItem_category5() {
        return item_category5;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_list_id() {
        return item_list_id;
    }

    public String getItem_list_name() {
        return item_list_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_variant() {
        return item_variant;
    }

    public String getLocation_id() {
        return location_id;
    }

    public double getPrice() {
        return price;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItem_brand(String item_brand) {
        this.item_brand = item_brand;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public void setItem_category2(String item_category2) {
        this.item_category2 = item_category2;
    }

    public void setItem_category3(String item_category3) {
        this.item_category3 = item_category3;
    }

    public void setItem_category4(String item_category4) {
        this.item_category4 = item_category4;
    }

    public void setItem_category5(String item_category5) {
        this.item_category5 = item_category5;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_list_id(String item_list_id) {
        this.item_list_id = item_list_id;
    }

    public void setItem_list_name(String item_list_name) {
        this.item_list_name = item_list_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItem_variant(String item_variant) {
        this.item_variant = item_variant;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Keep this order in step with the Parcel constructor. Strings may be null: writeString
        // accepts null and readString returns it as null.
        parcel.writeString(item_id);
        parcel.writeString(item_name);
        parcel.writeString(affiliation);
        parcel.writeString(coupon);
        parcel.writeString(currency);
        // Doubles and ints are written with their own calls and must be read with readDouble and
        // readInt at the same positions.
        parcel.writeDouble(discount);
        parcel.writeInt(index);
        parcel.writeString(item_brand);
        parcel.writeString(item_category);
        parcel.writeString(item_category2);
        parcel.writeString(item_category3);
        parcel.writeString(item_category4);
        parcel.writeString(item_category5);
        parcel.writeString(item_list_id);
        parcel.writeString(item_list_name);
        parcel.writeString(item_variant);
        parcel.writeString(location_id);
        parcel.writeDouble(price);
        parcel.writeInt(quantity);
    }
}
