/*
 * Checks the local category tables through the same helper classes the app uses, each test
 * starting from a fresh copy of the asset database. CategoryDatas keeps one JSON string per id,
 * saved and read back by id. CategoryOrders stores the menu's order, visibility and membership,
 * and getMenusViewLocal turns the stored rows back into menu entries in the order the app shows
 * them.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.ObjectSQLite.CategoryOrders;
import com.torberel.bongda24h.Objects.MenusView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The asset database as the app uses it: ReaderDBHelper copies it, the ObjectSQLite classes read and write it. */
@RunWith(RobolectricTestRunner.class)
public class AssetDatabaseTest {
    private Context context;

    @Before
    public void freshCopy() {
        context = RuntimeEnvironment.getApplication();
        // Deleting the copy makes the next helper call start from the asset database again, so
        // rows saved by another test don't show.
        new File("data/data/com.torberel.bongda24h/bongda24h.db").delete();
    }

    @Test
    public void categoryDataSavedIsReadBackAndReplaced() {
        CategoryDatas data = new CategoryDatas();
        data.setCategoryDataId(1);
        data.setCategoryId(1);
        data.setData("{\"Menus\":[]}");
        data.saveToSqlite(context);
        data.setData("{\"Menus\":[1]}");
        // Saving the same id twice replaces its data instead of adding a row, as the single read
        // back shows.
        data.saveToSqlite(context);

        CategoryDatas read = new CategoryDatas().getCategoryDatasById(context, 1);
        assertEquals("{\"Menus\":[1]}", read.getData());
        // An id with no row reads back an empty string rather than null.
        assertEquals("", new CategoryDatas().getCategoryDatasById(context, 2).getData());
    }

    @Test
    public void categoryOrdersKeepTheMenuThenFollowReorderAndClear() {
        CategoryOrders orders = new CategoryOrders();
        orders.saveByListMenusViewToLocal(context, Arrays.asList(menu("1", "Trang chủ"), menu("168", "Ngoại hạng Anh"),
                menu("172", "La Liga"), menu("2", "Tùy chọn")));
        // Saved rows come back in the order of the list given.
        assertEquals(Arrays.asList("1", "168", "172", "2"), ids(orders.getMenusViewLocal(context)));

        List<CategoryOrders> stored = orders.getCategoryOrdersLocal(context);
        // Swapping sort orders 2 and 3 and hiding the third row reorders the menu; the hidden row
        // is left out of it.
        stored.get(1).setSortOrder(3);
        stored.get(2).setSortOrder(2);
        stored.get(2).setVisibility(0);
        orders.saveByListToLocal(context, stored);
        assertEquals(Arrays.asList("1", "168", "2"), ids(orders.getMenusViewLocal(context)));
        // Hidden rows stay in the table, so all four rows remain.
        assertEquals(4, orders.getCategoryOrdersLocal(context).size());

        // subList(1, 2) is the single row 168; clearing it removes it from the menu.
        orders.clearByListToLocal(context, stored.subList(1, 2));
        assertEquals(Arrays.asList("1", "2"), ids(orders.getMenusViewLocal(context)));
    }

    @Test
    public void aNewCategoryJoinsASingleStoredRow() {
        CategoryOrders orders = new CategoryOrders();
        orders.saveByListMenusViewToLocal(context, Arrays.asList(menu("1", "Trang chủ")));
        orders.saveByListMenusViewToLocal(context, Arrays.asList(menu("1", "Trang chủ"), menu("168", "Ngoại hạng Anh")));
        // When one row was already stored, the new category joins ahead of it.
        assertEquals(Arrays.asList("168", "1"), ids(orders.getMenusViewLocal(context)));
    }

    /**
     * Only id and name are set; the menu order tests need nothing else from a MenusView.
     */
    private static MenusView menu(String id, String name) {
        MenusView menusView = new MenusView();
        menusView.setCategoryId(id);
        menusView.setCategoryName(name);
        return menusView;
    }

    private static List<String> ids(List<MenusView> menus) {
        List<String> ids = new ArrayList<>();
        for (MenusView menusView : menus) {
            ids.add(menusView.getCategoryId());
        }
        return ids;
    }
}
