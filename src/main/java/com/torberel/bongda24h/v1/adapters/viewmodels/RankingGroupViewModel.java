/*
 * Generic row holder with a type tag, payload, position and status; ItemMatchHappeningViewModel
 * extends it. Five constructors cover different subsets of these fields. Omitted ints stay 0 and
 * omitted data stays null.
 */
package com.torberel.bongda24h.v1.adapters.viewmodels;

public class RankingGroupViewModel<T> {
    private int TypeId;
    private T Data;
    private int Position;
    private int StatusId;

    /**
     * Position comes before data here, but statusId comes after data in the (typeId, data,
     * statusId) overload, so (1, 2, x) sets position 2 while (1, x, 2) sets status 2.
     */
    public RankingGroupViewModel(int typeId, int position, T data) {
        TypeId = typeId;
        Data = data;
        Position = position;
    }

    public RankingGroupViewModel(int typeId, int position, T data, int statusId) {
        TypeId = typeId;
        Data = data;
        Position = position;
        StatusId = statusId;
    }

    public RankingGroupViewModel(int typeId, T data) {
        TypeId = typeId;
        Data = data;
    }

    public RankingGroupViewModel(int typeId, T data, int statusId) {
        TypeId = typeId;
        Data = data;
        StatusId = statusId;
    }

    /**
     * Type-only form: data is null, position and status are 0.
     */
    public RankingGroupViewModel(int typeId) {
        TypeId = typeId;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
