/*
 * Describes one list entry: a head-group flag with its title, an untyped item and an int view
 * type. Because objectItem is an Object, readers must cast it, and a wrong cast fails at run time
 * with ClassCastException.
 */
package com.torberel.bongda24h.Objects;

public class ItemRecycleViewHome {
    private boolean headGroup;
    private String headTitle;
    private Object objectItem;
    private int typeView;

    public boolean isHeadGroup() {
        return headGroup;
    }

    public void setHeadGroup(boolean headGroup) {
        this.headGroup = headGroup;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public Object getObjectItem() {
        return objectItem;
    }

    public void setObjectItem(Object objectItem) {
        this.objectItem = objectItem;
    }

    public int getTypeView() {
        return typeView;
    }

    public void setTypeView(int typeView) {
        this.typeView = typeView;
    }
}
