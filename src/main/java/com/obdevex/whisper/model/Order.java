/*
 * Purchase order read from JSON: an id, money amounts as ints, the raw creation string, the
 * ordered items and the center. Each OrderItem has a type, a name and records whose only field is
 * a file name; every class here is Serializable and offers getters only.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Purchase order of the user
 */
public class Order implements Serializable {

    @SerializedName(value = "id")
    private int orderId;
    @SerializedName(value = "price")
    private int price;
    /**
     * The JSON key is spelled orginal_price, and Gson maps it to originalPrice.
     */
    @SerializedName(value = "orginal_price")
    private int originalPrice;
    @SerializedName(value = "quantity")
    private int quantity;
    @SerializedName(value = "tax")
    private int tax;
    @SerializedName(value = "discount")
    private int discount;
    @SerializedName(value = "created_at")
    private String createdAt;
    /**
     * Gson leaves items, records and center null when their key is absent, so callers must check
     * before using them.
     */
    @SerializedName(value = "items")
    private List<OrderItem> items;
    @SerializedName(value = "center")
    private Center center;

    public int getOrderId() {
        return orderId;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getTax() {
        return tax;
    }

    public int getDiscount() {
        return discount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Center getCenter() {
        return center;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public static class OrderItem implements Serializable {

        /**
         * Package-private, unlike the other fields; Gson fills it all the same.
         */
        @SerializedName(value = "type")
        String type;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "records_info")
        private List<OrderItemRecord> records;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public List<OrderItemRecord> getRecords() {
            return records;
        }

        public static class OrderItemRecord implements Serializable {
            @SerializedName(value = "file_name")
            private String fileName;

            public String getFileName() {
                return fileName;
            }
        }
    }

}
