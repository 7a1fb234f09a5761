/*
 * Generic holder for one list row: an int type tag, a position, a payload of any type, an optional
 * Category, and an image width and height. Callers pick a constructor by how much they know.
 * Fields a constructor skips keep Java defaults (0, null, 0f). A zero position or null Category
 * can therefore mean "not given" as well as a real value.
 */
package com.torberel.bongda24h.v1.adapters.viewmodels;

import com.torberel.bongda24h.v1.objects.Category;

public class ItemArticleViewModel<T> {
    /**
     * Type tag read back through getTypeId; this class never interprets it.
     */
    private int TypeId;
    private int Position;
    private T Data;
    private Category Category;
    /**
     * No constructor sets this or ImageViewHeight; both stay 0f until their setters are called.
     */
    private float ImageViewWidth;
    private float ImageViewHeight;

    /**
     * Only constructor that fills Category; the fully qualified parameter type is the same
     * imported Category class.
     */
    public ItemArticleViewModel(int typeId, int position, T data, com.torberel.bongda24h.v1.objects.Category category) {
        TypeId = typeId;
        Position = position;
        Data = data;
        Category = category;
    }
    public ItemArticleViewModel(int typeId, int position, T data) {
        TypeId = typeId;
        Data = data;
        Position = position;
    }

    /**
     * Position stays 0 here, which cannot be told apart from a real first position.
     */
    public ItemArticleViewModel(int typeId, T data) {
        TypeId = typeId;
        Data = data;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public com.torberel.bongda24h.v1.objects.Category getCategory() {
        return Category;
    }

    public void setCategory(com.torberel.bongda24h.v1.objects.Category category) {
        Category = category;
    }

    public float getImageViewWidth() {
        return ImageViewWidth;
    }

    public void setImageViewWidth(float imageViewWidth) {
        ImageViewWidth = imageViewWidth;
    }

    public float getImageViewHeight() {
        return ImageViewHeight;
    }

    public void setImageViewHeight(float imageViewHeight) {
        ImageViewHeight = imageViewHeight;
    }
}
