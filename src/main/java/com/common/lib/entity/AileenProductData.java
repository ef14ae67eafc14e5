/*
 * Serializable holder for one product's id, title, display price, price amount and currency code,
 * with a toString that joins them into one labelled line.
 */
package com.common.lib.entity;

import java.io.Serializable;

public class AileenProductData implements Serializable {

    private String id;
    private String price;
    private String price_amount;
    private String price_currency_code;
    private String title;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_amount() {
        return price_amount;
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Labels and values are joined with no separator between fields. For id "p1" and title
        // "Gem" the text starts "商品ID: p1商品名: Gem", and an unset field prints as null.
        return "商品ID: " + id
                + "商品名: " + title
                + "商品价格: " + price
                + "商品价格: " + price_amount
                + "货币单位: " + price_currency_code;
    }
}
