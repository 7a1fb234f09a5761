// Stand-in for the percent layout library (not served on Maven Central): own working code. A child
// whose layout params carry a widthPercent (a fraction of the parent's inner width, set in code or
// with app:layout_widthPercent="50%") is given that width when the parent measures.
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {

    /** Layout params of a percent layout: they carry the child's percentages. */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    public static class PercentLayoutInfo {
        /** Fraction of the parent's inner width (0.5 = half); negative when not set. */
        public float widthPercent = -1f;
    }

    private final ViewGroup mHost;

    public PercentLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    /** Reads app:layout_widthPercent (declared in res/values/attrs_percent.xml) of a child. */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        int attrId = context.getResources().getIdentifier("layout_widthPercent", "attr", context.getPackageName());
        if (attrs != null && attrId != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
            info.widthPercent = array.getFraction(0, 1, 1, -1f);
            array.recycle();
        }
        return info;
    }

    /** Called by the host before it measures: sets each percent child's width from the parent's. */
    public void adjustChildren(int widthMeasureSpec) {
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            return;
        }
        int innerWidth = View.MeasureSpec.getSize(widthMeasureSpec) - mHost.getPaddingLeft() - mHost.getPaddingRight();
        for (int i = 0; i < mHost.getChildCount(); i++) {
            ViewGroup.LayoutParams params = mHost.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null && info.widthPercent >= 0) {
                    params.width = Math.round(innerWidth * info.widthPercent);
                }
            }
        }
    }
}
