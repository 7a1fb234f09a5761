/*
 * Builds the app settings screen. Each checkbox and switch loads a stored 0/1 value through Utils
 * and writes the new value back when toggled, and the two checkbox rows also refresh topic
 * subscriptions through Utils.FCMSubToTopics. The dark-mode switch passes the choice to
 * Utils.changeToTheme. Article font size is one of four Constant sizes: onCreateView reads the
 * stored size into fontSize, setSelectFontSize shows it in the views, and onClick stores a new
 * choice and opens or closes the picker panel with expand and collapse. The host must be an
 * AppCompatActivity that implements OnFragmentInteractionListener, because onAttach casts it and
 * onViewCreated installs the fragment's toolbar on it.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torberel.bongda24h.MainActivity;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

public class SettingAppFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ImageView ivLogoBD24h;

    private LinearLayout itemNotifyHotNew;
    private CheckBox ckNotifyHotNew;

    private LinearLayout itemMailAdmin;
    private CheckBox ckMailAdmin;

    private Switch switchNotifyVibrate;
    private Switch switchNotifySound;
    private Switch switchDark;

    private OnFragmentInteractionListener mListener;

    private LinearLayout layoutFontSizeSelect;
    private LinearLayout itemSize1, itemSize2, itemSize3, itemSize4, llTextSizeArticle;
    /**
     * Currently selected article text size. setSelectFontSize marks a choice only when this equals
     * one of Constant.FontSize_Aticle_1 to _4, and onCreateView replaces it with the stored value.
     */
    private int fontSize = Constant.FontSize_Aticle;


    private TextView size1, size2, size3, size4, tvSize1, tvSize2, tvSize3, tvSize4, tvFontSizeText;

    /**
     * Host context saved in onAttach. onCreate and every Utils call below depend on it, and it is
     * set in time because onAttach runs before onCreate.
     */
    private Context mContext;
    /**
     * Theme id read in onCreate and compared with Constant.THEME_BD24H_DARK to set the starting
     * state of the dark switch.
     */
    private int styleTheme = 0;
    /**
     * Host activity cast in onAttach. onViewCreated uses it to install the toolbar as the support
     * action bar.
     */
    private AppCompatActivity myAppCompatActivity;
    private FragmentActivity myContext;
    private Toolbar toolbar;


    public SettingAppFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SettingAppFragment.
     */
    public static SettingAppFragment newInstance(String param1, String param2) {
        SettingAppFragment fragment = new SettingAppFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext is already set here because the fragment lifecycle calls onAttach before
        // onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        // The retained instance keeps this object and its fields across configuration changes, but
        // the views are still rebuilt through onCreateView each time.
        setRetainInstance(true);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting_app, container, false);
        ivLogoBD24h = (ImageView) view.findViewById(R.id.ivLogoBD24h);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        itemNotifyHotNew = view.findViewById(R.id.itemNotifyHotNew);
        ckNotifyHotNew = view.findViewById(R.id.ckNotifyHotNew);

        itemMailAdmin = view.findViewById(R.id.itemMailAdmin);
        ckMailAdmin = view.findViewById(R.id.ckMailAdmin);

        switchNotifyVibrate = (Switch) view.findViewById(R.id.switchNotifyVibrate);
        switchNotifySound = (Switch) view.findViewById(R.id.switchNotifySound);
        switchDark = (Switch) view.findViewById(R.id.switchDark);

        // The checked state is set before the listener is attached, so loading the saved value
        // does not write it back or resubscribe.
        if (Utils.getNotifyHotNew(mContext) == 1) {
            ckNotifyHotNew.setChecked(true);
        } else {
            ckNotifyHotNew.setChecked(false);
        }
        // Stores 1 for checked and 0 for unchecked, then recomputes topic subscriptions so they
        // follow the new preference.
        ckNotifyHotNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.setNotifyHotNew(mContext, 1);
                } else {
                    Utils.setNotifyHotNew(mContext, 0);
                }
                Utils.FCMSubToTopics(mContext);
            }
        });
        // Lets the whole row toggle the checkbox by inverting the stored value. The setChecked
        // call fires the checkbox listener above, which saves the value and resubscribes, and
        // FCMSubToTopics then runs once more here.
        itemNotifyHotNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getNotifyHotNew(mContext) == 1) {
                    ckNotifyHotNew.setChecked(false);
                } else {
                    ckNotifyHotNew.setChecked(true);
                }
                Utils.FCMSubToTopics(mContext);
            }
        });

        // Same load-then-listen order as the hot-news row, applied to the admin mail preference.
        if (Utils.getMailAdmin(mContext) == 1) {
            ckMailAdmin.setChecked(true);
        } else {
            ckMailAdmin.setChecked(false);
        }
        ckMailAdmin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.setMailAdmin(mContext, 1);
                } else {
                    Utils.setMailAdmin(mContext, 0);
                }
                Utils.FCMSubToTopics(mContext);
            }
        });
        // A row click inverts the value through setChecked, which goes through the checkbox
        // listener above before the extra FCMSubToTopics call.
        itemMailAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getMailAdmin(mContext) == 1) {
                    ckMailAdmin.setChecked(false);
                } else {
                    ckMailAdmin.setChecked(true);
                }
                Utils.FCMSubToTopics(mContext);
            }
        });

        // The vibrate and sound switches only store 0/1 preferences and, unlike the checkboxes, do
        // not touch topic subscriptions.
        if (Utils.getNotifyVibrate(mContext) == 1) {
            switchNotifyVibrate.setChecked(true);
        } else {
            switchNotifyVibrate.setChecked(false);
        }
        switchNotifyVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.setNotifyVibrate(mContext, 1);
                } else {
                    Utils.setNotifyVibrate(mContext, 0);
                }
            }
        });
        if (Utils.getNotifySound(mContext) == 1) {
            switchNotifySound.setChecked(true);
        } else {
            switchNotifySound.setChecked(false);
        }
        switchNotifySound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.setNotifySound(mContext, 1);
                } else {
                    Utils.setNotifySound(mContext, 0);
                }

            }
        });

        // The switch shows whether the theme read in onCreate is the dark one. It is set before
        // its listener so the starting state does not trigger a theme change.
        if (styleTheme == Constant.THEME_BD24H_DARK) {
            switchDark.setChecked(true);
        } else {
            switchDark.setChecked(false);
        }
        // Passes 1 when turned on and 0 when turned off to Utils.changeToTheme along with the host
        // activity.
        switchDark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.changeToTheme(getActivity(), 1);
                } else {
                    Utils.changeToTheme(getActivity(), 0);
                }

            }
        });

        // A tap on the logo goes home only when the host is a MainActivity; with any other host it
        // does nothing.
        ivLogoBD24h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).goHome();
                    }
                }
            }
        });

        layoutFontSizeSelect = view.findViewById(R.id.layoutFontSizeSelect);
        llTextSizeArticle = view.findViewById(R.id.llTextSizeArticle);

        size1 = view.findViewById(R.id.size1);
        size2 = view.findViewById(R.id.size2);
        size3 = view.findViewById(R.id.size3);
        size4 = view.findViewById(R.id.size4);

        tvSize1 = view.findViewById(R.id.tvSize1);
        tvSize2 = view.findViewById(R.id.tvSize2);
        tvSize3 = view.findViewById(R.id.tvSize3);
        tvSize4 = view.findViewById(R.id.tvSize4);
        tvFontSizeText = view.findViewById(R.id.tvFontSizeText);


        itemSize1 = view.findViewById(R.id.itemSize1);
        itemSize2 = view.findViewById(R.id.itemSize2);
        itemSize3 = view.findViewById(R.id.itemSize3);
        itemSize4 = view.findViewById(R.id.itemSize4);

        // Each sample label is drawn in sp at the size it stands for, so the four choices appear
        // at their real scale. The size and tvSize views of each pair get the same value.
        size1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_1);
        size2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_2);
        size3.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_3);
        size4.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_4);

        tvSize1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_1);
        tvSize2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_2);
        tvSize3.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_3);
        tvSize4.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_4);


        // Loads the saved size and marks it before the click handlers are attached.
        fontSize = Utils.getFontSize(mContext);
        setSelectFontSize();

        // All five views share this fragment's onClick, which tells them apart by view id.
        itemSize1.setOnClickListener(this);
        itemSize2.setOnClickListener(this);
        itemSize3.setOnClickListener(this);
        itemSize4.setOnClickListener(this);
        llTextSizeArticle.setOnClickListener(this);

        return view;
    }

    /**
     * Shows the name of the current fontSize in tvFontSizeText at that size, and enables only the
     * size/tvSize pair that matches while disabling the other three. For example, with fontSize
     * equal to Constant.FontSize_Aticle_3, the label reads the large string at that sp size and
     * only size3 and tvSize3 stay enabled. A value that matches no case leaves every view as it
     * was, and exceptions are caught and printed so the caller keeps running.
     */
    public void setSelectFontSize() {
        try {
            switch (fontSize) {
                case Constant.FontSize_Aticle_1:
                    tvFontSizeText.setText(mContext.getResources().getString(R.string.font_size_small));
                    tvFontSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_1);
                    size1.setEnabled(true);
                    tvSize1.setEnabled(true);

                    size2.setEnabled(false);
                    tvSize2.setEnabled(false);
                    size3.setEnabled(false);
                    tvSize3.setEnabled(false);
                    size4.setEnabled(false);
                    tvSize4.setEnabled(false);
                    break;
                case Constant.FontSize_Aticle_2:
                    tvFontSizeText.setText(mContext.getResources().getString(R.string.font_size_normal));
                    tvFontSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_2);

                    size1.setEnabled(false);
                    tvSize1.setEnabled(false);
                    size2.setEnabled(true);
                    tvSize2.setEnabled(true);

                    size3.setEnabled(false);
                    tvSize3.setEnabled(false);
                    size4.setEnabled(false);
                    tvSize4.setEnabled(false);
                    break;
                case Constant.FontSize_Aticle_3:
                    tvFontSizeText.setText(mContext.getResources().getString(R.string.font_size_large));
                    tvFontSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_3);

                    size1.setEnabled(false);
                    tvSize1.setEnabled(false);
                    size2.setEnabled(false);
                    tvSize2.setEnabled(false);

                    size3.setEnabled(true);
                    tvSize3.setEnabled(true);

                    size4.setEnabled(false);
                    tvSize4.setEnabled(false);
                    break;
                case Constant.FontSize_Aticle_4:
                    tvFontSizeText.setText(mContext.getResources().getString(R.string.font_size_big));
                    tvFontSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_4);

                    size1.setEnabled(false);
                    tvSize1.setEnabled(false);
                    size2.setEnabled(false);
                    tvSize2.setEnabled(false);
                    size3.setEnabled(false);
                    tvSize3.setEnabled(false);

                    size4.setEnabled(true);
                    tvSize4.setEnabled(true);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Installs this fragment's toolbar as the host's action bar, with an up indicator drawn
        // from ic_menu_move and no title. This depends on the cast made in onAttach.
        myAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = myAppCompatActivity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_move);
        actionBar.setDisplayShowTitleEnabled(false);
    }


    /**
     * Forwards a Uri to the host listener when one is attached, and does nothing after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both casts run before the listener check, so a host that is not an AppCompatActivity
        // fails here with ClassCastException instead of reaching the RuntimeException below.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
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
        // Clearing the listener stops onButtonPressed from calling a detached host.
        mListener = null;
    }

    /**
     * Animates a view open, growing it from 1 px to its measured content height.
     */
    public void expand(final View v) {

        // Measures the view to learn its full height before it is shown.
        v.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Starting at 1 px keeps the view from appearing at full size before the first animation
        // frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height grows in step with animation progress. On the final frame it becomes
                // WRAP_CONTENT, so later content changes can still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is one millisecond per dp of height: 300 px at density 2.0 gives 150 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Animates a view shut from its current measured height, then hides it.
     */
    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // On the final frame the view becomes GONE, which the llTextSizeArticle branch
                    // of onClick reads as closed. Its height stays at the last frame's value until
                    // the next expand resets it to 1.
                    v.setVisibility(View.GONE);
                } else {
                    // Height shrinks in a straight line: with initialHeight 240 px at progress
                    // 0.5, 240 - 120 leaves 120 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Uses the same one-millisecond-per-dp rule as expand.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * A size row stores and applies its size only when it differs from fontSize, then always
     * closes the picker. The llTextSizeArticle row opens the picker when it is not VISIBLE and
     * closes it otherwise.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        try {
            switch (view.getId()) {
                case R.id.itemSize1:
                    if (fontSize != Constant.FontSize_Aticle_1) {
                        Utils.setFontSize(mContext, Constant.FontSize_Aticle_1);
                        fontSize = Constant.FontSize_Aticle_1;
                        setSelectFontSize();
                    }
                    collapse(layoutFontSizeSelect);
                    break;
                case R.id.itemSize2:
                    if (fontSize != Constant.FontSize_Aticle_2) {
                        Utils.setFontSize(mContext, Constant.FontSize_Aticle_2);
                        fontSize = Constant.FontSize_Aticle_2;
                        setSelectFontSize();
                    }
                    collapse(layoutFontSizeSelect);
                    break;
                case R.id.itemSize3:
                    if (fontSize != Constant.FontSize_Aticle_3) {
                        Utils.setFontSize(mContext, Constant.FontSize_Aticle_3);
                        fontSize = Constant.FontSize_Aticle_3;
                        setSelectFontSize();
                    }
                    collapse(layoutFontSizeSelect);
                    break;
                case R.id.itemSize4:
                    if (fontSize != Constant.FontSize_Aticle_4) {
                        Utils.setFontSize(mContext, Constant.FontSize_Aticle_4);
                        fontSize = Constant.FontSize_Aticle_4;
                        setSelectFontSize();
                    }
                    collapse(layoutFontSizeSelect);
                    break;
                case R.id.llTextSizeArticle:
                    if (layoutFontSizeSelect.getVisibility() == View.VISIBLE) {
                        collapse(layoutFontSizeSelect);
                    } else {
                        expand(layoutFontSizeSelect);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
