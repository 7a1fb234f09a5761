/*
 * Shows one category's articles in a RecyclerView and opens either a match screen or an article
 * detail screen when an item is tapped. newInstance stores the CategoryArticlesView as JSON in the
 * argument bundle, onCreate parses it back, and onViewCreated builds the adapter, layout manager
 * and decorations from the orientation and typeHV fields before filling the list. onAttach rejects
 * any host that does not implement OnFragmentInteractionListener and keeps the context that later
 * steps use. The orientation and typeHV setters only affect the list if they are called before
 * onViewCreated runs.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.ArticleListAdapter;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.CategoryArticlesView;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class AritcleListFragment extends Fragment implements ArticleListAdapter.OnClickHandler{
    private static final String ARG_CAV = "categoryArticlesView";
    private static final String ARG_CAV_TITLE = "statusTitleList";


    /**
     * With HORIZONTAL, onViewCreated passes the screen width in pixels to the adapter; otherwise
     * it passes 0.
     */
    private int orientationRecycleView = RecyclerView.VERTICAL;
    private int orientationDividerItemDecoration = RecyclerView.VERTICAL;
    /**
     * Value 2 gives the container the bgBoxTDP background. Value 1 with a vertical list adds
     * dividers. The value is always forwarded to the adapter.
     */
    private int typeHV = 1;
    /**
     * Decides whether the category name is shown above the list; read from the arguments in
     * onCreate.
     */
    private boolean statusTitleCategoryArticlesView=false;

    private CategoryArticlesView categoryArticlesView;

    private OnFragmentInteractionListener mListener;

    private TextView titleArticleList;
    private RecyclerView rvArticleList;

    private ArticleListAdapter mAdapter;
    private LinearLayout containerArticleList;
    /**
     * Set in onAttach; onViewCreated and onClick both rely on it, so they need the fragment to be
     * attached.
     */
    private Context mContext;

    public AritcleListFragment() {
        // Required empty public constructor
    }

    /**
     * A null category is stored as an empty string so that onCreate skips parsing. If bundling
     * fails, the error is printed and the fragment is returned without arguments.
     */
    public static AritcleListFragment newInstance(CategoryArticlesView _categoryArticlesView,boolean _statusTitleCategoryArticlesView) {
        AritcleListFragment fragment = new AritcleListFragment();
        try {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CAV,_categoryArticlesView != null ? new Gson().toJson(_categoryArticlesView) : "" );
            bundle.putBoolean(ARG_CAV_TITLE,_statusTitleCategoryArticlesView);
            fragment.setArguments(bundle);
        }catch (Exception e){
            e.printStackTrace();
        }

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                String strGetArgCAV = getArguments().getString(ARG_CAV);
                // The default of true applies only when the key is absent; newInstance always
                // writes it.
                this.statusTitleCategoryArticlesView=getArguments().getBoolean(ARG_CAV_TITLE,true);
                // An empty string marks a null category, so categoryArticlesView stays null and
                // onViewCreated shows an empty list.
                if(!strGetArgCAV.isEmpty()) {
                    this.categoryArticlesView = new Gson().fromJson(strGetArgCAV, CategoryArticlesView.class);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_aritcle_list, container, false);
        try {
            this.titleArticleList= (TextView) v.findViewById(R.id.titleArticleList);
            this.rvArticleList= (RecyclerView) v.findViewById(R.id.rvArticleList);
            this.containerArticleList= (LinearLayout) v.findViewById(R.id.containerArticleList);
        }catch (OutOfMemoryError ex){
            ex.printStackTrace();
        }

        return v;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        try {
           // The background, adapter and decorations all depend on typeHV and
           // orientationRecycleView, so setters called after this point have no effect on the
           // current view.
           if(this.typeHV==2){
               this.containerArticleList.setBackgroundColor(mContext.getResources().getColor(R.color.bgBoxTDP));
           }

            this.mAdapter= new ArticleListAdapter(this.mContext,this);
            // Example: on a 1080-pixel-wide screen a horizontal list passes 1080 to the adapter.
            if(this.orientationRecycleView==RecyclerView.HORIZONTAL) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                this.mAdapter.setWidthWindow(width);
            }else {
                this.mAdapter.setWidthWindow(0);
            }
            this.mAdapter.setTypeHV(typeHV);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, orientationRecycleView,false);
            this.rvArticleList.setLayoutManager(mLayoutManager);
            this.rvArticleList.setHasFixedSize(true);
            this.rvArticleList.setAdapter(this.mAdapter);
            // Only the vertical list with type 1 gets the custom divider drawable; every other
            // combination takes the removal branch instead of adding one.
            if(this.orientationRecycleView==RecyclerView.VERTICAL && this.typeHV==1){
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                this.rvArticleList.addItemDecoration(dividerItemDecoration);
            }else {
                int itemDecorationCount = this.rvArticleList.getItemDecorationCount();
                if (itemDecorationCount > 0) {
                    for (int i = 0; i < itemDecorationCount; i++)
                        rvArticleList.removeItemDecorationAt(i);
                }
            }

            // Starts as an empty list so the adapter never receives null when no category was
            // supplied; in that case the title view is left as the layout defines it.
            List<ArticlesView> articlesViews=new ArrayList<>();
            if(this.categoryArticlesView !=null){
                articlesViews=this.categoryArticlesView.getArticleList();
                if(this.statusTitleCategoryArticlesView){
                    this.titleArticleList.setText(this.categoryArticlesView.getCategoryName());
                    this.titleArticleList.setVisibility(View.VISIBLE);
                }else {
                    this.titleArticleList.setText(null);
                    this.titleArticleList.setVisibility(View.GONE);

                }

            }
            // The list is set first and the adapter notified afterwards, so the RecyclerView
            // redraws from the new data.
            this.mAdapter.setArticleList(articlesViews);
            this.mAdapter.notifyDataSetChanged();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // The superclass call comes after the setup, and any exception in the setup is printed
        // rather than thrown.
        super.onViewCreated(view,savedInstanceState);
    }

    /**
     * Forwards the URI to the host only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
        // An attach to a host without the listener interface fails at once with a
        // RuntimeException.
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
        // Clearing the listener makes onButtonPressed a no-op after detach.
        mListener = null;
    }

    @Override
    public void onClick(ArticlesView articlesView) {
        // Taps are ignored unless the article has a non-empty id. Example: matchId "123" with the
        // live-match type opens MatchActivity with "123"; matchId "0" or any other type opens
        // ArticleDetailActivity.
        if(articlesView!=null && !articlesView.getArticleId().isEmpty()) {
            // Match articles (type "6") with a valid match id open the match screen
            if(articlesView.getMatchId()!=null && !articlesView.getMatchId().isEmpty() &&
                    Integer.parseInt(articlesView.getMatchId())>0 &&
                    articlesView.getArticleTypeId().equals(Constant.ArticleTypeId_MatchLive)) {
                Intent intent = new Intent(mContext, MatchActivity.class);
                intent.putExtra(Constant.Extra_MatchId, articlesView.getMatchId());
                startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                // If serialization fails the extra stays an empty string, but the article id is
                // still sent so the detail screen receives an identifier.
                String json = "";
                try {
                    json = new Gson().toJson(articlesView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                intent.putExtra(Constant.Extra_ArticleView, json);
                intent.putExtra(Constant.Extra_ArticleId, articlesView.getArticleId());
                startActivity(intent);
            }
        }
    }

    public int getOrientationRecycleView() {
        return orientationRecycleView;
    }

    /**
     * Takes effect only when called before onViewCreated, for example right after newInstance.
     */
    public void setOrientationRecycleView(int orientationRecycleView) {
        this.orientationRecycleView = orientationRecycleView;
    }

    public int getOrientationDividerItemDecoration() {
        return orientationDividerItemDecoration;
    }

    public void setOrientationDividerItemDecoration(int orientationDividerItemDecoration) {
        this.orientationDividerItemDecoration = orientationDividerItemDecoration;
    }

    /**
     * Like the orientation setter, this must be called before the view is created.
     */
    public void setTypeHV(int typeHV) {
        this.typeHV = typeHV;
    }
}
