/*
 * Lets the user reorder menu categories and show or hide them. BindUI loads the locally stored
 * CategoryOrders list, shows it in a RecyclerView through SettingMenuAdapter, and attaches an
 * ItemTouchHelper that the adapter starts through onStartDrag. Any toggle or change enables the
 * save button. Saving renumbers sortOrder from 1 in the adapter's order, writes the list back
 * locally and posts it on the default EventBus, where this fragment is registered between onCreate
 * and onDestroy.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberel.bongda24h.Adapters.SettingMenuAdapter;
import com.torberel.bongda24h.ObjectSQLite.CategoryOrders;
import com.torberel.bongda24h.Objects.MenusView;
import com.torberel.bongda24h.Objects.OnStartDragListener;
import com.torberel.bongda24h.Objects.SimpleItemTouchHelperCallback;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class SettingMenuFragment extends Fragment implements View.OnClickListener, OnStartDragListener, SettingMenuAdapter.SettingMenuAdapterOnClickHandler {
    private OnFragmentInteractionListener mListener;

    /**
     * Bundle key for the JSON list of MenusView passed to newInstance.
     */
    private static final String ARG_MENUS = "menus";
    /**
     * Filled in onCreate from the JSON argument. onCreate always replaces it, including any list
     * given to the second constructor.
     */
    private List<MenusView> menusViews;

    private SettingMenuAdapter adapter;

    private RecyclerView rvSettingMenu;
    private LinearLayout containerSaveSettingMenu;
    private Button btnSaveSettingMenu;

    private Context mContext;
    private int styleTheme = 0;

    private ItemTouchHelper mItemTouchHelper;
    private EventBus eventBus = EventBus.getDefault();


    /**
     * Rows loaded from local storage in BindUI. onClick(CategoryOrders, int) reads and changes
     * visibility on this list by position.
     */
    private List<CategoryOrders> categoryOrdersList;

    public SettingMenuFragment() {
    }

    public SettingMenuFragment(List<MenusView> menusViewList){
        this.menusViews = menusViewList;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SettingMenuFragment.
     */
    public static SettingMenuFragment newInstance(String _jsonMenus) {
        SettingMenuFragment fragment = new SettingMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MENUS, _jsonMenus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Because the instance is retained, onCreate and onDestroy do not run on configuration
        // changes, so the bus registration lasts for the fragment's whole lifetime.
        setRetainInstance(true);
        eventBus.register(this);

        // Depends on mContext, which onAttach sets before onCreate runs.
        styleTheme = Utils.getThemeTypeId(mContext);

        menusViews = new ArrayList<>();

        if (getArguments() != null) {
            String _jsonMenus = getArguments().getString(ARG_MENUS);
            // An empty string leaves menusViews as the empty list; any other string is parsed by
            // Gson as a JSON array of MenusView.
            if (!_jsonMenus.isEmpty()){
                menusViews = new Gson().fromJson(_jsonMenus, new TypeToken<List<MenusView>>() {
                }.getType());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting_menu, container, false);

        rvSettingMenu = view.findViewById(R.id.rvSettingMenu);
        containerSaveSettingMenu = view.findViewById(R.id.containerSaveSettingMenu);
        btnSaveSettingMenu = view.findViewById(R.id.btnSaveSettingMenu);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view fields are assigned in onCreateView, so binding waits until the view exists.
        BindUI();
    }

    private void BindUI() {

        categoryOrdersList = new CategoryOrders().getCategoryOrdersLocal(mContext);

        adapter = new SettingMenuAdapter(mContext, this, categoryOrdersList, this);
        rvSettingMenu.setHasFixedSize(true);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // The divider drawable follows the theme read in onCreate, using the dark variant only for
        // Constant.THEME_BD24H_DARK.
        if (styleTheme != Constant.THEME_BD24H_DARK) {
            itemDecorator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
        } else {
            itemDecorator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
        }
        rvSettingMenu.addItemDecoration(itemDecorator);

        rvSettingMenu.setAdapter(adapter);
        rvSettingMenu.setLayoutManager(new LinearLayoutManager(mContext));

        // Drag gestures on the list go through a SimpleItemTouchHelperCallback built around the
        // adapter. onStartDrag below uses the same helper to start a drag on a given row.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvSettingMenu);

        btnSaveSettingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnSaveSettingMenu.isEnabled()){
                    // Renumbers sort order from the adapter's current order, so the first row gets
                    // 1 and the second gets 2. The list is then stored locally and posted on the
                    // bus.
                    List<CategoryOrders> _categoryOrdersList = adapter.getCategoryOrdersList();
                    for (int i = 0; i < _categoryOrdersList.size(); i++) {
                        CategoryOrders _categoryOrders = _categoryOrdersList.get(i);
                        _categoryOrders.setSortOrder(i + 1);
                    }
                    new CategoryOrders().saveByListToLocal(mContext, _categoryOrdersList);
                    EventBus.getDefault().post(_categoryOrdersList);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<CategoryOrders> categoryOrdersListEvent){
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The save button is enabled before the visibility rule is checked, so it stays enabled even
     * when a change is refused.
     */
    @Override
    public void onClick(CategoryOrders categoryOrders, int pos) {
        try {
            if (!btnSaveSettingMenu.isEnabled()){
                btnSaveSettingMenu.setEnabled(true);
            }
            //get visibility before change
            int visibility = categoryOrdersList.get(pos).getVisibility();
            // Hiding is allowed only while more than 7 rows are visible, counting this one, and
            // null rows are skipped in the count. With 8 visible the row is hidden and 7 remain;
            // with 7 visible a toast is shown and nothing changes.
            if (visibility == 1) {
                //count menus that are shown
                int sumMenuVisibility = 0;
                for (int i=0; i<categoryOrdersList.size(); i++){
                    CategoryOrders _categoryOrders = categoryOrdersList.get(i);
                    if(_categoryOrders !=null && _categoryOrders.getVisibility() == 1){
                        sumMenuVisibility = sumMenuVisibility + 1;
                    }
                }
                if (sumMenuVisibility <=7){
                    //if 7 or fewer menus are shown, users cannot turn one off.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_min_menu_show), Toast.LENGTH_LONG).show();
                    return;
                }
                categoryOrdersList.get(pos).setVisibility(visibility == 1 ? 0 : 1);
                adapter.notifyItemChanged(pos);
            } else {
                // Any row whose visibility is not 1 is set to 1, with no limit.
                categoryOrdersList.get(pos).setVisibility(visibility == 1 ? 0 : 1);
                adapter.notifyItemChanged(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter reports other row changes here, and the only effect is enabling the save button.
     */
    @Override
    public void onChange(CategoryOrders categoryOrders, int pos) {
        if (!btnSaveSettingMenu.isEnabled()){
            btnSaveSettingMenu.setEnabled(true);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder, int type) {
        // Starts dragging the given row; type is not used.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        eventBus.unregister(this);
        super.onDestroy();
    }
}
