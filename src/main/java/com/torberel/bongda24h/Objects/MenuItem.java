package com.torberel.bongda24h.Objects;

/**
 * One tab of a pager: its id picks the page, the title (and, on the schedule tabs, a second line
 * and an icon) label it. DataOther carries what the page needs, e.g. the day of a schedule tab.
 * Title and desc are never null, so callers can test isEmpty().
 */
public class MenuItem {
    private int MenuId;
    private String MenuTitle = "";
    private String MenuDesc = "";
    private int IconId;
    private Object DataOther;

    public MenuItem(int menuId, String menuTitle) {
        MenuId = menuId;
        MenuTitle = menuTitle;
    }

    public MenuItem(int menuId, int iconId) {
        MenuId = menuId;
        IconId = iconId;
    }

    public MenuItem(int menuId, String menuTitle, String menuDesc, Object dataOther) {
        MenuId = menuId;
        MenuTitle = menuTitle;
        MenuDesc = menuDesc;
        DataOther = dataOther;
    }

    public int getMenuId() {
        return MenuId;
    }

    public String getMenuTitle() {
        return MenuTitle;
    }

    public String getMenuDesc() {
        return MenuDesc;
    }

    public int getIconId() {
        return IconId;
    }

    public Object getDataOther() {
        return DataOther;
    }
}
