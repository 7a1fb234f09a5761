// Stand-in for the mobile ads library: the global request settings the app reads from and passes
// to MobileAds. They change nothing: every load answers "no fill".
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {

    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final String MAX_AD_CONTENT_RATING_G = "G";

    private final int mTagForChildDirectedTreatment;
    private final String mMaxAdContentRating;
    private final List<String> mTestDeviceIds;

    private RequestConfiguration(int tagForChildDirectedTreatment, String maxAdContentRating, List<String> testDeviceIds) {
        mTagForChildDirectedTreatment = tagForChildDirectedTreatment;
        mMaxAdContentRating = maxAdContentRating;
        mTestDeviceIds = testDeviceIds;
    }

    public Builder toBuilder() {
        return new Builder()
                .setTagForChildDirectedTreatment(mTagForChildDirectedTreatment)
                .setMaxAdContentRating(mMaxAdContentRating)
                .setTestDeviceIds(mTestDeviceIds);
    }

    public static class Builder {

        private int mTagForChildDirectedTreatment = -1;
        private String mMaxAdContentRating = "";
        private List<String> mTestDeviceIds = new ArrayList<>();

        public Builder setTagForChildDirectedTreatment(int tag) {
            // The library ignores a tag other than -1, 0 or 1, and a rating other than G, PG, T,
            // MA or empty. This stub stores any value.
            mTagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            mMaxAdContentRating = rating;
            return this;
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            mTestDeviceIds = new ArrayList<>(testDeviceIds);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(mTagForChildDirectedTreatment, mMaxAdContentRating, mTestDeviceIds);
        }
    }
}
